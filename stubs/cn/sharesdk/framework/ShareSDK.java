// Plain stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (not served by the registry): there is
// no share platform to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    /**
     * Does nothing in this stub, unlike ShareSDK, which sets up its share platforms.
     */
    public static void initSDK(Context context) {
    }
}
