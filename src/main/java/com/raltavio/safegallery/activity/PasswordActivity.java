package com.raltavio.safegallery.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import fingerprint.callback.FingerprintCallback;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.fingerprint.view.Fingerprint;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.vectormaster.VectorMasterView;
import com.raltavio.safegallery.widget.MyEditText;
import com.raltavio.safegallery.widget.MyTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The lock in front of the private vault (PrivateActivtiy) and, with the "isCloud" extra, the
 * cloud vault (CloudMainActivity). With no PIN saved yet it asks a new 4-digit PIN twice, then a
 * security question and its answer, and saves both ("isPassSave", "user_anser"). With a PIN saved
 * the right PIN, or an enrolled finger, opens the vault; when the intruder folder
 * (cache/users) holds photos, InvaildUserDetailAcivity is shown first.
 */
public class PasswordActivity extends AppCompatActivity {

    /**
     * Questions offered on the security-question panel. The chosen text is the key stored in
     * "user_anser", which ForgotPasswordActivity shows again.
     */
    static final String[] SECURITY_QUESTIONS = {
            "What is your favourite colour?",
            "What was the name of your first pet?",
            "In which city were you born?",
            "What is your mother's maiden name?",
            "What was the name of your first school?"
    };

    /**
     * Failed finger reads after which the fingerprint panel gives way to the keypad again.
     */
    static final int FINGER_TRY_LIMIT = 5;

    Context context;
    AppPreferences passwordPrefs;

    ColorStateList filledPassTint;
    ColorStateList blankPassTint;

    int primaryColor, primaryDarkColor;
    int accentColor;

    /**
     * First entry of a new PIN, kept while the second entry is typed.
     */
    String password = "";
    String confirmPassword = "";
    String savedPassword = "";
    boolean isCloud = false;
    boolean isPrivate = true;
    /**
     * 0 = unlock with the saved PIN, 1 = type a new PIN, 2 = confirm it, 3 = security question.
     */
    int stage = 0;

    //---Lock widgets (bound by PasswordActivity_ViewBinding)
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
    RelativeLayout rl_fing_print;
    LinearLayout ll_with_ok;
    RelativeLayout rl_pass;
    RelativeLayout rl_qus;
    MyTextView tv_ques;
    MyEditText et_ans;
    RelativeLayout rl_pass_bg;
    LinearLayout ll_keypad_bg;
    ImageView iv_back;
    MyTextView tv_forgot_pass;
    MyTextView tv_submit;
    ImageView iv_drop_down;
    ImageView iv_back_qus;
    ImageView iv_fingerprint;
    Fingerprint fp_view_fingerprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        passwordPrefs = new AppPreferences(context);

        // The theme has to be set before setContentView, so the views and applyThemeColors use it.
        setTheme(passwordPrefs.getAppTheme());
        setContentView(R.layout.activity_password);
        ButterKnife.bind(this);

        isCloud = getIntent().getBooleanExtra("isCloud", false);
        isPrivate = getIntent().getBooleanExtra("isPrivate", !isCloud);

        applyThemeColors();
        setupInitialState();
    }

    /**
     * Chooses between setting a first PIN and unlocking with the saved one.
     */
    void setupInitialState() {
        savedPassword = passwordPrefs.getSavedPassword();
        rl_qus.setVisibility(View.GONE);
        rl_fing_print.setVisibility(View.GONE);
        rl_pass.setVisibility(View.VISIBLE);
        tv_ques.setText(SECURITY_QUESTIONS[0]);

        if (savedPassword == null || savedPassword.length() == 0) {
            // No PIN yet: nothing to forget and nothing to compare a finger against.
            stage = 1;
            tv_label.setTextColor(context.getResources().getColor(R.color.pass_normal_lable));
            tv_label.setText("Enter New password");
            tv_forgot_pass.setVisibility(View.GONE);
            iv_fingerprint.setVisibility(View.GONE);
        } else {
            stage = 0;
            tv_label.setTextColor(context.getResources().getColor(R.color.pass_normal_lable));
            tv_label.setText("Enter password");
            tv_forgot_pass.setVisibility(View.VISIBLE);
            iv_fingerprint.setVisibility(Fingerprint.isAvailable(context) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * From the question panel back to the new-PIN keypad; otherwise leaves without unlocking.
     */
    public void onClickBack() {
        if (rl_qus.getVisibility() == View.VISIBLE) {
            rl_qus.setVisibility(View.GONE);
            rl_pass.setVisibility(View.VISIBLE);
            stage = 1;
            password = "";
            tv_label.setTextColor(context.getResources().getColor(R.color.pass_normal_lable));
            tv_label.setText("Enter New password");
            clearPassBoxes();
            resetDotScales();
        } else if (rl_fing_print.getVisibility() == View.VISIBLE) {
            showKeypad();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        onClickBack();
    }

    /**
     * Leaves for the recovery, as ChangePasswordActivity does: this screen holds the old PIN, so the
     * new one is asked by a fresh PasswordActivity.
     */
    public void onClickForgotPass() {
        startActivity(new Intent(context, ForgotPasswordActivity.class));
        finish();
    }

    /**
     * Lets the user pick one of SECURITY_QUESTIONS for tv_ques.
     */
    public void onClickQues() {
        new AlertDialog.Builder(context)
                .setItems(SECURITY_QUESTIONS, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tv_ques.setText(SECURITY_QUESTIONS[which]);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Saves the new PIN together with the chosen question and its answer, then opens the vault.
     */
    public void onClickSubmit() {
        String answer = et_ans.getText() == null ? "" : et_ans.getText().toString();
        if (answer.trim().length() == 0) {
            Toast.makeText(context, "please Enter Answer", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, String> answers = new HashMap<>();
        answers.put(tv_ques.getText().toString(), answer);
        passwordPrefs.setUserAnswers(answers);
        passwordPrefs.setSavedPassword(password);
        Toast.makeText(context, "Password set sucessfully.", Toast.LENGTH_SHORT).show();
        openVault();
    }

    /**
     * Shows the fingerprint panel and listens for a finger. After FINGER_TRY_LIMIT failed reads
     * the keypad comes back.
     */
    public void onClickFingerPrint() {
        if (stage != 0 || !Fingerprint.isAvailable(context)) {
            return;
        }
        rl_fing_print.setVisibility(View.VISIBLE);
        ll_keypad_bg.setVisibility(View.GONE);
        tv_label.setTextColor(context.getResources().getColor(R.color.pass_normal_lable));
        tv_label.setText("Touch the fingerprint sensor");
        fp_view_fingerprint.callback(new Fingerprint.Callback() {
            @Override
            public void onAuthenticationSucceeded() {
                fp_view_fingerprint.cancel();
                openVault();
            }

            @Override
            public void onAuthenticationFailed() {
                tv_label.setTextColor(context.getResources().getColor(R.color.red));
                tv_label.setText("Fingerprint not recognised");
            }

            @Override
            public void onAuthenticationError(int errorCode, String error) {
                showKeypad();
                if (error != null) {
                    Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                }
            }
        }).tryLimit(FINGER_TRY_LIMIT, new FingerprintCallback() {
            @Override
            public void onFingerprint(Fingerprint fingerprint) {
                fingerprint.cancel();
                showKeypad();
            }
        });
        fp_view_fingerprint.authenticate();
    }

    /**
     * Hides the fingerprint panel and stops listening; the PIN keypad is used again.
     */
    private void showKeypad() {
        fp_view_fingerprint.cancelAndReset();
        rl_fing_print.setVisibility(View.GONE);
        ll_keypad_bg.setVisibility(View.VISIBLE);
        tv_label.setTextColor(context.getResources().getColor(R.color.pass_normal_lable));
        tv_label.setText("Enter password");
    }

    /**
     * Fills the first empty box with the key's digit; the fourth digit completes the entry.
     */
    public void onClickKeyPad(View view) {
        MyTextView tvKey = (MyTextView) view;
        MyTextView targetView;

        if (et_pass1.getText().toString().length() == 0) {
            targetView = et_pass1;
        } else if (et_pass2.getText().toString().length() == 0) {
            targetView = et_pass2;
        } else if (et_pass3.getText().toString().length() == 0) {
            targetView = et_pass3;
        } else if (et_pass4.getText().toString().length() == 0) {
            targetView = et_pass4;
        } else {
            // All boxes are filled, do not proceed with further logic
            return;
        }
        targetView.setText(tvKey.getText().toString());
        targetView.setBackgroundTintList(filledPassTint);
        targetView.setScaleX(1.5f);
        targetView.setScaleY(1.5f);

        if (targetView == et_pass4) {
            onPasswordEntered();
        }
    }

    /**
     * The manual confirm key: checks the entry when all four boxes hold a digit.
     */
    public void onClickOk() {
        if (isPasswordFilled()) {
            onPasswordEntered();
        } else {
            Toast.makeText(context, "Please Enter valid Password", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles a complete 4-digit entry according to the stage.
     */
    void onPasswordEntered() {
        confirmPassword = et_pass1.getText().toString()
                + et_pass2.getText().toString()
                + et_pass3.getText().toString()
                + et_pass4.getText().toString();

        if (stage == 0) {
            if (savedPassword.equals(confirmPassword)) {
                clearPassBoxes();
                resetDotScales();
                openVault();
                return;
            }
            takeIntruderPhoto();
        } else if (stage == 1) {
            password = confirmPassword;
            tv_label.setTextColor(context.getResources().getColor(R.color.pass_normal_lable));
            tv_label.setText("Enter Confirm password");
            clearPassBoxes();
            resetDotScales();
            stage = 2;
            return;
        } else if (stage == 2) {
            if (confirmPassword.equals(password)) {
                // Both entries match: ask the security question before saving anything.
                clearPassBoxes();
                resetDotScales();
                stage = 3;
                rl_pass.setVisibility(View.GONE);
                rl_qus.setVisibility(View.VISIBLE);
                return;
            }
        } else {
            return;
        }
        showEntryError();
    }

    /**
     * Wrong PIN, or the confirmation does not match the first entry: red label, empty boxes, same
     * stage.
     */
    void showEntryError() {
        tv_label.setText("please Re-enter password");
        tv_label.setTextColor(context.getResources().getColor(R.color.red));
        confirmPassword = "";
        clearPassBoxes();
        resetDotScales();
    }

    /**
     * Takes one still photo with the front camera, with no preview on screen, into the users cache
     * folder that InvaildUserDetailAcivity shows after the next unlock. Nothing is taken without the
     * CAMERA permission or a front camera.
     */
    void takeIntruderPhoto() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing != Camera.CameraInfo.CAMERA_FACING_FRONT) {
                continue;
            }
            try {
                Camera camera = Camera.open(id);
                camera.setPreviewTexture(new SurfaceTexture(0));
                camera.startPreview();
                camera.takePicture(null, null, new Camera.PictureCallback() {
                    @Override
                    public void onPictureTaken(byte[] data, Camera shot) {
                        shot.release();
                        File users = new File(getExternalCacheDir(), "users");
                        users.mkdirs();
                        try (FileOutputStream out = new FileOutputStream(new File(users, System.currentTimeMillis() + ".jpg"))) {
                            out.write(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * Clears the last filled box, working from right to left.
     */
    public void onDeleteTxt() {
        MyTextView targetView;
        if (et_pass4.getText().toString().length() > 0) {
            targetView = et_pass4;
        } else if (et_pass3.getText().toString().length() > 0) {
            targetView = et_pass3;
        } else if (et_pass2.getText().toString().length() > 0) {
            targetView = et_pass2;
        } else if (et_pass1.getText().toString().length() > 0) {
            targetView = et_pass1;
        } else {
            // All boxes are empty, do not proceed with further logic
            return;
        }
        targetView.setText("");
        targetView.setBackgroundResource(R.drawable.bg_pass_blank_squre);
        targetView.setBackgroundTintList(blankPassTint);
        targetView.setScaleX(1.0f);
        targetView.setScaleY(1.0f);
    }

    /**
     * Opens the vault the caller asked for; with intruder photos waiting, their viewer comes
     * first and leads on to the private vault when closed.
     */
    void openVault() {
        Intent intent;
        File[] intruderShots = new File(getExternalCacheDir(), "users").listFiles();
        if (intruderShots != null && intruderShots.length > 0) {
            intent = new Intent(context, InvaildUserDetailAcivity.class);
        } else if (isCloud) {
            intent = new Intent(context, CloudMainActivity.class);
            intent.putExtra("isPrivate", isPrivate);
        } else {
            intent = new Intent(context, PrivateActivtiy.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (rl_fing_print.getVisibility() == View.VISIBLE) {
            showKeypad();
        }
    }

    /**
     * Builds the key and box tints from the current theme, as ChangePasswordActivity does.
     */
    public void applyThemeColors() {
        TypedValue primary = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        primaryColor = primary.data;

        TypedValue accent = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, accent, true);
        accentColor = accent.data;

        TypedValue primaryDark = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, primaryDark, true);
        primaryDarkColor = primaryDark.data;

        ColorStateList lockBgColorState = ColorStateList.valueOf(primaryColor);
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

        blankPassTint = ColorStateList.valueOf(primaryDarkColor);
        for (int i = 0; i < ll_pass_txt.getChildCount(); i++) {
            ((MyTextView) ll_pass_txt.getChildAt(i)).setBackgroundTintList(blankPassTint);
        }
        filledPassTint = ColorStateList.valueOf(accentColor);

        iv_back.setColorFilter(accentColor);
        iv_back_qus.setColorFilter(accentColor);
        iv_fingerprint.setColorFilter(accentColor);
        tv_submit.setBackgroundTintList(lockBgColorState);
    }

    /**
     * True only if no box is empty.
     */
    public boolean isPasswordFilled() {
        for (int i = 0; i < ll_pass_txt.getChildCount(); i++) {
            if (((MyTextView) ll_pass_txt.getChildAt(i)).getText().toString().length() == 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Empties the four boxes and gives them the blank look.
     */
    public void clearPassBoxes() {
        for (int i = 0; i < ll_pass_txt.getChildCount(); i++) {
            MyTextView box = (MyTextView) ll_pass_txt.getChildAt(i);
            box.setText("");
            box.setBackgroundResource(R.drawable.bg_pass_blank_squre);
            box.setBackgroundTintList(blankPassTint);
        }
    }

    void resetDotScales() {
        for (int i = 0; i < ll_pass_txt.getChildCount(); i++) {
            MyTextView box = (MyTextView) ll_pass_txt.getChildAt(i);
            box.setScaleX(1.0f);
            box.setScaleY(1.0f);
        }
    }
}
