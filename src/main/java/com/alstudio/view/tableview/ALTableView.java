package com.alstudio.view.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A grouped list of rows like a settings table: rows (ViewItem, TableItemCell) and separators
 * are added, then commit() shows them. Tapping a row tells the ClickListener its index among the
 * rows (separators not counted), in the order they were added.
 */
public class ALTableView extends LinearLayout {

    /**
     * Told which row was tapped. Both methods do nothing unless overridden; a listener
     * overrides the one it uses, and both are called.
     */
    public interface ClickListener {
        default void onItemClick(int index) {
        }

        default void onMenuItemClick(int index) {
        }
    }

    /** The same listener under its other name. */
    public interface OnItemClickListener extends ClickListener {
    }

    private final List<Object> entries = new ArrayList<Object>();
    private ClickListener clickListener;

    public ALTableView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ALTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    public void addViewItem(ViewItem item) {
        entries.add(item);
    }

    public void addCell(TableItemCell cell) {
        entries.add(cell);
    }

    /** Adds a separator inflated from the layout. */
    public void addSeparator(int layoutId) {
        entries.add(Integer.valueOf(layoutId));
    }

    public void addLayoutItem(int layoutId) {
        addSeparator(layoutId);
    }

    /** Drops all rows and separators. */
    public void clear() {
        entries.clear();
        removeAllViews();
    }

    public void clearViewItems() {
        clear();
    }

    public void removeAllViewItems() {
        clear();
    }

    /** Shows the rows and separators added so far. */
    public void commit() {
        removeAllViews();
        int rowIndex = 0;
        boolean previousWasRow = false;
        for (Object entry : entries) {
            if (entry instanceof Integer) {
                addView(LayoutInflater.from(getContext()).inflate((Integer) entry, this, false));
                previousWasRow = false;
                continue;
            }
            if (previousWasRow) {
                View line = new View(getContext());
                line.setBackgroundColor(Color.rgb(0xE5, 0xE5, 0xE5));
                addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            View row = ((ViewItem) entry).view;
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            final int index = rowIndex++;
            row.setClickable(true);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(index);
                        clickListener.onMenuItemClick(index);
                    }
                }
            });
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            previousWasRow = true;
        }
    }
}
