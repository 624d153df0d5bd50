/*
 * Server stand-in (see StubServer.java), area "app texts": what the server tells the app to show, written from
 * core/data/SplashCacheManager.fetchAndSaveInstantMessage (InstantMessageDialogHost on home) and AppLang.refresh /
 * loadStrings.
 *
 *   GET /api/instant-message -> {success, config:{text, enabled, require_ack, message_id}}; with no message set,
 *       config is {text:"", enabled:false, require_ack:false, message_id:""} (the app caches it and shows nothing)
 *   GET /api/app-i18n/languages -> {success, languages:[{code, name, native_name, dir}]} (the languages set, in order)
 *   GET /api/app-i18n/{code}[?v=N] -> {success, version, strings} or, when N is the version held here,
 *       {success, version, unchanged:true}; a language that is not set answers 404
 *
 * A test sets them with state(server).instantMessage(text, requireAck, messageId) and
 * state(server).language(code, name, nativeName, dir, strings); each language(...) call raises that language's version.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;

public final class AppTextRoutes {
    private AppTextRoutes() {
    }

    public static final class State {
        private JsonObject message = Json.obj("text", "", "enabled", false, "require_ack", false, "message_id", "");
        private final Map<String, JsonObject> languages = new LinkedHashMap<>();
        private final Map<String, JsonObject> texts = new LinkedHashMap<>();

        /** The live instant message; a new messageId is a new message. */
        public synchronized void instantMessage(String text, boolean requireAck, String messageId) {
            message = Json.obj("text", text, "enabled", true, "require_ack", requireAck, "message_id", messageId);
        }

        /** Lists a language and sets its texts (key to text) under the next version. */
        public synchronized void language(String code, String name, String nativeName, String dir, Map<String, String> strings) {
            languages.put(code, Json.obj("code", code, "name", name, "native_name", nativeName, "dir", dir));
            JsonObject old = texts.get(code);
            int version = old == null ? 1 : old.get("version").getAsInt() + 1;
            texts.put(code, Json.obj("version", version, "strings", strings));
        }
    }

    private static final Map<StubServer, State> STATES = new ConcurrentHashMap<>();

    public static State state(StubServer s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    static void register(StubServer s) {
        State st = state(s);
        s.route("GET", "/api/instant-message", x -> {
            synchronized (st) {
                return Exchange.ok("config", st.message.deepCopy());
            }
        });
        s.route("GET", "/api/app-i18n/languages", x -> {
            synchronized (st) {
                return Exchange.ok("languages", new ArrayList<Object>(st.languages.values()));
            }
        });
        s.route("GET", "/api/app-i18n/{code}", x -> {
            JsonObject t;
            synchronized (st) {
                t = st.texts.get(x.pathParam(0));
            }
            if (t == null) throw new Exchange.Halt(404, "unknown_language");
            int version = t.get("version").getAsInt();
            if (String.valueOf(version).equals(x.str("v"))) return Exchange.ok("version", version, "unchanged", true);
            return Exchange.ok("version", version, "strings", t.get("strings"));
        });
    }
}
