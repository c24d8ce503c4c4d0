package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The IM service (what the app's TIMManager stand-in talks to): a queue of messages for each IM account, groups
 * (a live session's room is the group named by its session id) and the group notices the live rooms post. A user's
 * IM account is its user id, signed in with the userSig its login gave; a shop's account (imAccount) is read by the
 * user whose mobile is the shop's ownerMobile, and that keeper's answers to a customer who wrote to the shop come
 * from the shop's account. Messages are JSON: from, fromName, fromAvatar, group ("" one to one), cmd, text, data.
 */
public final class ImRoutes {
    /** Messages not yet fetched, by IM account. */
    public final Map<String, JsonArray> queues = new LinkedHashMap<>();
    /** The members (IM accounts) of each group. */
    public final Map<String, Set<String>> groups = new LinkedHashMap<>();
    /** "customer>shop account" for each customer who wrote to a shop. */
    private final Set<String> wroteTo = new LinkedHashSet<>();
    private MallServer s;

    void register(MallServer s) {
        this.s = s;
        s.route("POST", "im/send", r -> {
            JsonObject me = signedIn(r);
            JsonObject msg = new JsonParser().parse(r.get("msg")).getAsJsonObject();
            String to = r.get("to");
            if (r.get("group").equals("1")) {
                if (!LiveRoutes.joined(groups, to).contains(str(me, "id"))) throw new MallServer.Fail("10007", "不在群组中");
                toGroup(to, from(msg, me, str(me, "id")), str(me, "id"));
                return null;
            }
            msg = from(msg, me, str(me, "id"));
            for (JsonElement e : s.store.section("shops").getAsJsonArray()) {
                JsonObject shop = e.getAsJsonObject();
                if (str(shop, "ownerMobile").equals(str(me, "mobile")) && wroteTo.contains(to + ">" + str(shop, "imAccount"))) {
                    msg.addProperty("from", str(shop, "imAccount"));
                    msg.addProperty("fromName", str(shop, "name"));
                    msg.addProperty("fromAvatar", str(shop, "logo"));
                }
                if (str(shop, "imAccount").equals(to)) wroteTo.add(str(me, "id") + ">" + to);
            }
            toUser(to, msg);
            return null;
        });
        s.route("POST", "im/group/join", r -> {
            LiveRoutes.joined(groups, r.get("group")).add(str(signedIn(r), "id"));
            return null;
        });
        s.route("POST", "im/group/quit", r -> {
            LiveRoutes.joined(groups, r.get("group")).remove(str(signedIn(r), "id"));
            return null;
        });
        // What has come for the user (and for the shops it keeps) since it last asked; due lottery steps happen first.
        s.route("GET", "im/poll", r -> {
            JsonObject me = signedIn(r);
            for (String session : s.live.lotteries.keySet()) s.live.draw(session);
            JsonArray out = take(str(me, "id"));
            for (JsonElement e : s.store.section("shops").getAsJsonArray()) {
                if (str(e.getAsJsonObject(), "ownerMobile").equals(str(me, "mobile"))) out.addAll(take(str(e.getAsJsonObject(), "imAccount")));
            }
            return out;
        });
    }

    /** A notice from the server (no sender) to every member of a group but one (the user it comes from, or none). */
    public void notice(String group, String cmd, String text, JsonObject data, String except) {
        JsonObject msg = new JsonObject();
        msg.addProperty("from", "");
        msg.addProperty("cmd", cmd);
        msg.addProperty("text", text);
        msg.add("data", data == null ? new JsonObject() : data);
        toGroup(group, msg, except);
    }

    private void toGroup(String group, JsonObject msg, String except) {
        msg.addProperty("group", group);
        for (String id : LiveRoutes.joined(groups, group)) if (!id.equals(except)) toUser(id, msg);
    }

    private void toUser(String to, JsonObject msg) {
        // Delivery here only queues the message until the account's next im/poll; the TIM service
        // instead pushes messages to signed-in clients over its own connection.
        queues.computeIfAbsent(to, k -> new JsonArray()).add(msg);
    }

    private JsonArray take(String account) {
        JsonArray out = queues.remove(account);
        return out == null ? new JsonArray() : out;
    }

    private static JsonObject from(JsonObject msg, JsonObject me, String as) {
        msg.addProperty("from", as);
        msg.addProperty("fromName", str(me, "userName"));
        msg.addProperty("fromAvatar", str(me, "headImg"));
        if (!msg.has("group")) msg.addProperty("group", "");
        return msg;
    }

    /** The user an IM request names (user) with the userSig of its login (sig); others are refused. */
    private JsonObject signedIn(MallServer.Req r) throws MallServer.Fail {
        JsonObject me = s.users.users.get(r.get("user"));
        // A userSig is accepted here only if it equals the string stored at login, and it never
        // expires; the TIM service instead verifies a userSig as a signed ticket that carries an
        // expiry.
        if (me == null || r.get("sig").isEmpty() || !r.get("sig").equals(str(me, "userSig"))) {
            throw new MallServer.Fail("6206", "userSig 无效");
        }
        return me;
    }

    private static String str(JsonObject o, String key) {
        return LiveRoutes.str(o, key);
    }
}
