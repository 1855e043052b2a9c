/*
 * Attaches the detail-screen views of TravelCardOrderNoConsumptionActivity to that activity's
 * fields and later detaches them. The two-argument constructor looks up each view by id under a
 * source view and assigns it, already cast, to the matching field of the target; unbind() sets
 * those same fields back to null and drops the target. Lookups run at construction, so the
 * activity's content view must already be in place, and unbind() may succeed only once per
 * binding.
 */
package com.lansanix.yilvbao.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanix.yilvbao.app.R;

public class TravelCardOrderNoConsumptionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here as its "already cleared"
   * marker.
   */
  private TravelCardOrderNoConsumptionActivity target;

  @UiThread
  public TravelCardOrderNoConsumptionActivity_ViewBinding(TravelCardOrderNoConsumptionActivity target) {
    // The window's decor view is the root of the whole window, so ids anywhere in the activity's
    // layout are found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelCardOrderNoConsumptionActivity_ViewBinding(TravelCardOrderNoConsumptionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // missing or its view is not of the given class, so removing or retyping any of these ids in
    // the layout fails here at bind time instead of later as a null dereference.
    target.mTopBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'mTopBack'", TextView.class);
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    // The layout must declare this id with the support-library SwipeRefreshLayout class, or the
    // type check above fails.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.lin_ticket_order_detail = Utils.findRequiredViewAsType(source, R.id.lin_ticket_order_detail, "field 'lin_ticket_order_detail'", LinearLayout.class);
    target.frame_order_type = Utils.findRequiredViewAsType(source, R.id.frame_order_type, "field 'frame_order_type'", FrameLayout.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.lin_ticket_message = Utils.findRequiredViewAsType(source, R.id.lin_ticket_message, "field 'lin_ticket_message'", LinearLayout.class);
    target.img_ticket_pic = Utils.findRequiredViewAsType(source, R.id.img_ticket_pic, "field 'img_ticket_pic'", ImageView.class);
    target.tv_ticket_name = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tv_ticket_name'", TextView.class);
    target.tv_ticket_address = Utils.findRequiredViewAsType(source, R.id.tv_ticket_address, "field 'tv_ticket_address'", TextView.class);
    target.tv_visit_data = Utils.findRequiredViewAsType(source, R.id.tv_visit_data, "field 'tv_visit_data'", TextView.class);
    target.lin_order_count_layout = Utils.findRequiredViewAsType(source, R.id.lin_order_count_layout, "field 'lin_order_count_layout'", LinearLayout.class);
    target.tv_ticket_count = Utils.findRequiredViewAsType(source, R.id.tv_ticket_count, "field 'tv_ticket_count'", TextView.class);
    target.lin_total_money_layout = Utils.findRequiredViewAsType(source, R.id.lin_total_money_layout, "field 'lin_total_money_layout'", LinearLayout.class);
    target.tv_order_unit_price = Utils.findRequiredViewAsType(source, R.id.tv_order_unit_price, "field 'tv_order_unit_price'", TextView.class);
    target.tv_use_method = Utils.findRequiredViewAsType(source, R.id.tv_use_method, "field 'tv_use_method'", TextView.class);
    target.tv_pay_way = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tv_pay_way'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_travel_card_name = Utils.findRequiredViewAsType(source, R.id.tv_travel_card_name, "field 'tv_travel_card_name'", TextView.class);
    target.tv_travel_card_number = Utils.findRequiredViewAsType(source, R.id.tv_travel_card_number, "field 'tv_travel_card_number'", TextView.class);
    target.lin_unsubscribe_layout = Utils.findRequiredViewAsType(source, R.id.lin_unsubscribe_layout, "field 'lin_unsubscribe_layout'", LinearLayout.class);
    // Only the reference is assigned; no click listener is attached in this class, so any handling
    // of this button has to be set up by the activity itself.
    target.unsubscribeBtn = Utils.findRequiredViewAsType(source, R.id.unsubscribeBtn, "field 'unsubscribeBtn'", Button.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_id_card_number = Utils.findRequiredViewAsType(source, R.id.tv_id_card_number, "field 'tv_id_card_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field cleared before the fields are nulled, so a
    // second call hits the exception instead of running again.
    TravelCardOrderNoConsumptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field releases the activity's references to the view tree; after this any
    // code in the activity that reads these fields gets null.
    target.mTopBack = null;
    target.mTopTitle = null;
    target.swiperefreshlayout = null;
    target.lin_ticket_order_detail = null;
    target.frame_order_type = null;
    target.tv_order_type = null;
    target.tv_order_number = null;
    target.lin_ticket_message = null;
    target.img_ticket_pic = null;
    target.tv_ticket_name = null;
    target.tv_ticket_address = null;
    target.tv_visit_data = null;
    target.lin_order_count_layout = null;
    target.tv_ticket_count = null;
    target.lin_total_money_layout = null;
    target.tv_order_unit_price = null;
    target.tv_use_method = null;
    target.tv_pay_way = null;
    target.tv_time = null;
    target.tv_travel_card_name = null;
    target.tv_travel_card_number = null;
    target.lin_unsubscribe_layout = null;
    target.unsubscribeBtn = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_id_card_number = null;
  }
}
