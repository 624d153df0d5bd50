/*
 * Server stand-in (see StubServer.java), area "stories": each user's status (story) with its media items, uploaded in
 * chunks and served back in chunks, who has viewed which item, and the owner's list of contacts who may not see it.
 * Written from NetworkServiceSendInitStatusUpload, UploadOneStatusChunkWithRetry, UploadStatusFileResumable,
 * StatusUploadFile (create), NetworkService.downloadStatusFileChunked, DeleteStory, DeleteContactAction and
 * StatusFetch (list, view, viewers, delete). Stories expire after 24 hours.
 *
 *   POST /init_status_upload {fileName,mobile,name,mediaType,totalSize,totalChunks,chunkSize,expectedSha256}
 *   GET  /check_status_upload_status?fileName=   -> {"exists","receivedChunks":[..]}
 *   POST /upload_status_chunk (multipart fileName, chunkIndex, totalChunks, name, mediaType, checksum=SHA-1, chunk)
 *        -> {"success":true,"complete":false} | last chunk: {"complete":true,"media_url":"/Dubai/status/<file>"}
 *   POST /api/status/create (multipart mobile,name,media_type,caption,story_id,revision,media_url[,cover_url,checksum])
 *        -> {"success":true,"id":"<item id>"}
 *   GET  /api/status/list   -> {"users":[{mobile,name,avatar,updated_at,story_id,revision,
 *                                         statuses:[{id,doc_id,media_url,media_type,caption,created_at,cover_url,viewed}]}]}
 *        (the caller's own story and the stories of users who have not removed or blocked the caller)
 *   POST /api/status/view {owner,status_id}      -> {"success":true}
 *   GET  /api/status/viewers?status_id=          -> {"viewers":[{mobile,name,avatar}]}  (owner only)
 *   POST /api/status/delete-media {status_id[,media_url]}  one item, or the whole story when no media_url
 *   POST /api/status/remove-contact {mobile}     that user no longer sees the caller's story
 *   GET  /get_status_download_info?fileId=<media_url>   -> {"success","size","sha256","chunkSize","totalChunks"}
 *   GET  /download_status_chunk?fileId=&chunkIndex=&chunkSize=   the chunk's bytes
 *   GET  /Dubai/status/{file}                    the whole file
 */
package stubserver;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public final class StatusRoutes {
    private StatusRoutes() {
    }

    static final long TTL_MS = 24L * 60 * 60 * 1000;
    static final long DOWNLOAD_CHUNK = 64 * 1024;

    /** One media item of a story. */
    public static final class Item {
        public final String id;
        public final String storyId;
        public final String mediaUrl;
        public final String mediaType;
        public final String caption;
        public final String coverUrl;
        public final long createdAt = System.currentTimeMillis();
        public final Set<String> viewedBy = new LinkedHashSet<>();

        Item(String id, String storyId, String mediaUrl, String mediaType, String caption, String coverUrl) {
            this.id = id;
            this.storyId = storyId;
            this.mediaUrl = mediaUrl;
            this.mediaType = mediaType;
            this.caption = caption;
            this.coverUrl = coverUrl;
        }
    }

    /** One user's story: the items in posting order, and who may not see it. */
    public static final class Story {
        public final String owner;
        volatile String name = "";
        volatile String storyId = "";
        volatile String revision = "";
        volatile long updatedAt;
        public final List<Item> items = new ArrayList<>();
        public final Set<String> hiddenFrom = new LinkedHashSet<>();

        Story(String owner) {
            this.owner = owner;
        }
    }

    /** All stories by owner mobile; one map per server. */
    private static final Map<StubServer, Map<String, Story>> STORIES = new java.util.WeakHashMap<>();

    public static synchronized Map<String, Story> stories(StubServer s) {
        return STORIES.computeIfAbsent(s, k -> new LinkedHashMap<>());
    }

    private static String uploadKey(Store.User u, String fileName) {
        return u.mobile + "/status/" + fileName;
    }

    static void register(StubServer s) {
        s.route("POST", "/init_status_upload", x -> {
            Store.User u = x.requireUser();
            String name = x.str("fileName");
            long size = Long.parseLong(x.first("totalSize", "fileSize"));
            if (size <= 0) throw new Exchange.Halt(400, "bad_size");
            x.server.chunks.open(uploadKey(u, name), name, size, Integer.parseInt(x.str("totalChunks")),
                    Long.parseLong(x.str("chunkSize")), x.first("expectedSha256", "fileHash"));
            return Exchange.ok();
        });
        s.route("GET", "/check_status_upload_status", x -> {
            Store.User u = x.requireUser();
            Chunks.Upload up = x.server.chunks.get(uploadKey(u, x.str("fileName")));
            return Exchange.ok("exists", up != null, "receivedChunks", up == null ? List.of() : up.received());
        });
        s.route("POST", "/upload_status_chunk", x -> {
            Store.User u = x.requireUser();
            Chunks.Upload up = x.server.chunks.get(uploadKey(u, x.str("fileName")));
            if (up == null) throw new Exchange.Halt(404, "upload_not_initialized");
            Exchange.Part chunk = x.parts().get("chunk");
            if (chunk == null) throw new Exchange.Halt(400, "chunk_required");
            x.server.chunks.put(up, Integer.parseInt(x.str("chunkIndex")), chunk.data, x.str("checksum"));
            if (!up.complete()) return Exchange.ok("complete", false, "receivedChunks", up.received());
            String ext = up.fileName.contains(".")
                    ? up.fileName.substring(up.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".bin";
            String file = u.userId + "_" + x.store.hex(6) + ext;
            x.server.chunks.join(up, x.store.file("status/" + file));
            x.server.chunks.drop(up.key);
            return Exchange.ok("complete", true, "media_url", "/Dubai/status/" + file);
        });
        s.route("POST", "/api/status/create", x -> {
            Store.User u = x.requireUser();
            String mediaUrl = x.str("media_url");
            statusFile(x.store, mediaUrl); // must be an uploaded file
            Item item;
            synchronized (StatusRoutes.class) {
                Story st = stories(x.server).computeIfAbsent(u.mobile, Story::new);
                String storyId = x.first("story_id");
                if (storyId.isEmpty()) storyId = x.store.hex(12);
                st.name = x.first("name").isEmpty() ? u.name() : x.first("name");
                st.storyId = storyId;
                st.revision = x.first("revision");
                st.updatedAt = System.currentTimeMillis();
                item = new Item(x.store.hex(12), storyId, mediaUrl, x.str("media_type"),
                        orEmpty(x.first("caption")), orEmpty(x.first("cover_url")));
                st.items.add(item);
            }
            return Exchange.ok("id", item.id);
        });
        s.route("GET", "/api/status/list", x -> {
            Store.User me = x.requireUser();
            JsonArray users = new JsonArray();
            synchronized (StatusRoutes.class) {
                long now = System.currentTimeMillis();
                for (Story st : stories(x.server).values()) {
                    Store.User owner = x.store.user(st.owner);
                    boolean mine = st.owner.equals(me.mobile);
                    if (!mine && (st.hiddenFrom.contains(me.mobile)
                            || (owner != null && owner.blockedUsers.contains(me.mobile))
                            || me.blockedUsers.contains(st.owner))) continue;
                    JsonArray items = new JsonArray();
                    for (Item it : st.items) {
                        if (now - it.createdAt > TTL_MS) continue;
                        JsonObject o = new JsonObject();
                        o.addProperty("id", it.id);
                        o.addProperty("doc_id", it.storyId);
                        o.addProperty("media_url", it.mediaUrl);
                        o.addProperty("media_type", it.mediaType);
                        o.addProperty("caption", it.caption);
                        o.addProperty("created_at", String.valueOf(it.createdAt));
                        o.addProperty("cover_url", it.coverUrl);
                        o.addProperty("viewed", mine || it.viewedBy.contains(me.mobile));
                        o.addProperty("view_count", it.viewedBy.size());
                        items.add(o);
                    }
                    if (items.size() == 0) continue;
                    JsonObject u = new JsonObject();
                    u.addProperty("mobile", st.owner);
                    u.addProperty("name", st.name);
                    u.addProperty("avatar", owner == null ? "" : owner.profileJson().has("avatar")
                            ? owner.profileJson().get("avatar").getAsString() : "");
                    u.addProperty("updated_at", st.updatedAt);
                    u.addProperty("story_id", st.storyId);
                    u.addProperty("revision", st.revision);
                    u.add("statuses", items);
                    users.add(u);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("success", true);
            body.add("users", users);
            return Exchange.json(200, body);
        });
        s.route("POST", "/api/status/view", x -> {
            Store.User me = x.requireUser();
            String id = x.str("status_id");
            synchronized (StatusRoutes.class) {
                Item it = findItem(x.server, id);
                if (it == null) throw new Exchange.Halt(404, "status_not_found");
                Story st = ownerOf(x.server, it);
                if (st != null && !st.owner.equals(me.mobile)) it.viewedBy.add(me.mobile);
            }
            return Exchange.ok();
        });
        s.route("GET", "/api/status/viewers", x -> {
            Store.User me = x.requireUser();
            JsonArray viewers = new JsonArray();
            synchronized (StatusRoutes.class) {
                Item it = findItem(x.server, x.str("status_id"));
                if (it == null) throw new Exchange.Halt(404, "status_not_found");
                Story st = ownerOf(x.server, it);
                if (st == null || !st.owner.equals(me.mobile)) throw new Exchange.Halt(403, "not_owner");
                for (String m : it.viewedBy) {
                    Store.User v = x.store.user(m);
                    JsonObject o = new JsonObject();
                    o.addProperty("mobile", m);
                    o.addProperty("name", v == null ? "" : v.name());
                    o.addProperty("avatar", v != null && v.profileJson().has("avatar")
                            ? v.profileJson().get("avatar").getAsString() : "");
                    viewers.add(o);
                }
            }
            JsonObject body = new JsonObject();
            body.addProperty("success", true);
            body.add("viewers", viewers);
            return Exchange.json(200, body);
        });
        s.route("POST", "/api/status/delete-media", x -> {
            Store.User me = x.requireUser();
            String id = x.str("status_id");
            String mediaUrl = x.first("media_url");
            synchronized (StatusRoutes.class) {
                Story st = stories(x.server).get(me.mobile);
                if (st == null) throw new Exchange.Halt(404, "status_not_found");
                boolean whole = mediaUrl.isEmpty();
                boolean removed = st.items.removeIf(it -> whole
                        ? (it.storyId.equals(id) || it.id.equals(id))
                        : it.mediaUrl.equals(mediaUrl) || it.id.equals(id));
                if (!removed && !(whole && st.storyId.equals(id))) throw new Exchange.Halt(404, "status_not_found");
                if (whole) st.items.clear();
                st.updatedAt = System.currentTimeMillis();
            }
            return Exchange.ok();
        });
        s.route("POST", "/api/status/remove-contact", x -> {
            Store.User me = x.requireUser();
            String mobile = x.str("mobile");
            synchronized (StatusRoutes.class) {
                stories(x.server).computeIfAbsent(me.mobile, Story::new).hiddenFrom.add(mobile);
            }
            return Exchange.ok();
        });
        s.route("GET", "/get_status_download_info", x -> {
            x.requireUser();
            File f = statusFile(x.store, x.str("fileId"));
            JsonObject m = Chunks.manifest(f, DOWNLOAD_CHUNK);
            return Exchange.ok("size", f.length(), "sha256", m.get("fullSha256").getAsString(),
                    "chunkSize", DOWNLOAD_CHUNK, "totalChunks", m.get("totalChunks").getAsInt());
        });
        s.route("GET", "/download_status_chunk", x -> {
            x.requireUser();
            File f = statusFile(x.store, x.str("fileId"));
            String cs = x.first("chunkSize");
            long chunkSize = cs.isEmpty() ? DOWNLOAD_CHUNK : Long.parseLong(cs);
            return Exchange.bytes(Chunks.chunk(f, chunkSize, Integer.parseInt(x.str("chunkIndex"))),
                    "application/octet-stream");
        });
        s.route("GET", "/Dubai/status/{file}", x -> Exchange.file(statusFile(x.store, "/Dubai/status/" + x.pathParam(0)),
                "application/octet-stream"));
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static Item findItem(StubServer s, String id) {
        for (Story st : stories(s).values())
            for (Item it : st.items)
                if (it.id.equals(id)) return it;
        return null;
    }

    private static Story ownerOf(StubServer s, Item item) {
        for (Story st : stories(s).values())
            if (st.items.contains(item)) return st;
        return null;
    }

    /** The stored file behind a media url "/Dubai/status/<file>" (or a full URL ending so); 404 when there is none. */
    static File statusFile(Store store, String mediaUrl) {
        if (mediaUrl == null) throw new Exchange.Halt(400, "media_url_required");
        int i = mediaUrl.indexOf("/Dubai/status/");
        if (i < 0) throw new Exchange.Halt(404, "file_not_found");
        String name = mediaUrl.substring(i + "/Dubai/status/".length());
        if (name.isEmpty() || name.contains("/") || name.contains("..")) throw new Exchange.Halt(400, "bad path");
        File f = store.file("status/" + name);
        if (!f.isFile()) throw new Exchange.Halt(404, "file_not_found");
        return f;
    }
}
