package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

/**
 * ButterKnife.bind builds this class from the holder constructor. The staggered row layout must
 * contain R.id.iv_image and R.id.rl_select.
 */
public class AllPhotoListStragViewAdaper$ImageViewHolder_ViewBinding implements Unbinder {

    public AllPhotoListStragViewAdaper$ImageViewHolder_ViewBinding(AllPhotoListStragViewAdaper.ImageViewHolder holder, View view) {

        holder.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        holder.rl_select = Utils.findRequiredViewAsType(view, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
    }
}
