/*
 * Shows a QR code for a link fetched from the server, drawn with a logo bitmap, and caches that
 * link in shared preferences so later openings skip the request. onCreate binds the view, loads
 * the preferences helper and calls initView, which chooses between the cached link and
 * getCodeData. A successful fetch with a non-empty link is stored first and then handed to
 * createQrCode, which draws into the bound image view. Error replies and request failures are
 * reported with a toast and leave the image empty.
 */
package com.melberex.rescue2.ui.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.response.PinganCodeResp;
import com.melberex.rescue2.utils.QrCodeUtil;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.Logger;

import cz.msebera.android.httpclient.Header;

/**
 * 平安主扫码界面
 */
public class PinganCodeActivity extends BaseActivity {


    ImageView mImgPinganCode;
    private SharedPreferencesHelper sharedPreferencesHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pingan_code);
        // Binding must come before initView, because createQrCode writes to mImgPinganCode, which
        // stays null until ButterKnife fills it.
        ButterKnife.bind(this);

        // Must be set before initView, which reads the cached link through it.
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(this);

        setTitle("平安好车主扫码直派");
        initView();
    }

    private void initView() {
        // use the cached link if one was fetched before
        String string = sharedPreferencesHelper.getString("com.melberex.rescue.ping_an_code");
        // An empty or missing cached value starts the network request; any non-empty value is
        // drawn as is, with no new fetch.
        if (TextUtils.isEmpty(string)) {
            getCodeData();
        } else {
            createQrCode(string);
        }
    }



    private void getCodeData(){
        HttpUtils.get("/rms/jis/pingAnZhiPai/createQrcodeLink", MyApplication.getInstance().getToken(), new ObjectResponseHandler<PinganCodeResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, PinganCodeResp result) {
                // retCode 1 marks success; a success whose data string is empty neither caches nor
                // draws anything, so the image stays blank and no message appears.
                if (result.getRetCode() == 1) {
                    if (!TextUtils.isEmpty(result.getData())) {
                        // The link is stored before drawing, so a later opening reuses it even if
                        // drawing this time throws.
                        sharedPreferencesHelper.putString("com.melberex.rescue.ping_an_code", result.getData());
                        createQrCode(result.getData());
                    }
                } else {
                    toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast(getString(R.string.unknown_error) + ",获取二维码信息失败");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    void createQrCode(String url) {
        try {
            Logger.d("PinganCodeActivity", "url->:" + url);
            // The code is requested at size 500 with the mipmap logo decoded on every call; a null
            // bitmap leaves the image view unchanged, while any exception is caught and reported
            // with a toast.
            Bitmap bitmap = QrCodeUtil.createQRCodeWithLogo(url, 500, BitmapFactory.decodeResource(getResources(), R.mipmap.melberex_logo));
            if (bitmap != null) {
                mImgPinganCode.setImageBitmap(bitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
            toast("二维码生成失败");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
