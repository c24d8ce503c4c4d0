package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/** Start and home feed endpoints (J01, J03): splash covers, the home index, its tabs and the pop-up queue. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(MallServer s) {
        Store st = s.store;
        // Pop-ups already delivered to a customer: each one is shown once.
        Set<String> shown = new HashSet<>();

        s.route("GET", "api/app/screen/push", r -> st.section("screens"));
        s.route("GET", "api/app/version/inspect", r -> st.section("version"));
        s.route("GET", "api/portal/v2/beta1/index", r -> {
            JsonObject index = new JsonObject();
            index.addProperty("marketLocation", st.seed.get("marketLocation").getAsString());
            index.add("bannerModule", module("", st.section("banners")));
            index.add("categoryModule", module("", st.section("menus")));
            index.add("liveModule", module(st.seed.get("liveTitle").getAsString(), s.live.items(false)));
            index.add("reviewModule", module("", st.section("reviewTabs")));
            return index;
        });
        s.route("GET", "api/live/exist/being", r -> {
            JsonObject exist = new JsonObject();
            exist.addProperty("existLiveBeing", s.live.items(false).size() > 0);
            exist.addProperty("existLiveIcon", "");
            return exist;
        });
        s.route("GET", "api/portal/v2/module/recommend", r -> {
            JsonObject hot = new JsonObject();
            hot.addProperty("title", "Hot goods");
            hot.addProperty("template", 1);
            hot.add("holder", st.section("goods"));
            JsonArray list = new JsonArray();
            list.add(hot);
            return list;
        });
        s.route("GET", "api/review/list", r -> {
            JsonArray tab = new JsonArray();
            for (JsonElement e : st.section("reviews").getAsJsonArray()) {
                if (e.getAsJsonObject().get("tab").getAsString().equals(r.get("categoryId"))) tab.add(e);
            }
            return Store.page(tab, r.getInt("index", 0) + 1, 10);
        });
        s.route("GET", "api/portal/frequently/store/list", r -> st.section("shops"));
        s.route("GET", "api/window/popup/app/home/notify", r -> {
            JsonElement dialog = st.section("systemDialog");
            if (!dialog.isJsonObject()) return JsonNull.INSTANCE;
            return shown.add(r.customerId() + "/" + dialog.getAsJsonObject().get("id").getAsString())
                    ? dialog : JsonNull.INSTANCE;
        });
        s.route("GET", "api/window/popup/app/home/event", r -> once(shown, r, st.section("welfareDialogs"), "eventId"));
        s.route("GET", "api/window/popup/app/home/event/winner", r -> once(shown, r, WinnerRoutes.won(s, r, st.section("winnerDialogs")), "winnerId"));
        s.route("GET", "api/window/popup/app/home/idle/notify", r -> once(shown, r, st.section("userNotifyDialogs"), "id"));
        s.route("GET", "api/window/popup/favourite/merchant/live/notify", r -> new JsonArray());
    }

    private static JsonObject module(String title, JsonElement holders) {
        JsonObject m = new JsonObject();
        m.addProperty("template", 1);
        m.addProperty("title", title);
        m.add("holder", holders);
        return m;
    }

    /** The pop-ups of a list not yet delivered to this customer, marked as delivered. */
    private static JsonArray once(Set<String> shown, MallServer.Req r, JsonElement list, String idKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            if (shown.add(r.customerId() + "/" + idKey + "/" + e.getAsJsonObject().get(idKey).getAsString())) out.add(e);
        }
        return out;
    }
}
