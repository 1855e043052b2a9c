/*
 * Connects TravelCardInfoDialog's annotated fields and its cancel handler to views. The
 * constructor looks up each id in a root view and assigns the typed view into the dialog's
 * package-private fields. The cancel icon gets a click listener that calls onViewClicked. unbind
 * reverses this by clearing every field and the listener, and it may run only once.
 */
package com.lansanix.yilvbao.app.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanix.yilvbao.app.R;

public class TravelCardInfoDialog_ViewBinding implements Unbinder {
  private TravelCardInfoDialog target;

  private View view2131690073;

  @UiThread
  public TravelCardInfoDialog_ViewBinding(TravelCardInfoDialog target) {
    // For a dialog the lookup root is the window's decor view, which holds the layout set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TravelCardInfoDialog_ViewBinding(final TravelCardInfoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted string names the field in that error.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCity = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tvCity'", TextView.class);
    target.tvLimit = Utils.findRequiredViewAsType(source, R.id.tv_limit, "field 'tvLimit'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.tvUsed = Utils.findRequiredViewAsType(source, R.id.tv_used, "field 'tvUsed'", TextView.class);
    target.llUsed = Utils.findRequiredViewAsType(source, R.id.ll_used, "field 'llUsed'", LinearLayout.class);
    target.tvHave = Utils.findRequiredViewAsType(source, R.id.tv_have, "field 'tvHave'", TextView.class);
    target.llHave = Utils.findRequiredViewAsType(source, R.id.ll_have, "field 'llHave'", LinearLayout.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    target.llBankCard = Utils.findRequiredViewAsType(source, R.id.ll_bank_card, "field 'llBankCard'", LinearLayout.class);
    target.tvTravelCard = Utils.findRequiredViewAsType(source, R.id.tv_travel_card, "field 'tvTravelCard'", TextView.class);
    target.llTravelCard = Utils.findRequiredViewAsType(source, R.id.ll_travel_card, "field 'llTravelCard'", LinearLayout.class);
    // The cancel view is looked up once as a plain View and then cast, so one lookup serves both
    // the field and the listener. It is also kept in a field so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
    view2131690073 = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TravelCardInfoDialog target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvCity = null;
    target.tvLimit = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.tvUsed = null;
    target.llUsed = null;
    target.tvHave = null;
    target.llHave = null;
    target.tvBankCard = null;
    target.llBankCard = null;
    target.tvTravelCard = null;
    target.llTravelCard = null;
    target.ivCancel = null;

    // Removing the listener drops the anonymous class's captured reference to the dialog.
    view2131690073.setOnClickListener(null);
    view2131690073 = null;
  }
}
