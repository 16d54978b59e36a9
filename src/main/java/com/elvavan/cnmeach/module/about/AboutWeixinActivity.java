/*
 * Shows the WeChat about page with two share rows. Each row builds ShareParams with the same
 * title, description and site URL, all from ShareParamsFactory with content type 14. Each attaches
 * the bundled QR code image and hands the params to ShareManager for the WeChat platform. Only the
 * friend row sets the scene flag to WXSceneSession; the other row leaves the flag at its default.
 * bitmapToPngBytes turns the decoded image into the byte array both paths send.
 */
package com.elvavan.cnmeach.module.about;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.util.share.ShareParamsFactory;
import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.io.ByteArrayOutputStream;

public class AboutWeixinActivity extends TitleBarActivity{

	private TextView shareFriendView;
	private TextView shareView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App.registerActivity(AboutWeixinActivity.this, "TitleBarActivity");
		setTitleBarActivityContentView(R.layout.activity_about_weixin);
		
		setCenterTextViewMessage(R.string.about_weixin_title);
		leftUseImageButton(false);
	    hideRightButton(true);
	    setLeftButtonClickListener(this);
		
		initViews();
	}

	private void initViews() {
		shareFriendView = (TextView) findViewById(R.id.tv_share_friend);
		shareView = (TextView) findViewById(R.id.tv_share);
		
		shareFriendView.setOnClickListener(this);
		shareView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.tv_share_friend: {
			ShareParams params = new ShareParams();
			
			String url = ShareParamsFactory.getDuimainSiteUrl(14);
			params.setTitle(ShareParamsFactory.getContentText(this, 14, null));
			params.setText(ShareParamsFactory.getWechatDescription(this));
			params.setSiteUrl(url);
			
			// Sends to a single WeChat chat; the tv_share branch below skips this call and relies
			// on the params' default flag.
			params.setFlag(SendMessageToWX.Req.WXSceneSession);
			
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.guanyu_erweima);
			params.setImageData(bitmapToPngBytes(bmp, true));
			
			ShareManager.getInstance().share(
					ShareManager.SharePlatform.wechat, 
					this, 
					params);
		}
		break;
		case R.id.tv_share: {
			ShareParams params = new ShareParams();
			
			String url = ShareParamsFactory.getDuimainSiteUrl(14);
			params.setTitle(ShareParamsFactory.getContentText(this, 14, null));
			params.setText(ShareParamsFactory.getWechatDescription(this));
			params.setSiteUrl(url);
			
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.guanyu_erweima);
			// The decoded bitmap is recycled inside bitmapToPngBytes because needRecycle is true,
			// so bmp must not be used afterwards.
			params.setImageData(bitmapToPngBytes(bmp, true));
			
			ShareManager.getInstance().share(
					ShareManager.SharePlatform.wechat, 
					this, 
					params);
		}
		break;
		default:
			break;
		}
		
	}

	/**
	 * Crops to the top-left square whose side is the shorter dimension: a 300x400 image becomes
	 * 300x300, and so does a 400x300 one. The copy is RGB_565, so any transparency is lost before
	 * PNG encoding. When needRecycle is true the source bitmap is recycled, and the temporary copy
	 * is always recycled, leaving only the returned bytes.
	 */
	public byte[] bitmapToPngBytes(Bitmap bmp, boolean needRecycle) {
		int width, height;
		if(bmp.getHeight() > bmp.getWidth()){
			width = bmp.getWidth();
			height = bmp.getWidth();
		}else {
			width = bmp.getHeight();
			height = bmp.getHeight();
		}
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);  
        Canvas c = new Canvas(b);  
        Rect rect = new Rect(0, 0, width, height);
        // Source and destination rectangles are the same, so pixels are copied one to one without
        // scaling.
        c.drawBitmap(bmp, rect, rect, null);

        if (needRecycle) {  
        	bmp.recycle();
        }  
        
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 does not change the output.
        b.compress(Bitmap.CompressFormat.PNG, 100, output);  
        b.recycle();  
        
        byte[] result = output.toByteArray();
        try {  
        	output.close();  
        } catch (Exception e) {  
        	e.printStackTrace();  
        }  
        
        return result;  
	}
	
}
