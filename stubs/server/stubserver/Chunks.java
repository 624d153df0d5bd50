/*
 * Server stand-in (see StubServer.java): chunked uploads and downloads as the app's uploaders and downloaders use
 * them (UploadAvatarChunked, UploadOneAvatarChunkWithRetry, AvatarChunkDownload; the chat-file, status, backup
 * and other chunk endpoints work the same way). An upload is opened with its size, chunk count and SHA-256, each
 * chunk is kept on disk under the store's dir and checked against its SHA-1 when one is sent, and the finished
 * file is joined and checked against the SHA-256. A download is described by a manifest of per-chunk SHA-1s.
 */
package stubserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;

public final class Chunks {

    public static final class Upload {
        public final String key;
        public final String fileName;
        public final long totalSize;
        public final int totalChunks;
        public final long chunkSize;
        public final String sha256;
        final File dir;
        final TreeSet<Integer> received = new TreeSet<>();

        Upload(String key, String fileName, long totalSize, int totalChunks, long chunkSize, String sha256, File dir) {
            this.key = key;
            this.fileName = fileName;
            this.totalSize = totalSize;
            this.totalChunks = totalChunks;
            this.chunkSize = chunkSize;
            this.sha256 = sha256;
            this.dir = dir;
        }

        public synchronized List<Integer> received() {
            return new ArrayList<>(received);
        }

        public synchronized boolean complete() {
            return totalChunks > 0 && received.size() >= totalChunks;
        }
    }

    private final Store store;
    private final Map<String, Upload> uploads = new ConcurrentHashMap<>();

    Chunks(Store store) {
        this.store = store;
    }

    /** Opens an upload under key (e.g. owner + "/" + fileName); an open one with the same shape is kept for resume. */
    public Upload open(String key, String fileName, long totalSize, int totalChunks, long chunkSize, String sha256) {
        return uploads.compute(key, (k, old) -> {
            if (old != null && old.totalSize == totalSize && old.totalChunks == totalChunks
                    && old.sha256.equalsIgnoreCase(sha256)) return old;
            return new Upload(k, fileName, totalSize, totalChunks, chunkSize, sha256,
                    store.file("uploads/" + store.hex(8) + "/x").getParentFile());
        });
    }

    public Upload get(String key) {
        return uploads.get(key);
    }

    public void drop(String key) {
        uploads.remove(key);
    }

    /** Stores one chunk; a sent SHA-1 must match (400 checksum_mismatch). */
    public void put(Upload u, int index, byte[] data, String sha1) throws IOException {
        if (index < 0 || index >= u.totalChunks) throw new Exchange.Halt(400, "bad_chunk_index");
        if (sha1 != null && !sha1.isEmpty() && !sha1.equalsIgnoreCase(hex("SHA-1", data))) {
            throw new Exchange.Halt(400, "checksum_mismatch");
        }
        Files.write(new File(u.dir, index + ".part").toPath(), data);
        synchronized (u) {
            u.received.add(index);
        }
    }

    /** Joins the chunks into dest and checks the SHA-256 given at open (422 sha256_mismatch: the upload starts over). */
    public File join(Upload u, File dest) throws IOException {
        try (FileOutputStream out = new FileOutputStream(dest)) {
            for (int i = 0; i < u.totalChunks; i++) out.write(Files.readAllBytes(new File(u.dir, i + ".part").toPath()));
        }
        String got = hex("SHA-256", Files.readAllBytes(dest.toPath()));
        uploads.remove(u.key);
        if (!u.sha256.isEmpty() && !u.sha256.equalsIgnoreCase(got)) {
            dest.delete();
            throw new Exchange.Halt(422, "sha256_mismatch");
        }
        return dest;
    }

    /** {"totalChunks","totalSize","chunkSize","fullSha256","chunks":[{"index","size","sha1"}]} of a stored file. */
    public static JsonObject manifest(File f, long chunkSize) throws IOException {
        if (!f.isFile()) throw new Exchange.Halt(404, "not_found");
        byte[] all = Files.readAllBytes(f.toPath());
        List<Object> chunks = new ArrayList<>();
        int n = (int) ((all.length + chunkSize - 1) / chunkSize);
        for (int i = 0; i < n; i++) {
            byte[] c = java.util.Arrays.copyOfRange(all, (int) (i * chunkSize), (int) Math.min(all.length, (i + 1) * chunkSize));
            chunks.add(Json.obj("index", i, "size", c.length, "sha1", hex("SHA-1", c)));
        }
        return Json.obj("totalChunks", n, "totalSize", all.length, "chunkSize", chunkSize,
                "fullSha256", hex("SHA-256", all), "chunks", chunks);
    }

    public static byte[] chunk(File f, long chunkSize, int index) throws IOException {
        if (!f.isFile()) throw new Exchange.Halt(404, "not_found");
        long start = index * chunkSize;
        if (index < 0 || start >= f.length()) throw new Exchange.Halt(404, "no_such_chunk");
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            byte[] b = new byte[(int) Math.min(chunkSize, f.length() - start)];
            raf.seek(start);
            raf.readFully(b);
            return b;
        }
    }

    public static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance(algorithm).digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
