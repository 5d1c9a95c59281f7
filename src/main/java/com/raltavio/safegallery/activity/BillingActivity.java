/*
 * Shows three purchase plans in a swipeable pager with a row of dots and plan labels above it, and
 * drives in-app billing for them. Tapping a plan's button stores the plan name in selectedPlan,
 * cancels alarms left by an earlier plan or trial, and starts the store flow. onProductPurchased
 * then reads selectedPlan to set preference flags and schedule an expiry alarm aimed at
 * AlarmReceiver. onBillingInitialized swaps the default price texts for store prices, which pages
 * read when they are built. A Facebook share can grant a trial with its own alarm, and results
 * from both the share and billing flows come back through onActivityResult.
 */
package com.raltavio.safegallery.activity;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.receiver.AlarmReceiver;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.widget.RewardDialog;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class BillingActivity extends AppCompatActivity
        implements BillingProcessor.IBillingHandler {

    /**
     * Sets the number of dots, labels and pager pages, so planNames and planPrices must hold at
     * least this many entries.
     */
    private int planCount = 3;
    private ShareDialog shareDialog;
    private CallbackManager callbackManager;
    /**
     * These names are shown as labels and page titles, and are also the keys onProductPurchased
     * compares case-insensitively, so renaming one changes which branch a purchase takes.
     */
    private String[] planNames = {"Monthly", "yearly", "Lifetime"};
    /**
     * Defaults shown until onBillingInitialized overwrites them with store prices; the index
     * matches the pager position.
     */
    private String[] planPrices = {"100 Rs", "999 Rs", "9999 Rs"};
    private LinearLayout tabLayout;
    private ViewPager pager;
    /**
     * Set by a subscribe button's click handler just before the store flow starts, and read later
     * in onProductPurchased to decide which flags and alarm apply.
     */
    String selectedPlan;
    Context context;

    boolean trialAvailable = true;

    private AppPreferences prefs;
    private BillingProcessor billingProcessor;

    /**
     * Rebuilds the indicator from scratch on each page change: one row of dots joined by white
     * connector lines, then one row of plan labels. removeAllViews comes first, because otherwise
     * every call would stack two more rows under the old ones.
     */
    private void addBottomDots(int currentPage) {
        final ImageView[] dots = new ImageView[planCount];
        TextView[] planTypes = new TextView[planCount];
        tabLayout.removeAllViews();

        LinearLayout icRow = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        icRow.setLayoutParams(layoutParams);
        icRow.setOrientation(LinearLayout.HORIZONTAL);
        this.tabLayout.addView(icRow);
        // With planCount 3, the icon row ends up as dot, line, dot, line, dot, which is five
        // children; the weighted lines stretch to fill the space between the dots.
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(BillingActivity.this);
            dots[i].setMaxWidth(50);
            dots[i].setMaxHeight(50);
            // The outer padding on the first and last dot only insets the row ends; middle dots
            // get no padding.
            if (i == 0) {
                dots[i].setPadding(20, 0, 0, 10);
            }
            if (i == dots.length - 1) {
                dots[i].setPadding(0, 0, 20, 10);
            }
            LinearLayout.LayoutParams layoutParamss = new LinearLayout.LayoutParams(-2, -2);
            dots[i].setLayoutParams(layoutParamss);
            // For example, currentPage 1 gives dots[1] the checked drawable and dots 0 and 2 the
            // unchecked one.
            if (i == currentPage) {
                dots[i].setImageResource(R.drawable.ic_wiz_check);
            } else {
                dots[i].setImageResource(R.drawable.ic_uncheck_wizard);
            }
            final int scrollTo = i;
            // Clicking a dot moves the pager, and that fires onPageSelected, which calls this
            // method again to redraw the selection.
            dots[i].setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    pager.setCurrentItem(scrollTo);
                }
            });
            icRow.addView(dots[i]);
            View inview = new View(BillingActivity.this);
            LinearLayout.LayoutParams layViewParams = new LinearLayout.LayoutParams(-1, 2, 1.0f);
            layViewParams.gravity = 17;
            inview.setLayoutParams(layViewParams);
            inview.setBackgroundColor(-1);
            // No connector is added after the last dot, so the row doesn't end in a dangling line.
            if (i != dots.length - 1) {
                icRow.addView(inview);
            }
        }
        LinearLayout planRow = new LinearLayout(getApplicationContext());
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        planRow.setLayoutParams(layoutParams2);
        planRow.setOrientation(LinearLayout.HORIZONTAL);
        this.tabLayout.addView(planRow);
        // The loop reads only as many gravity entries as there are labels.
        int[] gravity = {Gravity.START, Gravity.CENTER, Gravity.START, Gravity.END};
        for (int i2 = 0; i2 < planTypes.length; i2++) {
            planTypes[i2] = new TextView(BillingActivity.this);
            // Each label gets weight 1, so the labels split the row width equally.
            LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(-1, -1, 1.0f);
            planTypes[i2].setLayoutParams(tvParams);
            planTypes[i2].setText(this.planNames[i2]);
            planTypes[i2].setGravity(gravity[i2]);
            planTypes[i2].setTextColor(-1);
            if (i2 == 0) {
                planTypes[i2].setPadding(20, 0, 0, 0);
            }
            if (i2 == 2) {
                planTypes[i2].setPadding(60, 0, 0, 0);
            }
            planRow.addView(planTypes[i2]);
        }
        Logger.logMessage("addBottomDots", "===>>>>");
    }


    /**
     * A PendingIntent matches the one built in scheduleTrialAlarm because it has the same receiver
     * component and request code 19; extras are not part of that match, so cancel removes the
     * pending trial alarm.
     */
    private void cancelTrialAlarm() {
        Intent receiverIntent = new Intent(BillingActivity.this, AlarmReceiver.class);
        receiverIntent.putExtra("requestCode", "Trail");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BillingActivity.this, 19, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Matches scheduleMonthlyAlarm by request code 29 and the AlarmReceiver target, so it cancels
     * the pending monthly expiry.
     */
    private void cancelMonthlyAlarm() {
        Intent receiverIntent = new Intent(BillingActivity.this, AlarmReceiver.class);
        receiverIntent.putExtra("requestCode", "Month");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BillingActivity.this, 29, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    private void cancelYearlyAlarm() {
        Intent receiverIntent = new Intent(BillingActivity.this, AlarmReceiver.class);
        receiverIntent.putExtra("requestCode", "year");
        // same request code as scheduleYearlyAlarm, so the scheduled alarm is matched
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BillingActivity.this, 20, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(pendingIntent);
        }
    }

    /**
     * Calling set again with an equal PendingIntent replaces any earlier trial alarm instead of
     * adding a second one, and FLAG_UPDATE_CURRENT refreshes its extras.
     */
    private void scheduleTrialAlarm() {
        Intent i = new Intent(BillingActivity.this, AlarmReceiver.class);
        i.putExtra("requestCode", "Trail");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BillingActivity.this, 19, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager == null) return;
        // one week from now
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 604800000L, pendingIntent);
    }

    /**
     * Used only after a monthly purchase succeeds; cancelMonthlyAlarm removes this alarm when the
     * user moves to another plan.
     */
    private void scheduleMonthlyAlarm() {
        Intent i = new Intent(BillingActivity.this, AlarmReceiver.class);
        i.putExtra("requestCode", "Month");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BillingActivity.this, 29, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager == null) return;
        // 30 days from now
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 2592000000L, pendingIntent);
    }

    /**
     * Request code 20 ties this alarm to cancelYearlyAlarm; it must stay different from 19 and 29
     * so that the three alarms can coexist.
     */
    private void scheduleYearlyAlarm() {
        Intent i = new Intent(BillingActivity.this, AlarmReceiver.class);
        i.putExtra("requestCode", "year");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(BillingActivity.this, 20, i, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager == null) return;
        // 365 days from now
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 31536000000L, pendingIntent);
    }

    /**
     * The plan is chosen from selectedPlan, not from productId, so the click handler must set
     * selectedPlan before the purchase starts. All three plans turn off call replay and mark the
     * user as purchased; only Monthly and yearly schedule an expiry alarm, and only Lifetime sets
     * the lifetime flag.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        if (selectedPlan.equalsIgnoreCase("Lifetime")) {
            prefs.setLifetime(true);
            prefs.setCallReplayEnabled(false);
        }
        prefs.setPurchased(true);

        if (selectedPlan.equalsIgnoreCase("Monthly")) {
            scheduleMonthlyAlarm();
            prefs.setCallReplayEnabled(false);
        }
        if (selectedPlan.equalsIgnoreCase("yearly")) {
            scheduleYearlyAlarm();
            prefs.setCallReplayEnabled(false);
        }


        // The log line below reads the purchase data from details, so details must carry
        // purchaseInfo.
        Toast.makeText(this, "Pro Activited", Toast.LENGTH_LONG).show();
        Log.e("Pro Activate", details.purchaseInfo + " " + details.purchaseInfo.purchaseData.productId + " " + details.purchaseInfo.purchaseData.purchaseTime + " " + details.purchaseInfo.purchaseData.orderId + " " + details.purchaseInfo.purchaseData.purchaseToken);
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        Toast.makeText(this, "Fail", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    /**
     * Billing is ready: the store prices replace the default price texts. planNames keeps the
     * plan keys that onProductPurchased matches. The store may list nothing (null).
     */
    @Override
    public void onBillingInitialized() {
        // The order of this list determines which returned entry is priced as index 0 (monthly)
        // and which as index 1 (yearly).
        ArrayList<String> slist = new ArrayList<>();
        slist.add("pro_10_monthly_new");
        slist.add("sub_yearly_100");

        List<SkuDetails> skuDetails = billingProcessor.getSubscriptionListingDetails(slist);
        SkuDetails skuinapp = billingProcessor.getPurchaseListingDetails("mng_999");

        // Both indices are read, so nothing is replaced unless at least two details come back;
        // with only one entry, both defaults stay. For example, an entry with priceValue 1.99 and
        // currency USD becomes the text "1.99 USD".
        if (skuDetails != null && skuDetails.size() > 1) {
            planPrices[0] = skuDetails.get(0).priceValue + " " + skuDetails.get(0).currency;
            planPrices[1] = skuDetails.get(1).priceValue + " " + skuDetails.get(1).currency;
        }
        if (skuinapp != null) {
            planPrices[2] = skuinapp.priceValue + " " + skuinapp.currency;
        }
    }

    /**
     * The billing processor gets the result first, and a result it handles stops here. Results it
     * doesn't handle go to super and then to the Facebook callback manager, which is how the share
     * callback registered in onCreate gets its success or error.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 210 || billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        this.callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds each plan page from layout_billdetail. The text and button fields always point to the
     * views of the page instantiated most recently, because every call overwrites them.
     */
    public class BillingPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater;
        TextView typeText, priceText, percentText, expireDateText;
        AppCompatButton subscribeButton;

        @SuppressLint("RestrictedApi")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Uses the activity as its context, so the inflated views pick up the theme set in
            // onCreate.
            this.inflater = LayoutInflater.from(BillingActivity.this);
            View view = this.inflater.inflate(R.layout.layout_billdetail, container, false);
            subscribeButton = (AppCompatButton) view.findViewById(R.id.btnsub);

            ImageView img1 = (ImageView) view.findViewById(R.id.img1);
            ImageView img2 = (ImageView) view.findViewById(R.id.img2);
            ImageView img3 = (ImageView) view.findViewById(R.id.img3);
            ImageView img4 = (ImageView) view.findViewById(R.id.img4);

            CardView rl = (CardView) view.findViewById(R.id.main);

            percentText = view.findViewById(R.id.txtper);
            typeText = view.findViewById(R.id.txttype);
            priceText = view.findViewById(R.id.txtprice);
            expireDateText = view.findViewById(R.id.txtexpiredate);

            // When the flag is set, a page shows its plan name, a "per" line and the price
            // currently held in planPrices[position], so a page built after onBillingInitialized
            // shows store prices.
            if (trialAvailable) {
                typeText.setText(planNames[position]);
                percentText.setText("per " + planNames[position]);
                priceText.setText(planPrices[position]);
                subscribeButton.setText("Trial");

                // The monthly page checks the store for an active subscription. If there is one,
                // the button is disabled and greyed, and the expiry text shows the raw
                // purchaseTime value.
                if (position == 0) { // monthly
                    subscribeButton.setText(context.getResources().getString(R.string.subscription));
                    if (billingProcessor.isSubscribed("pro_10_monthly_new")) {
                        subscribeButton.setEnabled(false);
                        subscribeButton.setText(getString(R.string.subscription));
                        TransactionDetails transactionDetails = billingProcessor.getSubscriptionTransactionDetails("pro_10_monthly_new");
                        if (transactionDetails != null) {
                            expireDateText.setVisibility(View.VISIBLE);
                            expireDateText.setText(String.valueOf(transactionDetails.purchaseInfo.purchaseData.purchaseTime));
                        }
                        subscribeButton.setSupportBackgroundTintList(new ColorStateList(
                                new int[][]{
                                        new int[0]
                                },
                                new int[]{
                                        Color.parseColor("#666666")
                                }
                        ));
                    }

                    // Network connectivity is checked before anything changes. A running trial
                    // alarm is cancelled so that it won't fire after the paid plan starts, and
                    // selectedPlan is set before subscribe so that onProductPurchased can read it.
                    subscribeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (ImageFileUtils.isNetworkConnected(BillingActivity.this)) {
                                if (prefs.isTrialActive()) {
                                    cancelTrialAlarm();
                                }
                                selectedPlan = planNames[position];
                                billingProcessor.subscribe(BillingActivity.this, "pro_10_monthly_new");
                            } else {
                                Toast.makeText(BillingActivity.this, getString(R.string.tost_no_internet), Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                }
                // Moving to yearly first consumes an active monthly purchase, cancels its alarm
                // and clears the purchased flag. onProductPurchased then sets the flag again once
                // the new purchase succeeds.
                if (position == 1) { // yearly
                    subscribeButton.setText(context.getResources().getString(R.string.subscription));
                    subscribeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (ImageFileUtils.isNetworkConnected(BillingActivity.this)) {
                                if (billingProcessor.isSubscribed("pro_10_monthly_new")) {
                                    billingProcessor.consumePurchase("pro_10_monthly_new");
                                    cancelMonthlyAlarm();
                                    prefs.setPurchased(false);
                                }
                                if (prefs.isTrialActive()) {
                                    cancelTrialAlarm();
                                }

                                selectedPlan = planNames[position];
                                billingProcessor.purchase(BillingActivity.this, "sub_yearly_100");
                            } else {
                                Toast.makeText(BillingActivity.this, getString(R.string.tost_no_internet), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }

                // Lifetime clears both the monthly and the yearly purchase along with their
                // alarms, and then the trial alarm, so no expiry alarm stays pending for a
                // purchase that has no end.
                if (position == 2) { // Lifetime
                    subscribeButton.setText(context.getResources().getString(R.string.subscription));
                    subscribeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            if (ImageFileUtils.isNetworkConnected(BillingActivity.this)) {
                                if (billingProcessor.isSubscribed("pro_10_monthly_new")) {
                                    billingProcessor.consumePurchase("pro_10_monthly_new");
                                    cancelMonthlyAlarm();
                                    prefs.setPurchased(false);
                                }
                                if (billingProcessor.isSubscribed("sub_yearly_100")) {
                                    billingProcessor.consumePurchase("sub_yearly_100");
                                    cancelYearlyAlarm();
                                    prefs.setPurchased(false);
                                }
                                if (prefs.isTrialActive()) {
                                    cancelTrialAlarm();
                                }
                                selectedPlan = planNames[position];
                                billingProcessor.purchase(BillingActivity.this, "mng_999");
                            } else {
                                Toast.makeText(BillingActivity.this, getString(R.string.tost_no_internet), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }

            // The page view is added to the container and returned as the page key itself, which
            // isViewFromObject relies on.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            // Works by identity, because instantiateItem returns the page view as its key object.
            return v == obj;
        }


        @Override
        public int getCount() {
            return BillingActivity.this.planCount;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The order of steps matters here. Preferences must exist before setTheme, and the theme must
     * be set before setContentView inflates any views. The billing processor and context must be
     * ready before the pager adapter builds pages, because instantiateItem queries both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(1);
        getWindow().setFlags(1024, 1024);
        context = this;
        prefs = new AppPreferences(context);
        setTheme(prefs.getAppTheme());
        setContentView((int) R.layout.activity_billing);
        // This activity is passed as the handler, so the store's callbacks arrive in the
        // IBillingHandler methods above.
        billingProcessor = BillingProcessor.newBillingProcessor(this, "YOUR_LICENSE_KEY", this);

        billingProcessor.initialize();
        // Created before the share callback is registered and before onActivityResult can forward
        // any results to it.
        callbackManager = CallbackManager.Factory.create();
        this.tabLayout = (LinearLayout) findViewById(R.id.tabLayout);
        this.pager = (ViewPager) findViewById(R.id.pager);

        CardView cardView = (CardView) findViewById(R.id.card);

        final ProgressBar pgb = (ProgressBar) findViewById(R.id.pbHeaderProgress);
        ImageView close = findViewById(R.id.imgclose);

        // The share reward is registered only when a Facebook name is stored and no share has been
        // recorded yet.
        if (!ImageFileUtils.isNullOrEmpty(prefs.getFbName()) && !prefs.isShared()) {
            shareDialog = new ShareDialog(this);
            shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
                public void onCancel() {

                }


                public void onError(FacebookException error) {
                    error.printStackTrace();
                }

                public void onSuccess(Sharer.Result result) {
                    Toast.makeText(getApplicationContext(), "Application Shared To Facebook", Toast.LENGTH_LONG).show();
                    // Checked again here so that a repeated success can't grant the trial twice or
                    // reschedule its alarm.
                    if (!prefs.isShared()) {
                        prefs.setTrialActive(true);
                        prefs.setShared(true);
                        RewardDialog dialog = new RewardDialog();
                        dialog.show(getSupportFragmentManager(), "Reward Dialog");
                        scheduleTrialAlarm();
                    }
                }
            });
        }

        // Draws the indicator for page 0, which matches the pager's starting page, before any page
        // change has fired.
        addBottomDots(0);

        BillingPagerAdapter myPagerAdapter = new BillingPagerAdapter();
        pager.setAdapter(myPagerAdapter);


        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                addBottomDots(position);
            }
        });
    }
}
