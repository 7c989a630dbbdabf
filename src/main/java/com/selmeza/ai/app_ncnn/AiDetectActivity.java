/*
 * Shows a live camera preview whose detector, loaded through Yolo11Ncnn, reports results through
 * INativeDetectListener, and each result turns an on-screen label on or off for one configured
 * check point. onCreate reads the model paths and the audit rule from the intent. It builds the
 * labels and index-aligned id and threshold arrays in the order param_model gives, then loads the
 * model with the listener. The listener moves each callback onto the UI thread. When the shutter
 * has set isTakePicture, it closes the camera, records check points and shows the delivered image
 * with reset and save buttons. Save writes a JPEG on the main handler, then returns its path and
 * the check point JSON as the activity result.
 */
package com.selmeza.ai.app_ncnn;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.ColorInt;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melberex.rescue2.R;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AiDetectActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Request code sent with the camera permission request in onResume.
     */
    public static final int REQUEST_CAMERA = 100;

    private Yolo11Ncnn yolo11ncnn = new Yolo11Ncnn();
    /**
     * Camera selector handed to openCamera; it starts at 1 and the switch button flips it between
     * 1 and 0.
     */
    private int facing = 1;
    private SurfaceView cameraView;
    private boolean flash_enable = false;
    private ImageView mIvBack, mIvFlash, mIvFace, mIvShowPic;
    private Button mBtnReset, mBtnSave;
    private ImageView mTakePic;
    private LinearLayout mLlAddContent;
    /**
     * Captured image; it is replaced on each capture and recycled on reset, save and destroy.
     */
    private Bitmap mBitmapPic = null;
    private final Handler mHandler = new Handler();

    /**
     * Set by the shutter button and consumed by the next listener callback, which captures that
     * callback's image.
     */
    private boolean isTakePicture = false;

    /**
     * Kept in the same order as detectElement and the results array, so index i refers to one
     * check point everywhere.
     */
    List<TextView> addViewList = new ArrayList<>();
    private AiAuditRule aiAuditRule = null;
    private String modelPath = "";

    private String paramPath = "";
    private String modelParams = "";
    /**
     * Copied into every AICheckPoint; it stays 0 when the intent lacks the extra.
     */
    private int pictureCode=0;
    private String[] detectElement;

    private AiDetectResult aiDetectResult=new AiDetectResult();
    /**
     * This is the same list that is stored into aiDetectResult, so clearing and refilling it on a
     * capture updates the result in place.
     */
    private List<AiDetectResult.AICheckPoint>aiCheckPoints=new ArrayList<>();

    private INativeDetectListener listener;
    boolean ret_init = false;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai_detect);

        //gen model path
        Intent intent = getIntent();
        // All model and rule inputs arrive only with ai_config; without it the paths stay empty
        // and aiAuditRule stays null.
        if(intent.hasExtra("ai_config")){
            String config = intent.getStringExtra("ai_config");
            modelPath = intent.getStringExtra("bin_path");
            paramPath = intent.getStringExtra("param_path");
            modelParams = intent.getStringExtra("param_model");
            pictureCode = intent.getIntExtra("pictureCode",0);
            aiAuditRule = GsonUtils.fromJson(config, AiAuditRule.class);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mIvBack = (ImageView)findViewById(R.id.iv_close);
        mIvFlash = (ImageView)findViewById(R.id.ai_iv_flash);
        mIvFace = (ImageView)findViewById(R.id.dd_iv_rotate);

        cameraView = (SurfaceView) findViewById(R.id.cameraview);
        mIvShowPic = (ImageView)findViewById(R.id.iv_show_pic);
        mBtnReset = (Button)findViewById(R.id.btn_reset);
        mBtnSave = (Button)findViewById(R.id.btn_save);
        mTakePic = (ImageView)findViewById(R.id.iv_take_pic);
        mLlAddContent = (LinearLayout)findViewById(R.id.ll_add_content);
        cameraView.getHolder().setFormat(PixelFormat.RGBA_8888);
        // Registering this activity as the holder callback is what hands the surface to the native
        // side in surfaceChanged.
        cameraView.getHolder().addCallback(this);

        listener = new INativeDetectListener() {
            @Override
            public void onDetectResult(byte[] image, int[] results) {
                // runOnUiThread keeps all view updates on the UI thread whatever thread invokes
                // the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result of 1 enables the label at the same index and any other value
                        // disables it, so results needs at least as many entries as addViewList.
                        for(int i=0;i< addViewList.size();i++){
                            if(results[i]==1){
                                addViewList.get(i).setEnabled(true);
                            }else{
                                addViewList.get(i).setEnabled(false);
                            }

                        }
                        // Clearing the flag first limits the capture to this one callback, and
                        // onPause then closes the camera.
                        if(isTakePicture){
                            isTakePicture = false;
                            onPause();
                            // Rebuilds the check points from this callback by pairing results[i]
                            // with detectElement[i]; for example, results [1,0] with ids [b,a]
                            // gives b status 1 and a status 0.
                            aiCheckPoints.clear();
                            for(int i=0;i< addViewList.size();i++){
                                AiDetectResult.AICheckPoint aiCheckPoint=new AiDetectResult.AICheckPoint();
                                aiCheckPoint.setPictureCode(pictureCode);
                                aiCheckPoint.setCheckStatus(results[i]);
                                aiCheckPoint.setCheckPoint(detectElement[i]);
                                aiCheckPoints.add(aiCheckPoint);
                                if(results[i]==1){
                                    addViewList.get(i).setEnabled(true);
                                }else{
                                    addViewList.get(i).setEnabled(false);
                                }

                            }
                            aiDetectResult.setCheckPoints(aiCheckPoints);
                            // The previous capture is recycled before the reference is replaced,
                            // so only the newest bitmap is kept.
                            if (mBitmapPic!=null && !mBitmapPic.isRecycled()){
                                mBitmapPic.recycle();
                            }
                            // decodeByteArray expects encoded image bytes such as JPEG or PNG, and
                            // it returns null if they cannot be decoded.
                            mBitmapPic = BitmapFactory.decodeByteArray(image, 0, image.length);
                            mIvShowPic.setVisibility(View.VISIBLE);
                            mIvShowPic.setImageBitmap(mBitmapPic);
                            mTakePic.setVisibility(View.GONE);
                            mBtnReset.setVisibility(View.VISIBLE);
                            mBtnSave.setVisibility(View.VISIBLE);
                        }

                    }
                });
            }
        };

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mIvFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 1 and 0 (1 - 1 = 0, 1 - 0 = 1); the camera is closed before it
                // reopens with the new value, and the field is updated only afterwards.
                int facing = 1 - AiDetectActivity.this.facing;

                yolo11ncnn.closeCamera();

                yolo11ncnn.openCamera(facing);

                AiDetectActivity.this.facing = facing;
            }
        });

        mIvFlash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state mirrors the torch flag passed to enableTorch.
                boolean flash_enable = !AiDetectActivity.this.flash_enable;
                yolo11ncnn.enableTorch(flash_enable);
                mIvFlash.setSelected(flash_enable);
                AiDetectActivity.this.flash_enable = flash_enable;

            }
        });

        mBtnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the capture and reopens the camera for live preview; clearing
                // isTakePicture also drops a shutter press not yet consumed.
                if (mBitmapPic!=null && !mBitmapPic.isRecycled()){
                    mBitmapPic.recycle();
                }
                isTakePicture = false;
                mIvShowPic.setVisibility(View.GONE);
                mTakePic.setVisibility(View.VISIBLE);
                mBtnReset.setVisibility(View.GONE);
                mBtnSave.setVisibility(View.GONE);
                yolo11ncnn.openCamera(facing);
            }
        });

        mTakePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture itself happens later, on the next detection callback.
                isTakePicture = true;
            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存图片
                mBtnSave.setEnabled(false);
                // The button is disabled before this check, so with no captured bitmap nothing is
                // written and the button stays disabled.
                if(null != mBitmapPic) {
                    // The name has second resolution in yyyyMMddHHmmss form, so two saves in the
                    // same second target one file, which the delete below replaces.
                    final String saveImgName = "rescue_" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()).toString() + ".jpg";
                    final File filePath = new File(AiDetectActivity.this.getExternalCacheDir(), saveImgName);

                    try {
                        // An existing file is deleted and recreated empty; an IOException here is
                        // only printed, and the write is still attempted.
                        if (filePath.exists()) {
                            filePath.delete();
                        }
                        filePath.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                   savePic2File(mBitmapPic, filePath);
                }

            }
        });

        // Window.setStatusBarColor and setNavigationBarColor exist from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();

            // 设置状态栏背景颜色
            int statusBarColor = Color.TRANSPARENT; // 示例颜色
            int darkerStatusBarColor = darkenColor(statusBarColor); // 生成深色

            window.setStatusBarColor(darkerStatusBarColor); // 设置状态栏背景颜色
            window.setNavigationBarColor(Color.TRANSPARENT); // 设置导航栏背景颜色


        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN |
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Labels are built in param_model order, not rule order: "b,a" against rule points [a, b]
        // yields labels, thresholds and ids ordered b, a, and ids that match no rule point are
        // skipped.
        String[] sensor = modelParams.split(",");
        // Both arrays are sized by the rule's point count, and slots beyond the matched ids keep 0
        // and null.
        int[] successFlag= new int[aiAuditRule.checkPoints.size()];
        detectElement = new String[aiAuditRule.checkPoints.size()];
        int ll=0;
        for(String cc : sensor){
            for(int c=0;c<aiAuditRule.checkPoints.size();c++){
                if(aiAuditRule.checkPoints.get(c).getId().equals(cc)){
                    View position = LayoutInflater.from(this).inflate(R.layout.item_add_text, null);
                    TextView childText = position.findViewById(R.id.tv_add_text);
                    childText.setText(aiAuditRule.checkPoints.get(c).getName());
                    childText.setEnabled(true);
                    mLlAddContent.addView(position);
                    addViewList.add(childText);
                    // ll advances only on a match, which keeps successFlag, detectElement and
                    // addViewList index-aligned.
                    successFlag[ll] = aiAuditRule.checkPoints.get(c).getMinRecognitionRate();
                    detectElement[ll] = aiAuditRule.checkPoints.get(c).getId();
                    ll++;
                }
            }
        }

        // The listener has to exist before this call because loadModel receives it.
        reload(paramPath,modelPath,successFlag,sensor, detectElement);

    }

    private void reload(String pPath,String mPath,int[] successFlag,String[] srcElement, String[] detectElement)
    {
        Log.e("MainActivity","pPath:"+pPath+"  mPath:"+mPath);
        // A failed load is only logged, and ret_init records the outcome.
        ret_init = yolo11ncnn.loadModel(pPath, mPath,successFlag,srcElement, detectElement,listener);
        if (!ret_init)
        {
            Log.e("MainActivity", "yolo11ncnn loadModel failed");
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        // Runs on each surface size or format change, so the native side is given the current
        // surface.
        yolo11ncnn.setOutputWindow(holder.getSurface());
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onResume()
    {
        super.onResume();

        if (ContextCompat.checkSelfPermission(getApplicationContext(), android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED)
        {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
        // Each resume reopens the camera and returns the buttons to live-capture mode, with reset
        // and save hidden.
        yolo11ncnn.openCamera(facing);
        mTakePic.setVisibility(View.VISIBLE);
        mBtnReset.setVisibility(View.GONE);
        mBtnSave.setVisibility(View.GONE);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // The capture path also relies on this, because the listener calls onPause directly to
        // close the camera.
        yolo11ncnn.closeCamera();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // doRelease runs once on destroy, after the lifecycle's onPause has already closed the
        // camera.
        yolo11ncnn.doRelease();
        if (mBitmapPic!=null && !mBitmapPic.isRecycled()){
            mBitmapPic.recycle();
        }
    }


    /**
     * Scales only the HSV value by 0.8, so value 1.0 becomes 0.8 while hue and saturation pass
     * through.
     */
    public int darkenColor(@ColorInt int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f; // 调整亮度
        return Color.HSVToColor(hsv);
    }


    /**
     * Returns true only for MEDIA_MOUNTED; read-only mounts and every other state return false.
     */
    private boolean checkSDCard()
    {
        String status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status))
        {
            return true;

        } else
        {
            return false;
        }
    }

    private void savePic2File(final Bitmap srcBitmap, final File filePath) {
        // mHandler was created with the activity on the main thread, so this write runs later on
        // the main looper.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outStream;
                try {
                    outStream = new FileOutputStream(filePath);
                    srcBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.close();
                    // The view is cleared before the bitmap is recycled so that it does not draw a
                    // recycled bitmap.
                    if (srcBitmap!=null && !srcBitmap.isRecycled()){
                        mIvShowPic.setImageDrawable(null);
                        srcBitmap.recycle();
                    }
                } catch (FileNotFoundException e) {
                    // Write failures are rethrown unchecked, which ends this runnable before any
                    // result is set.
                    throw new RuntimeException(e);
                } catch (IOException e) {
                    throw new RuntimeException(e);
                }
                String path = filePath.getAbsolutePath();
                // The media scanner broadcast makes the saved file visible to gallery apps.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(filePath));
                sendBroadcast(intent);

                // Only the check point list goes back as JSON; the whole result object is just
                // logged.
                String checkPoints = GsonUtils.toJson(aiDetectResult.getCheckPoints());
                Logger.d("AiDetectActivity","aiDetectResult json:"+GsonUtils.toJson(aiDetectResult));
                // The caller gets the extras path and aiDetectResult with RESULT_OK, and then the
                // activity finishes.
                Intent intent2 = new Intent();
                intent2.putExtra("path",path);
                intent2.putExtra("aiDetectResult",checkPoints);
                setResult(RESULT_OK,intent2);
                finish();
            }
        });
    }
}
