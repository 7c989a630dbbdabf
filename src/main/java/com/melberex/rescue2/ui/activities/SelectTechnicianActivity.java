/*
 * Shows a list of technicians fetched from the server and returns the one the user taps to the
 * calling screen. onCreate binds the views, then wires refresh, load-more and error-retry to the
 * same fetchData("") request, sets up the item click and the adapter, and starts the first fetch.
 * A successful response with retCode 1 feeds the adapter. A failure shows the server's message or
 * a fallback text. A tap puts the chosen entity into the result under the key "data" and closes
 * the page.
 */
package com.melberex.rescue2.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.QueryDutyTechnician;
import com.melberex.rescue2.entities.response.TechnicianSelectListResp;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

/**
 * 选择技师列表页面
 */
public class SelectTechnicianActivity extends BaseActivity {
    /**
     * Assigned by the generated ViewBinder during ButterKnife.bind, so it stays package-visible
     * and is null before binding.
     */
    CustomListView2 mCustListView;
    SmartAdapter<TechnicianSelectListResp.TechnicianSelectEntity> mAdapter;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_technician);
        // Must follow setContentView, because the binder looks up cust_listView in the inflated
        // layout and fails if it is not there.
        unbinder = ButterKnife.bind(this);
        setTitle("选择技师");
        mCustListView.setPullLoadEnable(false); // 禁用加载更多
        mCustListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            @Override
            public void onRefresh() {
                // All three triggers send the same request with an empty account name, so a pull,
                // a load-more or an error-button tap each reload the whole list.
                fetchData("");
            }

            @Override
            public void onLoadMore() {
                fetchData("");
            }

            @Override
            public void onErrButtonClick() {
                fetchData("");
            }
        });

        // mAdapter is only assigned further down, but this listener reads it only on a click,
        // which happens after onCreate has finished.
        mCustListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The caller reads the chosen entity from the result extras under the key "data",
                // so the entity type must be Parcelable.
                bundle.putParcelable("data", mAdapter.getItem(position));
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        mAdapter = new SmartAdapter<TechnicianSelectListResp.TechnicianSelectEntity>(){
            @Override
            public BaseViewHolder<TechnicianSelectListResp.TechnicianSelectEntity> createViewHolder() {
                return new ViewHolder();
            }
        };
        mCustListView.setAdapter(mAdapter);

        fetchData("");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 列表项视图容器
     */
    public class ViewHolder extends BaseViewHolder<TechnicianSelectListResp.TechnicianSelectEntity> {
        /**
         * Filled by the ViewHolder binder from the listitem_technician_name row layout.
         */
        TextView mTvName;

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_technician_name;
        }

        @Override
        public void fillData(TechnicianSelectListResp.TechnicianSelectEntity data, int position) {
            mTvName.setText(data.getRealName());
        }
    }

    /**
     * Builds a QueryDutyTechnician with the given account name and posts it as JSON together with
     * the user's token.
     */
    void fetchData(String acctName) {
        QueryDutyTechnician req = new QueryDutyTechnician();
        req.getParams().setAcctName(acctName);
        HttpUtils.post("/oms/acct/jisList/1073",
                MyApplication.getInstance().getToken(), GsonUtils.toJson(req), new ObjectResponseHandler<TechnicianSelectListResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, TechnicianSelectListResp response) {
                        // Only retCode 1 updates the list; any other code leaves the current rows
                        // as they are, with no message.
                        if (response.getRetCode() == 1) {
                            mAdapter.setData(response.getList());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String jsonResponse, Throwable error) {
                        super.onFailure(statusCode, headers, jsonResponse, error);
                        // The error body is parsed as a BaseResp to show its retMsg. Any exception
                        // while parsing or reading it is caught and shows the unknown_error string
                        // instead.
                        try {
                            BaseResp baseResp = GsonUtils.fromJson(jsonResponse, BaseResp.class);
                            SelectTechnicianActivity.this.toast(baseResp.getRetMsg());
                        } catch (Exception e) {
                            e.printStackTrace();
                            SelectTechnicianActivity.this.toast(SelectTechnicianActivity.this.getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }
                });
    }
}
