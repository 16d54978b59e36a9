/*
 * Hosts a two-tab screen: a hot tab and a rank tab, each a KgeHotFragment, in a ViewPager linked
 * to an indicator bar. The fragments are built once in onCreate and kept in a list. The pager
 * adapter hands them out by position, and handleGetRankData walks the same list to forward rank
 * events, which only the rank fragment acts on. onCreate also sets up the title bar and clears a
 * per-account first-visit tip flag.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.MyConstants;
import com.elvavan.cnmeach.common.util.PreferenceUtils;
import com.elvavan.cnmeach.module.task.TabStyleConfig;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;

import java.util.ArrayList;
import java.util.List;

import net.calnovan.ALXmppEvent;

public class KgeMainActivity extends TitleBarActivity {
    FixedIndicatorView indicatorView;
    ViewPager viewPager;
    List<Fragment> fragments = new ArrayList<>();
    IndicatorViewPager indicatorViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, this.getClass().getSimpleName());
        setTitleBarActivityContentView(R.layout.kge_main_activity);
        setCenterTextViewMessage("K歌之王");
        showTitleBar();
        setSligConfig(SligConfig.NON);
        enableSlidFinish(false);
        leftUseImageButton(false);
        rightUseImageButton(true);
        setRightButtonImageSrc(R.drawable.toolbar_icon_xiangqing);
        setRightButtonClickListener(new KgeRightButtonListener(this));
        // The list order, hot at index 0 and rank at 1, must match the order of tabTitles in the
        // pager adapter.
        fragments.add(new KgeHotFragment(KgeHotFragment.hot));
        fragments.add(new KgeHotFragment(KgeHotFragment.rank));

        indicatorView = (FixedIndicatorView) findViewById(R.id.moretab_indicator);
        viewPager = (ViewPager) findViewById(R.id.moretab_viewPager);
        findViewById(R.id.gotoOrgSing).setOnClickListener(new KgeOrgSingClickListener(this));

        indicatorView.setOnTransitionListener(new TabStyleConfig().setColor(0xFFFF9F00, 0xFF686868).setSize(16, 16));

        indicatorView.setScrollBar(new ColorBar(this, 0xFFFF9F00, 4));//设置滚动条


        indicatorViewPager = new IndicatorViewPager(indicatorView, viewPager);
        // A limit of 4 covers both pages, so neither fragment is torn down while the other is
        // shown.
        indicatorViewPager.setPageOffscreenLimit(4);
        indicatorViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));


        // The key is the username plus a constant, so each account clears its own flag when this
        // screen opens.
        PreferenceUtils.saveBooleanVal(App.myAccount.getUsername() + MyConstants.FIRST_REGISTER_USER_KTV_TIP, false);
    }


    @Override
    public void handleGetRankData(ALXmppEvent event) {
        super.handleGetRankData(event);
        // Every fragment receives the event; the hot fragment returns early in updateXmppEvent.
        for(Fragment fragment : fragments){
            ((KgeHotFragment)fragment).updateXmppEvent(event);
        }
    }



    /**
     * tab页数据适配器
     */
    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Sets the tab count and labels; the index order matches the fragments list.
         */
        private String[] tabTitles = new String[]{"推荐", "排行榜"};


        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {

            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.tab_top, container, false);
            }

            TextView textView = (TextView) convertView.findViewById(R.id.tv_title);
            textView.setText(tabTitles[position]);

            // 手动计算文本宽度, 根据文本内容动态计算宽度, 两边留 8dp
            int textW = (int) (measureTextWidth(textView) * 1.3f);
            int padding = App.dip2px(getApplicationContext(), 8);
            textView.setWidth(textW + padding);

            return convertView;
        }


        @Override
        public Fragment getFragmentForPage(int position) {
            // Returns the same instances built in onCreate, which keeps the event forwarding and
            // the visible pages in step.
            return fragments.get(position);
        }

        // 返回 POSITION_NONE, 让页面不被缓存, 以便实时更新
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        /**
         * A null view gives 0. Otherwise the result is the text bounds' left offset plus their
         * width, which is the right edge measured from the drawing origin.
         */
        private int measureTextWidth(TextView textView) {

            if (textView == null) {
                return 0;
            }

            Rect bounds = new Rect();
            String text = textView.getText().toString();
            Paint paint = textView.getPaint();

            paint.getTextBounds(text, 0, text.length(), bounds);

            int width = bounds.left + bounds.width();

            return width;
        }
    }
}
