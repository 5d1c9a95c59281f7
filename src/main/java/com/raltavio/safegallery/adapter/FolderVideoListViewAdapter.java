/*
 * Feeds a RecyclerView a list of video folders and, when the stored preferences say ads should
 * show, turns every adInterval-th slot into an ad row. The constructor inserts duplicate folders
 * into the list so that the ad slots chosen by getItemViewType cover a copy rather than a real
 * folder. onBindViewHolder fills folder rows with the name, the video count and a cover thumbnail,
 * and passes taps to the folder callback by position. Ad rows load their ad once, when the holder
 * is created, through loadAds, which picks a source from the settings database and hands off to
 * the native, banner or custom loaders.
 */
package com.raltavio.safegallery.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import app.media.VideoItem;
import app.ads.DailyStatusTask;
import promo.callback.AdsLoadListener;
import promo.callback.BannerCallback;
import promo.core.PromoHelper;
import promo.view.AdView2;
import promo.view.PathsCallback;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.fragment.VideoFolderLoad;
import com.raltavio.safegallery.utils.AdHelper;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.ImageFileUtils;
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

import java.util.ArrayList;

import app.media.VideoFolder;
import java.io.File;

public class FolderVideoListViewAdapter extends
        RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Both the constructor's duplication and getItemViewType read this value, so they must see the
     * same one; changing it after an adapter is built puts ad rows over real folders.
     */
    public static int adInterval = 5;
    SettingsDatabase helper;
    ArrayList<VideoFolder> folders;
    Context context;
    VideoFolderLoad folderCallback;
    AppPreferences adSettings;
    /**
     * Read once in the constructor, so later preference changes do not add or remove ad rows in
     * this adapter.
     */
    private boolean hasAds = false;
    AdLoader adLoader;
    /**
     * Holds the loader created by the latest loadCustomAd call; each call replaces it.
     */
    public promo.view.AdLoader mediaLoader;

    public FolderVideoListViewAdapter(SettingsDatabase helper, Context context, ArrayList<VideoFolder> folders, VideoFolderLoad folderCallback) {
        this.helper = helper;
        this.folders = folders;
        this.context = context;
        this.folderCallback = folderCallback;
        adSettings = new AppPreferences(context);
        hasAds = adSettings.shouldShowAds( context );

        // The loop edits the caller's list itself, and its bound grows with each insert. With
        // adInterval 5 and ten folders, at i=4 folder 4 is inserted again, so slots 4 and 5 both
        // hold it and the size becomes 11. At i=9 the entry there (original folder 8) is copied,
        // giving 12 slots with ad rows at 4 and 9.
        if (hasAds) {
            // Every ad row takes a list slot, so the entry at that slot is duplicated to keep all folders shown
            for (int i = 0; i < folders.size(); i++) {
                if ((i + 1) % adInterval == 0) {
                    VideoFolder folder2 = folders.get(i);
                    folders.add(i, folder2);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Includes the ad slots, because the constructor padded the list for them.
        return folders.size();
    }

    /**
     * ButterKnife.bind fills these fields through the matching ViewBinding class, which fails if
     * any id is missing from the row layout.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_image, iv_more, iv_play;
        MyTextView tv_folder, tv_folder_count;
        CardView cv_img;

        public ImageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Starts a fresh custom-ad load over ImageFileUtils.entries. On success with non-null paths it
     * appends an AdView2 for the entry at the reported position, so repeated successes stack views
     * in the container instead of replacing them.
     */
    protected void loadCustomAd(final LinearLayout container){
        mediaLoader = new promo.view.AdLoader();
        mediaLoader.loadAds(context, true, ImageFileUtils.entries, new AdsLoadListener() {
            @Override
            public void onSuccess(ArrayList<String> paths, int position) {
                if( paths != null){
                    AdView2 adView2 = new AdView2(context);
                    adView2.bind(ImageFileUtils.entries.get(position));
                    container.addView(adView2);
                    container.setVisibility(View.VISIBLE);
                    container.setBackgroundColor(Color.WHITE);
                    // When the ad view reports its paths, the first one is passed to
                    // DailyStatusTask, but only while the network is available.
                    adView2.bind(new PathsCallback() {
                        @Override
                        public void onPaths(String... paths) {
                            if(PromoHelper.isNetworkAvailable(context)){
                                new DailyStatusTask().execute(paths[0]);
                            }
                        }
                    });
                }
            }
            // A failed load leaves the container as it was.
            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Static, so it needs only the activity. A null or finishing activity makes it return without
     * touching the container or calling the callback. Any exception while building the request is
     * printed and swallowed, and the callback then never runs.
     */
    public static void loadBannerAd(final Activity activity, String adId, final LinearLayout container, final BannerCallback callback) {
        try {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            final AdView adView = new AdView(activity);
            adView.setAdSize( AdSize.SMART_BANNER );
            adView.setAdUnitId(adId);
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addTestDevice(activity.getResources().getString(R.string.device_test_id));
            adView.loadAd(adRequest.build());
            // The container is cleared on both outcomes. On success it is made visible and onShown
            // runs before the banner is attached.
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    container.removeAllViews();
                    callback.onFailed();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    container.removeAllViews();
                    container.setVisibility(View.VISIBLE);
                    callback.onShown();
                    container.addView(adView);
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
     * Requests one native ad for unitId. When it arrives, the list_banner_ads layout is inflated,
     * filled by populateNativeAdView and swapped in as the container's only child. A failed load
     * is ignored, so the container keeps whatever it showed before.
     */
    private void loadNativeAd(final Context context, final LinearLayout container, AdLoader adLoader, String unitId) {
        AdLoader.Builder adOptions = new AdLoader.Builder(context, unitId);
        adOptions.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater
                        .inflate(R.layout.list_banner_ads, null);
                populateNativeAdView(ad, adView);
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(adView);
                adView.bringToFront();
                container.invalidate();

            }

        });
        // Video creatives start muted.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions2 = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .setAdChoicesPlacement(3)
                .build();
        adOptions.withNativeAdOptions(adOptions2);
        adOptions.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        });
        AdLoader adLoader2 = adOptions.build();
        AdRequest.Builder reqAdBuilder = new AdRequest.Builder();
        reqAdBuilder.addTestDevice(context.getString(R.string.device_test_id));
        adLoader2.loadAd(reqAdBuilder.build());
    }

    /**
     * Registers each asset view on the native ad view before filling it, and calls setNativeAd
     * last so the SDK sees the registered views. A missing icon collapses its view (GONE), while a
     * missing price or rating only hides its view (INVISIBLE) and keeps its space in the layout.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd,
                                      UnifiedNativeAdView adView) {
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

    public class AdViewHolder extends
            RecyclerView.ViewHolder {
        public LinearLayout adContainer;

        /**
         * The ad is requested once, here, when the holder is built, and only if the network is up
         * at that moment. Recycled ad holders keep their loaded content and are not reloaded on
         * bind.
         */
        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            adContainer = (LinearLayout) itemView.findViewById(R.id.layout_ads_container);
            if( ImageFileUtils.isNetworkConnected( context ))
            loadAds(adContainer);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // With adInterval 5 and ads on, positions 4, 9, 14 and so on are ads (type 1). Position 0
        // is excluded explicitly, which only matters when adInterval is 1.
        if ((position != 0) && ((position + 1) % adInterval == 0)
                && hasAds)
            return 1;
        else
            return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == 0) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folderphotolistview_rowlist, parent, false);
            viewHolder = new ImageViewHolder(v);
        } else if (viewType == 1) {
            View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.adview_new_layout, parent, false);
            viewHolder = new AdViewHolder(v2);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.folderphotolistview_rowlist, parent, false);
            viewHolder = new ImageViewHolder(v);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);

        if (viewType == 0) {
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.tv_folder.setText(folders.get(position).getFolderName());
            // Shows the number of videos in the folder, in parentheses.
            imageViewHolder.tv_folder_count.setText("(" + folders.get(position).getVideos().size() + ")");
            RequestOptions option = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.ic_image_placeholder);
            imageViewHolder.iv_play.setVisibility(View.VISIBLE);
            // A saved cover (CoverVideoPhotoActivity) is used while its file exists, as in the
            // grid and staggered adapters; otherwise the folder's first video.
            String coverPath = adSettings.getFolderVideoCover().get(folders.get(position).getFolderName());
            // Precondition: a folder without a usable saved cover must hold at least one video,
            // because the fallback reads index 0.
            if (coverPath == null || !new File(coverPath).exists()) {
                coverPath = folders.get(position).getVideos().get(0).videoPath;
            }
            RequestBuilder<Drawable> builder = Glide.with(context)
                    .load("file://" + coverPath)
                    .apply(option);
            // A version at 30% of full size is requested first as a quick preview.
            builder.thumbnail(0.3f);
            builder.into(imageViewHolder.iv_image);

            imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // position is the slot in the padded list, duplicates included, and it is
                    // captured at bind time.
                    folderCallback.openFolder(position);

                }
            });
            imageViewHolder.iv_more.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    folderCallback.showFolderOptions(position);

                }
            });

        } else if (viewType == 1) {

            // Binding only makes the container visible again; the ad itself was loaded when the
            // holder was created.
            AdViewHolder nativeAdHolder = (AdViewHolder) holder;
            nativeAdHolder.adContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skips ads entirely once the app is purchased. pickAdSource returns the source name in
     * values[0], and the Google and G_Banner branches read a unit id from values[1]. With no
     * configured source, the default admob_banner native unit is used.
     */
    private void loadAds(final LinearLayout container) {
        if( AppPreferences.getInstance( context).isPurchased())
            return;
        SharedPreferences preferences = context.getSharedPreferences("home", Context.MODE_PRIVATE);

        String key = "Banner_All";
        String[] values = AdHelper.pickAdSource(helper, key, preferences, "banner");
        if (values != null) {
            String value = values[0];
            switch (value) {
                case "Google":
                    loadNativeAd(context, container, adLoader, values[1]);
                    break;
                // The Facebook source loads nothing, which leaves the container empty.
                case "Facebook":
                    break;
                case "CUSTOM":
                    // Requires the context to be a MainActivity; a failed cast or a missing loader
                    // is caught and printed, and no ad shows. A successful preload with at least
                    // one path triggers loadCustomAd, which loads the entries again with its own
                    // loader.
                    try {
                        ((MainActivity)this.context).customAdLoader.loadAds(this.context, true, ImageFileUtils.entries, new AdsLoadListener() {
                            @Override
                            public void onSuccess(ArrayList<String> paths, int position) {
                                try {
                                    if( paths != null && paths.size() > 0)
                                        loadCustomAd( container);
                                } catch (NullPointerException e){
                                    e.printStackTrace();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            @Override
                            public void onFailure() {

                            }
                        });
                    } catch (NullPointerException e){
                        e.printStackTrace();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case "G_Banner":
                    // The container is shown before the banner loads. If the banner fails, a
                    // custom ad is loaded into the same container instead.
                    container.setVisibility( View.VISIBLE);
                    loadBannerAd((MainActivity) this.context, values[1], container, new BannerCallback() {
                        @Override
                        public void onFailed() {
                            loadCustomAd( container);
                        }

                        @Override
                        public void onShown() {

                        }
                    });
                    break;
            }
        } else {
            loadNativeAd(context, container, adLoader, context.getString(R.string.admob_banner));
        }
    }
}
