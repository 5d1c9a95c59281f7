/*
 * Assigns the five view fields of AllPhotoListViewAdapter.ImageViewHolder from an inflated row;
 * ButterKnife.bind in the holder constructor finds this class by the holder's binary name plus
 * "_ViewBinding". The tv_path lookup expects the project's MyTextView, so the row must use that
 * class for that id.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class AllPhotoListViewAdapter$ImageViewHolder_ViewBinding implements Unbinder {

    public AllPhotoListViewAdapter$ImageViewHolder_ViewBinding(AllPhotoListViewAdapter.ImageViewHolder holder, View view) {

        // Each lookup throws when its id is absent or the view has a different type, naming the
        // field in the message.
        holder.iv_select = Utils.findRequiredViewAsType(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
        holder.iv_image = Utils.findRequiredViewAsType(view, R.id.iv_image, "field 'iv_image'", ImageView.class);
        holder.iv_play = Utils.findRequiredViewAsType(view, R.id.iv_play, "field 'iv_play'", ImageView.class);
        holder.rl_image = Utils.findRequiredViewAsType(view, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
        holder.tv_path = Utils.findRequiredViewAsType(view, R.id.tv_path, "field 'tv_path'", MyTextView.class);
    }

    @Override
    public void unbind() {
    }
}
