/*
 * Lists one private folder's files and runs every action on its selection. onCreate decodes the
 * folder's items into photoList, which the grid, staggered and list adapters all share, and the
 * four static flags tell those adapters whether binds keep or clear selection marks. Delete, set
 * public, move and copy go through a confirmation or a folder picker and then run in FileTask on a
 * background thread, while Drive uploads run in UploadTask. Both tasks finish in
 * removeSelectedFromList or clearSelection, which also trims the tab's static folder list so the
 * photo viewer's indexes match. onPause and onResume use GalleryPrivateMainFragment's static
 * shouldRefresh and privateMode to send the user back to PasswordActivity, and skipResumeCheck
 * lets the share chooser and Google account screens return without that.
 */
package com.raltavio.safegallery.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.media.ImageFolder;
import app.media.UserProfile;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.AllPrivatePhotoListAdapter;
import com.raltavio.safegallery.adapter.AllPrivatePhotoListViewAdapter;
import com.raltavio.safegallery.adapter.AllPrivatePhotoStragViewAdapter;
import com.raltavio.safegallery.fragment.GalleryPrivateFolderLoad;
import com.raltavio.safegallery.fragment.GalleryPrivateMainFragment;
import com.raltavio.safegallery.fragment.GalleryPrivateVideoFolderLoad;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.DriveHelper2;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.MyImageView;
import com.raltavio.safegallery.widget.MyTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * The files of one private folder, started by the vault's photo and video tabs (request 105) with
 * "select_pos" (the folder's index in GalleryPrivateFolderLoad.folders, or in
 * GalleryPrivateVideoFolderLoad.folders when "isVideo"), "all_images" (Gson of the folder's
 * decrypted working copies), "folder_name" and "isVideo". Shows them in a grid, staggered or list
 * layout; a tap opens a photo in PrivatePhotoviewActivity or plays a video, a long press starts
 * selection. The selection can be deleted, shared, uploaded to Drive, set public, moved or copied
 * to another private folder; one selected item can become the folder cover or show its details.
 * Removals are mirrored into the tab's static folder list, so the viewer's indexes stay in step.
 */
public class AllHidenPhotoLoadActivity extends AppCompatActivity implements
        AllPrivatePhotoListAdapter.OnPrivatePhotoActionListener,
        AllPrivatePhotoStragViewAdapter.PhotoSelectionListener, DriveHelper.DriveCallback {

    /**
     * Selection state shared with the three adapters. Idle: isLongClick false, isNormalClick true,
     * isClearSelection and isNormalLoad true (a bind clears the selected flags). Selecting:
     * isLongClick true and the other three false. The grid adapter reads isClearSelection, the
     * list and staggered adapters read isNormalLoad for the same role, so both are always set
     * together.
     */
    public static boolean isLongClick = false;
    public static boolean isNormalClick = true;
    public static boolean isClearSelection = true;
    public static boolean isNormalLoad = true;

    /**
     * Views of the folder screen; rv_all_photo hosts whichever of the three adapters applyLayout
     * attaches.
     */
    RecyclerView rv_all_photo;
    RelativeLayout rl_option_toolbar;
    /**
     * Close button of the selection toolbar; a tap runs clearSelection.
     */
    MyImageView iv_option_back;
    LinearLayout ll_option;
    /**
     * Header slots filled by loadBackground: a photo folder uses the image, and a video folder
     * hides it and plays iv_back_video.
     */
    ImageView iv_back_image;
    CollapsingToolbarLayout collapsing_toolbar;
    AppBarLayout appbar;
    MyImageView iv_back;
    /**
     * Anchor of the popup built in onClickMore.
     */
    ImageView iv_more;
    FrameLayout fl_adplaceholder;
    VideoView iv_back_video;
    /**
     * Hidden when ads are off or an ad fails to load, and shown only once one has loaded.
     */
    AdView adView;

    Context context;
    AppPreferences appPrefs;
    /**
     * One non-cancelable dialog shared by FileTask, UploadTask and the Drive connect steps; each
     * path dismisses it only when it is showing.
     */
    ProgressDialog progressDialog;
    /**
     * Index into the tab's static folders list; folderImages checks it against that list's size
     * before use.
     */
    int folderPos;
    /**
     * Key of this folder in the cover maps, name of its Drive folder and name of its cached
     * thumbnail file.
     */
    String folderName;
    boolean isVideo = false;
    int viewMode = 1;  //1=grid,2=Strag,3=List
    /**
     * The single list behind all three adapters; it is changed in place with clear, addAll and
     * remove and never reassigned, so every adapter keeps seeing the current items.
     */
    ArrayList<ImageFolder.SelectableImage> photoList = new ArrayList<>();
    /**
     * Selected items in the order they were picked; share, upload, details, cover and FileTask all
     * read from it.
     */
    ArrayList<ImageFolder.SelectableImage> selectedImages = new ArrayList<>();
    AllPrivatePhotoListAdapter gridAdapter;
    AllPrivatePhotoStragViewAdapter staggeredAdapter;
    AllPrivatePhotoListViewAdapter listAdapter;
    /**
     * Set before leaving for the share chooser or the Drive account flow, so the next onResume
     * skips the password redirect once.
     */
    boolean skipResumeCheck = false;
    /** True once a file left this folder; returned as "isReload". */
    boolean isChanged = false;
    /**
     * Set by the keep or delete button of the cloud dialog before startDriveUpload, then read by
     * UploadTask in doInBackground and onPostExecute.
     */
    boolean deleteAfterUpload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        appPrefs = new AppPreferences(context);
        // The theme is set before setContentView so the inflated views and the colorPrimary lookup
        // below use the user's chosen theme.
        setTheme(appPrefs.getAppTheme());
        setContentView(R.layout.activity_all_hiden_photo_load);
        // Binds the layout's views; nothing below may touch a view field before this call.
        ButterKnife.bind(this);

        // The first onResume must not send the user to PasswordActivity.
        GalleryPrivateMainFragment.shouldRefresh = false;
        // Not cancelable, so back cannot hide the dialog while a task is still working on
        // selectedImages.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // Missing extras fall back to folder index 0 and to photos rather than videos.
        folderPos = getIntent().getIntExtra("select_pos", 0);
        folderName = getIntent().getStringExtra("folder_name");
        isVideo = getIntent().getBooleanExtra("isVideo", false);
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds SelectableImage
        // objects and not plain maps.
        Type listType = new TypeToken<ArrayList<ImageFolder.SelectableImage>>() {
        }.getType();
        ArrayList<ImageFolder.SelectableImage> images = new Gson().fromJson(getIntent().getStringExtra("all_images"), listType);
        // Gson returns null when the all_images extra is absent, which leaves photoList empty.
        if (images != null) {
            photoList.addAll(images);
        }
        // The flags are static and may still hold the selecting state from an earlier screen, so
        // they are reset before any adapter binds.
        setIdleFlags();

        // String concatenation shows a missing folder name as the text null instead of passing
        // null to the toolbar.
        collapsing_toolbar.setTitle("" + folderName);
        // Resolves colorPrimary of the theme set above, so the collapsed toolbar scrim matches
        // that theme.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        collapsing_toolbar.setContentScrimColor(typedValue.data);
        collapsing_toolbar.setCollapsedTitleTextColor(Color.WHITE);

        iv_option_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });

        // All three adapters share photoList, so a change is seen by whichever one is shown.
        gridAdapter = new AllPrivatePhotoListAdapter(context, photoList);
        staggeredAdapter = new AllPrivatePhotoStragViewAdapter(context, photoList);
        listAdapter = new AllPrivatePhotoListViewAdapter(context, photoList, isVideo);
        // The saved layout preference replaces the default of 1 before the first adapter is
        // attached.
        viewMode = appPrefs.getDefaultLayoutView();
        applyLayout();

        if (appPrefs.shouldShowAds(this)) {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(getString(R.string.device_test_id));
            // The ad view only becomes visible after a successful load; a failed load hides it.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    adView.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
            adView.loadAd(builder.build());
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /** Puts the adapter of viewMode (1 grid, 2 staggered, anything else list) on the list. */
    private void applyLayout() {
        // Each switch gets a new layout manager together with its adapter. Any viewMode other than
        // 1 or 2 falls to the list, so a stored 3 or an unknown 0 both show the list layout.
        if (viewMode == 1) {   //grid
            rv_all_photo.setLayoutManager(new GridLayoutManager(context, 3));
            rv_all_photo.setAdapter(gridAdapter);
        } else if (viewMode == 2) {   //Strag
            rv_all_photo.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rv_all_photo.setAdapter(staggeredAdapter);
        } else {    //List
            rv_all_photo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            rv_all_photo.setAdapter(listAdapter);
        }
    }

    /**
     * Only the attached adapter is told to rebind; the other two read the shared photoList again
     * when applyLayout attaches them.
     */
    private void notifyAdapter() {
        if (rv_all_photo.getAdapter() != null) {
            rv_all_photo.getAdapter().notifyDataSetChanged();
        }
    }

    private void setIdleFlags() {
        isLongClick = false;
        isNormalClick = true;
        isClearSelection = true;
        isNormalLoad = true;
    }

    /**
     * Used by selectAll; a long press sets this same state from inside the adapter before
     * onEnterSelectMode runs.
     */
    private void setSelectFlags() {
        isLongClick = true;
        isNormalClick = false;
        isClearSelection = false;
        isNormalLoad = false;
    }

    /** The tab's static list of this folder's items, which PrivatePhotoviewActivity pages over. */
    private ArrayList<ImageFolder.SelectableImage> folderImages() {
        // Photos and videos keep separate static folder lists, so the list is chosen by isVideo.
        ArrayList<ImageFolder> folders = isVideo ? GalleryPrivateVideoFolderLoad.folders : GalleryPrivateFolderLoad.folders;
        // An index outside the list, or a null list, gives a fresh empty list. For example
        // folderPos 4 with three folders returns an empty list, so removals and reloads touch only
        // photoList.
        if (folders != null && folderPos >= 0 && folderPos < folders.size()) {
            return folders.get(folderPos).images;
        }
        return new ArrayList<>();
    }

    /**
     * Header: a photo folder shows its private cover (or its first item) as an image; a video
     * folder plays its cover video muted and looping.
     */
    private void loadBackground() {
        // The video cover comes from the saved map by folder name, otherwise from the first item;
        // an empty folder with no saved cover leaves the header blank.
        if (isVideo) {
            String cover = appPrefs.getPrivateFolderVideoCover().get(folderName);
            if (cover == null && photoList.size() > 0) {
                cover = photoList.get(0).imagePath;
            }
            iv_back_image.setVisibility(View.GONE);
            if (cover == null) {
                return;
            }
            iv_back_video.setVisibility(View.VISIBLE);
            iv_back_video.setVideoURI(Uri.fromFile(new File(cover)));
            // Playback starts only once the player is prepared, then loops with both channels at
            // volume 0.
            iv_back_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(0, 0);
                    iv_back_video.start();
                }
            });
        } else {
            String cover = appPrefs.getPrivateFolderCover().get(folderName);
            if (cover == null && photoList.size() > 0) {
                cover = photoList.get(0).imagePath;
            }
            if (cover == null) {
                return;
            }
            Glide.with(context).load("file://" + cover)
                    .apply(RequestOptions.overrideOf(800, 800).placeholder(R.drawable.ic_image_placeholder))
                    .into(iv_back_image);
        }
    }

    /**
     * Opens the tapped item: a video plays in VideoPlayActivity over this folder's list, a photo
     * opens in PrivatePhotoviewActivity at the same index of the tab's folder list (request 201).
     */
    public void onItemClick(int position) {
        // A video gets the whole list as JSON plus its index, so the player pages over these items
        // directly.
        if (isVideo) {
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("al_video", new Gson().toJson(photoList));
            intent.putExtra("pos", position);
            intent.putExtra("isPrivate", true);
            startActivity(intent);
        } else {
            // A photo is opened by indexes only (item index and folder index), so the viewer reads
            // the tab's static list; that is why removals here are mirrored into it.
            Intent intent = new Intent(context, PrivatePhotoviewActivity.class);
            intent.putExtra("select_pos", position);
            intent.putExtra("folder_select_pos", folderPos);
            intent.putExtra("folder_name", folderName);
            intent.putExtra("isVideo", false);
            startActivityForResult(intent, 201);
        }
    }

    /** The list and staggered adapters' name for onItemClick. */
    public void openItem(int position) {
        onItemClick(position);
    }

    /** Called by a long press, after the adapter has set the selecting flags. */
    public void onEnterSelectMode() {
        ll_option.setVisibility(View.VISIBLE);
        rl_option_toolbar.setVisibility(View.VISIBLE);
    }

    /** The list and staggered adapters' name for onEnterSelectMode. */
    public void enableSelectionMode() {
        onEnterSelectMode();
    }

    @Override
    public void onItemSelected(int pos) {
        // pos must be an index into photoList as the adapter currently shows it.
        selectedImages.add(photoList.get(pos));
    }

    @Override
    public void onItemDeselected(String path) {
        // The loop runs backwards so remove(i) never skips the next entry, and it drops every
        // entry whose path matches, ignoring case.
        for (int i = selectedImages.size() - 1; i >= 0; i--) {
            if (path.equalsIgnoreCase(selectedImages.get(i).imagePath)) {
                selectedImages.remove(i);
            }
        }
        // Deselecting the last item ends selection mode, hiding both bars and resetting the flags.
        if (selectedImages.size() == 0) {
            clearSelection();
        }
    }

    @Override
    public void selectPosition(int pos) {
        onItemSelected(pos);
    }

    @Override
    public void deselectPath(String path) {
        onItemDeselected(path);
    }

    /**
     * Resets every item's selected mark and the shared flags before notifying, so the rebind shows
     * nothing selected, then hides both selection bars.
     */
    private void clearSelection() {
        selectedImages.clear();
        for (int i = 0; i < photoList.size(); i++) {
            photoList.get(i).selected = false;
        }
        setIdleFlags();
        notifyAdapter();
        ll_option.setVisibility(View.GONE);
        rl_option_toolbar.setVisibility(View.GONE);
    }

    /**
     * Copies every item into the selection and sets the selecting flags before the rebind, so the
     * adapters keep the marks instead of clearing them.
     */
    private void selectAll() {
        selectedImages.clear();
        selectedImages.addAll(photoList);
        for (int i = 0; i < photoList.size(); i++) {
            photoList.get(i).selected = true;
        }
        setSelectFlags();
        notifyAdapter();
        onEnterSelectMode();
    }

    /**
     * Select all / unselect all, the two other layouts, and for a selection: set public, copy,
     * move, and for exactly one item also cover and details.
     */
    public void onClickMore() {
        // Two menu resources are inflated into one popup, and each entry is shown or hidden from
        // the current selection and layout.
        PopupMenu popup = new PopupMenu(context, iv_more);
        popup.getMenuInflater().inflate(R.menu.all_photo_menu, popup.getMenu());
        popup.getMenuInflater().inflate(R.menu.image_more_option, popup.getMenu());
        Menu menu = popup.getMenu();
        boolean hasSelection = selectedImages.size() > 0;
        // Select all stays visible while any item is unselected; with 5 items and 5 selected it is
        // hidden.
        menu.findItem(R.id.action_all).setVisible(selectedImages.size() < photoList.size());
        menu.findItem(R.id.action_un_all).setVisible(hasSelection);
        menu.findItem(R.id.action_grid).setVisible(viewMode != 1);
        menu.findItem(R.id.action_strag).setVisible(viewMode != 2);
        // List is offered from grid or staggered, and grid and staggered are each hidden only
        // while they are the current mode.
        menu.findItem(R.id.action_List).setVisible(viewMode == 1 || viewMode == 2);
        // The shared private-toggle entry is retitled, because every item here is already private.
        menu.findItem(R.id.action_private).setTitle("Set public").setVisible(hasSelection);
        menu.findItem(R.id.opt_copy).setVisible(hasSelection);
        menu.findItem(R.id.opt_move).setVisible(hasSelection);
        // Cover and details need exactly one item, since both read selectedImages.get(0).
        menu.findItem(R.id.opt_cover).setVisible(selectedImages.size() == 1);
        menu.findItem(R.id.opt_info).setVisible(selectedImages.size() == 1);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int id = item.getItemId();
                if (id == R.id.action_all) {
                    selectAll();
                } else if (id == R.id.action_un_all) {
                    clearSelection();
                } else if (id == R.id.action_grid) {
                    changeLayout(1);
                } else if (id == R.id.action_strag) {
                    changeLayout(2);
                } else if (id == R.id.action_List) {
                    changeLayout(3);
                } else if (id == R.id.action_private) {
                    onClickPublic();
                } else if (id == R.id.opt_copy) {
                    // Copy uses request 302 and move uses 301; onActivityResult maps each one to
                    // its FileTask action.
                    pickPrivateFolder(302);
                } else if (id == R.id.opt_move) {
                    pickPrivateFolder(301);
                } else if (id == R.id.opt_cover) {
                    onClickCover();
                } else if (id == R.id.opt_info) {
                    showDetails();
                }
                // Returning true marks every click as handled.
                return true;
            }
        });
        popup.show();
    }

    /** Switches the layout, drops the selection and saves the choice as the default. */
    private void changeLayout(int mode) {
        // The selection is dropped first so the flags are idle before the new adapter binds.
        clearSelection();
        viewMode = mode;
        applyLayout();
        appPrefs.setDefaultLayoutView(viewMode);
    }

    /** Request 301 moves and 302 copies the selection into the folder the picker returns. */
    private void pickPrivateFolder(int requestCode) {
        // Passes this folder's index and the media kind; the chosen folder comes back as
        // select_folder in onActivityResult.
        Intent intent = new Intent(context, MoveToPrivateFolderListActivity.class);
        intent.putExtra("remove_pos", folderPos);
        intent.putExtra("isvideo", isVideo);
        startActivityForResult(intent, requestCode);
    }

    /**
     * The whole map is read, changed and written back, so a second cover for the same folder name
     * replaces the first.
     */
    private void onClickCover() {
        if (selectedImages.size() == 1) {
            HashMap<String, String> coverMap;
            if (isVideo) {
                coverMap = appPrefs.getPrivateFolderVideoCover();
                coverMap.put(folderName, selectedImages.get(0).imagePath);
                appPrefs.setPrivateFolderVideoCover(coverMap);
            } else {
                coverMap = appPrefs.getPrivateFolderCover();
                coverMap.put(folderName, selectedImages.get(0).imagePath);
                appPrefs.setPrivateFolderCover(coverMap);
            }
            Toast.makeText(context, "Set Cover Photo", Toast.LENGTH_SHORT).show();
        }
        // The selection ends even when the size check fails, and the header is reloaded to show
        // the new cover.
        clearSelection();
        loadBackground();
    }

    /** Name, path, size and date of the one selected item. */
    private void showDetails() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Relies on exactly one selection, which onClickMore guarantees by showing this entry only
        // then.
        String filePath = selectedImages.get(0).imagePath;
        File file = new File(filePath);
        MyTextView tv_name = dialog.findViewById(R.id.tv_name);
        MyTextView tv_path = dialog.findViewById(R.id.tv_path);
        MyTextView tv_size = dialog.findViewById(R.id.tv_size);
        MyTextView tv_date = dialog.findViewById(R.id.tv_date);
        MyTextView tv_ok = dialog.findViewById(R.id.tv_ok);

        // The date shown is the file's last-modified time, formatted as day, month and year.
        tv_date.setText("Created on : " + new SimpleDateFormat("dd-MM-yyyy").format(new Date(file.lastModified())));
        tv_name.setText("Name : " + file.getName());
        tv_path.setText("Path : " + filePath);
        DecimalFormat df = new DecimalFormat("0.00");
        // Bytes are turned into kilobytes, and sizes from 1024 KB up are shown in megabytes. For
        // example 512000 bytes gives 500.00 KB and 3145728 bytes gives 3072 KB, shown as 3.00 MB.
        double kilobytes = file.length() / 1024.0;
        tv_size.setText("Size : " + (kilobytes < 1024 ? df.format(kilobytes) + " KB" : df.format(kilobytes / 1024.0) + " MB"));
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Builds one of the two-button confirmation dialogs with the theme colour on its title. */
    private AlertDialog buildDialog(View layoutView) {
        // The title strip takes the theme's primary colour, and the window background is cleared
        // so the layout's own shape shows; the caller wires the buttons and shows the dialog.
        MyTextView tv_title = layoutView.findViewById(R.id.tv_title);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setView(layoutView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    public void onClickDelete() {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
        MyTextView tv_msg = layoutView.findViewById(R.id.tv_msg);
        // The message carries the selection count; with 3 selected it asks to delete 3 files.
        tv_msg.setText("Are you sure you want to delete " + selectedImages.size() + " file?");
        final AlertDialog dialog = buildDialog(layoutView);
        layoutView.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is dismissed before the task starts, so the task's progress
                // dialog is the only one showing.
                dialog.dismiss();
                new FileTask(FileTask.DELETE, null).execute();
            }
        });
        layoutView.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Restores the selection to the public gallery, then removes it from the vault. */
    private void onClickPublic() {
        // Same confirmation pattern as delete, using the decrypt layout and starting a PUBLIC
        // FileTask.
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_encrypt_decrypt_image, null);
        MyTextView tv_msg = layoutView.findViewById(R.id.tv_msg);
        tv_msg.setText(getString(R.string.move_public));
        MyTextView tv_title = layoutView.findViewById(R.id.tv_title);
        tv_title.setText("Decrypt File");
        final AlertDialog dialog = buildDialog(layoutView);
        layoutView.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                new FileTask(FileTask.PUBLIC, null).execute();
            }
        });
        layoutView.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** Shares the decrypted working copies of the selection. */
    public void onClickShare() {
        // An empty selection shares nothing.
        if (selectedImages.size() == 0) {
            return;
        }
        // The chooser pauses this screen, so the next onResume must not send the user to
        // PasswordActivity.
        skipResumeCheck = true;
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType(isVideo ? "video/*" : "image/*");
        // Lets the receiving app read the content URIs put in the extra.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Uri> files = new ArrayList<>();
        for (int i = 0; i < selectedImages.size(); i++) {
            // FileProvider only builds a URI when this authority (package name plus the constant
            // suffix) matches a provider declared in the manifest.
            files.add(FileProvider.getUriForFile(context, getApplicationContext().getPackageName() + AppConstants.providerAuthority, new File(selectedImages.get(i).imagePath)));
        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(Intent.createChooser(shareIntent, isVideo ? "Share Videos" : "Share Photos"));
    }

    /**
     * Uploads the selection's vault files to Drive after asking whether to keep or delete them
     * here. Permission request 5 is answered in onRequestPermissionsResult.
     */
    public void onClickCloud() {
        String[] permissions = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
        if (!ImageFileUtils.hasPermissions(context, permissions)) {
            // Asks with request 5 and stops; onRequestPermissionsResult calls this method again
            // once both are granted.
            ActivityCompat.requestPermissions(this, permissions, 5);
            return;
        }
        if (selectedImages.size() == 0) {
            Toast.makeText(context, "" + getString(R.string.tost_no_upload), Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a network connection the method returns with no message.
        if (!ImageFileUtils.isNetworkConnected(context)) {
            return;
        }
        View layoutView = LayoutInflater.from(context).inflate(R.layout.dialog_cloud, null);
        final AlertDialog dialog = buildDialog(layoutView);
        // Keep uploads and leaves the vault files here; delete uploads and then removes the items
        // that uploaded.
        layoutView.findViewById(R.id.bt_keep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteAfterUpload = false;
                startDriveUpload();
            }
        });
        layoutView.findViewById(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deleteAfterUpload = true;
                startDriveUpload();
            }
        });
        dialog.show();
    }

    /** Without an account the picker opens (request 401); otherwise onConnected uploads. */
    private void startDriveUpload() {
        // DriveHelper2 is initialised before the sign-in check, and onConnected later reads its
        // account holder.
        DriveHelper2.init(this);
        if (!DriveHelper.isSignedIn(this)) {
            skipResumeCheck = true;
            // The picker lists only Google accounts and leaves this screen, so the resume check is
            // skipped once; its result comes back as request 401.
            startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true,
                    null, null, null, null), 401);
        } else {
            // Already signed in: the connection result arrives in onConnected or
            // onConnectionFailed.
            progressDialog.setMessage("Uploading File...");
            progressDialog.show();
            DriveHelper.connect();
        }
    }

    @Override
    public void onConnected() {
        // Logs the connected account, then uploads in the background.
        Logger.logMessage("CONNECTED TO:", "===>>>" + DriveHelper2.AccountHolder.getAccountName());
        new UploadTask().execute();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // A resolvable failure opens the resolution screen (request 402) and keeps the progress
        // dialog up; anything else, including a failed launch, dismisses it and asks the user to
        // try again.
        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                skipResumeCheck = true;
                connectionResult.startResolutionForResult(this, 402);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(context, "Please try again... ", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uploads each selected item's vault file (the .enc next to its working copy) to
     * SafeGallery15/Images|Video/folderName. The vault file itself is kept; with "delete" chosen,
     * only the items whose upload succeeded leave the vault afterwards.
     */
    class UploadTask extends AsyncTask<Void, String, ArrayList<ImageFolder.SelectableImage>> {

        /**
         * Copied when the task is built on the main thread, so the loop in doInBackground walks a
         * list the UI does not change.
         */
        final ArrayList<ImageFolder.SelectableImage> toUpload = new ArrayList<>(selectedImages);

        /**
         * Reuses the first Drive folder with this name under parent, otherwise creates one; the
         * returned id is null when both fail.
         */
        private String findOrCreateFolder(String parent, String name) {
            ArrayList<ContentValues> found = DriveHelper.findFiles(parent, name, "application/vnd.google-apps.folder");
            String gdid;
            if (found.size() > 0) {
                gdid = found.get(0).getAsString("gdid");
            } else {
                gdid = DriveHelper.createFolder(parent, name);
            }
            publishProgress((gdid != null ? "found or created " : "failed ") + name);
            return gdid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Uploading File...");
            progressDialog.show();
        }

        @Override
        protected ArrayList<ImageFolder.SelectableImage> doInBackground(Void... voids) {
            ArrayList<ImageFolder.SelectableImage> uploaded = new ArrayList<>();
            // Builds the path SafeGallery15, then Images or Video, then folderName; a video folder
            // called Trips ends in SafeGallery15/Video/Trips. Any null id ends the chain, and
            // nothing is uploaded.
            String folderId = findOrCreateFolder("root", "SafeGallery15");
            if (folderId != null) {
                folderId = findOrCreateFolder(folderId, isVideo ? "Video" : "Images");
            }
            if (folderId != null) {
                folderId = findOrCreateFolder(folderId, folderName);
            }
            if (folderId == null) {
                return uploaded;
            }
            for (int i = 0; i < toUpload.size(); i++) {
                // Each item's vault file is uploaded, not its working copy; items whose upload
                // returns no id are left out of the result.
                File file = new File(ImageFileUtils.buildEncryptedPath(toUpload.get(i).imagePath));
                String gdid = DriveHelper.uploadFile(folderId, file.getName(), "application/octet-stream", file);
                publishProgress((gdid != null ? "uploaded " : "failed ") + file.getName());
                if (gdid != null) {
                    uploaded.add(toUpload.get(i));
                }
            }
            if (uploaded.size() > 0) {
                // The thumbnail is made from the first uploaded item's working copy, so it must
                // run before the deletes below remove that copy.
                saveThumbnail(uploaded.get(0).imagePath);
                if (deleteAfterUpload) {
                    for (int i = 0; i < uploaded.size(); i++) {
                        // Only items whose upload succeeded lose their working copy and vault
                        // file.
                        ImageFileUtils.deleteFile(context, uploaded.get(i).imagePath);
                        ImageFileUtils.deleteEncryptedFile(context, uploaded.get(i).imagePath);
                    }
                }
            }
            return uploaded;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            Logger.logMessage("onProgressUpdate", "===>>>" + values[0]);
        }

        @Override
        protected void onPostExecute(ArrayList<ImageFolder.SelectableImage> uploaded) {
            super.onPostExecute(uploaded);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Success is reported only when every item uploaded; 4 of 5 shows the retry toast, and
            // with delete chosen those 4 still leave the folder.
            if (uploaded.size() == toUpload.size()) {
                Toast.makeText(context, "Successfully Save in Google Drive", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, "Please try again... ", Toast.LENGTH_SHORT).show();
            }
            if (deleteAfterUpload && uploaded.size() > 0) {
                selectedImages.clear();
                // The selection is narrowed to the uploaded items, so removeSelectedFromList drops
                // only those from both lists.
                selectedImages.addAll(uploaded);
                removeSelectedFromList();
            } else {
                clearSelection();
            }
        }
    }

    /**
     * Writes the folder's Drive thumbnail (500x500 PNG) into the app's cache once; an existing one
     * is kept. Blocking, so it runs from doInBackground.
     */
    private void saveThumbnail(String path) {
        try {
            // Thumbnails sit under the app's cache folder on external storage, split into video
            // and image, one PNG per folder name.
            File folder = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache/thumbnail/" + (isVideo ? "video" : "image"));
            if (!folder.exists()) {
                folder.mkdirs();
            }
            File thumbnail = new File(folder, folderName + ".png");
            // An existing thumbnail is never replaced.
            if (thumbnail.exists()) {
                return;
            }
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap()
                    .apply(new RequestOptions().override(500, 500)).load("file://" + path);
            // submit().get() blocks until Glide has decoded the bitmap, which is why this runs off
            // the main thread.
            Bitmap bitmap = requestBuilder.submit().get();
            FileOutputStream fos = new FileOutputStream(thumbnail);
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            // Any failure is only logged, and the upload goes on without a thumbnail.
            Logger.logMessage("folder thumbnail", "===>>>" + e.getMessage());
        }
    }

    /**
     * Works on the selection off the main thread: DELETE removes the working copy and the vault
     * file, PUBLIC first copies the working copy back to its public folder, MOVE and COPY encrypt
     * it into the target private folder (and put a working copy there); MOVE then removes it here.
     */
    class FileTask extends AsyncTask<Void, Void, Boolean> {
        static final int DELETE = 0;
        static final int PUBLIC = 1;
        static final int MOVE = 2;
        static final int COPY = 3;

        /**
         * targetFolder is the picked folder for MOVE and COPY and null for DELETE and PUBLIC.
         */
        final int action;
        final String targetFolder;

        FileTask(int action, String targetFolder) {
            this.action = action;
            this.targetFolder = targetFolder;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (action == DELETE) {
                progressDialog.setMessage(getString(R.string.prog_delete));
            } else if (action == PUBLIC) {
                progressDialog.setMessage(getString(R.string.prog_move_public));
            } else if (action == MOVE) {
                progressDialog.setMessage(getString(R.string.prog_move_another));
            } else {
                progressDialog.setMessage(getString(R.string.prog_copy_another));
            }
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Walks selectedImages itself, so the selection must stay as it is until
            // onPostExecute; the non-cancelable progress dialog keeps the screen blocked.
            for (int i = 0; i < selectedImages.size(); i++) {
                String path = selectedImages.get(i).imagePath;
                if (action == PUBLIC) {
                    // A failed restore skips the rest of this item, so both of its files stay in
                    // the vault.
                    if (!ImageFileUtils.restoreDecryptedImage(context, path)) {
                        continue;
                    }
                } else if (action == MOVE || action == COPY) {
                    // A failed move into the target skips the item; after a successful one, a
                    // working copy is also placed in the target folder.
                    if (!ImageFileUtils.moveEncryptedFile(context, path, targetFolder)) {
                        continue;
                    }
                    ImageFileUtils.copyFile(context, path, targetFolder);
                }
                // COPY leaves the source files; DELETE, PUBLIC and MOVE remove the working copy
                // and the vault file here.
                if (action != COPY) {
                    ImageFileUtils.deleteFile(context, path);
                    ImageFileUtils.deleteEncryptedFile(context, path);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean done) {
            super.onPostExecute(done);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A copy keeps every item in this folder and only ends selection; the other actions
            // drop the selection from the lists.
            if (action == COPY) {
                clearSelection();
                Toast.makeText(context, "Copy to Folder", Toast.LENGTH_SHORT).show();
            } else {
                if (action == PUBLIC) {
                    Toast.makeText(context, "Move into Gallery", Toast.LENGTH_SHORT).show();
                } else if (action == MOVE) {
                    Toast.makeText(context, "Move images into another folder", Toast.LENGTH_SHORT).show();
                }
                removeSelectedFromList();
            }
        }
    }

    /**
     * Drops the selected items from this list and from the tab's static folder list, then leaves
     * when the folder is empty.
     */
    private void removeSelectedFromList() {
        // The static list is fetched once, and then each selected path is removed from both lists.
        ArrayList<ImageFolder.SelectableImage> folderImages = folderImages();
        for (int i = 0; i < selectedImages.size(); i++) {
            String path = selectedImages.get(i).imagePath;
            // Backward loops let remove(j) run without skipping entries; paths match ignoring
            // case, and duplicates are all removed.
            for (int j = photoList.size() - 1; j >= 0; j--) {
                if (path.equalsIgnoreCase(photoList.get(j).imagePath)) {
                    photoList.remove(j);
                }
            }
            for (int j = folderImages.size() - 1; j >= 0; j--) {
                if (path.equalsIgnoreCase(folderImages.get(j).imagePath)) {
                    folderImages.remove(j);
                }
            }
        }
        // Marks the folder as changed so onClickBack returns isReload true.
        isChanged = true;
        clearSelection();
        if (photoList.size() == 0) {
            // An emptied folder leaves on its own after 400 ms through onClickBack.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onClickBack();
                }
            }, 400);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result does nothing, except that a declined Drive resolution (402)
        // also dismisses the progress dialog, since no connect follows.
        if (resultCode != RESULT_OK) {
            if (requestCode == 402 && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }
        if (requestCode == 201) {
            // The viewer works on the tab's static list; take its state after a change there.
            if (data != null && data.getBooleanExtra("isReload", false)) {
                isChanged = true;
                photoList.clear();
                // photoList is refilled from the static list the viewer changed, so this list
                // matches it again.
                photoList.addAll(folderImages());
                clearSelection();
                if (photoList.size() == 0) {
                    onClickBack();
                }
            }
        } else if (requestCode == 301 && data != null) {
            // Starts the move or copy task with the folder path the picker returned.
            new FileTask(FileTask.MOVE, data.getStringExtra("select_folder")).execute();
        } else if (requestCode == 302 && data != null) {
            new FileTask(FileTask.COPY, data.getStringExtra("select_folder")).execute();
        } else if (requestCode == 402) {
            // The resolution succeeded, so the connection is tried again and ends in onConnected
            // or onConnectionFailed.
            DriveHelper.connect();
        } else if (requestCode == 401) {
            // The account picker returns the chosen name under authAccount; it is saved as the
            // user's email and given to the account holder.
            if (data != null && data.getStringExtra("authAccount") != null) {
                UserProfile userProfile = new UserProfile();
                userProfile.userName = data.getStringExtra("authAccount");
                appPrefs.setUserEmail(userProfile);
                DriveHelper2.AccountHolder.setAccountName(data.getStringExtra("authAccount"));
            }
            // Connects only if the account now counts as signed in; otherwise the flow stops
            // silently.
            if (DriveHelper.isSignedIn(this)) {
                progressDialog.setMessage("Uploading File...");
                progressDialog.show();
                DriveHelper.connect();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 5) {
            // The request counts as granted only when results exist and all of them are granted;
            // an empty array (an interrupted request) counts as denied.
            boolean granted = grantResults.length > 0;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                onClickCloud();
            } else {
                Toast.makeText(context, "The app was not allowed to access Internet. Hence, it cannot function properly."
                        + " Please consider granting it this permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Re-lock: a pause arms shouldRefresh; coming back without privateMode (set by the vault
     * screens this one opens when they return normally) sends the user to PasswordActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // skipResumeCheck is used up by one resume, so the following pause and resume lock again.
        if (!skipResumeCheck) {
            // Locks only after a pause (shouldRefresh) when no vault screen just returned normally
            // (privateMode).
            if (GalleryPrivateMainFragment.shouldRefresh && !GalleryPrivateMainFragment.privateMode) {
                GalleryPrivateMainFragment.shouldRefresh = false;
                Intent intent = new Intent(context, PasswordActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // This screen finishes so back from PasswordActivity cannot return here unlocked.
                finish();
                return;
            }
            // Cleared here so that only the next return from a vault screen skips the lock.
            GalleryPrivateMainFragment.privateMode = false;
        } else {
            skipResumeCheck = false;
        }
        // Reloaded on every resume, which also restarts the header video.
        loadBackground();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pause arms the lock for the next onResume.
        GalleryPrivateMainFragment.shouldRefresh = true;
    }

    /** Leaves selection mode first; a second back leaves the screen. */
    @Override
    public void onBackPressed() {
        // Either visible selection bars or a non-empty selection counts as selection mode.
        if (ll_option.isShown() || selectedImages.size() > 0) {
            clearSelection();
            return;
        }
        onClickBack();
    }

    /**
     * Returns to the vault tab with "isReload". privateMode keeps the tab from sending the user to
     * PasswordActivity on its resume.
     */
    public void onClickBack() {
        // Leaves the static flags idle for the next screen that uses these adapters.
        setIdleFlags();
        selectedImages.clear();
        // Disarms the lock and sets privateMode, so the tab does not ask for the password when it
        // resumes.
        GalleryPrivateMainFragment.shouldRefresh = false;
        GalleryPrivateMainFragment.privateMode = true;
        // The incoming intent is reused as the result, so it carries the original extras plus
        // isReload.
        Intent intent = getIntent();
        intent.putExtra("isReload", isChanged);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
