package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Browse and find: categories, goods lists, search, rankings, boxes, points, market. */
final class BrowseRoutes {
    private BrowseRoutes() {
    }

    static void register(MallServer s) {
        Store st = s.store;

        // Categories and goods lists
        s.route("GET", "api/mall/classify", r -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement e : st.section("classify").getAsJsonArray()) {
                JsonObject tab = new JsonObject();
                tab.add("id", e.getAsJsonObject().get("id"));
                tab.add("name", e.getAsJsonObject().get("name"));
                tabs.add(tab);
            }
            return tabs;
        });
        s.route("GET", "api/mall/v1/category", r -> {
            for (JsonElement e : st.section("classify").getAsJsonArray()) {
                JsonObject tab = e.getAsJsonObject();
                if (!tab.get("id").getAsString().equals(r.get("categoryId"))) continue;
                JsonObject out = new JsonObject();
                out.add("id", tab.get("id"));
                out.add("name", tab.get("name"));
                out.add("bannerList", new JsonArray());
                JsonArray subs = tab.getAsJsonArray("categories");
                for (JsonElement c : subs) {
                    if (c.getAsJsonObject().get("type").getAsInt() == 2) c.getAsJsonObject().add("children", shops(st, r.get("city")));
                }
                out.add("subCategoryList", subs);
                return out;
            }
            throw new MallServer.Fail("000001", "分类不存在");
        });
        s.route("GET", "api/mall/category/product/list", r -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : st.section("goods").getAsJsonArray()) {
                if (e.getAsJsonObject().get("categoryId").getAsString().equals(r.get("id"))) goods.add(product(st, e.getAsJsonObject(), r.get("city")));
            }
            sort(goods, r.getInt("type", 1));
            return Store.page(array(goods), r.getInt("index", 0) + 1, 10);
        });
        search(s, st);
        photoSearch(s, st);

        // Rankings: the goods categories as tabs, each ranked by sales; the beloved list ranks by reviews
        s.route("GET", "api/portal/mall/rank/hot/category/list", r -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement k : st.section("classify").getAsJsonArray()) {
                for (JsonElement c : k.getAsJsonObject().getAsJsonArray("categories")) {
                    if (c.getAsJsonObject().get("type").getAsInt() != 1) continue;
                    JsonObject tab = c.getAsJsonObject().deepCopy();
                    tab.add("title", tab.get("name"));
                    tabs.add(tab);
                }
            }
            return tabs;
        });
        s.route("GET", "api/portal/mall/rank/hot/product/list", r -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : st.section("goods").getAsJsonArray()) {
                if (e.getAsJsonObject().get("categoryId").getAsString().equals(r.get("categoryId"))) goods.add(e.getAsJsonObject());
            }
            goods.sort(Comparator.comparingInt((JsonObject g) -> g.get("salesCount").getAsInt()).reversed());
            return rank("Hot list", "Most sold this week", goods, st);
        });
        s.route("GET", "api/portal/mall/rank/beloved/product/list", r -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : st.section("goods").getAsJsonArray()) {
                if (reviewsOf(st, e.getAsJsonObject().get("id").getAsString()).size() > 0) goods.add(e.getAsJsonObject());
            }
            goods.sort(Comparator.comparingInt((JsonObject g) -> reviewsOf(st, g.get("id").getAsString()).size()).reversed());
            return rank("Most loved", "Most reviewed", goods, st);
        });
        s.route("GET", "api/review/list/from/product", r ->
                Store.page(reviewsOf(st, r.get("productId")), r.getInt("index", 0) + 1, 10));
        // Blind boxes
        s.route("GET", "api/portal/mall/product/blind/list/v2", r -> st.section("blindBoxes"));
        // Points shop and my exchanges: the user's points balance and the orders paid with points, kept on the user
        s.route("GET", "api/portal/mall/product/score/list", r -> {
            JsonObject list = new JsonObject();
            list.addProperty("score", score(s, r).get("score").getAsInt());
            JsonArray goods = new JsonArray();
            for (JsonElement e : st.section("pointGoods").getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject().deepCopy();
                double cash = g.get("salePrice").getAsDouble();
                g.addProperty("saleText", g.get("saleScore").getAsString() + "积分" + (cash > 0 ? "+" + g.get("salePrice").getAsString() + "元" : ""));
                goods.add(g);
            }
            list.add("productList", Store.page(goods, r.getInt("index", 0) + 1, 10));
            return list;
        });
        // Same-city flower market: the shops of a city by market category, self-employed ones apart
        s.route("GET", "api/mall/offline/market/category/list", r -> st.section("marketTabs"));
        s.route("GET", "api/mall/offline/self/employed/exist", r -> {
            JsonObject result = new JsonObject();
            result.addProperty("result", market(st, r.get("city"), null, true).size() > 0);
            return result;
        });
        s.route("GET", "api/mall/offline/market/list", r -> Store.page(
                market(st, r.get("city"), r.get("classifyId"), Boolean.parseBoolean(r.get("isEmployed"))),
                r.getInt("index", 0) + 1, 10));
    }

    /** The shops of a city (in one market category, or any for null) that are, or are not, self-employed. */
    private static JsonArray market(Store st, String city, String tab, boolean selfEmployed) {
        JsonArray out = new JsonArray();
        JsonArray all = st.section("shops").getAsJsonArray();
        JsonArray items = shops(st, null);
        // Each shop of the city's market is a same-city one.
        for (JsonElement item : items) item.getAsJsonObject().addProperty("sameCity", true);
        for (int i = 0; i < all.size(); i++) {
            JsonObject shop = all.get(i).getAsJsonObject();
            if (inCity(shop, city) && (tab == null || shop.get("marketTab").getAsString().equals(tab))
                    && shop.get("selfEmployed").getAsBoolean() == selfEmployed) out.add(items.get(i));
        }
        return out;
    }

    /** The logged-in user, given the starting points balance and an empty exchange list on first use. */
    static JsonObject score(MallServer s, MallServer.Req r) throws MallServer.Fail {
        JsonObject user = s.users.user(r);
        if (!user.has("score")) user.add("score", s.store.seed.get("startScore"));
        if (!user.has("scoreOrders")) user.add("scoreOrders", new JsonArray());
        return user;
    }

    /** A ranking (RankHot) of seed goods, numbered from 1. */
    private static JsonObject rank(String title, String subTitle, List<JsonObject> goods, Store st) {
        JsonArray list = new JsonArray();
        for (JsonObject g : goods) {
            JsonObject p = new JsonObject();
            for (String k : new String[]{"id", "title", "coverImage", "price", "merchantId", "stockQuantity"}) p.add(k, g.get(k));
            p.addProperty("salesQuantity", g.get("salesCount").getAsInt());
            p.addProperty("topNo", String.valueOf(list.size() + 1));
            JsonArray reviews = reviewsOf(st, g.get("id").getAsString());
            JsonArray heads = new JsonArray();
            for (JsonElement e : reviews) heads.add(e.getAsJsonObject().get("customerHead"));
            p.add("designerHeadList", heads);
            p.addProperty("topReason", reviews.size() + " reviews");
            // The recommender: the writer of the first guide naming the good, with their followers and guides.
            if (reviews.size() > 0) {
                JsonObject first = reviews.get(0).getAsJsonObject();
                String writer = first.get("customerId").getAsString();
                JsonObject d = new JsonObject();
                d.addProperty("id", writer);
                d.add("name", first.get("customerNick"));
                d.add("head", first.get("customerHead"));
                int fans = 0, written = 0;
                for (Set<String> f : st.followedPeople.values()) if (f.contains(writer)) fans++;
                for (JsonElement e : st.section("reviews").getAsJsonArray()) {
                    JsonElement by = e.getAsJsonObject().get("customerId");
                    if (by != null && by.getAsString().equals(writer)) written++;
                }
                d.addProperty("fansCount", fans);
                d.addProperty("reviewCount", written);
                p.add("designerRecommend", d);
            }
            list.add(p);
        }
        JsonObject rank = new JsonObject();
        rank.addProperty("title", title);
        rank.addProperty("subTitle", subTitle);
        rank.add("productList", list);
        return rank;
    }

    private static JsonArray reviewsOf(Store st, String productId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.section("reviews").getAsJsonArray()) {
            JsonElement p = e.getAsJsonObject().get("productId");
            if (p != null && p.getAsString().equals(productId)) out.add(e);
        }
        return out;
    }

    /** Search over the seed goods, shops, reviews and the registered users; each search is kept in the history. */
    private static void search(MallServer s, Store st) {
        Map<String, LinkedList<String>> history = new HashMap<>();
        s.route("GET", "api/search/portal/history/result", r -> history.getOrDefault(r.customerId(), new LinkedList<>()));
        s.route("GET", "api/search/portal/total/result", r -> {
            String key = r.get("keyword");
            LinkedList<String> mine = history.computeIfAbsent(r.customerId(), k -> new LinkedList<>());
            mine.remove(key);
            mine.addFirst(key);
            JsonObject count = new JsonObject();
            count.addProperty("product", String.valueOf(goods(st, key, "").size()));
            count.addProperty("review", String.valueOf(matching(st.section("reviews"), key, "title").size()));
            count.addProperty("merchant", String.valueOf(searchShops(st, key, "").size()));
            count.addProperty("customer", String.valueOf(people(s, key, r.customerId()).size()));
            return count;
        });
        s.route("GET", "api/search/product/list", r -> {
            List<JsonObject> found = goods(st, r.get("keyword"), r.get("city"));
            sort(found, r.getInt("type", 1));
            return Store.page(array(found), r.getInt("index", 0) + 1, 10);
        });
        s.route("GET", "api/search/merchant/list", r -> Store.page(searchShops(st, r.get("keyword"), r.get("city")), r.getInt("index", 0) + 1, 10));
        s.route("GET", "api/search/review/list", r ->
                Store.page(matching(st.section("reviews"), r.get("keyword"), "title"), r.getInt("index", 0) + 1, 10));
        s.route("GET", "api/search/customer/list", r ->
                Store.page(people(s, r.get("keyword"), r.customerId()), r.getInt("index", 0) + 1, 10));
    }

    /**
     * The goods and reviews with a picture that looks like the uploaded one (multipart part "files"): the same
     * 8x8 average colours, give or take what a JPEG re-encode changes. Pictures are the store's files, else the seed's
     * (stubs/server/data/pictures); one the stand-in has neither of matches nothing.
     */
    private static void photoSearch(MallServer s, Store st) {
        s.route("POST", "api/search/product/list/by/image", r -> {
            int[] shot = colours(st.files.get(r.get("files")));
            JsonArray out = new JsonArray();
            for (JsonElement e : st.section("goods").getAsJsonArray()) {
                JsonObject g = e.getAsJsonObject();
                JsonArray pictures = g.has("images") ? g.getAsJsonArray("images").deepCopy() : new JsonArray();
                pictures.add(g.get("coverImage"));
                if (!looksLike(st, shot, pictures)) continue;
                out.add(product(st, g, r.get("city")));
            }
            return out;
        });
        s.route("POST", "api/search/review/list/by/image", r -> {
            int[] shot = colours(st.files.get(r.get("files")));
            JsonArray out = new JsonArray();
            for (JsonElement e : st.section("reviews").getAsJsonArray()) {
                JsonArray pictures = new JsonArray();
                pictures.add(e.getAsJsonObject().get("cover"));
                if (looksLike(st, shot, pictures)) out.add(e);
            }
            return out;
        });
    }

    private static boolean looksLike(Store st, int[] shot, JsonArray pictures) throws java.io.IOException {
        for (JsonElement name : pictures) {
            byte[] bytes = st.files.get(name.getAsString());
            if (bytes == null) {
                try (java.io.InputStream in = Store.class.getResourceAsStream("/pictures/" + name.getAsString())) {
                    if (in == null) continue;
                    bytes = MallServer.readAll(in);
                }
            }
            int[] mine = colours(bytes);
            if (shot == null || mine == null) continue;
            int diff = 0;
            for (int i = 0; i < shot.length; i++) diff += Math.abs(shot[i] - mine[i]);
            if (diff / shot.length < 12) return true;
        }
        return false;
    }

    /** The picture's average red, green and blue in each cell of an 8x8 grid; null when it is no picture. */
    private static int[] colours(byte[] bytes) throws java.io.IOException {
        java.awt.image.BufferedImage image = bytes == null ? null : javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
        if (image == null) return null;
        int w = image.getWidth(), h = image.getHeight();
        long[] sum = new long[8 * 8 * 3];
        int[] count = new int[8 * 8];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = image.getRGB(x, y), cell = (y * 8 / h * 8 + x * 8 / w) * 3;
                sum[cell] += rgb >> 16 & 0xff;
                sum[cell + 1] += rgb >> 8 & 0xff;
                sum[cell + 2] += rgb & 0xff;
                count[cell / 3]++;
            }
        }
        int[] out = new int[sum.length];
        for (int i = 0; i < out.length; i++) out[i] = (int) (sum[i] / Math.max(1, count[i / 3]));
        return out;
    }

    private static List<JsonObject> goods(Store st, String key, String city) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : matching(st.section("goods"), key, "title")) out.add(product(st, e.getAsJsonObject(), city));
        return out;
    }

    /** A seed good as a list item, marked same-city when its shop is in the user's city. */
    private static JsonObject product(Store st, JsonObject g, String city) {
        JsonObject p = product(g);
        for (JsonElement shop : st.section("shops").getAsJsonArray()) {
            if (shop.getAsJsonObject().get("id").equals(g.get("merchantId"))) p.addProperty("sameCity", inCity(shop.getAsJsonObject(), city));
        }
        return p;
    }

    private static JsonArray searchShops(Store st, String key, String city) {
        JsonArray out = new JsonArray();
        for (JsonElement e : matching(st.section("shops"), key, "name")) {
            JsonObject shop = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("merchantId", shop.get("id"));
            o.add("merchantName", shop.get("name"));
            o.add("logo", shop.get("logo"));
            o.add("categoryName", shop.get("bizScope"));
            o.add("storeScore", shop.get("storeScore"));
            o.add("salesCount", shop.get("salesCount"));
            o.addProperty("sameCity", inCity(shop, city));
            out.add(o);
        }
        return out;
    }

    private static JsonArray people(MallServer s, String key, String me) {
        JsonArray out = new JsonArray();
        for (JsonObject u : s.users.users.values()) {
            if (!contains(u.get("userName").getAsString(), key) || u.get("id").getAsString().equals(me)) continue;
            JsonObject o = new JsonObject();
            o.add("customerId", u.get("id"));
            o.add("customerName", u.get("userName"));
            o.add("customerHead", u.get("headImg"));
            o.addProperty("isFollow", s.store.followedPeople.getOrDefault(me, new HashSet<>()).contains(u.get("id").getAsString()));
            out.add(o);
        }
        return out;
    }

    /** The entries whose field contains the keyword (ignoring case). */
    static JsonArray matching(JsonElement all, String key, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement e : all.getAsJsonArray()) {
            if (contains(e.getAsJsonObject().get(field).getAsString(), key)) out.add(e);
        }
        return out;
    }

    private static boolean contains(String text, String key) {
        return text.toLowerCase(Locale.ROOT).contains(key.toLowerCase(Locale.ROOT));
    }

    /** A seed good as the app's goods list items (StrategyProduct) carry it. */
    static JsonObject product(JsonObject g) {
        JsonObject p = new JsonObject();
        p.add("id", g.get("id"));
        p.add("productId", g.get("id"));
        p.add("productName", g.get("title"));
        p.add("productCover", g.get("coverImage"));
        p.addProperty("productCoverPix", 1.0);
        p.add("salePrice", g.get("price"));
        // A promotion price only where the seed gives the good one; without it a list shows the plain sale price.
        if (g.has("promotionPrice")) p.add("promotionPrice", g.get("promotionPrice"));
        p.add("productSales", g.get("salesCount"));
        p.add("merchantId", g.get("merchantId"));
        p.add("merchantName", g.get("merchantName"));
        p.addProperty("canBuy", 1);
        return p;
    }

    /** Sort 2: by sales, most first; 3: by price, lowest first; 4: by price, highest first; else as seeded. */
    static void sort(List<JsonObject> goods, int type) {
        Comparator<JsonObject> price = Comparator.comparingDouble(p -> p.get("salePrice").getAsDouble());
        if (type == 2) goods.sort(Comparator.comparingInt((JsonObject p) -> p.get("productSales").getAsInt()).reversed());
        else if (type == 3) goods.sort(price);
        else if (type == 4) goods.sort(price.reversed());
    }

    /** Whether a shop is in the city, named with or without its 市 (the app sends either form). */
    static boolean inCity(JsonObject shop, String city) {
        return shop.get("city").getAsString().equals(city.replaceAll("市$", ""));
    }

    /** The seed shops (of one city, or all for null or none) as the app's shop list items (CategoryListSecondBean). */
    static JsonArray shops(Store st, String city) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.section("shops").getAsJsonArray()) {
            JsonObject shop = e.getAsJsonObject();
            if (city != null && !city.isEmpty() && !inCity(shop, city)) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "logo", "bizScope", "storeScore", "productCount", "salesCount", "notice"}) {
                o.add(k, shop.get(k));
            }
            o.addProperty("sameCity", city != null && inCity(shop, city));
            o.addProperty("tagLine", 0);
            out.add(o);
        }
        return out;
    }

    static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }
}
