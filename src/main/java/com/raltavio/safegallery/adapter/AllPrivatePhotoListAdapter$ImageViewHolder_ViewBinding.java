package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class AllPrivatePhotoListAdapter$ImageViewHolder_ViewBinding implements Unbinder {

    /**
     * ButterKnife.bind creates this class from the holder constructor. The all_photo_rowlist
     * layout, shared with AllPhotoListAdapter, must also contain R.id.iv_play.
     */
    private AllPrivatePhotoListAdapter.ImageViewHolder target;

    public AllPrivatePhotoListAdapter$ImageViewHolder_ViewBinding(AllPrivatePhotoListAdapter.ImageViewHolder holder, View view) {
        this.target = holder;

        holder.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        holder.rl_select = Utils.findRequiredViewAsType(view, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
        holder.iv_play = Utils.findRequiredViewAsType(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    }

    @Override
    public void unbind() {
        AllPrivatePhotoListAdapter.ImageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_image = null;
        target.rl_select = null;
        target.iv_play = null;
    }
}
