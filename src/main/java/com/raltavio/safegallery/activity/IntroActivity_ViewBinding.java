/*
 * Connects IntroActivity to its layout: it stores the pager, the start label and the two indicator
 * dots in the activity's fields. It also routes debounced taps on the start label to onClickStart.
 * A missing id or wrong view type throws while binding, naming the field or method.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class IntroActivity_ViewBinding implements Unbinder {
    public IntroActivity_ViewBinding(IntroActivity introActivity, View view) {
        introActivity.vp_intro = Utils.findRequiredViewAsType(view, R.id.vp_intro, "field 'vp_intro'", ViewPager.class);
        // The start view is looked up once, type-checked by castView for the tv_start field, and
        // also used as the click target; the description names both uses.
        View startView = Utils.findRequiredView(view, R.id.tv_start, "field 'tv_start' and method 'onClickStart'");
        introActivity.tv_start = Utils.castView(startView, R.id.tv_start, "field 'tv_start'", MyTextView.class);
        startView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                introActivity.onClickStart();
            }
        });
        introActivity.iv_intro_dot1 = Utils.findRequiredViewAsType(view, R.id.iv_intro_dot1, "field 'iv_intro_dot1'", ImageView.class);
        introActivity.iv_intro_dot2 = Utils.findRequiredViewAsType(view, R.id.iv_intro_dot2, "field 'iv_intro_dot2'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
