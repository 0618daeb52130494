package com.belmera.kumababy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.belmera.kumababy.server.Route.err;
import static com.belmera.kumababy.server.Route.json;
import static com.belmera.kumababy.server.Route.ok;

/** Leave requests ("leaves"): a parent's own or one for a child by the teacher; listed newest first. */
public class LeaveRoutes {
    private static final String[] TYPE_NAMES = {"", "病假", "事假", "其他"};

    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/askforleave/add", (r, s) -> add(r, s, r.user));
        routes.put("/ibaby-api/askforleave/add/byuser", (r, s) -> add(r, s, s.user(r.param("userId", ""))));
        routes.put("/ibaby-api/askforleave/list/own", (r, s) -> list(r, s, "userId", r.user.get("userId").getAsString()));
        routes.put("/ibaby-api/askforleave/list", (r, s) -> list(r, s, "classId", r.user.get("classId").getAsString()));
    }

    private static Object add(Req r, Store s, JsonObject child) {
        if (child == null || !child.has("classId")) return err(1, "请假人不存在");
        int type = r.intParam("leaveType", 3);
        s.arr("leaves").add(json("askforleaveId", s.nextId(), "userId", child.get("userId"), "classId", child.get("classId"),
                "leaveType", type, "leaveTypeName", TYPE_NAMES[type], "startDate", r.param("startDate"),
                "endDate", r.param("endDate"), "duration", r.param("duration"), "reason", r.param("reason")));
        return ok();
    }

    /** The records whose field equals value, newest first, each with its child as user. */
    private static Object list(Req r, Store s, String field, String value) {
        JsonArray all = new JsonArray();
        JsonArray leaves = s.arr("leaves");
        for (int i = leaves.size() - 1; i >= 0; i--) {
            JsonObject leave = leaves.get(i).getAsJsonObject().deepCopy();
            if (!leave.get(field).getAsString().equals(value)) continue;
            JsonObject u = s.user(leave.get("userId").getAsString());
            leave.add("user", json("userId", u.get("userId"), "babyName", u.get("babyName"), "headPhoto", u.get("headPhoto")));
            all.add(leave);
        }
        return ok("askforleaveList", Store.page(all, r));
    }
}
