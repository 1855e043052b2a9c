// Plain stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by the registry): no
// payment can be made, so an H5 pay URL is not intercepted (the page stays in the WebView, unpaid).
// Only a test's own call to setTestResult makes it intercept every URL and answer with that code.
// A native payment (pay) answers cancelled ("6001"), unless a test's own call set another code.
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    private static volatile String testResult;

    public PayTask(Activity activity) {
    }

    /** For tests: the result code to answer with (e.g. "9000", "6001"); null = do not intercept. */
    public static void setTestResult(String resultCode) {
        testResult = resultCode;
    }

    /** The result text of paying the signed order text: resultStatus={code};memo={};result={}. */
    public String pay(String orderInfo) {
        // Returns at once with no UI, while the SDK's pay blocks and shows the cashier.
        String resultCode = testResult;
        if (resultCode == null) resultCode = "6001";
        return "resultStatus={" + resultCode + "};memo={};result={}";
    }

    /** true when the URL was taken over as a payment; the callback then gets its result. */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        String resultCode = testResult;
        if (resultCode == null) return false;
        H5PayResultModel result = new H5PayResultModel();
        result.setResultCode(resultCode);
        callback.onPayResult(result);
        return true;
    }
}
