/*
 * Runs a screen with two photo grids: the failed-rescue grid (image type 207) and the
 * confirmation-letter grid (type 3). Each grid is backed by a SmartAdapter of paths that ends in a
 * "null" placeholder cell. onCreate restores the case and task values, loads mTaskEntity from
 * shared preferences and calls initView. initView sizes each grid from its PicExampleEntity2 row
 * and replays the stored PicEntity rows into it. Tapping a cell adds or replaces a photo and saves
 * or updates its row, and deleting removes the remote file, the local file, the rows and the cell.
 * A successful return from OpenOrderActivity makes getQRSPicture draw a work-list image, store it
 * as a type 3 row and upload it, and Submit checks the required grids before returning RESULT_OK.
 */
package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.ExifEntity;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.impl.OnNewPicListener;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.EWorklistImage;
import com.melberex.rescue2.utils.model.IVehConditionCheckInfo;
import com.melberex.rescue2.utils.model.IWorklistInfo;
import com.melberex.rescue2.utils.photo.GalleryDialog;
import com.melberex.rescue2.utils.photo.PhotoPickManger;
import com.melberex.rescue2.widgets.CustomImageView;
import com.melberex.rescue2.widgets.MyGridView;
import com.melberex.rescue2.widgets.WaterMarkText;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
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

public class EmptyDrivePhotoActivity extends BaseActivity {

    private static final String TAG = EmptyDrivePhotoActivity.class.getSimpleName();

    private static final int MENU_SIGN_PHOTO = 1103;

    /**
     * The view fields below are assigned by EmptyDrivePhotoActivity$$ViewBinder when onCreate
     * calls ButterKnife.bind, so they are null before that call. mTvFailedPhoto and mImgExample
     * are the label and example image of the failed-rescue grid mGvImg.
     */
    TextView mTvFailedPhoto;
    MyGridView mGvImg;

    ImageView mImgExample;

    /**
     * mTvQRSPhoto, mGvQRSImg and mImgQRSExample are the label, grid and example thumbnail of the
     * confirmation-letter grid.
     */
    TextView mTvQRSPhoto;
    MyGridView mGvQRSImg;

    ImageView mImgQRSExample;

    /**
     * mBtOpenOrder starts OpenOrderActivity. mBtSubmit validates both grids and finishes with
     * RESULT_OK.
     */
    Button mBtOpenOrder;

    Button mBtSubmit;

    /**
     * Items are the local paths or http URLs of failed-rescue photos, plus the string "null" as
     * the add cell. New photos are inserted ahead of the placeholder, so it stays last while
     * present and drops out once IMG_NUM photos fill the grid.
     */
    SmartAdapter<String> mAdapter;
    /**
     * Same layout for the confirmation-letter grid, capped by mQrsImgNum. initView replaces both
     * adapters with new instances on every call, so a reference taken earlier goes stale.
     */
    SmartAdapter<String> mAdapter2;

    /**
     * Static cap of the failed-rescue grid, shared by every instance of this screen. initView sets
     * it from the type 207 example row.
     */
    protected static int IMG_NUM = 2;

    /**
     * Cap of the confirmation-letter grid. initView sets it from the type 3 example row.
     */
    private int mQrsImgNum = 2;

    /**
     * Full-size URL and save time of the failed-rescue example, copied from the type 207
     * PicExampleEntity2 row. Without that row they stay null, and showAllImageExample then opens
     * nothing.
     */
    private String sampleFDUrl;
    private String sampleFDTime;

    /**
     * The same pair, for the type 3 example row.
     */
    private String sampleQRSUrl;
    private String sampleQRSTime;

    /**
     * mCaseId through mulitRescueCategorys come from the intent's transfer bundle on a fresh start
     * and from the saved Bundle after recreation. onSaveInstanceState writes all nine under the
     * keys onCreate reads.
     */
    private String mCaseId;
    private String mTaskId;
    private String handleReason;
    private int rescueType;
    private int caseFromOrgId;
    private String taskStatus;
    private int realRescueCategory;
    /**
     * Saved and restored, but grid validation does not read this field. Each adapter instead gets
     * its required flag from its example row.
     */
    private int requiredFlag;
    private String mulitRescueCategorys;

    /**
     * Set in onCreate, before any activity result can arrive. getQRSPicture reads the car-check
     * lists through it.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Returns the adapter current at call time. A later initView call swaps in a new one.
     */
    public SmartAdapter<String> getmAdapter() {
        return mAdapter;
    }

    public SmartAdapter<String> getmAdapter2() {
        return mAdapter2;
    }

    /**
     * onActivityResult compares against the literal 1101, the same value, so the two have to stay
     * equal.
     */
    private static final int REQUEST_CODE_OPEN_ORDER = 1101;


    /**
     * Order matters here. The layout must be set and bound before initView touches the views, and
     * the case values must be loaded before initView queries with caseFromOrgId,
     * mulitRescueCategorys and mTaskId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_drive_photo);
        ButterKnife.bind(this);
        // A null Bundle means a fresh start, so the values come from the intent. Otherwise the
        // nine saved keys are read back.
        if (savedInstanceState == null) {
            initValue();
        } else {
            mCaseId = savedInstanceState.getString("caseId");
            mTaskId = savedInstanceState.getString("taskId");
            taskStatus = savedInstanceState.getString("taskStatus");
            rescueType = savedInstanceState.getInt("rescueType");
            caseFromOrgId = savedInstanceState.getInt("caseFromOrgId");
            realRescueCategory = savedInstanceState.getInt("realRescueCategory");
            handleReason = savedInstanceState.getString("handleReason");
            requiredFlag = savedInstanceState.getInt("requiredFlag");
            mulitRescueCategorys =savedInstanceState.getString("mulitRescueCategorys");
        }
        // mTaskEntity is not kept in the Bundle. It is parsed on every create from the JSON stored
        // under "data" plus the current account id, and the upload, AI type and work-list code all
        // read it.
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(mContext);
        String json = sharedPreferencesHelper.getString("data" + MyApplication.getInstance().getUser_2().getAcctId());
        mTaskEntity = GsonUtils.fromJson(json, TaskEntity.class);
        initView();
        setTitle("救援失败拍照");

        // The watermark shows the app version, the user's real name and a masked phone. An
        // 11-digit number keeps its first three and last four digits with **** in between. An
        // empty phone adds nothing, and a null one adds the text null.
        String version = PackageUtils.appVersion(MyApplication.getInstance());
        String uname = MyApplication.getInstance().getUser_2().getRealName();
        String phone = MyApplication.getInstance().getUser_2().getMobilePhone();
        String xingming = "示例app v" + version + " " + uname + " " + (!TextUtils.isEmpty(phone) ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()) : phone);
        WaterMarkText.getInstance().setText(xingming).show(this);
        // Submit asks for confirmation first. Only the dialog's confirm callback validates and
        // finishes.
        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.getConfirmDialogWith2Button(mContext, "请确定要提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The failed-rescue grid is checked before the confirmation-letter grid.
                        // The first failing check shows its toast and leaves the screen open.
                        if (!hasImage())
                            return;
                        if (!hasQRSImage())
                            return;
                        // The launching intent is sent back with handleReason added, so the caller
                        // also gets its own extras back.
                        Intent intent = getIntent();
                        intent.putExtra("handleReason", handleReason);
                        setResult(RESULT_OK,intent);
                        finish();
                    }
                }).show();
            }
        });
        // Launches OpenOrderActivity for request 1101. If stored type 3 photos exist for this
        // task, the user must first agree to delete them.
        mBtOpenOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the count matters here: any type 3 row for mTaskId brings up the confirm
                // dialog.
                List<PicEntity> result = new Select().from(PicEntity.class).where("task_id = ? and img_type = ?", mTaskId, 3).execute();
                if (result != null && result.size() > 0) {
                    DialogHelper.getConfirmDialog(EmptyDrivePhotoActivity.this, "已存在确认书照片，确认删除确认书照片并启用电子工单吗？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The rows are deleted before the launch. Declining the dialog keeps
                            // them and starts nothing.
                            new Delete().from(PicEntity.class).where("task_id=? and img_type = ?", mTaskId,3).execute();
                            // Passes the case values in order, followed by the constants 1 and 0.
                            // Both branches use the same call.
                            showActivityForResult(OpenOrderActivity.class, REQUEST_CODE_OPEN_ORDER, mCaseId, mTaskId, taskStatus, rescueType, caseFromOrgId, realRescueCategory, 1,0);
                        }
                    }).show();
                }else {
                    showActivityForResult(OpenOrderActivity.class, REQUEST_CODE_OPEN_ORDER, mCaseId, mTaskId, taskStatus, rescueType, caseFromOrgId, realRescueCategory, 1,0);
                }

            }
        });


    }

    /**
     * Reads the transfer bundle by position. Index 0 is the case id, 1 the task id, 2 the task
     * status, 3 the rescue type, 4 the case-from org id, 5 the real rescue category, 6 the handle
     * reason, 7 the required flag and 8 the multi rescue categories.
     */
    void initValue() {
        List<Object> result = getTransferDataBundle(getIntent());
        if (result != null && result.size() > 0) {
            // String.valueOf turns a null item into the text "null", which TextUtils.isEmpty does
            // not count as empty.
            mCaseId = String.valueOf(result.get(0));
            mTaskId = String.valueOf(result.get(1));
            taskStatus = String.valueOf(result.get(2));
            // These casts unbox, so items 3, 4, 5 and 7 must be Integer. Any other type throws
            // ClassCastException, and a null throws NullPointerException.
            rescueType = (int) result.get(3);
            caseFromOrgId = (int) result.get(4);
            realRescueCategory = (int) result.get(5);
            handleReason = String.valueOf(result.get(6));
            requiredFlag = (int) result.get(7);
            mulitRescueCategorys = String.valueOf(result.get(8));
        }
        // Without a case id, the screen shows a toast and finishes.
        if (TextUtils.isEmpty(mCaseId)) {
            toast("未获取到案件号");
            finish();
        }

    }

    /**
     * Rebuilds both grids from scratch: new adapters holding only the placeholder, then the
     * example data for each type, then every stored PicEntity row for mTaskId. It runs from
     * onCreate, after a work-list image is processed and after each successful upload, so it is
     * how new rows and success badges appear.
     */
    private void initView() {
        mAdapter = new SmartAdapter<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder() {
                return new ViewHolder();
            }
        };
        // The placeholder starts alone, so an empty grid shows a single add cell.
        mAdapter.add("null");
        mGvImg.setAdapter(mAdapter);

        mAdapter2 = new SmartAdapter<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder() {
                return new ViewHolder2();
            }
        };
        mAdapter2.add("null");
        mGvQRSImg.setAdapter(mAdapter2);

        // Example rows are matched on case-from org id, multi rescue categories and picture type,
        // and only the first match is used. With no match, the label, example image, required flag
        // and IMG_NUM stay as they were.
        List<PicExampleEntity2> list =new  Select()
                .from(PicExampleEntity2.class)
                .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?", caseFromOrgId, mulitRescueCategorys, 207)
                .execute();
        if (list != null && list.size() > 0) {
            // This local shadows the requiredFlag field. The adapter's flag set from it is what
            // hasImage reads.
            int requiredFlag = list.get(0).getRequiredFlag();
            sampleFDTime = list.get(0).getPicSaveTime();
            sampleFDUrl = list.get(0).getPictureUrl();
            mAdapter.setRequiredFlag(requiredFlag);
            mTvFailedPhoto.setText(list.get(0).getPicturelabel());
            String pictureTHumbnailUrl = list.get(0).getPictureThumbnailUrl();
            // A stored maximum of 0 or below becomes 1, so the grid keeps room for at least one
            // photo. Because IMG_NUM is static, the value also carries over to later screens until
            // another example row replaces it.
            IMG_NUM = list.get(0).getMaxNum();
            if (IMG_NUM < 1) {
                IMG_NUM = 1;
            }
            // Loads the example thumbnail URL into the example view with no animation, requesting
            // a half-size thumbnail first.
            Glide.with(this).load(pictureTHumbnailUrl).dontAnimate().thumbnail(0.5f).into(mImgExample);
        }
        // Tapping the example opens the full-size image and its time through showAllImageExample,
        // with type 207.
        mImgExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllImageExample(207, sampleFDUrl, sampleFDTime);

            }
        });
        // Same lookup for picture type 3. Its maximum goes to the instance field mQrsImgNum and is
        // clamped the same way.
        List<PicExampleEntity2> list2 =new  Select()
                .from(PicExampleEntity2.class)
                .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?", caseFromOrgId, mulitRescueCategorys, 3)
                .execute();
        if (list2 != null && list2.size() > 0) {
            int requiredFlag = list2.get(0).getRequiredFlag();
            sampleQRSTime = list2.get(0).getPicSaveTime();
            sampleQRSUrl = list2.get(0).getPictureUrl();
            mAdapter2.setRequiredFlag(requiredFlag);
            mTvQRSPhoto.setText(list2.get(0).getPicturelabel());
            String pictureTHumbnailUrl = list2.get(0).getPictureThumbnailUrl();
            mQrsImgNum = list2.get(0).getMaxNum();
            if (mQrsImgNum < 1) {
                mQrsImgNum = 1;
            }
            Glide.with(this).load(pictureTHumbnailUrl).dontAnimate().thumbnail(0.5f).into(mImgQRSExample);
        }

        // Tapping the confirmation-letter example opens it the same way, with type 3.
        mImgQRSExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllImageExample(3, sampleQRSUrl, sampleQRSTime);
            }
        });


        // Replays the stored rows for the task; queryByCaseId receives mTaskId. Rows of types
        // other than 3 and 207 are skipped.
        List<PicEntity> picList = PicEntity.queryByCaseId(mTaskId);
        if (picList != null) {
            for (PicEntity picEntity : picList) {
                int imgType = picEntity.getImgType();
                switch (imgType) {
                    case 3:
                        // Stored rows replay through the same insert-and-cap rule. With a cap of 2
                        // and rows a, b, c, the grid is [a, b] after two rows. c is inserted at
                        // index 1, giving [a, c, b], and index 2 is removed, leaving [a, c].
                        mAdapter2.add(mAdapter2.getCount() - 1, picEntity.getImgLocalPath());
                        if (mAdapter2.getCount() > mQrsImgNum) {
                            mAdapter2.remove(mQrsImgNum);
                        }
                        break;
                    // Failed-rescue rows follow the same rule with IMG_NUM. With a cap of 1, rows
                    // a then b leave only b: [a] becomes [b, a], and index 1 is removed.
                    case 207:
                        mAdapter.add(mAdapter.getCount() - 1, picEntity.getImgLocalPath());
                        if (mAdapter.getCount() > IMG_NUM) {
                            mAdapter.remove(IMG_NUM);
                        }
                        break;
                }
            }
        }

    }

    /**
     * Shows one example image and its time in a GalleryDialog whose buttons also let the user add
     * a photo. The gallery button needs storage permission and calls startImagePick. The camera
     * button needs storage and camera and calls startTakePhoto with imageType and empty AI types.
     */
    void showAllImageExample(final int imageType, String url, String time) {
            // Nothing opens when the example row supplied no URL.
            if (!TextUtils.isEmpty(url)) {
                final GalleryDialog galleryDialog = new GalleryDialog(EmptyDrivePhotoActivity.this);
                galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                    @Override
                    public void onGalleryBtnClick() {
                        galleryDialog.getGuideDialog().dismiss();
                        // startImagePick runs right away when checkPermission returns true.
                        // Otherwise the PermissionResult's granted or denied callback decides, and
                        // denied only shows a toast.
                        if (checkPermission(new PermissionResult() {
                            @Override
                            public void granted() {
                                startImagePick();
                            }

                            @Override
                            public void denied() {
                                toast("请打开SD卡读写权限");
                            }
                        }, "当前应用缺少SD卡读写权限，操作无法完成", Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            startImagePick();
                        }
                    }

                    @Override
                    public void onCameraBtnClick() {
                        galleryDialog.getGuideDialog().dismiss();
                        if (checkPermission(new PermissionResult() {
                            @Override
                            public void granted() {
                                startTakePhoto(imageType, "", "");
                            }

                            @Override
                            public void denied() {
                                toast("请打开SD卡读写和拍照权限");
                            }
                        }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                            startTakePhoto(imageType, "", "");
                        }
                    }
                });
                // startUrl gets a one-item list, starting at index 0, with the example's time.
                List<String> listurl1 = new ArrayList<>();
                listurl1.add(url);
                galleryDialog.startUrl(listurl1, 0, 0, time);
            }




    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Keys and types must stay in step with the reads in onCreate. mTaskEntity and the grids are
     * not saved; they are rebuilt from preferences and the database.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("caseId", mCaseId);
        outState.putString("taskId", mTaskId);
        outState.putString("taskStatus", taskStatus);
        outState.putInt("rescueType", rescueType);
        outState.putInt("caseFromOrgId", caseFromOrgId);
        outState.putInt("realRescueCategory", realRescueCategory);
        outState.putString("handleReason", handleReason);
        outState.putInt("requiredFlag", requiredFlag);
        outState.putString("mulitRescueCategorys",mulitRescueCategorys);
        super.onSaveInstanceState(outState);
    }

    /**
     * Enforced only when the failed-rescue example row set a required flag of 1. Otherwise an
     * empty grid passes.
     */
    public boolean hasImage() {
        if (mAdapter.getRequiredFlag() == 1) {
            if (!alert("请上传救援失败照片",mAdapter)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Same rule for the confirmation-letter grid, using mAdapter2's flag.
     */
    public boolean hasQRSImage() {
        if (mAdapter2.getRequiredFlag()==1) {
            if (!alert("请上确认书照片",mAdapter2)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Decides from the first item alone. Photos are inserted ahead of the placeholder, so a first
     * item other than "null" means at least one photo. [null] gives false and a toast, and [a,
     * null] gives true. An adapter that is not a SmartAdapter gives false with no toast, and an
     * empty text suppresses the toast.
     */
    @Override
    public boolean alert(String text, BaseAdapter adapter) {
        boolean state = false;
        if (adapter instanceof SmartAdapter) {
            SmartAdapter sm = (SmartAdapter) adapter;
            if (sm.getCount() > 0 && !sm.getItem(0).equals("null")) {
                state = true;
            } else {
                if (!TextUtils.isEmpty(text))
                    toast(text);
            }
        }
        return state;
    }

    /**
     * Only a successful return for request 1101 leads to work-list generation. Cancels and other
     * request codes are passed to super and nothing more.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1101) {
            getQRSPicture();
        }
    }

    /**
     * Builds the work-list image after OpenOrderActivity succeeds. It decodes the bundled
     * qrs_default.jpg and has EWorklistImage.build draw the task and car-check data from an
     * IWorklistInfo into a new cache file. If that file is not empty, it is saved as a type 3
     * PicEntity, processed by PhotoPickManger, and then uploaded once for each row that matches
     * its path.
     */
    private void getQRSPicture() {
        // Makes sure Constants.IMAGE_PATH exists. The image itself is written under
        // getExternalCacheDir().
        String IMAGE_PATH = Constants.IMAGE_PATH;
        File directory = new File(IMAGE_PATH);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // The name carries a 14-digit time stamp with one-second resolution. Two calls within the
        // same second share a name, and the existing file is deleted and recreated empty. IO
        // errors here are only printed.
        String imgUri = "rescue_"
                + DateUtils.DateToString(new Date(), "yyyyMMddHHmmss") + ".jpg";
        final File mImgRecord = new File(getExternalCacheDir(), imgUri);
        try {
            if (mImgRecord.exists()) {
                mImgRecord.delete();
            }
            mImgRecord.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The asset stream is closed in finally whether or not decoding worked. A failed open
        // leaves bitmap null.
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            inputStream = getAssets().open("qrs_default.jpg");
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null)
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        // An IOException from the constructor is only printed.
        EWorklistImage wlImg = null;
        try {
            wlImg = new EWorklistImage(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The car-check answers are read under keys built from mTaskEntity's task id: a Boolean
        // list for the five sides and a String list for thirteen selections.
        final List<Boolean> checkCarDataList = sharedPreferencesHelper.getBooleanList("com.melberex.rescue.carcheck_" + mTaskEntity.getTaskId());
        final List<String> checkCarSlectDataList = sharedPreferencesHelper.getStringList("com.melberex.rescue.carcheckselect_" + mTaskEntity.getTaskId());
        // Supplies the data EWorklistImage draws. The text getters fall back to an empty string
        // when mTaskEntity is null, and isUserAgree always returns true.
        IWorklistInfo worklistInfo = new IWorklistInfo() {

            @Override
            public String getUserName() {
                return mTaskEntity != null ? mTaskEntity.getUserName() : "";
            }

            @Override
            public String getTowDestAddr() {
                return mTaskEntity != null ? mTaskEntity.getExpectedDestination() : "";
            }

            // The three date getters return the time of each call, not a stored time.
            @Override
            public Date getTowCompleteTime() {
                return new Date();
            }

            @Override
            public boolean isUserAgree() {
                return true;
            }

            @Override
            public String getServiceCategory() {
                return mTaskEntity != null ? mTaskEntity.getRealRescueCategoryName() : "";
            }

            @Override
            public String getCaseId() {
                return mTaskEntity != null ? mTaskEntity.getCaseId() : "";
            }

            @Override
            public Date getRescueDate() {
                return new Date();
            }

            @Override
            public Date getUserSignDate() {
                return new Date();
            }

            // Rescue type 3 reports the VIN; other types report the vehicle identity number.
            @Override
            public String getVehInNo() {
                return mTaskEntity != null ? (mTaskEntity.getRescueType() == 3 ? mTaskEntity.getVehVinNo() : mTaskEntity.getVehIdentiNo()) : "";
            }

            // Rescue type 3 shows the last six VIN characters in parentheses, so 1234567890ABCDEFG
            // becomes (BCDEFG), and a shorter VIN is wrapped whole. An empty VIN gives an empty
            // string. Other types return getVehNo's value as it is.
            @Override
            public String getVehNo() {
                int rescueType = mTaskEntity.getRescueType();
                String vehNo = "";
                if (rescueType == 3) {
                    try {
                        String vin = mTaskEntity.getVehVinNo();
                        if (!TextUtils.isEmpty(vin)) {
                            if (vin.length() >= 6) {
                                vin = vin.substring(vin.length() - 6, vin.length());
                                vin = "(" + vin + ")";
                            } else {
                                vin = "(" + vin + ")";
                            }
                            vehNo = vin;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    vehNo = mTaskEntity.getVehNo();
                }
                return vehNo;
            }

            @Override
            public IVehConditionCheckInfo getVehConditionCheckInfo() {
                // Builds a fresh check-info object on each call, reading the two lists captured
                // when getQRSPicture ran.
                return new IVehConditionCheckInfo() {
                    @Override
                    public boolean isNorthOk() {
                        boolean isChecked = true;
                        // The five sides map to index 0 north, 1 east, 2 south, 3 west and 4
                        // center. A missing list, or one of any length other than five, makes
                        // every side report true.
                        if (checkCarDataList != null && checkCarDataList.size() == 5) {
                            isChecked = checkCarDataList.get(0);
                        }
                        return isChecked;
                    }

                    @Override
                    public boolean isEastOk() {
                        boolean isChecked = true;
                        if (checkCarDataList != null && checkCarDataList.size() == 5) {
                            isChecked = checkCarDataList.get(1);
                        }
                        return isChecked;
                    }

                    @Override
                    public boolean isSouthOk() {
                        boolean isChecked = true;
                        if (checkCarDataList != null && checkCarDataList.size() == 5) {
                            isChecked = checkCarDataList.get(2);
                        }
                        return isChecked;
                    }

                    @Override
                    public boolean isWestOk() {
                        boolean isChecked = true;
                        if (checkCarDataList != null && checkCarDataList.size() == 5) {
                            isChecked = checkCarDataList.get(3);
                        }
                        return isChecked;
                    }

                    @Override
                    public boolean isCenterOk() {
                        boolean isChecked = true;
                        if (checkCarDataList != null && checkCarDataList.size() == 5) {
                            isChecked = checkCarDataList.get(4);
                        }
                        return isChecked;
                    }

                    @Override
                    public int isHubOk() {
                        int isChecked = -1;
                        // The thirteen selections sit at indices 0 through 12, in the order of
                        // these methods from isHubOk to hasTowingHook. A list of any other length
                        // gives -1, and a non-numeric entry makes Integer.parseInt throw
                        // NumberFormatException.
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(0));
                        }
                        return isChecked;
                    }

                    @Override
                    public int hasRemoteKey() {
                        int isChecked = -1;
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(1));
                        }
                        return isChecked;
                    }

                    @Override
                    public int isFrontSeatOk() {
                        int isChecked = -1;
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(2));
                        }
                        return isChecked;
                    }

                    @Override
                    public int isRearSeatOk() {
                        int isChecked = -1;
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(3));
                        }
                        return isChecked;
                    }

                    @Override
                    public int isCarTopOk() {
                        int isChecked = -1;
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(4));
                        }
                        return isChecked;
                    }

                    @Override
                    public int isVideoAudioSystemOk() {
                        int isChecked = -1;
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(5));
                        }
                        return isChecked;
                    }

                    @Override
                    public int hasItemsInCar() {
                        int isChecked = -1;
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(6));
                        }
                        return isChecked;
                    }

                    @Override
                    public int hasAntenna() {
                        int isChecked = -1;
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(7));
                        }
                        return isChecked;
                    }

                    @Override
                    public int isVehInteriorOk() {
                        int isChecked = -1;
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(8));
                        }
                        return isChecked;
                    }

                    @Override
                    public int isDashboardOk() {
                        int isChecked = -1;
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(9));
                        }
                        return isChecked;
                    }

                    @Override
                    public int isSpareTireOk() {
                        int isChecked = -1;
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(10));
                        }
                        return isChecked;
                    }

                    @Override
                    public int isToolOk() {
                        int isChecked = -1;
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(11));
                        }
                        return isChecked;
                    }

                    @Override
                    public int hasTowingHook() {
                        int isChecked = -1;
                        if (checkCarSlectDataList != null && checkCarSlectDataList.size() == 13) {
                            isChecked = Integer.parseInt(checkCarSlectDataList.get(12));
                        }
                        return isChecked;
                    }

                    // Type 1112 rows are matched by status equal to the current account id, not by
                    // task, so the same image serves every task. The first row's local path is
                    // used, or an empty string if there is none.
                    @Override
                    public String getJisSignNameImage() {
                        List<PicEntity> result = new Select().from(PicEntity.class)
                                .where("img_type = ? and status=?", 1112, MyApplication.getInstance().getUser_2().getAcctId())
                                .execute();
                        String confirmCCImgUrl = "";
                        if (result.size() > 0) {
                            confirmCCImgUrl = ((PicEntity) result.get(0)).getImgLocalPath();
                        }
                        return confirmCCImgUrl;
                    }
                };
            }

            // Type 1111 rows are matched by mTaskEntity's task id. The first row's path is used,
            // or an empty string.
            @Override
            public String getUserSignNameImage() {
                List<PicEntity> result = new Select().from(PicEntity.class)
                        .where("img_type = ? and task_id=?", 1111, mTaskEntity.getTaskId())
                        .execute();
                String confirmCCImgUrl = "";
                if (result.size() > 0) {
                    confirmCCImgUrl = ((PicEntity) result.get(0)).getImgLocalPath();
                }
                return confirmCCImgUrl;
            }

            @Override
            public String getUserPhone() {
                return mTaskEntity != null ? mTaskEntity.getUserPhone() : "";
            }

            // Type 1113 follows the same rule as the 1111 image.
            @Override
            public String getRepairSignNameImage() {
                List<PicEntity> result = new Select().from(PicEntity.class)
                        .where("img_type = ? and task_id=?", 1113, mTaskEntity.getTaskId())
                        .execute();
                String confirmCCImgUrl = "";
                if (result.size() > 0) {
                    confirmCCImgUrl = ((PicEntity) result.get(0)).getImgLocalPath();
                }
                return confirmCCImgUrl;
            }
        };
        try {
            // The base bitmap is passed again together with the target file. An IOException is
            // printed and leaves the empty file, which the size check below then skips.
            wlImg.build(bitmap, mImgRecord, worklistInfo);
        } catch (IOException e) {
            e.printStackTrace();
        }


        // Only a file with a positive size is recorded. A size lookup that throws counts as 0.
        if (mImgRecord.exists()) {
            long fileSize = 0;
            try {
                fileSize = FileUtils.getFileSize(mImgRecord);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fileSize > 0) {
                 final String time = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                // The location array holds latitude, longitude, and at index 2 a time that
                // ViewHolder2 compares with System.currentTimeMillis. A null array leaves the
                // position fields unset.
                final Double[] latLng = MyApplication.getInstance().getLastLatLng(false);
                // The row is saved before processing, so the query in onProcessed can find it by
                // path. Cast status starts at 38 and status at picture until an upload succeeds.
                PicEntity picEntity = new PicEntity();
                picEntity.setCaseId(mCaseId);
                picEntity.setTaskId(mTaskId);
                picEntity.setImgLocalPath(mImgRecord.getAbsolutePath());
                picEntity.setRescueType(realRescueCategory);
                picEntity.setImgType(3);
                picEntity.setFileSize(fileSize);
                picEntity.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                picEntity.setRescueReason(rescueType);
                picEntity.setCastStatus(38);
                if (latLng != null) {
                    picEntity.setLatitude(latLng[0]);
                    picEntity.setLongitude(latLng[1]);
                    picEntity.setPositiontime(latLng[2]);
                }
                picEntity.setTime(time);
                picEntity.setStatus("picture");
                picEntity.setCasefromorgid(caseFromOrgId);
                picEntity.save();

                // The Exif data carries the case, task, type 3, the location and the OS and app
                // versions. It is handed to doProcessedPhotos along with the file.
                ExifEntity exifEntity = new ExifEntity();
                exifEntity.setCaseId(mCaseId);
                exifEntity.setTaskId(mTaskId);
                exifEntity.setBy("example-app");
                exifEntity.setFileType(3);
                if (latLng != null) {
                    exifEntity.setLat(latLng[0]);
                    exifEntity.setLon(latLng[1]);
                }
                String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                exifEntity.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + appVersion);
                exifEntity.setFileTime(time);
                final String  filePath = mImgRecord.getAbsolutePath();
                // The callback is given the processed files but works from filePath. It rebuilds
                // the grids, then uploads each type 3 row for mTaskEntity's task that has that
                // path.
                PhotoPickManger.doProcessedPhotos(filePath, new PhotoPickManger.OnProcessedPhotos() {
                    @Override
                    public void onProcessed(List<File> photos) {
                        initView();
                        List list = new Select().from(PicEntity.class).where("img_type=? and task_id=? and img_local_path=?", 3, mTaskEntity.getTaskId(), filePath).execute();

                        if (list != null && list.size() > 0) {
                            String body = Build.BRAND + "(" + Build.MODEL + ")" +
                                    "," +
                                    "os version:" + Build.VERSION.RELEASE +
                                    " app version:" + PackageUtils.appVersion(MyApplication.getInstance());

                            // Each matching row gets its own upload with the same file, time and
                            // device text.
                            for (int k = 0; k < list.size(); k++) {
                                PicEntity entity1 = (PicEntity) list.get(k);
                                uploadFile(filePath, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), latLng, "3", time, body, mTaskEntity.getCaseFromOrgId(), entity1);
                            }
                        }
                    }
                }, exifEntity, 3, mTaskEntity.getCaseFromFlag(), locationAddr);
            }
        }
    }

    /**
     * Posts one image as a multipart form. When the server answers retCode 1, every row with that
     * local path is marked as uploaded and the grids are rebuilt. On any other outcome the event
     * is only logged and the rows keep their earlier state.
     */
    public void uploadFile(final String filePath, String caseId, String taskId, Double[] finalLatLng,
                           String fileType, String fileTime, String fileInfo, int caseFromOrgId, final PicEntity entity) {
        showUploadProgress();
        // A new client is built for each upload, with a 15 second connect timeout and 20 second
        // write and read timeouts.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();//创建OkHttpClient对象。
        File file = new File(filePath);//filePath 图片地址
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
        String fileLat = "";
        String fileLon = "";
        // Without a location, the latitude and longitude parts are sent as empty strings.
        if (finalLatLng != null) {
            fileLat = finalLatLng[0] + "";
            fileLon = finalLatLng[1] + "";
        }
        Logger.d(TAG, "taskId:" + taskId + " fileType" + fileType);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("imgFile", file.getName(), fileBody)
                .addFormDataPart("caseId", caseId)
                .addFormDataPart("taskId", taskId)
                .addFormDataPart("fileLat", fileLat)
                .addFormDataPart("fileLon", fileLon)
                .addFormDataPart("fileInfo", fileInfo)
                .addFormDataPart("fileType", fileType + "")
                .addFormDataPart("operId", MyApplication.getInstance().getUser_2().getAcctId())
                .addFormDataPart("fileFromClient", "Android" + PackageUtils.appVersion(MyApplication.getInstance()))
                .addFormDataPart("fileTime", fileTime)
                .addFormDataPart("caseFromOrgId", caseFromOrgId + "")
                .build();

        String token = MyApplication.getInstance().getToken();
        // The session token and a from-where marker go in headers. The endpoint is
        // HttpUtils.LAST_URL plus the upload path.
        Request request = new Request.Builder()
                .addHeader("esb-token", token).
                        addHeader("from-where", "android")
                .url(HttpUtils.LAST_URL + "/oms/caseFile/appUploadSingleImage")
                .post(requestBody)
                .build();
        // enqueue runs the call and these callbacks on an OkHttp worker thread. That is why the
        // database update and initView are posted with runOnUiThread.
        mOkHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissUploadProgress();
                Logger.d(TAG, "onFailure...");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissUploadProgress();
                try {
                    // A body that is not JSON, or that lacks retCode, lands in the JSONException
                    // branch and is only logged.
                    final String responseString = response.body().string();
                    Logger.d(TAG, "uploadFile success responseString..." + responseString);
                    JSONObject jsonObject = new JSONObject(responseString);
                    int retCode = jsonObject.getInt("retCode");
                    if (retCode == 1) {
                        // fileId is stored in img_url, the same field the delete handlers later
                        // pass to delectFile.
                        final String fileId = jsonObject.getString("fileId");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Matches rows by local path, so every row holding this file gets
                                // cast_status 99, img_url fileId and status 38. initView then
                                // shows the success badge.
                                new Update(PicEntity.class)
                                        .set("cast_status=?, img_url=?, status=?", 99, fileId, "38")
                                        .where("img_local_path = ?", filePath)
                                        .execute();
                                initView();
                            }
                        });

                    } else {
                        Logger.d(TAG, "retCode:" + retCode);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(TAG, "JSONException..." + e);
                }
            }
        });
    }

    /**
     * Holds one menu entry: its name, photo count and checked state, plus the task status, rescue
     * reason and image type it was built with. MenuViewHolder renders it.
     */
    class MenuItem {
        String name;
        int num;
        boolean isChecked;
        int taskStatus;
        int rescueReason;
        int imageType;

        public MenuItem() {
        }

        public MenuItem(int TaskStatus, int rescueReason, int imageType, String name) {
            this.taskStatus = TaskStatus;
            this.rescueReason = rescueReason;
            this.name = name;
            this.imageType = imageType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public int getTaskStatus() {
            return taskStatus;
        }

        public int getRescueReason() {
            return rescueReason;
        }

        public void setRescueReason(int rescueReason) {
            this.rescueReason = rescueReason;
        }

        public int getImageType() {
            return imageType;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Shows a MenuItem in item_detail_left_menu: the title, the count, and a background that marks
     * the checked entry.
     */
    public class MenuViewHolder extends BaseViewHolder<MenuItem> {

        TextView mTvTitle;
        TextView mNum;
        LinearLayout mLlItem;

        @Override
        public int reusableLayoutRes() {
            return R.layout.item_detail_left_menu;
        }

        @Override
        public void fillData(final MenuItem data, int position) {
            mTvTitle.setText(data.getName());
            // The count is followed by the character 张, so 3 shows as 3张.
            mNum.setText(data.getNum() + "张");
            if (data.isChecked) {
                mLlItem.setBackgroundResource(R.mipmap.left_menu_bg);
            } else {
                mLlItem.setBackgroundResource(R.color.trans);
            }
        }

    }

    /**
     * Renders one failed-rescue cell, either the add placeholder or a photo with a delete button
     * and an uploaded badge. It handles taps for adding, previewing, replacing and deleting.
     */
    public class ViewHolder extends BaseViewHolder<String> {

        CustomImageView mImageView;

        @Override
        public int reusableLayoutRes() {
            return R.layout.griditem_image;
        }

        @Override
        public void fillData(final String data, final int position) {
            // The "null" placeholder shows the add_pic image.
            if (data.equals("null")) {
                Glide.with(EmptyDrivePhotoActivity.this).load(R.mipmap.add_pic).dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
            } else {
                if (data.startsWith("http"))
                    Glide.with(EmptyDrivePhotoActivity.this).load(data).dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
                else
                    Glide.with(EmptyDrivePhotoActivity.this).load("file://" + data).dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
            }
            if (data.equals("null")) {
                mImageView.hideDel();
                mImageView.hideSuccess();
            } else {
                mImageView.showDel();
                // The badge shows only when the first row with this path has cast status 99, the
                // value set after a successful upload.
                List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", data).execute();
                if (list != null && list.size() > 0) {
                    if (list.get(0).getCastStatus() == 99) {
                        mImageView.showSuccess();
                    } else {
                        mImageView.hideSuccess();
                    }
                } else {
                    mImageView.hideSuccess();
                }
            }


            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {
                @Override
                public void onClickImage(ImageView imageview, View v) {
                    // Constants.imageClickTime is a single static value for every cell of both
                    // grids. Any tap within imageClickMaxLaterTime of the last accepted tap is
                    // ignored.
                    if (System.currentTimeMillis() - Constants.imageClickTime < Constants.imageClickMaxLaterTime) {
                        return;
                    }
                    Constants.imageClickTime = System.currentTimeMillis();
                    getLastLatLng(false);
                    // Registers, under type 207, the add callback that receives the new photo's
                    // path, upload id, success flag, size, location and error text. The callback
                    // captures this cell's data and position to decide between adding and
                    // replacing.
                    setOnNewPicListener(207, "救援失败照片", new OnNewPicListener() {

                        @Override
                        public void add(String url, String fileId, boolean isSuccess, long fileSize, Double[] lastLatLng, String error) {
                            // A failed result still records the photo locally. The error is shown
                            // only when it has text.
                            if (!isSuccess && !TextUtils.isEmpty(error)) {
                                toast(error);
                            }
                            // taskStatus is parsed on each result and becomes the cast status of a
                            // photo that did not upload. A non-numeric value throws
                            // NumberFormatException.
                            int taskStatus = Integer.parseInt(EmptyDrivePhotoActivity.this.taskStatus);
                            int rescueReason = rescueType;
                            Double[] finalLatLng = null;
                            // Uses the location passed with the photo, or else the app's last
                            // known one.
                            if (lastLatLng == null) {
                                finalLatLng = MyApplication.getInstance().getLastLatLng(false);
                            } else {
                                finalLatLng = lastLatLng;
                            }
                            // Tapping the placeholder adds a new type 207 row. Tapping a photo
                            // replaces that photo in place.
                            if (data.equals("null")) {
                                PicEntity picEntity = new PicEntity();
                                picEntity.setCaseId(mCaseId);
                                picEntity.setTaskId(mTaskId);
                                picEntity.setImgLocalPath(url);
                                picEntity.setRescueType(realRescueCategory);
                                picEntity.setImgType(207);
                                picEntity.setFileSize(fileSize);
                                picEntity.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                                picEntity.setRescueReason(rescueReason);
                                if (isSuccess) {
                                    picEntity.setCastStatus(99);
                                } else {
                                    picEntity.setCastStatus(taskStatus);
                                }
                                if (!TextUtils.isEmpty(fileId)) {
                                    picEntity.setImgUrl(fileId);
                                }
                                picEntity.setTime(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                                if (finalLatLng != null) {
                                    picEntity.setLatitude(finalLatLng[0]);
                                    picEntity.setLongitude(finalLatLng[1]);
                                }
                                if (!isSuccess) {
                                    picEntity.setStatus("picture");
                                }
                                picEntity.setFileMd5(!TextUtils.isEmpty(url) ? EncryptionUtils.getMD5(url) : "");
                                picEntity.setFileSize(fileSize);
                                picEntity.setCasefromorgid(caseFromOrgId);
                                picEntity.save();
                                // New paths go in front of the placeholder. With IMG_NUM of 2, [a,
                                // null] becomes [a, b, null], and index 2, the placeholder, is
                                // removed, leaving [a, b] with no add cell.
                                mAdapter.add(mAdapter.getCount() - 1, url);
                                if (mAdapter.getCount() > IMG_NUM) {
                                    mAdapter.remove(IMG_NUM);
                                }
                            } else {
                                // Every row with the cell's old path moves to the new path with
                                // fresh time, status and location, so rows sharing a path stay in
                                // step.
                                List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();
                                String time = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                for (PicEntity entity : list) {
                                    entity.setImgLocalPath(url);
                                    if (isSuccess) {
                                        entity.setCastStatus(99);
                                    } else {
                                        entity.setCastStatus(taskStatus);
                                    }
                                    if (!TextUtils.isEmpty(fileId)) {
                                        entity.setImgUrl(fileId);
                                    }
                                    if (finalLatLng != null) {
                                        entity.setLatitude(finalLatLng[0]);
                                        entity.setLongitude(finalLatLng[1]);
                                    }
                                    entity.setTime(time);
                                    if (!isSuccess) {
                                        entity.setStatus("picture");
                                    }
                                    entity.setFileMd5(!TextUtils.isEmpty(url) ? EncryptionUtils.getMD5(url) : "");
                                    entity.setFileSize(fileSize);
                                    entity.save();
                                }
                                // The cell keeps its position; only its string changes.
                                mAdapter.setItemAtPosition(position, url);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    });

                    // The AI type joins the case-from org id, rescue type, real rescue category
                    // and 207, for example 12_1_5_207. The second form puts -99 in place of the
                    // org id, for example -99_1_5_207.
                    final String aiType = mTaskEntity.getCaseFromOrgId() + "_"
                            + mTaskEntity.getRescueType() + "_" + mTaskEntity.getRealRescueCategory() + "_" + 207;
                    final String secondAiType = "-99_"
                            + mTaskEntity.getRescueType() + "_"
                            + mTaskEntity.getRealRescueCategory() + "_" + 207;
                    // The placeholder starts a fresh selection through handleSelectPicture. A
                    // photo opens a preview GalleryDialog whose gallery and camera buttons pick a
                    // replacement, and the camera button passes the same AI types.
                    if (mAdapter.getItem(position).equals("null")) {
                        handleSelectPicture(0, 207, aiType, secondAiType);
                    } else {
                        //已经存在图片则预览图片
                        final GalleryDialog galleryDialog = new GalleryDialog(EmptyDrivePhotoActivity.this);
                        galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                            @Override
                            public void onGalleryBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startImagePick();
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写权限");
                                    }
                                }, "当前应用缺少SD卡读写权限，操作无法完成", Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    startImagePick();
                                }
                            }

                            @Override
                            public void onCameraBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startTakePhoto(0, aiType, secondAiType);
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写和拍照权限");
                                    }
                                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                                    startTakePhoto(0, aiType, secondAiType);
                                }
                            }
                        });
                        List<String> listurl = new ArrayList<>();
                        String item = mAdapter.getItem(position);
                        listurl.add(item);
                        List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", item).execute();
                        // Uploaded photos (cast status 99) open with the four-argument startUrl
                        // and an empty time. Others use the two-argument form.
                        if (list != null && list.size() > 0 && list.get(0).getCastStatus() == 99) {
                            galleryDialog.startUrl(listurl, position, 0, "");
                        } else {
                            galleryDialog.startUrl(listurl, position);
                        }
                    }
                }

                @Override
                public void doDel(ImageView imageview, View v) {
                    // After confirmation, the remote file is deleted by its img_url, then the
                    // local file, then the rows, then the cell. All lookups use getItem(position),
                    // so the cell has to be removed last.
                    DialogHelper.getConfirmDialog(EmptyDrivePhotoActivity.this, "确定要删除照片嘛？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();
                                if (list != null && list.size() > 0) {
                                    delectFile(list.get(0).getImgUrl());
                                }
                                FileUtils.del(mAdapter.getItem(position));
                                new Delete().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();
                                // Removing a photo from a full grid leaves no placeholder, so one
                                // is appended when the last item is a photo or the grid is empty.
                                // For example, deleting a from [a, b] gives [b, null].
                                mAdapter.remove(position);
                                int lastIndex = mAdapter.getCount() - 1;
                                if (lastIndex > -1) {
                                    if (!mAdapter.getItem(lastIndex).equals("null"))
                                        mAdapter.add("null");
                                } else {
                                    mAdapter.add("null");
                                }
                            } catch (IOException e) {
                                // An IOException skips the remaining steps and shows a toast
                                // asking the user to retry.
                                e.printStackTrace();
                                toast("删除照片失败，请重试");
                            }
                        }
                    }).show();
                }

                @Override
                public void doReupload(TextView tvFilepath, View v) {

                }
            });


        }
    }

    /**
     * Same cell behaviour as ViewHolder, but for the confirmation-letter grid: type 3 rows,
     * mAdapter2 and the mQrsImgNum cap. It differs in capturing the location at the moment the
     * cell is tapped.
     */
    public class ViewHolder2 extends BaseViewHolder<String> {

        CustomImageView mImageView;

        @Override
        public int reusableLayoutRes() {
            return R.layout.griditem_image;
        }

        @Override
        public void fillData(final String data, final int position) {
            if (data.equals("null")) {
                Glide.with(EmptyDrivePhotoActivity.this).load(R.mipmap.add_pic).dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
            } else {
                if (data.startsWith("http"))
                    Glide.with(EmptyDrivePhotoActivity.this).load(data).dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
                else
                    Glide.with(EmptyDrivePhotoActivity.this).load("file://" + data).dontAnimate().thumbnail(0.5f).into(mImageView.getImageView());
            }

            if (data.equals("null")) {
                mImageView.hideDel();
                mImageView.hideSuccess();
            } else {
                mImageView.showDel();
                List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", data).execute();
                if (list != null && list.size() > 0) {
                    if (list.get(0).getCastStatus() == 99) {
                        mImageView.showSuccess();
                    } else {
                        mImageView.hideSuccess();
                    }
                } else {
                    mImageView.hideSuccess();
                }
            }
            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {
                @Override
                public void onClickImage(ImageView imageview, View v) {
                    if (System.currentTimeMillis() - Constants.imageClickTime < Constants.imageClickMaxLaterTime) {
                        return;
                    }
                    Constants.imageClickTime = System.currentTimeMillis();
                    // Location and tap time are captured here, before the picker opens, and add
                    // below reuses them.
                    final Double[] lastLatLng = MyApplication.getInstance().getLastLatLng(false);
                    final double currenTime = System.currentTimeMillis();
                    setOnNewPicListener(3, "确认书照片", new OnNewPicListener() {

                        @Override
                        public void add(String url, String fileId, boolean isSuccess, long fileSize, Double[] latLng, String error) {
                            if (!isSuccess && !TextUtils.isEmpty(error)) {
                                toast(error);
                            }
                            int taskStatus = Integer.parseInt(EmptyDrivePhotoActivity.this.taskStatus);
                            int rescueReason = rescueType;
                            // Position taken on click is reused unless it is older than one minute
                            Double[] finalLatLng = null;
                            if (lastLatLng != null) {
                                // With a fix time of 100000 ms and a tap at 130000 ms, the gap is
                                // 30000, so the captured fix is kept. A tap at 170001 ms gives a
                                // gap of 70001 and a fresh lookup.
                                if (currenTime - lastLatLng[2] > 60 * 1000) {
                                    finalLatLng = MyApplication.getInstance().getLastLatLng(false);
                                } else {
                                    finalLatLng = lastLatLng;
                                }
                            } else {
                                finalLatLng = MyApplication.getInstance().getLastLatLng(false);
                            }
                            // A placeholder tap adds a type 3 row, inserts it before the
                            // placeholder and trims at mQrsImgNum.
                            if (data.equals("null")) {
                                PicEntity picEntity = new PicEntity();
                                picEntity.setCaseId(mCaseId);
                                picEntity.setTaskId(mTaskId);
                                picEntity.setImgLocalPath(url);
                                picEntity.setRescueType(realRescueCategory);
                                picEntity.setImgType(3);
                                picEntity.setFileSize(fileSize);
                                picEntity.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                                picEntity.setRescueReason(rescueReason);
                                if (isSuccess) {
                                    picEntity.setCastStatus(99);
                                } else {
                                    picEntity.setCastStatus(taskStatus);
                                }
                                if (!TextUtils.isEmpty(fileId)) {
                                    picEntity.setImgUrl(fileId);
                                }
                                picEntity.setTime(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                                if (finalLatLng != null) {
                                    picEntity.setLatitude(finalLatLng[0]);
                                    picEntity.setLongitude(finalLatLng[1]);
                                }
                                if (!isSuccess) {
                                    picEntity.setStatus("picture");
                                }
                                picEntity.setFileMd5(!TextUtils.isEmpty(url) ? EncryptionUtils.getMD5(url) : "");
                                picEntity.setFileSize(fileSize);
                                picEntity.setCasefromorgid(caseFromOrgId);
                                picEntity.save();
                                // With mQrsImgNum of 1, [null] becomes [x, null]. The count of 2
                                // exceeds 1, so index 1 goes, leaving [x].
                                mAdapter2.add(mAdapter2.getCount() - 1, url);
                                if (mAdapter2.getCount() > mQrsImgNum) {
                                    mAdapter2.remove(mQrsImgNum);
                                }
                            } else {
                                // A replacement moves every row with the old path to the new one,
                                // as in the failed-rescue grid.
                                List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", mAdapter2.getItem(position)).execute();
                                String time = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                for (PicEntity entity : list) {
                                    entity.setImgLocalPath(url);
                                    if (isSuccess) {
                                        entity.setCastStatus(99);
                                    } else {
                                        entity.setCastStatus(taskStatus);
                                    }
                                    if (!TextUtils.isEmpty(fileId)) {
                                        entity.setImgUrl(fileId);
                                    }
                                    if (finalLatLng != null) {
                                        entity.setLatitude(finalLatLng[0]);
                                        entity.setLongitude(finalLatLng[1]);
                                    }
                                    entity.setTime(time);
                                    if (!isSuccess) {
                                        entity.setStatus("picture");
                                    }
                                    entity.setFileMd5(!TextUtils.isEmpty(url) ? EncryptionUtils.getMD5(url) : "");
                                    entity.setFileSize(fileSize);
                                    entity.save();
                                }
                                mAdapter2.setItemAtPosition(position, url);
                                mAdapter2.notifyDataSetChanged();
                            }
                        }
                    });
                    // Same AI type scheme, ending in 3, for example 12_1_5_3 and -99_1_5_3.
                    final String aiType = mTaskEntity.getCaseFromOrgId() + "_"
                            + mTaskEntity.getRescueType() + "_"
                            + mTaskEntity.getRealRescueCategory() + "_" + 3;
                    final String secondAiType = "-99_"
                            + mTaskEntity.getRescueType() + "_"
                            + mTaskEntity.getRealRescueCategory() + "_" + 3;
                    // Placeholder taps start a selection for type 3. Photo taps open a preview
                    // with replace buttons.
                    if (mAdapter2.getItem(position).equals("null")) {
                        handleSelectPicture(0, 3, aiType, secondAiType);
                    } else {
                        //已经存在图片则预览图片
                        final GalleryDialog galleryDialog = new GalleryDialog(EmptyDrivePhotoActivity.this);
                        galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                            @Override
                            public void onGalleryBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startImagePick();
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写权限");
                                    }
                                }, "当前应用缺少SD卡读写权限，操作无法完成", Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                    startImagePick();
                                }
                            }

                            @Override
                            public void onCameraBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startTakePhoto(0, aiType, secondAiType);
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写和拍照权限");
                                    }
                                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                                    startTakePhoto(0, aiType, secondAiType);
                                }
                            }
                        });
                        List<String> listurl = new ArrayList<>();
                        String item = mAdapter2.getItem(position);
                        listurl.add(item);
                        List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", item).execute();
                        // Uploaded photos open with the four-argument startUrl; others use the
                        // two-argument form.
                        if (list != null && list.size() > 0 && list.get(0).getCastStatus() == 99) {
                            galleryDialog.startUrl(listurl, position, 0, "");
                        } else {
                            galleryDialog.startUrl(listurl, position);
                        }
                    }
                }

                @Override
                public void doDel(ImageView imageview, View v) {
                    // Same deletion order as the failed-rescue grid: remote file, local file,
                    // rows, then the cell, and finally the placeholder is restored.
                    DialogHelper.getConfirmDialog(EmptyDrivePhotoActivity.this, "确定要删除照片嘛？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", mAdapter2.getItem(position)).execute();
                                if (list != null && list.size() > 0) {
                                    delectFile(list.get(0).getImgUrl());
                                }
                                FileUtils.del(mAdapter2.getItem(position));
                                new Delete().from(PicEntity.class).where("img_local_path=?", mAdapter2.getItem(position)).execute();
                                mAdapter2.remove(position);
                                int lastIndex = mAdapter2.getCount() - 1;
                                if (lastIndex > -1) {
                                    if (!mAdapter2.getItem(lastIndex).equals("null"))
                                        mAdapter2.add("null");
                                } else {
                                    mAdapter2.add("null");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                                toast("删除照片失败，请重试");
                            }
                        }
                    }).show();
                }

                @Override
                public void doReupload(TextView tvFilepath, View v) {

                }
            });


        }
    }

}
