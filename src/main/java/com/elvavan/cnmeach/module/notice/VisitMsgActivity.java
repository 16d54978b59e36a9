/*
 * Lists the users who visited the account in a swipe-refresh RecyclerView. onCreate binds views,
 * sets up the list and clears the cached new-visit count, and each onResume requests the current
 * page. Replies arrive as Vcard2GetvisitEvent in onEventMainThread: code 0 fills the list, and
 * code 101 hides it and shows a visitor count with a button to buy the VISIT_TOUMING_CARD prop.
 * The refresh and scroll listeners receive this activity.
 */
package com.elvavan.cnmeach.module.notice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.ACache;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.BabushkaText;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;

import java.util.ArrayList;

import net.dalrira.Prop;
import net.dalrira.Vcard2GetvisitEvent;
import net.dalrira.VisitMsgBean;
import net.calnovan.IqRequests;

public class VisitMsgActivity extends TitleBarActivity {


    public static final int COUNT = 20;
    VisitMsgAdapter adapter;
    /**
     * While page is 1, a handled reply replaces the list instead of appending to it.
     */
    int page = 1;

    @BindView(R.id.tv_visit_num)
    BabushkaText tvVisitNum;
    @BindView(R.id.btn_buy_card)
    AutoBgButton btnBuyCard;
    @BindView(R.id.ll_buy_card)
    LinearLayout llBuyCard;
    @BindView(R.id.rv_visit_list)
    RecyclerView recyclerView;
    @BindView(R.id.layout_swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Until the first non-empty reply arrives, empty replies leave the list untouched.
     */
    private boolean firstLoad = true;

    Handler handler = new Handler();
    ArrayList<VisitMsgBean> visitMsgs = new ArrayList<>();
    boolean loading;
    private boolean hasMore;//是否有更多数据标志

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        App.registerActivity (this, "TitleBarActivity");
        setTitleBarActivityContentView (R.layout.activity_visit_msg);
        ButterKnife.bind (this);
        initTitleBar();
        initViews();
        initList();

        // Stores an empty string under the key made of the username plus the new-visit constant,
        // clearing this account's cached count.
        ACache.get(App.ctx).put(App.myAccount.getUsername() + MyConstants.NEW_VISIT_MSG_NEW_COUNT_NUM, "");

    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so returning to the screen re-requests the current page; the
        // reply comes back through onEventMainThread.
        IqRequests.requestVisitList(page + "", COUNT + "");
    }


    private void initTitleBar() {
        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);
        rightUseImageButton(false);
        hideRightButton(false);
        setRightBtnClickListener(this);
        setCenterTextViewMessage(R.string.string_visit);
    }

    private void initViews() {

    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager (layoutManager);
        adapter = new VisitMsgAdapter (this, visitMsgs);
        recyclerView.setAdapter (adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new VisitItemClickListener(this));

        // The spinner shows until a reply with code 0 turns it off.
        setRefreshing(true);
        mRefreshLayout.setOnRefreshListener (new VisitRefreshListener(this));
        recyclerView.addOnScrollListener (new LoadMoreScrollListener (this, layoutManager));
    }

    @OnClick(R.id.btn_buy_card)
    public void buyCard() {
        // If no prop record is found, a toast is shown instead of the purchase screen.
        Prop propByProp = App.dbUtil.getPropByProp("VISIT_TOUMING_CARD");
        if (propByProp != null) {
            Intent intent = new Intent(this, PropsBuyPropActivity.class);
            intent.putExtra("prop", propByProp);
            startActivity(intent);
        } else {

            ToastManager.getInstance().showToast("没查询到该道具");
        }
    }

    /**
     * 开始或结束刷新状态
     */
    private void setRefreshing(boolean enable) {
        // Posting to the layout queues the change on its UI thread, so it takes effect after the
        // view is attached.
        mRefreshLayout.post(new RefreshStateRunnable (this, enable));
    }

    public void onEventMainThread(Vcard2GetvisitEvent evt) {
        if (evt.code == 0) {
            setRefreshing(false);
            mRefreshLayout.setVisibility(View.VISIBLE);
            llBuyCard.setVisibility(View.GONE);
            hasMore = evt.more;
            // Accepts every reply once one has been taken, and a first reply only when its list is
            // non-null and non-empty; an empty first reply keeps firstLoad true.
            if (!firstLoad || (firstLoad && evt.list != null && evt.list.size() > 0)) {
                firstLoad = false;
                if (page == 1) {
                    visitMsgs.clear();
                }
                visitMsgs.addAll(evt.list);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }

                // With 20 or more items held, page becomes the item count, so 40 items set page to
                // 40; fewer than 20 leave page unchanged.
                if (visitMsgs.size() >= COUNT) {
                    page = visitMsgs.size();
                }
            }
        } else if (evt.code == 101) {
            showVisitCount("" + evt.count);
        }

    }

    private void showVisitCount(String count) {
        mRefreshLayout.setVisibility(View.GONE);
        llBuyCard.setVisibility(View.VISIBLE);
        // reset clears earlier pieces so that repeated 101 replies do not stack text; display
        // renders the pieces added after it.
        tvVisitNum.reset();
        tvVisitNum.addPiece(new BabushkaText.Span.SpanTextPart("有").textColor(getResources().getColor(R.color.item_left_text_bg)).build());
        tvVisitNum.addPiece(new BabushkaText.Span.SpanTextPart(count).textColor(getResources().getColor(R.color.left_menu_tv_on)).build());
        tvVisitNum.addPiece(new BabushkaText.Span.SpanTextPart("个人看过你").textColor(getResources().getColor(R.color.item_left_text_bg)).build());
        tvVisitNum.display();
    }
}
