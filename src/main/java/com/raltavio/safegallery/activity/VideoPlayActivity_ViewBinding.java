/*
 * Connects VideoPlayActivity to its layout: fills the player view, the orientation icon and the
 * next and previous buttons, and sends their clicks to onClickVideoView, onClickExoNext and
 * onClickExoPrev. Any id missing from the layout, or a view of another type, makes the constructor
 * throw.
 */
package com.raltavio.safegallery.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raltavio.safegallery.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class VideoPlayActivity_ViewBinding implements Unbinder {
  public VideoPlayActivity_ViewBinding(final VideoPlayActivity target, View source) {
    View view;
    target.simpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'simpleExoPlayerView'", PlayerView.class);
    view = Utils.findRequiredView(source, R.id.iv_orientition, "field 'iv_orientition' and method 'onClickVideoView'");
    target.iv_orientition = Utils.castView(view, R.id.iv_orientition, "field 'iv_orientition'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoView();
      }
    });
    // setOnClickListener replaces any listener the button already has, so a tap runs the
    // activity's list stepping.
    view = Utils.findRequiredView(source, R.id.exo_next, "field 'exo_next' and method 'onClickExoNext'");
    target.exo_next = Utils.castView(view, R.id.exo_next, "field 'exo_next'", ImageButton.class);
    // The debouncing ignores a second tap that arrives before the first has been handled, so a
    // quick double tap moves one item.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExoNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.exo_prev, "field 'exo_prev' and method 'onClickExoPrev'");
    target.exo_prev = Utils.castView(view, R.id.exo_prev, "field 'exo_prev'", ImageButton.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickExoPrev();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
