/*
 * Lets the user pick a marriage status on a single wheel and saves it on App.myVcard when the
 * screen closes. setupWheel fills the wheel from a string-array resource and preselects the stored
 * status if it is found, otherwise entry 1. finish writes the status and broadcasts a save request
 * only when the changed flag is set and a status is selected.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.BrithdayArrayWheelAdapter;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ArrayUtil;
import com.elvavan.cnmeach.common.view.WheelView;

public class EditMarriageActivity extends BaseActivity {

    TextView statusText;

    private String TAG = "EditMarriageActivity";

    private int selectedIndex = 0;
    String[] marriageOptions;

    String selectedStatus = "";
    boolean changed = false;

    private void loadOptions() {

        this.marriageOptions = getResources().getStringArray(R.array.marriage);
        // Default position, used when no stored status matches an option.
        this.selectedIndex = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        setContentRes(R.layout.edit_marriage);
        bindViews();
    }

    private void bindViews() {

        statusText = (TextView) findViewById(R.id.et_info);
        statusWheel = (WheelView) findViewById(R.id.wheel_info);
        findViewById(R.id.bt_done).setOnClickListener(new MarriageConfirmListener(this));

        findViewById(R.id.bt_back).setOnClickListener(new MarriageCancelListener(this));

        setupWheel();

    }

    private WheelView statusWheel;

    private void setupWheel() {
        loadOptions();
        statusWheel.setTextSize(25);
        statusWheel.setAdapter(new BrithdayArrayWheelAdapter<String>(marriageOptions));

        String marriageStatus = App.myVcard.getMarriystatus();
        if (marriageStatus != null && !"".equals(marriageStatus)) {
            int foundIndex = ArrayUtil.indexOf(marriageOptions, marriageStatus);
            // A negative result means there was no match, so the default stays.
            if (foundIndex >= 0) {
                selectedIndex = foundIndex;
            }
        }
        statusWheel.setCurrentItem(selectedIndex);
        // The label shows the preselected option right away, before any wheel movement.
        selectedStatus = marriageOptions[selectedIndex];
        statusText.setText(selectedStatus);

        statusWheel.addChangingListener(new MarriageWheelListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Both conditions must hold; otherwise finish only closes the screen.
        if (changed && (!selectedStatus.equals(""))) {
            App.myVcard.setMarriystatus(selectedStatus);
            sendBroadcast(new Intent(Events.ACTION_REQUEST_SET_MY_MARRIAGE));
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        setupView(findViewById(R.id.title));
        super.onResume();
    }

}
