/*
 * Registers HTTP handlers on a MallServer that serve reviews from the seed's "reviews" JSON array.
 * Likes, favourites, comments, replies and reports are kept in maps and lists created inside
 * register, and every handler shares them through its closure, so they last only as long as the
 * server. Counts are stored on each review as strings and read back through count, which reads a
 * missing or non-numeric value as 0. toggle flips the user's membership in a set and moves the
 * count by one, never below zero. Comment, reply and new-review ids all come from the one counter
 * next, prefixed "c" or "p". Publish and modify share one handler that tells them apart by the end
 * of the path, and modify and remove first check that the caller wrote the review.
 */
package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reviews and guides: the detail, likes, favourites, comments and replies, reports, following an author,
 * a blogger's station, and writing, editing and deleting one's own. Reviews live in the seed's "reviews" section
 * (so the home lists show a published one and drop a deleted one); counts are kept on each review.
 */
final class ReviewRoutes {
    private ReviewRoutes() {
    }

    static void register(MallServer s) {
        Store st = s.store;
        JsonArray reviews = st.seed.getAsJsonArray("reviews");
        Map<String, Set<String>> likes = new HashMap<>();       // user -> reviews liked
        Map<String, Set<String>> favourites = new HashMap<>();  // user -> reviews kept
        Map<String, Set<String>> follows = st.followedPeople;   // user -> bloggers followed
        Map<String, List<JsonObject>> comments = new HashMap<>(); // review -> comments, newest first
        Map<String, List<JsonObject>> replies = new HashMap<>();  // comment -> replies, oldest first
        List<JsonObject> reports = new ArrayList<>();
        int[] next = {1};

        s.route("GET", "api/review/detail/v2", r -> {
            JsonObject me = s.users.user(r);
            JsonObject review = find(reviews, r.get("reviewId"));
            review.addProperty("reads", count(review, "reads") + 1);
            JsonObject d = review.deepCopy();
            String id = str(d, "id");
            d.addProperty("isLike", set(likes, str(me, "id")).contains(id));
            d.addProperty("isFavourite", set(favourites, str(me, "id")).contains(id));
            d.addProperty("isFollow", set(follows, str(me, "id")).contains(str(d, "customerId")));
            if (!d.has("coverList")) {
                JsonArray covers = new JsonArray();
                covers.add(str(d, "cover"));
                d.add("coverList", covers);
            }
            d.add("shareModel", ShopRoutes.share(s, "review", d.get("id"), d.get("title"), d.get("customerNick"), d.get("cover")));
            return d;
        });
        s.route("POST", "api/review/like/toggle", r -> toggle(find(reviews, r.get("reviewId")), "likes",
                set(likes, str(s.users.user(r), "id"))));
        s.route("POST", "api/review/favourite/toggle", r -> toggle(find(reviews, r.get("reviewId")), "favourites",
                set(favourites, str(s.users.user(r), "id"))));
        s.route("GET", "api/review/favourite/list", r -> {
            Set<String> mine = set(favourites, str(s.users.user(r), "id"));
            JsonArray out = new JsonArray();
            for (JsonElement e : reviews) {
                if (mine.contains(str(e.getAsJsonObject(), "id"))) out.add(e);
            }
            return Store.page(out, r.getInt("index", 0) + 1, 10);
        });
        s.route("POST", "api/customer/favourite/join", r -> {
            String anchor = r.get("anchorId");
            if (anchor.isEmpty()) throw new MallServer.Fail("000001", "关注对象不存在");
            set(follows, str(s.users.user(r), "id")).add(anchor);
            return null;
        });
        s.route("POST", "api/customer/favourite/remove", r -> {
            set(follows, str(s.users.user(r), "id")).remove(r.get("anchorId"));
            return null;
        });

        s.route("GET", "api/review/comment/list", r -> {
            s.users.user(r);
            find(reviews, r.get("reviewId"));
            JsonArray all = new JsonArray();
            for (JsonObject c : comments.getOrDefault(r.get("reviewId"), new ArrayList<>())) all.add(c);
            return Store.page(all, r.getInt("index", 0) + 1, 10);
        });
        s.route("GET", "api/review/comment/reply/list", r -> {
            s.users.user(r);
            JsonArray all = new JsonArray();
            for (JsonObject c : replies.getOrDefault(r.get("commentId"), new ArrayList<>())) all.add(c);
            return all;
        });
        s.route("POST", "api/review/comment/write", r -> {
            JsonObject me = s.users.user(r);
            JsonObject review = find(reviews, r.get("reviewId"));
            if (r.get("content").trim().isEmpty()) throw new MallServer.Fail("000001", "请输入评论内容");
            JsonObject c = by(me, "c" + next[0]++, r.get("content"));
            c.addProperty("replies", "0");
            comments.computeIfAbsent(str(review, "id"), k -> new ArrayList<>()).add(0, c);
            review.addProperty("comments", count(review, "comments") + 1 + "");
            return c;
        });
        s.route("POST", "api/review/comment/reply/write", r -> {
            JsonObject me = s.users.user(r);
            JsonObject parent = null;
            for (List<JsonObject> list : comments.values()) {
                for (JsonObject c : list) if (str(c, "id").equals(r.get("commentId"))) parent = c;
            }
            if (parent == null) throw new MallServer.Fail("000001", "评论不存在");
            if (r.get("content").trim().isEmpty()) throw new MallServer.Fail("000001", "请输入回复内容");
            JsonObject reply = by(me, "c" + next[0]++, r.get("content"));
            reply.addProperty("commentId", str(parent, "id"));
            JsonObject at = s.users.users.get(r.get("atCustomerId"));
            reply.addProperty("atCustomerNick", at == null ? "" : str(at, "userName"));
            replies.computeIfAbsent(str(parent, "id"), k -> new ArrayList<>()).add(reply);
            parent.addProperty("replies", count(parent, "replies") + 1 + "");
            return reply;
        });

        s.route("GET", "api/review/report/reason/list", r -> st.section("reportReasons").getAsJsonArray());
        s.route("POST", "api/review/report/submit", r -> {
            JsonObject me = s.users.user(r);
            find(reviews, r.get("reviewId"));
            boolean known = false;
            for (JsonElement e : st.section("reportReasons").getAsJsonArray()) known |= str(e.getAsJsonObject(), "id").equals(r.get("reasonId"));
            if (!known) throw new MallServer.Fail("000001", "请选择举报原因");
            JsonObject report = new JsonObject();
            report.addProperty("customerId", str(me, "id"));
            report.addProperty("reviewId", r.get("reviewId"));
            report.addProperty("reasonId", r.get("reasonId"));
            report.addProperty("files", r.get("files"));
            reports.add(report);
            return MallServer.done("举报成功");
        });
        s.route("POST", "api/review/remove", r -> {
            JsonObject me = s.users.user(r);
            JsonObject review = find(reviews, r.get("id"));
            if (!str(review, "customerId").equals(str(me, "id"))) throw new MallServer.Fail("000001", "只能删除自己的点评");
            reviews.remove(review);
            return MallServer.done("删除成功");
        });

        s.route("GET", "api/review/user/write/list", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : reviews) {
                if (str(e.getAsJsonObject(), "customerId").equals(r.get("bloggerId"))) out.add(e);
            }
            return Store.page(out, r.getInt("index", 0) + 1, 10);
        });
        s.route("GET", "api/review/user/profile", r -> {
            JsonObject me = s.users.user(r);
            String blogger = r.get("bloggerId");
            JsonObject info = new JsonObject();
            info.addProperty("bloggerId", blogger);
            JsonObject user = s.users.users.get(blogger);
            info.addProperty("bloggerNick", user == null ? "" : str(user, "userName"));
            info.addProperty("bloggerHead", user == null ? "" : str(user, "headImg"));
            int written = 0, liked = 0, kept = 0, followers = 0;
            for (JsonElement e : reviews) {
                JsonObject review = e.getAsJsonObject();
                if (!str(review, "customerId").equals(blogger)) continue;
                written++;
                liked += count(review, "likes");
                kept += count(review, "favourites");
                if (user == null) {
                    info.addProperty("bloggerNick", str(review, "customerNick"));
                    info.addProperty("bloggerHead", str(review, "customerHead"));
                }
            }
            for (Set<String> f : follows.values()) if (f.contains(blogger)) followers++;
            info.addProperty("reviewCount", written + "");
            info.addProperty("beLikedCount", liked + "");
            info.addProperty("beFavoritedCount", kept + "");
            info.addProperty("beFollowedCount", followers + "");
            info.addProperty("isFollow", set(follows, str(me, "id")).contains(blogger));
            return info;
        });

        s.route("GET", "api/review/search/product/list", r -> {
            s.users.user(r);
            JsonArray found = new JsonArray();
            for (JsonElement g : st.section("goods").getAsJsonArray()) {
                if (str(g.getAsJsonObject(), "title").toLowerCase().contains(r.get("keywords").toLowerCase())) {
                    found.add(product(g.getAsJsonObject()));
                }
            }
            return Store.page(found, r.getInt("index", 0) + 1, 10);
        });
        // 导入订单: the user's received and completed orders (CompleteOrder), then the goods of the one picked.
        s.route("GET", "api/review/order/complete/list", r -> {
            JsonArray done = new JsonArray();
            for (JsonObject order : s.orders.mine(s, r)) {
                if (order.get("orderStatus").getAsInt() < 25) continue;
                JsonObject o = new JsonObject();
                o.add("orderId", order.get("orderId"));
                o.add("merchantName", order.get("merchantName"));
                o.add("orderProductCount", order.get("totalQuantity"));
                o.add("orderTimestamp", order.get("createTimestamp"));
                JsonArray covers = new JsonArray();
                for (JsonElement p : order.getAsJsonArray("productList")) covers.add(p.getAsJsonObject().get("productImage"));
                o.add("orderProductCoverList", covers);
                done.add(o);
            }
            return Store.page(done, r.getInt("index", 0) + 1, 10);
        });
        s.route("GET", "api/review/order/product/list", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement p : s.orders.order(s, r, r.get("orderId")).getAsJsonArray("productList")) {
                JsonObject good = ShopRoutes.good(st, p.getAsJsonObject().get("productId").getAsString());
                if (good != null) found.add(product(good));
            }
            return Store.page(found, r.getInt("index", 0) + 1, 10);
        });
        MallServer.Handler write = r -> {
            JsonObject me = s.users.user(r);
            JsonObject b = r.body.getAsJsonObject();
            if (str(b, "title").isEmpty() || str(b, "content").isEmpty()) throw new MallServer.Fail("000001", "请添加标题和正文");
            JsonObject review;
            if (r.path.endsWith("modify")) {
                review = find(reviews, str(b, "id"));
                if (!str(review, "customerId").equals(str(me, "id"))) throw new MallServer.Fail("000001", "只能编辑自己的点评");
            } else {
                review = new JsonObject();
                review.addProperty("id", "p" + next[0]++);
                review.addProperty("tab", st.seed.get("publishTab").getAsString());
                review.addProperty("customerId", str(me, "id"));
                review.addProperty("customerNick", str(me, "userName"));
                review.addProperty("customerHead", str(me, "headImg"));
                review.addProperty("coverPix", 1.0);
                for (String k : new String[]{"likes", "reads", "comments", "favourites"}) review.addProperty(k, "0");
                reviews.add(review);
            }
            for (String k : new String[]{"title", "content", "flowerList", "materialList", "otherList",
                    "timeCostDay", "timeCostHour", "timeCostMinute", "type"}) {
                if (b.has(k)) review.add(k, b.get(k));
            }
            review.addProperty("video", str(b, "videoUrl"));
            JsonArray covers = b.has("imageUrlList") && b.get("imageUrlList").isJsonArray()
                    ? b.getAsJsonArray("imageUrlList") : new JsonArray();
            review.add("coverList", covers);
            review.addProperty("cover", covers.size() > 0 ? covers.get(0).getAsString() : str(b, "thumbUrl"));
            JsonArray products = new JsonArray();
            JsonArray shops = new JsonArray();
            if (b.has("productIdList")) {
                for (JsonElement id : b.getAsJsonArray("productIdList")) {
                    for (JsonElement g : st.section("goods").getAsJsonArray()) {
                        JsonObject good = g.getAsJsonObject();
                        if (str(good, "id").equals(id.getAsString())) products.add(product(good));
                    }
                    for (JsonElement m : st.section("shops").getAsJsonArray()) {
                        JsonObject shop = m.getAsJsonObject();
                        if (!str(shop, "id").equals(id.getAsString())) continue;
                        shop.addProperty("merchantId", str(shop, "id"));
                        shop.addProperty("merchantName", str(shop, "name"));
                        shops.add(shop);
                    }
                }
            }
            review.add("productList", products);
            review.add("merchantList", shops);
            return MallServer.done(r.path.endsWith("modify") ? "修改成功" : "发布成功");
        };
        s.route("POST", "api/review/publish", write);
        s.route("POST", "api/review/modify", write);
    }

    /** A like or favourite switched for the user; the review's count follows. */
    private static JsonObject toggle(JsonObject review, String countKey, Set<String> mine) {
        String id = str(review, "id");
        boolean on = mine.add(id);
        if (!on) mine.remove(id);
        review.addProperty(countKey, Math.max(0, count(review, countKey) + (on ? 1 : -1)) + "");
        JsonObject result = new JsonObject();
        result.addProperty("count", review.get(countKey).getAsString());
        result.addProperty("selected", on);
        return result;
    }

    /** A seed good as the review screens list it (StrategyProduct). */
    private static JsonObject product(JsonObject good) {
        JsonObject p = new JsonObject();
        p.addProperty("productId", str(good, "id"));
        p.addProperty("productName", str(good, "title"));
        p.addProperty("productCover", str(good, "coverImage"));
        p.addProperty("salePrice", str(good, "price"));
        p.addProperty("merchantId", str(good, "merchantId"));
        p.addProperty("merchantName", str(good, "merchantName"));
        p.addProperty("canBuy", 1);
        return p;
    }

    private static JsonObject by(JsonObject user, String id, String content) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("content", content);
        c.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        c.addProperty("customerId", str(user, "id"));
        c.addProperty("customerNick", str(user, "userName"));
        c.addProperty("customerHead", str(user, "headImg"));
        return c;
    }

    private static JsonObject find(JsonArray reviews, String id) throws MallServer.Fail {
        for (JsonElement e : reviews) {
            if (str(e.getAsJsonObject(), "id").equals(id)) return e.getAsJsonObject();
        }
        throw new MallServer.Fail("000001", "该点评已删除");
    }

    private static Set<String> set(Map<String, Set<String>> map, String user) {
        return map.computeIfAbsent(user, k -> new LinkedHashSet<>());
    }

    private static int count(JsonObject o, String key) {
        try {
            return Integer.parseInt(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
