package com.elvavan.cnmeach.module.invite;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps the invite link as it is: any edit of the field is refused (the replaced part stays), so
 * the link can only be copied.
 */
class InviteLinkInputFilter implements InputFilter {
    final InviteFriendsActivity activity;

    InviteLinkInputFilter(InviteFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return dest.subSequence(dstart, dend);
    }
}
