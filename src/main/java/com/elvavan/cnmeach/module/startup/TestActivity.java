/*
 * Variant of the guide pager that decodes all page images into BitmapDrawables up front and has a
 * help mode. With forHelp, only guide1 is shown, the first-use flag is left alone and the
 * enter-button logic is skipped. Otherwise guide2 and guide1 are shown and first use is cleared.
 * Page count follows the number of decoded drawables. On destroy, the drawables are recycled
 * before the list and image array are dropped.
 */
package com.elvavan.cnmeach.module.startup;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alstudio.view.library.PagedAdapter;
import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.view.GuideItem;
import com.elvavan.cnmeach.common.view.PageIndicator;

import java.util.ArrayList;

public class TestActivity extends BaseActivity {
    private PagedView.OnPageChangeListener pageChangeListener = new TestPageListener(this);
    private PageIndicator pageIndicator;
    private View.OnClickListener enterClickListener = new TestEnterClickListener(this);
    private CompoundButton.OnCheckedChangeListener checkedListener = new BgmCheckedListener(this);
    private int pageCount = 7;
    private boolean forHelp = false;
    private int[] guideImages = new int[] { R.drawable.guide2, R.drawable.guide1};
    /**
     * Holds one decoded drawable per guideImages entry, in the same order, and getView indexes it
     * by page position.
     */
    private ArrayList<BitmapDrawable> bitmaps = new ArrayList<BitmapDrawable>();
    private final String logTag = "GuideActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, logTag);
        setupViews();
        enableSldFinish(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The drawables are recycled inside destroyBitmapDrawable before the list is cleared.
        // Clearing first would leave nothing to recycle.
        destroyBitmapDrawable();
        bitmaps.clear();
        bitmaps = null;
        guideImages = null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        setupView(findViewById(R.id.pageView));
        super.onResume();
    }

    /** Setup Member Variables and Views */
    private void setupViews() {
        setContentRes(R.layout.guide_layout);
        forHelp = getIntent().getBooleanExtra("forHelp", false);
        if (forHelp) {
            // Help mode swaps in a one-image array, so pageCount becomes 1.
            guideImages = new int[] {R.drawable.guide1};
        } else {
            App.isFirstUse = false;
            App.settings.edit().putBoolean("first", App.isFirstUse).commit();
        }

        // Every page image is decoded here in onCreate, before any page is shown.
        for (int i = 0; i < guideImages.length; i++) {
            bitmaps.add(BitmapUtil.createBitmapDrawable(guideImages[i]));
        }

        App.settings.edit().putBoolean(getString(R.string.string_sp_plaza_fragment), true).commit();
        // pageCount is 2 normally and 1 in help mode.
        pageCount = bitmaps.size();

        PagedView pagedView = (PagedView) findViewById(R.id.pageView);
        pagedView.setOnPageChangeListener(pageChangeListener);
        pagedView.setAdapter(new TestPagerAdapter());

        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setDotCount(pageCount);
        pageIndicator.setDotDrawable(getResources().getDrawable(R.drawable.help_dot_selector));
        pageIndicator.setVisibility(View.GONE);
    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
        for (BitmapDrawable drawable : bitmaps)
            BitmapRecycler.recycle(drawable);
    }

    final void updateIndicator(int position) {
        // In help mode only the active dot changes, so the indicator keeps the GONE state set in
        // setupViews.
        if (forHelp) {
            pageIndicator.setActiveDot(position);
        } else {
            // With 2 pages, position 1 hides the dots and position 0 shows them.
            if (position == pageCount - 1) {
                pageIndicator.setVisibility(View.GONE);
            } else {
                pageIndicator.setVisibility(View.VISIBLE);
            }

            pageIndicator.setActiveDot(position);
        }
    }

    private class TestPagerAdapter extends PagedAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GuideItem guideItem = null;
            if (convertView == null) {
                guideItem = new GuideItem(TestActivity.this);
                convertView = guideItem;
            } else {
                guideItem = (GuideItem) convertView;
            }

            // In help mode the button and function layout visibility are not touched, so a
            // GuideItem keeps its own defaults.
            if (!forHelp) {
                if (position == pageCount - 1) {
                    guideItem.btnEnter.setVisibility(View.VISIBLE);
                    guideItem.btnEnter.setOnClickListener(enterClickListener);
                } else {
                    guideItem.funcLayout.setVisibility(View.GONE);
                    guideItem.btnEnter.setVisibility(View.GONE);
                }
            }

            try {
                // A position beyond the decoded list is logged and the item is returned without a
                // background instead of throwing.
                guideItem.setBackgroundDrawable(bitmaps.get(position));
            } catch (IndexOutOfBoundsException e) {
                LogcatUtil.log("数组越界了");
                e.printStackTrace();
            }
            return convertView;
        }

    }

}
