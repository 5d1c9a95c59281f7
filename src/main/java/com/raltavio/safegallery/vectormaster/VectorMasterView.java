/*
 * Draws the drawable named by android:src, loaded once in the constructor, scaled on every draw to
 * the largest size that fits inside the padding while keeping its aspect ratio, and centred there.
 */
package com.raltavio.safegallery.vectormaster;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Draws the vector (or any) drawable named by android:src, scaled to fit the view and centred,
 * keeping its aspect ratio. The password screens use it for the artwork above the keypad.
 */
public class VectorMasterView extends View {

    private Drawable vector;

    public VectorMasterView(Context context) {
        super(context);
    }

    public VectorMasterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VectorMasterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src}, defStyleAttr, 0);
        try {
            int resId = a.getResourceId(0, 0);
            if (resId != 0) {
                // Without a src the field stays null and onDraw draws nothing.
                vector = AppCompatResources.getDrawable(context, resId);
            }
        } finally {
            a.recycle();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (vector == null) {
            return;
        }
        int availW = getWidth() - getPaddingLeft() - getPaddingRight();
        int availH = getHeight() - getPaddingTop() - getPaddingBottom();
        // A drawable without an intrinsic size, such as a plain colour, reports a non-positive
        // value and takes the whole padded area.
        int dw = vector.getIntrinsicWidth() > 0 ? vector.getIntrinsicWidth() : availW;
        int dh = vector.getIntrinsicHeight() > 0 ? vector.getIntrinsicHeight() : availH;
        if (availW <= 0 || availH <= 0 || dw <= 0 || dh <= 0) {
            return;
        }
        // Example: a 200x100 padded area and a 50x50 drawable give scale min(4, 2) = 2, a 100x100
        // image, and left = paddingLeft + 50.
        float scale = Math.min((float) availW / dw, (float) availH / dh);
        int w = Math.round(dw * scale);
        int h = Math.round(dh * scale);
        int left = getPaddingLeft() + (availW - w) / 2;
        int top = getPaddingTop() + (availH - h) / 2;
        // Bounds are recomputed on every draw, so changes to size or padding take effect without
        // extra bookkeeping.
        vector.setBounds(left, top, left + w, top + h);
        vector.draw(canvas);
    }
}
