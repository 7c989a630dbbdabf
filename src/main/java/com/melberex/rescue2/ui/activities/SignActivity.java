/*
 * Collects a finger-drawn signature on a custom view and, on confirm, renders it onto a white
 * bitmap, writes it as a JPEG in the app's external cache and returns the file path. The view
 * keeps one Path built from touch events and a flag that turns true only once the finger has
 * moved, and save refuses to run until that flag is set.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.melberex.rescue2.R;
import com.selmeza.library.utils.DateUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

/**
 * Signature pad. The signature drawn with a finger is saved as a JPEG on white and its path is
 * returned to the caller under "signpath".
 */
public class SignActivity extends BaseActivity {

    SignView mSignView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        setTitle("签名");
        mSignView = new SignView(this);
        ((FrameLayout) findViewById(R.id.fl_sign_pad)).addView(mSignView);
        findViewById(R.id.btn_sign_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSignView.clear();
            }
        });
        findViewById(R.id.btn_sign_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void save() {
        if (!mSignView.signed) {
            toast("请签名");
            return;
        }
        // The name carries a timestamp to the second, so saves in different seconds never
        // overwrite each other.
        File file = new File(getExternalCacheDir(), "sign_" + DateUtils.DateToString(new Date(), "yyyyMMddHHmmss") + ".jpg");
        // The bitmap is at least 640 by 240; for a 300 by 200 view it is 640 by 240, and the path
        // keeps its view coordinates, leaving white margin.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(mSignView.getWidth(), 640), Math.max(mSignView.getHeight(), 240), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // JPEG keeps no alpha, so the white fill gives the black strokes their background.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mSignView.path, mSignView.paint);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            toast("签名保存失败");
            return;
        } finally {
            // Recycled in finally, so the bitmap is freed whether the write succeeded or failed.
            bitmap.recycle();
        }
        setResult(RESULT_OK, new Intent().putExtra("signpath", file.getAbsolutePath()));
        finish();
    }

    static class SignView extends View {
        final Path path = new Path();
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set only on movement, so a tap alone does not count as a signature.
         */
        boolean signed;

        SignView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6);
        }

        void clear() {
            // Reset path and flag together so save rejects a cleared pad.
            path.reset();
            signed = false;
            invalidate();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Each touch-down starts a new subpath, so separate strokes are not joined by a
                // line.
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                path.lineTo(event.getX(), event.getY());
                signed = true;
            }
            invalidate();
            // Returning true keeps the view receiving the move events that follow the touch-down.
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawPath(path, paint);
        }
    }
}
