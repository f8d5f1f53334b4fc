/*
 * Builds EZBackPlayActivity's view graph from source: sixteen typed fields and seven debounced
 * click listeners, all sending taps to the activity's onClick. Six views are both a field and a
 * click source. For these, findRequiredView fetches the view once, castView checks its type, and
 * the same object gets the listener. unbind nulls every field and clears every listener in one
 * pass. It throws if called again.
 */
package com.lansanex.manage.ui.ez;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.videogo.widget.TitleBar;
import com.wang.avi.AVLoadingIndicatorView;
import com.lansanex.manage.R;
import com.lansanex.manage.ui.view.TimebarView;

/**
 * Fills the sixteen bound views of EZBackPlayActivity and routes the seven clickable ones to its
 * single onClick. ibt_capture, ibt_videotape, remote_playback_sound_btn, bt_replay, bt_play and
 * tv_date are both fields and click sources.
 */
public class EZBackPlayActivity_ViewBinding<T extends EZBackPlayActivity> implements Unbinder {
  protected T target;

  private View backView;

  private View ibtCaptureView;

  private View ibtVideotapeView;

  private View soundView;

  private View btReplayView;

  private View btPlayView;

  private View tvDateView;

  @UiThread
  public EZBackPlayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.avi_loading = Utils.findRequiredViewAsType(source, R.id.avi_loading, "field 'avi_loading'", AVLoadingIndicatorView.class);
    target.mTextureView = Utils.findRequiredViewAsType(source, R.id.textureView, "field 'mTextureView'", TextureView.class);
    // Fetching once and casting means the field and the listener view are the same object.
    // castView throws if ibt_capture is not a TextView.
    view = Utils.findRequiredView(source, R.id.ibt_capture, "field 'ibt_capture' and method 'onClick'");
    target.ibt_capture = Utils.castView(view, R.id.ibt_capture, "field 'ibt_capture'", TextView.class);
    ibtCaptureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibt_videotape, "field 'ibt_videotape' and method 'onClick'");
    target.ibt_videotape = Utils.castView(view, R.id.ibt_videotape, "field 'ibt_videotape'", TextView.class);
    ibtVideotapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout id remote_playback_sound_btn fills the field bt_sound, so the field name and the
    // id differ.
    view = Utils.findRequiredView(source, R.id.remote_playback_sound_btn, "field 'bt_sound' and method 'onClick'");
    target.bt_sound = Utils.castView(view, R.id.remote_playback_sound_btn, "field 'bt_sound'", ImageButton.class);
    soundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_replay, "field 'bt_replay' and method 'onClick'");
    target.bt_replay = Utils.castView(view, R.id.bt_replay, "field 'bt_replay'", ImageButton.class);
    btReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // bt_play, like bt_replay, must be an ImageButton, or castView throws.
    view = Utils.findRequiredView(source, R.id.bt_play, "field 'bt_play' and method 'onClick'");
    target.bt_play = Utils.castView(view, R.id.bt_play, "field 'bt_play'", ImageButton.class);
    btPlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_message is a field only and gets no click listener.
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tv_date' and method 'onClick'");
    target.tv_date = Utils.castView(view, R.id.tv_date, "field 'tv_date'", TextView.class);
    tvDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These seven views are fields only. Each is looked up by id and checked against its declared
    // type.
    target.novideo_img_device = Utils.findRequiredViewAsType(source, R.id.novideo_img_device, "field 'novideo_img_device'", LinearLayout.class);
    target.classicsHeader = Utils.findRequiredViewAsType(source, R.id.classicsHeader, "field 'classicsHeader'", ClassicsHeader.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.title_recording = Utils.findRequiredViewAsType(source, R.id.title_recording, "field 'title_recording'", TitleBar.class);
    // timer_bar must be the app's own TimebarView, not a plain View.
    target.timer_bar = Utils.findRequiredViewAsType(source, R.id.timer_bar, "field 'timer_bar'", TimebarView.class);
    target.error_msg = Utils.findRequiredViewAsType(source, R.id.error_msg, "field 'error_msg'", TextView.class);
    // back_view gets a listener but no field, so the activity can react to it only by its id in
    // onClick.
    view = Utils.findRequiredView(source, R.id.back_view, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All sixteen fields are nulled, including the six that also had listeners.
    target.avi_loading = null;
    target.mTextureView = null;
    target.ibt_capture = null;
    target.ibt_videotape = null;
    target.bt_sound = null;
    target.bt_replay = null;
    target.bt_play = null;
    target.tv_message = null;
    target.tv_date = null;
    target.novideo_img_device = null;
    target.classicsHeader = null;
    target.refreshLayout = null;
    target.recyclerview = null;
    target.title_recording = null;
    target.timer_bar = null;
    target.error_msg = null;

    // The seven listeners are removed in the same order the constructor set them, with back_view
    // last.
    ibtCaptureView.setOnClickListener(null);
    ibtCaptureView = null;
    ibtVideotapeView.setOnClickListener(null);
    ibtVideotapeView = null;
    soundView.setOnClickListener(null);
    soundView = null;
    btReplayView.setOnClickListener(null);
    btReplayView = null;
    btPlayView.setOnClickListener(null);
    btPlayView = null;
    tvDateView.setOnClickListener(null);
    tvDateView = null;
    backView.setOnClickListener(null);
    backView = null;

    // Setting target to null last is what makes a second unbind throw.
    this.target = null;
  }
}
