/*
 * Shows stored yueba messages in a pull-to-refresh list under a title bar, with a placeholder when
 * the first page is empty. onCreate sets up the title bar, builds the list and adapter over
 * messages, then loads the first page. Pulling the list starts LoadYuebaMessagesTask, guarded by
 * isLoading. messageOffset counts the rows read and is the offset for database queries. finish
 * updates the stored yueba messages through the database helper.
 */
package com.elvavan.cnmeach.module.notice;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.view.PullToRefreshBase;
import com.elvavan.cnmeach.common.view.PullToRefreshListView;
import com.elvavan.cnmeach.module.weiboshare.ShareContentParam;
import com.elvavan.cnmeach.module.weiboshare.WeiboShareUtil;

import java.util.ArrayList;

import net.dalrira.DateRecords;
import net.dalrira.Message;

public class YuebaMsgActivity extends TitleBarActivity {

    public static final int REQUEST_COUNT = 20;
    PullToRefreshListView pullListView;
    YuebaMsgAdapter adapter;
    int messageOffset = 0;
    ArrayList<Message> messages = new ArrayList<Message>();
    private ListView listView;
    private LinearLayout emptyLayout;
    boolean isLoading = false;
    private Handler handler = new YuebaMsgHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registers the activity under the TitleBarActivity key rather than its own class
        // name.
        App.registerActivity(this, "TitleBarActivity");
        setTitleBarActivityContentView(R.layout.activity_yueba_msg);

        initTitleBar();
        initViews();
        loadData();
    }

    private void initTitleBar() {
        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);
        rightUseImageButton(false);
        hideRightButton(false);
        // The activity itself is passed as the right button's listener.
        setRightBtnClickListener(this);
        setCenterTextViewMessage("约吧消息");
    }

    private void initViews() {
        pullListView = (PullToRefreshListView) findViewById(R.id.lv_yueba_msg);
        listView = pullListView.getRefreshableView();
        listView.setDivider(null);
        listView.setCacheColorHint(Color.TRANSPARENT);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_yuebamsg_notice);

        pullListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadMoreMessages();
            }
        });

        // The adapter holds the same messages list that loadMessages refills in place, so
        // notifyDataSetChanged alone shows new rows.
        adapter = new YuebaMsgAdapter(this, messages, App.layoutinflater, handler);
        listView.setAdapter(adapter);
    }

    private void loadData(){
        loadMessages();
    }

    final void loadMessages() {
        // Only at offset 0 is the list cleared and read again; otherwise the method just refreshes
        // the adapter. For example, a first page of 20 rows sets messageOffset to 20, so a later
        // call runs no query.
        if (messageOffset == 0) {

            messages.clear();
            messages.addAll(App.dbUtil.getYueBaMsgList(messageOffset));
            if (messages != null && messages.size() > 0) {
                messageOffset = messages.size();
                pullListView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                // setSelection with the list size scrolls to the last row.
                listView.setSelection(messages.size());
            } else {
                // An empty first page shows the placeholder and saves a DateRecord with jid
                // "yueba" and createType CREATE_BY_YUEBA_MSG.
                pullListView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                DateRecords record = new DateRecords();
                record.setJid("yueba");
                record.setCreateType(DateRecords.CREATE_BY_YUEBA_MSG);
                ChatManager.getInstance().saveDateRecord(record);
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    final synchronized void loadMoreMessages() {
        // isLoading blocks a second task while one is flagged as running. This class sets it to
        // true here and never sets it back to false.
        if (!isLoading) {
            isLoading = true;
            new LoadYuebaMessagesTask(this).execute("");
        }
    }

    /**
     * Fetches the default share menu item, then fills share parameters with type 10, the text and
     * the link target. It opens the share popup with the image URL and the fixed code passed as it
     * stands.
     */
    final void shareMessage(String content, String imageUrl, String toUrl){
        WeiboShareUtil.getDefaultShareMenuItem(YuebaMsgActivity.this);

        ShareContentParam shareParams = new ShareContentParam();
        shareParams.mShareType = 10;
        shareParams.shareContent = content;
        shareParams.weiXinToUrl = toUrl;

        App.createSharePopupWindow_new(YuebaMsgActivity.this, shareParams, imageUrl, "50402",
                false, false, false);
    }

    final void removeMessage(Message message) {
        if (message != null) {
            messages.remove(message);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Lowering the offset by one per removal keeps it equal to the rows still held; for
            // example, 20 loaded with one removed gives 19.
            messageOffset--;
        }
    }

    @Override
    public void finish() {
        super.finish();
        App.dbUtil.updateYuebaMessageByType();
    }
}
