/*
 * Groups four lists of RecommendOrgInfo under fans, fris, games and interest, each set and read as
 * a whole. The getters hand back the stored list itself, so callers that add to it or clear it
 * change this object. Any list is null until its setter runs.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class HotOrgs implements Serializable {
    private static final long serialVersionUID = 1L;

    private ArrayList<RecommendOrgInfo> fans;
    private ArrayList<RecommendOrgInfo> fris;
    private ArrayList<RecommendOrgInfo> games;
    private ArrayList<RecommendOrgInfo> interest;

    public ArrayList<RecommendOrgInfo> getFans() {
        return fans;
    }

    public void setFans(ArrayList<RecommendOrgInfo> fans) {
        this.fans = fans;
    }

    public ArrayList<RecommendOrgInfo> getFris() {
        return fris;
    }

    public void setFris(ArrayList<RecommendOrgInfo> fris) {
        this.fris = fris;
    }

    public ArrayList<RecommendOrgInfo> getGames() {
        return games;
    }

    public void setGames(ArrayList<RecommendOrgInfo> games) {
        this.games = games;
    }

    public ArrayList<RecommendOrgInfo> getInterest() {
        return interest;
    }

    public void setInterest(ArrayList<RecommendOrgInfo> interest) {
        this.interest = interest;
    }
}
