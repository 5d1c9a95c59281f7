/*
 * Video version of the cover picker. It reuses the activity_cover_photo layout but reads the
 * static MainActivity.videoFolderList and keeps video covers in AppPreferences' separate video
 * cover map. The stored cover path goes straight to VideoCoverAdapter. The switch starts on, with
 * the grid locked, when that cover is the folder's first video. Grid taps arrive through
 * onItemClick, and onClickSave writes the map back and closes.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.VideoCoverAdapter;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.Logger;

import java.util.HashMap;

public class CoverVideoPhotoActivity extends AppCompatActivity implements VideoCoverAdapter.OnVideoCoverClickListener{


    GridView gv_all_photo;

    Switch sw_first_image;

    VideoCoverAdapter videoAdapter;

    Context context;
    int selectedFolderPos = 0;

    /**
     * Video cover map for every folder, keyed by folder name; only this folder's entry is changed
     * on save.
     */
    HashMap<String, String> coverMap = new HashMap<>();

    AppPreferences prefs;

    int selectedImagePos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefs=new AppPreferences(context);
        setTheme(prefs.getAppTheme());
        setContentView(R.layout.activity_cover_photo);
        ButterKnife.bind(this);
        context = this;
        prefs=new AppPreferences(context);
        // Index into MainActivity.videoFolderList; defaults to the first folder.
        selectedFolderPos = getIntent().getIntExtra("folder_select_pos", 0);

        coverMap = prefs.getFolderVideoCover();
        Logger.logMessage("coverphotolist","===>>>"+coverMap.size());
        videoAdapter = new VideoCoverAdapter(context, selectedFolderPos, coverMap.get(MainActivity.videoFolderList.get(selectedFolderPos).getFolderName()));
        gv_all_photo.setAdapter(videoAdapter);
        // Whether the stored cover equals the first video's path, ignoring case, decides whether
        // the switch starts on and the grid locked.
        if (coverMap.get(MainActivity.videoFolderList.get(selectedFolderPos).getFolderName()).equalsIgnoreCase(MainActivity.videoFolderList.get(selectedFolderPos).getVideos().get(0).videoPath)) {
            sw_first_image.setChecked(true);
            videoAdapter.setSelectable(false);
        } else {
            // Starts from the stored cover, so saving without a click keeps it.
            for (int i = 0; i < MainActivity.videoFolderList.get(selectedFolderPos).getVideos().size(); i++) {
                // The last matching video wins; with no match selectedImagePos stays 0, the first
                // video.
                if (MainActivity.videoFolderList.get(selectedFolderPos).getVideos().get(i).videoPath.equalsIgnoreCase(coverMap.get(MainActivity.videoFolderList.get(selectedFolderPos).getFolderName())))
                    selectedImagePos = i;
            }
        }
        sw_first_image.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on resets to the first video; turning it off keeps the
                // current choice and only unlocks the grid.
                if (isChecked) {
                    selectedImagePos = 0;
                    videoAdapter.setSelectedPath(MainActivity.videoFolderList.get(selectedFolderPos).getVideos().get(selectedImagePos).videoPath);
                } else {
                    videoAdapter.setSelectable(true);
                }
            }
        });
    }

    /**
     * As in the photo picker, stores the video at selectedImagePos, which starts at the stored
     * cover (or the first video).
     */
    public void onClickSave() {
        coverMap.put(MainActivity.videoFolderList.get(selectedFolderPos).getFolderName(),
                MainActivity.videoFolderList.get(selectedFolderPos).getVideos().get(selectedImagePos).videoPath);
        prefs.setFolderVideoCover(coverMap);
        finish();
    }

    @Override
    public void onItemClick(int position) {
        // Records the tapped index and redraws the grid; the choice is stored only by onClickSave.
        selectedImagePos = position;
       videoAdapter.notifyDataSetChanged();
    }
}
