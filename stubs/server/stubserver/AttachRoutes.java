/*
 * Server stand-in (see StubServer.java), area "attachments": files sent in a chat, uploaded in chunks with resume
 * and fetched back in chunks by manifest. Written from the app's chat-file uploader and downloader
 * (core/data UploadChatFileChunkedLoop, InitChatUploadRequest, UploadOneChunkWithRetry,
 * ConfirmChatUploadComplete; NetworkService.downloadChatFileChunked with its manifest and
 * per-chunk reader).
 *
 *   POST /init_chat_upload {fileName, senderUsername, senderMobile, receiverUsername, receiverMobile, totalSize,
 *        totalChunks, chunkSize, expectedSha256}  -> {"success":true}  (an open upload of the same shape is kept)
 *   GET  /check_chat_upload_status?fileName&senderMobile&receiverMobile  -> {"exists","receivedChunks":[..]}
 *   POST /upload_chat_file_chunk (multipart fileName, chunkIndex, totalChunks, sender/receiver, checksum=SHA-1,
 *        chunk) -> {"complete":false} | last one: {"complete":true, sha256, file_path, file_size, chunk_size,
 *        total_chunks, chunk_path, manifest_path, manifest_file_name, file_token, publisher_username}
 *   POST /verify_chat_upload_complete (multipart fileName, senderMobile, receiverMobile, expectedSha256)
 *        -> the same "complete" reply once the file is joined, else {"complete":false}
 *   GET  /get_chat_file_chunk_manifest?fileId  -> {"success":true, fileName, totalSize, chunkSize, totalChunks,
 *        fullSha256, chunks:[{index, size, sha1}]}
 *   GET  /get_chat_file_chunk?fileId&chatId&index  -> the chunk's bytes
 *   POST /chat_upload_diag (form msg)  -> {"success":true}: the uploader's failure report, written to the log
 *   GET  /Dubai/file_chat/{chatId}/documents/{name}  -> the whole file last uploaded under that name (the address
 *        the sender's message carries). A view-once upload (its chunks sent viewOnce=true) is given once to anyone
 *        but its sender: the file is then gone and a second fetch answers 404 view_once_consumed.
 *   GET  /api/sticker-packs, /get_sticker_packs  -> {"success":true, packs:[{name, stickers:[{filename, url}]}]}
 *   GET  /stickers/{pack}/{file}  a sticker's image
 *   GET  /search_gifs?query&limit  -> {"success":true, results:[gif]};  POST /get_trending_gifs {limit}
 *        -> {"data":[gif]}; gif = {id, url, preview_url, width, height, title}  (also /api/gifs/search|trending)
 *
 * Tests read the stored files and make the server break off: state(s).failUploadChunks / failDownloadChunks
 * hold chunk indices whose next requests are answered 503, as a dropped upstream does.
 */
package stubserver;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import com.google.gson.JsonObject;

public final class AttachRoutes {
    private AttachRoutes() {
    }

    static final long DOWNLOAD_CHUNK = 64 * 1024;

    public static final class State {
        /** fileId -> the finished upload's reply (what verify answers again). */
        final Map<String, JsonObject> finished = new ConcurrentHashMap<>();
        /** chunk index -> how many more requests for it the server breaks off. */
        public final Map<Integer, Integer> failUploadChunks = new ConcurrentHashMap<>();
        public final Map<Integer, Integer> failDownloadChunks = new ConcurrentHashMap<>();
        /** How often each chunk index was received (upload) or served (download). */
        public final Map<Integer, AtomicInteger> uploadHits = new ConcurrentHashMap<>();
        public final Map<Integer, AtomicInteger> downloadHits = new ConcurrentHashMap<>();
        /** pack name -> sticker file name -> image bytes, in the order they were added. */
        public final Map<String, Map<String, byte[]>> stickerPacks = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
        /** The GIF library that search and trending draw on. */
        public final java.util.List<JsonObject> gifs = new java.util.concurrent.CopyOnWriteArrayList<>();
        StubServer server;
        /** upload name -> fileId of its latest finished upload; view-once fileIds -> their sender's mobile. */
        final Map<String, String> byName = new ConcurrentHashMap<>();
        final java.util.Set<String> viewOnceKeys = ConcurrentHashMap.newKeySet();
        public final Map<String, String> viewOnceSender = new ConcurrentHashMap<>();
        public final java.util.Set<String> consumed = ConcurrentHashMap.newKeySet();

        /** Puts a sealed view-once file on the server as if senderMobile had uploaded it under fileName. */
        public String putViewOnce(String fileName, String senderMobile, byte[] sealed) throws java.io.IOException {
            String id = put(fileName, sealed);
            byName.put(fileName, id);
            viewOnceSender.put(id, senderMobile);
            return id;
        }

        public void addStickerPack(String name, Map<String, byte[]> stickers) {
            stickerPacks.put(name, new java.util.LinkedHashMap<>(stickers));
        }

        public void addGif(String id, String title, int width, int height) {
            gifs.add(Json.obj("id", id, "title", title, "url", server.baseUrl() + "/gifs/" + id + ".gif",
                    "preview_url", server.baseUrl() + "/gifs/" + id + "_s.gif", "width", width, "height", height));
        }

        /** The stored chat file of fileId. */
        public File file(String fileId) {
            if (fileId.isEmpty() || fileId.contains("/") || fileId.contains("..")) throw new Exchange.Halt(404, "not_found");
            return server.store.file("chatfiles/" + fileId);
        }

        /** Puts a file on the server as if someone had sent it; returns its fileId. */
        public String put(String fileName, byte[] data) throws java.io.IOException {
            String id = server.store.hex(8) + "_" + fileName.replaceAll("[^A-Za-z0-9._-]", "_");
            Files.write(file(id).toPath(), data);
            byName.put(fileName, id);
            return id;
        }

        static boolean breakOff(Map<Integer, Integer> fail, int index) {
            Integer left = fail.get(index);
            if (left == null || left <= 0) return false;
            fail.put(index, left - 1);
            return true;
        }
    }

    private static final Map<StubServer, State> STATES = java.util.Collections.synchronizedMap(new WeakHashMap<>());

    public static State state(StubServer s) {
        return STATES.get(s);
    }

    private static String key(Exchange x) {
        return "chat/" + x.str("senderMobile") + "/" + x.str("receiverMobile") + "/" + x.str("fileName");
    }

    static void register(StubServer s) {
        State st = new State();
        st.server = s;
        STATES.put(s, st);

        s.route("POST", "/init_chat_upload", x -> {
            x.requireUser();
            long size = Long.parseLong(x.first("totalSize", "fileSize"));
            if (size <= 0) throw new Exchange.Halt(400, "bad_size");
            x.server.chunks.open(key(x), x.str("fileName"), size, Integer.parseInt(x.str("totalChunks")),
                    Long.parseLong(x.str("chunkSize")), x.first("expectedSha256", "sha256"));
            return Exchange.ok();
        });
        s.route("POST", "/chat_upload_diag", x -> {
            x.server.log("UPLOAD DIAG " + x.str("msg"));
            return Exchange.ok();
        });
        s.route("GET", "/check_chat_upload_status", x -> {
            x.requireUser();
            Chunks.Upload up = x.server.chunks.get(key(x));
            return Exchange.ok("exists", up != null, "receivedChunks", up == null ? java.util.List.of() : up.received());
        });
        s.route("POST", "/upload_chat_file_chunk", x -> {
            Store.User u = x.requireUser();
            int index = Integer.parseInt(x.str("chunkIndex"));
            if (State.breakOff(st.failUploadChunks, index)) throw new Exchange.Halt(503, "upstream_unavailable");
            if ("true".equals(x.str("viewOnce"))) st.viewOnceKeys.add(key(x));
            Chunks.Upload up = x.server.chunks.get(key(x));
            if (up == null) throw new Exchange.Halt(404, "upload_not_initialized");
            Exchange.Part chunk = x.parts().get("chunk");
            if (chunk == null) throw new Exchange.Halt(400, "chunk_required");
            x.server.chunks.put(up, index, chunk.data, x.str("checksum"));
            st.uploadHits.computeIfAbsent(index, k -> new AtomicInteger()).incrementAndGet();
            if (!up.complete()) return Exchange.ok("complete", false, "receivedChunks", up.received());
            return Exchange.json(200, finish(st, x, u, up));
        });
        s.route("POST", "/verify_chat_upload_complete", x -> {
            x.requireUser();
            for (JsonObject done : st.finished.values()) {
                if (Json.str(done, "key").equals(key(x))
                        && Json.str(done, "sha256").equalsIgnoreCase(x.str("expectedSha256"))) return Exchange.json(200, done);
            }
            Chunks.Upload up = x.server.chunks.get(key(x));
            if (up != null && up.complete()) return Exchange.json(200, finish(st, x, x.requireUser(), up));
            return Exchange.ok("complete", false);
        });
        s.route("GET", "/get_chat_file_chunk_manifest", x -> {
            String id = x.str("fileId");
            JsonObject m = Chunks.manifest(st.file(id), DOWNLOAD_CHUNK);
            m.addProperty("success", true);
            m.addProperty("fileName", id.contains("_") ? id.substring(id.indexOf('_') + 1) : id);
            return Exchange.json(200, m);
        });
        s.route("GET", "/Dubai/file_chat/{chatId}/documents/{name}", x -> {
            String name = java.net.URLDecoder.decode(x.pathParam(1), java.nio.charset.StandardCharsets.UTF_8);
            String id = st.byName.get(name);
            if (id == null) throw new Exchange.Halt(404, "not_found");
            String sender = st.viewOnceSender.get(id);
            if (sender == null) return Exchange.file(st.file(id), "application/octet-stream");
            Store.User u = x.requireUser();
            if (u.mobile.equals(sender)) return Exchange.file(st.file(id), "application/octet-stream");
            if (!st.consumed.add(id)) throw new Exchange.Halt(404, "view_once_consumed");
            byte[] once = Files.readAllBytes(st.file(id).toPath());
            st.file(id).delete();
            return Exchange.bytes(once, "application/octet-stream");
        });
        s.route("GET", "/get_chat_file_chunk", x -> {
            int index = Integer.parseInt(x.str("index"));
            if (State.breakOff(st.failDownloadChunks, index)) throw new Exchange.Halt(503, "upstream_unavailable");
            st.downloadHits.computeIfAbsent(index, k -> new AtomicInteger()).incrementAndGet();
            return Exchange.bytes(Chunks.chunk(st.file(x.str("fileId")), DOWNLOAD_CHUNK, index), "application/octet-stream");
        });

        StubServer.Handler packs = x -> {
            x.requireUser();
            java.util.List<Object> out = new java.util.ArrayList<>();
            synchronized (st.stickerPacks) {
                for (Map.Entry<String, Map<String, byte[]>> p : st.stickerPacks.entrySet()) {
                    java.util.List<Object> stickers = new java.util.ArrayList<>();
                    for (String f : p.getValue().keySet()) stickers.add(Json.obj("filename", f, "url", "/stickers/" + p.getKey() + "/" + f));
                    out.add(Json.obj("name", p.getKey(), "stickers", stickers));
                }
            }
            return Exchange.ok("packs", out);
        };
        s.route("GET", "/api/sticker-packs", packs);
        s.route("GET", "/get_sticker_packs", packs);
        s.route("GET", "/stickers/{pack}/{file}", x -> {
            Map<String, byte[]> p = st.stickerPacks.get(x.pathParam(0));
            byte[] b = p == null ? null : p.get(x.pathParam(1));
            if (b == null) throw new Exchange.Halt(404, "not_found");
            return Exchange.bytes(b, x.pathParam(1).endsWith(".png") ? "image/png" : "image/webp");
        });
        StubServer.Handler search = x -> {
            x.requireUser();
            String q = x.first("query", "q").toLowerCase(java.util.Locale.ROOT);
            int limit = x.str("limit").isEmpty() ? 30 : Integer.parseInt(x.str("limit"));
            java.util.List<Object> out = new java.util.ArrayList<>();
            for (JsonObject g : st.gifs) {
                if (out.size() >= limit) break;
                if (Json.str(g, "title").toLowerCase(java.util.Locale.ROOT).contains(q)) out.add(g);
            }
            return Exchange.ok("results", out);
        };
        s.route("GET", "/search_gifs", search);
        s.route("GET", "/api/gifs/search", search);
        StubServer.Handler trending = x -> {
            x.requireUser();
            int limit = x.str("limit").isEmpty() || "0".equals(x.str("limit")) ? 30 : Integer.parseInt(x.str("limit"));
            java.util.List<Object> out = new java.util.ArrayList<>(st.gifs.subList(0, Math.min(limit, st.gifs.size())));
            return Exchange.ok("data", out);
        };
        s.route("*", "/get_trending_gifs", trending);
        s.route("GET", "/api/gifs/trending", trending);
    }

    /** Joins a finished upload into the chat files and builds the "complete" reply. */
    private static JsonObject finish(State st, Exchange x, Store.User u, Chunks.Upload up) throws java.io.IOException {
        String id = x.store.hex(8) + "_" + up.fileName.replaceAll("[^A-Za-z0-9._-]", "_");
        File f = x.server.chunks.join(up, st.file(id));
        st.byName.put(up.fileName, id);
        if (st.viewOnceKeys.remove(up.key)) st.viewOnceSender.put(id, u.mobile);
        JsonObject done = Json.obj("complete", true, "key", up.key, "sha256", Chunks.hex("SHA-256", Files.readAllBytes(f.toPath())),
                "file_path", "/chatfiles/" + id, "file_size", f.length(), "chunk_size", DOWNLOAD_CHUNK,
                "total_chunks", (int) ((f.length() + DOWNLOAD_CHUNK - 1) / DOWNLOAD_CHUNK),
                "chunk_path", "/get_chat_file_chunk?fileId=" + id, "manifest_path", "/get_chat_file_chunk_manifest?fileId=" + id,
                "manifest_file_name", id, "file_token", id, "publisher_username", Json.str(u.profile, "username"));
        done.addProperty("success", true);
        st.finished.put(id, done);
        return done;
    }
}
