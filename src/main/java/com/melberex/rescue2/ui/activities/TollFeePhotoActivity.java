/*
 * Screen for recording the toll and bridge fee of the current task: an amount, a remark of at most
 * 200 characters, and at most one photo. The task is read as JSON from shared preferences under
 * "data" plus the user's account id, and the grid adapter holds image paths, with the literal
 * string "null" as the add-picture cell. Submitting checks the amount, asks for confirmation,
 * processes the photo when one is present and then posts a multipart form in tolSave. A response
 * with retCode 1 writes the fee and remark back into the stored task and closes the screen. Photos
 * are tracked as PicEntity rows with image type 10905, which are inserted, updated or deleted as
 * cells change.
 */
package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.impl.OnNewPicListener;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.photo.GalleryDialog;
import com.melberex.rescue2.utils.photo.PhotoPickManger;
import com.melberex.rescue2.widgets.CustomImageView;
import com.melberex.rescue2.widgets.FullRatioDialog;
import com.melberex.rescue2.widgets.MyGridView;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 过路过桥费
 */
public class TollFeePhotoActivity extends BaseActivity {
    /**
     * The four view fields are filled by the generated view binder during ButterKnife.bind in
     * onCreate and set to null again on unbind.
     */
    MyGridView mGvImg;
    EditText mEdtCost;
    EditText mEdtCostRemarker;
    Button mBtnSubmitCost;
    /**
     * Holds at most IMG_NUM paths; the add cell "null" is present whenever no photo fills the
     * grid.
     */
    SmartAdapter<String> mAdapter;
    private static final String TAG = TollFeePhotoActivity.class.getSimpleName();
    private Unbinder unbinder;
    /**
     * Cap on adapter items; with 1 the grid holds either the add cell or a single photo, never
     * both.
     */
    protected static int IMG_NUM = 1;

    public SmartAdapter<String> getmAdapter() {
        return mAdapter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toll_fee);
        unbinder = ButterKnife.bind(this);
        // mTaskEntity is not declared in this class; it must be set here before initView, which
        // reads it immediately.
        TaskEntity taskEntity = GsonUtils.fromJson(SharedPreferencesHelper.getDefaultInstance(mContext).getString("data" + MyApplication.getInstance().getUser_2().getAcctId()), TaskEntity.class);
        mTaskEntity = taskEntity;
        initView();
        setTitle("过路过桥费");
        mBtnSubmitCost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount must parse as a float in (0, 9999]: "9999" passes, while "0" and
                // "10000" are refused with a toast, and empty text is refused before parsing.
                if (!TextUtils.isEmpty(mEdtCost.getText().toString())) {
                    float fee = Float.parseFloat(mEdtCost.getText().toString());
                    if (fee > 9999 || fee <= 0) {
                        toast("输入费用不符合要求，请输入0到9999之间的数额");
                        return;
                    }
                } else {
                    toast("费用不能为空");
                    return;
                }
                DialogHelper.getConfirmDialogWith2Button(mContext, "请确定要保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When slot 0 holds a photo, it is processed first and tolSave runs from
                        // the processing callback; when slot 0 is the add cell, tolSave runs at
                        // once without a photo.
                        if (!(mAdapter.getCount() > 0 && mAdapter.getItem(0).equals("null"))) {
                            PhotoPickManger.doProcessedPhotos(mAdapter.getItem(0), new PhotoPickManger.OnProcessedPhotos() {
                                @Override
                                public void onProcessed(List<File> files) {
                                    tolSave();
                                }
                            }, null, 10905, "过路过桥费", mTaskEntity.getCaseFromFlag(), hasNetwork, locationAddr);
                        } else {
                            tolSave();
                        }

                    }
                }).show();
            }
        });
    }


    private void initView() {
        mAdapter = new SmartAdapter<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder() {
                return new ViewHolder();
            }
        };
        // The "null" text is compared against in ViewHolder, tolSave, doDel and alert, so the
        // marker must stay exactly this string.
        mAdapter.add("null");

        mGvImg.setAdapter(mAdapter);

        // Fields are pre-filled from the values stored in the task after an earlier successful
        // save.
        String tollFee = mTaskEntity.getTollFee();
        String tollRemarker = mTaskEntity.getTollRemarker();

        if (!TextUtils.isEmpty(tollFee)) {
            mEdtCost.setText(tollFee);
        }
        if (!TextUtils.isEmpty(tollRemarker)) {
            mEdtCostRemarker.setText(tollRemarker);
        }

        // 备注文本限制
        mEdtCostRemarker.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        mEdtCost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A leading dot is turned into "0.", e.g. ".5" becomes "0.5"; setText fires this
                // watcher again, but the second pass finds no leading dot and leaves the text
                // alone.
                if (mEdtCost.getText().toString().trim() != null && !mEdtCost.getText().toString().trim().equals("") && mEdtCost.getText().toString().trim().substring(0, 1).equals(".")) {
                    mEdtCost.setText("0" + mEdtCost.getText().toString().trim());
                    mEdtCost.setSelection(mEdtCost.getText().toString().length());
                }
                if (s.toString().contains(".")) {
                    // Cuts the amount to two decimals: for "12.345" the length is 6 and the dot is
                    // at 2, so 6 - 1 - 2 = 3 > 2 and the text becomes the first 5 characters,
                    // "12.34", with the cursor moved to the end.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        mEdtCost.setText(s);
                        mEdtCost.setSelection(s.length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Restores photos saved earlier for this task with image type 10905; each is inserted
        // before the last cell and the cap then removes index IMG_NUM, so [null] becomes [p1],
        // then [p2, p1] is cut back to [p2], and the last matching row wins.
        List<PicEntity> all = PicEntity.queryByCaseId(mTaskEntity.getTaskId());
        if (all != null) {
            for (PicEntity imgAll : all) {
                if (imgAll.getImgType() == 10905) {
                    mAdapter.add(mAdapter.getCount() - 1, imgAll.getImgLocalPath());
                    if (mAdapter.getCount() > IMG_NUM) {
                        mAdapter.remove(IMG_NUM);
                    }
                }
            }
        }
    }

    /**
     * Sends the fee, remark, case id and, when available, the photo in one multipart POST and
     * reports the result on the UI thread.
     */
    private void tolSave() {        //过路过桥费保存
        showUploadProgress();
        // A new client is built on every save, with 15 s to connect and 20 s each for writing and
        // reading.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();

        String path = "";
        // Only slot 0 can carry the photo; the add cell leaves path empty, so no file part is
        // sent.
        if (mAdapter.getCount() > 0 && !mAdapter.getItem(0).equals("null")) {
            path = mAdapter.getItem(0);
        }
        RequestBody imgBody = null;
        MultipartBody requestBody;
        String imgName = "";

        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            // A path whose file no longer exists is skipped, and the form is then sent as if no
            // photo were chosen.
            if (file.exists()) {
                imgName = file.getName();

                final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/png");
                imgBody = RequestBody.create(MEDIA_TYPE_PNG, file);
            }
        }

        if (imgBody != null) {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("file", imgName, imgBody)
                    .addFormDataPart("caseId", mTaskEntity.getCaseId())
                    .addFormDataPart("remark", mEdtCostRemarker.getText().toString())
                    .addFormDataPart("feeValueYuan", mEdtCost.getText().toString())
                    .build();

        } else {
            requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("caseId", mTaskEntity.getCaseId())
                    .addFormDataPart("remark", mEdtCostRemarker.getText().toString())
                    .addFormDataPart("feeValueYuan", mEdtCost.getText().toString())
                    .build();
        }

        String token = MyApplication.getInstance().getToken();

        okhttp3.Call call = okHttpClient.newCall(new Request.Builder()
                .addHeader("esb-token", token)
                .addHeader("from-where", "android")
                .url(HttpUtils.LAST_URL + "/oms/tollCost/saveOrUpdateCaseCostFeeMobile")
                .post(requestBody)
                .build());

        // OkHttp runs these callbacks off the main thread, so toasts and view reads are wrapped in
        // runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                dismissUploadProgress();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toast("网络故障");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissUploadProgress();
                try {
                    String responseString = response.body().string();
                    Logger.d(TAG, "uploadFile success responseString..." + responseString);

                    JSONObject object = null;
                    object = new JSONObject(responseString);
                    // getInt throws JSONException when retCode is missing or not a number, which
                    // lands in the catch below with the failure toast.
                    int num = object.getInt("retCode");
                    if (num == 1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast("过路过桥费保存成功");
                                mTaskEntity.setTollFee(mEdtCost.getText().toString());
                                mTaskEntity.setTollRemarker(mEdtCostRemarker.getText().toString());
                                // Storing the updated task under the same key is what makes the
                                // next opening of this screen show the saved fee and remark.
                                SharedPreferencesHelper.getDefaultInstance(TollFeePhotoActivity.this).putString("data" + MyApplication.getInstance().getUser_2().getAcctId(), GsonUtils.toJson(mTaskEntity));
                                finish();
                            }
                        });
                    } else {
                        // getString throws JSONException when retMsg is absent, so that case also
                        // ends in the failure toast.
                        final String msg = object.getString("retMsg");

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                toast(msg);
                            }
                        });
                        Logger.d(TAG, "retCode" + ":" + num);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(TAG, "JSONException..." + e);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toast("过路过桥费保存失败");
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; the unbinder throws if unbind is called a second time.
        unbinder.unbind();
    }

    /**
     * Fills one grid cell from its path and handles taps on the image and its delete button for
     * that cell's position.
     */
    public class ViewHolder extends BaseViewHolder<String> {

        CustomImageView mImageView;

        @Override
        public int reusableLayoutRes() {
            return R.layout.griditem_image;
        }

        @Override
        public void fillData(final String data, final int position) {
            if (data.equals("null")) {
                Glide.with(TollFeePhotoActivity.this)
                        .load(R.mipmap.add_pic)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else if (data.startsWith("http")) {
                Glide.with(TollFeePhotoActivity.this)
                        .load(data)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else {
                Glide.with(TollFeePhotoActivity.this)
                        .load("file://" + data)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            }
            if (data.equals("null")) {
                //隐藏删除按钮
                mImageView.hideDel();
                mImageView.hideSuccess();
            } else {
                //显示删除按钮
                mImageView.showDel();
                // The success mark appears only when the first PicEntity row with this local path
                // has cast status 99, the status this class gives every row it saves.
                List<PicEntity> pics = new Select().from(PicEntity.class).where("img_local_path=?", data).execute();
                if (pics != null && pics.size() > 0 && pics.get(0).getCastStatus() == 99) {
                    //上传成功 显示Success图标
                    mImageView.showSuccess();
                } else {
                    mImageView.hideSuccess();
                }
            }
            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {
                @Override
                public void onClickImage(ImageView imageView, View v) {
                    // Taps within Constants.imageClickMaxLaterTime of the last accepted tap are
                    // ignored; the time is kept in the shared Constants field, so it also covers
                    // taps on other cells.
                    if (System.currentTimeMillis() - Constants.imageClickTime < Constants.imageClickMaxLaterTime) {
                        return;
                    } else {
                        Constants.imageClickTime = System.currentTimeMillis();
                    }
                    getLastLatLng(false);
                    long scene_accuracy = System.currentTimeMillis();

                    // The listener is registered before any picker or camera opens so that the
                    // resulting picture is delivered through add.
                    setOnNewPicListener(10905, "过路过桥费", new OnNewPicListener() {
                        @Override
                        public void add(final String fileUri, String netPath, boolean success, final long filesize, Double[] latlng, String message) {
                            if (!success && !TextUtils.isEmpty(message)) {
                                toast(message);
                            }
                            Integer.parseInt(mTaskEntity.getTaskStatus());
                            int resaonIndex = mTaskEntity.getRescueType();
                            // Falls back to the application's last known position when the picture
                            // carries no coordinates.
                            if (latlng == null) {
                                latlng = MyApplication.getInstance().getLastLatLng(false);
                            }
                            // data is the cell value captured when the cell was filled: the add
                            // cell creates a new row, while a photo cell rewrites the rows that
                            // hold its old path.
                            if (data.equals("null")) {
                                final PicEntity entity = new PicEntity();
                                entity.setCaseId(mTaskEntity.getCaseId());
                                entity.setTaskId(mTaskEntity.getTaskId());
                                entity.setImgLocalPath(fileUri);
                                entity.setRescueType(mTaskEntity.getRealRescueCategory());
                                entity.setImgType(10905);
                                entity.setFileSize(filesize);
                                entity.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                                entity.setRescueReason(resaonIndex);
                                entity.setCastStatus(99);
                                if (!TextUtils.isEmpty(netPath)) {
                                    entity.setImgUrl(netPath);
                                }
                                entity.setTime(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                                if (latlng != null) {
                                    entity.setLatitude(latlng[0]);
                                    entity.setLongitude(latlng[1]);
                                }
                                entity.setFileMd5(TextUtils.isEmpty(fileUri) ? "" : EncryptionUtils.getMD5(fileUri));
                                entity.setFileSize(filesize);
                                entity.setCasefromorgid(mTaskEntity.getCaseFromOrgId());
                                entity.save();
                                // Inserting before the last cell and then removing index IMG_NUM
                                // turns [null] into [fileUri], the same cap used in initView.
                                mAdapter.add(mAdapter.getCount() - 1, fileUri);
                                if (mAdapter.getCount() > IMG_NUM) {
                                    mAdapter.remove(IMG_NUM);
                                }
                            } else {
                                // Every row with the replaced path is updated, not only the first,
                                // so duplicates stay consistent with the cell.
                                List<PicEntity> pics = new Select().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();
                                String time1 = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                for (PicEntity entity : pics) {
                                    entity.setImgLocalPath(fileUri);
                                    entity.setCastStatus(99);
                                    if (!TextUtils.isEmpty(netPath)) {
                                        entity.setImgUrl(netPath);
                                    }
                                    if (latlng != null) {
                                        entity.setLatitude(latlng[0]);
                                        entity.setLongitude(latlng[1]);
                                    }
                                    entity.setTime(time1);
                                    entity.setFileMd5(TextUtils.isEmpty(fileUri) ? "" : EncryptionUtils.getMD5(fileUri));
                                    entity.setFileSize(filesize);
                                    entity.save();
                                }
                                // The cell is replaced in place, so the grid keeps a single photo.
                                mAdapter.setItemAtPosition(position, fileUri);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                    // Both keys join four parts with "_": org id "12", rescue type 3 and category
                    // 4 give "12_3_4_10905", and the second key puts "-99" in place of the org id,
                    // giving "-99_3_4_10905".
                    String aiType = mTaskEntity.getCaseFromOrgId() + "_" + mTaskEntity.getRescueType() + "_" + mTaskEntity.getRealRescueCategory() + "_" + "10905";
                    String saiType = "-99" + "_" + mTaskEntity.getRescueType() + "_" + mTaskEntity.getRealRescueCategory() + "_" + "10905";

                    // The add cell offers camera (0) or picker (1) through handleSelectPicture; a
                    // photo cell opens a preview with gallery and camera buttons.
                    if (mAdapter.getItem(position).equals("null")) {
                        final FullRatioDialog dialog = new FullRatioDialog(TollFeePhotoActivity.this);
                        dialog.showDialog();
                        dialog.setOnRatioSelectListener(new FullRatioDialog.OnRatioSelectListener() {
                            @Override
                            public void onPhotoClick() {
                                handleSelectPicture(0, 10905, aiType, saiType);
                            }

                            @Override
                            public void onPickerClick() {
                                handleSelectPicture(1, 10905, aiType, saiType);
                            }
                        });
                    } else {
                        final GalleryDialog galleryDialog = new GalleryDialog(TollFeePhotoActivity.this);
                        galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                            @Override
                            public void onGalleryBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                // startImagePick runs either here, when checkPermission returns
                                // true, or later from granted once the permission is given.
                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startImagePick();
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写权限");
                                    }
                                }, "当前应用缺少SD卡读写权限，操作无法完成", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                                    startImagePick();
                                }
                            }

                            @Override
                            public void onCameraBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startTakePhoto(0, aiType, saiType);
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写和拍照权限");
                                    }
                                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                                    startTakePhoto(0, aiType, saiType);
                                }
                            }
                        });

                        // The preview gets 0 as its third argument when the stored row has cast
                        // status 99, and 1 when it has another status or no row matches the path.
                        ArrayList<String> urlList = new ArrayList<>();
                        String url = mAdapter.getItem(position);
                        urlList.add(url);
                        List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", url).execute();
                        if (list != null) {
                            if (list.size() > 0) {
                                int castStatus = list.get(0).getCastStatus();
                                if (castStatus == 99) {
                                    galleryDialog.startUrl(urlList, position, 0, "");
                                } else {
                                    galleryDialog.startUrl(urlList, position, 1, "");
                                }
                            } else {
                                galleryDialog.startUrl(urlList, position, 1, "");
                            }
                        } else {
                            galleryDialog.startUrl(urlList, position, 1, "");
                        }
                    }

                }

                @Override
                public void doDel(ImageView imageView, View v) {

                    // After confirmation, the rows for this path are deleted and the cell removed;
                    // then an add cell is appended when the list is empty or its last item is a
                    // photo, so [p] becomes [] and then [null].
                    DialogHelper.getConfirmDialog(TollFeePhotoActivity.this, "确定要删除照片嘛？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new Delete().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();

                            mAdapter.remove(position);
                            int lastIndex = mAdapter.getCount() - 1;

                            if (lastIndex > -1) {
                                if (!mAdapter.getItem(lastIndex).equals("null")) {
                                    mAdapter.add("null");
                                }
                            } else {
                                mAdapter.add("null");
                            }
                        }
                    }).show();
                }

                @Override
                public void doReupload(TextView tv, View v) {

                }
            });
        }
    }

    /**
     * True only when slot 0 holds a photo; otherwise the prompt is shown as a toast.
     */
    public boolean hasImage() {
        boolean canSave = alert("请上传过路过桥费用照片", mAdapter);
        return canSave;
    }

    @Override
    public boolean alert(String msg, BaseAdapter adapter) {
        boolean canSave = false;
        if (adapter instanceof SmartAdapter) {
            SmartAdapter conner = (SmartAdapter) adapter;
            if (conner.getCount() > 0 && !conner.getItem(0).equals("null")) {
                canSave = true;
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
            }
        }
        return canSave;
    }

}
