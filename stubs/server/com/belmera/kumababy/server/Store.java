package com.belmera.kumababy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/** The backend stand-in's state: stubs/server/seed.json as a JsonObject, plus tokens and files. */
public class Store {
    public static final String FILE_HOST = "http://app-server.example";

    public final JsonObject db;
    /** File bytes by path (/files/...): the seed's images, drawn here, and uploads. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private int lastId = 1000;

    public Store() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), UTF_8);
        db = JsonParser.parseString(seed).getAsJsonObject();
        Matcher m = Pattern.compile("/files/[\\w.-]+").matcher(seed);
        while (m.find()) {
            files.put(m.group(), image(m.group()));
        }
    }

    public JsonArray arr(String key) {
        return db.getAsJsonArray(key);
    }

    public JsonObject obj(String key) {
        return db.getAsJsonObject(key);
    }

    /** The first object of array {@code key} whose {@code field} reads as {@code value}, else null. */
    public JsonObject find(String key, String field, String value) {
        for (JsonElement e : arr(key)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    public JsonObject user(String userId) {
        return find("users", "userId", userId);
    }

    public JsonObject userByLogin(String loginName) {
        return find("users", "loginName", loginName);
    }

    /** A new id, unique across the whole store (seed ids stay below 1000). */
    public synchronized int nextId() {
        return ++lastId;
    }

    /** Issues a new token for the user; the old one stops working. */
    public synchronized String newToken(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(userId, token);
        return token;
    }

    public synchronized boolean tokenOk(String userId, String token) {
        return tokens.containsKey(userId) && Objects.equals(tokens.get(userId), token);
    }

    /** Page {@code pageNo} (1-based) of {@code pageSize} items; all items when the call has no pageSize. */
    public static JsonArray page(JsonArray all, Req r) {
        int size = r.intParam("pageSize", all.size());
        int from = (r.intParam("pageNo", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < all.size() && i < from + size; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** Keeps an uploaded file under /files/<id>.<ext> and returns its URL. */
    public String upload(Req.Upload f) {
        int dot = f.filename.lastIndexOf('.');
        String path = "/files/" + nextId() + (dot < 0 ? "" : f.filename.substring(dot).toLowerCase());
        files.put(path, f.bytes);
        return FILE_HOST + path;
    }

    /** A small solid image, its colour taken from the name. */
    private static byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0xffffff | 0x404040;
        for (int i = 0; i < 256; i++) {
            img.setRGB(i % 16, i / 16, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, path.matches(".*\\.jpe?g") ? "jpg" : "png", out);
        return out.toByteArray();
    }
}
