/*
 * Shows a horizontal list of filter previews for one bitmap and reports the filter the user picks.
 * newInstance keeps the bitmap in a static field, and onCreateView builds the list with its
 * adapter and calls loadThumbnails. On a new thread, that method makes a 100 × 100 thumbnail and
 * fills ThumbnailsManager with a plain entry plus one per FilterPack filter. It then processes
 * them and swaps the result into filterItems on the UI thread. A tap comes back from
 * ThumbnailsAdapter to onFilterSelected and is forwarded to the FilterListener.
 */
package com.raltavio.safegallery.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zomato.photofilters.FilterPack;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.adapter.ThumbnailsAdapter;
import com.raltavio.safegallery.utils.AssetBitmapLoader;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.utils.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class FiltersListFragment extends Fragment implements ThumbnailsAdapter.OnFilterSelectedListener {

    /**
     * Static, so it is shared by all instances and holds whatever bitmap the latest newInstance
     * call passed.
     */
    static Bitmap sourceBitmap;

    public static FiltersListFragment newInstance(Bitmap bitmap) {
        sourceBitmap = bitmap;
        Bundle args = new Bundle();
        FiltersListFragment fragment = new FiltersListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    RecyclerView recyclerView;

    List<ThumbnailItem> filterItems = new ArrayList<>();
    ThumbnailsAdapter adapter;

    FilterListener listener;

    public interface FilterListener {
        void onFilterSelected(Filter filter);
    }

    public void setFilterListener(FilterListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_filters_list, container, false);
        ButterKnife.bind(this, view);

        // A fresh list is made before the adapter, and later updates clear and refill this same
        // object, so the adapter keeps seeing it. Assigning a new list after this point would
        // leave the adapter on the old one.
        filterItems = new ArrayList<>();
        adapter = new ThumbnailsAdapter(getActivity(), filterItems, this);

        LinearLayoutManager gLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(gLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // 4dp of spacing, converted to pixels for the item decoration.
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics())));
        recyclerView.setAdapter(adapter);

        loadThumbnails(sourceBitmap);

        return view;
    }

    public void loadThumbnails(Bitmap bitmap) {

        Runnable r = new Runnable() {
            @Override
            public void run() {

                final Activity activity = getActivity();
                // The fragment may be detached by the time the thread runs; then nothing is
                // loaded.
                if (activity == null)
                    return;

                Bitmap thumbImage;

                if (bitmap == null) {
                    thumbImage = AssetBitmapLoader.loadAssetBitmap(activity, "ic_image_placeholder.png", 100, 100);
                } else {
                    // Scaled to exactly 100 × 100 whatever the source shape, so a 400 × 200 image
                    // is squashed horizontally into a square.
                    thumbImage = Bitmap.createScaledBitmap(bitmap, 100, 100, false);
                }

                if (thumbImage == null)
                    return;

                // The thumbnail store is cleared first and the list is replaced on the UI thread,
                // so repeated calls do not add duplicate entries.
                ThumbnailsManager.clearThumbs();
                // The first entry shows the image under the normal name, with no filter assigned.
                ThumbnailItem item1 = new ThumbnailItem();
                item1.image = thumbImage;
                item1.filterName = activity.getString(R.string.filter_normal);
                ThumbnailsManager.addThumb(item1);

                for (Filter filter : FilterPack.getFilterPack(activity)) {
                    ThumbnailItem item = new ThumbnailItem();
                    item.image = thumbImage;
                    item.filter = filter;
                    item.filterName = filter.getName();
                    ThumbnailsManager.addThumb(item);
                }


                // Runs on the background thread; only its result is handed to the UI thread, where
                // filterItems and the adapter are touched.
                final List<ThumbnailItem> processed = ThumbnailsManager.processThumbs(activity);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        filterItems.clear();
                        filterItems.addAll(processed);

                        Logger.logMessage("thumbnailItemList", "===>>>>" + filterItems.size());
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };

        new Thread(r).start();

    }


    @Override
    public void onFilterSelected(Filter filter) {
        // Selections are dropped while no FilterListener is set.
        if (listener != null)
            listener.onFilterSelected(filter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
