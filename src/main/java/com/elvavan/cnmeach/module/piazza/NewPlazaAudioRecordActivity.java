/*
 * Records a voice clip of up to five minutes, lets the user play it back, redo it and pick users
 * to mention, then asks for the clip to be uploaded through a broadcast. Recording runs through
 * NewALAudioRecorderTask and playback through ALMusicPlayer, and both report back to this activity
 * through the listener callbacks, which update recordedLength, the timer text and the progress
 * bar. The fields recorderTask, musicPlayer, audioPath, recordedLength and selectedUsers are
 * shared by the click handlers and the callbacks. Handler-posted runnables drive the timers and
 * cancelTimers removes them. The broadcast receiver is registered at creation and released with
 * everything else when the activity finishes.
 */
package com.elvavan.cnmeach.module.piazza;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.CoinConverter;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.SdCardUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.android.AndroidFileUtil;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerListener;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;
import com.elvavan.cnmeach.common.util.image.AsyncTask;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.Organization;

/**
 * Acts as the listener for both the recorder task and the music player, so recording and playback
 * events land in the callback methods below on this instance.
 */
public class NewPlazaAudioRecordActivity extends TitleBarActivity implements MusicPlayerListener, AudioRecorderListener {

    /**
     * Kept as the raw intent string: refreshUserInfo shows it as text and publish parses it with
     * NumberUtil.parseInt, passing 0 as the fallback.
     */
    private String price;
    /**
     * When non-null, refreshUserInfo replaces the selection with just this user on every resume.
     */
    private User atUser;
    String groupId = null;
    private Organization organization = null;
    /**
     * Guards the one-time label setup in refreshUserInfo, which otherwise runs on each onResume.
     */
    private boolean initialized = false;
    
    private View recordButton;
    private View playButton;
    private View redoButton;
    
    private ALAudioRecorder audioRecorder = null;
    
    /**
     * Shown as a nick list, handed to the selection screen, and turned into a list of distinct
     * jids by publish.
     */
    ArrayList<User> selectedUsers = new ArrayList<User>();

    private final String audioExtension = ".amr";
    private final String audioDir = App.AUDIO_PATH;
    /**
     * 300000 ms is five minutes; it caps the recorder task and is the denominator of the progress
     * percentage in showRecordTime.
     */
    private final int maxDurationMs = 300000;    //5分钟
    private int currentMaxDurationMs = maxDurationMs;
    
    private ProgressBar progressBar;
    private NewALAudioRecorderTask recorderTask;
    private ALMusicPlayer musicPlayer;
    /**
     * Holds the recorder's reported output path; playback, the duration read and the upload
     * request all use it.
     */
    private String audioPath;
    private String recordFileName;
    /**
     * Starts as the app audio directory; toggleRecording appends a trailing "/" the first time it
     * is missing.
     */
    private String recordDir = audioDir;
    private String timerFormat;
   
    private long recordStartTime = 0;

    private ImageView doneButton;
    private RelativeLayout atTitleLayout;

    /**
     * The value "gray" is sent as "white" by publish; any other value is sent unchanged.
     */
    private String colorName = "gray";
    /**
     * Set to true once publish attaches a voice path and never set back to false here, so later
     * publishes keep sending true.
     */
    private boolean isTop = false;
    /**
     * Package-visible; publish adds the voice and len extras only when this is non-empty.
     */
    String voicePath;
    private String typeCode = "10024";

    /**
     * Re-entry guard for toggleRecording, so a second call while one is running returns at once;
     * it is also cleared by the error handler.
     */
    private boolean recording = false;
    /**
     * Length in whole seconds; reset to 0 when a recording starts and updated only by
     * onRecordSecondsChanged.
     */
    private int recordedLength = 0;

    /**
     * Receives the seven actions listed in registerBroadcaset until releaseResources unregisters
     * it.
     */
    private BroadcastReceiver broadcastReceiver = new PlazaEventReceiver(this);

    /**
     * Created while the activity is constructed, so the timer runnables run on that thread's
     * looper.
     */
    Handler handler = new Handler();
    int counter = 0;

    /**
     * Posted when recording starts and removed by cancelTimers; recording and playback share this
     * single cancel path.
     */
    private Runnable recordTimerRunnable = new RecordTimerRunnable(this) ;

    private Runnable playProgressRunnable = new PlayProgressRunnable(this);;
    /**
     * At most one task is kept; publish finishes the previous one before starting a new one.
     */
    ProcessTask processTask;
    
    ImageView ringImage1;
    ImageView ringImage2;
    ImageView ringImage3;
    
    private final String logTag="NewPlazaAudioRecordActivity"; 

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, logTag);
        // Must run before setupView, because setupView reads organization to decide whether the
        // mention row is shown and the timer text needs timerFormat.
        initLastIntentData();
        setupView(null);
    }
    
    @Override
    protected void initLastIntentData() {
        super.initLastIntentData();
        
        Intent intent = getIntent();
        groupId = intent.getStringExtra("group");
        organization = (Organization)intent.getSerializableExtra("org");
        
        price = intent.getStringExtra("price");
        atUser = (User)intent.getSerializableExtra("user");
        timerFormat = getResources().getString(R.string.timer_format);
        // Registering here keeps the receiver active from creation until finish triggers
        // releaseResources.
        registerBroadcaset();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setTitleBarActivityContentView(R.layout.new_plaza_audio_record);
        setCenterTextViewMessage(R.string.string_plaza_select_audio);
        hideRightButton(true);
        leftUseImageButton(false);
        setSligConfig(SligConfig.NON);
        hideTitleBar();
        progressBar = (ProgressBar)findViewById(R.id.progress);
        playButton = findViewById(R.id.play);
        recordButton = findViewById(R.id.record);
        redoButton = findViewById(R.id.redo);
        setViewOnclickListener(R.id.record, this);
        setViewOnclickListener(R.id.play, this);
        setViewOnclickListener(R.id.redo, this);
        setViewOnclickListener(R.id.view_back, this);
        setViewOnclickListener(R.id.view_done, this);        
        setViewOnclickListener(R.id.at_title, this);
        doneButton = (ImageView)findViewById(R.id.view_done);
        // Play, redo and done stay disabled until a recording of at least one whole second exists.
        playButton.setEnabled(false);
        redoButton.setEnabled(false);
        doneButton.setEnabled(false);
        
        ringImage1 = (ImageView) findViewById(R.id.yuanquan1);
        ringImage2 = (ImageView) findViewById(R.id.yuanquan2);
        ringImage3 = (ImageView) findViewById(R.id.yuanquan3);
        
        atTitleLayout = (RelativeLayout)findViewById(R.id.at_title);
        
        // The mention row is hidden only when the organization id equals "1000"; this comparison
        // calls getId() on any non-null organization.
        if(organization != null && organization.getId().equals("1000")){
        	atTitleLayout.setVisibility(View.INVISIBLE);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.view_back:
            finish();
            break;
        case R.id.play:
            togglePlay();
            break;
        case R.id.view_done:
            submitRecording();
            break;
        case R.id.record:
            toggleRecording();
            break;
        case R.id.redo:
            redoRecording();
            break;
        case R.id.at_title:
            selectUsers();
          break;
        default:
            break;
        }
    }

    /**
     * Both finish and myNoTranstionFinish release resources after the superclass call, so either
     * exit stops the recorder, player, timers and receiver.
     */
    @Override
    public void finish() {
    	super.finish();
        releaseResources();
    }

    @Override
    public void myNoTranstionFinish() {
    	super.myNoTranstionFinish();
        releaseResources();

    }
    private void updateAddedUsers() {
        // Cleared first so that an empty selection leaves the label blank; otherwise it reads like
        // "nickA ; nickB ; ".
        showText(R.id.added_user, "");
        if(selectedUsers.size() > 0) {
            String user = "";
            for(User r : selectedUsers) {
                user += r.getNick()+" ; ";
            }
            showText(R.id.added_user, user);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 3 matches the one used by selectUsers; a cancelled result or missing data
        // leaves the selection untouched.
        if(requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
        	String user = "";
            ArrayList<User> selected = (ArrayList<User>)data.getSerializableExtra("users");
            // The returned list is copied and then emptied; a null or empty result clears the
            // current selection.
            if(selected != null && selected.size() > 0) {
                selectedUsers.clear();
                selectedUsers.addAll(selected);
                selected.clear();
            } else {
                selectedUsers.clear();
            }

            showText(R.id.added_user, "");
            if (selectedUsers.size() > 0) {
                for (User r : selectedUsers) {
                	user += r.getNick()+" ; ";
                }
                showText(R.id.added_user, user);
            }
        }
    }

    @Override
    protected void registerBroadcaset() {
        super.registerBroadcaset();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.ACTION_PLAZA_PUBLISH);
        filter.addAction(Events.NOTIFY_UI_GET_RECHARGE_PACKAGE_LIST);
        filter.addAction(Events.ACTION_PLAZA_RECEIVE_PRICELIST);
        filter.addAction(Events.ACTION_TAKEOFF_GOLD_FAIL);
        filter.addAction(Events.ACTION_PLAZA_STOP_FREE);
        filter.addAction(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_CHECK_PLAZA_ANIMTION_STATE);
        registerReceiver(broadcastReceiver, filter);
    }

    @Override
    protected void unRegisterBroadcaset() {
        super.unRegisterBroadcaset();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so a repeated release is logged instead of crashing.
        try {
        unregisterReceiver(broadcastReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void releaseResources() {
        App.unregisterActivity(this);
        unRegisterBroadcaset();
        cancelTimers();
        // Recorder and player are stopped in separate try blocks so a failure in one still lets
        // the other be released.
        try {
            if (recorderTask != null) {
                recorderTask.stop();
                recorderTask.release();
                recorderTask = null;
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        try {
            if (musicPlayer != null) {
                musicPlayer.stop();
                // Detaching the callback keeps later player events from reaching this finished
                // activity.
                musicPlayer.setCallback(null);
                musicPlayer = null;
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    private void submitRecording() {
        // Playback and recording are stopped first so the file is complete before its path is
        // sent.
        stopPlayback();
        stopRecording();
        // Nothing is sent when sending is disabled or no whole second was recorded.
        if(!App.isSendDataEnable() || recordedLength <= 0) {
            return;
        }
        showLoadingProgress();
        Intent intent = new Intent(Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE);
        LogcatUtil.debug("原来的长度" + recordedLength);
        int length = getAudioDuration(audioPath);
        LogcatUtil.debug("读出来的文件长度" + length);
        if (length != 0 && recordedLength == 0) {
            recordedLength = length;
        }
        intent.putExtra("fileUrl", audioPath);
        // The file name is the current time in milliseconds doubled, written as decimal; at 1000
        // ms it would be "2000".
        intent.putExtra("fileName", "" + System.currentTimeMillis() * 2);
        intent.putExtra("viewId", audioPath);
        // Length is sent as a string of whole seconds, for example "75" for a clip of 1:15.
        intent.putExtra("len", "" + recordedLength);
        intent.putExtra("isNeedScore", false);
        sendBroadcast(intent);
    }

    final void publish() {
        if (!App.isSendDataEnable()) {
            return;
        }
        // A price that fails to parse is checked as 0 gold.
        if (!CoinConverter.hasEnoughGold(NumberUtil.parseInt(price, 0))) {
            // Only the shortfall reaches the dialog text; the held and needed amounts are passed
            // but not shown.
            showNoMoneyDialog("" + CoinConverter.getGold(), "" + price, "" + CoinConverter.getShortfall(NumberUtil.parseInt(price, 0)));
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Events.ACTION_PLAZA_PUBLISH_REQ);
        ArrayList<String> jids = new ArrayList<String>();
        if(colorName.equals("gray")) {
            intent.putExtra("color", "white");
        }else {
            intent.putExtra("color", colorName);
        }
        // Users sharing a jid produce a single entry, so two selected users with the same jid send
        // one jid.
        if(selectedUsers.size() > 0) {
            for(User r : selectedUsers) {
                if(!jids.contains(r.getJid())) {
                    jids.add(r.getJid());
                }
            }
        }
        intent.putExtra("jids", jids);
        intent.putExtra("type", typeCode);
        // The voice path and its length travel together, and attaching them is what sets isTop.
        if(!TextUtils.isEmpty(voicePath)) {
            intent.putExtra("voice", voicePath);
            intent.putExtra("len", ""+recordedLength);
            isTop = true;
        }

        intent.putExtra("istop", isTop);
        if(!StringUtil.isEmpty(groupId)) {
            intent.putExtra("group", groupId);
        }
        try {
            if(organization != null && !TextUtils.isEmpty(organization.getId())) {
                intent.putExtra("org", organization.getId());
            }
        }catch(Exception e) {
            e.printStackTrace();
        }
        
        sendBroadcast(intent);
        // Finishing the old task closes its dialog and ends its wait loop, so only one waiting
        // dialog is on screen at a time.
        if (processTask != null) {
            processTask.finish();
        }
        processTask = new ProcessTask();
        processTask.execute("");
    }

    private void showNoMoneyDialog(String has, String need, String left) {
        String content = String.format(getResources().getString(R.string.string_plaza_send_fail_content), "" + left);
        AlertDialogUtil dialogUtil = new AlertDialogUtil(this, false, false,
                getResources().getString(R.string.string_no_money_alert), content, null);
        dialogUtil.setRightButtonName(getString(R.string.dialog_cancel));
        dialogUtil.setRightKeySelector(R.drawable.dialogbox_button_cancel_selector);
        dialogUtil.setRightKeyListener(new AudioRecordSendFailRightKeyListener(this, dialogUtil));
        dialogUtil.setLeftKeyListener(new AudioRecordSendFailLeftKeyListener(this, dialogUtil));
        dialogUtil.showDialog();
    }

    private void selectUsers() {
        Intent intent = new Intent(this, PlazaVoiceSelectUserAcitivty.class);
        if(intent != null) {
            // The current selection is passed in so the picker can show it; the result returns
            // through onActivityResult with request code 3.
            intent.putExtra("selected", selectedUsers);
            startMyActivityForResult(intent, 3);
        }
    }

    /**
     * The first call starts a recording and the next call stops it; synchronized plus the
     * recording flag stops overlapping calls, such as a tap racing the max-duration callback.
     */
    private synchronized void toggleRecording() {
        if (recording) {
            return;
        }
        recording = true;
        if (recorderTask == null) {
            if(SdCardUtil.isSdCardAvailable()){
            	// Any plaza audio still playing is stopped so it does not overlap the recording.
            	PlazaFragment.stopPlazaAudioPlay();
            	if (!AndroidFileUtil.exists(recordDir)) {
            		AndroidFileUtil.mkdirs(recordDir);
            	}
            	audioPath = null;
            	recordedLength = 0;
            	// The name is the current time in milliseconds plus ".amr", for example "123.amr"
            	// at 123 ms.
            	String fileName = System.currentTimeMillis()
            			+ audioExtension;
            	recordFileName = fileName;
            	recordStartTime = System.currentTimeMillis();
            	
            	if(!recordDir.endsWith("/")){
            		recordDir = recordDir + "/";
            	}
            	// This composed path is overwritten below by the path the recorder task reports,
            	// which is the one used from then on.
            	audioPath = recordDir + "aac" + fileName;
            	recordButton.setBackgroundResource(R.drawable.new_stop_record_selector);
            	handler.post(recordTimerRunnable);
            	// The task gets the five-minute cap; when it is reached, onMaxDurationReached
            	// calls this method again to take the stop branch.
            	recorderTask = new NewALAudioRecorderTask(this, maxDurationMs, recordDir, fileName);
            	recorderTask.start(this);
            	audioPath = recorderTask.getOutPutPath();

            }else{
                ToastManager.getInstance().showShort(getString(R.string.string_no_sd_memory_card));
            }
            
        } else {
            recorderTask.stop();
            recorderTask.release();
            // Released and cleared so the next call starts a fresh task.
            recorderTask = null;
            // recordedLength is reset at start and set by onRecordSecondsChanged, so 0 here means the recording
            // ended before the first whole second. Play, redo and done stay disabled.
            if (recordedLength == 0) {
            	ToastManager.getInstance().showShort(getString(R.string.string_record_less_time));
            	recording = false;
            	return;
            }
            // After a valid recording, recording is locked until redo re-enables it, and done
            // becomes available.
            recordButton.setBackgroundResource(R.drawable.new_record_button_selector);
            recordButton.setEnabled(false);
            playButton.setEnabled(true);
            redoButton.setEnabled(true);
            doneButton.setEnabled(true);
            doneButton.setImageResource(R.drawable.toolbar_icon_ok_button_selector);
        }
        recording = false;
    }

    private void togglePlay() {
        if (musicPlayer == null) {
            // A new player is created for each start; onMusicStop and onMusicError clear it so the
            // next tap starts over.
            musicPlayer = new ALMusicPlayer(this, audioPath, this);
            musicPlayer.play();
            playButton.setBackgroundResource(R.drawable.new_record_stop_play_selector);
            handler.post(playProgressRunnable);
        } else {
            musicPlayer.stop();
            musicPlayer = null;
            playButton.setBackgroundResource(R.drawable.new_record_play_selector);
        }
    }
    
    private void stopPlayback() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
            playButton.setBackgroundResource(R.drawable.new_record_play_selector);
        }
    }

    /**
     * Used before submitting; it stops the task and updates the buttons without clearing
     * recorderTask.
     */
    private void stopRecording() {
        if (recorderTask != null) {
            recorderTask.stop();
            
            if (recordedLength == 0) {
                ToastManager.getInstance().showShort(getString(R.string.string_record_less_time));
            }else{
                recordButton.setBackgroundResource(R.drawable.new_record_button_selector);
                recordButton.setEnabled(false);
                playButton.setEnabled(true);
                redoButton.setEnabled(true);
            }
            
        }
    }

    /**
     * Only the UI is reset here. recordedLength and audioPath keep the previous values until the
     * next recording starts.
     */
    private void redoRecording() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
        }
        doneButton.setEnabled(false);
        doneButton.setImageResource(R.drawable.icon_ok_off);
        playButton.setBackgroundResource(R.drawable.new_record_play_selector);
        playButton.setEnabled(false);
        redoButton.setEnabled(false);
        recordButton.setEnabled(true);
        showText(R.id.recored_time, "00:00");
        // The max label returns to "05:00", matching maxDurationMs, after resetRecordUi had set it
        // to the recorded length.
        showText(R.id.max_recored_time, "05:00");
        // Passing 0 also sets the progress bar back to 0.
        showRecordTime(0);
    }

    private void resetRecordUi() {
        progressBar.setProgress(0);
        // The max label shows the recorded length: 75 seconds becomes minutes 1 and seconds 15 in
        // timerFormat.
        String time = String.format(timerFormat, recordedLength / 60 , recordedLength % 60);
        showText(R.id.recored_time, "00:00");
        showText(R.id.max_recored_time, time);
        recordButton.setBackgroundResource(R.drawable.new_record_button_selector);
        // Controls are unlocked only when at least one whole second was recorded; otherwise
        // recording stays available.
        if (recordedLength > 0) {
            recordButton.setEnabled(false);
            playButton.setEnabled(true);
            redoButton.setEnabled(true);
        }
    }

    private void refreshUserInfo() {
        if (!initialized) {
            initialized = true;
            showText(R.id.price, price);
            showText(R.id.add_title, getString(R.string.string_select_at_user)+":");
        }
        // Runs on every resume, so the selection goes back to just this user each time the
        // activity returns.
        if (atUser != null) {
            selectedUsers.clear();
            selectedUsers.add(atUser);
            updateAddedUsers();
        }
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onRecordError(ALAudioRecorder.ALAudioRecordErroCode code) {
        // On a recorder error the UI is reset from the current recordedLength and the timers are
        // removed.
        resetRecordUi();
        cancelTimers();
    }

    @Override
    public void onRecordProgress(int recordTimeMs) {
    }

    @Override
    public void onRecordSecondsChanged(int seconds) {
    	// This is the only place a recording sets recordedLength, so a stop before the first whole
    	// second leaves it at 0.
    	recordedLength = seconds;
        showRecordTime(seconds);
    }
    

    @Override
    public void onMaxDurationReached() {
        LogcatUtil.info("最大录音长度");
        NewPlazaAudioRecordActivity.this.toggleRecording();
    }

    @Override
    public void onRecordStop() {
        LogcatUtil.info("录音停止");
        resetRecordUi();
        cancelTimers();
    }
    
    private void showRecordTime(int time) {
    	showText(R.id.recored_time, String.format(timerFormat, time / 60, time % 60));
    	// Seconds are scaled against the millisecond cap: 90 s gives 90*100*1000/300000 = 30
    	// percent, and 300 s gives 100.
    	int progress = ((time * 100 * 1000) / maxDurationMs);
    	LogcatUtil.debug("那啥"+progress);
        progressBar.setProgress(progress);
    }

    @Override
    public void onMusicPlay() {
        
    }

    @Override
    public void onMusicStop() {
        // Clearing the reference lets the next play tap create a new player.
        musicPlayer = null;
        playButton.setBackgroundResource(R.drawable.new_record_play_selector);
        cancelTimers();
        progressBar.setProgress(0);
    }

    @Override
    public void onMusicPause() {
    }

    @Override
    public void onMusicError() {
        musicPlayer = null;
        playButton.setBackgroundResource(R.drawable.new_record_play_selector);
        progressBar.setProgress(0);
        cancelTimers();
    }

    @Override
    public void onMusicProgressChanged(int progress) {
        // The reported value is ignored; the percentage is recomputed from the player by
        // getPlayPercent.
        progressBar.setProgress(getPlayPercent());
    }
    
    private int getAudioDuration(String path) {
    	// Returns 0 for an empty path or when opening the file throws; the temporary player gets
    	// no listener.
    	int duration = 0;
    	try{
	    	if (!TextUtils.isEmpty(path)) {
	        	ALMusicPlayer tempPlayer = new ALMusicPlayer(this, path, null);
	        	duration = tempPlayer.getMusicDuration();
	        }
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    	return duration;
    }
    
    private void cancelTimers() {
    	handler.removeCallbacks(recordTimerRunnable);
    	handler.removeCallbacks(playProgressRunnable);
    }

    
    private int getPlayPercent() {
    	// With no player both values are 1, so the result is 100.
    	float position = 1f;
    	float totalDuration;
    	if(musicPlayer != null){
    		totalDuration = musicPlayer.getMusicDuration();
    		position = musicPlayer.getCurrentPosition()/1000;
    	} else {
    		totalDuration = 1f;
    	}
    	return (int)(position*100f/totalDuration);
    }
    
    @Override
    public void handleUiErrorEventForRecordAudio() {
        super.handleUiErrorEventForRecordAudio();
        // Clearing the flag and releasing the task put recording back in its start state, so the
        // next press begins a new recording.
        recording = false;
        if (recorderTask != null) {
            try {
                recorderTask.stop();
                recorderTask.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorderTask = null;
        }
        recordButton.setBackgroundResource(R.drawable.new_record_button_selector);
        recordButton.setEnabled(true);
        cancelTimers();
        doneButton.setEnabled(false);
        doneButton.setImageResource(R.drawable.icon_ok_off);
        playButton.setBackgroundResource(R.drawable.new_record_play_selector);
        playButton.setEnabled(false);
        redoButton.setEnabled(false);
        showText(R.id.recored_time, "00:00");
        showText(R.id.max_recored_time, "05:00");
        showRecordTime(0);
        
        ToastManager.getInstance().show(getString(com.elvavan.cnmeach.R.string.TxtRecordAudioError));
    }
    
    
    /**
     * Waits in the background for up to about 31 seconds while a progress dialog is shown, then
     * reports a timeout unless finish closed the dialog first.
     */
    class ProcessTask extends AsyncTask<String, String, String> {

        /**
         * Starts true; the loop runs while it stays true, and it is set to false either by the
         * timeout check or by finish.
         */
        public volatile boolean done = true;
        private final int maxWaitSeconds = 30;
        private volatile int elapsedSeconds = 0;
        private ProgressDialog progressDialog;

        private ProcessTask() {
        }
        
        @Override
        protected String doInBackground(String... params) {
            // Each pass sleeps one second; the counter goes 0 to 31 before the check fails, so the
            // wait is about 31 seconds. An interrupted sleep does not advance the counter.
            while (done) {
                if (!(elapsedSeconds <= maxWaitSeconds)) {
                    done = false;
                    break;
                }
                try {
                    Thread.sleep(1000);
                    elapsedSeconds++;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            
            if(progressDialog != null && progressDialog.isShowing()){
            	progressDialog.cancel();
            		progressDialog = null;
            }
            // The dialog is indeterminate and cancelable; cancelling it notifies
            // ProgressCancelListener, which is given this task.
            progressDialog = ProgressDialog
                    .show(NewPlazaAudioRecordActivity.this,
                    		NewPlazaAudioRecordActivity.this.getString(R.string.string_please_wait),
                    		NewPlazaAudioRecordActivity.this.getString(R.string.string_progress_content),
                            true, true);
            progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The timeout toast appears only when the dialog is still open, so a dialog already
            // closed by finish or by the user produces none.
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.cancel();
                Toast.makeText(NewPlazaAudioRecordActivity.this, R.string.home_enter_chatroom_timeout, Toast.LENGTH_SHORT).show();
            }
        }
        
        public void finish(){
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.cancel();
            }
            // Clearing the flag and pushing the counter past the limit makes the polling loop exit
            // at its next check, within about a second.
            done = false;
            elapsedSeconds = maxWaitSeconds+1;
        }
    }


}
