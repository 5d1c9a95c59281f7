/*
 * Shows the user's stored security question and checks a typed answer against it. A match opens
 * ChangePasswordActivity in forgot mode and closes this screen. onCreate applies the saved theme,
 * binds the views through ButterKnife, recolours them in applyTheme, and then fills the question
 * label from the stored question-to-answer map. onclickReset, wired to the reset button, reads
 * that same map.
 */
package com.raltavio.safegallery.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.utils.AppPreferences;
import com.raltavio.safegallery.widget.MyEditText;
import com.raltavio.safegallery.widget.MyTextView;

public class ForgotPasswordActivity extends AppCompatActivity {

    MyTextView tv_que;
    MyEditText et_ans;
    ImageView iv_back;
    ImageView iv_lock;
    ImageView iv_user;
    ImageView iv_pass;

    View v_line2;
    View v_line1;
    MyTextView tv_reset;

    RelativeLayout rl_main;

    AppPreferences prefs;
    Context context;

    /**
     * Filled only by applyTheme for non-default themes; under AppTheme1 both stay 0.
     */
    int primaryColor;
    int accentColor;

    public void onClickBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefs = new AppPreferences(context);
        // setTheme must come before setContentView so the inflated views resolve the chosen
        // theme's attributes; applyTheme later reads the same theme.
        setTheme(prefs.getAppTheme());
        setContentView(R.layout.activity_forgot_password);
        // bind has to follow setContentView, because the binding searches the inflated layout for
        // every view field above.
        ButterKnife.bind(this);
        applyTheme();
        if (prefs.getUserAnswers().size() > 0) {
            // Each key overwrites the label, so with several stored questions the last one
            // iterated is shown. With a single entry, that entry's question is shown.
            for (String string : prefs.getUserAnswers().keySet()) {
                tv_que.setText(string);
            }
        }
    }

    public void onclickReset() {

        if (prefs.getUserAnswers().size() > 0) {

            for (String string : prefs.getUserAnswers().keySet()) {
                // compareTo returning 0 means an exact, case-sensitive match with the stored
                // answer. For example, stored "Blue" and typed "blue" fail and show the toast.
                if (et_ans.getText().toString().compareTo(prefs.getUserAnswers().get(string)) == 0) {
                    Intent intent = new Intent(context, ChangePasswordActivity.class);
                    intent.putExtra("isForgot", true);
                    startActivity(intent);
                    // finish removes this screen, so going back from the password change does not
                    // return here.
                    finish();

                } else {
                    Toast.makeText(context, "Answer not match", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(context, "please Set password First", Toast.LENGTH_SHORT).show();
        }

    }

    public void applyTheme() {
        //default theme no need to apply.
        if (prefs.getAppTheme() == R.style.AppTheme1) {
            iv_lock.setImageResource(R.drawable.ic_locked);
        } else {
            // One TypedValue is reused for every lookup. Each result is read right after its
            // resolveAttribute call, before the next call overwrites it.
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            primaryColor = typedValue.data;

            context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
            accentColor = typedValue.data;

            rl_main.setBackgroundColor(accentColor);

            // Both the pressed state and the empty catch-all state map to primaryColor, so the
            // reset button keeps one tint whether pressed or not. The pressed row is listed first
            // because the empty state set matches everything.
            ColorStateList tintSelector = new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_pressed},
                            new int[]{},
                    }, new int[]{
                    primaryColor,
                    primaryColor
            });

            tv_reset.setBackgroundTintList(tintSelector);

            context.getTheme().resolveAttribute(android.R.attr.textColor, typedValue, true);

            iv_back.setColorFilter(typedValue.data);
            iv_user.setColorFilter(typedValue.data);
            iv_pass.setColorFilter(typedValue.data);

            context.getTheme().resolveAttribute(android.R.attr.textColorHint, typedValue, true);

            v_line1.setBackgroundColor(typedValue.data);
            v_line2.setBackgroundColor(typedValue.data);
        }
    }
}
