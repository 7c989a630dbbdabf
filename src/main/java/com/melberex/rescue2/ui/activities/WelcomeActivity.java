/*
 * Launch screen that decides where the user goes after startup. On first run, flagged in the
 * private "NB_FIRST_START" preferences, it shows a privacy dialog that cannot be cancelled;
 * accepting continues and declining closes the screen. Continuing checks the stored token: if
 * there is one and battery optimizations are ignored, the server validates it, otherwise
 * LoginActivity opens. A valid token is routed by role through parseLoginResp, while a rejected or
 * failed check falls back to reLogin, which signs in again with the saved credentials. Server
 * settings returned by either call are written through sharedPreferencesHelper.
 */
package com.melberex.rescue2.ui.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.request.AppLogin;
import com.melberex.rescue2.entities.request.ValidToken;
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

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class WelcomeActivity extends BaseActivity {
    String userName;
    String passWord;
    String mobile;
    /**
     * Default preferences helper, assigned in onCreate and assigned again in reLogin; the
     * callbacks of both network calls write through it.
     */
    SharedPreferencesHelper sharedPreferencesHelper;

    LinearLayout mLlTel;;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The welcome layout is shown without the toolbar and over a fully transparent root
        // background.
        toolbar.setVisibility(View.GONE);
        mRootView.setBackgroundColor(Color.parseColor("#00000000"));

        Window window = getWindow();
        // On API 19 and above, the status and navigation bars become translucent so the layout can
        // draw beneath them.
        if (Build.VERSION.SDK_INT >= 19) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Creates a random app UUID only when none is stored yet; reLogin later sends it as
        // appUUID.
        if (TextUtils.isEmpty(MyApplication.getInstance().getUUID())) {
            MyApplication.getInstance().setUUID(UUID.randomUUID().toString());
        }

        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);
        userName = sharedPreferencesHelper.getString("login_name");
        passWord = sharedPreferencesHelper.getString("login_password");
        // Restores the last used server URL into HttpUtils.LAST_URL; reLogin overwrites it when it
        // picks a server.
        HttpUtils.LAST_URL = sharedPreferencesHelper.getString("login_url");
        mLlTel = findViewById(R.id.ll_tel);
        // Tapping the phone row dials the same number that is written into the tel TextView below,
        // so the two literals have to change together.
        mLlTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCall(WelcomeActivity.this,"4001234567");
            }
        });
        TextView view1= (TextView) findViewById(R.id.tel);
        view1.setText("4001234567");

        // Starts the routing flow, either after the privacy dialog is accepted or at once.
        isFirstStart();

    }

    /**
     * FIRST_START defaults to true, so on a fresh install, where the key is absent, the dialog
     * appears. Later launches skip straight to init.
     */
    public void isFirstStart() {
        final SharedPreferences preferences = getSharedPreferences(
                "NB_FIRST_START",
                MODE_PRIVATE);
        Boolean isFirstRun = preferences.getBoolean("FIRST_START", true);
        if (isFirstRun) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);// 获取builder对象
            final View v = LayoutInflater.from(this).inflate(R.layout.dialog_privacy_show, null);// 获取自定义的View，主要是使用它
            builder.setView(v);// 让Builder的界面等于自定义的界面

            // Back presses and taps outside the dialog do not close it, so the user has to pick
            // one of its two buttons.
            builder.setCancelable(false);
            builder.create();// 创建对话框
            final AlertDialog dialog = builder.show();// 显示对话框

            // Clears the window's decor background so that only the custom layout's own background
            // is visible.
            dialog.getWindow().getDecorView().setBackground(null);

            TextView but_ok = v.findViewById(R.id.but_ok);
            TextView but_return = v.findViewById(R.id.but_return);
            TextView YongHu = v.findViewById(R.id.YongHu);
            YongHu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下滑线
            YongHu.getPaint().setAntiAlias(true);//抗锯齿
            TextView YinSi = v.findViewById(R.id.YinSi);
            YinSi.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下滑线
            YinSi.getPaint().setAntiAlias(true);//抗锯齿

            but_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is written only on accept. Declining leaves it true, so the dialog
                    // shows again on the next launch.
                    preferences.edit().putBoolean("FIRST_START", false).apply();
                    dialog.dismiss();

                    init();
                }
            });

            but_return.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });

            // The terms and privacy links open their own screens while the dialog stays open
            // underneath.
            YongHu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(WelcomeActivity.this, ProtocolActivity.class));
                }
            });

            YinSi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(WelcomeActivity.this, PrivacyActivity.class));
                }
            });
        }else {
            preferences.edit().putBoolean("FIRST_START", false).apply();
            init();
        }
    }

    private void init() {
        initAppData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * isIgnoring stays false below API 23, so on those devices the token path is never taken and
     * LoginActivity always opens. Example: API 30, token "abc", optimizations ignored, so
     * tokenChecking("abc") runs. With an empty token, or an exception from getToken, LoginActivity
     * opens and this screen finishes.
     */
    void initAppData() {
        boolean isIgnoring = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           isIgnoring= isIgnoringBatteryOptimizations();
        }
        try {
            if (!TextUtils.isEmpty(MyApplication.getInstance().getToken())&&isIgnoring) {
                tokenChecking(MyApplication.getInstance().getToken());
            } else {
                startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                finish();
            }
        } catch (Exception e) {
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            finish();
        }
    }



    /**
     * Posts a ValidToken body to /auth/validToken, with the token also placed in the query string
     * and passed as the second argument to HttpUtils.post. A retCode of 1 counts as accepted. Any
     * other code, or a network failure, falls back to reLogin.
     */
    void tokenChecking(String token) {
        ValidToken obj = new ValidToken();
        obj.setToken(token);
        HttpUtils.post("/auth/validToken"+"?token="+token, token, GsonUtils.toJson(obj), new ObjectResponseHandler<LoginResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, LoginResp result) {
                if (result.getRetCode() == 1) {
                    // parseLoginResp may already start the next screen and call finish; the push
                    // registration and preference writes below still complete inside this
                    // callback.
                    parseLoginResp(result);
                    MyApplication.getInstance().Common_registPush(WelcomeActivity.this);
                    // Saves the help URL plus the location, offline and polling intervals in
                    // seconds, the latest version and download URL, and marks the login status as
                    // 1. reLogin writes the same keys.
                    sharedPreferencesHelper.putString("help_url", result.getHelpUrl());
                    sharedPreferencesHelper.putInt("login_time", result.getLocationFrequencySecond());
                    sharedPreferencesHelper.putInt("com.melberex.rescue.off_time", result.getLocationOfflineSecond());
                    sharedPreferencesHelper.putInt("polling_time",result.getPollingFrequencySecond());
                    sharedPreferencesHelper.putString("com.melberex.rescue.login_version_",result.getNewVersion());
                    sharedPreferencesHelper.putString("com.melberex.rescue.login_downloadurl_",result.getDownloadUrl());
                    sharedPreferencesHelper.putInt("com.melberex.rescue.login_status",1);
                } else {
                    reLogin();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                reLogin();
            }

        });
    }

    void reLogin(){
        AppLogin login = new AppLogin();
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);
        String loginName= sharedPreferencesHelper.getString("login_name");
        String psw=sharedPreferencesHelper.getString("login_password");
        Log.i("Lzt","LoginName: "+loginName);
        psw= EncryptionUtils.getMD5Str(psw, true);
        psw=EncryptionUtils.getMD5Str(psw, true);
        login.setLoginName(loginName.replace("@zj","").replace("__test",""));
        login.setPassword(psw);
        login.setAppUUID(MyApplication.getInstance().getUUID());
        login.setDeviceToken(DeviceUuidFactory.getInstance(this).getDeviceUuid().toString());
        login.setAppName(Constants.LOGIN_APP_NAME);
        String log_pre;
        // 根据登录名选择服务器
        if (loginName.contains("@zj")) {
            HttpUtils.DEFAULT_URL = Config.getAbsUrl(1);
            log_pre = Config.getLogoPre(1);
            HttpUtils.LAST_URL = Config.getAbsUrl(1);
        } else if (loginName.contains("apple@1030") || loginName.contains("__test")) {
            HttpUtils.DEFAULT_URL = Config.getAbsUrl(0);
            log_pre = Config.getLogoPre(0);
            HttpUtils.LAST_URL = Config.getAbsUrl(0);
        } else {
            HttpUtils.DEFAULT_URL = Config.getAbsUrl(2);
            log_pre = Config.getLogoPre(2);
            HttpUtils.LAST_URL = Config.getAbsUrl(2);
        }
        // Persists the chosen host and logo prefix so other screens can read them from
        // preferences.
        SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putString("server_host", HttpUtils.DEFAULT_URL);
        SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putString("logo_url_pre", log_pre);
        HttpUtils.post("/auth/appLogin", MyApplication.getInstance().getToken(), GsonUtils.toJson(login), new ObjectResponseHandler<LoginResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, LoginResp result) {
                if (result.getRetCode() == 1) {
                    // The user's mobile phone is stored under login_mobile, and the token from the
                    // response replaces the application's current one.
                    String getTel= result.getUser().getMobilePhone().toString();
                    sharedPreferencesHelper.putString("help_url", result.getHelpUrl());
                    sharedPreferencesHelper.putInt("login_time", result.getLocationFrequencySecond());
                    sharedPreferencesHelper.putInt("com.melberex.rescue.off_time", result.getLocationOfflineSecond());
                    sharedPreferencesHelper.putInt("polling_time",result.getPollingFrequencySecond());
                    sharedPreferencesHelper.putString("com.melberex.rescue.login_version_",result.getNewVersion());
                    sharedPreferencesHelper.putString("com.melberex.rescue.login_downloadurl_",result.getDownloadUrl());
                    sharedPreferencesHelper.putInt("com.melberex.rescue.login_status",1);
                    sharedPreferencesHelper.putString("login_mobile", getTel);
                    String getPhone=sharedPreferencesHelper.getString("login_mobile");
                    MyApplication.getInstance().setToken(result.getToken());

                    int currentRole = SharedPreferencesHelper.getDefaultInstance(WelcomeActivity.this).getInt("com.melberex.rescue.CURRENT_ROLE", -1);

                    List<String> roles = new ArrayList<String>();
                    List<String> identityList = new ArrayList<String>();

                    identityList = result.getUser().getidentityList();

                    // xuanze keeps the last 5 or 6 seen, stopping early once it matches the stored
                    // role. Example: list ["3","6","5"] with stored role 6 gives i=0 → 0, then i=1
                    // → 6, which matches and breaks, so the result is 6. The same list with stored
                    // role -1 ends with 5.
                    int xuanze = 0;
                    for (int i = 0; identityList != null && i < identityList.size(); i++) {
                        int role = Integer.parseInt(identityList.get(i).toString());
                        if (role == 6 || role == 5) {
                            xuanze = role;
                        }
                        if (xuanze == currentRole) {
                            break;
                        }
                    }

                    // No 5 or 6 among the identities resets CURRENT_ROLE to -1, shows a toast and
                    // opens LoginActivity. Otherwise 5 goes to DispatchHomeActivity and 6 to
                    // HomeActivity, and the chosen role is saved.
                    if (xuanze != 6 && xuanze != 5) {
                        SharedPreferencesHelper.getDefaultInstance(WelcomeActivity.this).putInt("com.melberex.rescue.CURRENT_ROLE", -1);
                        toast("当前账号无技师权限, 请联系客服");
                        showActivity(LoginActivity.class);
                    } else {
                        if (xuanze == 5) {
                            startActivity(new Intent(WelcomeActivity.this, DispatchHomeActivity.class));
                            finish();
                        } else if (xuanze == 6) {
                            startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                            finish();
                        }
                        SharedPreferencesHelper.getDefaultInstance(WelcomeActivity.this).putInt("com.melberex.rescue.CURRENT_ROLE", xuanze);
                    }

                    MyApplication.getInstance().Common_registPush(WelcomeActivity.this);
                } else {
                    toast(result.getRetMsg());
                    showActivity(LoginActivity.class);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                // On a network or server failure, the generic unknown_error string is shown before
                // returning to login.
                toast(getString(R.string.unknown_error));
                showActivity(LoginActivity.class);
            }

            @Override
            public void onFinish() {
                super.onFinish();

                // Dismisses the progress indicator once the request ends.
                dismissProgress();
            }
        });

    }

    /**
     * Keeps the stored CURRENT_ROLE if the identity list contains it as a string, and otherwise
     * takes the list's first entry. If the response has no identities, it uses the user object
     * held by MyApplication; if that list is empty too, the role is -1. Example: stored 5 with
     * ["6","5"] keeps 5 and opens DispatchHomeActivity, while stored -1 with ["3","6"] picks 3 and
     * is rejected.
     */
    void parseLoginResp(LoginResp result) {
        //登录成功获取helpUrl
        sharedPreferencesHelper.putString("help_url", result.getHelpUrl());

        int currentRole = SharedPreferencesHelper.getDefaultInstance(this).getInt("com.melberex.rescue.CURRENT_ROLE", -1);

        List<String> identityList;

        try {
            if (result != null &&result.getUser()!=null) {
                identityList = result.getUser().getidentityList();
            } else {
                identityList = null;
            }

            if (identityList == null || identityList.size() <= 0) {
                identityList = MyApplication.getInstance().getUser_2().getidentityList();
            }

            if (identityList == null || identityList.size() <= 0) {
                currentRole = -1;
            } else if (!identityList.contains(currentRole + "")) {
                currentRole = Integer.parseInt(identityList.get(0));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Only roles 5 and 6 may proceed. Anything else clears the saved role and sends the user
        // to LoginActivity, closing this screen.
        if (currentRole != 6 && currentRole != 5) {
            SharedPreferencesHelper.getDefaultInstance(this).putInt("com.melberex.rescue.CURRENT_ROLE", -1);
            toast("当前账号无技师权限,请联系客服");
            startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
            finish();
        } else {
            SharedPreferencesHelper.getDefaultInstance(this).putInt("com.melberex.rescue.CURRENT_ROLE", currentRole);
            MyApplication.getInstance().setMobile(mobile);
            if (currentRole == 5) {
                startActivity(new Intent(WelcomeActivity.this, DispatchHomeActivity.class));
                finish();
            } else if (currentRole == 6) {
                startActivity(new Intent(WelcomeActivity.this, HomeActivity.class));
                finish();
            }
        }
    }

    /**
     * Shows the message for Toast.LENGTH_LONG, using this activity as the context.
     */
    void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 判断 用户是否允许忽略电池优化
     */
    private boolean isIgnoringBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // isIgnoringBatteryOptimizations is an API 23 call, so callers check SDK_INT >= M first,
        // as initAppData does. A null PowerManager yields false.
        return powerManager != null ? powerManager.isIgnoringBatteryOptimizations(getPackageName()) : false;
    }
}
