/*
 * Shows one organization's detail page by placing a single OrganizationDetailFragment, built from
 * the "id" intent extra, into R.id.ll_content. Each XMPP event callback is first handled by the
 * base class and then forwarded to that fragment. While the activity is alive, App.joinOrgIndex is
 * 2 and the static detailinstance points at it; onDestroy resets both.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;

import net.calnovan.ALXmppEvent;

public class OrganizationDetailActivity extends TitleBarActivity implements
        View.OnClickListener, ImageWorkerManager.ImageLoadCallback {
    private final String tag = "OrganizationDetailActivity";
    public String orgId = null;
    private boolean isEditable = true;
    private OrganizationDetailFragment fragment;
    /**
     * Set at the end of onCreate and cleared in onDestroy, so it is null whenever no detail page
     * is alive.
     */
    public static OrganizationDetailActivity detailinstance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset to 0 in onDestroy, so other code can read 2 as meaning this page is open.
        App.joinOrgIndex = 2;
        orgId = getIntent().getStringExtra("id");
        App.registerActivity(this, "OrganizationDetailActivity");
        hideTitleBar();
        setTitleBarActivityContentView(R.layout.organizationdetail);
        initViews();
        initData(orgId);

        detailinstance = this;
    }

    private void initViews() {
    }

    /**
     * Each call replaces whatever is in ll_content and reassigns the fragment field, so events
     * forwarded later reach only the newest fragment.
     */
    public void initData(String id) {
        fragment = new OrganizationDetailFragment(id, isEditable);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.ll_content, fragment).commit();
    }

    @Override
    protected void onDestroy() {
        destroyBitmapDrawable();
        super.onDestroy();
        App.joinOrgIndex = 0;
        detailinstance = null;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void iwCallback(com.elvavan.cnmeach.common.util.ImageWorkerParams params) {
    }

    private void exit(String tip) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back goes through exit, which ignores its tip argument and just finishes.
        exit(null);
    }

    @Override
    public void handleEditOrg(ALXmppEvent event) {
        super.handleEditOrg(event);

        // The fragment is created in onCreate, but this handler skips forwarding when the fragment
        // is not set.
        if(fragment!=null){
            fragment.handleEditOrg(event);
        }
    }

    @Override
    public void handleOrganizationFillDating(ALXmppEvent event) {
        super.handleOrganizationFillDating(event);
        // Base handling runs before the fragment sees the event; the remaining handlers below
        // follow the same order.
        fragment.handleOrganizationFillDating(event);
    }

    @Override
    public void handleQuerySpectOrg(ALXmppEvent event) {
        super.handleQuerySpectOrg(event);
        fragment.handleQuerySpectOrg(event);
    }

    @Override
    public void handleShowNewMessageAnimation(ALXmppEvent event) {
        super.handleShowNewMessageAnimation(event);
        fragment.handleShowNewMessageAnimation(event);
    }

    @Override
    public void handleOrgSign(ALXmppEvent event) {
        super.handleOrgSign(event);
        fragment.handleOrgSign(event);
    }

    @Override
    public void handleOrgFlagConf(ALXmppEvent event) {
        super.handleOrgFlagConf(event);
        fragment.handleOrgFlagConf(event);
    }
}
