package com.elvavan.cnmeach.module.hotlist;

import android.view.View;
import android.widget.AdapterView;

import com.elvavan.cnmeach.common.util.StringUtil;

/**
 * With a bound area the rows are the areas of the whole country: the picked one is handed back
 * at once. Otherwise the rows are cities: the server is asked which area the city lies in, and
 * handleGetCityInArea asks the user to confirm.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {
    final RankLocationActivity activity;

    CityItemClickListener(RankLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position < 0 || position >= activity.cityList.size()) {
            return;
        }
        String name = activity.cityList.get(position);
        if (!StringUtil.isEmpty(activity.bindArea)) {
            activity.returnAllAreaResult(name);
        } else {
            activity.requestCityLocation(name);
        }
    }
}
