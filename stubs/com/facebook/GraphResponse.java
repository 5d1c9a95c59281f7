// Stand-in for com.facebook.GraphResponse (Facebook Android SDK), written from the app's calls.
package com.facebook;

import org.json.JSONObject;

/**
 * The answer to a Graph request: its JSON object, or null with an error message.
 */
public class GraphResponse {
    private final JSONObject jsonObject;
    private final String error;

    GraphResponse(JSONObject jsonObject, String error) {
        this.jsonObject = jsonObject;
        this.error = error;
    }

    public JSONObject getJSONObject() {
        return jsonObject;
    }

    public String getError() {
        return error;
    }
}
