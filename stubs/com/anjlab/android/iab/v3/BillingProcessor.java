// Stand-in for com.anjlab.android.iab.v3.BillingProcessor (anjlab android-inapp-billing-v3), written
// from the app's calls. There is no store here: nothing is bought or subscribed unless a test sets
// a purchase with setTestPurchase, and the licence (signature) check of a store answer always
// refuses.
package com.anjlab.android.iab.v3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's billing questions from what a test has set: owned in-app products and owned
 * subscriptions. Nothing is ever listed. Without a test's call every product is unowned, and
 * purchase/subscribe report BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE.
 */
public class BillingProcessor {

    /**
     * The app's receiver of billing results.
     */
    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_ERROR_INVALID_SIGNATURE = 102;
    /**
     * Request code of the store's purchase screen; its results come back through
     * handleActivityResult.
     */
    public static final int PURCHASE_FLOW_REQUEST_CODE = 32459;

    private static final Map<String, TransactionDetails> ownedProducts = new HashMap<>();
    private static final Map<String, TransactionDetails> ownedSubscriptions = new HashMap<>();
    private static int testOrderCount = 0;

    private final IBillingHandler handler;

    private BillingProcessor(IBillingHandler handler) {
        this.handler = handler;
    }

    public static BillingProcessor newBillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        return new BillingProcessor(handler);
    }

    /**
     * Test hook: makes productId owned (a subscription when subscription is true), as if the store
     * had confirmed a purchase. Returns the details that the lookups will answer with.
     */
    public static TransactionDetails setTestPurchase(String productId, boolean subscription) {
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", "TEST." + (++testOrderCount));
            json.put("productId", productId);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseToken", "test-token-" + productId + "-" + testOrderCount);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        TransactionDetails details = new TransactionDetails(new PurchaseInfo(json.toString()));
        (subscription ? ownedSubscriptions : ownedProducts).put(productId, details);
        return details;
    }

    /**
     * Test hook: forgets every purchase set by a test.
     */
    public static void clearTestData() {
        ownedProducts.clear();
        ownedSubscriptions.clear();
    }

    /**
     * Connects to the (absent) store service. As the library does, the handler hears
     * onPurchaseHistoryRestored when owned purchases were found, then onBillingInitialized, both
     * on the main thread after this call returns.
     */
    public void initialize() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (handler == null) {
                    return;
                }
                if (!ownedProducts.isEmpty() || !ownedSubscriptions.isEmpty()) {
                    handler.onPurchaseHistoryRestored();
                }
                handler.onBillingInitialized();
            }
        });
    }

    /**
     * Only the store's purchase screen result is handled. Its signature cannot be verified with
     * the licence key here, so the answer is always refused with BILLING_ERROR_INVALID_SIGNATURE.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PURCHASE_FLOW_REQUEST_CODE) {
            return false;
        }
        if (handler != null) {
            handler.onBillingError(BILLING_ERROR_INVALID_SIGNATURE, null);
        }
        return true;
    }

    public boolean purchase(Activity activity, String productId) {
        return startPurchase(productId, ownedProducts);
    }

    public boolean subscribe(Activity activity, String productId) {
        return startPurchase(productId, ownedSubscriptions);
    }

    /**
     * A product a test has set is reported as bought; anything else fails: no store to ask.
     */
    private boolean startPurchase(String productId, Map<String, TransactionDetails> owned) {
        TransactionDetails details = owned.get(productId);
        if (details == null) {
            if (handler != null) {
                handler.onBillingError(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE, null);
            }
            return false;
        }
        if (handler != null) {
            handler.onProductPurchased(productId, details);
        }
        return true;
    }

    /**
     * Removes an owned in-app product. Subscriptions cannot be consumed.
     */
    public boolean consumePurchase(String productId) {
        return ownedProducts.remove(productId) != null;
    }

    public boolean isSubscribed(String productId) {
        return ownedSubscriptions.containsKey(productId);
    }

    public TransactionDetails getPurchaseTransactionDetails(String productId) {
        return ownedProducts.get(productId);
    }

    public TransactionDetails getSubscriptionTransactionDetails(String productId) {
        return ownedSubscriptions.get(productId);
    }

    /**
     * The store listing of an in-app product: null, as nothing is listed.
     */
    public SkuDetails getPurchaseListingDetails(String productId) {
        return null;
    }

    /**
     * The listed subscriptions among productIds: null, as when the store cannot be reached.
     */
    public List<SkuDetails> getSubscriptionListingDetails(ArrayList<String> productIds) {
        return null;
    }
}
