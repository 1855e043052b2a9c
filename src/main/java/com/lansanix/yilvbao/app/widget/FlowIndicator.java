/*
 * Contract for an indicator tied to this package's ViewFlow, receiving page switches through the
 * inherited listener and scroll offsets.
 */
package com.lansanix.yilvbao.app.widget;

public interface FlowIndicator extends ViewFlow.ViewSwitchListener {

    /**
     * Set ViewFlow in indicator
     */
    public void setViewFlow(ViewFlow view);

    /**
     * ViewFlow scrolled
     *
     * @param h h scale position, 0 = leftmost, screen-width = rightmost
     * @param v v scale position
     */
    public void onScrolled(int h, int v, int oldh, int oldv);
}
