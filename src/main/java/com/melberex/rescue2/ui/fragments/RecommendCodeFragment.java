/*
 * Shows a QR code built from the signed-in user's account id, real name and organization id, with
 * a remark text beneath it. onCreateView binds the views and immediately builds the code, so it is
 * regenerated each time the view is created; lazyLoad does nothing here. onDestroyView releases
 * the bindings.
 */
package com.melberex.rescue2.ui.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.global.Config;
import com.melberex.rescue2.utils.QrCodeUtil;
import com.selmeza.library.ui.base.BaseActivity;
import com.selmeza.library.ui.base.BaseFragment;
import com.selmeza.library.utils.Logger;

public class RecommendCodeFragment extends BaseFragment {

    private static final String TAG = "RecommendCodeFragment";

    ImageView mImgCode;//二维码显示
    TextView mTvRemark;

    private Unbinder unbinder;


    public RecommendCodeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.d("LazyLoad", "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_code, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initView();
        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    private void initView() {
        createQrCode();
    }

    void createQrCode() {
        // All three values come from the application's current user; the organization id is
        // appended as a number.
        String userId = MyApplication.getInstance().getUser_2().getAcctId();
        String desc = MyApplication.getInstance().getUser_2().getRealName();
        int companyId = MyApplication.getInstance().getUser_2().getAcctOrg().getId();
        String url;
        // Config.IS_RELEASE picks the host; the query string is the same in both branches.
        if (Config.IS_RELEASE) {
            url = "https://release.example/goto_miniprogram/?userType=1&userId=" + userId + "&userName=" + desc + "&companyId=" + companyId;
        } else {
            url = "https://test.example/goto_miniprogram/?userType=1&userId=" + userId + "&userName=" + desc + "&companyId=" + companyId;
        }
        try {
            Logger.d("CodeActivity", "url->:" + url);
            // Rendered at size 500 with the logo bitmap decoded from resources; a null result
            // leaves the image view unchanged, but the remark is still set.
            Bitmap bitmap = QrCodeUtil.createQRCodeWithLogo(url, 500, BitmapFactory.decodeResource(getResources(), R.mipmap.melberex_logo));
            if (bitmap != null) {
                mImgCode.setImageBitmap(bitmap);
            }
            mTvRemark.setText("请使用微信/支付宝扫描二维码");
        } catch (Exception e) {
            e.printStackTrace();
            ((BaseActivity) getActivity()).toast("二维码生成失败");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls mImgCode and mTvRemark so the fragment holds no views after this point.
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.d(this, "+++++++onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
