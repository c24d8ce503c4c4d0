package com.calverio.mall.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Account endpoints: bind codes and phone change, profile, logout, feedback, invitation codes,
 * real-name verification. Users are UserRoutes' users; the extra state is kept on them ("active", "realName",
 * "audit").
 */
final class AccountRoutes {
    /** Seconds an invitation code stays valid. */
    private static final int INVITE_SECONDS = 60;

    private final SecureRandom random = new SecureRandom();
    /** SMS bind codes by number. */
    private final Map<String, String> bindCodes = new HashMap<>();
    /** Invitation codes by code: {owner, until (ms)}. */
    private final Map<String, Object[]> invites = new HashMap<>();
    /** Feedback received, by customer. */
    final Map<String, JsonElement> feedback = new HashMap<>();

    void register(MallServer s) {
        UserRoutes users = s.users;
        s.route("POST", "api/captcha/sms/app/bind", r -> {
            String mobile = r.get("m");
            if (mobile.isEmpty() || r.get("cc").isEmpty()) throw new MallServer.Fail("000001", "请输入手机号");
            if (r.get("captcha").isEmpty() || !md5(mobile + r.get("uuid") + r.get("captcha")).equals(r.get("sign"))) {
                throw new MallServer.Fail("100001", "图形验证码错误");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            bindCodes.put(mobile, code);
            System.out.println("[server] bind code for " + mobile + ": " + code);
            return null;
        });
        s.route("POST", "api/customer/exbind", r -> {
            JsonObject user = users.user(r);
            String dst = r.get("dstMobile");
            if (!r.get("srcMobile").equals(user.get("mobile").getAsString())) {
                throw new MallServer.Fail("000001", "原手机号不符");
            }
            String code = bindCodes.get(dst);
            if (code == null || !code.equals(r.get("dstVc"))) throw new MallServer.Fail("100003", "验证码错误");
            for (JsonObject u : users.users.values()) {
                if (u != user && dst.equals(u.get("mobile").getAsString())) {
                    throw new MallServer.Fail("000001", "该手机号已被绑定");
                }
            }
            bindCodes.remove(dst);
            user.addProperty("mobile", dst);
            return user;
        });
        s.route("POST", "api/customer/logout", r -> {
            users.logout(users.user(r).get("id").getAsString());
            return null;
        });
        s.route("POST", "api/customer/update/info", r -> {
            JsonObject user = users.user(r);
            if (r.get("customerName").trim().isEmpty()) throw new MallServer.Fail("000001", "请输入昵称");
            user.addProperty("userName", r.get("customerName"));
            user.addProperty("sex", r.get("gender"));
            user.addProperty("birthday", r.get("birthday"));
            user.addProperty("city", r.get("city"));
            user.addProperty("occupation", r.get("occupation"));
            user.addProperty("content", r.get("introduce"));
            return new MallServer.Done("保存成功", user);
        });
        s.route("POST", "api/customer/update/head", r -> {
            JsonObject user = users.user(r);
            if (r.get("files").isEmpty()) throw new MallServer.Fail("000001", "请选择头像");
            user.addProperty("headImg", "/files/" + r.get("files"));
            Map<String, String> head = new HashMap<>();
            head.put("customerHead", user.get("headImg").getAsString());
            return head;
        });
        s.route("POST", "api/app/feedback/contact", r -> s.store.section("feedbackContact"));
        MallServer.Handler submit = r -> {
            JsonObject user = users.user(r);
            if (r.get("content").trim().isEmpty()) throw new MallServer.Fail("000001", "请输入反馈内容");
            JsonObject f = new JsonObject();
            f.addProperty("content", r.get("content"));
            f.addProperty("image", r.get("files"));
            feedback.put(user.get("id").getAsString(), f);
            return null;
        };
        s.route("POST", "api/app/feedback/submit", submit);
        s.route("POST", "api/app/feedback/submitWithImg", submit);
        s.route("GET", "api/customer/invite/code", r -> {
            JsonObject user = users.user(r);
            if (!active(s, user)) throw new MallServer.Fail("000001", "仅认证用户可邀请");
            long now = System.currentTimeMillis();
            String code = null;
            for (Map.Entry<String, Object[]> e : invites.entrySet()) {
                if (e.getValue()[0] == user && (long) e.getValue()[1] > now) code = e.getKey();
            }
            if (code == null) {
                do {
                    code = String.format("%04d", random.nextInt(10000));
                } while (invites.containsKey(code));
                invites.put(code, new Object[]{user, now + INVITE_SECONDS * 1000L});
            }
            JsonObject out = new JsonObject();
            out.addProperty("code", code);
            out.addProperty("expire", (int) (((long) invites.get(code)[1] - now) / 1000));
            return out;
        });
        s.route("POST", "api/customer/invite/code/active", r -> {
            JsonObject user = users.user(r);
            Object[] invite = invites.get(r.get("code"));
            if (invite == null || (long) invite[1] <= System.currentTimeMillis() || invite[0] == user) {
                throw new MallServer.Fail("000001", "邀请码无效或已过期");
            }
            user.addProperty("active", true);
            return null;
        });
        s.route("POST", "api/customer/invite/active", r -> {
            JsonObject user = users.user(r);
            if (r.get("cardno").isEmpty() || r.get("idCardNo").isEmpty() || r.get("files").isEmpty()) {
                throw new MallServer.Fail("000001", "请填写完整");
            }
            user.addProperty("audit", r.get("cardno"));
            return null;
        });
        s.route("POST", "api/customer/submitCertification", r -> {
            JsonObject user = users.user(r);
            String number = r.get("idCardNumber");
            if (r.get("idCardName").trim().isEmpty() || (number.length() != 15 && number.length() != 18)) {
                throw new MallServer.Fail("000001", "姓名或身份证号码有误");
            }
            user.addProperty("realName", r.get("idCardName"));
            return null;
        });
    }

    /** Activated by an invitation code, or one of the seed's active numbers. */
    static boolean active(MallServer s, JsonObject user) {
        if (user.has("active")) return user.get("active").getAsBoolean();
        for (JsonElement m : s.store.section("activeMobiles").getAsJsonArray()) {
            if (m.getAsString().equals(user.get("mobile").getAsString())) return true;
        }
        return false;
    }

    /** Verified by real name, or one of the seed's verified numbers. */
    static boolean realName(Store st, JsonObject user) {
        if (user.has("realName")) return true;
        for (JsonElement m : st.section("realNameMobiles").getAsJsonArray()) {
            if (m.getAsString().equals(user.get("mobile").getAsString())) return true;
        }
        return false;
    }

    /** Lower-case hex MD5, as the app signs a picture-captcha answer. */
    private static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }
}
