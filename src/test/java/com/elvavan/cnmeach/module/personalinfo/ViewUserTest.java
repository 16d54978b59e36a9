package com.elvavan.cnmeach.module.personalinfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;
import com.elvavan.cnmeach.module.blacklist.UserBlackListActivity;

import net.dalrira.Relation;
import net.dalrira.Voiceintro;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/**
 * Viewing a user: alice opens bob's profile as the lists open it (the user in the
 * "user" extra), sees what bob's card holds, folds his more info away with the base info title
 * and opens it again, follows him, puts him on her blacklist and takes
 * him off it again from her blacklist screen. From the profile's more menu she invites him to her
 * organization. The older profile screen (FriendInfo, which nothing starts) lays out offline and opens a user's appraisals;
 * online it shows the job and place the user's extra info carries. A tap on bob's voice intro
 * fetches it to play.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewUserTest {
    private StandIn standIn;

    @Before
    public void logIn() throws Exception {
        standIn = StandIn.start();
        standIn.register("alice", "secret1");
        standIn.register("bob", "secret2");
        // bob's card as the server holds it
        standIn.seed("<vcard2 xmlns='jabber:iq:moblove:uservcard2'><vcard jid='bob@mk' nick='Bob' sex='male'"
                + " province='Zhejiang' city='Hangzhou' signature='hello from bob' subscription='none' numofPic='0'><experience level='12'/><interest name='hiking'/></vcard>"
                + "</vcard2>");
        standIn.login("alice", "secret1");
    }

    @After
    public void stop() throws Exception {
        standIn.stop();
    }

    @Test
    public void viewsFollowsAndBlacklistsAUser() throws Exception {
        User bob = new User();
        bob.setJid("bob@mk");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewFriendInfo.class);
        start.putExtra("user", bob);
        final NewFriendInfo info = Robolectric.buildActivity(NewFriendInfo.class, start).setup().get();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Bob".equals(info.mUser.getNick());
            }
        });
        assertEquals("hello from bob", ((TextView) info.findViewById(R.id.sig_text)).getText().toString());
        assertEquals("Zhejiang Hangzhou", ((TextView) info.findViewById(R.id.tv_location)).getText().toString());
        assertEquals("Lv 12", ((TextView) info.findViewById(R.id.tv_level)).getText().toString());

        // the base info title folds bob's more info away and opens it again
        info.findViewById(R.id.base_info_layout).performClick();
        assertEquals(View.GONE, info.findViewById(R.id.ll_more_container).getVisibility());
        info.findViewById(R.id.base_info_layout).performClick();
        assertEquals(View.VISIBLE, info.findViewById(R.id.ll_more_container).getVisibility());

        // follow: a second tap before the answer sends no second request
        info.findViewById(R.id.collect_image).performClick();
        info.findViewById(R.id.collect_image).performClick();
        assertEquals(1, sentCount(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST));
        assertEquals("bob@mk", StandIn.sent(Events.ACTION_REQUEST_ADD_USER_TO_MY_FAVORITE_LIST).getStringExtra("jid"));
        StandIn.waitForToast(info.getString(R.string.add_favourite_success));
        assertEquals(info.getString(R.string.string_already_guanzhu),
                ((TextView) info.findViewById(R.id.tv_attention)).getText().toString());

        // on the blacklist from the profile's menu, once confirmed
        info.findViewById(R.id.ll_lahei).performClick();
        StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, null).performClick();
        assertEquals("bob@mk", StandIn.sent(Events.ACTION_REQUEST_ADD_USER_BLACK_LIST).getStringExtra("jid"));
        StandIn.waitForToast(info.getString(R.string.string_add_black_list_tost_text));
        assertEquals(info.getString(R.string.string_del_black_list_dalog_title),
                ((TextView) info.findViewById(R.id.tv_lahei)).getText().toString());

        // off it again from her blacklist (the list as the server now holds it)
        standIn.seed("<blacklist xmlns='jabber:iq:moblove:blacklist:list'><item jid='bob@mk' nick='Bob'/></blacklist>");
        Intent list = new Intent(RuntimeEnvironment.getApplication(), UserBlackListActivity.class);
        list.putExtra("type", UserBlackListActivity.GET_PERSONAL);
        final UserBlackListActivity blackList = Robolectric.buildActivity(UserBlackListActivity.class, list).setup().get();
        final ListView rows = ((PullRefreshAndLoadMoreView) blackList.findViewById(R.id.user_black_list)).getListView();
        StandIn.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter().getCount() > rows.getHeaderViewsCount() + rows.getFooterViewsCount();
            }
        });
        rows.getOnItemLongClickListener().onItemLongClick(rows, null, rows.getHeaderViewsCount(), 0);
        ListView choices = StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        choices.performItemClick(null, 0, 0);
        assertEquals("bob@mk", StandIn.sent(Events.ACTION_REQUEST_DEL_USER_BLACK_LIST).getStringExtra("jid"));
        StandIn.waitForToast(blackList.getString(R.string.string_del_black_list_success_text));
        assertEquals(View.VISIBLE, blackList.findViewById(R.id.no_black_list_view).getVisibility());
    }

    @Test
    public void invitesTheUserToMyOrganization() throws Exception {
        User bob = new User();
        bob.setJid("bob@mk");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewFriendInfo.class);
        start.putExtra("user", bob);
        final NewFriendInfo info = Robolectric.buildActivity(NewFriendInfo.class, start).setup().get();
        StandIn.waitFor(() -> "Bob".equals(info.mUser.getNick()));
        // the profile's more menu: share, report, blacklist, notice, apprentice, invite, cancel
        info.findViewById(R.id.bt_finish).performClick();
        StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 5, 5);
        assertEquals("bob@mk", StandIn.sent(Events.ACTION_REQUEST_INVATE_USER_TO_ORGANIZATION).getStringExtra("jid"));
        StandIn.waitForToast(info.getString(R.string.string_invite_add_organization));
    }

    @Test
    public void startsLoadingTheUsersVoiceIntro() throws Exception {
        // bob's card with a voice intro not yet on this phone; alice has recorded her own
        standIn.seed("<vcard2 xmlns='jabber:iq:moblove:uservcard2'><vcard jid='bob@mk' nick='Bob' sex='male'"
                + " subscription='none' numofPic='0'><voiceintro voiceFileUrl='bobvoice.amr'/></vcard></vcard2>");
        Voiceintro mine = new Voiceintro();
        mine.setVoiceFileUrl("alicevoice.amr");
        App.myVcard.setVoiceintro(mine);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), NewFriendInfo.class);
        start.putExtra("user", new User("bob@mk"));
        final NewFriendInfo info = Robolectric.buildActivity(NewFriendInfo.class, start).setup().get();
        StandIn.waitFor(() -> "Bob".equals(info.mUser.getNick()));
        info.findViewById(R.id.voice_intro_buttom).performClick();
        assertEquals("bobvoice.amr", StandIn.sent(Events.ACTION_REQUEST_DOWNLOAD_VOICE_FILE).getStringExtra("fileUrl"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void theOlderProfileScreenLaysOutOfflineAndOpensTheAppraisals() throws Exception {
        // offline, the screen shows what it was given without asking the server
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(net).setActiveNetworkInfo(null);
        User bob = new User();
        bob.setJid("bob@mk");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FriendInfo.class);
        start.putExtra("user", bob);
        FriendInfo info = Robolectric.buildActivity(FriendInfo.class, start).setup().get();
        info.findViewById(R.id.btn_appraise).performClick();
        assertEquals("bob@mk", StandIn.waitForStarted(info, AppraiseInfo.class).getStringExtra("jid"));
    }

    @Test
    public void theOlderProfileScreenShowsTheUsersProfileOnline() throws Exception {
        // bob's extra info as the server holds it, his job nested in it
        standIn.seed("<vcard xmlns='jabber:iq:moblove:userinfo:extra'><vcard jid='bob@mk' province='Zhejiang'"
                + " city='Hangzhou'><job id='3' name='Teacher'/></vcard></vcard>");
        // opened with bob's card as the newer profile screen holds it
        User bob = new User("bob@mk");
        bob.setNick("Bob");
        bob.setSex("male");
        bob.setSignature("hello from bob");
        bob.setSubscription("none");
        bob.setRelation(new Relation());
        Intent start = new Intent(RuntimeEnvironment.getApplication(), FriendInfo.class);
        start.putExtra("user", bob);
        final FriendInfo info = Robolectric.buildActivity(FriendInfo.class, start).setup().get();
        final TextView job = (TextView) info.findViewById(R.id.et_job);
        StandIn.waitFor(() -> "Teacher".equals(job.getText().toString()));
        assertEquals("Zhejiang Hangzhou", ((TextView) info.findViewById(R.id.tv_location)).getText().toString());
    }

    private static int sentCount(String action) {
        int count = 0;
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(intent.getAction())) {
                count++;
            }
        }
        return count;
    }
}
