package com.elvavan.cnmeach.module.liaoba;

import com.elvavan.cnmeach.common.util.NumberUtil;
import java.util.Comparator;
import net.dalrira.ChatMessage;

/**
 * Orders the bar's messages oldest first by their time (seconds; an unreadable time counts as 0).
 */
class TimeOrderComparator implements Comparator<ChatMessage> {
    final ChatBarActivity activity;

    TimeOrderComparator(ChatBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(ChatMessage a, ChatMessage b) {
        long ta = NumberUtil.parseLong(a.getTime(), 0);
        long tb = NumberUtil.parseLong(b.getTime(), 0);
        return ta < tb ? -1 : (ta == tb ? 0 : 1);
    }
}
