/*
 * Server stand-in (see StubServer.java), WebSocket area "secure permission": the secure-chat permission request
 * and its answer between two connected users. Written from SecurePerm.kt: the asking side sends
 * {"type":"secure_perm_request","to","req_id","kind","message_id"}, the asked side reads "from_mobile" and
 * "from_name" (SecurePerm.onRequest) and answers {"type":"secure_perm_response","to","req_id","allow"}, which
 * reaches the asker (SecurePerm.onResponse). A request to a user who is not connected is answered at once with
 * {"allow":false,"reason":"offline"}, the reason onResponse shows.
 */
package stubserver;

import com.google.gson.JsonObject;

final class SecurePermRelay {
    private SecurePermRelay() {
    }

    static void register(StubServer s) {
        s.realtime.on("secure_perm_request", (from, m) -> {
            String to = Json.str(m, "to");
            if (!s.realtime.sendTo(to, withSender(s, from, m))) {
                from.send(Json.obj("type", "secure_perm_response", "req_id", Json.str(m, "req_id"),
                        "from_mobile", to, "allow", false, "reason", "offline"));
            }
        });
        s.realtime.on("secure_perm_response", (from, m) -> s.realtime.sendTo(Json.str(m, "to"), withSender(s, from, m)));
    }

    private static JsonObject withSender(StubServer s, Realtime.Conn from, JsonObject m) {
        JsonObject out = m.deepCopy();
        Store.User u = s.store.user(from.mobile);
        Json.put(out, "from", from.mobile, "from_mobile", from.mobile, "from_name", u == null ? "" : u.name());
        return out;
    }
}
