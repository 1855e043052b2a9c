/*
 * Holds shared keys and addresses: the guide's preference key, a copy of the server address fixed
 * when the class loads, and the path prefix an article id is appended to.
 */
package com.lansanix.yilvbao.app.constants;

import com.lansanix.yilvbao.app.net.IpManager;

public class Constants {
    /**
     * Preference key set by the guide once the user has gone through it.
     */
    public static final String KEY_FIRST_USE = "KEY_FIRST_USE";

    /**
     * Copied from IpManager.HttpIp when this class loads, like HttpHelper.Ip2, so
     * IpManager.initIP() must have run before.
     */
    public static String Ip2 = IpManager.HttpIp;

    /**
     * The article page; the article id (acid) is appended.
     */
    public static String findAction = "/articleother/findArticleDetail.action?acid=";
}
