/*
 * Holds one page of ranking: a list of MarriageRankData, a single myRankData entry and a hasMore
 * flag. The list is stored and returned by reference. myRankData is a separate object and is null
 * until set.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class MarriageRank implements Serializable {
    private static final long serialVersionUID = 1L;

    private MarriageRankData myRankData;
    private ArrayList<MarriageRankData> rankDatas;
    private boolean hasMore;

    public MarriageRankData getMyRankData() {
        return myRankData;
    }

    public void setMyRankData(MarriageRankData myRankData) {
        this.myRankData = myRankData;
    }

    public ArrayList<MarriageRankData> getRankDatas() {
        return rankDatas;
    }

    public void setRankDatas(ArrayList<MarriageRankData> rankDatas) {
        this.rankDatas = rankDatas;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
