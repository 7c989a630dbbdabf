/*
 * Collects transfer-order search filters and opens TransTaskSearchResultActivity with a
 * QueryTransTaskListReq and a task-type string. The spinner holds four fixed dictionary items, and
 * the month button starts at the current month in yyyy-MM form. The region button opens a
 * three-level city picker, whose chosen codes are kept in fields. On search, onClick reads the
 * spinner position, the optional order number, the month text and whichever region codes are set,
 * and builds the request from them. The month button's text is the only store of the chosen month,
 * so it must stay in yyyy-MM form for both the month picker and the search.
 */
package com.melberex.rescue2.ui.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.request.QueryTransTaskListReq;
import com.melberex.rescue2.entities.response.Dictionary;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.widgets.MonthChooseView;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.Logger;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityConfig;
import com.lljjcoder.style.cityjd.JDCityPicker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 转运订单搜索
 */
public class TransTaskSearchActivity extends BaseActivity {

    Spinner mSprTransTaskType;
    EditText mEtTransTaskNo;
    Button mBtnTransTime;
    Button mBtnTransCity;
    Button mBtnSearch;
    /**
     * Spinner rows appear in this list's order, so a row's position indexes this list to find its
     * key.
     */
    List<Dictionary.DictionaryItem> taskTypes;
    SharedPreferencesHelper sharedPreferencesHelper;
    List<Dictionary.DictionaryItem> rescueReasons;
    List<SingerDictionary.DictionaryItem> rescueTypes;
    private Unbinder unbinder;
    /**
     * The month dialog that is open. showMonthsSelect assigns it, and the month click handler
     * dismisses it.
     */
    AlertDialog alertDialog = null;
    // 省份Code
    private String startProvinceCode;
    // 城市Code
    private String startCityCode;
    // 区县Code
    private String startCountyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trans_task_search);
        unbinder = ButterKnife.bind(this);
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);
        initView();
    }

    /**
     * Must run after ButterKnife.bind, since both helpers write to bound views.
     */
    void initView() {
        setTitle("\u8f6c\u8fd0\u8ba2\u5355\u641c\u7d22");
        initTaskTypes();
        initMonth();
    }

    /**
     * Keys are 0, 1, 4 and 5 rather than positions. onClick maps each key to a task-type string,
     * so a new item needs a matching case there.
     */
    void initTaskTypes() {
        taskTypes = new ArrayList<>();
        Dictionary.DictionaryItem dictionaryItem0 = new Dictionary.DictionaryItem();
        dictionaryItem0.setKey(0);
        dictionaryItem0.setLabel("\u5168\u90e8\u8ba2\u5355");
        taskTypes.add(dictionaryItem0);
        Dictionary.DictionaryItem dictionaryItem1 = new Dictionary.DictionaryItem();
        dictionaryItem1.setKey(1);
        dictionaryItem1.setLabel("\u672a\u8c03\u5ea6");
        taskTypes.add(dictionaryItem1);

        Dictionary.DictionaryItem dictionaryItem2 = new Dictionary.DictionaryItem();
        dictionaryItem2.setKey(4);
        dictionaryItem2.setLabel("\u8fdb\u884c\u4e2d");
        taskTypes.add(dictionaryItem2);

        Dictionary.DictionaryItem dictionaryItem3 = new Dictionary.DictionaryItem();
        dictionaryItem3.setKey(5);
        dictionaryItem3.setLabel("\u5df2\u5b8c\u6210");
        taskTypes.add(dictionaryItem3);

        //字典数据适配器初始化
        String[] items = new String[taskTypes.size()];
        // Labels are copied in list order, so spinner position i shows taskTypes.get(i).
        for (int i = 0; i < taskTypes.size(); i++) {
            items[i] = taskTypes.get(i).getLabel();
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSprTransTaskType.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_trans_time:
                showMonthsSelect(mBtnTransTime);
                break;
            case R.id.btn_trans_city:
                InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                // The keyboard is hidden only when the input method manager reports active; the
                // picker opens either way.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 2);
                }
                selectAddress();
                break;
            case R.id.btn_search:
                QueryTransTaskListReq queryTransTaskListReq = new QueryTransTaskListReq();
                String taskType="";
                // The selected position picks the item. For example, the third row gives key 4 and
                // "transportDoingOrders". A key with no case leaves taskType empty.
                int taskId=taskTypes.get(mSprTransTaskType.getSelectedItemPosition()).getKey();
                switch (taskId){
                    case 0:
                        taskType = "transportAllOrders";
                        break;
                    case 1:
                        taskType = "transportUndispatchOrders";
                        break;
                    case 4:
                        taskType = "transportDoingOrders";
                        break;
                    case 5:
                        taskType = "transportCompletedOrders";
                        break;
                }
                // The order number is trimmed and set only when it is non-blank.
                if (!TextUtils.isEmpty(mEtTransTaskNo.getText().toString().trim()))
                    queryTransTaskListReq.setCaseId(mEtTransTaskNo.getText().toString().trim());
                // The month text is parsed as year-month. The request then spans that month's
                // first and last days, both formatted as yyyy-MM-dd.
                queryTransTaskListReq.setBeginDate(DateUtils.getFirstDayInCurrentMonth(DateUtils.StringToDate(mBtnTransTime.getText().toString(), DateUtils.DateStyle.YYYY_MM), "yyyy-MM-dd"));
                queryTransTaskListReq.setEndDate(DateUtils.getLastDayInCurrentMonth(DateUtils.StringToDate(mBtnTransTime.getText().toString(), DateUtils.DateStyle.YYYY_MM), "yyyy-MM-dd"));
                // Region codes are sent only once the picker has set them. They stay set across
                // later searches until another region is picked.
                if (startProvinceCode != null && !TextUtils.isEmpty(startProvinceCode))
                    queryTransTaskListReq.setStartProvinceCode(startProvinceCode);
                if (startCityCode != null && !TextUtils.isEmpty(startCityCode))
                    queryTransTaskListReq.setStartCityCode(startCityCode);
                if (startCountyCode != null && !TextUtils.isEmpty(startCountyCode))
                    queryTransTaskListReq.setStartCountyCode(startCountyCode);

                showActivity(TransTaskSearchResultActivity.class, queryTransTaskListReq, taskType);
                break;
        }
    }

    /**
     * 显示日期选择框
     */
    private void showMonthsSelect(final Button button) {
        MonthChooseView monthChooseView = new MonthChooseView(mContext);
        String[] dates = button.getText().toString().split("-");
        monthChooseView.initYearMonth(Integer.valueOf(dates[0]), Integer.valueOf(dates[1]));
        monthChooseView.setOnMonthClickListener(new MonthChooseView.OnMonthClickListener() {
            @Override
            public void onClick(int year, int month) {
                // alertDialog is assigned by the show() call below before any month can be
                // clicked, so it is set when this runs.
                alertDialog.dismiss();
                // Pads single-digit months, e.g. month 3 is written as "-03", keeping the yyyy-MM
                // form that later parsing relies on.
                if (month < 10) {
                    mBtnTransTime.setText(year + "-0" + month);
                } else {
                    mBtnTransTime.setText(year + "-" + month);
                }
            }
        });

        alertDialog = DialogHelper.getDialog(mContext).setView(monthChooseView).setCancelable(true).show();
    }

    void initMonth() {
        // Defaults to the current month, so the month button can be parsed before the user picks
        // anything.
        String month = DateUtils.DateToString(new Date(), "yyyy-MM");
        mBtnTransTime.setText(month);
    }

    /**
     * 选择地区
     */
    private void selectAddress() {
        JDCityPicker cityPicker = new JDCityPicker();
        JDCityConfig jdCityConfig = new JDCityConfig.Builder().build();
        //显示省市区三级联动
        jdCityConfig.setShowType(JDCityConfig.ShowType.PRO_CITY_DIS);
        cityPicker.init(this);
        cityPicker.setConfig(jdCityConfig);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Keeps the three ids for the next search and shows the three names joined with
                // '-'.
                String provinceName = province.getName();
                startProvinceCode = province.getId();
                String cityName = city.getName();
                startCityCode = city.getId();
                String districtName = district.getName();
                startCountyCode = district.getId();
                mBtnTransCity.setText(provinceName + "-" + cityName + "-" + districtName);
                Logger.d("TransTaskSearchActivity", "startProvinceCode:" + startProvinceCode + " startCityCode" + startCityCode + " startCountyCode" + startCountyCode);
            }

            // Cancelling keeps any earlier selection and its codes.
            @Override
            public void onCancel() {

            }
        });
        cityPicker.showCityPicker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings. This Unbinder throws if it is called a second time.
        unbinder.unbind();
    }
}
