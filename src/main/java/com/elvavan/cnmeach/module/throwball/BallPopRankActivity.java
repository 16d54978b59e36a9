/*
 * Shows a paged ball-ranking list of users, with a separate pinned row for the current user.
 * onCreate builds the views and fires the first IQ request. Pull-to-refresh and load-more send
 * further requests, and each reply arrives in handleBallPopList. That handler replaces or extends
 * the shared users list, updates the adapter and the pinned row, and moves pageIndex forward.
 * Requests go out only while App.isSendDataEnable() is true.
 */
package com.elvavan.cnmeach.module.throwball;

import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;

public class BallPopRankActivity extends TitleBarActivity implements PullRefreshAndLoadMoreNewView.LoadStateListener{
    private  final String pageName = "BallPopRankActivity";
    private PullRefreshAndLoadMoreNewView rankList;
    private BallPopRankAdapter rankAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and then announced with
     * notifyDataSetChanged.
     */
    private ArrayList<User> users = new ArrayList<>();
    /**
     * This is the 1-based position of the next row to ask for, not a page number, because each
     * reply sets it to users.size() + 1.
     */
    private int pageIndex = 1;
    private final int pageSize = 20;
    private BallPopRankItem myItem;
    private User lastUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, pageName);
        setupView(null);
        requestActivityData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Task finished
     */
    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
    }

    /**
     * init view and assign value
     */
    @Override
    protected void setupView(View v) {
        super.setupView(v);
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);
        setCenterTextViewMessage(getString(R.string.mythrowball_rank_text));
        hideRightButton(true);
        setTitleBarActivityContentView(R.layout.activity_ball_pop_rank);

        initViews();
    }


    private void initViews(){
        rankList = (PullRefreshAndLoadMoreNewView) findViewById(R.id.rank_list);
        // Load-more stays off until a reply reports that more rows exist.
        rankList.updateLoadMoreState(false);
        rankList.disableItemClick();
        rankList.setLoadStateListener(this);
        rankList.getListView().setSelector(R.drawable.list_tran);
        rankList.setDivider(null);
        rankAdapter = new BallPopRankAdapter(this,users);
        rankList.setAdapter(rankAdapter);
        myItem = (BallPopRankItem) findViewById(R.id.my_item);

    }

    @Override
    protected void requestActivityData() {
        super.requestActivityData();
        showLoadingProgress();
        requestRank();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }


    private void requestRank(){
        if (App.isSendDataEnable()){
            IqRequests.requestBallRanking(App.myVcard.getIdFromJid(),pageIndex,pageSize);
        }
    }

    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView v) {
        // With sending disabled no reply will arrive, so the pull state is ended at once instead
        // of waiting.
        if (App.isSendDataEnable()){
            requestRank();
        }else{
            rankList.onLoadCompleted();
        }
    }

    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView v) {
        if (App.isSendDataEnable()){
            // Going back to 1 makes the reply handler clear the old rows before adding the new
            // ones.
            pageIndex = 1;
            requestRank();
        }else{
            rankList.onLoadCompleted();
        }
    }

    @Override
    public void handleBallPopList(ALXmppEvent event) {
        super.handleBallPopList(event);
        dismissLoadingProgress();
        // The loading indicators are stopped for every reply. A non-zero response code leaves the
        // list and pageIndex unchanged.
        rankList.onLoadCompleted();
        if (event.getResponseCode() == 0){
            ArrayList<User> datas = (ArrayList<User>) event.getData();
            // The second payload is the current user's own entry, and its index is shown as that
            // user's rank in the pinned row.
            lastUser = (User) event.getData1();
            boolean hasMore = event.getBoolean();
            if (lastUser != null){
                showMyItem(lastUser , lastUser.getIndex());
            }
            rankList.updateLoadMoreState(hasMore);
            // Only a first-position request replaces the list. Later pages are appended.
            if (pageIndex == 1){
                users.clear();
            }

            users.addAll(datas);
            if (rankAdapter != null){
                rankAdapter.notifyDataSetChanged();
            }
            // For example, after a first reply of 20 rows the next request starts at 21, and after
            // a second reply of 20 rows it starts at 41.
            pageIndex = users.size() + 1;

        }
    }

    private void showMyItem(User me ,int rank){
        if (me != null){
            myItem.setData(me, rank);
        }
    }
}
