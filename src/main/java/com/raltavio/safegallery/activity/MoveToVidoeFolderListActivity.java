/*
 * Lets the user choose a target video folder. onCreate copies MainActivity.videoFolderList,
 * removes the entry at remove_pos and shows the rest through GalleryAdapter. onItemClick returns
 * the directory that holds the tapped folder's first video, along with its name. System back keeps
 * its default behavior, which returns RESULT_CANCELED.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.media.VideoFolder;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.GalleryAdapter;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.Logger;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists the folders in MainActivity.videoFolderList and returns the chosen folder's path and name.
 * Unlike the image picker, it sends no "pos".
 */
public class MoveToVidoeFolderListActivity extends AppCompatActivity implements GalleryAdapter.OnItemClickListener {
    Context context;

    GridView gv_folder;

    /**
     * Index to leave out of the copied list; -1 means the caller sent none.
     */
    int removePos = 0;
    ArrayList<VideoFolder> folders = new ArrayList<>();

    AppPreferences themeManager;


    @Override
    public void onItemClick(int pos) {
        // The folder must contain at least one video, because its directory is read from the first
        // video's path.
        File file = new File(folders.get(pos).videos.get(0).videoPath);
        Logger.logMessage("onFolderSelect", "===>>>" + file.getParentFile().getAbsolutePath());
        // The launching intent is reused, so the caller's own extras come back along with the two
        // new ones.
        Intent intent = getIntent();
        intent.putExtra("select_folder", file.getParentFile().getAbsolutePath());
        intent.putExtra("folder_name", file.getParentFile().getName());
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
        folders.addAll(MainActivity.videoFolderList);
        // The adapter also gets removePos, but its positions index the shortened list: with
        // remove_pos 1, position 1 is source folder 2.
        if (removePos != -1) {
            folders.remove(removePos);
        }
        Logger.logMessage("remove_pos", "===>>>>" + removePos);
        GalleryAdapter adapter = new GalleryAdapter(this, folders, removePos);
        gv_folder.setAdapter(adapter);
    }
}
