/*
 * Collects a technician name, phone number and month from the user and opens the result screen
 * with a query built from them. onCreate binds the views and seeds the month button with the
 * current month in yyyy-MM form. That button's text is the only place the month is held: it is
 * read back when the month chooser opens and again when the request is built. onClick shows a
 * month chooser for the month button, and for the search button builds the request and hands it to
 * TechnicianSearchResultActivity. A separate dialog with start and end date fields, each filled by
 * a date picker, writes a date range into a given button.
 */
package com.melberex.rescue2.ui.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.request.QueryJisTaskCountList;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.widgets.MonthChooseView;
import com.selmeza.library.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class TechnicianSearchActivity extends BaseActivity {

    EditText mEtName;
    EditText mEtPhone;
    Button mBtnTime;
    private Unbinder unbinder;
    /**
     * The dialogs are kept in fields so their own listeners can dismiss them. Each field is
     * overwritten when the next dialog of its kind is shown.
     */
    AlertDialog monthDialog = null;
    AlertDialog alertDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_search);
        unbinder = ButterKnife.bind(this);
        initView();

    }

    void initView() {
        setTitle("技师搜索");
        String s = DateUtils.DateToString(new Date(), "yyyy-MM");
        mBtnTime.setText(s);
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
            case R.id.btn_time:
                showMonthsSelect(mBtnTime);
                break;
            case R.id.btn_search:
                // A blank name or phone is left unset on the request rather than sent as an empty
                // string. The organisation id comes from the logged-in user held by MyApplication,
                // and the month is the button text exactly as displayed.
                QueryJisTaskCountList req = new QueryJisTaskCountList();

                String name = mEtName.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    req.setJisName(name);
                }

                String phone = mEtPhone.getText().toString().trim();
                if (!TextUtils.isEmpty(phone)) {
                    req.setJisPhone(phone);
                }
                req.setCaseToOrgId(MyApplication.getInstance().getUser_2().getAcctOrg().getId());
                req.setCaseMonth(mBtnTime.getText().toString());
                showActivity(TechnicianSearchResultActivity.class, req);
                break;
        }
    }

    private void showMonthsSelect(final Button button) {
        MonthChooseView v = new MonthChooseView(mContext);
        String s = button.getText().toString();
        String[] split = s.split("-");
        // Expects the button text to be a year, a dash and a month, as written by initView or by
        // the listener below. Any other text makes the split indexing or Integer.valueOf throw.
        v.initYearMonth(Integer.valueOf(split[0]), Integer.valueOf(split[1]));
        v.setOnMonthClickListener(new MonthChooseView.OnMonthClickListener() {
            @Override
            public void onClick(int year, int month) {
                monthDialog.dismiss();
                // Pads single-digit months so the text keeps the yyyy-MM form that the next
                // chooser call and the request depend on. For example, month 3 is written as
                // "-03", while month 11 stays "-11".
                if (month < 10) {
                    mBtnTime.setText(year + "-0" + month);
                } else {
                    mBtnTime.setText(year + "-" + month);
                }
            }
        });
        // show returns before the user can tap, so monthDialog is already assigned when the
        // listener above dismisses it.
        monthDialog = DialogHelper.getDialog(mContext).setView(v).setCancelable(true).show();
    }

    //选择日期
    private void show2DaysSelect(final Button button, String sTimes, String eTimes) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.date_day_selector, null);
        final TextView mTvStartTime = (TextView) v.findViewById(R.id.tv_startTime);
        final TextView mTvEndTime = (TextView) v.findViewById(R.id.tv_endTime);
        mTvEndTime.setText(eTimes);
        mTvStartTime.setText(sTimes);
        Button cancelBtn = (Button) v.findViewById(R.id.btn_cancel);
        Button okBtn = (Button) v.findViewById(R.id.btn_ok);
        /**
         * 开始时间选择
         */
        mTvStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateSelector((TextView) v, mContext);
            }
        });
        /**
         * 结束时间选择
         */
        mTvEndTime.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateSelector((TextView) v, mContext);
            }
        });
        /**
         * 取消点击事件
         */
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });
        /**
         * 确定选择时间
         */
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String startTime = mTvStartTime.getText().toString();
                String endTime = mTvEndTime.getText().toString();
                // The button is cleared only when both fields are blank. If just one field is
                // blank, the joined text still contains the dash, with one side empty.
                if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                    button.setText("");
                } else {
                    button.setText(mTvStartTime.getText().toString() + "—" + mTvEndTime.getText().toString());
                }

                if (alertDialog != null)
                    alertDialog.dismiss();
            }
        });

        // The dialog is not cancelable, so only the cancel and confirm buttons close it.
        alertDialog = DialogHelper.getDialog(mContext).setView(v).setCancelable(false).show();
    }

    //日期选择器
    @SuppressLint("NewApi")
    private void showDateSelector(final TextView textView, Context context) {
        Calendar curCal = Calendar.getInstance();
        String time = textView.getText().toString();
        // An empty field opens the picker on today's date. Otherwise the field's text must parse
        // as yyyy-MM-dd.
        if (!TextUtils.isEmpty(time)) {
            curCal.setTime(DateUtils.StringToDate(time, "yyyy-MM-dd"));
        }
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String sy = String.valueOf(year);
                // DatePicker months are zero-based, so one is added before formatting, and the
                // month and day are then zero-padded. For example, month index 0 with day 5 gives
                // "-01-05".
                monthOfYear = monthOfYear + 1;
                String sm = String.valueOf(monthOfYear);
                if (sm.length() == 1) {
                    sm = "0" + sm;
                }
                String sd = String.valueOf(dayOfMonth);
                if (sd.length() == 1) {
                    sd = "0" + sd;
                }

                textView.setText(sy + "-" + sm + "-" + sd);
            }
        }, curCal.get(Calendar.YEAR), curCal.get(Calendar.MONTH), curCal.get(Calendar.DATE));

        dialog.show();
    }
}
