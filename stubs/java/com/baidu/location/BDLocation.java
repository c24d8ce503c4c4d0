/*
 * This stub's constructor is package-private and it has no setters, so app code cannot make or
 * fill one, unlike the real BDLocation, which has a public constructor and setters.
 */
package com.baidu.location;

/** Stand-in for BDLocation of the Baidu LocSDK (one location result), written from this app's calls. */
public class BDLocation {
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String time, province, city;
    private final double latitude, longitude;

    BDLocation(int locType, String time, String province, String city, double latitude, double longitude) {
        this.locType = locType;
        this.time = time;
        this.province = province;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public int getLocType() {
        return locType;
    }

    public String getTime() {
        return time;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
