package com.elvavan.cnmeach.module.adswall;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.UmengUtils;

import java.util.ArrayList;

/**
 * The offer walls the server picked ("ads", their names such as "youmi" or "dianle"), one row
 * each. The walls themselves are third-party stand-ins: choosing one records the visit and opens
 * nothing.
 */
public class AdsWallActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        final ArrayList<String> ads = new ArrayList<String>();
        Object extra = getIntent().getSerializableExtra("ads");
        if (extra instanceof ArrayList) {
            for (Object item : (ArrayList) extra) {
                ads.add(String.valueOf(item));
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, ads));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("dianle".equals(ads.get(position))) {
                    UmengUtils.onEvent(AdsWallActivity.this, "VIEW_MONEY_WALL", null, null);
                }
            }
        });
        setContentView(list);
    }
}
