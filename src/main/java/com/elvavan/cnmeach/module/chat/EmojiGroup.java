/*
 * Data holder for one emoji group: seven string attributes plus the list of ChatEmoji entries,
 * each with a getter and a setter and no other logic. No field has a default, so each getter
 * returns null until its setter runs. setEmojis keeps the list it is given rather than a copy, so
 * later changes to that list show through getEmojis.
 */
package com.elvavan.cnmeach.module.chat;

import java.util.List;

public class EmojiGroup {
    private String id;
    private String title;
    private String remark;
    private String tag;
    private String icon;
    private String label;
    private String summary;
    private List<ChatEmoji> emojis;

    public List<ChatEmoji> getEmojis() {
        return this.emojis;
    }

    public void setEmojis(List<ChatEmoji> emojis) {
        this.emojis = emojis;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return this.summary;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return this.remark;
    }
}
