/*
 * Shows a list of photo folders as rows, each with a cover image, name, item count and selection
 * mark, and puts an ad row at every adInterval-th position when ads are on. The constructor
 * decides once whether ads show. If they do, it inserts a copy of a folder at each ad position so
 * list indexes and adapter positions stay equal, and getItemViewType marks those positions as ad
 * rows. Each ad holder picks an ad source when it is created and may fill its container with a
 * Google native ad or a custom promo ad. Taps on a folder row go to the GalleryFolderLoad with the
 * row's position and cover path.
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
import android.util.Log;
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
import promo.core.PromoHelper;
import promo.callback.AdsLoadListener;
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
import com.google.android.gms.ads.formats.NativeAd;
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
import com.google.gson.JsonSyntaxException;

public class FolderPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The same list the caller passed in. The constructor inserts the ad-slot copies into it, so
     * the caller sees them too.
     */
    ArrayList<ImageAlbum> folderItems;
    GalleryFolderLoad folderLoader;
    Context hostContext;
    /**
     * Source of the ad switch and of the folder-name-to-cover map read on each bind.
     */
    AppPreferences pathStore;
    /**
     * Shared by every instance and read both by the constructor's insertion loop and by
     * getItemViewType. Changing it after construction would make ad positions disagree with the
     * copies already inserted.
     */
    public static int adInterval = 6;
    SettingsDatabase adConfig;
    /**
     * Replaced on every folder bind with a fresh read from pathStore.
     */
    HashMap<String, String> folderPaths = new HashMap<>();
    /**
     * Scratch value written during each bind; the click listener copies it into a local before
     * use.
     */
    String selectedFolder;
    /**
     * Fixed at construction; while it is false, getItemViewType reports only folder rows.
     */
    private boolean adsEnabled = false;
    AdLoader nativeAdLoader;
    /**
     * Replaced with a new loader each time a holder whose source is CUSTOM loads its ad.
     */
    public promo.view.AdLoader customAdLoader;

    /**
     * Holder for an ad slot. Its ad is requested once, in the constructor, so a recycled holder
     * keeps whatever ad it first got and binding only makes its container visible.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout adContainer;

        public AdViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            adContainer = view.findViewById(R.id.layout_ads_container);
            // Checked again here, apart from adsEnabled, so the container is hidden when ads are
            // off at the moment the holder is created.
            if (pathStore.shouldShowAds(hostContext)) {
                loadNativeAd(adContainer);
            } else {
                adContainer.setVisibility(View.GONE);
            }
        }
    }

    public FolderPhotoAdapter(SettingsDatabase ad, Context f, ArrayList<ImageAlbum> listImages, GalleryFolderLoad galleryFragment) {
        Log.e("folderPhotos", "--------FolderPhotosShow--------???>");
        this.adConfig = ad;

        hostContext = f;
        folderItems = listImages;

        folderLoader = galleryFragment;
        // Fails early if the host does not implement both interfaces.
        FolderHost fHost = (FolderHost)f;
        GalleryHost galleryHost = (GalleryHost)f;
        pathStore = new AppPreferences(f);
        adsEnabled = pathStore.shouldShowAds(f);
        // The bound follows the list as it grows, so a folder shifted onto a later ad slot is
        // moved on too. With 12 folders and adInterval 6, copies go in at 5 and 11, giving 14 entries.
        if (adsEnabled) {

            for (int i = 0; i < listImages.size(); i++) {
                int count = i + 1;
                if (count % adInterval == 0) {
                    // Inserting at i pushes the folder at i to i+1 and leaves its copy at the ad
                    // position, which getItemViewType treats as an ad row and never binds as a
                    // folder.
                    listImages.add(i, listImages.get(i));
                }
            }
        }
    }

    /**
     * Chooses an ad source from adConfig and the home preferences, then fills the container. The
     * result holds a source name at [0] and, for Google, a unit id at [1]. A null result falls
     * back to Google with the unit id from resources. A Facebook result leaves the container
     * untouched, and a name matching no case does nothing either.
     */
    private void loadNativeAd(final LinearLayout adTemplateCustom) {
        part_1:
        {
            SharedPreferences prefs = hostContext.getSharedPreferences("home", Context.MODE_PRIVATE);
            String[] adSourceResult = AdHelper.pickAdSource(adConfig, "Grid_Native", prefs, "native");
            Log.e("Allphotos", "photo------> " + adConfig);
            if (adSourceResult != null) {
                switch (adSourceResult[0]) {
                    case "Facebook": {

                        // Leaves the labeled block, skipping every other case.
                        break part_1;
                    }
                    case "Google": {
                        showGoogleAd(hostContext, adTemplateCustom, nativeAdLoader, adSourceResult[1]);
                        break;
                    }
                    case "CUSTOM": {

                        try {
                            customAdLoader = new promo.view.AdLoader();
                            // On success, index i picks which entry of ImageFileUtils.entries to
                            // show. A null or empty image list shows nothing, and a failure leaves
                            // the container as it is.
                            customAdLoader.loadAds(hostContext, true, ImageFileUtils.entries, new AdsLoadListener() {
                                @Override
                                public void onSuccess(ArrayList<String> imageList, int i) {

                                    try {
                                        if (imageList != null && imageList.size() > 0)
                                            showCustomAd(hostContext, adTemplateCustom, ImageFileUtils.entries.get(i));

                                    } catch (NullPointerException e2) {
                                        e2.printStackTrace();
                                    } catch (Exception e3) {
                                        e3.printStackTrace();
                                    }

                                }


                                @Override
                                public void onFailure() {

                                }
                            });
                        } catch (NullPointerException e2) {
                            e2.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
            } else {
                showGoogleAd(hostContext, adTemplateCustom, nativeAdLoader, hostContext.getString(R.string.google_native_ad));
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts the ad-slot copies too, since they sit in the same list.
        return folderItems.size();
    }

    /**
     * Its fields are filled through ButterKnife.bind by the
     * FolderPhotoAdapter$ImageViewHolder_ViewBinding class.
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

    /**
     * Builds the custom promo layout, fills it from mApps and adds it to the container. The view
     * is inflated without attaching and added only at the end. That addView runs even if filling
     * throws, because every exception inside is caught and printed.
     */
    public void showCustomAd(Context context, LinearLayout adTemplateCustom, final AdData mApps) {

        adTemplateCustom.setVisibility(View.VISIBLE);
        adTemplateCustom.removeAllViews();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View adView = inflater.inflate(R.layout.custom_native_ads, adTemplateCustom, false);
        ImageView ad_app_icon = adView.findViewById(R.id.ad_app_icon);
        ImageView ad_image = adView.findViewById(R.id.ad_image);
        ImageView ad_image_blur = adView.findViewById(R.id.ad_image_blur);
        TextView ad_headline = (AppCompatTextView) adView.findViewById(R.id.ad_headline);
        RelativeLayout layout_bg = adView.findViewById(R.id.layout_bg);
        TextView ad_body = (AppCompatTextView) adView.findViewById(R.id.ad_body);
        Button ad_call_to_action = (AppCompatButton) adView.findViewById(R.id.ad_call_to_action);
        try {

            ad_headline.setText(mApps.getTitle());
            ad_body.setText(mApps.getDesc());
            Drawable rounded = ContextCompat.getDrawable(context, R.drawable.btn_ad_new);
            // A color given as the text "null" falls back to a fixed default, and the button
            // background is tinted by multiplying with the chosen color.
            rounded.setColorFilter(new PorterDuffColorFilter(Color.parseColor(mApps.getColor().equals("null") ? "#444bb6" : mApps.getColor()), PorterDuff.Mode.MULTIPLY));
            ad_call_to_action.setBackground(rounded);
            {
                // Image files are read from files/custom_ads under the last path segment of the
                // download URL, so a URL ending in /banner.png reads custom_ads/banner.png. Memory
                // caching is skipped for these loads.
                RequestBuilder<Drawable> adManagerImg = Glide.with(context.getApplicationContext()).load(context.getFilesDir() + File.separator + "custom_ads" + File.separator + mApps.getBannerDownload().substring(mApps.getBannerDownload().lastIndexOf('/') + 1))
                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true));
                // Both callbacks return false, so Glide still puts the image or error on the
                // target as usual.
                adManagerImg.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
                adManagerImg.into(ad_image);


            }
            {
                RequestBuilder<Drawable> appIcon = Glide.with(context.getApplicationContext()).load((context.getFilesDir() + File.separator + "custom_ads" + File.separator) + mApps.getIcon().substring(mApps.getIcon().lastIndexOf('/') + 1));
                appIcon.apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).into(ad_app_icon);
            }

            // When online, reports the tap with the ad id, package and "Native" on a pool of three
            // threads; shutdown lets the submitted task finish and then stops the pool. It then
            // opens the install link. The icon and image listeners below do the same.
            ad_call_to_action.setOnClickListener(view -> {
                if (PromoHelper.isNetworkAvailable(context)) {
                    ExecutorService service = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(15));
                    new DailyStatusTask().executeOnExecutor(service, new String[]{mApps.getCadId(), PromoHelper.devPackage, "Native"});
                    service.shutdown();
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mApps.getInstall()));
                    // A link that no app can open is caught and printed instead of crashing.
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            });

            ad_app_icon.setOnClickListener(v -> {
                if (PromoHelper.isNetworkAvailable(context)) {
                    ExecutorService service = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(15));
                    new DailyStatusTask().executeOnExecutor(service, new String[]{mApps.getCadId(), PromoHelper.devPackage, "Native"});
                    service.shutdown();
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mApps.getInstall()));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            });

            ad_image.setOnClickListener(v -> {
                if (PromoHelper.isNetworkAvailable(context)) {
                    ExecutorService service = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new ArrayBlockingQueue(15));
                    new DailyStatusTask().executeOnExecutor(service, new String[]{mApps.getCadId(), PromoHelper.devPackage, "Native"});
                    service.shutdown();
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(mApps.getInstall()));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e2) {
                    e2.printStackTrace();
                }
            });
        } catch (JsonSyntaxException e1) {
            e1.printStackTrace();
        } catch (Exception e11) {
            e11.printStackTrace();
        }
        adTemplateCustom.addView(adView);
    }


    /**
     * Builds a fresh AdMob loader for unitID and requests one unified native ad. The container
     * changes only in the load callback, which replaces its contents with the populated ad view.
     */
    public void showGoogleAd(Context context, final LinearLayout adTemplateCustom, AdLoader adLoader, String unitID) {

        AdLoader.Builder builder =
                new AdLoader.Builder(context, unitID);
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with no parent, because it is added to the container by hand below.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.show_native_ad, null);
                populateAdView(unifiedNativeAd, adView);
                adTemplateCustom.setVisibility(View.VISIBLE);
                adTemplateCustom.removeAllViews();
                adTemplateCustom.addView(adView);
                adView.bringToFront();
                adTemplateCustom.invalidate();
            }
        });

        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        // Video ads start muted.
        videoOptionsBuilder.setStartMuted(true);
        VideoOptions videoOptions = videoOptionsBuilder.build();

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        adOptionsBuilder.setVideoOptions(videoOptions);
        NativeAdOptions adOptions = adOptionsBuilder.build();

        builder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("FolderAdsBanner", "--------NativeBanner----->" + errorCode);
                // A failed load makes the container visible if it was not, rather than hiding the
                // slot.
                if (adTemplateCustom.getVisibility() != View.VISIBLE) {
                    adTemplateCustom.setVisibility(View.VISIBLE);
                }
            }
        };
        builder.withAdListener(adListener);

        AdLoader adLoader1 = builder.build();
        AdRequest.Builder builder1 = new AdRequest.Builder();
        // Marks the request for the test device id kept in resources.
        builder1.addTestDevice(context.getResources().getString(R.string.device_test_id));
        adLoader1.loadAd(builder1.build());


    }


    /**
     * Registers each asset view with the ad view, fills it from the ad, and calls setNativeAd
     * last, once every asset view is set. The optional icon, price and rating views are hidden
     * when the ad lacks that asset.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));


        VideoController mediaContent =
                nativeAd.getVideoController();
        mediaContent.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();

            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);
        // Video ads use the media view and hide the image view; otherwise the first image is shown
        // in the image view and the media view is hidden.
        if (mediaContent.hasVideoContent()) {

            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {

            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            try {
                // An ad with no images throws IndexOutOfBoundsException here, and the whole ad
                // view is then hidden; any other error hides it too.
                mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
            } catch (IndexOutOfBoundsException e1) {
                adView.setVisibility(View.GONE);
                e1.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
                adView.setVisibility(View.GONE);
            }

        }


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());


        if (nativeAd.getIcon() == null) {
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

            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        adView.setNativeAd(nativeAd);

    }


    /**
     * Declares no methods; implementing it is all the constructor's cast needs.
     */
    public interface GalleryHost {
    }

    public interface FolderHost {
    }

    @Override
    public int getItemViewType(int i) {
        // Position 0 is always a folder row. After that, a position whose one-based number is a
        // multiple of adInterval is an ad row when ads are on. With adInterval 6, positions 5, 11
        // and 17 are ads, while 4 and 6 are folders.
        return (i == 0 || (i + 1) % adInterval != 0 || !adsEnabled) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 and any unknown type get a folder row; only type 1 gets an ad row.
        if (i == 0) {
            return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folderphoto_rowlist, viewGroup, false));
        }
        if (i == 1) {
            return new AdViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adview_new_layout, viewGroup, false));
        }
        return new ImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.folderphoto_rowlist, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        // Ad rows only make their container visible here, since their ad was requested when the
        // holder was created.
        if (getItemViewType(i) != 0) {
            if (getItemViewType(i) == 1) {
                ((AdViewHolder) holder).adContainer.setVisibility(View.VISIBLE);
            }
        } else {
            ImageViewHolder imageViewHolder = (ImageViewHolder) holder;

            // The selection mark follows the folder's first image, so every folder must hold at
            // least one item.
            if (folderItems.get(i).getItems().get(0).getSelected()) {
                imageViewHolder.iv_select.setVisibility(View.VISIBLE);
            } else {
                imageViewHolder.iv_select.setVisibility(View.GONE);
            }
            imageViewHolder.tv_foldern.setText(folderItems.get(i).getName());
            // Shows the count in brackets, for example "( 12 )" for twelve images.
            imageViewHolder.tv_foldersize.setText("( " + folderItems.get(i).getItems().size() + " )");
            // Map from folder name to a chosen cover path, read fresh from preferences on each
            // bind.
            folderPaths = pathStore.getFolderCover();
            // The placeholder shows while the cover loads, and the transformed result is cached on
            // disk.
            RequestOptions error = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.ic_image_placeholder);
            selectedFolder = folderPaths.get(folderItems.get(i).getName());
            try {
                // Uses the stored cover when its file still exists, otherwise the folder's first
                // image. A folder with no stored cover gives a null path. That makes the File
                // constructor throw NullPointerException, which lands in the catch below with the
                // same first-image fallback.
                if (new File(selectedFolder).exists()) {
                    RequestBuilder<Drawable> coverRequest = Glide.with(hostContext).load("file://" + selectedFolder).apply(error);
                    // Loads a copy at 30 percent of the target size first and shows it until the
                    // full image is ready.
                    coverRequest.thumbnail(0.3f);
                    coverRequest.into(imageViewHolder.iv_image);
                } else {
                    RequestBuilder<Drawable> coverRequest = Glide.with(hostContext).load("file://" + folderItems.get(i).getItems().get(0).getPath()).apply(error);
                    coverRequest.thumbnail(0.3f);
                    coverRequest.into(imageViewHolder.iv_image);
                    selectedFolder = folderItems.get(i).getItems().get(0).getPath();
                }

            } catch (Exception e) {
                RequestBuilder<Drawable> coverRequest = Glide.with(hostContext).load("file://" + folderItems.get(i).getItems().get(0).getPath()).apply(error);
                coverRequest.thumbnail(0.3f);
                coverRequest.into(imageViewHolder.iv_image);
                selectedFolder = folderItems.get(i).getItems().get(0).getPath();
                e.printStackTrace();
            }
            // Each row keeps the cover path it was bound with.
            final String coverPath = selectedFolder;
            imageViewHolder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the adapter position, which counts the ad-slot copies, and the cover
                    // path chosen above.
                    folderLoader.openFolder(i, coverPath);
                }
            });
            imageViewHolder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes only the adapter position, which counts the ad-slot copies.
                    folderLoader.showMoreOptions(i);
                }
            });
        }


    }


}
