package com.melberex.backend;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The backend stand-in's login paths: /auth/appLogin, /auth/validToken, /auth/logout, and the help
 * page and app download that the login answer names. State: "accounts", and "appRelease" (the
 * version offered, the paths of the help page and the download, and what each serves).
 */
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
        JsonObject release = b.data.getAsJsonObject("appRelease");
        b.onOpen(release.get("helpPath").getAsString(), call -> new Backend.Raw("text/html; charset=UTF-8",
                b.data.getAsJsonObject("appRelease").get("helpPage").getAsString().getBytes(StandardCharsets.UTF_8)));
        b.onOpen(release.get("downloadPath").getAsString(), call -> new Backend.Raw("application/vnd.android.package-archive",
                b.data.getAsJsonObject("appRelease").get("download").getAsString().getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * The login answer: the token, the account without its password, and the app settings; the
     * help page and the download are addresses on this stand-in.
     */
    private static JsonObject session(Backend b, JsonObject acct, String token) {
        JsonObject user = acct.deepCopy();
        user.remove("password");
        JsonObject release = b.data.getAsJsonObject("appRelease");
        JsonObject o = Backend.ok();
        o.addProperty("token", token);
        o.add("user", user);
        o.addProperty("helpUrl", b.url() + release.get("helpPath").getAsString());
        o.addProperty("locationFrequencySecond", 120);
        o.addProperty("pollingFrequencySecond", 60);
        o.addProperty("locationOfflineSecond", 600);
        o.addProperty("newVersion", release.get("newVersion").getAsString());
        o.addProperty("downloadUrl", b.url() + release.get("downloadPath").getAsString());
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
