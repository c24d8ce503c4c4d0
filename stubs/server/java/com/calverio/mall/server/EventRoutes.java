package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Events: categories, the paged list and detail, sign-up orders (unpaid until a payment result says
 * otherwise; a free sign-up is settled at once) and their e-tickets, with a QR picture of the code; my tickets.
 * Event tickets: a merchant checks a ticket by its write-off code and writes off its own events' tickets, once.
 */
final class EventRoutes {
    private EventRoutes() {
    }

    static void register(MallServer s) {
        JsonArray tickets = s.store.section("tickets").getAsJsonArray();
        JsonArray events = s.store.section("events").getAsJsonArray();
        // Sign-up orders by apply id; each keeps its owner, its event and its state (0 unpaid, 1 paid).
        Map<String, JsonObject> applies = new LinkedHashMap<>();
        int[] nextNo = {1};
        s.route("GET", "api/ticket/category/list", r -> s.store.section("eventCategories"));
        s.route("GET", "api/ticket/list", r -> {
            JsonArray found = new JsonArray();
            for (JsonElement e : events) {
                JsonObject ev = e.getAsJsonObject();
                if (ev.get("categoryId").getAsString().equals(r.get("categoryId")) && inCity(ev, r.get("city"))) found.add(ev);
            }
            // The list counts its pages from 0.
            return Store.page(found, r.getInt("index", 0) + 1, 10);
        });
        s.route("GET", "api/ticket/detail", r -> {
            JsonObject detail = event(events, r.get("id")).deepCopy();
            JsonArray more = new JsonArray();
            for (JsonElement e : events) {
                JsonObject ev = e.getAsJsonObject();
                if (!ev.get("id").equals(detail.get("id")) && ev.get("categoryId").equals(detail.get("categoryId"))) more.add(ev);
            }
            detail.add("recommendList", more);
            detail.add("shareModel", ShopRoutes.share(s, "event", detail.get("id"), detail.get("title"), detail.get("address"), detail.get("cover")));
            return detail;
        });
        s.route("POST", "api/ticket/confirm/apply", r -> {
            JsonObject user = s.users.user(r);
            return draft(event(events, r.get("id")), user, r.get("specOneId"), r.get("specTwoId"));
        });
        MallServer.Handler submit = r -> {
            JsonObject user = s.users.user(r);
            JsonObject ev = event(events, r.get("id"));
            if (r.get("customerName").isEmpty() || r.get("customerMobile").isEmpty() || r.get("customerIdCard").isEmpty()) {
                throw new MallServer.Fail("000001", "请填写联系人信息");
            }
            JsonObject apply = draft(ev, user, r.get("specOneId"), r.get("specTwoId"));
            String applyId = "A" + nextNo[0]++;
            apply.addProperty("applyId", applyId);
            apply.addProperty("owner", user.get("id").getAsString());
            apply.addProperty("peopleName", r.get("customerName"));
            apply.addProperty("peopleMobile", r.get("customerMobile"));
            apply.addProperty("peopleIdCard", r.get("customerIdCard"));
            applies.put(applyId, apply);
            // A free sign-up needs no payment; a paid one waits for the payment result.
            if (!apply.get("isRequirePay").getAsBoolean()) settle(apply, tickets, s.baseUrl());
            JsonObject pay = new JsonObject();
            pay.addProperty("applyId", applyId);
            // The WeChat payload leaves appid, partnerid and sign empty and uses the apply id as
            // prepayid and noncestr. The Alipay string carries only out_trade_no and total_amount,
            // with no app_id or sign. Both WeChat Pay and Alipay need a signed order from the
            // merchant's server before the app can pay, so neither payload can complete a real
            // payment.
            pay.addProperty("payData", r.path.endsWith("weixin")
                    ? "{\"appid\":\"\",\"partnerid\":\"\",\"prepayid\":\"" + applyId + "\",\"packageValue\":\"Sign=WXPay\","
                    + "\"noncestr\":\"" + applyId + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"sign\":\"\"}"
                    : "out_trade_no=" + applyId + "&total_amount=" + apply.get("realPrice").getAsString());
            return pay;
        };
        s.route("POST", "api/ticket/submit/apply/alipay", submit);
        s.route("POST", "api/ticket/submit/apply/weixin", submit);
        s.route("GET", "api/ticket/apply/payment/query", r -> {
            JsonObject user = s.users.user(r);
            JsonObject apply = applies.get(r.get("applyId"));
            if (apply == null || !apply.get("owner").equals(user.get("id"))) throw new MallServer.Fail("000001", "订单不存在");
            return apply;
        });
        s.route("GET", "api/ticket/owner/list", r -> {
            String owner = s.users.user(r).get("id").getAsString();
            JsonArray mine = new JsonArray();
            for (JsonElement e : tickets) {
                JsonElement o = e.getAsJsonObject().get("owner");
                if (o != null && o.getAsString().equals(owner)) mine.add(e);
            }
            return Store.page(mine, r.getInt("index", 0) + 1, 10);
        });
        s.route("GET", "api/ticket/write/off/check", r -> {
            s.users.user(r);
            return ticket(tickets, r.get("writeOffCode"));
        });
        s.route("GET", "api/ticket/write/off/submit", r -> {
            JsonObject ticket = ticket(tickets, r.get("writeOffCode"));
            // Only the merchant whose event it is writes its tickets off.
            String shop = OrderRoutes.shopOf(s.store, s.users.user(r));
            if (shop == null || !ticket.has("merchantId") || !shop.equals(ticket.get("merchantId").getAsString())) {
                throw new MallServer.Fail("000001", "仅限活动商家核销");
            }
            if (ticket.get("isUsed").getAsBoolean()) throw new MallServer.Fail("000001", "该票已核销");
            if (ticket.get("isRefund").getAsBoolean() || ticket.get("isExpire").getAsBoolean()) {
                throw new MallServer.Fail("000001", "该票不可核销");
            }
            String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
            ticket.addProperty("isUsed", true);
            ticket.addProperty("qrCodeStatus", "已使用");
            ticket.addProperty("timestamp", now);
            JsonObject done = new JsonObject();
            done.addProperty("isWriteOff", true);
            done.addProperty("writeOffTimestamp", now);
            return done;
        });
        // The e-ticket's QR picture: the code as the home scanner reads an event ticket.
        s.route("GET", "api/ticket/qrcode/{code}", r -> {
            String text = "{\"uuid\":\"" + ticket(tickets, r.get("code")).get("writeOffCode").getAsString() + "\",\"c\":\"6\"}";
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) image.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new MallServer.Raw(200, png.toByteArray()).header("Content-Type", "image/png");
        });
    }

    private static boolean inCity(JsonObject ev, String city) {
        return city.isEmpty() || city.equals("全国") || ev.get("city").getAsString().equals(city);
    }

    private static JsonObject event(JsonArray events, String id) throws MallServer.Fail {
        for (JsonElement e : events) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new MallServer.Fail("000001", "活动不存在");
    }

    /** An order for an event and its chosen specs (the second only where the event has a second list). */
    private static JsonObject draft(JsonObject ev, JsonObject user, String one, String two) throws MallServer.Fail {
        JsonObject specOne = spec(ev, "itemOneList", one);
        JsonArray twos = ev.getAsJsonArray("itemTwoList");
        JsonObject specTwo = twos == null || twos.size() == 0 ? null : spec(ev, "itemTwoList", two);
        BigDecimal price = new BigDecimal(specOne.get("price").getAsString());
        if (specTwo != null) price = price.add(new BigDecimal(specTwo.get("price").getAsString()));
        JsonObject order = new JsonObject();
        for (String k : new String[]{"id", "title", "city", "address", "cover", "timestamp", "merchantId"}) order.add(k, ev.get(k));
        order.add("conditionList", ev.get("conditionList"));
        order.add("itemOneTitle", ev.get("itemOneTitle"));
        order.add("itemTwoTitle", ev.get("itemTwoTitle"));
        order.addProperty("itemOneValue", specOne.get("title").getAsString());
        order.addProperty("itemTwoValue", specTwo == null ? "" : specTwo.get("title").getAsString());
        order.addProperty("specOneId", one);
        order.addProperty("specTwoId", specTwo == null ? "" : two);
        order.addProperty("price", price.toPlainString());
        order.addProperty("realPrice", price.toPlainString());
        order.addProperty("isRequirePay", price.signum() > 0);
        order.addProperty("peopleName", user.get("userName").getAsString());
        order.addProperty("peopleMobile", user.get("mobile").getAsString());
        order.addProperty("peopleIdCard", "");
        order.addProperty("status", 0);
        return order;
    }

    private static JsonObject spec(JsonObject ev, String list, String id) throws MallServer.Fail {
        for (JsonElement e : ev.getAsJsonArray(list)) {
            JsonObject item = e.getAsJsonObject();
            if (item.get("id").getAsString().equals(id)) {
                if (!item.get("isEnable").getAsBoolean()) throw new MallServer.Fail("000001", "该规格不可选");
                return item;
            }
        }
        throw new MallServer.Fail("000001", "请选择规格");
    }

    /** Marks a sign-up as paid and issues its e-ticket (written off later by its code). */
    private static void settle(JsonObject apply, JsonArray tickets, String base) {
        JsonObject ticket = new JsonObject();
        for (String k : new String[]{"title", "address", "city", "cover", "itemOneValue", "itemTwoValue", "peopleName",
                "peopleMobile", "peopleIdCard", "price", "timestamp", "owner", "itemOneTitle", "itemTwoTitle", "merchantId"}) {
            ticket.add(k, apply.get(k));
        }
        ticket.addProperty("writeOffCode", "E" + apply.get("applyId").getAsString());
        ticket.addProperty("qrCodeStatus", "未使用");
        ticket.addProperty("qrCodeTimestamp", apply.get("timestamp").getAsString());
        ticket.addProperty("qrCodeUrl", base + "api/ticket/qrcode/" + ticket.get("writeOffCode").getAsString());
        ticket.addProperty("isUsed", false);
        ticket.addProperty("isRefund", false);
        ticket.addProperty("isExpire", false);
        tickets.add(ticket);
        apply.addProperty("status", 1);
        apply.add("eticket", ticket);
    }

    private static JsonObject ticket(JsonArray tickets, String code) throws MallServer.Fail {
        for (JsonElement e : tickets) {
            if (e.getAsJsonObject().get("writeOffCode").getAsString().equals(code)) return e.getAsJsonObject();
        }
        throw new MallServer.Fail("000001", "无效的核销码");
    }
}
