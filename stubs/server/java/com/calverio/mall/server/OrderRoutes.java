package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Orders: confirm and submit from a good or from chosen cart lines, the payment requests (which only hand the pay apps their
 * order; only a points exchange, paid from the points balance, is marked paid here), my orders by state, detail, remind, receipt, delete, logistics,
 * review, refunds of a paid order before shipping and of a product, a shop's orders and their shipping (refund states: 5 in progress, 9 refused, 10 refunded). Order states are the app's: 0 unpaid, 10 paid, 20 shipped, 25 received, 30 done.
 * Seeded orders (section "orders") belong to the customer whose mobile they name in buyerMobile.
 */
public final class OrderRoutes {
    /** All orders; each is the JSON the app's MyOrderBean and OrderDeatils both parse. */
    public final List<JsonObject> orders = new ArrayList<>();
    private int nextNo = 1;

    static OrderRoutes register(MallServer s) {
        OrderRoutes o = new OrderRoutes();
        for (JsonElement e : s.store.section("orders").getAsJsonArray()) o.orders.add(e.getAsJsonObject());
        s.route("POST", "api/order/product/confirm", r -> o.confirm(s, r, o.bought(s, r)));
        s.route("POST", "api/order/product/submit", r -> o.submit(s, r, o.bought(s, r)));
        s.route("POST", "api/order/cart/confirm", r -> o.confirm(s, r, o.carted(s, r)));
        s.route("POST", "api/order/cart/submit", r -> {
            JsonObject one = o.submit(s, r, o.carted(s, r));
            // The ordered lines leave the cart.
            List<String> ids = Arrays.asList(r.get("cartId").split(","));
            s.cart.lines.get(s.users.user(r).get("id").getAsString()).removeIf(l -> ids.contains(l.cartId));
            return one;
        });
        s.route("POST", "api/order/payment/app/wxapy", r -> {
            JsonObject order = o.unpaid(s, r);
            JsonObject pay = new JsonObject();
            pay.addProperty("appid", "wx-mall");
            pay.addProperty("partnerid", "mall");
            pay.addProperty("prepayid", "wx" + order.get("uniqueNo").getAsString());
            pay.addProperty("package", "Sign=WXPay");
            pay.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // Here sign is just the hex of the order JSON's Java hashCode, and prepayid and appid
            // are made-up strings. In WeChat Pay's app payment, prepayid comes from WeChat when
            // the order is placed, and the server signs these fields with the merchant's key so
            // that the payment can go through.
            pay.addProperty("sign", Integer.toHexString(order.toString().hashCode()));
            return pay;
        });
        // A shop order, or a points exchange's cash part (score/alipay), is handed to the Alipay app by its unpaid order.
        for (String path : new String[]{"api/order/payment/app/alipay", "api/order/payment/app/score/alipay"}) {
            s.route("POST", path, r -> {
                JsonObject order = o.unpaid(s, r);
                // This string holds only out_trade_no and total_amount. The Alipay app SDK takes
                // an order string that the server builds with app_id, method and biz_content and
                // then signs.
                return "out_trade_no=" + order.get("uniqueNo").getAsString() + "&total_amount=" + order.get("totalPrice").getAsString();
            });
        }
        // A points exchange with no cash part is paid from the user's points balance, and joins their exchanges.
        s.route("POST", "api/order/payment/app/score/self", r -> {
            JsonObject order = o.order(s, r, r.get("orderId"));
            if (order.get("orderStatus").getAsInt() != 0) throw new MallServer.Fail("400009", "订单已支付");
            if (!order.has("totalScore") || order.get("totalPrice").getAsDouble() > 0) throw new MallServer.Fail("400011", "该订单不能用积分支付");
            JsonObject user = BrowseRoutes.score(s, r);
            int score = order.get("totalScore").getAsInt();
            if (user.get("score").getAsInt() < score) throw new MallServer.Fail("000001", "积分不足");
            user.addProperty("score", user.get("score").getAsInt() - score);
            status(order, 10, "待发货");
            order.addProperty("payType", "积分支付");
            user.getAsJsonArray("scoreOrders").add(order);
            return null;
        });
        // My exchanges, registered before the lists by key: the first route that matches answers.
        s.route("GET", "api/order/list/score", r ->
                Store.page(BrowseRoutes.score(s, r).getAsJsonArray("scoreOrders"), r.getInt("index", 0) + 1, 10));
        s.route("GET", "api/order/list/{key}", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : o.mine(s, r)) {
                if (shows(r.get("key"), order, r.get("keyword"))) list.add(order);
            }
            return Store.page(list, r.getInt("index", 0) + 1, 10);
        });
        s.route("GET", "api/order/detail", r -> {
            // The detail (OrderDeatils) reads the order's time as timestampTxt.
            JsonObject order = o.order(s, r, r.get("orderId")).deepCopy();
            order.add("timestampTxt", order.get("createTimestamp"));
            return order;
        });
        s.route("POST", "api/order/alert", r -> {
            JsonObject order = o.order(s, r, r.get("orderId"));
            if (order.get("orderStatus").getAsInt() != 10) throw new MallServer.Fail("400002", "订单不能提醒发货");
            if (order.has("reminded")) throw new MallServer.Fail("400003", "已提醒过商家，请耐心等待");
            order.addProperty("reminded", true);
            return null;
        });
        s.route("POST", "api/order/receive", r -> {
            JsonObject order = o.order(s, r, r.get("orderId"));
            if (order.get("orderStatus").getAsInt() != 20) throw new MallServer.Fail("400004", "订单不能确认收货");
            status(order, 25, "已收货");
            // Received, each line waits for its review.
            for (JsonElement p : order.getAsJsonArray("productList")) p.getAsJsonObject().addProperty("requiredEvaluate", true);
            return null;
        });
        s.route("POST", "api/order/remove", r -> {
            JsonObject order = o.order(s, r, r.get("orderId"));
            int st = order.get("orderStatus").getAsInt();
            if (st != 1 && st != 2 && st != 30) throw new MallServer.Fail("400005", "订单不能删除");
            o.orders.remove(order);
            return null;
        });
        s.route("GET", "api/order/express/query/v2", r -> {
            // A buyer's own orders, and a merchant's also the orders of their shop.
            List<JsonObject> found = o.mine(s, r);
            if (shopOf(s.store, s.users.user(r)) != null) found.addAll(o.shopOrders(s, r));
            for (JsonObject order : found) {
                if (order.get("orderNo").getAsString().equals(r.get("orderNo")) && order.has("express")) return order.get("express");
            }
            throw new MallServer.Fail("400006", "暂无物流信息");
        });
        s.route("POST", "api/order/prdouct/evaluate/submit", r -> {
            for (JsonObject order : o.mine(s, r)) {
                for (JsonElement p : order.getAsJsonArray("productList")) {
                    JsonObject product = p.getAsJsonObject();
                    if (!product.get("id").getAsString().equals(r.get("id"))) continue;
                    if (order.get("orderStatus").getAsInt() != 25 || !product.get("requiredEvaluate").getAsBoolean()) {
                        throw new MallServer.Fail("400007", "该商品不能评价");
                    }
                    product.addProperty("requiredEvaluate", false);
                    // The review is kept among the evaluations of the good and its shop (star: the product's quality).
                    JsonObject user = s.users.user(r);
                    JsonObject evaluation = new JsonObject();
                    evaluation.add("productId", product.get("productId"));
                    evaluation.add("merchantId", order.get("merchantId"));
                    evaluation.addProperty("userNick", Boolean.parseBoolean(r.get("isAnonymous")) ? "匿名用户" : user.get("userName").getAsString());
                    evaluation.add("userHead", user.get("headImg"));
                    evaluation.addProperty("star", r.getInt("productQuality", 5));
                    for (String k : new String[]{"productQuality", "deliverySpeed", "merchantService"}) evaluation.addProperty(k, r.getInt(k, 5));
                    evaluation.addProperty("content", r.get("content"));
                    evaluation.addProperty("timestamp", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    evaluation.addProperty("reply", "");
                    s.store.seed.getAsJsonArray("evaluations").add(evaluation);
                    boolean all = true;
                    for (JsonElement q : order.getAsJsonArray("productList")) all &= !q.getAsJsonObject().get("requiredEvaluate").getAsBoolean();
                    if (all) status(order, 30, "已完成");
                    return MallServer.done("评价成功");
                }
            }
            throw new MallServer.Fail("400001", "订单不存在");
        });
        s.route("POST", "api/order/apply/refund", r -> {
            JsonObject order = o.order(s, r, r.get("orderId"));
            JsonObject product = product(order, r.get("orderProductId"));
            int quantity = r.getInt("refundQuantity", 0);
            if (order.get("orderStatus").getAsInt() < 10 || !product.get("supportRefund").getAsBoolean()) {
                throw new MallServer.Fail("400011", "该商品不能申请售后");
            }
            if (quantity < 1 || quantity > product.get("quantity").getAsInt()) throw new MallServer.Fail("400012", "退款数量不正确");
            if (r.get("refundReason").isEmpty()) throw new MallServer.Fail("400013", "请选择退款原因");
            product.addProperty("supportRefund", false);
            product.addProperty("refundStatusVal", 5);
            product.addProperty("refundStatusTxt", "商家处理中：" + r.get("refundReason") + "，" + r.get("description"));
            product.addProperty("refundOriginalPrice", product.get("productPrice").getAsDouble() * quantity);
            product.addProperty("refundPrice", product.get("productPrice").getAsDouble() * quantity);
            product.addProperty("refundQuantity", quantity);
            return null;
        });
        s.route("GET", "api/order/merchant/refund/detail", r -> {
            for (JsonObject order : o.mine(s, r)) {
                for (JsonElement p : order.getAsJsonArray("productList")) {
                    if (p.getAsJsonObject().get("id").getAsString().equals(r.get("orderProductId")) && p.getAsJsonObject().has("refundStatusVal")) return p;
                }
            }
            throw new MallServer.Fail("400014", "售后申请不存在");
        });
        s.route("POST", "api/order/apply/prepare/refund", r -> {
            JsonObject order = o.order(s, r, r.get("orderId"));
            if (order.get("orderStatus").getAsInt() != 10 || order.has("applyPrepareRefund")) {
                throw new MallServer.Fail("400016", "该订单不能申请退款");
            }
            if (r.get("refundReason").isEmpty()) throw new MallServer.Fail("400013", "请选择退款原因");
            JsonObject refund = new JsonObject();
            refund.addProperty("refundStatusVal", 5);
            refund.addProperty("refundStatusTxt", "商家处理中：" + r.get("refundReason"));
            refund.addProperty("refundPrice", order.get("totalPrice").getAsDouble());
            refund.addProperty("refundOriginalPrice", order.get("totalPrice").getAsDouble());
            order.add("refund", refund);
            order.addProperty("applyPrepareRefund", true);
            return null;
        });
        s.route("GET", "api/order/merchant/prepare/refund/detail", r -> {
            JsonObject order = o.order(s, r, r.get("orderId"));
            if (!order.has("refund")) throw new MallServer.Fail("400014", "售后申请不存在");
            return order.get("refund");
        });
        // A shop's orders, for its owner (seed shops' ownerMobile): by state or by number, shipped by courier or
        // by the shop itself; either way the order waits for receipt and its logistics tell how it travels.
        s.route("GET", "api/order/merchant/list/search", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : o.shopOrders(s, r)) {
                // The search box asks for an order number or the receiver's mobile.
                String q = r.get("orderNo");
                if (order.get("orderNo").getAsString().contains(q) || order.has("receiverMobile") && order.get("receiverMobile").getAsString().contains(q)) {
                    list.add(forShop(order));
                }
            }
            return Store.page(list, r.getInt("index", 0) + 1, 10);
        });
        s.route("GET", "api/order/merchant/list/{key}", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : o.shopOrders(s, r)) {
                if (shows(r.get("key"), order, "")) list.add(forShop(order));
            }
            return Store.page(list, r.getInt("index", 0) + 1, 10);
        });
        s.route("GET", "api/order/express/company/list", r -> s.store.section("expressCompanies"));
        s.route("POST", "api/order/delivery", r -> {
            JsonObject order = o.toShip(s, r);
            String company = null;
            for (JsonElement c : s.store.section("expressCompanies").getAsJsonArray()) {
                if (c.getAsJsonObject().get("code").getAsString().equals(r.get("companyCode"))) company = c.getAsJsonObject().get("name").getAsString();
            }
            if (company == null || r.get("expressCode").isEmpty()) throw new MallServer.Fail("400021", "请填写物流信息");
            order.addProperty("companyCode", r.get("companyCode"));
            order.addProperty("expressCode", r.get("expressCode"));
            order.add("express", express("商家", company, r.get("expressCode")));
            status(order, 20, "待收货");
            return null;
        });
        s.route("POST", "api/order/delivery/self", r -> {
            JsonObject order = o.toShip(s, r);
            if (r.get("expressUserName").isEmpty() || r.get("expressUserMobile").isEmpty()) throw new MallServer.Fail("400021", "请填写配送信息");
            JsonObject express = new JsonObject();
            express.addProperty("expressType", 2);
            express.addProperty("expressStatus", "配送中");
            express.addProperty("expressOrigin", "商家配送");
            for (String k : new String[]{"expressUserName", "expressUserMobile", "expressRemark"}) express.addProperty(k, r.get(k));
            order.add("express", express);
            status(order, 20, "待收货");
            return null;
        });
        return o;
    }

    /** The lines of buying a good now: its spec and quantity. */
    private JsonArray bought(MallServer s, MallServer.Req r) throws MallServer.Fail {
        JsonArray products = new JsonArray();
        products.add(line(s, r.get("productId"), r.get("itemId"), r.getInt("quantity", 1)));
        return products;
    }

    /** The lines of the customer's chosen cart lines (cartId, comma-joined). */
    private JsonArray carted(MallServer s, MallServer.Req r) throws MallServer.Fail {
        List<CartRoutes.Line> cart = s.cart.lines.getOrDefault(s.users.user(r).get("id").getAsString(), new ArrayList<>());
        JsonArray products = new JsonArray();
        for (String id : r.get("cartId").split(",")) {
            CartRoutes.Line line = null;
            for (CartRoutes.Line l : cart) if (l.cartId.equals(id)) line = l;
            if (line == null) throw new MallServer.Fail("300001", "购物车商品已失效");
            products.add(line(s, line.productId, line.itemId, line.quantity));
        }
        return products;
    }

    /** One order line: a good's spec at its price, if in stock. */
    private static JsonObject line(MallServer s, String productId, String itemId, int quantity) throws MallServer.Fail {
        JsonObject good = good(s, productId);
        JsonObject item = itemId.isEmpty() ? ShopRoutes.items(good).get(0).getAsJsonObject() : ShopRoutes.item(good, itemId);
        JsonObject points = ShopRoutes.points(s.store, productId);
        if (points != null && itemId.equals(ShopRoutes.pointsItem(points).get("id").getAsString())) item = ShopRoutes.pointsItem(points);
        if (item == null) throw new MallServer.Fail("400010", "商品已下架");
        if (quantity < 1 || quantity > item.get("quantity").getAsInt()) throw new MallServer.Fail("400008", "商品库存不足");
        JsonObject product = new JsonObject();
        product.addProperty("productId", good.get("id").getAsString());
        product.addProperty("productName", good.get("title").getAsString());
        product.addProperty("productImage", good.get("coverImage").getAsString());
        product.addProperty("productPrice", item.get("price").getAsDouble());
        product.addProperty("itemId", item.get("id").getAsString());
        product.addProperty("itemText", item.get("name").getAsString());
        product.addProperty("quantity", quantity);
        if (item.has("score")) product.add("productScore", item.get("score"));
        return product;
    }

    /** The logistics of a parcel just handed to a courier by its sender (商家 or 卖家). */
    static JsonObject express(String sender, String company, String code) {
        JsonObject trace = new JsonObject();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        trace.addProperty("time", now);
        trace.addProperty("ftime", now);
        trace.addProperty("context", sender + "已发货，" + company + " " + code);
        JsonArray data = new JsonArray();
        data.add(trace);
        JsonObject express = new JsonObject();
        express.addProperty("expressType", 1);
        express.addProperty("com", company);
        express.addProperty("nu", code);
        express.addProperty("state", "1");
        express.add("data", data);
        return express;
    }

    /** The shop a user keeps (seed shops' ownerMobile), or null. */
    static String shopOf(Store st, JsonObject user) {
        for (JsonElement e : st.section("shops").getAsJsonArray()) {
            JsonObject shop = e.getAsJsonObject();
            if (shop.has("ownerMobile") && shop.get("ownerMobile").getAsString().equals(user.get("mobile").getAsString())) return shop.get("id").getAsString();
        }
        return null;
    }

    /** The orders placed on the logged-in merchant's shop, newest first (buyers known by their number get their id). */
    private List<JsonObject> shopOrders(MallServer s, MallServer.Req r) throws MallServer.Fail {
        String shop = shopOf(s.store, s.users.user(r));
        if (shop == null) throw new MallServer.Fail("400020", "您还不是商家");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders) {
            if (!order.get("merchantId").getAsString().equals(shop)) continue;
            for (JsonObject u : s.users.users.values()) {
                if (order.has("buyerMobile") && order.get("buyerMobile").getAsString().equals(u.get("mobile").getAsString())) {
                    order.addProperty("buyerCustomerId", u.get("id").getAsString());
                }
            }
            list.add(0, order);
        }
        return list;
    }

    /** An order as its shop sees it: without the buyer's flag that a line waits for the buyer's review. */
    private static JsonObject forShop(JsonObject order) {
        JsonObject copy = order.deepCopy();
        for (JsonElement p : copy.getAsJsonArray("productList")) p.getAsJsonObject().remove("requiredEvaluate");
        return copy;
    }

    /** The merchant's paid order of the request, which is waiting to be shipped. */
    private JsonObject toShip(MallServer s, MallServer.Req r) throws MallServer.Fail {
        for (JsonObject order : shopOrders(s, r)) {
            if (!order.get("orderId").getAsString().equals(r.get("orderId"))) continue;
            if (order.get("orderStatus").getAsInt() != 10) throw new MallServer.Fail("400022", "订单不能发货");
            return order;
        }
        throw new MallServer.Fail("400001", "订单不存在");
    }

    /**
     * The prices of ordering these lines, one entry per merchant, to the given address (a submit's receiptAddressId) or the customer's selected one. A shop in the
     * address's city is same-city; below its free-shipping price a shop that names a freight charges it, unless the buyer collects
     * the goods from a same-city shop (selectMchIds on a re-price, customizeExpressType 2 at submit).
     */
    private JsonObject confirm(MallServer s, MallServer.Req r, JsonArray products) throws MallServer.Fail {
        JsonObject user = s.users.user(r);
        JsonObject address = null;
        // A submit names its address in the body.
        JsonObject body = r.body != null && r.body.isJsonObject() ? r.body.getAsJsonObject() : new JsonObject();
        String addressId = body.has("receiptAddressId") ? body.get("receiptAddressId").getAsString() : r.get("addressId");
        if (!addressId.isEmpty()) {
            address = s.addresses.find(user, addressId);
        } else {
            for (JsonElement e : s.addresses.list(user)) {
                if (address == null || e.getAsJsonObject().get("selected").getAsBoolean()) address = e.getAsJsonObject();
            }
        }
        List<String> collect = new ArrayList<>(Arrays.asList(r.get("selectMchIds").split(",")));
        if (body.has("merchantList")) {
            for (JsonElement e : body.getAsJsonArray("merchantList")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("customizeExpressType") && m.get("customizeExpressType").getAsInt() == 2) collect.add(m.get("merchantId").getAsString());
            }
        }
        Map<String, JsonObject> merchants = new LinkedHashMap<>();
        for (JsonElement p : products) {
            JsonObject good = good(s, p.getAsJsonObject().get("productId").getAsString());
            JsonObject merchant = merchants.computeIfAbsent(good.get("merchantId").getAsString(), id -> {
                JsonObject m = new JsonObject();
                m.addProperty("merchantId", id);
                m.addProperty("merchantName", good.get("merchantName").getAsString());
                m.add("productList", new JsonArray());
                return m;
            });
            merchant.getAsJsonArray("productList").add(p);
        }
        JsonObject confirm = new JsonObject();
        confirm.add("address", address);
        confirm.add("merchantOrderList", new JsonArray());
        confirm.addProperty("notSupportCity", true);
        confirm.addProperty("orderVariety", 1);
        confirm.add("sameCityFastMessage", s.store.section("sameCityFastMessage"));
        double sum = 0;
        double freights = 0;
        int count = 0;
        int scores = 0;
        for (JsonObject merchant : merchants.values()) {
            double price = 0;
            int quantity = 0;
            int score = 0;
            for (JsonElement p : merchant.getAsJsonArray("productList")) {
                price += p.getAsJsonObject().get("productPrice").getAsDouble() * p.getAsJsonObject().get("quantity").getAsInt();
                quantity += p.getAsJsonObject().get("quantity").getAsInt();
                if (p.getAsJsonObject().has("productScore")) score += p.getAsJsonObject().get("productScore").getAsInt() * p.getAsJsonObject().get("quantity").getAsInt();
            }
            JsonObject shop = ShopRoutes.shop(s.store, merchant.get("merchantId").getAsString());
            boolean sameCity = address != null && shop != null && BrowseRoutes.inCity(shop, address.get("city").getAsString());
            merchant.addProperty("sameCity", sameCity);
            double freight = 0;
            if (sameCity && collect.contains(merchant.get("merchantId").getAsString())) {
                merchant.addProperty("customizeExpressType", 2);
                merchant.addProperty("deliverExpress", "上门自提（免运费）");
            } else if (shop != null && shop.has("expressPrice") && price < shop.get("freeExpressPrice").getAsDouble()) {
                freight = shop.get("expressPrice").getAsDouble();
            }
            merchant.addProperty("expressFree", freight == 0);
            prices(merchant, price, freight, quantity);
            freights += freight;
            // A points exchange (orderVariety 3) costs its points besides its cash part.
            if (score > 0) merchant.addProperty("totalScore", score);
            scores += score;
            confirm.getAsJsonArray("merchantOrderList").add(merchant);
            sum += price;
            count += quantity;
        }
        prices(confirm, sum, freights, count);
        if (scores > 0) {
            confirm.addProperty("orderVariety", 3);
            confirm.addProperty("orderScore", String.valueOf(scores));
            confirm.addProperty("totalScore", String.valueOf(scores));
        }
        return confirm;
    }

    private static void prices(JsonObject o, double price, double freight, int quantity) {
        o.addProperty("orderPrice", price);
        o.addProperty("expressPrice", freight);
        o.addProperty("totalPrice", price + freight);
        o.addProperty("totalQuantity", quantity);
    }

    /**
     * Makes the unpaid orders (one per merchant, paid together under one number) of these lines for the address in
     * the body, and names their payment.
     */
    private JsonObject submit(MallServer s, MallServer.Req r, JsonArray products) throws MallServer.Fail {
        JsonObject user = s.users.user(r);
        JsonObject body = r.body == null ? new JsonObject() : r.body.getAsJsonObject();
        if (!body.has("receiptAddressId")) throw new MallServer.Fail("300003", "请选择地址");
        JsonObject address = s.addresses.find(user, body.get("receiptAddressId").getAsString());
        JsonObject confirm = confirm(s, r, products);
        // A points exchange that the balance can't cover is refused before any order is kept.
        for (JsonElement m : confirm.getAsJsonArray("merchantOrderList")) {
            JsonObject merchant = m.getAsJsonObject();
            if (merchant.has("totalScore") && BrowseRoutes.score(s, r).get("score").getAsInt() < merchant.get("totalScore").getAsInt()) {
                throw new MallServer.Fail("000001", "积分不足");
            }
        }
        String uniqueNo = null;
        String orderId = null;
        for (JsonElement m : confirm.getAsJsonArray("merchantOrderList")) {
            JsonObject merchant = m.getAsJsonObject();
            JsonObject order = new JsonObject();
            String no = String.format("M%08d", nextNo++);
            if (uniqueNo == null) {
                uniqueNo = "P" + no;
                orderId = "o" + no;
            }
            order.addProperty("orderId", "o" + no);
            order.addProperty("orderNo", no);
            order.addProperty("uniqueNo", uniqueNo);
            order.addProperty("buyerCustomerId", user.get("id").getAsString());
            order.addProperty("merchantId", merchant.get("merchantId").getAsString());
            order.addProperty("merchantName", merchant.get("merchantName").getAsString());
            order.addProperty("orderType", 1);
            order.addProperty("quantity", merchant.get("totalQuantity").getAsInt());
            order.addProperty("totalQuantity", merchant.get("totalQuantity").getAsInt());
            order.addProperty("orderPrice", merchant.get("orderPrice").getAsDouble());
            order.addProperty("expressPrice", merchant.get("expressPrice").getAsDouble());
            order.addProperty("totalPrice", merchant.get("totalPrice").getAsDouble());
            order.addProperty("createDate", System.currentTimeMillis());
            order.addProperty("createTimestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            if (merchant.has("totalScore")) {
                order.addProperty("orderVariety", 3);
                order.add("totalScore", merchant.get("totalScore"));
            }
            order.add("receiptAddress", address);
            order.addProperty("receiverName", address.get("consigneeName").getAsString());
            order.addProperty("receiverMobile", address.get("consigneeMobile").getAsString());
            order.addProperty("receiverAddress", address.get("consigneeArea").getAsString() + address.get("consigneeAddress").getAsString());
            JsonArray lines = merchant.getAsJsonArray("productList");
            for (int i = 0; i < lines.size(); i++) {
                lines.get(i).getAsJsonObject().addProperty("id", "op" + no + (i == 0 ? "" : "-" + i));
                lines.get(i).getAsJsonObject().addProperty("requiredEvaluate", false);
                lines.get(i).getAsJsonObject().addProperty("supportRefund", true);
                lines.get(i).getAsJsonObject().addProperty("refundPrice", lines.get(i).getAsJsonObject().get("productPrice").getAsDouble()
                        * lines.get(i).getAsJsonObject().get("quantity").getAsInt());
            }
            order.add("productList", lines);
            JsonElement remark = null;
            if (body.has("merchantList")) {
                for (JsonElement e : body.getAsJsonArray("merchantList")) {
                    if (merchant.get("merchantId").equals(e.getAsJsonObject().get("merchantId"))) remark = e.getAsJsonObject().get("remark");
                }
            }
            order.add("remarks", remark);
            status(order, 0, "待付款");
            orders.add(order);
        }
        JsonObject one = new JsonObject();
        one.addProperty("orderId", orderId);
        one.addProperty("uniqueNo", uniqueNo);
        one.addProperty("displayWxpay", true);
        one.addProperty("displayAlipay", true);
        return one;
    }

    private static JsonObject product(JsonObject order, String id) throws MallServer.Fail {
        for (JsonElement p : order.getAsJsonArray("productList")) {
            if (p.getAsJsonObject().get("id").getAsString().equals(id)) return p.getAsJsonObject();
        }
        throw new MallServer.Fail("400015", "商品不存在");
    }

    private static void status(JsonObject order, int status, String name) {
        order.addProperty("orderStatus", status);
        order.addProperty("statusName", name);
        order.addProperty("requiredPayment", status == 0);
    }

    /** Whether an order belongs in a list tab (or matches a search by order number, shop name or product name). */
    private static boolean shows(String key, JsonObject order, String keyword) {
        int st = order.get("orderStatus").getAsInt();
        switch (key) {
            case "unShip":
                return st == 10;
            case "unReceive":
                return st == 20;
            case "received":
                return st == 25;
            case "completed":
                return st == 30;
            case "search":
                String q = keyword.toLowerCase();
                if (order.get("orderNo").getAsString().toLowerCase().contains(q) || order.get("merchantName").getAsString().toLowerCase().contains(q)) return true;
                for (JsonElement p : order.getAsJsonArray("productList")) {
                    if (p.getAsJsonObject().get("productName").getAsString().toLowerCase().contains(q)) return true;
                }
                return false;
            default:
                return true;
        }
    }

    /** The customer's orders, newest first. */
    List<JsonObject> mine(MallServer s, MallServer.Req r) throws MallServer.Fail {
        JsonObject user = s.users.user(r);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders) {
            if (order.has("buyerMobile") && order.get("buyerMobile").getAsString().equals(user.get("mobile").getAsString())) {
                order.addProperty("buyerCustomerId", user.get("id").getAsString());
            }
            // A paid order not yet shipped may be refunded whole (and then shows its refund).
            order.addProperty("canPrepareRefund", order.get("orderStatus").getAsInt() == 10 || order.has("applyPrepareRefund"));
            if (user.get("id").getAsString().equals(order.get("buyerCustomerId").getAsString())) list.add(0, order);
        }
        return list;
    }

    JsonObject order(MallServer s, MallServer.Req r, String id) throws MallServer.Fail {
        for (JsonObject order : mine(s, r)) {
            if (order.get("orderId").getAsString().equals(id)) return order;
        }
        throw new MallServer.Fail("400001", "订单不存在");
    }

    /** The customer's unpaid order of the request's uniqueNo, else their unpaid second-hand order of it. */
    private JsonObject unpaid(MallServer s, MallServer.Req r) throws MallServer.Fail {
        for (JsonObject order : mine(s, r)) {
            if (order.get("uniqueNo").getAsString().equals(r.get("uniqueNo"))) {
                if (order.get("orderStatus").getAsInt() != 0) throw new MallServer.Fail("400009", "订单已支付");
                return order;
            }
        }
        return s.idle.unpaid(r);
    }

    private static JsonObject good(MallServer s, String id) throws MallServer.Fail {
        JsonObject good = ShopRoutes.good(s.store, id);
        if (good != null) return good;
        throw new MallServer.Fail("400010", "商品已下架");
    }
}
