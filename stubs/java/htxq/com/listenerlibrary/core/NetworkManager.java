package htxq.com.listenerlibrary.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the network-status module (htxq.com.listenerlibrary.core), written from this app's
 * calls: a registry of subscribers. On every connectivity broadcast that changes the network type
 * it calls each registered object's {@link NetSubscribe} methods whose netType matches: AUTO for
 * every change, CONNECT for a change to a connected network, otherwise the same type.
 */
public class NetworkManager {

    private static final NetworkManager INSTANCE = new NetworkManager();

    private final Map<Object, List<Method>> mSubscribers = new LinkedHashMap<>();
    private NetType mLastType;
    private boolean mInitialized;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    /** Called once by the Application. */
    public void init(Context context) {
        NetworkStatus.init(context);
        if (mInitialized) {
            return;
        }
        mInitialized = true;
        mLastType = NetworkStatus.getNetType();
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetType type = NetworkStatus.getNetType();
                if (type != mLastType) {
                    mLastType = type;
                    post(type);
                }
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void register(Object subscriber) {
        if (mSubscribers.containsKey(subscriber)) {
            return;
        }
        List<Method> methods = new ArrayList<>();
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Class<?>[] params = method.getParameterTypes();
                if (method.isAnnotationPresent(NetSubscribe.class) && params.length == 1 && params[0] == NetType.class) {
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
        }
        mSubscribers.put(subscriber, methods);
    }

    public void unregister(Object subscriber) {
        mSubscribers.remove(subscriber);
    }

    private void post(NetType type) {
        for (Map.Entry<Object, List<Method>> entry : new ArrayList<>(mSubscribers.entrySet())) {
            for (Method method : entry.getValue()) {
                NetType wanted = method.getAnnotation(NetSubscribe.class).netType();
                if (wanted == NetType.AUTO || wanted == type || (wanted == NetType.CONNECT && type != NetType.NONE)) {
                    try {
                        method.invoke(entry.getKey(), type);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        throw new RuntimeException(e.getCause());
                    }
                }
            }
        }
    }
}
