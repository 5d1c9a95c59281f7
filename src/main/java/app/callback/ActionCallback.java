package app.callback;

/**
 * Three hooks for a running action; this interface fixes no call order or progress range.
 */
public interface ActionCallback {
    void onProgress(int value);

    void onStart();

    void onFinish();
}
