// Plain stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI (not served by the
// registry).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Only handleIntent is here; the SDK's IWXAPI also has registerApp and sendReq.
 */
public interface IWXAPI {
    /** Delivers the response the intent carries to the handler; false if there is none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
