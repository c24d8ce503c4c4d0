package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Marketing prizes: the winners of seed section "winnerDialogs" (each names its winner's mobile) see their
 * prize in the home pop-up queue and send the address it goes to, once.
 */
public final class WinnerRoutes {
    /** Prize addresses by winnerId: name, mobile, receiveAddress. */
    public final Map<String, JsonObject> addresses = new HashMap<>();

    static WinnerRoutes register(MallServer s) {
        WinnerRoutes w = new WinnerRoutes();
        s.route("GET", "api/customer/msg/query/marketing/event/winner", r -> {
            JsonObject write = new JsonObject();
            write.addProperty("isWrite", w.addresses.containsKey(prize(s, r).get("winnerId").getAsString()));
            return write;
        });
        s.route("POST", "api/window/popup/winner/address/register", r -> {
            String id = prize(s, r).get("winnerId").getAsString();
            if (w.addresses.containsKey(id)) throw new MallServer.Fail("500002", "您已经领取过了");
            if (r.get("name").isEmpty() || r.get("mobile").isEmpty() || r.get("receiveAddress").isEmpty()) {
                throw new MallServer.Fail("500003", "请选择地址后提交！");
            }
            JsonObject address = new JsonObject();
            for (String k : new String[]{"name", "mobile", "receiveAddress"}) address.addProperty(k, r.get(k));
            w.addresses.put(id, address);
            return null;
        });
        return w;
    }

    /** The prizes of a list won by the request's customer (none when nobody is logged in). */
    static JsonArray won(MallServer s, MallServer.Req r, JsonElement prizes) {
        JsonObject user = s.users.users.get(r.customerId());
        JsonArray out = new JsonArray();
        for (JsonElement e : prizes.getAsJsonArray()) {
            if (user != null && user.get("mobile").equals(e.getAsJsonObject().get("winnerMobile"))) out.add(e);
        }
        return out;
    }

    /** The logged-in customer's prize named by winnerId, or the business error when it is not theirs. */
    private static JsonObject prize(MallServer s, MallServer.Req r) throws MallServer.Fail {
        s.users.user(r);
        for (JsonElement e : won(s, r, s.store.section("winnerDialogs"))) {
            if (e.getAsJsonObject().get("winnerId").getAsString().equals(r.get("winnerId"))) return e.getAsJsonObject();
        }
        throw new MallServer.Fail("500001", "中奖信息不存在");
    }
}
