/*
 * Lets the user choose which image of one photo folder becomes its cover. The folder comes from
 * the folder_select_pos index into the static MainActivity.selectedImages list. Covers are kept as
 * a map from folder name to image path, read and written through AppPreferences. With no stored
 * cover, the switch starts on and the grid is unselectable. Turning the switch on picks the first
 * image, turning it off lets PhotoCoverAdapter accept taps, which come back through onItemClick,
 * and onClickSave writes the map and closes.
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
import com.raltavio.safegallery.adapter.PhotoCoverAdapter;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.Logger;

import java.util.HashMap;

public class CoverPhotoActivity extends AppCompatActivity implements PhotoCoverAdapter.OnCoverClickListener {

    GridView gv_all_photo;

    Switch sw_first_image;

    PhotoCoverAdapter adapter;

    Context context;

    int selectedFolderPos = 0;

    /**
     * Cover map for every folder; only this folder's entry is changed before the whole map is
     * written back.
     */
    HashMap<String, String> coverMap = new HashMap<>();

    AppPreferences prefs;

    /**
     * Index into the folder's items that onClickSave stores; set from the stored cover, the switch
     * or a grid tap.
     */
    int selectedImagePos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefs=new AppPreferences(context);
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(prefs.getAppTheme());
        setContentView(R.layout.activity_cover_photo);
        ButterKnife.bind(this);
        // The extra indexes MainActivity.selectedImages; the default of 0 assumes the list is not
        // empty.
        selectedFolderPos = getIntent().getIntExtra("folder_select_pos", 0);

        coverMap = prefs.getFolderCover();
        // With no stored cover the adapter starts from the folder's first item; otherwise it
        // starts from the stored path.
        if (coverMap.get(MainActivity.selectedImages.get(selectedFolderPos).getName()) == null)
            adapter = new PhotoCoverAdapter(context, selectedFolderPos, MainActivity.selectedImages.get(selectedFolderPos).getItems().get(0).getPath());
        else
            adapter = new PhotoCoverAdapter(context, selectedFolderPos, coverMap.get(MainActivity.selectedImages.get(selectedFolderPos).getName()));
        gv_all_photo.setAdapter(adapter);
        Logger.logMessage("MainActivity.al_images.get(folder_select_pos).getStr_folder()", "===>>" + coverMap.get(MainActivity.selectedImages.get(selectedFolderPos).getName()));
        if (coverMap.get(MainActivity.selectedImages.get(selectedFolderPos).getName()) == null) {
            sw_first_image.setChecked(true);
            adapter.setSelectable(false);
        } else {
            // Starts from the stored cover, so saving without a click keeps it.
            for (int i = 0; i < MainActivity.selectedImages.get(selectedFolderPos).getItems().size(); i++) {
                // Paths are compared ignoring case; if several match, the last one wins, and if
                // none match, selectedImagePos stays 0, the first image.
                if (MainActivity.selectedImages.get(selectedFolderPos).getItems().get(i).getPath().equalsIgnoreCase(coverMap.get(MainActivity.selectedImages.get(selectedFolderPos).getName())))
                    selectedImagePos = i;
            }
        }
        sw_first_image.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on resets the choice to the first item; turning it off keeps
                // the current choice and only unlocks the grid.
                if (isChecked) {
                    selectedImagePos = 0;
                    adapter.setSelectedPath(MainActivity.selectedImages.get(selectedFolderPos).getItems().get(selectedImagePos).getPath());
                } else {
                    adapter.setSelectable(true);
                }
            }
        });
    }

    /**
     * Stores the image at selectedImagePos, which starts at the stored cover (or the first image).
     */
    public void onClickSave() {
        coverMap.put(MainActivity.selectedImages.get(selectedFolderPos).getName(),
                MainActivity.selectedImages.get(selectedFolderPos).getItems().get(selectedImagePos).getPath());
        prefs.setFolderCover(coverMap);
        finish();
    }

    @Override
    public void onItemClick(int position) {
        // Records the tapped index and redraws the grid; nothing is stored until onClickSave.
        selectedImagePos = position;
        adapter.notifyDataSetChanged();
    }
}
