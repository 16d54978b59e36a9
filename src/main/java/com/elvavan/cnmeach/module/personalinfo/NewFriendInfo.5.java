package com.elvavan.cnmeach.module.personalinfo;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.callback.ActionDialogListener;
import com.elvavan.cnmeach.common.view.HomeScorllView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.pet.PetShowFragment;

/**
 * Activity for a user's profile page. It keeps one field per widget because every slot on the page
 * has its own view id. It also receives ActionDialogListener and HomeScorllView.HomeScrollListener
 * callbacks.
 */
public class NewFriendInfo extends TitleBarActivity implements ActionDialogListener, HomeScorllView.HomeScrollListener {
	private ImageButton imageButton;
	private NetworkedCacheableImageView giftIcon1;
	private NetworkedCacheableImageView giftIcon2;
	private NetworkedCacheableImageView giftIcon3;
	private NetworkedCacheableImageView giftIcon4;
	private NetworkedCacheableImageView giftIcon5;
	private NetworkedCacheableImageView giftIcon6;
	private NetworkedCacheableImageView giftIcon7;
	private NetworkedCacheableImageView giftIcon8;
	private TextView protectTitleText;
	private TextView masterTitleText;
	private TextView swornTitleText;
	private TextView medalTitleText;
	/**
	 * Package-private, unlike most fields, so other classes in this package can reach it.
	 */
	PetShowFragment petShowFragment;
	private TextView evaluationTitleText;
	private LinearLayout evaluationLayout;
	private RelativeLayout evaluation2Layout;
	private LinearLayout relationLayout;
	private RelativeLayout showLayout;
	private TextView showNameText;
	private TextView showValueText;
	private ImageView showLevelImage;
	private LinearLayout medalsLayout1;
	private LinearLayout medalsLayout2;
	private LinearLayout medalsLayout3;
	private LinearLayout medalsLayout4;
	private NetworkedCacheableImageView medalsIcon1;
	private NetworkedCacheableImageView medalsIcon2;
	private NetworkedCacheableImageView medalsIcon3;
	private NetworkedCacheableImageView medalsIcon4;
	private LinearLayout baseMedalsLayout;
	private LinearLayout baseSwornLayout;
	private LinearLayout protectorLayout;
	private LinearLayout masterLayout;
	private LinearLayout swornLayout;
	private LinearLayout noProtectorLayout;
	private LinearLayout noMasterLayout;
	private LinearLayout noSwornLayout;
	private TextView noProtectorText;
	private ImageView kgeArrowImage;
	private LinearLayout photoLayout;
	private LinearLayout photoTitleLayout;
	private LinearLayout viewAllLayout;
	private TextView viewAllText;
	private TextView viewAllNumText;
	private TextView signatureText;
	private RelativeLayout orgLayout;
	private TextView kgePraiseText;
	private TextView kgeFlowerText;
	private RelativeLayout baseKgeLayout;
	private LinearLayout baseKgePraiseLayout;
	private LinearLayout baseKgeFlowerLayout;
	private LinearLayout baseProtectorLayout;
	private LinearLayout baseMasterLayout;
	private ImageView protectLevelImage1;
	private ImageView protectLevelImage2;
	private ImageView protectLevelImage3;
	private ImageView protectLevelImage4;
	private TextView timingEvaluationText2;
	private TextView timingEvaluationText3;
	private TextView evaluationText3;
	private TextView carNumText;
	private TextView noCarTipsText;
	private TextView carTitleText;
	/**
	 * The photo icons are package-private too; the other widgets are private to this activity.
	 */
	NetworkedCacheableImageView photoIcon1;
	NetworkedCacheableImageView photoIcon2;
	NetworkedCacheableImageView photoIcon3;
	NetworkedCacheableImageView photoIcon4;
	NetworkedCacheableImageView photoIcon5;
	NetworkedCacheableImageView photoIcon6;
	NetworkedCacheableImageView photoIcon7;
	NetworkedCacheableImageView photoIcon8;
	private LinearLayout showGiftsLayout;
	private LinearLayout showMedalsLayout;
	private LinearLayout noCarLayout;
	private FrameLayout photosLayout1;
	private FrameLayout photosLayout2;
	private FrameLayout photosLayout3;
	private FrameLayout photosLayout4;
	private FrameLayout photosLayout5;
	private FrameLayout photosLayout6;
	private FrameLayout photosLayout7;
	private FrameLayout photosLayout8;
	private TextView photoNumText;
	private TextView medalsNumText;
	private TextView giftsNumText;
	private TextView timingEvaluationText1;
	private FrameLayout protectLayout1;
	private FrameLayout protectLayout2;
	private FrameLayout protectLayout3;
	private FrameLayout protectLayout4;
	private NetworkedCacheableImageView protectIcon1;
	private NetworkedCacheableImageView protectIcon2;
	private NetworkedCacheableImageView protectIcon3;
	private NetworkedCacheableImageView protectIcon4;
	private TextView protectDayText1;
	private TextView protectDayText2;
	private TextView protectDayText3;
	private TextView protectDayText4;
	private FrameLayout marryLayout;
	private NetworkedCacheableImageView loverAvatar;
	private LinearLayout baseMarryLayout;
	private TextView marryDaysText;
	private FrameLayout masterFrameLayout1;
	private FrameLayout masterFrameLayout2;
	private FrameLayout masterFrameLayout3;
	private FrameLayout masterFrameLayout4;
	private NetworkedCacheableImageView masterIcon1;
	private NetworkedCacheableImageView masterIcon2;
	private NetworkedCacheableImageView masterIcon3;
	private NetworkedCacheableImageView masterIcon4;
	private LinearLayout giftsLayout;
	private LinearLayout giftContainerLayout;
	private LinearLayout medalsLayout;
	private LinearLayout totalPraiseLayout;
	private LinearLayout baseAppraiseLayout;
	private ImageView intoMyCarImage;
	private FrameLayout brothersLayout1;
	private FrameLayout brothersLayout2;
	private FrameLayout brothersLayout3;
	private FrameLayout brothersLayout4;
	private FrameLayout brothersLayout5;
	private NetworkedCacheableImageView brothersIcon1;
	private NetworkedCacheableImageView brothersIcon2;
	private NetworkedCacheableImageView brothersIcon3;
	private NetworkedCacheableImageView brothersIcon4;
	private NetworkedCacheableImageView brothersIcon5;
	private LinearLayout protectBaseLayout1;
	private LinearLayout protectBaseLayout2;
	private LinearLayout protectBaseLayout3;
	private LinearLayout protectBaseLayout4;
	private LinearLayout giftLayout1;
	private LinearLayout giftLayout2;
	private LinearLayout giftLayout3;
	private LinearLayout giftLayout4;
	private LinearLayout giftLayout5;
	private LinearLayout giftLayout6;
	private LinearLayout giftLayout7;
	private LinearLayout giftLayout8;
	private TextView evaluationText1;
	private TextView evaluationText2;
	/**
	 * Final, so it must be assigned exactly once while the activity is constructed.
	 */
	private final String tag;

	/**
	 * 获取控件实例
	 */
	private void findViews() {

		// findViewById searches the current content view, so this has to run after the layout is
		// set. Before that every lookup returns null and the listener call on orgLayout below
		// throws. Each cast throws ClassCastException if the layout declares a different view type
		// for that id.
		photoLayout = (LinearLayout) this.findViewById(R.id.photo_layout);
		photoNumText = (TextView) this.findViewById(R.id.photo_num);

		viewAllLayout = (LinearLayout) this.findViewById(R.id.view_all);
		// Built in code instead of looked up, so these two views have no parent and show nothing
		// until something adds them to one.
		viewAllText = new TextView(this);
		viewAllNumText = new TextView(this);
		signatureText = (TextView) this.findViewById(R.id.sig_text);

		photoTitleLayout = (LinearLayout) this.findViewById(R.id.ll_photo_title);

		// The page has exactly eight photo slots. Frame N and icon N share an index from 1 to 8,
		// and showing more photos needs new ids and fields.
		photosLayout1 = (FrameLayout) this.findViewById(R.id.photos_layout1);
		photosLayout2 = (FrameLayout) this.findViewById(R.id.photos_layout2);
		photosLayout3 = (FrameLayout) this.findViewById(R.id.photos_layout3);
		photosLayout4 = (FrameLayout) this.findViewById(R.id.photos_layout4);
		photosLayout5 = (FrameLayout) this.findViewById(R.id.photos_layout5);
		photosLayout6 = (FrameLayout) this.findViewById(R.id.photos_layout6);
		photosLayout7 = (FrameLayout) this.findViewById(R.id.photos_layout7);
		photosLayout8 = (FrameLayout) this.findViewById(R.id.photos_layout8);

		photoIcon1 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon1);
		photoIcon2 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon2);
		photoIcon3 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon3);
		photoIcon4 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon4);
		photoIcon5 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon5);
		photoIcon6 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon6);
		photoIcon7 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon7);
		photoIcon8 = (NetworkedCacheableImageView) this.findViewById(R.id.photos_icon8);

		showLayout = (RelativeLayout) this.findViewById(R.id.show_layout);
		showNameText = (TextView) this.findViewById(R.id.show_name_txt);
		showValueText = (TextView) this.findViewById(R.id.show_value_txt);
		showLevelImage = (ImageView) this.findViewById(R.id.show_level_img);

		kgeArrowImage = (ImageView) this.findViewById(R.id.kge_arrow_img);
		orgLayout = (RelativeLayout) this.findViewById(R.id.rl_org);
		// Clicks on the rl_org row go to this activity's onClick. The lookup above must find the
		// view, or this line throws NullPointerException.
		orgLayout.setOnClickListener(this);

		kgePraiseText = (TextView) this.findViewById(R.id.kgepraise);
		kgeFlowerText = (TextView) this.findViewById(R.id.kgeflower);
		baseKgeLayout = (RelativeLayout) this.findViewById(R.id.base_kge_layout);
		baseKgePraiseLayout = (LinearLayout) this.findViewById(R.id.ll_base_kgepraise);
		baseKgeFlowerLayout = (LinearLayout) this.findViewById(R.id.ll_base_kgeflower);

		// Gifts use a section layout, a count text and a container. The eight gift slots below
		// pair layout N with icon N.
		showGiftsLayout = (LinearLayout) this.findViewById(R.id.show_gifts_layout);
		giftsNumText = (TextView) this.findViewById(R.id.gifts_num);
		giftsLayout = (LinearLayout) this.findViewById(R.id.gift_layout);
		giftContainerLayout = (LinearLayout) this.findViewById(R.id.ll_gift);

		showMedalsLayout = (LinearLayout) this.findViewById(R.id.show_medals_layout);
		medalsNumText = (TextView) this.findViewById(R.id.medals_num);
		baseMedalsLayout = (LinearLayout) this.findViewById(R.id.base_medals_layout);
		medalsLayout = (LinearLayout) this.findViewById(R.id.medals_layout);
		totalPraiseLayout = (LinearLayout) this.findViewById(R.id.total_praise_layout);
		baseAppraiseLayout = (LinearLayout) this.findViewById(R.id.base_appraise_layout);
		evaluationTitleText = (TextView) this.findViewById(R.id.title_evalute);
		evaluationLayout = (LinearLayout) this.findViewById(R.id.evaluation_layout);
		evaluation2Layout = (RelativeLayout) this.findViewById(R.id.evaluation2_layout);
		medalTitleText = (TextView) this.findViewById(R.id.tv_xunzhan);
		giftLayout1 = (LinearLayout) this.findViewById(R.id.gift_layout1);
		giftLayout2 = (LinearLayout) this.findViewById(R.id.gift_layout2);
		giftLayout3 = (LinearLayout) this.findViewById(R.id.gift_layout3);
		giftLayout4 = (LinearLayout) this.findViewById(R.id.gift_layout4);
		giftLayout5 = (LinearLayout) this.findViewById(R.id.gift_layout5);
		giftLayout6 = (LinearLayout) this.findViewById(R.id.gift_layout6);
		giftLayout7 = (LinearLayout) this.findViewById(R.id.gift_layout7);
		giftLayout8 = (LinearLayout) this.findViewById(R.id.gift_layout8);

		giftIcon1 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon1);
		giftIcon2 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon2);
		giftIcon3 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon3);
		giftIcon4 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon4);
		giftIcon5 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon5);
		giftIcon6 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon6);
		giftIcon7 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon7);
		giftIcon8 = (NetworkedCacheableImageView) this.findViewById(R.id.gift_icon8);

		// Medals have four fixed slots, so at most four can be shown on this page. Layout N pairs
		// with icon N.
		medalsLayout1 = (LinearLayout) this.findViewById(R.id.medals_layout1);
		medalsLayout2 = (LinearLayout) this.findViewById(R.id.medals_layout2);
		medalsLayout3 = (LinearLayout) this.findViewById(R.id.medals_layout3);
		medalsLayout4 = (LinearLayout) this.findViewById(R.id.medals_layout4);

		medalsIcon1 = (NetworkedCacheableImageView) this.findViewById(R.id.medals_icon1);
		medalsIcon2 = (NetworkedCacheableImageView) this.findViewById(R.id.medals_icon2);
		medalsIcon3 = (NetworkedCacheableImageView) this.findViewById(R.id.medals_icon3);
		medalsIcon4 = (NetworkedCacheableImageView) this.findViewById(R.id.medals_icon4);

		// Three plain evaluation texts and three timed evaluation texts, numbered 1 to 3.
		evaluationText1 = (TextView) this.findViewById(R.id.tv_evaluation1);
		evaluationText2 = (TextView) this.findViewById(R.id.tv_evaluation2);
		evaluationText3 = (TextView) this.findViewById(R.id.tv_evaluation3);

		timingEvaluationText1 = (TextView) this.findViewById(R.id.tv_timing_evaluation1);
		timingEvaluationText2 = (TextView) this.findViewById(R.id.tv_timing_evaluation2);
		timingEvaluationText3 = (TextView) this.findViewById(R.id.tv_timing_evaluation3);

		// The no-car tip, the car title, the count and the arrow image are looked up together so
		// the car section can be filled or emptied as one.
		noCarTipsText = (TextView) this.findViewById(R.id.tv_no_car_tips);
		carTitleText = (TextView) this.findViewById(R.id.tv_car_title);
		carNumText = (TextView) this.findViewById(R.id.car_num);
		intoMyCarImage = (ImageView) this.findViewById(R.id.iv_into_my_car);
		noCarLayout = (LinearLayout) this.findViewById(R.id.no_car_layout);

	}

	/**
	 * 获取关系（守护、师徒、结拜、婚姻）相关控件实例
	 */
	private void findRelationViews() {
		// Built in code rather than taken from the layout, so it starts with no parent and no
		// children.
		relationLayout = new LinearLayout(this);
		baseSwornLayout = (LinearLayout) this.findViewById(R.id.ll_base_jiebai_layout);

		// Protector slots come in fours. The base layout, frame, icon, day text and level image
		// with the same index (1 to 4) make up one slot.
		protectBaseLayout1 = (LinearLayout) this.findViewById(R.id.protect_base_layout1);
		protectBaseLayout2 = (LinearLayout) this.findViewById(R.id.protect_base_layout2);
		protectBaseLayout3 = (LinearLayout) this.findViewById(R.id.protect_base_layout3);
		protectBaseLayout4 = (LinearLayout) this.findViewById(R.id.protect_base_layout4);

		protectLayout1 = (FrameLayout) this.findViewById(R.id.protect_layout1);
		protectLayout2 = (FrameLayout) this.findViewById(R.id.protect_layout2);
		protectLayout3 = (FrameLayout) this.findViewById(R.id.protect_layout3);
		protectLayout4 = (FrameLayout) this.findViewById(R.id.protect_layout4);

		protectIcon1 = (NetworkedCacheableImageView) this.findViewById(R.id.protect_icon1);
		protectIcon2 = (NetworkedCacheableImageView) this.findViewById(R.id.protect_icon2);
		protectIcon3 = (NetworkedCacheableImageView) this.findViewById(R.id.protect_icon3);
		protectIcon4 = (NetworkedCacheableImageView) this.findViewById(R.id.protect_icon4);

		protectDayText1 = (TextView) this.findViewById(R.id.protect_day1);
		protectDayText2 = (TextView) this.findViewById(R.id.protect_day2);
		protectDayText3 = (TextView) this.findViewById(R.id.protect_day3);
		protectDayText4 = (TextView) this.findViewById(R.id.protect_day4);

		protectTitleText = (TextView) this.findViewById(R.id.tv_shouhu);
		masterTitleText = (TextView) this.findViewById(R.id.tv_shitu);
		swornTitleText = (TextView) this.findViewById(R.id.tv_jiebai);

		// Five brothers slots, one more than the protector and master rows. Frame N pairs with
		// icon N.
		brothersLayout1 = (FrameLayout) this.findViewById(R.id.brothers_layout1);
		brothersLayout2 = (FrameLayout) this.findViewById(R.id.brothers_layout2);
		brothersLayout3 = (FrameLayout) this.findViewById(R.id.brothers_layout3);
		brothersLayout4 = (FrameLayout) this.findViewById(R.id.brothers_layout4);
		brothersLayout5 = (FrameLayout) this.findViewById(R.id.brothers_layout5);

		brothersIcon1 = (NetworkedCacheableImageView) this.findViewById(R.id.brothers_icon1);
		brothersIcon2 = (NetworkedCacheableImageView) this.findViewById(R.id.brothers_icon2);
		brothersIcon3 = (NetworkedCacheableImageView) this.findViewById(R.id.brothers_icon3);
		brothersIcon4 = (NetworkedCacheableImageView) this.findViewById(R.id.brothers_icon4);
		brothersIcon5 = (NetworkedCacheableImageView) this.findViewById(R.id.brothers_icon5);

		// Four master slots. Frame N pairs with icon N, and each icon also gets its own click
		// listener below.
		masterFrameLayout1 = (FrameLayout) this.findViewById(R.id.fl_master1);
		masterFrameLayout2 = (FrameLayout) this.findViewById(R.id.fl_master2);
		masterFrameLayout3 = (FrameLayout) this.findViewById(R.id.fl_master3);
		masterFrameLayout4 = (FrameLayout) this.findViewById(R.id.fl_master4);

		masterIcon1 = (NetworkedCacheableImageView) this.findViewById(R.id.iv_master1);
		masterIcon2 = (NetworkedCacheableImageView) this.findViewById(R.id.iv_master2);
		masterIcon3 = (NetworkedCacheableImageView) this.findViewById(R.id.iv_master3);
		masterIcon4 = (NetworkedCacheableImageView) this.findViewById(R.id.iv_master4);

		protectLevelImage1 = (ImageView) this.findViewById(R.id.iv_protect_level1);
		protectLevelImage2 = (ImageView) this.findViewById(R.id.iv_protect_level2);
		protectLevelImage3 = (ImageView) this.findViewById(R.id.iv_protect_level3);
		protectLevelImage4 = (ImageView) this.findViewById(R.id.iv_protect_level4);

		// The marriage section has a single lover avatar and one day-count text, not numbered
		// slots.
		loverAvatar = (NetworkedCacheableImageView) this.findViewById(R.id.lover_avatar);
		marryDaysText = (TextView) this.findViewById(R.id.tv_marrydays);
		baseMarryLayout = (LinearLayout) this.findViewById(R.id.ll_base_marry);
		marryLayout = (FrameLayout) this.findViewById(R.id.fl_marry_layout);

		// Protector, master and sworn each have a base layout, a populated layout and an
		// empty-state layout. All three are held for each relation so either state can be shown.
		baseProtectorLayout = (LinearLayout) this.findViewById(R.id.ll_base_shouhu_layout);
		baseMasterLayout = (LinearLayout) this.findViewById(R.id.ll_base_shitu_layout);
		baseSwornLayout = (LinearLayout) this.findViewById(R.id.ll_base_jiebai_layout);

		protectorLayout = (LinearLayout) this.findViewById(R.id.ll_protector_layout);
		masterLayout = (LinearLayout) this.findViewById(R.id.ll_master_layout);
		swornLayout = (LinearLayout) this.findViewById(R.id.ll_sworn_layout);

		// These ids are used exactly as spelled in the layout resource. If a name differs, the
		// lookup returns null.
		noProtectorLayout = (LinearLayout) this.findViewById(R.id.ll_no_preotect_layout);
		noMasterLayout = (LinearLayout) this.findViewById(R.id.ll_no_master_layout);
		noSwornLayout = (LinearLayout) this.findViewById(R.id.ll_no_sworm_layout);

		noProtectorText = (TextView) this.findViewById(R.id.tv_no_shouhu);
		// Called directly on the result, so tv_no_shouhu must exist in the layout or this throws
		// NullPointerException.
		noProtectorText.setOnClickListener(this);

		// Taps on the marriage row, the master row and each master avatar all go to this
		// activity's onClick. That handler has to tell them apart by view.
		setViewOnclickListener(baseMarryLayout, this);
		setViewOnclickListener(baseMasterLayout, this);
		setViewOnclickListener(masterIcon1, this);
		setViewOnclickListener(masterIcon2, this);
		setViewOnclickListener(masterIcon3, this);
		setViewOnclickListener(masterIcon4, this);

	}


}
