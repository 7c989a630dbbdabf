package com.melberex.rescue2.ui.activities;

import android.os.Bundle;

import com.melberex.rescue2.R;

/**
 * The 服务协议 text that the first-start dialog links to.
 */
public class ProtocolActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocol);
        setCustomTitle("服务协议");
    }
}
