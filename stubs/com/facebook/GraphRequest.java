// Stand-in for com.facebook.GraphRequest (Facebook Android SDK), written from the app's calls. There
// is no Graph server here: the "me" request answers with the profile a test has set, else with no
// object.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * A request for the signed-in user's own profile ("me").
 */
public class GraphRequest {

    /**
     * Receives the "me" object.
     */
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private static JSONObject testProfile;

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Test hook: the profile the "me" request answers with (keys such as id, name, email).
     */
    public static void setTestProfile(JSONObject profile) {
        testProfile = profile;
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Answers on the main thread. Only the fields named in the "fields" parameter are returned,
     * and only for the user the token belongs to.
     */
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                JSONObject object = null;
                if (testProfile != null && accessToken != null
                        && accessToken.getUserId().equals(testProfile.optString("id"))) {
                    object = selectFields(testProfile, parameters.getString("fields"));
                }
                if (callback != null) {
                    callback.onCompleted(object, new GraphResponse());
                }
            }
        });
    }

    private static JSONObject selectFields(JSONObject profile, String fields) {
        if (fields == null) {
            return profile;
        }
        JSONObject out = new JSONObject();
        for (String field : fields.split(",")) {
            String key = field.trim();
            int dot = key.indexOf('.');
            if (dot >= 0) {
                key = key.substring(0, dot);
            }
            Iterator<String> keys = profile.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                if (k.equals(key)) {
                    try {
                        out.put(k, profile.get(k));
                    } catch (JSONException ignored) {
                    }
                }
            }
        }
        return out;
    }
}
