// Stand-in for Alipay's PayTask (a payment service: not served and not rebuilt). It pays nothing: every payment
// answers unpaid, with a failure status.
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "4000");
        result.put("memo", "payment service unavailable");
        result.put("result", "");
        return result;
    }
}
