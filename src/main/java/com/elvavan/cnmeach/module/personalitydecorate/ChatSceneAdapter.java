/*
 * Adapter that binds ChatScene entries to reusable cells showing the thumbnail, name, buyer count,
 * price, type badge, default check mark and a download indicator. Each bound cell is recorded in
 * mHolder under the scene's music file ID, or under its large file ID when there is no music.
 * setCurDownloadProgress uses that record to find the cell for a download, and isUpdateObj uses it
 * to tell whether a file is tracked. Unlike the grid adapter in ChatSceneActivity, it counts
 * exactly the scenes and returns real items and positional IDs.
 */
package com.elvavan.cnmeach.module.personalitydecorate;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.dalrira.ChatScene;

public class ChatSceneAdapter extends BaseAdapter 
{

	private ArrayList<ChatScene> scenes = new ArrayList<ChatScene>();
	private BaseActivity mContext;
	/**
	 * Only the first cell stored under a key is kept, because setItem puts an entry only when none
	 * exists.
	 */
	private Map<String,SceneCellView> mHolder = new HashMap<String, ChatSceneAdapter.SceneCellView>();
	/**
	 * Holds the caller's list object itself, so changes to that list show after the next notify.
	 */
	public ChatSceneAdapter(BaseActivity mContext, ArrayList<ChatScene> scenes){
		this.scenes = scenes;
		this.mContext = mContext;
	}
	
	public int getCount() {
		return scenes.size();
	}

	public Object getItem(int position) {
		return scenes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when given one; otherwise it inflates a new cell.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		SceneCellView cell;
		if (convertView == null) {
			cell = new SceneCellView(mContext);
		} else {
			cell = (SceneCellView) convertView;
		}
		setItem(cell,position);
		return cell;
	}
	
	private SceneCellView setItem(SceneCellView cell,int position){
		if (position < scenes.size()) {
			ChatScene scene = scenes.get(position);
			

			cell.thumbnail.loadImage(scene.getFileid(), false, 0, null);
			cell.nameView.setText(scene.getScenceName());
			// The buyer count is formatted into the string_cur_has_person_buy text.
			String sencePeopelNum = mContext.getString(R.string.string_cur_has_person_buy, scene.getSaleCount());
			cell.descView.setText(sencePeopelNum);
			if(TextUtils.isEmpty(scene.getMusicFileid())){
				if(TextUtils.isEmpty(App.getLocalFileByFileId(App.ICON_PATH, scene.getLargeFileid())) ){
					cell.downloadLayout.setVisibility(View.VISIBLE);
				}else{
					cell.downloadLayout.setVisibility(View.GONE);
				}
			}else{
				if(TextUtils.isEmpty(App.getLocalFileByFileId(App.AUDIO_PATH, scene.getMusicFileid()))){
					cell.downloadLayout.setVisibility(View.VISIBLE);
				}else{
					cell.downloadLayout.setVisibility(View.GONE);
				}
			}
			// Compares the default scene to the one-based position, so position 0 matches
			// chatsences 1.
			if(App.myVcard.chatsences == (position + 1)){
				cell.choiceIcon.setVisibility(View.VISIBLE);
			}else{
				cell.choiceIcon.setVisibility(View.GONE);
			}
			if(scene.getIdentity()==0){
				if(scene.getPricetype()==0){
					cell.typeIcon.setBackgroundResource(R.drawable.gift_icon_free);
					cell.typeIcon.setVisibility(View.VISIBLE);
				}
			}else if(scene.getIdentity()==1){
				cell.typeIcon.setBackgroundResource(R.drawable.gift_icon_vip);
				cell.typeIcon.setVisibility(View.VISIBLE);
			}else if(scene.getIdentity()==2){
				cell.typeIcon.setBackgroundResource(R.drawable.gift_icon_mr);
				cell.typeIcon.setVisibility(View.VISIBLE);
			}
			String text = "";
			int price = NumberUtil.parseInt(scene.getScencePiece(), 0);
			if(scene.getPricetype() == 1){
				text = price+mContext.getString(R.string.string_yuanbao);
			}else if(scene.getPricetype() == 2){
				text = price+mContext.getString(R.string.gold);
			}
			App.getLocalFileByFileId(App.ICON_PATH, scene.getLargeFileid());
			// Price text is written only for scenes that have not been bought.
			if(scene.getPurchased() ==0){
				cell.priceView.setText(text);
			}
			if(TextUtils.isEmpty(scene.getMusicFileid())){
				if(mHolder.get(scene.getLargeFileid())==null){
					mHolder.put(scene.getLargeFileid(), cell);
				}
			}else{
				if(mHolder.get(scene.getMusicFileid())==null){
					mHolder.put(scene.getMusicFileid(), cell);
				}
			}
			
			
		}
		
		return cell;
	}
	
	/**
	 * Shows the progress bar instead of the download icon, and hides the whole download layout at
	 * 100 percent; unknown URLs are ignored.
	 */
	public void setCurDownloadProgress(String url,int precent){
		SceneCellView cell = mHolder.get(url);
		if(cell!=null){
			cell.progressBar.setVisibility(View.VISIBLE);
			cell.downloadIcon.setVisibility(View.GONE);
			cell.progressBar.setProgress(precent);
			if(precent == 100){
				cell.downloadLayout.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * True only when a cell has been recorded under this file ID.
	 */
	public boolean isUpdateObj(String url){
		SceneCellView cell = mHolder.get(url);
		return cell != null;
	}

	/**
	 * 用来展示scene，可以复用
	 */
	private class SceneCellView extends RelativeLayout {

		private NetworkedCacheableImageView thumbnail;
		private TextView nameView;
		private TextView descView;
		private TextView priceView;
		private ImageView typeIcon;
		private RelativeLayout downloadLayout;
		private RelativeLayout topLayout;
		private ImageView choiceIcon;
		private ProgressBar progressBar;
		private ImageView downloadIcon;
		
		public SceneCellView(Context ctx) {
			super(ctx);
			App.layoutinflater.inflate(R.layout.chat_scene_item, this);
			thumbnail = (NetworkedCacheableImageView) findViewById(R.id.niv_thumbnail);
			nameView = (TextView) findViewById(R.id.tv_name);
			descView = (TextView) findViewById(R.id.tv_des);
			priceView = (TextView) findViewById(R.id.tv_price);
			typeIcon = (ImageView) findViewById(R.id.iv_scenetype);
			downloadLayout = (RelativeLayout) findViewById(R.id.rl_download);
			topLayout = (RelativeLayout) findViewById(R.id.fl_top);
			choiceIcon = (ImageView) findViewById(R.id.iv_choice);
			progressBar = (ProgressBar) findViewById(R.id.pb_download);
			downloadIcon = (ImageView) findViewById(R.id.iv_download);
		}

	}
}
