/*
 * Shows the cloud image or video folders in a grid, without the folder the caller excludes, and
 * returns the local path of the tapped folder. onCreate copies the static folder list from
 * CloudMainActivity, removes the entry at remove_pos, and gives FolderThumbAdapter the list, the
 * removed index and a thumbnail cache path. Taps in the adapter come back through onItemClick.
 * Both ways out of the screen set GalleryPrivateMainFragment.privateMode to true before finishing.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.media.DriveFileInfo;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.FolderThumbAdapter;
import com.raltavio.safegallery.fragment.GalleryPrivateMainFragment;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.Logger;

import java.io.File;
import java.util.ArrayList;

public class MoveToCloudFolderListActivity extends AppCompatActivity implements FolderThumbAdapter.OnItemClickListener {
    Context context;
    String cacheDir;

    GridView gv_folder;

    /**
     * Index in the source folder list to leave out; it is -1 when the caller sent no remove_pos.
     */
    int removePos = 0;
    boolean isVideo = false;
    ArrayList<DriveFileInfo> selectedFolders = new ArrayList<>();

    AppPreferences themeManager;

    @Override
    public void onItemClick(int pos) {
        GalleryPrivateMainFragment.privateMode = true;
        // The cloud folder's local directory is its folderPath. pos indexes the list after
        // removal, matching the adapter.
        File file = new File(selectedFolders.get(pos).folderPath);
        Logger.logMessage("onFolderSelect", "===>>>" + file.getAbsolutePath());
        Intent intent = getIntent();
        intent.putExtra("select_folder", file.getAbsolutePath());
        // The result reuses the launching intent, so the caller gets its original extras back
        // along with select_folder.
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onBackPressed() {
        // Finishing without setResult returns RESULT_CANCELED to the caller.
        GalleryPrivateMainFragment.privateMode = true;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        themeManager = new AppPreferences(context);
        // The theme is set before setContentView so that the layout is inflated with it.
        setTheme(themeManager.getAppTheme());
        setContentView(R.layout.activity_move_to_folder_list);
        ButterKnife.bind(this);
        removePos = getIntent().getIntExtra("remove_pos", -1);
        isVideo = getIntent().getBooleanExtra("isvideo", false);

        // thumbnail cache directory handed to the adapter
        if (isVideo) {
            // addAll copies into this activity's own list, so the removal below leaves
            // CloudMainActivity's list unchanged.
            selectedFolders.addAll(CloudMainActivity.videoFolders);
            cacheDir = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/video/";
        } else {
            selectedFolders.addAll(CloudMainActivity.imageFolders);
            cacheDir = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/cache/thumbnail/image/";
        }
        // Example: with five folders and remove_pos 2, the list keeps source folders 0, 1, 3 and
        // 4, so a tap on grid position 2 returns source folder 3.
        if (removePos != -1) {
            selectedFolders.remove(removePos);
        }
        // If the adapter cannot be built, the error is logged and the grid is left with no
        // adapter.
        try {
            FolderThumbAdapter adapter = new FolderThumbAdapter(this, selectedFolders, removePos, cacheDir);
            gv_folder.setAdapter(adapter);
        } catch (Exception e) {
            Logger.logMessage("MoveToPrivateFolderPhotoAdapter", "==>>" + e.getMessage());
            e.printStackTrace();
        }

    }
}
