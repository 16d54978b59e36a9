/*
 * Maps each ALXmppEventType ordinal to a case number: the three friend-check types get 1, 2 and 3,
 * and every other type stays 0.
 */
package com.elvavan.cnmeach.module.chat;

import net.calnovan.ALXmppEventType;

class XmppEventSwitchMap {
    static final int[] $SwitchMap$net$util$ALXmppEventType = new int[ALXmppEventType.values().length];

    static {
        // Each assignment catches NoSuchFieldError, so a constant missing at run time leaves its
        // slot 0 while the others are still filled.
        try {
            $SwitchMap$net$util$ALXmppEventType[ALXmppEventType.XMPP_CHECK_MY_XIANGHU.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$net$util$ALXmppEventType[ALXmppEventType.XMPP_GET_MASS_USER_INFO.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$net$util$ALXmppEventType[ALXmppEventType.XMPP_CHECK_FRIENDS_RESULT.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
    }
}
