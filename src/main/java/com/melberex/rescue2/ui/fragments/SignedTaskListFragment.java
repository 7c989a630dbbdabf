/*
 * Shows the logged-in user's signed rescue tasks in a pull-to-refresh list and keeps them in step
 * with the server, local preferences and app broadcasts. fetchData posts the account id, folds
 * rows of one case into a single entry, overlays offline-queued status changes, caches the merged
 * JSON per account and schedules a reload at the nearest timeout reminder; on failure it rebuilds
 * the list from that cache. The inner ViewHolder draws each task by rescue type, shows a timeout
 * banner, starts position checks and refreshes sample-picture records through
 * getRescueSampleImage. A receiver registered in onCreate swaps in updated tasks or triggers a
 * reload, and onDestroy unregisters it.
 */
package com.melberex.rescue2.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;
import butterknife.Unbinder;

import com.activeandroid.query.Delete;
import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.BaseReq;
import com.melberex.rescue2.entities.NoSignAlarm;
import com.melberex.rescue2.entities.request.QuerySignedTaskListByJsId;
import com.melberex.rescue2.entities.request.RescueCaseHandle;
import com.melberex.rescue2.entities.request.SaveOrUpdateAccidentCost;
import com.melberex.rescue2.entities.response.CaseSamplePicResp;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.entities.response.TaskListResp;
import com.melberex.rescue2.global.Config;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.CaseXCPhotoActivity;
import com.melberex.rescue2.ui.activities.TaskDetailActivity;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.HtmlTagHandler;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The first load is gated by lazyLoad: data is fetched once the view is bound, the fragment is
 * visible and no load has succeeded yet. After that, reloads come from a swipe, from returning
 * from the detail screen, from a broadcast or from the reminder timer set in fetchData.
 */
public class SignedTaskListFragment extends BaseFragment {

    /**
     * Request code for the detail screen; onActivityResult reloads the list only when this code
     * comes back.
     */
    private static final int REQUEST_CODE = 0x1001;

    @BindView(R.id.listview)
    ListView mListview;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.tv_no_task)
    TextView mTvNoTask;


    /**
     * Backs the list view. It is created in onCreateView, so it is null before then, which is why
     * the receiver checks it.
     */
    SmartAdapter<TaskEntity> mAdapter;

    List<TaskEntity> taskList;

    /**
     * Broadcast action whose "data" extra carries a replacement TaskEntity; MessageReceiver
     * matches it to a row by case id.
     */
    public static final String UPDATE_LIST_ACTION = "update_list_action";

    //中间状态，首次加载成功那么用户回退并不会重新加载数据
    //变成false需要自己控制！！！！！！
    private boolean isSuccessLoaded;

    /**
     * Set once the views are bound in onCreateView; lazyLoad does nothing until then.
     */
    private boolean isPrepared;
    private Unbinder unbinder;

    public boolean isSuccessLoaded() {
        return isSuccessLoaded;
    }

    /**
     * Lets callers clear the loaded flag so that the next lazyLoad fetches again. Inside this
     * class the flag is only ever set to true.
     */
    public void setSuccessLoaded(boolean successLoaded) {
        isSuccessLoaded = successLoaded;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before any view exists, so a broadcast can arrive while mAdapter
        // and mSwipeRefreshLayout are still null: the update action checks mAdapter, and fetchData
        // returns without doing anything while the swipe layout is null.
        registerMessageReceiver();
        Logger.d("LazyLoad", "onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View view = inflater.inflate(R.layout.fragment_task, container, false);
        // Binding has to come before the listener and adapter setup below, which use the bound
        // fields; onDestroyView releases it through this unbinder.
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads with flag 1, which keeps the current rows on screen instead of
                // emptying the adapter first.
                fetchData(1);
            }
        });
        // Each row is drawn by the inner ViewHolder, which is non-static so that it can call
        // getActivity() and the fragment's helpers.
        mAdapter = new SmartAdapter<TaskEntity>() {
            @Override
            public BaseViewHolder<TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mListview.setAdapter(mAdapter);
        // Called here as well so that a fragment whose isVisible is already true when its view is
        // created still loads; lazyLoad fetches only if all of its conditions hold.
        lazyLoad();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Example: after a successful first load isSuccessLoaded is true, so becoming visible
        // again does not refetch until setSuccessLoaded(false) is called.
        if (!isVisible || !isPrepared || isSuccessLoaded) {
            return;
        }
        fetchData(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null. The network callbacks below test mTvNoTask or
        // mSwipeRefreshLayout for null before they touch any views.
        unbinder.unbind();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /**
     * reqFlag 0 is a full reload that empties the adapter and shows the refresh spinner; any other
     * value reloads over the rows already shown. Nothing is sent while the view is unbound,
     * because mSwipeRefreshLayout is then null.
     */
    private void fetchData(final int reqFlag) {
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.getVisibility() != View.VISIBLE) {
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
            }
            if (reqFlag == 0) {
                mAdapter.setData(null);
                mSwipeRefreshLayout.setRefreshing(true);
            }
            QuerySignedTaskListByJsId requestParams = new QuerySignedTaskListByJsId();
            // The logged-in account id is both the request filter and the suffix of the
            // per-account preference keys used below.
            String accid = MyApplication.getInstance().getUser_2().getAcctId();
            requestParams.setdispatchJisId(accid);
            String requestJson = GsonUtils.toJson(requestParams);
            // Posts the request JSON with the session token. The handler below takes the
            // application context, and each of its callbacks checks getActivity() before using the
            // activity.
            HttpUtils.post("/rms/searchSignedTaskListByJisId",
                    MyApplication.getInstance().getToken(), requestJson, new ObjectResponseHandler<TaskListResp>(getActivity().getApplicationContext()) {

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, final TaskListResp result) {

                            // The response can arrive after the fragment has left its activity or
                            // its views have been unbound; in either case the result is dropped.
                            if (getActivity() == null || mTvNoTask == null) {
                                return;
                            }
                            SharedPreferencesHelper sp = SharedPreferencesHelper.getDefaultInstance(getActivity());
                            // Return code 1 is success. Code 4098 clears the cached list and shows
                            // the empty text, and any other code only shows the server's message
                            // as a toast.
                            if (result.getRetCode() == 1) {

                                // The raw response, before any merging, is stored under the
                                // per-account ischange key.
                                sp.putString("com.melberex.rescue.ischange_" + MyApplication.getInstance().getUser_2().getAcctId(), "");
                                sp.putString("com.melberex.rescue.ischange_" + MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(result));

                                // The loop bound is read again on each pass because the inner loop
                                // removes later entries from this same list.
                                for (int i = 0; i < result.getList().size(); i++) {

                                    TaskEntity taskEntity = result.getList().get(i);

                                    // Seeds the category list and the category_task list with this
                                    // row alone; merged rows append to both. Example: category 1
                                    // with task 77 gives "1" and "1_77".
                                    taskEntity.setMulitRescueCategorys(""+taskEntity.getRealRescueCategory());
                                    taskEntity.setCategoryTaskId(taskEntity.getRealRescueCategory()+"_"+taskEntity.getTaskId());

                                    // Merge later tasks of the same case into this entry
                                    if (taskEntity.getRescueType() != 3 && taskEntity.getRescueType() != 2) {
                                        // Later rows with the same case id are folded into this
                                        // entry and removed, so for rescue types other than 2 and
                                        // 3 each case appears once.
                                        for (int j = i + 1; j < result.getList().size(); j++) {
                                            TaskEntity temp = result.getList().get(j);
                                            if (temp.getCaseId().equals(taskEntity.getCaseId())) {
                                                // Category names are joined with "+", so names A and
                                                // then B become "A+B".
                                                taskEntity.setRealRescueCategoryName(taskEntity.getRealRescueCategoryName() + "+" + temp.getRealRescueCategoryName());
                                                if(TextUtils.isEmpty(taskEntity.getMulitRescueCategorys())){
                                                    taskEntity.setMulitRescueCategorys(taskEntity.getRealRescueCategory()+","+temp.getRealRescueCategory());
                                                    taskEntity.setCategoryTaskId(taskEntity.getRealRescueCategory()+"_"+taskEntity.getTaskId()+","+temp.getRealRescueCategory()+"_"+temp.getTaskId());
                                                }else{
                                                    // Example: an entry with category 2 and task 10 that
                                                    // absorbs category 1 and task 11 ends with
                                                    // categories "2,1" and ids "2_10,1_11".
                                                    taskEntity.setMulitRescueCategorys(taskEntity.getMulitRescueCategorys()+","+ temp.getRealRescueCategory());
                                                    taskEntity.setCategoryTaskId(taskEntity.getCategoryTaskId()+","+ temp.getRealRescueCategory()+"_"+temp.getTaskId());
                                                }

                                                // When the absorbed row is category 1, its category
                                                // and task id take over the entry while the entry
                                                // keeps its own floor and wheel counts; otherwise
                                                // the entry keeps its own category and task id and
                                                // takes the absorbed row's floor and wheel counts.
                                                if (temp.getRealRescueCategory() == 1) {
                                                    taskEntity.setRealRescueCategory(temp.getRealRescueCategory());
                                                    taskEntity.setTaskId(temp.getTaskId());
                                                    taskEntity.setTaskId2(temp.getTaskId());
                                                    taskEntity.setDragFloorNum(taskEntity.getDragFloorNum());
                                                    taskEntity.setWheelGroupNum(taskEntity.getWheelGroupNum());
                                                } else {
                                                    taskEntity.setRealRescueCategory(taskEntity.getRealRescueCategory());
                                                    taskEntity.setTaskId(taskEntity.getTaskId());
                                                    taskEntity.setTaskId2(taskEntity.getTaskId());
                                                    taskEntity.setDragFloorNum(temp.getDragFloorNum());
                                                    taskEntity.setWheelGroupNum(temp.getWheelGroupNum());
                                                }
                                                result.getList().remove(j);
                                                // Steps back so that the element which slides into
                                                // index j after the removal is still checked.
                                                j--;
                                            }
                                        }
                                    }


                                    if (taskEntity.getOutTimeRemind() != null) {
                                        int size = taskEntity.getOutTimeRemind().size();
                                    }
                                }

                                // The empty text is hidden before the rows are filled. A
                                // successful but empty list returns below without showing it
                                // again.
                                mTvNoTask.setVisibility(View.GONE);

                                try {
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    List<TaskEntity> list = result.getList();
                                    // isSuccessLoaded is set as soon as data is shown, so lazyLoad
                                    // will not refetch even if a later step in this block throws.
                                    mAdapter.setData(list);
                                    isSuccessLoaded = true;
                                    // An empty list clears the cached signed list and the
                                    // per-account signmusic list, and skips the offline and alarm
                                    // handling below.
                                    if (list == null || list.size() <= 0) {
                                        sp.putString("com.melberex.rescue.signedlist_" +
                                                MyApplication.getInstance().getUser_2().getAcctId(), "");
                                        SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance())
                                                .putList("signmusic"+MyApplication.getInstance().getUser_2().getAcctId(),
                                                        new ArrayList<String>());
                                        return;
                                    }
                                    Logger.d(SignedTaskListFragment.this, "key is com.melberex.rescue.signedlist_" +
                                            MyApplication.getInstance().getUser_2().getAcctId()+
                                            "\n data is "+ GsonUtils.toJson(result));
                                    // This cached JSON, already merged, is what onFailure rebuilds
                                    // the list from when a later request fails.
                                    sp.putString("com.melberex.rescue.signedlist_" +
                                            MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(result));
                                    // Overlays requests queued offline for each case. Every queued
                                    // JSON is read as a RescueCaseHandle, and its handleMethod is
                                    // compared as a number with the server's taskStatus.
                                    for (TaskEntity entity : result.getList()) {

                                        // A non-numeric status makes parseInt throw; the catch
                                        // below shows its message as a toast and the rest of this
                                        // block is skipped.
                                        int taskStatus = Integer.parseInt(entity.getTaskStatus());
                                        int newStatus = taskStatus;
                                        List<String> requestList = sp.getStringList("com.melberex.rescue.offline_" + entity.getCaseId());
                                        List<String> newOffLineList = new ArrayList<String>();
                                        for (String json : requestList) {
                                            BaseReq baseReq = GsonUtils.fromJson(json, BaseReq.class);
                                            RescueCaseHandle param = GsonUtils.fromJson(json, RescueCaseHandle.class);
                                            int statusTemp = Integer.valueOf(param.getHandleMethod());
                                            // Requests ahead of the server are kept, and newStatus
                                            // becomes the last such value in queue order, not
                                            // necessarily the largest. Example: status 30 with
                                            // queued 32 then 34 keeps both and ends at 34; at
                                            // status 34 a queued 32 is dropped.
                                            if (statusTemp > taskStatus) {
                                                newOffLineList.add(json);
                                                newStatus = statusTemp;
                                            }
                                            // Below status 34, requests that are not ahead of the
                                            // server are kept too, and each queued JSON is also
                                            // read as a SaveOrUpdateAccidentCost whose pre-total
                                            // cost becomes the row's realCost, so the last queued
                                            // request sets the cost.
                                            if (taskStatus < 34) {
                                                if (statusTemp <= taskStatus) {
                                                    newOffLineList.add(json);
                                                }
                                                entity.setRealCost(GsonUtils.fromJson(json, SaveOrUpdateAccidentCost.class).getParams().getPreTotalCost());
                                                mAdapter.notifyDataSetChanged();
                                            }
                                        }

                                        // The filtered queue replaces the stored one for the case,
                                        // so requests dropped above no longer affect later loads.
                                        sp.putList("com.melberex.rescue.offline_" + entity.getCaseId(), newOffLineList);

                                        // Only a non-empty kept queue changes the row's displayed
                                        // status.
                                        if (newOffLineList.size() > 0) {
                                            entity.setTaskStatus(newStatus + "");
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }

                                    // needAlarmList collects, for each status "30" task, the
                                    // reminder it has most recently passed; timeList collects the
                                    // milliseconds left until each reminder still ahead.
                                    List<NoSignAlarm> needAlarmList = new ArrayList<>();
                                    List<Integer> timeList = new ArrayList<>();
                                    if (result.getList() != null && result.getList().size() > 0) {
                                        // One timestamp serves every task, so all comparisons in
                                        // this pass agree with each other.
                                        long nowTime = System.currentTimeMillis();
                                        for (TaskEntity taskEntity : result.getList()) {

                                            // Only tasks at status "30" with at least one reminder
                                            // are checked. Reminders are parsed in the local time
                                            // zone with the pattern yyyy-MM-dd HH:mm:ss, and a
                                            // ParseException goes to the catch below.
                                            if (taskEntity.getOutTimeRemind() != null && taskEntity.getOutTimeRemind().size() > 0 && taskEntity.getTaskStatus().equals("30")) {
                                                long firstTime = 0;
                                                String firsttime = "";

                                                if (taskEntity.getOutTimeRemind().size() > 0) {
                                                    firsttime = taskEntity.getOutTimeRemind().get(0);
                                                    firstTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firsttime).getTime();
                                                }

                                                long secondTime = 0;
                                                String secondtime = "";
                                                if (taskEntity.getOutTimeRemind().size() > 1) {
                                                    secondtime = taskEntity.getOutTimeRemind().get(1);
                                                    secondTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondtime).getTime();
                                                }

                                                // A missing third reminder defaults to
                                                // Long.MAX_VALUE, so it is never reached; a missing
                                                // first or second reminder stays 0.
                                                long thirdTime = Long.MAX_VALUE;
                                                String thirdtime = "";

                                                if (taskEntity.getOutTimeRemind().size() > 2) {
                                                    thirdtime = taskEntity.getOutTimeRemind().get(2);
                                                    thirdTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(thirdtime).getTime();
                                                }


                                                // The latest reached reminder is recorded: at or
                                                // past the third, the third; between the second and
                                                // the third, the second; between the first and the
                                                // second, the first, though that branch needs all
                                                // three reminders. Example: reminders 10:00, 10:30
                                                // and 11:00 with the time now 10:40 record 10:30.
                                                if (taskEntity.getOutTimeRemind().size() > 0 && nowTime >= thirdTime) {

                                                    NoSignAlarm alarm = new NoSignAlarm();
                                                    alarm.setTaskId(taskEntity.getTaskId());
                                                    alarm.setOutTime(thirdtime);
                                                    needAlarmList.add(alarm);

                                                } else if (taskEntity.getOutTimeRemind().size() > 1 && taskEntity.getOutTimeRemind().size() > 1 && nowTime >= secondTime && nowTime < thirdTime) {

                                                    NoSignAlarm alarm = new NoSignAlarm();
                                                    alarm.setTaskId(taskEntity.getTaskId());
                                                    alarm.setOutTime(secondtime);
                                                    needAlarmList.add(alarm);

                                                } else if (taskEntity.getOutTimeRemind().size() > 2 && taskEntity.getOutTimeRemind().size() > 2 && nowTime > firstTime && nowTime < secondTime) {

                                                    NoSignAlarm alarm = new NoSignAlarm();
                                                    alarm.setTaskId(taskEntity.getTaskId());
                                                    alarm.setOutTime(firsttime);
                                                    needAlarmList.add(alarm);

                                                }

                                                // Example: at 10:40 with reminders 10:30 and 11:00,
                                                // only 11:00 is ahead and adds 1,200,000 ms. The int
                                                // cast holds gaps of up to about 24.8 days.
                                                List<String> list2 = taskEntity.getOutTimeRemind();
                                                for (String temp : list2) {
                                                    long tempTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(temp).getTime();
                                                    if (tempTime > nowTime) {
                                                        timeList.add((int) (tempTime - nowTime));
                                                    }
                                                }

                                            }
                                        }

                                        // Refresh again when the nearest remind time is reached
                                        if (timeList.size() > 0) {
                                            // The smallest delay is used, so the list reloads with
                                            // flag 0 as the earliest pending reminder passes, and
                                            // both the banners and the alarms are worked out
                                            // again.
                                            int minTime = timeList.get(0);
                                            for (Integer time : timeList) {
                                                if (time < minTime) {
                                                    minTime = time;
                                                }
                                            }

                                            // Each successful load with pending reminders posts
                                            // another delayed reload; nothing in this class
                                            // removes the ones posted earlier.
                                            new Handler().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    fetchData(0);
                                                }
                                            }, minTime);

                                        }

                                    }

                                    // The last alarm list shown is stored as JSON under one key
                                    // with no account suffix. The dialog appears only when a new
                                    // non-empty list differs from that stored list.
                                    String cumulativeTimeAlarmOld = sp.getString("com.melberex.rescue.sigin_out_time_alarm_");

                                    //新的订单超时提醒
                                    if (TextUtils.isEmpty(cumulativeTimeAlarmOld)) {
                                        // With nothing stored yet, any non-empty alarm list is
                                        // saved and the dialog is shown; its button only closes
                                        // it.
                                        if (needAlarmList.size() > 0) {
                                            sp.putString("com.melberex.rescue.sigin_out_time_alarm_", GsonUtils.toJson(needAlarmList));
                                            DialogHelper.getConfirmDialogWithoutCancel(getActivity(), "你有订单已超时未到达，请上报原因并安抚客户！",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).show();
                                        }
                                    } else {
                                        // An unchanged list stays silent, so the same overdue
                                        // tasks do not raise the dialog on every reload. An empty
                                        // list leaves the stored value as it is.
                                        if (needAlarmList.size() > 0 && !cumulativeTimeAlarmOld.equals(GsonUtils.toJson(needAlarmList))) {
                                            sp.putString("com.melberex.rescue.sigin_out_time_alarm_", GsonUtils.toJson(needAlarmList));
                                            DialogHelper.getConfirmDialogWithoutCancel(getActivity(), "你有订单已超时未到达，请上报原因并安抚客户！",
                                                    new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    }).show();
                                        }
                                    }

                                } catch (Exception e) {
                                    // A failure in parsing, merging or alarm handling lands here
                                    // and is shown as a toast, unless the fragment has already
                                    // left its activity.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    e.printStackTrace();
                                    ((BaseActivity) getActivity()).toast(e.getMessage());
                                }
                            }else if(result.getRetCode()==4098){

                                // Code 4098 clears only the cached signed list, so a later request
                                // failure has nothing to restore from the cache.
                                sp.putString("com.melberex.rescue.signedlist_" + MyApplication.getInstance().getUser_2().getAcctId(), "");

                                mAdapter.setData(null);
                                mTvNoTask.setVisibility(View.VISIBLE);
                            }else {
                                ((BaseActivity) getActivity()).toast(result.getRetMsg());
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            super.onFailure(statusCode, headers, responseString, throwable);
                            try {
                                if (getActivity() == null) {
                                    return;
                                }
                                ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                                // The flag is set on failure too, so lazyLoad will not retry by
                                // itself; a swipe, a returning detail screen or the reload
                                // broadcast fetches again.
                                isSuccessLoaded = true;
                                SharedPreferencesHelper sp = SharedPreferencesHelper.getDefaultInstance(getActivity());
                                // Falls back to the last cached list for this account. With no
                                // cache the adapter is left as fetchData left it, which is empty
                                // after a flag 0 load.
                                String userJson = sp.getString("com.melberex.rescue.signedlist_" +
                                        MyApplication.getInstance().getUser_2().getAcctId());
                                if (TextUtils.isEmpty(userJson)) {
                                    return;
                                }
                                TaskListResp userResp = GsonUtils.fromJson(userJson, TaskListResp.class);
                                List<TaskEntity> list = userResp.getList();
                                mAdapter.setData(list);

                                // Here queued requests only set the status: the last queued
                                // handleMethod becomes the row's status, with none of the
                                // filtering or cost copying done on success.
                                for (TaskEntity entity : list) {
                                    int taskStatus = Integer.parseInt(entity.getTaskStatus());
                                    List<String> requestList = sp.getStringList("com.melberex.rescue.offline_" + entity.getCaseId());
                                    Logger.d("XXX", "local-->本地缓存的请求参数：com.melberex.rescue.offline_" + entity.getCaseId() + " " + GsonUtils.toJson(requestList));
                                    for (String json : requestList) {
                                        BaseReq baseReq = GsonUtils.fromJson(json, BaseReq.class);
                                        RescueCaseHandle param = GsonUtils.fromJson(json, RescueCaseHandle.class);
                                        taskStatus = Integer.valueOf(param.getHandleMethod());
                                    }
                                    if (requestList != null && requestList.size() > 0) {
                                        entity.setTaskStatus(taskStatus + "");
                                        mAdapter.notifyDataSetChanged();
                                    }

                                }

                            } catch (Exception e) {
                                if (getActivity() == null) {
                                    return;
                                }
                                e.printStackTrace();
                                ((BaseActivity) getActivity()).toast(e.getMessage());
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            // Stops the spinner and hides the progress bar; the null check skips
                            // views that onDestroyView has already unbound.
                            if (mSwipeRefreshLayout != null) {
                                mSwipeRefreshLayout.setRefreshing(false);
                                mProgressBar.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    @OnItemClick(R.id.listview)
    void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The per-account "data" entry is cleared first and, for a task that can be opened,
        // refilled with this task's JSON before TaskDetailActivity starts.
        SharedPreferencesHelper.getDefaultInstance(getActivity()).putString("data" + MyApplication.getInstance().getUser_2().getAcctId(), "");
        final TaskEntity taskEntity = (TaskEntity) mAdapter.getItem(position);
        // A CustomerExeFlag of 1 blocks opening the task. The dialog's action dials the supplier
        // service phone, or the customer service phone when the supplier one is empty.
        if (taskEntity.getCustomerExeFlag() == 1) {
            DialogHelper.getConfirmDialog(getActivity(), "当前案件已被客服介入，暂时无法操作，如有疑问请联系客服。",
                    "联系客服", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((BaseActivity) getActivity()).
                                    doCall(getActivity(), TextUtils.isEmpty(taskEntity.getSupplierServicePhone()) ? taskEntity.getCustomerServicePhone() : taskEntity.getSupplierServicePhone(),taskEntity.getCaseId(),taskEntity.getTaskId());
                        }
                    }).show();
        } else {
            // The list position is written into the task before it is turned into JSON, so the
            // stored copy carries it.
            taskEntity.setPosition(position);
            SharedPreferencesHelper.getDefaultInstance(getActivity()).
                    putString("data" + MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(taskEntity));
            showActivityForResult(TaskDetailActivity.class, REQUEST_CODE);

            // Two seconds after the detail screen opens, the list is emptied; onActivityResult
            // reloads it when that screen returns.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdapter.setData(null);
                }
            }, 2000);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result for REQUEST_CODE, whatever its resultCode, shows the spinner and reloads with
        // flag 1 one second later.
        if (requestCode == REQUEST_CODE) {
            Logger.d("XXX", "SignedTaskListFragment-onActivityResult-------");
            mSwipeRefreshLayout.setRefreshing(true);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    fetchData(1);
                }
            }, 1000);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // Undoes registerMessageReceiver, then stops the position checks that each row's fillData
        // started, along with the app's music playback.
        if (mMessageReceiver != null) {
            getActivity().unregisterReceiver(mMessageReceiver);
        }

        MyApplication.getInstance().stopCheckPosition();
        MyApplication.getInstance().stopPlayMusic();
        super.onDestroy();
    }


    /**
     * Handles the two actions added in registerMessageReceiver.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // UPDATE_LIST_ACTION replaces the first row whose case id matches the task in the
            // "data" extra and resets the adapter's data; with no match nothing changes. The other
            // action reloads with flag 1.
            if (intent.getAction().equals(UPDATE_LIST_ACTION)) {
                Logger.d(SignedTaskListFragment.this, "UPDATE_LIST_ACTION-------");
                TaskEntity entity = intent.getExtras().getParcelable("data");
                if (null != mAdapter) {
                    List<TaskEntity> data = mAdapter.getData();

                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getCaseId().equals(entity.getCaseId())) {
                            data.remove(i);
                            data.add(i, entity);
                            mAdapter.setData(data);
                            Logger.d(SignedTaskListFragment.this, "列表已更新----------");
                            break;
                        }
                    }
                }
            } else if (intent.getAction().equals("com.melberex.rescue.UODATE_TASK_ACTION")) {
                fetchData(1);
            }
        }
    }

    /**
     * The receiver is created only once, so repeated calls reuse it. From TIRAMISU on it is
     * registered with RECEIVER_NOT_EXPORTED, so broadcasts from other apps do not reach it.
     */
    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(UPDATE_LIST_ACTION);
        filter.addAction("com.melberex.rescue.UODATE_TASK_ACTION");
        if (mMessageReceiver == null) {
            mMessageReceiver = new MessageReceiver();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mMessageReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mMessageReceiver, filter);
        }
    }

    MessageReceiver mMessageReceiver;
    /**
     * Holds one row's views, whose fields match the ViewHolder binder, and fills them from a
     * TaskEntity. As an inner class it reaches the fragment's activity, showActivity and
     * getRescueSampleImage.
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

        @BindView(R.id.ll_car_start)
        LinearLayout mllCarStart;

        @BindView(R.id.ll_car_end)
        LinearLayout mllCarEnd;

        @BindView(R.id.time_desc)
        TextView mTvTimeDesc;

        @BindView(R.id.car_start_time)
        TextView mTvCarStartTime;

        @BindView(R.id.mark_desc)
        TextView mTvMarkDesc;

        @BindView(R.id.car_end_time)
        TextView mTvCarEndTime;

        @BindView(R.id.iv_arrow_right)
        ImageView mIvArrowRight;

        @BindView(R.id.tv_case_des_label)
        TextView mTvCaseDesLabel;

        @BindView(R.id.tv_case_des)
        TextView mTvCaseDes;

        @BindView(R.id.tv_cost)
        TextView mTvCost;

        @BindView(R.id.btn_refuse)
        Button mBtnRefuse;

        @BindView(R.id.btn_view_detail)
        Button mBtnViewDetail;

        @BindView(R.id.tv_case_from)
        TextView mTvCaseFrom;

        @BindView(R.id.tv_case_from_new)
        TextView mTvCaseFromNew;

        @BindView(R.id.tv_task_no_label)
        TextView mTvTaskNoLabel;

        @BindView(R.id.tv_case_from_babel)
        TextView mTvCaseFromBabel;

        @BindView(R.id.iv_logo)
        ImageView mIvLogo;

        @BindView(R.id.tv_timeoutalarm)
        TextView mTvTimeOutAlarm;

        @BindView(R.id.tv_importantMessage)
        TextView mTvtvImportantMessage;

        @BindView(R.id.btn_see_picture)
        Button mBtnSeePicture;


        SharedPreferencesHelper sharedPreferencesHelper;

        public ViewHolder() {
            // The helper is fetched when the holder is built, so holders can only be created while
            // the fragment is attached.
            sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(getActivity());
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_task;
        }

        @Override
        public void fillData(final TaskEntity item, int position) {

            // The banner needs status "30" and at least three reminders. Its minutes count from
            // the report time, or from the accept time when that is empty, rounded up: 61.2
            // minutes shows as 62.
            if (item.getOutTimeRemind() != null && item.getOutTimeRemind().size() >= 3 && item.getTaskStatus().equals("30")) {
                List<String> remindList = item.getOutTimeRemind();
                long firstTime = 0;
                long secondTime = 0;
                long thirdTime = 0;
                long sendOrdertime = 0;

                String baseTime = TextUtils.isEmpty(item.getCaseReptTime()) ? item.getAcceptTime() : item.getCaseReptTime();

                try {
                    String firstTimeStr = remindList.get(0);
                    firstTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(firstTimeStr).getTime();

                    String secondTimeStr = remindList.get(1);
                    secondTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(secondTimeStr).getTime();

                    String thirdTimeStr = remindList.get(2);
                    thirdTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(thirdTimeStr).getTime();

                    sendOrdertime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(baseTime).getTime();


                } catch (ParseException e) {
                    // If parsing fails, that time and the ones after it stay 0, so the first
                    // branch below shows the banner.
                    e.printStackTrace();
                }

                long nowTime = System.currentTimeMillis();
                // All three reached-reminder ranges show the same text. The banner is hidden only
                // before the first reminder or exactly at it.
                if (nowTime >= thirdTime) {
                    long diff = nowTime - sendOrdertime;
                    double minu = Math.ceil(diff / (1000.0 * 60));
                    mTvTimeOutAlarm.setVisibility(View.VISIBLE);
                    mTvTimeOutAlarm.setText("到达已经超时" + (long) minu + "分钟，请上报原因并安抚客户");
                } else if (nowTime >= secondTime && nowTime < thirdTime) {
                    long diff = nowTime - sendOrdertime;
                    double minu = Math.ceil(diff / (1000.0 * 60));
                    mTvTimeOutAlarm.setVisibility(View.VISIBLE);
                    mTvTimeOutAlarm.setText("到达已经超时" + (long) minu + "分钟，请上报原因并安抚客户");
                } else if (nowTime > firstTime && nowTime < secondTime) {
                    long diff = nowTime - sendOrdertime;
                    double minu = Math.ceil(diff / (1000.0 * 60));
                    mTvTimeOutAlarm.setVisibility(View.VISIBLE);
                    mTvTimeOutAlarm.setText("到达已经超时" + (long) minu + "分钟，请上报原因并安抚客户");
                } else {
                    mTvTimeOutAlarm.setVisibility(View.GONE);
                }

            } else {
                mTvTimeOutAlarm.setVisibility(View.GONE);
            }

            // Position checking starts for the row's case every time the row is filled, using the
            // rescue coordinates and the early-arrival distances; onDestroy stops it.
            MyApplication.getInstance().startCheckPosition(item.getCaseId(),
                    item.getTaskId(), item.getRescueAddrLon(),
                    item.getRescueAddrLat(),item.getEarlyArriveMiles(),
                    item.getEarlyArriveCallApiMiles(),item.getCaseFromFlag());

            if (!TextUtils.isEmpty(item.getImportantMessage())) {
                mTvtvImportantMessage.setVisibility(View.VISIBLE);
                // Renaming "span" to "myspan" turns those tags into ones Html does not handle
                // itself, so HtmlTagHandler receives them, built with mTvCaseDes's text colours.
                String addStr = item.getImportantMessage().replace("span", "myspan");
                mTvtvImportantMessage.setText(Html.fromHtml(addStr, null, new HtmlTagHandler(getActivity(), mTvCaseDes.getTextColors())));
            } else {
                mTvtvImportantMessage.setVisibility(View.GONE);
            }

            // Sample pictures are requested each time a row is filled: rescue type 2 uses the
            // receiving organisation id, and every other type uses the originating one.
            if(item.getRescueType()==2){
                getRescueSampleImage(item.getCaseToOrgId(),item.getRealRescueCategory(),item.getMulitRescueCategorys(),item.getUserType());
            }else{
                getRescueSampleImage(item.getCaseFromOrgId(),item.getRealRescueCategory(),item.getMulitRescueCategorys(),item.getUserType());
            }

            mIvArrowRight.setVisibility(View.INVISIBLE);
            mBtnViewDetail.setVisibility(View.VISIBLE);

            mTvCarNo.setText(item.getVehNo());
            mTvCaseFrom.setText(item.getCaseFromOrgName());

            if (item.getPolicyClauseFlag() == 1) {
                mTvCaseFromNew.setText("(新保单)");
            } else {
                mTvCaseFromNew.setText("");
            }
            mTvTaskNo.setText(item.getCaseId());
            String acceptTime = item.getAcceptTime();
            mTvCaseTime.setText(TextUtils.isEmpty(acceptTime) ? item.getCaseReptTime() : acceptTime);
            mTvName.setText(item.getUserName());
            mTvPhone.setText(item.getUserPhone());
            if (item.getIsSendRepair() == 1) {
                mTvSendRepair.setVisibility(View.VISIBLE);
            } else {
                mTvSendRepair.setVisibility(View.GONE);
            }

            // Rescue type 2 shows start and end times with a point chosen by category 90 or 91.
            // Type 3 reuses the rows for vehicle kind, colour, VIN, delivery time and route. Other
            // types hide the time rows and show the case address and destination.
            if (item.getRescueType() == 2) {
                mTvCaseFromBabel.setText("订单来源：");
                mllCarStart.setVisibility(View.VISIBLE);
                mllCarEnd.setVisibility(View.VISIBLE);
                mTvCarStartTime.setText(item.getEvCardStartTime());
                mTvCarEndTime.setText(item.getEvCardEndTime());
                mTvRescueReason.setText("代步车");

                mTvCaseDesLabel.setVisibility(View.VISIBLE);
                mTvCaseDes.setVisibility(View.VISIBLE);
                mTvAddress.setVisibility(View.GONE);


                if (item.getRealRescueCategory() == 90) {
                    mTvCaseDes.setText(item.getRescueAddress());
                    mTvCaseDesLabel.setText("送  车  点：");
                } else if (item.getRealRescueCategory() == 91) {
                    mTvCaseDes.setText(item.getExpectedDestination());
                    mTvCaseDesLabel.setText("取  车  点：");
                }
            } else if (item.getRescueType() == 3) {


                mllCarStart.setVisibility(View.VISIBLE);
                mllCarEnd.setVisibility(View.VISIBLE);
                mTvCarNo.setText(item.getVehKind());
                mTvRescueReason.setText(item.getVehColor());
                mTvTitleDesc.setText("车  架  号：");
                mTvCaseTime.setText(item.getVehVinNo());
                mTvTimeDesc.setText("交付时间：");
                mTvCarStartTime.setText(item.getDeliveryTime());
                mTvMarkDesc.setText("路线类型：");
                mTvCarEndTime.setText(item.getIsFixedWayDesc());
                mTvCaseDesLabel.setText("路线起点：");
                mTvCaseDes.setText(item.getRescueAddress());
                mTvAddress.setText("路线终点：" + item.getExpectedDestination());
            } else {
                mllCarStart.setVisibility(View.GONE);
                mllCarEnd.setVisibility(View.GONE);

                if (item.getRescueType() == 0) {
                    mTvRescueReason.setText("事故");
                } else if (item.getRescueType() == 1) {
                    mTvRescueReason.setText("故障");
                } else if (item.getRescueType() == 5) {
                    mTvRescueReason.setText("道路清障");
                }

                mTvAddress.setVisibility(View.VISIBLE);
                // An empty address skips the HTML parsing and is set as it is.
                if (!TextUtils.isEmpty(item.getCaseAddress())) {
                    String addStr = item.getCaseAddress().replace("span", "myspan");
                    mTvAddress.setText(Html.fromHtml(addStr, null, new HtmlTagHandler(getActivity(), mTvCaseDes.getTextColors())));
                } else {
                    mTvAddress.setText(item.getCaseAddress());
                }

                if (TextUtils.isEmpty(item.getExpectedDestination())) {
                    mTvCaseDes.setVisibility(View.GONE);
                    mTvCaseDesLabel.setVisibility(View.GONE);
                } else {
                    mTvCaseDes.setVisibility(View.VISIBLE);
                    mTvCaseDesLabel.setVisibility(View.VISIBLE);
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(item.getExpectedDestination());
                    // For a repair sent to a dealer, the dealer name in black and a fixed note in
                    // red are appended as font tags. From N on, FROM_HTML_MODE_LEGACY is passed,
                    // because the one-argument fromHtml is deprecated there.
                    if (item.getIsSendRepair() == 1) {
                        buffer.append("<font color=\"")
                                .append("black")
                                .append("\">")
                                .append("  "+item.getSendRepairCarDealer())
                                .append("</font>");
                        buffer.append("<font color=\"")
                                .append("red")
                                .append("\">")
                                .append("(不可修改)")
                                .append("</font>");
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        mTvCaseDes.setText(Html.fromHtml(buffer.toString(), Html.FROM_HTML_MODE_LEGACY));
                    } else {
                        mTvCaseDes.setText(Html.fromHtml(buffer.toString()));
                    }
                }
            }

            // realCost is formatted to two decimals only when it parses to a number above zero;
            // null, non-numeric or zero values leave realCost03 empty. Example: "12.5" becomes
            // "12.50" with the currency suffix.
            String realCost = item.getRealCost();
            float realCost02 = 0;
            DecimalFormat df = new DecimalFormat("0.00");
            String realCost03 = "";
            try {
                realCost02 = Float.valueOf(realCost);
                if (realCost02 > 0) {
                    realCost03 = df.format(realCost02);
                }
            } catch (Exception e) {

            }
            // Rescue type 0 shows the cost only when OwnExpenseFlag is 1; other types show any
            // positive cost. INVISIBLE keeps the view's space in the row.
            if (item.getRescueType() == 0) {
                if (item.getOwnExpenseFlag() == 1 && !TextUtils.isEmpty(realCost03)) {
                    mTvCost.setText(realCost03 + "元");
                    mTvCost.setVisibility(View.VISIBLE);
                } else {
                    mTvCost.setVisibility(View.INVISIBLE);
                }
            } else {
                if (!TextUtils.isEmpty(realCost03)) {
                    mTvCost.setVisibility(View.VISIBLE);
                    mTvCost.setText(realCost03 + "元");
                } else {
                    mTvCost.setVisibility(View.INVISIBLE);
                }
            }
            // Categories 90 and 91 get fixed labels; every other category shows the server's
            // category name.
            if (item.getRealRescueCategory() == 91) {
                mTvRescueType.setText("代步取车");
            } else if (item.getRealRescueCategory() == 90) {
                mTvRescueType.setText("代步送车");
            } else {
                mTvRescueType.setText(item.getRealRescueCategoryName());
            }

            //车型
            if (TextUtils.isEmpty(item.getVehBrand())) {
                mTvVehBrand.setVisibility(View.GONE);
            } else {
                mTvVehBrand.setText(item.getVehBrand());
                mTvVehBrand.setVisibility(View.VISIBLE);
            }
            // Requirement tags are joined with trailing spaces. Type 0 may add the crane tag;
            // other types add a floor count for category 6, 12 or one named category, and a
            // wheel-group count above 0. The floor check is >= 0, so a count of 0 still prints.
            String other = "";
            if (item.getRescueSpecialFlag() == 1) {
                other += "需要资质 ";
            }
            if (item.getRescueType() == 0) {

                if (item.getIsUseCranes() == 1) {
                    other += "需要吊车 ";
                }
            } else {
                if (item.getRealRescueCategoryName().equals("拖车车库牵引") || item.getRealRescueCategory() == 6 || item.getRealRescueCategory() == 12) {
                    if (item.getDragFloorNum() >= 0) {
                        other += "牵引" + item.getDragFloorNum() + "层 ";
                    }
                }
                if (item.getWheelGroupNum() > 0) {
                    other += "小轮" + item.getWheelGroupNum() + "组 ";
                }
            }
            if (other.length() > 0) {
                mTvOthers.setText(other);
                mTvOthers.setVisibility(View.VISIBLE);
            } else {
                mTvOthers.setText("");
                mTvOthers.setVisibility(View.GONE);
            }

            // The logo URL is the configured prefix plus the originating organisation id and
            // ".png". Glide shows a half-size thumbnail first and skips the fade-in.
            Glide.with(getActivity())
                    .load(Config.LOGO_URL_PREFIX + item.getCaseFromOrgId() + ".png")
                    .dontAnimate()
                    .thumbnail(0.5f)
                    .into(mIvLogo);


            // Listeners are set again on every fill, so a reused row acts on the item it currently
            // shows.
            mBtnSeePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActivity(CaseXCPhotoActivity.class,item.getCaseId());
                }
            });

            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) getActivity()).
                            doCall(getActivity(), mTvPhone.getText().toString(),item.getCaseId(),item.getTaskId());
                }
            });
            // Tapping the name dials the same number as the phone field, read from that view's
            // current text.
            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((BaseActivity) getActivity()).
                            doCall(getActivity(), mTvPhone.getText().toString(),item.getCaseId(),item.getTaskId());
                }
            });

        }

    }

    /**
     * Fetches sample-picture definitions for an organisation and category set, then replaces the
     * matching local ActiveAndroid rows. Only the success path does anything here; failures and
     * completion are left to the base handler.
     */
    private void getRescueSampleImage(final int caseFromOrgId,final int rescueCategory,final String mulitRescueCategorys,int userType) {
        HttpUtils.get("/oms/getRescueSampleImage2023?companyId=" + caseFromOrgId
                        +"&rescueCategory="+rescueCategory+"&mulitRescueCategorys="+mulitRescueCategorys+"&userType="+userType,
                MyApplication.getInstance().getToken(), new ObjectResponseHandler<CaseSamplePicResp>(getActivity()) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, final CaseSamplePicResp result) {
                        // The database changes only for return code 1 with a non-empty list;
                        // otherwise the rows already stored stay as they are.
                        if (result.getRetCode() == 1) {

                            try {
                                List<CaseSamplePicResp.CaseSamplePic> list = result.getList();
                                if (list == null || list.size() <= 0) {
                                    return;
                                }

                                List<PicExampleEntity2> oldList = PicExampleEntity2.queryByFromOrgId(caseFromOrgId,mulitRescueCategorys);
                                int totalStep = result.getTotalStep();

                                boolean isUpdate = false;
                                if(oldList!=null&&oldList.size()>0){
                                    isUpdate = true;
                                }else{
                                    isUpdate = false;
                                }

                                // Replace the cached sample pictures of this company and category set
                                if(isUpdate){
                                    // Rows are deleted by the same organisation id and category
                                    // string that queryByFromOrgId was given, then the new ones
                                    // are inserted, so redrawing a row does not store the samples
                                    // twice.
                                    new Delete().from(PicExampleEntity2.class).where("caseFromOrg_id = ? and mulitRescue_categorys = ?",caseFromOrgId,mulitRescueCategorys).execute();
                                }
                                // Each saved row also takes the response's totalStep and the
                                // requested category string, so later lookups by
                                // mulitRescueCategorys find it.
                                for(CaseSamplePicResp.CaseSamplePic samplePic : list){
                                    PicExampleEntity2 picExampleEntity = new PicExampleEntity2();
                                    picExampleEntity.setCaseFromOrgId(samplePic.getCompanyId());
                                    picExampleEntity.setRealRescueCategory(samplePic.getRescueCategory());
                                    picExampleEntity.setPicSaveTime(samplePic.getPictureSignTime());
                                    picExampleEntity.setPictureType(samplePic.getPictureType());
                                    picExampleEntity.setPicturelabel(samplePic.getPictureLabel());
                                    picExampleEntity.setPictureDesc(samplePic.getPictureDesc());
                                    picExampleEntity.setPhotoInstructions(samplePic.getPhotoInstructions());
                                    picExampleEntity.setPictureThumbnailUrl(samplePic.getPictureThumbnailUrl());
                                    picExampleEntity.setPictureUrl(samplePic.getPictureUrl());
                                    picExampleEntity.setRequiredFlag(samplePic.getRequiredFlag());
                                    picExampleEntity.setMaxNum(samplePic.getMaxNum());
                                    picExampleEntity.setOrderNo(samplePic.getOrderNo());
                                    picExampleEntity.setStepIdx(samplePic.getStepIdx());
                                    picExampleEntity.setTotalStep(totalStep);
                                    picExampleEntity.setMulitRescueCategorys(mulitRescueCategorys);
                                    picExampleEntity.save();
                                }

                            } catch (Exception e) {
                                // A failure while saving is only printed, and rows saved before it
                                // stay in the database.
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
