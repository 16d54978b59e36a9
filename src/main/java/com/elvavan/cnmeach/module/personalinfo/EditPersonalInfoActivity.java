/*
 * Edits the user's height or weight, chosen by the "type" intent extra, on three digit wheels for
 * hundreds, tens and ones. bindViews shows the stored value and unit, then setupWheels calls
 * loadValues, which builds the options and start positions from the stored value, the user's sex
 * and defaults. The tens options depend on the stored hundreds digit. finish writes the value to
 * App.myVcard and broadcasts the matching save request only when the changed flag is set and the
 * value is non-empty.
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
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.WheelView;

import java.util.ArrayList;

public class EditPersonalInfoActivity extends BaseActivity {
    private WheelView hundredWheel;
    WheelView tenWheel, oneWheel;

    TextView valueText;

    private TextView titleView;

    private TextView infoTipsView;

    private TextView unitView;

    private TextView preText;
    private String TAG = "EditPersonalInfoActivity";

    /**
     * Expected to be "height" or "weight"; it selects the resources, labels and unit, and which
     * vcard field is saved.
     */
    String type;
    String[] hundredValues, oneValues;
    /**
     * loadValues only appends to this list, so it relies on being called once per instance.
     */
    ArrayList<String> tenValues = new ArrayList<String>();

    private int hundredIndex;
    int tenIndex, oneIndex;

    /**
     * value is what finish saves; it starts as the stored vcard value.
     */
    String selectedHundred, selectedTen, selectedOne, value;
    boolean changed = false;

    private void loadValues() {
        if (type.equals("height")) {
            this.hundredValues = getResources().getStringArray(R.array.height_hundred_mark);
        } else if (type.equals("weight")) {
            this.hundredValues = getResources().getStringArray(R.array.weight_hundred_mark);
        }

        String val = "";
        if (type.equals("height")) {
            val = App.myVcard.getHeight();
        } else if (type.equals("weight")) {
            val = App.myVcard.getWeight();
        }

        String hundred = "", ten = "", one = "";
        if (!StringUtil.isEmpty(val)) {
            // Digits are taken from the right, e.g. "175" gives "1", "7", "5", and "65" gives "",
            // "6", "5".
            hundred = digitAt(val, 3);
            ten = digitAt(val, 2);
            one = digitAt(val, 1);

        }

        int startTen = 0;

        // Tens options follow the hundreds digit: for height, 1 gives 4 to 9 and 2 gives 0 to 2;
        // for weight, 0 gives 4 to 9 and 1 gives 0 to 5.
        if (type.equals("height")) {

            if (hundred.equals("1")) {

                startTen = 4;
                for (int i = startTen; i < startTen + 6; i++) {
                    tenValues.add(String.valueOf(i));
                }
            } else if (hundred.equals("2")) {

                startTen = 0;
                for (int i = startTen; i < startTen + 3; i++) {
                    tenValues.add(String.valueOf(i));
                }
            }

        } else if (type.equals("weight")) {
            if (hundred.equals("0")) {
                startTen = 4;
                for (int i = startTen; i < startTen + 6; i++) {
                    tenValues.add(String.valueOf(i));
                }
            } else if (hundred.equals("1")) {
                startTen = 0;
                for (int i = startTen; i < startTen + 6; i++) {
                    tenValues.add(String.valueOf(i));
                }
            }

        }

        // Anything unmatched above falls back here, e.g. a two-digit weight with an empty hundreds
        // digit: the secret value gives 0 to 2 for height or 0 to 5 for weight, and any other
        // value gives 4 to 9.
        if (tenValues == null || tenValues.size() == 0) {

            if (val != "" && val.equals(getString(R.string.string_secret))) {

                if (type.equals("height")) {
                    startTen = 0;
                    for (int i = startTen; i < startTen + 3; i++) {
                        tenValues.add(String.valueOf(i));
                    }
                } else if (type.equals("weight")) {
                    startTen = 0;
                    for (int i = startTen; i < startTen + 6; i++) {
                        tenValues.add(String.valueOf(i));
                    }
                }

            } else {
                startTen = 4;
                for (int i = startTen; i < startTen + 6; i++) {
                    tenValues.add(String.valueOf(i));
                }
            }

        }

        this.oneValues = getResources().getStringArray(R.array.mark);

        // Starting positions by sex, used when no stored value overrides them, e.g. a male weight
        // with six tens options starts at tens index 2.
        if (type.equals("height")) {
            if (App.myVcard.getSex().equals("male")) {
                hundredIndex = 0;
                tenIndex = 3;
                oneIndex = 6;
            } else {
                hundredIndex = 0;
                tenIndex = 2;
                oneIndex = 5;
            }
        } else {
            if (App.myVcard.getSex().equals("male")) {
                hundredIndex = 0;
                tenIndex = tenValues.size() / 2 - 1;
                oneIndex = 0;
            } else {
                hundredIndex = 0;
                tenIndex = 0;
                oneIndex = 5;
            }
        }

        if (val != "") {
            if (val.equals(getString(R.string.string_secret))) {
                // The secret value selects the last hundreds entry, with tens and ones at position
                // 0.
                hundredIndex = hundredValues.length - 1;
                tenIndex = 0;
                oneIndex = 0;
            } else {
                if (hundred != "") {
                    hundredIndex = ArrayUtil.indexOf(hundredValues, hundred);
                }
                if (ten != "") {
                    // ArrayList.indexOf returns -1 when the stored tens digit is not among the
                    // options, e.g. a height of "130", whose tens options are 4 to 9.
                    tenIndex = tenValues.indexOf(ten);
                }
                if (one != "") {
                    oneIndex = ArrayUtil.indexOf(oneValues, one);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);

        setContentRes(R.layout.edit_personal_info);
        bindViews();

    }

    private void bindViews() {

        preText = (TextView) findViewById(R.id.tv_pre);
        titleView = (TextView) findViewById(R.id.title);
        valueText = (TextView) findViewById(R.id.et_info);
        infoTipsView = (TextView) findViewById(R.id.info_tips);
        unitView = (TextView) findViewById(R.id.info_unit);

        hundredWheel = (WheelView) findViewById(R.id.hundred_mark);
        tenWheel = (WheelView) findViewById(R.id.ten_mark);
        oneWheel = (WheelView) findViewById(R.id.one_mark);

        type = getIntent().getStringExtra("type");

        if (type.equals("height")) {
            titleView.setText(R.string.string_height);
            preText.setText(R.string.string_height);
            if (!StringUtil.isEmpty(App.myVcard.getHeight())) {
                valueText.setText(App.myVcard.getHeight());
            }
            value = App.myVcard.getHeight();
            unitView.setText("CM");
        } else if (type.equals("weight")) {
            titleView.setText(R.string.string_weight);
            preText.setText(R.string.string_weight);
            if (!StringUtil.isEmpty(App.myVcard.getWeight())) {
                valueText.setText(App.myVcard.getWeight());
            }
            value = App.myVcard.getWeight();
            unitView.setText("KG");
        }

        findViewById(R.id.bt_done).setOnClickListener(new PersonalInfoConfirmListener(this));

        findViewById(R.id.bt_back).setOnClickListener(new PersonalInfoCancelListener(this));

        setupWheels();

    }

    final String[] toArray(ArrayList<String> content) {
        // Copies the list into an array, in list order, for the wheel adapter.
        String[] ts = new String[content.size()];
        for (int i = 0; i < content.size(); i++) {
            ts[i] = content.get(i);
        }
        return ts;
    }

    private void setupWheels() {
        loadValues();
        hundredWheel.setTextSize(25);
        tenWheel.setTextSize(25);
        oneWheel.setTextSize(25);
        hundredWheel.setAdapter(new BrithdayArrayWheelAdapter<String>(this.hundredValues));

        tenWheel.setAdapter(new BrithdayArrayWheelAdapter<String>(toArray(tenValues)));

        oneWheel.setAdapter(new BrithdayArrayWheelAdapter<String>(this.oneValues));

        hundredWheel.setCurrentItem(hundredIndex);
        tenWheel.setCurrentItem(tenIndex);
        oneWheel.setCurrentItem(oneIndex);

        // Selections come from the computed indices, not from the wheels.
        selectedHundred = hundredValues[hundredIndex];

        // A tens index of -1 leaves selectedTen null.
        if (tenIndex != -1) {
            selectedTen = tenValues.get(tenIndex);
        }

        selectedOne = oneValues[oneIndex];
        // The value is only composed when nothing was stored; a weight with hundreds "0" drops
        // that digit, e.g. "0", "6", "5" gives "65".
        if (StringUtil.isEmpty(valueText.getText().toString())) {
            if (type.equals("weight")) {
                if (selectedHundred.equals("0")) {
                    value = selectedTen + selectedOne;
                } else {
                    value = selectedHundred + selectedTen + selectedOne;
                }
            } else {
                value = selectedHundred + selectedTen + selectedOne;
            }
            valueText.setText(value);
        }

        hundredWheel.addChangingListener(new PersonalInfoFirstWheelListener(this));

        tenWheel.addChangingListener(new PersonalInfoSecondWheelListener(this));

        oneWheel.addChangingListener(new PersonalInfoThirdWheelListener(this));

    }

    // Returns the single character "digit" places from the end, or "" if the value is too short.
    private String digitAt(String value, int digit) {
        // For example, "175" with digit 3 gives substring(0, 1), which is "1".
        return value.length() < digit ? "" : value.substring(value.length() - digit, value.length() - digit + 1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Only the field that matches type is written, and only its request is broadcast.
        if (changed && (!value.equals(""))) {
            if (type.equals("height")) {
                App.myVcard.setHeight(value);
                sendBroadcast(new Intent(Events.ACTION_REQUEST_SET_MY_HEIGHT));
            } else if (type.equals("weight")) {
                App.myVcard.setWeight(value);
                sendBroadcast(new Intent(Events.ACTION_REQUEST_SET_MY_WEIGHT));
            }

        }
        super.finish();
    }

    @Override
    protected void onResume() {
        setupView(findViewById(R.id.title));
        super.onResume();
    }
}
