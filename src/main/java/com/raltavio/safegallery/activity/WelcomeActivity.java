/*
 * Runs a Facebook login and share screen that stores the logged-in profile in AppPreferences and
 * grants a one-time reward for sharing the app's store link. Login and share results both arrive
 * through one CallbackManager, which onActivityResult feeds. The login callback stores the name,
 * email and a picture URL. The share callback records the share, activates the trial, shows
 * RewardDialog and schedules an alarm. An AccessTokenTracker watches for logout, then clears the
 * stored profile and closes the screen. The prompt text acts as a button: it opens the share
 * dialog until a share succeeds, and opens BillingActivity after that.
 */
package com.raltavio.safegallery.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.receiver.AlarmReceiver;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.ImageFileUtils;
import com.raltavio.safegallery.widget.RewardDialog;
import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public class WelcomeActivity extends AppCompatActivity {
    /**
     * One CallbackManager serves both the login button and the share dialog, and it only
     * dispatches results that onActivityResult hands to it.
     */
    private CallbackManager callbackManager;
    /**
     * Filled from the Graph response in the login callback and used there only to build the stored
     * values.
     */
    private String userName, userEmail, userId;
    private AppPreferences prefs;
    Context context;
    private TextView messageView, nameView;
    private ShareDialog shareDialog;

    /**
     * Blanks the stored name and picture and resets the shared flag, so a later login sees the
     * share prompt again and can earn the reward again; then closes the screen through
     * onBackPressed. Does nothing while prefs is null, that is, before onCreate has run.
     */
    private void clearSession() {
        if (prefs != null) {
            prefs.setFbName("");
            prefs.setFbPic("");
            prefs.setShared(false);
            onBackPressed();
        }
    }

    /**
     * Request code 19 and FLAG_UPDATE_CURRENT give the same PendingIntent on every call, the one
     * BillingActivity and PremiumDialog schedule and cancel. Scheduling again therefore replaces
     * the pending alarm instead of adding a second one.
     */
    private void scheduleRewardAlarm() {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.putExtra("requestCode", "Trail");
        // The request code must stay 19 so this call yields the same PendingIntent that the
        // Javadoc describes.
        int rcode = 19;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, rcode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // If the alarm service is unavailable, the reward still stands but no alarm is set.
        if (alarmManager != null) {
            // The delay is 1000 × 60 × 60 × 24 × 7 = 604,800,000 ms from now; RTC_WAKEUP counts in
            // wall-clock time and wakes the device when it fires.
            alarmManager.set(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + 1000L * 60 * 60 * 24 * 7, /*Alarm: 7 days*/
                    pendingIntent);
        }
    }

    private AccessTokenTracker accessTokenTracker;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the login and the share callbacks are registered on callbackManager, so without
        // this forwarding neither of them would ever run.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back just finishes; clearSession relies on this to close the screen after logout.
        finish();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefs = new AppPreferences(context);
        // The theme is applied before setContentView so the inflated views take its attributes.
        setTheme(prefs.getAppTheme());
        setContentView(R.layout.activity_welcome);
        messageView = findViewById(R.id.txtmsg);
        nameView = findViewById(R.id.txtname);
        printKeyHash();
        shareDialog = new ShareDialog(this);
        callbackManager = CallbackManager.Factory.create();
        // A null current token means the user logged out, so the prompt and the name are hidden
        // and the stored session is cleared.
        accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
                if (currentAccessToken == null) { //User logged out
                    Log.e("Facebook", "onLogout Catched");
                    messageView.setVisibility(View.INVISIBLE);
                    nameView.setText("");
                    clearSession();
                }
            }
        };

        // With a stored name the user counts as logged in: the name is shown, and the share prompt
        // appears only while no share has been recorded.
        if (!ImageFileUtils.isNullOrEmpty(prefs.getFbName())) {
            nameView.setText(prefs.getFbName());
            if (!prefs.isShared()) {
                messageView.setVisibility(View.VISIBLE);
                messageView.setText(getText(R.string.shareFb));
            }
        }

        messageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Before the reward is granted, the prompt shares the app; its result comes back
                // through onActivityResult to the share callback below.
                if (!prefs.isShared()) {
                    shareDialog.show(new ShareLinkContent.Builder().setContentUrl(Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + getPackageName())).build());
                    return;
                }
                // Once a share is recorded, the prompt leads to BillingActivity and this screen
                // finishes behind it.
                startActivity(new Intent(WelcomeActivity.this, BillingActivity.class));
                onBackPressed();
            }
        });

        LoginButton loginButton = findViewById(R.id.loginButton);
        // Email is requested along with the public profile so the Graph request below can return
        // the email field.
        loginButton.setReadPermissions(Arrays.asList("public_profile", "email"));
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) { // handle success
                // The /me request runs asynchronously after login succeeds; its callback writes to
                // prefs but does not update nameView, so the stored name shows the next time this
                // screen is created.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            //call back object
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                // A null object means the request failed, and nothing is stored.
                                if (object == null) {
                                    return;
                                }
                                try {
                                    // optString gives an empty string when the account returns no
                                    // email, so the name, id and picture are still stored.
                                    userEmail = object.optString("email");
                                    // get throws JSONException when id or name is absent; that
                                    // skips every prefs write, and the email read above is
                                    // dropped.
                                    userId = (String) object.get("id");
                                    userName = (String) object.get("name");

                                    prefs.setFbName(userName);
                                    prefs.setFbName2(userEmail);
                                    // The picture URL is built from the user id, not taken from
                                    // the requested picture field; for id 123 the stored value
                                    // ends in /123/picture?type=large.
                                    prefs.setFbPic("https://graph.facebook.com/" + userId + "/picture?type=large");
                                    Log.e("LoginActivity", userEmail + " " + "https://graph.facebook.com/" + userId + "/picture?type=large");

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,picture.width(120).height(120)");
                request.setParameters(parameters);
                request.executeAsync();
                // The toast shows the user id of the new token, since the name is still being
                // fetched.
                Toast.makeText(getApplicationContext(), loginResult.getAccessToken().getUserId(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), R.string.com_facebook_loginview_cancel_action, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException exception) {
                Toast.makeText(getApplicationContext(), exception.getMessage(), Toast.LENGTH_SHORT).show();
                Log.e("facebook_error", "error " + exception.getMessage());

            }

        });


        // From here on, logout events reach the tracker until onDestroy stops it.
        accessTokenTracker.startTracking();
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onError(FacebookException exception) {
                exception.printStackTrace();
            }

            @Override
            public void onSuccess(Sharer.Result result) {
                // The isShared check makes the reward one-time: another successful share while the
                // flag is set does nothing, until clearSession resets it.
                if (!prefs.isShared()) {
                    Toast toast1 = Toast.makeText(getApplicationContext(), "Application Shared To Facebook", Toast.LENGTH_LONG);
                    toast1.show();
                    prefs.setTrialActive(true);
                    prefs.setShared(true);
                    //Show reward dialog
                    RewardDialog rewardDialog = new RewardDialog();
                    rewardDialog.show(getSupportFragmentManager(), "Reward Dialog");
                    // Runs after the flags are written; any pending alarm is replaced, as
                    // scheduleRewardAlarm's comment explains.
                    scheduleRewardAlarm();
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (accessTokenTracker != null) {
            // Stopping the tracker keeps it from calling clearSession on a destroyed activity.
            accessTokenTracker.stopTracking();
        }
    }

    /**
     * Logs a Base64 SHA digest of each signing certificate of the package named below, under the
     * tag "KeyHash:". "SHA" is the JCA name for SHA-1. If that package is not installed,
     * NameNotFoundException is caught and nothing is logged.
     */
    public void printKeyHash() {
        try {

            PackageInfo info = getPackageManager().getPackageInfo("com.raltavio.callrecord", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

}
