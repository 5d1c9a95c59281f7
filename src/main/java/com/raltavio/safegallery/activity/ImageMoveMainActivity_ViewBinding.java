package com.raltavio.safegallery.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyTextView;

/**
 * Binds the count label, the selected-image strip and the clear, move and back buttons. A missing
 * id throws when binding.
 */
public class ImageMoveMainActivity_ViewBinding implements Unbinder {
    private ImageMoveMainActivity target;

    private View view_tv_clear;

    private View view_tv_move;

    private View view_iv_back;

    public ImageMoveMainActivity_ViewBinding(ImageMoveMainActivity imageMoveMainActivity, View view) {
        this.target = imageMoveMainActivity;
        imageMoveMainActivity.tv_select_image_count = Utils.findRequiredViewAsType(view, R.id.tv_select_image_count, "field 'tv_select_image_count'", MyTextView.class);
        imageMoveMainActivity.rv_select_images = Utils.findRequiredViewAsType(view, R.id.rv_select_images, "field 'rv_select_images'", RecyclerView.class);
        view_tv_clear = Utils.findRequiredView(view, R.id.tv_clear, "method 'onClickClear'");
        view_tv_clear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageMoveMainActivity.onClickClear();
            }
        });
        view_tv_move = Utils.findRequiredView(view, R.id.tv_move, "method 'onClickMove'");
        view_tv_move.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageMoveMainActivity.onClickMove();
            }
        });
        // Back goes through onClickBack, so it follows the same fragment-pop or exit path as the
        // system back key.
        view_iv_back = Utils.findRequiredView(view, R.id.iv_back, "method 'onClickBack'");
        view_iv_back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageMoveMainActivity.onClickBack();
            }
        });
    }

    @Override
    public void unbind() {
        ImageMoveMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_select_image_count = null;
        target.rv_select_images = null;

        view_tv_clear.setOnClickListener(null);
        view_tv_clear = null;
        view_tv_move.setOnClickListener(null);
        view_tv_move = null;
        view_iv_back.setOnClickListener(null);
        view_iv_back = null;
    }
}
