/*
 * Shows one centred number, the pending count given to setCount.
 */
package com.elvavan.cnmeach.module.show.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.common.base.BaseFragmentPage;

/** The owner's tab of pending requests: how many wait for an answer. */
public class OptFragment extends BaseFragmentPage {
    private TextView countText;
    /**
     * Kept so that a count set before onCreateView is shown when the text view is made; countText
     * stays null until then, which setCount checks.
     */
    private int count;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        countText = new TextView(getActivity());
        countText.setGravity(Gravity.CENTER);
        countText.setText(String.valueOf(count));
        return countText;
    }

    public void setCount(int count) {
        this.count = count;
        if (countText != null) {
            countText.setText(String.valueOf(count));
        }
    }
}
