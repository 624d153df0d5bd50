/*
 * Server stand-in (see StubServer.java), the WebSocket at <base, ws:// or wss://>/ws: sign-in with the auth token,
 * presence, typing, chat messages relayed live between connected clients (stored with a per-chat seq, queued
 * for an offline receiver and handed over when it connects), delivery and read receipts, the online list, sync
 * and history, file-upload notices, and a plain relay of every other message addressed with "to" (whiteboard,
 * secure permission, call signalling). Written from the app's senders and readers: WebSocketService (auth,
 * chat_message, delivered, sync_request, history_request, file_upload_*, client_diag and the types it handles),
 * WebSocketServiceHandleChatMessage, TypingEmitter, ReadReceiptLoop, SocketConnectedReceiver, PresenceReceiver,
 * SnapshotReceiver, SecurePerm, WhiteboardSocketBridge.
 *
 * Sign-in: the token from the query (?token=), "Authorization: Bearer", Cookie "auth_token=", or a first message
 * {"type":"auth","token","deviceId"}. Answers {"type":"auth_ok","mobile"}; a bad token gets {"type":"auth_failed"}
 * and close code 4001.
 *
 * Other areas add message types with on(type, handler) in their register(StubServer).
 */
package stubserver;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.function.Function;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

public final class Realtime {

    /** One connected socket. */
    public final class Conn {
        volatile WebSocket ws;
        public volatile String mobile;
        public volatile String deviceId = "";

        public boolean send(JsonObject message) {
            WebSocket w = ws;
            return w != null && w.send(message.toString());
        }
    }

    /** Answers one incoming message type on a signed-in connection. */
    public interface MessageHandler {
        void handle(Conn from, JsonObject message) throws Exception;
    }

    private final StubServer server;
    private final Map<String, Set<Conn>> byMobile = new ConcurrentHashMap<>();
    private final Set<Conn> all = new CopyOnWriteArraySet<>();
    private final Map<String, MessageHandler> handlers = new ConcurrentHashMap<>();
    /** Members of a group/channel/class/santral id (@ # $ % &); the area that owns spaces sets this. */
    public volatile Function<String, Collection<String>> spaceMembers = id -> List.of();

    Realtime(StubServer server) {
        this.server = server;
        on("ping", (c, m) -> c.send(Json.obj("type", "pong", "ts", System.currentTimeMillis())));
        on("typing", this::typing);
        on("get_online_users", (c, m) -> c.send(onlineSnapshot()));
        on("chat_message", this::chatMessage);
        on("delivered", this::delivered);
        on("messages_read", this::messagesRead);
        on("history_request", this::history);
        on("sync_request", this::sync);
        on("file_upload_announce", this::toReceiver);
        on("file_upload_progress", this::toReceiver);
        on("file_upload_cancel", this::toReceiver);
        on("client_diag", (c, m) -> server.log("DIAG " + c.mobile + " " + Json.str(m, "kind") + " "
                + Json.str(m, "ev") + " " + Json.str(m, "detail")));
    }

    /** Adds (or replaces) the handler of one message type. */
    public void on(String type, MessageHandler handler) {
        handlers.put(type, handler);
    }

    /** The handler of one message type, so an area can wrap it. */
    public MessageHandler handler(String type) {
        return handlers.get(type);
    }

    // ─── connections ────────────────────────────────────────────────────────
    MockResponse upgrade(RecordedRequest request) {
        String token = tokenOf(request);
        Conn conn = new Conn();
        server.log("WS OPEN " + (token.isEmpty() ? "(no token)" : "(token)"));
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                conn.ws = webSocket;
                all.add(conn);
                if (!token.isEmpty()) signIn(conn, token);
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                receive(conn, text);
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                webSocket.close(1000, null);
                gone(conn);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                gone(conn);
            }
        });
    }

    private static String tokenOf(RecordedRequest r) {
        String q = r.getRequestUrl() == null ? null : r.getRequestUrl().queryParameter("token");
        if (q != null && !q.isEmpty()) return q;
        String auth = r.getHeader("Authorization");
        if (auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) && auth.length() > 7) return auth.substring(7).trim();
        String cookies = r.getHeader("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                String kv = c.trim();
                if (kv.startsWith("auth_token=") && kv.length() > 11) return kv.substring(11);
            }
        }
        return "";
    }

    private void signIn(Conn conn, String token) {
        Store.User u = server.store.byToken(token);
        if (u == null) {
            server.log("WS AUTH FAILED");
            conn.send(Json.obj("type", "auth_failed", "error", "invalid_token"));
            conn.ws.close(4001, "unauthorized");
            return;
        }
        boolean wasOnline = isOnline(u.mobile);
        conn.mobile = u.mobile;
        byMobile.computeIfAbsent(u.mobile, k -> new CopyOnWriteArraySet<>()).add(conn);
        server.log("WS AUTH " + u.mobile);
        conn.send(Json.obj("type", "auth_ok", "success", true, "mobile", u.mobile, "serverTime", System.currentTimeMillis()));
        if (!wasOnline) presence(u.mobile, true);
        for (JsonObject m : server.store.drain(u.mobile)) conn.send(m);
    }

    private void gone(Conn conn) {
        if (!all.remove(conn)) return;
        String m = conn.mobile;
        if (m == null) return;
        Set<Conn> set = byMobile.get(m);
        if (set != null) {
            set.remove(conn);
            if (set.isEmpty()) {
                byMobile.remove(m);
                Store.User u = server.store.user(m);
                if (u != null) u.lastSeen = System.currentTimeMillis();
                presence(m, false);
            }
        }
        server.log("WS CLOSED " + m);
    }

    /** Closes every socket of this account (account deleted). */
    void disconnect(String mobile) {
        Set<Conn> set = byMobile.get(mobile);
        if (set != null) for (Conn c : set) c.ws.close(4001, "signed out");
    }

    void closeAll() {
        for (Conn c : all) {
            WebSocket w = c.ws;
            try {
                if (w != null) w.close(1001, "server stopping");
            } catch (RuntimeException ignored) {
            }
        }
        all.clear();
        byMobile.clear();
    }

    public boolean isOnline(String mobile) {
        Set<Conn> set = mobile == null ? null : byMobile.get(mobile);
        return set != null && !set.isEmpty();
    }

    public Set<String> onlineMobiles() {
        return new TreeSet<>(byMobile.keySet());
    }

    /** Sends to every socket of this account; false when it has none. */
    public boolean sendTo(String mobile, JsonObject message) {
        Set<Conn> set = mobile == null ? null : byMobile.get(mobile);
        if (set == null || set.isEmpty()) return false;
        boolean any = false;
        for (Conn c : set) any |= c.send(message);
        return any;
    }

    /** Sends to every signed-in socket except those of one account (null: all). */
    public void broadcast(JsonObject message, String except) {
        for (Map.Entry<String, Set<Conn>> e : byMobile.entrySet()) {
            if (!e.getKey().equals(except)) for (Conn c : e.getValue()) c.send(message);
        }
    }

    // ─── incoming ───────────────────────────────────────────────────────────
    private void receive(Conn conn, String text) {
        JsonObject m;
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) return;
            m = e.getAsJsonObject();
        } catch (RuntimeException ex) {
            server.log("WS BAD JSON " + ex.getMessage());
            return;
        }
        String type = Json.str(m, "type");
        if (!Json.str(m, "deviceId").isEmpty()) conn.deviceId = Json.str(m, "deviceId");
        if (conn.mobile == null) {
            if (type.equals("auth")) signIn(conn, Json.str(m, "token"));
            else conn.send(Json.obj("type", "auth_required"));
            return;
        }
        if (type.equals("auth")) {
            conn.send(Json.obj("type", "auth_ok", "success", true, "mobile", conn.mobile));
            return;
        }
        MessageHandler h = handlers.get(type);
        try {
            if (h != null) {
                h.handle(conn, m);
            } else if (!Json.str(m, "to").isEmpty()) {
                relay(conn, m);
            } else {
                server.log("WS UNHANDLED " + type + " from " + conn.mobile);
            }
        } catch (Exception ex) {
            server.log("WS ERROR " + type + " " + ex);
        }
    }

    /** A message addressed with "to" goes on to that account's sockets, with "from" set to the sender. */
    private void relay(Conn from, JsonObject m) {
        String to = Json.str(m, "to");
        JsonObject out = m.deepCopy();
        out.addProperty("from", from.mobile);
        boolean sent = sendTo(to, out);
        server.log("WS RELAY " + Json.str(m, "type") + " " + from.mobile + " -> " + to + (sent ? "" : " (offline)"));
    }

    /** {"type":"presence","mobile","state":"online"|"offline","last_activity"} (PresenceReceiver shows last_activity as is). */
    private void presence(String mobile, boolean online) {
        Store.User u = server.store.user(mobile);
        String last = online || u == null || u.lastSeen == 0 ? "" : LAST_SEEN.format(Instant.ofEpochMilli(u.lastSeen));
        broadcast(Json.obj("type", "presence", "mobile", mobile, "state", online ? "online" : "offline",
                "last_activity", last), mobile);
    }

    private static final DateTimeFormatter LAST_SEEN = DateTimeFormatter.ofPattern("HH:mm").withZone(ZoneId.systemDefault());

    /** {"type":"online_users","users":[{"mobile","state":"online"}]} (SnapshotReceiver). */
    private JsonObject onlineSnapshot() {
        List<Object> list = new ArrayList<>();
        for (String m : onlineMobiles()) list.add(Json.obj("mobile", m, "state", "online", "last_activity", ""));
        return Json.obj("type", "online_users", "users", list, "count", list.size());
    }

    private void typing(Conn from, JsonObject m) {
        String to = Json.str(m, "receiverMobile");
        JsonObject out = Json.obj("type", "typing", "senderMobile", from.mobile, "receiverMobile", to,
                "action", Json.str(m, "action").isEmpty() ? "typing" : Json.str(m, "action"),
                "isTyping", !m.has("isTyping") || Json.bool(m, "isTyping"));
        if (isSpace(to)) {
            for (String member : spaceMembers.apply(to)) if (!member.equals(from.mobile)) sendTo(member, out);
        } else {
            sendTo(to, out);
        }
    }

    static boolean isSpace(String id) {
        return !id.isEmpty() && "@#$%&".indexOf(id.charAt(0)) >= 0;
    }

    /**
     * A chat message: stored with the chat's next seq, acknowledged to the sender ({"type":"message_ack"}), handed to
     * the receiver's sockets (and the sender's other sockets), or queued until the receiver connects. The
     * outgoing copy keeps every field the sender put and sets the ones WebSocketServiceHandleChatMessage reads.
     */
    private synchronized void chatMessage(Conn from, JsonObject m) {
        String to = firstOf(m, "receiver", "receiverMobile", "to", "groupId");
        if (to.isEmpty()) {
            from.send(Json.obj("type", "error", "error", "receiver_required"));
            return;
        }
        JsonObject out = m.deepCopy();
        long ts = Json.num(m, "timestamp", 0L);
        if (ts <= 0) ts = System.currentTimeMillis();
        String mid = firstOf(m, "messageId", "message_id");
        if (mid.isEmpty()) mid = UUID.randomUUID().toString();
        String chatId = Store.chatId(from.mobile, to);
        Store.User sender = server.store.user(from.mobile);
        Json.put(out,
                "type", "chat_message",
                "sender", from.mobile,
                "senderMobile", from.mobile,
                "receiver", to,
                "receiverMobile", to,
                "message", firstOf(m, "message", "text"),
                "timestamp", ts,
                "messageId", mid,
                "message_id", mid,
                "chat_id", chatId,
                "deviceId", from.deviceId);
        if (Json.str(out, "senderName").isEmpty() && sender != null) out.addProperty("senderName", sender.name());
        long seq = server.store.append(chatId, out);
        server.log("WS MSG " + from.mobile + " -> " + to + " seq=" + seq);
        from.send(Json.obj("type", "message_ack", "status", "stored", "timestamp", ts, "messageId", mid, "message_id", mid,
                "seq", seq, "chat_id", chatId));

        List<String> receivers = new ArrayList<>();
        if (isSpace(to)) {
            for (String member : spaceMembers.apply(to)) if (!member.equals(from.mobile)) receivers.add(member);
        } else if (!to.equals(from.mobile)) {
            receivers.add(to);
        }
        for (String r : receivers) {
            Store.User ru = server.store.user(r);
            if (ru != null && ru.blockedUsers.contains(from.mobile)) continue;
            Set<Conn> set = byMobile.get(r);
            if (set == null || set.isEmpty()) {
                server.store.queue(r, out);
            } else {
                for (Conn c : set) c.send(out);
            }
        }
        // The sender's own sockets: the other devices, and for a message to oneself also this one (it marks it delivered).
        Set<Conn> mine = byMobile.get(from.mobile);
        if (mine != null) for (Conn c : mine) if (c != from || to.equals(from.mobile)) c.send(out);
    }

    /** The receiver's {"type":"delivered","messageId","timestamp","sender"} goes to the sender as "message_delivered". */
    private void delivered(Conn from, JsonObject m) {
        String sender = Json.str(m, "sender");
        if (sender.isEmpty() || sender.equals(from.mobile)) return;
        JsonObject stored = server.store.message(Json.str(m, "messageId"));
        if (stored != null) stored.addProperty("delivered", true);
        sendTo(sender, Json.obj("type", "message_delivered", "messageId", Json.str(m, "messageId"),
                "timestamp", Json.num(m, "timestamp", 0), "receiver", from.mobile));
    }

    /** File-upload notices ({"receiver"}) go on to the receiver with the sender's mobile and name. */
    private void toReceiver(Conn from, JsonObject m) {
        String to = firstOf(m, "receiver", "receiverMobile");
        JsonObject out = m.deepCopy();
        Store.User u = server.store.user(from.mobile);
        Json.put(out, "senderMobile", from.mobile, "senderName", u == null ? "" : u.name());
        if (isSpace(to)) {
            for (String member : spaceMembers.apply(to)) if (!member.equals(from.mobile)) sendTo(member, out);
        } else {
            sendTo(to, out);
        }
    }

    /** {"type":"messages_read","data":{"conversation","upToTimestamp"}}: passed to the other side with the reader. */
    private void messagesRead(Conn from, JsonObject m) {
        JsonObject data = m.has("data") && m.get("data").isJsonObject() ? m.getAsJsonObject("data") : m;
        String peer = Json.str(data, "conversation");
        long upTo = Json.num(data, "upToTimestamp", 0L);
        if (peer.isEmpty()) return;
        String chatId = Store.chatId(from.mobile, peer);
        for (JsonObject msg : server.store.since(chatId, 0)) {
            if (Json.str(msg, "receiver").equals(from.mobile) && Json.num(msg, "timestamp", 0) <= upTo) {
                msg.addProperty("read", true);
            }
        }
        JsonObject out = Json.obj("type", "messages_read", "data",
                Json.obj("conversation", from.mobile, "reader", from.mobile, "upToTimestamp", upTo, "chat_id", chatId));
        if (isSpace(peer)) {
            for (String member : spaceMembers.apply(peer)) if (!member.equals(from.mobile)) sendTo(member, out);
        } else {
            sendTo(peer, out);
        }
        server.log("WS READ " + from.mobile + " " + peer + " upTo=" + upTo);
    }

    /**
     * {"type":"history_request","chat_id","before_seq","limit"} -> {"type":"history_response","chat_id","messages":[...],
     * "has_more"}; chat_id is the server's chat id or the peer / space id.
     */
    private void history(Conn from, JsonObject m) {
        String chatId = chatIdOf(from.mobile, firstOf(m, "chat_id", "chatId"));
        long before = Json.num(m, "before_seq", Json.num(m, "beforeSeq", 0));
        int limit = (int) Json.num(m, "limit", 20);
        if (!member(from.mobile, chatId)) {
            from.send(Json.obj("type", "history_response", "chat_id", chatId, "messages", List.of(), "has_more", false));
            return;
        }
        List<JsonObject> page = server.store.history(chatId, before, limit);
        boolean more = !page.isEmpty() && Json.num(page.get(0), "seq", 1) > 1;
        from.send(Json.obj("type", "history_response", "chat_id", chatId, "messages", page, "has_more", more));
    }

    /**
     * {"type":"sync_request","cursors":[{"chat_id","seq","ts"}]} (chat_id: the peer or space id of the app's sync
     * cursor) -> {"type":"sync_response","messages":[...]}: each chat's messages after the cursor's seq, and every
     * chat of this account that no cursor names, from the start. It and chatMessage hold the same lock, so a message
     * stored meanwhile goes out live before the sync reply that also holds it, never after.
     */
    private synchronized void sync(Conn from, JsonObject m) {
        Map<String, Long> cursors = new ConcurrentHashMap<>();
        JsonElement arr = m.get("cursors");
        if (arr != null && arr.isJsonArray()) {
            for (JsonElement e : arr.getAsJsonArray()) {
                if (!e.isJsonObject()) continue;
                JsonObject c = e.getAsJsonObject();
                String id = firstOf(c, "chat_id", "chatId");
                if (!id.isEmpty()) cursors.put(chatIdOf(from.mobile, id), Json.num(c, "seq", 0));
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (String chatId : server.store.chatIds()) {
            if (!member(from.mobile, chatId)) continue;
            out.addAll(server.store.since(chatId, cursors.getOrDefault(chatId, 0L)));
        }
        from.send(Json.obj("type", "sync_response", "messages", out));
    }

    /** A known server chat id as is; otherwise the id of the chat with that peer or space. */
    private String chatIdOf(String me, String id) {
        return server.store.chatIds().contains(id) ? id : Store.chatId(me, id);
    }

    /** Whether this account takes part in the chat (sent or received a message in it, or is a space member). */
    private boolean member(String mobile, String chatId) {
        for (JsonObject msg : server.store.since(chatId, 0)) {
            String to = Json.str(msg, "receiver");
            if (Json.str(msg, "sender").equals(mobile) || to.equals(mobile)) return true;
            if (isSpace(to) && spaceMembers.apply(to).contains(mobile)) return true;
        }
        return false;
    }

    private static String firstOf(JsonObject m, String... keys) {
        for (String k : keys) {
            String v = Json.str(m, k).trim();
            if (!v.isEmpty()) return v;
        }
        return "";
    }
}
