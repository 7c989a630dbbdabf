/*
 * Shows a screen where the customer reads the service terms, chooses agree or disagree, and signs.
 * Three signature slots are built: technician, owner and repair station. Each slot has an
 * ImageAdapter whose list of paths ends in the string "null", which acts as an add-picture
 * placeholder. A new signature is saved as a PicEntity row, then processed, and only after
 * processing is the adapter updated. In submit mode, if the check passes, the agreement is written
 * to shared preferences under keys ending in the task id, and the activity returns RESULT_OK.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Update;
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
import com.melberex.rescue2.widgets.MyGridView;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.PackageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * mAdapters holds one adapter per signature slot in menu order, so indexInAdapters in each adapter
 * and listener is a position in that list.
 */
public class OpenOrderActivity extends BaseActivity {
    private String mCaseId;
    private String mTaskId;
    private int rescueType;
    private int caseFromOrgId;
    private int realRescueCategory;
    /**
     * 1 puts the screen in submit mode with validation and a confirm dialog; any other value makes
     * the button simply close the screen.
     */
    private int isSubmit;
    /**
     * 1 makes the owner signature required: it becomes the owner slot's requiredFlag and adds the
     * (必签) suffix to its title.
     */
    private int isEmpty;

    ScrollView mScrollView;
    TextView mTvTermService;
    RadioGroup mRgOpenOrder;
    RadioButton mRbAgree;
    RadioButton mRbDisagree;

    LinearLayout mLlSignPhoto;

    Button mBtTermServiceSubmit;

    List<ImageAdapter> mAdapters;
    List<View> imageLabelList = new ArrayList<>();

    SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Cap on entries per slot; once a slot's list grows past this count, the entry at this index
     * is removed, which for a value of 1 drops the placeholder after the first image.
     */
    protected static int IMG_NUM = 1;

    private String taskStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_order);
        // Views must be bound before initView runs, since initView writes to mTvTermService, the
        // buttons and mLlSignPhoto.
        ButterKnife.bind(this);
        // A fresh start reads its values from the launching intent, while a recreated activity
        // reads the same eight values back from the keys written in onSaveInstanceState.
        if (savedInstanceState == null) {
            initValue();
        } else {
            mCaseId = savedInstanceState.getString("caseId");
            mTaskId = savedInstanceState.getString("taskId");
            taskStatus = savedInstanceState.getString("taskStatus");
            rescueType = savedInstanceState.getInt("rescueType");
            caseFromOrgId = savedInstanceState.getInt("caseFromOrgId");
            realRescueCategory = savedInstanceState.getInt("realRescueCategory");
            isSubmit = savedInstanceState.getInt("isSubmit");
            isEmpty = savedInstanceState.getInt("isEmpty");
        }
        // Created before initView, which fills it with one adapter per menu item.
        mAdapters = new ArrayList<>();
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(mContext);
        initView();
        setTitle("电子工单");
    }

    void initValue() {
        // The transfer list is read by position and expects at least eight entries in this order:
        // case id, task id, task status, rescue type, source org id, real rescue category, submit
        // flag and empty flag; the last five are unboxed as ints.
        List data = getTransferDataBundle(getIntent());
        if (data != null && data.size() > 0) {
            mCaseId = String.valueOf(data.get(0));
            mTaskId = String.valueOf(data.get(1));
            taskStatus = String.valueOf(data.get(2));
            rescueType = (int) data.get(3);
            caseFromOrgId = (int) data.get(4);
            realRescueCategory = (int) data.get(5);
            isSubmit = (int) data.get(6);
            isEmpty = (int) data.get(7);
        }
        // Without a case id there is nothing to attach signatures to, so the screen reports it and
        // finishes.
        if (TextUtils.isEmpty(mCaseId)) {
            toast("未获取到案件号");
            finish();
        }
    }

    private void initView() {
        mTvTermService.setText("请客户对服务前的车辆状况进行确认，并阅读以下的服 务须知后进行签字确认，否则不予施救：                     \n" +
                "1.救援方按照法律法规及合同内容提供道路救援服务，保留不提供超出救援范围服务的权利。\n" +
                "2.客户车辆应手续、保险齐全，如因顾客隐瞒真实情况造成的损失，应由客户承担。\n" +
                "3.申请故障救援服务的客户应为车主本人，如客户非车主本人，必须提供客户身份证、车主身份证或行驶证，由救援技师应根据人保提供的车主身份信息进行核实并拍照留存，方可施救。\n" +
                "4.若被救车辆为事故车辆，客户应向保险公司主动报案， 否则救援技师有权拒绝施救；若客户放弃事故索赔，须签字确认同意放弃，之后方可自费施救。\n" +
                "5.服务过程中客户应为救援创造有利条件并积极配合， 不得干扰救援技师正常工作，不得要求违反交通法规操作和行驶；如客户提出违法、超出服务范围等不合理要求，救援方有权拒绝。\n" +
                "6.对车辆实施救援行为时，非救援技师操作失误原因而可能产生的二次损伤视为客户责任，后继修理费用等由客户自行承担。                                        \n" +
                "7.客户应自行妥善保管车内贵重物品及其他可移动物品，如发生丢失或损坏，救援方不承担任。            \n" +
                "8.救援方提供的救援服务不包含运送客户，客户需采取其他方式离开现场；若客户坚持乘坐救援车辆离开，应自行承担乘坐救援车辆的风险。\n" +
                "9.救援任务完成后，客户签字确认服务完成及车辆无损，救援方不接受客户已在此确认单中签字后的任何索赔和投诉；若接车方为维修站，且维修站接车员签字确认车辆无损，则事后发现的任何车辆损伤及相关责任应由维修站承担。\n" +
                "10.保险公司承诺的拖车救援服务的距离（从拖车背上需救援车辆时起计算）有范围约定。超出承诺距离范围外需加收的费用，以及在救援过程中为客户提供的油料、配件材料费用、过路过桥费、维修费以及其他费用均由客户自行承担，此类费用救援技师在实施救援前与客户协商后， 由救援技师直接向客户收取费用并向客户开具收款凭证。 \n" +
                "11.以上条款的最终解释权归迪迪救援所有。");
        // The same button submits in submit mode and only saves, that is closes, otherwise; see
        // onClick.
        if (isSubmit == 1) {
            mBtTermServiceSubmit.setText("提交");
        } else {
            mBtTermServiceSubmit.setText("保存");
        }

        mRbAgree.setText(" 同意");
        mRbDisagree.setText(" 不同意");

        // The owner title is shown to the user, while the plain label "车主签名" is what the
        // required-photo prompt names.
        String title = "车主签名";
        if (isEmpty == 1) {
            title += "（必签）";
        }
        // Each MenuItem carries the required flag, the short label used in prompts, the image type
        // that tags saved PicEntity rows (1112 technician, 1111 owner, 1113 repair station), and
        // the displayed title; the technician slot is always required and the repair-station slot
        // never is.
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(34, rescueType, 1, "技师签名", 1112, "技师签名（必签）"));
        menuItems.add(new MenuItem(34, rescueType, isEmpty, "车主签名", 1111, title));
        menuItems.add(new MenuItem(34, rescueType, 0, "维修站签名", 1113, "维修站签名"));

        if (menuItems.size() > 0) {
            menuItems.get(0).setChecked(true);
        }
        //更新案件id
        new Update(PicEntity.class).set("case_id=?, task_id=?", mCaseId, mTaskId).where("img_type = ? and status = ?", 1112, MyApplication.getInstance().getUser_2().getAcctId()).execute();

        // The update just above re-links technician-signature rows stored under the current
        // account id to this case and task, so a signature saved earlier by the same technician
        // shows up here; the rows for mTaskId are then loaded.
        List<PicEntity> picEntities = PicEntity.queryByCaseId(mTaskId);

        for (int i = 0; i < menuItems.size(); i++) {
            MenuItem menuItem = menuItems.get(i);
            View rootView = LayoutInflater.from(this).inflate(R.layout.sign_img_item, null);
            TextView mTvSignPhotoTitle = (TextView) rootView.findViewById(R.id.tv_sign_photo_title);
            LinearLayout mLlSignPhotoItem = (LinearLayout) rootView.findViewById(R.id.ll_sign_photo_item);
            imageLabelList.add(mLlSignPhotoItem);
            MyGridView mGvSignPhotoImg = (MyGridView) rootView.findViewById(R.id.gv_sign_photo_img);
            mTvSignPhotoTitle.setText(menuItem.getName());

            mLlSignPhoto.addView(rootView);

            final int imageType = menuItem.getImageType();
            final int indexInAdapters = i;
            // The argument order passes realRescueCategory into the adapter's rescueType slot and
            // rescueType into its rescueReason slot; the adapter starts with no data, so add below
            // creates its list.
            ImageAdapter adapter = new ImageAdapter(this, null, imageType, menuItem.getRequiredFlag(), menuItem.getPicturelabel(), indexInAdapters, realRescueCategory, rescueType);
            mAdapters.add(adapter);
            mGvSignPhotoImg.setAdapter(adapter);
            //添加 添加按钮
            adapter.add("null");
            // Only rows whose image type matches this slot are collected, and only while the file
            // still exists on disk.
            List<String> paths = new ArrayList<>();
            if (picEntities != null) {
                for (PicEntity entity : picEntities) {
                    if (entity.getImgType() == imageType) {
                        String imgLocalPath = entity.getImgLocalPath();
                        File file = new File(imgLocalPath);
                        if (file.exists())
                            paths.add(entity.getImgLocalPath());
                        else {
                            // When the file is gone, this deletes the rows that point at it, so
                            // the entry does not show up again next time.
                            new Delete().from(PicEntity.class).where("img_local_path=?", imgLocalPath).execute();
                        }
                    }
                }
            }

            // Saved paths go in before the trailing placeholder. With one saved path, [null]
            // becomes [p, null]; the count of 2 exceeds IMG_NUM 1, so index 1 is removed and [p]
            // is left without an add button.
            if (paths.size() > 0) {
                adapter.addAll(adapter.getCount() - 1, paths);
                if (adapter.getCount() > IMG_NUM) {
                    adapter.remove(IMG_NUM);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only the submit button is handled here; in save mode it just closes the screen and stores
     * nothing.
     */
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_term_service_sub) {
            if (isSubmit == 1) {
                boolean isAgree = true;
                // isAgree starts true and only turns false when the checked button is rb_disagree,
                // so only an explicit disagree blocks submission at this step.
                switch (mRgOpenOrder.getCheckedRadioButtonId()) {
                    case R.id.rb_agree:
                        if (mRbAgree.isChecked()) {
                            isAgree = true;
                        }
                        break;
                    case R.id.rb_disagree:
                        if (mRbDisagree.isChecked()) {
                            isAgree = false;
                        }
                        break;
                }
                if (!isAgree) {
                    toast("请同意服务条款");
                    return;
                }
                // Stops when a required signature is missing; hasImage has already prompted the
                // user.
                if (!hasImage()) {
                    return;
                }
                final boolean finalIsAgree = isAgree;
                // Nothing is stored until the user confirms, because once submitted the result is
                // not meant to be changed.
                DialogHelper.getConfirmDialog(this, "提交之后不可更改，请确认是否提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both keys end in the task id, so the choice is kept per task for
                        // whichever screen reads these preferences after RESULT_OK.
                        sharedPreferencesHelper.putInt("com.melberex.rescue.select_takephoto_order_" + mTaskId, 2);
                        sharedPreferencesHelper.putBoolean("com.melberex.rescue.isagree_melberex_rule_" + mTaskId, finalIsAgree);
                        setResult(RESULT_OK);
                        finish();
                    }
                }).show();
            } else
                finish();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match those read in onCreate. They are written before super so
        // everything is in the bundle the system keeps.
        outState.putString("caseId", mCaseId);
        outState.putString("taskId", mTaskId);
        outState.putString("taskStatus", taskStatus);
        outState.putInt("rescueType", rescueType);
        outState.putInt("caseFromOrgId", caseFromOrgId);
        outState.putInt("realRescueCategory", realRescueCategory);
        outState.putInt("isSubmit", isSubmit);
        outState.putInt("isEmpty", isEmpty);
        super.onSaveInstanceState(outState);
    }


    /**
     * Walks the slots in menu order and stops at the first required one for which alert returns
     * false; slots with requiredFlag 0 are never checked.
     */
    public boolean hasImage() {
        for (ImageAdapter adapter : mAdapters) {
            if (adapter.getRequiredFlag() == 1) {
                if (!alert("请上传" + adapter.getPicturelabel() + "照片", adapter)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Describes one signature slot before its view and adapter exist; isChecked is set on the
     * first item but is not read in this class.
     */
    class MenuItem {
        int taskStatus;
        boolean isChecked;
        int rescueReason;
        int requiredFlag;
        int imageType;
        String name;
        int num;
        String picturelabel;

        public MenuItem() {
        }

        /**
         * Parameter order differs from field order: picturelabel is the short prompt label, and
         * name is the title shown above the grid.
         */
        public MenuItem(int taskStatus, int rescueReason, int requiredFlag, String picturelabel, int imageType, String name) {
            this.taskStatus = taskStatus;
            this.rescueReason = rescueReason;
            this.requiredFlag = requiredFlag;
            this.picturelabel = picturelabel;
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

        public int getRequiredFlag() {
            return requiredFlag;
        }

        public void setRequiredFlag(int requiredFlag) {
            this.requiredFlag = requiredFlag;
        }

        public String getPicturelabel() {
            return picturelabel;
        }

        public void setPicturelabel(String picturelabel) {
            this.picturelabel = picturelabel;
        }

        public int getImageType() {
            return imageType;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }

    /**
     * Data is a list of paths in which the literal string "null" marks the add button and is kept
     * as the last entry; paths starting with "http" are remote, and all others are local files.
     */
    public class ImageAdapter extends BaseAdapter {//添加图片的适配器
        private LayoutInflater mInflater;
        private List<String> mDatas;
        View label;

        int indexInAdapters;
        int imageType;
        int rescueType;
        int rescueReason;
        int requiredFlag;
        String picturelabel;

        /**
         * Private, so only this activity creates adapters; mDatas may be null, and the add, addAll
         * and getData methods create the list on first use.
         */
        private ImageAdapter(Context context, List<String> mDatas, int imageType, int requiredFlag, String picturelabel, int indexInAdapters, int rescueType, int rescueReason) {
            mInflater = LayoutInflater.from(context);
            this.mDatas = mDatas;

            this.indexInAdapters = indexInAdapters;
            this.imageType = imageType;
            this.requiredFlag = requiredFlag;
            this.picturelabel = picturelabel;
            this.rescueType = rescueType;
            this.rescueReason = rescueReason;
        }

        private String getPicturelabel() {
            return picturelabel;
        }

        private int getRequiredFlag() {
            return requiredFlag;
        }

        private int getImageType() {
            return imageType;
        }

        public int getRescueType() {
            return rescueType;
        }

        public int getRescueReason() {
            return rescueReason;
        }

        /**
         * A null list counts as empty, so the grid shows nothing until add is called.
         */
        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public String getItem(int position) {
            return mDatas.get(position);
        }

        public void add(String path) {
            if (mDatas == null)
                mDatas = new ArrayList<>();
            mDatas.add(path);
            notifyDataSetChanged();
        }

        public void add(int index, String path) {
            if (mDatas == null)
                mDatas = new ArrayList<>();
            mDatas.add(index, path);
            notifyDataSetChanged();
        }

        public void addAll(List<String> paths) {
            if (mDatas == null)
                mDatas = new ArrayList<>();
            mDatas.addAll(paths);
            notifyDataSetChanged();
        }

        /**
         * Unlike the other add methods, this one does not create the list, so at least one add
         * must come first; initView adds the placeholder beforehand.
         */
        public void addAll(int index, List<String> paths) {
            mDatas.addAll(index, paths);
            notifyDataSetChanged();
        }

        /**
         * An index past the end is ignored rather than thrown, so the IMG_NUM cap can call this
         * without checking the size first.
         */
        public void remove(int index) {
            if (mDatas == null || mDatas.size() < index + 1)
                return;
            mDatas.remove(index);
            notifyDataSetChanged();
        }

        public List<String> getData() {
            if (mDatas == null)
                mDatas = new ArrayList<>();
            return mDatas;
        }

        /**
         * Replaces in place by removing and re-inserting at the same index; an empty or null list
         * makes it a no-op.
         */
        public void setItemAtPosition(int position, String path) {
            if (mDatas == null || mDatas.size() <= 0)
                return;

            mDatas.remove(position);
            mDatas.add(position, path);
            notifyDataSetChanged();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Views are recycled through ViewHolder, but a new click listener is set on every call so
         * that a recycled view carries the position and path of its current item.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.griditem_image, null);
                viewHolder = new ViewHolder();
                viewHolder.mImageView = (CustomImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String path = mDatas.get(position);
            //如果添加图片按钮
            if (path.equals("null")) {
                Glide.with(OpenOrderActivity.this)
                        .load(R.mipmap.add_pic)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(viewHolder.mImageView.getImageView());
            } else if (path.startsWith("http")) {
                Glide.with(OpenOrderActivity.this)
                        .load(path)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(viewHolder.mImageView.getImageView());

            } else {
                Glide.with(OpenOrderActivity.this)
                        .load("file://" + path)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(viewHolder.mImageView.getImageView());
            }

            if (path.equals("null")) {
                viewHolder.mImageView.hideDel();
            } else {
                viewHolder.mImageView.showDel();
            }
            // The listener is given the adapter's rescueType field, which holds the
            // realRescueCategory passed at construction.
            AdapterImageClickListener adapterImageClickListener = new AdapterImageClickListener(imageType, indexInAdapters, position, rescueType, path);
            viewHolder.mImageView.setOnClickListener(adapterImageClickListener);
            return convertView;
        }

        private class ViewHolder {
            CustomImageView mImageView;
        }
    }


    /**
     * One instance per grid cell. data is that cell's path, so "null" means the add button was
     * tapped; any other value means an existing signature was tapped.
     */
    class AdapterImageClickListener implements CustomImageView.OnClickListener {
        int imageType;
        int indexInAdapters;
        int position;
        int rescueType;
        String data;

        private AdapterImageClickListener(int imageType, int indexInAdapters, int position, int rescueType, String data) {
            this.imageType = imageType;
            this.indexInAdapters = indexInAdapters;
            this.position = position;
            this.rescueType = rescueType;
            this.data = data;
        }

        @Override
        public void onClickImage(final ImageView view, final View parentView) {
            // 防止连续点击
            if (System.currentTimeMillis() - Constants.imageClickTime < Constants.imageClickMaxLaterTime) {
                // Constants.imageClickTime is static and shared, so a tap on any image within
                // imageClickMaxLaterTime of the previous tap is ignored.
                return;
            }
            Constants.imageClickTime = System.currentTimeMillis();
            // The result callback is registered before the capture or gallery pick below starts,
            // and it captures this cell's image type, adapter index, position and path.
            setOnNewPicListener(-1, "", new OnNewPicListener() {
                @Override
                public void add(final String filePath, final String fileId, boolean isSuccess, final long fileSize, Double[] latLng, String errorMsg) {
                    // An error message is shown when present, but processing goes on whenever a
                    // file path came back.
                    if (!isSuccess && !TextUtils.isEmpty(errorMsg)) {
                        toast(errorMsg);
                    }
                    // Only a result with a file path is saved. After a tap on an existing image,
                    // the new picture replaces that image.
                    if (!TextUtils.isEmpty(filePath)) {
                        //存储数据库
                        PicEntity picEntity = new PicEntity();
                        // The row is saved now with the unprocessed size and MD5, and onProcessed
                        // later overwrites both for the same path.
                        picEntity.setCaseId(mCaseId);
                        picEntity.setTaskId(mTaskId);
                        picEntity.setImgLocalPath(filePath);
                        picEntity.setRescueType(realRescueCategory);
                        picEntity.setImgType(AdapterImageClickListener.this.imageType);
                        picEntity.setFileSize(fileSize);
                        picEntity.setFileMd5(!TextUtils.isEmpty(filePath) ? EncryptionUtils.getMD5(filePath) : "");
                        picEntity.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                        // Technician signatures (1112) get cast status 98 and are tagged with the
                        // current account id in status; that is what lets initView re-link them to
                        // later tasks. Other slots get 99.
                        if (AdapterImageClickListener.this.imageType == 1112) {
                            picEntity.setCastStatus(98);
                        } else {
                            picEntity.setCastStatus(99);
                        }
                        String time = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                        picEntity.setTime(time);
                        // 技师签名记录当前账号
                        if (AdapterImageClickListener.this.imageType == 1112) {
                            picEntity.setStatus(MyApplication.getInstance().getUser_2().getAcctId());
                        }
                        // The ExifEntity built next is not saved here; it is handed to
                        // doProcessedPhotos together with the image type and source org id.
                        picEntity.save();
                        ExifEntity exifEntity = new ExifEntity();
                        exifEntity.setCaseId(mCaseId);
                        exifEntity.setTaskId(mTaskId);
                        exifEntity.setBy("melberex-app");
                        exifEntity.setFileType(AdapterImageClickListener.this.imageType);
                        String appVersion = PackageUtils.appVersion(MyApplication.getInstance());
                        exifEntity.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + appVersion);
                        exifEntity.setFileTime(time);
                        // The adapter is only updated after processing finishes, and the new path
                        // goes in before the placeholder or in place of the tapped image.
                        PhotoPickManger.doProcessedPhotos(filePath, new PhotoPickManger.OnProcessedPhotos() {
                            @Override
                            public void onProcessed(List<File> files) {
                                // After processing, the file at filePath is measured again; if it
                                // is missing or measuring throws, a size of 0 is recorded.
                                File file = new File(filePath);
                                long processedFileSize = 0;
                                if (file.exists()) {
                                    try {
                                        processedFileSize = FileUtils.getFileSize(file);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                new Update(PicEntity.class).set("file_Md5=?, file_size = ?", EncryptionUtils.getMD5(filePath), processedFileSize).where("img_local_path=?", filePath).execute();
                                // The adapter is looked up again by index rather than captured, so
                                // the update reaches the grid that owns this cell.
                                ImageAdapter imageAdapter = mAdapters.get(indexInAdapters);
                                // Replacing an existing image also deletes the old path's row, so
                                // a reload does not show both; adding from the placeholder inserts
                                // before it, for example [null] becomes [p, null].
                                if (!AdapterImageClickListener.this.data.equals("null")) {
                                    new Delete().from(PicEntity.class).where("img_local_path=?", AdapterImageClickListener.this.data).execute();
                                    imageAdapter.setItemAtPosition(position, filePath);
                                } else {
                                    imageAdapter.add(imageAdapter.getCount() - 1, filePath);
                                }
                                // The cap runs after every change; with IMG_NUM 1, [p, null] loses
                                // index 1 and becomes [p].
                                if (imageAdapter.getCount() > IMG_NUM) {
                                    imageAdapter.remove(IMG_NUM);
                                }
                            }
                        }, exifEntity, AdapterImageClickListener.this.imageType, caseFromOrgId);
                    }
                }
            });
            // The add button goes straight to capture; an existing image opens a preview dialog
            // that also offers gallery and camera options.
            if (data.equals("null")) {
                getSignPicture();
            } else {
                final GalleryDialog galleryDialog = new GalleryDialog(OpenOrderActivity.this);
                galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                    @Override
                    public void onGalleryBtnClick() {
                        galleryDialog.getGuideDialog().dismiss();
                        // If checkPermission returns true, the pick starts at once; otherwise the
                        // PermissionResult callback starts it when permission is granted or shows
                        // a toast when it is denied.
                        if (checkPermission(new PermissionResult() {
                            @Override
                            public void granted() {
                                startImagePick();
                            }

                            @Override
                            public void denied() {
                                toast("请打开SD卡读写权限");
                            }
                        }, "当前应用缺少SD卡读写权限，操作无法完成", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                            startImagePick();
                        }
                    }

                    @Override
                    public void onCameraBtnClick() {
                        galleryDialog.getGuideDialog().dismiss();
                        if (checkPermission(new PermissionResult() {
                            @Override
                            public void granted() {
                                startTakePhoto(AdapterImageClickListener.this.imageType, "", "");
                            }

                            @Override
                            public void denied() {
                                toast("请打开SD卡读写和拍照权限");
                            }
                        }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})) {
                            startTakePhoto(AdapterImageClickListener.this.imageType, "", "");
                        }
                    }
                });
                List<String> urls = new ArrayList<>();
                for (String path : mAdapters.get(indexInAdapters).getData()) {
                    if (!path.equals("null")) {
                        if (!path.startsWith("http")) {
                            urls.add("file://" + path);
                            continue;
                        }
                        urls.add(path);
                    }
                }
                // The preview only opens when the slot holds at least one real image.
                if (urls.size() > 0) {
                    galleryDialog.startUrl(urls, position, 0, "");
                }
            }
        }

        @Override
        public void doDel(ImageView delImage, View rootView) {
            // The file and its row are removed only after the user confirms. An IOException from
            // the file delete aborts before the row or adapter change and shows a retry toast.
            DialogHelper.getConfirmDialog(OpenOrderActivity.this, "确定要删除此签名吗？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        ImageAdapter adapter = mAdapters.get(indexInAdapters);
                        FileUtils.del(adapter.getItem(position));
                        // The path is read before adapter.remove, because after removal the same
                        // position would give the next entry or be out of range.
                        new Delete().from(PicEntity.class).where("img_local_path=?", adapter.getItem(position)).execute();
                        adapter.remove(position);
                        // Puts the add button back when the list is now empty or its last entry is
                        // a real path; for example, [p] becomes [] with count 0, so count - 1 is
                        // -1 and the placeholder is appended.
                        int count = adapter.getCount();
                        if (count - 1 > -1) {
                            String s = adapter.getItem(count - 1);
                            if (!s.equals("null")) {
                                adapter.add("null");
                            }
                        } else
                            adapter.add("null");
                    } catch (IOException e) {
                        e.printStackTrace();
                        toast("删除照片失败，请重试");
                    }
                }
            }).show();
        }

        @Override
        public void doReupload(TextView tvReupload, View rootView) {
        }
    }
}
