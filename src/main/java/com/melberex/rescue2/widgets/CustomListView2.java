/*
 * Wraps a ListView in a SwipeRefreshLayout with an error image and a no-data text, and adds a
 * footer row that drives paging. Pull-to-refresh, reaching the footer while scrolling is idle, and
 * tapping the error image are all forwarded to one OnCommonListener. The caller sets the adapter,
 * reports the total with setTargetCount, and calls stopRefresh and stopLoadMore when a request
 * ends; stopLoadMore compares that total with the loaded rows to pick the footer state.
 * mPullLoading and the footer state together keep a second load from starting while one is running
 * or after everything has loaded.
 */
package com.melberex.rescue2.widgets;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melberex.rescue2.R;
import com.selmeza.library.ui.adapter.SmartAdapter;

public class CustomListView2 extends LinearLayout implements AbsListView.OnScrollListener {

    private CustomListViewFooter mFooterView;
    private IXListViewListener mListViewListener;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ListView mListview;
    TextView mTvNoData;
    ImageView mIvLoadErr;
    /**
     * Total row count given to setTargetCount; it stays -1 until then, which stopLoadMore treats
     * as everything already loaded.
     */
    private int mTargetCount = -1;
    private boolean mEnablePullLoad;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;
    /**
     * Index of the last visible row from the latest onScroll, compared with the list count to tell
     * when the footer row is on screen.
     */
    private int lastItem = -1;

    ScrollListener scrollListener;

    public static final int FIRST_REQUEST = 0;
    public static final int REFRESH = 1;
    public static final int LOAD = 2;
    OnCommonListener onCommonListener;
    OnItemClickListener onItemClickListener;
    ListAdapter adapter;

    public CustomListView2(Context context) {
        super(context);
        initWithContext(context);
    }

    public CustomListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public CustomListView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mPullLoading = false;
        mEnablePullLoad = true;
        // The footer must exist before setPullLoadEnable runs, since that method shows it and sets
        // it to STATE_NORMAL; it is only attached to the list later, in setAdapter.
        mFooterView = new CustomListViewFooter(context);
        if (mEnablePullLoad) {
            setPullLoadEnable(mEnablePullLoad);
        }

        // Inflated without a parent, so the layout_ attributes of the inflated root are ignored
        // and it takes this LinearLayout's defaults when added at the end.
        View view = LayoutInflater.from(context).inflate(R.layout.cust_listview_layout, null);
        mListview = view.findViewById(R.id.listView);
        mSwipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        mIvLoadErr = view.findViewById(R.id.iv_load_err);
        mTvNoData = view.findViewById(R.id.tv_no_data);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onCommonListener != null) {
                    onCommonListener.onRefresh();
                }
            }
        });

        // The default load-more listener forwards to onCommonListener; calling
        // setXListViewListener replaces this forwarding.
        setXListViewListener(new IXListViewListener() {
            @Override
            public void onLoadMore() {
                if (onCommonListener != null) {
                    onCommonListener.onLoadMore();
                }
            }
        });
        mIvLoadErr.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch back from the error image to the list happens only when a listener is
                // set, so without one the error view stays.
                if (onCommonListener != null) {
                    mIvLoadErr.setVisibility(GONE);
                    mSwipeRefreshLayout.setVisibility(VISIBLE);
                    onCommonListener.onErrButtonClick();
                }
            }
        });

        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so the test holds when the footer is the last
                // visible row. Example: 14 data rows plus the footer give a count of 15; scrolling
                // until rows 5 to 14 are visible gives lastItem 5 + 10 - 1 = 14 = 15 - 1, and the
                // load starts once the scroll settles.
                if (mEnablePullLoad && lastItem == mListview.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Skips while a load is running, or once stopLoadMore has marked everything
                    // loaded.
                    if (!mPullLoading && mFooterView.getState() != CustomListViewFooter.STATE_NOMORE) {
                        startLoadMore();
                    }
                }
                //设置监听
                if (CustomListView2.this.scrollListener != null) {
                    CustomListView2.this.scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                lastItem = firstVisibleItem + visibleItemCount - 1;
                //设置监听
                if (CustomListView2.this.scrollListener != null) {
                    CustomListView2.this.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        // Returning false leaves the long click on the list itself unconsumed.
        mListview.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });

        addView(view);
    }

    public SwipeRefreshLayout getmSwipeRefreshLayout() {
        return mSwipeRefreshLayout;
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // The footer is added once, before the adapter is set, however often setAdapter is called.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            mListview.addFooterView(mFooterView);
        }
        mListview.setAdapter(adapter);
    }

    /**
     * Swaps the whole list area for the error image; tapping that image restores the list and
     * calls onErrButtonClick.
     */
    public void firstRequestError() {
        mSwipeRefreshLayout.setVisibility(GONE);
        mTvNoData.setVisibility(GONE);
        mIvLoadErr.setVisibility(VISIBLE);
    }

    /**
     * A count of zero or less needs an adapter already set that is a SmartAdapter, because it is
     * cast and cleared. It also turns pull loading off, and a later positive count does not turn
     * it back on; only setPullLoadEnable(true) does.
     */
    public void setTargetCount(int targetCount) {
        if (targetCount <= 0) {
            ((SmartAdapter) adapter).clear();
            // Runs while mEnablePullLoad is still true, so the footer is actually hidden here.
            hideFooterView();

            mIvLoadErr.setVisibility(GONE);
            mTvNoData.setVisibility(VISIBLE);
            mEnablePullLoad = false;
        } else {
            mTvNoData.setVisibility(GONE);
            mSwipeRefreshLayout.setVisibility(VISIBLE);
        }
        mTargetCount = targetCount;
        if (mEnablePullLoad) {
            mFooterView.show();
        } else {
            mFooterView.hide();
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!mEnablePullLoad) {
            mFooterView.hide();
        } else {
            // Re-enabling clears any leftover loading flag and resets the footer to its
            // tap-for-more state.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(CustomListViewFooter.STATE_NORMAL);
        }
    }


    public void hideFooterView() {
        if (mEnablePullLoad) {
            mFooterView.hide();
        }
    }

    /**
     * With the footer left out of the count: target 20 with 20 rows gives STATE_NOMORE, which
     * blocks further loads; target 20 with 10 rows gives STATE_NORMAL; target 0 gives STATE_NODATA
     * and hides the footer. A negative target, including the initial -1, always gives
     * STATE_NOMORE.
     */
    public void stopLoadMore() {
        mPullLoading = false;
        int adapterCount = mListview.getCount() - mListview.getFooterViewsCount();  // 去掉Footerview的计数
        if (mTargetCount == 0) {
            mFooterView.setState(CustomListViewFooter.STATE_NODATA);
            hideFooterView();
        } else if (mTargetCount <= adapterCount) {
            mFooterView.setState(CustomListViewFooter.STATE_NOMORE);
        } else {
            mFooterView.setState(CustomListViewFooter.STATE_NORMAL);
        }
    }

    /**
     * Stops the swipe spinner and ends a running load-more, as every caller calls this when a
     * request finishes; the footer state is left to stopLoadMore.
     */
    public void stopRefresh() {
        mPullLoading = false;
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * The flag and footer state are set before the listener runs, so the scroll check sees a load
     * in progress until stopLoadMore or stopRefresh clears it.
     */
    private void startLoadMore() {
        mPullLoading = true;
        mFooterView.setState(CustomListViewFooter.STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    /**
     * Same trigger test as the inner scroll listener in initWithContext, but without the
     * mPullLoading check.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mEnablePullLoad && lastItem == mListview.getCount() - 1 && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && mFooterView.getState() != CustomListViewFooter.STATE_NOMORE) {
            startLoadMore();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        lastItem = firstVisibleItem + visibleItemCount - 1;  //做标记
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Receives the load-more trigger from startLoadMore.
     */
    public interface IXListViewListener {
        void onLoadMore();
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    /**
     * 设置滚动监听
     */
    public void setScrollListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    /**
     * 滚动监听
     */
    public interface ScrollListener {
        void onScrollStateChanged(AbsListView view, int scrollState);

        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public void setOnCommonListener(OnCommonListener onCommonListener) {
        this.onCommonListener = onCommonListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * onRefresh comes from the swipe gesture, onLoadMore through the default IXListViewListener,
     * and onErrButtonClick from a tap on the error image.
     */
    public interface OnCommonListener {
        void onRefresh();

        void onLoadMore();

        void onErrButtonClick();
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> adapterView, View view, int i, long l);
    }
}
