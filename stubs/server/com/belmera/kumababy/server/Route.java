package com.belmera.kumababy.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** One endpoint of the backend stand-in: returns a JsonElement/Map/String body or a MockResponse. */
public interface Route {
    Gson GSON = new Gson();

    Object handle(Req r, Store s) throws Exception;

    /** A route that skips the userId/token check (login and the like). */
    interface Open extends Route {
    }

    /** A JSON object from key/value pairs; values that are not JsonElements go through Gson. */
    static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    /** An /ibaby-api reply: {"messageheader":{"errcode":0,"errmsg":""}, key: value, ...}. */
    static JsonObject ok(Object... kv) {
        JsonObject o = err(0, "");
        json(kv).entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    static JsonObject err(int code, String msg) {
        return json("messageheader", json("errcode", code, "errmsg", msg));
    }
}
