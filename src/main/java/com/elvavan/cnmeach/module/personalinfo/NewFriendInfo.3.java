package com.elvavan.cnmeach.module.personalinfo;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.OptionDialog;
import com.elvavan.cnmeach.common.util.ArrayUtil;
import com.elvavan.cnmeach.common.util.BadgeViewUtil;
import com.elvavan.cnmeach.common.util.ConstellationUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.GenderViewUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.FlowLayout;
import com.elvavan.cnmeach.common.view.HomeScorllView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.pet.PetShowFragment;
import java.util.ArrayList;
import java.util.Calendar;
import net.dalrira.Gifts;
import net.dalrira.MarryInfo;
import net.dalrira.Prop;
import net.dalrira.UserPraise;
import net.dalrira.Voiceintro;

/**
 * Profile screen that binds the fields of mUser into a fixed set of views. isSelf switches off the
 * parts that only make sense when viewing someone else, such as intimacy and the online-status
 * action button.
 */
public class NewFriendInfo extends TitleBarActivity implements
		OptionDialog.ActionDialogListener, HomeScorllView.HomeScrollListener {
	public User mUser;
	User friendUser;

	private NetworkedCacheableImageView avatarImage;

	private LinearLayout giftCell1;
	private LinearLayout giftLayout22;
	private LinearLayout contentLayout;
	private LinearLayout giftLayout4;

	MarryInfo marryInfo;

	private NetworkedCacheableImageView giftIcon2;
	private NetworkedCacheableImageView giftIcon3;
	private NetworkedCacheableImageView giftIcon4;

	private LinearLayout giftCell5;
	private LinearLayout giftCell6;
	private LinearLayout giftCell7;
	private LinearLayout giftCell8;
	private ImageView badgeImage3;

	private TextView orgText;

	private NetworkedCacheableImageView coverImage;
	private NetworkedCacheableImageView giftIcon6;
	private NetworkedCacheableImageView giftIcon7;
	private NetworkedCacheableImageView backPhoto;

	private TextView ageText2;
	private ImageView statusIcon;
	private ImageView genderIcon;

	private TextView nameText;
	private TextView jidText;

	private NetworkedCacheableImageView followImage;
	private Voiceintro voiceIntro;
	PetShowFragment petFragment;

	private TextView evaluationText1;
	private TextView evaluationText2;
	private TextView evaluationText3;
	private TextView firstPraiseTime;
	private TextView secondPraiseTime;
	private TextView thirdPraiseTime;

	private NetworkedCacheableImageView avatarImage2;

	private RelativeLayout orgLayout;
	private Button actionButton;
	private LinearLayout genderLayout;
	private ArrayList<UserPraise> praiseList;
	private LinearLayout giftContainer;
	private LinearLayout praiseLayout;
	private ImageButton backButton;
	private LinearLayout giftLayout;
	private LinearLayout baseAppraiseLayout;
	private RelativeLayout actionLayout;
	private FlowLayout favourFlowLayout; // 喜欢的标签

	private LinearLayout voiceLayout;

	private TextView voiceScoreText;
	private TextView badgeText;
	private ImageView authIcon;
	private TextView intimacyText;
	private ImageView vipIcon;
	private ImageView authStateImage;
	private TextView signatureText;
	private TextView locationText;
	private TextView infoTextTwo;
	private LinearLayout infoItemsLayout;
	private LinearLayout evaluationLayout;
	private NetworkedCacheableImageView borderImage;
	private LinearLayout detailLayout;
	private final String sourceTag;
	private boolean isSelf;

	View.OnClickListener clickListener;

	/**
	 * Fills the header and info sections from mUser. The info rows and the interest tags are built
	 * only while their containers are empty, so calling this again does not duplicate them. It
	 * also does not refresh them after mUser changes.
	 */
	private void bindUserInfo() {

		GenderViewUtil.setGender(genderIcon, mUser.getSex());
		GenderViewUtil.setGender(genderLayout, mUser.getSex());
		String age = mUser.getBirtyday();
		String ageStr = "";
		if (!StringUtil.isEmpty(age)) {
			// Only the year before the first '-' is used, so the age is a plain year difference.
			// For example "1990-05-12" in 2024 gives 34, even before the birthday. With no '-' the
			// age text is left untouched.
			if (age.indexOf("-") != -1) {
				ageStr = age.substring(0, age.indexOf("-"));
				int exactAge = Calendar.getInstance().get(Calendar.YEAR)
						- Integer.parseInt(ageStr);
				ageStr = ""+exactAge;
				ageText2.setText(ageStr);
			}
		}
		if (mUser.getExperience() != null
				&& !StringUtil.isEmpty(mUser.getExperience().getLevel())) {
			showText(R.id.tv_level, "Lv " + mUser.getExperience().getLevel());
		}
		DataUtils.setVip(mUser.getViplevel(), vipIcon, false);
		DataUtils.setHeadVerification2(mUser.getVauthed(), authStateImage);
		String borderId = mUser.border;
		// A Prop passed in the intent overrides the user's own border, so a border can be
		// previewed before it is applied.
		Prop userPorp = (Prop) getIntent().getSerializableExtra("prop");
		if(userPorp != null){
			borderId = userPorp.getPreview_fileid();
		}
		borderImage.setImageUrl(borderId,
				App.roundImageAndNotEmptyUriDisplayOptions,
				ImageView.ScaleType.FIT_CENTER);
		refreshBadges();
		if(!StringUtil.isEmpty(mUser.getCollectingnum())){
			showText(R.id.fans, mUser.getCollectingnum());
		}
		if(!StringUtil.isEmpty(mUser.getGlamour())){
			showText(R.id.glamour, mUser.getGlamour());
		}
		// The intimacy value describes the relation to the viewer, so it is cleared and hidden on
		// one's own page.
		if(isSelf){
			intimacyText.setVisibility(View.GONE);
			intimacyText.setText("");
		}else{		
			intimacyText.setVisibility(View.VISIBLE);
			intimacyText.setText(getString(R.string.string_with_me_intimacy_value)+mUser.getHotdegree()); // 与我的亲密度
		}
		if (mUser.getExperience() != null) {
			showText(R.id.tv_level, "Lv "+mUser.getExperience().getLevel()); 
		}
		updateVoiceIntro();
		updateInfoText();
		if (!TextUtils.isEmpty(mUser.getHatImage())) {
			showHatImage(mUser.getHatImage());
		} else {
			hideView(backPhoto);
		}

		showText(jidText, ArrayUtil.formatValue(mUser.getJid()));
		if (mUser.getProvince().length() > 0) {
			showText(locationText, mUser.getProvince() + " "
					+ mUser.getCity());
			locationText.setTextColor(getResources().getColor(
					R.color.user_center_nick_color));
		} else {
			showText(locationText,
					getString(R.string.string_person_info_no_content));
			locationText.setTextColor(getResources().getColor(
					R.color.user_center_id_color));
		}
		showText(signatureText, mUser.getSignature());
		if (mUser.getOrganization() != null) {
			orgLayout.setVisibility(View.VISIBLE);
		} else {
			orgLayout.setVisibility(View.GONE);
		}

		// Skipped when rows already exist, because addInfoItems clears and rebuilds the whole
		// list.
		if (infoItemsLayout.getChildCount() == 0) {
			addInfoItems(mUser);
		}
		if (favourFlowLayout.getChildCount() == 0) {
			addInterestTags(mUser);
		}
		updateExtraInfo();
		refreshFavoriteState();
		showUserExtras(mUser);
	}

	/**
	 * Adds one row per non-empty field, in a fixed order. Fields that are empty produce no row at
	 * all rather than a blank one.
	 */
	private void addInfoItems(User friendUser) {
		infoItemsLayout.removeAllViews();
		if (!TextUtils.isEmpty(friendUser.getMarriystatus())) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_more, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
			tvName.setText(getString(R.string.emotional_state));
			tvValue.setText(friendUser.getMarriystatus() + "");
			infoItemsLayout.addView(itemView);
		}

		if (!TextUtils.isEmpty(friendUser.getCity())) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_more, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
			tvName.setText(getString(R.string.area));
			tvValue.setText(friendUser.getCity() + "");
			infoItemsLayout.addView(itemView);
		}

		if (!TextUtils.isEmpty(friendUser.getHeight())) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_more, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
			tvName.setText(getString(R.string.string_height));
			tvValue.setText(friendUser.getHeight() + "");
			infoItemsLayout.addView(itemView);
		}

		if (!TextUtils.isEmpty(friendUser.getWeight())) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_more, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
			tvName.setText(getString(R.string.string_weight));
			tvValue.setText(friendUser.getWeight() + "");
			infoItemsLayout.addView(itemView);
		}
		
		if (!TextUtils.isEmpty(friendUser.getBirtyday())) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_more, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
			tvName.setText(getString(R.string.string_constellation));
			String birthday = friendUser.getBirtyday();
			String astro = "";
			if(!StringUtil.isEmpty(birthday)){
				// A birthday the util cannot parse is only logged, and the row still appears with
				// an empty value.
				try {
					astro = ConstellationUtil.calculateConstellation(birthday);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			tvValue.setText(astro + "");
			infoItemsLayout.addView(itemView);
		}
		
		
		if (!TextUtils.isEmpty(friendUser.getPosition())) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_more, null);
			TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
			TextView tvValue = (TextView) itemView.findViewById(R.id.tv_value);
			tvName.setText(getString(R.string.string_person_info_job));
			tvValue.setText(friendUser.getPosition() + "");
			infoItemsLayout.addView(itemView);
		}

	}

	/**
	 * Rebuilds the tag list from scratch. The 5-unit margins are raw pixels, so they are not
	 * scaled by screen density.
	 */
	private void addInterestTags(User friendUser) {
		favourFlowLayout.removeAllViews();
		ArrayList<InterestItem> interestItems = friendUser.getmInterestItems();
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 5;
		params.rightMargin = 5;
		params.topMargin = 5;
		params.bottomMargin = 5;
		for (InterestItem item : interestItems) {
			View itemView = LayoutInflater.from(this).inflate(
					R.layout.item_of_homepage_favour, null);
			TextView tvTab = (TextView) itemView.findViewById(R.id.tv_tab);
			tvTab.setText(item.getName());
			favourFlowLayout.addView(itemView, params);
		}
	}

	private void refreshBadges() {
		BadgeViewUtil.showBadges(this, badgeText, authIcon, mUser);
	}

	private void showOrganization(User friendUser) {
		if (friendUser.getOrganization() != null) {
			String txtOrg = friendUser.getOrganization().getName();
			if (!TextUtils.isEmpty(txtOrg)) {
				orgText.setVisibility(View.VISIBLE);
				orgText.setText(txtOrg);
			} else {
				orgText.setVisibility(View.GONE);
			}
		} else {
			orgText.setVisibility(View.GONE);
		}
	}

	/**
	 * The view is made visible before the load starts, so it shows while the image arrives.
	 */
	private void showHatImage(String url) {
		showView(backPhoto);
		String docid = App.getBareFileId(url);
		backPhoto.setImageUrl(docid, 0f, false, App.commonImageDisplayOpt);
	}

	/**
	 * Viewing someone else whose olc is not "show" replaces the status line with the action
	 * button. Otherwise status 0 shows time since last login, 1 online, 2 busy, 3 away, and -1
	 * hides the line. Any other code leaves the icon and text as they were.
	 */
	private void updateOnlineStatus() {

		if (!isSelf && (TextUtils.isEmpty(mUser.getOlc()) || !mUser.getOlc()
				.equals("show"))) {
			actionButton.setVisibility(View.VISIBLE);
			statusIcon.setVisibility(View.GONE);
			nameText.setVisibility(View.GONE);
			nameText.setText("");
		} else {
			actionButton.setVisibility(View.GONE);
			if (mUser.getStatus() != -1) {
				switch (mUser.getStatus()) {
				case 0:
					statusIcon.setBackgroundResource(0);
					statusIcon.setVisibility(View.VISIBLE);
					nameText.setVisibility(View.VISIBLE);
					// Both sides are in seconds: the millisecond clock is divided by 1000 to match
					// the login timestamp.
					long now = System.currentTimeMillis() / 1000;
					String text = formatLastLogin(now
							- mUser.getLastLoginTimeStamp());
					nameText.setText(text);
					break;
				case 1:
					statusIcon.setBackgroundResource(R.drawable.selfpage_icon_online);
					statusIcon.setVisibility(View.VISIBLE);
					nameText.setVisibility(View.VISIBLE);
					nameText.setText(R.string.now_online);
					break;
				case 2:
					statusIcon.setBackgroundResource(R.drawable.selfpage_icon_busy);
					statusIcon.setVisibility(View.VISIBLE);
					nameText.setVisibility(View.VISIBLE);
					nameText.setText(R.string.now_busy);
					break;
				case 3:
					statusIcon.setBackgroundResource(0);
					statusIcon.setVisibility(View.VISIBLE);
					nameText.setVisibility(View.VISIBLE);
					nameText.setText(R.string.now_leave);
					break;
				default:
					break;
				}
			} else { // -1
				statusIcon.setVisibility(View.GONE);
				nameText.setVisibility(View.GONE);
				nameText.setText("");
			}
		}
	}

	/**
	 * Takes elapsed seconds and uses only the largest whole unit. 200000 gives 2 days, 7200 gives
	 * 2 hours, 90 gives 1 minute, and 604800 or more gives the one-week text. Anything under a
	 * minute, including zero or negative values, shows as 1 minute.
	 */
	private String formatLastLogin(long timeStamp) {
		String lastLoginTime = "";
		long time = timeStamp / (60 * 60 * 24);
		if (time >= 7) {
			lastLoginTime = getResources().getString(
					R.string.string_one_week_ago);
		} else {
			if (time > 0) {
				lastLoginTime = time
						+ getResources().getString(R.string.string_days_ago);
			} else {
				time = timeStamp / (60 * 60);
				if (time > 0) {
					lastLoginTime = time
							+ getResources().getString(
									R.string.string_hours_ago);
				} else {
					time = timeStamp / 60;
					if (time > 0) {
						lastLoginTime = time
								+ getResources().getString(
										R.string.string_minute);
					} else {
						lastLoginTime = "1"
								+ getResources().getString(
										R.string.string_minute);
					}
				}
			}
		}
		return lastLoginTime;
	}

	private void placeholderSectionOne() {
	}

	private void placeholderSectionTwo() {
	}

	/**
	 * The score text is filled in both branches but stays gone either way. Only the layout
	 * visibility and the back button background depend on whether a voice file exists.
	 */
	final void updateVoiceIntro() {

		if (voiceIntro.getVoiceFileUrl() != null
				&& voiceIntro.getVoiceFileUrl().length() > 0) {
			voiceScoreText.setText(voiceIntro.getVoiceScore()
					+ getString(R.string.string_voice_score));
			backButton.setBackgroundResource(R.drawable.home_top_icon_1);
			showView(voiceLayout);
			goneView(voiceScoreText);
		} else {
			backButton
					.setBackgroundResource(R.drawable.new_person_info_voice_record_selector);
			voiceScoreText.setText(R.string.String_no_voice_intro);
			hideView(voiceLayout);
			goneView(voiceScoreText);
		}
	}

	/**
	 * A section with nothing in it is hidden and made non-clickable, so it cannot open an empty
	 * detail view.
	 */
	private void updateGiftsAndPraises() {
		if (mUser.getGifts().size() > 0) {
			giftContainer.setVisibility(View.VISIBLE);
			showGifts();
			giftLayout.setClickable(true);
		} else {
			giftContainer.setVisibility(View.GONE);
			giftLayout.setClickable(false);
		}
		if (mUser.getCustomAppraiseCount() > 0) {
			praiseLayout.setVisibility(View.VISIBLE);
			updatePraises();
			baseAppraiseLayout.setClickable(true);
			evaluationLayout.setVisibility(View.VISIBLE);
		} else {
			praiseLayout.setVisibility(View.GONE);
			evaluationLayout.setVisibility(View.GONE);
			baseAppraiseLayout.setClickable(false);
		}
	}

	/**
	 * All three rows are hidden first, so a shorter list than last time leaves no stale rows. Only
	 * indexes 0 to 2 have rows; later praises are ignored. A null entry leaves its row hidden.
	 * actionLayout appears only when a second praise exists.
	 */
	private void updatePraises() {
		evaluationText1.setVisibility(View.GONE);
		evaluationText2.setVisibility(View.GONE);
		actionLayout.setVisibility(View.GONE);

		evaluationText3.setVisibility(View.GONE);
		praiseList = mUser.getUserCustomPraiseList();
		if (praiseList != null && praiseList.size() > 0) {
			praiseLayout.setVisibility(View.VISIBLE);
			showView(baseAppraiseLayout);
			for (int i = 0; i < praiseList.size(); i++) {

				UserPraise customPraise = praiseList.get(i);
				if (customPraise != null) {
					switch (i) {
					case 0:
						evaluationText1.setTextColor(Color.BLACK);
						evaluationText1.setVisibility(View.VISIBLE);
						evaluationText1.setText(customPraise.getText()
								.toString());
						firstPraiseTime.setText(DateUtil
								.formatDate(customPraise.getPraiseSecond()));
						break;
					case 1:
						evaluationText2.setTextColor(Color.BLACK);
						evaluationText2.setVisibility(View.VISIBLE);

						actionLayout.setVisibility(View.VISIBLE);

						evaluationText2.setText(customPraise.getText()
								.toString());
						secondPraiseTime.setText(DateUtil
								.formatDate(customPraise.getPraiseSecond()));
						break;
					case 2:
						evaluationText3.setTextColor(Color.BLACK);
						evaluationText3.setVisibility(View.VISIBLE);
						evaluationText3.setText(customPraise.getText()
								.toString());
						thirdPraiseTime.setText(DateUtil
								.formatDate(customPraise.getPraiseSecond()));
						break;
					default:
						break;
					}
				}
			}
		} else {
			praiseLayout.setVisibility(View.GONE);
			hideView(baseAppraiseLayout);
		}
	}

	private void applyLayoutParams() {
		// Each cell is a quarter of the screen width after 16dp is taken off, and each image is
		// 16dp smaller than its cell. For example, with width 1080 and density 3: cell (1080 - 48)
		// / 4 = 258, image 258 - 48 = 210.
		int l_width = (int) ((App.screen_width - 16 * App.density) / 4);
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				l_width, l_width);
		param.gravity = Gravity.CENTER_VERTICAL;
		giftCell1.setLayoutParams(param);
		giftLayout22.setLayoutParams(param);
		contentLayout.setLayoutParams(param);
		giftLayout4.setLayoutParams(param);
		giftCell5.setLayoutParams(param);
		giftCell6.setLayoutParams(param);
		giftCell7.setLayoutParams(param);
		giftCell8.setLayoutParams(param);

		l_width = (int) (l_width - 16 * App.density);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				l_width, l_width);
		params.gravity = Gravity.CENTER_VERTICAL;

		avatarImage.setLayoutParams(params);
		giftIcon2.setLayoutParams(params);
		giftIcon3.setLayoutParams(params);
		giftIcon4.setLayoutParams(params);
		coverImage.setLayoutParams(params);
		giftIcon6.setLayoutParams(params);
		giftIcon7.setLayoutParams(params);
		followImage.setLayoutParams(params);

	}

	// Only the first four gifts are displayed; the remaining cells stay hidden.
	final void showGifts() {
		ArrayList<Gifts> gifts = mUser.getGifts();
		int realGifts = gifts.size();
		Gifts gift1 = null;
		Gifts gift2 = null;
		Gifts gift3 = null;
		Gifts gift4 = null;
		Gifts gift5 = null;
		Gifts gift6 = null;
		Gifts gift7 = null;
		Gifts gift8 = null;

		// The break at index 7 stops the scan after eight gifts, however long the list is.
		for (int i = 0; i < realGifts; i++) {

			if (i == 0) {
				gift1 = gifts.get(i);
			} else if (i == 1) {
				gift2 = gifts.get(i);
			} else if (i == 2) {
				gift3 = gifts.get(i);
			} else if (i == 3) {
				gift4 = gifts.get(i);
			} else if (i == 4) {
				gift5 = gifts.get(i);
			} else if (i == 5) {
				gift6 = gifts.get(i);
			} else if (i == 6) {
				gift7 = gifts.get(i);
			} else if (i == 7) {
				gift8 = gifts.get(i);
				break;
			}
		}
		if (gift1 != null) {
			giftCell1.setVisibility(View.VISIBLE);
			loadGiftImage(gift1, avatarImage);
		} else {
			// INVISIBLE rather than GONE keeps the empty cell's space, so the filled cells stay in
			// their grid positions.
			giftCell1.setVisibility(View.INVISIBLE);
		}
		if (gift2 != null) {
			giftLayout22.setVisibility(View.VISIBLE);
			loadGiftImage(gift2, giftIcon2);
		} else {
			giftLayout22.setVisibility(View.INVISIBLE);
		}
		if (gift3 != null) {
			contentLayout.setVisibility(View.VISIBLE);
			loadGiftImage(gift3, giftIcon3);
		} else {
			contentLayout.setVisibility(View.INVISIBLE);
		}
		if (gift4 != null) {
			giftLayout4.setVisibility(View.VISIBLE);
			loadGiftImage(gift4, giftIcon4);
		} else {
			giftLayout4.setVisibility(View.INVISIBLE);
		}
		giftCell5.setVisibility(View.GONE);
		giftCell6.setVisibility(View.GONE);
		giftCell7.setVisibility(View.GONE);
		giftCell8.setVisibility(View.GONE);
		// The bottom row is hidden only for four or fewer gifts. Above that, its visibility is
		// left as the layout set it.
		if (realGifts <= 4) {
			findViewById(R.id.gift_layout_bottom).setVisibility(View.GONE);
		}
		showBadgeImage();
	}

	// Each gift image is requested only once per target view.
	private BitmapDrawable loadGiftImage(Gifts gift,
			NetworkedCacheableImageView view) {
		if (gift.getFileId() != null && gift.getFileId().length() > 0) {
			String id = App.getBareFileId(gift.getFileId());

			if (!isUrlLoaded(id + view.hashCode())) {
				this.addLoadedUrl(id + view.hashCode());
				view.setImageUrl(id, false, 0f, "NewFriendInfo", false, true);
			}
		}
		return null;
	}
}
