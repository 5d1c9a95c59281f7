/*
 * Shows a fingerprint icon centred over a circle and runs FingerprintManager authentication,
 * tinting both views with scanning, success or error colours. authenticate() starts a run on a
 * fresh CancellationSignal. The system then calls back through the view's Handler, which tints the
 * views and forwards the result to Callback. For each unrecognised finger it also posts
 * failedRunnable, which counts toward the tryLimit threshold. An error tint is undone by
 * resetRunnable after delayAfterError milliseconds, and success removes any pending reset so its
 * colours stay.
 */
package com.raltavio.safegallery.fingerprint.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import fingerprint.callback.FingerprintCallback;

import com.raltavio.safegallery.R;

public class Fingerprint extends RelativeLayout {

    /**
     * Set only through tryLimit; while it is null, failed reads are not counted at all.
     */
    private FingerprintCallback listener;

    private View icon;
    private View circle;

    /**
     * These six hold colour resource ids, not colour values; applyColors resolves them with
     * getColor each time it tints.
     */
    private int scanColor;
    private int circleScanColor;
    private int successColor;
    private int circleSuccessColor;
    private int errorColor;
    private int circleErrorColor;
    /**
     * Size in pixels of the circle: either 50dp converted by dpToPx or the raw layout_width in
     * pixels.
     */
    private int iconSize;

    /**
     * counter counts failed reads in the current run and is set back to 0 by authenticate();
     * targetCount stays 0 until tryLimit sets it.
     */
    private int counter;
    private int targetCount;

    private CancellationSignal cancelSignal;

    private FingerprintManager manager;
    /**
     * Created on the constructing thread, so authentication callbacks and the delayed resets run
     * on that thread's looper.
     */
    private Handler handler;
    private Callback callback;
    // How long the success or error colours stay before the scanning look comes back
    private long delayAfterError = 1200;

    /**
     * Receives the result of each authenticate() run (the library's own success/failure
     * callback). onAuthenticationFailed is a finger that was read but not recognised;
     * onAuthenticationError ends the run (too many tries, cancelled, no hardware).
     */
    public interface Callback {
        void onAuthenticationSucceeded();

        void onAuthenticationFailed();

        void onAuthenticationError(int errorCode, String error);
    }

    /**
     * Puts back the scanning colours. showError posts it with a delay and success removes it, so a
     * late reset cannot cover the success tint.
     */
    private Runnable resetRunnable = new Runnable() {
        @Override
        public void run() {
            applyColors(R.drawable.ic_fingerprint, scanColor, circleScanColor);
        }
    };


    // Notifies the listener once the counter reaches the target count
    Runnable failedRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                // The counter is compared with ==, so the listener fires on exactly the limit-th
                // failure. With tryLimit(3, l), the third failed read gives counter 3 and calls
                // onFingerprint; the fourth gives 4 and does not. With targetCount 0 the first
                // increment already gives 1, so it never fires.
                if (++counter == targetCount)
                    listener.onFingerprint(Fingerprint.this);
            }
        }
    };

    /**
     * With no attributes, readAttributes gives the default colours and size; icon and circle
     * are made as for a layout, because
     * applyColors and cancelAndReset need them set.
     */
    public Fingerprint(Context context) {
        super(context);
        readAttributes(context, null, 0, 0);
        initViews(context);
    }

    /**
     * Each constructor calls readAttributes before initViews, because initViews sizes the children
     * from iconSize and tints them with the colour ids read there.
     */
    public Fingerprint(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0, 0);
        initViews(context);
    }

    public Fingerprint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr, 0);
        initViews(context);
    }

    public Fingerprint(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * True when the device has fingerprint hardware and at least one enrolled finger.
     */
    public static boolean isAvailable(Context context) {
        // getSystemService returns null where no fingerprint service exists, hence the null check
        // before the hardware and enrolment queries.
        FingerprintManager fm = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return fm != null && fm.isHardwareDetected() && fm.hasEnrolledFingerprints();
    }

    /**
     * Sets the receiver of success, failure and error results.
     */
    public Fingerprint callback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * After limit failed reads in one run, listener.onFingerprint is called once.
     */
    public Fingerprint tryLimit(int limit, FingerprintCallback listener) {
        this.targetCount = limit;
        this.listener = listener;
        return this;
    }

    /**
     * Starts listening for a finger, with the scanning look. A running scan is cancelled first.
     * Does nothing when there is no fingerprint manager.
     */
    public void authenticate() {
        if (manager == null || icon == null) {
            return;
        }
        // Cancels the earlier run so only one run listens at a time.
        if (cancelSignal != null) {
            cancelSignal.cancel();
        }
        // A new run starts the failed-read count from zero and drops any pending reset before
        // showing the scanning colours at once.
        counter = 0;
        handler.removeCallbacks(resetRunnable);
        resetRunnable.run();
        cancelSignal = new CancellationSignal();
        // Passes no crypto object and flags 0; callbacks are delivered on handler, the same thread
        // that runs resetRunnable and failedRunnable.
        manager.authenticate(null, cancelSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                // Drops a reset queued by an earlier error, which would otherwise turn the success
                // colours back to scanning after delayAfterError.
                handler.removeCallbacks(resetRunnable);
                applyColors(R.drawable.ic_fingerprint, successColor, circleSuccessColor);
                if (callback != null) {
                    callback.onAuthenticationSucceeded();
                }
            }

            @Override
            public void onAuthenticationFailed() {
                showError();
                if (callback != null) {
                    callback.onAuthenticationFailed();
                }
                handler.post(failedRunnable);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                // A cancel from cancel() or cancelAndReset() is not an error to report
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    return;
                }
                showError();
                if (callback != null) {
                    callback.onAuthenticationError(errorCode, errString == null ? null : errString.toString());
                }
            }
        }, handler);
    }

    /**
     * Stops listening for a finger; the colours stay as they are.
     */
    public void cancel() {
        // Unlike cancelAndReset, this drops the signal, so a second cancel() does nothing until
        // authenticate() makes a new one.
        if (cancelSignal != null) {
            cancelSignal.cancel();
            cancelSignal = null;
        }
    }

    /**
     * Replaces any pending reset, so repeated failures keep the error colours until
     * delayAfterError after the latest one. For example, two failures 1000 ms apart reset 1200 ms
     * after the second.
     */
    private void showError() {
        applyColors(R.drawable.ic_fingerprint, errorColor, circleErrorColor);
        handler.removeCallbacks(resetRunnable);
        handler.postDelayed(resetRunnable, delayAfterError);
    }

    /**
     * Stops listening and shows the scanning colours at once, but keeps the cancelled signal and
     * does not remove a reset already queued by showError.
     */
    public void cancelAndReset() {
        if (cancelSignal != null) {
            cancelSignal.cancel();
        }
        resetRunnable.run();
    }

    private int dpToPx(int dp) {
        Resources r = getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    /**
     * The parameters shadow the fields of the same names and take any pair of colour ids. The icon
     * background is set again before tinting, while the circle keeps its background and only gets
     * a new tint.
     */
    private void applyColors(int iconResource, int scanColor, int circleScanColor) {
        Context c = getContext();

        icon.setBackgroundResource(iconResource);
        icon.setBackgroundTintList(ColorStateList.valueOf(c.getColor(scanColor)));

        circle.setBackgroundTintList(ColorStateList.valueOf(c.getColor(circleScanColor)));
    }

    private void initViews(Context context) {


        this.manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);


        this.handler = new Handler();

        this.listener = null;
        this.counter = 0;

        int dpSize = iconSize;
        // The icon is 60% of the circle: a 50dp circle at density 2 is 100 px, so the icon is
        // (int)(100 * 0.6) = 60 px.
        int dpFingerprintSize = (int) (dpSize * 0.6f);

        this.icon = new AppCompatImageView(context);
        ViewGroup.LayoutParams iconParams = new LayoutParams(dpFingerprintSize, dpFingerprintSize);
        icon.setLayoutParams(iconParams);
        icon.setBackgroundResource(R.drawable.ic_fingerprint);
        ((LayoutParams) icon.getLayoutParams()).addRule(CENTER_IN_PARENT, -1);

        this.circle = new View(context);
        ViewGroup.LayoutParams params = new LayoutParams(dpSize, dpSize);
        circle.setLayoutParams(params);
        circle.setBackgroundResource(R.drawable.circle);
        ((LayoutParams) circle.getLayoutParams()).addRule(CENTER_IN_PARENT, -1);

        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The circle is added before the icon so the icon draws on top; both are centred with the
        // rule value -1, RelativeLayout's TRUE.
        addView(circle);
        addView(icon);

        applyColors(R.drawable.ic_fingerprint, scanColor, circleScanColor);
    }

    @SuppressLint("ResourceType")
    private void readAttributes(Context context, AttributeSet attrs, int defStyle, int defRes) {

        // Entries are read from the Fingerprint styleable by index. Each getResourceId falls back
        // to the given colour resource when neither the attributes nor a style set it.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.Fingerprint, defStyle, defRes);

        try {
            scanColor = arr.getResourceId(4, R.color.fingerprint_scanning);
            successColor = arr.getResourceId(5, R.color.fingerprint_success);
            errorColor = arr.getResourceId(3, R.color.fingerprint_error);

            circleScanColor = arr.getResourceId(1, R.color.circle_scanning);
            circleSuccessColor = arr.getResourceId(2, R.color.circle_success);
            circleErrorColor = arr.getResourceId(0, R.color.circle_error);
        } finally {
            arr.recycle();
        }

        int[] androidattrs = new int[]{
                android.R.attr.layout_width,
                android.R.attr.layout_height
        };

        TypedArray a = context.obtainStyledAttributes(attrs, androidattrs);
        try {
            // Both dimensions default to WRAP_CONTENT, so a view built without attributes takes
            // the 50dp branch.
            int width = a.getLayoutDimension(0, LayoutParams.WRAP_CONTENT);
            int height = a.getLayoutDimension(1, LayoutParams.WRAP_CONTENT);

            if (width == LayoutParams.WRAP_CONTENT || height == LayoutParams.WRAP_CONTENT) {
                iconSize = dpToPx(50);
            } else if (width == LayoutParams.MATCH_PARENT) {
                // match_parent is no size in pixels, so it gets the wrap_content size.
                iconSize = dpToPx(50);
            } else {
                // Only the width is used for a fixed size: layout_width 120px with layout_height
                // 80px gives a 120 px circle and a 72 px icon.
                iconSize = width;
            }
        } finally {
            a.recycle();
        }

    }
}
