/*
 * Wraps one horizontal LinearLayout in a HorizontalScrollView and fills it with a view for every
 * adapter item. bindAdapter moves the data-set observer to the new adapter and refills the row.
 * From then on every onChanged or onInvalidated from that adapter refills it again. Each refill
 * rebuilds all children, offering the old child at the same index for reuse. Each child also gets
 * a click handler that reports its position and item id.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of an adapter's items that scrolls sideways (the users who entered a chat room); the
 * row follows the adapter's changes, and a tap on an item tells the item listener.
 */
public class HorizontalListView2 extends HorizontalScrollView {

    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener onItemClickListener;
    /**
     * Both notifications rebuild the whole row; there is no partial update.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            populate();
        }

        @Override
        public void onInvalidated() {
            populate();
        }
    };

    public HorizontalListView2(Context context) {
        this(context, null);
    }

    public HorizontalListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row);
    }

    public void bindAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its later changes from refilling this row.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        populate();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    private void populate() {
        // The old children are saved before removal so that getView can reuse the one at the same
        // index; shrinking from 5 items to 3 reuses the first three and drops the other two.
        View[] old = new View[row.getChildCount()];
        for (int i = 0; i < old.length; i++) {
            old[i] = row.getChildAt(i);
        }
        row.removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // getView must return a non-null view, because a click listener is set on it straight
            // away.
            View item = adapter.getView(i, i < old.length ? old[i] : null, row);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The parent argument is null because this is not an AdapterView. The
                        // position is fixed when the row is filled, but the id is read from the
                        // adapter at click time.
                        onItemClickListener.onItemClick(null, v, position,
                                adapter.getItemId(position));
                    }
                }
            });
            row.addView(item);
        }
    }
}
