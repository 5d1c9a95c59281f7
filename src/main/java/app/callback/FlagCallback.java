/*
 * Delivers a single boolean result to the caller.
 */
package app.callback;

public interface FlagCallback {
    void onResult(boolean flag);
}
