package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.ACache;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;
import java.util.Date;

import net.dalrira.DateRecords;

public class ChatListAdapter extends BaseAdapter {

	private ArrayList<DateRecords> msgs = new ArrayList<DateRecords>();

	private boolean isShake = false;

	private Animation translateAnimation;
	private Context context;

	public ChatListAdapter(Context context) {
		this.context = context;
	}

	public void appedList(ArrayList<DateRecords> msgs, boolean isShake) {
		if (msgs != null) {
			this.msgs.clear();
			this.msgs.addAll(msgs);
			this.isShake = isShake;
		}
	}

	public void clear() {
		if (msgs != null) {
			msgs.clear();
		}
	}

	@Override
	public int getCount() {
		return msgs.size();
	}

	@Override
	public Object getItem(int position) {
		return msgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int p, View v, ViewGroup parent) {
		LogcatUtil.log("test adapter size" + msgs.size());
		ViewHolder holder;
		if (v == null) {

			v = App.layoutinflater.inflate(R.layout.chat_item2, null);
			holder = new ViewHolder();

			holder.imageView = (NetworkedCacheableImageView) v
					.findViewById(R.id.image);

			holder.numView = (TextView) v.findViewById(R.id.num);
			holder.titleView = (TextView) v.findViewById(R.id.title);
			holder.subtitleView = (TextView) v.findViewById(R.id.subtitle);
			holder.itemCountView = (TextView) v.findViewById(R.id.itemCount);
			holder.officialIcon = (ImageView) v.findViewById(R.id.iv_official);
			translateAnimation = AnimationUtils.loadAnimation(context,
					R.anim.chatfriend_message_bg);
			holder.isvIcon = (ImageView) v.findViewById(R.id.iv_isv);
			holder.redDotView = (ImageView) v.findViewById(R.id.iv_red_dot);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		final ViewHolder vHolder = holder;

		vHolder.numView.setVisibility(View.GONE);
		vHolder.redDotView.setVisibility(View.GONE);

		DateRecords record = msgs.get(p);

		String nick = record.getNick();

		vHolder.numView.setBackgroundResource(R.drawable.news_reddrop_b);
		vHolder.titleView.setTextColor(Color.parseColor("#333333"));
		if (record.isExistUnreadMsg()) {

		}

		// set official mark
		vHolder.officialIcon.setVisibility(View.GONE);
		vHolder.subtitleView.setText("");
		vHolder.subtitleView.setTextColor(Color.parseColor("#777777"));
		vHolder.itemCountView.setText("");
		switch (record.getCreateType()) {
		case DateRecords.CREATE_BY_SYSTEM:
			vHolder.officialIcon.setVisibility(View.VISIBLE);
			vHolder.imageView.setImageResource(R.drawable.news_icon_system);
			vHolder.titleView.setText(App.ctx
					.getString(R.string.string_system_nice));
			if (!TextUtils.isEmpty(record.getLastMsg())) {
				vHolder.subtitleView.setText(Html
						.fromHtml(record.getLastMsg()));
			}
			break;
		case DateRecords.CREATE_BY_PRAISE:
			vHolder.titleView.setText(App.ctx
					.getString(R.string.string_message_center_evaluate_notice));
			vHolder.imageView.setImageResource(R.drawable.duimian_talk_iconpingjia);
			break;
		case DateRecords.CREATE_BY_AT:
			vHolder.titleView.setText(App.ctx
					.getString(R.string.string_message_center_plaza_at_notice));
			vHolder.imageView.setImageResource(R.drawable.news_icon_square);
			vHolder.subtitleView.setText("有人在广场@你");
			break;
		case DateRecords.CREATE_BY_ORG:
			vHolder.titleView.setText(App.ctx.getString(R.string.TxtOrgNotice));
			vHolder.imageView.setImageResource(R.drawable.news_icon_banghui);
			if (!TextUtils.isEmpty(record.getLastMsg())) {
				vHolder.subtitleView.setText(Html
						.fromHtml(record.getLastMsg()));
			}
			break;
		case DateRecords.CREATE_BY_SECETARY:
			String info = "";
			vHolder.officialIcon.setVisibility(View.VISIBLE);
			vHolder.titleView.setText(App.ctx.getString(R.string.string_secretary));
			vHolder.imageView.setImageResource(R.drawable.news_icon_xiaocairen);
			if (!TextUtils.isEmpty(record.getLastMsg())) {
				info = String.valueOf(App.smileyUtil.parseSmileys(record
						.getLastMsg())).replace("<br>", "");
				vHolder.subtitleView.setText(info);
			}
			break;
		case DateRecords.CREATE_BY_NOTICE:
			vHolder.titleView.setText(App.ctx.getString(R.string.string_notice_msg));
			vHolder.imageView.setImageResource(R.drawable.news_icon_news);
			if (!TextUtils.isEmpty(record.getLastMsg())) {
				vHolder.subtitleView.setText(App.smileyUtil.parseSmileys(record.getLastMsg()));
			}
			break;
		case DateRecords.CREATE_BY_HALL:
			vHolder.titleView.setText(App.ctx.getString(R.string.string_hall_msg));
			vHolder.imageView.setImageResource(R.drawable.news_icon_auditorium);
			vHolder.subtitleView.setText("喜事临门，恭喜恭喜");
			break;
		case DateRecords.CREATE_BY_ACTIVITY:
			vHolder.officialIcon.setVisibility(View.VISIBLE);
			vHolder.officialIcon.setImageResource(R.drawable.new_icon_activity);
			App.getBareFileId(record.getImageFileId());
			vHolder.imageView.setImageResource(R.drawable.news_icon_activity);
			vHolder.titleView.setText(record.getNick());
			vHolder.subtitleView.setText(record.getLastMsg());
			break;
		case DateRecords.CREATE_BY_READ_MSG:
			vHolder.officialIcon.setVisibility(View.VISIBLE);
			vHolder.officialIcon.setImageResource(R.drawable.new_icon_read);
			String bareImageId = App.getBareFileId(record.getImageFileId());
			vHolder.imageView.loadImage(bareImageId, false, 100, null);
			vHolder.titleView.setText(record.getNick());
			vHolder.subtitleView.setText(record.getLastMsg());
			break;
		case DateRecords.CREATE_BY_PET_MSG:
			App.getBareFileId(record.getImageFileId());
			vHolder.imageView.setImageResource(R.drawable.dm_xiaoxi_icon_pet);
			vHolder.titleView.setText(App.ctx.getString(R.string.pet_msg_title));
			if (!TextUtils.isEmpty(record.getLastMsg())) {
				vHolder.subtitleView.setText(Html
						.fromHtml(record.getLastMsg()));
			}
			break;
		case DateRecords.CREATE_BY_VISIT_MSG_NEW:
			vHolder.titleView.setText(App.ctx.getString(R.string.string_visit));
			vHolder.imageView.setImageResource(R.drawable.dm_xiaoxi_icon_kanguowo);
			vHolder.subtitleView.setText("有人悄悄的看过你了");
			break;
		case DateRecords.CREATE_BY_YUEBA_MSG:
			vHolder.titleView.setText("约吧消息");
			vHolder.imageView.setImageResource(R.drawable.dm_icon_ybmissage);
			if (!TextUtils.isEmpty(record.getLastMsg())) {
				vHolder.subtitleView.setText(Html
						.fromHtml(record.getLastMsg()));
			}

			break;

		default:
			String bareFileId = App.getBareFileId(record.getImageFileId());

			vHolder.imageView.loadImage(bareFileId, false, 100, null);

			vHolder.titleView.setText(nick);

			if (!TextUtils.isEmpty(record.getLastMsg())) { // 聊天内容
			       String infoStr = record.getLastMsg();
				/**
				 * 过滤消息的 手动添加标签
				 */
				if (record.getJid() != App.myVcard.getJid()) {
					infoStr = infoStr.replace(
							context.getString(R.string.string_chat_from_fast),
							"");
				}

				/** 过滤消息的 结束 */
				vHolder.subtitleView.setText(App.smileyUtil.parseSmileys(infoStr
						));
			}

			if(NumberUtil.parseInt(record.getViplevel(), 0) > 2){
				vHolder.titleView.setTextColor(Color.RED);
			}

			DataUtils.setMemberOfFameTextViewColor(record.getHalloffame(), vHolder.titleView);
			break;
		}

		// check visit
		if (15 == record.getCreateType()) {
			vHolder.numView.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(ACache.get(App.ctx).getAsString(App.myAccount.getUsername() + MyConstants.NEW_VISIT_MSG_NEW_COUNT_NUM))){
				vHolder.redDotView.setVisibility(View.VISIBLE);
				vHolder.redDotView.setBackgroundResource(R.drawable.menu_icon_zhishi);
			}else{
				vHolder.redDotView.setVisibility(View.GONE);
			}
		}else {
			vHolder.redDotView.setVisibility(View.GONE);
			vHolder.numView.setVisibility(View.GONE);

			if (record.unreadMsgCount > 0) {
				if (record.unreadMsgCount < 100) {
					vHolder.numView.setText(record.unreadMsgCount + "");
				} else {
					vHolder.numView.setText("N");
				}
				vHolder.numView.setVisibility(View.VISIBLE);
				vHolder.subtitleView.setTextColor(Color.parseColor("#FF8500"));
			}
		}

		if (record.getLastMsgTime() != 0) {
			vHolder.itemCountView.setText(TimeUtils.formatTime(new Date(record.getLastMsgTime()), App.ctx));
		}

		if (isShake) {
			if (record.unreadMsgCount > 0) {
				vHolder.numView.startAnimation(translateAnimation);
			}
		} else {
			vHolder.numView.clearAnimation();
		}

		return v;
	}

	private class ViewHolder {
		public TextView itemCountView;
		public TextView subtitleView;
		public TextView titleView;
		public TextView numView;
		public NetworkedCacheableImageView imageView;
		public ImageView officialIcon;
		public ImageView isvIcon;
		public ImageView redDotView;

	}
}
