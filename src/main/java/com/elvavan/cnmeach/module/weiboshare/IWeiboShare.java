/*
 * Contract for one share channel, covering authorizing, sharing text with a site name or an image
 * URL, and fetching friends. Each of these reports through a WeiboShareListener. The nested
 * listener also serves as the Weibo SDK's response handler through its default onResponse, so
 * implementers get the share result mapping without writing it.
 */
package com.elvavan.cnmeach.module.weiboshare;

import android.app.Activity;
import android.content.Intent;

import com.elvavan.cnmeach.module.personalinfo.User;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.constant.WBConstants;

import java.util.ArrayList;

/**
 * 一个分享渠道: 授权, 分享文字(带网址或图片), 取好友.
 */
public interface IWeiboShare {

    void authorize(Activity activity, WeiboShareListener callback);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void share(Activity activity, String content, String siteName, boolean finish, int type,
               WeiboShareListener callback);

    void shareWithImageUrl(Activity activity, String content, String imageUrl, boolean finish, int type,
                           WeiboShareListener callback);

    void getFriends(Activity activity, WeiboShareListener callback);

    /**
     * 分享渠道的结果. calledFrom: 1 授权, 2 关注, 3 分享.
     */
    interface WeiboShareListener extends IWeiboHandler.Response {
        void onSuccess(int calledFrom);

        void onFailed(int calledFrom);

        void onStartShare();

        void onGetFriends(ArrayList<User> accounts);

        /** 微博的分享应答: 成功为分享成功, 取消或失败为分享失败 */
        @Override
        default void onResponse(BaseResponse response) {
            // Only errCode is compared. Any value other than ERR_OK, whatever its cause, is
            // reported as onFailed(3).
            if (response.errCode == WBConstants.ErrorCode.ERR_OK) {
                onSuccess(3);
            } else {
                onFailed(3);
            }
        }
    }
}
