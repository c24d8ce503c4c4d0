/*
 * Parses an Alipay auth result map once, in the constructor, into four fields that the getters
 * only read back; nothing changes them afterwards.
 */
package com.calverio.mall.util;

import java.util.Map;

/**
 * The result map of an Alipay auth call: resultStatus, result and memo, plus auth_code and
 * result_code read from the "&"-joined result string.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String resultCode;
    private String authCode;

    /**
     * @param removeBrackets strip the quotes around the auth_code and result_code values
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null, and a missing result leaves authCode and resultCode
        // null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Only the first '=' splits a pair, so a value may itself hold '='. A pair without '='
            // is skipped, and a repeated key keeps its last value. Example: with removeBrackets,
            // auth_code="A1" gives A1, while a value that is a single quote (length 1) is kept as
            // it is.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("result_code".equals(key)) {
                resultCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
