/*
 * A password-reset screen: the user enters a phone number, requests a verification code, then
 * submits a new password twice along with that code. onCreate inflates the layout and binds the
 * views before initView sets up the password fields, and both button clicks arrive at onClick,
 * which dispatches by view id. getMatchCode starts a 60-second countdown that disables the code
 * button. It also writes the static HttpUtils.DEFAULT_URL and LAST_URL fields, which
 * submitChangePsd reads no value from and never sets.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.ChangePsdReq;
import com.melberex.rescue2.entities.request.MatchCodeReq;
import com.melberex.rescue2.global.Config;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.ValidationUtils;

import cz.msebera.android.httpclient.Header;

/**
 * @description: 找回密码
 * @packname: com.melberex.rescue2.ui.activities
 */
public class ChangePsdActivity extends BaseActivity {

    /**
     * Log tag for the countdown tick messages.
     */
    private static final String TAG = ChangePsdActivity.class.getSimpleName();

    /**
     * These views are filled by ButterKnife.bind in onCreate and nulled again by the binder's
     * unbinder.
     */
    EditText mEdtPhone;
    EditText mEdtPsdFirst;
    EditText mEdtPsdSecond;
    EditText mEdtMatchCode;
    Button mBtnGetMatchCode;
    Button mBtnSubmit;
    /**
     * Holds the most recent countdown so onDestroy can cancel it; each accepted code request
     * replaces it with a new timer.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_psd_change);
        // Binding must follow setContentView, because the views are looked up in the layout
        // inflated there.
        ButterKnife.bind(this);
        setTitle("找回密码");
        initView();
    }

    /**
     * The last transformation applied to each field wins, so both password fields start masked.
     */
    private void initView() {
        //设置密码可见
        mEdtPsdFirst.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        //设置密码不可见
        mEdtPsdFirst.setTransformationMethod(PasswordTransformationMethod.getInstance());
        //设置密码可见
        mEdtPsdSecond.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        //设置密码不可见
        mEdtPsdSecond.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    /**
     * Runs a 60 000 ms timer that ticks every 1 000 ms; the button stays disabled until onFinish
     * restores its text, enabled state and blue background.
     */
    private void countDownTime() {
        //倒计时60秒，每1秒响应一次
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Logger.d(TAG, "millisUntilFinished: " + millisUntilFinished);
                // Integer division truncates, so millisUntilFinished 59 800 shows as "59秒后可重试".
                mBtnGetMatchCode.setText((millisUntilFinished / 1000) + "秒后可重试");
            }

            @Override
            public void onFinish() {
                mBtnGetMatchCode.setEnabled(true);
                mBtnGetMatchCode.setText("获取验证码");
                mBtnGetMatchCode.setBackgroundResource(R.drawable.button_selector_blue);
                cancel();
            }
        }.start();
        // The button is disabled right after the timer starts, which blocks a second code request
        // until the countdown ends.
        mBtnGetMatchCode.setEnabled(false);
        //不可用时显示灰色背景
        mBtnGetMatchCode.setBackgroundResource(R.drawable.button_selector_gray);
    }

    /**
     * Public because the binder's click listeners call it for both buttons; ids that match neither
     * case are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_match_code:
                getMatchCode();
                break;
            case R.id.btn_submit_chage_psd:
                submitChangePsd();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the phone number, starts the countdown, then posts a fetch-verification-code
     * request carrying the number.
     */
    private void getMatchCode() {
        String phone = mEdtPhone.getText().toString().trim();
        //设置测试发送验证码接口地址
        if (phone.contains("__test")) {
            HttpUtils.DEFAULT_URL = Config.getAbsUrl(0);
            HttpUtils.LAST_URL = Config.getAbsUrl(0);
            phone = phone.replace("__test", "");
        } else {
            HttpUtils.DEFAULT_URL = Config.getAbsUrl(2);
            HttpUtils.LAST_URL = Config.getAbsUrl(2);
        }
        // The emptiness check runs after stripping, so input of just "__test" is reported as
        // missing.
        if (TextUtils.isEmpty(phone)) {
            mEdtPhone.setError("请输入手机号");
            mEdtPhone.requestFocus();
            return;
        }
        if (!ValidationUtils.validatePhoneNumber(phone)) {
            mEdtPhone.setError("请输入合法的手机号");
            mEdtPhone.requestFocus();
            return;
        }
        // The countdown starts before the request is sent and is not cancelled on failure, so the
        // button stays locked for 60 s whatever the outcome.
        countDownTime();
        MatchCodeReq matchCodeReq = new MatchCodeReq();
        matchCodeReq.setMobilePhone(phone);
        HttpUtils.post("/oms/acct/forgetPwd/fetchVerifyCode", MyApplication.getInstance().getToken(), GsonUtils.toJson(matchCodeReq), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                // Only a retCode other than 1 produces a message; on success the countdown is the
                // only feedback.
                if (response.getRetCode() != 1) {
                    toast(response.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast("网络异常");
            }
        });
    }

    /**
     * Checks the fields in a fixed order; the first failing field gets the error and the focus,
     * and nothing is sent.
     */
    private void submitChangePsd() {
        String phone = mEdtPhone.getText().toString().trim();
        String psdFirst = mEdtPsdFirst.getText().toString().trim();
        String psdSecond = mEdtPsdSecond.getText().toString().trim();
        String matchCode = mEdtMatchCode.getText().toString().trim();
        //去掉测试标记
        if (phone.contains("__test")) {
            phone = phone.replace("__test", "");
        }
        if (TextUtils.isEmpty(phone)) {
            mEdtPhone.setError("请输入手机号");
            mEdtPhone.requestFocus();
            return;
        }
        if (!ValidationUtils.validatePhoneNumber(phone)) {
            mEdtPhone.setError("请输入合法的手机号");
            mEdtPhone.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(psdFirst)) {
            mEdtPsdFirst.setError("请输入密码");
            mEdtPsdFirst.requestFocus();
            return;
        }
        // Length is counted after trim, so a password with 7 characters plus surrounding spaces is
        // rejected.
        if (psdFirst.length() < 8) {
            mEdtPsdFirst.setError("密码至少8位");
            mEdtPsdFirst.requestFocus();
            return;
        }
        if (!ValidationUtils.isDGCheckUKEYPinPwd(psdFirst)) {
            mEdtPsdFirst.setError("密码不能过于简单");
            mEdtPsdFirst.requestFocus();
            return;
        }
        if (TextUtils.isEmpty(psdSecond)) {
            mEdtPsdSecond.setError("请输入密码");
            mEdtPsdSecond.requestFocus();
            return;
        }
        // The confirmation only has to equal the first entry, which has already passed the length
        // and complexity checks.
        if (!psdSecond.equals(psdFirst)) {
            mEdtPsdSecond.setError("请输入相同的密码");
            mEdtPsdSecond.requestFocus();
            return;
        }
        // The code is only checked for being non-empty; its value is left to the server to judge.
        if (TextUtils.isEmpty(matchCode)) {
            mEdtMatchCode.setError("请输入验证码");
            mEdtMatchCode.requestFocus();
            return;
        }
        // The password goes through getMD5Str twice, the second time over the first digest. The
        // request carries this double digest, never the plain password.
        String pwdMD5String = EncryptionUtils.getMD5Str(EncryptionUtils.getMD5Str(psdFirst, true), true);
        ChangePsdReq req = new ChangePsdReq();
        req.setMobilePhone(phone);
        req.setAcctPwd(pwdMD5String);
        req.setVerifyCode(matchCode);
        // The progress indicator shown here is dismissed in the handler's onFinish override below.
        showProgress();
        HttpUtils.post("/oms/acct/forgetPwd/resetPwd", MyApplication.getInstance().getToken(), GsonUtils.toJson(req), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                // A retCode of 1 counts as success and closes the screen; any other code shows the
                // server's message and keeps the form open.
                if (response.getRetCode() == 1) {
                    toast("密码修改成功");
                    finish();
                } else {
                    toast(response.getRetMsg());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast("网络异常");
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer exists only after a code has been requested. Cancelling it stops ticks from
        // updating the button of a destroyed activity.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

}
