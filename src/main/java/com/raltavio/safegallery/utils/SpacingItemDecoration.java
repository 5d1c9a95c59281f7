/*
 * Adds a fixed horizontal gap between RecyclerView items by setting each item's left or right
 * offset.
 */
package com.raltavio.safegallery.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Gap size in pixels, which is the unit of the offsets in outRect.
     */
    private int spacing;

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        // The last item gets spacing on its left, every other item on its right
        if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {

            // Example: with a spacing of 8 and 5 items, positions 0 to 3 get right 8 and position
            // 4 gets left 8; top and bottom offsets are never set.
            outRect.left = spacing;

            outRect.right = 0;

        } else {

            outRect.right = spacing;

            outRect.left = 0;


        }

    }
}
