// Stand-in for rtugeek ColorSeekBar (com.rtugeek.android.colorseekbar, not served): ColorSeekBar.
package com.rtugeek.android.colorseekbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal colour bar running black, red, yellow, green, cyan, blue, magenta, white, with a
 * thumb. Touching or dragging along it picks the colour under the finger and reports it.
 */
public class ColorSeekBar extends View {

    /**
     * Receives the picked colour. colorBarPosition is 0..100 along the bar; alphaBarPosition is
     * the alpha of the colour (this bar always gives opaque colours, 255).
     */
    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }

    private static final int MAX_POSITION = 100;
    private static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN,
            Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};

    private OnColorChangeListener onColorChangeListener;
    /**
     * Starts at 0, the black end, and only touches change it; the library also has public setters
     * and getters for the position and colour, which this stub lacks.
     */
    private int colorBarPosition;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barRect = new RectF();
    private final float density;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Unlike the library, which lets a layout set its colour seeds, bar and thumb heights and
        // maximum position through XML attributes, this stub reads no custom attributes, so the
        // stops, the sizes and the 0..100 range stay fixed.
        density = context.getResources().getDisplayMetrics().density;
        thumbRingPaint.setStyle(Paint.Style.STROKE);
        thumbRingPaint.setStrokeWidth(2 * density);
        thumbRingPaint.setColor(Color.DKGRAY);
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wanted = (int) (32 * density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float thumbRadius = thumbRadius();
        float barHeight = 6 * density;
        float centreY = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        barRect.set(getPaddingLeft() + thumbRadius, centreY - barHeight / 2,
                w - getPaddingRight() - thumbRadius, centreY + barHeight / 2);
        barPaint.setShader(new LinearGradient(barRect.left, 0, barRect.right, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRoundRect(barRect, barRect.height() / 2, barRect.height() / 2, barPaint);
        float x = barRect.left + barRect.width() * colorBarPosition / MAX_POSITION;
        thumbPaint.setColor(colorAt(colorBarPosition));
        canvas.drawCircle(x, barRect.centerY(), thumbRadius(), thumbPaint);
        canvas.drawCircle(x, barRect.centerY(), thumbRadius(), thumbRingPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                pick(event.getX(), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(event.getX(), false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float thumbRadius() {
        return 10 * density;
    }

    /**
     * Moves the thumb to the bar position under x and reports the colour there (on a drag only
     * when the position changed).
     */
    private void pick(float x, boolean always) {
        if (barRect.width() <= 0) {
            return;
        }
        float fraction = (x - barRect.left) / barRect.width();
        int position = Math.round(Math.max(0f, Math.min(1f, fraction)) * MAX_POSITION);
        if (position == colorBarPosition && !always) {
            return;
        }
        colorBarPosition = position;
        invalidate();
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(colorBarPosition, 255, colorAt(colorBarPosition));
        }
    }

    /**
     * The colour at a bar position: a straight blend between the two neighbouring stops.
     */
    private int colorAt(int position) {
        float scaled = (float) position / MAX_POSITION * (COLORS.length - 1);
        int index = Math.min((int) scaled, COLORS.length - 2);
        float t = scaled - index;
        int from = COLORS[index];
        int to = COLORS[index + 1];
        int r = Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t);
        int g = Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t);
        int b = Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t);
        return Color.rgb(r, g, b);
    }
}
