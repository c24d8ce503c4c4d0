package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Second-hand market: categories, the listed goods (newest first, searchable), a seller's shelf
 * (on, off, refresh, delete) and sold orders (ship, logistics, refunds), confirming and submitting buying one, the customer
 * info the publish button checks. Goods and orders name their seller and buyer by mobile; the id shown to the
 * app is that user's id. Shelf states: 0 in audit, 1 on sale, 2 audit failed, 3 off the shelf, 4 sold.
 * Order states: 0 unpaid, 10 to ship, 20 shipped, 25 received, 30 completed, 40 refunded.
 */
final class IdleRoutes {
    private final MallServer s;
    private final List<JsonObject> goods = new ArrayList<>();
    private final List<JsonObject> orders = new ArrayList<>();
    private int nextId = 1;

    private IdleRoutes(MallServer s) {
        this.s = s;
        for (JsonElement e : s.store.section("idleGoods").getAsJsonArray()) goods.add(e.getAsJsonObject());
        for (JsonElement e : s.store.section("idleOrders").getAsJsonArray()) orders.add(e.getAsJsonObject());
    }

    static IdleRoutes register(MallServer s) {
        IdleRoutes idle = new IdleRoutes(s);
        idle.routes();
        return idle;
    }

    private void routes() {
        Store st = s.store;
        s.route("GET", "api/idle/category/list", r -> {
            JsonArray tabs = new JsonArray();
            if (Boolean.parseBoolean(r.get("newest"))) {
                JsonObject newest = new JsonObject();
                newest.addProperty("id", "");
                newest.addProperty("name", "最新");
                tabs.add(newest);
            }
            tabs.addAll(st.section("idleCategories").getAsJsonArray());
            return tabs;
        });
        s.route("GET", "api/idle/product/portal/list", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject g : newestFirst()) {
                String c = r.get("categoryId");
                if (state(g) == 1 && (c.isEmpty() || c.equals(str(g, "categoryId")))) list.add(item(g));
            }
            return page(list, r);
        });
        s.route("GET", "api/idle/product/search/list", r -> {
            JsonArray list = new JsonArray();
            String k = r.get("keyword");
            for (JsonObject g : newestFirst()) {
                if (state(g) == 1 && (str(g, "title").contains(k) || str(g, "intro").contains(k))) list.add(item(g));
            }
            return page(list, r);
        });
        s.route("GET", "api/idle/product/detail", r -> info(good(r.get("id"))));
        s.route("POST", "api/idle/product/confirm", r -> confirm(r));
        s.route("POST", "api/idle/product/submit", r -> submit(r));
        // Paying only hands the Alipay app the buyer's unpaid order, as for shop orders (WeChat: OrderRoutes).
        s.route("POST", "api/idle/payment/app/alipay", r -> {
            JsonObject o = unpaid(r);
            return "out_trade_no=" + str(o, "uniqueNo") + "&total_amount=" + str(o, "totalPrice");
        });
        s.route("POST", "api/idle/product/publish", r -> publish(r, new JsonObject()));
        s.route("POST", "api/idle/product/modify", r -> publish(r, own(r)));
        // Uploads: the OSS SDK's STS credentials, then PutObject (bucket in the path, or none for a custom domain) into
        // the store's files, answered with the CRC64 the SDK checks.
        s.route("GET", "api/upload/auth", r -> {
            JsonObject sts = new JsonObject();
            sts.addProperty("StatusCode", 200);
            sts.addProperty("AccessKeyId", "STS.standin");
            sts.addProperty("AccessKeySecret", java.util.UUID.randomUUID().toString());
            sts.addProperty("SecurityToken", java.util.UUID.randomUUID().toString());
            sts.addProperty("Expiration", "2099-01-01T00:00:00Z");
            return new MallServer.Raw(200, sts.toString().getBytes("UTF-8")).header("Content-Type", "application/json");
        });
        // Any PUT is stored under its name with no check of the request's Authorization signature,
        // unlike OSS, which rejects an unsigned or wrongly signed PutObject. The ETag is the hex
        // of Java's Arrays.hashCode of the body, not the MD5 of the content that OSS returns for a
        // simple upload.
        MallServer.Handler put = r -> {
            st.files.put(r.get("name"), r.bytes);
            return new MallServer.Raw(200, new byte[0])
                    .header("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(r.bytes)) + "\"")
                    .header("x-oss-request-id", "req" + nextId++)
                    .header("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(r.bytes)));
        };
        s.route("PUT", "{bucket}/Hsx/Public/Temporary/{name}", put);
        s.route("PUT", "Hsx/Public/Temporary/{name}", put);

        // The Alipay account that receives second-hand income. The sign is the one the Alipay SDK's AuthTask
        // takes; only the Alipay client or its login page can turn it into an auth code.
        s.route("POST", "api/profit/center/user/info", r -> {
            JsonObject u = s.users.user(r);
            JsonObject info = new JsonObject();
            info.add("contents", st.section("revenueAccountContents"));
            JsonArray bind = new JsonArray();
            if (u.has("alipayUserId")) bind.add("支付宝账号：##" + str(u, "alipayUserId") + "##");
            info.add("bindInfo", bind);
            return info;
        });
        // The app_id, pid and sign are fixed text rather than an RSA2 signature computed over the
        // other parameters. Alipay verifies that signature, so it would not accept this string as
        // it stands.
        s.route("GET", "api/profit/sign/auth/alipay", r -> "apiname=com.alipay.account.auth&app_id=standin&app_name=mc"
                + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=standin"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + s.users.user(r).get("id").getAsString()
                + "&sign=standin");
        s.route("GET", "api/profit/check/bind/account", r -> {
            String me = str(s.users.user(r), "id");
            JsonObject judge = new JsonObject();
            boolean other = false;
            for (JsonObject u : s.users.users.values()) {
                other |= !str(u, "id").equals(me) && str(u, "alipayUserId").equals(r.get("alipayUserId"));
            }
            judge.addProperty("status", other);
            judge.addProperty("message", other ? "该支付宝账号已绑定##其他账号##，继续绑定将解除原绑定" : "该支付宝账号未绑定其他账号");
            return judge;
        });
        s.route("POST", "api/profit/bind/account/alipay", r -> {
            if (r.get("authCode").isEmpty()) throw new MallServer.Fail("000001", "支付宝授权失败");
            s.users.user(r).addProperty("alipayUserId", r.get("alipayUserId"));
            return new JsonObject();
        });
        // The seller's shelf and sold orders; the list key ("shelf/on", "order/undelivery", ...) comes as one
        // encoded path segment.
        s.route("GET", "api/idle/seller/{key}/list", r -> {
            String mobile = str(s.users.user(r), "mobile");
            String key = URLDecoder.decode(r.get("key"), "UTF-8");
            JsonArray list = new JsonArray();
            if (key.startsWith("shelf/")) {
                int want = key.equals("shelf/on") ? 1 : 3;
                for (JsonObject g : newestFirst()) {
                    int state = state(g);
                    if (mobile.equals(str(g, "sellerMobile")) && (state == want || want == 3 && state != 1 && state != 4)) {
                        list.add(shelf(g, null));
                    }
                }
            } else {
                int want = key.endsWith("undelivery") ? 10 : key.endsWith("delivered") ? 20 : key.endsWith("received") ? 25 : 30;
                for (JsonObject o : orders) {
                    JsonObject g = good(str(o, "goodId"));
                    if (mobile.equals(str(g, "sellerMobile")) && o.get("statusVal").getAsInt() == want) list.add(shelf(g, o));
                }
            }
            return page(list, r);
        });
        s.route("POST", "api/idle/seller/shelf/product/off", r -> new MallServer.Done("下架成功", shelfMove(r, 1, 3)));
        s.route("POST", "api/idle/seller/shelf/product/on", r -> new MallServer.Done("上架成功", shelfMove(r, 3, 1)));
        s.route("POST", "api/idle/seller/shelf/product/refresh", r -> {
            JsonObject g = own(r);
            if (!refreshable(g)) throw new MallServer.Fail("000001", "今天已经擦亮过了");
            g.addProperty("time", System.currentTimeMillis());
            g.addProperty("refreshed", true);
            return MallServer.done("擦亮成功");
        });
        s.route("POST", "api/idle/seller/shelf/product/delete", r -> {
            JsonObject g = own(r);
            if (state(g) == 4) throw new MallServer.Fail("000001", "已卖出的宝贝不能删除");
            goods.remove(g);
            return MallServer.done("删除成功");
        });
        s.route("GET", "api/idle/express/company/list", r -> st.section("expressCompanies"));
        // The app's @Path prefix "idle/seller/" reaches the server encoded, inside one segment.
        s.route("POST", "api/idle%2Fseller%2Forder/delivery", r -> {
            JsonObject o = ownOrder(r.get("orderId"), r, 10);
            if (r.get("companyCode").isEmpty() || r.get("expressCode").isEmpty()) throw new MallServer.Fail("000001", "请填写物流信息");
            o.addProperty("companyCode", r.get("companyCode"));
            o.addProperty("expressCode", r.get("expressCode"));
            o.addProperty("statusVal", 20);
            String company = r.get("companyCode");
            for (JsonElement c : st.section("expressCompanies").getAsJsonArray()) {
                if (str(c.getAsJsonObject(), "code").equals(company)) company = str(c.getAsJsonObject(), "name");
            }
            o.add("express", OrderRoutes.express("卖家", company, r.get("expressCode")));
            return null;
        });
        s.route("POST", "api/idle%2Fseller%2Forder/delivery/self", r -> {
            JsonObject o = ownOrder(r.get("orderId"), r, 10);
            o.addProperty("expressUserName", r.get("expressUserName"));
            o.addProperty("expressUserMobile", r.get("expressUserMobile"));
            o.addProperty("statusVal", 20);
            JsonObject express = new JsonObject();
            express.addProperty("expressType", 2);
            express.addProperty("expressStatus", "配送中");
            express.addProperty("expressOrigin", "卖家配送");
            for (String k : new String[]{"expressUserName", "expressUserMobile", "expressRemark"}) express.addProperty(k, r.get(k));
            o.add("express", express);
            return null;
        });
        // A sold order's logistics, as its shipping left them.
        s.route("GET", "api/idle/express/query", r -> {
            JsonObject o = ownOrder(r.get("orderId"), r, -1);
            if (!o.has("express")) throw new MallServer.Fail("400006", "暂无物流信息");
            return o.get("express");
        });
        s.route("GET", "api/idle/seller/refund/apply/detail", r -> {
            JsonObject o = ownOrder(r.get("orderId"), r, -1);
            if (!o.has("refund")) throw new MallServer.Fail("000001", "没有退款申请");
            return o.get("refund");
        });
        s.route("POST", "api/idle/seller/order/refund", r -> new MallServer.Done("已退款", refund(ownOrder(r.get("id"), r, 10), "")));
        s.route("POST", "api/idle/seller/order/process/refund", r -> {
            JsonObject o = ownOrder(r.get("id"), r, -1);
            if (!o.has("refund")) throw new MallServer.Fail("000001", "没有退款申请");
            return new MallServer.Done("已同意退款", refund(o, r.get("refundMode") + ":" + r.get("refundPrice")));
        });
        s.route("POST", "api/idle/seller/order/reject/refund", r -> {
            JsonObject o = ownOrder(r.get("orderId").isEmpty() ? r.get("id") : r.get("orderId"), r, -1);
            o.remove("refund");
            o.addProperty("requiredRefund", false);
            return MallServer.done("已拒绝退款");
        });
        s.route("POST", "api/idle/seller/order/delete", r -> {
            JsonObject o = ownOrder(r.get("id"), r, 30);
            orders.remove(o);
            return null;
        });
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> list = new ArrayList<>(goods);
        list.sort((a, b) -> Long.compare(time(b), time(a)));
        return list;
    }

    private static long time(JsonObject g) {
        return g.has("time") ? g.get("time").getAsLong() : 0;
    }

    private static int state(JsonObject g) {
        return g.get("state").getAsInt();
    }

    private static boolean refreshable(JsonObject g) {
        return !g.has("refreshed") || !g.get("refreshed").getAsBoolean();
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** The app pages these lists from index 0. */
    private static JsonArray page(JsonArray list, MallServer.Req r) {
        return Store.page(list, r.getInt("index", 0) + 1, 10);
    }


    private JsonObject good(String id) throws MallServer.Fail {
        for (JsonObject g : goods) {
            if (str(g, "id").equals(id)) return g;
        }
        throw new MallServer.Fail("000001", "宝贝不存在或已删除");
    }

    /** A good of the logged-in seller. */
    private JsonObject own(MallServer.Req r) throws MallServer.Fail {
        JsonObject g = good(r.get("id"));
        if (!str(g, "sellerMobile").equals(str(s.users.user(r), "mobile"))) throw new MallServer.Fail("000001", "不是您的宝贝");
        return g;
    }

    private Object shelfMove(MallServer.Req r, int from, int to) throws MallServer.Fail {
        JsonObject g = own(r);
        if (state(g) != from) throw new MallServer.Fail("000001", "宝贝状态已变化");
        g.addProperty("state", to);
        if (to == 1) g.addProperty("time", System.currentTimeMillis());
        return null;
    }

    /** The logged-in buyer's order of the request (orderId or uniqueNo), while it waits for payment. */
    JsonObject unpaid(MallServer.Req r) throws MallServer.Fail {
        String mobile = str(s.users.user(r), "mobile");
        for (JsonObject o : orders) {
            boolean named = str(o, "orderId").equals(r.get("orderId")) || str(o, "uniqueNo").equals(r.get("uniqueNo"));
            if (!named || !mobile.equals(str(o, "buyerMobile"))) continue;
            if (o.get("statusVal").getAsInt() != 0) throw new MallServer.Fail("400009", "订单已支付");
            return o;
        }
        throw new MallServer.Fail("400001", "订单不存在");
    }

    /** An order of the logged-in seller, in the given state (-1: any). */
    private JsonObject ownOrder(String id, MallServer.Req r, int status) throws MallServer.Fail {
        String mobile = str(s.users.user(r), "mobile");
        for (JsonObject o : orders) {
            if (str(o, "orderId").equals(id) && mobile.equals(str(good(str(o, "goodId")), "sellerMobile"))) {
                if (status >= 0 && o.get("statusVal").getAsInt() != status) throw new MallServer.Fail("000001", "订单状态已变化");
                return o;
            }
        }
        throw new MallServer.Fail("000001", "订单不存在");
    }

    private Object refund(JsonObject o, String mode) {
        o.addProperty("statusVal", 40);
        o.addProperty("refundMode", mode);
        o.addProperty("requiredRefund", false);
        return null;
    }

    /** The id the app knows a mobile's user by (empty before that number has logged in). */
    private String userId(String mobile) {
        for (JsonObject u : s.users.users.values()) {
            if (mobile.equals(str(u, "mobile"))) return str(u, "id");
        }
        return "";
    }

    private JsonObject item(JsonObject g) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "title", "salePrice", "buyPrice", "coverUrl", "coverPix", "sellerName", "sellerHead"}) {
            if (g.has(k)) o.add(k, g.get(k));
        }
        return o;
    }

    private JsonObject info(JsonObject g) {
        JsonObject o = g.deepCopy();
        o.addProperty("sellerId", userId(str(g, "sellerMobile")));
        o.addProperty("isSoldOut", state(g) == 4);
        if (!o.has("idleCredit")) o.addProperty("idleCredit", 100);
        return o;
    }

    private JsonObject shelf(JsonObject g, JsonObject order) {
        JsonObject o = item(g);
        o.addProperty("categoryId", str(g, "categoryId"));
        o.addProperty("refreshable", refreshable(g));
        if (order == null) {
            int state = state(g);
            o.addProperty("statusVal", state);
            o.addProperty("statusTxt", state == 0 ? "审核中" : state == 2 ? "审核未通过" : state == 3 ? "已下架" : "");
        } else {
            for (String k : new String[]{"orderId", "statusVal", "requiredRefund", "companyCode", "expressCode"}) {
                if (order.has(k)) o.add(k, order.get(k));
            }
            o.addProperty("buyerId", userId(str(order, "buyerMobile")));
        }
        return o;
    }

    /** Publishes a new good of the logged-in seller, or edits one of theirs: on sale at once, newest first. */
    private Object publish(MallServer.Req r, JsonObject g) throws MallServer.Fail {
        JsonObject u = s.users.user(r);
        for (String k : new String[]{"title", "intro", "salePrice", "buyPrice", "categoryId"}) {
            if (r.get(k).isEmpty()) throw new MallServer.Fail("000001", "请完善宝贝信息");
        }
        if (!g.has("id")) {
            g.addProperty("id", "ig-" + nextId++);
            g.addProperty("sellerMobile", str(u, "mobile"));
            goods.add(g);
        }
        g.addProperty("sellerName", str(u, "userName"));
        g.addProperty("sellerHead", str(u, "headImg"));
        for (String k : new String[]{"title", "intro", "salePrice", "buyPrice", "categoryId", "deliveryArea", "expressPrice", "videoUrl", "thumbUrl"}) {
            g.addProperty(k, r.get(k));
        }
        for (JsonElement c : s.store.section("idleCategories").getAsJsonArray()) {
            if (str(c.getAsJsonObject(), "id").equals(r.get("categoryId"))) g.addProperty("categoryName", str(c.getAsJsonObject(), "name"));
        }
        g.addProperty("isExpressFree", Boolean.parseBoolean(r.get("isExpressFree")));
        JsonArray images = new JsonArray();
        JsonArray pix = new JsonArray();
        for (String image : r.get("imageUrl").split(",")) {
            if (image.isEmpty()) continue;
            images.add(image);
            pix.add(1.0);
        }
        g.add("imageUrlList", images);
        g.add("imagePixList", pix);
        g.addProperty("coverUrl", images.size() > 0 ? images.get(0).getAsString() : "");
        g.addProperty("coverPix", 1.0);
        g.addProperty("state", 1);
        g.addProperty("time", System.currentTimeMillis());
        return null;
    }

    /** CRC-64/XZ (ECMA-182, reflected), the checksum OSS answers a PutObject with. */
    private static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xC96C5795D7870F42L : crc >>> 1;
        }
        return ~crc;
    }

    /**
     * Buying one good on sale: an unpaid order to the address in the body; the good leaves the market (sold) and its
     * seller gets a user notice on the home page, which opens their sold orders.
     */
    private JsonObject submit(MallServer.Req r) throws MallServer.Fail {
        JsonObject price = confirm(r);
        JsonObject buyer = s.users.user(r);
        JsonObject body = r.body == null ? new JsonObject() : r.body.getAsJsonObject();
        if (!body.has("receiptAddressId")) throw new MallServer.Fail("300003", "请选择地址");
        JsonObject g = good(r.get("productId"));
        String id = "io-" + nextId++;
        JsonObject o = new JsonObject();
        o.addProperty("orderId", id);
        o.addProperty("uniqueNo", "P" + id);
        o.addProperty("goodId", str(g, "id"));
        o.addProperty("buyerMobile", str(buyer, "mobile"));
        o.addProperty("statusVal", 0);
        o.addProperty("requiredRefund", false);
        o.add("totalPrice", price.get("totalPrice"));
        o.add("receiptAddress", s.addresses.find(buyer, body.get("receiptAddressId").getAsString()));
        orders.add(o);
        g.addProperty("state", 4);
        JsonObject notice = new JsonObject();
        notice.addProperty("id", id);
        notice.addProperty("mobile", str(g, "sellerMobile"));
        notice.addProperty("title", "您的宝贝「" + str(g, "title") + "」已被拍下");
        notice.addProperty("content", "请在买家付款后尽快发货");
        s.store.seed.getAsJsonArray("userNotifyDialogs").add(notice);
        JsonObject one = new JsonObject();
        one.addProperty("orderId", id);
        one.addProperty("uniqueNo", "P" + id);
        one.addProperty("displayWxpay", true);
        one.addProperty("displayAlipay", true);
        return one;
    }

    /** The confirm step of buying one good on sale: one seller, one piece, the buyer's default address. */
    private JsonObject confirm(MallServer.Req r) throws MallServer.Fail {
        JsonObject buyer = s.users.user(r);
        JsonObject g = good(r.get("productId"));
        if (state(g) != 1) throw new MallServer.Fail("000001", "宝贝已下架或已卖出");
        if (str(g, "sellerMobile").equals(str(buyer, "mobile"))) throw new MallServer.Fail("000001", "不能购买自己的宝贝");
        double price = Double.parseDouble(str(g, "salePrice"));
        boolean free = g.has("isExpressFree") && g.get("isExpressFree").getAsBoolean();
        double express = free || str(g, "expressPrice").isEmpty() ? 0 : Double.parseDouble(str(g, "expressPrice"));
        JsonObject product = new JsonObject();
        product.addProperty("id", str(g, "id"));
        product.addProperty("productId", str(g, "id"));
        product.addProperty("productName", str(g, "title"));
        product.addProperty("productImage", str(g, "coverUrl"));
        product.addProperty("productPrice", price);
        product.addProperty("originalPrice", price);
        product.addProperty("quantity", 1);
        JsonArray products = new JsonArray();
        products.add(product);
        JsonObject merchant = new JsonObject();
        merchant.addProperty("merchantId", userId(str(g, "sellerMobile")));
        merchant.addProperty("merchantName", str(g, "sellerName"));
        merchant.add("productList", products);
        merchant.addProperty("expressFree", free);
        merchant.addProperty("expressPrice", express);
        merchant.addProperty("orderPrice", price);
        merchant.addProperty("totalPrice", price + express);
        merchant.addProperty("totalQuantity", 1);
        JsonArray merchants = new JsonArray();
        merchants.add(merchant);
        JsonObject order = new JsonObject();
        order.add("merchantOrderList", merchants);
        order.addProperty("expressPrice", express);
        order.addProperty("orderPrice", price);
        order.addProperty("totalPrice", price + express);
        order.addProperty("totalQuantity", 1);
        order.addProperty("orderVariety", 1);
        for (JsonElement e : s.addresses.list(buyer)) {
            if (e.getAsJsonObject().get("selected").getAsBoolean()) order.add("address", e);
        }
        return order;
    }
}
