/*
 * Binds a list of Gifts to rows built in code rather than inflated from a layout. getView reuses a
 * recycled row whose tag holds a Row holder, or builds a new one. It then loads the icon from the
 * gift's bare file id, sets the name and writes a count text. A null list shows as an empty list.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.ViewAdapter;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.Gifts;

/**
 * Gifts a couple received, for the wedding gift popup (MarryGiftRankPopWindow): each row the
 * gift's picture, its name and how many came. Keeps the caller's list.
 */
public class GifeListAdapter extends ViewAdapter {
    private final Context context;
    private final ArrayList<Gifts> gifts;

    public GifeListAdapter(Context context, ArrayList<Gifts> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // The list only asks getItem and getView for positions below this count, so a null list
        // never reaches their direct get calls.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Row row;
        // The tag check skips any recycled view that is not one of these rows; the Row constructor
        // stores itself as the root's tag so it is found here.
        if (convertView != null && convertView.getTag() instanceof Row) {
            row = (Row) convertView.getTag();
        } else {
            row = new Row(context);
        }
        Gifts gift = gifts.get(position);
        // The image load is tagged with the base adapter's recycle tag, grouping it with this
        // adapter's other loads.
        row.icon.loadImage(App.getBareFileId(gift.getFileId()), false, 0f, getRecyleTag());
        row.name.setText(gift.getName());
        // The count is the string_x text followed by the sum; a sum of 3 appends "3" to that
        // prefix.
        row.count.setText(context.getString(R.string.string_x) + gift.getSumCount());
        return row.view;
    }

    private static class Row {
        final LinearLayout view;
        final NetworkedCacheableImageView icon;
        final TextView name;
        final TextView count;

        Row(Context context) {
            view = new LinearLayout(context);
            view.setOrientation(LinearLayout.HORIZONTAL);
            view.setGravity(Gravity.CENTER_VERTICAL);
            // 40 dp in pixels for the square icon; at a density of 2.0 this is 80 px.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                    context.getResources().getDisplayMetrics());
            icon = new NetworkedCacheableImageView(context);
            view.addView(icon, new LinearLayout.LayoutParams(size, size));
            name = new TextView(context);
            name.setTextColor(Color.BLACK);
            // Width 0 with weight 1 gives the name all the space the icon and the count leave
            // free.
            view.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            count = new TextView(context);
            count.setTextColor(Color.DKGRAY);
            view.addView(count);
            view.setTag(this);
        }
    }
}
