/*
 * A ListView that appends a CustomListViewFooter and starts a load-more when scrolling stops with
 * the footer row visible. onScroll records the last visible position, and onScrollStateChanged
 * checks it and calls startLoadMore. startLoadMore marks loading, sets footer state 2 and notifies
 * IXListViewListener. The host must call stopLoadMore after each load, which clears the flag and
 * sets the footer from the target count. Scroll events are also forwarded to an optional
 * ScrollListener.
 */
package com.melberex.rescue2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 自定义的ListView,该ListView具有加载更多的功能
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

	// 第一次请求
	public final static int FIRST_REQUEST = 0;
	// 刷新
	public final static int REFRESH = 1;
	// 请求更多
	public final static int LOAD = 2;

	private boolean mEnablePullLoad;
	private CustomListViewFooter mFooterView;

	private IXListViewListener mListViewListener;

	/**
	 * -1 means unset. stopLoadMore then shows state 3, because any item count is at least -1.
	 */
	private int mTargetCount = -1;

	private boolean mPullLoading = false;
	ScrollListener scrollListener;
	private boolean mIsFooterReady = false;

	private int lastItem = -1;
	public interface ScrollListener {

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);

		public void onScrollStateChanged(AbsListView view, int scrollState);
	}

	public CustomListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Registers itself as the scroll listener. Calling setOnScrollListener later would replace
		// it, so outside code gets scroll events through setScrollListener instead.
		super.setOnScrollListener(this);
		mPullLoading = false;
		mEnablePullLoad = true;
		mFooterView = new CustomListViewFooter(context);

		if (mEnablePullLoad) {
			setPullLoadEnable(mEnablePullLoad);
		}
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The footer is added only on the first setAdapter call, so repeated calls don't stack
		// footers.
		if(!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView);
		}
		super.setAdapter(adapter); // must be after addFooterView
	}

	public void setTargetCount(int targetCount) {
		mTargetCount = targetCount;
		if (mEnablePullLoad) {
			mFooterView.show();
		}
		else {
			mFooterView.hide();
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
		} else {
			mPullLoading = false;
			mFooterView.show();
			// normal state
			mFooterView.setState(0);
		}
	}

	public void hideFooterView() {
		if (mEnablePullLoad) {
			mFooterView.hide();
		}
	}

	/**
	 * stop load more, reset footer view, please call this method after each startLoadMore
	 */
	public void stopLoadMore() {
		mPullLoading = false;

		// Item count without the footer. Example with 20 items: a target of 25 gives state 0, a
		// target of 20 gives state 3, and a target of 0 gives state 4.
		int cnt = getCount()-getFooterViewsCount();
		// footer states: 4 = no data, 3 = no more, 0 = normal
		if (mTargetCount == 0)
			mFooterView.setState(4);
		else if (mTargetCount <= cnt)
			mFooterView.setState(3);
		else
			mFooterView.setState(0);
	}

	/**
	 * start load more
	 */
	public void startLoadMore() {
		mPullLoading = true;
		// loading state
		mFooterView.setState(2);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the footer, so the last index is the footer row. Only state 3 blocks a
		// new load, and mPullLoading stops repeat loads until stopLoadMore runs.
		if (mEnablePullLoad && !mPullLoading && lastItem == (getCount()-1) && scrollState == SCROLL_STATE_IDLE ) {
			// skip when footer shows "no more"
			if (mFooterView.getState() != 3)
				startLoadMore();
		}
		if(scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row; for example, a first row of 10 with 6 visible gives 15.
		lastItem = firstVisibleItem+visibleItemCount-1;
		if(scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	/**
	 * Called when the list is scrolled to the end and more items should be loaded.
	 */
	public interface IXListViewListener {
		public void onLoadMore();
	}
	
	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}
}
