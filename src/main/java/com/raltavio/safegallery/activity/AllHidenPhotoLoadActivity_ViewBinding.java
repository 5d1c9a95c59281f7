/*
 * Wires the views of the hidden-photo screen into fields of AllHidenPhotoLoadActivity and routes
 * taps on five controls (back, more, delete, share, cloud) to its handler methods. Each lookup
 * searches the passed root view by id and throws if the id is missing or its view has a different
 * class. So the layout must already contain every id here when the constructor runs. Binding
 * happens once, in constructor order, and unbind does nothing, so fields and listeners stay
 * attached for the activity's life.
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
import com.raltavio.safegallery.widget.MyImageView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class AllHidenPhotoLoadActivity_ViewBinding implements Unbinder {
    /**
     * The activity parameter is final so the anonymous listeners below can capture it; view is the
     * root searched for every id.
     */
    public AllHidenPhotoLoadActivity_ViewBinding(final AllHidenPhotoLoadActivity allHidenPhotoLoadActivity, View view) {
        // Each findRequiredViewAsType call both finds and casts, so a mismatch between the
        // layout's widget class and the type given here fails at bind time rather than on first
        // use. For example, this happens if iv_option_back is not a MyImageView.
        allHidenPhotoLoadActivity.rv_all_photo = Utils.findRequiredViewAsType(view, R.id.rv_all_photo, "field 'rv_all_photo'", RecyclerView.class);
        allHidenPhotoLoadActivity.rl_option_toolbar = Utils.findRequiredViewAsType(view, R.id.rl_option_toolbar, "field 'rl_option_toolbar'", RelativeLayout.class);
        allHidenPhotoLoadActivity.iv_option_back = Utils.findRequiredViewAsType(view, R.id.iv_option_back, "field 'iv_option_back'", MyImageView.class);
        allHidenPhotoLoadActivity.ll_option = Utils.findRequiredViewAsType(view, R.id.ll_option, "field 'll_option'", LinearLayout.class);
        allHidenPhotoLoadActivity.iv_back_image = Utils.findRequiredViewAsType(view, R.id.iv_back_image, "field 'iv_back_image'", ImageView.class);
        allHidenPhotoLoadActivity.collapsing_toolbar = Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        allHidenPhotoLoadActivity.appbar = Utils.findRequiredViewAsType(view, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // iv_back needs both a field and a click handler, so the view is fetched once untyped,
        // cast for the field, then reused for the listener. The description string names both, so
        // an exception shows which binding failed.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
        allHidenPhotoLoadActivity.iv_back = Utils.castView(findRequiredView, R.id.iv_back, "field 'iv_back'", MyImageView.class);
        // DebouncingOnClickListener shares one enabled flag across every view using it and
        // re-enables it through a task posted to the main thread. A fast double tap therefore
        // calls onClickBack once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allHidenPhotoLoadActivity.onClickBack();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_more, "field 'iv_more' and method 'onClickMore'");
        allHidenPhotoLoadActivity.iv_more = Utils.castView(findRequiredView2, R.id.iv_more, "field 'iv_more'", ImageView.class);
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allHidenPhotoLoadActivity.onClickMore();
            }
        });
        allHidenPhotoLoadActivity.fl_adplaceholder = Utils.findRequiredViewAsType(view, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
        allHidenPhotoLoadActivity.iv_back_video = Utils.findRequiredViewAsType(view, R.id.iv_back_video, "field 'iv_back_video'", VideoView.class);
        // adView is cast to AdView here, so the layout must declare this id on an AdView widget.
        allHidenPhotoLoadActivity.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", AdView.class);
        // Delete, share and cloud have handlers but no fields, so each found view is used only to
        // hold its listener and is not kept.
        Utils.findRequiredView(view, R.id.iv_delete, "method 'onClickDelete'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allHidenPhotoLoadActivity.onClickDelete();
            }
        });
        Utils.findRequiredView(view, R.id.iv_share, "method 'onClickShare'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allHidenPhotoLoadActivity.onClickShare();
            }
        });
        Utils.findRequiredView(view, R.id.iv_cloud, "method 'onClickCloud'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allHidenPhotoLoadActivity.onClickCloud();
            }
        });
    }

    /**
     * unbind leaves every field and listener in place, so calling it has no effect.
     */
    @Override
    public void unbind() {
    }
}
