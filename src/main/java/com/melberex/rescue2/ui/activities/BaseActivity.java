/*
 * Base activity that screens extend to capture, pick or sign a picture, tag it with a position and
 * an address, upload it, and report the result to an OnNewPicListener. A caller first registers
 * the picture type, label and listener with setOnNewPicListener, then calls handleSelectPicture.
 * That method checks permissions and routes to startTakePhoto, which opens an AI detection screen,
 * a custom camera or the system camera, or to startImagePick for the gallery. onActivityResult
 * resolves the file and a position, gets an address from getAddressAPI, the preference cache or
 * the task, and hands off to PSPicture, which processes the photo and calls uploadFile when
 * online. Shared fields such as pictureType, fileId, isSuccess, picturePath, locationAddr and
 * isCameraOpen carry state between these asynchronous steps; dialing with server logging,
 * downloads, APK install and small dialog helpers sit alongside.
 */
package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.camera.DDCameraActivity;
import com.melberex.rescue2.camera.IDCardCamera;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.ExifEntity;
import com.melberex.rescue2.entities.request.CaseDialHandle;
import com.melberex.rescue2.entities.response.AiConfigRes;
import com.melberex.rescue2.entities.response.CommonResult;
import com.melberex.rescue2.entities.response.PictureAddressResp;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.impl.OnDisplayButtonListener;
import com.melberex.rescue2.impl.OnDownloadListener;
import com.melberex.rescue2.impl.OnGoLocationListener;
import com.melberex.rescue2.impl.OnHelpBackListener;
import com.melberex.rescue2.impl.OnNewPicListener;
import com.melberex.rescue2.impl.OnUpdateTaskTitleListener;
import com.melberex.rescue2.ui.fragments.DetailPhotoFragment;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.GCJ2WGS;
import com.melberex.rescue2.utils.PermissionCheckBelow23;
import com.melberex.rescue2.utils.Utils;
import com.melberex.rescue2.utils.photo.PhotoPickManger;
import com.selmeza.ai.app_ncnn.AiDetectActivity;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.permission.PermissionsChecker;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.BitmapUtils;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.OpenSysActivity;
import com.selmeza.library.utils.PackageUtils;
import com.selmeza.library.utils.SystemUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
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

/**
 * Builds on the library base activity, whose hasNetwork, showUploadProgress,
 * dismissUploadProgress, setPermissionResult, startPermissionsActivity and showActivityForResult
 * members are used here without being declared in this class.
 */
public class BaseActivity extends com.selmeza.library.ui.base.BaseActivity {

    /**
     * Request code for the signature screen. onActivityResult handles it apart from the capture
     * codes 0, 1, 2 and 4, so a signature result never clears isCameraOpen and is never uploaded.
     */
    public static final int SIGN_REQUEST_CODE = 1103;
    private static final String TAG = "BaseActivity";
    /**
     * Assigned in onCreate; dialogs, preferences and permission checks all read it, so none of
     * them may run before onCreate.
     */
    protected Context mContext;
    /**
     * Supplies case id, task id and fallback addresses for geotagging and upload. This class never
     * assigns it, and while it is null onActivityResult passes the raw path straight to the
     * listener.
     */
    protected TaskEntity mTaskEntity = null;
    /**
     * Receives the result of every capture as path, file id, success flag, a fixed 0, position
     * array and error message.
     */
    protected OnNewPicListener onNewPicListener;
    /**
     * Address stamped onto the photo by PSPicture; filled by getAddressAPI, by the cached
     * preference value or by task addresses, and otherwise left from the previous photo.
     */
    protected String locationAddr;
    public OnHelpBackListener onHelpBackListener;
    public OnGoLocationListener onGoLocationListener;
    public OnUpdateTaskTitleListener onUpdateTaskTitleListener;
    public OnDisplayButtonListener onDisplayButtonListener;
    public static Dialog dialog;
    private OnDownloadListener onDownloadListener;
    OnItemButtonClickListener onItemButtonClickListener;
    /**
     * 拍照后图片路径
     */
    private File tempFileDir, tempOutFile;
    /**
     * File URI below API 24, FileProvider URI from API 24; passed to the system camera as
     * EXTRA_OUTPUT so it writes into tempOutFile.
     */
    private Uri imageUri;
    /**
     * Stays -1 until setOnNewPicListener sets it. In onActivityResult, -1, 900 and 10905 skip
     * geotagging, 202 forces the custom camera in startTakePhoto, and other values choose the
     * address fallbacks; it is also sent as the upload's fileType.
     */
    private int pictureType = -1;
    /**
     * Task id sent with the upload; empty when setOnNewPicListener found no task id.
     */
    private String pictureTaskId;
    private String pictureLabel = "";
    /**
     * Reset to false by setOnNewPicListener and set true by uploadFile only on retCode 1; every
     * listener call passes its current value.
     */
    private boolean isSuccess = false;
    /**
     * Server id of the uploaded file, set from the response on retCode 1 and cleared on network
     * failure or by setOnNewPicListener.
     */
    private String fileId = "";
    /**
     * Local path of the latest picture; PSPicture reads it both for processing and for the upload.
     */
    private String picturePath = "";
    //判断是不是系统拍照还是自定义拍照
    private boolean isSystemCamera = true;
    /**
     * Holds the value GCJ2WGS.gcj2wgs returns for the last position given to taskUpdateLocation;
     * getLastLatLng treats null or non-positive coordinates as no fix.
     */
    private LatLng lastLatLng;
    /**
     * Time passed with the last position; copied as the third element of every position array
     * built here.
     */
    private double lastLatLngTime;
    public String arriveTime = "";
    /**
     * Detection result returned by the AI screen under request code 2; cleared before each capture
     * and sent with the upload.
     */
    private String aiCheckPoints = "";
    /**
     * True while a capture started by startTakePhoto is pending. Besides blocking a second
     * capture, it makes handleSelectPicture return silently below API 23 when permissions are
     * missing.
     */
    private boolean isCameraOpen = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super so anything in a subclass's onCreate can already use mContext.
        this.mContext = this;
        Logger.d(this, "-->BaseActivity onCreate");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 开始拍视频
     */
    public void startVedio(Context context) {
        // Marks the result as coming from a screen that returns a path extra, so onActivityResult
        // reads that extra for request code 1 instead of tempOutFile. This path does not set
        // isCameraOpen.
        isSystemCamera = false;
        // Shares request code 1 with both cameras, so the result goes through the same handling in
        // onActivityResult.
        startActivityForResult(new Intent(context, RecordedActivity.class), 1);
    }

    public void getSignPicture() {
        // The result comes back under SIGN_REQUEST_CODE and is passed to onNewPicListener with a
        // null position and no upload.
        showActivityForResult(SignActivity.class, SIGN_REQUEST_CODE);
    }

    /**
     * type 0 takes a photo or video through startTakePhoto, passing pictureCode and both AI types;
     * any other type opens the gallery.
     */
    public void handleSelectPicture(final int type, final int pictureCode, final String ai_type, final String secondai_type) {
        // Forgets the previous capture's file and URI so a later result cannot read a stale file.
        tempFileDir = tempOutFile = null;
        imageUri = null;
        int sysVersion = Build.VERSION.SDK_INT;
        // Below API 23 there are no runtime permissions, so camera and storage use are probed
        // directly and the missing ones are named in a message.
        if (sysVersion < 23) { // Android版本 < Android 6.0
            // Names are joined with a separator only when one is already present; with both probes
            // failing the message lists two names, with one failing just that name.
            String permission = "";
            if (!PermissionCheckBelow23.cameraIsCanUse()) {
                if (!TextUtils.isEmpty(permission)) {
                    permission += "、";
                }
                permission += "相机";
            }
            if (!PermissionCheckBelow23.SDcardIsCanUse(mContext)) {
                if (!TextUtils.isEmpty(permission)) {
                    permission += "、";
                }
                permission += "SD卡读写";
            }
            // Nothing missing: start the capture or gallery as with granted permissions.
            if (TextUtils.isEmpty(permission)) {
                if (type == 0) {
                    startTakePhoto(pictureCode, ai_type, secondai_type);
                } else {
                    startImagePick();
                }
            } else {
                // A capture is already pending, so no dialog is shown.
                if (isCameraOpen) {
                    return;
                }
                // The positive button only opens the app's system settings; the user must return
                // and try again.
                Dialog dialog = DialogHelper.CustomConfirm(mContext, "帮助",
                        "设置", "关闭", "当前应用缺少"
                                + permission + "权限\n\n请点击\"设置\"-\"权限或权限管理\"-打开存储权限以及相机权限。", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                OpenSysActivity.startAppSettings(mContext);
                            }
                        }).create();
                dialog.show();
            }
        } else { // Android版本 >= Android 6.0
            // From API 23 all three permissions must already be granted to skip the explanation
            // dialog; one missing permission is enough to show it.
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // The explanation dialog comes first; only its positive button runs the permission
                // checks below.
                Dialog dialog = DialogHelper.getConfirmDialogWithSetting2Button(mContext,
                        "尊敬的用户您好，迪迪救援将申请您的手机相机权限文件存储权限，用于拍摄存储照片！",
                        "权限申请提醒",
                        (dialog1, which) -> {
                            // checkPermission returns true only when none of the listed
                            // permissions is missing, otherwise it opens the permission screen and
                            // returns false. The granted callbacks here do nothing, so a capture
                            // never starts from them and the user taps again after granting.
                            boolean result = checkPermission(new PermissionResult() {
                                @Override
                                public void granted() {

                                }

                                @Override
                                public void denied() {
                                    toast("请打开SD卡读写和拍照权限");
                                }
                            }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.CAMERA});
                            boolean result1 = checkPermission(new PermissionResult() {
                                @Override
                                public void granted() {

                                }

                                @Override
                                public void denied() {
                                    toast("请打开SD卡读写和拍照权限");

                                }
                            }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
                            // Both groups, camera and storage, must already be granted for the
                            // capture or gallery to start from this dialog.
                            if (result && result1) {
                                if (type == 0) {
                                    startTakePhoto(pictureCode, ai_type, secondai_type);
                                } else {
                                    startImagePick();
                                }
                            }
                        }, (dialog1, which) -> {

                }).create();
                dialog.show();
            } else {
                // Everything granted: no dialog, straight to capture or gallery.
                if (type == 0) {
                    startTakePhoto(pictureCode, ai_type, secondai_type);
                } else {
                    startImagePick();
                }
            }
        }
    }

    /**
     * 打开图库选取图片
     */
    public void startImagePick() {
        // 选择图片
        if (Build.VERSION.SDK_INT < 19) {
            // Below API 19 a generic content chooser limited to images is used.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*"); //视频：video/*
            // Request code 0 makes onActivityResult turn the returned Uri into a file path with
            // BitmapUtils.getRealFilePath.
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
        } else {
            // From API 19 the picker queries the external image store directly, with read
            // permission granted on the returned Uri.
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*"); //视频：video/*
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
        }
    }

    /**
     * 开始拍照
     */
    public void startTakePhoto(int foverride, final String fFirstAitype, final String fSecondAitype) {

        // Guards against launching a second capture while one is pending. The flag is cleared in
        // onActivityResult for request codes 0, 1, 2 and 4, and by each early return below.
        if (isCameraOpen) return;
        // Set before the memory and SD checks, so each of their early returns must clear it again.
        isCameraOpen = true;


        if (SystemUtils.getDeviceUsableMemory(this) < 100) {
            //如果当前剩余内存 小于100M 则需要主动释放一下内存
            SystemUtils.gc(this);
        }
        // Measured again after the gc attempt; still under the limit means no capture, and the
        // busy flag is cleared so a later attempt can run.
        if (SystemUtils.getDeviceUsableMemory(this) < 100) {
            //如果释放内存后剩余内存还是小于100M 则提示用户内存不足，无法拍照
            toast("内存不足，无法拍照。");
            isCameraOpen = false;
            return;
        }
        //获取设备类型：用于判断该设备是用自定义控件，还是系统相机
        String MODEL = android.os.Build.MODEL;

        // Cleared again in onActivityResult for any request code.
        MyApplication.getInstance().setIsPhoto(true);
        Constants.cameraType = 0;
        //读取AI配置，用组织ID判断使用哪个AI类型
        String aitype = SharedPreferencesHelper.getDefaultInstance(mContext).getString("com.melberex.rescue.AI_CONFIG_");
        Logger.d( TAG," =====ai config:"+aitype);
        // checkResult turns true only when a non-null audit rule is found; remoteBinFile then
        // holds its model id, which both names the cached model files and finds the model's
        // params.
        boolean checkResult = false;
        String remoteBinFile = "";
        AiConfigRes.AiAuditRule fAiAuditRule = null;
        String paramContent = "";
        String logAiType = fFirstAitype;


        // Both a stored configuration and a first AI type are needed; otherwise remoteBinFile
        // stays empty and the AI screen is never chosen.
        if (!TextUtils.isEmpty(aitype) && !TextUtils.isEmpty(fFirstAitype)) {

            // The text before the first underscore is taken as the organisation id; for "12_x" it
            // is "12", and a value without an underscore is used whole.
            String firstAiOrg = fFirstAitype.split("_")[0];

            AiConfigRes.Params param = GsonUtils.fromJson(aitype, AiConfigRes.Params.class);

            // A listed organisation looks up the rule for the first AI type, any other looks up
            // the second type's rule, and logAiType records which type was used for the log.
            if (param.getCaseFromOrgIds().contains(firstAiOrg)) {
                for (Map.Entry<String, AiConfigRes.AiAuditRule> entry : param.getAiAuditRule().entrySet()) {
                    String fKey = entry.getKey();
                    AiConfigRes.AiAuditRule fValue = entry.getValue();
                    if (fKey.equals(fFirstAitype)) {
                        if (fValue != null) {
                            checkResult = true;
                            remoteBinFile = fValue.getModelId();
                            fAiAuditRule = fValue;
                            break;
                        }
                    }
                }
            } else {
                logAiType = fSecondAitype;
                for (Map.Entry<String, AiConfigRes.AiAuditRule> entry : param.getAiAuditRule().entrySet()) {
                    String fKey = entry.getKey();
                    AiConfigRes.AiAuditRule fValue = entry.getValue();
                    if (fKey.equals(fSecondAitype)) {
                        if (fValue != null) {
                            checkResult = true;
                            remoteBinFile = fValue.getModelId();
                            fAiAuditRule = fValue;
                            break;
                        }
                    }
                }
            }
            // Finds the model entry whose key equals the rule's model id to take its param text;
            // with no match paramContent stays empty.
            for (Map.Entry<String, AiConfigRes.ModelInfo> entry : param.getAiModelMap().entrySet()) {
                String fKey = entry.getKey();
                AiConfigRes.ModelInfo fValue = entry.getValue();
                if (fKey.equals(remoteBinFile)) {
                    paramContent = fValue.getParams();
                    break;
                }
            }
        }

        // Model and param files are only looked up in the external cache directory here; this
        // method does not fetch them, it only tests that both exist.
        File binFile = new File(getExternalCacheDir(), remoteBinFile + ".ncnn.model");
        File paramFile = new File(getExternalCacheDir(), remoteBinFile + ".ncnn.param");


        // The preference defaults to 1, so detection is on unless some other integer is stored.
        boolean showAiDetect = SharedPreferencesHelper.getDefaultInstance(mContext).getInt("com.melberex.rescue.SHOW_AI_DETECT", 1) == 1;
        boolean needAiDetect = checkResult && showAiDetect;

        Logger.d( TAG," =====fConstants.checkResult:"+Constants.checkResult+
                " =====firstAiType:"+fFirstAitype+
                "=====aitype:"+logAiType+
                "  ====needAiDetect："+needAiDetect+
                " ===bin_path:"+binFile.getAbsolutePath()+
                " ===param_path："+paramFile.getAbsolutePath());
        aiCheckPoints = "";
        // The AI screen needs a matching rule, detection switched on, both model files present and
        // API 29 or later; failing any of these falls through to a camera.
        if (needAiDetect  && binFile.exists() && paramFile.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(mContext, AiDetectActivity.class);
            intent.putExtra("ai_config", GsonUtils.toJson(fAiAuditRule));
            intent.putExtra("bin_path", binFile.getAbsolutePath());
            intent.putExtra("param_path", paramFile.getAbsolutePath());
            intent.putExtra("param_model", paramContent);
            intent.putExtra("pictureCode", foverride);
            // Request code 2 makes onActivityResult read the "path" and "aiDetectResult" extras
            // the detection screen returns.
            startActivityForResult(intent, 2);

        } else if (MODEL.equals("HM 1SC") || MODEL.equals("UOOGOU") || pictureType == 202) {//是否是自定义控件，判断手机类型
            // These device models and pictureType 202 use the custom camera, whose result carries
            // a "path" extra instead of writing to tempOutFile.
            isSystemCamera = false;
            Logger.d(this, "自定义相机");
            startActivityForResult(new Intent(mContext, DDCameraActivity.class), 1);
        } else {
            isSystemCamera = true;
            Logger.d(this, "系统相机");
            //首先判断sd卡是否已经准备就绪
            if (!checkSDCard()) {
                toast("未检测到SD卡");
                isCameraOpen = false;
                return;
            }
            File externalStorageDir = Environment.getExternalStorageDirectory();
            // foverride 8 selects the video folder, an .mp4 name and video capture; any other
            // value means a .jpg photo.
            String taskPath = foverride == 8 ? Constants.VEDIO_PATH : Constants.IMAGE_PATH;
            tempFileDir = new File(taskPath);
            //创建文件夹
            if (!tempFileDir.exists()) {
                tempFileDir.mkdirs();
            }

            //设置图片名称
            String cur_date = DateUtils.DateToString(new Date(), "yyyyMMddHHmmss");
            String imagePath = (foverride == 8) ? "rescue_" + cur_date + ".mp4" : "rescue_" + cur_date + ".jpg";
            // The output file itself is placed in the external cache directory, not in
            // tempFileDir. Its name has one-second resolution, so an existing file of the same
            // name is deleted and recreated first.
            tempOutFile = new File(getExternalCacheDir(), imagePath);
            // A failure to create the file is only logged; the camera is still launched with the
            // same Uri.
            try {
                if (tempOutFile.exists()) {
                    tempOutFile.delete();
                }
                tempOutFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            Intent takePictureIntent = new Intent();
            if (foverride == 8) {
                takePictureIntent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                takePictureIntent.addCategory(Intent.CATEGORY_DEFAULT);
            } else {
                takePictureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            }
            // From API 24 a file Uri cannot be handed to another app, so FileProvider builds a
            // content Uri under the authority package name plus ".provider" and read access is
            // granted.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(tempOutFile);
            } else {
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", tempOutFile);
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            //添加路径
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Without camera support nothing is launched, and the busy flag is cleared.
            if (SystemUtils.hasCameraSupport(this)) {
                // Request code 1 with isSystemCamera true makes onActivityResult read tempOutFile
                // for the picture.
                startActivityForResult(takePictureIntent, 1);
            } else {
                isCameraOpen = false;
            }
        }
    }

    /**
     * Only the fully mounted state counts; a read-only or removed card returns false.
     */
    private boolean checkSDCard() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        Logger.d("RESET", "onActivityResult");

        // Runs for every result, including the signature and unrelated request codes.
        Constants.imageClickTime = 0;
        MyApplication.getInstance().setIsPhoto(false);
        // Request codes 0, 1, 2 and 4 are the picture flows; bool also decides below whether the
        // busy flag is cleared.
        boolean bool = (requestCode == 1)
                || (requestCode == 0) || (requestCode == 4) || (requestCode == 2);
        // -1 is Activity.RESULT_OK; a cancelled capture skips straight to clearing the busy flag.
        if (bool && resultCode == -1) {
            String path = "";
            long length = 0;
            try {
                // Request 1 comes from the system camera, the custom camera or the video recorder;
                // only the system camera wrote into tempOutFile, the others return a "path" extra.
                if (requestCode == 1) {

                    if (!isSystemCamera) {
                        path = data.getStringExtra("path");
                        tempOutFile = new File(path);
                        // A missing file only gets its parent folder created; the size read next
                        // then decides whether anything is reported.
                        if (!tempOutFile.exists()) {
                            tempOutFile.getParentFile().mkdirs();
                        }
                        length = FileUtils.getFileSize(tempOutFile);
                    } else {
                        // If the system camera left no file, path and length stay empty and zero,
                        // so nothing reaches the listener.
                        if (tempOutFile != null && tempOutFile.exists()) {
                            length = FileUtils.getFileSize(tempOutFile);
                            path = tempOutFile.getAbsolutePath();
                            Logger.d("RESET", "onActivityResult AbsolutePath-->" + path);
                        }
                    }
                } else if (requestCode == 0) {
                    //得到数据的Uri
                    Uri originalUri = data.getData();
                    // The gallery Uri is resolved to a file path so it can be sized, processed and
                    // uploaded like a camera file.
                    path = BitmapUtils.getRealFilePath(BaseActivity.this, originalUri);
                    tempOutFile = new File(path);
                    length = FileUtils.getFileSize(tempOutFile);
                } else if (requestCode == 4) {
                    // Length stays 0 for request 4, so the listener check below never passes for
                    // it; only the busy flag is cleared.
                    length = 0;
                    path = IDCardCamera.getImagePath(data);
                } else if (requestCode == 2) {
                    // Kept for the upload of this picture; startTakePhoto clears it before the
                    // next capture.
                    aiCheckPoints = data.getStringExtra("aiDetectResult");
                    path = data.getStringExtra("path");
                    tempOutFile = new File(path);
                    if (!tempOutFile.exists()) {
                        tempOutFile.getParentFile().mkdirs();
                    }
                    length = FileUtils.getFileSize(tempOutFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
                toast("获取图片失败，请重新选择");
            }

            // Only a non-empty file with a registered listener continues; the path is kept in
            // picturePath for PSPicture and uploadFile.
            if (onNewPicListener != null && length > 0) {
                picturePath = path;
                // Prefers this activity's last fix without a toast, then the application's last
                // known position; both may be null.
                Double[] latLng = getLastLatLng(false);
                if (latLng == null) {
                    latLng = MyApplication.getInstance().getLastLatLng();
                }
                if (mTaskEntity != null) {
                    // These picture types report the local path without address lookup or upload,
                    // using the fileId and isSuccess values currently held.
                    if (pictureType == -1 || pictureType == 900 || pictureType == 10905) {
                        onNewPicListener.add(picturePath, fileId, isSuccess,0, latLng, "");
                    } else {
                        // The stored position is a two-element list of latitude then longitude as
                        // strings. When known, the current position is saved before the comparison,
                        // so the next photo is measured against this one.
                        List<String> lastPosition = SharedPreferencesHelper.getDefaultInstance(mContext).getStringList("com.melberex.rescue.PICTURE_POSITION_");
                        List<String> currentLatLng = new ArrayList<>();
                        if (latLng != null) {
                            currentLatLng.add(latLng[0] + "");
                            currentLatLng.add(latLng[1] + "");
                            SharedPreferencesHelper.getDefaultInstance(mContext).putList("com.melberex.rescue.PICTURE_POSITION_", currentLatLng);
                        }
                        // Three cases: no position at all goes to the cached address with distance
                        // 0; a position with an earlier stored one is measured against it; a first
                        // position with nothing stored is sent to the address service.
                        if (latLng == null || !lastPosition.isEmpty()) {
                            double distance = 0;
                            if (latLng != null) {
                                try {
                                    // Takes the earlier latitude and longitude from the stored
                                    // strings and the current ones from latLng; a parse failure of
                                    // the stored strings is rethrown unchecked rather than handled
                                    // here.
                                    distance = Utils.openlayersDistanceOfTwoGPSPoint(Double.parseDouble(lastPosition.get(0)), Double.parseDouble(lastPosition.get(1)), latLng[0], latLng[1]);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }
                            // More than 500 from the last photo's position means the cached
                            // address is out of date, so a new one is fetched; for example a
                            // distance of 620 calls getAddressAPI, 120 reuses the cache.
                            if (distance > 500) {
                                getAddressAPI(latLng);
                            } else {
                                // Reuses the address saved by the last successful getAddressAPI
                                // call; task addresses are consulted only when nothing is cached.
                                locationAddr = SharedPreferencesHelper.getDefaultInstance(mContext).getString("com.melberex.rescue.PICTURE_ADDRESS_");
                                if (TextUtils.isEmpty(locationAddr)) {
                                    // Types 102 and 108 use the expected destination; type 3 uses
                                    // it and then the case address; any type but 200 uses the case
                                    // address; 200 gets no fallback. Task coordinates replace
                                    // latLng only when no fix was found.
                                    if (pictureType == 102 || pictureType == 108) {
                                        String expectedDestination = mTaskEntity.getExpectedDestination();
                                        if (!TextUtils.isEmpty(expectedDestination)) {
                                            locationAddr = expectedDestination;
                                            String expectedDestinationLat = mTaskEntity.getExpectedDestinationLat();
                                            String expectedDestinationLon = mTaskEntity.getExpectedDestinationLon();
                                            if (!TextUtils.isEmpty(expectedDestinationLat) && !TextUtils.isEmpty(expectedDestinationLon) && latLng == null) {
                                                latLng = new Double[]{Double.parseDouble(expectedDestinationLat), Double.parseDouble(expectedDestinationLon), lastLatLngTime};
                                            }
                                        }
                                    } else if (pictureType == 3) {
                                        String expectedDestination = mTaskEntity.getExpectedDestination();
                                        if (!TextUtils.isEmpty(expectedDestination)) {
                                            locationAddr = expectedDestination;
                                            String expectedDestinationLat = mTaskEntity.getExpectedDestinationLat();
                                            String expectedDestinationLon = mTaskEntity.getExpectedDestinationLon();
                                            if (!TextUtils.isEmpty(expectedDestinationLat) && !TextUtils.isEmpty(expectedDestinationLon) && latLng == null) {
                                                latLng = new Double[]{Double.parseDouble(expectedDestinationLat), Double.parseDouble(expectedDestinationLon), lastLatLngTime};
                                            }
                                        } else {
                                            String caseAddress = mTaskEntity.getCaseAddress();
                                            if (!TextUtils.isEmpty(caseAddress)) {
                                                locationAddr = caseAddress;
                                                Double rescueAddrLat = mTaskEntity.getRescueAddrLat();
                                                Double rescueAddrLon = mTaskEntity.getRescueAddrLon();
                                                if (latLng == null) {
                                                    latLng = new Double[]{rescueAddrLat, rescueAddrLon, lastLatLngTime};
                                                }
                                            }
                                        }
                                    } else if (pictureType != 200) {
                                        String caseAddress = mTaskEntity.getCaseAddress();
                                        if (!TextUtils.isEmpty(caseAddress)) {
                                            locationAddr = caseAddress;
                                            Double rescueAddrLat = mTaskEntity.getRescueAddrLat();
                                            Double rescueAddrLon = mTaskEntity.getRescueAddrLon();
                                            if (latLng == null) {
                                                latLng = new Double[]{rescueAddrLat, rescueAddrLon, lastLatLngTime};
                                            }
                                        }
                                    }
                                }
                                // Reached with or without an address; PSPicture takes locationAddr
                                // as it stands.
                                PSPicture(latLng);
                            }
                        } else {
                            // The first geotagged photo with a fix always asks the service for its
                            // address.
                            getAddressAPI(latLng);
                        }
                    }
                } else {
                    // Without a task there is no case id to upload under, so the local path is
                    // reported as is.
                    onNewPicListener.add(picturePath, fileId, isSuccess,0, latLng, "");
                }
            }
        }
        // Cleared for the capture codes whatever the result code, so cancelling the camera allows
        // a new capture.
        if (bool) {
            isCameraOpen = false;
        } else if (requestCode == SIGN_REQUEST_CODE && resultCode == -1) {
            // The signature screen returns its file through the "signpath" extra; the path is
            // reported without a size check or upload, using the current fileId and isSuccess.
            String signPath = data.getStringExtra("signpath");
            tempOutFile = new File(signPath);
            if (!tempOutFile.exists()) {
                tempOutFile.mkdirs();
            }
            try {
                FileUtils.getFileSize(tempOutFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Logger.d(TAG, "signpath---->:" + signPath);
            onNewPicListener.add(signPath, fileId, isSuccess, 0, null, "");
        }
        // Called last so the base class still receives every result after this handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds EXIF metadata for the current picture and hands it to
     * PhotoPickManger.doProcessedPhotos, which then either reports the local file or uploads it.
     * fileTime is computed once so the EXIF time and the uploaded fileTime match.
     */
    private void PSPicture(Double[] finalLatLng) {
        String fileTime = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
        ExifEntity exif = new ExifEntity();
        exif.setCaseId(mTaskEntity.getCaseId());
        exif.setTaskId(mTaskEntity.getTaskId());
        exif.setBy("melberex-app");
        exif.setFileType(pictureType);
        // A null position leaves the EXIF latitude and longitude unset.
        if (finalLatLng != null) {
            exif.setLat(finalLatLng[0]);
            exif.setLon(finalLatLng[1]);
        }
        String version = PackageUtils.appVersion(MyApplication.getInstance());
        exif.setFileInfo("os version:" + Build.VERSION.RELEASE + " app version:" + version);
        exif.setFileTime(fileTime);
        PhotoPickManger.doProcessedPhotos(picturePath, new PhotoPickManger.OnProcessedPhotos() {
            @Override
            public void onProcessed(List<File> photos) {
                // Offline, the listener gets the local path with the current fileId and isSuccess
                // and no upload happens; the photos list passed to this callback is not read in
                // either branch.
                if (!hasNetwork) {
                    onNewPicListener.add(picturePath, fileId, isSuccess,0, finalLatLng, "");
                } else {
                    // The upload's fileInfo adds the device brand and model, unlike the shorter
                    // text written to EXIF.
                    String fileInfo = Build.BRAND + "(" + Build.MODEL + ")" + ",os version:" + Build.VERSION.RELEASE + " app version:" + PackageUtils.appVersion(MyApplication.getInstance());
                    uploadFile(picturePath, mTaskEntity.getCaseId(), pictureTaskId, finalLatLng, pictureType + "", fileTime, fileInfo, mTaskEntity.getCaseFromOrgId(),aiCheckPoints);
                }
            }
        }, exif, pictureType, pictureLabel, mTaskEntity.getCaseFromFlag(), hasNetwork, locationAddr);
    }


    /**
     * Asks the server for the address at latLng, which must not be null, sending longitude and
     * latitude as WGS-84. PSPicture runs after success, a non-1 retCode and a network failure
     * alike, so the photo is always processed.
     */
    private void getAddressAPI(Double[] latLng) {
        HttpUtils.get("/oms/caseFile/getAddressByLonLat?" + "lon=" + latLng[1] + "&lat=" + latLng[0] + "&gpsType=" + "wgs84", MyApplication.getInstance().getToken(), new ObjectResponseHandler<PictureAddressResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, PictureAddressResp response) {

                // Only retCode 1 updates the address cache that onActivityResult reuses for photos
                // taken within 500 of the last position.
                if (response.getRetCode() == 1) {
                    locationAddr = response.getAddress();
                    SharedPreferencesHelper.getDefaultInstance(mContext).putString("com.melberex.rescue.PICTURE_ADDRESS_", locationAddr);
                    PSPicture(latLng);
                } else {
                    // Same fallbacks as in onActivityResult, but position is never replaced here;
                    // when no fallback applies, locationAddr keeps its previous value.
                    if (pictureType == 102 || pictureType == 108) {
                        String expectedDestination = mTaskEntity.getExpectedDestination();
                        if (!TextUtils.isEmpty(expectedDestination)) {
                            locationAddr = expectedDestination;
                        }
                    } else if (pictureType == 3) {
                        String expectedDestination = mTaskEntity.getExpectedDestination();
                        if (!TextUtils.isEmpty(expectedDestination)) {
                            locationAddr = expectedDestination;
                        } else {
                            String caseAddress = mTaskEntity.getCaseAddress();
                            if (!TextUtils.isEmpty(caseAddress)) {
                                locationAddr = caseAddress;
                            }
                        }
                    } else if (pictureType != 200) {
                        String caseAddress = mTaskEntity.getCaseAddress();
                        if (!TextUtils.isEmpty(caseAddress)) {
                            locationAddr = caseAddress;
                        }
                    }
                    PSPicture(latLng);
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // A network failure applies the same per-type address fallbacks before processing
                // the photo.
                if (pictureType == 102 || pictureType == 108) {
                    String expectedDestination = mTaskEntity.getExpectedDestination();
                    if (!TextUtils.isEmpty(expectedDestination)) {
                        locationAddr = expectedDestination;
                    }
                } else if (pictureType == 3) {
                    String expectedDestination = mTaskEntity.getExpectedDestination();
                    if (!TextUtils.isEmpty(expectedDestination)) {
                        locationAddr = expectedDestination;
                    } else {
                        String caseAddress = mTaskEntity.getCaseAddress();
                        if (!TextUtils.isEmpty(caseAddress)) {
                            locationAddr = caseAddress;
                        }
                    }
                } else if (pictureType != 200) {
                    String caseAddress = mTaskEntity.getCaseAddress();
                    if (!TextUtils.isEmpty(caseAddress)) {
                        locationAddr = caseAddress;
                    }
                }
                PSPicture(latLng);
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Uses the task's id when a task with a non-empty id is set, otherwise an empty task id.
     */
    public void setOnNewPicListener(int pictureType, String pictureLabel, OnNewPicListener onNewPicListener) {
        if (mTaskEntity != null && !TextUtils.isEmpty(mTaskEntity.getTaskId())) {
            setOnNewPicListener(mTaskEntity.getTaskId(), pictureType, pictureLabel, onNewPicListener);
        } else {
            setOnNewPicListener("", pictureType, pictureLabel, onNewPicListener);
        }
    }

    /**
     * Resets the per-picture result state and stores type, label and listener; it has to be called
     * before each capture so the result is reported with a fresh fileId and isSuccess to the right
     * listener.
     */
    public void setOnNewPicListener(String taskId, int pictureType, String pictureLabel, OnNewPicListener onNewPicListener) {
        isSuccess = false;
        fileId = "";
        picturePath = "";
        pictureTaskId = taskId;
        this.pictureType = pictureType;
        this.pictureLabel = pictureLabel;
        this.onNewPicListener = onNewPicListener;
    }

    /**
     * An empty id sends no request; otherwise the delete endpoint is called and the outcome is
     * only logged, never reported to a caller.
     */
    public void delectFile(String fileId) {
        if (TextUtils.isEmpty(fileId)) {
            return;
        }
        Logger.d(TAG, "fileId:" + fileId);
        String url = "/oms/caseFile/delete/" + fileId;
        HttpUtils.get(url, MyApplication.getInstance().getToken(), new ObjectResponseHandler<CommonResult>(getApplicationContext()) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, CommonResult response) {

                if (response.getRetCode() == 1) {
                    Logger.d(TAG, "delectFile onSuccess...");
                } else {
                    Logger.d(TAG, "delectFile onFailure...");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                Logger.d(TAG, "delectFile onFailure...");
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    /**
     * Posts the picture as a multipart form with a new client per call (15 s connect, 20 s write
     * and read). The progress shown here is dismissed in both callbacks, which run on a background
     * thread, so the listener calls are posted to the UI thread.
     */
    public void uploadFile(final String filePath, String caseId, String taskId, final Double[] finalLatLng, String fileType, String fileTime, String fileInfo, int caseFromOrgId,String aiCheckPoints) {
        showUploadProgress();
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);

        // Without a position both coordinate fields are sent as empty strings.
        String latStr = "", lonStr = "";
        if (finalLatLng != null) {
            latStr = finalLatLng[0] + "";
            lonStr = finalLatLng[1] + "";
        }

        Logger.d(TAG, "taskId:" + taskId + " fileType" + fileType+" aiCheckPoints:"+ GsonUtils.toJson(aiCheckPoints));

        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("imgFile", file.getName(), fileBody)
                .addFormDataPart("caseId", caseId)
                .addFormDataPart("taskId", taskId)
                .addFormDataPart("fileLat", latStr)
                .addFormDataPart("fileLon", lonStr)
                .addFormDataPart("fileInfo", fileInfo)
                .addFormDataPart("fileType", fileType + "")
                .addFormDataPart("operId", MyApplication.getInstance().getUser_2().getAcctId())
                .addFormDataPart("fileFromClient", "Android" + PackageUtils.appVersion(MyApplication.getInstance()))
                .addFormDataPart("fileTime", fileTime)
                .addFormDataPart("caseFromOrgId", caseFromOrgId + "")
                .addFormDataPart("aiCheckPoints", aiCheckPoints)
                .build();
        String token = MyApplication.getInstance().getToken();
        // The session token goes in the esb-token header, alongside a from-where header naming the
        // platform.
        Request request = new Request.Builder()
                .addHeader("esb-token", token)
                .addHeader("from-where", "android")
                .url(HttpUtils.LAST_URL + "/oms/caseFile/appUploadSingleImage")
                .post(requestBody)
                .build();

        httpClient.newCall(request).enqueue(new okhttp3.Callback() {


            @Override
            public void onFailure(Call call, IOException e) {
                dismissUploadProgress();
                // A network failure clears the shared result so the listener receives isSuccess
                // false and an empty id.
                isSuccess = false;
                fileId = "";
                Logger.d(TAG, "onFailure...");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (onNewPicListener != null) {
                            Logger.d(TAG, "picturePath:-->" + filePath + "fileId:-->" + fileId + "isSuccess:-->" + isSuccess);
                            onNewPicListener.add(filePath, fileId, isSuccess, 0,finalLatLng, "");
                        } else {
                            toast("onNewPicListener = null 了");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissUploadProgress();
                String errorMsg = "";
                try {
                    // The body can be read only once, so it is kept in responseString for both
                    // logging and parsing.
                    String responseString = response.body().string();
                    Logger.d(TAG, "==========responseString..." + responseString);
                    JSONObject js = new JSONObject(responseString);
                    int retCode = js.getInt("retCode");
                    // retCode 1 stores the new file id; any other retCode only sets errorMsg and
                    // leaves isSuccess and fileId as they were. Unparsable JSON is logged and also
                    // leaves them unchanged.
                    if (retCode == 1) {
                        isSuccess = true;
                        fileId = js.getString("fileId");
                    } else {
                        errorMsg = js.getString("retMsg");
                        Logger.d(TAG, "retCode:" + js.getInt("retCode"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Logger.d(TAG, "JSONException..." + e);
                }
                // Copied to an effectively final local so the Runnable can use it.
                String finalErrorMsg = errorMsg;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (onNewPicListener != null) {
                            Logger.d(TAG, "picturePath:-->" + filePath + "fileId:-->" + fileId + "isSuccess:-->" + isSuccess);
                            onNewPicListener.add(filePath, fileId, isSuccess, 0,finalLatLng, finalErrorMsg);
                        } else {
                            toast("onNewPicListener = null 了");
                        }
                    }
                });
            }
        });
    }

    /**
     * Arguments arrive as longitude then latitude, while the LatLng is built latitude first.
     */
    public void taskUpdateLocation(Double longitude, Double latitude, double updateTime) {
        lastLatLng = GCJ2WGS.gcj2wgs(new LatLng(latitude, longitude));
        lastLatLngTime = updateTime;
    }

    /**
     * Returns latitude, longitude and time only when both coordinates are above zero; a value of 0
     * or below on either axis counts as no fix and gives null, with a toast when isShowMsg is
     * true.
     */
    public Double[] getLastLatLng(boolean isShowMsg) {
        if (lastLatLng != null && !(lastLatLng.latitude <= 0) && !(lastLatLng.longitude <= 0)) {
            return new Double[]{lastLatLng.latitude, lastLatLng.longitude, lastLatLngTime};
        } else {
            if (isShowMsg) {
                toast("未获取到位置，无法完成操作，请检查网络和定位权限");
            }
            return null;
        }
    }

    /**
     * True when the adapter holds at least one item and its first item is not the text "null";
     * otherwise the non-empty message is toasted and false returned. Adapters of other types
     * return false with no toast.
     */
    public boolean alert(String message, BaseAdapter adapter) {

        if (adapter instanceof SmartAdapter) {
            SmartAdapter adapter1 = (SmartAdapter) adapter;
            if (adapter1.getCount() > 0 && (!((String) adapter1.getItem(0)).equals("null"))) {
                return true;
            } else {
                if (!TextUtils.isEmpty(message)) {
                    toast(message);
                }
            }
        } else if (adapter instanceof DetailPhotoFragment.ImageAdapter) {
            DetailPhotoFragment.ImageAdapter adapter1 = (DetailPhotoFragment.ImageAdapter) adapter;
            if (adapter1.getCount() > 0 && (!adapter1.getItem(0).equals("null"))) {
                return true;
            } else {
                if (!TextUtils.isEmpty(message)) {
                    toast(message);
                }
            }
        } else if (adapter instanceof OpenOrderActivity.ImageAdapter) {
            OpenOrderActivity.ImageAdapter adapter1 = (OpenOrderActivity.ImageAdapter) adapter;
            if (adapter1.getCount() > 0 && (!adapter1.getItem(0).equals("null"))) {
                return true;
            } else {
                if (!TextUtils.isEmpty(message)) {
                    toast(message);
                }
            }
        }

        return false;
    }

    /**
     * Resolves the theme's actionBarSize to pixels; if the theme does not define it, 0 is
     * returned.
     */
    public int getToolBarHeight() {
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }


    @Override
    protected void onPause() {
        super.onPause();
        Logger.d(this, "-->onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.d(this, "-->onDestroy");

    }

    public boolean checkPermission(PermissionResult permissionResult, String warning, String... permissions) {
        // The callback is stored before the check so it is the one in effect when the permission
        // screen reports back.
        setPermissionResult(permissionResult);
        PermissionsChecker checker = new PermissionsChecker(this);
        List<String> lacking = checker.lacksPermissions(permissions);
        // A null or empty list of missing permissions means everything is granted.
        if (lacking == null || lacking.size() <= 0) {
            return true;
        } else {
            // 缺少权限时, 进入权限配置页面
            Logger.d(this, "检查结果，缺少权限");
            // Only the missing permissions are passed to the permission screen; the caller gets
            // false and must not proceed yet.
            startPermissionsActivity(warning, lacking.toArray(new String[lacking.size()]));
            return false;
        }
    }

    @Override
    public void toast(CharSequence message) {
        // Inflates a custom layout; a null or empty message shows an empty text rather than
        // failing.
        View layout = getLayoutInflater().inflate(R.layout.custom_toast, null);

        TextView tvMsg = (TextView) layout.findViewById(R.id.tv_msg);
        tvMsg.setText(TextUtils.isEmpty(message) ? "" : message);
        // Built on the application context, centred and long, replacing the base class toast for
        // every call in this activity.
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Shows a bottom sheet with one button per name; a tap passes that button's index to the
     * listener and closes the sheet. An empty array shows an empty sheet.
     */
    public void showBottomButtons(String[] buttonNames, final OnItemButtonClickListener onItemButtonClickListener) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        this.onItemButtonClickListener = onItemButtonClickListener;
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_get_pic_resource, null);
        dialog.setContentView(view);
        LinearLayout llBottomContainer = (LinearLayout) view.findViewById(R.id.ll_bottom_container);
        // The sheet's parent view exists only after setContentView, so the behaviour is looked up
        // here and forced to the expanded state.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);  // 设置初始状态为展开

        for (int a = 0; a < buttonNames.length; a++) {
            View buttonLayout = LayoutInflater.from(this).inflate(R.layout.item_button, null);
            Button btn = (Button) buttonLayout.findViewById(R.id.btn);
            btn.setText(buttonNames[a]);
            llBottomContainer.addView(buttonLayout);
            // The index is stored as the tag; for names {"Camera","Gallery"} a tap on the second
            // button reports 1.
            buttonLayout.setTag(a);
            buttonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = Integer.valueOf(String.valueOf(v.getTag()));
                    if (onItemButtonClickListener != null) {
                        onItemButtonClickListener.onItemClick(index);
                    }
                    dialog.dismiss();
                }
            });
        }
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    public interface OnItemButtonClickListener {
        void onItemClick(int position);
    }

    public void setOnHelpBackListener(OnHelpBackListener onHelpBackListener) {
        this.onHelpBackListener = onHelpBackListener;
    }

    public void setOnGoLocationListener(OnGoLocationListener onGoLocationListener) {
        this.onGoLocationListener = onGoLocationListener;
    }

    public void setOnUpdateTaskTitleListener(OnUpdateTaskTitleListener onUpdateTaskTitleListener) {
        this.onUpdateTaskTitleListener = onUpdateTaskTitleListener;

    }

    public void setOnDisplayButtonListener(OnDisplayButtonListener onDisplayButtonListener) {
        this.onDisplayButtonListener = onDisplayButtonListener;
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    public void showDialog(String msg) {
        // A single confirm button that only closes the dialog.
        Dialog dialog = DialogHelper.getConfirmDialogWithoutCancel(mContext, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).create();
        dialog.show();
    }

    /**
     * 下载文件
     *
     * @param imgUrl 文件URL地址
     * @param path   保存的路径
     * @param name   文件名字
     */
    public void downloadFile(final String imgUrl, final String path, final String name) {
        // onStart is called on the caller's thread before the request is sent.
        if (onDownloadListener != null) {
            onDownloadListener.onStart();
        }
        long startTime = System.currentTimeMillis();
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url(imgUrl).build();
        Call call = client.newCall(request);
        // A network failure calls onDownloadFailed directly on the client's callback thread,
        // whereas progress, success and read errors are posted to the UI thread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] buf = new byte[2048];
                InputStream is = null;
                FileOutputStream fos = null;
                // The target folder is created before the HTTP status is checked, so it exists
                // even after a failed download.
                File dir = new File(path);
                if (!dir.exists()) {
                    //判断下载目录是否存在,不存在则创建文件
                    dir.mkdirs();
                }
                try {
                    // A non-success status is turned into an IOException so it takes the same
                    // failure path as read errors.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException("HTTP " + response.code());
                    }
                    is = response.body().byteStream();
                    long total = response.body().contentLength();
                    File file = new File(dir, name);
                    // An existing file with the same name is overwritten from the start.
                    fos = new FileOutputStream(file);
                    long sum = 0;
                    int len = 0;
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Posted once per 2048-byte chunk. For example, 1024 of 4096 bytes gives
                        // 25. If the server sends no length, contentLength is -1 and no progress
                        // is posted.
                        if (total <= 0) {
                            continue;
                        }
                        final int progress = (int) (sum * 1.0f / total * 100);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (onDownloadListener != null) {
                                    onDownloadListener.onDownloading(progress);
                                } else {
                                    toast("onNewPicListener = null 了");
                                }
                            }
                        });
                    }
                    // Success is reported only after the whole body has been written and flushed.
                    fos.flush();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (onDownloadListener != null) {
                                onDownloadListener.onDownloadSuccess();
                            } else {
                                toast("onNewPicListener = null 了");
                            }
                        }
                    });
                } catch (Exception e) {
                    // Any error during reading or writing reports a failure; a partly written file
                    // is not removed here.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (onDownloadListener != null) {
                                onDownloadListener.onDownloadFailed();
                            } else {
                                toast("onNewPicListener = null 了");
                            }
                        }
                    });

                } finally {
                    // 关闭流时的异常忽略
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        });
    }

    public void installApk(String apkPath, String apkName) {
        // An empty directory or name only logs an error and starts nothing.
        if (TextUtils.isEmpty(apkPath) || TextUtils.isEmpty(apkName)) {
            Logger.e("tag", "apkPath is null.");
        } else {
            File apkFile = new File(apkPath, apkName);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // From API 24 the APK is exposed through the same FileProvider authority as the camera
            // output with read access granted; earlier versions use a plain file Uri.
            if (Build.VERSION.SDK_INT >= 24) { // 判读版本是否在7.0以上
                Uri uri = FileProvider.getUriForFile(mContext, this.getPackageName() + ".provider", apkFile);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        }
    }

    /**
     * 拨打电话（跳转到拨号界面，用户手动点击拨打）
     *
     * @param phoneNum 电话号码
     */
    public void doCall(final Context context, final String phoneNum) {

        // An empty case id makes callPhone open the dialer straight away without a server call.
        doCall(context, phoneNum, "");

    }

    public void doCall(final Context context, final String phoneNum, String caseId) {
        doCall(context, phoneNum, caseId, "");
    }

    public void doCall(final Context context, final String phoneNum, String caseId, final String taskId) {
        callPhone(context, phoneNum, caseId, taskId);
    }

    /**
     * Opens the dialer with the number filled in; ACTION_DIAL leaves the actual call to the user.
     * With a case id the dial is first recorded on the server, and the dialer opens only after
     * retCode 1.
     */
    public void callPhone(final Context context, final String phoneNum, String caseId, final String taskId) {

        if (TextUtils.isEmpty(caseId)) {
            // No case id: no logging request, the dialer opens immediately.
            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            if (TextUtils.isEmpty(taskId)) {
                // A case without a task sends the case id in the query with an empty request body;
                // any other retCode or a network failure shows a retry dialog instead of the
                // dialer.
                CaseDialHandle params = new CaseDialHandle();
                HttpUtils.post("/rms/offline/caseToDialTimeForApp?caseId=" + caseId, MyApplication.getInstance().getToken(), GsonUtils.toJson(params), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                        if (response.getRetCode() == 1) {
                            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            Dialog dialog = DialogHelper.getConfirmDialog(context, "获取联系方式失败，请重新尝试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                            dialog.show();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        Dialog dialog = DialogHelper.getConfirmDialog(context, "获取联系方式失败，请重新尝试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                        dialog.show();
                    }
                });
            } else { //接单任务拨号埋点
                // A task dial sends case id, task id and transfer method 1 in the body.
                CaseDialHandle params = new CaseDialHandle();
                params.setCaseId(caseId);
                params.setTaskId(taskId);
                params.setDataTransMethod(1);

                HttpUtils.post("/rms/jis/jisDialUser", MyApplication.getInstance().getToken(), GsonUtils.toJson(params), new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, BaseResp response) {
                        if (response.getRetCode() == 1) {
                            // The task is marked as called in the application before the dialer
                            // opens; any other retCode or a failure only shows a toast.
                            MyApplication.getInstance().setTaskIsCall(taskId, true);
                            Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            toast("拨号记录失败，请重新尝试");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        toast("拨号记录失败，请重新尝试");

                    }
                });
            }
        }
    }

}
