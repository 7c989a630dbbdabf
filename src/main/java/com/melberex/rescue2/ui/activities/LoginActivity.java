/*
 * Logs a user in and opens the home screen that fits the account's role. login chooses the server
 * from the login name and writes it into the static HttpUtils addresses before posting. A reply
 * with retCode 1 stores the session's settings in shared preferences and the token and user in the
 * application. The identity list then picks role 5 or 6: role 5 opens DispatchHomeActivity, role 6
 * opens HomeActivity, and any other outcome stays on this screen.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.request.AppLogin;
import com.melberex.rescue2.entities.response.LoginResp;
import com.melberex.rescue2.global.Config;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.utils.DeviceUuidFactory;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * The login form: name and password, posted as WelcomeActivity.reLogin posts them; the role of
 * the account picks the home screen.
 */
public class LoginActivity extends BaseActivity {

    EditText mEtLoginName;
    EditText mEtPassword;
    SharedPreferencesHelper sharedPreferencesHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setCustomTitle("登录");
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);
        mEtLoginName = findViewById(R.id.et_login_name);
        mEtPassword = findViewById(R.id.et_password);
        // Prefills the name saved by the last successful login.
        mEtLoginName.setText(sharedPreferencesHelper.getString("login_name"));
        findViewById(R.id.tv_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ChangePsdActivity.class));
            }
        });
        Button login = findViewById(R.id.btn_login);
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, but the password is sent exactly as typed, spaces included.
                login(mEtLoginName.getText().toString().trim(), mEtPassword.getText().toString());
            }
        });
    }

    /** The login request as WelcomeActivity.reLogin builds it: the password's MD5 taken twice. */
    public static AppLogin request(Context context, String loginName, String password) {
        AppLogin login = new AppLogin();
        // Strips the routing markers, so "abc@zj" and "abc__test" both send "abc".
        login.setLoginName(loginName.replace("@zj", "").replace("__test", ""));
        // The password is hashed, then that hash is hashed again; the server receives only the
        // second result.
        login.setPassword(EncryptionUtils.getMD5Str(EncryptionUtils.getMD5Str(password, true), true));
        login.setAppUUID(MyApplication.getInstance().getUUID());
        login.setDeviceToken(DeviceUuidFactory.getInstance(context).getDeviceUuid().toString());
        login.setAppName(Constants.LOGIN_APP_NAME);
        return login;
    }

    void login(final String loginName, final String password) {
        // If either field is empty, no request is sent and the server is not changed.
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入账号和密码", Toast.LENGTH_LONG).show();
            return;
        }
        // The server follows the login name, as in WelcomeActivity.reLogin.
        int server = loginName.contains("@zj") ? 1 : (loginName.contains("apple@1030") || loginName.contains("__test")) ? 0 : 2;
        // Example: "abc@zj" gives index 1; "abc__test", or a name containing "apple@1030", gives
        // 0; any other name gives 2. The "@zj" test comes first, so "abc__test@zj" gives 1.
        HttpUtils.DEFAULT_URL = Config.getAbsUrl(server);
        HttpUtils.LAST_URL = Config.getAbsUrl(server);
        // Saved at once, before any reply, so the chosen host is stored even if the login then
        // fails.
        sharedPreferencesHelper.putString("server_host", HttpUtils.DEFAULT_URL);
        sharedPreferencesHelper.putString("logo_url_pre", Config.getLogoPre(server));

        showProgress();
        HttpUtils.post("/auth/appLogin", MyApplication.getInstance().getToken(), GsonUtils.toJson(request(this, loginName, password)), new ObjectResponseHandler<LoginResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, LoginResp result) {
                // A rejected login shows the server's message and saves nothing.
                if (result.getRetCode() != 1) {
                    toast(result.getRetMsg());
                    return;
                }
                // The credentials and the login address are stored only after retCode 1.
                sharedPreferencesHelper.putString("login_name", loginName);
                sharedPreferencesHelper.putString("login_password", password);
                sharedPreferencesHelper.putString("login_url", HttpUtils.LAST_URL);
                sharedPreferencesHelper.putString("help_url", result.getHelpUrl());
                // The server's timing values (location, offline and polling seconds) and its
                // version details are copied into preferences.
                sharedPreferencesHelper.putInt("login_time", result.getLocationFrequencySecond());
                sharedPreferencesHelper.putInt("com.melberex.rescue.off_time", result.getLocationOfflineSecond());
                sharedPreferencesHelper.putInt("polling_time", result.getPollingFrequencySecond());
                sharedPreferencesHelper.putString("com.melberex.rescue.login_version_", result.getNewVersion());
                sharedPreferencesHelper.putString("com.melberex.rescue.login_downloadurl_", result.getDownloadUrl());
                sharedPreferencesHelper.putInt("com.melberex.rescue.login_status", 1);
                sharedPreferencesHelper.putString("login_mobile", result.getUser().getMobilePhone());
                MyApplication.getInstance().setToken(result.getToken());
                MyApplication.getInstance().setUser(result.getUser());

                int currentRole = sharedPreferencesHelper.getInt("com.melberex.rescue.CURRENT_ROLE", -1);
                int role = 0;
                List<String> identityList = result.getUser().getidentityList();
                // Keeps the last 5 or 6 found in the list, but stops as soon as it matches the
                // role stored earlier. Example: for the list ["5","6"], a stored role of 5 gives 5
                // at i=0; a stored role of -1 lets the loop run on and gives 6.
                for (int i = 0; identityList != null && i < identityList.size(); i++) {
                    int identity = Integer.parseInt(identityList.get(i));
                    if (identity == 6 || identity == 5) {
                        role = identity;
                    }
                    if (role == currentRole) {
                        break;
                    }
                }
                // With no identity of 5 or 6, the stored role is cleared and the user stays on the
                // login screen.
                if (role != 6 && role != 5) {
                    sharedPreferencesHelper.putInt("com.melberex.rescue.CURRENT_ROLE", -1);
                    toast("当前账号无技师权限, 请联系客服");
                    return;
                }
                sharedPreferencesHelper.putInt("com.melberex.rescue.CURRENT_ROLE", role);
                // Push registration happens only for an account that passed the role check.
                MyApplication.getInstance().Common_registPush(LoginActivity.this);
                startActivity(new Intent(LoginActivity.this, role == 5 ? DispatchHomeActivity.class : HomeActivity.class));
                finish();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Any transport failure shows the generic error; the server choice made above
                // stays in place.
                toast(getString(R.string.unknown_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hides the progress indicator from showProgress after both success and failure.
                dismissProgress();
            }
        });
    }
}
