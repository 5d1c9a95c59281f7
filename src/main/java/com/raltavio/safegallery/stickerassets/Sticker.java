package com.raltavio.safegallery.stickerassets;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

/**
 * Something drawn over the image by {@link StickerView}: content of getWidth() x getHeight()
 * pixels placed on the view by a transform matrix (move, scale and rotation).
 */
public abstract class Sticker {

    private final Matrix matrix = new Matrix();

    private final float[] points = new float[2];
    private final float[] values = new float[9];

    public abstract void draw(Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Drawable getDrawable();

    /**
     * The live transform from sticker space to view space; changing it moves the sticker.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix.set(matrix);
    }

    /**
     * Where the given sticker-space point lies on the view.
     */
    public PointF mapPoint(float x, float y) {
        points[0] = x;
        points[1] = y;
        matrix.mapPoints(points);
        return new PointF(points[0], points[1]);
    }

    /**
     * The sticker's centre on the view.
     */
    public PointF getMappedCenterPoint() {
        return mapPoint(getWidth() / 2f, getHeight() / 2f);
    }

    /**
     * True when the view point (x, y) falls inside the sticker's (possibly rotated) box.
     */
    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        points[0] = x;
        points[1] = y;
        inverse.mapPoints(points);
        return points[0] >= 0 && points[0] <= getWidth() && points[1] >= 0 && points[1] <= getHeight();
    }

    /**
     * The current scale of the matrix (the length of a transformed unit x vector).
     */
    public float getCurrentScale() {
        matrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }
}
