package com.elvavan.cnmeach.module.piazza;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.module.car.CarRankActivity;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.OrganizationCreateActivity;
import com.elvavan.cnmeach.module.organization.RecentVisitOrgActivity;
import com.elvavan.cnmeach.module.organization.TuiJianOrgListAdapter;

import java.util.ArrayList;
import net.dalrira.Organization;
import net.calnovan.TalreraService;

/**
 * Implements both the org-list click listener and the plaza callback; init() registers it with the
 * running TalreraService when there is one.
 */
public class PlazaFragment extends BaseFragment implements
        TuiJianOrgListAdapter.OnOrgItemClickListener,
        TalreraService.PlazaCallback {
    TextView orgTitleText;
    TextView topTitleText;
    View orgTabIndicator;
    View rootView3;
    private FrameLayout contentFrame;
    private ImageView filterImage;
    AutoBgButton actionButton;
    LinearLayout layoutPropPanel;
    private LinearLayout layoutHorsePanel;
    private BroadcastReceiver orgReceiver;
    private boolean hasLoaded = false;

    ImageView ivToBottom;
    ListView listTweets;
    PlazaTweetAdapter tweetAdapter;
    protected PopupWindow popupWindow;
    FrameLayout topFrame;
    Handler uiHandler;

    private boolean isSpecPending;
    private FrameLayout layoutProp;
    private boolean isRefreshing;
    private boolean horseShown;
    private int defaultRightMargin;
    private FrameLayout horseLayout;
    private RelativeLayout carEnterLayout;
    private boolean carEnterHidden;
    FrameLayout audioButtonFrame;
    private ImageButton backButton;
    private final int itemHeight;
    private final int itemSpacing;
    private final int imageSizeSmall;
    private final int imageSizeLarge;

    /**
     * Static, so shared by every instance. 0 is the plaza, 1 is the organization tab before
     * hasLoaded, 2 is the organization tab after it; any other value is treated like 2 when
     * picking the tweet list.
     */
    public static int SHOW_TYPE = 0;

    public static Organization viewOrg = null; // 当前查看的帮会
    /**
     * "0" means no organization filter; it is reset to "0" whenever the plaza tab is shown again.
     */
    public static String allOrgId = "0";

    public static Tweet temClickTweet;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.create_tv:
                if (TalreraService.instance != null) {
                    Integer.parseInt(TalreraService.instance.mOrganizationInfor.getExplevel());
                    if (App.myVcard.getExperience() != null) {
                        String exp = App.myVcard.getExperience().getLevel();
                        if (!(StringUtil.isEmpty(exp))) {
                            Integer.parseInt(exp);
                        }
                    }

                    Intent retu = new Intent(mActivity,
                            OrganizationCreateActivity.class);
                    mActivity.startActivity(retu);
                }
                break;

            case R.id.add_tv:
                Intent retu2 = new Intent(mActivity, OrganizationActivity.class);
                mActivity.startActivity(retu2);
                break;

            case R.id.to_bottom:
                ivToBottom.setVisibility(View.GONE);// 执行一次后就消失
                ivToBottom.setImageResource(R.drawable.square_button_down);
                if (SHOW_TYPE == 0) {
                    if (TalreraService.tweets.size() > 0) {
                        // Jumps to the end of whichever list matches SHOW_TYPE: tweets for 0,
                        // org_tweets for 1, view_org_tweets otherwise. An empty list leaves the
                        // position unchanged.
                        listTweets.setSelection(TalreraService.tweets.size());
                    }
                } else if (SHOW_TYPE == 1) {
                    if (TalreraService.org_tweets.size() > 0) {
                        listTweets.setSelection(TalreraService.org_tweets.size());
                    }
                } else {
                    if (TalreraService.view_org_tweets.size() > 0) {
                        listTweets.setSelection(TalreraService.view_org_tweets
                                .size());
                    }
                }
                break;
            case R.id.prop_icon:
                // A second tap on the icon while the panel is open acts as a back press instead of
                // reopening it.
                if (isSpecPending) {
                    handleBackClick();
                    return;
                }

                isSpecPending = true;
                setMarginOffset(layoutProp, isSpecPending);
                break;
            case R.id.prop_close:
                isSpecPending = false;
                setMarginOffset(layoutProp, isSpecPending);
                break;
            case R.id.horse_icon:
                if (horseShown) {
                    handleHorseClick();
                    return;
                }
                // The current right margin must be saved before setRightMargin moves the layout,
                // so restoreMargin can put the original value back.
                defaultRightMargin = ((FrameLayout.LayoutParams) horseLayout.getLayoutParams()).rightMargin;
                setRightMargin(horseLayout);
                horseShown = true;
                break;
            case R.id.horse_close:
                restoreMargin(horseLayout);
                horseShown = false;
                break;
            case R.id.btn_car_enter:
                // While the entry is marked hidden, a tap only clears the flag and does not open
                // the rank screen.
                if (carEnterHidden) {
                    carEnterHidden = false;
                    return;
                }
                Intent intent = new Intent(mActivity, CarRankActivity.class);
                startMyActivity(intent);
                break;
            case R.id.btn_close_car_enter:
                carEnterHidden = true;
                break;
            case R.id.ib_back:
                handleBackClick();
                break;
            case R.id.plaza_org_fl: {
                int clickNum = App.settings.getInt("class_org_tab_top", 0);
                // Tap counters are persisted with commit(), which writes synchronously.
                App.settings.edit().putInt("class_org_tab_top", ++clickNum).commit();
                GiftItemView.show(audioButtonFrame);
                GiftItemView.hide(orgTabIndicator);
                GiftItemView.hide(rootView3);
                GiftItemView.show(backButton);

                // Only a valid own organization replaces allOrgId; otherwise the previous value is
                // kept.
                if (TalreraService.instance != null && TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                    allOrgId = TalreraService.instance.myOrganization.getId();
                }
                // Tab type 2 is used once hasLoaded is set, type 1 before that.
                if (hasLoaded) {
                    SHOW_TYPE = 2;
                    setShowType(2);
                } else {
                    SHOW_TYPE = 1;
                    setShowType(1);
                }
                resetTweetList();
                changeView();
                runAnimation();
            }
            break;
            case R.id.org_plaza_fl: {
                int clickNum = App.settings.getInt("class_plaza_tab_top", 0);
                App.settings.edit().putInt("class_plaza_tab_top", ++clickNum).commit();
                // Re-tapping the plaza while already on it does nothing, so the view change and
                // animation are not replayed.
                if (SHOW_TYPE != 0) {
                    GiftItemView.show(audioButtonFrame);
                    GiftItemView.show(orgTabIndicator);
                    GiftItemView.show(rootView3);
                    GiftItemView.hide(backButton);
                    allOrgId = "0";
                    SHOW_TYPE = 0;
                    setShowType(0);
                    changeView();
                    runAnimation();
                }
            }
            break;
            case R.id.btn_top_select:
                showTopSelect();
                break;
            case R.id.btn_top_write:
                // The dialog with the "go to organization" entry is offered only when an
                // organization is being viewed and the user's own organization is valid.
                if (viewOrg == null || TalreraService.instance == null || TalreraService.instance.myOrganization == null || !TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                    if (SHOW_TYPE == 1) {
                        int dmOrgShaiXuanNum = App.settings.getInt("class_dm_org_shaixuan", 0);
                        App.settings.edit().putInt("class_dm_org_shaixuan", ++dmOrgShaiXuanNum).commit();
                        // The order of these labels must match the cases in
                        // onOrgTabFilterSelected. "取消" has index 7, which has no case and so falls
                        // through to default.
                        AlertDialogCreator.createOrgInvateCheckDialog(mActivity, false, "选择类型", new String[]{"全部广播", "@我的", "我的广播",
                                        "语音广播", "帮会主页", "我的帮会",
                                        "最近帮会", "取消"},
                                which -> onOrgTabFilterSelected(this, which)).showDialog();
                    } else {
                        int dmPlazaShaiXuanNum = App.settings.getInt("class_dm_plaza_shaixuan", 0);
                        App.settings.edit().putInt("class_dm_plaza_shaixuan", ++dmPlazaShaiXuanNum).commit();
                        /**
                         * 微吧筛选
                         */
                        AlertDialogCreator
                                .createOrgInvateCheckDialog(mActivity, false, "选择类型",
                                        new String[]{"全部广播", "系统广播", "@我的",
                                                "我的广播", "语音广播", "取消"},
                                        which -> onPlazaFilterSelected(this, which))
                                .showDialog();
                    }
                } else {
                    String title = "";
                    if (SHOW_TYPE == 1) {
                        if (viewOrg != null) {
                            title = viewOrg.getName();
                        }
                    } else {
                        if (TalreraService.instance != null && TalreraService.instance.myOrganization != null && TalreraService.instance.myOrganization.isMyOrgAvalidate()) {
                            title = TalreraService.instance.myOrganization.getName();
                        } else {
                            title = mActivity.getString(R.string.string_organization);
                        }
                    }
                    // Final copy so the lambda can capture the title chosen above.
                    final String orgName = title;
                    /**
                     * 帮会页筛选
                     */
                    AlertDialogCreator.createOrgInvateCheckDialog(mActivity, false, "选择类型",
                            new String[]{
                                    "全部广播", "@我的", "我的广播",
                                    "语音广播", "帮会主页", "我的帮会",
                                    "最近帮会", "前往>" + orgName, "取消"
                            }, which -> onOrgFilterSelected(this, orgName, which)).showDialog();
                }
                // Runs after the dialog is shown, on every branch.
                initSelectPopup();
                break;
            default:
                break;
        }
    }

    // Choice in the organization page filter dialog; entry 7 goes to the named organization.
    static void onOrgFilterSelected(PlazaFragment fragment, String orgName, int which) {
        // Handler codes: 0 all, 3 mentions, 2 own posts, 4 voice. Index 8 ("取消") falls to default.
        switch (which) {
            case 0: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(0);
                break;
            }
            case 1: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(3);
                break;
            }
            case 2: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(2);
                break;
            }
            case 3: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(4);
                break;
            }
            case 4:
                fragment.openOrgHomePage();
                break;
            case 5:
                fragment.openMyOrg();
                break;
            case 6: {
                Intent intent = new Intent(fragment.mActivity, RecentVisitOrgActivity.class);
                fragment.mActivity.startMyActivity(intent);
                break;
            }
            case 7:
                fragment.topTitleText.setText(orgName);
                fragment.orgTitleText.setText(orgName);
                fragment.goToViewOrg();
                break;
            default:
                break;
        }
    }

    // Choice in the filter dialog shown on the organization tab.
    static void onOrgTabFilterSelected(PlazaFragment fragment, int which) {
        switch (which) {
            case 0: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(0);
                break;
            }
            case 1: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(3);
                break;
            }
            case 2: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(2);
                break;
            }
            case 3: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(4);
                break;
            }
            case 4:
                fragment.openOrgHomePage();
                break;
            case 5:
                fragment.openMyOrg();
                break;
            case 6: {
                Intent intent = new Intent(fragment.mActivity, RecentVisitOrgActivity.class);
                fragment.mActivity.startMyActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    // Choice in the plaza filter dialog.
    static void onPlazaFilterSelected(PlazaFragment fragment, int which) {
        switch (which) {
            case 0: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(0);
                break;
            }
            case 1: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(1);
                break;
            }
            case 2: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(3);
                break;
            }
            case 3: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(2);
                break;
            }
            case 4: {
                ((BaseActivity) fragment.getActivity()).showLoadingProgress();
                fragment.uiHandler.sendEmptyMessage(4);
                break;
            }
            default:
                break;
        }
    }

    private PlazaFragmentAudioCallbackManager.AudioCallback audioListener;

    @Override
    public void init() {
        // The animation state is static, so it outlives any single fragment instance. It is
        // cleared here so actions left over from an earlier instance are not replayed.
        temClickTweet = null;
        animRunning = false;
        animActions.clear();
        animQueue.clear();
        addViewForScroll();
        if (TalreraService.instance != null) {
            // Without a running service no plaza callbacks arrive until init runs again.
            TalreraService.instance.addPlazaCallBacks(this);
        }
        PlazaFragmentAudioCallbackManager.addListener(audioListener);
        TalreraService.ISNEWMESSAGE = false;
        registerReceivers();
        // A refresh requested earlier is run once here, and the flag is cleared first so it does
        // not run twice.
        if (isRefreshing) {
            isRefreshing = false;
            doRefresh();

        }
    }

    /**
     * Reattaches the adapter and asks for message 13 to rebuild the list from the top. addMoreSize
     * -1 marks a full reload rather than an append.
     */
    private void refreshTweetList() {
        listTweets.setAdapter(tweetAdapter);
        Message msg = new Message();
        msg.what = 13;
        Bundle bundle = new Bundle();
        bundle.putBoolean("isHasTop", true);
        bundle.putBoolean("isChange", true);
        bundle.putInt("addMoreSize", -1);
        if (SHOW_TYPE == 0) {
            bundle.putBoolean("group", false);
            horseLayout.setVisibility(View.GONE);
            layoutProp.setVisibility(View.VISIBLE);
            GiftItemView.hide(carEnterLayout);
        } else if (SHOW_TYPE == 1 || SHOW_TYPE == 2) {
            bundle.putBoolean("group", true);
            horseLayout.setVisibility(View.VISIBLE);
            layoutProp.setVisibility(View.GONE);
        }
        msg.setData(bundle);
        // dispatchMessage handles the message synchronously on the calling thread instead of
        // queueing it as sendMessage would.
        uiHandler.dispatchMessage(msg);

    }
        private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_RECOMMEND_ORG);
        filter.addAction(Events.NOTIFY_UI_ORGANIZATION_JION);
        filter.addAction(Events.NOTIFY_UI_INVATE_USER_TO_ORGANIZATION_RESULT);
        filter.addAction(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS);
        // Registered on the host activity rather than the fragment, so the receiver lives as long
        // as that registration does.
        mActivity.registerReceiver(orgReceiver, filter);
    }

    @Override
    public void setListener() {
        backButton.setOnClickListener(this);

    }

    @Override
    public void destroy() {

    }

    @Override
    public void onUpdateRequest() {

    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    /**
     * Private constructor, so only the enclosing fragment creates actions.
     */
    class AnimAction {
        ANIMTYPE type;
        Object obj;
        String jid;
        String sendJid;
        int duration;
        boolean finished = false;

        private AnimAction() {
        }

        @Override
        public String toString() {
            return "AnimAction [type=" + type + ", obj=" + obj + ", jid=" + jid
                    + ", sendJid=" + sendJid + "]";
        }
    }

    /**
     * animActions and animQueue are static and shared across instances; init() clears both
     * together with animRunning.
     */
    static ArrayList<AnimAction> animActions = new ArrayList<AnimAction>();
    static ArrayList<AnimAction> animQueue = new ArrayList<AnimAction>();
    static boolean animRunning = false;


}
