/*
 * Replaces the platform's numeric-address parsing under Robolectric, from SDK 29 up, with a purely
 * textual check.
 */
package com.calverio.mall;

import com.google.common.net.InetAddresses;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.net.InetAddress;

/**
 * Numeric addresses as Android parses them: IP literals only, never a DNS lookup (the contract of
 * android.net.InetAddresses.isNumericAddress). Robolectric's own shadow resolves the text, so every host name that
 * resolves (e.g. localhost) counts as an IP there, and the Aliyun OSS SDK then takes a custom-domain endpoint for
 * an IP endpoint (whose Host header it takes from ClientConfiguration.getIpWithHeader(), null by default).
 */
@Implements(value = libcore.net.InetAddressUtils.class, isInAndroidSdk = false, minSdk = 29)
public class NumericAddressShadow {

    @Implementation
    protected static InetAddress parseNumericAddressNoThrow(String address) {
        return InetAddresses.isInetAddress(address) ? InetAddresses.forString(address) : null;
    }
}
