/*
 * Fragment that shows a rescue task's vehicle number, address and arrival deadline, then builds
 * one photo section per required picture type. Each section has a grid backed by an ImageAdapter.
 * The task arrives as JSON through newInstance and is restored in onCreate. onCreateView reads
 * picture rules from local PicExampleEntity2 rows and fills each grid with saved PicEntity paths
 * plus a "null" add cell. Tapping a cell registers an OnNewPicListener on the host BaseActivity
 * and starts a photo pick. The listener saves or updates PicEntity rows and finds the grid to
 * refresh by its index in mAdapters. hasImage and alert check that every required section holds a
 * photo.
 */
package com.melberex.rescue2.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.db.PicEntity;
import com.melberex.rescue2.db.PicExampleEntity2;
import com.melberex.rescue2.entities.response.TaskEntity;
import com.melberex.rescue2.global.Constants;
import com.melberex.rescue2.impl.OnNewPicListener;
import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.utils.DialogHelper;
import com.melberex.rescue2.utils.photo.GalleryDialog;
import com.melberex.rescue2.widgets.CustomImageView;
import com.melberex.rescue2.widgets.MyGridView;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.BaseViewHolder;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.utils.DateUtils;
import com.selmeza.library.utils.EncryptionUtils;
import com.selmeza.library.utils.FileUtils;
import com.selmeza.library.utils.GsonUtils;
import com.selmeza.library.utils.PackageUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailSignFragment extends DetailBaseFragment {
    private static final String TAG = "DetailSignFragment";
    TextView mTvVehNo;
    TextView mTvAddrLabel;
    TextView mTvAddress;
    TextView mTvTime;
    LinearLayout mLlArriveContent;
    TaskEntity mTaskEntity;
    private Unbinder unbinder;
    SmartAdapter<String> listAdapter;
    SmartAdapter<String> rightListAdapter;
    /**
     * One adapter per photo section, in section order; each adapter's indexInAdapters is its
     * position here, which click callbacks use to find it, so the list must not be reordered.
     */
    List<ImageAdapter> mAdapters;
    /**
     * Holds each section's ll_item container, appended in the same order as mAdapters.
     */
    List<View> imageLabelList = new ArrayList<>();

    /**
     * The task is stored as JSON under "data"; onCreate parses it back, so the fragment must be
     * created this way for mTaskEntity to be set.
     */
    public static DetailSignFragment newInstance(TaskEntity taskEntity) {
        DetailSignFragment fragment = new DetailSignFragment();
        Bundle args = new Bundle();
        args.putString("data", GsonUtils.toJson(taskEntity));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments mTaskEntity stays null, and onCreateView dereferences it at once.
            mTaskEntity = GsonUtils.fromJson(getArguments().getString("data"), TaskEntity.class);
        }

        // The adapter list is created once per fragment instance; onCreateView appends one adapter
        // per section to it.
        mAdapters = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail_sign, container, false);
        // Runs the generated binder, which fills the mTv fields and wires the contact-driver tap;
        // the returned unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);

        mTvVehNo.setText(mTaskEntity.getDispatchVehNo());

        List<MenuItem> data = new ArrayList<>();
        String s1 = null;
        // Chooses the address label, the address and the deadline text by rescue type. Type 2 with
        // real category 90 uses the rescue address and the EV card start time. Type 2 with
        // category 91 uses the expected destination and the EV card end time. Type 3 uses a
        // transfer-start label, and every other type uses the case address with a fixed
        // half-hour-after-sign-in deadline. Start and end times are parsed with yyyy-MM-dd
        // HH:mm:ss and shown as MM-dd HH:mm inside a red font tag.
        try {
            s1 = "";
            if (mTaskEntity.getRescueType() == 2) {
                if (mTaskEntity.getRealRescueCategory() == 90) {
                    mTvAddrLabel.setText("送车点：");
                    mTvAddress.setText(mTaskEntity.getRescueAddress());
                    s1 = "<p>您必须在<font color='red'>" + DateUtils.DateToString(new Date(DateUtils.StringToDate(mTaskEntity.getEvCardStartTime(), "yyyy-MM-dd HH:mm:ss").getTime()), "MM-dd HH:mm") + "</font>之前到达送车位置</p>";
                } else if (mTaskEntity.getRealRescueCategory() == 91) {
                    mTvAddrLabel.setText("取车点：");
                    mTvAddress.setText(mTaskEntity.getExpectedDestination());
                    s1 = "<p>您必须在<font color='red'>" + DateUtils.DateToString(new Date(DateUtils.StringToDate(mTaskEntity.getEvCardEndTime(), "yyyy-MM-dd HH:mm:ss").getTime()), "MM-dd HH:mm") + "</font>之前到达还车位置</p>";
                }
            } else {
                if (mTaskEntity.getRescueType() == 3) {
                    mTvAddrLabel.setText("转运起点：");
                    s1 = "<p>您必须在<font color='red'>" + "签收后半个小时" + "</font>之前到达转运起点</p>";
                } else {
                    s1 = "<p>您必须在<font color='red'>" + "签收后半个小时" + "</font>之前到达救援位置</p>";
                }
                // For every type other than 2, the shown address is the case address.
                mTvAddress.setText(mTaskEntity.getCaseAddress());
                DateUtils.DateToString(new Date(DateUtils.StringToDate(mTaskEntity.getJisSignTime(), "yyyy-MM-dd HH:mm:ss").getTime() + 30 * 60 * 1000), "HH:mm");
            }
        } catch (Exception ex) {
        }

        // If any parse above threw, the catch left s1 as "", so the time view shows empty text;
        // fromHtml renders the font tag so the deadline appears in red.
        mTvTime.setText(Html.fromHtml(s1));

        // Sections are built only for rescue types other than 2 and 3. They come from step-1
        // example rows matching the origin org and the category, ordered by order_no. Each row's
        // picture label is used both as the label and as the display name. A non-numeric task
        // status throws NumberFormatException on the first row, which leaves data empty.
        if (mTaskEntity.getRescueType() != 3 && mTaskEntity.getRescueType() != 2) {
            try {
                List<PicExampleEntity2> exampleList = new Select()
                    .from(PicExampleEntity2.class)
                    .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and step_idx = ?", mTaskEntity.getCaseFromOrgId(), mTaskEntity.getMulitRescueCategorys(), 1)
                    .orderBy("order_no")
                    .execute();
                for (PicExampleEntity2 entity : exampleList) {
                    data.add(new MenuItem(Integer.parseInt(mTaskEntity.getTaskStatus()), mTaskEntity.getRescueType(), entity.getRequiredFlag(), entity.getPicturelabel(), entity.getPictureDesc(), entity.getPhotoInstructions(), entity.getPictureType(), entity.getPicturelabel()));
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Only the first section is marked checked; MenuViewHolder reads this flag for its
        // background.
        if (data.size() > 0) {
            data.get(0).setChecked(true);
        }

        // All saved pictures are loaded once here and filtered per section by image type below.
        List<PicEntity> PicEntitys = PicEntity.queryByCaseId(mTaskEntity.getTaskId());

        for (int i = 0; i < data.size(); i++) {
            final MenuItem menuItem = data.get(i);

            // The item is inflated without a parent and then attached to mLlArriveContent below.
            View tabItem = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_detail_img_item, null);

            ImageView iv_photoexample = (ImageView) tabItem.findViewById(R.id.img_photoexample);
            TextView tv_title = (TextView) tabItem.findViewById(R.id.tv_title);
            Button btn_photo_demand = (Button) tabItem.findViewById(R.id.btn_photo_demand);
            LinearLayout ll_item = (LinearLayout) tabItem.findViewById(R.id.ll_item);

            imageLabelList.add(ll_item);

            MyGridView gv_img = (MyGridView) tabItem.findViewById(R.id.gv_img);

            // The title shows as "name(desc)" when a description exists and as the bare name
            // otherwise.
            if (!TextUtils.isEmpty(menuItem.getPictureDesc())){
                tv_title.setText(menuItem.getName()+"("+menuItem.getPictureDesc()+")");
            }else{
                tv_title.setText(menuItem.getName());
            }
            // The instructions button appears only when the section has instructions; tapping it
            // shows them in a dialog whose button listener has an empty body.
            if (TextUtils.isEmpty(menuItem.getPhotoInstructions())) {
                btn_photo_demand.setVisibility(View.GONE);
            } else {
                btn_photo_demand.setVisibility(View.VISIBLE);
                btn_photo_demand.setOnClickListener(new View.OnClickListener() {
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

            mLlArriveContent.addView(tabItem);

            // Captured as final so the example-image click listener below can query with it.
            final int imageType = menuItem.getImageType();
            String url = "";

            int orgId = mTaskEntity.getCaseFromOrgId();

            // For rescue type 2, example rows are looked up by destination org instead of origin
            // org; the click handlers repeat the same choice.
            if (mTaskEntity.getRescueType() == 2) orgId = mTaskEntity.getCaseToOrgId();

            List<PicExampleEntity2> samplePhotoList = new Select()
                .from(PicExampleEntity2.class)
                .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?", orgId, mTaskEntity.getMulitRescueCategorys(), imageType)
                .execute();
            // The first matching row supplies the thumbnail; with no rows url stays "" and Glide
            // is given the empty string.
            if (samplePhotoList != null && samplePhotoList.size() > 0) {
                samplePhotoList.get(0).getPicSaveTime();
                url = samplePhotoList.get(0).getPictureThumbnailUrl();
            }

            // 加载样例展示图
            Glide.with(view.getContext()).load(url).dontAnimate().thumbnail(0.5f).into(iv_photoexample);
            // Tapping the example re-runs the query and passes the full picture URL and save time
            // of the first row, or empty strings, to showAllImageExample.
            iv_photoexample.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int orgId = mTaskEntity.getCaseFromOrgId();
                    if (mTaskEntity.getRescueType() == 2) orgId = mTaskEntity.getCaseToOrgId();

                    List<PicExampleEntity2> samplePhotoList = new Select()
                        .from(PicExampleEntity2.class)
                        .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?", orgId, mTaskEntity.getMulitRescueCategorys(), imageType)
                        .execute();
                    String url = "";
                    String date = "";
                    if (samplePhotoList != null && samplePhotoList.size() > 0) {
                        url = samplePhotoList.get(0).getPictureUrl();
                        date = samplePhotoList.get(0).getPicSaveTime();
                    }

                    showAllImageExample(imageType, url, date);
                }
            });

            // The list starts null and is created by the first add. The constructor's rescueType
            // slot receives getRealRescueCategory() and its rescueReason slot receives
            // getRescueType().
            ImageAdapter mAdapter = new ImageAdapter(getActivity(), null, menuItem.getImageType(), menuItem.getRequiredFlag(), menuItem.getPicturelabel(), i, mTaskEntity.getRealRescueCategory(), mTaskEntity.getRescueType());
            mAdapters.add(mAdapter);
            gv_img.setAdapter(mAdapter);

            // The "null" string marks the add-picture cell; it is appended first so that saved
            // photos are inserted before it.
            mAdapter.add("null");
            List<String> listPath = new ArrayList<>();

            //将已经上传的图片显示出来
            if (PicEntitys != null) {
                for (PicEntity PicEntity : PicEntitys) {
                    if (PicEntity.getImgType() == menuItem.getImageType())
                        listPath.add(PicEntity.getImgLocalPath());
                }
            }

            if (listPath.size() > 0) {

                // getCount() - 1 is the placeholder index, so two saved paths a and b give [a, b,
                // "null"].
                mAdapter.addAll(mAdapter.getCount() - 1, listPath);

                List<PicExampleEntity2> photoList = new Select()
                    .from(PicExampleEntity2.class)
                    .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?", orgId, mTaskEntity.getMulitRescueCategorys(), imageType)
                    .execute();
                if (photoList != null && photoList.size() > 0) {
                    // IMG_NUM is overwritten with this section's max picture count whenever a
                    // matching example row exists.
                    IMG_NUM = photoList.get(0).getMaxNum();
                }
                // Removes only the item at index IMG_NUM. With IMG_NUM 3 and [a, b, c, "null"],
                // the count of 4 exceeds 3, so index 3, the placeholder, is removed and no add
                // cell remains. With IMG_NUM 2, the same list loses c instead.
                if (mAdapter.getCount() > IMG_NUM) {
                    mAdapter.remove(IMG_NUM);
                }
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the contact listener; a second call would throw.
        unbinder.unbind();

    }

    /**
     * Reached through the binder's debounced listener on the contact-driver view. After
     * confirmation, the host activity, cast to BaseActivity, is asked to call the user's phone
     * with the case and task ids.
     */
    public void onViewClicked() {
        DialogHelper.getConfirmDialog(getActivity(), "联系车主", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((BaseActivity) getActivity()).doCall(getActivity(), mTaskEntity.getUserPhone(), mTaskEntity.getCaseId(), mTaskEntity.getTaskId());
            }
        }).show();
    }

    /**
     * Returns false at the first section whose requiredFlag is 1 and whose adapter fails alert,
     * which also shows the toast. Returns true when all such sections pass or when none are
     * required.
     */
    public boolean hasImage() {
        for (ImageAdapter adapter : mAdapters) {
            if (adapter.getRequiredFlag() == 1) {
                if (!alert("请上传" + adapter.getPicturelabel() + "照片", adapter)) return false;
            }
        }
        return true;
    }

    @Override
    public boolean alert(String msg, BaseAdapter adapter) {
        if (adapter instanceof ImageAdapter) {
            ImageAdapter imageAdapter = (ImageAdapter) adapter;
            if (imageAdapter.getCount() > 0) {
                String next = imageAdapter.getItem(0);
                if (!next.equals("null")) {
                    return true;
                }
            }
            if (!TextUtils.isEmpty(msg))
                ((BaseActivity) getActivity()).toast(msg);
        }

        return false;
    }

    /**
     * Backs one section's grid with string entries: "null" for the add cell, a value starting with
     * "http" for a remote image, and anything else for a local file path.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<String> mDatas;
        /**
         * The adapter's position in mAdapters, copied into each cell's click listener so later
         * callbacks can find this adapter.
         */
        int indexInAdapters = 0;
        int imageType;
        int requiredFlag;
        String picturelabel;
        int rescueType;
        int rescueReason;
        View label;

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

        private ImageAdapter(Context context, List<String> mDatas, int imageType, int requiredFlag, String picturelabel, int indexInAdapters, int rescueType, int rescueReason) {
            this.mInflater = LayoutInflater.from(context);
            this.mDatas = mDatas;
            this.indexInAdapters = indexInAdapters;
            this.imageType = imageType;
            this.requiredFlag = requiredFlag;
            this.picturelabel = picturelabel;
            this.rescueType = rescueType;
            this.rescueReason = rescueReason;
        }

        @Override
        public int getCount() {
            if (mDatas == null) {
                return 0;
            } else {
                return mDatas.size();
            }
        }

        @Override
        public String getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void add(String data) {
            // Each add variant creates the list on first use, so an adapter built with null data
            // can start with add.
            if (mDatas == null) mDatas = new ArrayList<>();
            mDatas.add(data);
            notifyDataSetChanged();
        }

        public void add(int index, String data) {
            if (mDatas == null) mDatas = new ArrayList<>();
            mDatas.add(index, data);
            notifyDataSetChanged();
        }

        public void addAll(List<String> data) {
            if (mDatas == null) mDatas = new ArrayList<>();
            this.mDatas.addAll(data);
            notifyDataSetChanged();
        }

        /**
         * Unlike the other adds, this one does not create the list, so the list must already
         * exist; onCreateView guarantees that by adding the placeholder first.
         */
        public void addAll(int index, List<String> data) {
            this.mDatas.addAll(index, data);
            notifyDataSetChanged();
        }

        /**
         * Positions at or past the end are ignored, so a cap removal on a shorter list does
         * nothing.
         */
        public void remove(int position) {
            if (mDatas == null) return;
            if (mDatas.size() < position + 1) return;
            mDatas.remove(position);
            notifyDataSetChanged();
        }

        public List<String> getData() {
            if (mDatas == null) mDatas = new ArrayList<>();
            return this.mDatas;
        }

        /**
         * Replaces the entry in place, keeping its position; does nothing when the list is null or
         * empty.
         */
        public void setItemAtPosition(int position, String picFilePath) {
            if (mDatas == null) return;
            if (mDatas.size() > 0) {
                this.mDatas.remove(position);
                this.mDatas.add(position, picFilePath);
                notifyDataSetChanged();
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // Recycled cells reuse the ViewHolder stored in the tag, so every state set below must
            // be set on each call.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.griditem_image, null);

                holder = new ViewHolder();
                holder.mImageView = (CustomImageView) convertView.findViewById(R.id.imageView);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The entry selects the image source: the add icon, a network URL, or a local file.
            final String path = mDatas.get(position);
            if (path.equals("null")) {
                // "null" 为添加图片的占位项
                Glide.with(getActivity()).load(R.mipmap.add_pic).dontAnimate().thumbnail(0.5f).into(holder.mImageView.getImageView());

            } else if (path.startsWith("http")) {
                //加载网络
                Glide.with(getActivity()).load(path).dontAnimate().thumbnail(0.5f).into(holder.mImageView.getImageView());
            } else {
                Glide.with(getActivity()).load("file://" + path).dontAnimate().thumbnail(0.5f).into(holder.mImageView.getImageView());
            }

            // Task status is parsed on every bind. For status 36 or 38 only the delete control is
            // hidden, and the success mark is not changed.
            if (Integer.parseInt(mTaskEntity.getTaskStatus()) == 36
                || Integer.parseInt(mTaskEntity.getTaskStatus()) == 38
                ) {
                holder.mImageView.hideDel();
            } else {
                if (path.equals("null")) {
                    holder.mImageView.hideDel();
                    holder.mImageView.hideSuccess();
                } else {
                    holder.mImageView.showDel();
                    // The success mark appears only when the PicEntity row for this local path has
                    // cast status 99, which the new-picture callback sets for checked pictures.
                    List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", path).execute();

                    if (list != null && list.size() > 0) {
                        if (list.get(0).getCastStatus() == 99) {
                            holder.mImageView.showSuccess();
                        } else {
                            holder.mImageView.hideSuccess();
                        }
                    } else {
                        holder.mImageView.hideSuccess();
                    }
                }
            }

            // A fresh listener per bind carries this cell's position and entry, so a tap acts on
            // what the cell currently shows.
            holder.mImageView.setOnClickListener(new AdapterImageClickListener(imageType, picturelabel, indexInAdapters, position, rescueType, path));

            return convertView;
        }

        private class ViewHolder {
            CustomImageView mImageView;
        }

    }

    /**
     * Click handler for one grid cell. data is the cell's entry, where "null" means add a new
     * photo and any other value means replace or delete that photo.
     */
    class AdapterImageClickListener implements CustomImageView.OnClickListener {

        int imageType;
        String picturelabel;
        int indexInAdapters;
        String data;
        int position;
        int rescueType;


        private AdapterImageClickListener(int imageType, String picturelabel, int indexInAdapters, int position, int rescueType, String data) {
            this.imageType = imageType;
            this.picturelabel = picturelabel;
            this.indexInAdapters = indexInAdapters;
            this.position = position;
            this.rescueType = rescueType;
            this.data = data;
        }

        @Override
        public void onClickImage(final ImageView imageView, final View v) {
            // Debounce shared by every cell through the static timestamp in Constants; taps within
            // imageClickMaxLaterTime of the last accepted tap are ignored.
            if (System.currentTimeMillis() - Constants.imageClickTime >= Constants.imageClickMaxLaterTime) {
                Constants.imageClickTime = System.currentTimeMillis();
                // Status 36 or 38 makes a tap do nothing beyond updating the debounce time.
                if (Integer.parseInt(mTaskEntity.getTaskStatus()) == 36
                    || Integer.parseInt(mTaskEntity.getTaskStatus()) == 38
                    ) {
                } else {
                    ((BaseActivity)getActivity()).getLastLatLng(false);
                    System.currentTimeMillis();
                    // Same org choice as in onCreateView; the rows found here later supply the max
                    // count and the category in the tags.
                    int orgId = mTaskEntity.getCaseFromOrgId();
                    if (mTaskEntity.getRescueType() == 2) orgId = mTaskEntity.getCaseToOrgId();

                    List<PicExampleEntity2> samplePhotoList = new Select()
                        .from(PicExampleEntity2.class)
                        .where("caseFromOrg_id = ? and mulitRescue_categorys = ? and picture_type = ?", orgId, mTaskEntity.getMulitRescueCategorys(), imageType)
                        .execute();

                    ((BaseActivity) getActivity()).setOnNewPicListener(mTaskEntity.getTaskId(), imageType, picturelabel, new OnNewPicListener() {
                        // Called by the host activity when a picture is ready. It is registered
                        // before the picker starts so the result returns to this cell. A
                        // placeholder cell gets a new PicEntity inserted before the add cell. An
                        // existing photo has every row with its old path updated, and its cell is
                        // replaced.
                        @Override
                        public void add(final String picFilePath, final String imgUrl, final boolean isCheckPic, final long fileSize, Double[] msg0, String result) {
                            // The result text is toasted only for pictures not reported as
                            // checked.
                            if (!isCheckPic && !TextUtils.isEmpty(result))
                                ((BaseActivity) getActivity()).toast(result);
                            int state = Integer.parseInt(mTaskEntity.getTaskStatus());
                            int rescueType0 = mTaskEntity.getRescueType();

                            Double[] latlng0 = msg0;
                            // Without supplied coordinates the application's last known location
                            // is used; the array is read as latitude, longitude, then position
                            // time.
                            if (msg0 == null) {
                                latlng0 = MyApplication.getInstance().getLastLatLng(false);
                            }

                            if (data.equals("null")) {
                                PicEntity PicEntity = new PicEntity();
                                PicEntity.setCaseId(mTaskEntity.getCaseId());
                                PicEntity.setTaskId(mTaskEntity.getTaskId());
                                PicEntity.setImgLocalPath(picFilePath);
                                PicEntity.setRescueType(mTaskEntity.getRealRescueCategory());
                                PicEntity.setImgType(imageType);
                                PicEntity.setFileSize(fileSize);
                                PicEntity.setPictureAppVersion(PackageUtils.appVersion(MyApplication.getInstance()));
                                PicEntity.setRescueReason(rescueType0);
                                // A checked picture gets cast status 99, which shows the success
                                // mark; an unchecked one gets the current task status and is also
                                // given status "picture".
                                if (isCheckPic) {
                                    PicEntity.setCastStatus(99);
                                } else {
                                    PicEntity.setCastStatus(state);
                                }

                                if (!TextUtils.isEmpty(imgUrl)) {
                                    PicEntity.setImgUrl(imgUrl);
                                }
                                if (latlng0 != null) {
                                    PicEntity.setLatitude(latlng0[0]);
                                    PicEntity.setLongitude(latlng0[1]);
                                    PicEntity.setPositiontime(latlng0[2]);
                                }
                                PicEntity.setTime(DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS));
                                // 还未提交过
                                if (!isCheckPic) {
                                    PicEntity.setStatus("picture");
                                }
                                // The MD5 comes from EncryptionUtils over picFilePath and stays ""
                                // when the path is empty.
                                String md5 = "";
                                if (!TextUtils.isEmpty(picFilePath))
                                    md5 = EncryptionUtils.getMD5(picFilePath);
                                PicEntity.setFileMd5(md5);
                                PicEntity.setFileSize(fileSize);
                                PicEntity.setCasefromorgid(mTaskEntity.getCaseFromOrgId());
                                PicEntity.save();
                                //添加一个本地文件路径到图片适配器
                                ImageAdapter adapter = mAdapters.get(indexInAdapters);
                                // Inserted at getCount() - 1, directly before the placeholder.
                                adapter.add(adapter.getCount() - 1, picFilePath);

                                if (samplePhotoList != null && samplePhotoList.size() > 0) {
                                    IMG_NUM = samplePhotoList.get(0).getMaxNum();
                                }

                                // Same cap as onCreateView. With IMG_NUM 2, [a, "null"] becomes
                                // [a, b, "null"]; the count of 3 exceeds 2, so index 2 is removed,
                                // the add cell disappears and the grid is full.
                                if (adapter.getCount() > IMG_NUM) {
                                    adapter.remove(IMG_NUM);
                                }
                            } else {
                                // Every row holding the old path is moved to the new path, and all
                                // of them share one timestamp.
                                List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", data).execute();

                                String date0 = DateUtils.DateToString(new Date(), DateUtils.DateStyle.YYYY_MM_DD_HH_MM_SS);
                                for (PicEntity PicEntity : list) {
                                    PicEntity.setImgLocalPath(picFilePath);
                                    if (isCheckPic) {
                                        PicEntity.setCastStatus(99);
                                    } else {
                                        PicEntity.setCastStatus(state);
                                    }

                                    if (!TextUtils.isEmpty(imgUrl)) {
                                        PicEntity.setImgUrl(imgUrl);
                                    }
                                    if (latlng0 != null) {
                                        PicEntity.setLatitude(latlng0[0]);
                                        PicEntity.setLongitude(latlng0[1]);
                                        PicEntity.setPositiontime(latlng0[2]);
                                    }
                                    PicEntity.setTime(date0);
                                    if (!isCheckPic) {
                                        PicEntity.setStatus("picture");
                                    }
                                    String md5 = "";
                                    if (!TextUtils.isEmpty(picFilePath))
                                        md5 = EncryptionUtils.getMD5(picFilePath);
                                    PicEntity.setFileMd5(md5);
                                    PicEntity.setFileSize(fileSize);
                                    PicEntity.save();
                                }
                                ImageAdapter adapter = mAdapters.get(indexInAdapters);
                                // Replaces the tapped cell in place, so the cell's position in the
                                // grid does not change.
                                adapter.setItemAtPosition(position, picFilePath);
                            }
                        }
                    });

                    // Tags are built as org_rescueType_category_imageType, with "-99" taking the
                    // org's place in the second tag, and are passed on to the photo calls.
                    String aiTag = mTaskEntity.getCaseFromOrgId() + "_" + mTaskEntity.getRescueType() + "_" + samplePhotoList.get(0).getRealRescueCategory() + "_" + imageType;
                    String aiTag2 = "-99_" + mTaskEntity.getRescueType() + "_" + samplePhotoList.get(0).getRealRescueCategory() + "_" + imageType;

                    // The add cell goes straight to handleSelectPicture; an existing photo opens a
                    // GalleryDialog preview whose gallery and camera buttons pick a replacement.
                    if (data.equals("null")) {
                        ((BaseActivity) getActivity()).handleSelectPicture(0, imageType, aiTag, aiTag2);
                    } else {
                        final GalleryDialog galleryDialog = new GalleryDialog(getActivity());
                        galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                            @Override
                            public void onGalleryBtnClick() {
                                // The dialog is dismissed first. If checkPermission returns true
                                // the pick starts at once; otherwise the granted callback starts
                                // it later.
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
                                // Taking a photo needs both the storage and the camera
                                // permissions.
                                if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                                    @Override
                                    public void granted() {
                                        ((BaseActivity) getActivity()).startTakePhoto(imageType, aiTag, aiTag2);
                                    }

                                    @Override
                                    public void denied() {
                                        ((BaseActivity) getActivity()).toast("请打开SD卡读写和拍照权限");
                                    }
                                }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"})) {
                                    ((BaseActivity) getActivity()).startTakePhoto(imageType, aiTag, aiTag2);
                                }
                            }
                        });
                        // The preview shows only this cell's photo, along with the cell's
                        // position.
                        List<String> selectedPhotos = new ArrayList<>();
                        selectedPhotos.add(data);

                        List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", data).execute();
                        // Photos whose row has cast status 99 use the four-argument startUrl
                        // overload; all others use the two-argument one.
                        if (list != null && list.size() > 0) {
                            if (list.get(0).getCastStatus() == 99) {
                                galleryDialog.startUrl(selectedPhotos, position, 0, "");
                            } else {
                                galleryDialog.startUrl(selectedPhotos, position);
                            }
                        } else {
                            galleryDialog.startUrl(selectedPhotos, position);
                        }
                    }
                }
            }
        }

        @Override
        public void doDel(ImageView imageView, View v) {
            DialogHelper.getConfirmDialog(getActivity(), "确定要删除照片嘛？", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        ImageAdapter mAdapter = mAdapters.get(indexInAdapters);

                        List<PicEntity> list = new Select().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();
                        if (list != null && list.size() > 0) {
                            ((BaseActivity) getActivity()).delectFile(list.get(0).getImgUrl());
                        }
                        FileUtils.del(mAdapter.getItem(position));
                        new Delete().from(PicEntity.class).where("img_local_path=?", mAdapter.getItem(position)).execute();
                        mAdapter.remove(position);

                        int lastidx = mAdapter.getCount() - 1;
                        if (lastidx > -1) {
                            if (!mAdapter.getItem(lastidx).equals("null"))
                                mAdapter.add("null");
                        } else
                            mAdapter.add("null");

                    } catch (IOException e1) {
                        e1.printStackTrace();
                        ((BaseActivity) getActivity()).toast("删除照片失败，请重试");
                    }
                }
            }).show();
        }

        @Override
        public void doReupload(TextView reuploadTips, View reupload) {

        }
    }

    /**
     * Data for one photo section; the constructor leaves num at 0 and isChecked false.
     */
    class MenuItem {
        String name;
        int num;
        int taskStatus;
        int rescueReason;
        int requiredFlag;
        String picturelabel;
        String pictureDesc;
        String photoInstructions;
        int imageType;
        boolean isChecked;

        public MenuItem() {
        }

        public MenuItem(int taskStatus, int rescueReason, int requiredFlag, String picturelabel, String pictureDesc, String photoInstructions, int imageType, String name) {
            this.taskStatus = taskStatus;
            this.rescueReason = rescueReason;
            this.requiredFlag = requiredFlag;
            this.picturelabel = picturelabel;
            this.pictureDesc = pictureDesc;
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

        public void setPictureDesc(String pictureDesc) {
            this.pictureDesc = pictureDesc;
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

        public void setChecked(boolean checked) {
            isChecked = checked;
        }

    }

    /**
     * Renders a MenuItem in item_detail_left_menu; its view fields are filled by the generated
     * MenuViewHolder binder.
     */
    public class MenuViewHolder extends BaseViewHolder<MenuItem> {
        TextView mTvTitle;
        TextView mNum;
        LinearLayout mLlItem;

        @Override
        public int reusableLayoutRes() {
            return R.layout.item_detail_left_menu;
        }

        @Override
        public void fillData(final MenuItem item, int position) {
            mTvTitle.setText(item.getName());
            // The count is followed by the character 张, so num 3 shows as "3张".
            mNum.setText(item.getNum() + "张");

            // Checked items get the highlighted background and unchecked ones the transparent
            // color, so recycled rows never keep an old highlight.
            if (item.isChecked) {
                mLlItem.setBackgroundResource(R.mipmap.left_menu_bg);
            } else {
                mLlItem.setBackgroundResource(R.color.trans);
            }
        }
    }
}
