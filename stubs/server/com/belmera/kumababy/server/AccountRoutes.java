package com.belmera.kumababy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import static com.belmera.kumababy.server.Route.err;
import static com.belmera.kumababy.server.Route.json;
import static com.belmera.kumababy.server.Route.ok;

/** Login, user details and group names. */
public class AccountRoutes {
    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/user/password/login", (Route.Open) AccountRoutes::login);
        routes.put("/ibaby-api/user/detail/byuser", (r, s) -> {
            JsonObject u = s.user(r.param("userId", ""));
            return u == null ? err(1, "用户不存在") : ok("user", user(s, u));
        });
        routes.put("/ibaby-api/rongcloudim/group/getname", (r, s) -> {
            JsonObject g = s.find("groups", "groupId", r.param("groupId", ""));
            return g == null ? err(1, "群组不存在") : ok("groupName", g.get("groupName"), "groupHead", g.get("groupHead"));
        });
    }

    private static Object login(Req r, Store s) {
        JsonObject u = s.userByLogin(r.param("loginName", ""));
        if (u == null || !u.get("password").getAsString().equals(r.param("password"))) {
            return err(1, "用户名或密码错误");
        }
        String id = u.get("userId").getAsString();
        boolean hasCamera = u.has("classId") && s.find("cameras", "classId", u.get("classId").getAsString()) != null;
        return ok("token", s.newToken(id), "ycToken", "rong-" + id, "hasCamera", hasCamera, "user", user(s, u));
    }

    /** A user as the app reads it (LoginInfo.UserInfoBean): the record without password, classId and
     *  schoolId, with babyClass {classId, className} and babySchool {schoolId, schoolName}. */
    public static JsonObject user(Store s, JsonObject record) {
        JsonObject u = record.deepCopy();
        u.remove("password");
        JsonElement classId = u.remove("classId"), schoolId = u.remove("schoolId");
        JsonObject c = classId == null ? null : s.find("classes", "classId", classId.getAsString());
        JsonObject school = schoolId == null ? null : s.find("schools", "schoolId", schoolId.getAsString());
        u.add("babyClass", c == null ? null : json("classId", c.get("classId"), "className", c.get("className")));
        u.add("babySchool", school == null ? null : json("schoolId", school.get("schoolId"), "schoolName", school.get("schoolName")));
        return u;
    }
}
