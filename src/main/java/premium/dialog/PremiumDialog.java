/*
 * Shows a full-screen premium offer with a swipeable feature banner and three plan buttons, sells
 * the plans through an in-app billing processor, and records the outcome in AppPreferences.
 * onCreate builds the views, creates the shared billingClient and wires the click handlers. The
 * processor later calls back into onBillingInitialized for prices, onProductPurchased after a sale
 * and onPurchaseHistoryRestored for earlier sales. The tapped button stores selectedPlan before
 * the store flow starts, and the purchase callback reads it to pick flags and an expiry alarm.
 * Plan expiry is tracked with AlarmManager broadcasts to AlarmReceiver, and a Facebook share can
 * grant a seven-day trial.
 */
package premium.dialog;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.activity.WelcomeActivity;
import com.raltavio.safegallery.activity.splashActivity;
import com.raltavio.safegallery.receiver.AlarmReceiver;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class PremiumDialog extends Dialog implements BillingProcessor.IBillingHandler {

    ImageView closeButton;
    /**
     * Product IDs sent to the billing processor; PRO_10 and SUB_YEARLY go through subscribe, while
     * MANAGE_999 goes through purchase as a one-time product.
     */
    public static final String PRO_10 = "pro_10_monthly_new";
    public static final String SUB_YEARLY = "sub_yearly_100";
    public static final String MANAGE_999 = "mng_999";
    private ViewPager pager;
    private BannerAdapter bannerAdapter;
    LinearLayout monthLayout, yearLayout, lifetimeLayout;
    TextView monthPrice, yearPrice, lifetimePrice;
    private AppPreferences prefs;
    Activity activity;
    private CallbackManager callbackManager;
    private ShareDialog shareDialog;
    /**
     * Set by each plan click handler to an entry of planNames and read by onProductPurchased
     * through string equality, so the names compared there must match planNames exactly, including
     * the lowercase "yearly".
     */
    String selectedPlan;
    /**
     * Static, so each onCreate replaces the processor that any other code reading this field sees.
     */
    public static BillingProcessor billingClient;

    /**
     * Index order matters: the handlers pick index 1 for month, 2 for year and 3 for lifetime;
     * index 0 is not assigned by any handler here.
     */
    private String planNames[] = {"Trial", "Monthly", "yearly", "Lifetime"};
    boolean showPlans = true;

    /**
     * Only stores the activity; views, preferences and billing are set up later in onCreate.
     */
    public PremiumDialog(Activity context) {
        super(context);
        String[] mDrawerTitle = {"#2196f3", "#03a9f4", "#00bcd4", "#009688"};
        String[] planPrices = {"Free", "100 Rs", "999 Rs", "9999 Rs"};
        this.activity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        getWindow().setBackgroundDrawableResource(R.color.fab_bg);
        prefs = new AppPreferences(activity);
        // The theme is applied before setContentView so the inflated layout resolves its theme
        // attributes from it.
        getContext().setTheme(prefs.getAppTheme());

        setContentView(R.layout.premium_dialog);

        // initialize starts the billing connection; onBillingInitialized runs later, so the price
        // labels keep their layout text until the store answers.
        billingClient = BillingProcessor.newBillingProcessor(activity, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
        billingClient.initialize();


        // callback manager for Facebook sharing
        callbackManager = CallbackManager.Factory.create();

        // views
        closeButton = (ImageView) findViewById(R.id.iv_close_dialog);
        pager = (ViewPager) findViewById(R.id.pager);

        monthLayout = (LinearLayout) findViewById(R.id.ll_month);
        yearLayout = (LinearLayout) findViewById(R.id.ll_year);
        lifetimeLayout = findViewById(R.id.ll_life_time);

        monthPrice = findViewById(R.id.txtprice_month);
        yearPrice = findViewById(R.id.txtprice_year);
        lifetimePrice = findViewById(R.id.txtprice_life);

        //share on Facebook
        if (!ImageFileUtils.isNullOrEmpty(prefs.getFbName()) && !prefs.isShared()) {
            shareDialog = new ShareDialog(activity);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                // share cancelled
                @Override
                public void onCancel() {

                }

                // share failed
                @Override
                public void onError(FacebookException error) {

                    error.printStackTrace();
                }

                // share succeeded
                @Override
                public void onSuccess(Sharer.Result result) {
                    Toast.makeText(FacebookSdk.getApplicationContext(), "Application Shared To Facebook", Toast.LENGTH_LONG).show();
                    // Re-checked so that a second success callback cannot restart the trial or its
                    // alarm once the share is recorded.
                    if (!prefs.isShared()) {
                        prefs.setTrialActive(true);
                        prefs.setShared(true);
                        // Starts the seven-day trial expiry alarm, after the flags are saved.
                        scheduleTrialAlarm();
                    }
                }
            });
        }
        // Plan buttons get their handlers only when showPlans is true; otherwise tapping them does
        // nothing.
        if (showPlans) {
            billingClient.getSubscriptionTransactionDetails(PRO_10);
            monthLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no network a toast is shown and neither preferences nor alarms are
                    // touched.
                    if (ImageFileUtils.isNetworkConnected(getContext())) {
                        // An existing monthly subscription is cleared first (consumed, its alarm
                        // cancelled, purchased set false) so the new subscription starts from a
                        // clean state.
                        if (billingClient.isSubscribed(PRO_10)) {
                            billingClient.consumePurchase(PRO_10);
                            cancelMonthAlarm();
                            prefs.setPurchased(false);
                        }
                        // The trial alarm is cancelled, but the trial flag itself is left as it
                        // is.
                        if (prefs.isTrialActive()) {
                            cancelTrialAlarm();
                        }

                        // Set before subscribe because onProductPurchased depends on it to
                        // schedule the 30-day alarm.
                        selectedPlan = planNames[1];
                        billingClient.subscribe(activity, PRO_10);

                    } else {
                        Toast.makeText(getContext(), activity.getString(R.string.tost_no_internet), Toast.LENGTH_SHORT).show();
                    }


                }
            });
            yearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ImageFileUtils.isNetworkConnected(getContext())) {
                        if (billingClient.isSubscribed(SUB_YEARLY)) {
                            billingClient.consumePurchase(SUB_YEARLY);
                            cancelYearAlarm();
                            prefs.setPurchased(false);
                        }
                        if (prefs.isTrialActive()) {
                            cancelTrialAlarm();
                        }
                        selectedPlan = planNames[2];
                        billingClient.subscribe(activity, SUB_YEARLY);

                    } else {
                        Toast.makeText(getContext(), activity.getString(R.string.tost_no_internet), Toast.LENGTH_SHORT).show();
                    }


                }
            });
            // Differs from the subscription handlers: there is no expiry alarm to cancel, and the
            // store flow uses purchase instead of subscribe.
            lifetimeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ImageFileUtils.isNetworkConnected(getContext())) {
                        if (billingClient.isSubscribed(MANAGE_999)) {
                            billingClient.consumePurchase(MANAGE_999);
                            prefs.setPurchased(false);
                        }
                        if (prefs.isTrialActive()) {
                            cancelTrialAlarm();
                        }
                        selectedPlan = planNames[3];
                        billingClient.purchase(activity, MANAGE_999);
                    } else {
                        Toast.makeText(getContext(), activity.getString(R.string.tost_no_internet), Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }

        // The free trial (planNames[0]) is earned on the welcome screen: Facebook login, then a share.
        findViewById(R.id.tv_trial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                activity.startActivity(new Intent(activity, WelcomeActivity.class));
            }
        });

        bannerAdapter = new BannerAdapter(activity);
        pager.setAdapter(bannerAdapter);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismiss();

            }
        });

        // ADJUSTING THE DIALOG HEIGHT AND WIDTH
        Display size = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        size.getMetrics(metrics);

        // MATCH_PARENT in both directions makes the dialog fill the screen.
        getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

    }

    /**
     * Rebuilds the same PendingIntent as scheduleTrialAlarm (request code 19, AlarmReceiver
     * target), because AlarmManager.cancel only removes an alarm whose PendingIntent matches;
     * request codes and targets in each schedule/cancel pair must stay in step.
     */
    private void cancelTrialAlarm() {
        Intent intent = new Intent(getContext(), AlarmReceiver.class);
        intent.putExtra("requestCode", "Trail");

        PendingIntent sender = PendingIntent.getBroadcast(getContext(), 19, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);

        // getSystemService may return null, so cancel is skipped rather than throwing.
        if (alarmManager != null) {
            alarmManager.cancel(sender);
        }


    }

    /**
     * Pairs with scheduleMonthAlarm through request code 29.
     */
    private void cancelMonthAlarm() {
        Intent intent = new Intent(getContext(), AlarmReceiver.class);
        intent.putExtra("requestCode", "Month");
        PendingIntent sender = PendingIntent.getBroadcast(getContext(), 29, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(sender);
        }
    }

    /**
     * Pairs with scheduleYearAlarm through request code 20.
     */
    private void cancelYearAlarm() {
        Intent intent = new Intent(getContext(), AlarmReceiver.class);
        intent.putExtra("requestCode", "year");
        PendingIntent sender = PendingIntent.getBroadcast(getContext(), 20, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(sender);
        }
    }

    /**
     * Wakes the device at now plus 7 days: 7 × 86,400,000 ms = 604,800,000 ms; set replaces any
     * pending alarm with a matching PendingIntent, so calling it again restarts the countdown.
     */
    private void scheduleTrialAlarm() {
        Intent intent = new Intent(getContext(), AlarmReceiver.class);
        intent.putExtra("requestCode", "Trail");
        PendingIntent sender = PendingIntent.getBroadcast(getContext(), 19, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 7, sender);
        }
    }

    /**
     * 30 days = 30 × 86,400,000 = 2,592,000,000 ms, counted from the call, not from the store's
     * purchase time.
     */
    private void scheduleMonthAlarm() {
        Intent intent = new Intent(getContext(), AlarmReceiver.class);
        intent.putExtra("requestCode", "Month");
        PendingIntent sender = PendingIntent.getBroadcast(getContext(), 29, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 30, sender);
        }
    }

    /**
     * 365 days = 31,536,000,000 ms; this exceeds the int range but works because INTERVAL_DAY is a
     * long, so the multiplication is done in long.
     */
    private void scheduleYearAlarm() {
        Intent intent = new Intent(getContext(), AlarmReceiver.class);
        intent.putExtra("requestCode", "year");
        PendingIntent sender = PendingIntent.getBroadcast(getContext(), 20, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY * 365, sender);
        }
    }

    /**
     * Feeds the banner pager four pages, one per titles entry. Page 0 inflates a summary layout
     * whose four feature rows jump to pages 0 to 3. Pages 1 to 3 use a shared slide layout filled
     * from the arrays at the same index.
     */
    private class BannerAdapter extends PagerAdapter {
        Context context;
        ImageView bannerImage;
        TextView titleText, secureText;
        private LayoutInflater inflater;
        LinearLayout useFeatureLayout, biggerLayout, spaceLayout, trashLayout;
        /**
         * Indexed by page position; entry 0 of each array is not read, since page 0 uses its own
         * layout.
         */
        public int[] bannerImages = {R.drawable.banner1, R.drawable.banner1, R.drawable.banner2, R.drawable.banner3};
        public String[] titles = {"", "Bigger Private Cloud", "Space Saver", "Trash recovery"};
        public String[] descriptions = {"", "Secure up to 10,000 items.", "Free up space on your phone.", "Get deleted items back."};

        public BannerAdapter(Context context) {
            this.context = context;
        }


        @Override
        public int getCount() {
            // The page count comes from titles, so bannerImages and descriptions need at least as
            // many entries or instantiateItem will index past their end.
            return titles.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches because instantiateItem returns the inflated view itself as the page key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View myImageLayout;
            if (position == 0) {
                myImageLayout = inflater.inflate(R.layout.slide_main_banner_layout, container, false);

                bannerImage = (ImageView) myImageLayout.findViewById(R.id.app_img_banner);
                titleText = (TextView) myImageLayout.findViewById(R.id.tv_private);
                secureText = (TextView) myImageLayout.findViewById(R.id.tv_secure);

                //features
                useFeatureLayout = myImageLayout.findViewById(R.id.ll_use_feature);
                biggerLayout = myImageLayout.findViewById(R.id.ll_use_bigger_function);
                spaceLayout = myImageLayout.findViewById(R.id.ll_use_space_function);
                trashLayout = myImageLayout.findViewById(R.id.ll_use_trash_function);

                // Each feature row moves the outer pager to its page index; this row selects page
                // 0, the summary page itself.
                useFeatureLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        pager.setCurrentItem(0);
                    }
                });

                biggerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(1);
                    }
                });

                spaceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(2);
                    }
                });

                trashLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pager.setCurrentItem(3);
                    }
                });

            } else {
                myImageLayout = inflater.inflate(R.layout.slide_layout, container, false);

                bannerImage = (ImageView) myImageLayout.findViewById(R.id.app_img_banner);
                titleText = (TextView) myImageLayout.findViewById(R.id.tv_private);
                secureText = (TextView) myImageLayout.findViewById(R.id.tv_secure);
                bannerImage.setImageResource(bannerImages[position]);
                titleText.setText(titles[position]);
                secureText.setText(descriptions[position]);
            }
            // The view must be added to the container before it is returned, or the pager has
            // nothing to show for that position.
            container.addView(myImageLayout);

            return myImageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes exactly the view that instantiateItem added, which is the object passed back
            // here.
            container.removeView((View) object);
        }

    }

    // billing error
    @Override
    public void onBillingError(int i, Throwable throwable) {
        // Any error code shows the same toast; neither argument is read.
        Toast.makeText(getContext(), "Fail", Toast.LENGTH_LONG).show();
    }

    // purchase completed
    @Override
    public void onProductPurchased(String s, TransactionDetails purchase) {
        // Branches on selectedPlan, not on the product ID s. Every path sets purchased to true;
        // monthly and yearly also start their expiry alarm, and lifetime sets the lifetime flag
        // without any alarm.
        if ("Lifetime".equals(selectedPlan)) {
            prefs.setLifetime(true);
            prefs.setCallReplayEnabled(false);
        }
        prefs.setPurchased(true);

        if ("Monthly".equals(selectedPlan)) {
            scheduleMonthAlarm();
            prefs.setCallReplayEnabled(false);
        }
        if ("yearly".equals(selectedPlan)) {
            scheduleYearAlarm();
            prefs.setCallReplayEnabled(false);
        }


        Toast.makeText(getContext(), "Pro Activited", Toast.LENGTH_LONG).show();
        // Logs the product ID, purchase time, order ID and token at error level.
        Log.e("Pro Activate", purchase.purchaseInfo + " " + purchase.purchaseInfo.purchaseData.productId + " " + purchase.purchaseInfo.purchaseData.purchaseTime + " " + purchase.purchaseInfo.purchaseData.orderId + " " + purchase.purchaseInfo.purchaseData.purchaseToken);
        // Finishes the hosting activity and restarts the app at splashActivity so the app restarts
        // with the saved purchase flags.
        activity.finish();
        activity.startActivity(new Intent(activity, splashActivity.class));
    }

    // restores earlier purchases
    @Override
    public void onPurchaseHistoryRestored() {
        // Asks the processor for each product's stored transaction; a transaction with a non-empty
        // purchase token counts as owned.
        TransactionDetails lifetimePurchase = billingClient.getPurchaseTransactionDetails(MANAGE_999);
        TransactionDetails yearPurchase = billingClient.getPurchaseTransactionDetails(SUB_YEARLY);
        TransactionDetails monthPurchase = billingClient.getPurchaseTransactionDetails(PRO_10);
        // Each owned product sets purchased to true independently. No branch sets it to false, so
        // a restore with nothing owned leaves the flags unchanged.
        if (lifetimePurchase != null && !TextUtils.isEmpty(lifetimePurchase.purchaseInfo.purchaseData.purchaseToken)) {
            prefs.setLifetime(true);
            prefs.setCallReplayEnabled(false);
            prefs.setPurchased(true);
        }

        if (yearPurchase != null && !TextUtils.isEmpty(yearPurchase.purchaseInfo.purchaseData.purchaseToken)) {
            // A restored subscription gets a fresh full-length alarm counted from now; for
            // example, a monthly plan restored today expires 30 days from today, whatever its
            // original start date.
            scheduleYearAlarm();
            prefs.setCallReplayEnabled(false);
            prefs.setPurchased(true);
        }
        if (monthPurchase != null && !TextUtils.isEmpty(monthPurchase.purchaseInfo.purchaseData.purchaseToken)) {
            scheduleMonthAlarm();
            prefs.setCallReplayEnabled(false);
            prefs.setPurchased(true);
        }
    }

    // billing ready: shows the store prices (the store may list nothing: null)
    @Override
    public void onBillingInitialized() {
        // Both subscription IDs are requested in one list, and the results are read by index:
        // entry 0 goes to the monthly label and entry 1 to the yearly label.
        ArrayList<String> monthly = new ArrayList<>();
        monthly.add(PremiumDialog.PRO_10);
        monthly.add(PremiumDialog.SUB_YEARLY);
        List<SkuDetails> prices = billingClient.getSubscriptionListingDetails(monthly);
        SkuDetails lifeTime = billingClient.getPurchaseListingDetails(MANAGE_999);
        // Needs at least two entries; with null or fewer entries both subscription labels keep
        // their layout text.
        if (prices != null && prices.size() > 1) {
            monthPrice.setText(prices.get(0).priceValue + " " + prices.get(0).currency);
            yearPrice.setText(prices.get(1).priceValue + " " + prices.get(1).currency);
        }
        // The lifetime price is fetched separately as a one-time product and shown only when the
        // store lists it.
        if (lifeTime != null) {
            lifetimePrice.setText(lifeTime.priceValue + " " + lifeTime.currency);
        }

    }

}
