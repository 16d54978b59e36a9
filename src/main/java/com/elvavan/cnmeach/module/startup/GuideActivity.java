/*
 * Shows a paged startup guide built from the images in guideImages. setupViews marks first use as
 * done and sets the plaza preference flag. It sizes the pager and dot indicator to the image count
 * and starts the indicator hidden. GuidePagerAdapter shows the enter button, with
 * GuideFinishClickListener, only on the last page. It loads each page image through ImageLoader.
 * updateIndicator hides the dots on the last page.
 */
package com.elvavan.cnmeach.module.startup;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.alstudio.view.library.PagedAdapter;
import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.view.GuideItem;
import com.elvavan.cnmeach.common.view.PageIndicator;
import com.nostra13.universalimageloader.core.ImageLoader;

public class GuideActivity extends BaseActivity {
    private PagedView.OnPageChangeListener pageChangeListener = new GuidePageListener(this);
    private PageIndicator pageIndicator;
    private View.OnClickListener enterClickListener = new GuideFinishClickListener(this);
    private CompoundButton.OnCheckedChangeListener checkedListener = new GuideCheckedChangeListener(this);
    /**
     * The initial 7 is replaced by guideImages.length in setupViews before the adapter is set, so
     * getCount returns 2.
     */
    private int pageCount = 7;
    private boolean forHelp = false;
    private int[] guideImages = new int[] { R.drawable.guide1, R.drawable.guide2 };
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
        destroyBitmapDrawable();
        // guideImages is nulled after destroy, so getView must not run after this point.
        guideImages = null;
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        // setupView is given the pager before super.onResume, and this happens on every resume,
        // not only the first.
        setupView(findViewById(R.id.pageView));
        super.onResume();
    }

    /** Setup Member Variables and Views */
    private void setupViews() {
        setContentRes(R.layout.guide_layout);
        forHelp = getIntent().getBooleanExtra("forHelp", false);
        // First use is cleared as soon as the guide opens, not when it is left. The startup
        // screens then pick MainActivity on the next launch.
        App.isFirstUse = false;
        App.settings.edit().putBoolean("first", App.isFirstUse).commit();
        App.settings.edit().putBoolean(getString(R.string.string_sp_plaza_fragment), true).commit();
        pageCount = guideImages.length;

        PagedView pagedView = (PagedView) findViewById(R.id.pageView);
        pagedView.setOnPageChangeListener(pageChangeListener);
        pagedView.setAdapter(new GuidePagerAdapter());

        pageIndicator = (PageIndicator) findViewById(R.id.page_indicator);
        pageIndicator.setDotCount(pageCount);
        pageIndicator.setDotDrawable(getResources().getDrawable(R.drawable.help_dot_selector));
        // The dots start hidden and only appear once updateIndicator is called for a page other
        // than the last.
        pageIndicator.setVisibility(View.GONE);
    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();
    }

    final void updateIndicator(int position) {
        // With 2 images, position 1 hides the dots and position 0 shows them. The active dot is
        // set in both cases.
        if (position == pageCount - 1) {
            pageIndicator.setVisibility(View.GONE);
        } else {
            pageIndicator.setVisibility(View.VISIBLE);
        }

        pageIndicator.setActiveDot(position);
    }

    class GuidePagerAdapter extends PagedAdapter {
        final GuideActivity guideActivity = GuideActivity.this;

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
            // Pages recycle their GuideItem, so the enter button's visibility is set in both
            // branches to clear state left over from another page.
            if (convertView == null) {
                guideItem = new GuideItem(GuideActivity.this);
                convertView = guideItem;
            } else {
                guideItem = (GuideItem) convertView;
            }
            if (position == pageCount - 1) {
                guideItem.btnEnter.setVisibility(View.VISIBLE);
                guideItem.btnEnter.setOnClickListener(enterClickListener);
            } else {
                guideItem.funcLayout.setVisibility(View.GONE);
                guideItem.btnEnter.setVisibility(View.GONE);
            }

            ImageLoader.getInstance().loadImage("drawable://" + guideImages[position], new BackgroundLoadingListener(this, guideItem));
            return convertView;
        }

    }

}
