/*
 * Checks the game screens under Robolectric, with a signed-in StandIn session for each test.
 * GameCenterInfoActivity reads its game from the static App.gameCenterItem, so each case sets it
 * before building the screen and stop clears it. The race test drives RacetrackActivity by
 * advancing the main looper's clock, and the chat test waits for the seeded card and pet answers
 * to reach ChatMain.
 */
package com.elvavan.cnmeach.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.module.browser.WebViewActivity;
import com.elvavan.cnmeach.module.chat.ChatMain;

import net.dalrira.DateRecords;
import net.dalrira.GameCenterListBean;
import net.dalrira.WebPageConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Games: a web game's detail page starts the game's page; an installed game's button does
 * nothing; on the race track a bet starts the countdown and then the race; a chat partner's card
 * brings his pet into the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class GameCenterTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
        // The field is static, so it is cleared here to keep it from carrying into the next test.
        App.gameCenterItem = null;
    }

    /**
     * The event URL ends with the game's name, so the page the play button starts can be checked
     * against it; the two cases vary only the name and the type.
     */
    private static GameCenterListBean game(String name, String type) {
        GameCenterListBean game = new GameCenterListBean();
        game.setGame_name(name);
        game.setGame_desc("desc of " + name);
        game.setEvent_url("http://games.example/" + name);
        game.setReal_game_type(type);
        return game;
    }

    @Test
    public void startsAWebGameAndLeavesAnInstalledOne() throws Exception {
        App.gameCenterItem = game("tetris", "0");
        GameCenterInfoActivity info = Robolectric.buildActivity(GameCenterInfoActivity.class).setup().get();
        // The play button is looked up by class inside the title bar.
        Button play = StandIn.find(info.findViewById(R.id.title_bar_content_layout), Button.class, null);
        assertTrue(play.isEnabled());
        play.performClick();
        Intent started = StandIn.waitForStarted(info, WebViewActivity.class);
        assertEquals("http://games.example/tetris", ((WebPageConfig) started.getSerializableExtra("config")).getUrl());

        // Type "3" leaves the button disabled, so no page can be started from it.
        App.gameCenterItem = game("chess", "3");
        GameCenterInfoActivity installed = Robolectric.buildActivity(GameCenterInfoActivity.class).setup().get();
        Button none = StandIn.find(installed.findViewById(R.id.title_bar_content_layout), Button.class, null);
        assertFalse(none.isEnabled());
    }

    @Test
    public void aBetStartsTheCountdownAndTheRace() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), RacetrackActivity.class);
        start.putExtra("orgid", "7");
        RacetrackActivity race = Robolectric.buildActivity(RacetrackActivity.class, start).setup().get();
        // Advances the main looper's clock by one second before the bet is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        race.findViewById(R.id.bet_img2).performClick();
        assertEquals(View.VISIBLE, race.countdownView.getVisibility());
        // After five more seconds of looper time, the countdown view is gone and the countdown
        // field reads 4.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.GONE, race.countdownView.getVisibility());
        assertEquals(4, race.countdown);
    }

    @Test
    public void aChatPartnersCardBringsHisPet() throws Exception {
        standIn.seed("<vcard xmlns='jabber:iq:moblove:minivcard' jid='bob@mk' nick='Bob'/>");
        standIn.seed("<pet xmlns='jabber:iq:pet:get:showpet'><username>bob</username>"
                + "<pet user_petid='5' pet_id='1' pet_name='Kitty' fileid='f1' eat='1'/><pet_num>1</pet_num></pet>");
        DateRecords record = new DateRecords();
        record.setJid("bob@mk");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChatMain.class);
        start.putExtra("info", record);
        final ChatMain chat = Robolectric.buildActivity(ChatMain.class, start).setup().get();
        // Polls until the left pet slot holds a clickable pet image, which shows the seeded pet of
        // bob@mk has reached the chat.
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View pet = chat.findViewById(R.id.pet_left).findViewById(R.id.iv_pet);
                return pet != null && pet.isClickable();
            }
        });
    }
}
