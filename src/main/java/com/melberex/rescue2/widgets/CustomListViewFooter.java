/*
 * Footer row for the paging list: a centred hint text with a small spinner to its left, inside a
 * padded RelativeLayout. setState picks the text and spinner for each state and records it for
 * getState. hide and show collapse or restore the inner layout's height without removing the
 * footer from the list.
 */
package com.melberex.rescue2.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CustomListViewFooter extends LinearLayout {
    private Context mContext;
    private View mProgressBar;
    private TextView mHintView;
    private RelativeLayout mContentView;
    public final static int STATE_READY = 1;
    public final static int STATE_LOADING = 2;
    /**
     * Stays -1 until the first setState call.
     */
    private int mState = -1;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_NOMORE = 3;
    public static final int STATE_NODATA = 4;

    public CustomListViewFooter(Context context) {
        super(context);
        initView(context);
    }

    public CustomListViewFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public void setState(int state) {
        mState = state;
        // Both are reset first, so a state with no branch below leaves the footer blank while
        // still being stored.
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText("松开载入更多");
        } else if (state == STATE_LOADING) {
            mHintView.setText("正在加载");
            mHintView.setVisibility(VISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else if (state == STATE_NORMAL) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText("查看更多");
        } else if (state == STATE_NOMORE) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText("已获取全部数据");
        } else if (state == STATE_NODATA) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText("没有查询到数据");
        }
    }

    public int getState() {
        return mState;
    }

    /**
     * Changes visibility only; the stored state is not touched.
     */
    public void normal() {
        mHintView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Height 0 collapses the content but keeps the footer attached. The cast holds because addView
     * turned the content's plain ViewGroup params into this LinearLayout's LayoutParams.
     */
    public void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
    }

    public void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
    }

    private void initView(Context context) {
        mContext = context;
        mContentView = new RelativeLayout(mContext);
        mContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Padding is in raw pixels.
        mContentView.setPadding(30, 30, 30, 30);
        //加载文字提示
        mHintView = new TextView(mContext);
        mHintView.setText("查看更多");
        // Local id that exists so the spinner can be placed to the hint's left through LEFT_OF.
        mHintView.setId(1);
        RelativeLayout.LayoutParams hintViewLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        hintViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mContentView.addView(mHintView, hintViewLayoutParams);
        //加载小菊花
        mProgressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
        RelativeLayout.LayoutParams progressBarLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        progressBarLayoutParams.addRule(RelativeLayout.LEFT_OF, 1);
        progressBarLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        mContentView.addView(mProgressBar, progressBarLayoutParams);
        //将上面的内容放到footer中
        addView(mContentView);
    }

}
