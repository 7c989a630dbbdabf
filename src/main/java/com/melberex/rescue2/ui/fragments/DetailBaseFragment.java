/*
 * Serves as a base fragment for detail screens: it opens example-image dialogs and checks whether
 * photo adapters hold a real image. The two example methods build a GalleryDialog around a single
 * example URL and wire its gallery and camera buttons to the hosting BaseActivity, asking for
 * storage permission, plus camera permission for the camera, before acting. showImageExample also
 * records in default shared preferences that an image type has been shown, so the dialog appears
 * once per type. getActivity() is cast to BaseActivity throughout, so the fragment must be hosted
 * by a BaseActivity.
 */
package com.melberex.rescue2.ui.fragments;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.BaseAdapter;

import com.melberex.rescue2.ui.activities.BaseActivity;
import com.melberex.rescue2.utils.photo.GalleryDialog;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.permission.PermissionResult;
import com.selmeza.library.ui.adapter.SmartAdapter;
import com.selmeza.library.ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailBaseFragment extends BaseFragment {
    /**
     * These public int codes are only declared here; none of this class's own methods read them.
     */
    public static final int CARSUN = 815;
    public static final int FD = 207;
    public static final int JYZ = 109;


    public static final int CFWZ = 200;
    public static final int XCLK = 201;

    public static final int RCHYZ = 202;
    public static final int KJWC = 107;
    public static final int MTZ = 108;

    public static final int JSZ = 401;

    public static final int LTXX = 104;


    public static final int BCDHLCT = 205;

    public static final int SPPS = 8;

    public static final int CZHP = 900;

    public static final int LTGH = 105;

    public static final int TOLL = 10905;

    public static final int XC = 2;
    public static final int QRS = 3;
    public static final int XSZ = 4;
    public static final int GZZ = 5;
    public static final int BCSC = 101;
    public static final int BCXC = 102;
    public static final int DD = 103;
    public static final int KJ = 106;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void lazyLoad() {

    }


    /**
     * Returns 0 here; being package-private and non-final, it can be overridden by subclasses in
     * this package.
     */
    int getImgMaxNum() {
        return 0;
    }

    //未展示过时弹出样例图页面，返回是否无需展示
    boolean showImageExample(final int imageType, String picExampleUrl) {
        // Starts true, so a negative imageType or an empty URL returns true without touching
        // preferences or opening anything.
        boolean hasShow = true;
        if (imageType >= 0 && !TextUtils.isEmpty(picExampleUrl)) {
            // The key is the type's decimal string, so type 815 reads key "815"; a missing key
            // defaults to false, so the first call for a type sees it as unshown.
            hasShow = SharedPreferencesHelper.getDefaultInstance(getActivity()).getBoolean(imageType + "", false);
            if (!hasShow && !TextUtils.isEmpty(picExampleUrl)) {
                // The flag is stored before the dialog opens, so the example is offered only once
                // per type even if the user closes it without choosing; a false return tells the
                // caller the dialog was opened.
                SharedPreferencesHelper.getDefaultInstance(getActivity()).putBoolean(imageType + "", true);
                final GalleryDialog galleryDialog = new GalleryDialog(getActivity());
                galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                    @Override
                    public void onGalleryBtnClick() {
                        // Closes the guide dialog before asking for permission or leaving for the
                        // picker.
                        galleryDialog.getGuideDialog().dismiss();
                        // When checkPermission returns true the pick starts at once; otherwise the
                        // granted callback starts it, and denied shows a toast asking the user to
                        // enable storage access.
                        if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                            @Override
                            public void granted() {
                                ((BaseActivity) getActivity()).startImagePick();
                            }

                            @Override
                            public void denied() {
                                ((BaseActivity) getActivity()).toast("请打开SD卡读写权限");
                            }
                        }, "当前应用缺少SD卡读写权限，操作无法完成", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                            ((BaseActivity) getActivity()).startImagePick();
                        }
                    }

                    @Override
                    public void onCameraBtnClick() {
                        galleryDialog.getGuideDialog().dismiss();
                        // The camera path requests both storage and camera permissions; imageType,
                        // captured from the outer call, is passed on to startTakePhoto.
                        if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                            @Override
                            public void granted() {
                                ((BaseActivity) getActivity()).startTakePhoto(imageType, "", "");
                            }

                            @Override
                            public void denied() {
                                ((BaseActivity) getActivity()).toast("请打开SD卡读写和拍照权限");
                            }
                        }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                            ((BaseActivity) getActivity()).startTakePhoto(imageType, "", "");
                        }
                    }
                });
                // The dialog gets a one-item list holding only the example URL.
                List<String> list = new ArrayList<>();
                list.add(picExampleUrl);
                galleryDialog.startUrl(list, 0, 0);
            }
        }
        return hasShow;
    }

    //弹出示例图页面
    void showAllImageExample(final int imageType, String picExampleUrl, String pictureSignTime) {
        // Unlike showImageExample, this neither reads nor writes the shown flag, so it opens the
        // dialog on every call that has a non-empty URL.
        if (!TextUtils.isEmpty(picExampleUrl)) {
            final GalleryDialog galleryDialog = new GalleryDialog(getActivity());
            galleryDialog.setOnImageSelectListener(new GalleryDialog.OnImageSelectListener() {
                @Override
                public void onGalleryBtnClick() {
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
                    }, "当前应用缺少SD卡读写权限，操作无法完成", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                        ((BaseActivity) getActivity()).startImagePick();
                    }
                }

                @Override
                public void onCameraBtnClick() {
                    galleryDialog.getGuideDialog().dismiss();
                    if (((BaseActivity) getActivity()).checkPermission(new PermissionResult() {
                        @Override
                        public void granted() {
                            ((BaseActivity) getActivity()).startTakePhoto(imageType, "", "");
                        }

                        @Override
                        public void denied() {
                            ((BaseActivity) getActivity()).toast("请打开SD卡读写和拍照权限");
                        }
                    }, "当前应用缺少SD卡读写或拍照权限，无法完成操作", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA})) {
                        ((BaseActivity) getActivity()).startTakePhoto(imageType, "", "");
                    }
                }
            });
            List<String> list = new ArrayList<>();
            list.add(picExampleUrl);
            // Same setup as in showImageExample, but it uses the overload that also takes
            // pictureSignTime.
            galleryDialog.startUrl(list, 0, 0, pictureSignTime);
        }
    }

    //列表无有效图片时提醒
    public boolean alert(String msg, BaseAdapter adapter) {
        // Both adapter branches apply the same test: true only when there is at least one item and
        // the first one is not the literal string "null". For example, a single item "null" gives
        // false, and only the first item is checked.
        if (adapter instanceof SmartAdapter) {
            SmartAdapter commonAdapter = (SmartAdapter) adapter;
            if (!(commonAdapter.getCount() > 0 && !((String) commonAdapter.getItem(0)).equals("null"))) {
                // An empty or null msg suppresses the toast, but false is still returned.
                if (!TextUtils.isEmpty(msg)) {
                    ((BaseActivity) getActivity()).toast(msg);
                }
                return false;
            }
            return true;
        } else if (adapter instanceof DetailPhotoFragment.ImageAdapter) {
            DetailPhotoFragment.ImageAdapter imageAdapter = (DetailPhotoFragment.ImageAdapter) adapter;
            if (!(imageAdapter.getCount() > 0 && !imageAdapter.getItem(0).equals("null"))) {
                if (!TextUtils.isEmpty(msg)) {
                    ((BaseActivity) getActivity()).toast(msg);
                }
                return false;
            }
            return true;
        }
        // Any other adapter type, including null, returns false without a toast.
        return false;
    }

    public static final int CODE = 701;

    public static final int CZHZ = 20303;
    public static final int CYHZ = 20304;

    public static final int CZQZ=20301;
    public static final int CYQZ=20302;

    public static final int CAR_USER_SIGN=1111;

    public static final int REPAIR_STATION_SIGN=1113;

    public static final int MACHANIC_SIGN=1112;
    public static final int DDQYMBP=501;
    public static final int DDHYMBP=502;

    public static final int DDCP=10301;
    public static final int DDZFJ=10302;
    /**
     * Static and not final, so this value is shared by every instance and subclass and can be
     * reassigned; it starts at 2 and is not read here.
     */
    protected static int IMG_NUM = 2;
}
