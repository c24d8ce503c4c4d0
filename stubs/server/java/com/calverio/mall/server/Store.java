package com.calverio.mall.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The backend stand-in's in-memory state, seeded from the plain data file seed.json (on the class path, from
 * stubs/server/data). Every request runs under this object's lock.
 */
public class Store {
    /** The seed data as loaded; endpoints copy from it and keep their changes in the maps below. */
    public final JsonObject seed;
    /** The merchants each customer follows (by customer id), shared by every area that shows a follow. */
    public final Map<String, java.util.Set<String>> follows = new LinkedHashMap<>();
    /** The people (authors, anchors) each customer follows, by customer id. */
    public final Map<String, java.util.Set<String>> followedPeople = new LinkedHashMap<>();
    /** Uploaded files by name (multipart parts). */
    public final Map<String, byte[]> files = new LinkedHashMap<>();

    Store(JsonObject seed) {
        this.seed = seed;
    }

    public static Store seeded() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed.json is not on the class path");
            return new Store(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    /** A copy of a seed section, so that changes stay in the caller's own state. */
    public JsonElement section(String name) {
        JsonElement e = seed.get(name);
        return e == null ? new JsonArray() : e.deepCopy();
    }

    /** One page of a JSON array (index counts from 1), as the app pages its lists. */
    public static JsonArray page(JsonArray all, int index, int size) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (index - 1) * size);
        for (int i = from; i < all.size() && i < from + size; i++) out.add(all.get(i));
        return out;
    }
}
