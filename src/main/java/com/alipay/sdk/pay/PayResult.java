/*
 * Splits the SDK's result text at ';' and hands each part to getValue according to its leading
 * key. resultStatus and result are kept for the getters, while memo appears only in toString. An
 * empty or null input leaves all three null.
 */
package com.alipay.sdk.pay;

import android.text.TextUtils;

/**
 * The result text the Alipay SDK hands back after a payment, in the form
 * resultStatus={9000};memo={..};result={..}. resultStatus "9000" = paid, "8000" = being confirmed,
 * anything else = not paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String resultParam : rawResult.split(";")) {
            // resultStatus must be tested before result, since "resultStatus..." also starts with
            // "result".
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            } else if (resultParam.startsWith("result")) {
                result = getValue(resultParam, "result");
            } else if (resultParam.startsWith("memo")) {
                memo = getValue(resultParam, "memo");
            }
        }
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }

    /**
     * The text between "key={" and the last "}".
     */
    private String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        // Example: for memo={ok}, the prefix memo={ is at 0 and the last } at 8, giving ok. A part
        // that does not start with the prefix, or has no closing brace after it, yields null.
        if (start != 0 || end < prefix.length()) {
            return null;
        }
        return content.substring(prefix.length(), end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
