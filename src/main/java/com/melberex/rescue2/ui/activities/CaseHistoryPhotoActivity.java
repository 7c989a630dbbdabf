/*
 * Lists the photos of one case, each with its time, in a ListView. onCreate builds a SmartAdapter
 * whose rows are ViewHolder instances, then passes the first transferred value to queryPhotos as
 * the case id. queryPhotos shows a progress indicator and sends a GET with the id appended to the
 * path, and onFinish hides the indicator again. A successful answer with retCode 1 replaces the
 * adapter's data, and the empty label then follows the adapter's row count.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.CasePhotoEntity;
import com.melberex.rescue2.entities.response.CasePhotoListResp;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/** The photos of one past case (its id comes from CaseHistoryActivity), each with its time. */
public class CaseHistoryPhotoActivity extends BaseActivity {

    SmartAdapter<CasePhotoEntity> mAdapter;
    TextView mTvEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_history_photo);
        setTitle("救援照片");
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mAdapter = new SmartAdapter<CasePhotoEntity>() {
            @Override
            public BaseViewHolder<CasePhotoEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        ((ListView) findViewById(R.id.lv_photos)).setAdapter(mAdapter);
        // With no transferred value, no request is sent and the list stays empty.
        List data = getTransferDataBundle(getIntent());
        if (data != null && data.size() > 0) {
            queryPhotos(String.valueOf(data.get(0)));
        }
    }

    void queryPhotos(String caseId) {
        showProgress();
        HttpUtils.get("/oms/jis/getJisHistoryCasePhoto/" + caseId, MyApplication.getInstance().getToken(), new ObjectResponseHandler<CasePhotoListResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CasePhotoListResp result) {
                // Any other code keeps the rows already shown; 4098 is the only code that shows no
                // toast.
                if (result.getRetCode() == 1) {
                    mAdapter.setData(result.getList());
                } else if (result.getRetCode() != 4098) {
                    toast(result.getRetMsg());
                }
                // This runs for every success answer, so after a rejected answer the label
                // reflects the rows that were already there.
                mTvEmpty.setVisibility(mAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failed request changes neither the rows nor the empty label.
                toast(getString(R.string.unknown_error));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });
    }

    /**
     * It is an inner (non-static) class so fillData can hand the activity to Glide; its view
     * fields are filled by CaseHistoryPhotoActivity$ViewHolder$$ViewBinder.
     */
    public class ViewHolder extends BaseViewHolder<CasePhotoEntity> {
        ImageView mIvPhoto;
        TextView mTvPhotoTime;

        @Override
        public void fillData(CasePhotoEntity data, int position) {
            mTvPhotoTime.setText(data.getCreateTime());
            Glide.with(CaseHistoryPhotoActivity.this).load(data.getDidiUrl()).dontAnimate().into(mIvPhoto);
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_case_photo;
        }
    }
}
