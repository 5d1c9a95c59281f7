/*
 * Reads the version record whose code is "1" from the version collection as JSON and saves that
 * JSON in the settings storage under key "4". It then parses the record's was_ad_master field into
 * AdStore.adMasters. The query runs in the background, while storage, parsing and the TaskCallback
 * call happen in onPostExecute on the main thread.
 */
package app.ads;

import android.os.AsyncTask;
import android.util.Log;

import com.mongodb.MongoSecurityException;
import com.mongodb.MongoSocketException;
import com.mongodb.MongoTimeoutException;
import com.mongodb.client.model.Filters;

import com.raltavio.safegallery.utils.SettingsDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.bson.Document;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionFetchTask extends AsyncTask<String, Void, String> {

    private SettingsDatabase storage;
    private TaskCallback callback;

    public VersionFetchTask(SettingsDatabase storage, TaskCallback callback) {
        this.storage = storage;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(String... params) {
        android.os.Process.setThreadPriority(-8);

        try {

            // JSON of the version record whose code is "1"
            Document ref = AdStore.client
                    .getCollection(AdStore.versionCollection)
                    .find(Filters.eq("code", String.valueOf(1)))
                    .first();

            // first() gives null when no record matches, so toJson throws a NullPointerException
            // that the catch turns into a null result.
            return ref.toJson();

        } catch (NullPointerException | MongoSocketException | MongoSecurityException | MongoTimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (result != null) {
            Log.e("versionGet", "getDataVersion--------->>> " + result);

            // The first argument is true when getSetting already returns a value for this key.
            if (storage.getSetting("4") != null) {
                storage.saveSetting(true, "4", result);
            } else {
                storage.saveSetting(false, "4", result);
            }

            try {

                JSONObject jsonObject = new JSONObject(result);

                // Android's getString coerces a JSON array to its text, which Gson then reads as a
                // list; a missing key throws JSONException.
                String ads_data = jsonObject.getString("was_ad_master");
                AdStore.adMasters = new ArrayList<>();

                AdStore.adMasters = new Gson().fromJson(ads_data, new TypeToken<ArrayList<AdMaster>>() {
                }.getType());

                Log.e("mGteVersion", "--------get----- >" + AdStore.adMasters.size());

                callback.onFailure();
                // Returning here keeps the onSuccess call below from also running.
                return;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Reached when the result was null or when the JSON step threw.
        callback.onSuccess();
    }
}
