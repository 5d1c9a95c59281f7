/*
 * Connects a password-entry activity to its inflated layout. The constructor looks up every view
 * the activity uses, stores each one in the target's fields, and attaches click handlers that call
 * the target's methods. A view that needs both a field and a handler is fetched once with
 * findRequiredView, cast into the field, and then given a listener. The ten keypad views and the
 * delete key get only listeners. The constructor must run after the activity's content view is
 * set, because each lookup searches the source view tree.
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
 * Keeps no state of its own. All of its work happens in the constructor, which writes straight
 * into the target's package-visible fields.
 */
public class FolderPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The target is final so the anonymous listeners below can call back into it. Source is the root
   * whose subtree is searched for every id. A missing id makes ButterKnife's Utils throw before
   * later views are bound, so the fields assigned up to that point stay set.
   */
  public FolderPasswordActivity_ViewBinding(final FolderPasswordActivity target, View source) {
    View view;
    // Although named like edit fields, et_pass1 to et_pass4 are checked and stored as MyTextView.
    // A layout that puts another view type at these ids makes the cast fail here.
    target.et_pass1 = Utils.findRequiredViewAsType(source, R.id.et_pass1, "field 'et_pass1'", MyTextView.class);
    target.et_pass2 = Utils.findRequiredViewAsType(source, R.id.et_pass2, "field 'et_pass2'", MyTextView.class);
    target.et_pass3 = Utils.findRequiredViewAsType(source, R.id.et_pass3, "field 'et_pass3'", MyTextView.class);
    target.et_pass4 = Utils.findRequiredViewAsType(source, R.id.et_pass4, "field 'et_pass4'", MyTextView.class);
    target.tv_label = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tv_label'", MyTextView.class);
    target.ll_pass_txt = Utils.findRequiredViewAsType(source, R.id.ll_pass_txt, "field 'll_pass_txt'", LinearLayout.class);
    // The description names both the field and the handler, so a failure message points at both.
    // The view is looked up once and reused for the cast and the listener, so the stored field and
    // the click target are the same object.
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClickOk'");
    target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", ImageView.class);
    // DebouncingOnClickListener ignores a second click on any debounced view that arrives in the
    // same frame as the first. A fast double tap on OK therefore reaches onClickOk once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickOk();
      }
    });
    target.iv_pass_bg = Utils.findRequiredViewAsType(source, R.id.iv_pass_bg, "field 'iv_pass_bg'", ImageView.class);
    target.vmv_pass_set = Utils.findRequiredViewAsType(source, R.id.vmv_pass_set, "field 'vmv_pass_set'", VectorMasterView.class);
    target.rl_main_pass_set = Utils.findRequiredViewAsType(source, R.id.rl_main_pass_set, "field 'rl_main_pass_set'", RelativeLayout.class);
    target.rl_fing_print = Utils.findRequiredViewAsType(source, R.id.rl_fing_print, "field 'rl_fing_print'", RelativeLayout.class);
    target.ll_with_ok = Utils.findRequiredViewAsType(source, R.id.ll_with_ok, "field 'll_with_ok'", LinearLayout.class);
    target.rl_pass = Utils.findRequiredViewAsType(source, R.id.rl_pass, "field 'rl_pass'", RelativeLayout.class);
    target.rl_qus = Utils.findRequiredViewAsType(source, R.id.rl_qus, "field 'rl_qus'", RelativeLayout.class);
    // tv_ques is both stored and made clickable, and its taps go to onClickQues.
    view = Utils.findRequiredView(source, R.id.tv_ques, "field 'tv_ques' and method 'onClickQues'");
    target.tv_ques = Utils.castView(view, R.id.tv_ques, "field 'tv_ques'", MyTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickQues();
      }
    });
    target.et_ans = Utils.findRequiredViewAsType(source, R.id.et_ans, "field 'et_ans'", MyEditText.class);
    target.rl_pass_bg = Utils.findRequiredViewAsType(source, R.id.rl_pass_bg, "field 'rl_pass_bg'", RelativeLayout.class);
    target.ll_keypad_bg = Utils.findRequiredViewAsType(source, R.id.ll_keypad_bg, "field 'll_keypad_bg'", LinearLayout.class);
    // This back arrow and iv_back_qus further down both call onClickBack. That method takes no
    // view, so it gets no hint of which arrow was tapped.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
    // The forgot-password and submit buttons each have their own no-argument method, unlike the
    // keypad views below, which share one.
    view = Utils.findRequiredView(source, R.id.tv_forgot_pass, "field 'tv_forgot_pass' and method 'onClickForgotPass'");
    target.tv_forgot_pass = Utils.castView(view, R.id.tv_forgot_pass, "field 'tv_forgot_pass'", MyTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickForgotPass();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClickSubmit'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", MyTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickSubmit();
      }
    });
    target.iv_drop_down = Utils.findRequiredViewAsType(source, R.id.iv_drop_down, "field 'iv_drop_down'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back_qus, "field 'iv_back_qus' and method 'onClickBack'");
    target.iv_back_qus = Utils.castView(view, R.id.iv_back_qus, "field 'iv_back_qus'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
    // The fingerprint icon is both stored and clickable, while fp_view_fingerprint below is only
    // stored. Any input fp_view_fingerprint handles does not come through a listener set here.
    view = Utils.findRequiredView(source, R.id.iv_fingerprint, "field 'iv_fingerprint' and method 'onClickFingerPrint'");
    target.iv_fingerprint = Utils.castView(view, R.id.iv_fingerprint, "field 'iv_fingerprint'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickFingerPrint();
      }
    });
    target.fp_view_fingerprint = Utils.findRequiredViewAsType(source, R.id.fp_view_fingerprint, "field 'fp_view_fingerprint'", Fingerprint.class);
    // The ten keypad views are not kept in fields. All of them call onClickKeyPad with the tapped
    // view v, so the activity receives which key was pressed. tv_pass0_1 is bound first, then
    // tv_pass1 to tv_pass9.
    view = Utils.findRequiredView(source, R.id.tv_pass0_1, "method 'onClickKeyPad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeyPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass1, "method 'onClickKeyPad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeyPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass2, "method 'onClickKeyPad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeyPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass3, "method 'onClickKeyPad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeyPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass4, "method 'onClickKeyPad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeyPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass5, "method 'onClickKeyPad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeyPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass6, "method 'onClickKeyPad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeyPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass7, "method 'onClickKeyPad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeyPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass8, "method 'onClickKeyPad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeyPad(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pass9, "method 'onClickKeyPad'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickKeyPad(v);
      }
    });
    // iv_delete1 is not stored in a field; only its click is wired, to onDeleteTxt.
    view = Utils.findRequiredView(source, R.id.iv_delete1, "method 'onDeleteTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDeleteTxt();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
