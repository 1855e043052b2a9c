/*
 * Keeps one shared constant: the four colours the pull-to-refresh spinner cycles through.
 */
package com.lansanix.yilvbao.app.constants;

public class Concast {
    /**
     * Colours of the SwipeRefreshLayout progress spinner (ARGB values).
     */
    public static final int[] schemeColors = {0xff33b5e5, 0xff99cc00, 0xffffbb33, 0xffff4444};
}
