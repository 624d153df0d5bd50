/*
 * Server stand-in (see StubServer.java), area "login": sign-in by mobile number with a one-time code, the
 * password step, the session check and sign-out, as the app's callers use them: SendMobileNumberJob /
 * ResendVerificationCode (sendMobileNumberToServerWithBlockCheck), SubmitVerificationCode (sendVerificationCodeToServer),
 * VerifyTwoFactor (verifyTwoFactorOnServer) and LoginActivityCheckAuth (isSessionRevoked).
 *
 *   POST /api/auth/send-code   {"mobile"}  -> {"success":true,"is_new_user","name","avatar","email","has_password",
 *                                              "two_factor_enabled"}; blocked: 403 {"is_blocked":true,"block_reason"}
 *                                             and the code goes to the log as "OTP <mobile> <code>"
 *   POST /api/auth/verify-code {"mobile","code", optional "password","name","email"}
 *                              -> {"success":true,"token","user":{..},"is_new_user"}
 *                                 two-step on: {"success":false,"requires_2fa":true,"twofa_token"}
 *                                 wrong or used code: 401 {"success":false,"error":"invalid_code"}
 *   POST /api/auth/2fa/verify  {"mobile","twofa_token","password"} -> {"success":true,"token","user"}; else 401
 *   GET  /api/auth/session     (token) -> {"success":true,"valid":true,"mobile"}; revoked/unknown: 401 {"valid":false,"revoked":true}
 *   POST /api/auth/logout      (token) -> {"success":true}; the token stops working
 */
package stubserver;

import com.google.gson.JsonObject;

final class AuthRoutes {
    private AuthRoutes() {
    }

    static void register(StubServer s) {
        s.route("POST", "/api/auth/send-code", AuthRoutes::sendCode);
        s.route("POST", "/api/auth/verify-code", AuthRoutes::verifyCode);
        s.route("POST", "/api/auth/2fa/verify", AuthRoutes::verifySecondStep);
        s.route("GET", "/api/auth/session", x -> {
            Store.User u = x.user();
            if (u == null) return Exchange.json(401, Json.obj("success", false, "valid", false, "revoked", true));
            return Exchange.ok("valid", true, "mobile", u.mobile);
        });
        s.route("POST", "/api/auth/logout", x -> {
            x.requireUser();
            x.store.revoke(x.token());
            return Exchange.ok();
        });
    }

    private static String mobile(Exchange x) {
        String m = x.first("mobile", "mobile_number", "phone");
        if (m.isEmpty()) throw new Exchange.Halt(400, "mobile_required");
        return m;
    }

    private static okhttp3.mockwebserver.MockResponse sendCode(Exchange x) {
        String mobile = mobile(x);
        Store.User u = x.store.user(mobile);
        if (u != null && u.blocked) {
            return Exchange.json(403, Json.obj("success", false, "is_blocked", true, "block_reason", u.blockReason,
                    "message", u.blockReason));
        }
        String code = x.store.newCode(mobile);
        x.server.log("OTP " + mobile + " " + code);
        return Exchange.ok(
                "is_new_user", u == null,
                "name", u == null ? "" : u.name(),
                "avatar", u == null ? "" : Json.str(u.profile, "avatar"),
                "email", u == null ? "" : Json.str(u.profile, "email"),
                "has_password", u != null && u.password != null,
                "two_factor_enabled", u != null && u.twoFactor,
                "expires_in", Store.CODE_TTL_MS / 1000);
    }

    private static okhttp3.mockwebserver.MockResponse verifyCode(Exchange x) {
        String mobile = mobile(x);
        String code = x.str("code");
        String password = x.str("password");
        Store.User existing = x.store.user(mobile);
        boolean byCode = !code.isEmpty() && x.store.checkCode(mobile, code);
        // Login by password instead of the code, for an account that has one and no second step.
        boolean byPassword = !byCode && code.isEmpty() && existing != null && !existing.twoFactor
                && existing.password != null && existing.password.equals(password);
        if (!byCode && !byPassword) {
            return Exchange.json(401, Json.obj("success", false, "error", "invalid_code",
                    "message", "invalid or expired code"));
        }
        if (existing != null && existing.blocked) {
            return Exchange.json(403, Json.obj("success", false, "is_blocked", true, "block_reason", existing.blockReason));
        }
        Store.User u = x.store.account(mobile);
        fillSignUp(x, u);
        if (u.twoFactor && u.password != null) {
            return Exchange.ok("success", false, "requires_2fa", true, "twofa_token", x.store.secondStepToken(u));
        }
        return signedIn(x, u, existing == null);
    }

    private static okhttp3.mockwebserver.MockResponse verifySecondStep(Exchange x) {
        String pending = x.first("twofa_token", "token", "pending_token");
        Store.User u = x.store.secondStep(pending, x.str("mobile"));
        if (u == null || u.password == null || !u.password.equals(x.str("password"))) {
            return Exchange.json(401, Json.obj("success", false, "error", "invalid_password",
                    "message", "wrong password or expired session"));
        }
        x.store.endSecondStep(pending);
        fillSignUp(x, u);
        return signedIn(x, u, false);
    }

    /** A new account takes the name and email given on the sign-up form. */
    private static void fillSignUp(Exchange x, Store.User u) {
        synchronized (u) {
            String name = x.str("name");
            String email = x.str("email");
            if (!name.isEmpty() && u.name().isEmpty()) u.profile.addProperty("name", name);
            if (!email.isEmpty() && Json.str(u.profile, "email").isEmpty()) u.profile.addProperty("email", email);
        }
    }

    private static okhttp3.mockwebserver.MockResponse signedIn(Exchange x, Store.User u, boolean isNew) {
        String token = x.store.issueToken(u);
        x.server.log("LOGIN " + u.mobile);
        JsonObject user = u.profileJson();
        return Exchange.ok("token", token, "auth_token", token, "is_new_user", isNew, "role", u.role, "user", user);
    }
}
