/*
 * Draws one page of add-menu entries as grid cells, each an icon above a centred title. The
 * constructor copies this page's part of the entry list. getView builds a cell once and then sets
 * the icon and title resources each time the cell is drawn or reused.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.ViewAdapter;

import net.dalrira.AddMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an add menu (the chat's more panel, the chat bar's add panel): each entry's icon
 * over its title.
 */
public class ChatAddAdapter extends ViewAdapter {

    private final Context context;
    private final ArrayList<AddMenuItem> items = new ArrayList<AddMenuItem>();

    public ChatAddAdapter(Context context, List<AddMenuItem> all, int pageIndex, int pageSize) {
        this.context = context;
        // Example: page 1 with pageSize 8 takes entries 8 to 15. With 11 entries it takes 8 to 10;
        // a page past the end stays empty.
        int start = pageIndex * pageSize;
        for (int i = start; all != null && i < all.size() && i < start + pageSize; i++) {
            items.add(all.get(i));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuse depends on the child order set up below: the image at 0, the title at 1.
        LinearLayout item = convertView instanceof LinearLayout ? (LinearLayout) convertView : null;
        if (item == null) {
            item = new LinearLayout(context);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.addView(new ImageView(context), new LinearLayout.LayoutParams(App.dip2px(context, 48),
                    App.dip2px(context, 48)));
            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            item.addView(title);
        }
        // Entry icon and title are resource ids, so setText receives a string resource and not
        // literal text.
        AddMenuItem entry = items.get(position);
        ((ImageView) item.getChildAt(0)).setImageResource(entry.getIconResId());
        ((TextView) item.getChildAt(1)).setText(entry.getTitleResId());
        return item;
    }
}
