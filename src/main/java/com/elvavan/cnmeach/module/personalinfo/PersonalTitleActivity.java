/*
 * Screen listing the titles stored in App.myVcard.getTitles3(), each map key copied into its title
 * as the id. setupView, called once from onCreate, sets the layout and title bar, finds the list
 * view, registers the receiver for NOTIFY_UI_SET_TITLES_RESULT and loads the list. The receiver is
 * created with the activity and unregistered in onDestroy, and loadTitles can run again to rebuild
 * the list from the vcard.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Set;

import net.dalrira.CustTitles;

public class PersonalTitleActivity extends TitleBarActivity {
    private ListView titleList;
    private PersonalTitleAdapter adapter;
    private ArrayList<CustTitles> titles = new ArrayList<CustTitles>();
    /**
     * Built together with the activity, so it is non-null from the start.
     */
    private BroadcastReceiver receiver = new TitleResultReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView(null);
        this.enableSlidFinish(true);
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);
        App.registerActivity(this, this.getClass().getSimpleName());
        // The content view must be set before initTitleList looks up the list view.
        setTitleBarActivityContentView(R.layout.activity_personal_title);
        setCenterTextViewMessage(R.string.personal_title_activity);
        leftUseImageButton(false);
        hideRightButton(true);
        this.setLeftButtonClickListener(this);
        initTitleList();
        setupPlaceholder();
        registerTitleReceiver();
        loadTitles();
    }

    private void initTitleList() {
        titleList = (ListView) this.findViewById(R.id.lv_title);
    }

    private void setupPlaceholder() {

    }

    final void loadTitles() {
        // Cleared first so repeated loads don't duplicate entries. The loop calls next() once per
        // key, so the map must not change while it runs; each title gets its map key as id,
        // written into the object held in the vcard map.
        titles.clear();
        Set<String> keys = App.myVcard.getTitles3().keySet();
        Iterator<String> it = keys.iterator();
        for (int i = 0; i < keys.size(); i++) {
            String key = it.next();
            CustTitles title= App.myVcard.getTitles3().get(key);
            title.setId(key);
            titles.add(title);
        }
        // An empty map sets no new adapter; a non-empty one gets a fresh adapter on every load.
        if (titles != null && titles.size() != 0) {
            adapter = new PersonalTitleAdapter(this, titles);
            titleList.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    private void registerTitleReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Events.NOTIFY_UI_SET_TITLES_RESULT);
        this.registerReceiver(receiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setupView.
        if (receiver != null) {
            this.unregisterReceiver(receiver);
        }
    }

}
