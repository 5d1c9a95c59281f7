/*
 * Shows a list of image files, given as paths, each loaded by Glide into a row with a placeholder
 * and a 0.3 thumbnail request. Tapping a row asks the hosting InvaildUserDetailAcivity to open the
 * photo at that position. The context passed in must therefore be that activity, or the cast fails
 * on the first tap.
 */
package com.raltavio.safegallery.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.InvaildUserDetailAcivity;

import java.util.ArrayList;

public class InvaildUserAdapter extends RecyclerView.Adapter<InvaildUserAdapter.ImageViewHolder> {
    Context context;
    /**
     * Replaced by the constructor's list; positions index directly into it.
     */
    ArrayList<String> paths = new ArrayList<>();

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;

        public ImageViewHolder(View item) {
            super(item);
            ButterKnife.bind(this, item);
        }
    }

    public InvaildUserAdapter(Context context2, ArrayList<String> paths2) {
        this.paths = paths2;
        this.context = context2;
    }

    @Override
    public int getItemCount() {
        return this.paths.size();
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.ic_image_placeholder);
        RequestBuilder<Drawable> thumbLoad = Glide.with(this.context).load("file://" + this.paths.get(position)).apply(requestOptions);
        thumbLoad.thumbnail(0.3f);
        thumbLoad.into(holder.iv_image);
        // The captured position is passed on as it was at bind time, so it matches the list index
        // only while the list is unchanged since then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((InvaildUserDetailAcivity) InvaildUserAdapter.this.context).openUserPhoto(position);
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_user_photo_rowlist, parent, false));
    }
}
