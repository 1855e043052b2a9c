/*
 * Callback with one no-argument method, pay(), returning nothing.
 */
package com.lansanix.yilvbao.app.interfaces;

public  interface PayInterface {

     void pay();
}
