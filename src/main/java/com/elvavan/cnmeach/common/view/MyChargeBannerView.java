/*
 * Runs an ad carousel. setupViewpager installs a fresh adapter over the given list, sizes the dot
 * indicator to it, and restarts a self-reposting main-thread task that advances the pager every 4
 * seconds. Each page is a cached network image; tapping it sends the ad's in-app link to
 * InnerGotoManager, or its URL when the link is empty. The repeating task is cancelled by
 * stopAutoChangeHotVoice and when the view leaves its window.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;

import java.util.ArrayList;

import net.dalrira.AdInfo;

/**
 * The recharge page's ad banner: the ads' pictures in a pager that moves on by itself every few
 * seconds, dots under it; tapping an ad opens where it leads inside the app.
 */
public class MyChargeBannerView extends FrameLayout {

    private static final long AUTO_CHANGE_MS = 4000;

    public final ViewPager ad_page_view;
    public final PageIndicator page_indicator;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ArrayList<AdInfo> ads = new ArrayList<AdInfo>();
    /**
     * Reposts itself after every run, even when there is nothing to move, so the loop lasts until
     * its callbacks are removed.
     */
    private final Runnable autoChange = new Runnable() {
        @Override
        public void run() {
            int count = ad_page_view.getAdapter() == null ? 0 : ad_page_view.getAdapter().getCount();
            if (count > 1) {
                // Wraps to the first page: with 3 ads on page 2, (2 + 1) % 3 = 0, and the pager
                // scrolls back to page 0 smoothly.
                ad_page_view.setCurrentItem((ad_page_view.getCurrentItem() + 1) % count, true);
            }
            handler.postDelayed(this, AUTO_CHANGE_MS);
        }
    };

    public MyChargeBannerView(Context context) {
        this(context, null);
    }

    public MyChargeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ad_page_view = new ViewPager(context);
        addView(ad_page_view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        page_indicator = new PageIndicator(context);
        LayoutParams dots = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        addView(page_indicator, dots);
    }

    /** Shows the ads and starts moving through them. */
    public void setupViewpager(ArrayList<AdInfo> adInfos) {
        // A null list becomes an empty one, so the adapter count and dot count are 0 and
        // autoChange moves nothing.
        ads = adInfos != null ? adInfos : new ArrayList<AdInfo>();
        ad_page_view.setAdapter(new AdAdapter());
        page_indicator.setDotCount(ads.size());
        page_indicator.setActiveDot(0);
        // Removing the task first stops repeated setup calls from stacking several loops that
        // would each advance the page.
        handler.removeCallbacks(autoChange);
        handler.postDelayed(autoChange, AUTO_CHANGE_MS);
    }

    /** Stops the banner moving on by itself. */
    public void stopAutoChangeHotVoice() {
        handler.removeCallbacks(autoChange);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Without this, the main-thread handler would keep running the loop, and keep holding this
        // view, after the view is gone.
        handler.removeCallbacks(autoChange);
    }

    private class AdAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return ads.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity check is the
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final AdInfo ad = ads.get(position);
            NetworkedCacheableImageView image = new NetworkedCacheableImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every banner image is given this fixed recycle tag.
            image.loadImage(App.getBareFileId(ad.getImageId()), false, 0f, "MyChargeBannerView");
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String target = !TextUtils.isEmpty(ad.getInner()) ? ad.getInner() : ad.getUrl();
                    if (!TextUtils.isEmpty(target)) {
                        InnerGotoManager.getInstance().gotoInner(getContext(), handler, target,
                                "app", false);
                    }
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
