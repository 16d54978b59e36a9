/*
 * Shows the stored "praise" evaluation notices in a pull-to-refresh list and keeps them in step
 * with the database and notification bar. onCreate finds the views and builds the adapter first,
 * then registers a broadcast receiver, and only then fills the list from the database. The adapter
 * draws from displayedMessages, while messages and groupedMessages are kept alongside it. Other
 * classes in the package change this state through the package-visible add, remove, mark, clear
 * and reload methods, each of which refreshes the adapter. Leaving the screen marks praise
 * messages as handled and unregisters the receiver.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.notice.NewNoticeAdapter;

import java.util.ArrayList;

import net.dalrira.DateRecords;
import net.dalrira.Message;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Page size for a database load; the loading code compares the loaded count against it.
     */
    public static final int REQUEST_COUNT = 20;
    PullToRefreshListView refreshListView;
    NewNoticeAdapter adapter = null;
    /**
     * Number of loaded messages. loadMessages only reads the database while it is 0, addMessage
     * raises it and removeMessage lowers it.
     */
    int messageCount = 0;
    /**
     * 当前页面中的所有message对象
     */
    ArrayList<Message> messages = new ArrayList<Message>();
    /**
     * 适配器显示的message对象
     */
    ArrayList<Message> displayedMessages = new ArrayList<Message>();
    /**
     * 消息分组
     */
    private ArrayList<ArrayList<Message>> groupedMessages = new ArrayList<ArrayList<Message>>();
    /**
     * Position chosen in the list; -1 means nothing is chosen.
     */
    private int selectedIndex = -1;
    /**
     * Handler passed to the adapter so that list rows can send messages back to this activity.
     */
    private Handler handler = new PraiseMessageHandler(EvaluateActivity.this);
    private ListView listView;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 标题栏返回按钮
     */
    private ImageButton backButton;
    /**
     * 没有系统信息视图背景
     */
    private LinearLayout noNoticeLayout;
    /**
     * 长按监听
     */
    private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(EvaluateActivity.this);
    /**
     * Listens for Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE once registerMessageReceiver has run.
     */
    private BroadcastReceiver receiver = new MessageReceiver(EvaluateActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers under the tag "EvaluateActivity", the same tag onDestroy uses to clear the
        // bitmap cache.
        App.registerActivity(EvaluateActivity.this, "EvaluateActivity");
        setContentRes(R.layout.plaza_at_msg_activity);
        showView(R.id.my_title_layout);
        // Must run before setupListView, because initViews creates both the list view and the
        // adapter that setupListView attaches.
        initViews();
        registerMessageReceiver();
        setClickListeners();
        setupListView();
        // Removes the notification with this id, the same id that finish and myNoTranstionFinish
        // cancel.
        App.cancelNotification(-2073947354);
    }

    @Override
    public void finish() {
        super.finish();
        App.cancelNotification(-2073947354);
        // Marks stored "praise" messages in the database and sets the praise unread flag before
        // closing. myNoTranstionFinish repeats the same steps.
        App.dbUtil.updateMessageByType("praise");

        App.setDatingTaskUnreadMsg("praise", true);
        unregisterMessageReceiver();
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        App.cancelNotification(-2073947354);
        App.dbUtil.updateMessageByType("praise");

        App.setDatingTaskUnreadMsg("praise", true);
        unregisterMessageReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter = null;
        }
        // This can be the second unregister after finish has already run, so the helper below
        // catches the error Android throws for a receiver that is not registered.
        unregisterMessageReceiver();
        App.getApplication(EvaluateActivity.this).getBitmapCache().clearCache(true, "EvaluateActivity");

    }

    private void unregisterMessageReceiver() {
        try {
            // Android throws IllegalArgumentException when the receiver is not registered. It is
            // caught here so that the several teardown paths can all call this method.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 0:
                // Menu ids 0 and 1 open the same confirm dialog, with feature codes 2 and 3 and an
                // empty Message as the payload.
                showConfirmDialog(2, R.string.setting_leave_delete_all_dialog_msg, new Message());
                break;
            case 1:
                showConfirmDialog(3, R.string.setting_system_is_read_all_dialog_msg, new Message());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupListView() {
        listView.setAdapter(adapter);
        setAbsListViewOnScrollListener(listView);
        // Runs after setAdapter, so the notifyDataSetChanged inside loadMessages reaches the
        // attached adapter.
        loadMessages("praise");
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.view_back);
        titleView = (TextView) findViewById(R.id.title);
        showText(titleView,getString(R.string.string_message_center_evaluate_notice));
        initRefreshList();
        // Built over displayedMessages itself, not a copy, so changes to that list show after
        // notifyDataSetChanged.
        adapter = new NewNoticeAdapter(EvaluateActivity.this, displayedMessages, App.layoutinflater,
                handler);
    }

    private void setClickListeners() {
        backButton.setOnClickListener(EvaluateActivity.this);
    }

    private void initRefreshList() {
        refreshListView = (PullToRefreshListView) findViewById(R.id.offline_listview);
        listView = refreshListView.getRefreshableView();
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setDivider(null);
        listView.setCacheColorHint(Color.TRANSPARENT);
        ((TextView) findViewById(R.id.message_text)).setText(getString(R.string.string_new_message_tishi_pingjia));
        setBackgroundRes(findViewById(R.id.bg_view), R.drawable.gap_pingjia);
        noNoticeLayout = (LinearLayout) findViewById(R.id.no_system_notice);
        // The refresh listener is given this activity and can call reloadInBackground or the other
        // package-visible methods.
        refreshListView.setOnRefreshListener(new OnRefreshListenerImpl(EvaluateActivity.this));
    }

    final void showConfirmDialog(int feature, int msg, Message objs) {
        AlertDialogCreator ad = AlertDialogCreator.createTwoButtonNormalDialog(EvaluateActivity.this, false);
        ad.setTitle(getString(R.string.home_dialog_title));
        // Only the left button gets a callback. It receives the dialog, the feature code and the
        // message, so it can act on the choice and then close the dialog.
        ad.setLeftKeyListener(new DeleteConfirmCallback(EvaluateActivity.this, ad, feature, objs));
        ad.setMessage(getString(msg));
        ad.showDialog();
    }

    /**
     * 删除一个message对象
     */
    final void removeMessage(Message message) {
        if (message != null) {
            // The message is removed from all three collections. groupedMessages only loses a
            // group equal to a one-element list that holds just this message.
            messages.remove(message);
            displayedMessages.remove(message);
            ArrayList<Message> array = new ArrayList<Message>();
            array.add(message);
            groupedMessages.remove(array);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            messageCount--;
        }
    }

    final void markAllDisplayed() {
        if (displayedMessages.size() > 0) {
            for (Message m : displayedMessages) {
                m.setDisplayed(true);
            }
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载消息
     */
    private void loadMessages(String type) {
        // Reads the database only on the first load. After that, new messages arrive through
        // addMessage.
        if (messageCount == 0) {
            // The current count is passed as the second argument, and it is 0 whenever this line
            // runs.
            ArrayList<Message> temp = App.dbUtil.loadMessageRecord(type, messageCount);
            messageCount = temp.size();
            if (messageCount < REQUEST_COUNT) {
            }
            if (temp.size() > 0) {
                messages.addAll(temp);
                refreshListView.setVisibility(View.VISIBLE);
                displayedMessages.addAll(temp);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                noNoticeLayout.setVisibility(View.GONE);
                // Selecting position messages.size() scrolls to the newest message at the end.
                listView.setSelection(messages.size()); // 跳到末尾
            } else {
                refreshListView.setVisibility(View.GONE);
                noNoticeLayout.setVisibility(View.VISIBLE);
                // With no messages, a DateRecords with jid "praise" and create type
                // CREATE_BY_PRAISE is added to ChatManager.
                DateRecords mDateRecords = new DateRecords();
                mDateRecords.setJid("praise");
                mDateRecords.setCreateType(DateRecords.CREATE_BY_PRAISE);
                ChatManager.getInstance().addDateRecord(mDateRecords);
            }

        }
        // Runs whether or not the database load above took place.
        loadUnreadCount();
    }

    /**
     * 加载评价消息数
     */
    final void loadUnreadCount() {
        App.dbUtil.loadNumMessageRecordByPraiseActivity();
    }

    /**
     * 重新加载数据
     */
    final synchronized void reloadInBackground() {
        // Synchronized so that two refreshes don't start at the same moment. The task gets a
        // single empty-string argument.
        new LoadPraiseTask(EvaluateActivity.this).execute(new String[]{""});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
        }
    }

    final void clearMessages() {
        if (messages != null && displayedMessages != null && groupedMessages != null) {
            messages.clear();
            displayedMessages.clear();
            groupedMessages.clear();
        }
    }

    final void addMessage(Message newMessage) {
        // Skips a message that is already in the list (compared with equals), so a repeated
        // broadcast doesn't show twice or raise messageCount again.
        if (!messages.contains(newMessage)) {
            messages.add(newMessage);
            displayedMessages.add(newMessage);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            messageCount++;
            // The first incoming message swaps the empty-state layout for the list.
            refreshListView.setVisibility(View.VISIBLE);
            noNoticeLayout.setVisibility(View.GONE);
        }
    }

    private void registerMessageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
        registerReceiver(receiver, filter);
    }
}
