/*
 * Lets the user edit one of three things for a sworn group, chosen by a string extra: a
 * declaration option picked from a wheel, a four-character group name, or the ranking of its
 * members. onCreate reads the group, its name and a member list from the intent, then builds the
 * views and registers a receiver for the declaration result. For the declaration, Save broadcasts
 * a request and waits for the result broadcast before finishing. For the name and the ranking,
 * Save writes the result into static App fields and finishes. For a ranking, the user taps a rank
 * slot, which sets selectedRank, then taps a member avatar; chooseFellowForRank records each pick
 * in rankedFellows, and Save reads that list.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.BrithdayArrayWheelAdapter;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.OnWheelChangedListener;
import com.elvavan.cnmeach.common.view.WheelView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Fellow;
import net.dalrira.Intimate;

/**
 * 更改宣言、金额以及结义金兰的
 */
public class GuanGongMiaoDetailsActivity extends BaseActivity implements
	View.OnClickListener {

	private final String TAG = GuanGongMiaoDetailsActivity.class
		.getSimpleName();
	private final String FROM_SWORN_NAME = "swornName";
	private final String FROM_SWORN_RANK = "swornRank";
	private final String FROM_TELL_WORLD = "tellWorld";

	/**
	 * Mode read from the intent in onCreate: "tellWorld", "swornName" or "swornRank".
	 * setupTitleByType and onClick compare it with these literal strings. Any other value shows no
	 * section and makes Save do nothing.
	 */
	private String fromType;
	private TextView titleText;
	private EditText nameEdit1, nameEdit2, nameEdit4;
	private TextView swornCountText;
	private NetworkedCacheableImageView iconImage1, iconImage2, iconImage3,
		iconImage4, iconImage5;
	private TextView iconText1, iconText2, iconText3, iconText4, iconText5;
	private NetworkedCacheableImageView chooseImage1, chooseImage2,
		chooseImage3, choiceImage4, choiceImage5;
	private TextView choiceIconText1, choiceIconText2, choiceIconText3,
		choiceIconText4, choiceIconText5;
	private TextView rankText1, rankText2, rankText3, rankText4, rankText5;
	private FrameLayout rankShowLayout1, rankShowLayout2, rankShowLayout3,
		rankShowLayout4, rankShowLayout5;
	private TextView rankAttentionText;
	TextView moneyText;
	private TextView introduceText;
	String[] tellWorldOptions;
	private WheelView moneyWheel;
	/**
	 * Group object passed in the intent. onCreate reads its member list and id without a null
	 * check, so the extra must be present.
	 */
	private Intimate intimate;
	/**
	 * Members taken from intimate; they drive the avatar row and the count character in the name.
	 * The initial empty list is replaced in onCreate.
	 */
	private ArrayList<Fellow> fellows = new ArrayList<Fellow>();
	/**
	 * Members taken from the "currentFellowList" extra. Avatar taps index into this list, and the
	 * rank check compares against its size. In the name mode it is handed back unchanged through
	 * App.fellowListData.
	 */
	private ArrayList<Fellow> currentFellows = new ArrayList<Fellow>();
	/**
	 * Existing group name. It seeds the name edits, and the rank mode hands it back unchanged
	 * through App.swornNameData.
	 */
	private String currentSwornName;
	String swornId;

	/**
	 * Values selectedRank can hold; each rank-slot tap in onClick sets one of them, and they are
	 * the case labels in chooseFellowForRank.
	 */
	private final int rankOne = 1, rankTwo = 2, rankThree = 3, rankFour = 4,
		rankFive = 5, rankSix = 6;

	/**
	 * Handles the reply to requestSwornStyle. It is registered in onCreate and unregistered in
	 * onDestroy, so it only reacts while this screen exists.
	 */
	private BroadcastReceiver syncReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// The loading indicator shown by requestSwornStyle is dismissed here for both success
			// and failure.
			if (Events.NOTIFY_UI_SWORN_STYLE_RESULT.equals(intent.getAction())) {
				cancelLoadingProgress();
				String errorMessage = intent.getStringExtra("message");
				// An empty message means success. A missing extra gives null, which does not equal
				// "", so it is reported as a failure.
				if ("".equals(errorMessage)) {//成功
					ToastManager.getInstance()
						.add(getString(R.string.string_sworn_style_result_success),
							ToastManager.BOTTOM);
					// pendingText holds the option that was on screen when the request was sent,
					// not what is showing now. Changing the wheel while waiting therefore does not
					// change what gets stored.
					App.setSwornStyle(pendingText);
					finish();
				} else {
					//失败
					ToastManager.getInstance()
						.add(getString(R.string.string_sworn_style_result_fail),
							ToastManager.BOTTOM);
				}
			}
		}
	};

	/**
	 * Rank slot (1–5) that the next avatar tap fills. It starts at 1, so tapping an avatar before
	 * any slot assigns rank one.
	 */
	private int selectedRank = 1;
	/**
	 * Declaration text captured by requestSwornStyle and stored by the receiver on success.
	 */
	String pendingText = "";
	Handler handler = new Handler();
	/**
	 * Username currently placed in each rank slot, or "" when none has been picked.
	 * chooseFellowForRank compares a new pick against these to clear the slot the same person held
	 * before.
	 */
	private String rankOneUsername = "", rankTwoUsername = "",
		rankThreeUsername = "", rankFourUsername = "",
		rankFiveUsername = "";
	/**
	 * Entry most recently built by chooseFellowForRank. A new object is created on every pick, so
	 * entries already in rankedFellows are never changed afterwards.
	 */
	private Fellow pendingFellow=null;

	/**
	 * Picks made so far. chooseFellowForRank keeps at most one entry per username and one per
	 * rank, so its size equals the number of slots filled with distinct people. Entries are
	 * appended in the order they were picked, not sorted by rank.
	 */
	private ArrayList<Fellow> rankedFellows = new ArrayList<Fellow>();

	/**
	 * Reads every input before any view code runs, because initViews and its helpers use fellows,
	 * currentFellows, fromType and tellWorldOptions.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, "GuanGongMiaoDetailsActivity");
		// The extra's key is itself a string resource, so callers must use that same resource for
		// the key.
		fromType = getIntent()
			.getStringExtra(
				getResources().getString(
					R.string.string_guangongmiao_details_from));
		intimate = (Intimate) getIntent().getSerializableExtra("intimate");
		currentSwornName = getIntent().getStringExtra("currentSwornName");
		tellWorldOptions = getResources().getStringArray(
			R.array.sworn_tell_world);
		fellows = intimate.getFellows();
		// The unchecked cast assumes the extra is an ArrayList of Fellow. If the extra is absent
		// the field becomes null, and chooseFellowForRank then ignores every tap.
		currentFellows = (ArrayList<Fellow>) getIntent().getSerializableExtra(
			"currentFellowList");
		swornId = intimate.getId();

		setContentRes(R.layout.guangongmiao_details_layout);
		// loadBitmapDrawable must run before initViews, which sets mDrawable as the background of
		// R.id.parents.
		loadBitmapDrawable();
		initViews();
		registerSyncReceiver();
	}

	/**
	 * Listens only for the declaration-result action.
	 */
	private void registerSyncReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Events.NOTIFY_UI_SWORN_STYLE_RESULT);
		registerReceiver(syncReceiver, intentFilter);
	}

	/**
	 * Sends the currently shown declaration text and the group id as a broadcast, then waits for
	 * NOTIFY_UI_SWORN_STYLE_RESULT. When App.isSendDataEnable() is false, the tap does nothing: no
	 * progress indicator and no message.
	 */
	private void requestSwornStyle() {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent();
			String content = moneyText.getText().toString();
			// Saved so that the success branch of syncReceiver can store the same text that was
			// sent.
			pendingText = content;
			intent.setAction(Events.ACTION_REQUEST_GET_SWORN_STYLE);
			intent.putExtra("welfare", content);
			intent.putExtra("swornId", swornId);
			sendBroadcast(intent);
		}
	}

	/**
	 * Broadcasts NOTIFY_UI_SWORN_DESTROY with no extras. It is called only from the rank-save path
	 * when App.isFromNoAgainSworn is set.
	 */
	private void notifySwornDestroy() {
		Intent intent = new Intent();
		intent.setAction(Events.NOTIFY_UI_SWORN_DESTROY);
		sendBroadcast(intent);
	}

	/**
	 * Loads the screen background into the inherited mDrawable. destroyBitmapDrawable recycles the
	 * same drawable in onDestroy.
	 */
	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
		mDrawable = BitmapUtil
			.createBitmapDrawable(R.drawable.guangongmiao_details_bg);
	}

	

	@Override
	protected void onRestart() {
		super.onRestart();
	}


	/**
	 * Recycles mDrawable after the base class cleanup. It is called from onDestroy, once the
	 * screen is gone.
	 */
	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycle(mDrawable);
	}

	/**
	 * Releases cached images registered under this screen's tag, the same tag passed to every
	 * loadImage call below, with the flag false.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		App.getApplication(this).getBitmapCache().releaseByTag(false, "GuanGongMiaoDetailsActivity");
	}
	
	/**
	 * Releases this screen's background and tagged images, this time with the flag true, and
	 * unregisters the receiver that onCreate registered.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyBitmapDrawable();
		App.getApplication(this).getBitmapCache().releaseByTag(true, "GuanGongMiaoDetailsActivity");
		unregisterReceiver(syncReceiver);
	}

	/**
	 * Finds every view before bindClickListeners and the fill methods use them. The order matters:
	 * each helper below dereferences fields assigned earlier in this method.
	 */
	private void initViews() {
		setBackground(R.id.parents, mDrawable);
		showView(R.id.btn_edit_or_save);
		titleText = (TextView) findViewById(R.id.title);
		setupView(findViewById(R.id.view_back));
		moneyText = (TextView) findViewById(R.id.declare_world_money);
		introduceText = (TextView) findViewById(R.id.declare_world_introduce);

		swornCountText = (TextView) findViewById(R.id.sworn_name3);
		// Must run after swornCountText is found, because the Save handler for the name mode reads
		// this text back.
		setSwornCountText(fellows.size());
		nameEdit1 = (EditText) findViewById(R.id.sworn_name1);
		nameEdit2 = (EditText) findViewById(R.id.sworn_name2);
		nameEdit4 = (EditText) findViewById(R.id.sworn_name4);
		// The name edits are found just above, so this call has to come after them.
		fillNameFields(currentSwornName);

		iconText1 = (TextView) findViewById(R.id.sworn_icon1_text);
		iconText2 = (TextView) findViewById(R.id.sworn_icon2_text);
		iconText3 = (TextView) findViewById(R.id.sworn_icon3_text);
		iconText4 = (TextView) findViewById(R.id.sworn_icon4_text);
		iconText5 = (TextView) findViewById(R.id.sworn_icon5_text);

		iconImage1 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon1);
		iconImage2 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon2);
		iconImage3 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon3);
		iconImage4 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon4);
		iconImage5 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon5);
		
		chooseImage1 = (NetworkedCacheableImageView) findViewById(R.id.sworn_chooice_icon1);
		chooseImage2 = (NetworkedCacheableImageView) findViewById(R.id.sworn_chooice_icon2);
		chooseImage3 = (NetworkedCacheableImageView) findViewById(R.id.sworn_chooice_icon3);
		choiceImage4 = (NetworkedCacheableImageView) findViewById(R.id.sworn_chooice_icon4);
		choiceImage5 = (NetworkedCacheableImageView) findViewById(R.id.sworn_chooice_icon5);
		
		rankAttentionText = (TextView) findViewById(R.id.sworn_rank_chooice_attetion);
		choiceIconText1 = (TextView) findViewById(R.id.sworn_chooice_icon1_text);
		choiceIconText2 = (TextView) findViewById(R.id.sworn_chooice_icon2_text);
		choiceIconText3 = (TextView) findViewById(R.id.sworn_chooice_icon3_text);
		choiceIconText4 = (TextView) findViewById(R.id.sworn_chooice_icon4_text);
		choiceIconText5 = (TextView) findViewById(R.id.sworn_chooice_icon5_text);

		rankShowLayout1 = (FrameLayout) findViewById(R.id.sworn_rank_show1);
		rankShowLayout2 = (FrameLayout) findViewById(R.id.sworn_rank_show2);
		rankShowLayout3 = (FrameLayout) findViewById(R.id.sworn_rank_show3);
		rankShowLayout4 = (FrameLayout) findViewById(R.id.sworn_rank_show4);
		rankShowLayout5 = (FrameLayout) findViewById(R.id.sworn_rank_show5);
		rankText1 = (TextView) findViewById(R.id.sworn_rank1);
		rankText2 = (TextView) findViewById(R.id.sworn_rank2);
		rankText3 = (TextView) findViewById(R.id.sworn_rank3);
		rankText4 = (TextView) findViewById(R.id.sworn_rank4);
		rankText5 = (TextView) findViewById(R.id.sworn_rank5);

		moneyWheel = (WheelView) findViewById(R.id.tell_world_money_chooice);

		bindClickListeners();

		showFellowAvatars();
		setupTitleByType();

		// The wheel starts at item 0, matching the first option that setupTitleByType already put
		// in moneyText.
		setupMoneyWheel();

	}

	/**
	 * Turns a member count of 2–5 into the matching numeral string. For example, 3 gives
	 * string_chinese_three. Any other count leaves chCount null and passes that to setText.
	 */
	private void setSwornCountText(int count) {
		String chCount = null;
		switch (count) {
		case 2:
			chCount = getResources().getString(R.string.string_chinese_two);
			break;
		case 3:
			chCount = getResources().getString(R.string.string_chinese_three);
			break;
		case 4:
			chCount = getResources().getString(R.string.string_chinese_four);
			break;
		case 5:
			chCount = getResources().getString(R.string.string_chinese_five);
			break;
		default:
			break;
		}

		swornCountText.setText(chCount);
	}

	/**
	 * Splits a four-character name: characters 0, 1 and 3 go to the three edits, and character 2
	 * is the count position shown by swornCountText. A non-empty name shorter than four characters
	 * makes substring throw.
	 */
	private void fillNameFields(String name) {
		if (!TextUtils.isEmpty(name)) {// 结义兰的，按中文字符，获取下角标为0，1，3就是昵称字符
			// Example: for a name "AB三D", the edits get A, B and D, and 三 is left to the count
			// text.
			String name1 = name.substring(0, 1);
			String name2 = name.substring(1, 2);
			String name4 = name.substring(3, 4);

			nameEdit1.setText(name1);
			nameEdit2.setText(name2);
			nameEdit4.setText(name4);
		}

	}

	/**
	 * Fills the wheel from tellWorldOptions and mirrors each change into moneyText and
	 * introduceText.
	 */
	private void setupMoneyWheel() {
		moneyWheel.setCurrentItem(0);
		moneyWheel.setAdapter(new BrithdayArrayWheelAdapter<String>(
			tellWorldOptions));
		// set listener
		moneyWheel.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// newValue indexes the same array the adapter was built from. Item 2, for
				// instance, shows tellWorldOptions[2] and formats the introduction text with it.
				moneyText.setText(tellWorldOptions[newValue]);

				String introduce = String
					.format(getResources().getString(
						R.string.string_declare_world_introduce),
						tellWorldOptions[newValue]);
				introduceText.setText(introduce);
			}
		});
	}

	/**
	 * Only the back button, Save, the money row, the five rank slots and the five member avatars
	 * route through onClick. Slots and avatars hidden by showFellowAvatars cannot be tapped.
	 */
	private void bindClickListeners() {
		findViewById(R.id.view_back).setOnClickListener(this);
		findViewById(R.id.btn_edit_or_save).setOnClickListener(this);
		findViewById(R.id.declare_world_money_layout).setOnClickListener(this);

		rankShowLayout1.setOnClickListener(this);
		rankShowLayout2.setOnClickListener(this);
		rankShowLayout3.setOnClickListener(this);
		rankShowLayout4.setOnClickListener(this);
		rankShowLayout5.setOnClickListener(this);

		iconImage1.setOnClickListener(this);
		iconImage2.setOnClickListener(this);
		iconImage3.setOnClickListener(this);
		iconImage4.setOnClickListener(this);
		iconImage5.setOnClickListener(this);
		
	}

	/**
	 * Routes every click. The Save branch depends on fromType, the rank-slot cases set
	 * selectedRank and highlight one slot, and the avatar cases map icon 1–5 to list positions
	 * 0–4.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.btn_edit_or_save:
			// Declaration mode only sends a request. Finishing happens later, in syncReceiver on
			// success.
			if ("tellWorld".equals(fromType)) {
				requestSwornStyle();
			} else if ("swornName".equals(fromType)) {
				String name1 = nameEdit1.getText().toString();
				String name2 = nameEdit2.getText().toString();
				String name4 = nameEdit4.getText().toString();
				// The name is rebuilt as edit1, edit2, the count text, then edit4, which mirrors
				// the split done in fillNameFields.
				String swornName = name1 + name2
					+ swornCountText.getText().toString() + name4;
				// The count text counts toward the length. With "A", "", count "三" and "D", the
				// name "A三D" has length 3, so it is rejected and the user sees a toast.
				if ((TextUtils.isEmpty(name1) && TextUtils.isEmpty(name2) && TextUtils
					.isEmpty(name4)) || swornName.length() < 4) {
					ToastManager.getInstance().showToast(
						getString(R.string.string_sworn_name_is_no_full));
				} else {

					// The result goes back through static App fields instead of an activity
					// result. The caller is expected to check isSwornNameAndRankEdit.
					App.swornIdData = swornId;
					App.swornNameData = swornName;
					App.fellowListData = currentFellows;
					App.isSwornNameAndRankEdit = true;
					finish();
				}

			} else if ("swornRank".equals(fromType)) {
				// Each case requires rankedFellows to hold as many distinct picks as there are
				// members. For example, with three members and two slots filled, the user gets a
				// toast and the return skips every write below.
				switch (currentFellows.size()) {
				case 2:
					// Once the ranking is complete, finish() does not return, so control still
					// reaches the App writes after the switch. A member count outside 2–5 goes
					// through the default case and also reaches those writes, without finishing.
					if (rankedFellows.size() < 2) {
						ToastManager.getInstance().showToast(
							getString(R.string.string_sworn_rank_is_no_full));
						return;
					} else {
						App.isSwornNameAndRankEdit = true;
						finish();
					}
					break;
				case 3:
					if (rankedFellows.size() < 3) {
						ToastManager.getInstance().showToast(
							getString(R.string.string_sworn_rank_is_no_full));
						return;
					} else {
						App.isSwornNameAndRankEdit = true;
						finish();
					}
					break;
					
				case 4:
					if (rankedFellows.size() < 4) {
						ToastManager.getInstance().showToast(
							getString(R.string.string_sworn_rank_is_no_full));
						return;
					} else {
						App.isSwornNameAndRankEdit = true;
						finish();
					}
					break;
				case 5:
					if (rankedFellows.size() < 5) {
						ToastManager.getInstance().showToast(
							getString(R.string.string_sworn_rank_is_no_full));
						return;
					} else {
						App.isSwornNameAndRankEdit = true;
						finish();
					}
					break;
				default:
					break;
				}
				if(App.isFromNoAgainSworn){
					notifySwornDestroy();
				}
				// Publishes the ranking. currentFellows now refers to the rankedFellows list
				// itself, which is in pick order rather than rank order.
				App.swornIdData = swornId;
				currentFellows = rankedFellows;
				App.fellowListData = currentFellows;
				App.swornNameData = currentSwornName;
				App.isRankComplete = true;
			}
			break;
		// Highlights only the tapped slot, shows a hint formatted with that rank's numeral, and
		// makes it the target of the next avatar tap. The other four slot cases below follow the
		// same pattern.
		case R.id.sworn_rank_show1:
			String rankOneAttention = String.format(getResources().getString(
				R.string.string_sworn_rank_chooice_attetion), getResources()
				.getString(R.string.string_chinese_one));
			rankText1.setBackgroundResource(R.drawable.temple_box_in);
			rankAttentionText.setText(rankOneAttention);
			rankText2.setBackgroundResource(R.drawable.temple_box);
			rankText3.setBackgroundResource(R.drawable.temple_box);
			rankText4.setBackgroundResource(R.drawable.temple_box);
			rankText5.setBackgroundResource(R.drawable.temple_box);
			selectedRank = rankOne;
			break;
		case R.id.sworn_rank_show2:
			String rankTwoAttention = String.format(getResources().getString(
				R.string.string_sworn_rank_chooice_attetion), getResources()
				.getString(R.string.string_chinese_two));
			rankText2.setBackgroundResource(R.drawable.temple_box_in);
			rankAttentionText.setText(rankTwoAttention);
			rankText1.setBackgroundResource(R.drawable.temple_box);
			rankText3.setBackgroundResource(R.drawable.temple_box);
			rankText4.setBackgroundResource(R.drawable.temple_box);
			rankText5.setBackgroundResource(R.drawable.temple_box);
			selectedRank = rankTwo;
			break;
		case R.id.sworn_rank_show3:
			String rankThreeAttention = String.format(getResources().getString(
				R.string.string_sworn_rank_chooice_attetion), getResources()
				.getString(R.string.string_chinese_three));
			rankText3.setBackgroundResource(R.drawable.temple_box_in);
			rankAttentionText.setText(rankThreeAttention);
			rankText1.setBackgroundResource(R.drawable.temple_box);
			rankText2.setBackgroundResource(R.drawable.temple_box);
			rankText4.setBackgroundResource(R.drawable.temple_box);
			rankText5.setBackgroundResource(R.drawable.temple_box);
			selectedRank = rankThree;
			break;
		case R.id.sworn_rank_show4:
			String rankFourAttention = String.format(getResources().getString(
				R.string.string_sworn_rank_chooice_attetion), getResources()
				.getString(R.string.string_chinese_four));
			rankText4.setBackgroundResource(R.drawable.temple_box_in);
			rankAttentionText.setText(rankFourAttention);
			rankText1.setBackgroundResource(R.drawable.temple_box);
			rankText2.setBackgroundResource(R.drawable.temple_box);
			rankText3.setBackgroundResource(R.drawable.temple_box);
			rankText5.setBackgroundResource(R.drawable.temple_box);
			selectedRank = rankFour;
			break;
		case R.id.sworn_rank_show5:
			String rankFiveAttention = String.format(getResources().getString(
				R.string.string_sworn_rank_chooice_attetion), getResources()
				.getString(R.string.string_chinese_five));
			rankText5.setBackgroundResource(R.drawable.temple_box_in);
			rankAttentionText.setText(rankFiveAttention);
			rankText1.setBackgroundResource(R.drawable.temple_box);
			rankText2.setBackgroundResource(R.drawable.temple_box);
			rankText3.setBackgroundResource(R.drawable.temple_box);
			rankText4.setBackgroundResource(R.drawable.temple_box);
			selectedRank = rankFive;
			break;

		// Icon N passes position N-1, which chooseFellowForRank uses as an index into
		// currentFellows.
		case R.id.sworn_icon1:
			chooseFellowForRank(0);
			break;
		case R.id.sworn_icon2:
			chooseFellowForRank(1);
			break;
		case R.id.sworn_icon3:
			chooseFellowForRank(2);
			break;
		case R.id.sworn_icon4:
			chooseFellowForRank(3);
			break;
		case R.id.sworn_icon5:
			chooseFellowForRank(4);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows one of the three sections and sets the title to match fromType. With an unknown
	 * fromType no section is toggled and the title is set to null.
	 */
	private void setupTitleByType() {
		String titleByType = null;
		if ("tellWorld".equals(fromType)) {
			showView(R.id.tell_world_layout);
			hideView(R.id.sworn_name_layout);
			hideView(R.id.sworn_rank_layout);
			// Seeds the declaration text with the first option, so Save sends a value even if the
			// wheel is never moved.
			moneyText.setText(tellWorldOptions[0]);
			String introduce = String.format(getResources().getString(
				R.string.string_declare_world_introduce), tellWorldOptions[0]);

			introduceText.setText(introduce);
			titleByType = getString(R.string.string_declare_world_title);
			// The name mode is the only one that leaves the soft keyboard alone, since it is the
			// only one with text edits.
			getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} else if ("swornName".equals(fromType)) {
			showView(R.id.sworn_name_layout);
			hideView(R.id.sworn_rank_layout);
			hideView(R.id.tell_world_layout);
			titleByType = getString(R.string.string_sworn_name_title);
		} else if ("swornRank".equals(fromType)) {
			showView(R.id.sworn_rank_layout);
			hideView(R.id.tell_world_layout);
			hideView(R.id.sworn_name_layout);
			titleByType = getString(R.string.string_sworn_rank_title);
			getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		}
		titleText.setText(titleByType);
	}

	/**
	 * Shows as many avatar slots and rank slots as there are members, filling nick and avatar from
	 * fellows in order. A null list, or a size outside 2–5, leaves the layout as inflated.
	 */
	private void showFellowAvatars() {
		if (fellows == null)
			return;
		int count = fellows.size();
		if (count < 2 || count > 5)
			return;

		switch (count) {
		case 2:
			showView(R.id.sworn_chooice_rank1);
			showView(R.id.sworn_chooice_rank2);
			showView(R.id.sworn_rank_show1);
			showView(R.id.sworn_rank_show2);

			// Icon i shows fellows.get(i), but chooseFellowForRank reads currentFellows.get(i), so
			// the two lists are expected to hold the same members in the same order.
			iconText1.setText(fellows.get(0).getNick());
			iconText2.setText(fellows.get(1).getNick());

			// The tag string ties these images to the releaseByTag calls in onStop and onDestroy.
			iconImage1.loadImage(
					App.getBareFileId(fellows.get(0).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");
			iconImage2.loadImage(
					App.getBareFileId(fellows.get(1).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");

			hideView(R.id.sworn_chooice_rank3);
			hideView(R.id.sworn_chooice_rank4);
			hideView(R.id.sworn_chooice_rank5);
			hideView(R.id.sworn_rank_show3);
			hideView(R.id.sworn_rank_show4);
			hideView(R.id.sworn_rank_show5);
			break;
		case 3:
			showView(R.id.sworn_chooice_rank1);
			showView(R.id.sworn_chooice_rank2);
			showView(R.id.sworn_chooice_rank3);
			showView(R.id.sworn_rank_show1);
			showView(R.id.sworn_rank_show2);
			showView(R.id.sworn_rank_show3);

			iconText1.setText(fellows.get(0).getNick());
			iconText2.setText(fellows.get(1).getNick());
			iconText3.setText(fellows.get(2).getNick());

			iconImage1.loadImage(
					App.getBareFileId(fellows.get(0).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");
			iconImage2.loadImage(
					App.getBareFileId(fellows.get(1).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");
			iconImage3.loadImage(
					App.getBareFileId(fellows.get(2).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");

			hideView(R.id.sworn_chooice_rank4);
			hideView(R.id.sworn_chooice_rank5);
			hideView(R.id.sworn_rank_show4);
			hideView(R.id.sworn_rank_show5);
			break;
		case 4:
			showView(R.id.sworn_chooice_rank1);
			showView(R.id.sworn_chooice_rank2);
			showView(R.id.sworn_chooice_rank3);
			showView(R.id.sworn_chooice_rank4);
			showView(R.id.sworn_rank_show1);
			showView(R.id.sworn_rank_show2);
			showView(R.id.sworn_rank_show3);
			showView(R.id.sworn_rank_show4);
			iconText1.setText(fellows.get(0).getNick());
			iconText2.setText(fellows.get(1).getNick());
			iconText3.setText(fellows.get(2).getNick());
			iconText4.setText(fellows.get(3).getNick());
			

			iconImage1.loadImage(
					App.getBareFileId(fellows.get(0).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");
			iconImage2.loadImage(
					App.getBareFileId(fellows.get(1).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");
			iconImage3.loadImage(
					App.getBareFileId(fellows.get(2).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");
			iconImage4.loadImage(
					App.getBareFileId(fellows.get(3).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");

			hideView(R.id.sworn_chooice_rank5);
			
			hideView(R.id.sworn_rank_show5);
			
			break;
		// With five members, every slot and avatar is shown, so nothing needs hiding.
		case 5:
			showView(R.id.sworn_chooice_rank1);
			showView(R.id.sworn_chooice_rank2);
			showView(R.id.sworn_chooice_rank3);
			showView(R.id.sworn_chooice_rank4);
			showView(R.id.sworn_chooice_rank5);
			showView(R.id.sworn_rank_show1);
			showView(R.id.sworn_rank_show2);
			showView(R.id.sworn_rank_show3);
			showView(R.id.sworn_rank_show4);
			showView(R.id.sworn_rank_show5);
			
			
			iconText1.setText(fellows.get(0).getNick());
			iconText2.setText(fellows.get(1).getNick());
			iconText3.setText(fellows.get(2).getNick());
			iconText4.setText(fellows.get(3).getNick());
			iconText5.setText(fellows.get(4).getNick());
			

			iconImage1.loadImage(
					App.getBareFileId(fellows.get(0).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");
			iconImage2.loadImage(
					App.getBareFileId(fellows.get(1).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");
			iconImage3.loadImage(
					App.getBareFileId(fellows.get(2).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");
			iconImage4.loadImage(
					App.getBareFileId(fellows.get(3).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");
			iconImage5.loadImage(
					App.getBareFileId(fellows.get(4).getAvatar()), false, 0f,
				"GuanGongMiaoDetailsActivity");
			
			
			
			break;
		default:
			break;
		}

	}

	/**
	 * Places the member at position into the slot named by selectedRank. It shows their avatar,
	 * sets a seniority label, clears any other slot held by the same username, and replaces the
	 * entries in rankedFellows that share the username or the rank. It does nothing when
	 * currentFellows is null or its size is outside 2–5.
	 */
	private void chooseFellowForRank(int position) {
		int fellowsCount = 0;
		if (currentFellows == null || currentFellows.size() < 2
			|| currentFellows.size() > 5)
			return;
		fellowsCount = currentFellows.size();

		// The five cases below differ only in their slot views, their rank number and the label
		// strings they pick.
		switch (selectedRank) {
		case rankOne:
			showView(chooseImage1);
			showView(choiceIconText1);
			chooseImage1.loadImage(App
						.getBareFileId(currentFellows.get(position).getAvatar()),
				false, 0.0f, "GuanGongMiaoDetailsActivity");
			rankOneUsername = currentFellows.get(position).getUsername();
			// Any sex value other than "male" gets the sister label.
			if (currentFellows.get(position).getSex().equals("male"))
				choiceIconText1.setText(getResources().getString(
					R.string.string_one_brother));
			else {
				choiceIconText1.setText(getResources().getString(
					R.string.string_one_sister));
			}
			//因为现在只用一个中间的数据结构来记录排行信息，所以选择排行的时候一旦重复就删掉，包括初始的那个
			if(rankOneUsername.equals(rankTwoUsername)){
				hideView(chooseImage2);
				hideView(choiceIconText2);
			} 
			else if(rankOneUsername.equals(rankThreeUsername)){
				hideView(chooseImage3);
				hideView(choiceIconText3);
			}
			else if(rankOneUsername.equals(rankFourUsername)){
				hideView(choiceImage4);
				hideView(choiceIconText4);
			}
			else if(rankOneUsername.equals(rankFiveUsername)){
				hideView(choiceImage5);
				hideView(choiceIconText5);
			}
			// Stepping the index back after a removal re-checks the element that shifted into that
			// index. Example: with [A rank 1, B rank 2], picking B for rank 1 first removes A
			// (same rank) and then B (same username), so the list becomes [B rank 1].
			for(int m=0;m<rankedFellows.size();m++){
				if(rankOneUsername.equals(rankedFellows.get(m).getUsername())
					|| String.valueOf(1).equals(rankedFellows.get(m).getRank())){
					rankedFellows.remove(m--);
				}
			}
			// Built from the label just set on choiceIconText1, so the stored seniority matches
			// what is shown on screen.
			pendingFellow = new Fellow();
			pendingFellow.setRank(String.valueOf(1));
			pendingFellow.setSeniority(choiceIconText1.getText().toString());
			pendingFellow.setUsername(rankOneUsername);
			pendingFellow.setAvatar(currentFellows.get(position).getAvatar());
			pendingFellow.setSex(currentFellows.get(position).getSex());
			rankedFellows.add(pendingFellow);
			break;
		case rankTwo:
			showView(chooseImage2);
			showView(choiceIconText2);
			chooseImage2.loadImage(App
						.getBareFileId(currentFellows.get(position).getAvatar()),
				false, 0.0f, "GuanGongMiaoDetailsActivity");
			rankTwoUsername = currentFellows.get(position).getUsername();
			// When rank 2 is also the last place (two members), the _di/_mei strings are used;
			// otherwise the _brother/_sister ones.
			if (fellowsCount == 2) {
				if (currentFellows.get(position).getSex().equals("male")) {
					choiceIconText2.setText(getResources().getString(
						R.string.string_two_di));
				} else {
					choiceIconText2.setText(getResources().getString(
						R.string.string_two_mei));
				}
			} else {
				if (currentFellows.get(position).getSex().equals("male")) {
					choiceIconText2.setText(getResources().getString(
						R.string.string_two_brother));
				} else {
					choiceIconText2.setText(getResources().getString(
						R.string.string_two_sister));
				}
			}
			if(rankTwoUsername.equals(rankOneUsername)){
				hideView(chooseImage1);
				hideView(choiceIconText1);
			} 
			else if(rankTwoUsername.equals(rankThreeUsername)){
				hideView(chooseImage3);
				hideView(choiceIconText3);
			}
			else if(rankTwoUsername.equals(rankFourUsername)){
				hideView(choiceImage4);
				hideView(choiceIconText4);
			}
			else if(rankTwoUsername.equals(rankFiveUsername)){
				hideView(choiceImage5);
				hideView(choiceIconText5);
			}
			for(int x=0;x<rankedFellows.size();x++){
				if(rankTwoUsername.equals(rankedFellows.get(x).getUsername())
					|| String.valueOf(2).equals(rankedFellows.get(x).getRank())){
					rankedFellows.remove(x--);
				}
			}
			pendingFellow = new Fellow();
			pendingFellow.setRank(String.valueOf(2));
			pendingFellow.setSeniority(choiceIconText2.getText().toString());
			pendingFellow.setUsername(rankTwoUsername);
			pendingFellow.setAvatar(currentFellows.get(position).getAvatar());
			pendingFellow.setSex(currentFellows.get(position).getSex());
			rankedFellows.add(pendingFellow);
			break;
		case rankThree:
			showView(chooseImage3);
			showView(choiceIconText3);
			chooseImage3.loadImage(App
						.getBareFileId(currentFellows.get(position).getAvatar()),
				false, 0.0f, "GuanGongMiaoDetailsActivity");
			rankThreeUsername = currentFellows.get(position).getUsername();
			// Same last-place rule as rank two: the _di/_mei labels apply only when there are
			// exactly three members.
			if(fellowsCount==3){
				if (currentFellows.get(position).getSex().equals("male")) {
					choiceIconText3.setText(getResources().getString(
						R.string.string_three_di));
				} else {
					choiceIconText3.setText(getResources().getString(
						R.string.string_three_mei));
				}
			}
			else{
				if (currentFellows.get(position).getSex().equals("male")) {
					choiceIconText3.setText(getResources().getString(
						R.string.string_three_brother));
				} else {
					choiceIconText3.setText(getResources().getString(
						R.string.string_three_sister));
				}
			}
			
			if(rankThreeUsername.equals(rankOneUsername)){
				hideView(chooseImage1);
				hideView(choiceIconText1);
			} 
			else if(rankThreeUsername.equals(rankTwoUsername)){
				hideView(chooseImage2);
				hideView(choiceIconText2);
			}
			else if(rankThreeUsername.equals(rankFourUsername)){
				hideView(choiceImage4);
				hideView(choiceIconText4);
			}
			else if(rankThreeUsername.equals(rankFiveUsername)){
				hideView(choiceImage5);
				hideView(choiceIconText5);
			}
			for(int j=0;j<rankedFellows.size();j++){
				if(rankThreeUsername.equals(rankedFellows.get(j).getUsername())
					|| String.valueOf(3).equals(rankedFellows.get(j).getRank())){
					rankedFellows.remove(j--);
				}
			}
			pendingFellow = new Fellow();
			pendingFellow.setRank(String.valueOf(3));
			pendingFellow.setSeniority(choiceIconText3.getText().toString());
			pendingFellow.setUsername(rankThreeUsername);
			pendingFellow.setAvatar(currentFellows.get(position).getAvatar());
			pendingFellow.setSex(currentFellows.get(position).getSex());
			rankedFellows.add(pendingFellow);
			break;
		case rankFour:
			showView(choiceImage4);
			showView(choiceIconText4);
			choiceImage4.loadImage(App
						.getBareFileId(currentFellows.get(position).getAvatar()),
				false, 0.0f, "GuanGongMiaoDetailsActivity");
			rankFourUsername = currentFellows.get(position).getUsername();
			// Rank four uses the _di/_mei labels only when there are exactly four members.
			if (fellowsCount == 4) {
				if (currentFellows.get(position).getSex().equals("male")) {
					choiceIconText4.setText(getResources().getString(
						R.string.string_four_di));
				} else {
					choiceIconText4.setText(getResources().getString(
						R.string.string_four_mei));
				}
			} else {
				if (currentFellows.get(position).getSex().equals("male")) {
					choiceIconText4.setText(getResources().getString(
						R.string.string_four_brother));
				} else {
					choiceIconText4.setText(getResources().getString(
						R.string.string_four_sister));
				}
			}
			
			if(rankFourUsername.equals(rankOneUsername)){
				hideView(chooseImage1);
				hideView(choiceIconText1);
			} 
			else if(rankFourUsername.equals(rankTwoUsername)){
				hideView(chooseImage2);
				hideView(choiceIconText2);
			}
			else if(rankFourUsername.equals(rankThreeUsername)){
				hideView(chooseImage3);
				hideView(choiceIconText3);
			}
			else if(rankFourUsername.equals(rankFiveUsername)){
				hideView(choiceImage5);
				hideView(choiceIconText5);
			}
			for(int l=0;l<rankedFellows.size();l++){
				if(rankFourUsername.equals(rankedFellows.get(l).getUsername())
					|| String.valueOf(4).equals(rankedFellows.get(l).getRank())){
					rankedFellows.remove(l--);
				}
			}
			pendingFellow = new Fellow();
			pendingFellow.setRank(String.valueOf(4));
			pendingFellow.setSeniority(choiceIconText4.getText().toString());
			pendingFellow.setUsername(rankFourUsername);
			pendingFellow.setAvatar(currentFellows.get(position).getAvatar());
			pendingFellow.setSex(currentFellows.get(position).getSex());
			rankedFellows.add(pendingFellow);
			break;
		case rankFive:
			showView(choiceImage5);
			showView(choiceIconText5);
			choiceImage5.loadImage(App
						.getBareFileId(currentFellows.get(position).getAvatar()),
				false, 0.0f, "GuanGongMiaoDetailsActivity");
			rankFiveUsername = currentFellows.get(position).getUsername();
			// Rank five has no last-place variant, since five is the largest size allowed.
			if (currentFellows.get(position).getSex().equals("male")) {
				choiceIconText5.setText(getResources().getString(
					R.string.string_five_brother));
			} else {
				choiceIconText5.setText(getResources().getString(
					R.string.string_five_sister));
			}
			
			if(rankFiveUsername.equals(rankOneUsername)){
				hideView(chooseImage1);
				hideView(choiceIconText1);
			} 
			else if(rankFiveUsername.equals(rankTwoUsername)){
				hideView(chooseImage2);
				hideView(choiceIconText2);
			}
			else if(rankFiveUsername.equals(rankThreeUsername)){
				hideView(chooseImage3);
				hideView(choiceIconText3);
			}
			else if(rankFiveUsername.equals(rankFourUsername)){
				hideView(choiceImage4);
				hideView(choiceIconText4);
			}
			// Same removal pass as for rank one, keyed on username and rank 5. Afterwards the list
			// holds exactly one entry with rank 5.
			for(int k=0;k<rankedFellows.size();k++){
				if(rankFiveUsername.equals(rankedFellows.get(k).getUsername())
					|| String.valueOf(5).equals(rankedFellows.get(k).getRank())){
					rankedFellows.remove(k--);
				}
			}
			pendingFellow = new Fellow();
			pendingFellow.setRank(String.valueOf(5));
			pendingFellow.setSeniority(choiceIconText5.getText().toString());
			pendingFellow.setUsername(rankFiveUsername);
			pendingFellow.setAvatar(currentFellows.get(position).getAvatar());
			pendingFellow.setSex(currentFellows.get(position).getSex());
			rankedFellows.add(pendingFellow);
			break;

		default:
			break;
		}
	}

	
}
