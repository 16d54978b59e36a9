/*
 * Runs the plaza's UI updates on the main thread, where each message's what code picks the step.
 * Filter messages reset the current plaza's request type and paging cursor in TalreraService
 * statics and ask for the list again. A delivered list is copied from TalreraService.tweets or
 * org_tweets into the fragment's tweet adapter, and chosen flowers go out as a broadcast. The
 * steps read and write the fragment's views and PlazaFragment statics such as SHOW_TYPE and
 * flowerPopupWindow.
 */
package com.elvavan.cnmeach.module.piazza;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.PopupWindow;
import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.adapter.PlazaSendFlowerAdapter;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.module.protect.ProtectInfoActivity;
import java.util.Vector;
import net.calnovan.TalreraService;

/** The plaza's UI messages: the filters (0..4), a new tweet (12), a tweet list (13), a hidden tweet (14, 306), a changed top tweet (19), the flower popup (22), a tweet to open (23), flowers chosen (24), a play tap (304), a failed list (305), flowers sent (307) and guarding a user (464). */
class PlazaUiHandler extends Handler {
    final PlazaFragment fragment;

    // PlazaFragment.onPlazaFilterSelected and the org filters send 0..4
    private static final int[] FILTER_REQTYPES = {0, 1, 4, 3, 10};

    PlazaUiHandler(PlazaFragment fragment) {
        // Bound to the main looper, so messages sent from any thread update views on the UI
        // thread.
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages that arrive after the fragment has left its activity are ignored, since the
        // steps below use its views and mActivity.
        if (fragment.getActivity() == null) {
            return;
        }
        switch (msg.what) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // The what code indexes FILTER_REQTYPES: what 2 gives request type 4, and what 4
                // gives 10.
                filter(fragment, FILTER_REQTYPES[msg.what]);
                break;
            case 12:
                onNewTweet(msg.getData());
                break;
            case 13:
                onTweetList(msg.getData());
                break;
            case 14:
            case 306:
                fragment.flushView(-1, true, false);
                break;
            case 19:
                fragment.topTweetChange();
                break;
            case 22:
                // The popup is only stored here, so that the later flower messages (chosen or
                // sent) can dismiss it.
                PlazaFragment.flowerPopupWindow = (PopupWindow) msg.obj;
                break;
            case 23:
                fragment.openSpecFromIntent(msg);
                break;
            // msg.obj carries the tweet and arg1 the number of flowers.
            case PlazaSendFlowerAdapter.MSG_SEND_FLOWER:
                sendFlowers((Tweet) msg.obj, msg.arg1);
                break;
            case 304:
                fragment.togglePlayFromMessage(msg);
                break;
            case 305:
                // A failed load ends pull-to-refresh, hides the spinner and shows the no-data
                // text, which is replaced by msg.obj's text when one is given.
                fragment.pullListView.onRefreshComplete();
                fragment.loadingBar.setVisibility(View.GONE);
                fragment.noDataText.setVisibility(View.VISIBLE);
                if (msg.obj != null) {
                    fragment.noDataText.setText(String.valueOf(msg.obj));
                }
                break;
            case 307:
                if (PlazaFragment.flowerPopupWindow != null) {
                    PlazaFragment.flowerPopupWindow.dismiss();
                }
                if (fragment.tweetAdapter != null) {
                    fragment.tweetAdapter.notifyDataSetChanged();
                }
                break;
            case 464: {
                Intent intent = new Intent(fragment.mActivity, ProtectInfoActivity.class);
                // msg.obj must be an Intent carrying the guarded user's jid; any other type throws
                // ClassCastException on the cast.
                intent.putExtra("jid", ((Intent) msg.obj).getStringExtra("jid"));
                fragment.mActivity.startMyActivity(intent);
                break;
            }
            default:
                break;
        }
    }

    /** Shows the current plaza filtered by request type (0 all, 1 system, 2 users, 3 @me, 4 mine, 10 voice). */
    static void filter(PlazaFragment fragment, int reqtype) {
        String orgId = null;
        // The public plaza and the organization plaza each keep their own request type and paging
        // cursor. The cursor is set back to -1 so the new filter does not carry on the old
        // filter's paging.
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_PLAZA) {
            TalreraService.reqtype = reqtype;
            TalreraService.lastid = -1;
        } else if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_ORG) {
            TalreraService.org_reqtype = reqtype;
            TalreraService.org_lastid = -1;
            orgId = fragment.currentOrgId;
        } else {
            if (PlazaFragment.viewOrg != null) {
                fragment.requestViewOrgTweets(reqtype);
            }
            fragment.flushTitle();
            return;
        }
        // orgId stays null for the public plaza.
        fragment.requestTweetList2(orgId, reqtype, TalreraService.PLAZACOUNT, -1);
        fragment.flushTitle();
    }

    private void onNewTweet(Bundle data) {
        Tweet tweet = (Tweet) data.getSerializable("mTweet");
        // A bundle without a tweet stops here, before the top area is touched.
        if (tweet == null) {
            return;
        }
        // When the bundle flags isTop, the top tweet area is refreshed before the tweet is added
        // and animated.
        if (data.getBoolean("isTop")) {
            fragment.refreshTopSweet();
        }
        fragment.addView(tweet);
        fragment.runAnimation();
    }

    private void onTweetList(Bundle data) {
        fragment.pullListView.onRefreshComplete();
        // isLoadingMore is cleared for both list kinds, whichever one this message is for.
        fragment.isLoadingMore = false;
        // A missing addMoreSize reads as -1 and is handled below like a fresh list.
        int addMoreSize = data.getInt("addMoreSize", -1);
        if (PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_VIEW_ORG) {
            fragment.flushViewOrgTweets(addMoreSize, true, true);
        } else {
            Vector<Tweet> source = PlazaFragment.SHOW_TYPE == PlazaFragment.TYPE_ORG
                    ? TalreraService.org_tweets : TalreraService.tweets;
            fragment.isLoaded = true;
            if (source.size() > 0) {
                fragment.plazaContainer.setVisibility(View.VISIBLE);
                fragment.pullListView.setVisibility(View.VISIBLE);
                fragment.listTweets.setVisibility(View.VISIBLE);
                fragment.loadingLayout.setVisibility(View.GONE);
                // The adapter gets a copy of the vector, so later changes to the service's list do
                // not reach the rows until the next list message.
                fragment.tweetAdapter.setDataSet(new Vector<Tweet>(source));
                fragment.tweetAdapter.notifyDataSetChanged();
                // a page of older tweets keeps the row the user was on; a fresh list goes to the end
                if (addMoreSize > 0) {
                    // With addMoreSize 20, for example, the row at index 20 is placed 25 pixels
                    // below the top of the list.
                    fragment.listTweets.setSelectionFromTop(addMoreSize, 25);
                } else {
                    fragment.listTweets.setSelection(source.size());
                }
            } else {
                // An empty source still replaces the adapter's data, so old rows disappear before
                // the organization no-data text is shown.
                fragment.tweetAdapter.setDataSet(new Vector<Tweet>(source));
                fragment.tweetAdapter.notifyDataSetChanged();
                fragment.loadingLayout.setVisibility(View.VISIBLE);
                fragment.loadingBar.setVisibility(View.GONE);
                fragment.noDataText.setVisibility(View.VISIBLE);
                fragment.noDataText.setText(fragment.mActivity.getString(R.string.string_plaza_org_no_data));
            }
        }
        // The top tweet, hot tweets and title are refreshed after either kind of list.
        if (data.getBoolean("isHasTop")) {
            fragment.refreshTopSweet();
        }
        fragment.refreshHotSweets();
        fragment.flushTitle();
    }

    /** Flowers chosen in the flower popup: sent to the tweet's author. */
    private void sendFlowers(Tweet tweet, int count) {
        // The popup closes even when the send is skipped below.
        if (PlazaFragment.flowerPopupWindow != null) {
            PlazaFragment.flowerPopupWindow.dismiss();
        }
        // Nothing is sent without a tweet, or while App.isSendDataEnable is false.
        if (tweet == null || !App.isSendDataEnable()) {
            return;
        }
        Intent intent = new Intent(Events.ACTION_REQUEST_PLAZA_SEND_FLOWER);
        // The tweet id goes out as a string, and orgid is always PlazaFragment.allOrgId, whichever
        // plaza is shown.
        intent.putExtra("msgid", String.valueOf(tweet.getId()));
        intent.putExtra("orgid", PlazaFragment.allOrgId);
        intent.putExtra("receiver", tweet.getUsername());
        intent.putExtra("nick", tweet.getNick());
        intent.putExtra("count", count);
        fragment.mActivity.sendBroadcast(intent);
    }
}
