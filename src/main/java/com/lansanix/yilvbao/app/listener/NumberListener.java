/*
 * Callback taking one int through getNum; same shape as NumListener.
 */
package com.lansanix.yilvbao.app.listener;

public interface NumberListener {
    void getNum(int  postion);
}
