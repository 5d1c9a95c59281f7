/*
 * Tests how AdHelper.pickAdSource picks an ad source for a placement from the JSON saved as
 * setting "4". The helpers child, master and setVersion build that JSON by joining strings. pick
 * passes the "home" preferences and the "native" key, where the ALTERNATIVE rotation is kept.
 */
package com.raltavio.safegallery.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * AdHelper: which ad source a placement gets from setting "4", the ALTERNATIVE rotation kept in
 * the "home" preferences, and the answer to a missing or malformed setting.
 */
@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    private SettingsDatabase db;
    private SharedPreferences home;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        db = new SettingsDatabase(context);
        home = context.getSharedPreferences("home", Context.MODE_PRIVATE);
    }

    private static String child(String keyword, String token, String enable) {
        // Values are pasted in without escaping, so callers must pass text free of quotes and
        // backslashes.
        return "{\"ad_keyword\":\"" + keyword + "\",\"ad_token\":\"" + token + "\",\"enable\":\"" + enable + "\"}";
    }

    private static String master(String name, String enable, String... children) {
        return "{\"adm_name\":\"" + name + "\",\"enable\":\"" + enable + "\",\"was_ad_chield\":["
                + String.join(",", children) + "]}";
    }

    private void setVersion(String... masters) {
        // Stores was_ad_master as a real JSON array; the ALTERNATIVE test instead stores it as an
        // escaped string.
        db.saveSetting(false, "4", "{\"code\":\"1\",\"users\":3,\"was_ad_master\":[" + String.join(",", masters) + "]}");
    }

    private String[] pick(String placement) {
        return AdHelper.pickAdSource(db, placement, home, "native");
    }

    @Test
    public void picksTheEnabledSourceOfThePlacement() {
        setVersion(
                master("Banner_All", "1", child("Facebook", "fb-all", "1")),
                master("Home_Banner", "1", child("Facebook", "fb-home", "0"), child("Google", "g-home", "1")),
                master("Grid_Native", "0", child("Google", "g-grid", "1")));

        // Home_Banner's first child is disabled, so the enabled Google child comes back as
        // keyword, then token.
        assertArrayEquals(new String[]{"Google", "g-home"}, pick("Home_Banner"));
        assertArrayEquals(new String[]{"Facebook", "fb-all"}, pick("Banner_All"));
        // a disabled placement, and one the record does not name
        assertNull(pick("Grid_Native"));
        assertNull(pick("Splash_Screen"));
    }

    @Test
    public void customChildAnswersCustom() {
        setVersion(master("Splash_Screen", "1", child("Google", "g", "0"), child("CUSTOM", "x", "1")));

        // The CUSTOM child yields "CUSTOM" in both slots, not its token "x".
        assertArrayEquals(new String[]{"CUSTOM", "CUSTOM"}, pick("Splash_Screen"));
    }

    @Test
    public void alternativeRotatesThroughTheOtherSources() {
        // was_ad_master may also come as a string holding the array
        db.saveSetting(false, "4", "{\"code\":\"1\",\"was_ad_master\":\"["
                + master("Grid_Native", "1", child("ALTERNATIVE", "", "1"), child("Google", "g", "0"),
                        child("Facebook", "f", "0"), child("G_Banner", "b", "0")).replace("\"", "\\\"")
                + "]\"}");

        // The ALTERNATIVE child heads the list and the other three are disabled, yet four picks
        // cycle through them in list order and wrap back to Google.
        List<String> got = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            String[] pair = pick("Grid_Native");
            got.add(pair[0] + "=" + pair[1]);
        }
        assertEquals(List.of("Google=g", "Facebook=f", "G_Banner=b", "Google=g"), got);
        // After the fourth pick the "native" int in home reads 2.
        assertEquals(2, home.getInt("native", 0));
    }

    @Test
    public void missingOrMalformedSettingGivesNoSource() {
        assertNull(pick("Home_Banner"));

        // The cases are text that is not JSON, no was_ad_master, an empty array, null, a string
        // holding cut-off JSON, and a master with no was_ad_chield list.
        for (String bad : new String[]{
                "not json",
                "{\"code\":\"1\"}",
                "{\"code\":\"1\",\"was_ad_master\":[]}",
                "{\"code\":\"1\",\"was_ad_master\":null}",
                "{\"code\":\"1\",\"was_ad_master\":\"[{\"}",
                "{\"code\":\"1\",\"was_ad_master\":[{\"adm_name\":\"Home_Banner\",\"enable\":\"1\"}]}"}) {
            // The first argument is true once a "4" setting exists, which is every pass after the
            // first.
            db.saveSetting(db.getSetting("4") != null, "4", bad);
            // The bad value is the assertion message, so a failure names its case.
            assertNull(bad, pick("Home_Banner"));
        }
    }
}
