/*
 * Shows a choice dialog with three buttons over a clickable background. The first and second
 * buttons close the dialog and then call onPhotoClick or onPickerClick; the third button and the
 * background only close it. Each showDialog builds a new Dialog, and the listener is read at click
 * time, so it can be set before or after showing.
 */
package com.melberex.rescue2.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melberex.rescue2.R;

public class FullRatioDialog {
    Dialog guideDialog;
    private Context context;
    private final LayoutInflater inflater;
    private OnRatioSelectListener onRatioSelectListener;
    private View root;

    /**
     * Returns this so the setter can be chained after the constructor.
     */
    public FullRatioDialog setOnRatioSelectListener(OnRatioSelectListener onRatioSelectListener) {
        this.onRatioSelectListener = onRatioSelectListener;
        return this;
    }

    public Dialog getGuideDialog() {
        return guideDialog;
    }

    public FullRatioDialog(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void showDialog() {
        guideDialog = new Dialog(context, R.style.dialog_ratioscreen);
        View root = inflater.inflate(R.layout.dialog_ratio_show, null);
        guideDialog.setContentView(root);
        RelativeLayout ratio_view = root.findViewById(R.id.rl_ratio_view);
        Button btnRatio1 = root.findViewById(R.id.btn_ratio1);
        Button btnRatio2 = root.findViewById(R.id.btn_ratio2);
        Button btnRatio3 = root.findViewById(R.id.btn_ratio3);

        // A tap on the area around the buttons closes the dialog without a callback.
        ratio_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
            }
        });

        btnRatio3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
            }
        });

        btnRatio1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the callback, so the listener runs with the dialog already
                // closing.
                guideDialog.dismiss();
                if (onRatioSelectListener != null) {
                    onRatioSelectListener.onPhotoClick();
                }
            }
        });

        btnRatio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guideDialog.dismiss();
                if (onRatioSelectListener != null) {
                    onRatioSelectListener.onPickerClick();
                }
            }
        });

        guideDialog.show();
    }

    public interface OnRatioSelectListener {
        void onPhotoClick();

        void onPickerClick();
    }

}
