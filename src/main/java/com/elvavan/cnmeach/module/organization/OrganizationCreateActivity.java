/*
 * Runs the screen where a user fills in and submits a new organization: its name, flag label,
 * type, flag colour and icon. Every input is mirrored into the shared editReq as it changes. That
 * request may be restored from OrganizationEditReqCache, and it is pushed back into the views once
 * the flag configuration reply arrives in handleOrgFlagConf. The icon goes through picking, a
 * square crop in CropImage and an upload broadcast, in that order. Creating first checks the
 * fields, the user's level and their funds before a confirm dialog, and the server's answer comes
 * back through handleGreateOrg.
 */
package com.elvavan.cnmeach.module.organization;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.FileUtil;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.util.MediaHelper;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.album.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.dalrira.OrgConfigInfoBean;
import net.dalrira.OrgFlagBean;
import net.dalrira.Organization;
import net.dalrira.OrganizationEditReq;
import net.dalrira.OrganizationInfor;
import net.dalrira.Photo;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;
import net.calnovan.TalreraService;

/**
 * The request object, not the views, is what gets validated and submitted, so any new form field
 * needs a listener that writes into editReq.
 */
public class OrganizationCreateActivity extends BaseActivity implements
		View.OnClickListener, ImageWorkerManager.ImageLoadCallback {
	private ImageButton backButton;
	ImageButton createButton;
	EditText nameEdit;
	ImageView iconImage;
	Photo selectedPhoto;
	String[] methodNames;
	private TextView tipText;
	private Button createBtn;
	TextView inviteText;
	EditText flagNameEdit;
	private RadioGroup orgTypeGroup;
	private RelativeLayout flagColorLayout1;
	private RelativeLayout flagColorLayout2;
	private RelativeLayout flagColorLayout3;
	private NetworkedCacheableImageView flagColorImage1;
	private NetworkedCacheableImageView flagColorImage2;
	private NetworkedCacheableImageView flagColorImage3;
	private ImageView flagColorSelect1;
	private ImageView flagColorSelect2;
	private ImageView flagColorSelect3;
	private OrgConfigInfoBean orgConfig;
	/**
	 * Key for registering this activity with App and for releasing its bitmaps in onStop and
	 * onDestroy.
	 */
	private final String tag = "OrganizationCreateActivity";
	/**
	 * Shared by registerReceivers and by the register/unregister pair in finish and onDestroy, so
	 * all three act on the same actions.
	 */
	IntentFilter actionFilter = new IntentFilter();
	/**
	 * The anonymous listeners read this field at call time rather than capturing the object, so
	 * replacing it in initRequest still routes their writes to the current request.
	 */
	OrganizationEditReq editReq = new OrganizationEditReq();
	long requestTime = -1L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The views must exist before initRequest, and initRequest must run before initSdk, whose
		// config reply calls applyRequest on the restored request.
		App.registerActivity(this, tag);
		setContentRes(R.layout.organizationcreate);

		methodNames = getResources().getStringArray(R.array.add_org_methods);

		initViews();
		initRequest();
		registerReceivers();
		initSdk();
	}

	/**
	 * The defaults are only kept when nothing is cached; a cached request replaces the whole
	 * object, so its type, flag id and join method win over these values.
	 */
	private void initRequest() {
		// Default request: verification join method, type ORG_TYPE_INTEREST (the interest button)
		// and flag id "1".
		editReq.createJoin = getString(R.string.string_verify);
		editReq.setOrgType(OrgConstant.ORG_TYPE_INTEREST);
		editReq.setFlagId("1");
		if (OrganizationEditReqCache.get() != null) {
			editReq = OrganizationEditReqCache.get();
		}
	};

	@Override
	protected void onResume() {
		// Re-sends the recharge package list request on every resume; the reply arrives as
		// NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST on actionReceiver.
		setupView(findViewById(R.id.view_back));
		super.onResume();
		// 请求金额包列表
		sendBroadcast(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
	}

	/**
	 * Stopped from finish() when set, which closes its progress dialog and ends its counting loop.
	 */
	ProcessTask processTask;

	/**
	 * Image loading may report back off the main thread, so the refresh is posted to the UI
	 * thread.
	 */
	@Override
	public void iwCallback(ImageWorkerParams params) {
		runOnUiThread(new RefreshRunnable(this));
	}

	private void initViews() {
		setupView(findViewById(R.id.view_back));
		backButton = (ImageButton) this.findViewById(R.id.view_back);
		createButton = (ImageButton) this.findViewById(R.id.create);
		iconImage = (ImageView) this.findViewById(R.id.imIcon);
		nameEdit = (EditText) this.findViewById(R.id.name_et);
		tipText = (TextView) this.findViewById(R.id.tip_tv);
		createBtn = (Button) this.findViewById(R.id.create_btn);
		createBtn.setOnClickListener(this);

		createButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		iconImage.setOnClickListener(this);
		this.findViewById(R.id.icon_layout).setOnClickListener(this);

		// The server price is stored in units of 10000, so "300000" is shown as 30; a missing or
		// non-numeric price parses to 0. The fallback texts use level 5 and 30, the same defaults
		// as validateAndCreate.
		if (TalreraService.instance.mOrganizationInfor != null) {
			int temp = NumberUtil.parseInt(
					TalreraService.instance.mOrganizationInfor
							.getNormalpricejd(), 0) / 10000;
			tipText.setText(String.format(
					getString(R.string.string_organization_create_tip),
					TalreraService.instance.mOrganizationInfor.getExplevel(),
					temp));
			createBtn.setText(getString(
					R.string.string_organization_create_btn, temp));
		} else {
			tipText.setText(String.format(
					getString(R.string.string_organization_create_tip), "5",
					"30"));
			createBtn.setText(getString(
					R.string.string_organization_create_btn, "30"));
		}

		nameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Also fires when applyRequest calls setText, which writes the restored name back
				// unchanged.
				editReq.setName(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		setLoadingProgressCancelAble(false);

		loadRecommendIcon();

		findViewById(R.id.invate_layout).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						showInviteCheckDialog();
					}
				});

		inviteText = (TextView) findViewById(R.id.invate_txt);

		flagNameEdit = (EditText) findViewById(R.id.edt_flag_name);
		flagNameEdit.addTextChangedListener(new TextWatcher() {//公会标签输入监听器

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Stored trimmed, so a label of only spaces counts as empty in validateAndCreate.
				editReq.setFlagName(flagNameEdit.getText().toString().trim());

			}
		});

		orgTypeGroup = (RadioGroup) findViewById(R.id.rg_org_type);// 公会类型选择按钮组
		orgTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The group reports -1 when it is cleared; that, or an id not listed below, leaves
				// the stored type unchanged.
				if (checkedId == -1)
					return;
				switch (checkedId) {
				case R.id.rb_type_game:
					editReq.setOrgType(OrgConstant.ORG_TYPE_GAME);
					break;
				case R.id.rb_type_fans:
					editReq.setOrgType(OrgConstant.ORG_TYPE_FANS);
					break;
				case R.id.rb_type_fri:
					editReq.setOrgType(OrgConstant.ORG_TYPE_FRIEND);
					break;
				case R.id.rb_type_interest:
					editReq.setOrgType(OrgConstant.ORG_TYPE_INTEREST);
					break;
				}
			}
		});// 设置公会类型选择监听器

		flagColorLayout1 = (RelativeLayout) findViewById(R.id.rl_flag_color_1);
		flagColorLayout2 = (RelativeLayout) findViewById(R.id.rl_flag_color_2);
		flagColorLayout3 = (RelativeLayout) findViewById(R.id.rl_flag_color_3);
		flagColorImage1 = (NetworkedCacheableImageView) findViewById(R.id.iv_flag_color_1);
		flagColorImage2 = (NetworkedCacheableImageView) findViewById(R.id.iv_flag_color_2);
		flagColorImage3 = (NetworkedCacheableImageView) findViewById(R.id.iv_flag_color_3);
		flagColorSelect1 = (ImageView) findViewById(R.id.iv_flag_color_1_select);
		flagColorSelect2 = (ImageView) findViewById(R.id.iv_flag_color_2_select);
		flagColorSelect3 = (ImageView) findViewById(R.id.iv_flag_color_3_select);
		flagColorLayout1.setOnClickListener(this);
		flagColorLayout2.setOnClickListener(this);
		flagColorLayout3.setOnClickListener(this);

	}

	/**
	 * Offers the join methods loaded from add_org_methods in onCreate; the choice is handled by
	 * InviteMethodListener.
	 */
	final void showInviteCheckDialog() {

		AlertDialogCreator
				.createOrgInvateCheckDialog(
						OrganizationCreateActivity.this, false,
						getString(R.string.string_role_check), methodNames,
						new InviteMethodListener(this))
				.showDialog();

	}

	/**
	 * Restores the form from a request once the flag config is known. performClick on a radio
	 * button runs the checked listener, which writes the same type back into editReq.
	 */
	private void applyRequest(OrganizationEditReq editReq) {
		switch (editReq.getOrgType()) {
		case OrgConstant.ORG_TYPE_GAME:
			findViewById(R.id.rb_type_game).performClick();
			break;
		case OrgConstant.ORG_TYPE_FANS:
			findViewById(R.id.rb_type_fans).performClick();
			break;
		case OrgConstant.ORG_TYPE_FRIEND:
			findViewById(R.id.rb_type_fri).performClick();
			break;
		case OrgConstant.ORG_TYPE_INTEREST:
			findViewById(R.id.rb_type_interest).performClick();
			break;
		default:
			break;
		}
		// Flag ids are matched against the config list, skipping entries with empty ids.
		// selectFlag only handles indexes 0 to 2, so a match further down the list changes
		// nothing.
		if (orgConfig != null && orgConfig.getFlagList() != null
				&& orgConfig.getFlagList().size() >= 3) {
			ArrayList<OrgFlagBean> flags = orgConfig.getFlagList();
			int index = -1;
			for (int i = 0; i < flags.size(); i++) {
				OrgFlagBean flag = flags.get(i);
				if (TextUtils.isEmpty(flag.getId())) {
					continue;
				}
				if (flag.getId().equals(editReq.getFlagId())) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				selectFlag(index);
			}
		}
		if (!TextUtils.isEmpty(editReq.getFlagName())) {
			flagNameEdit.setText(editReq.getFlagName());
		}
		// The saved crop file is only shown when its upload also produced both logo ids, so a crop
		// whose upload never finished is not displayed.
		if (!TextUtils.isEmpty(editReq.getFilePath())
				&& !TextUtils.isEmpty(editReq.getLogo())
				&& !TextUtils.isEmpty(editReq.getLargelogo())) {

			iconImage.setBackgroundDrawable(BitmapDrawable
					.createFromPath(editReq.getFilePath()));
		}
		if (!TextUtils.isEmpty(editReq.getName())) {
			nameEdit.setText(editReq.getName());
		}
	}

	/**
	 * 初始化 推荐的 群头像
	 */
	private void loadRecommendIcon() {
		if (TalreraService.instance != null
				&& TalreraService.instance.orgRecommendBack != null
				&& TalreraService.instance.orgRecommendBack.size() > 0) {
			String largefileid = TalreraService.instance.orgRecommendBack.get(0)
					.getLargefileid();
			largefileid = App.getBareFileId(largefileid);
		}
	}

	/**
	 * Checks the flag label, then the logo, then the name, and shows a toast for the first one
	 * missing. Only then does it compare levels and funds.
	 */
	private void validateAndCreate() {

		if (TextUtils.isEmpty(editReq.getFlagName())) {
			ToastManager.getInstance().showToast(
					getString(R.string.string_organization_create_error_1));
		} else if (TextUtils.isEmpty(editReq.getLogo())) {
			ToastManager.getInstance().showToast(
					getString(R.string.string_organization_create_error_2));
		} else if (TextUtils.isEmpty(editReq.getName())) {
			ToastManager.getInstance().showToast(
					getString(R.string.string_organization_create_error_3));
		} else {
			OrganizationInfor mInfor = TalreraService.instance.mOrganizationInfor;
			// The cost stays in raw units, with a default of 300000. A non-numeric server price or
			// level makes parseLong or parseInt throw NumberFormatException.
			long cost = mInfor != null ? Long.parseLong(mInfor.getNormalpricejd()) : 30 * 10000L;
			int myGuildLevel = 0;
			int orgLevle = mInfor != null ? Integer.parseInt(mInfor.getExplevel()) : 5;
			// A user with no experience record, or an empty level, counts as level 0.
			if (App.myVcard.getExperience() != null) {
				String userMeachLevel = App.myVcard.getExperience().getLevel();
				if (!StringUtil.isEmpty(userMeachLevel)) {
					myGuildLevel = Integer.parseInt(userMeachLevel);
				}
			}
			// For example, a required level of "5" with a user level of 3 shows the level error
			// with 5. At level 5 or above, canAfford(cost) chooses between the confirm dialog,
			// which gets the raw cost, and the not-enough-gold dialog, which gets the converted
			// gold amount.
			if (orgLevle <= myGuildLevel) {
				if (CoinConverter.canAfford(cost)) {
					showCreateConfirmDialog(cost + "");
				} else {
					showNotGoldDialog(CoinConverter.convertToGold(cost) + "");
				}
			} else {
				showErrorDialog(String.format(
						getString(R.string.string_organization_create_error_4),
						orgLevle + ""));
			}
		}
	}

	/**
	 * actionReceiver is built when the field is initialised, before onCreate, so it already exists
	 * here.
	 */
	private void registerReceivers() {
		actionFilter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
		actionFilter.addAction(Events.NOTIFY_UI_UPLOAD_ICON_SUCCESS);
		registerReceiver(actionReceiver, actionFilter);
	}

	@Override
	protected void onStop() {
		super.onStop();
		App.getApplication(OrganizationCreateActivity.this).getBitmapCache()
				.release(false, tag);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void finish() {
		// Registering before unregistering means unregisterReceiver has a registration to remove
		// even if one was already removed; any exception is caught so super.finish() always runs.
		try {
			registerReceiver(actionReceiver, actionFilter);
			unregisterReceiver(actionReceiver);
			// Drops pending messages 0 to 2 so FinishHandlerCallback does not act on this activity
			// after it finishes.
			finishHandler.removeMessages(0);
			finishHandler.removeMessages(1);
			finishHandler.removeMessages(2);
			if (processTask != null) {
				processTask.finish();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// finish() may already have unregistered the receiver, so the same
		// register-then-unregister pair is repeated here under a catch.
		super.onDestroy();
		App.getApplication(OrganizationCreateActivity.this).getBitmapCache()
				.release(true, tag);
		try {
			registerReceiver(actionReceiver, actionFilter);
			unregisterReceiver(actionReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_back:
			finish();
			break;
		case R.id.icon_layout:
		case R.id.imIcon:
			// getCurrentFocus() returns null when no view has focus; the resulting exception is
			// caught so the picker still opens.
			try {
				App.imm.hideSoftInputFromWindow(OrganizationCreateActivity.this
						.getCurrentFocus().getWindowToken(), 0);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			MediaHelper.photoDetail(OrganizationCreateActivity.this,
					getString(R.string.enter_person_info_icon_protocol), null);
			break;
		case R.id.info_img:
			WebViewManager.getInstance().gotoPlayMeachActivity(
					OrganizationCreateActivity.this, 21);
			break;
		case R.id.create_btn:
			// Only this button saves the request to the cache before validating; the create
			// ImageButton validates without saving.
			OrganizationEditReqCache.save(editReq);
			validateAndCreate();
			break;
		case R.id.create:
			validateAndCreate();
			break;
		case R.id.rl_flag_color_1:
			selectFlag(0);
			break;
		case R.id.rl_flag_color_2:
			selectFlag(1);
			break;
		case R.id.rl_flag_color_3:
			// Falls through to default, which only breaks.
			selectFlag(2);
		default:
			break;
		}
	}

	/**
	 * Does nothing until the config holds at least three flags. It shows the check mark on one of
	 * the three colours, hides the other two and stores that flag's id.
	 */
	private void selectFlag(int index) {
		if (orgConfig == null || orgConfig.getFlagList() == null
				|| orgConfig.getFlagList().size() < 3) {
			return;
		}
		switch (index) {
		case 0:// 选取第一个 标签颜色选取对勾出现在第一个的右侧
			flagColorSelect1.setVisibility(View.VISIBLE);
			flagColorSelect2.setVisibility(View.INVISIBLE);
			flagColorSelect3.setVisibility(View.INVISIBLE);
			editReq.setFlagId(orgConfig.getFlagList().get(0).getId());
			break;
		case 1:// 选取第二个
			flagColorSelect1.setVisibility(View.INVISIBLE);
			flagColorSelect2.setVisibility(View.VISIBLE);
			flagColorSelect3.setVisibility(View.INVISIBLE);
			editReq.setFlagId(orgConfig.getFlagList().get(1).getId());
			break;
		case 2:// 选取第三个
			flagColorSelect1.setVisibility(View.INVISIBLE);
			flagColorSelect2.setVisibility(View.INVISIBLE);
			flagColorSelect3.setVisibility(View.VISIBLE);
			editReq.setFlagId(orgConfig.getFlagList().get(2).getId());
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// The crop output is written under ICON_PATH, so the directory must exist before CropImage
		// is started.
		File file = new File(App.ICON_PATH);
		if (!file.exists()) {
			file.mkdirs();
		}

		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// Code 2 reads the image from MediaHelper.tmpuri rather than from the result
				// intent; the crop is saved under ICON_PATH with the source file's name.
				Uri uri = MediaHelper.tmpuri;
				if (uri != null) {
					Intent it = new Intent(this, CropImage.class);
					it.putExtra("aspectX", 1);
					it.putExtra("aspectY", 1);
					// Both branches ask CropImage for a 1:1 crop scaled to 640 by 640, saved to
					// disk rather than returned as data, with request code 7.
					it.putExtra("outputX", 640);
					it.putExtra("outputY", 640);
					it.putExtra("return-data", false);
					String path = uri.getPath();
					File f = new File(App.ICON_PATH + "/"
							+ new File(path).getName());
					it.putExtra("save_path", f.getPath());
					it.putExtra("image-path", path);
					it.putExtra("scale", true);
					startActivityForResult(it, 7);
				}

			}
		} else if (3 == requestCode) {

			if (resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				if (uri != null) {
					String path = null;
					// When FileUtil cannot resolve the content URI to a file path, the URI's own
					// path is used; the crop is saved as ICON_PATH/<current millis>.
					if (FileUtil.getFilePathByUri(uri) == null) {
						path = uri.getPath();
					} else {
						path = FileUtil.getFilePathByUri(uri);
					}

					Intent it = new Intent(this, CropImage.class);
					it.putExtra("aspectX", 1);
					it.putExtra("aspectY", 1);
					it.putExtra("outputX", 640);
					it.putExtra("outputY", 640);
					it.putExtra("return-data", false);
					String filepath = App.ICON_PATH + "/"
							+ System.currentTimeMillis();
					File f = new File(filepath);
					it.putExtra("image-path", path);
					it.putExtra("save_path", f.getPath());
					it.putExtra("scale", true);
					startActivityForResult(it, 7);
				}
			}
		} else if (requestCode == 7) {
			if (resultCode == RESULT_OK) {
				// CropImage returns the saved file's path in the intent's action string, not in an
				// extra.
				String path = data.getAction();
				if (path != null) {
					File file2 = new File(path);
					if (file2.exists()) {
						Photo picture = new Photo();
						picture.setPicPath(file2.getAbsolutePath());
						picture.setThumbnailPath(file2.getAbsolutePath());
						selectedPhoto = picture;

						// The upload only starts when App.isSendDataEnable() allows it; otherwise
						// the Photo is kept without a spinner or upload. The success reply arrives
						// on actionReceiver as NOTIFY_UI_UPLOAD_ICON_SUCCESS.
						if (App.isSendDataEnable()) {
							showLoadingProgress();
							String imagePath = file2.getAbsolutePath();
							Intent intent = new Intent(
									Events.ACTION_REQUEST_UPLOAD_ICON_TO_MDEIA_SERVER);
							intent.putExtra("path", imagePath);
							// The file name is everything after the last '/', so
							// "/x/icons/abc.jpg" is sent as "abc.jpg".
							intent.putExtra("name", imagePath.substring(
									imagePath.lastIndexOf("/") + 1,
									imagePath.length()));
							sendBroadcast(intent);
						}
					}
				}
			}
		}
	}

	/**
	 * Scans from the last character backwards and stops at the first non-ASCII digit, so "12a" is
	 * false at 'a'. An empty string returns true.
	 */
	private boolean isDigits(String string) {
		int length = string.length();

		while (--length >= 0) {
			char charAt = string.charAt(length);

			if (charAt < '0' || charAt > '9')
				return false;
		}

		return true;
	}

	private BroadcastReceiver actionReceiver = new CreateActionReceiver(this);

	/**
	 * text is already in gold. App.isUseNewDialog chooses between the older two-button dialog with
	 * explicit cancel and confirm listeners and the newer creator, where only the left key gets a
	 * listener.
	 */
	private void showNotGoldDialog(String text) {
		String message = String.format(
				getResources().getString(R.string.string_organization_create_notgold),
				text + "");

		if (!App.isUseNewDialog) {
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(this, false,
					false,
					getResources().getString(R.string.string_no_money_alert),
					message, null);
			alertDialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
			alertDialogUtil
					.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			alertDialogUtil
					.setRightKeyListener(new NotGoldCancelListener(this, alertDialogUtil));
			alertDialogUtil
					.setLeftKeyListener(new NotGoldConfirmListener(this, alertDialogUtil));
			alertDialogUtil.showDialog();
		} else {
			AlertDialogCreator creator = AlertDialogCreator
					.createTwoButtonNormalDialog(this, false);
			creator.setTitle(getString(R.string.string_no_money_alert));
			creator.setMessage(message);
			creator.setLeftKeyListener(new NotGoldConfirmClickListener(this, creator));
			creator.showDialog();
		}
	}

	/**
	 * cost is the raw amount from validateAndCreate. The actual create call is left to the confirm
	 * listener classes.
	 */
	private void showCreateConfirmDialog(String cost) {
		String message = String.format(getResources().getString(
				R.string.string_organization_create_sure), cost);

		if (!App.isUseNewDialog) {
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(this, false,
					false, getResources().getString(
							R.string.string_organization_create), message,
					null);
			alertDialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
			alertDialogUtil
					.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
			alertDialogUtil
					.setRightKeyListener(new CreateCancelListener(this, alertDialogUtil));

			alertDialogUtil
					.setLeftKeyListener(new CreateConfirmListener(this, alertDialogUtil));
			alertDialogUtil.showDialog();
		} else {
			AlertDialogCreator creator = AlertDialogCreator
					.createTwoButtonNormalDialog(this, false);
			creator.setTitle(getString(R.string.string_organization_create));
			creator.setMessage(message);
			creator.setLeftKeyListener(new CreateConfirmClickListener(this, creator));
			creator.showDialog();
		}
	}

	private void showErrorDialog(String message) {
		if (!App.isUseNewDialog) {
			// The older style has an empty title and cannot be dismissed with back, so the user
			// must press its confirm button.
			AlertDialogUtil alertDialogUtil = new AlertDialogUtil(this, false,
					false, "", message, null);
			alertDialogUtil.setCancelable(false);

			alertDialogUtil
					.setLeftKeyListener(new ErrorDialogConfirmListener(this, alertDialogUtil));
			alertDialogUtil.showDialog();
		} else {
			AlertDialogCreator creator = AlertDialogCreator
					.createOneButtonNormalDialog(this, false);
			creator.setMessage(message);
			creator.showDialog();
		}
	}

	/**
	 * An empty return code means success. In that case the cache is cleared, the new Organization
	 * is built from the event's id and name plus the logos uploaded for this request, and it is
	 * stored as the service's current organization before the detail screen opens with isCreate
	 * set.
	 */
	@Override
	public void handleGreateOrg(ALXmppEvent event) {
		super.handleGreateOrg(event);
		dismissLoadingProgress();
		String returnCode = event.getStrData3();
		String msg = event.getStrData4();
		if (StringUtil.isEmpty(returnCode)) {
			OrganizationEditReqCache.clear();

			String orgId = event.getStrData1();
			String orgName = event.getStrData2();
			Organization orgModel = new Organization();
			orgModel.setId(orgId);
			orgModel.setName(orgName);
			orgModel.setLogo(editReq.getLogo());
			orgModel.setLargelogo(editReq.getLargelogo());
			TalreraService.instance.myOrganization = orgModel;

			ToastManager.getInstance().showToast(
					getString(R.string.string_organization_create_success_2));
			Intent intent = new Intent(OrganizationCreateActivity.this,
					OrganizationDetailActivity.class);
			intent.putExtra("id", orgModel.getId());
			intent.putExtra("isCreate", true);
			startActivity(intent);
			finish();
		} else {
			// Known failure codes map to local messages. For 10001 to 10004, the server's message
			// is shown when one is present. Any other code shows no toast. The cache is kept on
			// failure so the form can be restored later.
			if (returnCode.equals("801")) {
				ToastManager.getInstance().showToast(
						this.getString(R.string.string_organization_create_fail_801));
			} else if (returnCode.equals("802")) {
				ToastManager.getInstance().showToast(
						this.getString(R.string.string_organization_create_fail_802));
			} else if (returnCode.equals("803")) {
				ToastManager.getInstance().showToast(
						this.getString(R.string.string_organization_create_fail_803));
			} else if (returnCode.equals("805")) {
				ToastManager.getInstance().showToast(
						this.getString(R.string.string_organization_create_fail_805));
			}
			else if (returnCode.equals("10001")) {
				if (TextUtils.isEmpty(msg)) {
					ToastManager.getInstance().showToast(
							getResources().getString(
									(R.string.gold_freeze_tip)));
				} else {
					ToastManager.getInstance().showToast(msg);
				}
			} else if (returnCode.equals("10002")) {
				if (TextUtils.isEmpty(msg)) {
					ToastManager.getInstance().showToast(
							getResources().getString(
									(R.string.silver_freeze_tip)));
				} else {
					ToastManager.getInstance().showToast(msg);
				}
			} else if (returnCode.equals("10003")) {
				if (TextUtils.isEmpty(msg)) {
					ToastManager.getInstance().showToast(
							getResources().getString(
									(R.string.score_freeze_tip)));
				} else {
					ToastManager.getInstance().showToast(msg);
				}
			} else if (returnCode.equals("10004")) {
				if (TextUtils.isEmpty(msg)) {
					ToastManager.getInstance().showToast(
							getResources().getString(
									(R.string.balance_not_enough_tip)));
				} else {
					ToastManager.getInstance().showToast(msg);
				}
			}
			setResult(RESULT_CANCELED);
		}
	}

	/**
	 * The reply is delivered to handleOrgFlagConf.
	 */
	private void initSdk() {
		IqRequests.requestOrgConf();
	}

	@Override
	public void handleOrgFlagConf(ALXmppEvent event) {
		super.handleOrgFlagConf(event);
		// The config is stored even when it has fewer than three flags. In that case this returns
		// early, so no flag images load, the request is not reapplied and selectFlag stays a
		// no-op.
		orgConfig = (OrgConfigInfoBean) event.getData();
		if (orgConfig == null || orgConfig.getFlagList() == null
				|| orgConfig.getFlagList().size() < 3) {
			return;
		}
		flagColorImage1.loadImage(App.getBareFileId(orgConfig
				.getFlagList().get(0).getFileid()),
				0, false, App.commonImageDisplayOpt);
		flagColorImage2.loadImage(App.getBareFileId(orgConfig
				.getFlagList().get(1).getFileid()),
				0, false, App.commonImageDisplayOpt);
		flagColorImage3.loadImage(App.getBareFileId(orgConfig
				.getFlagList().get(2).getFileid()),
				0, false, App.commonImageDisplayOpt);
		// Applied here rather than in onCreate because matching the saved flag id to a colour slot
		// needs the config list.
		applyRequest(editReq);
	}

	Handler finishHandler = new FinishHandlerCallback(
			this);

	/**
	 * Gives ProcessTask a 30 second limit.
	 */
	private final long timeoutMillis = 30000;
	private Handler timeoutHandler = new TimeoutHandlerCallback(
			OrganizationCreateActivity.this);

	/**
	 * Keeps a cancelable progress dialog open while a background loop counts seconds. The loop
	 * exits when done turns false or when elapsedSeconds goes past timeoutSeconds.
	 */
	class ProcessTask extends AsyncTask<String, String, String> {

		public boolean done = true;
		private ProgressDialog progressDialog;

		private final int timeoutSeconds = (int) (timeoutMillis / 1000);
		private int elapsedSeconds = 0;

		@Override
		protected String doInBackground(String... params) {
			// 每秒计数，超时后结束
			while (done) {
				// The check is strict, so with 30 seconds the loop sleeps 31 times: elapsedSeconds
				// runs from 0 up to 31 before it stops.
				if (elapsedSeconds > timeoutSeconds) {
					done = false;
					break;
				}
				try {
					Thread.sleep(1000);
					elapsedSeconds++;
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}

		@Override
		protected void onPreExecute() {
			// 第一个执行方法
			super.onPreExecute();

			// Any dialog left from an earlier run is closed first so only one is showing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
				progressDialog = null;
			}

			progressDialog = ProgressDialog
					.show(OrganizationCreateActivity.this,
							getString(R.string.string_please_wait),
							getString(R.string.string_progress_content), true,
							true);
			progressDialog
					.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							// Cancelling the dialog ends the loop on its next pass.
							done = false;
						}
					});
		}

		@Override
		protected void onPostExecute(String result) {
			// 在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用
			super.onPostExecute(result);

			if (OrganizationCreateActivity.this.createButton != null) {
				OrganizationCreateActivity.this.createButton.setEnabled(true);
			}

			if (OrganizationCreateActivity.this.createBtn != null) {
				OrganizationCreateActivity.this.createBtn.setEnabled(true);
			}

			// The dialog is still showing only when the loop ran out of time rather than being
			// cancelled, so the timeout toast appears only in that case.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
				Toast.makeText(OrganizationCreateActivity.this,
						R.string.home_enter_chatroom_timeout, Toast.LENGTH_SHORT).show();
			}

		}

		public void finish() {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			// Pushing the counter past the limit makes the loop exit on its next check, and the
			// dialog is already cancelled by then.
			elapsedSeconds = timeoutSeconds + 1;
		}
	}

	/**
	 * Accepts a string of only digits (an empty one included, because of the * quantifier), a
	 * single ASCII letter, or a single character in the 一 to 龥 range. For example "12" and "A"
	 * pass, but "ab" fails.
	 */
	final boolean isValidFlagName() {
		String input = flagNameEdit.getText().toString();
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(input);
		if (isNum.matches()) {// 全数字
			return true;
		}
		pattern = Pattern.compile("[a-zA-Z]");
		isNum = pattern.matcher(input);
		if (isNum.matches()) {// 单个字母
			return true;
		}
		pattern = Pattern.compile("[一-龥]");
		isNum = pattern.matcher(input);
		if (isNum.matches()) {// 单个汉字
			return true;
		}
		return false;
	}

}
