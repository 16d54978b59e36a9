package com.elvavan.cnmeach.module.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alstudio.view.library.PagedView;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.view.GuideItem;
import com.elvavan.cnmeach.module.account.GetAccountActivity;
import com.elvavan.cnmeach.module.discover.MainGuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The first-run guide: the account screen's five guide pages, the guide pages whose last
 * one enters the app (opening the guide counts as having seen it), and the home page's guide.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private StandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = StandIn.start();
        // the first guide page replays its figure animation while shown: frames run only as the clock moves
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void guidePagesLeadIntoTheApp() throws Exception {
        // the account screen pages through its guide fragments
        GetAccountActivity account = Robolectric.buildActivity(GetAccountActivity.class).setup().get();
        ViewPager pager = (ViewPager) account.findViewById(R.id.pageView);
        assertEquals(5, pager.getAdapter().getCount());
        for (int page = 1; page < 5; page++) {
            pager.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(page, pager.getCurrentItem());
        }
        // back leaves the screen in place (it goes to the launcher)
        account.onBackPressed();
        assertFalse(account.isFinishing());

        // the first-run guide: two pages, the last with the enter button
        App.isFirstUse = true;
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertFalse(App.isFirstUse);
        PagedView pages = (PagedView) guide.findViewById(R.id.pageView);
        assertEquals(2, pages.getAdapter().getCount());
        GuideItem first = (GuideItem) pages.getAdapter().getView(0, null, pages);
        assertEquals(View.GONE, first.btnEnter.getVisibility());
        GuideItem last = (GuideItem) pages.getAdapter().getView(1, null, pages);
        assertEquals(View.VISIBLE, last.btnEnter.getVisibility());
        last.btnEnter.performClick();
        assertTrue(guide.isFinishing());

        // the home page's guide: next, then start
        MainGuideActivity mainGuide = Robolectric.buildActivity(MainGuideActivity.class).setup().get();
        View next = mainGuide.findViewById(R.id.btn_guide_left_menu_next);
        assertNotNull(next);
        next.performClick();
        assertEquals(View.VISIBLE, mainGuide.findViewById(R.id.rl_guide_faxian).getVisibility());
        mainGuide.findViewById(R.id.btn_guide_faxian_start).performClick();
        assertTrue(mainGuide.isFinishing());
        assertFalse(App.settings.getBoolean("is_first_main_guide", true));
    }
}
