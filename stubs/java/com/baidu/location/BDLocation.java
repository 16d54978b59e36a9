/*
 * Stand-in for the Baidu location SDK (com.baidu.location): one location result. See
 * LocationSetting for where the position comes from.
 */
package com.baidu.location;

/**
 * Holds one immutable location result that only the package-private constructor can fill, unlike
 * the SDK's BDLocation, which has a public no-argument constructor and setters.
 */
public class BDLocation {
    /** A fix from the network locator. */
    public static final int TypeNetWorkLocation = 161;
    /** No fix could be had. */
    public static final int TypeCriteriaException = 62;

    private final int locType;
    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String district;
    private final String street;
    private final String addrStr;
    private final float direction;
    private final String time;

    BDLocation(int locType, double latitude, double longitude, String province, String city,
               String district, String street, String addrStr, float direction, String time) {
        this.locType = locType;
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.addrStr = addrStr;
        this.direction = direction;
        this.time = time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public float getDirection() {
        return direction;
    }

    public String getTime() {
        return time;
    }
}
