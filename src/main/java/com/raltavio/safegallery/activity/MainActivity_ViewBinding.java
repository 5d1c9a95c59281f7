/*
 * Connects MainActivity to its inflated layout. The constructor finds each required view under
 * source, stores most of them in the matching package-visible fields of target, and gives
 * clickable views a debounced listener that calls one target method. Any missing id or view of the
 * wrong class stops binding with an exception, so the layout must already be set when this runs.
 * Some views get a listener but no field, and a few handlers are shared by two views. Both steps
 * happen once, here, and nothing is undone later.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.CircleImageView;
import com.raltavio.safegallery.widget.MyButton;
import com.raltavio.safegallery.widget.MyImageView;
import com.raltavio.safegallery.widget.MyTabLayout;
import com.raltavio.safegallery.widget.MyTextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The description strings passed to every lookup are only used in the error message when a view is
 * absent or has the wrong type; they do not change what gets bound.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * target is final so the anonymous listeners below can capture it; each listener calls back
     * into this same activity instance for as long as the view holds it.
     */
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // view keeps the result of the latest lookup, so the setOnClickListener that follows
        // attaches to the view just stored in a field.
        View view;
        // The assignment inside the call keeps the plain View for the listener, while castView
        // checks that it is a MyImageView before it is stored in iv_layout.
        target.iv_layout = Utils.castView(view = Utils.findRequiredView(source, R.id.iv_layout, "field 'iv_layout' and method 'onClickMore'"), R.id.iv_layout, "field 'iv_layout'", MyImageView.class);
        // A debounced listener ignores a second tap that arrives before the first has been
        // dispatched, so a quick double tap reaches onClickMore once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // castParam casts the tapped view to MyImageView for onClickMore's parameter; if
                // the cast fails, its error names doClick and argument index 0.
                target.onClickMore(Utils.castParam(view, "doClick", 0, "onClickMore", 0, MyImageView.class));
            }
        });
        // Views that need a field but no listener use findRequiredViewAsType, which combines the
        // lookup and the type check in one call.
        target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ll_main_menu = Utils.findRequiredViewAsType(source, R.id.ll_main_menu, "field 'll_main_menu'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", MyTabLayout.class);
        // onClickFb takes no argument, so the tapped view is not passed on.
        target.fb_add = Utils.castView(view = Utils.findRequiredView(source, R.id.fb_add, "field 'fb_add' and method 'onClickFb'"), R.id.fb_add, "field 'fb_add'", FloatingActionButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFb();
            }
        });
        // rl_fb_main, rl_camera and rl_add_folder are RelativeLayouts that act as buttons; only
        // onClickFolder also receives the tapped view.
        target.rl_fb_main = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_fb_main, "field 'rl_fb_main' and method 'onClickFbMain'"), R.id.rl_fb_main, "field 'rl_fb_main'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFbMain();
            }
        });
        target.rl_camera = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_camera, "field 'rl_camera' and method 'onClickCamera'"), R.id.rl_camera, "field 'rl_camera'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCamera();
            }
        });
        target.rl_add_folder = Utils.castView(view = Utils.findRequiredView(source, R.id.rl_add_folder, "field 'rl_add_folder' and method 'onClickFolder'"), R.id.rl_add_folder, "field 'rl_add_folder'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The plain View is passed without a cast, because onClickFolder's parameter is a
                // View.
                target.onClickFolder(view);
            }
        });
        // tv_logout is a MyButton, and its taps go to onClickLogIn.
        target.tv_logout = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tv_logout' and method 'onClickLogIn'"), R.id.tv_logout, "field 'tv_logout'", MyButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLogIn();
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MyTextView.class);
        // ll_signout is both stored and clickable; its handler onClickMenuItem receives the tapped
        // view.
        target.ll_signout = Utils.castView(view = Utils.findRequiredView(source, R.id.ll_signout, "field 'll_signout' and method 'onClickMenuItem'"), R.id.ll_signout, "field 'll_signout'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickMenuItem(view);
            }
        });
        target.rl_nav_main = Utils.findRequiredViewAsType(source, R.id.rl_nav_main, "field 'rl_nav_main'", RelativeLayout.class);
        target.civ_profile = Utils.findRequiredViewAsType(source, R.id.civ_profile, "field 'civ_profile'", CircleImageView.class);
        target.iv_no_profile = Utils.findRequiredViewAsType(source, R.id.iv_no_profile, "field 'iv_no_profile'", ImageView.class);
        // The field named layout is bound from R.id.adView, so the field name and the id differ.
        target.layout = Utils.findRequiredViewAsType(source, R.id.adView, "field 'layout'", LinearLayout.class);
        // From here on, views only get listeners; target keeps no reference to them, and only the
        // views themselves hold the listeners.
        Utils.findRequiredView(source, R.id.iv_private, "method 'onClickPrivate'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPrivate(view);
            }
        });
        // iv_private and ll_private both call onClickPrivate and pass the tapped view, so the
        // handler can tell which of the two fired.
        Utils.findRequiredView(source, R.id.ll_private, "method 'onClickPrivate'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPrivate(view);
            }
        });
        Utils.findRequiredView(source, R.id.ll_theme, "method 'onClickTheme'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTheme();
            }
        });
        Utils.findRequiredView(source, R.id.ll_change_pass, "method 'onClickChangePass'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickChangePass();
            }
        });
        Utils.findRequiredView(source, R.id.ll_buy_primum, "method 'onClickBuyPrimum'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBuyPrimum();
            }
        });
        Utils.findRequiredView(source, R.id.ll_forgot_pass, "method 'onClickFrogotPass'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFrogotPass();
            }
        });
        // iv_cloud and ll_cloud share onClickCloud, which takes no argument, so both views behave
        // the same.
        Utils.findRequiredView(source, R.id.iv_cloud, "method 'onClickCloud'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCloud();
            }
        });
        Utils.findRequiredView(source, R.id.ll_cloud, "method 'onClickCloud'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickCloud();
            }
        });
        Utils.findRequiredView(source, R.id.iv_premium, "method 'onClickPremium'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickPremium();
            }
        });
        Utils.findRequiredView(source, R.id.ll_rate, "method 'onClikcRate'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClikcRate();
            }
        });
        Utils.findRequiredView(source, R.id.ll_share, "method 'onClickShare'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickShare();
            }
        });
        Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClikcFeedBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClikcFeedBack();
            }
        });
        // iv_menu opens nothing by itself; every tap goes to target.onClickMenu.
        Utils.findRequiredView(source, R.id.iv_menu, "method 'onClickMenu'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickMenu();
            }
        });
    }

    /**
     * unbind does no work: the fields on target keep their views and the listeners stay attached
     * after it is called.
     */
    @Override
    public void unbind() {
    }
}
