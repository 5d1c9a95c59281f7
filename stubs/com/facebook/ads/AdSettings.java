// Stand-in for Facebook Audience Network (audience-network-sdk 5.x): com.facebook.ads.AdSettings.
package com.facebook.ads;

import java.util.LinkedHashSet;
import java.util.Set;

/** Global ad settings; the stand-in only remembers the test devices. */
public class AdSettings {

    private static final Set<String> testDevices = new LinkedHashSet<>();

    public static void addTestDevice(String deviceIdHash) {
        synchronized (testDevices) {
            testDevices.add(deviceIdHash);
        }
    }
}
