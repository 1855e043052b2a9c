/*
 * Connects the views of the ticket order detail screen to fields of TicketOridDetailActivity and
 * later releases them. The constructor looks up each of the 28 views by resource id inside a
 * source view and writes it straight into the matching activity field. unbind sets every one of
 * those fields back to null. Binding must come first, and unbind may run only once, because the
 * stored target is the only record that binding happened.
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

public class TicketOridDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null here means the bindings were already cleared,
   * which is how a second unbind is detected.
   */
  private TicketOridDetailActivity target;

  @UiThread
  public TicketOridDetailActivity_ViewBinding(TicketOridDetailActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window. It must run after setContentView, or the required lookups below find
    // nothing and throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TicketOridDetailActivity_ViewBinding(TicketOridDetailActivity target, View source) {
    // Stored before any lookup so that unbind can later reach the same activity.
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException when the id is absent from source or
    // the view is not of the given class. The quoted field description is what that exception
    // message names. One missing view therefore aborts the whole binding partway through the list.
    target.mTopBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'mTopBack'", TextView.class);
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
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
    target.img_qr_code = Utils.findRequiredViewAsType(source, R.id.img_qr_code, "field 'img_qr_code'", ImageView.class);
    target.lin_refund_layout = Utils.findRequiredViewAsType(source, R.id.lin_refund_layout, "field 'lin_refund_layout'", LinearLayout.class);
    target.refundBtn = Utils.findRequiredViewAsType(source, R.id.refundBtn, "field 'refundBtn'", Button.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_id_card_number = Utils.findRequiredViewAsType(source, R.id.tv_id_card_number, "field 'tv_id_card_number'", TextView.class);
    target.frame_order_pay = Utils.findRequiredViewAsType(source, R.id.frame_order_pay, "field 'frame_order_pay'", FrameLayout.class);
    target.tv_order_total_money = Utils.findRequiredViewAsType(source, R.id.tv_order_total_money, "field 'tv_order_total_money'", TextView.class);
    target.payBtn = Utils.findRequiredViewAsType(source, R.id.payBtn, "field 'payBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local and nulls the field before clearing the views. A repeated call
    // then throws instead of clearing a second time.
    TicketOridDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views so they can be collected.
    // After this, any code in the activity that reads these fields gets null.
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
    target.img_qr_code = null;
    target.lin_refund_layout = null;
    target.refundBtn = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_id_card_number = null;
    target.frame_order_pay = null;
    target.tv_order_total_money = null;
    target.payBtn = null;
  }
}
