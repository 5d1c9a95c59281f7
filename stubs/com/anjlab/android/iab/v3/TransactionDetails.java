// Stand-in for com.anjlab.android.iab.v3.TransactionDetails (anjlab android-inapp-billing-v3),
// written from the app's calls.
package com.anjlab.android.iab.v3;

/**
 * One owned product as the store confirmed it.
 */
public class TransactionDetails {

    public final PurchaseInfo purchaseInfo;

    public TransactionDetails(PurchaseInfo info) {
        this.purchaseInfo = info;
    }
}
