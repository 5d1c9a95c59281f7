/*
 * Told by AdView2 whether binding an ad succeeded or failed.
 */
package promo.callback;

public interface BannerCallback {
    void onFailed();
    void onShown();
}
