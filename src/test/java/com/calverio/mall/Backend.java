/*
 * Gives every test one shared server and a fresh app-wide state. start resets static singletons
 * whenever Robolectric hands out a new Application, starts the server on first use, and sets the
 * base-URL system properties of RetrofitClient and TIMManager to its address. The login helpers
 * write the session straight into UserDao, and call reaches the server outside the app's HTTP
 * client. settle and waitFor drive the main looper while answers arrive from network threads.
 */
package com.calverio.mall;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calverio.mall.bean.UserModel;
import com.calverio.mall.fragment.MyPersonCenterFragment;
import com.calverio.mall.model.UserDao;
import com.calverio.mall.net.ApiFactory;
import com.calverio.mall.net.init.OKHttpFactory;
import com.calverio.mall.net.init.RetrofitClient;
import com.calverio.mall.util.NetUtil;
import com.calverio.mall.server.MallServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMManager;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The backend stand-in for the tests: one server for the whole run, and a wait for the app's answers. */
public final class Backend {
    /**
     * Shared by all tests in the JVM; created once and never stopped here.
     */
    private static MallServer server;
    /**
     * The Application the static resets were last done for; a different one marks a new test.
     */
    private static Object testApplication;

    private Backend() {
    }

    /** Starts the server once and points the app's base URL and IM settings at it. */
    public static synchronized MallServer start() throws Exception {
        // Screens of earlier tests are never destroyed: a fresh default EventBus for each test (each has its own
        // Application) keeps them from hearing this test's events.
        if (RuntimeEnvironment.getApplication() != testApplication) {
            testApplication = RuntimeEnvironment.getApplication();
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            // With the field null, EventBus.getDefault builds a new bus on its next use.
            bus.set(null, null);
            // Nor does a click of an earlier test fall within this test's NetUtil double-click window.
            Field lastClick = NetUtil.class.getDeclaredField("lastClickTime");
            lastClick.setAccessible(true);
            lastClick.set(null, 0L);
            // Nor does ButterKnife's guard still wait for a looper turn that ended with the previous test.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
            // MainActivity's home asks for the location when it is not granted, at a moment that depends on timing:
            // granted here, that request never comes between a click and the screen the test waits for.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // The method is synchronized, so two callers never start two servers. The properties are
        // set once and hold for the whole run.
        if (server == null) {
            server = MallServer.start(0);
            System.setProperty(RetrofitClient.BASE_URL_SETTING, server.baseUrl());
            System.setProperty(TIMManager.BASE_URL_SETTING, server.baseUrl());
        }
        return server;
    }

    /** A user logged in as the login screen leaves them (for jobs whose test does not start at the login). */
    public static JsonObject loginAs(String mobile) throws Exception {
        JsonObject user = start().users.login(mobile);
        // The server's JSON is mapped with Gson into UserModel, and its id, no and token are
        // copied into UserDao.
        UserModel model = new Gson().fromJson(user, UserModel.class);
        UserDao.setLoginUserInfo(model);
        UserDao.setUserId(model.getId());
        UserDao.setUserNo(model.no);
        UserDao.setUserToken(model.getToken());
        UserDao.setAgreedUse(true);
        return user;
    }

    /** As loginAs, for a user activated on the server (MainActivity loads the account's flags from there). */
    public static void loginActive(String mobile) throws Exception {
        // Sets active on the object loginAs returned and in UserDao.
        loginAs(mobile).addProperty("active", true);
        UserDao.setActive(true);
    }

    /** Selects MainActivity's "me" tab (it loads the account from the server as it opens) and returns its view. */
    public static View meTab(MainActivity main) {
        main.SelectCheck(4);
        // Runs the work posted by the tab switch, so the fragment is attached before the search
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyPersonCenterFragment) return f.getView();
        }
        throw new AssertionError("no me tab");
    }

    /** Gives the logged-in user a (home) delivery address through the app's own call. */
    public static void addAddress(String name, String mobile, String area, String address) throws Exception {
        Map<String, Object> addr = new HashMap<>();
        addr.put("name", name);
        addr.put("mobile", mobile);
        addr.put("area", area);
        addr.put("address", address);
        addr.put("tag", "家");
        // The result of execute() is discarded; nothing here checks that the address was saved.
        ApiFactory.getUserAPI().addNewAddress(addr).execute();
    }

    /** A call to the stand-in as another phone makes it (name, value, ... as query parameters): the answer's data. */
    public static JsonElement call(String method, String path, String... params) throws Exception {
        StringBuilder url = new StringBuilder(start().baseUrl()).append(path).append('?');
        for (int i = 0; i < params.length; i += 2) {
            // Names go in raw and values URL-encoded. For example, call("GET", "/x", "q", "a b")
            // requests baseUrl/x?q=a+b& and keeps the trailing separator. An odd number of params
            // throws ArrayIndexOutOfBoundsException.
            url.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8")).append('&');
        }
        Request.Builder request = new Request.Builder().url(url.toString());
        // POST sends an empty body; any other method goes out as GET, the builder's default.
        if (method.equals("POST")) request.post(RequestBody.create(null, new byte[0]));
        // A separate OkHttpClient, so this call never counts in settle's dispatcher totals.
        String body = new OkHttpClient().newCall(request.build()).execute().body().string();
        // Returns the member named data, or null when the answer has none. A body that is not a
        // JSON object throws.
        return new JsonParser().parse(body).getAsJsonObject().get("data");
    }

    /** Waits for the app's calls still under way and hands over their answers, so none lands in the next test's start. */
    public static void settle() throws InterruptedException {
        Dispatcher calls = OKHttpFactory.INSTANCE.getOkHttpClient().dispatcher();
        // Waits on the app's own client until no call is running or queued.
        waitFor(() -> calls.runningCallsCount() == 0 && calls.queuedCallsCount() == 0);
        // One more looper pass runs the callbacks posted by the last answers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling first lets posted results land before the check, so a condition that already
            // holds returns after one pass; the loop polls every 20 ms.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("condition not reached in 10 s");
    }
}
