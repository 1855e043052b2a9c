/*
 * Binds the views of a TicketDetailActivity layout to the activity's fields and sends clicks on
 * six of those views to the activity's onViewClicked. The constructor looks up each view by id
 * under a root view, casts it to the field's type and stores it on the target. For each clickable
 * view it also keeps a private reference so that unbind can later detach the listener. unbind
 * clears every target field and listener and may run only once; a second call throws
 * IllegalStateException.
 */
package com.lansanix.yilvbao.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanix.yilvbao.app.R;
import com.lansanix.yilvbao.app.widget.LinesTextViewEnd;

public class TicketDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it stays set until unbind, and null afterwards marks the bindings as
   * cleared.
   */
  private TicketDetailActivity target;

  /**
   * This and the following View fields exist only for views that get a click listener, so unbind
   * can remove those listeners without going through the activity.
   */
  private View topBackView;

  private View rlTopImgClickView;

  private View rlMapClickView;

  private View ibtnTelClickView;

  private View reBtnView;

  /**
   * Unlike the other five clickable views, this one has no matching activity field; it is held
   * here only so its listener can be removed.
   */
  private View rlPlayDateClickView;

  @UiThread
  public TicketDetailActivity_ViewBinding(TicketDetailActivity target) {
    // Uses the window's decor view as the search root, so the whole activity hierarchy is
    // searched. The content view must already be set, because every lookup below is a required
    // one.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketDetailActivity_ViewBinding(final TicketDetailActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the quoted field if the id is absent or the
    // view has the wrong type, so a layout change shows up here at bind time.
    target.lin_ticket_detail_layout = Utils.findRequiredViewAsType(source, R.id.lin_ticket_detail_layout, "field 'lin_ticket_detail_layout'", LinearLayout.class);
    // The view is fetched once and then cast, so the same instance both fills the typed field and
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.top_back, "field 'topBack'", TextView.class);
    topBackView = view;
    // Butterknife's DebouncingOnClickListener ignores a click that arrives before the previous one
    // has been handled, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound click goes to this single activity method, which has to tell the six sources
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.ivTop1 = Utils.findRequiredViewAsType(source, R.id.iv_top1, "field 'ivTop1'", ImageView.class);
    target.ivTop2 = Utils.findRequiredViewAsType(source, R.id.iv_top2, "field 'ivTop2'", ImageView.class);
    target.ivTop3 = Utils.findRequiredViewAsType(source, R.id.iv_top3, "field 'ivTop3'", ImageView.class);
    target.tvImgCount = Utils.findRequiredViewAsType(source, R.id.tv_img_count, "field 'tvImgCount'", TextView.class);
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
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.tvAddr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tvAddr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_map_click, "field 'rlMapClick' and method 'onViewClicked'");
    target.rlMapClick = Utils.castView(view, R.id.rl_map_click, "field 'rlMapClick'", RelativeLayout.class);
    rlMapClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.vTelLine = Utils.findRequiredView(source, R.id.v_tel_line, "field 'vTelLine'");
    view = Utils.findRequiredView(source, R.id.ibtn_tel_click, "field 'ibtnTelClick' and method 'onViewClicked'");
    target.ibtnTelClick = Utils.castView(view, R.id.ibtn_tel_click, "field 'ibtnTelClick'", ImageButton.class);
    ibtnTelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llTicketList = Utils.findRequiredViewAsType(source, R.id.ll_ticket_list, "field 'llTicketList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.reBtn, "field 'reBtn' and method 'onViewClicked'");
    target.reBtn = Utils.castView(view, R.id.reBtn, "field 'reBtn'", Button.class);
    reBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'tvWeb'", LinesTextViewEnd.class);
    target.llFeature = Utils.findRequiredViewAsType(source, R.id.ll_feature, "field 'llFeature'", LinearLayout.class);
    target.tvPlayDate = Utils.findRequiredViewAsType(source, R.id.tv_play_date, "field 'tvPlayDate'", TextView.class);
    // Only a listener is attached for this id; no field is assigned, so the activity cannot reach
    // this view through a field.
    view = Utils.findRequiredView(source, R.id.rl_play_date_clicl, "method 'onViewClicked'");
    rlPlayDateClickView = view;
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
    TicketDetailActivity target = this.target;
    // Guards against a second unbind, since the target reference has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are reset, so any later call fails the guard
    // above.
    this.target = null;

    target.lin_ticket_detail_layout = null;
    target.topBack = null;
    target.topTitle = null;
    target.ivTop1 = null;
    target.ivTop2 = null;
    target.ivTop3 = null;
    target.tvImgCount = null;
    target.rlTopImgClick = null;
    target.tvName = null;
    target.tvGrade = null;
    target.tvAddr = null;
    target.rlMapClick = null;
    target.vTelLine = null;
    target.ibtnTelClick = null;
    target.llTicketList = null;
    target.reBtn = null;
    target.tvWeb = null;
    target.llFeature = null;
    target.tvPlayDate = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which still
    // captures the activity.
    topBackView.setOnClickListener(null);
    topBackView = null;
    rlTopImgClickView.setOnClickListener(null);
    rlTopImgClickView = null;
    rlMapClickView.setOnClickListener(null);
    rlMapClickView = null;
    ibtnTelClickView.setOnClickListener(null);
    ibtnTelClickView = null;
    reBtnView.setOnClickListener(null);
    reBtnView = null;
    rlPlayDateClickView.setOnClickListener(null);
    rlPlayDateClickView = null;
  }
}
