/*
 * Parses the Alipay result string into key={value} parts and keeps only resultStatus and result;
 * memo and any other keys are ignored.
 */
package com.oblefen.mingluandroidpro.pay.ali;

import android.text.TextUtils;

/**
 * 支付宝支付结果: resultStatus={..};result={..};memo={..}
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        // Null or empty input leaves both fields null, so getResultStatus can return null.
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Example: resultStatus={9000};result={abc};memo={} splits on "};" into
        // resultStatus={9000, result={abc and memo={}. The brace check below strips the closing
        // brace that is left only on the last part.
        for (String item : rawResult.split("\\};")) {
            int start = item.indexOf("={");
            if (start < 0) {
                continue;
            }
            String key = item.substring(0, start);
            String value = item.substring(start + 2);
            if (value.endsWith("}")) {
                value = value.substring(0, value.length() - 1);
            }
            if (key.equals("resultStatus")) {
                resultStatus = value;
            } else if (key.equals("result")) {
                result = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
