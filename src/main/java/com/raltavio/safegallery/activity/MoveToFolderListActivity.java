/*
 * Shows the image albums from MainActivity.selectedImages in a grid, without the one at
 * remove_pos, and returns the folder of the tapped album. The folder is the parent directory of
 * the album's first item, so every listed album must hold at least one item. The result carries
 * the folder path, the folder name and the excluded index back to the caller.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.media.ImageAlbum;
import app.media.MediaEntry;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.FolderListAdapter;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.Logger;

import java.io.File;
import java.util.ArrayList;

public class MoveToFolderListActivity extends AppCompatActivity implements FolderListAdapter.OnItemClickListener {
    Context context;

    GridView gv_folder;

    int removePos = 0;
    ArrayList<ImageAlbum> folders = new ArrayList<>();

    AppPreferences themeManager;

    /**
     * Called when the back icon is tapped; it finishes without a result, so the caller gets
     * RESULT_CANCELED.
     */
    public void onClickBack() {
        finish();
    }

    @Override
    public void onItemClick(int pos) {
        // The path of the first item gives the folder: its parent directory is the target.
        File file = new File(folders.get(pos).getItems().get(0).getPath());
        Logger.logMessage("onFolderSelect", "===>>>" + file.getParentFile().getAbsolutePath());
        Intent intent = getIntent();
        intent.putExtra("select_folder", file.getParentFile().getAbsolutePath());
        intent.putExtra("folder_name", file.getParentFile().getName());
        // pos returns the excluded source index, or -1 if none was given; it is not the tapped
        // grid position.
        intent.putExtra("pos", removePos);
        setResult(RESULT_OK, intent);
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
        Logger.logMessage("remove_pos", "===>>>>" + removePos);
        folders.addAll(MainActivity.selectedImages);
        // Removing the entry shifts later albums down by one, so adapter positions index this list
        // and not MainActivity.selectedImages; with remove_pos 0, position 0 is source album 1.
        if (removePos != -1) {
            folders.remove(removePos);
        }
        FolderListAdapter adapter = new FolderListAdapter(this, folders, removePos);
        gv_folder.setAdapter(adapter);
    }
}
