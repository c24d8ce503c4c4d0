package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * My messages and counters: each user's system and dynamic messages (every new user's inbox starts with the
 * seed's systemMessages and dynamicMessages, unread), the unread counts, which reading a page clears; the "me"
 * profile with its unread count; lottery prizes whose address was given; the followed shops.
 */
final class MessageRoutes {
    private MessageRoutes() {
    }

    static void register(MallServer s) {
        Store st = s.store;
        Map<String, JsonArray> system = new HashMap<>();
        Map<String, JsonArray> dynamic = new HashMap<>();
        Map<String, Set<String>> follows = s.store.follows;

        s.route("GET", "api/customer/customerInfo", r -> {
            JsonObject user = s.users.user(r);
            JsonObject info = new JsonObject();
            for (String flag : new String[]{"isMerchant", "isBindWx"}) {
                info.addProperty(flag, user.has(flag) && user.get(flag).getAsBoolean());
            }
            // The user's kind, from what the other routes keep: activation, real name, credit, the seed's anchors.
            info.addProperty("isActive", AccountRoutes.active(s, user));
            info.addProperty("displayActive", AccountRoutes.active(s, user));
            info.addProperty("isAuthPeople", AccountRoutes.realName(st, user));
            info.addProperty("isCanReview", !user.has("creditScore") || user.get("creditScore").getAsInt() > 0);
            JsonObject anchor = null;
            for (JsonElement e : st.seed.getAsJsonArray("liveAnchors")) {
                if (e.getAsJsonObject().get("mobile").equals(user.get("mobile"))) anchor = e.getAsJsonObject();
            }
            info.addProperty("isAnchor", anchor != null);
            info.addProperty("isPlatformAnchor", anchor != null && anchor.has("selfRoom"));
            info.addProperty("displayPrivateLive", anchor != null && anchor.has("privateRoom"));
            String shop = OrderRoutes.shopOf(st, user);
            if (shop != null) {
                info.addProperty("isMerchant", true);
                info.addProperty("merchantId", shop);
            }
            info.addProperty("customerName", user.get("userName").getAsString());
            info.addProperty("customerHead", user.get("headImg").getAsString());
            info.addProperty("creditScore", user.has("creditScore") ? user.get("creditScore").getAsInt() : 100);
            info.addProperty("isBindAlipay", user.has("alipayUserId"));
            boolean published = false;
            for (JsonElement g : st.section("idleGoods").getAsJsonArray()) {
                published |= g.getAsJsonObject().get("sellerMobile").getAsString().equals(user.get("mobile").getAsString());
            }
            info.addProperty("isPublishIdleBefore", published);
            info.addProperty("unReadMsgCount", unread(inbox(system, st, "systemMessages", r.customerId()))
                    + unread(inbox(dynamic, st, "dynamicMessages", r.customerId())));
            return info;
        });
        s.route("GET", "api/customer/msg/count", r -> {
            s.users.user(r);
            JsonObject count = new JsonObject();
            int sys = unread(inbox(system, st, "systemMessages", r.customerId()));
            count.addProperty("unRead", sys);
            count.addProperty("unReadSysInformationCount", sys);
            count.addProperty("unReadDynamic", unread(inbox(dynamic, st, "dynamicMessages", r.customerId())));
            return count;
        });
        // The app pages these lists from index 0; a page read is a page seen.
        s.route("GET", "api/customer/msg/list", r -> {
            s.users.user(r);
            return read(inbox(system, st, "systemMessages", r.customerId()), r.getInt("index", 0));
        });
        s.route("GET", "api/customer/dynamic/list", r -> {
            s.users.user(r);
            return read(inbox(dynamic, st, "dynamicMessages", r.customerId()), r.getInt("index", 0));
        });
        s.route("POST", "api/store/favourite/join", r -> {
            s.users.user(r);
            follows.computeIfAbsent(r.customerId(), k -> new LinkedHashSet<>()).add(r.get("merchantId"));
            return MallServer.done("关注成功");
        });
        s.route("POST", "api/store/favourite/remove", r -> {
            s.users.user(r);
            follows.computeIfAbsent(r.customerId(), k -> new LinkedHashSet<>()).remove(r.get("merchantId"));
            return MallServer.done("已取消关注");
        });
        s.route("GET", "api/store/favourite/list", r -> {
            s.users.user(r);
            Set<String> mine = follows.getOrDefault(r.customerId(), new HashSet<>());
            JsonArray list = new JsonArray();
            for (JsonElement e : st.section("shops").getAsJsonArray()) {
                JsonObject shop = e.getAsJsonObject();
                if (!mine.contains(shop.get("id").getAsString())) continue;
                JsonObject row = new JsonObject();
                row.add("merchantId", shop.get("id"));
                row.add("merchantName", shop.get("name"));
                row.add("logo", shop.get("logo"));
                row.add("salesCount", shop.get("salesCount"));
                row.add("storeScore", shop.get("storeScore"));
                row.add("sameCity", shop.get("isSameCity"));
                list.add(row);
            }
            return Store.page(list, r.getInt("index", 0) + 1, 10);
        });
    }

    /** A user's messages of one kind, newest first; a new user's start as the seed's, all unread. */
    private static JsonArray inbox(Map<String, JsonArray> boxes, Store st, String section, String customerId) {
        return boxes.computeIfAbsent(customerId, k -> {
            JsonArray box = st.section(section).getAsJsonArray();
            for (JsonElement e : box) e.getAsJsonObject().addProperty("read", false);
            return box;
        });
    }

    private static int unread(JsonArray box) {
        int n = 0;
        for (JsonElement e : box) {
            if (!e.getAsJsonObject().get("read").getAsBoolean()) n++;
        }
        return n;
    }

    /** One page (index from 0) of a box, marked read. */
    private static JsonArray read(JsonArray box, int index) {
        JsonArray page = Store.page(box, index + 1, 10);
        for (JsonElement e : page) e.getAsJsonObject().addProperty("read", true);
        return page;
    }
}
