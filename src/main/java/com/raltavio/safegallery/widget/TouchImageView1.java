package com.raltavio.safegallery.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A zoomable image view. The image is first fitted into the view and centred (zoom 1); pinch
 * zooms around the fingers between the minimum and maximum zoom, a drag pans a zoomed image,
 * a double tap toggles between zoom 1 and twice the fit, and a single tap clicks the view.
 * While the image can still pan sideways it reports canScrollHorizontally, so a ViewPager
 * around it lets the pan happen before paging.
 */
public class TouchImageView1 extends AppCompatImageView {

    private float normalizedScale = 1f;
    private float minScale = 1f;
    private float maxScale = 3f;

    // Offset of the image centre from the view centre, in view pixels
    private float transX;
    private float transY;

    private float lastX;
    private float lastY;

    private final Matrix drawMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView1(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAround(normalizedScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float target = normalizedScale > 1f ? 1f : Math.min(2f, maxScale);
                zoomAround(target, e.getX(), e.getY());
                return true;
            }
        });
    }

    public void setMaxZoom(float max) {
        this.maxScale = max;
        if (normalizedScale > max) {
            setZoom(max);
        }
    }

    public void setMinZoom(float min) {
        this.minScale = min;
        if (normalizedScale < min) {
            setZoom(min);
        }
    }

    /**
     * Zooms to the given multiple of the fitted size, around the view centre, within the
     * minimum and maximum zoom.
     */
    public void setZoom(float scale) {
        zoomAround(scale, getWidth() / 2f, getHeight() / 2f);
    }

    public float getCurrentZoom() {
        return normalizedScale;
    }

    /**
     * Back to the fitted, centred image.
     */
    public void resetZoom() {
        normalizedScale = 1f;
        transX = 0f;
        transY = 0f;
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image starts fitted; zoom limits stay as set.
        normalizedScale = Math.max(minScale, Math.min(1f, maxScale));
        transX = 0f;
        transY = 0f;
        applyMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Restart the drag from the remaining finger so the image does not jump
                int index = event.getActionIndex() == 0 && event.getPointerCount() > 1 ? 1 : 0;
                lastX = event.getX(index);
                lastY = event.getY(index);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scaleDetector.isInProgress()) {
                    transX += event.getX() - lastX;
                    transY += event.getY() - lastY;
                    applyMatrix();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        float slack = (imageWidth() * fitScale() * normalizedScale - getWidth()) / 2f;
        if (slack <= 0f) {
            return false;
        }
        // direction < 0 asks whether content further left can be shown
        return direction < 0 ? transX < slack - 0.5f : transX > -slack + 0.5f;
    }

    private void zoomAround(float scale, float focusX, float focusY) {
        float target = Math.max(minScale, Math.min(maxScale, scale));
        float factor = target / normalizedScale;
        float centreX = getWidth() / 2f + transX;
        float centreY = getHeight() / 2f + transY;
        transX = focusX + (centreX - focusX) * factor - getWidth() / 2f;
        transY = focusY + (centreY - focusY) * factor - getHeight() / 2f;
        normalizedScale = target;
        applyMatrix();
    }

    private int imageWidth() {
        Drawable d = getDrawable();
        return d == null || d.getIntrinsicWidth() <= 0 ? getWidth() : d.getIntrinsicWidth();
    }

    private int imageHeight() {
        Drawable d = getDrawable();
        return d == null || d.getIntrinsicHeight() <= 0 ? getHeight() : d.getIntrinsicHeight();
    }

    /**
     * The scale that fits the whole image into the view.
     */
    private float fitScale() {
        int dw = imageWidth();
        int dh = imageHeight();
        if (dw <= 0 || dh <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return 1f;
        }
        return Math.min((float) getWidth() / dw, (float) getHeight() / dh);
    }

    /**
     * Keeps the pan inside the zoomed image and writes the image matrix.
     */
    private void applyMatrix() {
        if (getDrawable() == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = fitScale() * normalizedScale;
        float drawnW = imageWidth() * scale;
        float drawnH = imageHeight() * scale;
        float slackX = Math.max(0f, (drawnW - getWidth()) / 2f);
        float slackY = Math.max(0f, (drawnH - getHeight()) / 2f);
        transX = Math.max(-slackX, Math.min(slackX, transX));
        transY = Math.max(-slackY, Math.min(slackY, transY));
        drawMatrix.reset();
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate((getWidth() - drawnW) / 2f + transX, (getHeight() - drawnH) / 2f + transY);
        setImageMatrix(drawMatrix);
    }
}
