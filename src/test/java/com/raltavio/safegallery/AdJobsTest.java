package com.raltavio.safegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mongodb.MongoClient;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.Filters;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.SettingsDatabase;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import com.sun.net.httpserver.HttpServer;

import org.bson.Document;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import promo.view.AdView2;

/** The ad slots on the ad stand-ins, with the ad configuration from the in-memory MongoDB backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AdJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MongoServer mongo;
    private MongoClient client;
    private HttpServer images;

    /** Each test is a fresh install: the preferences' and the house-ad list's process-wide statics start empty. */
    @Before
    public void freshPreferences() throws Exception {
        AppDriver.freshPreferences();
        ImageFileUtils.entries = new ArrayList<>();
    }

    @After
    public void stopServers() {
        if (client != null) {
            client.close();
        }
        if (mongo != null) {
            mongo.shutdownNow();
        }
        if (images != null) {
            images.stop(0);
        }
    }

    /** Starts the in-memory ad backend where the shipped remote-config setting points: loopback, port 27017. */
    private MongoDatabase startBackend(String adMasters) {
        mongo = new MongoServer(new MemoryBackend());
        mongo.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), 27017));
        InetSocketAddress address = mongo.getLocalAddress();
        String loopback = InetAddress.getLoopbackAddress().getHostAddress();
        client = new MongoClient(loopback, address.getPort());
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

    /**
     * Serves a solid green PNG at any path on a loopback HTTP server, as the ad image host would, except a gone
     * image (/ads/gone.png), which answers 404; gives its base URL.
     */
    private String startImageHost() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        images = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        images.createContext("/", exchange -> {
            exchange.sendResponseHeaders(exchange.getRequestURI().getPath().endsWith("/gone.png") ? 404 : 200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.start();
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + images.getAddress().getPort();
    }

    @Test
    public void houseAdFromTheBackendShowsInTheHomeSlotAndCountsClickAndInstall() throws Exception {
        AppDriver.installMediaStore();
        AppDriver.grantPermissions();
        // Online as a device with a validated network: the house-ad code asks for one.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        // The backend lists every source of a placement with its switch; here the house ad is the one switched on.
        MongoDatabase db = startBackend("[{adm_name: 'Home_Banner', enable: '1', was_ad_chield: [{ad_keyword: 'G_Banner',"
                + " ad_token: 'unit-b', enable: '0'}, {ad_keyword: 'CUSTOM', ad_token: '', enable: '1'}]}]");
        String host = startImageHost();
        // Row "5", the custom ad list, as the ad backend places it; the install token as the push service stores it.
        new SettingsDatabase(app).saveSetting(false, "5", "[{icon: '" + host + "/ads/icon.png', banner: '" + host
                + "/ads/banner.png', rating: '4.5', color: 'null', desc: 'Promo app', cadid: 'cad-7', title: 'Promo',"
                + " install: 'market://details?id=com.example.promo', icon_download: '" + host + "/ads/icon_d.png',"
                + " banner_download: '" + host + "/ads/gone.png'}]");
        app.getSharedPreferences("NotifyTokenGen", Context.MODE_PRIVATE).edit().putString("regId", "token-1").commit();

        MainActivity home = AppDriver.home();
        LinearLayout slot = home.findViewById(R.id.adView);
        AdView2[] ad = new AdView2[1];
        assertTrue(AppDriver.waitFor(() -> (ad[0] = findAdView(slot)) != null
                && ((ImageView) ad[0].findViewById(R.id.native_icon_view_ads_network)).getDrawable() instanceof BitmapDrawable,
                Duration.ofSeconds(30)));
        Bitmap icon = ((BitmapDrawable) ((ImageView) ad[0].findViewById(R.id.native_icon_view_ads_network)).getDrawable()).getBitmap();
        assertEquals(Color.GREEN, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        // The image the host answers 404 for is not kept as if downloaded.
        assertFalse(new File(app.getFilesDir(), "custom_ads/gone.png").exists());

        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        ad[0].findViewById(R.id.native_ad_call_to_action_ads_network).performClick();
        Intent target = shadowOf(home).getNextStartedActivity();
        while (target != null && !Intent.ACTION_VIEW.equals(target.getAction())) {
            target = shadowOf(home).getNextStartedActivity();
        }
        assertNotNull(target);
        assertEquals("market://details?id=com.example.promo", target.getDataString());
        assertTrue(AppDriver.waitFor(() -> {
            Document day = db.getCollection("app_cad_status").find(Filters.eq("cad_id", "cad-7")).first();
            return day != null && today.equals(day.getString("date")) && day.getInteger("count", 0) == 1;
        }));
        // The install is counted once for version "1" (the task's 10 s pause only moves Robolectric's clock).
        assertTrue(AppDriver.waitFor(() -> db.getCollection("installtrack").countDocuments(Filters.eq("token", "token-1")) == 1
                && db.getCollection("version_table").find(Filters.eq("code", "1")).first().getInteger("users") == 1));
    }
}
