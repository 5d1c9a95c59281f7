/*
 * Binds the views of AllPhotoLoadActivity's layout to its fields and connects five tap targets
 * (back, more, delete, share, cloud) to its handler methods. Lookups search the given root view by
 * id and throw if an id is missing or holds an unexpected class, so the layout must contain every
 * id used here. Unlike the hidden-photo binding, this screen adds a Toolbar field and takes the
 * adView id as a plain LinearLayout. unbind is empty, so bindings stay in place.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class AllPhotoLoadActivity_ViewBinding implements Unbinder {
    public AllPhotoLoadActivity_ViewBinding(final AllPhotoLoadActivity allPhotoLoadActivity, View view) {
        allPhotoLoadActivity.rv_all_photo = Utils.findRequiredViewAsType(view, R.id.rv_all_photo, "field 'rv_all_photo'", RecyclerView.class);
        allPhotoLoadActivity.ll_option = Utils.findRequiredViewAsType(view, R.id.ll_option, "field 'll_option'", LinearLayout.class);
        allPhotoLoadActivity.iv_back_image = Utils.findRequiredViewAsType(view, R.id.iv_back_image, "field 'iv_back_image'", ImageView.class);
        allPhotoLoadActivity.collapsing_toolbar = Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        allPhotoLoadActivity.appbar = Utils.findRequiredViewAsType(view, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // One untyped lookup of iv_back serves both the typed field and the click listener. The
        // description string names both, so a failure message identifies which one was missing.
        View findRequiredView = Utils.findRequiredView(view, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
        allPhotoLoadActivity.iv_back = Utils.castView(findRequiredView, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // The debouncing listener ignores further clicks on any debounced view until its posted
        // re-enable runs on the main thread. A double tap therefore triggers onClickBack only
        // once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allPhotoLoadActivity.onClickBack();
            }
        });
        allPhotoLoadActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        allPhotoLoadActivity.fl_adplaceholder = Utils.findRequiredViewAsType(view, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
        View findRequiredView2 = Utils.findRequiredView(view, R.id.iv_more, "field 'iv_more' and method 'onClickMore'");
        allPhotoLoadActivity.iv_more = Utils.castView(findRequiredView2, R.id.iv_more, "field 'iv_more'", ImageView.class);
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allPhotoLoadActivity.onClickMore();
            }
        });
        // The adView id is stored in field layout as a LinearLayout, so the widget declared under
        // that id must be a LinearLayout or a subclass of it; any other class throws here.
        allPhotoLoadActivity.layout = Utils.findRequiredViewAsType(view, R.id.adView, "field 'layout'", LinearLayout.class);
        // These are handler-only controls: each view is found only to attach its listener, and no
        // field keeps a reference to it.
        Utils.findRequiredView(view, R.id.iv_delete, "method 'onClickDelete'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allPhotoLoadActivity.onClickDelete();
            }
        });
        Utils.findRequiredView(view, R.id.iv_share, "method 'onClickShare'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allPhotoLoadActivity.onClickShare();
            }
        });
        Utils.findRequiredView(view, R.id.iv_cloud, "method 'onClickCloud'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                allPhotoLoadActivity.onClickCloud();
            }
        });
    }

    /**
     * unbind clears nothing, so the activity's fields and listeners remain set after it is called.
     */
    @Override
    public void unbind() {
    }
}
