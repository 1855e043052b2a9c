/*
 * Connects DateSelectActivity's annotated fields to the views of its layout and sends clicks on
 * the back button and the confirm row to onViewClicked; unbind reverses both. Each lookup goes
 * through findRequiredView or findRequiredViewAsType, which throw an exception naming the field
 * when an id is missing or the view has the wrong type, so a layout that drops one of these ids
 * fails at bind time.
 */
package com.lansanix.yilvbao.app.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lansanix.yilvbao.app.R;

public class DateSelectActivity_ViewBinding implements Unbinder {
    private DateSelectActivity target;

    private View topBackView;
    private View rlSelectClickView;

    @UiThread
    public DateSelectActivity_ViewBinding(DateSelectActivity target) {
        // The one-argument form uses the activity window's decor view as the root that the ids are
        // looked up in.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DateSelectActivity_ViewBinding(final DateSelectActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.top_back, "field 'topBack' and method 'onViewClicked'");
        target.topBack = Utils.castView(view, R.id.top_back, "field 'topBack'", TextView.class);
        // The clickable views are kept only so that unbind can detach their listeners.
        topBackView = view;
        // DebouncingOnClickListener ignores a click that comes right after one it has just
        // handled, so a double tap cannot run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.topTitle = Utils.findRequiredViewAsType(source, R.id.top_title, "field 'topTitle'", TextView.class);
        target.tvInDay = Utils.findRequiredViewAsType(source, R.id.tv_in_day, "field 'tvInDay'", TextView.class);
        target.tvInMonth = Utils.findRequiredViewAsType(source, R.id.tv_in_month, "field 'tvInMonth'", TextView.class);
        target.tvInWeek = Utils.findRequiredViewAsType(source, R.id.tv_in_week, "field 'tvInWeek'", TextView.class);
        target.tvOutDay = Utils.findRequiredViewAsType(source, R.id.tv_out_day, "field 'tvOutDay'", TextView.class);
        target.tvOutMonth = Utils.findRequiredViewAsType(source, R.id.tv_out_month, "field 'tvOutMonth'", TextView.class);
        target.tvOutWeek = Utils.findRequiredViewAsType(source, R.id.tv_out_week, "field 'tvOutWeek'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
        target.tvDayCount = Utils.findRequiredViewAsType(source, R.id.tv_day_count, "field 'tvDayCount'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_select_click, "field 'rlSelectClick' and method 'onViewClicked'");
        target.rlSelectClick = Utils.castView(view, R.id.rl_select_click, "field 'rlSelectClick'", LinearLayout.class);
        rlSelectClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DateSelectActivity target = this.target;
        // A second unbind call throws instead of quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.topBack = null;
        target.topTitle = null;
        target.tvInDay = null;
        target.tvInMonth = null;
        target.tvInWeek = null;
        target.tvOutDay = null;
        target.tvOutMonth = null;
        target.tvOutWeek = null;
        target.rvList = null;
        target.tvDayCount = null;
        target.rlSelectClick = null;

        // Removing the listeners drops the last references these views hold to the activity
        // through the anonymous listener classes.
        topBackView.setOnClickListener(null);
        topBackView = null;
        rlSelectClickView.setOnClickListener(null);
        rlSelectClickView = null;
    }
}
