/*
 * Keeps the local mutual-follow list in step with the server through the XMPP adapter.
 * checkFriendsVersion sends the stored version and the local count, and a differing reply saves
 * the new version and calls requestFirstPage. Paged replies come back as events to onEvent, which
 * stores each page, asks for users lacking details, and requests the next page until the server
 * reports no more. The requesting flag blocks a second full fetch and is cleared at the end, on an
 * error reply, or by resetRequesting.
 */
package com.elvavan.cnmeach.module.chat;

import android.text.TextUtils;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.module.account.AccountManager;
import com.elvavan.cnmeach.module.personalinfo.User;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.TalreraService;

public class FriendCheckManager {
    private static FriendCheckManager instance = null;
    private final int pageSize = 19;
    /**
     * Collects the rows of the current full fetch; its size is the start index of the next page
     * request.
     */
    private ArrayList<User> users = new ArrayList();
    private int offset;
    private boolean requesting = false;

    /**
     * Registering with the default EventBus is what delivers server replies to onEvent, and every
     * constructed instance registers.
     */
    public FriendCheckManager() {
        EventBus.getDefault().register(this);
    }

    public static FriendCheckManager getInstance() {
        if (instance == null) {
            instance = new FriendCheckManager();
        }
        return instance;
    }

    public void resetRequesting() {
        this.requesting = false;
    }

    /**
     * Synchronized together with the requesting check, so two concurrent calls cannot both start a
     * fetch. No request is sent, and requesting stays false, while data sending is disabled or the
     * adapter is null.
     */
    public synchronized void requestFirstPage() {
        if (this.requesting) {
            LogcatUtil.debug("正在请求");
        } else if (App.isSendDataEnable() && TalreraService.adapter != null) {
            // Earlier rows are dropped because later page starts are taken from users.size().
            this.users.clear();
            TalreraService.adapter.xmppGetXianghuGuanzhu(0, this.pageSize);
            LogcatUtil.debug("请求相互关注区间 " + this.offset + " - " + this.offset + this.pageSize);
            this.requesting = true;
        }
    }

    public void checkFriendsVersion() {
        if (TalreraService.adapter != null) {
            TalreraService.adapter.xmppCheckFriendsVer(App.FAVORITE_FORMY_VERSION, App.dbUtil.getFavotiteForMyCount());
        }
    }

    public void requestPage(int page) {
        if (App.isSendDataEnable() && TalreraService.adapter != null) {
            // The end index is pageSize + page; for example, page 19 asks for 19 to 38.
            TalreraService.adapter.xmppGetXianghuGuanzhu(page, this.pageSize + page);
            LogcatUtil.debug("请求相互关注区间 " + page + " - " + (this.pageSize + page));
        }
    }

    public synchronized void requestUserInfos(ArrayList<String> jids) {
        if (TalreraService.adapter != null) {
            TalreraService.adapter.xmppCheckUserInfoMass(jids);
        }
    }

    public void onEvent(ALXmppEvent event) {
        switch (event.getType()) {
            case XMPP_CHECK_MY_XIANGHU:
                onMyXianghuResult(event);
                return;
            case XMPP_GET_MASS_USER_INFO:
                onMassUserInfoResult(event);
                return;
            case XMPP_CHECK_FRIENDS_RESULT:
                onCheckFriendsResult(event);
                return;
            default:
                return;
        }
    }

    private void onCheckFriendsResult(ALXmppEvent event) {
        if (event.getResponseCode() == 0) {
            String maxfavoriteforme = event.getStrData1();
            int total = event.getIntData();
            int localCount = App.dbUtil.getFavotiteForMyCount();
            // A full refetch runs if either the version string or the total differs from local.
            // For example, the same version with a server total of 25 against 24 local rows still
            // refetches.
            if (!maxfavoriteforme.equals(App.FAVORITE_FORMY_VERSION) || total != localCount) {
                App.FAVORITE_FORMY_VERSION = maxfavoriteforme;
                // The new version is persisted before the fetch starts, so the next
                // checkFriendsVersion sends it.
                App.settings.edit().putString("FAVORITE_FORMY_VERSION", App.FAVORITE_FORMY_VERSION).commit();
                requestFirstPage();
            }
        }
    }

    private void onMassUserInfoResult(ALXmppEvent event) {
        if (event.getResponseCode() == 0) {
            ArrayList users = (ArrayList) event.getData();
            if (users != null && users.size() > 0) {
                App.dbUtil.updateFavoriteForMyList(users);
                LogcatUtil.debug("得到批量用户数据");
            }
        }
    }

    private void onMyXianghuResult(ALXmppEvent event) {
        if (event.getResponseCode() == 0) {
            boolean hasMore = event.getBoolean();
            ArrayList aUsers = (ArrayList) event.getData();
            String maxXiangHuVersion = event.getStrData1();
            String maxGuanZhuVersion = event.getStrData2();
            // Fan and friend sums are stored only when both version strings are non-empty.
            if (!(TextUtils.isEmpty(maxXiangHuVersion) || TextUtils.isEmpty(maxGuanZhuVersion))) {
                App.dbUtil.insertFansAndFriendsSum(maxXiangHuVersion, maxGuanZhuVersion, event.getStrData3());
            }
            if (aUsers != null && aUsers.size() > 0) {
                this.users.addAll(aUsers);
                // updateFavoriteForMyList returns the jids still lacking details, and these are
                // requested in one batch whose reply arrives as XMPP_GET_MASS_USER_INFO.
                ArrayList<String> jids = App.dbUtil.updateFavoriteForMyList(aUsers);
                if (jids.size() > 0) {
                    LogcatUtil.debug("请求没有数据的东西");
                    requestUserInfos(jids);
                }
            }
            LogcatUtil.debug("还有没有 " + hasMore);
            // The next page starts at the number of rows gathered so far. For example, after a
            // first page of 19 rows, requestPage(19) asks for 19 to 38.
            if (hasMore) {
                requestPage(this.users.size());
            } else {
                this.requesting = false;
                LogcatUtil.debug("通知界面請求數據");
                AccountManager.setCheckUserFriends(true);
                EventBus.getDefault().post(new ALXmppEvent(ALXmppEventType.XMPP_UI_REFRESH_XIANGHU));
            }
        } else {
            this.requesting = false;
        }
    }
}
