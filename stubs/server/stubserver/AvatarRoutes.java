/*
 * Server stand-in (see StubServer.java), area "avatars": the profile photo, uploaded in chunks and served back
 * whole or in chunks. Written from NetworkService (uploadAvatar with sendInitAvatarUpload and
 * uploadOneAvatarChunkWithRetry, downloadAvatarChunked, delete_avatar) and AvatarSync (GET base + avatar path).
 *
 *   POST /init_avatar_upload {fileName,fileSize,totalChunks,chunkSize,fileHash=SHA-256}  -> {"success":true,"uploadId"}
 *   POST /upload_avatar_chunk?uploadId=&chunkIndex=&totalChunks=  (body: the chunk's bytes)
 *        -> {"success":true,"complete":false} | last chunk: {"complete":true,"avatar":"/avatars/<file>"}
 *   GET  /avatars/{file}  the photo;  GET /avatar/chunk-info?path=  manifest;  GET /avatar/chunk?path=&index=
 *   DELETE /api/delete_avatar, /delete_avatar  -> {"success":true}
 */
package stubserver;

import java.io.File;
import java.util.Locale;

final class AvatarRoutes {
    private AvatarRoutes() {
    }

    static final long DOWNLOAD_CHUNK = 64 * 1024;

    static void register(StubServer s) {
        s.route("POST", "/init_avatar_upload", x -> {
            Store.User u = x.requireUser();
            long size = Long.parseLong(x.first("fileSize", "totalSize"));
            if (size <= 0 || size > 5_242_880L) throw new Exchange.Halt(400, "bad_size");
            String uploadId = x.store.hex(8);
            x.server.chunks.open(u.mobile + "/avatar/" + uploadId, x.str("fileName"), size, Integer.parseInt(x.str("totalChunks")),
                    Long.parseLong(x.str("chunkSize")), x.str("fileHash"));
            return Exchange.ok("uploadId", uploadId);
        });
        s.route("POST", "/upload_avatar_chunk", x -> {
            Store.User u = x.requireUser();
            Chunks.Upload up = x.server.chunks.get(u.mobile + "/avatar/" + x.str("uploadId"));
            if (up == null) throw new Exchange.Halt(404, "upload_not_initialized");
            x.server.chunks.put(up, Integer.parseInt(x.str("chunkIndex")), x.bodyBytes(), null);
            if (!up.complete()) return Exchange.ok("complete", false, "receivedChunks", up.received());
            String ext = up.fileName.contains(".") ? up.fileName.substring(up.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
            String file = u.userId + "_" + System.currentTimeMillis() + ext;
            x.server.chunks.join(up, x.store.file("avatars/" + file));
            String path = "/avatars/" + file;
            setAvatar(x.server, u, path);
            return Exchange.ok("complete", true, "avatar", path);
        });
        s.route("GET", "/avatars/{file}", x -> Exchange.file(avatarFile(x.store, "/avatars/" + x.pathParam(0)), "image/jpeg"));
        s.route("GET", "/avatar/chunk-info", x -> Exchange.json(200,
                Chunks.manifest(avatarFile(x.store, x.str("path")), DOWNLOAD_CHUNK)));
        s.route("GET", "/avatar/chunk", x -> Exchange.bytes(Chunks.chunk(avatarFile(x.store, x.str("path")),
                DOWNLOAD_CHUNK, Integer.parseInt(x.str("index"))), "application/octet-stream"));
        StubServer.Handler delete = x -> {
            setAvatar(x.server, x.requireUser(), "");
            return Exchange.ok();
        };
        s.route("DELETE", "/api/delete_avatar", delete);
        s.route("*", "/delete_avatar", delete);
    }

    /** The stored file of an avatar path "/avatars/<file>" (a full URL is cut to its path). */
    static File avatarFile(Store store, String path) {
        String p = path.replaceFirst("^https?://[^/]+", "");
        if (!p.startsWith("/avatars/") || p.indexOf('/', 9) >= 0) throw new Exchange.Halt(404, "not_found");
        return store.file(p.substring(1));
    }

    /** Sets the profile photo and tells the connected clients (AVATAR_UPDATE). */
    static void setAvatar(StubServer s, Store.User u, String path) {
        synchronized (u) {
            u.profile.addProperty("avatar", path);
        }
        s.realtime.broadcast(Json.obj("type", "avatar_update", "mobile", u.mobile, "avatar", path), null);
    }
}
