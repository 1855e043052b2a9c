/*
 * Binds each view field of TravelCardOrderDetailActivity to its layout view by id.
 * ButterKnife.bind(this) in the activity's onCreate creates this class through the library's
 * naming convention. The constructor finds every required view under the source view and assigns
 * it with the field's type. unbind later clears every field and the target, so calling it a second
 * time throws.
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

public class TravelCardOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled. It is null after unbind, which is how a repeated unbind is
   * detected.
   */
  private TravelCardOrderDetailActivity target;

  @UiThread
  public TravelCardOrderDetailActivity_ViewBinding(TravelCardOrderDetailActivity target) {
    // Searches from the window's decor view, so setContentView must already have run, as it does
    // in onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelCardOrderDetailActivity_ViewBinding(TravelCardOrderDetailActivity target,
      View source) {
    this.target = target;

    // Fails with an error naming the quoted field if the id is missing from the layout or the view
    // is of a different type.
    target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
    target.mTopBack = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'mTopBack'", TextView.class);
    target.mTopTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'mTopTitle'", TextView.class);
    target.lin_travel_card_order_detail = Utils.findRequiredViewAsType(source, R.id.lin_travel_card_order_detail, "field 'lin_travel_card_order_detail'", LinearLayout.class);
    target.frame_order_type = Utils.findRequiredViewAsType(source, R.id.frame_order_type, "field 'frame_order_type'", FrameLayout.class);
    target.tv_order_type = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'tv_order_type'", TextView.class);
    target.tv_order_number = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tv_order_number'", TextView.class);
    target.lin_travel_card_message = Utils.findRequiredViewAsType(source, R.id.lin_travel_card_message, "field 'lin_travel_card_message'", LinearLayout.class);
    target.img_travel_card_pic = Utils.findRequiredViewAsType(source, R.id.img_travel_card_pic, "field 'img_travel_card_pic'", ImageView.class);
    target.tv_travel_card_name = Utils.findRequiredViewAsType(source, R.id.tv_travel_card_name, "field 'tv_travel_card_name'", TextView.class);
    target.lin_travel_card_detail = Utils.findRequiredViewAsType(source, R.id.lin_travel_card_detail, "field 'lin_travel_card_detail'", LinearLayout.class);
    target.tv_travel_card_number = Utils.findRequiredViewAsType(source, R.id.tv_travel_card_number, "field 'tv_travel_card_number'", TextView.class);
    target.tv_effective_date = Utils.findRequiredViewAsType(source, R.id.tv_effective_date, "field 'tv_effective_date'", TextView.class);
    target.tv_expiration_date = Utils.findRequiredViewAsType(source, R.id.tv_expiration_date, "field 'tv_expiration_date'", TextView.class);
    target.lin_total_money_layout = Utils.findRequiredViewAsType(source, R.id.lin_total_money_layout, "field 'lin_total_money_layout'", LinearLayout.class);
    target.tv_total_money = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tv_total_money'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_id_card_number = Utils.findRequiredViewAsType(source, R.id.tv_id_card_number, "field 'tv_id_card_number'", TextView.class);
    // The field name and the layout id differ, so renaming either one means updating this line.
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.payBtn, "field 'btnPay'", Button.class);
    target.tv_order_remark = Utils.findRequiredViewAsType(source, R.id.tv_order_remark, "field 'tv_order_remark'", TextView.class);
    target.frame_order_total_money = Utils.findRequiredViewAsType(source, R.id.frame_order_total_money, "field 'frame_order_total_money'", FrameLayout.class);
    target.tv_order_total_money = Utils.findRequiredViewAsType(source, R.id.tv_order_total_money, "field 'tv_order_total_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelCardOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails at the check above.
    this.target = null;

    // Drops every view reference the activity holds; after this, any use of these fields sees
    // null.
    target.swiperefreshlayout = null;
    target.mTopBack = null;
    target.mTopTitle = null;
    target.lin_travel_card_order_detail = null;
    target.frame_order_type = null;
    target.tv_order_type = null;
    target.tv_order_number = null;
    target.lin_travel_card_message = null;
    target.img_travel_card_pic = null;
    target.tv_travel_card_name = null;
    target.lin_travel_card_detail = null;
    target.tv_travel_card_number = null;
    target.tv_effective_date = null;
    target.tv_expiration_date = null;
    target.lin_total_money_layout = null;
    target.tv_total_money = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_id_card_number = null;
    target.btnPay = null;
    target.tv_order_remark = null;
    target.frame_order_total_money = null;
    target.tv_order_total_money = null;
  }
}
