/*
 * Lets the user pick wedding guests in a multi-choice list built in code, with three option
 * checkboxes and an OK button. The rows are the users returned by SearchFavoriteForMyList, minus
 * the partner. On OK, checked rows are mapped back to users by position and held against max. The
 * choice is then either returned as result 2 when isSec is set, or sent as an invitation set IQ.
 * The reply reaches onEventMainThread, which closes the screen or shows the error.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.personalinfo.User;

import net.calnovan.XmppParam;
import net.calnovan.XmppSender;
import net.xmpp.parser.iq.InvitationSendParser;

import java.util.ArrayList;

/**
 * Picks the guests of the wedding "marryId" among the users who follow me, at most "max" of
 * them, and whether those I follow, the hall of fame and my organization are invited too. While
 * the wedding is being arranged ("isSec") the choice goes back to the arrangement (result 2:
 * "selected", "selectedCount", "isAttChecked", "isFamousChecked", "isOrgChecked"); afterwards the
 * invitations are sent ("jabber:moblove:marriage:invitation:send").
 */
public class SendInvitationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The wedding id sent with the invitations; if it is empty, nothing is sent.
     */
    String marryId;
    String otherJid;
    /**
     * The most guests allowed. Because onClick checks it only when it is above 0, a value of 0
     * means no limit.
     */
    int max;
    boolean isSec;
    /**
     * The users shown in the list; index i here is row i of listView, which selectedUsers relies
     * on.
     */
    final ArrayList<User> candidates = new ArrayList<User>();
    ListView listView;
    CheckBox attentionBox;
    CheckBox famousBox;
    CheckBox orgBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "SendInvitationActivity");
        marryId = getIntent().getStringExtra("marryId");
        otherJid = getIntent().getStringExtra("otherJid");
        // max arrives as a String extra and is parsed with 0 as the fallback passed in.
        max = NumberUtil.parseInt(getIntent().getStringExtra("max"), 0);
        isSec = getIntent().getBooleanExtra("isSec", false);
        if (App.dbUtil != null) {
            // Every user the search returns is added except the one whose jid equals otherJid.
            for (User user : App.dbUtil.SearchFavoriteForMyList(null)) {
                // the partner is at the wedding anyway
                if (otherJid == null || !otherJid.equals(user.getJid())) {
                    candidates.add(user);
                }
            }
        }
        // The content is built only after candidates is filled, because createContent reads it for
        // the row labels.
        setContentView(createContent());
    }

    private View createContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        attentionBox = new CheckBox(this);
        attentionBox.setText(R.string.string_invite_attention);
        famousBox = new CheckBox(this);
        famousBox.setText(R.string.string_invite_famous);
        orgBox = new CheckBox(this);
        orgBox.setText(R.string.string_invite_org);
        root.addView(attentionBox);
        root.addView(famousBox);
        root.addView(orgBox);
        listView = new ListView(this);
        // Multiple choice mode is what lets getCheckedItemPositions report several checked rows.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        ArrayList<String> names = new ArrayList<String>();
        for (User user : candidates) {
            // A user with an empty nick is labelled by jid instead.
            names.add(StringUtil.isEmpty(user.getNick()) ? user.getJid() : user.getNick());
        }
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // A height of 0 with weight 1 gives the list the space left between the checkboxes and the
        // button.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button ok = new Button(this);
        // onClick acts only on a view with this id.
        ok.setId(R.id.btn_ok);
        ok.setText(R.string.dialog_accp);
        ok.setOnClickListener(this);
        root.addView(ok);
        return root;
    }

    ArrayList<User> selectedUsers() {
        ArrayList<User> selected = new ArrayList<User>();
        // Positions match candidates one to one, because the adapter's names were built from
        // candidates in the same order. If rows 0 and 2 are checked, candidates 0 and 2 are
        // picked.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < candidates.size(); i++) {
            // A position missing from the array counts as unchecked, since get returns false for
            // it.
            if (checked != null && checked.get(i)) {
                selected.add(candidates.get(i));
            }
        }
        return selected;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.btn_ok) {
            return;
        }
        ArrayList<User> selected = selectedUsers();
        // With max 5 and 6 checked, the toast shows and the screen stays open; with max 0, any
        // number passes.
        if (max > 0 && selected.size() > max) {
            ToastManager.getInstance().showToast(getString(R.string.string_invite_count_over, max));
            return;
        }
        if (isSec) {
            Intent data = new Intent();
            data.putExtra("selected", selected);
            // selectedCount repeats the size of the list, next to the three checkbox states.
            data.putExtra("selectedCount", selected.size());
            data.putExtra("isAttChecked", attentionBox.isChecked());
            data.putExtra("isFamousChecked", famousBox.isChecked());
            data.putExtra("isOrgChecked", orgBox.isChecked());
            // The caller receives result code 2 along with this data.
            setResult(2, data);
            finish();
        } else {
            sendInvitations(selected);
        }
    }

    private void sendInvitations(ArrayList<User> selected) {
        // Returns without showing progress if sending is off or marryId is empty.
        if (!App.isSendDataEnable() || StringUtil.isEmpty(marryId)) {
            return;
        }
        showLoadingProgress();
        ArrayList<XmppParam> params = new ArrayList<XmppParam>();
        add(params, "marryid", marryId);
        for (User user : selected) {
            // Adds one "invite" param per chosen user, so the name repeats: three guests give
            // three invite params.
            add(params, "invite", user.getJid());
        }
        // Each of the three options goes as "1" when checked and "0" otherwise.
        add(params, "attention", attentionBox.isChecked() ? "1" : "0");
        add(params, "famous", famousBox.isChecked() ? "1" : "0");
        add(params, "org", orgBox.isChecked() ? "1" : "0");
        XmppSender.send(XmppSender.buildSetIq(params, "marriage", "jabber:moblove:marriage:invitation:send"));
    }

    /**
     * Adds the param whatever its value, including null.
     */
    private static void add(ArrayList<XmppParam> params, String name, String value) {
        XmppParam param = new XmppParam(name);
        param.setValue(value);
        params.add(param);
    }

    /**
     * Handles the parsed invitation send reply on the main thread and first ends the loading shown
     * by sendInvitations.
     */
    public void onEventMainThread(InvitationSendParser.Event event) {
        dismissLoadingProgress();
        // Code 0 closes the screen. Any other code keeps it open and shows a toast only when desc
        // is not empty.
        if (event.code == 0) {
            finish();
        } else if (!StringUtil.isEmpty(event.desc)) {
            ToastManager.getInstance().showToast(event.desc);
        }
    }

    @Override
    public void finish() {
        // Pairs with registerActivity in onCreate.
        App.unregisterActivity(this);
        super.finish();
    }
}
