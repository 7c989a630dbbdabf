/*
 * Shows, for each permission the app uses, its purpose text followed by a granted or not-granted
 * mark, and offers a button to the system's app settings page. The list is rebuilt on every
 * resume, so it reflects changes made in settings once the user comes back.
 */
package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.TextView;

import com.melberex.rescue2.R;
import com.selmeza.library.utils.OpenSysActivity;

/** Lists the permissions the app asks for, what each is used for and whether it is granted. */
public class PermissonsActivity extends BaseActivity {

    /**
     * Each row pairs the permission name checked at runtime with the text shown for it.
     */
    private static final String[][] PERMISSIONS = {
            {Manifest.permission.ACCESS_FINE_LOCATION, "定位：接取系统派发的救援订单，记录行驶轨迹"},
            {Manifest.permission.READ_PHONE_STATE, "电话：识别设备，联系救援客户"},
            {Manifest.permission.CAMERA, "相机：拍摄救援照片和头像"},
            {Manifest.permission.READ_EXTERNAL_STORAGE, "存储：保存和上传照片"},
            {Manifest.permission.RECORD_AUDIO, "麦克风：录制救援视频"}};

    TextView mTvPermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permissions);
        setTitle("权限说明");
        mTvPermissions = (TextView) findViewById(R.id.tv_permissions);
        findViewById(R.id.btn_open_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the app's system settings page, where the user can change the permissions
                // listed here.
                OpenSysActivity.startAppSettings(PermissonsActivity.this);
            }
        });
    }

    @Override
    protected void onResume() {
        // Rebuilding here instead of in onCreate picks up permissions granted or revoked while the
        // settings page was open.
        super.onResume();
        StringBuilder text = new StringBuilder();
        for (String[] p : PERMISSIONS) {
            // A permission counts as granted only when the check returns PERMISSION_GRANTED; any
            // other result shows the not-granted mark.
            boolean granted = ActivityCompat.checkSelfPermission(this, p[0]) == PackageManager.PERMISSION_GRANTED;
            text.append(p[1]).append(granted ? "（已开启）" : "（未开启）").append('\n');
        }
        // trim removes the newline appended after the last row.
        mTvPermissions.setText(text.toString().trim());
    }
}
