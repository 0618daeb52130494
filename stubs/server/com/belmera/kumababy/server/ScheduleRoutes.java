package com.belmera.kumababy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.belmera.kumababy.server.Route.err;
import static com.belmera.kumababy.server.Route.json;
import static com.belmera.kumababy.server.Route.ok;

/** Timetables ("schedules", per class and date) and the weekly activities ("everyweek"). */
public class ScheduleRoutes {
    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/classschedule/list", (r, s) -> {
            List<JsonObject> day = day(r, s);
            day.sort(Comparator.comparingInt(o -> o.get("lessonIndex").getAsInt()));
            JsonArray am = new JsonArray(), pm = new JsonArray();
            for (JsonObject o : day) {
                (o.get("timeType").getAsInt() == 1 ? am : pm).add(o);
            }
            return ok("amList", am, "pmList", pm);
        });
        routes.put("/ibaby-api/classschedule/add", (r, s) -> {
            if (r.param("date", "").isEmpty()) return err(1, "缺少日期");
            JsonArray all = s.arr("schedules");
            for (JsonObject o : day(r, s)) {
                all.remove(o);
            }
            for (int i = 0; r.param("schedules[" + i + "].lessonName") != null; i++) {
                String p = "schedules[" + i + "].";
                all.add(json("classScheduleId", s.nextId(), "classId", r.user.get("classId"), "date", r.param("date"),
                        "timeType", r.intParam(p + "timeType", 1), "lessonIndex", r.intParam(p + "lessonIndex", 1),
                        "lessonName", r.param(p + "lessonName")));
            }
            return ok();
        });
        routes.put("/baby/everyweek/baby-everyweek!listApp.action", (r, s) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.arr("everyweek")) {
                if (e.getAsJsonObject().get("everyweekTypeId").getAsString().equals(r.param("everyweekTypeId", "1"))) list.add(e);
            }
            return json("state", "SUCCESS", "fileUrl", Store.FILE_HOST, "dataMap", json("state", "SUCCESS", "data", Store.page(list, r)));
        });
    }

    /** The calling class's lessons of the requested date. */
    private static List<JsonObject> day(Req r, Store s) {
        List<JsonObject> day = new ArrayList<>();
        for (JsonElement e : s.arr("schedules")) {
            JsonObject o = e.getAsJsonObject();
            if (CookbookRoutes.ofClass(r, o) && o.get("date").getAsString().equals(r.param("date", ""))) day.add(o);
        }
        return day;
    }
}
