/*
 * Shows one purchasable prop: its icon, description and price options, whether the user already
 * owns it, and the dialogs that lead to buying it. onCreate reads the intent extras and looks the
 * prop up in the local catalog through App.dbUtil. It then builds the views, registers a broadcast
 * receiver and broadcasts requests for the user's current prop and for recharge packages. Replies
 * come back through BuyPropReceiver, the CheckBuyCar event and the purchase callback and handler;
 * these call refreshPropList, updateBuyState and the dialog methods. Shared state such as
 * propList, ownedProp, pendingProp, buyEnabled and checkBuyCar is kept at package access so those
 * helper classes, which each receive this activity, can reach it.
 */
package com.elvavan.cnmeach.module.mall;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.UmengUtils;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils.AnimationType;
import com.elvavan.cnmeach.common.view.MoneyBannerView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.ConsumePackage;
import net.dalrira.Prop;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.CheckIsBuy.CheckBuyCar;
import net.calnovan.IqRequests;

public class PropsBuyPropActivity extends TitleBarActivity {

    ImageView zhuanshuImage;
    TextView numText;

	NetworkedCacheableImageView propIconView;
	private RelativeLayout titleView;
	private ImageView purchasedImage;
	private LinearLayout propWrapper;
	MoneyBannerView moneyBannerView;
	private TextView descTextView;
	private TextView nameDescTextView;
	private LinearLayout bottomView;
	private LinearLayout contentLayout;
    private TextView buyButton;
	
	/**
	 * Created when the activity is constructed and handed this activity, so the same instance is
	 * registered in onCreate and unregistered in finish and onDestroy.
	 */
	private BroadcastReceiver receiver = new BuyPropReceiver(this);
	/**
	 * Filled by registerReceivers; each call adds the three actions again before registering.
	 */
	private IntentFilter intentFilter = new IntentFilter();
	private LayoutInflater inflater = null;
	private TextView previewTextView;
	
	/**
	 * Price options for this prop, rendered one row each by refreshPropList with the first row
	 * pre-selected. updateBuyState falls back to its first entry when prop has no name, so the
	 * list must be non-empty in that case.
	 */
	ArrayList<Prop> propList = new ArrayList<Prop>();
	/**
	 * Starts as the "prop" extra and is replaced by the catalog entry when data_from_db is set;
	 * many methods read its code with getProp().
	 */
	Prop prop = null;
	/**
	 * The price option currently chosen, set to the first row whenever refreshPropList rebuilds
	 * the rows.
	 */
	Prop selectedProp;
	/**
	 * Compared with prop by code to show the purchased mark, and used by checkReplaceProp for the
	 * remaining-days figure; checkReplaceProp needs it to be non-null.
	 */
	Prop ownedProp = null;
	/**
	 * Set by the confirm dialogs to the option the open dialog is about.
	 */
	Prop pendingProp = null;
	/**
	 * Catalog entry found by the prop code; onCreate finishes the activity when it is missing, so
	 * later code only sees null when prop itself had no code.
	 */
	private Prop dbProp = null;
	/**
	 * Formatted into the tip strings as their second argument.
	 */
	int buyCount = 0;
	private boolean dataFromDb;//从数据库判断是哪个道具
	
	int myGold = 0;
	ArrayList<ConsumePackage> consumePackages = new ArrayList<ConsumePackage>();
	/**
	 * Durations and end times are compared in seconds: 86400 is one day and 2592000 is thirty
	 * days. For example, a duration of 7776000 divided by monthMillis gives 3.
	 */
	private long dayMillis = 86400L;
	private long monthMillis = 2592000L;
	
	private final int codeA = 111;
	private final int codeB = 222;
	private final int codeC = 333;
	private final int codeD = 444;
	private final int codeE = 555;
	private final int codeF = 666;
	private final int codeG = 777;
	
	private AlertDialogUtil alertDialog = null;
	AlertDialogUtil noMoneyDialog = null;
	AlertDialogUtil noRankDialog = null;
	AlertDialogUtil buyConfirmDialog = null;
	AlertDialogUtil replaceConfirmDialog = null;
	
	/**
	 * Cleared in onResume and set in finish once the receiver is unregistered.
	 */
	private boolean finished = false;
	/**
	 * Lets playPropAnimation act as a toggle: the first call starts the effect and the next one
	 * stops it.
	 */
	private boolean animationPlaying = false;
	
	private final String TAG = "PropsBuyPropActivity";

	/**
	 * Set in onCreate when the catalog type equals FONT_PROP_TYPE; nvshenFont is also set when the
	 * code equals NVSHEN_FONT_PROP.
	 */
	boolean isFontProp = false;
	final private String FONT_PROP_TYPE = "ZITI";
	final private String NVSHEN_FONT_PROP = "ZITI_NVSHEN";
	final private String DASHEN_FONT_PROP = "ZITI_DASHEN";
	boolean nvshenFont = false;

    /**
     * Set to true once either updateBuyState or refreshPropList sees an owned prop; nothing shown
     * here sets it back to false.
     */
    boolean alreadyBought = false;
	
    private final int codeP = 609;
    private final int codeQ = 641;
    private final int codeR = 642;
    private final int codeS = 822;
    private final int codeT = 804;

	/**
	 * Normalised to "" in onCreate when the extra is missing, then passed to App.buyPrivilege.
	 */
	private String copilotId = "";
	
	/**
	 * When present, requestCurrentProps sends it instead of prop's code.
	 */
	String propsId="";

	/**
	 * Copilot owner passed to IqRequests.setCarCopilot in onActivityResult; it stays "" unless set
	 * from outside.
	 */
	String targetUserId = "";
    
    /**
     * Intent extras must be read before initViews, because the preview button's visibility depends
     * on prop. registerReceivers must run before the two requests so their reply broadcasts are
     * caught.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		App.registerActivity(this, TAG);
		setTitleBarActivityContentView(R.layout.props_buy_prop_view_new);
    	prop = (Prop) getIntent().getSerializableExtra("prop");
		copilotId = getIntent().getStringExtra("copilot_id");
		propsId = getIntent().getStringExtra("propsid");
		dataFromDb = getIntent().getBooleanExtra("data_from_db", false);
		if (TextUtils.isEmpty(copilotId)) {
			copilotId = "";
		}
    	// Only a prop with a code is checked against the catalog; otherwise prop stays as passed,
    	// possibly null, and the screen is still built.
    	if(prop!=null&&prop.getProp()!=null){
		    dbProp = App.dbUtil.getPropByProp(prop.getProp());
    		// The prop is no longer in the catalog: a toast is shown and the activity finishes
    		// before any view is looked up.
    		if(dbProp==null){
				Toast.makeText(this, "这个主页动态已经不卖了哦！", Toast.LENGTH_SHORT).show();
    			finish();
    			return;
    		}
    		if(dataFromDb){//从数据库判断
    			prop=dbProp;
    		}
    		
    		// Font props are flagged; the two known font codes also report a click event through
    		// UmengUtils.
    		if(dbProp.getPropType()!=null&&dbProp.getPropType().equals(FONT_PROP_TYPE)){
				isFontProp = true;
				if (NVSHEN_FONT_PROP.equals(dbProp.getProp())) {
					UmengUtils.onEvent(this, "CLICK_NVSHEN_FONT", null, null);
					nvshenFont = true;
				} else if (DASHEN_FONT_PROP.equals(dbProp.getProp())) {
					UmengUtils.onEvent(this, "CLICK_DASHEN_FONT", null, null);
				}
			}
    		}
    	initViews();
    	registerReceivers();
        loadPropIcon();
    	requestCurrentProps();
    	requestRechargePackages();
    }
    
	/**
	 * Loads the icon only when a file id exists, but the description is shown whenever prop is
	 * non-null; this must run after initViews because it uses propIconView and descTextView.
	 */
	private void loadPropIcon() {
		if (prop != null) {
			if (!StringUtil.isEmpty(prop.getPropFileId())) {
				LogcatUtil.log("===========>" + prop.getPropFileId());
				propIconView.loadImage(prop.getPropFileId(), 0f, true,
						App.giftImageIconDisplayOption, ImageView.ScaleType.FIT_CENTER);
			}
			showPropDesc(prop);
		}
	}
    
    @Override
    protected void onResume() {
    	if(dbProp!=null&&"SUBSCRIBE".equals(dbProp.getPropType())){
    		
    	}
    	// Stopping here resets animationPlaying, so the preview button starts from the not-playing
    	// state after the screen comes back.
    	finished = false;
    	stopPropAnimation();
    	super.onResume();
    }
    
    @Override
    protected void onPause() {
     super.onPause();
     stopPropAnimation();
    }
    /**
     * Registering right before unregistering means unregisterReceiver finds a registered receiver
     * and does not throw IllegalArgumentException, even when finish runs after onDestroy has
     * already unregistered. The try block keeps super.finish reachable if any step fails.
     */
    @Override
    public void finish() {
    	try {
    		dismissAllDialogs();
	    	registerReceivers();
			unregisterReceiver(receiver);
			finished = true;
	    	dismissLoadingProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	super.finish();
    }
    
    @Override
    protected void onStop() {
    	super.onStop();
        // Clears the bitmap cache entries tagged with TAG; onDestroy repeats the call with true.
        App.getApplication(this).getBitmapCache().clearCache(false, TAG);
    }
    
    @Override
    protected void onDestroy() {
        // Uses the same register-then-unregister pair as finish, because finish may already have
        // unregistered the receiver.
        App.getApplication(this).getBitmapCache().clearCache(true, TAG);
    	recycleBitmap(propIconView);
    	try {
    		registerReceivers();
			unregisterReceiver(receiver);
			dismissLoadingProgress();
		} catch (Exception e) {
			e.printStackTrace();
		}
    	super.onDestroy();
    }
    
    /**
     * The preview button is shown only when isHomepagePropEffect() is true, so prop must already
     * be set. The buy button gets a listener built around this activity.
     */
    private void initViews(){
        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        setCenterTextViewMessage(getString(R.string.string_meach_mall));
        setTitleBackgroundColor(getResources().getColor(R.color.c_F5F5F5));
        inflater = LayoutInflater.from(PropsBuyPropActivity.this);
        
        moneyBannerView = (MoneyBannerView) findViewById(R.id.money_banner);
        propIconView = (NetworkedCacheableImageView) findViewById(R.id.props_buy_prop_icon_imageview);
        nameDescTextView = (TextView) findViewById(R.id.props_buy_prop_name_desc_textview);
        contentLayout = (LinearLayout) findViewById(R.id.props_buy_prop_content_view);
        descTextView = (TextView) findViewById(R.id.props_buy_desc_content_textview);
        propWrapper = (LinearLayout) findViewById(R.id.props_prop_wrapper);
        bottomView = (LinearLayout) findViewById(R.id.props_bottm_view);
        titleView = (RelativeLayout) findViewById(R.id.props_buy_prop_title_view);
        purchasedImage = (ImageView) findViewById(R.id.image_purchased);

        zhuanshuImage=(ImageView) findViewById(R.id.iv_mall_details_zhuanshu);
        
        previewTextView = (TextView) findViewById(R.id.props_buy_prop_preview);
        previewTextView.setOnClickListener(itemClickListener);
        if (isHomepagePropEffect()) {
			previewTextView.setVisibility(View.VISIBLE);
		} else {
			previewTextView.setVisibility(View.GONE);
		}
        
        numText=(TextView)findViewById(R.id.tv_mall_details_num);
        buyButton = (TextView)findViewById(R.id.tv_mall_details_buy);
        buyButton.setOnClickListener(new BuyPropClickListener(this));
        }
    
    CheckBuyCar checkBuyCar;

    /**
     * Event-bus callback run on the main thread; the latest result is kept in checkBuyCar so
     * refreshPropList can reapply it after rebuilding rows.
     */
    public void onEventMainThread(CheckBuyCar buyCar) {
        this.checkBuyCar = buyCar;
        updateBuyState(buyCar);
    }

    boolean buyEnabled = true;

    /**
     * Nothing happens when buyCar is null or when both prop and ownedProp are null. isBuy is
     * compared with the string "true". When buying is disabled, TxtPropBuyDisable with buyCount
     * replaces the usual tip. The name comes from prop, or from propList's first entry when prop
     * has no name.
     */
    private void updateBuyState(CheckBuyCar buyCar) {
    	
        if(buyCar!=null && (prop != null || ownedProp != null)){
            String text = "";
            if (!TextUtils.isEmpty(buyCar.isBuy) && buyCar.isBuy.equals("true")) {
                String tips = getString(R.string.string_props_buyed_tips);
                if(!buyEnabled){
                    text = String.format(getString(R.string.TxtPropBuyDisable),buyCount);
                }
                else{
                    if(prop != null && !TextUtils.isEmpty(prop.getPropName())){
                        text = String.format(tips,prop.getPropName(),buyCount);
                    }
                    else{
                        text = String.format(tips,propList.get(0).getPropName(),buyCount);
                    }
                }
                alreadyBought = true;
                purchasedImage.setVisibility(View.VISIBLE);
            } else {
                String title = "";
                if (prop != null && !TextUtils.isEmpty(prop.getPropName())) {
                    title = prop.getPropName();
                } else {
                    // When the first entry is null, title stays "" and is formatted as an empty
                    // name.
                    if(propList.get(0) != null)
                    title = propList.get(0).getPropName();
                }
                String tips = getString(R.string.string_props_no_buy_tips);
                if(!buyEnabled){
                    text = String.format(getString(R.string.TxtPropBuyDisable),buyCount);
                }
                else{
                    text = String.format(tips, title, buyCount);
                }
                purchasedImage.setVisibility(View.GONE);
            }
            nameDescTextView.setText(text);
            // Enabled buying shows the price, option rows and bottom bar and hides the tip line;
            // disabled buying does the reverse.
            if(buyEnabled){
                showView(numText);
                goneView(nameDescTextView);
                showView(propWrapper);
                showView(bottomView);
                
            }
            else{
                showView(nameDescTextView);
            	goneView(numText);
                goneView(propWrapper);
                goneView(bottomView);
            }
        }
    }
    
    /**
     * The description is read from the catalog entry rather than from the passed object and
     * rendered as HTML. An empty description leaves the current text unchanged, and the local
     * dbProp hides the field of the same name.
     */
    final void showPropDesc(Prop prop){
    	if (prop != null && prop.getProp() != null) {
			Prop dbProp = App.dbUtil.getPropByProp(prop.getProp());
			if (dbProp != null) {
				String propDesc = dbProp.getPropDesc();
				if (!StringUtil.isEmpty(propDesc)) {
					descTextView.setText(Html.fromHtml(propDesc));
				}
			}
		}
    }

    /**
     * Rebuilds the tip line and one row per price option. When checkBuyCar is non-null, the tip
     * line is then overwritten by updateBuyState. Without ownedProp, the not-bought tip is used.
     * It also dismisses the loading progress shown by the requests.
     */
    final void refreshPropList(){
    	int index=0;
		dismissLoadingProgress();
        contentLayout.removeAllViews();
        String tips = "";
        if (ownedProp != null) {
            if (ownedProp.getIsBuy()) {
                String temp = getString(R.string.string_props_buyed_tips);
                if(!buyEnabled){
                    tips = String.format(getString(R.string.TxtPropBuyDisable),buyCount);
                }
                else{
                    tips = String.format(temp,ownedProp.getPropName(),buyCount);
                }
                alreadyBought = true;
            } else {
            	String title = "";
                if (prop != null) {
                    title = prop.getPropName();
                } 
                String temp = getString(R.string.string_props_no_buy_tips);
                if(!buyEnabled){
                    tips = String.format(getString(R.string.TxtPropBuyDisable),buyCount);
                }
                else{
                    tips = String.format(temp, title, buyCount);
                }
            }
            // The purchased mark is shown only when the owned prop has the same code as the prop
            // on screen.
            if (ownedProp != null
					&& ownedProp.getProp() != null
					&& prop != null && ownedProp.getProp().equals(prop.getProp())) {
				purchasedImage.setVisibility(View.VISIBLE);
			} else {
				purchasedImage.setVisibility(View.GONE);
			}
        }else{
        	String title = "";
            if (prop != null) {
                title = prop.getPropName();
            } 
            String temp = getString(R.string.string_props_no_buy_tips);
            if(!buyEnabled){
                tips = String.format(getString(R.string.TxtPropBuyDisable),buyCount);
            }
            else{
                tips = String.format(temp, title, buyCount);
            }
        }
        nameDescTextView.setText(tips);
        // This early call is partly overridden: the PET_EGG rule below resets propWrapper, and the
        // call further down reapplies it.
        updateBuyState(checkBuyCar);
        if(propList != null && propList.size()>0){
        	if ("PET_EGG".equals(propList.get(0).getPropType())) {
        		propWrapper.setVisibility(View.GONE);
			} else {
				propWrapper.setVisibility(View.VISIBLE);
			}
            contentLayout.setVisibility(View.VISIBLE);
        	// Collects every row's price label and is shared with every row's click listener, so a
        	// click can restyle the other rows.
        	ArrayList<TextView> selectedViewList = new ArrayList<TextView>();
        	selectedViewList.clear();
        	for (Prop p : propList) {
				index++;
				TextView priceDescTextView = null;
				TextView saveTextView = null;
				TextView priceTextView = null;

				View itemView = inflater.inflate(R.layout.props_buy_prop_item_view, null);
				priceDescTextView = (TextView) itemView.findViewById(R.id.props_buy_prop_item_avg_textview);
				saveTextView = (TextView) itemView.findViewById(R.id.props_buy_prop_item_save_textview);
				priceTextView = (TextView) itemView.findViewById(R.id.props_buy_prop_item_price_textview);
				itemView.setTag(p);
				selectedViewList.add(priceDescTextView);
				priceTextView.setVisibility(View.GONE);
				// The first row is highlighted, its price goes into numText and it becomes
				// selectedProp, so a buy without a click uses the first option.
				if(index==1){
					priceDescTextView
							.setBackgroundResource(R.drawable.shape_text_bg_stroke_props_select_2);
					priceDescTextView
							.setTextColor(getResources().getColor(R.color.c_FFA40D));
					saveTextView.setVisibility(View.GONE);
                    numText.setText(getPriceText(p));
                    selectedProp = p;
                }else{
                		priceDescTextView
							.setBackgroundResource(R.drawable.shape_text_bg_stroke_props_2);
                        priceDescTextView
							.setTextColor(getResources().getColor(R.color.c_3B3939));
                    saveTextView.setVisibility(View.GONE);
                }
				if (p != null) {
					priceDescTextView.setText(getPropPriceDesc(p));
					priceTextView.setText(getPriceText(p));
				}
                if (index == propList.size()) {
                	//月费道具
                	if (dbProp!=null&&"SUBSCRIBE".equals(dbProp.getPropType())) {
						saveTextView.setVisibility(View.GONE);
					}else{
						
						saveTextView.setVisibility(View.GONE);
						priceTextView.setVisibility(View.GONE);
					}
                }
                
                // Each row's listener gets its own itemView, whose tag holds the option drawn in
                // that row.
                itemView.setOnClickListener(new PropItemClickListener(this, selectedViewList, itemView));
                
				contentLayout.addView(itemView);
			}
        }else{
        	contentLayout.setVisibility(View.GONE);
        }
        // With buying disabled, the option rows are hidden even when the list is non-empty.
        if(!buyEnabled){
            contentLayout.setVisibility(View.GONE);
        }
        // Runs after the PET_EGG wrapper rule, so when a CheckBuyCar result is present its
        // propWrapper visibility is the one that stays.
        updateBuyState(checkBuyCar);

    	 //如果是已购买的宠物蛋则不显示价格区域
        if (prop != null) {
			if (!TextUtils.isEmpty(prop.getPropType())) {
				if (prop.getPropType().equals("PET_EGG")) {
					if (ownedProp != null && ownedProp.getIsBuy()) {
						contentLayout.setVisibility(View.GONE);
					}
				}
			}
        }
    }
    
    /**
     * Used when a reply needs no row rebuild: it only clears the loading progress and reapplies
     * the stored CheckBuyCar state.
     */
    final void refreshAfterLoad(){
    	dismissLoadingProgress();
    	updateBuyState(checkBuyCar);
    }
    
    /**
     * Built at field initialisation, so it already exists when initViews attaches it to the
     * preview button.
     */
    private View.OnClickListener itemClickListener = new PreviewClickListener(this);

	private void registerReceivers(){
        intentFilter.addAction(Events.NOTIFY_UI_GET_CURRENT_BUY_PROPS_INFO);
        intentFilter.addAction(Events.NOTIFY_UI_GET_SUBSCRIPTION_PACKAGE_LIST);
        intentFilter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        registerReceiver(receiver,intentFilter);
    }

    /**
     * propsId takes priority over prop's code. No request is sent when App.isSendDataEnable() is
     * false, and the loading progress is then not shown either.
     */
    private void requestCurrentProps(){
    	if(App.isSendDataEnable()){
            showLoadingProgress();
            if (!TextUtils.isEmpty(propsId)) {
            	Intent intent = new Intent(Events.ACTION_REQUEST_GET_CURRENT_BUY_PROPS_INFO);
    			intent.putExtra("props", propsId);
    			sendBroadcast(intent);
			} else {
				if (prop != null) {
					Intent intent = new Intent(Events.ACTION_REQUEST_GET_CURRENT_BUY_PROPS_INFO);
					intent.putExtra("props", prop.getProp());
					sendBroadcast(intent);
				}
			}
        }
    }
    
    
    
    /**
     * Acts as a toggle: while an animation plays, a call stops it. Otherwise the code is mapped to
     * an effect type. Codes not in the list leave TYPE_NULL, and then nothing starts and the flag
     * stays false. prop must be non-null here.
     */
    final void playPropAnimation() {
    	if (!animationPlaying) {
			if (prop.getProp() != null) {
				AnimationType type = AnimationType.TYPE_NULL;
	    		if (prop.getProp().equals("HOMEPAGE_FLOWER")) {//樱花
	    			type = AnimationType.TYPE_SAKURA;
				}else if (prop.getProp().equals("HOMEPAGE_DEFOLIATION")) {//枫叶
					type = AnimationType.TYPE_MAPLE;
				}else if (prop.getProp().equals("HOMEPAGE_SNOW")) {//雪
					type = AnimationType.TYPE_SNOW;
				}else if (prop.getProp().equals("HOMEPAGE_ROSE")) {//花瓣
					type = AnimationType.TYPE_ROSE;
				}else if (prop.getProp().equals("HOMEPAGE_YIHUOCHONG")) {//萤火虫
					type = AnimationType.TYPE_FIREFLY;
				}else if (prop.getProp().equals("HOMEPAGE_QIPAO")) {//气泡
					type = AnimationType.TYPE_BUBBLE;
				}else if (prop.getProp().equals("HOMEPAGE_PUGONGYING")) {//蒲公英
					type = AnimationType.TYPE_PUGONGYING;
				}else if (prop.getProp().equals("HOMEPAGE_TIANSHI")) {//天使
					type = AnimationType.TYPE_TIANSHI;
				}else if (prop.getProp().equals("HOMEPAGE_LANSEYAOJI")) {//蓝色妖姬
					type = AnimationType.TYPE_LANSEYAOJI;
				}else if (prop.getProp().equals("HOMEPAGE_LIGHTING")) {//闪电
					type = AnimationType.TYPE_FLASH;
				}else if (prop.getProp().equals("HOMEPAGE_BIANFU")) {//蝙蝠
					type = AnimationType.TYPE_BAT;
				}else if (prop.getProp().equals("HOMEPAGE_LIUXINGYUYE")) {//流星雨夜
					type = AnimationType.TYPE_METEOR;
				}else if (prop.getProp().equals("HOMEPAGE_XINGGUANG")) {//星光
					type = AnimationType.TYPE_STAR;
				}else if (prop.getProp().equals("HOMEPAGE_HUDIEPIANPIAN")) {//蝴蝶飘飘
					type = AnimationType.TYPE_BUTTERFLY;
				}else if (prop.getProp().equals("HOMEPAGE_SHUIMU")) {//水母
					type = AnimationType.TYPE_SHUIMU;
				}else if (prop.getProp().equals("HOMEPAGE_QIQIU")) {//气球
					type = AnimationType.TYPE_BALLOON;
				}
				if (type!=AnimationType.TYPE_NULL) {
	    			AnimationUtils.startAnimation(PropsBuyPropActivity.this, type);
	    			animationPlaying = true;
	    		}
			}
		}else{
			stopPropAnimation();
		}
	}
    
    /**
     * Resets the flag before stopping, so even a stop with no running effect leaves the toggle in
     * the not-playing state.
     */
    private void stopPropAnimation() {
		animationPlaying = false;
		AnimationUtils.stopAnimation();
	}
    
    /**
     * True for any code containing "HOMEPAGE", for example "HOMEPAGE_QIQIU", or when the parent
     * props type is "APENDANT". Any exception in the check, such as a missing parent, is caught
     * and gives false, as does a null prop or code.
     */
    private boolean isHomepagePropEffect() {
		try {
			if (prop != null && prop.getProp() != null) {
				return prop.getProp().equals("HOMEPAGE_FLOWER")
						|| prop.getProp().equals("HOMEPAGE_DEFOLIATION")
						|| prop.getProp().equals("HOMEPAGE_SNOW")
						|| prop.getProp().equals("HOMEPAGE_ROSE")
						||prop.getProp().equals("HOMEPAGE_HUDIEPIANPIAN")
						||prop.getProp().equals("HOMEPAGE_XINGGUANG")
						||prop.getProp().equals("HOMEPAGE_LIUXINGYUYE")
						||prop.getProp().equals("HOMEPAGE_BIANFU")
						||prop.getProp().equals("HOMEPAGE_LIGHTING")
						||prop.getProp().equals("HOMEPAGE_LANSEYAOJI")
						|| prop.getProp().contains("HOMEPAGE")
						|| prop.getProp().equals("HOMEPAGE_YIHUOCHONG")
						|| prop.getParentProps().getPropsType().equals(
								"APENDANT");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
    
    /**************** Buy prop related ****************/
    final void buyProp(Prop prop) {
    			BuyPropHttpCallback buyPropCallback = new BuyPropHttpCallback(this, prop);
        		App.buyPrivilege(prop.getId(), "props", copilotId, buyPropCallback);
	}
    
    /**
     * Created with this activity; buy results that must reach the UI thread can be posted to it.
     */
    Handler handler = new BuyPropResultHandler(this);
    
    /**
     * Any open confirm dialog is dismissed first, so only one exists. The duration is whole
     * months, e.g. 5184000 / 2592000 gives 2. The message is: base text, then the subscriber count
     * and name for subscriptions, or the name plus months unless forevereffect is "1", then the
     * cost in gold or the other currency.
     */
    final void showBuyConfirmDialog(Prop prop){
    	if(buyConfirmDialog!=null){
			buyConfirmDialog.dismissDialog();
			buyConfirmDialog = null;
		}
			pendingProp = prop;
			int durtion = 0;
			if (pendingProp != null) {
				if(pendingProp.getPropDuration()!=0){
					durtion = (int) (pendingProp.getPropDuration() / monthMillis);
				}
			}
			
			String dialogMsg = getString(R.string.string_super_privilege_buy_dialog_base);
			if (dbProp!=null&&"SUBSCRIBE".equals(dbProp.getPropType())) {
				dialogMsg += String.format(getString(R.string.setting_subscribed_notice_tips1), pendingProp.getPropPeople())+pendingProp.getPropName();
			}else{
				if (TextUtils.isEmpty(pendingProp.getForevereffect())||!pendingProp.getForevereffect().equals("1")) {
					dialogMsg += pendingProp.getPropName() + " " + durtion + getString(R.string.string_props_buy_durtion);
				}else{
					dialogMsg += pendingProp.getPropName();
				}
			}
			dialogMsg += getString(R.string.string_cost_alert);

			// Chooses the currency from the parameter, which is the same object just stored in
			// pendingProp.
			if ("gold".equals(prop.getMoneyType())) {
				dialogMsg += pendingProp.getPropGold();
				dialogMsg += getString(R.string.string_gold);
			} else {
				dialogMsg += pendingProp.getJindou();
				dialogMsg += getString(R.string.string_yuanbao);
			}

			// A non-empty jindou other than "0" appends a bracketed suffix that repeats the cost
			// in the same currency as above.
			if (pendingProp.getJindou() != null
					&& pendingProp.getJindou().length() > 0
					&& !pendingProp.getJindou().equals("0")) {
				dialogMsg += getString(R.string.string_left_kk);
				dialogMsg += getString(R.string.chat_main_sendgift_dialog_msg_suffix);
				if ("gold".equals(prop.getMoneyType())) {
					dialogMsg += pendingProp.getPropGold();
					dialogMsg += getString(R.string.string_gold);
				} else {
					dialogMsg += pendingProp.getJindou();
					dialogMsg += getString(R.string.string_yuanbao);
				}

				dialogMsg += getString(R.string.string_right_kk);
			}

			View contentView = inflater.inflate(
					R.layout.chat_send_gift_diglog_content_view, null);
			NetworkedCacheableImageView itemIcon = (NetworkedCacheableImageView) contentView
					.findViewById(R.id.icon);
			TextView message = (TextView) contentView.findViewById(R.id.msg);
			CheckBox alertCheckbox = (CheckBox) contentView
					.findViewById(R.id.checkbox);
			LinearLayout selectedTextView = (LinearLayout) contentView
					.findViewById(R.id.dialog_content_view2);
			// The icon comes from the catalog entry, so an option missing from the catalog leaves
			// the icon empty.
			Prop pop = App.dbUtil.getPropByProp(pendingProp.getProp());
			
			if (pop != null && !StringUtil.isEmpty(pop.getPropFileId())) {
				itemIcon.loadCachedImage(pop.getPropFileId(), false, 0f,
						TAG, false, true);
				}
			message.setText(dialogMsg);
			
			buyConfirmDialog = new AlertDialogUtil(this, false, true,
					pendingProp.getPropName(), dialogMsg, contentView);
			buyConfirmDialog.setMessage(dialogMsg);
			buyConfirmDialog.setLeftButtonName(getString(R.string.dialog_accp));
			buyConfirmDialog.setRightButtonName(getString(R.string.dialog_cancel));
			buyConfirmDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			buyConfirmDialog.setLeftKeyListener(new ViewBuyDetailClickListener(this));
			buyConfirmDialog.setRightKeyListener(new CancelBuyClickListener(this));

			buyConfirmDialog.showDialog();
	}

    /**
     * Only the confirm button gets a listener, built with this dialog; the price shown is in gold
     * or the other currency depending on the option's money type.
     */
    final void showBuyCarConfirmDialog(Prop prop){
			pendingProp = prop;
			AlertDialogCreator dialogCreator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
			dialogCreator.setTitle(getString(R.string.string_reminder));
			
			if ("gold".equals(prop.getMoneyType())) {
				dialogCreator.setMessage(getString(R.string.string_ensure_buy_car, pendingProp.getPropGold()+getString(R.string.gold)));
			} else {
				dialogCreator.setMessage(getString(R.string.string_ensure_buy_car, pendingProp.getJindou()+getString(R.string.string_yuanbao)));
			}
			
			dialogCreator.setLeftKeyListener(new BuyConfirmCallback(this, dialogCreator));
		
			dialogCreator.showDialog();
	}
    
    final void showBuySuccessDialog(){
    	  AlertDialogCreator dialogCreator = AlertDialogCreator.createOneButtonNormalDialog(this, false);
			dialogCreator.setTitle(getString(R.string.string_buy_success_dialog_title));
				
			dialogCreator.setMessage(getString(R.string.string_buy_car_success_msg));
			
			dialogCreator.setCentralButtonName(getString(R.string.string_i_knowed));
			dialogCreator.showDialog();
    }
    
    /**
     * needed starts at 1 and becomes the parsed price, or the converted amount when the matching
     * CoinConverter ratio is positive. Prices must be plain digit strings, since Integer.parseInt
     * throws otherwise. With no price string, the tip stays "" and the dialog message is empty.
     */
    final void showNoMoneyDialog(Prop prop){
    	if(noMoneyDialog!=null){
			noMoneyDialog.dismissDialog();
			noMoneyDialog = null;
		}
    	if (null != App.myVcard.getMyGold() && App.myVcard.getMyGold().length() > 0) {
			myGold = Integer.parseInt(App.myVcard.getMyGold());
		}
    	long needed = 1;
		String noGoldTips = "";
		if ("gold".equals(prop.getMoneyType())) {
			if (null != prop.getPropGold() && prop.getPropGold().length() > 0) {
				noGoldTips = getResources()
						.getString(
								R.string.chat_main_sendgift_fail_nogold_tips);
				int price = Integer.parseInt(prop.getPropGold());
				needed = price;
				if (CoinConverter.getGoldRatio() > 0) {
					needed = CoinConverter.convertGold(price);
				}
			}
		} else {
			if (null != prop.getJindou() && prop.getJindou().length() > 0) {
				noGoldTips = getResources().getString(
						R.string.chat_main_sendgift_fail_noyuanbao_tips);
				int price = Integer.parseInt(prop.getJindou());
				needed = price;
				if (CoinConverter.getYuanbaoRatio() > 0) {
					needed = CoinConverter.convertYuanbao(price);
				}
			}
		}
		String msg = String.format(noGoldTips, needed);
		noMoneyDialog = new AlertDialogUtil(this, false, false,
				getString(R.string.string_no_money_alert), msg, null);
		noMoneyDialog.setRightButtonName(getString(R.string.dialog_cancel));
		noMoneyDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		noMoneyDialog.setRightKeyListener(new DismissPrimaryDialogListener(this));
		noMoneyDialog.setLeftKeyListener(new OpenWalletFromPrimaryDialogListener(this));
		noMoneyDialog.showDialog();
    }
    
    /**
     * Unlike the other dialogs, no earlier instance is dismissed first, and dismissAllDialogs does
     * not close this one.
     */
    final void showNoRankDialog(){
    	noRankDialog = new AlertDialogUtil(this, false, false,
				null, "   该挂件名人才能购买，您暂购买不了   ", null);
		noRankDialog.setRightButtonName(getString(R.string.dialog_cancel));
		noRankDialog.setLeftButtonName("查看名人");
		noRankDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		noRankDialog.setRightKeyListener(new DismissSecondaryDialogListener(this));
		noRankDialog.setLeftKeyListener(new OpenPlayMeachWebListener(this));
		noRankDialog.showDialog();
    }
    
    /**
     * Always prices in the non-gold currency from getJindou(), with the same needed rule as
     * showNoMoneyDialog: 1 by default, the raw price, or the converted price when the ratio is
     * positive.
     */
    final void showRechargeDialog(Prop prop) {
		if (noMoneyDialog != null) {
			noMoneyDialog.dismissDialog();
			noMoneyDialog = null;
		}
		if (null != App.myVcard.getMyGold()
				&& App.myVcard.getMyGold().length() > 0) {
			myGold = Integer.parseInt(App.myVcard.getMyGold());
		}
		String noPickBootleTips = getResources().getString(R.string.string_buy_car_no_enough_money);

		long needed = 1;
		if (null != prop.getJindou() && prop.getJindou().length() > 0) {
			int price = Integer.parseInt(prop.getJindou());
			needed = price;
			if (CoinConverter.getYuanbaoRatio() > 0) {
				needed = CoinConverter.convertYuanbao(price);
			}
		}
		String msg = String.format(noPickBootleTips, needed);

		noMoneyDialog = new AlertDialogUtil(this, false, false,
				getString(R.string.string_no_money_alert), msg, null);
		noMoneyDialog.setRightButtonName(getString(R.string.dialog_cancel));
		noMoneyDialog.setLeftButtonName(getString(R.string.string_recharge));
		noMoneyDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
		noMoneyDialog.setRightKeyListener(new DismissRechargeDialogListener(this));
		noMoneyDialog.setLeftKeyListener(new OpenWalletFromRechargeDialogListener(this));
		noMoneyDialog.showDialog();
	}
    
    /**
     * ownedProp must be non-null. A replace warning is shown when the catalog level of the owned
     * prop differs from prop's level, or when the codes differ; otherwise the normal confirm
     * dialog opens. Remaining days are (end time minus now in seconds) / 86400, so an end time
     * 864000 seconds ahead gives 10.
     */
    final void checkReplaceProp(Prop prop) {
    	 String propName = prop.getPropName();
    	if(replaceConfirmDialog!=null){
			replaceConfirmDialog.dismissDialog();
			replaceConfirmDialog = null;
		}
		// Without a catalog entry for the owned prop, the replace check is skipped and the plain
		// confirm dialog is used.
		Prop temp = App.dbUtil.getPropByProp(ownedProp.getProp());
		if (temp != null) {
			if ((this.prop != null && temp.getPropLevel()!=this.prop.getPropLevel())
					|| (!ownedProp.getProp().equals(prop.getProp()))) {
				String newP = getString(R.string.string_prop_buy_check_msg);
				int durtion = 0;
				if (ownedProp != null) {
					long durtionMillis = 0;
					if (ownedProp.getPropEndTime() != 0
							&& ownedProp.getPropStartTime() != 0) {
						durtionMillis = ownedProp.getPropEndTime()
								- System.currentTimeMillis()/1000;
						if (durtionMillis != 0) {
							durtion = (int) (durtionMillis / dayMillis);
						}
					}
				}
				String dialogMsg = "";
				dialogMsg += String.format(newP, temp.getPropName(),
						durtion + "", prop.getPropName(),temp.getPropName(), temp.getPropName(), prop.getPropName());
			
				replaceConfirmDialog = new AlertDialogUtil(this, false, false,
						propName, dialogMsg);
				replaceConfirmDialog
						.setRightButtonName(getString(R.string.string_cancel));
				replaceConfirmDialog.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
				replaceConfirmDialog
				.setRightKeyListener(new ReplaceCancelClickListener(this));
				replaceConfirmDialog.setLeftButtonName(getString(R.string.string_buy));
				replaceConfirmDialog.setLeftKeyListener(new ReplaceBuyClickListener(this, prop));
				replaceConfirmDialog.showDialog();
			} else {
				showBuyConfirmDialog(prop);
			}
		}else{
			showBuyConfirmDialog(prop);
		}
    }
    
    /**
     * The local dialog hides the field of the same name, so dismissAllDialogs cannot close it;
     * both of its listeners receive it directly.
     */
    final void showDoubleDriverDialog(){
 
    	AlertDialogUtil  alertDialog = new AlertDialogUtil(this,false , false, "购买双人跑车", "购买成功，请选择您的副驾驶");
    	alertDialog.setLeftButtonName("选择副驾驶");
    	alertDialog.setLeftKeyListener(new SelectCopilotClickListener(this, alertDialog));
    	alertDialog.setRightButtonName("取消");
    	alertDialog.setRightKeyListener(new DialogDismissClickListener(this, alertDialog));
    	alertDialog.showDialog();
    }
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only an OK result for request code 50 that carries a non-null "user" extra sets a
    	// copilot for targetUserId.
    	if(resultCode == Activity.RESULT_OK && requestCode == 50) {
			if(data!=null) {
				User u= (User) data.getSerializableExtra("user");
				if(u!=null) {
					IqRequests.setCarCopilot(targetUserId,u.getIdFromJid());
				}
			}
    	}
	}

    @Override
    public void handleAddCopilot(ALXmppEvent event) {
        super.handleAddCopilot(event);
        if (event.getType() == ALXmppEventType.ADD_COPILOT) {
            if (event.getResponseCode() == 0) {
                ToastManager.getInstance().showToast("添加成功");
            } else {
                ToastManager.getInstance().showToast("添加失败");
            }
        }
    }

    /**
     * The catalog entry must exist because its type is read without a null check. Subscriptions
     * give the subscriber count plus a fixed text. Other non-car props give the currency name when
     * forevereffect is "1", otherwise whole months plus the unit, e.g. 7776000 gives 3. The listed
     * car codes give currency, separator and the car text.
     */
    private String getPropPriceDesc(Prop prop) {
        int durtion = 0;
        Prop tp = App.dbUtil.getPropByProp(prop.getProp());
        if (prop != null && prop.getPropDuration() != 0) {
            durtion = (int) (prop.getPropDuration() / monthMillis);
        }
        if ("SUBSCRIBE".equals(tp.getPropType())) {
            if ("gold".equals(prop.getMoneyType())) {
                return prop.getPropPeople() + getString(R.string.setting_subscribe_notice_list_item_text);
            } else {
                return prop.getPropPeople() + getString(R.string.setting_subscribe_notice_list_item_text);
            }
        }
        // 汽车道具
        boolean isCar = "bydf0".equals(prop.getProp()) || "qr_qq".equals(prop.getProp())
                || "xiali".equals(prop.getProp()) || "xmao".equals(prop.getProp())
                || "benben".equals(prop.getProp()) || "enzo".equals(prop.getProp())
                || "kone".equals(prop.getProp()) || "lp700".equals(prop.getProp())
                || "bsj911".equals(prop.getProp()) || "weihang".equals(prop.getProp())
                || "regal_gs".equals(prop.getProp()) || "cc".equals(prop.getProp())
                || "camry".equals(prop.getProp()) || "mondeo".equals(prop.getProp())
                || "malibu".equals(prop.getProp());
        if (!isCar) {
            if ("gold".equals(prop.getMoneyType())) {
                if (!TextUtils.isEmpty(prop.getForevereffect()) && prop.getForevereffect().equals("1")) {
                    return getString(R.string.gold);
                }
                return durtion + getString(R.string.string_props_buy_durtion);
            } else {
                if (!TextUtils.isEmpty(prop.getForevereffect()) && prop.getForevereffect().equals("1")) {
                    return getString(R.string.string_yuanbao);
                }
                return durtion + getString(R.string.string_props_buy_durtion);
            }
        }
        if ("gold".equals(prop.getMoneyType())) {
            return getString(R.string.gold) + getString(R.string.stirng_crossed)
                    + getString(R.string.string_car_company);
        }
        return getString(R.string.string_yuanbao) + getString(R.string.stirng_crossed)
                + getString(R.string.string_car_company);
    }

    /**
     * The price is parsed only when the string matches \d*, otherwise it stays 0, and the catalog
     * entry must exist. Example: gold "300" with duration 2592000 gives 300, the gold name, the
     * separator, 1 and the month unit. Forever props drop the duration, and car codes end with the
     * car text.
     */
    public String getPriceText(Prop prop) {
        int price = 0;
        Prop tp = App.dbUtil.getPropByProp(prop.getProp());
        int durtion;
        if (prop != null) {
            if (prop.getPropDuration() != 0) {
                durtion = (int) (prop.getPropDuration() / monthMillis);
            } else {
                durtion = 0;
            }
            if ("gold".equals(prop.getMoneyType())) {
                if (prop.getPropGold() != null && prop.getPropGold().length() > 0 && prop.getPropGold().matches("\\d*")) {
                    price = Integer.parseInt(prop.getPropGold());
                }
            } else if (prop.getJindou() != null && prop.getJindou().length() > 0 && prop.getJindou().matches("\\d*")) {
                price = Integer.parseInt(prop.getJindou());
            }
        } else {
            durtion = 0;
        }
        if ("SUBSCRIBE".equals(tp.getPropType())) {
            if ("gold".equals(prop.getMoneyType())) {
                return price + getString(R.string.gold) + getString(R.string.stirng_crossed)
                        + prop.getPropPeople() + getString(R.string.setting_subscribe_notice_list_item_text);
            } else {
                return price + getString(R.string.string_yuanbao) + getString(R.string.stirng_crossed)
                        + prop.getPropPeople() + getString(R.string.setting_subscribe_notice_list_item_text);
            }
        }
        // 汽车道具
        boolean isCar = "bydf0".equals(prop.getProp()) || "qr_qq".equals(prop.getProp())
                || "xiali".equals(prop.getProp()) || "xmao".equals(prop.getProp())
                || "benben".equals(prop.getProp()) || "enzo".equals(prop.getProp())
                || "kone".equals(prop.getProp()) || "lp700".equals(prop.getProp())
                || "bsj911".equals(prop.getProp()) || "weihang".equals(prop.getProp())
                || "regal_gs".equals(prop.getProp()) || "cc".equals(prop.getProp())
                || "camry".equals(prop.getProp()) || "mondeo".equals(prop.getProp())
                || "malibu".equals(prop.getProp());
        if (!isCar) {
            if ("gold".equals(prop.getMoneyType())) {
                if (!TextUtils.isEmpty(prop.getForevereffect()) && prop.getForevereffect().equals("1")) {
                    return price + getString(R.string.gold);
                }
                return price + getString(R.string.gold) + getString(R.string.stirng_crossed) + durtion
                        + getString(R.string.string_props_buy_durtion);
            } else {
                if (!TextUtils.isEmpty(prop.getForevereffect()) && prop.getForevereffect().equals("1")) {
                    return price + getString(R.string.string_yuanbao);
                }
                return price + getString(R.string.string_yuanbao) + getString(R.string.stirng_crossed) + durtion
                        + getString(R.string.string_props_buy_durtion);
            }
        }
        if ("gold".equals(prop.getMoneyType())) {
            return price + getString(R.string.gold) + getString(R.string.stirng_crossed)
                    + getString(R.string.string_car_company);
        }
        return price + getString(R.string.string_yuanbao) + getString(R.string.stirng_crossed)
                + getString(R.string.string_car_company);
    }
    
    /**
     * VIP entries set the VIP flag and level; HOMEPAGE entries store the parsed effect. Both save
     * the vcard through AccountManager, and other types or a missing catalog entry change nothing.
     */
    final void applyPropToVcard(Prop prop){
    	Prop tp = App.dbUtil.getPropByProp(prop.getProp());
    	if(tp!=null){
    	if ("VIP".equals(tp.getPropType())) {
    		App.myVcard.setIsVip(true);
    		App.myVcard.setViplevel(tp.getPropLevel());
    		AccountManager.saveMyVcard(App.myVcard);
    	} else if ("HOMEPAGE".equals(tp.getPropType())) {
    		AnimationType type = DataUtils.parseHomeEffects(prop.getProp());
    		App.myVcard.setHomeEffects(type);
    		AccountManager.saveMyVcard(App.myVcard);
    	}
    	
    	}
    }
    
    /**
     * Closes and clears the four tracked dialogs; noRankDialog and the copilot dialog are not
     * among them.
     */
    final void dismissAllDialogs() {
		if (buyConfirmDialog != null) {
			buyConfirmDialog.dismissDialog();
			buyConfirmDialog = null;
		}
		if (noMoneyDialog != null) {
			noMoneyDialog.dismissDialog();
			noMoneyDialog = null;
		}
		if (replaceConfirmDialog != null) {
			replaceConfirmDialog.dismissDialog();
			replaceConfirmDialog = null;
		}
		if (alertDialog != null) {
			alertDialog.dismissDialog();
			alertDialog = null;
		}
	}

    
	/**
	 * Shares the loading progress with requestCurrentProps; the reply arrives as the recharge
	 * package broadcast registered in registerReceivers.
	 */
	public void requestRechargePackages() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();

			Intent i = new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST);
			sendBroadcast(i);
		}
	}
    
    /**
     * Scans from the last character; an empty string returns true, and a null argument throws.
     */
    boolean isAllDigits(String val) {
        int i = val.length();
        
        while (--i >= 0) {
            char ch = val.charAt(i);
            if (ch < '0' || ch > '9') {
                return false;
            }
        }
        return true;
    }

	/**
	 * Any key press closes the tracked dialogs before the default key handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		dismissAllDialogs();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The banner reloads its amount after a local money change; the null check covers calls made
	 * before initViews has run.
	 */
	@Override
	public void handleUpdateLocalMoneyEvent() {
		super.handleUpdateLocalMoneyEvent();
		if (moneyBannerView != null) {
			moneyBannerView.updateMoney();
		}
	}
}
