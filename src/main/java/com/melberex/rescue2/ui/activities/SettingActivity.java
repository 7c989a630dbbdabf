/*
 * Shows the settings screen by placing a SettingsFragment into the framelayout container, then
 * lays a watermark over the activity. The watermark holds the app version, the logged-in user's
 * real name and their phone number with the middle digits hidden.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.response.AppVersionResp;
import com.melberex.rescue2.ui.fragments.SettingsFragment;
import com.melberex.rescue2.widgets.WaterMarkText;
import com.selmeza.library.utils.PackageUtils;

public class SettingActivity extends BaseActivity {
    private final int MENU_EXIT = 1001;
    AppVersionResp resp;
    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_settings);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    void initView() {
        setTitle("设置");
        SettingsFragment myfragment = new SettingsFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace swaps out any fragment already in the container rather than stacking another one
        // on top.
        transaction.replace(R.id.framelayout, myfragment).commit();

        String version = PackageUtils.appVersion(MyApplication.getInstance());
        String realName = MyApplication.getInstance().getUser_2().getRealName();
        String mobilePhone = MyApplication.getInstance().getUser_2().getMobilePhone();
        // 水印中隐藏手机号中间四位
        if (!TextUtils.isEmpty(mobilePhone)) {
            // Keeps the first three and last four characters, for example "12345678901" becomes
            // "123****8901". An empty number skips this step and is added to the watermark as it
            // is.
            mobilePhone = mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(mobilePhone.length() - 4, mobilePhone.length());
        }
        String watermarkText = "迪迪救援app v" + version + " " + realName + " " + mobilePhone;
        // The watermark is shown on this activity through the shared WaterMarkText instance.
        WaterMarkText.getInstance().setText(watermarkText).show(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
