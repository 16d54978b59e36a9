/*
 * Turns a received ball into a chat Message addressed to the current user, and can also store a
 * record of it. The message is text (type 0) when the ball has text, and voice (type 1) with file
 * id and length otherwise. If the sender jid is empty, or the ball has neither text nor voice, no
 * type is set. With addToDb, a type-19 record that carries the ball is saved along with the ball
 * history and the message. A null ball returns null.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.App;

import java.util.Date;

import com.elvavan.cnmeach.module.throwball.Ball;
import net.dalrira.Message;

public class BallMessageFactory {
	
	public static Message buildMessageFromBall(Ball ball, boolean addToDb){
		Message msg = null;
		
		if(ball!=null){
			msg = new Message();
			msg.setDate(ball.getTime());
			msg.setFrom(ball.getFromJid());
			msg.setFromNick(ball.getFromNick());
			msg.setTo(App.myVcard.getJid());
			msg.setFromAvatar(ball.getFromAvatar());
			msg.setJid(ball.getFromJid());
			
			if(!StringUtil.isEmpty(ball.getFromJid())){
				if(!StringUtil.isEmpty(ball.getText())){
					msg.setBody(ball.getText());
					msg.setType(0);
				}else if(!StringUtil.isEmpty(ball.getVoice())){
					msg.setType(1);
					msg.setFIleId(ball.getVoice());
					msg.setRecLen(ball.getRecLen());
				}
			}
			
			if(addToDb){
				Message record = new Message();
				record.setType(19);
				record.setMsgId(ball.getMsgId());
				record.setJid(ball.getJid());
				record.setFrom(ball.getJid());
				record.setFromNick(ball.getFromNick());
				record.setFromAvatar(ball.getFromAvatar());
				// Changes the caller's ball in place: its fromJid is null from here on, while the
				// returned message keeps the earlier value.
				ball.setFromJid(null);
				ball.setMsgId(record.getMsgId());
				record.setBall(ball);
				record.setJid(record.getFrom());
				record.setTo(App.myVcard.getJid());
				record.setToNick(App.myVcard.getNick());
				record.setFromNick(record.getFromNick());
				record.setChatFace(record.getChatFace());
				App.dbUtil.setDateRecordMsgStatus(record.getFrom(),true);
				App.dbUtil.saveDateRecordMessage(record);
				App.setDatingTaskUnreadMsg(record.getFrom(), true);
				record.getBall().setMsgId(record.getMsgId());
				App.dbUtil.saveMyDatingBallHistory(record.getBall());
				App.dbUtil.saveDateRecordMessage(record);
				App.dbUtil.saveDateRecordMessage(msg);
			}
		}
		
		return msg;
	}
}
