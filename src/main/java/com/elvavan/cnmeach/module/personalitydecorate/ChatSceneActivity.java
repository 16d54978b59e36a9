/*
 * Shows the chat scenes as a grid and lets the user open a full-screen popup for a scene, to buy
 * it or to set or cancel it as the default. Tapping a cell stores the scene in the scene field and
 * calls selectScene. If the scene's file is already on disk, the popup opens at once. Otherwise a
 * download starts through CoinsBusRegistrar; its progress callbacks reach the matching cell
 * through the adapter's holders map, and onDownloadFinish loads the large image into cacheView so
 * that imageListener opens the popup. sendSetDefault and sendBuy broadcast requests whose results
 * are handled in handleSetDefaultScene and handleBuyScene.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.alutils.download.CoinsBusRegistrar;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.util.net.download.DownloadCallback;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.dalrira.BaseScene;
import net.dalrira.ChatScene;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;
import net.xmpp.parser.iq.ChatScenesListParser;

public class ChatSceneActivity extends TitleBarActivity implements View.OnClickListener, DownloadCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// setupView must run before requestActivityData, because it builds the grid and the
		// adapter that later callbacks touch.
		setupView(null);
		requestActivityData();
	}

	@Override
	protected void requestActivityData() {
		super.requestActivityData();
		loadScenes();
		// the scenes on sale; once kept (ChatScenesListParser) they are loaded again
		IqRequests.requestChatScenesList();
	}

	/**
	 * Called when a ChatScenesListParser.Event is delivered; it reloads the scenes so the grid
	 * reflects the new list.
	 */
	public void onEventMainThread(ChatScenesListParser.Event event) {
		loadScenes();
	}

	/**
	 * The adapter is given this same list object, so whatever is put in it is what the grid binds.
	 */
	ArrayList<ChatScene> scenes = new ArrayList<ChatScene>();
	PopupWindow popupWindow;
	SceneGridAdapter adapter;
	private GridView sceneGrid;
	private ImageView backgroundView;
	private TextView descView;
	private TextView priceView;
	private AutoBgButton previewButton;
	private AutoBgButton setOrBuyButton;
	private TextView titleView;
	private TextView priceDescView;
	/**
	 * Overwritten on every getView call, so it holds whichever cell was bound last.
	 */
	private SceneItemView itemView;
	private ImageView cacheView;
	/**
	 * Set to true when selectScene starts a download, and to false when the popup can open
	 * straight away.
	 */
	boolean downloading = false;
	/**
	 * The scene last tapped in the grid; onDownloadFinish, imageListener and openPreview all read
	 * it.
	 */
	BaseScene scene ;

	@Override
	protected void setupView(View view) {
		super.setupView(view);
		App.registerActivity(this, getClass().getSimpleName());
		setTitleBarActivityContentView(R.layout.chat_scene_layout);

		setCenterTextViewMessage(R.string.string_chat_scene);
		leftUseImageButton(false);

		hideRightButton(true);
		setLeftButtonClickListener(this);

		initView();
		CoinsBusRegistrar.getInstance().register(this);
		
	}

	private void initView() {
		sceneGrid = (GridView) findViewById(R.id.gv_scene);
		cacheView = (ImageView) findViewById(R.id.cache_view);

		sceneGrid.setOnItemClickListener(itemClickListener);

		adapter = new SceneGridAdapter(this, scenes);

		sceneGrid.setAdapter(adapter);
	}

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
			// getCount pads the grid to a multiple of 3, so positions past the list are empty
			// cells. For example, 7 scenes give 9 cells, and taps on positions 7 and 8 return
			// here.
			if (position >= scenes.size()) {
				return;
			}

			ChatScene scene = scenes.get(position);

			// The index is one-based, matching bindItem, which shows the check mark where
			// chatsences equals i + 1.
			scene.setIndex(position + 1);
			// 保存选中的场景，供预览和下载完成后使用
			ChatSceneActivity.this.scene = scene;
			selectScene(scene);
		}
	};

	/**
	 * Builds the popup for one scene. The title and the action button depend on whether the scene
	 * is owned or free and whether it is the current default. The price lines depend on the
	 * identity (1 uses the VIP strings, 2 the honor strings) and the price type (1 silver, 2
	 * gold).
	 */
	public void showSceneDialog(BaseScene scene) {
		LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View layout = li.inflate(R.layout.show_scene_dialog, null);

		// 透明背景图片
		backgroundView = (ImageView) layout.findViewById(R.id.iv_bg);
		// 内容描述
		descView = (TextView) layout.findViewById(R.id.tv_desc);
		// 内容价格
		priceView = (TextView) layout.findViewById(R.id.tv_price);
		// 内容预览按钮
		previewButton = (AutoBgButton) layout.findViewById(R.id.btn_preview);
		// 内容购买或者设置默认按钮
		setOrBuyButton = (AutoBgButton) layout.findViewById(R.id.btn_set_or_buy);
		// 内容dialog标题
		titleView = (TextView) layout.findViewById(R.id.tv_title);
		// 内容价格描述，如果是VIP或者名人主持
		priceDescView = (TextView) layout.findViewById(R.id.tv_price_desc);
		String price = "";
		String priceDesc = "";
		// A price string of exactly "0" is handled like an owned scene, so only the set or cancel
		// default choice is offered. For example, with item ID "12" and chatsences 12 the button
		// reads cancel default.
		if ("0".equals(scene.getScencePiece())) {
			if (App.myVcard.chatsences == NumberUtil.parseInt(scene.getItemId(), 0)) {
				titleView.setText(getString(R.string.string_cancel_default_scene_setting));
				setOrBuyButton.setText(getString(R.string.string_cancel_default));
			} else {
				titleView.setText(getString(R.string.string_default_scene_setting));
				setOrBuyButton.setText(getString(R.string.string_setting_default));
			}
		} else {
			if (scene.getPurchased() == 1) {
				// 当前场景如果当前正在默认，则显示“取消设置”，否则显示“设置为默认”
				if (App.myVcard.chatsences == NumberUtil.parseInt(scene.getItemId(), 0)) {
					titleView.setText(getString(R.string.string_cancel_default_scene_setting));
					setOrBuyButton.setText(getString(R.string.string_cancel_default));
				} else {
					titleView.setText(getString(R.string.string_default_scene_setting));
					setOrBuyButton.setText(getString(R.string.string_setting_default));
				}
			} else {
				titleView.setText(getString(R.string.string_buy_scene));
				setOrBuyButton.setText(getString(R.string.string_buy));
			}
		}

		// For an identity other than 0, 1 or 2, price stays empty and the visibility of
		// priceDescView is left as the layout set it.
		if (scene.getIdentity() == 0) {
			goneView(priceDescView);
			if (scene.getPricetype() == 0) {
				price = getString(R.string.string_forever_free);
			} else if (scene.getPricetype() == 1) {
				price = String.format(getString(R.string.string_price_silver), scene.getScencePiece());
			} else if (scene.getPricetype() == 2) {
				price = String.format(getString(R.string.string_price_gold), scene.getScencePiece());
			}
		} else if (scene.getIdentity() == 1) {
			showView(priceDescView);
			priceDesc = getString(R.string.string_vip_scene_free);
			if (scene.getPricetype() == 0) {
				price = getString(R.string.string_vip_scene);
				priceDesc = getString(R.string.string_vip_scene_free);
			} else if (scene.getPricetype() == 1) {
				price = String.format(getString(R.string.string_price_silver), scene.getScencePiece());
				priceDesc = getString(R.string.string_vip_scene);
			} else if (scene.getPricetype() == 2) {
				price = String.format(getString(R.string.string_price_gold), scene.getScencePiece());
				priceDesc = getString(R.string.string_vip_scene);
			}
		} else if (scene.getIdentity() == 2) {
			showView(priceDescView);
			priceDesc = getString(R.string.string_honor_scene);
			// A free honor scene hides the price description, even though priceDesc has already
			// been set to the honor text.
			if (scene.getPricetype() == 0) {
				goneView(priceDescView);
				price = getString(R.string.string_celebrity_charge_use);
			} else if (scene.getPricetype() == 1) {
				price = String.format(getString(R.string.string_price_silver), scene.getScencePiece());
				priceDesc = getString(R.string.string_honor_scene);
			} else if (scene.getPricetype() == 2) {
				price = String.format(getString(R.string.string_price_gold), scene.getScencePiece());
				priceDesc = getString(R.string.string_honor_scene);
			}
		}
		priceView.setText(price);
		priceDescView.setText(priceDesc);
		descView.setText(scene.getDesc());

		previewButton.setOnClickListener(new SceneBuyClickListener(this, scene));
		setOrBuyButton.setOnClickListener(new SceneSetClickListener(this, scene));
		backgroundView.setOnClickListener(new DismissClickListener(this));

		// The popup covers the screen, and tapping iv_bg dismisses it.
		popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		// 设置PopupWindow可触摸
		popupWindow.setTouchable(true);
		// 设置非PopupWindow区域可触摸
		popupWindow.setOutsideTouchable(true);
		// PopupWindow needs a background drawable before outside touches and the back key can
		// dismiss it on older Android versions.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(layout, Gravity.CENTER, 0, 0);
	}

	/**
	 * Binds scenes to SceneItemView cells and records, per file ID, the cell last bound for it.
	 * This lets download progress be routed to the right cell.
	 */
	class SceneGridAdapter extends ViewAdapter {

		private ArrayList<ChatScene> scenes = new ArrayList<ChatScene>();
		private BaseActivity activity;
		private Map<String, SceneItemView> holders = new HashMap<String, SceneItemView>();

		public SceneGridAdapter(BaseActivity baseActivity, ArrayList<ChatScene> scenes) {
			this.scenes = scenes;
			this.activity = baseActivity;
		}

		@Override
		public int getCount() {
			// Rounds the count up to a multiple of 3: 7 scenes give 3 - 1 + 7 = 9, 6 give 6, and 0
			// give 0.
			return scenes.size() % 3 == 0 ? scenes.size() : 3 - scenes.size() % 3 + scenes.size();
		}

		@Override
		public Object getItem(int arg0) {
			// There are no item objects; the click listener reads scenes by position instead.
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			itemView = null;
			if (convertView == null) {
				itemView = new SceneItemView(activity);
			} else {
				itemView = (SceneItemView) convertView;
			}
			bindItem(itemView, position);
			return itemView;
		}

		private SceneItemView bindItem(SceneItemView itemView, int i) {
			// Padding positions past the list are returned without binding.
			if ((i) < scenes.size()) {
				ChatScene scene = scenes.get((i));

				itemView.thumbnail.loadImage(scene.getFileid(), false, 0, "TitleBarActivity");
				itemView.nameView.setText(scene.getScenceName());

				// The download indicator checks the file the scene needs: the music file in
				// AUDIO_PATH when there is one, otherwise the large image in ICON_PATH.
				if (TextUtils.isEmpty(scene.getMusicFileid())) {
					if (TextUtils.isEmpty(App.getLocalFileByFileId(App.ICON_PATH, scene.getLargeFileid()))) {
						itemView.downloadLayout.setVisibility(View.VISIBLE);
					} else {
						itemView.downloadLayout.setVisibility(View.GONE);
					}
				} else {
					if (TextUtils.isEmpty(App.getLocalFileByFileId(App.AUDIO_PATH, scene.getMusicFileid()))) {
						itemView.downloadLayout.setVisibility(View.VISIBLE);
					} else {
						itemView.downloadLayout.setVisibility(View.GONE);
					}
				}
				if (App.myVcard.chatsences == (i + 1)) {
					itemView.choiceIcon.setVisibility(View.VISIBLE);
				} else {
					itemView.choiceIcon.setVisibility(View.GONE);
				}
				// An identity 0 scene that has a price gets no type icon set here.
				if (scene.getIdentity() == 0) {
					if (scene.getPricetype() == 0) {
						itemView.typeIcon.setBackgroundResource(R.drawable.gift_icon_free);
						itemView.typeIcon.setVisibility(View.VISIBLE);
					}
				} else if (scene.getIdentity() == 1) {
					itemView.typeIcon.setBackgroundResource(R.drawable.gift_icon_vip);
					itemView.typeIcon.setVisibility(View.VISIBLE);
				} else if (scene.getIdentity() == 2) {
					itemView.typeIcon.setBackgroundResource(R.drawable.gift_icon_mr);
					itemView.typeIcon.setVisibility(View.VISIBLE);
				}
				String text = "";
				// For example, a piece of "50" with price type 2 gives "50" followed by the gold
				// string; price type 0 leaves the text empty.
				int price = NumberUtil.parseInt(scene.getScencePiece(), 0);
				if (scene.getPricetype() == 1) {
					text = price + getString(R.string.string_yuanbao);
				} else if (scene.getPricetype() == 2) {
					text = price + getString(R.string.gold);
				}
				App.getLocalFileByFileId(App.ICON_PATH, scene.getLargeFileid());
				// Price text is written only for scenes that have not been bought.
				if(scene.getPurchased() ==0){
					itemView.priceView.setText(text);
				}
				// The key matches the file ID that loadSceneImage downloads, so onUpdateProcess
				// finds this cell. A later bind with the same key replaces the earlier entry.
				if (TextUtils.isEmpty(scene.getMusicFileid())) {
					holders.put(scene.getLargeFileid(), itemView);
				} else {
					holders.put(scene.getMusicFileid(), itemView);
				}
			}

			return itemView;
		}

		/**
		 * Replaces the download icon with the progress bar, and hides the whole download layout
		 * once progress reaches 100.
		 */
		public void updateProgress(String url, int progress) {
			SceneItemView holder = holders.get(url);
			if (holder != null) {
				holder.progressBar.setVisibility(View.VISIBLE);
				holder.downloadIcon.setVisibility(View.GONE);
				holder.progressBar.setProgress(progress);
				if (progress == 100) {
					holder.downloadLayout.setVisibility(View.GONE);
				}
			}
		}

		public boolean hasItem(String url) {
			SceneItemView hv = holders.get(url);
			return hv != null;
		}
	}

	/**
	 * 用来展示scene，可以复用
	 */
	private class SceneItemView extends RelativeLayout {

		private NetworkedCacheableImageView thumbnail;
		private TextView nameView;
		private TextView priceView;
		private ImageView typeIcon;
		private RelativeLayout downloadLayout;
		private RelativeLayout topLayout;
		private ImageView choiceIcon;
		private ProgressBar progressBar;
		private ImageView downloadIcon;

		public SceneItemView(Context ctx) {
			super(ctx);
			App.layoutinflater.inflate(R.layout.chat_scene_item, this);
			thumbnail = (NetworkedCacheableImageView) findViewById(R.id.niv_thumbnail);
			nameView = (TextView) findViewById(R.id.tv_name);
			priceView = (TextView) findViewById(R.id.tv_price);
			typeIcon = (ImageView) findViewById(R.id.iv_scenetype);
			downloadLayout = (RelativeLayout) findViewById(R.id.rl_download);
			topLayout = (RelativeLayout) findViewById(R.id.fl_top);
			choiceIcon = (ImageView) findViewById(R.id.iv_choice);
			progressBar = (ProgressBar) findViewById(R.id.pb_download);
			downloadIcon = (ImageView) findViewById(R.id.iv_download);
		}

	}

	/**
	 * Only the left title bar button is handled; it closes the activity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registers null with CoinsBusRegistrar, which replaces this activity as the registered
		// object.
		CoinsBusRegistrar.getInstance().register(null);
	}

	private void loadScenes() {
		new LoadScenesTask(this).execute();
	}

	/**
	 * Does nothing unless App.isSendDataEnable() is true. The loading progress shown here is
	 * dismissed in handleSetDefaultScene.
	 */
	void sendSetDefault(String itemId) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent it = new Intent(Events.ACTION_REQUEST_TO_SET_DEFAULT_SCENE);

			it.putExtra("sencesid", itemId);
			sendBroadcast(it);
		}
	}

	void sendBuy(String itemId) {
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			Intent it = new Intent(Events.ACTION_REQUEST_TO_BUY_SCENE);

			it.putExtra("sencesid", itemId);
			sendBroadcast(it);
		}
	}

	@Override
	public void handleSetDefaultScene(ALXmppEvent event) {
		super.handleSetDefaultScene(event);
		dismissLoadingProgress();

		// Code 0 stores the new default from the event's int data and rebinds the grid so the
		// check mark moves. Codes -1 and -2 show toasts. Any other code only dismisses the
		// progress.
		switch (event.getResponseCode()) {

		case 0:

			int chatsences = event.getIntData();
			App.myVcard.chatsences = chatsences;
			// 刷新GridView列表
			adapter.notifyDataSetChanged();

			break;
		case -1:
			ToastManager.getInstance().showToast(getString(R.string.string_the_props_no_alive));
			break;
		case -2: {
			ToastManager.getInstance().showToast(getString(R.string.string_the_props_noenough_data));
		}
			break;
		}
	}

	@Override
	public void handleBuyScene(ALXmppEvent event) {
		super.handleBuyScene(event);
		dismissLoadingProgress();
		// Code 0 marks the item as owned in the database and reloads the scenes. Codes 101, 102
		// and 10001 to 10004 map to toasts. Other codes only dismiss the progress.
		switch (event.getResponseCode()) {

		case 0: {
			String itemId = event.getStrData1();
			// 更新数据库中的场景购买状态
			App.dbUtil.updateSceneHave(itemId);
			// 购买成功后，重新加载数据
			loadScenes();
			ToastManager.getInstance().showToast(getString(R.string.string_buy_success_dialog_title));
		}
			break;
		case 102:
			ToastManager.getInstance().showToast(getString(R.string.string_lack_of_purchase));
			break;
		case 101:
			ToastManager.getInstance().showToast(getString(R.string.string_no_money_alert));
			break;
		case 10001:
			ToastManager.getInstance().showToast(getResources().getString(R.string.gold_freeze_tip));
			break;
		case 10002:
			ToastManager.getInstance().showToast(getResources().getString(R.string.silver_freeze_tip));
			break;
		case 10003:
			ToastManager.getInstance().showToast(getResources().getString(R.string.score_freeze_tip));
			break;
		case 10004:
			ToastManager.getInstance().showToast(getResources().getString(R.string.balance_not_enough_tip));
			break;
		}
	}

	/**
	 * Completion opens the popup for the stored scene; cancellation or failure only dismisses the
	 * loading progress.
	 */
	private ImageLoadingListener imageListener = new ImageLoadingListener() {
		@Override
		public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				showSceneDialog(scene);
		}

		@Override
		public void onLoadingCancelled(String arg0, View arg1) {
			dismissLoadingProgress();
		}

		@Override
		public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
			dismissLoadingProgress();
		}

		@Override
		public void onLoadingStarted(String arg0, View arg1) {
		}
	};

	/**
	 * Follows the same split as selectScene. A missing file is downloaded only when
	 * CoinsBusRegistrar allows it, with the image flag true for the large image and false for
	 * music. A local file leads to the large image being loaded into cacheView, even for a music
	 * scene.
	 */
	void loadSceneImage(BaseScene scene) {
		if (scene == null) {
			return;
		}
		if (TextUtils.isEmpty(scene.getMusicFileid())) {
			if (TextUtils.isEmpty(App.getLocalFileByFileId(App.ICON_PATH, scene.getLargeFileid()))) {
				if (CoinsBusRegistrar.getInstance().canDownload(scene.getLargeFileid())) {
					downloadFile(scene.getLargeFileid(), true);
				}
			} else {
				ImageLoader.getInstance().displayImage(sceneImageUrl(scene), cacheView, imageListener);
			}
		} else {
			if (TextUtils.isEmpty(App.getLocalFileByFileId(App.AUDIO_PATH, scene.getMusicFileid()))) {
				if (CoinsBusRegistrar.getInstance().canDownload(scene.getMusicFileid())) {
					downloadFile(scene.getMusicFileid(), false);
				}
			} else {
				ImageLoader.getInstance().displayImage(sceneImageUrl(scene), cacheView, imageListener);
			}
		}
	}

	/**
	 * If the needed file is local, the popup opens directly. If it is missing and canDownload is
	 * true, loadSceneImage takes its download branch. If it is missing and canDownload is false,
	 * nothing happens.
	 */
	final void selectScene(BaseScene scene) {
		if (scene == null) {
			return;
		}
		if (TextUtils.isEmpty(scene.getMusicFileid())
				) {
			if (TextUtils.isEmpty(App.getLocalFileByFileId(App.ICON_PATH, scene.getLargeFileid()))) {
				if (CoinsBusRegistrar.getInstance().canDownload(scene.getLargeFileid())) {
					downloading = true;
					loadSceneImage(scene);
				}
			} else {
				downloading = false;
				showSceneDialog(scene);
			}
		} else {
			if (TextUtils.isEmpty(App.getLocalFileByFileId(App.AUDIO_PATH, scene.getMusicFileid()))) {
				if (CoinsBusRegistrar.getInstance().canDownload(scene.getMusicFileid())) {
					downloading = true;
					loadSceneImage(scene);
				}
			} else {
				downloading = false;
				showSceneDialog(scene);
			}
		}

	}

	/**
	 * The URL is getDownloadUrl(false) with the bare form of the large file ID appended.
	 */
	private String sceneImageUrl(BaseScene scene) {
		String fileId = App.getBareFileId(scene.getLargeFileid());
		return getDownloadUrl(false) + fileId;
	}

	/**
	 * Passes the stored scene, set by the last grid tap, to ScenePreviewActivity under the key
	 * "scene".
	 */
	final void openPreview() {
		Intent it = new Intent(ChatSceneActivity.this, ScenePreviewActivity.class);
		it.putExtra("scene", scene);
		startMyActivity(it);
	}

	public void downloadFile(String fileId, boolean isImageType) {
		CoinsBusRegistrar.getInstance().startDownload(this, fileId, isImageType);
	}

	@Override
	public void onPreDownload(String url) {
	}

	/**
	 * The task's file ID is the key into the adapter's holders map, so only a cell bound for that
	 * file is updated.
	 */
	@Override
	public void onUpdateProcess(ALHttpDownloadTask task) {
		LogcatUtil.debug("onUpdateProcess");
		if (adapter != null && adapter.hasItem(task.getFileId())) {
			adapter.updateProgress(task.getFileId(), task.getProgress());
		}
	}

	/**
	 * The image is chosen from the stored scene rather than from the task; when loading completes,
	 * imageListener opens the popup.
	 */
	@Override
	public void onDownloadFinish(ALHttpDownloadTask task) {
		if (scene != null) {
			ImageLoader.getInstance().displayImage(sceneImageUrl(scene), cacheView, imageListener);
		}
	}

	@Override
	public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error, String url, ALHttpDownloadTask dupload) {
	}
}
