/*
 * Shows a screen for writing a short praise for another user, with suggested phrases four per
 * page. onCreate reads the target user, wires the views, registers PraiseReceiver and broadcasts a
 * request for suggestions. The receiver's reply fills praiseList and the paging fields, which
 * PraiseClickListener then moves through; these helpers share state through the package-private
 * fields here. Sending broadcasts the text with the user's jid, then either closes at once with a
 * result or waits for the receiver's reply.
 */
package com.elvavan.cnmeach.module.evaluate;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;
import java.util.List;

public class SendPraiseActivity extends BaseActivity {
    private final String activityName = "SendPraiseActivity";
    private User user = null;
    TextView praiseEdit;
    ImageButton doneButton;
    private TextView indexText;
    private LinearLayout beforeButton;
    private LinearLayout afterButton;
    private LinearLayout optionalPraiseLayout;
    /**
     * One slot view per position on a page; there are four, matching the page size used in the
     * paging arithmetic.
     */
    private Integer[] praiseIds = new Integer[]{R.id.list_optional_praise_no1, R.id.list_optional_praise_no2, R.id.list_optional_praise_no3, R.id.list_optional_praise_no4};
    private boolean setResultRequest = true;
    private ArrayList<String> pageItems = new ArrayList();
    ArrayList<String> praiseList = new ArrayList();
    int pageCount = 0;
    int currentPage = 0;
    /**
     * Remainder of items on the last page, set by computePageCount; 0 means the last page is full.
     */
    private int lastPageSize = 0;
    private View.OnClickListener clickListener = new PraiseClickListener(this);

    private BroadcastReceiver receiver = new PraiseReceiver(this);
    private View.OnClickListener optionClickListener = new OptionClickListener(this);
    public static final int CHAT_SEND_EVALUATE_RESULT = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "SendPraiseActivity");
        setContentRes(R.layout.send_praise_activity);
        // readIntent must come first: it throws when no user was passed, and requestOptionalPraise
        // reads the user's sex.
        readIntent();
        initViews();
        // Registering before the request goes out puts the receiver in place before any reply can
        // arrive.
        registerReceivers();
        requestOptionalPraise();
    }

    @Override
    protected void onResume() {
        setupView(null);
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        unregisterReceivers();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Unregistering here stops replies from reaching a screen that is closing, for example
        // after sendPraise finishes it.
        unregisterReceivers();

        super.finish();
    }

    private void unregisterReceivers() {
        try {
            // unregisterReceiver throws if the receiver is already unregistered, for example when
            // finish runs before onDestroy. Catching it lets finishing still proceed.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        doneButton = (ImageButton) findViewById(R.id.bt_done);
        findViewById(R.id.bt_done).setOnClickListener(clickListener);
        findViewById(R.id.bt_back).setOnClickListener(clickListener);
        praiseEdit = (TextView) findViewById(R.id.edit_praise);
        optionalPraiseLayout = (LinearLayout) findViewById(R.id.layout_optional_praise);
        if (TextUtils.isEmpty(praiseEdit.getText().toString())) {
            doneButton.setImageResource(R.drawable.toolbar_icon_ok_button_selector);
        } else {
            doneButton.setImageResource(R.drawable.toolbar_icon_green_button_selector);
        }
        praiseEdit.addTextChangedListener(new PraiseTextWatcher(this));
        indexText = (TextView) findViewById(R.id.index_txt);
        beforeButton = (LinearLayout) findViewById(R.id.btn_before);
        afterButton = (LinearLayout) findViewById(R.id.btn_after);
        beforeButton.setOnClickListener(clickListener);
        afterButton.setOnClickListener(clickListener);
    }

    private void readIntent() {
        Intent intent = getIntent();
        setResultRequest = intent.getBooleanExtra("isSetResultRequest", true); // 是否需要返回结果
        user = (User) intent.getSerializableExtra("user");
        // A missing user aborts creation with an exception, since sending and the suggestion
        // request both need it.
        if (user == null) {
            throw new IllegalArgumentException("user can't be empty");
        }
    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Events.NOTIFY_UI_GET_OPTIONAL_PRAISE);
        intentFilter.addAction(Events.NOTIFY_UI_PRAISE_USER_SUCCESS);
        intentFilter.addAction(Events.NOTIFY_UI_PRAISE_USER_FAIL);
        // From Android 13 the exported flag can be passed; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out of this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
    }

    /**
     * Rounds up to whole pages of four and records the remainder in lastPageSize as a side effect:
     * 10 items give lastPageSize 2 and 3 pages, 8 items give 0 and 2 pages, and zero items give 0
     * pages.
     */
    int computePageCount(int itemCount) {
        lastPageSize = itemCount % 4;
        return lastPageSize != 0 ? itemCount / 4 + 1 : itemCount / 4;
    }

    /**
     * Returns the shared pageItems list refilled with the current page's slice, or null when
     * praiseList is null or empty. Callers get the same list object on each call.
     */
    final ArrayList<String> getCurrentPageItems() {
        if (praiseList != null && praiseList.size() > 0) {
            List datas;
            // Only a partial last page ends at the list size: with 10 items page 3 takes
            // subList(8, 10), while page 2 takes subList(4, 8).
            if (currentPage == pageCount) {
                if (lastPageSize != 0) {
                    datas = praiseList.subList((currentPage - 1) * 4 + 0, praiseList.size());
                } else {
                    datas = praiseList.subList((currentPage - 1) * 4 + 0, (currentPage - 1) * 4 + 4);
                }
            } else {
                datas = praiseList.subList((currentPage - 1) * 4 + 0, (currentPage - 1) * 4 + 4);
            }

            if (datas != null && datas.size() > 0) {
                pageItems.clear();

                for (int i = 0; i < datas.size(); ++i) {
                    ((ArrayList) pageItems).add(datas.get(i));
                }
            }

            return pageItems;
        } else {
            return null;
        }
    }

    final void sendPraise() {
        // Trimmed, so a field holding only spaces counts as empty and only raises the tip.
        String name = this.praiseEdit.getText().toString().trim();
        if (StringUtil.isEmpty(name)) {
            ToastManager.getInstance().showToast(getString(R.string.string_edit_praise_empty_tip));
        } else if (this.user != null && !TextUtils.isEmpty(this.user.getJid()) && App.isSendDataEnable()) {
            if (this.user != null) {
                // Either block flag ends the screen with a toast before anything is broadcast.
                if (this.user.isBlackme()) {
                    ToastManager.getInstance().showToast(this.getString(R.string.TxtBlockChat));
                    this.finish();
                    return;
                }

                if (this.user.isInblacklist()) {
                    ToastManager.getInstance().showToast(this.getString(R.string.TxtBlockChat2));
                    this.finish();
                    return;
                }
            }

            // The progress stays until PraiseReceiver gets any reply and dismisses it.
            this.showLoadingProgress();
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_PRAISE_USER);
            intent.setPackage(getPackageName());
            intent.putExtra("jid", this.user.getJid());
            intent.putExtra("name", name);
            this.sendBroadcast(intent);
            // In this mode the screen closes right away with RESULT_OK and the text under
            // "evaluate". Closing unregisters the receiver, so the success or failure reply is
            // never shown.
            if (this.setResultRequest) {
                Intent result = new Intent();
                result.putExtra("evaluate", name);
                this.setResult(RESULT_OK, result);
                this.finish();
            }
        }
    }

    private void requestOptionalPraise() {
        Intent intent = new Intent(Events.ACTION_REQUEST_OPTIONAL_PRAISE);
        intent.setPackage(getPackageName());
        // Sends 4 as count, the same number as the slots on a page, together with the target
        // user's sex.
        intent.putExtra("count", 4);
        intent.putExtra("sex", this.user.getSex());
        this.sendBroadcast(intent);
    }

    void showOptionalPraise(ArrayList<String> optionsList) {
        // The index updates even when optionsList is null, so an empty load shows 0/0.
        indexText.setText(currentPage + "/" + pageCount);
        if (optionsList != null) {
            int size = optionsList.size();
            if (size >= 1) {
                // All four slots are hidden first so a short last page does not keep phrases from
                // the page before it; then the first size slots are filled, sized and made
                // tappable.
                inVisibleView(R.id.list_optional_praise_no1);
                inVisibleView(R.id.list_optional_praise_no2);
                inVisibleView(R.id.list_optional_praise_no3);
                inVisibleView(R.id.list_optional_praise_no4);

                for (int i = 0; i < size; i++) {
                    ((TextView) findViewById(praiseIds[i])).setText(optionsList.get(i));
                    ((TextView) findViewById(praiseIds[i])).setTextSize(15.0F);
                    ((TextView) findViewById(praiseIds[i])).setOnClickListener(optionClickListener);
                    showView(praiseIds[i].intValue());
                }

                // The whole suggestion area appears only once at least one phrase has been shown.
                optionalPraiseLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
