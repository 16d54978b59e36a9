package net.dalrira;

import com.elvavan.cnmeach.common.NameSpace;

import net.BaseResponse;

/**
 * 用户解除禁言
 * */
@NameSpace(desc = "jabber:iq:plaza:speak:unforbid", to = "plaza")
public class UnForbid extends BaseResponse {
}
