/*
 * Server stand-in (see StubServer.java): one HTTP request as a route handler sees it, and the replies.
 * Parameters are read from the query, a JSON body, a form body or a multipart body alike, because the app's
 * callers send each of these. The auth token is taken as the app sends it: "Authorization: Bearer <t>",
 * a Cookie "auth_token=<t>" (NetKt.withAuth), or a query parameter "token".
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class Exchange {

    /** Thrown by a handler to answer with an error status and {"success":false,"error":message,"message":message}. */
    public static final class Halt extends RuntimeException {
        public final int code;

        public Halt(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    public final StubServer server;
    public final Store store;
    public final String method;
    public final String path;
    private final RecordedRequest request;
    private final HttpUrl url;
    private final List<String> vars;
    private final byte[] body;
    private JsonObject json;
    private Map<String, String> form;
    private Map<String, Part> parts;

    Exchange(StubServer server, RecordedRequest request, List<String> vars) {
        this.server = server;
        this.store = server.store;
        this.request = request;
        this.url = request.getRequestUrl();
        this.method = request.getMethod();
        this.path = url == null ? "/" : url.encodedPath();
        this.vars = vars;
        this.body = request.getBody().readByteArray();
    }

    // ─── request ────────────────────────────────────────────────────────────
    public String header(String name) {
        return request.getHeader(name);
    }

    /** The value of the i-th {x} segment of the route (for a /** route, the last one is the rest of the path). */
    public String pathParam(int i) {
        return i < vars.size() ? vars.get(i) : null;
    }

    public String query(String name) {
        return url == null ? null : url.queryParameter(name);
    }

    public byte[] bodyBytes() {
        return body;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body as a JSON object; an empty object when the body is not one. */
    public JsonObject json() {
        if (json == null) {
            JsonElement e = null;
            String ct = String.valueOf(header("Content-Type"));
            // HttpURLConnection sends a JSON body as application/x-www-form-urlencoded unless told otherwise.
            if (body.length > 0 && !ct.startsWith("multipart/") && bodyText().trim().startsWith("{")) {
                try {
                    e = com.google.gson.JsonParser.parseString(bodyText());
                } catch (RuntimeException ignored) {
                }
            }
            json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        return json;
    }

    public Map<String, String> form() {
        if (form == null) {
            form = new LinkedHashMap<>();
            if (String.valueOf(header("Content-Type")).startsWith("application/x-www-form-urlencoded")
                    && !bodyText().trim().startsWith("{")) {
                for (String pair : bodyText().split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
                }
            }
        }
        return form;
    }

    /** The parts of a multipart/form-data body by name; empty for other bodies. */
    public Map<String, Part> parts() {
        if (parts == null) parts = Multipart.parse(String.valueOf(header("Content-Type")), body);
        return parts;
    }

    /** A parameter from the query, the JSON body, a form body or a multipart text part (first found), or null. */
    public String param(String name) {
        String v = query(name);
        if (v != null) return v;
        JsonElement e = json().get(name);
        if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        v = form().get(name);
        if (v != null) return v;
        Part p = parts().get(name);
        return p == null ? null : p.text();
    }

    /** param(name), trimmed, or "" when absent. */
    public String str(String name) {
        String v = param(name);
        return v == null ? "" : v.trim();
    }

    /** The first of these parameter names that is present and not blank, or "". */
    public String first(String... names) {
        for (String n : names) {
            String v = str(n);
            if (!v.isEmpty()) return v;
        }
        return "";
    }

    /** The auth token as the app sends it, or "". */
    public String token() {
        String auth = header("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7)) {
            String t = auth.substring(7).trim();
            if (!t.isEmpty()) return t;
        }
        String cookies = header("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String kv = c.trim();
                if (kv.startsWith("auth_token=") && kv.length() > "auth_token=".length()) {
                    return kv.substring("auth_token=".length());
                }
            }
        }
        String q = query("token");
        return q == null ? "" : q;
    }

    /** The signed-in account, or null. */
    public Store.User user() {
        return store.byToken(token());
    }

    /** The signed-in account; answers 401 when there is none. */
    public Store.User requireUser() {
        Store.User u = user();
        if (u == null) throw new Halt(401, "unauthorized");
        return u;
    }

    // ─── replies ────────────────────────────────────────────────────────────
    public static MockResponse json(int code, JsonElement body) {
        return new MockResponse().setResponseCode(code)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    /** 200 {"success":true, k1:v1, ...}; see Json.obj for the values. */
    public static MockResponse ok(Object... kv) {
        JsonObject o = Json.obj("success", true);
        Json.put(o, kv);
        return json(200, o);
    }

    public static MockResponse error(int code, String message) {
        return json(code, Json.obj("success", false, "error", message, "message", message));
    }

    public static MockResponse bytes(byte[] data, String contentType) {
        return new MockResponse().setResponseCode(200).setHeader("Content-Type", contentType)
                .setBody(new Buffer().write(data));
    }

    public static MockResponse file(File f, String contentType) throws IOException {
        if (!f.isFile()) throw new Halt(404, "not_found");
        return bytes(Files.readAllBytes(f.toPath()), contentType);
    }
}
