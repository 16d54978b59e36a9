/*
 * Shows every entry of the china_all_city_item string array in a plain list under the no_city
 * title. A tap writes that entry into App.myVcard as both province and city, saves the vcard
 * through AccountManager and closes the screen.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.module.account.AccountManager;

/**
 * Asked for when a same-city search finds no city in my profile: the city picked here becomes
 * my province and city, kept in my saved vcard.
 */
public class DefaultCityActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "DefaultCityActivity");
        // Final so the click listener can index it; a tapped position maps one to one onto this
        // array because the adapter is built from it.
        final String[] cities = getResources().getStringArray(R.array.china_all_city_item);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, cities));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both fields get the same string, so picking a row sets province and city alike
                // to that row's text.
                App.myVcard.setProvince(cities[position]);
                App.myVcard.setCity(cities[position]);
                AccountManager.saveMyVcard(App.myVcard);
                finish();
            }
        });
        setTitleBarActivityContentView(listView);
        setCenterTextViewMessage(getString(R.string.no_city));
    }
}
