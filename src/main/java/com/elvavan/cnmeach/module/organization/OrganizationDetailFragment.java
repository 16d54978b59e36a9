/*
 * Shows one organization's details and routes the user to its sub-pages. onCreateView reads the id
 * and editable flag from the arguments, binds the views and listeners, and then sends a
 * specific-organization query. The host forwards the reply to handleQuerySpectOrg, which stores
 * the result in organization and fills the views through showOrganization. Later replies for
 * edits, sign-in, membership updates and new messages arrive through the other handle methods, and
 * each of them first checks isAdded, so events after detach are ignored. Membership comes from the
 * service's own organization, while the manager role comes from the fetched record, so the manage
 * section needs both.
 */
package com.elvavan.cnmeach.module.organization;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;
import net.dalrira.Organization;

/**
 * 一个公会的详情：头像、名称、id、等级、人数、简介和基金，以及成员、基金记录、勋章、公会消息的入口。
 * 不在这个公会里的人看到“加入”，成员看到“签到”；会长和副会长（myorg 1、2）在可编辑时还能改名称、
 * 简介、标签、旗号和隐私设置。资料由 "jabber:iq:organizations:specific:query" 取得，宿主把回复的事件转过来。
 */
public class OrganizationDetailFragment extends BaseFragment {

    /**
     * Argument keys: the constructor writes them and init reads them back, so the values are still
     * there when the system re-creates the fragment.
     */
    private static final String ARG_ORG_ID = "orgId";
    private static final String ARG_EDITABLE = "editable";

    private String orgId;
    private boolean editable;
    /** 最近一次取到的公会资料；取到之前为 null */
    Organization organization;

    private NetworkedCacheableImageView logoView;
    private TextView nameView;
    private TextView idView;
    private TextView levelView;
    private TextView memberNumView;
    private TextView sigView;
    private TextView fundView;
    private Button joinButton;
    private Button signButton;
    private View newMessageView;
    private View manageLayout;

    /**
     * The system uses the empty constructor to re-create the fragment, and the saved arguments
     * bundle then supplies orgId and editable.
     */
    public OrganizationDetailFragment() {
    }

    /**
     * @param orgId    要显示的公会
     * @param editable 为 true 时管理者可在这里修改公会资料
     */
    public OrganizationDetailFragment(String orgId, boolean editable) {
        // The values go into the arguments rather than into fields, so init can read them in
        // onCreateView.
        Bundle args = new Bundle();
        args.putString(ARG_ORG_ID, orgId);
        args.putBoolean(ARG_EDITABLE, editable);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_org_detail, null);
        mActivity = (TitleBarActivity) getActivity();
        // Order matters here: init must set orgId before requestOrgInfo runs, and initUI must bind
        // the views before setListener attaches handlers to them.
        init();
        initUI();
        setListener();
        requestOrgInfo();
        return rootView;
    }

    @Override
    public void init() {
        Bundle args = getArguments();
        if (args != null) {
            orgId = args.getString(ARG_ORG_ID);
            // Defaults to false when missing, so the manage section stays hidden unless a caller
            // asked for editing.
            editable = args.getBoolean(ARG_EDITABLE, false);
        }
    }

    @Override
    public void initUI() {
        logoView = (NetworkedCacheableImageView) findViewById(R.id.org_img);
        nameView = (TextView) findViewById(R.id.org_name);
        idView = (TextView) findViewById(R.id.org_detail_id);
        levelView = (TextView) findViewById(R.id.org_level);
        memberNumView = (TextView) findViewById(R.id.organization_num);
        sigView = (TextView) findViewById(R.id.org_detail_sig);
        fundView = (TextView) findViewById(R.id.org_detail_fund);
        joinButton = (Button) findViewById(R.id.org_detail_join);
        signButton = (Button) findViewById(R.id.gotoOrgSing);
        newMessageView = findViewById(R.id.org_newmessage_iv);
        manageLayout = findViewById(R.id.org_detail_manage);
        // 返回键只在独立的详情页里有用；嵌在“我的公会”标签页里时隐藏
        if (!(mActivity instanceof OrganizationDetailActivity)) {
            makeGoneById(R.id.org_detail_back);
        }
        // Both buttons stay hidden until the query reply decides whether the user is a member, so
        // neither can be pressed before that.
        joinButton.setVisibility(View.GONE);
        signButton.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        // Every id here is looked up with findViewById and used without a null check, so each one
        // must exist in fragment_org_detail; all of them are handled in this fragment's onClick.
        int[] ids = {R.id.org_detail_back, R.id.org_detail_join, R.id.gotoOrgSing,
                R.id.org_detail_members, R.id.org_detail_funds, R.id.org_detail_honors,
                R.id.org_detail_messages, R.id.org_detail_edit_name, R.id.org_detail_edit_sig,
                R.id.org_detail_labels, R.id.org_detail_flag_name, R.id.org_detail_privacy};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    private void requestOrgInfo() {
        // With no id, or while sending is disabled, no request goes out and no loading dialog is
        // shown.
        if (TextUtils.isEmpty(orgId) || !App.isSendDataEnable()) {
            return;
        }
        // handleQuerySpectOrg dismisses this dialog when the reply arrives.
        mActivity.showLoadingProgress();
        IqRequests.requestSpecificOrg(orgId);
    }

    /** 当前用户是不是这个公会的成员 */
    private boolean isMember() {
        // The user counts as a member only if the service's own organization is valid and has the
        // same id as the one shown; a missing service counts as not a member.
        Organization mine = TalreraService.instance == null ? null : TalreraService.instance.myOrganization;
        return mine != null && mine.isMyOrgAvalidate() && TextUtils.equals(mine.getId(), orgId);
    }

    /** 会长（1）或副会长（2）可以管理 */
    private boolean isManager() {
        // Reads the fetched record, so it is false until the first query reply.
        return organization != null && (organization.getMyorg() == 1 || organization.getMyorg() == 2);
    }

    private void showOrganization(Organization org) {
        organization = org;
        // Each successful display also moves this organization to the front of the recent-visit
        // list.
        RecentVisitOrgActivity.recordVisit(org);
        nameView.setText(org.getName());
        idView.setText(getString(R.string.org_detail_id, org.getId()));
        // Prepending the empty string turns the numeric level and counts into strings for the
        // format placeholders.
        levelView.setText(getString(R.string.org_detail_level, "" + org.getLevel()));
        memberNumView.setText(getString(R.string.org_detail_member_num, "" + org.getMemberCur(), "" + org.getMemberMax()));
        sigView.setText(org.getSig());
        // An empty fund value is shown as 0.
        fundView.setText(getString(R.string.org_detail_fund, TextUtils.isEmpty(org.getFundgold()) ? "0" : org.getFundgold()));
        // With no logo the image view is left as it was.
        if (!TextUtils.isEmpty(org.getLogo())) {
            logoView.loadImage(App.getBareFileId(org.getLogo()), false);
        }
        boolean member = isMember();
        // Exactly one of the two buttons is visible: members see sign and everyone else sees join.
        joinButton.setVisibility(member ? View.GONE : View.VISIBLE);
        signButton.setVisibility(member ? View.VISIBLE : View.GONE);
        updateSignButton();
        // The manage tools need all three conditions: membership, the editable argument, and a
        // myorg value of 1 or 2.
        manageLayout.setVisibility(member && editable && isManager() ? View.VISIBLE : View.GONE);
    }

    private void updateSignButton() {
        // Only the string "1" counts as signed; null or any other value leaves the button enabled.
        boolean signed = organization != null && "1".equals(organization.getSigned());
        signButton.setEnabled(!signed);
        signButton.setText(signed ? R.string.org_detail_signed : R.string.org_detail_sign);
    }

    /** 查询公会的回复：代码 0 带着公会资料，其他代码表示查不到 */
    public void handleQuerySpectOrg(ALXmppEvent event) {
        // A reply that arrives after the fragment is detached is dropped, since getString and the
        // views need an attached fragment.
        if (!isAdded()) {
            return;
        }
        mActivity.dismissLoadingProgress();
        Object data = event.getData();
        // Any non-zero code or non-Organization data shows the not-found toast, while a code-0
        // reply for another organization shows nothing.
        if (event.getResponseCode() == 0 && data instanceof Organization) {
            Organization org = (Organization) data;
            // A reply for a different organization is ignored; a reply with no id is taken to be
            // this one and is given orgId, so later pages get a filled id.
            if (TextUtils.isEmpty(org.getId()) || TextUtils.equals(org.getId(), orgId)) {
                if (TextUtils.isEmpty(org.getId())) {
                    org.setId(orgId);
                }
                showOrganization(org);
            }
        } else {
            ToastManager.getInstance().showToast(getString(R.string.org_detail_not_found));
        }
    }

    /** 我的公会资料更新了：是这个公会就重新取一次 */
    public void handleOrganizationFillDating(ALXmppEvent event) {
        // Refetches only when the user belongs to this organization.
        if (isAdded() && isMember()) {
            requestOrgInfo();
        }
    }

    /** 修改公会资料的回复：成功（没有错误文字）就重新取资料 */
    public void handleEditOrg(ALXmppEvent event) {
        // A null error text means the edit succeeded; if any error text is present, the shown
        // values stay as they are.
        if (isAdded() && event.getStrData1() == null) {
            requestOrgInfo();
        }
    }

    /** 有新的公会消息时在消息入口上显示红点 */
    public void handleShowNewMessageAnimation(ALXmppEvent event) {
        if (isAdded()) {
            newMessageView.setVisibility(View.VISIBLE);
        }
    }

    /** 签到的回复：成功时记为已签到 */
    public void handleOrgSign(ALXmppEvent event) {
        if (!isAdded()) {
            return;
        }
        // The dialog is closed before the code is checked, so it also closes on failure.
        mActivity.dismissLoadingProgress();
        // Marks the record as signed locally instead of refetching; with no fetched record there
        // is nothing to update, and no toast is shown.
        if (event.getResponseCode() == 0 && organization != null) {
            organization.setSigned("1");
            updateSignButton();
            ToastManager.getInstance().showToast(getString(R.string.org_detail_signed));
        }
    }

    /** 组织配置（旗帜和标签的可选项）只在创建和编辑页用到，详情页不需要 */
    public void handleOrgFlagConf(ALXmppEvent event) {
    }

    @Override
    public void onClick(View v) {
        // Entries that open a page set intent and break to the shared start below, while actions
        // handled in place return early.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.org_detail_back:
                mActivity.finish();
                return;
            case R.id.org_detail_join:
                // While sending is disabled the join press does nothing, and no loading dialog
                // appears.
                if (App.isSendDataEnable()) {
                    mActivity.showLoadingProgress();
                    Intent join = new Intent(Events.ACTION_REQUEST_ORGANIZATION_JION);
                    join.putExtra("id", orgId);
                    mActivity.sendBroadcast(join);
                }
                return;
            case R.id.gotoOrgSing:
                if (App.isSendDataEnable()) {
                    mActivity.showLoadingProgress();
                    // The reply comes back through handleOrgSign, which closes the dialog.
                    IqRequests.signOrganization(orgId);
                }
                return;
            case R.id.org_detail_members:
                intent = new Intent(mActivity, OrganizationMembersActivity.class);
                intent.putExtra("id", orgId);
                // Before the first reply, myorg defaults to 0 and both manager flags are false.
                intent.putExtra("myorg", organization == null ? 0 : organization.getMyorg());
                intent.putExtra("ismanager", isMember() && isManager());
                // The settings entry also needs editable, the same rule that governs the manage
                // section.
                intent.putExtra("isShowSetting", isMember() && isManager() && editable);
                break;
            case R.id.org_detail_funds:
                intent = new Intent(mActivity, OrganizationFundsActivity.class);
                intent.putExtra("orgid", orgId);
                // Before the first reply the funds page gets "0".
                intent.putExtra("fundNum", organization == null ? "0" : organization.getFundgold());
                break;
            case R.id.org_detail_honors:
                intent = new Intent(mActivity, OrganizationHonorsActivity.class);
                intent.putExtra("orgid", orgId);
                break;
            case R.id.org_detail_messages:
                // Opening the messages page clears the new-message dot.
                newMessageView.setVisibility(View.GONE);
                intent = new Intent(mActivity, OrgMessageActivity.class);
                break;
            case R.id.org_detail_edit_name:
                intent = new Intent(mActivity, OrganizationInputActivity.class);
                intent.putExtra("editType", OrganizationInputActivity.EDIT_ORG_NAME);
                break;
            case R.id.org_detail_edit_sig:
                intent = new Intent(mActivity, OrganizationInputActivity.class);
                intent.putExtra("editType", OrganizationInputActivity.EDIT_ORG_SIG);
                break;
            case R.id.org_detail_labels:
                intent = new Intent(mActivity, OrganizationLabelActivity.class);
                // Without a fetched record the label page opens with no type preselected.
                if (organization != null) {
                    intent.putExtra("orgTypeSelected", organization.getOrg_type());
                }
                break;
            case R.id.org_detail_flag_name:
                intent = new Intent(mActivity, OrganizationFlagNameActivity.class);
                break;
            case R.id.org_detail_privacy:
                intent = new Intent(mActivity, OrganizationPrivacySetting.class);
                break;
            // Unknown ids start nothing.
            default:
                return;
        }
        startMyActivity(intent);
    }

    @Override
    public String getFragmentTag() {
        return "OrgDetailFragment";
    }

    @Override
    public void onUpdateRequest() {
        // An update request just repeats the query, so the same empty-id and sending checks apply.
        requestOrgInfo();
    }

    @Override
    public void destroy() {
    }
}
