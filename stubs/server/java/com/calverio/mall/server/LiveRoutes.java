package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Live rooms: the sessions on air and their audience, the shelf of a room, the anchors' lotteries (drawn
 * among the viewers who joined), merchants followed from a room, previews and prizes.
 */
public final class LiveRoutes {
    /** Sessions by id, from the seed section "liveSessions" (each is the JSON of LivePlayInfo/LiveItem). */
    public final Map<String, JsonObject> sessions = new LinkedHashMap<>();
    /** Viewers (user ids) in each session's room. */
    public final Map<String, Set<String>> audience = new LinkedHashMap<>();
    /** The lottery of each session: its package, step and the user ids who joined. */
    public final Map<String, JsonObject> lotteries = new LinkedHashMap<>();
    public final Map<String, Set<String>> lotteryJoiners = new LinkedHashMap<>();
    /** Live previews by id. */
    public final Map<String, JsonObject> prepares = new LinkedHashMap<>();
    /** The live rooms by id (seed "liveRooms"): code, name, merchant, lives left today, notice. */
    public final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    /** The rooms each anchor (by mobile) is bound to, and the products allowed in its private lives. */
    final Map<String, Set<String>> anchorRooms = new LinkedHashMap<>();
    final Map<String, List<JsonObject>> whiteProducts = new LinkedHashMap<>();
    /** The shelf of each room (by room code, the app's shelfCode): ShelfGoodBean rows in order. */
    public final Map<String, List<JsonObject>> shelves = new LinkedHashMap<>();
    /** Everyone who entered a session's room, everyone who spoke there, and its merchant's fans when it began. */
    final Map<String, Set<String>> viewers = new LinkedHashMap<>();
    final Map<String, Set<String>> speakers = new LinkedHashMap<>();
    final Map<String, Set<String>> fansAtStart = new LinkedHashMap<>();
    private int nextNo = 1;

    /** The merchants each user follows (the store's, shared with the shop and message areas). */
    private Map<String, Set<String>> follows;
    private MallServer server;

    void register(MallServer s) {
        Store st = s.store;
        follows = st.follows;
        server = s;
        for (JsonElement e : st.section("liveSessions").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            sessions.put(o.get("sessionId").getAsString(), o);
            o.addProperty("startedAt", System.currentTimeMillis());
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
            List<JsonObject> onAir = new ArrayList<>();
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
            joined(viewers, str(o, "sessionId")).add(str(me, "id"));
            if (joined(audience, str(o, "sessionId")).add(str(me, "id"))) {
                o.addProperty("heat", o.get("heat").getAsInt() + 1);
            }
            s.im.notice(str(o, "sessionId"), "people", str(o, "heat"), null, "");
            return null;
        });
        s.route("POST", "api/live/room/leave", r -> {
            JsonObject me = s.users.user(r);
            audience.getOrDefault(r.get("sessionId"), new LinkedHashSet<>()).remove(str(me, "id"));
            if (sessions.containsKey(r.get("sessionId"))) {
                s.im.notice(r.get("sessionId"), "people", str(sessions.get(r.get("sessionId")), "heat"), null, str(me, "id"));
            }
            return null;
        });
        s.route("GET", "api/live/list/newest", r -> items(false));
        s.route("GET", "api/live/list/hottest", r -> items(true));
        s.route("GET", "api/live/room/product/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement id : session(r).getAsJsonArray("shelf")) {
                for (JsonElement g : st.section("goods").getAsJsonArray()) {
                    if (g.getAsJsonObject().get("id").equals(id)) out.add(ShopRoutes.bean(g.getAsJsonObject()));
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
            state.addProperty("canJoin", !joined && lottery.get("lotteryStep").getAsInt() == 2);
            return state;
        });
        s.route("POST", "api/live/lottery/customer/package/join", r -> {
            JsonObject me = s.users.user(r);
            JsonObject lottery = lotteries.get(r.get("sessionId"));
            if (lottery == null || !str(lottery, "packageId").equals(r.get("lotteryId"))) {
                throw new MallServer.Fail("400010", "抽奖不存在");
            }
            draw(r.get("sessionId"));
            if (lottery.get("lotteryStep").getAsInt() != 2) throw new MallServer.Fail("400011", "不在抽奖时间");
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
        // The anchor's lottery packages; a draw counts down (step 1), takes joins while it is drawn (step 2), then picks
        // winners among those who joined (step 3).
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
            draw(str(o, "sessionId"));
            if (open != null && open.get("lotteryStep").getAsInt() != 3) throw new MallServer.Fail("400032", "正在抽奖中");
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
                s.im.notice(str(o, "sessionId"), "lotteryState", "", null, "");
                return MallServer.done("抽奖已开始");
            }
            throw new MallServer.Fail("400010", "抽奖不存在");
        });
        // The anchor side: a session of the anchor's merchant still on air is resumed; one stopped stays ended.
        s.route("POST", "api/live/anchor/resume", r -> {
            JsonObject anchor = s.users.user(r);
            anchorMerchant(st, anchor);
            JsonObject info = new JsonObject();
            info.addProperty("isLiving", false);
            for (JsonObject o : sessions.values()) {
                if (str(anchor, "mobile").equals(str(o, "anchorMobile")) && !bool(o, "isEnd")) {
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
            o.addProperty("endedAt", System.currentTimeMillis());
            s.im.notice(str(o, "sessionId"), "liveOver", "", null, r.customerId()); // the anchor ends it itself
            audience.remove(str(o, "sessionId"));
            return null;
        });
        registerAnchor(s);
    }

    /**
     * The anchor side: the rooms an anchor may open, a room's notice and shelf, going live, the room's people
     * for link-mic, the link-mic layout, and the report of an ended session.
     */
    private void registerAnchor(MallServer s) {
        Store st = s.store;
        for (JsonElement e : st.section("liveRooms").getAsJsonArray()) {
            rooms.put(str(e.getAsJsonObject(), "roomId"), e.getAsJsonObject());
        }
        for (JsonElement e : st.section("liveAnchors").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            Set<String> bound = joined(anchorRooms, str(a, "mobile"));
            if (a.has("rooms")) for (JsonElement id : a.getAsJsonArray("rooms")) bound.add(id.getAsString());
            List<JsonObject> white = new ArrayList<>();
            if (a.has("whiteProducts")) {
                for (JsonElement id : a.getAsJsonArray("whiteProducts")) {
                    white.add(shelfRow(ShopRoutes.good(st, id.getAsString()), "w" + str(a, "mobile") + id.getAsString()));
                }
            }
            whiteProducts.put(str(a, "mobile"), white);
        }
        for (JsonObject o : sessions.values()) fansAtStart.put(str(o, "sessionId"), fans(str(o, "merchantId")));

        s.route("GET", "api/live/anchor/room/list", r -> {
            JsonObject anchor = anchor(st, s.users.user(r));
            JsonObject bean = roomBean(st, anchor, "selfRoom");
            JsonArray list = new JsonArray();
            for (String id : joined(anchorRooms, str(anchor, "mobile"))) list.add(rooms.get(id));
            bean.add("roomList", list);
            return bean;
        });
        s.route("POST", "api/live/anchor/room/remove", r -> {
            JsonObject anchor = anchor(st, s.users.user(r));
            if (!joined(anchorRooms, str(anchor, "mobile")).remove(r.get("roomId"))) {
                throw new MallServer.Fail("400040", "直播间不存在");
            }
            return MallServer.done("删除成功");
        });
        s.route("GET", "api/live/anchor/private/room/list", r -> {
            JsonObject anchor = anchor(st, s.users.user(r));
            JsonObject bean = roomBean(st, anchor, "privateRoom");
            JsonArray list = new JsonArray();
            for (JsonObject w : whiteProducts.get(str(anchor, "mobile"))) list.add(w);
            bean.add("productList", list);
            return bean;
        });
        s.route("POST", "api/live/anchor/white/bind/clean", r -> {
            whiteProducts.get(str(anchor(st, s.users.user(r)), "mobile")).clear();
            return MallServer.done("已清空");
        });
        s.route("POST", "api/live/anchor/white/bind/remove", r -> {
            List<JsonObject> white = whiteProducts.get(str(anchor(st, s.users.user(r)), "mobile"));
            if (!white.removeIf(w -> str(w, "shelfId").equals(r.get("whiteId")))) throw new MallServer.Fail("400041", "商品不存在");
            return null;
        });
        s.route("POST", "api/live/anchor/notice", r -> {
            JsonObject room = ownRoom(st, s.users.user(r), r.get("roomId"));
            if (r.get("title").isEmpty() || r.get("content").isEmpty()) throw new MallServer.Fail("400042", "请输入公告");
            room.addProperty("noticeTitle", r.get("title"));
            room.addProperty("noticeContent", r.get("content"));
            return null;
        });
        // Going live: a new session in the room (one of the room's lives of the day), its cover the uploaded picture,
        // its goods the room's shelf (several goods), or the private products chosen (a private room).
        s.route("POST", "api/live/anchor/ready", r -> {
            JsonObject anchor = s.users.user(r);
            JsonObject room = ownRoom(st, anchor, r.get("roomId"));
            if (room.get("count").getAsInt() <= 0) throw new MallServer.Fail("400043", "今日直播次数已用完");
            if (r.get("title").isEmpty() || r.get("files").isEmpty()) throw new MallServer.Fail("400044", "请填写标题和封面");
            for (JsonObject o : sessions.values()) {
                if (str(anchor, "mobile").equals(str(o, "anchorMobile")) && !bool(o, "isEnd")) {
                    throw new MallServer.Fail("400045", "您有未结束的直播");
                }
            }
            JsonArray shelf = new JsonArray();
            if (!r.get("whiteIds").isEmpty()) {
                for (JsonObject w : whiteProducts.get(str(anchor, "mobile"))) {
                    if (Arrays.asList(r.get("whiteIds").split(",")).contains(str(w, "shelfId"))) shelf.add(str(w, "productCode"));
                }
            } else if (r.get("isMulti").equals("true")) {
                for (JsonObject g : shelf(str(room, "roomCode"))) shelf.add(str(g, "productCode"));
            } else if (!r.get("shelfCode").isEmpty()) {
                for (JsonObject g : shelf(r.get("shelfCode"))) shelf.add(str(g, "productCode"));
            }
            JsonObject shop = ShopRoutes.shop(st, str(room, "merchantId"));
            JsonObject o = new JsonObject();
            String id = "ls" + str(room, "roomCode") + "_" + nextNo++;
            o.addProperty("sessionId", id);
            o.addProperty("roomId", str(room, "roomId"));
            o.addProperty("merchantId", str(room, "merchantId"));
            o.addProperty("anchorMobile", str(anchor, "mobile"));
            o.addProperty("merchantName", str(shop, "name"));
            o.addProperty("merchantLogo", str(shop, "logo"));
            o.addProperty("title", r.get("title"));
            o.addProperty("coverImage", r.get("files"));
            o.addProperty("play", "rtmp://live.mall.example/live/" + id);
            o.addProperty("heat", 0);
            o.addProperty("isPrivate", bool(room, "isPrivate"));
            o.addProperty("isEnd", false);
            JsonArray messages = new JsonArray();
            messages.add("欢迎来到直播间");
            if (r.get("isNotice").equals("true") && room.has("noticeContent")) messages.add(str(room, "noticeContent"));
            o.add("roomMessage", messages);
            o.add("shelf", shelf);
            o.add("wallpapers", new JsonArray());
            o.addProperty("startedAt", System.currentTimeMillis());
            sessions.put(id, o);
            // A public session: the merchant's previews not yet on air, or whose session has ended, lead to it.
            for (JsonObject p : prepares.values()) {
                JsonObject linked = sessions.get(str(p, "sessionId"));
                if (!bool(o, "isPrivate") && str(p, "merchantId").equals(str(room, "merchantId")) && (linked == null || bool(linked, "isEnd"))) {
                    p.addProperty("sessionId", id);
                }
            }
            fansAtStart.put(id, fans(str(room, "merchantId")));
            room.addProperty("count", room.get("count").getAsInt() - 1);
            JsonObject info = new JsonObject();
            info.addProperty("isLiving", true);
            info.addProperty("sessionId", id);
            info.addProperty("push", push(o));
            info.addProperty("people", 0);
            info.add("roomMessage", messages);
            info.addProperty("tim", str(anchor, "id"));
            return info;
        });

        // The shelf of a room (shelfCode is the room code): product codes are the goods' ids.
        s.route("GET", "api/live/anchor/shelf/product/list", r -> {
            shelfRoom(st, s.users.user(r), r.get("shelfCode"));
            return array(shelf(r.get("shelfCode")));
        });
        s.route("POST", "api/live/anchor/shelf/product/clean", r -> {
            shelfRoom(st, s.users.user(r), r.get("shelfCode"));
            shelf(r.get("shelfCode")).clear();
            return MallServer.done("已清空");
        });
        s.route("POST", "api/live/anchor/shelf/product/append", r -> {
            JsonObject room = shelfRoom(st, s.users.user(r), r.get("shelfCode"));
            JsonObject row = shelfRow(shelfGood(st, room, r.get("productCode")), "sh" + nextNo++);
            for (JsonObject g : shelf(r.get("shelfCode"))) {
                if (str(g, "productCode").equals(str(row, "productCode"))) throw new MallServer.Fail("400051", "商品已在货架中");
            }
            shelf(r.get("shelfCode")).add(0, row);
            return row;
        });
        s.route("POST", "api/live/anchor/shelf/product/modify", r -> {
            JsonObject anchor = s.users.user(r);
            for (Map.Entry<String, List<JsonObject>> e : shelves.entrySet()) {
                for (int i = 0; i < e.getValue().size(); i++) {
                    if (!str(e.getValue().get(i), "shelfId").equals(r.get("shelfId"))) continue;
                    JsonObject room = shelfRoom(st, anchor, e.getKey());
                    JsonObject row = shelfRow(shelfGood(st, room, r.get("productCode")), r.get("shelfId"));
                    e.getValue().set(i, row);
                    return row;
                }
            }
            throw new MallServer.Fail("400052", "货架商品不存在");
        });
        s.route("POST", "api/live/anchor/shelf/product/delete", r -> {
            JsonObject anchor = s.users.user(r);
            for (Map.Entry<String, List<JsonObject>> e : shelves.entrySet()) {
                for (JsonObject g : e.getValue()) {
                    if (!str(g, "shelfId").equals(r.get("shelfId"))) continue;
                    shelfRoom(st, anchor, e.getKey());
                    e.getValue().remove(g);
                    return null;
                }
            }
            throw new MallServer.Fail("400052", "货架商品不存在");
        });
        s.route("POST", "api/live/anchor/shelf/product/drag", r -> {
            shelfRoom(st, s.users.user(r), r.get("shelfCode"));
            List<JsonObject> list = shelf(r.get("shelfCode"));
            int from = r.getInt("sourceIndex", -1);
            int to = r.getInt("targetIndex", -1);
            if (from < 0 || to < 0 || from >= list.size() || to >= list.size()) throw new MallServer.Fail("400053", "排序失败");
            list.add(to, list.remove(from));
            return null;
        });
        s.route("POST", "api/live/anchor/query/shelf/merchant", r -> {
            JsonObject room = null;
            for (JsonObject o : rooms.values()) if (str(o, "roomCode").equals(r.get("shelfCode"))) room = o;
            if (room == null) throw new MallServer.Fail("400050", "货架不存在");
            return str(ShopRoutes.shop(st, str(room, "merchantId")), "name");
        });

        // The room's people for link-mic (those in the room now), searched by name, 20 a page from index 0.
        s.route("GET", "api/live/room/search/people", r -> {
            JsonObject o = session(r);
            List<JsonObject> found = new ArrayList<>();
            for (String id : audience.getOrDefault(str(o, "sessionId"), new LinkedHashSet<>())) {
                JsonObject u = s.users.users.get(id);
                if (!str(u, "userName").contains(r.get("nickName"))) continue;
                JsonObject p = new JsonObject();
                p.addProperty("customerId", id);
                p.addProperty("customerTim", id);
                p.addProperty("customerName", str(u, "userName"));
                p.addProperty("customerHead", str(u, "headImg"));
                p.addProperty("canJoin", str(o, "joinerId").isEmpty());
                found.add(p);
            }
            int from = Math.min(found.size(), r.getInt("index", 0) * 20);
            return array(found.subList(from, Math.min(found.size(), from + 20)));
        });
        // Link-mic: the layout the anchor picked, the viewer who joined (pushes to its own address) and the end.
        s.route("POST", "api/live/join/type", r -> {
            session(r).addProperty("joinType", r.getInt("joinType", 1));
            return null;
        });
        s.route("POST", "api/live/join/type/args", r -> {
            session(r).addProperty("joinTypeArgs", r.getInt("joinTypeArgs", 1));
            s.im.notice(r.get("sessionId"), "switchWindows", String.valueOf(r.getInt("joinTypeArgs", 1)), null, "");
            return null;
        });
        s.route("POST", "api/live/join", r -> {
            JsonObject me = s.users.user(r);
            JsonObject o = session(r);
            if (bool(o, "isEnd")) throw new MallServer.Fail("400002", "直播已结束");
            if (!str(o, "joinerId").isEmpty() && !str(o, "joinerId").equals(str(me, "id"))) {
                throw new MallServer.Fail("400060", "主播正在连线中");
            }
            o.addProperty("joinerId", str(me, "id"));
            JsonObject push = new JsonObject();
            push.addProperty("push", "rtmp://push.mall.example/live/" + str(o, "sessionId") + "_" + str(me, "id"));
            push.addProperty("customerName", str(me, "userName"));
            push.addProperty("customerHead", str(me, "headImg"));
            JsonObject link = new JsonObject();
            link.addProperty("isJoin", true);
            link.addProperty("play", str(o, "play"));
            link.addProperty("joinerName", str(me, "userName"));
            link.addProperty("joinerHead", str(me, "headImg"));
            link.addProperty("joinType", o.has("joinType") ? o.get("joinType").getAsInt() : 1);
            s.im.notice(str(o, "sessionId"), "enterLinkMic", "", link, str(me, "id"));
            return push;
        });
        s.route("POST", "api/live/speed/stream/url", r -> {
            JsonObject o = session(r);
            if (str(o, "joinerId").isEmpty()) throw new MallServer.Fail("400061", "没有连线的观众");
            JsonObject pull = new JsonObject();
            pull.addProperty("join", "rtmp://live.mall.example/live/" + str(o, "sessionId") + "_" + str(o, "joinerId"));
            pull.addProperty("main", str(o, "play"));
            return pull;
        });
        s.route("POST", "api/live/join/close", r -> {
            session(r).addProperty("joinerId", "");
            s.im.notice(r.get("sessionId"), "overLinkMic", str(session(r), "play"), null, "");
            return null;
        });
        s.route("POST", "api/live/room/msg", r -> {
            JsonObject me = s.users.user(r);
            JsonObject o = session(r);
            if (bool(o, "isEnd")) throw new MallServer.Fail("400002", "直播已结束");
            if (r.get("text").trim().isEmpty()) throw new MallServer.Fail("400062", "请输入内容");
            joined(speakers, str(o, "sessionId")).add(str(me, "id"));
            JsonObject from = new JsonObject();
            from.addProperty("userId", str(me, "id"));
            from.addProperty("userName", str(me, "userName"));
            from.addProperty("userAvatar", str(me, "headImg"));
            from.addProperty("isAnchor", str(me, "mobile").equals(str(o, "anchorMobile")));
            s.im.notice(str(o, "sessionId"), "text", r.get("text"), from, str(me, "id"));
            return null;
        });
        // The anchor explains a good of its shelf to the room (productId), or stops explaining (no productId).
        s.route("POST", "api/live/anchor/speak", r -> {
            JsonObject o = session(r);
            if (!anchorMerchant(st, s.users.user(r)).equals(str(o, "merchantId"))) throw new MallServer.Fail("400031", "不是您的直播");
            if (r.get("productId").isEmpty()) {
                s.im.notice(str(o, "sessionId"), "speakEnd", "", null, "");
                return null;
            }
            JsonObject good = ShopRoutes.good(st, r.get("productId"));
            if (good == null || !o.getAsJsonArray("shelf").contains(good.get("id"))) throw new MallServer.Fail("400052", "货架商品不存在");
            JsonObject speak = new JsonObject();
            speak.addProperty("productId", str(good, "id"));
            speak.addProperty("productTitle", str(good, "title"));
            speak.addProperty("productImage", str(good, "coverImage"));
            speak.addProperty("productPrice", str(good, "price"));
            s.im.notice(str(o, "sessionId"), "speakBegin", "", speak, "");
            return null;
        });
        // The report of an ended session, from its numbers: time on air, people who came in, paid orders of the
        // merchant while it was on air, fans won, people who spoke.
        s.route("GET", "api/live/anchor/end/report", r -> {
            JsonObject anchor = s.users.user(r);
            JsonObject o = session(r);
            if (!anchorMerchant(st, anchor).equals(str(o, "merchantId"))) throw new MallServer.Fail("400031", "不是您的直播");
            long start = o.get("startedAt").getAsLong();
            long end = bool(o, "isEnd") ? o.get("endedAt").getAsLong() : System.currentTimeMillis();
            long secs = (end - start) / 1000;
            double value = 0;
            Set<String> buyers = new LinkedHashSet<>();
            for (JsonObject order : s.orders.orders) {
                long at = order.has("createDate") ? order.get("createDate").getAsLong() : 0;
                if (str(order, "merchantId").equals(str(o, "merchantId")) && at >= start && at <= end
                        && order.get("orderStatus").getAsInt() > 0) {
                    value += order.get("totalPrice").getAsDouble();
                    buyers.add(str(order, "buyerCustomerId"));
                }
            }
            Set<String> fans = fans(str(o, "merchantId"));
            fans.removeAll(fansAtStart.getOrDefault(str(o, "sessionId"), new LinkedHashSet<>()));
            JsonObject report = new JsonObject();
            report.addProperty("userHead", str(anchor, "headImg"));
            report.addProperty("liveDuration", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
            report.addProperty("watchCount", String.valueOf(joined(viewers, str(o, "sessionId")).size()));
            report.addProperty("transactionValue", String.format("%.2f", value));
            report.addProperty("transactionPeople", String.valueOf(buyers.size()));
            report.addProperty("addFollowFans", String.valueOf(fans.size()));
            report.addProperty("speakCount", String.valueOf(joined(speakers, str(o, "sessionId")).size()));
            report.addProperty("isTaster", false);
            return report;
        });
    }

    /** The seed entry of a live anchor (by mobile); others are refused. */
    static JsonObject anchor(Store st, JsonObject user) throws MallServer.Fail {
        for (JsonElement e : st.seed.getAsJsonArray("liveAnchors")) {
            if (str(e.getAsJsonObject(), "mobile").equals(str(user, "mobile"))) return e.getAsJsonObject();
        }
        throw new MallServer.Fail("400030", "您还不是主播");
    }

    /** The room list's frame: the rule, the platform anchor's own room (selfRoom or privateRoom) and its notice. */
    private JsonObject roomBean(Store st, JsonObject anchor, String own) {
        JsonObject bean = new JsonObject();
        bean.addProperty("liveRule", str(st.seed, "liveRule"));
        bean.addProperty("isPlatformAnchor", anchor.has("selfRoom"));
        JsonObject room = rooms.get(str(anchor, own));
        if (room != null) {
            bean.add("selfRoom", room);
            bean.addProperty("noticeTitle", str(room, "noticeTitle"));
            bean.addProperty("noticeContent", str(room, "noticeContent"));
        }
        return bean;
    }

    /** A room the user may go live in: one bound to the anchor, or its own (public or private) room. */
    private JsonObject ownRoom(Store st, JsonObject user, String roomId) throws MallServer.Fail {
        JsonObject anchor = anchor(st, user);
        if (joined(anchorRooms, str(anchor, "mobile")).contains(roomId) || roomId.equals(str(anchor, "selfRoom"))
                || roomId.equals(str(anchor, "privateRoom"))) {
            return rooms.get(roomId);
        }
        throw new MallServer.Fail("400040", "直播间不存在");
    }

    /** The room whose shelf a code names, when the user may go live in it. */
    private JsonObject shelfRoom(Store st, JsonObject user, String shelfCode) throws MallServer.Fail {
        for (JsonObject o : rooms.values()) {
            if (str(o, "roomCode").equals(shelfCode)) return ownRoom(st, user, str(o, "roomId"));
        }
        throw new MallServer.Fail("400050", "货架不存在");
    }

    /** A good of the room's merchant by its product code. */
    private static JsonObject shelfGood(Store st, JsonObject room, String productCode) throws MallServer.Fail {
        JsonObject good = ShopRoutes.good(st, productCode);
        if (good == null || !str(good, "merchantId").equals(str(room, "merchantId"))) {
            throw new MallServer.Fail("400054", "商品编码不存在");
        }
        return good;
    }

    private static JsonObject shelfRow(JsonObject good, String shelfId) {
        JsonObject row = new JsonObject();
        row.addProperty("shelfId", shelfId);
        row.addProperty("productCode", str(good, "id"));
        row.addProperty("productName", str(good, "title"));
        row.addProperty("productImage", str(good, "coverImage"));
        row.addProperty("merchantName", str(good, "merchantName"));
        return row;
    }

    List<JsonObject> shelf(String shelfCode) {
        return shelves.computeIfAbsent(shelfCode, k -> new ArrayList<>());
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        for (JsonObject o : list) out.add(o);
        return out;
    }

    /** The customers who follow a merchant now. */
    private Set<String> fans(String merchantId) {
        Set<String> out = new LinkedHashSet<>();
        for (Map.Entry<String, Set<String>> e : follows.entrySet()) if (e.getValue().contains(merchantId)) out.add(e.getKey());
        return out;
    }

    static Set<String> joined(Map<String, Set<String>> map, String key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    /** The merchant an anchor hosts lives for (seed "liveAnchors", by mobile); others are refused. */
    static String anchorMerchant(Store st, JsonObject user) throws MallServer.Fail {
        return str(anchor(st, user), "merchantId");
    }

    /** The address the anchor pushes a session's stream to (viewers pull it from "play"). */
    static String push(JsonObject session) {
        return "rtmp://push.mall.example/live/" + str(session, "sessionId");
    }

    /** Seconds a started draw counts down, and then stays open for viewers to join. */
    static final int LOTTERY_SECONDS = 60;

    /** Once the count-down is over, opens joining; once joining has closed, picks the winners (as many as the package
     * holds) among those who joined. */
    void draw(String sessionId) {
        JsonObject lottery = lotteries.get(sessionId);
        if (lottery == null || lottery.get("lotteryStep").getAsInt() == 3
                || System.currentTimeMillis() < lottery.get("endsAt").getAsLong()) return;
        if (lottery.get("lotteryStep").getAsInt() == 1) {
            lottery.addProperty("lotteryStep", 2);
            lottery.addProperty("endsAt", lottery.get("endsAt").getAsLong() + LOTTERY_SECONDS * 1000L);
            server.im.notice(sessionId, "lotteryState", "", null, "");
            if (System.currentTimeMillis() < lottery.get("endsAt").getAsLong()) return;
        }
        List<String> pool = new ArrayList<>(joiners(sessionId));
        java.util.Collections.shuffle(pool, new java.security.SecureRandom());
        int count = lottery.has("count") ? lottery.get("count").getAsInt() : 1;
        JsonArray winners = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (String id : pool.subList(0, Math.min(count, pool.size()))) {
            winners.add(id);
            names.append(names.length() > 0 ? "\n" : "").append(str(server.users.users.get(id), "userName"));
        }
        lottery.add("winners", winners);
        lottery.addProperty("lotteryStep", 3);
        JsonObject prize = new JsonObject();
        prize.addProperty("prizeInfo", names.length() > 0 ? "奖品：" + str(lottery, "packageTitle") : "很遗憾，本次无人中奖");
        server.im.notice(sessionId, "winners", names.toString(), prize, "");
    }

    Set<String> joiners(String sessionId) {
        return joined(lotteryJoiners, sessionId);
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

    /** The public sessions on air, newest first or hottest first (LiveItem; the home live strip's HolderBean). */
    JsonArray items(boolean hottest) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : sessions.values()) {
            if (!bool(o, "isEnd") && !bool(o, "isPrivate")) list.add(0, o);
        }
        if (hottest) list.sort((a, b) -> b.get("heat").getAsInt() - a.get("heat").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject o : list) {
            JsonObject item = new JsonObject();
            for (String k : new String[]{"sessionId", "title", "coverImage", "heat", "merchantLogo", "merchantName", "merchantId"}) {
                item.add(k, o.get(k));
            }
            item.addProperty("isLiving", true);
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
