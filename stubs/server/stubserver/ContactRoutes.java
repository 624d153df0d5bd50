/*
 * Server stand-in (see StubServer.java), area "contacts": finding a user by mobile or username, sharing one's
 * profile with a contact, and blocking. Written from TopBarAvatarLoader and FetchPartnerProfile
 * (/api/chat-contacts/search), UserChatLinkActivity (/api/user/by-username), UserInfoSave
 * (/api/chat-contacts/share-profile), UnblockUserFromChat (/api/block-user, /api/unblock-user) and
 * BlockedUsersActivity (/api/blocked-users). A blocked sender's chat messages are not delivered (Realtime).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonObject;

final class ContactRoutes {
    private ContactRoutes() {
    }

    static void register(StubServer s) {
        // Who has shared their profile with whom: owner mobile -> the mobiles it is shared with.
        Map<String, Set<String>> shared = new ConcurrentHashMap<>();

        s.route("GET", "/api/chat-contacts/search", x -> {
            Store.User u = x.store.user(x.first("mobile", "q"));
            if (u == null) return Exchange.error(404, "user_not_found");
            JsonObject p = ProfileRoutes.publicJson(x.server, u);
            Store.User me = x.user();
            p.addProperty("shared_with_me", me != null && shared.getOrDefault(u.mobile, Set.of()).contains(me.mobile));
            p.addProperty("i_share", me != null && shared.getOrDefault(me.mobile, Set.of()).contains(u.mobile));
            return Exchange.ok("user", p);
        });
        s.route("GET", "/api/user/by-username", x -> {
            String name = x.first("u", "username").replaceFirst("^@", "");
            for (Store.User u : x.store.users()) {
                if (!name.isEmpty() && name.equalsIgnoreCase(Json.str(u.profile, "username"))) {
                    JsonObject p = ProfileRoutes.publicJson(x.server, u);
                    p.addProperty("full_name", u.name());
                    p.addProperty("allow_chat", Json.str(u.profile, "allow_chat").isEmpty() ? "everyone" : Json.str(u.profile, "allow_chat"));
                    return Exchange.json(200, p);
                }
            }
            return Exchange.error(404, "user_not_found");
        });
        s.route("POST", "/api/chat-contacts/share-profile", x -> {
            Store.User me = x.requireUser();
            String to = x.str("mobile");
            if (to.isEmpty()) throw new Exchange.Halt(400, "mobile_required");
            Set<String> set = shared.computeIfAbsent(me.mobile, k -> ConcurrentHashMap.newKeySet());
            boolean share = !x.json().has("share") || Json.bool(x.json(), "share");
            if (share) set.add(to);
            else set.remove(to);
            return Exchange.ok("share", share);
        });
        s.route("POST", "/api/block-user", x -> {
            Store.User me = x.requireUser();
            String target = x.first("target_mobile", "mobile");
            if (target.isEmpty()) throw new Exchange.Halt(400, "target_mobile_required");
            me.blockedUsers.add(target);
            return Exchange.ok();
        });
        s.route("POST", "/api/unblock-user", x -> {
            Store.User me = x.requireUser();
            boolean was = me.blockedUsers.remove(x.first("target_mobile", "mobile"));
            return Exchange.ok("unblocked", was);
        });
        s.route("GET", "/api/blocked-users", x -> {
            Store.User me = x.requireUser();
            List<String> mobiles = new ArrayList<>(me.blockedUsers);
            List<Object> rich = new ArrayList<>();
            for (String m : mobiles) {
                Store.User u = x.store.user(m);
                rich.add(Json.obj("mobile", m, "name", u == null ? "" : u.name(),
                        "avatar", u == null ? "" : Json.str(u.profile, "avatar")));
            }
            return Exchange.ok("blocked", mobiles, "blocked_users", rich);
        });
    }
}
