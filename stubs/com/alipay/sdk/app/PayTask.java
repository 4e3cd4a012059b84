/*
 * Stand-in for the Alipay payment SDK's PayTask (a billing service is not rebuilt): every payment
 * answers unpaid ("6001", cancelled by the user); only a test's own call to answerPaidForTest makes
 * the next one answer paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean nextPaid;

    public PayTask(Activity activity) {
    }

    public static void answerPaidForTest() {
        nextPaid = true;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", nextPaid ? "9000" : "6001");
        result.put("memo", nextPaid ? "支付成功" : "用户取消");
        nextPaid = false;
        return result;
    }
}
