/*
 * Server stand-in (see StubServer.java), area "update": the app's release list and the APK files, served in
 * chunks. Written from UpdateActivity (GET /api/app-info, parsed into UpdateAppResponse) and
 * NetworkService.downloadApkChunked / fetchApkChunkManifest / downloadOneApkChunkWithRetry.
 *
 *   GET /api/app-info  -> {"appInfo":{"name","currentVersion","releasedFiles":[{fileName,version,releaseDate:{fa,en},
 *        releaseTime,fileSize,downloadUrl,downloadUrlZip,requiredAndroidVersion,changeLog:{fa,en,ar},isForceUpdate}]}}
 *   GET /get_apk_chunk_manifest?file=  {"fileName","totalSize","chunkSize","totalChunks","fullSha256","chunks":[..]}
 *   GET /get_apk_chunk?file=&index=  one chunk of the APK
 *
 * A release is published with state(server).publish(...). state(server).failFrom = N answers chunks from index N
 * on with 503 (the download breaks off there; -1: none); state(server).chunkRequests lists the chunk requests.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.gson.JsonObject;

public final class UpdateRoutes {
    private UpdateRoutes() {
    }

    public static final long APK_CHUNK = 64 * 1024;

    public static final class State {
        public String appName = "TelveVo";
        public final List<JsonObject> releases = new CopyOnWriteArrayList<>();
        /** Chunk indexes asked for, per file name, in order. */
        public final Map<String, List<Integer>> chunkRequests = new ConcurrentHashMap<>();
        public volatile int failFrom = -1;
        final Map<String, File> files = new ConcurrentHashMap<>();

        /** Publishes an APK as the newest release (first in the list). */
        public JsonObject publish(Store store, String fileName, String version, byte[] apk, boolean force) throws IOException {
            File f = store.file("apk/" + fileName.replaceAll("[^A-Za-z0-9._-]", "_"));
            Files.write(f.toPath(), apk);
            files.put(fileName, f);
            JsonObject r = Json.obj(
                    "fileName", fileName, "version", version,
                    "releaseDate", Json.obj("fa", "1405/09/24", "en", "1405/09/24"),
                    "releaseTime", "10:00", "fileSize", String.format("%.1f MB", apk.length / 1048576.0),
                    "downloadUrl", "/apk/" + fileName, "downloadUrlZip", "",
                    "requiredAndroidVersion", "8.0",
                    "changeLog", Json.obj("fa", List.of("بهبود پایداری"), "en", List.of("Stability fixes"), "ar", List.of()),
                    "isForceUpdate", force);
            releases.add(0, r);
            return r;
        }
    }

    private static final Map<StubServer, State> STATES = new ConcurrentHashMap<>();

    public static State state(StubServer s) {
        return STATES.computeIfAbsent(s, k -> new State());
    }

    static void register(StubServer s) {
        State st = state(s);
        s.route("GET", "/api/app-info", x -> {
            String current = st.releases.isEmpty() ? "" : st.releases.get(0).get("version").getAsString();
            return Exchange.json(200, Json.obj("appInfo", Json.obj("name", st.appName, "currentVersion", current,
                    "releasedFiles", new ArrayList<Object>(st.releases))));
        });
        s.route("GET", "/get_apk_chunk_manifest", x -> {
            String name = x.str("file");
            JsonObject m = Chunks.manifest(apk(st, name), APK_CHUNK);
            m.addProperty("fileName", name);
            return Exchange.json(200, m);
        });
        s.route("GET", "/get_apk_chunk", x -> {
            String name = x.str("file");
            int index = Integer.parseInt(x.str("index"));
            st.chunkRequests.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>()).add(index);
            if (st.failFrom >= 0 && index >= st.failFrom) throw new Exchange.Halt(503, "unavailable");
            return Exchange.bytes(Chunks.chunk(apk(st, name), APK_CHUNK, index), "application/octet-stream");
        });
    }

    private static File apk(State st, String name) {
        File f = st.files.get(name);
        if (f == null) throw new Exchange.Halt(404, "not_found");
        return f;
    }
}
