// Stand-in for the Alipay SDK's PayTask (a billing service is not rebuilt): every payment answers
// unpaid, as a user who cancels (resultStatus 6001). Only a test's own call to setTestResult can
// make it answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={支付未完成};result={}";
    private static volatile String testResult;

    public PayTask(Activity activity) {
    }

    /** Blocking, like the SDK: call it off the main thread. */
    public String pay(String orderInfo) {
        return testResult != null ? testResult : UNPAID;
    }

    /** For tests only: the raw answer of the next payments; null: unpaid again. */
    public static void setTestResult(String rawResult) {
        testResult = rawResult;
    }
}
