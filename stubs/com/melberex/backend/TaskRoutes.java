/*
 * Registers the task request handlers on the given Backend, whose named JSON lists they read and
 * change. register first rewrites each primitive task field of the form "@+Nm" into a "yyyy-MM-dd
 * HH:mm:ss" time N minutes after now, then binds the paths. The status steps share one handler
 * built by step. It finds the task by taskId, else by caseId, and requires that the caller's
 * acctId equal jisSignAcctId and that the current taskStatus be in the step's from list. It then
 * sets the new status and time field, copies the listed body fields, appends an "orderFlows"
 * record through flow and calls DispatchRoutes.stepped. byCase gives deep copies of a case's rows,
 * so pages built from it don't share objects with the stored lists.
 */
package com.melberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

/**
 * The backend stand-in's paths for the screens (see Backend): a technician's task detail and
 * its steps, which move the stored task ("tasks") from status to status, plus the task's payment,
 * prompts, sample pictures, flow records, communication records, call records and remarks.
 * Seeded task times written "@+Nm" are N minutes after the stand-in starts.
 */
final class TaskRoutes {

    private TaskRoutes() {
    }

    static void register(Backend b) {
        for (JsonElement e : b.list("tasks")) {
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                if (f.getValue().isJsonPrimitive() && f.getValue().getAsString().matches("@\\+\\d+m")) {
                    long minutes = Long.parseLong(f.getValue().getAsString().replaceAll("\\D", ""));
                    f.setValue(new JsonPrimitive(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .format(new Date(System.currentTimeMillis() + minutes * 60000))));
                }
            }
        }
        b.on("/rms/selectRescueTaskDetailForApp", call -> detail(task(b, call)));
        b.on("/rms/selectRescueTaskListForApp", call -> detail(task(b, call)));
        // Each step: the statuses it may start from, the status it leaves, the time field it stamps.
        step(b, "/rms/jis/jisArrive", new String[]{"30"}, "32", "arriveTime", "到达现场");
        step(b, "/rms/jis/jisStart", new String[]{"32", "33"}, "34", "rescueBeginTime", "开始救援");
        step(b, "/rms/jis/jisComplete", new String[]{"34"}, "36", "rescueEndTime", "完成救援");
        step(b, "/rms/jis/jisCompleteEvCard", new String[]{"34"}, "36", "rescueEndTime", "完成还车");
        step(b, "/rms/jis/jisRescueFail", new String[]{"30", "32", "33", "34"}, "38", "rescueEndTime", "救援失败");
        step(b, "/rms/jis/jisEmptyDriver", new String[]{"30", "32"}, "38", "rescueEndTime", "空驶");
        b.on("/rms/jis/jisBack", call -> {
            JsonObject t = task(b, call);
            if (t == null) {
                return Backend.fail(0, "任务不存在");
            }
            if (!mine(t, call) || Integer.parseInt(str(t, "taskStatus")) >= 36) {
                return Backend.fail(0, "该任务当前不能退回");
            }
            t.addProperty("caseBackFlag", 1);
            t.addProperty("backReason", call.str("handleReason"));
            t.addProperty("backRemark", call.str("remark"));
            t.addProperty("jisSignAcctId", "");
            flow(b, str(t, "caseId"), call, "退回：" + call.str("remark"));
            return Backend.ok();
        });
        b.on("/rms/updateRescueCategoryForApp", call -> {
            JsonObject p = call.body.getAsJsonObject("params");
            JsonObject t = p == null ? null : b.find("tasks", "taskId", str(p, "taskId"));
            if (t == null || !mine(t, call)) {
                return Backend.fail(0, "任务不存在");
            }
            if (!t.has("allowedModifyRescueCategory") || t.get("allowedModifyRescueCategory").getAsInt() != 1) {
                return Backend.fail(0, "该任务不允许修改救援项目");
            }
            int type = p.get("realRescueType").getAsInt();
            if (type == t.get("realRescueCategory").getAsInt()) {
                return Backend.fail(0, "未修改救援项目");
            }
            t.addProperty("realRescueCategory", type);
            t.addProperty("mulitRescueCategorys", String.valueOf(type));
            for (JsonElement e : b.list("dictItems")) {
                JsonObject d = e.getAsJsonObject();
                if ("RESCUE_CATEGORY".equals(str(d, "dictType")) && str(d, "key").equals(String.valueOf(type))) {
                    t.add("realRescueCategoryName", d.get("label"));
                }
            }
            flow(b, str(t, "caseId"), call, "修改救援项目：" + str(t, "realRescueCategoryName"));
            return Backend.ok();
        });
        b.on("/oms/company/parkingPoint/options", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.list("parkingPoints")) {
                if (str(e.getAsJsonObject(), "companyId").equals(call.query.get("companyId"))) {
                    rows.add(e.deepCopy());
                }
            }
            return Backend.page(rows);
        });
        // The case's payment order ("payOrders", status 1 unpaid, 2 paid) is made from the task's cost
        // when there is none yet. Cash (method 0) is paid at once.
        b.on("/pay/rescueOrder/createQrcode/v2", call -> {
            JsonObject t = b.find("tasks", "caseId", call.str("caseId"));
            if (t == null) {
                return Backend.fail(0, "案件不存在");
            }
            if (t.get("rescueType").getAsInt() == 0 && !call.body.has("destPoint")) {
                return Backend.fail(0, "暂无拖车目的地");
            }
            JsonObject order = b.find("payOrders", "caseId", call.str("caseId"));
            if (order == null) {
                order = new JsonObject();
                order.addProperty("caseId", call.str("caseId"));
                order.addProperty("amount", t.get("rescueType").getAsInt() == 0 ? str(t, "realCost") : str(t, "counselCost"));
                order.addProperty("status", 1);
                b.list("payOrders").add(order);
            }
            if (order.get("status").getAsInt() == 2) {
                return Backend.fail(2, "已支付");
            }
            int method = call.body.get("paymentMethod").getAsInt();
            order.addProperty("method", method);
            order.add("arrivePoint", call.body.get("arrivePoint"));
            if (method == 0) {
                order.addProperty("status", 2);
                return Backend.fail(2, "现金收款成功");
            }
            String orderNo = call.str("caseId") + "-" + UUID.randomUUID().toString().substring(0, 8);
            order.addProperty("orderNo", orderNo);
            order.addProperty("qrcode", (method == 1 ? "https://qr.alipay.example/" : "weixin://wxpay/bizpayurl?pr=") + orderNo);
            JsonObject o = Backend.ok();
            for (String k : new String[]{"caseId", "amount", "method", "orderNo", "qrcode"}) {
                o.add(k, order.get(k));
            }
            return o;
        });
        b.on("/order/queryRescueGaodePayment/app/", call -> {
            JsonObject o = Backend.ok();
            JsonObject pay = b.find("gaodePayments", "caseId", call.tail("/order/queryRescueGaodePayment/app/"));
            o.add("paymentInfo", pay == null ? null : pay.deepCopy());
            return o;
        });
        b.on("/oms/app/prompt/searchAppPromptInfoForApp", call -> {
            JsonObject o = Backend.ok();
            o.addProperty("msg", "");
            for (JsonElement e : b.list("appPrompts")) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "companyId").equals(call.str("companyId")) && str(p, "rescueCategory").equals(call.str("rescueCategory"))
                        && str(p, "rescueType").equals(call.str("rescueType"))) {
                    o.add("msg", p.get("msg"));
                }
            }
            return o;
        });
        b.on("/oms/getRescueSampleImage", call -> Backend.page(HomeRoutes.samples(b, call.query)));
        b.on("/oms/flow/orderFlow", call -> Backend.page(byCase(b, "orderFlows", call.str("caseId"))));
        // A case's duty records (exception reports and communication entries, "caseDuties"), newest
        // first, one page from startRow.
        b.on("/oms/caseDuty/queryCaseDutyCommunicateList", call -> {
            JsonArray all = byCase(b, "caseDuties", call.str("caseId"));
            int start = call.body.get("startRow").getAsInt();
            int size = call.body.has("maxSize") ? call.body.get("maxSize").getAsInt() : 15;
            JsonArray rows = new JsonArray();
            for (int i = all.size() - 1 - start; i >= 0 && rows.size() < size; i--) {
                rows.add(all.get(i));
            }
            JsonObject o = Backend.page(rows);
            o.addProperty("totalNum", all.size());
            o.addProperty("nextStartRow", start + rows.size());
            return o;
        });
        // Call records of a case's customer number, kept once per call ("callRecords").
        b.on("/oms/uploadJisPhoneCallRecords", call -> {
            if (b.find("tasks", "caseId", call.str("caseId")) == null) {
                return Backend.fail(0, "案件不存在");
            }
            for (JsonElement e : call.body.getAsJsonArray("recordList")) {
                JsonObject r = e.getAsJsonObject().deepCopy();
                boolean known = false;
                for (JsonElement k : byCase(b, "callRecords", call.str("caseId"))) {
                    known |= str(k.getAsJsonObject(), "callDate").equals(str(r, "callDate"));
                }
                if (!known) {
                    r.addProperty("caseId", call.str("caseId"));
                    r.addProperty("jisId", call.str("jisId"));
                    r.addProperty("phoneNumber", call.str("phoneNumber"));
                    b.list("callRecords").add(r);
                }
            }
            return Backend.ok();
        });
        // The technician's remark on a task ("taskRemarks", one per task).
        b.on("/rms/findRescueCaseRemark", call -> {
            JsonObject r = b.find("taskRemarks", "taskId", call.str("taskId"));
            JsonObject o = Backend.ok();
            o.addProperty("detail", r == null ? "" : str(r, "jisRemark"));
            return o;
        });
        b.on("/rms/rescueCaseRemark", call -> {
            JsonObject p = call.body.getAsJsonObject("params");
            if (p == null || b.find("tasks", "taskId", str(p, "taskId")) == null) {
                return Backend.fail(0, "任务不存在");
            }
            JsonObject r = b.find("taskRemarks", "taskId", str(p, "taskId"));
            if (r == null) {
                r = new JsonObject();
                r.add("taskId", p.get("taskId"));
                b.list("taskRemarks").add(r);
            }
            r.add("jisRemark", p.get("jisRemark"));
            r.add("handleUserId", p.get("handleUserId"));
            return Backend.ok();
        });
        // A case's exception reports: its duty records other than communication entries (type 8).
        b.on("/oms/caseDuty/getCaseDutyInfoByCaseId", call -> {
            JsonObject p = call.body.getAsJsonObject("params");
            JsonArray rows = new JsonArray();
            for (JsonElement e : byCase(b, "caseDuties", p == null ? "" : str(p, "caseId"))) {
                if (!"8".equals(str(e.getAsJsonObject(), "remarkType"))) {
                    rows.add(e);
                }
            }
            int start = p.get("startRow").getAsInt();
            JsonArray page = new JsonArray();
            for (int i = start; i < rows.size() && page.size() < p.get("maxSize").getAsInt(); i++) {
                page.add(rows.get(i));
            }
            JsonObject o = Backend.page(page);
            o.addProperty("totalNum", rows.size());
            o.addProperty("nextStartRow", start + page.size());
            return o;
        });
        b.on("/oms/caseDuty/readedCommFlag", call -> {
            JsonObject p = call.body.getAsJsonObject("params");
            for (JsonElement e : b.list("caseDuties")) {
                if (p != null && str(e.getAsJsonObject(), "caseId").equals(str(p, "caseId"))) {
                    e.getAsJsonObject().addProperty("readFlag", 1);
                }
            }
            return Backend.ok();
        });
        b.on("/oms/pinganPopularizeQcode/clickOpen", call -> {
            JsonObject r = call.body.deepCopy();
            r.addProperty("clickTime", now());
            b.list("qcodeClicks").add(r);
            return Backend.ok();
        });
    }

    private static void step(Backend b, String path, String[] from, String to, String timeField, String desc) {
        b.on(path, call -> {
            JsonObject t = task(b, call);
            if (t == null) {
                return Backend.fail(0, "任务不存在");
            }
            if (!mine(t, call)) {
                return Backend.fail(0, "该任务已不属于您");
            }
            boolean allowed = false;
            for (String s : from) {
                allowed |= s.equals(str(t, "taskStatus"));
            }
            if (!allowed) {
                return Backend.fail(0, "任务状态已变更，请刷新后重试");
            }
            t.addProperty("taskStatus", to);
            t.addProperty(timeField, call.str("handleTimeSpecial").isEmpty() ? now() : call.str("handleTimeSpecial"));
            for (String k : new String[]{"rescueRealAddressLat", "rescueRealAddressLon", "handleReason", "remark", "repairCarDealer",
                    "gridPointId", "gridPointDesc", "vehicleHealthStatus", "roadType"}) {
                if (call.body.has(k) && !call.body.get(k).isJsonNull()) {
                    t.add(k, call.body.get(k));
                }
            }
            // The device of each step is kept in the task's deviceToken JSON (sign, arrive, start).
            if ("32".equals(to) || "34".equals(to)) {
                String json = str(t, "deviceToken");
                JsonObject devices = json.startsWith("{") ? JsonParser.parseString(json).getAsJsonObject() : new JsonObject();
                devices.addProperty("32".equals(to) ? "arrive" : "start", call.str("deviceToken"));
                t.addProperty("deviceToken", devices.toString());
            }
            flow(b, str(t, "caseId"), call, desc);
            DispatchRoutes.stepped(b, t);
            JsonObject o = Backend.ok();
            o.add("realCost", t.get("realCost"));
            return o;
        });
    }

    private static JsonObject detail(JsonObject t) {
        if (t == null) {
            return Backend.fail(0, "任务不存在");
        }
        JsonObject o = Backend.ok();
        o.add("detail", t.deepCopy());
        return o;
    }

    /** The task a call names by taskId, else by caseId. */
    private static JsonObject task(Backend b, Backend.Call call) {
        JsonObject t = b.find("tasks", "taskId", call.str("taskId"));
        return t != null ? t : b.find("tasks", "caseId", call.str("caseId"));
    }

    private static boolean mine(JsonObject t, Backend.Call call) {
        return str(t, "jisSignAcctId").equals(call.account.get("acctId").getAsString());
    }

    /** Appends a case's flow record ("orderFlows"): when, the caller's organisation and name, what was done. */
    static void flow(Backend b, String caseId, Backend.Call call, String desc) {
        JsonObject f = new JsonObject();
        f.addProperty("caseId", caseId);
        f.addProperty("time", now());
        f.add("companyName", call.account.getAsJsonObject("acctOrg").get("shortName"));
        f.add("createUserName", call.account.get("realName"));
        f.addProperty("desc", desc);
        b.list("orderFlows").add(f);
    }

    private static JsonArray byCase(Backend b, String key, String caseId) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : b.list(key)) {
            if (str(e.getAsJsonObject(), "caseId").equals(caseId)) {
                rows.add(e.deepCopy());
            }
        }
        return rows;
    }

    private static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
