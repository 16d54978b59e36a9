/*
 * Shows a paged list of users found by a search whose kind arrives in the launching intent's
 * "type" extra. sendSearchRequest sends each request as a broadcast. The registered receiver
 * handles the answer: it appends users to userList, the same list the adapter draws, and moves the
 * startIndex/endIndex window forward for the next page. The footer's more button and a new
 * interest choice from MyInterestActivity both call sendSearchRequest again. The static instance
 * lets SearchResultAdapter read the current search type, so it is cleared when the activity
 * finishes or is destroyed.
 */
package com.elvavan.cnmeach.module.searchuser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.searchuser.entity.AdvanceSearchCondition;
import com.elvavan.cnmeach.module.searchuser.entity.Interest;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;

public class SearchResultActivity extends TitleBarActivity {

    /**
     * Search kinds passed in the "type" extra. sendSearchRequest maps each one to the type string
     * it sends. Any other value, including the -1 default when the extra is absent, sends no type
     * at all.
     */
    public static final int MEACH_ID = 5;
    public static final int INTERESTS = 4;
    public static final int CONSTELLATION = 3;
    public static final int SAME_OCCUPATION = 2;
    public static final int OLD_LAD = 1;

    /**
     * Request code for MyInterestActivity when the choose_again button starts it. onActivityResult
     * acts only on results that carry this code.
     */
    public static final int START_MYINTEREST_CODE = 1258;

    LinearLayout noFindBg;
    ListView listView;
    RelativeLayout moreLayout;
    View footerView;
    Button getMoreButton;
    ArrayList<User> userList = new ArrayList<User>();
    SearchResultAdapter adapter = null;

    String hobby = "";

    TextView tipView;
    /**
     * Paging window sent as the "start" and "end" extras. The receiver moves it forward after each
     * non-empty page, and onActivityResult resets it to 0 and 19.
     */
    String startIndex = "0";
    String endIndex = "19";

    private String title;

    /**
     * Set in onCreate and read by SearchResultAdapter.getView through getType. It is null once the
     * activity has finished.
     */
    public static SearchResultActivity instance;

    private TextView titleView;
    private TextView plazaNumView;

    private String key = "";

    // 搜索类型
    int type;

    /**
     * Added to the start index to get the end index, so each request sends start and start+19.
     */
    private final int pageSize = 19;
    private AdvanceSearchCondition searchCondition;
    private ImageView messageHintView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "SearchResultActivity");
        setTitleBarActivityContentView(R.layout.search_result);

        instance = this;
        initViews();
        // The receiver is registered before loadIntentExtras sends the first request, so it is
        // already listening when that broadcast goes out.
        registerSearchReceiver();
        loadIntentExtras();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passes false here and true in onDestroy, with the same tag the adapter uses for its
        // image loads.
        App.getApplication(this).getBitmapCache().recycle(false, "SearchResultActivity");
    }

    private void loadIntentExtras() {
        title = getIntent().getStringExtra("title");
        titleView.setText(title);
        setCenterTextViewMessage(title);
        hobby = getIntent().getStringExtra("hobby");
        type = getIntent().getIntExtra("type", -1);
        key = getIntent().getStringExtra("key");

        // A launch without a "key" extra sends an empty string rather than null.
        if (key == null) {
            key = "";
        }

        // May be null when the launcher sent no "data" extra. It is forwarded as-is in the
        // "condition" extra.
        searchCondition = (AdvanceSearchCondition) getIntent().getSerializableExtra("data");

        sendSearchRequest();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        setupView(findViewById(R.id.view_back));
        super.onResume();
    }

    @Override
    public void finish() {
        // Unregistering here and again in onDestroy is tolerated, because unregisterSearchReceiver
        // catches the exception Android throws for a receiver that is no longer registered.
        unregisterSearchReceiver();
        instance = null;
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterSearchReceiver();
        // Clears the static only while it still points at this activity, so a newer
        // SearchResultActivity that has already set itself keeps its place.
        if (instance == this) {
            instance = null;
        }
        App.getApplication(this).getBitmapCache().recycle(true, "SearchResultActivity");
    }

    private void unregisterSearchReceiver() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private View.OnClickListener clickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    private void initViews() {
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        hideTitleBar();

        messageHintView = (ImageView) findViewById(R.id.iv_message_hint);

        noFindBg = (LinearLayout) findViewById(R.id.no_find_bg);
        // These views call this activity's onClick. square_button has no case there, so only the
        // handling in super.onClick applies to it.
        this.findViewById(R.id.view_back).setOnClickListener(this);
        titleView = (TextView) this.findViewById(R.id.name);
        tipView = (TextView) this.findViewById(R.id.tip_view);
        this.findViewById(R.id.choose_again).setOnClickListener(this);
        this.findViewById(R.id.square_button).setOnClickListener(this);

        listView = (ListView) this.findViewById(R.id.result_listview);

        // The footer is added before setAdapter because older Android versions reject
        // addFooterView on a ListView that already has an adapter.
        initFooter();

        // The adapter keeps a reference to userList itself, so the receiver's clear and addAll are
        // what the list shows after notifyDataSetChanged.
        adapter = new SearchResultAdapter(userList, this);
        adapter.setRecyleTag("SearchResultActivity");
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (userList != null) {
                    // Positions at or beyond userList.size() belong to the footer row, so the size
                    // check keeps a footer tap from reaching get().
                    if (userList.size() > position) {
                        User target = userList.get(position);
                        if (target != null) {
                            Intent it = new Intent(SearchResultActivity.this, com.elvavan.cnmeach.module.personalinfo.NewFriendInfo.class);
                            it.putExtra("user", target);
                            startActivity(it);
                        }
                    }
                }
            }
        });
        setAbsListViewOnScrollListener(listView);

        plazaNumView = (TextView) findViewById(R.id.plaza_num);
    }

    private void initFooter() {
        footerView = App.layoutinflater.inflate(R.layout.settings_button_morebg_layout, null);
        moreLayout = (RelativeLayout) footerView.findViewById(R.id.more_layout);
        getMoreButton = (Button) footerView.findViewById(R.id.get_more_btn);

        listView.addFooterView(footerView);

        getMoreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests the next window using the indices the last result left. The more button
                // stays hidden until a later result with a "totol" extra shows it again.
                showLoadingProgress();
                sendSearchRequest();
                moreLayout.setVisibility(View.GONE);
            }
        });
    }

    final void sendSearchRequest() {
        // When sending is disabled, any progress a caller such as the footer button showed is
        // dismissed and no broadcast goes out.
        if (!App.isSendDataEnable()) {
            dismissLoadingProgress();
            return;
        }
        showLoadingProgress();

        Intent it = new Intent();
        it.setAction(Events.ACTION_REQUEST_SEARCH_USER);

        switch (type) {
            case OLD_LAD:
                it.putExtra("type", "city");
                break;
            case SAME_OCCUPATION:
                it.putExtra("type", "profession");
                break;
            case CONSTELLATION:
                it.putExtra("type", "zodiac");
                break;
            case INTERESTS: // interest批量模式
                // Only the interest and id searches carry a key; the other kinds send only their
                // type string.
                it.putExtra("key", key);
                it.putExtra("type", "interests");
                break;
            case MEACH_ID:
                it.putExtra("key", key);
                it.putExtra("type", "uid");
                break;
            default:
                break;
        }

        // The paging window and the advanced condition go out for every type, and the condition
        // may be null.
        it.putExtra("start", startIndex);
        it.putExtra("end", endIndex);
        it.putExtra("condition", searchCondition);
        SearchResultActivity.this.sendBroadcast(it);
    }

    private void registerSearchReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_SEARCH_RESULT);
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Events.NOTIFY_UI_GET_SEARCH_RESULT.equals(action)) {
                dismissLoadingProgress();
                // If the list is absent or empty on the first page (startIndex "0"), the not-found
                // view replaces the list. On later pages an empty result leaves the screen
                // unchanged.
                ArrayList<User> temUserList = (ArrayList<User>) intent.getExtras().get("userlist");
                if (temUserList == null || temUserList.size() == 0) {
                    if (startIndex.equals("0")) {
                        findViewById(R.id.no_find_bg).setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    listView.setVisibility(View.VISIBLE);
                    findViewById(R.id.no_find_bg).setVisibility(View.GONE);
                    // A "totol" extra updates the count label through the total_search_people
                    // format. The footer is removed and is put back, with its more button visible,
                    // only when App.isUseNewDialog is true.
                    if (intent.getExtras().get("totol") != null) {
                        listView.removeFooterView(footerView);

                        String line = getString(R.string.total_search_people);
                        int num = Integer.valueOf(intent.getExtras().get("totol").toString());
                        String content = String.format(line, num);
                        plazaNumView.setText(Html.fromHtml(content));

                        if (App.isUseNewDialog) {
                            listView.addFooterView(footerView);
                            moreLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    if (temUserList.size() != 0) {
                        // A result for start "0" replaces the list rather than extending it. The
                        // window then moves past everything shown: with 20 users held, start
                        // becomes "20" and end "39".
                        if (startIndex.equals(0 + "")) {
                            userList.clear();
                        }
                        userList.addAll(temUserList);

                        startIndex = userList.size() + "";
                        endIndex = (Integer.parseInt(startIndex) + pageSize) + "";
                        adapter.notifyDataSetChanged();
                    }
                    temUserList = null;
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == START_MYINTEREST_CODE) {
            if (data != null) {
                // Acts on any result code, as long as the data carries a "list" extra.
                ArrayList<Interest> list = (ArrayList<Interest>) data.getSerializableExtra("list");
                if (list != null) {
                    String interstId = null;
                    String interstName = null;
                    // Ids are joined with commas and names with the separator shown, so interests
                    // with ids 3 and 7 give the key "3,7". An empty list leaves key null.
                    for (Interest bean : list) {
                        if (interstId != null) {
                            interstId = interstId + "," + bean.getInterest_id();
                            interstName = interstName + "、" + bean.getInterest_name();
                        } else {
                            interstId = bean.getInterest_id();
                            interstName = bean.getInterest_name();
                        }

                    }

                    // Switches this screen to an interest search and restarts paging from the
                    // first window.
                    type = INTERESTS;
                    key = interstId;
                    hobby = interstName;
                    startIndex = 0 + "";
                    endIndex = (0 + pageSize) + "";
                    // The receiver may have removed the footer after a "totol" result. It is added
                    // back only when none is present, so there is never more than one.
                    if (listView.getFooterViewsCount() == 0) {
                        listView.addFooterView(footerView);
                    }
                    moreLayout.setVisibility(View.GONE);
                    showLoadingProgress();
                    sendSearchRequest();
                    // Clearing after the broadcast still happens before the reply is handled,
                    // because the receiver runs on the main thread only after this method returns.
                    userList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Read by SearchResultAdapter to decide whether a row shows interests or the signature.
     */
    public int getType() {
        return type;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.choose_again:
                // Opens interest selection again; its result comes back to onActivityResult under
                // START_MYINTEREST_CODE.
                Intent it = new Intent(SearchResultActivity.this, MyInterestActivity.class);
                it.putExtra("interest", SearchUserActivity.FOME_CHATHALL_VIEW);
                startActivityForResult(it, START_MYINTEREST_CODE);
                break;
        }
    }

    @Override
    public void handleShowNewMessageAnimation(ALXmppEvent event) {
        super.handleShowNewMessageAnimation(event);
        // Only SHOW_NEW_MESSAGE_HINT animates the message hint icon; other events get only the
        // base handling.
        if (event.getType() == ALXmppEventType.SHOW_NEW_MESSAGE_HINT) {

            DataUtils.setNewMessageHintAnim(this, messageHintView);
        }
    }
}
