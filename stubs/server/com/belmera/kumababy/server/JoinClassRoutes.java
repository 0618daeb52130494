package com.belmera.kumababy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.belmera.kumababy.server.Route.json;

/** The legacy /baby/... calls of the join flow (school search, a school's classes, saving the class); replies carry "state". */
public class JoinClassRoutes {
    public static void register(Map<String, Route> routes) {
        routes.put("/baby/classes/baby-nursery-school!listSchoolApp.action", (r, s) -> {
            JsonArray schools = new JsonArray();
            for (JsonElement e : s.arr("schools")) {
                JsonObject school = e.getAsJsonObject();
                if (school.get("schoolName").getAsString().contains(r.param("schoolName", ""))) {
                    schools.add(json("schoolId", school.get("schoolId"), "schoolName", school.get("schoolName")));
                }
            }
            return json("state", "SUCCESS", "schools", schools);
        });
        routes.put("/baby/classes/baby-nursery-school!listClassApp.action", (r, s) -> {
            JsonArray classes = new JsonArray();
            for (JsonElement e : s.arr("classes")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("schoolId").getAsString().equals(r.param("schoolId", ""))) {
                    classes.add(json("classId", c.get("classId"), "className", c.get("className")));
                }
            }
            return json("state", "SUCCESS", "classs", classes);
        });
        routes.put("/baby/account/user!saveUserClassApp.action", (r, s) -> {
            JsonObject u = s.user(r.param("userId", ""));
            JsonObject c = s.find("classes", "classId", r.param("classId", ""));
            if (u == null || c == null) return json("state", "FAIL");
            u.add("classId", c.get("classId"));
            u.add("schoolId", c.get("schoolId"));
            return json("state", "SUCCESS");
        });
    }
}
