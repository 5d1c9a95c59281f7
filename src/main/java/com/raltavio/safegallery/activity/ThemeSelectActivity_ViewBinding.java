/*
 * Connects the theme-selection activity to its layout: the constructor finds twelve image views
 * and a back icon inside the given root view, stores the images in the activity's fields and gives
 * each view a click listener. All twelve image listeners call the same onClickThm1 and pass it the
 * tapped ImageView, so that method has to tell the choices apart from the view it receives.
 * ButterKnife builds this object when the activity binds itself, and that has to happen after the
 * layout is set, because every lookup searches the source view.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;

/**
 * No state is kept in this object; once the constructor returns, the activity's fields and the
 * listeners on the views hold the whole binding.
 */
public class ThemeSelectActivity_ViewBinding implements Unbinder {
  /**
   * source is the root view searched for each id. If an id is missing from it, or a view is not an
   * ImageView, the constructor throws with the quoted description naming the field and method, so
   * the layout must contain every id listed here.
   */
  public ThemeSelectActivity_ViewBinding(final ThemeSelectActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.theme1, "field 'theme1' and method 'onClickThm1'");
    target.theme1 = Utils.castView(view, R.id.theme1, "field 'theme1'", ImageView.class);
    // DebouncingOnClickListener ignores a click that arrives before the main thread has run again
    // after the previous one, so a very fast double tap reaches onClickThm1 once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam checks that the clicked view is an ImageView before it is passed on; the
        // description strings are used only in the exception message if that cast fails.
        target.onClickThm1(Utils.castParam(p0, "doClick", 0, "onClickThm1", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.theme2, "field 'theme2' and method 'onClickThm1'");
    target.theme2 = Utils.castView(view, R.id.theme2, "field 'theme2'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThm1(Utils.castParam(p0, "doClick", 0, "onClickThm1", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.theme3, "field 'theme3' and method 'onClickThm1'");
    target.theme3 = Utils.castView(view, R.id.theme3, "field 'theme3'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThm1(Utils.castParam(p0, "doClick", 0, "onClickThm1", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.theme4, "field 'theme4' and method 'onClickThm1'");
    target.theme4 = Utils.castView(view, R.id.theme4, "field 'theme4'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThm1(Utils.castParam(p0, "doClick", 0, "onClickThm1", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.theme5, "field 'theme5' and method 'onClickThm1'");
    target.theme5 = Utils.castView(view, R.id.theme5, "field 'theme5'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThm1(Utils.castParam(p0, "doClick", 0, "onClickThm1", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.theme6, "field 'theme6' and method 'onClickThm1'");
    target.theme6 = Utils.castView(view, R.id.theme6, "field 'theme6'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThm1(Utils.castParam(p0, "doClick", 0, "onClickThm1", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.theme7, "field 'theme7' and method 'onClickThm1'");
    target.theme7 = Utils.castView(view, R.id.theme7, "field 'theme7'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThm1(Utils.castParam(p0, "doClick", 0, "onClickThm1", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.theme8, "field 'theme8' and method 'onClickThm1'");
    target.theme8 = Utils.castView(view, R.id.theme8, "field 'theme8'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThm1(Utils.castParam(p0, "doClick", 0, "onClickThm1", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.theme9, "field 'theme9' and method 'onClickThm1'");
    target.theme9 = Utils.castView(view, R.id.theme9, "field 'theme9'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThm1(Utils.castParam(p0, "doClick", 0, "onClickThm1", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.theme10, "field 'theme10' and method 'onClickThm1'");
    target.theme10 = Utils.castView(view, R.id.theme10, "field 'theme10'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThm1(Utils.castParam(p0, "doClick", 0, "onClickThm1", 0, ImageView.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.theme11, "field 'theme11' and method 'onClickThm1'");
    target.theme11 = Utils.castView(view, R.id.theme11, "field 'theme11'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThm1(Utils.castParam(p0, "doClick", 0, "onClickThm1", 0, ImageView.class));
      }
    });
    // theme12 follows the same pattern as the eleven images before it: it is stored in its own
    // field, and its clicks go to the shared onClickThm1.
    view = Utils.findRequiredView(source, R.id.theme12, "field 'theme12' and method 'onClickThm1'");
    target.theme12 = Utils.castView(view, R.id.theme12, "field 'theme12'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickThm1(Utils.castParam(p0, "doClick", 0, "onClickThm1", 0, ImageView.class));
      }
    });
    // The back icon is looked up only for its listener, so no field receives it and it is not cast
    // to a view type.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClickBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onClickBack takes no argument, so the clicked view is neither cast nor passed on.
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
