package com.melberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * The backend stand-in's paths for the screens (see Backend): the dispatcher's dashboard,
 * rescue and transport orders, dispatching a case to a vehicle and technician (online or offline),
 * changing and cancelling a dispatch, technicians' monthly figures, vehicle monitoring, binding and
 * enabling vehicles, and the dictionaries these screens read.
 * State: "dispatchCases" (rescue cases, and transport orders whose id holds "DZY"), "dispatchTasks"
 * (one per dispatch of a case), "dispatchVehicles", "dispatchJis" (technicians), "dictItems",
 * "rescueSpecs" and "dispatchSettings". Seeded times written "@N hh:mm:ss" are N days from today.
 * Each dispatch, change of dispatch and cancel appends the case's flow record (see TaskRoutes.flow).
 * A task dispatched to a technician with an account also waits in that technician's "unsignedTasks"
 * (see HomeRoutes) until it is signed, dispatched elsewhere or cancelled; the technician's signing
 * and steps set the task's and the case's status (see stepped).
 */
final class DispatchRoutes {

    private static final String DAY = "yyyy-MM-dd";

    /** The home categories: key, title, and which cases belong to it. */
    private static final String[][] CATEGORIES = {
            {"unsigned", "待签收"}, {"undispatched", "未调度"}, {"preAssign", "预派单"},
            {"book", "预约"}, {"rescuing", "救援中"}, {"transportOrder", "转运订单"}};

    private DispatchRoutes() {
    }

    static void register(final Backend b) {
        for (String key : new String[]{"dispatchCases", "dispatchTasks", "orderFlows"}) {
            for (JsonElement e : b.list(key)) {
                resolveDays(e.getAsJsonObject());
            }
        }

        b.on("/dashboard/order/categoryList", call -> dashboard(b, call));
        b.on("/order/queryOrderManage", call -> {
            JsonObject q = call.body;
            int begin = num(q, "beginCaseStatus"), end = q.has("endCaseStatus") ? num(q, "endCaseStatus") : 99;
            return page(filter(b, call, c -> !transport(c)
                    && between(num(c, "caseStatus"), begin, end)
                    && inDates(c, str(q, "beginDate"), str(q, "endDate"))
                    && contains(c, "caseId", str(q, "caseId")) && contains(c, "vehNo", str(q, "vehNo"))
                    && contains(c, "userPhone", str(q, "userPhone"))
                    && (!q.has("rescueType") || num(c, "rescueType") == num(q, "rescueType"))
                    && (!q.has("rescueCategory") || num(c, "rescueCategory") == num(q, "rescueCategory"))), q, 15);
        });
        b.on("/order/transport/queryTransportBaseInfo/", call -> {
            String state = call.tail("/order/transport/queryTransportBaseInfo/");
            int[] range = "transportUndispatchOrders".equals(state) ? new int[]{20, 20}
                    : "transportDoingOrders".equals(state) ? new int[]{22, 35}
                    : "transportCompletedOrders".equals(state) ? new int[]{36, 38}
                    : "transportAllOrders".equals(state) ? new int[]{0, 40} : null;
            if (range == null) {
                return Backend.fail(0, "未知的订单状态");
            }
            JsonObject q = call.body;
            return page(filter(b, call, c -> transport(c) && between(num(c, "caseStatus"), range[0], range[1])
                    && inDates(c, str(q, "beginDate"), str(q, "endDate")) && contains(c, "caseId", str(q, "caseId"))
                    && same(c, "startProvinceCode", str(q, "startProvinceCode"))
                    && same(c, "startCityCode", str(q, "startCityCode"))
                    && same(c, "startCountyCode", str(q, "startCountyCode"))), q, 15);
        });
        b.on("/order/queryOrderByCaseId/", call -> detail(b, call, call.tail("/order/queryOrderByCaseId/"), false));
        b.on("/order/transport/queryTransportBaseInfoByCaseId/",
                call -> detail(b, call, call.tail("/order/transport/queryTransportBaseInfoByCaseId/"), true));
        b.on("/rms/queryRescueTaskListByCaseId", call -> caseTasks(b, call, "list"));
        b.on("/order/appApi/insurer/transport/queryTransportTaskByCaseId", call -> caseTasks(b, call, "list"));
        b.on("/rms/queryTransportDispatchInfo", call -> caseTasks(b, call, "detail"));

        b.on("/rms/jis/supplierDispatch", call -> dispatch(b, call, false));
        b.on("/rms/jis/orgDispatchUpdate", call -> dispatch(b, call, true));
        b.on("/rms/offline/supplierDispatchExecutive", call -> offlineDispatch(b, call, false));
        b.on("/rms/offline/orgDispatchUpdate", call -> offlineDispatch(b, call, true));
        b.on("/rms/taskCancel", call -> {
            JsonObject task = task(b, call.str("caseId"), call.str("taskId"));
            if (task == null || ownCase(b, call, call.str("caseId")) == null) {
                return Backend.fail(0, "任务不存在");
            }
            if (!between(num(task, "taskStatus"), 20, 44) || num(task, "taskStatus") == 40) {
                return Backend.fail(0, "该任务当前状态不能取消");
            }
            setStatus(task, 40);
            toTechnician(b, ownCase(b, call, call.str("caseId")), task);
            TaskRoutes.flow(b, call.str("caseId"), call, "取消任务：" + str(task, "realRescueCategoryName"));
            return Backend.ok();
        });

        b.on("/oms/monitorCenter/supplier", call -> monitor(b, call));
        b.on("/oms/getRescueCategoryOptions", call -> {
            JsonObject o = Backend.ok();
            JsonObject detail = new JsonObject();
            JsonObject settings = b.data.getAsJsonObject("dispatchSettings");
            detail.addProperty("maxFloorNum", num(settings, "maxFloorNum"));
            detail.addProperty("maxgroupNum", num(settings, "maxgroupNum"));
            detail.add("rescueCategoryList", dict(b, "RESCUE_CATEGORY", "0".equals(call.str("rescueType")) ? "0" : "1"));
            o.add("detail", detail);
            return o;
        });
        b.on("/oms/getSubRescueCategoryDictItemList/", call -> {
            String category = call.tail("/oms/getSubRescueCategoryDictItemList/");
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.list("rescueSpecs")) {
                if (str(e.getAsJsonObject(), "rescueCategory").equals(category)) {
                    rows.add(item(str(e.getAsJsonObject(), "key"), str(e.getAsJsonObject(), "label")));
                }
            }
            return Backend.page(rows);
        });
        b.on("/oms/getDictItemList", call -> {
            JsonArray rows = dict(b, call.str("dictType"), call.str("itemGroup"));
            if (rows.size() == 0) {
                return Backend.fail(4098, "暂无数据");
            }
            JsonObject o = Backend.ok();
            o.add("list", rows);
            return o;
        });

        b.on("/oms/taskJisManage/queryTaskJisManageList", call -> {
            JsonObject q = call.body;
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.list("dispatchJis")) {
                JsonObject jis = e.getAsJsonObject();
                if (num(jis, "orgId") != org(call) || !contains(jis, "realName", str(q, "jisName"))
                        || !contains(jis, "mobilePhone", str(q, "jisPhone"))) {
                    continue;
                }
                int[] counts = new int[5];
                for (JsonObject t : jisTasks(b, str(jis, "acctId"), str(q, "caseMonth"))) {
                    counts[0]++;
                    counts[statusClass(num(t, "taskStatus"))]++;
                }
                JsonObject row = new JsonObject();
                row.addProperty("jisAcctId", str(jis, "acctId"));
                row.addProperty("jisName", str(jis, "realName"));
                row.addProperty("jisPhone", str(jis, "mobilePhone"));
                row.addProperty("signTaskCount", counts[0]);
                row.addProperty("finishTaskCount", counts[2]);
                row.addProperty("emptyDriveTaskCount", counts[3]);
                row.addProperty("cancelTaskCount", counts[4]);
                rows.add(row);
            }
            return page(rows, q, 10);
        });
        b.on("/oms/taskJisManage/queryTaskDetailList", call -> {
            JsonObject q = call.body;
            int status = num(q, "taskStatus");
            JsonObject jis = b.find("dispatchJis", "acctId", str(q, "jisAcctId"));
            if (jis == null || num(jis, "orgId") != org(call)) {
                return Backend.fail(0, "技师不存在");
            }
            JsonArray rows = new JsonArray();
            for (JsonObject t : jisTasks(b, str(jis, "acctId"), str(q, "caseMonth"))) {
                if (status == 1 || statusClass(num(t, "taskStatus")) == status) {
                    rows.add(taskRow(b, t));
                }
            }
            return page(rows, q, 15);
        });
        b.on("/rms/queryCaseListByJisVeh", call -> {
            JsonObject q = call.body.getAsJsonObject("params");
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.list("dispatchTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "dispatchJisId").equals(str(q, "jisSignAcctId")) && str(t, "dispatchVehId").equals(str(q, "dispatchVehId"))
                        && between(num(t, "taskStatus"), num(q, "statusBegin"), num(q, "statusEnd"))
                        && ownCase(b, call, str(t, "caseId")) != null) {
                    rows.add(taskRow(b, t));
                }
            }
            return page(rows, q, 15);
        });
        // The path ends in a fixed code the app sends; the list is of the caller's own organisation.
        b.on("/oms/acct/jisList/", call -> {
            String name = call.body.has("params") ? str(call.body.getAsJsonObject("params"), "acctName") : "";
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.list("dispatchJis")) {
                JsonObject jis = e.getAsJsonObject();
                if (num(jis, "orgId") == org(call) && "上班中".equals(str(jis, "onDuty")) && contains(jis, "realName", name)) {
                    rows.add(pick(jis, "acctId", "realName", "mobilePhone"));
                }
            }
            JsonObject o = Backend.ok();
            o.add("list", rows);
            return o;
        });
        b.on("/oms/company/vehicle/", call -> vehicle(b, call, call.tail("/oms/company/vehicle/").split("/")));
    }

    // ---- dashboard and orders ----

    private static Object dashboard(Backend b, Backend.Call call) {
        String today = new SimpleDateFormat(DAY).format(new Date());
        JsonObject o = Backend.ok();
        int total = 0, inProgress = 0, finished = 0, empty = 0, cancelled = 0;
        for (JsonObject c : cases(b, call)) {
            if (str(c, "caseReptTime").startsWith(today)) {
                int s = num(c, "caseStatus");
                total++;
                inProgress += between(s, 22, 35) ? 1 : 0;
                finished += between(s, 36, 37) ? 1 : 0;
                empty += s == 38 ? 1 : 0;
                cancelled += s == 40 ? 1 : 0;
            }
        }
        o.addProperty("totalToday", total);
        o.addProperty("inProgress", inProgress);
        o.addProperty("finishedToday", finished);
        o.addProperty("emptyRunToday", empty);
        o.addProperty("cancelledToday", cancelled);
        String wanted = call.query.containsKey("categoryID") ? call.query.get("categoryID") : "";
        JsonArray counts = new JsonArray();
        JsonArray result = new JsonArray();
        for (String[] category : CATEGORIES) {
            int n = 0;
            for (JsonObject c : cases(b, call)) {
                if (inCategory(c, category[0])) {
                    n++;
                    if (category[0].equals(wanted)) {
                        result.add(homeRow(c));
                    }
                }
            }
            JsonObject count = new JsonObject();
            count.addProperty("category", category[0]);
            count.addProperty("desc", category[1]);
            count.addProperty("num", n);
            counts.add(count);
        }
        o.add("counts", counts);
        if (!wanted.isEmpty()) {
            if (result.size() == 0) {
                return Backend.fail(4098, "暂无数据");
            }
            o.add("result", result);
        }
        return o;
    }

    private static boolean inCategory(JsonObject c, String category) {
        int s = num(c, "caseStatus");
        switch (category) {
            case "unsigned":
                return s == 10;
            case "undispatched":
                return s == 20 && num(c, "preAssign") != 1;
            case "preAssign":
                return s == 20 && num(c, "preAssign") == 1;
            case "book":
                return s < 36 && !str(c, "bookRescueTime").isEmpty();
            case "rescuing":
                return between(s, 22, 35);
            case "transportOrder":
                return transport(c) && s < 36;
            default:
                return false;
        }
    }

    /** A case as the home lists show it. */
    private static JsonObject homeRow(JsonObject c) {
        JsonObject r = pick(c, "caseId", "caseStatus", "vehNo", "userName", "userPhone", "bookRescueTime", "deliveryTime",
                "destAddress", "feedbackFlag", "feedbackDesc", "executeFlag", "caseBackFlag", "commFlag");
        r.addProperty("orderId", str(c, "caseId"));
        r.addProperty("type", transport(c) ? "转运" : num(c, "rescueType") == 0 ? "事故" : "故障");
        r.addProperty("category", str(c, "rescueCategoryName"));
        r.addProperty("locAddress", transport(c) ? str(c, "startAddress") : str(c, "rescueAddress"));
        r.addProperty("reportTime", str(c, "caseReptTime"));
        r.addProperty("fromOrgName", str(c, "caseFromOrgName"));
        r.addProperty("ownExpenseFlag", str(c, "ownExpenseFlag"));
        return r;
    }

    private static Object detail(Backend b, Backend.Call call, String caseId, boolean transportOrder) {
        JsonObject c = ownCase(b, call, caseId);
        if (c == null || transport(c) != transportOrder) {
            return Backend.fail(0, "订单不存在");
        }
        JsonObject d = c.deepCopy();
        // The names of the case's province, city and county, from the region list by their codes.
        for (String level : new String[]{"Province", "City", "County"}) {
            JsonObject region = b.find("adminRegions", "code", str(c, "rescue" + level + "Code"));
            if (region != null) {
                d.addProperty("rescue" + level + "Name", str(region, "name"));
            }
        }
        JsonObject o = Backend.ok();
        o.add("detail", d);
        return o;
    }

    /** The tasks of one case, under "list" or (transport dispatch records) "detail". */
    private static Object caseTasks(Backend b, Backend.Call call, String key) {
        JsonObject c = ownCase(b, call, call.str("caseId"));
        if (c == null) {
            return Backend.fail(0, "订单不存在");
        }
        JsonArray rows = new JsonArray();
        for (JsonElement e : b.list("dispatchTasks")) {
            JsonObject t = e.getAsJsonObject();
            if (str(t, "caseId").equals(str(c, "caseId"))) {
                JsonObject row = t.deepCopy();
                for (String f : new String[]{"rescueCategory", "caseFromOrgId", "rescueType", "userType", "rescueCityCode",
                        "rescueTypeName", "userName", "userPhone", "vehIdentiNo", "vehNo", "caseStatus", "bookRescueTime",
                        "rescueLat", "rescueLon"}) {
                    row.add(f, c.get(f));
                }
                row.addProperty("rescueAddr", transport(c) ? str(c, "startAddress") : str(c, "rescueAddress"));
                row.addProperty("towedTargetAddr", str(c, "destAddress"));
                row.addProperty("rescueOrgName", str(c, "caseToOrgName"));
                row.addProperty("caseToOrgName", str(c, "caseToOrgName"));
                row.addProperty("taskStatusName", str(t, "taskStatusDesc"));
                row.addProperty("vehVinNo", str(c, "vehIdentiNo"));
                row.addProperty("vehKind", str(c, "vehBrand"));
                row.addProperty("vehColor", str(c, "vehColor"));
                rows.add(row);
            }
        }
        if (rows.size() == 0) {
            return Backend.fail(4098, "暂无数据");
        }
        JsonObject o = Backend.ok();
        o.add(key, rows);
        return o;
    }

    // ---- dispatching ----

    /** Dispatches a case (or its undispatched task) to a bound vehicle, or changes a dispatch. */
    private static Object dispatch(Backend b, Backend.Call call, boolean change) {
        JsonObject c = ownCase(b, call, call.str("caseId"));
        if (c == null || num(c, "caseStatus") >= 36) {
            return Backend.fail(0, "订单不存在或已结束");
        }
        JsonObject veh = b.find("dispatchVehicles", "vehId", call.str("rescueVehId"));
        if (veh == null || num(veh, "orgId") != org(call) || num(veh, "vehStatus") != 1) {
            return Backend.fail(0, "救援车辆不可用");
        }
        if (call.str("rescueJsId").isEmpty() || !call.str("rescueJsId").equals(str(veh, "jisId"))) {
            return Backend.fail(0, "该车辆未绑定此技师");
        }
        String category = call.str("realRescueCategory");
        if (category.isEmpty()) {
            return Backend.fail(0, "请选择救援项目");
        }
        JsonObject task = task(b, call.str("caseId"), call.str("taskId"));
        if (change) {
            if (task == null || !(num(task, "taskStatus") == 22 || num(task, "taskStatus") == 42 || num(task, "taskStatus") == 44)) {
                return Backend.fail(0, "该任务当前状态不能改调");
            }
        } else if (task == null || num(task, "taskStatus") != 20) {
            if (!call.str("taskId").isEmpty()) {
                return Backend.fail(0, "该任务已调度");
            }
            task = newTask(b, c);
        }
        JsonObject jis = b.find("dispatchJis", "acctId", call.str("rescueJsId"));
        task.addProperty("dispatchJisId", str(jis, "acctId"));
        task.addProperty("dispatchJisName", str(jis, "realName"));
        task.addProperty("dispatchJisPhone", str(jis, "mobilePhone"));
        task.addProperty("dispatchVehId", num(veh, "vehId"));
        task.addProperty("dispatchVehNo", str(veh, "vehNo"));
        task.addProperty("offline", 0);
        assign(b, c, task, call, category);
        TaskRoutes.flow(b, str(c, "caseId"), call, (change ? "改派：" : "派单：") + str(jis, "realName") + " " + str(veh, "vehNo"));
        return Backend.ok();
    }

    /** Dispatches to a vehicle and technician outside the platform, given by name, phone and plate. */
    private static Object offlineDispatch(Backend b, Backend.Call call, boolean change) {
        JsonObject c = ownCase(b, call, call.str("caseId"));
        if (c == null || num(c, "caseStatus") >= 36) {
            return Backend.fail(0, "订单不存在或已结束");
        }
        if (call.str("dispatchJisName").isEmpty() || call.str("dispatchJisPhone").isEmpty() || call.str("dispatchVehNo").isEmpty()
                || call.str("realRescueCategory").isEmpty()) {
            return Backend.fail(0, "调度信息不完整");
        }
        JsonObject task = task(b, call.str("caseId"), call.str("taskId"));
        if (change && (task == null || !between(num(task, "taskStatus"), 20, 44) || num(task, "taskStatus") == 40)) {
            return Backend.fail(0, "该任务当前状态不能改调");
        }
        if (!change) {
            task = null;
            for (JsonElement e : b.list("dispatchTasks")) {
                JsonObject t = e.getAsJsonObject();
                if (str(t, "caseId").equals(str(c, "caseId")) && num(t, "taskStatus") == 20) {
                    task = t;
                }
            }
            task = task == null ? newTask(b, c) : task;
        }
        for (String f : new String[]{"dispatchJisName", "dispatchJisPhone", "dispatchVehNo"}) {
            task.addProperty(f, call.str(f));
        }
        task.addProperty("dispatchJisId", "");
        task.addProperty("dispatchVehId", 0);
        task.addProperty("offline", 1);
        assign(b, c, task, call, call.str("realRescueCategory"));
        TaskRoutes.flow(b, str(c, "caseId"), call, (change ? "线下改派：" : "线下派单：") + call.str("dispatchJisName") + " "
                + call.str("dispatchVehNo"));
        return Backend.ok();
    }

    private static JsonObject newTask(Backend b, JsonObject c) {
        int n = 1;
        for (JsonElement e : b.list("dispatchTasks")) {
            n += str(e.getAsJsonObject(), "caseId").equals(str(c, "caseId")) ? 1 : 0;
        }
        JsonObject t = new JsonObject();
        t.addProperty("taskId", "T" + str(c, "caseId") + "-" + n);
        t.addProperty("caseId", str(c, "caseId"));
        b.list("dispatchTasks").add(t);
        return t;
    }

    /** Writes the dispatch into the task and the case: category, specs, time, and the 已调度 state. */
    private static void assign(Backend b, JsonObject c, JsonObject task, Backend.Call call, String category) {
        task.addProperty("realRescueCategory", Integer.parseInt(category));
        task.addProperty("realRescueCategoryName", label(b, category));
        task.addProperty("projectUnit", call.str("projectUnit"));
        task.addProperty("dragFloorNum", call.body.has("dragFloorNum") ? num(call.body, "dragFloorNum") : 0);
        task.addProperty("wheelGroupNum", call.body.has("wheelGroupNum") ? num(call.body, "wheelGroupNum") : 0);
        task.addProperty("dispatchTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        setStatus(task, 22);
        if (num(c, "caseStatus") < 22) {
            c.addProperty("caseStatus", 22);
            c.addProperty("caseStatusName", "已调度");
        }
        c.addProperty("rescueDispatchTime", str(task, "dispatchTime"));
        c.addProperty("dispatchVehNo", str(task, "dispatchVehNo"));
        c.addProperty("jisSignAcctId", str(task, "dispatchJisId"));
        c.addProperty("jisSignAcctName", str(task, "dispatchJisName"));
        c.addProperty("jisPhone", str(task, "dispatchJisPhone"));
        c.addProperty("realRescueCategory", num(task, "realRescueCategory"));
        toTechnician(b, c, task);
    }

    /** Puts a dispatched task in its technician's waiting list, made as the seeded rows are, or takes it out. */
    private static void toTechnician(Backend b, JsonObject c, JsonObject task) {
        b.list("unsignedTasks").remove(b.find("unsignedTasks", "taskId", str(task, "taskId")));
        if (num(task, "taskStatus") != 22 || b.find("accounts", "acctId", str(task, "dispatchJisId")) == null) {
            return;
        }
        String at = transport(c) ? "start" : "rescue";
        JsonObject row = pick(c, "caseId", "rescueType", "caseFromOrgId", "caseFromOrgName", "caseToOrgId", "vehNo", "vehBrand",
                "userName", "userPhone", "acceptTime", "caseReptTime", "userType");
        for (String f : new String[]{"taskId", "dispatchJisId", "realRescueCategory", "realRescueCategoryName", "dragFloorNum", "wheelGroupNum"}) {
            row.add(f, task.get(f));
        }
        row.addProperty("taskStatus", "22");
        row.addProperty("caseAddress", str(c, at + "Address"));
        row.addProperty("rescueAddress", str(c, at + "Address"));
        row.add("rescueAddrLat", c.get(at + "Lat"));
        row.add("rescueAddrLon", c.get(at + "Lon"));
        b.list("unsignedTasks").add(row);
    }

    /**
     * The technician's signing or step on a task (its row, status 30 to 34 running, 36 completed, 38
     * failed) as the dispatcher sees the task and its case: 25 救援中 (转运中 for a transport order)
     * while running, then 36 or 38.
     */
    static void stepped(Backend b, JsonObject jisTask) {
        JsonObject task = b.find("dispatchTasks", "taskId", str(jisTask, "taskId"));
        if (task != null) {
            setStatus(task, num(jisTask, "taskStatus") < 36 ? 25 : num(jisTask, "taskStatus"));
            JsonObject c = b.find("dispatchCases", "caseId", str(task, "caseId"));
            if (transport(c) && num(task, "taskStatus") != 38) {
                task.addProperty("taskStatusDesc", num(task, "taskStatus") == 25 ? "转运中" : "已完成");
            }
            c.add("caseStatus", task.get("taskStatus"));
            c.add("caseStatusName", task.get("taskStatusDesc"));
        }
    }

    private static void setStatus(JsonObject task, int status) {
        task.addProperty("taskStatus", status);
        task.addProperty("taskStatusDesc", status == 20 ? "未调度" : status == 22 ? "已调度" : status == 25 ? "救援中"
                : status == 36 ? "救援完成" : status == 38 ? "空驶" : status == 40 ? "已取消" : "处理中");
    }

    // ---- monitoring and vehicles ----

    private static Object monitor(Backend b, Backend.Call call) {
        String caseId = call.str("caseId");
        JsonObject target = caseId.isEmpty() ? null : ownCase(b, call, caseId);
        if (!caseId.isEmpty() && target == null) {
            return Backend.fail(0, "订单不存在");
        }
        JsonArray caseList = new JsonArray();
        for (JsonObject c : cases(b, call)) {
            if (target == null ? num(c, "caseStatus") < 36 : c == target) {
                JsonObject row = pick(c, "caseId", "userName", "userPhone", "caseStatus", "rescueType", "rescueCategory",
                        "bookRescueTime", "caseFromOrgId", "userType", "caseReptTime", "vehNo");
                row.addProperty("caseStatusDesc", str(c, "caseStatusName"));
                if (c.has("rescueLat")) {
                    row.add("casePosition", position(num2(c, "rescueLat"), num2(c, "rescueLon"), 0, str(c, "rescueAddress")));
                }
                caseList.add(row);
            }
        }
        JsonArray vehList = new JsonArray();
        for (JsonElement e : b.list("dispatchVehicles")) {
            JsonObject v = e.getAsJsonObject();
            if (num(v, "orgId") != org(call) || !same(v, "cityCode", call.str("cityCode"))) {
                continue;
            }
            JsonObject row = vehRow(b, v);
            if (target != null && target.has("rescueLat") && row.has("vehPosition")) {
                JsonObject p = row.getAsJsonObject("vehPosition");
                row.addProperty("caseDistance", km(num2(target, "rescueLat"), num2(target, "rescueLon"), num2(p, "lat"), num2(p, "lon")));
            }
            vehList.add(row);
        }
        JsonObject o = Backend.ok();
        o.add("caseList", caseList);
        o.add("vehList", vehList);
        o.addProperty("totalVehNum", vehList.size());
        o.addProperty("totalCaseNum", caseList.size());
        return o;
    }

    /** A vehicle with its bound technician, state texts, positions and number of running tasks. */
    private static JsonObject vehRow(Backend b, JsonObject v) {
        JsonObject row = pick(v, "vehId", "vehNo", "vehStatus", "vehType", "vehTypeDesc", "gpsStatus", "dispatchArea",
                "carStoreId", "carStoreName");
        row.addProperty("vehStatusDesc", num(v, "vehStatus") == 1 ? "正常" : "已禁用");
        row.addProperty("gpsStatusDesc", num(v, "gpsStatus") == 1 ? "在线" : "离线");
        if (v.has("lat")) {
            row.add("vehPosition", position(num2(v, "lat"), num2(v, "lon"), num(v, "ang"), str(v, "dispatchArea")));
        }
        JsonObject jis = str(v, "jisId").isEmpty() ? null : b.find("dispatchJis", "acctId", str(v, "jisId"));
        if (jis != null) {
            row.addProperty("jisId", str(jis, "acctId"));
            row.addProperty("jisName", str(jis, "realName"));
            row.addProperty("jisTel", str(jis, "mobilePhone"));
            row.addProperty("jisOnDuty", str(jis, "onDuty"));
            row.addProperty("jisLiveStatus", num(jis, "liveStatus"));
            row.addProperty("jisGpsStatus", num(jis, "gpsStatus"));
            if (jis.has("lat")) {
                row.add("appPosition", position(num2(jis, "lat"), num2(jis, "lon"), 0, ""));
            }
        }
        int running = 0;
        for (JsonElement e : b.list("dispatchTasks")) {
            JsonObject t = e.getAsJsonObject();
            running += str(t, "dispatchVehId").equals(str(v, "vehId")) && between(num(t, "taskStatus"), 22, 35) ? 1 : 0;
        }
        row.addProperty("taskNum", running);
        return row;
    }

    /** /oms/company/vehicle/{vehId}/bindJis/{jisId}, /{vehId}/unbindJis, /{vehId}/enable, /{vehId}/disable, /notBindJisOptions/{orgId}. */
    private static Object vehicle(Backend b, Backend.Call call, String[] parts) {
        if (parts[0].equals("notBindJisOptions")) {
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.list("dispatchJis")) {
                JsonObject jis = e.getAsJsonObject();
                if (num(jis, "orgId") == org(call) && b.find("dispatchVehicles", "jisId", str(jis, "acctId")) == null) {
                    rows.add(item(str(jis, "acctId"), str(jis, "realName") + "(" + str(jis, "mobilePhone") + ")"));
                }
            }
            JsonObject o = Backend.ok();
            o.add("list", rows);
            return o;
        }
        JsonObject veh = b.find("dispatchVehicles", "vehId", parts[0]);
        if (veh == null || num(veh, "orgId") != org(call) || parts.length < 2) {
            return Backend.fail(0, "车辆不存在");
        }
        switch (parts[1]) {
            case "enable":
            case "disable":
                veh.addProperty("vehStatus", parts[1].equals("enable") ? 1 : 0);
                return Backend.ok();
            case "bindJis":
                JsonObject jis = parts.length > 2 ? b.find("dispatchJis", "acctId", parts[2]) : null;
                if (jis == null || num(jis, "orgId") != org(call)) {
                    return Backend.fail(0, "技师不存在");
                }
                if (!str(veh, "jisId").isEmpty() || b.find("dispatchVehicles", "jisId", parts[2]) != null) {
                    return Backend.fail(0, "车辆或技师已绑定");
                }
                veh.addProperty("jisId", parts[2]);
                return Backend.ok();
            case "unbindJis":
                if (num(vehRow(b, veh), "taskNum") > 0) {
                    return Backend.fail(0, "车辆有未完成的任务，不能解绑");
                }
                veh.addProperty("jisId", "");
                return Backend.ok();
            default:
                return Backend.fail(404, "no such path: " + call.path);
        }
    }

    // ---- technicians ----

    /** The technician's tasks on cases reported in the month ("yyyy-MM"). */
    private static List<JsonObject> jisTasks(Backend b, String jisId, String month) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.list("dispatchTasks")) {
            JsonObject t = e.getAsJsonObject();
            JsonObject c = b.find("dispatchCases", "caseId", str(t, "caseId"));
            if (str(t, "dispatchJisId").equals(jisId) && c != null && str(c, "caseReptTime").startsWith(month)) {
                out.add(t);
            }
        }
        return out;
    }

    /** 1 accepted (running), 2 completed, 3 empty drive, 4 cancelled. */
    private static int statusClass(int taskStatus) {
        return taskStatus == 40 ? 4 : taskStatus == 38 ? 3 : between(taskStatus, 36, 37) ? 2 : 1;
    }

    /** A task joined with its case, as the technician and vehicle task lists show it. */
    private static JsonObject taskRow(Backend b, JsonObject t) {
        JsonObject c = b.find("dispatchCases", "caseId", str(t, "caseId"));
        JsonObject r = pick(c, "caseId", "executeFlag", "vehNo", "userName", "userPhone", "caseReptTime", "rescueType",
                "rescueTypeName", "rescueAddress", "destAddress", "rescueReasonName");
        r.addProperty("caseStatus", num(t, "taskStatus"));
        r.addProperty("rescueCategory", str(t, "realRescueCategoryName"));
        r.addProperty("dispatchVehNo", str(t, "dispatchVehNo"));
        r.addProperty("jisName", str(t, "dispatchJisName"));
        r.addProperty("jisAcctId", str(t, "dispatchJisId"));
        return r;
    }

    // ---- helpers ----

    private static int org(Backend.Call call) {
        return call.account.getAsJsonObject("acctOrg").get("id").getAsInt();
    }

    private static List<JsonObject> cases(Backend b, Backend.Call call) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : b.list("dispatchCases")) {
            if (num(e.getAsJsonObject(), "caseToOrgId") == org(call)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static JsonObject ownCase(Backend b, Backend.Call call, String caseId) {
        JsonObject c = b.find("dispatchCases", "caseId", caseId);
        return c != null && num(c, "caseToOrgId") == org(call) ? c : null;
    }

    private static JsonObject task(Backend b, String caseId, String taskId) {
        JsonObject t = taskId.isEmpty() ? null : b.find("dispatchTasks", "taskId", taskId);
        return t != null && str(t, "caseId").equals(caseId) ? t : null;
    }

    private static JsonArray filter(Backend b, Backend.Call call, Predicate<JsonObject> keep) {
        JsonArray rows = new JsonArray();
        for (JsonObject c : cases(b, call)) {
            if (keep.test(c)) {
                rows.add(c);
            }
        }
        return rows;
    }

    /** One page of rows from startRow, maxSize long (or the default), with totalNum and nextStartRow. */
    private static JsonObject page(JsonArray rows, JsonObject q, int defaultSize) {
        if (rows.size() == 0) {
            return Backend.fail(4098, "暂无数据");
        }
        int start = Math.min(num(q, "startRow"), rows.size());
        int size = q.has("maxSize") && num(q, "maxSize") > 0 ? num(q, "maxSize") : defaultSize;
        JsonArray part = new JsonArray();
        for (int i = start; i < Math.min(rows.size(), start + size); i++) {
            part.add(rows.get(i));
        }
        JsonObject o = Backend.ok();
        o.add("list", part);
        o.addProperty("totalNum", rows.size());
        o.addProperty("curRecordNum", part.size());
        o.addProperty("nextStartRow", start + part.size());
        return o;
    }

    private static JsonArray dict(Backend b, String type, String group) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : b.list("dictItems")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "dictType").equals(type) && (group.isEmpty() || str(d, "itemGroup").equals(group))) {
                rows.add(pick(d, "key", "label"));
            }
        }
        return rows;
    }

    private static String label(Backend b, String category) {
        for (JsonElement e : b.list("dictItems")) {
            JsonObject d = e.getAsJsonObject();
            if (str(d, "dictType").equals("RESCUE_CATEGORY") && str(d, "key").equals(category)) {
                return str(d, "label");
            }
        }
        return category;
    }

    private static boolean transport(JsonObject c) {
        return str(c, "caseId").contains("DZY");
    }

    private static boolean inDates(JsonObject c, String begin, String end) {
        String day = str(c, "caseReptTime").length() >= 10 ? str(c, "caseReptTime").substring(0, 10) : "";
        return (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    private static boolean contains(JsonObject o, String field, String part) {
        return part.isEmpty() || str(o, field).contains(part);
    }

    private static boolean same(JsonObject o, String field, String value) {
        return value.isEmpty() || str(o, field).equals(value);
    }

    private static boolean between(int v, int low, int high) {
        return v >= low && v <= high;
    }

    private static JsonObject item(String key, String label) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("label", label);
        return o;
    }

    private static JsonObject pick(JsonObject from, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            if (from.has(f)) {
                o.add(f, from.get(f));
            }
        }
        return o;
    }

    private static JsonObject position(double lat, double lon, int ang, String addr) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", lat);
        p.addProperty("lon", lon);
        p.addProperty("ang", ang);
        p.addProperty("addr", addr);
        return p;
    }

    /** Great-circle distance in km, one decimal. */
    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.toRadians(1), a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lon2 - lon1) * r / 2), 2);
        return Math.round(6371 * 2 * Math.asin(Math.sqrt(a)) * 10) / 10.0;
    }

    /** Replaces seeded "@N rest" values by the date N days from today followed by rest. */
    private static void resolveDays(JsonObject o) {
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonPrimitive() && v.getAsJsonPrimitive().isString() && v.getAsString().matches("@-?\\d+.*")) {
                String s = v.getAsString();
                int space = s.indexOf(' ');
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.DAY_OF_MONTH, Integer.parseInt(space < 0 ? s.substring(1) : s.substring(1, space)));
                e.setValue(new com.google.gson.JsonPrimitive(new SimpleDateFormat(DAY).format(cal.getTime())
                        + (space < 0 ? "" : s.substring(space))));
            }
        }
    }

    private static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String f) {
        String s = str(o, f);
        return s.isEmpty() ? 0 : (int) Double.parseDouble(s);
    }

    private static double num2(JsonObject o, String f) {
        String s = str(o, f);
        return s.isEmpty() ? 0 : Double.parseDouble(s);
    }
}
