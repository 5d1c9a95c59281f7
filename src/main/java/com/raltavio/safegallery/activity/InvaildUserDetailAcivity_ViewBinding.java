package com.raltavio.safegallery.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

/**
 * Binds the user grid and the back button. Back routes through onBackPressed, so the file cleanup
 * still runs.
 */
public class InvaildUserDetailAcivity_ViewBinding implements Unbinder {
    private InvaildUserDetailAcivity target;

    private View source;

    public InvaildUserDetailAcivity_ViewBinding(InvaildUserDetailAcivity invaildUserDetailAcivity, View view) {
        this.target = invaildUserDetailAcivity;
        this.source = view;
        invaildUserDetailAcivity.rv_user = Utils.findRequiredViewAsType(view, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
        Utils.findRequiredView(view, R.id.iv_back, "method 'onClickBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                invaildUserDetailAcivity.onClickBack();
            }
        });
    }

    /**
     * Clears the bound fields and removes the click listeners set in the constructor, as
     * ButterKnife's generated bindings do. A second call throws.
     */
    @Override
    public void unbind() {
        InvaildUserDetailAcivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_user = null;
        for (int id : new int[]{R.id.iv_back}) {
            source.findViewById(id).setOnClickListener(null);
        }
        source = null;
    }
}
