/*
 * Drives the organization screens with Robolectric against a per-test StandIn server with alice
 * signed in. Most tests build an activity, act through clicks or direct calls, idle the main
 * looper, and check a toast, a field or a dialog. Dialog widgets are reached through
 * ShadowDialog.getLatestDialog and found with StandIn.find. The creation test seeds alice's card
 * and the organization rules and drops the connections so the app signs in again and reads them.
 * It then walks the logo picker through two activity results before submitting. The share test
 * reads the share parameters out of ShareManager by reflection.
 */
package com.elvavan.cnmeach.module.organization;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.StandIn;
import com.elvavan.cnmeach.common.entity.Events;

import com.talrera.common.share.core.ShareManager;
import com.talrera.common.share.core.ShareParams;

import net.calnovan.TalreraService;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import org.robolectric.shadows.ShadowDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Organizations: the organization screen opens with its two tabs, a detail page asks
 * for its organization, and a search with no keyword is refused. A chairman kicks a member out of
 * the members list once the server has done it. A user of the level the organizations ask for
 * creates one, and its detail page opens showing it. A message shared from the organization
 * messages goes out with its link.
 */
@RunWith(RobolectricTestRunner.class)
public class OrganizationTest {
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
    }

    @Test
    public void opensTheOrganizationScreenAndADetailPage() throws Exception {
        OrganizationActivity org = Robolectric.buildActivity(OrganizationActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Switches to the second tab directly so it is built as well; only the detail page's orgId
        // is asserted.
        org.onTabChanged(1);
        shadowOf(Looper.getMainLooper()).idle();

        Intent detail = new Intent(RuntimeEnvironment.getApplication(), OrganizationDetailActivity.class);
        detail.putExtra("id", "1000");
        OrganizationDetailActivity page = Robolectric.buildActivity(OrganizationDetailActivity.class, detail).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The id extra must reach the page's orgId unchanged.
        assertEquals("1000", page.orgId);
    }

    @Test
    public void aMessageSharedToQqCarriesItsLink() throws Exception {
        OrgMessageActivity messages = Robolectric.buildActivity(OrgMessageActivity.class).setup().get();
        // The link passed last is the value later read back from the share parameters.
        messages.shareToOrg("Our club", "Come and join us", "", "http://127.0.0.1/org/1000");
        shadowOf(Looper.getMainLooper()).idle();
        // Sharing opens a popup window; its ll_share_qq item is found in the popup's content view
        // and clicked.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.ll_share_qq).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // what the QQ share went out with
        java.lang.reflect.Field qzone = ShareManager.class.getDeclaredField("qzoneShare");
        qzone.setAccessible(true);
        Object share = qzone.get(ShareManager.getInstance());
        java.lang.reflect.Field params = share.getClass().getDeclaredField("mShareParams");
        params.setAccessible(true);
        assertEquals("http://127.0.0.1/org/1000", ((ShareParams) params.get(share)).getSiteUrl());
    }

    @Test
    public void refusesASearchWithoutKeyword() throws Exception {
        FindOrgByAccountActivity find = Robolectric.buildActivity(FindOrgByAccountActivity.class).setup().get();
        find.findViewById(R.id.chat_main_search_key_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(find.getString(R.string.chat_main_search_key_content), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aChairmanKicksOutAMember() throws Exception {
        // Seeds a member list holding only bob for organization 77, opened with myorg 1.
        standIn.seed("<organizations xmlns='jabber:iq:organizations:members:list'>"
                + "<item jid='bob@mk' nick='Bob' nickName='Bob' level='3' vauthed='0'/></organizations>");
        Intent start = new Intent(RuntimeEnvironment.getApplication(), OrganizationMembersActivity.class);
        start.putExtra("id", "77");
        start.putExtra("myorg", 1);
        final OrganizationMembersActivity members = Robolectric.buildActivity(OrganizationMembersActivity.class, start)
                .setup().get();
        final ListView list = (ListView) members.findViewById(R.id.member_listview);
        // Waits for both adapter items and laid-out child rows, because performItemClick below
        // needs a child view.
        StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0 && list.getChildCount() > 0);
        // The count before the kick makes the final check relative: with the one seeded member it
        // goes from 1 to 0.
        int rows = list.getAdapter().getCount();

        // bob's row, then kick out, then confirm
        list.performItemClick(list.getChildAt(0), 0, 0);
        String kickout = members.getString(R.string.string_organization_operate_kickout);
        ListView operations = StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        for (int i = 0; i < operations.getAdapter().getCount(); i++) {
            if (kickout.equals(operations.getAdapter().getItem(i))) {
                operations.performItemClick(null, i, i);
            }
        }
        // A Button in the confirmation dialog, found with no text filter, is clicked to confirm.
        StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, null).performClick();
        // The list only shrinks once the server has answered, so the count is polled.
        StandIn.waitFor(() -> list.getAdapter().getCount() == rows - 1);
    }

    @Test
    public void aUserOfTheAskedLevelCreatesAnOrganization() throws Exception {
        // the server knows alice at level 10 and asks level 10; the app signs in again and reads both
        standIn.seed("<vcard xmlns='jabber:iq:moblove:uservcard1'><vcard username='alice' nick='Alice' sex='female'"
                + " myGold='500000'><experience level='10' cur='0'/></vcard></vcard>");
        standIn.seed("<organizations xmlns='jabber:iq:organizations:infor'><infor explevel='10' normalpricejd='300000'/></organizations>");
        // Dropping the connections makes the app sign in again and read the seeded card and rules.
        standIn.server.dropConnections();
        // the sign-in before the drop may read both already; the upload below waits for the new one
        StandIn.waitFor(() -> "Alice".equals(App.myVcard.getNick()) && TalreraService.instance.mOrganizationInfor != null
                && StandIn.sent(Events.NOTIFY_UI_NETWORK_AVAILABLE) != null);

        OrganizationCreateActivity create = Robolectric.buildActivity(OrganizationCreateActivity.class).setup().get();
        ((EditText) create.findViewById(R.id.name_et)).setText("Kite Club");
        ((EditText) create.findViewById(R.id.edt_flag_name)).setText("K");
        // the logo: a picture from the album, cropped, then uploaded
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "logo.jpg");
        // A 32 by 32 JPEG written to the cache dir is the picture the album pick returns.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(32, 32, java.awt.image.BufferedImage.TYPE_INT_RGB),
                "jpg", picture);
        create.findViewById(R.id.icon_layout).performClick();
        ListView choices = StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        // The second choice in the picker dialog, index 1, leads to the activity started for a
        // result below.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        // The album result returns the file URI, and the app then starts a crop; the crop's result
        // carries the file path as its intent action.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent(picture.getPath()));
        // The logo in editReq is empty until the upload finishes, so it is polled before creating.
        StandIn.waitFor(() -> !create.editReq.getLogo().isEmpty());

        create.findViewById(R.id.create_btn).performClick();
        // The confirmation dialog is accepted; success both shows a toast and starts the detail
        // page, whose intent is captured to build it.
        StandIn.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, null).performClick();
        Intent detail = StandIn.waitForStarted(create, OrganizationDetailActivity.class);
        assertEquals(create.getString(R.string.string_organization_create_success_2), ShadowToast.getTextOfLatestToast());
        OrganizationDetailActivity page = Robolectric.buildActivity(OrganizationDetailActivity.class, detail).setup().get();
        // The detail page counts as showing the organization once a shown view containing Kite
        // Club appears.
        StandIn.waitFor(() -> StandIn.findShownContaining(page.getWindow().getDecorView(), "Kite Club") != null);
    }
}
