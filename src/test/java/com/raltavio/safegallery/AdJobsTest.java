package com.raltavio.safegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.mongodb.MongoClient;
import com.mongodb.client.MongoDatabase;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.SettingsDatabase;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.bson.Document;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.time.Duration;

import promo.view.AdView2;

/** The ad slots on the ad stand-ins, with the ad configuration from the in-memory MongoDB backend. */
@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MongoServer mongo;
    private MongoClient client;

    /** Each test is a fresh install: the preferences' process-wide statics start empty. */
    @Before
    public void freshPreferences() throws Exception {
        for (String name : new String[]{"prefs", "instance"}) {
            Field field = AppPreferences.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        Field cache = AppPreferences.class.getDeclaredField("purchaseState");
        cache.setAccessible(true);
        cache.set(null, "");
    }

    @After
    public void stopServers() {
        if (client != null) {
            client.close();
        }
        if (mongo != null) {
            mongo.shutdownNow();
        }
    }

    /** Starts the in-memory ad backend on loopback and points the remote-config setting at it. */
    private MongoDatabase startBackend(String adMasters) {
        mongo = new MongoServer(new MemoryBackend());
        InetSocketAddress address = mongo.bind();
        FirebaseRemoteConfig.setTestValue("safegallery_custom_ad", "mongodb://127.0.0.1:" + address.getPort());
        client = new MongoClient("127.0.0.1", address.getPort());
        MongoDatabase db = client.getDatabase("a_test_safe_gallery");
        db.getCollection("version_table").insertOne(Document.parse("{code: '1', users: 0, was_ad_master: " + adMasters + "}"));
        return db;
    }

    /** One enabled placement with one enabled source. */
    private static String placement(String name, String keyword) {
        return "{adm_name: '" + name + "', enable: '1', was_ad_chield: [{ad_keyword: '" + keyword
                + "', ad_token: 'unit-" + keyword + "', enable: '1'}]}";
    }

    private static AdView2 findAdView(View view) {
        if (view instanceof AdView2) {
            return (AdView2) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AdView2 found = findAdView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void adSlotsRunOnTheAdStandInsAndHomeStillWorks() throws Exception {
        AppDriver.installMediaStore();
        AppDriver.grantPermissions();
        AppDriver.writeImage(AppDriver.externalFolder("Pictures/Trip"), "a.jpg", AppDriver.sampleColor(0));
        startBackend("[" + placement("Home_Banner", "G_Banner") + ", " + placement("Splash_Screen", "Facebook") + ", "
                + placement("Grid_Native", "Google") + ", " + placement("Banner_All", "Facebook") + "]");

        MainActivity home = AppDriver.home();
        assertTrue(AppDriver.waitFor(() -> new SettingsDatabase(app).getSetting("4") != null));
        assertTrue(AppDriver.waitFor(() -> MainActivity.selectedImages.size() == 1));
        // Nothing fills: no house ad either (no list in row "5"), and home stays usable.
        LinearLayout slot = home.findViewById(R.id.adView);
        AppDriver.waitFor(() -> false, Duration.ofSeconds(2));
        assertEquals(null, findAdView(slot));

        // Back with no interstitial loaded goes straight to the farewell screen.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_exit).getVisibility());
    }
}
