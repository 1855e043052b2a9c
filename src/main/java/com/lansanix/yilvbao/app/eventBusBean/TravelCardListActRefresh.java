/*
 * A mutable event carrying whether binding succeeded. The flag is false unless
 * setBindSuccess(true) is called before posting.
 */
package com.lansanix.yilvbao.app.eventBusBean;

/**
 * Posted after a travel card was bound (or binding failed), so the card lists reload.
 */
public class TravelCardListActRefresh {
    private boolean bindSuccess;

    public boolean isBindSuccess() {
        return bindSuccess;
    }

    public void setBindSuccess(boolean bindSuccess) {
        this.bindSuccess = bindSuccess;
    }
}
