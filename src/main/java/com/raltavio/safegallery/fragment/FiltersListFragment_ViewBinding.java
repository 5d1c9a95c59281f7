/*
 * Sets FiltersListFragment's recyclerView from the view with id recycler_view. The lookup throws
 * if that view is missing or not a RecyclerView, and unbind clears nothing.
 */
package com.raltavio.safegallery.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

public class FiltersListFragment_ViewBinding implements Unbinder {
    public FiltersListFragment_ViewBinding(FiltersListFragment filtersListFragment, View view) {
        filtersListFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
