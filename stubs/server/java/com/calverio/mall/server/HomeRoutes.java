package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/** Start and home feed endpoints: splash covers, the home index, its tabs and the pop-up queue. */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(MallServer s) {
        Store st = s.store;
        // Pop-ups already delivered to a customer: each one is shown once.
        Set<String> shown = new HashSet<>();

        s.route("GET", "api/app/screen/push", r -> st.section("screens"));
        // The newest version is announced only to a client whose client-version is older.
        s.route("GET", "api/app/version/inspect", r -> {
            JsonElement version = st.section("version");
            return version.isJsonObject() && older(r.header("client-version"),
                    version.getAsJsonObject().get("versionName").getAsString()) ? version : JsonNull.INSTANCE;
        });
        s.route("GET", "api/portal/v2/beta1/index", r -> {
            JsonObject index = new JsonObject();
            index.addProperty("marketLocation", st.seed.get("marketLocation").getAsString());
            index.add("bannerModule", module("", ofCity(st, st.section("banners"), "targetId", r.get("city"))));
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
            // Each good is a holder opening its page (type 1, targetId), as the home's other entries name theirs.
            JsonArray holders = new JsonArray();
            for (JsonElement e : ofCity(st, st.section("goods"), "id", r.get("city"))) {
                JsonObject holder = e.getAsJsonObject().deepCopy();
                holder.addProperty("type", 1);
                holder.add("targetId", holder.get("id"));
                holders.add(holder);
            }
            hot.add("holder", holders);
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
        s.route("GET", "api/portal/frequently/store/list", r -> BrowseRoutes.shops(st, r.get("city")));
        s.route("GET", "api/window/popup/app/home/notify", r -> {
            JsonElement dialog = st.section("systemDialog");
            if (!dialog.isJsonObject()) return JsonNull.INSTANCE;
            return shown.add(r.customerId() + "/" + dialog.getAsJsonObject().get("id").getAsString())
                    ? dialog : JsonNull.INSTANCE;
        });
        s.route("GET", "api/window/popup/app/home/event", r -> once(shown, r, st.section("welfareDialogs"), "eventId"));
        s.route("GET", "api/window/popup/app/home/event/winner", r -> once(shown, r, WinnerRoutes.won(s, r, st.section("winnerDialogs")), "winnerId"));
        s.route("GET", "api/window/popup/app/home/idle/notify", r -> {
            // A notice naming a mobile (a second-hand good's seller, IdleRoutes) is only that user's.
            JsonObject me = s.users.users.get(r.customerId());
            JsonArray mine = new JsonArray();
            for (JsonElement e : st.section("userNotifyDialogs").getAsJsonArray()) {
                String to = IdleRoutes.str(e.getAsJsonObject(), "mobile");
                if (to.isEmpty() || me != null && to.equals(IdleRoutes.str(me, "mobile"))) mine.add(e);
            }
            return once(shown, r, mine, "id");
        });
        // The lives now running of the shops this customer follows, each told once.
        s.route("GET", "api/window/popup/favourite/merchant/live/notify", r -> {
            JsonArray followed = new JsonArray();
            for (JsonElement e : s.live.items(false)) {
                JsonObject live = e.getAsJsonObject();
                if (!st.follows.getOrDefault(r.customerId(), new HashSet<>()).contains(live.get("merchantId").getAsString())) continue;
                live.add("people", live.get("heat"));
                followed.add(live);
            }
            return once(shown, r, followed, "sessionId");
        });
    }

    private static JsonObject module(String title, JsonElement holders) {
        JsonObject m = new JsonObject();
        m.addProperty("template", 1);
        m.addProperty("title", title);
        m.add("holder", holders);
        return m;
    }

    /** The entries (goods, or banners naming a good by goodKey) whose good a shop of the city (if any) sells; others stay. */
    private static JsonArray ofCity(Store st, JsonElement list, String goodKey, String city) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject good = ShopRoutes.good(st, e.getAsJsonObject().get(goodKey).getAsString());
            JsonObject shop = good == null ? null : ShopRoutes.shop(st, good.get("merchantId").getAsString());
            if (good == null || city.isEmpty() || shop != null && BrowseRoutes.inCity(shop, city)) out.add(e);
        }
        return out;
    }

    /** Whether version a (dotted numbers, missing parts 0) comes before version b. */
    private static boolean older(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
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
