package com.melberex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/** The backend stand-in's paths for the photo, cost and report screens (see Backend). */
final class PhotoRoutes {

    private PhotoRoutes() {
    }

    static void register(final Backend b) {
        // The address of a point: the nearest of "geoAddresses" within 2 km.
        b.on("/oms/caseFile/getAddressByLonLat", call -> {
            double lat = Double.parseDouble(call.query.get("lat"));
            double lon = Double.parseDouble(call.query.get("lon"));
            JsonObject best = null;
            double bestKm = 2;
            for (JsonElement e : b.list("geoAddresses")) {
                JsonObject p = e.getAsJsonObject();
                double km = km(lat, lon, p.get("lat").getAsDouble(), p.get("lon").getAsDouble());
                if (km <= bestKm) {
                    best = p;
                    bestKm = km;
                }
            }
            if (best == null) {
                return Backend.fail(0, "未查询到地址");
            }
            JsonObject o = Backend.ok();
            o.add("address", best.get("address"));
            return o;
        });
        // One photo of a task (multipart form): the file is kept (Backend.keep) and its row in
        // "caseFiles" under a new fileId, with the file's address.
        b.on("/oms/caseFile/appUploadSingleImage", call -> {
            Map<String, String> form = form(call);
            if (!form.containsKey("imgFile") || form.get("imgFile").isEmpty() || empty(form.get("caseId"))) {
                return Backend.fail(0, "图片参数错误");
            }
            JsonObject row = new JsonObject();
            for (String k : new String[]{"caseId", "taskId", "fileType", "fileLat", "fileLon", "fileInfo", "fileTime", "operId", "caseFromOrgId", "aiCheckPoints"}) {
                row.addProperty(k, form.get(k));
            }
            row.addProperty("fileName", form.get("imgFile.filename"));
            row.addProperty("fileId", UUID.randomUUID().toString().replace("-", ""));
            row.addProperty("fileUrl", b.keep(form.get("imgFile.filename"), bytes(form.get("imgFile"))));
            b.list("caseFiles").add(row);
            JsonObject o = Backend.ok();
            o.add("fileId", row.get("fileId"));
            o.add("fileUrl", row.get("fileUrl"));
            return o;
        });
        b.on("/oms/caseFile/delete/", call -> {
            JsonObject row = b.find("caseFiles", "fileId", call.tail("/oms/caseFile/delete/"));
            if (row == null) {
                return Backend.fail(0, "文件不存在");
            }
            b.list("caseFiles").remove(row);
            return Backend.ok();
        });
        // A case's toll fee with its receipt photo (multipart form), one per case.
        b.on("/oms/tollCost/saveOrUpdateCaseCostFeeMobile", call -> {
            Map<String, String> form = form(call);
            if (empty(form.get("caseId")) || !form.getOrDefault("feeValueYuan", "").matches("\\d+(\\.\\d{1,2})?")) {
                return Backend.fail(0, "费用参数错误");
            }
            JsonObject row = b.find("tollFees", "caseId", form.get("caseId"));
            if (row == null) {
                row = new JsonObject();
                b.list("tollFees").add(row);
            }
            row.addProperty("caseId", form.get("caseId"));
            row.addProperty("feeValueYuan", form.get("feeValueYuan"));
            row.addProperty("remark", form.get("remark"));
            if (form.containsKey("file")) {
                row.addProperty("fileName", form.get("file.filename"));
                row.addProperty("fileUrl", b.keep(form.get("file.filename"), bytes(form.get("file"))));
            }
            return Backend.ok();
        });
        // The exception-report types open to a case.
        b.on("/oms/caseDuty/getRemarkType", call -> {
            if (empty(call.str("caseId"))) {
                return Backend.fail(0, "案件号不能为空");
            }
            return Backend.page(b.list("remarkTypes").deepCopy());
        });
        // An exception report (or a communication entry) of a case: kept in "caseDuties".
        b.on("/oms/caseDuty/addCaseDutyInfo4App", call -> {
            if (empty(call.str("caseId")) || empty(call.str("remark")) && empty(call.str("bookRescueTime"))) {
                return Backend.fail(0, "报备内容不能为空");
            }
            JsonObject row = call.body.deepCopy();
            JsonObject type = b.find("remarkTypes", "remarkType", call.str("remarkType"));
            row.addProperty("remarkName", type == null ? "" : type.get("remarkName").getAsString());
            row.addProperty("recordId", UUID.randomUUID().toString().replace("-", ""));
            row.add("createAcctId", call.account.get("acctId"));
            row.add("createUserName", call.account.get("realName"));
            row.addProperty("createTime", now());
            b.list("caseDuties").add(row);
            return Backend.ok();
        });
        b.on("/oms/caseDuty/getCaseDutyInfoByRecordId", call -> {
            String recordId = call.body.has("params") ? call.body.getAsJsonObject("params").get("recordId").getAsString() : "";
            JsonObject row = b.find("caseDuties", "recordId", recordId);
            if (row == null) {
                return Backend.fail(0, "报备记录不存在");
            }
            JsonObject o = Backend.ok();
            o.add("detail", row.deepCopy());
            return o;
        });
        // The negotiated price of a task: "counselCosts", one per case and task.
        b.on("/oms/queryCaseCounselCost", call -> {
            JsonObject row = counsel(b, call);
            JsonObject o = Backend.ok();
            o.add("detail", row == null ? null : row.deepCopy());
            return o;
        });
        b.on("/oms/rescueOrgCost/saveOrUpdateCounselCost", call -> {
            if (empty(call.str("caseId")) || empty(call.str("counselType")) || !call.body.has("counselCost")
                    || call.body.get("counselCost").getAsDouble() <= 0) {
                return Backend.fail(0, "议价参数错误");
            }
            JsonObject row = counsel(b, call);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("recordId", UUID.randomUUID().toString().replace("-", ""));
                row.addProperty("caseId", call.str("caseId"));
                row.addProperty("taskId", call.str("taskId"));
                b.list("counselCosts").add(row);
            }
            row.addProperty("counselType", Integer.parseInt(call.str("counselType")));
            row.addProperty("counselCost", call.str("counselCost"));
            row.addProperty("totalCost", call.str("counselCost"));
            row.addProperty("remark", call.str("remark"));
            row.add("picUrl", call.body.get("picUrl"));
            row.add("createAcctId", call.account.get("acctId"));
            row.add("createUserName", call.account.get("realName"));
            row.addProperty("createTime", now());
            return Backend.ok();
        });
    }

    private static JsonObject counsel(Backend b, Backend.Call call) {
        for (JsonElement e : b.list("counselCosts")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("caseId").getAsString().equals(call.str("caseId")) && o.get("taskId").getAsString().equals(call.str("taskId"))) {
                return o;
            }
        }
        return null;
    }

    /**
     * The fields of a multipart form call, read from its body's bytes; a file part gives its bytes
     * (one char each, see bytes) under its name and its file name under "name.filename".
     */
    private static Map<String, String> form(Backend.Call call) {
        String text = new String(call.raw, StandardCharsets.ISO_8859_1);
        Map<String, String> out = new HashMap<>();
        int eol = text.indexOf("\r\n");
        if (eol < 0) {
            return out;
        }
        String boundary = text.substring(0, eol);
        for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) {
                continue;
            }
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            String value = part.substring(head + 4);
            value = value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value;
            int file = part.indexOf("filename=\"");
            if (file >= 0 && file < head) {
                out.put(key, value);
                out.put(key + ".filename", utf8(part.substring(file + 10, part.indexOf('"', file + 10))));
            } else {
                out.put(key, utf8(value));
            }
        }
        return out;
    }

    /** A file part's bytes, as form keeps them. */
    private static byte[] bytes(String part) {
        return part.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String utf8(String latin1) {
        return new String(bytes(latin1), StandardCharsets.UTF_8);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
