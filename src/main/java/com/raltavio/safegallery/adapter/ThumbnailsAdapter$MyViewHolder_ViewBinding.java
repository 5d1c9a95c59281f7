/*
 * Assigns the thumbnail image and filter-name label of a filter row by looking up their ids in the
 * row view and casting them; the empty unbind leaves both fields set.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class ThumbnailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public ThumbnailsAdapter$MyViewHolder_ViewBinding(ThumbnailsAdapter.MyViewHolder target, View source) {
        target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        target.filterName = Utils.findRequiredViewAsType(source, R.id.filter_name, "field 'filterName'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
