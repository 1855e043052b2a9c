// Plain stand-in for the old WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (not served by the
// registry): a request from WeChat; this stand-in never delivers one.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
