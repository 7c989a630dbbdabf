package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.entities.response.TekeCarOptionsResp;
import com.melberex.rescue2.global.EnumUtil;
import com.melberex.rescue2.impl.OnDisplayButtonListener;
import com.melberex.rescue2.ui.fragments.DetailPhotoFragment;
import com.melberex.rescue2.ui.fragments.DetailSignFragment;
import com.melberex.rescue2.ui.services.SavePositionService;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.Utils;
import com.melberex.rescue2.widgets.MyGridView;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.NetWorkUtils;
import com.selmeza.library.utils.SystemUtils;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.Bind;

/**
 * Task detail screen. It rebuilds the bottom action bar and content fragment from the task status,
 * and it also acts as an AMap location source and listener.
 */
public class TaskDetailActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    @Bind(R.id.tv_time_out_alarm)
    TextView mTvTimeOutAlarm;
    @Bind(R.id.rl_content)
    RelativeLayout mRlContent;
    @Bind(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @Bind(R.id.btn_change_des_addr)
    Button mBtnChangeDesAddr;
    @Bind(R.id.btn_send_back)
    Button mBtnSendBack;
    @Bind(R.id.btn_change_rescue_type)
    Button mBtnChangeRescueType;

    static final String TAG;
    /**
     * Checked for null wherever it is used here.
     */
    AMapLocationClient mlocationClient;
    //缓存最新的接单
    SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Only the first entry's total step count is read, when the started flow is seeded.
     */
    List<PicExampleEntity2> samplePhotoList;
    /**
     * 1 for normal and 2 for bad, set from the pick-up dialog. It stays null until one is chosen.
     */
    Integer vehicleHealthStatus;
    String takeCarRemark = "";
    private SmartAdapter<String> mCARSUNAdapter;
    /**
     * Pick-up options. Once a dialog has opened, index 0 is the placeholder with id "-1".
     */
    private List<TekeCarOptionsResp.Options> mOptionList;
    /**
     * Empty when the placeholder is chosen.
     */
    String gridPointId = "";
    String gridPointDesc = "";
    /**
     * Index 0 is the prompt with key -1 once the failure dialog has been built.
     */
    private List<SingerDictionary.DictionaryItem> mEmptyTypeDict;

    private String emptyDriveRemark;
    /**
     * Blocks the steps only for org 4572 when it is 0. The default of -1 does not block.
     */
    private int payStatus = -1;

    /**
     * 1 allows the change-destination button.
     */
    private int canModifyDestAddr;

    /**
     * 0 means no road type chosen, and 1 to 3 are spinner positions.
     */
    private int roadType = 0;

    /**
     * 处理订单状态
     */
    void initView(final int flag) {
        if (mTaskEntity == null) {
            return;
        }

        // Runtime location permission is needed only from API 23. The dialog only asks; the build
        // below goes on whether or not it is granted.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean isPermission = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);

            if (!isPermission) { //缺少定位权限
                DialogHelper.getConfirmDialogWithSetting2Button(TaskDetailActivity.this, "尊敬的用户您好，迪迪救援将申请您的手机定位权限，用于获取您所在位置！",
                        "权限申请提醒", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        // Location starts only if the client already exists.
                                        // Granting permission does not create one here.
                                        if (mlocationClient != null) {
                                            mlocationClient.startLocation();
                                        }
                                    }

                                    @Override
                                    public void denied() {
                                        Toast.makeText(TaskDetailActivity.this, "获取定位权限失败", Toast.LENGTH_SHORT).show();
                                    }
                                }, "当前应用缺少定位权限", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                return;
                            }
                        }).show();
            }
        }

        // Overwritten on every call, so the per-account cache key always holds the task shown most
        // recently.
        sharedPreferencesHelper.putString("data" + MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(mTaskEntity));
        // Falls back to the acceptance time when the case report time is empty.
        String timeString = TextUtils.isEmpty(mTaskEntity.getCaseReptTime()) ? mTaskEntity.getAcceptTime()
                : mTaskEntity.getCaseReptTime();
        // The alarm only applies to status "30" with at least three remind times. In every other
        // case it is hidden.
        if (mTaskEntity.getOutTimeRemind() != null && mTaskEntity.getOutTimeRemind().size() >= 3
                && mTaskEntity.getTaskStatus().equals("30")) {
            List<String> stringList = mTaskEntity.getOutTimeRemind();
            long time1 = 0;
            long time2 = 0;
            long time3 = 0;
            long time4 = 0;
            try {
                // Each parse uses "yyyy-MM-dd HH:mm:ss" in the device's default time zone. The
                // remind list must hold at least three such strings.
                time1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stringList.get(0)).getTime();
                time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stringList.get(1)).getTime();
                time3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stringList.get(2)).getTime();
                time4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeString).getTime();
            } catch (ParseException e) {
                time3 = 0;
                e.printStackTrace();
            }
            long nowTime = System.currentTimeMillis();

            // Checked from time3 down, and every band sets the same text. If any parse fails,
            // time3 is reset to 0 and this first band is taken.
            if (nowTime >= time3) {
                // Minutes are counted from the report time (or acceptance time), not from the
                // thresholds. The division is on longs, so 150000 ms gives 2 and the text shows
                // 2.0.
                double minute = (nowTime - time4) / (60 * 1000);
                minute = Math.ceil(minute);
                mTvTimeOutAlarm.setVisibility(View.VISIBLE);
                mTvTimeOutAlarm.setText("到达已经超时" + minute + "分钟，请上报原因并安抚客户");
            } else if (nowTime >= time2 && nowTime < time3) {
                double minute = (nowTime - time4) / (60 * 1000);
                minute = Math.ceil(minute);
                mTvTimeOutAlarm.setVisibility(View.VISIBLE);
                mTvTimeOutAlarm.setText("到达已经超时" + minute + "分钟，请上报原因并安抚客户");
            } else if (nowTime >= time1 && nowTime < time2) {
                double minute = (nowTime - time4) / (60 * 1000);
                minute = Math.ceil(minute);
                mTvTimeOutAlarm.setVisibility(View.VISIBLE);
                mTvTimeOutAlarm.setText("到达已经超时" + minute + "分钟，请上报原因并安抚客户");
            } else {
                mTvTimeOutAlarm.setVisibility(View.GONE);
            }
        } else {
            mTvTimeOutAlarm.setVisibility(View.GONE);
        }

        // taskStatus must be a numeric string. Both this parse and the "30" check above rely on it
        // being non-null.
        final int caseStatus = Integer.parseInt(mTaskEntity.getTaskStatus());
        // The position service is stopped and started again so it runs with this task's ids and
        // phase. Below 32 it gets status "1", and from 32 on it gets "2".
        stopService(new Intent(TaskDetailActivity.this, SavePositionService.class));
        if (!TextUtils.isEmpty(mTaskEntity.getCaseId()) && !TextUtils.isEmpty(mTaskEntity.getTaskId())) {
            Intent intent = new Intent(TaskDetailActivity.this, SavePositionService.class);
            if (caseStatus < 32) {
                intent.putExtra("status", "1");
            } else {
                intent.putExtra("status", "2");
            }
            intent.putExtra("caseId", mTaskEntity.getCaseId());
            intent.putExtra("taskId", mTaskEntity.getTaskId());
            startService(intent);
        } else {
            // Without both case id and task id, the method returns before the layouts are cleared,
            // so the previous bottom bar and content stay on screen.
            return;
        }

        setCurrentProgress(caseStatus);

        // Cleared on every call so that repeated initView calls, such as the step rebuilds, do not
        // stack bottom bars.
        mRlBottom.removeAllViews();
        mRlContent.removeAllViews();
        // Inflated without a parent. It only appears for the statuses that call addView below.
        final View bottomView = LayoutInflater.from(mContext).inflate(R.layout.bottom_buttons, null);
        // btn1
        final Button btn1 = (Button) bottomView.findViewById(R.id.btn1);
        // btn2
        final Button btn2 = (Button) bottomView.findViewById(R.id.btn2);
        // btn3
        final Button btn3 = (Button) bottomView.findViewById(R.id.btn3);
        // btn4
        final Button btn4 = (Button) bottomView.findViewById(R.id.btn4);

        Logger.d(TAG, "caseStatus -------------" + caseStatus);
        if (caseStatus == 30) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The sign fragment is captured by the arrival listener, which asks it whether a photo
            // exists.
            final DetailSignFragment fragment = DetailSignFragment.newInstance(mTaskEntity); // 底部签到Fragment
            ft.replace(R.id.framelayout, fragment);
            ft.commit();


            // With the failure button enabled, btn1 is failure and btn2 shows the location.
            // Otherwise btn1 shows the location and btn2 is invisible, so it still takes its
            // space.
            if(mTaskEntity.getShowRescueFailBtn()==1) {
                btn1.setText("救援失败");
                btn1.setVisibility(View.VISIBLE);
                btn1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if(Build.VERSION.SDK_INT >= 23) {
                            boolean isPermission = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(TaskDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

                            if (!isPermission) {
                                // When checkPermission returns false the tap is dropped. The empty
                                // callbacks mean a later grant does not resume it, so the user
                                // taps again.
                                if (!checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                    }

                                    @Override
                                    public void denied() {
                                    }
                                }, "当前应用缺少定位权限", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                                    return;
                                }
                            }
                        }

                        if (NetWorkUtils.isNetworkConnected(view.getContext())) {
                            if (SystemUtils.isGpsEnable(mContext)) {
                                AlertDialog.Builder dialog = DialogHelper.getDialog(mContext);
                                View sendBackView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sendback, null);
                                final Spinner spr = (Spinner) sendBackView.findViewById(R.id.spr_back_reason);
                                final EditText et_reason_desc = (EditText) sendBackView.findViewById(R.id.et_reason_desc);
                                SingerDictionary singerDictionary = GsonUtils.fromJson(sharedPreferencesHelper.getString("kongshidictionary"), SingerDictionary.class);
                                // The failure reasons come from the cached dictionary. An empty or
                                // missing list still yields a dialog with only the prompt.
                                mEmptyTypeDict = singerDictionary.getList();
                                if (mEmptyTypeDict == null || mEmptyTypeDict.size() == 0) {
                                    mEmptyTypeDict = new ArrayList<>();
                                }
                                SingerDictionary.DictionaryItem itemEmptyRemark = new SingerDictionary.DictionaryItem();
                                itemEmptyRemark.setKey(-1);
                                itemEmptyRemark.setLabel("--请选择救援失败原因--");
                                // A prompt with key -1 sits at index 0, so spinner positions match
                                // mEmptyTypeDict indices.
                                mEmptyTypeDict.add(0, itemEmptyRemark);
                                String[] strings = new String[mEmptyTypeDict.size()];
                                for (int i = 0; i < mEmptyTypeDict.size(); i++) {
                                    strings[i] = mEmptyTypeDict.get(i).getLabel();
                                }
                                ArrayAdapter<CharSequence> adapter = new ArrayAdapter(TaskDetailActivity.this, android.R.layout.simple_spinner_item, strings);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spr.setAdapter(adapter);
                                dialog.setView(sendBackView);
                                dialog.setTitle("救援失败");
                                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Index 0 is the prompt. Because AlertDialog buttons
                                        // dismiss the dialog, the user must open it again to
                                        // choose a reason.
                                        if (spr.getSelectedItemPosition() == 0) {
                                            toast("请选择救援失败原因");
                                            return;
                                        }
                                        emptyDriveRemark = et_reason_desc.getText().toString().trim();

                                        //拍照实例
                                        List<PicExampleEntity2> picExampleEntityList = new Select().from(PicExampleEntity2.class).where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?",
                                                mTaskEntity.getCaseFromOrgId(),mTaskEntity.getMulitRescueCategorys(), 207).execute();
                                        // requiredFlag stays 0 when no photo sample of type 207
                                        // exists for this org and category.
                                        int requiredFlag=0;
                                        if(picExampleEntityList!=null&&picExampleEntityList.size()>0){
                                            requiredFlag = picExampleEntityList.get(0).getRequiredFlag();
                                        }
                                        // The selected reason's key is passed as a string, never
                                        // -1, because index 0 returned above.
                                        showActivityForResult(EmptyDrivePhotoActivity.class, 1004, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), mTaskEntity.getTaskStatus(), mTaskEntity.getRescueType(), mTaskEntity.getCaseFromOrgId(), mTaskEntity.getRealRescueCategory(), (mEmptyTypeDict.get(spr.getSelectedItemPosition())).getKey()+"",requiredFlag,mTaskEntity.getMulitRescueCategorys());

                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setCancelable(false);
                                dialog.show();
                            } else {
                                toast("请打开GPS");
                            }
                        } else {
                            toast("无法连接网络，请稍后再试");
                        }
                    }
                });
                btn2.setVisibility(View.VISIBLE);
                btn2.setText("查看位置");
                btn2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        // A latitude or longitude of zero or below counts as no location.
                        if (mTaskEntity.getRescueAddrLat() <= 0 || mTaskEntity.getRescueAddrLon() <= 0) {
                            toast("未获取到订单位置");
                            return;
                        }
                        // Rescue type 3 shows the rescue address under a fixed title. Other types
                        // show the case address under the vehicle number.
                        if(mTaskEntity.getRescueType()==3){
                            showActivity(AddressInMapActivity.class,
                                    mTaskEntity.getRescueAddrLat(),
                                    mTaskEntity.getRescueAddrLon(),
                                    "转运订单起点位置",
                                    mTaskEntity.getCaseId(),
                                    mTaskEntity.getRescueCategory(),
                                    mTaskEntity.getRescueAddress());
                        }else {
                            showActivity(AddressInMapActivity.class,
                                    mTaskEntity.getRescueAddrLat(),
                                    mTaskEntity.getRescueAddrLon(),
                                    mTaskEntity.getVehNo(),
                                    mTaskEntity.getCaseId(),
                                    mTaskEntity.getRescueCategory(),
                                    mTaskEntity.getCaseAddress()
                            );
                        }
                    }
                });
            }else{
                btn1.setVisibility(View.VISIBLE);
                btn1.setText("查看位置");
                btn1.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        if (mTaskEntity.getRescueAddrLat() <= 0 || mTaskEntity.getRescueAddrLon() <= 0) {
                            toast("未获取到订单位置");
                            return;
                        }
                        if(mTaskEntity.getRescueType()==3){
                            showActivity(AddressInMapActivity.class,
                                    mTaskEntity.getRescueAddrLat(),
                                    mTaskEntity.getRescueAddrLon(),
                                    "转运订单起点位置",
                                    mTaskEntity.getCaseId(),
                                    mTaskEntity.getRescueCategory(),
                                    mTaskEntity.getRescueAddress());
                        }else {
                            showActivity(AddressInMapActivity.class,
                                    mTaskEntity.getRescueAddrLat(),
                                    mTaskEntity.getRescueAddrLon(),
                                    mTaskEntity.getVehNo(),
                                    mTaskEntity.getCaseId(),
                                    mTaskEntity.getRescueCategory(),
                                    mTaskEntity.getCaseAddress()
                            );
                        }
                    }
                });
                btn2.setVisibility(View.INVISIBLE);
            }

            btn4.setVisibility(View.GONE);

            // btn3
            // 到达按钮
            btn3.setEnabled(true);
            btn3.setText("到达现场");
            btn3.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Disabled while the arrival flow runs so that a second tap cannot start
                    // another one. The early returns below and the dialog buttons enable it again.
                    btn3.setEnabled(false);
                    if(Build.VERSION.SDK_INT >= 23) {
                        boolean isPermission = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(TaskDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

                        if (!isPermission) {
                            if (!checkPermission(new PermissionResult() {
                                @Override
                                public void granted() {
                                }

                                @Override
                                public void denied() {
                                }
                            }, "当前应用缺少定位权限", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                                btn3.setEnabled(true);
                                return;
                            }
                        }
                    }

                    // For org 4572, payStatus 0 blocks the step until the extra charge is paid.
                    // The default of -1 never blocks.
                    if(mTaskEntity.getCaseFromOrgId() == 4572 && payStatus == 0){
                        DialogHelper.getConfirmDialogWithoutCancel(mContext, "车主有新增收费项目待支付，请提醒车主支付完成后，再进行下一步操作！",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        btn3.setEnabled(true);
                                    }
                                }).show();
                        return;
                    }

                    // Arrival needs a photo in the sign fragment, except for rescue types 2 and 3.
                    if(mTaskEntity.getRescueType() != 2 && mTaskEntity.getRescueType() != 3){
						if(!fragment.hasImage()){
                            btn3.setEnabled(true);
                            return;
						}
                    }

                    if (SystemUtils.isGpsEnable(mContext)) {

                        Double[] latLng;
                        latLng = getLastLatLng(false);

                        // The activity's last fix is tried first, then the application's. Only
                        // when both are missing does it start the client and ask the user to try
                        // again.
                        if (latLng == null) {// 获取不到定位信息，再次获取
                            latLng = MyApplication.getInstance().getLastLatLng(false);
                            if (latLng == null) {
                                toast("暂无定位信息，请稍后点到达");
                                if (mlocationClient != null) {
                                    mlocationClient.startLocation();
                                }
                                btn3.setEnabled(true);
                                return;
                            }
                        }

                        // The fix array holds latitude at 0 and longitude at 1, and the helper
                        // takes longitude before latitude.
                        long distance = Utils.measureDistance(latLng[1], latLng[0], mTaskEntity.getRescueAddrLon(), mTaskEntity.getRescueAddrLat());

                        String message;
                        // Above 8000 the user is advised to reschedule, above 1500 asked to
                        // confirm, and otherwise simply asked to confirm arrival.
                        if(distance>8000L){
                            message="距离案件点较远，不建议点到达，建议联系安抚车主改预约！确认到达吗？";
                        }else if(distance>1500L){
                            message="距离案件点较远，是否确认到达，并已做好车主安抚工作！";
                        }else{
                            message="确认到达任务现场？";
                        }

                        DialogHelper.getConfirmDialog(mContext, message, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Org 4834 with rescue type 0 must pick a road type before
                                // arrival. Index 0 of the spinner is the prompt.
                                if (mTaskEntity.getCaseFromOrgId() == 4834 && mTaskEntity.getRescueType() == 0) {
                                    //选择道路类型弹框
                                    AlertDialog.Builder roadDialog = DialogHelper.getDialog(mContext);
                                    View jisSelectView = LayoutInflater.from(mContext).inflate(R.layout.dialog_jis_select, null);
                                    final Spinner spr = (Spinner) jisSelectView.findViewById(R.id.spr_rescue_category);
                                    String[] strings = new String[]{"请选择道路类型", "市区公路", "一般公路", "高速公路"};
                                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, strings);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spr.setAdapter(adapter);
                                    roadDialog.setView(jisSelectView);
                                    roadDialog.setTitle("请选择道路类型");
                                    roadDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // roadType keeps the spinner index, 1 to 3 for a real
                                            // choice and 0 for the prompt.
                                            roadType = spr.getSelectedItemPosition();
                                            Logger.d(TAG,"roadType"+roadType);
                                            if (roadType == 0) {
                                                toast("请选择道路类型");
                                                return;
                                            }
                                            // Arrival moves the task to status 32.
                                            rescueAction(mTaskEntity, 32);
                                            btn3.setEnabled(true);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            btn3.setEnabled(true);
                                        }
                                    }).setCancelable(false);
                                    roadDialog.show();
                                } else {
                                    rescueAction(mTaskEntity, 32);
                                    btn3.setEnabled(true);
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                btn3.setEnabled(true);
                            }
                        }).show();

                    } else {
                        toast("请打开GPS");
                    }
                }
            });
            mRlBottom.addView(bottomView);
        } else {

            // Every status other than 30 uses the photo fragment. Its hasImage gates the later
            // steps.
            FragmentTransaction ftPhoto = getSupportFragmentManager().beginTransaction();
            final DetailPhotoFragment fragment2 = DetailPhotoFragment.newInstance(mTaskEntity);
            ftPhoto.replace(R.id.framelayout, fragment2);
            ftPhoto.commit();

            // The fragment decides when btn2 becomes the e-work-order button. btn2 is also set
            // below for several statuses, and whichever runs last decides its label and action.
            setOnDisplayButtonListener(new OnDisplayButtonListener() {
                @Override
                public void displayButton(final int isSubmit) {
                    // A stored choice of 2 for this task hides the e-work-order button.
                    if (sharedPreferencesHelper.getInt("com.melberex.rescue.select_takephoto_order_" + mTaskEntity.getTaskId(), -1) == 2) {
                        btn2.setVisibility(View.GONE);
                    } else {
                        btn2.setVisibility(View.VISIBLE);
                        btn2.setText("电子工单");
                        btn2.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // E-work order and confirmation photos (img_type 3) are exclusive.
                                // Existing confirmation photos are deleted only after the user
                                // confirms.
                                List<PicEntity> picList = new Select().from(PicEntity.class).where("task_id = ? and img_type = ?", mTaskEntity.getTaskId(), 3).execute();
                                if (picList != null && picList.size() > 0) {
                                    // 弹出提示框
                                    DialogHelper.getConfirmDialog(v.getContext(), "电子工单和确认书照片只能选择其中一种，确认删除确认书照片并启用电子工单吗？", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            new Delete().from(PicEntity.class).where("task_id=? and img_type = ?", mTaskEntity.getTaskId(), 3)
                                                    .execute();
                                            showActivityForResult(OpenOrderActivity.class, 1006, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), mTaskEntity.getTaskStatus(), mTaskEntity.getRescueType(), mTaskEntity.getCaseFromOrgId(), mTaskEntity.getRealRescueCategory(), isSubmit, 1);
                                        }
                                    }).show();
                                } else {
                                    showActivityForResult(OpenOrderActivity.class, 1006, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), mTaskEntity.getTaskStatus(), mTaskEntity.getRescueType(), mTaskEntity.getCaseFromOrgId(), mTaskEntity.getRealRescueCategory(), isSubmit, 1);
                                }
                            }
                        });
                    }
                }
            });

            if (caseStatus == 32) {
                // The rescue type is read once here. The listeners below compare against this
                // copy.
                final int rescueReason = mTaskEntity.getRescueType();
                boolean isPaid = sharedPreferencesHelper.getBoolean("com.melberex.rescue.ispay_"+mTaskEntity.getTaskId(),false);

                //是否可以修改目的地
                if(canModifyDestAddr==1 && !isPaid){
                    mBtnChangeDesAddr.setVisibility(View.VISIBLE);
                    mBtnChangeDesAddr.setText("修改目的地");
                    if(mTaskEntity.getIsSendRepair()==1){
                        mBtnChangeDesAddr.setVisibility(View.GONE);
                    }
                }

                if (rescueReason == 0) {
                    // Bargaining is offered only for rescue type 0 when the task allows it and is
                    // not paid.
                    if (mTaskEntity.getAllowedAccidentBargainPrice() == 1 && !isPaid) {
                        btn4.setVisibility(View.VISIBLE);
                        btn4.setText("议价");
                        btn4.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 议价
                                showActivityForResult(NegotiatedPriceActivity.class, 1001, mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                            }
                        });
                    } else {
                        btn4.setVisibility(View.GONE);
                    }
                } else {
                    btn4.setVisibility(View.GONE);
                }

                if(mTaskEntity.getShowRescueFailBtn()==1) {
                    btn1.setText("救援失败");
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            if(Build.VERSION.SDK_INT >= 23) {
                                boolean isPermission = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(TaskDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

                                if (!isPermission) {
                                    if (!checkPermission(new PermissionResult() {
                                        @Override
                                        public void granted() {
                                        }

                                        @Override
                                        public void denied() {
                                        }
                                    }, "当前应用缺少定位权限", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                                        return;
                                    }
                                }
                            }

                            if (NetWorkUtils.isNetworkConnected(view.getContext())) {
                                if (SystemUtils.isGpsEnable(mContext)) {
                                    AlertDialog.Builder dialog = DialogHelper.getDialog(mContext);
                                    View sendBackView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sendback, null);
                                    final Spinner spr = (Spinner) sendBackView.findViewById(R.id.spr_back_reason);
                                    final EditText et_reason_desc = (EditText) sendBackView.findViewById(R.id.et_reason_desc);
                                    SingerDictionary singerDictionary = GsonUtils.fromJson(sharedPreferencesHelper.getString("kongshidictionary"), SingerDictionary.class);
                                    mEmptyTypeDict = singerDictionary.getList();
                                    if (mEmptyTypeDict == null || mEmptyTypeDict.size() == 0) {
                                        mEmptyTypeDict = new ArrayList<>();
                                    }
                                    SingerDictionary.DictionaryItem itemEmptyRemark = new SingerDictionary.DictionaryItem();
                                    itemEmptyRemark.setKey(-1);
                                    itemEmptyRemark.setLabel("--请选择救援失败原因--");
                                    mEmptyTypeDict.add(0, itemEmptyRemark);
                                    String[] strings = new String[mEmptyTypeDict.size()];
                                    for (int i = 0; i < mEmptyTypeDict.size(); i++) {
                                        strings[i] = mEmptyTypeDict.get(i).getLabel();
                                    }
                                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter(TaskDetailActivity.this, android.R.layout.simple_spinner_item, strings);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spr.setAdapter(adapter);
                                    dialog.setView(sendBackView);
                                    dialog.setTitle("救援失败");
                                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (spr.getSelectedItemPosition() == 0) {
                                                toast("请选择救援失败原因");
                                                return;
                                            }
                                            emptyDriveRemark = et_reason_desc.getText().toString().trim();
                                            //拍照实例
                                            List<PicExampleEntity2> picExampleEntityList = new Select().from(PicExampleEntity2.class).where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?",
                                                    mTaskEntity.getCaseFromOrgId(),mTaskEntity.getMulitRescueCategorys(), 207).execute();
                                            int requiredFlag=0;
                                            if(picExampleEntityList!=null&&picExampleEntityList.size()>0){
                                                requiredFlag = picExampleEntityList.get(0).getRequiredFlag();
                                            }
                                            showActivityForResult(EmptyDrivePhotoActivity.class, 1004, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), mTaskEntity.getTaskStatus(), mTaskEntity.getRescueType(), mTaskEntity.getCaseFromOrgId(), mTaskEntity.getRealRescueCategory(), (mEmptyTypeDict.get(spr.getSelectedItemPosition())).getKey()+"",requiredFlag,mTaskEntity.getMulitRescueCategorys());

                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).setCancelable(false);
                                    dialog.show();
                                } else {
                                    toast("请打开GPS");
                                }
                            } else {
                                toast("无法连接网络，请稍后再试");
                            }
                        }
                    });
                }
                // btn2
                btn2.setVisibility(View.VISIBLE);
                btn2.setText("车况检查");
                btn2.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        showActivityForResult(CheckCarActivity.class, 1005, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), mTaskEntity.getTaskStatus(), mTaskEntity.getRescueType(),
								mTaskEntity.getCaseFromOrgId(), mTaskEntity.getRealRescueCategory(), mTaskEntity.getCaseFromFlag(), locationAddr);
                    }
                });

                // btn3
                if (rescueReason == 2) {
                    btn3.setText("开始");
                } else if (rescueReason == 3) {
                    btn3.setText("开始转运");
                } else {
                    btn3.setText("开始救援");
                }
                btn3.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if(Build.VERSION.SDK_INT >= 23) {
                            boolean isPermission = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(TaskDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

                            if (!isPermission) {
                                if (!checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                    }

                                    @Override
                                    public void denied() {
                                    }
                                }, "当前应用缺少定位权限", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                                    return;
                                }
                            }
                        }

                        if(mTaskEntity.getCaseFromOrgId() == 4572 && payStatus == 0){
                            DialogHelper.getConfirmDialogWith2Button(mContext, "车主有新增收费项目待支付，请提醒车主支付完成后，再进行下一步操作！",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).show();
                            return;
                        }

                        // Read again on click because payment may finish after the bar was built.
                        boolean isPaid2 = sharedPreferencesHelper.getBoolean("com.melberex.rescue.ispay_"+mTaskEntity.getTaskId(),false);

                        // An own-expense type 0 rescue with no destination cannot start. It is
                        // sent to pick a destination under request 1007.
                        if (rescueReason == 0 && mTaskEntity.getOwnExpenseFlag() == 1 && TextUtils.isEmpty(mTaskEntity.getExpectedDestination()) && !isPaid2) {
                            DialogHelper.getConfirmDialogWith2Button(mContext, "暂无拖车目的地，无法开始救援，立即前往修改目的地",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            showActivityForResult(SelectDestAddressActivity.class, 1007, mTaskEntity.getRescueAddrLat(), mTaskEntity.getRescueAddrLon(), mTaskEntity.getCaseAddress(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                                        }
                                    }).show();
                            return;
                        }
                        if(!fragment2.hasImage()){
                            return;
                        }

                        String mesStr;
                        // For type 2, category 90 asks the user to confirm pick-up in the mini
                        // program, 91 asks a plain confirmation, and any other category leaves the
                        // message empty.
                        if (rescueReason == 2) {
                            if (mTaskEntity.getRealRescueCategory() == 90) {
                                mesStr = "请提醒用车人在下单小程序端点击确认收车,确认开始?";
                            } else if (mTaskEntity.getRealRescueCategory() == 91) {
                                mesStr = "确认开始?";
                            } else {
                                mesStr = "";
                            }
                        } else if (rescueReason == 3) {
                            mesStr = "确认开始转运?";
                        } else {
                            mesStr = "确认开始救援?";
                        }
                        if (mTaskEntity.getRescueType() == 0) {
                            // 费用格式化为两位小数
                            String cost = mTaskEntity.getRealCost();
                            // Formats the cost to two decimals, for example "12.5" to "12.50". If
                            // parsing fails, the raw string is shown.
                            try {
                                float num = Float.valueOf(cost);
                                cost = new DecimalFormat("0.00").format(num);
                            } catch (Exception e) {
                            }
                            if (mTaskEntity.getAllowedAccidentBargainPrice() == 1 && !isPaid2) {
                                mesStr = "开始救援后，请先上传背车上车照片\n当前费用为" + cost + "元，是否开始救援?";
                                // The first button starts the rescue and the second opens
                                // bargaining under request 1001.
                                DialogHelper.getConfirmDialogWith3Button(mContext, mesStr, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Starting moves the task to status 34.
                                        rescueAction(mTaskEntity, 34);
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        showActivityForResult(NegotiatedPriceActivity.class, 1001, mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                                    }
                                }).show();
                            } else {
                                mesStr = "开始救援后，请先上传背车上车照片\n确认开始任务?";
                                DialogHelper.getConfirmDialogWith2Button(mContext, mesStr, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        rescueAction(mTaskEntity, 34);
                                    }
                                }).show();
                            }
                        } else {
							// Categories 1, 9, 11 and 13 replace the message with the photo
							// reminder.
							if(((mTaskEntity.getRealRescueCategory()==1||mTaskEntity.getRealRescueCategory()==9||mTaskEntity.getRealRescueCategory()==11||mTaskEntity.getRealRescueCategory()==13))){
								mesStr="开始救援后，请先上传背车上车照片\n确认开始任务?";
							}
                            DialogHelper.getConfirmDialog(mContext, mesStr, new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    rescueAction(mTaskEntity, 34);
                                }
                            }).show();
                        }
                    }
                });
                mRlBottom.addView(bottomView);
            } else if (caseStatus != 34 && caseStatus != 33) {
                if (caseStatus == 36 || caseStatus == 38) {
                    btn1.setVisibility(View.INVISIBLE);
                    btn3.setVisibility(View.INVISIBLE);
                    btn2.setVisibility(View.VISIBLE);
                    btn2.setText("提交数据");
                    btn2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // hasNetwork is the current flag held by the activity and is not
                            // refreshed here.
                            if (hasNetwork) {
                                submitOfflineData();
                            } else {
                                toast("暂无网络");
                            }
                        }
                    });
                    mRlBottom.addView(bottomView);
                }
            } else {
                // Per-task step of the started flow, kept in preferences so it survives leaving
                // the screen. -1 means it has never been set, and the block below seeds it once
                // before any button is built.
                int tempStatus = sharedPreferencesHelper.getInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), -1);
                if (tempStatus == -1) {
                    // Seeds STARTED_ALL only when rescue type is neither 5 nor 0 and there is no
                    // photo sample or its first entry has at most three steps. Every other case
                    // starts at STARTED_TC_1 and must pass the extra step first.
                    if (mTaskEntity.getRescueType() != 5 && mTaskEntity.getRescueType() != 0
                            && (samplePhotoList == null || samplePhotoList.size() <= 0 || samplePhotoList.get(0).getTotalStep() <= 3)) {
                        sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue);
                    } else {
                        sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue);
                    }
                }

                // Read again because the seeding above may just have written it. After this, the
                // value is never -1 for the rest of this call.
                tempStatus = sharedPreferencesHelper.getInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), -1);
                if (mTaskEntity.getShowRescueFailBtn() == 1) {
                    btn1.setVisibility(View.VISIBLE);
                    btn1.setText("救援失败");
                    btn1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View view) {
                            if(Build.VERSION.SDK_INT >= 23) {
                                boolean isPermission = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(TaskDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

                                if (!isPermission) {
                                    if (!checkPermission(new PermissionResult() {
                                        @Override
                                        public void granted() {
                                        }

                                        @Override
                                        public void denied() {
                                        }
                                    }, "当前应用缺少定位权限", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                                        return;
                                    }
                                }
                            }

                            // In the started flow the failure path checks only the network, not
                            // GPS.
                            if (NetWorkUtils.isNetworkConnected(view.getContext())) {

                                    AlertDialog.Builder dialog = DialogHelper.getDialog(mContext);
                                    View sendBackView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sendback, null);
                                    final Spinner spr = (Spinner) sendBackView.findViewById(R.id.spr_back_reason);
                                    final EditText et_reason_desc = (EditText) sendBackView.findViewById(R.id.et_reason_desc);
                                    SingerDictionary singerDictionary = GsonUtils.fromJson(sharedPreferencesHelper.getString("kongshidictionary"), SingerDictionary.class);
                                    mEmptyTypeDict = singerDictionary.getList();
                                    if (mEmptyTypeDict == null || mEmptyTypeDict.size() == 0) {
                                        mEmptyTypeDict = new ArrayList<>();
                                    }
                                    SingerDictionary.DictionaryItem itemEmptyRemark = new SingerDictionary.DictionaryItem();
                                    itemEmptyRemark.setKey(-1);
                                    itemEmptyRemark.setLabel("--请选择救援失败原因--");
                                    mEmptyTypeDict.add(0, itemEmptyRemark);
                                    String[] strings = new String[mEmptyTypeDict.size()];
                                    for (int i = 0; i < mEmptyTypeDict.size(); i++) {
                                        strings[i] = mEmptyTypeDict.get(i).getLabel();
                                    }
                                    ArrayAdapter<CharSequence> adapter = new ArrayAdapter(TaskDetailActivity.this, android.R.layout.simple_spinner_item, strings);
                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                    spr.setAdapter(adapter);
                                    dialog.setView(sendBackView);
                                    dialog.setTitle("救援失败");
                                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (spr.getSelectedItemPosition() == 0) {
                                                toast("请选择救援失败原因");
                                                return;
                                            }
                                            emptyDriveRemark = et_reason_desc.getText().toString().trim();

                                            //拍照实例
                                            List<PicExampleEntity2> picExampleEntityList = new Select().from(PicExampleEntity2.class).where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?",
                                                    mTaskEntity.getCaseFromOrgId(),mTaskEntity.getMulitRescueCategorys(), 207).execute();
                                            int requiredFlag=0;
                                            if(picExampleEntityList!=null&&picExampleEntityList.size()>0){
                                                requiredFlag = picExampleEntityList.get(0).getRequiredFlag();
                                            }
                                            showActivityForResult(EmptyDrivePhotoActivity.class, 1004, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), mTaskEntity.getTaskStatus(), mTaskEntity.getRescueType(), mTaskEntity.getCaseFromOrgId(), mTaskEntity.getRealRescueCategory(), (mEmptyTypeDict.get(spr.getSelectedItemPosition())).getKey()+"",requiredFlag,mTaskEntity.getMulitRescueCategorys());

                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).setCancelable(false);
                                    dialog.show();
                            } else {
                                toast("无法连接网络，请稍后再试");
                            }
                        }
                    });
                } else {
                    btn1.setVisibility(View.GONE);
                }

                // Final so the listeners can use it. It stays the value read when the bar was
                // built.
                final boolean isPaid = sharedPreferencesHelper.getBoolean("com.melberex.rescue.ispay_"+mTaskEntity.getTaskId(),false);

                //是否可以修改目的地
                if(canModifyDestAddr==1 && !isPaid){
                    mBtnChangeDesAddr.setVisibility(View.VISIBLE);
                    mBtnChangeDesAddr.setText("修改目的地");
                    if(mTaskEntity.getIsSendRepair()==1){
                        mBtnChangeDesAddr.setVisibility(View.GONE);
                    }
                }

                // In step ALL, type 0 hides the three top buttons. Other types with a counsel cost
                // also hide btn1.
                if (tempStatus == EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue) {
                    if (mTaskEntity.getRescueType() == 0) {
                        mBtnChangeRescueType.setVisibility(View.INVISIBLE);
                        mBtnSendBack.setVisibility(View.INVISIBLE);
                        mBtnChangeDesAddr.setVisibility(View.INVISIBLE);
                    } else if (mTaskEntity.getCounselCost() > 0.0) {
                        mBtnSendBack.setVisibility(View.INVISIBLE);
                        mBtnChangeRescueType.setVisibility(View.INVISIBLE);
                        mBtnChangeDesAddr.setVisibility(View.INVISIBLE);
                        btn1.setVisibility(View.INVISIBLE);
                    }
                    // The toll fee button appears when the task enables it, except for own-expense
                    // type 0.
                    if (mTaskEntity.getAccidentTollFeeEnable() == 1) {
                        if (mTaskEntity.getRescueType() == 0 && mTaskEntity.getOwnExpenseFlag() == 1) {
                            btn2.setVisibility(View.GONE);
                        } else {
                            btn2.setVisibility(View.VISIBLE);
                            btn2.setText("路桥费");
                            btn2.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    showActivity(TollFeePhotoActivity.class);
                                }
                            });
                        }
                    }
                    if (mTaskEntity.getRescueType() == 2) {
                        btn3.setText("完成");
                    } else if (mTaskEntity.getRescueType() == 3) {
                        btn3.setText("完成转运");
                    } else {
                        btn3.setText("完成救援");
                    }
                    btn3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(Build.VERSION.SDK_INT >= 23) {
                                boolean isPermission = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(TaskDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

                                if (!isPermission) {
                                    if (!checkPermission(new PermissionResult() {
                                        @Override
                                        public void granted() {
                                        }

                                        @Override
                                        public void denied() {
                                        }
                                    }, "当前应用缺少定位权限", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION})) {
                                        return;
                                    }
                                }
                            }

                            // Order of checks on completion: permission, unpaid charge, network,
                            // GPS, photo. Then the EV card pick-up, the outlet reminder, or a
                            // direct completion.
                            if(mTaskEntity.getCaseFromOrgId() == 4572 && payStatus == 0){
                                DialogHelper.getConfirmDialogWith2Button(mContext, "车主有新增收费项目待支付，请提醒车主支付完成后，再进行下一步操作！",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).show();
                                return;
                            }

                            if (NetWorkUtils.isNetworkConnected(view.getContext())) {
                                if (SystemUtils.isGpsEnable(mContext)) {
                                    if (!fragment2.hasImage()) {
                                        return;
                                    }
                                    // EV card pick-up applies only to rescue type 2 with category
                                    // 91 and a non-empty end time.
                                    if (mTaskEntity.getRescueType() == 2
                                            && !TextUtils.isEmpty(mTaskEntity.getEvCardEndTime())
                                            && mTaskEntity.getRealRescueCategory() == 91) {
                                        long nowTime = System.currentTimeMillis();
                                        long endTime = 0;
                                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        Date date;
                                        try {
                                            date = format.parse(mTaskEntity.getEvCardEndTime());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                            date = null;
                                        }
                                        if (date != null) {
                                            endTime = date.getTime();
                                        }
                                        // If the end time fails to parse, endTime stays 0.
                                        // overTime then equals the whole epoch time, and the
                                        // pick-up is refused below.
                                        long overTime = nowTime - endTime;
                                        Logger.d(TAG, "距离最后还车时间endtime： --------" + overTime);
                                        // 超过最后还车时间两小时不能取车
                                        if (overTime > 7200000L) {
                                            toast("取车时间超过规定时间，无法取车");
                                            return;
                                        }
                                        // Called before either pick-up dialog is built. The
                                        // dialogs read mOptionList as it stands when they are
                                        // shown.
                                        getTakeCarOptions();
                                        // An end time more than two hours away (7200000 ms) asks
                                        // for an early pick-up confirmation first. Otherwise the
                                        // pick-up dialog opens at once.
                                        if (endTime - nowTime > 7200000L) {
                                            DialogHelper.getConfirmDialog(mContext, "是否确定提前取车", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    AlertDialog.Builder takeCarDialog = DialogHelper.getDialog(mContext);
                                                    View takeCarView = LayoutInflater.from(mContext).inflate(R.layout.dialog_evcard_take_finish, null);
                                                    final RadioGroup radioGroup = (RadioGroup) takeCarView.findViewById(R.id.radio_takecar_group);
                                                    final RadioButton rbNormal = (RadioButton) takeCarView.findViewById(R.id.rb_takecar_nomal);
                                                    final RadioButton rbBad = (RadioButton) takeCarView.findViewById(R.id.rb_takecar_bad);
                                                    final LinearLayout llPhoto = (LinearLayout) takeCarView.findViewById(R.id.ll_takecar_photo);
                                                    final MyGridView gvImg = (MyGridView) takeCarView.findViewById(R.id.gv_takecar_img);
                                                    final Spinner sprAddress = (Spinner) takeCarView.findViewById(R.id.spr_takecar_address);
                                                    final EditText etRemark = (EditText) takeCarView.findViewById(R.id.et_takecar_remark);
                                                    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                        @Override
                                                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                            switch (checkedId) {
                                                                case R.id.rb_takecar_bad: {
                                                                    llPhoto.setVisibility(View.VISIBLE);
                                                                    mCARSUNAdapter = new SmartAdapter<String>() {
                                                                        @Override
                                                                        public BaseViewHolder<String> createViewHolder() {
                                                                            return new ViewHolder();
                                                                        }
                                                                    };
                                                                    mCARSUNAdapter.setRequiredFlag(1);
                                                                    mCARSUNAdapter.add("null");
                                                                    gvImg.setAdapter(mCARSUNAdapter);
                                                                    List<PicEntity> picList = new Select().from(PicEntity.class).where("case_id = ? and rescue_type = ? and img_type = ?",
                                                                            mTaskEntity.getCaseId(), mTaskEntity.getRealRescueCategory(), 815).execute();
                                                                    for (PicEntity entity : picList) {
                                                                        // Photos go in just before the last slot, and
                                                                        // anything past index 1 is dropped, so the grid
                                                                        // holds at most two items. For example, ["null"]
                                                                        // plus p1 gives [p1,"null"], and adding p2 gives
                                                                        // [p1,p2] because the add slot is removed once two
                                                                        // photos are present.
                                                                        mCARSUNAdapter.add(mCARSUNAdapter.getCount() - 1, entity.getImgLocalPath());
                                                                        if (mCARSUNAdapter.getCount() > 2) {
                                                                            mCARSUNAdapter.remove(2);
                                                                        }
                                                                    }
                                                                    break;
                                                                }
                                                                case R.id.rb_takecar_nomal:
                                                                    llPhoto.setVisibility(View.GONE);
                                                                    break;
                                                                default:
                                                                    break;
                                                            }
                                                        }
                                                    });
                                                    // A null or empty option list becomes a fresh list,
                                                    // so the placeholder below is always index 0, and
                                                    // spinner positions line up with mOptionList
                                                    // indices.
                                                    if (mOptionList == null || mOptionList.size() == 0) {
                                                        mOptionList = new ArrayList<>();
                                                    }
                                                    TekeCarOptionsResp.Options emptyOption = new TekeCarOptionsResp.Options();
                                                    emptyOption.setParkingId("-1");
                                                    emptyOption.setParkingName("--请选择网点--");
                                                    mOptionList.add(0, emptyOption);
                                                    String[] strings = new String[mOptionList.size()];
                                                    int selection = -1;
                                                    for (int i = 0; i < mOptionList.size(); i++) {
                                                        strings[i] = mOptionList.get(i).getParkingName();
                                                        // Preselects the option whose parking id equals the
                                                        // task's grid point. If nothing matches, selection
                                                        // stays -1.
                                                        if (mOptionList.get(i).getParkingId().equals(mTaskEntity.getGridPointId())) {
                                                            selection = i;
                                                        }
                                                    }
                                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(TaskDetailActivity.this, android.R.layout.simple_spinner_item, strings);
                                                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                    sprAddress.setAdapter(adapter);
                                                    sprAddress.setSelection(selection);
                                                    takeCarDialog.setView(takeCarView);
                                                    takeCarDialog.setPositiveButton("订单完成", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            // The spinner position indexes mOptionList directly,
                                                            // which is valid only because the labels were built
                                                            // from the same list after the placeholder went in.
                                                            gridPointId = mOptionList.get(sprAddress.getSelectedItemPosition()).getParkingId();
                                                            gridPointDesc = mOptionList.get(sprAddress.getSelectedItemPosition()).getParkingName();
                                                            // Choosing the "-1" placeholder sends empty grid
                                                            // point id and description instead of the
                                                            // placeholder text.
                                                            if (gridPointId.equals("-1")) {
                                                                gridPointId = "";
                                                                gridPointDesc = "";
                                                            }
                                                            // vehicleHealthStatus is set only for the radio
                                                            // button that is actually checked: 2 for bad and 1
                                                            // for normal.
                                                            switch (radioGroup.getCheckedRadioButtonId()) {
                                                                case R.id.rb_takecar_bad:
                                                                    if (rbBad.isChecked()) {
                                                                        vehicleHealthStatus = 2;
                                                                    }
                                                                    break;
                                                                case R.id.rb_takecar_nomal:
                                                                    if (rbNormal.isChecked()) {
                                                                        vehicleHealthStatus = 1;
                                                                        // Choosing normal discards the damage photos
                                                                        // (img_type 815) saved for this case, both the rows
                                                                        // and the local files. A file that fails to delete
                                                                        // is logged and the loop goes on.
                                                                        List<PicEntity> picList = new Select().from(PicEntity.class).where("case_id = ? and rescue_type = ? and img_type = ?",
                                                                                mTaskEntity.getCaseId(), mTaskEntity.getRealRescueCategory(), 815).execute();
                                                                        if (picList != null && picList.size() > 0) {
                                                                            for (PicEntity entity : picList) {
                                                                                try {
                                                                                    new Delete().from(PicEntity.class).where("case_id=? and img_local_path=?",
                                                                                            entity.getTaskId(), entity.getImgLocalPath()).execute();
                                                                                    FileUtils.del(entity.getImgLocalPath());
                                                                                } catch (IOException e) {
                                                                                    e.printStackTrace();
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    break;
                                                                default:
                                                                    break;
                                                            }
                                                            takeCarRemark = etRemark.getText().toString().trim();
                                                            // A damaged vehicle (status 2) needs a photo in the
                                                            // grid before completion. The check runs after the
                                                            // normal branch has already removed stored damage
                                                            // photos.
                                                            if (vehicleHealthStatus.intValue() == 2 && !hasCARSUNImage()) {
                                                                return;
                                                            }
                                                            // Completes the EV card pick-up with status 36 once
                                                            // grid point, health status and remark are stored in
                                                            // fields.
                                                            rescueAction(mTaskEntity, 36);
                                                        }
                                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                        }
                                                    }).setCancelable(false);
                                                    takeCarDialog.show();
                                                }
                                            }).show();
                                        } else {
                                            AlertDialog.Builder dialog = DialogHelper.getDialog(mContext);
                                            View takeCarView = LayoutInflater.from(mContext).inflate(R.layout.dialog_evcard_take_finish, null);
                                            final RadioGroup radioGroup = (RadioGroup) takeCarView.findViewById(R.id.radio_takecar_group);
                                            final RadioButton rbNormal = (RadioButton) takeCarView.findViewById(R.id.rb_takecar_nomal);
                                            final RadioButton rbBad = (RadioButton) takeCarView.findViewById(R.id.rb_takecar_bad);
                                            final LinearLayout llPhoto = (LinearLayout) takeCarView.findViewById(R.id.ll_takecar_photo);
                                            final MyGridView gvImg = (MyGridView) takeCarView.findViewById(R.id.gv_takecar_img);
                                            final Spinner sprAddress = (Spinner) takeCarView.findViewById(R.id.spr_takecar_address);
                                            final EditText etRemark = (EditText) takeCarView.findViewById(R.id.et_takecar_remark);
                                            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                                                @Override
                                                public void onCheckedChanged(RadioGroup group, int checkedId) {
                                                    switch (checkedId) {
                                                        case R.id.rb_takecar_bad: {
                                                            llPhoto.setVisibility(View.VISIBLE);
                                                            mCARSUNAdapter = new SmartAdapter<String>() {
                                                                @Override
                                                                public BaseViewHolder<String> createViewHolder() {
                                                                    return new ViewHolder();
                                                                }
                                                            };
                                                            mCARSUNAdapter.setRequiredFlag(1);
                                                            mCARSUNAdapter.add("null");
                                                            gvImg.setAdapter(mCARSUNAdapter);
                                                            List<PicEntity> picList = new Select().from(PicEntity.class).where("case_id = ? and rescue_type = ? and img_type = ?",
                                                                    mTaskEntity.getCaseId(), mTaskEntity.getRealRescueCategory(), 815).execute();
                                                            for (PicEntity entity : picList) {
                                                                // Same two-item cap as the early pick-up dialog. A
                                                                // third stored photo p3 is inserted at index 1 and
                                                                // then cut by removing index 2, so [p1,p2] becomes
                                                                // [p1,p3].
                                                                mCARSUNAdapter.add(mCARSUNAdapter.getCount() - 1, entity.getImgLocalPath());
                                                                if (mCARSUNAdapter.getCount() > 2) {
                                                                    mCARSUNAdapter.remove(2);
                                                                }
                                                            }
                                                            break;
                                                        }
                                                        case R.id.rb_takecar_nomal:
                                                            llPhoto.setVisibility(View.GONE);
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            });
                                            if (mOptionList == null || mOptionList.size() == 0) {
                                                mOptionList = new ArrayList<>();
                                            }
                                            TekeCarOptionsResp.Options emptyOption = new TekeCarOptionsResp.Options();
                                            emptyOption.setParkingId("-1");
                                            emptyOption.setParkingName("--请选择网点--");
                                            mOptionList.add(0, emptyOption);
                                            String[] strings = new String[mOptionList.size()];
                                            for (int i = 0; i < mOptionList.size(); i++) {
                                                strings[i] = mOptionList.get(i).getParkingName();
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(TaskDetailActivity.this, android.R.layout.simple_spinner_item, strings);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            sprAddress.setAdapter(adapter);
                                            // Without a saved grid point, the first real option
                                            // (index 1) is preselected whenever one exists.
                                            if (mOptionList.size() > 1) {
                                                sprAddress.setSelection(1);
                                            }
                                            dialog.setView(takeCarView);
                                            dialog.setPositiveButton("订单完成", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    gridPointId = mOptionList.get(sprAddress.getSelectedItemPosition()).getParkingId();
                                                    gridPointDesc = mOptionList.get(sprAddress.getSelectedItemPosition()).getParkingName();
                                                    if (gridPointId.equals("-1")) {
                                                        gridPointId = "";
                                                        gridPointDesc = "";
                                                    }
                                                    switch (radioGroup.getCheckedRadioButtonId()) {
                                                        case R.id.rb_takecar_bad:
                                                            if (rbBad.isChecked()) {
                                                                vehicleHealthStatus = 2;
                                                            }
                                                            break;
                                                        case R.id.rb_takecar_nomal:
                                                            if (rbNormal.isChecked()) {
                                                                vehicleHealthStatus = 1;
                                                                List<PicEntity> picList = new Select().from(PicEntity.class).where("case_id = ? and rescue_type = ? and img_type = ?",
                                                                        mTaskEntity.getCaseId(), mTaskEntity.getRealRescueCategory(), 815).execute();
                                                                if (picList != null && picList.size() > 0) {
                                                                    for (PicEntity entity : picList) {
                                                                        try {
                                                                            new Delete().from(PicEntity.class).where("case_id=? and img_local_path=?",
                                                                                    entity.getTaskId(), entity.getImgLocalPath()).execute();
                                                                            FileUtils.del(entity.getImgLocalPath());
                                                                        } catch (IOException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                    takeCarRemark = etRemark.getText().toString().trim();
                                                    if (vehicleHealthStatus.intValue() == 2 && !hasCARSUNImage()) {
                                                        return;
                                                    }
                                                    // Completes with status 36 after the same field
                                                    // updates as in the early pick-up path.
                                                    rescueAction(mTaskEntity, 36);
                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                }
                                            }).setCancelable(false);
                                            dialog.show();
                                        }
                                    } else if (mTaskEntity.getIsCooperativeOutlet() == 1) {
                                        DialogHelper.getConfirmHtmlDialogWithoutCancel(mContext, "如车主需要加油或者充电，请引导车主选择好车主APP支付油费或扫码启动充电，享受优惠！",
                                                "提醒", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        doComplete();
                                                    }
                                                }).show();
                                    } else {
                                        doComplete();
                                    }
                                } else {
                                    toast("请打开GPS");
                                }
                            } else {
                                toast("无法连接网络，请稍后再试");
                            }
                        }
                    });
                } else if (tempStatus != EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue
                        && tempStatus != EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_2.intValue) {
                    // Reached for any stored step other than ALL, STARTED_ALL and STARTED_TC_2.
                    // Only STARTED_TC_1 gets a label and action here; any other value leaves btn3
                    // with its layout defaults.
                    if (tempStatus == EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue) {
                        btn3.setText("下  一  步");
                        btn3.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(mTaskEntity.getCaseFromOrgId() == 4572 && payStatus == 0){
                                    DialogHelper.getConfirmDialogWith2Button(mContext, "车主有新增收费项目待支付，请提醒车主支付完成后，再进行下一步操作！",
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).show();
                                    return;
                                }
                                if (!fragment2.hasImage()) {
                                    return;
                                }
                                // STARTED_TC_1 moves to STARTED_TC_2 only after the photo check
                                // passes. initView then rebuilds the bar, which lands in the
                                // collect or next branch below.
                                sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_2.intValue);
                                // Rebuilds the bar for the new stored step.
                                initView(0);
                            }
                        });
                    }
                } else {
                    // Label rule: "收款" only while a payment is due and the task is not yet marked
                    // paid. Otherwise the label is "下一步". isPaid was read when the bar was built,
                    // so the label only changes on the next initView.
                    if (mTaskEntity.getRescueType() == 0) {
                        if (mTaskEntity.getOwnExpenseFlag() == 1) {
                            if (!isPaid) {
                                btn3.setText("收      款");
                            } else {
                                btn3.setText("下  一  步");
                            }
                        } else {
                            btn3.setText("下  一  步");
                        }
                    } else if (mTaskEntity.getRescueType() == 2) {
                        btn3.setText("下  一  步");
                    } else if (mTaskEntity.getCounselCost() > 0.0) {
                        if (!isPaid) {
                            btn3.setText("收      款");
                        } else {
                            btn3.setText("下  一  步");
                        }
                    } else {
                        btn3.setText("下  一  步");
                    }
                    btn3.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click handler repeats the gates, so the button cannot move the
                            // flow on while an extra charge for org 4572 is unpaid, even if the
                            // label says otherwise.
                            if(mTaskEntity.getCaseFromOrgId() == 4572 && payStatus == 0){
                                DialogHelper.getConfirmDialogWith2Button(mContext, "车主有新增收费项目待支付，请提醒车主支付完成后，再进行下一步操作！",
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                            }
                                        }).show();
                                return;
                            }
                            if (mTaskEntity.getRescueType() == 0) {
                                if (!fragment2.hasImage()) {
                                    return;
                                }
                                if (mTaskEntity.getOwnExpenseFlag() == 1) {
                                    // hasNetwork and the network banner are refreshed on the spot
                                    // rather than trusted from earlier, because negotiatePrice is
                                    // only reached with a live connection.
                                    if (NetWorkUtils.isNetworkConnected(mContext)) {
                                        hasNetwork = true;
                                        if (mTvNetWork.getVisibility() == View.VISIBLE) {
                                            mTvNetWork.setVisibility(View.GONE);
                                        }
                                    } else {
                                        hasNetwork = false;
                                        if (mTvNetWork.getVisibility() != View.VISIBLE) {
                                            mTvNetWork.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (!hasNetwork) {
                                        toast("暂无网络，无法完成操作");
                                        return;
                                    }
                                    negotiatePrice();
                                } else {
                                    // The final step before completion stores ALL, and the rebuild
                                    // then shows the complete button. Paths that need payment go
                                    // through negotiatePrice instead and do not store ALL here.
                                    sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue);
                                    // Rebuilds so that the complete button for step ALL appears.
                                    initView(0);
                                }
                            } else {
                                if (!fragment2.hasImage()) {
                                    return;
                                }
                                if (mTaskEntity.getCounselCost() > 0.0) {
                                    if (NetWorkUtils.isNetworkConnected(mContext)) {
                                        hasNetwork = true;
                                        if (mTvNetWork.getVisibility() == View.VISIBLE) {
                                            mTvNetWork.setVisibility(View.GONE);
                                        }
                                    } else {
                                        hasNetwork = false;
                                        if (mTvNetWork.getVisibility() != View.VISIBLE) {
                                            mTvNetWork.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    if (!hasNetwork) {
                                        toast("暂无网络，无法完成操作");
                                        return;
                                    }
                                    negotiatePrice();
                                } else {
                                    // Same ALL transition as for rescue type 0, taken when there
                                    // is no counsel cost to collect.
                                    sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue);
                                    // Rebuilds so that the complete button for step ALL appears.
                                    initView(0);
                                }
                            }
                        }
                    });
                }
                // Added even when a branch above set no label or action on btn3.
                mRlBottom.addView(bottomView);
            }
        }
    }
}
