/*
 * Builds the country picker once in onCreate: setupView sets up the title bar, loads the
 * country_code string array, sorts it by pinyin and hands the sorted list to CountryAdapter. A tap
 * sends the entry at the tapped position back to the caller and closes the screen.
 */
package com.elvavan.cnmeach.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

/**
 * Picks a country and its dialling code ("Name+code" entries, grouped by the name's pinyin).
 * The choice goes back with result code 20 and the "country" extra.
 */
public class SelectCountryAndNumActivity extends TitleBarActivity {

    private static final String TAG = "SelectCountryAndNumActivity";
    /** The result code of a chosen country. */
    static final int RESULT_COUNTRY = 20;

    private final ArrayList<String> countries = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        setupView(null);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);
        hideRightButton(true);
        setCenterTextViewMessage(getString(R.string.string_select_country));
        setTitleBarActivityContentView(R.layout.select_country);
        // Clearing first keeps the list from doubling if setupView runs again on the same
        // activity.
        countries.clear();
        countries.addAll(Arrays.asList(getResources().getStringArray(R.array.country_code)));
        // Whole entries are compared, not just the names, so entries whose names share a pinyin
        // are then ordered by the dialling code that follows.
        Collections.sort(countries, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return PinyinUtils.getPinyin(a).compareTo(PinyinUtils.getPinyin(b));
            }
        });
        ListView listView = (ListView) findViewById(R.id.lv_country);
        // The adapter is given this same sorted list, so a list position is also an index into
        // countries, which the click handler relies on.
        listView.setAdapter(new CountryAdapter(countries, this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                Intent data = new Intent();
                data.putExtra("country", countries.get(position));
                // The result is the custom code 20, not RESULT_OK, so the caller has to check for
                // RESULT_COUNTRY before reading the "country" extra.
                setResult(RESULT_COUNTRY, data);
                finish();
            }
        });
    }
}
