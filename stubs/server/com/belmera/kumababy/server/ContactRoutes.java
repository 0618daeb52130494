package com.belmera.kumababy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.belmera.kumababy.server.Route.err;
import static com.belmera.kumababy.server.Route.json;
import static com.belmera.kumababy.server.Route.ok;

/** The address book: the other members of the user's class with their "contacts" extras
 *  (relationship, remark), the user's groups, and saving a remark. */
public class ContactRoutes {
    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/rongcloudim/contact/list", (r, s) -> {
            String me = r.user.get("userId").getAsString();
            JsonArray users = new JsonArray(), groups = new JsonArray();
            for (JsonElement e : s.arr("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!u.get("userId").getAsString().equals(me) && r.user.get("classId").equals(u.get("classId"))) {
                    JsonObject extra = s.obj("contacts").getAsJsonObject(u.get("userId").getAsString());
                    users.add(json("userId", u.get("userId"), "loginName", u.get("loginName"), "name", u.get("name"),
                            "headPhoto", u.get("headPhoto"), "babyName", u.get("babyName"),
                            "relationship", extra == null ? null : extra.get("relationship"),
                            "userDesc", extra == null ? null : extra.get("userDesc")));
                }
            }
            for (JsonElement e : s.arr("groups")) {
                JsonObject g = e.getAsJsonObject();
                if (g.getAsJsonArray("members").contains(r.user.get("userId"))) {
                    groups.add(json("groupId", g.get("groupId"), "groupName", g.get("groupName"), "groupHead", g.get("groupHead")));
                }
            }
            return ok("userList", users, "groupList", groups);
        });
        routes.put("/ibaby-api/user/desc/update", (r, s) -> {
            String userId = r.param("userId", "");
            if (s.user(userId) == null) return err(1, "用户不存在");
            if (!s.obj("contacts").has(userId)) s.obj("contacts").add(userId, new JsonObject());
            s.obj("contacts").getAsJsonObject(userId).addProperty("userDesc", r.param("userDesc"));
            return ok();
        });
    }
}
