/*
 * Handles a pick in a tweet's long-press menu. It rebuilds the same label list the menu was built
 * from, finds the picked label by position, and matches it against the localized strings to choose
 * the action. Silencing goes through the service and inviting through the fragment; copying is
 * done here. The order of items depends on the user's rights, so positions are never compared
 * directly.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.ClipboardManager;
import android.content.Context;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.dialog.IOnListItemClickListener;
import com.elvavan.cnmeach.common.util.ToastManager;
import net.calnovan.TalreraService;

/** The long-press menu of a tweet. Its items differ by the user's rights, so the chosen item is told by its label: silence the sender, copy the text, invite the sender to my organization. */
class TweetMenuItemListener implements IOnListItemClickListener {
    final PlazaFragment fragment;
    final Tweet tweet;
    final String jid;

    TweetMenuItemListener(PlazaFragment fragment, Tweet tweet, String jid) {
        this.fragment = fragment;
        this.tweet = tweet;
        this.jid = jid;
    }

    @Override
    public void onItemClick(int position) {
        // Rebuilt at click time from the same rules, so the position matches only if those rights
        // have not changed since the menu opened.
        String[] labels = labels();
        // A position outside the list does nothing.
        if (position < 0 || position >= labels.length) {
            return;
        }
        String label = labels[position];
        if (label.equals(fragment.mActivity.getString(R.string.string_banned_talk))) {
            // Without a running service the silence request is dropped without any message.
            if (TalreraService.instance != null) {
                TalreraService.instance.xmppRequestZhiZunBanned(jid);
            }
        } else if (label.equals(fragment.mActivity.getString(R.string.chatmain_menu_copy))) {
            copy(fragment, tweet.getBody());
        } else if (label.equals(fragment.mActivity.getString(R.string.string_invite_add_organization))) {
            fragment.sendOrgInvite(jid);
        }
    }

    /** The same item lists as PlazaFragment.showTweetMenu builds. */
    private String[] labels() {
        String copy = fragment.mActivity.getString(R.string.chatmain_menu_copy);
        String ban = fragment.mActivity.getString(R.string.string_banned_talk);
        String invite = fragment.mActivity.getString(R.string.string_invite_add_organization);
        // True only in the general plaza and only for posts not sent by the three accounts named
        // here; only such posts get silence or invite.
        boolean other = !"system@mk".equals(tweet.getUsername()) && !"100000@mk".equals(tweet.getUsername())
                && !"200000@mk".equals(tweet.getUsername()) && PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_PLAZA;
        // Organization roles 1 and 2 may invite; with no service or no organization, nobody can.
        boolean orgAdmin = TalreraService.instance != null && TalreraService.instance.myOrganization != null
                && (TalreraService.instance.myOrganization.getMyorg() == 1
                || TalreraService.instance.myOrganization.getMyorg() == 2);
        // Famous level 3 is the only level that gets the silence item.
        boolean famous = App.myVcard.getFamouslevel() == 3;
        // Example: a level-3 user who is also role 1 gets {ban, copy, invite}; position 2 is then
        // invite. The same user without the role gets {ban, copy}.
        if (famous && other) {
            return orgAdmin ? new String[] {ban, copy, invite} : new String[] {ban, copy};
        }
        if (orgAdmin && other) {
            return new String[] {copy, invite};
        }
        // Copy is in every list, so a tap on a special account's post can only copy.
        return new String[] {copy};
    }

    /**
     * Static so other code can copy text through any fragment; the toast reuses the copy label as
     * its confirmation.
     */
    static void copy(PlazaFragment fragment, String text) {
        ClipboardManager cm = (ClipboardManager) fragment.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(text);
        ToastManager.getInstance().showToast(fragment.mActivity.getString(R.string.chatmain_menu_copy));
    }
}
