/*
 * Shows the current user's past rescue cases as a paged list, with pull-to-refresh, load-more and
 * a search screen that narrows by dates and rescue type. Every load goes through queryCaseHistory,
 * which posts the stored filters and a start row, then replaces or appends adapter data depending
 * on a request flag. The filter fields and nextStartRow are shared by the list callbacks, the
 * search result handler and the response handler, so later pages reuse the filters of the last
 * search. ViewHolder fills each row and opens the photo screen for its case.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.request.QueryCaseHistoryList;
import com.melberex.rescue2.entities.response.HistoryListResp;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class CaseHistoryActivity extends BaseActivity {
    private final int MENU_ID_SEARCH = Menu.FIRST;
    /**
     * Request code used to recognise the search screen's result in onActivityResult.
     */
    private final int MENU_ID_SEARCH_REQUEST = 8209;
    SmartAdapter<HistoryListResp.HistoryEntity> mAdapter;

    CustomListView2 mHistoryListView;

    /**
     * Last applied filters, reused by refresh, load-more and retry; a category of zero or less is
     * not sent.
     */
    private String beginTime = "";
    private String endTime = "";
    private int rescueCategory = 0;
    /**
     * Row offset for the next page: reset to zero by flags 0 and 1, advanced from each non-empty
     * response.
     */
    int nextStartRow = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_history);
        ButterKnife.bind(this);
        initView();
    }

    void initView(){
        this.setTitle("历史救援查询");
        mAdapter = new SmartAdapter<HistoryListResp.HistoryEntity>() {
            @Override
            public BaseViewHolder<HistoryListResp.HistoryEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mHistoryListView.setAdapter(mAdapter);
        // Flag 1 refreshes, flag 2 appends the next page, and flag 0, also used by the error
        // button, resets the list before loading.
        mHistoryListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                queryCaseHistory(1,beginTime,endTime,rescueCategory);
            }

            @Override
            public void onLoadMore() {
                queryCaseHistory(2,beginTime,endTime,rescueCategory);
            }

            @Override
            public void onErrButtonClick() {
                queryCaseHistory(0,beginTime,endTime,rescueCategory);
            }
        });
        queryCaseHistory(0,"","",0);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0,MENU_ID_SEARCH,0,"查询").setVisible(true).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_ID_SEARCH) {
            // Opens the search screen; its result comes back in onActivityResult under
            // MENU_ID_SEARCH_REQUEST.
            showActivityForResult(HistorySearchActivity.class,MENU_ID_SEARCH_REQUEST);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful search result is handled; the returned filters replace the stored ones
        // before a full reload, so later paging keeps them.
        if (requestCode == MENU_ID_SEARCH_REQUEST && resultCode == RESULT_OK) {
            String startTime = data.getStringExtra("startTime");
            String finishTime = data.getStringExtra("finishTime");
            // A missing rescueType becomes -1, which queryCaseHistory treats like no category
            // because it only sends values above zero.
            int rescueType = data.getIntExtra("rescueType",-1);
            beginTime = startTime;
            endTime = finishTime;
            rescueCategory = rescueType;
            queryCaseHistory(0,startTime,finishTime,rescueType);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * reqFlag picks the mode: 0 clears the adapter and shows the spinner, 1 restarts from row zero
     * keeping the old rows until the reply, 2 continues from nextStartRow with data kept.
     */
    void queryCaseHistory(final int reqFlag, String startTime, String finishTime, int rescueTypeKey) {
        QueryCaseHistoryList qRes = new QueryCaseHistoryList();
        qRes.setBeginDate(startTime);
        qRes.setEndDate(finishTime);
        if (rescueTypeKey >0)
            qRes.setRescueCategory(rescueTypeKey);
        qRes.setStartRow(nextStartRow);
        // Without a user or account id the method returns before any state or UI changes, so no
        // request is sent and the spinner is not started.
        if (MyApplication.getInstance().getUser_2() == null
                || TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getAcctId())) {
            return;
        }
        qRes.setDispatchJisId(MyApplication.getInstance().getUser_2().getAcctId());
        if (reqFlag == 0) {
            nextStartRow = 0;
            mAdapter.setData(null);
            mHistoryListView.hideFooterView();
            mHistoryListView.getmSwipeRefreshLayout().setRefreshing(true);
        } else if (reqFlag == 1) {
            nextStartRow = 0;
            mHistoryListView.getmSwipeRefreshLayout().setRefreshing(true);
        }
        // Set again because the flag handling above may have reset nextStartRow to zero.
        qRes.setStartRow(nextStartRow);
        String params = GsonUtils.toJson(qRes);
        // The handler closes over reqFlag so the response knows whether to replace or append.
        HttpUtils.post("/oms/jis/getJisHistoryCaseInfo", MyApplication.getInstance().getToken(), params, new ObjectResponseHandler<HistoryListResp>(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, HistoryListResp result) {
                if (result.getRetCode() == 1) {
                    if (result.getList() != null) {
                        // A large target count is set first and lowered below once every row is
                        // loaded.
                        mHistoryListView.setTargetCount(100000);
                        if (result.getList().size() > 0) {
                            if (reqFlag == 0 || reqFlag == 1) {
                                mAdapter.clear();
                            }
                            List<HistoryListResp.HistoryEntity> list = new ArrayList<>();
                            list = result.getList();
                            mAdapter.addAll(list);
                            // Only a non-empty page advances the offset; an empty one leaves
                            // nextStartRow unchanged.
                            nextStartRow = result.getNextStartRow();
                        }
                        // Example: a first page returning nextStartRow 20 with totalNum 45 keeps
                        // the large target; a later page returning 45 meets 45, so the target
                        // drops to the number of loaded items.
                        if (nextStartRow >= result.getTotalNum()) {
                            mHistoryListView.setTargetCount(mAdapter.getCount());
                        }
                    }
                } else if (result.getRetCode() == 4098) {
                    // Return code 4098 sets the target count to zero instead of showing a message;
                    // any other code shows the server's message.
                    mHistoryListView.setTargetCount(0);
                } else {
                    toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast(getString(R.string.unknown_error));
                // Only the initial or retry load switches the list to its error state; a failed
                // refresh or load-more just shows the toast.
                if (reqFlag == 0) {
                    mHistoryListView.firstRequestError();
                    mHistoryListView.stopLoadMore();
                    mHistoryListView.stopRefresh();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Stops both indicators at the end of the request, including after onSuccess,
                // which does not stop them itself.
                mHistoryListView.stopRefresh();
                mHistoryListView.stopLoadMore();
            }
        });
    }

    /**
     * Row holder whose view fields are filled by the generated ViewHolder binder before fillData
     * uses them.
     */
    public class ViewHolder extends BaseViewHolder<HistoryListResp.HistoryEntity> {

        TextView mTvCarNo;
        TextView mTvCarName;
        TextView mTvRescueType;
        TextView mTvCaseNoBabel;
        TextView mTvCaseNo;
        TextView mTvCaseTimeLabel2;
        TextView mTvCaseTimeLabel3;
        TextView mTvCaseTimeLabel5;
        TextView mTvCaseTime2;
        TextView mTvCaseTime3;
        TextView mTvCaseTime5;
        TextView desAddress;
        TextView mTvAddress;
        TextView mTvTotalKM;
        Button mBtnSeePicture;

        @Override
        public void fillData(final HistoryListResp.HistoryEntity data, int position) {
            mTvCarNo.setText(data.getVehNo());

            mTvCarName.setText(data.getVehBrand());

            // Optional values hide their view when empty, so rows without them collapse instead of
            // showing blank text.
            if (!TextUtils.isEmpty(data.getRealRescueCategoryName())) {
                mTvRescueType.setVisibility(View.VISIBLE);
                mTvRescueType.setText(data.getRealRescueCategoryName());
            } else {
                mTvRescueType.setVisibility(View.GONE);
            }

            mTvCaseNo.setText(data.getCaseId());
            mTvCaseTime2.setText(data.getJisSignTime());
            mTvCaseTime3.setText(data.getJisArriveTime());
            mTvCaseTime5.setText(data.getJisCompleteTime());
            if (!TextUtils.isEmpty(data.getRescueAddress())){
                mTvAddress.setVisibility(View.VISIBLE);
                mTvAddress.setText("救援地点 : "+data.getRescueAddress());
            }else {
                mTvAddress.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getDestAddress())) {
                // Destination and mileage show only for rescue categories 1, 9, 11 and 13 and only
                // when the value is non-empty; any other category hides them.
                if (data.getRescueCategory() == 1 || data.getRescueCategory() == 9 || data.getRescueCategory() == 11 ||
                        data.getRescueCategory() == 13) {
                    desAddress.setVisibility(View.VISIBLE);
                    desAddress.setText("拖车目的地: "+data.getDestAddress());
                } else {
                    desAddress.setVisibility(View.GONE);
                }
            }else {
                desAddress.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(data.getTransferVehicleKm())) {
                if (data.getRescueCategory() == 1 || data.getRescueCategory() == 9 || data.getRescueCategory() == 11 ||
                        data.getRescueCategory() == 13) {
                    mTvTotalKM.setVisibility(View.VISIBLE);
                    mTvTotalKM.setText("背车里程 : "+data.getTransferVehicleKm());
                } else {
                    mTvTotalKM.setVisibility(View.GONE);
                }
            }else {
                mTvTotalKM.setVisibility(View.GONE);
            }
            // The listener is replaced on each fill, so a reused row opens photos for the case it
            // now shows.
            mBtnSeePicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showActivity(CaseHistoryPhotoActivity.class,data.getCaseId());
                }
            });
        }



        @Override
        public int reusableLayoutRes() {
            // Layout inflated for each row; it must contain every id the binder requires.
            return R.layout.listitem_case_history;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
