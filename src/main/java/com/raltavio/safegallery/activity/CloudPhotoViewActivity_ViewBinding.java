package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.TouchImageView1;

/**
 * Links layout views to the activity's fields and click methods. DebouncingOnClickListener drops a
 * click that arrives right after another, so quick taps do not run a handler twice.
 */
public class CloudPhotoViewActivity_ViewBinding implements Unbinder {
    private CloudPhotoViewActivity target;
    private View viewIvImage;
    private View viewIvBack;
    private View viewIvCover;
    private View viewIvShare;
    private View viewIvFilter;
    private View viewIvDetail;

    public CloudPhotoViewActivity_ViewBinding(final CloudPhotoViewActivity target, View source) {
        this.target = target;
        View view;
        // iv_image is both a bound field and a click target. The local view is then reused for
        // each clickable view that follows.
        view = Utils.findRequiredView(source, R.id.iv_image, "field 'iv_image' and method 'onImageclick'");
        viewIvImage = view;
        target.iv_image = Utils.castView(view, R.id.iv_image, "field 'iv_image'", TouchImageView1.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageclick();
            }
        });
        target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
        target.rl_header = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'rl_header'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cover, "method 'onClickCover'");
        viewIvCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCover();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
        viewIvShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onClickFilter'");
        viewIvFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_detail, "method 'onClickDetail'");
        viewIvDetail = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDetail();
            }
        });
    }

    @Override
    public void unbind() {
        CloudPhotoViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.iv_image = null;
        target.ll_option = null;
        target.rl_header = null;

        viewIvImage.setOnClickListener(null);
        viewIvImage = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewIvCover.setOnClickListener(null);
        viewIvCover = null;
        viewIvShare.setOnClickListener(null);
        viewIvShare = null;
        viewIvFilter.setOnClickListener(null);
        viewIvFilter = null;
        viewIvDetail.setOnClickListener(null);
        viewIvDetail = null;
    }
}
