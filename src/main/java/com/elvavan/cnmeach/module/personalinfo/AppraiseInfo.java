/*
 * Activity that lists the praise entries for the user whose jid comes in the launching intent,
 * with the "ishow" extra deciding whether rows can be long-clicked for deletion. It hands
 * praiseList to AppraiseAdapter by reference, so entries its handlers put into that list show up
 * when the list view refreshes. Setup ends by sending message 0 to AppraiseInfoHandler, and one
 * broadcast receiver listens for the praise-list and delete-result actions. The handler, receiver
 * and listener classes each get the activity as a constructor argument and reach its
 * package-private fields and methods. The static instance points at the live activity from
 * onCreate until it finishes, and teardown unregisters the receiver and clears the bitmap cache
 * entries tagged with TAG.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;

import java.util.ArrayList;

import net.dalrira.UserPraise;

public class AppraiseInfo extends TitleBarActivity {
    private boolean showFlag = true;
    TextView awardView;
    String jid;
    ListView listView;
    AppraiseAdapter adapter;
    View footerView;
    RelativeLayout moreLayout;
    Button moreButton;
    /**
     * Set in onCreate and cleared to null in both finish and myNoTranstionFinish.
     */
    public static AppraiseInfo instance;
    ALIapJumpUtils iapJumpUtils;

    static String TAG = "AppraiseInfo";
    private TextView subTitleView;
    private final int requestLimit = 10000;

    ArrayList<UserPraise> praiseList = new ArrayList<UserPraise>();

    int offset = 0;
    int pageSize = 19;
    int maxPageSize = 19;

    Handler handler = new AppraiseInfoHandler(this);
    private BroadcastReceiver receiver = new PraiseReceiver(this);
    private AdapterView.OnItemLongClickListener longClickListener = new ItemLongClickListener(this);
    private Handler adapterHandler = new AdapterHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        App.registerActivity(AppraiseInfo.this, TAG);
        setTitleBarActivityContentView(R.layout.appraise_info);
        jid = getIntent().getStringExtra("jid");
        // A missing extra means the full mode, with long-click deletion enabled.
        showFlag = getIntent().getBooleanExtra("ishow", true);
        iapJumpUtils = new ALIapJumpUtils(this);
        initViews();
    }

    @Override
    protected void onResume() {
        setupView(findViewById(R.id.view_back));
        super.onResume();
    }

    private void initViews() {

        findViewById(R.id.view_back).setOnClickListener(this);

        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        setCenterTextViewMessage(R.string.string_details_evalute);

        awardView = (TextView) findViewById(R.id.award);
        subTitleView = (TextView) findViewById(R.id.sub_title_bar);
        listView = (ListView) findViewById(R.id.listview);


        // The adapter gets the same praiseList object, plus adapterHandler for its own messages.
        adapter = new AppraiseAdapter(praiseList, this, showFlag, adapterHandler);
        adapter.setRecyleTag(TAG);
        // The footer is added before setAdapter because on older Android releases addFooterView
        // throws once an adapter is set.
        initFooter();
        listView.setAdapter(adapter);

        registerReceivers();

        // Long-click deletion is wired only in showFlag mode; both modes use the same divider.
        if (showFlag) {
            listView.setOnItemLongClickListener(longClickListener);
            listView.setDivider(getResources().getDrawable(R.drawable.default_bg_white_line));
        } else {
            listView.setDivider(getResources().getDrawable(R.drawable.default_bg_white_line));
        }
        // The first message is sent only after the adapter, the footer and the receiver are in
        // place.
        handler.sendEmptyMessage(0);
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_USER_PRAISE_LIST);
        filter.addAction(Events.NOTIFY_UI_DELETE_PRAISE_RESULT);

        registerReceiver(receiver, filter);
    }

    /**
     * Removes, in place, every entry whose jid StringUtil.isEmpty accepts, and returns the same
     * list object. After a removal i is stepped back so the element that shifted into slot i is
     * checked too. For example, with entries A, B, C, D where B and C have empty jids, B is
     * removed at index 1, then C moves to index 1 and is removed, leaving A, D.
     */
    ArrayList<UserPraise> filterEmptyJid(ArrayList<UserPraise> resultList) {
        for (int i = 0; i < resultList.size(); i++) {
            if (StringUtil.isEmpty(resultList.get(i).getJid())) {
                resultList.remove(i);
                i--;
            }
        }
        return resultList;
    }

    /**
     * index is a position in praiseList. An entry without a sid gets no dialog at all.
     * App.isUseNewDialog picks one of two dialog styles, and both show a delete item and a cancel
     * item with a listener that carries the sid.
     */
    void showDeleteDialog(final int index) {
        final int I = index;
        final String sid = praiseList.get(I).getSid();
        if (StringUtil.isEmpty(sid)) {
            return;
        }
        String[] items = new String[]{getString(R.string.dialog_del_picture), getString(R.string.string_cancel)};
        if (!App.isUseNewDialog) {
            // Stored in the dialog field inherited from the base activity.
            dialog = new AlertDialogUtil(this, true, false, "", items, false);
            dialog.setItemListener(new DeleteItemListener(this, sid));
            dialog.showDialog();
        } else {
            final AlertDialogCreator creator = AlertDialogCreator.createNoButtonWithListItemDialog(AppraiseInfo.this, false, items);
            creator.setCancelable(true);
            creator.setItemClickListener(new DeleteItemClickListener(this, sid));
            creator.showDialog();
        }
    }

    private void initFooter() {
        // The footer's more layout starts hidden; its button is wired to LoadMoreListener.
        footerView = App.layoutinflater.inflate(
                R.layout.settings_button_morebg_layout, null);
        moreLayout = (RelativeLayout) footerView
                .findViewById(R.id.more_layout);
        moreButton = (Button) footerView
                .findViewById(R.id.get_more_btn);

        listView.addFooterView(footerView);
        moreLayout.setVisibility(View.GONE);
        moreButton.setOnClickListener(new LoadMoreListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        dismissLoadingProgress();
        // Cached bitmaps tagged TAG are cleared with false here and with true in onDestroy.
        App.getApplication(AppraiseInfo.this).getBitmapCache().clearByTag(false, TAG);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onDestroy() {
        unregisterReceivers();
        super.onDestroy();
        App.getApplication(AppraiseInfo.this).getBitmapCache().clearByTag(true, TAG);
    }

    @Override
    public void finish() {
        instance = null;
        unregisterReceivers();
        super.finish();
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        instance = null;
        unregisterReceivers();
    }

    /**
     * This can run twice, from finish and again from onDestroy; the second unregisterReceiver
     * throws IllegalArgumentException, which the catch absorbs.
     */
    private void unregisterReceivers() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.view_back:
                // The back view ends the activity through finish, which also clears instance and
                // unregisters the receiver.
                finish();
                break;
            default:
                break;
        }
    }
}
// 评价界面
