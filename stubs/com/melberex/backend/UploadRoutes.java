package com.melberex.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * The backend stand-in's paths for the background uploads: attachments, work orders and call
 * records (see Backend).
 */
final class UploadRoutes {

    private UploadRoutes() {
    }

    static void register(Backend b) {
        // A photo's FastDFS URL reported for a case: kept in "caseFiles", once per URL.
        b.on("/oms/caseFile/uploadAttachmentUrl", call -> {
            if (call.str("caseId").isEmpty() || !call.str("fileUrl").startsWith("http")) {
                return Backend.fail(0, "附件参数错误");
            }
            if (b.find("caseFiles", "fileUrl", call.str("fileUrl")) == null) {
                JsonObject row = call.body.deepCopy();
                row.addProperty("uploadBy", call.account.get("acctId").getAsString());
                b.list("caseFiles").add(row);
            }
            return Backend.ok();
        });
        // A call recording's URL: kept in "callRecordFiles" for the case.
        b.on("/oms/uploadJisPhoneCallRecordFile", call -> {
            if (call.str("caseId").isEmpty() || !call.str("recordFileUrl").startsWith("http")) {
                return Backend.fail(0, "录音参数错误");
            }
            b.list("callRecordFiles").add(call.body.deepCopy());
            return Backend.ok();
        });
        // The electronic work list of a task: the user's and the repairer's signatures arrive in
        // separate posts, so each post fills in the fields it carries.
        b.on("/oms/eworklist/add", call -> merge(b, "eworklists", call));
        // The vehicle check of a task, with the technician's signature.
        b.on("/oms/eworklist/carConditionCheck/add", call -> merge(b, "carConditionChecks", call));
    }

    private static JsonObject merge(Backend b, String key, Backend.Call call) {
        if (call.str("caseId").isEmpty() || call.str("taskId").isEmpty()) {
            return Backend.fail(0, "工单参数错误");
        }
        JsonObject row = b.find(key, "taskId", call.str("taskId"));
        if (row == null) {
            row = new JsonObject();
            b.list(key).add(row);
        }
        for (Map.Entry<String, JsonElement> e : call.body.entrySet()) {
            if (!e.getValue().isJsonNull()) {
                row.add(e.getKey(), e.getValue());
            }
        }
        return Backend.ok();
    }
}
