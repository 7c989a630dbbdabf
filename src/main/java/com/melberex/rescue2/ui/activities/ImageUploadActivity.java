/*
 * Lists each pending photo as its case id and file name, with a count, and enables the upload
 * button only when the list has rows. loadPending re-reads the database in onCreate and again on
 * every upload or upload-failure broadcast. The receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.melberex.rescue2.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.fastdfsclient.UploadService;

import java.util.ArrayList;
import java.util.List;

/**
 * The photos still waiting to be uploaded (rows in cast_status 36 or 38 with a local file, the
 * ones HomeActivity counts), and a button that starts the upload service again for them. The
 * list follows the service's progress broadcasts.
 */
public class ImageUploadActivity extends BaseActivity {

    TextView mTvCount;
    ListView mListView;
    Button mBtnUpload;
    private ArrayAdapter<String> mAdapter;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadPending();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload);
        setTitle("附件上传");
        mTvCount = (TextView) findViewById(R.id.tv_upload_count);
        mListView = (ListView) findViewById(R.id.lv_upload);
        mBtnUpload = (Button) findViewById(R.id.btn_upload);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mBtnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the service before starting it makes it begin again rather than only
                // receive another start command while it runs.
                stopService(new Intent(ImageUploadActivity.this, UploadService.class));
                startService(new Intent(ImageUploadActivity.this, UploadService.class));
                toast("开始上传");
            }
        });
        IntentFilter filter = new IntentFilter("upload_action");
        filter.addAction("upload_failed_action");
        registerReceiver(mReceiver, filter);
        loadPending();
    }

    private void loadPending() {
        List<String> rows = new ArrayList<>();
        try {
            List<PicEntity> pics = new Select().from(PicEntity.class).where("cast_status=? or cast_status=?", 36, 38).execute();
            for (PicEntity pic : pics) {
                // Of those rows, one is listed only if its status is set and is neither "1" nor
                // "2", and it has a local path.
                if (!TextUtils.isEmpty(pic.getStatus()) && !pic.getStatus().equals("1") && !pic.getStatus().equals("2")
                        && !TextUtils.isEmpty(pic.getImgLocalPath())) {
                    // The file name is the text after the last '/'; a path with no '/' gives
                    // lastIndexOf -1, so the whole path is kept.
                    rows.add(pic.getCaseId() + "  " + pic.getImgLocalPath().substring(pic.getImgLocalPath().lastIndexOf('/') + 1));
                }
            }
        } catch (Exception e) {
            // A failed query is only logged, and the screen then shows zero photos with the button
            // disabled.
            e.printStackTrace();
        }
        // The adapter is refilled from scratch each time, so rows that have finished uploading
        // drop out.
        mAdapter.clear();
        mAdapter.addAll(rows);
        mTvCount.setText("待上传照片：" + rows.size() + "张");
        mBtnUpload.setEnabled(!rows.isEmpty());
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }
}
