/*
 * Shows the details of one exception report, identified by a record id, as four text fields and a
 * grid of images. The id comes from the saved state or, on a fresh start, from the first element
 * of a DataTransfer list; without an id the screen closes. initView posts the id to the server,
 * and a successful reply fills the texts and gives the grid the image paths. Each grid cell loads
 * its image with Glide, and tapping a cell opens a gallery of every real image in the adapter.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.request.GetCaseDutyInfoByRecordId;
import com.melberex.rescue2.entities.response.ExceptionDetailResp;
import com.melberex.rescue2.utils.photo.GalleryDialog;
import com.melberex.rescue2.widgets.CustomImageView;
import com.melberex.rescue2.widgets.MyGridView;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ExceptionDetailActivity extends BaseActivity {

    TextView mTvName;
    TextView mTvTime;
    TextView mTvType;
    TextView mTvDesc;
    MyGridView mMyGridView;
    String mRecordId;
    SmartAdapter<String> mAdapter;
    private final int MENU_SUBMIT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exception_detail);
        ButterKnife.bind(this);
        if (savedInstanceState == null) {
            initValue();
        } else {
            mRecordId = savedInstanceState.getString("recordId");
        }
        initView();
    }

    void initValue() {
        List result = getTransferDataBundle(getIntent());
        if (null != result && result.size() > 0) {
            mRecordId = String.valueOf(result.get(0));
        }
        // Covers both an empty list and a missing or empty first element.
        if (TextUtils.isEmpty(mRecordId)) {
            toast("未获取到ID");
            finish();
        }
    }

    void initView() {
        setTitle("异常报备详情");

        // The request is sent before mAdapter is created, and onSuccess uses mAdapter, so the
        // adapter has to be assigned before the reply is handled.
        fetchData(mRecordId);

        mAdapter = new SmartAdapter<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder() {
                return new ViewHolder();
            }
        };
        // The "null" entry is a placeholder that shows the add_pic image until the reply supplies
        // real images.
        mAdapter.add("null");
        mMyGridView.setAdapter(mAdapter);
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
    public void onSaveInstanceState(Bundle outState) {
        // The id is put in the bundle before super runs, and it is read back in onCreate under the
        // same key.
        outState.putString("recordId", mRecordId);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    private void fetchData(final String caseId) {
        showProgress();
        GetCaseDutyInfoByRecordId data = new GetCaseDutyInfoByRecordId();
        data.getParams().setRecordId(caseId);
        // The body is the JSON of a GetCaseDutyInfoByRecordId whose params carry the record id,
        // and the application's token is sent along with it.
        HttpUtils.post("/oms/caseDuty/getCaseDutyInfoByRecordId", MyApplication.getInstance().getToken(), GsonUtils.toJson(data),
                new ObjectResponseHandler<ExceptionDetailResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          ExceptionDetailResp result) {
                        // A retCode of 1 means success. Any other code shows retMsg and closes the
                        // screen.
                        if (result.getRetCode() == 1) {
                            mTvName.setText(result.getDetail().getCreateUserName());
                            mTvTime.setText(result.getDetail().getCreateTime());
                            mTvType.setText(result.getDetail().getRemarkName());
                            mTvDesc.setText(result.getDetail().getRemark());

                            String[] imgs = result.getDetail().getImageFileUrl();
                            // With no image URLs, the placeholder entry stays in the grid.
                            if (null != imgs && imgs.length > 0) {
                                List<String> list = new ArrayList<>();
                                for (String item : imgs) {
                                    list.add(item);
                                }
                                mAdapter.setData(list);
                            }
                        } else {
                            toast(result.getRetMsg());
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        // Any failed request shows the generic unknown_error text and closes the
                        // screen.
                        super.onFailure(statusCode, headers, responseString, throwable);
                        toast(getString(R.string.unknown_error));
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both the success and failure paths, so the progress
                        // indicator is always dismissed here.
                        dismissProgress();
                    }
                });
    }

    public class ViewHolder extends BaseViewHolder<String> {

        CustomImageView mImageView;

        @Override
        public void fillData(final String entry, final int position) {
            if (entry.equals("null")) {
                Glide.with(ExceptionDetailActivity.this).load(R.mipmap.add_pic).
                        dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
            } else if (entry.startsWith("http")) {
                Glide.with(ExceptionDetailActivity.this).load(entry).
                        dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
            } else {
                Glide.with(ExceptionDetailActivity.this).load("file://" + entry).
                        dontAnimate().thumbnail(0.5f).
                        into(mImageView.getImageView());
            }
            // The delete control is hidden, and doDel and doReupload below do nothing.
            mImageView.hideDel();
            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {
                @Override
                public void onClickImage(ImageView view, View parent) {
                    GalleryDialog dialog = new GalleryDialog(ExceptionDetailActivity.this);
                    List<String> list = new ArrayList<>();
                    // Builds the gallery list with the same path rule as above and drops the
                    // placeholder. If only the placeholder is present, the list stays empty and no
                    // gallery opens.
                    for (String item : mAdapter.getData()) {
                        if (!item.equals("null")) {
                            if (!item.startsWith("http")) {
                                list.add("file://" + item);
                            } else {
                                list.add(item);
                            }
                        }
                    }
                    if (list.size() > 0) {
                        dialog.startUrl(list, position, 0);
                    }
                }

                @Override
                public void doDel(ImageView view, View parent) {

                }

                @Override
                public void doReupload(TextView view, View parent) {

                }
            });
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.griditem_image2;
        }
    }
}
