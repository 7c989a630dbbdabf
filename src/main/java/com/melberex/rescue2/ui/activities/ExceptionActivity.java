/*
 * Lets a user file an exception report against a case, with a spinner of remark types loaded from
 * the server, a second spinner that appears only when the chosen type has key 1, a description
 * field and a grid of up to five photos. Picked photos are processed, uploaded through a bound
 * UploadService, and their returned URLs are kept both in the grid adapter and in imageList.
 * Submit checks the inputs and posts the case id, type keys, description and URLs as JSON. mCaseId
 * must be set before initView runs, because getType sends it with the type request.
 */
package com.melberex.rescue2.ui.activities;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.activeandroid.query.Delete;
import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.ExifEntity;
import com.melberex.rescue2.entities.request.AddCaseDutyInfo4App;
import com.melberex.rescue2.entities.request.BatGetDictsItemList;
import com.melberex.rescue2.entities.request.GetRemarkType;
import com.melberex.rescue2.entities.response.CounselCost;
import com.melberex.rescue2.entities.response.Dictionary;
import com.melberex.rescue2.entities.response.ExceptionTypeListResp;
import com.melberex.rescue2.entities.response.SingerDictionary;
import com.melberex.rescue2.fastdfsclient.UploadListener;
import com.melberex.rescue2.fastdfsclient.UploadService;
import com.melberex.rescue2.fastdfsclient.UploadService_;
import com.melberex.rescue2.impl.OnNewPicListener;
import com.melberex.rescue2.utils.photo.GalleryDialog;
import com.melberex.rescue2.utils.photo.PhotoPickManger;
import com.melberex.rescue2.widgets.CustomImageView;
import com.melberex.rescue2.widgets.MyGridView;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.PackageUtils;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*异常报备*/

public class ExceptionActivity extends BaseActivity {
    Spinner mSprType;
    LinearLayout llSubtype;
    Spinner mSprSUBType;
    EditText mEtDesc;
    MyGridView mMyGridView;

    CounselCost.CaseCounselCost caseCounselCost;

    SmartAdapter<String> mAdapter;
    String mCaseId;



    UploadService uploadService;




    private final int MENU_SUBMIT = Menu.FIRST;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exception);
        ButterKnife.bind(this);
        // A fresh start reads the case id from the launching intent, while a recreated activity
        // takes it back from the "caseId" key written in onSaveInstanceState.
        if (savedInstanceState == null) {
            initValue();
        } else {
            mCaseId = savedInstanceState.getString("caseId");
        }
        initView();
    }
    void initValue(){
        // Only the first element of the transferred list is used, turned into text with
        // String.valueOf, so a numeric id arrives as its decimal string.
        List list = getTransferDataBundle(getIntent());
        if (list != null && list.size() > 0) {
            mCaseId = String.valueOf(list.get(0));
        }
        // An empty or missing case id closes the screen with a toast, since every request here is
        // keyed by it.
        if (TextUtils.isEmpty(mCaseId)) {
            toast("未获取到案件号");
            finish();
        }
    }
    void initView() {
        setTitle("异常报备");
        // getType fills the type spinner asynchronously, and bindService is asynchronous too, so
        // uploadService stays null until onServiceConnected runs.
        getType();
        bindService(UploadService_.intent(this).get(), serviceConnection, Context.BIND_AUTO_CREATE);

        mAdapter = new SmartAdapter<String>() {
            @Override
            public BaseViewHolder<String> createViewHolder() {
                return new ViewHolder();
            }
        };
        // The literal "null" is a sentinel for the add-picture cell, not a missing value.
        // fillData, the click handler, doDel and upload all test for it, and it is kept as the
        // last cell.
        mAdapter.add("null");
        mMyGridView.setAdapter(mAdapter);


        mSprType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Spinner positions match indexes in type because its adapter labels are built
                // from type in the same order. Key 1 is the only key with a second level here, so
                // choosing it fetches that list and shows the sub-spinner row, and any other key
                // hides the row.
                if (type.get(mSprType.getSelectedItemPosition()).getKey()==1)
               {
                   getDictItemList("SECOND_REMARK_TYPE");
                   llSubtype.setVisibility(View.VISIBLE);
               }
               else
                {
                      llSubtype.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_SUBMIT, Menu.NONE, "提交")
                .setVisible(true)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case MENU_SUBMIT:
                submit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    void submit() {
        // Position 0 holds the placeholder entry with key -1 that getType puts first, so it means
        // no type was chosen.
        if (mSprType.getSelectedItemPosition() == 0) {
            toast("请选择类型");
            return;
        }
        if (TextUtils.isEmpty(mEtDesc.getText().toString().trim())) {
            mEtDesc.setError("请输入描述");
            return;
        }

        // For key 1, the sub-type list must be loaded and its selection must be past its own
        // placeholder at position 0. subtype stays null until the first dictionary response
        // arrives.
        if (type.get(mSprType.getSelectedItemPosition()).getKey() == 1
                && (subtype == null || mSprSUBType.getSelectedItemPosition() <= 0)) {
            toast("请选择二级类型");
            return;
        }

        showProgress();
        AddCaseDutyInfo4App addCaseDutyInfo4App = new AddCaseDutyInfo4App();
        addCaseDutyInfo4App.setCaseId(mCaseId);
        addCaseDutyInfo4App.setRemarkType(type.get(mSprType.getSelectedItemPosition()).getKey());
        if (type.get(mSprType.getSelectedItemPosition()).getKey()==1)
        {   //如果是第二种状态的才有二级列表
            addCaseDutyInfo4App.setSecondRemarkType(subtype.get(mSprSUBType.getSelectedItemPosition()).getKey());
        }

        addCaseDutyInfo4App.setRemark(mEtDesc.getText().toString().trim());
        // The image field is set only when at least one upload has finished. The array copies
        // imageList in grid order.
        if (imageList != null && imageList.size() > 0) {
            String[] strings = new String[imageList.size()];
            for (int i = 0; i < imageList.size(); i++) {
                strings[i] = imageList.get(i);
            }
            addCaseDutyInfo4App.setImageFileUrl(strings);
        }


        String JsonStr = GsonUtils.toJson(addCaseDutyInfo4App);
        HttpUtils.post("/oms/caseDuty/addCaseDutyInfo4App", MyApplication.getInstance().getToken(), JsonStr, new ObjectResponseHandler<BaseResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, BaseResp result) {

                // retCode 1 means the report was accepted, so RESULT_OK tells the caller it was
                // stored and the screen closes.
                if (result.getRetCode() == 1) {
                    toast("报备成功");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    toast(result.getRetMsg());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                // The error body is parsed as a BaseResp to show the server's own message. If
                // parsing or reading that message throws, the generic unknown-error text is shown
                // instead.
                try {
                    BaseResp comResponse = GsonUtils.fromJson(responseString, BaseResp.class);
                    toast(comResponse.getRetMsg());
                } catch (Exception e) {
                    e.toString();
                    toast(getString(R.string.unknown_error));
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Runs after either outcome and closes the progress shown at the start of submit.
                dismissProgress();
            }

        });
    }


    /**
     * Grid cell holder whose mImageView is bound by the matching view binder. fillData captures
     * data and position so the click callbacks act on that one cell.
     */
    public class ViewHolder extends BaseViewHolder<String> {
        CustomImageView mImageView;

        @Override
        public int reusableLayoutRes() {
            return R.layout.griditem_image2;
        }

        @Override
        public void fillData(final String data, final int position) {

            if (data.equals("null")) {
                Glide.with(ExceptionActivity.this).load(R.mipmap.add_pic)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else if (data.startsWith("http")) {
                Glide.with(ExceptionActivity.this).load(data)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            } else {
                Glide.with(ExceptionActivity.this).load("file://" + data)
                        .dontAnimate()
                        .thumbnail(0.5f)
                        .into(mImageView.getImageView());
            }

            // The sentinel cell has nothing to delete, so only real photos show the delete
            // control.
            if (data.equals("null")) {
                mImageView.hideDel();
            } else {
                mImageView.showDel();
            }


            mImageView.setOnClickListener(new CustomImageView.OnClickListener() {
                @Override
                public void onClickImage(ImageView mImageView, View view) {
                    // The picture listener is registered before the picker opens so the result
                    // comes back to this cell, and it branches on the data value captured when the
                    // cell was filled.
                    setOnNewPicListener(-1, "", new OnNewPicListener() {
                        @Override
                        public void add(final String filePath, String url, boolean isOrigin, long size, Double[] latlng, String error) {

                            // A click on the sentinel adds a photo: after processing, the photo is
                            // uploaded as a new item at this position, just before the sentinel.
                            if (data.equals("null")) {
                                // The EXIF record carries the case id, the OS and app versions
                                // and, when a last location exists, latitude from index 0 and
                                // longitude from index 1.
                                ExifEntity exifEntity = new ExifEntity();
                                exifEntity.setCaseId(mCaseId);
                                String versionName = PackageUtils.appVersion(MyApplication.getInstance());
                                exifEntity.setFileInfo("os version:" + android.os.Build.VERSION.RELEASE + " app version:" + versionName);
                                Double[] latLngs = MyApplication.getInstance().getLastLatLng(false);
                                if (latLngs != null) {
                                    exifEntity.setLat(latLngs[0]);
                                    exifEntity.setLon(latLngs[1]);
                                }

                                PhotoPickManger.doProcessedPhotos(filePath, new PhotoPickManger.OnProcessedPhotos() {
                                    @Override
                                    public void onProcessed(List<File> fileList) {
                                        upload(filePath, position, false);
                                    }
                                }, exifEntity, 1, "", "迪迪救援报备", 0, hasNetwork);

                            } else {

                                ExifEntity exifEntity = new ExifEntity();
                                exifEntity.setCaseId(mCaseId);
                                String versionName = PackageUtils.appVersion(MyApplication.getInstance());
                                exifEntity.setFileInfo("os version:" + android.os.Build.VERSION.RELEASE + " app version:" + versionName);
                                Double[] latLngs = MyApplication.getInstance().getLastLatLng(false);
                                if (latLngs != null) {
                                    exifEntity.setLat(latLngs[0]);
                                    exifEntity.setLon(latLngs[1]);
                                }

                                PhotoPickManger.doProcessedPhotos(filePath, new PhotoPickManger.OnProcessedPhotos() {
                                    @Override
                                    public void onProcessed(List<File> fileList) {
                                        // A click on an existing photo replaces it: the cell shows
                                        // the new local file at once, and the upload then swaps in
                                        // the URL at the same index in both lists.
                                        mAdapter.setItemAtPosition(position, filePath);
                                        upload(filePath, position, true);
                                    }
                                }, exifEntity, 1, "", "迪迪救援报备", 0, hasNetwork);
                            }

                        }
                    });


                    // On the sentinel, the three buttons map by index to camera (0), album (1) and
                    // cancel (2), and cancel does nothing.
                    if (mAdapter.getItem(position).equals("null")) {
                        String[] btns = new String[]{"拍照", "相册", "取消"};
                        showBottomButtons(btns, new OnItemButtonClickListener() {
                            @Override
                            public void onItemClick(int item) {
                                if (item == 2) {

                                } else {
                                    if (item == 0) {
                                        // 拍照
                                        handleSelectPicture(0, 0, "", "");
                                    } else if (item == 1) {
                                        // 相册
                                        handleSelectPicture(1, 0, "", "");
                                    }

                                }
                            }
                        });
                    } else {
                        // An existing photo opens a gallery preview whose buttons take a new
                        // picture from the album or the camera, and the listener above then
                        // replaces this cell with it.
                        final GalleryDialog galleryDialog = new GalleryDialog(ExceptionActivity.this);
                        galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                            @Override
                            public void onGalleryBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                // Both the returned flag and the granted callback lead to the same
                                // picker call, so the picker opens by either route.
                                boolean b = checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startImagePick();
                                    }

                                    @Override
                                    public void denied() {
                                        // 打开SD卡读写权限
                                        toast("请打开SD卡读写权限");
                                    }

                                }, "当前应用缺少SD卡读写权限，操作无法完成", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                if (b) {
                                    startImagePick();
                                }
                            }

                            @Override
                            public void onCameraBtnClick() {
                                galleryDialog.getGuideDialog().dismiss();
                                boolean b = checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        startTakePhoto(0, "", "");
                                    }

                                    @Override
                                    public void denied() {
                                        // 打开SD卡读写和拍照权限
                                        toast("请打开SD卡读写和拍照权限");
                                    }

                                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                                if (b) {
                                    startTakePhoto(0, "", "");
                                }
                            }
                        });
                        List<String> urls = new ArrayList<>();
                        for (String url : mAdapter.getData()) {
                            if (!url.equals("null")) {
                                if (!url.startsWith("http")) {
                                    urls.add("file://" + url);
                                } else {
                                    urls.add(url);
                                }
                            }
                        }
                        if (urls.size() > 0) {
                            galleryDialog.startUrl(urls, position, 1);
                        }


                    }
                }

                @Override
                public void doReupload(TextView mTextView, View v) {
                }

                @Override
                public void doDel(ImageView mImageView, View v) {
                    try {
                        // The local file and its PicEntity rows keyed by img_local_path are
                        // removed first, then the same index is removed from imageList and from
                        // the adapter. An IOException from the file delete leaves both lists
                        // unchanged and shows a retry toast.
                        FileUtils.del(mAdapter.getItem(position));

                        // 删除照片数据库
                        new Delete().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();
                        imageList.remove(position);
                        mAdapter.remove(position);
                        // A full grid has five photos and no sentinel, so deleting one brings the
                        // add cell back at the end. For example, with five photos, one deletion
                        // leaves four and "null" is appended.
                        if (!mAdapter.getItem(mAdapter.getCount() - 1).equals("null")) {
                            mAdapter.add("null");
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        toast("删除照片失败，请重试");
                    }
                }
            });
        }
    }

    /**
     * Uploaded URLs in grid order. Because the sentinel is kept last, an index into the grid's
     * photos is also an index here.
     */
    List<String> imageList = new ArrayList<>();

    /**
     * isUpdate chooses between replacing the entry at position and inserting a new one there. The
     * lists change only in onSuccess, and nothing is retried on failure.
     */
    private void upload(final String filePath, final int position, final boolean isUpdate) {
        uploadService.uploadFile(filePath, 901, new UploadListener() {
            @Override
            public void onStart(String filePathLocal) {

            }

            @Override
            public void onFailed(String filePathLocal, Throwable e) {
                toast("录音上传失败");
                dismissProgress();


            }

            @Override
            public void onSuccess(String filePathLocal, int imgType, String[] result, long useTime, String filePathUrl) {
                //刷新当前页

                if (isUpdate) {
                    mAdapter.setItemAtPosition(position, filePathUrl);
                    mAdapter.notifyDataSetChanged();
                    // Removing and reinserting at the same index keeps imageList aligned with the
                    // grid.
                    imageList.remove(position);
                    imageList.add(position, filePathUrl);
                } else {
                    // A new photo goes in at the sentinel's index, pushing the sentinel back one
                    // cell, and if that makes six cells, index 5 (the sentinel) is dropped. For
                    // example, four photos plus the sentinel become six cells after inserting at
                    // 4, and removing index 5 leaves five photos and no add cell.
                    mAdapter.add(position, filePathUrl);

                    if (mAdapter.getCount() > 5) {
                        mAdapter.remove(5);
                    }

                    imageList.add(filePathUrl);
                }

            }

            @Override
            public void onUpdate(String filePathLocal, long totalLength, long currentLength, long netLoadSpeed) {

            }

        });
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stored before the super call. onCreate reads this key back instead of the intent when
        // state is restored.
        outState.putString("caseId", mCaseId);
        super.onSaveInstanceState(outState);
    }

    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own binder type to reach the service object, and
            // upload depends on this callback having run.
            UploadService.UploadBinder uploadBinder = (UploadService.UploadBinder) service;
            uploadService = uploadBinder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    @Override
    public void onDestroy() {
        // The unbind pairs with the bindService call in initView.
        super.onDestroy();
        // 解绑上传服务
        unbindService(serviceConnection);
    }

    /**
     * Remark types as shown in the first spinner, with the placeholder at index 0.
     */
    List<Dictionary.DictionaryItem> type;

    private void getType() {
        //请求网络获取数据
        showProgress();
        GetRemarkType remarkType = new GetRemarkType();
        remarkType.setCaseId(mCaseId);

        String JsonStr = GsonUtils.toJson(remarkType);

        HttpUtils.post("/oms/caseDuty/getRemarkType", MyApplication.getInstance().getToken(), JsonStr, new ObjectResponseHandler<ExceptionTypeListResp>(getApplicationContext()) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, ExceptionTypeListResp result) {
                // The screen cannot work without types, so both a retCode other than 1 and a
                // transport failure close it after a toast.
                if (result.getRetCode() == 1) {
                    if (type == null) {
                        type = new ArrayList<>();
                    } else {
                        type.clear();
                    }


                    // Rebuilt from scratch: the placeholder with key -1 comes first, then each
                    // server entry with remarkType as key and remarkName as label. The label array
                    // comes from the same list, so spinner position equals list index.
                    type = new ArrayList<>();
                    List<ExceptionTypeListResp.ExceptionTypeEntity> dictionaryItems = result.getList();
                    Dictionary.DictionaryItem item = new Dictionary.DictionaryItem();
                    item.setKey(-1);
                    item.setLabel("--请选择--");
                    type.add(0, item);
                    for (ExceptionTypeListResp.ExceptionTypeEntity dic : dictionaryItems) {
                        Dictionary.DictionaryItem dictionaryItem = new Dictionary.DictionaryItem();
                        dictionaryItem.setKey(dic.getRemarkType());
                        dictionaryItem.setLabel(dic.getRemarkName());
                        type.add(dictionaryItem);
                    }
                    String[] nature = new String[type.size()];
                    for (int i = 0; i < type.size(); i++) {
                        nature[i] = type.get(i).getLabel();
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(ExceptionActivity.this,
                            android.R.layout.simple_spinner_item, nature);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    mSprType.setAdapter(adapter);
                } else {
                    toast(result.getRetMsg());
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                super.onFailure(statusCode, headers, responseString, throwable);
                toast(getString(R.string.unknown_error));
                finish();
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissProgress();
            }
        });

    }

    //二级列表选项数据请求（网络请求）
    List<Dictionary.DictionaryItem> subtype;

    /**
     * The parameter type hides the field of the same name, so here it is the dictionary name sent
     * to the server. It is called with "SECOND_REMARK_TYPE" each time the key-1 type is selected,
     * so the sub-list reloads on every such selection.
     */
    void getDictItemList(final String type) {
        BatGetDictsItemList list = new BatGetDictsItemList();
        list.setDictType(type);
        String jsonStr = GsonUtils.toJson(list);
        HttpUtils.post("/oms/getDictItemList",
                MyApplication.getInstance().getToken(),
                jsonStr,
                new ObjectResponseHandler<SingerDictionary>(this.getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, SingerDictionary result) {
                        if (result.getRetCode() == 1) {

                            // The response list is copied element by element and set back on the
                            // result before it is used.
                            List<SingerDictionary.DictionaryItem> items = new ArrayList<>();
                            for (SingerDictionary.DictionaryItem item : result.getList()) {
                                items.add(item);
                            }

                            result.setList(items);

                            if (subtype == null) {
                                subtype = new ArrayList<>();
                            } else {
                                subtype.clear();
                            }

                            // Same shape as in getType, with key -1 at index 0 followed by the key
                            // and label of each entry, so submit can index subtype by the
                            // sub-spinner position.
                            subtype = new ArrayList<>();
                            List<SingerDictionary.DictionaryItem> dictionaryItems = result.getList();
                            Dictionary.DictionaryItem item = new Dictionary.DictionaryItem();
                            item.setKey(-1);
                            item.setLabel("--请选择--");
                            subtype.add(0, item);
                            for (SingerDictionary.DictionaryItem dic : dictionaryItems) {
                                Dictionary.DictionaryItem dictionaryItem = new Dictionary.DictionaryItem();
                                dictionaryItem.setKey(dic.getKey());
                                dictionaryItem.setLabel(dic.getLabel());
                                subtype.add(dictionaryItem);
                            }

                            String[] nature = new String[subtype.size()];
                            for (int i = 0; i < subtype.size(); i++) {
                                nature[i] = subtype.get(i).getLabel();
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(ExceptionActivity.this,
                                    android.R.layout.simple_spinner_item, nature);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            mSprSUBType.setAdapter(adapter);

                        } else {
                            // Unlike getType, a failure here only shows a toast. The screen stays
                            // open, and submit refuses key 1 while subtype is still null.
                            toast("获取字典信息失败");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        toast("获取字典信息失败");
                    }
                });

    }
}
