// Stand-in for com.anjlab.android.iab.v3.PurchaseInfo (anjlab android-inapp-billing-v3), written
// from the app's calls.
package com.anjlab.android.iab.v3;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * The store's answer for one purchase: its JSON and the parsed fields.
 */
public class PurchaseInfo {

    public final String responseData;
    public final PurchaseData purchaseData;

    public PurchaseInfo(String responseData) {
        this.responseData = responseData;
        this.purchaseData = parseResponseData();
    }

    /**
     * Reads the purchase JSON; null when it is not valid JSON.
     */
    PurchaseData parseResponseData() {
        try {
            JSONObject json = new JSONObject(responseData);
            PurchaseData data = new PurchaseData();
            data.orderId = json.optString("orderId");
            data.productId = json.optString("productId");
            long purchaseTimeMillis = json.optLong("purchaseTime", 0);
            data.purchaseTime = purchaseTimeMillis != 0 ? new Date(purchaseTimeMillis) : null;
            data.purchaseToken = json.getString("purchaseToken");
            return data;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return responseData;
    }
}
