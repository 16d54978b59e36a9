/*
 * Keeps the smiley tables and builds smiley grid pages from them. Named smileys, in smilenames
 * with images in simleptexts, come first; numbered ones, from simlepticons, follow, so an index
 * runs over both lists in that order. buildPages cuts the total into grids of 21 with 7 columns,
 * and each tap reports the global index to the current SmileCallBack. The no-argument constructor
 * also builds its own ViewPager and page dots, while the list constructor only adds the pages to
 * the caller's list and leaves mScrollLayout1 and level null.
 */
package com.elvavan.cnmeach.common.util;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情表和表情面板.
 * <p>
 * 表情在文字里写作 "{名字}"(smilenames, 图片 simleptexts) 或 "{NN}" 编号(图片 simlepticons[NN]).
 * 编号表情的图片是资源 R.drawable.smiley_0, smiley_1, ... 连续有几个就有几个表情.
 * 面板每页 PAGE_SIZE 个表情, 点了交给 SmileCallBack.
 */
public class SmileLayoutInitUtil {

    /** 普通表情页 */
    public static final int PAGE_SMILEY = 2;
    /**
     * Seven columns times three rows fill a page of PAGE_SIZE 21.
     */
    private static final int COLUMNS = 7;
    private static final int PAGE_SIZE = 21;

    /** 有名字的表情 "{名字}" */
    public static String[] smilenames = {};
    /** 与 smilenames 对应的图片 */
    public static int[] simleptexts = {};
    /** 编号表情 {NN} 的图片 */
    public static int[] simlepticons = loadNumberedIcons();

    /** 表情页(无参构造时由本类建好) */
    public ViewPager mScrollLayout1;
    /** 页码圆点 */
    public LinearLayout level;

    private SmileCallBack smilecallback;
    private final List<View> pages = new ArrayList<View>();

    /**
     * Runs once, when the class loads, to build simlepticons.
     */
    private static int[] loadNumberedIcons() {
        List<Integer> ids = new ArrayList<Integer>();
        for (int i = 0; ; i++) {
            try {
                ids.add(R.drawable.class.getField("smiley_" + i).getInt(null));
            } catch (Exception e) {
                // The lookup stops at the first missing index, so with smiley_0 to smiley_4
                // present and smiley_5 missing, any smiley_6 or later is never loaded.
                break;
            }
        }
        int[] out = new int[ids.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = ids.get(i);
        }
        return out;
    }

    /** 表情总数: 有名字的加编号的 */
    static int count() {
        return smilenames.length + simlepticons.length;
    }

    /** 第 index 个表情的图片 */
    static int iconOf(int index) {
        // Example: with 3 named smileys, index 1 gives simleptexts[1] and index 5 gives
        // simlepticons[2]; an index at or past count() throws.
        return index < smilenames.length ? simleptexts[index] : simlepticons[index - smilenames.length];
    }

    /** 建好自己的表情页(mScrollLayout1)和页码(level) */
    public SmileLayoutInitUtil() {
        Context context = App.ctx;
        buildPages(context, pages);
        mScrollLayout1 = new ViewPager(context);
        // The pager height is fixed at 180dp and the page count comes from pages, which the
        // adapter reads directly.
        mScrollLayout1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                dp(context, 180)));
        mScrollLayout1.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            // The same View instances are reused each time, and isViewFromObject relies on that
            // identity.
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pages.get(position));
                return pages.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        level = new LinearLayout(context);
        level.setGravity(Gravity.CENTER);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(context);
            // There is one dot per page, all drawn as inactive here; markPage then lights up the
            // current one.
            dot.setImageResource(android.R.drawable.presence_invisible);
            level.addView(dot);
        }
        mScrollLayout1.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markPage(position);
            }
        });
        // Page 0 is marked by hand because the page-change listener does not fire for the initial
        // page.
        markPage(0);
    }

    /** 把表情页加到调用者的页列表里(由调用者的翻页控件显示) */
    public SmileLayoutInitUtil(List<View> views) {
        // Pages are built into this object's own list first, so that getPageNum and the click
        // handlers work even when views is null.
        buildPages(App.ctx, pages);
        if (views != null) {
            views.addAll(pages);
        }
    }

    public void setSmilecallback(SmileCallBack callback) {
        this.smilecallback = callback;
    }

    /** 表情页数 */
    public int getPageNum() {
        return pages.size();
    }

    private void markPage(int position) {
        // Only the dot at position gets the active image; every other dot is reset, so changing
        // pages leaves exactly one active dot.
        for (int i = 0; i < level.getChildCount(); i++) {
            ((ImageView) level.getChildAt(i)).setImageResource(i == position
                    ? android.R.drawable.presence_online : android.R.drawable.presence_invisible);
        }
    }

    private static int dp(Context context, int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                context.getResources().getDisplayMetrics());
    }

    private void buildPages(final Context context, List<View> out) {
        int total = count();
        // Example: 50 smileys give pages starting at 0, 21 and 42, holding 21, 21 and 8 items.
        for (int start = 0; start < total; start += PAGE_SIZE) {
            final int first = start;
            // first and size are final copies because the adapter and click listener below capture
            // them for this page.
            final int size = Math.min(PAGE_SIZE, total - start);
            GridView grid = new GridView(context);
            grid.setNumColumns(COLUMNS);
            grid.setGravity(Gravity.CENTER);
            grid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return size;
                }

                @Override
                public Object getItem(int position) {
                    // Items and ids are global smiley indexes, not positions within the page.
                    return first + position;
                }

                @Override
                public long getItemId(int position) {
                    return first + position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A recycled ImageView is reused; only its size, padding and image are set
                    // again.
                    ImageView iv = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
                    int s = dp(context, 40);
                    iv.setLayoutParams(new GridView.LayoutParams(s, s));
                    // Each cell is 40dp square, with one eighth of that (5dp) padding on every
                    // side.
                    iv.setPadding(s / 8, s / 8, s / 8, s / 8);
                    iv.setImageResource(iconOf(first + position));
                    return iv;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (smilecallback != null) {
                        // pagetype is written on the callback object just before getSmileID, so
                        // the receiver can read it inside that call.
                        smilecallback.pagetype = PAGE_SMILEY;
                        smilecallback.getSmileID(first + position);
                    }
                }
            });
            out.add(grid);
        }
    }
}
