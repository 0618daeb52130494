package com.belmera.kumababy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static com.belmera.kumababy.server.Route.err;
import static com.belmera.kumababy.server.Route.json;
import static com.belmera.kumababy.server.Route.ok;

/**
 * Attendance cards and sign-ins. Seed "signins": per child its card, photo and days as
 * [days before today, in time, out time or null]; dates are worked out from today on each call.
 */
public class SigninRoutes {
    private static final String[] WEEKS = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/signin/list", (r, s) -> {
            List<JsonObject> records = new ArrayList<>();
            JsonObject card = card(s, r.user.get("userId").getAsString());
            for (JsonElement d : card == null ? new JsonArray() : card.getAsJsonArray("days")) {
                String date = date(d.getAsJsonArray());
                JsonElement out = d.getAsJsonArray().get(2);
                if (!out.isJsonNull()) records.add(record(card, date, out.getAsString(), "1"));
                records.add(record(card, date, d.getAsJsonArray().get(1).getAsString(), "0"));
            }
            records.sort(Comparator.comparing((JsonObject o) -> o.get("inOutDate").getAsString()).reversed());
            return ok("signInList", Store.page(Route.GSON.toJsonTree(records).getAsJsonArray(), r));
        });
        routes.put("/ibaby-api/signin/user/day/detail", (r, s) -> {
            JsonObject u = s.user(r.param("userId", ""));
            if (u == null) return err(1, "用户不存在");
            String date = r.param("date", "");
            JsonObject card = card(s, u.get("userId").getAsString());
            JsonArray day = day(card, date);
            return ok("user", json("headPhoto", u.get("headPhoto"), "babyName", u.get("babyName")), "date", date,
                    "week", WEEKS[LocalDate.parse(date).getDayOfWeek().getValue() - 1],
                    "signIn", day == null ? null : sign(card, day.get(1)), "signOut", day == null ? null : sign(card, day.get(2)));
        });
        routes.put("/ibaby-api/signin/class/user/list", (r, s) -> {
            JsonArray signed = new JsonArray(), notSigned = new JsonArray();
            for (JsonElement e : s.arr("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("userType").getAsInt() != 1 || !r.user.get("classId").equals(u.get("classId"))) continue;
                JsonObject child = json("userId", u.get("userId"), "name", u.get("name"), "babyName", u.get("babyName"), "headPhoto", u.get("headPhoto"));
                (day(card(s, u.get("userId").getAsString()), r.param("date", "")) == null ? notSigned : signed).add(child);
            }
            return ok("signInCount", signed.size(), "notSignInCount", notSigned.size(), "signInUserList", signed, "notSignInUserList", notSigned);
        });
        routes.put("/ibaby-api/user/timecard/loss", (r, s) -> {
            JsonObject card = card(s, r.user.get("userId").getAsString());
            if (card == null) return err(1, "没有考勤卡");
            card.addProperty("lost", true);
            return ok();
        });
    }

    private static JsonObject card(Store s, String userId) {
        return s.find("signins", "userId", userId);
    }

    private static String date(JsonArray day) {
        return LocalDate.now().minusDays(day.get(0).getAsInt()).toString();
    }

    private static JsonArray day(JsonObject card, String date) {
        for (JsonElement d : card == null ? new JsonArray() : card.getAsJsonArray("days")) {
            if (date(d.getAsJsonArray()).equals(date)) return d.getAsJsonArray();
        }
        return null;
    }

    private static JsonObject record(JsonObject card, String date, String time, String inOut) {
        return json("inOutDate", date + " " + time, "inOut", inOut, "cardNo", card.get("cardNo"), "imgPath", card.get("img"));
    }

    private static JsonObject sign(JsonObject card, JsonElement time) {
        return time.isJsonNull() ? null : json("inOutTime", time, "imgPath", card.get("img"));
    }
}
