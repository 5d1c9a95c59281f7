// Stand-in for com.anjlab.android.iab.v3.PurchaseState (anjlab android-inapp-billing-v3).
package com.anjlab.android.iab.v3;

/**
 * The store's purchase states, in the order of their numeric codes.
 */
public enum PurchaseState {
    PurchasedSuccessfully, Canceled, Refunded, SubscriptionExpired
}
