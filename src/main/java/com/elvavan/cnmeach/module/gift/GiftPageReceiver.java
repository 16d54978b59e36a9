/*
 * Handles broadcasts for the gift page fragment it holds. A successful send toasts the cost and
 * records the gift as a chat message for the receiver, in one of two ways depending on whether a
 * dating record exists. It then asks for the recharge package list again. A failed send maps the
 * returned code to a toast or a fragment handler. The package-list reply updates the fragment's
 * gold and yuanbao counts and money views. A limit-count reply updates the remainder shown in
 * GiftPopWindow for the selected gift.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.ChatManager;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.view.gift.GiftPopWindow;
import com.elvavan.cnmeach.module.chat.ChatMain;

import java.util.Date;

import net.dalrira.DateRecords;
import net.dalrira.Gifts;
import net.dalrira.Message;

class GiftPageReceiver extends BroadcastReceiver{

	final GiftPageFragment fragment;

	GiftPageReceiver(GiftPageFragment giftpagefragment) {
		fragment = giftpagefragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null)
			return;

		String action = intent.getAction();
		// Called for every non-null intent before the action is examined, including the actions
		// that are otherwise ignored below.
		fragment.onBroadcastReceived();
		
		if (action.equals(Events.NOTIFY_UI_GET_GIFTS_LIST)
				|| action
						.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS)
				|| action
						.equals(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_FAIL)) {
			// nothing to handle for these actions
		} else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_SUCCESS)) {
            // The unit defaults to gold and switches to the yuanbao string only when the
            // "moneytype" extra equals Gifts.MONEY_TYPE_YUANBAO; for a gift named X costing 20 the
            // toast reads success text + X + consume text + 20 + unit.
            String moneyString = fragment.getString(R.string.gold);
			Gifts gift = (Gifts) intent.getSerializableExtra("gift");
			String moneytype = intent.getStringExtra("moneytype");
            if(Gifts.MONEY_TYPE_YUANBAO.equals(moneytype)){
                moneyString = fragment.getString(R.string.string_yuanbao);
            }
            // With no gift extra nothing is toasted or recorded, but the package list request at
            // the end still goes out.
            if(gift != null){
                ToastManager.getInstance().showSuccess(fragment.getString(R.string.string_send_successfully)
                        + gift.getName() +fragment.getString(R.string.string_consume) + gift.getCost() + moneyString);

                // Returning here, or at either later return in this block, also skips the recharge
                // package list request at the end, so no balance refresh is asked for on that
                // broadcast.
                if(fragment.targetUser == null){
                    return;
                }
                String toUserJid = fragment.targetUser.getJid();

                // When a dating record for the receiver already exists, the message is written
                // here only if ChatMain.instance is null; without a record, the else branch builds
                // a new conversation entry.
                if (App.getDatingRecordFromTaskList(toUserJid) != null) {
                    if (ChatMain.instance == null) {
                        DateRecords dr = App
                                .getDatingRecordFromTaskList(toUserJid);

                        // Both paths build the same type 14 message carrying the gift, addressed
                        // from the local vcard to the receiver's jid, stamped with the current
                        // time and marked as displayed.
                        Message msg = new Message();
                        msg.setType(14);

                        msg.setGifts(gift);
                        if (toUserJid != null) {
                            msg.setJid(toUserJid);
                            msg.setTo(toUserJid);
                            // The receiver's nick comes from the existing dating record here
                            // rather than from targetUser.
                            msg.setToNick(dr.getNick());
                        }
                        msg.setFrom(App.myVcard.getJid());
                        msg.setFromNick(App.myVcard.getNick());
                        msg.setDate(new Date(System.currentTimeMillis()));
                        msg.setDisplayed(true);

                        App.reorderDatingTaskByLastMsg(
                                App.getDatingRecordFromTaskList(toUserJid), msg);
                        App.dbUtil.saveDateRecordMessage(msg);
                        // The gift is linked to the message through the id read from the message
                        // after it is saved, and is then stored itself.
                        gift.setMsgId(msg.getMsgId());
                        App.dbUtil.saveMyLikeGift(gift);
                        // Copying the message time into the record before reordering lets the
                        // dating task list sort this conversation by its newest message.
                        dr.setLastMsgTime(msg.getTime().getTime());
                        App.reorderDatingTaskByLastMsg(dr, msg);
                    }
                } else {
	            if(fragment.targetUser == null){
                    return;
                }

                String nick = fragment.targetUser.getNick();
                String sex = fragment.targetUser.getSex();

                // A receiver without a nick or sex gets no message record at all.
                if(TextUtils.isEmpty(nick) || TextUtils.isEmpty(sex)){
                    return;
                }

                Message msg = new Message();
                msg.setType(14);

                msg.setGifts(gift);
                if (toUserJid != null) {
                    msg.setJid(toUserJid);
                    msg.setTo(toUserJid);
                    msg.setToNick(fragment.targetUser.getNick());
                }
                msg.setFrom(App.myVcard.getJid());
                msg.setFromNick(App.myVcard.getNick());
                msg.setDate(new Date(System.currentTimeMillis()));
                msg.setDisplayed(true);
                // In this path the message also carries the small avatar of targetUser.
                msg.setFromAvatar(fragment.targetUser.getSmall_avatar());

                App.dbUtil.saveDateRecordMessage(msg);
                gift.setMsgId(msg.getMsgId());
                App.dbUtil.saveMyLikeGift(gift);
                // This path also pushes the message into ChatManager and clears the unread flag
                // for the receiver's dating task; the reorder runs only if a record can be found
                // afterwards.
                ChatManager.getInstance().addMessage(msg, 0);
                App.setDatingTaskUnreadMsg(toUserJid, false);
                DateRecords dr = App
                        .getDatingRecordFromTaskList(toUserJid);
                if (dr != null) {
                    dr.setLastMsgTime(msg.getTime().getTime());
                    App.reorderDatingTaskByLastMsg(dr, msg);
                }
		        }
            }
            // The package-list branch below is where the gold and yuanbao counts are read into the
            // fragment.
            fragment.sendBroadcastIntent(new Intent(Events.ACTION_REQUEST_RECHARGE_PACKAGE_LIST));
		} else if (action.equals(Events.NOTIFY_UI_GIVE_GIFTS_FAIL)) {
			// A missing "code" extra reads as 0 and shows nothing. Codes 405, 601 and 844 go to
			// the fragment; 620 to 622 show freeze or closure tips without the code. Every other
			// listed code shows its own string with the code appended. Unlisted codes fall back to
			// the generic failure warning, e.g. failure text + 999.
			int code = intent.getIntExtra("code", 0);
			if (code != 0) {
				if (code == 404) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.chat_main_sendgift_fail_noline_tips)+code);
				} else if (code == 405) {
                    fragment.handleGiveGiftFail405();
				} else if (code == 406) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_send_gift_fail_406)+code);
				} else if (code == 407) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_send_gift_fail_407)+code);
				} else if (code == 408) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifts_error408)+code);
				} else if (code == 600) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifts_error600)+code);
				} else if (code == 601) {
                    fragment.handleGiveGiftFail601(code);
				} else if (code == 606) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifts_error606)+code);
				} else if (code == 607) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifts_error607)+code);
				} else if (code == 608) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifts_error608)+code);
				} else if (code == 611) {
                    ToastManager.getInstance().showWarning(fragment.getString(R.string.string_send_gift_fail_cause_org_member_only)+code);
				} else if (code == 612) {
                    ToastManager.getInstance().showWarning(fragment.getString(R.string.string_send_gift_fail_cause_org_master_only)+code);
				} else if (code == 616) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifts_error616)+code);
				} else if (code == 617) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifts_error617)+code);
				} else if (code == 629) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifts_error629)+code);
				} else if (code == 821) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifttimer_receiver_error_821)+code);
				} else if (code == 822) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifts_error822)+code);
				} else if (code == 830) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifts_error830)+code);
				} else if (code == 831) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifts_error831)+code);
				} else if (code == 840) {
                    ToastManager.getInstance().showToast(fragment.getString(R.string.string_gifts_error831)+code);
				} else if (code == 844) {
                    fragment.handleGiveGiftFail844();
				} else if(code == 620){
					ToastManager.getInstance().showToast(fragment.getResources().getString(R.string.money_freeze_tip));
				}else if(code == 621){
					ToastManager.getInstance().showToast(fragment.getResources().getString(R.string.money_freeze_tip));
				}else if(code == 622){
					ToastManager.getInstance().showToast(fragment.getResources().getString(R.string.account_close_tip));
				}else {
                    ToastManager.getInstance().showWarning(fragment.getString(R.string.string_send_gift_fail)+code);
				}
			}
		} else if (action.equals(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST)) {
			String gold = intent.getStringExtra("gold");
			String yuanbao = intent.getStringExtra("yuanbao");
			// Each count is parsed only when isNumber accepts the string; an empty or non-numeric
			// extra leaves the previous goldCount or yuanbaoCount in place.
			if (StringUtil.isEmpty(gold)) {
			} else if (fragment.isNumber(gold)) {
                fragment.goldCount = Integer.parseInt(gold);
				String myGold = String.format(
						fragment.getString(R.string.string_flowerball_ranking_gold_info),
                        fragment.goldCount);
			}
			if (StringUtil.isEmpty(yuanbao)) {
			} else {
				if (fragment.isNumber(yuanbao)) {
                    fragment.yuanbaoCount = Integer.parseInt(yuanbao);
				}
				String myYuanBao = String.format(
						fragment.getString(R.string.string_my_gold_and_yuanbao),
                        fragment.goldCount, fragment.yuanbaoCount);
			}
            // The money views are refreshed even when neither count changed.
            fragment.updateMoneyViews();
        } else if(action.equals(Events.NOTIFY_UI_SEND_TIME_GIFT_RESULT)){
            // nothing to handle for this action
        }else if(action.equals(Events.ACTION_NOTIFY_GIFT_RECEIVE_ERROR)){
            // nothing to handle for this action
        }else if(action.equals(Events.NOTIFY_UI_GET_LIMIT_GIFT_COUNT)){
            // The count applies only when its "id" matches the gift currently selected in
            // GiftPopWindow; an empty id, no selection or a different id drops the broadcast.
            String giftId = intent.getStringExtra("id");
            int count = intent.getIntExtra("count", 0);
            if(TextUtils.isEmpty(giftId) || GiftPopWindow.curSendGifts == null 
                    || TextUtils.isEmpty(GiftPopWindow.curSendGifts.getId()) || !GiftPopWindow.curSendGifts.getId().equals(giftId)){
                return;
            }
            GiftPopWindow.updateLimitGiftsRemainder("" + count);
            // A positive remainder re-enables the send button; a count of 0 updates the label but
            // leaves the button state as it was.
            if(count > 0){
                GiftPopWindow.button_layout.setEnabled(true);
            }
        }
	
}
}
