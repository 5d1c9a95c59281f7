/*
 * Shows one media file from its path. Image paths load into a zoomable TouchImageView1; other
 * paths show a preview with play controls. Arguments are read in onCreate, before onCreateView
 * uses filePath. Taps on the image or preview go to the host activity, and isPrivate selects which
 * activity class that is. The play button starts VideoPlayActivity.
 */
package com.raltavio.safegallery.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.PhotoViewActivity;
import com.raltavio.safegallery.activity.PrivatePhotoviewActivity;
import com.raltavio.safegallery.activity.VideoPlayActivity;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.widget.TouchImageView1;

public class PhotoViewFragment extends Fragment {
    TouchImageView1 iv_image;

    RelativeLayout rl_video_view;

    ImageView iv_video;

    ImageView iv_play;

    /**
     * Bundle keys; newInstance writes them and onCreate reads them back, so the two must stay in
     * step.
     */
    private static final String ARG_PARAM1 = "filepath";
    private static final String ARG_PARAM2 = "param2";

    private String filePath;

    private boolean isPrivate;

    /**
     * param1 is the file path and param2 the private flag; both go into arguments so they survive
     * fragment recreation.
     */
    public static PhotoViewFragment newInstance(String param1, boolean param2) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putBoolean(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_photo_view, container, false);
        ButterKnife.bind(this, view);
        // ImageFileUtils.isImageFile decides the layout. Only one of the image view and the video
        // block is made visible.
        if(ImageFileUtils.isImageFile(filePath)){
            rl_video_view.setVisibility(View.GONE);
            iv_image.setVisibility(View.VISIBLE);
            // The full image skips the memory cache and uses automatic disk caching; the
            // placeholder shows until loading finishes.
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.ic_image_placeholder);
            Log.e(" file path", "===>>>" + filePath);
            RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).load("file://" + filePath);

            // Requests a copy at 30% of full size to show first; the reassigned builder keeps that
            // setting for the load below.
            requestBuilder = requestBuilder.thumbnail(0.3f);
            requestBuilder.apply(options).into(iv_image);
            iv_image.setMaxZoom(4.5f);
        }else {
            rl_video_view.setVisibility(View.VISIBLE);
            iv_image.setVisibility(View.GONE);
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_image_placeholder);
            Log.e("video file path", "===>>>" + filePath);
            RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).load(filePath);
            requestBuilder.apply(options).into(iv_video);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing private flag defaults to false, which routes taps to PhotoViewActivity.
        if (getArguments() != null) {
            filePath = getArguments().getString(ARG_PARAM1);
            isPrivate = getArguments().getBoolean(ARG_PARAM2, false);
        }
    }

    /**
     * Casts the host by isPrivate: PrivatePhotoviewActivity when true, PhotoViewActivity when
     * false. Hosting this fragment elsewhere makes the cast throw.
     */
    public void onClickImage() {
        if(isPrivate){
            ((PrivatePhotoviewActivity)getActivity()).onImageclick();
        }else {
            ((PhotoViewActivity)getActivity()).onImageclick();
        }

    }

    /**
     * On every call, whatever isPrivate is, both static flags end as shouldRefresh false and
     * privateMode true. The player then receives the path and the private flag as extras.
     */
    public void onClickPlay() {
        if(!isPrivate) {
            GalleryPrivateMainFragment.shouldRefresh = false;
            GalleryPrivateMainFragment.privateMode = true;
        }
        GalleryPrivateMainFragment.shouldRefresh = false;
        GalleryPrivateMainFragment.privateMode = true;
        Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
        intent.putExtra("video_path", filePath);
        intent.putExtra("isPrivate", isPrivate);
        startActivity(intent);

    }

    public void onClickVideo() {
        if(isPrivate){
            ((PrivatePhotoviewActivity)getActivity()).onImageclick();
        }else {
            ((PhotoViewActivity)getActivity()).onImageclick();
        }
    }

    /**
     * Adds 90 degrees to the view's current rotation, so repeated calls go 90, 180, 270, 360. Only
     * the on-screen view turns; the file is not changed.
     */
    public void rotateImage(){
        iv_image.setRotation(iv_image.getRotation() + 90);
    }
}
