/*
 * Adds one text payload beside the status and message that BaseBean carries.
 */
package com.lansanix.yilvbao.app.bean;

/**
 * A reply (Gson) whose data is a plain text: {"status":..,"message":..,"data":".."}.
 */
public class OnlyStrBean extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
