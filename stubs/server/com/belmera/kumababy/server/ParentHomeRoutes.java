package com.belmera.kumababy.server;

import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

import static com.belmera.kumababy.server.Route.err;
import static com.belmera.kumababy.server.Route.ok;

/** The parent's "mine" tab: school and class intro pages, head photo change. */
public class ParentHomeRoutes {
    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/school/introurl", (r, s) -> r.user.has("schoolId")
                ? ok("url", Store.FILE_HOST + "/school/intro.html?schoolId=" + r.user.get("schoolId").getAsString())
                : err(1, "暂无园所信息"));
        routes.put("/ibaby-api/school/class/introurl", (r, s) -> r.user.has("classId")
                ? ok("url", Store.FILE_HOST + "/school/class/intro.html?classId=" + r.user.get("classId").getAsString())
                : err(1, "暂无班级信息"));
        routes.put("/school/intro.html", (Route.Open) (r, s) -> {
            JsonObject school = s.find("schools", "schoolId", r.param("schoolId", ""));
            return school == null ? new MockResponse().setResponseCode(404)
                    : page(school.get("schoolName").getAsString(), "欢迎来到" + school.get("schoolName").getAsString() + "。");
        });
        routes.put("/school/class/intro.html", (Route.Open) (r, s) -> {
            JsonObject c = s.find("classes", "classId", r.param("classId", ""));
            return c == null ? new MockResponse().setResponseCode(404)
                    : page(c.get("className").getAsString(), c.get("className").getAsString() + "的小朋友们每天快乐成长。");
        });
        routes.put("/ibaby-api/user/headphoto/update", (r, s) -> {
            String url = r.param("headPhoto", "");
            if (url.isEmpty()) return err(1, "头像地址为空");
            r.user.addProperty("headPhoto", url);
            return ok();
        });
    }

    private static MockResponse page(String title, String text) {
        return new MockResponse().addHeader("Content-Type", "text/html;charset=utf-8")
                .setBody("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                        + "</h1><p>" + text + "</p></body></html>");
    }
}
