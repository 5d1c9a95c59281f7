/*
 * Lets the user pick which image of one private folder is used as its cover, and stores that
 * choice. onCreate reads a folder position and a video flag from the launching intent. These
 * select a folder from GalleryPrivateVideoFolderLoad.folders or GalleryPrivateFolderLoad.folders
 * and the matching folder-name-to-path map from AppPreferences, and the folder's images fill the
 * grid through CoverPhotoAdapter. onItemClick and the first-image switch change selectedIndex.
 * onClickSave, wired to the save button by the binding class, writes the path at that index into
 * the map, stores the map and finishes with RESULT_OK.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.media.ImageFolder;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.CoverPhotoAdapter;
import com.raltavio.safegallery.fragment.GalleryPrivateFolderLoad;
import com.raltavio.safegallery.fragment.GalleryPrivateMainFragment;
import com.raltavio.safegallery.fragment.GalleryPrivateVideoFolderLoad;
import com.raltavio.safegallery.utils.AppPreferences;

import java.util.HashMap;

public class PrivateCoverPhotoActivity extends AppCompatActivity implements CoverPhotoAdapter.OnItemClickListener {

    Context context;
    AppPreferences settings;

    /**
     * Built in onCreate from the chosen folder's images and its stored cover path; both
     * onItemClick and the switch listener act on it.
     */
    CoverPhotoAdapter adapter;
    /**
     * Indexes GalleryPrivateVideoFolderLoad.folders when isVideo is true and
     * GalleryPrivateFolderLoad.folders otherwise; both values come from the launching intent.
     */
    int folderPos = 0;
    int selectedIndex = 0;
    boolean isVideo = false;

    GridView gv_all_photo;

    Switch sw_first_image;

    /**
     * Folder name to cover image path. The empty map is replaced in onCreate by the stored photo
     * or video map, and onClickSave writes the whole map back, so covers already stored for other
     * folders are kept.
     */
    HashMap<String, String> coverMap = new HashMap<>();

    @Override
    public void onItemClick(int pos) {
        // Only records the tapped position, and nothing is stored until onClickSave;
        // notifyDataSetChanged makes the grid redraw its items.
        selectedIndex = pos;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back stores nothing and sets no result, so the caller receives RESULT_CANCELED.
        GalleryPrivateMainFragment.privateMode = true;
        finish();
    }

    /**
     * selectedIndex starts on the stored cover (or 0 when there is none) and changes when an item
     * is tapped or the switch is turned on. It must be within the folder's images.
     */
    public void onClickSave() {
        if (isVideo) {
            // Video and photo covers are kept in separate preference entries, matching the map
            // that onCreate loaded for the same isVideo value.
            coverMap.put(GalleryPrivateVideoFolderLoad.folders.get(folderPos).folderName, GalleryPrivateVideoFolderLoad.folders.get(folderPos).images.get(selectedIndex).imagePath);
            settings.setPrivateFolderVideoCover(coverMap);
        } else {
            coverMap.put(GalleryPrivateFolderLoad.folders.get(folderPos).folderName, GalleryPrivateFolderLoad.folders.get(folderPos).images.get(selectedIndex).imagePath);
            settings.setPrivateFolderCover(coverMap);
        }
        GalleryPrivateMainFragment.privateMode = true;
        // -1 is RESULT_OK; the launching intent is handed back as the result data.
        setResult(-1, getIntent());
        finish();
    }

    /**
     * Position of the folder's stored cover among its images, so that saving without a tap keeps
     * it; 0 when none matches.
     */
    private int indexOfCover(ImageFolder folder) {
        int index = 0;
        // The loop has no break, so when several paths match, the last matching index wins. A
        // folder with no stored cover gives a null lookup, equalsIgnoreCase(null) is false, and 0
        // is kept. Example: for paths a.jpg, B.jpg, c.jpg and a stored cover b.jpg, the result is
        // 1.
        for (int i = 0; i < folder.images.size(); i++) {
            if (folder.images.get(i).imagePath.equalsIgnoreCase(coverMap.get(folder.folderName)))
                index = i;
        }
        return index;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        settings = new AppPreferences(context);
        // The theme has to be set before setContentView so that the inflated views use it.
        setTheme(settings.getAppTheme());
        setContentView(R.layout.activity_cover_photo);

        // Fills gv_all_photo and sw_first_image and wires the save button; both views are used
        // right below, so this call must come first.
        ButterKnife.bind(this);

        // Missing extras give folder 0 in photo mode.
        folderPos = getIntent().getIntExtra("folder_select_pos", 0);
        isVideo = getIntent().getBooleanExtra("isVideo", false);

        if (isVideo) {
            coverMap = settings.getPrivateFolderVideoCover();
            adapter = new CoverPhotoAdapter(context, folderPos,
                    coverMap.get(GalleryPrivateVideoFolderLoad.folders.get(folderPos).folderName),
                    GalleryPrivateVideoFolderLoad.folders.get(folderPos).images,
                    GalleryPrivateVideoFolderLoad.folders.get(folderPos).images.size());
            gv_all_photo.setAdapter(adapter);

            // No cover chosen yet, or the cover is the first item: keep the switch on and selection locked
            if (coverMap.get(GalleryPrivateVideoFolderLoad.folders.get(folderPos).folderName) == null ||
                    coverMap.get(GalleryPrivateVideoFolderLoad.folders.get(folderPos).folderName).equalsIgnoreCase(GalleryPrivateVideoFolderLoad.folders.get(folderPos).images.get(0).imagePath)) {
                sw_first_image.setChecked(true);
                adapter.setEnabled(false);
            } else {
                selectedIndex = indexOfCover(GalleryPrivateVideoFolderLoad.folders.get(folderPos));
            }
        } else {
            coverMap = settings.getPrivateFolderCover();
            adapter = new CoverPhotoAdapter(context, folderPos,
                    coverMap.get(GalleryPrivateFolderLoad.folders.get(folderPos).folderName),
                    GalleryPrivateFolderLoad.folders.get(folderPos).images,
                    GalleryPrivateFolderLoad.folders.get(folderPos).images.size());
            gv_all_photo.setAdapter(adapter);

            // Same rule as the video branch, applied to the photo folders and the photo cover map.
            if (coverMap.get(GalleryPrivateFolderLoad.folders.get(folderPos).folderName) == null ||
                    coverMap.get(GalleryPrivateFolderLoad.folders.get(folderPos).folderName).equalsIgnoreCase(GalleryPrivateFolderLoad.folders.get(folderPos).images.get(0).imagePath)) {
                sw_first_image.setChecked(true);
                adapter.setEnabled(false);
            } else {
                selectedIndex = indexOfCover(GalleryPrivateFolderLoad.folders.get(folderPos));
            }
        }

        // The listener is attached after the initial setChecked(true) above, so that call does not
        // run it; only the user's toggles do.
        sw_first_image.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Turning the switch on resets the selection to the first image and passes
                    // that path to the adapter. Turning it off lets the adapter take taps again,
                    // so another image can be chosen.
                    selectedIndex = 0;
                    if (isVideo) {
                        adapter.setSelectedPath(GalleryPrivateVideoFolderLoad.folders.get(folderPos).images.get(selectedIndex).imagePath);
                    } else {
                        adapter.setSelectedPath(GalleryPrivateFolderLoad.folders.get(folderPos).images.get(selectedIndex).imagePath);
                    }
                } else {
                    adapter.setEnabled(true);
                }
            }
        });
    }
}
