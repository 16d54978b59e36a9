package com.elvavan.cnmeach.common.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elvavan.cnmeach.App;

import net.calnovan.HttpDataAsynHelper;
import net.dalrira.UploadLbsInfoHttpWrap;

/**
 * The app's location client's listener (App.registerGetLocation): a located position is kept in
 * the signed-in user's profile (App.myProfile: latitude, longitude, city) and uploaded through
 * HttpDataAsynHelper.uploadLbsInfo; then the client stops, so the next start of the home page
 * (MainActivity.startLocation) locates again. A failed location changes nothing.
 */
public class MyLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null || location.getLocType() == BDLocation.TypeCriteriaException
                || (location.getLatitude() == 0 && location.getLongitude() == 0)) {
            return;
        }
        if (App.mLocationClient != null) {
            App.mLocationClient.stop();
        }
        String lat = String.valueOf(location.getLatitude());
        String lng = String.valueOf(location.getLongitude());
        if (App.myProfile != null) {
            App.myProfile.setLatitude(lat);
            App.myProfile.setLongitude(lng);
            App.myProfile.setCity(location.getCity());
        }
        if (App.myAccount == null || StringUtil.isEmpty(App.myAccount.getUsername())) {
            return;
        }
        UploadLbsInfoHttpWrap wrap = new UploadLbsInfoHttpWrap();
        wrap.setUsername(App.myAccount.getUsername());
        wrap.setLat(lat);
        wrap.setLng(lng);
        HttpDataAsynHelper.uploadLbsInfo(wrap, null);
    }
}
