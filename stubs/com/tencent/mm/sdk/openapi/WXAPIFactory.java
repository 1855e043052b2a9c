// Plain stand-in for the old WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory (not served by the
// registry). No payment can be made through WeChat here: handleIntent answers every intent with a
// cancelled payment (type 5, errCode -2), unless a test's own call to setTestResponse gave another.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
    private static volatile BaseResp testResponse;

    /** For tests: the response handleIntent delivers; null = a cancelled payment. */
    public static void setTestResponse(BaseResp response) {
        testResponse = response;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Any non-null intent with a handler gets a response here, while the SDK returns
                // false for an intent that carries no WeChat message.
                if (intent == null || handler == null) return false;
                BaseResp response = testResponse;
                handler.onResp(response != null ? response : new BaseResp(5, -2));
                return true;
            }
        };
    }
}
