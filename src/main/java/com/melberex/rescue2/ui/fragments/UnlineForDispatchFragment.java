/*
 * Shows a form for dispatching a rescue case offline to a technician and vehicle entered by hand,
 * then posts that dispatch to the server. Case data arrives through the arguments bundle built by
 * newInstance. onCreateView binds the views, wires the buttons in initView, then starts lazyLoad,
 * which fetches the rescue category options and fills the category spinner. Each category
 * selection looks up that category's norms for the second spinner and shows or hides the
 * drag-floor and wheel-group pickers, which write dragFloorNum and wheelGroupNum. The OK button
 * checks the selection and the text fields, then unLineDispatch posts to the endpoint chosen by
 * dispatchFlag and, on success, ends the host activity with RESULT_OK.
 */
package com.melberex.rescue2.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.GetCaseRescueServiceTypeGroup;
import com.melberex.rescue2.entities.request.UnlineRescueCaseHandle;
import com.melberex.rescue2.entities.response.RescueCategoryDictionary;
import com.melberex.rescue2.entities.response.RescueGroupResp;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.impl.OnSelectRescueCategoryListener;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.utils.DialogHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class UnlineForDispatchFragment extends BaseFragment {
    private static final String TAG = UnlineForDispatchFragment.class.getSimpleName();
    /**
     * Set in onCreateView and released in onDestroyView. It covers only the view fields below,
     * which are null outside that span.
     */
    private Unbinder unbinder;
    /**
     * The view fields are filled by ButterKnife.bind in onCreateView. They have package access so
     * the binder class in this package can assign them.
     */
    @BindView(R.id.unline_spr_task_type)
    Spinner mTvCategorySpinner;
    @BindView(R.id.ll_spr_rescue_norms)
    LinearLayout llNormsSpinner;
    @BindView(R.id.spr_rescue_norms)
    Spinner normsSpinner;
    @BindView(R.id.unline_ll_drag)
    LinearLayout mTvllDrag;
    @BindView(R.id.unline_dragNum)
    TextView mTvTextDragnum;

    @BindView(R.id.unline_ll_whool)
    LinearLayout mTvWhool;
    @BindView(R.id.unline_whoolNum)
    TextView mTvTextwhoolnum;
    @BindView(R.id.unline_jishi_name)
    EditText mTvEditName;
    @BindView(R.id.unline_jishi_phone)
    EditText mTvEditPhone ;
    @BindView(R.id.unline_vehno)
    EditText mTvEditVehNo ;
    @BindView(R.id.tv_unline_rule)
    TextView mTvUnlineRule;
    @BindView(R.id.unline_cancel_btn)
    Button mBtnCancel ;
    @BindView(R.id.unline_ok_btn)
    Button mBtnOk;
    @BindView(R.id.unline_text_no)
    TextView mTvTextNo ;
    @BindView(R.id.ll_unline)
    LinearLayout mllUnline;

    /**
     * The chosen value always lies between 0 and the server's maximum floor count. It is reset to
     * 0 whenever a category other than 6 or 12 is selected, and it is sent only for those two
     * categories.
     */
    int dragFloorNum = 0;//拖车楼层
    /**
     * Reset to 1 when category 11 or 12 is selected and to 0 for any other category. The OK check
     * requires at least 1 only for 11 and 12, which are also the only categories that send it.
     */
    int wheelGroupNum = 1;//小轮个数
    /**
     * unLineDispatch uses this to pick its endpoint. It stays -1 only when the fragment had no
     * arguments; any value other than 0 or 1 leaves the URL empty.
     */
    int dispatchFlag = -1;// 线下调度标记 0-调度管理员调度，1-机构调度

    /**
     * This single slot is replaced on each category selection. Both sources of norms data report
     * through it: the server lookup and the extended-project branch.
     */
    protected OnSelectRescueCategoryListener onSelectRescueCategoryListener;
    /**
     * Kept index-aligned with the category spinner's entries, with a placeholder of key -1 at
     * index 0, so a spinner position can be read straight back as a category key.
     */
    List<RescueTypeItem> mRescueTypeList;
    /**
     * Kept index-aligned with the norms spinner's entries. The OK handler reads the key at the
     * norms spinner's position from it.
     */
    List<SubRescueTypeItem> mSubRescueTypeList;
    String caseId;
    String taskId;
    String rescueCategoryName;
    int rescueType;
    /**
     * Starts as the case's current category. The category fetch overwrites it, together with
     * rescueCategoryName, with extendCategory when extendCategoryDesc is not empty.
     */
    int thisRescueCategory;
    int thisCaseFromOrgId;
    int userType;//客户类型
    String caseFrom;
    /**
     * When extendCategoryDesc is not empty, this category and its unit replace the whole
     * server-provided category list.
     */
    int extendCategory;//新建单可能有扩展项目
    String extendCategoryDesc;
    String extendProjectUnit;
    String extendProjectUnitDesc;


    /**
     * Packs every value into the arguments bundle so the values survive fragment recreation. The
     * keys must match those read in onCreate; note that rescueCategory is stored under the key
     * "thisRescueCategory".
     */
    public static UnlineForDispatchFragment newInstance(String caseId, String taskId, String rescueCategoryName, int rescueCategory, int caseFromOrgId, int rescueType, int userType, int dispatchFlag, String caseFrom, int extendCategory, String extendCategoryDesc, String extendProjectUnit, String extendProjectUnitDesc) {
        UnlineForDispatchFragment unlineForDispatchFragment = new UnlineForDispatchFragment();
        Bundle args = new Bundle();
        args.putString("caseId", caseId);
        args.putString("taskId", taskId);
        args.putString("rescueCategoryName", rescueCategoryName);
        args.putInt("thisRescueCategory", rescueCategory);
        args.putInt("thisCaseFromOrgId", caseFromOrgId);
        args.putInt("rescueType", rescueType);
        args.putInt("userType", userType);
        args.putInt("dispatchFlag", dispatchFlag);
        args.putString("caseFrom",caseFrom);
        args.putInt("extendCategory",extendCategory);
        args.putString("extendCategoryDesc",extendCategoryDesc);
        args.putString("extendProjectUnit",extendProjectUnit);
        args.putString("extendProjectUnitDesc",extendProjectUnitDesc);
        unlineForDispatchFragment.setArguments(args);
        return unlineForDispatchFragment;
    }

    /**
     * Both branches read the same argument keys, so state after recreation comes from the
     * newInstance bundle rather than from savedInstanceState, to which onSaveInstanceState adds
     * nothing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation without arguments, every field keeps its default: strings stay null,
        // ints stay 0 and dispatchFlag stays -1.
        if (savedInstanceState == null) {
            if (getArguments() != null) {
                caseId = getArguments().getString("caseId");
                taskId = getArguments().getString("taskId");
                rescueCategoryName = getArguments().getString("rescueCategoryName");
                thisRescueCategory = getArguments().getInt("thisRescueCategory");
                thisCaseFromOrgId = getArguments().getInt("thisCaseFromOrgId");
                rescueType = getArguments().getInt("rescueType");
                userType = getArguments().getInt("userType");
                dispatchFlag = getArguments().getInt("dispatchFlag");
                caseFrom = getArguments().getString("caseFrom");
                extendCategory = getArguments().getInt("extendCategory");
                extendCategoryDesc = getArguments().getString("extendCategoryDesc");
                extendProjectUnit = getArguments().getString("extendProjectUnit");
                extendProjectUnitDesc = getArguments().getString("extendProjectUnitDesc");
            }
        } else {
            caseId = getArguments().getString("caseId");
            taskId = getArguments().getString("taskId");
            rescueCategoryName = getArguments().getString("rescueCategoryName");
            thisRescueCategory = getArguments().getInt("thisRescueCategory");
            thisCaseFromOrgId = getArguments().getInt("thisCaseFromOrgId");
            rescueType = getArguments().getInt("rescueType");
            userType = getArguments().getInt("userType");
            dispatchFlag = getArguments().getInt("dispatchFlag");
            caseFrom = getArguments().getString("caseFrom");
            extendCategory = getArguments().getInt("extendCategory");
            extendCategoryDesc = getArguments().getString("extendCategoryDesc");
            extendProjectUnit = getArguments().getString("extendProjectUnit");
            extendProjectUnitDesc = getArguments().getString("extendProjectUnitDesc");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_unline_for_dispatch,
                container, false);
        // Binding must happen before initView and the network callbacks, since they all reach the
        // views through these fields.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // lazyLoad is called directly here, so the category options are fetched again each time
        // the view is recreated.
        lazyLoad();
        return view;
    }

    private void initView(){
        // Only accounts whose organisation type is 2 see the form. For any other type the form
        // container is hidden and a notice is shown instead.
        if(MyApplication.getInstance().getUser_2().getAcctOrg().getType() != 2){
            mllUnline.setVisibility(View.GONE);
            mTvTextNo.setText("该案件不支持线下调度");
        }
        // For category 95, or for the two listed case sources, the category spinner is locked. The
        // dispatch then uses whatever default selection the category fetch sets.
        if(thisRescueCategory == 95||caseFrom.equals("预派单")||caseFrom.equals("任务列表调度")){
            mTvCategorySpinner.setEnabled(false);
        }
        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //1.若救援类型为吊车类型，则必须填写小轮组数，小轮组数不小于1，否则提示。
                //2.若拖车类型仅和吊车＋拖车类型填写拖车楼层数
                //小轮组数、拖车楼层数 验证 需在选择救援类型后才可以操作
               int realRescueCategory = mTvCategorySpinner.getSelectedItemPosition();
                // Position 0 is the placeholder entry inserted by the category fetch, so it means
                // nothing has been chosen yet.
                if(realRescueCategory == 0){
                    ((BaseActivity)getActivity()).toast("请选择救援项目");
                    return;
                }
                // The spinner position is turned into a category key through the aligned list. For
                // example, with entries [placeholder(-1), A(6), B(11)], position 2 yields key 11.
                realRescueCategory = mRescueTypeList.get(mTvCategorySpinner.getSelectedItemPosition()).getKey();
                if(realRescueCategory == 11||realRescueCategory == 12){
                    if(wheelGroupNum < 1){
                        ((BaseActivity)getActivity()).toast("请选择小轮组数，小轮组数必须大于1");
                        return;
                    }
                }
                // Stays empty when the chosen category has no norms list, and unLineDispatch then
                // omits the project unit from the request.
                String projectUnit="";
                if (mSubRescueTypeList != null && mSubRescueTypeList.size() > 0) {
                    projectUnit = mSubRescueTypeList.get(normsSpinner.getSelectedItemPosition()).getKey();
                }
                String jishiName=mTvEditName.getText().toString();
                String jishiPhone=mTvEditPhone.getText().toString();
                String vehNo=mTvEditVehNo.getText().toString();

                // The checks run in order and stop at the first failure with a toast. Each field
                // must be non-empty and within its limit: name 20, phone 15 and plate 8 chars,
                // counted as Java string length.
                if(TextUtils.isEmpty(jishiName)){
                    ((BaseActivity)getActivity()).toast("请输入技师姓名");
                    return ;
                }
                if(jishiName.length() > 20){
                    ((BaseActivity)getActivity()).toast("技师姓名长度不能超过20");
                    return ;
                }
                if(TextUtils.isEmpty(jishiPhone)){
                    ((BaseActivity)getActivity()).toast("请输入技师电话");
                    return ;
                }
                if(jishiPhone.length() > 15){
                    ((BaseActivity)getActivity()).toast("技师电话长度不能超过15");
                    return ;
                }
                if(TextUtils.isEmpty(vehNo)){
                    ((BaseActivity)getActivity()).toast("请输入车牌号码");
                    return ;
                }
                if(vehNo.length() > 8){
                    ((BaseActivity)getActivity()).toast("车辆车牌长度不能超过8");
                    return ;
                }
                unLineDispatch(realRescueCategory,projectUnit,jishiName,jishiPhone,vehNo);
            }
        });
        // Clears only the three text inputs. The spinner selections and the floor and wheel counts
        // keep their values.
        mBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTvEditName.setText("");
                mTvEditPhone .setText("");
                mTvEditVehNo .setText("");
            }
        });

        // The rules text is HTML so that Html.fromHtml turns each <br/> into a line break in the
        // TextView.
        String rescueRule = "说明:<br/>"+
                "(1) 技师姓名，电话，救援车牌都要填写，不可乱填。<br/>"+
                "(2) 如果有明确的技师和救援车辆信息，按实际信息填写。<br/>"+
                "(3) 如果不知道技师及救援车辆信息，建议技师姓名及车牌填\"线下资源\"，技师电话填值班电话或调度电话。<br/>";

        mTvUnlineRule.setText(Html.fromHtml(rescueRule));

    }

    @Override
    protected void lazyLoad() {
        // The organisation id and rescue type go into the request as strings, and userType is
        // passed on as the request's VIP level.
        fetchRescueType(thisCaseFromOrgId + "", rescueType + "", userType);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Called after super, so it clears every bound view field. It must run only once for each
        // onCreateView, since a second unbind on the same object throws.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(this,"+++++++onResume");

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Posts a request with funcType "supplierChange". The success handler rebuilds the category
     * list, the spinner and the selection listener, so repeated calls replace the earlier setup.
     */
    void fetchRescueType(String companyId, String rescueType, final int vipLevel) {
        GetCaseRescueServiceTypeGroup getCaseRescueServiceTypeGroup=new GetCaseRescueServiceTypeGroup();
        getCaseRescueServiceTypeGroup.setCompanyId(companyId);
        getCaseRescueServiceTypeGroup.setRescueType(rescueType);
        getCaseRescueServiceTypeGroup.setVipLevel(vipLevel + "");
        getCaseRescueServiceTypeGroup.setFuncType("supplierChange");
        HttpUtils.post("/oms/getRescueCategoryOptions", MyApplication.getInstance().getToken(),GsonUtils.toJson(getCaseRescueServiceTypeGroup),
                new ObjectResponseHandler<RescueGroupResp>(getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, RescueGroupResp result) {

                        // The existing list is cleared rather than appended to, so a repeated
                        // fetch does not duplicate entries.
                        if (mRescueTypeList == null) {
                            mRescueTypeList = new ArrayList<>();
                        } else {
                            mRescueTypeList.clear();
                        }
                        //最大楼层
                        int maxdragNum = 0;
                        //最大小轮组
                        int maxwhoolNum = 0;

                        // The server's limits and category list are used only when a detail is
                        // returned and the organisation id is not 888. Otherwise both maxima stay
                        // 0, so the floor picker offers only "0" and the wheel picker offers no
                        // choices, leaving wheelGroupNum at 1.
                        if(result.getDetail() != null && thisCaseFromOrgId != 888){
                            maxdragNum = result.getDetail().getMaxFloorNum();
                            maxwhoolNum = result.getDetail().getMaxgroupNum();
                            // An extended project takes precedence. It becomes the only real entry
                            // and also the label the default selection will match.
                            if(!TextUtils.isEmpty(extendCategoryDesc)){
                                RescueTypeItem r = new RescueTypeItem();
                                r.setKey(extendCategory);
                                r.setLabel(extendCategoryDesc);
                                mRescueTypeList.add(r);
                                rescueCategoryName = extendCategoryDesc;
                                thisRescueCategory = extendCategory;
                            }else {
                                if (result.getDetail().getRescueCategoryList() != null && result.getDetail().getRescueCategoryList().size() > 0) {
                                    boolean isRescueCategoryContainsInCurrent = false;//当前服务救援项目是否与救援类型返回的救援项目一致，如果不一致，需要将当前的救援项目添加进返回的list中
                                    for (SingerDictionary.DictionaryItem d : result.getDetail().getRescueCategoryList()) {
                                        RescueTypeItem r = new RescueTypeItem();
                                        r.setKey(d.getKey());
                                        r.setLabel(d.getLabel());
                                        mRescueTypeList.add(r);
                                        if (d.getLabel().equals(rescueCategoryName)) {
                                            isRescueCategoryContainsInCurrent = true;
                                        }
                                    }
                                    // The current category is appended when its label is missing
                                    // from the server list, so the default selection below can
                                    // still find it.
                                    if (!isRescueCategoryContainsInCurrent) {
                                        RescueTypeItem r = new RescueTypeItem();
                                        r.setKey(thisRescueCategory);
                                        r.setLabel(rescueCategoryName);
                                        mRescueTypeList.add(r);
                                    }
                                } else {
                                    // If the server returns no categories, the list falls back to
                                    // just the case's current category.
                                    RescueTypeItem r = new RescueTypeItem();
                                    r.setKey(thisRescueCategory);
                                    r.setLabel(rescueCategoryName);
                                    mRescueTypeList.add(r);
                                }
                            }
                        }else {
                            if(!TextUtils.isEmpty(extendCategoryDesc)){
                                RescueTypeItem r = new RescueTypeItem();
                                r.setKey(extendCategory);
                                r.setLabel(extendCategoryDesc);
                                mRescueTypeList.add(r);
                                rescueCategoryName = extendCategoryDesc;
                                thisRescueCategory = extendCategory;
                            }else {
                                RescueTypeItem r = new RescueTypeItem();
                                r.setKey(thisRescueCategory);
                                r.setLabel(rescueCategoryName);
                                mRescueTypeList.add(r);
                            }

                        }
                        if (mRescueTypeList.size() > 0) {
                            RescueTypeItem r = new RescueTypeItem();
                            r.setKey(-1);
                            r.setLabel("--请选择救援项目--");

                            // The placeholder is inserted at index 0 so that list indices equal
                            // spinner positions.
                            mRescueTypeList.add(0, r);
                            int defaultSelectedIndex = -1;

                            String[] arr = new String[mRescueTypeList.size()];
                            for (int i = 0; i < mRescueTypeList.size(); i++) {
                                arr[i] = mRescueTypeList.get(i).getLabel();
                                // The last entry whose label matches becomes the default
                                // selection. For labels [placeholder, X, Y] with
                                // rescueCategoryName Y, the index is 2. If nothing matches, the
                                // index stays -1.
                                if (mRescueTypeList.get(i).getLabel().equals(rescueCategoryName)) {
                                    defaultSelectedIndex = i;
                                }
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arr);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            mTvCategorySpinner.setAdapter(adapter);
                            mTvCategorySpinner.setSelection(defaultSelectedIndex);


                            // The maxima are copied into final locals so the picker listeners
                            // created below can capture them.
                            final int finalMaxdragNum = maxdragNum;
                            final int finalMaxwhoolNum = maxwhoolNum;
                            //下拉列表选择事件
                            mTvCategorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The listener is replaced on every selection, before the
                                    // sub-category lookup below, so its results fill the norms
                                    // spinner of the dialog now on screen.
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
                                                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, arr);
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
                                    if (mSubRescueTypeList != null) {
                                        // Emptied before the new lookup, so if the new category
                                        // has no norms, the OK handler sends no project unit left
                                        // over from a previous category.
                                        mSubRescueTypeList.clear();
                                    }
                                    // Ordinary categories get their norms from the server, keyed
                                    // by the selected category.
                                    if(TextUtils.isEmpty(extendCategoryDesc)){//不属于扩展项目
                                        //当前救援类型下的救援项目
                                        getSubRescueCategoryDictItemList(mRescueTypeList.get(mTvCategorySpinner.getSelectedItemPosition()).getKey());

                                    }else{
                                        //属于扩展项目
                                        if(mRescueTypeList.get(mTvCategorySpinner.getSelectedItemPosition()).getKey()==extendCategory){
                                            if(!TextUtils.isEmpty(extendProjectUnit)){

                                                // Two lists are built from the one unit: the
                                                // SubRescueTypeItem entry is what OK submits, and
                                                // the dictionary item is what the listener shows in
                                                // the norms spinner, so both stay at index 0.
                                                List<RescueCategoryDictionary.DictionaryItem> rescueCategory = new ArrayList<>();
                                                if (mSubRescueTypeList == null) {
                                                    mSubRescueTypeList = new ArrayList<>();
                                                }
                                                SubRescueTypeItem item = new SubRescueTypeItem();
                                                item.setKey(extendProjectUnit);
                                                item.setLabel(extendProjectUnitDesc);
                                                mSubRescueTypeList.add(item);

                                                RescueCategoryDictionary.DictionaryItem dictionaryItem = new RescueCategoryDictionary.DictionaryItem();
                                                dictionaryItem.setKey(extendProjectUnit);
                                                dictionaryItem.setLabel(extendProjectUnitDesc);
                                                rescueCategory.add(dictionaryItem);
                                                if (onSelectRescueCategoryListener != null) {
                                                    onSelectRescueCategoryListener.addSubRescueCategory(rescueCategory, true);
                                                }
                                            }else {
                                                // With no extended unit, a null list reported as a
                                                // success hides the norms row.
                                                if (onSelectRescueCategoryListener != null) {
                                                    onSelectRescueCategoryListener.addSubRescueCategory(null, true);
                                                }
                                            }

                                        }
                                    }
                                    // Categories 6 and 12 use a drag floor. The click listener is
                                    // installed again on each such selection with the current
                                    // maximum.
                                    if (mRescueTypeList.get(mTvCategorySpinner.getSelectedItemPosition()).getKey() == 6 || mRescueTypeList.get(mTvCategorySpinner.getSelectedItemPosition()).getKey() == 12 ) {
                                        mTvllDrag.setVisibility(View.VISIBLE);

                                        //点击拖车事件
                                        mTvTextDragnum.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The options run from 0 to the maximum inclusive,
                                                // so each choice's index equals its floor. With a
                                                // maximum of 3 the options are "0" to "3", and
                                                // picking "2" sets the floor to 2.
                                                String[] floor = new String[finalMaxdragNum + 1];
                                                for (int i = 0; i <= finalMaxdragNum; i++) {
                                                    floor[i] = i + "";
                                                }

                                                DialogHelper.getSelectDialog(getActivity(), "请选择楼层数", floor, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        dragFloorNum = which;
                                                        mTvTextDragnum.setText("" + dragFloorNum);
                                                    }
                                                }).show();
                                            }
                                        });
                                    } else {
                                        // Hiding the row also resets the floor, so a category
                                        // without a drag floor never carries an old value.
                                        mTvllDrag.setVisibility(View.GONE);
                                        dragFloorNum = 0;
                                    }
                                    if (mRescueTypeList.get(mTvCategorySpinner.getSelectedItemPosition()).getKey() == 11 || mRescueTypeList.get(mTvCategorySpinner.getSelectedItemPosition()).getKey() == 12 ) {
                                        // Categories 11 and 12 use wheel groups. The count is
                                        // reset to 1 on each selection, which satisfies the OK
                                        // check even if no choice is made in the picker.
                                        wheelGroupNum = 1;
                                        mTvWhool.setVisibility(View.VISIBLE);

                                          //点击小轮组数
                                        mTvTextwhoolnum.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // The options run from 1 to the maximum, so the
                                                // count is the index plus one. With a maximum of 4,
                                                // picking "3" gives index 2 and a count of 3.
                                                String[] floor = new String[finalMaxwhoolNum];
                                                for (int i = 0; i < finalMaxwhoolNum; i++) {
                                                    floor[i] = (i + 1) + "";
                                                }

                                                DialogHelper.getSelectDialog(getActivity(), "请选择小轮组数", floor, new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        wheelGroupNum = which + 1;
                                                        mTvTextwhoolnum.setText("" + wheelGroupNum);
                                                    }
                                                }).show();
                                            }
                                        });
                                    } else {
                                        mTvWhool.setVisibility(View.GONE);
                                        // Zero marks the count as unused. The OK check and the
                                        // request consider it only for categories 11 and 12.
                                        wheelGroupNum = 0;
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                        } else {
                            ((BaseActivity) getActivity()).toast("未获取到救援项目");
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // The error body is parsed as a BaseResp to show the server's message. If
                        // parsing fails, or if reading the message throws, the generic
                        // unknown_error text is shown instead.
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                            ((BaseActivity) getActivity()).toast(resp.getRetMsg());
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
     * 根据救援项目id获取救援具体规格
     */
    private void getSubRescueCategoryDictItemList(int rescueType) {
        // The selected category key goes into the path and the organisation id into the query
        // string.
        HttpUtils.get("/oms/getSubRescueCategoryDictItemList/" + rescueType+"?companyId="+thisCaseFromOrgId,
                MyApplication.getInstance().getToken(),
                new ObjectResponseHandler<RescueCategoryDictionary>(getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, RescueCategoryDictionary result) {

                        // A retCode of 1 with a non-empty list fills the aligned list and the
                        // norms spinner. A retCode of 1 with an empty list, or a retCode of 4098,
                        // reports a null success, which hides the norms row. Any other code
                        // reports a failure, which shows a toast.
                        if (result.getRetCode() == 1) {
                            if (result != null && result.getList() != null && result.getList().size() > 0) {
                                if (mSubRescueTypeList == null) {
                                    mSubRescueTypeList = new ArrayList<>();
                                } else {
                                    mSubRescueTypeList.clear();
                                }
                                // The keys are copied in the same order as the labels the listener
                                // puts into the norms spinner, which keeps the position lookup in
                                // the OK handler correct.
                                for (RescueCategoryDictionary.DictionaryItem d : result.getList()) {
                                    SubRescueTypeItem item = new SubRescueTypeItem();
                                    item.setKey(d.getKey());
                                    item.setLabel(d.getLabel());
                                    mSubRescueTypeList.add(item);
                                }

                                if (onSelectRescueCategoryListener != null) {
                                    onSelectRescueCategoryListener.addSubRescueCategory(result.getList(), true);
                                }
                            } else {
                                if (onSelectRescueCategoryListener != null) {
                                    onSelectRescueCategoryListener.addSubRescueCategory(null, true);
                                }
                            }
                        } else if (result.getRetCode() == 4098) {
                            if (onSelectRescueCategoryListener != null) {
                                onSelectRescueCategoryListener.addSubRescueCategory(null, true);
                            }
                        } else {
                            //失败
                            if (onSelectRescueCategoryListener != null) {
                                onSelectRescueCategoryListener.addSubRescueCategory(null, false);
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        //失败
                        if (onSelectRescueCategoryListener != null) {
                            // A network failure reports a null, unsuccessful result, so the
                            // listener shows the norms error toast.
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
     * 线下调度
     */
    private void unLineDispatch(int rescueCategory, String projectUnit, String jishiName,String jishiPhone,String vehNo){
        UnlineRescueCaseHandle unlineRescueCaseHandle = new UnlineRescueCaseHandle();
        String url = "";
        // Flag 0 posts to the supplier endpoint without a task id. Flag 1 posts to the
        // organisation endpoint and includes taskId.
        if(dispatchFlag == 0) {//调度管理员
            url = "/rms/offline/supplierDispatchExecutive";
        }else if(dispatchFlag == 1){//机构调度
            unlineRescueCaseHandle.setTaskId(taskId);
            url = "/rms/offline/orgDispatchUpdate";
        }
        unlineRescueCaseHandle.setCaseId(caseId);
        unlineRescueCaseHandle.setRealRescueCategory(rescueCategory + "");
        unlineRescueCaseHandle.setDispatchJisName(jishiName);
        unlineRescueCaseHandle.setDispatchJisPhone(jishiPhone);
        unlineRescueCaseHandle.setDispatchVehNo(vehNo);
        // The project unit is sent only when a norms entry was available to choose.
        if(!TextUtils.isEmpty(projectUnit)){
            unlineRescueCaseHandle.setProjectUnit(projectUnit);
        }
        // Category 12 matches both this check and the next, so it sends both the wheel group count
        // and the drag floor count.
        if (rescueCategory == 11 || rescueCategory == 12) {
            unlineRescueCaseHandle.setWheelGroupNum(wheelGroupNum);
        }
        if (rescueCategory == 6 || rescueCategory == 12) {
            unlineRescueCaseHandle.setDragFloorNum(dragFloorNum);
        }
        // The progress shown here is dismissed in onFinish, which runs after either success or
        // failure.
        showProgress();
        HttpUtils.post(url, MyApplication.getInstance().getToken(),GsonUtils.toJson(unlineRescueCaseHandle),
                new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                        // Only retCode 1 counts as success. The host activity then receives
                        // RESULT_OK with the extra "diapatchType" set to 1 and is finished. Any
                        // other code shows the server's message.
                        if (result.getRetCode() == 1) {

                            //调度成功的话，返回给活动
                            Intent intent = new Intent();
                            Bundle data=new Bundle();
                            data.putInt("diapatchType",1);
                            intent.putExtras(data);
                            getActivity().setResult(Activity.RESULT_OK, intent);
                            getActivity().finish();
                        } else {
                            ((BaseActivity)getActivity()).toast(result.getRetMsg());
                        }


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        // As in the category fetch, the server's message is shown when the body
                        // parses, and the generic error text otherwise.
                        try {
                            BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                                ((BaseActivity)getActivity()).toast(resp.getRetMsg());
                        } catch (Exception e) {
                            e.toString();
                            ((BaseActivity)getActivity()).toast(getString(R.string.unknown_error));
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
     * Stores a single listener, and each call replaces the previous one.
     */
    public void setOnSelectRescueCategoryListener(OnSelectRescueCategoryListener onSelectRescueCategoryListener) {
        this.onSelectRescueCategoryListener = onSelectRescueCategoryListener;
    }
    /**
     * Nothing is added to the saved state, because onCreate rebuilds every field from the
     * arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * An entry of the category spinner: an integer category key with its display label. The
     * placeholder at index 0 uses key -1.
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
     * An entry of the norms spinner. Its string key is what unLineDispatch sends as the project
     * unit.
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
}
