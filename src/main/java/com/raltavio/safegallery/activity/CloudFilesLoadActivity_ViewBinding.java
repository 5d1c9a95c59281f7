package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Connects CloudFilesLoadActivity fields and handlers to its layout. Every id here must exist in
 * that layout, or construction throws with the quoted description.
 */
public class CloudFilesLoadActivity_ViewBinding implements Unbinder {
    private CloudFilesLoadActivity target;
    private View backView;
    private View coverView;
    private View addCloudView;
    private View signInView;
    private View deleteView;
    private View shareView;
    private View detailView;

    public CloudFilesLoadActivity_ViewBinding(final CloudFilesLoadActivity target, View source) {
        this.target = target;
        target.rv_all_photo = Utils.findRequiredViewAsType(source, R.id.rv_all_photo, "field 'rv_all_photo'", RecyclerView.class);
        target.rl_signin = Utils.findRequiredViewAsType(source, R.id.rl_signin, "field 'rl_signin'", RelativeLayout.class);
        target.rl_data = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rl_data'", RelativeLayout.class);
        target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
        target.iv_back_image = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'iv_back_image'", ImageView.class);
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        View backView = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
        this.backView = backView;
        target.iv_back = Utils.castView(backView, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.fl_adplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'fl_adplaceholder'", FrameLayout.class);
        target.rl_no_data = Utils.findRequiredViewAsType(source, R.id.rl_no_data, "field 'rl_no_data'", RelativeLayout.class);
        // The type is VideoView despite the field name, so the layout view must be a VideoView or
        // the cast fails.
        target.iv_back_video = Utils.findRequiredViewAsType(source, R.id.iv_back_video, "field 'iv_back_video'", VideoView.class);
        // Only a click handler is attached here, with no field kept.
        View coverView = Utils.findRequiredView(source, R.id.iv_cover, "method 'onClickCover'");
        this.coverView = coverView;
        coverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCover();
            }
        });
        // One tap runs onClickImport and then onClickAddCloud, in that order. A failure in the
        // first stops the second.
        View addCloudView = Utils.findRequiredView(source, R.id.iv_add_cloud, "method 'onClickImport' and method 'onClickAddCloud'");
        this.addCloudView = addCloudView;
        addCloudView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickImport();
                target.onClickAddCloud();
            }
        });
        View signInView = Utils.findRequiredView(source, R.id.tv_signin, "method 'onClickSignIn'");
        this.signInView = signInView;
        signInView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSignIn();
            }
        });
        View deleteView = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClickDelete'");
        this.deleteView = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete();
            }
        });
        View shareView = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
        this.shareView = shareView;
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        View detailView = Utils.findRequiredView(source, R.id.iv_detail, "method 'onClickDetail'");
        this.detailView = detailView;
        detailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDetail();
            }
        });
    }

    @Override
    public void unbind() {
        CloudFilesLoadActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_all_photo = null;
        target.rl_signin = null;
        target.rl_data = null;
        target.ll_option = null;
        target.iv_back_image = null;
        target.collapsing_toolbar = null;
        target.appbar = null;
        target.iv_back = null;
        target.toolbar = null;
        target.fl_adplaceholder = null;
        target.rl_no_data = null;
        target.iv_back_video = null;

        backView.setOnClickListener(null);
        backView = null;
        coverView.setOnClickListener(null);
        coverView = null;
        addCloudView.setOnClickListener(null);
        addCloudView = null;
        signInView.setOnClickListener(null);
        signInView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        detailView.setOnClickListener(null);
        detailView = null;
    }
}
