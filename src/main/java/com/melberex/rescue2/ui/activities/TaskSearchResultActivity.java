/*
 * Shows a paged, pull-to-refresh list of tasks for a query request object that arrives through the
 * launching intent or the saved state. onCreate binds the list view and obtains mReq, and only
 * then calls init. init wires the list callbacks and the adapter and starts the first fetch.
 * fetchData posts mReq as JSON, with its start row taken from nextStartRow or reset to zero, and
 * the response either replaces or extends the adapter's items. Tapping a row opens the detail
 * screen for a result, and an OK result reloads from the first row.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.QueryCaseBaseInfoByMultipleStatus;
import com.melberex.rescue2.entities.response.DispatchTaskManagerResp;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.List;

/**
 * 任务搜索结果
 */
public class TaskSearchResultActivity extends BaseActivity {

    // bound by TaskSearchResultActivity$$ViewBinder
    CustomListView2 mCustListView;

    /**
     * onActivityResult compares against this code to decide whether the detail screen's result
     * should trigger a reload.
     */
    public static final int REQUEST_CODE = 1001;
    SmartAdapter<DispatchTaskManagerResp.TaskEntity> mAdapter;
    /**
     * Sent as the body of every fetch after its start row is overwritten. If it stays null, init
     * never runs.
     */
    QueryCaseBaseInfoByMultipleStatus mReq;
    /**
     * Offset for the next load-more page, taken from the server's nextStartRow. It changes only
     * after a success with a non-empty list, so a refresh leaves it as it was.
     */
    int nextStartRow = 0;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician_search_result);
        // Binding must happen before init, because init and every fetch use mCustListView.
        unbinder = ButterKnife.bind(this);

        // On a fresh start the request comes from the intent. On recreation it comes from the
        // bundle written in onSaveInstanceState under the same key.
        if (savedInstanceState == null) {
            initValue();
        } else {
            mReq = savedInstanceState.getParcelable("data");
        }

        // finish() does not stop onCreate, so this return is what keeps init and fetchData from
        // dereferencing a null mReq.
        if (mReq == null) {
            return;
        }

        init();
    }

    void initValue() {
        // Only the first element of the transfer data is used. It is cast directly, so an element
        // of another type throws ClassCastException.
        List ps = getTransferDataBundle(getIntent());
        if (ps != null && ps.size() > 0) {
            mReq = (QueryCaseBaseInfoByMultipleStatus) ps.get(0);
        }

        if (mReq == null) {
            toast("\u672a\u83b7\u53d6\u5230\u6280\u5e08\u4fe1\u606f");
            finish();
        }
    }

    void init() {
        setTitle("\u8ba2\u5355");

        // Maps list gestures to fetch flags: refresh sends 1, load more sends 2, and the
        // error-state button sends 0 to repeat the full initial load.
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

        mAdapter = new SmartAdapter<DispatchTaskManagerResp.TaskEntity>() {
            @Override
            public BaseViewHolder<DispatchTaskManagerResp.TaskEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);
        mCustListView.hideFooterView();
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to getCount() lies past the last data item, so it is ignored
                // instead of being passed to getItem.
                if (position == mAdapter.getCount()) return;

                // The case id, status and execute flag of the tapped item go to the detail screen
                // along with fixed arguments. Using REQUEST_CODE routes its result back to
                // onActivityResult.
                showActivityForResult(DispatchTaskDetailActivity.class, REQUEST_CODE,
                        mAdapter.getItem(position).getCaseId(),
                        mAdapter.getItem(position).getCaseStatus(),
                        mAdapter.getItem(position).getExecuteFlag(), "", "", "\u8ba2\u5355", 1);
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

    private void fetchData(final int reqFlag) {
        // Flag 2 keeps nextStartRow, and flags 0 and 1 override it with 0. Example: after a page
        // returns nextStartRow 20, load more sends startRow 20 while refresh sends 0.
        mReq.setStartRow(nextStartRow);
        if (reqFlag == 0) {
            mReq.setStartRow(0);
            // Flag 0 empties the list at once and shows progress. Flag 1 keeps the old rows until
            // a non-empty response replaces them.
            mAdapter.setData(null);
            mCustListView.hideFooterView();
            showProgress();
        } else if (reqFlag == 1) {
            mReq.setStartRow(0);
        }

        String json = GsonUtils.toJson(mReq);
        HttpUtils.post("/order/queryOrderManage", MyApplication.getInstance().getToken(), json, new ObjectResponseHandler<DispatchTaskManagerResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, DispatchTaskManagerResp result) {
                // With code 1 and a null list, nothing changes. With an empty list, only the
                // target count changes, so both the old rows and nextStartRow stay.
                if (result.getRetCode() == 1) {
                    if (result.getList() == null) return;
                    mCustListView.setTargetCount(result.getTotalNum());
                    if (result.getList().size() > 0) {
                        // Only the initial load and refresh clear old rows; load more (flag 2)
                        // appends to them.
                        if (reqFlag == 0 || reqFlag == 1)
                            mAdapter.clear();

                        mAdapter.addAll(result.getList());
                        nextStartRow = result.getNextStartRow();
                    }
                } else if (result.getRetCode() == 4098) {
                    // This code resets the target count to 0 but leaves the current items in the
                    // adapter.
                    mCustListView.setTargetCount(0);
                } else {
                    toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A failed initial load switches the list to its error state, whose button retries
                // with flag 0. Refresh and load-more failures instead try to read a message from
                // the body. A null or non-JSON body falls to the unknown_error toast.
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
                super.onFinish();
                // Both indicators are stopped and progress is dismissed whatever flag started the
                // request. This also covers a progress dialog that only flag 0 showed.
                mCustListView.stopRefresh();
                mCustListView.stopLoadMore();
                dismissProgress();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An OK result from the detail screen reloads from row 0 with the list cleared. Other
        // results leave the list as it is.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            fetchData(0);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Storing mReq lets onCreate skip the intent after recreation. This requires the request
        // to be Parcelable.
        outState.putParcelable("data", mReq);
        super.onSaveInstanceState(outState);
    }

    /**
     * Fills one task row. The row's view fields are assigned by the ViewHolder binder, which needs
     * every id in the row layout.
     */
    public class ViewHolder extends BaseViewHolder<DispatchTaskManagerResp.TaskEntity> {
        // bound by TaskSearchResultActivity$ViewHolder$$ViewBinder
        TextView mTvNameLabel;
        TextView mTvName;
        TextView mTvPhone;
        TextView mTvCarNo;
        TextView mTvRescueReason;
        TextView mTvRescueType;
        TextView mTvTaskNoLabel;
        TextView mTvTaskNo;
        TextView mTvCaseTimeLabel;
        TextView mTvCaseTime;
        LinearLayout mLLAddressStart;
        TextView mTvAddressStartLabel;
        TextView mTvAddressStart;
        LinearLayout mLLAddressEnd;
        TextView mTvAddressEndLabel;
        TextView mTvAddressEnd;
        ImageView mIvArrowRight;
        TextView mTvAppointment;
        TextView mTvSendBack;

        @Override
        public void fillData(final DispatchTaskManagerResp.TaskEntity data, int position) {
            // Rescue type 3 uses a different name label from all other types. The same test below
            // controls the transfer addresses.
            if (data.getRescueType() != 3) {
                mTvNameLabel.setText("\u62a5  \u6848  \u4eba\uff1a");
            } else {
                mTvNameLabel.setText("\u53d1  \u8d77  \u4eba\uff1a");
            }
            mIvArrowRight.setVisibility(View.VISIBLE);
            mTvCarNo.setText(data.getVehNo());
            mTvTaskNo.setText(data.getCaseId());
            mTvCaseTime.setText(data.getCaseReptTime());
            mTvName.setText(data.getUserName());
            mTvPhone.setText(data.getUserPhone());
            mTvRescueReason.setText(data.getRescueTypeName());
            mTvRescueType.setText(data.getRescueCategoryName());
            // Both branches set visibility, so whatever state these views had before is always
            // overwritten. Type 3 shows the start label and the destination row; other types hide
            // both and show only the rescue address.
            if (data.getRescueType() == 3) {
                mTvAddressStartLabel.setVisibility(View.VISIBLE);
                mTvAddressStartLabel.setText("\u8f6c\u8fd0\u8d77\u70b9\uff1a");
                mLLAddressEnd.setVisibility(View.VISIBLE);
                mTvAddressEndLabel.setText("\u8f6c\u8fd0\u7ec8\u70b9\uff1a");
                mTvAddressEnd.setText(data.getDestAddress());
            } else {
                mTvAddressStartLabel.setVisibility(View.GONE);
                mLLAddressEnd.setVisibility(View.GONE);
            }

            mTvAddressStart.setText(data.getRescueAddress());
            // A fresh listener is set on each fill so it captures this row's data. The number
            // dialled is read from the TextView at click time.
            mTvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doCall(TaskSearchResultActivity.this, mTvPhone.getText().toString(), data.getCaseId());
                }
            });
            // A null or empty booking time hides the appointment marker; any other text shows it.
            if (data.getBookRescueTime() == null || TextUtils.isEmpty(data.getBookRescueTime())) {
                mTvAppointment.setVisibility(View.GONE);
            } else {
                mTvAppointment.setVisibility(View.VISIBLE);
            }
            // Only a send-back flag of exactly 1 shows the marker; any other value hides it.
            if (data.getCaseBackFlag() == 1) {
                mTvSendBack.setVisibility(View.VISIBLE);
            } else {
                mTvSendBack.setVisibility(View.GONE);
            }
        }

        @Override
        public int reusableLayoutRes() {
            // The layout inflated for each row. Its ids must contain every id that the ViewHolder
            // binder looks up.
            return R.layout.listitem_dispatch_technician_task;
        }
    }
}
