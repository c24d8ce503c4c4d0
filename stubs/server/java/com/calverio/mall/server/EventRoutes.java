package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Event tickets (J29): a merchant checks a ticket by its write-off code and writes it off, once. */
final class EventRoutes {
    private EventRoutes() {
    }

    static void register(MallServer s) {
        JsonArray tickets = s.store.section("tickets").getAsJsonArray();
        s.route("GET", "api/ticket/write/off/check", r -> {
            s.users.user(r);
            return ticket(tickets, r.get("writeOffCode"));
        });
        s.route("GET", "api/ticket/write/off/submit", r -> {
            s.users.user(r);
            JsonObject ticket = ticket(tickets, r.get("writeOffCode"));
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
    }

    private static JsonObject ticket(JsonArray tickets, String code) throws MallServer.Fail {
        for (JsonElement e : tickets) {
            if (e.getAsJsonObject().get("writeOffCode").getAsString().equals(code)) return e.getAsJsonObject();
        }
        throw new MallServer.Fail("000001", "无效的核销码");
    }
}
