/*
 * Connects PasswordActivity's fields to views in a given root view and routes their clicks to the
 * activity's handler methods. The constructor finds each view by its id, casts it to the declared
 * type and stores it on the target, in the order the fields and keys are listed. Clickable views
 * get a DebouncingOnClickListener whose doClick calls a handler on the same target. The target's
 * fields are therefore usable only after this constructor has returned.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.fingerprint.view.Fingerprint;
import com.raltavio.safegallery.vectormaster.VectorMasterView;
import com.raltavio.safegallery.widget.MyEditText;
import com.raltavio.safegallery.widget.MyTextView;

/**
 * Implements Unbinder so the activity can keep a handle on this binding and call unbind later.
 */
public class PasswordActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup searches only inside view, so every id below must exist under that root; the
     * target is final so the listeners can call back into it.
     */
    public PasswordActivity_ViewBinding(final PasswordActivity target, View view) {
        // ButterKnife's findRequiredViewAsType throws IllegalStateException naming the quoted
        // field if the id is absent or the view has another type, and fields assigned before that
        // point stay set.
        target.et_pass1 = Utils.findRequiredViewAsType(view, R.id.et_pass1, "field 'et_pass1'", MyTextView.class);
        target.et_pass2 = Utils.findRequiredViewAsType(view, R.id.et_pass2, "field 'et_pass2'", MyTextView.class);
        target.et_pass3 = Utils.findRequiredViewAsType(view, R.id.et_pass3, "field 'et_pass3'", MyTextView.class);
        target.et_pass4 = Utils.findRequiredViewAsType(view, R.id.et_pass4, "field 'et_pass4'", MyTextView.class);
        target.tv_label = Utils.findRequiredViewAsType(view, R.id.tv_label, "field 'tv_label'", MyTextView.class);
        target.ll_pass_txt = Utils.findRequiredViewAsType(view, R.id.ll_pass_txt, "field 'll_pass_txt'", LinearLayout.class);
        // The view that also gets a listener is found once as a plain View, so the same instance
        // can both be cast into the field and receive the click handler.
        View tvOkView = Utils.findRequiredView(view, R.id.tv_ok, "field 'tv_ok' and method 'onClickOk'");
        // castView fails with the field description if tv_ok in the layout is not an ImageView.
        target.tv_ok = Utils.castView(tvOkView, R.id.tv_ok, "field 'tv_ok'", ImageView.class);
        // ButterKnife's DebouncingOnClickListener shares one enabled flag among all its instances
        // and posts its reset, so a second click on any bound view in the same frame is dropped.
        tvOkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The OK tap is forwarded with no arguments; the activity reads whatever state it
                // needs from its own fields.
                target.onClickOk();
            }
        });
        target.iv_pass_bg = Utils.findRequiredViewAsType(view, R.id.iv_pass_bg, "field 'iv_pass_bg'", ImageView.class);
        target.vmv_pass_set = Utils.findRequiredViewAsType(view, R.id.vmv_pass_set, "field 'vmv_pass_set'", VectorMasterView.class);
        target.rl_main_pass_set = Utils.findRequiredViewAsType(view, R.id.rl_main_pass_set, "field 'rl_main_pass_set'", RelativeLayout.class);
        target.rl_fing_print = Utils.findRequiredViewAsType(view, R.id.rl_fing_print, "field 'rl_fing_print'", RelativeLayout.class);
        target.ll_with_ok = Utils.findRequiredViewAsType(view, R.id.ll_with_ok, "field 'll_with_ok'", LinearLayout.class);
        target.rl_pass = Utils.findRequiredViewAsType(view, R.id.rl_pass, "field 'rl_pass'", RelativeLayout.class);
        target.rl_qus = Utils.findRequiredViewAsType(view, R.id.rl_qus, "field 'rl_qus'", RelativeLayout.class);
        // The question view is stored as a field and also wired to onClickQues, so a missing id
        // reports both uses in its message.
        View tvQuesView = Utils.findRequiredView(view, R.id.tv_ques, "field 'tv_ques' and method 'onClickQues'");
        target.tv_ques = Utils.castView(tvQuesView, R.id.tv_ques, "field 'tv_ques'", MyTextView.class);
        tvQuesView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickQues();
            }
        });
        target.et_ans = Utils.findRequiredViewAsType(view, R.id.et_ans, "field 'et_ans'", MyEditText.class);
        target.rl_pass_bg = Utils.findRequiredViewAsType(view, R.id.rl_pass_bg, "field 'rl_pass_bg'", RelativeLayout.class);
        target.ll_keypad_bg = Utils.findRequiredViewAsType(view, R.id.ll_keypad_bg, "field 'll_keypad_bg'", LinearLayout.class);
        // iv_back and iv_back_qus below both call onClickBack, so that handler must work whichever
        // of the two screens is showing.
        View ivBackView = Utils.findRequiredView(view, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
        target.iv_back = Utils.castView(ivBackView, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
        // The forgot-password link and the submit view each map to their own handler, and both
        // must be MyTextView instances or the cast fails.
        View tvForgotPassView = Utils.findRequiredView(view, R.id.tv_forgot_pass, "field 'tv_forgot_pass' and method 'onClickForgotPass'");
        target.tv_forgot_pass = Utils.castView(tvForgotPassView, R.id.tv_forgot_pass, "field 'tv_forgot_pass'", MyTextView.class);
        tvForgotPassView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickForgotPass();
            }
        });
        View tvSubmitView = Utils.findRequiredView(view, R.id.tv_submit, "field 'tv_submit' and method 'onClickSubmit'");
        target.tv_submit = Utils.castView(tvSubmitView, R.id.tv_submit, "field 'tv_submit'", MyTextView.class);
        tvSubmitView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSubmit();
            }
        });
        target.iv_drop_down = Utils.findRequiredViewAsType(view, R.id.iv_drop_down, "field 'iv_drop_down'", ImageView.class);
        // This second back control is separate from iv_back but shares its handler, as noted
        // above.
        View ivBackQusView = Utils.findRequiredView(view, R.id.iv_back_qus, "field 'iv_back_qus' and method 'onClickBack'");
        target.iv_back_qus = Utils.castView(ivBackQusView, R.id.iv_back_qus, "field 'iv_back_qus'", ImageView.class);
        ivBackQusView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickBack();
            }
        });
        // The fingerprint icon is both a field and a click target, while fp_view_fingerprint on
        // the next bound line is a field only.
        View ivFingerprintView = Utils.findRequiredView(view, R.id.iv_fingerprint, "field 'iv_fingerprint' and method 'onClickFingerPrint'");
        target.iv_fingerprint = Utils.castView(ivFingerprintView, R.id.iv_fingerprint, "field 'iv_fingerprint'", ImageView.class);
        ivFingerprintView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickFingerPrint();
            }
        });
        // Fingerprint is cast like any other view; the lookup fails if the id maps to a different
        // view class.
        target.fp_view_fingerprint = Utils.findRequiredViewAsType(view, R.id.fp_view_fingerprint, "field 'fp_view_fingerprint'", Fingerprint.class);
        // Keypad keys are not kept as fields: each one only gets a listener, and the message names
        // just the handler because no field depends on it.
        Utils.findRequiredView(view, R.id.tv_pass0_1, "method 'onClickKeyPad'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The clicked view is passed on, so one onClickKeyPad serves every key and must
                // tell them apart through that view.
                target.onClickKeyPad(view);
            }
        });
        // Keys tv_pass1 to tv_pass9 repeat the same pattern; adding a key to the layout also needs
        // a block like this or its taps do nothing.
        Utils.findRequiredView(view, R.id.tv_pass1, "method 'onClickKeyPad'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickKeyPad(view);
            }
        });
        Utils.findRequiredView(view, R.id.tv_pass2, "method 'onClickKeyPad'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickKeyPad(view);
            }
        });
        Utils.findRequiredView(view, R.id.tv_pass3, "method 'onClickKeyPad'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickKeyPad(view);
            }
        });
        Utils.findRequiredView(view, R.id.tv_pass4, "method 'onClickKeyPad'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickKeyPad(view);
            }
        });
        Utils.findRequiredView(view, R.id.tv_pass5, "method 'onClickKeyPad'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickKeyPad(view);
            }
        });
        Utils.findRequiredView(view, R.id.tv_pass6, "method 'onClickKeyPad'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickKeyPad(view);
            }
        });
        Utils.findRequiredView(view, R.id.tv_pass7, "method 'onClickKeyPad'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickKeyPad(view);
            }
        });
        Utils.findRequiredView(view, R.id.tv_pass8, "method 'onClickKeyPad'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickKeyPad(view);
            }
        });
        Utils.findRequiredView(view, R.id.tv_pass9, "method 'onClickKeyPad'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickKeyPad(view);
            }
        });
        // The delete key calls onDeleteTxt without the view, because only one delete control
        // exists.
        Utils.findRequiredView(view, R.id.iv_delete1, "method 'onDeleteTxt'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onDeleteTxt();
            }
        });
    }

    /**
     * Does nothing: the target's fields keep their views and every listener stays attached after
     * this call.
     */
    @Override
    public void unbind() {
    }
}
