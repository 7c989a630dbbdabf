/*
 * Runs a background queue that uploads locally stored attachment rows to a FastDFS tracker and
 * then registers each resulting URL with the server. Each start command calls upload(), whose new
 * thread takes passLock, prepares a Looper and builds the shared handler; uploadAttachment then
 * loads matching PicEntity rows and posts a first message. The handler sends the head of the queue
 * through uploadFile to UploadFileSender_, whose success lands in onSuccess here, and then through
 * submit or uploadJisPhoneCallRecordsUrl. Each step answers with CONTINUE or FAILED, and the
 * handler moves on. When the queue is empty, the handler broadcasts the failure count and quits
 * the looper through clearService.
 */
package com.melberex.rescue2.fastdfsclient;

import android.app.Service;
import android.content.Intent;
import android.media.ExifInterface;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.UploadAttachmentUrl;
import com.melberex.rescue2.entities.request.UploadPhoneCallRecordFile;
import com.melberex.rescue2.entities.response.CommonResult;
import com.melberex.rescue2.global.Config;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;
import com.selmeza.library.utils.PackageUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.csource.fastdfs.ClientGlobal;
import org.csource.fastdfs.TrackerClient;
import org.csource.fastdfs.TrackerGroup;

/**
 * The service is its own UploadListener for queued uploads, while bound clients reach it through
 * UploadBinder and may pass their own listener to bypass the queue.
 */
public class UploadService extends Service implements UploadListener {
    public static final String TAG = "UploadService";
    /**
     * One tracker client is shared by every upload this instance starts.
     */
    private TrackerClient tracker;
    /**
     * Message codes for the handler: FIRST has no branch of its own, so it only triggers the
     * broadcast and the start of the head item.
     */
    private static final int MSG_WHAT_FIRST = 0;
    private static final int MSG_WHAT_CONTINUE = 1;
    private static final int MSG_WHAT_FAILED = 3;
    private List<UploadListener> listenerList = new ArrayList<>();

    /**
     * Bound to the current pass's looper and replaced by each pass. It is null before the first
     * pass and after onDestroy, which turns every later send into a skip.
     */
    Handler handler;

    /**
     * True while the head item is in flight. The handler starts a new item only when this is
     * false, and each CONTINUE or FAILED resets it.
     */
    boolean isRunning = false;

    Thread uploadThread;

    /**
     * Held for the whole of a pass, including Looper.loop, so passes run strictly one after
     * another.
     */
    private final Object passLock = new Object();

    static {
        // Client globals are set once when the class loads, before any TrackerClient exists.
        // Timeouts are in milliseconds: 2 s to connect and 30 s for network reads.
        ClientGlobal.g_connect_timeout = 2000;
        ClientGlobal.g_network_timeout = 30000;
        ClientGlobal.g_charset = "UTF-8";
        ClientGlobal.g_tracker_http_port = 80;
        ClientGlobal.g_anti_steal_token = false;
        ClientGlobal.g_secret_key = "YOUR_FASTDFS_SECRET_KEY";
        // A single tracker whose host and port come from the system properties rescue.fastdfs.host
        // and rescue.fastdfs.port, with built-in defaults when they are unset.
        ClientGlobal.g_tracker_group = new TrackerGroup(new InetSocketAddress[]{
                new InetSocketAddress(System.getProperty("rescue.fastdfs.host", "203.0.113.10"), Integer.getInteger("rescue.fastdfs.port", 22122))
        });

    }

    public UploadService() {
        // The no-argument client takes its tracker group from ClientGlobal, which the static block
        // has already filled.
        this.tracker = new TrackerClient();
    }

    public IBinder onBind(Intent intent) {
        return new UploadBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Every start command begins a new upload pass on a fresh thread; it waits until any pass
     * already running has finished.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        upload();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Quitting the handler's looper ends the pass, and nulling the handler turns every later
        // result callback into a no-op, since each send checks the handler for null first.
        if (uploadThread != null) {
            isRunning = false;
            uploadThread = null;
            if (handler != null) {
                handler.getLooper().quit();
            }
            handler = null;
        }
        super.onDestroy();
    }

    /**
     * Must run on the upload thread, because Looper.myLooper() returns the calling thread's
     * looper. Both callers, the handler and uploadAttachment, run there.
     */
    void clearService() {
        Looper.myLooper().quit();
        onDestroy();
    }


    /**
     * Direct upload for a bound client. Results go only to the given listener and never touch the
     * queue or the handler.
     */
    public void uploadFile(String filePath, int imgType, UploadListener listener) {
        UploadFileSender_.getInstance_(this).setListener(listener).setLocalFile(new File(filePath), imgType).start(tracker);
    }

    /**
     * Queue path; results come back to this service. A missing file loses its database row and
     * posts CONTINUE so the queue advances. An empty file, or a size check that throws, starts
     * nothing and posts FAILED.
     */
    public void uploadFile(String filePath, int imgType) {
        if(new File(filePath).exists()){
            try {
                if (FileUtils.getFileSize(new File(filePath)) > 0){
                    UploadFileSender_.getInstance_(this).setListener(this).setLocalFile(new File(filePath), imgType).start(tracker);
                } else if (handler != null) {
                    handler.sendEmptyMessage(MSG_WHAT_FAILED);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (handler != null) {
                    handler.sendEmptyMessage(MSG_WHAT_FAILED);
                }
            }

        }else{
            // Removes every row with this path, not just the queued one.
            new Delete().from(PicEntity.class).where("img_local_path=? ", filePath).execute();
            if(handler!=null){
                handler.sendEmptyMessage(MSG_WHAT_CONTINUE);
            }
        }
    }

    /**
     * Same as the path overload with a listener, but takes the File directly.
     */
    public void uploadFile(File file, int imgType, UploadListener listener) {
        UploadFileSender_.getInstance_(this).setListener(listener).setLocalFile(file, imgType).start(tracker);
    }

    /**
     * Start and progress play no part in advancing the queue, so both are ignored.
     */
    @Override
    public void onStart(String filePath) {

    }

    @Override
    public void onFailed(String filePath, Throwable e) {
        if(handler!=null){
            handler.sendEmptyMessage(MSG_WHAT_FAILED);
        }
    }

    @Override
    public void onUpdate(String filePath, long fu, long bs, long ss) {

    }

    /**
     * Only the first row with this path gets the URL. If the URL lacks "http", the row still keeps
     * it but FAILED is posted.
     */
    @Override
    public void onSuccess(String filePath, int imgType, String[] r, long ss, String url) {
        List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", filePath).execute();
        if(list != null && list.size()>0){
            PicEntity entity = list.get(0);
            entity.setImgUrl(url);
            entity.save();
            // Saving the URL first lets a later pass skip the file transfer, since the queue sends
            // rows whose URL contains "http" straight to the register step.
            if (url.contains("http")) {
                if(imgType == 902){ //通话录音
                    uploadJisPhoneCallRecordsUrl(entity);
                }else {
                    submit(entity, filePath);
                }
            } else {
                if(handler!=null){
                    handler.sendEmptyMessage(MSG_WHAT_FAILED);
                }
            }
        }else {
            if(handler!=null){
                handler.sendEmptyMessage(MSG_WHAT_FAILED);
            }
        }
    }

    /**
     * Returned from every bind, so a client can call the upload methods on this instance.
     */
    public class UploadBinder extends Binder {

        public UploadService getService() {
            return UploadService.this;
        }
    }


    /**
     * The lock only serializes creating the thread. Each pass runs under passLock, so a second
     * call's loop waits until the earlier pass has ended before it sets the shared handler.
     */
    public synchronized void upload(){
        // Only the latest thread is kept, so onDestroy sees just that one even if several passes
        // are queued on passLock.
        uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (passLock) {
                    uploadAttachment();
                }
            }
        });
        uploadThread.start();
    }

    /**
     * Looper.prepare must come before new Handler() so the handler binds to this thread's looper.
     * It may run only once per thread, so every pass needs a new thread. Looper.loop at the end
     * blocks until clearService quits it.
     */
    public void uploadAttachment() {
        // The head of uploadList is always the item in flight. Both lists are captured by the
        // handler and live only for this pass.
        final List<PicEntity> uploadList = new ArrayList<>();
        final List<PicEntity> failedList = new ArrayList<>();
        Looper.prepare();
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Success: drop the head so the next item becomes the head.
                if(msg.what == MSG_WHAT_CONTINUE){
                    if (uploadList.size()>0){
                        uploadList.remove(uploadList.get(0));
                    }
                    isRunning = false;

                }else if(msg.what == MSG_WHAT_FAILED){
                    // Failure: a copy of the head marked with "failed" as its URL goes to
                    // failedList, unless it has one of three excluded types. The stored row is
                    // left unchanged, so a later pass picks it up again.
                    if (uploadList.size()>0){
                        PicEntity entity = new PicEntity();
                        entity.setCaseId(uploadList.get(0).getCaseId());
                        entity.setTaskId(uploadList.get(0).getTaskId());
                        entity.setCastStatus(uploadList.get(0).getCastStatus());
                        entity.setStatus(uploadList.get(0).getStatus());
                        entity.setImgLocalPath(uploadList.get(0).getImgLocalPath());
                        entity.setImgType(uploadList.get(0).getImgType());
                        entity.setFileSize(uploadList.get(0).getFileSize());
                        entity.setImgUrl("failed");
                        entity.setLatitude(uploadList.get(0).getLatitude());
                        entity.setLongitude(uploadList.get(0).getLongitude());
                        entity.setProgress(uploadList.get(0).getProgress());
                        entity.setTime(uploadList.get(0).getTime());
                        entity.setRescueReason(uploadList.get(0).getRescueReason());
                        entity.setRescueType(uploadList.get(0).getRescueType());
                        entity.setCasefromorgid(uploadList.get(0).getCasefromorgid());
                        if(entity.getImgType()!=1111 && entity.getImgType()!=1112 && entity.getImgType()!=1113){
                            failedList.add(entity);
                        }
                        uploadList.remove(uploadList.get(0));
                    }
                    isRunning = false;
                }
                //通知未上传数量
                Intent intent = new Intent();
                intent.setAction("upload_action");
                intent.putExtra("number",uploadList.size()+failedList.size());
                sendBroadcast(intent);

                //判断是否继续传
                if (uploadList.size()>0){
                    // A stray message while an item is in flight only rebroadcasts the count. It
                    // does not start a second upload.
                    if(!isRunning){
                        isRunning = true;
                        PicEntity entity = uploadList.get(0);
                        // A row that already has an http URL only needs registering, so the file
                        // is not sent again.
                        if (!TextUtils.isEmpty(entity.getImgUrl())&&entity.getImgUrl().contains("http")) {
                            if(entity.getImgType() == 902){ //通话录音
                                uploadJisPhoneCallRecordsUrl(entity);
                            }else {
                                submit(entity, entity.getImgLocalPath());
                            }
                        } else {
                            uploadFile(entity.getImgLocalPath(), entity.getImgType());
                        }
                    }
                }else
                {
                    // With nothing left, Config.isfailed is set and the failure count is broadcast
                    // only if something failed. The looper is then quit either way, ending the
                    // pass.
                    if(failedList.size()>0){
                        //提交失败任务（未上传）
                        isRunning = false;
                        Config.isfailed = 1;
                        Intent intent1 = new Intent();
                        intent1.setAction("upload_failed_action");
                        intent1.putExtra("num", failedList.size());
                        sendBroadcast(intent1);
                    }
                    clearService();
                }
            }
        };

        // Loads rows whose cast_status is 36 or 38. Clearing the new lists is harmless and keeps
        // the pass's state empty at the start.
        List<PicEntity> list = new Select().from(PicEntity.class).where("cast_status=? or cast_status=?", 36, 38).execute();
        uploadList.clear();
        failedList.clear();
        if(list!=null){
            for(PicEntity entity:list){
                // Rows with no path or with an excluded type are skipped. Rows whose file is gone
                // are deleted rather than queued.
                if(!TextUtils.isEmpty(entity.getImgLocalPath()) && entity.getImgType()!=10905 && entity.getImgType() != 1111 && entity.getImgType() != 1112 && entity.getImgType() != 1113){
                    if (!new File(entity.getImgLocalPath()).exists()){
                        new Delete().from(PicEntity.class).where("img_local_path=? ", entity.getImgLocalPath()).execute();
                        Logger.d(TAG, "文件不存在");
                     }else {
                        if(entity.getImgType()!=1111 && entity.getImgType() != 1112 && entity.getImgType() != 1113 && entity.getImgType()!=10905){
                            uploadList.add(entity);
                      }
                    }
                }
            }
        }
        Logger.d(TAG, "LIST SIZE IS " + uploadList.size());
        // The FIRST message waits in the queue until Looper.loop below starts dispatching. The
        // handler is always set at this point.
        if (uploadList.size() > 0){
            Config.isfailed = 0;
            if(handler!=null){
                handler.sendEmptyMessage(MSG_WHAT_FIRST);
            }
        }else {
            // With nothing to upload, clearService quits the looper before it runs, so Looper.loop
            // below returns at once and the thread ends.
            isRunning = false;
            Logger.d(TAG, "无可上传照片");
            clearService();
        }
            Looper.loop();
    }

    /**
     * Registers an uploaded call-record file with the server. Success with retCode 1 deletes the
     * row and the local file, then posts CONTINUE; any other code or an HTTP failure posts FAILED.
     */
    private void uploadJisPhoneCallRecordsUrl(final PicEntity entity) {
        UploadPhoneCallRecordFile phoneCallRecordFile = new UploadPhoneCallRecordFile();
        phoneCallRecordFile.setCaseId(entity.getCaseId());
        if (MyApplication.getInstance().getUser_2() != null) {
            phoneCallRecordFile.setJisId(MyApplication.getInstance().getUser_2().getAcctId());
        }
        // The phone number is read from the row's status field, and the call date from its time
        // field.
        phoneCallRecordFile.setPhoneNumber(entity.getStatus());
        phoneCallRecordFile.setCallDate(entity.getTime());
        phoneCallRecordFile.setRecordFileUrl(entity.getImgUrl());

        String json = GsonUtils.toJson(phoneCallRecordFile);
        HttpUtils.post("/oms/uploadJisPhoneCallRecordFile", MyApplication.getInstance().getToken(), json, new ObjectResponseHandler<CommonResult>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, CommonResult result) {
                if (result.getRetCode() == 1) {
                    try {
                        // The row is deleted before the file. If deleting the file throws, the row
                        // is already gone and CONTINUE is still posted.
                        new Delete().from(PicEntity.class).where("task_id=? and img_local_path=?" , entity.getTaskId(), entity.getImgLocalPath()).execute();
                        FileUtils.del(entity.getImgLocalPath());
                        Logger.d(TAG, "删除本地图片成功" + entity.getImgLocalPath());
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(handler!=null){
                        handler.sendEmptyMessage(MSG_WHAT_CONTINUE);//表示继续上传下一个图片
                    }
                }
                else
                {
                    if(handler!=null){
                        handler.sendEmptyMessage(MSG_WHAT_FAILED);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                if(handler!=null){
                    handler.sendEmptyMessage(MSG_WHAT_FAILED);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

    /**
     * Registers an uploaded attachment's URL and metadata with the server, answering the handler
     * the same way as the call-record path. filePath may be empty, which leaves md5 as "".
     */
    void submit(final PicEntity entity, final String filePath) {
        String md5 ="";
        if(!TextUtils.isEmpty(filePath)){
            md5 = EncryptionUtils.getMD5(filePath);
        }
        int imgType = entity.getImgType();
        UploadAttachmentUrl uploadAttachmentUrl = new UploadAttachmentUrl();

        uploadAttachmentUrl.setCaseId(entity.getCaseId());
        uploadAttachmentUrl.setTaskId(entity.getTaskId());
        uploadAttachmentUrl.setFileUrl(entity.getImgUrl());
        uploadAttachmentUrl.setFileType(imgType);
        // If reading the size throws, the size stays 0 and the request is still sent.
        long FileSize = 0;
        try {
            FileSize = FileUtils.getFileSize(new File(filePath));
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadAttachmentUrl.setFileSize(FileSize);
        uploadAttachmentUrl.setNewFileMd5(md5);
        uploadAttachmentUrl.setFileMd5(entity.getFileMd5());
        uploadAttachmentUrl.setFileTime(entity.getTime());
        uploadAttachmentUrl.setFileLat(entity.getLatitude());
        uploadAttachmentUrl.setFileLon(entity.getLongitude());
        //机构ID
        uploadAttachmentUrl.setCaseFromOrgId(entity.getCasefromorgid());

        String appVersion = "Android" + PackageUtils.appVersion(MyApplication.getInstance());
        uploadAttachmentUrl.setFileFromClient(appVersion);
            //执勤id
        if (MyApplication.getInstance().getUser_2()!=null && !TextUtils.isEmpty(MyApplication.getInstance().getUser_2().getAcctId())){
            uploadAttachmentUrl.setOperId(MyApplication.getInstance().getUser_2().getAcctId());
        }

        // The row's URL must be non-null here. Device info is added for every URL not ending in
        // "amr"; a missing Make or Model appears as "null" in the string.
        if(!entity.getImgUrl().endsWith("amr")){
            try {
                ExifInterface exif = new ExifInterface(entity.getImgLocalPath());
                String Make = exif.getAttribute(ExifInterface.TAG_MAKE);
                String Model = exif.getAttribute(ExifInterface.TAG_MODEL);

                //添加当时app版本信息
                String appVer = "os version:" + android.os.Build.VERSION.RELEASE+" app version:"+entity.getPictureAppVersion();
                String info = Make + "(" + Model + ")" +"," + appVer;
                uploadAttachmentUrl.setFileInfo(info);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String json = GsonUtils.toJson(uploadAttachmentUrl);
        HttpUtils.post("/oms/caseFile/uploadAttachmentUrl", MyApplication.getInstance().getToken(), json, new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp result) {
                if (result.getRetCode() == 1) {
                    try {
                        //数据库不记录对应数据
                        new Delete().from(PicEntity.class).where("task_id=? and img_local_path=?" , entity.getTaskId(), entity.getImgLocalPath()).execute();
                        //删除本地图片
                        FileUtils.del(entity.getImgLocalPath());
                        Logger.d(TAG, "删除本地图片成功" + entity.getImgLocalPath());
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
                    if(handler!=null){
                        handler.sendEmptyMessage(MSG_WHAT_CONTINUE);//表示继续上传下一个图片
                    }
                }
                else
                {
                    if(handler!=null){
                        handler.sendEmptyMessage(MSG_WHAT_FAILED);
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // Network or HTTP errors count as a failure for this item, so the queue moves on
                // rather than retrying it in this pass.
                if(handler!=null){
                    handler.sendEmptyMessage(MSG_WHAT_FAILED);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });
    }

}
