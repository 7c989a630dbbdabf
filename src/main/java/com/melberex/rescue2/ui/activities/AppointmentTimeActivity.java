/*
 * Lets the user pick an appointment time in half-hour slots for today or tomorrow and returns it
 * to the caller. onCreate builds both slot lists and registers a radio-group listener that loads
 * the chosen list into the spinner and updates the result text on each pick. It then checks a
 * default day, which fires that listener. The confirm button returns the displayed text as the
 * "time" extra with RESULT_OK.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.R;
import com.selmeza.library.utils.DateUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 预约时间:
 * <p>
 * 当前时间已过23:00时，今天没有可选时段，只提供明天的时段；
 * 否则今天从一小时后的下一整点起，明天为全天。
 * <p>
 * 时段每半小时一项。
 */
public class AppointmentTimeActivity extends BaseActivity {

    RadioButton mRbToday;
    RadioButton mRbTomorrow;
    Spinner mSprTime;
    TextView mTvAppointmentTime;
    LinearLayout mActivityAppointmentTime;
    RadioGroup mRadioGroup;
    ArrayAdapter<String> adapter;
    /**
     * Each slot array starts with a placeholder at index 0, followed by HH:00 and HH:30 for every
     * hour in range.
     */
    String[] todayTimes, tomorrowTimes, timeArr, hours;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_time);
        unbinder = ButterKnife.bind(this);
        setTitle("选择预约时间");
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // Only the newly checked button acts; the change event for the button being
                // unchecked is ignored.
                if (radioButton.isChecked()) {
                    // 通过RadioButton的id来区分选中的是哪一个
                    switch (checkedId) {
                        case R.id.rb_today:
                            adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, todayTimes);
                            break;
                        case R.id.rb_tomorrow:
                            adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, tomorrowTimes);
                            break;
                        default:
                            break;
                    }
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSprTime.setAdapter(adapter);
                    // A fresh item listener is set on every day change. It reads the radio state
                    // at pick time, so the date prefix matches the list being shown.
                    mSprTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Position 0 is the placeholder, so choosing it leaves the previous
                            // text in place.
                            if (mSprTime.getSelectedItemPosition() > 0) {
                                if (mRbToday.isChecked()) {
                                    mTvAppointmentTime.setText(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD) + " " + mSprTime.getSelectedItem());
                                } else {
                                    // Tomorrow's text is today's date plus one day, followed by
                                    // the chosen slot such as "09:30".
                                    mTvAppointmentTime.setText(DateUtils.DateToString(DateUtils.addDay(new Date(), 1), DateUtils.DateStyle.YYYY_MM_DD) + " " + mSprTime.getSelectedItem());
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                }
            }
        });
        // The text starts as now plus one hour, and this is what gets returned if the user never
        // picks a slot.
        Date date = DateUtils.addHour(new Date(), 1);
        mTvAppointmentTime.setText(DateUtils.DateToString(date, DateUtils.DateStyle.YYYY_MM_DD_HH_MM));
        // The 23:00 cut-off compares formatted strings, which matches time order only when both
        // use fixed-width, zero-padded fields.
        if (DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM).compareTo(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD) + " 23:00") >= 0) {
            todayTimes = new String[]{"-请选择预约时间-"};
            // After 23:00, now plus one hour falls on the next day, so its hour seeds tomorrow's
            // list. At 23:15 the hour is 0 and the 15 minutes round it up to 1, so tomorrow runs
            // from 01:00 to 23:30.
            int hour = DateUtils.getHour(date);
            if (!"00".equals(DateUtils.DateToString(date, "mm"))) {// 分钟不为零时取下一整点
                hour += 1;
            }
            List<String> tomorrow = new ArrayList<>();
            tomorrow.add("-请选择预约时间-");
            for (int h = hour; h <= 23; h++) {
                tomorrow.add(fomatHour(h + "") + ":00");
                tomorrow.add(fomatHour(h + "") + ":30");
            }
            tomorrowTimes = new String[tomorrow.size()];
            for (int i = 0; i < tomorrow.size(); i++) {
                tomorrowTimes[i] = tomorrow.get(i);
            }
            // Checking the button fires the group listener registered above, which fills the
            // spinner, so the arrays must already be built.
            mRbTomorrow.setChecked(true);
        } else {
            // Example: at 14:20, one hour later is 15:20, and the 20 minutes push the start to 16,
            // so today lists 16:00 to 23:30. From 22:01 to 22:59 the start reaches 24, and today
            // holds only the placeholder.
            int hour = DateUtils.getHour(date);
            if (!"00".equals(DateUtils.DateToString(date, "mm"))) {// 分钟不为零时取下一整点
                hour += 1;
            }
            List<String> today = new ArrayList<>();
            today.add("-请选择预约时间-");
            for (int h = hour; h <= 23; h++) {
                today.add(fomatHour(h + "") + ":00");
                today.add(fomatHour(h + "") + ":30");
            }
            todayTimes = new String[today.size()];
            for (int i = 0; i < today.size(); i++) {
                todayTimes[i] = today.get(i);
            }
            List<String> tomorrow = new ArrayList<>();
            tomorrow.add("-请选择预约时间-");
            // Tomorrow covers the whole day, from 00:00 to 23:30.
            for (int h = 0; h <= 23; h++) {
                tomorrow.add(fomatHour(h + "") + ":00");
                tomorrow.add(fomatHour(h + "") + ":30");
            }
            tomorrowTimes = new String[tomorrow.size()];
            for (int i = 0; i < tomorrow.size(); i++) {
                tomorrowTimes[i] = tomorrow.get(i);
            }
            mRbToday.setChecked(true);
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

    void onClick() {
        // The result is whatever the text view shows: either the default time or the last
        // non-placeholder pick.
        Intent intent = new Intent();
        intent.putExtra("time", mTvAppointmentTime.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    String fomatHour(String i) {
        // Pads a one-character hour with a leading zero, so "7" becomes "07" while "16" stays as
        // it is.
        return i.length() == 1 ? "0" + i : i;
    }
}
