/*
 * Shows video folders in a RecyclerView and, when ads are enabled, turns every adInterval-th slot
 * (5 by default) into a native ad row. The constructor pads the folder list in place with a
 * duplicate at each ad slot, and getItemViewType picks out those same slots again, so the two must
 * agree on adInterval. Folder rows load a cover thumbnail and pass taps to the VideoFolderLoad
 * listener with an index into the padded list. Ad rows start loading in their holder's constructor
 * through loadAd, which chooses a Google or a custom promo ad. Google ads go through
 * loadGoogleNativeAd and populateNativeAdView, and custom ones through loadCustomAd.
 */
package com.raltavio.safegallery.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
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
import androidx.core.content.ContextCompat;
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
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import promo.core.PromoHelper;
import promo.callback.AdsLoadListener;
import promo.model.AdData;

import app.ads.DailyStatusTask;
import app.media.VideoFolder;
import app.media.VideoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import com.google.gson.JsonSyntaxException;

public class FolderVideoStragViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Static, so every adapter shares it, and both the constructor's padding and getItemViewType
     * read it. Changing it after an adapter is built makes ad rows land on entries that were never
     * duplicated.
     */
    public static int adInterval = 5;
    AdLoader adLoader2;
    /**
     * Replaced by each new AdViewHolder and again by each custom ad load, so it holds only the
     * most recently created loader.
     */
    public promo.view.AdLoader adManager;
    SettingsDatabase adConfig;
    /**
     * Read once at construction, so later preference changes affect neither the padding nor the
     * row types of this instance.
     */
    private boolean adsEnabled = false;
    Context context;
    /**
     * Cover paths keyed by folder name, re-read from preferences on every folder row bind.
     */
    HashMap<String, String> folderCache = new HashMap<>();
    /**
     * The same list object the caller passed in, padded with ad-slot duplicates when ads are
     * enabled. Every position used in this class indexes into this padded list.
     */
    ArrayList<VideoFolder> folders;
    VideoFolderLoad listener;
    AppPreferences settingsHelper;
    /**
     * Scratch field for the cover path of the row currently being bound; each bind overwrites it.
     */
    String thumbPath;

    /**
     * Ad row whose ad is requested when the holder is created, not when it is bound, so a recycled
     * ad holder keeps showing its first ad.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.adContainer = (LinearLayout) itemView.findViewById(R.id.layout_ads_container);
            FolderVideoStragViewAdapter.this.adManager = new promo.view.AdLoader();
            // With no network no request is made and the container stays empty.
            if (ImageFileUtils.isNetworkConnected(FolderVideoStragViewAdapter.this.context)) {
                FolderVideoStragViewAdapter.this.loadAd(this.adContainer);
            }
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;
        ImageView iv_more;
        ImageView iv_select;
        MyTextView tv_foldern;
        MyTextView tv_foldersize;

        public ImageViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }

    /**
     * Mutates folders2 itself, so the caller's list also gains the ad-slot duplicates, and
     * building a second adapter on the same list would pad it again.
     */
    public FolderVideoStragViewAdapter(SettingsDatabase adConfig2, Context context2, ArrayList<VideoFolder> folders2, VideoFolderLoad listener2) {
        this.adConfig = adConfig2;
        this.context = context2;
        this.folders = folders2;
        this.listener = listener2;
        this.settingsHelper = new AppPreferences(context2);
        this.adsEnabled = this.settingsHelper.shouldShowAds(context2);
        setHasStableIds(false);
        // Grows with each inserted entry, so ad slots past the original size are padded too.
        int size = folders2.size();
        // Duplicate every adInterval-th entry so that its slot can be shown as an ad row
        if (this.adsEnabled) {
            // Trace with 10 folders and adInterval 5. At i = 4 the fifth folder is inserted again
            // at index 4 and size becomes 11. At i = 9 the entry then at index 9 is duplicated and
            // size becomes 12, and the loop ends at i = 11. Indexes 4 and 9 hold the copies that
            // getItemViewType reports as ads.
            for (int i = 0; i < size; i++) {
                int position = i + 1;
                if (position % adInterval == 0) {
                    // Inserting a copy at i pushes the original one place later, so no folder is
                    // hidden behind the ad row.
                    folders2.add(i, folders2.get(i));
                    size++;
                }
            }
        }
    }

    /**
     * Requests one Google native ad for the given ad unit id. When the ad arrives, the callback
     * inflates a new ad view, fills it through populateNativeAdView and replaces the container's
     * contents with it.
     */
    public static void loadGoogleNativeAd(Context context2, LinearLayout adAppInstall, AdLoader adLoader, String id) {
        AdLoader.Builder builder = new AdLoader.Builder(context2, id);
        builder.forUnifiedNativeAd(unifiedNativeAd -> {
            UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) context2.getSystemService("layout_inflater")).inflate(R.layout.show_stge_view_ad, null);
            populateNativeAdView(unifiedNativeAd, adView);
            // 0 is View.VISIBLE, so the container is shown and then emptied before the new ad view
            // is added.
            adAppInstall.setVisibility(0);
            adAppInstall.removeAllViews();
            adAppInstall.addView(adView);
            adView.bringToFront();
            adAppInstall.invalidate();
        });
        VideoOptions.Builder videoOptions = new VideoOptions.Builder();
        // Video ads start muted.
        videoOptions.setStartMuted(true);
        VideoOptions videoOptionsbuild = videoOptions.build();
        NativeAdOptions.Builder adOptions = new NativeAdOptions.Builder();
        adOptions.setVideoOptions(videoOptionsbuild);
        builder.withNativeAdOptions(adOptions.build());
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // On failure the container is only made visible, leaving whatever it already held
                // on screen.
                if (adAppInstall.getVisibility() != 0) {
                    adAppInstall.setVisibility(0);
                }
            }
        });
        AdLoader adLoader2 = builder.build();
        AdRequest.Builder builder2 = new AdRequest.Builder();
        // Registers the device id from resources as a test device for this request.
        builder2.addTestDevice(context2.getResources().getString(R.string.device_test_id));
        adLoader2.loadAd(builder2.build());
    }

    /**
     * Does nothing for purchased users. Otherwise it asks AdHelper which source serves the
     * Grid_Native slot: ads[0] names the source and, for Google, ads[1] is the ad unit id. A null
     * answer falls back to Google with the built-in native ad unit id.
     */
    private void loadAd(final LinearLayout adContainer) {
        if (!AppPreferences.getInstance(this.context).isPurchased()) {
            String[] ads = AdHelper.pickAdSource(this.adConfig, "Grid_Native", this.context.getSharedPreferences("home", Context.MODE_PRIVATE), "native");
            if (ads != null) {
                // 0 = Google, 1 = CUSTOM, 2 = Facebook
                char adType = 65535;
                // adType starts at 65535, the largest char value, which matches none of the three
                // types, so an unrecognized name leaves it there.
                String str = ads[0];
                int hashCode = str.hashCode();
                // Each branch checks the string's hash first and then confirms with equals, so
                // another string with the same hash cannot select a type.
                if (hashCode != 561774310) {
                    if (hashCode != 1999208305) {
                        if (hashCode == 2138589785 && str.equals("Google")) {
                            adType = 0;
                        }
                    } else if (str.equals("CUSTOM")) {
                        adType = 1;
                    }
                } else if (str.equals("Facebook")) {
                    adType = 2;
                }
                // Type 2 and unrecognized names pass both branches and request no ad.
                if (adType != 0) {
                    if (adType == 1) {
                        try {
                            this.adManager = new promo.view.AdLoader();
                            // The entries list is handed to the loader. onSuccess reports the
                            // index being loaded, and that index picks the matching AdData from
                            // the same list.
                            this.adManager.loadAds(this.context, true, ImageFileUtils.entries, new AdsLoadListener() {
                                @Override
                                public void onSuccess(ArrayList<String> arrayList, int currentlyLoading) {
                                    try {
                                        if (arrayList != null && arrayList.size() > 0) {
                                            FolderVideoStragViewAdapter.this.loadCustomAd(FolderVideoStragViewAdapter.this.context, adContainer, ImageFileUtils.entries.get(currentlyLoading));
                                        }
                                    } catch (NullPointerException e) {
                                        e.printStackTrace();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                // Failure leaves the container as it is.
                                @Override
                                public void onFailure() {
                                }
                            });
                        } catch (NullPointerException ex) {
                            ex.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    loadGoogleNativeAd(this.context, adContainer, this.adLoader2, ads[1]);
                }
            } else {
                loadGoogleNativeAd(this.context, adContainer, this.adLoader2, this.context.getString(R.string.google_native_ad));
            }
        }
    }

    /**
     * Registers each asset view with the ad view and fills it from the ad. Media is shown either
     * as video or as the first image. setNativeAd is called last, after every asset view has been
     * assigned.
     */
    public static void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        VideoController vc = nativeAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.ad_image);
        // When vc.hasVideoContent() is true the media view is kept and the static image hidden. Otherwise the
        // first image asset is shown in place of the media view.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(8);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(8);
            try {
                mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            } catch (IndexOutOfBoundsException ex) {
                // An ad with no images hides the whole ad view (8 is View.GONE) rather than show
                // an empty image.
                adView.setVisibility(8);
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                adView.setVisibility(8);
            }
        }
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Icon, price and rating are optional: a null asset hides its view and a present one shows
        // it.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(8);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(0);
        }
        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(8);
        } else {
            adView.getPriceView().setVisibility(0);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }
        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(8);
        } else {
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(0);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Counts the padded list, so ad rows are included.
     */
    @Override
    public int getItemCount() {
        return this.folders.size();
    }

    /**
     * Shows a custom promo ad. It clears the container, inflates the ad layout and fills the text,
     * button color and images from adData. Taps then report the click and open the install link.
     * The layout is added at the end even if filling it fails partway; in that case later steps,
     * such as the click listeners, are skipped.
     */
    public void loadCustomAd(Context context2, LinearLayout mainItemLayout, AdData adData) {
        mainItemLayout.setVisibility(0);
        mainItemLayout.removeAllViews();
        // attachToRoot is false, so the view joins the container only once, through the addView at
        // the end.
        final View llCustomAd = ((LayoutInflater) context2.getSystemService("layout_inflater")).inflate(R.layout.custom_strag_ad, mainItemLayout, false);
        final ImageView appIcon = (ImageView) llCustomAd.findViewById(R.id.ad_app_icon);
        ImageView image_main = (ImageView) llCustomAd.findViewById(R.id.ad_image);
        final ImageView ad_image_blur = (ImageView) llCustomAd.findViewById(R.id.ad_image_blur);
        TextView textwDescription = (AppCompatTextView) llCustomAd.findViewById(R.id.ad_headline);
        RelativeLayout layoutBg1 = (RelativeLayout) llCustomAd.findViewById(R.id.layout_bg);
        TextView textView = (AppCompatTextView) llCustomAd.findViewById(R.id.ad_body);
        Button adButton = (AppCompatButton) llCustomAd.findViewById(R.id.ad_call_to_action);
        try {
            textwDescription.setText(adData.getTitle());
            textView.setText(adData.getDesc());
            Drawable drawable = ContextCompat.getDrawable(context2, R.drawable.btn_ad_new);
            // The literal string "null" for the color means none was given and is replaced by the
            // default. A color that Color.parseColor cannot read throws, and the catch below
            // handles it.
            drawable.setColorFilter(new PorterDuffColorFilter(Color.parseColor(adData.getColor().equals("null") ? "#444bb6" : adData.getColor()), PorterDuff.Mode.MULTIPLY));
            adButton.setBackground(drawable);
            // The banner is read from the app's files dir under custom_ads, named by the last
            // segment of the download path. For example, a download path ending in a/b/banner.png
            // maps to filesDir/custom_ads/banner.png. The memory cache is skipped and the disk
            // cache kept.
            RequestBuilder<Drawable> fitCenter = Glide.with(context2.getApplicationContext()).load(context2.getFilesDir() + File.separator + "custom_ads" + File.separator + adData.getBannerDownload().substring(adData.getBannerDownload().lastIndexOf('/') + 1)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true));
            final ImageView imageView = image_main;
            // Both callbacks return false, so Glide still applies the loaded image or the failure
            // itself.
            RequestListener<Drawable> bannerListener = new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }
            };
            fitCenter.listener(bannerListener);
            fitCenter.into(imageView);
            Glide.with(context2.getApplicationContext()).load(context2.getFilesDir() + File.separator + "custom_ads" + File.separator + adData.getIconDownload().substring(adData.getIconDownload().lastIndexOf('/') + 1)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).into(appIcon);
            // The button, the icon and the main image share the same tap behavior.
            adButton.setOnClickListener(v -> {
                if (PromoHelper.isNetworkAvailable(context2)) {
                    // A new three-thread pool per tap runs the DailyStatusTask report. shutdown
                    // lets the submitted task finish but accepts no further tasks.
                    ExecutorService THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(15));
                    new DailyStatusTask().executeOnExecutor(THREAD_POOL_EXECUTOR, new String[]{adData.getCadId(), PromoHelper.devPackage, "Native"});
                    THREAD_POOL_EXECUTOR.shutdown();
                }
                // The install link opens whether or not the report ran. If no app can handle the
                // link, the exception is caught and the tap does nothing more.
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(adData.getInstall()));
                    context2.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            });
            appIcon.setOnClickListener(v -> {
                if (PromoHelper.isNetworkAvailable(context2)) {
                    ExecutorService THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(15));
                    new DailyStatusTask().executeOnExecutor(THREAD_POOL_EXECUTOR, new String[]{adData.getCadId(), PromoHelper.devPackage, "Native"});
                    THREAD_POOL_EXECUTOR.shutdown();
                }
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(adData.getInstall()));
                    context2.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            });
            image_main.setOnClickListener(v -> {
                if (PromoHelper.isNetworkAvailable(context2)) {
                    ExecutorService THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(3, 3, 0, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(15));
                    new DailyStatusTask().executeOnExecutor(THREAD_POOL_EXECUTOR, new String[]{adData.getCadId(), PromoHelper.devPackage, "Native"});
                    THREAD_POOL_EXECUTOR.shutdown();
                }
                try {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(adData.getInstall()));
                    context2.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    ex.printStackTrace();
                }
            });
        } catch (JsonSyntaxException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        mainItemLayout.addView(llCustomAd);
    }

    /**
     * Marks position p as an ad when ads are enabled and p + 1 is a multiple of adInterval,
     * matching the constructor's padding. With interval 5, positions 4, 9 and 14 are ads. Position
     * 0 is always a folder row.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0 || (position + 1) % adInterval != 0 || !this.adsEnabled) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folderphoto_strag_rowlist, parent, false));
        }
        if (viewType == 1) {
            return new AdViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_new_layout, parent, false));
        }
        // Any view type other than 0 or 1 falls back to a folder row.
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.folderphoto_strag_rowlist, parent, false));
    }

    /**
     * Folder rows get name, count, cover and tap handlers. Ad rows were filled when their holder
     * was created, so binding them only makes the container visible.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        RequestOptions requestOptions;
        int type = getItemViewType(position);
        if (type == 0) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.tv_foldern.setText(this.folders.get(position).folderName);
            // Shows the folder's video count in parentheses, for example "( 3 )".
            imageViewHolder.tv_foldersize.setText("( " + this.folders.get(position).videos.size() + " )");
            // Re-read on every bind, so a cover changed elsewhere appears once the row is rebound.
            this.folderCache = this.settingsHelper.getFolderVideoCover();
            requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.ic_image_placeholder);
            // The stored cover for this folder, or null if none is stored.
            this.thumbPath = this.folderCache.get(this.folders.get(position).getFolderName());
            try {
                // An existing cover file is used. A missing file falls back to the folder's first
                // video. A null path makes new File throw, and the catch answers that with the
                // first video as well.
                if (new File(this.thumbPath).exists()) {
                    RequestBuilder<Drawable> thumbLoad = Glide.with(this.context).load("file://" + this.thumbPath).apply(requestOptions);
                    thumbLoad.thumbnail(0.3f);
                    thumbLoad.into(imageViewHolder.iv_image);
                } else {
                    RequestBuilder<Drawable> thumbLoad2 = Glide.with(this.context).load("file://" + ((VideoItem) this.folders.get(position).getVideos().get(0)).videoPath).apply(requestOptions);
                    thumbLoad2.thumbnail(0.3f);
                    thumbLoad2.into(imageViewHolder.iv_image);
                }
            } catch (Exception e) {
                RequestBuilder<Drawable> thumbLoad3 = Glide.with(this.context).load("file://" + ((VideoItem) this.folders.get(position).getVideos().get(0)).videoPath).apply(requestOptions);
                thumbLoad3.thumbnail(0.3f);
                thumbLoad3.into(imageViewHolder.iv_image);
                e.printStackTrace();
            }
            imageViewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time, so the listener receives an index
                    // into the padded list.
                    FolderVideoStragViewAdapter.this.listener.openFolder(position);
                }
            });
            imageViewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FolderVideoStragViewAdapter.this.listener.showFolderOptions(position);
                }
            });
        } else if (type == 1) {
            ((AdViewHolder) holder).adContainer.setVisibility(0);
        }
    }
}
