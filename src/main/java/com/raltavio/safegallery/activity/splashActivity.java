/*
 * Shows the splash layout full screen for three seconds while it loads settings and, when ads are
 * allowed and the network is up, one interstitial ad; then it moves on to IntroActivity.
 * fetchRemoteConfig runs first and fills shared static state (AdStore.token, AdStore.adMasters,
 * ImageFileUtils.entries) from the remote config instance and the local SettingsDatabase. loadAds
 * then asks AdHelper which ad network to use. The delayed runnable shows the AdMob interstitial if
 * it has loaded, and that ad's close listener hands off to IntroActivity; otherwise the runnable
 * starts IntroActivity itself. onDestroy removes the pending runnable.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AdMaster;
import app.ads.AdStore;
import promo.core.PromoHelper;
import promo.model.AdData;
import promo.view.AdLoader;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.utils.AdHelper;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.SettingsDatabase;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class splashActivity extends AppCompatActivity {

    Context context;


    /*Remote config*/
    private FirebaseRemoteConfig remoteConfig;
    /**
     * Assigned in fetchRemoteConfig and again in onCreate; loadAds reads it, so it must be set
     * before loadAds runs.
     */
    SettingsDatabase configHelper;
    private com.google.android.gms.ads.InterstitialAd admobInterstitial;

    /*Ad loader*/
    public InterstitialAd facebookInterstitial;

    /**
     * Delay in milliseconds before the runnable decides between showing the ad and starting
     * IntroActivity.
     */
    int splashDelayMs = 3000;

    private final Handler splashHandler = new Handler();
    /**
     * Kept so onDestroy can remove exactly this callback from splashHandler.
     */
    private Runnable splashRunnable;

    private void loadAdmobInterstitial(Context context, String adId) {
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(adId);
        // The request registers the test-device id from resources, so that device receives test
        // ads.
        admobInterstitial.loadAd(new AdRequest.Builder().addTestDevice(getResources().getString(R.string.device_test_id)).build());

        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // On failure isLoaded stays false, so the splash runnable skips the ad and starts
                // IntroActivity directly.
                Log.e("QQQQ", "!!!!!!!----> " + i);
            }

            @Override
            public void onAdClosed() {
                Log.e("------adClose-----", "#######-------");
                super.onAdClosed();
                // When the ad was shown, closing it is the only hand-off to IntroActivity, because
                // the runnable does nothing after show().
                startActivity(new Intent(splashActivity.this, IntroActivity.class));
                finish();
            }
        });

    }

    /**
     * Load interstitial ad
     */
    private void loadAds() {
        // With ads off or no network, nothing is loaded and the runnable goes to IntroActivity
        // after the delay.
        if (!AppPreferences.getInstance(this).shouldShowAds(this))
            return;
        if (PromoHelper.isNetworkAvailable(this)) {
            SharedPreferences adPerf = getSharedPreferences("home", MODE_PRIVATE);
            // pickAdSource returns the network name in element 0 and the ad unit id in element 1;
            // a null result falls back to the AdMob unit id from resources.
            String[] roundRobin = AdHelper.pickAdSource(configHelper, "Splash_Screen", adPerf, "native");
            if (roundRobin != null) {
                // Any network name other than Google or Facebook loads nothing.
                switch (roundRobin[0]) {
                    case "Google":
                        loadAdmobInterstitial(context, roundRobin[1]);
                        break;
                    case "CUSTOM":

                        break;
                    case "Facebook":
                        loadFacebookInterstitial(roundRobin[1]);
                        break;
                    default:
                        break;
                }
            } else {
                loadAdmobInterstitial(context, getResources().getString(R.string.admob_full));
            }
        }
    }

    /**
     * Load facebook's interstitial ad
     */
    public void loadFacebookInterstitial(String adUnit) {
        facebookInterstitial = new InterstitialAd(this, adUnit);
        // Registers the test-device id from resources with the Facebook SDK before the load
        // starts.
        AdSettings.addTestDevice(getResources().getString(R.string.fb_test_id));
        facebookInterstitial.loadAd();
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Destroying and nulling the ad on dismiss releases it, so any later use of
                // facebookInterstitial must check for null.
                facebookInterstitial.destroy();
                facebookInterstitial = null;
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("onError -->> ", "------------- onError SSSSS -------->>>>  " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("onAdLoaded -->> ", "------------- onAdLoaded -------->>>> facebook Ads");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
                Log.e("onInterstitialDisplayed", "onInterstitialDisplayed");
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        remoteConfig = FirebaseRemoteConfig.getInstance();
        /*Set parameters*/
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        // Developer mode is off and fetches are throttled to at most one per hour.
        builder.setDeveloperModeEnabled(false).setMinimumFetchIntervalInSeconds(TimeUnit.HOURS.toSeconds(1));
        FirebaseRemoteConfigSettings configSettings = builder.build();
        remoteConfig.setConfigSettings(configSettings);
        /*Set flags*/
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // fetchRemoteConfig creates its own SettingsDatabase into configHelper; the next line
        // replaces it with a fresh one before loadAds reads it.
        fetchRemoteConfig();
        configHelper = new SettingsDatabase(this);
        loadAds();
        splashHandler.postDelayed(splashRunnable = new Runnable() {
            @Override
            public void run() {
/*Go to MainActivity after set delay time (3s)*/
                if (admobInterstitial != null && admobInterstitial.isLoaded()) {
                    admobInterstitial.show();
                } else {
                    // Through the intro, which shows itself on the first run and then passes on to MainActivity.
                    Intent intent = new Intent(splashActivity.this, IntroActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        }, splashDelayMs);

    }

    @Override
    protected void onDestroy() {
        // Removing the callback stops a splash that was left early from launching IntroActivity
        // after it is gone.
        splashHandler.removeCallbacks(splashRunnable);
        super.onDestroy();
    }

    void fetchRemoteConfig() {
        SharedPreferences sharedPreferences = getSharedPreferences("Splash_Screen", MODE_PRIVATE);
        // Reads the values the remote config instance currently holds.
        AdStore.token = remoteConfig.getString("safegallery_custom_ad");
        String appVersion = remoteConfig.getString("version");
        String wasHost = remoteConfig.getString("safe_gallery_domain");
        PromoHelper.devPackage = "com.crashlytics.android";

        new AdLoader();
        configHelper = new SettingsDatabase(this);
        String wasAdmasters = configHelper.getSetting("4");

        // The setting stored under key "5" holds a JSON array of AdData. Gson turns it into the
        // static list ImageFileUtils.entries, which keeps its earlier value when the setting is
        // absent.
        String wasTracks = configHelper.getSetting("5");
        if (wasTracks != null) {
            ImageFileUtils.entries = new ArrayList<>();
            Type type = new TypeToken<ArrayList<AdData>>() {
            }.getType();
            ImageFileUtils.entries = new Gson().fromJson(wasTracks, type);
        }

        // Ad master data is parsed only while online. The stored setting is a JSON object whose
        // was_ad_master field holds a JSON array string of AdMaster. If the object or that field
        // can't be read, the JSONException is logged and AdStore.adMasters keeps its earlier
        // value, because the new list is assigned only after getString succeeds.
        if (PromoHelper.isNetworkAvailable(this)) {
            if (wasAdmasters != null) {
                try {
                    JSONObject jsonObject = new JSONObject(wasAdmasters);
                    wasAdmasters = jsonObject.getString("was_ad_master");
                    AdStore.adMasters = new ArrayList<>();
                    Type type = new TypeToken<ArrayList<AdMaster>>() {
                    }.getType();
                    AdStore.adMasters = new Gson().fromJson(wasAdmasters, type);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Runnable runnable = () -> startActivity(new Intent(splashActivity.this, MainActivity.class));
            }
        }

    }


}
