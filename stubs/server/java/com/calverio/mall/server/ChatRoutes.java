package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Chat with a shop or a buyer: who is behind an IM account (a shop's keeper, by the seed shops' ownerId and
 * imAccount, or a user, whose IM account is the user id), whether a shop is open, and what a chat can send: the
 * shop's goods found by keyword, and the orders the buyer placed with the shop (the seed's chatOrders).
 */
final class ChatRoutes {
    private ChatRoutes() {
    }

    static void register(MallServer s) {
        Store st = s.store;

        s.route("GET", "api/app/im/merchant", r -> {
            s.users.user(r);
            return imInfo(shop(st, "id", r.get("merchantId")));
        });
        s.route("GET", "api/app/easemob/seller", r -> {
            s.users.user(r);
            JsonObject seller = s.users.users.get(r.get("sellerId"));
            if (seller == null) throw new MallServer.Fail("000001", "用户不存在");
            return imInfo(seller);
        });
        s.route("GET", "api/app/easemob/customer", r -> {
            s.users.user(r);
            JsonArray found = new JsonArray();
            JsonObject shop = findShop(st, "imAccount", r.get("account"));
            JsonObject user = s.users.users.get(r.get("account"));
            if (shop != null) found.add(imInfo(shop));
            if (user != null) found.add(imInfo(user));
            return found;
        });
        s.route("GET", "api/app/merchant/operate/status", r -> {
            s.users.user(r);
            JsonObject shop = findShop(st, "ownerId", r.get("merchantUid"));
            JsonObject status = new JsonObject();
            status.addProperty("merchantId", shop == null ? "" : shop.get("id").getAsString());
            status.addProperty("isOperate", shop != null && shop.get("isOperate").getAsBoolean());
            status.addProperty("message", shop == null ? "对方不是商家" : "店铺休息中，营业时间：" + shop.get("notice").getAsString());
            status.addProperty("mobile", shop == null ? "" : shop.get("mobile").getAsString());
            return status;
        });
        s.route("GET", "api/store/im/search/product/list", r -> {
            JsonObject me = s.users.user(r);
            JsonObject shop = chatShop(st, r.get("otherCustomerId"), me);
            String keywords = r.get("keywords").toLowerCase();
            JsonArray found = new JsonArray();
            for (JsonElement e : st.section("goods").getAsJsonArray()) {
                JsonObject good = e.getAsJsonObject();
                if (!good.get("merchantId").getAsString().equals(shop.get("id").getAsString())) continue;
                if (!good.get("title").getAsString().toLowerCase().contains(keywords)) continue;
                JsonObject card = new JsonObject();
                card.add("productId", good.get("id"));
                card.add("productName", good.get("title"));
                card.add("productCover", good.get("coverImage"));
                card.add("merchantName", good.get("merchantName"));
                card.add("salePrice", good.get("price"));
                card.addProperty("itemText", "");
                found.add(card);
            }
            return Store.page(found, r.getInt("index", 0) + 1, 10);
        });
        s.route("GET", "api/store/im/search/order/list", r -> {
            JsonObject me = s.users.user(r);
            JsonObject shop = chatShop(st, r.get("otherCustomerId"), me);
            JsonArray found = new JsonArray();
            for (JsonElement e : st.section("chatOrders").getAsJsonArray()) {
                if (e.getAsJsonObject().remove("merchantId").getAsString().equals(shop.get("id").getAsString())) found.add(e);
            }
            return Store.page(found, r.getInt("index", 0) + 1, 10);
        });
    }

    /** The shop a chat is about: the other side's, or else mine (a keeper chatting with a buyer). */
    private static JsonObject chatShop(Store st, String otherCustomerId, JsonObject me) throws MallServer.Fail {
        JsonObject shop = findShop(st, "ownerId", otherCustomerId);
        if (shop == null) shop = findShop(st, "ownerId", me.get("id").getAsString());
        if (shop == null) throw new MallServer.Fail("000001", "对方不是商家");
        return shop;
    }

    private static JsonObject shop(Store st, String key, String value) throws MallServer.Fail {
        JsonObject shop = findShop(st, key, value);
        if (shop == null) throw new MallServer.Fail("000001", "店铺不存在");
        return shop;
    }

    private static JsonObject findShop(Store st, String key, String value) {
        for (JsonElement e : st.section("shops").getAsJsonArray()) {
            JsonObject shop = e.getAsJsonObject();
            if (shop.has(key) && shop.get(key).getAsString().equals(value)) return shop;
        }
        return null;
    }

    /** The IM card of a shop (its keeper's account) or of a user (account = user id). */
    private static JsonObject imInfo(JsonObject who) {
        JsonObject info = new JsonObject();
        boolean shop = who.has("ownerId");
        info.add("userName", who.get(shop ? "name" : "userName"));
        info.add("userHead", who.get(shop ? "logo" : "headImg"));
        info.add("customerId", who.get(shop ? "ownerId" : "id"));
        info.add("userAccount", who.get(shop ? "imAccount" : "id"));
        return info;
    }
}
