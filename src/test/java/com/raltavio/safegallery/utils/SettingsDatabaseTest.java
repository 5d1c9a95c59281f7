package com.raltavio.safegallery.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The settings table: a row is inserted, read back, updated in place, and a missing row reads as null. */
@RunWith(RobolectricTestRunner.class)
public class SettingsDatabaseTest {

    @Test
    public void insertUpdateAndRead() {
        SettingsDatabase db = new SettingsDatabase(RuntimeEnvironment.getApplication());
        assertNull(db.getSetting("4"));

        db.saveSetting(false, "4", "{\"code\":\"1\"}");
        assertEquals("{\"code\":\"1\"}", db.getSetting("4"));

        db.saveSetting(true, "4", "{\"code\":\"2\"}");
        assertEquals("{\"code\":\"2\"}", db.getSetting("4"));
        assertNull(db.getSetting("5"));
    }
}
