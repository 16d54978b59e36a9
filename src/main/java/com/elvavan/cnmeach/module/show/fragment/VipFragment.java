/*
 * A result with code 0 and a list clears the rows and adds one row per ShowUser element in the
 * list's own order. Elements of any other type are skipped.
 */
package com.elvavan.cnmeach.module.show.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elvavan.cnmeach.common.base.BaseFragmentPage;
import com.elvavan.cnmeach.module.show.model.ShowUser;

import java.util.ArrayList;

import net.calnovan.NetResult;

/** The room's VIP ranking (ShowUser), nick and gift count; each rank list replaces the rows. Results without a list leave it as it is. */
public class VipFragment extends BaseFragmentPage {
    private final ArrayList<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        return list;
    }

    public void handleResult(NetResult result) {
        if (result.getCode() != 0 || !(result.getData() instanceof ArrayList)) {
            return;
        }
        // Clearing first lets an empty list empty the ranking.
        rows.clear();
        for (Object item : (ArrayList) result.getData()) {
            if (item instanceof ShowUser) {
                ShowUser user = (ShowUser) item;
                // Nick and giftCount are joined by two spaces: nick "abc" with giftCount "12"
                // gives "abc  12".
                rows.add(user.nick + "  " + user.giftCount);
            }
        }
        // The adapter is null before onCreateView; the adapter built later on rows shows them.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
