/*
 * Shows a form for searching rescue orders by status, order number, phone, vehicle number, rescue
 * reason, rescue category and month, and turns it into a QueryCaseBaseInfoByMultipleStatus that it
 * hands to TaskSearchResultActivity. onCreate binds the views, builds the fixed status and reason
 * spinners and sets the month button. Choosing a reason posts a dictionary request. Its reply is
 * cached in shared preferences under "rescuecategory" and then read back by initRescueType to fill
 * the category spinner. Each spinner's position indexes the list it was built from, so those lists
 * are the state shared between set-up and the search click.
 */
package com.melberex.rescue2.ui.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.request.BatGetDictsItemList;
import com.melberex.rescue2.entities.request.QueryCaseBaseInfoByMultipleStatus;
import com.melberex.rescue2.entities.response.Dictionary;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.widgets.MonthChooseView;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TaskSearchActivity extends BaseActivity {
    @BindView(R.id.spr_task_type)
    Spinner mSprTaskType;//订单类型
    @BindView(R.id.et_task_no)
    EditText mEtTaskNo;//订单号
    @BindView(R.id.et_phone)
    EditText mEtPhone;//电话
    @BindView(R.id.btn_time)
    Button mBtnTime;//时间
    @BindView(R.id.spr_rescue_reason)
    Spinner mSprRescueReason;//救援原因
    @BindView(R.id.spr_rescue_type)
    Spinner mSprRescueType;//救援类型
    @BindView(R.id.btn_search)
    Button mBtnSearch;//查询
    @BindView(R.id.et_veh_no)
    EditText mEtVehNo;

    /**
     * Default preferences, used by getDic to cache the category dictionary that initRescueType
     * reads back.
     */
    SharedPreferencesHelper sharedPreferencesHelper;

    Dictionary dictionary;

    /**
     * Each list backs the spinner of the same role item by item. A key of -1 in rescueReasons or
     * rescueTypes means no filter on that field.
     */
    List<Dictionary.DictionaryItem> rescueReasons;
    /**
     * Stays null until the first category dictionary arrives, and the search click treats null as
     * no category filter.
     */
    List<SingerDictionary.DictionaryItem> rescueTypes;
    List<Dictionary.DictionaryItem> taskTypes;

    /**
     * Kept as a field so the month listener can dismiss the dialog it was shown in.
     */
    AlertDialog alertDialog = null;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_search);
        // Binding must come before initView, which sets adapters and text on the bound views.
        unbinder = ButterKnife.bind(this);
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);
        initView();
    }

    void initView() {
        setTitle("订单搜索");
        dictionary = GsonUtils.fromJson(SharedPreferencesHelper.getDefaultInstance(this).getString("dictionary"), Dictionary.class);


        //初始化订单类型
        initTaskTypes();
        // Setting the reason adapter gives the spinner an initial selection, which Android reports
        // to the selection listener, so the first category request follows.
        initRescueReason();
        // Both showMonthsSelect and the search click parse the month button's yyyy-MM text.
        initMonth();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick({R.id.btn_search, R.id.btn_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_time:
                showMonthsSelect(mBtnTime);
                break;
            case R.id.btn_search:

                QueryCaseBaseInfoByMultipleStatus queryCaseBaseInfoByMultipleStatus = new QueryCaseBaseInfoByMultipleStatus();
                // The status spinner's position picks a taskTypes item, whose key maps to an
                // inclusive range of case status codes. For example, key 5 sends begin 36 and end
                // 38, while key 0 spans 0 to 40 to cover every status. initTaskTypes creates only
                // keys 0 to 6, so a case below always matches.
                switch (taskTypes.get(mSprTaskType.getSelectedItemPosition()).getKey()) {
                    case 0:  //全部订单
                        queryCaseBaseInfoByMultipleStatus.setBeginCaseStatus(0);
                        queryCaseBaseInfoByMultipleStatus.setEndCaseStatus(40);
                        break;
                    case 1:  //待签收
                        queryCaseBaseInfoByMultipleStatus.setBeginCaseStatus(10);
                        queryCaseBaseInfoByMultipleStatus.setEndCaseStatus(10);
                        break;
                    case 2:  //未调度
                        queryCaseBaseInfoByMultipleStatus.setBeginCaseStatus(20);
                        queryCaseBaseInfoByMultipleStatus.setEndCaseStatus(20);
                        break;
                    case 3:  //已调度
                        queryCaseBaseInfoByMultipleStatus.setBeginCaseStatus(22);
                        queryCaseBaseInfoByMultipleStatus.setEndCaseStatus(22);
                        break;
                    case 4:  //救援中
                        queryCaseBaseInfoByMultipleStatus.setBeginCaseStatus(25);
                        queryCaseBaseInfoByMultipleStatus.setEndCaseStatus(25);
                        break;
                    case 5:  //救援完成
                        queryCaseBaseInfoByMultipleStatus.setBeginCaseStatus(36);
                        queryCaseBaseInfoByMultipleStatus.setEndCaseStatus(38);
                        break;
                    case 6:  //已取消
                        queryCaseBaseInfoByMultipleStatus.setBeginCaseStatus(40);
                        queryCaseBaseInfoByMultipleStatus.setEndCaseStatus(40);
                        break;
                }
                // Text fields are trimmed and sent only when non-empty, so blank or
                // whitespace-only input adds no filter.
                if (!TextUtils.isEmpty(mEtVehNo.getText().toString().trim()))
                    queryCaseBaseInfoByMultipleStatus.setVehNo(mEtVehNo.getText().toString().trim());
                if (!TextUtils.isEmpty(mEtTaskNo.getText().toString().trim()))
                    queryCaseBaseInfoByMultipleStatus.setCaseId(mEtTaskNo.getText().toString().trim());
                if (!TextUtils.isEmpty(mEtPhone.getText().toString().trim()))
                    queryCaseBaseInfoByMultipleStatus.setUserPhone(mEtPhone.getText().toString().trim());
                // Reason key -1 is the "all" entry and adds no filter. Keys 1 and 0 are sent as
                // the request's rescue type.
                int rescueReason = rescueReasons.get(mSprRescueReason.getSelectedItemPosition()).getKey();
                if (rescueReason != -1)
                    queryCaseBaseInfoByMultipleStatus.setRescueType(rescueReason);
                // Until a getDic reply has run initRescueType, rescueTypes is null and the
                // category filter is skipped. Afterwards, index 0 is the inserted -1 entry.
                int rescueType = rescueTypes == null ? -1 : rescueTypes.get(mSprRescueType.getSelectedItemPosition()).getKey();
                if (rescueType != -1)
                    queryCaseBaseInfoByMultipleStatus.setRescueCategory(rescueType);
                // The report month drops the dash, so yyyy-MM becomes yyyyMM. The same text is
                // parsed to give the first and last day of that month as yyyy-MM-dd bounds.
                queryCaseBaseInfoByMultipleStatus.setCaseReptMonth(mBtnTime.getText().toString().replace("-", ""));
                queryCaseBaseInfoByMultipleStatus.setBeginDate(DateUtils.getFirstDayInCurrentMonth(DateUtils.StringToDate(mBtnTime.getText().toString(), DateUtils.DateStyle.YYYY_MM), "yyyy-MM-dd"));
                queryCaseBaseInfoByMultipleStatus.setEndDate(DateUtils.getLastDayInCurrentMonth(DateUtils.StringToDate(mBtnTime.getText().toString(), DateUtils.DateStyle.YYYY_MM), "yyyy-MM-dd"));
                // Hands the built request to the results screen.
                showActivity(TaskSearchResultActivity.class, queryCaseBaseInfoByMultipleStatus);
                break;

        }
    }

    private void showMonthsSelect(final Button button) {
        MonthChooseView monthChooseView = new MonthChooseView(mContext);
        // Relies on the yyyy-MM text written by initMonth and by the listener below to preset the
        // chooser's year and month.
        String[] datas = button.getText().toString().split("-");
        monthChooseView.initYearMonth(Integer.valueOf(datas[0]), Integer.valueOf(datas[1]));
        monthChooseView.setOnMonthClickListener(new MonthChooseView.OnMonthClickListener() {
            @Override
            public void onClick(int year, int month) {
                alertDialog.dismiss();
                // Pads single-digit months so the text stays yyyy-MM. Month 3 gives the year
                // followed by -03, and month 11 gives -11.
                if (month < 10) {
                    mBtnTime.setText(year + "-0" + month);
                } else {
                    mBtnTime.setText(year + "-" + month);
                }

            }
        });
        // The dialog is stored before any month can be clicked, so the listener's dismiss finds
        // it.
        alertDialog = DialogHelper.getDialog(mContext).setView(monthChooseView).setCancelable(true).show();
    }

    void initRescueReason() {


        //情况
        rescueReasons = new ArrayList<>();
        // The "all" entry with key -1 comes first, so position 0 means no reason filter. Key 1 and
        // key 0 follow for the two reasons.
        Dictionary.DictionaryItem d = new Dictionary.DictionaryItem();
        d.setKey(-1);
        d.setLabel("全部");
        rescueReasons.add(d);


        Dictionary.DictionaryItem d11 = new Dictionary.DictionaryItem();
        d11.setKey(1);
        d11.setLabel("故障");
        rescueReasons.add(d11);

        Dictionary.DictionaryItem d12 = new Dictionary.DictionaryItem();
        d12.setKey(0);
        d12.setLabel("事故");
        rescueReasons.add(d12);


        String[] reasons = new String[rescueReasons.size()];
        for (int i = 0; i < rescueReasons.size(); i++) {
            reasons[i] = rescueReasons.get(i).getLabel();
        }
        ArrayAdapter cargoStatusAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, reasons);
        cargoStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSprRescueReason.setAdapter(cargoStatusAdapter);
        mSprRescueReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Key 0 asks for category group "0", while key 1 and the -1 "all" entry both ask
                // for group "1". Each selection change issues a new request and, on success,
                // rebuilds the category spinner.
                if (rescueReasons.get(mSprRescueReason.getSelectedItemPosition()).getKey() == 0) {
                    getDic("RESCUE_CATEGORY", "0");

                } else if (rescueReasons.get(mSprRescueReason.getSelectedItemPosition()).getKey() == 1) {
                    getDic("RESCUE_CATEGORY", "1");
                } else {
                    getDic("RESCUE_CATEGORY", "1");
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }


    void initMonth() {
        String today = DateUtils.DateToString(new Date(), "yyyy-MM");
        mBtnTime.setText(today);
    }

    void initTaskTypes() {
        // Keys 0 to 6 equal the list positions, and onClick maps each key to its status range.
        taskTypes = new ArrayList<>();
        //订单类型
        Dictionary.DictionaryItem d0 = new Dictionary.DictionaryItem();
        d0.setKey(0);
        d0.setLabel("全部订单");
        taskTypes.add(d0);

        Dictionary.DictionaryItem d1 = new Dictionary.DictionaryItem();
        d1.setKey(1);
        d1.setLabel("待签收");
        taskTypes.add(d1);

        Dictionary.DictionaryItem d2 = new Dictionary.DictionaryItem();
        d2.setKey(2);
        d2.setLabel("未调度");
        taskTypes.add(d2);

        Dictionary.DictionaryItem d3 = new Dictionary.DictionaryItem();
        d3.setKey(3);
        d3.setLabel("已调度");
        taskTypes.add(d3);

        Dictionary.DictionaryItem d4 = new Dictionary.DictionaryItem();
        d4.setKey(4);
        d4.setLabel("救援中");
        taskTypes.add(d4);

        Dictionary.DictionaryItem d5 = new Dictionary.DictionaryItem();
        d5.setKey(5);
        d5.setLabel("救援完成");
        taskTypes.add(d5);

        Dictionary.DictionaryItem d6 = new Dictionary.DictionaryItem();
        d6.setKey(6);
        d6.setLabel("已取消");
        taskTypes.add(d6);

        String[] reasons = new String[taskTypes.size()];
        for (int i = 0; i < taskTypes.size(); i++) {
            reasons[i] = taskTypes.get(i).getLabel();
        }
        ArrayAdapter cargoStatusAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, reasons);
        cargoStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSprTaskType.setAdapter(cargoStatusAdapter);
    }

    void initRescueType() {
        // Reads back the JSON that getDic has just stored. If the stored list is null or empty, a
        // fresh list is used so the "all" entry can still be added.
        SingerDictionary singerDictionary = GsonUtils.fromJson(SharedPreferencesHelper.getDefaultInstance(this).getString("rescuecategory"), SingerDictionary.class);
        rescueTypes = singerDictionary.getList();
        if (rescueTypes == null || rescueTypes.size() == 0) {
            rescueTypes = new ArrayList<>();
        }
        SingerDictionary.DictionaryItem dictionaryItem = new SingerDictionary.DictionaryItem();
        dictionaryItem.setKey(-1);
        dictionaryItem.setLabel("全部");
        // The "all" entry goes in at index 0 and shifts the server items by one, so spinner
        // positions still line up with list indexes.
        rescueTypes.add(0, dictionaryItem);
        String[] types = new String[rescueTypes.size()];
        for (int i = 0; i < rescueTypes.size(); i++) {
            types[i] = rescueTypes.get(i).getLabel();
        }
        ArrayAdapter cargoStatusAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, types);
        cargoStatusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSprRescueType.setAdapter(cargoStatusAdapter);
    }

    private void showDateSelector(final TextView textView, Context owner) {
        Calendar c = Calendar.getInstance();
        String today = textView.getText().toString();
        if (!TextUtils.isEmpty(today)) {
            c.setTime(DateUtils.StringToDate(today, "yyyy-MM-dd"));
        }
        DatePickerDialog dialog = new DatePickerDialog(owner, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month = String.valueOf(year);
                String day = String.valueOf(monthOfYear + 1);
                if (day.length() == 1) {
                    day = "0" + day;
                }
                String d = String.valueOf(dayOfMonth);
                if (d.length() == 1) {
                    d = "0" + d;
                }
                textView.setText(month + "-" + day + "-" + d);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }


    void getDic(final String type, final String itemgroup) {
        // Empties the cached categories before requesting those for the chosen group, so the store
        // never keeps the previous group once a new request starts.
        sharedPreferencesHelper.putString("rescuecategory", "");
        BatGetDictsItemList batGetDictsItemList = new BatGetDictsItemList();
        batGetDictsItemList.setDictType(type);
        batGetDictsItemList.setItemGroup(itemgroup);
        // The body is the dict type and item group as JSON, sent with the app's token. The reply
        // arrives on the handler below.
        HttpUtils.post("/oms/getDictItemList", MyApplication.getInstance().getToken(), GsonUtils.toJson(batGetDictsItemList), new ObjectResponseHandler<SingerDictionary>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, SingerDictionary response) {
                // Only retCode 1 counts as success. The items are copied into a new list and
                // stored as JSON, then initRescueType reads them back from preferences to rebuild
                // the spinner.
                if (response.getRetCode() == 1) {
                    List<SingerDictionary.DictionaryItem> list = new ArrayList<>();
                    for (SingerDictionary.DictionaryItem s : response.getList()) {
                        list.add(s);

                    }
                    response.setList(list);
                    sharedPreferencesHelper.putString("rescuecategory", GsonUtils.toJson(response));
                    initRescueType();
                } else {
                    toast("获取字典信息失败");
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Keeps the handler's default failure handling, then shows the same message as a
                // non-success reply.
                super.onFailure(statusCode, headers, responseString, throwable);
                toast("获取字典信息失败");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields and the button listeners. A second unbind on the same
        // binding would throw.
        unbinder.unbind();
    }
}
