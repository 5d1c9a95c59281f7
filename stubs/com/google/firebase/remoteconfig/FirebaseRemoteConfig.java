// Stand-in for Firebase Remote Config (firebase-config 19): com.google.firebase.remoteconfig.FirebaseRemoteConfig.
// The "server" is a settings file shipped with the app: assets/remote_config.properties.
package com.google.firebase.remoteconfig;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Remote configuration values. Where the SDK fetches them from Firebase, this stand-in reads the
 * key=value file {@value #CONFIG_ASSET} from the app's assets. As in the SDK, {@link #getString}
 * answers from the active values and "" for a key that has none; {@link #fetchAndActivate()} reads
 * the file again, makes it active and succeeds with true when that changed the active values.
 */
public class FirebaseRemoteConfig {

    /** The settings file, in the app's assets. */
    public static final String CONFIG_ASSET = "remote_config.properties";

    private static final String TAG = "FirebaseRemoteConfig";

    private static FirebaseRemoteConfig instance;

    private final Context context;
    private Properties active;

    private FirebaseRemoteConfig(Context context) {
        this.context = context;
        // The SDK keeps the last activated values across launches; the shipped file stands for them.
        this.active = readConfig();
    }

    /**
     * The instance of the default app. Like the SDK, it needs no Context from the caller: it takes
     * the running Application.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig(currentApplication());
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    /** The active value of a key, or "" when it has none. */
    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }

    /**
     * Reads the settings file again and activates it. The task succeeds with true when the active
     * values changed, false when they were already the same.
     */
    public Task<Boolean> fetchAndActivate() {
        Properties fetched = readConfig();
        boolean changed;
        synchronized (this) {
            changed = !fetched.equals(active);
            active = fetched;
        }
        return Tasks.forResult(changed);
    }

    /** Reads {@value #CONFIG_ASSET}; a missing or unreadable file gives no values. */
    private Properties readConfig() {
        Properties values = new Properties();
        if (context == null) {
            return values;
        }
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w(TAG, "No " + CONFIG_ASSET + " in the assets: " + e.getMessage());
        }
        return values;
    }

    /** The running Application, found as the SDK's init provider would have been given it. */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            return (Application) app;
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.w(TAG, "No running Application: " + e);
            return null;
        }
    }
}
