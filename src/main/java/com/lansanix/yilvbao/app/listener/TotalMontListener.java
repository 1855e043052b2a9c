/*
 * Callback handing a float to getTotalMont; same shape as TotalListence.
 */
package com.lansanix.yilvbao.app.listener;

public  interface TotalMontListener {
    void getTotalMont(float total);
}
