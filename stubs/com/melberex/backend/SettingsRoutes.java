package com.melberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The backend stand-in's paths for the screens (see Backend): wallet, password reset,
 * account details, certification, head photo, payment QR codes, the insurer link and case history.
 * State: "wallets", "cashouts", "verifyCodes", "payOrders", "pinganLinks", "historyCases",
 * "casePhotos" and the caller's record in "accounts".
 */
final class SettingsRoutes {

    private static final Random RANDOM = new Random();

    private SettingsRoutes() {
    }

    static void register(final Backend b) {
        b.on("/oms/user/selfWallet/", call -> {
            if (!own(call, call.tail("/oms/user/selfWallet/"))) {
                return Backend.fail(0, "无权查看该钱包");
            }
            JsonObject o = Backend.ok();
            o.add("data", b.find("wallets", "acctId", call.tail("/oms/user/selfWallet/")));
            return o;
        });
        b.on("/oms/user/selfWallet/bindZfb", call -> {
            if (!own(call, call.str("acctId")) || call.str("zhifubaoAcct").isEmpty()
                    || call.str("acctRealName").isEmpty() || !validIdNo(call.str("idCard"))) {
                return Backend.fail(0, "绑定信息有误");
            }
            JsonObject wallet = wallet(b, call.str("acctId"));
            for (String k : new String[]{"zhifubaoAcct", "zhifubaoNickName", "acctRealName", "idCard"}) {
                wallet.addProperty(k, call.str(k));
            }
            wallet.addProperty("recStatus", "1");
            return Backend.ok();
        });
        // Moves the whole balance into a pending cash-out to the bound account.
        b.on("/oms/user/selfWallet/cashoutApply/", call -> {
            String acctId = call.tail("/oms/user/selfWallet/cashoutApply/");
            JsonObject wallet = own(call, acctId) ? b.find("wallets", "acctId", acctId) : null;
            if (wallet == null || str(wallet, "zhifubaoAcct").isEmpty()) {
                return Backend.fail(0, "请先绑定支付宝");
            }
            if (!"1".equals(str(wallet, "recStatus"))) {
                return Backend.fail(0, "已有提现申请正在处理");
            }
            double amount = str(wallet, "remainMoney").isEmpty() ? 0 : Double.parseDouble(str(wallet, "remainMoney"));
            if (amount <= 0) {
                return Backend.fail(0, "余额不足");
            }
            JsonObject cashout = new JsonObject();
            cashout.addProperty("acctId", acctId);
            cashout.addProperty("amount", str(wallet, "remainMoney"));
            cashout.addProperty("zhifubaoAcct", str(wallet, "zhifubaoAcct"));
            b.list("cashouts").add(cashout);
            wallet.addProperty("recStatus", "2");
            JsonObject o = Backend.ok();
            o.add("userInfo", userInfo(str(wallet, "zhifubaoAcct"), str(wallet, "zhifubaoNickName")));
            return o;
        });
        // The signed request the payment app's sign-in is started with.
        b.on("/funds/app/sign", call -> {
            String info = "apiname=com.alipay.account.auth&target_id=" + call.query.get("targetId")
                    + "&auth_type=" + call.query.get("authType") + "&pid=" + call.account.get("acctId").getAsString();
            JsonObject o = Backend.ok();
            o.addProperty("sign", info + "&sign=" + AuthRoutes.md5(info));
            return o;
        });
        // The account behind an auth code the payment app issued ("alipayAuths").
        b.on("/funds/app/userInfo", call -> {
            JsonObject auth = b.find("alipayAuths", "authCode", String.valueOf(call.query.get("authCode")));
            if (auth == null) {
                return Backend.fail(0, "授权码无效");
            }
            JsonObject o = Backend.ok();
            o.add("userInfo", userInfo(str(auth, "userId"), str(auth, "nickName")));
            return o;
        });
        b.onOpen("/oms/acct/forgetPwd/fetchVerifyCode", call -> {
            String phone = call.str("mobilePhone");
            if (b.find("accounts", "mobilePhone", phone) == null) {
                return Backend.fail(0, "该手机号未注册");
            }
            JsonObject code = b.find("verifyCodes", "mobilePhone", phone);
            if (code == null) {
                code = new JsonObject();
                code.addProperty("mobilePhone", phone);
                b.list("verifyCodes").add(code);
            }
            code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            return Backend.ok();
        });
        // The new password arrives hashed as the login sends it; it is kept as "pwdHash".
        b.onOpen("/oms/acct/forgetPwd/resetPwd", call -> {
            JsonObject code = b.find("verifyCodes", "mobilePhone", call.str("mobilePhone"));
            if (code == null || !str(code, "code").equals(call.str("verifyCode"))) {
                return Backend.fail(0, "验证码错误");
            }
            JsonObject acct = b.find("accounts", "mobilePhone", call.str("mobilePhone"));
            if (acct == null || call.str("acctPwd").isEmpty()) {
                return Backend.fail(0, "该手机号未注册");
            }
            acct.addProperty("pwdHash", call.str("acctPwd").toUpperCase());
            b.list("verifyCodes").remove(code);
            return Backend.ok();
        });
        b.on("/oms/acct/modify", call -> {
            if (!own(call, call.str("acctId"))) {
                return Backend.fail(0, "无权修改该账号");
            }
            JsonObject other = b.find("accounts", "mobilePhone", call.str("mobilePhone"));
            if (other != null && other != call.account) {
                return Backend.fail(0, "该手机号已被其他账号使用");
            }
            call.account.addProperty("realName", call.str("realName"));
            call.account.addProperty("mobilePhone", call.str("mobilePhone"));
            return Backend.ok();
        });
        // The body is the certification JSON encoded as Base64.
        b.on("/oms/user/jis/nameIdcardValid", call -> {
            JsonObject req = JsonParser.parseString(new String(Base64.getDecoder().decode(raw(b, call.path)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            if (!own(call, str(req, "acctId")) || str(req, "realName").isEmpty() || !validIdNo(str(req, "idcardNo"))) {
                return Backend.fail(0, "姓名或身份证号校验未通过");
            }
            call.account.addProperty("jisRealName", str(req, "realName"));
            call.account.addProperty("jisIdcardNo", str(req, "idcardNo"));
            call.account.addProperty("grantSendToInsure", str(req, "grantSendToInsure"));
            call.account.addProperty("jisValidStatus", 1);
            return Backend.ok();
        });
        b.on("/oms/user/jis/grantSendToInsure", call -> {
            String value = String.valueOf(call.query.get("value"));
            if (!value.equals("0") && !value.equals("1")) {
                return Backend.fail(0, "参数错误");
            }
            call.account.addProperty("grantSendToInsure", value);
            return Backend.ok();
        });
        // Multipart form: "acctId" and the photo file "headPhoto".
        b.on("/oms/user/jis/setHeadPhoto", call -> {
            String form = raw(b, call.path);
            Matcher acct = Pattern.compile("name=\"acctId\"(?:\r\n[^\r\n]+)*\r\n\r\n([^\r\n]*)").matcher(form);
            Matcher file = Pattern.compile("name=\"headPhoto\"; filename=\"([^\"]+)\"").matcher(form);
            if (!acct.find() || !own(call, acct.group(1)) || !file.find()) {
                return Backend.fail(0, "头像上传失败");
            }
            String url = b.url() + "/headPhoto/" + acct.group(1) + "/" + file.group(1);
            call.account.addProperty("headPhotoUrl", url);
            JsonObject o = Backend.ok();
            o.addProperty("headPhotoUrl", url);
            return o;
        });
        // A payment order of a case ("payOrders", status 1 unpaid, 2 paid) gets a fresh code.
        b.on("/pay/rescueOrder/createQrcode", call -> {
            JsonObject order = b.find("payOrders", "caseId", call.str("caseId"));
            int method = call.body.has("paymentMethod") ? call.body.get("paymentMethod").getAsInt() : 0;
            if (order == null || (method != 1 && method != 2)) {
                return Backend.fail(0, "该案件无待支付订单");
            }
            if (order.get("status").getAsInt() == 2) {
                return Backend.fail(2, "已支付");
            }
            int n = order.has("codes") ? order.get("codes").getAsInt() + 1 : 1;
            String orderNo = call.str("caseId") + "-" + n;
            order.addProperty("codes", n);
            order.addProperty("method", method);
            order.addProperty("orderNo", orderNo);
            order.addProperty("qrcode", (method == 1 ? "https://qr.alipay.example/" : "weixin://wxpay/bizpayurl?pr=") + orderNo);
            for (String k : new String[]{"arrivePoint", "destPoint"}) {
                if (call.body.has(k)) {
                    order.add(k, call.body.get(k));
                }
            }
            JsonObject o = Backend.ok();
            for (String k : new String[]{"caseId", "amount", "method", "orderNo", "qrcode"}) {
                o.add(k, order.get(k));
            }
            return o;
        });
        b.on("/pay/rescueOrder/searchTradeState/", call -> {
            JsonObject order = b.find("payOrders", "caseId", call.tail("/pay/rescueOrder/searchTradeState/"));
            if (order == null) {
                return Backend.fail(0, "订单不存在");
            }
            JsonObject o = Backend.ok();
            o.add("status", order.get("status"));
            return o;
        });
        // The insurer's direct-dispatch link of the caller, the same for an account on every run, made
        // once and then kept.
        b.on("/rms/jis/pingAnZhiPai/createQrcodeLink", call -> {
            String acctId = call.account.get("acctId").getAsString();
            JsonObject link = b.find("pinganLinks", "acctId", acctId);
            if (link == null) {
                link = new JsonObject();
                link.addProperty("acctId", acctId);
                link.addProperty("link", "https://zhipai.example/rescue?org="
                        + call.account.getAsJsonObject("acctOrg").get("id").getAsString()
                        + "&jis=" + acctId + "&code=" + AuthRoutes.md5(acctId).substring(0, 8).toLowerCase());
                b.list("pinganLinks").add(link);
            }
            JsonObject o = Backend.ok();
            o.add("data", link.get("link"));
            return o;
        });
        // Finished cases of a technician: completed between beginDate and endDate (y-M-d, both
        // inclusive), of one category when given, newest first, maxSize rows from startRow.
        b.on("/oms/jis/getJisHistoryCaseInfo", call -> {
            if (!own(call, call.str("dispatchJisId"))) {
                return Backend.fail(0, "无权查询");
            }
            String from = day(call.str("beginDate"));
            String to = day(call.str("endDate"));
            String category = call.str("rescueCategory");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : b.list("historyCases")) {
                JsonObject c = e.getAsJsonObject();
                String done = str(c, "jisCompleteTime").substring(0, 10);
                if (str(c, "dispatchJisId").equals(call.str("dispatchJisId"))
                        && (from.isEmpty() || done.compareTo(from) >= 0) && (to.isEmpty() || done.compareTo(to) <= 0)
                        && (category.isEmpty() || str(c, "rescueCategory").equals(category))) {
                    rows.add(c);
                }
            }
            if (rows.isEmpty()) {
                return Backend.fail(4098, "暂无数据");
            }
            rows.sort((x, y) -> str(y, "jisCompleteTime").compareTo(str(x, "jisCompleteTime")));
            int start = Math.max(0, call.body.has("startRow") ? call.body.get("startRow").getAsInt() : 0);
            int end = Math.min(rows.size(), start + (call.body.has("maxSize") ? call.body.get("maxSize").getAsInt() : 15));
            JsonArray page = new JsonArray();
            for (JsonObject c : rows.subList(Math.min(start, end), end)) {
                page.add(c);
            }
            JsonObject o = Backend.ok();
            o.add("list", page);
            o.addProperty("totalNum", rows.size());
            o.addProperty("nextStartRow", end);
            return o;
        });
        b.on("/oms/jis/getJisHistoryCasePhoto/", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.list("casePhotos")) {
                if (str(e.getAsJsonObject(), "caseId").equals(call.tail("/oms/jis/getJisHistoryCasePhoto/"))) {
                    rows.add(e);
                }
            }
            return Backend.page(rows);
        });
    }

    private static boolean own(Backend.Call call, String acctId) {
        return call.account.get("acctId").getAsString().equals(acctId);
    }

    private static String str(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject wallet(Backend b, String acctId) {
        JsonObject w = b.find("wallets", "acctId", acctId);
        if (w == null) {
            w = new JsonObject();
            w.addProperty("acctId", acctId);
            w.addProperty("remainMoney", "");
            b.list("wallets").add(w);
        }
        return w;
    }

    private static JsonObject userInfo(String userId, String nickName) {
        JsonObject u = new JsonObject();
        u.addProperty("userId", userId);
        u.addProperty("nickName", nickName);
        return u;
    }

    /** The latest raw body posted to a path (the handlers run one at a time). */
    private static String raw(Backend b, String path) {
        synchronized (b.calls) {
            for (int i = b.calls.size() - 1; i >= 0; i--) {
                if (b.calls.get(i)[0].equals(path)) {
                    return b.calls.get(i)[1];
                }
            }
        }
        return "";
    }

    /** "2024-5-3" or "2024-05-03" as "2024-05-03"; "" stays "". */
    private static String day(String date) {
        String[] p = date.trim().split("-");
        return p.length < 3 ? "" : String.format("%s-%02d-%02d", p[0], Integer.parseInt(p[1]), Integer.parseInt(p[2].substring(0, Math.min(2, p[2].length())).trim()));
    }

    /** An 18-character resident ID number with a valid ISO 7064 MOD 11-2 check character. */
    private static boolean validIdNo(String id) {
        if (!id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        return Character.toUpperCase(id.charAt(17)) == "10X98765432".charAt(sum % 11);
    }
}
