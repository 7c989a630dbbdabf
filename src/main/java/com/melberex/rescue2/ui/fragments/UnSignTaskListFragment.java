package com.melberex.rescue2.ui.fragments;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.activeandroid.query.Delete;
import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.NoSignAlarm;
import com.melberex.rescue2.entities.User;
import com.melberex.rescue2.entities.request.CaseDialHandle;
import com.melberex.rescue2.entities.request.QueryNotSignTaskListByJsId;
import com.melberex.rescue2.entities.request.RescueCaseHandle;
import com.melberex.rescue2.entities.response.CaseSamplePicResp;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.entities.response.TaskListResp;
import com.melberex.rescue2.global.Config;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.CaseXCPhotoActivity;
import com.melberex.rescue2.ui.activities.HomeFragment;
import com.melberex.rescue2.ui.activities.SignPhotoActivity;
import com.melberex.rescue2.ui.services.SavePositionService;
import com.melberex.rescue2.utils.DeviceUuidFactory;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.HtmlTagHandler;
import com.melberex.rescue2.utils.Utils;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.SystemUtils;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 待接受的任务列表
 */
public class UnSignTaskListFragment extends BaseFragment {
    /**
     * The list loads lazily. The first request runs only once the views exist and the page is
     * visible. Later visits ask again until one load has been fully processed.
     */
    private static final String TAG = "UnSignTaskListFragment";

    private String mCaseId = "";
    private String mTaskId = "";

    @BindView(R.id.listview)
    ListView mListView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_no_task)
    TextView mTvNoTask;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    SmartAdapter<TaskEntity> mAdapter;

    List<String> signMusicEntityList;

    private Unbinder unbinder;

    /**
     * mPosition and mTaskEntity (declared after gotoSign) carry the row picked in gotoSign across
     * the sample-picture request and the photo screen. That way the sample callback and
     * onActivityResult sign that same task.
     */
    private int mPosition;
    /**
     * Request code for SignPhotoActivity. onActivityResult acts only on this code, and only when
     * the result is RESULT_OK (-1).
     */
    private final static int REQUEST_CODE_SIGN_PHOTO = 1102;
    /**
     * isPrepared turns true once the views are bound. isSuccessLoaded turns true only after a
     * return-code-1 response has been processed without throwing. lazyLoad checks both.
     */
    private boolean isPrepared;
    private boolean isSuccessLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.d("LazyLoad", "onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Set after binding so that lazyLoad never reaches fetchData before the list and the
        // refresh layout exist.
        isPrepared = true;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Flag 1 keeps the current rows on screen while reloading, and the layout shows
                // its own spinner.
                fetchData(1);
            }
        });

        mAdapter = new SmartAdapter<TaskEntity>() {
            @Override
            public BaseViewHolder<TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mListView.setAdapter(mAdapter);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Skips when the page is hidden, before onCreateView, or after a successful load. A load
        // that failed or threw leaves isSuccessLoaded false, so the next onResume asks again.
        if (!isVisible || !isPrepared || isSuccessLoaded) {
            return;
        }

        Logger.d(this, "+++++++lazyLoad");
        fetchData(0);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound views. fetchData returns early when mSwipeRefreshLayout is null,
        // so a refresh posted earlier does nothing after this point.
        unbinder.unbind();
    }

    /**
     * Row for one unsigned task. fillData sets the fields according to the rescue type. Type 2
     * shows pickup and return times. Type 3 reuses those rows for delivery time and route type.
     * Every other type shows the case address and destination.
     */
    public class ViewHolder extends BaseViewHolder<TaskEntity> {

        @BindView(R.id.tv_car_no)
        TextView mTvCarNo;
        @BindView(R.id.tv_rescue_reason)
        TextView mTvRescueReason;
        @BindView(R.id.tv_rescue_type)
        TextView mTvRescueType;
        @BindView(R.id.tv_veh_brand)
        TextView mTvVehBrand;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_phone)
        TextView mTvPhone;

        @BindView(R.id.tv_sendRepair)
        TextView mTvSendRepair;

        @BindView(R.id.tv_others)
        TextView mTvOthers;

        @BindView(R.id.tv_address)
        TextView mTvAddress;
        @BindView(R.id.btn_sign)
        Button mBtnSign;
        @BindView(R.id.tv_task_no)
        TextView mTvTaskNo;


        @BindView(R.id.title_desc)
        TextView mTvTitleDesc;
        @BindView(R.id.tv_case_time)
        TextView mTvCaseTime;
        //取车时间
        @BindView(R.id.ll_car_start)
        LinearLayout mllCarStart;
        @BindView(R.id.time_desc)
        TextView mTvTimeDesc;
        @BindView(R.id.car_start_time)
        TextView mTvCarStartTime;
        //还车时间
        @BindView(R.id.ll_car_end)
        LinearLayout mllCarEnd;
        @BindView(R.id.mark_desc)
        TextView mTvMarkDesc;
        @BindView(R.id.car_end_time)
        TextView mTvCarEndTime;

        @BindView(R.id.iv_arrow_right)
        ImageView mIvArrowRight;
        //送车点/取车点/路线起点
        @BindView(R.id.tv_case_des_label)
        TextView mTvCaseDesLabel;
        @BindView(R.id.tv_case_des)
        TextView mTvCaseDes;
        //动态显示
        @BindView(R.id.btn_refuse)
        Button mBtnRefuse;
        //费用
        @BindView(R.id.tv_cost)
        TextView mTvCost;
        //详情入口
        @BindView(R.id.btn_view_detail)
        Button mBtnViewDetail;
        //订单来源
        @BindView(R.id.tv_case_from)
        TextView mTvCaseFrom;
        //新保单提示
        @BindView(R.id.tv_case_from_new)
        TextView mTvCaseFromNew;
        @BindView(R.id.tv_task_no_label)
        TextView mTvTaskNoLabel;
        //订单来源标签
        @BindView(R.id.tv_case_from_babel)
        TextView mTvCaseFromBabel;
        //订单来源logo
        @BindView(R.id.iv_logo)
        ImageView mIvLogo;

        //超时未签收告警
        @BindView(R.id.tv_timeoutalarm)
        TextView mTvTimeOutAlarm;
        //重要提醒
        @BindView(R.id.tv_importantMessage)
        TextView mTvtvImportantMessage;
        //查看现场照片
        @BindView(R.id.btn_see_picture)
        Button mBtnSeePicture;

        /**
         * Refilled from the cached refusal dictionary each time the refuse button is pressed. The
         * choice dialog indexes into it.
         */
        List<SingerDictionary.DictionaryItem> mRefuseTypeDict;


        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_task;
        }

        @Override
        public void fillData(final TaskEntity data, final int position) {

            //超时未签收告警
            if(data.getOutTimeRemind() != null && data.getOutTimeRemind().size() >= 2) {
                List<String> outTimeRemind = data.getOutTimeRemind();
                long timeOne = 0,timeTwo = 0,reptTime = 0;
                //报案时间为空时取受理时间
                String caseRecptTime = TextUtils.isEmpty(data.getCaseReptTime()) ? data.getAcceptTime() : data.getCaseReptTime();
                try {
                    timeOne = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .parse(outTimeRemind.get(0)).getTime();
                    timeTwo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .parse(outTimeRemind.get(1)).getTime();
                    reptTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .parse(caseRecptTime).getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                long currentTime = System.currentTimeMillis();
                // Both branches show minutes since the report time: past the second reminder, or
                // between the two. Before the first reminder the banner is hidden.
                if(currentTime >= timeTwo) {
                    // Started minutes count as whole ones: 150000 ms is shown as 3.
                    double num = (currentTime - reptTime) / (60 * 1000.0);
                    num = Math.ceil(num);
                    mTvTimeOutAlarm.setVisibility(View.VISIBLE);
                    String str = "已经超时"+(long) num+"分钟，请尽快签收或者改派";
                    mTvTimeOutAlarm.setText(str);
                } else if(currentTime > timeOne  && currentTime < timeTwo) {
                    double num = (currentTime - reptTime) / (60 * 1000.0);
                    num = Math.ceil(num);
                    mTvTimeOutAlarm.setVisibility(View.VISIBLE);
                    String str = "已经超时"+(long) num+"分钟，请尽快签收或者改派";
                    mTvTimeOutAlarm.setText(str);
                } else {
                    mTvTimeOutAlarm.setVisibility(View.GONE);
                }

            } else {
                mTvTimeOutAlarm.setVisibility(View.GONE);
            }

            //重要提醒
            if(!TextUtils.isEmpty(data.getImportantMessage())){
                mTvtvImportantMessage.setVisibility(View.VISIBLE);
                // Every "span" substring becomes "myspan", so Html.fromHtml passes the tag to
                // HtmlTagHandler as an unknown tag. Plain text containing "span" is changed as
                // well.
                String importantMessage = data.getImportantMessage().replace("span","myspan");
                mTvtvImportantMessage.setText(Html.fromHtml(importantMessage, null
                        , new HtmlTagHandler(getActivity(),mTvCaseDes.getTextColors())));
            }else{
                mTvtvImportantMessage.setVisibility(View.GONE);
            }

            //播报语音：传了具体的播放时间时，在指定的播放时间开始播放铃声
            if(!TextUtils.isEmpty(data.getArriveHintVoicePlayTime()) && data.getRescueType() == 1) {//仅故障类型生效
                long playTime = 0;
                try {
                    playTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                            .parse(data.getArriveHintVoicePlayTime()).getTime();
                } catch (ParseException e) {
                    throw new RuntimeException(e);
                }
                long currentTime = System.currentTimeMillis();
                // If the play time has already passed, the delay stays 1.
                long delayMillis = 1;
                if (currentTime < playTime) {
                    long toatlMillis = playTime - currentTime;
                    // Integer division turns milliseconds into whole seconds before ceil. For
                    // example, a play time 90500 ms ahead gives a delay value of 90.
                    double toatlSecond = Math.ceil(toatlMillis / 1000);
                    delayMillis = (long) toatlSecond;
                }
                // A positive repeat interval starts repeated playback; otherwise the voice plays
                // once after the delay. This runs on every bind of the row.
                if (data.getArriveHintVoiceRepeatMinutes() > 0) {
                    MyApplication.getInstance().startPlayMusic(delayMillis, data.getArriveHintVoiceRepeatMinutes());
                } else {
                    MyApplication.getInstance().delayPlayMusic(delayMillis);
                }

            }

            mIvArrowRight.setVisibility(View.INVISIBLE);

            mTvCarNo.setText(data.getVehNo());
            mTvTaskNo.setText(data.getCaseId());
            mTvCaseFrom.setText(data.getCaseFromOrgName());
            //新保单提示
            if(data.getPolicyClauseFlag() == 1) {
                mTvCaseFromNew.setText("(新保单)");
            } else {
                mTvCaseFromNew.setText("");
            }
            // Acceptance time first, report time when it is empty.
            String Time = data.getAcceptTime();//受理时间为空时取报案时间
            mTvCaseTime.setText(TextUtils.isEmpty(Time) ? data.getCaseReptTime() : Time);
            mTvName.setText(data.getUserName());
            mTvPhone.setText(data.getUserPhone());

            if(data.getIsSendRepair() == 1){
                mTvSendRepair.setVisibility(View.VISIBLE);
            }else{
                mTvSendRepair.setVisibility(View.GONE);
            }


            int rescueType  = data.getRescueType();
            //代步车
            if(rescueType == 2){
                //按钮替换成 出发
                mBtnSign.setText("出发");

                //订单来源
                mTvCaseFromBabel.setText("订单来源：");
                //显示取车、还车时间
                mllCarStart.setVisibility(View.VISIBLE);
                mllCarEnd.setVisibility(View.VISIBLE);
                mTvCarStartTime.setText(data.getEvCardStartTime());
                mTvCarEndTime.setText(data.getEvCardEndTime());
                //订单类型
                mTvRescueReason.setText("代步车");
                mTvTitleDesc.setText("受理时间：");
                mTvCaseDesLabel.setVisibility(View.VISIBLE);
                mTvCaseDes.setVisibility(View.VISIBLE);
                mTvAddress.setVisibility(View.GONE);
                if(data.getRealRescueCategory() == 90) {
                    mTvCaseDes.setText(data.getRescueAddress());//送车点
                    mTvCaseDesLabel.setText("送  车  点：");
                } else if(data.getRealRescueCategory() == 91) {
                    mTvCaseDes.setText(data.getExpectedDestination());//取车点
                    mTvCaseDesLabel.setText("取  车  点：");
                }

            }
            else if(rescueType == 3){
                mllCarStart.setVisibility(View.VISIBLE);
                mllCarEnd.setVisibility(View.VISIBLE);


                mTvCarNo.setText(data.getVehKind());
                mTvRescueReason.setText(data.getVehColor());
                mTvTitleDesc.setText("车  架  号：");
                mTvCaseTime.setText(data.getVehVinNo());
                mTvTimeDesc.setText("交付时间：");
                //覆盖原先取车时间值
                mTvCarStartTime.setText(data.getDeliveryTime());
                mTvMarkDesc.setText("路线类型：");
                //覆盖原先还车时间值
                mTvCarEndTime.setText(data.getIsFixedWayDesc());//是否有往返路线
                mTvCaseDesLabel.setText("路线起点：");
                mTvCaseDes.setText(data.getRescueAddress());
                mTvAddress.setText("路线终点：" + data.getExpectedDestination());

            } else {
                //需先联系车主的订单，联系后才能出发
                if (data.getNeedCallUserFirst() == 1 && !MyApplication.getInstance().getTaskIsCall(data.getTaskId())) {
                    mBtnSign.setText("联系车主");
                }else {
                    mBtnSign.setText("出发");
                }

                mllCarStart.setVisibility(View.GONE);
                mllCarEnd.setVisibility(View.GONE);
                //订单类型
                if (rescueType == 0) {
                    mTvRescueReason.setText("事故");
                } else if (rescueType == 1) {
                    mTvRescueReason.setText("故障");
                } else if (rescueType == 5) {//道路清障
                    mTvRescueReason.setText("道路清障");
                }
                mTvTitleDesc.setText("受理时间：");
                //显示详细地址
                mTvAddress.setVisibility(View.VISIBLE);
                // The case address may carry span markup, so it goes through HtmlTagHandler like
                // the important message.
                if (!TextUtils.isEmpty(data.getCaseAddress())){
                    String importantMessage_case_address = data.getCaseAddress().replace("span","myspan");
                    mTvAddress.setText(Html.fromHtml(importantMessage_case_address, null
                            , new HtmlTagHandler(getActivity(),mTvCaseDes.getTextColors())));
                }else{
                    mTvAddress.setText(data.getCaseAddress());
                }
                if (TextUtils.isEmpty(data.getExpectedDestination())) {
                    mTvCaseDes.setVisibility(View.GONE);
                    mTvCaseDesLabel.setVisibility(View.GONE);
                } else {
                    mTvCaseDes.setVisibility(View.VISIBLE);
                    mTvCaseDesLabel.setVisibility(View.VISIBLE);
                    //送修订单的目的地是修理厂，添加不可修改字样
                    StringBuffer sb = new StringBuffer();
                    sb.append(data.getExpectedDestination());
                    // For send-to-repair tasks, the repair dealer and the fixed-destination mark
                    // are appended as font tags. The whole string is then parsed as HTML.
                    if(data.getIsSendRepair() == 1){
                        //修理厂
                        sb.append("<font color=\"" + "black" + "\">").append("  " + data.getSendRepairCarDealer()).append("</font>");
                        //添加不可修改字样
                        sb.append("<font color=\"" + "red" + "\">").append("(不可修改)").append("</font>");
                    }
                    // The flags overload of Html.fromHtml exists from API 24. Older versions only
                    // have the one-argument form.
                    if(android.os.Build.VERSION.SDK_INT >= 24) {
                        mTvCaseDes.setText(Html.fromHtml(sb.toString(), 0));
                    } else {
                        mTvCaseDes.setText(Html.fromHtml(sb.toString()));
                    }

                }
            }


            //费用显示由本地根据救援类型判断
            String realCost = data.getRealCost();

            // Cost text is formatted as "0.00" when realCost parses to a value above zero; for
            // example, "12.5" gives "12.50". A null, unparsable, zero or negative value gives an
            // empty string, because the exception is caught.
            String ownExpense = "";

            try {
                float v = Float.valueOf(realCost).floatValue();
                if (v > 0) {
                    DecimalFormat df = new DecimalFormat("0.00");
                    ownExpense = df.format(v);
                } else {
                    ownExpense = "";
                }
            } catch (Exception e) {
                ownExpense = "";
            }
            // Type 0 shows the cost only when the own-expense flag is 1. Type 1 shows it whenever
            // it is non-empty. Other types leave the cost view's visibility unchanged.
            if (rescueType == 0) {
                if (data.getOwnExpenseFlag() == 1 && !TextUtils.isEmpty(ownExpense)) {

                    mTvCost.setVisibility(View.VISIBLE);
                    mTvCost.setText(ownExpense + "元");

                } else {
                    mTvCost.setVisibility(View.INVISIBLE);
                }
            } else if (rescueType == 1) {
                if (!TextUtils.isEmpty(ownExpense)) {
                    mTvCost.setVisibility(View.VISIBLE);
                    mTvCost.setText(ownExpense + "元");
                } else {
                    mTvCost.setVisibility(View.INVISIBLE);
                }
            }


            // Categories 90 and 91 get fixed labels. Other categories show the server name, which
            // fetchData may have joined with "+" for merged tasks.
            if (data.getRealRescueCategory() == 91) {
                mTvRescueType.setText("代步取车");
            } else if (data.getRealRescueCategory() == 90) {
                mTvRescueType.setText("代步送车");
            } else {
                mTvRescueType.setText(data.getRealRescueCategoryName());
            }


            if (TextUtils.isEmpty(data.getVehBrand())) {
                mTvVehBrand.setVisibility(View.GONE);
            } else {

                mTvVehBrand.setText(data.getVehBrand());
                mTvVehBrand.setVisibility(View.VISIBLE);
            }


            // Extra requirements, each followed by a space. Cranes show only for type 0. Towing
            // floors show for categories 6 and 12 even when the count is 0. Wheel groups show only
            // when the count is above 0.
            String Commit = "";
            if (data.getRescueSpecialFlag() == 1) {
                Commit += "需要资质 ";
            }

            if (rescueType == 0) {
                if (data.getIsUseCranes() == 1) {
                    Commit += "需要吊车 ";
                }
            } else {
                //拖车类的牵引层数
                if(data.getRealRescueCategory() == 6 || data.getRealRescueCategory() == 12) {
                    if (data.getDragFloorNum() >= 0) {
                        Commit += "牵引" + data.getDragFloorNum() + "层 ";
                    }
                }

                if (data.getWheelGroupNum() > 0) {
                    Commit += "小轮" + data.getWheelGroupNum() + "组 ";
                }
            }
            if (Commit.length() > 0) {
                mTvOthers.setText(Commit);
                mTvOthers.setVisibility(View.VISIBLE);
            } else {
                mTvOthers.setText("");
                mTvOthers.setVisibility(View.GONE);
            }


            // The logo URL is the configured prefix, then the origin org id, then ".png".
            Glide.with(getActivity()).load(Config.LOGO_URL_PREFIX + data.getCaseFromOrgId() + ".png").dontAnimate().thumbnail(0.5f).into(mIvLogo);


            mBtnSign.setVisibility(View.VISIBLE);
            mBtnSign.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //需先联系车主的订单，先拨号
                    if(data.getNeedCallUserFirst() == 1 && !MyApplication.getInstance().getTaskIsCall(data.getTaskId())) {
                       doCall(mBtnSign, mTvPhone.getText().toString(), data.getCaseId(), data.getTaskId());
                    } else {
                        // The location permission is checked at runtime only from API 23.
                        if (android.os.Build.VERSION.SDK_INT >= 23) {
                            int hasPermission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
                            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                                // A true result means the permission is already held, so signing
                                // goes ahead. Otherwise the granted callback only starts the
                                // location service, and the user has to press the button again to
                                // sign.
                                boolean permission = ((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        MyApplication.getInstance().openLocationService();
                                    }

                                    @Override
                                    public void denied() {
                                        Toast.makeText(getActivity(), "获取定位权限失败", Toast.LENGTH_SHORT).show();
                                    }
                                }, "当前应用缺少定位权限", new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
                                if (permission) {//有权限
                                    gotoSign(data, position);
                                }
                            } else {//有权限
                                gotoSign(data, position);

                            }

                        } else {
                            //无需动态获取权限
                            gotoSign(data, position);
                        }

                    }
                }
            });
            //车柱订单不显示拒绝按钮
            if(data.getRescueType() == 3) {
                mBtnRefuse.setVisibility(View.GONE);
            } else {
                mBtnRefuse.setVisibility(View.VISIBLE);
            }
            mBtnRefuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 is refused with reason -1 after a confirm dialog. Other types pick a
                    // reason from the dictionary cached under "singerdictionary". If that list is
                    // null or empty, no dialog appears.
                    if (data.getRescueType() == 2) {
                        DialogHelper.getConfirmDialogWith2Button(getActivity(), "确定要拒绝订单吗？", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                refuseTask(data, position, -1);
                            }
                        }).show();
                    } else {
                        SingerDictionary singerDictionary = GsonUtils.fromJson(SharedPreferencesHelper.getDefaultInstance(getActivity()).getString("singerdictionary"), SingerDictionary.class);
                        mRefuseTypeDict = singerDictionary.getList();
                        if (mRefuseTypeDict != null && mRefuseTypeDict.size() > 0) {
                            int size = mRefuseTypeDict.size();
                            String[] items = new String[size];
                            for (int i = 0; i < items.length; i++) {
                                items[i] = mRefuseTypeDict.get(i).getLabel().trim();
                            }
                            // Item 0 is preselected. The chosen index is looked up in
                            // mRefuseTypeDict, and that item's key is sent as the reason.
                            DialogHelper.getSingleChoiceDialog(getActivity(), "请选择拒绝原因", items, 0, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    refuseTask(data, position, mRefuseTypeDict.get(which).getKey());
                                }
                            }).show();
                        }
                    }

                }
            });


            mBtnSeePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActivity(CaseXCPhotoActivity.class, data.getCaseId());
                }
            });

            // Name and phone taps call BaseActivity.doCall, not this fragment's doCall. They
            // therefore do not mark the task as called or change the sign button.
            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getActivity()).doCall(getActivity(), mTvPhone.getText().toString(), data.getCaseId(), data.getTaskId());
                }
            });
            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((BaseActivity) getActivity()).doCall(getActivity(), mTvPhone.getText().toString(), data.getCaseId(), data.getTaskId());
                }
            });

        }
    }


    /**
     * reqFlag 0 clears the list and shows the refresh spinner; 1 keeps the rows. Returns when the
     * view is gone. Sends nothing when the user or its account id is missing.
     */
    public void fetchData(final int reqFlag) {

        if(mSwipeRefreshLayout == null) {
            return;
        }

        if (mSwipeRefreshLayout.getVisibility() != View.VISIBLE) {
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }

        if (reqFlag == 0) {
            mAdapter.setData(null);
            mSwipeRefreshLayout.setRefreshing(true);
        }
        QueryNotSignTaskListByJsId query = new QueryNotSignTaskListByJsId();

        if(MyApplication.getInstance().getUser_2() != null && !TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getAcctId())) {
            query.setdispatchJisId(MyApplication.getInstance().getUser_2().getAcctId());
            String json = GsonUtils.toJson(query);
            HttpUtils.post("/rms/searchNotSignTaskListByJisId", MyApplication.getInstance().getToken(), json
                    , new ObjectResponseHandler<TaskListResp>(getActivity().getApplicationContext()) {
                        public void onSuccess(int statusCode, Header[] headers, TaskListResp result) {
                            if (getActivity() == null || mTvNoTask == null) {
                                return;
                            }

                            // Return code 1 carries the list. Anything thrown while processing it
                            // is shown as a toast and leaves isSuccessLoaded false.
                            if (result.getRetCode() == 1) {

                                mTvNoTask.setVisibility(View.GONE);

                                try {
                                    // The response can arrive after the fragment has been
                                    // detached.
                                    if(getActivity() == null) {
                                        return;
                                    }

                                    //同一订单的多个任务合并为一条
                                    for (int i = 0; i < result.getList().size(); i++) {
                                        // Every task first gets its own category, plus a
                                        // "category_taskId" pair, so unmerged rows carry them too.
                                        TaskEntity taskEntity = result.getList().get(i);
                                        taskEntity.setMulitRescueCategorys(taskEntity.getRealRescueCategory() + "");
                                        taskEntity.setCategoryTaskId(taskEntity.getRealRescueCategory() + "_" + taskEntity.getTaskId());
                                        if (taskEntity.getRescueType() == 3 || taskEntity.getRescueType() == 2) {
                                            //车柱与代步车订单不合并
                                            continue;
                                        }
                                        // Later rows with the same case id are folded into this
                                        // one and removed. j advances only when nothing was
                                        // removed. Example: category 6 task t1 followed by
                                        // category 1 task t2 gives categories "6,1" and category
                                        // ids "6_t1,1_t2".
                                        for (int j = i + 1; j < result.getList().size(); ) {
                                            TaskEntity taskEntity2 = result.getList().get(j);
                                            if (taskEntity2.getCaseId().equals(taskEntity.getCaseId())) {
                                                taskEntity.setRealRescueCategoryName(taskEntity.getRealRescueCategoryName() + "+" + taskEntity2.getRealRescueCategoryName());

                                                if (TextUtils.isEmpty(taskEntity.getMulitRescueCategorys())) {
                                                    taskEntity.setMulitRescueCategorys(taskEntity.getRealRescueCategory() + "," + taskEntity2.getRealRescueCategory());
                                                    taskEntity.setCategoryTaskId(taskEntity.getRealRescueCategory() + "_" + taskEntity.getTaskId() + "," + taskEntity2.getRealRescueCategory() + "_" + taskEntity2.getTaskId());
                                                } else {
                                                    taskEntity.setMulitRescueCategorys(taskEntity.getMulitRescueCategorys() + "," + taskEntity2.getRealRescueCategory());
                                                    taskEntity.setCategoryTaskId(taskEntity.getCategoryTaskId() + "," + taskEntity2.getRealRescueCategory() + "_" + taskEntity2.getTaskId());
                                                }

                                                //合并后的任务类型为1时，优先使用它的救援类型和任务号
                                                if (taskEntity2.getRealRescueCategory() == 1) {
                                                    taskEntity.setRealRescueCategory(taskEntity2.getRealRescueCategory());
                                                    taskEntity.setTaskId(taskEntity2.getTaskId());
                                                    taskEntity.setTaskId2(taskEntity2.getTaskId());
                                                    taskEntity.setDragFloorNum(taskEntity.getDragFloorNum());
                                                } else {
                                                    taskEntity.setRealRescueCategory(taskEntity.getRealRescueCategory());
                                                    taskEntity.setTaskId(taskEntity.getTaskId());
                                                    taskEntity.setTaskId2(taskEntity.getTaskId());
                                                    taskEntity.setDragFloorNum(taskEntity2.getDragFloorNum());
                                                }

                                                // Removing shifts the later rows down, so index j is
                                                // checked again.
                                                result.getList().remove(j);
                                            } else {
                                                j++;
                                            }
                                        }
                                    }

                                    // The list is shown after merging, so adapter positions refer
                                    // to merged rows.
                                    mAdapter.setData(result.getList());

                                    List<NoSignAlarm> taskCodeList = new ArrayList<>();
                                    List<Integer> delayTimeList = new ArrayList<>();
                                    if (result.getList() != null && result.getList().size() > 0) {
                                        long currentTime = System.currentTimeMillis();
                                        for(TaskEntity taskEntity : result.getList()) {
                                            // Builds the overdue list for the alarm dialog and
                                            // collects the delays for the next automatic refresh.
                                            if(taskEntity.getOutTimeRemind() != null && taskEntity.getOutTimeRemind().size() > 0) {
                                                String dateStrOne = "";
                                                String dateStrTwo = "";
                                                //判断在指定返回时间后是否要弹出去签收或则改派的提示框
                                                //两个时间中间时间 去签收，已经过了第2个时间 去改派
                                                long timeOne = 0,timeTwo = 0;
                                                if (taskEntity.getOutTimeRemind().size() > 0) {
                                                    dateStrOne = taskEntity.getOutTimeRemind().get(0);
                                                    timeOne = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                                            .parse(dateStrOne).getTime();
                                                }
                                                if (taskEntity.getOutTimeRemind().size() > 1) {
                                                    dateStrTwo = taskEntity.getOutTimeRemind().get(1);
                                                    timeTwo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                                            .parse(dateStrTwo).getTime();
                                                }
                                                // With a single reminder, timeTwo stays 0, so this
                                                // branch always fires and records an empty out time.
                                                // Past the second time, the second time is recorded;
                                                // between the two, the first one is.
                                                if(taskEntity.getOutTimeRemind().size() > 0 && (currentTime >= timeTwo)) {
                                                    //弹框提示：你有订单已超时未签收，请尽快签收或改派
                                                    NoSignAlarm noSignAlarm = new NoSignAlarm();
                                                    noSignAlarm.setTaskId(taskEntity.getTaskId());
                                                    noSignAlarm.setOutTime(dateStrTwo);
                                                    taskCodeList.add(noSignAlarm);
                                                } else if (taskEntity.getOutTimeRemind().size() > 1) {
                                                        if ((currentTime > timeOne && (currentTime < timeTwo))) {
                                                            //弹框提示：你有订单已超时未签收，请尽快签收或改派
                                                            NoSignAlarm noSignAlarm = new NoSignAlarm();
                                                            noSignAlarm.setTaskId(taskEntity.getTaskId());
                                                            noSignAlarm.setOutTime(dateStrOne);
                                                            taskCodeList.add(noSignAlarm);
                                                        }
                                                }


                                                // Each future reminder adds its distance from now in
                                                // ms, cast to int. The smallest value sets the next
                                                // refresh.
                                                for(String str : taskEntity.getOutTimeRemind()) {
                                                    long remindTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                                            .parse(str).getTime();
                                                    if(remindTime > currentTime) {
                                                        delayTimeList.add((int)(remindTime - currentTime));
                                                    }
                                                }
                                            }
                                        }

                                        //获取下次刷新页面时间
                                        if(delayTimeList.size() > 0) {
                                            int nextDelayTime = delayTimeList.get(0);
                                            for(int delayTime : delayTimeList) {
                                                if(delayTime < nextDelayTime) {
                                                    nextDelayTime = delayTime;
                                                }
                                            }

                                            //下次刷新页面时间
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                public void run() {
                                                    fetchData(0);
                                                }
                                            }, nextDelayTime);
                                        }
                                    }


                                    //本地数据缓存
                                    SharedPreferencesHelper sph = SharedPreferencesHelper.getDefaultInstance(getActivity());
                                    //本地存储的超时未签收的订单数据
                                    String localNoSignData = sph.getString("com.melberex.rescue.no_sigin_out_time_alarm_");
                                    Logger.d(TAG, "localNoSignData ------" + localNoSignData);
                                    Logger.d(TAG, "taskCodeList ------" + GsonUtils.toJson(taskCodeList));
                                    if(!TextUtils.isEmpty(localNoSignData)) {
                                        //超时订单有变化时更新本地缓存并提示
                                        if(taskCodeList.size() > 0 && !localNoSignData.equals(GsonUtils.toJson(taskCodeList))) {
                                            sph.putString("com.melberex.rescue.no_sigin_out_time_alarm_", GsonUtils.toJson(taskCodeList));
                                            DialogHelper.getConfirmDialogWithoutCancel(getActivity()
                                                    , "你有订单已超时未签收，请尽快签收或改派！",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {

                                                        }
                                                    }).show();
                                        }
                                    } else {
                                        //本地无缓存，有超时订单时缓存并提示
                                        if(taskCodeList.size() > 0) {
                                            sph.putString("com.melberex.rescue.no_sigin_out_time_alarm_", GsonUtils.toJson(taskCodeList));
                                            DialogHelper.getConfirmDialogWithoutCancel(getActivity()
                                                    , "你有订单已超时未签收，请尽快签收或改派！",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {

                                                        }
                                                    }).show();
                                        }
                                    }
                                    // Stops lazyLoad from requesting again.
                                    isSuccessLoaded = true;
                                } catch (Exception e) {

                                    // Parse errors from reminder times also land here and show as
                                    // a toast.
                                    if(getActivity() == null) {
                                        return;
                                    }

                                    ((BaseActivity) getActivity()).toast(e.getMessage());
                                }

                            } else if (result.getRetCode() == 0x00001002) {
                                mAdapter.setData(null);
                                mTvNoTask.setVisibility(View.VISIBLE);
                            } else {
                                ((BaseActivity) getActivity()).toast(result.getRetMsg());
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers,
                                              String responseString, Throwable throwable) {
                            // The user sees unknown_error whatever the body contains.
                            super.onFailure(statusCode, headers, responseString, throwable);
                            try {
                                BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);

                                if(getActivity() == null) {
                                    return;
                                }
                                ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));

                            } catch (Exception ee) {
                                if(getActivity() == null) {
                                    return;
                                }
                                ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                            }
                        }

                        @Override
                        public void onFinish() {
                            // Runs after both success and failure, so both spinners stop either
                            // way.
                            super.onFinish();
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                mProgressBar.setVisibility(View.GONE);
                            }
                        }
                    });
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(this, "+++++++onResume");
        // Retries the first load on every resume until one succeeds.
        lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * 联系车主
     *
     * @param num
     */
    public void doCall(final Button mBtnSign, final String num, String caseId, final String taskId) {

        if (TextUtils.isEmpty(num) || TextUtils.isEmpty(caseId)) {
            return;
        }


        CaseDialHandle querytask = new CaseDialHandle();
        querytask.setCaseId(caseId);
        querytask.setTaskId(taskId);
        querytask.setDataTransMethod(1);

        String json = GsonUtils.toJson(querytask);
        HttpUtils.post("/rms/jis/jisDialUser", MyApplication.getInstance().getToken(), json
                , new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
                    public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                        if (result.getRetCode() == 1) {
                            MyApplication.getInstance().setTaskIsCall(taskId, true);
                            mBtnSign.setText("出发");
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);

                        } else {
                            ((BaseActivity) getActivity()).toast("拨号记录失败，请重新尝试");
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ((BaseActivity) getActivity()).toast("拨号记录失败，请重新尝试");
                    }

                });


    }

    //获取签收前的示例照片，决定跳转拍照页面或直接签收
    private void gotoSign(TaskEntity data, int position) {
        // Kept for the async sample callback and onActivityResult, which sign mTaskEntity at
        // mPosition.
        mPosition = position;
        mTaskEntity = data;
        mCaseId = data.getCaseId();
        mTaskId = data.getTaskId();
        // Type 2 looks up samples by caseToOrgId; other types use caseFromOrgId.
        if(data.getRescueType() == 2) {//代步车
            getRescueSampleImage(data.getCaseToOrgId(), data.getRealRescueCategory(), data.getMulitRescueCategorys(),data.getUserType());
        } else {
            getRescueSampleImage(data.getCaseFromOrgId(), data.getRealRescueCategory(), data.getMulitRescueCategorys(),data.getUserType());
        }
    }
    private TaskEntity mTaskEntity = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK (-1) from the photo screen leads to signing; other results do nothing.
        if (requestCode == REQUEST_CODE_SIGN_PHOTO) {
            if (resultCode == -1) {
                if (SystemUtils.isGpsEnable(getActivity())) {
                    // This path uses the last fix without the two-minute age limit applied in
                    // getRescueSampleImage.
                    Double[] doubles = MyApplication.getInstance().getLastLatLng(false);
                    if (doubles != null) {
                        //定位成功，保存位置并签收
                            try {
                                PicEntity picEntity = new PicEntity();
                                picEntity.setCaseId(mCaseId);
                                picEntity.setTaskId(mTaskId);
                                String speed = MyApplication.getInstance().getSpeed() + "";
                                String ang = MyApplication.getInstance().getAng() + "";

                                picEntity.setLatitude(doubles[0]);
                                picEntity.setLongitude(doubles[1]);
                                picEntity.setStatus("1");
                                picEntity.setSpeed(speed);
                                picEntity.setAng(ang);
                                picEntity.setTime(DateUtils.DateToString(new Date(),DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                                picEntity.save();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Runs even when saving the location record threw.
                            doSignTask(mTaskEntity, mPosition, doubles);



                    } else {
                        ((BaseActivity) getActivity()).toast("获取位置失败，请重新尝试");
                        //配置为0时跳转定位页面，否则直接开启定位服务
                        if (SharedPreferencesHelper.getDefaultInstance(getActivity()).getInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 0) == 0) {
                            if (((BaseActivity)getActivity()).onGoLocationListener != null) {
                                //到定位页面
                                ((BaseActivity)getActivity()).onGoLocationListener.goLocation();
                            }
                        } else {
                            MyApplication.getInstance().openLocationService();
                        }
                    }
                } else {
                    ((BaseActivity) getActivity()).toast("请打开GPS");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Parameters are joined into the query unescaped; for example, mulitRescueCategorys may be
     * "6,1". An empty sample list does nothing: no photo screen and no signing.
     */
    private void getRescueSampleImage(final int caseFromOrgId, int realRescueCategory, final String mulitRescueCategorys,int userType) {
        HttpUtils.get("/oms/getRescueSampleImage2023?companyId=" + caseFromOrgId + "&rescueCategory=" + realRescueCategory + "&mulitRescueCategorys=" + mulitRescueCategorys + "&userType="+userType, MyApplication.getInstance().getToken(),
                new ObjectResponseHandler<CaseSamplePicResp>(getActivity()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, CaseSamplePicResp result) {
                        if (result.getRetCode() == 1) {
                            try {

                                List<CaseSamplePicResp.CaseSamplePic> list = result.getList();
                                if (list != null && list.size() > 0) {
                                    //缓存到本地
                                    List<PicExampleEntity2> localSamplePicDatas = PicExampleEntity2.queryByFromOrgId(caseFromOrgId, mulitRescueCategorys);
                                    int totalStep = result.getTotalStep();
                                    boolean hasLocalSample = false;
                                    if (localSamplePicDatas != null && localSamplePicDatas.size() > 0) {
                                        hasLocalSample = true;
                                    }
                                    // Rows for this org and category set are deleted and the new
                                    // list is saved, so the local cache mirrors the latest
                                    // response.
                                    if (hasLocalSample) {
                                        new Delete().from(PicExampleEntity2.class).where("caseFromOrg_id = ? and mulitRescue_categorys = ?", caseFromOrgId, mulitRescueCategorys).execute();
                                    }

                                    boolean hasFirstStep = false;
                                    for (CaseSamplePicResp.CaseSamplePic data : list) {
                                        if (data.getStepIdx() == 0) {
                                            hasFirstStep = true;
                                        }
                                        PicExampleEntity2 sample = new PicExampleEntity2();
                                        sample.setCaseFromOrgId(data.getCompanyId());
                                        sample.setRealRescueCategory(data.getRescueCategory());
                                        sample.setPicSaveTime(data.getPictureSignTime());
                                        sample.setPictureType(data.getPictureType());
                                        sample.setPicturelabel(data.getPictureLabel());
                                        sample.setPictureDesc(data.getPictureDesc());
                                        sample.setPhotoInstructions(data.getPhotoInstructions());
                                        sample.setPictureThumbnailUrl(data.getPictureThumbnailUrl());
                                        sample.setPictureUrl(data.getPictureUrl());
                                        sample.setRequiredFlag(data.getRequiredFlag());
                                        sample.setMaxNum(data.getMaxNum());
                                        sample.setOrderNo(data.getOrderNo());
                                        sample.setStepIdx(data.getStepIdx());
                                        sample.setTotalStep(totalStep);
                                        sample.setMulitRescueCategorys(mulitRescueCategorys);
                                        sample.save();
                                    }
                                    // A sample at step 0 means photos come first. The task JSON is
                                    // stored under "SignPhotoActivitydata" plus the account id for
                                    // SignPhotoActivity, and signing waits for its result. Without
                                    // such a sample, signing goes ahead directly.
                                    if (hasFirstStep) {
                                        String json = GsonUtils.toJson(mTaskEntity);
                                        SharedPreferencesHelper.getDefaultInstance(getActivity()).putString("SignPhotoActivitydata" + MyApplication.getInstance().getUser_2().getAcctId(), json);
                                        showActivityForResult(SignPhotoActivity.class, REQUEST_CODE_SIGN_PHOTO);
                                    } else {
                                        if (SystemUtils.isGpsEnable(getActivity())) {
                                            Double[] doubles = MyApplication.getInstance().getLastLatLng(false);
                                            double currentTimeMillis = System.currentTimeMillis();
                                            if (doubles != null) {

                                                //定位时间在2分钟内才可用
                                                if (currentTimeMillis - doubles[2] < 1000 * 60 * 2) {
                                                    try {
                                                        PicEntity picEntity = new PicEntity();
                                                        picEntity.setCaseId(mTaskEntity.getCaseId());
                                                        picEntity.setTaskId(mTaskEntity.getTaskId());
                                                        String speed = MyApplication.getInstance().getSpeed() + "";
                                                        String ang = MyApplication.getInstance().getAng() + "";

                                                        picEntity.setLatitude(doubles[0]);
                                                        picEntity.setLongitude(doubles[1]);
                                                        picEntity.setStatus("1");
                                                        picEntity.setSpeed(speed);
                                                        picEntity.setAng(ang);
                                                        picEntity.setTime(DateUtils.DateToString(new Date(),DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                                                        picEntity.save();
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    doSignTask(mTaskEntity, mPosition, doubles);
                                                } else {
                                                    //获取到的经纬度已过期，不再使用
                                                    ((BaseActivity) getActivity()).toast("定位信号较差，请重新打开app或者到信号较好的位置");
                                                }
                                            } else {
                                                ((BaseActivity) getActivity()).toast("获取位置失败，请重新尝试");

                                                //配置为0时跳转定位页面，否则直接开启定位服务
                                                if (SharedPreferencesHelper.getDefaultInstance(getActivity()).getInt("com.melberex.rescue.SHOW_PUSH_LOCATION", 0) == 0) {
                                                    if (((BaseActivity)getActivity()).onGoLocationListener != null) {
                                                        //到定位页面
                                                        ((BaseActivity)getActivity()).onGoLocationListener.goLocation();
                                                    }
                                                } else {
                                                    MyApplication.getInstance().openLocationService();
                                                }

                                            }

                                        } else {
                                            ((BaseActivity) getActivity()).toast("请打开GPS");
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception here is only printed; the user sees nothing.
                                e.printStackTrace();
                            }
                        } else {
                            ((BaseActivity) getActivity()).toast(result.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // A failure shows nothing beyond what the base handler does.
                        super.onFailure(statusCode, headers, responseString, throwable);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }


    /**
     * 确认出发
     *
     * @param data
     * @param position
     */
    private void doSignTask(final TaskEntity data, final int position, Double[] latLon) {
        // The progress shown here is dismissed in onFinish for every outcome.
        showProgress();
        RescueCaseHandle querytask = new RescueCaseHandle();
        querytask.setCaseId(data.getCaseId());
        querytask.setTaskId(data.getTaskId());
        querytask.setDataTransMethod(1);
        querytask.setRescueReason(data.getRealRescueCategory());
        User jsUser = MyApplication.getInstance().getUser_2();
        querytask.setHandleOrgId("" + jsUser.getAcctOrg().getId());
        querytask.setHandleUserId(jsUser.getAcctId());
        querytask.setHandleUserName(jsUser.getAcctName());

        //与中心店铺坐标距离小于300米时使用店铺坐标签收，否则使用实际定位坐标
        long distance = Utils.measureDistance(109.059952, 35.056311, latLon[1], latLon[0]);
        Logger.d(TAG, "distance is " + distance);
        if (distance < 300) {
            querytask.setRescueRealAddressLat(35.056311);
            querytask.setRescueRealAddressLon(109.059952);
        } else {
            //实际签收定位
            querytask.setRescueRealAddressLat(latLon[0]);
            querytask.setRescueRealAddressLon(latLon[1]);
        }

        querytask.setDeviceToken(DeviceUuidFactory.getInstance(getActivity()).getDeviceUuid().toString());
        querytask.setVersion("3.8.1");
        String json = GsonUtils.toJson(querytask);
        HttpUtils.post("/rms/jis/jisSign", MyApplication.getInstance().getToken(), json
                , new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
                    public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                        //签收成功，重启位置上报服务
                        if (result.getRetCode() == 1 || result.getRetCode() == 10001) {
                            if(getActivity() != null) {
                                // An empty case or task id returns here, before the row is removed
                                // and the page switched.
                                if(TextUtils.isEmpty(data.getCaseId()) || TextUtils.isEmpty(data.getTaskId())) {
                                    return;
                                }
                                // Stopping the service first makes it start fresh with status 1
                                // and this task's ids.
                                getActivity().stopService(new Intent(getContext(), SavePositionService.class));
                                Intent saveServiceIntent = new Intent(getContext(), SavePositionService.class);
                                saveServiceIntent.putExtra("status", "1");
                                saveServiceIntent.putExtra("caseId", data.getCaseId());
                                saveServiceIntent.putExtra("taskId", data.getTaskId());
                                getActivity().startService(saveServiceIntent);
                            }

                            // Resets the boolean stored under this task id.
                            SharedPreferencesHelper.getDefaultInstance(getActivity()).putBoolean(data.getTaskId(), false);
                            // position is the index captured when the row was bound.
                            mAdapter.remove(position);

                            ((BaseActivity) getActivity()).toast("出发成功");

                            //未联系过车主时提示联系车主
                            if(data.getRescueType() != 3 && data.getRescueType() != 2 && (!MyApplication.getInstance().getTaskIsCall(data.getTaskId()))& !TextUtils.isEmpty(data.getUserPhone())) {

                                DialogHelper.getCallDialog(getActivity(),"请尽快联系车主", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((BaseActivity) getActivity()).doCall(getActivity(), data.getUserPhone(), data.getCaseId(), data.getTaskId());
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).show();

                            }

                            //跳到出发的任务
                            ((HomeFragment) getParentFragment()).setViewPageIndex(1);
                        } else if(result.getRetCode() == 10003) {
                            //刷新待签收页面
                            fetchData(0);
                        } else {
                            ((BaseActivity) getActivity()).toast(result.getRetMsg());
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            // Shows the server's retMsg from the body. A body that cannot be
                            // parsed shows unknown_error.
                            BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                            if(getActivity() == null) {
                                return;
                            }
                            ((BaseActivity) getActivity()).toast(baseResp.getRetMsg());
                        } catch (Exception ee) {
                            ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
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
     * 拒绝
     */
    void refuseTask(final TaskEntity taskEntity, final int position, int refruseType) {
        showProgress();

        RescueCaseHandle querytask = new RescueCaseHandle();
        querytask.setCaseId(taskEntity.getCaseId());
        querytask.setTaskId(taskEntity.getTaskId());
        querytask.setRescueType(taskEntity.getRescueType() + "");
        querytask.setDataTransMethod(1);
        querytask.setRescueReason(taskEntity.getRealRescueCategory());
        // Handle method "31", with the reason key sent as text; type 2 sends -1.
        querytask.setHandleMethod("31");
        querytask.setHandleReason(refruseType + "");

        User jsUser = MyApplication.getInstance().getUser_2();
        querytask.setHandleOrgId("" + jsUser.getAcctOrg().getId());
        querytask.setHandleUserId(jsUser.getAcctId());
        querytask.setHandleUserName(jsUser.getAcctName());
        querytask.setVersion("3.8.1");
        String json2 = GsonUtils.toJson(querytask);

        HttpUtils.post("/rms/jis/jisReject", MyApplication.getInstance().getToken(), json2
                , new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
                    public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                        // On success, the called flag and the cached sign-photo task are cleared,
                        // the row is removed, and any playing voice is stopped.
                        if (result.getRetCode() == 1) {
                            MyApplication.getInstance().setTaskIsCall(taskEntity.getTaskId(), false);
                            SharedPreferencesHelper.getDefaultInstance(getActivity()).putString("SignPhotoActivitydata" + MyApplication.getInstance().getUser_2().getAcctId(), "");
                            mAdapter.remove(position);
                            MyApplication.getInstance().stopPlayMusic();
                            ((BaseActivity) getActivity()).toast("已拒绝");

                        } else {
                            ((BaseActivity) getActivity()).toast(result.getRetMsg());
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);

                            if(getActivity() == null) {
                                return;
                            }

                            ((BaseActivity) getActivity()).toast(baseResp.getRetMsg());
                        } catch (Exception ee) {
                            ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgress();
                    }
                });

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
