/*
 * Two callbacks: a distance with a bottom flag, and a reset flag.
 */
package com.lansanix.yilvbao.app.listener;

public  interface ScrollDistance {
     void scrollDistance(int  dis,boolean isBottom);
     void zeroDistance(boolean isReset);
}
