/*
 * Shows the logged-in user's account, role, wallet and app preferences, and turns taps into
 * account actions. onCreateView fills the bound views from MyApplication's user, reads switch
 * states from SharedPreferences and attaches listeners that write them back, in places starting
 * the location or polling service. onClick sends each tap to an activity, a role switch, logout or
 * the wallet flow. The wallet flow runs server calls and an Alipay SDK AuthTask in a chain: sign,
 * authorization on a worker thread, a Handler message back, user info, an ID dialog, then binding.
 * Results from started activities and the notification-settings screen come back through
 * onActivityResult; onDestroyView releases the view bindings and the broadcast receiver.
 */
package com.melberex.rescue2.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alipay.sdk.app.AuthTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.AuthResult;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.User;
import com.melberex.rescue2.entities.request.BindZFBReq;
import com.melberex.rescue2.entities.request.Logout;
import com.melberex.rescue2.entities.response.AliPayInfoResp;
import com.melberex.rescue2.entities.response.AppVersionResp;
import com.melberex.rescue2.entities.response.SignResp;
import com.melberex.rescue2.entities.response.WalletResp;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.impl.OnGoLocationListener;
import com.melberex.rescue2.ui.activities.AboutSosActivity;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.CaseHistoryActivity;
import com.melberex.rescue2.ui.activities.CertificationActivity;
import com.melberex.rescue2.ui.activities.CodeActivity;
import com.melberex.rescue2.ui.activities.DispatchHomeActivity;
import com.melberex.rescue2.ui.activities.HeadPhotoActivity;
import com.melberex.rescue2.ui.activities.HelpActivity;
import com.melberex.rescue2.ui.activities.HomeActivity;
import com.melberex.rescue2.ui.activities.ModifyUserInfoActivity;
import com.melberex.rescue2.ui.activities.PermissonsActivity;
import com.melberex.rescue2.ui.activities.PinganCodeActivity;
import com.melberex.rescue2.ui.activities.PrivacyActivity;
import com.melberex.rescue2.ui.services.NotificationListener;
import com.melberex.rescue2.ui.services.PollingTaskService;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.ISO7064Util;
import com.melberex.rescue2.utils.SysUtil;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SettingsFragment extends BaseFragment {
    /**
     * The three REQUEST_CODE values and REQUEST_CODE_PERMISISON must stay distinct, because
     * onActivityResult tells the returning screen apart only by this number.
     */
    private static final int REQUEST_CODE_MODIFY_INFO = 10001;
    private static final int REQUEST_CODE_CERTIFICATION = 10002;
    private static final int REQUEST_CODE_HEAD_PHOTO = 10003;
    /**
     * Set by ButterKnife.bind in onCreateView and consumed in onDestroyView; it can be unbound
     * only once.
     */
    private Unbinder unbinder;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The what code of the Message sent from the authorization thread; mHandler acts only on this
     * value.
     */
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * The view fields below are assigned by ButterKnife.bind in onCreateView and set to null by
     * unbind in onDestroyView, so they are only usable between those two calls.
     */
    @BindView(R.id.iv_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.rl_shiming)
    RelativeLayout mRlShiming;
    @BindView(R.id.tv_certification)
    TextView mTvCertification;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_role)
    TextView mTvRole;
    @BindView(R.id.ll_name)
    LinearLayout mLlName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.ll_code)
    LinearLayout mLlCode;
    @BindView(R.id.tv_org)
    TextView mTvOrg;
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;
    @BindView(R.id.rl_moneybag)
    RelativeLayout mRlMoneybag;
    @BindView(R.id.ll_bag)
    LinearLayout mLlBag;
    @BindView(R.id.tv_bag)
    TextView mTvBag;
    @BindView(R.id.tv_money_label)
    TextView mTvMoneyLabel;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.ll_zfb)
    LinearLayout mLlZfb;
    @BindView(R.id.tv_zfb_label)
    TextView mTvZFBlabel;
    @BindView(R.id.tv_zfb)
    TextView mTvZfb;
    @BindView(R.id.tv_bind_cash)
    TextView mTvBindCash;
    @BindView(R.id.tv_current_version_label)
    TextView mTvCurrentVersionLabel;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.tv_current_version)
    TextView mTvCurrentVersion;
    @BindView(R.id.rl_version)
    RelativeLayout mRlVersion;
    @BindView(R.id.tv_switch_role_label)
    TextView mTvSwitchRoleLabel;
    @BindView(R.id.ll_switch_role)
    LinearLayout mLlSwitchRole;
    @BindView(R.id.ll_scan_code)
    LinearLayout mLlScanCode;
    @BindView(R.id.ll_switch_ai_detect)
    LinearLayout mLlSwitchAiDetect;
    @BindView(R.id.switch_ai_detect)
    Switch mSwitchAiDetect;
    @BindView(R.id.ll_switch_location)
    LinearLayout mLlSwitchLocation;
    @BindView(R.id.switch_location)
    Switch mSwitchLocation;
    @BindView(R.id.ll_switch_music)
    LinearLayout mLlSwitchMusic;
    @BindView(R.id.switch_push)
    Switch mSwitchPush;
    @BindView(R.id.ll_switch_polling_music)
    LinearLayout mLlSwitchPollingMusic;
    @BindView(R.id.switch_pollinng)
    Switch mSwitchPollingPush;
    @BindView(R.id.ll_switch_float_button)
    LinearLayout mLlSwitchFloatButton;
    @BindView(R.id.switch_float_button)
    Switch mSwitchFloatButtonn;
    @BindView(R.id.ll_permissions)
    LinearLayout mLlPermissions;
    @BindView(R.id.ll_privacy)
    LinearLayout mLlPrivacy;
    @BindView(R.id.ll_about)
    LinearLayout mLlAboutMelberex;
    @BindView(R.id.btn_exit)
    Button mBtnExit;
    @BindView(R.id.shadow)
    ImageView mShadow;
    @BindView(R.id.ll_help)
    LinearLayout mLlHelp;
    @BindView(R.id.rl_root_view)
    RelativeLayout mRlRootView;
    @BindView(R.id.ll_history)
    LinearLayout mLlHistory;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.ll_open_push)
    LinearLayout mLlOpenPush;
    @BindView(R.id.tv_open_push_label)
    TextView mTvOpenPush;
    @BindView(R.id.rl_push_info)
    RelativeLayout mRlPushInfo;
    @BindView(R.id.tv_push_text)
    TextView mTvPushText;
    @BindView(R.id.tv_push_regist)
    TextView mTvPushRegist;

    /**
     * Created lazily on the first registration and kept afterwards, so the same instance is
     * registered and unregistered.
     */
    MessageReceiver mMessageReceiver;

    /**
     * Assigned in onCreateView before the user check, because even the logout path writes
     * login_status through it.
     */
    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Role taken from the CURRENT_ROLE preference: 5 and 6 select the two layouts below, and -1
     * means the value was never stored.
     */
    private int currentRole;
    /**
     * Account id used in every wallet URL; it stays null when onCreateView found no user, which
     * getWallet checks for.
     */
    private String acctId;
    private String headPhotoPath;

    AppVersionResp resp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Refreshes the avatar and the verified label on each return, for example after another screen
     * has changed the user held by MyApplication.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Without a user there is nothing to show; onCreateView has already triggered logout in
        // that case.
        if (MyApplication.getInstance().getUser_2() == null) {
            return;
        }
        String headPhotoUrl = MyApplication.getInstance().getUser_2().getHeadPhotoUrl();
        int status = MyApplication.getInstance().getUser_2().getJisValidStatus();
        if (!TextUtils.isEmpty(headPhotoUrl)) {
            // For a stored URL U this loads U?time=<current date and time>, a new address on each
            // resume, so Glide fetches it again instead of reusing a cached image.
            String newHeadPhotoPath = headPhotoUrl + "?time=" + DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
            // The time stamp makes a new address, so a photo replaced under the same URL is not
            // taken from Glide's caches.
            Glide.with(getActivity()).load(newHeadPhotoPath).dontAnimate().thumbnail(0.5f).into(mIvAvatar);
        }
        // Only the verified state (status 1) is applied here; the unverified appearance is set
        // once in onCreateView.
        if (status == 1) {
            mTvCertification.setText("已实名");
            Drawable drawable = getResources().getDrawable(R.drawable.yes_sign);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCertification.setCompoundDrawables(drawable, null, null, null);//只放左边
            mTvCertification.setTextColor(getResources().getColor(R.color.shape_green));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Builds the page. The bindings must be made before any field is used, and the user must be
     * present before any user data is read; the remaining blocks are independent.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        // Every mXxx field below is null until this call has assigned it.
        unbinder = ButterKnife.bind(this, view);
        User user = MyApplication.getInstance().getUser_2();
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(getActivity());
        // Returns null instead of a view after showing a toast and starting logout.
        if (user == null) {
            ((BaseActivity) getActivity()).toast("未获取到用户信息，请重新登录");
            logout();
            return null;
        }
        acctId = user.getAcctId();
        mTvName.setText(user.getRealName());
        mTvPhone.setText(user.getMobilePhone());
        // Assumes the account has an organisation; a null organisation throws here.
        mTvOrg.setText(user.getAcctOrg().getShortName());

        mTvCurrentVersion.setText(PackageUtils.appVersion(getActivity()));
        // With the default -1, setRoleName shows the dispatcher label, because only 6 selects the
        // technician label.
        currentRole = sharedPreferencesHelper.getInt("com.melberex.rescue.CURRENT_ROLE", -1);
        setRoleName(currentRole, mTvRole);

        // The role switch and scan rows start hidden and are shown only for an account that has
        // more than one identity.
        mLlSwitchRole.setVisibility(View.GONE);
        List<String> list = new ArrayList<>();
        // The empty list assigned above is replaced at once by the user's identity list.
        list = MyApplication.getInstance().getUser_2().getidentityList();
        mLlScanCode.setVisibility(View.GONE);
        // Single-identity accounts skip this block, so the wallet, help and history rows keep
        // their layout visibility and no wallet is loaded.
        if (list.size() > 1) {
            mLlSwitchRole.setVisibility(View.VISIBLE);
            // Role 5: the switch row offers the technician role, help is shown, and wallet and
            // history are hidden.
            if (currentRole == 5) {//在调度员页面展示切换为救援技师
                mTvSwitchRoleLabel.setText("切换为救援技师");
                mLlHelp.setVisibility(View.VISIBLE);
                mRlMoneybag.setVisibility(View.GONE);
                mLlHistory.setVisibility(View.GONE);
                mLlSwitchFloatButton.setVisibility(View.GONE);
            } else if (currentRole == 6) {//在技师页面展示切换为调度员
                mTvSwitchRoleLabel.setText("切换为调度员");
                //如果是D1就不显示
                if (Constants.APP_NAME.equals("D1救援")) {
                    mRlMoneybag.setVisibility(View.GONE);
                } else {
                    // The scan row appears only in this role-6 branch; onClick opens its screen
                    // only for one APP_NAME value.
                    mLlScanCode.setVisibility(View.VISIBLE);
                    // showMyWallet equal to 1 shows the wallet row; any other value hides it.
                    if(MyApplication.getInstance().getUser_2().getShowMyWallet()==1){
                        mRlMoneybag.setVisibility(View.VISIBLE);
                    }else{
                        mRlMoneybag.setVisibility(View.GONE);
                    }
                }
                mLlHelp.setVisibility(View.GONE);
                mLlHistory.setVisibility(View.VISIBLE);
                mLlSwitchFloatButton.setVisibility(View.VISIBLE);
                // Fetches the balance now; lazyLoad may fetch it again for role 6.
                getWallet();
            }
        }
        // Set after the role branches, so the float-button row ends up hidden whatever they chose.
        mLlSwitchFloatButton.setVisibility(View.GONE);
        try {
            // An organisation of type 5 hides history in every role; any exception from this
            // lookup is printed and leaves the earlier visibility unchanged.
            if (MyApplication.getInstance().getUser_2().getAcctOrg().getType() == 5) {//该机构类型账号不显示历史订单
                mLlHistory.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // SHOW_PUSH_LOCATION defaults to 0, so location starts off for a user who has never set
        // it.
        if (sharedPreferencesHelper.getInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 0) == 0) {//默认关闭
            mSwitchLocation.setChecked(false);
        } else {
            mSwitchLocation.setChecked(true);
        }
        // Attached after the initial setChecked, so restoring the saved state does not run this
        // listener.
        mSwitchLocation.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on only opens a confirmation dialog; the preference becomes 1
                // only once location is started. Turning it off writes 0 at once.
                if (b) {
                    DialogHelper.getConfirmDialogWithSetting2Button(getActivity(),
                            "尊敬的用户您好，迪迪救援将申请您的手机定位权限以及读取手机ID信息权限，用于app定位并接取系统派发给您的救援订单！", "权限申请提醒",
                            new DialogInterface.OnClickListener() {
                                // All paths that reach a granted state do the same two things:
                                // start the location service through MyApplication and store 1.
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Runtime permissions exist from API 23. Below that, they are
                                    // granted at install, so the location service starts and the
                                    // preference is written directly.
                                    if (Build.VERSION.SDK_INT >= 23) {
                                        //判断是否已经赋予权限
                                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                            //如果没有授予该权限，就去提示用户请求
                                            if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                                                // Runs later if the permission request succeeds;
                                                // this fragment may have been detached by then.
                                                @Override
                                                public void granted() {
                                                    MyApplication.getInstance().openLocationService();
                                                    sharedPreferencesHelper.putInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 1);
                                                }

                                                // Unchecking the switch runs the outer listener
                                                // again with false, which writes 0 and keeps the
                                                // preference in step with the switch.
                                                @Override
                                                public void denied() {
                                                    Toast.makeText(getActivity(), "获取定位权限失败", Toast.LENGTH_SHORT).show();
                                                    mSwitchLocation.setChecked(false);
                                                }
                                            }, "当前应用缺少定位权限", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE})) {
                                                //已授予权限
                                                MyApplication.getInstance().openLocationService();
                                                // Reached when checkPermission returns true, which
                                                // this code handles the same way as granted().
                                                sharedPreferencesHelper.putInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 1);
                                            }
                                        } else {
                                            //已经有权限
                                            MyApplication.getInstance().openLocationService();
                                            sharedPreferencesHelper.putInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 1);
                                        }
                                    } else {
                                        // Below API 23 no runtime check is made.
                                        MyApplication.getInstance().openLocationService();
                                        sharedPreferencesHelper.putInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 1);
                                    }
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Cancelling the dialog reverts the switch, and through the
                                    // listener stores 0.
                                    mSwitchLocation.setChecked(false);
                                }
                            }).show();
                } else {
                    sharedPreferencesHelper.putInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 0);
                }
            }
        });
        ((BaseActivity) getActivity()).setOnGoLocationListener(new OnGoLocationListener() {
            @Override
            public void goLocation() {
                // The activity can turn location on from elsewhere; this only changes the switch,
                // and the listener then opens the same confirmation dialog if the switch was off.
                mSwitchLocation.setChecked(true);
            }
        });

        //推送消息提示音 0:关闭 1:开启
        if (sharedPreferencesHelper.getInt("com.melberex.rescue.SHOW_PUSH_MUSIC", 1) == 1) {
            mSwitchPush.setChecked(true);
        } else {
            mSwitchPush.setChecked(false);
        }
        // The push sound preference defaults to 1 (on) and is set before this listener, so only
        // later user changes are written.
        mSwitchPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //打开
                    sharedPreferencesHelper.putInt("com.melberex.rescue.SHOW_PUSH_MUSIC", 1);
                } else {
                    //关闭
                    sharedPreferencesHelper.putInt("com.melberex.rescue.SHOW_PUSH_MUSIC", 0);
                }
            }
        });

        //未接单的轮询消息提示音 0:关闭 1:开启
        mSwitchPollingPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // This listener is attached before the saved state is applied below, so a setChecked
            // that changes the switch from its layout state runs it at once.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //打开
                    Logger.d("setting", "pollingPush-------true");
                    sharedPreferencesHelper.putInt("com.melberex.rescue.SHOW_POLLING_MUSIC", 1);
                    //重启救援轮询服务
                    getActivity().stopService(new Intent(getContext(), PollingTaskService.class));
                    // Stopping before starting gives PollingTaskService a fresh start on every
                    // switch to on; turning off only writes 0 and does not stop the service.
                    getActivity().startService(new Intent(getContext(), PollingTaskService.class));
                } else {
                    //关闭
                    Logger.d("setting", "pollingPush-------false");
                    sharedPreferencesHelper.putInt("com.melberex.rescue.SHOW_POLLING_MUSIC", 0);
                }
            }
        });
        // Defaults to 1; if the switch was off in the layout this turns it on and, through the
        // listener above, restarts the polling service.
        if (sharedPreferencesHelper.getInt("com.melberex.rescue.SHOW_POLLING_MUSIC", 1) == 1) {
            mSwitchPollingPush.setChecked(true);
        } else {
            mSwitchPollingPush.setChecked(false);
        }

        //ai检测标志 0:手动检测 1:智能检测
        mSwitchAiDetect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Like the polling switch, the listener exists before the saved state is applied, so a
            // restore that changes the switch also writes the same value back.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    //智能检测
                    sharedPreferencesHelper.putInt("com.melberex.rescue.SHOW_AI_DETECT", 1);
                } else {
                    //手动检测
                    sharedPreferencesHelper.putInt("com.melberex.rescue.SHOW_AI_DETECT", 0);
                }
            }
        });
        // Defaults to 1, which the existing comment maps to automatic detection.
        if (sharedPreferencesHelper.getInt("com.melberex.rescue.SHOW_AI_DETECT", 1) == 1) {
            mSwitchAiDetect.setChecked(true);
        } else {
            mSwitchAiDetect.setChecked(false);
        }

        //信鸽推送注册状态
        String pushResut = MyApplication.getInstance().getPushResut();
        // An empty registration result leaves the default text and shows the retry link; the
        // broadcast receiver can later replace both.
        if (TextUtils.isEmpty(pushResut)) {
            mTvPushRegist.setVisibility(View.VISIBLE);
        } else {
            mTvPushText.setText(pushResut);
            // Only this exact failure text keeps the retry link; any other non-empty result is
            // treated as done and hides it.
            if (pushResut.equals("推送服务注册失败，请重试")) {
                mTvPushRegist.setVisibility(View.VISIBLE);
            } else {
                mTvPushRegist.setVisibility(View.GONE);
            }
        }
        // Registered on every view creation and unregistered in onDestroyView, so the receiver
        // lives as long as the view.
        registerMessageReceiver();

        String deviceBrand = SysUtil.getDeviceBrand();
        // For the four brand names listed, compared ignoring case, the notification-access row is
        // hidden; other brands see it.
        if (deviceBrand.equalsIgnoreCase("xiaomi") || deviceBrand.equalsIgnoreCase("redmi") || deviceBrand.equalsIgnoreCase("HUAWEI") || deviceBrand.equalsIgnoreCase("HONOR")) {
            mLlOpenPush.setVisibility(View.GONE);
        } else {
            mLlOpenPush.setVisibility(View.VISIBLE);
        }
        // Any status other than 1 shows the unverified label and icon in red; 1 shows the verified
        // ones in green.
        if(MyApplication.getInstance().getUser_2().getJisValidStatus()!=1){
            mTvCertification.setText("暂未实名");
            Drawable drawable = getResources().getDrawable(R.drawable.no_sign);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCertification.setCompoundDrawables(drawable, null, null, null);//只放左边
            mTvCertification.setTextColor(getResources().getColor(R.color.red));
        }else{
            mTvCertification.setText("已实名");
            Drawable drawable = getResources().getDrawable(R.drawable.yes_sign);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvCertification.setCompoundDrawables(drawable, null, null, null);//只放左边
            mTvCertification.setTextColor(getResources().getColor(R.color.shape_green));

        }
        String headPhotoUrl = MyApplication.getInstance().getUser_2().getHeadPhotoUrl();
        if(!TextUtils.isEmpty(headPhotoUrl)){
            // The first load skips both Glide caches, while onResume instead makes the address
            // unique; both approaches load a fresh copy of a replaced photo.
            Glide.with(getActivity()).load(headPhotoUrl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().thumbnail(0.5f).into(mIvAvatar);
        }else{
            // Without a photo URL the launcher icon is shown, so the avatar never keeps the image
            // left from an earlier view.
            Glide.with(getActivity()).load(R.mipmap.ic_launcher).dontAnimate().thumbnail(0.5f).into(mIvAvatar);

        }

        return view;
    }
    /**
     * Downloads and decodes on a new thread, because network access is not allowed on the main
     * thread; an IOException is only printed and the avatar keeps its image.
     */
    private void requestImg(final URL imgUrl) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // decodeStream returns null for data that is not an image, and that null is
                    // passed on to showImg unchanged.
                    Bitmap bitmap = BitmapFactory.decodeStream(imgUrl.openStream());
                    showImg(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 显示图片
     */
    private void showImg(final Bitmap bitmap) {
        // Views may only be changed on the UI thread, so the bitmap is posted there; getActivity()
        // must still be non-null when the download ends.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mIvAvatar.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Listens for the push registration broadcast so the status text can change while the page is
     * open.
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordered broadcasts, where it decides the order in which receivers
        // run.
        filter.setPriority(1000);
        filter.addAction("rigist_success_action");
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
        }
        // Registers against the activity; the matching unregister in onDestroyView uses the same
        // instance.
        getActivity().registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action was added to the filter, but the check keeps the handler limited to
            // it.
            if (intent.getAction().equals("rigist_success_action")) {
                String status = intent.getStringExtra("registsuccess");
                mTvPushText.setText(status);
                mTvPushRegist.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Request code for the notification-listener settings screen, handled in onActivityResult.
     */
    private static final int REQUEST_CODE_PERMISISON = 9527;

    /**
     * Role 6 gives the technician label; 5, -1 and any other value give the dispatcher label.
     */
    void setRoleName(int currentRole, TextView tv) {
        if (currentRole == 6) {
            tv.setText("技师");
        } else {
            tv.setText("调度员");
        }
    }

    /**
     * One handler for the sixteen clickable ids listed; rl_root_view is handled separately by
     * onViewClicked.
     */
    @OnClick({R.id.rl_shiming, R.id.iv_avatar, R.id.btn_exit, R.id.ll_help, R.id.ll_switch_role, R.id.ll_code, R.id.ll_about, R.id.tv_push_regist, R.id.ll_history, R.id.ll_open_push, R.id.tv_bind_cash, R.id.rl_version, R.id.ll_permissions, R.id.ll_privacy, R.id.ll_scan_code, R.id.ll_info})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                showActivityForResult(HeadPhotoActivity.class, REQUEST_CODE_HEAD_PHOTO);
                break;
            case R.id.tv_push_regist:
                MyApplication.getInstance().Common_registPush(getActivity());
                break;
            case R.id.btn_exit:
                logout();
                break;
            case R.id.tv_bind_cash://绑定支付宝
                // The action depends on the label that getWallet, bindZFB or cashoutApply last
                // set: the bind label starts authorization; the cash-out label starts a withdrawal
                // only when isCashoutApply is true; any other label does nothing.
                if (mTvBindCash.getText().equals("绑定支付宝提现")) {
                    payLogin();
                } else if (mTvBindCash.getText().equals("提现") && isCashoutApply) {
                    cashoutApply();
                }
                break;
            case R.id.ll_help:
                showActivity(HelpActivity.class);
                break;
            case R.id.ll_switch_role:
                // Reads the role from preferences again instead of using currentRole, so the value
                // acted on is the one stored last.
                int role = SharedPreferencesHelper.getDefaultInstance(getActivity()).getInt("com.melberex.rescue.CURRENT_ROLE", -1);
                if (role == 5) {
                    //当前是调度员切换为技师
                    SharedPreferencesHelper.getDefaultInstance(getActivity()).putInt("com.melberex.rescue.CURRENT_ROLE", 6);
                    // The target home screen is started first, then every other activity is
                    // closed, so the app switches to that role's home.
                    getActivity().startActivity(new Intent(getActivity(), HomeActivity.class));
                    // A stored role other than 5 or 6 does nothing.
                    MyApplication.getInstance().clearActivityExcept(HomeActivity.class);
                } else if (role == 6) {
                    //当前是技师切换为调度员
                    SharedPreferencesHelper.getDefaultInstance(getActivity()).putInt("com.melberex.rescue.CURRENT_ROLE", 5);
                    getActivity().startActivity(new Intent(getActivity(), DispatchHomeActivity.class));
                    MyApplication.getInstance().clearActivityExcept(DispatchHomeActivity.class);
                }
                break;
            case R.id.ll_code:
                // Opens the code screen only for one APP_NAME value; in other builds the tap is
                // ignored.
                if (Constants.APP_NAME.equals("迪迪救援")) {
                    showActivity(CodeActivity.class);
                }
                break;
            case R.id.ll_about:
                showActivity(AboutSosActivity.class);
                break;
            case R.id.ll_open_push:
                // Passes the application context, which the listener checks and the component
                // toggle use.
                jumpNotificationAccessSetting(getActivity().getApplicationContext());
                break;
            case R.id.ll_history:
                showActivity(CaseHistoryActivity.class);
                break;
            case R.id.rl_shiming:
                showActivityForResult(CertificationActivity.class, REQUEST_CODE_CERTIFICATION);
                break;
            case R.id.ll_scan_code:
                if (Constants.APP_NAME.equals("迪迪救援")) {
                    showActivity(PinganCodeActivity.class);
                }
                break;
            case R.id.ll_privacy:
                showActivity(PrivacyActivity.class);
                break;
            case R.id.ll_permissions:
                showActivity(PermissonsActivity.class);
                break;
            case R.id.ll_info:
                showActivityForResult(ModifyUserInfoActivity.class, REQUEST_CODE_MODIFY_INFO);
                break;
        }
    }

    /**
     * If the app is not yet an enabled notification listener, this opens the system settings and
     * waits for onActivityResult; otherwise it reports the service as on and restarts it.
     */
    private void jumpNotificationAccessSetting(Context context) {
        if (!isNotificationListenerServiceEnabled(context)) {
            startActivityForResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), REQUEST_CODE_PERMISISON);
        } else {
            toastLong("通知服务已开启");
            toggleNotificationListenerService(context);
        }
    }

    public void toggleNotificationListenerService(Context context) {
        PackageManager pm = getActivity().getPackageManager();
        // Disabling and then enabling the NotificationListener component, with DONT_KILL_APP so
        // the process keeps running, makes the system reconnect the listener service.
        pm.setComponentEnabledSetting(new ComponentName(context, NotificationListener.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(context, NotificationListener.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private boolean isNotificationListenerServiceEnabled(Context context) {
        // Enabled when this app's package is in the set of packages the system allows to read
        // notifications.
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        if (packageNames.contains(context.getPackageName())) {
            return true;
        }
        return false;
    }

    /**
     * 退出登录
     */
    void logout() {
        // Sends the logout request without waiting for it: relogin runs at once, and login_status
        // is set to 0 only if the server later answers successfully.
        Logout logout = new Logout();
        HttpUtils.post("/auth/logout", MyApplication.getInstance().getToken(), GsonUtils.toJson(logout), new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                sharedPreferencesHelper.putInt("com.melberex.rescue.login_status", 0);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }
        });
        // Runs right after the request is queued, whatever its outcome.
        MyApplication.getInstance().relogin();
    }

    /**
     * First step of binding: uses a sign cached in MyApplication, otherwise fetches one from the
     * server first; both paths end in loginZFB.
     */
    private void payLogin() {
        String sign = MyApplication.getInstance().getSign();
        if (TextUtils.isEmpty(sign)) {
            //请求后台
            getSignFromSer();
        } else {
            loginZFB(sign);
        }
    }

    private void getSignFromSer() {
        // On retCode 1 the sign is cached for later taps and authorization starts; any other
        // retCode ends the flow without a message.
        HttpUtils.get("/funds/app/sign?targetId=20141225xxxx&authType=AUTHACCOUNT", MyApplication.getInstance().getToken(), new ObjectResponseHandler<SignResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SignResp result) {
                if (result.getRetCode() == 1) {
                    String sign = result.getSign();
                    MyApplication.getInstance().setSign(sign);
                    loginZFB(sign);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Whether or not the body parses as BaseResp, the same unknown-error toast is
                // shown.
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.toString();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * Third step: trades the auth code from the handler for the user's payment account id and
     * nickname, then asks for name and ID number before binding.
     */
    private void getAliPayInfo(String authCode) {
        HttpUtils.get("/funds/app/userInfo?authCode=" + authCode, MyApplication.getInstance().getToken(), new ObjectResponseHandler<AliPayInfoResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, AliPayInfoResp result) {
                if (result.getRetCode() == 1) {
                    // retCode 1 without user info ends silently; only a retCode other than 1 shows
                    // the failure toast.
                    if (result.getUserInfo() != null) {
                        String zhifubaoAcct = result.getUserInfo().getUserId();
                        String zhifubaoNickName = result.getUserInfo().getNickName();
                        //弹窗输入姓名、身份证号
                        AlertDialog.Builder dialog = DialogHelper.getDialog(getActivity());//创建信息录入对话框
                        // The dialog layout must contain et_name and et_idcard, which the positive
                        // button reads.
                        LayoutInflater inflater = LayoutInflater.from(getActivity());
                        View myview = inflater.inflate(R.layout.dialog_shenfenzheng, null);
                        final EditText name = (EditText) myview.findViewById(R.id.et_name);
                        final EditText idCard = (EditText) myview.findViewById(R.id.et_idcard);
                        dialog.setView(myview);
                        dialog.setTitle("信息录入");
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String jsName = name.getText().toString().trim();
                                String jsIdcard = idCard.getText().toString().trim();
                                // Checked in order: empty name, then empty ID, then the checksum
                                // test in ISO7064Util.checkIDNo; only input that passes all three
                                // reaches bindZFB.
                                if (TextUtils.isEmpty(jsName)) {
                                    ((BaseActivity) getActivity()).toast("姓名不能为空");
                                } else if (TextUtils.isEmpty(jsIdcard)) {
                                    ((BaseActivity) getActivity()).toast("身份证不能为空");
                                } else {
                                    if(ISO7064Util.checkIDNo(jsIdcard)){//合法身份证
                                        bindZFB(jsName, jsIdcard, acctId, zhifubaoAcct, zhifubaoNickName);
                                    }else{
                                        ((BaseActivity) getActivity()).toast("身份证非法");
                                    }
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        }).setCancelable(false);
                        // Not cancellable, so only the two buttons close it; an invalid entry
                        // shows a toast and closes the dialog without retrying.
                        dialog.show();
                    }
                } else {
                    ((BaseActivity) getActivity()).toast("绑定支付宝失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.toString();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    //上传个人信息以绑定支付宝
    private void bindZFB(String jsName, String jsIdcard, String acctId, String zhifubaoAcct, final String zhifubaoNickName) {
        // Last step: sends the account id, payment account, nickname, ID number and name in one
        // request.
        BindZFBReq bindZFB = new BindZFBReq();
        bindZFB.setAcctId(acctId);
        bindZFB.setZhifubaoAcct(zhifubaoAcct);
        bindZFB.setZhifubaoNickName(zhifubaoNickName);
        bindZFB.setIdCard(jsIdcard);
        bindZFB.setAcctRealName(jsName);
        HttpUtils.post("/oms/user/selfWallet/bindZfb", MyApplication.getInstance().getToken(), GsonUtils.toJson(bindZFB), new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                if (result.getRetCode() == 1) {
                    // On success the label becomes the cash-out text, so the next tap goes to
                    // cashoutApply if isCashoutApply is true.
                    mTvBindCash.setText("提现");
                    mLlZfb.setVisibility(View.VISIBLE);
                    mTvZfb.setText(zhifubaoNickName);
                    ((BaseActivity) getActivity()).toast("绑定成功");
                } else {
                    ((BaseActivity) getActivity()).toast("绑定失败");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                ((BaseActivity) getActivity()).toast("绑定失败");
            }
        });
    }

    /**
     * Set only by getWallet: true when the server returned a non-empty balance string, false on
     * any failure or an empty balance.
     */
    private boolean isCashoutApply = false;//是否可提现
    /**
     * Requests a withdrawal for acctId and parses the reply as AliPayInfoResp.
     */
    private void cashoutApply() {
        HttpUtils.get("/oms/user/selfWallet/cashoutApply/" + acctId, MyApplication.getInstance().getToken(), new ObjectResponseHandler<AliPayInfoResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, AliPayInfoResp result) {
                // Success needs retCode 1 and non-null user info; retCode 1 with no user info
                // changes nothing and shows nothing.
                if (result.getRetCode() == 1) {
                    if (result.getUserInfo() != null) {
                        ((BaseActivity) getActivity()).toast("提现成功，请等待打款");
                        // The in-progress label matches neither branch in onClick, so further taps
                        // do nothing until getWallet sets the label again.
                        mTvBindCash.setText("提现中");
                    }
                } else {
                    ((BaseActivity) getActivity()).toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.toString();
                    ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Second step: authV2 blocks until the user finishes in the payment app, so it runs on a new
     * thread and hands its result map to mHandler.
     */
    private void loginZFB(final String authInfo) {
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(((BaseActivity) getActivity()));
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                // A Message carries the result back because the handler, not this worker thread,
                // may touch views and start the next request.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 启动线程
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the looper of the thread
     * that builds the fragment.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // msg.obj is always the map put there by loginZFB, which makes this unchecked
                    // cast hold.
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // Only resultStatus "9000" with result code "200" continues to
                        // getAliPayInfo; any other result ends the flow with no message.
                        String authCode = authResult.getAuthCode();
                        getAliPayInfo(authCode);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Dispatches on the request code; each branch except the notification one acts only on
     * RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_MODIFY_INFO) {
            if (resultCode == Activity.RESULT_OK) {
                // Re-reads name and phone from the application's user, which the edit screen is
                // expected to have updated.
                mTvName.setText(MyApplication.getInstance().getUser_2().getRealName());
                mTvPhone.setText(MyApplication.getInstance().getUser_2().getMobilePhone());
            }
        } else if (requestCode == REQUEST_CODE_CERTIFICATION) {
            if (resultCode == Activity.RESULT_OK) {
                //实名认证成功，更新认证状态显示并重新登录
                mTvCertification.setText("已实名");
                Drawable drawable = getResources().getDrawable(R.drawable.yes_sign);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mTvCertification.setCompoundDrawables(drawable, null, null, null);//只放左边
                mTvCertification.setTextColor(getResources().getColor(R.color.shape_green));
                // After verification the label is updated, then a fresh login is started with this
                // activity.
                MyApplication.getInstance().relogin(getActivity());
            }
        } else if (requestCode == REQUEST_CODE_HEAD_PHOTO) {
            if (resultCode == Activity.RESULT_OK) {
                //更新头像
                String headPhotoPath = data.getStringExtra("headPhotoPath");
                // Same time-stamp suffix as in onResume, so Glide fetches the new photo even when
                // the path did not change.
                String newHeadPhotoPath = headPhotoPath + "?time=" + DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                Glide.with(getActivity()).load(newHeadPhotoPath).dontAnimate().thumbnail(0.5f).into(mIvAvatar);
                // The path is stored without the suffix, so onResume adds its own each time.
                MyApplication.getInstance().getUser_2().setHeadPhotoUrl(headPhotoPath);
                MyApplication.getInstance().setUser(MyApplication.getInstance().getUser_2());
            }
        } else if (requestCode == REQUEST_CODE_PERMISISON) {
            // The settings screen returns no useful result code, so the listener state is checked
            // again directly.
            if (isNotificationListenerServiceEnabled(getActivity().getApplicationContext())) {
                toastLong("通知服务已开启");
                toggleNotificationListenerService(getActivity().getApplicationContext());
            } else {
                toastLong("通知服务未开启");
            }
        }
    }

    /**
     * BaseFragment's lazy-load hook; only the technician role (6) has a wallet to load.
     */
    @Override
    protected void lazyLoad() {
        if (currentRole == 6) {
            getWallet();
        }
    }

    /**
     * 查询钱包
     */
    private void getWallet() {
        // acctId is null if onCreateView found no user, and an empty id would make the wallet URL
        // invalid.
        if (TextUtils.isEmpty(acctId)) {
            ((BaseActivity) getActivity()).toast("获取账户信息失败，AcctId不能为空");
            return;
        }
        HttpUtils.get("/oms/user/selfWallet/" + acctId, MyApplication.getInstance().getToken(), new ObjectResponseHandler<WalletResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, WalletResp result) {
                // retCode 1 with data sets the balance (empty shows "0" and blocks cash-out) and
                // the bind state; retCode 1 without data and any other retCode reset the label,
                // hide the payment row and show "0".
                if (result.getRetCode() == 1) {
                    if (result.getData() != null) {
                        String remainMoney = result.getData().getRemainMoney();
                        if (TextUtils.isEmpty(remainMoney)) {
                            mTvMoney.setText("0");
                            isCashoutApply = false;
                        } else {
                            isCashoutApply = true;
                            mTvMoney.setText(remainMoney);
                        }
                        // No linked payment account shows the bind label. A linked account shows
                        // its nickname, and recStatus "1" gives the cash-out label while any other
                        // status gives the in-progress label.
                        if (TextUtils.isEmpty(result.getData().getZhifubaoAcct())) {
                            mTvBindCash.setText("绑定支付宝提现");
                            mLlZfb.setVisibility(View.GONE);
                        } else {
                            mLlZfb.setVisibility(View.VISIBLE);
                            mTvZfb.setText(result.getData().getZhifubaoNickName());
                            if (result.getData().getRecStatus().equals("1")) {
                                mTvBindCash.setText("提现");
                            } else {
                                mTvBindCash.setText("提现中");
                            }
                        }
                    } else {
                        isCashoutApply = false;
                        mTvBindCash.setText("绑定支付宝提现");
                        mLlZfb.setVisibility(View.GONE);
                        mTvMoney.setText("0");
                    }
                } else {
                    isCashoutApply = false;
                    ((BaseActivity) getActivity()).toast(result.getRetMsg());
                    mTvBindCash.setText("绑定支付宝提现");
                    mLlZfb.setVisibility(View.GONE);
                    mTvMoney.setText("0");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String
                    responseString, Throwable throwable) {
                // On a transport or server error the cash-out flag is cleared and the balance
                // shows "0", so a tap on a cash-out label cannot start a withdrawal.
                super.onFailure(statusCode, headers, responseString, throwable);
                isCashoutApply = false;
                ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                mLlZfb.setVisibility(View.GONE);
                mTvMoney.setText("0");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Undoes what onCreateView set up: the view bindings, then the receiver. The receiver instance
     * is kept so a new view reuses it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }
    }

    /**
     * Start of the current two-second tap window for copyXgToken; 0 makes the first tap always
     * open a new window.
     */
    private long exitTime = 0;
    /**
     * Taps counted inside the current window after the first one.
     */
    private int clickCount = 0;

    @OnClick(R.id.rl_root_view)
    public void onViewClicked() {
        copyXgToken();
    }

    /**
     * Copies the push token after rapid taps. Tap 1 at time t opens a window and sets the count to
     * 0; taps 2 to 5 before t+2000 ms raise it to 4; tap 6 finds 4 > 3, copies the token and
     * resets the count.
     */
    public void copyXgToken() {
        // The window runs from its first tap and is not extended by later taps, so all six taps
        // must fall within 2000 ms of the first.
        if (System.currentTimeMillis() - exitTime > 2000) {
            //恢复计数，重新计时
            clickCount = 0;
            exitTime = System.currentTimeMillis();
        } else {
            if (clickCount > 3) {
                // Uses the android.text ClipboardManager type; the clipboard service object can be
                // cast to it.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The token is both placed on the clipboard and shown in a toast.
                cmb.setText(MyApplication.getInstance().getXg_token());
                ((BaseActivity) getActivity()).toast(MyApplication.getInstance().getXg_token());
                //计数置零
                clickCount = 0;
            } else {
                clickCount++;
            }
        }
    }

}
