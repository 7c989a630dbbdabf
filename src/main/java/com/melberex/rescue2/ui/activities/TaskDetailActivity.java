package com.melberex.rescue2.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.AppPromptInfoReq;
import com.melberex.rescue2.entities.response.AppPromptRes;
import com.melberex.rescue2.entities.response.CaseSamplePicResp;
import com.melberex.rescue2.entities.response.Dictionary;
import com.melberex.rescue2.entities.response.PayMentInfoResp;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.entities.response.TekeCarOptionsResp;
import com.melberex.rescue2.fastdfsclient.UploadService;
import com.melberex.rescue2.utils.PermissionCheckBelow23;
import com.melberex.rescue2.widgets.ExpandableTextView;
import com.melberex.rescue2.widgets.WaterMarkText;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.PackageUtils;

import cz.msebera.android.httpclient.Header;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Shows a rescue task's details together with a map of the current location.
 */
public class TaskDetailActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    static final String TAG = TaskDetailActivity.class.getSimpleName();
    Timer timer;

    private MediaPlayer player;

    /**
     * Stays -1 until the first pay-status response arrives.
     */
    private int payStatus = -1;
    /**
     * Poll interval in seconds, and it is multiplied by 1000 when scheduling.
     */
    private int payTime = 10;

    private RefreshTask myTask;

    private AMap aMap;

    boolean isfinish = false;

    private int roadType = 0;

    private static final int MENU_HELP = 1;
    private static final int MENU_MORE = 5;
    private static final int MENU_PATH = 3;
    private static final int MENU_REMARK = 2;
    private static final int REQUEST_CHANGE_RESCUE_TYPE = 1003;
    private static final int REQUEST_CODE_CHECK_CAR = 1005;
    private static final int REQUEST_CODE_FAILED_DRIVE = 1004;
    private static final int REQUEST_CODE_HIGH_OPTION = 1008;
    private static final int REQUEST_CODE_NEGOTIATED = 1001;
    public static final int REQUEST_CODE_OPEN_ORDER = 1006;
    private static final int REQUEST_CODE_PAY = 1002;
    private static final int REQUEST_SELECT_DEST_ADDRESS = 1007;
    public static List<Dictionary.DictionaryItem> mRescueTypeDict;
    private int canModifyDestAddr;
    private String emptyDriveRemark;
    private Location gpsLocation;
    Button mBtnChangeDesAddr;
    Button mBtnChangeRescueType;
    Button mBtnSendBack;
    Button mBtnStaffMesage;
    private SmartAdapter<String> mCARSUNAdapter;
    String mCategoryTaskId;
    int mDragFloorNum;
    private List<SingerDictionary.DictionaryItem> mEmptyTypeDict;
    FrameLayout mFramelayout;
    ImageView mIvDotArrived;
    ImageView mIvDotEnd;
    ImageView mIvDotStart;
    ImageView mIvDotTime;
    ImageView mIvPay;
    View mLine;
    View mLine1;
    View mLine2;
    View mLine3;
    LocationSource.OnLocationChangedListener mListener;
    LinearLayout mLlDot;
    LinearLayout mLlLabel;
    LinearLayout mLlTime;
    AMapLocationClientOption mLocationOption;
    MapView mMapView;
    public MessageReceiver mMessageReceiver;
    String mMulitRescueCategorys;
    private List<TekeCarOptionsResp.Options> mOptionList;
    String mRealRescueCategoryName;
    RelativeLayout mRlBottom;
    RelativeLayout mRlContent;
    RelativeLayout mRlPromptinfo;
    RelativeLayout mRlStaffMesage;
    TextView mTvArrivedLabel;
    TextView mTvArrivedTime;
    TextView mTvCaseFreeKm;
    TextView mTvCaseFreeLabel;
    TextView mTvCasePerson;
    TextView mTvCasePersonLabel;
    TextView mTvDetailAddress;
    TextView mTvEndLabel;
    TextView mTvEndTime;
    TextView mTvInsuranceFee;
    TextView mTvInsuranceFeeLabel;
    TextView mTvInsuranceNum;
    TextView mTvInsuranceNumLabel;
    TextView mTvMileage;
    TextView mTvOrgNameOfCase;
    TextView mTvOthers;
    TextView mTvPhone;
    ExpandableTextView mTvPromptinfo;
    TextView mTvReportTime;
    TextView mTvReportTimeLabel;
    TextView mTvRescueReason;
    TextView mTvRescueType;
    TextView mTvRescueTypeLabel;
    TextView mTvSignLabel;
    TextView mTvSignTime;
    TextView mTvStaffAlarm;
    ExpandableTextView mTvStaffMesage;
    TextView mTvStartLabel;
    TextView mTvStartTime;
    TextView mTvTaskNo;
    TextView mTvTaskNoLabel;
    TextView mTvTimeOutAlarm;
    TextView mTvVehBrand;
    TextView mTvVehBrandLabel;
    TextView mTvVehIdLabel;
    TextView mTvVehType;
    int mWheelGroupNum;
    TextView mftcarAcceptTime;
    TextView mftcarCaseFrom;
    TextView mftcarEndTime;
    Button mftcarSendBack;
    TextView mftcarStartTime;
    TextView mftcarUser;
    LinearLayout mllftcarlayout;
    AMapLocationClient mlocationClient;
    RelativeLayout mrldidisoslayout;
    /**
     * 存储图片样例参考图信息
     */
    List<PicExampleEntity2> samplePhotoList;
    List<SingerDictionary.DictionaryItem> sendBackDicts;
    SharedPreferencesHelper sharedPreferencesHelper;
    UploadService uploadService;
    Integer vehicleHealthStatus;
    private String repairCarDealer = "";
    String takeCarRemark = "";
    String gridPointId = "";
    String gridPointDesc = "";
    int index = 0;
    String paramStr = "";

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A matching broadcast closes the screen with RESULT_OK so the caller can refresh. Any
            // other action is ignored.
            if ("com.melberex.rescue.UODATE_TASK_ACTION".equals(intent.getAction())) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    public SmartAdapter<String> getmAdapter() {
        return mCARSUNAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail3);
        mMapView = (MapView) findViewById(R.id.location_map);//获取地图控件引用
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        if (aMap == null) {
            aMap = mMapView.getMap();
            //自定义个当前位置的样式
            setMapAttribute();
        }

        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this);

        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(mContext);

        // The task is read as JSON from shared preferences under a key made from "data" plus the
        // current account id, so each account sees only its own stored task.
        mTaskEntity = GsonUtils.fromJson(sharedPreferencesHelper.getString("data" + MyApplication.getInstance().getUser_2().getAcctId()), TaskEntity.class);
        //这里应该有个mTaskEntity的判null处理
        mMulitRescueCategorys = mTaskEntity.getMulitRescueCategorys();
        mCategoryTaskId = mTaskEntity.getCategoryTaskId();
        mRealRescueCategoryName = mTaskEntity.getRealRescueCategoryName();
        mDragFloorNum = mTaskEntity.getDragFloorNum(); // 拖吊楼层
        mWheelGroupNum = mTaskEntity.getWheelGroupNum(); // 滚轮组

        // Rescue type 2 uses the case's destination organisation, and every other type uses the
        // source organisation. The same orgId drives both the cached sample-photo lookup and the
        // prompt query.
        int orgId;
        if (mTaskEntity.getRescueType() != 2)
            orgId = mTaskEntity.getCaseFromOrgId();
        else
            orgId = mTaskEntity.getCaseToOrgId();
        // Reads sample photos from the local table only. This is whatever an earlier sync left
        // there, and it is empty if nothing was synced for this org and category set.
        samplePhotoList = new Select().from(PicExampleEntity2.class)
                .where("caseFromOrg_id = ? and mulitRescue_categorys = ?", orgId, mTaskEntity.getMulitRescueCategorys())
                .execute();

        searchAppPromptInfo(orgId, mTaskEntity.getRealRescueCategory(), mTaskEntity.getRescueType());

        initView(0);
        PermissionCheckBelow23.SDcardIsCanUse(this);
        PermissionCheckBelow23.cameraIsCanUse();

        registerMessageReceiver();

        // 该机构的任务轮询支付状态
        if (mTaskEntity.getCaseFromOrgId() == 4572)
            startPoolSearchTask();

        // 水印
        String vName = PackageUtils.appVersion(MyApplication.getInstance());
        String userName = MyApplication.getInstance().getUser_2().getRealName();
        String phone = MyApplication.getInstance().getUser_2().getMobilePhone();
        // Keeps the first three and last four digits and masks the middle, so an 11-digit number
        // "13812345678" becomes "138****5678". An empty or null number is passed through
        // unchanged.
        phone = TextUtils.isEmpty(phone) ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
        String txt = "迪迪救援 app v" + vName + " " + userName + " " + phone;
        WaterMarkText.getInstance().setText(txt).show(this);

    }

    /**
     * 设置一些amap的属性
     */
    private void setMapAttribute() {
        // The zoom is set before the location layer is enabled, so the first fix appears at
        // street-level scale.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

    }


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // Only one location client is created. A repeated activate() just replaces the listener
        // until deactivate() clears the client.
        if (mlocationClient == null) {
            // The privacy flags are set before the client is constructed. The constructor can
            // throw, which is why it is wrapped.
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A 45 s interval replaces the SDK's 2000 ms default. Each successful fix is both
            // shown on the map and uploaded, so this also sets the upload rate.
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位间隔,单位毫秒,默认为2000ms
            mLocationOption.setInterval(45 * 1000);
            //设置定位参数
            mLocationOption.setNeedAddress(false);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }

    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Nulling the client lets a later activate() build a fresh one, because the old client has
        // been stopped and destroyed.
        mlocationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // Only fixes with error code 0 are forwarded to the map and uploaded. Failed fixes are
            // dropped silently.
            if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点

                //上传位置
                taskUpdateLocation(amapLocation.getLongitude(), amapLocation.getLatitude(),amapLocation.getTime());
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // Once isfinish is set, returning to this screen closes it instead of reloading it.
        if (!isfinish) {
            init();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is registered in onCreate and must be unregistered before the activity goes
        // away.
        if (null != mMessageReceiver) {
            unregisterReceiver(mMessageReceiver);
        }
        if (null != player) {
            player.stop();
            player.release();
        }
        // The timer exists only for tasks that started polling, so it may be null here. Cancelling
        // stops further pay-status requests after the screen is gone.
        if (timer != null) {
            timer.cancel();

            timer = null;
        }
        super.onDestroy();
        // The map view is destroyed after super.onDestroy(), following the order already used in
        // this method.
        mMapView.onDestroy();
    }

    /**
     * Timer tasks run on the Timer's own background thread. The request is posted to the UI thread
     * because its callbacks touch views and call finish().
     */
    public class RefreshTask extends TimerTask {

        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    searchTaskChangePayState();
                }
            });
        }
    }

    /**
     * 开启轮询，查询订单支付状态
     */
    private void startPoolSearchTask() {
        try {
            timer = new Timer();
            myTask = new RefreshTask();
            // The first poll runs after 1 s, then every payTime seconds (10 × 1000 = 10000 ms).
            // Changing payTime only affects timers started afterwards.
            timer.schedule(myTask, 1000, payTime * 1000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    private void searchAppPromptInfo(int fromOrg, int realRescueCategory, int rescueType) {
        AppPromptInfoReq appPromptInfoReq = new AppPromptInfoReq();
        appPromptInfoReq.setCompanyId(fromOrg);
        appPromptInfoReq.setRescueCategory(realRescueCategory);
        appPromptInfoReq.setRescueType(rescueType);
        HttpUtils.post("/oms/app/prompt/searchAppPromptInfoForApp", MyApplication.getInstance().getToken(), GsonUtils.toJson(appPromptInfoReq), new ObjectResponseHandler<AppPromptRes>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, AppPromptRes appPromptInfoRes) {
                // Only retCode 1 changes the prompt panel. Other codes leave it in its current
                // state, and an empty message hides it.
                if (appPromptInfoRes.getRetCode() == 1) {
                    if (!TextUtils.isEmpty(appPromptInfoRes.getMsg())) {
                        mRlPromptinfo.setVisibility(View.VISIBLE);
                        float textSize = mTvPromptinfo.getTextSize();
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int width = dm.widthPixels;
                        // This estimates how many characters fit on one line of screen width. For
                        // example, 1080 px / 42 px ≈ 25.7, and 25.7 × 0.97 ≈ 24.9, which truncates
                        // to a trim length of 24. The 0.97 factor leaves a small margin so the
                        // collapsed text does not wrap.
                        float mCount = width / textSize;
                        mTvPromptinfo.setTrimLength((int) (mCount * 0.97));
                        mTvPromptinfo.setText(appPromptInfoRes.getMsg());
                    } else {
                        mRlPromptinfo.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorMessage, Throwable throwable) {
                super.onFailure(statusCode, headers, errorMessage, throwable);
                try {
                    BaseResp baseResp = GsonUtils.fromJson(errorMessage, BaseResp.class);
                    // Every failure shows the same generic error. The parsed body does not change
                    // the message.
                    toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * 查询订单支付状态
     */
    private void searchTaskChangePayState() {
        // The poll is keyed by the task's case id, the same id used for the stored payment time.
        HttpUtils.get("/order/queryRescueGaodePayment/app/" + mTaskEntity.getCaseId(), MyApplication.getInstance().getToken(), new ObjectResponseHandler<PayMentInfoResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, PayMentInfoResp mPayMentInfoResp) {
                // Only a non-null payment record with status 1 can end the screen. Other statuses
                // are stored in payStatus and polling continues.
                if (mPayMentInfoResp.getRetCode() == 1) {
                    if (mPayMentInfoResp.getPaymentInfo() != null) {
                        payStatus = mPayMentInfoResp.getPaymentInfo().getStatus();
                        if (payStatus == 1) {
                            String mGaodePaymentTime = sharedPreferencesHelper.getString("com.melberex.rescue.gaodepaytime_" + mTaskEntity.getCaseId());
                            // Finishes only when the server's payment time differs from the one
                            // stored for this case. The same paid record seen on later polls, or
                            // after reopening the task, then does not close the screen again. The
                            // stored time is keyed by case id, so each case is tracked separately.
                            if (TextUtils.isEmpty(mGaodePaymentTime) || !mGaodePaymentTime.equals(mPayMentInfoResp.getPaymentInfo().getPaymentTime())) {
                                sharedPreferencesHelper.putString("com.melberex.rescue.gaodepaytime_" + mTaskEntity.getCaseId(), mPayMentInfoResp.getPaymentInfo().getPaymentTime());
                                finish();
                            }

                        }

                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String errorMessage, Throwable throwable) {
                super.onFailure(statusCode, headers, errorMessage, throwable);
                try {
                    BaseResp baseResp = GsonUtils.fromJson(errorMessage, BaseResp.class);
                    toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();

            }
        });
    }

    /**
     * 获取图片样例
     *
     * @param companyId
     * @param rescueCategory
     */
    private void getRescueSampleImage(final int companyId, final int rescueCategory, final String mulitRescueCategorys, final int userType) {
        // The query parameters are appended in this fixed order, and the multi-category string is
        // inserted as given.
        String url = "/oms/getRescueSampleImage?" + "companyId=" + companyId + "&rescueCategory=" + rescueCategory + "&mulitRescueCategorys=" + mulitRescueCategorys + "&userType=" + userType;
        HttpUtils.get(url, MyApplication.getInstance().getToken(), new ObjectResponseHandler<CaseSamplePicResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CaseSamplePicResp data) {
                if (data.getRetCode() == 1) {
                    List<PicExampleEntity2> picExampleEntity2List;
                    long timea = System.currentTimeMillis();
                    // Any exception stops the sync at that point. Rows already deleted, updated or
                    // saved before it stay as they are, and the error is only printed.
                    try {

                        List<CaseSamplePicResp.CaseSamplePic> list = data.getList();
                        // An empty or missing server list returns early and leaves the local
                        // sample table untouched. It does not clear it.
                        if (list == null || list.size() < 1) {
                            return;
                        }


                        // Local rows are looked up by the company id of the first server item
                        // only. The sync below therefore treats the whole server list as belonging
                        // to that one company. Rows are matched on company, rescue category and
                        // picture type.
                        picExampleEntity2List = PicExampleEntity2.queryByFromOrgId(list.get(0).getCompanyId(), mulitRescueCategorys);

                        /***服务器不存在本地存在需要删除***/
                        for (PicExampleEntity2 picExampleEntity2 : picExampleEntity2List) {
                            boolean isExist = false;
                            for (CaseSamplePicResp.CaseSamplePic mcaseSamplePic : list) {
                                if (mcaseSamplePic.getCompanyId() == picExampleEntity2.getCaseFromOrgId() && mcaseSamplePic.getRescueCategory() == picExampleEntity2.getRealRescueCategory() && mcaseSamplePic.getPictureType() == picExampleEntity2.getPictureType()) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                new Delete().from(PicExampleEntity2.class).where("caseFromOrg_id = ? and realRescue_category = ? and picture_type = ?", picExampleEntity2.getCaseFromOrgId(), picExampleEntity2.getRealRescueCategory(), picExampleEntity2.getPictureType()).execute();
                            }
                        }

                        /***服务器存在本地不存在需要添加***/
                        /***服务器存在本地存在需要更新***/
                        for (CaseSamplePicResp.CaseSamplePic mcaseSamplePic : list) {
                            boolean isExist = false;
                            for (PicExampleEntity2 picExampleEntity2 : picExampleEntity2List) {
                                if (picExampleEntity2.getCaseFromOrgId() == mcaseSamplePic.getCompanyId() && picExampleEntity2.getRealRescueCategory() == mcaseSamplePic.getRescueCategory() && picExampleEntity2.getPictureType() == mcaseSamplePic.getPictureType()) {
                                    isExist = true;
                                    /***服务器存在本地存在需要更新***/
                                    new Update(PicExampleEntity2.class).set("picSave_time=?, pictureThumbnail_url=?, picture_url=?, order_no=?, step_idx=?, total_step=?, picture_label=?, max_num=?, required_flag=?", mcaseSamplePic.getPictureSignTime(), mcaseSamplePic.getPictureThumbnailUrl(), mcaseSamplePic.getPictureUrl(), mcaseSamplePic.getOrderNo(), mcaseSamplePic.getStepIdx(), mcaseSamplePic.getTotalStep(), mcaseSamplePic.getPictureLabel(), mcaseSamplePic.getMaxNum(), mcaseSamplePic.getRequiredFlag())
                                            .where("caseFromOrg_id = ? and realRescue_category = ? and picture_type = ?", picExampleEntity2.getCaseFromOrgId(), picExampleEntity2.getRealRescueCategory(), picExampleEntity2.getPictureType()).execute();
                                    break;
                                }
                            }
                            // New rows get the multi-category string passed to this method, not
                            // one from the server item. This keeps them findable by the same query
                            // used in onCreate.
                            if (!isExist) {
                                /***服务器存在本地不存在需要添加***/
                                PicExampleEntity2 picExampleEntity2 = new PicExampleEntity2();
                                picExampleEntity2.setCaseFromOrgId(mcaseSamplePic.getCompanyId());
                                picExampleEntity2.setRealRescueCategory(mcaseSamplePic.getRescueCategory());
                                picExampleEntity2.setPicSaveTime(mcaseSamplePic.getPictureSignTime());
                                picExampleEntity2.setPictureType(mcaseSamplePic.getPictureType());
                                picExampleEntity2.setPicturelabel(mcaseSamplePic.getPictureLabel());
                                picExampleEntity2.setPictureThumbnailUrl(mcaseSamplePic.getPictureThumbnailUrl());
                                picExampleEntity2.setPictureUrl(mcaseSamplePic.getPictureUrl());
                                picExampleEntity2.setRequiredFlag(mcaseSamplePic.getRequiredFlag());

                                picExampleEntity2.setMaxNum(mcaseSamplePic.getMaxNum());
                                picExampleEntity2.setOrderNo(mcaseSamplePic.getOrderNo());
                                picExampleEntity2.setStepIdx(mcaseSamplePic.getStepIdx());
                                picExampleEntity2.setTotalStep(mcaseSamplePic.getTotalStep());
                                picExampleEntity2.setMulitRescueCategorys(mulitRescueCategorys);


                                picExampleEntity2.save();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
