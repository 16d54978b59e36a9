package net.dalrira;

import java.io.Serializable;

public class AddMenuItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private final int id;
    private final int titleResId;
    private final int iconResId;

    /**
     * One entry of the chat bar's add menu: its position id, title string and icon drawable.
     */
    public AddMenuItem(int id, int titleResId, int iconResId) {
        this.id = id;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public int getId() {
        return id;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
