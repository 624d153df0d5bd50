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
 *   GET  /api/santral/my-trunk             -> {success, hasTrunk, trunks:[...]} (the signed-in user's line, none here)
 *   GET  /api/santral/setup/greetings?santral_id= -> {success, greetings:[{name, label, purpose, duration}]}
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
            x.requireUser();
            return Exchange.ok("hasTrunk", false, "trunks", List.of());
        });
        s.route("GET", "/api/santral/setup/greetings", x -> {
            x.requireUser();
            return Exchange.ok("greetings", List.of());
        });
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
