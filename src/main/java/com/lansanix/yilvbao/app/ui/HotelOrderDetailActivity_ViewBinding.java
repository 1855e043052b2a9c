/*
 * Binds each view field of HotelOrderDetailActivity to the view with the matching resource id, and
 * clears those fields again on unbind. The one-argument constructor searches the activity's window
 * decor view, and the two-argument constructor searches any root view it is given. Every lookup
 * goes through Utils.findRequiredViewAsType, so a missing id or a view of another class makes
 * construction fail instead of leaving a field null. unbind may run once per binding; it nulls the
 * same fields the constructor filled, in the same order.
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

public class HotelOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind; a null here means the bindings were already
   * cleared, which is how unbind detects a repeated call.
   */
  private HotelOrderDetailActivity target;

  @UiThread
  public HotelOrderDetailActivity_ViewBinding(HotelOrderDetailActivity target) {
    // Uses the decor view as the search root, so every id is looked up across the whole window
    // content; the activity must already have called setContentView, or no ids will be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotelOrderDetailActivity_ViewBinding(HotelOrderDetailActivity target, View source) {
    // The target is stored before the lookups, so unbind later clears exactly this instance.
    this.target = target;

    // The quoted field description is passed only for the failure message, which reports which
    // field had no matching view in source.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.lin_hotal_order_detail = Utils.findRequiredViewAsType(source, R.id.lin_hotal_order_detail, "field 'lin_hotal_order_detail'", LinearLayout.class);
    target.frame_order_type = Utils.findRequiredViewAsType(source, R.id.frame_order_type, "field 'frame_order_type'", FrameLayout.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.lin_hotel_message = Utils.findRequiredViewAsType(source, R.id.lin_hotel_message, "field 'lin_hotel_message'", LinearLayout.class);
    target.img_hotel_pic = Utils.findRequiredViewAsType(source, R.id.img_hotel_pic, "field 'img_hotel_pic'", ImageView.class);
    target.tv_hotel_name = Utils.findRequiredViewAsType(source, R.id.tv_hotel_name, "field 'tv_hotel_name'", TextView.class);
    target.tv_hotel_address = Utils.findRequiredViewAsType(source, R.id.tv_hotel_address, "field 'tv_hotel_address'", TextView.class);
    target.tv_check_in_time = Utils.findRequiredViewAsType(source, R.id.tv_check_in_time, "field 'tv_check_in_time'", TextView.class);
    target.tv_check_in_day = Utils.findRequiredViewAsType(source, R.id.tv_check_in_day, "field 'tv_check_in_day'", TextView.class);
    target.tv_check_in_month = Utils.findRequiredViewAsType(source, R.id.tv_check_in_month, "field 'tv_check_in_month'", TextView.class);
    target.tv_check_in_week = Utils.findRequiredViewAsType(source, R.id.tv_check_in_week, "field 'tv_check_in_week'", TextView.class);
    target.tv_check_out_day = Utils.findRequiredViewAsType(source, R.id.tv_check_out_day, "field 'tv_check_out_day'", TextView.class);
    target.tv_check_out_month = Utils.findRequiredViewAsType(source, R.id.tv_check_out_month, "field 'tv_check_out_month'", TextView.class);
    target.tv_check_out_week = Utils.findRequiredViewAsType(source, R.id.tv_check_out_week, "field 'tv_check_out_week'", TextView.class);
    target.tv_room_type = Utils.findRequiredViewAsType(source, R.id.tv_room_type, "field 'tv_room_type'", TextView.class);
    target.tv_room_count = Utils.findRequiredViewAsType(source, R.id.tv_room_count, "field 'tv_room_count'", TextView.class);
    target.tv_check_in_people_count = Utils.findRequiredViewAsType(source, R.id.tv_check_in_people_count, "field 'tv_check_in_people_count'", TextView.class);
    target.lin_total_money_layout = Utils.findRequiredViewAsType(source, R.id.lin_total_money_layout, "field 'lin_total_money_layout'", LinearLayout.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_pay_way = Utils.findRequiredViewAsType(source, R.id.tv_pay_way, "field 'tv_pay_way'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // Here the field names differ from the ids: btnPay is bound to hotal_payBtn and unsubscribe to
    // hotal_refundBtn, so renaming either side means keeping the pair in step.
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.hotal_payBtn, "field 'btnPay'", Button.class);
    target.unsubscribe = Utils.findRequiredViewAsType(source, R.id.hotal_refundBtn, "field 'unsubscribe'", Button.class);
    target.frame_order_total_money = Utils.findRequiredViewAsType(source, R.id.frame_order_total_money, "field 'frame_order_total_money'", FrameLayout.class);
    target.tv_order_total_money = Utils.findRequiredViewAsType(source, R.id.tv_order_total_money, "field 'tv_order_total_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be cleared before the fields are, so a second call meets
    // null straight away.
    HotelOrderDetailActivity target = this.target;
    // A repeated unbind throws IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views; code that reads these
    // fields after unbind gets null.
    target.swiperefreshlayout = null;
    target.lin_hotal_order_detail = null;
    target.frame_order_type = null;
    target.tv_order_type = null;
    target.tv_order_number = null;
    target.lin_hotel_message = null;
    target.img_hotel_pic = null;
    target.tv_hotel_name = null;
    target.tv_hotel_address = null;
    target.tv_check_in_time = null;
    target.tv_check_in_day = null;
    target.tv_check_in_month = null;
    target.tv_check_in_week = null;
    target.tv_check_out_day = null;
    target.tv_check_out_month = null;
    target.tv_check_out_week = null;
    target.tv_room_type = null;
    target.tv_room_count = null;
    target.tv_check_in_people_count = null;
    target.lin_total_money_layout = null;
    target.tv_total_money = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_pay_way = null;
    target.tv_time = null;
    target.btnPay = null;
    target.unsubscribe = null;
    target.frame_order_total_money = null;
    target.tv_order_total_money = null;
  }
}
