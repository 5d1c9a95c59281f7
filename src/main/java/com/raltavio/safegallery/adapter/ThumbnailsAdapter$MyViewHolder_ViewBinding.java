package com.raltavio.safegallery.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.raltavio.safegallery.R;

public class ThumbnailsAdapter$MyViewHolder_ViewBinding implements Unbinder {
    public ThumbnailsAdapter$MyViewHolder_ViewBinding(ThumbnailsAdapter.MyViewHolder target, View source) {
        // Fills both holder fields from source. The filterName field is bound to the filter_name
        // id.
        target.thumbnail = c_2.b(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
        target.filterName = c_2.b(source, R.id.filter_name, "field 'filterName'", TextView.class);
    }
}
