/*
 * Exercises the user-search screens under Robolectric with alice logged in on a StandIn server
 * that each test starts in logIn and stops in stop. Screens are built with
 * Robolectric.buildActivity and driven by clicks, key events and list item clicks. The tests check
 * the activities Robolectric records as started, result codes and intents, toasts and view
 * visibility. One test walks the activity lifecycle by hand through an ActivityController so that
 * an answer arrives while the screen is stopped. The last test calls SearchResultAdapter directly,
 * with no screen at all.
 */
package com.elvavan.cnmeach.module.searchuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.module.searchuser.entity.AdvanceSearchCondition;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.personalinfo.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * Searching users: from the search screen to the advanced search, a condition picked
 * in its editor comes back; its account entry opens the account search, where a search with nothing
 * typed is refused. An account typed and entered opens one result screen; a random search answered
 * while the screen is away shows its users on return; a result row shows a goddess badge only for a
 * user who has one.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchUserTest {
    private StandIn standIn;

    /** Logs alice in on the stand-in, as the start would (the search screens send only then). */
    @Before
    public void logIn() throws Exception {
        // Assigned before each test and stopped after it, so every test gets its own server
        // instance.
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void picksAnAdvancedSearchCondition() throws Exception {
        // getNextStartedActivity returns the first start recorded since the screen was built,
        // which must be the advanced search.
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        search.findViewById(R.id.btn_advance_search).performClick();
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(AdvanceSearchActivity.class.getName(), next.getComponent().getClassName());

        // The editor is built directly, with type 1 and an empty AdvanceSearchCondition, rather
        // than reached from the advanced search screen.
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), SetAdvanceSearchConActivity.class);
        edit.putExtra("type", 1);
        edit.putExtra("data", new AdvanceSearchCondition());
        SetAdvanceSearchConActivity editor = Robolectric.buildActivity(SetAdvanceSearchConActivity.class, edit).setup().get();
        // The options list is looked up by type alone, with no text to match.
        ListView options = StandIn.find(editor.getWindow().getDecorView(), ListView.class, null);
        String[] sexes = editor.getResources().getStringArray(R.array.advance_search_sex_options);
        // Clicks position 2 (id 2). With type 1 the choice lands in the sex field, so the returned
        // condition's sex text must be sexes[2] while its age text stays null.
        options.performItemClick(options.getChildAt(2), 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor hands the updated condition back under the "data" extra of its result Intent.
        AdvanceSearchCondition picked = (AdvanceSearchCondition) shadowOf(editor).getResultIntent().getSerializableExtra("data");
        assertEquals(sexes[2], picked.getSex2Text());
        assertNull(picked.getAge2Text());
    }

    @Test
    public void opensTheAccountSearchWhichRefusesAnEmptyOne() throws Exception {
        // the search screen's account entry opens the account search
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        search.findViewById(R.id.chat_main_search_button).performClick();
        Intent open = StandIn.waitForStarted(search, FindByAccountActivity.class);
        FindByAccountActivity find = Robolectric.buildActivity(FindByAccountActivity.class, open).setup().get();
        // Searching with nothing typed must raise the chat_main_search_key_content toast instead
        // of searching.
        find.findViewById(R.id.chat_main_search_key_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(find.getString(R.string.chat_main_search_key_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEnteredAccountOpensOneResultScreen() throws Exception {
        SearchUserActivity search = Robolectric.buildActivity(SearchUserActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.input);
        input.setText("12345");
        // Enter arrives as a down event and then an up event, as a real key press would. Both are
        // dispatched so that a screen reacting to each one would open two result screens.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        int opened = 0;
        Intent next;
        // Each call takes the next recorded start off the queue until it is empty. The loop counts
        // only SearchResultActivity starts, so the assertion that follows holds 1 only if exactly
        // one opened.
        while ((next = shadowOf(search).getNextStartedActivity()) != null) {
            if (SearchResultActivity.class.getName().equals(next.getComponent().getClassName())) {
                opened++;
            }
        }
        assertEquals(1, opened);
    }

    @Test
    public void aRandomSearchAnsweredWhileAwayShowsItsUsersOnReturn() throws Exception {
        // The random-search answer holds a single user, bob.
        standIn.seed("<query xmlns='jabber:iq:search:aventure'><item jid='bob@mk' nick='Bob'/></query>");
        ActivityController<SearchUserActivity> controller = Robolectric.buildActivity(SearchUserActivity.class).setup();
        final SearchUserActivity search = controller.get();
        search.findViewById(R.id.btn_search_by_random).performClick();
        // Right after the click, the screen is paused, stopped and its state saved, so the answer
        // arrives while the screen is away.
        controller.pause().stop().saveInstanceState(new Bundle());
        // The loading progress going away shows the answer was handled while the screen was
        // stopped.
        StandIn.waitFor(() -> !search.isLoadingProgressShowing());
        // restart, start and resume make up the return. The idle that follows runs any posted work
        // before the result fragment must be found visible.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(search.resultFragment.isHidden());
    }

    @Test
    public void aResultRowShowsNoGoddessBadgeLeftFromTheRowBefore() throws Exception {
        User goddess = new User();
        goddess.setNick("Carol");
        goddess.setSex("female");
        // Only this user gets a shen value; plain keeps the User default.
        goddess.shen = "3";
        User plain = new User();
        plain.setNick("Dave");
        plain.setSex("male");
        ArrayList<User> users = new ArrayList<User>();
        users.add(goddess);
        users.add(plain);
        // The adapter is given the two users in order, goddess first, and the application as its
        // context.
        SearchResultAdapter adapter = new SearchResultAdapter(users, RuntimeEnvironment.getApplication());
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_goddesslevel).getVisibility());
        // The view just filled for the goddess user comes back as convertView for position 1. Both
        // badge views must be GONE there and the sex icon VISIBLE.
        row = adapter.getView(1, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.iv_goddesslevel).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_goddesslevel).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.image_sex).getVisibility());
    }
}
