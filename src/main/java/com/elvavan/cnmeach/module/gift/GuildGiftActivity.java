/*
 * Shows the gift guide screen. It inflates the guild_gift layout and moves its title block down by
 * a top margin held in App. It then stores false under the guide preference key and hands clicks
 * on the main layout to GuildGiftClickListener.
 */
package com.elvavan.cnmeach.module.gift;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;

public class GuildGiftActivity extends TitleBarActivity {
	private final String tag = "GuildGiftActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initContentView();
		// commit writes the flag synchronously before the click listener is attached.
		App.settings.edit().putBoolean(getString(R.string.sp_key_gift_guild), false).commit();
		findViewById(R.id.guild_main_layout).setOnClickListener(new GuildGiftClickListener(this));
	}
	
	private void initContentView() {
		LayoutInflater inflater = App.layoutinflater;
		View mainView = inflater.inflate(R.layout.guild_gift, null);
		
		LinearLayout layout_title = (LinearLayout) mainView.findViewById(R.id.layout_title);
		// The cast needs the title block's parent to be a RelativeLayout in guild_gift.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_title.getLayoutParams();
		layoutParams.topMargin = App.giftGuildMarginTop;
		layout_title.setLayoutParams(layoutParams);
		
		setContentView(mainView);
	}
	
}
