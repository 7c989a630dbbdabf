package com.melberex.rescue2.ui.activities;

import android.content.DialogInterface;
import android.text.TextUtils;
import com.activeandroid.query.Select;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.entities.User;
import com.melberex.rescue2.entities.request.RescueCaseHandle;
import com.melberex.rescue2.entities.response.DeviceToken;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.utils.DeviceUuidFactory;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.Utils;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.NetWorkUtils;
import com.selmeza.library.utils.PackageUtils;
import java.util.Date;
import java.util.List;

public class TaskDetailActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    static final String TAG;
    private String repairCarDealer = "";
    private String emptyDriveRemark;
    AMapLocationClient mlocationClient;
    private int roadType = 0;

    /**
     * Submits a task action using this device's UUID as the device token. If the task already
     * carries a token and isShowAlert agrees, a confirm dialog warns that switching phones means
     * the task can only settle at the base price. Cancelling does nothing, so the action is not
     * sent.
     */
    void rescueAction(final TaskEntity taskEntity, final int actionCode, final String handleReason) {
        final String deviceToken = DeviceUuidFactory.getInstance(this).getDeviceUuid().toString();
        if (!TextUtils.isEmpty(taskEntity.getDeviceToken())) {
            DeviceToken remoteDeviceToken = GsonUtils.fromJson(taskEntity.getDeviceToken(), DeviceToken.class);
            if (isShowAlert(remoteDeviceToken, deviceToken)) {
                DialogHelper.getConfirmDialog(mContext, "更换手机操作会造成该任务只能以基础价结算。请确认是否继续？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        rescueAction2(taskEntity, actionCode, handleReason, deviceToken);
                    }
                }, new DialogInterface.OnClickListener() {
                    // The negative button is left empty on purpose, so dismissing the dialog drops
                    // the action.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            } else {
                rescueAction2(taskEntity, actionCode, handleReason, deviceToken);
            }
        } else {
            rescueAction2(taskEntity, actionCode, handleReason, deviceToken);
        }


    }

    /**
     * Builds a RescueCaseHandle for actionCode and fills in the real address for codes 32, 34, 36
     * and 38. It then hands off to groupParams. The early returns below skip groupParams, so
     * nothing is submitted when no location fix can be found.
     */
    void rescueAction2(final TaskEntity taskEntity, int actionCode, String handleReason, String deviceToken) {
        RescueCaseHandle rescueCaseHandle = new RescueCaseHandle();
        rescueCaseHandle.setCaseId(taskEntity.getCaseId());
        rescueCaseHandle.setTaskId(taskEntity.getTaskId());
        rescueCaseHandle.setRescueType(taskEntity.getRescueType() + "");
        // The rescue type is sent twice: as a string for rescueType and as the raw value for
        // rescueReason.
        rescueCaseHandle.setRescueReason(taskEntity.getRescueType());
        rescueCaseHandle.setHandleMethod(actionCode + "");
        User user = MyApplication.getInstance().getUser_2();
        rescueCaseHandle.setHandleReason(handleReason);
        rescueCaseHandle.setHandleOrgId(user.getAcctOrg().getId() + "");
        rescueCaseHandle.setHandleUserId(user.getAcctId());
        rescueCaseHandle.setHandleUserName(user.getAcctName());
        rescueCaseHandle.setCaseFromOrgId(taskEntity.getCaseFromOrgId());
        // This runtime version string is sent alongside the fixed "3.8.1" set as version below.
        rescueCaseHandle.setAppVersion("android app v" + PackageUtils.appVersion(MyApplication.getInstance()));
        // The remark is attached only when emptyDriveRemark was set to a non-empty value;
        // otherwise it stays unset.
        if (!TextUtils.isEmpty(emptyDriveRemark)) {
            rescueCaseHandle.setRemark(emptyDriveRemark);
        }
        if (actionCode == 32) {
            // 到达现场的时候要将到达时间存进去
            String arriveHandleTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
            // Rescue types 2 and 3 always take the current time. Other types prefer the arriveTime
            // field, then the latest img_type 2 row, then the current time. This reads
            // mTaskEntity, not the taskEntity parameter.
            if (mTaskEntity.getRescueType() == 2 || mTaskEntity.getRescueType() == 3) {
                mTaskEntity.setArriveTime(arriveHandleTime);
            } else if (!TextUtils.isEmpty(arriveTime)) {
                mTaskEntity.setArriveTime(arriveTime);
            } else {
                List<PicEntity> locationTimes = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 2).execute();
                if (null != locationTimes && locationTimes.size() > 0) {
                    // Only this path, the time from a stored img_type 2 row, is also sent as
                    // handleTimeSpecial.
                    rescueCaseHandle.setHandleTimeSpecial(locationTimes.get(locationTimes.size() - 1).getTime());
                    mTaskEntity.setArriveTime(locationTimes.get(locationTimes.size() - 1).getTime());
                } else {
                    mTaskEntity.setArriveTime(arriveHandleTime);
                }

            }

            // roadType, default 0, is sent only for this org id and rescue type 0 on code 32.
            if (mTaskEntity.getCaseFromOrgId() == 4834 && mTaskEntity.getRescueType() == 0) {
                rescueCaseHandle.setRoadType(roadType);
            }
        }
        if (!TextUtils.isEmpty(repairCarDealer)) {
            rescueCaseHandle.setRepairCarDealer(repairCarDealer);
        }
        rescueCaseHandle.setDeviceToken(deviceToken);
        rescueCaseHandle.setVersion("3.8.1");
        double actionLat = 0.0d;
        double actionLng = 0.0d;
        // Covers code 36 for rescue type 0, or type 1 with real category 1, 9, 11 or 13. Code 36
        // for any other type falls to the general branch further down.
        if (actionCode == 36
                && (mTaskEntity.getRescueType() == 0 ||
                (mTaskEntity.getRescueType() == 1 && (mTaskEntity.getRealRescueCategory() == 1 || mTaskEntity.getRealRescueCategory() == 9 || mTaskEntity.getRealRescueCategory() == 11 || mTaskEntity.getRealRescueCategory() == 13)))) {
            //任务完成之后设置中心点坐标在一定范围内的话定位在中心点
            List<PicEntity> mtzInfos = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 108).execute();
            List<PicEntity> bcxcInfos = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 102).execute();
            List<PicEntity> locationTimes = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 2).execute();


            // loc holds lat, lng and fix time in ms at indexes 0, 1 and 2. A fix older than 60 000
            // ms (1 min) is replaced by the application-level fix, which may itself be null. That
            // is why the null checks further down remain.
            Double[] loc = getLastLatLng(false);
            try {
                double currentTime = System.currentTimeMillis();
                if (null != loc) {
                    if (currentTime - loc[2] > 60000) {
                        loc = MyApplication.getInstance().getLastLatLng(false);
                    }
                } else {
                    if (null == loc) {
                        loc = MyApplication.getInstance().getLastLatLng(false);
                        if (null == loc) {
                            toast("暂无定位信息，请稍后再试");
                            if (null != mlocationClient) {
                                mlocationClient.startLocation();
                            }
                            return;
                        }
                    }
                }
                // These locals shadow the arriveTime field for the rest of this try block.
                double MTZTime = 0;
                double BCXCTime = 0;
                double arriveTime = 0;
                // Only the first row's position time is the reference. It is used only when
                // positive, otherwise it stays 0.
                if (null != mtzInfos && mtzInfos.size() > 0 && mtzInfos.get(0).getPositiontime() > 0) {
                    MTZTime = mtzInfos.get(0).getPositiontime();
                }
                if (null != bcxcInfos && bcxcInfos.size() > 0 && bcxcInfos.get(0).getPositiontime() > 0) {
                    BCXCTime = bcxcInfos.get(0).getPositiontime();
                }
                if (null != locationTimes && locationTimes.size() > 0) {
                    arriveTime = locationTimes.get(locationTimes.size() - 1).getPositiontime();
                    locationTimes.get(locationTimes.size() - 1).getLatitude();
                    locationTimes.get(locationTimes.size() - 1).getLongitude();
                }
                Logger.d(TAG, "MTZTime: " + MTZTime + ",BCXCTime: " + BCXCTime + ",arriveTime: " + arriveTime);
                // The img_type 108 point wins only when its first row has positive coordinates and
                // its time is later than the img_type 102 time. If both times are 0, the 102
                // branch is taken.
                if (null != mtzInfos && mtzInfos.size() > 0 && mtzInfos.get(0).getLatitude() > 0 && mtzInfos.get(0).getLongitude() > 0) {
                    if (MTZTime > BCXCTime) {
                        // The last row replaces the first only when it is later and within 20 * 60
                        // * 1000 = 1 200 000 ms (20 min) of it. Example: first at t, last at t +
                        // 900 000 uses the last row, and last at t + 1 300 000 keeps the first.
                        if (mtzInfos.get(mtzInfos.size() - 1).getPositiontime() > MTZTime && mtzInfos.get(mtzInfos.size() - 1).getPositiontime() - MTZTime < 20 * 60 * 1000L) {
                            actionLat = mtzInfos.get(mtzInfos.size() - 1).getLatitude();
                            actionLng = mtzInfos.get(mtzInfos.size() - 1).getLongitude();
                        } else {
                            actionLat = mtzInfos.get(0).getLatitude();
                            actionLng = mtzInfos.get(0).getLongitude();
                        }
                    } else {
                        //取背车下车位置
                        if (null != bcxcInfos && bcxcInfos.size() > 0 && bcxcInfos.get(0).getLatitude() > 0 && bcxcInfos.get(0).getLongitude() > 0) {
                            if (bcxcInfos.get(bcxcInfos.size() - 1).getPositiontime() > BCXCTime && bcxcInfos.get(bcxcInfos.size() - 1).getPositiontime() - BCXCTime < 20 * 60 * 1000L) {
                                actionLat = bcxcInfos.get(bcxcInfos.size() - 1).getLatitude();
                                actionLng = bcxcInfos.get(bcxcInfos.size() - 1).getLongitude();
                            } else {
                                actionLat = bcxcInfos.get(0).getLatitude();
                                actionLng = bcxcInfos.get(0).getLongitude();
                            }
                            Logger.d(TaskDetailActivity.class.getSimpleName(), "背车下车位置-->lat:" + bcxcInfos.get(0).getLatitude() + ", lon:" + bcxcInfos.get(0).getLongitude());
                        } else {
                            // No usable photo point, so the current fix is used. The result stays
                            // 0,0 if that fix is null.
                            if (null == loc) {
                                actionLat = 0.0d;
                                actionLng = 0.0d;
                            } else {
                                actionLat = loc[0];
                                actionLng = loc[1];
                            }
                        }
                    }
                } else if (null != bcxcInfos && bcxcInfos.size() > 0 && bcxcInfos.get(0).getLatitude() > 0 && bcxcInfos.get(0).getLongitude() > 0) {
                    if (bcxcInfos.get(bcxcInfos.size() - 1).getPositiontime() > BCXCTime && bcxcInfos.get(bcxcInfos.size() - 1).getPositiontime() - BCXCTime < 20 * 60 * 1000L) {
                        actionLat = bcxcInfos.get(bcxcInfos.size() - 1).getLatitude();
                        actionLng = bcxcInfos.get(bcxcInfos.size() - 1).getLongitude();
                    } else {
                        actionLat = bcxcInfos.get(0).getLatitude();
                        actionLng = bcxcInfos.get(0).getLongitude();
                    }
                } else {
                    if (null == loc) {
                        actionLat = 0.0d;
                        actionLng = 0.0d;
                    } else {
                        actionLat = loc[0];
                        actionLng = loc[1];
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (null != loc) {
                    actionLat = loc[0];
                    actionLng = loc[1];
                }
            }

            // 中心点坐标
            double centerLat = 35.056228;
            double centerLon = 109.060078;
            // measureDistance takes longitude before latitude. Results below 300 snap the reported
            // address to the fixed centre point.
            long distance = Utils.measureDistance(centerLon, centerLat, actionLng, actionLat);
            Logger.d(TAG, "distance is " + distance);
            if (distance < 300) {
                // 定位到中心点
                rescueCaseHandle.setRescueRealAddressLat(centerLat);
                rescueCaseHandle.setRescueRealAddressLon(centerLon);
            } else {
                // 就近定位
                rescueCaseHandle.setRescueRealAddressLat(actionLat);
                rescueCaseHandle.setRescueRealAddressLon(actionLng);
            }
        } else if (actionCode == 32 || actionCode == 34 || actionCode == 36 || actionCode == 38) {
            Double[] loc = getLastLatLng(false);
            double currentTime = System.currentTimeMillis();
            if (null != loc) {
                if (currentTime - loc[2] > 60000) {
                    loc = MyApplication.getInstance().getLastLatLng(false);
                }
            } else {
                loc = MyApplication.getInstance().getLastLatLng(false);
                if (null == loc) {
                    toast("暂无定位信息，请稍后再试");
                    if (null != mlocationClient) {
                        mlocationClient.startLocation();
                    }
                    return;
                }
            }
            // Offline, the fix is used regardless of age, since no fresher one can be fetched.
            if (!NetWorkUtils.isNetworkConnected(mContext)) {
                // 无网络时直接使用已有定位
                if (null != loc) {
                    actionLat = loc[0];
                    actionLng = loc[1];
                    rescueCaseHandle.setRescueRealAddressLat(actionLat);
                    rescueCaseHandle.setRescueRealAddressLon(actionLng);
                }
            } else if (null != loc) {
                // Online, a fix younger than 120 000 ms (2 min) is used directly. Older fixes go
                // through the per-code fallbacks.
                if (currentTime - loc[2] < 120000) {
                    actionLat = loc[0];
                    actionLng = loc[1];
                    rescueCaseHandle.setRescueRealAddressLat(actionLat);
                    rescueCaseHandle.setRescueRealAddressLon(actionLng);
                } else if (actionCode == 32) {
                    List<PicEntity> locationTimes = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 2).execute();
                    double arriveTime = 0;
                    if (null != locationTimes && locationTimes.size() > 0) {
                        arriveTime = locationTimes.get(locationTimes.size() - 1).getPositiontime();
                    }

                    // For code 32, the latest img_type 2 point is used if it was taken less than 5
                    // * 60 * 1000 = 300 000 ms (5 min) ago and has positive coordinates. For org
                    // 4098 with rescue type 1, the stale fix is sent instead.
                    if (currentTime - arriveTime < 5 * 60 * 1000L && locationTimes.get(locationTimes.size() - 1).getLatitude() > 0 && locationTimes.get(locationTimes.size() - 1).getLongitude() > 0) {
                        if (mTaskEntity.getCaseFromOrgId() == 4098 && mTaskEntity.getRescueType() == 1) {
                            if (null != loc) {
                                actionLat = loc[0];
                                actionLng = loc[1];
                                rescueCaseHandle.setRescueRealAddressLat(actionLat);
                                rescueCaseHandle.setRescueRealAddressLon(actionLng);
                            }
                        } else {
                            actionLat = locationTimes.get(locationTimes.size() - 1).getLatitude();
                            actionLng = locationTimes.get(locationTimes.size() - 1).getLongitude();
                            rescueCaseHandle.setRescueRealAddressLat(actionLat);
                            rescueCaseHandle.setRescueRealAddressLon(actionLng);
                        }
                    } else {
                        // Re-reads both fix sources. If both are null, it waits 30 ms, retries the
                        // activity fix once, and then gives up.
                        Double[] loc2 = getLastLatLng(false);
                        currentTime = System.currentTimeMillis();
                        if (null != loc2) {
                            if (currentTime - loc2[2] > 60000) {
                                loc2 = MyApplication.getInstance().getLastLatLng(false);
                            }
                        } else {
                            loc2 = MyApplication.getInstance().getLastLatLng(false);
                        }
                        if (null != loc2) {
                            actionLat = loc2[0];
                            actionLng = loc2[1];
                            rescueCaseHandle.setRescueRealAddressLat(actionLat);
                            rescueCaseHandle.setRescueRealAddressLon(actionLng);
                        } else {
                            try {
                                Thread.sleep(30l);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            loc = getLastLatLng(false);
                            if (null == loc) {
                                // No fix at all, so location is restarted and the action is
                                // abandoned. The user must trigger it again.
                                toast("暂无定位信息，请稍后再试");
                                if (null != mlocationClient) {
                                    mlocationClient.startLocation();
                                }
                                return;
                            }
                            actionLat = loc[0];
                            actionLng = loc[1];
                            rescueCaseHandle.setRescueRealAddressLat(actionLat);
                            rescueCaseHandle.setRescueRealAddressLon(actionLng);
                        }
                    }
                } else if (actionCode == 34 || actionCode == 36 || actionCode == 38) {
                    // For 34, 36 and 38 with a stale fix, it waits 5 s so a newer fix can arrive,
                    // then re-applies the 60 s freshness rule.
                    try {
                        Thread.sleep(5000l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    loc = getLastLatLng(false);
                    currentTime = System.currentTimeMillis();
                    if (null != loc) {
                        if (currentTime - loc[2] > 60000) {
                            loc = MyApplication.getInstance().getLastLatLng(false);
                        }
                    } else {
                        loc = MyApplication.getInstance().getLastLatLng(false);
                    }
                    if (null != loc) {
                        actionLat = loc[0];
                        actionLng = loc[1];
                        rescueCaseHandle.setRescueRealAddressLat(actionLat);
                        rescueCaseHandle.setRescueRealAddressLon(actionLng);
                    } else {
                        try {
                            Thread.sleep(30l);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        loc = getLastLatLng(false);
                        if (null == loc) {
                            toast("暂无定位信息，请稍后再试");
                            if (null != mlocationClient) {
                                mlocationClient.startLocation();
                            }
                            return;
                        }
                        actionLat = loc[0];
                        actionLng = loc[1];
                        rescueCaseHandle.setRescueRealAddressLat(actionLat);
                        rescueCaseHandle.setRescueRealAddressLon(actionLng);
                    }
                }
            } else if (actionCode == 32) {
                List<PicEntity> locationTimes = new Select().from(PicEntity.class).where("task_id=? and img_type=?", mTaskEntity.getTaskId(), 2).execute();
                double arriveTime = 0;
                if (null != locationTimes && locationTimes.size() > 0) {
                    arriveTime = locationTimes.get(locationTimes.size() - 1).getPositiontime();
                }
                if (currentTime - arriveTime < 5 * 60 * 1000L && locationTimes.get(locationTimes.size() - 1).getLatitude() > 0 && locationTimes.get(locationTimes.size() - 1).getLongitude() > 0) {
                    if (mTaskEntity.getCaseFromOrgId() == 4098 && mTaskEntity.getRescueType() == 1) {
                        if (null != loc) {
                            actionLat = loc[0];
                            actionLng = loc[1];
                            rescueCaseHandle.setRescueRealAddressLat(actionLat);
                            rescueCaseHandle.setRescueRealAddressLon(actionLng);
                        }
                    } else {
                        actionLat = locationTimes.get(locationTimes.size() - 1).getLatitude();
                        actionLng = locationTimes.get(locationTimes.size() - 1).getLongitude();
                        rescueCaseHandle.setRescueRealAddressLat(actionLat);
                        rescueCaseHandle.setRescueRealAddressLon(actionLng);
                    }
                } else {
                    Double[] loc2 = getLastLatLng(false);
                    currentTime = System.currentTimeMillis();
                    if (null != loc2) {
                        if (currentTime - loc2[2] > 60000) {
                            loc2 = MyApplication.getInstance().getLastLatLng(false);
                        }
                    } else {
                        loc2 = MyApplication.getInstance().getLastLatLng(false);
                    }
                    if (null != loc2) {
                        actionLat = loc2[0];
                        actionLng = loc2[1];
                        rescueCaseHandle.setRescueRealAddressLat(actionLat);
                        rescueCaseHandle.setRescueRealAddressLon(actionLng);
                    } else {
                        try {
                            Thread.sleep(30l);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        loc = getLastLatLng(false);
                        if (null == loc) {
                            toast("暂无定位信息，请稍后再试");
                            if (null != mlocationClient) {
                                mlocationClient.startLocation();
                            }
                            return;
                        }
                        actionLat = loc[0];
                        actionLng = loc[1];
                        rescueCaseHandle.setRescueRealAddressLat(actionLat);
                        rescueCaseHandle.setRescueRealAddressLon(actionLng);
                    }
                }
            } else if (actionCode == 34 || actionCode == 36 || actionCode == 38) {
                loc = getLastLatLng(false);
                currentTime = System.currentTimeMillis();
                if (null != loc) {
                    if (currentTime - loc[2] > 60000) {
                        loc = MyApplication.getInstance().getLastLatLng(false);
                    }
                } else {
                    loc = MyApplication.getInstance().getLastLatLng(false);
                }
                if (null != loc) {
                    actionLat = loc[0];
                    actionLng = loc[1];
                    rescueCaseHandle.setRescueRealAddressLat(actionLat);
                    rescueCaseHandle.setRescueRealAddressLon(actionLng);
                } else {
                    try {
                        Thread.sleep(30l);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    loc = getLastLatLng(false);
                    if (null == loc) {
                        toast("暂无定位信息，请稍后再试");
                        if (null != mlocationClient) {
                            mlocationClient.startLocation();
                        }
                        return;
                    }
                    actionLat = loc[0];
                    actionLng = loc[1];
                    rescueCaseHandle.setRescueRealAddressLat(actionLat);
                    rescueCaseHandle.setRescueRealAddressLon(actionLng);
                }
            }
        }
        // Whatever address was set above, or none, is passed on together with actionCode.
        groupParams(rescueCaseHandle, actionCode);
    }


}
