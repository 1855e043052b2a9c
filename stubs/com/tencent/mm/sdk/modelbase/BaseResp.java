// Plain stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (not served by the
// registry): a response from WeChat. Type 5 is a payment; errCode 0 paid, -1 failed, -2 cancelled.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
    private final int type;
    public int errCode;

    /**
     * The SDK's BaseResp is abstract; this stub takes the type here.
     */
    public BaseResp(int type, int errCode) {
        this.type = type;
        this.errCode = errCode;
    }

    public int getType() {
        return type;
    }
}
