/*
 * Server stand-in (see StubServer.java), area "santral" (the virtual phone exchange). A santral is a space of
 * SpacesRoutes with the id prefix "&" and the type "santral", so /api/add-members, /api/remove-members and the
 * realtime fan-out serve it as they serve groups; this area keeps what only a santral has: each member's extension
 * number, the user's phone line (trunk), the greetings, and the owner's delete code. Shapes follow the app's callers:
 *   GET  /api/santrals?mobile=            -> {success, santrals:[{santral_id, name, avatar, member_count, created_by,
 *                                            creator_name, created_at, is_creator, is_admin, description, type,
 *                                            max_members, invite_token}]}  (SantralTab.fetchSantrals)
 *   POST /api/santral/create {name, creator_name, type, category, username, description?} -> {success, santral_id,
 *                                            invite_token}; the creator gets the first extension of the range
 *   POST /api/santral/add-member {santral_id, new_mobile, new_name?} (owner/admin) -> {success, ext}
 *   GET  /api/santral/detail?santral_id=   -> {success, santral:{id, santral_id, name, description, avatar, type,
 *                                            username, created_by, who_can_post, members:[{mobile, name, ext, role}]}}
 *   GET  /api/santral/next-ext-range       -> {success, label}  (CreateSantral's read-only range field)
 *   POST /api/santral/request-delete-code {santral_id} (a member) -> {success}: makes a 6-digit code for the owner
 *                                            and logs it as the login code is logged: "SANTRAL_DELETE_CODE <id> <code>"
 *   POST /api/santral/owner-delete {santral_id, code} -> {success}; a missing or wrong code is refused (403)
 *   GET  /api/santral/my-trunk             -> {success, hasTrunk, trunks:[{name, username, state, santralId, santralExists,
 *                                            santralName, ...}]} (the signed-in user's line)
 *   POST /api/santral/trunk {name, oldName, server, username, password, label, santralId, register, ivr...} -> {success,
 *                                            name}: saves the line, which registers at once (REGED) when it has a password
 *                                            and fails (FAILED) without; DELETE /api/santral/trunk?name= removes it
 *   GET  /api/santral/setup/greetings?santral_id= -> {success, greetings:[{name, label, purpose, duration, path}]};
 *   GET  /api/santral/setup/greeting-play?santral_id=&name= -> the recording; POST .../setup/greeting-upload (multipart
 *                                            santral_id, label, purpose, file) and .../setup/greeting-delete {santral_id, name}
 *   GET  /api/santral/setup?santral_id= (owner/admin) -> {success, santral_name, next_ext, rooms:[{name, floor,
 *                                            room_number, avatar, exts:[{id, ext, full_name, mobile, email, has_password,
 *                                            avatar, linked}]}], ivr:{digits:{ext:digit}, has_trunk, behavior, ...}}
 *   POST /api/santral/setup/{room-add|room-update|room-delete|ext-add|ext-update|ext-delete|avatar-delete|ivr-digit}
 *                                            (JSON) and {room-avatar|ext-avatar} (multipart "avatar") -> {success, message}
 *   GET  /api/santral/admins?santral_id= -> {success, admins:[{mobile, name, perms, verified}], perms:[{key, fa, desc}]}
 *   POST /api/santral/admins {santral_id, mobile, name, perms} (adds or updates; the admin becomes a member with the
 *                                            role "admin"), POST /api/santral/admins/remove {santral_id, mobile}
 *   POST /api/santral/update-info {santral_id, name, description, username} -> {success}
 *   POST /api/santral/ussd {santral_id, action: start|reply|cancel, text} -> {success, text, needs_reply}: a one-menu
 *                                            stand-in for the line's operator, logged as "SANTRAL_USSD <id> <action> <text>"
 */
package stubserver;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class SantralRoutes {

    /** First extension of the next santral's range; each santral takes a block of 100. */
    private final AtomicInteger nextRange = new AtomicInteger(100);
    private final AtomicInteger nextId = new AtomicInteger(1);
    /** santral id -> (mobile -> extension). */
    public final Map<String, Map<String, String>> exts = new ConcurrentHashMap<>();
    /** santral id -> first extension of its range. */
    private final Map<String, Integer> ranges = new ConcurrentHashMap<>();
    /** santral id -> pending delete code. */
    private final Map<String, String> deleteCodes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** santral id -> (admin mobile -> the permissions given, and whether the admin has confirmed). */
    public final Map<String, Map<String, Admin>> admins = new ConcurrentHashMap<>();
    /** The permissions an admin can be given: key, label, description. */
    static final String[][] PERMS = {
            {"setup", "راه\u200cاندازی", "واحدها، داخلی\u200cها و منشیِ خودکار"},
            {"trunk", "خطِ تلفن", "خطِ اپراتور و ساعتِ کاری"},
            {"members", "اعضا", "افزودن و حذفِ اعضا"}};

    public static final class Admin {
        public String name = "";
        public List<String> perms = new ArrayList<>();
        public boolean verified;
    }

    /** mobile -> the user's phone line (trunk) on the operator's gateway. */
    public final Map<String, Trunk> trunks = new ConcurrentHashMap<>();

    public static final class Trunk {
        public String name = "", label = "", server = "", username = "", password = "", santralId = "", state = "";
        public String ivrGreeting = "";
        public boolean register = true, ivrEnabled;
    }

    /** santral id -> its setup: rooms (units) with their extensions, and the auto-attendant digits. */
    public final Map<String, Setup> setups = new ConcurrentHashMap<>();
    private final AtomicInteger nextExtId = new AtomicInteger(1);

    /** A santral's setup as SantralSetupScreen edits it. */
    public static final class Setup {
        public final Map<String, Room> rooms = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
        /** extension -> IVR digit. */
        public final Map<String, String> digits = new ConcurrentHashMap<>();
        /** The recorded greetings by name. */
        public final Map<String, Greeting> greetings = Collections.synchronizedMap(new java.util.LinkedHashMap<>());
    }

    public static final class Greeting {
        public String name, label, purpose;
        public byte[] audio;
    }

    public static final class Room {
        public String name, floor, roomNumber, avatar = "";
        public final List<Ext> exts = Collections.synchronizedList(new ArrayList<>());
    }

    public static final class Ext {
        public String id, ext, fullName, mobile, email, password, avatar = "";
    }

    private final StubServer server;

    private static final Map<StubServer, SantralRoutes> BY_SERVER = Collections.synchronizedMap(new WeakHashMap<>());

    private SantralRoutes(StubServer server) {
        this.server = server;
    }

    /** The santral state of a server. */
    public static SantralRoutes of(StubServer s) {
        return BY_SERVER.computeIfAbsent(s, SantralRoutes::new);
    }

    /** A new santral made by creator, who gets the first extension of its range (tests seed santrals here). */
    public SpacesRoutes.Space create(String creator, String name) {
        SpacesRoutes.Space sp = new SpacesRoutes.Space("&s" + nextId.getAndIncrement(), "santral", creator, name);
        SpacesRoutes.state(server).spaces.put(sp.id, sp);
        ranges.put(sp.id, nextRange.getAndAdd(100));
        exts.put(sp.id, new ConcurrentHashMap<>());
        extOf(sp.id, creator);
        return sp;
    }

    /** The santral with this id, or null. */
    public SpacesRoutes.Space santral(String id) {
        SpacesRoutes.Space sp = SpacesRoutes.state(server).spaces.get(id);
        return sp != null && "santral".equals(sp.type) ? sp : null;
    }

    /** The member's extension, given the next free one of the range on first use. */
    public String extOf(String santralId, String mobile) {
        Map<String, String> m = exts.computeIfAbsent(santralId, k -> new ConcurrentHashMap<>());
        synchronized (m) {
            return m.computeIfAbsent(mobile, k -> String.valueOf(ranges.getOrDefault(santralId, 100) + m.size()));
        }
    }

    static void register(StubServer s) {
        SantralRoutes r = of(s);
        s.route("GET", "/api/santrals", x -> {
            Store.User u = x.user();
            String me = u != null ? u.mobile : x.str("mobile");
            List<Object> list = new ArrayList<>();
            for (SpacesRoutes.Space sp : SpacesRoutes.state(s).spaces.values()) {
                if (!"santral".equals(sp.type) || !sp.members.containsKey(me)) continue;
                String role = sp.members.get(me);
                list.add(Json.obj("santral_id", sp.id, "name", sp.name, "avatar", sp.avatar,
                        "member_count", sp.members.size(), "created_by", sp.creator,
                        "creator_name", s.store.account(sp.creator).name(), "is_creator", sp.creator.equals(me),
                        "is_admin", "owner".equals(role) || "admin".equals(role), "description", sp.description,
                        "type", sp.isPublic ? "public" : "private", "max_members", 256,
                        "invite_token", sp.inviteToken));
            }
            list.sort((a, b) -> ((com.google.gson.JsonObject) a).get("santral_id").getAsString()
                    .compareTo(((com.google.gson.JsonObject) b).get("santral_id").getAsString()));
            return Exchange.ok("santrals", list);
        });
        s.route("POST", "/api/santral/create", x -> {
            Store.User u = x.requireUser();
            String name = x.str("name");
            if (name.isEmpty()) return Exchange.json(400, Json.obj("success", false, "message", "name required"));
            SpacesRoutes.Space sp = r.create(u.mobile, name);
            sp.description = x.str("description");
            sp.isPublic = "public".equals(x.str("type"));
            sp.category = x.str("category");
            sp.slug = x.str("username");
            return Exchange.ok("santral_id", sp.id, "invite_token", sp.inviteToken);
        });
        s.route("POST", "/api/santral/add-member", x -> {
            SpacesRoutes.Space sp = r.adminOf(x, x.str("santral_id"));
            String mobile = x.str("new_mobile");
            if (mobile.isEmpty()) return Exchange.json(400, Json.obj("success", false, "message", "mobile required"));
            Store.User a = s.store.account(mobile);
            if (!x.str("new_name").isEmpty() && Json.str(a.profile, "name").isEmpty()) a.profile.addProperty("name", x.str("new_name"));
            sp.members.putIfAbsent(mobile, "member");
            return Exchange.ok("ext", r.extOf(sp.id, mobile));
        });
        s.route("GET", "/api/santral/detail", x -> {
            Store.User u = x.requireUser();
            SpacesRoutes.Space sp = r.santral(x.str("santral_id"));
            if (sp == null || !sp.members.containsKey(u.mobile)) return Exchange.json(404, Json.obj("success", false, "message", "not found"));
            List<Object> members = new ArrayList<>();
            synchronized (sp.members) {
                for (Map.Entry<String, String> m : sp.members.entrySet()) {
                    members.add(Json.obj("mobile", m.getKey(), "name", s.store.account(m.getKey()).name(),
                            "ext", r.extOf(sp.id, m.getKey()), "role", "owner".equals(m.getValue()) ? "creator" : m.getValue()));
                }
            }
            return Exchange.ok("santral", Json.obj("id", sp.id, "santral_id", sp.id, "name", sp.name,
                    "description", sp.description, "avatar", sp.avatar, "type", sp.isPublic ? "public" : "private",
                    "username", sp.slug, "created_by", sp.creator, "who_can_post", sp.whoCanPost, "members", members));
        });
        s.route("GET", "/api/santral/next-ext-range", x -> {
            x.requireUser();
            int first = r.nextRange.get();
            return Exchange.ok("label", first + " – " + (first + 99));
        });
        s.route("POST", "/api/santral/request-delete-code", x -> {
            Store.User u = x.requireUser();
            SpacesRoutes.Space sp = r.santral(x.str("santral_id"));
            if (sp == null || !sp.members.containsKey(u.mobile)) return Exchange.json(404, Json.obj("success", false, "message", "not found"));
            String code = String.valueOf(100000 + r.random.nextInt(900000));
            r.deleteCodes.put(sp.id, code);
            s.log("SANTRAL_DELETE_CODE " + sp.id + " " + code);
            return Exchange.ok();
        });
        s.route("POST", "/api/santral/owner-delete", x -> {
            Store.User u = x.requireUser();
            SpacesRoutes.Space sp = r.santral(x.str("santral_id"));
            if (sp == null || !sp.members.containsKey(u.mobile)) return Exchange.json(404, Json.obj("success", false, "message", "not found"));
            String code = r.deleteCodes.get(sp.id);
            if (code == null || !code.equals(x.str("code"))) return Exchange.json(403, Json.obj("success", false, "message", "wrong code"));
            r.deleteCodes.remove(sp.id);
            SpacesRoutes.state(s).spaces.remove(sp.id);
            r.exts.remove(sp.id);
            return Exchange.ok();
        });
        s.route("GET", "/api/santral/my-trunk", x -> {
            Trunk t = r.trunks.get(x.requireUser().mobile);
            if (t == null) return Exchange.ok("hasTrunk", false, "trunks", List.of());
            SpacesRoutes.Space bound = r.santral(t.santralId);
            return Exchange.ok("hasTrunk", true, "trunks", List.of(Json.obj("name", t.name, "label", t.label,
                    "server", t.server, "username", t.username, "password", t.password, "state", t.state,
                    "register", t.register, "santralId", t.santralId, "santralExists", bound != null,
                    "santralName", bound == null ? "" : bound.name, "ivrEnabled", t.ivrEnabled, "ivrGreeting", t.ivrGreeting)));
        });
        s.route("POST", "/api/santral/trunk", x -> {
            Store.User u = x.requireUser();
            if (x.str("name").isEmpty() || x.str("username").isEmpty())
                return Exchange.json(400, Json.obj("success", false, "message", "name and line number required"));
            Trunk t = r.trunks.computeIfAbsent(u.mobile, k -> new Trunk());
            synchronized (t) {
                t.name = x.str("name"); t.server = x.str("server"); t.username = x.str("username");
                if (!x.str("label").isEmpty()) t.label = x.str("label");
                // The IVR save sends the line without its password: the stored one stays.
                if (!x.str("password").isEmpty()) t.password = x.str("password");
                if (!x.str("santralId").isEmpty()) t.santralId = x.str("santralId");
                t.register = !"false".equals(x.str("register"));
                if (x.param("ivrEnabled") != null) t.ivrEnabled = "true".equals(x.str("ivrEnabled"));
                if (x.param("ivrGreeting") != null) t.ivrGreeting = x.str("ivrGreeting");
                // The operator's gateway registers a line that has a number and a password, and refuses one without.
                t.state = t.password.isEmpty() ? "FAILED" : "REGED";
                s.log("SANTRAL_TRUNK " + u.mobile + " " + t.name + " " + t.state);
            }
            return Exchange.ok("name", t.name);
        });
        s.route("DELETE", "/api/santral/trunk", x -> {
            Store.User u = x.requireUser();
            Trunk t = r.trunks.get(u.mobile);
            if (t == null || !t.name.equals(x.str("name"))) throw new Exchange.Halt(404, "no such line");
            r.trunks.remove(u.mobile);
            return Exchange.ok();
        });
        s.route("GET", "/api/santral/setup/greetings", x -> {
            SpacesRoutes.Space sp = r.adminOf(x, x.str("santral_id"));
            List<Object> list = new ArrayList<>();
            synchronized (r.setup(sp.id).greetings) {
                for (Greeting g : r.setup(sp.id).greetings.values())
                    list.add(Json.obj("name", g.name, "label", g.label, "purpose", g.purpose, "duration", g.audio.length / 16000.0,
                            "path", "/api/santral/setup/greeting-play?santral_id=" + sp.id + "&name=" + g.name));
            }
            return Exchange.ok("greetings", list);
        });
        s.route("GET", "/api/santral/setup/greeting-play", x -> {
            SpacesRoutes.Space sp = r.adminOf(x, x.str("santral_id"));
            Greeting g = r.setup(sp.id).greetings.get(x.str("name"));
            if (g == null) throw new Exchange.Halt(404, "no such greeting");
            return Exchange.bytes(g.audio, "audio/mp4");
        });
        // ── admins and info (SantralSettingsScreen) ──
        s.route("GET", "/api/santral/admins", x -> {
            SpacesRoutes.Space sp = r.adminOf(x, x.str("santral_id"));
            List<Object> list = new ArrayList<>();
            r.admins.getOrDefault(sp.id, Map.of()).forEach((m, a) ->
                    list.add(Json.obj("mobile", m, "name", a.name, "perms", a.perms, "verified", a.verified)));
            List<Object> defs = new ArrayList<>();
            for (String[] d : PERMS) defs.add(Json.obj("key", d[0], "fa", d[1], "desc", d[2]));
            return Exchange.ok("admins", list, "perms", defs);
        });
        s.route("POST", "/api/santral/admins", x -> {
            SpacesRoutes.Space sp = r.adminOf(x, x.str("santral_id"));
            String mobile = x.str("mobile");
            if (!mobile.matches("09[0-9]{9}")) return Exchange.json(400, Json.obj("success", false, "message", "invalid mobile"));
            Admin a = r.admins.computeIfAbsent(sp.id, k -> new ConcurrentHashMap<>()).computeIfAbsent(mobile, k -> new Admin());
            a.name = x.str("name");
            a.perms = new ArrayList<>();
            com.google.gson.JsonElement p = x.json().get("perms");
            if (p != null && p.isJsonArray()) for (com.google.gson.JsonElement e : p.getAsJsonArray()) a.perms.add(e.getAsString());
            sp.members.put(mobile, "admin");
            r.extOf(sp.id, mobile);
            return Exchange.ok();
        });
        s.route("POST", "/api/santral/admins/remove", x -> {
            SpacesRoutes.Space sp = r.adminOf(x, x.str("santral_id"));
            String mobile = x.str("mobile");
            if (r.admins.getOrDefault(sp.id, new ConcurrentHashMap<>()).remove(mobile) == null) throw new Exchange.Halt(404, "not an admin");
            sp.members.replace(mobile, "admin", "member");
            return Exchange.ok();
        });
        s.route("POST", "/api/santral/update-info", x -> {
            SpacesRoutes.Space sp = r.adminOf(x, x.str("santral_id"));
            if (x.str("name").isEmpty()) return Exchange.json(400, Json.obj("success", false, "message", "name required"));
            sp.name = x.str("name");
            sp.description = x.str("description");
            if (!x.str("username").isEmpty()) sp.slug = x.str("username");
            return Exchange.ok();
        });
        // ── setup: rooms, extensions, IVR digits, avatars (SantralSetupScreen) ──
        s.route("GET", "/api/santral/setup", x -> {
            SpacesRoutes.Space sp = r.adminOf(x, x.str("santral_id"));
            Setup st = r.setup(sp.id);
            List<Object> rooms = new ArrayList<>();
            synchronized (st.rooms) {
                for (Room rm : st.rooms.values()) {
                    List<Object> exts = new ArrayList<>();
                    synchronized (rm.exts) {
                        for (Ext e : rm.exts) exts.add(Json.obj("id", e.id, "ext", e.ext, "full_name", e.fullName, "mobile", e.mobile,
                                "email", e.email, "has_password", !e.password.isEmpty(), "avatar", e.avatar, "linked", !e.mobile.isEmpty()));
                    }
                    rooms.add(Json.obj("name", rm.name, "floor", rm.floor, "room_number", rm.roomNumber, "avatar", rm.avatar, "exts", exts));
                }
            }
            return Exchange.ok("santral_name", sp.name, "next_ext", r.nextFreeExt(sp.id), "rooms", rooms,
                    "ivr", Json.obj("digits", new java.util.TreeMap<>(st.digits), "has_trunk", false, "behavior", Json.obj(),
                            "has_survey_file", false, "has_voicemail_file", false));
        });
        s.route("POST", "/api/santral/setup/{action}", x -> {
            String action = x.pathParam(0);
            String sid = x.str("santral_id");
            if (sid.isEmpty() && !x.str("id").isEmpty()) sid = r.santralOfExt(x.str("id"));
            SpacesRoutes.Space sp = r.adminOf(x, sid);
            Setup st = r.setup(sp.id);
            synchronized (st) {
                Room room;
                Ext e;
                switch (action) {
                    case "room-add":
                        if (x.str("name").isEmpty() || st.rooms.containsKey(x.str("name"))) return Exchange.json(409, Json.obj("success", false, "message", "room exists"));
                        room = new Room();
                        room.name = x.str("name"); room.floor = x.str("floor"); room.roomNumber = x.str("room_number");
                        st.rooms.put(room.name, room);
                        return Exchange.ok("message", "room added");
                    case "room-update":
                        room = st.rooms.get(x.str("old_name"));
                        if (room == null) throw new Exchange.Halt(404, "no such room");
                        if (!x.str("name").equals(room.name) && st.rooms.containsKey(x.str("name"))) return Exchange.json(409, Json.obj("success", false, "message", "room exists"));
                        st.rooms.remove(room.name);
                        room.name = x.str("name"); room.floor = x.str("floor"); room.roomNumber = x.str("room_number");
                        st.rooms.put(room.name, room);
                        return Exchange.ok("message", "room saved");
                    case "room-delete":
                        room = st.rooms.remove(x.str("name"));
                        if (room == null) throw new Exchange.Halt(404, "no such room");
                        for (Ext gone : room.exts) st.digits.remove(gone.ext);
                        return Exchange.ok("message", "room deleted");
                    case "ext-add":
                        room = st.rooms.get(x.str("room"));
                        if (room == null) throw new Exchange.Halt(404, "no such room");
                        if (r.extInUse(sp.id, x.str("ext"), null)) return Exchange.json(409, Json.obj("success", false, "message", "extension in use"));
                        e = new Ext();
                        e.id = "x" + r.nextExtId.getAndIncrement();
                        e.ext = x.str("ext"); e.fullName = x.str("full_name"); e.email = x.str("email");
                        e.mobile = x.str("mobile"); e.password = x.str("password");
                        room.exts.add(e);
                        return Exchange.ok("message", "extension " + e.ext + " added", "user", Json.obj("id", e.id));
                    case "ext-update":
                        e = r.findExt(st, x.str("id"));
                        if (e == null) throw new Exchange.Halt(404, "no such extension");
                        if (r.extInUse(sp.id, x.str("ext"), e)) return Exchange.json(409, Json.obj("success", false, "message", "extension in use"));
                        Room to = st.rooms.get(x.str("room"));
                        if (to != null && !to.exts.contains(e)) {
                            for (Room rm : st.rooms.values()) rm.exts.remove(e);
                            to.exts.add(e);
                        }
                        e.ext = x.str("ext"); e.fullName = x.str("full_name"); e.email = x.str("email");
                        if (x.param("password") != null) e.password = x.str("password");
                        return Exchange.ok("message", "extension saved");
                    case "ext-delete":
                        e = r.findExt(st, x.str("id"));
                        if (e == null) throw new Exchange.Halt(404, "no such extension");
                        for (Room rm : st.rooms.values()) rm.exts.remove(e);
                        st.digits.remove(e.ext);
                        return Exchange.ok("message", "extension deleted");
                    case "avatar-delete":
                        if ("room".equals(x.str("kind"))) {
                            room = st.rooms.get(x.str("room"));
                            if (room == null) throw new Exchange.Halt(404, "no such room");
                            room.avatar = "";
                        } else {
                            e = r.findExt(st, x.str("id"));
                            if (e == null) throw new Exchange.Halt(404, "no such extension");
                            e.avatar = "";
                        }
                        return Exchange.ok("message", "avatar deleted");
                    case "room-avatar":
                    case "ext-avatar":
                        Exchange.Part img = x.parts().get("avatar");
                        if (img == null || img.data.length == 0) throw new Exchange.Halt(400, "no image");
                        String path = "/uploads/santral/" + sp.id.substring(1) + "-" + Integer.toHexString(java.util.Arrays.hashCode(img.data)) + ".jpg";
                        if (action.equals("room-avatar")) {
                            room = st.rooms.get(x.str("room"));
                            if (room == null) throw new Exchange.Halt(404, "no such room");
                            room.avatar = path;
                        } else {
                            e = r.findExt(st, x.str("id"));
                            if (e == null) throw new Exchange.Halt(404, "no such extension");
                            e.avatar = path;
                        }
                        return Exchange.ok("avatar", path);
                    case "greeting-upload":
                        Exchange.Part audio = x.parts().get("file");
                        if (audio == null || audio.data.length == 0) throw new Exchange.Halt(400, "no recording");
                        Greeting g = new Greeting();
                        g.name = "g" + r.nextExtId.getAndIncrement();
                        g.label = x.str("label"); g.purpose = x.str("purpose"); g.audio = audio.data;
                        st.greetings.put(g.name, g);
                        return Exchange.ok("name", g.name);
                    case "greeting-delete":
                        if (st.greetings.remove(x.str("name")) == null) throw new Exchange.Halt(404, "no such greeting");
                        return Exchange.ok("message", "greeting deleted");
                    case "ivr-digit":
                        String digit = x.str("digit");
                        st.digits.remove(x.str("old_ext"));
                        if (digit.isEmpty()) return Exchange.ok("message", "");
                        if (!digit.matches("[0-9]")) return Exchange.json(400, Json.obj("success", false, "message", "digit must be 0-9"));
                        st.digits.values().remove(digit);
                        st.digits.put(x.str("ext"), digit);
                        return Exchange.ok("message", "IVR " + digit + " -> " + x.str("ext"));
                    default:
                        throw new Exchange.Halt(404, "not_found");
                }
            }
        });
        // ── USSD on the santral's line: a one-menu stand-in for the operator's gateway ──
        s.route("POST", "/api/santral/ussd", x -> {
            SpacesRoutes.Space sp = r.adminOf(x, x.str("santral_id"));
            String action = x.str("action"), text = x.str("text");
            s.log("SANTRAL_USSD " + sp.id + " " + action + " " + text);
            if ("cancel".equals(action)) return Exchange.ok();
            if ("start".equals(action)) {
                if (!text.matches("[*#][0-9*#+]*#")) return Exchange.json(400, Json.obj("success", false, "error", "bad code"));
                return Exchange.ok("text", text + "\n1) balance\n2) exit", "needs_reply", true);
            }
            if ("1".equals(text)) return Exchange.ok("text", "balance: 0", "needs_reply", false);
            return Exchange.ok("text", "bye", "needs_reply", false);
        });
    }

    /** The santral's setup, made empty on first use. */
    public Setup setup(String santralId) {
        return setups.computeIfAbsent(santralId, k -> new Setup());
    }

    private Ext findExt(Setup st, String id) {
        synchronized (st.rooms) {
            for (Room rm : st.rooms.values()) for (Ext e : rm.exts) if (e.id.equals(id)) return e;
        }
        return null;
    }

    private String santralOfExt(String extId) {
        for (Map.Entry<String, Setup> en : setups.entrySet()) if (findExt(en.getValue(), extId) != null) return en.getKey();
        return "";
    }

    /** Whether ext is taken by a member or by another setup extension than self. */
    private boolean extInUse(String santralId, String ext, Ext self) {
        if (ext.isEmpty() || exts.getOrDefault(santralId, Map.of()).containsValue(ext)) return true;
        Setup st = setup(santralId);
        synchronized (st.rooms) {
            for (Room rm : st.rooms.values()) for (Ext e : rm.exts) if (e != self && e.ext.equals(ext)) return true;
        }
        return false;
    }

    /** The lowest extension of the santral's range that no member or setup extension holds. */
    private String nextFreeExt(String santralId) {
        int first = ranges.getOrDefault(santralId, 100);
        for (int n = first; n < first + 100; n++) if (!extInUse(santralId, String.valueOf(n), null)) return String.valueOf(n);
        return "";
    }

    /** The last delete code that the log shows for this santral, or null. */
    public String deleteCode(String santralId) {
        List<String> lines = server.log();
        for (int i = lines.size() - 1; i >= 0; i--) {
            String[] p = lines.get(i).split(" ");
            if (p.length == 3 && p[0].equals("SANTRAL_DELETE_CODE") && p[1].equals(santralId)) return p[2];
        }
        return null;
    }

    private SpacesRoutes.Space adminOf(Exchange x, String id) {
        Store.User u = x.requireUser();
        SpacesRoutes.Space sp = santral(id);
        if (sp == null) throw new Exchange.Halt(404, "not found");
        String role = sp.members.get(u.mobile);
        if (!"owner".equals(role) && !"admin".equals(role)) throw new Exchange.Halt(403, "not_allowed");
        return sp;
    }
}
