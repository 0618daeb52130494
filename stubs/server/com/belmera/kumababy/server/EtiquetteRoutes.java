package com.belmera.kumababy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.belmera.kumababy.server.Route.err;
import static com.belmera.kumababy.server.Route.ok;

/** Child etiquette (categories, articles with or without video) and child knowledge, lists paged 10 by pageNo. */
public class EtiquetteRoutes {
    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/etiquette/category/list", (r, s) -> ok("categoryList", s.obj("etiquette").get("categories")));
        routes.put("/ibaby-api/etiquette/content/list", (r, s) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.obj("etiquette").getAsJsonArray("contents")) {
                if (e.getAsJsonObject().get("categoryId").getAsString().equals(r.param("categoryId", ""))) {
                    list.add(listItem(e.getAsJsonObject()));
                }
            }
            return ok("contentList", page(list, r));
        });
        routes.put("/ibaby-api/etiquette/content/detail", (r, s) -> {
            for (JsonElement e : s.obj("etiquette").getAsJsonArray("contents")) {
                if (e.getAsJsonObject().get("etiquetteId").getAsString().equals(r.param("etiquetteId", ""))) {
                    return ok("etiquette", e);
                }
            }
            return err(1, "文章不存在");
        });
        routes.put("/ibaby-api/knowledge/content/list", (r, s) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.arr("knowledge")) {
                list.add(listItem(e.getAsJsonObject()));
            }
            return ok("contentList", page(list, r));
        });
        routes.put("/ibaby-api/knowledge/content/detail", (r, s) -> {
            JsonObject k = s.find("knowledge", "knowledgeId", r.param("knowledgeId", ""));
            return k == null ? err(1, "文章不存在") : ok("knowledge", k);
        });
    }

    /** An article as lists show it: no content, hasVideo when it has a videoUrl. */
    private static JsonObject listItem(JsonObject article) {
        JsonObject item = article.deepCopy();
        item.remove("content");
        item.addProperty("hasVideo", item.has("videoUrl") && !item.get("videoUrl").getAsString().isEmpty());
        return item;
    }

    private static JsonArray page(JsonArray all, Req r) {
        r.params.putIfAbsent("pageSize", "10");
        return Store.page(all, r);
    }
}
