/*
 * Binds the CloudPhotoViewActivity layout to the activity. It finds each view by id, stores
 * iv_image, ll_option and rl_header in the activity's fields, and attaches click listeners that
 * forward to the matching handlers. findRequiredView throws, with the quoted description, if an id
 * is missing from the layout, so the layout and these ids must stay in step.
 * DebouncingOnClickListener ignores repeat clicks until the first one has been handled, so a
 * double tap runs a handler once.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.TouchImageView1;

public class CloudPhotoViewActivity_ViewBinding implements Unbinder {

    /**
     * Reached through ButterKnife.bind(this) in onCreate, after setContentView; source is the view
     * whose tree holds these ids.
     */
    public CloudPhotoViewActivity_ViewBinding(final CloudPhotoViewActivity target, View source) {
        View view;
        // iv_image is both a field and a click target, so the view is fetched once, then cast with
        // castView, which throws if the view is not a TouchImageView1.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onImageclick'");
        target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", TouchImageView1.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageclick();
            }
        });
        target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        // Back, cover, share, filter and detail buttons are not stored; only their clicks are
        // wired.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cover, "method 'onClickCover'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCover();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClickFilter'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_detail, "method 'onClickDetail'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDetail();
            }
        });
    }

    @Override
    public void unbind() {
        // The binding keeps no references, so there is nothing to release.
    }
}
