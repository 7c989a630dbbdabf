/*
 * Lets the user pick an appointment time for today or tomorrow in half-hour steps and reports it
 * for a case to the server. onCreate takes the case id from the launching intent or, after
 * recreation, from saved state. It then builds today's and tomorrow's slot lists from the current
 * time and checks one radio button, which fills the spinner through the group's listener. Choosing
 * a slot writes the date and slot into the time text view, and the OK button posts that text with
 * the case id, closing the screen with RESULT_OK when the server reports success.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.AddCaseDutyCommunicate;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppointmentTimeExcptionActivity extends BaseActivity {
    @BindView(R.id.rb_today)
    RadioButton mRbToday;
    @BindView(R.id.rb_tomorrow)
    RadioButton mRbTomorrow;
    @BindView(R.id.spr_time)
    Spinner mSprTime;
    @BindView(R.id.tv_appointment_time)
    TextView mTvAppointmentTime;
    @BindView(R.id.activity_appointment_time)
    LinearLayout mActivityAppointmentTime;
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    String[] timeArr;
    /**
     * Slot lists backing the spinner; index 0 always holds the prompt, and both are filled in
     * onCreate before a radio button is checked.
     */
    String[] todayTimes;
    String[] tomorrowTimes;
    String[] hours;
    ArrayAdapter<String> adapter;
    private Unbinder unbinder;
    String mCaseId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_excption_time);
        unbinder = ButterKnife.bind(this);
        // Intent data is read only on first creation; on recreation the case id comes from the
        // bundle written in onSaveInstanceState.
        if (savedInstanceState == null) {
            initValue();
        } else {
            mCaseId = savedInstanceState.getString("caseId");
        }
        setTitle("报备预约");
        // Registered before any button is checked, so the setChecked call at the end of onCreate
        // triggers it and sets the spinner's adapter.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {

                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);

                if (radioButton.isChecked()) {
                    switch (checkedId) {
                        case R.id.rb_today:

                            adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, todayTimes);
                            break;
                        case R.id.rb_tomorrow:
                            adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, tomorrowTimes);
                            break;
                    }
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSprTime.setAdapter(adapter);
                    mSprTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Position 0 is the prompt, so choosing it leaves the time text
                            // unchanged.
                            if (mSprTime.getSelectedItemPosition() > 0) {
                                if (mRbToday.isChecked()) {
                                    // The date part comes from the checked radio button, not from
                                    // the list: choosing 15:30 with tomorrow checked gives
                                    // tomorrow's date, a space, then 15:30.
                                    mTvAppointmentTime.setText(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD) + " " + mSprTime.getSelectedItem());
                                } else {
                                    mTvAppointmentTime.setText(DateUtils.DateToString(DateUtils.addDay(new Date(), 1), DateUtils.DateStyle.YYYY_MM_DD) + " " + mSprTime.getSelectedItem());
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }
            }
        });
        // The default is one hour from now, so the text view already holds a time and OK can
        // submit without a spinner choice.
        Date date = DateUtils.addHour(new Date(), 1);

        mTvAppointmentTime.setText(DateUtils.DateToString(date, DateUtils.DateStyle.YYYY_MM_DD_HH_MM));
        //过了今天11点，没有今天选项了
        int ret = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM).compareTo(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD) + " " + "23:00");
        // ret compares the formatted current time against today's date with 23:00 appended, as
        // strings; when it is not below, today's list holds only the prompt and tomorrow is
        // checked.
        if (ret >= 0) {
            todayTimes = new String[]{"-请选择预约时间-"};
            // Here date, one hour ahead, already falls on the next day, so tomorrow's slots start
            // from its hour: at 23:10 date is 00:10, the minutes are not 00, and slots run 01:00
            // to 23:30.
            int hour = DateUtils.getHour(date);
            if (!DateUtils.DateToString(date, "mm").equals("00")) {
                //分钟不等于0
                hour++;
            }
            List<String> lists = new ArrayList<String>();
            lists.add("-请选择预约时间-");
            for (int i = hour; i <= 23; i++) {
                lists.add(fomatHour((i + "")) + ":00");
                lists.add(fomatHour((i + "")) + ":30");
            }
            tomorrowTimes = new String[lists.size()];
            for (int i = 0; i < lists.size(); i++) {
                tomorrowTimes[i] = lists.get(i);
            }
            mRbTomorrow.setChecked(true);

        } else {
            // Rounds up to the next whole hour: at 14:20 date is 15:20, the hour 15 becomes 16,
            // and today's list is the prompt plus 16:00 through 23:30, 17 entries; at 22:30 the
            // hour becomes 24 and only the prompt remains.
            int hour = DateUtils.getHour(date);
            if (!DateUtils.DateToString(date, "mm").equals("00")) {
                //分钟不等于0
                hour++;
            }
            List<String> lists = new ArrayList<String>();
            lists.add("-请选择预约时间-");
            for (int i = hour; i <= 23; i++) {
                lists.add(fomatHour((i + "")) + ":00");
                lists.add(fomatHour((i + "")) + ":30");
            }
            todayTimes = new String[lists.size()];
            for (int i = 0; i < lists.size(); i++) {
                todayTimes[i] = lists.get(i);
            }
            // The list is reused for tomorrow, which spans the whole day: the prompt plus 48 slots
            // from 00:00 to 23:30.
            lists.clear();
            lists.add("-请选择预约时间-");
            for (int i = 0; i <= 23; i++) {
                lists.add(fomatHour((i + "")) + ":00");
                lists.add(fomatHour((i + "")) + ":30");
            }
            tomorrowTimes = new String[lists.size()];
            for (int i = 0; i < lists.size(); i++) {
                tomorrowTimes[i] = lists.get(i);
            }
            // Checking fires the group listener, which needs both slot arrays already assigned.
            mRbToday.setChecked(true);
        }

    }
    /**
     * Takes the case id from the first transferred item; when it is missing or empty, the screen
     * shows a message and finishes, though finish() does not stop the rest of onCreate from
     * running.
     */
    void initValue(){
        List<?> list = getTransferDataBundle(getIntent());
        if (list != null && list.size() > 0) {
            mCaseId = String.valueOf(list.get(0));
        }
        if (TextUtils.isEmpty(mCaseId)){
            toast("未获取到案件号");
            finish();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @OnClick(R.id.btn_ok)
    void onClick() {
        String time = mTvAppointmentTime.getText().toString();
        if (!TextUtils.isEmpty(time)){
            submit(mCaseId,time);
        }else{
            toast("请选择预约时间");
        }
    }
    /**
     * Posts the case id, report type and time as JSON with the app token, and shows progress until
     * onFinish dismisses it. A retCode of 1 returns RESULT_OK to the caller and closes the screen;
     * any other code shows the server's message.
     */
    void submit(String id, String time){
        AddCaseDutyCommunicate communicate = new AddCaseDutyCommunicate();
        communicate.setCaseId(id);
        communicate.setRemarkType("25");//报备类型预约类型
        communicate.setBookRescueTime(time);
        String body = GsonUtils.toJson(communicate);
        showProgress();
        HttpUtils.post("/oms/caseDuty/addCaseDutyInfo4App", MyApplication.getInstance().getToken(), body,new ObjectResponseHandler<BaseResp>(getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                if (result.getRetCode() == 1){
                    toast("报备成功");
                    setResult(RESULT_OK);
                    finish();
                }else toast(result.getRetMsg());
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString,
                                  Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failed request may still carry a BaseResp body; if parsing it or reading its
                // message throws, a generic error text is shown instead.
                try{
                    BaseResp error = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(error.getRetMsg());
                }catch (Exception e){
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
     * Pads a one-digit hour to two digits, so 7 becomes 07 and 15 stays 15, keeping slot labels in
     * HH:mm form.
     */
    String fomatHour(String i) {
        if (i.length() == 1) {
            return "0" + i;
        } else {
            return i;
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved so onCreate can restore the case id without reading the intent again.
        outState.putString("caseId",mCaseId);
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

}
