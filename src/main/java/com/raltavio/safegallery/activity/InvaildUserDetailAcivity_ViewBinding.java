/*
 * Connects InvaildUserDetailAcivity to its layout: it stores the grid in rv_user, which onCreate
 * configures right after ButterKnife.bind. Debounced taps on the back icon go to onClickBack,
 * which runs the same exit as the system back button.
 */
package com.raltavio.safegallery.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class InvaildUserDetailAcivity_ViewBinding implements Unbinder {
    public InvaildUserDetailAcivity_ViewBinding(InvaildUserDetailAcivity invaildUserDetailAcivity, View view) {
        invaildUserDetailAcivity.rv_user = Utils.findRequiredViewAsType(view, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
        Utils.findRequiredView(view, R.id.iv_back, "method 'onClickBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                invaildUserDetailAcivity.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
