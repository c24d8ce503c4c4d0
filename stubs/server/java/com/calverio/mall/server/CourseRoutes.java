package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * Course videos: the albums a user bought (seed albums' buyerMobiles), an album's videos, and a play grant for a
 * video.
 */
final class CourseRoutes {
    private CourseRoutes() {
    }

    static void register(MallServer s) {
        Store st = s.store;
        s.route("GET", "api/virtual/album/list", r -> {
            JsonObject user = s.users.user(r);
            JsonArray list = new JsonArray();
            for (JsonElement e : st.section("albums").getAsJsonArray()) {
                JsonObject album = e.getAsJsonObject();
                // Only the albums this user bought.
                if (!album.has("buyerMobiles") || !album.getAsJsonArray("buyerMobiles").contains(user.get("mobile"))) continue;
                album.remove("buyerMobiles");
                album.remove("videoList");
                list.add(album);
            }
            // The app pages these from index 0.
            return Store.page(list, r.getInt("index", 0) + 1, 10);
        });
        s.route("GET", "api/virtual/album/detail", r -> {
            s.users.user(r);
            JsonObject album = find(st.section("albums").getAsJsonArray(), r.get("albumId"));
            if (album == null) throw new MallServer.Fail("000001", "课程不存在");
            return album;
        });
        s.route("GET", "api/virtual/play/{videoId}", r -> {
            s.users.user(r);
            for (JsonElement e : st.section("albums").getAsJsonArray()) {
                JsonObject video = find(e.getAsJsonObject().getAsJsonArray("videoList"), r.get("videoId"));
                if (video != null) {
                    JsonObject play = new JsonObject();
                    play.addProperty("vid", video.get("id").getAsString());
                    play.addProperty("coverUrl", video.get("coverUrl").getAsString());
                    play.addProperty("playAuth", UUID.randomUUID().toString());
                    return play;
                }
            }
            throw new MallServer.Fail("000001", "视频不存在");
        });
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        return null;
    }
}
