package com.melberex.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/** The backend stand-in's paths for push registration (see Backend). */
final class PushRoutes {

    private PushRoutes() {
    }

    static void register(final Backend b) {
        // One registration per account: a new token replaces the account's earlier one.
        b.on("/oms/pushUserRegist", call -> {
            String acctId = call.account.get("acctId").getAsString();
            if (call.str("deviceToken").isEmpty() || !acctId.equals(call.str("acctId"))) {
                return Backend.fail(0, "推送注册信息有误");
            }
            JsonArray regs = b.list("pushRegistrations");
            JsonObject old = b.find("pushRegistrations", "acctId", acctId);
            if (old != null) {
                regs.remove(old);
            }
            JsonObject reg = new JsonObject();
            reg.addProperty("acctId", acctId);
            for (String f : new String[]{"deviceToken", "registrationId", "registrationType", "mobileType"}) {
                reg.add(f, call.body.get(f));
            }
            regs.add(reg);
            return Backend.ok();
        });
    }
}
