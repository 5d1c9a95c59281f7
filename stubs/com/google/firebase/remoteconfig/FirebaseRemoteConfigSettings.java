// Stand-in for Firebase Remote Config (firebase-config 19):
// com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.
package com.google.firebase.remoteconfig;

/** Fetch settings. The stand-in reads a local file, so it keeps none. */
public class FirebaseRemoteConfigSettings {

    /** Builds {@link FirebaseRemoteConfigSettings}. */
    public static class Builder {
        public Builder setDeveloperModeEnabled(boolean enabled) {
            return this;
        }

        public Builder setMinimumFetchIntervalInSeconds(long seconds) {
            return this;
        }

        public FirebaseRemoteConfigSettings build() {
            return new FirebaseRemoteConfigSettings();
        }
    }
}
