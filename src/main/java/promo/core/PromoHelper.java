/*
 * Shared helpers for the ad code: a check for whether a package can be launched, a network check,
 * and static package-name settings.
 */
package promo.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;

public class PromoHelper {
    public static String packageName="";
    /**
     * AdLoader skips ads that install this package, and the value "testing" turns off its
     * installed-app filtering.
     */
    public static String devPackage="";

    public static Intent getLaunchIntent(Context context, String packageName){
        // Returns null when no launchable app with that package is installed; AdLoader treats
        // non-null as already installed.
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static boolean isNetworkAvailable(final Context context) {

        boolean networkConnected = false;

        if (context != null) {

            final ConnectivityManager connectivityManager = ((ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE));
            // From Android M on, the active network must report a validated connection; older
            // versions only need one that is connected or connecting. A null context gives false.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                final NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());

                if (capabilities != null) {
                    if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                        networkConnected = true;
                    }
                }
            } else {
                final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                    networkConnected = true;
                }
            }
        }
        return networkConnected;
    }
}
