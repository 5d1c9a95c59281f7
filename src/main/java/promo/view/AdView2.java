/*
 * Shows one ad as a banner view: bind(AdData) inflates the layout into this frame, fills title,
 * description and rating, tints the call-to-action button with the ad's color and loads the icon
 * from the file cached in custom_ads. Taps on the button or icon pass the ad's cadid to the
 * PathsCallback and then open the ad's install value as a URI. setListener and bind(PathsCallback)
 * should be called before bind(AdData), because the result is reported at the end of binding and
 * the tracker is read on each tap.
 */
package promo.view;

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
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

import com.raltavio.safegallery.R;
import promo.callback.BannerCallback;
import promo.model.AdData;

public class AdView2 extends FrameLayout {

    ImageView iconView;
    AppCompatTextView titleView;
    AppCompatRatingBar ratingBar;
    AppCompatButton ctaButton;
    AppCompatTextView socialContextView;
    BannerCallback listener;
    PathsCallback clickTracker;
    /**
     * Kept for inflating, resource lookups, the files folder and starting the install activity.
     */
    Context context;

    public AdView2(Context context) {
        super(context);
        this.context = context;
    }

    public void bind(final AdData data){

        try {
            LayoutInflater inflater = LayoutInflater.from(context);
            inflater.inflate(R.layout.ads_network_custom_banner, this);
            iconView = findViewById(R.id.native_icon_view_ads_network);
            titleView = findViewById(R.id.native_ad_title_ads_network);
            ratingBar = findViewById(R.id.ratingbar_ads_network);
            socialContextView = findViewById(R.id.native_ad_social_context_ads_network);
            ctaButton = findViewById(R.id.native_ad_call_to_action_ads_network);

            titleView.setText(data.getTitle());
            socialContextView.setText(data.getDesc());
            // A rating that is null or not a number throws here and ends in onFailed.
            ratingBar.setRating(Float.parseFloat(data.getRating()));
            // mutate gives this view its own drawable state, so the color filter does not tint
            // other users of the same drawable.
            Drawable background = ContextCompat.getDrawable(context, R.drawable.ads_network_btn_app).mutate();
            // A color of "null" gives #444bb6; an unparseable color throws and ends in onFailed.
            int ctaColor = Color.parseColor(!data.getColor().equals("null") ? data.getColor() : "#444bb6");
            background.setColorFilter(new PorterDuffColorFilter(ctaColor, PorterDuff.Mode.MULTIPLY));
            ctaButton.setBackground(background);
            String filesDirPath=context.getFilesDir()+ File.separator +"custom_ads";
            // Uses the same last-segment file name as DownloadAdsTask, so AdLoader must have
            // cached the icon first.
            String customImagePath=filesDirPath+ File.separator +data.getIcon().substring(data.getIcon().lastIndexOf('/') + 1);
            // Glide loads asynchronously, so a missing file does not reach the catch blocks and
            // onShown is still called.
            Glide.with(context).load(customImagePath).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true)).into(iconView);
            ctaButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // The tracker is called first; if it is unset or throws, the catch below
                        // swallows it and the install URI is not opened.
                        clickTracker.onPaths(data.getCadId());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(data.getInstall()));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            iconView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        clickTracker.onPaths(data.getCadId());
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(data.getInstall()));
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // onShown is reached only when every step above succeeded.
            if(listener!=null)
                listener.onShown();
        }
        catch (IndexOutOfBoundsException e){
            e.printStackTrace();
            if(listener!=null)
                listener.onFailed();
        }
        catch (NullPointerException nullPointerException){
            nullPointerException.printStackTrace();
            if(listener!=null)
                listener.onFailed();
        }
        catch (Exception e){
            e.printStackTrace();
            if(listener!=null)
                listener.onFailed();
        }
    }

    public void bind(final PathsCallback callback){
        this.clickTracker = callback;
    }

    public void setListener(BannerCallback listener){
        this.listener=listener;
    }
}
