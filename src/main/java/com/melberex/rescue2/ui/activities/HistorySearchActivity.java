/*
 * Search filter screen for rescue history. Two date buttons start at the first day of the current
 * month and today, and a spinner lists rescue categories fetched from the server, with an "all"
 * entry added at the top. The search button returns the two date strings and the chosen category
 * key to the caller through setResult and then finishes. rescueTypes backs the spinner, so list
 * indexes match spinner positions.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.request.BatGetDictsItemList;
import com.melberex.rescue2.entities.response.Dictionary;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HistorySearchActivity extends BaseActivity {

    Button mStartTime;
    Button mFinishTime;
    Spinner mSprRescueType;
    Button mBtnSearch;

    private Unbinder unbinder;
    SharedPreferencesHelper sharedPreferencesHelper;
    Dictionary dictionary;
    List<Dictionary.DictionaryItem> rescueReasons;
    List<Dictionary.DictionaryItem> taskTypes;
    /**
     * After initRescueType runs, index 0 is the "all" item with key -1, and every other index
     * matches the spinner position of the same label.
     */
    List<SingerDictionary.DictionaryItem> rescueTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_search);

        unbinder = ButterKnife.bind(this);

        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);
        initView();
    }

    void initView() {
        setTitle("历史救援搜索");

        // Reads the JSON cached under "dictionary" in the default shared preferences.
        dictionary = GsonUtils.fromJson(SharedPreferencesHelper.getDefaultInstance(this).getString("dictionary"), Dictionary.class);

        //默认显示本月第一天到今天
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        //当前时间的毫秒数
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        //本月第一天日期
        Date dateTemp = DateUtils.StringToDate(simpleDateFormat.format(date), DateUtils.DateStyle.YYYY_MM);
        // The start button shows the first day of the current month, derived from today through
        // DateUtils. The finish button shows today, formatted yyyy-MM-dd.
        String firstDate = DateUtils.getFirstDayInCurrentMonth(dateTemp, "yyyy-MM-dd");
        String str2 = simpleDateFormat.format(date);
        mStartTime.setText(firstDate);
        //设置日期
        mFinishTime.setText(str2);

        // Asks the server for dictionary type RESCUE_CATEGORY, group "1". The spinner stays empty
        // until the response arrives.
        getDic("RESCUE_CATEGORY", "1");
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
            case R.id.start_time:
                // Both pickers open on the date held by the calendar field, which is captured when
                // the activity is created, not on the date the button currently shows.
                showDatePickerDialog(this, 0, mStartTime, calendar);
                break;
            case R.id.finish_time:
                showDatePickerDialog(this, 0, mFinishTime, calendar);
                break;
            case R.id.btn_search:
                // -1 is the same key as the "all" entry, so it is also what gets returned when no
                // category list was loaded.
                int rescueType = -1;//救援类型
                try {
                    // If the spinner is null, the position is -1 and no key is looked up. Any
                    // exception from the lookup is caught, and the key stays -1.
                    int rescueTypePosition = mSprRescueType != null ? mSprRescueType.getSelectedItemPosition() : -1;
                    if (rescueTypes != null && rescueTypes.size() > 0 && rescueTypePosition > -1) {
                        rescueType = rescueTypes.get(rescueTypePosition).getKey();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The launching intent itself is reused as the result, so any extras it already
                // carried are returned as well.
                Intent intent = getIntent();
                intent.putExtra("startTime", mStartTime.getText().toString());
                intent.putExtra("finishTime", mFinishTime.getText().toString());
                intent.putExtra("rescueType", rescueType);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    //日历控件
    Calendar calendar = Calendar.getInstance(Locale.CHINA);

    /**
     * Static and independent of the activity's state, so it can write a picked date into any
     * button.
     */
    public static void showDatePickerDialog(Activity activity, int themeResId, final Button tv, Calendar calendar) {
        // 直接创建一个DatePickerDialog对话框实例，并将它显示出来
        new DatePickerDialog(activity, themeResId, new DatePickerDialog.OnDateSetListener() { // 绑定监听器(How the parent is notified that the date is set.)
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // monthOfYear is zero-based, so 1 is added. The parts are not zero-padded: month 2
                // and day 7 give year + "-3-7", unlike the padded yyyy-MM-dd defaults.
                tv.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }
                // 设置初始日期
                , calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 获取字典信息
     */
    void getDic(final String type, final String itemgroup) {
        BatGetDictsItemList batGetDicts = new BatGetDictsItemList();
        batGetDicts.setDictType(type);
        batGetDicts.setItemGroup(itemgroup);
        HttpUtils.post("/oms/getDictItemList"
                , MyApplication.getInstance().getToken()
                , GsonUtils.toJson(batGetDicts), new ObjectResponseHandler<SingerDictionary>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, SingerDictionary result) {
                        // Only retCode 1 fills the spinner. Any other code shows a failure toast
                        // and leaves it empty.
                        if (result.getRetCode() == 1) {
                            initRescueType(result);
                        } else {
                            toast("获取字典信息失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable error) {
                        super.onFailure(statusCode, headers, responseString, error);
                        toast("获取字典信息失败");
                    }
                });
    }


    void initRescueType(SingerDictionary data) {
        rescueTypes = data.getList();
        // A missing or empty server list is replaced with a new list so the "all" entry can still
        // be added. A non-empty list from the response has the entry inserted directly into it.
        if (rescueTypes == null || rescueTypes.size() == 0) {
            rescueTypes = new ArrayList<>();
        }
        SingerDictionary.DictionaryItem dictionaryItem = new SingerDictionary.DictionaryItem();
        dictionaryItem.setKey(-1);
        dictionaryItem.setLabel("全部");
        // Inserting at index 0 shifts the server items up by one. For example, two server items
        // give three spinner entries, and position 0 maps to key -1.
        rescueTypes.add(0, dictionaryItem);
        String[] items = new String[rescueTypes.size()];
        for (int i = 0; i < rescueTypes.size(); i++) {
            items[i] = rescueTypes.get(i).getLabel();
        }
        // 建立Adapter并且绑定数据源
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, items);
        // 设置下拉样式
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSprRescueType.setAdapter(adapter);
    }
}
