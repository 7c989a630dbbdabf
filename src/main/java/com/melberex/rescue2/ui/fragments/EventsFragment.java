/*
 * Shows a paged list of rescue activities loaded from the server, with pull-to-refresh, load-more,
 * an empty-state label and a progress bar. Tapping a row opens a detail screen when that row has a
 * detail URL. onCreateView binds the views, routes the list's callbacks to fetchData and installs
 * the adapter. lazyLoad starts the first fetch once the fragment is visible and its views exist.
 * fetchData posts the start row as JSON; its handler fills the adapter, advances nextStartRow and
 * toggles the empty label, and onFinish marks the data as loaded.
 */
package com.melberex.rescue2.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.EventsListReq;
import com.melberex.rescue2.entities.response.EventsListResp;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.EventsDetailActivity;
import com.melberex.rescue2.widgets.CustomListView2;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import jp.wasabeef.glide.transformations.CropTransformation;

public class EventsFragment extends BaseFragment {

    CustomListView2 mEventsListView;
    TextView mTvNoTask;
    ProgressBar mProgressBar;

    private Unbinder unbinder;

    /**
     * Offset that a load-more request starts from. It is set from the server's nextStartRow after
     * each successful non-empty page.
     */
    int nextStartRow;

    /**
     * isPrepared turns true once onCreateView has bound the views. isLoaded turns true after a
     * response, and from then on lazyLoad no longer fetches.
     */
    private boolean isPrepared;
    private boolean isLoaded;

    SmartAdapter<EventsListResp.EventsList> mAdapter;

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
        View view = inflater.inflate(R.layout.fragment_events, container, false);
        // Binding must come before the listener and adapter setup below, since that setup
        // dereferences the bound fields.
        unbinder = ButterKnife.bind(this, view);
        isPrepared = true;
        mEventsListView.setOnCommonListener(new CustomListView2.OnCommonListener() {
            // Flag 1 is pull-to-refresh, 2 is load-more from nextStartRow, and 0 is a full reload
            // that also empties the list and shows the progress bar.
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
        mEventsListView.setOnItemClickListener(new CustomListView2.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position equal to the adapter count has no data item behind it (with 10 items,
                // position 10), so the click is ignored.
                if (position == mAdapter.getCount()) {
                    return;
                }
                // Without a detail URL the detail screen is not opened; a toast says the detail
                // address must not be empty.
                if (!TextUtils.isEmpty(mAdapter.getItem(position).getDetailUrl())) {
                    showActivity(EventsDetailActivity.class, mAdapter.getItem(position).getDetailUrl());
                } else {
                    BaseActivity activity = (BaseActivity) getActivity();
                    activity.toast("详情地址不能为空");
                }
            }
        });
        mAdapter = new SmartAdapter<EventsListResp.EventsList>() {
            @Override
            public BaseViewHolder<EventsListResp.EventsList> createViewHolder() {
                return new ViewHolder();
            }
        };
        mEventsListView.setAdapter(mAdapter);
        // The footer starts hidden; every full reload in fetchData hides it again.
        mEventsListView.hideFooterView();
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Fetches only when the fragment is visible, its views are bound and nothing has loaded
        // yet, so calls after the first finished request do nothing.
        if (!isVisible || !isPrepared || isLoaded) {
            return;
        }
        fetchData(0);
    }

    public void fetchData(final int reqFlag) {
        EventsListReq req = new EventsListReq();
        // Load-more keeps nextStartRow as its offset; flags 0 and 1 override it with 0 to fetch
        // from the top.
        req.setStartRow(nextStartRow);
        if (reqFlag == 0) {
            req.setStartRow(0);
            // A full reload empties the list before sending, so old rows are not shown while the
            // progress bar is visible.
            mAdapter.setData(null);
            mEventsListView.hideFooterView();
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (reqFlag == 1) {
            req.setStartRow(0);
        }
        String json = GsonUtils.toJson(req);
        HttpUtils.post("/oms/rescueActivities/allList", MyApplication.getInstance().getToken(), json,
                new ObjectResponseHandler<EventsListResp>(getActivity().getApplicationContext()) {

                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          EventsListResp result) {
                        // A response can arrive after onDestroyView has nulled the bound views; if
                        // so, it is dropped.
                        if (mEventsListView == null) return;
                        // retCode 1 fills the list; 4098 empties it and shows the empty label; any
                        // other code shows the server's message and the empty label.
                        if (result.getRetCode() == 1) {
                            if (result.getList() != null) {
                                // Hands the list the server's total row count before any rows are
                                // added.
                                mEventsListView.setTargetCount(result.getTotalNum());
                                if (result.getList().size() > 0) {
                                    // Refresh and full reload replace the rows, while load-more
                                    // appends. An empty page leaves both the rows and nextStartRow
                                    // unchanged. With totalNum 25 and pages of 10, the third page
                                    // sets nextStartRow to 25, which equals the total, so refresh
                                    // and load-more are stopped.
                                    if (reqFlag == 0 || reqFlag == 1) {
                                        mAdapter.clear();
                                    }
                                    mAdapter.addAll(result.getList());
                                    nextStartRow = result.getNextStartRow();
                                    if (nextStartRow == result.getTotalNum()) {/**假如nextStartRow已经等于总记录数，则所有记录已加载完*/
                                        mEventsListView.stopRefresh();
                                        mEventsListView.stopLoadMore();
                                    }
                                }
                                // Reached for an empty page too, so an empty success still counts
                                // as loaded and hides the empty label.
                                isLoaded = true;
                                mTvNoTask.setVisibility(View.GONE);
                            }
                        } else if (result.getRetCode() == 4098) {
                            isLoaded = true;
                            mAdapter.setData(null);
                            mTvNoTask.setVisibility(View.VISIBLE);
                        } else {
                            BaseActivity activity = (BaseActivity) getActivity();
                            if (activity != null) activity.toast(result.getRetMsg());
                            mTvNoTask.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        // Both the try path and the catch path show the generic unknown-error
                        // toast. When no activity is attached, the handler returns before touching
                        // any views.
                        try {
                            BaseResp resp = GsonUtils.fromJson(responseString, BaseResp.class);
                            if (getActivity() == null) return;
                            BaseActivity activity = (BaseActivity) getActivity();
                            activity.toast(getString(R.string.unknown_error));
                        } catch (Exception e) {
                            if (getActivity() == null) return;
                            BaseActivity activity = (BaseActivity) getActivity();
                            activity.toast(getString(R.string.unknown_error));
                        }
                        if (mEventsListView == null) return;
                        // Only a full reload puts the list into its first-request error state,
                        // whose error button calls fetchData(0) again.
                        if (reqFlag == 0) {
                            mEventsListView.firstRequestError();
                        }
                        // The empty label shows only when no rows are left, so a failed refresh or
                        // load-more keeps the rows already on screen.
                        if (mAdapter.getCount() == 0) mTvNoTask.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // isLoaded is set before the view check, so it holds even when the view is
                        // already gone.
                        isLoaded = true;
                        if (mEventsListView == null) return;
                        mEventsListView.stopRefresh();
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound views; the response callbacks check these fields for null before
        // touching the UI.
        unbinder.unbind();
    }

    /**
     * Row holder that the adapter creates for each item, inflated from listitem_events.
     */
    public class ViewHolder extends BaseViewHolder<EventsListResp.EventsList> {

        @Override
        public int reusableLayoutRes() {
            return R.layout.listitem_events;
        }

        TextView mTvEventsTime;
        TextView mTvEventsTitle;
        TextView mTvEventsContent;
        ImageView mTvEventsPicture;

        @Override
        public void fillData(final EventsListResp.EventsList data, final int position) {

            mTvEventsTime.setText(data.getCreateTimeStr());
            mTvEventsTitle.setText(data.getActivitiesTitle());
            mTvEventsContent.setText(data.getActivitiesDesc());

            // The cover is center-cropped to the fragment view's width by half that width, so a
            // 1080-pixel-wide view gives a 1080×540 image. A half-size thumbnail loads first and
            // animation is turned off.
            Glide.with(getActivity()).load(data.getCoverPictureUrl()).bitmapTransform(new CropTransformation(Glide.get(getActivity()).getBitmapPool(), getView().getWidth(), getView().getWidth()/2, CropTransformation.CropType.CENTER)).dontAnimate().thumbnail(0.5f).into(mTvEventsPicture);
        }

    }

}
