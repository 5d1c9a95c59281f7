/*
 * Wires the change-PIN screen's views to ChangePasswordActivity. The constructor looks up each
 * required view by id, stores it in the activity's field and attaches click listeners that forward
 * to the activity's handlers. All ten digit keys call onClickKeyPad with the pressed view, whose
 * text becomes the digit. The delete key, OK button, back arrow and forgot link each call their
 * own method. The constructor runs during ButterKnife.bind in onCreate, so every field is set
 * before setupInitialState reads it.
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
import com.raltavio.safegallery.vectormaster.VectorMasterView;
import com.raltavio.safegallery.widget.MyTextView;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
    public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
        // findRequiredViewAsType throws, with the quoted field description in its message, when
        // the id is missing from the layout or the view has another type. The layout must
        // therefore contain each of these ids with the expected view type.
        target.et_pass1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'et_pass1'", MyTextView.class);
        target.et_pass2 = Utils.findRequiredViewAsType(source, R.id.et_pass2, "field 'et_pass2'", MyTextView.class);
        target.et_pass3 = Utils.findRequiredViewAsType(source, R.id.et_pass3, "field 'et_pass3'", MyTextView.class);
        target.et_pass4 = Utils.findRequiredViewAsType(source, R.id.et_pass4, "field 'et_pass4'", MyTextView.class);
        target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", MyTextView.class);
        target.ll_pass_txt = Utils.findRequiredViewAsType(source, R.id.ll_pass_txt, "field 'll_pass_txt'", LinearLayout.class);
        // A view that is both a field and a click target is found once as a plain View, cast for
        // the field, and given the listener on that same instance.
        View view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClickOk'");
        target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", ImageView.class);
        // DebouncingOnClickListener drops clicks that arrive before a previous click's re-enable
        // step has run, so a fast double tap does not call the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOk();
            }
        });
        target.iv_pass_bg = Utils.findRequiredViewAsType(source, R.id.iv_pass_bg, "field 'iv_pass_bg'", ImageView.class);
        target.vmv_pass_set = Utils.findRequiredViewAsType(source, R.id.vmv_pass_set, "field 'vmv_pass_set'", VectorMasterView.class);
        target.rl_main_pass_set = Utils.findRequiredViewAsType(source, R.id.rl_main_pass_set, "field 'rl_main_pass_set'", RelativeLayout.class);
        target.ll_with_ok = Utils.findRequiredViewAsType(source, R.id.ll_with_ok, "field 'll_with_ok'", LinearLayout.class);
        target.rl_pass_bg = Utils.findRequiredViewAsType(source, R.id.rl_pass_bg, "field 'rl_pass_bg'", RelativeLayout.class);
        target.ll_keypad_bg = Utils.findRequiredViewAsType(source, R.id.ll_keypad_bg, "field 'll_keypad_bg'", LinearLayout.class);
        View backView = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
        target.iv_back = Utils.castView(backView, R.id.iv_back, "field 'iv_back'", ImageView.class);
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBack();
            }
        });
        View forgotPassView = Utils.findRequiredView(source, R.id.tv_forgot_pass, "field 'tv_forgot_pass' and method 'onClickForgotPass'");
        target.tv_forgot_pass = Utils.castView(forgotPassView, R.id.tv_forgot_pass, "field 'tv_forgot_pass'", MyTextView.class);
        forgotPassView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickForgotPass();
            }
        });
        // tv_submit, iv_drop_down and iv_back_qus are stored only as fields with no listener, but
        // they are still required views.
        target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", MyTextView.class);
        target.iv_drop_down = Utils.findRequiredViewAsType(source, R.id.iv_drop_down, "field 'iv_drop_down'", ImageView.class);
        target.iv_back_qus = Utils.findRequiredViewAsType(source, R.id.iv_back_qus, "field 'iv_back_qus'", ImageView.class);
        // The digit keys share onClickKeyPad, which reads the digit from the clicked view's text,
        // so each key's label is the digit it enters.
        View key0View = Utils.findRequiredView(source, R.id.tv_pass0_1, "method 'onClickKeyPad'");
        key0View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKeyPad(v);
            }
        });
        View key1View = Utils.findRequiredView(source, R.id.tv_pass1, "method 'onClickKeyPad'");
        key1View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKeyPad(v);
            }
        });
        View key2View = Utils.findRequiredView(source, R.id.tv_pass2, "method 'onClickKeyPad'");
        key2View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKeyPad(v);
            }
        });
        View key3View = Utils.findRequiredView(source, R.id.tv_pass3, "method 'onClickKeyPad'");
        key3View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKeyPad(v);
            }
        });
        View key4View = Utils.findRequiredView(source, R.id.tv_pass4, "method 'onClickKeyPad'");
        key4View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKeyPad(v);
            }
        });
        View key5View = Utils.findRequiredView(source, R.id.tv_pass5, "method 'onClickKeyPad'");
        key5View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKeyPad(v);
            }
        });
        View key6View = Utils.findRequiredView(source, R.id.tv_pass6, "method 'onClickKeyPad'");
        key6View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKeyPad(v);
            }
        });
        View key7View = Utils.findRequiredView(source, R.id.tv_pass7, "method 'onClickKeyPad'");
        key7View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKeyPad(v);
            }
        });
        View key8View = Utils.findRequiredView(source, R.id.tv_pass8, "method 'onClickKeyPad'");
        key8View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKeyPad(v);
            }
        });
        View key9View = Utils.findRequiredView(source, R.id.tv_pass9, "method 'onClickKeyPad'");
        key9View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickKeyPad(v);
            }
        });
        // The delete key removes the last entered digit through onDeleteTxt.
        View deleteView = Utils.findRequiredView(source, R.id.iv_delete1, "method 'onDeleteTxt'");
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDeleteTxt();
            }
        });
    }

    /**
     * Nothing is released here, so the fields and listeners stay attached after unbind.
     */
    @Override
    public void unbind() {
    }
}
