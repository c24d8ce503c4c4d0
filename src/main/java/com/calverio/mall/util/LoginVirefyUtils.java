/*
 * Builds the captcha fields for an SMS request. getVirefyMap copies the caller's parameters and
 * adds uuid, captcha and the sign that getVirefyParame computes from the same trimmed values, so
 * the fields sent and the sign always agree.
 */
package com.calverio.mall.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * The picture-captcha fields that go with an SMS code request: the uuid the picture was loaded
 * under, the text the user read from it, and a sign tying both to the phone number.
 */
public class LoginVirefyUtils {

    /**
     * sign = lower-case hex MD5 of mobile + uuid + captcha (each trimmed, null as "").
     */
    public static String getVirefyParame(String mobile, String uuid, String captcha) {
        String src = StringUtils.getString(mobile).trim() + StringUtils.getString(uuid).trim()
                + StringUtils.getString(captcha).trim();
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps each byte unsigned, so %02x always gives two digits and
                // the sign is 32 characters long.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform is required to provide MD5, so this exception is not expected.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A copy of params with "uuid", "captcha" and "sign" added.
     */
    public static Map<String, String> getVirefyMap(String mobile, String uuid, String captcha, Map<String, String> params) {
        Map<String, String> map = new HashMap<>();
        if (params != null) {
            map.putAll(params);
        }
        // These puts come after putAll, so any uuid, captcha or sign already in params is
        // overwritten; the caller's map is left unchanged.
        map.put("uuid", StringUtils.getString(uuid).trim());
        map.put("captcha", StringUtils.getString(captcha).trim());
        map.put("sign", getVirefyParame(mobile, uuid, captcha));
        return map;
    }
}
