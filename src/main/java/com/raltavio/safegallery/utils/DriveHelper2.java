/*
 * Holds Drive-related helpers backed by the app's default SharedPreferences. init binds the
 * application context and the preferences, buildFileValues packs optional file metadata into
 * ContentValues, and AccountHolder keeps the account name both in memory and in storage. init must
 * run before AccountHolder is used, because both of its methods go through the static prefs that
 * init sets.
 */
package com.raltavio.safegallery.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

public final class DriveHelper2 {

    private static SharedPreferences prefs;

    /**
     * Set by init from getApplicationContext, so it holds the application context rather than the
     * caller's.
     */
    static Context appContext;

    /**
     * 生成元数据 ContentValues，值为 null 的项不会添加
     *
     * @param title    标题
     * @param gdid     gdid
     * @param mimeType 文件的类型
     * @return 元数据 ContentValues
     */
    static ContentValues buildFileValues(
            String title,
            String gdid,
            String mimeType) {
        ContentValues values = new ContentValues();
        // Each null argument is left out, so a call with all three null returns empty
        // ContentValues; the keys are titl, gdid and mime.
        if (title != null) values.put("titl", title);
        if (gdid != null) values.put("gdid", gdid);
        if (mimeType != null) values.put("mime", mimeType);
        return values;
    }

    /**
     * 初始化，和 Application 绑定
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

    }


    static void logError(Throwable e) {
        Log.e("_X_", Log.getStackTraceString(e));
    }

    /**
     * 使用静态内部类 帮助储存 AccountName
     */
    public static class AccountHolder {
        private static String accountName;

        public static String getAccountName() {
            // Storage is read only while the cached name is null, so if no name is stored, every
            // call reads storage again.
            if (accountName == null) {
                String name = prefs.getString("account_name", null);
                accountName = name;
                return name;
            }
            return accountName;
        }

        public static void setAccountName(String name) {
            SharedPreferences.Editor editor = prefs.edit();
            // The cache is updated at once, while apply writes to disk in the background.
            accountName = name;

            editor.putString("account_name", name).apply();
        }

    }
}
