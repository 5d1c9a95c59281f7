package app.callback;

/**
 * Three hooks for a running action; this interface fixes no call order or progress range.
 */
public interface ActionCallback {
    void onProgress(int value);

    void onStart();

    void onFinish();

    /**
     * The host's Drive connection is ready (MainActivity/PrivateActivtiy.onConnected); a page
     * that asked for an upload starts it here. Not named onStart: a Fragment page already has
     * the lifecycle onStart().
     */
    default void onDriveConnected() {
    }
}
