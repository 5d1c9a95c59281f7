/*
 * Shows a grid of photo folders, each with a cover image, a name and an item count, and can place
 * native ad cells at fixed intervals. When ads are on, the constructor copies an entry into every
 * slot where getItemViewType reports the ad type, so the list and the view types stay aligned by
 * index. An ad cell's holder picks an ad source and fills its container with a Google native ad or
 * a custom promo ad. Folder taps and menu taps are passed to the GalleryFolderLoad callback with
 * the adapter position.
 */
package com.raltavio.safegallery.adapter;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import promo.callback.AdsLoadListener;
import promo.core.PromoHelper;
import promo.model.AdData;

import app.ads.DailyStatusTask;
import app.media.ImageAlbum;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.fragment.GalleryFolderLoad;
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

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import androidx.core.content.ContextCompat;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.google.gson.JsonSyntaxException;

public class FolderPhotoStragViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Ad slots are the positions p where (p + 1) % adInterval is 0, read by both the constructor
     * and getItemViewType. Changing it after the adapter is built moves the ad slots away from the
     * copies the constructor inserted.
     */
    public static int adInterval = 5;
    GalleryFolderLoad folderLoader;
    SettingsDatabase adConfig;
    Context context;
    ArrayList<ImageAlbum> folders;
    AppPreferences appSettings;
    /**
     * Folder name to saved cover-file path, reloaded from preferences on each bind.
     */
    HashMap<String, String> thumbnailPaths = new HashMap<>();
    /**
     * Cover path of the row bound most recently. Each bind overwrites it, so click handlers
     * capture a local copy instead.
     */
    String coverPath = null;
    /**
     * Read once in the constructor, so the ad layout stays fixed for the life of this adapter.
     */
    private boolean showAds = false;
    AdLoader nativeAdLoader;
    /**
     * Promo loader used for CUSTOM ads. Each new ad holder replaces it.
     */
    public promo.view.AdLoader adHelper;

    public FolderPhotoStragViewAdapter(SettingsDatabase adConfig1, Context context1, ArrayList<ImageAlbum> imageFolders, GalleryFolderLoad folderobject) {
        adConfig = adConfig1;
        context = context1;
        folders = imageFolders;
        folderLoader = folderobject;
        // The context must implement both host interfaces, or these casts throw
        // ClassCastException.
        FolderPhotoAdapter.FolderHost folderCallback = (FolderPhotoAdapter.FolderHost) context1;
        FolderPhotoAdapter.GalleryHost galleryCallback = (FolderPhotoAdapter.GalleryHost) context1;
        appSettings = new AppPreferences(context1);
        thumbnailPaths = appSettings.getFolderCover();
        showAds = appSettings.shouldShowAds(context1);
        setHasStableIds(false);

        // The loop reads the current size, so it also reaches ad positions in the grown list. The
        // list passed in is changed in place, since folders is the caller's list.

        if (showAds) {
            for (int i = 0; i < folders.size(); i++) {
                if (((i + 1) % adInterval) == 0) {
                    //insert the object
                    folders.add(i, folders.get(i));
                }
            }
        }

    }

    /**
     * Counts the inserted ad slots too, so it exceeds the number of real folders when ads are on.
     */
    @Override
    public int getItemCount() {
        return folders.size();
    }

    /**
     * Builds a Google native ad request for the given unit id. On success it inflates the ad
     * layout, fills it and replaces whatever the container held. The nativeAdLoader argument is
     * not read. A new loader is built on every call.
     */
    public static void loadNativeAd(final Context context, final LinearLayout layout, AdLoader nativeAdLoader, String adUnitId) {
        AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
        builder.forUnifiedNativeAd(ad -> {
            // The inflated view is not attached to a parent here; it is added to the container
            // below, after removeAllViews, so the container holds exactly one ad.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.show_stge_view_ad, null);
            FolderPhotoStragViewAdapter.populateNativeAd(ad, adView);
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            layout.addView(adView);
            adView.bringToFront();
            layout.invalidate();
        });
        VideoOptions.Builder videoOptions = new VideoOptions.Builder();
        // Video ads start muted.
        videoOptions.setStartMuted(true);
        VideoOptions videoOptions2 = videoOptions.build();
        NativeAdOptions.Builder aOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions2);
        builder.withNativeAdOptions(aOptions.build());

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                // On failure the container is only made visible, so it keeps its earlier children
                // or stays empty.
                if (layout.getVisibility() != View.VISIBLE) {
                    layout.setVisibility(View.VISIBLE);
                }

            }
        };
        builder.withAdListener(adListener);

        AdLoader adLoader = builder.build();

        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(context.getResources().getString(R.string.device_test_id))
                .build();

        adLoader.loadAd(adRequest);

    }

    /**
     * Maps each asset of the native ad onto its view in adView. setNativeAd must come last, after
     * every asset view has been registered.
     */
    public static void populateNativeAd(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Get the video controller for the ad.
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

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImage = adView.findViewById(R.id.ad_image);

        // A video ad uses the MediaView and hides the still image. Otherwise the first image is
        // shown and the media view is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImage.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImage);
            mediaView.setVisibility(View.GONE);

            try {
                // An ad with no images throws here, and the whole ad view is then hidden rather
                // than shown with a blank image.
                mainImage.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            } catch (IndexOutOfBoundsException e1) {
                adView.setVisibility(View.GONE);
                e1.printStackTrace();
            } catch (Exception e2) {
                e2.printStackTrace();
                adView.setVisibility(View.GONE);
            }
        }

        // Set other ad assets.
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Set the icon and price views.
        if (nativeAd.getIcon() == null) {
            // The icon, price and star rating are optional: each is hidden when null and made
            // visible otherwise. This resets any visibility left over from an earlier ad.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.GONE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }


        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.GONE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }
        adView.setNativeAd(nativeAd);
    }

    /**
     * Does nothing for purchased users. AdHelper.pickAdSource returns a pair of network name and
     * unit id for the "Grid_Native" slot. A null result falls back to the default Google native
     * unit from resources.
     */
    private void loadAds(LinearLayout adContainer) {
        if (AppPreferences.getInstance(context).isPurchased()) return;
        SharedPreferences prefs = context.getSharedPreferences("home", Context.MODE_PRIVATE);
        String[] adData = AdHelper.pickAdSource(adConfig, "Grid_Native", prefs, "native");
        if (adData != null) {
            switch (adData[0]) {
                case "Google":
                    // adData[1] carries the ad unit id for the Google branch.
                    loadNativeAd(context, adContainer, nativeAdLoader, adData[1]);
                    break;

                // Facebook is selected but loads nothing, so the container stays as it was.
                case "Facebook":
                    //facebook
                    break;
                case "CUSTOM":
                    try {
                        this.adHelper = new promo.view.AdLoader();
                        // The promo loader reports success with a list and an index. The index
                        // selects which entry of ImageFileUtils.entries is rendered, so that list
                        // must still hold the entry when the callback runs.
                        this.adHelper.loadAds(this.context, true, ImageFileUtils.entries, new AdsLoadListener() {
                            @Override
                            public void onSuccess(ArrayList<String> arrayList, int i) {
                                try {
                                    // A null or empty list renders nothing, leaving the container
                                    // unchanged.
                                    if (arrayList != null && arrayList.size() > 0) {
                                        renderCustomAd(context, adContainer, ImageFileUtils.entries.get(i));
                                    }
                                } catch (NullPointerException nullPointerException) {
                                    nullPointerException.printStackTrace();
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure() {
                            }
                        });
                    } catch (NullPointerException exception) {
                        exception.printStackTrace();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                    //custom ad
                    break;
            }
        } else {

            loadNativeAd(context, adContainer, nativeAdLoader, context.getString(R.string.google_native_ad));
        }
    }

    /**
     * Fills a custom promo ad layout from mCurrentData and replaces the container's children with
     * it. Even if filling throws partway, the exception is only printed and the partly filled view
     * is still added at the end.
     */
    public void renderCustomAd(Context context, final LinearLayout adContainer, final AdData mCurrentData) {
        adContainer.setVisibility(View.VISIBLE);
        adContainer.removeAllViews();
        final View mInnerView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.custom_strag_ad, adContainer, false);
        final ImageView ad_app_icon = mInnerView.findViewById(R.id.ad_app_icon);
        final ImageView ad_image = mInnerView.findViewById(R.id.ad_image);
        final ImageView ad_image_blur = mInnerView.findViewById(R.id.ad_image_blur);
        final TextView ad_headline = (AppCompatTextView) mInnerView.findViewById(R.id.ad_headline);
        final RelativeLayout layout_bg = mInnerView.findViewById(R.id.layout_bg);
        final TextView ad_body = (AppCompatTextView) mInnerView.findViewById(R.id.ad_body);
        final Button ad_call_to_action = (AppCompatButton) mInnerView.findViewById(R.id.ad_call_to_action);
        try {
            ad_headline.setText(mCurrentData.getTitle());
            ad_body.setText(mCurrentData.getDesc());
            Drawable btn_background = ContextCompat.getDrawable(context, R.drawable.btn_ad_new);
            // The button is tinted by multiplying the drawable with the ad's colour. The literal
            // text "null" selects the default colour instead. A colour that Color.parseColor
            // rejects throws and skips the remaining setup.
            btn_background.setColorFilter(new PorterDuffColorFilter(Color.parseColor(mCurrentData.getColor().equals("null") ? "#444bb6" : mCurrentData.getColor()), PorterDuff.Mode.MULTIPLY));
            ad_call_to_action.setBackground(btn_background);
            // Banner and icon are read from local files under filesDir/custom_ads, named by the
            // text after the last '/' of the download URL. For example, "a/b/banner.png" becomes
            // "custom_ads/banner.png". Memory caching is skipped for both.
            RequestBuilder<Drawable> req = Glide.with(context.getApplicationContext())
                    .load(context.getFilesDir() + File.separator + "custom_ads" + File.separator + mCurrentData.getBannerDownload().substring(mCurrentData.getBannerDownload().lastIndexOf('/') + 1))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true));
            req.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Both callbacks return false, so Glide still handles failure and display
                    // itself.
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            });
            req.into(ad_image);
            Glide.with(context.getApplicationContext())
                    .load(context.getFilesDir() + File.separator + "custom_ads" + File.separator + mCurrentData.getIconDownload().substring(mCurrentData.getIconDownload().lastIndexOf('/') + 1))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true))
                    .into(ad_app_icon);
            // The button, icon and banner have identical click handlers. When online, each click
            // is reported through DailyStatusTask on a new three-thread pool. The pool is shut
            // down right after submitting, which still lets the queued task finish. The install
            // link then opens whether or not the report was sent.
            ad_call_to_action.setOnClickListener(v -> {
                if (PromoHelper.isNetworkAvailable(context)) {
                    ExecutorService threadExecutor = new ThreadPoolExecutor(3, 3, 0,
                            TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(15));
                    new DailyStatusTask().executeOnExecutor(threadExecutor, mCurrentData.getCadId(), PromoHelper.devPackage, "Native");
                    ((ThreadPoolExecutor) threadExecutor).shutdown();
                }
                try {
                    // If no app can handle the install URI, the click does nothing beyond logging.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mCurrentData.getInstall()));
                    context.startActivity(browserIntent);
                } catch (android.content.ActivityNotFoundException exception) {
                    exception.printStackTrace();
                }
            });
            ad_app_icon.setOnClickListener(v -> {
                if (PromoHelper.isNetworkAvailable(context)) {
                    ExecutorService threadExecutor = new ThreadPoolExecutor(3, 3, 0,
                            TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(15));
                    new DailyStatusTask().executeOnExecutor(threadExecutor, mCurrentData.getCadId(), PromoHelper.devPackage, "Native");
                    ((ThreadPoolExecutor) threadExecutor).shutdown();
                }
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mCurrentData.getInstall()));
                    context.startActivity(browserIntent);
                } catch (android.content.ActivityNotFoundException exception) {
                    exception.printStackTrace();
                }
            });
            ad_image.setOnClickListener(v -> {
                if (PromoHelper.isNetworkAvailable(context)) {
                    ExecutorService threadExecutor = new ThreadPoolExecutor(3, 3, 0,
                            TimeUnit.MILLISECONDS, new ArrayBlockingQueue<>(15));
                    new DailyStatusTask().executeOnExecutor(threadExecutor, mCurrentData.getCadId(), PromoHelper.devPackage, "Native");
                    ((ThreadPoolExecutor) threadExecutor).shutdown();
                }
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mCurrentData.getInstall()));
                    context.startActivity(browserIntent);
                } catch (android.content.ActivityNotFoundException exception) {
                    exception.printStackTrace();
                }
            });
        } catch (JsonSyntaxException r) {
            r.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        adContainer.addView(mInnerView);
    }

    /**
     * Returns 1 for ad slots and 0 for folders. Position 0 is never an ad. With adInterval 5,
     * positions 4, 9, 14 and so on are ads, which matches the indices where the constructor
     * inserted copies.
     */
    @Override
    public int getItemViewType(int position) {
        return (position != 0 && ((position + 1) % adInterval) == 0) && showAds ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 1 gets a folder row, so unknown types degrade to folders.
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folderphoto_strag_rowlist, parent, false);
            return new ImageViewHolder(v);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_new_layout, parent, false);
            return new NativeAdHolder(view);

        } else {
            //return a normal view holder
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folderphoto_strag_rowlist, parent, false);
            return new ImageViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {

        // The type is recomputed from the position rather than read from the holder. It matches
        // the holder because both come from getItemViewType with the same position.
        int viewType = getItemViewType(i);
        if (viewType == 0) {
            ImageViewHolder viewHolder = (ImageViewHolder) holder;
            viewHolder.tv_foldern.setText(folders.get(i).getName());
            // Shows the folder's item count in parentheses, for example "( 12 )".
            viewHolder.tv_foldersize.setText("( " + folders.get(i).getItems().size() + " )");
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_image_placeholder);
            // Covers are keyed by folder name and reread on every bind, so a cover chosen
            // elsewhere shows on the next bind. If no cover is saved or the saved file is missing,
            // the first item of the folder is shown instead.
            thumbnailPaths = appSettings.getFolderCover();
            coverPath = thumbnailPaths.get(folders.get(i).getName());
            final String folderCover = coverPath;
            try {
                if (coverPath != null) {
                    // A saved cover whose file is gone falls back to the folder's first item, as
                    // does a folder with no saved cover. thumbnail(0.3f) first shows a 30% scale
                    // version while the full image loads.
                    if (new File(coverPath).exists()) {
                        RequestBuilder<Drawable> req = Glide.with(context)
                                .load("file://" + coverPath).apply(options);
                        req.thumbnail(0.3f);
                        req.into(viewHolder.iv_image);
                    } else {
                        RequestBuilder<Drawable> req = Glide.with(context)
                                .load("file://" + folders.get(i).getItems().get(0).getPath()).apply(options);
                        req.thumbnail(0.3f);
                        req.into(viewHolder.iv_image);
                    }
                } else {
                    RequestBuilder<Drawable> req = Glide.with(context)
                            .load("file://" + folders.get(i).getItems().get(0).getPath()).apply(options);
                    req.thumbnail(0.3f);
                    req.into(viewHolder.iv_image);
                }
            } catch (Exception e) {
                // Any exception while choosing or loading the cover also falls back to the first
                // item.
                RequestBuilder<Drawable> req = Glide.with(context)
                        .load("file://" + folders.get(i).getItems().get(0).getPath()).apply(options);
                req.thumbnail(0.3f);
                req.into(viewHolder.iv_image);
                e.printStackTrace();
            }

            viewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // i is the adapter position, which counts inserted ad slots, and folderCover
                    // is the cover path chosen for this bind.
                    folderLoader.openFolder(i, folderCover);
                }
            });

            viewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    folderLoader.showMoreOptions(i);
                }
            });

        } else if (viewType == 1) {
            // The ad itself was requested when the holder was created. Binding only makes the
            // container visible, so a recycled ad holder keeps showing its earlier ad.
            final NativeAdHolder holder1 = (NativeAdHolder) holder;
            holder1.adsContainer.setVisibility(View.VISIBLE);
        }

    }

    public interface FolderClickCallback {
    }

    public interface FolderMenuCallback {
    }

    /**
     * Holds one ad cell. It starts loading an ad when the holder is created, and only if the
     * device is online at that time.
     */
    public class NativeAdHolder extends RecyclerView.ViewHolder {
        public LinearLayout adsContainer;

        public NativeAdHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            adsContainer = v.findViewById(R.id.layout_ads_container);
            // Sets the adapter-wide promo loader, so the latest ad holder's loader is the one
            // held.
            adHelper = new promo.view.AdLoader();
            if (ImageFileUtils.isNetworkConnected(context))
                loadAds(adsContainer);
        }
    }

    /**
     * A folder row. Its views are filled by
     * FolderPhotoStragViewAdapter$ImageViewHolder_ViewBinding through ButterKnife.bind, using the
     * ids in the annotations.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_more)
        ImageView iv_more;

        @BindView(R.id.iv_select)
        ImageView iv_select;

        @BindView(R.id.iv_image)
        ImageView iv_image;

        @BindView(R.id.tv_folder2)
        MyTextView tv_foldersize;

        @BindView(R.id.tv_folder)
        MyTextView tv_foldern;

        public ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

}
