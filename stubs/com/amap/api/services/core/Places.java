package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.List;

/**
 * The small list of places that the search and geocoding stand-ins answer from, in place of AMap's
 * servers. One row: name | province | city | city code | district | adcode | street address |
 * latitude | longitude (GCJ-02).
 */
public final class Places {
    private static final String[] ROWS = {
            "郑州市人民政府|河南省|郑州市|0371|中原区|410102|中原西路233号|34.746600|113.625367",
            "碧沙岗公园|河南省|郑州市|0371|中原区|410102|建设东路与嵩山路交叉口|34.755410|113.641060",
            "郑州火车站|河南省|郑州市|0371|二七区|410103|二马路82号|34.745829|113.658097",
            "二七纪念塔|河南省|郑州市|0371|二七区|410103|二七广场|34.753488|113.663221",
            "河南省人民医院|河南省|郑州市|0371|金水区|410105|纬五路7号|34.762337|113.672806",
            "郑州东站|河南省|郑州市|0371|金水区|410105|心怡路与商鼎路交叉口|34.759697|113.778580",
            "宇通汽车4S店|河南省|郑州市|0371|管城回族区|410104|宇通路6号|34.718200|113.705100",
            "郑州新郑国际机场|河南省|郑州市|0371|新郑市|410184|迎宾大道|34.526497|113.840889",
            "南京站|江苏省|南京市|025|玄武区|320102|龙蟠路111号|32.087098|118.797450",
            "新街口|江苏省|南京市|025|秦淮区|320104|中山南路1号|32.041544|118.784064",
            "南京南站|江苏省|南京市|025|雨花台区|320114|玉兰路98号|31.968789|118.798537",
            "天安门|北京市|北京市|010|东城区|110101|东长安街|39.908692|116.397477",
            "北京西站|北京市|北京市|010|丰台区|110106|莲花池东路118号|39.894914|116.322062",
            "北京南站|北京市|北京市|010|丰台区|110106|永外大街车站路12号|39.865246|116.378517",
            "上海火车站|上海市|上海市|021|静安区|310106|秣陵路303号|31.249851|121.455708",
            "上海虹桥站|上海市|上海市|021|闵行区|310112|申贵路1500号|31.194062|121.320205",
            "东方明珠|上海市|上海市|021|浦东新区|310115|世纪大道1号|31.239703|121.499718",
    };

    private Places() {
    }

    public static List<PoiItem> all() {
        List<PoiItem> out = new ArrayList<>();
        for (int i = 0; i < ROWS.length; i++) {
            String[] f = ROWS[i].split("\\|");
            PoiItem item = new PoiItem("P" + (i + 1), new LatLonPoint(Double.parseDouble(f[7]), Double.parseDouble(f[8])), f[0], f[6]);
            item.setProvinceName(f[1]);
            item.setCityName(f[2]);
            item.setCityCode(f[3]);
            item.setAdName(f[4]);
            item.setAdCode(f[5]);
            out.add(item);
        }
        return out;
    }

    /** Great-circle distance in metres. */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180;
        double a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
                + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lon2 - lon1) * r / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
