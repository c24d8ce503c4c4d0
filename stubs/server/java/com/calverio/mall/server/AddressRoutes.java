package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/** Delivery addresses: each customer's list, the one they selected, add / edit / delete. */
public final class AddressRoutes {
    /** Addresses by customer id; each is the JSON the app's AddressEntity parses. */
    private final Map<String, JsonArray> lists = new HashMap<>();
    private int nextId = 1;

    static AddressRoutes register(MallServer s) {
        AddressRoutes a = new AddressRoutes();
        s.route("GET", "api/address/v2/all", r -> a.list(s.users.user(r)));
        s.route("GET", "api/address/v2/get", r -> {
            JsonArray one = new JsonArray();
            one.add(a.find(s.users.user(r), r.get("addressId")));
            return one;
        });
        s.route("GET", "api/address/v2/get/selected", r -> {
            for (JsonElement e : a.list(s.users.user(r))) {
                if (e.getAsJsonObject().get("selected").getAsBoolean()) return e;
            }
            return null;
        });
        s.route("POST", "api/address/v2/add", r -> {
            JsonArray list = a.list(s.users.user(r));
            JsonObject addr = new JsonObject();
            addr.addProperty("addressId", "a" + a.nextId++);
            addr.addProperty("selected", list.size() == 0);
            list.add(fill(addr, r));
            return null;
        });
        s.route("POST", "api/address/v2/update", r -> fill(a.find(s.users.user(r), r.get("addressId")), r));
        s.route("POST", "api/address/v2/delete", r -> {
            JsonArray list = a.list(s.users.user(r));
            JsonObject gone = a.find(s.users.user(r), r.get("addressId"));
            list.remove(gone);
            // As when the first one is added, an address left is selected when the selected one goes.
            if (gone.get("selected").getAsBoolean() && list.size() > 0) list.get(0).getAsJsonObject().addProperty("selected", true);
            return null;
        });
        s.route("POST", "api/address/v2/set/selected", r -> {
            JsonObject chosen = a.find(s.users.user(r), r.get("addressId"));
            for (JsonElement e : a.list(s.users.user(r))) e.getAsJsonObject().addProperty("selected", e == chosen);
            return null;
        });
        s.route("POST", "api/address/v2/cancelDefault", r -> {
            a.find(s.users.user(r), r.get("addressId")).addProperty("selected", false);
            return null;
        });
        return a;
    }

    public JsonArray list(JsonObject user) {
        return lists.computeIfAbsent(user.get("id").getAsString(), k -> new JsonArray());
    }

    /** A customer's address by id, or the app's business error when it is not theirs. */
    public JsonObject find(JsonObject user, String id) throws MallServer.Fail {
        for (JsonElement e : list(user)) {
            if (e.getAsJsonObject().get("addressId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new MallServer.Fail("300001", "地址不存在");
    }

    private static JsonObject fill(JsonObject addr, MallServer.Req r) throws MallServer.Fail {
        if (r.get("name").isEmpty() || r.get("mobile").isEmpty() || r.get("area").isEmpty() || r.get("address").isEmpty()) {
            throw new MallServer.Fail("300002", "请填写完整的收货信息");
        }
        String[] area = r.get("area").split(",");
        addr.addProperty("consigneeName", r.get("name"));
        addr.addProperty("consigneeMobile", r.get("mobile"));
        addr.addProperty("consigneeArea", r.get("area"));
        addr.addProperty("consigneeAddress", r.get("address"));
        addr.addProperty("city", area[Math.min(1, area.length - 1)]);
        addr.addProperty("tag", r.get("tag"));
        addr.addProperty("update", true);
        return addr;
    }
}
