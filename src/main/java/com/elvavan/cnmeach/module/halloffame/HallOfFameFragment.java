/*
 * Shows the hall-of-fame list, first from a stored copy and then from the network. On creation,
 * LoadLocalTask reads the stored rows off the main thread and shows any it finds. It then
 * broadcasts a request for up to 500 entries starting at lastPosition. The reply arrives either as
 * a broadcast handled by HallOfFameReceiver or as an XMPP event through updateXmppEvent. Both
 * paths replace the stored copy with a non-empty result, but they append to celebrityList only
 * while the static isLoadNetworkData flag is true. LoadMoreListener re-runs the same local load
 * when the list reaches its end.
 */
package com.elvavan.cnmeach.module.halloffame;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseFragment;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.WebViewManager;
import com.elvavan.cnmeach.common.view.listview.PullRefreshAndLoadMoreView;
import com.elvavan.cnmeach.module.medal.MedalActivity;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.ArrayList;

import net.dalrira.ALCelebrity;
import net.calnovan.ALXmppEvent;
import net.calnovan.ALXmppEventType;
import net.xmpp.parser.iq.HallOfFameForGroupParser;

public class HallOfFameFragment extends BaseFragment {
    private final String tag = "HallOfFameFragment";
    private ArrayList<ALCelebrity> celebrities = new ArrayList<ALCelebrity>();
    /**
     * Static, so the value outlives this fragment. LoadLocalTask sets it false when stored rows
     * were shown and true otherwise, and network pages are appended only while it is true.
     */
    public static boolean isLoadNetworkData = true;
    /**
     * Filled from the database counters in loadLocalData and reset to 0 in destroy.
     */
    public static int zhizunnum = 0;
    public static int supernum = 0;
    PullRefreshAndLoadMoreView listView;
    Animation rotateAnimation;
    HallOfFameAdapter adapter;
    @SuppressWarnings("unchecked")
    ArrayList<ALCelebrity> celebrityList = new ArrayList<ALCelebrity>();
    boolean loaded = false;
    /**
     * The start index sent with the next request. It stays 0 until a network page is appended; for
     * example, after 500 entries are added to an empty list it becomes 499.
     */
    int lastPosition = 0;
    private final int pageSize = 500;
    private TextView medalCountView;
    int medalNum = 0;
    /**
     * Created with the field, so it exists before registerListReceiver runs; destroy unregisters
     * it.
     */
    private BroadcastReceiver receiver = new HallOfFameReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_halloffame, null);
        mActivity = (TitleBarActivity) getActivity();
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are looked up first because the receiver and the local load both touch
        // medalCountView, listView and the animation view as soon as data arrives.
        init();
        initUI();
        initListView();
        setListener();
        registerListReceiver();
        loadLocalData();
    }

    @Override
    public void init() {
        medalCountView = (TextView) findViewById(R.id.xunzhang_num_txt);
        rotateAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.voicenim);
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // A linear interpolator keeps the rotation at an even speed. The animation is started on
        // the animation view each time data arrives.
        rotateAnimation.setInterpolator(linearInterpolator);
    }

    @Override
    public void setListener() {
        findViewById(R.id.info).setOnClickListener(this);
        findViewById(R.id.go_xunzhang_txt).setOnClickListener(this);
    }

    /**
     * 初始化gridlist
     */
    private void initListView() {
        listView = (PullRefreshAndLoadMoreView) findViewById(R.id.gridview_for_group);
        // The adapter holds celebrityList itself, so later clear and addAll calls on that list
        // appear after notifyDataSetChanged.
        adapter = new HallOfFameAdapter(mActivity, celebrityList);
        adapter.setRecyleTag("HallOfFameFragment");
        listView.setAdapter(adapter);
        listView.setListBackgroundNull();
        listView.disableItemClick();
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setUpdateFootViewBg(0);
        // Reaching the end of the list runs LoadMoreListener, which calls loadLocalData again.
        listView.setLoadStateListener(new LoadMoreListener(this));

    }

    private void registerListReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Events.NOTIFY_UI_GET_HALL_OF_FAME_FOR_GROUP_LIST);
        mActivity.registerReceiver(receiver, intentFilter);
    }

    /**
     * 加载本地数据
     */
    @SuppressWarnings("unchecked")
    protected void loadLocalData() {
        // The task reads the stored rows in the background and sends the network request in
        // onPostExecute; meanwhile the counters below are read synchronously.
        new LoadLocalTask().execute();
        // Elements 0, 1 and 3 of the returned array are used; element 2 is not read here.
        int[] hallofFameLevelnum = App.dbUtil.getHallofFameLevelnum();
        zhizunnum = hallofFameLevelnum[0];
        supernum = hallofFameLevelnum[1];
        medalNum = hallofFameLevelnum[3];
        refreshMedalCount();
    }

    /**
     * 更新勋章计数
     */
    final void refreshMedalCount() {
        // The bottom bar is hidden first and shown again only for a non-zero count, so a count of
        // 0 shows "0" with the bar hidden.
        makeGoneById(R.id.xunzhang_bottom);
        medalCountView.setText(medalNum + "");

        if (medalNum != 0) {
            showById(R.id.xunzhang_bottom);
        }
    }

    @Override
    public void initUI() {

    }

    @Override
    public void destroy() {
        // unregisterReceiver throws if the receiver is not registered. The exception is printed
        // and swallowed so the resets below still run.
        try {
            if (null != receiver)
                mActivity.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The static parser flags and the static counters go back to their initial values, so the
        // next visit does not see the old ones.
        HallOfFameForGroupParser.isMingRenGroup = false;
        HallOfFameForGroupParser.isSuperGroup = false;
        HallOfFameForGroupParser.isZhuZunGroup = false;
        HallOfFameForGroupParser.mingrenNum = 0;
        supernum = 0;
        zhizunnum = 0;
    }

    @Override
    public String getFragmentTag() {
        return null;
    }

    @Override
    public void onUpdateRequest() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.info:
                WebViewManager.getInstance().gotoPlayMeachActivity(mActivity, WebViewManager.HALL_OF_FAME);
                break;
            case R.id.go_xunzhang_txt:
                Intent intent = new Intent(mActivity, MedalActivity.class);
                intent.putExtra("user", App.myVcard);
                startMyActivity(intent);
                break;
        }
    }

    @Override
    public void updateXmppEvent(ALXmppEvent event) {
        super.updateXmppEvent(event);
        // Only HALL_OF_FAME events are handled. The event's data, int and boolean slots carry the
        // list, the medal count and the has-more flag.
        if (event.getType() == ALXmppEventType.HALL_OF_FAME) {
            findViewById(R.id.animation).startAnimation(rotateAnimation);
            @SuppressWarnings("unchecked")
            ArrayList<ALCelebrity> listdata = (ArrayList<ALCelebrity>) event.getData();
            medalNum = event.getIntData();
            boolean hasMore = event.getBoolean();
            // A non-empty page replaces the stored copy on a computation thread; subscribe returns
            // without waiting for the write.
            if (listdata != null && !listdata.isEmpty()) {
                Flowable.create(HallOfFameSaver.of(listdata), BackpressureStrategy.BUFFER)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.computation())
                        .subscribe();
            }
            // While stored rows are on screen the flag is false, so a network page is saved for
            // next time but not added to the visible list.
            if (isLoadNetworkData) {
                mActivity.dismissLoadingProgress();
                listView.onLoadCompleted();
                listView.updateLoadMoreState(hasMore);
                loaded = true;

                if (listdata != null) {
                    celebrityList.addAll(listdata);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                refreshMedalCount();
                // For example, 12 entries give 11, and an empty list gives -1.
                lastPosition = celebrityList.size() - 1;
            }
        }
    }

    /**
     * 加载本地数据异步任务
     */
    class LoadLocalTask extends AsyncTask<Void, Integer, ArrayList<ALCelebrity>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected ArrayList<ALCelebrity> doInBackground(Void... params) {
            return queryLocal(params);
        }

        /**
         * 从本地数据库查询所有的名人堂数据
         */
        protected ArrayList<ALCelebrity> queryLocal(Void... params) {
            ArrayList<ALCelebrity> list = App.dbUtil.getHallofFame();
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<ALCelebrity> result) {
            // onPostExecute runs on the main thread, so the list and the views can be changed
            // here.
            applyLocalData(result);
        }

        /**
         * 将本地对象放入当前对象中
         */
        protected void applyLocalData(ArrayList<ALCelebrity> list) {
            super.onPostExecute(list);
            // Stored rows replace the visible list and switch load-more off. An empty or null
            // result leaves the list alone, so the network reply fills it.
            if (null != list && !list.isEmpty()) {
                celebrityList.clear();
                celebrityList.addAll(list);
                isLoadNetworkData = false;
                findViewById(R.id.animation).startAnimation(rotateAnimation);
                listView.onLoadCompleted();
                listView.updateLoadMoreState(false);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                isLoadNetworkData = true;
            }
            // The request is sent in both cases whenever sending is enabled, but the loading
            // dialog appears only when there were no stored rows to show.
            if (App.isSendDataEnable()) {
                if (isLoadNetworkData) {
                    mActivity.showLoadingProgress();
                }
                Intent intent = new Intent(Events.ACTION_REQUEST_GET_HALL_OF_FAME_FOR_GROUP_LIST);
                // Start and count are sent as strings, for example start "0" and count "500" on
                // the first load.
                intent.putExtra("start", lastPosition + "");
                intent.putExtra("count", pageSize + "");
                mActivity.sendBroadcast(intent);
            }
        }
    }


}
