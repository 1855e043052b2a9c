/*
 * Binds two TextViews of the registration-success screen onto a RegistSuccessActivity and clears
 * them again in unbind, which throws if called twice. The one-argument constructor looks the views
 * up under the activity's decor view, so the layout must already be set.
 */
package com.lansanix.yilvbao.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lansanix.yilvbao.app.R;

public class RegistSuccessActivity_ViewBinding implements Unbinder {
  private RegistSuccessActivity target;

  @UiThread
  public RegistSuccessActivity_ViewBinding(RegistSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistSuccessActivity_ViewBinding(RegistSuccessActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type fails here, and the message names the field.
    target.tv_bind_click = Utils.findRequiredViewAsType(source, R.id.tv_bind_click, "field 'tv_bind_click'", TextView.class);
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bind_click = null;
    target.tv_bottom = null;
  }
}
