/*
 * Connects ImageMoveMainActivity to its layout: it stores the count label and the selected-images
 * RecyclerView in the activity's fields. Taps on the clear, move and back views are forwarded to
 * onClickClear, onClickMove and onClickBack. ButterKnife.bind(this) in onCreate runs this
 * constructor, which is why the activity can configure rv_select_images right after binding.
 */
package com.raltavio.safegallery.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

public class ImageMoveMainActivity_ViewBinding implements Unbinder {
    public ImageMoveMainActivity_ViewBinding(ImageMoveMainActivity imageMoveMainActivity, View view) {
        imageMoveMainActivity.tv_select_image_count = Utils.findRequiredViewAsType(view, R.id.tv_select_image_count, "field 'tv_select_image_count'", MyTextView.class);
        imageMoveMainActivity.rv_select_images = Utils.findRequiredViewAsType(view, R.id.rv_select_images, "field 'rv_select_images'", RecyclerView.class);
        // Each listener is debounced, so a second tap before the re-enable runs, such as a double
        // tap on move, does not reach the activity again.
        Utils.findRequiredView(view, R.id.tv_clear, "method 'onClickClear'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageMoveMainActivity.onClickClear();
            }
        });
        Utils.findRequiredView(view, R.id.tv_move, "method 'onClickMove'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageMoveMainActivity.onClickMove();
            }
        });
        Utils.findRequiredView(view, R.id.iv_back, "method 'onClickBack'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageMoveMainActivity.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
