/*
 * Shows the recent consumption history as a hand-built list of date-headed groups inside a scroll
 * view. onCreate builds the views, registers one broadcast receiver for list and delete-all
 * results, and sends the first request through requestRecords. requestRecords broadcasts the
 * filter type and a start/end window. refreshList walks groupedRecords, turns each non-empty group
 * into a date header plus rows, and appends the "more" footer when hasMore is set. The filter
 * popup feeds the same request path, and the options menu leads to the delete-all confirmation
 * dialog.
 */
package com.elvavan.cnmeach.module.wallet;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.PopUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.ConsumptionItem;
import com.elvavan.cnmeach.common.view.SingleDatetimeItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.dalrira.ConsumptionRecords;

/**
 * 我的账户 ----- 最近消费记录
 */
public class MyConsumptionRecords extends TitleBarActivity {
    private final String tag = "MyConsumptionRecords";
    private final int refreshIntervalMs = 30000;

    private TextView titleBar;

    private ImageButton squareButton;

    Handler handler = new ConsumptionRecordsHandler(this);

    private LinearLayout titleLayout;

    PopupWindow selectPopup;

    private View selectPopupView;

    LinearLayout listLayout;

    ScrollView consumptionScroll;

    // More button footer
    View moreView;

    private Button moreButton;

    private RelativeLayout moreLayout;

    /**
     * Sent as the "type" extra. updateTitle recognises "all", "consume", "charge" and "award", and
     * an empty value stops requestRecords before it broadcasts.
     */
    String filterType = "all";

    /**
     * Start of the requested window. With pageSize 20, a value of 0 sends startIndex 0 and
     * endIndex 20.
     */
    int startIndex = 0;

    int pageSize = 20;

    /**
     * When true, refreshList appends moreView after the last group. resetPaging sets it back to
     * false.
     */
    boolean hasMore = false;

    boolean isLoading = false;

    /**
     * The group that addRecordItem reads from. refreshList assigns it before each
     * addRecordsForGroup call, so the row builders only work inside that loop.
     */
    ArrayList<ConsumptionRecords> currentRecords;

    /**
     * Each inner list becomes one block whose first row carries a date header. Null or empty inner
     * lists are skipped.
     */
    ArrayList<ArrayList<ConsumptionRecords>> groupedRecords;

    /**
     * Assigned in onCreate after initViews has already sent the first request. Receivers
     * registered this way run on the main thread only after onCreate returns, so formatTime finds
     * it set.
     */
    private SimpleDateFormat dateFormat = null;

    TextView noRecordReason;

    /**
     * Read from the "isYuanbao" extra. It is forwarded as the "yuanbao" request extra and also
     * hides the recharge filter entry.
     */
    boolean isYuanbao = false;

    private BroadcastReceiver updateReceiver = new ConsumptionRecordsReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        App.registerActivity(MyConsumptionRecords.this,
                "MyConsumptionRecords");
        setTitleBarActivityContentView(R.layout.my_consumption_records);
        
        isYuanbao = this.getIntent().getBooleanExtra("isYuanbao", false);
        initViews();
        hideTitleBar();
        dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        
        // The popup view and the footer are built here, after the first request went out.
        // refreshList needs moreView, and it only runs once a result arrives.
        initFilterPopup();
        createMoreView();
    }

    @Override
    protected void onResume() {
        View backView = findViewById(R.id.view_back);
        setupView(backView);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // finish has usually unregistered already, so this second attempt throws, and
        // unregisterUpdateReceiver catches the exception.
        unregisterUpdateReceiver();
        super.onDestroy();
    }

    private void initViews() {
        // titlebar
        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        setCenterTextViewMessage(R.string.string_my_consumption_record);

        findViewById(R.id.view_back).setOnClickListener(this);

        noRecordReason = (TextView) findViewById(R.id.norecord_reason);
        titleLayout = (LinearLayout) findViewById(R.id.title_ll);
        titleBar = (TextView) findViewById(R.id.title_bar);
        squareButton = (ImageButton) findViewById(R.id.square_button);
        consumptionScroll = (ScrollView) findViewById(R.id.consumption_sv);

        squareButton.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        View backView = findViewById(R.id.view_back);
        setupView(backView);

        // One receiver handles both list results and the delete-all result. It is registered here
        // and unregistered in finish or onDestroy.
        IntentFilter intentFilter = new IntentFilter(
                Events.NOTIFY_UI_GET_MY_CONSUMPTION_RECORDS);
        intentFilter
                .addAction(Events.NOTIFY_UI_GET_DELETE_MY_CONSUMPTION_RECORDS_RESULT);
        registerReceiver(updateReceiver, intentFilter);

        listLayout = (LinearLayout) findViewById(R.id.layout_consumption_list);

        // The first load always uses the unfiltered list.
        filterType = "all";
        requestRecords();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 2 matches the single item added in onCreateOptionsMenu.
        if (item.getItemId() == 2) {
            confirmDeleteAll();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 2, 2, getResources().getString(R.string.setting_system_delete_all));
        return super.onCreateOptionsMenu(menu);
    }
    
    /**
     * Update title text messages.
     */
    final void updateTitle() {
        // A value outside the four known filters leaves the title text unchanged.
        if (filterType.equals("all")) {
            titleBar.setText(getString(R.string.string_my_consumption_record));
        } else if (filterType.equals("consume")) {
            titleBar.setText(getString(R.string.string_pop_consumption_select_consume));
        } else if (filterType.equals("charge")) {
            titleBar.setText(getString(R.string.string_pop_consumption_select_recharge));
        } else if (filterType.equals("award")) {
            titleBar.setText(getString(R.string.string_pop_consumption_select_award));
        }
    }

    /**
     * Refresh list.
     */
    final void refreshList() {
        // The footer is detached first so that, when re-added below, it sits after the newly
        // appended rows. Rows already in listLayout are kept.
        listLayout.removeView(moreView);
        for (int i = 0; i < groupedRecords.size(); i++) {
            currentRecords = groupedRecords.get(i);
            if (currentRecords == null)
                continue;
            if (currentRecords.size() <= 0)
                continue;
            // currentRecords must be assigned before this call, because addRecordItem reads rows
            // from it by index.
            addRecordsForGroup(currentRecords.size());
        }
        if (hasMore) {
            listLayout.addView(moreView);
        }
    }

    /**
     * Add new records for each group.
     * 
     * @param count
     *            group size
     */
    private void addRecordsForGroup(int count) {
        // With three records, index 0 gets type 0 (date header), index 1 gets type 2 (plain row)
        // and index 2 gets type 1 (splite hidden). One record uses type -1, which gives a header
        // and a hidden splite. Two records give types 0 and 1 with no middle row. A count of 0
        // would still add rows, which refreshList avoids by skipping empty groups.
        switch (count) {
        case 1:
            addRecordItem(-1, 0);
            break;
        default:
            addRecordItem(0, 0);
            for (int i = 1; i < count - 1; i++) {
                addRecordItem(2, i);
            }
            addRecordItem(1, count - 1);
            break;
        }
    }

    /**
     * Add new record item.
     * 
     * @param itemCreateType
     *            -1 single item, 0 first item, 1 last item, other middle item
     * @param positionIndex
     *            index in the current group
     */
    private void addRecordItem(int itemCreateType, int positionIndex) {
        // Only types -1 and 0 create a header, so each group shows its date once, taken from its
        // first record.
        SingleDatetimeItem singleDatetimeItem = null;
        ConsumptionItem consumptionItem = new ConsumptionItem(this);
        switch (itemCreateType) {
        case -1:
            // Types -1 and 1 hide the splite view because that row ends its group.
            consumptionItem.splite.setVisibility(View.GONE);
            singleDatetimeItem = new SingleDatetimeItem(this);
            singleDatetimeItem.viewDatetime.setText(formatTime(currentRecords
                    .get(positionIndex).getTime().getTime()));
            break;

        case 0:
            singleDatetimeItem = new SingleDatetimeItem(this);
            singleDatetimeItem.viewDatetime.setText(formatTime(currentRecords
                    .get(positionIndex).getTime().getTime()));
            break;

        case 1:
            consumptionItem.splite.setVisibility(View.GONE);
            break;

        default:
            break;
        }

        consumptionItem.viewActionInfo.setText(currentRecords.get(positionIndex)
                .getConsumeReason());

        consumptionItem.viewConsumeInfo.setText(currentRecords
                .get(positionIndex).getConsumeGold());

        // The header is added before the row so the date appears above it.
        if (singleDatetimeItem != null) {
            listLayout.addView(singleDatetimeItem);
        }
        listLayout.addView(consumptionItem);
    }

    /**
     * Create the "more" button footer.
     * 
     * @return footer view
     */
    private View createMoreView() {
        // Inflated with no parent. It is attached only by refreshList, when hasMore is true.
        moreView = LayoutInflater.from(this).inflate(
                R.layout.settings_button_morebg_layout, null);
        moreButton = (Button) moreView.findViewById(R.id.get_more_btn);
        moreLayout = (RelativeLayout) moreView.findViewById(R.id.more_layout);
        moreButton.setOnClickListener(new MoreClickListener(this));
        return moreView;
    }

    /**
     * Takes milliseconds since the epoch and formats them as yyyy/MM/dd in the device's default
     * time zone.
     */
    private String formatTime(long timestamp) {
        String time = "";
        Date date = new Date(timestamp);
        time = dateFormat.format(date);
        return time;
    }

    private void confirmDeleteAll() {
        // With sending disabled, the menu item does nothing and no dialog appears.
        if (App.isSendDataEnable()) {
            showDeleteDialog();
        }
    }

    private void showDeleteDialog() {
        // App.isUseNewDialog picks the dialog style. The older dialog gets both button listeners,
        // while the creator-based one here only gets a left-key listener.
        if (!App.isUseNewDialog) {
            AlertDialogUtil ad = new AlertDialogUtil(MyConsumptionRecords.this,
                    true, false, getString(R.string.home_dialog_title),
                    getString(R.string.string_my_consumption_clean_record_alert));
            ad.setPostiveButtonName(getString(R.string.dialog_accp));
            ad.setPostiveButtonListener(new DeleteConfirmListener(this,ad));
            ad.setNegativeButtonName(getString(R.string.dialog_cancel));
            ad.setNegativeButtonListener(new DeleteCancelListener(this,ad));
            ad.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(MyConsumptionRecords.this,
                    false);
            creator.setTitle(getString(R.string.home_dialog_title));
            creator.setMessage(getString(R.string.string_my_consumption_clean_record_alert));
            creator.setLeftKeyListener(new DeleteDialogListener(this,creator));
            creator.showDialog();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish. onDestroy tries again later, and that second attempt's
        // exception is caught.
        unregisterUpdateReceiver();
    }

    private void unregisterUpdateReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, which happens on the second of the finish and onDestroy calls. The exception
        // is printed and ignored.
        try {
            unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
        case R.id.view_back:
            finish();
            break;
        case R.id.title_ll:

            // The popup is built once from selectPopupView and reused on later taps.
            if (selectPopup == null) {
                selectPopup = PopUtil
                        .getConsumptionRecordsSelectPopupWindowWithView(this,
                                selectPopupView);
            }
            // Offsets are in pixels, measured from the bottom-left corner of titleLayout.
            selectPopup.showAsDropDown(titleLayout, -80, 10);

            break;

        default:
            break;
        }

    }

    final void requestRecords() {
        // Nothing is shown or sent unless App.isSendDataEnable returns true.
        if (App.isSendDataEnable()) {

            showLoadingProgress();
            if (StringUtil.isEmpty(filterType)) {
                return;
            }

            Intent intent = new Intent(
                    Events.ACTION_REQUEST_MY_CONSUMPTION_RECORDS);
            intent.putExtra("yuanbao", isYuanbao);
            intent.putExtra("type", filterType);
            intent.putExtra("startIndex", startIndex);
            // For example, startIndex 40 with pageSize 20 sends startIndex 40 and endIndex 60.
            intent.putExtra("endIndex", startIndex + pageSize);

            sendBroadcast(intent);
        }
    }

    /**
     * Reset paging variables.
     */
    final void resetPaging() {
        // Restores the values the fields start with, so the next requestRecords asks for the first
        // page.
        startIndex = 0;
        pageSize = 20;
        hasMore = false;
        isLoading = false;
    }

    private void initFilterPopup() {
        selectPopupView = App.layoutinflater.inflate(
                R.layout.consumption_select_popup, null);
        FrameLayout allFL = (FrameLayout) selectPopupView
                .findViewById(R.id.select_all_fl);
        FrameLayout consumeFL = (FrameLayout) selectPopupView
                .findViewById(R.id.select_consume_fl);
        FrameLayout rechargeFL = (FrameLayout) selectPopupView
                .findViewById(R.id.select_recharge_fl);
        FrameLayout awardFL = (FrameLayout) selectPopupView
                .findViewById(R.id.select_award_fl);

        // In yuanbao mode the recharge entry is hidden. Award then becomes the last entry, so it
        // takes the bottom background and a 12px bottom padding.
        if (isYuanbao) {
            rechargeFL.setVisibility(View.GONE);
            awardFL.setBackgroundResource(R.drawable.square_menu_bg_bottoms);
            awardFL.setPadding(0, 0, 0, 12);
        }

        allFL.setOnClickListener(new AllFilterClickListener(this));
        consumeFL.setOnClickListener(new ConsumeFilterClickListener(this));
        rechargeFL.setOnClickListener(new RechargeFilterClickListener(this));
        awardFL.setOnClickListener(new AwardFilterClickListener(this));
    }
}
