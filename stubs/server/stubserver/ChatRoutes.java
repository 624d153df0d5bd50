/*
 * Server stand-in (see StubServer.java), the chat area: what the chat screen (ChatActivity and its helpers) asks of
 * the server beyond the messages themselves (those are in Realtime.java). Written from the app's senders and
 * readers: EditMessageSend, ChatDeleteMessages, ReactionSync, ChatPins, ClearChatHistory, CancelScheduledSend,
 * ChatArchive, SecureChat, BlockContactLocally / UnblockUserFromChat, and the service's handlers of message_edited,
 * message_deleted, reaction, message_pin, pins_list, pin_error.
 *
 * HTTP:
 *   POST /chat/e2e/device-key {device_id, pub}                -> {ok}        (a device's public key)
 *   GET  /chat/e2e/device-key?mobile=                         -> {devices:[{mobile, device_id, pub}]}
 *   POST /chat/e2e/chat-key {peer, enabled, from_pub, wraps:[{device_id, iv, wrapped}]} -> {version}
 *   GET  /chat/e2e/chat-key?peer&device_id&version (0 = current) -> {enabled, version, wrapped, iv, from_pub}
 *   POST /api/block-user, /api/unblock-user {target_mobile}; GET /api/blocked-users -> {blocked:[...]}
 * WebSocket (sender's type -> what the other side gets):
 *   edit_message {messageId, newMessage, receiverMobile}  -> message_edited {messageId, message, timestamp}
 *   delete_message {messageId, receiverMobile}            -> message_deleted {messageIds:[...]}; only the author's
 *                                                            own message: else {"type":"error","error":"not_allowed"}
 *   reaction {messageId, timestamp, emoji, receiverMobile} -> reaction {sender, msgTimestamp, emoji, allReactions}
 *   pin_message {conversation, message_id, message_ts, pin} -> message_pin to both sides; pins_fetch -> pins_list
 *   clear_chat {chat_id, cleared_before_ts}, set_chat_archived {chat_id, archived}, cancel_scheduled {messageId}
 *   set_chat_archived {chat_id, archived} is kept per account (log "WS ARCHIVE mobile chat_id archived")
 *   chat_message with self_delete_after (seconds, as another client sets it) -> when due, the next sync_request or
 *                                            history_request of either side is followed by sync_response
 *                                            {messages:[], self_deleted:[messageId...]}
 *   message_requests {action: list|accept|delete, mobile} -> list: {type:"message_requests", action:"list", mobiles,
 *                                            permission}; a direct message from someone the receiver never wrote
 *                                            to nor accepted makes a request
 *   chat_message with a future scheduledAt -> schedule_stored_ack {status:"stored", messageId, scheduledAt} to the
 *                                            sender; the message goes out as a plain chat_message at that time
 *                                            unless cancel_scheduled {messageId} came first
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.mockwebserver.MockResponse;

public final class ChatRoutes {
    private ChatRoutes() {}

    /** One published device key. */
    private static final class Device {
        final String mobile, deviceId, pub;
        Device(String mobile, String deviceId, String pub) { this.mobile = mobile; this.deviceId = deviceId; this.pub = pub; }
    }

    /** One version of a pair's secure-chat key: on or off, and the key wrapped for each device. */
    private static final class KeyVersion {
        final int version;
        final boolean enabled;
        final String fromPub;
        final Map<String, JsonObject> wraps = new ConcurrentHashMap<>();
        KeyVersion(int version, boolean enabled, String fromPub) { this.version = version; this.enabled = enabled; this.fromPub = fromPub; }
    }

    /** Per server: the areas' state lives with the server it was registered on. */
    private static final class State {
        final Map<String, Map<String, Device>> devices = new ConcurrentHashMap<>();
        final Map<String, List<KeyVersion>> keys = new ConcurrentHashMap<>();
        final Map<String, Map<String, JsonObject>> pins = new ConcurrentHashMap<>();
        final Map<String, Long> cleared = new ConcurrentHashMap<>();
        final Map<String, Boolean> archived = new ConcurrentHashMap<>();
        /** Scheduled messages not yet sent, by messageId. */
        final Map<String, JsonObject> scheduled = new ConcurrentHashMap<>();
        /** Self-deleting messages: messageId -> the time they are due to go. */
        final Map<String, Long> selfDeleteAt = new ConcurrentHashMap<>();
        /** Message requests: receiver -> senders not yet accepted; receiver -> senders accepted. */
        final Map<String, java.util.Set<String>> requests = new ConcurrentHashMap<>();
        final Map<String, java.util.Set<String>> accepted = new ConcurrentHashMap<>();
    }

    private static final java.util.concurrent.ScheduledExecutorService SCHEDULER =
            java.util.concurrent.Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "stub-scheduled-send");
                t.setDaemon(true);
                return t;
            });

    public static void register(StubServer s) {
        State st = new State();
        s.route("POST", "/chat/e2e/device-key", x -> {
            Store.User u = x.requireUser();
            JsonObject b = x.json();
            String id = Json.str(b, "device_id"), pub = Json.str(b, "pub");
            if (id.isEmpty() || pub.isEmpty()) return Exchange.error(400, "device_id and pub required");
            st.devices.computeIfAbsent(u.mobile, k -> new ConcurrentHashMap<>()).put(id, new Device(u.mobile, id, pub));
            s.log("E2E DEVICE " + u.mobile + " " + id);
            return Exchange.ok("ok", true);
        });
        s.route("GET", "/chat/e2e/device-key", x -> {
            x.requireUser();
            List<Object> list = new ArrayList<>();
            for (Device d : st.devices.getOrDefault(x.query("mobile") == null ? "" : x.query("mobile"), Map.of()).values()) {
                list.add(Json.obj("mobile", d.mobile, "device_id", d.deviceId, "pub", d.pub));
            }
            return Exchange.ok("devices", list);
        });
        s.route("POST", "/chat/e2e/chat-key", x -> {
            Store.User u = x.requireUser();
            JsonObject b = x.json();
            String peer = Json.str(b, "peer");
            if (peer.isEmpty()) return Exchange.error(400, "peer required");
            List<KeyVersion> versions = st.keys.computeIfAbsent(pair(u.mobile, peer), k -> new ArrayList<>());
            KeyVersion kv;
            synchronized (versions) {
                kv = new KeyVersion(versions.size() + 1, Json.bool(b, "enabled"), Json.str(b, "from_pub"));
                JsonElement wraps = b.get("wraps");
                if (wraps != null && wraps.isJsonArray()) {
                    for (JsonElement e : wraps.getAsJsonArray()) {
                        if (e.isJsonObject()) kv.wraps.put(Json.str(e.getAsJsonObject(), "device_id"), e.getAsJsonObject());
                    }
                }
                versions.add(kv);
            }
            s.log("E2E KEY " + u.mobile + " " + peer + " v" + kv.version + " enabled=" + kv.enabled);
            return Exchange.ok("version", kv.version, "enabled", kv.enabled);
        });
        s.route("GET", "/chat/e2e/chat-key", x -> {
            Store.User u = x.requireUser();
            String peer = x.query("peer") == null ? "" : x.query("peer");
            String device = x.query("device_id") == null ? "" : x.query("device_id");
            int want = 0;
            try { want = Integer.parseInt(x.query("version")); } catch (RuntimeException ignored) { }
            List<KeyVersion> versions = st.keys.getOrDefault(pair(u.mobile, peer), List.of());
            KeyVersion kv = null;
            synchronized (versions) {
                if (want <= 0 && !versions.isEmpty()) kv = versions.get(versions.size() - 1);
                else if (want > 0 && want <= versions.size()) kv = versions.get(want - 1);
            }
            if (kv == null) return Exchange.ok("enabled", false, "version", 0);
            JsonObject w = kv.wraps.get(device);
            return Exchange.ok("enabled", kv.enabled, "version", kv.version, "from_pub", kv.fromPub,
                    "wrapped", w == null ? "" : Json.str(w, "wrapped"), "iv", w == null ? "" : Json.str(w, "iv"));
        });

        s.route("POST", "/api/block-user", x -> {
            Store.User u = x.requireUser();
            String t = x.first("target_mobile", "mobile");
            if (t.isEmpty()) return Exchange.error(400, "target_mobile required");
            u.blockedUsers.add(t);
            return Exchange.ok("success", true);
        });
        s.route("POST", "/api/unblock-user", x -> {
            Store.User u = x.requireUser();
            u.blockedUsers.remove(x.first("target_mobile", "mobile"));
            return Exchange.ok("success", true);
        });
        s.route("GET", "/api/blocked-users", x -> Exchange.ok("blocked", new ArrayList<>(x.requireUser().blockedUsers)));

        Realtime rt = s.realtime;
        rt.on("edit_message", (c, m) -> {
            JsonObject stored = s.store.message(Json.str(m, "messageId"));
            if (stored == null || !Json.str(stored, "sender").equals(c.mobile)) {
                c.send(Json.obj("type", "error", "error", "not_allowed", "for", "edit_message"));
                return;
            }
            stored.addProperty("message", Json.str(m, "newMessage"));
            stored.addProperty("edited", true);
            JsonObject out = Json.obj("type", "message_edited", "messageId", Json.str(stored, "messageId"),
                    "message", Json.str(m, "newMessage"), "timestamp", Json.num(stored, "timestamp", 0L));
            toOthers(rt, c, Json.str(stored, "receiver"), out);
        });
        rt.on("delete_message", (c, m) -> {
            JsonObject stored = s.store.message(Json.str(m, "messageId"));
            if (stored == null || !Json.str(stored, "sender").equals(c.mobile)) {
                c.send(Json.obj("type", "error", "error", "not_allowed", "for", "delete_message",
                        "messageId", Json.str(m, "messageId")));
                return;
            }
            stored.addProperty("deleted", true);
            stored.addProperty("message", "");
            toOthers(rt, c, Json.str(stored, "receiver"),
                    Json.obj("type", "message_deleted", "messageIds", List.of(Json.str(stored, "messageId"))));
            s.log("WS DELETE " + c.mobile + " " + Json.str(stored, "messageId"));
        });
        rt.on("reaction", (c, m) -> {
            JsonObject stored = s.store.message(Json.str(m, "messageId"));
            if (stored == null) return;
            JsonObject all = stored.has("reactions") ? stored.getAsJsonObject("reactions") : new JsonObject();
            String emoji = Json.str(m, "emoji");
            if (emoji.isEmpty()) all.remove(c.mobile); else all.addProperty(c.mobile, emoji);
            stored.add("reactions", all);
            JsonObject out = Json.obj("type", "reaction", "sender", c.mobile, "messageId", Json.str(stored, "messageId"),
                    "msgTimestamp", Json.num(stored, "timestamp", 0L), "emoji", emoji, "allReactions", all.toString());
            String to = Json.str(stored, "sender").equals(c.mobile) ? Json.str(stored, "receiver") : Json.str(stored, "sender");
            toOthers(rt, c, Realtime.isSpace(Json.str(stored, "receiver")) ? Json.str(stored, "receiver") : to, out);
        });
        rt.on("pin_message", (c, m) -> {
            String conv = Json.str(m, "conversation");
            String chat = Store.chatId(c.mobile, conv);
            Map<String, JsonObject> set = st.pins.computeIfAbsent(chat, k -> new ConcurrentHashMap<>());
            String key = Json.str(m, "message_id") + "|" + Json.num(m, "message_ts", 0L);
            boolean pin = !m.has("pin") || Json.bool(m, "pin");
            Store.User u = s.store.user(c.mobile);
            JsonObject p = Json.obj("message_id", Json.str(m, "message_id"), "message_ts", Json.num(m, "message_ts", 0L),
                    "pinned_by", c.mobile, "pinned_by_name", u == null ? "" : u.name(), "pinned_at", System.currentTimeMillis());
            if (pin) set.put(key, p); else set.remove(key);
            JsonObject mine = p.deepCopy();
            Json.put(mine, "type", "message_pin", "conversation", conv, "pin", pin);
            c.send(mine);
            JsonObject theirs = mine.deepCopy();
            if (!Realtime.isSpace(conv)) theirs.addProperty("conversation", c.mobile);
            toOthers(rt, c, Realtime.isSpace(conv) ? conv : otherParty(s.store, c.mobile, conv), theirs);
        });
        rt.on("pins_fetch", (c, m) -> {
            String conv = Json.str(m, "conversation");
            List<Object> list = new ArrayList<>(st.pins.getOrDefault(Store.chatId(c.mobile, conv), Map.of()).values());
            c.send(Json.obj("type", "pins_list", "conversation", conv, "pins", list));
        });
        rt.on("clear_chat", (c, m) -> {
            st.cleared.put(c.mobile + "|" + Store.chatId(c.mobile, Json.str(m, "chat_id")),
                    Json.num(m, "cleared_before_ts", System.currentTimeMillis()));
            s.log("WS CLEAR " + c.mobile + " " + Json.str(m, "chat_id"));
        });
        rt.on("set_chat_archived", (c, m) -> {
            st.archived.put(c.mobile + "|" + Json.str(m, "chat_id"), Json.bool(m, "archived"));
            s.log("WS ARCHIVE " + c.mobile + " " + Json.str(m, "chat_id") + " " + Json.bool(m, "archived"));
        });
        Realtime.MessageHandler plainMessage = rt.handler("chat_message");
        rt.on("chat_message", (c, m) -> {
            long at = Json.num(m, "scheduledAt", 0L);
            String mid = Json.str(m, "messageId");
            if (at <= System.currentTimeMillis() || mid.isEmpty()) {
                plainMessage.handle(c, m);
                return;
            }
            st.scheduled.put(mid, m);
            s.log("WS SCHEDULED " + c.mobile + " " + mid + " at " + at);
            c.send(Json.obj("type", "schedule_stored_ack", "status", "stored", "messageId", mid, "scheduledAt", at));
            SCHEDULER.schedule(() -> {
                JsonObject due = st.scheduled.remove(mid);
                if (due == null) return;
                due.remove("scheduledAt");
                try { plainMessage.handle(c, due); } catch (Exception e) { s.log("WS SCHEDULED FAILED " + mid + " " + e); }
            }, at - System.currentTimeMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
        });
        // Where the receiver lets not everyone message them (privacy message_permission), a direct message from
        // someone the receiver has never written to, and has not accepted, is a request.
        // A message with self_delete_after (seconds) goes from the chat when due; the next sync or history reply
        // to each side names it in self_deleted.
        Realtime.MessageHandler scheduledOrPlain = rt.handler("chat_message");
        rt.on("chat_message", (c, m) -> {
            String to = Json.str(m, "receiver");
            if (!to.isEmpty() && !Realtime.isSpace(to) && !to.equals(c.mobile)
                    && !"everyone".equals(Json.str(PrivacyRoutes.of(s, to), "message_permission"))
                    && !st.accepted.getOrDefault(to, java.util.Set.of()).contains(c.mobile)
                    && s.store.since(Store.chatId(c.mobile, to), 0).stream().noneMatch(x -> Json.str(x, "sender").equals(to))) {
                st.requests.computeIfAbsent(to, k -> ConcurrentHashMap.newKeySet()).add(c.mobile);
            }
            scheduledOrPlain.handle(c, m);
            long after = Json.num(m, "self_delete_after", 0L);
            if (after > 0 && !Json.str(m, "messageId").isEmpty()) {
                st.selfDeleteAt.put(Json.str(m, "messageId"), System.currentTimeMillis() + after * 1000);
            }
        });
        for (String type : List.of("history_request", "sync_request")) {
            Realtime.MessageHandler reply = rt.handler(type);
            rt.on(type, (c, m) -> {
                reply.handle(c, m);
                List<Object> gone = new ArrayList<>();
                long now = System.currentTimeMillis();
                for (Map.Entry<String, Long> e : st.selfDeleteAt.entrySet()) {
                    JsonObject stored = e.getValue() <= now ? s.store.message(e.getKey()) : null;
                    if (stored == null || !(c.mobile.equals(Json.str(stored, "sender")) || c.mobile.equals(Json.str(stored, "receiver")))) continue;
                    stored.addProperty("deleted", true);
                    stored.addProperty("message", "");
                    gone.add(e.getKey());
                }
                if (gone.isEmpty()) return;
                c.send(Json.obj("type", "sync_response", "messages", List.of(), "self_deleted", gone));
                s.log("WS SELF DELETED " + c.mobile + " " + gone);
            });
        }
        // message_requests {action: list | accept | delete, mobile}: list -> {type:"message_requests", action:"list",
        // mobiles, permission}.
        rt.on("message_requests", (c, m) -> {
            String action = Json.str(m, "action"), who = Json.str(m, "mobile");
            java.util.Set<String> mine = st.requests.computeIfAbsent(c.mobile, k -> ConcurrentHashMap.newKeySet());
            if (action.equals("list")) {
                c.send(Json.obj("type", "message_requests", "action", "list", "mobiles", new ArrayList<>(mine),
                        "permission", Json.str(PrivacyRoutes.of(s, c.mobile), "message_permission")));
                return;
            }
            if (who.isEmpty() || !(action.equals("accept") || action.equals("delete"))) return;
            mine.remove(who);
            if (action.equals("accept")) st.accepted.computeIfAbsent(c.mobile, k -> ConcurrentHashMap.newKeySet()).add(who);
            s.log("WS REQUEST " + action.toUpperCase() + " " + c.mobile + " " + who);
        });
        rt.on("cancel_scheduled", (c, m) -> {
            JsonObject held = st.scheduled.get(Json.str(m, "messageId"));
            if (held != null && c.mobile.equals(Json.str(held, "sender"))) {
                st.scheduled.remove(Json.str(m, "messageId"));
                s.log("WS SCHEDULE CANCELLED " + Json.str(m, "messageId"));
            }
            JsonObject stored = s.store.message(Json.str(m, "messageId"));
            if (stored != null && Json.str(stored, "sender").equals(c.mobile)) stored.addProperty("deleted", true);
        });
    }

    /** The other side of a direct chat named by a mobile, or by its chat id (c_...) through the messages stored in it. */
    private static String otherParty(Store store, String me, String conv) {
        if (!conv.startsWith("c_")) return conv;
        for (JsonObject m : store.history(conv, 0, 50)) {
            String from = Json.str(m, "sender"), to = Json.str(m, "receiver");
            if (from.equals(me) && !to.isEmpty()) return to;
            if (to.equals(me) && !from.isEmpty()) return from;
        }
        return "";
    }

    /** The same key for both sides of a direct chat. */
    private static String pair(String a, String b) {
        return a.compareTo(b) <= 0 ? a + "|" + b : b + "|" + a;
    }

    /** To the receiver (every member but the sender for a space) and to the sender's other sockets. */
    private static void toOthers(Realtime rt, Realtime.Conn from, String to, JsonObject out) {
        if (Realtime.isSpace(to)) {
            for (String member : rt.spaceMembers.apply(to)) if (!member.equals(from.mobile)) rt.sendTo(member, out);
        } else if (!to.isEmpty() && !to.equals(from.mobile)) {
            rt.sendTo(to, out);
        }
    }
}
