/*
 * Drives the gallery's home screen. It shows a two-page pager of photo and video folder lists,
 * with a navigation drawer, a floating add menu, banner, native and interstitial ads, and account
 * sign-in for Drive. onCreate loads cached ad settings and remote config, then asks for storage
 * access; the pager is attached only once that access is held. Each page fragment registers itself
 * in fragmentLoaders (index 0 photos, index 1 videos), and layout switches, camera saves, new
 * folders and Drive connections reach the pages through that list. Activity results are dispatched
 * by request code, and back goes through an optional interstitial to a two-second exit screen
 * before the task is finished.
 */
package com.raltavio.safegallery.activity;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import app.ads.AdMaster;
import app.ads.AdStore;
import app.ads.DailyStatusTask;
import app.ads.ConnectTask;
import app.ads.DoneCallback;
import app.ads.TaskCallback;
import app.ads.VersionFetchTask;
import app.ads.VersionUpdateTask;
import app.callback.ActionCallback;
import app.callback.FlagCallback;
import app.media.ImageAlbum;
import app.media.MediaEntry;
import app.media.UserProfile;
import app.media.VideoFolder;
import premium.dialog.PremiumDialog;
import promo.core.PromoHelper;
import promo.callback.AdsLoadListener;
import promo.callback.BannerCallback;
import promo.view.AdView2;
import promo.view.PathsCallback;

import com.raltavio.safegallery.adapter.FolderPhotoAdapter;
import com.raltavio.safegallery.adapter.FolderPhotoStragViewAdapter;
import com.raltavio.safegallery.fragment.GalleryFolderLoad;
import com.raltavio.safegallery.fragment.VideoFolderLoad;
import com.raltavio.safegallery.utils.AdHelper;
import com.raltavio.safegallery.utils.AppConstants;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.DriveHelper;
import com.raltavio.safegallery.utils.DriveHelper2;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.utils.SettingsDatabase;
import com.raltavio.safegallery.widget.CircleImageView;
import com.raltavio.safegallery.widget.MyButton;
import com.raltavio.safegallery.widget.MyEditText;
import com.raltavio.safegallery.widget.MyImageView;
import com.raltavio.safegallery.widget.MyTabLayout;
import com.raltavio.safegallery.widget.MyTextView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as host for both folder adapters and as the DriveHelper.DriveCallback, so the Drive
 * connection outcome arrives here in onConnected and onConnectionFailed.
 */
public class MainActivity extends AppCompatActivity implements FolderPhotoAdapter.FolderHost, FolderPhotoAdapter.GalleryHost
        , FolderPhotoStragViewAdapter.FolderMenuCallback, FolderPhotoStragViewAdapter.FolderClickCallback, DriveHelper.DriveCallback {
    /**
     * Static, so the contents live beyond this activity instance; onBackPressed empties both lists
     * before finishing, while the exitApp path leaves them as they are.
     */
    public static ArrayList<ImageAlbum> selectedImages = new ArrayList<>();
    public static ArrayList<VideoFolder> videoFolderList = new ArrayList<>();
    /**
     * Key-value settings store. onCreate reads key "4" from it for the ad-master list, and it is
     * passed to AdHelper.pickAdSource and VersionFetchTask.
     */
    public SettingsDatabase configCache;
    /**
     * Replaced by a fresh instance on every loadCustomAd call; the CUSTOM banner branch uses
     * whichever instance is current when it runs.
     */
    public promo.view.AdLoader customAdLoader = new promo.view.AdLoader();
    /**
     * Overwritten with a new PremiumDialog each time showLoadingDialog runs.
     */
    public Dialog signInDialog;
    /**
     * Cleared on every onResume, so anything placed here lasts only until the activity returns to
     * the foreground.
     */
    public ArrayList<ArrayList<MediaEntry>> folderLists = new ArrayList();

    /**
     * Page callbacks in page order: index 0 is the photo fragment and index 1 the video fragment.
     * onClickMore, onActivityResult and onConnected index into it directly, so both pages must
     * have registered through getItem or instantiateItem before those run; otherwise get throws
     * IndexOutOfBoundsException.
     */
    ArrayList<ActionCallback> fragmentLoaders = new ArrayList<>();

    /**
     * Folder layout mode. onClickMore cycles it from 1 to 2 to 3 and back to 1, and onResume
     * reloads it from settings. Mode 1 shows the grid icon, mode 2 the list icon and mode 3 the
     * menu-grid icon.
     */
    int layoutType = 1;
    MyTextView tv_name;
    ViewPager viewPager;
    FloatingActionButton fb_add;
    MyTabLayout tabs;
    /**
     * rl_fb_main is the dimmed overlay behind the add menu; rl_camera and rl_add_folder are the
     * two menu rows that openFabMenu shows and closeFabMenu hides.
     */
    RelativeLayout rl_nav_main, rl_camera, rl_add_folder, rl_fb_main;
    DrawerLayout drawer;
    MyButton tv_logout;
    /**
     * Holds the loader most recently passed to addFragmentLoader.
     */
    ActionCallback currentFolderLoader;
    Toolbar toolbar;
    MyImageView iv_layout;
    RelativeLayout homeLayout, exitLayout;
    LinearLayout ll_signout, layout, ll_main_menu;
    CircleImageView civ_profile;
    ImageView iv_no_profile;
    /**
     * Set to the activity itself at the start of onCreate, so every later use refers to this
     * activity.
     */
    Context context;
    AppPreferences settings;
    /**
     * Read only in runBackgroundSync, to look up the stored registration id.
     */
    SharedPreferences notifyPrefs;
    /**
     * Result intent of the capture (request 1), kept until the folder pick (request 2) returns.
     * For a photo its "data" extra holds the bitmap; for a video its data Uri points to the
     * recording.
     */
    Intent cameraIntent;
    Bitmap cameraBitmap;
    ProgressDialog progressDialog;
    /**
     * isImageCapture records which capture was started (photo on page 0, video on page 1), so the
     * request 1 and 2 results pick the matching folder screen and save path. isSignedIn is
     * recomputed from the stored user on every onResume and decides whether onClickLogIn signs in
     * or out.
     */
    boolean isImageCapture = false, isSignedIn = false;
    /**
     * True while the add menu is open; onClickFb toggles the menu on this flag.
     */
    boolean isFabExpanded = false;

    AdLoader adLoader;

    /**
     * Exit interstitial. It stays null when ads are off, because loadAdmobInterstitial returns
     * before creating it, and handleBackAction then exits directly.
     */
    InterstitialAd interstitialAd;
    /**
     * Created in onCreate with the saved layout mode, but attached to the pager only once storage
     * permission is held.
     */
    HomePagerAdapter pagerAdapter;
    /**
     * Rotations played on the add button when the menu opens and when it closes.
     */
    Animation rotateForward, rotateBackward;

    private FirebaseRemoteConfig firebaseConfig;
    /**
     * Static flag set when an account is picked through request 401. While it is true, onConnected
     * only logs and does not pass the connection to the page fragments. signOut resets it.
     */
    public static boolean isNormalLogin = false;
    private GoogleApiClient apiClient;

    /**
     * Returns false at the first permission not granted and true otherwise. That includes an empty
     * list, a null context or a null array, where no check is made at all.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * The theme is applied before setContentView so the inflated views take its colors; request
     * 301 depends on this by restarting the activity after a theme change.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        settings = new AppPreferences(context);
        setTheme(settings.getAppTheme());
        setContentView(com.raltavio.safegallery.R.layout.activity_main);

        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(context);
        // Ad SDK start-up happens only when AppPreferences says ads are shown. The empty listener
        // ignores the initialization status.
        if (settings.shouldShowAds(this))
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });
        configCache = new SettingsDatabase(this);
        String vBundlePref2 = configCache.getSetting("4");
        if (vBundlePref2 != null) {
            try {
                JSONObject jObject2 = new JSONObject(vBundlePref2);
                // Key "4" holds a JSON object whose "was_ad_master" field is a string that itself
                // contains a JSON array. If the field is missing, getString throws JSONException
                // before AdStore is touched, and the list is left as it was.
                String stringAds = jObject2.getString("was_ad_master");
                AdStore.adMasters = new ArrayList<>();
                Gson gson = new Gson();
                AdStore.adMasters = gson.fromJson(stringAds, new TypeToken<ArrayList<AdMaster>>() {
                }.getType());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Starts loading the exit interstitial early so it can be ready when back is pressed. The
        // call returns at once when ads are off.
        loadAdmobInterstitial(getResources().getString(com.raltavio.safegallery.R.string.admob_exit_full));

        if (settings.shouldShowAds(this))
            AudienceNetworkAds.initialize(this);
        // One container serves every banner source; loadFacebookBanner looks it up again before
        // adding its view.
        layout = (LinearLayout) findViewById(com.raltavio.safegallery.R.id.adView);
        homeLayout = findViewById(com.raltavio.safegallery.R.id.layout_home);
        exitLayout = findViewById(com.raltavio.safegallery.R.id.layout_exit);

        firebaseConfig = FirebaseRemoteConfig.getInstance();

        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder().setDeveloperModeEnabled(false).setMinimumFetchIntervalInSeconds(3600L).build();
        firebaseConfig.setConfigSettings(configSettings);
        // Remote values are fetched at most once per hour (3600 seconds) and activated. Only on
        // success are the ad token and version copied into AdStore and runBackgroundSync started,
        // so a failed fetch leaves background sync unstarted for this launch.
        firebaseConfig.fetchAndActivate().addOnCompleteListener(this, new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                if (task.isSuccessful()) {
                    boolean updated = task.getResult();
                    Log.e("Config params updated: ", "------updated------" + updated);
                    AdStore.token = firebaseConfig.getString("safegallery_custom_ad");
                    AdStore.version = firebaseConfig.getString("custom_ads");
                    runBackgroundSync();
                } else {
                    Toast.makeText(MainActivity.this, "Fetch failed", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // With ads off, the banner container is hidden here. loadHomeBanner also returns early in
        // that case when the sync calls it later.
        if (settings.shouldShowAds(this)) {
            loadHomeBanner();
        } else {
            layout.setVisibility(View.GONE);
        }

        // Built before the permission check so that the immediate branch below and the request 3
        // permission handler both attach the same adapter.
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), settings.getDefaultLayoutView());

        setSupportActionBar((Toolbar) findViewById(com.raltavio.safegallery.R.id.toolbar));
        setupDrawerToggle();

        String[] readWritePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Storage permission decides when the pager appears. If access is already granted, the
        // pager is attached now; otherwise onRequestPermissionsResult attaches it under request
        // code 3 after the user answers.
        if (!hasPermissions(this, readWritePermissions)) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this, readWritePermissions, 3);
        } else {
            // Permission has already been granted
            viewPager.setAdapter(pagerAdapter);

            tabs.setupWithViewPager(viewPager);

            // The premium dialog shows only while the shown flag is unset and a network is
            // reachable; showLoadingDialog sets the flag.
            if (!AppPreferences.getInstance(this).isDialogShown())
                if (ImageFileUtils.isNetworkConnected(this))
                    showLoadingDialog(MainActivity.this);
        }


        rotateForward = AnimationUtils.loadAnimation(this, com.raltavio.safegallery.R.anim.rotate_forward);
        rotateBackward = AnimationUtils.loadAnimation(this, com.raltavio.safegallery.R.anim.rotate_backward);


        // The overlay starts non-clickable so it does not take taps while the menu is closed;
        // openFabMenu makes it clickable.
        rl_fb_main.setClickable(false);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int state) {
            }
        });

        // Watches the camera folder on external storage. Only CREATE events produce a toast; all
        // other event types are ignored.
        new FileObserver(Environment.getExternalStorageDirectory() + "/DCIM/Camera/") {
            @Override
            public void onEvent(int i, String s) {
                // Events come on the observer's own thread; the toast needs the main one.
                if (i == FileObserver.CREATE) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.this, "ohhhhhhhhhhhhhhhhh", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }.startWatching();

    }

    /**
     * Adds the banner to the container at once. When the ad loads, the container is cleared and
     * the banner re-added as its only child; on an error the container is cleared and hidden. Any
     * exception while creating or adding the view is printed, and the container is left as it is.
     */
    private void loadFacebookBanner(String pid) {

        AdSettings.addTestDevice(getResources().getString(com.raltavio.safegallery.R.string.fb_test_id));

        try {
            final AdView adView = new AdView(this, pid, AdSize.BANNER_HEIGHT_50);
            layout = (LinearLayout) findViewById(com.raltavio.safegallery.R.id.adView);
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
     * Asks AdHelper.pickAdSource, using the cached settings and the "home" preferences, for a pair
     * of network name and unit id. G_Banner falls back to a custom ad on failure, and CUSTOM shows
     * a custom ad once at least one path is returned. Google and Facebook load their own formats,
     * an unknown name loads nothing, and a null result falls back to a native ad.
     */
    private void loadHomeBanner() {

        if (!AppPreferences.getInstance(context).shouldShowAds(context)) {
            return;
        }

        SharedPreferences shrdPrefshome = getSharedPreferences("home", Context.MODE_PRIVATE);
        String[] network = AdHelper.pickAdSource(configCache, "Home_Banner", shrdPrefshome, "native");

        if (network != null) {
            switch (network[0]) {
                // Shows the container before loading, so it stays visible when the load fails and
                // the custom ad is loaded into it instead.
                case "G_Banner":
                    layout.setVisibility(View.VISIBLE);
                    AdHelper.loadBannerAd(this, network[1], layout, new BannerCallback() {
                        @Override
                        public void onFailed() {
                            loadCustomAd(layout);
                        }

                        @Override
                        public void onShown() {

                        }
                    });
                    break;
                case "CUSTOM":
                    // On success with at least one path, this calls loadCustomAd, which creates a
                    // fresh loader and loads again before adding the view.
                    try {
                        ((MainActivity) context).customAdLoader.loadAds(context, true, ImageFileUtils.entries, new AdsLoadListener() {
                            @Override
                            public void onSuccess(ArrayList<String> paths, int pos) {
                                try {
                                    if ((paths != null) && (paths.size() > 0)) {
                                        loadCustomAd(layout);
                                    }
                                } catch (NullPointerException ex) {
                                    ex.printStackTrace();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure() {
                            }
                        });

                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
                case "Google":
                    loadNativeAd(context, layout, adLoader, network[1]);
                    break;
                case "Facebook":
                    loadFacebookBanner(network[1]);
                    break;
            }
        } else {
            // When no source was picked, a native ad is loaded with the app's default banner unit.
            loadNativeAd(context, layout, adLoader, context.getString(com.raltavio.safegallery.R.string.admob_banner));

        }
    }

    /**
     * Does nothing when offline. Without a signed-in account it opens the account picker limited
     * to Google account types, with the prompt forced (true); the answer arrives as request 401.
     * With an account it connects at once.
     */
    private void startGoogleLogin() {
        if (ImageFileUtils.isNetworkConnected(context)) {
            DriveHelper2.init(context);
            if (!DriveHelper.isSignedIn(this)) {
                startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, true, null, null, null, null), 401);
            } else {
                DriveHelper.connect();
            }
        }

    }

    /**
     * The drawer indicator is turned off, so the toggle puts no drawer icon in the toolbar; the
     * drawer opens through onClickMenu instead. syncState runs after the listener is set so the
     * toggle matches the drawer's current state.
     */
    private void setupDrawerToggle() {

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawer, toolbar, com.raltavio.safegallery.R.string.navigation_drawer_open, com.raltavio.safegallery.R.string.navigation_drawer_close);
        drawerToggle.setDrawerIndicatorEnabled(false);
        drawer.setDrawerListener(drawerToggle);
        drawerToggle.syncState();
    }

    /**
     * Builds the new-folder dialog, with its title tinted in the theme's colorPrimary and the
     * folder created directly under the external storage root.
     */
    private void showAddFolderDialog() {
        View viewInflated = LayoutInflater.from(context).inflate(com.raltavio.safegallery.R.layout.dialog_add_folder, null);
        final AlertDialog dialog = new AlertDialog.Builder(this).create();


        MyTextView tv_title = viewInflated.findViewById(com.raltavio.safegallery.R.id.tv_title);

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(com.raltavio.safegallery.R.attr.colorPrimary, typedValue, true);
        int color = typedValue.data;

        tv_title.setBackgroundColor(color);

        final MyEditText folderNameInput = viewInflated.findViewById(com.raltavio.safegallery.R.id.et_folder_name);
        dialog.setView(viewInflated);

        viewInflated.findViewById(com.raltavio.safegallery.R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty name only shows a toast and leaves the dialog open.
                if (folderNameInput.getText().toString().length() > 0) {
                    File newFolder = new File(Environment.getExternalStorageDirectory() + "/" + folderNameInput.getText().toString());

                    try {
                        // mkdir also returns false when the folder already exists. The code then
                        // scans the path and shows a toast, but still continues to the move screen
                        // for that path, so an existing folder name works as a target.
                        if (!newFolder.mkdir()) {
                            ImageFileUtils.scanFile(context, newFolder.getAbsolutePath());
                            Toast.makeText(context, "Folder not Created", Toast.LENGTH_SHORT).show();
                        }
                        dialog.dismiss();
                        // The move screen's static selection is cleared before it starts, so
                        // earlier picks are not carried over. Its result, request 405, refreshes
                        // whichever page is showing at that time.
                        ImageMoveMainActivity.selectedFolders.clear();
                        Intent intent = new Intent(context, ImageMoveMainActivity.class);
                        intent.putExtra("folder_path", newFolder.getAbsolutePath());
                        intent.putExtra("page_pos", viewPager.getCurrentItem());
                        startActivityForResult(intent, 405);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    Toast.makeText(context, "please Enter Name", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewInflated.findViewById(com.raltavio.safegallery.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * The flag is set before showing, so the dialog counts as shown even when a finishing activity
     * skips show.
     */
    private void showLoadingDialog(Activity activity) {
        AppPreferences.getInstance(this).setDialogShown(true);
        signInDialog = new PremiumDialog(activity);
        if (!isFinishing())
            signInDialog.show();
    }


    /**
     * Builds a Google native-ad request for the given unit id. On load, the ad view is inflated,
     * filled, and made the container's only child. A load failure is ignored and leaves the
     * container as it was.
     */
    private void loadNativeAd(final Context context, final LinearLayout container, AdLoader adLoader, String unitid) {
        AdLoader.Builder builder = new AdLoader.Builder(context, unitid);
        builder.forUnifiedNativeAd(

                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                .inflate(com.raltavio.safegallery.R.layout.google_native_ads_layout, null);
                        populateNativeAdView(unifiedNativeAd, adView);
                        container.setVisibility(View.VISIBLE);
                        container.removeAllViews();
                        container.addView(adView);
                        adView.bringToFront();
                        container.invalidate();
                    }
                });


        // Video assets in the native ad start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setAdChoicesPlacement(3);
        builder.withNativeAdOptions(adOptions.build());
        AdLoader adLoader1 = builder.withAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).build();

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        // Each request also registers the test device id from resources, as the interstitial
        // request does.
        requestBuilder.addTestDevice(context.getResources().getString(com.raltavio.safegallery.R.string.device_test_id));
        adLoader1.loadAd(requestBuilder.build());
    }

    /**
     * Registers each asset view with the ad view, fills the views, and calls setNativeAd as the
     * last step, once every asset view is in place.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(com.raltavio.safegallery.R.id.ad_headline));
        adView.setBodyView(adView.findViewById(com.raltavio.safegallery.R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(com.raltavio.safegallery.R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(com.raltavio.safegallery.R.id.ad_app_icon));

        adView.setPriceView(adView.findViewById(com.raltavio.safegallery.R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(com.raltavio.safegallery.R.id.ad_stars));

        // Some assets are guaranteed to be in every UnifiedNativeAd.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets aren't guaranteed to be in every UnifiedNativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.getIcon() == null) {
            // A missing icon collapses its slot (GONE). A missing price or rating below is only
            // hidden (INVISIBLE), so its space stays in the layout.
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

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Returns before creating the ad when ads are off, which leaves interstitialAd null. Closing
     * the shown ad is what calls exitApp, so the exit screen comes after the ad.
     */
    private void loadAdmobInterstitial(String unitid) {

        if (!AppPreferences.getInstance(context).shouldShowAds(context)) {
            return;
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(unitid);

        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        requestBuilder.addTestDevice(getResources().getString(com.raltavio.safegallery.R.string.device_test_id));
        AdRequest adRequest = requestBuilder.build();
        interstitialAd.loadAd(adRequest);

        interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                exitApp();
            }

            @Override
            public void onAdFailedToLoad(int i2) {
                super.onAdFailedToLoad(i2);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }

    /**
     * Each call starts a new custom loader. On success with a non-null path list, it appends an
     * AdView2 for the entry at the reported position, without clearing the container first.
     */
    protected void loadCustomAd(final LinearLayout container) {
        customAdLoader = new promo.view.AdLoader();
        customAdLoader.loadAds(context, true, ImageFileUtils.entries, new AdsLoadListener() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(ArrayList<String> paths, int pos) {
                if (paths != null) {
                    AdView2 customAdView = new AdView2(context);
                    // pos indexes ImageFileUtils.entries, so it must lie within that list's range.
                    customAdView.bind(ImageFileUtils.entries.get(pos));
                    container.addView(customAdView);
                    container.setVisibility(View.VISIBLE);
                    container.setBackgroundColor(Color.WHITE);
                    // When the view reports paths, the first value goes to DailyStatusTask, and
                    // only while a network is available.
                    customAdView.bind(new PathsCallback() {
                        @Override
                        public void onPaths(String... values) {
                            if (PromoHelper.isNetworkAvailable(context)) {
                                new DailyStatusTask().execute(values[0]);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Cycles the layout mode and pushes it to both pages. For example, mode 2 moves to 3 and shows
     * the menu-grid icon; any value other than 1 or 2 resets to 1. The new mode is saved, so
     * onResume and a new HomePagerAdapter start from it.
     */
    public void onClickMore(MyImageView menu) {

        if (layoutType == 1) {
            layoutType = 2;
            fragmentLoaders.get(0).onProgress(layoutType);
            fragmentLoaders.get(1).onProgress(layoutType);
            iv_layout.setImageResource(com.raltavio.safegallery.R.drawable.ic_list);

        } else if (layoutType == 2) {
            layoutType = 3;
            fragmentLoaders.get(0).onProgress(layoutType);
            fragmentLoaders.get(1).onProgress(layoutType);
            iv_layout.setImageResource(com.raltavio.safegallery.R.drawable.ic_menu_grid);
        } else {
            layoutType = 1;
            fragmentLoaders.get(0).onProgress(layoutType);
            fragmentLoaders.get(1).onProgress(layoutType);
            iv_layout.setImageResource(com.raltavio.safegallery.R.drawable.ic_grid_svg);
        }

        settings.setDefaultLayoutView(layoutType);

    }

    /**
     * Closes the add menu first. If camera or audio permission is missing, it asks under request
     * 4, whose handler starts the same capture. Otherwise page 0 starts a photo capture and page 1
     * a video capture, both as request 1.
     */
    public void onClickCamera() {
        closeFabMenu();

        String[] cameraPermissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

        if (!hasPermissions(this, cameraPermissions)) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this, cameraPermissions, 4);
        } else {
            Intent intent = null;
            if (viewPager.getCurrentItem() == 0) {
                isImageCapture = true;
                intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            } else if (viewPager.getCurrentItem() == 1) {
                isImageCapture = false;
                intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            } else return;
            startActivityForResult(intent, 1);
        }

    }

    /**
     * Tapping the dimmed overlay closes the menu and lets taps pass through the overlay again.
     */
    public void onClickFbMain() {
        closeFabMenu();
        rl_fb_main.setClickable(false);
    }


    public void onClickFolder(View view) {
        closeFabMenu();
        showAddFolderDialog();
    }


    /**
     * 8388611 is the value of GravityCompat.START, the same drawer edge used in onBackPressed.
     */
    public void onClickMenu() {
        drawer.openDrawer(8388611);
    }

    /**
     * Asks for the network permissions under request 5 if they are missing. With them granted and
     * a network present, it signs in when isSignedIn is false and signs out otherwise; offline it
     * does nothing.
     */
    public void onClickLogIn() {

        String[] networkStatePermissions = new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};

        if (!hasPermissions(this, networkStatePermissions)) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this, networkStatePermissions, 5);
        } else {
            if (ImageFileUtils.isNetworkConnected(context)) {
                if (!isSignedIn) {
                    Logger.logMessage("111111111111111", "=====>>>");
                    startGoogleLogin();
                } else {
                    Logger.logMessage("22222222222", "=====>>>");
                    signOut();
                }
            }
        }

    }

    /**
     * Drops the Drive connection and the account name, stores an empty UserProfile in settings,
     * and resets the drawer header to its signed-out look.
     */
    public void signOut() {
        DriveHelper.disconnect();
        // Drive reads the account from DriveHelper2, so it is forgotten there too.
        DriveHelper2.init(context);
        DriveHelper2.AccountHolder.setAccountName(null);
        settings.setUserEmail(new UserProfile());
        tv_logout.setText("SignIn");
        tv_name.setVisibility(View.INVISIBLE);
        ll_signout.setVisibility(View.GONE);
        civ_profile.setVisibility(View.INVISIBLE);
        iv_no_profile.setVisibility(View.VISIBLE);
        isSignedIn = false;
        isNormalLogin = false;
        apiClient = null;
        Toast.makeText(this, "Sign Out Successfully.", Toast.LENGTH_SHORT).show();
    }

    /**
     * The view's tag must be an integer string, or Integer.parseInt throws NumberFormatException;
     * a null tag throws NullPointerException.
     */
    public void onClickMenu(View view) {
        Log.e("pos", "==>>" + Integer.parseInt(view.getTag().toString()));
    }

    /**
     * Drawer sign-out entry. It signs out the same way onClickLogIn does, but without the
     * permission or network checks.
     */
    public void onClickMenuItem(View view) {
        signOut();
    }

    public void onClickPrivate(View view) {
        startActivity(new Intent(this, PasswordActivity.class));
    }

    public void onClickVideo(View view) {
    }

    /**
     * Opens the password screen with isCloud set, then closes the drawer with animation.
     */
    public void onClickCloud() {
        Intent intent = new Intent(context, PasswordActivity.class);
        intent.putExtra("isCloud", true);
        startActivity(intent);
        drawer.closeDrawer(8388611, true);
    }

    /**
     * The result arrives as request 301; on RESULT_OK the activity restarts to apply the new
     * theme.
     */
    public void onClickTheme() {
        Intent intent = new Intent(context, ThemeSelectActivity.class);
        startActivityForResult(intent, 301);

    }

    /**
     * A missing share target or any other failure is swallowed, and the drawer closes either way.
     */
    public void onClickShare() {
        try {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Safe Gallery");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "\nLet me recommend you this application\n\n" + "https://play.google.com/store/apps/details?id=" + context.getPackageName());
            startActivity(Intent.createChooser(sendIntent, "choose one"));
        } catch (Exception e) {
        }
        drawer.closeDrawer(8388611, true);

    }

    public void onClickChangePass() {
        startActivity(new Intent(context, ChangePasswordActivity.class));
        drawer.closeDrawer(8388611, true);
    }

    public void onClickFrogotPass() {
        startActivity(new Intent(context, ForgotPasswordActivity.class));
        drawer.closeDrawer(8388611, true);
    }

    /**
     * Online, it reopens the premium dialog, which sets the shown flag again. Offline,
     * ImageFileUtils.showDialog appears instead and the drawer stays open.
     */
    public void onClickPremium() {
        if (ImageFileUtils.isNetworkConnected(MainActivity.this)) {
            showLoadingDialog(MainActivity.this);
            drawer.closeDrawer(8388611, true);
        } else {
            ImageFileUtils.showDialog(MainActivity.this);
        }
    }

    /**
     * Same behavior as onClickPremium.
     */
    public void onClickBuyPrimum() {
        if (ImageFileUtils.isNetworkConnected(MainActivity.this)) {
            showLoadingDialog(MainActivity.this);
            drawer.closeDrawer(8388611, true);
        } else {
            ImageFileUtils.showDialog(MainActivity.this);
        }
    }

    /**
     * Tries the store app first; the flags keep it out of the history and open it as a separate
     * document task. If no app handles market links, ActivityNotFoundException falls back to the
     * store web page.
     */
    public void onClikcRate() {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.getPackageName())));
        }
        drawer.closeDrawer(8388611, true);
    }

    /**
     * The rfc822 type targets apps that handle email messages; the recipient is the support
     * address from AppConstants.
     */
    public void onClikcFeedBack() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConstants.supportEmail});
        intent.putExtra(Intent.EXTRA_SUBJECT, "subject");
        intent.putExtra(Intent.EXTRA_TEXT, "Give Feedback here..");
        intent.setType("message/rfc822");
        startActivity(Intent.createChooser(intent, "choose one"));
        drawer.closeDrawer(8388611, true);
    }

    /**
     * Each request-code branch acts only on RESULT_OK, except that the billing check above runs
     * for every result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // super.onActivityResult (which passes results on to the fragments) runs unless the
        // billing client of PremiumDialog handled the result. The request-code branches below run
        // in every case.
        if (PremiumDialog.billingClient == null || !PremiumDialog.billingClient.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // The capture has finished, so its intent is kept and the user picks a destination folder.
        // The photo and video folder screens both answer as request 2.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                cameraIntent = data;
                Intent intent = null;
                if (isImageCapture) {
                    intent = new Intent(context, MoveToFolderListActivity.class);
                } else {
                    intent = new Intent(context, MoveToVidoeFolderListActivity.class);
                }
                startActivityForResult(intent, 2);
            }
        } else if (requestCode == 2) {
            // A folder was chosen. A new progress dialog that cannot be cancelled stays up while
            // the file is written and scanned.
            if (resultCode == RESULT_OK) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setCancelable(false);
                if (isImageCapture) {
                    // ACTION_IMAGE_CAPTURE without an output Uri puts a small bitmap in the "data"
                    // extra, and that bitmap is what gets saved.
                    cameraBitmap = (Bitmap) cameraIntent.getExtras().get("data");
                    String selectedFolder = data.getStringExtra("select_folder");

                    try {
                        progressDialog.setMessage(getString(com.raltavio.safegallery.R.string.save_camera_image));
                        progressDialog.show();

                        // The file name is the prefix, then the current time in milliseconds, then
                        // the JPEG extension, so names differ by save time.
                        File destination = new File(selectedFolder, AppConstants.filePrefix + System.currentTimeMillis() + AppConstants.jpegExtension);
                        destination.createNewFile();
                        FileOutputStream fo;

                        fo = new FileOutputStream(destination);
                        try {
                            // Quality 100 is the highest JPEG setting. The stream is closed even
                            // if compress or flush throws.
                            cameraBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
                            fo.flush();
                        } finally {
                            fo.close();
                        }

                        // Besides the file in the chosen folder, an entry is added to the system
                        // image store.
                        MediaStore.Images.Media.insertImage(getContentResolver(), destination.getAbsolutePath(), destination.getName(), destination.getName());


                        // The scan callback reloads the photo page (index 0) on success or shows a
                        // toast on failure; either way the progress dialog is dismissed if it is
                        // still set.
                        ImageFileUtils.scanFileAndNotify(context, destination.getAbsolutePath(), new FlagCallback() {
                            @Override
                            public void onResult(boolean flag) {
                                Logger.logMessage("onSyncComplete", "===>>>" + flag);
                                if (flag) {
                                    // onPause may have dismissed and dropped the dialog by now.
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    fragmentLoaders.get(0).onFinish();
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(context, "Photo not save into particular Folder.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } catch (Exception e) {
                        Logger.logMessage("onSyncComplete error", "===>>" + e.getMessage());
                        progressDialog.dismiss();
                        Toast.makeText(context, "Photo not save into particular Folder.", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    try {
                        progressDialog.setMessage(getString(com.raltavio.safegallery.R.string.save_camera_video));
                        progressDialog.show();

                        // Reads the recording through the Uri the capture returned and copies it
                        // into a new .mp4 in the chosen folder in 1024-byte chunks. The loop stops
                        // once read returns no bytes.
                        AssetFileDescriptor videoAsset = getContentResolver().openAssetFileDescriptor(cameraIntent.getData(), "r");
                        FileInputStream fis = videoAsset.createInputStream();

                        String selectedFolder = data.getStringExtra("select_folder");
                        File destination = new File(selectedFolder, AppConstants.videoFilePrefix + System.currentTimeMillis() + ".mp4");

                        FileOutputStream fos = new FileOutputStream(destination);
                        try {
                            byte[] buffer = new byte[1024];
                            int length = 0;
                            while ((length = fis.read(buffer)) > 0) {
                                fos.write(buffer, 0, length);
                            }
                        } finally {
                            fis.close();
                            fos.close();
                        }

                        // On success the video page (index 1) reloads.
                        ImageFileUtils.scanFileAndNotify(context, destination.getAbsolutePath(), new FlagCallback() {
                            @Override
                            public void onResult(boolean flag) {
                                Logger.logMessage("onSyncComplete", "===>>>" + flag);
                                if (flag) {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    fragmentLoaders.get(1).onFinish();
                                } else {
                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                    }
                                    Toast.makeText(context, "video not save into particular Folder.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        Toast.makeText(context, "video not save into particular Folder.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == 301) {
            // Restarting with the same intent runs onCreate again, where setTheme applies the
            // newly chosen theme; finish removes the old instance.
            if (resultCode == RESULT_OK) {
                Intent intent = getIntent();
                startActivity(intent);
                finish();
            }
        } else if (requestCode == 402) {
            // Return from the resolution screen started in onConnectionFailed. On success the
            // connection is tried again.
            if (resultCode == RESULT_OK) {
                Logger.logMessage("connFail", "==>>again try to  connect ");
                DriveHelper.connect();
                if (apiClient == null) {
                    Logger.logMessage("google_login", "==>>not connect");
                }
            }

        } else if (requestCode == 401) {
            // An account was picked. Its name is stored as the user and copied to DriveHelper2,
            // and isNormalLogin is set so that onConnected does not start page Drive loads for
            // this sign-in.
            if (resultCode == RESULT_OK) {

                if (data != null && data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) != null) {

                    UserProfile obj = new UserProfile();
                    obj.userName = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    settings.setUserEmail(obj);
                    isSignedIn = true;
                    isNormalLogin = true;
                    DriveHelper2.AccountHolder.setAccountName(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
                }

                // Connects only if DriveHelper now reports a signed-in account. A result without
                // an account name skips the storing above but still reaches this check.
                if (DriveHelper.isSignedIn(this)) {
                    DriveHelper.connect();
                }
            }

        } else if (requestCode == 405) {
            // The new-folder move is done, so whichever page is showing now reloads.
            if (resultCode == RESULT_OK) {
                if (viewPager.getCurrentItem() == 0) {
                    fragmentLoaders.get(0).onFinish();
                } else {
                    fragmentLoaders.get(1).onFinish();
                }
            }
        }
    }

    /**
     * With the drawer open, back only closes it. Otherwise the shared static lists are emptied and
     * the activity finishes without the interstitial or the exit screen.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(8388611)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            selectedImages.clear();
            videoFolderList.clear();
            finish();
        }
    }

    /**
     * Every key press sets the fullscreen window flag. Back with the drawer closed goes to
     * handleBackAction and is consumed; with the drawer open, the drawer closes and the event is
     * still passed to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (drawer.isDrawerOpen(8388611)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dismisses and drops the progress dialog, and disconnects apiClient if it is connected.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }

    }

    /**
     * Request 3 is storage, 4 is camera and audio, and 5 is network; 110 shows a toast for each
     * denial and then runs the storage handling as well. Every case loops over all results, so its
     * action runs once per granted permission.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 110: {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults.length <= 0 || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                    }
                }
                // falls through to the storage permission handling
            }

            case 3:

                // A denied entry shows a toast and calls finish, but the loop continues. A granted
                // entry attaches the pager, so with both storage permissions granted setAdapter
                // runs twice. The premium dialog still opens at most once, because
                // showLoadingDialog sets the shown flag before the second check.
                for (int i = 0; i < grantResults.length; i++) {
                    boolean isCallPermission;
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {


                        isCallPermission = true;
                    } else {
                        Toast.makeText(this, "The app was not allowed to read or write to your storage. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();

                        finish();

                        isCallPermission = false;
                    }

                    if (isCallPermission) {
                        Logger.logMessage("ispermission", "===>>");

                        if (!AppPreferences.getInstance(this).isDialogShown())
                            if (ImageFileUtils.isNetworkConnected(this))
                                showLoadingDialog(MainActivity.this);

                        viewPager.setAdapter(pagerAdapter);

                        tabs.setupWithViewPager(viewPager);
                    }
                }
                break;

            case 4:
                // Each granted entry starts a capture as request 1, so granting both camera and
                // audio starts it once per entry. A page other than 0 or 1 skips to the next
                // entry.
                for (int i = 0; i < grantResults.length; i++) {
                    boolean isCallPermission;
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isCallPermission = true;
                    } else {
                        Toast.makeText(this, "The app was not allowed to access camera. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                        isCallPermission = false;
                    }

                    if (isCallPermission) {
                        Logger.logMessage("ispermission", "===>>");

                        Intent intent = null;
                        if (viewPager.getCurrentItem() == 0) {
                            isImageCapture = true;
                            intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                        } else if (viewPager.getCurrentItem() == 1) {
                            isImageCapture = false;
                            intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                        } else continue;
                        startActivityForResult(intent, 1);
                    }
                }
                break;

            case 5:
                // Runs the same sign-in or sign-out choice as onClickLogIn, once for each granted
                // network permission.
                for (int i = 0; i < grantResults.length; i++) {
                    boolean isCallPermission;
                    if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        isCallPermission = true;
                    } else {
                        Toast.makeText(this, "The app was not allowed to access Internet. Hence, it cannot function properly. Please consider granting it this permission", Toast.LENGTH_LONG).show();
                        isCallPermission = false;
                    }

                    if (isCallPermission) {
                        Logger.logMessage("ispermission", "===>>");

                        if (ImageFileUtils.isNetworkConnected(context)) {
                            if (!isSignedIn) {
                                Logger.logMessage("111111111111111", "=====>>>");
                                startGoogleLogin();
                            } else {
                                Logger.logMessage("22222222222", "=====>>>");
                                signOut();
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Runs on every return to the foreground. It reapplies the drawer colors for the saved theme,
     * rebuilds the drawer header and isSignedIn from the stored user, and sets the layout icon
     * from the saved mode.
     */
    @Override
    protected void onResume() {
        super.onResume();

        folderLists.clear();

        applyThemeColor(settings.getAppTheme());

        // No stored user, or a user without a name, means signed out. Otherwise the name and
        // profile photo are shown, with the placeholder in place while Glide loads.
        if (settings.getUserEmail() == null || settings.getUserEmail().userName == null) {
            tv_logout.setText("SignIn");
            tv_name.setVisibility(View.INVISIBLE);
            ll_signout.setVisibility(View.GONE);
            civ_profile.setVisibility(View.INVISIBLE);
            iv_no_profile.setVisibility(View.VISIBLE);
            isSignedIn = false;
        } else {
            tv_logout.setText("Logout");
            tv_name.setText(settings.getUserEmail().userName);
            tv_name.setVisibility(View.VISIBLE);
            ll_signout.setVisibility(View.VISIBLE);
            civ_profile.setVisibility(View.VISIBLE);
            iv_no_profile.setVisibility(View.GONE);
            isSignedIn = true;
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(com.raltavio.safegallery.R.drawable.ic_image_placeholder);
            Glide.with(context)
                    .load(settings.getUserEmail().profilePhoto)
                    .apply(requestOptions)
                    .into(civ_profile);
        }

        // Uses the same mode-to-icon mapping as onClickMore, without notifying the pages.
        layoutType = settings.getDefaultLayoutView();

        if (layoutType == 1) {
            iv_layout.setImageResource(com.raltavio.safegallery.R.drawable.ic_grid_svg);
        } else if (layoutType == 2) {
            iv_layout.setImageResource(com.raltavio.safegallery.R.drawable.ic_list);
        } else {
            iv_layout.setImageResource(com.raltavio.safegallery.R.drawable.ic_menu_grid);
        }

        Logger.logMessage("MainActvity", "=====>>>>");
    }

    /**
     * Maps each of the twelve theme styles to its drawer background color; the sign button
     * background is the same in every case. An unmatched theme id leaves both unchanged.
     */
    public void applyThemeColor(int theme) {

        switch (theme) {
            case com.raltavio.safegallery.R.style.AppTheme1:
                rl_nav_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.nav_bg_theme1));
                tv_logout.setBackgroundResource(com.raltavio.safegallery.R.drawable.bg_sign_gray);
                break;
            case com.raltavio.safegallery.R.style.AppTheme2:
                rl_nav_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.nav_bg_theme2));
                tv_logout.setBackgroundResource(com.raltavio.safegallery.R.drawable.bg_sign_gray);
                break;
            case com.raltavio.safegallery.R.style.AppTheme3:
                rl_nav_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.nav_bg_theme3));
                tv_logout.setBackgroundResource(com.raltavio.safegallery.R.drawable.bg_sign_gray);
                break;
            case com.raltavio.safegallery.R.style.AppTheme4:
                rl_nav_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.nav_bg_theme4));
                tv_logout.setBackgroundResource(com.raltavio.safegallery.R.drawable.bg_sign_gray);
                break;
            case com.raltavio.safegallery.R.style.AppTheme5:
                rl_nav_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.nav_bg_theme5));
                tv_logout.setBackgroundResource(com.raltavio.safegallery.R.drawable.bg_sign_gray);
                break;
            case com.raltavio.safegallery.R.style.AppTheme6:
                rl_nav_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.nav_bg_theme6));
                tv_logout.setBackgroundResource(com.raltavio.safegallery.R.drawable.bg_sign_gray);
                break;
            case com.raltavio.safegallery.R.style.AppTheme7:
                rl_nav_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.nav_bg_theme7));
                tv_logout.setBackgroundResource(com.raltavio.safegallery.R.drawable.bg_sign_gray);
                break;
            case com.raltavio.safegallery.R.style.AppTheme8:
                rl_nav_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.nav_bg_theme8));
                tv_logout.setBackgroundResource(com.raltavio.safegallery.R.drawable.bg_sign_gray);
                break;
            case com.raltavio.safegallery.R.style.AppTheme9:
                rl_nav_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.nav_bg_theme9));
                tv_logout.setBackgroundResource(com.raltavio.safegallery.R.drawable.bg_sign_gray);
                break;
            case com.raltavio.safegallery.R.style.AppTheme10:
                rl_nav_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.nav_bg_theme10));
                tv_logout.setBackgroundResource(com.raltavio.safegallery.R.drawable.bg_sign_gray);
                break;
            case com.raltavio.safegallery.R.style.AppTheme11:
                rl_nav_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.nav_bg_theme11));
                tv_logout.setBackgroundResource(com.raltavio.safegallery.R.drawable.bg_sign_gray);
                break;
            case com.raltavio.safegallery.R.style.AppTheme12:
                rl_nav_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.nav_bg_theme12));
                tv_logout.setBackgroundResource(com.raltavio.safegallery.R.drawable.bg_sign_gray);
                break;
        }
    }

    /**
     * The add button toggles the menu based on isFabExpanded.
     */
    public void onClickFb() {
        if (isFabExpanded) {
            closeFabMenu();
        } else {
            openFabMenu();
        }


    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Restores the button to the theme's accent color with a white icon, rotates it back, hides
     * both menu rows and clears the overlay color. The overlay's clickable state is not changed
     * here; onClickFbMain turns it off.
     */
    public void closeFabMenu() {

        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        theme.resolveAttribute(com.raltavio.safegallery.R.attr.colorAccent, typedValue, true);
        int color = typedValue.data;

        fb_add.setBackgroundTintList(ColorStateList.valueOf(color));
        fb_add.startAnimation(rotateBackward);
        fb_add.setColorFilter(context.getResources().getColor(com.raltavio.safegallery.R.color.white));

        rl_camera.setVisibility(View.GONE);
        rl_add_folder.setVisibility(View.GONE);
        rl_fb_main.setBackgroundColor(Color.TRANSPARENT);
        isFabExpanded = false;
    }

    /**
     * Runs only with a non-empty token and a network. When ConnectTask reports done,
     * VersionFetchTask runs with no arguments. Its failure path reloads the home banner and, if a
     * registration id is stored, sends that id with "1" and the current time to VersionUpdateTask.
     */
    void runBackgroundSync() {

        if (AdStore.token != null) {
            if (!AdStore.token.equals("")) {
                if (ImageFileUtils.isNetworkConnected(this)) {
                    // A private pool of exactly three threads with a queue of 15. The shutdown
                    // right after submitting lets the queued task finish but accepts no new work.
                    ExecutorService threadPoolExecutor = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(15));
                    new ConnectTask(new DoneCallback() {
                        @Override
                        public void onDone() {
                            String[] arrOfStr = new String[0];
                            // Run off the serial executor: a slow or unreachable ad backend must not hold up the
                            // folder lists, which load through AsyncTask.execute.
                            new VersionFetchTask(configCache, new TaskCallback() {
                                @Override
                                public void onSuccess() {

                                }

                                @Override
                                public void onFailure() {

                                    loadHomeBanner();

                                    // The registration id is read from the "NotifyTokenGen"
                                    // preferences; without one, nothing is sent.
                                    notifyPrefs = getSharedPreferences("NotifyTokenGen", MODE_PRIVATE);
                                    if (notifyPrefs.getString("regId", null) != null) {
                                        Date currentTime = Calendar.getInstance().getTime();
                                        System.out.println("Current time => " + currentTime);
                                        // hh is the 12-hour clock with no AM/PM marker, so
                                        // 14:05:09 is written as 02:05:09 after the date. The
                                        // pattern carries no time zone.
                                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
                                        String date = df.format(currentTime);
                                        notifyPrefs.edit();
                                        ExecutorService threadPoolExecutor = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue<Runnable>(15));
                                        // requireNonNull applies to the value read a second time
                                        // after the null check above.
                                        new VersionUpdateTask().executeOnExecutor(threadPoolExecutor, Objects.requireNonNull(notifyPrefs.getString("regId", null)), String.valueOf(1), date);
                                        threadPoolExecutor.shutdown();

                                    }

                                }
                            }).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, arrOfStr);
                        }
                    }).executeOnExecutor(threadPoolExecutor, AdStore.token, "a_test_safe_gallery");
                    // Same pattern as the inner pool: three threads, closed to new work once the
                    // single task is submitted.
                    threadPoolExecutor.shutdown();
                }
            }
        }
    }


    /**
     * Two fixed pages. Each page fragment is created with the layout mode given at construction
     * and registered as a callback.
     */
    public class HomePagerAdapter extends FragmentPagerAdapter {


        int viewMode = 1;

        public HomePagerAdapter(FragmentManager fm, int viewMode) {
            super(fm);
            this.viewMode = viewMode;
        }

        @Override
        public int getCount() {
            // Always two pages: 0 is photos and 1 is videos.
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return "Photos";
            } else if (position == 1) {
                return "Videos";
            } else
                return null;
        }

        /**
         * Positions other than 0 and 1 return null without registering. Only the newInstance
         * result is returned and registered, and each call appends to fragmentLoaders, so the list
         * follows creation order.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            ActionCallback loader = null;
            if (position == 0) {
                fragment = new GalleryFolderLoad();
                GalleryFolderLoad galleryLoad = GalleryFolderLoad.newInstance(viewMode);
                loader = galleryLoad;
                fragment = galleryLoad;
            } else if (position == 1) {
                fragment = new VideoFolderLoad();
                VideoFolderLoad videoLoad = VideoFolderLoad.newInstance(viewMode);
                loader = videoLoad;
                fragment = videoLoad;
            } else {
                return null;
            }

            addFragmentLoader(loader);
            return fragment;
        }

        /** Pages that the fragment manager restores skip getItem, so they are registered here. */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (item instanceof ActionCallback && !fragmentLoaders.contains(item)) {
                // A page that getItem just created is already in the list, so the contains check
                // stops a second add. Inserting at min(position, size) keeps photos before videos.
                // If page 1 is restored into an empty list it goes to index 0; when page 0 is
                // restored next it is inserted at 0, which moves videos to 1.
                fragmentLoaders.add(Math.min(position, fragmentLoaders.size()), (ActionCallback) item);
            }
            return item;
        }

    }

    /**
     * Appends with no duplicate check, and remembers the loader as the current one.
     */
    public void addFragmentLoader(ActionCallback loader) {
        currentFolderLoader = loader;
        fragmentLoaders.add(currentFolderLoader);
    }

    /**
     * Only a result that has a resolution starts the system fix-up screen, answered as request
     * 402; any other result is only logged.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

        Logger.logMessage("onConnFai", "Main Activity Error===>>>" + connectionResult);

        if (connectionResult != null && connectionResult.hasResolution()) {
            try {
                connectionResult.startResolutionForResult(this, 402);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * After a picker sign-in (isNormalLogin), the connection is only logged. Otherwise the page
     * showing now is told that Drive is connected.
     */
    @Override
    public void onConnected() {

        Logger.logMessage("Main_Activity_CONNECTED TO:", "===>>>" + DriveHelper2.AccountHolder.getAccountName());

        if (isNormalLogin) {
            Logger.logMessage("isNormalLogin", "===>>>" + isNormalLogin);
        } else {
            if (viewPager.getCurrentItem() == 0) {
                fragmentLoaders.get(0).onDriveConnected();
            } else if (viewPager.getCurrentItem() == 1) {
                fragmentLoaders.get(1).onDriveConnected();
            }
        }
    }

    /**
     * Shows both menu rows, tints the button with the pressed colors, rotates it, and makes the
     * overlay clickable, so a tap outside closes the menu through onClickFbMain.
     */
    public void openFabMenu() {

        new TypedValue();

        rl_fb_main.setClickable(true);
        rl_fb_main.setBackgroundColor(context.getResources().getColor(com.raltavio.safegallery.R.color.fab_bg));
        fb_add.setBackgroundTintList(ColorStateList.valueOf(context.getResources().getColor(com.raltavio.safegallery.R.color.fab_click)));
        fb_add.setColorFilter(context.getResources().getColor(com.raltavio.safegallery.R.color.fab_icon_click));
        fb_add.startAnimation(rotateForward);

        rl_camera.setVisibility(View.VISIBLE);
        rl_add_folder.setVisibility(View.VISIBLE);
        isFabExpanded = true;
    }

    /**
     * Online, with a loaded interstitial, it shows the ad and leaves exitApp to the ad's close
     * listener. Offline, with no ad object, or with an ad not yet loaded, it exits at once.
     */
    public void handleBackAction() {
        if (ImageFileUtils.isNetworkConnected(this)) {
            if (interstitialAd != null) if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            } else exitApp();
            else exitApp();
        } else {
            exitApp();
        }
    }

    /**
     * Swaps the home layout for the exit layout. After 2000 ms it finishes this activity and every
     * activity below it in the task with the same affinity; the handler posts to the calling
     * thread's looper.
     */
    public void exitApp() {
        exitLayout.setVisibility(View.VISIBLE);
        homeLayout.setVisibility(View.GONE);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finishAffinity();
            }
        }, 2000);
    }
}
