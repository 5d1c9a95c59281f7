/*
 * Shows one image file in a zoomable TouchImageView1. newInstance stores the path in arguments,
 * onCreate reads it, and onCreateView binds the view and starts a Glide load of that path. Unlike
 * PhotoViewFragment, it has no video branch, no click handling and no cache options beyond a
 * placeholder.
 */
package com.raltavio.safegallery.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.TouchImageView1;

public class UserPhotoViewFragment extends Fragment {
    TouchImageView1 iv_image;

    private static final String ARG_PARAM1 = "param1";

    private String filePath;

    /**
     * The path goes into arguments under ARG_PARAM1 so onCreate can restore it after the framework
     * recreates the fragment.
     */
    public static UserPhotoViewFragment newInstance(String param1) {
        UserPhotoViewFragment fragment = new UserPhotoViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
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
        View view = inflater.inflate(R.layout.fragment_user_photo_view, container, false);
        ButterKnife.bind(this, view);
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_image_placeholder);
        Log.e(" file path", "===>>>" + filePath);
        RequestBuilder<Drawable> requestBuilder = Glide.with(getActivity()).load("file://" + filePath);

        requestBuilder.thumbnail(0.3f);
        requestBuilder.apply(options).into(iv_image);
        // Caps pinch zoom at 4.5 times, the same limit PhotoViewFragment uses.
        iv_image.setMaxZoom(4.5f);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            filePath = getArguments().getString(ARG_PARAM1);
        }
    }
}
