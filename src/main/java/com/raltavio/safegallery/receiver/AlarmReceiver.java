package com.raltavio.safegallery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.Logger;

/**
 * Fires when a trial or a subscription period set by WelcomeActivity, BillingActivity or
 * PremiumDialog runs out. The "requestCode" extra names the period: "Trail" ends the free trial,
 * "Month" and "year" end the monthly or yearly subscription (the purchase flag is cleared, so
 * ads and limits come back until billing confirms a renewal).
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String requestCode = intent.getStringExtra("requestCode");
        Logger.logMessage("AlarmReceiver", "expired ===>>>> " + requestCode);
        if (requestCode == null) {
            return;
        }
        AppPreferences prefs = new AppPreferences(context);
        if (requestCode.equals("Trail")) {
            prefs.setTrialActive(false);
        } else if (requestCode.equals("Month") || requestCode.equals("year")) {
            prefs.setPurchased(false);
        }
    }
}
