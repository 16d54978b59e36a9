/*
 * Shows a marriage certificate and lets the user share it to five platforms. onCreate builds the
 * title bar, reads the MarryInfo passed as the "marry_info" extra, adds a
 * MarriageCertificateFragment and requests the certificate for that marriage id and husband jid.
 * handleGetMarriageCertificate hands the reply to the fragment. Sharing takes two steps: a click
 * stores the chosen platform and requests share text for it, and a ShareInfo that reaches
 * onEventMainThread is then turned into ShareParams for the stored platform.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareManager.SharePlatform;
import com.talrera.common.share.core.ShareParams;
import com.talrera.common.share.core.WechatShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import net.dalrira.MarriageCertificate;
import net.dalrira.MarryInfo;
import net.dalrira.ShareInfo;
import net.calnovan.ALXmppEvent;
import net.calnovan.IqRequests;

public class MarriageCertificateActivity extends TitleBarActivity {

	private LinearLayout shareSinaLayout;
	private LinearLayout shareQqLayout;
	private LinearLayout shareQzoneLayout;
	private LinearLayout shareWechatLayout;
	private LinearLayout shareWechatMomentLayout;
	private MarriageCertificateFragment certificateFragment;
	private final String activityName = "MarriageCertificateActivity";
	private MarriageCertificate certificate;
	private MarryInfo marryInfo;
	// 当前分享平台
	private SharePlatform sharePlatform;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(this, activityName);
		// setupView must run before requestActivityData, because it is what sets marryInfo.
		setupView(null);
		requestActivityData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// The background drawable is released before the base class's teardown runs.
		destroyBitmapDrawable();
		super.onDestroy();
	}

	@Override
	public void onActivityFinished() {
		super.onActivityFinished();
	}

	@Override
	protected void setupView(View rootView) {
		super.setupView(rootView);
		setSligConfig(SligConfig.NON);
		leftUseImageButton(false);
		hideRightButton(true);
		setCenterTextViewMessage(getString(R.string.marriage_certificate));
		setTitleBarActivityContentView(R.layout.activity_marriage_certificate);
		// requestActivityData calls getMarryId on marryInfo, so the launching intent must carry a
		// MarryInfo under "marry_info".
		loadMarryInfo();
		initViews();
	}

	private void loadMarryInfo() {
		Intent intent = getIntent();
		marryInfo = (MarryInfo) intent
				.getSerializableExtra("marry_info");
	}

	private void initViews() {
		certificateFragment = new MarriageCertificateFragment();
		// handleGetMarriageCertificate passes its data to this same fragment instance, held in
		// certificateFragment.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.ll_my_content, certificateFragment).commit();

		shareSinaLayout = (LinearLayout) findViewById(R.id.ll_share_sina);
		shareQqLayout = (LinearLayout) findViewById(R.id.ll_share_qq);
		shareQzoneLayout = (LinearLayout) findViewById(R.id.ll_share_qzone);
		shareWechatLayout = (LinearLayout) findViewById(R.id.ll_share_wechat);
		shareWechatMomentLayout = (LinearLayout) findViewById(R.id.ll_share_wechat_moment);
		// All five share rows route their clicks to this activity's onClick.
		shareSinaLayout.setOnClickListener(this);
		shareQqLayout.setOnClickListener(this);
		shareQzoneLayout.setOnClickListener(this);
		shareWechatLayout.setOnClickListener(this);
		shareWechatMomentLayout.setOnClickListener(this);
	}

	@Override
	protected void requestActivityData() {
		super.requestActivityData();
		// When sending is disabled, no request is sent and no loading progress appears.
		if (App.isSendDataEnable()) {
			showLoadingProgress();
			IqRequests.requestMarriageCertificate(marryInfo.getMarryId(),
					marryInfo.getHusbandJid());
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own clicks first; then the share rows are matched by view id.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_share_sina:
			startShare(0, SharePlatform.sinaweibo);
			break;
		case R.id.ll_share_qq:
			startShare(0, SharePlatform.qq);
			break;
		case R.id.ll_share_qzone:
			startShare(0, SharePlatform.qzone);
			break;
		case R.id.ll_share_wechat:
			startShare(0, SharePlatform.wechat_fri);
			break;
		case R.id.ll_share_wechat_moment:
			startShare(0, SharePlatform.wechat);
			break;
		}
	}

	/**
	 * 获取到分享文案
	 * 
	 * @param info
	 */
	public void onEventMainThread(ShareInfo info) {
		LogcatUtil.log("获取到分享文案" + info.toString());
		shareContent(info);
	}

	private void shareContent(ShareInfo info) {
		// If no share button has been clicked yet, sharePlatform is null, no branch matches and
		// nothing is shared.
		if (sharePlatform == SharePlatform.sinaweibo) {
			ShareParams sinaShareParams = new ShareParams();
			// Weibo gets the text and link joined by one space, so text "A" and link "L" give "A
			// L".
			String shareContent = info.getText() + " " + info.getLink();
			sinaShareParams.setText(shareContent);
			sinaShareParams.setImageUrl(ShareParamsFactory.getShareImageUrl());
			ShareManager.getInstance().share(SharePlatform.sinaweibo, this,
					sinaShareParams);
		} else if (sharePlatform == SharePlatform.wechat_fri) {
			/**
			 * 好友
			 */
			ShareParams wechatShareParams = new ShareParams();
			// Prefixing with "" turns a null text into the string "null" rather than passing null.
			wechatShareParams.setTitle("" + info.getText());
			wechatShareParams
					.setText(ShareParamsFactory.getWechatDescription(this));
			wechatShareParams.setSiteUrl(info.getLink());
			// The friend share goes through SharePlatform.wechat, like the moments branch below;
			// the two differ only in that this one sets the WXSceneSession flag.
			wechatShareParams.setFlag(SendMessageToWX.Req.WXSceneSession);
			// The launcher icon is decoded and converted to bytes to serve as the thumbnail.
			Bitmap icon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
			wechatShareParams.setImageData(WechatShare.bmpToByteArray(icon,
					true));
			ShareManager.getInstance().share(SharePlatform.wechat, this,
					wechatShareParams);
		} else if (sharePlatform == SharePlatform.wechat) {
			/**
			 * 朋友圈
			 */
			ShareParams wechatShareParams = new ShareParams();
			wechatShareParams.setTitle("" + info.getText());
			wechatShareParams
					.setText(ShareParamsFactory.getWechatDescription(this));
			wechatShareParams.setSiteUrl(info.getLink());
			Bitmap icon = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);
			wechatShareParams.setImageData(WechatShare.bmpToByteArray(icon,
					true));
			ShareManager.getInstance().share(SharePlatform.wechat, this,
					wechatShareParams);
		} else if (sharePlatform == SharePlatform.qzone) {
			ShareParams sinaShareParams = new ShareParams();
			sinaShareParams.setTitle(ShareParamsFactory.getTitle(this));
			sinaShareParams.setText("" + info.getText());
			sinaShareParams.setSiteUrl(info.getLink());
			sinaShareParams.setImageUrl(ShareParamsFactory.getShareImageUrl());
			ShareManager.getInstance().share(SharePlatform.qzone, this,
					sinaShareParams);
		} else if (sharePlatform == SharePlatform.qq) {
			ShareParams sinaShareParams = new ShareParams();
			sinaShareParams.setTitle(ShareParamsFactory.getTitle(this));
			// Unlike the qzone branch, the text is passed as is, without the "" prefix.
			sinaShareParams.setText(info.getText());
			sinaShareParams.setSiteUrl(info.getLink());
			sinaShareParams.setImageUrl(ShareParamsFactory.getShareImageUrl());
			ShareManager.getInstance().share(SharePlatform.qq, this,
					sinaShareParams);
		}
	}

	/**
	 * 开始分享
	 */
	private void startShare(int shareIndex, SharePlatform platform) {
		this.sharePlatform = platform;
		String platformStr = getPlatformTag(platform);
		// Nothing is shared here; shareContent runs only once a ShareInfo arrives at
		// onEventMainThread.
		IqRequests.requestDescriptionWords("marrycert",
				platformStr);
	}

	/**
	 * 获取分享平台标识
	 */
	private String getPlatformTag(SharePlatform platform) {
		// Maps each platform to a tag: sinaweibo to "weibo", wechat to "weixinpyq", wechat_fri to
		// "weixinhy", and both qq and qzone to "qzone". Any other value keeps the default
		// "weixinpyq".
		String tag = "weixinpyq";
		if (platform == SharePlatform.sinaweibo) {
			tag = "weibo";
		} else if (platform == SharePlatform.wechat) {
			tag = "weixinpyq";
		} else if (platform == SharePlatform.wechat_fri) {
			tag = "weixinhy";
		} else if (platform == SharePlatform.qq) {
			tag = "qzone";
		} else if (platform == SharePlatform.qzone) {
			tag = "qzone";
		}
		return tag;
	}

	@Override
	public void handleGetMarriageCertificate(ALXmppEvent event) {
		super.handleGetMarriageCertificate(event);
		// Ends the progress shown by requestActivityData, then hands the certificate to the
		// fragment to display.
		dismissLoadingProgress();
		certificate = (MarriageCertificate) event.getData();
		certificateFragment.setCertificate(certificate);
		certificateFragment.showCertificate();
	}
}
