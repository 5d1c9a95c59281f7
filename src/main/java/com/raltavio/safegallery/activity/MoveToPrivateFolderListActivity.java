/*
 * Offers the private image or video folders as places to move items into, without the folder at
 * remove_pos, and returns the chosen folder's directory as select_folder. onCreate uses the
 * isvideo extra to choose the static list from GalleryPrivateVideoFolderLoad or
 * GalleryPrivateFolderLoad. It copies that list, removes the excluded entry and gives the result
 * to AlbumAdapter, whose taps come back through onItemClick. Both ways out set
 * GalleryPrivateMainFragment.privateMode to true.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.media.ImageFolder;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.AlbumAdapter;
import com.raltavio.safegallery.fragment.GalleryPrivateFolderLoad;
import com.raltavio.safegallery.fragment.GalleryPrivateMainFragment;
import com.raltavio.safegallery.fragment.GalleryPrivateVideoFolderLoad;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.Logger;

import java.io.File;
import java.util.ArrayList;

public class MoveToPrivateFolderListActivity extends AppCompatActivity implements AlbumAdapter.OnItemClickListener {
    Context context;

    GridView gv_folder;

    int removePos = 0;
    boolean isVideo = false;
    ArrayList<ImageFolder> folders = new ArrayList<>();

    AppPreferences themeManager;

    @Override
    public void onItemClick(int pos) {
        GalleryPrivateMainFragment.privateMode = true;
        // The directory is the parent of the folder's first image path, so the tapped folder must
        // hold at least one image.
        File file = new File(folders.get(pos).images.get(0).imagePath);
        Logger.logMessage("onFolderSelect", "===>>>" + file.getParentFile().getAbsolutePath());
        Intent intent = getIntent();
        intent.putExtra("select_folder", file.getParentFile().getAbsolutePath());
        // The result goes back on the launching intent, so the caller also gets its own extras
        // back.
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onBackPressed() {
        // No setResult is called here, so the caller gets RESULT_CANCELED.
        GalleryPrivateMainFragment.privateMode = true;
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        themeManager = new AppPreferences(context);
        setTheme(themeManager.getAppTheme());
        setContentView(R.layout.activity_move_to_folder_list);
        ButterKnife.bind(this);
        removePos = getIntent().getIntExtra("remove_pos", -1);
        isVideo = getIntent().getBooleanExtra("isvideo", false);

        if (isVideo) {
            folders.addAll(GalleryPrivateVideoFolderLoad.folders);
        } else {
            folders.addAll(GalleryPrivateFolderLoad.folders);
        }
        // Example: with three folders and remove_pos 0, grid position 0 maps to source folder 1.
        if (removePos != -1) {
            folders.remove(removePos);
        }
        // If the adapter fails, the exception is logged and the grid stays empty.
        try {
            AlbumAdapter adapter = new AlbumAdapter(this, folders, removePos);
            gv_folder.setAdapter(adapter);
        } catch (Exception e) {
            Logger.logMessage("MoveToPrivateFolderPhotoAdapter", "==>>" + e.getMessage());
            e.printStackTrace();
        }

    }
}
