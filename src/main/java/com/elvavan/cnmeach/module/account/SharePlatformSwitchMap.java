/*
 * Array indexed by SharePlatform ordinal, holding 1, 2 and 3 for qq, wechat and sinaweibo, and 0
 * for any other constant.
 */
package com.elvavan.cnmeach.module.account;

import com.talrera.common.share.core.ShareManager;

// Maps each share platform to its case index in a switch
class SharePlatformSwitchMap {

    static final int[] $SwitchMap$com$talrera$common$share$core$ShareManager$SharePlatform = new int[ShareManager.SharePlatform.values().length];

    static {
        // Each entry has its own try, so a constant missing from the enum at run time leaves its
        // slot at 0 instead of failing class initialisation.
        try {
            $SwitchMap$com$talrera$common$share$core$ShareManager$SharePlatform[ShareManager.SharePlatform.qq.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$talrera$common$share$core$ShareManager$SharePlatform[ShareManager.SharePlatform.wechat.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$talrera$common$share$core$ShareManager$SharePlatform[ShareManager.SharePlatform.sinaweibo.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
    }
}
