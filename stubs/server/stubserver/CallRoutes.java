/*
 * Server stand-in (see StubServer.java), WebSocket area "calls": call signalling between two connected users, the
 * call diagnostics, live translation during a call, and the shared whiteboard's webrtc_whiteboard_* messages. Written from CallService (webrtc_offer, webrtc_answer,
 * webrtc_ice_candidate, webrtc_ringing, webrtc_reject, webrtc_busy, webrtc_end, webrtc_ping/pong, all addressed with
 * "to" and "call_id"; call_diag {call_id, role, peer, ev, detail}), translate/TranslateSocketBridge (translate_start
 * {call_id, my_language, peer_language}, translate_audio_chunk {call_id, seq, audio: base64 PCM16 24 kHz mono},
 * translate_stop) and TranslateEventReceiver (translate_started, translate_lane_state {direction, state},
 * translate_subtitle {text, is_delta}, translate_stopped).
 *
 * Signalling goes on to the addressee with "from" set to the sender; the server remembers who is in which call, so
 * translation output reaches the other side of the call. An offer to a user who is not connected is answered with
 * webrtc_end {reason: "offline"} (there is no push here). There is no speech recogniser: each second of received
 * audio becomes one subtitle that says what arrived (its length and level, or silence), in the chosen languages.
 */
package stubserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;

final class CallRoutes {
    private CallRoutes() {
    }

    /** One call: its two sides. */
    private static final class Call {
        final String caller;
        final String callee;

        Call(String caller, String callee) {
            this.caller = caller;
            this.callee = callee;
        }

        String other(String mobile) {
            return mobile.equals(caller) ? callee : caller;
        }
    }

    /** One translation session (per call and speaker): languages and audio received so far. */
    private static final class Session {
        final String myLang;
        final String peerLang;
        long samples;
        long samplesSinceSubtitle;
        double energySinceSubtitle;
        int subtitles;

        Session(String myLang, String peerLang) {
            this.myLang = myLang;
            this.peerLang = peerLang;
        }
    }

    private static final int RATE = 24_000;

    static void register(StubServer s) {
        Map<String, Call> calls = new ConcurrentHashMap<>();
        Map<String, Session> sessions = new ConcurrentHashMap<>();

        s.realtime.on("webrtc_offer", (from, m) -> {
            String to = Json.str(m, "to");
            String callId = Json.str(m, "call_id");
            calls.putIfAbsent(callId, new Call(from.mobile, to));
            if (!forward(s, from, m)) {
                calls.remove(callId);
                from.send(Json.obj("type", "webrtc_end", "call_id", callId, "from", to, "reason", "offline"));
            }
        });
        for (String t : new String[]{"webrtc_answer", "webrtc_ice_candidate", "webrtc_ringing", "webrtc_hold", "webrtc_ping", "webrtc_pong"}) {
            s.realtime.on(t, (from, m) -> forward(s, from, m));
        }
        for (String t : new String[]{"webrtc_reject", "webrtc_busy", "webrtc_end"}) {
            s.realtime.on(t, (from, m) -> {
                forward(s, from, m);
                String callId = Json.str(m, "call_id");
                calls.remove(callId);
                sessions.keySet().removeIf(k -> k.startsWith(callId + "|"));
            });
        }
        // The shared whiteboard (whiteboard/WhiteboardSocketBridge): relayed to the addressee as they are.
        for (String t : new String[]{"open", "close", "declined", "stroke", "clear", "erase", "image", "page", "theme", "zoom", "pdf_chunk"}) {
            s.realtime.on("webrtc_whiteboard_" + t, (from, m) -> forward(s, from, m));
        }
        s.realtime.on("call_diag", (from, m) -> s.log("CALLDIAG " + from.mobile + " " + Json.str(m, "role") + " "
                + Json.str(m, "call_id") + " " + Json.str(m, "ev") + " " + Json.str(m, "detail")));

        s.realtime.on("translate_start", (from, m) -> {
            String callId = Json.str(m, "call_id");
            String my = Json.str(m, "my_language").isEmpty() ? "fa" : Json.str(m, "my_language");
            String peer = Json.str(m, "peer_language").isEmpty() ? "en" : Json.str(m, "peer_language");
            sessions.put(callId + "|" + from.mobile, new Session(my, peer));
            from.send(Json.obj("type", "translate_started", "call_id", callId, "my_language", my, "peer_language", peer));
            from.send(Json.obj("type", "translate_lane_state", "call_id", callId, "direction", "outbound", "state", "listening"));
            String other = otherSide(calls, callId, from.mobile);
            if (other != null) {
                s.realtime.sendTo(other, Json.obj("type", "translate_lane_state", "call_id", callId,
                        "direction", "inbound", "state", "listening"));
            }
        });
        s.realtime.on("translate_audio_chunk", (from, m) -> {
            String callId = Json.str(m, "call_id");
            Session session = sessions.get(callId + "|" + from.mobile);
            if (session == null) {
                from.send(Json.obj("type", "translate_error", "call_id", callId, "error", "not_started"));
                return;
            }
            byte[] pcm;
            try {
                pcm = Base64.getDecoder().decode(Json.str(m, "audio"));
            } catch (IllegalArgumentException e) {
                from.send(Json.obj("type", "translate_error", "call_id", callId, "error", "bad_audio"));
                return;
            }
            ShortBufferStats st = stats(pcm);
            String text = null;
            synchronized (session) {
                session.samples += st.count;
                session.samplesSinceSubtitle += st.count;
                session.energySinceSubtitle += st.sumSquares;
                if (session.samplesSinceSubtitle >= RATE) {
                    double rms = Math.sqrt(session.energySinceSubtitle / session.samplesSinceSubtitle);
                    double db = rms < 1 ? Double.NEGATIVE_INFINITY : 20 * Math.log10(rms / 32768.0);
                    session.subtitles++;
                    text = "[" + session.myLang + "→" + session.peerLang + "] "
                            + String.format(java.util.Locale.ROOT, "%.1f s", session.samplesSinceSubtitle / (double) RATE)
                            + (rms < 1 ? " silence" : String.format(java.util.Locale.ROOT, " speech %.0f dBFS", db));
                    session.samplesSinceSubtitle = 0;
                    session.energySinceSubtitle = 0;
                }
            }
            if (text == null) return;
            JsonObject sub = Json.obj("type", "translate_subtitle", "call_id", callId, "from", from.mobile,
                    "seq", Json.num(m, "seq", 0), "text", text, "is_delta", false);
            String other = otherSide(calls, callId, from.mobile);
            if (other == null || !s.realtime.sendTo(other, sub)) from.send(sub);
        });
        s.realtime.on("translate_stop", (from, m) -> {
            String callId = Json.str(m, "call_id");
            Session session = sessions.remove(callId + "|" + from.mobile);
            long ms = session == null ? 0 : session.samples * 1000 / RATE;
            from.send(Json.obj("type", "translate_stopped", "call_id", callId, "audio_ms", ms));
            String other = otherSide(calls, callId, from.mobile);
            if (other != null) {
                s.realtime.sendTo(other, Json.obj("type", "translate_lane_state", "call_id", callId,
                        "direction", "inbound", "state", "idle"));
            }
        });
    }

    private static String otherSide(Map<String, Call> calls, String callId, String mobile) {
        Call c = calls.get(callId);
        return c == null ? null : c.other(mobile);
    }

    /** To the addressee ("to") with "from" set to the sender; false when the addressee is not connected. */
    private static boolean forward(StubServer s, Realtime.Conn from, JsonObject m) {
        JsonObject out = m.deepCopy();
        out.addProperty("from", from.mobile);
        boolean sent = s.realtime.sendTo(Json.str(m, "to"), out);
        s.log("WS CALL " + Json.str(m, "type") + " " + from.mobile + " -> " + Json.str(m, "to") + (sent ? "" : " (offline)"));
        return sent;
    }

    private static final class ShortBufferStats {
        long count;
        double sumSquares;
    }

    private static ShortBufferStats stats(byte[] pcm) {
        ShortBufferStats st = new ShortBufferStats();
        ByteBuffer b = ByteBuffer.wrap(pcm).order(ByteOrder.LITTLE_ENDIAN);
        while (b.remaining() >= 2) {
            short v = b.getShort();
            st.count++;
            st.sumSquares += (double) v * v;
        }
        return st;
    }
}
