package com.melberex.rescue2.ui.activities;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;

import com.melberex.rescue2.widgets.LoadingDialog;

/**
 * Manages one loading dialog per activity through the loading field, creating, reusing, replacing
 * and dismissing it. The single-argument and cancelable showLoading variants move their work onto
 * the UI thread when called from another thread. onDestroy dismisses any dialog still held.
 */
public class BaseRecorderActivity extends AppCompatActivity {
    public LoadingDialog loading;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loading != null) {
            loading.dismiss();
        }
    }


    /**
     * 设置加载提示
     */
    public void setLoading(String tips) {
        // Only the first call creates and shows the dialog; later calls just change its text and
        // do not show a dismissed dialog again.
        if (loading == null) {
            loading = new LoadingDialog(this);
            loading.setTips(tips);
            loading.show();
        } else {
            loading.setTips(tips);
        }
    }


    /**
     * 加载
     *
     * @param content 提示文字
     */
    public void showLoading(final String content) {

        // Off the main thread the work is posted to the UI thread, and it is skipped if the
        // activity was destroyed by the time it runs.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            replaceTitledLoading();
            loading.setTips(content);
            loading.show();
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed()) return;
                    replaceTitledLoading();
                    loading.setTips(content);
                    loading.show();
                }
            });
        }
    }

    private void replaceTitledLoading() {
        // Keeps an existing untitled dialog and replaces a missing or titled one with a fresh
        // untitled dialog.
        if (loading == null || loading.isWithTitle()) {
            if (loading != null) loading.dismiss();
            loading = new LoadingDialog(this);
        }
    }

    public void showLoading(final String content, final boolean cancelable) {
        if (isDestroyed()) return;
        // Any current dialog is dismissed and a new one is always built, since cancelability is
        // passed to the constructor here.
        endLoading();
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loading = new LoadingDialog(this, content, cancelable);
            loading.show();
        } else {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loading = new LoadingDialog(BaseRecorderActivity.this, content, cancelable);
                    loading.show();
                }
            });
        }
    }


    public void showLoading(String title, String content) {
        endLoading();
        loading = new LoadingDialog(this, title, content);
        loading.show();
    }

    public void setLoadingCancelable(boolean cancelable) {
        if (loading != null) loading.setCancelable(cancelable);
    }

    /**
     * 销毁loading
     */
    public void endLoading() {

        // The dismissed dialog stays in the field, so later calls can reuse it, and isLoading then
        // reports false through isShowing.
        if (loading != null) {
            loading.dismiss();
        }
    }

    public boolean isLoading() {
        return loading != null && loading.isShowing();
    }
}
