package com.belmera.kumababy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.belmera.kumababy.server.Route.err;
import static com.belmera.kumababy.server.Route.json;
import static com.belmera.kumababy.server.Route.ok;

/** Recipes ("cookbooks"): kept per class and date; listed, added and deleted. */
public class CookbookRoutes {
    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/cookbook/list", (r, s) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.arr("cookbooks")) {
                JsonObject c = e.getAsJsonObject();
                if (ofClass(r, c) && c.get("date").getAsString().equals(r.param("date", ""))) list.add(c);
            }
            return ok("cookbookList", list);
        });
        routes.put("/ibaby-api/cookbook/add", (r, s) -> {
            if (r.param("date", "").isEmpty()) return err(1, "缺少日期");
            s.arr("cookbooks").add(json("cookbookId", s.nextId(), "classId", r.user.get("classId"), "date", r.param("date"),
                    "foodName", r.param("foodName", ""), "description", r.param("description", ""), "imgPath", r.param("imgPath", "")));
            return ok();
        });
        routes.put("/ibaby-api/cookbook/del/byid", (r, s) -> {
            JsonObject c = s.find("cookbooks", "cookbookId", r.param("cookbookId", ""));
            if (c == null || !ofClass(r, c)) return err(1, "食谱不存在");
            s.arr("cookbooks").remove(c);
            return ok();
        });
    }

    /** Whether the record belongs to the calling user's class. */
    static boolean ofClass(Req r, JsonObject record) {
        return r.user != null && record.get("classId").equals(r.user.get("classId"));
    }
}
