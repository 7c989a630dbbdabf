package com.huawei.hms.push;

import android.os.Bundle;

/** Stand-in for the HMS push SDK's message: the data payload under "data". */
public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getData() {
        return bundle.getString("data");
    }
}
