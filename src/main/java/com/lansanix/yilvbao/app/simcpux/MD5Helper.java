/*
 * Exposes one static call that turns Base64 text into bytes through the project's Base64 class.
 */
package com.lansanix.yilvbao.app.simcpux;

import com.lansanix.yilvbao.app.utils.Base64;

public class MD5Helper {

    /**
     * The bytes of a Base64 text; the pay replies (methods 100, 107, 109) come encoded this way.
     */
    public static byte[] decode(String str) {
        return Base64.decode(str);
    }
}
