/*
 * Binds the cloud file list screen's views into CloudFilesLoadActivity fields and attaches click
 * listeners that forward to the activity's handlers. Every lookup is required, so a missing id or
 * a wrong view type in the layout makes construction throw with the quoted description. The cover,
 * sign-in, delete, share and detail views get only a listener and no field.
 */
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

public class CloudFilesLoadActivity_ViewBinding implements Unbinder {
    public CloudFilesLoadActivity_ViewBinding(final CloudFilesLoadActivity target, View source) {
        // These fields are assigned one after another; none of the lookups depends on another.
        target.rv_all_photo = Utils.findRequiredViewAsType(source, R.id.rv_all_photo, "field 'rv_all_photo'", RecyclerView.class);
        target.rl_signin = Utils.findRequiredViewAsType(source, R.id.rl_signin, "field 'rl_signin'", RelativeLayout.class);
        target.rl_data = Utils.findRequiredViewAsType(source, R.id.rl_data, "field 'rl_data'", RelativeLayout.class);
        target.ll_option = Utils.findRequiredViewAsType(source, R.id.ll_option, "field 'll_option'", LinearLayout.class);
        target.iv_back_image = Utils.findRequiredViewAsType(source, R.id.iv_back_image, "field 'iv_back_image'", ImageView.class);
        target.collapsing_toolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'collapsing_toolbar'", CollapsingToolbarLayout.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        // Found once, cast into the iv_back field and given the back-click listener on that same
        // view.
        View backView = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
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
        // Stored as a VideoView under the name iv_back_video. findRequiredViewAsType throws if the
        // layout's view with this id is not a VideoView.
        target.iv_back_video = Utils.findRequiredViewAsType(source, R.id.iv_back_video, "field 'iv_back_video'", VideoView.class);
        View coverView = Utils.findRequiredView(source, R.id.iv_cover, "method 'onClickCover'");
        coverView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCover();
            }
        });
        // One tap on iv_add_cloud runs onClickImport first and then onClickAddCloud within the
        // same click. Swapping the calls would change the order in which their effects happen.
        View addCloudView = Utils.findRequiredView(source, R.id.iv_add_cloud, "method 'onClickImport' and method 'onClickAddCloud'");
        addCloudView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickImport();
                target.onClickAddCloud();
            }
        });
        View signInView = Utils.findRequiredView(source, R.id.tv_signin, "method 'onClickSignIn'");
        signInView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSignIn();
            }
        });
        // Delete, share and detail are listener-only bindings; this class gives the activity no
        // field for these views.
        View deleteView = Utils.findRequiredView(source, R.id.iv_delete, "method 'onClickDelete'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDelete();
            }
        });
        View shareView = Utils.findRequiredView(source, R.id.iv_share, "method 'onClickShare'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickShare();
            }
        });
        View detailView = Utils.findRequiredView(source, R.id.iv_detail, "method 'onClickDetail'");
        detailView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickDetail();
            }
        });
    }

    /**
     * Empty, so the fields and listeners set by the constructor stay in place.
     */
    @Override
    public void unbind() {
    }
}
