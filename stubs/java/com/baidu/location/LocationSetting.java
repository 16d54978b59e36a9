/*
 * Part of the Baidu location stand-in (com.baidu.*), a service that can't be had here: where the
 * device "is" comes from Java system properties, read on each use:
 *   baidu.location.latitude, baidu.location.longitude  (decimal degrees; both needed for a fix)
 *   baidu.location.province, baidu.location.city, baidu.location.district,
 *   baidu.location.street, baidu.location.address      (optional address parts)
 * With no latitude/longitude set, locating fails and reverse geocoding finds nothing.
 */
package com.baidu.location;

public final class LocationSetting {
    private LocationSetting() {
    }

    /** Whether a position is set. */
    public static boolean hasFix() {
        return !Double.isNaN(latitude()) && !Double.isNaN(longitude());
    }

    public static double latitude() {
        return number("baidu.location.latitude");
    }

    public static double longitude() {
        return number("baidu.location.longitude");
    }

    public static String province() {
        return text("baidu.location.province");
    }

    public static String city() {
        return text("baidu.location.city");
    }

    public static String district() {
        return text("baidu.location.district");
    }

    public static String street() {
        return text("baidu.location.street");
    }

    /** The full address: the setting, else the parts joined. */
    public static String address() {
        String address = text("baidu.location.address");
        if (!address.isEmpty()) {
            return address;
        }
        return province() + city() + district() + street();
    }

    private static double number(String key) {
        String value = System.getProperty(key);
        if (value == null || value.trim().isEmpty()) {
            return Double.NaN;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static String text(String key) {
        String value = System.getProperty(key);
        return value == null ? "" : value;
    }
}
