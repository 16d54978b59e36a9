/*
 * Fragment that shows either a hot list or a weekly ranking, chosen by the type given at
 * construction. Requests go out as IqRequests calls or broadcasts. Hot results come back through
 * EventBus in onEventMainThread, and rank results come back through updateXmppEvent, which the
 * host activity calls. Both paths fill the shared items list, clear it when the refresh view's
 * start index is 0, and create or refill a single adapter. Item clicks play audio through
 * ALAudioPlayTask, send a praise broadcast or open a flower popup. On the hot tab a receiver takes
 * praise and flower results and updates the list or popup.
 */
package com.elvavan.cnmeach.module.kgehome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.NewViewAdapter;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.GiftPopupHelper;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.audio.play.ALAudioPlayTask;
import com.elvavan.cnmeach.common.util.net.download.ALHttpDownloadTask;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreNewView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.Tweet;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import net.dalrira.FlowerInfo;
import net.dalrira.RankData;
import net.dalrira.RankingUser;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.calnovan.IqRequests;
import net.calnovan.KgeHotParser;
import net.calnovan.TalreraService;

public class KgeHotFragment extends Fragment implements ALAudioPlayTask.AudioPlayListener, PullRefreshAndLoadMoreNewView.LoadStateListener {


    private PullRefreshAndLoadMoreNewView refreshView;
    private ListView listView;
    /**
     * 1 是按照热门排序
     * 2 是排行榜
     */
    public int type = 0;
    public static final int hot = 1;
    public static final int rank = 2;
    /**
     * Set to 0 on refresh and to the list adapter's count minus one on rank load-more; only the
     * first rank request uses it, as its start.
     */
    int currentStart = 0;
    /**
     * End index of the first rank request, so a refresh asks for "0" to "20".
     */
    public static final int page = 20;

    /**
     * The type is held only in a field, not in arguments, so a fragment the system re-creates
     * through the no-argument constructor comes back as hot.
     */
    public KgeHotFragment(int type) {
        this.type = type;
    }

    public KgeHotFragment() {
        this(hot);
    }

    /**
     * Backing list handed to whichever adapter the tab creates; refreshes clear it and later pages
     * are appended to it.
     */
    ArrayList<Object> items = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(getActivity(), R.layout.kge_hot_fragment, null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        isVisible = true;
    }

    public boolean isVisible = true;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; greenrobot EventBus finds
        // onEventMainThread by its name and calls it on the main thread.
        EventBus.getDefault().register(this);

        refreshView = (PullRefreshAndLoadMoreNewView) getView().findViewById(R.id.wed_pageView);
        // Load-more stays off until a result reports that more data exists.
        refreshView.updateLoadMoreState(false);
        refreshView.setLoadStateListener(this);
        refreshView.disableItemClick();
        refreshView.setDividerHeight(0);
        refreshView.enabledOtherAdapter(true);
        listView = refreshView.getListView();

        ((BaseActivity) getActivity()).showLoadingProgress();
        // Only the hot tab listens for praise and flower results.
        if (isHotTab()) {
            registerReceiver2();
        }
        // Both branches of onRefresh ignore the view argument, so null is accepted here.
        onRefresh(null);
    }

    @Override
    public void onStop() {
        super.onStop();
        isVisible = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The rank tab never registered this receiver, and unregisterReceiver throws
        // IllegalArgumentException for an unregistered receiver, so the exception is caught here.
        try {
            getActivity().unregisterReceiver(updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerReceiver2() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_GET_PRAISE_PLAZA_VOICE_RESULT);
        filter.addAction(Events.NOTIFY_UI_PLAZA_SEND_FLOWER_SUCCESS);
        getActivity().registerReceiver(updateReceiver, filter);
    }


    PopupWindow flowerPopup;
    KgeHot selectedHot;

    /**
     * Builds the flower adapter for the tapped item. The popup appears only when the service holds
     * at least one flower entry, and the first entry's free count fills the prompt; for example, a
     * count of 3 is formatted into the free-flower string. The popup is kept in flowerPopup so
     * that a flower-success broadcast can dismiss it.
     */
    private void showSendFlowerPopup(View anchorView, KgeHot kgeHot) {
        ArrayList<FlowerInfo> sellFlowerInfos = TalreraService.instance.flowersInfo;
        OrgSendFlowerAdapter sellFlowerAdapter = new OrgSendFlowerAdapter(getActivity(), sellFlowerInfos,
                kgeHot.username, kgeHot.msgid, kgeHot.orgid, kgeHot.nick);
        if (sellFlowerInfos.size() != 0) {
            FlowerInfo freeFlowerInfo = sellFlowerInfos.get(0);
            int freeFlowerCount = freeFlowerInfo.getFreeCount();

            String freeFlowerTextTip = String.format(getString(R.string.string_plaza_send_flower_free_prompt), freeFlowerCount);

            flowerPopup = GiftPopupHelper.getInstance().showPlazaSendFlowerPopup(
                    getActivity(), anchorView, getString(R.string.string_plaza_send_flower), sellFlowerAdapter,
                    freeFlowerTextTip);
        }
    }

    /**
     * Runs TweetUpdateRunnable on the UI thread with this fragment, the list position and the new
     * content.
     */
    private void applyTweetUpdate(final int posInList, final Tweet updateTweet,
                                  final String updateContent){
        getActivity().runOnUiThread(new TweetUpdateRunnable(this, posInList, updateTweet, updateContent));

    }

    /**
     * A nonzero code shows the already-praised toast. A zero code increments the praise count
     * stored as a string on selectedHot, which the praise click set: "12" becomes "13", and a
     * non-numeric value parses as 0 and becomes "1". The count changes only while the adapter has
     * items.
     */
    private synchronized void onPraiseResult(int code) {
        if (code != 0) {
            ToastManager.getInstance().showToast(App.ctx.getString(R.string.string_plaza_audio_already_praise));
        } else {
            if (adapter != null && adapter.getCount() > 0) {

                selectedHot.praise = "" + (NumberUtil.parseInt(selectedHot.praise, 0) + 1);
                adapter.notifyDataSetChanged();

                ToastManager.getInstance().showToast(App.ctx.getString(R.string.string_praise_success));
            }
        }
    }

    BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                String action = intent.getAction();
                // A missing code reads as -1, so both actions treat it as failure.
                int code = intent.getIntExtra("code", -1);
                if (action != null) {
                    switch (action) {
                        case Events.NOTIFY_UI_GET_PRAISE_PLAZA_VOICE_RESULT:
                            onPraiseResult(code);
                            break;
                        case Events.NOTIFY_UI_PLAZA_SEND_FLOWER_SUCCESS:
                            if (code == 0) {
                                if (flowerPopup != null) {
                                    flowerPopup.dismiss();
                                }
                            }
                            break;
                    }
                }
            }
        }
    };

    final boolean isHotTab() {
        return type == hot;
    }

    private boolean isRankTab() {
        return type == rank;
    }

    /**
     * The hot tab passes the refresh view's start index. The rank tab passes the view's start and
     * end indexes and records currentStart from the list adapter's count.
     */
    @Override
    public void onLoadMore(PullRefreshAndLoadMoreNewView pullRefreshAndLoadMoreView) {
        if (isHotTab()) {
            IqRequests.requestHotRank(refreshView.startIndex + "");
        } else if (isRankTab()) {
            currentStart = listView.getAdapter().getCount() - 1;
            requestRankData(refreshView.startIndex + "", refreshView.endIndex + "");
        }

    }

    @Override
    public void onRefresh(PullRefreshAndLoadMoreNewView pullRefreshAndLoadMoreView) {
        // A refresh always restarts at index 0, and the result handlers then clear items because
        // the start index is 0.
        if (isHotTab()) {
            IqRequests.requestHotRank("0");
        } else if (isRankTab()) {
            currentStart = 0;
            requestRankData(currentStart + "", page + "");
        }


    }


    /**
     * Asks for the kge ranking over all areas for the week by broadcast. The reply returns as a
     * GET_RANK_DATA event through the host activity, and updateXmppEvent checks that its ranking
     * and scope match these fixed values.
     */
    private void requestRankData(String start, String end) {
        RankData rankData = new RankData();
        rankData.setRanking("kge");
        rankData.setArea("all");
        rankData.setScope("week");
        Intent getdataintent = new Intent(Events.ACTIONI_REQUEST_RANK_DATA);
        getdataintent.putExtra("data", rankData);
        getdataintent.putExtra("start", start);
        getdataintent.putExtra("end", end);
        getActivity().sendBroadcast(getdataintent);
    }

    public void updateXmppEvent(ALXmppEvent event) {
        // The hot tab ignores these events. On the rank tab the dialog closes for any event type
        // and response code.
        if (isRankTab()) {
            ((BaseActivity) getActivity()).dismissLoadingProgress();
            if (event.getType() == ALXmppEventType.GET_RANK_DATA) {
                if (event.getResponseCode() == 0) {
                    RankData rankData = (RankData) event.getData();
                    ArrayList<RankingUser> rankingUserList = (ArrayList<RankingUser>) event.getData1();
                    ArrayList<RankingUser> userList = (ArrayList<RankingUser>) event.getData2();

                    // The top-three header is added only while the list has exactly one header, so
                    // later pages do not add it again. If userList has fewer than three entries,
                    // get throws before addHeaderView, the exception is caught, and the next
                    // result tries again.
                    if (refreshView.getListView().getHeaderViewsCount() == 1) {
                        try {
                            addRankHeader(userList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    boolean isMore = event.getBoolean();

                    int index = event.getIntData();
                    String area = event.getStrData1();

                    // The list updates only for the kge ranking with week scope, which matches
                    // what requestRankData sends.
                    if ("kge".equals(rankData.getRanking())) {
                        refreshView.onLoadCompleted();
                        if ("week".equals(rankData.getScope())) {
                            updateRankList(isMore, rankingUserList);
                        }
                    }
                }
            }
        }
    }


    private void addRankHeader(final ArrayList<RankingUser> userList) {
        headerView = View.inflate(getActivity(), R.layout.rank_head, null);
        NetworkedCacheableImageView user2 = (NetworkedCacheableImageView) headerView.findViewById(R.id.nci_head_2);
        TextView user2Name = (TextView) headerView.findViewById(R.id.tv_name_2);
        ImageView user2Sex = (ImageView) headerView.findViewById(R.id.tv_sex_2);
        View two_head = headerView.findViewById(R.id.head_2);

        RankingUser rankingUser = userList.get(1);
        user2.loadImage(rankingUser.getAvatar());
        user2Name.setText(rankingUser.getNick());
        if (rankingUser.getSex().equals("male")) {
            user2Sex.setImageResource(R.drawable.kge_nan_icon);
        } else {
            user2Sex.setImageResource(R.drawable.kge_nv_icon);
        }
        two_head.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), NewFriendInfo.class);
            User user = new User();
            user.setJid(rankingUser.getJid() + "@mk");
            intent.putExtra("user", user);
            ((BaseActivity) getActivity()).startMyActivity(intent);
        });

        user2 = (NetworkedCacheableImageView) headerView.findViewById(R.id.nci_head_1);
        user2Name = (TextView) headerView.findViewById(R.id.tv_name_1);
        user2Sex = (ImageView) headerView.findViewById(R.id.tv_sex_1);
        two_head = headerView.findViewById(R.id.head_1);
        RankingUser firstUser = userList.get(0);

        user2.loadImage(firstUser.getAvatar());
        user2Name.setText(firstUser.getNick());
        if (firstUser.getSex().equals("male")) {
            user2Sex.setImageResource(R.drawable.kge_nan_icon);
        } else {
            user2Sex.setImageResource(R.drawable.kge_nv_icon);
        }

        two_head.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), NewFriendInfo.class);
            User user = new User();
            user.setJid(firstUser.getJid() + "@mk");
            intent.putExtra("user", user);
            ((BaseActivity) getActivity()).startMyActivity(intent);
        });
        user2 = (NetworkedCacheableImageView) headerView.findViewById(R.id.nci_head_3);
        user2Name = (TextView) headerView.findViewById(R.id.tv_name_3);
        user2Sex = (ImageView) headerView.findViewById(R.id.tv_sex_3);
        two_head = headerView.findViewById(R.id.head_3);
        RankingUser thirdUser = userList.get(2);

        user2.loadImage(thirdUser.getAvatar());
        user2Name.setText(thirdUser.getNick());
        if (thirdUser.getSex().equals("male")) {
            user2Sex.setImageResource(R.drawable.kge_nan_icon);
        } else {
            user2Sex.setImageResource(R.drawable.kge_nv_icon);
        }
        two_head.setOnClickListener(view -> {
            Intent intent = new Intent(getActivity(), NewFriendInfo.class);
            User user = new User();
            user.setJid(thirdUser.getJid() + "@mk");
            intent.putExtra("user", user);
            ((BaseActivity) getActivity()).startMyActivity(intent);
        });
        refreshView.getListView().addHeaderView(headerView);

    }

    View headerView;

    /**
     * A start index of 0 means a refresh, so old rows are dropped; otherwise the page is appended.
     * The adapter is built on the first result and later refilled from the same items list.
     */
    private void updateRankList(boolean isMore, final ArrayList<RankingUser> rankingUserList) {
        int start = refreshView.startIndex;
        if (start == 0) {
            items.clear();
        }
        items.addAll(rankingUserList);
        refreshView.updateLoadMoreState(isMore);
        if (adapter == null) {
            adapter = new RankListAdapter(this, getActivity(), R.layout.kge_rank_fragment_item, items);
            refreshView.setAdapter(adapter);
        } else {
            ((RankListAdapter) adapter).replaceAll(items);
        }

    }

    /**
     * The rank tab returns early. On the hot tab this mirrors updateRankList: it clears items on a
     * start index of 0, appends the new page and creates or refills a KgeHotListAdapter.
     */
    public void onEventMainThread(KgeHotParser.KgeHotEvent kgeHotEvent) {
        if (!isHotTab()) {
            return;
        }
        ((BaseActivity) getActivity()).dismissLoadingProgress();
        refreshView.onLoadCompleted();
        refreshView.updateLoadMoreState(kgeHotEvent.isMore);
        int start = refreshView.startIndex;
        if (start == 0) {
            items.clear();
        }
        items.addAll(kgeHotEvent.kgeHots);

        if (adapter == null) {
            adapter = new KgeHotListAdapter(this, getActivity(), R.layout.kge_hot_fragment_item, items);
            refreshView.setAdapter(adapter);
        } else {
            ((KgeHotListAdapter) adapter).replaceAll(items);
        }

    }


    /**
     * Item whose audio is loaded or playing; the player callbacks change its state, and they do
     * nothing while it is null.
     */
    KgeHot playingHot;
    NewViewAdapter adapter;
    boolean isPlaying;

    /**
     * Each clickable view carries its row holder as its tag.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_item:
                    KgeHotListAdapter.Holder holder = (KgeHotListAdapter.Holder) v.getTag();
                    // Items with no media URL ignore taps.
                    if (TextUtils.isEmpty(holder.tweet.mediaurl)) {
                        return;
                    }
                    // Tapping the item that is already playing stops and drops the task and starts
                    // nothing new. Tapping any other item stops the current task and plays the new
                    // one.
                    if (holder.tweet.isPlaying){
                        if (audioPlayTask != null) {
                            if (audioPlayTask.isPlaying()) {
                                audioPlayTask.stop();
                            }
                            audioPlayTask = null;
                        }
                        return;
                    }else{
                        if (audioPlayTask != null) {
                            if (audioPlayTask.isPlaying()) {
                                audioPlayTask.stop();
                            }
                            audioPlayTask = null;
                        }
                        playingHot = holder.tweet;
                        playVoice(holder.tweet.mediaurl);
                    }
                    break;
                case R.id.tv_praise_or_reply:
                    KgeHotListAdapter.Holder prHolder = (KgeHotListAdapter.Holder) v.getTag();
                    // Kept so that onPraiseResult knows which item's count to increment when the
                    // result broadcast arrives.
                    selectedHot = prHolder.tweet;
                    sendPraiseBroadcast("" + prHolder.tweet.msgid, prHolder.tweet.orgid, prHolder.tweet.username);
                    break;
                case R.id.tv_send_flower:
                    KgeHotListAdapter.Holder sendFlowerHolder = (KgeHotListAdapter.Holder) v.getTag();
                    // The popup is anchored to the holder's textView5.
                    showSendFlowerPopup(sendFlowerHolder.textView5, sendFlowerHolder.tweet);
                    break;
            }

        }
    };

    /**
     * Sent through the application context. The result returns as the praise-result action, which
     * only the hot tab's receiver handles.
     */
    private void sendPraiseBroadcast(String msgId, String orgId, String receiver) {
        Intent intent = new Intent(Events.ACTION_REQUEST_PRAISE_PLAZA_VOICE);
        intent.putExtra("msgid", msgId);
        intent.putExtra("orgid", orgId);
        intent.putExtra("receiver", receiver);
        App.ctx.sendBroadcast(intent);
    }

    ALAudioPlayTask audioPlayTask;

    /**
     * Empty URLs are ignored. Any running task is stopped before a new ALAudioPlayTask is built
     * from the URL's bare file id and the app audio path, with this fragment as its listener, so
     * the callbacks below come from that task.
     */
    private void playVoice(String url) {
        if (!TextUtils.isEmpty(url)) {

            if (audioPlayTask != null) {
                if (audioPlayTask.isPlaying()) {
                    audioPlayTask.stop();
                }
                audioPlayTask = null;
            }

            audioPlayTask = new ALAudioPlayTask(getActivity(), App.getBareFileId(url), App.AUDIO_PATH, this);
            audioPlayTask.setCountDownRequest(true);
        }
    }

    @Override
    public void onUpdateProcess(int pos) {

    }

    @Override
    public void onDownloadFinish(String path) {

    }

    @Override
    public void onPreDownload() {

    }

    @Override
    public void onDownloadFail(ALHttpDownloadTask.ALHttpDownloadErrorCode error) {

    }

    /**
     * The player callbacks map to audio state numbers: play and progress set 2, pause sets 3, and
     * stop and error set 0.
     */
    @Override
    public void onMusicPlay() {
        setAudioState(2);
    }

    @Override
    public void onMusicStop() {
        setAudioState(0);
    }

    @Override
    public void onMusicPause() {
        setAudioState(3);
    }

    @Override
    public void onMusicError() {
        // On error the playing flag is cleared as well as the audio state.
        setPlayingState(false);
        setAudioState(0);
    }

    /**
     * Relies on the adapter already existing, which holds whenever playingHot was set from a row
     * click.
     */
    private void setPlayingState(boolean isPlaying ){
        if (playingHot != null){
            playingHot.setPlaying(isPlaying);
            adapter.notifyDataSetChanged();
        }
    }

    String audioProgressText;

    /**
     * The first progress call where the duration minus the position is at least 15 sends one
     * play-count broadcast and marks the item, so each item reports at most once. For example, a
     * duration of 200 at position 10 gives 190, which sends the broadcast. Every call also formats
     * the position into audioProgressText and sets audio state 2.
     */
    @Override
    public void onMusicProgressChanged(int pos) {
        if(!playingHot.isUploadEvaluate) {
            if (audioPlayTask.getDuration() - pos >= 15) {
                System.out.println("上传音频时间");
                playingHot.isUploadEvaluate = true;
                Intent intent = new Intent(Events.ACTION_REQUEST_INCREAM_PLAY_PLAZA_VOICE);
                intent.putExtra("msgid", "" + playingHot.msgid);
                intent.putExtra("orgid", playingHot.orgid);
                intent.putExtra("receiver", playingHot.username);
                getActivity().sendBroadcast(intent);
            }
        }

        audioProgressText = DateUtil.formatDuration(pos);
        setAudioState(2);
    }

    private void setAudioState(int state){
        if (playingHot != null) {
            playingHot.setAudioState(state);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Playback stops when the fragment pauses, but audioPlayTask keeps the stopped task until the
     * next tap or play replaces it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (audioPlayTask != null) {
            audioPlayTask.stop();
        }
    }
}
