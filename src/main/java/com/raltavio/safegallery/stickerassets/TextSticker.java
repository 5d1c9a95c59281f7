/*
 * Draws a block of wrapped text over a transparent background drawable inside a fixed-size
 * sticker, shrinking the font until the text fits the sticker's height. The constructor fixes the
 * size and the 6sp and 32sp size limits. The setters change text, paint and alignment, and
 * updateLayout builds the StaticLayout that draw then renders through the sticker's matrix.
 * updateLayout must run after the text is set and before the first draw, because draw reads the
 * layout without a null check.
 */
package com.raltavio.safegallery.stickerassets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.core.content.ContextCompat;

import com.raltavio.safegallery.R;

/**
 * A {@link Sticker} implementation that displays text on a {@link
 * com.raltavio.safegallery.stickerassets.Sticker} with transparent background.
 */
public class TextSticker extends Sticker {

    private final Context context;

    private Drawable drawable;

    private final TextPaint textPaint;

    private final Rect realBounds;

    private int width;

    private int height;

    private final Rect textBounds;

    private float maxTextSize;

    private float minTextSize;

    private StaticLayout layout;

    private Alignment alignment;

    private float lineSpacingMultiplier = 1.0f;

    private float lineSpacingExtra = 0.0f;

    private String text;

    /**
     * Width and height are assigned first because the bounds below read them through getWidth and
     * getHeight; realBounds and textBounds both cover the whole sticker.
     */
    public TextSticker(final Context context, int w, int h) {
        this.width = w;
        this.height = h;
        this.context = context;

        this.drawable = ContextCompat.getDrawable(context, R.drawable.sticker_transparent_background);

        textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

        realBounds = new Rect(0, 0, getWidth(), getHeight());
        textBounds = new Rect(0, 0, getWidth(), getHeight());
        // With a scaledDensity of 3 these become 18px and 96px, the floor and the starting size
        // for the shrink loop in updateLayout.
        minTextSize = spToPx(6);
        maxTextSize = spToPx(32);
        alignment = Alignment.ALIGN_CENTER;

        textPaint.setTextSize(minTextSize);
    }

    /**
     * Lays the text out at the given size and width and returns its height, leaving textPaint set
     * to that size as a side effect; alignment does not change height, so ALIGN_NORMAL is used.
     */
    private int measureTextHeight(CharSequence text, int width, float textSize) {
        textPaint.setTextSize(textSize);
        StaticLayout layout =
                new StaticLayout(
                        text,
                        textPaint,
                        width,
                        Layout.Alignment.ALIGN_NORMAL,
                        lineSpacingMultiplier,
                        lineSpacingExtra,
                        true);
        return layout.getHeight();
    }

    private float spToPx(float sp) {
        Resources r = context.getResources();
        return sp * r.getDisplayMetrics().scaledDensity;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Sets the smallest size the text may shrink to, not the size it starts from; it takes effect
     * at the next updateLayout.
     */
    public void setTextSize(float fontSize){
        minTextSize = spToPx(fontSize);
    }

    public void setTextColor(int color){
        textPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Matrix matrix = getMatrix();
        canvas.save();
        canvas.concat(matrix);
        if (drawable != null) {
            drawable.setBounds(realBounds);
            drawable.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        canvas.concat(matrix);
        // Centres the layout vertically, and when the text area spans the full width no horizontal
        // offset is needed; integer division rounds each half down.
        if(textBounds.width() == getWidth()) {
            canvas.translate(0, getHeight() / 2 - layout.getHeight() / 2);
        } else {
            canvas.translate(textBounds.left, textBounds.top + textBounds.height() /2 - layout.getHeight() / 2);
        }
        layout.draw(canvas);
        canvas.restore();
    }

    public void setTypeface(Typeface typeface){
        textPaint.setTypeface(typeface);
    }

    public void setAlignment(Alignment alignment){
        this.alignment = alignment;
    }

    public void setText(String text){
        this.text = text;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getWidth() {
        return width;
    }

    public String getText() {
        return text;
    }

    /**
     * Call this after changing the text, size, typeface or alignment so that the layout used by
     * draw reflects them.
     */
    public void updateLayout() {
        int availableHeightPixels = textBounds.height();

        int availableWidthPixels = textBounds.width();

        CharSequence text = getText();

        // Safety check
        if (text == null
                || text.length() <= 0
                || availableHeightPixels <= 0
                || availableWidthPixels <= 0
                || maxTextSize <= 0) {
            // Returns without building a layout, so a previously built layout, if any, stays in
            // use.
            return;
        }
        float targetTextSizePixels = maxTextSize;
        int targetTextHeightPixels =
                measureTextHeight(text, availableWidthPixels, targetTextSizePixels);

        // Until we either fit within our text view or we had reached our min text size, incrementally try
        // smaller sizes
        while (((targetTextHeightPixels > availableHeightPixels)
                && (targetTextSizePixels > minTextSize))) {
            // For example, with 100px available and a 96px start that measures 130px tall, it
            // tries 94, 92 and so on until the text fits; Math.max clamps the last step so the
            // size never drops below minTextSize, even if the text still overflows.
            targetTextSizePixels = Math.max(targetTextSizePixels - 2, minTextSize);

            targetTextHeightPixels = measureTextHeight(text, availableWidthPixels, targetTextSizePixels);
        }

        // Measure using a static layout
        textPaint.setTextSize(targetTextSizePixels);
        layout =
                new StaticLayout(
                        this.text,
                        textPaint,
                        textBounds.width(),
                        alignment,
                        lineSpacingMultiplier,
                        lineSpacingExtra,
                        true);
    }
}
