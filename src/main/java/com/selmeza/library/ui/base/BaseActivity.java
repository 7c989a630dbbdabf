/*
 * Wraps every screen in a common layout: a toolbar set as the action bar with a back arrow, and a
 * content frame into which each setContentView override puts the subclass's layout.
 * installBaseLayout runs once, from onCreate or the first setContentView, whichever comes first.
 * Two progress dialogs are created on demand and reused. Values for a started screen travel in the
 * intent through DataTransfer, and a permission request's outcome goes to the PermissionResult set
 * before it, with a help dialog leading to the app's settings on denial.
 */
package com.selmeza.library.ui.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melberex.rescue2.R;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.utils.DataTransfer;
import com.selmeza.library.utils.NetWorkUtils;
import com.selmeza.library.utils.OpenSysActivity;

import java.util.Arrays;
import java.util.List;

/**
 * Base screen: a toolbar (the action bar, with a back arrow) above a container that receives the
 * subclass's layout through {@link #setContentView}. Adds toasts, progress dialogs, starting
 * screens with values handed over through {@link DataTransfer}, and runtime permission requests
 * answered through a {@link PermissionResult}.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Marks answers to startPermissionsActivity; results with other codes are left to super.
     */
    private static final int REQUEST_CODE_PERMISSIONS = 0x7f01;

    protected View mRootView;
    protected Toolbar toolbar;
    protected TextView customTitle;
    protected LinearLayout toolbarContainer;
    /** Whether the device was online when the screen started or came back to the front. */
    protected boolean hasNetwork;
    /**
     * Non-null once the base layout is installed, which is what installBaseLayout tests.
     */
    private FrameLayout mContentContainer;
    /**
     * Each dialog is created on first show and reused after, so its message is the one given at
     * creation.
     */
    private ProgressDialog mProgressDialog;
    private ProgressDialog mUploadProgressDialog;
    /**
     * Not cleared after an answer, so it also receives later requests' results until replaced.
     */
    private PermissionResult mPermissionResult;
    private String mPermissionWarning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the base layout before the subclass calls setContentView.
        installBaseLayout();
        hasNetwork = NetWorkUtils.isNetworkConnected(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        hasNetwork = NetWorkUtils.isNetworkConnected(this);
    }

    private void installBaseLayout() {
        if (mContentContainer != null) {
            return;
        }
        // Calls the superclass method directly, since this class's own setContentView overrides
        // call installBaseLayout and would recurse.
        super.setContentView(R.layout.lib_activity_base);
        mRootView = findViewById(R.id.lib_root);
        toolbar = (Toolbar) findViewById(R.id.lib_toolbar);
        customTitle = (TextView) findViewById(R.id.lib_custom_title);
        toolbarContainer = (LinearLayout) findViewById(R.id.lib_toolbar_container);
        mContentContainer = (FrameLayout) findViewById(R.id.lib_content);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        installBaseLayout();
        // Removing the old views makes a second call replace the content instead of stacking it.
        mContentContainer.removeAllViews();
        getLayoutInflater().inflate(layoutResID, mContentContainer, true);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        installBaseLayout();
        mContentContainer.removeAllViews();
        mContentContainer.addView(view, params);
    }

    /** Shows the title centred in the toolbar in place of the bar's own title. */
    public void setCustomTitle(CharSequence title) {
        customTitle.setText(title);
        customTitle.setVisibility(View.VISIBLE);
        if (getSupportActionBar() != null) {
            // Hides the bar's own title so only the centred one shows.
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's back arrow behaves like the back key.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void toast(CharSequence message) {
        // Built with the application context, so the toast is not tied to this screen.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public void toast(int resId) {
        toast(getString(resId));
    }

    public void showProgress() {
        mProgressDialog = showProgressDialog(mProgressDialog, "加载中...");
    }

    public void dismissProgress() {
        dismissDialog(mProgressDialog);
    }

    public void showUploadProgress() {
        mUploadProgressDialog = showProgressDialog(mUploadProgressDialog, "上传中...");
    }

    public void dismissUploadProgress() {
        dismissDialog(mUploadProgressDialog);
    }

    private ProgressDialog showProgressDialog(ProgressDialog dialog, String message) {
        // Nothing is shown once the screen is finishing; the old dialog, possibly null, is
        // returned unchanged.
        if (isFinishing()) {
            return dialog;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(this);
            dialog.setMessage(message);
            dialog.setCanceledOnTouchOutside(false);
        }
        // A dialog already showing is left as it is, so repeated calls show one dialog.
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return dialog;
    }

    private void dismissDialog(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Starts the screen; the values reach it through {@link #getTransferDataBundle}. */
    public void showActivity(Class<?> cls, Object... values) {
        startActivity(transferIntent(new Intent(this, cls), values));
    }

    public void showActivityForResult(Class<?> cls, int requestCode, Object... values) {
        startActivityForResult(transferIntent(new Intent(this, cls), values), requestCode);
    }

    static Intent transferIntent(Intent intent, Object[] values) {
        // With no values the intent gets no DataTransfer extras.
        if (values != null && values.length > 0) {
            DataTransfer.put(intent, Arrays.asList(values));
        }
        return intent;
    }

    /** The values the starting screen passed to showActivity, in order; null when none. */
    public List getTransferDataBundle(Intent intent) {
        return DataTransfer.get(intent);
    }

    public void setPermissionResult(PermissionResult permissionResult) {
        this.mPermissionResult = permissionResult;
    }

    /**
     * Asks the system for the permissions. The answer goes to the PermissionResult set before;
     * when any is refused the warning is shown with a way to the app's settings.
     */
    public void startPermissionsActivity(String warning, String[] permissions) {
        this.mPermissionWarning = warning;
        // The answer arrives in onRequestPermissionsResult under REQUEST_CODE_PERMISSIONS.
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        // Granted only when the answer is non-empty and every entry is PERMISSION_GRANTED; an
        // empty array, as when the request is interrupted, counts as denied. For [GRANTED, DENIED]
        // the loop ends with false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        PermissionResult permissionResult = mPermissionResult;
        if (granted) {
            if (permissionResult != null) {
                permissionResult.granted();
            }
            return;
        }
        // On denial the listener hears first, then the help dialog with the warning is shown.
        if (permissionResult != null) {
            permissionResult.denied();
        }
        new AlertDialog.Builder(this)
                .setTitle("帮助")
                .setMessage(mPermissionWarning)
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the system settings page for this app, where the permission can be
                        // granted by hand.
                        OpenSysActivity.startAppSettings(BaseActivity.this);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy so no dialog stays attached to the closing window.
        dismissProgress();
        dismissUploadProgress();
        super.onDestroy();
    }
}
