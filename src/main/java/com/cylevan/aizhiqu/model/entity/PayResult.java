/*
 * Wraps the result map of an Alipay payment. It copies two entries at construction, so later reads
 * do not touch the map.
 */
package com.cylevan.aizhiqu.model.entity;

import java.util.Map;

/**
 * Result of an Alipay payment, read from the result map the payment returns. resultStatus "9000"
 * means paid.
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        // Map.get returns null for a missing key, so either field may be null. rawResult itself
        // must not be null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
