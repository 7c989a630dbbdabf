/*
 * Parses the payment app's raw result map once, in the constructor; the getters only return those
 * fields, and anything absent from the input stays null.
 */
package com.melberex.rescue2.entities;

import java.util.Map;

/**
 * The payment app's sign-in answer: resultStatus ("9000" done) and the result string
 * "key=value&..." holding result_code ("200" authorised) and auth_code.
 */
public class AuthResult {
    private String resultStatus;
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            // Splits at the first '=' only, so a value may itself hold '='; a pair without '=' is
            // skipped, and a repeated key keeps its last value.
            int i = pair.indexOf('=');
            if (i < 0) {
                continue;
            }
            String value = pair.substring(i + 1);
            // E.g. "\"abc\"" becomes "abc"; the length check keeps a lone quote character as it
            // is.
            if (removeBrackets && value.length() > 1 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            String key = pair.substring(0, i);
            if (key.equals("result_code")) {
                resultCode = value;
            } else if (key.equals("auth_code")) {
                authCode = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
