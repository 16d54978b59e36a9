package com.elvavan.cnmeach.module.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.JidUtil;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.SmileLayoutInitUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.BaseSceneView;
import com.elvavan.cnmeach.common.view.MyGiftScrollLayout;
import com.elvavan.cnmeach.common.view.PageControlView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import net.dalrira.BaseScene;
import net.dalrira.ChatFace;
import net.dalrira.DateRecords;
import net.dalrira.Message;

public class ChatMain extends TitleBarActivity implements DownloadCallback,
		BaseSceneView.SceneViewListener {

	/**
	 * Static, so the music state and first-start flag are shared by every ChatMain instance and
	 * outlive a single activity.
	 */
	public static boolean ISMUSIC = false;
	public static boolean ISFRIST = true;
	private ImageView bottomImageView;
	private SmileLayoutInitUtil smileLayoutUtil;

	private FrameLayout frameContainer;
	private LinearLayout bottomBarLayout;
	
	File tempFile;
	LinearLayout actionLayout;
	LinearLayout giftLayout;
	LinearLayout bottomBar;
	
	ChatMsgUtil chatMsgUtil;
	private TextView harassTipText;
	LinearLayout harassTipLayout;
	private TextView ageText;
	public BaseScene curScene;
	RelativeLayout bottomBar2;
	private NetworkedCacheableImageView photoImageOne;
	private NetworkedCacheableImageView photoImageTwo;
	private TextView dateInfoText;
	
	FaceAdapter faceAdapter;
	
	NewALAudioRecorderTask audioRecorderTask;
	MediaPlayer mediaPlayer = null;
	long lastMsgTime = 0;
	long lastRecordTime = 0;

	private MediaPlayer voicePlayer = null;// 播放mp3背景音乐
	private String lastJid;
	private boolean bgmEnabled = true;
	public boolean isEditEmoji = false;

	
	public class MessageLongClickListener implements View.OnLongClickListener {
		private Message message;
		private View view;
		private int position;

		public MessageLongClickListener(Message message, View view,
				int position) {
			this.message = message;
			this.view = view;
			this.position = position;
		}

		@Override
		public boolean onLongClick(View v) {
			// Type-0 messages get menu 1 and every other type gets menu 0. Returning false leaves
			// the long-click unconsumed.
			if (message.getType() == 0) {
				menuType = 1;
			} else {
				menuType = 0;
			}
			selectedMessage = message;
			selectedPosition = position;
			showActionMenu();
			return false;
		}

	}


	private int chatRoomCode;
	private int randomGiftDelay;
	private int sceneGiftDelay;
	private int secondGiftDelay;
	private int thirdGiftDelay;

	private boolean chatPaused;
	PageControlView pageControl;
	ScrollIndicatorView indicatorView;
	RelativeLayout rootLayout;
	ViewPager facePager;
	
	LinkedHashMap<Integer,Integer> idIndexMap;
			
	public DateRecords user = null;
	int autoReplyCount = 0;
	int userRefuseHistory = 0;
	int sceneHistoryCount = 0;
	private int refuseHistory = 0;
	private int volumeLevel = 0;
	boolean harassTipEnabled = false;
	boolean harassTipHidden = false;
	private boolean otherTipHandled = false;
	private boolean firstTipHandled = false;
	private boolean disturbMode = false;

	int currentCount;
	public Handler mHandler;

	public MessageLongClickListener addMsgLongClickListener(Message message,
			View view, int position) {
		return new MessageLongClickListener(message, view, position);
	}

	private boolean chatFlag = false;

	private void loadHistoryCount() {
		String myJid = JidUtil.getBareJid(App.myVcard.getJid());
		autoReplyCount = App.dbUtil.getUserHistoryCountByJid(myJid);
		// sceneHistoryCount is refreshed only when the scene has an item id; otherwise it keeps
		// its previous value.
		if (curScene != null && !TextUtils.isEmpty(curScene.getItemId())) {
			sceneHistoryCount = App.dbUtil.getUserHistoryCountByJidAndScene(myJid,
					curScene.getItemId());
		}
	}

	private void loadRefuseHistory(String otherJid) {
		String myJid = JidUtil.getBareJid(App.myVcard.getJid());
		refuseHistory = App.dbUtil.getUserRefuseHistory(myJid, otherJid);
	}

	private void loadUserRefuseHistory(String otherJid) {
		String myJid = JidUtil.getBareJid(App.myVcard.getJid());
		userRefuseHistory = App.dbUtil.getUserRefuseHistory(myJid, otherJid);
	}

	private void requestDateData(boolean needInit) {
		// Loads asynchronously, so fields it fills are not ready when this returns.
		DateDataLoadTask task = new DateDataLoadTask(this, needInit);
		task.execute("");
	}


	private void showGiftMenuItems() {
		if (user != null && user.getJid().length() > 0) {
			// 历史记录少于3条时安排打招呼消息
			if (autoReplyCount < 3) {
				postDelayedMessage(5, chatRoomCode);
				postDelayedMessage(8, secondGiftDelay);
				postDelayedMessage(16, thirdGiftDelay);
			}

			// 当前场景没有历史记录时按场景发送
			if (sceneHistoryCount == 0 && curScene != null
					&& !TextUtils.isEmpty(curScene.getItemId())) {

				if (curScene.getItemId().equals("0")) {
					postDelayedMessage(10, sceneGiftDelay);
				} else if (curScene.getItemId().equals("1")) {

					postDelayedMessage(11, sceneGiftDelay);

				} else if (curScene.getItemId().equals("2")) {

					postDelayedMessage(12, sceneGiftDelay);

				} else if (curScene.getItemId().equals("3")) {

					postDelayedMessage(13, sceneGiftDelay);
				}
			}
		} else {
			if (autoReplyCount < 3) {

				// nextInt(3) gives 0, 1 or 2. Zero is bumped to 1 before doubling, so the code is
				// 2 for draws 0 and 1 and 4 for draw 2, making 2 twice as likely as 4.
				int gift = new Random().nextInt(3);

				if (gift == 0) {
					gift++;
				}
				gift = gift * 2;
				postDelayedMessage(1, 0);
				postDelayedMessage(gift, randomGiftDelay);
				postDelayedMessage(3, sceneGiftDelay);
			}
		}
	}

	private void setStatusIcon(int state) {

		int img = -1;
		// Only states 0 to 3 select an icon, and -1 leaves the current icon untouched.
		if (state != -1) {
			switch (state) {
			case 0:
				img = R.drawable.state2_offline;
				break;
			case 1:
				img = R.drawable.state2_online;
				break;
			case 2:
				img = R.drawable.state2_busy;
				break;
			case 3:
				img = R.drawable.state2_dnd;
				break;
			default:
				break;
			}

			bottomImageView.setBackgroundResource(img);
		}

	}

	/**
	 * 根据fileID获取消息
	 * 
	 * @param fileid
	 * @return
	 */
	private Message findMessageByFileId(String fileid) {
		// Returns the first match in list order, or null if none matches.
		for (Message msg : chatMsgUtil.totalMsgList) {
			if (msg.getFIleId().equals(fileid)) {
				return msg;
			}
		}
		return null;
	}

	/**
	 * 根据类型获取消息
	 * 
	 * @param type
	 *            消息类型
	 * @return
	 */
	private Message findMessageByType(int type) {

		for (Message msg : chatMsgUtil.totalMsgList) {

			if (msg.getType() == type) {
				return msg;
			}

		}
		return null;
	}

	private void updateHarassTip(int msgPkt) {
		// Packet 0 shows the tip only while harassTipEnabled is set and it is not hidden. Packet 1
		// shows it only the first time, and any other packet value shows it only if nothing was
		// shown before. Each shown tip is scheduled to be dismissed by delayedRunnable after 5000
		// ms.
		if (msgPkt == 0) {
			if (harassTipEnabled) {
				if (!harassTipHidden) {
					harassTipText
							.setText(getString(R.string.chatmain_harass_info));
					// The disturb text replaces the harass text set just above it.
					if (disturbMode) {
						harassTipText
								.setText(getString(R.string.string_disturb_tip));
					}
					showView(harassTipLayout);
					mHandler.postDelayed(delayedRunnable, 5000);
				} else {

					harassTipLayout.setVisibility(View.GONE);
				}

			}
		} else if (msgPkt == 1) {
			if (harassTipEnabled) {
				harassTipLayout.setVisibility(View.GONE);
			} else if (otherTipHandled) {
				if (harassTipLayout != null) {
					harassTipLayout.setVisibility(View.GONE);
				}
			} else {
				if (!firstTipHandled) {
					harassTipText
							.setText(getString(R.string.chatmain_harass_info));
					if (disturbMode) {
						harassTipText
								.setText(getString(R.string.string_disturb_tip));
					}
					showView(harassTipLayout);

					mHandler.postDelayed(delayedRunnable, 5000);
				} else {
					harassTipLayout.setVisibility(View.GONE);
				}
			}
			// Set after any type-1 packet, so later type-1 packets hide the tip instead of showing
			// it again.
			firstTipHandled = true;
		} else {
			if (!harassTipEnabled && !firstTipHandled && !otherTipHandled) {
				harassTipText
						.setText(getString(R.string.chatmain_harass_info));
				if (disturbMode) {
					harassTipText
							.setText(getString(R.string.string_disturb_tip));
				}
				showView(harassTipLayout);
				mHandler.postDelayed(delayedRunnable, 5000);
			}
			otherTipHandled = true;
		}
	}

	private void showVolume(int volume) {
		if (bottomBarLayout.getChildCount() > 0) {
			bottomBarLayout.removeAllViews();
		}
		// Always rebuilds exactly 8 bars, and the first `volume` of them are lit. A volume of 3
		// lights 3 and leaves 5 dim. Zero or less lights none, and 8 or more lights all.
		for (int i = 1; i <= 8; i++) {
			ImageView v = new ImageView(getApplicationContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(5, 0, 5, 0);
			v.setLayoutParams(params);
			bottomBarLayout.addView(v);
			if (i <= volume) {
				v.setBackgroundResource(R.drawable.chat_speak_volume1);
			} else
				v.setBackgroundResource(R.drawable.chat_speak_volume2);
		}
		advanceVolumeLevel();

	}

	private void advanceVolumeLevel() {
		// volumeLevel counts 1 through 9 and then wraps to 0.
		if (volumeLevel <= 8) {
			volumeLevel += 1;
		} else{
			volumeLevel = 0;
		}
		android.os.Message msg = mHandler.obtainMessage();
		msg.arg1 = volumeLevel;
		msg.what = 2;
	}
	
	
	final boolean isChatPaused() {		
		return chatPaused;
	}
	
	final void playBgmIfEnabled() {
		// All three switches must be on: the saved setting, the static ISMUSIC flag and this
		// screen's bgmEnabled.
		if (App.sysSettings.isBgmOn() && ISMUSIC && bgmEnabled) {
			playMusic();
		}
	}
	
	final void showMoreOperationDialog() {
		String[] items;
		// dialogMode is 0 when the current user has a jid, 1 when other dating tasks exist, and 2
		// otherwise.
		if (user != null && !StringUtil.isNullOrEmpty(user.getJid())) {
			items = new String[] {
					getString(R.string.string_over_current_date),
					getString(R.string.string_over_all_date),
					getString(R.string.string_report_user),
					getString(R.string.string_cancel) };
			dialogMode = 0;
		} else {
			if (App.myDatingTask.size() > 0) {
				items = new String[] {
						getString(R.string.string_over_all_date),
						getString(R.string.string_cancel) };
				dialogMode = 1;
			} else {
				dialogMode = 2;
			}
		}

		AlertDialogCreator creator = AlertDialogCreator
				.createNoButtonWithListItemDialog(this, false, new String[] {
						getString(R.string.string_report_user),
						getString(R.string.string_cancel) });
		creator.setCentralButtonName(getString(R.string.dialog_cancel));
		creator.setTitle(getString(R.string.string_more_operation));
		creator.setItemClickListener(new MoreOperationItemClickListener(this));
		creator.showDialog();

	}

	private int dialogMode;

	private Runnable delayedRunnable;
	boolean stateFlag = false;

	DateRecords kickedUser;

	private BroadcastReceiver chatReceiver2;
	private final int requestCode;



	/**
	 * Accepts only ASCII digits '0' to '9' (48 to 57). An empty string passes, and null throws.
	 */
	private boolean isNumeric(String str) {
		for (int i = str.length(); --i >= 0;) {
			int chr = str.charAt(i);
			if (chr < 48 || chr > 57)
				return false;
		}
		return true;
	}

    public void getMp3Path(Intent data) {
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				Cursor cursor = getContentResolver().query(uri, null, null,
						null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					// Column index 1 of the returned row is taken as the file path. When no cursor
					// is returned, the URI path is used instead. An empty path skips playback.
					lastJid = cursor.getString(1); // 文件路径
					cursor.close();
				} else {
					lastJid = uri.getPath();
				}
				if (!"".equals(lastJid)) {
					resumeBgm();
					setPlayMp3Music(lastJid);
				}
			}
		}
	}

	public void setPlayMp3Music(String path) {
		if (voicePlayer != null) {

			PlazaFragment.stopPlazaAudioPlay();
			// The player is stopped and reset first because setDataSource is only accepted from
			// the idle state. Any failure in loading or starting turns background music off
			// through pauseBgm.
			voicePlayer.stop();
			voicePlayer.reset();
			try {
				voicePlayer.setDataSource(this, Uri.parse(path));
				voicePlayer.prepare();
				voicePlayer.setLooping(true);
				// ISFRIST is static, so only the first start in the process clears it. Later
				// starts also stop plaza audio again.
				if (ISFRIST && ISMUSIC && bgmEnabled) {
					voicePlayer.start();
					ISFRIST = false;
				} else if (ISMUSIC && bgmEnabled) {
					voicePlayer.start();
					PlazaFragment.stopPlazaAudioPlay();
				}
			} catch (Exception e) {
				pauseBgm();
				e.printStackTrace();
			}
		}

	}

	/**
	 * 显示操作弹窗
	 * 
	 * @param activity
	 */
	public void showDialog(Activity activity) {
		String items[] = null;
		if (!ISMUSIC) {
			// The order matters: onMusicMenuItem treats index 0 as choosing a file and index 1 as
			// the play or stop toggle.
			items = new String[] {
					activity.getString(R.string.string_select_music_path),
					activity.getString(R.string.string_start_music),
					getString(R.string.string_cancel), };
		} else {
			items = new String[] {
					activity.getString(R.string.string_select_music_path),
					activity.getString(R.string.string_close_music),
					getString(R.string.string_cancel), };
		}

		if (!App.isUseNewDialog) {
			AlertDialogUtil ad2 = new AlertDialogUtil(activity, true, false,
					null, items);
			ad2.setPostiveButtonName(activity
					.getString(R.string.dialog_cancel));
			ad2.setPostiveButtonListener(new MusicDialogCancelListener(this, ad2));
			ad2.setItemListener(new MusicDialogItemListener(this, ad2));
			ad2.showDialog();
		} else {

			AlertDialogCreator creator = AlertDialogCreator
					.createNoButtonWithListItemDialog(this, false, items);
			creator.setCentralButtonName(getString(R.string.dialog_cancel));
			creator.setItemClickListener(new MusicCreatorItemListener(this, creator));
			creator.showDialog();
		}
	}

	private void onMusicMenuItem(int item) {
		switch (item) {
		case 0:
			getMusic();
			break;
		case 1:
			// The toggle follows the static ISMUSIC flag, which pauseBgm and resumeBgm also copy
			// into the system settings before those are saved.
			if (!ISMUSIC) {
				resumeBgm();
			} else {
				pauseBgm();
			}
			AccountManager.saveSystemSettings(App.sysSettings);
			break;
		default:
			break;
		}
	}

	/**
	 * 关闭音乐
	 */
	private void pauseBgm() {
		if (voicePlayer != null && voicePlayer.isPlaying()) {
			voicePlayer.pause();
		}
		ISMUSIC = false;
		App.sysSettings.setBgmState(ISMUSIC);
	}

	/**
	 * 继续播放音乐
	 */
	private void resumeBgm() {
		// Chat voice playback and plaza audio are stopped so that only the background music plays.
		if (voicePlayer != null) {
			voicePlayer.start();
		}
		ISMUSIC = true;
		App.sysSettings.setBgmState(ISMUSIC);
		if (chatMsgUtil != null) {
			chatMsgUtil.stopPlay();
		}
		PlazaFragment.stopPlazaAudioPlay();
	}

	/**
	 * 选择Music
	 */
	public void getMusic() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("audio/mp3");
		// Request code 99 marks this pick when the activity result comes back.
		startActivityForResult(Intent.createChooser(intent, "选择铃声"), 99);
	}

	private void initSmileLayout(List<View> views) {
		smileLayoutUtil = new SmileLayoutInitUtil(views);
		smileLayoutUtil.setSmilecallback(new MySmileCallBackImpl(this));
	}

	private void loadFaceGrid(LinearLayout container) {

		View contentView = App.layoutinflater.inflate(
				R.layout.chat_face_gridview, null);
		
		 
		android.os.Message msg =  mHandler.obtainMessage();
		msg.what = 40;
		mHandler.sendMessage(msg);
		isEditEmoji = false;
		container.removeAllViews();
		container.addView(contentView);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		MyGiftScrollLayout sv = (MyGiftScrollLayout) contentView
				.findViewById(R.id.chat_scene_scrolllayout);
		PageControlView smilePageControlView = (PageControlView) contentView
				.findViewById(R.id.chat_scene_pageControl);
		ArrayList<ChatFace> faces = App.dbUtil.getAllChatFace();
		final int numPerPage = 8;
		// Eight faces per page in 4 columns gives two rows per page. For example, 17 faces make 3
		// pages, and no faces make no pages and hide the page control.
		int pageCount = (int) Math.ceil(faces.size()
				/ (double) numPerPage);
		ArrayList<ChatFaceAdapter> adapters = new ArrayList<ChatFaceAdapter>();
		int i;
		for (i = 0; i < pageCount; i++) {


			GridView gridView = new GridView(this);

			ChatFaceAdapter adapter = new ChatFaceAdapter(this, faces, i, numPerPage);
			adapter.setRecyleTag("ChatMain");
			adapters.add(adapter);
			gridView.setAdapter(adapter);
			gridView.setNumColumns(4);
			gridView.setCacheColorHint(0);
			gridView.setSelector(R.drawable.base_dialog_bg);
			gridView.setVerticalSpacing(5);
			gridView.setHorizontalSpacing(5);
			gridView.setOnItemClickListener(new ChatFaceItemClickListener(this, adapter));

			Page page=new Page();
			page.curIndex=i;
			page.num=numPerPage;
			page.maxNum=pageCount;
			gridView.setTag(page);
			faceAdapter.views.add(gridView);
		}

		smilePageControlView.setPageNum(numPerPage);
		smilePageControlView.bindScrollLayout(sv);

		if (faces != null && faces.size() > 0 ) {
			smilePageControlView.setVisibility(View.VISIBLE);
			sv.setVisibility(View.VISIBLE);
		}else{
			smilePageControlView.setVisibility(View.GONE);
			sv.setVisibility(View.GONE);
		}
	}

	private int loadEmojiPackage(final LinearLayout container,final EmojiGroup group) {

		View contentView = App.layoutinflater.inflate(
				R.layout.chat_face_gridview, null);
		View noDataView = contentView.findViewById(R.id.nodata);
		View downloadView = contentView.findViewById(R.id.download);
		View faceView = contentView.findViewById(R.id.show_face);
		NetworkedCacheableImageView faceImage = (NetworkedCacheableImageView) contentView.findViewById(R.id.max_face);
		TextView desc = (TextView) contentView.findViewById(R.id.desc);
		TextView faceName = (TextView) contentView.findViewById(R.id.face_name);
		desc.setText(group.getRemark());
		if(!StringUtil.isNullOrEmpty(group.getSummary())) {
			faceImage.loadImage(App.getBareFileId(group.getSummary()), false, 0, "", false, false);
		}
		faceName.setText(group.getId());
		downloadView.setOnClickListener(new EmotionDownloadClickListener(this, group, container));
		
		android.os.Message msg = mHandler.obtainMessage();
		msg.what = 40;
		mHandler.sendMessage(msg);
		isEditEmoji = false;
		container.removeAllViews();
		final int numPerPage = 8;
		int pageCount = 1;
		// An empty package still takes one pager page showing the no-data view, but that view is
		// not put into the container. This matches getPackagePageCount returning 1 for it.
		if(group.getEmojis() == null || group.getEmojis().size() ==0){
			faceView.setVisibility(View.GONE);
			noDataView.setVisibility(View.VISIBLE);
			faceAdapter.views.add(contentView);

		}else{


		faceView.setVisibility(View.VISIBLE);
		noDataView.setVisibility(View.GONE);

		container.addView(contentView);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		
		MyGiftScrollLayout sv = (MyGiftScrollLayout) contentView
				.findViewById(R.id.chat_scene_scrolllayout);
		PageControlView smilePageControlView = (PageControlView) contentView
				.findViewById(R.id.chat_scene_pageControl);
		ArrayList<ChatFace> faces = buildChatFaces(group);
		 pageCount = (int) Math.ceil(faces.size()
				/ 8.0);

		int i;
		for (i = 0; i < pageCount; i++) {


			GridView gridView = new GridView(this);

			GifFaceAdapter adapter = new GifFaceAdapter(this, faces, i, numPerPage);
			adapter.setRecyleTag("ChatMain");
			gridView.setAdapter(adapter);
			gridView.setNumColumns(4);
			gridView.setCacheColorHint(0);
			gridView.setSelector(R.drawable.base_dialog_bg);
			gridView.setVerticalSpacing(5);
			gridView.setHorizontalSpacing(5);
			gridView.setOnItemClickListener(new GifFaceItemClickListener(this, adapter));

			Page page=new Page();
			page.curIndex=i;
			page.num=numPerPage;
			page.maxNum=pageCount;
			gridView.setTag(page);
			// At pager item 0 the package pages are appended. Otherwise they are inserted from the
			// current item onward so this package's pages stay contiguous and in order, and the
			// package-to-page offsets are rebuilt after each insert.
			if(facePager.getCurrentItem()==0){
			faceAdapter.views.add(gridView);
			}else{
				
			getPackagePageCount(group);
			faceAdapter.views.add(facePager.getCurrentItem()+i, gridView);
			rebuildPageIndex();	
			
			}
		}

		smilePageControlView.setPageNum(numPerPage);
		smilePageControlView.bindScrollLayout(sv);

		if (faces != null && faces.size() > 0) {
			smilePageControlView.setVisibility(View.VISIBLE);
			sv.setVisibility(View.VISIBLE);
		} else {
			smilePageControlView.setVisibility(View.GONE);
			sv.setVisibility(View.GONE);
		}

		faceAdapter.notifyDataSetChanged();

		// The current pager item may have no Page tag or may be out of range after the list
		// changed, so failures here are only logged.
		try{
			Page page = (Page) faceAdapter.views.get(facePager.getCurrentItem()).getTag();
			pageControl.updatePageIndicator(page.curIndex, page.num, page.maxNum);
		}catch (Exception e){
			e.printStackTrace();
		}

		}
		
		return pageCount;
	}
	
	
	/**
	 * An empty or missing emoji list still counts as one page. Otherwise the count is the number
	 * of emojis divided by 8, rounded up, so 9 emojis give 2 pages.
	 */
	private int getPackagePageCount(EmojiGroup group){
		if(group.getEmojis()==null||group.getEmojis().size() == 0){
			return 1;
		}else{
			ArrayList<ChatFace> emojies2 = buildChatFaces(group);
			return (int) Math.ceil(emojies2.size()
					/ 8.0);
		}
	}
	
	 void rebuildPageIndex(){
		int index = smileLayoutUtil.getPageNum();
		int key=1;	
		Map<String, EmojiGroup> emojiMap=EmotionManager.getInstance(this).getAllEmtionPackage();
		Set<String> keySet=emojiMap.keySet();
		Iterator<String> itor=keySet.iterator();
		while (itor.hasNext()) {
			String _key = itor.next();
			
			// Keys run from 1 in the map's iteration order and each value is the pager index where
			// that package's first page sits, counted after the built-in smile pages. With 3 smile
			// pages and packages of 5 and 12 emojis the map becomes {1:3, 2:4, 3:6}. The last key
			// holds the index just past the final package.
			idIndexMap.put(key,index);
			EmojiGroup group =emojiMap.get(_key); 
			int	pageNum=getPackagePageCount(group);
			index+=pageNum;
			key+=1;
		}
		
		idIndexMap.put(key,index);
		
	}
	
	
	/**
	 * Keeps emoji order. Each face takes its file id from the emoji name and its name from the
	 * group title. The caller must make sure getEmojis() is not null, since iterating over null
	 * throws.
	 */
	private ArrayList<ChatFace>  buildChatFaces(EmojiGroup group ){
		ArrayList<ChatFace> faces = new ArrayList<ChatFace>(); 
		for(ChatEmoji emoji:group.getEmojis()){
			ChatFace face= new ChatFace();
			face.setFileid(emoji.getName());
			face.setName(group.getTitle());
			face.setCover(emoji.getCover());
			faces.add(face);
		}
		return  faces;
	}

    public void startAacRecord(String AACPath) {
		audioRecorderTask = new NewALAudioRecorderTask(this, 60000, AACPath,
				"");

		audioRecorderTask.start(new AudioRecordCallback());

	}

}
