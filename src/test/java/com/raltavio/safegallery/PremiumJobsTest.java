package com.raltavio.safegallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.widget.ShareDialog;
import com.raltavio.safegallery.activity.BillingActivity;
import com.raltavio.safegallery.activity.MainActivity;
import com.raltavio.safegallery.activity.WelcomeActivity;
import com.raltavio.safegallery.activity.splashActivity;
import com.raltavio.safegallery.utils.AppPreferences;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import premium.dialog.PremiumDialog;

/** Premium plans, purchase and restore on the billing stand-in, expiry alarms, and the welcome screen's trial. */
@RunWith(RobolectricTestRunner.class)
public class PremiumJobsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Each test is a fresh install: the preferences' process-wide statics start empty. */
    @Before
    public void freshPreferences() throws Exception {
        AppDriver.freshPreferences();
    }

    @After
    public void clearBilling() {
        BillingProcessor.clearTestData();
    }

    /** The premium dialog that home shows once on its own while online. */
    private PremiumDialog homePremiumDialog(MainActivity home) {
        AppDriver.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PremiumDialog);
        PremiumDialog dialog = (PremiumDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        AppDriver.waitFor(() -> true);
        return dialog;
    }

    private AppPreferences prefs() {
        return AppPreferences.getInstance(app);
    }

    /** Scheduled alarms that fire receiver.AlarmReceiver with the given "requestCode" extra. */
    private ShadowAlarmManager.ScheduledAlarm alarmFor(String name) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (name.equals(intent.getStringExtra("requestCode"))) {
                return alarm;
            }
        }
        return null;
    }

    /**
     * Delivers an alarm's broadcast as the system does to the receiver the manifest declares for it
     * (Robolectric's own broadcast path needs guava's failureaccess, which the test classpath lacks).
     */
    private void deliver(Intent intent) throws Exception {
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getDeclaredConstructor().newInstance())
                .onReceive(app, intent);
    }

    @Test
    public void premiumDialogBuysOnlyWhatTheStoreConfirmsAndThenAdsStopEverywhere() throws Exception {
        AppDriver.grantPermissions();
        MainActivity home = AppDriver.home();
        PremiumDialog dialog = homePremiumDialog(home);
        assertTrue(prefs().isDialogShown());
        assertTrue(prefs().shouldShowAds(home));

        // The store answers unpaid: nothing is bought and ads stay.
        dialog.findViewById(R.id.ll_month).performClick();
        AppDriver.waitFor(() -> true);
        assertFalse(prefs().isPurchased());
        assertTrue(prefs().shouldShowAds(home));
        assertNull(alarmFor("Month"));

        // Only a test's own call makes the store confirm a purchase.
        BillingProcessor.setTestPurchase(PremiumDialog.PRO_10, true);
        dialog.findViewById(R.id.ll_month).performClick();
        assertTrue(new AppPreferences(app).isPurchased());
        // The instance home and the lists read ads from sees the purchase too.
        assertFalse(prefs().shouldShowAds(home));
        assertNotNull(alarmFor("Month"));
        assertEquals(splashActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The vault home asks for no banner either.
        Field listener = com.google.android.gms.ads.AdView.class.getDeclaredField("adListener");
        listener.setAccessible(true);
        assertNull(listener.get(AppDriver.vault().findViewById(R.id.adView)));
    }

    @Test
    public void premiumDialogRestoresALifetimePurchaseTheStoreHolds() {
        AppDriver.grantPermissions();
        BillingProcessor.setTestPurchase(PremiumDialog.MANAGE_999, false);
        MainActivity home = AppDriver.home();
        homePremiumDialog(home);
        assertTrue(AppDriver.waitFor(() -> prefs().isPurchased()));
        assertFalse(prefs().shouldShowAds(home));
    }

    @Test
    public void monthAndYearAlarmsEndTheSubscriptionAndTheTrialAlarmEndsTheTrial() throws Exception {
        AppDriver.grantPermissions();
        BillingProcessor.setTestPurchase(PremiumDialog.SUB_YEARLY, true);
        MainActivity home = AppDriver.home();
        PremiumDialog dialog = homePremiumDialog(home);
        dialog.findViewById(R.id.ll_year).performClick();
        assertTrue(prefs().isPurchased());

        ShadowAlarmManager.ScheduledAlarm year = alarmFor("year");
        assertTrue(year.getTriggerAtMs() > System.currentTimeMillis() + 364 * AlarmManager.INTERVAL_DAY);
        deliver(shadowOf(year.operation).getSavedIntent());
        assertTrue(AppDriver.waitFor(() -> !prefs().isPurchased()));
        assertTrue(prefs().shouldShowAds(home));

        prefs().setPurchased(true);
        prefs().setTrialActive(true);
        Intent trial = new Intent(app, com.raltavio.safegallery.receiver.AlarmReceiver.class).putExtra("requestCode", "Trail");
        deliver(trial);
        assertTrue(AppDriver.waitFor(() -> !prefs().isTrialActive()));
        assertTrue(prefs().isPurchased());
    }

    @Test
    public void welcomeLogsInSharesForTheTrialAndAPlanCancelsThatTrialAlarm() throws Exception {
        AppDriver.grantPermissions();
        MainActivity home = AppDriver.home();
        PremiumDialog dialog = homePremiumDialog(home);

        // The dialog's free-trial line leads to the welcome screen.
        dialog.findViewById(R.id.tv_trial).performClick();
        WelcomeActivity welcome = (WelcomeActivity) AppDriver.next(home, Duration.ZERO);

        // Facebook login, as the stand-in's user answers it.
        AccessToken token = new AccessToken("42");
        LoginManager.setTestResult(new LoginResult(token));
        GraphRequest.setTestProfile(new JSONObject().put("id", "42").put("name", "Asha Rao").put("email", "asha@example.org"));
        welcome.findViewById(R.id.loginButton).performClick();
        AppDriver.waitFor(() -> true);
        assertFalse(prefs().getFbName().isEmpty());
        // The next visit to the welcome screen shows the share prompt.
        welcome.finish();
        welcome = (WelcomeActivity) AppDriver.start(new Intent(app, WelcomeActivity.class));
        TextView prompt = welcome.findViewById(R.id.txtmsg);
        assertEquals(app.getString(R.string.shareFb), prompt.getText().toString());

        // The prompt shares; the share screen reports a post.
        prompt.performClick();
        Intent share = shadowOf(welcome).getNextStartedActivityForResult().intent;
        assertEquals(ShareDialog.ACTION_SHARE, share.getAction());
        shadowOf(welcome).receiveResult(share, Activity.RESULT_OK, new Intent().putExtra("postId", "p1"));
        AppDriver.waitFor(() -> true);
        assertTrue(prefs().isTrialActive());
        assertTrue(prefs().isShared());
        assertNotNull(((AppCompatActivity) welcome).getSupportFragmentManager().findFragmentByTag("Reward Dialog"));
        assertNotNull(alarmFor("Trail"));

        // After the share the prompt leads to the plans; choosing one ends the trial alarm it set.
        prompt.performClick();
        BillingActivity billing = (BillingActivity) AppDriver.next(welcome, Duration.ZERO);
        assertTrue(welcome.isFinishing());
        ViewPager plans = billing.findViewById(R.id.pager);
        assertEquals(3, plans.getAdapter().getCount());
        plans.getChildAt(0).findViewById(R.id.btnsub).performClick();
        AppDriver.waitFor(() -> true);
        assertNull(alarmFor("Trail"));
        assertFalse(prefs().isPurchased());
    }
}
