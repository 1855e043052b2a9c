/*
 * Connects the activity's annotated fields and click handler to views found under a root view.
 * Each required view is looked up by id and cast to its field's type, and the four clickable ones
 * get a debouncing listener that forwards to onViewClicked. unbind undoes this by clearing the
 * fields and the listeners, and it may run only once.
 */
package com.lansanix.yilvbao.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanix.yilvbao.app.R;

public class TravelCardInfoNextActivity_ViewBinding implements Unbinder {
  private TravelCardInfoNextActivity target;

  /**
   * The four fields keep the clickable views so unbind can remove their listeners.
   */
  private View view2131689637;

  private View view2131689941;

  private View view2131689946;

  private View view2131689877;

  @UiThread
  public TravelCardInfoNextActivity_ViewBinding(TravelCardInfoNextActivity target) {
    // Uses the activity's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelCardInfoNextActivity_ViewBinding(final TravelCardInfoNextActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the root. The description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onViewClicked'");
    target.topBack = Utils.castView(view, R.id.top_back, "field 'topBack'", TextView.class);
    view2131689637 = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are looked up and cast in one step.
    target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPlayDate = Utils.findRequiredViewAsType(source, R.id.tv_play_date, "field 'tvPlayDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_play_date_clicl, "field 'rlPlayDateClicl' and method 'onViewClicked'");
    target.rlPlayDateClicl = Utils.castView(view, R.id.rl_play_date_clicl, "field 'rlPlayDateClicl'", RelativeLayout.class);
    view2131689941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_people_name, "field 'tvPeopleName'", TextView.class);
    target.tvPeopleTel = Utils.findRequiredViewAsType(source, R.id.tv_people_tel, "field 'tvPeopleTel'", TextView.class);
    target.tvPeopleCard = Utils.findRequiredViewAsType(source, R.id.tv_people_card, "field 'tvPeopleCard'", TextView.class);
    target.tvPeopleTravelcard = Utils.findRequiredViewAsType(source, R.id.tv_people_travelcard, "field 'tvPeopleTravelcard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_card_click, "field 'rlCardClick' and method 'onViewClicked'");
    target.rlCardClick = Utils.castView(view, R.id.rl_card_click, "field 'rlCardClick'", RelativeLayout.class);
    view2131689946 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay_click, "field 'tvPayClick' and method 'onViewClicked'");
    target.tvPayClick = Utils.castView(view, R.id.tv_pay_click, "field 'tvPayClick'", Button.class);
    view2131689877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvOldPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_price, "field 'tvOldPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelCardInfoNextActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topBack = null;
    target.topTitle = null;
    target.tvName = null;
    target.tvPlayDate = null;
    target.rlPlayDateClicl = null;
    target.tvPeopleName = null;
    target.tvPeopleTel = null;
    target.tvPeopleCard = null;
    target.tvPeopleTravelcard = null;
    target.rlCardClick = null;
    target.tvPrice = null;
    target.tvPayClick = null;
    target.tvOldPrice = null;

    // Each listener is removed before its reference is dropped, so the views stop calling back
    // into the activity.
    view2131689637.setOnClickListener(null);
    view2131689637 = null;
    view2131689941.setOnClickListener(null);
    view2131689941 = null;
    view2131689946.setOnClickListener(null);
    view2131689946 = null;
    view2131689877.setOnClickListener(null);
    view2131689877 = null;
  }
}
