/*
 * Serializable snapshot of a show room: its host, counts, ranks, prices, balances and guest list,
 * with most values kept as strings.
 */
package com.elvavan.cnmeach.module.show.model;

import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import java.io.Serializable;
import java.util.ArrayList;

public class ShowDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    public String danmuDesc;
    public String danmuPrice;
    public String duelBalance;
    public String duelLevel;
    public String entryEffect;
    public String followCount;
    public int freeFlowerCount;
    /**
     * Starts empty rather than null, so a new instance can be iterated or searched at once;
     * ShowUser entries compare by jid.
     */
    public ArrayList<ShowUser> guests = new ArrayList<ShowUser>();
    public String hongbaoPrice;
    public UserProfile host;
    public String hostIcon;
    public String hostNick;
    public boolean isDanmuGold;
    public boolean isFollowed;
    public boolean isHostOnline;
    public String level;
    public int liveState;
    public String myRank;
    public String myRankPoint;
    public String onlineCount;
    public String optCount;
    public String roomId;
    public String roomName;
    public String silverBalance;
    public String supportLevel;
    public String timeLabel;
    public String weekGift;
    public String weekPopScreen;
}
