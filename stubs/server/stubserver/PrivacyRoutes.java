/*
 * Server stand-in (see StubServer.java), area "privacy": who may call, message or add an account to groups,
 * and how its reposts show it. Written from the app's PrivacyActivity (fetchPrivacySettings, savePrivacySetting).
 *
 *   GET  /api/privacy/settings  -> {"success":true,"call_permission","message_permission","group_add_permission",
 *                                   "repost_privacy":{"show_name","show_avatar","allow_chat"}}  (each "everyone" until set)
 *   POST /api/privacy/settings  {any of those keys; repost_privacy may hold some of its keys}  -> the settings as above;
 *        400 for a permission other than everyone / contacts / nobody.
 */
package stubserver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class PrivacyRoutes {
    private PrivacyRoutes() {
    }

    private static final List<String> PERMISSIONS = List.of("call_permission", "message_permission", "group_add_permission");
    private static final List<String> REPOST = List.of("show_name", "show_avatar", "allow_chat");
    private static final List<String> VALUES = List.of("everyone", "contacts", "nobody");

    /** server -> mobile -> settings */
    private static final Map<StubServer, Map<String, JsonObject>> STATES = new ConcurrentHashMap<>();

    /** The privacy settings of an account (tests read and preset them here). */
    public static JsonObject of(StubServer s, String mobile) {
        return STATES.computeIfAbsent(s, k -> new ConcurrentHashMap<>()).computeIfAbsent(mobile, k -> {
            JsonObject o = new JsonObject();
            for (String p : PERMISSIONS) o.addProperty(p, "everyone");
            JsonObject r = new JsonObject();
            for (String p : REPOST) r.addProperty(p, "everyone");
            o.add("repost_privacy", r);
            return o;
        });
    }

    private static String valid(JsonElement v) {
        String s = v == null || !v.isJsonPrimitive() ? "" : v.getAsString();
        if (!VALUES.contains(s)) throw new Exchange.Halt(400, "bad_value");
        return s;
    }

    static void register(StubServer s) {
        s.route("GET", "/api/privacy/settings", x -> {
            JsonObject o = of(s, x.requireUser().mobile);
            synchronized (o) {
                JsonObject out = o.deepCopy();
                out.addProperty("success", true);
                return Exchange.json(200, out);
            }
        });
        s.route("POST", "/api/privacy/settings", x -> {
            JsonObject o = of(s, x.requireUser().mobile);
            JsonObject body = x.json();
            synchronized (o) {
                for (String p : PERMISSIONS) if (body.has(p)) o.addProperty(p, valid(body.get(p)));
                JsonElement r = body.get("repost_privacy");
                if (r != null && r.isJsonObject()) {
                    for (String p : REPOST) {
                        if (r.getAsJsonObject().has(p)) {
                            o.getAsJsonObject("repost_privacy").addProperty(p, valid(r.getAsJsonObject().get(p)));
                        }
                    }
                }
                JsonObject out = o.deepCopy();
                out.addProperty("success", true);
                return Exchange.json(200, out);
            }
        });
    }
}
