package com.melberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The backend stand-in's paths for the screens: tracks, vehicle positions, destination and
 * case address changes, the app's recorded positions and the region list. State: "mapVehGps"
 * (vehicle GPS points), "mapNavRoutes" (planned routes per task and leg, "lon,lat;..."),
 * "appPosPoints" (the app's recorded positions), "mapTowPrice" and "adminRegions". Seeded times
 * written "@N hh:mm:ss" are N days from today.
 */
final class MapRoutes {

    private MapRoutes() {
    }

    static void register(final Backend b) {
        for (String key : new String[]{"mapVehGps", "appPosPoints"}) {
            for (JsonElement e : b.list(key)) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("time", day(str(o, "time")));
            }
        }

        b.on("/oms/getTaskPostrackList/", call -> track(b, call, call.tail("/oms/getTaskPostrackList/")));

        b.on("/oms/jis/vehGpsPosition/", call -> {
            List<JsonObject> gps = gps(b, call.tail("/oms/jis/vehGpsPosition/"), "", "");
            if (gps.isEmpty()) {
                return Backend.fail(4098, "未获取到车辆位置");
            }
            JsonObject last = gps.get(gps.size() - 1);
            JsonObject pos = new JsonObject();
            pos.add("lat", last.get("lat"));
            pos.add("lon", last.get("lon"));
            pos.add("ang", last.get("ang"));
            JsonObject o = Backend.ok();
            o.add("position", pos);
            return o;
        });

        b.on("/rms/updateRescueBaseDestAddressForApp", call -> {
            JsonObject task = b.find("tasks", "taskId", call.str("taskId"));
            if (task == null || !str(task, "caseId").equals(call.str("caseId"))) {
                return Backend.fail(0, "未找到任务");
            }
            double lat, lon;
            try {
                lat = Double.parseDouble(call.str("destLat"));
                lon = Double.parseDouble(call.str("destLon"));
            } catch (NumberFormatException e) {
                return Backend.fail(0, "目的地坐标有误");
            }
            if (call.str("destAddress").isEmpty()) {
                return Backend.fail(0, "请选择目的地");
            }
            task.addProperty("expectedDestination", call.str("destAddress"));
            task.addProperty("expectedDestinationLat", call.str("destLat"));
            task.addProperty("expectedDestinationLon", call.str("destLon"));
            task.addProperty("destCityCode", call.str("destCityCode"));
            JsonObject price = b.data.getAsJsonObject("mapTowPrice");
            double km = Math.ceil(distance(num(task, "rescueAddrLat"), num(task, "rescueAddrLon"), lat, lon) / 1000);
            double cost = num(price, "startPrice") + Math.max(0, km - num(price, "startKm")) * num(price, "kmPrice");
            task.addProperty("realCost", String.valueOf(cost));
            JsonObject o = Backend.ok();
            o.addProperty("realCost", cost);
            return o;
        });

        b.on("/order/updateRescueBaseInfo", call -> {
            JsonObject c = b.find("dispatchCases", "caseId", call.str("caseId"));
            if (c == null || call.account == null || !str(c, "caseToOrgId").equals(str(call.account.getAsJsonObject("acctOrg"), "id"))) {
                return Backend.fail(0, "案件不存在");
            }
            for (String f : new String[]{"userName", "userPhone", "remark", "rescueProvinceCode", "rescueCityCode",
                    "rescueCountyCode", "rescueAddress", "isUseCranes", "isTowOrSmallWheels", "rescueSpecialFlag",
                    "realRescueType"}) {
                if (call.body.has(f) && !call.body.get(f).isJsonNull()) {
                    c.add(f, call.body.get(f));
                }
            }
            if (!call.str("rescueLat").isEmpty() && !call.str("rescueLon").isEmpty()) {
                c.addProperty("rescueLat", Double.parseDouble(call.str("rescueLat")));
                c.addProperty("rescueLon", Double.parseDouble(call.str("rescueLon")));
            }
            TaskRoutes.flow(b, call.str("caseId"), call, "修改案件信息");
            return Backend.ok();
        });

        b.on("/oms/addRescueAppPosPoints", call -> {
            if (call.str("caseId").isEmpty()) {
                return Backend.fail(0, "缺少案件号");
            }
            String[] legs = {"posPointsSignToArrive", "posPointsArriveToFinish"};
            for (int leg = 0; leg < legs.length; leg++) {
                if (!call.body.has(legs[leg]) || !call.body.get(legs[leg]).isJsonArray()) {
                    continue;
                }
                for (JsonElement e : call.body.getAsJsonArray(legs[leg])) {
                    JsonObject p = e.getAsJsonObject().deepCopy();
                    p.addProperty("caseId", call.str("caseId"));
                    p.addProperty("taskId", call.str("taskId"));
                    p.addProperty("leg", leg + 1);
                    p.addProperty("lat", Double.parseDouble(str(p, "lat")));
                    p.addProperty("lon", Double.parseDouble(str(p, "lon")));
                    b.list("appPosPoints").add(p);
                }
            }
            return Backend.ok();
        });

        b.on("/oms/getAdminRegionList", call -> {
            String parent = call.str("parentCode");
            JsonArray rows = new JsonArray();
            for (JsonElement e : b.list("adminRegions")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "parentCode").equals(parent.isEmpty() ? "0" : parent)) {
                    JsonObject row = new JsonObject();
                    row.add("code", r.get("code"));
                    row.add("name", r.get("name"));
                    rows.add(row);
                }
            }
            return Backend.page(rows);
        });
    }

    /** A task's track: the vehicle's GPS points in the time range, the planned routes, the app's points. */
    private static Object track(Backend b, Backend.Call call, String taskId) {
        JsonObject o = Backend.ok();
        boolean any = false;
        JsonArray gps = new JsonArray();
        for (JsonObject p : gps(b, call.str("vehId"), call.str("beginTime"), call.str("endTime"))) {
            gps.add(point(num(p, "lat"), num(p, "lon")));
        }
        o.add("gpsPoints", gps);
        any |= gps.size() > 0;
        String[][] legs = {{"1", "fromSignToArriveNavPoints", "fromSignToArriveAppPosPoints"},
                {"2", "fromArriveToFinishNavPoints", "fromArriveToFinishAppPosPoints"}};
        for (String[] leg : legs) {
            JsonArray nav = new JsonArray();
            for (JsonElement e : b.list("mapNavRoutes")) {
                JsonObject r = e.getAsJsonObject();
                if (str(r, "taskId").equals(taskId) && str(r, "leg").equals(leg[0])) {
                    for (String pair : str(r, "points").split(";")) {
                        String[] lonLat = pair.split(",");
                        nav.add(point(Double.parseDouble(lonLat[1]), Double.parseDouble(lonLat[0])));
                    }
                }
            }
            JsonArray app = new JsonArray();
            for (JsonObject p : sorted(b.list("appPosPoints"))) {
                if (str(p, "taskId").equals(taskId) && str(p, "leg").equals(leg[0])) {
                    app.add(point(num(p, "lat"), num(p, "lon")));
                }
            }
            o.add(leg[1], nav);
            o.add(leg[2], app);
            any |= nav.size() > 0 || app.size() > 0;
        }
        return any ? o : Backend.fail(4098, "暂无数据");
    }

    /** A vehicle's GPS points, oldest first, within [begin, end] where those are given. */
    private static List<JsonObject> gps(Backend b, String vehId, String begin, String end) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : sorted(b.list("mapVehGps"))) {
            String t = str(p, "time");
            if (str(p, "vehId").equals(vehId) && (begin.isEmpty() || t.compareTo(begin) >= 0)
                    && (end.isEmpty() || t.compareTo(end) <= 0)) {
                out.add(p);
            }
        }
        return out;
    }

    private static List<JsonObject> sorted(JsonArray rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows) {
            out.add(e.getAsJsonObject());
        }
        out.sort((x, y) -> str(x, "time").compareTo(str(y, "time")));
        return out;
    }

    private static JsonObject point(double lat, double lon) {
        JsonObject p = new JsonObject();
        p.addProperty("lat", lat);
        p.addProperty("lon", lon);
        return p;
    }

    private static String day(String value) {
        if (!value.startsWith("@")) {
            return value;
        }
        int sp = value.indexOf(' ');
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(value.substring(1, sp)));
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()) + value.substring(sp);
    }

    private static String str(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsString() : "";
    }

    private static double num(JsonObject o, String f) {
        return o.has(f) && !o.get(f).isJsonNull() ? o.get(f).getAsDouble() : 0;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lon2 - lon1) * r / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
