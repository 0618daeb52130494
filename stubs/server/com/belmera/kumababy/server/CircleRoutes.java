package com.belmera.kumababy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import static com.belmera.kumababy.server.Route.err;
import static com.belmera.kumababy.server.Route.json;
import static com.belmera.kumababy.server.Route.ok;

/** The class circle: posts newest first ("circles": userId, content, editDate, photoPaths, likes as
 *  user ids, comments with userId/replyUserId), paged; likes per user; comments; new posts. */
public class CircleRoutes {
    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/circles/list", (r, s) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : Store.page(s.arr("circles"), r)) {
                JsonObject c = e.getAsJsonObject();
                JsonArray comments = new JsonArray();
                for (JsonElement ce : c.getAsJsonArray("comments")) {
                    JsonObject m = ce.getAsJsonObject();
                    comments.add(json("circlesId", c.get("circlesId"), "content", m.get("content"),
                            "isMine", m.get("userId").equals(r.user.get("userId")) ? 1 : 0,
                            "user", person(s, m.get("userId")), "replyUser", m.has("replyUserId") ? person(s, m.get("replyUserId")) : null));
                }
                list.add(json("circlesId", c.get("circlesId"), "content", c.get("content"), "editDate", c.get("editDate"),
                        "photoPaths", c.get("photoPaths"), "likeCount", c.getAsJsonArray("likes").size(),
                        "liked", c.getAsJsonArray("likes").contains(r.user.get("userId")) ? 1 : 0,
                        "commentCount", comments.size(), "commentList", comments, "user", person(s, c.get("userId"))));
            }
            return ok("circlesList", list);
        });
        routes.put("/api/circles/like", (r, s) -> {
            JsonObject c = s.find("circles", "circlesId", r.param("circlesId", ""));
            if (c == null) return err(1, "动态不存在");
            if (!c.getAsJsonArray("likes").contains(r.user.get("userId"))) c.getAsJsonArray("likes").add(r.user.get("userId"));
            return ok();
        });
        routes.put("/api/circles/unlike", (r, s) -> {
            JsonObject c = s.find("circles", "circlesId", r.param("circlesId", ""));
            if (c == null) return err(1, "动态不存在");
            c.getAsJsonArray("likes").remove(r.user.get("userId"));
            return ok();
        });
        routes.put("/ibaby-api/circles/comment/add", (r, s) -> {
            JsonObject c = s.find("circles", "circlesId", r.param("circlesId", ""));
            if (c == null) return err(1, "动态不存在");
            JsonObject comment = json("commentId", s.nextId(), "userId", r.user.get("userId"), "content", r.param("content"));
            if (!r.param("replyUserId", "").isEmpty()) comment.addProperty("replyUserId", r.param("replyUserId"));
            c.getAsJsonArray("comments").add(comment);
            return ok();
        });
        routes.put("/ibaby-api/circles/add", (r, s) -> {
            JsonArray photos = new JsonArray();
            Arrays.stream(r.param("photoPath", "").split("\\|")).filter(p -> !p.isEmpty()).forEach(photos::add);
            JsonObject c = json("circlesId", s.nextId(), "userId", r.user.get("userId"), "content", r.param("content", ""),
                    "editDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "photoPaths", photos,
                    "likes", new JsonArray(), "comments", new JsonArray());
            JsonArray circles = s.arr("circles");
            JsonArray newest = new JsonArray();
            newest.add(c);
            newest.addAll(circles);
            s.db.add("circles", newest);
            return ok();
        });
    }

    /** A poster or commenter as the app reads it (UserListBean): id, name and head. */
    private static JsonObject person(Store s, JsonElement userId) {
        JsonObject u = s.user(userId.getAsString());
        return json("userId", userId.getAsString(), "name", u.get("name"), "headPhoto", u.get("headPhoto"));
    }
}
