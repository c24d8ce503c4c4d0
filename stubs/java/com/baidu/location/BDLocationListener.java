package com.baidu.location;

/** Stand-in for the Baidu LocSDK listener, written from this app's calls. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
