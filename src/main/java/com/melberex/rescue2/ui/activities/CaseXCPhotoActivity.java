/*
 * Shows the scene photos of one case in a grid, each with the time it was taken. onCreate hands
 * the first transferred value to fetchData as the case id, and fetchData sends a GET with it as
 * the caseId query parameter. The anonymous BaseAdapter reads straight from mPhotos, which only
 * the success callback refills, so every change to that list must be followed by
 * notifyDataSetChanged. The no-photo label is shown whenever a success leaves the list empty or
 * the request fails.
 */
package com.melberex.rescue2.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.CasePhotoEntity;
import com.melberex.rescue2.entities.response.CasePhotoListResp;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * The scene photos of one case (the case id is the one value its callers pass), with the time
 * each was taken.
 */
public class CaseXCPhotoActivity extends BaseActivity {

    GridView mGridView;
    TextView mTvNoData;
    private final List<CasePhotoEntity> mPhotos = new ArrayList<>();
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mPhotos.size();
        }

        @Override
        public CasePhotoEntity getItem(int position) {
            return mPhotos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled cell when the grid offers one and inflates a new cell only
            // otherwise.
            View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.griditem_case_xc_photo, parent, false);
            CasePhotoEntity photo = getItem(position);
            ((TextView) v.findViewById(R.id.tv_photo_time)).setText(photo.getCreateTime());
            // Glide loads getDidiUrl into the cell's ImageView without its appearance animation.
            Glide.with(CaseXCPhotoActivity.this).load(photo.getDidiUrl()).dontAnimate().into((ImageView) v.findViewById(R.id.iv_photo));
            return v;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_xc_photo);
        setTitle("现场照片");
        mGridView = (GridView) findViewById(R.id.gv_photos);
        mTvNoData = (TextView) findViewById(R.id.tv_no_photo);
        mGridView.setAdapter(mAdapter);
        List<?> data = getTransferDataBundle(getIntent());
        // With no transferred value, no request is sent, so the grid and label stay as the layout
        // sets them.
        if (data != null && !data.isEmpty()) {
            fetchData(String.valueOf(data.get(0)));
        }
    }

    private void fetchData(String caseId) {
        HttpUtils.get("/oms/caseFile/getCaseScenePhotoList?caseId=" + caseId, MyApplication.getInstance().getToken(),
                new ObjectResponseHandler<CasePhotoListResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, CasePhotoListResp result) {
                        // The list is cleared first, so a retCode other than 1, or a null list,
                        // leaves the grid empty rather than showing the old photos; only retCode
                        // 4098 skips the toast.
                        mPhotos.clear();
                        if (result.getRetCode() == 1 && result.getList() != null) {
                            mPhotos.addAll(result.getList());
                        } else if (result.getRetCode() != 4098) {
                            toast(result.getRetMsg());
                        }
                        mAdapter.notifyDataSetChanged();
                        mTvNoData.setVisibility(mPhotos.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        toast(getString(R.string.unknown_error));
                        // On failure the label is shown even if earlier photos are still in the
                        // grid.
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                });
    }
}
