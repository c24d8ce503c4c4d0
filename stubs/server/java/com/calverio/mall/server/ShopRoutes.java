/*
 * Registers handlers that answer good, shop, coupon and shared-link requests by scanning the
 * seed's JSON arrays for a matching id. When good finds no good with that id, it falls back to a
 * pointGoods entry and returns a copy of the referenced good under the entry's id. detail then
 * prices such a good from the entry as variety 3, with one points spec, while other goods use
 * their own items or one default spec built from price and stock. share builds a link that the
 * share/{kind}/{id} route later resolves through SHARED into a small HTML page, with & and <
 * escaped in the title. Claimed coupons are kept as "customer/serialCode" strings in a set created
 * by register, so a second claim by the same customer fails. The list routes turn the zero-based
 * index into page index+1 of size 10.
 */
package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Goods and shops: a good's detail and evaluations, a shop's detail, goods, search and evaluations,
 * following a shop and claiming its coupons. Lists page from index 0, as these screens count.
 */
final class ShopRoutes {
    /** The seed section and title of what each kind of shared link shows. */
    private static final Map<String, String[]> SHARED = new HashMap<>();

    static {
        SHARED.put("good", new String[]{"goods", "title"});
        SHARED.put("shop", new String[]{"shops", "name"});
        SHARED.put("review", new String[]{"reviews", "title"});
        SHARED.put("event", new String[]{"events", "title"});
    }

    private ShopRoutes() {
    }

    static void register(MallServer s) {
        Store st = s.store;
        // Coupons each customer has claimed ("customer/key"); the follows are the store's.
        Set<String> claimed = new HashSet<>();

        s.route("GET", "api/portal/mall/prdouct/detail", r -> {
            JsonObject good = good(st, r.get("id"));
            if (good == null) return JsonNull.INSTANCE;
            JsonObject d = detail(st, good);
            d.add("shareModel", share(s, "good", good.get("id"), good.get("title"), good.get("merchantName"), good.get("coverImage")));
            return d;
        });
        // The page a shared link opens: the shared good's, shop's, review's or event's title.
        s.route("GET", "share/{kind}/{id}", r -> {
            String[] where = SHARED.get(r.get("kind"));
            if (where == null) return new MallServer.Raw(404, new byte[0]);
            for (JsonElement e : st.seed.getAsJsonArray(where[0])) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("id").getAsString().equals(r.get("id"))) continue;
                String title = o.get(where[1]).getAsString().replace("&", "&amp;").replace("<", "&lt;");
                String page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
                return new MallServer.Raw(200, page.getBytes("UTF-8")).header("Content-Type", "text/html; charset=utf-8");
            }
            return new MallServer.Raw(404, new byte[0]);
        });
        s.route("GET", "api/portal/mall/prdouct/evaluate/list",
                r -> Store.page(evaluations(st, "productId", r.get("id")), r.getInt("index", 0) + 1, 10));
        s.route("GET", "api/store/product/evaluate/list",
                r -> Store.page(evaluations(st, "merchantId", r.get("id")), r.getInt("index", 0) + 1, 10));

        s.route("GET", "api/store/detail/v1", r -> {
            JsonObject shop = shop(st, r.get("merchantId"));
            if (shop == null) return JsonNull.INSTANCE;
            JsonObject d = shop.deepCopy();
            d.addProperty("sameCity", BrowseRoutes.inCity(shop, r.get("city")));
            d.add("storeTel", shop.get("mobile"));
            if (!d.has("isOpening")) d.addProperty("isOpening", true);
            if (!d.has("classifyList")) {
                JsonArray tabs = new JsonArray();
                tabs.add(recommendTab());
                d.add("classifyList", tabs);
            }
            d.addProperty("favourite", s.store.follows.getOrDefault(r.customerId(), new HashSet<>()).contains(shop.get("id").getAsString()));
            d.add("couponList", coupons(st, claimed, r));
            d.add("shareModel", share(s, "shop", shop.get("id"), shop.get("name"), shop.get("tagLine"), shop.get("logo")));
            return d;
        });
        s.route("GET", "api/store/live/enter", r -> {
            for (JsonObject live : s.live.sessions.values()) {
                if (LiveRoutes.str(live, "merchantId").equals(r.get("merchantId")) && !LiveRoutes.bool(live, "isEnd")
                        && !LiveRoutes.bool(live, "isPrivate")) return live;
            }
            return JsonNull.INSTANCE;
        });
        s.route("GET", "api/store/delivery/check", r -> {
            JsonObject support = new JsonObject();
            support.addProperty("support", shop(st, r.get("merchantId")) != null);
            return support;
        });
        // Without a version the path ends in "list/" and arrives as "list".
        MallServer.Handler goods = r -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : st.seed.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (!g.get("merchantId").getAsString().equals(r.get("merchantId"))) continue;
                if (!inTab(st, g, r.get("merchantId"), r.get("categoryId"))) continue;
                list.add(bean(g));
            }
            // The good the shop was opened on comes first.
            return Store.page(startWith(list, r.get("productId")), r.getInt("index", 0) + 1, 10);
        };
        s.route("GET", "api/store/product/list", goods);
        s.route("GET", "api/store/product/list/{key}", goods);
        s.route("GET", "api/store/product/search/list", r -> {
            JsonArray list = new JsonArray();
            String keyword = r.get("keyword").toLowerCase();
            for (JsonElement e : st.seed.getAsJsonArray("goods")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("merchantId").getAsString().equals(r.get("merchantId"))
                        && g.get("title").getAsString().toLowerCase().contains(keyword)) list.add(bean(g));
            }
            return Store.page(list, r.getInt("index", 0) + 1, 10);
        });

        s.route("GET", "api/coupon/receive/list", r -> coupons(st, claimed, r));
        s.route("POST", "api/coupon/receive", r -> {
            s.users.user(r);
            for (JsonElement e : st.seed.getAsJsonArray("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.get("serialCode").getAsString().equals(r.get("serialCode"))) continue;
                if (!claimed.add(r.customerId() + "/" + r.get("serialCode"))) throw new MallServer.Fail("000001", "您已领取过该优惠券");
                return new MallServer.Done("领取成功", c.get("expireTimestamp"));
            }
            throw new MallServer.Fail("000001", "优惠券不存在");
        });
    }

    /** What a page's share icon shares (ShareModel): a web page on this server, type 1. */
    static JsonObject share(MallServer s, String kind, JsonElement id, JsonElement caption, JsonElement details, JsonElement image) {
        JsonObject share = new JsonObject();
        share.addProperty("type", 1);
        share.add("caption", caption);
        share.add("details", details);
        share.add("image", image);
        share.addProperty("link", s.baseUrl() + "share/" + kind + "/" + id.getAsString());
        return share;
    }

    private static JsonArray startWith(JsonArray list, String productId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) if (e.getAsJsonObject().get("productId").getAsString().equals(productId)) out.add(e);
        for (JsonElement e : list) if (!e.getAsJsonObject().get("productId").getAsString().equals(productId)) out.add(e);
        return out;
    }

    private static JsonObject recommendTab() {
        JsonObject tab = new JsonObject();
        tab.addProperty("id", "recommend");
        tab.addProperty("name", "推荐");
        tab.addProperty("type", 1);
        return tab;
    }

    /** Whether a good belongs to a shop tab: the recommend tab (type 1) holds all, a category tab its categories. */
    private static boolean inTab(Store st, JsonObject good, String merchantId, String categoryId) {
        if (categoryId.isEmpty() || categoryId.equals(good.get("categoryId").getAsString())) return true;
        JsonObject shop = shop(st, merchantId);
        if (shop == null || !shop.has("classifyList")) return true;
        for (JsonElement e : shop.getAsJsonArray("classifyList")) {
            JsonObject tab = e.getAsJsonObject();
            if (tab.get("id").getAsString().equals(categoryId)) return tab.get("type").getAsInt() == 1;
        }
        return false;
    }

    static JsonObject good(Store st, String id) {
        for (JsonElement e : st.seed.getAsJsonArray("goods")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        // A points-shop entry is its good (goodId) under the entry's own id.
        JsonObject points = points(st, id);
        if (points == null) return null;
        JsonObject good = good(st, points.get("goodId").getAsString()).deepCopy();
        good.addProperty("id", id);
        return good;
    }

    static JsonObject shop(Store st, String id) {
        for (JsonElement e : st.seed.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A good's specs: its own, or one spec at the good's price and stock. */
    static JsonArray items(JsonObject good) {
        if (good.has("items")) return good.getAsJsonArray("items").deepCopy();
        JsonObject item = new JsonObject();
        item.addProperty("id", good.get("id").getAsString() + "-1");
        item.addProperty("name", "默认");
        item.addProperty("price", good.get("price").getAsDouble());
        item.addProperty("quantity", good.get("stockQuantity").getAsInt());
        JsonArray items = new JsonArray();
        items.add(item);
        return items;
    }

    /** A good's entry in the points shop (seed pointGoods), or null. */
    static JsonObject points(Store st, String id) {
        for (JsonElement e : st.section("pointGoods").getAsJsonArray()) {
            if (e.getAsJsonObject().get("productId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The one spec a points good is exchanged in: its points ("score"), cash part ("price") and limit per person. */
    static JsonObject pointsItem(JsonObject points) {
        JsonObject item = new JsonObject();
        item.addProperty("id", points.get("productId").getAsString() + "-score");
        item.addProperty("name", "积分兑换");
        item.addProperty("price", points.get("salePrice").getAsDouble());
        item.add("score", points.get("saleScore"));
        item.add("quantity", points.get("quantity"));
        item.add("limitPurchaseQuantity", points.get("limitPurchaseQuantity"));
        return item;
    }

    static JsonObject item(JsonObject good, String itemId) {
        for (JsonElement e : items(good)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(itemId)) return e.getAsJsonObject();
        }
        return null;
    }

    /** A good as the goods lists parse it (GoodBean). */
    static JsonObject bean(JsonObject g) {
        JsonObject b = new JsonObject();
        b.addProperty("productId", g.get("id").getAsString());
        for (String k : new String[]{"title", "price", "coverImage", "merchantId", "merchantName"}) b.add(k, g.get(k));
        b.addProperty("soldOut", g.get("stockQuantity").getAsInt() <= 0);
        return b;
    }

    private static JsonObject detail(Store st, JsonObject good) {
        JsonObject d = new JsonObject();
        String id = good.get("id").getAsString();
        d.addProperty("id", id);
        d.add("merchantId", good.get("merchantId"));
        d.add("title", good.get("title"));
        // A good of the points shop (variety 3) is sold for its points and cash part, in one spec.
        JsonObject points = points(st, id);
        d.addProperty("productPrice", points == null ? good.get("price").getAsDouble() : points.get("salePrice").getAsDouble());
        d.addProperty("variety", points == null ? 1 : 3);
        JsonArray items = points == null ? items(good) : new JsonArray();
        if (points != null) {
            d.add("productScore", points.get("saleScore"));
            d.add("canBuy", points.get("canBuy"));
            items.add(pointsItem(points));
        }
        boolean soldOut = true;
        for (JsonElement e : items) if (e.getAsJsonObject().get("quantity").getAsInt() > 0) soldOut = false;
        d.addProperty("soldOut", soldOut);
        d.add("items", items);
        d.add("attrs", good.has("attrs") ? good.get("attrs") : new JsonArray());
        JsonArray images = new JsonArray();
        JsonArray urls = good.has("images") ? good.getAsJsonArray("images") : new JsonArray();
        if (urls.size() == 0) urls.add(good.get("coverImage"));
        for (JsonElement url : urls) {
            JsonObject banner = new JsonObject();
            banner.add("url", url);
            banner.addProperty("tag", "");
            banner.addProperty("type", 1);
            banner.addProperty("index", images.size());
            images.add(banner);
        }
        d.add("carouselImageList", images);
        d.add("qrcodeImage", good.has("qrcodeImage") ? good.get("qrcodeImage") : JsonNull.INSTANCE);
        JsonArray evaluations = evaluations(st, "productId", id);
        JsonObject evaluate = new JsonObject();
        evaluate.addProperty("total", evaluations.size());
        evaluate.addProperty("score", score(evaluations));
        evaluate.add("list", Store.page(evaluations, 1, 1));
        d.add("evaluate", evaluate);
        // The good's card the chat shows when opened from this page.
        JsonObject card = new JsonObject();
        card.addProperty("productId", id);
        card.add("productName", good.get("title"));
        card.add("productCover", good.get("coverImage"));
        card.add("merchantName", good.get("merchantName"));
        card.add("salePrice", good.get("price"));
        card.addProperty("itemText", "");
        d.add("imProductMsg", card);
        return d;
    }

    private static JsonArray evaluations(Store st, String key, String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.section("evaluations").getAsJsonArray()) {
            if (e.getAsJsonObject().get(key).getAsString().equals(id)) out.add(e);
        }
        return out;
    }

    private static String score(JsonArray evaluations) {
        if (evaluations.size() == 0) return "0";
        double sum = 0;
        for (JsonElement e : evaluations) sum += e.getAsJsonObject().get("star").getAsInt();
        return String.format("%.1f", sum / evaluations.size());
    }

    /** A shop's coupons, each marked as claimed or not by this customer. */
    private static JsonArray coupons(Store st, Set<String> claimed, MallServer.Req r) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.section("coupons").getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("merchantId").getAsString().equals(r.get("merchantId"))) continue;
            c.addProperty("isReceive", claimed.contains(r.customerId() + "/" + c.get("serialCode").getAsString()));
            out.add(c);
        }
        return out;
    }
}
