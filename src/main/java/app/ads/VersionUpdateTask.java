/*
 * Keeps per-version install counts in the version collection in step with a per-install track
 * record keyed by token. It runs with params[0] as the token, params[1] as the current app version
 * and params[2] as a datetime string, and first waits ten seconds. If no track record exists, it
 * creates one and adds one to that version's users. If the stored version differs, it moves one
 * user from the old version to the new one and rewrites the track record. Every failure is printed
 * and swallowed.
 */
package app.ads;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import com.mongodb.MongoSecurityException;
import com.mongodb.MongoSocketException;
import com.mongodb.MongoTimeoutException;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.UpdateOneModel;
import com.mongodb.client.model.UpdateOptions;

import org.bson.Document;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionUpdateTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        android.os.Process.setThreadPriority(-8);

        // Blocks this worker thread for ten seconds before any database work.
        SystemClock.sleep(10000);

        try {


            MongoCollection<Document> ref_data = AdStore.client
                    .getCollection(AdStore.trackCollection);


            // first() is null when the token has no record, which selects the insert branch below.
            Document result_data = ref_data.find(Filters.eq("token", params[0])).first();

            if (result_data != null) {
                String data = result_data.toJson();
                if (data != null && !data.equals("")) {

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // A record without app_version throws JSONException here, and no counts
                        // change.
                        String current_version = jsonObject.getString("app_version");

                        // Move this install's count from its old version to the new one
                        if (!current_version.equals(params[1])) {

                            List updates = new ArrayList<>();

                            // An upsert with $inc creates a record with users set to -1 if the old
                            // version code has no record yet.
                            updates.add(new UpdateOneModel<Document>(
                                    Filters.eq("code", current_version),
                                    new Document("$inc", new Document()
                                            .append("users", -1)),
                                    new UpdateOptions().upsert(true)
                            ));

                            // For example, moving from 1.0 to 1.1 when their users are 5 and 3
                            // leaves both at 4.
                            updates.add(new UpdateOneModel<Document>(
                                    Filters.eq("code", params[1]),
                                    new Document("$inc", new Document()
                                            .append("users", 1)),
                                    new UpdateOptions().upsert(true)
                            ));

                            // The counts are written before the track record, so if bulkWrite
                            // throws, the track record keeps the old version.
                            AdStore.client
                                    .getCollection(AdStore.versionCollection)
                                    .bulkWrite(updates);


                            ref_data.updateOne(
                                    Filters.eq("token", params[0]),
                                    new Document("$set", new Document()
                                            .append("token", params[0])
                                            .append("app_version", params[1])
                                            .append("datetime", params[2])),
                                    new UpdateOptions().upsert(true)
                            );
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {

                // First run for this token: record it and count it for its version
                ref_data.insertOne(
                        new Document()
                                .append("token", params[0])
                                .append("app_version", params[1])
                                .append("datetime", params[2])
                );


                // The upsert creates the version record with users set to 1 on its first install.
                AdStore.client
                        .getCollection(AdStore.versionCollection)
                        .updateOne(Filters.eq("code", params[1]),
                                new Document("$inc", new Document().append("users", 1)),
                                new UpdateOptions().upsert(true));

            }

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

        Log.e("00000 ", "---------------------------done" + result);
    }
}
