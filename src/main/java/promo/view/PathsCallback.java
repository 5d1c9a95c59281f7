/*
 * AdView2 calls this with an ad's cadid when it is tapped.
 */
package promo.view;

public interface PathsCallback {
    void onPaths(String... paths);
}
