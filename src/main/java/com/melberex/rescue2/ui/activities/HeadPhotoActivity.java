/*
 * Lets the user set a head photo either from the face-tracking camera screen or from the album,
 * shows it as a preview, and uploads it as multipart form data. headPhotoPath holds the shared
 * state. The camera result in onActivityResult or the album path in handleBitmapPicture sets it,
 * and the confirm button reads it to run PhotoPickManger processing and then setHeadPhoto. When
 * the server returns retCode 1, the new URL is stored on the application's user and passed back to
 * the caller before the screen finishes. On creation, any head photo URL the user already has is
 * loaded into the preview.
 */
package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.ui.face.FaceTrackingActivity;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.photo.PhotoPickManger;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.Logger;
import com.wildma.pictureselector.PermissionUtils;
import com.wildma.pictureselector.PictureSelectUtils;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置头像
 */
@SuppressWarnings("ALL")
public class HeadPhotoActivity extends BaseActivity {

    private final static String TAG = "HeadPhotoActivity";

    /**
     * Filled in onCreate by ButterKnife.bind and released in onDestroy.
     */
    private Unbinder unbinder;

    ImageView mImgHeadPhoto;
    Button mBtnTakeHead;
    Button mImgHeadPicture;
    Button mBtnPhotoOk;

    // 拍照后的返回码
    private final static int REQUEST_CODE_TAKE_PHOTO = 10011;
    /**
     * Request code that PermissionUtils uses when it asks for album permissions.
     */
    private final int PERMISSION_CODE_FIRST = 20;
    /**
     * Null until a photo is taken or picked. The confirm button refuses to upload while it is
     * empty.
     */
    private String headPhotoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_head_photo);
        // Must come after setContentView, because binding looks up views in the inflated layout.
        unbinder = ButterKnife.bind(this);
        intView();
        String headPhotoUrl = MyApplication.getInstance().getUser_2().getHeadPhotoUrl();
        if (!TextUtils.isEmpty(headPhotoUrl)) {
            DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
            Glide.with(this)
                    .load(headPhotoUrl)
                    .dontAnimate()//防止加载图片闪烁
                    .thumbnail(0.5f)
                    .into(mImgHeadPhoto);
        }
    }

    void intView() {
        setTitle("设置头像");
    }

    /**
     * Reached through the debouncing listeners set by the view binder, with one case for each
     * bound button id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_take_head:
                // If camera permission is already granted, the camera screen opens at once.
                // Otherwise an explanation dialog is shown first, and permissions are requested
                // only after the user confirms.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED) {
                    // 开启拍照功能
                    showActivityForResult(FaceTrackingActivity.class, REQUEST_CODE_TAKE_PHOTO);
                } else {
                    DialogHelper.getConfirmDialogWithSetting2Button(this, "尊敬的用户您好，迪迪救援将申请您的手机相机权限以及存储权限，用于获取照片设置您的app头像！", "权限申请提醒", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // If checkPermission returns true, the camera screen opens right here.
                            // Otherwise the granted or denied callback decides what happens,
                            // either opening the camera or showing a toast.
                            if (checkPermission(new PermissionResult() {
                                @Override
                                public void granted() {
                                    //开启拍照功能 用于上传显示用户头像
                                    showActivityForResult(FaceTrackingActivity.class, REQUEST_CODE_TAKE_PHOTO);
                                }

                                @Override
                                public void denied() {
                                    toast("请打开SD卡读写和拍照权限");
                                }
                            }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                                //开启拍照功能 用于上传显示用户头像
                                showActivityForResult(FaceTrackingActivity.class, REQUEST_CODE_TAKE_PHOTO);
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        // The negative button does nothing, so the screen is left as it was.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }
                break;
            case R.id.btn_get_head:
                // The album opens only when the permission check passes. The picked image comes
                // back through onActivityResult.
                if (PermissionUtils.checkPermissionFirst(this, PERMISSION_CODE_FIRST, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) { //检查一下权限
                    //到手机相册选择图片
                    PictureSelectUtils.getByAlbum(this);
                }
                break;
            case R.id.btn_photo_ok:
                if (!TextUtils.isEmpty(headPhotoPath)) {
                    // The upload starts only after processing reports back, and it sends the file
                    // at headPhotoPath.
                    PhotoPickManger.doProcessedPhotos(headPhotoPath, new PhotoPickManger.OnProcessedPhotos() {
                        @Override
                        public void onProcessed(List<File> files) {
                            setHeadPhoto(headPhotoPath);
                        }
                    });

                } else {
                    toast("请拍摄头像照片");
                }
                break;
        }
    }

    /**
     * 处理相册选图、裁剪及拍照返回的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These three request codes are passed to PictureSelectUtils together with resultCode, and
        // it returns a path. An empty path, for example after a cancel, leaves the preview and
        // headPhotoPath unchanged.
        if (requestCode == 17 || requestCode == 18 || requestCode == 19) {
            String picturePath = PictureSelectUtils.onActivityResult(this, requestCode, resultCode, data, false, 0, 0, 0, 0);
            Logger.d(TAG, "picturePath:--->" + picturePath);
            if (!TextUtils.isEmpty(picturePath)) {
                handleBitmapPicture(picturePath);
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TAKE_PHOTO) {//拍照返回
            headPhotoPath = data.getStringExtra("photoPath");
            Logger.d(TAG, "headPhotoPath" + headPhotoPath);
            DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
            Glide.with(this)
                    .load(headPhotoPath)
                    .dontAnimate()
                    .thumbnail(0.5f)
                    .into(mImgHeadPhoto);
        }
    }

    /**
     * 处理选择完成的图片
     *
     * @param pickerPicturePath
     */
    private void handleBitmapPicture(final String pickerPicturePath) {
        // The Handler is bound to the calling thread's looper, so this work runs after
        // onActivityResult has returned.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.with(HeadPhotoActivity.this)
                            .load(pickerPicturePath)
                            .dontAnimate()
                            .thumbnail(0.5f)
                            .into(mImgHeadPhoto);
                    // Assigned only after the Glide call returns without throwing. If it throws,
                    // the previous path stays and a toast is shown instead.
                    headPhotoPath = pickerPicturePath;
                } catch (Exception e) {
                    e.printStackTrace();
                    toast("所选照片未检测到正面人脸照，请选择正确照片!");
                }
            }
        });
    }

    /**
     * 上传头像
     *
     * @param headPhotoPath
     */
    private void setHeadPhoto(final String headPhotoPath) {
        // A new client is built for each upload, with a 15 second connect timeout and 20 second
        // write and read timeouts.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)//设置连接超时时间
                .writeTimeout(20, TimeUnit.SECONDS)//设置写入超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读取数据超时时间
                .build();

        File file = new File(headPhotoPath);
        // 创建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/png"), file);
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("headPhoto", file.getName(), requestFile)
                .addFormDataPart("acctId", MyApplication.getInstance().getUser_2().getAcctId())
                .build();

        // The app token goes in the esb-token header on the request.
        String token = MyApplication.getInstance().getToken();
        final Request request = new Request.Builder().addHeader("esb-token", token)
                .addHeader("Content-Type", "multipart/form-data").addHeader("from-where", "android")
                .url(HttpUtils.LAST_URL + "/oms/user/jis/setHeadPhoto")
                .post(multipartBody)
                .build();
        // Both OkHttp callbacks call dismissProgress, so the indicator is cleared whether the
        // request succeeds or fails.
        showProgress();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissProgress();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissProgress();
                try {
                    // The body is read as a string and parsed as JSON. Only retCode 1 counts as
                    // success.
                    String responseString = response.body().string();
                    Logger.d(TAG, "uploadFile success responseString..." + responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    int retCode = jsonObject.getInt("retCode");
                    if (retCode == 1) {
                        String headPhotoUrl = jsonObject.getString("headPhotoUrl");
                        MyApplication.getInstance().getUser_2().setHeadPhotoUrl(headPhotoUrl);
                        // The updated user object is saved back through setUser so other screens
                        // see the new URL.
                        MyApplication.getInstance().setUser(MyApplication.getInstance().getUser_2());
                        Intent intent = new Intent();
                        // The caller receives the server URL when it is non-empty. Otherwise it
                        // receives the local file path under the same key, "headPhotoPath".
                        if (!TextUtils.isEmpty(headPhotoUrl)) {
                            intent.putExtra("headPhotoPath", headPhotoUrl);
                        } else {
                            intent.putExtra("headPhotoPath", headPhotoPath);
                        }
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        Logger.d(TAG, "retCode:" + jsonObject.getInt("retCode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(TAG, "JSONException..." + e);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bindings from onCreate. The unbinder throws if unbind is called a second
        // time.
        unbinder.unbind();
    }
}
