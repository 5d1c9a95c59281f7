/*
 * Shows the folders held in ImageMoveMainActivity.selectedFolders as a three-column grid through
 * AllMovePhotoListAdapter. newInstance puts the photo type in the arguments and onCreate reads it
 * back. onCreateView binds the views, takes the host activity as context and builds the adapter
 * with that type.
 */
package com.raltavio.safegallery.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.ImageMoveMainActivity;
import com.raltavio.safegallery.adapter.AllMovePhotoListAdapter;

public class AllPhotoLoad extends Fragment {

    private static final String ARG_PARAM1 = "param1";


    /**
     * Stays 0 when the fragment was created without arguments.
     */
    private int photoType = 0;
    Context context;
    /**
     * Static, so one adapter is shared across all instances; each onCreateView replaces it with
     * the newest one.
     */
    public static AllMovePhotoListAdapter adapter;

    RecyclerView rv_all_photo;

    public AllPhotoLoad() {
        // Required empty public constructor
    }


    public static AllPhotoLoad newInstance(int param1) {
        AllPhotoLoad fragment = new AllPhotoLoad();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    private void captureActivity() {
        context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            photoType = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_all_photo_load, container, false);
        // Fills rv_all_photo through AllPhotoLoad_ViewBinding; this must come before the grid
        // setup or the field is still null.
        ButterKnife.bind(this, view);

        // context must be set here, before the layout manager and adapter below use it.
        captureActivity();

        Log.e("fragment load", "====>>>>"+ImageMoveMainActivity.selectedFolders.size());
        rv_all_photo.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new AllMovePhotoListAdapter(context, ImageMoveMainActivity.selectedFolders, photoType);
        rv_all_photo.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

}
