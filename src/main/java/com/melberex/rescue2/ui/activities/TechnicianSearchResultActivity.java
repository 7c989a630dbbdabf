/*
 * Shows the technicians matching a QueryJisTaskCountList in a paged list and opens a technician's
 * task screen when a row is tapped. The request comes from the launching intent, or after
 * recreation from saved state under "data"; onSaveInstanceState writes it back under that key.
 * init connects the list's refresh, load-more and error-retry callbacks to fetchData, which posts
 * the request as JSON and fills the shared adapter. nextStartRow carries the paging offset from
 * one call to the next.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.QueryJisTaskCountList;
import com.melberex.rescue2.entities.response.TechnicianEntity;
import com.melberex.rescue2.entities.response.TechnicianListResp;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

public class TechnicianSearchResultActivity extends BaseActivity {

    CustomListView2 mCustListView;
    private Unbinder unbinder;
    public QueryJisTaskCountList mReq;
    SmartAdapter<TechnicianEntity> mAdapter;
    /**
     * Offset that the next load-more request starts from. Only a successful response containing at
     * least one row changes it, so an empty page leaves it unchanged.
     */
    int nextStartRow = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_search_result);
        unbinder = ButterKnife.bind(this);
        if (savedInstanceState == null)
            initValue();
        else {
            mReq = savedInstanceState.getParcelable("data");
        }

        // nothing to query; the activity is already finishing
        if (mReq == null) {
            return;
        }

        init();
    }

    void initValue() {
        // Only the first transferred item is used, and it is cast to the request type.
        List data = getTransferDataBundle(getIntent());
        if (data != null && data.size() > 0) {
            mReq = (QueryJisTaskCountList) data.get(0);
        }
        if (mReq == null) {
            toast("未获取到技师信息");
            finish();
        }
    }

    void init() {
        setTitle("技师");
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                fetchData(1);
            }

            @Override
            public void onLoadMore() {
                fetchData(2);
            }

            @Override
            public void onErrButtonClick() {
                fetchData(0);
            }
        });
        mAdapter = new SmartAdapter<TechnicianEntity>() {
            @Override
            public BaseViewHolder<TechnicianEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        mCustListView.hideFooterView();
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> view, View convertView, int pos, long id) {
                // A position equal to the adapter count lies past the last data row, so it is
                // ignored rather than passed to getItem.
                if (pos == mAdapter.getCount()) return;
                TechnicianEntity entity = mAdapter.getItem(pos);
                // Passes the tapped row's account id, name and phone, together with the month of
                // the original query.
                showActivity(TechnicianTaskActivity.class, entity.getJisAcctId(), entity.getJisName(),entity.getJisPhone(), mReq.getCaseMonth());
            }
        });

        fetchData(0);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    // reqFlag: 0 = first load, 1 = refresh, 2 = load more
    private void fetchData(final int reqFlag) {
        // Load-more uses the saved offset, while first load and refresh override it with 0 so they
        // fetch from the top. A first load also empties the adapter and hides the footer before
        // showing the progress indicator.
        mReq.setStartRow(nextStartRow);
        if (reqFlag == 0) {
            mReq.setStartRow(0);
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            showProgress();
        } else if (reqFlag == 1) {
            mReq.setStartRow(0);
        }
        String json = GsonUtils.toJson(mReq);
        HttpUtils.post("/oms/taskJisManage/queryTaskJisManageList", MyApplication.getInstance().getToken(), json, new ObjectResponseHandler<TechnicianListResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, TechnicianListResp result) {
                // A null list changes nothing. Rows set the total count, then replace the adapter
                // contents on first load or refresh, or are appended on load-more. An empty list
                // updates the total count but keeps the current rows and offset. Return code 4098
                // sets the total count to 0, and any other code shows the server's message.
                if (result.getRetCode() == 1) {
                    if (result.getList() == null) return;
                    mCustListView.setTargetCount(result.getTotalNum());
                    if (result.getList().size() > 0) {
                        if (reqFlag == 0 || reqFlag == 1) {
                            mAdapter.clear();
                        }
                        mAdapter.addAll(result.getList());
                        nextStartRow = result.getNextStartRow();
                    }
                } else if (result.getRetCode() == 4098) {
                    mCustListView.setTargetCount(0);
                } else {
                    toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failed first load switches the list to its error view, whose retry button
                // calls fetchData(0). Later failures keep the current rows and show the message
                // parsed from the response body, or a generic text if the body does not parse.
                if (reqFlag == 0) {
                    mCustListView.firstRequestError();
                } else {
                    try {
                        BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                        toast(resp.getRetMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        toast(getString(R.string.unknown_error));
                    }

                }
            }

            @Override
            public void onFinish() {
                // Stops the list's refresh and load-more animations and hides the progress
                // indicator shown by a first load.
                super.onFinish();
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                dismissProgress();
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("data", mReq);
        super.onSaveInstanceState(outState);
    }

    public class ViewHolder extends BaseViewHolder<TechnicianEntity> {
        ImageView mIvArrowRight;
        ImageView mIvAvatar;
        TextView mTvName;
        TextView mTvPhone;
        TextView mTvReceiveOrder;
        TextView mTvEmptyDriving;
        TextView mTvComplete;
        TextView mTvSendBack;


        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_technician;
        }

        @Override
        public void fillData(TechnicianEntity data, int pos) {
            mTvName.setText(data.getJisName());
            mTvPhone.setText(data.getJisPhone());
            // Counts are turned into strings by appending an empty string, so the setText overload
            // that takes an int resource id is not chosen.
            mTvReceiveOrder.setText(data.getSignTaskCount() + "");
            mTvComplete.setText(data.getFinishTaskCount() + "");
            mTvEmptyDriving.setText(data.getEmptyDriveTaskCount() + "");
            mTvSendBack.setText(data.getCancelTaskCount() + "");
        }

        /**
         * Dials the number currently shown in the row's phone text, which fillData set from the
         * bound entity.
         */
        public void onClick() {
            doCall(TechnicianSearchResultActivity.this, mTvPhone.getText().toString());
        }
    }
}
