package app.ads;

import android.os.AsyncTask;

import c.h.a1;
import c.h.n0;
import c.h.x0;
import c.h.y1.g.e_2;
import c.h.y1.g.k;
import c.h.y1.g.l;

import i.a.y0;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Counts one event per cad id per day. Run it with the cad id as the only parameter.
 */
public class DailyStatusTask extends AsyncTask<String, Void, String> {

    private String date = "";

    /**
     * The day key is taken when the task is built, not when it runs, so a task built before
     * midnight counts toward that earlier day.
     */
    public DailyStatusTask() {

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        date = dateFormat.format(today);
    }

    @Override
    protected String doInBackground(String... params) {
        // On Android a lower value means a higher priority, so -8 runs this thread above the
        // default of 0.
        android.os.Process.setThreadPriority(-8);
        try {

            // Upsert today's record for this cad id, then increment its counter
            List updates = new ArrayList<>();
            updates.add(new k(
                    e_2.a(
                            e_2.a("apid", AdStore.appId),
                            e_2.a("cad_id", params[0]),
                            e_2.a("date", date)
                    ),
                    new y0("$set", new y0()
                            .a("apid", AdStore.appId)
                            .a("cad_id", params[0])
                            .a("date", date)),
                    new l().a(true)
            ));

            // Uses the same apid, cad_id and date filter as the update above, so both target one
            // record.
            updates.add(new k(
                    e_2.a(
                            e_2.a("apid", AdStore.appId),
                            e_2.a("cad_id", params[0]),
                            e_2.a("date", date)
                    ),
                    new y0("$inc", new y0()
                            .a("count", 1)),
                    new l().a(true)
            ));

            // Both updates are sent together, in list order, to cadStatusCollection.
            AdStore.client
                    .a(AdStore.cadStatusCollection)
                    .a(updates);

        } catch (NullPointerException | x0 | n0 | a1 e) {
            // Failures are only logged. The task still returns null and nothing is retried.
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

    }
}
