// Stand-in for com.anjlab.android.iab.v3.SkuDetails (anjlab android-inapp-billing-v3), written from
// the app's calls.
package com.anjlab.android.iab.v3;

import java.util.Locale;

/**
 * A product as the store lists it: title and price.
 */
public class SkuDetails {

    public final String productId;
    public final String title;
    public final boolean isSubscription;
    public final String currency;
    public final Double priceValue;
    public final String priceText;

    public SkuDetails(String productId, String title, boolean isSubscription, String currency, double priceValue) {
        this.productId = productId;
        this.title = title;
        this.isSubscription = isSubscription;
        this.currency = currency;
        this.priceValue = priceValue;
        this.priceText = String.format(Locale.US, "%.2f %s", priceValue, currency);
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "%s: %s(%s) %f in %s (%s)", productId, title, "", priceValue, currency, priceText);
    }
}
