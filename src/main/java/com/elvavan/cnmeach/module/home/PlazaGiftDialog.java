/*
 * Dialog that shows up to two gift images from a list of file ids, with a close button and a
 * second button wired to a listener the caller passes in. The constructor only stores its
 * arguments. Views are looked up, listeners attached and images filled in onCreate, so nothing is
 * drawn before the dialog is first created. The close button dismisses through onClick, while what
 * the open-plaza button does is decided wholly by the caller's listener.
 */
package com.elvavan.cnmeach.module.home;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alstudio.view.image.AutoBgButton;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

public class PlazaGiftDialog extends Dialog implements View.OnClickListener {

	private AutoBgButton closeButton;
	private NetworkedCacheableImageView propImage1;
	private NetworkedCacheableImageView propImage2;
	private Context context;
	/**
	 * Gift image ids: entry 0 fills the first image and entry 1 the second; any later entries are
	 * ignored.
	 */
	ArrayList<String> gifts = null;
	private final View.OnClickListener openPlazaListener;
	View openPlazaButton;

	public PlazaGiftDialog(Context context, ArrayList<String> gifts, View.OnClickListener openPlaza) {
		super(context, R.style.MyCustomDialog);
		this.context = context;
		this.gifts = gifts;
		this.openPlazaListener = openPlaza;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_plazagift);
		closeButton = (AutoBgButton) findViewById(R.id.btn_close);
		openPlazaButton = findViewById(R.id.open_plaza);
		closeButton.setOnClickListener(this);
		// The caller's listener is attached directly rather than through onClick, so this dialog
		// does not dismiss itself on that tap unless the listener does.
		openPlazaButton.setOnClickListener(openPlazaListener);
		propImage1 = (NetworkedCacheableImageView) findViewById(R.id.iv_prop_1);
		propImage2 = (NetworkedCacheableImageView) findViewById(R.id.iv_prop_2);

		// A null list sets neither image, leaving what the layout defines; an empty list shows
		// both fallback drawables, and a one-item list loads the first image and falls back on the
		// second.
		if (gifts != null) {
			if (gifts.size() > 0) {
				propImage1.loadImage(App.getBareFileId(gifts.get(0)), 0f, true, App.normalImageDisplayOptions, ImageView.ScaleType.FIT_CENTER);
			} else {
				propImage1.setImageResource(R.drawable.xiuqiu_tanchu_jineng1);
			}

			if (gifts.size() > 1) {
				propImage2.loadImage(App.getBareFileId(gifts.get(1)),  0f,true, App.normalImageDisplayOptions, ImageView.ScaleType.FIT_CENTER);
			} else {
				propImage2.setImageResource(R.drawable.xiuqiu_tanchu_jineng2);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			dismiss();
			break;

		default:
			break;
		}

	}
}
