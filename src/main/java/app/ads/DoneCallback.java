/*
 * Signals that ConnectTask opened the database.
 */
package app.ads;

public interface DoneCallback {
    void onDone();
}
