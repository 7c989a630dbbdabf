/*
 * Shows the about screen. It inflates the layout, binds the logo and version views, and sets a
 * fixed title and version string. On API 21 or later it also clips the logo to a rounded outline.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.R;
import com.melberex.rescue2.widgets.RoundViewOutlineProvider;
import com.selmeza.library.utils.ImageUtil;

public class AboutSosActivity extends BaseActivity {

    ImageView mImageSosLog;
    TextView mTvAppVersion;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_sos);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout. Both fields are null until then.
        unbinder = ButterKnife.bind(this);
        setTitle("关于迪迪");
        mTvAppVersion.setText("V3.8.1");
        // Outline providers and outline clipping exist only from API 21, so older devices show the
        // image unclipped.
        if (Build.VERSION.SDK_INT >= 21) {
            // The value from ImageUtil.dp2px for 10 dp is passed to the outline provider as its
            // corner setting.
            mImageSosLog.setOutlineProvider(
                    new RoundViewOutlineProvider(
                            ImageUtil.dp2px(this, 10.0F)));
            mImageSosLog.setClipToOutline(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
