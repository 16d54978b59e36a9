/*
 * Sorts user profiles by nickname with a collator for the China locale rather than by raw char
 * codes.
 */
package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.module.personalinfo.UserProfile;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** Orders users by nickname in the reading order of Chinese (pinyin), then other text. */
class UserNameComparator implements Comparator<Object> {
    final ChatbarShareSelectUserActivity activity;
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    UserNameComparator(ChatbarShareSelectUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object a, Object b) {
        // Both items must be UserProfile or the cast throws; a null nickname compares as an empty
        // string, so it sorts ahead of non-empty names.
        String na = ((UserProfile) a).getNickname();
        String nb = ((UserProfile) b).getNickname();
        return collator.compare(na == null ? "" : na, nb == null ? "" : nb);
    }
}
