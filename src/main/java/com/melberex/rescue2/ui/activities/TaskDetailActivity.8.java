package com.melberex.rescue2.ui.activities;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.entities.ExifEntity;
import com.melberex.rescue2.fastdfsclient.UploadService;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.global.EnumUtil;
import com.melberex.rescue2.utils.EWorklistImage;
import com.melberex.rescue2.utils.model.IVehConditionCheckInfo;
import com.melberex.rescue2.utils.model.IWorklistInfo;
import com.melberex.rescue2.utils.photo.PhotoPickManger;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Task detail screen with a map. It serves as the map's location source and location listener, and
 * reacts to the results of the screens it opens by request code.
 */
public class TaskDetailActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    SharedPreferencesHelper sharedPreferencesHelper;

    MapView mMapView;

    ImageView mIvPay;

    TextView mTvInsuranceFee;

    TextView mTvInsuranceFeeLabel;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests 1006 and 1008 are also handled when the result is not OK. 1008 runs the same
        // cleanup and service restart either way.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1001) {
                // Status "30" hides the fee and its label, and any other status shows them. The
                // status must be non-null here.
                if(mTaskEntity.getTaskStatus().equals("30")) {
                    mTvInsuranceFee.setVisibility(View.INVISIBLE);
                    mTvInsuranceFeeLabel.setVisibility(View.INVISIBLE);
                }
                else {
                    mTvInsuranceFee.setVisibility(View.VISIBLE);
                    mTvInsuranceFeeLabel.setVisibility(View.VISIBLE);
                }
                // A null data intent throws inside this block. The exception is caught, and the
                // result is left unset.
                try{
                    String insuranceFeeText = data.getStringExtra("cost");
                    mTaskEntity.setRealCost(insuranceFeeText);
                    mTvInsuranceFee.setText(insuranceFeeText + " 元");

                    setResult(RESULT_OK);
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }else if (requestCode == 1002) {
                mIvPay.setVisibility(View.VISIBLE);
                // Both preference keys end with the task id, so each task keeps its own temporary
                // status and paid flag.
                sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), EnumUtil.STARTED_TASK_TEMP_STATUS.ALL.intValue);
                sharedPreferencesHelper.putBoolean("com.melberex.rescue.ispay_" + mTaskEntity.getTaskId(), true);

                initView(0);
            } else if (requestCode == 1003) {
                // Status 34 resets this task's temporary status preference to -1. parseInt throws
                // if the status is not numeric.
                if(Integer.parseInt(mTaskEntity.getTaskStatus()) == 34){
                    //接单恢复状态
                    sharedPreferencesHelper.putInt("com.melberex.rescue.temp_status_pre_" + mTaskEntity.getTaskId(), -1);
                }

                // The result is set before finish so the caller receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == 1004) {
                String handleReason = data.getStringExtra("handleReason");
                // The handle reason returned by the screen is passed along with action 38.
                rescueAction(mTaskEntity, 38, handleReason);
            } else if (requestCode == 1005) {
                initView(2);
            } else if (requestCode == 1006) {
                //生成汇总表
                getQRSPicture();
            } else if (requestCode == 1007) {
                // Request 1007 replaces destination, coordinates and real cost together before the
                // view is rebuilt.
                String insuranceFeeText = data.getStringExtra("realCost");
                String destAddress = data.getStringExtra("destAddress");
                String lat = data.getStringExtra("lat");
                String lon = data.getStringExtra("lon");

                mTaskEntity.setExpectedDestination(destAddress);
                mTaskEntity.setExpectedDestinationLat(lat);
                mTaskEntity.setExpectedDestinationLon(lon);
                mTaskEntity.setRealCost(insuranceFeeText);

                initView(2);

                // These run after initView(2), so they are the last visibility and text settings
                // applied to the fee.
                mTvInsuranceFee.setVisibility(View.VISIBLE);
                mTvInsuranceFeeLabel.setVisibility(View.VISIBLE);
                mTvInsuranceFee.setText(insuranceFeeText + " 元");
            } else if (requestCode == 1008) {
                //删除本地数据
                List<PicEntity> picEntities = new Select().from(PicEntity.class)
                        .where("cast_status=?", 99)
                        .execute();
                if (picEntities != null && picEntities.size() > 0) {
                    //删除数据
                    new Delete().from(PicEntity.class)
                            .where("cast_status=?", 99)
                            .execute();

                    for (PicEntity p : picEntities) {
                        try {
                            FileUtils.del(p.getImgLocalPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //更新特定节点的图片数据
                new Update(PicEntity.class)
                        .set("cast_status=?", 36)
                        .where("(cast_status=? or cast_status=?) and task_id=?",
                                37,
                                39,
                                mTaskEntity.getTaskId())
                        .execute();
                //重启上传服务
                stopService(new Intent(TaskDetailActivity.this, UploadService.class));
                startService(new Intent(TaskDetailActivity.this, UploadService.class));
                finish();
            }
        } else {
            // A cancelled 1006 only refreshes the view, and no work-order image is made.
            if(requestCode == 1006) {
                initView(2);
            } else if (requestCode == 1008) {
                //删除本地数据
                List<PicEntity> picEntities = new Select().from(PicEntity.class)
                        .where("cast_status=?", 99)
                        .execute();
                if (picEntities != null && picEntities.size() > 0) {
                    //删除数据
                    new Delete().from(PicEntity.class)
                            .where("cast_status=?", 99)
                            .execute();

                    for (PicEntity p : picEntities) {
                        try {
                            FileUtils.del(p.getImgLocalPath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                //更新特定节点的图片数据
                new Update(PicEntity.class)
                        .set("cast_status=?", 36)
                        .where("(cast_status=? or cast_status=?) and task_id=?",
                                37,
                                39,
                                mTaskEntity.getTaskId())
                        .execute();
                //重启上传服务
                stopService(new Intent(TaskDetailActivity.this, UploadService.class));
                startService(new Intent(TaskDetailActivity.this, UploadService.class));
                finish();
            }
        }
    }

    /**
     * 从本地生成工单
     *
     */
    private void getQRSPicture(){
        //图片名规则：rescue_修改时间年月日时分秒.jpg
        String file_name = Constants.IMAGE_PATH;
        // Draws the work order onto the bundled template image, stores it as a type 3 picture row,
        // then processes and uploads it. The output file is written under the external cache
        // directory, not this one.
        File file = new File(file_name);
        if (!file.exists()) {
            file.mkdirs();
        }
        String modify_date = DateUtils.DateToString(new Date(), "yyyyMMddHHmmss");
        // Names have one-second resolution. A second call within the same second reuses the name,
        // and the old file is deleted first below.
        String file_path = "rescue_" + modify_date + ".jpg";

        File outputFile = new File(getExternalCacheDir(), file_path);
        try {
            if (outputFile.exists()) {
                outputFile.delete();
            }
            outputFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        InputStream in = null;
        Bitmap image = null;
        try {
            in = getAssets().open("qrs_default.jpg");
            image = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        EWorklistImage builder = null;
        try {
            builder = new EWorklistImage(image);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Both checklist records are read once here and captured by the anonymous classes below.
        final List<Boolean> checkCarDataList = sharedPreferencesHelper.getBooleanList("com.melberex.rescue.carcheck_" + mTaskEntity.getTaskId());
        final List<String> checkCarSlectDataList = sharedPreferencesHelper.getStringList("com.melberex.rescue.carcheckselect_" + mTaskEntity.getTaskId());

        // The rescue, tow-complete and user-sign dates all return the time of each call, and user
        // agreement is always true.
        IWorklistInfo e = new IWorklistInfo() {
            public Date getRescueDate() {
                return new Date();
            }

            public boolean isUserAgree() {
                return true;
            }

            public String getCaseId() {
                return mTaskEntity != null ? mTaskEntity.getCaseId() : "";
            }

            public String getServiceCategory() {
                return mTaskEntity != null ? mTaskEntity.getRealRescueCategoryName() : "";
            }

            public String getUserName() {
                return mTaskEntity != null ? mTaskEntity.getUserName() : "";
            }

            public String getUserPhone() {
                return mTaskEntity != null ? mTaskEntity.getUserPhone() : "";
            }

            public String getVehNo() {
                // For rescue type 3 the last six characters of the VIN are shown in parentheses,
                // e.g. VIN "ABC123456" gives "(123456)". A shorter VIN is wrapped whole, and an
                // empty one gives "". Other types return the plate number.
                int rescue_type = mTaskEntity.getRescueType();
                String VehNO = "";
                if (rescue_type == 3) {
                    try {
                        String vehVinNo = mTaskEntity.getVehVinNo();
                        if (!TextUtils.isEmpty(vehVinNo)) {
                            if (vehVinNo.length() >= 6) {
                                VehNO = "(" + vehVinNo.substring(vehVinNo.length() - 6, vehVinNo.length()) + ")";
                            }else{
                                VehNO = "(" + vehVinNo  + ")";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    VehNO = mTaskEntity.getVehNo();
                }

                return VehNO;
            }

            public String getVehInNo() {
                // Type 3 uses the VIN and other types the identification number. A null task gives
                // "".
                return mTaskEntity != null ? mTaskEntity.getRescueType() == 3 ? mTaskEntity.getVehVinNo() : mTaskEntity.getVehIdentiNo() : "";
            }

            public IVehConditionCheckInfo getVehConditionCheckInfo() {
                return new IVehConditionCheckInfo() {
                    public boolean isNorthOk() {
                        // The check record counts only with exactly five entries, read in the
                        // order north, east, south, west, centre. Any other size, or a missing
                        // list, makes every position default to true.
                        return checkCarDataList != null && checkCarDataList.size() == 5 ? checkCarDataList.get(0) : true;
                    }

                    public boolean isEastOk() {
                        return checkCarDataList != null && checkCarDataList.size() == 5 ? checkCarDataList.get(1) : true;
                    }

                    public boolean isSouthOk() {
                        return checkCarDataList != null && checkCarDataList.size() == 5 ? checkCarDataList.get(2) : true;
                    }

                    public boolean isWestOk() {
                        return checkCarDataList != null && checkCarDataList.size() == 5 ? checkCarDataList.get(3) : true;
                    }

                    public boolean isCenterOk() {
                        return checkCarDataList != null && checkCarDataList.size() == 5? checkCarDataList.get(4) : true;
                    }

                    public int isHubOk() {
                        // The selection record counts only with exactly thirteen entries, at
                        // indices 0 to 12 in the order of these methods. Otherwise -1 is returned.
                        // A non-numeric entry makes parseInt throw.
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(0)): -1;
                    }

                    public int hasRemoteKey() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(1)): -1;
                    }

                    public int isFrontSeatOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(2)): -1;
                    }

                    public int isRearSeatOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(3)): -1;
                    }

                    public int isCarTopOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(4)): -1;
                    }

                    public int isVideoAudioSystemOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(5)): -1;
                    }

                    public int hasItemsInCar() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(6)): -1;
                    }

                    public int hasAntenna() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(7)): -1;
                    }

                    public int isVehInteriorOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(8)): -1;
                    }

                    public int isDashboardOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(9)): -1;
                    }

                    public int isSpareTireOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(10)): -1;
                    }

                    public int isToolOk() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(11)): -1;
                    }

                    public int hasTowingHook() {
                        return checkCarSlectDataList != null && checkCarSlectDataList.size() == 13? Integer.parseInt(checkCarSlectDataList.get(12)): -1;
                    }

                    public String getJisSignNameImage() {
                        // Signature type 1112 is matched on the status column holding the current
                        // account id, not on the task, so it is shared across tasks. The first
                        // row's path is used, and "" means none was found.
                        List<PicEntity> picList = new Select().from(PicEntity.class)
                                .where("img_type = ? and status=?", 1112, MyApplication.getInstance().getUser_2().getAcctId())
                                .execute();
                        return picList.size() > 0? picList.get(0).getImgLocalPath() : "";
                    }
                };
            }

            public Date getTowCompleteTime() {
                return new Date();
            }

            public String getTowDestAddr() {
                return mTaskEntity != null ? mTaskEntity.getExpectedDestination() : "";
            }

            public String getUserSignNameImage() {
                // Signatures 1111 for the user and 1113 for the repair are looked up per task. The
                // first row's path is used, and "" means none was found.
                List<PicEntity> lis = new Select().from(PicEntity.class)
                        .where("img_type = ? and task_id=?", 1111, mTaskEntity.getTaskId())
                        .execute();
                return lis.size() > 0? lis.get(0).getImgLocalPath() : "";
            }

            public Date getUserSignDate() {
                return new Date();
            }

            public String getRepairSignNameImage() {
                List<PicEntity> picList = new Select().from(PicEntity.class)
                        .where("img_type = ? and task_id=?", 1113, mTaskEntity.getTaskId())
                        .execute();
                return picList.size() > 0? picList.get(0).getImgLocalPath() : "";
            }
        };

        try {
            builder.build(image, outputFile, e);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // A row is stored and uploaded only if the built file exists and is non-empty.
        if(outputFile.exists()) {
            //保存本地
            long file_size = 0L;
            try {
                file_size = FileUtils.getFileSize(outputFile);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            if(file_size > 0L) {
                String currentTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                  //额外数据
                final Double[] lastLat = getLastLatLng(false);
                PicEntity image_entity = new PicEntity();
                image_entity.setCaseId(mTaskEntity.getCaseId());
                image_entity.setTaskId(mTaskEntity.getTaskId());
                image_entity.setImgLocalPath(outputFile.getAbsolutePath());
                image_entity.setRescueType(mTaskEntity.getRealRescueCategory());
                image_entity.setImgType(3);
                image_entity.setFileSize(file_size);
                image_entity.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                image_entity.setRescueReason(mTaskEntity.getRescueType());
                // The new row's cast_status comes from the task's case status.
                image_entity.setCastStatus(mTaskEntity.getCaseStatus());

                if(lastLat != null) {
                    image_entity.setLatitude(lastLat[0]);
                    image_entity.setLongitude(lastLat[1]);
                    image_entity.setPositiontime(lastLat[2]);
                }

                image_entity.setTime(currentTime);
                image_entity.setStatus("picture");
                image_entity.setCasefromorgid(mTaskEntity.getCaseFromOrgId());

                // The row must be saved before doProcessedPhotos, because the callback finds it
                // again by type 3, task id and this exact path.
                image_entity.save();

                ExifEntity exifEntity = new ExifEntity();
                exifEntity.setCaseId(mTaskEntity.getCaseId());
                exifEntity.setTaskId(mTaskEntity.getTaskId());
                exifEntity.setBy("sample-app");
                exifEntity.setFileType(3);
                if(lastLat != null) {
                    exifEntity.setLat(lastLat[0]);
                    exifEntity.setLon(lastLat[1]);
                }
                final String appBuildVersion=PackageUtils.appVersion(MyApplication.getInstance());
                exifEntity.setFileInfo("os version:"+ Build.VERSION.RELEASE+" app version:"+appBuildVersion);
                exifEntity.setFileTime(currentTime);

                // Held as final so the callback can match the saved row by this path.
                final String sigeImgPath = outputFile.getAbsolutePath();
                PhotoPickManger.doProcessedPhotos(sigeImgPath, new PhotoPickManger.OnProcessedPhotos() {
                    // Runs after processing. It refreshes the view, clears both checklist records
                    // for this task so the next work order starts empty, then uploads the saved
                    // row.
                    @Override
                    public void onProcessed(List<File> matrix) {
                        //更新状态
                        initView(2);

                        //重置记录
                        sharedPreferencesHelper.putBooleanList("com.melberex.rescue.carcheck_" + mTaskEntity.getTaskId(), new ArrayList<Boolean>());
                        sharedPreferencesHelper.putList("com.melberex.rescue.carcheckselect_" + mTaskEntity.getTaskId(), new ArrayList<String>());

                        List<PicEntity> picEntityList = new Select().from(PicEntity.class)
                                .where("img_type=? and task_id=? and img_local_path=?",
                                        3, mTaskEntity.getTaskId(), sigeImgPath)
                                .execute();

                        if (picEntityList != null && picEntityList.size() > 0) {
                            String model = android.os.Build.BRAND + "(" + android.os.Build.MODEL + ")";
                            String mobileVersion = android.os.Build.VERSION.RELEASE;
                            //版本信息
                            final String appBuildVersion = PackageUtils.appVersion(MyApplication.getInstance());
                            String deviceInfo = model + ",os version:" + mobileVersion + " app version:" + appBuildVersion;

                            //上传工单图
                            for (PicEntity p : picEntityList) {
                                //上传图片
                                uploadFile(sigeImgPath, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(),
                                        lastLat, "3",
                                        currentTime, deviceInfo, mTaskEntity.getCaseFromOrgId(), p);
                            }
                        }
                    }
                }, exifEntity, 3, mTaskEntity.getCaseFromFlag(), locationAddr);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.d("RESET","save");
        super.onSaveInstanceState(outState);
        // The MapView keeps its own state and needs this call forwarded from the activity.
        mMapView.onSaveInstanceState(outState);
    }
}
