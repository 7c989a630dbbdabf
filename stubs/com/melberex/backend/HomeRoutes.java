package com.melberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The backend stand-in's paths for the screens (see Backend): the technician's home (info,
 * duty, position, vehicle binding by QR code, start-up settings) and task lists (unsigned tasks
 * signed, rejected and dialled; signed tasks), messages, events and a case's scene photos.
 * State: "unsignedTasks" (dispatched, waiting for the technician, some by the dispatcher's screens (see
 * DispatchRoutes); signing moves them to "tasks"),
 * "signSamples" (the sample photos per step, asked for before signing, by the task lists and by
 * the task screen, TaskRoutes; see sampleFor), "rewardMessages", "rescueActivities",
 * "scenePhotos", "aiAuditRules", "callRecordDirs", and the technician and vehicle records in
 * "dispatchJis" and "dispatchVehicles".
 */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register(final Backend b) {
        b.on("/oms/jis/getInfo", call -> jisInfo(b, call.query.get("acctId")));
        b.on("/oms/jis/onduty", call -> duty(b, call, true));
        b.on("/oms/jis/offduty", call -> duty(b, call, false));
        b.on("/app-gw/melberexApp/uploadAppCurPosition", call -> {
            JsonObject veh = b.find("dispatchVehicles", "vehId", call.str("vehId"));
            if (!me(call).equals(call.str("jisId")) || veh == null || !me(call).equals(str(veh, "jisId"))) {
                return Backend.fail(0, "车辆未绑定");
            }
            JsonObject pos = call.body.getAsJsonObject("position");
            JsonObject jis = jis(b, call);
            for (JsonObject o : new JsonObject[]{jis, veh}) {
                o.addProperty("lat", Double.parseDouble(str(pos, "lat")));
                o.addProperty("lon", Double.parseDouble(str(pos, "lon")));
                o.addProperty("gpsTime", str(pos, "time"));
            }
            jis.addProperty("liveStatus", call.body.get("liveStatus").getAsInt());
            return Backend.ok();
        });
        b.on("/oms/mirror/bindJis", call -> {
            JsonObject veh = b.find("dispatchVehicles", "vehId", call.str("vehId"));
            if (!me(call).equals(call.str("jisId"))) {
                return Backend.fail(0, "技师信息不符");
            }
            if (veh == null || !str(veh, "orgId").equals(org(call))) {
                return Backend.fail(0, "车辆不存在");
            }
            for (JsonElement e : b.list("dispatchVehicles")) {
                if (me(call).equals(str(e.getAsJsonObject(), "jisId"))) {
                    e.getAsJsonObject().addProperty("jisId", "");
                }
            }
            veh.addProperty("jisId", me(call));
            return Backend.ok();
        });
        b.on("/oms/rule/searchAIAuditRuleInfoByCompanyId", call -> {
            JsonObject rule = b.find("aiAuditRules", "companyId", org(call));
            if (rule == null) {
                return Backend.fail(4098, "暂无数据");
            }
            JsonObject detail = new JsonObject();
            for (String k : new String[]{"caseFromOrgIds", "effectiveTime", "aiAuditRule"}) {
                detail.add(k, rule.get(k));
            }
            JsonObject models = new JsonObject();
            for (Map.Entry<String, JsonElement> m : rule.getAsJsonObject("aiModels").entrySet()) {
                JsonObject files = m.getValue().getAsJsonObject();
                JsonObject info = new JsonObject();
                info.addProperty("url", b.url() + "/oms/rule/aiModel/" + m.getKey());
                info.addProperty("modelSize", str(files, "model").length());
                info.addProperty("paramSize", str(files, "param").length());
                info.addProperty("params", str(files, "params"));
                models.add(m.getKey(), info);
            }
            detail.add("aiModelMap", models);
            JsonObject o = Backend.ok();
            o.add("detail", detail);
            return o;
        });
        // A model's files: "<modelId>.model" and "<modelId>.param".
        b.on("/oms/rule/aiModel/", call -> {
            String[] name = call.tail("/oms/rule/aiModel/").split("\\.");
            JsonObject rule = b.find("aiAuditRules", "companyId", org(call));
            JsonObject files = rule == null || name.length != 2 || !rule.getAsJsonObject("aiModels").has(name[0])
                    ? null : rule.getAsJsonObject("aiModels").getAsJsonObject(name[0]);
            return files == null || !files.has(name[1]) ? Backend.fail(404, "文件不存在") : str(files, name[1]);
        });
        // The brand's folder from the first entry whose API range holds the level; "" is any brand.
        b.on("/oms/getAndroidPhoneCallRecordDir", call -> {
            int level = Integer.parseInt(call.query.get("apiLevel"));
            for (JsonElement e : b.list("callRecordDirs")) {
                JsonObject d = e.getAsJsonObject();
                String brand = str(d, "phoneDevice");
                if ((brand.isEmpty() || brand.equalsIgnoreCase(call.query.get("phoneDevice")))
                        && level >= d.get("minApiLevel").getAsInt() && level <= d.get("maxApiLevel").getAsInt()) {
                    JsonObject o = Backend.ok();
                    o.addProperty("callRecordPath", str(d, "callRecordPath"));
                    return o;
                }
            }
            return Backend.fail(4098, "暂无数据");
        });

        b.on("/rms/searchNotSignTaskListByJisId", call -> {
            if (!me(call).equals(call.str("dispatchJisId"))) {
                return Backend.fail(0, "无权查看");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.list("unsignedTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (me(call).equals(str(t, "dispatchJisId")) && "22".equals(str(t, "taskStatus"))) {
                    rows.add(t.deepCopy());
                }
            }
            return Backend.page(rows);
        });
        // Tasks this technician signed that are still running (status below 36).
        b.on("/rms/searchSignedTaskListByJisId", call -> {
            if (!me(call).equals(call.str("dispatchJisId"))) {
                return Backend.fail(0, "无权查看");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.list("tasks")) {
                JsonObject t = e.getAsJsonObject();
                if (me(call).equals(str(t, "jisSignAcctId")) && Integer.parseInt(str(t, "taskStatus")) < 36) {
                    rows.add(t.deepCopy());
                }
            }
            return Backend.page(rows);
        });
        // Signing takes every task of the case waiting for this technician into "tasks" as set out.
        b.on("/rms/jis/jisSign", call -> {
            List<JsonObject> waiting = waiting(b, call);
            if (waiting.isEmpty()) {
                return Backend.fail(10003, "任务状态已变更，请刷新");
            }
            JsonObject token = new JsonObject();
            token.addProperty("sign", call.str("deviceToken"));
            for (JsonObject t : waiting) {
                b.list("unsignedTasks").remove(t);
                t.addProperty("taskStatus", "30");
                t.addProperty("jisSignAcctId", me(call));
                t.addProperty("jisSignAcctName", str(call.account, "realName"));
                t.addProperty("jisSignTime", now());
                t.addProperty("jisSignAddressLat", call.body.get("rescueRealAddressLat").getAsDouble());
                t.addProperty("jisSignAddressLon", call.body.get("rescueRealAddressLon").getAsDouble());
                t.addProperty("deviceToken", token.toString());
                b.list("tasks").add(t);
                DispatchRoutes.stepped(b, t);
            }
            TaskRoutes.flow(b, call.str("caseId"), call, "签收");
            return Backend.ok();
        });
        b.on("/rms/jis/jisReject", call -> {
            List<JsonObject> waiting = waiting(b, call);
            if (waiting.isEmpty()) {
                return Backend.fail(10003, "任务状态已变更，请刷新");
            }
            for (JsonObject t : waiting) {
                t.addProperty("taskStatus", call.str("handleMethod"));
                t.addProperty("rejectReason", call.str("handleReason"));
                t.addProperty("rejectTime", now());
            }
            TaskRoutes.flow(b, call.str("caseId"), call, "拒单");
            return Backend.ok();
        });
        // Records a dial to the customer on the task, waiting or signed.
        b.on("/rms/jis/jisDialUser", call -> {
            JsonObject t = b.find("unsignedTasks", "taskId", call.str("taskId"));
            if (t == null) {
                t = b.find("tasks", "taskId", call.str("taskId"));
            }
            if (t == null || !str(t, "caseId").equals(call.str("caseId"))
                    || !(me(call).equals(str(t, "dispatchJisId")) || me(call).equals(str(t, "jisSignAcctId")))) {
                return Backend.fail(0, "任务不存在");
            }
            t.addProperty("dialCount", (t.has("dialCount") ? t.get("dialCount").getAsInt() : 0) + 1);
            t.addProperty("lastDialTime", now());
            return Backend.ok();
        });
        b.on("/oms/getRescueSampleImage2023", call -> {
            JsonArray rows = samples(b, call.query);
            int steps = 0;
            for (JsonElement p : rows) {
                steps = Math.max(steps, p.getAsJsonObject().get("totalStep").getAsInt());
            }
            JsonObject o = Backend.page(rows);
            o.addProperty("totalStep", steps);
            return o;
        });

        b.on("/oms/reward/message/msglist", call -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : b.list("rewardMessages")) {
                if (me(call).equals(str(e.getAsJsonObject(), "acctId"))) {
                    all.add(e.getAsJsonObject());
                }
            }
            return newestPage(all, "createTime", call);
        });
        b.on("/oms/rescueActivities/allList", call -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : b.list("rescueActivities")) {
                String orgId = str(e.getAsJsonObject(), "orgId");
                if (orgId.isEmpty() || orgId.equals(org(call))) {
                    all.add(e.getAsJsonObject());
                }
            }
            return newestPage(all, "createTimeStr", call);
        });
        b.on("/oms/caseFile/getCaseScenePhotoList", call -> {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.list("scenePhotos")) {
                if (str(e.getAsJsonObject(), "caseId").equals(call.query.get("caseId"))) {
                    rows.add(e);
                }
            }
            return Backend.page(rows);
        });
    }

    /** The sample pictures a request asks for (see sampleFor), as both sample routes answer them. */
    static JsonArray samples(Backend b, Map<String, String> query) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : b.list("signSamples")) {
            if (sampleFor(e.getAsJsonObject(), query)) {
                rows.add(e.deepCopy());
            }
        }
        return rows;
    }

    /**
     * Whether a sample picture is asked for by a request: the company and the set of categories
     * (mulitRescueCategorys) are the request's, and so are its rescue category and user type where
     * the sample names them (a sample without one applies to every category or user type).
     */
    static boolean sampleFor(JsonObject p, Map<String, String> query) {
        return str(p, "companyId").equals(query.get("companyId"))
                && str(p, "mulitRescueCategorys").equals(query.get("mulitRescueCategorys"))
                && (str(p, "rescueCategory").isEmpty() || str(p, "rescueCategory").equals(query.get("rescueCategory")))
                && (str(p, "userType").isEmpty() || str(p, "userType").equals(query.get("userType")));
    }

    /** The technician's header: name, duty, completed counts and the bound vehicle. */
    private static JsonObject jisInfo(Backend b, String acctId) {
        JsonObject acct = b.find("accounts", "acctId", acctId);
        if (acct == null) {
            return Backend.fail(0, "技师不存在");
        }
        JsonObject jis = b.find("dispatchJis", "acctId", acctId);
        boolean onDuty = jis != null && "上班中".equals(str(jis, "onDuty"));
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        int total = 0;
        int inMonth = 0;
        for (JsonElement e : b.list("tasks")) {
            JsonObject t = e.getAsJsonObject();
            if (acctId.equals(str(t, "jisSignAcctId")) && "36".equals(str(t, "taskStatus"))) {
                total++;
                inMonth += str(t, "rescueEndTime").startsWith(month) ? 1 : 0;
            }
        }
        for (JsonElement e : b.list("historyCases")) {
            JsonObject c = e.getAsJsonObject();
            if (acctId.equals(str(c, "dispatchJisId")) && !str(c, "jisCompleteTime").isEmpty()) {
                total++;
                inMonth += str(c, "jisCompleteTime").startsWith(month) ? 1 : 0;
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("realName", str(acct, "realName"));
        user.addProperty("dutyStatus", onDuty ? 1 : 0);
        user.addProperty("dutyStatusDesc", onDuty ? "上班中" : "已下班");
        user.addProperty("totalCompleteNum", String.valueOf(total));
        user.addProperty("monthCompleteNum", String.valueOf(inMonth));
        JsonObject o = Backend.ok();
        o.add("user", user);
        JsonObject veh = b.find("dispatchVehicles", "jisId", acctId);
        if (veh != null) {
            JsonObject bind = new JsonObject();
            bind.addProperty("vehId", str(veh, "vehId"));
            for (String k : new String[]{"vehNo", "vehType", "vehTypeDesc", "gpsStatus"}) {
                bind.add(k, veh.get(k));
            }
            bind.add("status", veh.get("vehStatus"));
            o.add("bindVeh", bind);
        }
        return o;
    }

    /** Going on duty needs a bound vehicle; both record where the technician is. */
    private static JsonObject duty(Backend b, Backend.Call call, boolean on) {
        if (on && b.find("dispatchVehicles", "jisId", me(call)) == null) {
            return Backend.fail(0, "未绑定车辆，不能上班");
        }
        JsonObject jis = jis(b, call);
        jis.addProperty("onDuty", on ? "上班中" : "已下班");
        if (call.body.get("lat").getAsDouble() != 0) {
            jis.addProperty("lat", call.body.get("lat").getAsDouble());
            jis.addProperty("lon", call.body.get("lon").getAsDouble());
        }
        return Backend.ok();
    }

    /** The caller's record among the technicians, made when missing. */
    private static JsonObject jis(Backend b, Backend.Call call) {
        JsonObject jis = b.find("dispatchJis", "acctId", me(call));
        if (jis == null) {
            jis = new JsonObject();
            jis.addProperty("acctId", me(call));
            jis.addProperty("realName", str(call.account, "realName"));
            jis.addProperty("mobilePhone", str(call.account, "mobilePhone"));
            jis.addProperty("orgId", Integer.parseInt(org(call)));
            b.list("dispatchJis").add(jis);
        }
        return jis;
    }

    /** The tasks of the call's case that wait for the caller, when the named task is one of them. */
    private static List<JsonObject> waiting(Backend b, Backend.Call call) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject named = b.find("unsignedTasks", "taskId", call.str("taskId"));
        if (named == null || !str(named, "caseId").equals(call.str("caseId"))) {
            return out;
        }
        for (JsonElement e : b.list("unsignedTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "caseId").equals(call.str("caseId")) && me(call).equals(str(t, "dispatchJisId"))
                    && "22".equals(str(t, "taskStatus"))) {
                out.add(t);
            }
        }
        return out;
    }

    /** Rows newest first from startRow, maxSize of them; 4098 only when there are none at all. */
    private static JsonObject newestPage(List<JsonObject> all, final String timeField, Backend.Call call) {
        if (all.isEmpty()) {
            return Backend.fail(4098, "暂无数据");
        }
        all.sort((x, y) -> str(y, timeField).compareTo(str(x, timeField)));
        int start = call.body.get("startRow").getAsInt();
        int size = call.body.get("maxSize").getAsInt();
        JsonArray rows = new JsonArray();
        for (int i = start; i < all.size() && rows.size() < size; i++) {
            rows.add(all.get(i));
        }
        JsonObject o = Backend.ok();
        o.add("list", rows);
        o.addProperty("totalNum", all.size());
        o.addProperty("nextStartRow", start + rows.size());
        return o;
    }

    private static String me(Backend.Call call) {
        return str(call.account, "acctId");
    }

    private static String org(Backend.Call call) {
        return str(call.account.getAsJsonObject("acctOrg"), "id");
    }

    private static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
