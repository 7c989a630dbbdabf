/*
 * Lets the user edit the base details of a rescue case and send them to
 * "/order/updateRescueBaseInfo". onCreate reads the case as JSON from shared preferences, keyed by
 * the account id, and initView fills the form from it. Two pieces of shared state carry the
 * location. selectedCity holds the region as "code:name" parts: initView builds it and a
 * CitiesActivity result replaces it. The tag of the detail-address view holds the POI picked from
 * the search panel, whose typed text drives AMap POI searches scoped to that region. On save the
 * form is checked, merged with these two values and posted.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.PoiEntity;
import com.melberex.rescue2.entities.request.QueryOrgRescueServiceType;
import com.melberex.rescue2.entities.request.UpdateCaseBaseInfo;
import com.melberex.rescue2.entities.response.Dictionary;
import com.melberex.rescue2.entities.response.RescueTypeResp;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.DeviceUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing OnPoiSearchListener lets each asynchronous search started in doSearchQuery report
 * back to onPoiSearched on this activity.
 */
public class ModifyCaseInfoActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    /**
     * onActivityResult matches this code to recognise the region picked in CitiesActivity.
     */
    private static final int REQUEST_CODE = 1001;

    @BindView(R.id.rb_y1)
    RadioButton mRbY1;
    @BindView(R.id.rb_n1)
    RadioButton mRbN1;
    @BindView(R.id.ll_crane)
    LinearLayout mLlCrane;
    @BindView(R.id.rb_y2)
    RadioButton mRbY2;
    @BindView(R.id.rb_n2)
    RadioButton mRbN2;
    @BindView(R.id.rg_small_wheel)
    RadioGroup mRgSmallWheel;
    @BindView(R.id.ll_small_wheel)
    LinearLayout mLlSmallWheel;
    @BindView(R.id.spr_rescue_type)
    Spinner mSprRescueType;
    @BindView(R.id.ll_rescue_type)
    LinearLayout mLlRescueType;
    @BindView(R.id.rb_y3)
    RadioButton mRbY3;
    @BindView(R.id.rb_n3)
    RadioButton mRbN3;
    @BindView(R.id.rg_qualification)
    RadioGroup mRgQualification;
    @BindView(R.id.ll_zizhi)
    LinearLayout mLlZizhi;
    @BindView(R.id.et_rept_person)
    EditText mEtReptPerson;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_address__)
    TextView mAddressLabel2;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.tv_detail_address)
    TextView mTvDetailAddress;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.btn_save)
    Button mBtnSave;
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.rl_search)
    RelativeLayout mRlSearch;
    @BindView(R.id.rg_crane)
    RadioGroup mRgCrane;
    @BindView(R.id.activity_modify_case_info)
    RelativeLayout mActivityModifyCaseInfo;

    /**
     * Source of every prefilled value and of the case id sent on save; set in onCreate before
     * initView reads it, and initValue can replace it from the intent.
     */
    TaskEntity taskEntity;
    /**
     * Positions here match spinner positions one to one, with the "--请选择--" placeholder at index 0
     * once initRescueType has run.
     */
    List<Dictionary.DictionaryItem> mRescueTypeDict;
    SmartAdapter<PoiEntity> mAdapter;
    private PoiResult poiResult; // poi返回的结果
    private int currentPage = 0;// 当前页面，从0开始计数
    /**
     * Kept so onPoiSearched can drop responses that belong to an earlier query.
     */
    private PoiSearch.Query query;// Poi查询条件类

    private Animation mPoiInAnimation;
    private Animation mPoiOutAnimation;
    private PoiSearch poiSearch;

    /**
     * Format is "provinceCode:provinceName,cityCode:cityName,countyCode:countyName"; the county
     * part is ":全部范围" when the case has no county code.
     */
    String selectedCity = "";

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_case_info);
        unbinder = ButterKnife.bind(this);

        // initView dereferences taskEntity at once, so a stored case for the current account must
        // already exist under this key.
        taskEntity = GsonUtils.fromJson(SharedPreferencesHelper.getDefaultInstance(ModifyCaseInfoActivity.this).getString("dispatch_data" + MyApplication.getInstance().getUser_2().getAcctId()), TaskEntity.class);
        initView();
    }

    private void initView() {
        setTitle("修改案件信息");

        // Type 0 shows only the crane row. Any other type hides every optional row but still sets
        // the small-wheel radios, because onClick reads mRbY2 for those types on save.
        if (taskEntity.getRescueType() == 0) {
            mLlCrane.setVisibility(View.VISIBLE);
            mLlRescueType.setVisibility(View.GONE);
            mLlSmallWheel.setVisibility(View.GONE);
            if(taskEntity.getIsUseCranes()==1){
                mRbY1.setChecked(true);
            }else {
                mRbN1.setChecked(true);
            }
        } else {
            mLlCrane.setVisibility(View.GONE);
            mLlRescueType.setVisibility(View.GONE);
            mLlZizhi.setVisibility(View.GONE);
            mLlSmallWheel.setVisibility(View.GONE);
            if(taskEntity.getIsTowOrSmallWheels()==1){
                mRbY2.setChecked(true);
            }else {
                mRbN2.setChecked(true);
            }
        }
        // Set for both rescue types even when ll_zizhi is hidden, so the stored flag is sent back
        // unchanged unless the user changes it.
        if(taskEntity.getRescueSpecialFlag()==1){
            mRbY3.setChecked(true);
        }else {
            mRbN3.setChecked(true);
        }

        mEtReptPerson.setText(taskEntity.getUserName());
        mEtPhone.setText(taskEntity.getUserPhone());
        // Names are joined with no separator, so province "P", city "C" and county "D" display as
        // "PCD".
        mTvAddress.setText(taskEntity.getRescueProvinceName() + taskEntity.getRescueCityName() + taskEntity.getRescueCountyName());
        mTvDetailAddress.setText(taskEntity.getRescueAddress());

        mEtRemark.setText(taskEntity.getRemark());

        // The list stays empty until onPoiSearched fills it; blank search text or closing the
        // panel clears it again.
        mAdapter = new SmartAdapter<PoiEntity>() {
            @Override
            public BaseViewHolder<PoiEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mListView.setAdapter(mAdapter);

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit with non-blank text starts a new search; text made only of spaces
                // clears the list instead.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    doSearchQuery();
                } else {
                    mAdapter.setData(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mPoiInAnimation = AnimationUtils.loadAnimation(this, R.anim.poi_in);
        mPoiOutAnimation = AnimationUtils.loadAnimation(this, R.anim.poi_out);


        // A case with province "11:P", city "1101:C" and no county code gives "11:P,1101:C,:全部范围",
        // so the string always has three comma parts here.
        selectedCity += (taskEntity.getRescueProvinceCode() + ":" + taskEntity.getRescueProvinceName()
                + "," + taskEntity.getRescueCityCode() + ":" + taskEntity.getRescueCityName()
                + ",");
        if (!TextUtils.isEmpty(taskEntity.getRescueCountyCode()))
            selectedCity += (taskEntity.getRescueCountyCode() + ":" + taskEntity.getRescueCountyName());
        else
            selectedCity += (":全部范围");
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so an open search panel closes before the
        // activity does.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the first entry of the intent's transfer bundle when there is one; it finishes only if
     * no case is held from either source.
     */
    void initValue() {
        List list = getTransferDataBundle(getIntent());
        if (null != list && list.size() > 0) {
            taskEntity = (TaskEntity) list.get(0);
        }
        if (null == taskEntity) {
            toast("未获取到案件信息");
            finish();
        }
    }

    /**
     * Inserts a placeholder with key -1 at position 0. When the list is non-empty, that is the
     * list passed in, not a copy. It then builds the labels in the same order and selects the
     * entry whose key equals realRescueType. Keys [3,5] with realRescueType 5 select position 2;
     * no match leaves the placeholder selected.
     */
    void initRescueType(List<Dictionary.DictionaryItem> list) {
        mRescueTypeDict = list;
        if (null == mRescueTypeDict || mRescueTypeDict.size() == 0)
            mRescueTypeDict = new ArrayList<>();
        Dictionary.DictionaryItem item = new Dictionary.DictionaryItem();
        item.setKey(-1);
        item.setLabel("--请选择--");
        mRescueTypeDict.add(0, item);
        String[] strings = new String[mRescueTypeDict.size()];
        for (int i = 0; i < mRescueTypeDict.size(); i++) {
            strings[i] = mRescueTypeDict.get(i).getLabel();
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ModifyCaseInfoActivity.this, android.R.layout.simple_spinner_item, strings);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSprRescueType.setAdapter(adapter);

        for (int i = 0; i < mRescueTypeDict.size(); i++) {
            if (mRescueTypeDict.get(i).getKey() == taskEntity.getRealRescueType()) {
                mSprRescueType.setSelection(i);
                break;
            }
        }
    }

    /**
     * Stores the picked POI as the detail address, then calls onBackPressed, which closes the
     * still-visible search panel.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PoiEntity item = mAdapter.getItem(position);

        mTvDetailAddress.setText(item.getTitle());
        // Latitude and longitude are added as Java double text, which the save step parses back
        // with Double.valueOf.
        mTvDetailAddress.setTag(item.getAdcode() + "," + item.getLatLng().latitude + "," + item.getLatLng().longitude);
        onBackPressed();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                // The chosen region comes back through onActivityResult under REQUEST_CODE.
                showActivityForResult(CitiesActivity.class, REQUEST_CODE);
                break;
            case R.id.tv_detail_address:
                // The panel slides in and takes focus before the keyboard opens on the search
                // field.
                mRlSearch.startAnimation(mPoiInAnimation);
                mRlSearch.setVisibility(View.VISIBLE);
                mRlSearch.requestFocus();
                DeviceUtils.showSoftInput(mContext, mEtSearch);
                break;
            case R.id.btn_save:
                UpdateCaseBaseInfo updateCaseBaseInfo = new UpdateCaseBaseInfo();
                updateCaseBaseInfo.setCaseId(taskEntity.getCaseId());
                // Which radio pair is read follows the same rescueType test as initView, so only
                // the visible question's answer (or the hidden small-wheel value) is sent.
                if (taskEntity.getRescueType() == 0) {
                    if (mRbY1.isChecked()) {
                        updateCaseBaseInfo.setIsUseCranes(1);
                    } else {
                        updateCaseBaseInfo.setIsUseCranes(0);
                    }
                } else {
                    if (mRbY2.isChecked()) {
                        updateCaseBaseInfo.setIsTowOrSmallWheels(1);
                    } else {
                        updateCaseBaseInfo.setIsTowOrSmallWheels(0);
                    }
                    // The real rescue type is sent only when the case allows changing the category
                    // and a real entry is chosen; position 0 is the placeholder, and the position
                    // indexes mRescueTypeDict directly.
                    if (taskEntity.getAllowedModifyRescueCategory() == 1 && mSprRescueType.getSelectedItemPosition() > 0)
                        updateCaseBaseInfo.setRealRescueType(mRescueTypeDict.get(mSprRescueType.getSelectedItemPosition()).getKey());
                }

                if(mRbY3.isChecked()){
                    updateCaseBaseInfo.setRescueSpecialFlag(1);
                }else {
                    updateCaseBaseInfo.setRescueSpecialFlag(0);
                }

                // The checks run in order: reporter name, then phone, then address. The first
                // failure breaks out of the switch, so no request is sent.
                String userName = mEtReptPerson.getText().toString().trim();
                if(TextUtils.isEmpty(userName)) {
                    mEtReptPerson.requestFocus();
                    mEtReptPerson.setError("请填写报案人");
                    break;
                }

                String userPhone = mEtPhone.getText().toString().trim();
                if(TextUtils.isEmpty(userPhone)){
                    mEtPhone.requestFocus();
                    mEtPhone.setError("请填写报案人电话");
                    break;
                }
                String address = mTvDetailAddress.getText().toString().trim();
                if (TextUtils.isEmpty(address)) {
                    toast("请选择救援地点");
                    break;
                }
                updateCaseBaseInfo.setUserName(userName);
                updateCaseBaseInfo.setUserPhone(userPhone);
                // These default to the case's own codes and are replaced below from selectedCity.
                String provinceCode = taskEntity.getRescueProvinceCode();
                String cityCode = taskEntity.getRescueCityCode();
                String countyCode = taskEntity.getRescueCountyCode();

                // initView always leaves selectedCity non-empty, and onActivityResult only
                // replaces it with non-empty text, so this branch runs on every save.
                if (!TextUtils.isEmpty(selectedCity)) {
                    String[] split = selectedCity.split(",");
                    // With "11:P,1101:C,:全部范围", the province becomes "11" and the city "1101"; a
                    // single-part region changes only the province.
                    if (split.length >= 2) {
                        String s = split[0];
                        String[] split1 = s.split(":");
                        provinceCode = split1[0];
                        cityCode = split[1].split(":")[0];
                    } else {
                        String s = split[0];
                        String[] split1 = s.split(":");
                        provinceCode = split1[0];
                    }
                    try {
                        // tag holds "adcode,latitude,longitude" of the picked POI
                        String[] split1 = ((String) mTvDetailAddress.getTag()).split(",");
                        // The county comes from the picked POI's adcode, not from selectedCity.
                        // With no POI picked, the tag is null, the split throws, and the catch
                        // leaves every location field, including the address, unset in the
                        // request.
                        countyCode = split1[0];
                        updateCaseBaseInfo.setRescueProvinceCode(provinceCode);
                        updateCaseBaseInfo.setRescueCityCode(cityCode);
                        updateCaseBaseInfo.setRescueCountyCode(countyCode);

                        updateCaseBaseInfo.setRescueAddress(address);
                        // Rounds away from zero to 6 decimals: 31.2345671 becomes 31.234568, and
                        // -31.2345671 becomes -31.234568. The rounding works on the double's
                        // shortest decimal string.
                        updateCaseBaseInfo.setRescueLat(BigDecimal.valueOf(Double.valueOf(split1[1]).doubleValue()).setScale(6, RoundingMode.UP).doubleValue() + "");
                        updateCaseBaseInfo.setRescueLon(BigDecimal.valueOf(Double.valueOf(split1[2]).doubleValue()).setScale(6, RoundingMode.UP).doubleValue() + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The remark is optional and is sent as an empty string when blank.
                updateCaseBaseInfo.setRemark(mEtRemark.getText().toString().trim());
                showProgress();

                // The body is the request serialised to JSON by Gson, sent with the session token
                // from MyApplication.
                HttpUtils.post("/order/updateRescueBaseInfo", MyApplication.getInstance().getToken(), GsonUtils.toJson(updateCaseBaseInfo), new ObjectResponseHandler<BaseResp>(ModifyCaseInfoActivity.this.getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                        // Only retCode 1 counts as saved; RESULT_OK then goes back to the activity
                        // that started this one, and any other code shows the server's message.
                        if (result.getRetCode() == 1) {
                            toast("保存成功");
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            toast(result.getRetMsg());
                        }
                    }


                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            // The error body is read as a BaseResp for its message; if that parse
                            // throws, the generic unknown-error string is shown instead.
                            BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                            toast(resp.getRetMsg());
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

                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While the search panel is open, back closes it instead of leaving. Clearing the text
        // also fires onTextChanged with empty text, which empties the list as well.
        if (mRlSearch.getVisibility() == View.VISIBLE) {
            DeviceUtils.hideSoftInput(mContext, mEtSearch);
            mRlSearch.startAnimation(mPoiOutAnimation);
            mRlSearch.setVisibility(View.GONE);
            mEtSearch.setText("");
            mAdapter.setData(null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Scopes the search to the most specific region code that is not empty. "11:P,1101:C,:全部范围"
     * searches in "1101", and "11:P,1101:C,110105:D" in "110105". With fewer or more than three
     * parts, the code of the last part is used.
     */
    protected void doSearchQuery() {
        currentPage = 0;
        String cityCode = "";
        String[] split = selectedCity.split(",");
        if (split.length == 3) {
            if (TextUtils.isEmpty(split[2].split(":")[0])) {
                cityCode = split[1].split(":")[0];
            } else {
                cityCode = split[2].split(":")[0];
            }
        } else {
            String s = split[split.length - 1];
            cityCode = s.split(":")[0];
        }
        query = new PoiSearch.Query(mEtSearch.getText().toString().trim(), "", cityCode);// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        // Only the first page of up to 20 results is ever requested, since currentPage is reset to
        // 0 for each query.
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查第一页

        try {
            poiSearch = new PoiSearch(ModifyCaseInfoActivity.this, query);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        // Each keystroke creates a fresh PoiSearch, so the listener is attached again every time.
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();// 异步搜索
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        if (rcode == 1000) {// 返回成功
            if (result != null && result.getQuery() != null) {// 搜索poi的结果
                // Searches from earlier keystrokes can answer late; comparing against the latest
                // query makes such stale results leave the list as it is.
                if (result.getQuery().equals(query)) {// 是否是同一条
                    poiResult = result;
                    List<PoiItem> poiItems = poiResult.getPois();// 取得第一页的poiitem数据，页数从数字0开始
                    if (null != poiItems && poiItems.size() > 0) {
                        List<PoiEntity> list = new ArrayList<>();
                        for (PoiItem item : poiItems) {
                            // Logs the title, area names, coordinates and adcode of each returned
                            // POI.
                            Logger.d(this, item.getTitle() + "\n" + item.getProvinceName() + item.getCityName() + item.getAdName() + "\n" + item.getLatLonPoint().getLatitude() + ":" + item.getLatLonPoint().getLongitude()
                                    + "\n" + item.getAdCode());
                            PoiEntity entity = new PoiEntity();
                            // The row subtitle joins the province, city and district names with no
                            // separator, as mTvAddress does for the case.
                            entity.setAdddress(item.getProvinceName() + item.getCityName() + item.getAdName());
                            entity.setTitle(item.getTitle());
                            entity.setAdcode(item.getAdCode());
                            // The coordinates are copied into a map LatLng, which onItemClick
                            // later writes into the address tag.
                            entity.setLatLng(new LatLng(item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude()));
                            list.add(entity);
                        }
                        mAdapter.setData(list);
                    } else
                        mAdapter.setData(null);
                }
            } else
                mAdapter.setData(null);
        } else {
            // Any code other than 1000 shows a toast and leaves the current list unchanged.
            toast("异常");
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with another request code, or canceled ones, leave selectedCity and the shown
        // region unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            // The extra uses the same "code:name" comma format as selectedCity and becomes the new
            // region. "11:P,1101:C" displays as "PC"; each part needs a colon for its name to be
            // read.
            String address = data.getStringExtra("address");
            if (!TextUtils.isEmpty(address)) {
                selectedCity = address;
                String s = "";
                String[] split = address.split(",");
                for (String s1 : split) {
                    s += s1.split(":")[1];
                }
                mTvAddress.setText(s);
            }
        }
    }

    /**
     * Asks the server for the rescue types allowed for this case. A non-empty list fills the
     * spinner through initRescueType; an empty list or a non-1 retCode closes the activity after a
     * toast; a network failure only shows a toast.
     */
    void getRescueType() {
        showProgress();

        QueryOrgRescueServiceType req = new QueryOrgRescueServiceType();

        req.getParams().setCaseId(taskEntity.getCaseId());

        HttpUtils.post(GsonUtils.toJson(req), new ObjectResponseHandler<RescueTypeResp>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, RescueTypeResp result) {
                if (result.getRetCode() == 1) {
                    mRescueTypeDict = result.getList();
                    if (null != mRescueTypeDict && mRescueTypeDict.size() > 0) {
                        initRescueType(mRescueTypeDict);
                    } else {
                        toast("未获取到救援项目");
                        finish();
                    }
                } else {
                    toast(result.getRetMsg());
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);

                try {
                    BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(resp.getRetMsg());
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
     * Binds one POI search result to a listitem_poi row, showing its title over its joined area
     * names.
     */
    public class ViewHolder extends BaseViewHolder<PoiEntity> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.tv_address)
        TextView mTvAddress;

        @Override
        public void fillData(PoiEntity model, int position) {
            mTvTitle.setText(model.getTitle());
            mTvAddress.setText(model.getAdddress());
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_poi;
        }
    }
}
