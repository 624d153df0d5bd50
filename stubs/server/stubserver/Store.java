/*
 * Server stand-in (see StubServer.java): the state, kept in memory (uploaded files on disk under a temp dir):
 * accounts and their profiles, one-time codes, auth tokens, and the chat messages with their per-chat
 * sequence numbers and the queue of those not yet delivered to an offline receiver.
 */
package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;

public final class Store {

    public static final class User {
        public final String mobile;
        public final String userId;
        public final long createdAt = System.currentTimeMillis();
        /** The profile as the app reads it under "user": name, username, email, bio, avatar, city, ... */
        public final JsonObject profile = new JsonObject();
        public volatile String role = "user";
        /** Account password (login by password, and the second step when twoFactor is on); null = none. */
        public volatile String password;
        public volatile boolean twoFactor;
        public volatile boolean blocked;
        public volatile String blockReason = "";
        public volatile String fcmToken = "";
        public volatile long lastSeen;
        public final Set<String> blockedUsers = ConcurrentHashMap.newKeySet();
        /** The mobile of the account that invited this one, and whether the login screen has shown it. */
        public volatile String referredBy;
        public volatile boolean referrerShown;

        User(String mobile, String userId) {
            this.mobile = mobile;
            this.userId = userId;
            profile.addProperty("mobile", mobile);
            profile.addProperty("user_id", userId);
            profile.addProperty("name", "");
            profile.addProperty("username", "");
            profile.addProperty("email", "");
            profile.addProperty("bio", "");
            profile.addProperty("avatar", "");
        }

        public String name() {
            return Json.str(profile, "name");
        }

        /** The profile with the account's own fields, as /api/profile answers it under "user". */
        public synchronized JsonObject profileJson() {
            JsonObject o = profile.deepCopy();
            o.addProperty("role", role);
            o.addProperty("has_password", password != null);
            o.addProperty("two_factor_enabled", twoFactor);
            return o;
        }
    }

    /** A one-time code sent to a mobile. */
    static final class Code {
        final String code;
        final long expiresAt;
        int attempts;

        Code(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    public static final long CODE_TTL_MS = 5 * 60_000L;
    public static final int CODE_MAX_ATTEMPTS = 5;

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Code> codes = new ConcurrentHashMap<>();
    private final Map<String, String> pendingSecondStep = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> chats = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> undelivered = new ConcurrentHashMap<>();
    /** Uploaded files live under here; deleted on stop. */
    public final File dir;

    Store() throws IOException {
        dir = Files.createTempDirectory("stubserver").toFile();
    }

    // ─── accounts ───────────────────────────────────────────────────────────
    public synchronized User user(String mobile) {
        return mobile == null ? null : users.get(mobile.trim());
    }

    /** The account of this mobile, made on first use. */
    public synchronized User account(String mobile) {
        String m = mobile.trim();
        return users.computeIfAbsent(m, k -> new User(k, "u" + (users.size() + 1)));
    }

    public synchronized List<User> users() {
        return new ArrayList<>(users.values());
    }

    public synchronized boolean deleteAccount(User u) {
        tokens.values().removeIf(m -> m.equals(u.mobile));
        undelivered.remove(u.mobile);
        return users.remove(u.mobile) != null;
    }

    // ─── one-time codes ─────────────────────────────────────────────────────
    /** Makes a new 5-digit code for this mobile (the caller logs it). */
    public String newCode(String mobile) {
        String code = String.valueOf(10000 + random.nextInt(90000));
        codes.put(mobile.trim(), new Code(code, System.currentTimeMillis() + CODE_TTL_MS));
        return code;
    }

    /** Checks a code; a right one is used up, a wrong one counts against the code's attempts. */
    public synchronized boolean checkCode(String mobile, String code) {
        Code c = codes.get(mobile.trim());
        if (c == null || System.currentTimeMillis() > c.expiresAt) return false;
        if (c.code.equals(code.trim())) {
            codes.remove(mobile.trim());
            return true;
        }
        if (++c.attempts >= CODE_MAX_ATTEMPTS) codes.remove(mobile.trim());
        return false;
    }

    // ─── tokens ─────────────────────────────────────────────────────────────
    public String issueToken(User u) {
        String t = hex(24);
        tokens.put(t, u.mobile);
        return t;
    }

    public User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        String m = tokens.get(token);
        return m == null ? null : user(m);
    }

    public void revoke(String token) {
        if (token != null) tokens.remove(token);
    }

    /** A short-lived token that stands for "code checked, password still due". */
    public String secondStepToken(User u) {
        String t = hex(16);
        pendingSecondStep.put(t, u.mobile);
        return t;
    }

    /** The account of a second-step token; the token is used up once the password is right. */
    public User secondStep(String token, String mobile) {
        String m = token == null ? null : pendingSecondStep.get(token);
        if (m == null || (mobile != null && !mobile.isEmpty() && !m.equals(mobile.trim()))) return null;
        return user(m);
    }

    public void endSecondStep(String token) {
        pendingSecondStep.remove(token);
    }

    // ─── chat messages ──────────────────────────────────────────────────────
    /** Stores a message in its chat, giving it the chat's next seq; returns the seq. */
    public long append(String chatId, JsonObject message) {
        List<JsonObject> list = chats.computeIfAbsent(chatId, k -> new ArrayList<>());
        synchronized (list) {
            long seq = list.size() + 1;
            message.addProperty("seq", seq);
            list.add(message);
            return seq;
        }
    }

    /** Up to limit messages of a chat, oldest first, with seq below beforeSeq (0 = from the newest). */
    public List<JsonObject> history(String chatId, long beforeSeq, int limit) {
        List<JsonObject> list = chats.getOrDefault(chatId, List.of());
        synchronized (list) {
            int end = beforeSeq > 0 ? (int) Math.min(list.size(), beforeSeq - 1) : list.size();
            return new ArrayList<>(list.subList(Math.max(0, end - limit), Math.max(0, end)));
        }
    }

    /** Messages of a chat with seq above afterSeq. */
    public List<JsonObject> since(String chatId, long afterSeq) {
        List<JsonObject> list = chats.getOrDefault(chatId, List.of());
        synchronized (list) {
            return afterSeq >= list.size() ? List.of() : new ArrayList<>(list.subList((int) Math.max(0, afterSeq), list.size()));
        }
    }

    public Collection<String> chatIds() {
        return new ArrayList<>(chats.keySet());
    }

    /** Finds a stored message by its messageId. */
    public JsonObject message(String messageId) {
        for (List<JsonObject> list : chats.values()) {
            synchronized (list) {
                for (JsonObject m : list) if (messageId.equals(Json.str(m, "messageId"))) return m;
            }
        }
        return null;
    }

    /** Queues a message for a receiver that is not connected. */
    public void queue(String mobile, JsonObject message) {
        undelivered.computeIfAbsent(mobile, k -> new ArrayList<>());
        List<JsonObject> q = undelivered.get(mobile);
        synchronized (q) {
            q.add(message);
        }
    }

    /** Takes what was queued for this mobile. */
    public List<JsonObject> drain(String mobile) {
        List<JsonObject> q = undelivered.remove(mobile);
        if (q == null) return List.of();
        synchronized (q) {
            return new ArrayList<>(q);
        }
    }

    // ─── files ──────────────────────────────────────────────────────────────
    /** A file under the store's dir; the name may hold sub-folders ("avatars/0912.jpg"). */
    public File file(String relative) {
        File f = new File(dir, relative);
        if (!f.toPath().normalize().startsWith(dir.toPath())) throw new Exchange.Halt(400, "bad path");
        f.getParentFile().mkdirs();
        return f;
    }

    void deleteFiles() {
        deleteTree(dir);
    }

    private static void deleteTree(File f) {
        File[] kids = f.listFiles();
        if (kids != null) for (File k : kids) deleteTree(k);
        f.delete();
    }

    // ─── helpers ────────────────────────────────────────────────────────────
    public String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    public static String sha256(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(data)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's id of a chat (core/data/ChatKeys.kt resolveChatId): a space id as is, a direct chat by hash. */
    public static String chatId(String localMobile, String remoteId) {
        String remote = remoteId.trim().replaceFirst("^[#@$%&]+", "");
        boolean iran = remote.length() == 11 && remote.startsWith("09") && remote.chars().allMatch(Character::isDigit);
        boolean e164 = remote.length() >= 8 && remote.length() <= 16 && remote.startsWith("+")
                && remote.substring(1).chars().allMatch(Character::isDigit);
        if (!iran && !e164) return remote;
        String local = localMobile.trim();
        String first = local.compareTo(remote) <= 0 ? local : remote;
        String second = local.compareTo(remote) <= 0 ? remote : local;
        return "c_" + sha256((first + "|" + second).getBytes(StandardCharsets.UTF_8)).substring(0, 20);
    }
}
