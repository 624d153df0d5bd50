/*
 * Server stand-in (see StubServer.java), area "backup": one server backup per account and platform (the gzipped
 * JSON that BackupUpload.kt builds), uploaded in chunks or whole and served back in chunks. Written from
 * NetworkService.uploadBackupChunked / downloadBackupChunked, BackupUpload.kt (uploadBackupWhole) and
 * BackupRestoreActivityKt.kt (checkBackupInfo).
 *
 *   POST /init_backup_upload {fileName,platform,fileSize,totalChunks,chunkSize}  -> {"success":true,"uploadId"}
 *   POST /upload_backup_chunk?uploadId=&chunkIndex=&totalChunks=&fileName=&platform=  (body: the chunk bytes)
 *        -> {"success":true,"complete"}; the last chunk replaces the stored backup
 *   POST /api/backup/upload  (body: the whole .json.gz)  -> {"success":true}
 *   GET  /get_backup_chunk_manifest?platform=  manifest (404 when there is no backup)
 *   GET  /download_backup_chunk?platform=&index=  one chunk
 *   GET  /api/backup/info?platform=  -> {"success","exists","size","modifiedAt","encrypted","counts":{..}}
 */
package stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;

public final class BackupRoutes {
    private BackupRoutes() {
    }

    static final long DOWNLOAD_CHUNK = 64 * 1024;

    static void register(StubServer s) {
        s.route("POST", "/init_backup_upload", x -> {
            Store.User u = x.requireUser();
            long size = Long.parseLong(x.first("fileSize", "totalSize"));
            int total = Integer.parseInt(x.str("totalChunks"));
            if (size <= 0 || total <= 0) throw new Exchange.Halt(400, "bad_size");
            String uploadId = x.store.hex(8);
            x.server.chunks.open(u.mobile + "/backup/" + uploadId, x.str("fileName"), size, total,
                    Long.parseLong(x.str("chunkSize")), "");
            return Exchange.ok("uploadId", uploadId);
        });
        s.route("POST", "/upload_backup_chunk", x -> {
            Store.User u = x.requireUser();
            Chunks.Upload up = x.server.chunks.get(u.mobile + "/backup/" + x.str("uploadId"));
            if (up == null) throw new Exchange.Halt(404, "upload_not_initialized");
            x.server.chunks.put(up, Integer.parseInt(x.str("chunkIndex")), x.bodyBytes(), null);
            if (!up.complete()) return Exchange.ok("complete", false);
            File tmp = x.store.file("backups/" + x.store.hex(8) + ".part");
            x.server.chunks.join(up, tmp);
            store(x, u, tmp);
            return Exchange.ok("complete", true);
        });
        s.route("POST", "/api/backup/upload", x -> {
            Store.User u = x.requireUser();
            File tmp = x.store.file("backups/" + x.store.hex(8) + ".part");
            Files.write(tmp.toPath(), x.bodyBytes());
            store(x, u, tmp);
            return Exchange.ok();
        });
        s.route("GET", "/get_backup_chunk_manifest", x ->
                Exchange.json(200, Chunks.manifest(backupFile(x, x.requireUser()), DOWNLOAD_CHUNK)));
        s.route("GET", "/download_backup_chunk", x -> Exchange.bytes(Chunks.chunk(backupFile(x, x.requireUser()),
                DOWNLOAD_CHUNK, Integer.parseInt(x.str("index"))), "application/octet-stream"));
        s.route("GET", "/api/backup/info", x -> {
            File f = backupFile(x, x.requireUser());
            if (!f.isFile()) return Exchange.ok("exists", false);
            JsonObject head = header(f);
            return Exchange.ok("exists", true, "size", f.length(), "modifiedAt", f.lastModified(),
                    "encrypted", head.has("encrypted") && head.get("encrypted").getAsBoolean(),
                    "counts", head.has("counts") ? head.get("counts") : new JsonObject());
        });
    }

    /** The stored backup of the caller for the platform asked (android unless named). */
    static File backupFile(Exchange x, Store.User u) {
        String platform = x.str("platform").isEmpty() ? "android" : x.str("platform").replaceAll("[^A-Za-z0-9_-]", "");
        return x.store.file("backups/" + u.mobile + "_" + platform + ".json.gz");
    }

    /** A finished upload becomes the caller's backup; it must be a gzipped JSON object (400 bad_backup). */
    private static void store(Exchange x, Store.User u, File tmp) throws IOException {
        try {
            header(tmp);
        } catch (RuntimeException | IOException e) {
            tmp.delete();
            throw new Exchange.Halt(400, "bad_backup");
        }
        String platform = x.str("platform").isEmpty() ? "android" : x.str("platform").replaceAll("[^A-Za-z0-9_-]", "");
        File dest = x.store.file("backups/" + u.mobile + "_" + platform + ".json.gz");
        Files.move(tmp.toPath(), dest.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        dest.setLastModified(System.currentTimeMillis());
    }

    /** The top-level "counts" and "encrypted" of a backup, read as a stream (the rest is skipped). */
    static JsonObject header(File f) throws IOException {
        JsonObject head = new JsonObject();
        try (JsonReader r = new JsonReader(new InputStreamReader(new GZIPInputStream(new FileInputStream(f)),
                StandardCharsets.UTF_8))) {
            r.beginObject();
            while (r.hasNext()) {
                String name = r.nextName();
                if (name.equals("counts") || name.equals("encrypted")) head.add(name, JsonParser.parseReader(r));
                else r.skipValue();
            }
            r.endObject();
        }
        return head;
    }
}
