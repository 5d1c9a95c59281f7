package app.ads;

import android.os.AsyncTask;
import android.util.Log;

import c.h.a1;
import c.h.c0;
import c.h.f0;
import c.h.n0;
import c.h.x0;
import c.h.y1.d_2;

/**
 * Opens the database and stores it in AdStore.client, where the other tasks in this package read
 * it.
 */
public class ConnectTask extends AsyncTask<String, Void, d_2> {

    private DoneCallback callback;

    public ConnectTask(DoneCallback callback) {
        this.callback = callback;
    }

    @Override
    protected d_2 doInBackground(String... params) {
        try {

            // params[0]: connection string, params[1]: database name
            f0 options = new f0(params[0]);
            // On any exception the assignment is skipped, so AdStore.client keeps its earlier
            // value.
            return AdStore.client = new c0(options).c(params[1]);

        } catch (NullPointerException | x0 | n0 | a1 e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(d_2 database) {
        super.onPostExecute(database);
        Log.e("onConnected", "-----------onConnected-------" + database);
        // The callback fires only on success. A failed connect never calls it.
        if (database != null) {
            callback.onDone();
        }
    }
}
