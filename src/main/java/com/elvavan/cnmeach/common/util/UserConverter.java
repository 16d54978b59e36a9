/*
 * Builds new User and UserProfile objects from a conversation record or a chat bar user, copying
 * only the fields the source carries. A null source gives an empty object, never null.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;

import net.dalrira.BarUser;
import net.dalrira.DateRecords;

/**
 * 把会话记录 / 聊吧用户转成资料页要的对象(只带列表里有的字段, 其他由资料页自己去取).
 */
public class UserConverter {

    public static User toUser(DateRecords record) {
        User user = new User();
        if (record == null) {
            return user;
        }
        user.setJid(record.getJid());
        user.setNick(record.getNick());
        user.setImageFileId(record.getImageFileId());
        // The record's image file id fills both the image id and the avatar.
        user.setAvatar(record.getImageFileId());
        user.setSex(record.getSex());
        user.setBorder(record.getBorder());
        user.setHalloffame(record.getHalloffame());
        // Level strings are parsed with 0 as the fallback, so a missing or non-numeric value
        // counts as level 0.
        user.setViplevel(NumberUtil.parseInt(record.getViplevel(), 0));
        user.setVauthed(NumberUtil.parseInt(record.getVauthed(), 0));
        return user;
    }

    public static UserProfile toUserProfile(BarUser barUser) {
        UserProfile profile = new UserProfile();
        if (barUser == null) {
            return profile;
        }
        // Only the jid and the nick are carried over from a chat bar user.
        profile.setJid(barUser.getJid());
        profile.setNick(barUser.getNick());
        return profile;
    }
}
