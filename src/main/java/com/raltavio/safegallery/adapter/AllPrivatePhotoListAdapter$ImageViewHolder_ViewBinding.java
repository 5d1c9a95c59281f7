/*
 * Assigns iv_image, rl_select and iv_play of AllPrivatePhotoListAdapter.ImageViewHolder;
 * ButterKnife.bind in the holder constructor finds this class by the holder's binary name plus
 * "_ViewBinding". That adapter inflates all_photo_rowlist, so that layout must contain all three
 * ids.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class AllPrivatePhotoListAdapter$ImageViewHolder_ViewBinding implements Unbinder {

    public AllPrivatePhotoListAdapter$ImageViewHolder_ViewBinding(AllPrivatePhotoListAdapter.ImageViewHolder holder, View view) {

        holder.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        holder.rl_select = Utils.findRequiredViewAsType(view, R.id.rl_select, "field 'rl_select'", RelativeLayout.class);
        // Throws if the row has no iv_play or if that view is not an ImageView.
        holder.iv_play = Utils.findRequiredViewAsType(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
