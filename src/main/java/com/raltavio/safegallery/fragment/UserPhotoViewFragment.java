package com.raltavio.safegallery.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import c.d.a.c_2;
import c.d.a.j;
import c.d.a.r.h_2;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.TouchImageView1;

/**
 * Shows a single image file in a zoomable view with a placeholder while it loads.
 */
public class UserPhotoViewFragment extends Fragment {
    TouchImageView1 iv_image;

    private static final String ARG_PARAM1 = "param1";

    private String filePath;

    /**
     * The path is stored under "param1".
     */
    public static UserPhotoViewFragment newInstance(String param1) {
        UserPhotoViewFragment fragment = new UserPhotoViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.m(args);
        return fragment;
    }

    @Override
    public void X() {
        super.X();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_photo_view, container, false);
        ButterKnife.bind(this, view);
        h_2 options = new h_2()
                .a(R.drawable.ic_image_placeholder);
        Log.e(" file path", "===>>>" + filePath);
        j<Drawable> requestBuilder = c_2.a(j()).a("file://" + filePath);

        requestBuilder.b(0.3f);
        requestBuilder.a(options).a(iv_image);
        // Allows zooming up to 4.5 times.
        iv_image.setMaxZoom(4.5f);
        return view;
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
        if (o() != null) {
            filePath = o().getString(ARG_PARAM1);
        }
    }
}
