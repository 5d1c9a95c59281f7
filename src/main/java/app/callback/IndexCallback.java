/*
 * Reports an index, with a separate event for selection.
 */
package app.callback;

public interface IndexCallback {
    void onIndex(int index);

    void onIndexSelected(int index);
}
