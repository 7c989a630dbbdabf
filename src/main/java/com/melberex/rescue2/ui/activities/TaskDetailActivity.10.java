package com.melberex.rescue2.ui.activities;
import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.entities.ExifEntity;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.impl.OnNewPicListener;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.photo.GalleryDialog;
import com.melberex.rescue2.utils.photo.PhotoPickManger;
import com.melberex.rescue2.widgets.CustomImageView;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimerTask;

/**
 * 任务
 */
public class TaskDetailActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    /**
     * Items are picture sources: a local file path, an http URL, or the literal string "null",
     * which marks the add-picture slot.
     */
    private SmartAdapter<String> mCARSUNAdapter;


    /**
     * Timer tasks run off the UI thread, so the query is posted through runOnUiThread rather than
     * called directly.
     */
    public class RefreshTask extends TimerTask {
        @Override
        public void run() {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    searchTaskChangePayState();
                }
            });

        }
    }


    /**
     * Binds one grid cell. The click, delete and pick callbacks capture this bind's data and
     * position.
     */
    public class ViewHolder extends BaseViewHolder<String> {

        CustomImageView mImageView;

        @Override
        public void fillData(final String data, final int position) {

            Logger.d(this, "data " + data);

            if (data.equals("null")) {
                Glide.with(TaskDetailActivity.this)
                        .load(Integer.valueOf(R.mipmap.add_pic))
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else if (data.startsWith("http")) {
                Glide.with(TaskDetailActivity.this)
                        .load(data)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else {
                Glide.with(TaskDetailActivity.this)
                        .load("file://" + data)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            }

            // The add slot never offers delete.
            if (data.equals("null")) {
                mImageView.hideDel();
            } else {
                mImageView.showDel();
            }

            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {

                @Override
                public void onClickImage(ImageView iv, View clickedView) {

                    // Clicks within Constants.imageClickMaxLaterTime of the previous one are
                    // ignored. The timestamp is static, so this applies across all cells.
                    if (System.currentTimeMillis() - Constants.imageClickTime < Constants.imageClickMaxLaterTime) {
                        return;
                    }
                    Constants.imageClickTime = System.currentTimeMillis();

                    // The listener is registered before the pick or camera starts, so the result
                    // is handled with this cell's data and position.
                    setOnNewPicListener(-1, "", new OnNewPicListener() {

                        @Override
                        public void add(final String path, final String caseId, boolean addSuccess, final long length, Double[] latAndLng, String address) {
                            try {
                                // A non-numeric task status throws here and is caught below.
                                // Nothing is then saved and the grid is left unchanged.
                                final int caseStatus = Integer.parseInt(mTaskEntity.getTaskStatus());
                                int rescueReason = mTaskEntity.getRescueType();
                                // Falls back to the last known location, which may also be null.
                                // Index 0 is latitude, 1 is longitude and 2 is position time.
                                if (latAndLng == null) {
                                    latAndLng = MyApplication.getInstance().getLastLatLng(false);
                                }
                                // A pick on the add slot inserts a new record. A pick on an
                                // existing picture repoints the records of the old path.
                                if (data.equals("null")) {
                                    final PicEntity mPic = new PicEntity();
                                    mPic.setCaseId(mTaskEntity.getCaseId());
                                    mPic.setTaskId(mTaskEntity.getTaskId());
                                    mPic.setImgLocalPath(path);
                                    mPic.setRescueType(mTaskEntity.getRealRescueCategory());
                                    mPic.setImgType(815);
                                    mPic.setFileSize(length);
                                    mPic.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                                    mPic.setRescueReason(rescueReason);
                                    mPic.setCastStatus(caseStatus);
                                    // The same time string goes to both the record and the exif
                                    // data.
                                    final String dateTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                    mPic.setTime(dateTime);
                                    if (latAndLng != null) {
                                        mPic.setLatitude(latAndLng[0]);
                                        mPic.setLongitude(latAndLng[1]);
                                        mPic.setPositiontime(latAndLng[2]);
                                    }
                                    mPic.setStatus("picture");
                                    mPic.setCasefromorgid(mTaskEntity.getCaseFromOrgId());
                                    // Saved before processing so the later Update, keyed by
                                    // img_local_path, finds this row.
                                    mPic.save();

                                    final ExifEntity exifEntity = new ExifEntity();
                                    exifEntity.setCaseId(mTaskEntity.getCaseId());
                                    exifEntity.setBy("example-app");
                                    exifEntity.setFileType(815);
                                    if (latAndLng != null) {
                                        exifEntity.setLat(latAndLng[0]);
                                        exifEntity.setLon(latAndLng[1]);
                                    }
                                    final String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                                    exifEntity.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + appVersion);
                                    exifEntity.setFileTime(dateTime);
                                    // 图片处理
                                    PhotoPickManger.doProcessedPhotos(path, new PhotoPickManger.OnProcessedPhotos() {
                                        @Override
                                        public void onProcessed(List<File> photos) {

                                            photos.get(0).getAbsolutePath();

                                            String filemd5five = "";
                                            if (!TextUtils.isEmpty(path)) {
                                                filemd5five = EncryptionUtils.getMD5(path);
                                            }
                                            // Size stays 0 when the file is missing or its size
                                            // cannot be read.
                                            long length = 0;
                                            File file = new File(path);
                                            if (file.exists()) {
                                                try {
                                                    length = FileUtils.getFileSize(file);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            // MD5 and size are filled in after processing. Every
                                            // row with this path is updated.
                                            new Update(PicEntity.class)
                                                    .set("file_Md5=?, file_size = ?", filemd5five, length)
                                                    .where("img_local_path=?", path)
                                                    .execute();

                                            // Inserts before the last item, the add slot. For
                                            // example, [a, null] becomes [a, path, null], and
                                            // since the count of 3 is over 2, index 2 (the add
                                            // slot) is removed, leaving [a, path]. From [null] it
                                            // becomes [path, null] and nothing is removed.
                                            mCARSUNAdapter.add(mCARSUNAdapter.getCount() - 1, path);
                                            if (mCARSUNAdapter.getCount() > 2) {
                                                mCARSUNAdapter.remove(2);
                                            }

                                        }
                                    }, exifEntity, 815, mTaskEntity.getCaseFromFlag());
                                } else {
                                    // 需要更新
                                    final List<PicEntity> localPicList = new Select().from(PicEntity.class).where("img_local_path=?",
                                            mCARSUNAdapter.getItem(position)).execute();

                                    // Rows are found by the path currently at this position. Each
                                    // keeps its other fields; only path, latitude, longitude and
                                    // time change, and position time keeps its stored value.
                                    final String dateTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);

                                    for (PicEntity pic : localPicList) {
                                        PicEntity mPic = pic;
                                        mPic.setImgLocalPath(path);
                                        if (latAndLng != null) {
                                            mPic.setLatitude(latAndLng[0]);
                                            mPic.setLongitude(latAndLng[1]);
                                        }
                                        mPic.setTime(dateTime);
                                        mPic.save();
                                    }

                                    final ExifEntity exifEntity = new ExifEntity();
                                    exifEntity.setCaseId(mTaskEntity.getCaseId());
                                    exifEntity.setBy("example-app");
                                    exifEntity.setFileType(815);
                                    if (latAndLng != null) {
                                        exifEntity.setLat(latAndLng[0]);
                                        exifEntity.setLon(latAndLng[1]);
                                    }
                                    final String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                                    exifEntity.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + appVersion);
                                    exifEntity.setFileTime(dateTime);

                                    // 图片处理
                                    PhotoPickManger.doProcessedPhotos(path, new PhotoPickManger.OnProcessedPhotos() {
                                        @Override
                                        public void onProcessed(List<File> photos) {
                                            String filemd5five = "";
                                            if (!TextUtils.isEmpty(path)) {
                                                filemd5five = EncryptionUtils.getMD5(path);
                                            }
                                            long length = 0;
                                            File file = new File(path);
                                            if (file.exists()) {
                                                try {
                                                    length = FileUtils.getFileSize(file);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }

                                            new Update(PicEntity.class)
                                                    .set("file_Md5=?, file_size = ?", filemd5five, length)
                                                    .where("img_local_path=?", path)
                                                    .execute();

                                            // Replaces in place, so the list length and the add
                                            // slot are unchanged.
                                            mCARSUNAdapter.setItemAtPosition(position, path);
                                            mCARSUNAdapter.notifyDataSetChanged();
                                        }
                                    }, exifEntity, 815, mTaskEntity.getCaseFromFlag());
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // Reads the item at click time. The add slot opens the picker directly, while
                    // a picture opens the gallery dialog with replace options.
                    if (mCARSUNAdapter.getItem(position).equals("null")) {
                        handleSelectPicture(0, 815, "", "");
                    } else {
                        final GalleryDialog galleryDialog = new GalleryDialog(TaskDetailActivity.this);
                        galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                            @Override
                            public void onGalleryBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();

                                // The pick starts either here, when checkPermission returns true,
                                // or later from granted().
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


                                // The camera needs both storage and camera permission, and the
                                // pick starts the same two ways as above.
                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startTakePhoto(0, "", "");
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写和拍照权限");
                                    }
                                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                                    startTakePhoto(0, "", "");
                                }
                            }
                        });
                        try {
                            // The gallery gets only real pictures, with local paths prefixed as in
                            // fillData. The add slot is only ever inserted at the end, so a
                            // picture's adapter position matches its index here.
                            List<String> dataList = new ArrayList<>();
                            for (String item : mCARSUNAdapter.getData()) {
                                if (!item.equals("null")) {
                                    if (!item.startsWith("http")) {
                                        dataList.add("file://" + item);
                                    } else {
                                        dataList.add(item);
                                    }
                                }
                            }
                            if (dataList.size() > 0) {
                                galleryDialog.startUrl(dataList, position);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void doDel(ImageView iv, View clickedView) {
                    DialogHelper.getConfirmDialog(TaskDetailActivity.this, "确定要删除照片嘛？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // The file and its rows are removed before the adapter item,
                                // because both use getItem(position), which points to the next
                                // item after removal.
                                FileUtils.del(mCARSUNAdapter.getItem(position));
                                new Delete().from(PicEntity.class).where("img_local_path=?", mCARSUNAdapter.getItem(position)).execute();

                                mCARSUNAdapter.remove(position);
                                // Restores the add slot when removal left the list without one at
                                // the end. For example, [a, b] becomes [b] and then [b, null].
                                if (!mCARSUNAdapter.getItem(mCARSUNAdapter.getCount() - 1).equals("null")) {
                                    mCARSUNAdapter.add("null");
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }).show();
                }

                // Reupload does nothing for these cells.
                @Override
                public void doReupload(TextView tv, View clickedView) {

                }
            });


        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.griditem_image;
        }
    }

}
