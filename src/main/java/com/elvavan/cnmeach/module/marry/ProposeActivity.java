/*
 * Runs the marriage-proposal screen in one of two modes chosen in onCreate. In picking mode (not a
 * product proposal and the local marriage status is 0), the user opens one of five prop
 * categories, checks items in a grid and confirms. computeTotalPrice then sums coin and diamond
 * costs for a payment dialog. In details mode, a wedding-details request fills user, otherUser and
 * marryInfo, and the response shows refuse/accept, a disabled waiting button, or a
 * wedding-ceremony button. The category lists, currentProps (which backs the grid adapter), the
 * selection flags and selectedType are shared by the select methods, the package-private setters
 * and the helper listener, task and receiver classes, each built with this activity.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.listener.DialogCallback;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.MoneyBannerView;
import com.elvavan.cnmeach.common.view.MyGridView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.MarryInfo;
import net.dalrira.MarryProps;
import net.calnovan.ALXmppEvent;

/**
 * One onClick implementation dispatches every tappable view by id. Grid item taps go to a separate
 * listener class instead.
 */
public class ProposeActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Read from the intent extra "productPro", which defaults to false. When true, onCreate and
     * updateButtonsVisibility take the details branch even if the local marriage status is 0.
     */
    private boolean isProductPropose;
    private TextView acceptedView;
    private TextView robeView;
    private TextView ringView;
    private TextView cenliView;
    private TextView waitProductView;
    private ImageButton backButton;
    private ImageButton editOrSaveButton;
    private TextView titleView;
    private TextView styleView;
    private NetworkedCacheableImageView avatarImage;
    private RelativeLayout settingLayout;
    private NetworkedCacheableImageView ringImage;
    private NetworkedCacheableImageView cenliImage;
    private MyGridView propsGrid;
    /**
     * Comes from the "avatar" extra and is loaded in initViews only when non-empty. A successful
     * details response later replaces the picture with the other party's avatar.
     */
    private String avatarUrl;
    private TextView refuseView;
    private TextView contentView;
    private TextView marrySpecialView;
    private ImageView womanIcon;
    private ImageView manIcon;
    private TextView backgroundView;
    private MoneyBannerView moneyBanner;
    /**
     * Both jid and marJid must be non-empty, or requestWeddingDetails sends nothing and the screen
     * stays in its initial layout.
     */
    String jid;
    private User user;
    private User otherUser;
    private MarryInfo marryInfo;
    String marJid;
    /**
     * These five ids are written by storeSelectedId according to selectedType. They are
     * package-private, so classes outside this one can read them.
     */
    String styleId;
    String robeId;
    String ringId;
    String backgroundId;
    String cenliId;

    /**
     * The five category lists are filled in place by the setters below. currentProps is the one
     * list the grid adapter holds, and each select method clears it and copies one category list
     * into it. ArrayList.addAll copies references, so a checked item in the grid is the same
     * object as in its category list. That is how computeTotalPrice sees grid choices.
     */
    ArrayList<MarryProps> styleProps = new ArrayList<>();
    ArrayList<MarryProps> robeProps = new ArrayList<>();
    ArrayList<MarryProps> ringProps = new ArrayList<>();
    ArrayList<MarryProps> backgroundProps = new ArrayList<>();
    ArrayList<MarryProps> cenliProps = new ArrayList<>();
    ArrayList<MarryProps> currentProps = new ArrayList<>();
    /**
     * Both totals are reset at the start of computeTotalPrice and are read only by
     * showPayConfirmDialog's message.
     */
    private long coinTotal = 0;
    private long diamondTotal = 0;
    String jidCache;
    /**
     * 0 means no category is open. 1 is style, 2 robe, 3 ring, 4 background and 5 cenli, the same
     * mapping that selectCategory and storeSelectedId use.
     */
    int selectedType = 0;
    /**
     * These flags, together with isCenliSelected, have at most one set at a time. Each select
     * method sets its own and clears the other four, and reopening the open tab goes through
     * clearSelection instead.
     */
    private boolean styleSelected = false;
    private boolean robeSelected = false;
    private boolean ringSelected = false;
    private boolean backgroundSelected = false;

    MarryPropsAdapter adapter;
    AnimationDrawable specialAnimation;
    /**
     * True while the mScroll view is shown. The marry_specia click toggles it, and on each toggle
     * the animation is stopped or restarted in the opposite direction.
     */
    private boolean isSpecialShown;
    private boolean isCenliSelected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "ProposeActivity");
        // The layout must be set before initViews runs findViewById. loadBitmapDrawable must run
        // before setBackground, which uses the mDrawable it creates.
        setContentRes(R.layout.propose_activity);
        loadBitmapDrawable();
        setBackground(R.id.parents, mDrawable);
        // initViews reads the intent extras, so it must run before the isProductPropose test
        // below.
        initViews();
        moneyBanner = (MoneyBannerView) findViewById(R.id.money_banner);
        setupTitleBar();
        bindClickListeners();
        // The receiver is registered before either loading task is started.
        registerMarryReceiver();
        // This test is repeated in updateButtonsVisibility and the two must stay identical.
        // Example: productPro false with status 0 gives picking mode; productPro true, or any
        // non-zero status, gives details mode.
        if (!isProductPropose && App.myVcard.getRelation().getMarStatus() == 0) {
            loadMarryStatus();
            // The confirm button is made visible only in picking mode. In details mode it is never
            // shown here.
            showView(editOrSaveButton);

        } else {
            requestWeddingDetails();
        }

        updateButtonsVisibility();
        showSpecialLayout();
        // Tapping the root background closes whichever category panel is open.
        findViewById(R.id.parents).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelection();
            }
        });
        enableSldFinish(false);
    }

    /**
     * 初始化页面控件
     */
    private void initViews() {
        jid = getIntent().getStringExtra("jid");
        isProductPropose = getIntent().getBooleanExtra("productPro", false);
        marJid = getIntent().getStringExtra("marJid");
        avatarUrl = getIntent().getStringExtra("avatar");
        // select_cenli gets its click listener here rather than in bindClickListeners with the
        // other tabs.
        findViewById(R.id.select_cenli).setOnClickListener(this);
        backButton = (ImageButton) findViewById(R.id.view_back);
        editOrSaveButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
        titleView = (TextView) findViewById(R.id.title);
        avatarImage = (NetworkedCacheableImageView) findViewById(R.id.avatar);
        propsGrid = (MyGridView) findViewById(R.id.algallery);
        styleView = (TextView) findViewById(R.id.wedding_style);
        robeView = (TextView) findViewById(R.id.select_robe);
        ringView = (TextView) findViewById(R.id.select_ring);
        cenliView = (TextView) findViewById(R.id.select_cenli);
        backgroundView = (TextView) findViewById(R.id.wedding_background);
        settingLayout = (RelativeLayout) findViewById(R.id.setting_propose);
        ringImage = (NetworkedCacheableImageView) findViewById(R.id.ring_img);
        cenliImage = (NetworkedCacheableImageView) findViewById(R.id.cenli_img);
        womanIcon = (ImageView) findViewById(R.id.womain_icon);
        manIcon = (ImageView) findViewById(R.id.main_icon);

        // At this point currentProps is still empty, so the grid shows nothing until a category is
        // opened.
        adapter = new MarryPropsAdapter(currentProps);
        adapter.setRecyleTag("ProposeActivity");
        propsGrid.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        refuseView = (TextView) findViewById(R.id.refuse);
        acceptedView = (TextView) findViewById(R.id.accepted);
        waitProductView = (TextView) findViewById(R.id.wait_product);

        marrySpecialView = (TextView) findViewById(R.id.marry_specia);
        contentView = (TextView) findViewById(R.id.content);

        // Without an avatar extra, the avatar stays blank until the details response loads one.
        if (!StringUtil.isEmpty(avatarUrl)) {
            avatarImage.loadImage(App.getBareFileId(avatarUrl), false, 100.0f, "ProposeActivity");
        }
    }

    @Override
    public void loadBitmapDrawable() {
        // The base drawable is replaced right after super, so the first background is always
        // married_bg2.
        super.loadBitmapDrawable();
        mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.married_bg2);
    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
        // Only the drawable currently held in mDrawable is passed to the recycler.
        BitmapRecycler.recycle(mDrawable);
    }

    /**
     * 显示结婚的魔法动画
     */
    private void showSpecialLayout() {
        showView(R.id.special_layout);
        // hideSpecialRunnable runs 625 ms after the layout is shown. onDestroy removes it so it
        // cannot fire on a destroyed screen.
        mHandler.postDelayed(hideSpecialRunnable, 625);
    }

    /**
     * 设置页面的title
     */
    private void setupTitleBar() {
        showText(titleView, getString(R.string.string_propose));
        // #33000000 is ARGB black with alpha 0x33 (51 of 255), so the title bar is about 20
        // percent opaque.
        findViewById(R.id.title_bar).setBackgroundColor(Color.parseColor("#33000000"));
        setBackgroundRes(editOrSaveButton, R.drawable.toolbar_button_defaults);
    }

    /**
     * 设置所有的点击事件
     */
    private void bindClickListeners() {
        setViewOnclickListener(backButton, this);
        setViewOnclickListener(editOrSaveButton, this);
        setViewOnclickListener(styleView, this);
        setViewOnclickListener(robeView, this);
        setViewOnclickListener(ringView, this);
        setViewOnclickListener(backgroundView, this);
        setViewOnclickListener(refuseView, this);
        setViewOnclickListener(acceptedView, this);
        setViewOnclickListener(waitProductView, this);
        setViewOnclickListener(marrySpecialView, this);
        // The grid listener is a separate class that receives this activity.
        propsGrid.setOnItemClickListener(new PropsItemClickListener(ProposeActivity.this));

    }

    /**
     * 修改背景
     */
    void changeBackground(int product_id) {
        // A background product id of 502 selects married_bg3 and 503 selects married_bg2. Every
        // other id, including the 0 that parseInt falls back to for a bad id, selects married_bg1.
        // Each branch builds a fresh drawable into mDrawable before applying it to the root view.
        switch (product_id) {
            case 502:
                mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.married_bg3);
                setBackground(R.id.parents, mDrawable);
                break;
            case 503:
                mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.married_bg2);
                setBackground(R.id.parents, mDrawable);
                break;
            default:
                mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.married_bg1);
                setBackground(R.id.parents, mDrawable);
                break;
        }
    }

    /**
     * 显示婚礼特效的说明
     *
     * @param type 婚礼形式的id
     * @param desc 说明内容
     */
    private void showSpecialText(int type, String desc) {
        // The description view is visible only while the style tab is open. That is why the
        // details handler's call, with styleSelected still false, leaves it hidden.
        if (styleSelected) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        // Style ids 101, 102 and 103 pick one of three labels, and desc is rendered as HTML. Any
        // other id, such as 0 from an unparsable style id, leaves both views unchanged.
        switch (type) {
            case 101:
                showText(marrySpecialView, DataUtils.getVerString(getString(R.string.string_normal_wedding_special)));
                contentView.setText(Html.fromHtml(desc));
                break;
            case 102:
                showText(marrySpecialView, DataUtils.getVerString(getString(R.string.string_better_wedding_special)));
                contentView.setText(Html.fromHtml(desc));
                break;
            case 103:
                showText(marrySpecialView, DataUtils.getVerString(getString(R.string.string_best_wedding_special)));
                contentView.setText(Html.fromHtml(desc));
                break;
            default:
                break;
        }
    }

    /**
     * 设置用户形象
     *
     * @param productId 礼服的id
     */
    void setMarriageImages(int productId) {
        // Robe 201 shows the second pair of figures and 202 the first pair. Any other id keeps
        // whatever images are already set.
        switch (productId) {
            case 201:
                womanIcon.setImageResource(R.drawable.flash_marry_woman2);
                manIcon.setImageResource(R.drawable.flash_marry_man2);
                break;
            case 202:
                womanIcon.setImageResource(R.drawable.flash_marry_woman);
                manIcon.setImageResource(R.drawable.flash_marry_man);
                break;
            default:
                break;
        }

    }

    /**
     * 计算所有选中的物品的价格和
     */
    private void computeTotalPrice() {

        // The totals are cleared first so repeated taps on the confirm button do not pile up
        // earlier sums.
        coinTotal = 0;
        diamondTotal = 0;

        // Each of the four loops (style, robe, ring, cenli) adds at most one item: the first
        // checked prop, then break. A discount of "0" charges price, and any other discount
        // charges curprice. moneyType 0 counts as coins and anything else as diamonds, and an
        // unparsable amount adds 0. Example: a checked ring with discount "0", price "500" and
        // moneyType 0 adds 500 coins. A checked style with discount "8", curprice "80" and
        // moneyType 1 adds 80 diamonds.
        for (MarryProps props : styleProps) {
            if (!props.isChecked()) {
                continue;
            }
            if (props.getDiscount().equals("0")) {
                if (props.getMoneyType() == 0) {
                    coinTotal += NumberUtil.parseLong(props.getPrice(), 0);
                } else {
                    diamondTotal += NumberUtil.parseLong(props.getPrice(), 0);
                }
            } else {
                if (props.getMoneyType() == 0) {
                    coinTotal += NumberUtil.parseLong(props.getCurprice(), 0);
                } else {
                    diamondTotal += NumberUtil.parseLong(props.getCurprice(), 0);
                }
            }
            break;
        }
        for (MarryProps props : robeProps) {
            if (!props.isChecked()) {
                continue;
            }
            if (props.getDiscount().equals("0")) {
                if (props.getMoneyType() == 0) {
                    coinTotal += NumberUtil.parseLong(props.getPrice(), 0);
                } else {
                    diamondTotal += NumberUtil.parseLong(props.getPrice(), 0);
                }
            } else {
                if (props.getMoneyType() == 0) {
                    coinTotal += NumberUtil.parseLong(props.getCurprice(), 0);
                } else {
                    diamondTotal += NumberUtil.parseLong(props.getCurprice(), 0);
                }
            }
            break;
        }
        for (MarryProps props : ringProps) {
            if (!props.isChecked()) {
                continue;
            }
            if (props.getDiscount().equals("0")) {
                if (props.getMoneyType() == 0) {
                    coinTotal += NumberUtil.parseLong(props.getPrice(), 0);
                } else {
                    diamondTotal += NumberUtil.parseLong(props.getPrice(), 0);
                }
            } else {
                if (props.getMoneyType() == 0) {
                    coinTotal += NumberUtil.parseLong(props.getCurprice(), 0);
                } else {
                    diamondTotal += NumberUtil.parseLong(props.getCurprice(), 0);
                }
            }
            break;
        }
        for (MarryProps props : cenliProps) {
            if (!props.isChecked()) {
                continue;
            }
            if (props.getDiscount().equals("0")) {
                if (props.getMoneyType() == 0) {
                    coinTotal += NumberUtil.parseLong(props.getPrice(), 0);
                } else {
                    diamondTotal += NumberUtil.parseLong(props.getPrice(), 0);
                }
            } else {
                if (props.getMoneyType() == 0) {
                    coinTotal += NumberUtil.parseLong(props.getCurprice(), 0);
                } else {
                    diamondTotal += NumberUtil.parseLong(props.getCurprice(), 0);
                }
            }
            break;
        }
    }

    /**
     * 根据状态显示不同的按钮
     */
    private void updateButtonsVisibility() {
        // In details mode, both the settings panel and the bottom bar are hidden and only the
        // product_propose area remains.
        if (!isProductPropose && App.myVcard.getRelation().getMarStatus() == 0) {
            showView(R.id.botton_layout);
            goneView(R.id.product_propose);
        } else {
            goneView(settingLayout);
            goneView(R.id.botton_layout);
            showView(R.id.product_propose);
        }
    }

    /**
     * 清空选中的物品
     */
    final void clearCheckedProps() {
        // Only the items now in the grid are unchecked. These are the same objects as the open
        // category's list, so checked items in the other categories keep their state.
        for (MarryProps props : currentProps) {
            props.setChecked(false);
        }

    }

    /**
     * 保存用户选中的物品
     *
     * @param id 物品的id
     */
    void storeSelectedId(String id) {
        // When selectedType is 0 (no category open), the id is not stored anywhere.
        switch (selectedType) {
            case 1:
                styleId = id;
                break;
            case 2:
                robeId = id;
                break;
            case 3:
                ringId = id;
                break;
            case 4:
                backgroundId = id;
                break;
            case 5:
                cenliId = id;
                break;
            default:
                break;
        }
    }

    private void loadMarryStatus() {
        // When sending is disabled, nothing happens: no task and no progress indicator.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            LoadMarryStatusTask task = new LoadMarryStatusTask(this);
            task.execute("");
        }

    }

    /**
     * 获取婚礼的详情
     */
    private void requestWeddingDetails() {
        // All three checks must pass. Otherwise no progress indicator is shown and the screen
        // keeps its initial layout.
        if (App.isSendDataEnable() && !StringUtil.isEmpty(jid) && !StringUtil.isEmpty(marJid)) {
            showLoadingProgress();
            WeddingDetailsTask task = new WeddingDetailsTask(ProposeActivity.this);
            task.execute("");
        }
    }

    /**
     * 求婚
     */
    final void requestPropose() {
        // This method is package-private and is not called within this class. It uses the same
        // send guard as the other requests.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            AgreeJiehunTask task = new AgreeJiehunTask(ProposeActivity.this);
            task.execute("");
        }
    }

    /**
     * This method is also package-private and uncalled here. The progress indicator it shows is
     * dismissed by the response handlers.
     */
    final void requestProductInfo() {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            ProductInfoTask task = new ProductInfoTask(
                    ProposeActivity.this);
            task.execute("");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.btn_edit_or_save:
                // The totals are recomputed just before the dialog so the message reflects the
                // current checked items.
                computeTotalPrice();
                showPayConfirmDialog();
                break;
            case R.id.refuse:
                showRefuseDialog();
                break;
            case R.id.accepted:
                // Opening the oath editor also finishes this screen.
                startEditOathActivity();
                break;
            case R.id.wait_product: {
                // Marriage status 6 or 4 opens the wedding screen, and any other status opens the
                // ceremony arrangement screen. The details handler's state 6 branch sets status 6,
                // so after that response this button leads to MarryActivity.
                if (App.myVcard.getRelation().getMarStatus() == 6 || App.myVcard.getRelation().getMarStatus() == 4) {
                    startMarryActivity();
                } else {
                    startWeddingCerActivity();
                }
            }
            break;
            case R.id.wedding_style:
                selectCategory(1);
                break;
            case R.id.wedding_background:
                selectCategory(4);
                break;
            case R.id.select_robe:
                selectCategory(2);
                break;
            case R.id.select_ring:
                selectCategory(3);
                break;
            case R.id.select_cenli:
                selectCategory(5);
                break;
            case R.id.marry_specia:
                // When the panel is shown, it is hidden and the animation restarted. When hidden,
                // it is shown and the animation stopped. Both calls are skipped while
                // specialAnimation is null.
                if (isSpecialShown) {
                    goneView(R.id.mScroll);
                    if (specialAnimation != null && !specialAnimation.isRunning()) {
                        specialAnimation.start();
                    }
                    isSpecialShown = false;
                } else {
                    showView(R.id.mScroll);
                    if (specialAnimation != null && specialAnimation.isRunning()) {
                        specialAnimation.stop();
                    }
                    isSpecialShown = true;
                }
                break;
            default:
                break;
        }
    }

    private void startWeddingCerActivity() {

        Intent i = new Intent(this, WeddingCerArrangeActivity.class);
        // user and otherUser are assigned only by a successful details response. The details
        // handler enables wait_product only after assigning them.
        i.putExtra("jid", user.getJid());
        i.putExtra("otherJid", otherUser.getJid());
        startMyActivity(i);
    }

    /**
     * 跳转到婚礼界面
     */
    private void startMarryActivity() {

        Intent i = new Intent(this, MarryActivity.class);
        i.putExtra("jid", user.getJid());
        // This screen uses the extra key "other", while the ceremony screen uses "otherJid".
        i.putExtra("other", otherUser.getJid());
        startMyActivity(i);
    }

    /**
     * 跳转到编辑婚礼誓言的页面
     */
    private void startEditOathActivity() {

        Intent i = new Intent(this, EditWeddingOathActivity.class);
        // The whole User object goes under "u", along with the five chosen props from marryInfo.
        // All of these come from the details response.
        i.putExtra("u", user);
        i.putExtra("style", marryInfo.getStyle());
        i.putExtra("robe", marryInfo.getRobe());
        i.putExtra("ring", marryInfo.getRing());
        i.putExtra("background", marryInfo.getBack());
        i.putExtra("gift", marryInfo.getGift());
        startMyActivity(i);
        finish();
    }

    /**
     * 选中某一个类别的物品
     *
     * @param id 物品类别的id
     */
    private void selectCategory(int id) {
        switch (id) {
            case 1:
                selectStyle();
                break;
            case 2:
                selectRobe();
                break;
            case 3:
                selectRing();
                break;
            case 4:
                selectBackground();
                break;
            case 5:
                selectCenli();
                break;
            default:
                break;
        }
        // After any category switch, the description follows styleSelected, so it appears only
        // while the style tab is open.
        if (styleSelected) {
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 选择祝福礼物
     */
    private void selectCenli() {
        // The tab works as a toggle. The first tap copies cenliProps into the grid and opens the
        // settings panel and bottom bar, and a second tap closes them through clearSelection.
        if (!isCenliSelected) {
            styleView.setSelected(false);
            robeView.setSelected(false);
            ringView.setSelected(false);
            backgroundView.setSelected(false);
            cenliView.setSelected(true);
            currentProps.clear();
            currentProps.addAll(cenliProps);
            adapter.notifyDataSetChanged();
            showView(settingLayout);
            showView(R.id.botton_layout);
            selectedType = 5;
            styleSelected = false;
            robeSelected = false;
            ringSelected = false;
            backgroundSelected = false;
            isCenliSelected = true;
        } else {
            clearSelection();
        }
    }

    /**
     * 清空所有选中的类别
     */
    final void clearSelection() {

        // Neither currentProps nor the bottom bar is touched here. The grid keeps its last items,
        // but the settings panel holding it is hidden.
        styleView.setSelected(false);
        robeView.setSelected(false);
        ringView.setSelected(false);
        backgroundView.setSelected(false);
        cenliView.setSelected(false);
        styleSelected = false;
        robeSelected = false;
        ringSelected = false;
        backgroundSelected = false;
        isCenliSelected = false;
        selectedType = 0;
        goneView(settingLayout);

    }

    /**
     * 选择婚礼形式
     */
    private void selectStyle() {
        // This uses the same toggle pattern as selectCenli, with styleProps and type 1. Here
        // styleSelected is set to true, which makes selectCategory show the description view.
        if (!styleSelected) {
            styleView.setSelected(true);
            robeView.setSelected(false);
            ringView.setSelected(false);
            backgroundView.setSelected(false);
            cenliView.setSelected(false);
            currentProps.clear();
            currentProps.addAll(styleProps);
            adapter.notifyDataSetChanged();
            showView(settingLayout);
            showView(R.id.botton_layout);
            selectedType = 1;
            styleSelected = true;
            robeSelected = false;
            ringSelected = false;
            backgroundSelected = false;
            isCenliSelected = false;
        } else {
            clearSelection();
        }
    }

    /**
     * 选中礼服
     */
    private void selectRobe() {
        // This is the toggle for robes (type 2). Opening it clears styleSelected, which hides the
        // style description.
        if (!robeSelected) {
            styleView.setSelected(false);
            robeView.setSelected(true);
            ringView.setSelected(false);
            backgroundView.setSelected(false);
            cenliView.setSelected(false);
            currentProps.clear();
            currentProps.addAll(robeProps);
            adapter.notifyDataSetChanged();
            showView(settingLayout);
            showView(R.id.botton_layout);
            selectedType = 2;
            robeSelected = true;
            styleSelected = false;
            ringSelected = false;
            backgroundSelected = false;
            isCenliSelected = false;
        } else {
            clearSelection();
        }
    }

    /**
     * 选中戒指
     */
    private void selectRing() {
        // This is the toggle for rings (type 3), with the same panel and flag handling as the
        // other tabs.
        if (!ringSelected) {
            styleView.setSelected(false);
            robeView.setSelected(false);
            ringView.setSelected(true);
            backgroundView.setSelected(false);
            cenliView.setSelected(false);
            currentProps.clear();
            currentProps.addAll(ringProps);
            adapter.notifyDataSetChanged();
            showView(settingLayout);
            showView(R.id.botton_layout);
            selectedType = 3;
            styleSelected = false;
            robeSelected = false;
            ringSelected = true;
            backgroundSelected = false;
            isCenliSelected = false;
        } else {
            clearSelection();
        }
    }

    /**
     * 选中背景
     */
    private void selectBackground() {
        // This is the toggle for backgrounds (type 4). Checked background items are not part of
        // computeTotalPrice's four loops.
        if (!backgroundSelected) {
            styleView.setSelected(false);
            robeView.setSelected(false);
            ringView.setSelected(false);
            backgroundView.setSelected(true);
            cenliView.setSelected(false);
            currentProps.clear();
            currentProps.addAll(backgroundProps);
            adapter.notifyDataSetChanged();
            showView(settingLayout);
            showView(R.id.botton_layout);
            selectedType = 4;
            styleSelected = false;
            robeSelected = false;
            ringSelected = false;
            backgroundSelected = true;
            isCenliSelected = false;
        } else {
            clearSelection();
        }
    }

    /**
     * 显示支付对话框
     */
    private void showPayConfirmDialog() {
        // The coin and diamond totals are the two format arguments. The left button runs
        // proposeListener.
        String msg = String.format(getString(R.string.string_request_propose_message), coinTotal, diamondTotal);
        final AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        creator.setTitle(getString(R.string.string_request_propose));
        creator.setMessage(msg);
        creator.setLeftKeyListener(proposeListener);
        creator.showDialog();
    }

    /**
     * Field initializers run at construction time, before onCreate, so this listener exists before
     * any dialog uses it.
     */
    private DialogCallback rejectListener = new RejectProposeListener(this);

    /**
     * 拒绝求婚的的dialog
     */
    private void showRefuseDialog() {
        // The nickname comes from user, so this dialog needs a successful details response first.
        String msg = String.format(getString(R.string.string_refuse_propose_dialog_content), user.getNick());
        final AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        creator.setTitle(getString(R.string.string_reject));
        creator.setMessage(msg);
        creator.setLeftKeyListener(rejectListener);
        creator.showDialog();
    }

    /**
     * These listeners are declared after the methods that use them, but Java runs all field
     * initializers at construction, so both are ready by the time a dialog opens.
     */
    private DialogCallback proposeListener = new ProposeConfirmListener(this);
    private DialogCallback rechargeListener = new RechargeListener(this);

    /**
     * 求婚失败的dialog
     */
    private void showRequestFailDialog() {
        String desc = getString(R.string.string_request_propose_fail_message);
        final AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        creator.setTitle(getString(R.string.string_request_propose_fail));
        creator.setMessage(desc);
        // The left button is relabelled and wired to the recharge listener. The right button keeps
        // the creator's default.
        creator.setLeftButtonName(getString(R.string.chat_main_services_item_name_recharge));
        creator.setLeftKeyListener(rechargeListener);
        creator.showDialog();
    }

    /**
     * 求婚申请成功的dialog
     */
    private void showSuccessDialog() {
        String desc = getString(R.string.string_success_request_propose_apply);
        // This one-button dialog gets no listener and only reports that the request was sent.
        final AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        creator.setTitle(getString(R.string.string_propose_success_text));
        creator.setMessage(desc);
        creator.showDialog();
    }

    private void showFailDialog(String message) {
        // The alert is passed to its own left-button listener. The right button name is set to an
        // empty string.
        final AlertDialogUtil alert = new AlertDialogUtil(this, false, false, getString(R.string.string_request_propose_fail),
                message);
        alert.setLeftButtonName(getString(R.string.dialog_know));
        alert.setLeftKeyListener(new FailDialogKnowListener(this, alert));
        alert.setRightButtonName("");
        alert.showDialog();
    }

    /**
     * 对方已经结婚了的dialog
     */
    private void showOtherSideMarriedDialog() {
        String desc = getString(R.string.string_newfriendinfo_other_side_marry_content);
        // No button listeners are attached to this two-button dialog.
        final AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        creator.setTitle(getString(R.string.string_request_propose_fail));
        creator.setMessage(desc);
        creator.showDialog();
    }

    /**
     * 自己已经婚姻状态了
     */
    private void showSelfMarriedDialog() {

        String desc = getString(R.string.string_newfriendinfo_me_marry_content);
        final AlertDialogUtil alert = new AlertDialogUtil(this, false, false, getString(R.string.string_request_propose_fail),
                desc);
        alert.setLeftButtonName(getString(R.string.dialog_know));
        // This uses the same single-button pattern as showFailDialog, with a separate listener
        // class.
        alert.setLeftKeyListener(new MarriedDialogKnowListener(this, alert));
        alert.setRightButtonName("");
        alert.showDialog();
    }

    /**
     * 进入保护期dialog
     */
    private void showProtectingDialog() {
        String desc = getString(R.string.string_newfriendinfo_protecting_content);
        // This one-button notice is shown for result 107 of the jiehun response.
        final AlertDialogCreator creator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
        creator.setTitle(getString(R.string.string_made_sincerity_stone));
        creator.setMessage(desc);
        creator.showDialog();
    }

    @Override
    public void finish() {
        // The receiver is unregistered here, in myNoTranstionFinish and in onDestroy.
        unregisterMarryReceiver();
        // The activity is unregistered from App in both finish paths, but not in onDestroy.
        App.unregisterActivity(this);
        super.finish();
    }

    @Override
    public void myNoTranstionFinish() {
        // This mirrors finish() for the finish path without a transition.
        unregisterMarryReceiver();
        App.unregisterActivity(this);
        super.myNoTranstionFinish();
    }

    @Override
    protected void onDestroy() {

        // The background drawable is recycled before super.onDestroy.
        destroyBitmapDrawable();

        if (specialAnimation != null) {
            specialAnimation.stop();
            specialAnimation = null;
        }
        // This removes the delayed hide posted by showSpecialLayout in case its 625 ms has not yet
        // passed.
        mHandler.removeCallbacks(hideSpecialRunnable);
        unregisterMarryReceiver();
        super.onDestroy();
    }

    /**
     * 监听结婚物品信息的回调的广播receiver
     */
    private BroadcastReceiver marryPropsReceiver = new MarryPropsReceiver(ProposeActivity.this);

    /**
     * 注册广播
     */
    private void registerMarryReceiver() {
        // The filter matches only the props-list result action.
        final IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_MARRY_PROPS_LIST_RESULT);
        registerReceiver(marryPropsReceiver, filter);
    }

    /**
     * 取消注册
     */
    private void unregisterMarryReceiver() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. finish() followed by onDestroy always makes a second call, and this catch
        // absorbs it.
        try {
            unregisterReceiver(marryPropsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置婚礼的类别
     *
     * @param list list
     */
    void setStyleProps(ArrayList<MarryProps> list) {
        // The list is refilled in place. If the style tab is open, the grid keeps showing the old
        // items until the tab is reopened, because currentProps holds its own copy of the
        // references.
        this.styleProps.clear();
        this.styleProps.addAll(list);
    }

    /**
     * 设置礼服的种类
     *
     * @param list list
     */
    void setRobeProps(ArrayList<MarryProps> list) {
        // This refills the robe list in place. An open robe grid does not change until the tab is
        // reopened.
        this.robeProps.clear();
        this.robeProps.addAll(list);
    }

    /**
     * 设置戒指的种类
     *
     * @param list list
     */
    void setRingProps(ArrayList<MarryProps> list) {
        // This refills the ring list in place. The same reopen rule applies to the grid.
        this.ringProps.clear();
        this.ringProps.addAll(list);
    }

    /**
     * 设置背景的种类
     *
     * @param list list
     */
    final void setBackgroundProps(ArrayList<MarryProps> list) {
        // This refills the background list in place. The same reopen rule applies to the grid.
        this.backgroundProps.clear();
        this.backgroundProps.addAll(list);
    }

    /**
     * 设置祝福礼物的种类
     *
     * @param list list
     */
    final void setCenliProps(ArrayList<MarryProps> list) {
        // This refills the cenli list in place. The same reopen rule applies to the grid.
        this.cenliProps.clear();
        this.cenliProps.addAll(list);
    }

    @Override
    public void handleResponseQiuHun(ALXmppEvent event) {
        super.handleResponseQiuHun(event);
        // Progress is dismissed before the switch, so every result code, including unlisted ones,
        // clears the loading indicator.
        dismissLoadingProgress();

        // Code 0 closes the screen. Codes 101 to 107 and 999 each show one toast or dialog. Any
        // other code does nothing more.
        switch (event.getIntData()) {
            case 0:
                finish();
                break;
            case 101:
                ToastManager.getInstance().showToast(getString(R.string.string_response_time_out));
                break;
            case 102:
                showOtherSideMarriedDialog();
                break;
            case 103:
                showSelfMarriedDialog();
                break;
            case 104:
                ToastManager.getInstance().showToast(getString(R.string.string_other_side_recepted_other_propose));
                break;
            case 105:
                ToastManager.getInstance().showToast(getString(R.string.string_me_recepted_other_propose));
                break;
            case 106:
                showFailDialog(getString(R.string.string_newfriendinfo_in_black_list_propose));
                break;
            case 107:
                ToastManager.getInstance().showToast(getString(R.string.string_other_side_in_my_black_list_not_allow_agree));
                break;
            case 999:
                ToastManager.getInstance().showToast(getString(R.string.string_other_error_toast));
                break;
            default:
                break;
        }

    }

    @Override
    public void handleReuqestWedDetailsInfo(ALXmppEvent event) {

        super.handleReuqestWedDetailsInfo(event);
        dismissLoadingProgress();
        switch (event.getIntData()) {
            case 0:
                // The three payloads are cast without checks: data is the first user, data1 the
                // other user and data2 the wedding info.
                user = (User) event.getData();
                otherUser = (User) event.getData1();
                marryInfo = (MarryInfo) event.getData2();


                // A null marryInfo leaves the screen as it was, with only the progress indicator
                // dismissed.
                if (marryInfo != null) {

                    goneView(R.id.special_layout);
                    // State 1 shows the pending proposal. States 2 and 6 both show an enabled
                    // ceremony button, and state 6 also sets the local marriage status. Any other
                    // state skips layout changes but still applies the chosen props and avatar
                    // below.
                    switch (marryInfo.getState()) {
                        case 1:
                            goneView(settingLayout);
                            goneView(R.id.botton_layout);
                            showView(R.id.product_propose);

                            // The side whose jid matches user gets a disabled waiting button, and
                            // the other side gets refuse and accept.
                            if (user.getJid().equals(App.myVcard.getJid())) {
                                showView(R.id.wait_product);
                                goneView(R.id.refuse);
                                goneView(R.id.accepted);
                                setBackgroundRes(waitProductView, R.drawable.botton_unopened_big);
                                showText(waitProductView, getString(R.string.string_newfriendinfo_propose_wait_product));
                                waitProductView.setTextColor(getResources().getColor(R.color.new_tab_unchecked));
                                waitProductView.setEnabled(false);
                            } else {
                                showView(R.id.refuse);
                                showView(R.id.accepted);
                                goneView(R.id.wait_product);
                            }
                            break;
                        case 2:
                            goneView(settingLayout);
                            goneView(R.id.botton_layout);
                            showView(R.id.product_propose);
                            showView(R.id.wait_product);
                            setBackgroundRes(waitProductView, R.drawable.yellow_button_selector);
                            showText(waitProductView, getString(R.string.string_wedding_cer));
                            waitProductView.setTextColor(Color.parseColor("#ffffff"));
                            waitProductView.setEnabled(true);
                            break;
                        case 6:
                            goneView(settingLayout);
                            goneView(R.id.botton_layout);
                            showView(R.id.product_propose);
                            showView(R.id.wait_product);
                            setBackgroundRes(waitProductView, R.drawable.yellow_button_selector);
                            showText(waitProductView, getString(R.string.string_wedding_cer));
                            waitProductView.setTextColor(Color.parseColor("#ffffff"));
                            waitProductView.setEnabled(true);
                            // Setting status 6 locally makes the next wait_product click open
                            // MarryActivity instead of the ceremony arrangement screen.
                            App.myVcard.getRelation().setMarStatus(6);
                            break;
                        default:
                            break;
                    }
                    if (marryInfo.getStyle() != null) {
                        // An unparsable style id becomes 0, which showSpecialText ignores.
                        int id = NumberUtil.parseInt(marryInfo.getStyle().getId(), 0);
                        showSpecialText(id, "");
                    }

                    // The robe id decides which pair of figure images setMarriageImages shows.
                    if (marryInfo.getRobe() != null) {
                        int id = NumberUtil.parseInt(marryInfo.getRobe().getId(), 0);
                        setMarriageImages(id);
                    }

                    if (marryInfo.getRing() != null) {
                        ringImage.loadImage(marryInfo.getRing().getPic(), false, 10, "", false, true);
                    }

                    // An unparsable or missing-value background id becomes 0, which falls to
                    // married_bg1 in changeBackground.
                    if (marryInfo.getBack() != null) {
                        int id = NumberUtil.parseInt(marryInfo.getBack().getId(), 0);
                        changeBackground(id);
                    }
                    if (marryInfo.getGift() != null) {
                        cenliImage.loadImage(marryInfo.getGift().getPic(), false, 10, "", false, true);
                    }
                    // The avatar always shows the other party: otherUser's when the local user is
                    // user, and user's otherwise.
                    if (App.myVcard.getJid().equals(user.getJid())) {
                        avatarImage.loadImage(App.getBareFileId(otherUser.getmAvatar()), false, 100.0f, "ProposeActivity");
                    } else {
                        avatarImage.loadImage(App.getBareFileId(user.getmAvatar()), false, 100.0f, "ProposeActivity");
                    }
                }

                break;
            case 101:
                ToastManager.getInstance().showToast(getString(R.string.string_propose_request_fail));
                break;
            case 102:
                ToastManager.getInstance().showToast(getString(R.string.string_this_wedding_no_exits));
                break;
            case 999:
                ToastManager.getInstance().showToast(getString(R.string.string_other_error_toast));
                break;
            default:
                break;
        }
    }

    @Override
    public void handleReuqestJiehun(ALXmppEvent event) {
        super.handleReuqestJiehun(event);
        dismissLoadingProgress();
        switch (event.getIntData()) {
            case 0:
                // A null payload does nothing beyond dismissing progress.
                MarryInfo m = (MarryInfo) event.getData();
                if (m != null) {
                    // The local relation is updated to status 1 with this user as applicant. The
                    // lover jid is filled only when empty, and the marry id only when empty or
                    // "0".
                    App.myVcard.getRelation().setMarStatus(1);
                    App.myVcard.getRelation().setApplicant(App.myVcard.getJid());
                    if (StringUtil.isEmpty(App.myVcard.getRelation().getLoverJid())) {
                        App.myVcard.getRelation().setLoverJid(m.getLoverJid());
                    }
                    if (StringUtil.isEmpty(App.myVcard.getRelation().getMarryId())
                            || App.myVcard.getRelation().getMarryId().equals("0")) {
                        App.myVcard.getRelation().setMarryId(m.getMarryId());
                    }
                    // The layout then switches to the same disabled waiting state the details
                    // handler uses for the applicant in state 1. The confirm button is hidden so
                    // the proposal cannot be sent twice from this screen.
                    showSuccessDialog();
                    goneView(settingLayout);
                    goneView(R.id.botton_layout);
                    goneView(editOrSaveButton);
                    showView(R.id.product_propose);
                    showView(waitProductView);
                    setBackgroundRes(waitProductView, R.drawable.botton_unopened_big);
                    showText(waitProductView, getString(R.string.string_newfriendinfo_propose_wait_product));
                    waitProductView.setTextColor(getResources().getColor(R.color.new_tab_unchecked));
                    waitProductView.setEnabled(false);
                    goneView(R.id.special_layout);
                }
                break;
            // Codes 101 to 113, 998 and 999 each map to one toast or dialog, and any other code
            // does nothing more.
            case 101:
                ToastManager.getInstance().showToast(getString(R.string.string_not_allow_marry_with_self));
                break;
            case 102:
                ToastManager.getInstance().showToast(getString(R.string.string_marry_object_must_is_heterosexual));
                break;
            case 103:
                showOtherSideMarriedDialog();
                break;
            case 104:
                showSelfMarriedDialog();
                break;
            case 105:
                ToastManager.getInstance().showToast(getString(R.string.string_other_has_agree_other_user_propose));
                break;
            case 106:
                ToastManager.getInstance().showToast(getString(R.string.string_me_has_agree_other_user_propose));
                break;
            case 107:
                showProtectingDialog();
                break;
            case 108:
                showRequestFailDialog();
                break;
            case 109:
                showFailDialog(getString(R.string.string_newfriendinfo_me_in_black_list_propose));
                break;
            case 110:
                showFailDialog(getString(R.string.string_newfriendinfo_other_side_in_my_black_list));
                break;
            case 111:
                ToastManager.getInstance().showToast(getString(R.string.string_same_time_allow_to_one_user_propose));
                break;
            case 112:
                ToastManager.getInstance().showToast(getString(R.string.string_propose_intimate_no_enough));
                break;
            case 113:
                ToastManager.getInstance().showToast(getString(R.string.string_the_intimate_value_not_enough));
                break;
            case 998:
                ToastManager.getInstance().showToast(getString(R.string.string_param_error));
                break;
            case 999:
                ToastManager.getInstance().showToast(getString(R.string.string_other_error_toast));
                break;
            default:
                break;
        }

    }

    /**
     * This returns the first prop whose id matches, or else the list's first element. Example: ids
     * "201" and "202" searched for "999" return the "201" prop. An empty list makes get(0) throw
     * IndexOutOfBoundsException.
     */
    private MarryProps findPropById(ArrayList<MarryProps> list, String id) {
        for (MarryProps m : list) {
            if (m.getId().equals(id)) {
                return m;
            }
        }
        return list.get(0);
    }

    /**
     * This runnable is posted by showSpecialLayout and removed in onDestroy. Like the listeners,
     * it is created at construction, so it is non-null by onCreate.
     */
    private Runnable hideSpecialRunnable = new HideSpecialTask(ProposeActivity.this);

    private Html.ImageGetter imageGetter = new ProposeImageGetter(this);

}
