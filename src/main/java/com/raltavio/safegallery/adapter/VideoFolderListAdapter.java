/*
 * Lists video folders in a RecyclerView, with native ad rows mixed in when ads are enabled. When
 * ads are on, the constructor inserts duplicate folders into the caller's list so that ad
 * positions cover a copy instead of a real folder. getItemViewType marks every adInterval-th
 * position as an ad row. Folder rows load a cover from the folder-to-path map in AppPreferences,
 * fall back to the first video and save that choice, and pass taps to VideoFolderLoad. Ad rows
 * start loading their ad when the holder is created: either a Google unified native ad or a custom
 * ad served by the promo library.
 */
package com.raltavio.safegallery.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.fragment.VideoFolderLoad;
import com.raltavio.safegallery.utils.AdHelper;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.SettingsDatabase;
import com.raltavio.safegallery.widget.MyTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import promo.core.PromoHelper;
import promo.callback.AdsLoadListener;
import promo.model.AdData;
import app.ads.DailyStatusTask;
import app.media.VideoFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import androidx.core.content.ContextCompat;
import com.google.gson.JsonSyntaxException;

/**
 * Item positions index straight into folders, including the duplicates added by the constructor,
 * so the positions sent to folderLoader refer to that expanded list.
 */
public class VideoFolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<VideoFolder> folders;
    VideoFolderLoad folderLoader;

    Context context;
    /**
     * Read once in the constructor; both the duplicate insertion and getItemViewType depend on it,
     * so it must not change while the list is shown.
     */
    private boolean adsEnabled = false;

    /**
     * Holds the saved cover path of the folder bound most recently; only onBindViewHolder uses it.
     */
    String currentPath;

    AppPreferences adSettings;
    /**
     * Maps folder name to cover file path. It is replaced with a fresh copy from AppPreferences on
     * each folder bind and written back whenever a fallback cover is chosen.
     */
    HashMap<String, String> pathCache = new HashMap<>();
    AdLoader adLoader;
    SettingsDatabase adContext;
    /**
     * Replaced each time an AdViewHolder is created, and again when a custom ad load starts, so it
     * holds the most recent loader.
     */
    public promo.view.AdLoader adManager;
    /**
     * Shared by every instance. It must be positive, because both the constructor and
     * getItemViewType take a remainder by it.
     */
    public static int adInterval = 6;

    /**
     * When ads are enabled, the list passed in is changed in place, so the caller sees the
     * duplicates as well.
     */
    public VideoFolderListAdapter(SettingsDatabase adContext, Context context, ArrayList<VideoFolder> folders, VideoFolderLoad folderLoader) {
        this.adContext = adContext;
        this.context = context;
        this.folders = folders;
        this.folderLoader = folderLoader;

        adSettings = new AppPreferences(context);
        adsEnabled = adSettings.shouldShowAds(context);

        // The loop reads the current size, so ad positions past the original count also get a
        // copy behind them.

        // Duplicate an entry at every ad slot so the ad rows do not hide folders
        if (adsEnabled) {
            for (int i = 0; i < folders.size(); i++) {
                if ((i + 1) % adInterval == 0) {
                    // Example with adInterval 6: at i = 5, a copy of folders[5] is inserted at
                    // index 5 and the original moves to 6. Position 5 becomes an ad row, and the
                    // folder still appears at 6. The loop then moves on and checks i = 11 against
                    // the longer list.
                    folders.add((i), folders.get(i));
                }
            }
        }
    }

    private void loadNativeAd(final LinearLayout adLayout) {
        // A purchase turns off native ads here, even if adsEnabled was true when the adapter was
        // built.
        if (AppPreferences.getInstance(context).isPurchased())
            return;

        SharedPreferences sharedPref = context.getSharedPreferences("home", Context.MODE_PRIVATE);
        // The result is read as a source name in [0] and, for Google, an ad unit id in [1]. A null
        // result falls back to the app's default Google native unit; a source name other than the
        // two handled leaves the container empty.
        String[] ads = AdHelper.pickAdSource(adContext, "Grid_Native", sharedPref, "native");
        if (ads != null) {
            switch (ads[0]) {
                case "Google":
                    loadGoogleAd(context, adLayout, adLoader, ads[1]);
                    break;
                case "CUSTOM":
                    try {
                        adManager = new promo.view.AdLoader();
                        // Custom ads come from ImageFileUtils.entries. onSuccess shows the entry
                        // at the reported index only when at least one URL came back; on failure
                        // the container keeps its current content.
                        adManager.loadAds(context, true, ImageFileUtils.entries, new AdsLoadListener() {
                            @Override
                            public void onSuccess(ArrayList<String> urls, int index) {
                                try {
                                    if (urls != null && urls.size() > 0) {
                                        showCustomAd(context, adLayout, ImageFileUtils.entries.get(index));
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
            }
        } else {
            loadGoogleAd(context, adLayout, adLoader, context.getString(R.string.google_native_ad));
        }
    }

    @Override
    public int getItemCount() {
        // Counts the duplicates inserted for ad slots, so the ad rows are included in the total.
        return folders.size();
    }

    /**
     * Builds a custom native ad into adLayout, replacing whatever it held. If filling the ad
     * throws, the exception is logged, and the partly filled view is still added at the end.
     */
    public void showCustomAd(final Context context, LinearLayout adLayout, final AdData ad) {
        adLayout.setVisibility(View.VISIBLE);
        adLayout.removeAllViews();
        View adView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_native_ads, adLayout, false);
        ImageView add_icon = adView.findViewById(R.id.ad_app_icon);
        ImageView ad_banner = adView.findViewById(R.id.ad_image);
        ImageView ad_image_blur = adView.findViewById(R.id.ad_image_blur);
        TextView ad_title = (AppCompatTextView) adView.findViewById(R.id.ad_headline);
        TextView ad_desc = (AppCompatTextView) adView.findViewById(R.id.ad_body);
        RelativeLayout bg = adView.findViewById(R.id.layout_bg);
        Button ad_button = (AppCompatButton) adView.findViewById(R.id.ad_call_to_action);
        try {
            ad_title.setText(ad.getTitle());
            ad_desc.setText(ad.getDesc());
            Drawable wrappedDrawable = ContextCompat.getDrawable(context, R.drawable.btn_ad_new);
            // A stored colour string of "null" falls back to a fixed blue. Any colour string that
            // parseColor rejects throws, and the catch below skips the rest of the setup.
            wrappedDrawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(ad.getColor().equals("null") ? "#444bb6" : ad.getColor()), PorterDuff.Mode.MULTIPLY));
            ad_button.setBackground(wrappedDrawable);

            // Images are read from a local custom_ads folder under the app's files directory,
            // named after the last path segment of the download URL; for example, a/b/banner.png
            // resolves to custom_ads/banner.png. skipMemoryCache bypasses the in-memory cache,
            // while disk caching stays on.
            RequestBuilder<Drawable> builder = Glide.with(context.getApplicationContext()).load(context.getFilesDir() + File.separator + "custom_ads" + File.separator
                    + ad.getBannerDownload().substring(ad.getBannerDownload().lastIndexOf('/') + 1))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true));
            // Both callbacks return false, so Glide keeps its default behaviour of setting the
            // image, or the error state, on the target.
            builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            });
            builder.into(ad_banner);


            Glide.with(context.getApplicationContext()).load(context.getFilesDir() + File.separator + "custom_ads" + File.separator
                    + ad.getIcon().substring(ad.getIcon().lastIndexOf('/') + 1))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).into(add_icon);

            // Banner, icon and button share the same click behaviour. With a network connection,
            // the click is reported by a DailyStatusTask on a three-thread pool that is shut down
            // right after submission, so the pool ends once the task finishes. The install URI
            // then opens in a viewer, and a missing handler is only logged.
            ad_button.setOnClickListener(v -> {
                if (PromoHelper.isNetworkAvailable(context)) {
                    ExecutorService executorService = new ThreadPoolExecutor(3, 3,
                            0L, TimeUnit.MILLISECONDS,
                            new ArrayBlockingQueue<Runnable>(15));
                    DailyStatusTask status = new DailyStatusTask();
                    status.executeOnExecutor(executorService, new String[]{ad.getCadId(), PromoHelper.devPackage, "Native"});
                    executorService.shutdown();
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ad.getInstall()));
                    context.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            });
            add_icon.setOnClickListener(v -> {
                if (PromoHelper.isNetworkAvailable(context)) {
                    ExecutorService executorService = new ThreadPoolExecutor(3, 3,
                            0L, TimeUnit.MILLISECONDS,
                            new ArrayBlockingQueue<Runnable>(15));
                    DailyStatusTask status = new DailyStatusTask();
                    status.executeOnExecutor(executorService, new String[]{ad.getCadId(), PromoHelper.devPackage, "Native"});
                    executorService.shutdown();
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ad.getInstall()));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            });
            ad_banner.setOnClickListener(v -> {
                if (PromoHelper.isNetworkAvailable(context)) {
                    ExecutorService executorService = new ThreadPoolExecutor(3, 3,
                            0L, TimeUnit.MILLISECONDS,
                            new ArrayBlockingQueue<Runnable>(15));
                    DailyStatusTask status = new DailyStatusTask();
                    status.executeOnExecutor(executorService, new String[]{ad.getCadId(), PromoHelper.devPackage, "Native"});
                    executorService.shutdown();
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(ad.getInstall()));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            });


        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adLayout.addView(adView);
    }

    public void loadGoogleAd(Context context, LinearLayout adLayout, AdLoader adLoader, String adId) {
        // The loaded callback inflates show_native_ad, fills it through populateAdView, and
        // replaces the container's content. On failure the container is only made visible, so it
        // keeps any earlier content. Video ads start muted.
        adLoader = new AdLoader.Builder(context, adId)
                .forUnifiedNativeAd((UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) ad -> {
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(R.layout.show_native_ad, null);
                    populateAdView(ad, adView);
                    adLayout.setVisibility(View.VISIBLE);
                    adLayout.removeAllViews();
                    adLayout.addView(adView);
                    adView.bringToFront();
                    adLayout.invalidate();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (adLayout.getVisibility() != View.VISIBLE) {
                            adLayout.setVisibility(View.VISIBLE);
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(new VideoOptions.Builder()
                        .setStartMuted(true).build()).build()).build();
        // The request marks the device id stored in resources as a test device.
        AdRequest request = new AdRequest.Builder().addTestDevice(context.getResources().getString(R.string.device_test_id)).build();
        adLoader.loadAd(request);
    }

    /**
     * Registers each asset view with the native ad view before the content is set; setNativeAd is
     * called last, after every asset is filled.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController videoController = nativeAd.getVideoController();

        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        UnifiedNativeAdView uv = adView;
        uv.setHeadlineView(adView.findViewById(R.id.ad_headline));
        uv.setBodyView(adView.findViewById(R.id.ad_body));
        uv.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        uv.setIconView(adView.findViewById(R.id.ad_app_icon));
        uv.setPriceView(adView.findViewById(R.id.ad_price));
        uv.setStarRatingView(adView.findViewById(R.id.ad_stars));

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView adImage = adView.findViewById(R.id.ad_image);

        // Video ads use the MediaView and hide the static image. Other ads show their first image;
        // if the ad has no images, get(0) throws and the whole ad view is hidden.
        if(videoController.hasVideoContent()){
            uv.setMediaView(mediaView);
            adImage.setVisibility(View.GONE);
        }else{
            uv.setImageView(adImage);
            mediaView.setVisibility(View.GONE);
            try{
                adImage.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            }catch (IndexOutOfBoundsException e){
                adView.setVisibility(View.GONE);
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
                adView.setVisibility(View.GONE);
            }
        }

        ((TextView) uv.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) uv.getBodyView()).setText(nativeAd.getBody());
        ((Button) uv.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Icon, price and star rating are optional in the ad, so each view is hidden when its
        // value is null and shown otherwise.
        if (nativeAd.getIcon() == null) {
            uv.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) uv.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            uv.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            uv.getPriceView().setVisibility(View.GONE);
        } else {
            uv.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) uv.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStarRating() == null) {
            uv.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) uv.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            uv.getStarRatingView().setVisibility(View.VISIBLE);
        }

        uv.setNativeAd(nativeAd);

    }

    @Override
    public int getItemViewType(int position) {
        // With adInterval 6, positions 5, 11, 17 and so on are ad rows. The position-zero check
        // only matters when adInterval is 1, where (0 + 1) % 1 is also 0.
        if (position != 0 && (position + 1) % adInterval == 0 && adsEnabled)
            return 1;
        else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 1 falls back to a folder row.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.folderphoto_rowlist, parent, false);
            return new ImageViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.adview_new_layout, parent, false);
            // Creating an AdViewHolder starts its ad request, so ads load once per created holder,
            // not on every bind.
            return new AdViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.folderphoto_rowlist, parent, false);
            return new ImageViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, final int position) {
        final int viewType = getItemViewType(position);

        if (viewType == 0) {
            final ImageViewHolder imageHolder = (ImageViewHolder) holder0;
            imageHolder.tv_foldern.setText(folders.get(position).folderName);
            // The size label shows the folder's video count, for example "( 12 )".
            imageHolder.tv_foldersize.setText("( " + folders.get(position).videos.size() + " )");
            pathCache = adSettings.getFolderVideoCover();
            RequestOptions settings2 = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_image_placeholder);

            // A folder with no saved cover gives null here; new File(null) then throws
            // NullPointerException, which sends control to the catch block below.
            currentPath = pathCache.get(folders.get(position).getFolderName());

            try {
                if (new File(currentPath).exists()) {
                    RequestBuilder<Drawable> thumbRequest = Glide.with(context).load("file://" +
                            currentPath).apply(settings2);
                    thumbRequest.thumbnail(0.3f);
                    thumbRequest.into(imageHolder.iv_image);
                } else {
                    RequestBuilder<Drawable> thumbRequest2 = Glide.with(context).load("file://" +
                            folders.get(position).getVideos().get(0).videoPath).apply(settings2);
                    thumbRequest2.thumbnail(0.3f);
                    thumbRequest2.into(imageHolder.iv_image);
                    pathCache.put(folders.get(position).getFolderName(), folders.get(position).getVideos().get(0).videoPath);
                    adSettings.setFolderVideoCover(pathCache);
                }
            } catch (Exception e ) {
                RequestBuilder<Drawable> thumbRequest = Glide.with(context).load("file://" +
                        folders.get(position).getVideos().get(0).videoPath).apply(settings2);
                thumbRequest.thumbnail(0.3f);
                thumbRequest.into(imageHolder.iv_image);
                pathCache.put(folders.get(position).getFolderName(), folders.get(position).getVideos().get(0).videoPath);
                adSettings.setFolderVideoCover(pathCache);
                e.printStackTrace();
            }

            // Listeners are attached on every bind so that a recycled holder reports its current
            // position.
            imageHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    folderLoader.openFolder(position);
                }
            });
            imageHolder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    folderLoader.showFolderOptions(position);
                }
            });
        } else if (viewType == 1) {
            final AdViewHolder adHolder = (AdViewHolder) holder0;
            // Only shows the container; the ad itself was requested when the holder was created.
            adHolder.adContainer.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Its view fields are filled by the generated binding class that ButterKnife.bind looks up.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        MyTextView tv_foldern;
        MyTextView tv_foldersize;
        RelativeLayout rl_image;
        ImageView iv_select;
        ImageView iv_more;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The ad container is looked up directly rather than through ButterKnife.
            adContainer = itemView.findViewById(R.id.layout_ads_container);

            adManager = new promo.view.AdLoader();

            // With no network connection when the holder is created, no ad is requested for this
            // holder, and later binds do not retry.
            if (ImageFileUtils.isNetworkConnected(context)) {
                loadNativeAd(adContainer);
            }
        }
    }
}
