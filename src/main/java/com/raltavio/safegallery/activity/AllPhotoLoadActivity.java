/*
 * Shows the photos of one folder, taken from MainActivity.selectedImages at the "select_pos"
 * extra, in a grid, staggered or list RecyclerView, and lets the user select photos and act on
 * them. Taps and long presses come back from the three adapters as callbacks that grow or shrink
 * selectedPhotos. The option bar and the menus then start a delete, an encrypting move to private
 * storage, a move or copy through MoveToFolderListActivity, a share, a folder cover change, or an
 * encrypted upload to Google Drive. Slow work runs in AsyncTasks behind one shared ProgressDialog,
 * and results from child activities and the account picker return through onActivityResult, keyed
 * by request code. When preferences allow it, a banner ad is loaded at start from the source that
 * AdHelper picks.
 */
package com.raltavio.safegallery.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.AllPhotoListAdapter;
import com.raltavio.safegallery.adapter.AllPhotoListStragViewAdaper;
import com.raltavio.safegallery.adapter.AllPhotoListViewAdapter;
import com.raltavio.safegallery.utils.AdHelper;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.DriveHelper2;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.utils.SettingsDatabase;
import com.raltavio.safegallery.widget.MyTextView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.ads.DailyStatusTask;
import app.media.MediaEntry;
import app.media.UserProfile;
import promo.core.PromoHelper;
import promo.callback.AdsLoadListener;
import promo.callback.BannerCallback;
import promo.view.AdView2;
import promo.view.PathsCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the listener for all three photo adapters and as the DriveHelper callback, so selection
 * changes and Drive connection events all land on this one activity and share its fields.
 */
public class AllPhotoLoadActivity extends AppCompatActivity implements AllPhotoListAdapter.OnPhotoActionListener, AllPhotoListStragViewAdaper.OnStaggeredActionListener, AllPhotoListViewAdapter.OnVideoActionListener,DriveHelper.DriveCallback {

    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    @BindView(R.id.rv_all_photo)
    RecyclerView rv_all_photo;
    @BindView(R.id.adView)
    LinearLayout layout;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.iv_back_image)
    ImageView iv_back_image;
    @BindView(R.id.fl_adplaceholder)
    FrameLayout fl_adplaceholder;
    /**
     * Filled only in onCreateOptionsMenu, so they stay null until the menu exists; the app bar
     * offset listener returns early while selectAllItem is still null, and later handlers that
     * retitle selectAllItem depend on the menu having been created.
     */
    MenuItem selectAllItem, unselectAllItem, listItem, gridItem, staggeredItem,menuPrivate;

    Context context;
    public promo.view.AdLoader customAdLoader = new promo.view.AdLoader();
    AppPreferences appPrefs;
    boolean operationInProgress;
    /**
     * Index of this folder in MainActivity.selectedImages, read from "select_pos" with -1 as the
     * default; it is also passed on as "folder_pos" to the viewer and as "remove_pos" to the
     * folder chooser.
     */
    int folderPos;
    String folderName;
    /**
     * Static list of this folder's photos, rebuilt in onCreate; the grid, staggered and list
     * adapters are all constructed with this same list, and removals in removeSelectedFromList are
     * made on it.
     */
    public static ArrayList<MediaEntry> mediaItems;
    AllPhotoListAdapter gridAdapter;
    AllPhotoListStragViewAdaper staggeredAdapter;
    AllPhotoListViewAdapter listAdapter;
    ProgressDialog progressDialog;
    SettingsDatabase remoteConfigHelper;
    /**
     * Current selection; entries are added straight from mediaItems, so they are the same
     * MediaEntry objects, while removal and matching against mediaItems go by path, compared
     * ignoring case.
     */
    ArrayList<MediaEntry> selectedPhotos = new ArrayList<>();
    AdLoader nativeAdLoader;
    private GoogleApiClient apiClient;
    /**
     * Its absolute path is scanned and appended to mediaItems when request code 11 returns
     * RESULT_OK.
     */
    File captureFile;
    /**
     * Chooses both the layout manager and which adapter gets notified; it is saved through
     * appPrefs.setDefaultLayoutView and read back in onCreate and onResume.
     */
    int viewMode = 1;  //1=grid,2=Strag,3=List
    /**
     * Public static selection flags; every completed operation resets all three together, and
     * selectAll is the one place shown here that sets allSelected true and the other two false.
     */
    public static boolean allSelected = false;
    public static boolean singleTapEnabled = true;
    public static boolean longPressEnabled = true;
    /**
     * When true, onResume notifies the active adapter; it is set after deletes, captures, viewer
     * returns and list trimming, and cleared before a move or copy task starts.
     */
    boolean needsRefresh = false;
    /**
     * Chosen by the two buttons of the cloud dialog; the upload task reads it to delete uploaded
     * originals, and its post-execute step reads it to decide between trimming the list and only
     * clearing the selection.
     */
    boolean deleteAfterUpload=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        appPrefs = new AppPreferences(context);
        // The theme has to be set before setContentView so the inflated layout and the theme
        // attributes resolved below use it.
        setTheme(appPrefs.getAppTheme());
        setContentView(R.layout.activity_all_photo_load);
        // Binding must follow setContentView, because ButterKnife looks the annotated views up in
        // the inflated layout.
        ButterKnife.bind(this);

        // One non-cancelable dialog serves every background operation and the Drive upload, so
        // each task shows it in its pre step and dismisses it when it ends.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        remoteConfigHelper = new SettingsDatabase(this);
        layout = findViewById(R.id.adView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        // With ads off the banner container is hidden so it takes no space.
        if (appPrefs.shouldShowAds(this)) {
            loadBanner();
        } else {
            layout.setVisibility(View.GONE);
        }
        folderPos = getIntent().getIntExtra("select_pos", -1);
        // Serialising the folder's items and parsing them back with Gson gives this activity fresh
        // MediaEntry objects, separate from the ones MainActivity holds.
        String selectedImagesList = new Gson().toJson(MainActivity.selectedImages.get(folderPos).getItems());

        folderName = getIntent().getStringExtra("folder_name");
        getIntent().getStringExtra("cover_photo_path");
        Type photoListType = new TypeToken<ArrayList<MediaEntry>>() {
        }.getType();
        mediaItems = new Gson().fromJson(selectedImagesList, photoListType);
        collapsing_toolbar.setTitle("" + folderName);

        // Stored mode 1 gives a 3-column grid, 2 a 2-column vertical staggered grid, and any other
        // value a vertical list.
        viewMode = appPrefs.getDefaultLayoutView();
        if (viewMode == 1) {   //grid
            rv_all_photo.setLayoutManager(new GridLayoutManager(context, 3));
        } else if (viewMode == 2) {   //Strag
            rv_all_photo.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {    //List
            rv_all_photo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }

        // One TypedValue is reused: colorPrimary becomes the collapsed toolbar scrim, then
        // textColor becomes the collapsed title colour.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int currentColor = typedValue.data;
        collapsing_toolbar.setContentScrimColor(currentColor);
        context.getTheme().resolveAttribute(android.R.attr.textColor, typedValue, true);
        currentColor = typedValue.data;
        collapsing_toolbar.setCollapsedTitleTextColor(currentColor);

        // The offset i is 0 when the bar is fully expanded and grows more negative as it
        // collapses, so height plus i is the part still visible; icons switch tint once that part
        // falls below twice the toolbar's minimum height. Example: height 600 and minimum 150 give
        // a threshold of 300, so at offset -350 the visible 250 is below it and the theme tint is
        // applied.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                int expandedAppbarHeight = collapsing_toolbar.getHeight() + i;
                int threesholdHeight = ViewCompat.getMinimumHeight(collapsing_toolbar);
                if (expandedAppbarHeight < (threesholdHeight * 2)) {
                    // The offset callback can fire before onCreateOptionsMenu has cached the
                    // items; without this check the icon lookups below would hit null.
                    if (selectAllItem == null) {
                        return;
                    }
                    Drawable mDrawable;
                    int colorId;
                    // Near collapse, AppTheme1 tints the icons with theme_color1 and every other
                    // theme keeps them white.
                    if (appPrefs.getAppTheme() == R.style.AppTheme1) {
                        mDrawable = selectAllItem.getIcon();
                        // mutate gives this drawable its own state, so the colour filter does not
                        // spread to other users of the same icon resource.
                        mDrawable.mutate();
                        colorId = R.color.theme_color1;
                    }else{
                        mDrawable = selectAllItem.getIcon();
                        mDrawable.mutate();
                        colorId = R.color.white;
                    }
                    mDrawable.setColorFilter(getResources().getColor(colorId), PorterDuff.Mode.SRC_IN);
                    Drawable mDrawable2 = listItem.getIcon();
                    mDrawable2.mutate();
                    mDrawable2.setColorFilter(getResources().getColor(colorId), PorterDuff.Mode.SRC_IN);
                    Drawable mDrawable3 = gridItem.getIcon();
                    mDrawable3.mutate();
                    mDrawable3.setColorFilter(getResources().getColor(colorId), PorterDuff.Mode.SRC_IN);
                    Drawable mDrawable4 = staggeredItem.getIcon();
                    mDrawable4.mutate();
                    mDrawable4.setColorFilter(getResources().getColor(colorId), PorterDuff.Mode.SRC_IN);
                    Drawable mDrawable5 = menuPrivate.getIcon();
                    mDrawable5.mutate();
                    mDrawable5.setColorFilter(getResources().getColor(colorId), PorterDuff.Mode.SRC_IN);
                    iv_back.setColorFilter(
                            getResources().getColor(colorId), android.graphics.PorterDuff.Mode.SRC_IN);

                } else {
                    // Above the threshold the bar is mostly expanded over the cover image, and
                    // every icon and the back arrow are tinted white.
                    if (selectAllItem == null) {
                        return;
                    }
                    Drawable mDrawable = selectAllItem.getIcon();
                    mDrawable.mutate();
                    mDrawable.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

                    Drawable mDrawable2 = listItem.getIcon();
                    mDrawable2.mutate();
                    mDrawable2.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

                    Drawable mDrawable3 = gridItem.getIcon();
                    mDrawable3.mutate();
                    mDrawable3.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

                    Drawable mDrawable4 = staggeredItem.getIcon();
                    mDrawable4.mutate();
                    mDrawable4.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);

                    Drawable mDrawable5 = menuPrivate.getIcon();
                    mDrawable5.mutate();
                    mDrawable5.setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    iv_back.setColorFilter(
                            getResources().getColor(R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                }
            }
        });

        // All three adapters are built up front on the same list, so switching layout in the menu
        // only swaps the adapter and layout manager.
        gridAdapter = new AllPhotoListAdapter(context, mediaItems);
        staggeredAdapter = new AllPhotoListStragViewAdaper(context, mediaItems);
        listAdapter = new AllPhotoListViewAdapter(context, mediaItems);
        if (viewMode == 1) {   //grid
            rv_all_photo.setAdapter(gridAdapter);
        } else if (viewMode == 2) {   //Strag
            rv_all_photo.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rv_all_photo.setAdapter(staggeredAdapter);
        } else {    //List
            rv_all_photo.setAdapter(listAdapter);
        }
    }

    /**
     * The cover path saved for this folder name wins; without one, the first photo of the folder
     * is used. Each load is tried at 800x800 and, if it throws, retried at 500x500. It runs on
     * every resume and after a cover change.
     */
    private void loadBackgroundImage() {
        if (appPrefs.getFolderCover().get(folderName) == null) {
            try {
                Glide.with(context).load(mediaItems.get(0).path).apply(RequestOptions.overrideOf(800, 800).placeholder(R.drawable.ic_image_placeholder))
                        .into(iv_back_image);
            } catch (Exception e) {
                Glide.with(context).load(mediaItems.get(0).path).apply(RequestOptions.overrideOf(500, 500).placeholder(R.drawable.ic_image_placeholder)).into(iv_back_image);
            }
        } else {
            try {
                Glide.with(context).load(appPrefs.getFolderCover().get(folderName)).apply(RequestOptions.overrideOf(800, 800).placeholder(R.drawable.ic_image_placeholder)).into(iv_back_image);
            } catch (Exception e) {
                Glide.with(context).load(appPrefs.getFolderCover().get(folderName)).apply(RequestOptions.overrideOf(500, 500).placeholder(R.drawable.ic_image_placeholder)).into(iv_back_image);
            }
        }
    }

    /**
     * Encrypts the selected photos into private storage in the background, then drops them from
     * the visible list.
     */
    class MoveToPrivateTask extends AsyncTask<Void, Void, Boolean> {
        public MoveToPrivateTask() {
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // An original is deleted only when encryptImageAndGetPath returned a path; on null the
            // file stays where it was.
            for (int i = 0; i < selectedPhotos.size(); i++) {
                if (ImageFileUtils.encryptImageAndGetPath(context, selectedPhotos.get(i).getPath()) != null) {
                    ImageFileUtils.deleteFile(context, selectedPhotos.get(i).getPath());
                }
            }
            // The result is true in every case, so the post step always runs its reset branch.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                Toast.makeText(context, "Move Images into Private", Toast.LENGTH_SHORT).show();
                singleTapEnabled = true;
                allSelected = false;
                longPressEnabled = true;
                operationInProgress = false;
                // Removes the selected entries from mediaItems, notifies the adapter and, if the
                // folder is now empty, leaves this screen.
                removeSelectedFromList();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_move_private));
            progressDialog.show();
        }
    }

    /**
     * Moves the selected photos to the folder chosen in MoveToFolderListActivity (request code
     * 201), then removes them from this folder's list.
     */
    class MoveToFolderTask extends AsyncTask<Void, Void, Boolean> {
        /**
         * Value of the "select_folder" extra returned by the chooser, passed unchanged to
         * ImageFileUtils.copyFile.
         */
        String destFolder;

        public MoveToFolderTask(String destFolder) {
            this.destFolder = destFolder;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            for (int i = 0; i < selectedPhotos.size(); i++) {
                // A photo whose copy failed is kept.
                if (ImageFileUtils.copyFile(context, selectedPhotos.get(i).getPath(), destFolder) != null) {
                    ImageFileUtils.deleteFile(context, selectedPhotos.get(i).getPath());
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                Toast.makeText(context, "Move images into another folder", Toast.LENGTH_SHORT).show();
                singleTapEnabled = true;
                allSelected = false;
                longPressEnabled = true;
                operationInProgress = false;
                removeSelectedFromList();
                // Puts the select-all menu item back into its default label and icon, since the
                // selection is now empty.
                selectAllItem.setTitle("Select All");
                selectAllItem.setIcon(R.drawable.ic_select_svg);
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_move_another));
            progressDialog.show();
        }
    }

    /**
     * Copies the selected photos to the chosen folder (request code 202) without deleting them, so
     * mediaItems is left as it is and only the selection is cleared.
     */
    class CopyToFolderTask extends AsyncTask<Void, Void, Boolean> {
        String destFolder;

        public CopyToFolderTask(String destFolder) {
            this.destFolder = destFolder;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            for (int i = 0; i < selectedPhotos.size(); i++) {
                Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + selectedPhotos.get(i).getPath());
                // The return value is not checked, so a failed copy is passed over and the loop
                // goes on to the next photo.
                ImageFileUtils.copyFile(context, selectedPhotos.get(i).getPath(), destFolder);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                singleTapEnabled = true;
                allSelected = false;
                longPressEnabled = true;
                operationInProgress = false;
                selectedPhotos.clear();
                // Only the adapter for the current viewMode is notified, because it is the one
                // attached to the RecyclerView.
                if (viewMode == 1) {   //grid
                    gridAdapter.notifyDataSetChanged();
                } else if (viewMode == 2) {   //Strag
                    staggeredAdapter.notifyDataSetChanged();
                } else {    //List
                    listAdapter.notifyDataSetChanged();
                }
                ll_option.setVisibility(View.GONE);
                selectAllItem.setTitle("Select All");
                selectAllItem.setIcon(R.drawable.ic_select_svg);

                Toast.makeText(context, "Copy to Folder", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_copy_another));
            progressDialog.show();
        }
    }

    /**
     * Builds an AdMob unified native ad loader for the given unit id and puts the loaded ad into
     * container, replacing whatever was there before.
     */
    private void loadNativeAd(final Context context, final LinearLayout container, AdLoader nativeAdLoader, String nativeUnitId) {

        AdLoader.Builder builder = new AdLoader.Builder(context, nativeUnitId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The ad layout is inflated with no parent and attached to the container only
                // after its assets are filled.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.list_banner_ads, null);


                populateNativeAdView(unifiedNativeAd, adView);
                container.setVisibility(View.VISIBLE);
                // Clearing first means a banner added earlier in the same container is replaced
                // rather than stacked.
                container.removeAllViews();
                container.addView(adView);
                adView.bringToFront();
                container.invalidate();
            }
        });

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        // Video ads start muted; the AdChoices placement value is passed through as written.
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(3)
                .build();

        builder.withNativeAdOptions(adOptions);

        // A load failure is ignored, so the container keeps whatever it showed before.
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });

        nativeAdLoader = builder.build();
        AdRequest.Builder request = new AdRequest.Builder();
        // The request carries the device id from the device_test_id string resource as a test
        // device.
        request.addTestDevice(context.getResources().getString(R.string.device_test_id));
        nativeAdLoader.loadAd(request.build());
    }

    /**
     * Registers each asset view with the native ad view, fills it from the ad, and binds the ad
     * last, once every asset view is in place.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        // Set ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // A missing icon removes its view with GONE, while a missing price or star rating uses
        // INVISIBLE so the layout keeps their space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);
    }


    /**
     * Loads a Facebook Audience Network banner, 50 dp high, into the adView container and hides
     * the container when the load fails.
     */
    private void loadFacebookBanner(String FBBanner) {

        AdSettings.addTestDevice(getResources().getString(R.string.fb_test_id)); //Testing
        com.facebook.ads.AdView adView;
        try {
            String bannerId;
            bannerId = FBBanner;
            adView = new com.facebook.ads.AdView(this, bannerId, AdSize.BANNER_HEIGHT_50);
            layout = findViewById(R.id.adView);

            // The banner is added at once; onAdLoaded then clears the container and adds it again,
            // so exactly one banner view remains.
            layout.addView(adView);
            adView.setAdListener(new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    layout.removeAllViews();
                    layout.setVisibility(View.GONE);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    layout.removeAllViews();
                    layout.setVisibility(View.VISIBLE);
                    layout.addView(adView);
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });

            adView.loadAd();
        } catch (LinkageError linkageError) {
            linkageError.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AdHelper.pickAdSource returns a source name and a unit id; the switch sends each known
     * source to its loader, and a null result falls back to an AdMob native ad with the
     * admob_banner unit. A source name not matched by any case loads nothing.
     */
    private void loadBanner() {
        SharedPreferences sharedPreferences = getSharedPreferences("home", Context.MODE_PRIVATE);
        String[] bannerSettings = AdHelper.pickAdSource(remoteConfigHelper, "Banner_All", sharedPreferences, "banner");
        if (bannerSettings != null) {
            switch (bannerSettings[0]) {
                case "Facebook":
                    loadFacebookBanner(bannerSettings[1]);
                    break;
                case "Google":
                    loadNativeAd(context, layout, nativeAdLoader, bannerSettings[1]);
                    break;
                case "CUSTOM":
                    try {
                        // The custom path first loads the list of custom ads; only a non-empty
                        // result goes on to loadCustomBanner, which loads again and shows the
                        // entry at the reported position.
                        customAdLoader.loadAds(context, true, ImageFileUtils.entries, new AdsLoadListener() {
                            @Override
                            public void onSuccess(ArrayList<String> list, int position) {
                                try {
                                    if (list == null || list.size() <= 0) {
                                        return;
                                    }
                                    loadCustomBanner(layout);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure() {

                            }
                        });
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "G_Banner":
                    layout.setVisibility(View.VISIBLE);
                    // When the Google banner fails, a custom banner takes its place in the same
                    // container.
                    AdHelper.loadBannerAd(this, bannerSettings[1], layout, new BannerCallback() {
                        @Override
                        public void onShown() {

                        }

                        @Override
                        public void onFailed() {
                            loadCustomBanner(layout);
                        }
                    });
                    break;
            }
        } else {
            loadNativeAd(context, layout, nativeAdLoader, getResources().getString(R.string.admob_banner));
        }
    }

    /**
     * Caches the menu items that other handlers retint, retitle and show or hide.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.all_photo_menu, menu);
        selectAllItem = menu.findItem(R.id.action_all);
        listItem = menu.findItem(R.id.action_List);
        gridItem = menu.findItem(R.id.action_grid);
        staggeredItem = menu.findItem(R.id.action_strag);
        menuPrivate = menu.findItem(R.id.action_private);
        unselectAllItem = menu.findItem(R.id.action_un_all);
        return true;
    }

    /**
     * Opens the tapped photo in PhotoViewActivity, passing the MediaEntry as JSON together with
     * its position, folder index and folder name; the result comes back as request code 203.
     */
    @Override
    public void onItemClick(int position) {
        Gson gson = new Gson();
        String json = gson.toJson(mediaItems.get(position));
        Intent i = new Intent(context, PhotoViewActivity.class);
        i.putExtra("photo", json);
        i.putExtra("photo_pos", position);
        i.putExtra("folder_pos", folderPos);
        i.putExtra("folder_name", folderName);
        startActivityForResult(i, 203);
    }

    /**
     * Writes a 500x500 PNG of the given photo to the app's external cache as
     * thumbnail/image/<folderName>.png and returns true on success or when that file already
     * exists. futureTarget.get() blocks until Glide has decoded the image, so this must not run on
     * the main thread; here it is called from the upload's background step.
     */
    public boolean saveFolderThumbnail(String path) {
        try {
            File thumbnailFolder = new File(Environment.getExternalStorageDirectory(), ("/Android/data/" + context.getPackageName() + "/cache/thumbnail/image"));
            if (!thumbnailFolder.exists()) {
                thumbnailFolder.mkdirs();
            }

            File myFile = new File(thumbnailFolder, folderName + ".png");

            // An existing thumbnail is kept and not rewritten.
            if (myFile.exists())
                return true;

            myFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(myFile);
            boolean saved = false;
            try {
                RequestOptions options = new RequestOptions().override(500, 500);

                RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().apply(options);
                requestBuilder.load("file://" + path);

                FutureTarget<Bitmap> futureTarget = requestBuilder.submit();
                Bitmap bitmap = futureTarget.get();
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            } finally {
                fos.close();
                if (!saved) {
                    myFile.delete();
                }
            }
            if (!saved) {
                return false;
            }

            Logger.logMessage("folder image thubnail", "===>>>save");
        } catch (Exception e) {
            // thumbnail could not be saved
            return false;
        }
        return true;
    }

    /**
     * Shows the overflow options for the current selection; cover and info read
     * selectedPhotos.get(0), so they are offered only when exactly one photo is selected.
     */
    public void onClickMore() {

        PopupMenu popup = new PopupMenu(context, iv_more);
        popup.getMenuInflater().inflate(R.menu.image_more_option, popup.getMenu());

        if (selectedPhotos.size() == 1) {
            popup.getMenu().findItem(R.id.opt_cover).setVisible(true);
            popup.getMenu().findItem(R.id.opt_info).setVisible(true);
        } else {
            popup.getMenu().findItem(R.id.opt_cover).setVisible(false);
            popup.getMenu().findItem(R.id.opt_info).setVisible(false);
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.opt_info:
                        showPhotoDetails();
                        break;
                    case R.id.opt_copy:
                        onClickCopy();
                        break;
                    case R.id.opt_move:
                        onClickMove();
                        break;
                    case R.id.opt_cover:
                        onClickCover();
                        break;
                }
                return true;
            }
        });
        popup.show();
    }

    /**
     * Adds the entry at position to the selection and redraws the active adapter; a second call
     * for the same position adds the entry again, and onItemDeselected later removes every copy
     * whose path matches.
     */
    @Override
    public void onItemSelected(int position) {
        selectedPhotos.add(mediaItems.get(position));

        if (viewMode == 1) {   //grid
            gridAdapter.notifyDataSetChanged();
        } else if (viewMode == 2) {   //Strag
            staggeredAdapter.notifyDataSetChanged();
        } else {    //List
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces customAdLoader with a new loader and, on success, binds the custom ad at the
     * reported position into adplaceholder. The placeholder is added to rather than cleared, so it
     * sits after any views already there.
     */
    protected void loadCustomBanner(LinearLayout adplaceholder) {
        customAdLoader = new promo.view.AdLoader();
        customAdLoader.loadAds(context, true, ImageFileUtils.entries, new AdsLoadListener() {
            @Override
            public void onSuccess(ArrayList<String> list, int position) {
                if (list != null) {
                    AdView2 view = new AdView2(context);
                    view.bind(ImageFileUtils.entries.get(position));
                    adplaceholder.addView(view);
                    adplaceholder.setVisibility(View.VISIBLE);
                    adplaceholder.setBackgroundColor(Color.WHITE);

                    // The paths the ad view reports are sent to DailyStatusTask, using only the
                    // first one, and only while PromoHelper reports a network.
                    view.bind(new PathsCallback() {
                        @Override
                        public void onPaths(String... paths) {
                            if (PromoHelper.isNetworkAvailable(context)) {
                                new DailyStatusTask().execute(paths[0]);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure() {

            }

        });
    }

    /**
     * Hides the upload dialog and, if the failure has a resolution, starts it with request code
     * 402; a RESULT_OK for 402 makes onActivityResult connect again.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (connectionResult != null) {
            if (connectionResult.hasResolution()) {
                try {
                    connectionResult.startResolutionForResult(this, 402);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Removes every selected entry whose path equals path, ignoring case, and leaves selection
     * mode once nothing is left selected.
     */
    @Override
    public void onItemDeselected(String path) {

        for (int i = 0; i < selectedPhotos.size(); i++) {
            if (path.equalsIgnoreCase(selectedPhotos.get(i).getPath())) {
                selectedPhotos.remove(i);
                // Stepping i back after a removal re-checks the element that shifted into slot i.
                // Example: for [a, b, b] and path b, removing index 1 moves the second b to index
                // 1, and i-- makes the loop test index 1 again.
                i--;
            }
        }

        if (viewMode == 1) {   //grid
            gridAdapter.notifyDataSetChanged();
        } else if (viewMode == 2) {   //Strag
            staggeredAdapter.notifyDataSetChanged();
        } else {    //List
            listAdapter.notifyDataSetChanged();
        }

        // An empty selection resets the flags, restores the select-all item and hides the option
        // bar.
        if (selectedPhotos.size() == 0) {
            allSelected = false;
            singleTapEnabled = true;
            longPressEnabled = true;
            selectAllItem.setIcon(R.drawable.ic_select_svg);
            selectAllItem.setTitle("Select All");
            ll_option.setVisibility(View.GONE);
        }
    }

    @Override
    public void onEnterSelectMode() {
        ll_option.setVisibility(View.VISIBLE);
    }

    /**
     * Each layout option clears the selection, attaches its layout manager and adapter, and stores
     * the mode. Only one layout icon stays visible, the next one in the cycle: grid shows
     * staggered, staggered shows list, and list shows grid.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The two select items swap visibility, so only the one that applies is shown.
            case R.id.action_un_all:
                unselectAllItem.setVisible(false);
                selectAllItem.setVisible(true);
                clearSelection();
                return true;
            case R.id.action_List:
                rv_all_photo.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

                selectedPhotos.clear();

                singleTapEnabled = true;
                allSelected = false;
                longPressEnabled = true;

                rv_all_photo.setAdapter(listAdapter);

                listItem.setVisible(false);
                gridItem.setVisible(true);
                staggeredItem.setVisible(false);

                viewMode = 3;
                ll_option.setVisibility(View.GONE);
                appPrefs.setDefaultLayoutView(viewMode);

                return true;
            case R.id.action_grid:
                selectedPhotos.clear();
                singleTapEnabled = true;
                allSelected = false;
                longPressEnabled = true;

                rv_all_photo.setLayoutManager(new GridLayoutManager(context, 3));

                rv_all_photo.setAdapter(gridAdapter);

                listItem.setVisible(false);
                gridItem.setVisible(false);
                staggeredItem.setVisible(true);

                viewMode = 1;
                ll_option.setVisibility(View.GONE);

                appPrefs.setDefaultLayoutView(viewMode);

                return true;
            case R.id.action_strag:
                selectedPhotos.clear();

                singleTapEnabled = true;
                allSelected = false;
                longPressEnabled = true;

                rv_all_photo.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));

                rv_all_photo.setAdapter(staggeredAdapter);

                listItem.setVisible(true);
                gridItem.setVisible(false);
                staggeredItem.setVisible(false);

                viewMode = 2;
                ll_option.setVisibility(View.GONE);

                appPrefs.setDefaultLayoutView(viewMode);

                return true;
            // Swaps to the unselect item and selects every photo in the folder.
            case R.id.action_all:
                unselectAllItem.setVisible(true);
                selectAllItem.setVisible(false);
                item.setTitle("Remove All");
                selectAll();
                return true;
            case R.id.action_private:
                onClickPrivate();

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Disconnects the API client when it exists and is connected.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }
    }

    /**
     * Empties the selection, marks every MediaEntry unselected, restores the flags and hides the
     * option bar; the active adapter is redrawn so the marks disappear.
     */
    private void clearSelection() {
        selectedPhotos.clear();
        Logger.logMessage("unSelectAllImage", "===>>>" + selectedPhotos.size());
        for (int i = 0; i < mediaItems.size(); i++) {
            mediaItems.get(i).setSelected(false);
        }

        allSelected = false;
        singleTapEnabled = true;
        longPressEnabled = true;

        if (viewMode == 1) {   //grid
            gridAdapter.notifyDataSetChanged();
        } else if (viewMode == 2) {   //Strag
            staggeredAdapter.notifyDataSetChanged();
        } else {    //List
            listAdapter.notifyDataSetChanged();
        }

        ll_option.setVisibility(View.GONE);
    }

    /**
     * Puts every photo into the selection and marks each as selected; single tap and long press
     * are then turned off through the static flags.
     */
    private void selectAll() {
        selectedPhotos.clear();
        selectedPhotos.addAll(mediaItems);

        Logger.logMessage("selectAllImages", "===>>>" + selectedPhotos.size());

        for (int i = 0; i < mediaItems.size(); i++) {
            mediaItems.get(i).setSelected(true);
        }

        allSelected = true;
        singleTapEnabled = false;
        longPressEnabled = false;

        if (viewMode == 1) {   //grid
            gridAdapter.notifyDataSetChanged();
        } else if (viewMode == 2) {   //Strag
            staggeredAdapter.notifyDataSetChanged();
        } else {    //List
            listAdapter.notifyDataSetChanged();
        }

        ll_option.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the selection state and finishes with RESULT_OK, sending back the intent this
     * activity was started with.
     */
    @OnClick(R.id.iv_back)
    public void onClickBack() {
        allSelected = false;
        longPressEnabled = true;
        singleTapEnabled = true;

        selectedPhotos.clear();

        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Opens the folder chooser with this folder's index as "remove_pos"; request code 202 makes
     * the result start a copy.
     */
    @OnClick(R.id.tv_copy)
    public void onClickCopy() {
        Intent i = new Intent(context, MoveToFolderListActivity.class);
        i.putExtra("remove_pos", folderPos);
        startActivityForResult(i, 202);
    }

    /**
     * Only RESULT_OK is handled; the request code chooses the follow-up: 201 moves and 202 copies
     * to the chosen folder, 11 appends the captured file, 203 returns from the viewer, 402
     * reconnects after a resolved Drive error, and 401 stores the account picked for Drive.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 201) {
                    needsRefresh = false;
                    new MoveToFolderTask(data.getStringExtra("select_folder")).execute();
                } else if (requestCode == 202) {
                    needsRefresh = false;
                    new CopyToFolderTask(data.getStringExtra("select_folder")).execute();

                } else if (requestCode == 11) {
                    needsRefresh = true;
                    ImageFileUtils.scanFile(context, captureFile.getAbsolutePath());
                    MediaEntry photoItem = new MediaEntry();
                    photoItem.setPath(captureFile.getAbsolutePath());
                    mediaItems.add(photoItem);
                } else if (requestCode == 203) {
                    // The viewer can ask for this screen to close too; in that case it also
                    // returns at once through onClickBack.
                    boolean isOverActivity = data.getBooleanExtra("isOverActivity", false);
                    needsRefresh = true;
                    if (isOverActivity) {
                        onClickBack();
                    }
                } else if (requestCode == 402) {
                    progressDialog.setMessage("Uploading File...");
                    progressDialog.show();
                    DriveHelper.connect();
                } else if (requestCode==401){
                    // The picked account name is stored both in preferences and in
                    // DriveHelper2.AccountHolder; the upload starts only if DriveHelper then
                    // reports the user as signed in.
                    String accountName = null;
                    if (data!=null && data.getStringExtra("authAccount")!=null) {
                        UserProfile userProfile = new UserProfile();
                        userProfile.userName=data.getStringExtra("authAccount");
                        appPrefs.setUserEmail(userProfile);
                        accountName = data.getStringExtra("authAccount");
                        DriveHelper2.AccountHolder.setAccountName(accountName);
                    }
                    if (!DriveHelper.isSignedIn(this)){
                        return;
                    }
                    progressDialog.setMessage("Uploading File...");
                    progressDialog.show();
                    DriveHelper.connect();
                }
                break;
        }
    }

    /**
     * Back works in stages: with everything selected it only clears allSelected and redraws;
     * otherwise a visible option bar is hidden; with no bar showing, the layout mode is saved and
     * the screen finishes.
     */
    @Override
    public void onBackPressed() {
        if (allSelected) {
            allSelected = false;
            longPressEnabled = true;
            singleTapEnabled = true;

            if (viewMode == 1) {   //grid
                gridAdapter.notifyDataSetChanged();
            } else if (viewMode == 2) {   //Strag
                staggeredAdapter.notifyDataSetChanged();
            } else {    //List
                listAdapter.notifyDataSetChanged();
            }
        } else {
            if (!ll_option.isShown()) {
                appPrefs.setDefaultLayoutView(viewMode);
                setResult(RESULT_OK, getIntent());
                finish();
                // Returning here skips the menu reset below, which is not needed once the screen
                // is finishing.
                return;
            }
            ll_option.setVisibility(View.GONE);
        }
        selectAllItem.setTitle("Select All");
        selectAllItem.setIcon(R.drawable.ic_select_svg);
    }


    /**
     * Runs each time the menu is prepared: the layout icons follow the same next-in-cycle rule as
     * onOptionsItemSelected, and unselect-all is hidden again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (viewMode == 1) {  //grid
            listItem.setVisible(false);
            gridItem.setVisible(false);
            staggeredItem.setVisible(true);
        } else if (viewMode == 2) {  //strag
            listItem.setVisible(true);
            gridItem.setVisible(false);
            staggeredItem.setVisible(false);
        } else {  //list
            listItem.setVisible(false);
            gridItem.setVisible(true);
            staggeredItem.setVisible(false);
        }

        unselectAllItem.setVisible(false);

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Handles the INTERNET and network-state request (code 5) from onClickCloud. The loop stops at
     * the first denied result with a toast; only after the last result passes, and with a network,
     * does it set up Drive and either pick an account (401) or connect. Example: [granted, denied]
     * passes index 0 and stops at index 1. An empty result array runs no iterations and does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 5) {
            for (int i = 0; i < grantResults.length; i++) {
                boolean allPermissionGranted = true;
                if ((grantResults.length > 0) && (grantResults[i] == PackageManager.PERMISSION_GRANTED)) {
                    allPermissionGranted = true;
                } else {
                    allPermissionGranted = false;
                    Toast.makeText(context, "The app was not allowed to access Internet. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    break;
                }
                if (allPermissionGranted && i == grantResults.length - 1) {
                    if (ImageFileUtils.isNetworkConnected(context)) {
                        DriveHelper2.init(AllPhotoLoadActivity.this);
                        if (!DriveHelper.isSignedIn(this)){
                            List<String> emailsArray = new ArrayList<>();
                            emailsArray.add("com.google");
                            String [] accountTypes=emailsArray.toArray(new String[emailsArray.size()]);
                            Intent signInIntent =
                                    AccountPicker.newChooseAccountIntent(null, null, accountTypes, true,
                                            null, null, null, null);
                            startActivityForResult(signInIntent, 401);
                        }
                        else {
                            progressDialog.setMessage("Uploading File...");
                            progressDialog.show();
                            DriveHelper.connect();
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks permissions first, then needs a non-empty selection and a network connection before
     * asking whether to keep or delete the originals after upload; with no network nothing is
     * shown, and an empty selection shows a toast.
     */
    @OnClick(R.id.tv_cloud)
    public void onClickCloud() {
        String[] permissions = new String[]{
                Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE
        };
        if (!ImageFileUtils.hasPermissions(context, permissions)) {
            ActivityCompat.requestPermissions(AllPhotoLoadActivity.this, permissions, 5);
        } else {
            if (selectedPhotos.size() > 0) {
                if (ImageFileUtils.isNetworkConnected(context)) {
                    Logger.logMessage("cloud", "====>>>>");
                    final AlertDialog mDelete;
                    LayoutInflater mInflater = LayoutInflater.from(context);
                    View layoutView = mInflater.inflate(R.layout.dialog_cloud, null);
                    MyTextView tv_msg = (MyTextView) layoutView.findViewById(R.id.tv_msg);
                    MyTextView tv_title = (MyTextView) layoutView.findViewById(R.id.tv_title);
                    TypedValue typedValue = new TypedValue();
                    context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
                    int currentColor = typedValue.data;
                    tv_title.setBackgroundColor(currentColor);

                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
                    mDelete = mBuilder.create();
                    mDelete.setView(layoutView);

                    layoutView.findViewById(R.id.bt_keep).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDelete.dismiss();
                            // Both buttons start the same upload and differ only in
                            // deleteAfterUpload, which the upload task reads later.
                            deleteAfterUpload = false;
                            startDriveUpload();
                        }
                    });

                    layoutView.findViewById(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDelete.dismiss();
                            deleteAfterUpload = true;
                            startDriveUpload();
                        }
                    });

                    mDelete.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    mDelete.show();
                }
            } else {
                Toast.makeText(context, "" + getString(R.string.tost_no_upload), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Without a signed-in account the account picker opens for com.google accounts (request code
     * 401); otherwise the progress dialog is shown and DriveHelper connects, and the upload itself
     * starts from onConnected.
     */
    private void startDriveUpload() {
        DriveHelper2.init(this);
        if (!DriveHelper.isSignedIn(this)){
            Intent signInIntent =
                    AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true,
                            null, null, null, null);
            startActivityForResult(signInIntent, 401);
        }
        else {
            progressDialog.setMessage("Uploading File...");
            progressDialog.show();
            DriveHelper.connect();
        }
    }

    /**
     * Opens the folder chooser with request code 201, so the chosen folder starts a move.
     */
    @OnClick(R.id.tv_move)
    public void onClickMove() {
        Intent i = new Intent(context, MoveToFolderListActivity.class);
        i.putExtra("remove_pos", folderPos);
        startActivityForResult(i, 201);
    }

    /**
     * Asks for confirmation, then deletes the selected files on the main thread and trims them
     * from the list.
     */
    @OnClick(R.id.tv_delete)
    public void onClickDelete() {
        final AlertDialog mDelete;
        LayoutInflater mInflater = LayoutInflater.from(this);
        View layoutView = mInflater.inflate(R.layout.dialog_delete, null);
        MyTextView tv_msg = (MyTextView) layoutView.findViewById(R.id.tv_msg);
        tv_msg.setText("Are you sure you want to delete " + selectedPhotos.size() + "file?");
        MyTextView tv_title = (MyTextView) layoutView.findViewById(R.id.tv_title);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int currentColor = typedValue.data;
        tv_title.setBackgroundColor(currentColor);

        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mDelete = mBuilder.create();
        mDelete.setView(layoutView);

        layoutView.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelete.dismiss();
                Logger.logMessage("onClickPrivate", "===>>>>");

                Logger.logMessage("onClickDelete", "===>>>" + selectedPhotos.size());

                for (int i = 0; i < selectedPhotos.size(); i++) {
                    ImageFileUtils.deleteFile(context, selectedPhotos.get(i).getPath());
                }
                singleTapEnabled = true;
                allSelected = false;
                longPressEnabled = true;
                operationInProgress = false;
                removeSelectedFromList();
                selectAllItem.setTitle("Select All");
                selectAllItem.setIcon(R.drawable.ic_select_svg);
            }
        });

        layoutView.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelete.dismiss();
            }
        });

        mDelete.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDelete.show();
    }

    /**
     * Removes from mediaItems every entry whose path matches a selected path, ignoring case, then
     * empties the selection and redraws. When the folder ends up empty, onClickBack runs after 400
     * ms to leave the screen.
     */
    private void removeSelectedFromList() {

        Logger.logMessage("notify", "===>>" + selectedPhotos.size());
        Logger.logMessage("notify_al", "===>>" + mediaItems.size());

        for (int i = 0; i < selectedPhotos.size(); i++) {
            for (int j = 0; j < mediaItems.size(); j++) {
                if (selectedPhotos.get(i).getPath().equalsIgnoreCase(mediaItems.get(j).getPath())) {
                    mediaItems.remove(j);
                    // j is stepped back so the entry that shifted into slot j is compared too,
                    // which removes every duplicate path.
                    j--;
                }
            }
        }
        selectedPhotos.clear();

        if (viewMode == 1) {   //grid
            Logger.logMessage("all_photo_loadActivity", "===>>>notifyMainList");
            gridAdapter.notifyDataSetChanged();
        } else if (viewMode == 2) {   //Strag
            staggeredAdapter.notifyDataSetChanged();
        } else {    //List
            listAdapter.notifyDataSetChanged();
        }

        // Set so the next onResume redraws the active adapter as well.
        needsRefresh = true;
        ll_option.setVisibility(View.GONE);

        if (mediaItems.size() == 0) {
            selectAllItem.setIcon(R.drawable.ic_select_svg);
            selectAllItem.setTitle("Select All");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onClickBack();
                }
            }, 400);
        }
    }

    /**
     * Confirms the move into private storage before starting MoveToPrivateTask.
     */
    @OnClick(R.id.tv_private)
    public void onClickPrivate() {

        final AlertDialog mDelete;
        LayoutInflater mInflater = LayoutInflater.from(this);
        View layoutView = mInflater.inflate(R.layout.dialog_encrypt_decrypt_image, null);
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(this);
        mDelete = mBuilder.create();

        MyTextView tv_title = (MyTextView) layoutView.findViewById(R.id.tv_title);
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        int currentColor = typedValue.data;
        tv_title.setBackgroundColor(currentColor);

        mDelete.setView(layoutView);

        layoutView.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelete.dismiss();
                new MoveToPrivateTask().execute();
            }
        });

        layoutView.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDelete.dismiss();
            }
        });

        mDelete.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDelete.show();

        Logger.logMessage("onClickPrivate", "===>>>>");

    }

    @OnClick(R.id.tv_share)
    public void onClickShare() {
        shareSelected();
    }

    /**
     * With exactly one photo selected its path becomes this folder's cover in the saved map; with
     * any other count nothing is saved. Both cases clear the selection and reload the background.
     */
    @OnClick(R.id.tv_cover)
    public void onClickCover() {
        if (selectedPhotos.size() == 1) {
            HashMap<String, String> coverMap = appPrefs.getFolderCover();
            coverMap.put(folderName, selectedPhotos.get(0).path);
            appPrefs.setFolderCover(coverMap);
            Toast.makeText(context, "Set Cover Photo", Toast.LENGTH_SHORT).show();
        }
        clearSelection();
        loadBackgroundImage();
    }

    /**
     * Shares every selected photo in one ACTION_SEND_MULTIPLE intent through a chooser. Each file
     * becomes a content URI from FileProvider, whose authority is the package name plus
     * AppConstants.providerAuthority and must match a provider the app declares; the read-grant
     * flag lets the receiving app open those URIs.
     */
    private void shareSelected() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Here are some Photos.");
        shareIntent.setType("image/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Uri> files = new ArrayList<Uri>();
        for (int i = 0; i < selectedPhotos.size(); i++) {
            File uri = new File(selectedPhotos.get(i).getPath());
            files.add(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + AppConstants.providerAuthority, uri));

        }
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
        startActivity(Intent.createChooser(shareIntent, "Share Photos"));
    }

    /**
     * The stored layout mode is read again because another screen may have changed it; the active
     * adapter is redrawn only when needsRefresh is set, and the cover image is reloaded on every
     * resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewMode = appPrefs.getDefaultLayoutView();

        if (viewMode == 1) {   //grid
            if (needsRefresh) {
                gridAdapter.notifyDataSetChanged();
                Logger.logMessage("all_photo_loadActivity", "===>>>");
            }
        } else if (viewMode == 2) {   //Strag
            if (needsRefresh) {
                staggeredAdapter.notifyDataSetChanged();
            }
        } else {    //List
            if (needsRefresh) {
                listAdapter.notifyDataSetChanged();
            }
        }
        loadBackgroundImage();
    }

    /**
     * Called through DriveHelper.DriveCallback once Drive is connected; it starts the upload of
     * the current selection.
     */
    @Override
    public void onConnected() {
        Logger.logMessage("CONNECTED TO:", "===>>>"+ DriveHelper2.AccountHolder.getAccountName());
        uploadToDrive();
    }

    /**
     * Shows name, path, last-modified date and size of the first selected photo; onClickMore
     * offers it only with exactly one photo selected. Sizes below 1024 KB show in KB, larger ones
     * in MB. Example: 512000 bytes is 500.00 KB, and 3145728 bytes is 3072 KB, so it shows 3.00
     * MB.
     */
    public void showPhotoDetails() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        String imagePath = selectedPhotos.get(0).getPath();


        File file = new File(imagePath);
        try {
            ExifInterface exif = new ExifInterface(String.valueOf(file));
            exif.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
            exif.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            exif.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            exif.getAttribute(ExifInterface.TAG_FILE_SOURCE);
            exif.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION);
            exif.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION);


        } catch (IOException e) {
            e.printStackTrace();
        }

        MyTextView tv_name = (MyTextView) dialog.findViewById(R.id.tv_name);
        MyTextView tv_path = (MyTextView) dialog.findViewById(R.id.tv_path);
        MyTextView tv_size = (MyTextView) dialog.findViewById(R.id.tv_size);
        MyTextView tv_date = (MyTextView) dialog.findViewById(R.id.tv_date);
        MyTextView tv_ok = (MyTextView) dialog.findViewById(R.id.tv_ok);

        // The date shown is the file's last-modified time, formatted as day-month-year.
        Date lastModDate = new Date(file.lastModified());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String date = sdf.format(lastModDate);
        tv_date.setText("Created on : " + date);
        tv_name.setText("Name : " + file.getName());
        tv_path.setText("Path : " + imagePath);

        String size = null;
        DecimalFormat twoDForm = new DecimalFormat("0.00");
        long fileSize = file.length();
        double kilobyte = fileSize / 1024.0;
        double megabyte = kilobyte / 1024;
        if (kilobyte < 1024) {
            size = twoDForm.format(kilobyte) + " KB";

        } else {
            size = twoDForm.format(megabyte) + " MB";
        }
        tv_size.setText("Size : " + size);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

        dialog.show();

    }

    /**
     * Uploads the selection to Drive in the background under
     * root/SafeGallery15/Images/<folderName>, creating any missing folder. Each photo is encrypted
     * to a temporary file, uploaded as application/octet-stream under that file's name, and the
     * temporary file is deleted afterwards. After at least one upload succeeds, a folder thumbnail
     * is saved and, when deleteAfterUpload is set, only the uploaded originals are deleted.
     */
    private void uploadToDrive() {

        new AsyncTask<Void, String, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean success = false;
                String researchFolderGdid = findOrCreateFolder("root", "SafeGallery15");
                String imagesFolderGdid = findOrCreateFolder(researchFolderGdid, "Images");
                if (imagesFolderGdid != null) {
                    String myVideoFolderGdid = findOrCreateFolder(imagesFolderGdid, folderName);
                    if (myVideoFolderGdid != null) {
                        ArrayList<MediaEntry> uploaded = new ArrayList<>();
                        for (int i = 0; i < selectedPhotos.size(); i++) {
                            String encrypted = ImageFileUtils.encryptImageAndGetPath(context, selectedPhotos.get(i).getPath());
                            // A photo that fails to encrypt is skipped and does not change
                            // success.
                            if (encrypted == null) {
                                continue;
                            }
                            File demofile = new File(encrypted);
                            String myDemoFileGdid = DriveHelper.uploadFile(myVideoFolderGdid, demofile.getName(), "application/octet-stream", demofile);
                            Logger.logMessage("upload file id", "===>>>"+myDemoFileGdid);
                            demofile.delete();
                            if (myDemoFileGdid != null) {
                                publishProgress("created my demo file");
                                // set once at least one file has been uploaded
                                success = true;
                                uploaded.add(selectedPhotos.get(i));
                            } else {
                                publishProgress("failed my demo file");
                            }
                        }

                        if (success) {
                            // Runs here in the background because saveFolderThumbnail blocks on
                            // Glide; it uses the first selected photo even if that one was not
                            // among the uploaded files.
                            saveFolderThumbnail(selectedPhotos.get(0).getPath());
                            if (deleteAfterUpload) {
                                for (int i = 0; i < uploaded.size(); i++) {
                                    ImageFileUtils.deleteFile(context, uploaded.get(i).getPath());
                                }
                            }
                        }
                    }
                }
                return success;
            }

            // Looks under rootFolder for a Drive folder with this name and MIME type and uses the
            // "gdid" of the first match, so duplicate names resolve to whichever entry findFiles
            // lists first. With no match a new folder is created, and null means the create
            // failed.
            private String findOrCreateFolder(String rootFolder, String folderName) {
                String gdid = null;
                String result;
                ArrayList<ContentValues> f = DriveHelper.findFiles(rootFolder, folderName, "application/vnd.google-apps.folder");
                if (f.size() > 0) {
                    gdid = f.get(0).getAsString("gdid");
                    result = "found ";
                } else {
                    gdid = DriveHelper.createFolder(rootFolder, folderName);
                    result = "created ";
                }
                publishProgress(gdid != null ? result + folderName : "failed " + folderName);
                return gdid;
            }

            // Progress messages go only to the log; the dialog text is left unchanged.
            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
                Logger.logMessage("onProgressUpdate", "===>>>"+values[0]);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(final Boolean success) {
                super.onPostExecute(success);
                Logger.logMessage("onProgressUpdate", "===>>>DONE");

                // The dialog is dismissed only while the activity is still alive.
                if (!isFinishing()) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                // The result is handled after a delay of 1000 ms: success resets the selection
                // state and either trims the list, in delete mode, or just clears the selection;
                // failure shows a retry toast.
                new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            if (success) {
                                progressDialog.dismiss();
                                Toast.makeText(context, "Successfully Save in Google Drive", Toast.LENGTH_SHORT).show();
                                singleTapEnabled = true;
                                allSelected = false;
                                longPressEnabled = true;
                                operationInProgress = false;

                                if (deleteAfterUpload) {
                                    removeSelectedFromList();
                                } else {

                                    selectedPhotos.clear();

                                    if (viewMode == 1) {   //grid
                                        gridAdapter.notifyDataSetChanged();
                                    } else if (viewMode == 2) {   //Strag
                                        staggeredAdapter.notifyDataSetChanged();
                                    } else {    //List
                                        listAdapter.notifyDataSetChanged();
                                    }

                                    ll_option.setVisibility(View.GONE);
                                }

                                selectAllItem.setTitle("Select All");
                                selectAllItem.setIcon(R.drawable.ic_select_svg);
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(context, "Please try again... ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, 1000);
            }
        }.execute();
    }
}
