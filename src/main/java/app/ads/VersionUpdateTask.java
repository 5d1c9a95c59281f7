package app.ads;

import android.os.AsyncTask;
import android.os.SystemClock;
import android.util.Log;

import c.h.a1;
import c.h.n0;
import c.h.x0;
import c.h.y1.b_2;
import c.h.y1.g.e_2;
import c.h.y1.g.k;
import c.h.y1.g.l;

import i.a.y0;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks which app version each install token runs. Parameters are the token, the new version code
 * and a datetime string.
 */
public class VersionUpdateTask extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... params) {
        android.os.Process.setThreadPriority(-8);

        // Blocks this worker for 10 000 ms (10 s) before any query. Under execute() on the serial
        // executor, other queued AsyncTasks wait as well.
        SystemClock.sleep(10000);

        try {


            b_2<y0> ref_data = AdStore.client
                    .a(AdStore.trackCollection);


            // Finds this token's install record. A null result sends the run to the first-install
            // branch below.
            y0 result_data = (y0) ref_data.a(e_2.a("token", params[0])).k();

            if (result_data != null) {
                String data = result_data.a();
                // A null or empty JSON string leaves the counters and the record unchanged.
                if (data != null && !data.equals("")) {

                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // getString throws if app_version is absent. The catch then skips every
                        // update for this run.
                        String current_version = jsonObject.getString("app_version");

                        // Move this install's count from its old version to the new one
                        if (!current_version.equals(params[1])) {

                            List updates = new ArrayList<>();

                            // The old version is decremented before the new one is incremented,
                            // and the list keeps that order.
                            updates.add(new k(
                                    e_2.a("code", current_version),
                                    new y0("$inc", new y0()
                                            .a("users", -1)),
                                    new l().a(true)
                            ));

                            updates.add(new k(
                                    e_2.a("code", params[1]),
                                    new y0("$inc", new y0()
                                            .a("users", 1)),
                                    new l().a(true)
                            ));

                            AdStore.client
                                    .a(AdStore.versionCollection)
                                    .a(updates);


                            // The record is rewritten only after the counters move, so datetime
                            // changes only when the version changes.
                            ref_data.a(
                                    e_2.a("token", params[0]),
                                    new y0("$set", new y0()
                                            .a("token", params[0])
                                            .a("app_version", params[1])
                                            .a("datetime", params[2])),
                                    new l().a(true)
                            );
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {

                // First run for this token: record it and count it for its version
                ref_data.a(
                        new y0()
                                .a("token", params[0])
                                .a("app_version", params[1])
                                .a("datetime", params[2])
                );


                AdStore.client
                        .a(AdStore.versionCollection)
                        .a(e_2.a("code", params[1]),
                                new y0("$inc", new y0().a("users", 1)),
                                new l().a(true));

            }

        } catch (NullPointerException | x0 | n0 | a1 e) {
            // Errors are only logged. Counters already sent stay changed if a later call in this
            // run fails.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        // doInBackground always returns null, so result is null here.
        Log.e("00000 ", "---------------------------done" + result);
    }
}
