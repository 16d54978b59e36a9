/*
 * Gives a user's jid as a user id via StringUtil.jidToUserId; a null user gives an empty string.
 */
package com.elvavan.cnmeach.common.util;

import com.elvavan.cnmeach.module.personalinfo.User;

/**
 * 查某人资料的请求参数: 用户名(jid 的用户部分).
 */
public class UserRequestUtils {

    public static String buildUserRequest(User user) {
        return user == null ? "" : StringUtil.jidToUserId(user.getJid());
    }
}
