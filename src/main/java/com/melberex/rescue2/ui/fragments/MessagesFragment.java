/*
 * Shows a paged list of messages from the server, with pull-to-refresh, load-more, an empty-state
 * label and a progress bar. Each row shows a time and HTML-formatted text. onCreateView binds the
 * views, routes the list's callbacks to fetchData and installs the adapter. lazyLoad starts the
 * first fetch once the fragment is visible and prepared. fetchData posts the start row; its
 * handler replaces or appends rows, advances nextStartRow, shows or hides the empty label, and in
 * onFinish marks the data as loaded.
 */
package com.melberex.rescue2.ui.fragments;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.EventsListReq;
import com.melberex.rescue2.entities.response.MessagesListResp;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

public class MessagesFragment extends BaseFragment {

    CustomListView2 mMessagesListView;
    TextView mTvNoTask;
    ProgressBar mProgressBar;

    private Unbinder unbinder;

    /**
     * Next offset for load-more, taken from the server's nextStartRow after each successful
     * non-empty page.
     */
    int nextStartRow;

    /**
     * isPrepared turns true once views are bound; isLoaded turns true after a response and stops
     * lazyLoad from fetching again.
     */
    private boolean isPrepared;
    private boolean isLoaded;

    SmartAdapter<MessagesListResp.MessagesList> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);
        // Must run before the listener and adapter setup below, which use the bound fields.
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        mMessagesListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            // Flag 1 is refresh, 2 is load-more from nextStartRow, and 0 is a full reload that
            // also clears the list and shows the progress bar.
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
        mAdapter = new SmartAdapter<MessagesListResp.MessagesList>() {
            @Override
            public BaseViewHolder<MessagesListResp.MessagesList> createViewHolder() {
                return new ViewHolder();
            }
        };
        mMessagesListView.setAdapter(mAdapter);
        mMessagesListView.hideFooterView();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when visible, bound and not yet loaded, so later calls do nothing.
        if (!isVisible || !isPrepared || isLoaded) {
            return;
        }
        fetchData(0);
    }

    public void fetchData(final int reqFlag) {
        // The request body reuses EventsListReq; only its start row is set, to nextStartRow for
        // load-more and to 0 otherwise.
        EventsListReq req = new EventsListReq();
        req.setStartRow(nextStartRow);
        if (reqFlag == 0) {
            req.setStartRow(0);
            mAdapter.setData(null);
            mMessagesListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == 1) {
            req.setStartRow(0);
        }
        String json = GsonUtils.toJson(req);
        HttpUtils.post("/oms/reward/message/msglist", MyApplication.getInstance().getToken(), json,
                new ObjectResponseHandler<MessagesListResp>(getActivity().getApplicationContext()) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          MessagesListResp result) {
                        // Drops the response when the views were unbound or the fragment has no
                        // activity.
                        if (mMessagesListView == null || getActivity() == null) return;
                        if (result.getRetCode() == 1) {
                            if (result.getList() != null) {
                                mMessagesListView.setTargetCount(result.getTotalNum());
                                if (result.getList().size() > 0) {
                                    // Refresh and full reload replace the rows, while load-more
                                    // appends. With totalNum 12 and a server nextStartRow of 12
                                    // after a load, both indicators are stopped.
                                    if (reqFlag == 0 || reqFlag == 1) {
                                        mAdapter.clear();
                                    }
                                    mAdapter.addAll(result.getList());
                                    nextStartRow = result.getNextStartRow();
                                    if (nextStartRow == result.getTotalNum()) {/**假如nextStartRow已经等于总记录数，则所有记录已加载完*/
                                        mMessagesListView.stopRefresh();
                                        mMessagesListView.stopLoadMore();
                                    }
                                }
                                // An empty page also counts as loaded and hides the empty label.
                                isLoaded = true;
                                mTvNoTask.setVisibility(View.GONE);
                            }
                        } else if (result.getRetCode() == 4098) {
                            isLoaded = true;
                            // For retCode 4098 the list is emptied and the empty label is shown.
                            mAdapter.setData(null);
                            mTvNoTask.setVisibility(View.VISIBLE);
                        } else {
                            BaseActivity activity = (BaseActivity) getActivity();
                            activity.toast(result.getRetMsg());
                            mTvNoTask.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                            // On both paths the unknown-error toast is shown, unless the fragment
                            // is detached, in which case the handler returns first.
                            if (getActivity() == null) return;
                            BaseActivity activity = (BaseActivity) getActivity();
                            activity.toast(getString(R.string.unknown_error));
                        } catch (Exception e) {
                            if (getActivity() == null) return;
                            BaseActivity activity = (BaseActivity) getActivity();
                            activity.toast(getString(R.string.unknown_error));
                        }
                        if (mMessagesListView == null) return;
                        // Only a failed full reload switches the list to its error state, whose
                        // button calls fetchData(0).
                        if (reqFlag == 0) {
                            mMessagesListView.firstRequestError();
                        }
                        // Rows already shown after a failed refresh or load-more stay; the empty
                        // label appears only when there are none.
                        if (mAdapter.getCount() == 0) mTvNoTask.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Set before the view check, so it holds even when the view is gone.
                        isLoaded = true;
                        if (mMessagesListView == null) return;
                        mMessagesListView.stopRefresh();
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views that the response callbacks test before updating the UI.
        unbinder.unbind();
    }

    /**
     * Row holder that the adapter creates for each message, inflated from listitem_messages.
     */
    public class ViewHolder extends BaseViewHolder<MessagesListResp.MessagesList> {

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_messages;
        }

        TextView mTvMessagesTime;
        TextView mTvMessagesContent;

        @Override
        public void fillData(final MessagesListResp.MessagesList data, final int position) {

            mTvMessagesTime.setText(data.getCreateTime());
            // Html.fromHtml renders markup in the message text instead of showing the tags
            // literally.
            mTvMessagesContent.setText(Html.fromHtml(data.getMessageInfo()));
        }

    }

}
