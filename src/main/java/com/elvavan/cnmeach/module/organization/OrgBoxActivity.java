/*
 * Shows an organization's treasure box screen with a gold tab and a jindou tab, fetches each box's
 * contents and key count over XMPP, and lets the user open the box with a key or without one.
 * onStart requests the first box. handleGetOrgBoxInfoEvent stores the reply, rebuilds that tab's
 * pager pages and calls refreshChest to redraw the chest, the key count and the four preview
 * slots. Tapping the box shows a confirmation panel, and its enter button sends the open query.
 * handleOpenOrgBoxEvent then plays the opening shake and shows the prize panel. The fields isGold
 * (selected tab), keyAvailable and awaitingOpen carry state between these steps.
 */
package com.elvavan.cnmeach.module.organization;

import android.animation.Animator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.animation.shake.ShakeAnimator;
import com.elvavan.cnmeach.common.view.GamePropsPageControlView;
import com.elvavan.cnmeach.common.view.GamePropsViewPager;
import com.elvavan.cnmeach.common.view.MyGridView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;

import net.dalrira.OrgBoxInfo;
import net.dalrira.Props;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqFactory;
import net.calnovan.XmppParam;
import net.calnovan.XmppSender;

/**
 * Three overlay panels share the screen: boxDialog, luckyDialog and congratuDialog. The click and
 * event handlers switch which one is visible with showView and goneView.
 */
public class OrgBoxActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	FrameLayout boxDialog;
	ImageView boxImage;
	private ImageView keyImage;
	private TextView keyText;
	private LinearLayout propsLayout1;
	private LinearLayout propsLayout2;
	private LinearLayout propsLayout3;
	private LinearLayout propsLayout4;
	private NetworkedCacheableImageView propsImage1;
	private NetworkedCacheableImageView propsImage2;
	private NetworkedCacheableImageView propsImage3;
	private NetworkedCacheableImageView propsImage4;
	private TextView propsText1;
	private TextView propsText2;
	private TextView propsText3;
	private TextView propsText4;
	private LinearLayout jindouTitleLayout;
	private LinearLayout goldTitleLayout;
	private TextView jindouTitleText;
	private TextView goldTitleText;
	private ImageView jindouLineImage;
	private ImageView goldLineImage;
	FrameLayout luckyDialog;
	private TextView luckyText1;
	private TextView luckyText2;
	private ImageView enterButton;
	private ImageView cancelButton;
	FrameLayout congratuDialog;
	private TextView huodeText;
	private ImageView huodeEnterButton;
	private NetworkedCacheableImageView huodeImage;
	/**
	 * Read from the "orgid" intent extra and sent with every box info request. It is null if the
	 * extra is absent.
	 */
	private String orgId;

	/**
	 * Caches the image and title views of one grid cell, so getView looks them up only when it
	 * inflates a new cell.
	 */
	private class PropsViewHolder {
		private NetworkedCacheableImageView propsImage;
		private TextView titleText;
	}

	private GamePropsViewPager goldPager;
	private GamePropsViewPager silverPager;
	private GridPagerAdapter goldPagerAdapter;
	private GridPagerAdapter silverPagerAdapter;
	private MyGridViewAdapter goldAdapter;
	private MyGridViewAdapter silverAdapter;

	private GamePropsPageControlView goldPageControl;
	private GamePropsPageControlView silverPageControl;

	/**
	 * Both start as empty OrgBoxInfo objects, so refreshChest can read props before any reply has
	 * arrived. Each successful info reply replaces the whole object.
	 */
	private OrgBoxInfo goldBox = new OrgBoxInfo();
	private OrgBoxInfo silverBox = new OrgBoxInfo();
	/**
	 * The first visit to a tab fetches its box from the server. Later visits only redraw from the
	 * cached box.
	 */
	private boolean goldNotShown = true;
	private boolean silverNotShown = true;
	/**
	 * The selected tab. Requests, dialogs, refreshChest and the page listener all read it. It
	 * starts false, so the fetch in onStart loads the jindou box.
	 */
	private boolean isGold = false;
	private final String tag = "OrgBoxActivity";
	/**
	 * The prize from the last successful open reply. shakeBoxImage's end callback reads it, so it
	 * must be set before that animation starts.
	 */
	Props openedProps = new Props();
	/**
	 * Set by whichever confirmation panel was shown last. It selects key=use or key=notuse in the
	 * open query, and whether a successful open lowers the local key count.
	 */
	private boolean keyAvailable = true;
	/**
	 * While false, the idle shake restarts itself forever. It becomes true once an open succeeds,
	 * which ends the loop. It is cleared again when the prize panel closes or box info is
	 * requested.
	 */
	boolean awaitingOpen = false;
	/**
	 * Parsed from the box info (0 if unparsable) and lowered by one after each successful key
	 * open. hasKey only compares them with zero.
	 */
	private int silverKeyCount = 0;
	private int goldKeyCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Display options must exist before any image load. Views and empty pagers are built
		// before the intent is read; orgId is needed only later, by requestBoxInfo from onStart.
		super.onCreate(savedInstanceState);
		initDisplayOptions();
		enableSldFinish(false);
		setupView(null);
		initLastIntentData();
	}

	@Override
	protected void setupView(View view) {
		// Order matters: bindViews fills the pager fields that setupPagers dereferences. The page
		// counts are still 0 at this point, so both buildPages calls leave the page lists empty
		// until the first info reply.
		super.setupView(view);
		App.registerActivity(this, getClass().getSimpleName());
		setContentView(R.layout.org_box_layout);
		bindViews();
		setupPagers();
		buildPages(true);
		buildPages(false);
	}

	private void bindViews() {
		boxDialog = (FrameLayout) findViewById(R.id.box_dialog);
		boxImage = (ImageView) findViewById(R.id.box_img);
		keyImage = (ImageView) findViewById(R.id.key_img);
		keyText = (TextView) findViewById(R.id.key_txt);
		propsLayout1 = (LinearLayout) findViewById(R.id.props1_layout);
		propsLayout2 = (LinearLayout) findViewById(R.id.props2_layout);
		propsLayout3 = (LinearLayout) findViewById(R.id.props3_layout);
		propsLayout4 = (LinearLayout) findViewById(R.id.props4_layout);
		propsImage1 = (NetworkedCacheableImageView) findViewById(R.id.props1_img);
		propsImage2 = (NetworkedCacheableImageView) findViewById(R.id.props2_img);
		propsImage3 = (NetworkedCacheableImageView) findViewById(R.id.props3_img);
		propsImage4 = (NetworkedCacheableImageView) findViewById(R.id.props4_img);
		propsText1 = (TextView) findViewById(R.id.props1_txt);
		propsText2 = (TextView) findViewById(R.id.props2_txt);
		propsText3 = (TextView) findViewById(R.id.props3_txt);
		propsText4 = (TextView) findViewById(R.id.props4_txt);
		jindouTitleLayout = (LinearLayout) findViewById(R.id.jindou_title_layout);
		goldTitleLayout = (LinearLayout) findViewById(R.id.gold_title_layout);
		jindouTitleText = (TextView) findViewById(R.id.jindou_title_txt);
		goldTitleText = (TextView) findViewById(R.id.gold_title_txt);
		jindouLineImage = (ImageView) findViewById(R.id.jindou_line_img);
		goldLineImage = (ImageView) findViewById(R.id.gold_line_img);

		// The two tab headers, the box image, the close view and the panel buttons all route to
		// onClick below.
		jindouTitleLayout.setOnClickListener(this);
		goldTitleLayout.setOnClickListener(this);
		boxImage.setOnClickListener(this);
		findViewById(R.id.close).setOnClickListener(this);

		goldPager = (GamePropsViewPager) findViewById(R.id.gold_pageView);
		silverPager = (GamePropsViewPager) findViewById(R.id.jindou_pageView);
		goldPageControl = (GamePropsPageControlView) findViewById(R.id.gold_page_control_view);
		silverPageControl = (GamePropsPageControlView) findViewById(R.id.jindou_page_control_view);

		luckyDialog = (FrameLayout) findViewById(R.id.lucky_dialog);
		luckyText1 = (TextView) findViewById(R.id.lucky_txt1);
		luckyText2 = (TextView) findViewById(R.id.lucky_txt2);
		enterButton = (ImageView) findViewById(R.id.enter_btn);
		cancelButton = (ImageView) findViewById(R.id.cancle_btn);
		enterButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		congratuDialog = (FrameLayout) findViewById(R.id.congratu_dialog);
		huodeText = (TextView) findViewById(R.id.huode_txt);
		huodeEnterButton = (ImageView) findViewById(R.id.huode_enter_btn);
		huodeEnterButton.setOnClickListener(this);
		huodeImage = (NetworkedCacheableImageView) findViewById(R.id.huode_img);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.close:
			finish();
			break;
		// jindou tab: the first visit fetches the box; later visits redraw from silverBox.
		case R.id.jindou_title_layout:
			isGold = false;

			if (silverNotShown) {
				silverNotShown = false;
				requestBoxInfo(isGold);
			} else {
				refreshChest(isGold);
			}

			break;
		case R.id.gold_title_layout:
			isGold = true;
			if (goldNotShown) {
				goldNotShown = false;
				requestBoxInfo(isGold);
			} else {
				refreshChest(isGold);
			}
			break;
		// The choice between the two prompts rests on the local key count only. Both fill the same
		// lucky panel and differ only in text and in the keyAvailable flag.
		case R.id.box_img:
			if(hasKey(isGold)) {
				showOpenKeyDialog(isGold);
			} else {
				showNoKeyDialog(isGold);
			}
			break;
		// Sends the open query with the key flag chosen by the last prompt, and shows the box
		// panel again at once. The result arrives later in handleOpenOrgBoxEvent.
		case R.id.enter_btn:
			if (keyAvailable) {
				sendOpenRequest(isGold, true);
			} else {
				sendOpenRequest(isGold, false);
			}
			showView(boxDialog);
			goneView(luckyDialog);
			goneView(congratuDialog);
			break;
		case R.id.cancle_btn:
			showView(boxDialog);
			goneView(luckyDialog);
			goneView(congratuDialog);
			break;
		// awaitingOpen is cleared before refreshChest, so the idle shake it restarts will loop
		// again.
		case R.id.huode_enter_btn:
			goneView(congratuDialog);
			awaitingOpen = false;
			refreshChest(isGold);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
		sendExitRequest();
		isGold = true;
		goldNotShown = true;
		silverNotShown = true;
		keyAvailable = true;
		awaitingOpen = false;
		silverKeyCount = 0;
		goldKeyCount = 0;
	}

	@Override
	protected void initLastIntentData() {
		super.initLastIntentData();
		orgId = getIntent().getStringExtra("orgid");
	}

	@Override
	protected void requestActivityData() {
		super.requestActivityData();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (silverNotShown) {
			silverNotShown = false;
			requestBoxInfo(isGold);
		}
	}

	@Override
	public void handleGetOrgBoxInfoEvent(ALXmppEvent event) {
		super.handleGetOrgBoxInfoEvent(event);
		if (event.getResponseCode() == 0) {
			OrgBoxInfo orgBoxInfo = (OrgBoxInfo) event.getData();
			if (orgBoxInfo != null) {
				if (orgBoxInfo.isGold) {
					goldBox = orgBoxInfo;
					goldKeyCount = NumberUtil.toInt(goldBox.goldkey, 0);
					if(goldBox.props != null && goldBox.props.size() > 0){
						goldPageCount = (int) Math.ceil(goldBox.props.size() / 4f);
					}
					// The same listener instance serves both pagers and routes by isGold.
					goldPager.setOnPageChangeListener(pageChangeListener);
					buildPages(true);
					goldPagerAdapter.notifyDataSetChanged();
				} else {
					silverBox = orgBoxInfo;
					silverKeyCount = NumberUtil.toInt(silverBox.silverkey, 0);
					if(silverBox.props != null && silverBox.props.size() > 0){
						silverPageCount = (int) Math.ceil(silverBox.props.size() / 4f);
					}
					silverPager.setOnPageChangeListener(pageChangeListener);
					buildPages(false);
					silverPagerAdapter.notifyDataSetChanged();
				}
				refreshChest(isGold);
			}
		} else {
			showErrorDialog(getString(R.string.string_serivce_cant_use));
		}
	}

	/**
	 * Translates vertically from -5% to +5% of the parent's height over 500 ms, at constant speed,
	 * with no horizontal movement. The view returns to place after each pass.
	 */
	private AnimationSet createShakeAnimation() {
		AnimationSet animationSet = new AnimationSet(true);
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
				Animation.RELATIVE_TO_PARENT, -0.05f, Animation.RELATIVE_TO_PARENT,
				0.05f);

		translateAnimation.setDuration(500);
		animationSet.addAnimation(translateAnimation);

		animationSet
				.setInterpolator(new LinearInterpolator());
		animationSet.setFillAfter(false);
		return animationSet;
	}

	/**
	 * Each time the set ends it is started again while awaitingOpen is false, which makes a
	 * continuous loop. Setting a listener replaces any earlier one on the same set.
	 */
	private void playAnimation(final View view, final AnimationSet animationSet) {
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// keep the closed box shaking until it gets opened
				if (!awaitingOpen) {
					playAnimation(view, animationSet);
				}
			}
		});
		view.startAnimation(animationSet);
	}

	/**
	 * Plays the set once. Its listener does nothing, so the animation does not repeat.
	 */
	private void playAnimationReverse(final View view,
			AnimationSet animationSet) {
		animationSet.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
			}
		});
		view.startAnimation(animationSet);
	}

	int animIndex = 0;

	/**
	 * The end callback opens the prize panel with openedProps, so callers must store the prize
	 * before calling this. handleOpenOrgBoxEvent does this.
	 */
	final void shakeBoxImage() {
		final ShakeAnimator anim = new ShakeAnimator(boxImage);
		anim.start();
		anim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animator) {
			}

			@Override
			public void onAnimationRepeat(Animator animator) {
			}

			@Override
			public void onAnimationEnd(Animator animator) {
				showWinDialog(openedProps);
			}

			@Override
			public void onAnimationCancel(Animator animator) {
			}
		});
	}

	/**
	 * restore=true starts the looping idle shake; restore=false plays a single pass. A fresh
	 * AnimationSet is built on each call, so listeners from earlier loops stay attached only to
	 * the old sets.
	 */
	private void animateBox(boolean isGold, boolean restore) {

		if (restore) {
			playAnimation(boxImage, createShakeAnimation());
		} else {
			animIndex = 0;
			playAnimationReverse(boxImage, createShakeAnimation());
		}
	}

	/**
	 * Reduces the value to a bare file id, prefixes the picture download base URL and loads it
	 * with displayOptions.
	 */
	private void loadPropsImage(final String url,
			final NetworkedCacheableImageView imageView) {
		final String bareFileId = App.getBareFileId(url);
		App.displayImage(App.getPicDownloadUrl(true) + bareFileId, imageView,
				displayOptions);
	}

	/**
	 * Sets the gold look first, then overwrites it for the jindou tab. It shows the chosen pager,
	 * restarts the idle shake and fills the four fixed preview slots. A list of 1 to 3 props shows
	 * that many slots; larger lists show the first four. With an empty or null list, the slots
	 * keep whatever they showed before.
	 */
	private void refreshChest(boolean isGold) {
		showView(boxDialog);
		showView(R.id.close);
		animateBox(isGold, true);
		int boxDrawable = R.anim.open_org_box_gold;
		int keyImageDrawable = R.drawable.chest_icon_key_gold;
		String keyCount = "" + goldKeyCount;
		goldTitleText.setTextColor(Color.parseColor("#ffffff"));
		jindouTitleText.setTextColor(Color.parseColor("#b67535"));
		jindouLineImage
				.setBackgroundResource(R.drawable.chest_writing_silver_off);
		goldLineImage
				.setBackgroundResource(R.drawable.chest_writing_gold_on);
		// Both page controls are bound on every redraw with the current page counts, so a count
		// updated by an info reply shows up here.
		goldPageControl.bindPager(goldPager, goldPageCount, true);
		silverPageControl.bindPager(silverPager, silverPageCount, true);
		if (!isGold) {
			jindouTitleText.setTextColor(Color.parseColor("#ffffff"));
			goldTitleText.setTextColor(Color.parseColor("#b67535"));
			jindouLineImage
					.setBackgroundResource(R.drawable.chest_writing_silver_on);
			goldLineImage
					.setBackgroundResource(R.drawable.chest_writing_gold_off);
			boxDrawable = R.anim.open_org_box_jindou;
			keyImageDrawable = R.drawable.chest_icon_key_silver;
			keyCount = "" + silverKeyCount;
			goneView(goldPager);
			goneView(goldPageControl);
			showView(silverPager);
			showView(silverPageControl);
			// Slots beyond the list size are hidden, so every index read in each case exists. Case
			// 2, for example, reads get(0) and get(1) only.
			if (silverBox.props != null && silverBox.props.size() > 0) {
				switch (silverBox.props.size()) {
				case 1:
					showView(propsLayout1);
					goneView(propsLayout2);
					goneView(propsLayout3);
					goneView(propsLayout4);

					propsText1.setText(silverBox.props.get(0).getPropsName());
					loadPropsImage(
							App.getBareFileId(silverBox.props.get(0).fileid),
							propsImage1);

					keyImageDrawable = R.drawable.chest_icon_key_silver;
					boxDrawable = R.anim.open_org_box_jindou;
					break;
				case 2:
					showView(propsLayout1);
					showView(propsLayout2);
					goneView(propsLayout3);
					goneView(propsLayout4);

					propsText1.setText(silverBox.props.get(0).getPropsName());
					loadPropsImage(
							App.getBareFileId(silverBox.props.get(0).fileid),
							propsImage1);
					propsText2.setText(silverBox.props.get(1).getPropsName());
					loadPropsImage(
							App.getBareFileId(silverBox.props.get(1).fileid),
							propsImage2);
					keyImageDrawable = R.drawable.chest_icon_key_silver;
					boxDrawable = R.anim.open_org_box_jindou;
					break;
				case 3:
					showView(propsLayout1);
					showView(propsLayout2);
					showView(propsLayout3);
					goneView(propsLayout4);

					propsText1.setText(silverBox.props.get(0).getPropsName());
					loadPropsImage(
							App.getBareFileId(silverBox.props.get(0).fileid),
							propsImage1);
					propsText2.setText(silverBox.props.get(1).getPropsName());
					loadPropsImage(
							App.getBareFileId(silverBox.props.get(1).fileid),
							propsImage2);
					propsText3.setText(silverBox.props.get(2).getPropsName());
					loadPropsImage(
							App.getBareFileId(silverBox.props.get(2).fileid),
							propsImage3);
					keyImageDrawable = R.drawable.chest_icon_key_silver;
					boxDrawable = R.anim.open_org_box_jindou;
					break;
				// Four or more props: only the first four appear in the preview. The rest are
				// reachable through the pager pages.
				default:
					showView(propsLayout1);
					showView(propsLayout2);
					showView(propsLayout3);
					showView(propsLayout4);

					propsText1.setText(silverBox.props.get(0).getPropsName());
					loadPropsImage(
							App.getBareFileId(silverBox.props.get(0).fileid),
							propsImage1);
					propsText2.setText(silverBox.props.get(1).getPropsName());
					loadPropsImage(
							App.getBareFileId(silverBox.props.get(1).fileid),
							propsImage2);
					propsText3.setText(silverBox.props.get(2).getPropsName());
					loadPropsImage(
							App.getBareFileId(silverBox.props.get(2).fileid),
							propsImage3);
					propsText4.setText(silverBox.props.get(3).getPropsName());
					loadPropsImage(
							App.getBareFileId(silverBox.props.get(3).fileid),
							propsImage4);
					keyImageDrawable = R.drawable.chest_icon_key_silver;
					boxDrawable = R.anim.open_org_box_jindou;
					break;
				}
			}
		} else {
			showView(goldPager);
			showView(goldPageControl);
			goneView(silverPager);
			goneView(silverPageControl);
			// Same slot logic as the jindou branch, reading goldBox instead.
			if (goldBox.props != null && goldBox.props.size() > 0) {
				switch (goldBox.props.size()) {
				case 1:
					showView(propsLayout1);
					goneView(propsLayout2);
					goneView(propsLayout3);
					goneView(propsLayout4);

					propsText1.setText(goldBox.props.get(0).getPropsName());
					loadPropsImage(
							App.getBareFileId(goldBox.props.get(0).fileid),
							propsImage1);

					keyImageDrawable = R.drawable.chest_icon_key_gold;
					boxDrawable = R.anim.open_org_box_gold;
					break;
				case 2:
					showView(propsLayout1);
					showView(propsLayout2);
					goneView(propsLayout3);
					goneView(propsLayout4);

					propsText1.setText(goldBox.props.get(0).getPropsName());
					loadPropsImage(
							App.getBareFileId(goldBox.props.get(0).fileid),
							propsImage1);
					propsText2.setText(goldBox.props.get(1).getPropsName());
					loadPropsImage(
							App.getBareFileId(goldBox.props.get(1).fileid),
							propsImage2);
					keyImageDrawable = R.drawable.chest_icon_key_gold;
					boxDrawable = R.anim.open_org_box_gold;
					break;
				case 3:
					showView(propsLayout1);
					showView(propsLayout2);
					showView(propsLayout3);
					goneView(propsLayout4);

					propsText1.setText(goldBox.props.get(0).getPropsName());
					loadPropsImage(
							App.getBareFileId(goldBox.props.get(0).fileid),
							propsImage1);
					propsText2.setText(goldBox.props.get(1).getPropsName());
					loadPropsImage(
							App.getBareFileId(goldBox.props.get(1).fileid),
							propsImage2);
					propsText3.setText(goldBox.props.get(2).getPropsName());
					loadPropsImage(
							App.getBareFileId(goldBox.props.get(2).fileid),
							propsImage3);
					keyImageDrawable = R.drawable.chest_icon_key_gold;
					boxDrawable = R.anim.open_org_box_gold;
					break;
				default:
					showView(propsLayout1);
					showView(propsLayout2);
					showView(propsLayout3);
					showView(propsLayout4);

					propsText1.setText(goldBox.props.get(0).getPropsName());
					loadPropsImage(
							App.getBareFileId(goldBox.props.get(0).fileid),
							propsImage1);
					propsText2.setText(goldBox.props.get(1).getPropsName());
					loadPropsImage(
							App.getBareFileId(goldBox.props.get(1).fileid),
							propsImage2);
					propsText3.setText(goldBox.props.get(2).getPropsName());
					loadPropsImage(
							App.getBareFileId(goldBox.props.get(2).fileid),
							propsImage3);
					propsText4.setText(goldBox.props.get(3).getPropsName());
					loadPropsImage(
							App.getBareFileId(goldBox.props.get(3).fileid),
							propsImage4);
					break;
				}
			}
		}

		// Applied last so each branch only has to set the local variables.
		boxImage.setBackgroundResource(boxDrawable);
		keyImage.setBackgroundResource(keyImageDrawable);
		keyText.setText(keyCount);
	}

	/**
	 * Hides the secondary text and marks keyAvailable true, so the enter button sends key=use.
	 */
	private void showOpenKeyDialog(boolean isGold) {
		goneView(boxDialog);
		showView(luckyDialog);
		goneView(congratuDialog);
		keyAvailable = true;
		goneView(boxDialog);
		showView(luckyDialog);
		goneView(luckyText2);
		String goldPromot = getString(R.string.string_is_or_open_gold_box);
		String promot = goldPromot;
		if(!isGold){
			promot = getString(R.string.string_is_or_open_jindou_box);
		}
		luckyText1.setText(promot);
	}

	/**
	 * Formats the box's cost (costgold or costjindou) into the prompt, shows the secondary text
	 * and marks keyAvailable false, so the enter button sends key=notuse. Open replies 823 and 824
	 * also land here.
	 */
	private void showNoKeyDialog(boolean isGold) {
		goneView(boxDialog);
		showView(luckyDialog);
		goneView(congratuDialog);
		keyAvailable = false;
		goneView(boxDialog);
		showView(luckyDialog);
		showView(luckyText2);
		String promot = String.format(getString(R.string.string_no_gold_key),
				goldBox.costgold);
		if(!isGold){
			promot = String.format(getString(R.string.string_no_jindou_key),
					silverBox.costjindou);
		}
		luckyText1.setText(promot);
	}

	/**
	 * Images are cached on disk but not in memory, fade in over 200 ms, and decode as RGB_565 at
	 * two bytes per pixel.
	 */
	private void initDisplayOptions() {
		displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(false).cacheOnDisc(true)
				.displayer(new FadeInBitmapDisplayer(200, true, true, false))
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	/**
	 * Replaces both other panels with the prize panel and fills in the prize name and image.
	 */
	private void showWinDialog(Props props) {
		goneView(boxDialog);
		goneView(luckyDialog);
		showView(congratuDialog);
		huodeText.setText(String.format(
				getString(R.string.string_huode), props.getPropsName()));
		loadPropsImage(App.getBareFileId(props.fileid), huodeImage);
	}

	/**
	 * Uses only the local counts. The server can still refuse the open, which reopens the no-key
	 * prompt.
	 */
	private boolean hasKey(boolean isGold) {
		return isGold ? goldKeyCount > 0 : silverKeyCount > 0;
	}

	/**
	 * Both buttons only dismiss the dialog; neither one navigates anywhere.
	 */
	private void showNoMoneyDialog() {
		String promot1 = getResources().getString(
				R.string.string_dating_mathces_join_failed_no_money1);
		final AlertDialogCreator mDialogCreator = AlertDialogCreator
				.createTwoButtonNormalDialog(this, false);
		mDialogCreator.setMessage(promot1);
		mDialogCreator.setTitle(getString(R.string.home_dialog_title));
		mDialogCreator.setLeftKeyListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialogCreator.dismissDialog();
			}

		});
		mDialogCreator.setRightKeyListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mDialogCreator.dismissDialog();
			}

		});
		mDialogCreator.showDialog();
	}

	@Override
	public void handleOpenOrgBoxEvent(ALXmppEvent event) {
		super.handleOpenOrgBoxEvent(event);
		int errorCode = event.getResponseCode();
		String reason = event.getStrData1();
		switch (errorCode) {
		case 0:
			// Stops the looping shake now, instead of waiting for its current pass to end.
			boxImage.clearAnimation();
			openedProps = (Props) event.getData();
			// Set before animateBox, so no end callback still pending on a looping set restarts
			// the idle shake.
			awaitingOpen = true;
			animateBox(isGold, false);
			shakeBoxImage();
			if(isGold){
				if(keyAvailable){
					goldKeyCount--;
				}
			} else {
				if(keyAvailable){
					silverKeyCount--;
				}
			}
			break;
		case 823:
			showNoKeyDialog(isGold);
			break;
		case 824:
			showNoKeyDialog(isGold);
			break;
		case 825:
			showNoMoneyDialog();
			break;
		case 826:
			showNoMoneyDialog();
			break;
		case 827:
			showErrorDialog(getString(R.string.string_other_error_toast));
			break;
		// For 10001 to 10004, the server's reason text wins over the local fallback whenever it is
		// non-empty.
		case 10001:
			if (TextUtils.isEmpty(reason)) {
				ToastManager.getInstance()
						.showToast(getResources()
								.getString(R.string.gold_freeze_tip));
			} else {
				ToastManager.getInstance().showToast(reason);
			}
			break;
		case 10002:
			if (TextUtils.isEmpty(reason)) {
				ToastManager.getInstance()
						.showToast(getResources()
								.getString(R.string.silver_freeze_tip));
			} else {
				ToastManager.getInstance().showToast(reason);
			}
			break;
		case 10003:
			if (TextUtils.isEmpty(reason)) {
				ToastManager.getInstance()
						.showToast(getResources()
								.getString(R.string.score_freeze_tip));
			} else {
				ToastManager.getInstance().showToast(reason);
			}
			break;
		case 10004:
			if (TextUtils.isEmpty(reason)) {
				ToastManager.getInstance().showToast(
						getResources().getString(
								R.string.balance_not_enough_tip));
			} else {
				ToastManager.getInstance().showToast(reason);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Clears awaitingOpen so the idle shake restarted by refreshChest loops again. When
	 * App.isSendDataEnable is false nothing is sent, and the screen stays as it was with no reply
	 * to come. The query carries type "gold" or "jindou" and the orgid.
	 */
	private void requestBoxInfo(boolean type) {
		awaitingOpen = false;
		if (App.isSendDataEnable()) {
			ArrayList<XmppParam> params = new ArrayList<XmppParam>();
			XmppParam typeParam = new XmppParam("type");
			if(type){
				typeParam.setValue("gold");
			} else {
				typeParam.setValue("jindou");
			}
			params.add(typeParam);
			XmppParam orgid = new XmppParam("orgid");
			orgid.setValue(orgId);
			params.add(orgid);
			String id = XmppSender.buildGetQuery(params, IqFactory.getInstance().createId(
					"jabber:moblove:orgbox:info"),
					"jabber:moblove:orgbox:info");
			XmppSender.send(id);
		}
	}

	/**
	 * A set query with the box type and key=use or key=notuse. Its result is delivered to
	 * handleOpenOrgBoxEvent.
	 */
	private void sendOpenRequest(boolean type, boolean hasKey) {
		if (App.isSendDataEnable()) {
			ArrayList<XmppParam> params = new ArrayList<XmppParam>();
			XmppParam typeParam = new XmppParam("type");
			if(type){
				typeParam.setValue("gold");
			} else {
				typeParam.setValue("jindou");
			}
			params.add(typeParam);
			XmppParam keyParam = new XmppParam("key");
			if(hasKey){
				keyParam.setValue("use");
			} else {
				keyParam.setValue("notuse");
			}
			params.add(keyParam);
			String queryId = XmppSender.buildSetQuery(params, IqFactory.getInstance().createId(
					"jabber:moblove:orgbox:open"),
					"jabber:moblove:orgbox:open");
			XmppSender.send(queryId);
		}
	}
	
	/**
	 * Sent from onActivityFinished as a set query with no parameters.
	 */
	private void sendExitRequest() {
		String queryId = XmppSender.buildSetQuery(null, IqFactory.getInstance().createId(
				"jabber:moblove:orgbox:exit"),
				"jabber:moblove:orgbox:exit");
		XmppSender.send(queryId);
	}

	/**
	 * show dialog if there any errors happens
	 * 
	 * @param contentStringField
	 *            string Content of Message field
	 */
	private void showErrorDialog(String contentStringField) {
		goneView(R.id.box_dialog);
		goneView(R.id.lucky_dialog);
		goneView(R.id.congratu_dialog);
		goneView(R.id.close);
		AlertDialogCreator alertDialogCreator = AlertDialogCreator
				.createOneButtonNormalDialog(this, false);
		alertDialogCreator.setMessage(contentStringField);
		alertDialogCreator.setCenterKeyListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		alertDialogCreator.setCancelable(false);
		alertDialogCreator.showDialog();
	}

	/**
	 * Assigned in initDisplayOptions before any image load.
	 */
	private DisplayImageOptions displayOptions = null;

	/**
	 * These lists are shared by reference with the GridPagerAdapters, so rebuilding them in
	 * buildPages and calling notifyDataSetChanged updates the pagers.
	 */
	private ArrayList<MyGridView> goldPages = new ArrayList<MyGridView>();
	private ArrayList<MyGridView> silverPages = new ArrayList<MyGridView>();
	private int goldPageCount = 0;
	private int silverPageCount = 0;

	/**
	 * Each adapter is created once; later calls only notify it. Both pagers are reset to the first
	 * page.
	 */
	private void setupPagers() {
		if (goldPagerAdapter == null) {
			goldPagerAdapter = new GridPagerAdapter(goldPages);
			goldPager.setAdapter(goldPagerAdapter);
		} else {
			goldPagerAdapter.notifyDataSetChanged();
		}
		goldPager.setCurrentItem(0);

		if (silverPagerAdapter == null) {
			silverPagerAdapter = new GridPagerAdapter(silverPages);
			silverPager.setAdapter(silverPagerAdapter);
		} else {
			silverPagerAdapter.notifyDataSetChanged();
		}
		silverPager.setCurrentItem(0);
	}

	/**
	 * Rebuilds one four-column grid per page, and each grid's adapter takes its own slice of up to
	 * four props, so each page is a single row. goldAdapter and silverAdapter end up holding only
	 * the last page's adapter.
	 */
	private void buildPages(boolean gold) {
		if (gold) {
			goldPages.clear();
			for (int i = 0; i < goldPageCount; i++) {
				MyGridView page = new MyGridView(this);
				goldAdapter = new MyGridViewAdapter(goldBox.props, i, tag);
				page.setAdapter(goldAdapter);
				page.setGravity(Gravity.CENTER);
				page.setClickable(false);
				page.setFocusable(false);
				page.setNumColumns(4);
				goldPages.add(page);
			}
		} else {
			silverPages.clear();
			for (int i = 0; i < silverPageCount; i++) {
				MyGridView page = new MyGridView(this);
				silverAdapter = new MyGridViewAdapter(silverBox.props, i,
						tag);
				page.setAdapter(silverAdapter);
				page.setGravity(Gravity.CENTER);
				page.setClickable(false);
				page.setFocusable(false);
				page.setNumColumns(4);
				silverPages.add(page);
			}
		}
	}

	/**
	 * Copies one page's slice of the props. For example, with 10 props and pageIndex 2, first = 8
	 * and last = 12, and the loop stops at size 10, taking items 8 and 9. A page index past the
	 * end gives an empty adapter.
	 */
	private class MyGridViewAdapter extends BaseAdapter {
		private String source;
		private ArrayList<Props> items;
		public static final int PAGE_SIZE = 4;

		public MyGridViewAdapter(ArrayList<Props> orgProps, int pageIndex,
				String source) {
			this.source = source;
			items = new ArrayList<Props>();
			int first = pageIndex * PAGE_SIZE;
			int last = first + PAGE_SIZE;
			while (first < orgProps.size() && first < last) {
				items.add(orgProps.get(first));
				first++;
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A new cell is inflated only when no recycled view is offered. Otherwise the holder
		 * stored in the tag is reused.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			PropsViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new PropsViewHolder();
				convertView = App.layoutinflater.inflate(
						R.layout.box_props_item_layout, null);
				viewHolder.propsImage = (NetworkedCacheableImageView) convertView
						.findViewById(R.id.props_img);
				viewHolder.titleText = (TextView) convertView
						.findViewById(R.id.props_txt);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (PropsViewHolder) convertView.getTag();
			}
			Props p = items.get(position);
			viewHolder.titleText.setText(p.getPropsName());
			// The image goes through the view's own loader with the adapter's source tag, not
			// through displayOptions.
			viewHolder.propsImage.loadImage(
					App.getBareFileId(p.fileid),
					false, 0,
					source,false,true);
			return convertView;
		}

	}

	/**
	 * The page views are built in advance, so instantiateItem adds the existing grid to the pager
	 * and destroyItem removes it. isViewFromObject uses identity because the returned key is the
	 * view itself.
	 */
	private class GridPagerAdapter extends PagerAdapter {

		private ArrayList<MyGridView> images;

		public GridPagerAdapter(ArrayList<MyGridView> images) {
			this.images = images;
		}

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(images.get(position));
			return images.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}

	/**
	 * One instance is attached to both pagers and forwards each event to the page control of the
	 * selected tab. Only the visible pager can be scrolled, so isGold matches the pager that sent
	 * the event.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int pageIndex) {
			if (isGold) {
				goldPageControl.onPageScrollStateChanged(pageIndex);
			} else {
				silverPageControl.onPageScrollStateChanged(pageIndex);
			}
		}
		@Override
		public void onPageScrolled(int pageIndex, float arg1, int arg2) {
			if (isGold) {
				goldPageControl.onPageScrolled(pageIndex, arg1, arg2);
			} else {
				silverPageControl.onPageScrolled(pageIndex, arg1, arg2);
			}
		}

		@Override
		public void onPageSelected(int pageIndex) {
			if (isGold) {
				goldPageControl.onPageSelected(pageIndex);
			} else {
				silverPageControl.onPageSelected(pageIndex);
			}
		}

	};
}
