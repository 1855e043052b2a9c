/*
 * data is text, not a boolean, so it is compared with the string "true".
 */
package com.lansanix.yilvbao.app.bean;

/**
 * Reply (Gson) of the real-name check (309): data is "true" when the account passed it.
 */
public class CheckIsRealName {
    private String data;

    public String getData() {
        return data;
    }
}
