/*
 * Binds HotelDetailActivity's view fields to the views of its layout and wires five clickable
 * views to the activity's single onViewClicked handler, then undoes all of it in unbind. The
 * constructor looks up each id under a root view, casts it to the field's type and assigns it on
 * the target. unbind clears those fields and removes the listeners. A binding is meant to be
 * unbound at most once, after which it holds no reference to the activity.
 */
package com.lansanix.yilvbao.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.widget.LinesTextViewEnd;

public class HotelDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private HotelDetailActivity target;

  /**
   * Kept only so unbind can remove each click listener. The telephone and map views have no field
   * on the activity, so these are the only references held to them.
   */
  private View topBackView;
  private View rlTopImgClickView;
  private View llTimeClickView;
  private View ibtnTelClickView;
  private View rlMapClickView;

  @UiThread
  public HotelDetailActivity_ViewBinding(HotelDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity window rather than one subtree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelDetailActivity_ViewBinding(final HotelDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source. The description string only feeds
    // that error message, naming the field and method that needed the view.
    view = Utils.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.top_back, "field 'topBack'", TextView.class);
    topBackView = view;
    // The debouncing listener drops a click that arrives too soon after another, so a double tap
    // does not run the handler twice. Every bound view calls the same onViewClicked, which has to
    // tell the views apart by their ids.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.ivTop1 = Utils.findRequiredViewAsType(source, R.id.iv_top1, "field 'ivTop1'", ImageView.class);
    target.ivTop2 = Utils.findRequiredViewAsType(source, R.id.iv_top2, "field 'ivTop2'", ImageView.class);
    target.ivTop3 = Utils.findRequiredViewAsType(source, R.id.iv_top3, "field 'ivTop3'", ImageView.class);
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
    target.rlTop3 = Utils.findRequiredViewAsType(source, R.id.rl_top3, "field 'rlTop3'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_top_img_click, "field 'rlTopImgClick' and method 'onViewClicked'");
    target.rlTopImgClick = Utils.castView(view, R.id.rl_top_img_click, "field 'rlTopImgClick'", RelativeLayout.class);
    rlTopImgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    target.llServers = Utils.findRequiredViewAsType(source, R.id.ll_servers, "field 'llServers'", LinearLayout.class);
    target.tvIndate = Utils.findRequiredViewAsType(source, R.id.tv_indate, "field 'tvIndate'", TextView.class);
    target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
    target.tvOutdate = Utils.findRequiredViewAsType(source, R.id.tv_outdate, "field 'tvOutdate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_time_click, "field 'llTimeClick' and method 'onViewClicked'");
    target.llTimeClick = Utils.castView(view, R.id.ll_time_click, "field 'llTimeClick'", LinearLayout.class);
    llTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llRoomList = Utils.findRequiredViewAsType(source, R.id.ll_room_list, "field 'llRoomList'", LinearLayout.class);
    target.hllServers = Utils.findRequiredViewAsType(source, R.id.hll_servers, "field 'hllServers'", HorizontalScrollView.class);
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'tvWeb'", LinesTextViewEnd.class);
    // Fetched as a plain View with no cast, since the field needs no narrower type.
    target.vInfoLine = Utils.findRequiredView(source, R.id.v_info_line, "field 'vInfoLine'");
    target.tvReserveInfo = Utils.findRequiredViewAsType(source, R.id.tv_reserve_info, "field 'tvReserveInfo'", LinesTextViewEnd.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    // Bound for clicks only, because the activity keeps no field for this button.
    view = Utils.findRequiredView(source, R.id.ibtn_tel_click, "method 'onViewClicked'");
    ibtnTelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_map_click, "method 'onViewClicked'");
    rlMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotelDetailActivity target = this.target;
    // A second call fails here because the first call nulls target below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so a repeat call is caught by the check above even if
    // a later step in this method throws.
    this.target = null;

    target.topBack = null;
    target.topTitle = null;
    target.ivTop1 = null;
    target.ivTop2 = null;
    target.ivTop3 = null;
    target.tvImgCount = null;
    target.rlTop3 = null;
    target.rlTopImgClick = null;
    target.tvName = null;
    target.tvAddr = null;
    target.llServers = null;
    target.tvIndate = null;
    target.tvDayCount = null;
    target.tvOutdate = null;
    target.llTimeClick = null;
    target.llRoomList = null;
    target.hllServers = null;
    target.tvWeb = null;
    target.vInfoLine = null;
    target.tvReserveInfo = null;
    target.llInfo = null;

    // The anonymous listeners capture the final target, so removing them stops the views from
    // keeping the activity reachable after unbind.
    topBackView.setOnClickListener(null);
    topBackView = null;
    rlTopImgClickView.setOnClickListener(null);
    rlTopImgClickView = null;
    llTimeClickView.setOnClickListener(null);
    llTimeClickView = null;
    ibtnTelClickView.setOnClickListener(null);
    ibtnTelClickView = null;
    rlMapClickView.setOnClickListener(null);
    rlMapClickView = null;
  }
}
