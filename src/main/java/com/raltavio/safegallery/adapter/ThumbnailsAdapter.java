/*
 * Shows filter previews, each row holding a prebuilt thumbnail bitmap and a name from a
 * ThumbnailItem. A tap hands that item's Filter to the OnFilterSelectedListener and records the
 * row as selected. It then rebinds every row, so the label colours are redrawn with only the
 * selected row highlighted.
 */
package com.raltavio.safegallery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;

import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;

import com.raltavio.safegallery.R;

import java.util.List;

public class ThumbnailsAdapter extends RecyclerView.Adapter<ThumbnailsAdapter.MyViewHolder> {
    private Context context;
    private List<ThumbnailItem> filters;
    private OnFilterSelectedListener listener;
    /**
     * Index of the highlighted row; because it starts at 0, the first item shows as selected
     * before any tap.
     */
    private int selectedIndex = 0;

    public interface OnFilterSelectedListener {
        void onFilterSelected(Filter filter);
    }

    public ThumbnailsAdapter(Context context, List<ThumbnailItem> filters, OnFilterSelectedListener listener) {
        this.context = context;
        this.filters = filters;
        this.listener = listener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView filterName;
        ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.thumbnail_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ThumbnailItem item = this.filters.get(position);
        holder.thumbnail.setImageBitmap(item.image);
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, then the selection moves and notifyDataSetChanged
                // rebinds all rows, which clears the previous highlight.
                ThumbnailsAdapter.this.listener.onFilterSelected(item.filter);
                ThumbnailsAdapter.this.selectedIndex = position;
                ThumbnailsAdapter.this.notifyDataSetChanged();
            }
        });
        holder.filterName.setText(item.filterName);
        // Both colours are set explicitly, since a recycled holder would otherwise keep the colour
        // of its previous row.
        holder.filterName.setTextColor(this.selectedIndex == position ? ContextCompat.getColor(this.context, R.color.filter_label_selected) : ContextCompat.getColor(this.context, R.color.filter_label_normal));
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }
}
