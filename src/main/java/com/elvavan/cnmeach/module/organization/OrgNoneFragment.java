package com.elvavan.cnmeach.module.organization;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.MyListView;

import java.util.ArrayList;

import net.dalrira.RecommendOrgInfo;
import net.calnovan.TalreraService;

/**
 * Shown when the user has no organization: lists recommended organizations and offers join, create
 * and "more" actions.
 */
public class OrgNoneFragment extends BaseFragment implements TuiJianOrgListAdapter.OnOrgItemClickListener {
    private MyListView recommendList;
    TuiJianOrgListAdapter listAdapter;
    RecommendOrgInfo currentOrg;
    ArrayList<RecommendOrgInfo> recommendOrgs = new ArrayList<RecommendOrgInfo>();
    private RelativeLayout noviceLayout;
    private AutoBgButton orgIconButton;
    private TextView moreText;
    private TextView createOrgText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.no_org_details_activity, null);
        // mActivity must be set before the steps below, since they register receivers and send
        // broadcasts through it.
        mActivity = (TitleBarActivity) getActivity();


        init();
        initUI();
        registerReceivers();
        // The request is sent after initUI so the adapter exists when RecommendOrgReceiver gets
        // the reply.
        requestRecommendOrgs();
        return rootView;
    }

    private void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Events.NOTIFY_UI_GET_RECOMMEND_ORG);
        intentFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_JION);
        intentFilter.addAction(Events.NOTIFY_UI_ORGANIZATION_JION_SUCCESS);
        // Registered on the host activity and unregistered from it in onDestroy; the same activity
        // must be used for both.
        mActivity.registerReceiver(joinReceiver, intentFilter);
    }

    private BroadcastReceiver joinReceiver = new RecommendOrgReceiver(this);

    private void requestRecommendOrgs() {
        // When sending is disabled no request goes out and the recommendation list stays empty.
        if (App.isSendDataEnable()) {
            Intent intent = new Intent();
            intent.setAction(Events.ACTION_REQUEST_GET_RECOMMEND_ORG);
            mActivity.sendBroadcast(intent);
        }
    }

    /**
     * 如果用户等级小于三级，显示推荐公会
     */
    final void showNoviceView() {
        // A missing or unparsable level counts as 0, so the novice block shows.
        int myLevel = App.myVcard.getExperience() == null ? 0
                : NumberUtil.parseInt(App.myVcard.getExperience().getLevel(), 0);
        if (myLevel < 3) {
            noviceLayout.setVisibility(View.VISIBLE);
            RelativeLayout noviceIn = (RelativeLayout) findViewById(R.id.rl_novice_view);
            // Cleared first so repeated calls replace the row instead of stacking copies.
            noviceIn.removeAllViews();
            // Builds a fresh row for currentOrg, which must be set before this is called; its rank
            // number and glory fields are hidden.
            View belowView = listAdapter.setContentView(
                    currentOrg, null);
            TuiJianOrgListAdapter.RankViewHolder holder = (TuiJianOrgListAdapter.RankViewHolder) belowView.getTag();
            holder.tuijian_org_num.setVisibility(View.GONE);
            holder.tuijian_org_glory.setVisibility(View.GONE);
            noviceIn.addView(belowView);
        } else {
            noviceLayout.setVisibility(View.GONE);
        }
    }

    void onOrgAddResult(boolean isSuccess) {
        if (isSuccess) {
            showJoinSuccessDialog();

        }
        else {
            String content = getResources().getString(
                    R.string.string_organization_req_add_suc);
            // App.isUseNewDialog picks between the legacy AlertDialogUtil and the
            // AlertDialogCreator style; only the legacy dialog gets a button listener.
            if (!App.isUseNewDialog) {
                AlertDialogUtil addOrgDialog = new AlertDialogUtil(mActivity,
                        false, false, getResources().getString(
                        R.string.home_dialog_title), content, null);
                addOrgDialog.setCancelable(false);
                addOrgDialog.setLeftKeyListener(new JoinResultListener(this, addOrgDialog));
                addOrgDialog.showDialog();
            } else {
                AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(mActivity, false);
                creator.setTitle(getString(R.string.home_dialog_title));
                creator.setMessage(content);
                creator.showDialog();
            }
        }
    }

    /**
     * 加入公会成功对话框
     */
    public static void showJoinSuccessDialog() {
        String content = "" + App.ctx.getResources().getString(R.string.string_join_org_sunccess);
        String title = App.ctx.getString(R.string.string_reminder);
        String positiveStr = App.ctx.getString(R.string.BtnOk);

        // Static, so it shows on whatever activity ActivityManager reports as current, not on this
        // fragment's host.
        final AlertDialogCreator creator = AlertDialogCreator.createAddOrgSuccessDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
        creator.setMessage(content);
        creator.setTitle(title);
        creator.setLeftButtonName(positiveStr);
        creator.setLeftKeyListener(new AddOrgSuccessListener());
        creator.showDialog();
    }

    @Override
    public void init() {

    }

    ;

    @Override
    public void setListener() {

    }

    ;

    @Override
    public void initUI() {
        recommendList = (MyListView) findViewById(R.id.tuijian_org_list);
        listAdapter = new TuiJianOrgListAdapter(mActivity, recommendOrgs, "", this, true);
        recommendList.setAdapter(listAdapter);
        noviceLayout = (RelativeLayout) findViewById(R.id.rl_my_novice_org);
        orgIconButton = (AutoBgButton) findViewById(R.id.tuijian_orgicon_i_org_img);
        orgIconButton.setOnClickListener(this);
        moreText = (TextView) findViewById(R.id.tuijian_org_more);
        moreText.setOnClickListener(this);
        createOrgText = (TextView) findViewById(R.id.tuijian_txt_create_org);
        createOrgText.setOnClickListener(this);
    }

    ;

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void destroy() {

    }

    ;

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (joinReceiver != null) {
            mActivity.unregisterReceiver(joinReceiver);
        }
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onUpdateRequest() {

    }

    ;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuijian_orgicon_i_org_img:
                showOrgFuliDialog();
                break;
            case R.id.tuijian_org_more:
                // Switches the host to tab 0 and then clicks its title view, if the layout has
                // one.
                if (mActivity instanceof OrganizationActivity) {
                    ((OrganizationActivity) mActivity).onTabChanged(0);
                }
                View titleView = getActivity().findViewById(R.id.title);
                if (titleView != null) {
                    titleView.performClick();
                }
                break;
            case R.id.tuijian_txt_create_org:
                checkCreateOrg();
                break;
        }
    }

    @Override
    public void onClickCreateOrgBtn(RecommendOrgInfo info) {
        // Sends a join request for the tapped organization's id with a loading indicator; nothing
        // happens when sending is disabled.
        if (App.isSendDataEnable()) {

            mActivity.showLoadingProgress();
            Intent intent = new Intent(Events.ACTION_REQUEST_ORGANIZATION_JION);
            intent.putExtra("id", info.getOrgId());
            mActivity.sendBroadcast(intent);
        }
    }

    public static void checkCreateOrg() {
        // Integer.parseInt throws NumberFormatException if the required level is not a plain
        // integer; the user's level falls back to 0 when missing or empty.
        int orgLevel = Integer.parseInt(TalreraService.instance.mOrganizationInfor.getExplevel());
        int myLevel = 0;
        if (App.myVcard.getExperience() != null
                && !StringUtil.isEmpty(App.myVcard.getExperience().getLevel())) {
            myLevel = Integer.parseInt(App.myVcard.getExperience().getLevel());
        }
        // Equal levels are enough: required 5 with user level 5 opens creation, user level 4 shows
        // the limit dialog with "5" filled in.
        if (orgLevel <= myLevel) {
            Intent intent = new Intent(ActivityManager.getActivityManager().getCurrentActivity(), OrganizationCreateActivity.class);
            ActivityManager.getActivityManager().getCurrentActivity().startMyActivity(intent);
        } else {
            String content = String
                    .format(App.ctx
                                    .getString(R.string.string_organization_create_not_info),
                            "" + orgLevel);
            showCreateLimitDialog(content);
        }
    }

    /**
     * 创建公会权限不足对话框
     */
    public static void showCreateLimitDialog(String content) {
        String title = App.ctx.getResources().getString(R.string.home_dialog_title);
        // Same dialog switch as in onOrgAddResult; the new-style dialog gets no left-button
        // listener here.
        if (!App.isUseNewDialog) {
            AlertDialogUtil addOrgDialog = new AlertDialogUtil(ActivityManager.getActivityManager().getCurrentActivity(), false, false, title, content, null);
            addOrgDialog.setCancelable(false);
            addOrgDialog.setLeftKeyListener(new ReminderListener(addOrgDialog));
            addOrgDialog.showDialog();
        } else {
            AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
            creator.setMessage(content);
            creator.setTitle(App.ctx.getString(R.string.home_dialog_title));
            creator.showDialog();
        }
    }

    /**
     * 提示公会快速升级的方式
     */
    public static void showOrgFuliDialog() {
        String content = App.ctx.getResources().getString(R.string.string_org_fuli_content);
        String title = App.ctx.getString(R.string.string_org_fuli);
        String positiveStr = App.ctx.getString(R.string.BtnKnow);

        // Static and bound to the current activity, so it can be called from outside this
        // fragment.
        final AlertDialogCreator creator = AlertDialogCreator.createOrgFuliDialog(ActivityManager.getActivityManager().getCurrentActivity(), false);
        creator.setMessage(content);
        creator.setTitle(title);
        creator.setLeftButtonName(positiveStr);
        creator.setLeftKeyListener(new OrgFuliListener());
        creator.showDialog();
    }

}
