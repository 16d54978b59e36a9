package com.elvavan.cnmeach.module.hotlist;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;

/**
 * Narrows the city list to the names holding the typed text; an empty field shows them all
 * again. The full list is taken the first time the text changes.
 */
class CitySearchWatcher implements TextWatcher {
    final RankLocationActivity activity;
    private ArrayList<String> allCities;

    CitySearchWatcher(RankLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (allCities == null) {
            allCities = new ArrayList<String>(activity.cityList);
        }
        String key = s.toString().trim();
        activity.searchResults.clear();
        for (String city : allCities) {
            if (key.length() == 0 || city.contains(key)) {
                activity.searchResults.add(city);
            }
        }
        activity.cityList.clear();
        activity.cityList.addAll(activity.searchResults);
        activity.cityAdapter.notifyDataSetChanged();
    }
}
