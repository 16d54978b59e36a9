/*
 * Lets the user attach a text note and a voice clip to a gift. Holding the record button records;
 * after a recording the same button toggles playback, and redo returns it to recording. Done
 * checks the note and the clip, measures the clip length and broadcasts an upload request. The
 * gift's background picture is requested by broadcast, loaded from local storage, or downloaded
 * when no local file exists. Recorder, players, receiver and pending handler messages are released
 * whenever the activity finishes.
 */
package com.elvavan.cnmeach.module.gift;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerListener;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

import java.io.File;
import java.io.IOException;

import net.dalrira.Gifts;

public class EditGiftAcitivty extends TitleBarActivity implements MusicPlayerListener,AudioRecorderListener {
    
    private static final String TAG = null;
    private Button recordButton;
    private Button redoButton;
    private TextView priceText;
    private View mainLayout;
    private Gifts gift;
    private BitmapDrawable backgroundDrawable;
    private String timerFormat;
    private CheckBox broadcastCheckBox;
    private final String className = "EditGiftAcitivty";
    private boolean recordingActive = false;
    private final String audioExtension = ".amr";
    private final String audioPath = App.AUDIO_PATH;
    /**
     * 300000 ms is five minutes; this is the recording limit handed to each new recorder.
     */
    private final int maxRecordMillis = 300000;
    private int recordLimitMillis = 300000;
    private MediaPlayer mediaPlayer;
    private String audioFilePath = audioPath;
    private ALMusicPlayer musicPlayer;
    private ImageView doneView;
    /**
     * Registered for upload, picture-download and background-id events in registerBroadcaset, and
     * unregistered in releaseResources.
     */
    private BroadcastReceiver broadcastReceiver = new EditGiftReceiver(
            this);
    
    private View popupView;
    
    boolean hasPendingSave = false;
    boolean hasPendingUpload = false;
    
    EditText editText;
    
    PopupWindow popupWindow = null;
    
    LinearLayout recordLayout1;
    LinearLayout recordLayout2;
    ProgressBar recordingBeat;
    long startTimeMillis = 0;
    long stopTimeMillis = 0;
    
    NewALAudioRecorderTask recorderTask;
    /**
     * Returned to the caller as the "fileid" extra by returnResult.
     */
    String fileId;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, className);
        // setupView must run first, because bindGiftInfo, called from initLastIntentData, writes
        // into priceText and broadcastCheckBox.
        this.setupView(null);
        initLastIntentData();
        registerBroadcaset();
        // Runs last because it reads gift.getId(), and gift is only set by initLastIntentData.
        requestBackground();
    }

    @Override
    protected void setupView(View v) {
        super.setupView(v);
        
        setTitleBarActivityContentView(R.layout.custom_gift_activity);
        
        hideRightButton(true);
        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);
        hideTitleBar();
        mainLayout = findViewById(R.id.main_layout);
        recordButton = (Button) findViewById(R.id.record);
        redoButton = (Button) findViewById(R.id.redo);
        // The record button starts in touch mode: RecordTouchListener handles press and release.
        // The R.id.record click case in onClick is reached only after setPlayState installs a
        // click listener.
        recordButton.setOnTouchListener(recordTouchListener);
        setViewOnclickListener(R.id.play, this);
        setViewOnclickListener(R.id.redo, this);
        setViewOnclickListener(R.id.view_back, this);
        setViewOnclickListener(R.id.view_done, this);
        
        doneView = (ImageView) findViewById(R.id.view_done);
        editText = (EditText) findViewById(R.id.edit);
        priceText = (TextView) findViewById(R.id.gift_price);
        broadcastCheckBox = (CheckBox) findViewById(R.id.checkbox_gift_broadcast);
        initRecordPopup();
        setupTextWatcher();
    }
    
    @Override
    protected void initLastIntentData() {
        super.initLastIntentData();
        timerFormat = this.getResources().getString(R.string.timer_format);
        // bindGiftInfo does nothing when the "gift" extra is absent.
        gift = (Gifts) this.getIntent().getSerializableExtra("gift");
        bindGiftInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops recording and playback when leaving the foreground. The recorder is stopped but
        // kept, so its output file is still there for playback and submit.
        stopAudio();
             
        
    }

    private void stopAudio() {
        if (recorderTask != null) {
            recorderTask.stop();
        }
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.view_back:
            confirmExit();
            break;
        case R.id.view_done:
            submitVoice();
            break;
        case R.id.record:
            togglePlayback();
            break;
        case R.id.redo:
            resetRecording();
            break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // finish and myNoTranstionFinish both release resources after the superclass call, so
        // either exit path cleans up.
        releaseResources();
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
        releaseResources();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bitmap is recycled only here because it stays the main layout's background until the
        // activity is destroyed.
        BitmapRecycler.recycle(backgroundDrawable);
    }
    
    @Override
    protected void registerBroadcaset() {
        super.registerBroadcaset();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter
                .addAction(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);
        intentFilter.addAction(Events.NOTIFY_UI_DOWNLOAD_GIFT_PICTURE_SUCCESS);
        intentFilter.addAction(Events.NOTIFY_UI_GET_CUSTOM_GIFT_BACKGROUND_ID);
        registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    protected void unRegisterBroadcaset() {
        super.unRegisterBroadcaset();
        // releaseResources can run from both finish paths. Calling unregisterReceiver on a
        // receiver that is not registered throws IllegalArgumentException, which is caught here.
        try {
            unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    private void releaseResources() {
        App.unregisterActivity(this);
        
        unRegisterBroadcaset();
        if (recorderTask != null) {
            recorderTask.stop();
            recorderTask.release();
            recorderTask = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
        }
        // Drops pending handler messages of both kinds, so none of them reaches the views after
        // finishing.
        uiHandler.removeMessages(0);
        uiHandler.removeMessages(1);
    } 
    
    private void initRecordPopup(){
        
        popupView = App.layoutinflater.inflate(R.layout.chat_record_layout, null);
        
        popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The popup takes no focus and no outside touches, so touch events keep reaching the
        // record button underneath while it is shown.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        
        recordLayout1 = (LinearLayout) popupView.findViewById(R.id.record_layout1);
        recordLayout2 = (LinearLayout) popupView.findViewById(R.id.record_layout2);
        recordingBeat = (ProgressBar) popupView.findViewById(R.id.recording_beat);
    }
    
    final void showRecordPopup() {
        popupWindow.showAtLocation(mainLayout, Gravity.CENTER, 0, 0);
    }
    
    void startRecording(String fileName) {
        // Each recording gets a fresh recorder limited to maxRecordMillis, and this activity
        // receives its callbacks.
        recorderTask = new NewALAudioRecorderTask(EditGiftAcitivty.this, maxRecordMillis, fileName, "");
        recorderTask.start(EditGiftAcitivty.this);
        PlazaFragment.stopPlazaAudioPlay();
    }
    /**
     * Returns the clip length in whole seconds, never below 1. The ms duration is divided by 1000
     * and truncated: 2500 ms gives 2, and 800 ms gives 0, which is raised to 1. The player is
     * released and nulled afterwards, so every call prepares a new one on the recorder's output
     * file.
     */
    private int getAudioDuration(){
        
        int _audioDuration = 0;
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                Log.v(className, "文件playingFile:" + recorderTask.getOutPutFile().getCanonicalPath());
                try {
                    mediaPlayer.setDataSource(recorderTask.getOutPutFile().getCanonicalPath());
                    mediaPlayer.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If setDataSource or prepare failed, the exceptions above were only logged and
            // getDuration may throw. That is caught below, so the result then falls back to 1.
            _audioDuration = mediaPlayer.getDuration() / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        if(_audioDuration < 1)
            _audioDuration = 1;
        
        mediaPlayer.release();
        mediaPlayer = null;
        
        return _audioDuration;
    }
    
    private final int STATE_RECORDING = 1;
    private final int STATE_PLAYING = 2;
    
    /**
     * 录音按钮触摸事件
     */
    private View.OnTouchListener recordTouchListener = new RecordTouchListener(this);
    
    /**
     * 录音过程回调
     */
    @Override
    public void onRecordStarted() {}

    @Override
    public void onRecordPaused() {}

    @Override
    public void onRecordError(ALAudioRecorder.ALAudioRecordErroCode e) {
    }

    @Override
    public void onVolumeChanged(int volume) {
        // The volume reaches uiHandler as message 0 with the level in arg1, so the views are
        // updated by the handler rather than inside the recorder callback.
        Message msg = uiHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = volume;
        uiHandler.sendMessage(msg);
    }

    @Override
    public void onRecordSecondsChanged(int leftTimeSecs) {
        // Receives the seconds left, not the seconds elapsed.
        showRecordTime2(leftTimeSecs);
    }

    @Override
    public void onRecordCompleted() {
        if (popupWindow != null) {
            // Recording finished, whether released early or at the limit: hide the popup and turn
            // the button into play mode.
            popupWindow.dismiss();
        }
        setPlayState();
    }
    
    @Override
    public void handleUiErrorEventForRecordAudio() {
        super.handleUiErrorEventForRecordAudio();
        // Drops the failed recorder and goes back to record mode before telling the user.
        resetRecording();
        ToastManager.getInstance().showToast(getString(R.string.TxtRecordAudioError));
    }
    
    Handler uiHandler = new UiMessageHandler(this);
    
    private void showRecordTime2(int leftTimeSecs) {
        // Splits seconds into minutes and seconds for timerFormat: 125 gives 2 and 5.
        showText(R.id.time, String.format(timerFormat, leftTimeSecs / 60,
                leftTimeSecs % 60));
    }

    final void clearTimeText() {
        showText(R.id.time, "");
    }
    
    final void setPlayState(){
        // Swaps the touch listener for a click listener, so a tap now reaches togglePlayback
        // through onClick. Redo becomes visible to allow re-recording.
        recordButton.setOnTouchListener(null);
        recordButton.setOnClickListener(this);
        recordButton.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        redoButton.setVisibility(View.VISIBLE);
    }

    /**
     * Nulls recorderTask, so validateInput and confirmExit see no recording, then restores
     * touch-to-record mode and hides redo.
     */
    private void resetRecording() {
        clearTimeText();
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
        }
        if (recorderTask != null) {
            recorderTask.stop();
            recorderTask.release();
            recorderTask = null;
        }
        redoButton.setVisibility(View.GONE);
        
        recordButton.setOnClickListener(null);
        recordButton.setOnTouchListener(recordTouchListener);
        recordButton.setBackgroundResource(R.drawable.gift_customize_botton_recording_selector);
    }

    //播放录制内容
    private void togglePlayback() {
        // The first tap plays the recorder's output and shows the stop icon; the next tap stops it
        // and shows the play icon. This relies on recorderTask still holding the last recording.
        if (musicPlayer == null) {
            musicPlayer = new ALMusicPlayer(this, recorderTask.getOutPutPath(), this);
            musicPlayer.setCountDownRequest(true);
            musicPlayer.play();
            PlazaFragment.stopPlazaAudioPlay();
            recordButton.setBackgroundResource(R.drawable.gift_customize_botton_stop_selector);
        } else {
            musicPlayer.stop();
            musicPlayer = null;
            recordButton.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        }
    }

    //判断文本框和录音是否已填写
    private boolean validateInput() {
        // The note is checked first, so an empty note is reported even when a clip exists. A
        // non-null recorder output file counts as a recording.
        if (editText.getText().toString().length() == 0) {
            ToastManager.getInstance().showHint(getString(R.string.string_edit_gift_for_no_msg));
            return false;
        }
        File f = recorderTask != null ? recorderTask.getOutPutFile() : null;
        if (f == null) {
            ToastManager.getInstance().showHint(getString(R.string.string_edit_gift_for_no_audio));
            return false;
        }
        return true;
    }
    
    //上传语音文件
    private void submitVoice() {

        // Recording and playback are stopped before the clip is measured and sent.
        stopRecordingUi();
        stopPlayer();
        
        // Nothing is sent unless the input is valid and App.isSendDataEnable() returns true.
        if ((validateInput()) && (App.isSendDataEnable())) {

            int _audioDuration = getAudioDuration();
            if(_audioDuration > 0){
                // The loading indicator is shown here and the request goes out by broadcast; the
                // upload result arrives through the receiver registered for
                // NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT.
                showLoadingProgress();
                
                Intent intent = new Intent(
                        Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE);
                intent.putExtra("fileUrl", recorderTask.getOutPutPath());
                // The name is the current time in ms doubled, as a decimal string: a time of 1000
                // would give "2000".
                intent.putExtra("fileName", "" + System.currentTimeMillis() * 2);
                intent.putExtra("viewId", recorderTask.getOutPutPath());
                // The length is sent as seconds in string form, taken from getAudioDuration.
                intent.putExtra("len", "" + _audioDuration);
                intent.putExtra("isNeedScore", false);
                sendBroadcast(intent);
            }
        }
    }

    private void stopRecordingUi() {
        if (recorderTask != null) {
            recorderTask.stop();
            recordButton.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        }
    }

    private void stopPlayer() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
            recordButton.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        }
    }
    
    @Override
    public void onMusicPlay() {

    }
    
    @Override
    public void onMusicStop() {
        // When playback ends, the button goes back to the play icon and the time field shows the
        // clip length in place of the progress.
        recordButton.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        showPlayedDuration();
    }
    
    @Override
    public void onMusicPause() {

    }
    
    @Override
    public void onMusicError() {
        recordButton.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
    }
    
    @Override
    public void onMusicProgressChanged(int progress) {
        showPlayProgress(progress);
    }
    
    private void showPlayProgress(int progress) {
        showText(R.id.time, DateUtil.formatDuration(progress));
    }
    
    private void showPlayedDuration() {
        int _audioDuration = getAudioDuration();
        showText(R.id.time, DateUtil.formatDuration(_audioDuration));
    }
    
    final void returnResult() {
        int _audioDuration = getAudioDuration();
        // Writes the clip length in seconds as a string and the broadcast choice into the gift. It
        // then returns fileId, the note text and the gift with RESULT_OK; finish also releases
        // resources.
        gift.setVoclen(""+_audioDuration);
        gift.setNotice(broadcastCheckBox.isChecked());
        Intent intent = new Intent();
        intent.putExtra("fileid", fileId);
        intent.putExtra("txt", editText.getText().toString());
        intent.putExtra("gift", gift);
        setResult(RESULT_OK, intent);
        finish();
    }
    
    private void bindGiftInfo() {
        if (gift != null) {
            // The yuanbao money type switches the description string and the price icon.
            boolean isCoin = Gifts.MONEY_TYPE_YUANBAO
                    .equals(gift.getMoneyType());
            String descri = App.ctx
                    .getString(R.string.plaza_gift_show_content);
            String price = gift.getPrice();
            int moneyIcon = R.drawable.gift_icon_price_mini;
            if (isCoin) {
                descri = App.ctx.getString(R.string.plaza_gift_show_content_yuanbao);
                
                moneyIcon = R.drawable.gift_icon_silver_mini;
            }
             descri = String.format(descri, price, gift.getName(),
                    gift.getPoints());
            // A description stored for this gift id in the local database replaces the formatted
            // one when it is non-empty.
            if (!TextUtils.isEmpty(gift.getId())) {
                Gifts _gift = App.dbUtil.loadCurGiftById(gift.getId());
                if (_gift != null
                        && !TextUtils.isEmpty(_gift.getDesc2())) {
                    descri = _gift.getDesc2();
                }
            }
            
            // The price label is the price, a space, then the attention text.
            price = price+" "+getString(R.string.string_send_gift__vip_text_attetion);
            
            priceText.setText(price);
            setPriceDrawable(moneyIcon, priceText, 1);
            broadcastCheckBox.setChecked(gift.isNotice());
            // The broadcast checkbox is shown only when the gift's precious value equals "true";
            // its checked state still comes from gift.isNotice().
            if (!TextUtils.isEmpty(gift.getPrecious()) && gift.getPrecious().equals("true")) {
                broadcastCheckBox.setVisibility(View.VISIBLE);
            } else {
                broadcastCheckBox.setVisibility(View.GONE);
            }
        }
    }
    
    private void setPriceDrawable(int moneyIcon, TextView textView, int flag) {
        Drawable drawable = App.ctx.getResources().getDrawable(moneyIcon);
        // setCompoundDrawables draws with the drawable's existing bounds, so they are set to 12dp
        // square first.
        drawable.setBounds(0, 0, App.dip2px(App.ctx, 12), App.dip2px(App.ctx, 12));
        // Flag 1 puts the icon left of the text, 2 puts it right, and any other value leaves the
        // TextView unchanged.
        if (flag == 1) {
            textView.setCompoundDrawables(drawable, null, null, null);// 画在文字左边
        } else if (flag == 2) {
            textView.setCompoundDrawables(null, null, drawable, null); // 画在文字右边
        }
    }

    private void downloadBackground() {
        // A download is requested only when the gift has a background picture. Both ids are the
        // bare file id, and the file is saved under GIFTS_PATH.
        if (!TextUtils.isEmpty(gift.getBackpic())) {
            Intent intent = new Intent(
                    Events.ACTION_REQUEST_DOWNLOAD_GIFT_PICTURE);
            intent.putExtra("fileid", App.getBareFileId(gift.getBackpic()));
            intent.putExtra("viewid", App.getBareFileId(gift.getBackpic()));
            intent.putExtra("path", App.GIFTS_PATH);
            sendBroadcast(intent);
        }
    }

    void onFileIdReceived(Intent intent) {
        if (intent != null) {
            String fileId = intent.getStringExtra("fileid");
            // A non-null intent reloads the background from local storage; the extracted id itself
            // is not used.
            loadBackground();
        }
    }
    
    private void loadBackground() {
        String fileUri = App.getLocalFileByFileId(App.GIFTS_PATH, gift.getBackpic());
        // A local file is decoded and set as the main layout background, and the default
        // placeholder is hidden. With no local file, a download is requested.
        if (fileUri != null) {
            backgroundDrawable = (BitmapDrawable) BitmapDrawable.createFromPath(fileUri);
            this.mainLayout.setBackgroundDrawable(backgroundDrawable);
            goneView(R.id.default_custom_gift);
        } else {
            downloadBackground();
        }
    }
    
    private boolean confirmExit() {
        // With an empty note and no recording, the activity closes at once and this returns true.
        // Otherwise a confirm dialog opens and this returns false.
        File f = recorderTask != null ? recorderTask.getOutPutFile() : null;
        if (editText.getText().toString().length() == 0 && f == null) {
            finish();
            return true;
        }
        AlertDialogCreator dialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        dialog.setMessage(getString(R.string.string_are_u_sure_to_quit_edit));
        dialog.setRightButtonName(getString(R.string.string_continue_to_edit));
        dialog.setLeftButtonName(getString(R.string.string_discard));
        dialog.setTitle(getString(R.string.string_are_u_sure_to_quit_edit_title));
        // The left "discard" button is handled by ExitDialogListener; the right one only closes
        // the dialog and keeps editing.
        dialog.setLeftKeyListener(new ExitDialogListener(this));
        dialog.showDialog();
        return false;
    }
    
    @Override
    public void onBackPressed() {
        // Back goes through the same confirmation as the back view.
        confirmExit();
    }

    private void requestBackground() {
        Intent intent = new Intent(Events.ACTION_REQUEST_CUSTOM_GIFT_BACKGROUND_ID);
        // onGiftBackgroundUpdated takes the reply to this request.
        intent.putExtra("id", gift.getId());
        sendBroadcast(intent);
    }
    
    void onGiftBackgroundUpdated(Intent intent) {
        String id = intent.getStringExtra("giftId");
        String fileid = intent.getStringExtra("fileid");
        // Replies for other gifts are ignored; a match stores the new picture id and reloads the
        // background.
        if (gift.getId().equals(id)) {
            gift.setBackpic(fileid);
            loadBackground();
        }
    }
    
    private void setupTextWatcher() {
        this.editText.addTextChangedListener(new InputTextWatcher(this));
    }
    
    private final int MAX_NOTE_LENGTH = 50;
}
