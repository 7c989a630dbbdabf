/*
 * Runs a vehicle-condition check screen for one rescue task: the user marks five car regions as
 * damaged by tapping images, answers thirteen normal/bad radio questions, attaches up to six
 * photos and submits. Case and task values arrive through the intent on first launch and through
 * the saved-state bundle after recreation, while region toggles and radio answers live only in
 * fields of the activity. Photos are held as path strings in a SmartAdapter that ends with a
 * "null" placeholder while there is room, and each new photo is also saved as a PicEntity row with
 * image type 815. Submitting requires a photo whenever any region is marked bad, then writes the
 * answers to SharedPreferences keyed by the task id and finishes with RESULT_OK.
 */
package com.melberex.rescue2.ui.activities;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.impl.OnNewPicListener;
import com.melberex.rescue2.ui.fragments.DetailPhotoFragment;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.photo.GalleryDialog;
import com.melberex.rescue2.utils.photo.PhotoPickManger;
import com.melberex.rescue2.widgets.CustomImageView;
import com.melberex.rescue2.widgets.MyGridView;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.PackageUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CheckCarActivity extends BaseActivity {

    /**
     * 案件号
     **/
    private String mCaseId;
    /**
     * 任务号
     **/
    private String mTaskId;

    /**
     * Case context kept across recreation: taskStatus is parsed to an int when a photo arrives,
     * rescueType becomes a new photo's rescue reason, realRescueCategory its rescue type,
     * caseFromOrgId its org id, and caseFromFlag and locationAddr are passed to photo processing.
     */
    private String taskStatus;
    private int rescueType, caseFromOrgId, realRescueCategory, caseFromFlag;
    private String locationAddr;


    /**
     * One flag per car region, true meaning not damaged; each tap on a region image flips one of
     * them. The mapping is right image to isNorthOk, rear to isEastOk, left to isSouthOk, front to
     * isWestOk and top to isCenterOk, and the same north-east-south-west-center order is used when
     * the flags are saved.
     */
    private boolean isNorthOk = true;
    private boolean isEastOk = true;
    private boolean isSouthOk = true;
    private boolean isWestOk = true;
    private boolean isCenterOk = true;

    /**
     * Radio answers, each -1 until the user picks, then 0 for the bad button or 1 for the normal
     * button; a question left untouched is submitted as -1.
     */
    private int isHubOk = -1;
    private int hasRemoteKey = -1;
    private int isFrontSeatOk = -1;
    private int isRearSeatOk = -1;
    private int IsCarTopOk = -1;
    private int isVideoAudioSystemOk = -1;
    private int hasItemsInCar = -1;
    private int hasAntenna = -1;
    private int isVenInteriorOk = -1;
    private int isDashboardOk = -1;
    private int isSpareTireOk = -1;
    private int isToolOk = -1;
    private int hasTowingHook = -1;

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.img_car_right_bad)
    ImageView mImgCarRightBad;
    @BindView(R.id.ll_car_center)
    LinearLayout mLLCarCenter;
    @BindView(R.id.img_car_front_bad)
    ImageView mImgCarFrontBad;
    @BindView(R.id.img_car_top_bad)
    ImageView mImgCarTopBad;
    @BindView(R.id.img_car_rear_bad)
    ImageView mImgCarRearBad;
    @BindView(R.id.img_car_left_bad)
    ImageView mImgCarLeftBad;
    @BindView(R.id.ll_car_bad)
    LinearLayout mLLCarBad;
    @BindView(R.id.tv_car_bad)
    TextView mTvCarBad;
    @BindView(R.id.gv_car_bad_img)
    MyGridView mGvCarBadImg;
    @BindView(R.id.radio_group_carlun)
    RadioGroup mRadioGroupCarlun;
    @BindView(R.id.rb_carlun_nomal)
    RadioButton radioButtonCarlunNomal;
    @BindView(R.id.rb_carlun_bad)
    RadioButton radioButtonCarlunBad;
    @BindView(R.id.radio_group_caryao)
    RadioGroup mRadioGroupCaryao;
    @BindView(R.id.rb_caryao_nomal)
    RadioButton radioButtonCaryaoNomal;
    @BindView(R.id.rb_caryao_bad)
    RadioButton radioButtonCaryaoBad;
    @BindView(R.id.radio_group_carqian)
    RadioGroup mRadioGroupCarqian;
    @BindView(R.id.rb_carqian_nomal)
    RadioButton radioButtonCarqianNomal;
    @BindView(R.id.rb_carqian_bad)
    RadioButton radioButtonCarqianBad;
    @BindView(R.id.radio_group_carhou)
    RadioGroup mRadioGroupCarhou;
    @BindView(R.id.rb_carhou_nomal)
    RadioButton radioButtonCarhouNomal;
    @BindView(R.id.rb_carhou_bad)
    RadioButton radioButtonCarhouBad;
    @BindView(R.id.radio_group_carding)
    RadioGroup mRadioGroupCarding;
    @BindView(R.id.rb_carding_nomal)
    RadioButton radioButtonCardingNomal;
    @BindView(R.id.rb_carding_bad)
    RadioButton radioButtonCardingBad;
    @BindView(R.id.radio_group_carying)
    RadioGroup mRadioGroupCarying;
    @BindView(R.id.rb_carying_nomal)
    RadioButton radioButtonCaryingNomal;
    @BindView(R.id.rb_carying_bad)
    RadioButton radioButtonCaryingBad;
    @BindView(R.id.radio_group_carwu)
    RadioGroup mRadioGroupCarwu;
    @BindView(R.id.rb_carwu_nomal)
    RadioButton radioButtonCarwuNomal;
    @BindView(R.id.rb_carwu_bad)
    RadioButton radioButtonCarwuBad;
    @BindView(R.id.radio_group_cartian)
    RadioGroup mRadioGroupCartian;
    @BindView(R.id.rb_cartian_nomal)
    RadioButton radioButtonCartianNomal;
    @BindView(R.id.rb_cartian_bad)
    RadioButton radioButtonCartianBad;
    @BindView(R.id.radio_group_carnei)
    RadioGroup mRadioGroupCarnei;
    @BindView(R.id.rb_carnei_nomal)
    RadioButton radioButtonCarneiNomal;
    @BindView(R.id.rb_carnei_bad)
    RadioButton radioButtonCarneiBad;
    @BindView(R.id.radio_group_caryi)
    RadioGroup mRadioGroupCaryi;
    @BindView(R.id.rb_caryi_nomal)
    RadioButton radioButtonCaryiNomal;
    @BindView(R.id.rb_caryi_bad)
    RadioButton radioButtonCaryiBad;
    @BindView(R.id.radio_group_carbei)
    RadioGroup mRadioGroupCarbei;
    @BindView(R.id.rb_carbei_nomal)
    RadioButton radioButtonCarbeiNomal;
    @BindView(R.id.rb_carbei_bad)
    RadioButton radioButtonCarbeiBad;
    @BindView(R.id.radio_group_cargong)
    RadioGroup mRadioGroupCargong;
    @BindView(R.id.rb_cargong_nomal)
    RadioButton radioButtonCargongNomal;
    @BindView(R.id.rb_cargong_bad)
    RadioButton radioButtonCargongBad;
    @BindView(R.id.radio_group_carqianyin)
    RadioGroup mRadioGroupCarqianyin;
    @BindView(R.id.rb_carqianyin_nomal)
    RadioButton radioButtonCarqianyinNomal;
    @BindView(R.id.rb_carqianyin_bad)
    RadioButton radioButtonCarqianyinBad;
    @BindView(R.id.btn_check_car_sub)
    Button mBtCheckCarSubmit;

    /**
     * Obtained in onCreate and used only when a submit is confirmed.
     */
    SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Upper bound on adapter items, placeholder included: with six photos the placeholder is
     * dropped, so at most six photos are shown.
     */
    protected static int IMG_NUM = 6;
    private static final int MENU_SIGN_PHOTO = 1103;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_car);
        ButterKnife.bind(this);

        // A fresh start reads the case values from the launching intent; a recreation reads back
        // the keys written in onSaveInstanceState, so both places must use the same key names.
        if (savedInstanceState == null) {
            initValue();
        } else {
            mCaseId = savedInstanceState.getString("caseId");
            mTaskId = savedInstanceState.getString("taskId");
            taskStatus = savedInstanceState.getString("taskStatus");
            rescueType = savedInstanceState.getInt("rescueType");
            caseFromOrgId = savedInstanceState.getInt("caseFromOrgId");
            realRescueCategory = savedInstanceState.getInt("realRescueCategory");
            caseFromFlag = savedInstanceState.getInt("caseFromFlag");
            locationAddr = savedInstanceState.getString("locationAddr");
        }

        // initView runs last because it loads stored photos by mTaskId and wires the radio groups
        // bound above.
        sharedPreferencesHelper = SharedPreferencesHelper.getDefaultInstance(mContext);

        initView();
        setTitle("车况检查");
    }

    /**
     * Reads eight positional values from the intent's transfer list: indexes 0 to 2 and 7 as
     * strings and 3 to 6 as Integers. A non-empty list must hold all eight in that order; the
     * casts throw ClassCastException if any of 3 to 6 is not an Integer, and a shorter list throws
     * IndexOutOfBoundsException.
     */
    void initValue() {
        final List<Object> objects = getTransferDataBundle(getIntent());
        if (objects != null && objects.size() > 0) {
            mCaseId = String.valueOf(objects.get(0));
            mTaskId = String.valueOf(objects.get(1));
            taskStatus = String.valueOf(objects.get(2));
            rescueType = (Integer) objects.get(3);
            caseFromOrgId = (Integer) objects.get(4);
            realRescueCategory = (Integer) objects.get(5);
            caseFromFlag = (Integer) objects.get(6);
            locationAddr = String.valueOf(objects.get(7));
        }

        // Without a case id a toast is shown and the activity is asked to finish.
        if (TextUtils.isEmpty(mCaseId)) {
            toast("未获取到案件号");
            finish();
        }

    }

    /**
     * Builds the photo grid, restores photos saved earlier for this task, then attaches one
     * listener per radio group that turns the checked button into 0 or 1 in its answer field.
     */
    private void initView() {
        mAdapter = new SmartAdapter<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder() {
                return new ViewHolder();
            }
        };

        mAdapter.setRequiredFlag(0);
        mAdapter.add("null");  //添加一张空照片
        mGvCarBadImg.setAdapter(mAdapter);

        // Rows are looked up with the task id; only those with image type 815, the type this
        // screen saves, are shown, each inserted just before the trailing placeholder.
        List<PicEntity> list = PicEntity.queryByCaseId(mTaskId);
        if (list != null) {
            for (PicEntity entity : list) {
                if (entity.getImgType() == 815) {
                    mAdapter.add(mAdapter.getCount() - 1, entity.getImgLocalPath());
                    // Keeps the adapter at IMG_NUM items. With five photos plus the placeholder, a
                    // sixth insertion makes seven items and removing index 6 drops the
                    // placeholder, leaving six photos and no add cell; a seventh stored row is
                    // then inserted at index 5 and the photo pushed to index 6 is removed.
                    if (mAdapter.getCount() > IMG_NUM) {
                        mAdapter.remove(IMG_NUM);
                    }
                    setImageNumAt(1, mAdapter);
                }
            }
        }

        // Each radio listener maps the bad button to 0 and the normal button to 1; any other id,
        // such as -1 when the group's check is cleared, leaves the answer as it was.
        mRadioGroupCarlun.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_carlun_bad: {
                        isHubOk = 0;
                        break;
                    }
                    case R.id.rb_carlun_nomal: {
                        isHubOk = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

        mRadioGroupCaryao.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_caryao_bad: {
                        hasRemoteKey = 0;
                        break;
                    }
                    case R.id.rb_caryao_nomal: {
                        hasRemoteKey = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

        mRadioGroupCarqian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_carqian_bad: {
                        isFrontSeatOk = 0;
                        break;
                    }
                    case R.id.rb_carqian_nomal: {
                        isFrontSeatOk = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

        mRadioGroupCarhou.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_carhou_bad: {
                        isRearSeatOk = 0;
                        break;
                    }
                    case R.id.rb_carhou_nomal: {
                        isRearSeatOk = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

        mRadioGroupCarding.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_carding_bad: {
                        IsCarTopOk = 0;
                        break;
                    }
                    case R.id.rb_carding_nomal: {
                        IsCarTopOk = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

        mRadioGroupCarying.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_carying_bad: {
                        isVideoAudioSystemOk = 0;
                        break;
                    }
                    case R.id.rb_carying_nomal: {
                        isVideoAudioSystemOk = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

        mRadioGroupCarwu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_carwu_bad: {
                        hasItemsInCar = 0;
                        break;
                    }
                    case R.id.rb_carwu_nomal: {
                        hasItemsInCar = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

        mRadioGroupCartian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_cartian_bad: {
                        hasAntenna = 0;
                        break;
                    }
                    case R.id.rb_cartian_nomal: {
                        hasAntenna = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

        mRadioGroupCarnei.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_carnei_bad: {
                        isVenInteriorOk = 0;
                        break;
                    }
                    case R.id.rb_carnei_nomal: {
                        isVenInteriorOk = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

        mRadioGroupCaryi.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_caryi_bad: {
                        isDashboardOk = 0;
                        break;
                    }
                    case R.id.rb_caryi_nomal: {
                        isDashboardOk = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

        mRadioGroupCarbei.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_carbei_bad: {
                        isSpareTireOk = 0;
                        break;
                    }
                    case R.id.rb_carbei_nomal: {
                        isSpareTireOk = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

        mRadioGroupCargong.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_cargong_bad: {
                        isToolOk = 0;
                        break;
                    }
                    case R.id.rb_cargong_nomal: {
                        isToolOk = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

        mRadioGroupCarqianyin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_carqianyin_bad: {
                        hasTowingHook = 0;
                        break;
                    }
                    case R.id.rb_carqianyin_nomal: {
                        hasTowingHook = 1;
                        break;
                    }

                    default: {
                        break;
                    }

                }
            }
        });

    }

    void setImageNumAt(int num, SmartAdapter<String> mAdapter) {
        String o = mAdapter.getItem(mAdapter.getCount() - 1);
        int count = mAdapter.getCount();
        if (o.equals("null")) {
            count = count - 1;
        }
    }

    public SmartAdapter<String> getmAdapter() {
        return mAdapter;
    }

    /**
     * Holds local file paths or http URLs plus the literal string "null" as the add-photo cell;
     * the insert, delete and replace paths in this class all keep that placeholder last while
     * fewer than IMG_NUM photos are present.
     */
    SmartAdapter<String> mAdapter;


    /**
     * Only the eight case values are saved, under the same keys onCreate reads back, before super
     * stores the view hierarchy state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {

        outState.putString("caseId", mCaseId);
        outState.putString("taskId", mTaskId);
        outState.putString("taskStatus", taskStatus);
        outState.putInt("rescueType", rescueType);
        outState.putInt("caseFromOrgId", caseFromOrgId);
        outState.putInt("realRescueCategory", realRescueCategory);
        outState.putInt("caseFromFlag", caseFromFlag);
        outState.putString("locationAddr", locationAddr);

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    /**
     * Shared handler for the five region images and the submit button, reached through the
     * binder's debouncing listeners. A region tap flips its flag and swaps the image between its
     * _select drawable when marked damaged and its _nomal drawable when not.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_car_front_bad: {
                isWestOk = !isWestOk;
                if (!isWestOk) {
                    mImgCarFrontBad.setImageResource(R.drawable.car_front_bad_select);
                } else {
                    mImgCarFrontBad.setImageResource(R.drawable.car_front_bad_nomal);
                }
                break;
            }
            case R.id.img_car_top_bad: {
                isCenterOk = !isCenterOk;
                if (!isCenterOk) {
                    mImgCarTopBad.setImageResource(R.drawable.car_top_bad_select);
                } else {
                    mImgCarTopBad.setImageResource(R.drawable.car_top_bad_nomal);
                }
                break;
            }
            case R.id.img_car_rear_bad: {
                isEastOk = !isEastOk;
                if (!isEastOk) {
                    mImgCarRearBad.setImageResource(R.drawable.car_rear_bad_select);
                } else {
                    mImgCarRearBad.setImageResource(R.drawable.car_rear_bad_nomal);
                }
                break;
            }
            case R.id.img_car_left_bad: {
                isSouthOk = !isSouthOk;
                if (!isSouthOk) {
                    mImgCarLeftBad.setImageResource(R.drawable.car_left_bad_select);
                } else {
                    mImgCarLeftBad.setImageResource(R.drawable.car_left_bad_nomal);
                }
                break;
            }
            case R.id.img_car_right_bad: {
                isNorthOk = !isNorthOk;
                if (!isNorthOk) {
                    mImgCarRightBad.setImageResource(R.drawable.car_right_bad_select);
                } else {
                    mImgCarRightBad.setImageResource(R.drawable.car_right_bad_nomal);
                }
                break;
            }
            // Submission stops here when hasImage fails; the toast then comes from alert and the
            // confirm dialog is never shown.
            case R.id.btn_check_car_sub: {
                if (!hasImage()) {
                    return;
                }
                // Nothing is stored until the user confirms, so the values written are the ones
                // current at confirmation time, not when the button was pressed.
                DialogHelper.getConfirmDialog(this, "提交之后不可更改，请确认是否提交", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Region flags in north, east, south, west, center order, that is right,
                        // rear, left, front and top images; anything reading this list must use
                        // the same order.
                        List<Boolean> booleanList = new ArrayList<>();
                        booleanList.add(isNorthOk);
                        booleanList.add(isEastOk);
                        booleanList.add(isSouthOk);
                        booleanList.add(isWestOk);
                        booleanList.add(isCenterOk);

                        // The thirteen answers are stored as strings such as "-1", "0" or "1", in
                        // field declaration order with isHubOk first and hasTowingHook last.
                        List<String> integerList = new ArrayList<>();
                        integerList.add(isHubOk + "");
                        integerList.add(hasRemoteKey + "");
                        integerList.add(isFrontSeatOk + "");
                        integerList.add(isRearSeatOk + "");
                        integerList.add(IsCarTopOk + "");
                        integerList.add(isVideoAudioSystemOk + "");
                        integerList.add(hasItemsInCar + "");
                        integerList.add(hasAntenna + "");
                        integerList.add(isVenInteriorOk + "");
                        integerList.add(isDashboardOk + "");
                        integerList.add(isSpareTireOk + "");
                        integerList.add(isToolOk + "");
                        integerList.add(hasTowingHook + "");

                        // Both keys end in the task id, so each task keeps its own answers and a
                        // repeated submit for the same task overwrites them.
                        sharedPreferencesHelper.putBooleanList("com.melberex.rescue.carcheck_" + mTaskId, booleanList);//车况
                        sharedPreferencesHelper.putList("com.melberex.rescue.carcheckselect_" + mTaskId, integerList);//车况，选择项

                        // A per-task flag is set to 1 alongside the answers, before the result is
                        // returned.
                        sharedPreferencesHelper.putInt("com.melberex.rescue.select_takephoto_order_" + mTaskId, 1);
                        // The caller sees RESULT_OK only through this confirmed path; leaving the
                        // screen any other way keeps the default canceled result.
                        setResult(RESULT_OK);
                        finish();
                    }
                }).show();

                break;
            }


        }
    }

    /**
     * Returns true when no region is marked bad; otherwise at least one photo is needed. Example:
     * tapping the front image once makes isWestOk false, so with only the placeholder in the
     * adapter alert shows its toast and this returns false. A null adapter also yields true.
     */
    public boolean hasImage() {
        if (!isNorthOk || !isEastOk || !isSouthOk || !isWestOk || !isCenterOk) {
            if (mAdapter != null && !alert("请上传车况照片", mAdapter)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean alert(String msg, BaseAdapter baseAdapter) {
        if (baseAdapter instanceof SmartAdapter<?>) {
            SmartAdapter<String> adapter = (SmartAdapter<String>) baseAdapter;
            if (adapter.getCount() > 0 && !adapter.getItem(0).equals("null")) {
                return true;
            }
            if (!TextUtils.isEmpty(msg)) {
                toast(msg);
            }
        } else if (baseAdapter instanceof DetailPhotoFragment.ImageAdapter) {
            DetailPhotoFragment.ImageAdapter adp = (DetailPhotoFragment.ImageAdapter) baseAdapter;
            if (adp.getCount() > 0 && !adp.getItem(0).equals("null")) {//第一项不为null时直接返回，否则提示
                return true;
            }
            if (!TextUtils.isEmpty(msg)) {
                toast(msg);
            }
        }
        return false;
    }

    /**
     * One entry of a photo-category menu: its display name, photo count and selection state, plus
     * the task status, rescue reason and image type it was built for.
     */
    class MenuItem {
        int imageType;
        String name;
        int taskStatus;
        int rescueReason;
        int num;
        boolean isChecked;

        public MenuItem() {
        }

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

        public void setChecked(boolean isChecked) {
            this.isChecked = isChecked;
        }
    }

    /**
     * Renders a MenuItem as a row with its name, its count followed by 张, and a highlighted
     * background only while isChecked is true.
     */
    public class MenuViewHolder extends BaseViewHolder<MenuItem> {
        @BindView(R.id.tv_title)
        TextView mTvTitle;
        @BindView(R.id.num)
        TextView mNum;
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;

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

        @Override
        public int reusableLayoutRes() {
            return R.layout.item_detail_left_menu;
        }
    }

    /**
     * Grid cell for one adapter string; reusableLayoutRes tells SmartAdapter which layout to
     * inflate, and fillData rebinds the image and its click handling each time the cell shows a
     * position.
     */
    public class ViewHolder extends BaseViewHolder<String> {
        @BindView(R.id.imageView)
        CustomImageView mImageView;

        @Override
        public int reusableLayoutRes() {
            return R.layout.griditem_image;
        }

        @Override
        public void fillData(final String data, final int position) {
            if (data.equals("null")) {
                Glide.with(CheckCarActivity.this).load(R.mipmap.add_pic).dontAnimate().thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else if (data.startsWith("http")) {
                Glide.with(CheckCarActivity.this).load(data).dontAnimate().thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else {
                Glide.with(CheckCarActivity.this).load("file://" + data).dontAnimate().thumbnail(0.5f)
                        .into(mImageView.getImageView());
            }
            // Only real photos show the delete control, so the placeholder cannot be deleted.
            if (data.equals("null")) {
                mImageView.hideDel();
            } else {
                mImageView.showDel();
            }
            // A new listener is set on every fill so it captures this fill's data and position; a
            // recycled cell therefore acts on its current row, not an earlier one.
            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {
                @Override
                public void onClickImage(ImageView imageView, View imageBg) {
                    // Tap debounce kept in static fields of Constants: a tap within
                    // imageClickMaxLaterTime of the last recorded tap is ignored, and an accepted
                    // tap records its own time.
                    if (System.currentTimeMillis() - Constants.imageClickTime < Constants.imageClickMaxLaterTime) {
                        return;
                    }
                    Constants.imageClickTime = System.currentTimeMillis();
                    // Location and time are captured at tap time; the callback below reuses them
                    // unless the fix has gone stale by then.
                    final Double[] latlng = MyApplication.getInstance().getLastLatLng(false);
                    final double currenTime = System.currentTimeMillis();
                    // The listener is registered before any picker is opened below, and it
                    // branches on the data captured at this fill: the placeholder leads to adding
                    // a new photo, a real photo to replacing the one at position.
                    setOnNewPicListener(-1, "", new OnNewPicListener() {
                        @Override
                        public void add(final String path, String fileId, boolean isSuccess, final long fileSize, Double[] doubles, String msg) {

                            int taskStatusNum = Integer.parseInt(taskStatus);
                            PicEntity entity;
                            int rescueReason = rescueType;
                            Double[] latLng = null;
                            // Index 2 of the location array is compared with the tap time in
                            // milliseconds. Example: a fix taken at t minus 90,000 gives 90,000 >
                            // 60,000, so the location is read again; a null array is also read
                            // again.
                            if (latlng != null) {
                                if (currenTime - latlng[2] > 1000 * 60) {//一分钟定位时间
                                    latLng = MyApplication.getInstance().getLastLatLng(false);
                                } else {
                                    latLng = latlng;
                                }
                            } else {
                                latLng = MyApplication.getInstance().getLastLatLng(false);
                            }
                            // New photo: the row is saved right away with location and a timestamp
                            // string, and the same timestamp goes into the ExifEntity passed to
                            // processing.
                            if (data.equals("null")) {
                                entity = new PicEntity();
                                entity.setCaseId(mCaseId);
                                entity.setTaskId(mTaskId);
                                entity.setImgLocalPath(path);
                                entity.setRescueType(realRescueCategory);
                                entity.setImgType(815);  //图片类型
                                entity.setFileSize(fileSize);
                                entity.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                                entity.setRescueReason(rescueReason);
                                entity.setCastStatus(100);//新增车况，车况的状态值为100
                                String time = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                entity.setTime(time);
                                if (latLng != null) {
                                    entity.setLatitude(latLng[0]);
                                    entity.setLongitude(latLng[1]);
                                }
                                entity.setStatus("picture");
                                entity.setCasefromorgid(caseFromOrgId);
                                // The row exists before processing starts; its MD5 and size are
                                // filled in later by the update in onProcessed, matched on
                                // img_local_path.
                                entity.save();
                                ExifEntity exifEntity = new ExifEntity();
                                exifEntity.setCaseId(mCaseId);
                                exifEntity.setBy("melberex-app");
                                exifEntity.setFileType(815);
                                if (latLng != null) {
                                    exifEntity.setLat(latLng[0]);
                                    exifEntity.setLon(latLng[1]);
                                }
                                String version = PackageUtils.appVersion(MyApplication.getInstance());
                                exifEntity.setFileInfo("os version:" + Build.VERSION.RELEASE
                                        + " app version:" + version);
                                exifEntity.setFileTime(time);
                                PhotoPickManger.doProcessedPhotos(path, new PhotoPickManger.OnProcessedPhotos() {
                                    @Override
                                    public void onProcessed(List<File> files) {

                                        // An empty path gives an empty MD5, and a missing file or
                                        // a failing size read leaves size at 0 instead of aborting
                                        // the update.
                                        String md5 = TextUtils.isEmpty(path) ? "" : EncryptionUtils.getMD5(path);
                                        File file = new File(path);
                                        long size = 0;
                                        if (file.exists()) {
                                            try {
                                                size = FileUtils.getFileSize(file);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Updates every PicEntity row with this path, which
                                        // includes the row saved above.
                                        new Update(PicEntity.class).set("file_Md5=?, file_size = ?", md5, size).where("img_local_path=?", path).execute();
                                        // The photo appears in the grid only after processing,
                                        // inserted before the placeholder and trimmed to IMG_NUM
                                        // items exactly as in initView.
                                        mAdapter.add(mAdapter.getCount() - 1, path);
                                        if (mAdapter.getCount() > IMG_NUM) {
                                            mAdapter.remove(IMG_NUM);
                                        }

                                        setImageNumAt(1, mAdapter);
                                    }
                                }, exifEntity, 1, caseFromFlag, locationAddr);
                            } else {
                                //修改数据库和本地数据
                                List<PicEntity> items = new Select().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();
                                String time = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                // Replacing: every row whose path equals the photo currently at
                                // position is moved to the new path and given fresh location and
                                // time.
                                for (PicEntity entity1 : items) {
                                    //更新数据库记录
                                    entity1.setImgLocalPath(path);
                                    if (latLng != null) {
                                        entity1.setLatitude(latLng[0]);
                                        entity1.setLongitude(latLng[1]);
                                    }
                                    entity1.setTime(time);
                                    entity1.save();
                                }

                                ExifEntity exifEntity = new ExifEntity();
                                exifEntity.setCaseId(mCaseId);
                                exifEntity.setBy("melberex-app");
                                exifEntity.setFileType(815);
                                if (latLng != null) {
                                    exifEntity.setLat(latLng[0]);
                                    exifEntity.setLon(latLng[1]);
                                }
                                String version = PackageUtils.appVersion(MyApplication.getInstance());
                                exifEntity.setFileInfo("os version:" + android.os.Build.VERSION.RELEASE
                                        + " app version:" + version);
                                exifEntity.setFileTime(time);
                                PhotoPickManger.doProcessedPhotos(path, new PhotoPickManger.OnProcessedPhotos() {
                                    @Override
                                    public void onProcessed(List<File> files) {
                                        String md5 = TextUtils.isEmpty(path) ? "" : EncryptionUtils.getMD5(path);
                                        File file = new File(path);
                                        long size = 0;
                                        if (file.exists()) {
                                            try {
                                                size = FileUtils.getFileSize(file);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        // Because the rows now carry the new path, this update
                                        // reaches them; the cell at position is then switched to
                                        // the new path and the grid redrawn.
                                        new Update(PicEntity.class).set("file_Md5=?, file_size = ?", md5, size).where("img_local_path=?", path).execute();
                                        mAdapter.setItemAtPosition(position, path);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }, exifEntity, 1, caseFromFlag, locationAddr);
                            }
                        }
                    });
                    // Tapping the placeholder opens the picker directly; tapping a photo opens a
                    // gallery view of all photos with buttons to pick or shoot a replacement.
                    if (mAdapter.getItem(position).equals("null")) {
                        handleSelectPicture(0, 0, "", "");
                    } else {
                        final GalleryDialog galleryDialog = new GalleryDialog(CheckCarActivity.this);
                        galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                            @Override
                            public void onGalleryBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                // When checkPermission returns true the pick starts at once;
                                // otherwise granted() starts it and denied() shows a toast.
                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startImagePick();
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写权限");
                                    }
                                }, "当前应用缺少SD卡读写权限，操作无法完成",
                                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})) {
                                    startImagePick();
                                }
                            }

                            @Override
                            public void onCameraBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                // Shooting needs storage and camera permission together, requested
                                // in one call.
                                if (checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startTakePhoto(0, "", "");
                                    }

                                    @Override
                                    public void denied() {
                                        toast("请打开SD卡读写和拍照权限");
                                    }
                                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作",
                                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                                "android.permission.CAMERA"})) {
                                    startTakePhoto(0, "", "");
                                }
                            }
                        });
                        List<String> list = new ArrayList<>();
                        for (String item : mAdapter.getData()) {
                            if (item.equals("null")) {
                                continue;
                            }
                            if (!item.startsWith("http")) {
                                list.add("file://" + item);
                            } else {
                                list.add(item);
                            }
                        }
                        if (list.size() > 0) {
                            galleryDialog.startUrl(list, position);
                        }
                    }
                }

                @Override
                public void doDel(ImageView imageView, final View imageBg) {
                    // Deleting asks for confirmation, then removes the file, its PicEntity rows
                    // and the adapter item, in that order.
                    DialogHelper.getConfirmDialog(CheckCarActivity.this, "确定要删除照片嘛？", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // If deleting the file throws IOException, the row and the adapter
                                // item stay and a retry toast is shown.
                                FileUtils.del(mAdapter.getItem(position));
                                new Delete().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();
                                mAdapter.remove(position);
                                // After a removal the last item is a photo only when the grid had
                                // been full, so the placeholder is added back. Example: six
                                // photos, delete one, five remain and "null" is appended.
                                if (!mAdapter.getItem(mAdapter.getCount() - 1).equals("null")) {
                                    mAdapter.add("null");
                                }
                                setImageNumAt(1, mAdapter);

                            } catch (IOException e) {
                                e.printStackTrace();
                                toast("删除照片失败，请重试");
                            }
                        }
                    }).show();
                }

                // Re-upload does nothing on this screen.
                @Override
                public void doReupload(TextView textView, View imageBg) {
                }

            });

        }


    }
}
