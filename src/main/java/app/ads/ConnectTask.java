/*
 * Opens a MongoDB database on a background thread from a connection string and a database name. It
 * stores the handle in AdStore.client for the other tasks, and on success calls the DoneCallback
 * on the main thread.
 */
package app.ads;

import android.os.AsyncTask;
import android.util.Log;

import com.mongodb.MongoClient;
import com.mongodb.MongoClientURI;
import com.mongodb.MongoSecurityException;
import com.mongodb.MongoSocketException;
import com.mongodb.MongoTimeoutException;
import com.mongodb.client.MongoDatabase;

public class ConnectTask extends AsyncTask<String, Void, MongoDatabase> {

    private DoneCallback callback;

    public ConnectTask(DoneCallback callback) {
        this.callback = callback;
    }

    @Override
    protected MongoDatabase doInBackground(String... params) {
        // Any exception, including one from a malformed connection string, is printed and yields
        // null.
        try {

            // params[0]: connection string, params[1]: database name
            MongoClientURI options = new MongoClientURI(params[0]);
            // This assignment sets the shared handle the other tasks read; if construction throws,
            // the earlier value stays.
            return AdStore.client = new MongoClient(options).getDatabase(params[1]);

        } catch (NullPointerException | MongoSocketException | MongoSecurityException | MongoTimeoutException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(MongoDatabase database) {
        super.onPostExecute(database);
        Log.e("onConnected", "-----------onConnected-------" + database);
        // A failed connect skips the callback, so a caller waiting on onDone gets no signal at
        // all.
        if (database != null) {
            callback.onDone();
        }
    }
}
