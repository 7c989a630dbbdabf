/*
 * Shows the photo and video slots a rescue task needs at its current status, and lets the driver
 * capture, replace, view or delete each one, with every capture kept as a local PicEntity row.
 * newInstance stores the task as JSON and onCreate parses it back. onCreateView builds the
 * destination panel, then one row per MenuItem chosen from PicExampleEntity2 sample rows by task
 * status, rescue type and a per-task step kept in shared preferences. Each row owns an
 * ImageAdapter whose list ends in a "null" placeholder tile. AdapterImageClickListener registers a
 * capture callback on the activity that saves the result and updates that adapter, and hasImage
 * checks required slots.
 */
package com.melberex.rescue2.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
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
import android.widget.Toast;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.ClickOpen;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.global.EnumUtil;
import com.melberex.rescue2.impl.OnNewPicListener;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.ui.activities.GPSNaviActivity;
import com.melberex.rescue2.ui.activities.SearchDestAddressActivity;
import com.melberex.rescue2.ui.activities.VideoPlayActivity;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.LocationManager;
import com.melberex.rescue2.utils.Utils;
import com.melberex.rescue2.utils.photo.GalleryDialog;
import com.melberex.rescue2.widgets.CustomImageView;
import com.melberex.rescue2.widgets.FullRatioDialog;
import com.melberex.rescue2.widgets.MyGridView;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.PackageUtils;

import cz.msebera.android.httpclient.Header;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The nested adapter and listener classes are inner classes, so they read mTaskEntity, mAdapters
 * and the IMG_NUM field of this fragment directly, and each of them casts getActivity() to
 * BaseActivity.
 */
@SuppressWarnings("ConstantConditions")
public class DetailPhotoFragment extends DetailBaseFragment {
    private static final String TAG = DetailPhotoFragment.class.getSimpleName();
    LinearLayout mLlContent;
    LinearLayout mllDestination;
    TextView mTvAddressLabel;
    TextView mTvSendRepair;
    TextView mTvSendRepairText;
    TextView mTvAddress;
    LinearLayout llRepairAddress;
    TextView mTvRepairAddress;
    ImageView mIvNavigation;
    TextView mTvtitle;
    /**
     * Holds one ImageAdapter per built row, in row order; each adapter and click listener stores
     * its position here as indexInAdapters, so reordering or removing entries would make later
     * callbacks update the wrong row.
     */
    List<ImageAdapter> mAdapters;
    /**
     * Used to read and write the per-task step value under a key built from the task id.
     */
    SharedPreferencesHelper sharedPreferencesHelper;
    SmartAdapter<MenuItem> mAdapterMenu;
    /**
     * Parsed in onCreate; onCreateView and every click handler dereference it without a null
     * check, so the fragment depends on being created through newInstance with its arguments set.
     */
    TaskEntity mTaskEntity;
    /**
     * Receives each row's ll_item container in the same order as mAdapters.
     */
    List<View> imageLabelList = new ArrayList<>();

    /**
     * The task travels as a JSON string under the key "data" in the arguments Bundle, so onCreate
     * can rebuild it after the fragment is recreated.
     */
    public static DetailPhotoFragment newInstance(TaskEntity caseEntity) {
        DetailPhotoFragment fragment = new DetailPhotoFragment();
        Bundle args = new Bundle();
        args.putString("data", GsonUtils.toJson(caseEntity));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTaskEntity = GsonUtils.fromJson(getArguments().getString("data"), TaskEntity.class);
        }

        // Created once per fragment instance; onCreateView only appends to it.
        mAdapters = new ArrayList<>();
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(getActivity());
    }

    @SuppressLint({"InflateParams", "StaticFieldLeak"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_detail_arrived, container, false);
        mLlContent = (LinearLayout) rootView.findViewById(R.id.ll_content);
        mllDestination = (LinearLayout) rootView.findViewById(R.id.ll_destination);
        mTvAddressLabel = (TextView) rootView.findViewById(R.id.tv_address_label);
        mTvSendRepair = (TextView) rootView.findViewById(R.id.tv_sendRepair);
        mTvSendRepairText = (TextView) rootView.findViewById(R.id.tv_sendRepair_text);
        mTvAddress = (TextView) rootView.findViewById(R.id.tv_address);
        llRepairAddress = (LinearLayout) rootView.findViewById(R.id.ll_repair_address);
        mTvRepairAddress = (TextView) rootView.findViewById(R.id.tv_repair_address);
        mIvNavigation = (ImageView) rootView.findViewById(R.id.iv_address);

        mTvtitle = (TextView) rootView.findViewById(R.id.tv_desc);
        // The destination panel appears only when the rescue type is not 2 and an expected
        // destination text exists; every other case hides the panel and leaves the navigation icon
        // without a listener.
        if (mTaskEntity.getRescueType() != 2 && !TextUtils.isEmpty(mTaskEntity.getExpectedDestination())) {
            mllDestination.setVisibility(View.VISIBLE);
            // Rescue type 3 gets a different label text from all the other types.
            if (mTaskEntity.getRescueType() == 3) {
                mTvAddressLabel.setText("转运终点");
            } else {
                mTvAddressLabel.setText("拖车目的地");
            }
            // A send-repair flag of 1 shows the three repair views and the dealer name; any other
            // value hides them.
            if (mTaskEntity.getIsSendRepair() == 1) {
                mTvSendRepair.setVisibility(View.VISIBLE);
                mTvSendRepairText.setVisibility(View.VISIBLE);
                llRepairAddress.setVisibility(View.VISIBLE);
                mTvRepairAddress.setText(mTaskEntity.getSendRepairCarDealer());
            } else {
                mTvSendRepair.setVisibility(View.GONE);
                mTvSendRepairText.setVisibility(View.GONE);
                llRepairAddress.setVisibility(View.GONE);
            }
            mTvAddress.setText(mTaskEntity.getExpectedDestination());
            // 导航
            mIvNavigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If either destination coordinate is empty, the driver confirms a message and
                    // is sent to SearchDestAddressActivity with the destination text and rescue
                    // category, and the return skips route planning.
                    if (TextUtils.isEmpty(mTaskEntity.getExpectedDestinationLat()) || TextUtils.isEmpty(mTaskEntity.getExpectedDestinationLon())) {
                        DialogHelper.getConfirmDialogWithoutCancel(getActivity(), "该订单拖车目的地无经纬度数据，需要您确定实际位置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                showActivity(SearchDestAddressActivity.class, mTaskEntity.getExpectedDestination(), mTaskEntity.getRealRescueCategory());
                            }
                        }).show();
                        return;
                    }
                    try{
                        // The start fix is an array of latitude, longitude and a timestamp in
                        // milliseconds at index 2; the timestamp decides whether the activity's
                        // fix is still fresh.
                        Double[] startLatLng = ((BaseActivity) getActivity()).getLastLatLng(false);
                        double ts = System.currentTimeMillis();
                        if (startLatLng != null) {
                            // Example: a fix taken 90 000 ms ago gives 90000 > 60000, so the
                            // application-level fix replaces it, while a fix 30 000 ms old is
                            // kept; the variable is in milliseconds despite its name.
                            double betweenSec = ts - startLatLng[2];
                            // 超过1分钟，则改取应用保存的经纬度
                            if(betweenSec > 1000 * 60) {
                                startLatLng = MyApplication.getInstance().getLastLatLng(false);
                            }
                        } else {
                            startLatLng = MyApplication.getInstance().getLastLatLng(false);
                        }
                        // When neither the activity nor the application has a fix, a toast is
                        // shown and no navigation starts.
                        if (startLatLng == null) {
                            Toast.makeText(getActivity(), "未获取到本车位置", Toast.LENGTH_SHORT).show();
                        } else {
                            // LocationManager.WGS2GCJ converts the start fix from WGS-84 to GCJ
                            // coordinates, and the result overwrites elements 0 and 1 of
                            // startLatLng; the destination coordinates below are passed as parsed,
                            // with no conversion.
                            LatLng start = LocationManager.WGS2GCJ(getActivity(), new LatLng(startLatLng[0], startLatLng[1]));
                            startLatLng[0] = start.latitude;
                            startLatLng[1] = start.longitude;
                            Double[] endLatLng = null;
                            String expectedDestinationLat = mTaskEntity.getExpectedDestinationLat();
                            String expectedDestinationLon = mTaskEntity.getExpectedDestinationLon();
                            if(!TextUtils.isEmpty(expectedDestinationLat) && !TextUtils.isEmpty(expectedDestinationLon)) {
                                // Double.parseDouble throws NumberFormatException on non-numeric
                                // text, which the catch at the end of this handler turns into a
                                // toast instead of a crash.
                                endLatLng = new Double[]{Double.parseDouble(expectedDestinationLat), Double.parseDouble(expectedDestinationLon)};
                            }
                            if (endLatLng == null) {
                                Toast.makeText(getActivity(), "未获取到拖车目的地位置", Toast.LENGTH_SHORT).show();
                            } else {
                                // GPSNaviActivity receives primitive double arrays under "start"
                                // and "end" plus the rescue category, so the boxed Double values
                                // are unboxed first.
                                Intent intent = new Intent(getActivity(), GPSNaviActivity.class);
                                double[] startDou = new double[]{startLatLng[0].doubleValue(), startLatLng[1].doubleValue()};
                                double[] endDou = new double[]{endLatLng[0].doubleValue(), endLatLng[1].doubleValue()};
                                intent.putExtra("start", startDou);
                                intent.putExtra("end", endDou);
                                intent.putExtra("rescueCategory", mTaskEntity.getRealRescueCategory());
                                startActivity(intent);
                            }
                        }
                    } catch(NumberFormatException nfe) {
                        nfe.printStackTrace();
                        Toast.makeText(getActivity(), "拖车目的地未获取到", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            mllDestination.setVisibility(View.GONE);
        }

        // 按任务状态生成需要拍摄的图片项
        List<MenuItem> menuItems = new ArrayList<MenuItem>();
        // Integer.parseInt runs outside any try block, so a non-numeric task status throws here.
        int status = Integer.parseInt(mTaskEntity.getTaskStatus());
        switch (status) {
            case 32:
                // For status 32, rescue type 2 gets no rows and a hidden title; other types load
                // one step, which is step 1 for rescue type 3 and step 2 otherwise.
                if (mTaskEntity.getRescueType() != 2) {
                    mTvtitle.setVisibility(View.VISIBLE);
                    List<PicExampleEntity2> labels;
                    int step_idx = mTaskEntity.getRescueType() == 3 ? 1 : 2;
                    try {
                        // The ActiveAndroid query filters sample rows by origin org, category
                        // string and step, and orders them by order_no so rows appear in
                        // configured order.
                        labels = new Select().from(PicExampleEntity2.class)
                                .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and step_idx = ?"
                                        , mTaskEntity.getCaseFromOrgId(), mTaskEntity.getMulitRescueCategorys(), step_idx)
                                .orderBy("order_no").execute();
                        for (PicExampleEntity2 label : labels) {
                            // Each sample row becomes one MenuItem whose display name is the
                            // picture label itself.
                            menuItems.add(new MenuItem(Integer.parseInt(mTaskEntity.getTaskStatus()),
                                    mTaskEntity.getRescueType(), label.getRequiredFlag(),
                                    label.getPicturelabel(), label.getPictureDesc(), label.getPhotoInstructions(),
                                    label.getPictureType(), label.getPicturelabel()));
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                } else {
                    mTvtitle.setVisibility(View.GONE);
                }

                break;
            case 33:
            case 34:
            case 36:
            case 38:
                mTvtitle.setVisibility(View.VISIBLE);
                List<PicExampleEntity2> labels;
                // Rescue type 2 looks up samples with the destination org id, but still matches it
                // against the caseFromOrg_id column; other types use the origin org.
                int orgId = mTaskEntity.getRescueType() != 2 ? mTaskEntity.getCaseFromOrgId() : mTaskEntity.getCaseToOrgId();
                // Loads samples for every step, ordered by step and then by order_no; this list
                // drives both the first-visit decision and the full-list and type-2 branches.
                labels = new Select().from(PicExampleEntity2.class)
                        .where("caseFromOrg_id = ? and mulitRescue_categorys = ?", orgId, mTaskEntity.getMulitRescueCategorys())
                        .orderBy("step_idx, order_no").execute();
                // 未保存过临时状态时先初始化
                int temp_status = sharedPreferencesHelper.getInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), -1);
                // -1 means nothing is stored yet for this task. Rescue types 5 and 0, or a first
                // sample whose total step count exceeds 3, start at STARTED_TC_1; all others start
                // at STARTED_ALL. The value is persisted so later visits reuse it.
                if(temp_status == -1) {
                    if(mTaskEntity.getRescueType() == 5 || mTaskEntity.getRescueType() == 0 || (labels.size() > 0 && labels.get(0).getTotalStep() > 3)) {
                        temp_status = EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_1.intValue;
                        sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), temp_status);
                    } else {
                        temp_status = EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_ALL.intValue;
                        sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), temp_status);
                    }
                }
                // Reads the value back, whether it was just written or stored on an earlier visit.
                temp_status = sharedPreferencesHelper.getInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), -1);
                if(mTaskEntity.getRescueType() == 2) {
                    mTvtitle.setText("请收集以下视频和照片");
                }

                try {
                    // The full-list path is taken when the stored step is ALL or the status is 36
                    // or 38; every sample row of every step is shown except picture type 207.
                    if (temp_status == EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue ||
                            status == 36 || status == 38) {
                        for (PicExampleEntity2 label : labels) {
                            // Types 201 and 2 get fixed display names instead of their labels.
                            // Example: samples of types 2, 207 and 5 produce two rows, the
                            // fixed-name type-2 row and a labelled type-5 row.
                            if (label.getPictureType() == 201) {
                                menuItems.add(new MenuItem(Integer.parseInt(mTaskEntity.getTaskStatus()),
                                        mTaskEntity.getRescueType(), label.getRequiredFlag(),
                                        label.getPicturelabel(), label.getPictureDesc(), label.getPhotoInstructions(), 201, "路况(可选)"));
                            } else if (label.getPictureType() == 2) {
                                menuItems.add(new MenuItem(Integer.parseInt(mTaskEntity.getTaskStatus()),
                                        mTaskEntity.getRescueType(), label.getRequiredFlag(),
                                        label.getPicturelabel(), label.getPictureDesc(), label.getPhotoInstructions(), 2, "现场照"));
                            } else {
                                if (label.getPictureType() != 207) {
                                    menuItems.add(new MenuItem(Integer.parseInt(mTaskEntity.getTaskStatus()),
                                            mTaskEntity.getRescueType(), label.getRequiredFlag(),
                                            label.getPicturelabel(), label.getPictureDesc(), label.getPhotoInstructions(), label.getPictureType(),
                                            label.getPicturelabel()));
                                }
                            }
                        }
                    } else {
                        if (temp_status != EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue) {
                            if (mTaskEntity.getRescueType() != 2) {
                                // Rescue type 3 shows only step-2 samples, and a type-3 sample
                                // asks the activity, when its listener is set, to show button 1.
                                if (mTaskEntity.getRescueType() == 3) {
                                    labels = new Select().from(PicExampleEntity2.class)
                                            .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and step_idx = ?"
                                                    , mTaskEntity.getCaseFromOrgId(), mTaskEntity.getMulitRescueCategorys(), 2)
                                            .orderBy("order_no").execute();
                                    for (PicExampleEntity2 label : labels) {
                                        if (label.getPictureType() == 3) {
                                            if(((BaseActivity) getActivity()).onDisplayButtonListener != null) {
                                                ((BaseActivity) getActivity()).onDisplayButtonListener.displayButton(1);
                                            }
                                        }
                                        menuItems.add(new MenuItem(Integer.parseInt(mTaskEntity.getTaskStatus()),
                                                mTaskEntity.getRescueType(), label.getRequiredFlag(),
                                                label.getPicturelabel(), label.getPictureDesc(), label.getPhotoInstructions(),
                                                label.getPictureType(), label.getPicturelabel()));
                                    }
                                } else {
                                    // Other non-type-2 tasks show step 4 once the stored step is
                                    // STARTED_TC_2, and step 3 in every other case.
                                    if(temp_status == EnumUtil.STARTED_TASK_TEMP_STATUS.STARTED_TC_2.intValue) {
                                        labels = new Select().from(PicExampleEntity2.class)
                                            .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and step_idx = ?"
                                                    , mTaskEntity.getCaseFromOrgId(), mTaskEntity.getMulitRescueCategorys(), 4)
                                            .orderBy("order_no").execute();
                                    } else {
                                        labels = new Select().from(PicExampleEntity2.class)
                                                .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and step_idx = ?"
                                                        , mTaskEntity.getCaseFromOrgId(), mTaskEntity.getMulitRescueCategorys(), 3)
                                                .orderBy("order_no").execute();
                                    }
                                    // With the activity's listener set, a type-101 sample shows
                                    // button 0 and a type-3 sample shows button 1; every sample
                                    // still becomes a row whether or not the listener exists.
                                    for (PicExampleEntity2 label : labels) {
                                        if (((BaseActivity) getActivity()).onDisplayButtonListener != null) {
                                            if (label.getPictureType() == 101) {
                                                ((BaseActivity) getActivity()).onDisplayButtonListener.displayButton(0);
                                            }
                                            if (label.getPictureType() == 3) {
                                                ((BaseActivity) getActivity()).onDisplayButtonListener.displayButton(1);
                                            }
                                        }
                                        menuItems.add(new MenuItem(Integer.parseInt(mTaskEntity.getTaskStatus()),
                                                mTaskEntity.getRescueType(), label.getRequiredFlag(),
                                                label.getPicturelabel(), label.getPictureDesc(), label.getPhotoInstructions(),
                                                label.getPictureType(), label.getPicturelabel()));
                                    }
                                }
                            } else {
                                // Rescue type 2 tasks outside the full-list path use the all-step
                                // list with the same renaming and 207 filter. Here the type-201
                                // name has no parenthesised suffix, and type 3 also triggers
                                // button 1.
                                for (PicExampleEntity2 label : labels) {
                                    if (label.getPictureType() == 201) {
                                        menuItems.add(new MenuItem(Integer.parseInt(mTaskEntity.getTaskStatus()),
                                                mTaskEntity.getRescueType(), label.getRequiredFlag(),
                                                label.getPicturelabel(), label.getPictureDesc(), label.getPhotoInstructions(), 201, "路况"));
                                    } else if (label.getPictureType() == 2) {
                                        menuItems.add(new MenuItem(Integer.parseInt(mTaskEntity.getTaskStatus()),
                                                mTaskEntity.getRescueType(), label.getRequiredFlag(),
                                                label.getPicturelabel(), label.getPictureDesc(), label.getPhotoInstructions(), 2, "现场照"));
                                    } else {
                                        if (label.getPictureType() != 207) {
                                            if (label.getPictureType() == 3
                                                    && ((BaseActivity) getActivity()).onDisplayButtonListener != null) {
                                                ((BaseActivity) getActivity()).onDisplayButtonListener.displayButton(1);
                                            }
                                            menuItems.add(new MenuItem(Integer.parseInt(mTaskEntity.getTaskStatus()),
                                                    mTaskEntity.getRescueType(), label.getRequiredFlag(),
                                                    label.getPicturelabel(), label.getPictureDesc(), label.getPhotoInstructions(), label.getPictureType(),
                                                    label.getPicturelabel()));
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
        }

        // Marks the first row as checked; isChecked is read only by MenuViewHolder.fillData.
        if (menuItems.size() > 0) {
            menuItems.get(0).setChecked(true);
        }

        // 取本任务在本地保存的图片
        String caseId = mTaskEntity.getTaskId();
        final List<PicEntity> picEntities = PicEntity.queryByCaseId(caseId);
        for (int i = 0; i < menuItems.size(); i++) {
            final MenuItem menuItem = menuItems.get(i);
            // Each row is inflated without a parent and added to mLlContent below, so rows stack
            // in menuItems order.
            View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_detail_img_item, null);
            final ImageView imageView = (ImageView) itemView.findViewById(R.id.img_photoexample);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            Button btnPhotoDemand = (Button) itemView.findViewById(R.id.btn_photo_demand);
            final LinearLayout llItemView = (LinearLayout) itemView.findViewById(R.id.ll_item);
            imageLabelList.add(llItemView);
            MyGridView gvImg = (MyGridView) itemView.findViewById(R.id.gv_img);
            // Example: name "A" with description "B" gives the title "A(B)"; an empty description
            // shows just "A".
            if (!TextUtils.isEmpty(menuItem.getPictureDesc())) {
                tvTitle.setText(menuItem.getName() + "(" + menuItem.getPictureDesc() + ")");
            } else {
                tvTitle.setText(menuItem.getName());
            }
            // The instructions button appears only when instruction text exists, and its dialog's
            // confirm action does nothing beyond closing.
            if (TextUtils.isEmpty(menuItem.getPhotoInstructions())) {
                btnPhotoDemand.setVisibility(View.GONE);
            } else {
                btnPhotoDemand.setVisibility(View.VISIBLE);
                btnPhotoDemand.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogHelper.getConfirmDialogWithoutCancel(getActivity(), menuItem.getPhotoInstructions(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).show();
                    }
                });
            }
            mLlContent.addView(itemView);

            final int imageType = menuItem.getImageType();

            // The thumbnail comes from the first sample row of this picture type, and stays empty
            // when no row matches.
            String uri = "";
            // 按imageType查询图片样例
            int casefromorgid = mTaskEntity.getRescueType() != 2 ? mTaskEntity.getCaseFromOrgId() : mTaskEntity.getCaseToOrgId();
            List<PicExampleEntity2> picEntityList = new Select().from(PicExampleEntity2.class)
                    .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?"
                            , casefromorgid, mTaskEntity.getMulitRescueCategorys(), imageType).execute();
            if (picEntityList != null && picEntityList.size() > 0) {
                picEntityList.get(0).getPicSaveTime();
                uri = picEntityList.get(0).getPictureThumbnailUrl();
            }

            // For type 8, an empty thumbnail falls back to the bundled spps image; other types
            // load the uri even when it is empty.
            if (imageType == 8) {
                if (TextUtils.isEmpty(uri)) {
                    Glide.with(rootView.getContext())
                            .load(R.mipmap.spps)
                            .dontAnimate()
                            .thumbnail(0.5f)
                            .into(imageView);
                } else {
                    Glide.with(rootView.getContext())
                            .load(uri)
                            .dontAnimate()
                            .thumbnail(0.5f)
                            .into(imageView);
                }
            } else {
                Glide.with(rootView.getContext())
                        .load(uri)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(imageView);
            }


            // The click re-queries the samples and uses the full picture URL and save time instead
            // of the thumbnail. Type 8 plays the sample video only when a URL exists, and type 701
            // also reports the click through clickOpen before the example is shown.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 查看图片样例
                    int casefromorgid = mTaskEntity.getRescueType() != 2 ? mTaskEntity.getCaseFromOrgId() : mTaskEntity.getCaseToOrgId();
                    List<PicExampleEntity2> picEntityList = new Select().from(PicExampleEntity2.class)
                            .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?"
                                    , casefromorgid, mTaskEntity.getMulitRescueCategorys(), imageType).execute();
                    String time = "";
                    String uri = "";
                    if (picEntityList != null && picEntityList.size() > 0) {
                        uri = picEntityList.get(0).getPictureUrl();
                        time = picEntityList.get(0).getPicSaveTime();
                    }
                    if (imageType == 8) {
                        // 查验车视频样例
                        if (!TextUtils.isEmpty(uri)) {
                            showActivity(VideoPlayActivity.class, uri);
                        }
                    } else {
                        if(imageType == 701) {
                            clickOpen();
                        }
                        showAllImageExample(imageType, uri, time);
                    }
                }
            });

            FragmentActivity fragmentActivity = getActivity();
            // The adapter starts with no list, so the add call below creates it; the last two
            // arguments land in the adapter's rescueType and rescueReason fields respectively.
            ImageAdapter imageAdapter = new ImageAdapter(fragmentActivity, null, menuItem.getImageType(),
                    menuItem.getRequiredFlag(), menuItem.getPicturelabel(), i, mTaskEntity.getRealRescueCategory(), mTaskEntity.getRescueType());
            mAdapters.add(imageAdapter);
            gvImg.setAdapter(imageAdapter);
            // The literal string "null" is the placeholder add tile, and it always sits last when
            // a row is first built.
            imageAdapter.add("null");

            // Collects the local paths of this task's saved pictures whose type matches this row,
            // in the order PicEntity.queryByCaseId returned them.
            List<String> idList = new ArrayList<String>();
            if (picEntities != null) {
                for (PicEntity entity : picEntities) {
                    if (entity.getImgType() == menuItem.getImageType()) {
                        idList.add(entity.getImgLocalPath());
                    }
                }
            }
            if (idList.size() > 0) {
                // Saved paths are inserted before the placeholder. Example: [null] has count 1, so
                // they go in at index 0, giving [p1, p2, null].
                imageAdapter.addAll(imageAdapter.getCount() - 1, idList);

                List<PicExampleEntity2> picEntityList2 = new Select().from(PicExampleEntity2.class)
                        .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?"
                                , casefromorgid, mTaskEntity.getMulitRescueCategorys(), imageType).execute();
                if (picEntityList2 != null && picEntityList2.size() > 0) {
                    // IMG_NUM is overwritten by this row's maximum count, and a missing or
                    // non-positive value falls back to 1.
                    IMG_NUM = picEntityList2.get(0).getMaxNum();
                }
                // 获取不到数据时默认只能添加一张图片
                if (IMG_NUM < 1) {
                    IMG_NUM = 1;
                }
                // With the placeholder last, a full row loses its add tile. Example: IMG_NUM 2 and
                // [p1, p2, null] give count 3 > 2, so index 2, the placeholder, is removed.
                if (imageAdapter.getCount() > IMG_NUM) {
                    imageAdapter.remove(IMG_NUM);
                }
            }
        }
        return rootView;
    }

    /**
     * 上报点击打开
     */
    private void clickOpen() {
        // Builds the request from the logged-in user's name and account id plus the task's case
        // and org ids, then posts it with the application token; success is ignored and failure
        // falls through to the base handler.
        String realName = MyApplication.getInstance().getJisInfo().getUser().getRealName();
        String acctId = MyApplication.getInstance().getUser_2().getAcctId();
        ClickOpen clickOpen = new ClickOpen();
        clickOpen.setCaseId(mTaskEntity.getCaseId());
        clickOpen.setCaseFromOrgId(mTaskEntity.getCaseFromOrgId());
        clickOpen.setCaseToOrgId(mTaskEntity.getCaseToOrgId());
        clickOpen.setJisAcctId(acctId);
        clickOpen.setJisName(realName);
        HttpUtils.post("/oms/pinganPopularizeQcode/clickOpen", MyApplication.getInstance().getToken(), GsonUtils.toJson(clickOpen), new ObjectResponseHandler<BaseResp>(getActivity().getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
                super.onFailure(statusCode, headers, responseString, e);
            }
        });
    }


    /**
     * Target of the debounced click listener installed by the generated binder on
     * tv_contact_driver; it does nothing.
     */
    public void onViewClicked() {
    }

    /**
     * Posting through a Handler on the calling thread's looper defers the scroll until queued
     * layout work has run. It then scrolls so the inner view's top lines up with the scroll view's
     * top. The scroll argument must be a ScrollView for the cast, and a null in either argument
     * skips the scroll.
     */
    public static void scrollToView(final View scroll, final View inner) {
        Handler mHandler = new Handler();
        mHandler.post(new Runnable() {
            public void run() {
                if (scroll != null && inner != null) {
                    int offset = inner.getMeasuredHeight() - scroll.getTop();
                    ((ScrollView) scroll).smoothScrollTo(0, inner.getTop() - scroll.getTop());
                }
            }
        });
    }

    /**
     * Walks the adapters in row order and checks only required ones, those with flag 1. The
     * message depends on type: video for 8, photo or electronic order for 3, and a labelled photo
     * otherwise. The first adapter for which alert returns false makes this return false; with no
     * such adapter, or no adapters at all, it returns true.
     */
    public boolean hasImage() {
        String alert;
        for (ImageAdapter imageAdapter : mAdapters) {
            if (imageAdapter.getRequiredFlag() == 1) {
                if (imageAdapter.getImageType() == 8) {
                    alert = "请上传验车视频";
                }
                else if (imageAdapter.getImageType() == 3) {
                    alert = "请上传" + imageAdapter.getPicturelabel() + "照片或者启用电子工单";
                } else {
                    alert = "请上传" + imageAdapter.getPicturelabel() + "照片";
                }
                if (!alert(alert, imageAdapter)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Describes one row. The field named rescueReason actually receives the task's rescue type,
     * and num stays 0 unless setNum is called, so MenuViewHolder would show a count of 0.
     */
    class MenuItem {
        String name;
        int num;
        int taskStatus;
        int rescueReason;
        int requiredFlag;
        String picturelabel;
        int imageType;
        String pictureDesc;
        String photoInstructions;
        boolean isChecked;

        public MenuItem() {
        }

        /**
         * The display name comes last and the description is passed as app_label, so callers must
         * keep this argument order; swapping picturelabel and name would change both the title and
         * the adapter's label.
         */
        public MenuItem(int taskStatus, int rescueReason, int requiredFlag, String picturelabel, String app_label, String photoInstructions, int imageType, String name) {
            this.taskStatus = taskStatus;
            this.rescueReason = rescueReason;
            this.requiredFlag = requiredFlag;
            this.picturelabel = picturelabel;
            this.pictureDesc = app_label;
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

        public String getPictureDesc() {
            return pictureDesc;
        }

        public void setPictureDesc(String app_label) {
            this.pictureDesc = app_label;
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

        public void setChecked(boolean flag) {
            this.isChecked = flag;
        }
    }

    /**
     * The generated binder fills mTvTitle, mNum and mLlItem before fillData runs, from the layout
     * returned by reusableLayoutRes.
     */
    public class MenuViewHolder extends BaseViewHolder<MenuItem> {

        TextView mTvTitle;
        TextView mNum;
        LinearLayout mLlItem;

        @Override
        public void fillData(final MenuItem bean, final int position) {
            mTvTitle.setText(bean.getName());
            // Shows the count followed by the unit character, and gives the checked item the menu
            // background while every other item gets a transparent one.
            mNum.setText(bean.getNum() + "张");
            if (bean.isChecked) {
                mLlItem.setBackgroundResource(R.mipmap.left_menu_bg);
            } else {
                mLlItem.setBackgroundResource(R.color.trans);
            }
        }

        @Override
        public int reusableLayoutRes() {
            return R.layout.item_detail_left_menu;
        }
    }

    /**
     * Entries are strings: the literal "null" is the add placeholder, a value starting with "http"
     * is a remote image, and anything else is a local file path. Positions line up with grid
     * cells, and click listeners capture them.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<String> mDatas;
        String picturelabel;
        int indexInAdapters;
        int imageType;
        int requiredFlag;
        int rescueType;
        int rescueReason;
        View label;

        /**
         * Private, so rows are built only inside this fragment; the data list may be null until
         * the first add creates it.
         */
        private ImageAdapter(Context context, List<String> datas, int imageType,
                             int requiredFlag, String picturelabel, int indexInAdapters, int rescueType, int rescueReason) {
            mInflater = LayoutInflater.from(context);
            this.mDatas = datas;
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

        public int getCount() {
            // A null list counts as empty, so the grid shows nothing until the placeholder is
            // added.
            return mDatas == null ? 0 : mDatas.size();
        }

        public String getItem(int i) {
            return mDatas.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        public void add(String data) {
            if (this.mDatas == null) {
                mDatas = new ArrayList<String>();
            }
            this.mDatas.add(data);
            notifyDataSetChanged();
        }

        public void add(int index, String data) {
            if (this.mDatas == null) {
                mDatas = new ArrayList<String>();
            }
            this.mDatas.add(index, data);
            notifyDataSetChanged();
        }

        public void addAll(List<String> datas) {
            if (this.mDatas == null) {
                mDatas = new ArrayList<String>();
            }
            this.mDatas.addAll(datas);
            notifyDataSetChanged();
        }

        /**
         * Unlike the other add methods this one does not create the list, so mDatas must already
         * exist; onCreateView guarantees that by adding the placeholder first.
         */
        public void addAll(int index, List<String> datas) {
            this.mDatas.addAll(index, datas);
            notifyDataSetChanged();
        }

        public void remove(int index) {
            // Out-of-range indexes are ignored instead of throwing. Example: with size 2, index 2
            // gives 2 < 3, so nothing is removed.
            if (mDatas == null || mDatas.size() < (index + 1)) {
                return;
            }
            this.mDatas.remove(index);
            notifyDataSetChanged();
        }

        public List<String> getData() {
            if (this.mDatas == null) {
                mDatas = new ArrayList<String>();
            }
            return this.mDatas;
        }

        /**
         * Replaces the entry in place so the tile keeps its position; the position must be within
         * the list, since remove(position) throws otherwise.
         */
        public void setItemAtPosition(int position, String path) {
            if (mDatas == null || mDatas.size() <= 0) {
                return;
            }
            this.mDatas.remove(position);
            this.mDatas.add(position, path);
            notifyDataSetChanged();
        }

        public View getView(final int position, View convertView, ViewGroup arg2) {
            // Reuses the holder stored in the recycled view's tag, so findViewById runs only when
            // a cell is first inflated.
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.griditem_image, null);
                holder = new ViewHolder();
                holder.mImageView = (CustomImageView) convertView.findViewById(R.id.imageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String path = mDatas.get(position);
            if (path.equals("null")) {
                Glide.with(getActivity())
                        .load(R.mipmap.add_pic)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(holder.mImageView.getImageView());
            } else {
                if (path.startsWith("http")) {
                    Glide.with(getActivity())
                            .load(path)
                            .dontAnimate()
                            .thumbnail(0.5f)
                            .into(holder.mImageView.getImageView());
                } else {
                    Glide.with(getActivity())
                            .load("file://" + path)
                            .dontAnimate()
                            .thumbnail(0.5f)
                            .into(holder.mImageView.getImageView());
                }

            }
            // Statuses 36 and 38 are read-only, so the delete badge is hidden on every tile.
            if ((Integer.parseInt(mTaskEntity.getTaskStatus()) == 36 ||
                    Integer.parseInt(mTaskEntity.getTaskStatus()) == 38)) {
                holder.mImageView.hideDel();
            } else {
                // 没东西的话隐藏右上角的删除按钮
                if (path.equals("null")) {
                    holder.mImageView.hideDel();
                    holder.mImageView.hideSuccess();
                } else {
                    holder.mImageView.showDel();
                    // A database query runs on each bind; a stored castStatus of 99 shows the
                    // success badge, and any other value or no row hides it.
                    List<PicEntity> uploadList = new Select().from(PicEntity.class).where("img_local_path=?", path).execute();
                    if (uploadList != null && uploadList.size() > 0) {
                        if(uploadList.get(0).getCastStatus() == 99) {
                            holder.mImageView.showSuccess();
                        } else {
                            holder.mImageView.hideSuccess();
                        }
                    } else {
                        holder.mImageView.hideSuccess();
                    }
                }
            }

            // A new listener is created on each bind so it captures the current position and path
            // of this cell.
            holder.mImageView.setOnClickListener(new AdapterImageClickListener(imageType, picturelabel,
                    indexInAdapters, position, rescueType, path));

            return convertView;
        }

        private class ViewHolder {
            CustomImageView mImageView;
        }
    }

    /**
     * Handles one grid cell: a tap on the placeholder starts a capture, a tap on a stored item
     * previews or replaces it, and the delete action removes it. All of them reach their row's
     * adapter through mAdapters.get(indexInAdapters).
     */
    class AdapterImageClickListener implements CustomImageView.OnClickListener {

        int imageType;
        String picturelabel;
        int indexInAdapters;
        int position;
        int rescueType;
        String data;

        private AdapterImageClickListener(int imageType, String picturelabel,
                                          int indexInAdapters, int position, int rescueType,
                                          String data) {
            this.imageType = imageType;
            this.picturelabel = picturelabel;
            this.indexInAdapters = indexInAdapters;
            this.position = position;
            this.rescueType = rescueType;
            this.data = data;
        }

        @SuppressLint("InflateParams")
        @Override
        public void onClickImage(final ImageView imageView, final View view) {
            // The click time is shared through a static in Constants, so a tap within
            // imageClickMaxLaterTime of any previous image tap, in any row, is ignored.
            if (System.currentTimeMillis() - Constants.imageClickTime < Constants.imageClickMaxLaterTime) {
                return;
            }
            Constants.imageClickTime = System.currentTimeMillis();
            // Statuses 36 and 38 ignore taps after the debounce timestamp has already been
            // updated.
            if (Integer.parseInt(mTaskEntity.getTaskStatus()) == 36 ||
                    Integer.parseInt(mTaskEntity.getTaskStatus()) == 38) {
                return;
            }

            ((BaseActivity) getActivity()).getLastLatLng(false);
            System.currentTimeMillis();

            // These sample rows supply the maximum count after a capture and the category used in
            // the aiType keys.
            final int casefromorgid = mTaskEntity.getRescueType() != 2 ? mTaskEntity.getCaseFromOrgId() : mTaskEntity.getCaseToOrgId();
            final List<PicExampleEntity2> picExampleEntities = new Select().from(PicExampleEntity2.class)
                    .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?"
                            , casefromorgid, mTaskEntity.getMulitRescueCategorys(), imageType).execute();
            // 拍摄完成后的回调
            final String caseid = mTaskEntity.getTaskId();
            ((BaseActivity) getActivity()).setOnNewPicListener(caseid, imageType, picturelabel, new OnNewPicListener() {
                @Override
                public void add(final String path, final String url, final boolean success, final long fileSize, Double[] latLngData, String errorMsg) {
                    // A failed capture is still saved: its castStatus becomes the task status
                    // instead of 99 and its status is "picture"; an error message, if present, is
                    // shown as a toast.
                    if(!success) {
                        if(!TextUtils.isEmpty(errorMsg)) {
                            ((BaseActivity) getActivity()).toast(errorMsg);
                        }
                    }
                    final int status = Integer.parseInt(mTaskEntity.getTaskStatus());
                    final int reason = mTaskEntity.getRescueType();
                    final Double[] lastLatLng;
                    // Location delivered with the capture wins, and the application's last fix is
                    // the fallback; a null result simply leaves the saved row without coordinates.
                    if (latLngData == null) {
                        lastLatLng = MyApplication.getInstance().getLastLatLng(false);
                    } else {
                        lastLatLng = latLngData;
                    }
                    boolean toSave = true;
                    // 如果拍的是门头照, 判断距离是否达到3KM
                    if (imageType == 108) {
                        List<PicEntity> leftList = new Select().from(PicEntity.class).where("case_id = ? and img_type = ?",
                                mTaskEntity.getCaseId(), 101).execute();
                        if (lastLatLng != null && leftList != null && leftList.size() > 0) {
                            if (leftList.get(0).getLatitude() > 0 && leftList.get(0).getLongitude() > 0) {

                                long distance = Utils.measureDistance(leftList.get(0).getLongitude(), leftList.get(0).getLatitude(),
                                        lastLatLng[1], lastLatLng[0]);

                                Double[] activityLatLng = ((BaseActivity) getActivity()).getLastLatLng(false);
                                // A missing activity fix becomes Double.MAX_VALUE, so it always
                                // counts as older than ten minutes.
                                double betweenSec = activityLatLng == null ? Double.MAX_VALUE : System.currentTimeMillis() - activityLatLng[2];
                                // Saves directly only when the distance is at least 3000 and the
                                // activity fix is at most 600 000 ms old. Example: 3500 with a
                                // two-minute-old fix saves, while 1200 shows the confirmation
                                // dialog instead.
                                if (distance >= 3000 && !(betweenSec > 1000 * 60 * 10)) {  // 3KM, 10分钟
                                    toSave = true;
                                } else {
                                    toSave = false;
                                    DialogHelper.getConfirmDialog(getActivity(), "您拍摄门头照定位不准或者此处不是门头照位置，可能影响结算。" +
                                            "请确认是否继续？如果继续点击确认，如果有问题请点取消并关闭app重新打开", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The confirm action repeats the same save as the
                                            // toSave path below: a new row when the placeholder
                                            // was tapped, otherwise an update of every row that
                                            // had the old path.
                                            if (data.equals("null")) {
                                                PicEntity entity = new PicEntity();
                                                entity.setCaseId(mTaskEntity.getCaseId());
                                                entity.setTaskId(mTaskEntity.getTaskId());
                                                entity.setImgLocalPath(path);
                                                entity.setRescueType(mTaskEntity.getRealRescueCategory());
                                                entity.setImgType(imageType);
                                                entity.setFileSize(fileSize);
                                                entity.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                                                entity.setRescueReason(reason);
                                                if(success) {
                                                    entity.setCastStatus(99);
                                                } else {
                                                    entity.setCastStatus(status);
                                                }
                                                if (!TextUtils.isEmpty(url)) {
                                                    entity.setImgUrl(url);
                                                }
                                                if (lastLatLng != null) {
                                                    entity.setLatitude(lastLatLng[0]);
                                                    entity.setLongitude(lastLatLng[1]);
                                                    entity.setPositiontime(lastLatLng[2]);
                                                }

                                                entity.setTime(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                                                if(!success) {
                                                    entity.setStatus("picture");
                                                }
                                                entity.setFileMd5(TextUtils.isEmpty(path) ? "" : EncryptionUtils.getMD5(path));
                                                entity.setFileSize(fileSize);
                                                entity.setCasefromorgid(mTaskEntity.getCaseFromOrgId());
                                                entity.save();

                                                ImageAdapter imageAdapter = mAdapters.get(indexInAdapters);
                                                imageAdapter.add(imageAdapter.getCount() - 1, path);
                                                // 更新下最大数量
                                                if (picExampleEntities != null && picExampleEntities.size() > 0) {
                                                    IMG_NUM = picExampleEntities.get(0).getMaxNum();
                                                }
                                                // 获取不到数据时默认只能添加一张图片
                                                if (IMG_NUM < 1) {
                                                    IMG_NUM = 1;
                                                }
                                                if (imageAdapter.getCount() > IMG_NUM) {
                                                    imageAdapter.remove(IMG_NUM);
                                                }
                                            } else {
                                                List<PicEntity> updates = new Select().from(PicEntity.class).where("img_local_path=?", data).execute();
                                                String time = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                                for (PicEntity entity : updates) {
                                                    entity.setImgLocalPath(path);
                                                    if(success) {
                                                        entity.setCastStatus(99);
                                                    } else {
                                                        entity.setCastStatus(status);
                                                    }
                                                    if (!TextUtils.isEmpty(url)) {
                                                        entity.setImgUrl(url);
                                                    }
                                                    if (lastLatLng != null) {
                                                        entity.setLatitude(lastLatLng[0]);
                                                        entity.setLongitude(lastLatLng[1]);
                                                        entity.setPositiontime(lastLatLng[2]);
                                                    }

                                                    entity.setTime(time);
                                                    if(!success) {
                                                        entity.setStatus("picture");
                                                    }
                                                    entity.setFileMd5(TextUtils.isEmpty(path) ? "" : EncryptionUtils.getMD5(path));
                                                    entity.setFileSize(fileSize);
                                                    entity.save();
                                                }
                                                // 更新的话，直接显示新图片
                                                ImageAdapter imageAdapter = mAdapters.get(indexInAdapters);
                                                imageAdapter.setItemAtPosition(position, path);
                                            }
                                        }
                                    }, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The cancel action discards the capture: the remote
                                            // copy through delectFile, the local file, and any row
                                            // with that path; an IOException is only logged.
                                            try {
                                                ((BaseActivity) getActivity()).delectFile(url);
                                                FileUtils.del(path);
                                                new Delete().from(PicEntity.class).where("img_local_path=?", path).execute();
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }).show();
                                }
                            }
                        }
                    }
                    if (toSave) {
                        // A data value of "null" means the placeholder was tapped, so a new
                        // PicEntity is stored; any other value is the path being replaced.
                        if (data.equals("null")) {
                            PicEntity entity = new PicEntity();
                            entity.setCaseId(mTaskEntity.getCaseId());
                            entity.setTaskId(mTaskEntity.getTaskId());
                            entity.setImgLocalPath(path);
                            entity.setRescueType(mTaskEntity.getRealRescueCategory());
                            entity.setImgType(imageType);
                            entity.setFileSize(fileSize);
                            entity.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                            entity.setRescueReason(reason);
                            if(success) {
                                entity.setCastStatus(99);
                            } else {
                                entity.setCastStatus(status);
                            }
                            if (!TextUtils.isEmpty(url)) {
                                entity.setImgUrl(url);
                            }
                            if (lastLatLng != null) {
                                entity.setLatitude(lastLatLng[0]);
                                entity.setLongitude(lastLatLng[1]);
                                entity.setPositiontime(lastLatLng[2]);
                            }

                            entity.setTime(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                            if(!success) {
                                entity.setStatus("picture");
                            }
                            entity.setFileMd5(TextUtils.isEmpty(path) ? "" : EncryptionUtils.getMD5(path));
                            entity.setFileSize(fileSize);
                            entity.setCasefromorgid(mTaskEntity.getCaseFromOrgId());
                            entity.save();

                            ImageAdapter imageAdapter = mAdapters.get(indexInAdapters);
                            // The new path goes before the placeholder, then the cap applies
                            // again. Example: IMG_NUM 3 and [a, b, null] become [a, b, c, null],
                            // whose count 4 > 3 removes index 3, the placeholder.
                            imageAdapter.add(imageAdapter.getCount() - 1, path);
                            // 更新下最大数量
                            if (picExampleEntities != null && picExampleEntities.size() > 0) {
                                IMG_NUM = picExampleEntities.get(0).getMaxNum();
                            }
                            // 获取不到数据时默认只能添加一张图片
                            if (IMG_NUM < 1) {
                                IMG_NUM = 1;
                            }
                            if (imageAdapter.getCount() > IMG_NUM) {
                                imageAdapter.remove(IMG_NUM);
                            }
                        } else {
                            // Every row stored under the old path is moved to the new one, and the
                            // timestamp is computed once so all of them share it.
                            List<PicEntity> updates = new Select().from(PicEntity.class).where("img_local_path=?", data).execute();
                            String time = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                            for (PicEntity entity : updates) {
                                entity.setImgLocalPath(path);
                                if(success) {
                                    entity.setCastStatus(99);
                                } else {
                                    entity.setCastStatus(status);
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    entity.setImgUrl(url);
                                }
                                if (lastLatLng != null) {
                                    entity.setLatitude(lastLatLng[0]);
                                    entity.setLongitude(lastLatLng[1]);
                                    entity.setPositiontime(lastLatLng[2]);
                                }

                                entity.setTime(time);
                                if(!success) {
                                    entity.setStatus("picture");
                                }
                                entity.setFileMd5(TextUtils.isEmpty(path) ? "" : EncryptionUtils.getMD5(path));
                                entity.setFileSize(fileSize);
                                entity.save();
                            }
                            // 更新的话，直接显示新图片
                            ImageAdapter imageAdapter = mAdapters.get(indexInAdapters);
                            // Replacing keeps the list length, so no placeholder check is needed.
                            imageAdapter.setItemAtPosition(position, path);
                        }
                    }
                }
            });

            // The keys are the origin org, rescue type, the sample's category and the picture type
            // joined by "_", with the second key using "-99" in place of the org. Example: org 12,
            // type 1, category X and picture type 5 give "12_1_X_5" and "-99_1_X_5". get(0)
            // assumes at least one sample row exists for this type.
            final String aiType1 = mTaskEntity.getCaseFromOrgId() + "_" + mTaskEntity.getRescueType() + "_" +
                    picExampleEntities.get(0).getRealRescueCategory() + "_" + imageType;
            final String aiType2 = "-99" + "_" + mTaskEntity.getRescueType() + "_" +
                    picExampleEntities.get(0).getRealRescueCategory() + "_" + imageType;
            // data为"null"表示占位，进入拍摄上传
            if (data.equals("null")) {
                // Type 8 starts video capture, type 205 first asks whether to shoot (mode 0) or
                // pick (mode 1), and every other type shoots a photo in mode 0.
                if (imageType == 8) {
                    ((BaseActivity) getActivity()).startVedio(getActivity());
                }
                else if(imageType == 205) {
                    // 先选择拍摄方式
                    FullRatioDialog fullRatioDialog = new FullRatioDialog(getActivity());
                    fullRatioDialog.showDialog();
                    fullRatioDialog.setOnRatioSelectListener(new FullRatioDialog.OnRatioSelectListener() {
                        @Override
                        public void onPhotoClick() {
                            ((BaseActivity) getActivity()).handleSelectPicture(0, imageType, aiType1, aiType2);
                        }

                        @Override
                        public void onPickerClick() {
                            ((BaseActivity) getActivity()).handleSelectPicture(1, imageType, aiType1, aiType2);
                        }
                    });
                }
                else {
                    ((BaseActivity) getActivity()).handleSelectPicture(0, imageType, aiType1, aiType2);
                }
            } else {
                if(imageType == 8) {
                    // Stored video entries use a .jpg path whose .mp4 sibling is played. Example:
                    // "/a/b.jpg" becomes "/a/b.mp4".
                    String newUrl = data.replace(".jpg", ".mp4");
                    showActivity(VideoPlayActivity.class, newUrl);
                } else {
                    GalleryDialog galleryDialog = new GalleryDialog(getActivity());
                    galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                        @Override
                        public void onGalleryBtnClick() {
                            // The guide dialog is dismissed before the permission check. A true
                            // result from checkPermission starts the action at once; otherwise the
                            // granted or denied callback decides later.
                            galleryDialog.getGuideDialog().dismiss();
                            if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                                @Override
                                public void granted() {
                                    ((BaseActivity) getActivity()).startImagePick();
                                }

                                @Override
                                public void denied() {
                                    ((BaseActivity) getActivity()).toast("请打开SD卡读写权限");
                                }
                            }, "当前应用缺少SD卡读写权限，操作无法完成", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                                ((BaseActivity) getActivity()).startImagePick();
                            }
                        }

                        @Override
                        public void onCameraBtnClick() {
                            galleryDialog.getGuideDialog().dismiss();
                            if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                                @Override
                                public void granted() {
                                    ((BaseActivity) getActivity()).startTakePhoto(imageType, aiType1, aiType2);
                                }

                                @Override
                                public void denied() {
                                    ((BaseActivity) getActivity()).toast("请打开SD卡读写和拍照权限");
                                }
                            }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})) {
                                ((BaseActivity) getActivity()).startTakePhoto(imageType, aiType1, aiType2);
                            }

                        }
                    });
                    List<String> imgs = new ArrayList<String>();
                    imgs.add(data);
                    // An uploaded item, with castStatus 99, opens in mode 0; other items of types
                    // 3 and 205 open in mode 1, and all remaining types use the default call.
                    List<PicEntity> picEntities = new Select().from(PicEntity.class).where("img_local_path=?", data).execute();
                    if(picEntities != null && picEntities.size() > 0 && picEntities.get(0).getCastStatus() == 99) {
                        galleryDialog.startUrl(imgs, position, 0, "");
                    } else {
                        if(imageType == 3) {
                            galleryDialog.startUrl(imgs, position, 1, "");
                        } else if(imageType == 205) {
                            galleryDialog.startUrl(imgs, position, 1, "");
                        }
                        else {
                            galleryDialog.startUrl(imgs, position);
                        }
                    }


                }
            }
        }

        @Override
        public void doDel(final ImageView iv_img, View r) {
            // After confirmation, the remote copy is removed by the first matching row's imgUrl,
            // then the local file, the rows and the adapter entry.
            String alert = imageType == 8 ? "确定要删除视频嘛？" : "确定要删除照片嘛？";
            DialogHelper.getConfirmDialog(getActivity(), alert, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        ImageAdapter imageAdapter = mAdapters.get(indexInAdapters);
                        List<PicEntity> delList = new Select().from(PicEntity.class).where("img_local_path=?", imageAdapter.getItem(position)).execute();
                        if (delList != null && delList.size() > 0) {
                            ((BaseActivity) getActivity()).delectFile(delList.get(0).getImgUrl());
                        }

                        String filePath = imageAdapter.getItem(position);
                        FileUtils.del(filePath);
                        new Delete().from(PicEntity.class).where("img_local_path=?", filePath).execute();
                        imageAdapter.remove(position);
                        // 最后一个位置不是占位时，补一个"null"占位
                        int lastIndex = imageAdapter.getCount() - 1;
                        if (lastIndex > -1) {
                            if (!imageAdapter.getItem(lastIndex).equals("null")) {
                                // 添加一个占位控件.
                                imageAdapter.add("null");
                            }
                        } else {
                            // 添加一个占位控件.
                            imageAdapter.add("null");
                        }
                    } catch (IOException e1) {
                        e1.printStackTrace();
                        ((BaseActivity) getActivity()).toast("删除照片失败，请重试");
                    }
                }
            }).show();
        }

        /**
         * Reupload requests from a tile are accepted and ignored.
         */
        @Override
        public void doReupload(TextView r, View v) {
        }
    }
}
