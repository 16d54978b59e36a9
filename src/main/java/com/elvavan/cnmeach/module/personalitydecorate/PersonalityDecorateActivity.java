/*
 * Shows three decoration shelves (chat scenes, home-page dynamics and voice bubbles). It lets the
 * user preview or buy a scene, or open the purchase screen for a prop. setupView builds the grids
 * and registers a mall-list receiver before requestActivityData asks for prop and scene data, so
 * the receiver's two LoadScenePropsTask runs fill the prop shelves. Tapping a scene opens its
 * dialog when the scene's file is already local; otherwise it may start a download through
 * CoinsBusRegistrar, whose progress returns through the DownloadCallback methods. Buy and
 * set-default replies come back through handleBuyScene and handleSetDefaultScene, which refresh
 * the scene grid.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.alutils.download.CoinsBusRegistrar;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.MyGridView;
import com.elvavan.cnmeach.module.mall.PropsBuyPropActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import net.dalrira.BaseScene;
import net.dalrira.ChatScene;
import net.dalrira.Prop;
import net.dalrira.Props;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;
import net.xmpp.parser.iq.ChatScenesListParser;

public class PersonalityDecorateActivity extends TitleBarActivity implements
		OnClickListener, DownloadCallback {

	// 聊天场景
	private GridView chatSceneGrid;
	ChatSceneAdapter chatSceneAdapter;
	/**
	 * This is the scene dialog last shown; each showSceneDialog call replaces it, and the dialog's
	 * buttons dismiss it.
	 */
	PopupWindow popupWindow;

	/**
	 * Target view for ImageLoader.displayImage in loadSceneImage; finishing that load is what
	 * opens the scene dialog.
	 */
	private ImageView cacheView;
	// 首页动态
	private MyGridView homeDynamicsGrid;
	private HomeDynamicAdapter homeDynamicsAdapter;

	// 语音pp
	private MyGridView voicePpGrid;
	private HomeDynamicAdapter voicePpAdapter;
	/**
	 * Holds the scene last tapped or previewed; imageLoadingListener and openScenePreview read it
	 * instead of taking a parameter.
	 */
	BaseScene selectedScene;
	private ImageView bgImage;
	private TextView descText;
	private TextView priceText;
	private AutoBgButton previewButton;
	private AutoBgButton setOrBuyButton;
	private TextView titleText;
	private TextView priceDescText;
	/**
	 * This list is shared with chatSceneAdapter; LoadPropsTask clears and refills it in place, so
	 * the adapter keeps the same reference.
	 */
	ArrayList<ChatScene> chatScenes = new ArrayList<ChatScene>();
	/**
	 * Set true when onSceneSelected has to start a download first, and false when it can show the
	 * dialog at once.
	 */
	boolean waitingDownload = false;
	/**
	 * Backing lists of the two HomeDynamicAdapter grids, filled by LoadScenePropsTask with tab
	 * types 0 and 1.
	 */
	List<Prop> homeDynamics = new ArrayList<Prop>();
	List<Prop> voicePpProps = new ArrayList<Prop>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// There is no root view here; setupView inflates the layout itself and starts all data
		// requests.
		setupView(null);
	};

	@Override
	protected void requestActivityData() {
		super.requestActivityData();
		// The NOTIFY_UI_GET_PROPS_MALL_LIST reply to this broadcast is caught by receiver, which
		// loads both prop shelves.
		Intent intent = new Intent(Events.ACTION_REQUEST_GET_PROPS_MALL_LIST);
		sendBroadcast(intent);
		// Scenes already stored locally are shown at once, before the scene list reply arrives.
		requestPropsList();
		// the chat scenes on sale; once kept (ChatScenesListParser) the scene grid is read again
		IqRequests.requestChatScenesList();
	}

	/**
	 * Rereads the scene table when the parser's event arrives; the event's contents are not used.
	 */
	public void onEventMainThread(ChatScenesListParser.Event event) {
		requestPropsList();
	}

	@Override
	protected void setupView(View view) {
		super.setupView(view);
		App.registerActivity(this, this.getClass().getSimpleName());
		setSligConfig(SligConfig.NON);
		setTitleBarActivityContentView(R.layout.personality_decorate_layout);
		setCenterTextViewMessage(R.string.string_personality_decorate);
		leftUseImageButton(false);
		hideRightButton(true);
		setLeftButtonClickListener(this);
		initViews();
		// initViews has registered receiver by this point, so the mall-list reply cannot arrive
		// unheard.
		requestActivityData();

		// Makes this activity the download callback; onDestroy undoes it by registering null.
		CoinsBusRegistrar.getInstance().registerCallback(this);
	}

	private void initViews() {

		cacheView = (ImageView) findViewById(R.id.cache_view);

		// 聊天场景
		chatSceneGrid = (MyGridView) findViewById(R.id.gv_chat_scene);
		chatSceneGrid.setOnItemClickListener(chatSceneClickListener);
		chatSceneAdapter = new ChatSceneAdapter(PersonalityDecorateActivity.this, chatScenes);
		chatSceneGrid.setAdapter(chatSceneAdapter);

		// 首页动态
		homeDynamicsGrid = (MyGridView) findViewById(R.id.gv_home_dynamics);
		homeDynamicsAdapter = new HomeDynamicAdapter(this, homeDynamics);
		homeDynamicsGrid.setAdapter(homeDynamicsAdapter);
		homeDynamicsGrid.setOnItemClickListener(homeDynamicsClickListener);
		// 语音pp,和首页动态用的都是一样的adapter
		voicePpGrid = (MyGridView) findViewById(R.id.gv_voice_pp);
		voicePpAdapter = new HomeDynamicAdapter(this, voicePpProps);
		voicePpGrid.setAdapter(voicePpAdapter);
		voicePpGrid.setOnItemClickListener(voicePpClickListener);
		registerBroadcaset();
	}

	@Override
	protected void registerBroadcaset() {
		super.registerBroadcaset();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Events.NOTIFY_UI_GET_PROPS_MALL_LIST);
		registerReceiver(receiver, filter);
	}

	private AdapterView.OnItemClickListener chatSceneClickListener = new OnItemClickListener() {

		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			// A position at or past the scene count is ignored, so get never goes out of range.
			if (position < chatScenes.size()) {
				selectedScene = chatScenes.get(position);
				onSceneSelected(selectedScene);
			}
		}
	};
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// One notification starts two independent loads: tab 0 fills home dynamics and tab 1
			// fills voice bubbles, each reading and filtering the whole props table.
			if (Events.NOTIFY_UI_GET_PROPS_MALL_LIST.equals(action)) {
				dismissLoadingProgress();
				new LoadScenePropsTask(0).execute();
				new LoadScenePropsTask(1).execute();
			}

		}
	};

	class LoadScenePropsTask extends AsyncTask<Void, Void, List<Prop>> {
		/**
		 * 0 selects HOMEPAGE groups; any other value selects BUBBLE groups, both here and in
		 * onPostExecute.
		 */
		private int tabType;

		public LoadScenePropsTask(int tabType) {
			this.tabType = tabType;
		}

		@Override
		protected List<Prop> doInBackground(Void... params) {
			ArrayList<Props> allProps = App.dbUtil.getAllPropsList();
			return filterProps(tabType, allProps);
		}

		@Override
		protected void onPostExecute(List<Prop> result) {
			super.onPostExecute(result);
			dismissLoadingProgress();
			// A non-null result is appended to the list for its tab, and that tab's adapter is
			// refreshed either way.
			if (tabType == 0) {
				if (result != null) {
					homeDynamics.addAll(result);
				}
				homeDynamicsAdapter.notifyDataSetChanged();
			} else {
				if (result != null) {
					voicePpProps.addAll(result);
				}
				voicePpAdapter.notifyDataSetChanged();
			}
		};

	}

	/**
	 * Example: groups HOMEPAGE[a, b], BUBBLE[c] and HOMEPAGE[d] give [a, b, d] for tab 0 and [c]
	 * for any other tab. Other group types are dropped.
	 */
	private List<Prop> filterProps(int tabType, List<Props> input) {
		List<Prop> props = new ArrayList<Prop>();
		for (Props propList : input) {
			if (tabType == 0) {
				// 动态
				if (propList.getPropsType().equals("HOMEPAGE")) {
					props.addAll(propList.getPropitems());
				}
			} else {
				if (propList.getPropsType().equals("BUBBLE")) {
					// 泡泡
					props.addAll(propList.getPropitems());
				}
			}

		}
		return props;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registering null replaces this activity as the registrar's download callback.
		CoinsBusRegistrar.getInstance().registerCallback(null);
		// unregisterReceiver throws if the receiver is not registered, so the exception is caught
		// and only printed.
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a full-screen popup for scene and rebinds the dialog view fields on every call. The
	 * title is always the buy-scene string. The button shows the fixed purchased label and is
	 * disabled for an owned scene, or for an identity-0 scene whose piece is "0"; otherwise it
	 * offers buying. Price text follows identity (0, 1 or 2) and pricetype (0 free, 1 silver, 2
	 * gold).
	 */
	public void showSceneDialog(BaseScene scene) {
		LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View popupView = layoutInflater.inflate(R.layout.show_scene_dialog, null);
		bgImage = (ImageView) popupView.findViewById(R.id.iv_bg);
		descText = (TextView) popupView.findViewById(R.id.tv_desc);
		priceText = (TextView) popupView.findViewById(R.id.tv_price);
		previewButton = (AutoBgButton) popupView.findViewById(R.id.btn_preview);
		setOrBuyButton = (AutoBgButton) popupView.findViewById(R.id.btn_set_or_buy);
		titleText = (TextView) popupView.findViewById(R.id.tv_title);
		priceDescText = (TextView) popupView.findViewById(R.id.tv_price_desc);

		String price = "";
		String priceDesc = "";
		// Example: identity 0 with piece "0" counts as owned even when getPurchased is not 1.
		if (scene.getIdentity() == 0
				&& "0".equals(scene.getScencePiece())) {
			titleText.setText(getString(R.string.string_buy_scene));
			setOrBuyButton.setText("已购买");
			setOrBuyButton.setEnabled(false);
		} else {
			// 当前状态是否已经拥有
			if (scene.getPurchased() == 1) {
				titleText.setText(getString(R.string.string_buy_scene));
				setOrBuyButton.setText("已购买");
				setOrBuyButton.setEnabled(false);
			} else {
				titleText.setText(getString(R.string.string_buy_scene));
				setOrBuyButton.setText(getString(R.string.string_buy));
				setOrBuyButton.setEnabled(true);
			}

		}

		// An identity outside 0 to 2, or a pricetype outside 0 to 2, leaves price or priceDesc
		// empty. An identity outside 0 to 2 also leaves priceDescText's visibility unchanged.
		if (scene.getIdentity() == 0) {
			// 平民
			goneView(priceDescText);
			if (scene.getPricetype() == 0) {
				// 免费
				price = getString(R.string.string_forever_free);
			} else if (scene.getPricetype() == 1) {
				// 银币
				price = String.format(
						getString(R.string.string_price_silver),
						scene.getScencePiece());
			} else if (scene.getPricetype() == 2) {
				price = String.format(getString(R.string.string_price_gold),
						scene.getScencePiece());
			}
		} else if (scene.getIdentity() == 1) {
			// vip用户
			showView(priceDescText);
			priceDesc = getString(R.string.string_vip_scene_free);
			if (scene.getPricetype() == 0) {
				// 免费
				price = getString(R.string.string_vip_scene);
				priceDesc = getString(R.string.string_vip_scene_free);
			} else if (scene.getPricetype() == 1) {
				// 银币
				price = String.format(
						getString(R.string.string_price_silver),
						scene.getScencePiece());
				priceDesc = getString(R.string.string_vip_scene);
			} else if (scene.getPricetype() == 2) {
				price = String.format(getString(R.string.string_price_gold),
						scene.getScencePiece());
				priceDesc = getString(R.string.string_vip_scene);
			}
		} else if (scene.getIdentity() == 2) {
			// 荣誉用户
			showView(priceDescText);
			priceDesc = getString(R.string.string_honor_scene);
			if (scene.getPricetype() == 0) {
				// 免费
				goneView(priceDescText);
				price = getString(R.string.string_celebrity_charge_use);
			} else if (scene.getPricetype() == 1) {
				// 银币
				price = String.format(
						getString(R.string.string_price_silver),
						scene.getScencePiece());
				priceDesc = getString(R.string.string_honor_scene);
			} else if (scene.getPricetype() == 2) {
				price = String.format(getString(R.string.string_price_gold),
						scene.getScencePiece());
				priceDesc = getString(R.string.string_honor_scene);
			}
		}

		priceText.setText(price);
		priceDescText.setText(priceDesc);
		descText.setText(scene.getDesc());
		previewButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The scene is stored first because openScenePreview reads selectedScene rather
				// than a parameter.
				selectedScene = scene;
				openScenePreview();
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});
		setOrBuyButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Buying is requested only for a scene not marked purchased; the popup is
				// dismissed either way.
				if (scene.getPurchased() != 1) {
					buyScene(scene.getItemId());
				}
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});

		bgImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popupWindow != null) {
					popupWindow.dismiss();
				}
			}
		});

		// The popup is focusable and closes on outside touches, with a non-null background set so
		// those touches are handled. It is centred over the whole screen.
		popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left title button closes the activity.
		case R.id.button_left:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Despite its name, this reloads the chat scenes from the database, not the props.
	 */
	private void requestPropsList() {
		new LoadPropsTask().execute();
	}

	class LoadPropsTask extends AsyncTask<Void, Void, Boolean> {
		/**
		 * Scenes are gathered here in doInBackground and copied into chatScenes only in
		 * onPostExecute, so the adapter's list changes in that step.
		 */
		private final ArrayList<ChatScene> loaded = new ArrayList<ChatScene>();

		@Override
		protected Boolean doInBackground(Void... params) {
			ArrayList<ChatScene> allScenes = App.dbUtil.getAllChatScene();
			if (allScenes.size() > 0) {
				for (BaseScene scene : allScenes) {
					// Scenes whose piece is "0" are left off the shelf; for example piece "0" is
					// skipped and "30" is kept.
					if (!scene.getScencePiece().equals("0")) {
						loaded.add((ChatScene) scene);
					}
				}
				// Only an empty table returns false, which keeps the previous list. A table
				// holding only piece-"0" scenes returns true and clears the grid.
				return true;
			}
			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (Boolean.TRUE.equals(result)) {
				chatScenes.clear();
				chatScenes.addAll(loaded);
			}
			if (chatScenes != null) {
				chatSceneAdapter.notifyDataSetChanged();
			}

		};

	}

	/**
	 * Broadcasts a set-default request carrying the scene id under "sencesid";
	 * handleSetDefaultScene handles the reply.
	 */
	private void setDefaultScene(String sceneId) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_TO_SET_DEFAULT_SCENE);
			intent.putExtra("sencesid", sceneId);
			sendBroadcast(intent);
		}
	}

	/**
	 * Broadcasts a buy request with the scene id under "sencesid"; handleBuyScene handles the
	 * reply.
	 */
	private void buyScene(String sceneId) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent intent = new Intent(Events.ACTION_REQUEST_TO_BUY_SCENE);
			intent.putExtra("sencesid", sceneId);
			sendBroadcast(intent);
		}
	}

	@Override
	public void handleSetDefaultScene(ALXmppEvent event) {
		super.handleSetDefaultScene(event);
		dismissLoadingProgress();
		// -2 and -1 each show an error toast. 0 stores the event's int data as the vcard's chat
		// scene and redraws the grid. Any other code only hides the spinner.
		switch (event.getResponseCode()) {
		case -2:
			ToastManager.getInstance().showToast(
					getString(R.string.string_the_props_noenough_data));
			break;
		case -1:
			ToastManager.getInstance()
					.showToast(getString(R.string.string_the_props_no_alive));
			break;
		case 0:
			int index = event.getIntData();
			App.myVcard.chatsences = index;
			chatSceneAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void handleBuyScene(ALXmppEvent event) {
		super.handleBuyScene(event);
		dismissLoadingProgress();
		// On 0 the scene id from strData1 is marked owned in the database and the scenes are
		// reloaded, so the grid and later dialogs show the purchase. 101, 102 and 10001 to 10004
		// each map to one toast; other codes only hide the spinner.
		switch (event.getResponseCode()) {
		case 0:
			String sceneId = event.getStrData1();
			App.dbUtil.updateSceneHave(sceneId);
			requestPropsList();
			ToastManager.getInstance().showToast(
					getString(R.string.string_buy_success_dialog_title));
			break;
		case 101:
			ToastManager.getInstance().showToast(getString(R.string.string_no_money_alert));
			break;
		case 102:
			ToastManager.getInstance().showToast(getString(R.string.string_lack_of_purchase));
			break;
		case 10001:
			ToastManager.getInstance().showToast(
					getResources().getString(R.string.gold_freeze_tip));
			break;
		case 10002:
			ToastManager.getInstance().showToast(
					getResources().getString(R.string.silver_freeze_tip));
			break;
		case 10003:
			ToastManager.getInstance().showToast(
					getResources().getString(R.string.score_freeze_tip));
			break;
		case 10004:
			ToastManager.getInstance().showToast(
					getResources().getString(R.string.balance_not_enough_tip));
			break;

		}
	}

	private AdapterView.OnItemClickListener homeDynamicsClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			// The position indexes homeDynamics directly, the list homeDynamicsAdapter was built
			// on.
			Prop prop = homeDynamics.get(position);
			Intent intent = new Intent(PersonalityDecorateActivity.this,
					PropsBuyPropActivity.class);
			intent.putExtra("prop", prop);
			startMyActivity(intent);
		}
	};
	private AdapterView.OnItemClickListener voicePpClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long id) {
			// The position indexes voicePpProps directly, the list voicePpAdapter was built on.
			Prop prop = voicePpProps.get(position);
			Intent intent = new Intent(PersonalityDecorateActivity.this,
					PropsBuyPropActivity.class);
			intent.putExtra("prop", prop);
			startMyActivity(intent);
		}
	};
	/**
	 * Runs once the image has loaded into cacheView and shows the dialog for selectedScene, not
	 * for the scene that loadSceneImage was given.
	 */
	private ImageLoadingListener imageLoadingListener = new SimpleImageLoadingListener() {
		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			showSceneDialog(selectedScene);
		}
	};

	/**
	 * A scene with a music id is checked in the audio folder by that id; otherwise the icon folder
	 * is checked by the large file id. A missing file is downloaded when the registrar allows,
	 * flagged as a bitmap only for the image. A present file triggers loading the scene image URL,
	 * even in the music case.
	 */
	private void loadSceneImage(BaseScene scene) {
		if (scene != null) {
			if (TextUtils.isEmpty(scene.getMusicFileid())) {
				if (TextUtils.isEmpty(App.getLocalFileByFileId(App.ICON_PATH,
						scene.getLargeFileid()))) {
					if (CoinsBusRegistrar.getInstance()
							.canDownload(scene.getLargeFileid())) {
						downloadFile(scene.getLargeFileid(), true);
					}
				} else {
					ImageLoader.getInstance().displayImage(getSceneImageUrl(scene), cacheView, imageLoadingListener);
				}
			} else {

				if (TextUtils.isEmpty(App.getLocalFileByFileId(App.AUDIO_PATH,
						scene.getMusicFileid()))) {
					if (CoinsBusRegistrar.getInstance()
							.canDownload(scene.getMusicFileid())) {
						downloadFile(scene.getMusicFileid(), false);
					}
				} else {
					ImageLoader.getInstance().displayImage(getSceneImageUrl(scene), cacheView, imageLoadingListener);
				}
			}
		}
	}

	/**
	 * Runs the same file checks as loadSceneImage. A local file opens the dialog at once. A
	 * missing, downloadable file sets waitingDownload and calls loadSceneImage, which then takes
	 * its download branch. A missing file that cannot be downloaded does nothing.
	 */
	final void onSceneSelected(BaseScene scene) {
		if (scene != null) {
			if (TextUtils.isEmpty(scene.getMusicFileid())) {
				if (TextUtils.isEmpty(App.getLocalFileByFileId(App.ICON_PATH,
						scene.getLargeFileid()))) {
					if (CoinsBusRegistrar.getInstance()
							.canDownload(scene.getLargeFileid())) {
						waitingDownload = true;
						loadSceneImage(scene);
					}
				} else {
					waitingDownload = false;
					showSceneDialog(scene);
				}
			} else {

				if (TextUtils.isEmpty(App.getLocalFileByFileId(App.AUDIO_PATH,
						scene.getMusicFileid()))) {
					if (CoinsBusRegistrar.getInstance()
							.canDownload(scene.getMusicFileid())) {
						waitingDownload = true;
						loadSceneImage(scene);
					}
				} else {
					waitingDownload = false;
					showSceneDialog(scene);
				}
			}
		}
	}

	/**
	 * The URL is getDownloadUrl(false) followed by the large file id after App.getBareFileId.
	 */
	private String getSceneImageUrl(BaseScene scene) {
		String realId = App.getBareFileId(scene.getLargeFileid());
		return getDownloadUrl(false) + realId;
	}

	final void openScenePreview() {
		Intent previewIntent = new Intent(this, ScenePreviewActivity.class);
		previewIntent.putExtra("scene",
				selectedScene);
		startMyActivity(previewIntent);
	}

	/**
	 * The boolean tells the registrar whether the id is an image (true) or the scene's music
	 * (false).
	 */
	public void downloadFile(String id, boolean isBitmapFileId) {
		CoinsBusRegistrar.getInstance().download(this, id, isBitmapFileId);
	}

	@Override
	public void onUpdateProcess(ALHttpDownloadTask task) {
		LogcatUtil.log("onUpdateProcess");
		// Progress is forwarded only for file ids that chatSceneAdapter reports it is tracking.
		if (chatSceneAdapter != null
				&& chatSceneAdapter.isUpdateObj(task.getFileId())) {
			chatSceneAdapter.setCurDownloadProgress(task.getFileId(),
					task.getProgress());
		}
	}

	/**
	 * Only progress is acted on; start, finish and failure do nothing here, so a finished download
	 * does not by itself open the scene dialog.
	 */
	@Override
	public void onPreDownload(String fileId) {
	}

	@Override
	public void onDownloadFinish(ALHttpDownloadTask task) {
	}

	@Override
	public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode errorCode, String errStr,
			ALHttpDownloadTask task) {
	}

}
