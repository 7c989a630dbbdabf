/*
 * Shows a message with cancel and confirm buttons from the dialog_commom layout, filled when the
 * dialog is first created; the text and listener are fixed in the constructor.
 */
package com.melberex.rescue2.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melberex.rescue2.R;

/**
 * A message with cancel and confirm. Confirm reports to the listener; cancel only closes.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private final String mContent;
    private final OnCloseListener mListener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        mContent = content;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Touching outside does not close it, so only the buttons or the back key end it.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(mContent);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Confirm with a listener does not dismiss, so the listener must close the dialog itself;
        // confirm without a listener just closes, like cancel.
        if (v.getId() == R.id.tv_dialog_confirm && mListener != null) {
            mListener.onClick(this, true);
        } else {
            dismiss();
        }
    }
}
