/*
 * Models the game centre answer as a code, a message and a DataBean. The DataBean holds a list of
 * game classes, each GameListBean with its own GameCenterListBean entries, plus a list of
 * GameCenterBannerBean banners. Readers walk from data to game_list and then into each class's
 * list. Every level is null until its setter runs. Each class in the tree implements Serializable,
 * so the whole tree can be written out as one object.
 */
package net.dalrira;

import java.io.Serializable;
import java.util.ArrayList;

public class GameCenter implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * An int that defaults to 0 and sits beside msg; nothing here decides which codes mean
     * success.
     */
    private int code;
    private DataBean data;
    private String msg;

    /**
     * The data part of the game centre answer: the games by class and the banners above them.
     */
    public static class DataBean implements Serializable {
        private static final long serialVersionUID = 1L;

        private ArrayList<GameListBean> game_list;
        private ArrayList<GameCenterBannerBean> banner_list;

        public ArrayList<GameListBean> getGame_list() {
            return game_list;
        }

        public void setGame_list(ArrayList<GameListBean> game_list) {
            this.game_list = game_list;
        }

        public ArrayList<GameCenterBannerBean> getBanner_list() {
            return banner_list;
        }

        public void setBanner_list(ArrayList<GameCenterBannerBean> banner_list) {
            this.banner_list = banner_list;
        }

        /**
         * One class of games, with its type, its shown name and its games.
         */
        public static class GameListBean implements Serializable {
            private static final long serialVersionUID = 1L;

            private String class_type;
            private String class_name;
            private ArrayList<GameCenterListBean> list;

            public String getClass_type() {
                return class_type;
            }

            public void setClass_type(String class_type) {
                this.class_type = class_type;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            /**
             * Returns the stored list itself, not a copy, so edits made through it change this
             * class's games.
             */
            public ArrayList<GameCenterListBean> getList() {
                return list;
            }

            public void setList(ArrayList<GameCenterListBean> list) {
                this.list = list;
            }
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
