package com.belmera.kumababy.server;

import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

/** The one Dispatcher of both servers: routes by path, checks the token, serves /files/... */
public class Api extends Dispatcher {
    private final Map<String, Route> routes = new HashMap<>();
    private final Store store;
    final List<Req> received = new CopyOnWriteArrayList<>();
    /** One-off bodies by path, answered once in place of the route (a test's failing server). */
    final Map<String, String> once = new ConcurrentHashMap<>();

    Api(Store store) {
        this.store = store;
        FileRoutes.register(routes);
        AccountRoutes.register(routes);
        ParentHomeRoutes.register(routes);
        JoinClassRoutes.register(routes);
        SettingRoutes.register(routes);
        NoticeRoutes.register(routes);
        SigninRoutes.register(routes);
        CookbookRoutes.register(routes);
        ScheduleRoutes.register(routes);
        LeaveRoutes.register(routes);
        EtiquetteRoutes.register(routes);
        MemberRoutes.register(routes);
        ContactRoutes.register(routes);
        CircleRoutes.register(routes);
    }

    @Override
    public MockResponse peek() {
        return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
    }

    @Override
    public MockResponse dispatch(RecordedRequest rr) {
        if ("CONNECT".equals(rr.getMethod())) return new MockResponse();
        Req r = new Req(rr);
        received.add(r);
        if (r.path.startsWith("/files/")) return FileRoutes.serve(store, r.path);
        String body = once.remove(r.path);
        if (body != null) return new MockResponse().setBody(body);
        Route route = routes.get(r.path);
        if (route == null) {
            System.err.println("backend stand-in: no route for " + r.method + " " + r.path);
            return new MockResponse().setResponseCode(404);
        }
        try {
            synchronized (store) {
                if (r.userId() != null && !(route instanceof Route.Open)) {
                    if (!store.tokenOk(r.userId(), r.header("token"))) {
                        return reply(Route.err(3, "账号在其他设备上登录"));
                    }
                    r.user = store.user(r.userId());
                }
                return reply(route.handle(r, store));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
        }
    }

    private static MockResponse reply(Object body) {
        if (body instanceof MockResponse) return (MockResponse) body;
        String text = body instanceof String || body instanceof JsonElement ? body.toString() : Route.GSON.toJson(body);
        return new MockResponse().addHeader("Content-Type", "application/json;charset=utf-8").setBody(text);
    }
}
