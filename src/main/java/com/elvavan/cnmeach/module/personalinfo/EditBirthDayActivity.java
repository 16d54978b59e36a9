/*
 * Lets the user pick a birthday on three wheels and stores it, with its constellation, on
 * App.myVcard when the screen closes. onCreate inflates the layout, and bindViews shows the stored
 * age and constellation, wires the buttons, then calls setupWheels. setupWheels seeds the wheels
 * from the stored "year-month-day" birthday or from defaults. updateDayWheel resizes the day wheel
 * to the chosen month. finish writes back only when the changed flag is set, then broadcasts a
 * request to save the birthday.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ArrayUtil;
import com.elvavan.cnmeach.common.util.ConstellationUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.wheel.widget.WheelView;
import com.elvavan.cnmeach.common.view.wheel.widget.adapters.ArrayWheelAdapter;
import com.elvavan.cnmeach.common.view.wheel.widget.adapters.NumericWheelAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditBirthDayActivity extends BaseActivity {

    /**
     * Static, so the last saved year, month and day outlive this activity instance and are shared
     * by every instance.
     */
    private static String savedBirthYear = "";
    private static String savedBirthMonth = "";
    private static String savedBirthDay = "";
    TextView ageText, constellationText;
    WheelView yearWheel, monthWheel, dayWheel;

    private String TAG = "EditBirthDayActivity";

    /**
     * Wheel positions: loadOptions sets defaults, and setupWheels may replace them from the stored
     * birthday.
     */
    private int yearIndex = 0, monthIndex = 0, dayIndex = 0;

    String[] yearValues, monthValues, dayValues;

    private Button doneButton;

    /**
     * Values picked on the wheels; finish requires all three to be non-empty before it builds the
     * birthday string.
     */
    String selectedYear = "", selectedMonth = "", selectedDay = "";
    String birthdayText = "", constellation = "";
    /**
     * Read only by finish; while it is false, closing the screen saves nothing.
     */
    boolean changed = false;

    private void loadOptions() {

        this.yearValues = ArrayUtil.getYearArray();
        this.monthValues = getResources().getStringArray(R.array.month);
        this.dayValues = getResources().getStringArray(R.array.day);

        // Defaults are the last year entry and the middle month and day entries, e.g. 12 month
        // entries give index 6.
        yearIndex = yearValues.length - 1;
        monthIndex = monthValues.length / 2;
        dayIndex = dayValues.length / 2;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        setContentRes(R.layout.edit_birthday);
        bindViews();
    }

    private void bindViews() {

        doneButton = (Button) findViewById(R.id.bt_done);
        ageText = (TextView) findViewById(R.id.et_age);
        constellationText = (TextView) findViewById(R.id.et_constellation);

        yearWheel = (WheelView) findViewById(R.id.brith_year);
        monthWheel = (WheelView) findViewById(R.id.brith_mouth);
        dayWheel = (WheelView) findViewById(R.id.brith_day);

        String birtyday = App.myVcard.getBirtyday();
        // This local shadows the constellation field, which setupWheels fills and finish saves.
        String constellation = App.myVcard.getConstellations();

        // Age is only shown when the birthday contains a dash, and the part before the first dash
        // must parse as an integer.
        if (!StringUtil.isEmpty(birtyday) && birtyday.indexOf("-") != -1) {

            String year = birtyday.substring(0, birtyday.indexOf("-"));
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            // Age is a difference of calendar years only, e.g. a birth year 30 below the current
            // year shows 30 whatever the month and day.
            String age = "" + (currentYear - Integer.parseInt(year));

            ageText.setText(age);
        }

        if (!StringUtil.isEmpty(constellation)) {
            constellationText.setText(constellation);
        }

        doneButton.setOnClickListener(new BirthDayConfirmListener(this));

        findViewById(R.id.bt_back).setOnClickListener(new BirthDayCancelListener(this));

        setupWheels();
    }

    private void setupWheels() {
        loadOptions();
        String currentTime = "";
        try {
            // Today's date is formatted as "yyyy/MM/dd" and split into three parts; only the year
            // part is used later, for birthdayText.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
            currentTime = sdf.format(new Date());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String currentTimes[] = null;
        try {
            currentTimes = currentTime.split("/");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String curyear = "", curmonth = "", curday = "";
        try {
            if (currentTimes.length == 3) {
                curyear = currentTimes[0];
                curmonth = currentTimes[1];
                curday = currentTimes[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String bir = App.myVcard.getBirtyday();
        String year = "", month = "", day = "";
        if (!StringUtil.isEmpty(bir)) {
            String[] birs = bir.split("-");
            // A stored birthday with fewer than three dash-separated parts leaves the loadOptions
            // defaults in place.
            if (birs.length >= 3) {
                year = birs[0];
                month = birs[1];
                day = birs[2];
            }
        }

        // The stored parts are looked up in the options arrays with ArrayUtil.indexOf, and the
        // defaults are kept unless all three parts are non-empty.
        if (!"".equals(year) && !"".equals(month) && !"".equals(day)) {
            yearIndex = ArrayUtil.indexOf(yearValues, year);
            monthIndex = ArrayUtil.indexOf(monthValues, month);
            dayIndex = ArrayUtil.indexOf(dayValues, day);
        }

        yearWheel.setViewAdapter(new StringWheelAdapter(this, yearValues, yearIndex));
        monthWheel.setViewAdapter(new StringWheelAdapter(this, monthValues, monthIndex));
        dayWheel.setViewAdapter(new StringWheelAdapter(this, dayValues, dayIndex));

        // Positions must be set before updateDayWheel, which reads the current items of the year
        // and month wheels.
        yearWheel.setCurrentItem(yearIndex);
        monthWheel.setCurrentItem(monthIndex);
        dayWheel.setCurrentItem(dayIndex);

        // This replaces the day adapter set above with a numeric one sized to the selected month.
        updateDayWheel(yearWheel, monthWheel, dayWheel);

        // The selection and the constellation are read from the index fields, not from the wheels;
        // the constellation is computed from the "year-month-day" string.
        selectedYear = yearValues[yearIndex];
        selectedMonth = monthValues[monthIndex];
        selectedDay = dayValues[dayIndex];
        constellation = ConstellationUtil.calculateConstellation(selectedYear + "-" + selectedMonth + "-" + selectedDay);

        birthdayText = curyear;

        yearWheel.addChangingListener(new BirthDayYearWheelListener(this));

        monthWheel.addChangingListener(new BirthDayMonthWheelListener(this));

        dayWheel.addChangingListener(new BirthDayDayWheelListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Nothing is written unless changed is true, and the birthday is only built when all three
        // selected parts are non-empty.
        if (changed) {
            boolean result1 = false, result2 = false;
            String birthday = "";
            if (!selectedYear.equals("") && !selectedMonth.equals("") && !selectedDay.equals("")) {

                savedBirthYear = selectedYear;
                savedBirthMonth = selectedMonth;
                savedBirthDay = selectedDay;

                birthday = savedBirthYear + "-" + savedBirthMonth + "-" + savedBirthDay;
            }
            if (!birthday.equals("")) {
                App.myVcard.setBirthday(birthday);
                result1 = true;
            }
            if (!constellation.equals("")) {
                App.myVcard.setConstellations(constellation);
                result2 = true;
            }
            // The broadcast goes out only when both the birthday and the constellation were
            // written to the vcard.
            if (result1 && result2) {
                sendBroadcast(new Intent(Events.ACTION_REQUEST_SET_MY_BIRTHDAY));
            }
        }
        // super.finish runs in every case, after any write-back.
        super.finish();
    }

    @Override
    protected void onResume() {
        setupView(findViewById(R.id.title));
        super.onResume();
    }

    /**
     * Adapter for the string wheels: it uses text size 25, records the index of the item being
     * built and sets a sans-serif typeface on each item view.
     */
    private class StringWheelAdapter extends ArrayWheelAdapter<String> {
        public StringWheelAdapter(Context context, String[] items, int index) {
            super(context, items);
            this.selectedIndex = index;
            setTextSize(25);

        }

        int selectedIndex = 0;

        int currentPosition = 0;

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);

            if (currentPosition == selectedIndex) {
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        /**
         * Records the index before delegating, so configureTextView can compare it with
         * selectedIndex.
         */
        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentPosition = index;

            return super.getItem(index, cachedView, parent);
        }
    }

    /**
     * Numeric day adapter that recolors the item whose index equals highlightIndex.
     */
    private class HighlightedNumericWheelAdapter extends NumericWheelAdapter {
        public HighlightedNumericWheelAdapter(Context context, int minValue, int maxValue, int index) {
            super(context, minValue, maxValue);
            this.highlightIndex = index;
            setTextSize(25);
        }

        int highlightIndex;

        int currentPosition = 0;

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);

            // Compares against the index stored by the most recent getItem call.
            if (currentPosition == highlightIndex) {
                view.setTextColor(0xFF0000F0);
            }
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            currentPosition = index;
            return super.getItem(index, cachedView, parent);
        }
    }

    // Rebuilds the day wheel for the month's length and keeps the chosen day within range.
    void updateDayWheel(WheelView yearWheel, WheelView monthWheel, WheelView dayWheel) {
        Calendar calendar = Calendar.getInstance();
        // Today's day of month; the adapter highlights index today minus one, e.g. index 14 on the
        // 15th.
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // The year used is the year wheel's selected entry. The month wheel position
        // is used as the zero-based Calendar month, so position 1 means February.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, Integer.parseInt(yearValues[yearWheel.getCurrentItem()]));
        calendar.set(Calendar.MONTH, monthWheel.getCurrentItem());

        // Length of the chosen month in the chosen year, e.g. 29 for February in a leap year and
        // 28 otherwise.
        int maxday = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayWheel.setViewAdapter(new HighlightedNumericWheelAdapter(this, 1, maxday, today - 1));
        // The previous day position is kept but capped at the new month length, e.g. position 30
        // (day 31) in a 30-day month becomes day 30, at position 29.
        int curDay = Math.min(maxday, dayWheel.getCurrentItem() + 1);

        dayWheel.setCurrentItem(curDay - 1, true);
    }

}
