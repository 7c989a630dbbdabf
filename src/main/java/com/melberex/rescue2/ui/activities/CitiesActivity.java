/*
 * Walks the user down the region tree one level per request: loadRegions posts the parent code
 * (null for the top level) and showRegions lists the children. mChosen holds the regions picked so
 * far. A tap on a province or city is kept in mPending until its children arrive, and only then
 * does onSuccess append it, so a failed load leaves the path as it was. Once two regions are
 * chosen, the next tap ends the screen with the result. mLoading blocks taps and back steps while
 * a request runs, and onFinish clears both it and mPending whatever the outcome.
 */
package com.melberex.rescue2.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melberex.rescue2.MyApplication;
import com.melberex.rescue2.R;
import com.melberex.rescue2.entities.BaseResp;
import com.melberex.rescue2.entities.request.GetAdminRegionList;
import com.melberex.rescue2.entities.response.AdminRegionResp;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.net.http.ObjectResponseHandler;
import com.selmeza.library.utils.GsonUtils;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province, then a city, then a county (or the whole city) from the server's region list,
 * and returns them as the "address" extra: "code:name" per level joined by ',', with ":全部范围"
 * as the county when the whole city is chosen.
 */
public class CitiesActivity extends BaseActivity {
    private ListView mListView;
    private TextView mTvPath;
    /**
     * Kept in the same order as the names handed to the list adapter, so a tapped position indexes
     * straight into it.
     */
    private final List<AdminRegionResp.Region> mRegions = new ArrayList<>();
    private final List<AdminRegionResp.Region> mChosen = new ArrayList<>();
    private AdminRegionResp.Region mPending;
    private boolean mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cities);
        setTitle("选择地区");
        mTvPath = (TextView) findViewById(R.id.tv_region_path);
        mListView = (ListView) findViewById(R.id.lv_regions);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(mRegions.get(position));
            }
        });
        loadRegions(null);
    }

    private void choose(AdminRegionResp.Region region) {
        if (mLoading) {
            return;
        }
        // Below two chosen levels, the tap only opens the next level; the region is not added to
        // mChosen here.
        if (mChosen.size() < 2) {
            mPending = region;
            loadRegions(region.getCode());
            return;
        }
        // At the third level this is the tapped county, or the 全部范围 entry whose code is empty.
        // Example: with 10:P and 1001:C chosen, picking 全部范围 gives "10:P,1001:C,:全部范围".
        mChosen.add(region);
        StringBuilder address = new StringBuilder();
        for (AdminRegionResp.Region r : mChosen) {
            address.append(address.length() > 0 ? "," : "").append(r.getCode()).append(":").append(r.getName());
        }
        Intent data = new Intent();
        data.putExtra("address", address.toString());
        setResult(RESULT_OK, data);
        finish();
    }

    private void loadRegions(String parentCode) {
        GetAdminRegionList req = new GetAdminRegionList();
        req.setParentCode(parentCode);
        showProgress();
        mLoading = true;
        HttpUtils.post("/oms/getAdminRegionList", MyApplication.getInstance().getToken(), GsonUtils.toJson(req),
                new ObjectResponseHandler<AdminRegionResp>(getApplicationContext()) {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, AdminRegionResp result) {
                        if (result.getRetCode() == 1 && result.getList() != null) {
                            if (mPending != null) {
                                mChosen.add(mPending);
                            }
                            showRegions(result.getList());
                        } else {
                            toast(result.getRetMsg());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        try {
                            // Tries to read the error body as a BaseResp to show the server's
                            // message; a body that is null or cannot be parsed lands in the catch
                            // and gives the generic error.
                            toast(GsonUtils.fromJson(responseString, BaseResp.class).getRetMsg());
                        } catch (Exception e) {
                            toast(getString(R.string.unknown_error));
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Cleared after success and failure alike, so a pending region never
                        // carries over into a later load.
                        mPending = null;
                        mLoading = false;
                        dismissProgress();
                    }
                });
    }

    private void showRegions(List<AdminRegionResp.Region> list) {
        mRegions.clear();
        // Only the county level gets the whole-city entry, placed at the top of the list.
        if (mChosen.size() == 2) {
            mRegions.add(new AdminRegionResp.Region("", "全部范围"));
        }
        mRegions.addAll(list);
        List<String> names = new ArrayList<>();
        for (AdminRegionResp.Region r : mRegions) {
            names.add(r.getName());
        }
        StringBuilder path = new StringBuilder();
        for (AdminRegionResp.Region r : mChosen) {
            path.append(r.getName()).append(" ");
        }
        // The path label lists the chosen names separated by spaces, and is empty at the top
        // level.
        mTvPath.setText(path.toString().trim());
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    /** Back goes up one level, and leaves the screen from the provinces. */
    @Override
    public void onBackPressed() {
        if (mChosen.isEmpty()) {
            super.onBackPressed();
            return;
        }
        if (mLoading) {
            return;
        }
        // Drops the deepest chosen level and reloads its parent's children; with one level chosen
        // this is loadRegions(null), which lists the provinces. mPending is null here, so the
        // reload adds nothing to mChosen.
        mChosen.remove(mChosen.size() - 1);
        loadRegions(mChosen.isEmpty() ? null : mChosen.get(mChosen.size() - 1).getCode());
    }
}
