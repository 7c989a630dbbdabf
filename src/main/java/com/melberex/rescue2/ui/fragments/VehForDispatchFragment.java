/*
 * Lists vehicles that can take a rescue case and lets the user dispatch one of them through a
 * dialog whose options come from the server. fetchData posts the case to
 * /oms/monitorCenter/supplier and keeps the returned case list. It stores the vehicles that have a
 * technician name in vehListsTemp, and the search box filters that copy. Tapping a row calls
 * fetchRescueType, which builds the rescue item list and opens the dialog. Choosing an item may
 * load sub-items through getSubRescueCategoryDictItemList, while getDic preloads the 台班数 and
 * arrival-time option lists. Confirming packs the chosen values into a result Intent and finishes
 * the hosting activity.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.BatGetDictsItemList;
import com.melberex.rescue2.entities.request.GetCaseRescueServiceTypeGroup;
import com.melberex.rescue2.entities.request.SearchVehListForCaseDispatch;
import com.melberex.rescue2.entities.response.MonitorCentorResp;
import com.melberex.rescue2.entities.response.RescueCategoryDictionary;
import com.melberex.rescue2.entities.response.RescueGroupResp;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.impl.OnSelectRescueCategoryListener;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The view fields below are filled by the view binder in onCreateView and nulled in onDestroyView,
 * so they may only be used while the view exists.
 */
public class VehForDispatchFragment extends BaseFragment {

    private static final String TAG = "VehForDispatchFragment";

    CustomListView2 mCustListView;

    TextView textNoData;

    EditText edtSearch;

    /**
     * Case context copied from the arguments in onCreate. fetchRescueType overwrites
     * rescueCategoryName and thisRescueCategory when an extended category is present, so that the
     * dialog preselects it.
     */
    String caseId;
    String taskId;
    String rescueCategoryName;
    int thisRescueCategory;
    int thisCaseFromOrgId;
    String rescueCityCode;

    /**
     * Row adapter. Its current data is either the full vehListsTemp or a filtered copy, and
     * itemPosition indexes whichever of the two is shown.
     */
    SmartAdapter<MonitorCentorResp.VehList> mAdapter;

    /**
     * Single callback slot. Each category selection in the dialog replaces it, and both sub-item
     * sources (the extended unit and the server request) report through it to fill the norms
     * spinner.
     */
    protected OnSelectRescueCategoryListener onSelectRescueCategoryListener;

    /**
     * Entries for the category spinner, rebuilt on every row tap. Once the dialog is built, index
     * 0 holds a placeholder with key -1, so spinner positions and list indexes are the same.
     */
    List<RescueTypeItem> mRescueTypeList;

    /**
     * Sub-items for the norms spinner, keyed by strings. The confirm handler reads the key at the
     * norms spinner's position, so this list has to stay in the same order as the labels that
     * spinner shows.
     */
    List<SubRescueTypeItem> mSubRescueTypeList;

    // 台班数下拉框内容
    List<SubRescueTypeItem> mNumberList;

    // 预派单接单反馈预计到达时长数据
    List<SubRescueTypeItem> mTimerList;

    /**
     * Packs the whole dispatch context into the arguments bundle. onCreate reads each value back
     * under the same key, so any key added here needs a matching read there.
     */
    public static VehForDispatchFragment newInstance(String caseId, String taskId, String rescueCategoryName, int thisRescueCategory, int thisCaseFromOrgId, String rescueCityCode, int taskCount, String caseFrom, int extendCategory, String extendCategoryDesc, String extendProjectUnit, String extendProjectUnitDesc, int dispatchFlag) {
        VehForDispatchFragment fragment = new VehForDispatchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("caseId", caseId);
        bundle.putString("taskId", taskId);
        bundle.putString("rescueCategoryName", rescueCategoryName);
        bundle.putInt("thisRescueCategory", thisRescueCategory);
        bundle.putInt("thisCaseFromOrgId", thisCaseFromOrgId);
        bundle.putString("rescueCityCode", rescueCityCode);
        bundle.putInt("taskCount", taskCount);
        bundle.putString("caseFrom", caseFrom);
        bundle.putInt("extendCategory", extendCategory);
        bundle.putString("extendCategoryDesc", extendCategoryDesc);
        bundle.putString("extendProjectUnit", extendProjectUnit);
        bundle.putString("extendProjectUnitDesc",extendProjectUnitDesc);
        bundle.putInt("dispatchFlag",dispatchFlag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * More case context taken from the arguments. A non-empty extendCategoryDesc limits the dialog
     * to that one extended category. caseFrom equal to 预派单 turns on the arrival-time flow, and
     * caseFrom must not be null because it is compared with equals.
     */
    int taskCount;
    String caseFrom;
    int extendCategory;
    String extendCategoryDesc;
    String extendProjectUnit;
    String extendProjectUnitDesc;
    int dispatchFlag;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both branches read the arguments bundle, which the framework keeps across recreation, so
        // savedInstanceState is never read here. The first branch only adds a null check on the
        // arguments.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                caseId = getArguments().getString("caseId");
                taskId = getArguments().getString("taskId");
                rescueCategoryName = getArguments().getString("rescueCategoryName");
                thisRescueCategory = getArguments().getInt("thisRescueCategory");
                thisCaseFromOrgId = getArguments().getInt("thisCaseFromOrgId");
                rescueCityCode = getArguments().getString("rescueCityCode");
                taskCount = getArguments().getInt("taskCount");
                caseFrom = getArguments().getString("caseFrom");
                extendCategory = getArguments().getInt("extendCategory");
                extendCategoryDesc = getArguments().getString("extendCategoryDesc");
                extendProjectUnit = getArguments().getString("extendProjectUnit");
                extendProjectUnitDesc = getArguments().getString("extendProjectUnitDesc");
                dispatchFlag = getArguments().getInt("dispatchFlag");
            }
        } else {
            caseId = getArguments().getString("caseId");
            taskId = getArguments().getString("taskId");
            rescueCategoryName = getArguments().getString("rescueCategoryName");
            thisRescueCategory = getArguments().getInt("thisRescueCategory");
            thisCaseFromOrgId = getArguments().getInt("thisCaseFromOrgId");
            rescueCityCode = getArguments().getString("rescueCityCode");
            taskCount = getArguments().getInt("taskCount");
            caseFrom = getArguments().getString("caseFrom");
            extendCategory = getArguments().getInt("extendCategory");
            extendCategoryDesc = getArguments().getString("extendCategoryDesc");
            extendProjectUnit = getArguments().getString("extendProjectUnit");
            extendProjectUnitDesc = getArguments().getString("extendProjectUnitDesc");
            dispatchFlag = getArguments().getInt("dispatchFlag");
        }

    }

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    private Unbinder unbinder;

    /**
     * isPrepared becomes true once the views are bound. lazyLoad checks it together with isVisible
     * and isSuccessLoaded before it fetches.
     */
    private boolean isPrepared;

    private boolean isSuccessLoaded;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_veh_for_dispatch,
                container, false);
        // Binding has to happen before initView, which uses mCustListView and edtSearch at once.
        unbinder = ButterKnife.bind(this, rootView);
        // Set before initView so that the lazyLoad call at the end of initView can pass the
        // prepared check.
        isPrepared = true;
        initView();
        return rootView;
    }

    private void initView() {
        // Pull-to-refresh fetches with mode 1, which skips the progress dialog and the
        // first-request error state. The error button retries with mode 0, like the first load.
        // onLoadMore does nothing, because the list is fetched whole.
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                fetchData(1);
            }

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onErrButtonClick() {
                fetchData(0);
            }
        });

        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Rows without a technician name cannot be dispatched. The toast stops the tap
                // before any request is made.
                if (TextUtils.isEmpty(mAdapter.getItem(position).getJisName())) {
                    ((BaseActivity) getActivity()).toast("未绑定技师");
                    return;
                }
                // Saved for the dialog and its confirm handler, which read the vehicle from
                // mAdapter at this position later, after the network reply arrives.
                itemPosition = position;
                String carStoreId = mAdapter.getItem(position).getCarStoreId();
                String carStoreName = mAdapter.getItem(position).getCarStoreName();
                // The company, rescue type and user type come from the first entry of caseLists.
                // This path therefore needs a previous fetchData success that returned vehicles,
                // because that is when caseLists is assigned.
                fetchRescueType(caseLists.get(0).getCaseFromOrgId() + "",
                        caseLists.get(0).getRescueType() + "", caseLists.get(0).getUserType(),
                        carStoreId,carStoreName);
            }
        });

        // SmartAdapter asks for a ViewHolder per row. ViewHolder is an inner class, so its phone
        // click can reach the fragment's activity.
        mAdapter = new SmartAdapter<MonitorCentorResp.VehList>() {
            @Override
            public BaseViewHolder<MonitorCentorResp.VehList> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        // No paging is done here, so the loading footer is hidden.
        mCustListView.hideFooterView();

        // For these two organisation ids the 台班数 options are loaded ahead of time. The dialog
        // fills its spinner from mNumberList at once when category key 31 is chosen, and it gets
        // an empty spinner if the list is not loaded yet.
        if(thisCaseFromOrgId == 3151 || thisCaseFromOrgId == 3260){
            getDic("MACHINE_TEAM");   // 台班数
        }

        // Pre-dispatch cases need the arrival-time options loaded before a row is tapped. If
        // mTimerList is still null, the dialog is not shown at all.
        if(caseFrom.equals("预派单")){
            getDic("MAYBE_ARRIVE_TIMELEN");
        }

        // Runs after the list listeners and the adapter are in place, because the fetch callback
        // writes into mAdapter.
        lazyLoad();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering works only after a non-empty load. The source is always vehListsTemp,
                // so each change filters the full list and not the previous result.
                if (vehListsTemp != null && vehListsTemp.size() > 0) {
                    // Empty text removes the clear icon and restores the full list.
                    if (s.length() == 0) {
                        edtSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        mAdapter.setData(vehListsTemp);
                    } else {
                        Drawable dw = getResources().getDrawable(R.mipmap.photo_del_black);
                        edtSearch.setCompoundDrawablesWithIntrinsicBounds(null, null, dw, null);
                        // The touch listener is attached again on every non-empty edit. It clears
                        // the text on a release over the right-hand icon, and that clearing runs
                        // the empty-text branch above.
                        edtSearch.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                // 是否点击删除按钮
                                Drawable drawable = edtSearch.getCompoundDrawables()[2];
                                if (null == drawable)
                                    return false;
                                if (event.getAction() != MotionEvent.ACTION_UP)
                                    return false;

                                // The tap is on the icon when x lies past width − paddingRight −
                                // icon width. Example: width 400, padding 20 and icon 40 give 340,
                                // so a release at x = 350 clears the text.
                                if (event.getX() > edtSearch.getWidth() - edtSearch.getPaddingRight() - drawable.getIntrinsicWidth()) {
                                    edtSearch.setText("");
                                }
                                // Returning false lets the EditText still handle the touch for
                                // focus and cursor placement.
                                return false;
                            }
                        });
                        // Case-insensitive substring match on the plate, then the technician name,
                        // then the phone. The else-if chain adds each vehicle at most once.
                        // Example: typing "ab" keeps a vehicle with plate "XAB12" even if its
                        // technician name also matches.
                        List<MonitorCentorResp.VehList> mList = new ArrayList<>();
                        for (MonitorCentorResp.VehList mItem : vehListsTemp) {
                            if (!TextUtils.isEmpty(mItem.getVehNo()) && mItem.getVehNo().toLowerCase().contains(s.toString().toLowerCase())) {
                                mList.add(mItem);
                            } else if (!TextUtils.isEmpty(mItem.getJisName()) && mItem.getJisName().toLowerCase().contains(s.toString().toLowerCase())) {
                                mList.add(mItem);
                            } else if (!TextUtils.isEmpty(mItem.getJisTel()) && mItem.getJisTel().toLowerCase().contains(s.toString().toLowerCase())) {
                                mList.add(mItem);
                            }
                        }
                        mAdapter.setData(mList);
                    }
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when the fragment is visible, its views are bound and no successful load is
        // recorded; isVisible comes from BaseFragment.
        if (!isVisible || !isPrepared || isSuccessLoaded) {
            return;
        }
        Logger.d(this, "+++++++lazyLoad");
        fetchData(0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the base class tears down the view. The binder throws
        // if this runs twice for one bind.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(this, "+++++++onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Floor and wheel group counts picked in the dialog. They are fields so the pickers' callbacks
     * can write them. The category listener resets them to 0 when the chosen key does not use
     * them, and it sets wheelGroupNum back to 1 when the key does.
     */
    int dragFloorNum = 0;
    int wheelGroupNum = 1;

    /**
     * Requests the rescue items allowed for the tapped vehicle's store and the case, then builds
     * and shows the dispatch dialog in the success callback. rescueType and carStoreName are final
     * because the dialog callbacks capture them. A rescueType of "0" turns on the sub-item, 台班数
     * and waiting-time handling.
     */
    void fetchRescueType(String companyId, final String rescueType, int vipLevel,String carStoreId,final String carStoreName) {
        GetCaseRescueServiceTypeGroup bean = new GetCaseRescueServiceTypeGroup();
        bean.setCompanyId(companyId);
        bean.setRescueType(rescueType);
        bean.setVipLevel(vipLevel+"");
        bean.setCarStoreId(carStoreId);
        bean.setCarStoreName(carStoreName);
        bean.setFuncType("supplierChange");

        HttpUtils.post("/oms/getRescueCategoryOptions", MyApplication.getInstance().getToken(),
                GsonUtils.toJson(bean), new ObjectResponseHandler<RescueGroupResp>(getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, RescueGroupResp result) {
                        // The list is reused across taps and cleared, so items from an earlier
                        // vehicle do not carry over.
                        if(mRescueTypeList == null){
                            mRescueTypeList = new ArrayList<>();
                        }else{
                            mRescueTypeList.clear();
                        }
                        int maxdragNum=0;
                        int maxwhoolNum = 0;
                        // With a detail object and an organisation id other than 888, the floor
                        // and wheel group limits come from the server. Otherwise both limits stay
                        // 0, so the floor picker offers only 0 and the wheel picker is empty.
                        if(result.getDetail() != null && thisCaseFromOrgId != 888) {
                            maxdragNum = result.getDetail().getMaxFloorNum();
                            maxwhoolNum = result.getDetail().getMaxgroupNum();
                            // 如果是必须要指派的单
                            if(!TextUtils.isEmpty(extendCategoryDesc)){
                                // An extended category replaces the server list with that one item
                                // and becomes the current category, so the spinner preselects it.
                                RescueTypeItem rescueTypeItem = new RescueTypeItem();
                                rescueTypeItem.setKey(extendCategory);
                                rescueTypeItem.setLabel(extendCategoryDesc);
                                mRescueTypeList.add(rescueTypeItem);
                                rescueCategoryName = extendCategoryDesc;
                                thisRescueCategory = extendCategory;

                            }else if(result.getDetail().getRescueCategoryList() != null && result.getDetail().getRescueCategoryList().size() > 0){
                                // The case's own category is added at the end when the server list
                                // has no item with its label, so it can always be preselected.
                                // Example: the server returns A and B and the case has C, which
                                // gives the list A, B, C.
                                boolean isExit = false;
                                for (SingerDictionary.DictionaryItem item : result.getDetail().getRescueCategoryList()) {
                                    RescueTypeItem rescueTypeItem = new RescueTypeItem();
                                    rescueTypeItem.setKey(item.getKey());
                                    rescueTypeItem.setLabel(item.getLabel());
                                    mRescueTypeList.add(rescueTypeItem);

                                    if (item.getLabel().equals(rescueCategoryName)) {
                                        isExit = true;
                                    }
                                }
                                if (!isExit) {
                                    RescueTypeItem rescueTypeItem = new RescueTypeItem();
                                    rescueTypeItem.setKey(thisRescueCategory);
                                    rescueTypeItem.setLabel(rescueCategoryName);
                                    mRescueTypeList.add(rescueTypeItem);
                                }
                            }else {
                                // With no server list, the case's current category is the only
                                // item offered.
                                RescueTypeItem rescueTypeItem = new RescueTypeItem();
                                rescueTypeItem.setKey(thisRescueCategory);
                                rescueTypeItem.setLabel(rescueCategoryName);
                                mRescueTypeList.add(rescueTypeItem);
                            }
                        } else {
                            // Without usable detail, the same rule applies: the extended category
                            // if there is one, else the case's current category.
                            if(!TextUtils.isEmpty(extendCategoryDesc)){
                                RescueTypeItem rescueTypeItem = new RescueTypeItem();
                                rescueTypeItem.setKey(extendCategory);
                                rescueTypeItem.setLabel(extendCategoryDesc);
                                mRescueTypeList.add(rescueTypeItem);
                                rescueCategoryName = extendCategoryDesc;
                                thisRescueCategory = extendCategory;
                            }else {
                                RescueTypeItem rescueTypeItem = new RescueTypeItem();
                                rescueTypeItem.setKey(thisRescueCategory);
                                rescueTypeItem.setLabel(rescueCategoryName);
                                mRescueTypeList.add(rescueTypeItem);
                            }
                        }

                        if (mRescueTypeList.size() > 0) {
                            // Inflated with no parent, because the AlertDialog hosts the view.
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_dispatch_task, null);
                            final Spinner categorySpinner = (Spinner) view.findViewById(R.id.spr_rescue_category);
                            final LinearLayout llNormsSpinner = (LinearLayout) view.findViewById(R.id.ll_spr_rescue_norms);
                            final Spinner normsSpinner = (Spinner) view.findViewById(R.id.spr_rescue_norms);
                            final LinearLayout llText = (LinearLayout) view.findViewById(R.id.ll_text);
                            final TextView textName = (TextView) view.findViewById(R.id.text_label);
                            final Spinner textSpinner = (Spinner) view.findViewById(R.id.spr_text_value);
                            final EditText textValue = (EditText) view.findViewById(R.id.edit_text_value);
                            final TextView textUnit = (TextView) view.findViewById(R.id.text_unit);
                            final LinearLayout llDragBox = (LinearLayout) view.findViewById(R.id.ll_drag);
                            final LinearLayout llwhool = (LinearLayout) view.findViewById(R.id.ll_whool);
                            final TextView textDragnum = (TextView) view.findViewById(R.id.dragNum);
                            final TextView textwhoolnum = (TextView) view.findViewById(R.id.whoolNum);
                            final LinearLayout llMendianName = (LinearLayout) view.findViewById(R.id.ll_mendian_name);
                            final TextView mendianName = (TextView) view.findViewById(R.id.mendian_name);
                            TextView vehId = (TextView) view.findViewById(R.id.vehId);
                            final TextView taskNum = (TextView) view.findViewById(R.id.tasknum);
                            TextView jishi = (TextView) view.findViewById(R.id.jishi);
                            // 预派单
                            final LinearLayout llTimeSelect = (LinearLayout) view.findViewById(R.id.ll_time_select);
                            TextView timeLabel = (TextView) view.findViewById(R.id.time_select_label);
                            Spinner timeSpr = (Spinner) view.findViewById(R.id.spr_time_value);
                            // Copied into finals because the picker click listeners below capture
                            // them.
                            final int finalMaxwhoolNum = maxwhoolNum;
                            final int finalMaxdragNum = maxdragNum;

                            // Shows the tapped vehicle. itemPosition refers to mAdapter's current
                            // data, which may be the filtered list.
                            vehId.setText(mAdapter.getItem(itemPosition).getVehNo());
                            // For category 95, the task count from the arguments is shown instead
                            // of the vehicle's own count.
                            if(thisRescueCategory == 95){
                                taskNum.setText(taskCount+"");
                            }else{
                                taskNum.setText(mAdapter.getItem(itemPosition).getTaskNum()+"");
                            }
                            jishi.setText(mAdapter.getItem(itemPosition).getJisName());

                            // The placeholder at index 0 has key -1, and the confirm handler
                            // treats position 0 as no choice. It is added after the branches, so
                            // each real item moves up one place and spinner positions still equal
                            // list indexes.
                            RescueTypeItem rescueTypeItem = new RescueTypeItem();
                            rescueTypeItem.setKey(-1);
                            rescueTypeItem.setLabel("--请选择救援项目--");
                            mRescueTypeList.add(0,rescueTypeItem);
                            String[] arr = new String[mRescueTypeList.size()];
                            // selectIndex ends as the last index whose label equals
                            // rescueCategoryName, and stays -1 when no label matches. Example:
                            // [placeholder, A, C] with the name C gives 2.
                            int selectIndex = -1;
                            for (int i = 0; i < mRescueTypeList.size(); i++) {
                                arr[i] = mRescueTypeList.get(i).getLabel();
                                if (mRescueTypeList.get(i).getLabel().equals(rescueCategoryName)) {
                                    selectIndex = i;
                                }
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                    android.R.layout.simple_spinner_item, arr);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            categorySpinner.setAdapter(adapter);
                            categorySpinner.setSelection(selectIndex);
                            // 有门店数据并且门店数据不为空
                            if(!TextUtils.isEmpty(carStoreName)){
                                // When a store name is present, the category is locked and the
                                // store row is shown. Otherwise the category is locked only for
                                // category 95 or the two listed caseFrom values.
                                categorySpinner.setEnabled(false);
                                mendianName.setText(carStoreName);
                                llMendianName.setVisibility(View.VISIBLE);
                            }else{
                                if (thisRescueCategory == 95 || caseFrom.equals("预派单") || caseFrom.equals("任务列表调度")) {
                                    categorySpinner.setEnabled(false);
                                }
                                llMendianName.setVisibility(View.GONE);
                            }

                            // Pre-dispatch shows the arrival-time spinner, filled in mTimerList
                            // order so its positions map to keys on confirm. Without a preloaded
                            // list, the method returns before the dialog is created.
                            if(caseFrom.equals("预派单")){
                                if (mTimerList == null) {
                                    ((BaseActivity) getActivity()).toast("没有获取到到达时长列表，请返回到上个页面重新操作");
                                    return;
                                }
                                llTimeSelect.setVisibility(View.VISIBLE);
                                timeLabel.setText("预计到达时长：");
                                String[] timeArr = new String[mTimerList.size()];
                                for (int i = 0; i < mTimerList.size(); i++) {
                                    timeArr[i] = mTimerList.get(i).getLabel();
                                }
                                ArrayAdapter<String> timeAdapter = new ArrayAdapter<String>(getActivity(),
                                        android.R.layout.simple_spinner_item, timeArr);
                                timeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                timeSpr.setAdapter(timeAdapter);
                            }else{
                                llTimeSelect.setVisibility(View.GONE);
                            }

                            // Runs on each category selection and reconfigures the optional rows
                            // for the chosen key. All reads go through categorySpinner's position
                            // into mRescueTypeList.
                            final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Points the fragment's callback at this dialog. A non-empty list
                                // fills and shows the norms spinner, null or empty hides it, and a
                                // failure only shows a toast.
                                setOnSelectRescueCategoryListener(new OnSelectRescueCategoryListener() {
                                    @Override
                                    public void addSubRescueCategory(List<RescueCategoryDictionary.DictionaryItem> mSubRescueTypeList, boolean isSuccess) {
                                        if (isSuccess) {
                                            if (mSubRescueTypeList != null && mSubRescueTypeList.size() > 0) {
                                                llNormsSpinner.setVisibility(View.VISIBLE);
                                                String[] arr = new String[mSubRescueTypeList.size()];
                                                for (int i = 0; i < mSubRescueTypeList.size(); i++) {
                                                    arr[i] = mSubRescueTypeList.get(i).getLabel();
                                                }
                                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                                                        android.R.layout.simple_spinner_item, arr);
                                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                                normsSpinner.setAdapter(adapter);
                                            } else {
                                                llNormsSpinner.setVisibility(View.GONE);
                                            }
                                        } else {
                                            ((BaseActivity) getActivity()).toast("获取救援规格失败，请取消对话框重新操作");
                                        }
                                    }
                                });
                                // Sub-items, 台班数 and waiting time apply only when the case's
                                // rescueType is "0".
                                if (rescueType.equals("0")) {
                                    // Emptied first so the confirm handler sends no sub-item key
                                    // left over from the previous category.
                                    if(mSubRescueTypeList != null){
                                        mSubRescueTypeList.clear();
                                    }
                                    // With an extended category, its single project unit is
                                    // offered when that category is the selected one. When the
                                    // unit is empty, the callback gets null, which hides the norms
                                    // row.
                                    if(!TextUtils.isEmpty(extendCategoryDesc)){
                                        // 如果是指定项目
                                        if(mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey() == extendCategory){
                                            if(!TextUtils.isEmpty(extendProjectUnit)) {
                                                // Two parallel lists: mSubRescueTypeList supplies
                                                // the key on confirm, and mSubRescueTypeList2 is the
                                                // item type the callback takes for display.
                                                List<RescueCategoryDictionary.DictionaryItem> mSubRescueTypeList2 = new ArrayList<>();
                                                if(mSubRescueTypeList == null){
                                                    mSubRescueTypeList = new ArrayList<>();
                                                }
                                                SubRescueTypeItem subRescueTypeItem = new SubRescueTypeItem();
                                                subRescueTypeItem.setKey(extendProjectUnit);
                                                subRescueTypeItem.setLabel(extendProjectUnitDesc);
                                                mSubRescueTypeList.add(subRescueTypeItem);
                                                RescueCategoryDictionary.DictionaryItem dictionaryItem = new RescueCategoryDictionary.DictionaryItem();
                                                dictionaryItem.setKey(extendProjectUnit);
                                                dictionaryItem.setLabel(extendProjectUnitDesc);
                                                mSubRescueTypeList2.add(dictionaryItem);
                                                if (onSelectRescueCategoryListener != null) {
                                                    onSelectRescueCategoryListener.addSubRescueCategory(mSubRescueTypeList2, true);
                                                }
                                            }else {
                                                if (onSelectRescueCategoryListener != null) {
                                                    onSelectRescueCategoryListener.addSubRescueCategory(null, true);
                                                }
                                            }
                                        }
                                    }else{
                                        // The server request fills mSubRescueTypeList and then
                                        // reports to the listener set above.
                                        getSubRescueCategoryDictItemList(mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey());
                                    }

                                    // For the two organisation ids and key 31, the row shows the
                                    // 台班数 spinner. Key 45 shows a minutes text field, and any
                                    // other key hides the row.
                                    if((thisCaseFromOrgId==3151 || thisCaseFromOrgId==3260) && mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey()==31){
                                        llText.setVisibility(View.VISIBLE);
                                        textSpinner.setVisibility(View.VISIBLE);
                                        textValue.setVisibility(View.GONE);
                                        textUnit.setVisibility(View.GONE);
                                        textName.setText("台班数");
                                        // The size falls back to 0, so a list that is not loaded
                                        // gives an empty spinner instead of a null access.
                                        String[] arr = new String[mNumberList != null ? mNumberList.size() : 0];
                                        for (int i = 0; i < arr.length; i++) {
                                            arr[i] = mNumberList.get(i).getLabel();
                                        }
                                        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(getActivity(),
                                                android.R.layout.simple_spinner_item, arr);
                                        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                        textSpinner.setAdapter(adapter2);
                                    }else if(mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey() == 45) {
                                        llText.setVisibility(View.VISIBLE);
                                        textValue.setVisibility(View.VISIBLE);
                                        textSpinner.setVisibility(View.GONE);
                                        textUnit.setVisibility(View.VISIBLE);
                                        textName.setText("等候时长");
                                        textUnit.setText("分钟");
                                    }else{
                                        llText.setVisibility(View.GONE);
                                    }
                                }
                                // Keys 6 and 12 show the floor picker, and any other key hides it
                                // and resets the count.
                                if(mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey() == 6 || mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey() == 12){
                                    llDragBox.setVisibility(View.VISIBLE);
                                    textDragnum.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // There are maxdragNum + 1 entries, so 0 floors can be
                                            // chosen and index i means i floors. Example: a max of
                                            // 3 offers 0, 1, 2, 3.
                                            String[] nums = new String[finalMaxdragNum+1];
                                            for(int i = 0;i<=finalMaxdragNum;i++){
                                                nums[i] = i+"";
                                            }
                                            AlertDialog.Builder dialog = DialogHelper.getSelectDialog(getActivity(),"请选择楼层数", nums, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dragFloorNum = i;
                                                    textDragnum.setText(dragFloorNum+"");
                                                }
                                            });
                                            dialog.show();
                                        }
                                    });
                                }else{
                                    llDragBox.setVisibility(View.GONE);
                                    dragFloorNum = 0;
                                }
                                // Keys 11 and 12 show the wheel group picker and start at 1. Any
                                // other key sets 0, which the confirm check rejects only for 11
                                // and 12.
                                if(mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey() == 11 || mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey() == 12){
                                    wheelGroupNum = 1;
                                    llwhool.setVisibility(View.VISIBLE);
                                    textwhoolnum.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Choices run from 1 to finalMaxwhoolNum, so index i
                                            // means i + 1 groups. Example: a max of 3 offers 1, 2,
                                            // 3, and picking index 2 sets 3. A max of 0 gives an
                                            // empty list.
                                            String[] nums = new String[finalMaxwhoolNum];
                                            for(int i = 0;i<finalMaxwhoolNum;i++){
                                                nums[i] = (i + 1)+"";
                                            }
                                            AlertDialog.Builder dialog = DialogHelper.getSelectDialog(getActivity(),"请选择小轮组数", nums, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    wheelGroupNum = i+1;
                                                    textwhoolnum.setText(wheelGroupNum+"");
                                                }
                                            });
                                            dialog.show();
                                        }
                                    });
                                }else{
                                    llwhool.setVisibility(View.GONE);
                                    wheelGroupNum = 0;
                                }
                            }
                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            };
                            categorySpinner.setOnItemSelectedListener(spinnerListener);

                            // The title shows whether this is pre-dispatch feedback or manual
                            // dispatch.
                            String title = caseFrom.equals("预派单") ? "预派单接单反馈" : "人工调度" ;
                            final AlertDialog mDialog = DialogHelper.getDialog(getActivity())
                                    .setView(view)
                                    .setTitle(title)
                                    .setNegativeButton("取消", null)
                                    .setPositiveButton("确定", null).show();
                            // The positive button gets its own listener after show(). That way a
                            // failed check can return with the dialog still open, whereas the
                            // builder's listener would dismiss it on every click.
                            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Position 0 is the placeholder, so no rescue item has been
                                    // chosen.
                                    if (categorySpinner.getSelectedItemPosition() == 0) {
                                        ((BaseActivity) getActivity()).toast("请选择救援项目");
                                    } else {
                                        // With rescueType "0" and key 45, a waiting time has to be
                                        // entered.
                                        if (rescueType.equals("0") && mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey() == 45) {
                                            if (TextUtils.isEmpty(textValue.getText())) {
                                                ((BaseActivity) getActivity()).toast("请录入等候时长，时长大于等于1分钟");
                                                return;
                                            }
                                        }
                                        // For the two organisation ids with key 31, a real 台班数 is
                                        // required, since position 0 is getDic's placeholder.
                                        if ((rescueType.equals("0") && (thisCaseFromOrgId == 3151 || thisCaseFromOrgId == 3260)) && mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey() == 31) {
                                            if (textSpinner.getSelectedItemPosition() == 0) {
                                                ((BaseActivity) getActivity()).toast("请选择台班数");
                                                return;
                                            }
                                        }

                                        String selectItem = "";
                                        // Pre-dispatch requires a real arrival time, since
                                        // position 0 is getDic's placeholder. The key at the
                                        // chosen position becomes selectItem, which is parsed to
                                        // an int below.
                                        if (caseFrom.equals("预派单")) {
                                            if (timeSpr.getSelectedItemPosition() == 0) {
                                                ((BaseActivity) getActivity()).toast("请选择预计到达时长");
                                                return;
                                            } else if (mTimerList!=null && mTimerList.size() > 0) {
                                                selectItem = mTimerList.get(timeSpr.getSelectedItemPosition()).getKey() + "";
                                            } else {
                                                ((BaseActivity) getActivity()).toast("没有获取到到达时长列表，请返回到上个页面重新操作");
                                            }
                                        }

                                        String projectUnit = "";
                                        // The key at the norms spinner's position, or empty when
                                        // the current category has no sub-items.
                                        if (mSubRescueTypeList != null && mSubRescueTypeList.size() > 0) {
                                            projectUnit = mSubRescueTypeList.get(normsSpinner.getSelectedItemPosition()).getKey();
                                        }
                                        String machineTeam = "";
                                        // The 台班数 key at the spinner's position. If the list never
                                        // loaded, only a toast is shown and an empty string is
                                        // sent.
                                        if ((thisCaseFromOrgId == 3151 || thisCaseFromOrgId == 3260) && mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey() == 31) {
                                            if (mNumberList != null && mNumberList.size() > 0) {
                                                machineTeam = mNumberList.get(textSpinner.getSelectedItemPosition()).getKey() + "";
                                            } else {
                                                ((BaseActivity) getActivity()).toast("没有获取到台班数，请返回到上个页面重新操作");
                                            }
                                        }

                                        int waitTimeLenMin = 0;
                                        // The minutes are read only for key 45 with non-empty
                                        // text. Integer.parseInt throws NumberFormatException on
                                        // non-numeric text.
                                        if (mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey() == 45 && !TextUtils.isEmpty(textValue.getText())) {
                                            waitTimeLenMin = Integer.parseInt(textValue.getText().toString());
                                        }
                                        int key = mRescueTypeList.get(categorySpinner.getSelectedItemPosition()).getKey();
                                        // Keys 11 and 12 need at least one wheel group.
                                        if (key == 11 || key==12) {
                                            if (wheelGroupNum < 1) {
                                                ((BaseActivity) getActivity()).toast("请选择小轮组数，小轮组数必须大于1");
                                                return;
                                            }
                                        }

                                        // Result extras for the calling activity: vehicle,
                                        // technician, chosen category and options. dragnum and
                                        // whoolnum are parsed from the picker texts, so those
                                        // texts must hold integers.
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("diapatchType", 0);
                                        bundle.putString("rescueVehNo", mAdapter.getItem(itemPosition).getVehNo());
                                        bundle.putInt("vehId", mAdapter.getItem(itemPosition).getVehId());
                                        bundle.putString("jisId", mAdapter.getItem(itemPosition).getJisId());
                                        bundle.putString("rescueCategory", key + "");
                                        bundle.putString("projectUnit", projectUnit);
                                        bundle.putString("machineTeam", machineTeam + "");
                                        bundle.putInt("waitTimelenMin", waitTimeLenMin);
                                        bundle.putInt("dragnum", Integer.parseInt(textDragnum.getText().toString()));
                                        bundle.putInt("whoolnum", Integer.parseInt(textwhoolnum.getText().toString()));

                                        // selectTime is added only for pre-dispatch, where
                                        // selectItem was set above.
                                        if(caseFrom.equals("预派单")){
                                            bundle.putInt("selectTime", Integer.parseInt(selectItem));
                                        }
                                        intent.putExtras(bundle);
                                        // Hands the result back and closes the hosting activity,
                                        // then dismisses the dialog.
                                        getActivity().setResult(Activity.RESULT_OK, intent);
                                        getActivity().finish();
                                        mDialog.dismiss();
                                    }
                                }
                            });
                        }else{
                            ((BaseActivity) getActivity()).toast("未获取到救援项目");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // The error body is parsed as BaseResp to show the server's message. Any
                        // parse failure, including an empty body, falls back to a generic error
                        // text.
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                            ((BaseActivity) getActivity()).toast(baseResp.getRetMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Loads the sub-items for a category key and this company. The result reaches the dialog only
     * through onSelectRescueCategoryListener, so that listener must be set before the call.
     * retCode 1 with items fills mSubRescueTypeList and reports them. retCode 1 with none, or
     * 4098, reports null as success, which hides the norms row. Other codes and HTTP failures
     * report a failure.
     */
    private void getSubRescueCategoryDictItemList(int key) {
        HttpUtils.get("/oms/getSubRescueCategoryDictItemList/" + key+"?companyId="+thisCaseFromOrgId,
                MyApplication.getInstance().getToken(),
                new ObjectResponseHandler<RescueCategoryDictionary>(getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, RescueCategoryDictionary result) {
                        if (result.getRetCode() == 1) {
                            if (result != null && result.getList() != null && result.getList().size() > 0) {
                                // Refilled in server order, the same order as the labels the
                                // callback puts in the norms spinner, so positions map to keys.
                                if (mSubRescueTypeList == null) {
                                    mSubRescueTypeList = new ArrayList<>();
                                } else {
                                    mSubRescueTypeList.clear();
                                }
                                for (RescueCategoryDictionary.DictionaryItem item : result.getList()) {
                                    SubRescueTypeItem rescueTypeItem = new SubRescueTypeItem();
                                    rescueTypeItem.setKey(item.getKey());
                                    rescueTypeItem.setLabel(item.getLabel());
                                    mSubRescueTypeList.add(rescueTypeItem);
                                }

                                if (onSelectRescueCategoryListener != null) {
                                    onSelectRescueCategoryListener.addSubRescueCategory(result.getList(), true);
                                }
                            } else {
                                if (onSelectRescueCategoryListener != null) {
                                    onSelectRescueCategoryListener.addSubRescueCategory(null, true);
                                }
                            }
                        }else if(result.getRetCode() == 4098){
                            if (onSelectRescueCategoryListener != null) {
                                onSelectRescueCategoryListener.addSubRescueCategory(null, true);
                            }
                        }  else {
                            if (onSelectRescueCategoryListener != null) {
                                onSelectRescueCategoryListener.addSubRescueCategory(null, false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);

                        if (onSelectRescueCategoryListener != null) {
                            onSelectRescueCategoryListener.addSubRescueCategory(null, false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }

    /**
     * caseLists is assigned on each load that returns vehicles, and fetchRescueType reads its
     * first entry. vehListsTemp is the unfiltered list of loaded vehicles with a technician, and
     * the search filters from it.
     */
    List<MonitorCentorResp.CaseList> caseLists;
    List<MonitorCentorResp.VehList> vehListsTemp = new ArrayList<>();

    /**
     * Mode 0 shows progress and, on failure, puts the list into its first-request error state;
     * mode 1 (refresh) does neither. onFinish hides progress and stops the refresh indicator
     * either way.
     */
    void fetchData(final int i) {
        SearchVehListForCaseDispatch searchEntity = new SearchVehListForCaseDispatch();
        searchEntity.setSupplierCompanyId(MyApplication.getInstance().getUser_2().getAcctOrg().getId());
        searchEntity.setCaseId(caseId);
        searchEntity.setDispatchFlag(dispatchFlag);
        // Organisation type 6 also filters by the rescue city code.
        if (MyApplication.getInstance().getUser_2().getAcctOrg().getType() == 6) {
            searchEntity.setCityCode(rescueCityCode);
        }
        if (taskId != null && !TextUtils.isEmpty(taskId)) {
            searchEntity.setTaskId(taskId);
        }
        if(i == 0){
            showProgress();
        }
        HttpUtils.post("/oms/monitorCenter/supplier", MyApplication.getInstance().getToken(),
                GsonUtils.toJson(searchEntity), new ObjectResponseHandler<MonitorCentorResp>(getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, MonitorCentorResp result) {
                        if (result.getRetCode() == 1) {
                            if (result.getVehList() != null) {
                                if (result.getVehList().size() > 0) {
                                    // Only vehicles with a technician name are kept, which matches
                                    // the click check that rejects rows without one.
                                    caseLists = result.getCaseList();
                                    vehListsTemp.clear();
                                    for (MonitorCentorResp.VehList item : result.getVehList()) {
                                        if (!TextUtils.isEmpty(item.getJisName())) {
                                            vehListsTemp.add(item);
                                        }
                                    }
                                    mAdapter.setData(vehListsTemp);
                                } else {
                                    ((BaseActivity) getActivity()).toast(result.getRetMsg());
                                    // The list is emptied so no vehicle from an earlier load
                                    // stays listed.
                                    vehListsTemp.clear();
                                    mAdapter.setData(vehListsTemp);
                                    textNoData.setText("暂无线上调度资源");
                                }
                            }
                        }else if(result.getRetCode() == 4098){
                            // retCode 4098 sets the list's target count to -1 and shows the
                            // message; the current rows stay as they are.
                            mCustListView.setTargetCount(-1);
                            ((BaseActivity) getActivity()).toast(result.getRetMsg());
                        } else {
                            ((BaseActivity) getActivity()).toast(result.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            BaseResp baseResp = GsonUtils.fromJson(responseString, BaseResp.class);
                            ((BaseActivity) getActivity()).toast(baseResp.getRetMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            ((BaseActivity) getActivity()).toast(getString(R.string.unknown_error));
                        }
                        // Only the first load switches the list into its error state; a failed
                        // refresh just shows the toast.
                        if (i == 0) {
                            mCustListView.firstRequestError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissProgress();
                        mCustListView.stopRefresh();
                    }
                });
    }

    /**
     * Row index saved on click and read by the dialog and its confirm handler.
     */
    private int itemPosition;

    /**
     * One list row. Its view fields and the phone click are bound by its own view binder.
     */
    public class ViewHolder extends BaseViewHolder<MonitorCentorResp.VehList> {

        ImageView mIvArrowRight;
        TextView mTvCarNo;
        TextView mTvVehType;
        TextView mTvAddress;
        TextView mTvRescueType;
        TextView mTvName;
        TextView mTvPhone;
        TextView mTvWorkStatus;
        LinearLayout mLlTechnicianInfo;
        TextView mTvUnbind;
        TextView mTvTaskNum;
        TextView mTvVehStatusDesc;
        View mGpsStatusDot;
        TextView mTvGpsLabel;
        TextView mTvGps;
        LinearLayout mLlGps;
        TextView mTvDistanceLabel;
        TextView mTvDistance;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_veh;
        }

        /**
         * Dials the technician number shown in the row; the binder wires this to clicks on the
         * phone text.
         */
        public void onClick() {
            ((BaseActivity) getActivity()).doCall(getActivity(), mTvPhone.getText().toString());
        }


        @Override
        public void fillData(MonitorCentorResp.VehList data, int i) {
            mTvCarNo.setText(data.getVehNo());
            mTvVehType.setText(data.getVehTypeDesc());
            // The address column shows the store name when there is one, else the dispatch area.
            if(!TextUtils.isEmpty(data.getCarStoreName())){
                mTvAddress.setText(data.getCarStoreName());
            }else{
                mTvAddress.setText(data.getDispatchArea());
            }
            mTvRescueType.setText(data.getVehTypeDesc());
            mTvTaskNum.setText(data.getTaskNum() + "");
            mTvGps.setText(data.getGpsStatusDesc());
            mTvDistance.setText(data.getCaseDistance() + "公里");
            mTvDistanceLabel.setVisibility(View.VISIBLE);
            mTvDistance.setVisibility(View.VISIBLE);
            // GPS status 1 shows a green dot; every other value shows grey.
            if (data.getGpsStatus() == 1) {
                mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_green);
            } else {
                mGpsStatusDot.setBackgroundResource(R.drawable.circle_dot_grey);
            }
            mTvVehStatusDesc.setText(data.getVehStatusDesc());
            // Rows without a technician show the unbound label. It is hidden with INVISIBLE, which
            // keeps its space, while the technician block uses GONE.
            if (TextUtils.isEmpty(data.getJisName())) {
                mLlTechnicianInfo.setVisibility(View.GONE);
                mTvUnbind.setVisibility(View.VISIBLE);
            } else {
                mTvUnbind.setVisibility(View.INVISIBLE);
                mLlTechnicianInfo.setVisibility(View.VISIBLE);
                mTvName.setText(data.getJisName());
                mTvPhone.setText(data.getJisTel());
                mTvWorkStatus.setText(data.getJisOnDuty());
            }
        }
    }

    /**
     * Fetches a dictionary by type. MACHINE_TEAM fills mNumberList and MAYBE_ARRIVE_TIMELEN fills
     * mTimerList, each in server order. On a failure, a non-1 code or an empty list, the existing
     * list is left unchanged, and stays null if it was never loaded.
     */
    void getDic(final String type) {
        BatGetDictsItemList query = new BatGetDictsItemList();
        query.setDictType(type);
        HttpUtils.post("/oms/getDictItemList", MyApplication.getInstance().getToken(), GsonUtils.toJson(query),
                new ObjectResponseHandler<RescueCategoryDictionary>(getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, RescueCategoryDictionary result) {
                        if (result.getRetCode() == 1) {

                            if (result != null && result.getList() != null && result.getList().size() > 0) {
                                if(type.equals("MACHINE_TEAM")){
                                    if (mNumberList == null) {
                                        mNumberList = new ArrayList<>();
                                    } else {
                                        mNumberList.clear();
                                    }
                                }else if(type.equals("MAYBE_ARRIVE_TIMELEN")){
                                    if (mTimerList == null) {
                                        mTimerList = new ArrayList<>();
                                    } else {
                                        mTimerList.clear();
                                    }
                                }

                                // Server order is kept so that spinner positions built from the
                                // list map back to these keys.
                                for (RescueCategoryDictionary.DictionaryItem item : result.getList()) {
                                    SubRescueTypeItem numberItem = new SubRescueTypeItem();
                                    numberItem.setKey(item.getKey());
                                    numberItem.setLabel(item.getLabel());
                                    if(type.equals("MACHINE_TEAM")){
                                        mNumberList.add(numberItem);
                                    }else if(type.equals("MAYBE_ARRIVE_TIMELEN")){
                                        mTimerList.add(numberItem);
                                    }
                                }
                                // The placeholder with key "-1" goes to index 0 after the items
                                // are added. Example: items [A, B] become [placeholder, A, B], so
                                // spinner position 1 selects A and position 0 counts as no choice.
                                SubRescueTypeItem item = new SubRescueTypeItem();
                                item.setKey("-1");
                                if(type.equals("MACHINE_TEAM")){
                                    item.setLabel("请选择台班数");
                                    mNumberList.add(0,item);
                                }else if(type.equals("MAYBE_ARRIVE_TIMELEN")){
                                    item.setLabel("请选择到达时长");
                                    mTimerList.add(0,item);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        ((BaseActivity) getActivity()).toast("获取字典信息失败，请重试");
                    }
                });
    }


    /**
     * Category spinner entry. Its int key is compared against the fixed category keys in the
     * dialog and is sent as rescueCategory on confirm.
     */
    class RescueTypeItem {
        int key;
        String label;

        public int getKey() {
            return key;
        }

        void setKey(int key) {
            this.key = key;
        }

        String getLabel() {
            return label;
        }

        void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Entry with a string key, used for sub-items and for both dictionary lists. The key is read
     * back by spinner position on confirm.
     */
    class SubRescueTypeItem {
        String key;
        String label;

        public String getKey() {
            return key;
        }

        void setKey(String key) {
            this.key = key;
        }

        String getLabel() {
            return label;
        }

        void setLabel(String label) {
            this.label = label;
        }
    }

    /**
     * Each call replaces the previous callback; the dialog sets it again on every category
     * selection.
     */
    public void setOnSelectRescueCategoryListener(OnSelectRescueCategoryListener onSelectRescueCategoryListener) {
        this.onSelectRescueCategoryListener = onSelectRescueCategoryListener;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Writes the main case context into the outgoing state before the base class adds its own.
        outState.putString("caseId", caseId);
        outState.putString("taskId", taskId);
        outState.putString("rescueCategoryName", rescueCategoryName);
        outState.putInt("thisRescueCategory", thisRescueCategory);
        outState.putInt("thisCaseFromOrgId", thisCaseFromOrgId);
        outState.putString("rescueCityCode", rescueCityCode);
        outState.putInt("taskCount", taskCount);
        outState.putString("caseFrom", caseFrom);
        super.onSaveInstanceState(outState);
    }
}
