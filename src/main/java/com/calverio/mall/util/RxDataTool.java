/*
 * Checks phone input against the mobile-number pattern after trimming surrounding whitespace; null
 * is rejected.
 */
package com.calverio.mall.util;

import java.util.regex.Pattern;

public class RxDataTool {
    /** Mainland mobile numbers: 11 digits starting 13..19. */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isPhoneNumberValid(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }
}
