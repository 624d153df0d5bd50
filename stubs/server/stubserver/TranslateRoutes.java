/*
 * Server stand-in (see StubServer.java), area "chat translate plugin", as chattranslate/ChatTranslatePlugin.kt reads it:
 * GET/PUT /api/chat-plugins/translate/state/{peer} ({allowed, installed, config} / {installed, config}),
 * POST /api/chat-plugins/translate/translate (multipart from, config_json, source, text | audio -> {card}),
 * POST /api/chat-plugins/translate/tts ({text, lang} -> audio bytes), GET /api/chat-plugins/translate/phrases
 * (the phrase groups as a JSON array) and POST /api/me/chat-cards (the account's card ledger).
 * "allowed" is the account's plugin switch, off until allow(mobile, true). The translation engine is a plain
 * stand-in: the card carries the text marked with its target language ("[en] text"), a voice clip is told by its size;
 * the speech is a short WAV tone.
 */
package stubserver;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class TranslateRoutes {

    private static final Map<StubServer, TranslateRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    /** Installed configs by "mobile|peer". */
    public final Map<String, JsonObject> installs = new ConcurrentHashMap<>();
    /** The cards each account logged, by mobile. */
    public final Map<String, List<JsonObject>> cards = new ConcurrentHashMap<>();
    private final Set<String> allowed = ConcurrentHashMap.newKeySet();
    /** The phrase groups as the app reads them: [{title:{lang:text}, items:[{lang:text}]}]. */
    public volatile String phrases = "[]";

    public static TranslateRoutes of(StubServer s) {
        return BY_SERVER.computeIfAbsent(s, k -> new TranslateRoutes());
    }

    /** Turns the plugin switch of an account on or off. */
    public void allow(String mobile, boolean on) {
        if (on) allowed.add(mobile); else allowed.remove(mobile);
    }

    static void register(StubServer s) {
        TranslateRoutes t = of(s);
        s.route("GET", "/api/chat-plugins/translate/state/{peer}", x -> {
            Store.User u = x.requireUser();
            JsonObject cfg = t.installs.get(u.mobile + "|" + x.pathParam(0));
            JsonObject o = Json.obj("allowed", t.allowed.contains(u.mobile), "installed", cfg != null);
            if (cfg != null) o.add("config", cfg);
            return Exchange.json(200, o);
        });
        s.route("PUT", "/api/chat-plugins/translate/state/{peer}", x -> {
            Store.User u = x.requireUser();
            if (!t.allowed.contains(u.mobile)) return Exchange.error(403, "plugin_not_allowed");
            String key = u.mobile + "|" + x.pathParam(0);
            JsonObject body = x.json();
            if (body.has("installed") && body.get("installed").getAsBoolean()) {
                t.installs.put(key, body.has("config") && body.get("config").isJsonObject() ? body.getAsJsonObject("config") : new JsonObject());
            } else {
                t.installs.remove(key);
            }
            return Exchange.ok();
        });
        s.route("POST", "/api/chat-plugins/translate/translate", x -> {
            Store.User u = x.requireUser();
            if (!t.allowed.contains(u.mobile)) return Exchange.json(403, Json.obj("detail", "plugin_not_allowed"));
            JsonObject cfg = JsonParser.parseString(x.str("config_json").isEmpty() ? "{}" : x.str("config_json")).getAsJsonObject();
            String my = cfg.has("my_lang") ? cfg.get("my_lang").getAsString() : "fa";
            String peer = cfg.has("peer_lang") ? cfg.get("peer_lang").getAsString() : "en";
            String speaker = x.str("from").isEmpty() ? "me" : x.str("from");
            String from = "peer".equals(speaker) ? peer : my;
            String to = "peer".equals(speaker) ? my : peer;
            Exchange.Part audio = x.parts().get("audio");
            String original = audio != null ? "(voice " + audio.data.length + " bytes)" : x.str("text");
            if (original.isEmpty()) return Exchange.json(400, Json.obj("detail", "empty"));
            JsonObject card = Json.obj("type", "translate_card", "speaker", speaker, "source", x.str("source"),
                    "from", from, "to", to, "power", cfg.has("power") ? cfg.get("power").getAsString() : "eco",
                    "tone", cfg.has("tone") ? cfg.get("tone").getAsString() : "casual",
                    "original", original, "translation", "[" + to + "] " + original, "cost_usd", 0.0);
            return Exchange.json(200, Json.obj("card", card));
        });
        s.route("POST", "/api/chat-plugins/translate/tts", x -> {
            x.requireUser();
            if (x.str("text").isEmpty()) return Exchange.error(400, "text is required");
            return Exchange.bytes(tone(x.str("text").length()), "audio/wav");
        });
        s.route("GET", "/api/chat-plugins/translate/phrases", x -> {
            x.requireUser();
            return new okhttp3.mockwebserver.MockResponse().setResponseCode(200)
                    .setHeader("Content-Type", "application/json; charset=utf-8").setBody(t.phrases);
        });
        s.route("POST", "/api/me/chat-cards", x -> {
            Store.User u = x.requireUser();
            JsonObject body = x.json();
            if (!body.has("card")) return Exchange.error(400, "card is required");
            t.cards.computeIfAbsent(u.mobile, k -> new CopyOnWriteArrayList<>()).add(body);
            return Exchange.ok();
        });
    }

    /** A mono 8 kHz 16-bit WAV of a 440 Hz tone, 60 ms per character of the text (at most 3 s). */
    private static byte[] tone(int chars) {
        int samples = Math.min(3 * 8000, Math.max(1, chars) * 480);
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + samples * 2).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(samples * 2);
        for (int i = 0; i < samples; i++) b.putShort((short) (Math.sin(2 * Math.PI * 440 * i / 8000.0) * 8000));
        return b.array();
    }
}
