/*
 * Runs a four-digit PIN change on a custom keypad, tracked by the stage field: stage 0 checks the
 * entry against the stored PIN, stage 1 takes the new PIN, and stage 2 takes it again and stores
 * it only when both entries match. onCreate applies the saved theme, inflates the layout and binds
 * the views before setupInitialState, which tints the keypad and boxes and reads the stored PIN.
 * Each key press goes to onClickKeyPad, which fills the next empty box and acts once the fourth is
 * filled, while onDeleteTxt empties the last filled box. The isForgot extra starts the flow at
 * stage 1, which skips the current-PIN check.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.utils.Logger;
import com.raltavio.safegallery.vectormaster.VectorMasterView;
import com.raltavio.safegallery.widget.MyTextView;

public class ChangePasswordActivity extends AppCompatActivity {

    Context context;
    AppPreferences passwordPrefs;

    /**
     * Box tints built in applyThemeColors: the filled tint uses the accent color and is applied by
     * onClickKeyPad, and the blank tint uses the dark primary color and is applied to every box at
     * start.
     */
    ColorStateList filledPassTint;
    ColorStateList blankPassTint;


    int primaryColor, primaryDarkColor;
    int accentColor;

    /**
     * password holds the new PIN typed at stage 1, confirmPassword holds the latest complete
     * four-digit entry at any stage, and savedPassword holds the stored PIN read in
     * setupInitialState for the stage 0 check.
     */
    String password = "";
    String confirmPassword = "";
    String savedPassword = "";
    /**
     * Chooses the branch in onClickOk: true stores the entry as the new PIN, and false compares
     * the entry with it.
     */
    boolean awaitingConfirm = false;

    //---Lock widgets
    MyTextView et_pass1;
    MyTextView et_pass2;
    MyTextView et_pass3;
    MyTextView et_pass4;
    MyTextView tv_label;
    LinearLayout ll_pass_txt;
    ImageView tv_ok;
    ImageView iv_pass_bg;
    VectorMasterView vmv_pass_set;
    RelativeLayout rl_main_pass_set;
    LinearLayout ll_with_ok;
    RelativeLayout rl_pass_bg;
    LinearLayout ll_keypad_bg;

    ImageView iv_back;

    MyTextView tv_forgot_pass;
    MyTextView tv_submit;

    ImageView iv_drop_down;
    ImageView iv_back_qus;
    public boolean isForgot = false;
    /**
     * Step of the change flow: 0 verifies the current PIN, 1 takes the new PIN and 2 confirms it.
     * onClickKeyPad moves it up by one after each successful step and leaves it unchanged on a
     * mismatch.
     */
    int stage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        passwordPrefs = new AppPreferences(context);

        // The theme must be set before setContentView so that the inflated views, and the theme
        // attributes read in applyThemeColors, use the saved theme.
        setTheme(passwordPrefs.getAppTheme());

        setContentView(R.layout.activity_password);
        // Fills the view fields and click handlers through ChangePasswordActivity_ViewBinding. It
        // must run before setupInitialState, which reads those fields.
        ButterKnife.bind(this);

        isForgot = getIntent().getBooleanExtra("isForgot", false);

        setupInitialState();


    }

    private void setupInitialState() {
        applyThemeColors();

        savedPassword = passwordPrefs.getSavedPassword();

        // Forgot-password mode starts at stage 1 with the new-PIN prompt, so the stored PIN is
        // never checked.
        if (isForgot) {
            stage = 1;
            tv_label.setTextColor(context.getResources().getColor(R.color.pass_normal_lable));
            tv_label.setText("Enter New password");
        }


    }

    /**
     * Puts every box in ll_pass_txt back to scale 1 on both axes. Each child is cast to
     * MyTextView, so the row must hold only those views.
     */
    private void resetDotScales() {
        // Reset the scale of all password dots
        for (int i = 0; i < ll_pass_txt.getChildCount(); i++) {
            TextView tv = (MyTextView) ll_pass_txt.getChildAt(i);
            tv.setScaleX(1.0f);
            tv.setScaleY(1.0f);
        }

    }

    public void onClickBack() {
        finish();
    }

    public void onClickForgotPass() {
        // Finishing after starting the forgot screen keeps this screen off the back stack.
        startActivity(new Intent(context, ForgotPasswordActivity.class));
        finish();
    }

    /**
     * Writes the pressed key's text into the first empty box, checking from et_pass1 to et_pass4,
     * tints that box as filled and enlarges it 1.5 times. Presses after all four boxes are filled
     * are ignored. Filling the fourth box joins the four digits and handles the current stage,
     * then clears the boxes for the next entry.
     */
    public void onClickKeyPad(View view) {
        MyTextView tvKey = (MyTextView) view;
        MyTextView targetView;

        if (et_pass1.getText().toString().length() == 0) {
            et_pass1.setText(tvKey.getText().toString());
            et_pass1.setBackgroundTintList(filledPassTint);
            et_pass1.setScaleX(1.5f);  // Set scale when filling et_pass1
            targetView = et_pass1;
        } else if (et_pass2.getText().toString().length() == 0) {
            et_pass2.setText(tvKey.getText().toString());
            et_pass2.setBackgroundTintList(filledPassTint);
            et_pass2.setScaleX(1.5f);  // Set scale when filling et_pass2
            targetView = et_pass2;
        } else if (et_pass3.getText().toString().length() == 0) {
            et_pass3.setText(tvKey.getText().toString());
            et_pass3.setBackgroundTintList(filledPassTint);
            et_pass3.setScaleX(1.5f);  // Set scale when filling et_pass3
            targetView = et_pass3;
        } else if (et_pass4.getText().toString().length() == 0) {
            et_pass4.setText(tvKey.getText().toString());
            et_pass4.setBackgroundTintList(filledPassTint);
            et_pass4.setScaleX(1.5f);  // Set scale when filling et_pass4
            // The fourth box sets its Y scale here because every path below returns before the
            // shared targetView scaling at the end.
            et_pass4.setScaleY(1.5f);

            // The last digit completes the entered password
            confirmPassword = et_pass1.getText().toString()
                    + et_pass2.getText().toString()
                    + et_pass3.getText().toString()
                    + et_pass4.getText().toString();
            // Logs only a fixed marker, never the digits.
            Logger.logMessage("userpass", "===>>>");

            if (stage == 0) {
                if (savedPassword.compareTo(confirmPassword) == 0) {

                    tv_label.setTextColor(context.getResources().getColor(R.color.pass_normal_lable));
                    tv_label.setText("Enter New password");
                    clearPassBoxes();
                    stage++;
                    return;
                }
            } else if (stage == 1) {
                tv_label.setTextColor(context.getResources().getColor(R.color.pass_normal_lable));
                // These are the same four digits just gathered in confirmPassword. They are kept
                // in password so that stage 2 can compare the repeated entry against them.
                password = et_pass1.getText().toString()
                        + et_pass2.getText().toString()
                        + et_pass3.getText().toString()
                        + et_pass4.getText().toString();

                tv_label.setText("Enter Confirm password");
                clearPassBoxes();
                stage++;
                return;
            } else if (stage == 2) {

                // Stage 2 succeeds only when the repeat equals the PIN from stage 1, for example
                // "5678" then "5678". It then stores the new PIN, disables the OK button and
                // closes the screen.
                if (confirmPassword.equalsIgnoreCase(password)) {
                    tv_ok.setClickable(false);
                    Logger.logMessage("password set", "===>>>>");
                    passwordPrefs.setSavedPassword(password);
                    Toast.makeText(context, "Change Password sucessfully.", Toast.LENGTH_SHORT).show();

                    finish();
                    return;
                }
            } else {
                // Any stage value other than 0, 1 or 2 returns and leaves the four boxes filled.
                return;
            }

            // Wrong current password or confirmation does not match
            tv_label.setText("please Re-enter password");
            tv_label.setTextColor(context.getResources().getColor(R.color.red));
            confirmPassword = "";
            clearPassBoxes();
            resetDotScales();
            return;
        } else {
            // All boxes are filled, do not proceed with further logic
            return;
        }

        // Only the first three boxes reach this line. It applies the Y half of the 1.5 enlargement
        // to the box just filled.
        targetView.setScaleY(1.5f);  // Set scale for the targetView
    }

    /**
     * Second submit path, used by the OK button. When all boxes hold a digit and awaitingConfirm
     * is true, it stores the entry as the new PIN and asks for it again. When awaitingConfirm is
     * false, it compares the entry with password and stores it on a match, or clears the boxes
     * with a red prompt on a mismatch. With any box empty it only shows a toast.
     */
    public void onClickOk() {

        if (isPasswordFilled()) {
            if (awaitingConfirm) {
                password = et_pass1.getText().toString()
                        + et_pass2.getText().toString()
                        + et_pass3.getText().toString()
                        + et_pass4.getText().toString();
                tv_label.setText("confirm password");
                clearPassBoxes();
                awaitingConfirm = false;
            } else {
                confirmPassword = et_pass1.getText().toString()
                        + et_pass2.getText().toString()
                        + et_pass3.getText().toString()
                        + et_pass4.getText().toString();
                Logger.logMessage("userpass", "===>>>");
                if (confirmPassword.equalsIgnoreCase(password)) {
                    Logger.logMessage("password set", "===>>>>");
                    passwordPrefs.setSavedPassword(password);

                } else {
                    tv_label.setText("please Re-enter password");
                    tv_label.setTextColor(context.getResources().getColor(R.color.red));
                    confirmPassword = "";
                    clearPassBoxes();
                }
            }

        } else {
            Toast.makeText(context, "Please Enter valid Password", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties the last filled box, scanning from et_pass4 back to et_pass1, restores the blank
     * drawable and returns the box to normal size. With all boxes empty it does nothing.
     */
    public void onDeleteTxt() {

        MyTextView targetView;
        if (et_pass4.getText().toString().length() > 0) {
            et_pass4.setText("");
            et_pass4.setBackgroundResource(R.drawable.bg_pass_blank_squre);
            et_pass4.setScaleX(1.0f);  // Reset the scale when clearing et_pass4
            targetView = et_pass4;
        } else if (et_pass3.getText().toString().length() > 0) {
            et_pass3.setText("");
            et_pass3.setBackgroundResource(R.drawable.bg_pass_blank_squre);
            et_pass3.setScaleX(1.0f);  // Reset the scale when clearing et_pass3
            targetView = et_pass3;
        } else if (et_pass2.getText().toString().length() > 0) {
            et_pass2.setText("");
            et_pass2.setBackgroundResource(R.drawable.bg_pass_blank_squre);
            et_pass2.setScaleX(1.0f);  // Reset the scale when clearing et_pass2
            targetView = et_pass2;
        } else if (et_pass1.getText().toString().length() > 0) {
            et_pass1.setText("");
            et_pass1.setBackgroundResource(R.drawable.bg_pass_blank_squre);
            et_pass1.setScaleX(1.0f);  // Reset the scale when clearing et_pass1
            targetView = et_pass1;
        } else {
            // All boxes are empty, do not proceed with further logic
            return;
        }

        targetView.setScaleY(1.0f);  // Reset the scale of the targetView
    }

    /**
     * Reads the primary, accent and dark primary colors from the current theme and builds the
     * tints from them. Keypad text keys get the primary color as background tint, image views in
     * the keypad rows get an accent color filter, and the PIN boxes get the dark primary tint.
     */
    public void applyThemeColors() {

        TypedValue primary = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);

        context.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        primaryColor = primary.data;

        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        accentColor = accent.data;

        TypedValue primaryDark = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, primaryDark, true);
        primaryDarkColor = primaryDark.data;


        // Each ColorStateList maps both the pressed state and the default state to the same color,
        // so pressing a key does not change its look.
        ColorStateList lockBgColorState = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        primaryColor,
                        primaryColor
                }
        );

        // Every child of ll_keypad_bg is cast to LinearLayout as a row. Row children that are
        // neither MyTextView nor ImageView are left untouched.
        for (int i = 0; i < ll_keypad_bg.getChildCount(); i++) {
            LinearLayout row = (LinearLayout) ll_keypad_bg.getChildAt(i);
            for (int j = 0; j < row.getChildCount(); j++) {

                if (row.getChildAt(j) instanceof MyTextView) {
                    ((MyTextView) row.getChildAt(j)).setBackgroundTintList(lockBgColorState);
                } else if (row.getChildAt(j) instanceof ImageView) {
                    ((ImageView) row.getChildAt(j)).setColorFilter(accentColor);
                }
            }
        }

        blankPassTint = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        primaryDarkColor,
                        primaryDarkColor
                }
        );

        for (int i = 0; i < ll_pass_txt.getChildCount(); i++) {
            ((MyTextView) ll_pass_txt.getChildAt(i)).setBackgroundTintList(blankPassTint);
        }

        // Built here but applied only later, by onClickKeyPad, when a box is filled.
        filledPassTint = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_pressed},
                        new int[]{}
                },
                new int[]{
                        accentColor,
                        accentColor
                }
        );
    }

    /**
     * Returns true only when every box has text. An empty ll_pass_txt also gives true, because
     * nothing then sets the flag to false.
     */
    public boolean isPasswordFilled() {
        boolean allNotEmpty = true;


        for (int i = 0; i < ll_pass_txt.getChildCount(); i++) {
            MyTextView tv = (MyTextView) ll_pass_txt.getChildAt(i);
            if (tv.getText().toString().equalsIgnoreCase(""))
                allNotEmpty = false;


        }


        return allNotEmpty;
    }

    /**
     * Empties each box and restores its blank drawable. The scale is not touched here;
     * resetDotScales handles that.
     */
    public void clearPassBoxes() {
        for (int i = 0; i < ll_pass_txt.getChildCount(); i++) {
            ((MyTextView) ll_pass_txt.getChildAt(i)).setText("");
            ((MyTextView) ll_pass_txt.getChildAt(i)).setBackgroundResource(R.drawable.bg_pass_blank_squre);
        }
    }


}
