/*
 * Connects the video screen's views to AllVideoLoadActivity's fields and forwards taps on more,
 * back, delete, cloud and share to its handlers. Each lookup throws if the root view lacks the id
 * or holds a different widget class, so layout and field types must agree before the constructor
 * is called. Here iv_back_image must be a VideoView, and the adView id must be a LinearLayout
 * stored in field layout. unbind is empty, so everything bound stays attached.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class AllVideoLoadActivity_ViewBinding implements Unbinder {
    public AllVideoLoadActivity_ViewBinding(final AllVideoLoadActivity allVideoLoadActivity, View view) {
        allVideoLoadActivity.rv_all_video = Utils.findRequiredViewAsType(view, R.id.rv_all_video, "field 'rv_all_video'", RecyclerView.class);
        allVideoLoadActivity.rl_option_toolbar = Utils.findRequiredViewAsType(view, R.id.rl_option_toolbar, "field 'rl_option_toolbar'", RelativeLayout.class);
        allVideoLoadActivity.iv_option_back = Utils.findRequiredViewAsType(view, R.id.iv_option_back, "field 'iv_option_back'", ImageView.class);
        allVideoLoadActivity.ll_option = Utils.findRequiredViewAsType(view, R.id.ll_option, "field 'll_option'", LinearLayout.class);
        // iv_back_image is cast to VideoView on this screen, whereas the photo screens use
        // ImageView. The layout must therefore declare a VideoView under that id.
        allVideoLoadActivity.iv_back_image = Utils.findRequiredViewAsType(view, R.id.iv_back_image, "field 'iv_back_image'", VideoView.class);
        allVideoLoadActivity.collapsing_toolbar = Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        // iv_more is looked up once and used for both the field and the listener. Its description
        // string names both so that a failure message identifies the binding.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_more, "field 'iv_more' and method 'onClickMore'");
        allVideoLoadActivity.iv_more = Utils.castView(findRequiredView, R.id.iv_more, "field 'iv_more'", ImageView.class);
        // The shared debounce flag means a second tap arriving before the posted re-enable runs is
        // dropped, so onClickMore fires once per burst.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allVideoLoadActivity.onClickMore();
            }
        });
        allVideoLoadActivity.appbar = Utils.findRequiredViewAsType(view, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
        allVideoLoadActivity.iv_back = Utils.castView(findRequiredView2, R.id.iv_back, "field 'iv_back'", ImageView.class);
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allVideoLoadActivity.onClickBack();
            }
        });
        allVideoLoadActivity.fl_adplaceholder = Utils.findRequiredViewAsType(view, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
        // The adView id is taken as a LinearLayout here, so any other widget class under that id
        // throws at bind time.
        allVideoLoadActivity.layout = Utils.findRequiredViewAsType(view, R.id.adView, "field 'layout'", LinearLayout.class);
        Utils.findRequiredView(view, R.id.iv_delete, "method 'onClickDelete'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allVideoLoadActivity.onClickDelete();
            }
        });
        // The cloud handler is named onClickcloud with a lowercase c, so the activity must declare
        // exactly that name. The description string matches it so that error messages refer to the
        // right method.
        Utils.findRequiredView(view, R.id.iv_cloud, "method 'onClickcloud'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allVideoLoadActivity.onClickcloud();
            }
        });
        Utils.findRequiredView(view, R.id.iv_share, "method 'onClickShare'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allVideoLoadActivity.onClickShare();
            }
        });
    }

    /**
     * unbind leaves all fields and click listeners as they are, so calling it has no effect.
     */
    @Override
    public void unbind() {
    }
}
