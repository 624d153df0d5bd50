/*
 * Turns each whiteboard event into one JSON object and passes it to send. Every object carries a
 * "type" string and the peer number under "to". send serializes the object into an Intent
 * broadcast for SEND_ACTION, limited to this app's package. JSONException from building the object
 * is rethrown unchecked through sneakyThrow, except in sendClose, sendImage and sendPdfChunked,
 * which declare it. PDFs are split into base64 chunks that share one random id.
 */
package ir.telvevo.whiteboard;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import java.util.List;
import java.util.UUID;

import kotlin.Pair;
import kotlin.collections.ArraysKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Encodes whiteboard signalling messages as JSON and broadcasts them to the
 * app's own WebSocket sender.
 */
public final class WhiteboardSocketBridge {

    public static final WhiteboardSocketBridge INSTANCE = new WhiteboardSocketBridge();

    public static final String SEND_ACTION = "ir.telvevo.SEND_WEBSOCKET_MESSAGE";
    public static final String ACTION_INCOMING = "ir.telvevo.WHITEBOARD_INCOMING";

    public static final String EXTRA_PAYLOAD = "payload";
    public static final String EXTRA_PEER_MOBILE = "peer_mobile";
    public static final String EXTRA_PEER_NAME = "peer_name";
    public static final String EXTRA_ROLE = "role";
    public static final String ROLE_RECIPIENT = "recipient";
    public static final String ROLE_INITIATOR = "initiator";

    private WhiteboardSocketBridge() {}

    /**
     * Every sender ends here. The receiver gets the JSON as a string in the "message" extra, not
     * as a JSONObject.
     */
    private final void send(Context context, JSONObject obj) {
        Intent send = new Intent(SEND_ACTION);
        send.putExtra("message", obj.toString());
        // Setting the package restricts delivery of this broadcast to receivers inside this app.
        send.setPackage(context.getPackageName());
        context.sendBroadcast(send);
    }

    public final void sendOpen(Context context, String peerMobile) {
        context.getClass();
        peerMobile.getClass();
        // JSONException is checked. Catching it and rethrowing through sneakyThrow keeps it out of
        // the signature while still propagating the original exception.
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "webrtc_whiteboard_open");
            obj.put("to", peerMobile);
            send(context, obj);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Unlike most senders here, this one declares JSONException, so callers must handle or declare
     * it.
     */
    public final void sendClose(Context context, String peerMobile) throws JSONException {
        context.getClass();
        peerMobile.getClass();
        JSONObject obj = new JSONObject();
        obj.put("type", "webrtc_whiteboard_close");
        obj.put("to", peerMobile);
        send(context, obj);
    }

    public final void sendDeclined(Context context, String peerMobile) {
        context.getClass();
        peerMobile.getClass();
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "webrtc_whiteboard_declined");
            obj.put("to", peerMobile);
            send(context, obj);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Each point becomes a two-element [x, y] array. A list of two pairs yields [[x1,y1],[x2,y2]],
     * sent with stroke_id, the start and end flags, color, size and page.
     */
    public final void sendStroke(Context context, String peerMobile, String strokeId, List<Pair> points, boolean isStart, boolean isEnd, int color, float size, int page) {
        context.getClass();
        peerMobile.getClass();
        strokeId.getClass();
        points.getClass();
        try {
            JSONArray pts = new JSONArray();
            for (Pair pair : points) {
                JSONArray array = new JSONArray();
                // The casts accept any Number. For example, a Pair of Doubles 1.5 and 2.0 becomes
                // [1.5, 2.0], while a non-Number component throws ClassCastException.
                array.put(((Number) pair.getFirst()).floatValue());
                array.put(((Number) pair.getSecond()).floatValue());
                pts.put(array);
            }

            JSONObject obj = new JSONObject();
            obj.put("type", "webrtc_whiteboard_stroke");
            obj.put("to", peerMobile);
            obj.put("stroke_id", strokeId);
            obj.put("points", pts);
            obj.put("is_start", isStart);
            obj.put("is_end", isEnd);
            obj.put("color", color);
            // Floats are widened to double to match JSONObject.put(String, double). A NaN or
            // infinite size makes put throw JSONException, which is rethrown below.
            obj.put("size", (double) size);
            obj.put("page", page);
            send(context, obj);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void sendClear(Context context, String peerMobile) {
        context.getClass();
        peerMobile.getClass();
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "webrtc_whiteboard_clear");
            obj.put("to", peerMobile);
            send(context, obj);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void sendEraseStroke(Context context, String peerMobile, String strokeId, int page) {
        context.getClass();
        peerMobile.getClass();
        strokeId.getClass();
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "webrtc_whiteboard_erase");
            obj.put("to", peerMobile);
            obj.put("stroke_id", strokeId);
            obj.put("page", page);
            send(context, obj);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Declares JSONException. The text is placed under image_b64 unchanged, so it must already be
     * base64.
     */
    public final void sendImage(Context context, String peerMobile, String imageB64) throws JSONException {
        context.getClass();
        peerMobile.getClass();
        imageB64.getClass();
        JSONObject obj = new JSONObject();
        obj.put("type", "webrtc_whiteboard_image");
        obj.put("to", peerMobile);
        obj.put("image_b64", imageB64);
        send(context, obj);
    }

    public final void sendPage(Context context, String peerMobile, int page) {
        context.getClass();
        peerMobile.getClass();
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "webrtc_whiteboard_page");
            obj.put("to", peerMobile);
            obj.put("page", page);
            send(context, obj);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void sendTheme(Context context, String peerMobile, boolean isDark) {
        context.getClass();
        peerMobile.getClass();
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "webrtc_whiteboard_theme");
            obj.put("to", peerMobile);
            obj.put("dark", isDark);
            send(context, obj);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    public final void sendZoom(Context context, String peerMobile, float scale, float offsetX, float offsetY) {
        context.getClass();
        peerMobile.getClass();
        try {
            JSONObject obj = new JSONObject();
            obj.put("type", "webrtc_whiteboard_zoom");
            obj.put("to", peerMobile);
            obj.put("scale", (double) scale);
            obj.put("offset_x", (double) offsetX);
            obj.put("offset_y", (double) offsetY);
            send(context, obj);
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Cuts the bytes into 180000-byte slices, base64-encodes each one and sends one message per
     * slice. Every message carries the same id plus its index and the total count, so the pieces
     * can be matched and ordered.
     */
    public final void sendPdfChunked(Context context, String peerMobile, byte[] pdfBytes) throws JSONException {
        context.getClass();
        peerMobile.getClass();
        pdfBytes.getClass();
        String id = UUID.randomUUID().toString();
        id.getClass();
        // This is ceiling division. For example, 400000 bytes gives (400000 + 179999) / 180000 = 3
        // chunks, while an empty array gives 0, so nothing is sent.
        int count = (pdfBytes.length + 180000 - 1) / 180000;
        for (int i = 0; i < count; i++) {
            int start = i * 180000;
            int end = start + 180000;
            // Only the last chunk is shortened. For 400000 bytes, chunk 2 runs from 360000 to
            // 400000 instead of 540000.
            if (end > pdfBytes.length) {
                end = pdfBytes.length;
            }

            // NO_WRAP keeps line breaks out of the text; a full 180000-byte chunk encodes to
            // 240000 characters.
            String data = Base64.encodeToString(ArraysKt.copyOfRange(pdfBytes, start, end), Base64.NO_WRAP);

            JSONObject obj = new JSONObject();
            obj.put("type", "webrtc_whiteboard_pdf_chunk");
            obj.put("to", peerMobile);
            obj.put("id", id);
            obj.put("index", i);
            obj.put("count", count);
            obj.put("data", data);
            send(context, obj);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // This never returns normally. The RuntimeException return type only lets call sites write
        // throw, so the compiler treats the catch block as ending. The cast to T is unchecked and
        // erased, so the original exception propagates unchanged.
        throw (T) thrown;
    }
}
