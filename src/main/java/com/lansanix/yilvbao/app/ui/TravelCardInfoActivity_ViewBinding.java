/*
 * Connects TravelCardInfoActivity's @BindView fields to the views with the matching ids under a
 * root view, and sets them all back to null on unbind. The one-argument constructor uses the
 * window's decor view as that root. Every lookup is required, so a missing view or a view of the
 * wrong type stops binding with an error that names the field. unbind can run only once, because
 * it clears its own reference to the activity before clearing the fields.
 */
package com.lansanix.yilvbao.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanix.yilvbao.app.R;

public class TravelCardInfoActivity_ViewBinding implements Unbinder {
  private TravelCardInfoActivity target;

  @UiThread
  public TravelCardInfoActivity_ViewBinding(TravelCardInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelCardInfoActivity_ViewBinding(TravelCardInfoActivity target, View source) {
    this.target = target;

    // The string names the field in the error thrown when the view is missing or has a different
    // type.
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.tv_addr = Utils.findRequiredViewAsType(source, R.id.tv_addr, "field 'tv_addr'", TextView.class);
    target.ibtn_tel_click = Utils.findRequiredViewAsType(source, R.id.ibtn_tel_click, "field 'ibtn_tel_click'", ImageButton.class);
    target.tvWeb = Utils.findRequiredViewAsType(source, R.id.tv_web, "field 'tvWeb'", TextView.class);
    target.llMoreClick = Utils.findRequiredViewAsType(source, R.id.ll_more_click, "field 'llMoreClick'", LinearLayout.class);
    target.llFeature = Utils.findRequiredViewAsType(source, R.id.ll_feature, "field 'llFeature'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
    target.ll_ticket_list = Utils.findRequiredViewAsType(source, R.id.ll_ticket_list, "field 'll_ticket_list'", LinearLayout.class);
    target.tv_buy_click = Utils.findRequiredViewAsType(source, R.id.tv_buy_click, "field 'tv_buy_click'", TextView.class);
    target.ll_map_click = Utils.findRequiredViewAsType(source, R.id.ll_map_click, "field 'll_map_click'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelCardInfoActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_title = null;
    target.top_back = null;
    target.tv_name = null;
    target.tv_level = null;
    target.tv_addr = null;
    target.ibtn_tel_click = null;
    target.tvWeb = null;
    target.llMoreClick = null;
    target.llFeature = null;
    target.tvMore = null;
    target.ll_ticket_list = null;
    target.tv_buy_click = null;
    target.ll_map_click = null;
  }
}
