package com.melberex.rescue2.ui.activities;

import android.os.Bundle;

import com.melberex.rescue2.R;

/**
 * The 隐私政策 text that the first-start dialog links to.
 */
public class PrivacyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        setCustomTitle("隐私政策");
    }
}
