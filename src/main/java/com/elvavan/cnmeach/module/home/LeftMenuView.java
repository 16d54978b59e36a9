/*
 * Builds the app's left slide-out menu from the leftmenu layout and keeps it in step with
 * App.myVcard and TalreraService's organization. The constructor inflates the layout, looks up the
 * views and wires the click handlers, then runs initData, which fills the profile fields and
 * starts four background tasks. Clicks on menu rows move the selection highlight and forward the
 * row id to a LeftMenuClickListener; the organization label opens an organization screen instead.
 * Most service notifications are posted to the activity's UI thread as a dedicated Runnable task,
 * while the love-ball notification runs inline.
 */
package com.elvavan.cnmeach.module.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alstudio.view.DragLayout.DragLayout;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.view.GiftItemView;
import com.elvavan.cnmeach.common.view.MyScrollView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.organization.OrganizationActivity;
import com.elvavan.cnmeach.module.organization.OrganizationDetailActivity;

import net.dalrira.Photo;
import net.calnovan.TalreraService;

public class LeftMenuView extends android.widget.LinearLayout implements View.OnClickListener, DragLayout.DragListener, ImageWorkerManager.ImageLoadCallback, TalreraService.UiNotifyListener
{
  /**
   * Id of the highlighted menu row. The value -1 means no row is highlighted; initViews starts it
   * at my_info_layout.
   */
  private int selectedViewId = -1;
  private Activity activity;
  LeftMenuClickListener leftMenuClickListener;
  private NetworkedCacheableImageView myIcon;
  private ImageView iconAnim;
  private AnimationDrawable headAnimation = null;
  /**
   * Posted by scrollLeftMenu(int) each time that method is called.
   */
  private Runnable refreshLeftMenuRunnable = new RefreshLeftMenuTask(this);
  protected final long animDuration = 0;
  private ImageView authenticationStateIcon;
  private ImageView hallOfFameStateIcon;
  private ImageView vipLevelIcon;
  TextView newMasterAndApprenticeNumText;
  private TextView nickText;
  private TextView versionText;
  private TextView goldText;
  private TextView silverText;
  /**
   * File id of the head picture loaded last. refreshHeadIcon compares against it to avoid
   * reloading the same picture.
   */
  private String currentIconFileId = null;
  private TextView myOrgText;
  ImageView organizationNumIcon;
  ImageView medalShopsNumIcon;
  private ImageView famousHallNumIcon;
  MyScrollView scrollView;
  /**
   * Static, so the scroll offset saved in onClose outlives this view and is shared by every
   * instance.
   */
  public static int preY = 0;
  /**
   * Set by the love-ball notification; nothing in this class resets it.
   */
  public static boolean isLoveBallBoom = false;
  Runnable scrollRunnable = new ScrollLeftMenuTask(this);
  protected final float dragRatio = 10.0F;

    /**
     * App.layoutinflater must already exist. Inflation has to come before initViews because every
     * lookup there searches the inflated children.
     */
    public LeftMenuView(Activity context)
    {
        super(context);
        this.activity = context;
        App.layoutinflater.inflate(R.layout.leftmenu, this);

        initViews();
        initData();
    }

    public void setLeftMenuClickListener(LeftMenuClickListener l) {
        this.leftMenuClickListener = l;
    }

    public void scrollLeftMenu()
    {
    }

    /**
     * Stores the offset in the static preY and posts the refresh task to a new Handler on the
     * calling thread's looper, so it runs after the current message. Calling this from a thread
     * without a looper throws.
     */
    public void scrollLeftMenu(int aScrollY)
    {
        preY = aScrollY;
        Handler mHandler = new Handler();
        mHandler.post(this.refreshLeftMenuRunnable);
    }

    private void initViews() {
        this.scrollView = ((MyScrollView)findViewById(R.id.leftmunu_scrollview));

        this.authenticationStateIcon = ((ImageView)findViewById(R.id.my_authentication_state));
        this.vipLevelIcon = ((ImageView)findViewById(R.id.viplevel_iv));
        this.myIcon = ((NetworkedCacheableImageView)findViewById(R.id.my_icon));
        this.hallOfFameStateIcon = ((ImageView)findViewById(R.id.image_hall_of_fame_state));
        this.nickText = ((TextView)findViewById(R.id.my_nick));

        this.newMasterAndApprenticeNumText = ((TextView)findViewById(R.id.new_master_and_apprentice_num));
        this.famousHallNumIcon = ((ImageView)findViewById(R.id.famous_hall_num));
        this.medalShopsNumIcon = ((ImageView)findViewById(R.id.medal_shops_num));
        this.organizationNumIcon = ((ImageView)findViewById(R.id.organization_num));
        this.iconAnim = ((ImageView)findViewById(R.id.icon_anim));
        this.versionText = ((TextView)findViewById(R.id.version_text));
        this.goldText = ((TextView)findViewById(R.id.gold_text));
        this.silverText = ((TextView)findViewById(R.id.sliver_text));
        // The profile row and the icon area have dedicated listeners. All other rows share
        // onClick, which branches on the view id.
        findViewById(R.id.my_info_layout).setOnClickListener(new MyInfoClickListener(this));
        findViewById(R.id.all_hall_layout).setOnClickListener(this);
        findViewById(R.id.organization_layout).setOnClickListener(this);
        findViewById(R.id.my_org).setOnClickListener(this);
        findViewById(R.id.show_layout).setOnClickListener(this);
        findViewById(R.id.famous_hall_layout).setOnClickListener(this);
        findViewById(R.id.medal_shops_layout).setOnClickListener(this);
        findViewById(R.id.my_wallet_layout).setOnClickListener(this);
        findViewById(R.id.icon_layout).setOnClickListener(new IconClickListener(this));
        this.myOrgText = ((TextView)findViewById(R.id.my_org));
        // The profile row starts out selected, so the first click on another row clears its
        // highlight.
        this.selectedViewId = R.id.my_info_layout;
    }

    /**
     * Stops the frame animation if one is set and only logs any exception from stop. It then
     * clears the view animation and restores the static navigation head background.
     */
    private void resetHeadAnimation() {
        try {
            if (this.headAnimation != null)
                this.headAnimation.stop();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        this.iconAnim.clearAnimation();
        this.iconAnim.setBackgroundResource(R.drawable.navigation_head);
    }

    /**
     * refreshMyInfo and refreshGoldAndSilver fill views synchronously from App.myVcard. The four
     * load tasks are started with execute, so their results arrive later.
     */
    private void initData() {
        refreshMyInfo();
        refreshGoldAndSilver();
        loadTaskOne();
        loadTaskTwo();
        loadTaskThree();
        initPlaceholder();
        clearLoveBall();
        updateVersionText();

        loadTaskFour();
    }

    private void updateVersionText() {
        // Fills the string_version format with App.curVersion.
        GiftItemView.setText(this.versionText, this.activity.getString(R.string.string_version, new Object[] { App.curVersion }));
    }

    @Override
    public void onOpen() {
    }

    @Override
    public void onDrag(float fraction) {
    }

    @Override
    public void onClose() {
        // Saves the current scroll offset into the shared preY before the menu closes, then stops
        // the head animation so it is not left running while hidden.
        preY = this.scrollView.getScrollY();
        resetHeadAnimation();
    }

    /**
     * Reloads each profile element from App.myVcard and the organization label from
     * TalreraService. It can be called repeatedly because the head picture reloads only when its
     * file id changes.
     */
    final void refreshMyInfo() {
        if (App.isLogEnable())
            LogcatUtil.debug("我来左边更新头像啦");
        refreshHeadIcon();
        this.nickText.setText(App.myVcard.getNick());
        // Above VIP level 1 the nick is red; otherwise it is white.
        if (App.myVcard.getViplevel() > 1)
            this.nickText.setTextColor(Color.RED);
        else {
            this.nickText.setTextColor(android.graphics.Color.parseColor("#ffffff"));
        }

        refreshGoldAndSilver();

        DataUtils.setHeadVerification(App.myVcard.getVauthed(), this.authenticationStateIcon);
        DataUtils.setVip(App.myVcard.getViplevel(), this.vipLevelIcon, false);
        DataUtils.setStarBigImg(App.myVcard.getFamouslevel(), this.hallOfFameStateIcon);
        refreshMyOrg();
        // This runs last, so any nick colour it sets overrides the red or white chosen above.
        DataUtils.setMemberOfFameTextViewColor(App.myVcard, this.nickText);
    }

    final void refreshGoldAndSilver() {
        GiftItemView.setText(this.goldText, App.myVcard.getMyGold());
        GiftItemView.setText(this.silverText, App.myVcard.getMyYuanbao());
    }

    final void refreshMyOrg() {
        // Membership counts only when an organization object exists and isMyOrgAvalidate returns
        // true. Otherwise the label shows the add-organization text with the alternate background.
        if ((TalreraService.instance.myOrganization != null) && (TalreraService.instance.myOrganization.isMyOrgAvalidate()))
        {
            this.myOrgText.setText(TalreraService.instance.myOrganization.getName().trim());
            this.myOrgText.setBackgroundResource(R.drawable.navigation_plush_secret);

        } else {
            this.myOrgText.setText(R.string.string_add_organization);
            this.myOrgText.setBackgroundResource(R.drawable.navigation_plush_secret_no);
        }

        // Both branches leave the label visible.
        this.myOrgText.setVisibility(View.VISIBLE);
    }

    /**
     * Uses only the first vcard photo. Its bare file id is compared with currentIconFileId, and
     * only a different id triggers loadImage, so repeated refreshes with the same photo load
     * nothing. With no photos the default drawable is shown. A null first photo leaves the icon as
     * it was.
     */
    private void refreshHeadIcon() {
        String defaultIcon = null;

        if (App.myVcard.getPhotos().size() > 0) {
            Photo photo = App.myVcard.getPhotos().get(0);
            if (photo != null) {
                defaultIcon = App.getBareFileId(photo.getPicFileid());

                if (App.isLogEnable()) {
                    LogcatUtil.debug("当前的fileid是  " + defaultIcon);
                    LogcatUtil.debug("当前的iconUrl是  " + this.currentIconFileId);
                }

                if (!defaultIcon.equals(this.currentIconFileId)) {
                    this.currentIconFileId = defaultIcon;

                    if (App.isLogEnable()) {
                        LogcatUtil.debug("更新头像的fileid是：" + defaultIcon);
                    }
                    this.myIcon.loadImage(this.currentIconFileId, false, 1000.0F, "LeftMenuActivity");
                }
            }
        } else
            showDefaultHeadIcon();
    }

    private void showDefaultHeadIcon()
    {
        this.myIcon.setImageResource(R.drawable.yuanliangwo);
    }

    private void initPlaceholder() {
    }

    final void loadTaskOne() {
        new LoadTaskOne(this).execute(new String[] { "" });
    }

    final void loadTaskTwo() {
        new LoadTaskTwo(this).execute(new String[] { "" });
    }

    final void loadTaskThree() {
        new LoadTaskThree(this).execute(new String[] { "" });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            com.elvavan.cnmeach.common.util.image.ActivityManager.getActivityManager().getCurrentActivity();
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Resolves the foreground BaseActivity from the activity manager, which need not be the
        // activity that created this menu. That activity is used to start the organization
        // screens.
        BaseActivity activity = com.elvavan.cnmeach.common.util.image.ActivityManager.getActivityManager().getCurrentActivity();
        // Any id other than my_icon and my_org counts as a menu row. The previous row is
        // unselected, the clicked row is selected, and its id goes to the listener if one is set.
        // my_icon does nothing, and my_org leaves the selection untouched.
        switch (v.getId()) {
            case R.id.my_icon:
                break;
            default:
                if (this.selectedViewId != -1) {
                    findViewById(this.selectedViewId).setSelected(false);
                }

                this.selectedViewId = v.getId();
                findViewById(this.selectedViewId).setSelected(true);
                if (this.leftMenuClickListener != null)
                    this.leftMenuClickListener.onMenuItemClick(v.getId());
                break;
            case R.id.my_org:
                // With a valid organization, its detail page opens with the organization id as the
                // "id" extra. Otherwise the organization list opens.
                if ((TalreraService.instance.myOrganization != null) && (TalreraService.instance.myOrganization.isMyOrgAvalidate())) {
                    Intent intent = new Intent(activity, OrganizationDetailActivity.class);
                    intent.putExtra("id", TalreraService.instance.myOrganization.getId());
                    activity.startMyActivity(intent);
                }
                else {
                    activity.startMyActivity(new Intent(this.activity, OrganizationActivity.class));
                }
        }
    }

    @Override
    public void iwCallback(ImageWorkerParams imageWorkerParams)
    {
    }

    @Override
    public void NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE() {
        // Each service callback below posts its own task through runOnUiThread, so the task can
        // update views regardless of which thread delivered the notification.
        this.activity.runOnUiThread(new SystemMessageTask(this));
    }

    @Override
    public void NOTIFY_UI_RECEIVE_LEAVE_MESSAGE()
    {
        this.activity.runOnUiThread(new LeaveMessageTask(this));
    }

    public void NOTIFY_UI_LOGIN_SUCCESS()
    {
        this.activity.runOnUiThread(new LoginSuccessTask(this));
    }

    public void NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE() {
        this.activity.runOnUiThread(new FavoriteMessageTask(this));
    }

    @Override
    public void NOTIFY_UI_RECEIVE_SECRETARY_NEW_MESSAGE()
    {
        this.activity.runOnUiThread(new SecretaryMessageTask(this));
    }

    @Override
    public void NOTIFY_UI_RECEIVE_NEW_MESSAGE()
    {
        this.activity.runOnUiThread(new NewMessageTask(this));
    }

    @Override
    public void NOTIFY_UI_NEW_INVITING_REQUEST_ARRIVED()
    {
        this.activity.runOnUiThread(new InvitingRequestArrivedTask(this));
    }

    @Override
    public void NOTIFY_UI_NEW_INVITING_REQUEST_REMOVED()
    {
        this.activity.runOnUiThread(new InvitingRequestRemovedTask(this));
    }

    public void NOTIFY_UI_REFUSH_ACTIVITY_INFO()
    {
        this.activity.runOnUiThread(new RefreshActivityInfoTask(this));
    }

    @Override
    public void ACTION_REQUEST_UPLOAD_MY_INFOMATION()
    {
        this.activity.runOnUiThread(new UploadMyInfoTask(this));
    }

    @Override
    public void NOTIFY_UI_GET_MY_INFOMATION()
    {
        this.activity.runOnUiThread(new GetMyInfoTask(this));
    }

    @Override
    public void ACTION_TAKEOFF_GOLD()
    {
        this.activity.runOnUiThread(new TakeoffGoldTask(this));
    }

    public void ACTION_PAGE_OPENED(int openedPageID)
    {
    }

    @Override
    public void NOTIFY_UI_GET_TASKCOMPLETE_RESULT()
    {
        this.activity.runOnUiThread(new TaskCompleteResultTask(this));
    }

    @Override
    public void NOTIFY_UI_RECEIVE_HYDRANGEA_BALL()
    {
        this.activity.runOnUiThread(new HydrangeaBallTask(this));
    }

    @Override
    public void NOTIFY_UI_RECEIVE_HYDRANGEA_BALL_MSG()
    {
        this.activity.runOnUiThread(new HydrangeaBallMsgTask(this));
    }

    @Override
    public void NOTIFY_UI_HYDRANGEA_BALL_IS_PICK_UP_MSG()
    {
        this.activity.runOnUiThread(new HydrangeaBallPickedUpTask(this));
    }

    @Override
    public void NOTIFY_UI_THE_APPRENTICE_BEG_COUNT_RECEIVED()
    {
        this.activity.runOnUiThread(new ApprenticeBegCountTask(this));
    }

    @Override
    public void NOTIFY_UI_ORGANIZATION_INFOR()
    {
        this.activity.runOnUiThread(new OrganizationInfoTask(this));
    }

    @Override
    public void NOTIFY_UI_SHOW_LEFT_MENU_AD_BANNER()
    {
        this.activity.runOnUiThread(new LeftMenuAdBannerTask(this));
    }

    @Override
    public void NOTIFY_UI_LOVE_BALL_BOOM() {
        // Unlike the other callbacks, this one runs on the caller's thread. It sets the static
        // flag and calls the listener directly, so listener code runs on whatever thread the
        // service uses.
        isLoveBallBoom = true;
        clearLoveBall();

        if (this.leftMenuClickListener != null)
            this.leftMenuClickListener.onLoveBallBoom();
    }

    @Override
    public void notifyUiNewLightHonor()
    {
        this.activity.runOnUiThread(new LeftMenuHonorTask(this));
    }

    private void clearLoveBall() {
    }

    final void loadTaskFour() {
        new LeftMenuReqCountTask(this).execute(new String[] { "" });
    }

    /**
     * Walks the view tree depth-first. It clears each ImageView's bitmap and detaches each
     * background's callback so drawables stop referencing their views, then removes all children
     * of each group. An AdapterView keeps its children, because AdapterView does not support
     * removeAllViews. For example, in a layout holding an ImageView and a ListView, both are
     * cleared, the ListView's rows stay, and the layout then drops both children.
     */
    public void unbindDrawables(View view)
    {
        if (view != null) {
            if ((view instanceof ImageView)) {
                ImageView imageView = (ImageView)view;
                imageView.setImageBitmap(null);
            }
            Drawable tmpDrawable = view.getBackground();
            if (tmpDrawable != null) {
                tmpDrawable.setCallback(null);
            }

            if ((view instanceof ViewGroup)) {
                if ((view instanceof AdapterView))
                {
                    return;
                }
                for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
                    unbindDrawables(((ViewGroup)view).getChildAt(i));
                }
                ((ViewGroup)view).removeAllViews();
            }
        }
    }

    /**
     * Only clears the activity reference and does not walk the view tree. Every runOnUiThread
     * callback above dereferences this.activity, so those notifications must not reach this view
     * after the call.
     */
    public void unbindDrawables() {
        this.activity = null;
    }
}
