package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Browse and find (J05, J07-J10, J31-J34): categories, goods lists, search, rankings, boxes, points, market. */
final class BrowseRoutes {
    private BrowseRoutes() {
    }

    static void register(MallServer s) {
        Store st = s.store;

        // J07 categories and goods lists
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
                    if (c.getAsJsonObject().get("type").getAsInt() == 2) c.getAsJsonObject().add("children", shops(st, null));
                }
                out.add("subCategoryList", subs);
                return out;
            }
            throw new MallServer.Fail("000001", "分类不存在");
        });
        s.route("GET", "api/mall/category/product/list", r -> {
            List<JsonObject> goods = new ArrayList<>();
            for (JsonElement e : st.section("goods").getAsJsonArray()) {
                if (e.getAsJsonObject().get("categoryId").getAsString().equals(r.get("id"))) goods.add(product(e.getAsJsonObject()));
            }
            sort(goods, r.getInt("type", 1));
            return Store.page(array(goods), r.getInt("index", 0) + 1, 10);
        });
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
        p.add("promotionPrice", g.get("price"));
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

    /** The seed shops (of one city, or all for null) as the app's shop list items (CategoryListSecondBean). */
    static JsonArray shops(Store st, Boolean sameCity) {
        JsonArray out = new JsonArray();
        for (JsonElement e : st.section("shops").getAsJsonArray()) {
            JsonObject shop = e.getAsJsonObject();
            if (sameCity != null && shop.get("isSameCity").getAsBoolean() != sameCity) continue;
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "name", "logo", "bizScope", "storeScore", "productCount", "salesCount", "notice"}) {
                o.add(k, shop.get(k));
            }
            o.add("sameCity", shop.get("isSameCity"));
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
