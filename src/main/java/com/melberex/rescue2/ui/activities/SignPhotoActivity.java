/*
 * Screen where the departure photos of a rescue task are taken: it restores the task from shared
 * preferences, builds one photo section per step-0 example row for the task's organization and
 * category, and shows a location map while open. Each section has an ImageAdapter whose list holds
 * photo paths followed by a "null" add tile, and listeners find that adapter again through its
 * index in mAdapters. Tapping a tile registers an OnNewPicListener, which saves or updates
 * PicEntity rows and edits the adapter, and then starts picking or shooting a photo. Submitting
 * finishes with RESULT_OK only when every required section has a photo.
 */
package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.impl.OnNewPicListener;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.photo.GalleryDialog;
import com.melberex.rescue2.widgets.CustomImageView;
import com.melberex.rescue2.widgets.MyGridView;
import com.melberex.rescue2.widgets.WaterMarkText;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.PackageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 出发拍照
 */
public class SignPhotoActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.sign_map)
    MapView mMapView;
    @BindView(R.id.scrollView)
    ScrollView mScrollView;


    /**
     * Holds one adapter per photo section, in the order the sections are added; listeners look an
     * adapter up through its indexInAdapters.
     */
    List<ImageAdapter> mAdapters;
    AMapLocationClient mlocationClient;

    /**
     * The map hands this listener over in activate, and deactivate clears it so onLocationChanged
     * stops forwarding fixes.
     */
    LocationSource.OnLocationChangedListener mListener;
    AMapLocationClientOption mLocationOption;
    private AMap aMap;
    @BindView(R.id.ll_arrive_content)
    LinearLayout mLlArriveContent;
    @BindView(R.id.btn_success)
    Button mBtSubmit;

    /**
     * Tile limit shared by every section. It is overwritten from the matching example row's max
     * count each time photos are loaded or added, starts at 2 and is never left below 1 when it is
     * applied.
     */
    int IMG_NUM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_photo);
        // bind has to run before any bound view is touched, because mMapView is used on the next
        // line.
        ButterKnife.bind(this);
        // The MapView needs onCreate with the saved state before getMap; onResume, onPause and
        // onDestroy forward the rest of its lifecycle.
        mMapView.onCreate(savedInstanceState);
        // This guard applies the map settings and registers this activity as location source once
        // per map.
        if (aMap == null) {
            aMap = mMapView.getMap();
            setMapAttribute();
        }
        mAdapters = new ArrayList<>();

        // The task is parsed from JSON stored under a key that ends with the current account id;
        // every step below dereferences mTaskEntity, so that entry has to exist.
        mTaskEntity = GsonUtils.fromJson(SharedPreferencesHelper.getDefaultInstance(mContext).getString("SignPhotoActivitydata" + MyApplication.getInstance().getUser_2().getAcctId()), TaskEntity.class);

        setTitle("出发拍照");


        // 照片水印：版本号、姓名、隐去中间位的手机号
        String version = PackageUtils.appVersion(MyApplication.getInstance());
        String user_name = MyApplication.getInstance().getUser_2().getRealName();
        String mobilePhone = MyApplication.getInstance().getUser_2().getMobilePhone();
        if(!TextUtils.isEmpty(mobilePhone)){
            // Keeps the first three and last four characters and masks the rest, for example
            // "12345678901" becomes "123****8901"; a value shorter than four characters makes
            // substring throw.
            mobilePhone = mobilePhone.substring(0,3) + "****" + mobilePhone.substring(mobilePhone.length()-4,mobilePhone.length());
        }
        String MARK = "迪迪救援app v" + version + " " + user_name + " "+ mobilePhone;
        // The watermark text built above is shown over this activity through the shared
        // WaterMarkText instance.
        WaterMarkText.getInstance()
                .setText(MARK)
                .show(SignPhotoActivity.this);


        //menu 菜单
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        try {
            // Sections come from the step-0 example rows of this organization and category, sorted
            // by order_no; each row becomes one MenuItem whose picture label serves as both its
            // label and its display name.
            List<PicExampleEntity2> single = new Select().from(PicExampleEntity2.class)
                    .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and step_idx = ?",
                            mTaskEntity.getCaseFromOrgId(),
                            mTaskEntity.getMulitRescueCategorys(),
                            0)
                    .orderBy("order_no")
                    .execute();
            for (PicExampleEntity2 picExampleEntity2 : single) {
                menuItems.add(new MenuItem(Integer.parseInt(mTaskEntity.getTaskStatus()),
                        mTaskEntity.getRescueType(),
                        picExampleEntity2.getRequiredFlag(),
                        picExampleEntity2.getPicturelabel(),
                        picExampleEntity2.getPictureDesc(),
                        picExampleEntity2.getPhotoInstructions(),
                        picExampleEntity2.getPictureType(),
                        picExampleEntity2.getPicturelabel()));
            }
        } catch (NumberFormatException e) {
            // Only a non-numeric task status is caught; the loop stops at that row, and items
            // added before it are kept.
            e.printStackTrace();
        }
        // The first section is marked checked, and the size check keeps get(0) from throwing when
        // no example rows matched.
        if (menuItems.size() > 0) {
            menuItems.get(0).setChecked(true);
        }

        // The task's stored photos are read once here and then split across the sections by image
        // type inside the loop.
        List<PicEntity> picEntities = PicEntity.queryByCaseId(mTaskEntity.getTaskId());
        for (int i = 0; i < menuItems.size(); i++) {
            final MenuItem menuItem = menuItems.get(i);

            // Each section view is inflated without a parent and then appended to
            // mLlArriveContent, so sections appear in order_no order.
            View fragmentView = LayoutInflater.from(this).inflate(R.layout.fragment_detail_img_item, null);

            ImageView imgphoto = (ImageView) fragmentView.findViewById(R.id.img_photoexample);
            TextView tvtitle = (TextView) fragmentView.findViewById(R.id.tv_title);
            Button btnDemand = (Button) fragmentView.findViewById(R.id.btn_photo_demand);
            LinearLayout llItem = (LinearLayout) fragmentView.findViewById(R.id.ll_item);
            // Collects each section's item row in the same order as mAdapters.
            imageLabelList.add(llItem);


            MyGridView gridView = (MyGridView) fragmentView.findViewById(R.id.gv_img);
            String temp = "";
            // When a description exists it is shown in parentheses after the name, for example
            // name "Front" and description "plate" gives "Front(plate)".
            if (!TextUtils.isEmpty(menuItem.getPictureDesc())) {
                temp = "(" + menuItem.getPictureDesc() + ")";
                tvtitle.setText(menuItem.getName() + temp);
            } else {
                tvtitle.setText(menuItem.getName());
            }


            // The instruction button appears only when the row has instructions; it opens a
            // single-button dialog that shows the text, and the button's handler is empty.
            if (TextUtils.isEmpty(menuItem.getPhotoInstructions())) {
                btnDemand.setVisibility(View.GONE);
            } else {
                btnDemand.setVisibility(View.VISIBLE);

                btnDemand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The dialog is built on every click, so it always shows the instructions
                        // captured for this section's MenuItem.
                        Dialog dialog = DialogHelper.getConfirmDialogWithoutCancel(SignPhotoActivity.this,
                                menuItem.getPhotoInstructions(), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();
                        dialog.show();

                    }
                });
            }

            mLlArriveContent.addView(fragmentView);


            int imageType = menuItem.getImageType();

            String picExampleUrl = "";

            // For rescue type 2 the examples are looked up under getCaseToOrgId, otherwise under
            // getCaseFromOrgId; the same choice is repeated in the click handler below, in the
            // photo-count check and in onClickImage.
            int caseOrgId = mTaskEntity.getRescueType() == 2 ? mTaskEntity.getCaseToOrgId() : mTaskEntity.getCaseFromOrgId();
            List<PicExampleEntity2> execute = new Select().from(PicExampleEntity2.class)
                    .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?",
                            caseOrgId,
                            mTaskEntity.getMulitRescueCategorys(),
                            imageType)
                    .execute();
            // Only the first matching example row is used, and its thumbnail URL becomes the
            // section's example image.
            if (execute != null && execute.size() > 0) {
                ((PicExampleEntity2) execute.get(0)).getPicSaveTime();

                picExampleUrl = ((PicExampleEntity2) execute.get(0)).getPictureThumbnailUrl();
            }
            Glide.with(SignPhotoActivity.this)
                    .load(picExampleUrl)
                    .dontAnimate()
                    .thumbnail(0.5f)
                    .into(imgphoto);

            // The query runs again at click time, so the full-size URL and save time come from the
            // database as it is when the user taps.
            imgphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int imageType = menuItem.getImageType();

                    String picExampleUrl = "";
                    String picExampleTime = "";

                    int caseOrgId = mTaskEntity.getRescueType() == 2 ? mTaskEntity.getCaseToOrgId() : mTaskEntity.getCaseFromOrgId();
                    List<PicExampleEntity2> execute = new Select().from(PicExampleEntity2.class)
                            .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?",
                                    caseOrgId,
                                    mTaskEntity.getMulitRescueCategorys(),
                                    imageType)
                            .execute();
                    if (execute != null && execute.size() > 0) {
                        picExampleUrl = ((PicExampleEntity2) execute.get(0)).getPictureUrl();
                        picExampleTime = ((PicExampleEntity2) execute.get(0)).getPicSaveTime();
                    }
                    showAllImageExample(imageType, picExampleUrl, picExampleTime);
                }
            });


            // Arguments are passed in the constructor's parameter order, so the adapter's
            // rescueType receives the task's real rescue category and its rescueReason receives
            // the task's rescue type.
            ImageAdapter mAdapter = new ImageAdapter(SignPhotoActivity.this, null, menuItem.getImageType(),
                    menuItem.getRequiredFlag(), menuItem.getPicturelabel(), i,
                    mTaskEntity.getRealRescueCategory(), mTaskEntity.getRescueType());


            // Adding the adapter here before any photo is inserted makes its index equal the loop
            // counter i that was passed as indexInAdapters.
            mAdapters.add(mAdapter);
            gridView.setAdapter(mAdapter);

            // The placeholder goes in first for two reasons: stored photos are then inserted ahead
            // of it, and mDatas is non-null for addAll(int, List), which does not create the list.
            mAdapter.add("null");

            List<String> paths = new ArrayList<String>();
            // 把本地存在的图片加载出来
            if (picEntities != null) {
                for (PicEntity picEntity : picEntities) {
                    // A stored photo belongs to this section when its image type equals the
                    // section's image type; the rest are left for the other sections.
                    if (picEntity.getImgType() == menuItem.getImageType()) {
                        paths.add(picEntity.getImgLocalPath());
                    }
                }
            }
            if (paths.size() > 0) {
                // Inserting at getCount() - 1, which is index 0 on a fresh adapter, puts the
                // stored photos ahead of the add tile.
                mAdapter.addAll(mAdapter.getCount() - 1, paths);


                int orgId = mTaskEntity.getCaseFromOrgId();
                // Same organization choice as the thumbnail query above, used here to read this
                // section's max photo count.
                if(mTaskEntity.getRescueType() == 2){
                    orgId = mTaskEntity.getCaseToOrgId();
                }
                List<PicExampleEntity2> single = new Select().from(PicExampleEntity2.class)
                        .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?",
                                orgId,
                                mTaskEntity.getMulitRescueCategorys(),
                                imageType)
                        .execute();
                if (single != null && single.size() > 0) {
                    IMG_NUM = single.get(0).getMaxNum();
                }

                if (IMG_NUM < 1) {
                    IMG_NUM = 1;
                }
                // Worked case: max 2 and two stored photos give [p1, p2, "null"], count 3 > 2, so
                // index 2, the add tile, is removed and the section shows as full.
                if (mAdapter.getCount() > IMG_NUM)
                    mAdapter.remove(IMG_NUM);
            }
        }

        //事件
        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit asks for confirmation first; only the confirm callback checks the photos
                // and may finish the activity.
                Dialog dialog = DialogHelper.getConfirmDialogWith2Button(mContext,"请确定要提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // When a required section lacks a photo, hasImage has already shown a
                        // toast, and the activity stays open without setting a result.
                        if(!hasImage())return;
                        setResult(RESULT_OK);
                        finish();

                    }
                }).create();
                dialog.show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has to receive the activity's resume and pause to keep its rendering in step
        // with the screen.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // deactivate runs after the map is destroyed, so the location client is stopped and
        // released even if the map never called it.
        mMapView.onDestroy();
        deactivate();
    }

    private void setMapAttribute() {
        // Zoom level 15 is requested with an animated camera move.
        aMap.animateCamera(CameraUpdateFactory.zoomTo(15));// 设置希望展示的地图缩放级别
        // Registering this activity as location source makes the map call activate and deactivate
        // on it.
        aMap.setLocationSource(this);// 设置定位监听
        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        // 设置定位的类型为 定位模式
        aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);
    }

    /**
     * 激活地图定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The listener is replaced on every call, but a client is created only when none exists,
        // that is on the first call or after deactivate cleared it.
        mListener = listener;
        if (mlocationClient == null) {
            //隐私政策合规
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
            try {
                // A constructor failure is only printed; the option setup below runs either way.
                mlocationClient = new AMapLocationClient(this);
            } catch (Exception e) {
                e.printStackTrace();
            }

            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            // The interval is 3000 * 15 ms = 45,000 ms, so a fix is requested every 45 seconds.
            mLocationOption.setInterval(3000 * 15);

            // No address lookup is requested; onLocationChanged only reads coordinates and time.
            mLocationOption.setNeedAddress(false);

            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 按设定的间隔持续定位，在deactivate()中停止并调用onDestroy()
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // mListener is cleared first so no fix is forwarded during shutdown, and the null check
        // lets deactivate run twice, once from the map and once from onDestroy.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 marks a successful fix; a failed fix neither moves the map marker nor
        // updates the task position.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                double longitude = amapLocation.getLongitude();
                double latitude = amapLocation.getLatitude();

                // taskUpdateLocation receives longitude before latitude, plus the fix's own time
                // rather than the current clock.
                taskUpdateLocation(longitude, latitude, amapLocation.getTime());
            }
        }
    }

    /**
     * Settings of one photo section taken from an example row, plus the task status and rescue
     * type; onCreate reads its name, description, instructions, image type, required flag and
     * label.
     */
    class MenuItem {
        String name;
        int num;
        int taskStatus;
        int rescueReason;
        int requiredFlag;
        String picturelabel;
        String pictureDesc;
        String photoInstructions;
        int imageType;
        boolean isChecked;

        public MenuItem() {

        }

        /**
         * The last parameter is the display name, so the order here differs from the field order;
         * onCreate passes the picture label in that slot.
         */
        public MenuItem(int taskStatus, int rescueReason, int requiredFlag, String picturelabel, String pictureDesc,
                        String photoInstructions, int imageType, String name) {
            this.taskStatus = taskStatus;
            this.rescueReason = rescueReason;
            this.requiredFlag = requiredFlag;
            this.picturelabel = picturelabel;
            this.pictureDesc = pictureDesc;
            this.photoInstructions = photoInstructions;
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

        public void setRescueReason(int rescue_reason) {
            this.rescueReason = rescue_reason;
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

        public String getPictureDesc() {
            return pictureDesc;
        }

        public void setPictureDesc(String pictureDesc) {
            this.pictureDesc = pictureDesc;
        }

        public String getPhotoInstructions() {
            return photoInstructions;
        }

        public void setPhotoInstructions(String photoInstructions) {
            this.photoInstructions = photoInstructions;
        }

        public int getImageType() {
            return imageType;
        }

        public void setChecked(boolean checked) {
            this.isChecked = checked;
        }
    }

    /**
     * Opens the full-size example in a GalleryDialog and does nothing when the URL is empty; the
     * dialog's gallery and camera buttons close its guide dialog and then start picking or
     * shooting once permission is available.
     */
    void showAllImageExample(final int imageType, String picExampleUrl, final String picExampleTime) {

        if (TextUtils.isEmpty(picExampleUrl)) {
            return;
        }

        GalleryDialog galleryDialog = new GalleryDialog(this);

        galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
            @Override
            public void onGalleryBtnClick() {
                galleryDialog.getGuideDialog().dismiss();
                // When checkPermission returns true the action runs at once; otherwise granted()
                // starts it later, and denied() only shows a toast.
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
                        // A photo taken from the example viewer gets empty key strings, while
                        // onClickImage passes its two composed keys.
                        startTakePhoto(imageType, "", "");
                    }

                    @Override
                    public void denied() {
                        toast("请打开SD卡读写和拍照权限");
                    }
                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                    startTakePhoto(imageType, "", "");
                }
            }
        });

        List<String> paths = new ArrayList<String>();
        paths.add(picExampleUrl);
        // A single-URL list is opened at index 0, together with the example's save time.
        galleryDialog.startUrl(paths, 0, 0, picExampleTime);
    }

    /**
     * Only sections with required flag 1 are checked, and the loop stops at the first one without
     * a photo, so at most one toast appears; sections with any other flag never block submitting.
     */
    public boolean hasImage() {
        boolean flagAll = true;
        for (ImageAdapter adapter : mAdapters) {
            if (adapter.getRequiredFlag() == 1) {

                String msg = "请上传" + adapter.getPicturelabel() + "照片";
                if (!alert(msg, adapter)) {
                    flagAll = false;
                    break;
                }
            }
        }

        return flagAll;
    }

    /**
     * Returns true when the adapter's first entry is not the placeholder. Photos are inserted
     * ahead of the placeholder, so ["null"] gives false plus a toast, while ["/a.jpg", "null"]
     * gives true. A non-ImageAdapter returns false without a toast.
     */
    @Override
    public boolean alert(String alertMsg, BaseAdapter adapter) {
        boolean flag = false;
        if (adapter instanceof ImageAdapter) {
            ImageAdapter imageAdapter = (ImageAdapter) adapter;
            if (imageAdapter.getCount() > 0 && !imageAdapter.getItem(0).equals("null")) {
                flag = true;
            } else {
                if (!TextUtils.isEmpty(alertMsg))
                    toast(alertMsg);
            }
        }
        return flag;
    }

    /**
     * Filled in onCreate with one item row per section, in section order.
     */
    List<View> imageLabelList = new ArrayList<View>();

    /**
     * Grid adapter for one section. Its list holds local paths or http URLs, and the string "null"
     * stands for the add-photo tile. indexInAdapters is the adapter's position in mAdapters.
     */
    public class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A list that has not been created yet counts as empty.
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public String getItem(int position) {
            // No null check here, so callers only ask for positions below getCount().
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private class ViewHolder {
            CustomImageView mImageView;
        }

        private LayoutInflater mInflater;
        private List<String> mDatas;

        int indexInAdapters;
        int imageType;
        int requiredFlag;
        String picturelabel;
        int rescueType;
        int rescueReason;

        View label;

        private ImageAdapter(Context context, List<String> mDatas, int imageType,
                             int requiredFlag, String picturelabel, int indexInAdapters,
                             int rescueType, int rescueReason) {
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
         * 添加一个元素
         */
        public void add(String data) {

            // All the add methods except addAll(int, List) create the list on first use.
            if (mDatas == null) {
                mDatas = new ArrayList<String>();
            }

            mDatas.add(data);
            notifyDataSetChanged();
        }

        public void add(int index, String data) {
            if (mDatas == null) {
                mDatas = new ArrayList<String>();
            }

            mDatas.add(index, data);
            notifyDataSetChanged();
        }

        public void addAll(List<String> data) {

            if (mDatas == null) {
                mDatas = new ArrayList<String>();
            }

            mDatas.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * This method needs mDatas to exist already; onCreate makes sure of that by adding the
         * placeholder before calling it.
         */
        public void addAll(int index, List<String> data) {
            mDatas.addAll(index, data);
            notifyDataSetChanged();
        }

        public void remove(int index) {
            // An index past the end is ignored instead of throwing, so callers can cap a list
            // without checking its size first.
            if (mDatas != null && mDatas.size() >= index + 1) {
                mDatas.remove(index);
                notifyDataSetChanged();
            }
        }

        /**
         * 获取数据
         */
        public List<String> getData() {
            // Creates the list if needed, so callers always get a live, non-null list they can
            // modify.
            if (mDatas == null) {
                mDatas = new ArrayList<String>();
            }
            return mDatas;
        }

        public void setItemAtPosition(int position, String data) {
            // Replaces the item by removing and re-inserting at the same index; the check only
            // covers an empty list, so position has to lie inside the list.
            if (mDatas != null && mDatas.size() > 0) {
                mDatas.remove(position);
                mDatas.add(position, data);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Views are recycled through a ViewHolder stored in the tag, so findViewById runs only
            // when a row is first inflated.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.griditem_image, null);
                holder = new ViewHolder();
                holder.mImageView = (CustomImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String path = mDatas.get(position);

            if (path.equals("null")) {
                Glide.with(SignPhotoActivity.this).load(R.mipmap.add_pic).dontAnimate()
                        .thumbnail(0.5f).into(holder.mImageView.getImageView());
            } else {
                if (path.startsWith("http")) {
                    Glide.with(SignPhotoActivity.this).load(path).dontAnimate()
                            .thumbnail(0.5f).into(holder.mImageView.getImageView());
                } else {
                    Glide.with(SignPhotoActivity.this).load("file://" + path)
                            .dontAnimate()
                            .thumbnail(0.5f)
                            .into(holder.mImageView.getImageView());
                }
            }

            // Task status 36 or 38 hides the delete badge on every tile, matching onClickImage,
            // which ignores taps in those states.
            if (Integer.parseInt(mTaskEntity.getTaskStatus()) == 36 || Integer.parseInt(mTaskEntity.getTaskStatus()) == 38) {
                holder.mImageView.hideDel();
            } else {
                if (path.equals("null")) {
                    holder.mImageView.hideDel();
                    holder.mImageView.hideSuccess();
                } else {
                    holder.mImageView.showDel();

                    // Every bind queries the database for the row of this path; cast status 99,
                    // which the new-photo callback sets for online results, shows the success
                    // mark.
                    List<PicEntity> lstPicEntities = new Select().from(PicEntity.class).where("img_local_path=?", path).execute();
                    if (lstPicEntities != null && lstPicEntities.size() > 0 && lstPicEntities.get(0).getCastStatus() == 99) {
                        holder.mImageView.showSuccess();
                    } else {
                        holder.mImageView.hideSuccess();
                    }
                }
            }

            // A new listener is created on each bind and captures the current position and path,
            // so a recycled view never acts on the item it showed before.
            CustomImageView.OnClickListener listener = new AdapterImageClickListener(imageType, picturelabel,
                    indexInAdapters, position, rescueType, path);

            holder.mImageView.setOnClickListener(listener);
            return convertView;
        }
    }

    /**
     * Handles taps and deletes for one tile, keeping the section data and the path the tile showed
     * when it was bound.
     */
    class AdapterImageClickListener implements CustomImageView.OnClickListener {
        int imageType;
        String picturelabel;
        int indexInAdapters;
        int position;
        String data;
        int rescueType;

        private AdapterImageClickListener(int imageType, String picturelabel,
                                          int indexInAdapters, int position, int rescueType, String data) {
            this.imageType = imageType;
            this.picturelabel = picturelabel;
            this.indexInAdapters = indexInAdapters;
            this.position = position;
            this.rescueType = rescueType;
            this.data = data;
        }

        @Override
        public void onClickImage(ImageView view, View adapterItem) {
            // Taps are debounced through static Constants fields shared by every tile: a tap
            // within imageClickMaxLaterTime of the last accepted tap is dropped.
            if (System.currentTimeMillis() - Constants.imageClickTime < Constants.imageClickMaxLaterTime) {
                return;
            }

            Constants.imageClickTime = System.currentTimeMillis();

            // Only taps that pass both checks update the shared click time, so a tap on a tile of
            // a read-only task still starts the debounce window.
            if (Integer.parseInt(mTaskEntity.getTaskStatus()) == 36 || Integer.parseInt(mTaskEntity.getTaskStatus()) == 38) {
                return;
            }

            getLastLatLng(false);
            long time = System.currentTimeMillis();

            int imageType = this.imageType;

            int orgId = mTaskEntity.getCaseFromOrgId();
            if(mTaskEntity.getRescueType() == 2){
                orgId = mTaskEntity.getCaseToOrgId();
            }
            // Same organization choice as in onCreate. The key lines below call execute.get(0), so
            // at least one example row for this image type has to exist. With org 10, rescue type
            // 1, category 3 and image type 5, aiTypeKey is "10_1_3_5" and always uses
            // caseFromOrgId. aiTypeKey2 puts -99 in front instead and gives "-99_1_3_5".
            List<PicExampleEntity2> execute = new Select().from(PicExampleEntity2.class)
                    .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?",
                            orgId,
                            mTaskEntity.getMulitRescueCategorys(),
                            imageType)
                    .execute();
            //标注id
            String markId = mTaskEntity.getTaskId();

            //具体图片类型
            int handleImageType = -99;
            //标注1
            String aiTypeKey = mTaskEntity.getCaseFromOrgId() + "_"
                    + mTaskEntity.getRescueType() + "_"
                    + execute.get(0).getRealRescueCategory() + "_" + imageType;

            //标注2
            String aiTypeKey2 = handleImageType + "_"
                    + mTaskEntity.getRescueType() + "_"
                    + execute.get(0).getRealRescueCategory() + "_" + imageType;
            // The listener is registered before picking or shooting starts, so the result callback
            // knows which section and tile it fills.
            setOnNewPicListener(markId, this.imageType, picturelabel, new OnNewPicListener() {
                @Override
                public void add(String filePath, String fileId, boolean onlineKey, long faceId,
                                Double[] latlng, String msg) {
                    // An offline result that carries a message shows it as a toast.
                    if (!onlineKey && !TextUtils.isEmpty(msg)) {
                        toast(msg);
                    }

                    int caseStatus = Integer.parseInt(mTaskEntity.getTaskStatus());
                    int rescueType = mTaskEntity.getRescueType();
                    Double[] latLng = null;
                    // Without a position in the result, the app's last known one is used; index 0
                    // is latitude, 1 longitude and 2 the position time, as they are written below.
                    if (latlng == null) {
                        latLng = MyApplication.getInstance().getLastLatLng(false);
                    } else {
                        latLng = latlng;
                    }

                    // A tap on the placeholder inserts a new row and a new tile ahead of the
                    // placeholder; a tap on an existing photo rewrites the rows stored for the old
                    // path and replaces that tile in place.
                    if (AdapterImageClickListener.this.data.equals("null")) {
                        PicEntity picEntity = new PicEntity();
                        picEntity.setCaseId(mTaskEntity.getCaseId());
                        picEntity.setTaskId(mTaskEntity.getTaskId());

                        picEntity.setImgLocalPath(filePath);
                        picEntity.setRescueType(mTaskEntity.getRealRescueCategory());
                        picEntity.setImgType(AdapterImageClickListener.this.imageType);
                        picEntity.setFileSize(faceId);

                        String pictureAppVersion = PackageUtils.appVersion(MyApplication.getInstance());
                        picEntity.setPictureAppVersion(pictureAppVersion);

                        picEntity.setRescueReason(rescueType);


                        // Online results get cast status 99, which getView shows as the success
                        // mark; offline ones store the current task status.
                        if (onlineKey) {
                            picEntity.setCastStatus(99);
                        } else {
                            picEntity.setCastStatus(caseStatus);
                        }

                        if (!TextUtils.isEmpty(fileId)) {
                            picEntity.setImgUrl(fileId);
                        }

                        if (latLng != null) {
                            picEntity.setLatitude(latLng[0]);
                            picEntity.setLongitude(latLng[1]);
                            picEntity.setPositiontime(latLng[2]);
                        }

                        String time = DateUtils.DateToString(new Date(),
                                DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                        picEntity.setTime(time);


                        if (!onlineKey)
                            picEntity.setStatus("picture");
                        // An empty path stores an empty MD5 instead of hashing.
                        picEntity.setFileMd5(!TextUtils.isEmpty(filePath) ? EncryptionUtils.getMD5(filePath) : "");
                        picEntity.setFileSize(faceId);

                        picEntity.setCasefromorgid(mTaskEntity.getCaseFromOrgId());

                        // The row is saved before the adapter changes, so the per-bind lookup in
                        // getView already finds it.
                        picEntity.save();
                        ImageAdapter currentImageAdapter = mAdapters.get(indexInAdapters);
                        // Inserting at getCount() - 1 keeps the placeholder last.
                        currentImageAdapter.add(currentImageAdapter.getCount() - 1, filePath);

                        if (execute != null && execute.size() > 0) {
                            IMG_NUM = execute.get(0).getMaxNum();

                        }

                        if (IMG_NUM < 1) {
                            IMG_NUM = 1;
                        }
                        // Same cap as in onCreate: with max 1, [p1, "null"] has count 2 > 1, so
                        // the placeholder at index 1 is removed and the section is full.
                        if (currentImageAdapter.getCount() > IMG_NUM) {
                            currentImageAdapter.remove(IMG_NUM);
                        }
                    } else {
                        // Every row that shares the old path is updated, and all of them get the
                        // same timestamp.
                        List<PicEntity> lstPicEntities = new Select().from(PicEntity.class)
                                .where("img_local_path=?", AdapterImageClickListener.this.data)
                                .execute();
                        String time = DateUtils.DateToString(new Date(),
                                DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                        for (PicEntity picEntity : lstPicEntities) {
                            picEntity.setImgLocalPath(filePath);

                            if (onlineKey) {
                                picEntity.setCastStatus(99);
                            } else {
                                picEntity.setCastStatus(caseStatus);
                            }
                            if (!TextUtils.isEmpty(fileId))
                                picEntity.setImgUrl(fileId);
                            if (latLng != null) {
                                picEntity.setLatitude(latLng[0]);
                                picEntity.setLongitude(latLng[1]);
                                picEntity.setPositiontime(latLng[2]);
                            }
                            picEntity.setTime(time);

                            if (!onlineKey)
                                picEntity.setStatus("picture");
                            picEntity.setFileMd5(!TextUtils.isEmpty(filePath) ? EncryptionUtils.getMD5(filePath) : "");
                            picEntity.setFileSize(faceId);
                            picEntity.save();
                        }
                        // The tile is replaced at the position captured when it was bound.
                        mAdapters.get(indexInAdapters).setItemAtPosition(AdapterImageClickListener.this.position,
                                filePath);

                    }

                }
            });

            // The placeholder goes straight to selection with index 0; an existing photo first
            // opens the viewer, whose buttons then start the replacement.
            if (data.equals("null"))
                handleSelectPicture(0, this.imageType, aiTypeKey, aiTypeKey2);
            else {
                GalleryDialog galleryDialog = new GalleryDialog(SignPhotoActivity.this);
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
                                // Shooting from the viewer passes the composed keys, so the
                                // replacement photo goes through the same tagging as a new one.
                                startTakePhoto(AdapterImageClickListener.this.imageType, aiTypeKey, aiTypeKey2);
                            }

                            @Override
                            public void denied() {
                                toast("请打开SD卡读写和拍照权限");
                            }
                        }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                            startTakePhoto(AdapterImageClickListener.this.imageType, aiTypeKey, aiTypeKey2);
                        }
                    }
                });
                List<String> paths = new ArrayList<String>();
                // The viewer gets only the tapped path, together with the tile's position.
                paths.add(AdapterImageClickListener.this.data);

                List<PicEntity> lstPicEntitiesLocal = new Select().from(PicEntity.class)
                        .where("img_local_path=?", data)
                        .execute();

                // 已上传成功的照片不带水印时间，其余按本地图片打开
                if (lstPicEntitiesLocal != null && lstPicEntitiesLocal.size() > 0)
                    if (lstPicEntitiesLocal.get(0).getCastStatus() == 99)
                        galleryDialog.startUrl(paths, position, 0, "");
                    else
                        galleryDialog.startUrl(paths, position);
                else
                    galleryDialog.startUrl(paths, position);
            }
        }

        /**
         * Reupload is a no-op for this screen.
         */
        @Override
        public void doReupload(final TextView view, View adapterItem) {
        }

        @Override
        public void doDel(ImageView view, View adapterItem) {
            // Deleting always asks for confirmation first; everything below runs only when it is
            // confirmed.
            final Dialog dialog = DialogHelper.getConfirmDialog(SignPhotoActivity.this,
                    "确定要删除照片嘛？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            try {

                                // The tile's path is read before the item is removed, because the
                                // row lookup, the remote delete, the file delete and the row
                                // delete all key on that path.
                                ImageAdapter imageAdapter = mAdapters.get(indexInAdapters);
                                List<PicEntity> picEntities = new Select().from(PicEntity.class)
                                        .where("img_local_path=?",
                                                imageAdapter.getItem(position)).execute();
                                if (picEntities != null && picEntities.size() > 0) {

                                    // Only the first row's stored URL is passed to delectFile.
                                    String imgUrl = picEntities.get(0).getImgUrl();
                                    delectFile(imgUrl);
                                }

                                // The local file is deleted before the database rows, so an
                                // exception here leaves the rows and the tile in place.
                                FileUtils.del(imageAdapter.getItem(position));

                                new Delete().from(PicEntity.class).where("img_local_path=?",
                                        imageAdapter.getItem(position)).execute();
                                // After the rows are gone the tile is removed from the adapter,
                                // which triggers a redraw.
                                imageAdapter.remove(position);

                                // The placeholder is re-added when the list became empty or its
                                // last item is a photo, for example a full section [p1, p2]
                                // becomes [p2] and then [p2, "null"]; a list that already ends
                                // with the placeholder is left as it is.
                                int count = imageAdapter.getCount();
                                if (count - 1 > -1) {// 删除完有了
                                    if (!imageAdapter.getItem(count - 1).equals("null")) {
                                        imageAdapter.add("null");
                                    }
                                } else {
                                    imageAdapter.add("null");
                                }

                            } catch (IOException e) {
                                // An IOException from any step skips the steps after it, and a
                                // toast asks the user to try again.
                                e.printStackTrace();
                                toast("删除照片失败，请重试");
                            }
                        }
                    }).create();
            dialog.show();
        }
    }

}
