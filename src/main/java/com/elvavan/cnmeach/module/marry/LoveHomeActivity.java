/*
 * Shows a couple's love home: a header with both nicknames, avatars, wedding-day count and love
 * message count, and a list of love messages with a load-more footer. onCreate registers a
 * receiver for the love home result broadcast, then broadcasts a request carrying a start index, a
 * page size and, when the launching intent has one, a marriage id. bindInfo builds the whole
 * screen from the info field. The receiver is unregistered by whichever of finish,
 * myNoTranstionFinish or onDestroy runs first, and nulling the field makes the later ones skip it.
 * The static resumeFromEdit flag makes onResume send the request again.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.LoveHomeInfo;
import net.dalrira.LoveMsgDetails;

public class LoveHomeActivity extends BaseActivity implements OnClickListener {

	private TextView titleView;
	private ListView listView;
	private TextView loveHomeTitleView;
	MyLoveHomeListAdapter adapter;

	private NetworkedCacheableImageView groomIcon;
	private NetworkedCacheableImageView brideIcon;
	private TextView daysView;
	private TextView msgsView;
	private TextView noDataView;
	private ImageView leftLineView;

	private View footerView;
	private Button getMoreButton;
	RelativeLayout moreLayout;

	private final String activityName = "LoveHomeActivity";
	int startIndex = 0;
	int pageSize = 30;// 分页显示 每30条加载更多
	/**
	 * bindInfo and createFooterView read everything they show from this object: the message list,
	 * the more flag, nicknames, avatars and counts.
	 */
	LoveHomeInfo info = new LoveHomeInfo();
	boolean isActive = true;
	ArrayList<LoveMsgDetails> loveMsgDetails = new ArrayList<LoveMsgDetails>();

	/**
	 * Static, so one value is shared by every instance; onResume refetches only while it is true,
	 * and onCreate, onResume, finish and myNoTranstionFinish all reset it to false.
	 */
	public static boolean resumeFromEdit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, activityName);
		setContentRes(R.layout.love_home);
		// The receiver is registered before requestLoveHomeInfo broadcasts, so a reply to that
		// request reaches this activity.
		registerInfoReceiver();
		requestLoveHomeInfo(startIndex, pageSize);
		loadBitmapDrawable();
		// setBackground uses the mDrawable that loadBitmapDrawable has just created, so these two
		// calls must stay in this order.
		setBackground(R.id.parents, mDrawable);

		findViewById(R.id.view_back).setOnClickListener(this);
		findViewById(R.id.view_commit).setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.title);
		String title = getString(R.string.string_title_love_home);
		titleView.setText(title);
		resumeFromEdit = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void registerInfoReceiver() {
		IntentFilter infoFilter = new IntentFilter();
		infoFilter.addAction(Events.NOTIFY_UI_LOVE_HOME_INFO_RESULT);
		registerReceiver(infoReceiver, infoFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (resumeFromEdit) {
			requestLoveHomeInfo(startIndex, pageSize);
			resumeFromEdit = false;
		}
	}

	@Override
	public void loadBitmapDrawable() {
		super.loadBitmapDrawable();
		mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.married_bg);
	}

	@Override
	public void destroyBitmapDrawable() {
		super.destroyBitmapDrawable();
		BitmapRecycler.recycle(mDrawable);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Images are cached under activityName, the same tag bindInfo passes to loadImage; onStop
		// clears with false and onDestroy with true.
		App.getApplication(this).getBitmapCache().clearCache(false, activityName);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check avoids a second unregisterReceiver after finish, which Android rejects
		// with IllegalArgumentException.
		if (infoReceiver != null) {
			unregisterReceiver(infoReceiver);
			infoReceiver = null;
		}
		destroyBitmapDrawable();
		App.getApplication(this).getBitmapCache().clearCache(true, activityName);
	}

	/**
	 * Created when the instance is constructed, so it is already non-null when onCreate registers
	 * it.
	 */
	private BroadcastReceiver infoReceiver = new LoveHomeInfoReceiver(this);

	final void bindInfo() {
		isActive = false;
		showView(R.id.main_content);
		noDataView = (TextView) findViewById(R.id.no_data_image);
		listView = (ListView) findViewById(R.id.listview);
		// 添加 Footer
		listView.addFooterView(createFooterView());
		leftLineView = (ImageView) findViewById(R.id.left_line);
		loveMsgDetails = info.getLoveMsgDetailList();
		if (loveMsgDetails != null && loveMsgDetails.size() > 0) {
			goneView(noDataView);
			showView(listView);
			goneView(leftLineView);			
			adapter = new MyLoveHomeListAdapter(this, loveMsgDetails);
			listView.setAdapter(adapter);
			// With a non-empty list, this check sets the footer's final visibility; with an empty
			// list, the visibility chosen in createFooterView stays.
			if (info.isMore()) {
				showView(moreLayout);
			} else {
				goneView(moreLayout);
			}
		} else {
			showView(noDataView);
			goneView(listView);
			goneView(leftLineView);
		}

		loveHomeTitleView = (TextView) findViewById(R.id.title_love_home);
		// Each nickname longer than four characters is cut to its first four plus an ellipsis.
		showNicknames(info.getHusbandNick(), info.getWifeNick(), 4);
		groomIcon = (NetworkedCacheableImageView) findViewById(R.id.groom_icon);
		brideIcon = (NetworkedCacheableImageView) findViewById(R.id.bride_icon);
		groomIcon.loadImage(App.getBareFileId(info.getHusbandAvatar()), false, 100F,
				activityName);
		brideIcon.loadImage(App.getBareFileId(info.getWifeAvatar()), false, 100F,
				activityName);

		daysView = (TextView) findViewById(R.id.days_txt);
		String dayFormat = getString(R.string.string_organization_rank_show_result_time_value);
		dayFormat = String.format(dayFormat, info.getWeddingDays());
		daysView.setText(dayFormat);

		msgsView = (TextView) findViewById(R.id.msgs_txt);
		String msgFormat = getString(R.string.string_how_many_love_msg);
		msgFormat = String.format(msgFormat, info.getLoveMsgNum());
		msgsView.setText(msgFormat);
	}

	/*
	 * 创建Footer
	 */
	private View createFooterView() {
		footerView = LayoutInflater.from(this).inflate(
				R.layout.settings_button_morebg_layout, null);
		getMoreButton = (Button) footerView.findViewById(R.id.get_more_btn);
		moreLayout = (RelativeLayout) footerView
				.findViewById(R.id.more_layout);
		// This is the footer's starting visibility; bindInfo overrides it only when the message
		// list is non-empty.
		if (info.isMore()) {
			goneView(moreLayout);
		} else {
			showView(moreLayout);
		}

		getMoreButton.setOnClickListener(new MoreButtonClickListener(this));
		return footerView;
	}

	private void showNicknames(String husbandNick, String wifeNick, int count) {
		// Example: with count 4, "ABCDEFG" (length 7) becomes "ABCD...", and "ABCD" stays as is.
		// The cut always takes four characters whatever count is, and both nicknames must be
		// non-null because length() is called on them.
		if (husbandNick.length() > count) {
			husbandNick = husbandNick.substring(0, 4) + "...";
		} 
		if (wifeNick.length() > count) {
			wifeNick = wifeNick.substring(0, 4) + "...";
		}		

		String title = getResources().getString(
				R.string.string_whos_love_home);
		title = String.format(title, husbandNick, wifeNick);
		loveHomeTitleView.setText(title);
	}

	@Override
	public void finish() {
		super.finish();
		App.unregisterActivity(this);
		isActive = true;
		// Unregistering here and nulling the field means onDestroy will not unregister the same
		// receiver a second time.
		if (infoReceiver != null) {
			unregisterReceiver(infoReceiver);
			infoReceiver = null;
		}
		resumeFromEdit = false;
	}

	@Override
	public void myNoTranstionFinish() {
		super.myNoTranstionFinish();
		App.unregisterActivity(this);
		isActive = true;
		if (infoReceiver != null) {
			unregisterReceiver(infoReceiver);
			infoReceiver = null;
		}
		resumeFromEdit = false;
	}

	private void openEditLoveMsg() {
		isActive = true;
		Intent it = new Intent(this, EditLoveMsgActivity.class);
		startMyActivity(it);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.view_commit:
			openEditLoveMsg();
			break;
		}
	}

	final void requestLoveHomeInfo(int start, int count) {
		// When sending is disabled, nothing is broadcast and no progress indicator is shown.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent request = new Intent();
			request.setAction(Events.ACTION_REQUEST_LOVE_HOME_INFO);
			// Start and count travel as strings, so a start of 0 becomes "0".
			request.putExtra("start", "" + start);
			request.putExtra("count", "" + count);
			// another couple's home names its marriage (CheckOtherMarryHomeActivity)
			if (getIntent().getStringExtra("getMarryId") != null) {
				request.putExtra("marryid", getIntent().getStringExtra("getMarryId"));
			}
			sendBroadcast(request);
		}
	}
}
