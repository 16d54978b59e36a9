/*
 * onCreate builds the page in code and asks the server for trends and ranking; the replies are
 * handed to onTrendsArrived and onRankingArrived. The trend rotation runs as TrendsScrollRunnable
 * on handler and restarts on every resume. The talk button drives a MediaRecorder and reports its
 * state to speakHandler as messages 0 to 4: 0 on start, 2 each second with the elapsed seconds, 3
 * and then 4 when a recording is kept, and 1 when it is dropped. needsRefresh makes the next
 * onResume fetch again.
 */
package com.elvavan.cnmeach.module.throwball;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;

import java.io.File;
import java.util.ArrayList;

import net.calnovan.IqRequests;
import net.dalrira.FlowerBallRankingItem;
import net.dalrira.FlowerballTrendsGetItem;

/**
 * 旧版的抛绣球首页：上方滚动播出大家的绣球动态，中间是抛绣球排行，下方按住说话录一段语音留言。
 * 动态每 10 秒轮换一条，新到的动态在一轮播完后接上（最多留 50 条）。没有入口打开它。
 */
public class NewThrowBallIndexActivity1 extends TitleBarActivity {

    /** 从这里去选礼物扔球时用的请求码；礼物页和商城页据此把结果传回 */
    public static final int THROW_BALL_REQUEST_CODE = 0x1B1;
    /** 这一页在前台 */
    public static boolean isAlive = false;
    /** 在这一页时收到了快速约会的提醒，回到聊天时再弹 */
    public static boolean isShowNewFastDatingAlertRequest = false;
    /** 这一页打开着（没关） */
    public static boolean isPending = false;
    /** 回到这一页时要重新拉数据 */
    public static boolean needsRefresh = false;

    /** 50 表示动态轮播开着 */
    int trendsMode = 50;
    /**
     * True between onPause and the next onResume.
     */
    boolean isStopped = false;
    int trendsScrollIndex = 0;
    /**
     * trendsItems is the list being rotated; replies that come while it is non-empty are held in
     * pendingTrendsItems instead.
     */
    final ArrayList<FlowerballTrendsGetItem> trendsItems = new ArrayList<FlowerballTrendsGetItem>();
    final ArrayList<FlowerballTrendsGetItem> pendingTrendsItems = new ArrayList<FlowerballTrendsGetItem>();
    final ArrayList<FlowerBallRankingItem> rankingItems = new ArrayList<FlowerBallRankingItem>();
    TrendsAdapter trendsAdapter;
    ListView trendsListView;
    TextView trendsTextView;
    Button talkButton;
    TextView recordTimeView;
    int voiceDuration;
    String voicePath;
    /**
     * Runs both the trend rotation and recordTick; onDestroy clears everything queued on it.
     */
    final Handler handler = new Handler();
    private final Handler speakHandler = new SpeakStateHandler(this);
    private final Runnable trendsRunnable = new TrendsScrollRunnable(this);
    private RankingAdapter rankingAdapter;
    private MediaRecorder recorder;
    private long recordStart;
    private String recordingPath;

    /**
     * Reports whole elapsed seconds once a second and stops rescheduling itself as soon as the
     * recorder is gone; 2.7 seconds in, it sends 2.
     */
    private final Runnable recordTick = new Runnable() {
        @Override
        public void run() {
            if (recorder != null) {
                speakHandler.obtainMessage(2, (int) ((System.currentTimeMillis() - recordStart) / 1000), 0).sendToTarget();
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "NewThrowBallIndexActivity1");
        // isPending stays true from here until onDestroy.
        isPending = true;
        setSligConfig(SligConfig.NON);
        leftUseImageButton(false);
        hideRightButton(true);
        setCenterTextViewMessage("抛绣球");
        setTitleBarActivityContentView(buildContent());
        requestData();
    }

    private View buildContent() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        trendsTextView = new TextView(this);
        trendsTextView.setBackgroundColor(Color.parseColor("#FF8A65"));
        trendsTextView.setPadding(16, 12, 16, 12);
        root.addView(trendsTextView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        trendsListView = new ListView(this);
        trendsAdapter = new TrendsAdapter(this);
        trendsListView.setAdapter(trendsAdapter);
        root.addView(trendsListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        ListView rankingList = new ListView(this);
        rankingAdapter = new RankingAdapter();
        rankingList.setAdapter(rankingAdapter);
        rankingList.setOnItemClickListener(new RankingItemClickListener(this));
        root.addView(rankingList, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        recordTimeView = new TextView(this);
        root.addView(recordTimeView);
        talkButton = new Button(this);
        talkButton.setText(com.elvavan.cnmeach.R.string.string_press_talk);
        talkButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming every event keeps the button receiving ACTION_UP; press starts
                // recording, release keeps it, cancel discards it.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startRecord();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    stopRecord(true);
                } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    stopRecord(false);
                }
                return true;
            }
        });
        root.addView(talkButton, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private void requestData() {
        // With sending disabled neither request goes out, and nothing retries until requestData
        // runs again.
        if (App.isSendDataEnable()) {
            IqRequests.requestFlowerballTrends();
            IqRequests.requestFlowerballRanking();
        }
    }

    /** 新的动态（服务器的回复交到这里）：第一次直接播，之后等这一轮播完再接上 */
    final void onTrendsArrived(ArrayList<FlowerballTrendsGetItem> items) {
        if (items == null) {
            return;
        }
        // The first batch starts rotation at once; removing the runnable before posting keeps only
        // one copy queued.
        if (trendsItems.isEmpty()) {
            trendsItems.addAll(items);
            // setItems copies the list, so later changes to trendsItems need another setItems call
            // to show.
            trendsAdapter.setItems(trendsItems);
            handler.removeCallbacks(trendsRunnable);
            handler.post(trendsRunnable);
        } else {
            // Later batches are only queued here.
            pendingTrendsItems.addAll(items);
        }
    }

    /** 排行（服务器的回复交到这里） */
    final void onRankingArrived(ArrayList<FlowerBallRankingItem> items) {
        // Clearing first means a null reply leaves the ranking empty rather than stale.
        rankingItems.clear();
        if (items != null) {
            rankingItems.addAll(items);
        }
        rankingAdapter.notifyDataSetChanged();
    }

    private void startRecord() {
        // A second press while already recording is ignored.
        if (recorder != null) {
            return;
        }
        File dir = new File(App.IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Each recording gets its own file, named by the current time in milliseconds.
        recordingPath = new File(dir, "ball_voice_" + System.currentTimeMillis() + ".amr").getPath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(recordingPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the recorder is released and no timers start, so a later stopRecord
            // returns at once.
            releaseRecorder();
            return;
        }
        recordStart = System.currentTimeMillis();
        speakHandler.sendEmptyMessage(0);
        handler.post(recordTick);
    }

    /** 松开时保存录音（不足 1 秒不算），取消时丢掉 */
    private void stopRecord(boolean keep) {
        if (recorder == null) {
            return;
        }
        // Seconds are truncated: 1999ms gives 1 and is kept, 999ms gives 0 and is discarded.
        int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
        try {
            recorder.stop();
        } catch (Exception e) {
            // MediaRecorder.stop throws when nothing valid was recorded; that recording is then
            // treated as cancelled.
            keep = false;
        }
        releaseRecorder();
        // The tick is removed after release, and recordTick would also stop on its own now that
        // recorder is null.
        handler.removeCallbacks(recordTick);
        if (keep && seconds >= 1) {
            // Message 3 carries the seconds in arg1 and the file path in obj, then 4 follows.
            speakHandler.obtainMessage(3, seconds, 0, recordingPath).sendToTarget();
            speakHandler.sendEmptyMessage(4);
        } else {
            // A discarded recording's file is deleted before message 1 is sent.
            new File(recordingPath).delete();
            speakHandler.sendEmptyMessage(1);
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isAlive = true;
        isStopped = false;
        if (needsRefresh) {
            // The flag is cleared before requesting, so one request for a reload causes one fetch.
            needsRefresh = false;
            requestData();
        }
        // Rotation restarts on every resume; removing first avoids two runnables running at once.
        handler.removeCallbacks(trendsRunnable);
        handler.post(trendsRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isAlive = false;
        isStopped = true;
        // Leaving the page mid-recording discards that recording.
        stopRecord(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPending = false;
        handler.removeCallbacksAndMessages(null);
    }

    /** 动态列表：每行是一条可点链接的动态 */
    static class TrendsAdapter extends BaseAdapter {
        private final Context context;
        private ArrayList<FlowerballTrendsGetItem> items = new ArrayList<FlowerballTrendsGetItem>();

        TrendsAdapter(Context context) {
            this.context = context;
        }

        void setItems(ArrayList<FlowerballTrendsGetItem> items) {
            this.items = new ArrayList<FlowerballTrendsGetItem>(items);
            notifyDataSetChanged();
        }

        /** 链接去掉下划线，颜色不变 */
        void stripUnderlines(TextView textView) {
            // Only spanned text, such as Html.fromHtml output, can hold link spans to rewrite.
            if (!(textView.getText() instanceof Spanned)) {
                return;
            }
            // A SpannableString copy is needed so spans can be removed and added.
            Spannable s = new SpannableString(textView.getText());
            for (URLSpan span : s.getSpans(0, s.length(), URLSpan.class)) {
                int start = s.getSpanStart(span);
                int end = s.getSpanEnd(span);
                s.removeSpan(span);
                // Each link is replaced over the same range by one with the same URL, whose
                // drawing keeps the default link colour but drops the underline.
                s.setSpan(new URLSpan(span.getURL()) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                    }
                }, start, end, 0);
            }
            textView.setText(s);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no ids of their own, so the position serves as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            view.setPadding(16, 8, 16, 8);
            String desc = items.get(position).getDesc();
            // A null description shows as an empty row; otherwise its HTML is rendered with links.
            view.setText(desc == null ? "" : Html.fromHtml(desc));
            stripUnderlines(view);
            return view;
        }
    }

    /** 排行：名次和昵称 */
    class RankingAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rankingItems.size();
        }

        @Override
        public Object getItem(int position) {
            return rankingItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = convertView instanceof TextView ? (TextView) convertView
                    : new TextView(NewThrowBallIndexActivity1.this);
            view.setPadding(16, 12, 16, 12);
            FlowerBallRankingItem item = rankingItems.get(position);
            // The rank shown is the position plus one, followed by the user's jid.
            view.setText((position + 1) + ". " + item.getJid());
            return view;
        }
    }
}
