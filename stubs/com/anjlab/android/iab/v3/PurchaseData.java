// Stand-in for com.anjlab.android.iab.v3.PurchaseData (anjlab android-inapp-billing-v3), written
// from the app's calls.
package com.anjlab.android.iab.v3;

import java.util.Date;

/**
 * The fields of one purchase JSON.
 */
public class PurchaseData {
    public String orderId;
    public String productId;
    public Date purchaseTime;
    public String purchaseToken;
}
