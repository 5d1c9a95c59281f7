// Stand-in for Google Mobile Ads (play-services-ads 19):
// com.google.android.gms.ads.initialization.InitializationStatus.
package com.google.android.gms.ads.initialization;

/** The state of the ad adapters after initialisation. The app reads nothing from it. */
public interface InitializationStatus {
}
