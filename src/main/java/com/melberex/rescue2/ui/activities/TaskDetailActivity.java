/*
 * Drives one rescue task through its stages on a single screen. The task is read from shared
 * preferences, the header views are filled, a map tracks the device, and initView rebuilds the
 * bottom buttons for the current status each time it runs. A button tap passes permission,
 * network, GPS, payment and photo checks. rescueAction then refreshes the task from the server, or
 * uses the cached copy when offline; rescueAction2 picks the coordinates to report, and
 * groupParams either queues the request or sends it after any queued ones through doOperation.
 * Per-task preference keys hold the queue, the step marker and the paid flag, and reset clears
 * them after a send-back.
 */
package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.CallLog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View.OnClickListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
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
import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.BaseReq;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.CaseCallLog;
import com.melberex.rescue2.entities.ExifEntity;
import com.melberex.rescue2.entities.RemarkResp;
import com.melberex.rescue2.entities.SignMusicEntity;
import com.melberex.rescue2.entities.User;
import com.melberex.rescue2.entities.request.AppPromptInfoReq;
import com.melberex.rescue2.entities.request.BatGetDictsItemList;
import com.melberex.rescue2.entities.request.CreateQrcode;
import com.melberex.rescue2.entities.request.FindRescueCaseRemark;
import com.melberex.rescue2.entities.request.JisTaskBack;
import com.melberex.rescue2.entities.request.QueryCaseBaseInfoByCaseId;
import com.melberex.rescue2.entities.request.RescueCaseHandle;
import com.melberex.rescue2.entities.request.RescueCaseRemark;
import com.melberex.rescue2.entities.request.SearchTradeState;
import com.melberex.rescue2.entities.request.UpdateRescueTypeJygs;
import com.melberex.rescue2.entities.request.UploadPhoneCallRecords;
import com.melberex.rescue2.entities.response.AppPromptRes;
import com.melberex.rescue2.entities.response.CaseSamplePicResp;
import com.melberex.rescue2.entities.response.CommonResult;
import com.melberex.rescue2.entities.response.DeviceToken;
import com.melberex.rescue2.entities.response.Dictionary;
import com.melberex.rescue2.entities.response.OpreateResp;
import com.melberex.rescue2.entities.response.PayMentInfoResp;
import com.melberex.rescue2.entities.response.QrcodeResp;
import com.melberex.rescue2.entities.response.SearchTradeStateResp;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.entities.response.TaskListResp;
import com.melberex.rescue2.entities.response.TaskResp;
import com.melberex.rescue2.entities.response.TekeCarOptionsResp;
import com.melberex.rescue2.fastdfsclient.UploadService;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.global.EnumUtil;
import com.melberex.rescue2.impl.OnDisplayButtonListener;
import com.melberex.rescue2.impl.OnNewPicListener;
import com.melberex.rescue2.ui.fragments.DetailPhotoFragment;
import com.melberex.rescue2.ui.fragments.DetailSignFragment;
import com.melberex.rescue2.ui.services.SavePositionService;
import com.melberex.rescue2.utils.DeviceUuidFactory;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.EWorklistImage;
import com.melberex.rescue2.utils.HtmlTagHandler;
import com.melberex.rescue2.utils.PermissionCheckBelow23;
import com.melberex.rescue2.utils.Utils;
import com.melberex.rescue2.utils.model.IVehConditionCheckInfo;
import com.melberex.rescue2.utils.model.IWorklistInfo;
import com.melberex.rescue2.utils.photo.GalleryDialog;
import com.melberex.rescue2.utils.photo.PhotoPickManger;
import com.melberex.rescue2.widgets.CustomImageView;
import com.melberex.rescue2.widgets.ExpandableTextView;
import com.melberex.rescue2.widgets.MyGridView;
import com.melberex.rescue2.widgets.WaterMarkText;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.NetWorkUtils;
import com.selmeza.library.utils.PackageUtils;
import com.selmeza.library.utils.SystemUtils;

import cz.msebera.android.httpclient.Header;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a rescue task's details together with a map of the current location.
 */
public class TaskDetailActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    /**
     * Log tag used by the Logger calls in this class and its handlers.
     */
    static final String TAG = TaskDetailActivity.class.getSimpleName();
    /**
     * Pay-status polling timer. It is created only by startPoolSearchTask for org 4572 tasks and
     * cancelled and cleared in onDestroy, so it never outlives the screen.
     */
    Timer timer;

    /**
     * Released in onDestroy when set. Nothing in this class assigns it, so the release only
     * matters if another path does.
     */
    private MediaPlayer player;

    /**
     * Stays -1 until the first poll answers. The gates that compare it with 0 therefore let every
     * step through until searchTaskChangePayState has stored a real status.
     */
    private int payStatus = -1;// blocks the steps only for org 4572 when it is 0
    /**
     * Polling period in seconds. startPoolSearchTask multiplies it by 1000, so the default 10
     * gives one pay-status request every 10000 ms after the first one at 1 s.
     */
    private int payTime = 10;

    /**
     * The task scheduled on timer. It is kept so the pair can be cancelled together; each run hops
     * to the UI thread before querying.
     */
    private RefreshTask myTask;

    /**
     * Map controller taken from mMapView once in onCreate. setMapAttribute configures it right
     * after, and that must happen before the map starts asking for locations.
     */
    private AMap aMap;

    /**
     * When true, onResume finishes the screen instead of calling init. No path in this class sets
     * it.
     */
    boolean isfinish = false;

    /**
     * Spinner position chosen in the road-type dialog. 0 is the prompt entry and is rejected; 1 to
     * 3 are the real choices. rescueAction2 sends it with arrival (action 32), but only for
     * accident tasks of org 4834.
     */
    private int roadType = 0;

    /**
     * Menu item ids. onCreateOptionsMenu and onOptionsItemSelected use the matching literals 1, 2,
     * 3 and 5, so any change must be made in both places.
     */
    private static final int MENU_HELP = 1;
    private static final int MENU_MORE = 5;
    private static final int MENU_PATH = 3;
    private static final int MENU_REMARK = 2;
    /**
     * Request codes for child screens. The launch calls and onActivityResult use the literal
     * values 1001 to 1008, not these names, so a renumbering must touch those calls as well.
     */
    private static final int REQUEST_CHANGE_RESCUE_TYPE = 1003;
    private static final int REQUEST_CODE_CHECK_CAR = 1005;
    private static final int REQUEST_CODE_FAILED_DRIVE = 1004;
    private static final int REQUEST_CODE_HIGH_OPTION = 1008;
    private static final int REQUEST_CODE_NEGOTIATED = 1001;
    public static final int REQUEST_CODE_OPEN_ORDER = 1006;
    private static final int REQUEST_CODE_PAY = 1002;
    private static final int REQUEST_SELECT_DEST_ADDRESS = 1007;
    public static List<Dictionary.DictionaryItem> mRescueTypeDict;
    /**
     * Copied from the task in init. updateTaskEntity writes it back onto the refreshed task, so
     * the server copy does not change what the dest-address button shows.
     */
    private int canModifyDestAddr;// 1:可以修改，0：不能修改
    /**
     * Free text from the rescue-failure dialog, trimmed. rescueAction2 sends it as the remark
     * whenever it is non-empty. It stays set for every later action this screen sends.
     */
    private String emptyDriveRemark;
    private Location gpsLocation;
    @BindView(R.id.btn_change_desaddr)
    Button mBtnChangeDesAddr;// 修改目的地
    @BindView(R.id.btn_change_rescueType)
    Button mBtnChangeRescueType;//修改救援类型
    @BindView(R.id.btn_send_back)
    Button mBtnSendBack;
    Button mBtnStaffMesage;
    /**
     * Adapter of the damage-photo grid in the take-car dialog. Selecting "bad" builds a fresh one
     * each time. The string "null" is the add-photo placeholder, and hasCARSUNImage and the
     * ViewHolder read this field, so it must point at the grid on screen.
     */
    private SmartAdapter<String> mCARSUNAdapter;
    /**
     * mCategoryTaskId, mDragFloorNum, mMulitRescueCategorys, mRealRescueCategoryName and
     * mWheelGroupNum are read from the stored task in onCreate. updateTaskEntity copies them onto
     * each server refresh, so the refreshed task keeps the values the screen opened with.
     */
    String mCategoryTaskId;
    int mDragFloorNum;
    /**
     * Rescue-failure reasons, rebuilt from the stored "kongshidictionary" JSON each time a failure
     * dialog opens. Index 0 is a key -1 prompt entry, so a spinner position indexes this list
     * directly.
     */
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
    /**
     * AMap's location callback, set in activate and cleared in deactivate. While it is null,
     * onLocationChanged ignores fixes and uploads nothing.
     */
    LocationSource.OnLocationChangedListener mListener;
    LinearLayout mLlDot;
    LinearLayout mLlLabel;
    LinearLayout mLlTime;
    AMapLocationClientOption mLocationOption;
    MapView mMapView;
    /**
     * Created once by registerMessageReceiver and unregistered in onDestroy. The null check there
     * keeps a single instance.
     */
    public MessageReceiver mMessageReceiver;
    String mMulitRescueCategorys;
    /**
     * Outlet options for the return-car dialogs. getTakeCarOptions replaces the list only with a
     * non-empty answer. Each dialog adds the "-1" prompt entry at index 0 only when it is not
     * already there, so reopening a dialog does not stack prompt entries.
     */
    private List<TekeCarOptionsResp.Options> mOptionList;//可选网点
    String mRealRescueCategoryName;
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.rl_content)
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
    TextView mTvNetWork;// 无网络提示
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
    @BindView(R.id.tv_timeout_alarm)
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
    /**
     * Created lazily on the first activate and destroyed and set to null in deactivate. Other code
     * calls startLocation on it only after a null check, because it may not exist yet.
     */
    AMapLocationClient mlocationClient;
    RelativeLayout mrldidisoslayout;
    /**
     * 存储图片样例参考图信息
     */
    List<PicExampleEntity2> samplePhotoList;
    /**
     * Send-back reasons from the last getDic answer, with a key -1 prompt entry at index 0. The
     * dialog's positive button reads the key at the spinner's position.
     */
    List<SingerDictionary.DictionaryItem> sendBackDicts;
    /**
     * Default preference store. It is shared with other screens through keys like "data"+account
     * id for the cached task, and through per-task keys for the offline queue, step marker, paid
     * flag, car check answers and photo-order choice.
     */
    SharedPreferencesHelper sharedPreferencesHelper;
    UploadService uploadService;
    /**
     * Set from the take-car dialog's radio group when "订单完成" is pressed: 1 for normal, 2 for
     * damaged. The damaged case also requires a damage photo before completing.
     */
    Integer vehicleHealthStatus;
    /**
     * Repair-shop name entered in doComplete. rescueAction2 sends it only when it is non-empty, so
     * an earlier entry stays in effect for later actions.
     */
    private String repairCarDealer = "";
    /**
     * Trimmed remark typed in the take-car dialog, stored when "订单完成" is pressed.
     */
    String takeCarRemark = "";
    /**
     * Outlet chosen in a take-car dialog. Both this and gridPointDesc are emptied when the "-1"
     * prompt entry is left selected.
     */
    String gridPointId = "";
    String gridPointDesc = "";
    /**
     * Reset to 0 by doOperation before the handler's first message is sent with this value.
     */
    int index = 0;
    String paramStr = "";

    /**
     * Listens for the broadcasts registered in registerMessageReceiver. Only the task-update
     * action ends the screen; the other registered action reaches onReceive and is ignored.
     */
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.melberex.rescue.UODATE_TASK_ACTION".equals(intent.getAction())) {
                // -1 is RESULT_OK, so the caller sees the same result as after a successful
                // send-back or project change.
                TaskDetailActivity.this.setResult(-1);
                TaskDetailActivity.this.finish();
            }
        }
    }

    /**
     * Gives outside code the damage-photo adapter. It is null until the "bad" radio has been
     * selected once.
     */
    public SmartAdapter<String> getmAdapter() {
        return mCARSUNAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before the map view is found, and the map
        // must receive onCreate with the saved state before getMap is called.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail3);
        mMapView = (MapView) findViewById(R.id.location_map);//获取地图控件引用
        mMapView.onCreate(savedInstanceState);// 此方法必须调用
        // getMap runs once. The attributes are set at that time, and enabling the location layer
        // is what later triggers activate.
        if (aMap == null) {
            aMap = mMapView.getMap();
            //自定义个当前位置的样式
            setMapAttribute();
        }

        // Keeps the screen on for as long as this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Binding runs after setContentView, so the annotated buttons and layouts can be found.
        // The remaining view fields are not bound here.
        ButterKnife.bind(this);
        mTvNetWork = (TextView) findViewById(R.id.tv_network);

        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(mContext);

        // The calling screen stores the task JSON under "data" plus the account id. initView
        // writes it back under the same key, so a recreated screen sees the latest copy.
        mTaskEntity = GsonUtils.fromJson(sharedPreferencesHelper.getString("data" + MyApplication.getInstance().getUser_2().getAcctId()), TaskEntity.class);
        //这里应该有个mTaskEntity的判null处理
        mMulitRescueCategorys = mTaskEntity.getMulitRescueCategorys();
        mCategoryTaskId = mTaskEntity.getCategoryTaskId();
        mRealRescueCategoryName = mTaskEntity.getRealRescueCategoryName();
        mDragFloorNum = mTaskEntity.getDragFloorNum(); // 拖吊楼层
        mWheelGroupNum = mTaskEntity.getWheelGroupNum(); // 滚轮组

        // Return-car and delivery tasks (rescue type 2) take their sample photos and prompt texts
        // from the receiving org. Every other type uses the originating org.
        int orgId;
        if (mTaskEntity.getRescueType() != 2)
            orgId = mTaskEntity.getCaseFromOrgId();
        else
            orgId = mTaskEntity.getCaseToOrgId();
        // Read from the local table before the network sync below. The list used by initView's
        // step logic is therefore the one from the previous sync, not the answer that is on its
        // way.
        samplePhotoList = new Select().from(PicExampleEntity2.class)
                .where("caseFromOrg_id = ? and mulitRescue_categorys = ?", orgId, mTaskEntity.getMulitRescueCategorys())
                .execute();

        // Both calls are asynchronous. Their answers fill the prompt banner and the local sample
        // table after the first layout pass.
        searchAppPromptInfo(orgId, mTaskEntity.getRealRescueCategory(), mTaskEntity.getRescueType());
        getRescueSampleImage(orgId, mTaskEntity.getRealRescueCategory(), mTaskEntity.getMulitRescueCategorys(), mTaskEntity.getUserType());

        // First build of the status-dependent buttons. onResume then calls init to fill the header
        // fields.
        initView(0);
        PermissionCheckBelow23.SDcardIsCanUse(this);
        PermissionCheckBelow23.cameraIsCanUse();

        // Registered here and unregistered only in onDestroy, so broadcasts also arrive while the
        // screen is paused.
        registerMessageReceiver();

        // 该机构的任务轮询支付状态
        if (mTaskEntity.getCaseFromOrgId() == 4572)
            startPoolSearchTask();

        // 水印
        String vName = PackageUtils.appVersion(MyApplication.getInstance());
        // The watermark combines a fixed app label, the version, the user's real name and a masked
        // phone number.
        String userName = MyApplication.getInstance().getUser_2().getRealName();
        String phone = MyApplication.getInstance().getUser_2().getMobilePhone();
        // An empty number stays empty. For an 11-digit number the first three and last four digits
        // are kept: 12345678901 becomes 123****8901.
        phone = TextUtils.isEmpty(phone) ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length());
        String txt = "迪迪救援 app v" + vName + " " + userName + " " + phone;
        WaterMarkText.getInstance().setText(txt).show(this);

    }

    /**
     * 设置一些amap的属性
     */
    private void setMapAttribute() {
        // Zoom level 15 is applied before the location source is attached, so the first blue-dot
        // fix shows at that zoom.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setLocationSource(this);// 设置定位监听
        // Turning the layer on makes AMap call activate with its listener. Turning it off would
        // call deactivate.
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

    }


    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The listener is stored before the client exists, so the first fix can already be
        // forwarded to the map.
        mListener = listener;
        if (mlocationClient == null) {
            // Both privacy calls are made before the client is built, because the
            // AMapLocationClient constructor declares a checked exception. If construction fails,
            // the exception is only printed.
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            try {
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位间隔,单位毫秒,默认为2000ms
            mLocationOption.setInterval(45 * 1000);
            //设置定位参数
            mLocationOption.setNeedAddress(false);
            // High-accuracy mode uses both GPS and network positioning. With setNeedAddress(false)
            // no reverse geocoding is done.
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
        // Stops and destroys the client and drops both references. A later activate then builds a
        // fresh client with the same options.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            // AMap reports success as error code 0. Failed fixes neither move the blue dot nor get
            // uploaded.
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
        // The map view is resumed on every return to the screen, including when it is about to
        // finish.
        mMapView.onResume();
        if (!isfinish) {
            // init refreshes the header from mTaskEntity. It does not rebuild the buttons;
            // initView does that.
            init();
            // Back from calling the customer: the calls with the customer's number are reported.
            if (mTaskEntity != null && MyApplication.getInstance().getTaskIsCall(mTaskEntity.getTaskId())) {
                List<CaseCallLog> callLogList = getCaseCallLogs(mTaskEntity.getUserPhone());
                // Only a non-empty list is sent. getCaseCallLogs returns an empty list when the
                // call-log permission is missing or the number is empty.
                if (callLogList.size() > 0) {
                    uploadJisPhoneCallRecords(mTaskEntity, callLogList);
                }
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered and the player and timer are stopped before
        // super.onDestroy. The map view is destroyed last.
        if (null != mMessageReceiver) {
            unregisterReceiver(mMessageReceiver);
        }
        if (null != player) {
            player.stop();
            player.release();
        }
        if (timer != null) {
            // Cancelling also drops the scheduled RefreshTask. Setting the field to null keeps a
            // later check from using the dead timer.
            timer.cancel();

            timer = null;
        }
        super.onDestroy();
        mMapView.onDestroy();
    }

    /**
     * Runs on the Timer's background thread. The query is posted to the UI thread, so the response
     * handler can touch views and call finish.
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
        // The first poll comes 1000 ms after start, then one every payTime * 1000 ms.
        // Timer.schedule throws IllegalStateException when the timer is already cancelled; that
        // exception is caught and printed.
        try {
            timer = new Timer();
            myTask = new RefreshTask();
            timer.schedule(myTask, 1000, payTime * 1000);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server for the prompt text that matches org, category and rescue type. The banner
     * appears only when retCode is 1 and the message is non-empty.
     */
    private void searchAppPromptInfo(int fromOrg, int realRescueCategory, int rescueType) {
        AppPromptInfoReq appPromptInfoReq = new AppPromptInfoReq();
        appPromptInfoReq.setCompanyId(fromOrg);
        appPromptInfoReq.setRescueCategory(realRescueCategory);
        appPromptInfoReq.setRescueType(rescueType);
        HttpUtils.post("/oms/app/prompt/searchAppPromptInfoForApp", MyApplication.getInstance().getToken(), GsonUtils.toJson(appPromptInfoReq), new ObjectResponseHandler<AppPromptRes>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, AppPromptRes appPromptInfoRes) {
                if (appPromptInfoRes.getRetCode() == 1) {
                    if (!TextUtils.isEmpty(appPromptInfoRes.getMsg())) {
                        mRlPromptinfo.setVisibility(View.VISIBLE);
                        // The trim length is the number of characters that fit across the screen,
                        // times 0.97. On a 1080 px screen with 40 px text, 1080 / 40 = 27 and 27 *
                        // 0.97 = 26.19, so the text folds after 26 characters.
                        float textSize = mTvPromptinfo.getTextSize();
                        DisplayMetrics dm = getResources().getDisplayMetrics();
                        int width = dm.widthPixels;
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
                // Whatever the server returned, the user sees the generic error. A JSON parse
                // failure is only printed.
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
     * 查询订单支付状态
     */
    private void searchTaskChangePayState() {
        // Polls the payment record of the case. The last status is kept in payStatus for the step
        // gates.
        HttpUtils.get("/order/queryRescueGaodePayment/app/" + mTaskEntity.getCaseId(), MyApplication.getInstance().getToken(), new ObjectResponseHandler<PayMentInfoResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, PayMentInfoResp mPayMentInfoResp) {
                if (mPayMentInfoResp.getRetCode() == 1) {
                    if (mPayMentInfoResp.getPaymentInfo() != null) {
                        payStatus = mPayMentInfoResp.getPaymentInfo().getStatus();
                        // Status 1 finishes the screen once for each new payment time. The time is
                        // stored under a case-specific key first, so later polls that return the
                        // same time leave the screen open.
                        if (payStatus == 1) {
                            String mGaodePaymentTime = sharedPreferencesHelper.getString("com.melberex.rescue.gaodepaytime_" + mTaskEntity.getCaseId());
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
        // The category set is put into the query string unencoded, next to the org, category and
        // user type.
        String url = "/oms/getRescueSampleImage?" + "companyId=" + companyId + "&rescueCategory=" + rescueCategory + "&mulitRescueCategorys=" + mulitRescueCategorys + "&userType=" + userType;
        HttpUtils.get(url, MyApplication.getInstance().getToken(), new ObjectResponseHandler<CaseSamplePicResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CaseSamplePicResp data) {
                // Syncs the local sample table with the server list. The key is the triple
                // company, rescue category and picture type. Local rows missing from the answer
                // are deleted, matching rows are updated, and new ones are inserted.
                if (data.getRetCode() == 1) {
                    List<PicExampleEntity2> picExampleEntity2List;
                    long timea = System.currentTimeMillis();
                    try {

                        List<CaseSamplePicResp.CaseSamplePic> list = data.getList();
                        // An empty or missing list returns before the sync, so the local samples
                        // stay as they are.
                        if (list == null || list.size() < 1) {
                            return;
                        }


                        // The local rows are selected by the first item's company and the category
                        // set. Every comparison below runs against this one snapshot.
                        picExampleEntity2List = PicExampleEntity2.queryByFromOrgId(list.get(0).getCompanyId(), mulitRescueCategorys);

                        /***服务器不存在本地存在需要删除***/
                        for (PicExampleEntity2 picExampleEntity2 : picExampleEntity2List) {
                            boolean isExist = false;
                            for (CaseSamplePicResp.CaseSamplePic mcaseSamplePic : list) {
                                // A local row survives only when some server item matches all
                                // three keys. For example, local (company 5, category 2, type 101)
                                // with no such server item is deleted.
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
                                // A match is updated in place with the server's times, URLs,
                                // order, steps, label, limits and required flag. The break ensures
                                // that one server item updates at most one snapshot row.
                                if (picExampleEntity2.getCaseFromOrgId() == mcaseSamplePic.getCompanyId() && picExampleEntity2.getRealRescueCategory() == mcaseSamplePic.getRescueCategory() && picExampleEntity2.getPictureType() == mcaseSamplePic.getPictureType()) {
                                    isExist = true;
                                    /***服务器存在本地存在需要更新***/
                                    new Update(PicExampleEntity2.class).set("picSave_time=?, pictureThumbnail_url=?, picture_url=?, order_no=?, step_idx=?, total_step=?, picture_label=?, max_num=?, required_flag=?", mcaseSamplePic.getPictureSignTime(), mcaseSamplePic.getPictureThumbnailUrl(), mcaseSamplePic.getPictureUrl(), mcaseSamplePic.getOrderNo(), mcaseSamplePic.getStepIdx(), mcaseSamplePic.getTotalStep(), mcaseSamplePic.getPictureLabel(), mcaseSamplePic.getMaxNum(), mcaseSamplePic.getRequiredFlag())
                                            .where("caseFromOrg_id = ? and realRescue_category = ? and picture_type = ?", picExampleEntity2.getCaseFromOrgId(), picExampleEntity2.getRealRescueCategory(), picExampleEntity2.getPictureType()).execute();
                                    break;
                                }
                            }
                            // A server item with no local match becomes a new row, tagged with the
                            // category set this screen asked for. queryByFromOrgId can then find
                            // it on the next sync.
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


	private void init() {
		// This runs from onResume on every return. A missing task ends the screen with a toast
		// before any view is touched.
		if(mTaskEntity==null){
			toast("未获取到案件信息");
			finish();
			return;
		}

		String staff_message = mTaskEntity.getStaffMessage();
		if(!TextUtils.isEmpty(staff_message)){
			mRlStaffMesage.setVisibility(View.VISIBLE);
			// The trim length is screen width divided by text size. On a 1080 px screen with 36 px
			// text that is 30 characters. The expand button appears only when the message is
			// longer than that, for example for a 45-character message.
			float width = getResources().getDisplayMetrics().widthPixels;
			float textSize = mTvStaffMesage.getTextSize();
			int size = (int) (width / textSize);
			mTvStaffMesage.setTrimLength(size);
			mTvStaffMesage.setText(staff_message);
            if (staff_message.length() > size) {
                mBtnStaffMesage.setVisibility(View.VISIBLE);
                mBtnStaffMesage.setText("展开");
                
            } else {
                mBtnStaffMesage.setVisibility(View.GONE);
            }
		}else {
			mRlStaffMesage.setVisibility(View.GONE);
		}

		// Rescue type 2 uses the car-handover layout. Categories 90 and 91 set the title, and 91
		// also asks for outlets ahead of time.
		if(mTaskEntity.getRescueType() == 2){//代驾类服务
			if(mTaskEntity.getRealRescueCategory() == 90){
				setTitle("送车任务");
			} else if(mTaskEntity.getRealRescueCategory() == 91){
				setTitle("还车任务");
				// Asked for now, so the outlets are there when the pick-up dialog opens.
				getTakeCarOptions();
			}

			mTaskEntity.getVehNo();

			// The two layouts are exclusive: the handover details replace the tow details here,
			// and the else branch does the reverse.
			mllftcarlayout.setVisibility(View.VISIBLE);
			mrldidisoslayout.setVisibility(View.GONE);


			mftcarCaseFrom.setText("订单来源："+mTaskEntity.getCaseFromOrgName());
			mftcarAcceptTime.setText("受理时间："+mTaskEntity.getAcceptTimeYymmdd());
			mftcarStartTime.setText("用车开始时间："+mTaskEntity.getEvCardStartTime());
			mftcarEndTime.setText("用车结束时间："+mTaskEntity.getEvCardEndTime());
			mftcarUser.setText("用车人："+mTaskEntity.getUserName());

		}else {//托车服务类
			mllftcarlayout.setVisibility(View.GONE);
			mrldidisoslayout.setVisibility(View.VISIBLE);
			String carNum = "";
			// Type 3 titles the screen with the last six VIN characters. "ABCDEFG1234567" gives
			// "车架号(234567)". A shorter VIN is shown whole, and an empty one leaves only the label.
			if(mTaskEntity.getRescueType() == 3){
				try {
					carNum = mTaskEntity.getVehVinNo();
					if (!TextUtils.isEmpty(carNum)) {
						if (carNum.length() >= 6) {
							carNum = "(" + carNum.substring(carNum.length() - 6, carNum.length()) + ")";
						} else {
							carNum = "(" + carNum + ")";
						}
					} else {
						carNum = "";
					}
				} catch (Exception e) {
					e.printStackTrace();
					carNum = "";
				}
				setTitle( "车架号" + carNum);
			}else {
				try {
					// Other types use the plate, followed by the last six characters of the
					// identification number when one exists. Any exception leaves the previous
					// title in place.
					carNum = mTaskEntity.getVehNo();
					String carIdentity = mTaskEntity.getVehIdentiNo();
					if (!TextUtils.isEmpty(carIdentity)) {
						if (carIdentity.length() >= 6) {
							carNum = carNum + "(" + carIdentity.substring(carIdentity.length() - 6, carIdentity.length()) + ")";
						} else {
							carNum = carNum + "(" + carIdentity + ")";
						}
					}
					setTitle(carNum);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 属性
			String reportTime = "";
			// The acceptance time is preferred. The case report time is used only when no
			// acceptance time exists.
			if (TextUtils.isEmpty(mTaskEntity.getAcceptTime())) {
				reportTime = mTaskEntity.getCaseReptTime();
			} else {
				reportTime = mTaskEntity.getAcceptTime();
			}
			// Type 3 reuses the same label and value views for a different set of fields. The
			// labels are rewritten here, while the else branch keeps the layout's own labels.
			if (mTaskEntity.getRescueType() == 3) {
				mTvVehIdLabel.setText("服务项目：");
				mTvOrgNameOfCase.setText(mTaskEntity.getRealRescueCategoryName());//服务项目
				mTvVehBrandLabel.setText("订单来源：");
				mTvVehBrand.setText(mTaskEntity.getCaseFromOrgName());//订单来源
				mTvReportTimeLabel.setText("交付时间：");
				mTvReportTime.setText(mTaskEntity.getDeliveryTime());//交付时间
				mTvTaskNoLabel.setText("订  单  号：");
				mTvTaskNo.setText(mTaskEntity.getCaseId());//订单号
				mTvRescueTypeLabel.setText("路线终点：");
				mTvRescueType.setText(mTaskEntity.getExpectedDestination());//路线终点
				mTvCasePersonLabel.setText("路线类型：");
				mTvCasePerson.setText(mTaskEntity.getIsFixedWayDesc());//路线类型
			} else {
				// A new-policy flag adds a red HTML suffix. API 24 and later need the flags
				// overload of Html.fromHtml; older versions use the one-argument form.
				if (mTaskEntity.getPolicyClauseFlag() == 1) {//是否是新保单
					String orgname = mTaskEntity.getCaseFromOrgName() + "<font color=\"#FF0000\">(新保单)</font>";
					if (Build.VERSION.SDK_INT >= 24) {
						mTvOrgNameOfCase.setText(Html.fromHtml(orgname, Html.FROM_HTML_MODE_LEGACY));
					} else {
						mTvOrgNameOfCase.setText(Html.fromHtml(orgname));
					}
				} else {
					mTvOrgNameOfCase.setText(mTaskEntity.getCaseFromOrgName());
				}
				mTvVehBrand.setText(mTaskEntity.getVehBrand());
				mTvReportTime.setText(reportTime);// 报案时间
				mTvTaskNo.setText(mTaskEntity.getCaseId());
				mTvCasePerson.setText(mTaskEntity.getUserName());
			}
			int carType = mTaskEntity.getCarKindCode();// 车辆类型
			// Kind 1 shows seats and kind 3 shows tons from a value stored in thousandths: 15000
			// becomes "15.0 吨". Other kinds show only the kind name.
			if (carType == 1) {// 客车
				mTvVehType.setText(mTaskEntity.getCarKindName() + "：" + mTaskEntity.getSeatCount() + " 座");
			} else if (carType == 3) {// 货车
				mTvVehType.setText(mTaskEntity.getCarKindName() + "：" + mTaskEntity.getTonCount() / 1000.0 + " 吨");
			} else {
				mTvVehType.setText(mTaskEntity.getCarKindName());
			}
			mTvPhone.setText(mTaskEntity.getUserPhone());
			// The free-return distance shows only when positive, and org 888 hides it in every
			// case.
			if (mTaskEntity.getFreeBackKm() > 0) {
				mTvCaseFreeLabel.setVisibility(View.VISIBLE);
				mTvCaseFreeKm.setVisibility(View.VISIBLE);
				mTvCaseFreeKm.setText(mTaskEntity.getFreeBackKm() + "km");
			} else {
				mTvCaseFreeLabel.setVisibility(View.GONE);
				mTvCaseFreeKm.setVisibility(View.GONE);
			}
			if (mTaskEntity.getCaseFromOrgId() == 888) {
				mTvCaseFreeLabel.setVisibility(View.GONE);
				mTvCaseFreeKm.setVisibility(View.GONE);
			}
			int rescueType = mTaskEntity.getRescueType();//救援类型
			// Accident tasks (rescue type 0) show the insurance fields. The fee is hidden while
			// the status is "30" and also when the case is not paid by the owner.
			if (rescueType == 0) {// 事故
				mTvRescueReason.setText("事故");
				if (mTaskEntity.getTaskStatus().equals("30")) {//状态为30时不显示保险金额
					mTvInsuranceFee.setVisibility(View.INVISIBLE);
					mTvInsuranceFeeLabel.setVisibility(View.INVISIBLE);
				} else {
					mTvInsuranceFee.setVisibility(View.VISIBLE);
					mTvInsuranceFeeLabel.setVisibility(View.VISIBLE);
				}
				mTvInsuranceNum.setVisibility(View.VISIBLE);
				mTvInsuranceNumLabel.setVisibility(View.VISIBLE);
				mTvRescueTypeLabel.setVisibility(View.INVISIBLE);
				mTvRescueType.setVisibility(View.INVISIBLE);
				String accNo = "";
				accNo = mTaskEntity.getAccidentNo();
				if (!TextUtils.isEmpty(accNo)) {
					// Only the last six characters of the accident number are shown. A number of
					// fewer than six characters leaves the view's earlier text.
					if (accNo.length() >= 6) {
						mTvInsuranceNum.setText(accNo.substring(accNo.length() - 6, accNo.length()));
					}
				}
				// The cost is formatted to two decimals: "120" becomes "120.00". A value that
				// cannot be parsed, or is null, is shown unchanged.
				String fee = mTaskEntity.getRealCost();
				try {
					float f = Float.valueOf(fee);
					fee = new DecimalFormat("0.00").format(f);
				} catch (Exception e) {
				}

				if (mTaskEntity.getOwnExpenseFlag() == 1) {
					mTvInsuranceFee.setText(fee + " 元");
				} else {
					mTvInsuranceFee.setVisibility(View.GONE);
				}
				// Mileage shows only when the accident towing limit is non-empty.
				try {
					if (!TextUtils.isEmpty(mTaskEntity.getSgTuocheMaxKm())) {
						mTvMileage.setVisibility(View.VISIBLE);
						mTvMileage.setText("里程：" + mTaskEntity.getSgTuocheMaxKm() + "KM");
					} else {
						mTvMileage.setVisibility(View.INVISIBLE);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			} else {
				// Type 3 shows vehicle kind and colour in the reason slot. Other non-accident
				// types show the category name and the fault label.
				if (mTaskEntity.getRescueType() == 3) {
					mTvRescueReason.setText(mTaskEntity.getVehKind() + " " + mTaskEntity.getVehColor());
				} else{
					mTvRescueTypeLabel.setVisibility(View.VISIBLE);
					mTvRescueType.setVisibility(View.VISIBLE);
					mTvRescueType.setText(mTaskEntity.getRealRescueCategoryName());
					mTvRescueReason.setText("故障");
				}
				mTvInsuranceFee.setVisibility(View.INVISIBLE);
				mTvInsuranceFeeLabel.setVisibility(View.INVISIBLE);
				mTvInsuranceNum.setVisibility(View.INVISIBLE);
				mTvInsuranceNumLabel.setVisibility(View.INVISIBLE);
				mTvMileage.setVisibility(View.INVISIBLE);
			}
			String other = "";
			// Builds the extras line. The qualification flag always adds its text. Non-accident
			// tasks add the floor count for the garage-tow category name or categories 6 and 12,
			// and add wheel groups when there are any. Floor 2 and one wheel group give "牵引2层 小轮1组
			// ".
			if (mTaskEntity.getRescueSpecialFlag() == 1) {// 是否需要资质
				other += "需要资质 ";
			}
			if (rescueType == 0) {
				mTaskEntity.getIsUseCranes();
			} else {
				if (mTaskEntity.getRealRescueCategoryName().equals("拖车车库牵引") || mTaskEntity.getRealRescueCategory() == 6 || mTaskEntity.getRealRescueCategory() == 12) {
					if (mTaskEntity.getDragFloorNum() >= 0) {
						other += "牵引" + mTaskEntity.getDragFloorNum() + "层 ";
					}
				}
				if (mTaskEntity.getWheelGroupNum() > 0) {
					other += "小轮" + mTaskEntity.getWheelGroupNum() + "组 ";
				}
			}
			// The extras view is hidden when nothing was added, so a blank line never takes space.
			if (other.length() > 0) {
				mTvOthers.setText(other);
				mTvOthers.setVisibility(View.VISIBLE);
			} else {
				mTvOthers.setText("");
				mTvOthers.setVisibility(View.GONE);
			}
			// Accidents trust the stored paid flag first and ask the server only when it is false.
			// searchTradeState calls initView when payment succeeded, not init, so this does not
			// loop.
			if (mTaskEntity != null && mTaskEntity.getRescueType() == 0) {
				if (sharedPreferencesHelper.getBoolean("com.melberex.rescue.ispay_" + mTaskEntity.getTaskId(), false)) {
					mIvPay.setVisibility(View.VISIBLE);
				} else {
					searchTradeState();
				}
			} else {
				// For other types, an owner-paid case shows the self-pay icon and hides the free
				// distance. A case with a counsel cost asks the server for payment status, and
				// anything else hides the icon.
				if (mTaskEntity.getOwnExpenseFlag() == 1) {
					mIvPay.setImageResource(R.mipmap.icon_pay_self);
					mIvPay.setVisibility(View.VISIBLE);
					mTvCaseFreeLabel.setVisibility(View.GONE);
					mTvCaseFreeKm.setVisibility(View.GONE);
				} else {
					if (mTaskEntity.getCounselCost() > 0) {//有服务费时查询交易状态
						searchTradeState();
					} else {
						mIvPay.setVisibility(View.GONE);
					}
				}
			}
			// Changing the project needs the task's permission flag and an org other than 888.
			// Account org type 6 hides the button in any case.
			if (mTaskEntity.getAllowedModifyRescueCategory() == 1 && mTaskEntity.getCaseFromOrgId() != 888) {//是否允许修改救援类型
				mBtnChangeRescueType.setVisibility(View.VISIBLE);
			} else {
				mBtnChangeRescueType.setVisibility(View.INVISIBLE);
			}
			if (MyApplication.getInstance().getUser_2().getAcctOrg().getType() == 6) {
				mBtnChangeRescueType.setVisibility(View.INVISIBLE);
			}

			if (mTaskEntity.getRescueType() == 2) {// 代驾不能修改救援类型
				mBtnChangeRescueType.setVisibility(View.INVISIBLE);
			}

			mBtnChangeRescueType.setText("修改项目");//统一为修改项目
			// Only the value 1 allows the destination to be changed. It is kept in the field for
			// initView and updateTaskEntity.
			canModifyDestAddr = mTaskEntity.getCanModifyDestAddr();
			if (canModifyDestAddr == 1) {
				boolean isAlreadyPaied = sharedPreferencesHelper.getBoolean("com.melberex.rescue.ispay_" + mTaskEntity.getTaskId(), false);
				// && binds tighter than ||, so statuses 32 and 33 show the button whether or not
				// the task is paid, while 34 shows it only when unpaid. Tasks sent for repair hide
				// it in every case.
				if (mTaskEntity.getTaskStatus().equals("32") || mTaskEntity.getTaskStatus().equals("33") || mTaskEntity.getTaskStatus().equals("34") && !isAlreadyPaied) {
					mBtnChangeDesAddr.setVisibility(View.VISIBLE);
					mBtnChangeDesAddr.setText("修改目的地");
					if (mTaskEntity.getIsSendRepair() == 1) {//如果是送修，无论如何都不能修改目的地
						mBtnChangeDesAddr.setVisibility(View.GONE);
					}
				}
			} else {
				mBtnChangeDesAddr.setVisibility(View.GONE);
			}
			// Shows the supplier rule once per case. The read flag is stored under the bare case
			// id.
			isShowRuleDialog(mTaskEntity.getSupplierRuleHint());
		}
	}

	private void isShowRuleDialog(String ruledesc) {
        // Keyed by the case id alone. reset sets it back to false after a send-back, so a
        // reassigned case shows the rule again.
        boolean flag = sharedPreferencesHelper.getBoolean(""+mTaskEntity.getCaseId(),
                false);
        showRuleDialog(ruledesc,flag);
	}

	private void showRuleDialog(String rule, boolean isRead) {
		int id = 0;
		// Every step below runs only for an unread rule. The menu path passes false to replay both
		// the sound and the dialog.
		if (!isRead){
            // Source flags 32 and 34 choose the sound; otherwise the originating org id does.
            // Rescue type 1 tasks of org 4098, ids 32 and 34, and org 888 get the task sound.
            if(mTaskEntity.getCaseFromFlag()==32
                    || mTaskEntity.getCaseFromFlag() == 34){
                id = mTaskEntity.getCaseFromFlag();
            }else {
                id = mTaskEntity.getCaseFromOrgId();
            }
            Logger.d(TAG,"id:------->"+id);
			/** 规则展示过，则不再提示*/
			sharedPreferencesHelper.putBoolean(""+mTaskEntity.getCaseId(), true);
			if( (mTaskEntity.getRescueType() == 1 && id == 4098)
					|| id==32
					|| id==34
					|| id==888){
                final int finalId = id;
                // The sound plays 500 ms after the call, through the application, not this
                // screen's player.
                new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						MyApplication.getInstance().playTaskMusic(finalId);//播放音频
					}
				},500);

			}
            // An empty rule still marks the case read and may play the sound, but shows no dialog.
            if (!TextUtils.isEmpty(rule)) {
				AlertDialog.Builder builder = DialogHelper.getDialog(mContext);
				final View layout = LayoutInflater.from(mContext).inflate(R.layout.dialog_rule, null);
				TextView tv = (TextView) layout.findViewById(R.id.tv_rule);
				// Renaming span tags makes Html.fromHtml pass them to HtmlTagHandler as unknown
				// tags, instead of treating them with its own span handling.
				tv.setText(Html.fromHtml(rule.replace("span", "myspan"),null,
						new HtmlTagHandler(mContext, tv.getTextColors())));
				builder.setView(layout);
				builder.setTitle("供应商规则");

				// The close button has no action of its own; AlertDialog dismisses on the click.
				// setCancelable(false) makes it the only way out.
				builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).setCancelable(false);
				builder.show();
    		}
		}
	}

    /**
     * 处理订单状态
     */
    void initView(final int flag) {
        // With no task there is nothing to draw. onCreate reaches this before init has had a
        // chance to toast.
        if (mTaskEntity == null) {
            return;
        }

        // On API 23 and later a missing fine-location permission prompts first. The drawing below
        // continues without waiting for the answer.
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
                                        // After a grant, the client is restarted only when it
                                        // already exists. Otherwise the map's activate starts it
                                        // later.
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

        // Writes the current task back under the key onCreate reads. Status and step changes made
        // since then therefore survive a restart.
        sharedPreferencesHelper.putString("data" + MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(mTaskEntity));
        String timeString = TextUtils.isEmpty(mTaskEntity.getCaseReptTime()) ? mTaskEntity.getAcceptTime()
                : mTaskEntity.getCaseReptTime();
        // The overdue banner needs at least three thresholds and status "30". The thresholds are
        // ordered t1 < t2 < t3; before t1 the banner is hidden, and from t1 on every band shows
        // the same text.
        if (mTaskEntity.getOutTimeRemind() != null && mTaskEntity.getOutTimeRemind().size() >= 3
                && mTaskEntity.getTaskStatus().equals("30")) {
            List<String> stringList = mTaskEntity.getOutTimeRemind();
            long time1 = 0;
            long time2 = 0;
            long time3 = 0;
            long time4 = 0;
            try {
                time1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stringList.get(0)).getTime();
                time2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stringList.get(1)).getTime();
                time3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(stringList.get(2)).getTime();
                time4 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeString).getTime();
            } catch (ParseException e) {
                time3 = 0;
                e.printStackTrace();
            }
            long nowTime = System.currentTimeMillis();

            if (nowTime >= time3) {
                // Minutes are counted from the report time (or acceptance time), not from the
                // thresholds. Started minutes count as whole ones: 150000 ms is shown as 3.
                double minute = (nowTime - time4) / (60 * 1000.0);
                minute = Math.ceil(minute);
                mTvTimeOutAlarm.setVisibility(View.VISIBLE);
                mTvTimeOutAlarm.setText("到达已经超时" + (long) minute + "分钟，请上报原因并安抚客户");
            } else if (nowTime >= time2 && nowTime < time3) {
                double minute = (nowTime - time4) / (60 * 1000.0);
                minute = Math.ceil(minute);
                mTvTimeOutAlarm.setVisibility(View.VISIBLE);
                mTvTimeOutAlarm.setText("到达已经超时" + (long) minute + "分钟，请上报原因并安抚客户");
            } else if (nowTime >= time1 && nowTime < time2) {
                double minute = (nowTime - time4) / (60 * 1000.0);
                minute = Math.ceil(minute);
                mTvTimeOutAlarm.setVisibility(View.VISIBLE);
                mTvTimeOutAlarm.setText("到达已经超时" + (long) minute + "分钟，请上报原因并安抚客户");
            } else {
                mTvTimeOutAlarm.setVisibility(View.GONE);
            }
        } else {
            mTvTimeOutAlarm.setVisibility(View.GONE);
        }

        // The status string must be numeric. It decides the position-service mode and which bottom
        // layout follows.
        final int caseStatus = Integer.parseInt(mTaskEntity.getTaskStatus());
        // The position service is always restarted: mode "1" before status 32, "2" from 32 on.
        // Without both ids the method returns before any buttons are drawn.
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
            return;
        }

        setCurrentProgress(caseStatus);

        // Each call clears and inflates fresh buttons and listeners. Earlier listeners and the
        // fragment they captured are dropped with the old views.
        mRlBottom.removeAllViews();
        mRlContent.removeAllViews();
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
        // Status 30 shows the sign-in fragment and the arrival flow. Every other status shows the
        // photo fragment.
        if (caseStatus == 30) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            final DetailSignFragment fragment = DetailSignFragment.newInstance(mTaskEntity); // 底部签到Fragment
            ft.replace(R.id.framelayout, fragment);
            ft.commit();


            // With the failure button enabled, the location button moves to btn2. Without it, the
            // location button takes btn1 and btn2 is hidden.
            if(mTaskEntity.getShowRescueFailBtn()==1) {
                btn1.setText("救援失败");
                btn1.setVisibility(View.VISIBLE);
                btn1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        if(Build.VERSION.SDK_INT >= 23) {
                            boolean isPermission = PackageManager.PERMISSION_GRANTED == ActivityCompat.checkSelfPermission(TaskDetailActivity.this, Manifest.permission.ACCESS_FINE_LOCATION);

                            if (!isPermission) {
                                // checkPermission returns false while it asks. The callbacks are
                                // empty, so after a grant the user must tap again.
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
                                // Reasons come from the cached dictionary. An empty one gets a
                                // fresh list, so the prompt entry always sits at index 0.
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
                                        // Position 0 is the prompt entry. AlertDialog still
                                        // dismisses after the click, so the user reopens the
                                        // dialog to choose.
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
                                        // The failure photo screen answers under 1004.
                                        // onActivityResult then sends action 38 with the reason
                                        // that screen returns.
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

                        // A zero or negative coordinate counts as no location, so the map screen
                        // is never opened at 0,0.
                        if (mTaskEntity.getRescueAddrLat() <= 0 || mTaskEntity.getRescueAddrLon() <= 0) {
                            toast("未获取到订单位置");
                            return;
                        }
                        // Type 3 uses the transport start address and a fixed title. Other types
                        // use the plate and the case address.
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

                    // Org 4572 blocks every step while the last poll reported 0. The dialog's
                    // button re-enables arrival.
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

                    // Types 2 and 3 may arrive without photos. Other types need the sign
                    // fragment's image check to pass.
                    if(mTaskEntity.getRescueType() != 2 && mTaskEntity.getRescueType() != 3){
						if(!fragment.hasImage()){
                            btn3.setEnabled(true);
                            return;
						}
                    }

                    if (SystemUtils.isGpsEnable(mContext)) {

                        Double[] latLng;
                        // The screen's last fix is tried first, then the application's. Without
                        // either, the client is restarted and the user must tap again.
                        latLng = getLastLatLng(false);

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

                        // latLng holds latitude at 0 and longitude at 1, while measureDistance
                        // takes longitude before latitude. The result is in metres.
                        long distance = Utils.measureDistance(latLng[1], latLng[0], mTaskEntity.getRescueAddrLon(), mTaskEntity.getRescueAddrLat());

                        String message;
                        // Over 8000 m the message advises against arriving, over 1500 m it asks
                        // for confirmation, and otherwise it is the plain question. 2300 m gives
                        // the middle message.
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
                                // Org 4834 accidents must pick a road type before action 32. That
                                // value is stored in roadType for rescueAction2.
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
                                            roadType = spr.getSelectedItemPosition();
                                            Logger.d(TAG,"roadType"+roadType);
                                            // Position 0 is the prompt entry. The button is
                                            // re-enabled and nothing is sent.
                                            if (roadType == 0) {
                                                toast("请选择道路类型");
                                                btn3.setEnabled(true);
                                                return;
                                            }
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
                        btn3.setEnabled(true);
                    }
                }
            });
            mRlBottom.addView(bottomView);
        } else {

            // From status 32 on, the photo fragment fills the frame. Its hasImage gates each later
            // step.
            FragmentTransaction ftPhoto = getSupportFragmentManager().beginTransaction();
            final DetailPhotoFragment fragment2 = DetailPhotoFragment.newInstance(mTaskEntity);
            ftPhoto.replace(R.id.framelayout, fragment2);
            ftPhoto.commit();

            // The fragment calls this listener to show the e-worklist button. isSubmit comes from
            // the fragment and is passed on to OpenOrderActivity.
            setOnDisplayButtonListener(new OnDisplayButtonListener() {
                @Override
                public void displayButton(final int isSubmit) {
                    // A stored photo-order choice of 2 hides the e-worklist button. reset puts the
                    // choice back to -1.
                    if (sharedPreferencesHelper.getInt("com.melberex.rescue.select_takephoto_order_" + mTaskEntity.getTaskId(), -1) == 2) {
                        btn2.setVisibility(View.GONE);
                    } else {
                        btn2.setVisibility(View.VISIBLE);
                        btn2.setText("电子工单");
                        btn2.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Type 3 rows are confirmation photos. Opening the e-worklist
                                // first asks to delete them, because only one of the two may
                                // exist.
                                List<PicEntity> picList = new Select().from(PicEntity.class).where("task_id = ? and img_type = ?", mTaskEntity.getTaskId(), 3).execute();
                                if (picList != null && picList.size() > 0) {
                                    // 弹出提示框
                                    DialogHelper.getConfirmDialog(v.getContext(), "电子工单和确认书照片只能选择其中一种，确认删除确认书照片并启用电子工单吗？", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            new Delete().from(PicEntity.class).where("task_id=? and img_type = ?", mTaskEntity.getTaskId(), 3)
                                                    .execute();
                                            // The screen answers under 1006. An OK result builds
                                            // the worklist image in getQRSPicture; any other
                                            // result only redraws.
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

            // Status 32 means arrived: destination change, bargaining, failure, car check and
            // start.
            if (caseStatus == 32) {
                final int rescueReason = mTaskEntity.getRescueType();
                // The paid flag is read from preferences, set by searchTradeState, createQrcode
                // and the QR screen.
                boolean isPaid = sharedPreferencesHelper.getBoolean("com.melberex.rescue.ispay_"+mTaskEntity.getTaskId(),false);

                //是否可以修改目的地
                if(canModifyDestAddr==1 && !isPaid){
                    mBtnChangeDesAddr.setVisibility(View.VISIBLE);
                    mBtnChangeDesAddr.setText("修改目的地");
                    if(mTaskEntity.getIsSendRepair()==1){
                        mBtnChangeDesAddr.setVisibility(View.GONE);
                    }
                }

                // Bargaining appears only for accidents that allow it and are not yet paid. Its
                // screen answers under 1001 with a new cost.
                if (rescueReason == 0) {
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

                        boolean isPaid2 = sharedPreferencesHelper.getBoolean("com.melberex.rescue.ispay_"+mTaskEntity.getTaskId(),false);

                        // An owner-paid accident cannot start without a destination. The dialog
                        // sends the user to pick one under 1007.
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

                        // Category 90 and 91 handover tasks get their own text. Any other type 2
                        // category leaves the message empty.
                        String mesStr;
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
                            try {
                                float num = Float.valueOf(cost);
                                cost = new DecimalFormat("0.00").format(num);
                            } catch (Exception e) {
                            }
                            // With bargaining allowed and the task unpaid, the dialog shows the
                            // current cost and a third button that opens bargaining instead of
                            // starting.
                            if (mTaskEntity.getAllowedAccidentBargainPrice() == 1 && !isPaid2) {
                                mesStr = "开始救援后，请先上传背车上车照片\n当前费用为" + cost + "元，是否开始救援?";
                                DialogHelper.getConfirmDialogWith3Button(mContext, mesStr, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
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
							// Categories 1, 9, 11 and 13 get the photo reminder in place of the
							// plain question.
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
                            // hasNetwork holds the result of the last check made by rescueAction
                            // or a step button. Without network the queue stays in place.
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
                // -1 means no step marker yet. Types other than 0 and 5 with no samples, or with
                // three or fewer sample steps, skip to STARTED_ALL; the others start at
                // STARTED_TC_1. groupParams and updateRescueType apply the same rule.
                int tempStatus = sharedPreferencesHelper.getInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), -1);
                if (tempStatus == -1) {
                    if (mTaskEntity.getRescueType() != 5 && mTaskEntity.getRescueType() != 0
                            && (samplePhotoList == null || samplePhotoList.size() <= 0 || samplePhotoList.get(0).getTotalStep() <= 3)) {
                        sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue);
                    } else {
                        sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue);
                    }
                }

                tempStatus = sharedPreferencesHelper.getInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), -1);
                // This failure dialog checks only the network, not GPS, unlike the arrival and
                // start stages.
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

                final boolean isPaid = sharedPreferencesHelper.getBoolean("com.melberex.rescue.ispay_"+mTaskEntity.getTaskId(),false);

                //是否可以修改目的地
                if(canModifyDestAddr==1 && !isPaid){
                    mBtnChangeDesAddr.setVisibility(View.VISIBLE);
                    mBtnChangeDesAddr.setText("修改目的地");
                    if(mTaskEntity.getIsSendRepair()==1){
                        mBtnChangeDesAddr.setVisibility(View.GONE);
                    }
                }

                // STARTED_TASK_TEMP_STATUS.ALL is the last step. Accidents, and cases with a
                // counsel cost, hide the change and send-back buttons, and completion follows.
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
                    // The toll-fee button appears when tolls are enabled, except on owner-paid
                    // accidents.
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
                                    // Returning a car (type 2, category 91) with a usage end time
                                    // goes through the take-car dialogs instead of doComplete.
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
                                        long overTime = nowTime - endTime;
                                        Logger.d(TAG, "距离最后还车时间endtime： --------" + overTime);
                                        // 超过最后还车时间两小时不能取车
                                        if (overTime > 7200000L) {
                                            toast("取车时间超过规定时间，无法取车");
                                            return;
                                        }
                                        // Asked for again before either pick-up dialog is built
                                        // (first when the task opened). The dialogs read
                                        // mOptionList as it stands when they are shown.
                                        getTakeCarOptions();
                                        // An end time more than 2 h ahead asks to confirm the
                                        // early pick-up before the same dialog opens.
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
                                                            // Choosing "bad" shows the photo grid with a new
                                                            // adapter. Choosing "normal" only hides it.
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
                                                                    // Each stored photo is added before the placeholder,
                                                                    // and index 2 is dropped once there are three items.
                                                                    // ["null"] becomes ["p1","null"], then ["p1","p2"].
                                                                    // A third photo gives ["p1","p3"], so the grid holds
                                                                    // at most two entries.
                                                                    for (PicEntity entity : picList) {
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
                                                    // The prompt entry is added only when index 0 is not
                                                    // already "-1". Reopening the dialog with the same
                                                    // list does not stack prompts.
                                                    if (mOptionList.size() == 0 || !"-1".equals(mOptionList.get(0).getParkingId())) {
                                                        mOptionList.add(0, emptyOption);
                                                    }
                                                    final List<TekeCarOptionsResp.Options> options = mOptionList;
                                                    String[] strings = new String[mOptionList.size()];
                                                    int selection = 0;
                                                    for (int i = 0; i < mOptionList.size(); i++) {
                                                        strings[i] = mOptionList.get(i).getParkingName();
                                                        // Preselects the option whose parking id equals the
                                                        // task's grid point. If nothing matches, selection
                                                        // stays 0, the placeholder.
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
                                                            // The spinner position indexes the list its labels
                                                            // were built from, placeholder included, even if the
                                                            // options' answer has replaced mOptionList since.
                                                            gridPointId = options.get(sprAddress.getSelectedItemPosition()).getParkingId();
                                                            gridPointDesc = options.get(sprAddress.getSelectedItemPosition()).getParkingName();
                                                            // A parking id of "-1" means the prompt was left
                                                            // selected, so no outlet is sent.
                                                            if (gridPointId.equals("-1")) {
                                                                gridPointId = "";
                                                                gridPointDesc = "";
                                                            }
                                                            // "bad" records status 2. "normal" records 1 and
                                                            // deletes every damage photo row of this case and
                                                            // category, along with its file.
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
                                                                                            entity.getCaseId(), entity.getImgLocalPath()).execute();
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
                                                            // A damaged car needs a photo. hasCARSUNImage
                                                            // decides through alert, and the dialog still closes
                                                            // when it refuses.
                                                            if (vehicleHealthStatus.intValue() == 2 && !hasCARSUNImage()) {
                                                                return;
                                                            }
                                                            // Completion is sent as action 36 through the usual
                                                            // refresh and device check.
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
                                            if (mOptionList.size() == 0 || !"-1".equals(mOptionList.get(0).getParkingId())) {
                                                mOptionList.add(0, emptyOption);
                                            }
                                            final List<TekeCarOptionsResp.Options> options = mOptionList;
                                            String[] strings = new String[mOptionList.size()];
                                            for (int i = 0; i < mOptionList.size(); i++) {
                                                strings[i] = mOptionList.get(i).getParkingName();
                                            }
                                            ArrayAdapter<String> adapter = new ArrayAdapter<>(TaskDetailActivity.this, android.R.layout.simple_spinner_item, strings);
                                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                            sprAddress.setAdapter(adapter);
                                            // On-time returns preselect the first real outlet when
                                            // one exists. The early dialog preselects the task's
                                            // own outlet instead.
                                            if (mOptionList.size() > 1) {
                                                sprAddress.setSelection(1);
                                            }
                                            dialog.setView(takeCarView);
                                            dialog.setPositiveButton("订单完成", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    gridPointId = options.get(sprAddress.getSelectedItemPosition()).getParkingId();
                                                    gridPointDesc = options.get(sprAddress.getSelectedItemPosition()).getParkingName();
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
                                                                                    entity.getCaseId(), entity.getImgLocalPath()).execute();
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
                    // STARTED_TC_1 offers "next", which needs the photos and then moves the marker
                    // to STARTED_TC_2. Any other marker here leaves btn3 with its layout text.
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
                                // Moving to STARTED_TC_2 and redrawing shows the payment or "next"
                                // stage below.
                                sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_2.intValue);
                                initView(0);
                            }
                        });
                    }
                } else {
                    // "收款" appears while an owner-paid accident or a counsel-cost case is unpaid.
                    // Everything else shows "next".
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
                                // Owner-paid accidents need the network and go through
                                // negotiatePrice. Others move straight to
                                // STARTED_TASK_TEMP_STATUS.ALL and redraw.
                                if (mTaskEntity.getOwnExpenseFlag() == 1) {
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
                                    sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue);
                                    initView(0);
                                }
                            } else {
                                if (!fragment2.hasImage()) {
                                    return;
                                }
                                // A counsel cost also goes through negotiatePrice and needs the
                                // network. Without one the marker moves to ALL.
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
                                    sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue);
                                    initView(0);
                                }
                            }
                        }
                    });
                }
                mRlBottom.addView(bottomView);
            }
        }
    }

    /**
     * 提交完成
     */
    private void doComplete() {
        // The question follows the rescue type. Categories 1, 11 and 13 whose repair-shop flag is
        // "1" must name the shop before action 36.
        String message = "确认完成救援？";
        if (mTaskEntity.getRescueType() == 2) {
            message = "确认完成？";
        } else if (mTaskEntity.getRescueType() == 3) {
            message = "确认完成转运？";
        }
        DialogHelper.getConfirmDialog(mContext, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if ((mTaskEntity.getRealRescueCategory() == 1||
                        mTaskEntity.getRealRescueCategory() == 11||mTaskEntity.getRealRescueCategory() == 13 )
                        && !TextUtils.isEmpty(mTaskEntity.getIsTrailTaskNeedRepairCarDealerOnComplete())
                        && mTaskEntity.getIsTrailTaskNeedRepairCarDealerOnComplete().equals("1")) {
                    final AlertDialog.Builder builder = DialogHelper.getDialog(mContext);
                    LayoutInflater factory = LayoutInflater.from(mContext);
                    final View et_view = factory.inflate(R.layout.dialog_remarker, null);

                    final TextView tvCaseId = (TextView) et_view.findViewById(R.id.tv_case_id);
                    final EditText mEtName=(EditText) et_view.findViewById(R.id.et_remark);
                    tvCaseId.setText("请录入修理厂名称");
                    builder.setView(et_view);
                    builder.setTitle("修理厂名称录入");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            repairCarDealer = mEtName.getText().toString().trim();
                            if (!TextUtils.isEmpty(repairCarDealer)) {
                                // The name is accepted only when Utils.stringFilter leaves it
                                // unchanged. Otherwise the user is told which text was refused.
                                String res = Utils.stringFilter(repairCarDealer);
                                if(res.equals(repairCarDealer)){
                                    rescueAction(mTaskEntity, 36);
                                }else{
                                    toast("您录入的"+repairCarDealer+"不合法，修理厂名称只允许汉字、数字、字母");
                                }

                            } else {
                                toast("请录入修理厂名称");
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setCancelable(false);
                    builder.show();
                } else {
                    rescueAction(mTaskEntity, 36);
                }
            }
        }
        ).show();
    }

    /**
     * The take-car dialogs stop completion when this returns false. alert gets the damage prompt
     * and the current photo adapter.
     */
    public boolean hasCARSUNImage() {
        return alert(new StringBuilder().append("请上传车损照片").toString(), this.mCARSUNAdapter);
    }

    private void setCurrentProgress(int rescueStatus) {
        // Each timestamp is cut to "HH:mm". A value that cannot be parsed, or is null, keeps its
        // raw text because the exception is only printed.
        String signTime = this.mTaskEntity.getJisSignTime();
        try {
            signTime = DateUtils.DateToString(DateUtils.StringToDate(signTime, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String arriveTime = this.mTaskEntity.getArriveTime();
        try {
            arriveTime = DateUtils.DateToString(DateUtils.StringToDate(arriveTime, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        String beginTime = this.mTaskEntity.getRescueBeginTime();
        try {
            beginTime = DateUtils.DateToString(DateUtils.StringToDate(beginTime, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Each status colours the timeline up to its stage: 30 shows only sign-in, 32 adds
        // arrival, 33 and 34 add start, and 36 adds the end. Other statuses change nothing.
        switch (rescueStatus) {
            case 30:
                this.mTvSignTime.setText(signTime);
                return;
            case 32:
                this.mTvSignTime.setText(signTime);
                this.mTvArrivedTime.setText(arriveTime);
                this.mTvArrivedLabel.setTextColor(Color.parseColor("#3C9FF3"));
                this.mLine1.setBackgroundColor(Color.parseColor("#3C9FF3"));
                this.mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
                return;
            case 33:
            case 34:
                this.mTvSignTime.setText(signTime);
                this.mTvArrivedTime.setText(arriveTime);
                this.mTvStartTime.setText(beginTime);
                this.mTvArrivedLabel.setTextColor(Color.parseColor("#3C9FF3"));
                this.mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
                this.mLine1.setBackgroundColor(Color.parseColor("#3C9FF3"));
                this.mTvStartLabel.setTextColor(Color.parseColor("#3C9FF3"));
                this.mIvDotStart.setImageResource(R.mipmap.icon_indicator_blue);
                this.mLine2.setBackgroundColor(Color.parseColor("#3C9FF3"));
                return;
            case 36:
                this.mTvSignTime.setText(signTime);
                this.mTvArrivedTime.setText(arriveTime);
                this.mTvStartTime.setText(beginTime);
                this.mTvArrivedLabel.setTextColor(Color.parseColor("#3C9FF3"));
                this.mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
                this.mLine1.setBackgroundColor(Color.parseColor("#3C9FF3"));
                this.mTvStartLabel.setTextColor(Color.parseColor("#3C9FF3"));
                this.mIvDotStart.setImageResource(R.mipmap.icon_indicator_blue);
                this.mLine2.setBackgroundColor(Color.parseColor("#3C9FF3"));
                this.mTvEndLabel.setTextColor(Color.parseColor("#3C9FF3"));
                this.mIvDotEnd.setImageResource(R.mipmap.icon_indicator_blue);
                this.mLine3.setBackgroundColor(Color.parseColor("#3C9FF3"));
                return;
            default:
                return;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Registered once from onCreate. The priority only affects ordered broadcasts.
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.melberex.rescue.UODATE_TASK_ACTION");
        filter.addAction("upload_finish_action");
        // The existing instance is reused, so unregisterReceiver in onDestroy removes the one
        // registration.
        if (this.mMessageReceiver == null) {
            this.mMessageReceiver = new MessageReceiver();
        }
        registerReceiver(this.mMessageReceiver, filter);
    }


    @Override
    protected void onPause() {
        super.onPause();
        this.mMapView.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Help and more are always in the action bar. The remark item sits in the overflow menu.
        menu.add(0, 1, 0, "联系客服").setVisible(true).setIcon(R.mipmap.menu_icon_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Item ids 1, 2 and 5 must match the cases in onOptionsItemSelected.
        menu.add(0, 2, 0, "备注");
        menu.add(0, 5, 0, "更多").setVisible(true).setIcon(R.mipmap.menu_icon_more).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        String[] items;
        switch (item.getItemId()) {
            case 1:
                items = new String[]{"联系车主", "联系客服"};
                // A supplier phone of "-1" leaves only the owner entry. Index 1 calls the supplier
                // phone, or the customer service phone when that is empty.
                if(!TextUtils.isEmpty(mTaskEntity.getSupplierServicePhone())&&mTaskEntity.getSupplierServicePhone().equals("-1")){
                    items = new String[]{"联系车主"};
                }
                DialogHelper.getSelectDialog(mContext, "提示", items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                doCall(TaskDetailActivity.this, mTaskEntity.getUserPhone(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                                return;
                            case 1:
                                doCall(TaskDetailActivity.this, TextUtils.isEmpty(mTaskEntity.getSupplierServicePhone()) ? mTaskEntity.getCustomerServicePhone() : mTaskEntity.getSupplierServicePhone(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                                return;
                            default:
                                return;
                        }
                    }
                }).show();
                break;
            case 2:
                findRemark(this.mTaskEntity.getCaseId(), this.mTaskEntity.getTaskId());
                break;
            case 3:
                showActivity(VehPathActivity.class, this.mTaskEntity.getCaseId(), this.mTaskEntity.getTaskId(), this.mTaskEntity.getJisSignTime(), this.mTaskEntity);
                break;
            case 5:
                // without a rule hint, the second entry is the communication info
                final boolean hasRuleHint = !TextUtils.isEmpty(mTaskEntity.getSupplierRuleHint());
                // Jygs cases ("1") drop the communication entry, leaving one or two items.
                if(hasRuleHint){
                    items = new String[]{"案件轨迹", "规则提示", "沟通信息"};
                    if(!TextUtils.isEmpty(mTaskEntity.getIsJygsCase())&&mTaskEntity.getIsJygsCase().equals("1")){
                        items = new String[]{"案件轨迹", "规则提示"};
                    }
                }else {
                    items = new String[]{"案件轨迹", "沟通信息"};
                    if(!TextUtils.isEmpty(mTaskEntity.getIsJygsCase())&&mTaskEntity.getIsJygsCase().equals("1")){
                        items = new String[]{"案件轨迹"};
                    }
                }
                DialogHelper.getSelectDialog(mContext, "提示", items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                showActivity(VehPathActivity.class, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), mTaskEntity.getJisSignTime(), mTaskEntity);
                                break;
                            case 1:
                                // Index 1 is the rule when a hint exists, and communication
                                // otherwise. Index 2 exists only with a hint.
                                if (hasRuleHint) {
                                    showRuleDialog(mTaskEntity.getSupplierRuleHint(), false);
                                } else {
                                    Intent intent = new Intent(TaskDetailActivity.this, CommunicationActivity.class);
                                    intent.putExtra("caseId", TaskDetailActivity.this.mTaskEntity.getCaseId());
                                    intent.putExtra("taskId", TaskDetailActivity.this.mTaskEntity.getTaskId());
                                    TaskDetailActivity.this.startActivity(intent);
                                }
                                break;
                            case 2:
                                if (hasRuleHint) {
                                    Intent intent = new Intent(TaskDetailActivity.this, CommunicationActivity.class);
                                    intent.putExtra("caseId", TaskDetailActivity.this.mTaskEntity.getCaseId());
                                    intent.putExtra("taskId", TaskDetailActivity.this.mTaskEntity.getTaskId());
                                    TaskDetailActivity.this.startActivity(intent);
                                }
                                break;
                        }
                    }
                }).show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Dispatches clicks by view id. Cases with no matching view on screen simply never run.
     */
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_send_back:
                // Transport tasks load the transport return reasons. All others load the rescue
                // reasons before the dialog opens.
                if (mTaskEntity.getRescueType() == 3) {
                    getDic("TRANSPORT_JIS_BACK");
                } else {
                    getDic("RESCUE_REJECT_BACK_REASON");
                }
                break;
            case R.id.btn_change_rescueType:
                // Source flag 34 asks to confirm, because only one change is settled. Org 888
                // never opens the project screen.
                if (mTaskEntity.getCaseFromFlag() == 34) {
                    DialogHelper.getConfirmDialogWith2Button(
                            mContext,
                            "只能修改一次，多次修改将不结算，确认是否修改？",
                            (dlg, which) -> {
                                if (mTaskEntity.getCaseFromOrgId() != 888) {
                                    showActivityForResult(SelectRescueTypeActivity.class, 1003, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), mTaskEntity.getTaskId2(), mTaskEntity.getRescueType(), mTaskEntity.getCaseFromOrgId(), mTaskEntity.getVipLevel());
                                }
                            }
                    ).show();
                } else {
                    if (mTaskEntity.getCaseFromOrgId() != 888) {
                        showActivityForResult(SelectRescueTypeActivity.class, 1003, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), mTaskEntity.getTaskId2(), mTaskEntity.getRescueType(), mTaskEntity.getCaseFromOrgId(), mTaskEntity.getVipLevel());
                    }
                }
                break;
            case R.id.btn_change_desaddr:
                if (mTaskEntity.getCaseFromFlag() == 34) {
                    DialogHelper.getConfirmDialogWith2Button(
                            mContext,"只能修改一次，多次修改将不结算，确认是否修改？",
                            (dlgDest, whichDest) -> {
                                // Only accidents can pick a destination. The picker starts at the
                                // expected destination when there is one, and at the rescue
                                // address otherwise.
                                if(mTaskEntity.getRescueType() == 0) {
                                    if (!TextUtils.isEmpty(mTaskEntity.getExpectedDestination()))
                                        showActivityForResult(SelectDestAddressActivity.class, 1007, mTaskEntity.getExpectedDestinationLat(), mTaskEntity.getExpectedDestinationLon(), mTaskEntity.getExpectedDestination(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                                    else
                                        showActivityForResult(SelectDestAddressActivity.class, 1007, mTaskEntity.getRescueAddrLat(), Double.valueOf(mTaskEntity.getRescueAddrLon()), mTaskEntity.getCaseAddress(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                                }
                            }
                    ).show();
                } else {
                    if(mTaskEntity.getRescueType() == 0) {
                        if (!TextUtils.isEmpty(mTaskEntity.getExpectedDestination()))
                            showActivityForResult(SelectDestAddressActivity.class, 1007, mTaskEntity.getExpectedDestinationLat(), mTaskEntity.getExpectedDestinationLon(), mTaskEntity.getExpectedDestination(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                        else
                            showActivityForResult(SelectDestAddressActivity.class, 1007, mTaskEntity.getRescueAddrLat(), Double.valueOf(mTaskEntity.getRescueAddrLon()), mTaskEntity.getCaseAddress(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                    }
                }
                break;
            case R.id.btn_staffMesage:
                // Flips the fold state. The button text then follows the new state.
                boolean isStaffMesageOn = mTvStaffMesage.getFoldStatu();
                mTvStaffMesage.setFoldStatu(!isStaffMesageOn);
                if (mTvStaffMesage.getFoldStatu()) {
                    mBtnStaffMesage.setText("展开");
                } else {
                    mBtnStaffMesage.setText("折叠");
                }
                break;
            case R.id.tv_promptinfo:
                boolean isPromptinfoOn = mTvPromptinfo.getFoldStatu();
                mTvPromptinfo.setFoldStatu(!isPromptinfoOn);
                break;
            case R.id.tv_phone:
                doCall(this, mTvPhone.getText().toString(),mTaskEntity.getCaseId(),mTaskEntity.getTaskId());
                break;
            case R.id.ftcar_send_back:
                // The handover return sends reason -1 and an empty remark, without a reason
                // dialog.
                DialogHelper.getConfirmDialogWith2Button(mContext, "确定要退回订单吗？", (dialog, which) -> {
                    sendBack(mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), "", -1);
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * 获取可选网点列表
     */
    void getTakeCarOptions() {
        // Asks for the receiving org's outlets. The answer arrives later, so a dialog built before
        // it sees the older list.
        String url = "/oms/company/parkingPoint/options?companyId=" + mTaskEntity.getCaseToOrgId();
        HttpUtils.get(url, MyApplication.getInstance().getToken(),  new ObjectResponseHandler<TekeCarOptionsResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, TekeCarOptionsResp tekeCarOptionsResp) {
                if (tekeCarOptionsResp.getRetCode() == 1) {
                    // An empty answer keeps the previous list, so outlets once loaded are not
                    // lost.
                    if (tekeCarOptionsResp.getList() != null && tekeCarOptionsResp.getList().size() > 0) {
                        mOptionList = tekeCarOptionsResp.getList();
                    }
                } else {
                    toast(tekeCarOptionsResp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast("网络错误，获取网点失败，请重试");
            }
        });

    }

    /**
     * 获取字典
     */
    void getDic(final String type) {
        BatGetDictsItemList req = new BatGetDictsItemList();
        req.setDictType(type);
        String param = GsonUtils.toJson(req);
        HttpUtils.post("/oms/getDictItemList",MyApplication.getInstance().getToken(), param, new ObjectResponseHandler<SingerDictionary>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SingerDictionary singerDictionary) {
                if (singerDictionary.getRetCode() == 1) {
                    AlertDialog.Builder builder = DialogHelper.getDialog(mContext);
                    View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_sendback, null);
                    Spinner spinner = view.findViewById(R.id.spr_back_reason);
                    EditText et = view.findViewById(R.id.et_reason_desc);
                    // The answer is used as the reasons list with a key -1 prompt at index 0. The
                    // chosen key is passed to sendBack as the reason.
                    sendBackDicts = singerDictionary.getList();
                    if (sendBackDicts == null || sendBackDicts.size() == 0) {
                        sendBackDicts = new ArrayList<>();
                    }
                    SingerDictionary.DictionaryItem item = new SingerDictionary.DictionaryItem();
                    item.setKey(-1);
                    item.setLabel("--请选择退回原因--");
                    sendBackDicts.add(0, item);
                    String[] strs = new String[sendBackDicts.size()];
                    for (int i = 0; i < sendBackDicts.size(); i++) {
                        strs[i] = sendBackDicts.get(i).getLabel();
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(TaskDetailActivity.this, android.R.layout.simple_spinner_item, strs);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);

                    builder.setView(view);
                    builder.setTitle("退回");
                    builder.setPositiveButton("确定", (dialog, which) -> {
                        if (spinner.getSelectedItemPosition() == 0) {
                            toast("请选择退回原因");
                        } else {
                            String remark = et.getText().toString().trim();
                            sendBack(mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), remark, sendBackDicts.get(spinner.getSelectedItemPosition()).getKey());
                        }
                    }).setNegativeButton("取消", (dialog, which) -> {
                        // do nothing
                    }).setCancelable(false);
                    builder.show();

                } else {
                    toast("获取字典信息失败,请重试");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast("获取字典信息失败，请重试");
            }
        });

    }

    /**
     * 修改救援项目
     */
    void updateRescueType(String caseId, String taskId, final int rescueType, int flag) {
        // Choosing the current category changes nothing, so no request is sent.
        if (rescueType == mTaskEntity.getRealRescueCategory()) {
            toast("未修改救援项目");
            return;
        }
        showProgress();
        UpdateRescueTypeJygs req = new UpdateRescueTypeJygs();
        req.getParams().setCaseId(mTaskEntity.getCaseId());
        req.getParams().setTaskId(mTaskEntity.getTaskId());
        req.getParams().setRealRescueType(rescueType);

        String param = GsonUtils.toJson(req);
        HttpUtils.post("/rms/updateRescueCategoryForApp", MyApplication.getInstance().getToken(), param, new ObjectResponseHandler<BaseResp>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp baseResp) {
                if (baseResp.getRetCode() == 1) {
                    toast("修改成功");
                    // At status 34 the step marker is set with the same three-step rule as
                    // initView, so the stepped flow restarts after the change.
                    if(Integer.parseInt(mTaskEntity.getTaskStatus()) == 34){
                        if(samplePhotoList != null && samplePhotoList.size() > 0 && samplePhotoList.get(0).getTotalStep()>3) {
                            //有影像资料配置，且有三步以上
                            sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_"+mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue);
                        }else {
                            //没有影像资料配置，或不超过三步的配置
                            sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_"+mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue);
                        }
                    }
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(baseResp.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                try {
                    BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(getString(R.string.unknown_error));
                } catch (Exception e) {
                    e.toString();
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * 当网络恢复后提交缓存数据
     */
    void submitOfflineData() {
        // Rebuilds the queue from stored JSON. Each entry is marked local "1" and its action code
        // comes from handleMethod.
        List<String> offlineParams = sharedPreferencesHelper.getStringList("com.melberex.rescue.offline_"+mTaskEntity.getTaskId());
        List<Map<String, String>> jsons = new ArrayList<>();
        for (String param : offlineParams) {
            Map map = new HashMap<String, String>();
            BaseReq baseReq = GsonUtils.fromJson(param, BaseReq.class);
            RescueCaseHandle rescueCaseHandle = GsonUtils.fromJson(param, RescueCaseHandle.class);
            map.put("actionCode", rescueCaseHandle.getHandleMethod());
            map.put("param", param);
            map.put("local", "1");//标识是本地数据
            jsons.add(map);
        }
        // An empty queue means there is nothing to resubmit, and the user is sent back to refresh
        // the list.
        if (jsons.size() > 0) {
            doOperation(jsons);
        } else {
            toast("未知错误，请返回至首页刷新已签收列表");
        }
    }

    /**
     *	1.先判断是否联网
     *	2.联网则请求服务器拿到原始数据后操作
     *	3.没网则用本地的taskEntity操作
     */
    void rescueAction(TaskEntity taskEntity, int actionCode) {
        //先判断网络
        if (NetWorkUtils.isNetworkConnected(TaskDetailActivity.this)) {
            // The network check updates hasNetwork and the offline banner, which groupParams reads
            // later.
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
        //如有网，则请求服务器拿数据，如无网络则采用本地缓存的taskEntity
        if (hasNetwork) {
            // Online actions refresh the task first. Offline actions use the cached task and skip
            // the device check, with no reason.
            updateTaskEntity(actionCode);
        } else {
            rescueAction2(taskEntity, actionCode, null, DeviceUuidFactory.getInstance(TaskDetailActivity.this).getDeviceUuid().toString());
        }
    }

    /**
     * 请求服务器拿到TaskEntity数据，更新mTaskEntity后，再调用rescueAction()
     * @param actionCode
     */
    private void updateTaskEntity(final int actionCode) {
        //请求获取任务数据
        QueryCaseBaseInfoByCaseId req = new QueryCaseBaseInfoByCaseId();
        // The same case and task ids ask for the current detail.
        req.setCaseId(mTaskEntity.getCaseId());
        req.setTaskId(mTaskEntity.getTaskId());
        String param = GsonUtils.toJson(req);
        HttpUtils.post( "/rms/selectRescueTaskDetailForApp", MyApplication.getInstance().getToken(), param, new ObjectResponseHandler<TaskResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, TaskResp taskResp) {
                if (taskResp.getRetCode() == 1) {
                    if (taskResp != null && taskResp.getDetail() != null) {
                        try {
                            // The server copy replaces the task. Fields that only the screen knows
                            // are copied back before the device check runs.
                            mTaskEntity = taskResp.getDetail();
                            mTaskEntity.setMulitRescueCategorys(mMulitRescueCategorys);
                            mTaskEntity.setCategoryTaskId(mCategoryTaskId);
                            mTaskEntity.setRealRescueCategoryName(mRealRescueCategoryName);
                            mTaskEntity.setDragFloorNum(mDragFloorNum);
                            mTaskEntity.setWheelGroupNum(mWheelGroupNum);
                            mTaskEntity.setCanModifyDestAddr(canModifyDestAddr);
                            rescueAction(mTaskEntity, actionCode, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            toast(e.getMessage());
                        }
                    }
                } else {
                    toast(taskResp.getRetMsg());
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast(getString(R.string.unknown_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * 是否应该提醒设备变更
     */
    boolean isShowAlert(final DeviceToken deviceToken, final String uuid) {
        // True when any stored sign, arrive or start token is set and differs from this device's
        // UUID. A sign token of "A" on a device "B" returns true.
        if (!TextUtils.isEmpty(deviceToken.getSign()) && !uuid.equals(deviceToken.getSign())) {
            return true;
        }
        if (!TextUtils.isEmpty(deviceToken.getArrive()) && !uuid.equals(deviceToken.getArrive())) {
            return true;
        }
        if (!TextUtils.isEmpty(deviceToken.getStart()) && !uuid.equals(deviceToken.getStart())) {
            return true;
        }
        return false;
    }

    void rescueAction(final TaskEntity taskEntity, final int actionCode, final String handleReason) {
        // The device UUID is sent with every action and compared with the task's stored tokens.
        final String deviceToken = DeviceUuidFactory.getInstance(this).getDeviceUuid().toString();
        if (!TextUtils.isEmpty(taskEntity.getDeviceToken())) {
            DeviceToken remoteDeviceToken = GsonUtils.fromJson(taskEntity.getDeviceToken(), DeviceToken.class);
            // Changing device triggers a warning. Declining sends nothing; confirming continues as
            // normal.
            if (isShowAlert(remoteDeviceToken, deviceToken)) {
                DialogHelper.getConfirmDialog(mContext, "更换手机操作会造成该任务只能以基础价结算。请确认是否继续？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        rescueAction2(taskEntity, actionCode, handleReason, deviceToken);
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            } else {
                rescueAction2(taskEntity, actionCode, handleReason, deviceToken);
            }
        } else {
            rescueAction2(taskEntity, actionCode, handleReason, deviceToken);
        }


    }

    void rescueAction2(final TaskEntity taskEntity, int actionCode, String handleReason, String deviceToken) {
        RescueCaseHandle rescueCaseHandle = new RescueCaseHandle();
        rescueCaseHandle.setCaseId(taskEntity.getCaseId());
        rescueCaseHandle.setTaskId(taskEntity.getTaskId());
        // The rescue type is sent both as text and as the reason number, together with the user,
        // org, app version and action code.
        rescueCaseHandle.setRescueType(taskEntity.getRescueType() + "");
        rescueCaseHandle.setRescueReason(taskEntity.getRescueType());
        rescueCaseHandle.setHandleMethod(actionCode + "");
        User user = MyApplication.getInstance().getUser_2();
        rescueCaseHandle.setHandleReason(handleReason);
        rescueCaseHandle.setHandleOrgId(user.getAcctOrg().getId() + "");
        rescueCaseHandle.setHandleUserId(user.getAcctId());
        rescueCaseHandle.setHandleUserName(user.getAcctName());
        rescueCaseHandle.setCaseFromOrgId(taskEntity.getCaseFromOrgId());
        rescueCaseHandle.setAppVersion("android app v" + PackageUtils.appVersion(MyApplication.getInstance()));
        if (!TextUtils.isEmpty(emptyDriveRemark)) {
            rescueCaseHandle.setRemark(emptyDriveRemark);
        }
        // For arrival, types 2 and 3 use the current time. Others prefer arriveTime, then the last
        // type 2 photo time, which is also sent as the special handle time, and fall back to now.
        if (actionCode == 32) {
            // 到达现场的时候要将到达时间存进去
            String arriveHandleTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
            if (mTaskEntity.getRescueType() == 2 || mTaskEntity.getRescueType() == 3) {
                mTaskEntity.setArriveTime(arriveHandleTime);
            } else if (!TextUtils.isEmpty(arriveTime)) {
                mTaskEntity.setArriveTime(arriveTime);
            } else {
                List<PicEntity> locationTimes = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 2).execute();
                if (null != locationTimes && locationTimes.size() > 0) {
                    rescueCaseHandle.setHandleTimeSpecial(locationTimes.get(locationTimes.size() - 1).getTime());
                    mTaskEntity.setArriveTime(locationTimes.get(locationTimes.size() - 1).getTime());
                } else {
                    mTaskEntity.setArriveTime(arriveHandleTime);
                }

            }

            if (mTaskEntity.getCaseFromOrgId() == 4834 && mTaskEntity.getRescueType() == 0) {
                rescueCaseHandle.setRoadType(roadType);
            }
        }
        if (!TextUtils.isEmpty(repairCarDealer)) {
            rescueCaseHandle.setRepairCarDealer(repairCarDealer);
        }
        rescueCaseHandle.setDeviceToken(deviceToken);
        // Every action is sent with this version literal, next to the real app version above.
        rescueCaseHandle.setVersion("3.8.1");
        double actionLat = 0.0d;
        double actionLng = 0.0d;
        // Completion of accidents, or of type 1 categories 1, 9, 11 and 13, works out the position
        // from the task's photos.
        if (actionCode == 36
                && (mTaskEntity.getRescueType() == 0 ||
                (mTaskEntity.getRescueType() == 1 && (mTaskEntity.getRealRescueCategory() == 1 || mTaskEntity.getRealRescueCategory() == 9 || mTaskEntity.getRealRescueCategory() == 11 || mTaskEntity.getRealRescueCategory() == 13)))) {
            //任务完成之后设置中心点坐标在一定范围内的话定位在中心点
            List<PicEntity> mtzInfos = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 108).execute();
            List<PicEntity> bcxcInfos = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 102).execute();
            List<PicEntity> locationTimes = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 2).execute();


            Double[] loc = getLastLatLng(false);
            try {
                double currentTime = System.currentTimeMillis();
                if (null != loc) {
                    // loc[2] is the fix time in ms. A fix older than 60000 ms is replaced by the
                    // application's.
                    if (currentTime - loc[2] > 60000) {
                        loc = MyApplication.getInstance().getLastLatLng(false);
                    }
                } else {
                    if (null == loc) {
                        loc = MyApplication.getInstance().getLastLatLng(false);
                        if (null == loc) {
                            toast("暂无定位信息，请稍后再试");
                            if (null != mlocationClient) {
                                mlocationClient.startLocation();
                            }
                            return;
                        }
                    }
                }
                double MTZTime = 0;
                double BCXCTime = 0;
                double arriveTime = 0;
                if (null != mtzInfos && mtzInfos.size() > 0 && mtzInfos.get(0).getPositiontime() > 0) {
                    MTZTime = mtzInfos.get(0).getPositiontime();
                }
                if (null != bcxcInfos && bcxcInfos.size() > 0 && bcxcInfos.get(0).getPositiontime() > 0) {
                    BCXCTime = bcxcInfos.get(0).getPositiontime();
                }
                if (null != locationTimes && locationTimes.size() > 0) {
                    arriveTime = locationTimes.get(locationTimes.size() - 1).getPositiontime();
                    locationTimes.get(locationTimes.size() - 1).getLatitude();
                    locationTimes.get(locationTimes.size() - 1).getLongitude();
                }
                Logger.d(TAG, "MTZTime: " + MTZTime + ",BCXCTime: " + BCXCTime + ",arriveTime: " + arriveTime);
                // With valid type 108 rows newer than the first type 102 row, the last 108 row is
                // used when it is later and within 1200000 ms (20 min) of the first. 15 min later
                // uses the last, 25 min later uses the first.
                if (null != mtzInfos && mtzInfos.size() > 0 && mtzInfos.get(0).getLatitude() > 0 && mtzInfos.get(0).getLongitude() > 0) {
                    if (MTZTime > BCXCTime) {
                        if (mtzInfos.get(mtzInfos.size() - 1).getPositiontime() > MTZTime && mtzInfos.get(mtzInfos.size() - 1).getPositiontime() - MTZTime < 20 * 60 * 1000L) {
                            actionLat = mtzInfos.get(mtzInfos.size() - 1).getLatitude();
                            actionLng = mtzInfos.get(mtzInfos.size() - 1).getLongitude();
                        } else {
                            actionLat = mtzInfos.get(0).getLatitude();
                            actionLng = mtzInfos.get(0).getLongitude();
                        }
                    } else {
                        //取背车下车位置
                        if (null != bcxcInfos && bcxcInfos.size() > 0 && bcxcInfos.get(0).getLatitude() > 0 && bcxcInfos.get(0).getLongitude() > 0) {
                            if (bcxcInfos.get(bcxcInfos.size() - 1).getPositiontime() > BCXCTime && bcxcInfos.get(bcxcInfos.size() - 1).getPositiontime() - BCXCTime < 20 * 60 * 1000L) {
                                actionLat = bcxcInfos.get(bcxcInfos.size() - 1).getLatitude();
                                actionLng = bcxcInfos.get(bcxcInfos.size() - 1).getLongitude();
                            } else {
                                actionLat = bcxcInfos.get(0).getLatitude();
                                actionLng = bcxcInfos.get(0).getLongitude();
                            }
                            Logger.d(TaskDetailActivity.class.getSimpleName(), "背车下车位置-->lat:" + bcxcInfos.get(0).getLatitude() + ", lon:" + bcxcInfos.get(0).getLongitude());
                        } else {
                            if (null == loc) {
                                actionLat = 0.0d;
                                actionLng = 0.0d;
                            } else {
                                actionLat = loc[0];
                                actionLng = loc[1];
                            }
                        }
                    }
                } else if (null != bcxcInfos && bcxcInfos.size() > 0 && bcxcInfos.get(0).getLatitude() > 0 && bcxcInfos.get(0).getLongitude() > 0) {
                    if (bcxcInfos.get(bcxcInfos.size() - 1).getPositiontime() > BCXCTime && bcxcInfos.get(bcxcInfos.size() - 1).getPositiontime() - BCXCTime < 20 * 60 * 1000L) {
                        actionLat = bcxcInfos.get(bcxcInfos.size() - 1).getLatitude();
                        actionLng = bcxcInfos.get(bcxcInfos.size() - 1).getLongitude();
                    } else {
                        actionLat = bcxcInfos.get(0).getLatitude();
                        actionLng = bcxcInfos.get(0).getLongitude();
                    }
                } else {
                    if (null == loc) {
                        actionLat = 0.0d;
                        actionLng = 0.0d;
                    } else {
                        actionLat = loc[0];
                        actionLng = loc[1];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // After an exception the current fix wins when present. Otherwise the values stay
                // as they were.
                if (null != loc) {
                    actionLat = loc[0];
                    actionLng = loc[1];
                }
            }

            // 中心点坐标
            double centerLat = 35.056228;
            double centerLon = 109.060078;
            long distance = Utils.measureDistance(centerLon, centerLat, actionLng, actionLat);
            Logger.d(TAG, "distance is " + distance);
            if (distance < 300) {
                // 定位到中心点
                rescueCaseHandle.setRescueRealAddressLat(centerLat);
                rescueCaseHandle.setRescueRealAddressLon(centerLon);
            } else {
                // 就近定位
                rescueCaseHandle.setRescueRealAddressLat(actionLat);
                rescueCaseHandle.setRescueRealAddressLon(actionLng);
            }
        } else if (actionCode == 32 || actionCode == 34 || actionCode == 36 || actionCode == 38) {
            Double[] loc = getLastLatLng(false);
            double currentTime = System.currentTimeMillis();
            if (null != loc) {
                if (currentTime - loc[2] > 60000) {
                    loc = MyApplication.getInstance().getLastLatLng(false);
                }
            } else {
                loc = MyApplication.getInstance().getLastLatLng(false);
                if (null == loc) {
                    toast("暂无定位信息，请稍后再试");
                    if (null != mlocationClient) {
                        mlocationClient.startLocation();
                    }
                    return;
                }
            }
            // Offline, the fix is used whatever its age.
            if (!NetWorkUtils.isNetworkConnected(mContext)) {
                // 无网络时直接使用已有定位
                if (null != loc) {
                    actionLat = loc[0];
                    actionLng = loc[1];
                    rescueCaseHandle.setRescueRealAddressLat(actionLat);
                    rescueCaseHandle.setRescueRealAddressLon(actionLng);
                }
            } else if (null != loc) {
                // Online, a fix under 120000 ms (2 min) old is used directly.
                if (currentTime - loc[2] < 120000) {
                    actionLat = loc[0];
                    actionLng = loc[1];
                    rescueCaseHandle.setRescueRealAddressLat(actionLat);
                    rescueCaseHandle.setRescueRealAddressLon(actionLng);
                } else if (actionCode == 32) {
                    // For arrival, the last type 2 row is used when it is under 5 min old. With no
                    // rows arriveTime stays 0, the time test fails first, and the empty list is
                    // never indexed.
                    List<PicEntity> locationTimes = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 2).execute();
                    double arriveTime = 0;
                    if (null != locationTimes && locationTimes.size() > 0) {
                        arriveTime = locationTimes.get(locationTimes.size() - 1).getPositiontime();
                    }

                    if (currentTime - arriveTime < 5 * 60 * 1000L && locationTimes.get(locationTimes.size() - 1).getLatitude() > 0 && locationTimes.get(locationTimes.size() - 1).getLongitude() > 0) {
                        // Org 4098 type 1 tasks use the current fix instead of the photo's.
                        if (mTaskEntity.getCaseFromOrgId() == 4098 && mTaskEntity.getRescueType() == 1) {
                            if (null != loc) {
                                actionLat = loc[0];
                                actionLng = loc[1];
                                rescueCaseHandle.setRescueRealAddressLat(actionLat);
                                rescueCaseHandle.setRescueRealAddressLon(actionLng);
                            }
                        } else {
                            actionLat = locationTimes.get(locationTimes.size() - 1).getLatitude();
                            actionLng = locationTimes.get(locationTimes.size() - 1).getLongitude();
                            rescueCaseHandle.setRescueRealAddressLat(actionLat);
                            rescueCaseHandle.setRescueRealAddressLon(actionLng);
                        }
                    } else {
                        Double[] loc2 = getLastLatLng(false);
                        currentTime = System.currentTimeMillis();
                        if (null != loc2) {
                            if (currentTime - loc2[2] > 60000) {
                                loc2 = MyApplication.getInstance().getLastLatLng(false);
                            }
                        } else {
                            loc2 = MyApplication.getInstance().getLastLatLng(false);
                        }
                        if (null != loc2) {
                            actionLat = loc2[0];
                            actionLng = loc2[1];
                            rescueCaseHandle.setRescueRealAddressLat(actionLat);
                            rescueCaseHandle.setRescueRealAddressLon(actionLng);
                        } else {
                            // With no fix anywhere, the thread waits 30 ms and tries once more
                            // before giving up.
                            try {
                                Thread.sleep(30l);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            loc = getLastLatLng(false);
                            if (null == loc) {
                                toast("暂无定位信息，请稍后再试");
                                if (null != mlocationClient) {
                                    mlocationClient.startLocation();
                                }
                                return;
                            }
                            actionLat = loc[0];
                            actionLng = loc[1];
                            rescueCaseHandle.setRescueRealAddressLat(actionLat);
                            rescueCaseHandle.setRescueRealAddressLon(actionLng);
                        }
                    }
                } else if (actionCode == 34 || actionCode == 36 || actionCode == 38) {
                    try {
                        // For start, finish or failure with an old fix, the calling thread pauses
                        // 5 s so a newer fix can arrive.
                        Thread.sleep(5000l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    loc = getLastLatLng(false);
                    currentTime = System.currentTimeMillis();
                    if (null != loc) {
                        if (currentTime - loc[2] > 60000) {
                            loc = MyApplication.getInstance().getLastLatLng(false);
                        }
                    } else {
                        loc = MyApplication.getInstance().getLastLatLng(false);
                    }
                    if (null != loc) {
                        actionLat = loc[0];
                        actionLng = loc[1];
                        rescueCaseHandle.setRescueRealAddressLat(actionLat);
                        rescueCaseHandle.setRescueRealAddressLon(actionLng);
                    } else {
                        try {
                            Thread.sleep(30l);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        loc = getLastLatLng(false);
                        if (null == loc) {
                            toast("暂无定位信息，请稍后再试");
                            if (null != mlocationClient) {
                                mlocationClient.startLocation();
                            }
                            return;
                        }
                        actionLat = loc[0];
                        actionLng = loc[1];
                        rescueCaseHandle.setRescueRealAddressLat(actionLat);
                        rescueCaseHandle.setRescueRealAddressLon(actionLng);
                    }
                }
            } else if (actionCode == 32) {
                List<PicEntity> locationTimes = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 2).execute();
                double arriveTime = 0;
                if (null != locationTimes && locationTimes.size() > 0) {
                    arriveTime = locationTimes.get(locationTimes.size() - 1).getPositiontime();
                }
                if (currentTime - arriveTime < 5 * 60 * 1000L && locationTimes.get(locationTimes.size() - 1).getLatitude() > 0 && locationTimes.get(locationTimes.size() - 1).getLongitude() > 0) {
                    if (mTaskEntity.getCaseFromOrgId() == 4098 && mTaskEntity.getRescueType() == 1) {
                        if (null != loc) {
                            actionLat = loc[0];
                            actionLng = loc[1];
                            rescueCaseHandle.setRescueRealAddressLat(actionLat);
                            rescueCaseHandle.setRescueRealAddressLon(actionLng);
                        }
                    } else {
                        actionLat = locationTimes.get(locationTimes.size() - 1).getLatitude();
                        actionLng = locationTimes.get(locationTimes.size() - 1).getLongitude();
                        rescueCaseHandle.setRescueRealAddressLat(actionLat);
                        rescueCaseHandle.setRescueRealAddressLon(actionLng);
                    }
                } else {
                    Double[] loc2 = getLastLatLng(false);
                    currentTime = System.currentTimeMillis();
                    if (null != loc2) {
                        if (currentTime - loc2[2] > 60000) {
                            loc2 = MyApplication.getInstance().getLastLatLng(false);
                        }
                    } else {
                        loc2 = MyApplication.getInstance().getLastLatLng(false);
                    }
                    if (null != loc2) {
                        actionLat = loc2[0];
                        actionLng = loc2[1];
                        rescueCaseHandle.setRescueRealAddressLat(actionLat);
                        rescueCaseHandle.setRescueRealAddressLon(actionLng);
                    } else {
                        try {
                            Thread.sleep(30l);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        loc = getLastLatLng(false);
                        if (null == loc) {
                            toast("暂无定位信息，请稍后再试");
                            if (null != mlocationClient) {
                                mlocationClient.startLocation();
                            }
                            return;
                        }
                        actionLat = loc[0];
                        actionLng = loc[1];
                        rescueCaseHandle.setRescueRealAddressLat(actionLat);
                        rescueCaseHandle.setRescueRealAddressLon(actionLng);
                    }
                }
            } else if (actionCode == 34 || actionCode == 36 || actionCode == 38) {
                loc = getLastLatLng(false);
                currentTime = System.currentTimeMillis();
                if (null != loc) {
                    if (currentTime - loc[2] > 60000) {
                        loc = MyApplication.getInstance().getLastLatLng(false);
                    }
                } else {
                    loc = MyApplication.getInstance().getLastLatLng(false);
                }
                if (null != loc) {
                    actionLat = loc[0];
                    actionLng = loc[1];
                    rescueCaseHandle.setRescueRealAddressLat(actionLat);
                    rescueCaseHandle.setRescueRealAddressLon(actionLng);
                } else {
                    try {
                        Thread.sleep(30l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    loc = getLastLatLng(false);
                    if (null == loc) {
                        toast("暂无定位信息，请稍后再试");
                        if (null != mlocationClient) {
                            mlocationClient.startLocation();
                        }
                        return;
                    }
                    actionLat = loc[0];
                    actionLng = loc[1];
                    rescueCaseHandle.setRescueRealAddressLat(actionLat);
                    rescueCaseHandle.setRescueRealAddressLon(actionLng);
                }
            }
        }
        groupParams(rescueCaseHandle, actionCode);
    }



    void groupParams(RescueCaseHandle rescueCaseHandle, int taskStatus) {

        // Arrival, completion and failure stop the position service and wait 1000 ms before
        // writing the local position rows.
        if (taskStatus == 32 || taskStatus == 36 || taskStatus == 38) {
            stopService(new Intent(TaskDetailActivity.this,
                    SavePositionService.class));
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // Arrival writes two rows with status "1" and "2", then restarts the service in mode
            // "2". A missing case or task id skips the restart.
            if (taskStatus == 32) {
                // 开始创建本地位置数据
                try {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setCaseId(mTaskEntity.getCaseId());
                    picEntity.setTaskId(mTaskEntity.getTaskId());
                    String speed = MyApplication.getInstance().getSpeed() + "";
                    String ang = MyApplication.getInstance().getAng() + "";
                    picEntity.setLatitude(rescueCaseHandle.getRescueRealAddressLat());
                    picEntity.setLongitude(rescueCaseHandle.getRescueRealAddressLon());
                    picEntity.setStatus("1");
                    picEntity.setSpeed(speed);
                    picEntity.setAng(ang);
                    picEntity.setTime(DateUtils.DateToString(new Date(),
                            DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                    picEntity.save();
                } catch (Exception PicEntity) {
                    PicEntity.printStackTrace();
                }

                try {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setCaseId(mTaskEntity.getCaseId());
                    picEntity.setTaskId(mTaskEntity.getTaskId());
                    String speed = MyApplication.getInstance().getSpeed() + "";
                    String ang = MyApplication.getInstance().getAng() + "";
                    picEntity.setLatitude(rescueCaseHandle.getRescueRealAddressLat());
                    picEntity.setLongitude(rescueCaseHandle.getRescueRealAddressLon());
                    picEntity.setStatus("2");
                    picEntity.setSpeed(speed);
                    picEntity.setAng(ang);
                    picEntity.setTime(DateUtils.DateToString(new Date(),
                            DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                    picEntity.save();
                } catch (Exception PicEntity) {
                    PicEntity.printStackTrace();
                }

                if (TextUtils.isEmpty(mTaskEntity.getCaseId()) || TextUtils.isEmpty(mTaskEntity.getTaskId()))
                    return;

                Intent intent = new Intent(TaskDetailActivity.this,
                        SavePositionService.class);
                intent.putExtra("status", "2");
                intent.putExtra("caseId", mTaskEntity.getCaseId());
                intent.putExtra("taskId", mTaskEntity.getTaskId());
                startService(intent);
            } else if (taskStatus == 38) {
                try {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setCaseId(mTaskEntity.getCaseId());
                    picEntity.setTaskId(mTaskEntity.getTaskId());
                    String speed = MyApplication.getInstance().getSpeed() + "";
                    String ang = MyApplication.getInstance().getAng() + "";
                    picEntity.setLatitude(rescueCaseHandle.getRescueRealAddressLat());
                    picEntity.setLongitude(rescueCaseHandle.getRescueRealAddressLon());
                    // Failure writes status "1" before arrival and "2" after. The task's picture
                    // rows move to cast status 39.
                    if (TextUtils.isEmpty(mTaskEntity.getArriveTime())) {
                        picEntity.setStatus("1");
                    } else {
                        picEntity.setStatus("2");
                    }
                    picEntity.setSpeed(speed);
                    picEntity.setAng(ang);
                    picEntity.setTime(DateUtils.DateToString(new Date(),
                            DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                    picEntity.save();
                } catch (Exception PicEntity) {
                    PicEntity.printStackTrace();
                }
                new Update(PicEntity.class).set("cast_status=?", 39).where("task_id=? and status=?", mTaskEntity.getTaskId(),
                        "picture").execute();
            } else if (taskStatus == 36) {

                try {
                    PicEntity picEntity = new PicEntity();
                    picEntity.setCaseId(mTaskEntity.getCaseId());
                    picEntity.setTaskId(mTaskEntity.getTaskId());
                    String speed = MyApplication.getInstance().getSpeed() + "";
                    String ang = MyApplication.getInstance().getAng() + "";
                    picEntity.setLatitude(rescueCaseHandle.getRescueRealAddressLat());
                    picEntity.setLongitude(rescueCaseHandle.getRescueRealAddressLon());
                    picEntity.setStatus("2");
                    picEntity.setSpeed(speed);
                    picEntity.setAng(ang);
                    picEntity.setTime(DateUtils.DateToString(new Date(),
                                DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                    picEntity.save();
                } catch (Exception PicEntity) {
                    PicEntity.printStackTrace();
                }
                // Completion moves the picture rows to cast status 37. onActivityResult 1008 later
                // moves 37 and 39 back to 36.
                new Update(PicEntity.class).set("cast_status=?", 37).where("task_id=? and status=?", mTaskEntity.getTaskId(),
                        "picture").execute();
            }
        }

        // Offline, the request is stamped and appended to the queue. The status and step marker
        // are set with the three-step rule, the screen is redrawn and the cached list updated.
        if (!hasNetwork) {
            List<Map<String, String>> localMaps = new ArrayList<>();
            try {
                String second = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                // Arrival, start and finish are marked as offline in the remark. Start, finish and
                // failure take the current second as the special handle time.
                if (taskStatus == 32) {
                    rescueCaseHandle.setRemark("android 离线操作");
                } else if (taskStatus == 34) {
                    mTaskEntity.setRescueBeginTime(second);
                    rescueCaseHandle.setRemark("android 离线操作");
                    rescueCaseHandle.setHandleTimeSpecial(second);
                } else if (taskStatus == 36) {
                    mTaskEntity.setRescueEndTime(second);
                    rescueCaseHandle.setRemark("android 离线操作");
                    rescueCaseHandle.setHandleTimeSpecial(second);
                } else if (taskStatus == 38) {
                    rescueCaseHandle.setHandleTimeSpecial(second);
                }
                //离线存储参数
                List<String> offlineRescueCaseHandle = sharedPreferencesHelper.getStringList("com.melberex.rescue.offline_" + mTaskEntity.getTaskId());
                offlineRescueCaseHandle.add(GsonUtils.toJson(rescueCaseHandle));
                sharedPreferencesHelper.putList("com.melberex.rescue.offline_" + mTaskEntity.getTaskId(), offlineRescueCaseHandle);

                //缓存任务状态
                mTaskEntity.setTaskStatus(taskStatus + "");
                //标记状态
                if (mTaskEntity.getRescueType() != 5 && mTaskEntity.getRescueType() != 0
                        && (samplePhotoList == null || samplePhotoList.size() <= 0 || samplePhotoList.get(0).getTotalStep() <= 3)) {
                    sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(),
                            EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue);
                } else {
                    sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(),
                            EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            initView(0);

            try {
                TaskListResp taskList = GsonUtils.fromJson(
                        sharedPreferencesHelper
                                .getString("com.melberex.rescue.signedlist_"
                                        + MyApplication.getInstance()
                                        .getUser_2().getAcctId()), TaskListResp.class
                );
                // Only the matching task in the cached signed list gets the new status. The list
                // is saved after the match and the loop stops there.
                for (int i = 0; i < taskList.getList().size(); i++) {
                    if (taskList.getList().get(i).getTaskId().equals(mTaskEntity.getTaskId())) {
                        taskList.getList().get(i).setTaskStatus(taskStatus + "");
                        sharedPreferencesHelper
                                .putString("com.melberex.rescue.signedlist_"
                                        + MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(taskList));
                        Logger.d(this, "操作成功，更新本地列表数据---end----" + GsonUtils.toJson(taskList));
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Online, queued requests go first, marked local "1", and the current one goes last
            // with local "0". The server sees them in the order they happened.
            final List<String> rescueCaseHandles = sharedPreferencesHelper.getStringList("com.melberex.rescue.offline_" + mTaskEntity.getTaskId());
            List<Map<String, String>> maps = new ArrayList<>();
            for (String taskCase : rescueCaseHandles) {
                Map<String, String> map = new HashMap<>();
                BaseReq str = GsonUtils.fromJson(taskCase, BaseReq.class);
                RescueCaseHandle resCase = GsonUtils.fromJson(taskCase, RescueCaseHandle.class);
                map.put("actionCode", resCase.getHandleMethod());
                map.put("param", taskCase);
                map.put("local", "1");
                maps.add(map);
            }
            {
                Map<String, String> map = new HashMap<>();
                map.put("actionCode", taskStatus + "");
                map.put("param", GsonUtils.toJson(rescueCaseHandle));
                map.put("local", "0");//真实的操作
                maps.add(map);
            }

            doOperation(maps);
        }
    }

    void doOperation(final List<Map<String, String>> maps) {
        // index restarts at 0, and the first message carries it, so the handler begins with the
        // first map.
        index = 0;
        Handler handler = new TaskDetailHandler(this, maps);
        handler.sendEmptyMessage(index);
    }

    /**
     * The phone's call-log entries with this number, oldest first; none without the permission.
     */
    private List<CaseCallLog> getCaseCallLogs(String phone) {
        // The permission and an empty number both return an empty list. The caller then sends
        // nothing.
        List<CaseCallLog> callLogList = new ArrayList<>();
        if (TextUtils.isEmpty(phone) || ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return callLogList;
        }
        // Only exact matches of the stored number are read. Each row gives a date formatted to
        // seconds, a duration and a call type.
        Cursor cursor = getContentResolver().query(CallLog.Calls.CONTENT_URI,
                new String[]{CallLog.Calls.DATE, CallLog.Calls.DURATION, CallLog.Calls.TYPE},
                CallLog.Calls.NUMBER + "=?", new String[]{phone}, CallLog.Calls.DATE + " asc");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                callLogList.add(new CaseCallLog(DateUtils.DateToString(new Date(cursor.getLong(0)), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS),
                        cursor.getInt(1), cursor.getInt(2)));
            }
            cursor.close();
        }
        return callLogList;
    }

    //提交通话记录
    private void uploadJisPhoneCallRecords(final TaskEntity taskEntity, List<CaseCallLog> callLogList) {
        // The server gets the case, the account and the task's phone number with one record per
        // call. The answer is not checked.
        UploadPhoneCallRecords uploadPhoneCallRecords = new UploadPhoneCallRecords();
        uploadPhoneCallRecords.setCaseId(taskEntity.getCaseId());
        uploadPhoneCallRecords.setJisId(MyApplication.getInstance().getUser_2().getAcctId());
        uploadPhoneCallRecords.setPhoneNumber(mTaskEntity.getUserPhone());

        //将callLogList转换为Gson转换成的json字符串数据
        List<UploadPhoneCallRecords.PhoneCallRecords> phoneCallRecords = new ArrayList<>();
        for (CaseCallLog caseCallLog : callLogList) {
            UploadPhoneCallRecords.PhoneCallRecords phoneCallRecord = new UploadPhoneCallRecords.PhoneCallRecords();
            phoneCallRecord.setCallDate(caseCallLog.getRecordDate());
            phoneCallRecord.setRecordDurationSecond(caseCallLog.getRecordDuration());
            phoneCallRecord.setRecordType(caseCallLog.getType());
            phoneCallRecords.add(phoneCallRecord);
        }
        uploadPhoneCallRecords.setRecordList(phoneCallRecords);
        String param = GsonUtils.toJson(uploadPhoneCallRecords);
        HttpUtils.post("/oms/uploadJisPhoneCallRecords", MyApplication.getInstance().getToken(), param, new ObjectResponseHandler<CommonResult>(
                getApplicationContext()) {

            @Override
            public void onSuccess(int strusCode, Header[] headers, CommonResult commonResp) {
                commonResp.getRetCode();
            }

            @Override
            public void onFailure(int strusCode, Header[] headers, String str, Throwable throwable) {
                super.onFailure(strusCode, headers, str, throwable);

            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    void sendBack(final String CaseId, final String TaskId, final String mRemark, final int HandleReasonkey) {
        showProgress();
        JisTaskBack JisTaskBack = new JisTaskBack();
        JisTaskBack.setCaseId(CaseId);
        JisTaskBack.setTaskId(TaskId);
        JisTaskBack.setRemark(mRemark);
        JisTaskBack.setHandleReason(HandleReasonkey + "");
        JisTaskBack.setVersion("3.8.1");
        HttpUtils.post("/rms/jis/jisBack", MyApplication.getInstance().getToken(), GsonUtils.toJson(JisTaskBack),
                new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                        // Codes 1, 10003 and 10002 all count as returned. The checks, sounds,
                        // per-task keys and position service stop before the photos are cleaned
                        // up.
                        if (response.getRetCode() == 1 || response.getRetCode() == 10003 || response.getRetCode() == 10002) {
                            MyApplication.getInstance().stopCheckPosition();
                            MyApplication.getInstance().stopPlayMusic();
                            SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putBoolean("played_earlyTaskId_" + mTaskEntity.getTaskId(), false);
                            reset();
                            stopService(new Intent(TaskDetailActivity.this,
                                    SavePositionService.class));
                            cleanSignMusicEntity();
                            // The task's local image files and rows are deleted. Rows with an empty
                            // path keep no file, and img type 1112 keeps its file and row.
                            List<PicEntity> list = new Select().from(PicEntity.class).where("task_id=?", mTaskEntity.getTaskId()).execute();
                            if (list != null && list.size() > 0) {
                                for (PicEntity entity : list) {
                                    if (TextUtils.isEmpty(entity.getImgLocalPath())) {
                                        continue;
                                    }
                                    if (entity.getImgType() == 1112) {
                                        continue;
                                    }
                                    try {
                                        FileUtils.del(entity.getImgLocalPath());
                                        Logger.d(TAG, "删除本地图片成功" + entity.getImgLocalPath());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                            // The row delete uses the same 1112 rule as the file loop, so rows and
                            // files stay in step.
                            new Delete().from(PicEntity.class).where("task_id=? and img_type<>?", mTaskEntity.getTaskId(), 1112).execute();
                            Logger.d(TAG, "清除数据库数据" + mTaskEntity.getTaskId());
                            // The caller gets RESULT_OK and the screen closes.
                            TaskDetailActivity.this.setResult(RESULT_OK);
                            TaskDetailActivity.this.finish();

                        } else {
                            toast(response.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String errorResponse, Throwable e) {
                        super.onFailure(statusCode, headers, errorResponse, e);
                        try {
                            BaseResp response = GsonUtils.fromJson(errorResponse, BaseResp.class);
                            toast(response.getRetMsg());
                        } catch (Exception ee) {
                            toast(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgress();
                    }

                });
    }

    //创建二维码
    void createQrcode(final int paymentMethod) {
        // Payment methods are 1 and 2 for the QR codes and 0 for cash, as passed by pay.
        showProgress();
        CreateQrcode createQrcode = new CreateQrcode();
        createQrcode.setCaseId(mTaskEntity.getCaseId());
        createQrcode.setPaymentMethod(paymentMethod);
        // The arrival point is the last type 2 photo, or the rescue address when there is none.
        // Both are sent as wgs84.
        List<PicEntity> picList = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 2).execute();
        if (picList != null && picList.size() > 0) {
            CreateQrcode.ArrivePoint arrivePoint = new CreateQrcode.ArrivePoint();
            arrivePoint.setLat(picList.get(picList.size() - 1).getLatitude());
            arrivePoint.setLon(picList.get(picList.size() - 1).getLongitude());
            arrivePoint.setType("wgs84");
            createQrcode.setArrivePoint(arrivePoint);
        } else {
            CreateQrcode.ArrivePoint arrivePoint = new CreateQrcode.ArrivePoint();
            arrivePoint.setLat(mTaskEntity.getRescueAddrLat());
            arrivePoint.setLon(mTaskEntity.getRescueAddrLon());
            arrivePoint.setType("wgs84");
            createQrcode.setArrivePoint(arrivePoint);
        }

        // Accidents need a destination. Without one the user is told to change it, and no request
        // is sent.
        if (mTaskEntity.getRescueType() == 0) {
            //校验拖车参数
            String lat = mTaskEntity.getExpectedDestinationLat();
            String lon = mTaskEntity.getExpectedDestinationLon();
            if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lon)) {
                toast("暂无拖车目的地，请修改拖车目的地");
                return;
            }
            CreateQrcode.DestPoint destPoint = new CreateQrcode.DestPoint();
            destPoint.setLat(Double.parseDouble(lat));
            destPoint.setLon(Double.parseDouble(lon));
            destPoint.setType("wgs84");
            createQrcode.setDestPoint(destPoint);
        }


        HttpUtils.post("/pay/rescueOrder/createQrcode/v2", MyApplication.getInstance().getToken(), GsonUtils.toJson(createQrcode),
                new ObjectResponseHandler<QrcodeResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode,
                                          Header[] headers, QrcodeResp response) {
                        dismissProgress();
                        // Code 1 opens the QR screen under 1002. Code 2 marks the task paid at
                        // once, moves the marker to ALL and redraws.
                        if (response.getRetCode() == 1) {
                            showActivityForResult(QrCodeActivity.class, 1002, response,
                                    mTaskEntity.getExpectedDestinationLat(), mTaskEntity.getExpectedDestinationLon());
                        } else if (response.getRetCode() == 2) {
                            mIvPay.setVisibility(View.VISIBLE);
                            sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(),
                                    EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue);
                            initView(0);
                        } else {
                            toast(response.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode,
                                          Header[] headers, String responseString, Throwable throwable) {
                        dismissProgress();
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            BaseResp response = GsonUtils.fromJson(responseString, BaseResp.class);
                            toast(getString(R.string.unknown_error));
                        } catch (Exception e) {
                            e.toString();
                            toast(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Most OK results update the task. A cancelled 1006 still redraws, and 1008 cleans up in
        // both cases.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // The new cost from bargaining is shown, hidden again at status 30, and the caller
                // gets RESULT_OK.
                if(mTaskEntity.getTaskStatus().equals("30")) {
                    mTvInsuranceFee.setVisibility(View.INVISIBLE);
                    mTvInsuranceFeeLabel.setVisibility(View.INVISIBLE);
                }
                else {
                    mTvInsuranceFee.setVisibility(View.VISIBLE);
                    mTvInsuranceFeeLabel.setVisibility(View.VISIBLE);
                }
                try{
                    String insuranceFeeText = data.getStringExtra("cost");
                    mTaskEntity.setRealCost(insuranceFeeText);
                    mTvInsuranceFee.setText(insuranceFeeText + " 元");

                    setResult(RESULT_OK);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }else if (requestCode == 1002) {
                // Payment moves the marker to ALL and sets the paid flag, so the redraw offers
                // completion.
                mIvPay.setVisibility(View.VISIBLE);
                sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue);
                sharedPreferencesHelper.putBoolean("com.melberex.rescue.ispay_" + mTaskEntity.getTaskId(), true);

                initView(0);
            } else if (requestCode == 1003) {
                // After a project change at status 34, the marker is reset to -1 so the next
                // initView picks the step again.
                if(Integer.parseInt(mTaskEntity.getTaskStatus()) == 34){
                    //接单恢复状态
                    sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), -1);
                }

                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1004) {
                // The failure screen returns the chosen reason, which goes out with action 38.
                String handleReason = data.getStringExtra("handleReason");
                rescueAction(mTaskEntity, 38, handleReason);
            } else if (requestCode == 1005) {
                initView(2);
            } else if (requestCode == 1006) {
                //生成汇总表
                getQRSPicture();
            } else if (requestCode == 1007) {
                // A new destination replaces the expected destination, its coordinates and the
                // cost. The redraw runs before the fee is shown.
                String insuranceFeeText = data.getStringExtra("realCost");
                String destAddress = data.getStringExtra("destAddress");
                String lat = data.getStringExtra("lat");
                String lon = data.getStringExtra("lon");

                mTaskEntity.setExpectedDestination(destAddress);
                mTaskEntity.setExpectedDestinationLat(lat);
                mTaskEntity.setExpectedDestinationLon(lon);
                mTaskEntity.setRealCost(insuranceFeeText);

                initView(2);

                mTvInsuranceFee.setVisibility(View.VISIBLE);
                mTvInsuranceFeeLabel.setVisibility(View.VISIBLE);
                mTvInsuranceFee.setText(insuranceFeeText + " 元");
            } else if (requestCode == 1008) {
                //删除本地数据
                List<PicEntity> picEntities = new Select().from(PicEntity.class)
                        .where("cast_status=?", 99)
                        .execute();
                if (picEntities != null && picEntities.size() > 0) {
                    //删除数据
                    new Delete().from(PicEntity.class)
                            .where("cast_status=?", 99)
                            .execute();

                    for (PicEntity p : picEntities) {
                        try {
                            FileUtils.del(p.getImgLocalPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //更新特定节点的图片数据
                new Update(PicEntity.class)
                        .set("cast_status=?", 36)
                        .where("(cast_status=? or cast_status=?) and task_id=?",
                                37,
                                39,
                                mTaskEntity.getTaskId())
                        .execute();
                //重启上传服务
                stopService(new Intent(TaskDetailActivity.this, UploadService.class));
                startService(new Intent(TaskDetailActivity.this, UploadService.class));
                finish();
            }
        } else {
            if(requestCode == 1006) {
                initView(2);
            } else if (requestCode == 1008) {
                //删除本地数据
                List<PicEntity> picEntities = new Select().from(PicEntity.class)
                        .where("cast_status=?", 99)
                        .execute();
                if (picEntities != null && picEntities.size() > 0) {
                    //删除数据
                    new Delete().from(PicEntity.class)
                            .where("cast_status=?", 99)
                            .execute();

                    for (PicEntity p : picEntities) {
                        try {
                            FileUtils.del(p.getImgLocalPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //更新特定节点的图片数据
                new Update(PicEntity.class)
                        .set("cast_status=?", 36)
                        .where("(cast_status=? or cast_status=?) and task_id=?",
                                37,
                                39,
                                mTaskEntity.getTaskId())
                        .execute();
                //重启上传服务
                stopService(new Intent(TaskDetailActivity.this, UploadService.class));
                startService(new Intent(TaskDetailActivity.this, UploadService.class));
                finish();
            }
        }
    }

    /**
     * 从本地生成工单
     *
     */
    private void getQRSPicture(){
        //图片名规则：rescue_修改时间年月日时分秒.jpg
        String file_name = Constants.IMAGE_PATH;
        // The IMAGE_PATH directory is created, but the image itself goes to the external cache
        // directory.
        File file = new File(file_name);
        if (!file.exists()) {
            file.mkdirs();
        }
        String modify_date = DateUtils.DateToString(new Date(), "yyyyMMddHHmmss");
        // Names follow rescue_yyyyMMddHHmmss.jpg; an older file with the same name is replaced.
        String file_path = "rescue_" + modify_date + ".jpg";

        File outputFile = new File(getExternalCacheDir(), file_path);
        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        InputStream in = null;
        Bitmap image = null;
        try {
            in = getAssets().open("qrs_default.jpg");
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        EWorklistImage builder = null;
        try {
            builder = new EWorklistImage(image);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The car check stores five booleans and thirteen select answers. Lists of any other
        // length give true and -1 below.
        final List<Boolean> checkCarDataList = sharedPreferencesHelper.getBooleanList("com.melberex.rescue.carcheck_" + mTaskEntity.getTaskId());
        final List<String> checkCarSlectDataList = sharedPreferencesHelper.getStringList("com.melberex.rescue.carcheckselect_" + mTaskEntity.getTaskId());

        // Supplies the worklist fields. Dates are the current time, and the signatures come from
        // photo types 1111, 1112 and 1113.
        IWorklistInfo e = new IWorklistInfo() {
            public Date getRescueDate() {
                return new Date();
            }

            public boolean isUserAgree() {
                return true;
            }

            public String getCaseId() {
                return mTaskEntity != null ? mTaskEntity.getCaseId() : "";
            }

            public String getServiceCategory() {
                return mTaskEntity != null ? mTaskEntity.getRealRescueCategoryName() : "";
            }

            public String getUserName() {
                return mTaskEntity != null ? mTaskEntity.getUserName() : "";
            }

            public String getUserPhone() {
                return mTaskEntity != null ? mTaskEntity.getUserPhone() : "";
            }

            public String getVehNo() {
                // Type 3 shows the last six VIN characters in brackets. Other types show the
                // plate.
                int rescue_type = mTaskEntity.getRescueType();
                String VehNO = "";
                if (rescue_type == 3) {
                    try {
                        String vehVinNo = mTaskEntity.getVehVinNo();
                        if (!TextUtils.isEmpty(vehVinNo)) {
                            if (vehVinNo.length() >= 6) {
                                VehNO = "(" + vehVinNo.substring(vehVinNo.length() - 6, vehVinNo.length()) + ")";
                            }else{
                                VehNO = "(" + vehVinNo  + ")";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    VehNO = mTaskEntity.getVehNo();
                }

                return VehNO;
            }

            public String getVehInNo() {
                return mTaskEntity != null ? mTaskEntity.getRescueType() == 3 ? mTaskEntity.getVehVinNo() : mTaskEntity.getVehIdentiNo() : "";
            }

            public IVehConditionCheckInfo getVehConditionCheckInfo() {
                return new IVehConditionCheckInfo() {
                    public boolean isNorthOk() {
                        return checkCarDataList != null && checkCarDataList.size() == 5 ? checkCarDataList.get(0) : true;
                    }

                    public boolean isEastOk() {
                        return checkCarDataList != null && checkCarDataList.size() == 5 ? checkCarDataList.get(1) : true;
                    }

                    public boolean isSouthOk() {
                        return checkCarDataList != null && checkCarDataList.size() == 5 ? checkCarDataList.get(2) : true;
                    }

                    public boolean isWestOk() {
                        return checkCarDataList != null && checkCarDataList.size() == 5 ? checkCarDataList.get(3) : true;
                    }

                    public boolean isCenterOk() {
                        return checkCarDataList != null && checkCarDataList.size() == 5? checkCarDataList.get(4) : true;
                    }

                    public int isHubOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(0)): -1;
                    }

                    public int hasRemoteKey() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(1)): -1;
                    }

                    public int isFrontSeatOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(2)): -1;
                    }

                    public int isRearSeatOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(3)): -1;
                    }

                    public int isCarTopOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(4)): -1;
                    }

                    public int isVideoAudioSystemOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(5)): -1;
                    }

                    public int hasItemsInCar() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(6)): -1;
                    }

                    public int hasAntenna() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(7)): -1;
                    }

                    public int isVehInteriorOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(8)): -1;
                    }

                    public int isDashboardOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(9)): -1;
                    }

                    public int isSpareTireOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(10)): -1;
                    }

                    public int isToolOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(11)): -1;
                    }

                    public int hasTowingHook() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(12)): -1;
                    }

                    // The staff signature is found by type 1112 and account id, so it is shared
                    // across tasks.
                    public String getJisSignNameImage() {
                        List<PicEntity> picList = new Select().from(PicEntity.class)
                                .where("img_type = ? and status=?", 1112, MyApplication.getInstance().getUser_2().getAcctId())
                                .execute();
                        return picList.size() > 0? picList.get(0).getImgLocalPath() : "";
                    }
                };
            }

            public Date getTowCompleteTime() {
                return new Date();
            }

            public String getTowDestAddr() {
                return mTaskEntity != null ? mTaskEntity.getExpectedDestination() : "";
            }

            public String getUserSignNameImage() {
                List<PicEntity> lis = new Select().from(PicEntity.class)
                        .where("img_type = ? and task_id=?", 1111, mTaskEntity.getTaskId())
                        .execute();
                return lis.size() > 0? lis.get(0).getImgLocalPath() : "";
            }

            public Date getUserSignDate() {
                return new Date();
            }

            public String getRepairSignNameImage() {
                List<PicEntity> picList = new Select().from(PicEntity.class)
                        .where("img_type = ? and task_id=?", 1113, mTaskEntity.getTaskId())
                        .execute();
                return picList.size() > 0? picList.get(0).getImgLocalPath() : "";
            }
        };

        try {
            builder.build(image, outputFile, e);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if(outputFile.exists()) {
            //保存本地
            long file_size = 0L;
            try {
                file_size = FileUtils.getFileSize(outputFile);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // Only a non-empty image is saved as a type 3 row with the current status and
            // position, then processed.
            if(file_size > 0L) {
                String currentTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                  //额外数据
                final Double[] lastLat = getLastLatLng(false);
                PicEntity image_entity = new PicEntity();
                image_entity.setCaseId(mTaskEntity.getCaseId());
                image_entity.setTaskId(mTaskEntity.getTaskId());
                image_entity.setImgLocalPath(outputFile.getAbsolutePath());
                image_entity.setRescueType(mTaskEntity.getRealRescueCategory());
                image_entity.setImgType(3);
                image_entity.setFileSize(file_size);
                image_entity.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                image_entity.setRescueReason(mTaskEntity.getRescueType());
                image_entity.setCastStatus(mTaskEntity.getCaseStatus());

                if(lastLat != null) {
                    image_entity.setLatitude(lastLat[0]);
                    image_entity.setLongitude(lastLat[1]);
                    image_entity.setPositiontime(lastLat[2]);
                }

                image_entity.setTime(currentTime);
                image_entity.setStatus("picture");
                image_entity.setCasefromorgid(mTaskEntity.getCaseFromOrgId());

                image_entity.save();

                ExifEntity exifEntity = new ExifEntity();
                exifEntity.setCaseId(mTaskEntity.getCaseId());
                exifEntity.setTaskId(mTaskEntity.getTaskId());
                exifEntity.setBy("sample-app");
                exifEntity.setFileType(3);
                if(lastLat != null) {
                    exifEntity.setLat(lastLat[0]);
                    exifEntity.setLon(lastLat[1]);
                }
                final String appBuildVersion=PackageUtils.appVersion(MyApplication.getInstance());
                exifEntity.setFileInfo("os version:"+ Build.VERSION.RELEASE+" app version:"+appBuildVersion);
                exifEntity.setFileTime(currentTime);

                final String sigeImgPath = outputFile.getAbsolutePath();
                PhotoPickManger.doProcessedPhotos(sigeImgPath, new PhotoPickManger.OnProcessedPhotos() {
                    @Override
                    public void onProcessed(List<File> matrix) {
                        //更新状态
                        initView(2);

                        //重置记录
                        sharedPreferencesHelper.putBooleanList("com.melberex.rescue.carcheck_" + mTaskEntity.getTaskId(), new ArrayList<Boolean>());
                        sharedPreferencesHelper.putList("com.melberex.rescue.carcheckselect_" + mTaskEntity.getTaskId(), new ArrayList<String>());

                        List<PicEntity> picEntityList = new Select().from(PicEntity.class)
                                .where("img_type=? and task_id=? and img_local_path=?",
                                        3, mTaskEntity.getTaskId(), sigeImgPath)
                                .execute();

                        if (picEntityList != null && picEntityList.size() > 0) {
                            String model = android.os.Build.BRAND + "(" + android.os.Build.MODEL + ")";
                            String mobileVersion = android.os.Build.VERSION.RELEASE;
                            //版本信息
                            final String appBuildVersion = PackageUtils.appVersion(MyApplication.getInstance());
                            String deviceInfo = model + ",os version:" + mobileVersion + " app version:" + appBuildVersion;

                            //上传工单图
                            for (PicEntity p : picEntityList) {
                                //上传图片
                                uploadFile(sigeImgPath, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(),
                                        lastLat, "3",
                                        currentTime, deviceInfo, mTaskEntity.getCaseFromOrgId(), p);
                            }
                        }
                    }
                }, exifEntity, 3, mTaskEntity.getCaseFromFlag(), locationAddr);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.d("RESET","save");
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    /**
     * Asks the server for the case's payment. Status 2 sets the paid flag and redraws with
     * initView.
     */
    void searchTradeState() {
        SearchTradeState searchTradeState=new SearchTradeState();
        HttpUtils.post("/pay/rescueOrder/searchTradeState/"+mTaskEntity.getCaseId(),
                MyApplication.getInstance().getToken(), GsonUtils.toJson(searchTradeState),
                new ObjectResponseHandler<SearchTradeStateResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, SearchTradeStateResp response) {
                        if (response.getRetCode() == 1 ) {
                            if(response.getStatus()==2) {//支付成功
                                mIvPay.setVisibility(View.VISIBLE);
                                sharedPreferencesHelper.putBoolean("com.melberex.rescue.ispay_"+mTaskEntity.getTaskId(),true);
                                initView(0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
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

    void reset() {
        // Clears the task's queue, step marker, photo order, paid flag, rule flag, payment time
        // and check answers. It also empties the cached signed list and the call mark.
        sharedPreferencesHelper.putList("com.melberex.rescue.offline_"+mTaskEntity.getCaseId(), new ArrayList<>());
        sharedPreferencesHelper.putList("com.melberex.rescue.offline_"+mTaskEntity.getTaskId(),new ArrayList<String>());
        sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_"+mTaskEntity.getTaskId(),-1);
        sharedPreferencesHelper.putInt("com.melberex.rescue.select_takephoto_order_"+mTaskEntity.getTaskId(),-1);
        sharedPreferencesHelper.putBoolean("com.melberex.rescue.ispay_"+mTaskEntity.getTaskId(),false);
        sharedPreferencesHelper.putString("com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId(), "");
        MyApplication.getInstance().setTaskIsCall(mTaskEntity.getTaskId(),false);
        sharedPreferencesHelper.putString("SignPhotoActivitydata" + MyApplication.getInstance().getUser_2().getAcctId(), "");
        sharedPreferencesHelper.putBoolean(mTaskEntity.getCaseId(), false);
        sharedPreferencesHelper.putString("com.melberex.rescue.gaodepaytime_" + mTaskEntity.getCaseId(), "");
        sharedPreferencesHelper.putBooleanList("com.melberex.rescue.carcheck_" +mTaskEntity.getTaskId(),new ArrayList<Boolean>());
        sharedPreferencesHelper.putList("com.melberex.rescue.carcheckselect_" +mTaskEntity.getTaskId(),new ArrayList<>());
        sharedPreferencesHelper.putBoolean("com.melberex.rescue.isagree_melberex_rule_" + mTaskEntity.getTaskId(),false);
    }
    void reset2() {
        // Clears only the offline queue.
        sharedPreferencesHelper.putList("com.melberex.rescue.offline_"+mTaskEntity.getTaskId(),new ArrayList<String>());
    }

    /**
     * 查询备注
     */
    void findRemark(final String caseId,final String taskId) {
        showProgress();
        FindRescueCaseRemark remark = new FindRescueCaseRemark();
        remark.setCaseId(caseId);
        remark.setTaskId(taskId);

        HttpUtils.post("/rms/findRescueCaseRemark", MyApplication.getInstance().getToken(), GsonUtils.toJson(remark), new ObjectResponseHandler<RemarkResp>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, RemarkResp response) {
                // Code 1 opens the remark dialog with the saved text. A failure opens it empty.
                if (response.getRetCode() == 1) {
                    String remarkResp=response.getDetail();
                    showRemarkDialog(remarkResp);

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                showRemarkDialog("");
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * 备注弹窗
     */
    void showRemarkDialog(final String remark) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_remarker, null);

        final TextView tv_case_Id=(TextView)view.findViewById(R.id.tv_case_id);
         final EditText et=(EditText)view.findViewById(R.id.et_remark);
        tv_case_Id.setText("任务号："+mTaskEntity.getTaskId());
         et.setText(remark);
         // The positive listener is set after show, so a failed save keeps the dialog open. Empty
         // text just closes it.
         final AlertDialog dialog = DialogHelper.getDialog(mContext)
                .setView(view)
                .setTitle("案件备注")
                .setNegativeButton("取消",null)
                .setPositiveButton("确定", null)
                .show();;

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(TextUtils.isEmpty(et.getText().toString().trim())){
                    dialog.dismiss();
                    return;
                }
                showProgress();
                RescueCaseRemark remark=new RescueCaseRemark();
                remark.getParams().setCaseId(mTaskEntity.getCaseId());
                remark.getParams().setTaskId(mTaskEntity.getTaskId());
                remark.getParams().setJisRemark(et.getText().toString().trim());
                remark.getParams().setHandleUserId(MyApplication.getInstance().getUser_2().getAcctId());
                HttpUtils.post("/rms/rescueCaseRemark", MyApplication.getInstance().getToken(), GsonUtils.toJson(remark),new ObjectResponseHandler<BaseResp>(TaskDetailActivity.this) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                        if (response.getRetCode() == 1) {
                            toast("保存成功");
                            dialog.dismiss();
                        }else{
                            toast(response.getRetMsg());
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try{
                            BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                            toast(getString(R.string.unknown_error));
                        }catch(Exception e)
                        {
                            e.toString();
                            toast(getString(R.string.unknown_error));
                        }
                    }
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgress();
                    }
                });
            }
        });
    }

    /**
     * 协商价格
     */
    void negotiatePrice() {
            // Queued requests go first. A final entry with action code 999, empty param and local
            // "0" follows.
            List<String> offline_data = sharedPreferencesHelper.getStringList("com.melberex.rescue.offline_" + mTaskEntity.getTaskId());
            List<Map<String,String>> mOperList = new ArrayList<Map<String,String>>();
            for (String offline : offline_data) {
                BaseReq response = GsonUtils.fromJson(offline, BaseReq.class);
                Map<String, String> map = new HashMap();
                map.put("actionCode", GsonUtils.fromJson(offline, RescueCaseHandle.class).getHandleMethod());
                map.put("param", offline);
                map.put("local", "1");
                mOperList.add(map);
            }
            Map<String, String> map = new HashMap();
            map.put("actionCode", "999");
            map.put("param", "");
            map.put("local", "0");
            mOperList.add(map);
            doOperation(mOperList);
    }
    /*协商价格 结束*/

    /**
     * Payment after the accident cost was saved: the saved cost, when the server returns one, is
     * the amount charged.
     */
    void pay2(OpreateResp response) {
        // A saved cost from the server replaces the task cost before pay opens.
        if (!TextUtils.isEmpty(response.getRealCost())) {
            mTaskEntity.setRealCost(response.getRealCost());
        }
        dismissProgress();
        pay();
    }

    //收费
    void pay() {
        // Alipay sends 1 and WeChat 2. Cash confirms the amount and sends 0.
        DialogHelper.getSelectDialog(this, "请选择支付方式", new String[]{"支付宝", "微信", "现金"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:

                        createQrcode(1);
                        break;
                    case 1:
                        createQrcode(2);
                        break;
                    case 2:
                        // Accidents show the cost to two decimals. Other types show the counsel
                        // cost.
                        int iRescueType=mTaskEntity.getRescueType();
                        String price="";
                        if(iRescueType==0){
                            float f_price=0;
                            String realcost=mTaskEntity.getRealCost();
                            try {
                                f_price=Float.valueOf(realcost);
                                price=new DecimalFormat("0.00").format(f_price);
                            } catch (Exception e) {
                            }
                        }else{
                            price=""+ mTaskEntity.getCounselCost();
                        }
                        DialogHelper.goOn(TaskDetailActivity.this.mContext, "本次救援收费金额为：" +price+
                                        "元\n请确认已经收取现金，该费用将从您所在救援公司账户上扣除，是否继续？",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        createQrcode(0);
                                    }
                                }).show();
                        break;
                    default:
                        break;
                }
            }
        }).show();
    }

    /**
     * 清空 SignMusicEntity数据list
     */
    final void cleanSignMusicEntity() {
        List<String> list = SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).getStringList("signmusic" + MyApplication.getInstance().getUser_2().getAcctId());
        SignMusicEntity musicEntity;
        // Removes this task's entries. i-- keeps the index on the next entry: for [A,B,A] with
        // task A, i=0 is removed, then B stays, then A is removed.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i))) {
                musicEntity = GsonUtils.fromJson(list.get(i), SignMusicEntity.class);
                if (musicEntity.getTaskId().equals(mTaskEntity.getTaskId())) {
                    list.remove(i);
                    i--;
                }
            }
        }
        // Both branches store the list. An empty result is saved as a new empty list.
        if(list.size()>0) {
            SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putList("signmusic" + MyApplication.getInstance().getUser_2().getAcctId(), list);
        }else{
            SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).putList("signmusic" + MyApplication.getInstance().getUser_2().getAcctId(), new ArrayList<>());
        }
    }

    /*上传云业务上传照片接口*/
    public void uploadFile(final String filePath, String caseId, String taskId, Double[] finalLatLng, String fileType, String fileTime, String fileInfo, int caseFromOrgId, final PicEntity picEntity){
        showUploadProgress();
        OkHttpClient okHttpClient = new OkHttpClient.Builder()//创建okhttpClient对象
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        final File file = new File(filePath);//待上传的图片文件
        // The file is sent as image/png with a form of case, task, position, info, type, account,
        // client version, time and org.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);//创建RequestBody,image/png类型
        String lat="";
        String lon="";
        // A missing position sends empty latitude and longitude.
        if(finalLatLng!=null){
            lat=""+finalLatLng[0];
            lon=""+finalLatLng[1];
        }
        Logger.d(TAG,"taskId:"+taskId+" fileType"+fileType);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)//数据类型为表单类型
                .addFormDataPart("imgFile", file.getName(), requestBody)//参数分别为， 请求key ，文件名称 ， RequestBody
                .addFormDataPart("caseId", caseId)//上传的参数
                .addFormDataPart("taskId", taskId)
                .addFormDataPart("fileLat", lat)
                .addFormDataPart("fileLon", lon)
                .addFormDataPart("fileInfo", fileInfo)
                .addFormDataPart("fileType", "" + fileType)
                .addFormDataPart("operId", MyApplication.getInstance().getUser_2().getAcctId())
                .addFormDataPart("fileFromClient","Android"+PackageUtils.appVersion(MyApplication.getInstance()))
                .addFormDataPart("fileTime", fileTime)
                .addFormDataPart("caseFromOrgId", "" + caseFromOrgId)//上传的参数
                .build();//创建RequestBody

        String token=MyApplication.getInstance().getToken();
        okhttp3.Request request = new okhttp3.Request.Builder()
                .addHeader("esb-token", token)
                .addHeader("from-where", "android")
                .url(HttpUtils.LAST_URL+"/oms/caseFile/appUploadSingleImage")
                .post(multipartBody)
                .build();

        //new call
        Call call = okHttpClient.newCall(request);
        //请求加入调度,重写回调方法
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissUploadProgress();
                Logger.d(TAG,"onFailure...");
            }

            /**请求响应回调方法*/
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                dismissUploadProgress();
                try {
                    String responseString = response.body().string();
                    Logger.d(TAG, "uploadFile success responseString..." + responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    int retCode = jsonObject.getInt("retCode");
                    // Code 1 marks the photo's row as uploaded (cast 99, status "38", server file
                    // id) and redraws.
                    if (retCode == 1) {
                        final String fileId=jsonObject.getString("fileId");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            new Update(PicEntity.class)
                                    .set("cast_status=?, img_url=?, status=?", 99,fileId,"38")
                                    .where("img_local_path = ?", filePath).execute();
                                initView(2);//推图成功更新照片
                            }
                        });
                    }else{
                        Logger.d(TAG, "retCode:" + jsonObject.getInt("retCode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(TAG, "JSONException..." + e);
                }
            }
        });
    }
    /*end 上传云业务上传照片接口*/

    public class ViewHolder extends BaseViewHolder<String> {

        CustomImageView mImageView;

        @Override
        public void fillData(final String data, final int position) {

            Logger.d(this, "data " + data);

            // "null" shows the add icon, http loads the URL, and anything else is a local path.
            if (data.equals("null")) {
                Glide.with(TaskDetailActivity.this)
                        .load(Integer.valueOf(R.mipmap.add_pic))
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else if (data.startsWith("http")) {
                Glide.with(TaskDetailActivity.this)
                        .load(data)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else {
                Glide.with(TaskDetailActivity.this)
                        .load("file://" + data)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            }

            if (data.equals("null")) {
                mImageView.hideDel();
            } else {
                mImageView.showDel();
            }

            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {

                @Override
                public void onClickImage(ImageView iv, View clickedView) {

                    // Clicks within imageClickMaxLaterTime of the last one are ignored.
                    if (System.currentTimeMillis() - Constants.imageClickTime < Constants.imageClickMaxLaterTime) {
                        return;
                    }
                    Constants.imageClickTime = System.currentTimeMillis();

                    // The callback is set before picking, so the photo returns to this item.
                    setOnNewPicListener(-1, "", new OnNewPicListener() {

                        @Override
                        public void add(final String path, final String caseId, boolean addSuccess, final long length, Double[] latAndLng, String address) {
                            try {
                                final int caseStatus = Integer.parseInt(mTaskEntity.getTaskStatus());
                                int rescueReason = mTaskEntity.getRescueType();
                                if (latAndLng == null) {
                                    latAndLng = MyApplication.getInstance().getLastLatLng(false);
                                }
                                // The placeholder adds a new type 815 row, processes the photo,
                                // stores its MD5 and size, and adds it to the grid with the
                                // two-item cap.
                                if (data.equals("null")) {
                                    final PicEntity mPic = new PicEntity();
                                    mPic.setCaseId(mTaskEntity.getCaseId());
                                    mPic.setTaskId(mTaskEntity.getTaskId());
                                    mPic.setImgLocalPath(path);
                                    mPic.setRescueType(mTaskEntity.getRealRescueCategory());
                                    mPic.setImgType(815);
                                    mPic.setFileSize(length);
                                    mPic.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                                    mPic.setRescueReason(rescueReason);
                                    mPic.setCastStatus(caseStatus);
                                    final String dateTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                    mPic.setTime(dateTime);
                                    if (latAndLng != null) {
                                        mPic.setLatitude(latAndLng[0]);
                                        mPic.setLongitude(latAndLng[1]);
                                        mPic.setPositiontime(latAndLng[2]);
                                    }
                                    mPic.setStatus("picture");
                                    mPic.setCasefromorgid(mTaskEntity.getCaseFromOrgId());
                                    mPic.save();

                                    final ExifEntity exifEntity = new ExifEntity();
                                    exifEntity.setCaseId(mTaskEntity.getCaseId());
                                    exifEntity.setBy("example-app");
                                    exifEntity.setFileType(815);
                                    if (latAndLng != null) {
                                        exifEntity.setLat(latAndLng[0]);
                                        exifEntity.setLon(latAndLng[1]);
                                    }
                                    final String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                                    exifEntity.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + appVersion);
                                    exifEntity.setFileTime(dateTime);
                                    // 图片处理
                                    PhotoPickManger.doProcessedPhotos(path, new PhotoPickManger.OnProcessedPhotos() {
                                        @Override
                                        public void onProcessed(List<File> photos) {

                                            photos.get(0).getAbsolutePath();

                                            String filemd5five = "";
                                            if (!TextUtils.isEmpty(path)) {
                                                filemd5five = EncryptionUtils.getMD5(path);
                                            }
                                            long length = 0;
                                            File file = new File(path);
                                            if (file.exists()) {
                                                try {
                                                    length = FileUtils.getFileSize(file);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            new Update(PicEntity.class)
                                                    .set("file_Md5=?, file_size = ?", filemd5five, length)
                                                    .where("img_local_path=?", path)
                                                    .execute();

                                            mCARSUNAdapter.add(mCARSUNAdapter.getCount() - 1, path);
                                            if (mCARSUNAdapter.getCount() > 2) {
                                                mCARSUNAdapter.remove(2);
                                            }

                                        }
                                    }, exifEntity, 815, mTaskEntity.getCaseFromFlag());
                                } else {
                                    // 需要更新
                                    final List<PicEntity> localPicList = new Select().from(PicEntity.class).where("img_local_path=?",
                                            mCARSUNAdapter.getItem(position)).execute();

                                    final String dateTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);

                                    for (PicEntity pic : localPicList) {
                                        PicEntity mPic = pic;
                                        mPic.setImgLocalPath(path);
                                        if (latAndLng != null) {
                                            mPic.setLatitude(latAndLng[0]);
                                            mPic.setLongitude(latAndLng[1]);
                                        }
                                        mPic.setTime(dateTime);
                                        mPic.save();
                                    }

                                    final ExifEntity exifEntity = new ExifEntity();
                                    exifEntity.setCaseId(mTaskEntity.getCaseId());
                                    exifEntity.setBy("example-app");
                                    exifEntity.setFileType(815);
                                    if (latAndLng != null) {
                                        exifEntity.setLat(latAndLng[0]);
                                        exifEntity.setLon(latAndLng[1]);
                                    }
                                    final String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                                    exifEntity.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + appVersion);
                                    exifEntity.setFileTime(dateTime);

                                    // 图片处理
                                    PhotoPickManger.doProcessedPhotos(path, new PhotoPickManger.OnProcessedPhotos() {
                                        @Override
                                        public void onProcessed(List<File> photos) {
                                            String filemd5five = "";
                                            if (!TextUtils.isEmpty(path)) {
                                                filemd5five = EncryptionUtils.getMD5(path);
                                            }
                                            long length = 0;
                                            File file = new File(path);
                                            if (file.exists()) {
                                                try {
                                                    length = FileUtils.getFileSize(file);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            new Update(PicEntity.class)
                                                    .set("file_Md5=?, file_size = ?", filemd5five, length)
                                                    .where("img_local_path=?", path)
                                                    .execute();

                                            mCARSUNAdapter.setItemAtPosition(position, path);
                                            mCARSUNAdapter.notifyDataSetChanged();
                                        }
                                    }, exifEntity, 815, mTaskEntity.getCaseFromFlag());
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The placeholder opens the picker for type 815. A photo opens the gallery.
                    if (mCARSUNAdapter.getItem(position).equals("null")) {
                        handleSelectPicture(0, 815, "", "");
                    } else {
                        final GalleryDialog galleryDialog = new GalleryDialog(TaskDetailActivity.this);
                        galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                            @Override
                            public void onGalleryBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();

                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startImagePick();
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写权限");
                                    }
                                }, "当前应用缺少SD卡读写权限，操作无法完成", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                    startImagePick();
                                }
                            }

                            @Override
                            public void onCameraBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();


                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startTakePhoto(0, "", "");
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写和拍照权限");
                                    }
                                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                                    startTakePhoto(0, "", "");
                                }
                            }
                        });
                        try {
                            List<String> dataList = new ArrayList<>();
                            // The placeholder is always last, so skipping it keeps the gallery
                            // positions aligned with the grid.
                            for (String item : mCARSUNAdapter.getData()) {
                                if (!item.equals("null")) {
                                    if (!item.startsWith("http")) {
                                        dataList.add("file://" + item);
                                    } else {
                                        dataList.add(item);
                                    }
                                }
                            }
                            if (dataList.size() > 0) {
                                galleryDialog.startUrl(dataList, position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void doDel(ImageView iv, View clickedView) {
                    DialogHelper.getConfirmDialog(TaskDetailActivity.this, "确定要删除照片嘛？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // File, row and entry are removed. Deleting p1 from ["p1","p2"]
                                // leaves ["p2"], then "null" is added back.
                                FileUtils.del(mCARSUNAdapter.getItem(position));
                                new Delete().from(PicEntity.class).where("img_local_path=?", mCARSUNAdapter.getItem(position)).execute();

                                mCARSUNAdapter.remove(position);
                                if (!mCARSUNAdapter.getItem(mCARSUNAdapter.getCount() - 1).equals("null")) {
                                    mCARSUNAdapter.add("null");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
                }

                @Override
                public void doReupload(TextView tv, View clickedView) {

                }
            });


        }

        @Override
        public int reusableLayoutRes() {
            // The grid item layout holds the CustomImageView.
            return R.layout.griditem_image;
        }
    }

}
