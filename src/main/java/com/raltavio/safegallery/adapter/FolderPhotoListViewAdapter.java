/*
 * Feeds a RecyclerView of photo folders in which, when ads are allowed, every fifth row is an ad
 * slot. The constructor pads the folder list so the slot positions line up, and getItemViewType
 * picks folder or ad rows with the same modulus. onCreateViewHolder and onBindViewHolder then
 * build and fill each kind. Folder rows load a cover image with Glide and report taps to the
 * GalleryFolderLoad listener. Ad rows request an ad when their holder is created, with loadBanner
 * routing to a native, banner or custom loader.
 */
package com.raltavio.safegallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import promo.core.PromoHelper;
import promo.callback.AdsLoadListener;
import promo.callback.BannerCallback;
import promo.view.AdView2;
import promo.view.PathsCallback;
import app.ads.DailyStatusTask;
import app.media.ImageAlbum;
import app.media.MediaEntry;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.fragment.GalleryFolderLoad;
import com.raltavio.safegallery.utils.AdHelper;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.SettingsDatabase;
import com.raltavio.safegallery.widget.MyTextView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import com.raltavio.safegallery.utils.ImageFileUtils;

public class FolderPhotoListViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is public and static, so a change affects every adapter. It must hold the same value
     * when the constructor pads the list and when rows are typed, or the padded copies and the ad
     * rows stop lining up.
     */
    public static int adInterval = 5;
    /**
     * Replaced with a new loader on each loadCustomAd call.
     */
    public promo.view.AdLoader interstitialLoader;
    /**
     * Maps folder name to saved cover path; it is reloaded from AppPreferences on every folder
     * bind.
     */
    HashMap<String, String> folderPaths = new HashMap<>();
    SettingsDatabase settings;
    ArrayList<ImageAlbum> folders;
    Context context;
    GalleryFolderLoad listener;
    AdLoader adLoader;
    /**
     * Cover path of the row being bound. Each bind overwrites it, so the click listener gets a
     * final copy instead.
     */
    String lastImagePath;
    AppPreferences preferenceHelper;
    /**
     * Read once in the constructor and never refreshed, so a later change in the ad preference
     * only applies to a new adapter.
     */
    private boolean adsEnabled = false;

    public FolderPhotoListViewAdapter(SettingsDatabase settings, Context context, ArrayList<ImageAlbum> folders, GalleryFolderLoad listener) {

        this.settings = settings;
        // The caller's list is kept by reference, so the padding below changes that same list, and
        // getItemCount later counts the inserted copies.
        this.folders = folders;
        this.context = context;
        this.listener = listener;
        preferenceHelper = new AppPreferences(context);
        adsEnabled = preferenceHelper.shouldShowAds(context);

        int count = folders.size();

        if (adsEnabled) {
            // Duplicate an item at every ad slot so list positions line up with the ad rows
            for (int index = 0; index < folders.size(); index++) {
                if ((index + 1) % adInterval == 0) {
                    // With adInterval 5 and 8 folders: at index 4 the fifth folder is copied,
                    // giving 9 items. The loop bound reads the growing size and stops after index
                    // 8, so only position 4 becomes an ad row. With 9 folders, a second copy also
                    // lands at index 9.
                    folders.add(index, folders.get(index));
                }
            }
        }
    }


    /**
     * Builds a smart-banner AdView for the given unit id and adds it to the container only once it
     * has loaded. On failure the container is emptied and callback.onFailed lets the caller fall
     * back. Any exception during setup is printed and swallowed, and in that case the callback is
     * never called.
     */
    public static void loadAdmobBanner(final Activity activity, final String id, final LinearLayout view,
                                       final BannerCallback callback) {
        try {
            // A missing or finishing activity gets no request and no callback.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            final AdView adView;
            adView = new com.google.android.gms.ads.AdView(activity);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(id);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addTestDevice(activity.getResources().getString(R.string.device_test_id));
            adView.loadAd(adRequest.build());


            adView.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    view.removeAllViews();
                    callback.onFailed();
                }


                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Earlier children are cleared so the banner replaces any previous content
                    // instead of stacking under it.
                    view.removeAllViews();
                    view.setVisibility(View.VISIBLE);
                    callback.onShown();
                    view.addView(adView);
                }
            });
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one unified native ad for the unit id in bannerString. When it arrives, the method
     * inflates list_banner_ads, fills it and makes it the container's only child. The failure
     * listener is empty, so on failure the container keeps what it showed and no fallback runs.
     */
    private void loadNativeAd(final Context context, final LinearLayout layout, AdLoader adLoader, String bannerString) {

        AdLoader.Builder builder = new AdLoader.Builder(context, bannerString);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {

                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater
                        .inflate(R.layout.list_banner_ads, null);
                populateNativeAdView(unifiedNativeAd, adView);
                layout.setVisibility(View.VISIBLE);
                layout.removeAllViews();
                layout.addView(adView);

                adView.bringToFront();
                layout.invalidate();

            }
        });

        // Video creatives start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).setAdChoicesPlacement(
                3).build();

        builder.withNativeAdOptions(adOptions);
        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {

            }
        });

        adLoader = builder.build();

        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice(context.getString(R.string.device_test_id));
        adLoader.loadAd(adRequest.build());

    }

    /**
     * Links each asset view of the inflated ad layout to the native ad and fills it. The layout
     * must contain all six ids with the cast types used (TextView, Button, ImageView, RatingBar).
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
            // A missing icon collapses with GONE. A missing price or rating below uses INVISIBLE
            // instead, which keeps its space in the layout.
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
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        // The ad is registered last, after every asset view is set and filled.
        adView.setNativeAd(nativeAd);
    }

    /**
     * Chooses an ad source for one ad container, and users who have purchased get nothing. Element
     * 0 of pickAdSource's result names the source and element 1 is the unit id used by the Google
     * and G_Banner cases. A null result falls back to a native ad with the default admob_banner
     * id.
     */
    private void loadBanner(final LinearLayout layout) {
        AppPreferences preferences = AppPreferences.getInstance(context);
        if (preferences.isPurchased()) {
            return;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("home", 0);
        String type = "banner";

        String[] adsource = AdHelper.pickAdSource(settings, "Banner_All", sharedPreferences, type);

        if (adsource != null) {

            switch (adsource[0]) {
                case "Google":

                    loadNativeAd(context, layout, adLoader, adsource[1]);
                    /* Google Ad */
                    break;

                // Facebook is accepted but loads nothing, so the container stays as it is.
                case "Facebook":

                    /* Facebook Ad*/

                    break;

                case "CUSTOM":

                    /* Custom Ad*/

                    try {
                        ((MainActivity) context).customAdLoader.loadAds(context, true, ImageFileUtils.entries, new AdsLoadListener() {
                            @Override
                            public void onFailure() {
                            }

                            @Override
                            public void onSuccess(ArrayList<String> json, int position) {
                                try {
                                    if (json != null && json.size() > 0) {
                                        loadCustomAd(layout);
                                    }
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                case "G_Banner":

                    /* Google Banner */
                    layout.setVisibility(View.VISIBLE);
                    // This case also casts context to MainActivity. If the banner fails, a custom
                    // ad is tried in the same container.
                    loadAdmobBanner((MainActivity) context, adsource[1], layout, new BannerCallback() {
                        @Override
                        public void onShown() {
                        }

                        @Override
                        public void onFailed() {
                            loadCustomAd(layout);
                        }
                    });

                    break;

            }
        } else {

            /* Default Gallery Ad */
            loadNativeAd(context, layout, adLoader, context.getString(R.string.admob_banner));

        }

    }


    @Override
    public int getItemCount() {
        // Counts the padded entries, so each ad slot is one item.
        return folders.size();
    }

    /**
     * Loads promo ads for ImageFileUtils.entries. On a non-null result it binds the entry at the
     * returned index to a new AdView2 and appends it to the container without removing existing
     * children. When that ad reports paths and the network is up, a DailyStatusTask runs with the
     * first path.
     */
    protected void loadCustomAd(final LinearLayout view) {
        interstitialLoader = new promo.view.AdLoader();
        interstitialLoader.loadAds(context, true, ImageFileUtils.entries, new AdsLoadListener() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(ArrayList<String> json, int index) {
                if (json != null) {
                    AdView2 adView = new AdView2(context);
                    adView.bind(ImageFileUtils.entries.get(index));
                    view.addView(adView);
                    view.setVisibility(View.VISIBLE);
                    view.setBackgroundColor(Color.WHITE);
                    adView.bind(new PathsCallback() {
                        @Override
                        public void onPaths(String... paths) {
                            if (PromoHelper.isNetworkAvailable(context)) {
                                new DailyStatusTask().execute(paths[0]);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always a folder row, even if adInterval is 1. With adInterval 5 and ads
        // on, positions 4, 9 and 14 are ad rows (type 1), matching the constructor's copies; every
        // other position is type 0.
        if (position != 0) {
            if ((position + 1) % adInterval == 0 && adsEnabled) {
                return 1;
            }
        }

        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.folderphotolistview_rowlist, parent, false);
            return new ImageViewHolder(itemView);

        } else if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_new_layout, parent, false);
            return new AdViewHolder(itemView);

        }

        // Any other type falls back to a folder row.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.folderphotolistview_rowlist, parent, false);
        return new ImageViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        // The type is recomputed from the position, so it matches the created holder only while
        // adsEnabled and adInterval stay unchanged.
        int type = getItemViewType(position);

        if (type == 0) {

            final ImageViewHolder holder = (ImageViewHolder) viewHolder;
            holder.tv_folder.setText(folders.get(position).getName());
            holder.tv_folder_count.setText("(" + folders.get(position).getItems().size() + ")");

            // The cover is the saved path for the folder name if that file exists, else the
            // folder's first item. A name with no saved cover gives null, and new File(null)
            // throws NullPointerException, which the catch handles with the same fallback. Both
            // fallbacks read item 0, so the folder must hold at least one item.
            folderPaths = preferenceHelper.getFolderCover();
            lastImagePath = folderPaths.get(folders.get(position).getName());
            // Load the new image
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.ic_image_placeholder);
            try {

                if (new File(lastImagePath).exists()) {

                    // RESOURCE caches the decoded image on disk. thumbnail(0.3f) shows a preview
                    // at 30% size while the full image loads.
                    Glide.with(context).load("file://" + lastImagePath)
                            .apply(options)
                            .thumbnail(0.3f)
                            .into(holder.iv_image);
                } else {

                    folders.get(position).getItems();
                    Glide.with(context).load("file://" + ((MediaEntry) folders.get(position).getItems().get(0)).getPath())
                            .apply(options)
                            .thumbnail(0.3f)
                            .into(holder.iv_image);

                    lastImagePath = ((MediaEntry) folders.get(position).getItems().get(0)).getPath();
                }
            } catch (Exception e) {
                Glide.with(context).load("file://" + ((MediaEntry) folders.get(position).getItems().get(0)).getPath())
                        .apply(options)
                        .thumbnail(0.3f)
                        .into(holder.iv_image);
                lastImagePath = ((MediaEntry) folders.get(position).getItems().get(0)).getPath();
                e.printStackTrace();
            }

            // The click listener needs a final copy because the next bind overwrites
            // lastImagePath.
            final String imagePath = lastImagePath;

            holder.rl_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position counts the padded entries, so the listener gets indices into the
                    // padded list.
                    listener.openFolder(position, imagePath);
                }
            });

            holder.iv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.showMoreOptions(position);
                }
            });

        } else if (type == 1) {

            /*Ad View Holder*/

            final AdViewHolder adViewHolder = (AdViewHolder) viewHolder;

            // Binding only shows the container. The ad was requested once when the holder was
            // created, so a recycled ad holder keeps its earlier ad.
            adViewHolder.adContainer.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Holder for ad rows. Its constructor starts the ad request only if the network is connected
     * at that moment, so a holder created offline stays empty.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        public AdViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            adContainer = view.findViewById(R.id.layout_ads_container);

            if (ImageFileUtils.isNetworkConnected(context)) {
                loadBanner(adContainer);
            }
        }
    }

    /**
     * Holder for folder rows. ButterKnife.bind fills its package-private fields through
     * FolderPhotoListViewAdapter$ImageViewHolder_ViewBinding, which throws if the row layout lacks
     * any of the six ids.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        CardView cv_img;
        RelativeLayout rl_image;
        ImageView iv_image, iv_more;
        MyTextView tv_folder, tv_folder_count;

        public ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
