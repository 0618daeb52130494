package com.belmera.kumababy.server;

import java.util.Map;

import static com.belmera.kumababy.server.Route.err;
import static com.belmera.kumababy.server.Route.json;
import static com.belmera.kumababy.server.Route.ok;

/** The settings screens: version check, password change, feedback. */
public class SettingRoutes {
    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/system/version/get", (r, s) -> ok("version", s.obj("version")));
        routes.put("/ibaby-api/user/password/update", (r, s) -> {
            if (r.user == null) return err(1, "请先登录");
            if (!r.user.get("password").getAsString().equals(r.param("oldPassword"))) return err(1, "原密码错误");
            r.user.addProperty("password", r.param("newPassword"));
            return ok();
        });
        routes.put("/ibaby-api/system/feedback/add", (r, s) -> {
            if (r.user == null) return err(1, "请先登录");
            s.arr("feedbacks").add(json("userId", r.user.get("userId"), "content", r.param("content", "")));
            return ok();
        });
    }
}
