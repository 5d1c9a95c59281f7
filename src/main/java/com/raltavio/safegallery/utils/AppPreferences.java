/*
 * Persists app settings in one private SharedPreferences file named after the package, reached
 * through a static handle that the first constructed instance opens and every later instance
 * reuses. Ints, booleans and strings are stored directly. Lists, maps and the user profile are
 * turned into JSON with Gson on write and parsed back on read. Each setter writes through commit,
 * so the value is on disk when the call returns. The purchase flag is also kept in a static
 * in-memory cache that isPurchased fills lazily and setPurchased keeps in step, and shouldShowAds
 * builds on that flag.
 */
package com.raltavio.safegallery.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.raltavio.safegallery.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.media.DriveFileInfo;
import app.media.UserProfile;

import java.util.ArrayList;
import java.util.HashMap;

public class AppPreferences {

    /**
     * Opened by the first constructor call and kept for the whole process, so a Context passed
     * later does not change which file is used.
     */
    private static SharedPreferences prefs;
    /**
     * Holds the single instance that getInstance hands out.
     */
    private static AppPreferences instance;
    /**
     * Cache for isPurchased, shared by all instances: "" means not read yet, otherwise "1" or "0".
     */
    static String purchaseState = "";


    /**
     * Public, so callers can skip getInstance; such an instance shares prefs and the static
     * purchaseState cache.
     */
    public AppPreferences(Context mContext) {
        // Only the first construction opens the file; getPackageName gives the file its name and
        // MODE_PRIVATE limits it to this app.
        if (prefs == null) {
            prefs = mContext.getSharedPreferences(mContext.getPackageName(),
                    Context.MODE_PRIVATE);
        }
    }

    /**
     * Returns 1 until setDefaultLayoutView has stored another value.
     */
    public int getDefaultLayoutView() {
        return prefs.getInt("default_layout_view", 1);
    }

    public void setDefaultLayoutView(int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("default_layout_view", value);
        // commit writes synchronously before returning, unlike apply; here and in the other
        // setters its boolean result is ignored.
        editor.commit();
    }

    /**
     * Creates the shared instance on the first call only; after that the Context argument is not
     * used and the stored instance is returned.
     */
    public static AppPreferences getInstance(Context mContext) {
        if (instance == null) {
            instance = new AppPreferences(mContext);
        }
        return instance;
    }


    /**
     * Stores the whole UserProfile as one JSON string under user_email, so only the fields Gson
     * serializes survive the round trip through getUserEmail.
     */
    public void setUserEmail(UserProfile userProfile) {

        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(userProfile);

        editor.putString("user_email", json);

        editor.commit();
    }

    public void setSavedPassword(String mPass) {

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("isPassSave", mPass);
        editor.commit();
    }

    /**
     * Overwrites the stored list as a whole with its JSON form; an empty list is stored as [].
     */
    public void setDriveImages(ArrayList<DriveFileInfo> list) {

        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(list);

        editor.putString("drive_image", json);

        editor.commit();
    }

    /**
     * Replaces the whole folder cover map with its JSON object form; getFolderCover parses it
     * back.
     */
    public void setFolderCover(HashMap<String, String> list) {

        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(list);

        editor.putString("folder_cover", json);

        editor.commit();
    }

    public void setCallReplayEnabled(boolean status) {
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("iscallreplay", status);

        editor.commit();
    }

    /**
     * Ads need both no recorded purchase and a network connection; because && short-circuits, the
     * network check is skipped once the purchase flag is true.
     */
    public boolean shouldShowAds(Context mContext) {
        return !isPurchased() && ImageFileUtils.isNetworkConnected(mContext);
    }

    /**
     * The theme is stored as a style resource id, and AppTheme9 is returned until setAppTheme has
     * run.
     */
    public int getAppTheme() {
        return prefs.getInt("app_theme", R.style.AppTheme9);
    }

    public void setAppTheme(int theme) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("app_theme", theme);
        editor.commit();
    }

    public void setFbName(String mFbname) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("fbname", mFbname);

        editor.commit();
    }

    public void setDriveVideos(ArrayList<DriveFileInfo> list) {

        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(list);

        editor.putString("drive_video", json);

        editor.commit();
    }

    public void setFolderVideoCover(HashMap<String, String> list) {

        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(list);

        editor.putString("folder_video_cover", json);

        editor.commit();
    }

    public void setCloudShow(boolean status) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("is_cloud_show", status);

        editor.commit();
    }

    /**
     * Returns a new empty map when the key was never written or holds an empty string; otherwise
     * it returns the map Gson parses from the stored JSON. The anonymous TypeToken subclass keeps
     * the HashMap<String, String> type that erasure would drop. Example: a stored {"a":"b"} comes
     * back as a map with one entry, a mapped to b.
     */
    public HashMap<String, String> getFolderCover() {
        HashMap<String, String> list = new HashMap<String, String>();
        String jsonString = prefs.getString("folder_cover", "");
        if (!jsonString.equalsIgnoreCase("")) {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
            }.getType());
            return list;
        }
        return list;
    }

    /**
     * Writes the same fbname key as setFbName, so getFbName returns whichever of the two ran last.
     */
    public void setFbName2(String mFbname) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("fbname", mFbname);

        editor.commit();
    }

    /**
     * Stores the folder lock map as JSON under folder_lock; getFolderLock reads it back.
     */
    public void setFolderLock(HashMap<String, String> list) {

        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(list);

        editor.putString("folder_lock", json);

        editor.commit();
    }

    public void setIntoPageLoad(boolean isFirstLoad) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("is_into_page_load", isFirstLoad);

        editor.commit();
    }


    /**
     * Follows the same pattern as getFolderCover, but reads the video cover map under its own key,
     * so it stays apart from the photo covers.
     */
    public HashMap<String, String> getFolderVideoCover() {
        HashMap<String, String> list = new HashMap<String, String>();
        String jsonString = prefs.getString("folder_video_cover", "");
        if (!jsonString.equalsIgnoreCase("")) {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
            }.getType());
            return list;
        }
        return list;
    }

    public void setFbPic(String mFbpic) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putString("fbpic", mFbpic);

        editor.commit();
    }

    public void setPrivateFolderCover(HashMap<String, String> list) {

        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(list);

        editor.putString("private_folder_cover", json);

        editor.commit();
    }

    /**
     * The setter and isFirstDriveLoad share the key isFristDriveLoad as spelled, so a change to
     * the key in one must be made in the other too.
     */
    public void setFirstDriveLoad(boolean FirstDriveLoad) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("isFristDriveLoad", FirstDriveLoad);

        editor.commit();
    }

    public boolean isFirstDriveLoad() {
        return prefs.getBoolean("isFristDriveLoad", false);
    }

    /**
     * Returns an empty map until setFolderLock has stored one.
     */
    public HashMap<String, String> getFolderLock() {
        HashMap<String, String> list = new HashMap<String, String>();
        String jsonString = prefs.getString("folder_lock", "");
        if (!jsonString.equalsIgnoreCase("")) {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
            }.getType());
            return list;
        }
        return list;
    }

    /**
     * Private video covers get their own key, kept apart from the private photo covers and from
     * the normal covers.
     */
    public void setPrivateFolderVideoCover(HashMap<String, String> list) {

        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(list);

        editor.putString("private_folder_video_cover", json);

        editor.commit();
    }


    /**
     * Returns the argument it was given, not the stored value or the result of commit.
     */
    public boolean setDialogShown(boolean shown) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("isDialogShow", shown);

        editor.commit();
        return shown;
    }

    /**
     * Writes under the key user_anser, which getUserAnswers reads with the same spelling.
     */
    public void setUserAnswers(HashMap<String, String> list) {

        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(list);

        editor.putString("user_anser", json);

        editor.commit();
    }

    public void setLifetime(boolean status) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("isLifetime", status);

        editor.commit();
    }

    public boolean isCloudShow() {
        return prefs.getBoolean("is_cloud_show", false);
    }

    public void setVideoFolderLock(HashMap<String, String> list) {

        SharedPreferences.Editor editor = prefs.edit();

        Gson gson = new Gson();
        String json = gson.toJson(list);

        editor.putString("video_folder_lock", json);

        editor.commit();
    }

    public void setPurchased(boolean status) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("purchase", status);

        editor.commit();

        // Updates the shared cache, so every instance sees the new state at once.
        purchaseState = status ? "1" : "0";
    }

    /**
     * This is the only boolean getter here that defaults to true, so it reads as true until
     * setIntoPageLoad(false) has been stored.
     */
    public boolean isIntoPageLoad() {
        return prefs.getBoolean("is_into_page_load", true);
    }

    public void setShared(boolean mshare) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("isShare", mshare);

        editor.commit();
    }

    public boolean isShared() {

        prefs.getBoolean("isShare", false);

        return prefs.getBoolean("isShare", false);
    }

    /**
     * Returns a boxed Boolean, built by autoboxing getBoolean's primitive result, so it is never
     * null.
     */
    public Boolean isDialogShown() {
        return prefs.getBoolean("isDialogShow", false);
    }


    /**
     * Uses the key ShowDailoug, which is separate from the isDialogShow key used by setDialogShown
     * and isDialogShown.
     */
    public void setShowDialog(boolean dailoug) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("ShowDailoug", dailoug);

        editor.commit();
    }

    /**
     * Returns an empty string when no password has been saved.
     */
    public String getSavedPassword() {
        return prefs.getString("isPassSave", "");
    }

    /**
     * Stored under the key Trail; isTrialActive reads it back with false as the default.
     */
    public void setTrialActive(boolean active) {

        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean("Trail", active);

        editor.commit();
    }


    /**
     * Returns an empty map if nothing has been saved; otherwise it parses the JSON that
     * setPrivateFolderCover wrote.
     */
    public HashMap<String, String> getPrivateFolderCover() {
        HashMap<String, String> list = new HashMap<String, String>();
        String jsonString = prefs.getString("private_folder_cover", "");
        if (!jsonString.equalsIgnoreCase("")) {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
            }.getType());
            return list;
        }
        return list;
    }

    /**
     * Mirrors getPrivateFolderCover but uses the key for private video covers.
     */
    public HashMap<String, String> getPrivateFolderVideoCover() {
        HashMap<String, String> list = new HashMap<String, String>();
        String jsonString = prefs.getString("private_folder_video_cover", "");
        if (!jsonString.equalsIgnoreCase("")) {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
            }.getType());
            return list;
        }
        return list;
    }


    /**
     * Reads storage at most once per process; after that only setPurchased (on any instance)
     * changes the answer.
     */
    public boolean isPurchased() {

        // Cache the purchase flag in memory after the first read
        if (purchaseState.equalsIgnoreCase("")) {
            if (prefs.getBoolean("purchase", false)) {
                purchaseState = "1";
            } else {
                purchaseState = "0";
            }
        }
        // Example: after setPurchased(true), the cache holds "1", so this returns true without
        // reading storage.
        return purchaseState.equalsIgnoreCase("1") ? true : false;
    }

    /**
     * Parses the JSON written by setUserEmail back into a UserProfile.
     */
    public UserProfile getUserEmail() {
        Gson gson = new Gson();
        String jsonString = prefs.getString("user_email", "");

        return gson.fromJson(jsonString, new TypeToken<UserProfile>() {
        }.getType());
    }


    /**
     * Returns an empty map until setUserAnswers has stored one.
     */
    public HashMap<String, String> getUserAnswers() {
        HashMap<String, String> list = new HashMap<String, String>();
        String jsonString = prefs.getString("user_anser", "");
        if (!jsonString.equalsIgnoreCase("")) {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
            }.getType());
            return list;
        }
        return list;
    }

    /**
     * Returns the video folder lock map from video_folder_lock, or an empty map if nothing has
     * been saved.
     */
    public HashMap<String, String> getVideoFolderLock() {
        HashMap<String, String> list = new HashMap<String, String>();
        String jsonString = prefs.getString("video_folder_lock", "");
        if (!jsonString.equalsIgnoreCase("")) {
            Gson gson = new Gson();
            list = gson.fromJson(jsonString, new TypeToken<HashMap<String, String>>() {
            }.getType());
            return list;
        }
        return list;
    }

    /**
     * Returns an empty string when neither setFbName nor setFbName2 has run.
     */
    public String getFbName() {
        return prefs.getString("fbname", "");
    }

    public boolean isTrialActive() {
        return prefs.getBoolean("Trail", false);
    }
}
