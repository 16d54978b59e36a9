/*
 * Shows a vertical list of chat-bubble settings fetched from the server, or a placeholder text
 * when that list is empty. Setup inflates the layout, binds the views, builds the adapter over the
 * settings list, registers a broadcast receiver and then sends the list request. A list-result
 * event with code 0 replaces the list contents and switches between the list and the placeholder.
 * The receiver registered during setup is unregistered in onDestroy.
 */
package com.elvavan.cnmeach.module.personalinfo;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.BabushkaText;

import java.util.ArrayList;

import net.dalrira.HeadWidgetSettingBean;
import net.dalrira.event.HeadWidgetSettingListEvent;
import net.calnovan.IqRequests;

public class ChatBubbleSettingActivity extends TitleBarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ChatBubbleRvAdapter adapter;
    /**
     * Backing list for the adapter; only showSettings changes it, filling it in place, and the
     * field is never reassigned.
     */
    private ArrayList<HeadWidgetSettingBean> settings = new ArrayList<>();

    @BindView(R.id.ll_no_content)
    LinearLayout ll_no_content;
    @BindView(R.id.tv_no_content)
    BabushkaText tv_no_content;

    /**
     * Created together with this activity, so it already exists when setupView registers it.
     */
    private BroadcastReceiver receiver = new ChatBubbleReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupView is called directly with a null view; all setup, including the list request,
        // runs from here.
        setupView(null);
        enableSlidFinish(true);
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);

        App.registerActivity(this, getClass().getSimpleName());
        // The content view must be set before ButterKnife.bind, which looks up the three annotated
        // views in it; initRecyclerView then needs the bound recyclerView.
        this.setTitleBarActivityContentView(R.layout.activity_chat_bubble_setting);
        ButterKnife.bind(this);
        this.setCenterTextViewMessage("气泡");
        leftUseImageButton(false);
        hideRightButton(true);
        setLeftButtonClickListener(this);
        initRecyclerView();
        // The adapter is built before the request goes out, so a result handled by showSettings
        // finds it in place.
        registerReceivers();
        reportPageOpen();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ChatBubbleRvAdapter(this, settings);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new ChatBubbleItemListener(this));
    }

    final void reportPageOpen() {
        // Sends the pendant-list request for the category key given here.
        IqRequests.requestPendantList("LIAOTIAN_QIPAO");
    }


    /**
     * Clearing and refilling keeps the same list instance that was handed to the adapter, so
     * notifyDataSetChanged is enough to refresh the rows. For example, a result of 3 items shows
     * the list and hides the placeholder. A result of 0 items hides the list and rebuilds the
     * placeholder with reset, one colored part and display.
     */
    private void showSettings(ArrayList<HeadWidgetSettingBean> list) {
        settings.clear();
        settings.addAll(list);
        adapter.notifyDataSetChanged();
        if (settings.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_content.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_content.setVisibility(View.VISIBLE);
            tv_no_content.reset();
            tv_no_content.addPart(new BabushkaText.SpanTextBuilder.SpanTextPart("暂时没有气泡设置哦")
                    .textColor(getResources().getColor(R.color.gift_setting_no_content_text_default))
                    .build());
            tv_no_content.display();
        }
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_SET_TITLES_RESULT);
        filter.addAction(Events.NOTIFY_UI_EFFECTIVE_PROP_RESULT);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Only a code of 0 is applied; any other code leaves the shown rows and their visibility as
     * they were.
     */
    public void onEventMainThread(HeadWidgetSettingListEvent event) {
        if (event.code == 0) {
            showSettings(event.list);
        }
    }
}
