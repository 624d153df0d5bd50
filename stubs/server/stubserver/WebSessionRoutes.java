/*
 * Server stand-in (see StubServer.java), area "web sessions": the browsers signed in to an account and the QR
 * login that the phone approves. Written from NetworkService.registerWebSession / listWebSessions /
 * revokeWebSession / confirmQrLogin.
 *
 *   POST /api/auth/web-sessions/register {device,label}  -> {"success":true}
 *   GET  /api/auth/web-sessions  -> {"success":true,"sessions":[{"device","label","updated_at"}]}
 *   POST /api/auth/web-sessions/revoke {device}  -> {"success":true} | 404 when there is no such session
 *   POST /confirm_qr_login {sessionToken}  -> {"success":true}: the browser that shows that QR is signed in
 *        (it becomes a web session "web-<sessionToken>"); 404 for an unknown or used QR.
 *
 * A browser's QR is made with state(server).newQr() (the web page's side, which the app never calls).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;

public final class WebSessionRoutes {
    private WebSessionRoutes() {
    }

    public static final class State {
        /** mobile -> device -> {"device","label","updated_at"} */
        public final Map<String, Map<String, JsonObject>> sessions = new ConcurrentHashMap<>();
        /** QR session tokens shown by browsers and not yet approved -> the mobile that approved it (or ""). */
        public final Map<String, String> qr = new ConcurrentHashMap<>();
        private final Store store;

        State(Store store) {
            this.store = store;
        }

        /** A browser shows a new login QR; its text is the session token. */
        public String newQr() {
            String t = store.hex(16);
            qr.put(t, "");
            return t;
        }

        public Map<String, JsonObject> of(String mobile) {
            return sessions.computeIfAbsent(mobile, k -> new ConcurrentHashMap<>());
        }
    }

    private static final Map<StubServer, State> STATES = new ConcurrentHashMap<>();

    public static State state(StubServer s) {
        return STATES.computeIfAbsent(s, k -> new State(s.store));
    }

    static void register(StubServer s) {
        State st = state(s);
        s.route("POST", "/api/auth/web-sessions/register", x -> {
            Store.User u = x.requireUser();
            String device = x.str("device");
            if (device.isEmpty()) throw new Exchange.Halt(400, "device_required");
            st.of(u.mobile).put(device, Json.obj("device", device, "label", x.str("label"),
                    "updated_at", System.currentTimeMillis()));
            return Exchange.ok();
        });
        s.route("GET", "/api/auth/web-sessions", x -> {
            Store.User u = x.requireUser();
            List<Object> list = new ArrayList<>(st.of(u.mobile).values());
            return Exchange.ok("sessions", list);
        });
        s.route("POST", "/api/auth/web-sessions/revoke", x -> {
            Store.User u = x.requireUser();
            if (st.of(u.mobile).remove(x.str("device")) == null) throw new Exchange.Halt(404, "no_such_session");
            return Exchange.ok();
        });
        s.route("POST", "/confirm_qr_login", x -> {
            Store.User u = x.requireUser();
            String t = x.str("sessionToken");
            if (!"".equals(st.qr.get(t))) throw new Exchange.Halt(404, "unknown_qr");
            st.qr.put(t, u.mobile);
            st.of(u.mobile).put("web-" + t, Json.obj("device", "web-" + t, "label", "Web",
                    "updated_at", System.currentTimeMillis()));
            return Exchange.ok();
        });
    }
}
