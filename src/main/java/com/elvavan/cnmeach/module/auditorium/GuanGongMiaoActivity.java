/*
 * Runs a screen that walks a sworn group through stages, sending each request as a broadcast and
 * showing the group of views that fits the current stage. On creation it registers NotifyReceiver
 * for eight result actions, then requests sworn details for the intimateId extra, and it repeats
 * that request on every restart. showStage moves between the jinlanpu stage (0–1), the
 * name-and-rank stage (2–3) and the final stage (4). In the name-and-rank stage it fills in the
 * name and two to five avatars, either from savedSwornName and fellowList or from the App static
 * edit fields. The next button checks the name, swornId, App.isRankComplete and the fellow count
 * before it sends the set-name request, while the name, rank and tell-world areas open
 * GuanGongMiaoDetailsActivity with the current data. Images are loaded under the activity tag, so
 * the bitmap cache can release them on stop and destroy.
 */
package com.elvavan.cnmeach.module.auditorium;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Fellow;
import net.dalrira.Intimate;

public class GuanGongMiaoActivity extends BaseActivity implements View.OnClickListener {
	private final String tag = "GuanGongMiaoActivity";
	private TextView titleView;
	private TextView swornNameView;
	private NetworkedCacheableImageView swornIcon1;
	private NetworkedCacheableImageView swornIcon2;
	private NetworkedCacheableImageView swornIcon3;
	private NetworkedCacheableImageView swornIcon4;
	private NetworkedCacheableImageView swornIcon5;

	private FrameLayout rankIcon1Layout;
	private FrameLayout rankIcon2Layout;
	private FrameLayout rankIcon3Layout;
	private FrameLayout rankIcon4Layout;
	private FrameLayout rankIcon5Layout;

	boolean loaded = false;
	Intimate intimate;
	String intimateId;
	String swornId;
	String savedSwornName;
	private String swornName;
	/**
	 * Registered in onCreate for the actions listed in registerNotifyReceiver and unregistered in
	 * onDestroy, so the two calls must stay paired across the lifecycle.
	 */
	private BroadcastReceiver receiver = new NotifyReceiver(this);
	int fellowCount;
	ArrayList<Fellow> fellowList;
	private final int nameRequestCode = 11;
	private final int rankRequestCode = 12;
	/**
	 * The list sent with the rank request and passed to the details screen; showStage replaces it
	 * with fellowList or App.fellowListData, and the second of these can be null after stage 4
	 * clears it.
	 */
	private ArrayList<Fellow> fellows = new ArrayList<Fellow>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, tag);

		setContentRes(R.layout.guangongmiao_layout);

		// The receiver is registered before the first request goes out, so it is already listening
		// when the result action is broadcast.
		intimateId = getIntent().getStringExtra("intimateId");
		registerNotifyReceiver();

		// When the extra is missing or empty, no details request is sent and no loading progress
		// is shown.
		if (intimateId != null && !TextUtils.isEmpty(intimateId)) {
			requestSwornDetails(intimateId);
		}
		// loadBitmapDrawable assigns mDrawable, so it has to run before setBackground reads that
		// field.
		loadBitmapDrawable();
		setBackground(R.id.parents, mDrawable);
		setupView(findViewById(R.id.view_back));
		findViewById(R.id.view_back).setOnClickListener(this);
		// Cleared on each creation, so the next button refuses to proceed until something sets
		// this flag again.
		App.isRankComplete = false;
	}

	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
		// The drawable made here is recycled by destroyBitmapDrawable in onDestroy.
		mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.guangongmiao_bg);
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycle(mDrawable);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// A restart, such as returning from the details screen, fetches the details again so the
		// stage and data get refreshed.
		if (!TextUtils.isEmpty(intimateId))
			requestSwornDetails(intimateId);
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Releases cached bitmaps that were loaded under this activity's tag, the same tag every
		// loadImage call here passes.
		App.getApplication(this).getBitmapCache().release(false, tag);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		destroyBitmapDrawable();

		// After the final cache release for the tag, the receiver is unregistered; an unregister
		// without a prior registerReceiver would throw.
		App.getApplication(this).getBitmapCache().release(true, tag);
		unregisterReceiver(receiver);
	}

	private void registerNotifyReceiver() {
		IntentFilter intent = new IntentFilter();
		intent.addAction(Events.NOTIFY_UI_GET_JINLANPU);
		intent.addAction(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);
		intent.addAction(Events.NOTIFY_UI_SWORN_DESTROY);
		intent.addAction(Events.NOTIFY_UI_GET_SWORN_COMPLETE);
		intent.addAction(Events.NOTIFY_UI_SWORN_RANK_COMPLETE_NO_SWORN_AGAIN);
		intent.addAction(Events.NOTIFY_UI_SET_OR_MODIFY_SWORN_NAME);
		intent.addAction(Events.NOTIFY_UI_SET_SWORN_RANK_RESULT);
		intent.addAction(Events.NOTIFY_UI_SWORN_STYLE_RESULT);

		// One receiver handles all eight actions, so it has to tell the replies apart by action.
		registerReceiver(receiver, intent);
	}

	void requestJinlanpu(String swornId) {
		// When sending is disabled, the method does nothing at all: no progress is shown and no
		// broadcast goes out.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent i = new Intent();
			i.setAction(Events.ACTION_REQUEST_GET_JINLANPU);
			i.putExtra("swornId", swornId);
			sendBroadcast(i);
		}
	}

	/**
	 * onCreate and onRestart pass intimateId here, so the "swornId" extra carries that id.
	 */
	void requestSwornDetails(String swornId) {

		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent i = new Intent();
			i.setAction(Events.ACTION_REQUEST_SWORN_DETAILS);
			i.putExtra("swornId", swornId);
			sendBroadcast(i);
		}
	}

	/**
	 * Reads the swornId and swornName fields instead of taking parameters; swornName can be null
	 * after an "unname" value has been cleared in onClick.
	 */
	private void requestSetSwornName() {

		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent i = new Intent();
			i.setAction(Events.ACTION_REQUEST_SET_OR_MODIFY_SWORN_NAME);
			i.putExtra("swornId", swornId);
			i.putExtra("swornName", swornName);
			sendBroadcast(i);
		}
	}

	// Assigns each fellow a seniority title by position and sex, then sends the rank request.
	final void requestSetSwornRank() {

		if (App.isSendDataEnable()) {

			showLoadingProgress();
			Intent i = new Intent();
			i.setAction(Events.ACTION_REQUEST_SET_SWORN_RANK);

			// A 5-member list gets the plain brother or sister title for every position; the
			// smaller lists use the di or mei variants for their last position only.
			if (fellows.size() == 5) {

				for (int k = 0; k < fellows.size(); k++) {
					switch (k) {
					case 0:
						// Any sex value other than exactly "male" gets the sister-style title.
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_one_brother));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_one_sister));

						}

						break;
					case 1:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_two_brother));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_two_sister));

						}
						break;
					case 2:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_three_brother));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_three_sister));

						}
						break;
					case 3:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_four_brother));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_four_sister));

						}
						break;
					case 4:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_five_brother));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_five_sister));

						}
						break;
					default:
						break;
					}
				}
			}
			// For 4 members, positions 0–2 get the one/two/three titles and position 3 gets
			// four_di or four_mei.
			if (fellows.size() == 4) {

				for (int k = 0; k < fellows.size(); k++) {
					switch (k) {
					case 0:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_one_brother));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_one_sister));

						}
						break;
					case 1:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_two_brother));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_two_sister));

						}
						break;
					case 2:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_three_brother));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_three_sister));

						}
						break;
					case 3:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_four_di));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_four_mei));

						}
						break;
					default:
						break;
					}
				}
			}
			// For example, with three fellows who are male, female and male, the titles come out
			// as one_brother, two_sister and three_di.
			if (fellows.size() == 3) {
				for (int k = 0; k < fellows.size(); k++) {
					switch (k) {

					case 0:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_one_brother));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_one_sister));

						}
						break;
					case 1:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_two_brother));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_two_sister));

						}
						break;
					case 2:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_three_di));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_three_mei));

						}
						break;
					default:
						break;
					}
				}
			}
			// Unlike the other branches, this switch has no default case; position 1 takes two_di
			// or two_mei.
			if (fellows.size() == 2) {
				for (int k = 0; k < fellows.size(); k++) {
					switch (k) {

					case 0:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_one_brother));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_one_sister));
						}
						break;
					case 1:
						if (fellows.get(k).getSex().equals("male")) {
							fellows.get(k).setSeniority(
									getString(R.string.string_two_di));
						} else {

							fellows.get(k).setSeniority(
									getString(R.string.string_two_mei));
						}
						break;
					}
				}
			}
			// This runs for any non-empty list, so a single fellow still gets the first title; a
			// list of more than five gets a title at index 0 only.
			if (fellows.size() >= 1) {
				Fellow f = fellows.get(0);
				if (f.getSex().equals("male")) {
					f.setSeniority(getString(R.string.string_one_brother));
				} else {
					f.setSeniority(getString(R.string.string_one_sister));

				}

			}

			// The whole list goes out with the titles written into it, and the same list object
			// stays in fellows.
			i.putExtra("fellowList", fellows);
			i.putExtra("swornId", swornId);
			sendBroadcast(i);
		}
	}

	Handler handler = new GuanGongMiaoHandler(this);

	/**
	 * Fills the view fields that showStage and showFellowAvatars use, so it has to run before
	 * either of them.
	 */
	final void initViews() {

		showView(R.id.content_layout);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.string_guangongmiao_title);

		swornNameView = (TextView) findViewById(R.id.sworn_name_name);

		swornIcon1 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon1);
		swornIcon2 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon2);
		swornIcon3 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon3);
		swornIcon4 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon4);
		swornIcon5 = (NetworkedCacheableImageView) findViewById(R.id.sworn_icon5);

		rankIcon1Layout = (FrameLayout) findViewById(R.id.sworn_rank_icon1_layout);
		rankIcon2Layout = (FrameLayout) findViewById(R.id.sworn_rank_icon2_layout);
		rankIcon3Layout = (FrameLayout) findViewById(R.id.sworn_rank_icon3_layout);
		rankIcon4Layout = (FrameLayout) findViewById(R.id.sworn_rank_icon4_layout);
		rankIcon5Layout = (FrameLayout) findViewById(R.id.sworn_rank_icon5_layout);

		bindClickListeners();

	}

	private void bindClickListeners() {
		findViewById(R.id.get_jinlanpu).setOnClickListener(this);
		findViewById(R.id.next_btn).setOnClickListener(this);
		findViewById(R.id.sworn_world_layout).setOnClickListener(this);
		findViewById(R.id.sworn_name_layout).setOnClickListener(this);
		findViewById(R.id.sworn_rank_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing the edit flag on leaving means that, next time, showStage reads savedSwornName
		// and fellowList instead of the App edit data.
		case R.id.view_back:
			finish();
			App.isSwornNameAndRankEdit = false;
			break;
		case R.id.sworn_name_layout:
			Intent nameIntent = new Intent(this,
					GuanGongMiaoDetailsActivity.class);
			nameIntent.putExtra(
					getResources().getString(
							R.string.string_guangongmiao_details_from),
					"swornName");
			nameIntent.putExtra("intimate", intimate);
			// "unname" marks a group with no name, so the details screen gets null in its place;
			// the same check repeats for the rank path.
			if ("unname".equals(swornName))
				swornName = null;
			nameIntent.putExtra("currentSwornName", swornName);
			nameIntent.putExtra("currentFellowList", fellows);
			startMyActivity(nameIntent);
			break;
		case R.id.sworn_rank_layout:
			Intent rankIntent = new Intent(this,
					GuanGongMiaoDetailsActivity.class);
			rankIntent.putExtra(
					getResources().getString(
							R.string.string_guangongmiao_details_from),
					"swornRank");
			rankIntent.putExtra("currentFellowList", fellows);
			rankIntent.putExtra("intimate", intimate);
			if ("unname".equals(swornName))
				swornName = null;
			rankIntent.putExtra("currentSwornName", swornName);
			startMyActivity(rankIntent);
			break;
		case R.id.sworn_world_layout:
			Intent tellWorldIntent = new Intent(this,
					GuanGongMiaoDetailsActivity.class);
			tellWorldIntent.putExtra(
					getResources().getString(
							R.string.string_guangongmiao_details_from),
					"tellWorld");
			tellWorldIntent.putExtra("intimate", intimate);
			startMyActivity(tellWorldIntent);
			break;
		case R.id.get_jinlanpu:
			showJinlanpuDialog();
			break;
		case R.id.next_btn:
			// Adding a new member or changing info skips every check below and sends the name
			// request straight away.
			if (intimate.isAddNewMember() || intimate.isModinfo()) {
				requestSetSwornName();
			} else {

				if (TextUtils.isEmpty(swornName)) {
					ToastManager.getInstance().show(
							getString(R.string.string_sworn_name_is_no_full));
					return;
				}

				if (TextUtils.isEmpty(swornId)) {
					ToastManager.getInstance().show(
							getString(R.string.string_jinlanpu_toast_no_worn));
					return;
				}
				// All of these must hold: the rank is complete, fellows is non-null and it holds 2
				// to 5 members. Otherwise a toast shows and nothing is sent.
				if (App.isRankComplete && fellows != null
						&& fellows.size() >= 2 && fellows.size() <= 5) {
					requestSetSwornName();

				} else {

					ToastManager.getInstance().show(
							getString(R.string.string_sworn_rank_is_no_full));
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stages 0 and 1 share one layout, as do 2 and 3; any value other than 0–4 changes no views.
	 */
	void showStage(int stage) {
		switch (stage) {
		case 0:
		case 1:
			showView(R.id.jinlanpu_layout);
			showView(R.id.get_jinlanpu);
			hideView(R.id.sworn_name_layout);
			hideView(R.id.sworn_rank_layout);
			hideView(R.id.next_btn);
			hideView(R.id.sworn_world_layout);
			hideView(R.id.tell_world);

			break;
		case 2:
		case 3:
			showView(R.id.sworn_name_layout);
			showView(R.id.sworn_rank_layout);
			showView(R.id.next_btn);
			showView(swornNameView);
			hideView(R.id.jinlanpu_layout);
			hideView(R.id.get_jinlanpu);
			hideView(R.id.sworn_world_layout);
			hideView(R.id.tell_world);

			// While the edit flag is set, the name and list come from the App static fields
			// instead of the server-backed ones.
			if (App.isSwornNameAndRankEdit) {

				swornNameView.setText(App.swornNameData);
				showFellowAvatars(App.fellowListData);
				fellows = App.fellowListData;
				swornName = App.swornNameData;

			} else {
				// The numeral swap applies only to a real name of at least four characters, so
				// substring(3) is always in range.
				if (!TextUtils.isEmpty(savedSwornName)
						&& !"unname".equals(savedSwornName)
						&& savedSwornName.length() >= 4) {
					// Replace the third character with the numeral for the member count
					String num = "";
					switch (fellowList.size()) {
					case 2:
						num = getResources().getString(
								R.string.string_chinese_two);
						break;
					case 3:
						num = getResources().getString(
								R.string.string_chinese_three);
						break;
					case 4:
						num = getResources().getString(
								R.string.string_chinese_four);
						break;
					case 5:
						num = getResources().getString(
								R.string.string_chinese_five);
						break;
					default:
						break;

					}
					// Only index 2 is replaced, so a repeated call swaps the same position again
					// rather than inserting more characters. For example, "ABCDE" with three
					// fellows becomes "AB" + numeral + "DE", and a size outside 2–5 gives an empty
					// num, which turns it into "ABDE".
					savedSwornName = savedSwornName.substring(0, 2) + num
							+ savedSwornName.substring(3);

				}
				swornNameView.setText(savedSwornName);
				showFellowAvatars(fellowList);
				fellows = fellowList;
				swornName = savedSwornName;
				// The name view stays hidden when the name is empty or "unname"; the avatars are
				// shown either way.
				if (TextUtils.isEmpty(savedSwornName)
						|| savedSwornName.equals("unname")) {

					hideView(swornNameView);

				} else {

					showView(swornNameView);

				}

			}
			break;
		case 4:
			// Reaching the final stage clears all the App edit data and the edit flag, so any
			// later name-and-rank display falls back to the saved fields.
			App.swornNameData = null;
			App.swornIdData = null;
			App.fellowListData = null;
			App.isSwornNameAndRankEdit = false;
			showView(R.id.sworn_world_layout);
			showView(R.id.tell_world);

			hideView(R.id.jinlanpu_layout);
			hideView(R.id.get_jinlanpu);
			hideView(R.id.sworn_name_layout);
			hideView(R.id.sworn_rank_layout);
			hideView(R.id.next_btn);

			break;
		}
	}

	/**
	 * A null list, or a size outside 2 to 5, returns before any view changes, so the earlier
	 * avatars stay on screen.
	 */
	private void showFellowAvatars(ArrayList<Fellow> fellowList) {
		if (fellowList != null) {
			int fellowCount = fellowList.size();
			if (fellowCount < 2 || fellowCount > 5) {
				return;
			}

			showView(rankIcon1Layout);
			showView(rankIcon1Layout);
			showView(swornIcon1);
			showView(swornIcon2);

			swornIcon1.loadImage(
					App.getBareFileId(fellowList.get(0).getAvatar()),
					false, 0.0f, tag);
			swornIcon2.loadImage(
					App.getBareFileId(fellowList.get(1).getAvatar()),
					false, 0.0f, tag);
			// Slots 1 and 2 are filled for every valid size; each case then loads and shows the
			// slots up to its size and calls goneView on the rest.
			switch (fellowCount) {
			case 2:
				goneView(rankIcon3Layout);
				goneView(swornIcon3);
				goneView(rankIcon4Layout);
				goneView(swornIcon4);
				goneView(rankIcon5Layout);
				goneView(swornIcon5);
				break;
			case 3:

				swornIcon3.loadImage(
						App.getBareFileId(fellowList.get(2).getAvatar()),
						false, 0.0f, tag);

				showView(rankIcon3Layout);
				showView(swornIcon3);

				goneView(rankIcon4Layout);
				goneView(swornIcon4);
				goneView(rankIcon5Layout);
				goneView(swornIcon5);

				break;
			case 4:
				swornIcon3.loadImage(
						App.getBareFileId(fellowList.get(2).getAvatar()),
						false, 0.0f, tag);
				swornIcon4.loadImage(
						App.getBareFileId(fellowList.get(3).getAvatar()),
						false, 0.0f, tag);

				showView(rankIcon3Layout);
				showView(swornIcon3);
				showView(rankIcon4Layout);
				showView(swornIcon4);

				goneView(rankIcon5Layout);
				goneView(swornIcon5);
				break;
			case 5:
				swornIcon3.loadImage(
						App.getBareFileId(fellowList.get(2).getAvatar()),
						false, 0.0f, tag);
				swornIcon4.loadImage(
						App.getBareFileId(fellowList.get(3).getAvatar()),
						false, 0.0f, tag);
				swornIcon5.loadImage(
						App.getBareFileId(fellowList.get(4).getAvatar()),
						false, 0.0f, tag);

				showView(rankIcon3Layout);
				showView(swornIcon3);
				showView(rankIcon4Layout);
				showView(swornIcon4);
				showView(rankIcon5Layout);
				showView(swornIcon5);

				break;
			}
		}
	}

	private void showJinlanpuDialog() {

		// The number is formatted into the message as text; the dialog's left key is handled by
		// JinlanpuClickListener, which holds this activity.
		String str = String.format(
				getResources().getString(R.string.message_jinlanpu),
				100000 + "");
		AlertDialogCreator creator = AlertDialogCreator
				.createJinlanpuDialoge(
						this,
						false,
						getResources().getString(R.string.string_jinlanpu_title),
						str, R.drawable.jinlanpu);
		creator.setLeftKeyListener(new JinlanpuClickListener(this));
		creator.showDialog();
	}
}
