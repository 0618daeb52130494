package com.belmera.kumababy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import static com.belmera.kumababy.server.Route.err;
import static com.belmera.kumababy.server.Route.json;
import static com.belmera.kumababy.server.Route.ok;
import static java.nio.charset.StandardCharsets.UTF_8;

/** Membership products and orders (created, never paid), the class's cameras and their open times,
 *  camera tokens, and the school address book. */
public class MemberRoutes {
    static final String WX_APP_ID = "wxkumababy0000001";

    public static void register(Map<String, Route> routes) {
        routes.put("/ibaby-api/pay/product/list", (r, s) -> ok("productList", s.arr("products")));
        routes.put("/ibaby-api/user/detail", (r, s) -> ok("user", AccountRoutes.user(s, r.user)));
        routes.put("/ibaby-api/pay/order/alipay", (r, s) -> {
            JsonObject o = order(r, s, "ali");
            return o == null ? err(1, "会员套餐不存在") : ok("orderInfo", "out_trade_no=" + str(o, "orderNo")
                    + "&total_amount=" + str(o, "amount") + "&subject=" + str(o, "productName"), "prepayid", o.get("orderNo"));
        });
        routes.put("/ibaby-api/pay/order/wxpay", (r, s) -> {
            JsonObject o = order(r, s, "wx");
            if (o == null) return err(1, "会员套餐不存在");
            JsonObject pay = json("appid", WX_APP_ID, "noncestr", UUID.randomUUID().toString().substring(0, 16),
                    "package", "Sign=WXPay", "partnerid", "1000000001", "prepayid", o.get("orderNo"),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            StringBuilder signed = new StringBuilder();
            pay.entrySet().forEach(e -> signed.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&'));
            byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.append("key=kumababy").toString().getBytes(UTF_8));
            JsonObject reply = ok("state", "SUCCESS", "sign", String.format("%032X", new BigInteger(1, md5)));
            pay.entrySet().forEach(e -> reply.add(e.getKey(), e.getValue()));
            return reply;
        });
        routes.put("/ibaby-api/camera/list", (r, s) -> ok("cameraList", cameras(r, s), "openTimeList", openTimes(r, s)));
        routes.put("/ibaby-api/camera/canopen", (r, s) -> {
            String now = new SimpleDateFormat("HH:mm").format(new Date());
            JsonArray times = openTimes(r, s);
            boolean open = times.size() == 0;
            for (JsonElement t : times) {
                open |= now.compareTo(str(t, "startTime")) >= 0 && now.compareTo(str(t, "endTime")) <= 0;
            }
            return ok("canopen", open);
        });
        routes.put("/ibaby-api/camera/ystoken/get", (r, s) -> ok("accessToken", "at." + UUID.randomUUID().toString().replace("-", "")));
        routes.put("/ibaby-api/school/addressbook/list", (r, s) -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : s.arr("addressbook")) {
                if (r.user.has("schoolId") && str(e, "schoolId").equals(str(r.user, "schoolId"))) list.add(e);
            }
            return ok("addressBookList", list);
        });
    }

    private static String str(JsonElement o, String key) {
        return o.getAsJsonObject().get(key).getAsString();
    }

    /** A new unpaid order of the user for the product named by productId, or null. */
    private static JsonObject order(Req r, Store s, String payType) {
        JsonObject p = s.find("products", "productId", r.param("productId", ""));
        if (p == null) return null;
        if (!s.db.has("orders")) s.db.add("orders", new JsonArray());
        JsonObject o = json("orderNo", "KM" + s.nextId(), "userId", r.user.get("userId"), "productId", p.get("productId"),
                "productName", p.get("productName"), "amount", p.get("amount"), "payType", payType, "status", "unpaid");
        s.arr("orders").add(o);
        return o;
    }

    private static JsonArray cameras(Req r, Store s) {
        JsonArray list = new JsonArray();
        for (JsonElement e : s.arr("cameras")) {
            if (r.user.has("classId") && str(e, "classId").equals(str(r.user, "classId"))) list.add(e);
        }
        return list;
    }

    /** The distinct open-time windows of the user's class cameras; none means open all day. */
    private static JsonArray openTimes(Req r, Store s) {
        JsonArray times = new JsonArray();
        for (JsonElement c : cameras(r, s)) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("openTimeList")) {
                if (!times.contains(t)) times.add(t);
            }
        }
        return times;
    }
}
