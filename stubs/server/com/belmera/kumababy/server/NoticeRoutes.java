package com.belmera.kumababy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.belmera.kumababy.server.Route.json;
import static com.belmera.kumababy.server.Route.ok;

/** Notices of the user's class: sessions (one per notice type), a session's notices, all notices. */
public class NoticeRoutes {
    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/notice/session/list", (r, s) -> {
            JsonArray sessions = new JsonArray();
            for (JsonElement e : s.obj("notices").getAsJsonArray("sessions")) {
                JsonObject session = e.getAsJsonObject();
                if (!sameClass(r, session)) continue;
                List<JsonObject> list = notices(r, s, session.get("type").getAsString());
                JsonObject last = list.isEmpty() ? null : list.get(0);
                sessions.add(json("type", session.get("type"), "title", session.get("title"), "picurl", session.get("picurl"),
                        "content", last == null ? "" : last.get("noticeTitle").getAsString(),
                        "lasttime", last == null ? "" : last.get("editDate").getAsString()));
            }
            return ok("sessionList", sessions);
        });
        routes.put("/ibaby-api/notice/session/content/list", (r, s) -> ok("noticeList", page(notices(r, s, r.param("type", "")), r)));
        routes.put("/ibaby-api/notice/list", (r, s) -> ok("noticeList", page(notices(r, s, null), r)));
    }

    private static boolean sameClass(Req r, JsonObject o) {
        return r.user != null && r.user.get("classId").getAsString().equals(o.get("classId").getAsString());
    }

    /** The class's notices of one type (all types when null), newest first. */
    private static List<JsonObject> notices(Req r, Store s, String type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : s.obj("notices").getAsJsonArray("list")) {
            JsonObject n = e.getAsJsonObject();
            if (sameClass(r, n) && (type == null || type.equals(n.get("type").getAsString()))) list.add(n);
        }
        list.sort(Comparator.comparing((JsonObject n) -> n.get("editDate").getAsString()).reversed());
        return list;
    }

    private static JsonArray page(List<JsonObject> list, Req r) {
        JsonArray all = new JsonArray();
        for (JsonObject n : list) {
            all.add(json("noticeTitle", n.get("noticeTitle"), "noticeContent", n.get("noticeContent"), "editDate", n.get("editDate"),
                    "photoPaths", n.has("photoPaths") ? n.get("photoPaths") : new JsonArray()));
        }
        return Store.page(all, r);
    }
}
