/*
 * Screen where a rescue worker is prompted, by text and a played voice clip, to ask the vehicle
 * owner for a top rating, and may photograph the owner's review. The option type and address come
 * from the launching intent or saved state, while the current task is read as JSON from shared
 * preferences; both must be in place before initView builds the texts, example images and the
 * one-cell photo grid. Tapping a cell registers a new-photo listener and opens a picker or
 * gallery, and each result is stored or updated as a PicEntity record, processed, and placed in
 * the grid. Submitting requires a photo and returns RESULT_OK; confirming the home button deletes
 * the first grid item's file and record before leaving.
 */
package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.entities.ExifEntity;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.impl.OnNewPicListener;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.photo.GalleryDialog;
import com.melberex.rescue2.utils.photo.PhotoPickManger;
import com.melberex.rescue2.widgets.CustomImageView;
import com.melberex.rescue2.widgets.FullPhotoDialog;
import com.melberex.rescue2.widgets.MyGridView;
import com.selmeza.library.helper.SharedPreferencesHelper;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OptionPhotoActivity extends BaseActivity {

    /**
     * Largest number of items the photo grid keeps, including the add placeholder while empty.
     * Being static, it is shared by every instance and is reset to 1 in initView; after a path is
     * inserted before the last item, any item at this index is removed.
     */
    protected static int IMG_NUM = 1;
    @BindView(R.id.option_alert)
    TextView mTvAlert;

    @BindView(R.id.gv_option_img)
    MyGridView mGvImg;

    @BindView(R.id.img_option_example)
    ImageView mImgExample; //示例好评照片

    @BindView(R.id.img_nps_example)
    ImageView mImgNpsExample; //NPS推荐示例好评照片

    @BindView(R.id.ll_option_nps)
    LinearLayout mLlNpsExample; //是否是NPS推荐,显示示例好评照片

    @BindView(R.id.option_text)
    TextView mTvText;

    @BindView(R.id.btn_option_success)
    Button mBtSubmit;
    /**
     * Grid contents as strings: a local file path, an http URL, or the literal "null" standing for
     * the add-photo cell. Items are compared with equals, so the placeholder text must stay
     * exactly "null".
     */
    SmartAdapter<String> mAdapter;
    SmartAdapter<String> mNpsAdapter;
    /**
     * Any value other than 1 or 2 selects the general texts, voice clip and sample image; restored
     * from the saved bundle after recreation.
     */
    int optionType; //0普通拍照 1:		平安车险好评		2:阳光保险好评
    /**
     * Read from the launching intent, handed to photo processing with every new or replaced
     * picture, and kept in the saved bundle.
     */
    private String locationAddr;
    /**
     * Sample shown in the gallery when the example thumbnail is tapped; chosen per optionType in
     * initView.
     */
    private String sampleCZHPUrl;
    /**
     * Current time as yyyy-MM-dd HH:mm:ss, taken when the view is built and passed to the gallery
     * along with the sample image.
     */
    private String sampleCZHPSignTime;

    public SmartAdapter<String> getmAdapter() {
        return mAdapter;
    }

    public SmartAdapter<String> getmNpsAdapter() {
        return mNpsAdapter;
    }

    /**
     * 好评语音播放器
     */
    private MediaPlayer player = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_photo);
        // Must run before initView and the click listener below, which read the view fields it
        // fills in.
        ButterKnife.bind(this);
        // On a fresh start the values come from the intent; after recreation they come from the
        // bundle written by onSaveInstanceState, so initValue is skipped.
        if (savedInstanceState == null) {
            initValue();
        } else {
            optionType = savedInstanceState.getInt("optionType");
            locationAddr = savedInstanceState.getString("locationAddr");
        }
        // The task is kept in shared preferences as JSON under "data" plus the account id;
        // mTaskEntity must be parsed before initView, which reads its task id to reload photos.
        String data = SharedPreferencesHelper.getDefaultInstance(mContext).getString(
                "data" + MyApplication.getInstance().getUser_2().getAcctId());

        mTaskEntity = GsonUtils.fromJson(data, TaskEntity.class);
        // Starts the voice prompt for the current optionType before the screen is filled in.
        playHaopingMusic(optionType);
        initView();
        setTitle("邀请好评拍照");
        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确认上传提示
                DialogInterface.OnClickListener yesListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes but the screen stays open when no photo is present;
                        // hasImage has already shown a toast.
                        if (!hasImage()) {
                            return;
                        }
                        // The caller is told the photo step completed only after a photo is
                        // confirmed present.
                        setResult(RESULT_OK);
                        finish();
                    }
                };
                Dialog dialog = DialogHelper.getConfirmDialogWith2Button(mContext, "请确定要上传好评照片吗？", yesListener).create();
                dialog.show();
            }
        });
    }

    void initValue() {
        // The list holds the option type at index 0 and the location address at index 1; a null
        // first entry keeps optionType at 0.
        List<Object> data = getTransferDataBundle(getIntent());
        if (data != null && data.size() > 0) {
            if (data.get(0) != null) {
                this.optionType = (int) data.get(0); //1:平安车险好评2:阳光保险好评
            }
            // String.valueOf turns a null entry into the text "null" rather than a null reference.
            locationAddr = String.valueOf(data.get(1));
        }
    }


    private void initView() {
        String text = "";
        // Both review types ask for a five-star rating plus a 10-point recommendation; every other
        // type asks for a full-mark rating.
        if (optionType == 1 || optionType == 2) {
            text = "感谢您的努力，救援服务已完成。请礼貌的邀请车主为您的救援服务给个<strong><font color=\"#FF0000\">五星好评并做10分推荐</font></strong>，并征得车主同意后拍下好评照片（非必拍）";
        } else {
            text = "感谢您的努力，救援服务已完成。请礼貌的邀请车主为您的救援服务给个<strong><font color=\"#FF0000\">满分好评</font></strong>，并征得车主同意后拍下好评照片（非必拍）";
        }
        // Only type 1 shows the extra example block, filled from a local drawable.
        if (optionType == 1) {
            mLlNpsExample.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.drawable.haoping_pingan).dontAnimate()
                    .thumbnail(0.5f).into(mImgNpsExample);
        } else {
            mLlNpsExample.setVisibility(View.GONE);
        }

        // Html.fromHtml renders the strong and font tags, so the key phrase appears bold and red.
        mTvAlert.setText(Html.fromHtml(text));

        String textNow = "";
        // Type 1 adds a reminder about a later follow-up survey; types 1 and 2 warn that four
        // stars counts as a bad review, and other types warn that one point short does.
        if (optionType == 1) {
            textNow = "<strong><font >重要提醒:</font></strong><br/>" +
                    "<strong>请告知车主，后期平安保险做回访时一定给<font color=\"#FF0000\">10分好评！</font></strong><br/><br/>" +
                    "话术建议:<br/><strong><font color=\"#FF0000\">本次服务已完成麻烦协助给予一个五星好评，谢谢</font></strong><br/><br/>" +
                    "(引导车主打开好车主APP或短信链接评价)<br/><strong><font color=\"#FF0000\">注意：请一定提醒车主给五星好评，给四星算差评。</font></strong>";
        } else if (optionType == 2) {
            textNow = "话术建议:<br/><strong><font color=\"#FF0000\">本次服务已完成麻烦协助给予一个五星好评，谢谢</font></strong><br/><br/>" +
                    "(引导车主打开阳光车生活微信小程序对本次救援服务进行评价)<br/><strong><font color=\"#FF0000\">注意：请一定提醒车主给五星好评，给四星算差评。</font></strong>";
        } else {
            textNow = "话术建议:<br/><strong><font color=\"#FF0000\">本次服务已完成麻烦协助给予一个满分好评，谢谢</font></strong><br/><br/>" +
                    "<strong><font color=\"#FF0000\">注意：请一定提醒车主给满分好评，差一分算差评。</font></strong>";
        }
        mTvText.setText(Html.fromHtml(textNow));

        // Every grid cell is rendered by ViewHolder, whose fillData handles the placeholder,
        // remote and local cases.
        mAdapter = new SmartAdapter<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder() {
                return new ViewHolder();
            }
        };
        // The starting list is ["null"], so the grid opens with a single add-photo cell.
        mAdapter.add("null"); //占位项，显示添加按钮
        mGvImg.setAdapter(mAdapter);
        sampleCZHPSignTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()).toString();
        // The local variable selects the thumbnail loaded below, while the field selects what a
        // tap opens. Each branch sets the field, and types 1 and other also set the local, so for
        // type 2 the thumbnail uses this initial value.
        String sampleCZHPUrl = "https://static.rescue.example/public-resources/rescue-sample-image/sinosigHaoPing.jpg";
        if (optionType == 1) {
            this.sampleCZHPUrl = "https://static.rescue.example/public-resources/rescue-sample-image/pingAnHaoPing.png";
            sampleCZHPUrl = "https://static.rescue.example/public-resources/rescue-sample-image/pingAnHaoPing.png";
        } else if (optionType == 2) {
            this.sampleCZHPUrl = "https://static.rescue.example/public-resources/rescue-sample-image/sinosigHaoPing.jpg";
        } else {
            this.sampleCZHPUrl = "https://static.rescue.example/public-resources/rescue-sample-image/haoPing.jpg";
            sampleCZHPUrl = "https://static.rescue.example/public-resources/rescue-sample-image/haoPing.jpg";
        }
        // Flag 1 makes hasImage require a real photo before submission is accepted.
        mAdapter.setRequiredFlag(1);
        // Reset here because the static value is shared with any other instance.
        IMG_NUM = 1;
        Glide.
                with(this).
                load(sampleCZHPUrl).
                dontAnimate().
                thumbnail(0.5f).
                into(mImgExample);
        mImgExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sample in a gallery whose camera button takes a photo with image type
                // 900, the type used for review photos throughout this screen.
                showAllImageExample(900, OptionPhotoActivity.this.sampleCZHPUrl, OptionPhotoActivity.this.sampleCZHPSignTime);
            }
        });
        mImgNpsExample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAllImageExample(R.drawable.haoping_pingan);
            }
        });

        // Reloads review photos already stored for this task so they reappear after the screen is
        // reopened; nothing is loaded when the task id is empty.
        if (!TextUtils.isEmpty(mTaskEntity.getTaskId())) {
            List<PicEntity> images = PicEntity.queryByCaseId(mTaskEntity.getTaskId());

            //本地图片
            if (images != null && images.size() > 0) {
                for (PicEntity img : images) {
                    // Only records of image type 900 belong in this grid.
                    if (img.getImgType() != 900) {
                        continue;
                    }
                    // Inserts before the last item and trims to IMG_NUM: ["null"] becomes [path,
                    // "null"], count 2 exceeds 1, and index 1 is removed, leaving [path]. A second
                    // stored photo replaces the first the same way.
                    mAdapter.add(mAdapter.getCount() - 1, img.getImgLocalPath());
                    if (mAdapter.getCount() > IMG_NUM) {
                        mAdapter.remove(IMG_NUM);
                    }
                    setImageNumAt(1, mAdapter);
                }
            }
        }
    }

    /**
     * 播放好评语音提示
     */
    private synchronized void playHaopingMusic(int optionType) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int SHOW_PUSH_MUSIC = SharedPreferencesHelper.getDefaultInstance(MyApplication.getInstance()).getInt("com.melberex.rescue.SHOW_PUSH_MUSIC", 1);
        // The music stream volume is raised to its maximum only when the stored preference is 1,
        // which is also its default when unset.
        if (SHOW_PUSH_MUSIC == 1) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
        }
        // A clip already playing is left alone rather than restarted; otherwise a new player is
        // created for the type's clip.
        if (player != null && player.isPlaying()) {
            Logger.d("OptionPhotoActivity", "-->isPlaying");
        } else {
            if (optionType == 1) {
                player = MediaPlayer.create(getApplicationContext(), R.raw.haoping_pingan);
            } else if (optionType == 2) {
                player = MediaPlayer.create(getApplicationContext(), R.raw.haoping_yangguang);
            } else {
                player = MediaPlayer.create(getApplicationContext(), R.raw.haoping_nomal);
            }
            player.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //释放播放器
        if (player != null) {
            // Stops and releases the player so its media resources are freed with the activity.
            player.stop();
            player.release();
        }
    }

    void showAllImageExample(int fileType) {
        // Shows the local drawable given by id in a full-size dialog.
        new FullPhotoDialog(this, fileType).showDialog();
    }

    /**
     * Does nothing for an empty URL. Otherwise it shows that one image in a gallery whose buttons
     * offer picking from storage or taking a photo. Each action starts at once when
     * checkPermission returns true, or later from granted() after the user allows it.
     */
    void showAllImageExample(final int imageType, String sampleCZHPUrl, String sampleCZHPSignTime) {
        if (!TextUtils.isEmpty(sampleCZHPUrl)) {
            GalleryDialog galleryDialog = new GalleryDialog(this);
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
                            startTakePhoto(imageType, "", "" );
                        }

                        @Override
                        public void denied() {
                            toast("请打开SD卡读写和拍照权限");
                        }
                    }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                        startTakePhoto(imageType, "", "" );
                    }
                }
            });
            List<String> urls = new ArrayList<>();
            urls.add(sampleCZHPUrl);
            // The URL list holds only the sample, opened at index 0 and passed along with the time
            // text.
            galleryDialog.startUrl(urls, 0, 0, sampleCZHPSignTime);
        }
    }

    void setImageNumAt(int position, SmartAdapter<String> mAdapter) {
        if (mAdapter.getItem(mAdapter.getCount() - 1).equals("null") || mAdapter.getCount() <= position) {
        }
    }

    /**
     * With the required flag at 1, returns the result of alert, which toasts the given prompt when
     * no photo is present; any other flag always passes.
     */
    public boolean hasImage() {
        if (mAdapter.getRequiredFlag() == 1) {
            if (!alert("请拍摄车主好评照片", mAdapter)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean alert(String msg, BaseAdapter adapter) {
        if (adapter instanceof SmartAdapter) {
            SmartAdapter<?> smartAdapter = (SmartAdapter<?>) adapter;
            if (smartAdapter.getCount() > 0 && !smartAdapter.getItem(0).equals("null")) {
                return true;
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    toast(msg);
                }
                return false;
            }
        }
        return false;

    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        switch (item.getItemId()) {
            // The back arrow asks for confirmation; on yes it deletes the first grid item's file
            // and its PicEntity row by local path, then leaves through onBackPressed.
            case android.R.id.home:
                Dialog dialog = DialogHelper.getConfirmDialog(mContext, "确定不上传好评照片吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (mAdapter.getCount() > 0) {
                                Logger.d("OptionPhotoActivity", "删除好评照片");
                                FileUtils.del(mAdapter.getItem(0));
                                new Delete().from(PicEntity.class).where("img_local_path=?",
                                        mAdapter.getItem(0)).execute();
                            }
                        } catch (IOException e) {
                            // A failed file deletion is only logged; the screen is still left.
                            e.printStackTrace();
                        }
                        onBackPressed();
                    }
                }).create();
                dialog.show();
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the two values that initValue would otherwise read from the intent; the task
        // entity is re-read from preferences on recreation.
        outState.putInt("optionType", optionType);
        outState.putString("locationAddr", locationAddr);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }


    /**
     * 左侧item viewholder
     */
    public class MenuViewHolder extends BaseViewHolder<MenuItem> {

        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.num)
        TextView mNum;
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

        public MenuViewHolder() {
        }
        @Override
        public int reusableLayoutRes() {
            return R.layout.item_detail_left_menu;
        }

        /**
         * Shows the item's name and count, and a highlight background only while isChecked is set.
         */
        @Override
        public void fillData(final MenuItem data, final int position) {
            mTvTitle.setText(data.getName());
            mNum.setText(data.getNum() + "张");
            if (data.isChecked) {
                mLlItem.setBackgroundResource(R.mipmap.left_menu_bg);
            } else {
                mLlItem.setBackgroundResource(R.color.trans);
            }
        }


    }

    /**
     * 左侧item实体
     */
    class MenuItem {
        int taskStatus;
        int rescueReason;
        int imageType;
        String name;
        int num;
        /**
         * Read directly by MenuViewHolder.fillData to pick the row background.
         */
        boolean isChecked;

        public MenuItem() {

        }

        /**
         * Leaves num at 0 and isChecked false until their setters are called.
         */
        public MenuItem(int taskStatus, int rescueReason, int imageType, String name) {
            this.taskStatus = taskStatus;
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
     * 右边item viewholder
     */
    public class ViewHolder extends BaseViewHolder<String> {

        /**
         * Wraps the image with delete and success overlays that fillData shows or hides.
         */
        @BindView(R.id.imageView)
        CustomImageView mImageView; //车主好评照片

        public ViewHolder() {
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.griditem_image;
        }


        @Override
        public void fillData(final String data, final int position) {
            if (data.equals("null")) {
                Glide.with(OptionPhotoActivity.this).
                        load(R.mipmap.add_pic).
                        dontAnimate().
                        thumbnail(0.5f).
                        into(mImageView.getImageView());
            } else {
                if (data.startsWith("http")) {
                    Glide.with(OptionPhotoActivity.this).
                            load(data).
                            dontAnimate().
                            thumbnail(0.5f).
                            into(mImageView.getImageView());
                } else {
                    Glide.with(OptionPhotoActivity.this).
                            load("file://" + data).
                            dontAnimate().
                            thumbnail(0.5f).
                            into(mImageView.getImageView());
                }
            }

            // The placeholder hides both overlays. A photo shows the delete button, and the
            // success mark only when its first PicEntity row has cast status 99, while rows saved
            // here start at 36.
            if (data.equals("null")) {
                mImageView.hideDel();
                mImageView.hideSuccess();
            } else {
                mImageView.showDel();
                List<PicEntity> many = new Select().from(PicEntity.class).where("img_local_path=?", data)
                        .execute();
                if (many != null && many.size() > 0 && many.get(0).getCastStatus() == 99) {
                    mImageView.showSuccess();
                } else {
                    mImageView.hideSuccess();
                }
            }

            //设置一些点击事件 CustomImageView
            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {
                @Override
                public void onClickImage(final ImageView imageView, View view) {
                    // Ignores taps that come sooner than Constants.imageClickMaxLaterTime after
                    // the last accepted one; the time is kept in static Constants fields, so it is
                    // shared with any other code using them.
                    if (System.currentTimeMillis() - Constants.imageClickTime < Constants.imageClickMaxLaterTime) {
                        return;
                    }
                    Constants.imageClickTime = System.currentTimeMillis();
                    // Location is sampled before the picker opens, with its tap time kept in
                    // preDate for the staleness check in the callback.
                    Double[] oldLatLng = getLastLatLng(false);
                    double preDate = System.currentTimeMillis();

                    // The listener is registered before a picker is launched below, and receives
                    // the chosen or captured file for this cell; data and position are those of
                    // the tapped cell.
                    setOnNewPicListener(900, "车主好评照", new OnNewPicListener() {
                        @Override
                        public void add(final String filePath, String imageId, boolean isUpload, final long size, Double[] latLng, String msg) {

                            // When the file is not uploaded, any message from the picker is shown
                            // as a toast.
                            if (!isUpload && !TextUtils.isEmpty(msg)) {
                                toast(msg);
                            }
                            int taskStatus = Integer.parseInt(mTaskEntity.getTaskStatus());
                            int rescueReason = mTaskEntity.getRescueType();
                            Double[] nowLatLng;
                            // Uses the earlier fix unless it is missing or its third element,
                            // compared as a millisecond time, is more than 60,000 ms before the
                            // tap. A fix from 70,000 ms before is replaced by a fresh one; one
                            // from 30,000 ms before is kept.
                            if (oldLatLng == null) {
                                nowLatLng = MyApplication.getInstance().getLastLatLng(false);
                            } else {
                                if (preDate - oldLatLng[2] > 60 * 1000) {
                                    nowLatLng = MyApplication.getInstance().getLastLatLng(false);
                                } else {
                                    nowLatLng = oldLatLng;
                                }
                            }
                            // The placeholder cell adds a new record; a cell already holding a
                            // path updates that photo's records instead.
                            if (data.equals("null")) {
                                //新增照片
                                PicEntity dbPicture = new PicEntity();
                                dbPicture.setCaseId(mTaskEntity.getCaseId());
                                dbPicture.setTaskId(mTaskEntity.getTaskId());
                                dbPicture.setImgLocalPath(filePath);
                                dbPicture.setRescueType(mTaskEntity.getRealRescueCategory());
                                dbPicture.setImgType(900);
                                dbPicture.setFileSize(size);
                                dbPicture.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                                dbPicture.setRescueReason(rescueReason);
                                // Status 36 marks a new photo; fillData shows the success mark
                                // only for status 99.
                                dbPicture.setCastStatus(36);
                                if (!TextUtils.isEmpty(imageId)) {
                                    dbPicture.setImgUrl(imageId);
                                }
                                String dateTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                dbPicture.setTime(dateTime);
                                if (nowLatLng != null) {
                                    dbPicture.setLatitude(nowLatLng[0]);
                                    dbPicture.setLongitude(nowLatLng[1]);
                                }

                                if (!isUpload) { //是否上传服务器
                                    dbPicture.setStatus("picture");
                                }

                                String md5 = "";
                                if (!TextUtils.isEmpty(filePath)) {
                                    // MD5 from EncryptionUtils, left empty when there is no path.
                                    md5 = EncryptionUtils.getMD5(filePath);
                                }
                                dbPicture.setFileMd5(md5);
                                dbPicture.setFileSize(size);
                                dbPicture.setCasefromorgid(mTaskEntity.getCaseFromOrgId());
                                // Saved before processing so the update in the callback can find
                                // the row by its local path.
                                dbPicture.save();

                                // Metadata passed to processing: case and task ids, image type
                                // 900, position when known, and OS and app version text.
                                ExifEntity exif = new ExifEntity();
                                exif.setCaseId(mTaskEntity.getCaseId());
                                exif.setTaskId(mTaskEntity.getTaskId());
                                exif.setBy("rescue-app");
                                exif.setFileType(900);
                                if (nowLatLng != null) {
                                    exif.setLat(nowLatLng[0]);
                                    exif.setLon(nowLatLng[1]);
                                }
                                String appVersion = PackageUtils.appVersion(MyApplication.getInstance());

                                String fileInfo = "os version:" + Build.VERSION.RELEASE + " app version:" + appVersion;
                                exif.setFileInfo(fileInfo);
                                exif.setFileTime(dateTime);

                                //处理照片
                                PhotoPickManger.doProcessedPhotos(filePath, new PhotoPickManger.OnProcessedPhotos() {
                                    @Override
                                    public void onProcessed(List<File> photos) {

                                         /* 拿到文件大小 */
                                        File file = new File(filePath);
                                        // Size stays 0 when the file is missing or reading it
                                        // fails.
                                        long size = 0;
                                        if (file.exists()) {
                                            try {
                                                size = FileUtils.getFileSize(file);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Rewrites MD5 and size on every row with this path, using
                                        // values taken after processing.
                                        new Update(PicEntity.class).set("file_Md5=?, file_size = ?",
                                                EncryptionUtils.getMD5(filePath), size)
                                                .where("img_local_path=?", filePath).execute();
                                        // Same insert-and-trim as when loading: the new path goes
                                        // before the placeholder, and the placeholder at index
                                        // IMG_NUM is dropped.
                                        mAdapter.add(mAdapter.getCount() - 1, filePath);
                                        if (mAdapter.getCount() > IMG_NUM) {
                                            mAdapter.remove(IMG_NUM);
                                        }
                                    }
                                }, exif, 900, mTaskEntity.getCaseFromFlag(), locationAddr);
                            } else {
                                //修改图片
                                List<PicEntity> many = new Select().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position))
                                        .execute();
                                String dateTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                for (PicEntity dbPicture : many) {
                                    dbPicture.setImgLocalPath(filePath);
                                    dbPicture.setCastStatus(36);
                                    if (!TextUtils.isEmpty(imageId)) {
                                        dbPicture.setImgUrl(imageId);
                                    }

                                    if (nowLatLng != null) {
                                        dbPicture.setLatitude(nowLatLng[0]);
                                        dbPicture.setLongitude(nowLatLng[1]);
                                    }

                                    dbPicture.setTime(dateTime);

                                    if (!isUpload) { //是否上传服务器
                                        dbPicture.setStatus("picture");
                                    }

                                    String md5 = "";
                                    if (!TextUtils.isEmpty(filePath)) {
                                        md5 = EncryptionUtils.getMD5(filePath);
                                    }
                                    dbPicture.setFileMd5(md5);
                                    dbPicture.setFileSize(size);
                                    dbPicture.save();
                                }

                                ExifEntity exif = new ExifEntity();
                                exif.setCaseId(mTaskEntity.getCaseId());
                                exif.setTaskId(mTaskEntity.getTaskId());
                                exif.setBy("rescue-app");
                                exif.setFileType(900);
                                String appVersion = PackageUtils.appVersion(MyApplication.getInstance());

                                String fileInfo = "os version:" + Build.VERSION.RELEASE + " app version:" +
                                        appVersion;
                                exif.setFileInfo(fileInfo);
                                exif.setFileTime(dateTime);

                                //处理照片
                                PhotoPickManger.doProcessedPhotos(filePath, new PhotoPickManger.OnProcessedPhotos() {
                                    @Override
                                    public void onProcessed(List<File> photos) {

                                         /* 拿到文件大小 */
                                        File file = new File(filePath);
                                        long size = 0;
                                        if (file.exists()) {
                                            try {
                                                size = FileUtils.getFileSize(file);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        new Update(PicEntity.class).set("file_Md5=?, file_size = ?",
                                                EncryptionUtils.getMD5(filePath), size)
                                                .where("img_local_path=?", filePath).execute();
                                        // Replacing: [old] becomes [new, old], count 2 exceeds
                                        // IMG_NUM, so index 1 with the old path is removed,
                                        // leaving [new].
                                        mAdapter.add(mAdapter.getCount() - 1, filePath);
                                        if (mAdapter.getCount() > IMG_NUM) {
                                            mAdapter.remove(IMG_NUM);
                                        }
                                    }
                                }, exif, 900, mTaskEntity.getCaseFromFlag(), locationAddr);
                            }
                        }
                    });


                    // The placeholder cell goes straight to picture selection; a cell with a photo
                    // opens a gallery view of it with options to pick or take a replacement.
                    if (mAdapter.getItem(position).equals("null")) {
                        handleSelectPicture(0, 900, "", "");
                    } else {
                        final GalleryDialog galleryDialog = new GalleryDialog(OptionPhotoActivity.this);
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
                                        startTakePhoto(0, "", "");
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写和拍照权限");
                                    }
                                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
                                    startTakePhoto(0, "", "");
                                }
                            }
                        });

                        List<String> urls = new ArrayList<>();
                        String item = mAdapter.getItem(position);
                        urls.add(item);
                        List<PicEntity> many = new Select().from(PicEntity.class).where("img_local_path=?", item)
                                .execute();
                        // Rows with cast status 99 open through the four-argument startUrl with an
                        // empty time text; others use the two-argument form.
                        if (many != null && many.size() > 0 && many.get(0).getCastStatus() == 99) {
                            galleryDialog.startUrl(urls, position, 0, "");
                        } else {
                            galleryDialog.startUrl(urls, position);
                        }
                    }


                }

                @Override
                public void doDel(ImageView iv, View v) {
                    Logger.d("OptionPhotoActivity", "position:" + position);
                    DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                //把存储丢弃吧
                                FileUtils.del(mAdapter.getItem(position));
                                new Delete().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem
                                        (position)).execute();
                                mAdapter.remove(position);
                                // Restores the placeholder: after removing the only photo the list
                                // is empty, nullIndex is -1, and "null" is added; a list whose
                                // last item is already "null" is left as is.
                                int nullIndex = mAdapter
                                        .getCount() - 1;
                                if (nullIndex > -1) {
                                    if (!mAdapter.getItem(nullIndex).equals(
                                            "null")) {
                                        mAdapter.add("null");
                                    }
                                } else {
                                    mAdapter.add("null");
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                                // If deleting the file throws, the row and grid item are kept and
                                // the user is asked to retry.
                                toast("删除照片失败，请重试");
                            }
                        }
                    };
                    Dialog dialog = DialogHelper.getConfirmDialog(mContext, "确定要删除照片嘛？", ok).create();
                    dialog.show();
                }

                @Override
                public void doReupload(TextView tvIv, View v) {
                }
            });
        }

    }

}
