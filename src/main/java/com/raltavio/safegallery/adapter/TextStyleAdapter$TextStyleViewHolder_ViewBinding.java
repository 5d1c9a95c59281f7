/*
 * Binds the single style label of a text-style row by id lookup and cast when ButterKnife binds
 * the holder; unbind does nothing, so the field stays set.
 */
package com.raltavio.safegallery.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class TextStyleAdapter$TextStyleViewHolder_ViewBinding implements Unbinder {
    public TextStyleAdapter$TextStyleViewHolder_ViewBinding(TextStyleAdapter.TextStyleViewHolder target, View source) {
        target.tv_style = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tv_style'", MyTextView.class);
    }

    @Override
    public void unbind() {
    }
}
