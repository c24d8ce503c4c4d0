package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The cart: lines added from a good's detail or re-bought from an order line, grouped per merchant, with their
 * selection and quantities.
 * Checkout reads the lines of a customer from {@link #lines}.
 */
public final class CartRoutes {
    /** One cart line: a spec of a good, its quantity and whether it is selected for checkout. */
    public static final class Line {
        public final String cartId;
        public final String productId;
        public final String merchantId;
        public String itemId;
        public int quantity;
        public boolean selected = true;
        public String sessionId;

        Line(String cartId, String productId, String merchantId) {
            this.cartId = cartId;
            this.productId = productId;
            this.merchantId = merchantId;
        }
    }

    /** Cart lines per customer id, in the order they were added. */
    public final Map<String, List<Line>> lines = new LinkedHashMap<>();
    private int nextId = 1;
    private Store st;

    void register(MallServer s) {
        st = s.store;
        MallServer.Handler add = r -> {
            put(cart(s, r), r.get("productId"), r.get("itemId"), r.getInt("quantity", 1), r.get("sessionId"));
            return null;
        };
        s.route("POST", "api/cart/product/create", add);
        s.route("POST", "api/cart/product/create/with/live/tag", add);
        // Re-buy: an order line's good, spec and quantity go back into the cart.
        s.route("POST", "api/cart/clone", r -> {
            for (JsonObject order : s.orders.mine(s, r)) {
                for (JsonElement p : order.getAsJsonArray("productList")) {
                    JsonObject product = p.getAsJsonObject();
                    if (!product.get("id").getAsString().equals(r.get("orderProductId"))) continue;
                    put(cart(s, r), product.get("productId").getAsString(), product.get("itemId").getAsString(),
                            product.get("quantity").getAsInt(), "");
                    return null;
                }
            }
            throw new MallServer.Fail("000001", "订单商品不存在");
        });
        s.route("GET", "api/cart/product/quantity/total", r -> {
            int count = 0;
            for (Line l : cart(s, r)) count += l.quantity;
            JsonObject total = new JsonObject();
            total.addProperty("count", count);
            return total;
        });
        s.route("GET", "api/cart/merchant/list", r -> {
            JsonArray list = new JsonArray();
            for (String m : merchants(cart(s, r))) list.add(merchant(cart(s, r), m));
            return list;
        });
        s.route("GET", "api/cart/product/list/v2", r -> {
            List<Line> cart = cart(s, r);
            JsonObject car = totals(cart, r.get("merchantId"));
            JsonArray list = new JsonArray();
            for (String m : merchants(cart)) {
                if (r.get("merchantId").isEmpty() || r.get("merchantId").equals(m)) list.add(merchant(cart, m));
            }
            car.add("merchantList", list);
            return car;
        });
        s.route("GET", "api/cart/product/list/single/v2", r -> {
            List<Line> cart = cart(s, r);
            JsonObject car = totals(cart, r.get("merchantId"));
            car.add("merchant", merchants(cart).contains(r.get("merchantId"))
                    ? merchant(cart, r.get("merchantId")) : JsonNull.INSTANCE);
            return car;
        });
        s.route("POST", "api/cart/merchant/change", r -> {
            for (Line l : cart(s, r)) {
                if ((r.get("merchantId").isEmpty() || l.merchantId.equals(r.get("merchantId"))) && flag(l) == 0) {
                    l.selected = Boolean.parseBoolean(r.get("selected"));
                }
            }
            return null;
        });
        s.route("POST", "api/cart/product/change", r -> {
            line(s, r).selected = Boolean.parseBoolean(r.get("selected"));
            return null;
        });
        s.route("POST", "api/cart/product/remove", r -> {
            cart(s, r).remove(line(s, r));
            return null;
        });
        s.route("POST", "api/cart/merchant/remove", r -> {
            cart(s, r).removeIf(l -> l.merchantId.equals(r.get("merchantId")));
            return null;
        });
        s.route("POST", "api/cart/product/modify", r -> {
            Line line = line(s, r);
            if (ShopRoutes.item(ShopRoutes.good(st, line.productId), r.get("itemId")) == null) {
                throw new MallServer.Fail("000001", "规格不存在");
            }
            line.itemId = r.get("itemId");
            return null;
        });
        s.route("POST", "api/cart/product/quantity/modify", r -> {
            Line line = line(s, r);
            int quantity = r.getInt("quantity", 0);
            if (quantity < 1) throw new MallServer.Fail("000001", "最少购买1件");
            if (quantity > stock(line)) throw new MallServer.Fail("000001", "商品库存不足");
            line.quantity = quantity;
            return null;
        });
        s.route("GET", "api/store/cart/bar", r -> {
            List<Line> cart = cart(s, r);
            JsonObject shop = ShopRoutes.shop(st, r.get("merchantId"));
            JsonObject bar = new JsonObject();
            JsonObject merchant = merchant(cart, r.get("merchantId"));
            bar.add("totalQuantity", merchant.get("totalQuantity"));
            bar.add("totalPrice", merchant.get("totalPrice"));
            bar.addProperty("afterDiscountPrice", 0);
            bar.add("allowSettlePrice", merchant.get("minimumConsumption"));
            double free = shop != null && shop.has("freeExpressPrice") ? shop.get("freeExpressPrice").getAsDouble() : 0;
            bar.addProperty("isFreeExpress", free > 0);
            bar.addProperty("freeExpressPrice", free);
            bar.addProperty("couponTip", "");
            return bar;
        });
    }

    /** Adds a quantity of a good's spec to the cart, onto its line if it has one, within the spec's stock. */
    private void put(List<Line> cart, String productId, String itemId, int count, String sessionId) throws MallServer.Fail {
        JsonObject good = ShopRoutes.good(st, productId);
        JsonObject item = good == null ? null : ShopRoutes.item(good, itemId);
        if (item == null) throw new MallServer.Fail("000001", "商品已下架");
        Line line = null;
        for (Line l : cart) {
            if (l.productId.equals(productId) && l.itemId.equals(itemId)) line = l;
        }
        int quantity = count + (line == null ? 0 : line.quantity);
        if (quantity > item.get("quantity").getAsInt()) throw new MallServer.Fail("000001", "商品库存不足");
        if (line == null) {
            line = new Line("c" + nextId++, productId, good.get("merchantId").getAsString());
            line.itemId = itemId;
            cart.add(line);
        }
        line.quantity = quantity;
        line.selected = true;
        if (!sessionId.isEmpty()) line.sessionId = sessionId;
    }

    private List<Line> cart(MallServer s, MallServer.Req r) throws MallServer.Fail {
        return lines.computeIfAbsent(s.users.user(r).get("id").getAsString(), k -> new ArrayList<>());
    }

    private Line line(MallServer s, MallServer.Req r) throws MallServer.Fail {
        for (Line l : cart(s, r)) if (l.cartId.equals(r.get("cartId"))) return l;
        throw new MallServer.Fail("300001", "购物车商品已失效");
    }

    private static Set<String> merchants(List<Line> cart) {
        Set<String> ids = new LinkedHashSet<>();
        for (Line l : cart) ids.add(l.merchantId);
        return ids;
    }

    private JsonObject spec(Line l) {
        JsonObject good = ShopRoutes.good(st, l.productId);
        return good == null ? null : ShopRoutes.item(good, l.itemId);
    }

    private int stock(Line l) {
        JsonObject item = spec(l);
        return item == null ? 0 : item.get("quantity").getAsInt();
    }

    /** 0 in stock, 1 sold out, 2 no longer sold (as CarItemAdapter reads flag). */
    private int flag(Line l) {
        if (spec(l) == null) return 2;
        return stock(l) > 0 ? 0 : 1;
    }

    public double price(Line l) {
        return spec(l).get("price").getAsDouble();
    }

    /** One merchant's lines as the cart screens parse them (CarItemBean); totals count the selected lines. */
    private JsonObject merchant(List<Line> cart, String merchantId) {
        JsonObject shop = ShopRoutes.shop(st, merchantId);
        JsonObject m = new JsonObject();
        m.addProperty("merchantId", merchantId);
        m.add("merchantName", shop == null ? JsonNull.INSTANCE : shop.get("name"));
        m.add("merchantLogo", shop == null ? JsonNull.INSTANCE : shop.get("logo"));
        m.addProperty("sameCity", shop != null && shop.has("isSameCity") && shop.get("isSameCity").getAsBoolean());
        m.addProperty("minimumConsumption", shop != null && shop.has("minimumConsumption")
                ? shop.get("minimumConsumption").getAsDouble() : 0);
        JsonArray products = new JsonArray();
        double total = 0;
        int quantity = 0;
        boolean any = false;
        boolean all = true;
        for (Line l : cart) {
            if (!l.merchantId.equals(merchantId)) continue;
            JsonObject p = new JsonObject();
            int flag = flag(l);
            p.addProperty("cartId", l.cartId);
            p.addProperty("productId", l.productId);
            p.addProperty("sessionId", l.sessionId);
            p.addProperty("itemId", l.itemId);
            p.addProperty("quantity", l.quantity);
            p.addProperty("flag", flag);
            p.addProperty("check", l.selected && flag == 0);
            JsonObject good = ShopRoutes.good(st, l.productId);
            if (good != null) {
                p.add("productName", good.get("title"));
                p.add("productImage", good.get("coverImage"));
            }
            if (flag != 2) {
                JsonObject item = spec(l);
                p.add("itemName", item.get("name"));
                p.add("itemQuantity", item.get("quantity"));
                p.addProperty("productPrice", String.valueOf(item.get("price").getAsDouble()));
                p.addProperty("originalPrice", item.get("price").getAsDouble());
            }
            if (flag == 0) {
                any = true;
                all &= l.selected;
                if (l.selected) {
                    total += price(l) * l.quantity;
                    quantity += l.quantity;
                }
            }
            products.add(p);
        }
        m.addProperty("totalPrice", total);
        m.addProperty("totalQuantity", quantity);
        m.addProperty("afterDiscountPrice", 0);
        m.addProperty("flag", any);
        m.addProperty("check", any && all);
        m.add("cartProductList", products);
        return m;
    }

    /** The bottom bar of the cart (Car): selected total and count, over one merchant or the whole cart. */
    private JsonObject totals(List<Line> cart, String merchantId) {
        double total = 0;
        int quantity = 0;
        boolean any = false;
        boolean all = true;
        for (String m : merchants(cart)) {
            if (!merchantId.isEmpty() && !merchantId.equals(m)) continue;
            JsonObject merchant = merchant(cart, m);
            total += merchant.get("totalPrice").getAsDouble();
            quantity += merchant.get("totalQuantity").getAsInt();
            if (merchant.get("flag").getAsBoolean()) {
                any = true;
                all &= merchant.get("check").getAsBoolean();
            }
        }
        JsonObject car = new JsonObject();
        car.addProperty("finalPrice", String.format("%.2f", total));
        car.addProperty("finalQuantity", quantity);
        car.addProperty("afterDiscountPrice", "0");
        car.addProperty("flag", any);
        car.addProperty("isSelected", any && all);
        return car;
    }
}
