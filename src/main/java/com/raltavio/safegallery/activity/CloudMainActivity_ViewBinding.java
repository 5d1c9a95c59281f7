/*
 * Binds the cloud main screen's views into CloudMainActivity fields and routes their clicks to the
 * activity's handlers. These views are the pager, tabs, floating action buttons, folder picker and
 * layout toggle. Every lookup is required, so the layout must provide each id with the expected
 * view type or construction throws. Most handlers take no argument; onClickFolder receives the
 * clicked view, and onClickMore receives it cast to MyImageView.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyImageView;
import com.raltavio.safegallery.widget.MyTabLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class CloudMainActivity_ViewBinding implements Unbinder {
    public CloudMainActivity_ViewBinding(final CloudMainActivity target, View source) {
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MyTabLayout.class);
        // fb_add and rl_fb_main are separate click targets with separate handlers, onClickFb and
        // onClickFbMain.
        View fbAddView = Utils.findRequiredView(source, R.id.fb_add, "field 'fb_add' and method 'onClickFb'");
        target.fb_add = Utils.castView(fbAddView, R.id.fb_add, "field 'fb_add'", FloatingActionButton.class);
        fbAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFb();
            }
        });
        View fbMainView = Utils.findRequiredView(source, R.id.rl_fb_main, "field 'rl_fb_main' and method 'onClickFbMain'");
        target.rl_fb_main = Utils.castView(fbMainView, R.id.rl_fb_main, "field 'rl_fb_main'", RelativeLayout.class);
        fbMainView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFbMain();
            }
        });
        View cameraView = Utils.findRequiredView(source, R.id.rl_camera, "field 'rl_camera' and method 'onClickCamera'");
        target.rl_camera = Utils.castView(cameraView, R.id.rl_camera, "field 'rl_camera'", RelativeLayout.class);
        cameraView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCamera();
            }
        });
        View addFolderView = Utils.findRequiredView(source, R.id.rl_add_folder, "field 'rl_add_folder' and method 'onClickFolder'");
        target.rl_add_folder = Utils.castView(addFolderView, R.id.rl_add_folder, "field 'rl_add_folder'", RelativeLayout.class);
        addFolderView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on; with this listener it is always the rl_add_folder
                // layout.
                target.onClickFolder(v);
            }
        });
        View layoutView = Utils.findRequiredView(source, R.id.iv_layout, "field 'iv_layout' and method 'onClickMore'");
        target.iv_layout = Utils.castView(layoutView, R.id.iv_layout, "field 'iv_layout'", MyImageView.class);
        layoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam checks that the clicked view is a MyImageView before the call and
                // throws otherwise. The listener sits on iv_layout, which was already cast to
                // MyImageView above, so the check passes.
                target.onClickMore(Utils.castParam(v, "doClick", 0, "onClickMore", 0, MyImageView.class));
            }
        });
        // The folder picker, folder list and content containers are stored without listeners, and
        // the activity uses them through its fields.
        target.rl_folder_select = Utils.findRequiredViewAsType(source, R.id.rl_folder_select, "field 'rl_folder_select'", RelativeLayout.class);
        target.rv_folder = Utils.findRequiredViewAsType(source, R.id.rv_folder, "field 'rv_folder'", RecyclerView.class);
        target.rl_cloud_into = Utils.findRequiredViewAsType(source, R.id.rl_cloud_into, "field 'rl_cloud_into'", RelativeLayout.class);
        target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
        View loginView = Utils.findRequiredView(source, R.id.tv_login, "method 'onClickLogin'");
        loginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogin();
            }
        });
        View galleryView = Utils.findRequiredView(source, R.id.iv_gallery, "method 'onClickGallery'");
        galleryView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGallery();
            }
        });
        // iv_back gets only the click handler here and is not stored in a field.
        View backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
    }

    /**
     * Empty, so nothing is cleared when the binding is released.
     */
    @Override
    public void unbind() {
    }
}
