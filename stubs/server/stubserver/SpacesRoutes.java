/*
 * Server stand-in (see StubServer.java), the spaces area: groups, channels and classes, kept with their members,
 * roles, invite tokens and public handles. Written from the app's senders and readers: GroupJoinActivity (the
 * preview of an invite link /join/<token> or a public handle /c/<slug>, and the join) and LoadInviteLink.
 *
 * A space's id carries its kind as its first character: '@' group, '#' channel, '%' class.
 *
 * Also from CreateGroupActivity (create, add and remove members), ChatScreenLoader and ConversationNameLoader (detail).
 *
 * HTTP:
 *   POST /api/group/create {name, creator_name, type ("public"/"private"), category, username, description} (auth)
 *                                       -> {success, group_id, invite_token}; a taken handle: 409 {success:false, message}
 *   POST /api/group/add-member {group_id, new_mobile, new_name} (owner/admin) -> {success}
 *   POST /api/class/create {name, subject_groups, degree_level, description, visibility, username} (auth)
 *                                       -> {success, class_id}; a taken handle: 409 {success:false, message}
 *   POST /api/channel/create (form: name, description, audience, category, username, seo_index) -> {success, channel_id}
 *   POST /api/channel/join {channel_id, mobile, added_by_name} -> {success}
 *   POST /api/add-members {target_id, members:[{mobile, name}]} (owner/admin) -> {success, added, already_member, failed, kind}
 *   POST /api/remove-members {target_id, members:[mobile]} (owner/admin) -> {success, removed, not_member, failed, kind}
 *   GET  /api/group/detail?group_id=    -> {success, group:{id, name, description, avatar, type, username, created_by,
 *                                          is_admin, invite_token, settings:{who_can_post, walkie_enabled},
 *                                          members:[{mobile, name, role ("creator"/"admin"/"member")}]}}
 *   GET  /api/group/online-count?group_id= (without "@"/"%", ChatScreenLoader) -> {success, online_count: members on the socket}
 *   GET  /api/channels/{id} (no auth)   -> {success, channel:{id, name, description, audience, username, created_by,
 *                                          members:[mobile], admins:[mobile]}, subscriber_count}
 *   GET  /api/groups?mobile=, GET /api/class/list -> {success, groups|classes:[{group_id|class_id, name, description,
 *                                          avatar, member_count, created_by, creator_name, is_creator, is_admin, type}]}
 *   POST /api/group/leave {group_id} (a member, not the owner) -> {success}
 *   POST /api/group/set-role {group_id, target_mobile, role ("admin"/"member")} (owner) -> {success}
 *   POST /api/channels/{id}/unsubscribe {} (a subscriber, not the owner) -> {success}
 *   POST /api/channel/delete {channel_id} (owner) -> {success}
 *   POST /api/group/delete {group_id}, POST /api/class/delete {class_id} (owner) -> {success}
 *   POST /api/class/update-info {class_id, name, description} (owner/admin) -> {success}
 *   GET  /api/channels/discover        -> {success, sections:[{category, total, channels:[channel row]}]}: the public
 *                                          channels by category (most subscribers first, up to 10 a section)
 *   GET  /api/channels/list?category=&limit=&offset= -> {success, channels:[channel row], has_more}: one page of the
 *                                          public channels of a category; without a category (the spaces tab's
 *                                          channels page), the channels the caller runs or follows
 *   GET  /api/channels/search?q=       -> {success, channels:[channel row], groups:[group row]}: the public channels
 *                                          and groups whose name or handle holds q
 *                                          (channel row: {channel_id, name, description, avatar, member_count, created_by,
 *                                          creator_name, is_creator, is_admin, is_public, category, username})
 *   POST /api/class/update-settings {class_id, who_can_post?, type?} (owner/admin) -> {success}
 *   GET  /api/class/detail?class_id=    -> {success, class:{id, name, description, created_by, is_teacher, settings,
 *                                          members:[{mobile, name, role}]}}
 *   GET  /api/group/by-invite?token=   -> {success, group_id, name, description, avatar, type, member_count,
 *                                          creator_name, invite_token}; unknown token: 404 {success:false, message}
 *   GET  /api/space/by-username?u=     -> the same for a space's public handle (invite_token only if it is public)
 *   POST /api/group/join {group_id, name, invite_token} (auth) -> {success, group_id}; a private space joined
 *                                          without its current invite token: 403 {success:false, message}
 * WebSocket:
 *   group_update_settings {group_id, and any of who_can_post, group_type ("public"/"private"), walkie_enabled,
 *                          group_name, group_slug, group_description} (owner or admin) -> every member: group_update
 *                          {group_id}; else {"type":"error","error":"not_allowed"}
 *   channel_update_info {channel_id, and any of name, description, is_public, seo_index} (owner or admin)
 *                          -> every member: group_update {group_id}; else {"type":"error","error":"not_allowed"}
 *   channel_set_username {channel_id, username} -> channel_set_username_result {channel_id, ok, username, error}
 *                          (error: not_allowed, invalid_username (a-z, 0-9, _, 5 to 32), username_taken)
 *   class_update_settings {class_id, who_can_post ("all"/"teacher_only")?, class_type?} (owner/admin) -> the same
 *   channel_view {channel_id, post_ids:[id]} (from ObserveVisibleMessages) -> each post counts each viewer once
 *   channel_views_fetch {channel_id, post_ids:[id]} -> channel_views {channel_id, views:{id: count}}
 * Images (NetworkService's uploadGroupAvatarChunked and uploadEntityAvatarChunked; owner/admin), kept as files:
 *   POST /init_group_avatar_upload {groupId, fileName, fileSize, totalChunks, chunkSize, fileHash} -> {success, uploadId}
 *   POST /upload_group_avatar_chunk?uploadId=&groupId=&chunkIndex=&totalChunks= (the chunk's bytes) -> {success}
 *   POST /init_{channel_avatar, channel_cover, class_avatar}_upload {channelId|classId, kind, fileSize, totalChunks,
 *        chunkSize} -> {success, uploadId};  POST /upload_..._chunk?uploadId=&...&chunkIndex= (bytes) -> {success}
 *   GET  /check_..._upload_status?uploadId= -> {success: the image is in place}
 *        the last chunk sets the space's avatar (or a channel's cover) to /space-images/<file>
 *   GET  /space-images/{file}  the image;  POST /api/channel/delete-cover {channel_id} -> {success}
 * Realtime: spaceMembers gives the members of a space, so chat messages, typing and receipts reach them.
 */
package stubserver;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.mockwebserver.MockResponse;

public final class SpacesRoutes {
    private SpacesRoutes() {}

    /** One group, channel or class. */
    public static final class Space {
        public final String id;
        public final String type;
        public final String creator;
        public volatile String name;
        public volatile String description = "";
        public volatile String avatar = "";
        /** A channel's cover image path, "" when none. */
        public volatile String cover = "";
        /** A class's subject and level. */
        public volatile String subject = "", level = "";
        /** The public handle (slug), "" when none. */
        public volatile String slug = "";
        /** A public space may be joined by anyone; a private one only with its current invite token. */
        public volatile boolean isPublic;
        public volatile String inviteToken = UUID.randomUUID().toString().replace("-", "");
        /** "all" or "admins_only". */
        public volatile String whoCanPost = "all";
        public volatile boolean walkieEnabled;
        /** A channel's category key (the app's ChannelCategories), "" when none. */
        public volatile String category = "";
        /** A public channel may be listed for search engines. */
        public volatile boolean seoIndex;
        /** mobile -> role ("owner", "admin", "member"), in order of joining. */
        public final Map<String, String> members = java.util.Collections.synchronizedMap(new java.util.LinkedHashMap<>());
        Space(String id, String type, String creator, String name) {
            this.id = id; this.type = type; this.creator = creator; this.name = name;
            members.put(creator, "owner");
        }
    }

    /** The spaces of one server. */
    public static final class State {
        public final Map<String, Space> spaces = new ConcurrentHashMap<>();
        /** A channel post's id -> the mobiles that have seen it. */
        public final Map<String, Set<String>> postViewers = new ConcurrentHashMap<>();
        private final AtomicInteger next = new AtomicInteger(1);

        /** A new space of the given type ("group", "channel", "class") made by creator. */
        public Space create(String type, String creator, String name) {
            String prefix = "channel".equals(type) ? "#" : "class".equals(type) ? "%" : "@";
            Space sp = new Space(prefix + "g" + next.getAndIncrement(), type, creator, name);
            spaces.put(sp.id, sp);
            return sp;
        }

        Space byToken(String token) {
            if (token == null || token.isEmpty()) return null;
            for (Space sp : spaces.values()) if (token.equals(sp.inviteToken)) return sp;
            return null;
        }

        Space bySlug(String slug) {
            if (slug == null || slug.isEmpty()) return null;
            for (Space sp : spaces.values()) if (slug.equalsIgnoreCase(sp.slug)) return sp;
            return null;
        }

        Collection<String> members(String id) {
            Space sp = spaces.get(id);
            if (sp == null) return List.of();
            synchronized (sp.members) { return List.copyOf(sp.members.keySet()); }
        }
    }

    private static final Map<StubServer, State> STATES = java.util.Collections.synchronizedMap(new WeakHashMap<>());

    /** The spaces kept by server s (tests seed and read them here). */
    public static State state(StubServer s) {
        return STATES.get(s);
    }

    public static void register(StubServer s) {
        State st = new State();
        STATES.put(s, st);
        s.realtime.spaceMembers = st::members;
        images(s, st);

        s.route("GET", "/api/group/by-invite", x -> {
            Space sp = st.byToken(x.query("token"));
            if (sp == null) return Exchange.json(404, Json.obj("success", false, "message", "invite link is not valid"));
            return preview(s, sp, true);
        });
        s.route("GET", "/api/space/by-username", x -> {
            Space sp = st.bySlug(x.query("u"));
            if (sp == null) return Exchange.json(404, Json.obj("success", false, "message", "no such handle"));
            return preview(s, sp, sp.isPublic);
        });
        s.route("POST", "/api/group/join", x -> {
            Store.User u = x.requireUser();
            Space sp = st.spaces.get(x.str("group_id"));
            if (sp == null) return Exchange.json(404, Json.obj("success", false, "message", "not found"));
            String token = x.str("invite_token");
            if (!sp.isPublic && !sp.inviteToken.equals(token) && !sp.members.containsKey(u.mobile)) {
                s.log("SPACE JOIN REFUSED " + u.mobile + " " + sp.id);
                return Exchange.json(403, Json.obj("success", false, "message", "this space is private"));
            }
            sp.members.putIfAbsent(u.mobile, "member");
            s.log("SPACE JOIN " + u.mobile + " " + sp.id);
            return Exchange.ok("group_id", sp.id);
        });

        s.route("POST", "/api/group/create", x -> {
            Space sp = createFrom(s, st, x, "group");
            sp.isPublic = "public".equals(x.str("type"));
            names(s, sp.creator, x.str("creator_name"));
            return Exchange.ok("group_id", sp.id, "invite_token", sp.inviteToken);
        });
        s.route("POST", "/api/channel/create", x -> {
            Space sp = createFrom(s, st, x, "channel");
            sp.isPublic = !"private".equals(x.str("audience"));
            sp.category = x.str("category");
            return Exchange.ok("channel_id", sp.id);
        });
        s.route("POST", "/api/class/create", x -> {
            Space sp = createFrom(s, st, x, "class");
            sp.subject = x.str("subject_groups");
            sp.level = x.str("degree_level");
            sp.isPublic = !"private".equals(x.str("visibility"));
            return Exchange.ok("class_id", sp.id);
        });
        s.route("POST", "/api/group/add-member", x -> {
            Space sp = adminOf(st, x, x.str("group_id"));
            String mobile = x.str("new_mobile");
            if (mobile.isEmpty()) return Exchange.json(400, Json.obj("success", false, "message", "new_mobile required"));
            names(s, mobile, x.str("new_name"));
            sp.members.putIfAbsent(mobile, "member");
            notifyMembers(s, st, sp);
            return Exchange.ok();
        });
        s.route("POST", "/api/channel/join", x -> {
            Store.User u = x.requireUser();
            Space sp = st.spaces.get(x.str("channel_id"));
            if (sp == null) return Exchange.json(404, Json.obj("success", false, "message", "not found"));
            String mobile = x.str("mobile").isEmpty() ? u.mobile : x.str("mobile");
            // Adding someone else needs an admin; joining oneself needs a public channel or an existing place.
            if (!mobile.equals(u.mobile) || !sp.isPublic) adminOf(st, x, sp.id);
            sp.members.putIfAbsent(mobile, "member");
            notifyMembers(s, st, sp);
            return Exchange.ok();
        });
        s.route("POST", "/api/add-members", x -> {
            Space sp = adminOf(st, x, x.str("target_id"));
            int added = 0, already = 0, failed = 0;
            com.google.gson.JsonArray arr = x.json().getAsJsonArray("members");
            for (int i = 0; arr != null && i < arr.size(); i++) {
                com.google.gson.JsonElement e = arr.get(i);
                String mobile = e.isJsonObject() ? Json.str(e.getAsJsonObject(), "mobile") : e.getAsString();
                if (mobile.isEmpty()) { failed++; continue; }
                if (e.isJsonObject()) names(s, mobile, Json.str(e.getAsJsonObject(), "name"));
                if (sp.members.putIfAbsent(mobile, "member") == null) added++; else already++;
            }
            notifyMembers(s, st, sp);
            return Exchange.ok("added", added, "already_member", already, "failed", failed, "kind", sp.type);
        });
        s.route("POST", "/api/remove-members", x -> {
            Space sp = adminOf(st, x, x.str("target_id"));
            int removed = 0, notMember = 0, failed = 0;
            com.google.gson.JsonArray arr = x.json().getAsJsonArray("members");
            for (int i = 0; arr != null && i < arr.size(); i++) {
                String mobile = arr.get(i).isJsonObject() ? Json.str(arr.get(i).getAsJsonObject(), "mobile") : arr.get(i).getAsString();
                // The owner can't be removed.
                if (mobile.equals(sp.creator)) { failed++; continue; }
                if (sp.members.remove(mobile) != null) {
                    removed++;
                    s.realtime.sendTo(mobile, Json.obj("type", "group_update", "group_id", sp.id));
                } else notMember++;
            }
            notifyMembers(s, st, sp);
            return Exchange.ok("removed", removed, "not_member", notMember, "failed", failed, "kind", sp.type);
        });
        s.route("GET", "/api/group/detail", x -> {
            Store.User u = x.requireUser();
            Space sp = st.spaces.get(x.query("group_id") == null ? "" : x.query("group_id"));
            if (sp == null) return Exchange.json(404, Json.obj("success", false, "message", "not found"));
            return Exchange.ok("group", detail(s, sp, u.mobile));
        });
        s.route("GET", "/api/group/online-count", x -> {
            x.requireUser();
            // The chat screen strips the id's "@" (and a class's "%") before it asks.
            String id = x.query("group_id") == null ? "" : x.query("group_id");
            Space sp = st.spaces.containsKey("@" + id) ? st.spaces.get("@" + id) : st.spaces.get("%" + id);
            if (sp == null) return Exchange.json(404, Json.obj("success", false, "message", "not found"));
            return Exchange.ok("online_count", st.members(sp.id).stream().filter(s.realtime::isOnline).count());
        });
        s.route("GET", "/api/class/detail", x -> {
            Store.User u = x.requireUser();
            Space sp = st.spaces.get(x.query("class_id") == null ? "" : x.query("class_id"));
            if (sp == null) return Exchange.json(404, Json.obj("success", false, "message", "not found"));
            com.google.gson.JsonObject o = detail(s, sp, u.mobile);
            o.addProperty("is_teacher", sp.creator.equals(u.mobile));
            o.addProperty("subject", sp.subject);
            o.addProperty("level", sp.level);
            return Exchange.ok("class", o);
        });
        s.route("POST", "/api/class/update-info", x -> {
            Space sp = adminOf(st, x, x.str("class_id"));
            if (!x.str("name").trim().isEmpty()) sp.name = x.str("name").trim();
            sp.description = x.str("description");
            notifyMembers(s, st, sp);
            return Exchange.ok();
        });
        s.route("POST", "/api/class/update-settings", x -> {
            Space sp = adminOf(st, x, x.str("class_id"));
            if (x.json().has("who_can_post")) sp.whoCanPost = x.str("who_can_post");
            if (x.json().has("type")) sp.isPublic = "public".equals(x.str("type"));
            notifyMembers(s, st, sp);
            return Exchange.ok();
        });
        s.route("GET", "/api/channels/discover", x -> {
            Store.User u = x.requireUser();
            Map<String, java.util.List<Space>> byCategory = new java.util.TreeMap<>();
            for (Space sp : publicOf(st, "channel", "")) byCategory.computeIfAbsent(categoryOf(sp), k -> new java.util.ArrayList<>()).add(sp);
            java.util.List<Object> sections = new java.util.ArrayList<>();
            for (Map.Entry<String, java.util.List<Space>> e : byCategory.entrySet()) {
                java.util.List<Object> rows = new java.util.ArrayList<>();
                for (Space sp : e.getValue().subList(0, Math.min(10, e.getValue().size()))) rows.add(channelRow(s, sp, u.mobile));
                sections.add(Json.obj("category", e.getKey(), "total", e.getValue().size(), "channels", rows));
            }
            return Exchange.ok("sections", sections);
        });
        s.route("GET", "/api/channels/list", x -> {
            Store.User u = x.requireUser();
            String category = x.query("category") == null ? "" : x.query("category");
            java.util.List<Space> all = category.isEmpty() ? memberOf(st, "channel", u.mobile) : publicOf(st, "channel", category);
            int offset = Math.max(0, parseInt(x.query("offset"), 0)), limit = Math.max(1, parseInt(x.query("limit"), 50));
            java.util.List<Object> rows = new java.util.ArrayList<>();
            for (int i = offset; i < Math.min(all.size(), offset + limit); i++) rows.add(channelRow(s, all.get(i), u.mobile));
            return Exchange.ok("channels", rows, "has_more", offset + limit < all.size());
        });
        s.route("GET", "/api/channels/search", x -> {
            Store.User u = x.requireUser();
            String q = x.query("q") == null ? "" : x.query("q").trim().toLowerCase();
            java.util.List<Object> channels = new java.util.ArrayList<>(), groups = new java.util.ArrayList<>();
            if (!q.isEmpty()) {
                for (Space sp : publicOf(st, "channel", "")) if (hits(sp, q)) channels.add(channelRow(s, sp, u.mobile));
                for (Space sp : publicOf(st, "group", "")) if (hits(sp, q)) groups.add(Json.obj("group_id", sp.id, "name", sp.name,
                        "description", sp.description, "avatar", sp.avatar, "member_count", sp.members.size(),
                        "created_by", sp.creator, "type", "public", "invite_token", sp.inviteToken));
            }
            return Exchange.ok("channels", channels, "groups", groups);
        });
        // A channel's detail is read without a token too (the chat screen's ChatScreenLoader sends none).
        s.route("GET", "/api/channels/{id}", x -> {
            Space sp = st.spaces.get(java.net.URLDecoder.decode(x.pathParam(0), java.nio.charset.StandardCharsets.UTF_8));
            if (sp == null) return Exchange.json(404, Json.obj("success", false, "message", "not found"));
            java.util.List<String> members, admins = new java.util.ArrayList<>();
            synchronized (sp.members) {
                members = List.copyOf(sp.members.keySet());
                for (Map.Entry<String, String> e : sp.members.entrySet()) if (!"member".equals(e.getValue())) admins.add(e.getKey());
            }
            return Exchange.ok("channel", Json.obj("id", sp.id, "name", sp.name, "description", sp.description,
                    "avatar", sp.avatar, "cover", sp.cover, "audience", sp.isPublic ? "public" : "private", "username", sp.slug,
                    "created_by", sp.creator, "members", members, "admins", admins, "seo_index", sp.seoIndex),
                    "subscriber_count", members.size());
        });

        s.route("GET", "/api/groups", x -> {
            Store.User u = x.requireUser();
            return Exchange.ok("groups", list(s, st, "group", u.mobile, "group_id"));
        });
        s.route("GET", "/api/class/list", x -> {
            Store.User u = x.requireUser();
            return Exchange.ok("classes", list(s, st, "class", u.mobile, "class_id"));
        });
        s.route("POST", "/api/group/leave", x -> {
            Store.User u = x.requireUser();
            Space sp = st.spaces.get(x.str("group_id"));
            if (sp == null || !sp.members.containsKey(u.mobile)) return Exchange.json(404, Json.obj("success", false, "message", "not a member"));
            // The owner can't leave; the owner deletes.
            if (sp.creator.equals(u.mobile)) return Exchange.json(403, Json.obj("success", false, "message", "owner_cannot_leave"));
            sp.members.remove(u.mobile);
            notifyMembers(s, st, sp);
            s.realtime.sendTo(u.mobile, Json.obj("type", "group_update", "group_id", sp.id));
            return Exchange.ok();
        });
        s.route("POST", "/api/group/set-role", x -> {
            Store.User u = x.requireUser();
            Space sp = st.spaces.get(x.str("group_id"));
            if (sp == null) return Exchange.json(404, Json.obj("success", false, "message", "not found"));
            // Only the owner names or unnames admins, and the owner's own role stays.
            if (!sp.creator.equals(u.mobile)) return Exchange.json(403, Json.obj("success", false, "message", "not_allowed"));
            String target = x.str("target_mobile"), role = x.str("role");
            if (target.equals(sp.creator) || !sp.members.containsKey(target) || !("admin".equals(role) || "member".equals(role))) {
                return Exchange.json(400, Json.obj("success", false, "message", "bad role change"));
            }
            sp.members.put(target, role);
            notifyMembers(s, st, sp);
            return Exchange.ok();
        });
        s.route("POST", "/api/channel/delete", x -> ownerDelete(s, st, x, x.str("channel_id")));
        s.route("POST", "/api/channels/{id}/unsubscribe", x -> {
            Store.User u = x.requireUser();
            Space sp = st.spaces.get(java.net.URLDecoder.decode(x.pathParam(0), java.nio.charset.StandardCharsets.UTF_8));
            if (sp == null || !sp.members.containsKey(u.mobile)) return Exchange.json(404, Json.obj("success", false, "message", "not a subscriber"));
            if (sp.creator.equals(u.mobile)) return Exchange.json(403, Json.obj("success", false, "message", "owner_cannot_leave"));
            sp.members.remove(u.mobile);
            notifyMembers(s, st, sp);
            return Exchange.ok();
        });
        s.route("POST", "/api/group/delete", x -> ownerDelete(s, st, x, x.str("group_id")));
        s.route("POST", "/api/class/delete", x -> ownerDelete(s, st, x, x.str("class_id")));

        s.realtime.on("group_update_settings", (conn, m) -> {
            Space sp = adminOf(st, conn, Json.str(m, "group_id"));
            if (sp == null) return;
            if (m.has("who_can_post")) sp.whoCanPost = Json.str(m, "who_can_post");
            if (m.has("group_type")) sp.isPublic = "public".equals(Json.str(m, "group_type"));
            if (m.has("walkie_enabled")) sp.walkieEnabled = Json.bool(m, "walkie_enabled");
            if (m.has("group_name")) sp.name = Json.str(m, "group_name");
            if (m.has("group_slug")) sp.slug = Json.str(m, "group_slug");
            if (m.has("group_description")) sp.description = Json.str(m, "group_description");
            s.log("SPACE SETTINGS " + sp.id + " by " + conn.mobile + " " + m);
            notifyMembers(s, st, sp);
        });
        s.realtime.on("channel_update_info", (conn, m) -> {
            Space sp = adminOf(st, conn, Json.str(m, "channel_id"));
            if (sp == null) return;
            if (m.has("name") && !Json.str(m, "name").trim().isEmpty()) sp.name = Json.str(m, "name").trim();
            if (m.has("description")) sp.description = Json.str(m, "description");
            if (m.has("is_public")) sp.isPublic = Json.bool(m, "is_public");
            if (m.has("seo_index")) sp.seoIndex = Json.bool(m, "seo_index");
            s.log("SPACE SETTINGS " + sp.id + " by " + conn.mobile + " " + m);
            notifyMembers(s, st, sp);
        });
        s.realtime.on("channel_set_username", (conn, m) -> {
            Space sp = st.spaces.get(Json.str(m, "channel_id"));
            String role = sp == null ? null : sp.members.get(conn.mobile);
            String handle = Json.str(m, "username").trim();
            Space holder = st.bySlug(handle);
            String error = !"owner".equals(role) && !"admin".equals(role) ? "not_allowed"
                    : !handle.isEmpty() && !handle.matches("[a-z0-9_]{5,32}") ? "invalid_username"
                    : holder != null && holder != sp ? "username_taken" : null;
            if (error == null) sp.slug = handle;
            s.log("SPACE HANDLE " + Json.str(m, "channel_id") + " " + handle + " " + (error == null ? "ok" : error));
            conn.send(Json.obj("type", "channel_set_username_result", "channel_id", Json.str(m, "channel_id"),
                    "ok", error == null, "username", handle, "error", error == null ? "" : error));
        });
        s.realtime.on("channel_view", (conn, m) -> {
            com.google.gson.JsonArray ids = m.getAsJsonArray("post_ids");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                st.postViewers.computeIfAbsent(ids.get(i).getAsString(), k -> ConcurrentHashMap.newKeySet()).add(conn.mobile);
            }
            s.log("CHANNEL VIEW " + Json.str(m, "channel_id") + " by " + conn.mobile + " " + ids);
        });
        s.realtime.on("channel_views_fetch", (conn, m) -> {
            com.google.gson.JsonObject views = new com.google.gson.JsonObject();
            com.google.gson.JsonArray ids = m.getAsJsonArray("post_ids");
            for (int i = 0; ids != null && i < ids.size(); i++) {
                String id = ids.get(i).getAsString();
                views.addProperty(id, st.postViewers.getOrDefault(id, Set.of()).size());
            }
            conn.send(Json.obj("type", "channel_views", "channel_id", Json.str(m, "channel_id"), "views", views));
        });
        s.realtime.on("class_update_settings", (conn, m) -> {
            Space sp = adminOf(st, conn, Json.str(m, "class_id"));
            if (sp == null) return;
            if (m.has("who_can_post")) sp.whoCanPost = Json.str(m, "who_can_post");
            if (m.has("class_type")) sp.isPublic = "public".equals(Json.str(m, "class_type"));
            s.log("SPACE SETTINGS " + sp.id + " by " + conn.mobile + " " + m);
            notifyMembers(s, st, sp);
        });
    }

    /** Space images uploaded in chunks: uploadId -> {space id, "avatar" or "cover"}; a finished one is kept as done. */
    private static void images(StubServer s, State st) {
        Map<String, String[]> open = new ConcurrentHashMap<>();
        Set<String> done = ConcurrentHashMap.newKeySet();
        String[][] kinds = {{"group_avatar", "groupId", "avatar"}, {"channel_avatar", "channelId", "avatar"},
                {"channel_cover", "channelId", "cover"}, {"class_avatar", "classId", "avatar"}};
        for (String[] k : kinds) {
            s.route("POST", "/init_" + k[0] + "_upload", x -> {
                Space sp = adminOf(st, x, x.str(k[1]));
                long size = Long.parseLong(x.str("fileSize"));
                if (size <= 0 || size > 20L * 1024 * 1024) throw new Exchange.Halt(400, "bad_size");
                String uploadId = s.store.hex(8);
                s.chunks.open(uploadId, x.str("fileName"), size, Integer.parseInt(x.str("totalChunks")),
                        Long.parseLong(x.str("chunkSize")), x.str("fileHash"));
                open.put(uploadId, new String[]{sp.id, k[2]});
                return Exchange.ok("uploadId", uploadId);
            });
            s.route("POST", "/upload_" + k[0] + "_chunk", x -> {
                String uploadId = x.str("uploadId");
                String[] target = open.get(uploadId);
                Chunks.Upload up = s.chunks.get(uploadId);
                if (target == null || up == null || !target[0].equals(x.str(k[1]))) throw new Exchange.Halt(404, "upload_not_initialized");
                s.chunks.put(up, Integer.parseInt(x.str("chunkIndex")), x.bodyBytes(), null);
                if (!up.complete()) return Exchange.ok();
                String path = "/space-images/" + s.store.hex(8) + ".jpg";
                s.chunks.join(up, s.store.file(path.substring(1)));
                open.remove(uploadId);
                Space sp = st.spaces.get(target[0]);
                if (sp == null) throw new Exchange.Halt(404, "not found");
                if ("cover".equals(target[1])) sp.cover = path; else sp.avatar = path;
                done.add(uploadId);
                s.log("SPACE IMAGE " + sp.id + " " + target[1] + " " + path);
                notifyMembers(s, st, sp);
                return Exchange.ok(target[1], path);
            });
            s.route("GET", "/check_" + k[0] + "_upload_status", x -> Exchange.json(200, Json.obj("success", done.contains(x.str("uploadId")))));
        }
        s.route("GET", "/space-images/{file}", x -> {
            String file = x.pathParam(0);
            if (file.contains("/") || file.contains("..")) throw new Exchange.Halt(404, "not_found");
            return Exchange.file(s.store.file("space-images/" + file), "image/jpeg");
        });
        s.route("POST", "/api/channel/delete-cover", x -> {
            Space sp = adminOf(st, x, x.str("channel_id"));
            sp.cover = "";
            notifyMembers(s, st, sp);
            return Exchange.ok();
        });
    }

    /** The spaces of one type that mobile is a member of, as the app's lists read them (id under idKey). */
    private static java.util.List<Object> list(StubServer s, State st, String type, String mobile, String idKey) {
        java.util.List<Object> out = new java.util.ArrayList<>();
        for (Space sp : st.spaces.values()) {
            String role = sp.members.get(mobile);
            if (!type.equals(sp.type) || role == null) continue;
            Store.User creator = s.store.account(sp.creator);
            out.add(Json.obj(idKey, sp.id, "name", sp.name, "description", sp.description, "avatar", sp.avatar,
                    "member_count", sp.members.size(), "created_by", sp.creator,
                    "creator_name", Json.str(creator.profile, "name"), "is_creator", sp.creator.equals(mobile),
                    "is_admin", !"member".equals(role), "is_teacher", "class".equals(type) && sp.creator.equals(mobile),
                    "type", sp.isPublic ? "public" : "private", "invite_token", sp.inviteToken,
                    "subject", sp.subject, "level", sp.level));
        }
        return out;
    }

    /** The public spaces of one type (of one category when category is not ""), most members first. */
    private static java.util.List<Space> publicOf(State st, String type, String category) {
        java.util.List<Space> out = new java.util.ArrayList<>();
        for (Space sp : st.spaces.values()) {
            if (type.equals(sp.type) && sp.isPublic && (category.isEmpty() || category.equals(categoryOf(sp)))) out.add(sp);
        }
        out.sort((a, b) -> b.members.size() != a.members.size() ? b.members.size() - a.members.size() : a.id.compareTo(b.id));
        return out;
    }

    /** The spaces of one type that mobile is a member of, oldest first. */
    private static java.util.List<Space> memberOf(State st, String type, String mobile) {
        java.util.List<Space> out = new java.util.ArrayList<>();
        for (Space sp : st.spaces.values()) if (type.equals(sp.type) && sp.members.containsKey(mobile)) out.add(sp);
        out.sort((a, b) -> Integer.compare(Integer.parseInt(a.id.substring(2)), Integer.parseInt(b.id.substring(2))));
        return out;
    }

    private static String categoryOf(Space sp) {
        return sp.category.isEmpty() ? "other" : sp.category;
    }

    private static boolean hits(Space sp, String q) {
        return sp.name.toLowerCase().contains(q) || (!sp.slug.isEmpty() && sp.slug.toLowerCase().contains(q));
    }

    private static int parseInt(String v, int fallback) {
        try { return v == null ? fallback : Integer.parseInt(v.trim()); } catch (NumberFormatException e) { return fallback; }
    }

    /** A channel as the discover and category lists read it. */
    private static Object channelRow(StubServer s, Space sp, String me) {
        String role = sp.members.get(me);
        return Json.obj("channel_id", sp.id, "name", sp.name, "description", sp.description, "avatar", sp.avatar,
                "member_count", sp.members.size(), "created_by", sp.creator,
                "creator_name", Json.str(s.store.account(sp.creator).profile, "name"), "is_creator", sp.creator.equals(me),
                "is_admin", "owner".equals(role) || "admin".equals(role), "is_public", sp.isPublic,
                "category", categoryOf(sp), "username", sp.slug);
    }

    /** Only the owner deletes a space; its members are told so their lists drop it. */
    private static MockResponse ownerDelete(StubServer s, State st, Exchange x, String id) {
        Store.User u = x.requireUser();
        Space sp = st.spaces.get(id);
        if (sp == null) return Exchange.json(404, Json.obj("success", false, "message", "not found"));
        if (!sp.creator.equals(u.mobile)) return Exchange.json(403, Json.obj("success", false, "message", "not_allowed"));
        java.util.Collection<String> members = st.members(id);
        st.spaces.remove(id);
        for (String m : members) s.realtime.sendTo(m, Json.obj("type", "group_update", "group_id", id));
        s.log("SPACE DELETE " + id + " by " + u.mobile);
        return Exchange.ok();
    }

    /** The space, when the caller is its owner or an admin; else answers 404 or 403. */
    private static Space adminOf(State st, Exchange x, String id) {
        Store.User u = x.requireUser();
        Space sp = st.spaces.get(id);
        if (sp == null) throw new Exchange.Halt(404, "not found");
        String role = sp.members.get(u.mobile);
        if (!"owner".equals(role) && !"admin".equals(role)) throw new Exchange.Halt(403, "not_allowed");
        return sp;
    }

    /** A new space of [type] made by the signed-in user with the request's name, description and handle (username). */
    private static Space createFrom(StubServer s, State st, Exchange x, String type) {
        Store.User u = x.requireUser();
        String name = x.str("name").trim();
        if (name.isEmpty()) throw new Exchange.Halt(400, "name required");
        String handle = x.str("username").trim();
        if (!handle.isEmpty() && st.bySlug(handle) != null) throw new Exchange.Halt(409, "username_taken");
        Space sp = st.create(type, u.mobile, name);
        sp.description = x.str("description");
        sp.slug = handle;
        s.log("SPACE CREATE " + sp.id + " " + name + " by " + u.mobile);
        return sp;
    }

    /** The space, when the socket's user is its owner or an admin; else the socket gets {"type":"error","error":"not_allowed"}. */
    private static Space adminOf(State st, Realtime.Conn conn, String id) {
        Space sp = st.spaces.get(id);
        String role = sp == null ? null : sp.members.get(conn.mobile);
        if ("owner".equals(role) || "admin".equals(role)) return sp;
        conn.send(Json.obj("type", "error", "error", "not_allowed"));
        return null;
    }

    /** Keeps a name the app sent for an account that has none yet. */
    private static void names(StubServer s, String mobile, String name) {
        Store.User a = s.store.account(mobile);
        if (name != null && !name.isEmpty() && Json.str(a.profile, "name").isEmpty()) a.profile.addProperty("name", name);
    }

    /** Tells every member that the space changed (the app reloads its list of spaces). */
    private static void notifyMembers(StubServer s, State st, Space sp) {
        for (String m : st.members(sp.id)) s.realtime.sendTo(m, Json.obj("type", "group_update", "group_id", sp.id));
    }

    private static com.google.gson.JsonObject detail(StubServer s, Space sp, String me) {
        java.util.List<Object> members = new java.util.ArrayList<>();
        synchronized (sp.members) {
            for (Map.Entry<String, String> e : sp.members.entrySet()) {
                Store.User a = s.store.account(e.getKey());
                String name = a.profile.has("name") ? a.profile.get("name").getAsString() : "";
                // The app calls the owner's role "creator".
                members.add(Json.obj("mobile", e.getKey(), "name", name, "role", "owner".equals(e.getValue()) ? "creator" : e.getValue()));
            }
        }
        String role = sp.members.get(me);
        return Json.obj("id", sp.id, "name", sp.name, "description", sp.description, "avatar", sp.avatar,
                "type", sp.isPublic ? "public" : "private", "username", sp.slug, "created_by", sp.creator,
                "is_admin", "owner".equals(role) || "admin".equals(role),
                "invite_token", role == null ? "" : sp.inviteToken,
                "settings", Json.obj("who_can_post", sp.whoCanPost, "walkie_enabled", sp.walkieEnabled),
                "members", members);
    }

    private static MockResponse preview(StubServer s, Space sp, boolean withToken) {
        Store.User creator = s.store.account(sp.creator);
        String creatorName = creator.profile.has("name") ? creator.profile.get("name").getAsString() : "";
        return Exchange.ok("group_id", sp.id, "name", sp.name, "description", sp.description, "avatar", sp.avatar,
                "type", sp.type, "member_count", sp.members.size(), "creator_name", creatorName,
                "invite_token", withToken ? sp.inviteToken : "");
    }
}
