/*
 * Server stand-in (see StubServer.java), area "account and profile": the signed-in user's info and profile,
 * other users' public profiles, the admin check of the login screen, push-token registration, two-step status
 * and who is online. Shapes follow the app's parsers: UserService (/user-info), EditProfileLoader, AvatarSync
 * and LoadUserProfileFields (/api/profile "user"), SaveProfile and AboutBioActivity (updates through the
 * Outbox), FetchPartnerProfile (/api/profile/public), ProfileResolver (/api/users/batch-info),
 * LoginScreenAdminCheck (/api/check-admin-mobile), FetchTwoFaStatus, FetchOnlineUsersHttp, SystemAccounts,
 * OnpFirebaseMessagingService (/api/fcm/*), DeleteAccount, ReportUserAppVersion, and the referral pieces
 * (FetchReferrerInfo, MarkReferrerShown, FetchReferralInfo, ReferralStatsLoader).
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import okhttp3.mockwebserver.MockResponse;

final class ProfileRoutes {
    private ProfileRoutes() {
    }

    /** Trial length of a new account (UserService reads subscription_type / remaining_days). */
    static final int TRIAL_DAYS = 30;

    /** Fields that a profile update may not set. */
    private static final List<String> OWN_FIELDS = List.of("mobile", "user_id", "role", "avatar", "verifiedBadge");

    static void register(StubServer s) {
        s.route("GET", "/user-info", ProfileRoutes::userInfo);
        s.route("GET", "/api/profile", x -> Exchange.ok("user", x.requireUser().profileJson()));
        s.route("POST", "/api/profile/update", ProfileRoutes::update);
        s.route("POST", "/api/profile/bio", x -> {
            Store.User u = x.requireUser();
            synchronized (u) {
                u.profile.addProperty("bio", x.str("bio"));
            }
            return Exchange.ok("bio", x.str("bio"));
        });
        s.route("DELETE", "/api/profile/delete", x -> {
            Store.User u = x.requireUser();
            x.store.deleteAccount(u);
            x.server.realtime.disconnect(u.mobile);
            x.server.log("DELETED " + u.mobile);
            return Exchange.ok();
        });
        s.route("GET", "/api/profile/public", ProfileRoutes::publicProfile);
        s.route("POST", "/api/users/batch-info", ProfileRoutes::batchInfo);
        s.route("POST", "/api/check-admin-mobile", x -> {
            Store.User u = x.store.user(x.first("mobile", "mobile_number"));
            String role = u == null ? "user" : u.role;
            return Exchange.ok("is_admin", isAdmin(role), "role", role);
        });
        s.route("GET", "/api/security/2fa/status", x -> {
            Store.User u = x.requireUser();
            return Exchange.ok("enabled", u.twoFactor, "has_password", u.password != null);
        });
        s.route("POST", "/api/fcm/register", x -> {
            Store.User u = x.requireUser();
            u.fcmToken = x.str("token");
            return Exchange.ok();
        });
        s.route("POST", "/api/fcm/unregister", x -> {
            x.requireUser().fcmToken = "";
            return Exchange.ok();
        });
        s.route("GET", "/api/online-users", x -> {
            List<Object> list = new ArrayList<>();
            for (String m : x.server.realtime.onlineMobiles()) list.add(Json.obj("mobile", m));
            return Exchange.ok("connections", Json.obj("count", list.size(), "list", list));
        });
        // The app version each account runs (ReportUserAppVersion, NetworkService.reportAppVersion).
        StubServer.Handler appVersion = x -> {
            Store.User u = x.requireUser();
            synchronized (u) {
                u.profile.addProperty("app_version", x.first("version", "versionName"));
                u.profile.addProperty("platform", x.str("platform"));
            }
            return Exchange.ok();
        };
        s.route("POST", "/api/user/app-version", appVersion);
        s.route("POST", "/report_app_version", appVersion);
        // Referrals (FetchReferrerInfo and MarkReferrerShown on the login screen, FetchReferralInfo, ReferralStatsLoader).
        s.route("GET", "/api/referrer-info", x -> {
            Store.User u = x.store.user(x.first("mobile", "mobile_number"));
            Store.User ref = u == null || u.referredBy == null || u.referrerShown ? null : x.store.user(u.referredBy);
            if (ref == null) return Exchange.ok("has_referrer", false);
            return Exchange.ok("has_referrer", true, "referrer_name", ref.name(), "referrer_avatar", Json.str(ref.profile, "avatar"));
        });
        s.route("POST", "/api/referrer-mark-shown", x -> {
            Store.User u = x.store.user(x.first("mobile", "mobile_number"));
            if (u != null) u.referrerShown = true;
            return Exchange.ok();
        });
        s.route("GET", "/api/user/referral-info", x -> {
            Store.User me = x.requireUser();
            List<Object> invited = new ArrayList<>();
            for (Store.User u : x.store.users()) {
                if (me.mobile.equals(u.referredBy)) {
                    invited.add(Json.obj("name", u.name(), "mobile", u.mobile, "avatar", Json.str(u.profile, "avatar"),
                            "joinedAt", java.time.Instant.ofEpochMilli(u.createdAt).toString()));
                }
            }
            return Exchange.ok("referral_code", me.userId.toUpperCase(), "referral_count", invited.size(),
                    "invited_users", invited);
        });
        s.route("GET", "/api/system-accounts", x -> {
            List<String> mobiles = new ArrayList<>();
            for (Store.User u : x.store.users()) if ("system".equals(u.role) || "bot".equals(u.role)) mobiles.add(u.mobile);
            return Exchange.ok("mobiles", mobiles, "notify_bots", List.of());
        });
    }

    static boolean isAdmin(String role) {
        return "admin".equals(role) || "superadmin".equals(role);
    }

    private static MockResponse userInfo(Exchange x) {
        Store.User u = x.requireUser();
        long days = (System.currentTimeMillis() - u.createdAt) / 86_400_000L;
        int remaining = (int) Math.max(0, TRIAL_DAYS - days);
        JsonObject o = Json.obj(
                "success", true,
                "mobile_number", u.mobile,
                "name", u.name(),
                "role", u.role,
                "subscription_type", "trial",
                "subscription_status", remaining > 0 ? "active" : "expired",
                "remaining_days", remaining,
                "is_blocked", u.blocked,
                "block_reason", u.blockReason);
        return Exchange.json(200, o);
    }

    private static MockResponse update(Exchange x) {
        Store.User u = x.requireUser();
        JsonObject body = x.json();
        String username = Json.str(body, "username").trim().toLowerCase();
        if (!username.isEmpty()) {
            for (Store.User other : x.store.users()) {
                if (other != u && username.equalsIgnoreCase(Json.str(other.profile, "username"))) {
                    return Exchange.json(409, Json.obj("success", false, "error", "username_taken",
                            "message", "username is taken"));
                }
            }
        }
        synchronized (u) {
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!OWN_FIELDS.contains(e.getKey())) u.profile.add(e.getKey(), e.getValue());
            }
            if (!username.isEmpty()) u.profile.addProperty("username", username);
            // SaveProfile sends the display name as full_name.
            if (!Json.str(body, "full_name").isBlank()) u.profile.addProperty("name", Json.str(body, "full_name").trim());
        }
        return Exchange.ok("user", u.profileJson());
    }

    /** What other users may see of an account. */
    static JsonObject publicJson(StubServer s, Store.User u) {
        JsonObject p;
        synchronized (u) {
            p = Json.obj(
                    "mobile", u.mobile,
                    "name", u.name(),
                    "username", Json.str(u.profile, "username"),
                    "avatar", Json.str(u.profile, "avatar"),
                    "bio", Json.str(u.profile, "bio"),
                    "verifiedBadge", Json.str(u.profile, "verifiedBadge"),
                    "calls_off", Json.bool(u.profile, "calls_off"),
                    "is_ai_bot", "bot".equals(u.role));
        }
        boolean online = s.realtime.isOnline(u.mobile);
        p.addProperty("online", online);
        p.addProperty("last_seen", online ? System.currentTimeMillis() : u.lastSeen);
        return p;
    }

    private static MockResponse publicProfile(Exchange x) {
        Store.User u = x.store.user(x.first("mobile", "mobile_number"));
        if (u == null) return Exchange.error(404, "user_not_found");
        return Exchange.ok("user", publicJson(x.server, u));
    }

    private static MockResponse batchInfo(Exchange x) {
        JsonArray out = new JsonArray();
        JsonElement mobiles = x.json().get("mobiles");
        if (mobiles != null && mobiles.isJsonArray()) {
            for (JsonElement m : mobiles.getAsJsonArray()) {
                Store.User u = x.store.user(m.getAsString());
                if (u != null) out.add(publicJson(x.server, u));
            }
        }
        return Exchange.ok("users", out);
    }
}
