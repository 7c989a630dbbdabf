package com.melberex.rescue2.ui.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.melberex.rescue2.R;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.Utils;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.DateUtils;

public class TaskDetailActivity extends BaseActivity implements LocationSource, AMapLocationListener {

    private SmartAdapter<String> mCARSUNAdapter;
    ImageView mIvDotArrived;
    ImageView mIvDotEnd;
    ImageView mIvDotStart;
    View mLine1;
    View mLine2;
    View mLine3;
    MapView mMapView;
    public MessageReceiver mMessageReceiver;
    TextView mTvArrivedLabel;
    TextView mTvArrivedTime;
    TextView mTvEndLabel;
    TextView mTvSignTime;
    TextView mTvStartLabel;
    TextView mTvStartTime;
    private String repairCarDealer = "";



    public class MessageReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            // Only the update action closes the screen. The caller receives RESULT_OK (-1).
            if ("com.melberex.rescue.UODATE_TASK_ACTION".equals(intent.getAction())) {
                TaskDetailActivity.this.setResult(-1);
                TaskDetailActivity.this.finish();
            }
        }
    }

    /**
     * 提交完成
     */
    private void doComplete() {
        // Rescue types 2 and 3 get their own wording. Every other type uses the default question.
        String message = "确认完成救援？";
        if (mTaskEntity.getRescueType() == 2) {
            message = "确认完成？";
        } else if (mTaskEntity.getRescueType() == 3) {
            message = "确认完成转运？";
        }
        DialogHelper.getConfirmDialog(mContext, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only real rescue categories 1, 11 and 13 with the flag exactly "1" ask for a
                // repair shop name first. Any other case completes at once. The isEmpty check
                // keeps equals from running on null.
                if ((mTaskEntity.getRealRescueCategory() == 1||
                        mTaskEntity.getRealRescueCategory() == 11||mTaskEntity.getRealRescueCategory() == 13 )
                        && !TextUtils.isEmpty(mTaskEntity.getIsTrailTaskNeedRepairCarDealerOnComplete())
                        && mTaskEntity.getIsTrailTaskNeedRepairCarDealerOnComplete().equals("1")) {
                    final AlertDialog.Builder builder = DialogHelper.getDialog(mContext);
                    LayoutInflater factory = LayoutInflater.from(mContext);
                    final View et_view = factory.inflate(R.layout.dialog_remarker, null);

                    final TextView tvCaseId = (TextView) et_view.findViewById(R.id.tv_case_id);
                    final EditText mEtName=(EditText) et_view.findViewById(R.id.et_remark);
                    tvCaseId.setText("请录入修理厂名称");
                    builder.setView(et_view);
                    builder.setTitle("修理厂名称录入");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The trimmed name is stored in the field before rescueAction runs. A
                            // name of only spaces becomes empty and is rejected below.
                            repairCarDealer = mEtName.getText().toString().trim();
                            if (!TextUtils.isEmpty(repairCarDealer)) {
                                String res = Utils.stringFilter(repairCarDealer);
                                // stringFilter removes disallowed characters, so any difference
                                // from the input means the name held one. The request is not sent,
                                // and since the positive button also dismisses the dialog, the
                                // user must open it again.
                                if(res.equals(repairCarDealer)){
                                    // Status 36 is the one setCurrentProgress draws as the final
                                    // stage.
                                    rescueAction(mTaskEntity, 36);
                                }else{
                                    toast("您录入的"+repairCarDealer+"不合法，修理厂名称只允许汉字、数字、字母");
                                }

                            } else {
                                toast("请录入修理厂名称");
                            }
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).setCancelable(false);
                    builder.show();
                } else {
                    rescueAction(mTaskEntity, 36);
                }
            }
        }
        ).show();
    }

    public boolean hasCARSUNImage() {
        return alert(new StringBuilder().append("请上传车损照片").toString(), this.mCARSUNAdapter);
    }

    /**
     * Each status repaints every earlier stage too, so one call draws the whole bar from a fresh
     * layout. Unknown statuses leave the view unchanged.
     */
    private void setCurrentProgress(int rescueStatus) {
        String signTime = this.mTaskEntity.getJisSignTime();
        try {
            // "yyyy-MM-dd HH:mm:ss" is cut to "HH:mm", so a time of 14:05:30 shows as "14:05". If
            // parsing throws, the unformatted value stays and is shown as is.
            signTime = DateUtils.DateToString(DateUtils.StringToDate(signTime, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String arriveTime = this.mTaskEntity.getArriveTime();
        try {
            arriveTime = DateUtils.DateToString(DateUtils.StringToDate(arriveTime, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        String beginTime = this.mTaskEntity.getRescueBeginTime();
        try {
            beginTime = DateUtils.DateToString(DateUtils.StringToDate(beginTime, "yyyy-MM-dd HH:mm:ss"), "HH:mm");
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        switch (rescueStatus) {
            case 30:
                this.mTvSignTime.setText(signTime);
                return;
            case 32:
                this.mTvSignTime.setText(signTime);
                this.mTvArrivedTime.setText(arriveTime);
                this.mTvArrivedLabel.setTextColor(Color.parseColor("#3C9FF3"));
                this.mLine1.setBackgroundColor(Color.parseColor("#3C9FF3"));
                this.mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
                return;
            // Statuses 33 and 34 draw the same progress.
            case 33:
            case 34:
                this.mTvSignTime.setText(signTime);
                this.mTvArrivedTime.setText(arriveTime);
                this.mTvStartTime.setText(beginTime);
                this.mTvArrivedLabel.setTextColor(Color.parseColor("#3C9FF3"));
                this.mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
                this.mLine1.setBackgroundColor(Color.parseColor("#3C9FF3"));
                this.mTvStartLabel.setTextColor(Color.parseColor("#3C9FF3"));
                this.mIvDotStart.setImageResource(R.mipmap.icon_indicator_blue);
                this.mLine2.setBackgroundColor(Color.parseColor("#3C9FF3"));
                return;
            // The final stage also repaints the first two stages and their lines, as 33 and 34 do.
            case 36:
                this.mTvSignTime.setText(signTime);
                this.mTvArrivedTime.setText(arriveTime);
                this.mTvStartTime.setText(beginTime);
                this.mTvArrivedLabel.setTextColor(Color.parseColor("#3C9FF3"));
                this.mIvDotArrived.setImageResource(R.mipmap.icon_indicator_blue);
                this.mLine1.setBackgroundColor(Color.parseColor("#3C9FF3"));
                this.mTvStartLabel.setTextColor(Color.parseColor("#3C9FF3"));
                this.mIvDotStart.setImageResource(R.mipmap.icon_indicator_blue);
                this.mLine2.setBackgroundColor(Color.parseColor("#3C9FF3"));
                this.mTvEndLabel.setTextColor(Color.parseColor("#3C9FF3"));
                this.mIvDotEnd.setImageResource(R.mipmap.icon_indicator_blue);
                this.mLine3.setBackgroundColor(Color.parseColor("#3C9FF3"));
                return;
            default:
                return;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    public void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        // Priority only affects ordering for ordered broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("com.melberex.rescue.UODATE_TASK_ACTION");
        filter.addAction("upload_finish_action");
        // The same receiver instance is reused so later unregistering can use this field.
        if (this.mMessageReceiver == null) {
            this.mMessageReceiver = new MessageReceiver();
        }
        registerReceiver(this.mMessageReceiver, filter);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The map view keeps its own lifecycle and must be paused together with the activity.
        this.mMapView.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 0, "联系客服").setVisible(true).setIcon(R.mipmap.menu_icon_help).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        // Item ids 1 and 5 must match the cases in onOptionsItemSelected.
        menu.add(0, 5, 0, "更多").setVisible(true).setIcon(R.mipmap.menu_icon_more).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        String[] items;
        switch (item.getItemId()) {
            case 1:
                items = new String[]{"联系车主", "联系客服"};
                // A supplier service phone of exactly "-1" removes the customer service entry, so
                // only index 0, the vehicle owner, can be chosen.
                if(!TextUtils.isEmpty(mTaskEntity.getSupplierServicePhone())&&mTaskEntity.getSupplierServicePhone().equals("-1")){
                    items = new String[]{"联系车主"};
                }
                DialogHelper.getSelectDialog(mContext, "提示", items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                doCall(TaskDetailActivity.this, mTaskEntity.getUserPhone(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                                return;
                            case 1:
                                // An empty supplier phone falls back to the customer service
                                // phone. A "-1" value cannot reach here because that entry is
                                // hidden.
                                doCall(TaskDetailActivity.this, TextUtils.isEmpty(mTaskEntity.getSupplierServicePhone()) ? mTaskEntity.getCustomerServicePhone() : mTaskEntity.getSupplierServicePhone(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
                                return;
                            default:
                                return;
                        }
                    }
                }).show();
                break;
            case 2:
                findRemark(this.mTaskEntity.getCaseId(), this.mTaskEntity.getTaskId());
                break;
            case 3:
                showActivity(VehPathActivity.class, this.mTaskEntity.getCaseId(), this.mTaskEntity.getTaskId(), this.mTaskEntity.getJisSignTime(), this.mTaskEntity);
                break;
            case 5:
                // without a rule hint, the second entry is the communication info
                final boolean hasRuleHint = !TextUtils.isEmpty(mTaskEntity.getSupplierRuleHint());
                if(hasRuleHint){
                    items = new String[]{"案件轨迹", "规则提示", "沟通信息"};
                    // IsJygsCase equal to "1" drops the trailing communication entry. With a rule
                    // hint, index 2 never fires. Without one, only index 0 can fire.
                    if(!TextUtils.isEmpty(mTaskEntity.getIsJygsCase())&&mTaskEntity.getIsJygsCase().equals("1")){
                        items = new String[]{"案件轨迹", "规则提示"};
                    }
                }else {
                    items = new String[]{"案件轨迹", "沟通信息"};
                    if(!TextUtils.isEmpty(mTaskEntity.getIsJygsCase())&&mTaskEntity.getIsJygsCase().equals("1")){
                        items = new String[]{"案件轨迹"};
                    }
                }
                DialogHelper.getSelectDialog(mContext, "提示", items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                showActivity(VehPathActivity.class, mTaskEntity.getCaseId(), mTaskEntity.getTaskId(), mTaskEntity.getJisSignTime(), mTaskEntity);
                                break;
                            case 1:
                                if (hasRuleHint) {
                                    showRuleDialog(mTaskEntity.getSupplierRuleHint(), false);
                                } else {
                                    Intent intent = new Intent(TaskDetailActivity.this, CommunicationActivity.class);
                                    intent.putExtra("caseId", TaskDetailActivity.this.mTaskEntity.getCaseId());
                                    intent.putExtra("taskId", TaskDetailActivity.this.mTaskEntity.getTaskId());
                                    TaskDetailActivity.this.startActivity(intent);
                                }
                                break;
                            case 2:
                                if (hasRuleHint) {
                                    Intent intent = new Intent(TaskDetailActivity.this, CommunicationActivity.class);
                                    intent.putExtra("caseId", TaskDetailActivity.this.mTaskEntity.getCaseId());
                                    intent.putExtra("taskId", TaskDetailActivity.this.mTaskEntity.getTaskId());
                                    TaskDetailActivity.this.startActivity(intent);
                                }
                                break;
                        }
                    }
                }).show();
                break;
        }
        // The base handler still runs after every branch, including ids not matched here.
        return super.onOptionsItemSelected(item);
    }

}
