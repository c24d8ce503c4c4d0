package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TIMManager of the Tencent IM SDK 5.1.62 (com.tencent.imsdk:imsdk, served), written from this app's calls.
 * The served AAR stays on the class path, but its engine is the native libImSDK, which does not load on a JVM:
 * getLoginStatus works there, logout dies with UnsatisfiedLinkError. This class shadows the served one.
 * Messages go through the IM service at the address of the system property {@code mall.im.base} (default
 * http://im.mall.example/; the backend stand-in serves it). Login takes the identifier and user signature (an empty
 * one is refused at once); a background (daemon) thread then fetches what has come for the user until logout (or
 * until the service refuses the signature) and hands each message, on the main thread, to the listeners in turn
 * until one takes it; a message none takes waits for the next listener added. The served SDK's
 * message classes need its engine, so a message here is the service's JSON (from, fromName, fromAvatar, group, cmd,
 * text, data).
 */
public class TIMManager {
    public static final int TIM_STATUS_LOGINED = 1;
    public static final int TIM_STATUS_LOGINING = 2;
    public static final int TIM_STATUS_LOGOUT = 3;
    /** The system property naming the IM service's address. */
    public static final String BASE_URL_SETTING = "mall.im.base";

    /** Hears messages; returns true when it took the message (the next listeners do not get it). */
    public interface MessageListener {
        boolean onNewMessage(JsonObject message);
    }

    private static final TIMManager INSTANCE = new TIMManager();
    private int loginStatus = TIM_STATUS_LOGOUT;
    /** The signed-in user as the service's requests name it. */
    private String who;
    private int session;
    private final List<MessageListener> listeners = new ArrayList<>();
    private final List<JsonObject> untaken = new ArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public int getLoginStatus() {
        return loginStatus;
    }

    /** Logs the app's user in to IM with its identifier and the user signature its server issued. */
    public void login(final String identifier, final String userSig, final TIMCallBack callBack) {
        final int mine;
        final String signedIn = "user=" + enc(identifier) + "&sig=" + enc(userSig);
        synchronized (this) {
            mine = ++session;
            if (identifier == null || identifier.isEmpty() || userSig == null || userSig.isEmpty()) {
                loginStatus = TIM_STATUS_LOGOUT;
                callBack.onError(6017, "invalid identifier or userSig");
                return;
            }
            // Marked logged in before the service has seen the signature, whereas the SDK reports
            // LOGINING until its server accepts; a refused signature later drops to logout here
            // with no error reaching the callback.
            loginStatus = TIM_STATUS_LOGINED;
            who = signedIn;
        }
        Thread poll = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean first = true;
                while (isCurrent(mine)) {
                    JsonArray got = call(signedIn, "GET", "im/poll", null);
                    if (got == null && first) {
                        synchronized (TIMManager.this) {
                            if (mine == session) loginStatus = TIM_STATUS_LOGOUT;
                        }
                        return;
                    }
                    first = false;
                    if (got != null) deliver(mine, got);
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException ex) {
                        return;
                    }
                }
            }
        }, "im-poll");
        poll.setDaemon(true);
        poll.start();
        // onSuccess runs at once on the calling thread, not after the server has accepted the
        // login as with the SDK.
        callBack.onSuccess();
    }

    /** Ends the session; the callback learns the outcome (always logged out afterwards). */
    public void logout(TIMCallBack callBack) {
        synchronized (this) {
            session++;
            loginStatus = TIM_STATUS_LOGOUT;
            untaken.clear();
        }
        if (callBack != null) {
            // Success is reported at once without telling the service, whereas the SDK's logout
            // contacts its server and answers asynchronously.
            callBack.onSuccess();
        }
    }

    public synchronized void addMessageListener(MessageListener listener) {
        listeners.add(listener);
        List<JsonObject> waiting = new ArrayList<>(untaken);
        untaken.clear();
        for (JsonObject message : waiting) handOut(message);
    }

    /** Sends a message to a user, or to the members of a group; the callback learns the outcome on the main thread. */
    public void sendMessage(final String to, final boolean group, final JsonObject message, final TIMCallBack callBack) {
        final int mine = session;
        final String signedIn = who;
        Thread send = new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean sent = isCurrent(mine)
                        && call(signedIn, "POST", "im/send", "to=" + enc(to) + "&group=" + (group ? 1 : 0) + "&msg=" + enc(message.toString())) != null;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (sent) callBack.onSuccess();
                        else callBack.onError(6014, "not sent");
                    }
                });
            }
        });
        send.setDaemon(true);
        send.start();
    }

    /** Joins (or, join false, quits) a group: its messages reach this user while a member. */
    public void setGroupMember(final String group, final boolean join) {
        final int mine = session;
        final String signedIn = who;
        Thread member = new Thread(new Runnable() {
            @Override
            public void run() {
                if (isCurrent(mine)) call(signedIn, "POST", join ? "im/group/join" : "im/group/quit", "group=" + enc(group));
            }
        });
        member.setDaemon(true);
        member.start();
    }

    private synchronized boolean isCurrent(int mine) {
        return mine == session && loginStatus != TIM_STATUS_LOGOUT;
    }

    private void deliver(final int mine, final JsonArray messages) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (JsonElement e : messages) {
                    if (isCurrent(mine)) handOut(e.getAsJsonObject());
                }
            }
        });
    }

    private synchronized void handOut(JsonObject message) {
        for (MessageListener listener : new ArrayList<>(listeners)) {
            if (listener.onNewMessage(message)) return;
        }
        untaken.add(message);
    }

    /** One call to the IM service as the logged-in user: the envelope's data, or null when it failed. */
    private static JsonArray call(String who, String method, String path, String form) {
        try {
            String base = System.getProperty(BASE_URL_SETTING, "http://im.mall.example/");
            HttpURLConnection http = (HttpURLConnection) new URL(base + path + "?" + who).openConnection();
            http.setConnectTimeout(5000);
            http.setReadTimeout(5000);
            http.setRequestMethod(method);
            if (form != null) {
                http.setDoOutput(true);
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = http.getOutputStream()) {
                    out.write(form.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = http.getInputStream()) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            JsonObject envelope = new JsonParser().parse(body.toString("UTF-8")).getAsJsonObject();
            if (!envelope.get("status").getAsBoolean()) return null;
            JsonElement data = envelope.get("data");
            return data.isJsonArray() ? data.getAsJsonArray() : new JsonArray();
        } catch (Exception e) {
            return null;
        }
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
