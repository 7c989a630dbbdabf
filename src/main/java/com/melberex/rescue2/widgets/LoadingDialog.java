/*
 * Builds a waiting dialog in code, a vertical column of an optional title, a spinner and a tip
 * line. Title and cancelability are fixed in the constructor; only the tip can change later
 * through setTips.
 */
package com.melberex.rescue2.widgets;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog: a spinner, an optional title and a tip line.
 */
public class LoadingDialog extends Dialog {

    private final TextView mTvTitle;
    private final TextView mTvTips;
    private final boolean withTitle;

    public LoadingDialog(Context context) {
        // No title, an empty tip and not cancelable.
        this(context, null, "", false);
    }

    public LoadingDialog(Context context, String content, boolean cancelable) {
        this(context, null, content, cancelable);
    }

    public LoadingDialog(Context context, String title, String content) {
        this(context, title, content, false);
    }

    /**
     * Every public constructor ends here. The padding of 48 is in raw pixels, not dp.
     */
    private LoadingDialog(Context context, String title, String content, boolean cancelable) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(48, 48, 48, 48);
        mTvTitle = new TextView(context);
        mTvTips = new TextView(context);
        root.addView(mTvTitle);
        root.addView(new ProgressBar(context));
        root.addView(mTvTips);
        // A null or empty title hides the title view as GONE, so it leaves no gap above the
        // spinner.
        withTitle = !TextUtils.isEmpty(title);
        mTvTitle.setText(title);
        mTvTitle.setVisibility(withTitle ? TextView.VISIBLE : TextView.GONE);
        mTvTips.setText(content);
        setContentView(root);
        // When false, the back key does not close it and the caller must dismiss it.
        setCancelable(cancelable);
    }

    public void setTips(String tips) {
        mTvTips.setText(tips);
    }

    public boolean isWithTitle() {
        return withTitle;
    }
}
