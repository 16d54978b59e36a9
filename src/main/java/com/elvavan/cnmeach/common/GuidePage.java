/*
 * Shows full-screen guide overlays, which are images placed at given screen points, one
 * GuideConfig at a time. Callers build configs whose Points are measured from views on the current
 * screen, then call startGuide or startGuideList. These open this activity only the first time a
 * given set of image ids is checked, tracked in preferences. The activity reads a list or a single
 * config from its intent and draws each image into the root layout; a tap on the root moves
 * through the list, and the know view closes the page.
 */
package com.elvavan.cnmeach.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.util.PreferenceUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GuidePage extends Activity {

    public static class GuideConfig implements Serializable {
        /**
         * Keys are drawable resource ids, each also used as the image view's id; values give the
         * image's top-left screen position.
         */
        public Map<Integer, Point> guideMap = new HashMap<>();
        /**
         * Shows the know view when true; otherwise hides it while keeping its space.
         */
        public boolean isVisibility = true;

    }

    public static class GuideList implements Serializable {
        public ArrayList<GuideConfig> guideList = new ArrayList<>();
    }

    public static class Point implements Serializable {
        public int x;
        public int y;
        boolean alignBottom;
        boolean isCenterH;

        public Point(int x, int y) {
            this.x = x;
            this.y = y;
        }

        /**
         * The target view must be found under view and already laid out, as in every constructor
         * that measures one; the offsets shift its top-left screen corner.
         */
        public Point(View view, int destId, int offsetX, int offsetY) {
            int location[] = new int[2];
            View dest = view.findViewById(destId);
            dest.getLocationOnScreen(location);
            x = location[0] + offsetX;
            y = location[1] + offsetY;
        }

        public Point(View view, int destId, boolean isCenterH) {
            this(view, destId);
            this.isCenterH = isCenterH;
        }

        /**
         * y adds the target's measured height, which places the image at the target's bottom edge.
         */
        public Point(View view, int destId, boolean alignBottom, int offsetX, int offsetY) {
            int location[] = new int[2];
            View dest = view.findViewById(destId);
            dest.getLocationOnScreen(location);
            x = location[0] + offsetX;
            y = location[1] + offsetY + dest.getMeasuredHeight();
            this.alignBottom = alignBottom;
        }

        /**
         * Centers the drawable on the target's top-left corner: a target at (100, 200) with a 40
         * by 60 drawable gives (80, 170).
         */
        public Point(View view, int destId, int resId) {
            int location[] = new int[2];
            View dest = view.findViewById(destId);
            dest.getLocationOnScreen(location);

            Drawable mDrawable = view.getResources().getDrawable(resId);
            int height = mDrawable.getIntrinsicHeight();
            int width = mDrawable.getIntrinsicWidth();
            x = location[0] - width / 2;
            y = location[1] - height / 2;
        }

        public Point(View view, int destId) {
            int location[] = new int[2];
            View dest = view.findViewById(destId);
            dest.getLocationOnScreen(location);
            x = location[0];
            y = location[1];
        }
    }

    View knowView;
    /**
     * Position in the guide list; it stays 0 for a single config.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_page);

        // A list takes precedence, and the single config is read only when no list was passed.
        GuideList guideList = (GuideList) getIntent().getSerializableExtra("guideList");

        GuideConfig guideConfig;

        if (guideList == null) {
            guideConfig = (GuideConfig) getIntent().getSerializableExtra("guideConfig");
        } else {
            guideConfig = guideList.guideList.get(index);
        }

        knowView = findViewById(R.id.iv_know);

        showGuide(guideConfig);

        ((ViewGroup) findViewById(R.id.root)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a single config or a one-item list, a tap closes the page; otherwise the
                // current images are removed and the next config is shown, and the page closes
                // after the last one, so with three configs two taps show the second and third and
                // a third tap closes.
                if (guideList == null || guideList.guideList == null || guideList.guideList.size() == 1) {
                    finish();
                } else {
                    ((ViewGroup) findViewById(R.id.root)).removeAllViews();
                    index++;

                    if (index < guideList.guideList.size()) {
                        GuideConfig guideConfig = guideList.guideList.get(index);
                        showGuide(guideConfig);
                    } else {
                        finish();
                    }
                }
            }
        });


        knowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void showGuide(GuideConfig guideConfig) {
        Set<Integer> set = guideConfig.guideMap.keySet();

        if (guideConfig.isVisibility) {
            knowView.setVisibility(View.VISIBLE);
        } else {
            knowView.setVisibility(View.INVISIBLE);

        }

        // HashMap key order is unspecified, so the views are added in no fixed order.
        for (Integer guideId : set) {

            ImageView guideView = new ImageView(this);
            guideView.setId(guideId);

            guideView.setImageResource(guideId);


            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = guideConfig.guideMap.get(guideId).x;
            // Shifts the image up by the status bar height, which is 0 when that height cannot be
            // read.
            layoutParams.topMargin = guideConfig.guideMap.get(guideId).y - getStatusBarHeight(this);

            // With isCenterH, this rule centers the image horizontally in the root.
            if (guideConfig.guideMap.get(guideId).isCenterH) {
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }

            guideView.setLayoutParams(layoutParams);


            ((ViewGroup) findViewById(R.id.root)).addView(guideView);
        }
    }

    public static void startGuide(Context context, GuideConfig guideConfig) {
        if (shouldShowOnce(guideConfig)) {
            Intent intent = new Intent(context, GuidePage.class);
            intent.putExtra("guideConfig", guideConfig);
            context.startActivity(intent);

        }
    }

    /**
     * The preference key joins the map's ids in iteration order, so ids 10 and 20 give "1020" or
     * "2010"; the first check for a key returns true and stores false, so every later check with
     * the same ids returns false.
     */
    private static boolean shouldShowOnce(GuideConfig guideConfig) {
        boolean needShow = false;

        Iterator<Integer> iterator = guideConfig.guideMap.keySet().iterator();
        String key = "";
        while (iterator.hasNext()) {
            Integer guideId = iterator.next();
            key += guideId;
        }

        boolean needShowThis = PreferenceUtils.getBooleanVal(key, true);
        if (needShowThis) {
            needShow = true;
            PreferenceUtils.saveBooleanVal(key, false);
        }

        return needShow;
    }

    /**
     * Only the first config's ids decide whether the whole list is shown, and the list must not be
     * empty.
     */
    private static boolean shouldShowList(GuideList guideList) {
        return shouldShowOnce(guideList.guideList.get(0));
    }

    public static void startGuideList(Context context, GuideList guideList) {
        if (shouldShowList(guideList)) {
            Intent intent = new Intent(context, GuidePage.class);

            intent.putExtra("guideList", guideList);
            context.startActivity(intent);
        }

    }


    /**
     * Reads the platform's internal status_bar_height dimension id by reflection and converts it
     * to pixels; any failure is printed and gives 0.
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return statusBarHeight;
    }


}
