/*
 * Callback handing a float to getTotal; same shape as TotalMontListener.
 */
package com.lansanix.yilvbao.app.listener;

public  interface TotalListence {
    void getTotal(float total);
}
