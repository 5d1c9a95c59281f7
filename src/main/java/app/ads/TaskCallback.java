/*
 * Two-way outcome signal that VersionFetchTask calls after its fetch.
 */
package app.ads;

public interface TaskCallback {
    void onSuccess();

    void onFailure();
}
