package com.melberex.backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** The backend stand-in's login paths: /auth/appLogin, /auth/validToken, /auth/logout. */
final class AuthRoutes {

    private AuthRoutes() {
    }

    static void register(final Backend b) {
        b.onOpen("/auth/appLogin", call -> {
            JsonObject acct = b.find("accounts", "loginName", call.str("loginName"));
            String hash = acct == null ? "" : acct.has("pwdHash") ? acct.get("pwdHash").getAsString()
                    : md5(md5(acct.get("password").getAsString()));
            if (acct == null || !call.str("password").equalsIgnoreCase(hash)) {
                return Backend.fail(0, "账号或密码错误");
            }
            return session(b, acct, b.newToken(acct));
        });
        b.onOpen("/auth/validToken", call -> {
            String token = call.query.containsKey("token") ? call.query.get("token") : call.str("token");
            JsonObject acct = b.tokens.get(token);
            return acct == null ? Backend.fail(0, "登录已失效，请重新登录") : session(b, acct, token);
        });
        b.on("/auth/logout", call -> {
            b.tokens.remove(call.token);
            return Backend.ok();
        });
    }

    /** The login answer: the token, the account without its password, and the app settings. */
    private static JsonObject session(Backend b, JsonObject acct, String token) {
        JsonObject user = acct.deepCopy();
        user.remove("password");
        JsonObject o = Backend.ok();
        o.addProperty("token", token);
        o.add("user", user);
        o.addProperty("helpUrl", "");
        o.addProperty("locationFrequencySecond", 120);
        o.addProperty("pollingFrequencySecond", 60);
        o.addProperty("locationOfflineSecond", 600);
        o.addProperty("newVersion", "3.8.1");
        o.addProperty("downloadUrl", "");
        return o;
    }

    /** Upper-case hex MD5, as the app hashes the password. */
    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
