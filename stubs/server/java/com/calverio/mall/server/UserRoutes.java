package com.calverio.mall.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** Accounts: SMS login codes (printed on the console, as a phone would receive them), users and tokens. */
public final class UserRoutes {
    /** Business code the app reads as "login expired". */
    static final String LOGIN_EXPIRED = "100000";

    private final Map<String, String> codes = new HashMap<>();
    /** Users by id; each is the JSON the app's UserModel parses. */
    public final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextNo = 10001;

    void register(MallServer s) {
        s.route("POST", "api/captcha/sms/app/login", r -> {
            String mobile = r.get("m");
            if (mobile.isEmpty()) throw new MallServer.Fail("000001", "请输入手机号");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            System.out.println("[server] login code for " + mobile + ": " + code);
            return null;
        });
        s.route("POST", "api/customer/login", r -> {
            String mobile = r.get("mobile");
            String code = codes.get(mobile);
            if (code == null || !code.equals(r.get("vc"))) throw new MallServer.Fail("100003", "验证码错误");
            codes.remove(mobile);
            return login(mobile);
        });
    }

    /** Logs the owner of a number in (registering a new number) and gives the user with a fresh token. */
    public JsonObject login(String mobile) {
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (mobile.equals(u.get("mobile").getAsString())) user = u;
        }
        if (user == null) user = newUser(mobile);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(user.get("id").getAsString(), token);
        user.addProperty("token", token);
        user.addProperty("userSig", UUID.randomUUID().toString().replace("-", ""));
        return user;
    }

    private JsonObject newUser(String mobile) {
        JsonObject user = new JsonObject();
        String id = "u" + nextNo;
        user.addProperty("id", id);
        user.addProperty("no", String.valueOf(nextNo++));
        user.addProperty("mobile", mobile);
        user.addProperty("userName", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        user.addProperty("headImg", "");
        users.put(id, user);
        return user;
    }

    /** Ends the user's login: the token is no longer accepted. */
    void logout(String id) {
        tokens.remove(id);
    }

    /** The logged-in user of a request, or a "login expired" failure. */
    JsonObject user(MallServer.Req r) throws MallServer.Fail {
        String id = r.customerId();
        String token = tokens.get(id);
        if (token == null || !token.equals(r.get("token"))) throw new MallServer.Fail(LOGIN_EXPIRED, "请重新登录");
        return users.get(id);
    }
}
