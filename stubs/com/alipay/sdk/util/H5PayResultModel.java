// Plain stand-in for the Alipay SDK's com.alipay.sdk.util.H5PayResultModel (not served by the
// registry): the result of an H5 payment ("9000" paid, "6001" cancelled, ...).
package com.alipay.sdk.util;

public class H5PayResultModel {
    /**
     * This carries no return URL, unlike the SDK model, which also offers getReturnUrl.
     */
    private String resultCode;

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }
}
