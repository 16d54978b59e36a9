/*
 * Runs a three-tab props screen whose pages are inflated once into one frame and switched by
 * switchTab. The mall tab is filled at once from App.dbUtil. My props, purchase records and the
 * deletion of records are requested by broadcast; each request starts a spinner and queues a
 * 15-second timeout message. Answers arrive on mallReceiver, registered for the three result
 * actions, and the fush methods redraw from myPropsList and purchaseRecords. Lists, adapters, tab
 * indexes and handlers are package-visible fields shared with the helper listener and handler
 * classes that are given this activity.
 */
package com.elvavan.cnmeach.module.mall;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.view.MyListView;
import com.elvavan.cnmeach.common.view.NewPropItem;

import java.util.ArrayList;

import net.dalrira.Prop;
import net.dalrira.Props;

/**
 * The props mall of an older version (today's is AllMallMainActivity), in three tabs: the props on
 * sale by category, my props, and my purchase records, which can be cleared. Lists come from the
 * local props table or arrive as broadcasts; a prop opens the buy screen or, for my own, its
 * detail screen.
 */
public class PropsMallMainActivity extends TitleBarActivity implements ImageWorkerManager.ImageLoadCallback {

    /**
     * The three tab indexes are also positions in tabViews and pageViews, so their order must
     * match the arrays built in setupView.
     */
    final int propsMallTab = 0;
    final int myPropsTab = 1;
    final int purchaseDetailsTab = 2;
    /**
     * -1 until the first switchTab.
     */
    int currentTab = -1;

    /**
     * The my-props adapter is built over this very list, so it has to be changed in place, not
     * replaced, for the adapter to show updates.
     */
    ArrayList<Prop> myPropsList = new ArrayList<Prop>();
    /**
     * Sent with my props list; copied onto a prop opened from my props.
     */
    int propSubscribeCount = 0;
    /**
     * Like myPropsList, changed in place because the purchase adapter keeps this instance.
     */
    ArrayList<Prop> purchaseRecords = new ArrayList<Prop>();
    /**
     * One adapter for each category of the mall tab.
     */
    ArrayList<PropsMallTypeItemGridAdapter> gridAdapters = new ArrayList<PropsMallTypeItemGridAdapter>();
    /**
     * Created by the first fushMyPropsView call that finds props, then reused.
     */
    PropsMallTypeItemGridAdapter myPropsAdapter = null;
    private PropsPurchaseDetailsContentListAdapter purchaseAdapter = null;

    /**
     * The in-page spinner for record deletion; the timeout handler hides it as well.
     */
    View deleteLoadingView;
    private View[] tabViews;
    private View[] pageViews;
    private LinearLayout propsMallDataLayout;
    private LinearLayout noPropsMallTips;
    private ListView myPropsListView;
    private LinearLayout noMyPropsTips;
    private ListView purchaseListView;
    private LinearLayout noPurchaseTips;

    /**
     * Sent after each request and removed when its answer arrives; when it comes first, the wait
     * ends.
     */
    final int timeoutMessageId = 12345;
    /**
     * A request with no answer within 15000 ms has its spinners hidden by timeoutHandler.
     */
    private static final long TIMEOUT_MILLIS = 15000L;
    /**
     * Only the timeout id is acted on. It hides both the loading progress and the delete spinner,
     * whichever request started the wait; returning true marks every message as handled.
     */
    Handler timeoutHandler = new Handler(msg -> {
        if (msg.what == timeoutMessageId) {
            dismissLoadingProgress();
            deleteLoadingView.setVisibility(View.GONE);
        }
        return true;
    });

    /**
     * Gets prop taps as messages, with arg1 telling which tab the prop came from.
     */
    Handler propHandler = new MallPropHandler(this);
    private NewPropItem.PropItemListener propItemListener = new PropItemSelectListener(this);
    /**
     * A tap on one of my own props posts to propHandler with arg1 set to myPropsTab and the prop
     * as obj.
     */
    private NewPropItem.PropItemClickCallback myPropItemListener = prop -> {
        Message message = propHandler.obtainMessage();
        message.arg1 = myPropsTab;
        message.obj = prop;
        propHandler.sendMessage(message);
    };
    /**
     * Registered in registerBroadcaset and unregistered in onDestroy.
     */
    private BroadcastReceiver mallReceiver = new MallMainReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, getClass().getSimpleName());
        // Views must exist before switchTab, which indexes pageViews and tabViews.
        setupView(null);
        // The receiver is registered before any request can be sent.
        registerBroadcaset();
        switchTab(propsMallTab);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setTitleBarActivityContentView(R.layout.props_mall_main);
        deleteLoadingView = findViewById(R.id.delete_loading_view);
        tabViews = new View[] { findViewById(R.id.props_mall_view), findViewById(R.id.my_props_view),
                findViewById(R.id.purchase_details_view) };
        View.OnClickListener tabClickListener = new MallTabClickListener(this);
        for (View tab : tabViews) {
            tab.setOnClickListener(tabClickListener);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        FrameLayout content = (FrameLayout) findViewById(R.id.content_layout);
        View mallPage = inflater.inflate(R.layout.props_mall_view_content, content, false);
        propsMallDataLayout = (LinearLayout) mallPage.findViewById(R.id.props_mail_data_content_view);
        noPropsMallTips = (LinearLayout) mallPage.findViewById(R.id.no_props_mall_tips);
        View myPropsPage = inflater.inflate(R.layout.props_my_prop_view_content, content, false);
        myPropsListView = (ListView) myPropsPage.findViewById(R.id.my_props_my_prop_gridview);
        noMyPropsTips = (LinearLayout) myPropsPage.findViewById(R.id.no_my_props_tips);
        View purchasePage = inflater.inflate(R.layout.props_purchase_details_view_content, content, false);
        purchaseListView = (ListView) purchasePage.findViewById(R.id.props_purchase_detail_content_listview);
        noPurchaseTips = (LinearLayout) purchasePage.findViewById(R.id.no_props_purchase_details_tips);
        // Pages are added hidden; switchTab makes exactly the chosen one visible.
        pageViews = new View[] { mallPage, myPropsPage, purchasePage };
        for (View page : pageViews) {
            page.setVisibility(View.GONE);
            content.addView(page);
        }
    }

    @Override
    protected void registerBroadcaset() {
        super.registerBroadcaset();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_MY_PROPS_LIST);
        filter.addAction(Events.NOTIFY_UI_GET_PURCHASE_INFO_LIST);
        filter.addAction(Events.NOTIFY_UI_DELETE_PURCHASE_INFO_RESULT);
        registerReceiver(mallReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // Pending timeouts are removed so none runs against a destroyed screen.
        timeoutHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(mallReceiver);
        super.onDestroy();
    }

    /**
     * Shows the tab's page and loads its data: the mall from the local props table, the other two
     * from the server.
     */
    void switchTab(int tab) {
        currentTab = tab;
        // The loop runs over pageViews.length and indexes tabViews with the same i, so both arrays
        // must have the same length.
        for (int i = 0; i < pageViews.length; i++) {
            pageViews[i].setVisibility(i == tab ? View.VISIBLE : View.GONE);
            tabViews[i].setSelected(i == tab);
        }
        if (tab == propsMallTab) {
            // The mall tab reloads from the local table on every switch, with no spinner and no
            // timeout.
            fushPropsMallView(App.dbUtil.getAllPropsList());
        } else if (tab == myPropsTab) {
            request(Events.ACTION_REQUEST_GET_MY_PROPS_LIST);
        } else if (tab == purchaseDetailsTab) {
            request(Events.ACTION_REQUEST_GET_PURCHASE_INFO_LIST);
        }
    }

    private void request(String action) {
        // Nothing is sent, and nothing waited for, while sending is disabled.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            sendBroadcast(new Intent(action));
            // Each call queues another message with the same id, so switching to a server tab
            // twice queues two timeouts.
            timeoutHandler.sendEmptyMessageDelayed(timeoutMessageId, TIMEOUT_MILLIS);
        }
    }

    /**
     * One titled list of three props a row for each category that has props.
     */
    private void fushPropsMallView(ArrayList<Props> categories) {
        gridAdapters.clear();
        propsMallDataLayout.removeAllViews();
        for (Props props : categories) {
            // Categories with no props get neither title nor list, so a table where every category
            // is empty shows the no-props tip.
            if (props.getPropitems().isEmpty()) {
                continue;
            }
            TextView title = new TextView(this);
            title.setText(props.getPropsName());
            propsMallDataLayout.addView(title);
            // Each category gets its own adapter over that category's item list; all of them share
            // propItemListener.
            PropsMallTypeItemGridAdapter adapter = new PropsMallTypeItemGridAdapter(this,
                    props.getPropitems(), propItemListener);
            adapter.setRecyleTag(getClass().getSimpleName());
            MyListView listView = new MyListView(this);
            listView.setAdapter(adapter);
            propsMallDataLayout.addView(listView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            gridAdapters.add(adapter);
        }
        noPropsMallTips.setVisibility(gridAdapters.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void fushMyPropsView() {
        // An empty list hides the list view and shows the tip; an adapter already built is kept
        // for a later list that has props.
        if (myPropsList.size() > 0) {
            myPropsListView.setVisibility(View.VISIBLE);
            noMyPropsTips.setVisibility(View.GONE);
            if (myPropsAdapter == null) {
                myPropsAdapter = new PropsMallTypeItemGridAdapter(this, myPropsList, myPropItemListener);
                myPropsAdapter.setRecyleTag(getClass().getSimpleName());
                myPropsListView.setAdapter(myPropsAdapter);
            }
            // Notifying covers both the first build and later calls, since the adapter reads
            // myPropsList in place.
            myPropsAdapter.notifyDataSetChanged();
        } else {
            myPropsListView.setVisibility(View.GONE);
            noMyPropsTips.setVisibility(View.VISIBLE);
        }
    }

    public void fushPurchaseDetailsView() {
        if (purchaseRecords.size() > 0) {
            purchaseListView.setVisibility(View.VISIBLE);
            noPurchaseTips.setVisibility(View.GONE);
            // Built once over purchaseRecords and then only notified, so later answers must refill
            // that same list.
            if (purchaseAdapter == null) {
                purchaseAdapter = new PropsPurchaseDetailsContentListAdapter(this, purchaseRecords);
                purchaseListView.setAdapter(purchaseAdapter);
            }
            purchaseAdapter.notifyDataSetChanged();
        } else {
            purchaseListView.setVisibility(View.GONE);
            noPurchaseTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 must match the id checked in onOptionsItemSelected.
        menu.add(0, 2, 2, getResources().getString(R.string.setting_system_delete_all));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing is offered on the purchase records tab only.
        return currentTab == purchaseDetailsTab && super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 2) {
            // Other items fall through to the superclass.
            showClearDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showClearDialog() {
        // App.isUseNewDialog chooses between the two dialog styles; both confirm through
        // onDialogConfirm.
        if (!App.isUseNewDialog) {
            AlertDialogUtil dialog = new AlertDialogUtil(this, true, false,
                    getString(R.string.string_clean_dialog_title), getString(R.string.string_clean_dialog_msg));
            // Old style: the positive button goes through MallDialogOkListener with this dialog;
            // the negative button gets a name but no listener here.
            dialog.setPostiveButtonListener(new MallDialogOkListener(this, dialog));
            dialog.setPostiveButtonName(getString(R.string.yes));
            dialog.setNegativeButtonName(getString(R.string.no));
            dialog.showDialog();
        } else {
            AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
            dialog.setTitle(getString(R.string.string_clean_dialog_title));
            dialog.setMessage(getString(R.string.string_clean_dialog_msg));
            // New style: only the left key gets a listener, MallRetryCallback; no right-key
            // listener is set here.
            dialog.setLeftKeyListener(new MallRetryCallback(this));
            dialog.showDialog();
        }
    }

    /**
     * The clear was confirmed: asks the server to delete my purchase records, with the spinner
     * shown until the result arrives.
     */
    final void onDialogConfirm() {
        // With sending disabled, confirming does nothing: no spinner and no request.
        if (App.isSendDataEnable()) {
            // Uses the in-page delete spinner instead of showLoadingProgress; the timeout handler
            // hides both.
            deleteLoadingView.setVisibility(View.VISIBLE);
            sendBroadcast(new Intent(Events.ACTION_REQUEST_DELETE_PURCHASE_INFO));
            timeoutHandler.sendEmptyMessageDelayed(timeoutMessageId, TIMEOUT_MILLIS);
        }
    }

    @Override
    public void iwCallback(ImageWorkerParams params) {
        // runOnUiThread runs ImageLoadedRunnable at once when already on the UI thread, and
        // otherwise posts it there.
        runOnUiThread(new ImageLoadedRunnable(this, params));
    }
}
