/*
 * Shows one folder's videos, received as JSON in the launching intent, in a RecyclerView that
 * switches among a three-column grid, a two-column staggered grid and a list, with a muted looping
 * cover video behind the collapsing toolbar. The adapters' listener callbacks add to and remove
 * from selectedItems, and public static flags record the select-all state. The option bar and
 * menus act on that selection: share, delete, move or copy through a folder picker, move to the
 * private area, set as cover, show details, or upload to Google Drive. Slow work runs in
 * AsyncTasks whose onPostExecute updates the list and resets the selection. A Drive upload waits
 * for an account choice and the onConnected callback.
 */
package com.raltavio.safegallery.activity;

import android.Manifest;
import android.accounts.AccountManager;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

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
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.media.MediaEntry;
import app.media.UserProfile;
import app.media.VideoItem;
import app.ads.DailyStatusTask;

import promo.core.PromoHelper;
import promo.callback.AdsLoadListener;
import promo.callback.BannerCallback;
import promo.view.AdView2;
import promo.view.PathsCallback;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.AllVideoListAdapter;
import com.raltavio.safegallery.adapter.AllVideoListStragViewAdaper;
import com.raltavio.safegallery.adapter.AllVideoListViewAdapter;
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
import com.facebook.ads.AdView;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class AllVideoLoadActivity extends AppCompatActivity implements AllVideoListAdapter.VideoSelectionListener,
        AllVideoListStragViewAdaper.StragVideoSelectionListener, AllVideoListViewAdapter.OnVideoSelectListener,
        DriveHelper.DriveCallback {
    /**
     * True only between selectAll and the next reset. Every place in this class that ends a
     * selection sets it back to false. Because it is static, its value outlives this activity
     * instance.
     */
    public static boolean selectALL;
    /**
     * In each assignment in this class, selectALLbool is the inverse of selectALL, and
     * isSelectable follows selectALLbool, so the three always move as one group.
     */
    public static boolean selectALLbool = true;
    /**
     * Set to true when entries leave or join allVideos, so onResume notifies the current adapter.
     * Move and copy results set it to false because their tasks refresh the list themselves.
     */
    public static boolean refreshList = false;
    public static boolean isSelectable = true;
    /**
     * Parsed from the "all_videos" extra in onCreate and handed to all three adapters.
     * removeSelectedItems and the request 12 result edit this list in place, and the current
     * adapter is notified afterwards. Static, so it is shared at class level.
     */
    public static ArrayList<VideoItem> allVideos;
    /**
     * Loader for the custom promo banner. loadCustomBanner replaces it with a fresh instance on
     * each call.
     */
    public promo.view.AdLoader banner = new promo.view.AdLoader();
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_back_image)
    VideoView iv_back_image;
    @BindView(R.id.rv_all_video)
    RecyclerView rv_all_video;
    @BindView(R.id.iv_more)
    ImageView iv_more;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsing_toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.ll_option)
    LinearLayout ll_option;
    @BindView(R.id.iv_option_back)
    ImageView iv_option_back;
    @BindView(R.id.rl_option_toolbar)
    RelativeLayout rl_option_toolbar;
    Context context;
    AdLoader adLoader;
    FrameLayout fl_adplaceholder;
    MenuItem listMenuItem, gridMenuItem, selectAllMenuItem, unselectAllMenuItem, staggeredMenuItem, privateMenuItem;
    /**
     * The current selection, in the order the items were picked. selectPosition appends without
     * checking for duplicates, and selectAll replaces the contents with every video. Share,
     * delete, move, copy, cover, details and upload all read it.
     */
    ArrayList<VideoItem> selectedItems = new ArrayList<VideoItem>();
    /**
     * Its path is added to allVideos when request code 12 returns RESULT_OK.
     */
    File pendingFile;
    SettingsDatabase adConfig;
    AllVideoListViewAdapter listAdapter;
    AllVideoListAdapter gridAdapter;
    AllVideoListStragViewAdaper staggeredAdapter;
    /**
     * viewMode 1 is the grid, 2 the staggered grid, and any other value the list; the list menu
     * writes 3. removePos comes from the "select_pos" extra, defaults to -1, and is forwarded to
     * the folder picker as "remove_pos".
     */
    int viewMode = 1, removePos;
    private GoogleApiClient googleApiClient;
    ProgressDialog progressDialog;
    /**
     * deleteAfterUpload is set by the keep or delete buttons of the cloud dialog. It is read both
     * in the background upload and in the delayed follow-up.
     */
    boolean uploading, deleteAfterUpload = false;
    /**
     * Ad container R.id.adView. onCreate looks it up before loadBannerAd, so each ad path can
     * write into it.
     */
    LinearLayout layout;
    AppPreferences appSettings;
    /**
     * From the "folder_name" extra. It keys the cover map, names the Drive subfolder and names the
     * thumbnail file.
     */
    String folderName;

    /**
     * A cover path stored for this folder wins; without one, the first entry of allVideos plays,
     * so this needs at least one video when no cover is stored. Playback starts in onPrepared
     * because the player must be prepared first. There it loops with both volumes at 0.
     */
    private void playBackgroundVideo() {
        if (appSettings.getFolderVideoCover().get(folderName) == null) {
            iv_back_image.setVideoURI(Uri.fromFile(new File(allVideos.get(0).videoPath)));
            iv_back_image.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(0, 0);
                    iv_back_image.start();
                }
            });
        } else {
            // The cover path is written by onClickCover and used here as stored.
            iv_back_image.setVideoURI(Uri.fromFile(new File(appSettings.getFolderVideoCover().get(folderName))));
            iv_back_image.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.setLooping(true);
                    mediaPlayer.setVolume(0, 0);
                    iv_back_image.start();
                }
            });
        }
    }

    /**
     * Sends every selected video in one ACTION_SEND_MULTIPLE intent. Each file becomes a content
     * Uri through FileProvider, with an authority of the package name followed by
     * AppConstants.providerAuthority. The read-grant flag lets the receiving app open those Uris.
     */
    private void shareImages() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT,
                "Here are some Photos.");
        shareIntent.setType("video/*");
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        ArrayList<Uri> imageUris = new ArrayList<Uri>();
        for (int i = 0; i < selectedItems.size(); i++) {
            File fileIn = new File(selectedItems.get(i).videoPath);
            Uri u = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName()
                    + AppConstants.providerAuthority, fileIn);
            imageUris.add(u);
        }
        // The whole Uri list goes in as one parcelable extra, and the chooser lets the user pick
        // the target app.
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
        startActivity(Intent.createChooser(shareIntent, "Share Photos"));
    }

    /**
     * Clears the selection list, sets selected to false on each item, resets the three static
     * flags, refreshes the adapter for the current mode and hides the option bar. The menu items
     * are left to the caller.
     */
    private void unselectAll() {
        selectedItems.clear();
        Logger.logMessage("unSelectAllImage", "===>>>" + selectedItems.size());
        for (int i = 0; i < allVideos.size(); i++) {
            allVideos.get(i).selected = false;
        }
        selectALL = false;
        selectALLbool = true;
        isSelectable = true;
        if (viewMode == 1) {
            gridAdapter.notifyDataSetChanged();
        } else if (viewMode == 2) {
            staggeredAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
        ll_option.setVisibility(View.GONE);
    }

    /**
     * DriveHelper2 is initialised first in both branches. Without a signed-in account, an account
     * picker limited to the "com.google" type opens with request code 401, and onActivityResult
     * continues from there. Otherwise the progress dialog shows and DriveHelper.connect runs,
     * after which onConnected starts the upload.
     */
    private void startDriveUpload() {
        DriveHelper2.init(this);
        if (!DriveHelper.isSignedIn(this)) {
            startActivityForResult(AccountPicker.newChooseAccountIntent(null, null,
                    new String[]{"com.google"}, true, null, null, null,
                    null), 401);
        } else {
            progressDialog.setMessage("Uploading File...");
            progressDialog.show();
            DriveHelper.connect();
        }
    }

    /**
     * Builds an AdMob native ad request for the given unit id. When an ad arrives, list_banner_ads
     * is inflated and filled, and it replaces whatever p_layout held, making the container
     * visible. The failure callback is empty, so on failure the container keeps its earlier state.
     */
    private void loadNativeAd(final Context context, final LinearLayout p_layout, AdLoader adLoader,
                              String admobId) {
        AdLoader.Builder builder = new AdLoader.Builder(context, admobId);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                UnifiedNativeAdView adView =
                        (UnifiedNativeAdView) ((LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE))
                                .inflate(R.layout.list_banner_ads, null);
                populateNativeAdView(unifiedNativeAd, adView);
                p_layout.setVisibility(View.VISIBLE);
                p_layout.removeAllViews();
                p_layout.addView(adView);
                adView.bringToFront();
                p_layout.invalidate();
            }
        });
        // Video assets of the native ad start muted.
        VideoOptions.Builder builder2 = new VideoOptions.Builder();
        builder2.setStartMuted(true);
        VideoOptions options = builder2.build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(options);
        adOptions.setAdChoicesPlacement(3);
        builder.withNativeAdOptions(adOptions.build());
        builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
            }
        });
        adLoader = builder.build();
        AdRequest.Builder request = new AdRequest.Builder();
        // Each request registers the device id from the device_test_id string resource as a test
        // device.
        request.addTestDevice(context.getResources().getString(R.string.device_test_id));
        adLoader.loadAd(request.build());
    }

    /**
     * Registers each asset view with the ad view before setNativeAd, so the SDK knows which views
     * belong to the ad. It then fills headline, body and call to action. A missing icon is hidden
     * with GONE, while a missing price or star rating uses INVISIBLE, so those two keep their
     * space in the layout.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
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
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * The ad view is added to the container at once. onAdLoaded clears the container and adds the
     * view again as its only child, and onError empties and hides it. The catch blocks only print
     * stack traces, so a failing ad leaves the screen running without a banner.
     */
    private void loadFacebookBanner(String id) {
        AdSettings.addTestDevice(getResources().getString(R.string.fb_test_id));
        try {
            AdView adView = new AdView(this, id, AdSize.BANNER_HEIGHT_50);
            layout = findViewById(R.id.adView);
            layout.addView(adView);
            AdListener adListener = new AdListener() {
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
            };
            adView.setAdListener(adListener);
            adView.loadAd();
        } catch (LinkageError e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AdHelper.pickAdSource yields a pair: source[0] selects the branch and source[1] is the unit
     * id used there. Null falls back to an AdMob native ad with the admob_banner string. A name
     * outside the four cases loads nothing and leaves the container as the layout defines it.
     */
    private void loadBannerAd() {
        SharedPreferences sharedPreferences = getSharedPreferences("home", MODE_PRIVATE);
        String[] source = AdHelper.pickAdSource(adConfig, "Banner_All", sharedPreferences,
                "banner");
        if (source != null) {
            switch (source[0]) {
                case "Google":
                    loadNativeAd(context, layout, adLoader, source[1]);
                    break;
                case "Facebook":
                    loadFacebookBanner(source[1]);
                    break;
                case "CUSTOM":
                    try {
                        // The first load only checks that entries are present; loadCustomBanner
                        // then loads again with a new loader and does the binding.
                        banner.loadAds(context, true, ImageFileUtils.entries, new AdsLoadListener() {
                            @Override
                            public void onSuccess(ArrayList<String> entries, final int i) {
                                try {
                                    if (entries != null) {
                                        if (entries.size() > 0) {
                                            loadCustomBanner(layout);
                                        }
                                    }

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
                // The container is shown before the load. If the AdHelper banner fails, the custom
                // banner is tried in the same container.
                case "G_Banner":
                    layout.setVisibility(View.VISIBLE);
                    AdHelper.loadBannerAd(this, source[1], layout, new BannerCallback() {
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
            loadNativeAd(this, layout, adLoader, getString(R.string.admob_banner));
        }
    }

    /**
     * The background step makes sure of the chain root, SafeGallery15, Video and then folderName,
     * creating folders as needed. It then uploads an encrypted temporary copy of each selected
     * video. The result is true if at least one upload returned a file id. onPostExecute turns
     * that into the success or retry path.
     */
    private void uploadSelectedToDrive() {
        AsyncTask<Void, String, Boolean> myTask = new AsyncTask<Void, String, Boolean>() {
            protected void onPreExecute() {
                super.onPreExecute();
            }

            protected Boolean doInBackground(Void... params) {
                boolean isUploaded = false;
                ArrayList<String> uploadedPaths = new ArrayList<String>();

                String safeGalleryFolderId = getOrCreateFolder("root", "SafeGallery15");
                String videoFolderId = getOrCreateFolder(safeGalleryFolderId, "Video");
                if (videoFolderId != null) {
                    String targetFolderId = getOrCreateFolder(videoFolderId, folderName);
                    if (targetFolderId != null) {
                        for (int i = 0; i < selectedItems.size(); i++) {
                            // A video that fails to encrypt yields null and is skipped, so one
                            // failure does not stop the rest.
                            String encrypted = ImageFileUtils.encryptImageAndGetPath(context,
                                    selectedItems.get(i).videoPath);
                            if (encrypted == null) {
                                continue;
                            }
                            File file = new File(encrypted);
                            // The encrypted copy is uploaded as generic binary under its own file
                            // name.
                            String demoFileId = DriveHelper.uploadFile(targetFolderId, file.getName(),
                                    "application/octet-stream", file);
                            Logger.logMessage("upload file id", "===>>>" + demoFileId);
                            // The temporary encrypted copy is deleted whether or not the upload
                            // returned an id.
                            file.delete();

                            if (demoFileId != null) {
                                publishProgress("created my demo file");
                                // Set once DriveHelper returned a file id, so a run where every
                                // upload failed does not count as uploaded.
                                isUploaded = true;
                                uploadedPaths.add(selectedItems.get(i).videoPath);
                            } else {
                                publishProgress("failed my demo file");
                            }
                        }
                        // The folder thumbnail is taken from the first selected video, whichever
                        // uploads succeeded. Only paths that actually uploaded are deleted when
                        // deleteAfterUpload is set.
                        if (isUploaded) {
                            saveThumbnail(selectedItems.get(0).videoPath);
                            if (deleteAfterUpload) {
                                for (int i = 0; i < uploadedPaths.size(); i++) {
                                    ImageFileUtils.deleteFile(context, uploadedPaths.get(i));
                                }
                            }
                        }
                    }
                }
                return isUploaded;
            }

            // The folder mime type marks a Drive folder, and findFiles matches on parent, name
            // and this type.
            private String getOrCreateFolder(String parent, String name) {
                // The first match from findFiles is used, and its id is read from the "gdid"
                // value. With no match, createFolder is tried. The progress message follows the
                // outcome; for example, an existing "Video" folder gives "found Video", and a null
                // id gives "failed Video".
                String id = null;
                String info = "";
                String type = "application/vnd.google-apps.folder";
                ArrayList<ContentValues> d_list = DriveHelper.findFiles(parent, name, type);
                if (d_list.size() > 0) {
                    ContentValues vals = d_list.get(0);
                    id = vals.getAsString("gdid");
                    info = "found ";
                } else {
                    id = DriveHelper.createFolder(parent, name);
                    info = "created ";
                }
                if (id != null) {
                    info += name;
                } else {
                    info = "failed " + name;
                }
                publishProgress(info);
                return id;
            }

            // Runs on the main thread. The first dismiss is skipped when the activity is finishing
            // or the dialog is not showing.
            protected void onPostExecute(final Boolean success) {
                super.onPostExecute(success);
                Logger.logMessage("onProgressUpdate", "===>>>DONE");
                if (!isFinishing() && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // The follow-up runs one second later. On false it shows the retry toast and the
                // selection is left as it was.
                    Handler mainHandler = new Handler();
                    // Runs one second after the task ends. On success it resets the static flags,
                    // then either drops the uploaded entries from the list or only clears the
                    // selection.
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (success) {
                                progressDialog.dismiss();
                                Toast.makeText(context, "Successfully Save in Google Drive", Toast.LENGTH_SHORT).show();
                                selectALL = false;
                                selectALLbool = true;
                                isSelectable = true;
                                uploading = false;
                                // With deleteAfterUpload the uploaded files were already deleted in
                                // the background, so the entries also leave the list. Otherwise only
                                // the selection is cleared.
                                if (deleteAfterUpload) {
                                    removeSelectedItems();
                                } else {
                                    selectedItems.clear();
                                    if (viewMode == 1) {
                                        gridAdapter.notifyDataSetChanged();
                                    } else if (viewMode == 2) {
                                        staggeredAdapter.notifyDataSetChanged();
                                    } else {
                                        listAdapter.notifyDataSetChanged();
                                    }
                                    ll_option.setVisibility(View.GONE);
                                }
                                // Puts the select-all menu item back to its idle title and icon
                                // after a successful upload.
                                selectAllMenuItem.setTitle("Select All");
                                selectAllMenuItem.setIcon(R.drawable.ic_select_svg);
                            } else {
                                progressDialog.dismiss();
                                Toast.makeText(context, "Please try again... ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                    mainHandler.postDelayed(runnable, 1000);

            }

            // Progress strings from publishProgress are only logged, using the first argument.
            protected void onProgressUpdate(String... updates) {
                super.onProgressUpdate(updates);
                Logger.logMessage("onProgressUpdate", "===>>>" + updates[0]);
            }
        };
        myTask.execute();
    }

    /**
     * Removes from allVideos each entry whose path matches a selected path, ignoring case. For
     * example, with [a, b, c] and b selected, i=2 keeps c, i=1 removes b and i=0 keeps a. It then
     * clears the selection, refreshes the current adapter and marks refreshList.
     */
    private void removeSelectedItems() {
        // walk backwards so removals do not shift entries still to be checked
        for (int i = allVideos.size() - 1; i >= 0; i--) {
            for (int j = 0; j < selectedItems.size(); j++) {
                if (allVideos.get(i).videoPath.equalsIgnoreCase(selectedItems.get(j).videoPath)) {
                    allVideos.remove(i);
                    break;
                }
            }
        }
        selectedItems.clear();
        if (viewMode == 1) {
            gridAdapter.notifyDataSetChanged();
        } else if (viewMode == 2) {
            staggeredAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
        refreshList = true;
        ll_option.setVisibility(View.GONE);
        // An emptied folder resets the select-all item and, 400 ms later, closes the screen
        // through onClickBack with RESULT_OK.
        if (allVideos.size() == 0) {
            selectAllMenuItem.setIcon(R.drawable.ic_select_svg);
            selectAllMenuItem.setTitle("Select All");
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onClickBack();
                }
            }, 400);
        }
    }

    /**
     * Copies every video into the selection, marks each item selected, sets the select-all flag
     * state, refreshes the current adapter and shows the option bar. The menu swap from select-all
     * to unselect-all happens in onOptionsItemSelected.
     */
    private void selectAll() {
        selectedItems.clear();
        selectedItems.addAll(allVideos);
        Logger.logMessage("selectAllImages", "===>>>" + selectedItems.size());
        for (int i = 0; i < allVideos.size(); i++) {
            allVideos.get(i).selected = true;
        }
        selectALL = true;
        selectALLbool = false;
        isSelectable = false;
        if (viewMode == 1) {
            gridAdapter.notifyDataSetChanged();
        } else if (viewMode == 2) {
            staggeredAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
        ll_option.setVisibility(View.VISIBLE);
    }

    /**
     * Uses a new loader on each call. On success it binds the entry at index i of
     * ImageFileUtils.entries into a new AdView2. The view is appended to p_layout, not swapped in,
     * and the container turns visible with a white background.
     */
    protected void loadCustomBanner(final LinearLayout p_layout) {
        banner = new promo.view.AdLoader();
        banner.loadAds(context, true, ImageFileUtils.entries, new AdsLoadListener() {
            @Override
            public void onSuccess(ArrayList<String> entries, final int i) {
                if (entries != null) {
                    AdView2 adView = new AdView2(context);
                    adView.bind(ImageFileUtils.entries.get(i));
                    p_layout.addView(adView);
                    p_layout.setVisibility(View.VISIBLE);
                    p_layout.setBackgroundColor(Color.WHITE);
                    // When the bound ad reports paths and the network is available, the first path
                    // is passed to a DailyStatusTask.
                    adView.bind(new PathsCallback() {
                        @Override
                        public void onPaths(String... strings) {
                            if (PromoHelper.isNetworkAvailable(context)) {
                                DailyStatusTask ff = new DailyStatusTask();
                                ff.execute(strings[0]);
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
     * Drops the progress dialog first. A resolvable failure starts its resolution with request
     * code 402, and a RESULT_OK for 402 in onActivityResult reconnects.
     */
    @Override
    public void onConnectionFailed(ConnectionResult p0) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (p0 != null && p0.hasResolution()) {
            try {
                p0.startResolutionForResult(this, 402);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Public so other classes can show the option bar; selectPosition itself does not show it.
     */
    public void showOptionBar() {
        ll_option.setVisibility(View.VISIBLE);
    }

    /**
     * Removes every selection entry whose path matches, ignoring case. The i-- keeps the loop from
     * skipping the element that slides into the removed slot; for example, with [x, X] and path
     * "x", both entries go. An emptied selection resets the flags and menu item and hides the
     * option bar.
     */
    @Override
    public void deselectPath(String path) {
        for (int i = 0; i < selectedItems.size(); i++) {
            if (path.equalsIgnoreCase(selectedItems.get(i).videoPath)) {
                selectedItems.remove(i);
                i--;
            }
        }
        if (viewMode == 1) {
            gridAdapter.notifyDataSetChanged();
        } else if (viewMode == 2) {
            staggeredAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
        if (selectedItems.size() == 0) {
            selectALL = false;
            selectALLbool = true;
            isSelectable = true;
            selectAllMenuItem.setIcon(R.drawable.ic_select_svg);
            selectAllMenuItem.setTitle("Select All");
            ll_option.setVisibility(View.GONE);
        }
    }

    /**
     * Appends allVideos[position] to the selection and refreshes the current adapter. A position
     * outside the list is not checked here.
     */
    @Override
    public void selectPosition(int position) {
        selectedItems.add(allVideos.get(position));
        if (viewMode == 1) {
            gridAdapter.notifyDataSetChanged();
        } else if (viewMode == 2) {
            staggeredAdapter.notifyDataSetChanged();
        } else {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes a PNG thumbnail for this folder under external storage at
     * Android/data/<package>/cache/thumbnail/video/<folderName>.png. Glide decodes the video at no
     * more than 500 by 500, and submit().get() blocks, so this must run off the main thread, as it
     * does from doInBackground. Every path returns true, including failures.
     */
    public boolean saveThumbnail(String path) {
        try {
            File fthumb = new File(Environment.getExternalStorageDirectory(), "/Android/data/" + context.getPackageName() + "/cache/thumbnail/video");
            if (!fthumb.exists()) {
                fthumb.mkdirs();
            }
            File imagePath = new File(fthumb, folderName + ".png");
            // An existing non-empty thumbnail is kept, so the folder keeps the image from its first
            // successful upload, not the latest one.
            if (imagePath.exists() && imagePath.length() > 0) {
                // An existing non-empty file short-circuits the whole method before any decoding.
                return true;
            }
            imagePath.createNewFile();
            FileOutputStream stream = new FileOutputStream(imagePath);
            boolean saved = false;
            try {
                RequestOptions options = new RequestOptions();
                options = options.override(500, 500);
                RequestBuilder<Bitmap> re = Glide.with(context).asBitmap().apply(options);
                re.load("file://" + path);
                Bitmap bmpThumb;
                bmpThumb = re.submit().get();
                // PNG is lossless, so the quality value 100 has no effect on the output.
                saved = bmpThumb.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } finally {
                // The stream is closed in every case, and a file left without a completed compress
                // is removed, so a later call tries again instead of finding an empty file.
                stream.close();
                if (!saved) {
                    imagePath.delete();
                }
            }
            Logger.logMessage("folder image thubnail", "===>>>save");
        } catch (Exception e) {
            return true;
        }
        return true;
    }

    /**
     * The upload starts only from here, after DriveHelper reports the connection.
     */
    @Override
    public void onConnected() {
        Logger.logMessage("CONNECTED TO:", "===>>>" + DriveHelper2.AccountHolder.getAccountName());
        uploadSelectedToDrive();
    }

    /**
     * Sends the whole list as JSON in "al_video", with "pos" as the index into that list and
     * "isPrivate" false, to VideoPlayActivity.
     */
    public void playVideo(int positionSelect) {
        String data = new Gson().toJson(allVideos);
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("al_video", data);
        intent.putExtra("pos", positionSelect);
        intent.putExtra("isPrivate", false);
        startActivity(intent);
    }

    /**
     * Codes 201 and 202 come back from the folder picker with "select_folder" and start the move
     * or copy task. Code 12 appends pendingFile. Code 203 closes this screen when "isOverActivity"
     * is true. Codes 401 and 402 continue the Drive upload. Any other code, or a result other than
     * RESULT_OK, falls into the last branch and returns.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 201 && resultCode == RESULT_OK) {
            refreshList = false;
            new MoveToFolderTask(data.getStringExtra("select_folder")).execute();
        } else if (requestCode == 202 && resultCode == RESULT_OK) {
            refreshList = false;
            new CopyToFolderTask(data.getStringExtra("select_folder")).execute();
        } else if (requestCode == 12 && resultCode == RESULT_OK) {
            refreshList = true;
            // The new file is passed to the media scanner before it joins the list.
            ImageFileUtils.scanFile(context, pendingFile.getAbsolutePath());
            VideoItem videoItem = new VideoItem();
            videoItem.videoPath = pendingFile.getAbsolutePath();
            allVideos.add(videoItem);
        } else if (requestCode == 203 && resultCode == RESULT_OK) {
            boolean isOVer = data.getBooleanExtra("isOverActivity", false);
            refreshList = false;
            if (isOVer) {
                onClickBack();
            }
        } else {
            // A successful 402 (connection-failure resolution) goes straight to connect. A
            // successful 401 (account picker) first stores the chosen account and then connects
            // only if DriveHelper reports a sign-in. Everything else returns here.
            if (!(requestCode == 402 && resultCode == RESULT_OK)) {
                if (!(requestCode == 401 && resultCode == RESULT_OK)) {
                    return;
                }
                if (data != null) {
                    String accountName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        UserProfile profile = new UserProfile();
                        // "authAccount" is the value of AccountManager.KEY_ACCOUNT_NAME, so this
                        // reads the same extra as the null check above. It is kept both in app
                        // preferences and in DriveHelper2.
                        profile.userName = data.getStringExtra("authAccount");
                        appSettings.setUserEmail(profile);
                        DriveHelper2.AccountHolder.setAccountName(data.getStringExtra("authAccount"));
                    }
                }
                if (!DriveHelper.isSignedIn(this)) {
                    return;
                }
            }
            progressDialog.setMessage("Uploading File...");
            progressDialog.show();
            DriveHelper.connect();
        }

    }

    /**
     * Bound to the option bar's back button, and also called when the list empties or a 203 result
     * asks to close. Unlike onBackPressed, it does not store viewMode before finishing.
     */
    @OnClick(R.id.iv_option_back)
    public void onClickBack() {
        selectALL = false;
        selectALLbool = true;
        isSelectable = true;
        selectedItems.clear();
        setResult(RESULT_OK, getIntent());
        finish();
    }

    /**
     * Back unwinds in stages: if all items are selected, it clears the select-all flags and
     * refreshes; otherwise, if the option bar is visible, it hides the bar; otherwise it stores
     * viewMode and finishes with RESULT_OK. After either of the first two stages, the select-all
     * item returns to its idle title and icon.
     */
    @Override
    public void onBackPressed() {
        if (selectALL) {
            selectALL = false;
            selectALLbool = true;
            isSelectable = true;
            if (viewMode == 1) {
                gridAdapter.notifyDataSetChanged();
            } else if (viewMode == 2) {
                staggeredAdapter.notifyDataSetChanged();
            } else {
                listAdapter.notifyDataSetChanged();
            }
        } else if (ll_option.isShown()) {
            ll_option.setVisibility(View.GONE);
        } else {
            appSettings.setDefaultLayoutView(viewMode);
            setResult(RESULT_OK, getIntent());
            finish();
            return;
        }
        selectAllMenuItem.setTitle("Select All");
        selectAllMenuItem.setIcon(R.drawable.ic_select_svg);
    }

    /**
     * Cover and info read selectedItems.get(0), so they are offered only when exactly one video is
     * selected. Move and copy stay available for any selection size.
     */
    @OnClick(R.id.iv_more)
    public void onClickMore() {
        PopupMenu popupMenu = new PopupMenu(context, iv_more);
        popupMenu.getMenuInflater().inflate(R.menu.image_more_option, popupMenu.getMenu());
        if (selectedItems.size() == 1) {
            popupMenu.getMenu().findItem(R.id.opt_cover).setVisible(true);
            popupMenu.getMenu().findItem(R.id.opt_info).setVisible(true);
        } else {
            popupMenu.getMenu().findItem(R.id.opt_cover).setVisible(false);
            popupMenu.getMenu().findItem(R.id.opt_info).setVisible(false);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.opt_move:
                        onClickMove();
                        break;
                    case R.id.opt_copy:
                        onClickCopy();
                        break;
                    case R.id.opt_cover:
                        onClickCover();
                        break;
                    case R.id.opt_info:
                        showDetails();
                        break;
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @OnClick(R.id.iv_option_share)
    public void onClickShare() {
        shareImages();
    }

    /**
     * Asks for confirmation first. OK deletes each selected file on the main thread, then removes
     * the selected entries from the list and resets the selection state. The list is updated
     * without checking what deleteFile returned.
     */
    @OnClick(R.id.iv_option_delete)
    public void onClickDelete() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete, null);
        MyTextView tv_msg = (MyTextView) view.findViewById(R.id.tv_msg);
        tv_msg.setText("Are you sure you want to delete " + selectedItems.size() + "file?");
        MyTextView tv_title = (MyTextView) view.findViewById(R.id.tv_title);

        TypedValue typedValue = new TypedValue();
        Context context = this;
        Resources.Theme theme = context.getTheme();
        // The title background takes the theme's colorPrimary, which resolveAttribute writes into
        // typedValue.data.
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setView(view);
        view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Logger.logMessage("onClickDelete", "===>>>" + selectedItems.size());
                // Runs through the selection before removeSelectedItems clears it, so the list
                // must not be cleared first.
                for (int i = 0; i < selectedItems.size(); i++) {
                    ImageFileUtils.deleteFile(context, selectedItems.get(i).videoPath);
                }
                selectALL = false;
                selectALLbool = true;
                isSelectable = true;
                uploading = false;
                removeSelectedItems();
                selectAllMenuItem.setTitle("Select All");
                selectAllMenuItem.setIcon(R.drawable.ic_select_svg);

            }
        });
        view.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();

    }

    /**
     * Each original is encrypted into the private area and, once encrypted, deleted. The task reports
     * true no matter what each call did, so the list is always updated afterwards.
     */
    class MoveToPrivateTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * encryptVideo runs first, and a non-null result is required before the original is
         * deleted.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (ImageFileUtils.encryptVideo(context, selectedItems.get(i).videoPath) != null) {
                    ImageFileUtils.deleteFile(context, selectedItems.get(i).videoPath);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                removeSelectedItems();
                Toast.makeText(context, "Move vidoe into Private Folder", Toast.LENGTH_SHORT).show();
            }
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        /**
         * The progress dialog is shown before doInBackground starts and is dismissed in
         * onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage(getString(R.string.prog_move_private));
            progressDialog.show();

        }
    }

    /**
     * Opened from the private menu action. OK dismisses the dialog and starts MoveToPrivateTask,
     * and cancel only closes the dialog.
     */
    public void onClickPrivate() {
        Logger.logMessage("onClickPrivate", "===>>>>");
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_encrypt_decrypt_image, null);
        MyTextView tv_title = (MyTextView) view.findViewById(R.id.tv_title);

        TypedValue typedValue = new TypedValue();
        Context context = this;
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
        tv_title.setBackgroundColor(typedValue.data);

        dialog.setView(view);
        view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MoveToPrivateTask movePrivateAsyn = new MoveToPrivateTask();
                movePrivateAsyn.execute();
            }
        });
        view.findViewById(R.id.bt_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();


    }

    /**
     * Needs INTERNET and ACCESS_NETWORK_STATE. If they are missing, it requests them with code 5,
     * and onRequestPermissionsResult starts the upload directly once all are granted. With nothing
     * selected, a toast explains this. Without a network connection, it returns without any
     * message.
     */
    @OnClick(R.id.iv_option_cloud)
    public void onClickcloud() {
        String[] list_permissions;
        list_permissions = new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

        if (!ImageFileUtils.hasPermissions(context, list_permissions))
            ActivityCompat.requestPermissions(this, list_permissions, 5);
        else {
            if (selectedItems.size() > 0) {
                if (!ImageFileUtils.isNetworkConnected(context)) {
                    return;
                }
                Logger.logMessage("cloud", "====>>>>");
                View view = LayoutInflater.from(context).inflate(R.layout.dialog_cloud, null);
                MyTextView tv_msg = (MyTextView) view.findViewById(R.id.tv_msg);
                MyTextView tv_title = (MyTextView) view.findViewById(R.id.tv_title);

                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = context.getTheme();
                theme.resolveAttribute(R.attr.colorPrimary, typedValue, true);
                tv_title.setBackgroundColor(typedValue.data);

                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                dialog.setView(view);
                // Keep uploads and leaves the originals. Delete sets deleteAfterUpload, so the
                // originals of successful uploads are deleted after the upload.
                view.findViewById(R.id.bt_keep).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        deleteAfterUpload = false;
                        startDriveUpload();
                    }
                });
                view.findViewById(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        deleteAfterUpload = true;
                        startDriveUpload();
                    }
                });
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

            } else {
                Toast.makeText(context, "" + getString(R.string.tost_no_upload), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * Copies each selected video into targetFolder. Originals stay, so onPostExecute clears only
     * the selection and leaves the list entries. The copy results are not checked, and the task
     * always reports true.
     */
    class CopyToFolderTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * The folder path returned by the picker as "select_folder" for request code 202.
         */
        String targetFolder;

        public CopyToFolderTask(String targetFolder) {
            this.targetFolder = targetFolder;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            for (int i = 0; i < selectedItems.size(); i++) {
                Logger.logMessage("MoveToPrivateAsyn", "imageDetalisArrayList====>>" + selectedItems.get(i).videoPath);
                ImageFileUtils.copyFile(context, selectedItems.get(i).videoPath, targetFolder);
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Resets the selection flags and bar state, matching the other tasks, because the list
            // itself has not changed.
            if (aBoolean) {
                selectALL = false;
                selectALLbool = true;
                isSelectable = true;
                uploading = false;
                selectedItems.clear();
                if (viewMode == 1) {
                    gridAdapter.notifyDataSetChanged();
                } else if (viewMode == 2) {
                    staggeredAdapter.notifyDataSetChanged();
                } else {
                    listAdapter.notifyDataSetChanged();
                }
                ll_option.setVisibility(View.GONE);
                selectAllMenuItem.setTitle("Select All");
                selectAllMenuItem.setIcon(R.drawable.ic_select_svg);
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
     * Copies each selected video to targetFolder and deletes the original only after a non-null
     * copy result. onPostExecute then drops the selected entries from the list.
     */
    class MoveToFolderTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * The folder path returned by the picker as "select_folder" for request code 201.
         */
        String targetFolder;

        public MoveToFolderTask(String targetFolder) {
            this.targetFolder = targetFolder;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            for (int i = 0; i < selectedItems.size(); i++) {
                // A video whose copy failed is kept.
                if (ImageFileUtils.copyFile(context, selectedItems.get(i).videoPath, targetFolder) != null) {
                    ImageFileUtils.deleteFile(context, selectedItems.get(i).videoPath);
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                selectALL = false;
                selectALLbool = true;
                isSelectable = true;
                uploading = false;
                removeSelectedItems();
                selectAllMenuItem.setTitle("Select All");
                selectAllMenuItem.setIcon(R.drawable.ic_select_svg);
                Toast.makeText(context, "Move images into another folder", Toast.LENGTH_SHORT).show();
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
     * Opens the folder picker with request code 201, which onActivityResult turns into a
     * MoveToFolderTask. removePos goes along as "remove_pos".
     */
    public void onClickMove() {
        Intent i = new Intent(context, MoveToVidoeFolderListActivity.class);
        i.putExtra("remove_pos", removePos);
        startActivityForResult(i, 201);
    }

    /**
     * Same picker as move, but request code 202 leads to a CopyToFolderTask.
     */
    public void onClickCopy() {
        Intent i = new Intent(context, MoveToVidoeFolderListActivity.class);
        i.putExtra("remove_pos", removePos);
        startActivityForResult(i, 202);
    }

    /**
     * Stores the single selected video as this folder's cover in preferences. It then rebuilds all
     * three adapters on allVideos and attaches the one for the current mode. playBackgroundVideo
     * switches the header to the new cover at once, and unselectAll ends the selection.
     */
    public void onClickCover() {
        HashMap<String, String> folderCover = appSettings.getFolderVideoCover();
        folderCover.put(folderName, selectedItems.get(0).videoPath);
        appSettings.setFolderVideoCover(folderCover);
        Toast.makeText(context, "set Cover", Toast.LENGTH_SHORT).show();
        gridAdapter = new AllVideoListAdapter(context, allVideos);
        listAdapter = new AllVideoListViewAdapter(context, allVideos);
        staggeredAdapter = new AllVideoListStragViewAdaper(context, allVideos);
        if (viewMode == 1) {
            rv_all_video.setAdapter(gridAdapter);
        } else if (viewMode == 2) {
            rv_all_video.setAdapter(staggeredAdapter);
        } else {
            rv_all_video.setAdapter(listAdapter);
        }
        playBackgroundVideo();
        unselectAll();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The context and preferences are set before setTheme, and setTheme runs before
        // setContentView, so the inflated views use the chosen theme. ButterKnife can bind only
        // after the content view exists.
        super.onCreate(savedInstanceState);
        context = this;
        appSettings = new AppPreferences(context);
        setTheme(appSettings.getAppTheme());
        setContentView(R.layout.activity_all_video_load);
        ButterKnife.bind(this);
        adConfig = new SettingsDatabase(this);
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss progress while a task is running.
        progressDialog.setCancelable(false);
        // Looked up before loadBannerAd, which writes every ad into this container.
        layout = findViewById(R.id.adView);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (appSettings.shouldShowAds(this)) {
            loadBannerAd();
        } else {
            layout.setVisibility(View.GONE);
        }

        String jsonAllImages = getIntent().getStringExtra("all_videos");
        allVideos = new Gson().fromJson(jsonAllImages, new TypeToken<ArrayList<VideoItem>>() {
        }.getType());
        // -1 when the caller passed no position.
        removePos = getIntent().getIntExtra("select_pos", -1);
        folderName = getIntent().getStringExtra("folder_name");
        ArrayList<MediaEntry> entry = new Gson().fromJson(jsonAllImages, new TypeToken<ArrayList<MediaEntry>>() {
        }.getType());
        collapsing_toolbar.setTitle("" + folderName);
        // One TypedValue is reused: first colorPrimary for the collapsed scrim, then the theme
        // text colour for the collapsed title.
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
        collapsing_toolbar.setContentScrimColor(typedValue.data);
        context.getTheme().resolveAttribute(android.R.attr.textColor, typedValue, true);
        collapsing_toolbar.setCollapsedTitleTextColor(typedValue.data);
        viewMode = appSettings.getDefaultLayoutView();
        // Each mode gets its own layout manager: 3 columns for the grid, 2 vertical spans for the
        // staggered grid, a vertical list otherwise. The adapter is chosen by the same viewMode
        // value just below.
        if (viewMode == 1) {
            rv_all_video.setLayoutManager(new GridLayoutManager(context, 3));
        } else if (viewMode == 2) {
            rv_all_video.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        } else {
            rv_all_video.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
        gridAdapter = new AllVideoListAdapter(context, allVideos);
        listAdapter = new AllVideoListViewAdapter(context, allVideos);
        staggeredAdapter = new AllVideoListStragViewAdaper(context, allVideos);
        viewMode = appSettings.getDefaultLayoutView();
        if (viewMode == 1) {
            rv_all_video.setAdapter(gridAdapter);
        } else if (viewMode == 2) {
            rv_all_video.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            rv_all_video.setAdapter(staggeredAdapter);
        } else {
            rv_all_video.setAdapter(listAdapter);
        }
        // i is the app bar's vertical offset: 0 when fully expanded and negative as it collapses.
        // The header counts as collapsed when i plus the toolbar height falls below twice its
        // minimum height. For example, height 600 and minimum 56 give collapsed when i < -488.
        // Collapsed pauses the cover video, and expanded resumes it.
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // icons turn to the theme colour only when collapsed under AppTheme1
                int color = R.color.white;
                if (i + collapsing_toolbar.getHeight() < ViewCompat.getMinimumHeight(collapsing_toolbar) * 2) {

                    iv_back_image.pause();
                    // The menu is created after onCreate, so offset events can arrive before these
                    // items exist; those events are ignored.
                    if (selectAllMenuItem == null) {
                        return;
                    }
                    Drawable upArrow;
                    if (appSettings.getAppTheme() == R.style.AppTheme1) {
                        upArrow = selectAllMenuItem.getIcon();
                        // mutate gives this item its own drawable state, so the colour filter does
                        // not spread to other users of the same icon resource.
                        upArrow.mutate();
                        color = R.color.theme_color1;
                        upArrow.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_IN);
                    } else {
                        upArrow = selectAllMenuItem.getIcon();
                        upArrow.mutate();
                        upArrow.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    if (selectAllMenuItem == null) {
                        return;
                    }
                    iv_back_image.start();
                    Drawable upArrow = selectAllMenuItem.getIcon();
                    upArrow.mutate();
                    upArrow.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_IN);
                }

                // The tint also reaches items currently hidden, so each stays consistent when
                // onOptionsItemSelected shows it later.
                Drawable upArrow = listMenuItem.getIcon();
                upArrow.mutate();
                upArrow.setColorFilter(getResources().getColor(color), PorterDuff.Mode.SRC_IN);
                upArrow = gridMenuItem.getIcon();
                upArrow.mutate();
                upArrow.setColorFilter(getResources().getColor(color),
                        PorterDuff.Mode.SRC_IN);
                upArrow = staggeredMenuItem.getIcon();
                upArrow.mutate();
                upArrow.setColorFilter(getResources().getColor(color),PorterDuff.Mode.SRC_IN);
                upArrow = privateMenuItem.getIcon();
                upArrow.mutate();
                upArrow.setColorFilter(getResources().getColor(color),PorterDuff.Mode.SRC_IN);
                iv_back.setColorFilter(getResources().getColor(color),PorterDuff.Mode.SRC_IN);

            }
        });
    }

    /**
     * Caches the menu items that onPrepareOptionsMenu, onOptionsItemSelected, the offset listener
     * and the task results use later.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.all_photo_menu, menu);
        selectAllMenuItem = menu.findItem(R.id.action_all);
        listMenuItem = menu.findItem(R.id.action_List);
        gridMenuItem = menu.findItem(R.id.action_grid);
        staggeredMenuItem = menu.findItem(R.id.action_strag);
        privateMenuItem = menu.findItem(R.id.action_private);
        unselectAllMenuItem = menu.findItem(R.id.action_un_all);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three layout entries form a cycle, with only the next mode's item visible: grid
        // shows staggered, staggered shows list, list shows grid. Each switch clears the selection
        // list, hides the option bar and saves the mode as the default.
        switch (item.getItemId()) {
            case R.id.action_List:
                selectedItems.clear();
                rv_all_video.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,
                        false));
                rv_all_video.setAdapter(listAdapter);
                listMenuItem.setVisible(false);
                gridMenuItem.setVisible(true);
                staggeredMenuItem.setVisible(false);
                ll_option.setVisibility(View.GONE);
                viewMode = 3;
                appSettings.setDefaultLayoutView(viewMode);
                return true;
            case R.id.action_grid:
                selectedItems.clear();
                rv_all_video.setLayoutManager(new GridLayoutManager(context, 3));
                rv_all_video.setAdapter(gridAdapter);
                listMenuItem.setVisible(false);
                gridMenuItem.setVisible(false);
                staggeredMenuItem.setVisible(true);
                ll_option.setVisibility(View.GONE);
                viewMode = 1;
                appSettings.setDefaultLayoutView(viewMode);
                return true;
            case R.id.action_strag:
                selectedItems.clear();
                rv_all_video.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                rv_all_video.setAdapter(staggeredAdapter);
                listMenuItem.setVisible(true);
                gridMenuItem.setVisible(false);
                staggeredMenuItem.setVisible(false);
                viewMode = 2;
                ll_option.setVisibility(View.GONE);
                appSettings.setDefaultLayoutView(viewMode);
                return true;
            case R.id.action_private:
                onClickPrivate();
                return true;
            // Select-all and unselect-all swap visibility, so only one of them shows at a time.
            case R.id.action_all:
                unselectAllMenuItem.setVisible(true);
                selectAllMenuItem.setVisible(false);
                selectAll();
                return true;
            case R.id.action_un_all:
                unselectAllMenuItem.setVisible(false);
                selectAllMenuItem.setVisible(true);
                unselectAll();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Pauses the cover video while the screen is not in front; onResume starts it again through
     * playBackgroundVideo.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (iv_back_image != null) {
            iv_back_image.pause();
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Applies the same cycle as onOptionsItemSelected, so only the next mode's item is visible.
     * Unselect-all is hidden each time the menu is prepared.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        if (viewMode == 1) {
            listMenuItem.setVisible(false);
            gridMenuItem.setVisible(false);
            staggeredMenuItem.setVisible(true);
        } else if (viewMode == 2) {
            listMenuItem.setVisible(true);
            gridMenuItem.setVisible(false);
            staggeredMenuItem.setVisible(false);
        } else {
            listMenuItem.setVisible(false);
            gridMenuItem.setVisible(true);
            staggeredMenuItem.setVisible(false);
        }
        unselectAllMenuItem.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 5 is the permission request from onClickcloud. Each denied permission shows its own
        // long toast.
        if (requestCode == 5) {
            boolean allPermissionsGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    allPermissionsGranted = false;
                    Toast.makeText(context, "The app was not allowed to access Internet. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                }
            }
            // An empty result array, which the platform returns when the request is interrupted,
            // starts nothing. The upload also needs every permission granted and a network
            // connection.
            if (grantResults.length > 0 && allPermissionsGranted && ImageFileUtils.isNetworkConnected(context)) {
                startDriveUpload();
            }
        }
    }

    /**
     * Reads viewMode from preferences again, because onOptionsItemSelected and onBackPressed
     * persist it there. It notifies the current adapter only when refreshList is set, then
     * restarts the cover video.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewMode = appSettings.getDefaultLayoutView();
        if (viewMode == 1) {
            if (refreshList) {
                gridAdapter.notifyDataSetChanged();
            }
        } else if (viewMode == 2) {
            if (refreshList) {
                staggeredAdapter.notifyDataSetChanged();
            }
        } else {
            if (refreshList) {
                listAdapter.notifyDataSetChanged();
            }
        }
        playBackgroundVideo();
    }

    /**
     * Builds the details dialog for the first selected video from file metadata: name, full path,
     * last-modified date and size.
     */
    public void showDetails() {
        final String imagepath = selectedItems.get(0).videoPath;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_item_details);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        File file = new File(imagepath);
        String nameImage = file.getName();
        try {
            ExifInterface intf = new ExifInterface(String.valueOf(file));

            String date = intf.getAttribute(ExifInterface.TAG_DATETIME_DIGITIZED);
            String height = intf.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            String width = intf.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String finfo = intf.getAttribute(ExifInterface.TAG_FILE_SOURCE);
            String lenght = intf.getAttribute(ExifInterface.TAG_PIXEL_X_DIMENSION);
            String wdith = intf.getAttribute(ExifInterface.TAG_PIXEL_Y_DIMENSION);
        } catch (IOException e) {
            e.printStackTrace();
        }
        MyTextView name = (MyTextView) dialog.findViewById(R.id.tv_name);
        MyTextView path = (MyTextView) dialog.findViewById(R.id.tv_path);
        MyTextView fileSize = (MyTextView) dialog.findViewById(R.id.tv_size);
        MyTextView fileDate = (MyTextView) dialog.findViewById(R.id.tv_date);
        MyTextView fileOk = (MyTextView) dialog.findViewById(R.id.tv_ok);
        String modifieDate = "";
        // The file's last-modified time is shown as the creation date, in dd-MM-yyyy with the
        // device's default time zone.
        final long lastModified = file.lastModified();
        Date date = new Date(lastModified);
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        modifieDate = formatter.format(date);
        fileDate.setText("Created on : " + modifieDate);
        String nameStr = "Name : " + nameImage;
        name.setText(nameStr);
        String pathStr = "Path : " + imagepath;
        path.setText(pathStr);
        DecimalFormat df = new DecimalFormat("0.00");
        long fileBytes = file.length();
        // Below 1024 KB the size is shown in KB, otherwise in MB, with two decimals. For example,
        // 512000 bytes is 500.00 KB, and 1572864 bytes is 1536 KB, so it shows as 1.50 MB.
        double fileKb = fileBytes / 1024.0;
        double fileMb = fileBytes / 1048576.0;
        String fileResult = "";
        if (fileKb < 1024L) {
            fileResult = df.format(fileKb);
            fileResult = fileResult + " KB";
        } else {
            fileResult = df.format(fileMb);
            fileResult = fileResult + " MB";
        }
        fileResult = "Size : " + fileResult;
        fileSize.setText(fileResult);
        fileOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
