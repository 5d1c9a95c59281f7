// Stand-in for com.anjlab.android.iab.v3.SkuDetails (anjlab android-inapp-billing-v3), written from
// the app's calls.
package com.anjlab.android.iab.v3;

/**
 * A product as the store lists it: its price. The stand-in lists nothing, so none is ever made.
 */
public class SkuDetails {

    public String currency;
    public Double priceValue;
}
