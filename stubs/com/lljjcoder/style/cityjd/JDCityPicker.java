/*
 * Shows plain list dialogs, one level at a time, over 23 areas in four provinces, where
 * lljjcoder's picker is one tabbed popup over all of China.
 */
package com.lljjcoder.style.cityjd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the lljjcoder JD-style city picker: a dialog that lists the provinces, then the
 * chosen province's cities, then (for PRO_CITY_DIS) the city's districts, from the small area list
 * below, and reports the choice. Backing out of the dialog reports a cancel.
 */
public class JDCityPicker {
    /** adcode | name; a province ends in 0000, a city in 00. */
    private static final String[] AREAS = {
            "410000|河南省", "410100|郑州市", "410102|中原区", "410103|二七区", "410104|管城回族区", "410105|金水区",
            "410300|洛阳市", "410303|西工区", "410311|洛龙区",
            "320000|江苏省", "320100|南京市", "320102|玄武区", "320104|秦淮区", "320114|雨花台区",
            "110000|北京市", "110100|北京市", "110101|东城区", "110106|丰台区",
            "310000|上海市", "310100|上海市", "310106|静安区", "310112|闵行区", "310115|浦东新区",
    };

    private Context context;
    private JDCityConfig config = new JDCityConfig();
    private OnCityItemClickListener listener;
    private ProvinceBean province;
    private CityBean city;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(JDCityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        choose("请选择省份", children(null));
    }

    /** The areas directly under parent (null for the provinces). */
    static List<String[]> children(String parent) {
        List<String[]> out = new ArrayList<>();
        for (String row : AREAS) {
            String[] a = row.split("\\|");
            boolean isProvince = a[0].endsWith("0000");
            boolean isCity = !isProvince && a[0].endsWith("00");
            if (parent == null ? isProvince
                    : parent.endsWith("0000") ? isCity && a[0].startsWith(parent.substring(0, 2))
                    : !isProvince && !isCity && a[0].startsWith(parent.substring(0, 4))) {
                out.add(a);
            }
        }
        return out;
    }

    private void choose(String title, final List<String[]> areas) {
        String[] names = new String[areas.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i)[1];
        }
        new AlertDialog.Builder(context).setTitle(title)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        picked(areas.get(which));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                }).show();
    }

    private void picked(String[] area) {
        if (area[0].endsWith("0000")) {
            province = new ProvinceBean(area[0], area[1]);
            city = null;
            choose("请选择城市", children(area[0]));
        } else if (area[0].endsWith("00")) {
            city = new CityBean(area[0], area[1]);
            if (config.getShowType() == JDCityConfig.ShowType.PRO_CITY_DIS) {
                choose("请选择区县", children(area[0]));
            } else if (listener != null) {
                listener.onSelected(province, city, new DistrictBean("", ""));
            }
        } else if (listener != null) {
            listener.onSelected(province, city, new DistrictBean(area[0], area[1]));
        }
    }
}
