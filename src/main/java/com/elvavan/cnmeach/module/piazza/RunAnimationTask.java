/*
 * Plays plaza effects one at a time from two static lists on PlazaFragment, animQueue and
 * animActions. They share the animRunning flag. This task sets the flag before playing, and
 * nothing here clears it; plazaMagicsAnimationEnd is reached either after a fixed delay or at
 * once. Because the lists and the flag are static, every fragment instance feeds and drains the
 * same queue. Calling run while an effect plays does nothing, so it may be posted freely.
 */
package com.elvavan.cnmeach.module.piazza;

import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.effect.MagicEffectPlayer;

/**
 * Starts the next queued plaza animation when none runs (red packets and gold eggs first). The
 * effects MagicEffectPlayer has are played on the current screen and the action ends when they
 * are over; an action with no effect in this build ends at once. plazaMagicsAnimationEnd moves the
 * queue on.
 */
class RunAnimationTask implements Runnable {
    /** The longest effect MagicEffectPlayer plays. */
    private static final long EFFECT_MS = 5000;

    final PlazaFragment fragment;

    RunAnimationTask(PlazaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // isDisableMagic leaves both lists untouched, so queued actions wait until effects are
        // allowed again.
        if (PlazaFragment.animRunning || PlazaFragment.isDisableMagic) {
            return;
        }
        if (PlazaFragment.animQueue.isEmpty() && PlazaFragment.animActions.isEmpty()) {
            return;
        }
        // animQueue is emptied first; animActions is read only when animQueue has nothing. Either
        // list loses its head item here, so an action is taken at most once.
        PlazaFragment.AnimAction action = !PlazaFragment.animQueue.isEmpty()
                ? PlazaFragment.animQueue.remove(0) : PlazaFragment.animActions.remove(0);
        // Set before play so a run posted while this effect is going returns at the guard above
        // instead of starting a second effect on top of it.
        PlazaFragment.animRunning = true;
        LogcatUtil.log("plaza animation " + action);
        if (play(action)) {
            // The end is always scheduled EFFECT_MS later, whichever effect was started, so a
            // shorter effect still holds the queue for the full 5000 ms.
            fragment.uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    fragment.plazaMagicsAnimationEnd();
                }
            }, EFFECT_MS);
        } else {
            // With nothing to play the queue moves on at once, so an action without an effect
            // costs no waiting time.
            fragment.plazaMagicsAnimationEnd();
        }
    }

    /** Plays the action's effect; false when there is none for its type. */
    private static boolean play(PlazaFragment.AnimAction action) {
        // obj may hold anything; only a Tweet gives the names and avatars the per-user effects
        // need.
        Tweet tweet = action.obj instanceof Tweet ? (Tweet) action.obj : null;
        // These four effects are the only ones that play without a tweet.
        switch (action.type) {
            case MAGIC_1:
                MagicEffectPlayer.playMagic1();
                return true;
            case MAGIC_7:
                MagicEffectPlayer.playMagic7();
                return true;
            case MERRY_CHRISMAS:
                MagicEffectPlayer.playMerryChristmas();
                return true;
            case HAPPY_NEW_YEAR:
                MagicEffectPlayer.playHappyNewYear();
                return true;
            default:
                break;
        }
        // Every later case needs the poster's nick and avatar, so an action without a tweet is
        // counted as having no effect.
        if (tweet == null) {
            return false;
        }
        String nick = tweet.getNick();
        String avatar = tweet.getAvatar();
        switch (action.type) {
            case VIP_NUMBER_ONE:
                MagicEffectPlayer.playVipNumberOne(nick, avatar);
                return true;
            case VIP_COMING:
                MagicEffectPlayer.playVipComing(nick, avatar);
                return true;
            case NEW_PEOPLE_KING:
                MagicEffectPlayer.playNewPeopleKing(nick, avatar);
                return true;
            case RICH_PEOPLE_KING:
                MagicEffectPlayer.playRichPeopleKing(nick, avatar);
                return true;
            case GODDESS_COMING:
                MagicEffectPlayer.playGoddessComing(nick, avatar);
                return true;
            case MEILI_KING:
                MagicEffectPlayer.playMeiliKing(nick, avatar);
                return true;
            case SUPER_MINGREN:
                MagicEffectPlayer.playSuperMingren(nick, avatar);
                return true;
            case ZHIZUN_MINGREN:
                MagicEffectPlayer.playZhizunMingren(nick, avatar);
                return true;
            case PUTONG_MINGREN:
                MagicEffectPlayer.playPutongMingren(nick, avatar);
                return true;
            case QIXI_WELCOME:
                MagicEffectPlayer.playQixiWelcome(nick, avatar);
                return true;
            // Both the plain and the upgraded pig share one effect; the boolean chooses horse
            // (true) or pig (false).
            case FLY_PIG:
            case FLY_PIG_UPGRADE:
                MagicEffectPlayer.playFlyAnimal(nick, avatar, false);
                return true;
            case FLY_HORSE:
            case FLY_HORSE_UPGRADE:
                MagicEffectPlayer.playFlyAnimal(nick, avatar, true);
                return true;
            // The only effect that shows two people: the poster and the other party named on the
            // tweet.
            case SUPER_PALACE:
                MagicEffectPlayer.playSuperPalace(nick, tweet.getOtherNick(), avatar, tweet.getOtherAvatar());
                return true;
            default:
                return false;
        }
    }
}
