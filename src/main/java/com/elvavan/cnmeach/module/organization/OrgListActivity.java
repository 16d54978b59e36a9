/*
 * Shows a paged, pull-to-refresh list of organizations of the type passed in the "org_type" extra.
 * requestOrgList sends the type, the current offset and a page size of 20. handleOrgList appends
 * the returned entries, clearing the list first when the offset is 0, and then moves the offset to
 * the list size. Refresh resets the offset to 0, while load-more reuses the stored offset. The
 * adapter shares the same list instance, so it only needs a notify after each change.
 */
package com.elvavan.cnmeach.module.organization;

import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;

import java.util.ArrayList;

import net.dalrira.RecommendOrgInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;

/**
 * 战队列表
 */

public class OrgListActivity extends TitleBarActivity  implements
        PullRefreshAndLoadMoreNewView.LoadStateListener {
    private final String pageTag = "OrgListActivity";

    /**
     * Defaults to ORG_TYPE_NONE when the extra is missing, in which case setTitle leaves the title
     * unset.
     */
    private int orgType = OrgConstant.ORG_TYPE_NONE;
    private PullRefreshAndLoadMoreNewView listView;
    private ArrayList<RecommendOrgInfo> orgList = new ArrayList<>();
    private HotOrgListAdapter orgAdapter;
    private int nextOffset = 0;
    private final int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, pageTag);
        // orgType is read before setupView because setupView passes it to setTitle.
        orgType = getIntent().getIntExtra("org_type", OrgConstant.ORG_TYPE_NONE);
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
    @Override
    public void onActivityFinished() {
        super.onActivityFinished();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);
        hideRightButton(true);
        setTitle(orgType);
        setTitleBarActivityContentView(R.layout.activity_org_list);
        initList();
    }

    private void initList() {
        listView = (PullRefreshAndLoadMoreNewView) this
                .findViewById(R.id.my_list);
        // Load-more stays off until a reply reports that more entries exist.
        listView.updateLoadMoreState(false);
        listView.disableItemClick();
        listView.setLoadStateListener(this);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // The adapter is handed orgList itself, so handleOrgList mutates it in place and notifies.
        orgAdapter = new HotOrgListAdapter(this,orgList);
        listView.setAdapter(orgAdapter);
    }

    @Override
    public void setTitle(int orgType) {
        switch (orgType) {
            case OrgConstant.ORG_TYPE_GAME:
                setCenterTextViewMessage(getString(R.string.org_title_game));
                break;
            case OrgConstant.ORG_TYPE_FANS:
                setCenterTextViewMessage(getString(R.string.org_title_fans));
                break;
            case OrgConstant.ORG_TYPE_FRIEND:
                setCenterTextViewMessage(getString(R.string.org_title_fri));
                break;
            case OrgConstant.ORG_TYPE_INTEREST:
                setCenterTextViewMessage(getString(R.string.org_title_interest));

                break;
        }
    }

    @Override
    protected void requestActivityData() {
        super.requestActivityData();
        showLoadingProgress();
        requestOrgList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){

            default:
                break;
        }
    }

    private void requestOrgList(){
        // When sending is disabled no request goes out and no reply will arrive.
        if(App.isSendDataEnable()){
            IqRequests.requestOrgList(orgType,nextOffset,pageSize);
        }
    }
    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView view) {
        if(App.isSendDataEnable()){
            requestOrgList();
        }else{
            listView.onLoadCompleted();
        }
    }

    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView view) {
        if(App.isSendDataEnable()){
            // Resetting the offset makes handleOrgList clear the list before adding the fresh
            // first page.
            this.nextOffset = 0;
            requestOrgList();
        }else{
            listView.onLoadCompleted();
        }
    }

    @Override
    public void handleOrgList(ALXmppEvent event) {
        super.handleOrgList(event);
        dismissLoadingProgress();
        // The spinner ends for every response code; a nonzero code leaves the list and offset
        // unchanged.
        listView.onLoadCompleted();
        int responseCode = event.getResponseCode();
        if(responseCode == 0){
            ArrayList<RecommendOrgInfo> infos = (ArrayList<RecommendOrgInfo>) event.getData();
            boolean hasMore = event.getBoolean();
            listView.updateLoadMoreState(hasMore);
            // Example: a refresh sets offset 0, so the list is cleared and 20 entries give
            // nextOffset 20. A following load-more that returns 15 entries gives 35.
            if(nextOffset == 0){
                orgList.clear();
            }
            orgList.addAll(infos);
            if(orgAdapter != null){
                orgAdapter.notifyDataSetChanged();
            }

            nextOffset = orgList.size();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
