/*
 * Month picker with a year label, two year arrows and twelve month buttons, all handled by this
 * view's onClick. A month tap highlights that button, greys the rest and reports the label's year
 * with the month number; the arrows only change the label. It starts on the current year and
 * month, and that first selection reaches no listener because none can be set during construction.
 */
package com.melberex.rescue2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melberex.rescue2.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MonthChooseView extends RelativeLayout implements View.OnClickListener {
    TextView mTvYear;
    ImageView mIvMonthMin;
    ImageView mIvMonthAdd;
    List<Button> monBtns;
    /**
     * Order matters: index i holds the button for month i + 1, which selectMonth and initYearMonth
     * rely on.
     */
    int[] monBtnIds = {R.id.m1, R.id.m2, R.id.m3, R.id.m4, R.id.m5, R.id.m6, R.id.m7, R.id.m8, R.id.m9, R.id.m10, R.id.m11, R.id.m12};

    OnMonthClickListener onMonthClickListener;

    public MonthChooseView(Context context) {
        super(context);
        initWithContext(context);
    }

    public MonthChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public MonthChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.month_selector, null);

        mTvYear = (TextView) view.findViewById(R.id.tv_year);
        mIvMonthMin = (ImageView) view.findViewById(R.id.iv_month_min);
        mIvMonthAdd = (ImageView) view.findViewById(R.id.iv_month_add);
        monBtns = new ArrayList<>();
        for (int i = 0; i < monBtnIds.length; i++) {
            Button btn = (Button) view.findViewById(monBtnIds[i]);
            btn.setOnClickListener(this);
            monBtns.add(btn);
        }

        mIvMonthMin.setOnClickListener(this);
        mIvMonthAdd.setOnClickListener(this);

        // Date.getYear() counts from 1900
        initYearMonth(new Date().getYear() + 1900, new Date().getMonth() + 1);

        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view);
    }

    /**
     * Example: tapping m3 matches index 2 and reports month 3. An id that matches no button greys
     * all twelve and reports month 1. The year is parsed from the label, so the label must hold an
     * integer.
     */
    void selectMonth(int id) {
        int selectPosition = 0;
        for (int i = 0; i < monBtns.size(); i++) {
            if (monBtns.get(i).getId() == id) {
                monBtns.get(i).setBackgroundResource(R.drawable.circle_blue);
                monBtns.get(i).setTextColor(getResources().getColor(R.color.white));
                selectPosition = i;
            } else {
                monBtns.get(i).setBackgroundResource(R.drawable.circle_gray);
                monBtns.get(i).setTextColor(getResources().getColor(R.color.black_text));
            }
        }
        if (onMonthClickListener != null) {
            onMonthClickListener.onClick(Integer.valueOf(mTvYear.getText().toString()), selectPosition + 1);
        }
    }

    /**
     * month must be from 1 to 12, or the lookup falls outside the twelve-button list. The listener
     * is called if one is set.
     */
    public void initYearMonth(int year, int month) {
        mTvYear.setText("" + year);
        selectMonth(monBtns.get(month - 1).getId());
    }

    public void setOnMonthClickListener(OnMonthClickListener onMonthClickListener) {
        this.onMonthClickListener = onMonthClickListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m1:
            case R.id.m2:
            case R.id.m3:
            case R.id.m4:
            case R.id.m5:
            case R.id.m6:
            case R.id.m7:
            case R.id.m8:
            case R.id.m9:
            case R.id.m10:
            case R.id.m11:
            case R.id.m12:
                selectMonth(v.getId());
                break;
            // The year changes without touching the selected month and without calling the
            // listener; the new year reaches it on the next month tap.
            case R.id.iv_month_min:
                mTvYear.setText("" + (Integer.valueOf(mTvYear.getText().toString()) - 1));
                break;
            case R.id.iv_month_add:
                mTvYear.setText("" + (Integer.valueOf(mTvYear.getText().toString()) + 1));
                break;
        }
    }

    public interface OnMonthClickListener {
        void onClick(int year, int month);
    }
}
