/*
 * Callback taking one int through getNum; same shape as NumberListener.
 */
package com.lansanix.yilvbao.app.listener;

public interface NumListener {
    void getNum(int  postion);
}
