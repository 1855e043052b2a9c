/*
 * Binds the refund screen's views onto an OrderRefundActivity's fields and later releases them.
 * The one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root view. Each lookup fails at once if the id is absent or the view has
 * another type. unbind may run only once; after it, the activity no longer holds any of these
 * views.
 */
package com.lansanix.yilvbao.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanix.yilvbao.app.R;

public class OrderRefundActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so unbind can reach the activity; it is set to null once bindings are cleared, and
   * that null also marks the binding as already released.
   */
  private OrderRefundActivity target;

  @UiThread
  public OrderRefundActivity_ViewBinding(OrderRefundActivity target) {
    // Call this only after setContentView, because the required lookups succeed only if the decor
    // view already contains the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderRefundActivity_ViewBinding(OrderRefundActivity target, View source) {
    this.target = target;

    // Each message string names the target field, so a missing or wrongly typed view reports which
    // field failed.
    target.mTopBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'mTopBack'", TextView.class);
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.img_ticket_pic = Utils.findRequiredViewAsType(source, R.id.img_ticket_pic, "field 'img_ticket_pic'", ImageView.class);
    target.tv_ticket_name = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tv_ticket_name'", TextView.class);
    target.tv_ticket_address = Utils.findRequiredViewAsType(source, R.id.tv_ticket_address, "field 'tv_ticket_address'", TextView.class);
    target.tv_ticket_count = Utils.findRequiredViewAsType(source, R.id.tv_ticket_count, "field 'tv_ticket_count'", TextView.class);
    target.tv_order_price = Utils.findRequiredViewAsType(source, R.id.tv_order_price, "field 'tv_order_price'", TextView.class);
    target.refundBtn = Utils.findRequiredViewAsType(source, R.id.refundBtn, "field 'refundBtn'", Button.class);
    target.tv_order_total_money = Utils.findRequiredViewAsType(source, R.id.tv_order_total_money, "field 'tv_order_total_money'", TextView.class);
    target.lin_detail_layout = Utils.findRequiredViewAsType(source, R.id.lin_detail_layout, "field 'lin_detail_layout'", LinearLayout.class);
    target.frame_order_pay = Utils.findRequiredViewAsType(source, R.id.frame_order_pay, "field 'frame_order_pay'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The activity is copied to a local and the field is cleared before the views are released, so
    // a second call hits the null check and throws instead of quietly repeating.
    OrderRefundActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view tree be collected even if the activity object lives
    // on.
    target.mTopBack = null;
    target.mTopTitle = null;
    target.img_ticket_pic = null;
    target.tv_ticket_name = null;
    target.tv_ticket_address = null;
    target.tv_ticket_count = null;
    target.tv_order_price = null;
    target.refundBtn = null;
    target.tv_order_total_money = null;
    target.lin_detail_layout = null;
    target.frame_order_pay = null;
  }
}
