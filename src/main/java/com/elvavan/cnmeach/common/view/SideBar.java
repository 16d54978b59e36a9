/*
 * Draws 27 index characters in equal cells down its height and maps a touch's y to one of them.
 * Each time the touched cell changes, the bound list is moved through the adapter's SectionIndexer
 * and the strip is redrawn with that character highlighted until the finger lifts.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * The A–Z strip beside a list: touching a letter jumps the list to the first row of that letter
 * (the adapter, a SectionIndexer, tells which row that is).
 */
public class SideBar extends View {

    /**
     * Index 0 is '#', then A to Z, so there are 27 cells.
     */
    private static final char[] LETTERS = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;
    private SectionIndexer indexer;
    /**
     * Index into LETTERS of the highlighted character, or -1 when none is touched.
     */
    private int touched = -1;

    public SideBar(Context context) {
        super(context);
        init();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint.setTextAlign(Paint.Align.CENTER);
        // 11 sp is turned into pixels with the font scale, so the letters follow the user's text
        // size.
        paint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    /** The list to move and its adapter (used only when it is a SectionIndexer). */
    public void bindListView(ListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.indexer = adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Example: with height 540, y 110 gives 110 / 540 * 27 = 5.5, cut to 5, the letter E; a
        // finger above or below the strip is clamped to '#' or Z.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Only a change of cell moves the list, so moving inside one letter's cell does
                // not select again.
                if (index != touched) {
                    touched = index;
                    jumpTo(LETTERS[index]);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void jumpTo(char letter) {
        if (listView == null || indexer == null) {
            return;
        }
        int position = indexer.getPositionForSection(letter);
        if (position >= 0) {
            // ListView positions count header views and the indexer's do not, so the header count
            // is added.
            listView.setSelection(position + listView.getHeaderViewsCount());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == touched ? Color.rgb(0xFF, 0x8A, 0x00) : Color.GRAY);
            // The baseline is the cell's middle minus half of ascent plus descent; ascent is
            // negative, so this centres the glyph vertically.
            canvas.drawText(String.valueOf(LETTERS[i]), getWidth() / 2f,
                    cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
