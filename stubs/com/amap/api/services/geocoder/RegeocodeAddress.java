/*
 * Fixed at creation with six fields, where AMap's RegeocodeAddress also lists roads, POIs and a
 * street number.
 */
package com.amap.api.services.geocoder;

/** Stand-in for AMap's RegeocodeAddress. */
public class RegeocodeAddress {
    private final String formatAddress;
    private final String province;
    private final String city;
    private final String cityCode;
    private final String district;
    private final String adCode;

    RegeocodeAddress(String formatAddress, String province, String city, String cityCode, String district, String adCode) {
        this.formatAddress = formatAddress;
        this.province = province;
        this.city = city;
        this.cityCode = cityCode;
        this.district = district;
        this.adCode = adCode;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getAdCode() {
        return adCode;
    }
}
