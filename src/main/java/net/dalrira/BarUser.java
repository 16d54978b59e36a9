package net.dalrira;

import java.io.Serializable;

public class BarUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatarUrl;
    private String gender;
    private String jid;
    private String nick;
    private String tipState;
    private String userId;
    private boolean tipShown;
    private String glamour;
    private String latitude;
    private String longitude;
    private String medalIcon;
    private String signature;
    private String wealth;

    /**
     * A chat bar member's counts: gifts, fans, follows, visits, photos, and score and rank overall, this week and this month.
     */
    public static class Statistics implements Serializable {
        private static final long serialVersionUID = 1L;

        private int giftCount;
        private int fansCount;
        private int followCount;
        private int visitCount;
        private int photoCount;
        private int score;
        private int weeklyScore;
        private int monthlyScore;
        private int rank;
        private int weeklyRank;

        public int getGiftCount() {
            return giftCount;
        }

        public void setGiftCount(int giftCount) {
            this.giftCount = giftCount;
        }

        public int getFansCount() {
            return fansCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public int getVisitCount() {
            return visitCount;
        }

        public void setVisitCount(int visitCount) {
            this.visitCount = visitCount;
        }

        public int getPhotoCount() {
            return photoCount;
        }

        public void setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getWeeklyScore() {
            return weeklyScore;
        }

        public void setWeeklyScore(int weeklyScore) {
            this.weeklyScore = weeklyScore;
        }

        public int getMonthlyScore() {
            return monthlyScore;
        }

        public void setMonthlyScore(int monthlyScore) {
            this.monthlyScore = monthlyScore;
        }

        public int getRank() {
            return rank;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public int getWeeklyRank() {
            return weeklyRank;
        }

        public void setWeeklyRank(int weeklyRank) {
            this.weeklyRank = weeklyRank;
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getTipState() {
        return tipState;
    }

    public void setTipState(String tipState) {
        this.tipState = tipState;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isTipShown() {
        return tipShown;
    }

    public void setTipShown(boolean tipShown) {
        this.tipShown = tipShown;
    }

    public String getGlamour() {
        return glamour;
    }

    public void setGlamour(String glamour) {
        this.glamour = glamour;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMedalIcon() {
        return medalIcon;
    }

    public void setMedalIcon(String medalIcon) {
        this.medalIcon = medalIcon;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getWealth() {
        return wealth;
    }

    public void setWealth(String wealth) {
        this.wealth = wealth;
    }
}
