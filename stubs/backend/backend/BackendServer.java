/*
 * Stand-in for the app's backend (its real server can't be had here): a small HTTP server on
 * 127.0.0.1 that answers the app's RestInterface calls under /api/v1, with users, OTPs and groups
 * held in memory and the config read from config.json beside it. No SMS can be sent here: the OTP
 * message is printed instead.
 *
 * Settings (system properties): groupie.backend.port (default 8000); groupie.latest.version
 * (default 1), a client whose X-APP-VERSION is below it gets an update item on the first page of
 * groups. The app is pointed at it with -Dgroupie.api.url=http://127.0.0.1:<port>/api/v1/
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BackendServer {

    private static final int PAGE_SIZE = 10;
    private static final Pattern INVITE_LINK = Pattern.compile("^https://chat\\.whatsapp\\.com/([A-Za-z0-9]+)$");
    private static final Pattern CURSOR = Pattern.compile("(?:^|&)cursor=(\\d+)");

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final HttpServer server;
    private final Map<String, JsonObject> usersByToken = new HashMap<>();
    private final List<JsonObject> groups = new ArrayList<>();

    /** Clients below this version are offered an update. */
    public int latestVersion = Integer.getInteger("groupie.latest.version", 1);

    /** The text of the last OTP message, as it would have gone out by SMS. */
    public String lastSms;

    public BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/v1/", exchange -> {
            try {
                route(exchange);
            } catch (RuntimeException e) {
                send(exchange, 400, message(String.valueOf(e.getMessage())));
            }
        });
        server.start();
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer(Integer.getInteger("groupie.backend.port", 8000));
        System.out.println("Backend stand-in at " + backend.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/v1/";
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized void route(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/v1".length());
        String method = exchange.getRequestMethod();
        if (method.equals("POST") && path.equals("/user/login/")) {
            login(exchange, body(exchange));
        } else if (method.equals("POST") && path.equals("/user/verify/")) {
            verify(exchange, body(exchange));
        } else if (method.equals("GET") && path.equals("/wgroup/")) {
            send(exchange, 200, groupsPage(exchange));
        } else if (method.equals("POST") && path.equals("/wgroup/")) {
            JsonObject group = addGroup(body(exchange));
            send(exchange, group == null ? 400 : 201, group == null ? message("Invalid Link") : group);
        } else if (method.equals("GET") && path.equals("/config/")) {
            try (Reader reader = new InputStreamReader(
                    BackendServer.class.getResourceAsStream("config.json"), StandardCharsets.UTF_8)) {
                send(exchange, 200, gson.fromJson(reader, JsonObject.class));
            }
        } else {
            send(exchange, 404, message("Not found"));
        }
    }

    /**
     * With a known token and a mobile: stores the mobile and sends a fresh OTP. Else a Google
     * login by gid, which finds or makes the user.
     */
    private void login(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject user = userOf(exchange);
        String mobile = string(body, "mobile");
        if (user != null && mobile != null) {
            String otp = String.format("%06d", random.nextInt(1000000));
            user.addProperty("mobile", mobile);
            user.addProperty("otp", otp);
            lastSms = "Your Namostu OTP is " + otp;
            System.out.println("SMS to " + mobile + ": " + lastSms);
            send(exchange, 200, answer(body, user));
            return;
        }
        String gid = string(body, "gid");
        if (gid == null) {
            send(exchange, 400, message("gid or mobile is required"));
            return;
        }
        user = null;
        for (JsonObject known : usersByToken.values()) {
            if (gid.equals(string(known, "gid"))) {
                user = known;
            }
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", String.valueOf(usersByToken.size() + 1));
            user.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            user.addProperty("gid", gid);
            user.addProperty("is_mobile_verified", false);
            usersByToken.put(string(user, "token"), user);
        }
        for (String field : new String[] {"name", "email", "image", "device_token"}) {
            user.add(field, body.get(field));
        }
        send(exchange, 200, answer(body, user));
    }

    private void verify(HttpExchange exchange, JsonObject body) throws IOException {
        JsonObject user = userOf(exchange);
        if (user == null) {
            send(exchange, 401, message("Invalid token"));
        } else if (string(user, "otp") == null || !string(user, "otp").equals(string(body, "otp"))) {
            send(exchange, 400, message("Invalid OTP"));
        } else {
            user.remove("otp");
            user.addProperty("is_mobile_verified", true);
            send(exchange, 200, answer(body, user));
        }
    }

    /** The user JSON that was sent, with the server's own fields set over it. */
    private JsonObject answer(JsonObject sent, JsonObject user) {
        JsonObject answer = sent.deepCopy();
        answer.add("id", user.get("id"));
        answer.add("token", user.get("token"));
        answer.addProperty("logged_in", true);
        answer.add("mobile", user.get("mobile"));
        answer.add("is_mobile_verified", user.get("is_mobile_verified"));
        return answer;
    }

    private JsonObject groupsPage(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        Matcher cursor = CURSOR.matcher(query == null ? "" : query);
        int start = cursor.find() ? Integer.parseInt(cursor.group(1)) : 0;
        int end = Math.min(start + PAGE_SIZE, groups.size());
        JsonArray results = new JsonArray();
        String version = exchange.getRequestHeaders().getFirst("X-APP-VERSION");
        if (start == 0 && version != null && Integer.parseInt(version) < latestVersion) {
            JsonObject update = new JsonObject();
            update.addProperty("type", "update");
            results.add(update);
        }
        for (int i = start; i < end; i++) {
            results.add(groups.get(groups.size() - 1 - i));
        }
        String url = baseUrl() + "wgroup/?cursor=";
        JsonObject page = new JsonObject();
        page.addProperty("next", end < groups.size() ? url + end : null);
        page.addProperty("previous", start > 0 ? url + Math.max(0, start - PAGE_SIZE) : null);
        page.add("results", results);
        return page;
    }

    /**
     * Stores a group shared by its WhatsApp invite link and returns it, or null when the link is
     * not an invite. The title is the invite code: the group's name is on its invite page, which
     * can't be fetched here.
     */
    public synchronized JsonObject addGroup(JsonObject body) {
        Matcher invite = INVITE_LINK.matcher(String.valueOf(string(body, "link")));
        if (!invite.matches()) {
            return null;
        }
        JsonObject group = body.deepCopy();
        group.addProperty("id", String.valueOf(groups.size() + 1));
        group.addProperty("type", "group");
        group.addProperty("title", invite.group(1));
        group.addProperty("share_text", invite.group(1) + "\n" + string(body, "link"));
        groups.add(group);
        return group;
    }

    private JsonObject userOf(HttpExchange exchange) {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization == null || !authorization.startsWith("Token ")) {
            return null;
        }
        return usersByToken.get(authorization.substring("Token ".length()));
    }

    private JsonObject body(HttpExchange exchange) throws IOException {
        try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            JsonObject body = gson.fromJson(reader, JsonObject.class);
            return body == null ? new JsonObject() : body;
        }
    }

    private static String string(JsonObject object, String field) {
        JsonElement value = object.get(field);
        return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? null : value.getAsString();
    }

    private static JsonObject message(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("message", text);
        return message;
    }

    private void send(HttpExchange exchange, int status, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
