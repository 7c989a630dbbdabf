/*
 * Shows the page that asks the technician to invite the vehicle owner for a top rating. It reads
 * the current order as JSON from shared preferences under "data" plus the user's account id, then
 * fills two text views with HTML-styled prompts. The submit button only returns RESULT_OK and
 * closes.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.utils.GsonUtils;

/**
 * 邀请好评页面
 */
public class TPOptionPhotoActivity extends BaseActivity {

    TextView mTvAlert;
    TextView mTvText;
    Button mBtSubmit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tpoption_photo);
        // Must come after setContentView so that the binder can find the three views; initView
        // then relies on them being non-null.
        ButterKnife.bind(this);
        // 从SharedPreferencesHelper中取出订单
        mTaskEntity = GsonUtils.fromJson(SharedPreferencesHelper.getDefaultInstance(mContext).getString("data" + MyApplication.getInstance().getUser_2().getAcctId()), TaskEntity.class);
        initView();
        setTitle("邀请好评");
        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result carries no intent data; the caller only learns that the page was
                // confirmed.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    private void initView() {
        // Html.fromHtml turns the strong and font tags into bold red spans, so the score stands
        // out in the text view.
        mTvAlert.setText(Html.fromHtml("感谢您的努力，救援服务已完成。请礼貌的邀请车主为您的本次救援服务给个<strong><font color=\"#FF0000\">10分</font></strong>的好评推荐。"));
        mTvText.setText(Html.fromHtml("邀请话术建议:" +
                "<br/>" +
                "<strong><font color=\"#FF0000\">本次服务已完成，麻烦请在收到官微或短信邀请，对本次道路救援服务进行评价时，选10分的好评推荐。</font></strong>"));
    }



}
