/*
 * Generated ButterKnife binder that fills SubmitBankCardNextActivity's annotated view fields from
 * its layout and clears them again. ButterKnife.bind in onCreate creates it, and unbind nulls the
 * same fields and may be called only once.
 */
package com.lansanix.yilvbao.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanix.yilvbao.app.R;

public class SubmitBankCardNextActivity_ViewBinding implements Unbinder {
  private SubmitBankCardNextActivity target;

  @UiThread
  public SubmitBankCardNextActivity_ViewBinding(SubmitBankCardNextActivity target) {
    // The one-argument form looks views up in the activity's decor view, so setContentView must
    // have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SubmitBankCardNextActivity_ViewBinding(SubmitBankCardNextActivity target, View source) {
    this.target = target;

    // Each lookup requires a view with that ID and type in source; the quoted field name is used
    // in the error when it is missing.
    target.top_title = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'top_title'", TextView.class);
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", TextView.class);
    target.tv_describe = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'tv_describe'", TextView.class);
    target.tv_next_click = Utils.findRequiredViewAsType(source, R.id.tv_next_click, "field 'tv_next_click'", TextView.class);
    target.et_card_1 = Utils.findRequiredViewAsType(source, R.id.et_card_1, "field 'et_card_1'", EditText.class);
    target.et_card_2 = Utils.findRequiredViewAsType(source, R.id.et_card_2, "field 'et_card_2'", EditText.class);
    target.et_card_3 = Utils.findRequiredViewAsType(source, R.id.et_card_3, "field 'et_card_3'", EditText.class);
    target.et_card_6 = Utils.findRequiredViewAsType(source, R.id.et_card_6, "field 'et_card_6'", EditText.class);
    target.ll_agreement = Utils.findRequiredViewAsType(source, R.id.ll_agreement, "field 'll_agreement'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubmitBankCardNextActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null.
    target.top_title = null;
    target.top_back = null;
    target.tv_describe = null;
    target.tv_next_click = null;
    target.et_card_1 = null;
    target.et_card_2 = null;
    target.et_card_3 = null;
    target.et_card_6 = null;
    target.ll_agreement = null;
  }
}
