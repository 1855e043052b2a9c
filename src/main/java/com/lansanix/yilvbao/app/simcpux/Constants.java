/*
 * Holds three public string constants, an app id, a merchant id and an API key, that other code
 * reads by static reference.
 */
package com.lansanix.yilvbao.app.simcpux;

public class Constants {

    //微信开放平台申请到的app_id
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String MCH_ID = "YOUR_MCH_ID";
    public static final String API_KEY = "YOUR_API_KEY";
}
