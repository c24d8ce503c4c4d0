package htxq.com.listenerlibrary.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Part of the stand-in for the network-status module (htxq.com.listenerlibrary.core): the current network, read from the ConnectivityManager of the Context given to NetworkManager.init. */
public class NetworkStatus {

    private static Context sContext;

    static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    private static NetworkInfo activeNetwork() {
        if (sContext == null) {
            throw new IllegalStateException("NetworkManager.getInstance().init(context) has not been called");
        }
        ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    /** WIFI, CMWAP (mobile data) or NONE. */
    public static NetType getNetType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isConnected()) {
            return NetType.NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetType.WIFI : NetType.CMWAP;
    }
}
