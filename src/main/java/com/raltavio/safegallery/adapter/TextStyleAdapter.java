/*
 * Lists font styles, one row per array entry, and renders each row's label with its own typeface
 * through ImageFileUtils.applyTypeface. A tap passes that style name to the hosting
 * ImageEditActivity through setFontFromAsset. The styles array is used as given.
 */
package com.raltavio.safegallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.ImageEditActivity;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.widget.MyTextView;

public class TextStyleAdapter extends RecyclerView.Adapter<TextStyleAdapter.TextStyleViewHolder> {
    Context context;
    String[] styles;

    /**
     * The context must be an ImageEditActivity because the click handler casts it; with any other
     * context a tap throws ClassCastException.
     */
    public TextStyleAdapter(Context context, String[] styles) {
        this.context = context;
        this.styles = styles;
    }

    @Override
    public int getItemCount() {
        return this.styles.length;
    }

    @Override
    public void onBindViewHolder(final TextStyleViewHolder ViewHolder, final int position) {
        ImageFileUtils.applyTypeface(this.context, ViewHolder.tv_style, this.styles[position]);
        // The handler reads styles[position] when tapped, using the position captured at this
        // bind, so it picks the array entry shown in this row.
        ViewHolder.tv_style.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ImageEditActivity) TextStyleAdapter.this.context).setFontFromAsset(TextStyleAdapter.this.styles[position]);
            }
        });
    }

    @Override
    public TextStyleViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new TextStyleViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.text_style_rowlist, parent, false));
    }

    public class TextStyleViewHolder extends RecyclerView.ViewHolder {
        MyTextView tv_style;

        public TextStyleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
