package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Live rooms (J19-J22): the sessions on air and their audience, the shelf of a room, the anchors' lotteries (drawn
 * among the viewers who joined), merchants followed from a room, previews and prizes.
 */
public final class LiveRoutes {
    /** Sessions by id, from the seed section "liveSessions" (each is the JSON of LivePlayInfo/LiveItem). */
    final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    /** Viewers (user ids) in each session's room. */
    public final Map<String, Set<String>> audience = new LinkedHashMap<>();
    /** The lottery of each session: its package, step and the user ids who joined. */
    public final Map<String, JsonObject> lotteries = new LinkedHashMap<>();
    public final Map<String, Set<String>> lotteryJoiners = new LinkedHashMap<>();
    /** Live previews by id. */
    public final Map<String, JsonObject> prepares = new LinkedHashMap<>();

    /** The merchants each user follows (the store's, shared with the shop and message areas). */
    private Map<String, Set<String>> follows;

    void register(MallServer s) {
        Store st = s.store;
        follows = st.follows;
        for (JsonElement e : st.section("liveSessions").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            sessions.put(o.get("sessionId").getAsString(), o);
            if (o.has("lottery")) {
                JsonObject lottery = o.remove("lottery").getAsJsonObject();
                lottery.addProperty("endsAt", System.currentTimeMillis() + lottery.get("countDownTime").getAsInt() * 1000L);
                lotteries.put(o.get("sessionId").getAsString(), lottery);
            }
        }

        s.route("POST", "api/live/watch/recent", r -> {
            JsonObject me = s.users.user(r);
            String id = r.get("sessionId");
            if (id.isEmpty()) {
                for (JsonObject o : sessions.values()) {
                    if (r.get("roomId").equals(str(o, "roomId")) && !bool(o, "isEnd")) id = str(o, "sessionId");
                }
            }
            JsonObject current = sessions.get(id);
            if (current == null || bool(current, "isEnd")) throw new MallServer.Fail("400001", "直播已结束");
            java.util.List<JsonObject> onAir = new java.util.ArrayList<>();
            for (JsonObject o : sessions.values()) {
                if (!bool(o, "isEnd") && !bool(o, "isPrivate") || o == current) onAir.add(o);
            }
            // The rooms on air go round: the player keeps the current room in the middle of three.
            int i = onAir.indexOf(current);
            int n = onAir.size();
            JsonObject list = new JsonObject();
            list.add("prev", n > 1 ? play(onAir.get((i + n - 1) % n), me) : JsonNull.INSTANCE);
            list.add("current", play(current, me));
            list.add("next", n > 1 ? play(onAir.get((i + 1) % n), me) : JsonNull.INSTANCE);
            return list;
        });
        s.route("POST", "api/live/room/enter", r -> {
            JsonObject me = s.users.user(r);
            JsonObject o = session(r);
            if (audience.computeIfAbsent(str(o, "sessionId"), k -> new LinkedHashSet<>()).add(str(me, "id"))) {
                o.addProperty("heat", o.get("heat").getAsInt() + 1);
            }
            return null;
        });
        s.route("POST", "api/live/room/leave", r -> {
            JsonObject me = s.users.user(r);
            audience.getOrDefault(r.get("sessionId"), new LinkedHashSet<>()).remove(str(me, "id"));
            return null;
        });
        s.route("GET", "api/live/list/newest", r -> items(false));
        s.route("GET", "api/live/list/hottest", r -> items(true));
        s.route("GET", "api/live/room/product/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : session(r).getAsJsonArray("shelf")) {
                for (JsonElement g : st.section("goods").getAsJsonArray()) {
                    if (g.getAsJsonObject().get("id").equals(id)) out.add(g);
                }
            }
            return out;
        });
        s.route("GET", "api/live/anchor/wallpaper/list", r -> session(r).get("wallpapers"));
        s.route("GET", "api/live/lottery/customer/package/join/status/query", r -> {
            JsonObject me = s.users.user(r);
            JsonObject lottery = lotteries.get(r.get("sessionId"));
            if (lottery == null) return JsonNull.INSTANCE;
            draw(r.get("sessionId"));
            JsonObject state = lottery.deepCopy();
            state.remove("endsAt");
            state.remove("winners");
            state.addProperty("countDownTime", Math.max(0, (lottery.get("endsAt").getAsLong() - System.currentTimeMillis()) / 1000));
            boolean joined = joiners(r.get("sessionId")).contains(str(me, "id"));
            state.addProperty("hasJoin", joined);
            state.addProperty("canJoin", !joined && lottery.get("lotteryStep").getAsInt() == 1);
            return state;
        });
        s.route("POST", "api/live/lottery/customer/package/join", r -> {
            JsonObject me = s.users.user(r);
            JsonObject lottery = lotteries.get(r.get("sessionId"));
            if (lottery == null || !str(lottery, "packageId").equals(r.get("lotteryId"))) {
                throw new MallServer.Fail("400010", "抽奖不存在");
            }
            draw(r.get("sessionId"));
            if (lottery.get("lotteryStep").getAsInt() != 1) throw new MallServer.Fail("400011", "抽奖已开始");
            if (!audience.getOrDefault(r.get("sessionId"), new LinkedHashSet<>()).contains(str(me, "id"))) {
                throw new MallServer.Fail("400012", "请先进入直播间");
            }
            joiners(r.get("sessionId")).add(str(me, "id"));
            return null;
        });
        // Previews (预告) of the anchors: each belongs to the merchant of the anchor who published it.
        for (JsonElement e : st.section("livePrepares").getAsJsonArray()) {
            prepares.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
        s.route("GET", "api/live/anchor/prepare/list", r -> {
            String merchant = anchorMerchant(st, s.users.user(r));
            JsonArray out = new JsonArray();
            for (JsonObject p : prepares.values()) {
                if (merchant.equals(str(p, "merchantId"))) out.add(p);
            }
            return out;
        });
        s.route("POST", "api/live/anchor/prepare/{key}", r -> {
            String merchant = anchorMerchant(st, s.users.user(r));
            if (r.get("title").isEmpty() || r.get("liveDate").isEmpty() || r.get("imageUrl").isEmpty()
                    || r.get("detailUrl").isEmpty()) {
                throw new MallServer.Fail("400020", "预告信息不完整");
            }
            JsonObject p;
            if (r.get("key").equals("modify")) {
                p = prepares.get(r.get("id"));
                if (p == null || !merchant.equals(str(p, "merchantId"))) throw new MallServer.Fail("400021", "预告不存在");
            } else if (r.get("key").equals("create")) {
                p = new JsonObject();
                p.addProperty("id", "lp" + (prepares.size() + 1) + "_" + merchant);
                p.addProperty("merchantId", merchant);
                prepares.put(p.get("id").getAsString(), p);
            } else {
                throw new MallServer.Fail("404", "no such action");
            }
            for (String k : new String[]{"title", "intro", "liveDate", "imageUrl", "detailUrl", "videoUrl", "thumbUrl"}) {
                p.addProperty(k, r.get(k));
            }
            return null;
        });
        s.route("GET", "api/live/anchor/prepare/detail", r -> {
            JsonObject me = s.users.user(r);
            JsonObject p = prepares.get(r.get("prepareId"));
            if (p == null) throw new MallServer.Fail("400021", "预告不存在");
            JsonObject info = p.deepCopy();
            for (JsonElement shop : st.section("shops").getAsJsonArray()) {
                JsonObject o = shop.getAsJsonObject();
                if (str(o, "id").equals(str(p, "merchantId"))) {
                    info.addProperty("merchantName", str(o, "name"));
                    info.addProperty("merchantLogo", str(o, "logo"));
                }
            }
            int fans = 0;
            for (Set<String> f : follows.values()) if (f.contains(str(p, "merchantId"))) fans++;
            info.addProperty("heat", fans);
            info.addProperty("isFollow", follows.getOrDefault(str(me, "id"), new LinkedHashSet<>()).contains(str(p, "merchantId")));
            return info;
        });
        s.route("GET", "api/live/anchor/prepare/monitor", r -> {
            JsonObject p = prepares.get(r.get("prepareId"));
            if (p == null) throw new MallServer.Fail("400021", "预告不存在");
            JsonObject state = new JsonObject();
            JsonObject live = sessions.get(str(p, "sessionId"));
            state.addProperty("sessionId", str(p, "sessionId"));
            state.addProperty("isLiving", live != null && !bool(live, "isEnd"));
            return state;
        });
        // The anchor's lottery packages; a draw opens joining for a while, then picks winners among those who joined.
        s.route("GET", "api/live/lottery/anchor/package/list", r -> {
            String merchant = anchorMerchant(st, s.users.user(r));
            JsonArray out = new JsonArray();
            for (JsonElement e : st.section("lotteryPackages").getAsJsonArray()) {
                if (merchant.equals(str(e.getAsJsonObject(), "merchantId"))) out.add(e);
            }
            return out;
        });
        s.route("POST", "api/live/lottery/anchor/package/draw", r -> {
            String merchant = anchorMerchant(st, s.users.user(r));
            JsonObject o = session(r);
            if (!merchant.equals(str(o, "merchantId")) || bool(o, "isEnd")) throw new MallServer.Fail("400031", "不是您的直播");
            JsonObject open = lotteries.get(str(o, "sessionId"));
            if (open != null && open.get("lotteryStep").getAsInt() == 1) throw new MallServer.Fail("400032", "正在抽奖中");
            for (JsonElement e : st.section("lotteryPackages").getAsJsonArray()) {
                JsonObject p = e.getAsJsonObject();
                if (!str(p, "lotteryId").equals(r.get("lotteryId")) || !merchant.equals(str(p, "merchantId"))) continue;
                JsonObject lottery = new JsonObject();
                lottery.addProperty("packageId", str(p, "lotteryId"));
                lottery.addProperty("packageTitle", str(p, "title"));
                lottery.addProperty("packageImage", str(p, "coverImage"));
                lottery.addProperty("lotteryIntro", str(p, "item"));
                lottery.addProperty("count", p.get("count").getAsInt());
                lottery.addProperty("lotteryStep", 1);
                lottery.addProperty("countDownTime", LOTTERY_SECONDS);
                lottery.addProperty("endsAt", System.currentTimeMillis() + LOTTERY_SECONDS * 1000L);
                lotteries.put(str(o, "sessionId"), lottery);
                lotteryJoiners.remove(str(o, "sessionId"));
                return null;
            }
            throw new MallServer.Fail("400010", "抽奖不存在");
        });
        // The anchor side: a session of the anchor's merchant still on air is resumed; one stopped stays ended.
        s.route("POST", "api/live/anchor/resume", r -> {
            String merchant = anchorMerchant(st, s.users.user(r));
            JsonObject info = new JsonObject();
            info.addProperty("isLiving", false);
            for (JsonObject o : sessions.values()) {
                if (merchant.equals(str(o, "merchantId")) && !bool(o, "isEnd")) {
                    info.addProperty("isLiving", true);
                    info.addProperty("sessionId", str(o, "sessionId"));
                    info.addProperty("push", push(o));
                    info.addProperty("people", audience.getOrDefault(str(o, "sessionId"), new LinkedHashSet<>()).size());
                    info.add("roomMessage", o.get("roomMessage"));
                    info.addProperty("tim", str(s.users.user(r), "id"));
                }
            }
            return info;
        });
        s.route("POST", "api/live/anchor/stream/delay", r -> {
            JsonObject push = new JsonObject();
            push.addProperty("push", "rtmp://push.mall.example/live/" + anchorMerchant(st, s.users.user(r)) + "_" + System.nanoTime());
            return push;
        });
        s.route("POST", "api/live/reconnect", r -> {
            JsonObject o = session(r);
            if (bool(o, "isEnd")) throw new MallServer.Fail("400002", "直播已结束");
            return null;
        });
        s.route("POST", "api/live/stop", r -> {
            JsonObject o = session(r);
            if (!anchorMerchant(st, s.users.user(r)).equals(str(o, "merchantId"))) throw new MallServer.Fail("400031", "不是您的直播");
            o.addProperty("isEnd", true);
            audience.remove(str(o, "sessionId"));
            return null;
        });
    }

    /** The merchant an anchor hosts lives for (seed "liveAnchors", by mobile); others are refused. */
    static String anchorMerchant(Store st, JsonObject user) throws MallServer.Fail {
        for (JsonElement e : st.seed.getAsJsonArray("liveAnchors")) {
            if (str(e.getAsJsonObject(), "mobile").equals(str(user, "mobile"))) return str(e.getAsJsonObject(), "merchantId");
        }
        throw new MallServer.Fail("400030", "您还不是主播");
    }

    /** The address the anchor pushes a session's stream to (viewers pull it from "play"). */
    static String push(JsonObject session) {
        return "rtmp://push.mall.example/live/" + str(session, "sessionId");
    }

    /** Seconds a started draw stays open for viewers to join. */
    static final int LOTTERY_SECONDS = 60;

    /** Once joining has closed, picks the winners (as many as the package holds) among those who joined. */
    void draw(String sessionId) {
        JsonObject lottery = lotteries.get(sessionId);
        if (lottery == null || lottery.get("lotteryStep").getAsInt() != 1
                || System.currentTimeMillis() < lottery.get("endsAt").getAsLong()) return;
        java.util.List<String> pool = new java.util.ArrayList<>(joiners(sessionId));
        java.util.Collections.shuffle(pool, new java.security.SecureRandom());
        int count = lottery.has("count") ? lottery.get("count").getAsInt() : 1;
        JsonArray winners = new JsonArray();
        for (String id : pool.subList(0, Math.min(count, pool.size()))) winners.add(id);
        lottery.add("winners", winners);
        lottery.addProperty("lotteryStep", 3);
    }

    Set<String> joiners(String sessionId) {
        return lotteryJoiners.computeIfAbsent(sessionId, k -> new LinkedHashSet<>());
    }

    private JsonObject session(MallServer.Req r) throws MallServer.Fail {
        JsonObject o = sessions.get(r.get("sessionId"));
        if (o == null) throw new MallServer.Fail("400001", "直播不存在");
        return o;
    }

    /** A session as a viewer sees it (LivePlayInfo). */
    private JsonObject play(JsonObject o, JsonObject me) {
        JsonObject p = o.deepCopy();
        p.remove("shelf");
        p.remove("wallpapers");
        p.addProperty("isFollow", follows.getOrDefault(str(me, "id"), new LinkedHashSet<>()).contains(str(o, "merchantId")));
        return p;
    }

    /** The public sessions on air, newest first or hottest first (LiveItem). */
    private JsonArray items(boolean hottest) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject o : sessions.values()) {
            if (!bool(o, "isEnd") && !bool(o, "isPrivate")) list.add(0, o);
        }
        if (hottest) list.sort((a, b) -> b.get("heat").getAsInt() - a.get("heat").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"sessionId", "title", "coverImage", "heat", "merchantLogo", "merchantName"}) {
                item.add(k, o.get(k));
            }
            out.add(item);
        }
        return out;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }
}
