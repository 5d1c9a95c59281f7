/*
 * Records one hit per day for an ad id in the cad status collection. The date is fixed when the
 * task is built. Running it with the ad id as params[0] upserts that day's record for
 * AdStore.appId and adds one to its count. Failures, including a null AdStore.client before
 * ConnectTask has succeeded, are printed and swallowed, and nothing is returned.
 */
package app.ads;

import android.os.AsyncTask;

import com.mongodb.MongoSecurityException;
import com.mongodb.MongoSocketException;
import com.mongodb.MongoTimeoutException;
import com.mongodb.client.model.Filters;
import com.mongodb.client.model.UpdateOneModel;
import com.mongodb.client.model.UpdateOptions;

import org.bson.Document;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DailyStatusTask extends AsyncTask<String, Void, String> {

    private String date = "";

    /**
     * The date is taken at construction, not at run time, so a task built before midnight and run
     * after it counts toward the earlier day.
     */
    public DailyStatusTask() {

        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        date = dateFormat.format(today);
    }

    @Override
    protected String doInBackground(String... params) {
        android.os.Process.setThreadPriority(-8);
        try {

            // Upsert today's record for this cad id, then increment its counter
            List updates = new ArrayList<>();
            // The first model creates the day record if it is absent; its $set only rewrites the
            // filter fields, so repeats leave the record unchanged.
            updates.add(new UpdateOneModel<Document>(
                    Filters.and(
                            Filters.eq("apid", AdStore.appId),
                            Filters.eq("cad_id", params[0]),
                            Filters.eq("date", date)
                    ),
                    new Document("$set", new Document()
                            .append("apid", AdStore.appId)
                            .append("cad_id", params[0])
                            .append("date", date)),
                    new UpdateOptions().upsert(true)
            ));

            // bulkWrite runs the models in order by default, so this $inc lands on the record the
            // first model ensured. For example, the first hit of a day gives count 1 and the next
            // gives 2.
            updates.add(new UpdateOneModel<Document>(
                    Filters.and(
                            Filters.eq("apid", AdStore.appId),
                            Filters.eq("cad_id", params[0]),
                            Filters.eq("date", date)
                    ),
                    new Document("$inc", new Document()
                            .append("count", 1)),
                    new UpdateOptions().upsert(true)
            ));

            AdStore.client
                    .getCollection(AdStore.cadStatusCollection)
                    .bulkWrite(updates);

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

    }
}
