/*
 * Wires the forgot-password screen's views into ForgotPasswordActivity's fields, and routes the
 * back and reset buttons to onClickBack and onclickReset. Each lookup searches the inflated source
 * tree and throws on a missing id or wrong type, so it has to run after the layout is set.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.raltavio.safegallery.widget.MyEditText;
import com.raltavio.safegallery.widget.MyTextView;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
  public ForgotPasswordActivity_ViewBinding(final ForgotPasswordActivity target, View source) {
    View view;
    target.tv_que = Utils.findRequiredViewAsType(source, R.id.tv_que, "field 'tv_que'", MyTextView.class);
    target.et_ans = Utils.findRequiredViewAsType(source, R.id.et_ans, "field 'et_ans'", MyEditText.class);
    // The back arrow and reset button are each fetched once and used for both the field and a
    // debounced listener. A double tap within one frame therefore triggers a single call.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onClickBack'");
    target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClickBack();
      }
    });
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
    target.iv_pass = Utils.findRequiredViewAsType(source, R.id.iv_pass, "field 'iv_pass'", ImageView.class);
    // The two lines are stored as plain View with no cast, so any view type at these ids is
    // accepted. applyTheme only sets their background colour.
    target.v_line2 = Utils.findRequiredView(source, R.id.v_line2, "field 'v_line2'");
    target.v_line1 = Utils.findRequiredView(source, R.id.v_line1, "field 'v_line1'");
    view = Utils.findRequiredView(source, R.id.tv_reset, "field 'tv_reset' and method 'onclickReset'");
    target.tv_reset = Utils.castView(view, R.id.tv_reset, "field 'tv_reset'", MyTextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclickReset();
      }
    });
    target.rl_main = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rl_main'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
  }
}
