/*
 * Lets the user compose a wedding oath as either text or a recorded voice clip, shown over the
 * chosen wedding background, ring, gift and couple images, and then submit it. Text comes back
 * from EditTxtOathActivity through onActivityResult; voice is recorded while the record button is
 * held, into a cache file, with a popup shown during recording. Saving in text mode runs
 * UploadVoiceTask at once. Saving in voice mode broadcasts the file for upload, and
 * uploadResultReceiver then runs UploadVoiceTask with the returned file id. The outcome arrives in
 * handleResponseQiuHun, which may update App.myVcard's relation. The fields isTxtMode,
 * hasOathContent, audioRecorderTask and musicPlayer are shared by all these paths and are reset
 * together when the user switches mode or re-records.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.dialog.callback.DialogCallback;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.BitmapRecycler;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.NewALAudioRecorderTask;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerListener;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

import net.dalrira.MarryInfo;
import net.dalrira.MarryProps;
import net.calnovan.ALXmppEvent;

/**
 * The activity is its own click, music-player and recorder listener, so the recorder task and
 * ALMusicPlayer report back directly into the callbacks below.
 */
public class EditWeddingOathActivity extends BaseActivity implements View.OnClickListener, MusicPlayerListener, AudioRecorderListener {
    private static final String placeholderText = null;
    /**
     * 300 * 1000 = 300000 ms, passed as the length limit to every recorder task created in
     * startRecording.
     */
    private final int maxRecordMillis = 300 * 1000; // 最长录音时长ms，5分钟
    private ImageButton backButton, editOrSaveButton;//编辑 -》 保存
    private ImageView 
    	recordOathVoice,reRecordOathVoice,womanIcon,manIcon;//语音控制:cd，试听，重录
    private LinearLayout editWeddingLayout,switchTxtEdit, switchVoiceEdit,txtLayout,recordLayout1,recordLayout2;//语音切换
    private FrameLayout voiceLayout;
    private TextView titleText, voiceLength;
    TextView myTxtOath; //文本宣言
    
    NewALAudioRecorderTask audioRecorderTask;

    private TextView loveDeclaration;//恋爱宣言
    private MarryProps styleProps, robeProps, ringProps, backgroundProps, giftProps; //属性

    User user;
    private NetworkedCacheableImageView avatarImage, ringImage;//头像,戒指

    /**
     * Created only inside getRecordDurationSeconds to read the recorded file's length, then
     * released and cleared there.
     */
    private MediaPlayer mediaPlayer; // 用于获取录音时长
    private ALMusicPlayer musicPlayer;
    private String timerFormat;
    
    private View recordView;
    PopupWindow recordPopup;//录音界面
    ProgressBar recordingBeat;
    
    /**
     * Set to the press time on ACTION_DOWN, refreshed by ProgressHandlerCallback while progress
     * messages arrive, and zeroed on release; pauseMillis then holds the press-to-release span in
     * ms.
     */
    long lastTickMillis=0;
    long pauseMillis=0;
    boolean hasPendingResult=false;
    
    /**
     * isTxtMode picks the save path in onClick; hasOathContent must be true before saving is
     * allowed and is cleared whenever the user switches mode or re-records.
     */
    private boolean isTxtMode=false;
    private boolean hasOathContent=false;//文本或语音宣言
    /**
     * Order matters: mDrawable must be loaded before setBackground uses it, and the views must be
     * found before the title bar and listeners are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "EditWeddingOathActivity");
        setContentRes(R.layout.propose_activity);
        loadBitmapDrawable();
        setBackground(R.id.parents, mDrawable);
        loadViews();
        initTitleBar();
        bindListeners();
        registerUploadReceiver();
     }

    /**
     * Reads the user and the five MarryProps extras, binds the views, then applies each prop only
     * if its extra is present; a missing extra leaves the layout's default image.
     */
    private void loadViews() {
        user = (User) getIntent().getSerializableExtra("u");

        styleProps = (MarryProps) getIntent().getSerializableExtra("style");//结婚风格
        robeProps = (MarryProps) getIntent().getSerializableExtra("robe");//婚纱
        ringProps = (MarryProps) getIntent().getSerializableExtra("ring");//戒指
        backgroundProps = (MarryProps) getIntent().getSerializableExtra("background");//背景
        giftProps = (MarryProps) getIntent().getSerializableExtra("gift");//彩礼

        titleText = (TextView) findViewById(R.id.title);
        backButton = (ImageButton) findViewById(R.id.view_back);
        editOrSaveButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
        
        editWeddingLayout = (LinearLayout) findViewById(R.id.edit_wedding);
        showView(editWeddingLayout);
        hideView(findViewById(R.id.botton_layout));
        switchTxtEdit = (LinearLayout) findViewById(R.id.switch_txt_edit);//切换文本
        switchVoiceEdit = (LinearLayout) findViewById(R.id.switch_voice_edit);//切换语音
        recordOathVoice = (ImageView) findViewById(R.id.record_oath_voice);
        
        reRecordOathVoice = (ImageView) findViewById(R.id.re_record_oath_voice);//重录
        
        voiceLength = (TextView) findViewById(R.id.voice_lengh);

        avatarImage = (NetworkedCacheableImageView) findViewById(R.id.avatar);

        ringImage = (NetworkedCacheableImageView) findViewById(R.id.ring_img);//戒指图片
        womanIcon = (ImageView) findViewById(R.id.womain_icon);//新娘
        manIcon = (ImageView) findViewById(R.id.main_icon);//新郎
        
        txtLayout = (LinearLayout) findViewById(R.id.txt_layout);
        voiceLayout = (FrameLayout) findViewById(R.id.voice_layout);
        myTxtOath = (TextView) findViewById(R.id.my_txt_oath);//文本
        loveDeclaration = (TextView) findViewById(R.id.love_declaration);
        timerFormat = this.getResources().getString(R.string.timer_format);

        loadAvatar();

        // The prop id string is parsed with 0 as the fallback, so an unparsable id falls into
        // applyBackground's default branch.
        if (backgroundProps != null) {
            int backgroundId = NumberUtil.parseInt(backgroundProps.getId(), 0);
            applyBackground(backgroundId);
        }
        if (robeProps != null) {
            int coupleId = NumberUtil.parseInt(robeProps.getId(), 0);
            applyCoupleImages(coupleId);
        }
        if (ringProps != null) {
            ringImage.loadImage(ringProps.getPic(), false, 10, "",
                    false, true);
        }
        if (giftProps != null) {
            NetworkedCacheableImageView cenliImg = (NetworkedCacheableImageView) findViewById(R.id.cenli_img);
            cenliImg.loadImage(giftProps.getPic(), false, 10, "", false, true);
        }
        if (user != null) {
        	// The notice format gets the partner's nickname, so nothing is shown here when no user
        	// was passed.
        	showText(loveDeclaration, String.format(getString(R.string.string_edit_oath_layout_notice), user.getNick()));
        }
        initRecordPopup();
    }

    /**
     * Builds the recording popup once; it is only shown and dismissed later by the record-button
     * touch handler and onRecordFinished.
     */
    private void initRecordPopup() {
    	recordView = App.layoutinflater.inflate(R.layout.chat_record_layout, null);
    	recordPopup = new PopupWindow(recordView, WindowManager.LayoutParams.WRAP_CONTENT,
    		    WindowManager.LayoutParams.WRAP_CONTENT);
    	// Not focusable and not touchable outside, so the press on the record button keeps
    	// receiving its ACTION_UP while the popup is up.
    	recordPopup.setFocusable(false);
    	recordPopup.setOutsideTouchable(false);
    	recordPopup.setBackgroundDrawable(new BitmapDrawable());
    	recordPopup.setAnimationStyle(R.style.PopupAnimation);
    	recordLayout1 = (LinearLayout) recordView.findViewById(R.id.record_layout1);
    	recordLayout2 = (LinearLayout) recordView.findViewById(R.id.record_layout2);
    	recordingBeat=(ProgressBar) recordView.findViewById(R.id.recording_beat);
    	// The shared chat record layout has its own play control; it is hidden because playback
    	// here goes through the record button.
    	recordView.findViewById(R.id.play).setVisibility(View.GONE);
    }
    
    private void initTitleBar() {
        showText(titleText, getString(R.string.string_edit_wedding_oath));
        setBackgroundRes(editOrSaveButton, R.drawable.toolbar_button_defaults);
        showView(editOrSaveButton);
    }

    private void loadAvatar() {
        if (user != null) {
            avatarImage.loadImage(App.getBareFileId(user.getmAvatar()),
                    false, 100, "EditWeddingOathActivity");
        }
    }
    /**
     * Maps the background prop id to a drawable: 502 gives married_bg2, 503 gives married_bg3, and
     * any other value, including 0, gives married_bg1.
     */
    private void applyBackground(int backgroundId) {
        switch (backgroundId) {
            case 502:
                // Replacing mDrawable means destroyBitmapDrawable later recycles this chosen
                // background.
                mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.married_bg2);
                setBackground(R.id.parents, mDrawable);
                break;
            case 503:
                mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.married_bg3);
                setBackground(R.id.parents, mDrawable);
                break;
            default:
                mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.married_bg1);
                setBackground(R.id.parents, mDrawable);
                break;
        }
    }

    /**
     * Id 201 selects the second couple images and 202 the first; any other id keeps whatever the
     * layout already shows.
     */
    private void applyCoupleImages(int coupleId) {
        switch (coupleId) {
            case 201:
                womanIcon.setImageResource(R.drawable.flash_marry_woman2);
                manIcon.setImageResource(R.drawable.flash_marry_man2);
                break;
            case 202:
                womanIcon.setImageResource(R.drawable.flash_marry_woman);
                manIcon.setImageResource(R.drawable.flash_marry_man);
                break;
            default:
                break;
        }
    }

    private void bindListeners() {
    	// The record button starts with both a touch listener (press to record) and a click
    	// listener; enterPlaybackMode and resetRecordingState later switch between the two roles.
    	recordOathVoice.setOnTouchListener(recordTouchListener);
        setViewOnclickListener(backButton, this);
        setViewOnclickListener(editOrSaveButton, this);
        setViewOnclickListener(switchTxtEdit, this);
        setViewOnclickListener(switchVoiceEdit, this);
        setViewOnclickListener(recordOathVoice, this);
        setViewOnclickListener(reRecordOathVoice, this);
        setViewOnclickListener(myTxtOath, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                confirmCancelEdit();
                break;
            case R.id.btn_edit_or_save:
            	// Saving is refused until a text result or a finished recording has set
            	// hasOathContent.
            	if(!hasOathContent){
            		ToastManager.getInstance().showToast(getString(R.string.string_please_edit_oath));
            	}else{
	            		if(isTxtMode){
	            			// Text mode starts UploadVoiceTask without a file id; voice mode must
	            			// first upload the recording, and the receiver calls uploadVoiceFile
	            			// again with the id.
	            			uploadVoiceFile(null);
	            		}else{
	            			submitVoiceOath();
	            		}
	            }
            	break;
            // Tapping the existing text reopens the editor but keeps hasOathContent, so cancelling
            // the editor leaves the current oath valid.
            case R.id.my_txt_oath:
            	//编辑文本
            	goneView(voiceLayout);
            	showView(txtLayout);
            	openTxtOathEditor();
            	resetRecordingState();
            	isTxtMode=true;
            	break;
            // Switching to voice discards the text oath, so a new recording is required before
            // saving.
            case R.id.switch_voice_edit:
            	//编辑语音
            	goneView(txtLayout);
            	showView(voiceLayout);
            	showText(myTxtOath, "");
            	hasOathContent=false;
            	isTxtMode=false;
            	break;
            // Switching to text discards any recording state and waits for a new editor result.
            case R.id.switch_txt_edit:
            	//编辑文本
            	goneView(voiceLayout);
            	showView(txtLayout);
            	openTxtOathEditor();
            	resetRecordingState();
                hasOathContent=false;
                isTxtMode=true;
            	break;
            case R.id.record_oath_voice:
            	//播放录音
            	toggleVoicePlayback();
            	break;
            // Re-recording drops the current clip's playability; hasOathContent returns only after
            // the next recording ends.
            case R.id.re_record_oath_voice:
            	//重录
            	resetRecordingState();
            	hasOathContent=false;
            	break;
            default:
            	break;
        }
    }
    
    @Override
    public void loadBitmapDrawable() {
        // Loads the default wedding background into mDrawable before onCreate applies it to the
        // root view.
        super.loadBitmapDrawable();
        mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.married_bg);
    }

    @Override
    public void destroyBitmapDrawable() {
        // Recycles whichever drawable mDrawable holds last, which is the chosen background once
        // applyBackground has run.
        super.destroyBitmapDrawable();
        BitmapRecycler.recycle(mDrawable);
    }

    @Override
    protected void onDestroy() {
        destroyBitmapDrawable();
        super.onDestroy();
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rval = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			confirmCancelEdit();
			rval = true;
			break;
		}

		return rval;
	}
	
	final void showRecordPopup(){
	    // Centres the popup over the root view R.id.parents.
	    recordPopup.showAtLocation((View) findViewById(R.id.parents),
	    		Gravity.CENTER, 0, 0);
	}

	/**
	 * Each press creates a new recorder task that replaces the previous reference, writing to the
	 * given path; plaza audio is stopped so it doesn't play during recording.
	 */
	private void startRecording(String outputPath) {
		audioRecorderTask = new NewALAudioRecorderTask(this, maxRecordMillis, outputPath, "");
		audioRecorderTask.start(this);
		PlazaFragment.stopPlazaAudioPlay();
	}
	
	/**
	 * Press-to-record: recording runs from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
	 */
	private View.OnTouchListener recordTouchListener=new View.OnTouchListener(){

		@Override
		public boolean onTouch(View vv, MotionEvent event) {
			switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
        		pauseMillis=0;
        		lastTickMillis= System.currentTimeMillis();
        		showRecordPopup();
        		// Each press records to a fresh file in the app cache dir, named with the current
        		// time in ms, so re-recording never writes over the earlier file.
        		String oathFilePath = new File(getCacheDir(), "oath_temp_"+ System.currentTimeMillis() + ".mp4").getAbsolutePath();
        		startRecording(oathFilePath);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            	// Release is handled only while the popup is showing, so a release after
            	// onRecordFinished has already dismissed it does nothing.
            	if (recordPopup.isShowing()) {
            		pauseMillis=System.currentTimeMillis()-lastTickMillis;
            		lastTickMillis=0;
            		if (audioRecorderTask != null) {
            			audioRecorderTask.stop();
            		}
            		recordPopup.dismiss();
            		enterPlaybackMode();
            	} 
                // Returning true consumes the release, so the view's own click handling does not
                // also run and trigger toggleVoicePlayback at once.
                return true;
            }
			return false;
		}
		
	};
	
	/**
	 * Swaps the button from press-to-record to tap-to-play by removing the touch listener and
	 * attaching the click listener; reached both on release and from onRecordFinished.
	 */
	final void enterPlaybackMode(){
		//进入可试听状态
		recordOathVoice.setOnTouchListener(null);
		recordOathVoice.setOnClickListener(this);
		recordOathVoice.setBackgroundResource(R.drawable.gift_customize_botton_play);
		showView(recordOathVoice);
		showView(reRecordOathVoice);
		showView(voiceLength);
		hasOathContent=true;
		
	}


	@Override
	public void handleUiErrorEventForRecordAudio() {
		super.handleUiErrorEventForRecordAudio();
		ToastManager.getInstance().showToast(getString(R.string.TxtRecordAudioError));
	}
	
	final void resetVoiceLength(){
		showText(voiceLength, "");
	}

	private int getRecordDurationSeconds() {
        // Starts at 1 and is clamped back to at least 1 after any failure, so callers always
        // receive a value of 1 or more.
        int lenth = 1;

		try {
			if (mediaPlayer == null) {
                // A fresh MediaPlayer is prepared on the current recording's output path just to
                // read its duration.
                mediaPlayer = new MediaPlayer();
                try {
                    mediaPlayer.setDataSource(audioRecorderTask.getOutPutPath());
                    mediaPlayer.prepare();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            int duration = mediaPlayer.getDuration();

			// Integer division floors the ms duration: 2500 ms gives 2 and 400 ms gives 0, which
			// the check below raises to 1.
			lenth = duration / 1000;
		} catch (Exception ex) {
			ex.printStackTrace();
			lenth = 0;
		}
		if (lenth < 1) {
			lenth = 1;
		}
		
		int sec = lenth;
		String.valueOf(sec);
		
		// The player is released and cleared after each call, so every call reopens the file that
		// is current at that moment.
		mediaPlayer.release();
		mediaPlayer=null;
		return sec;
	}

	@Override
	public void onRecordStarted() {
		
	}

	@Override
	public void onRecordCancelled() {
		
	}

	@Override
	public void onRecordError(ALAudioRecorder.ALAudioRecordErroCode errorCode) {
		
	}

	@Override
	public void onRecordProgress(int movedPercentage) {
	      // Progress is posted to progressHandler as what = 0, with the value in arg1, so the tick
	      // field is updated on the handler's thread.
	      Message msg = progressHandler.obtainMessage();
          msg.what = 0;
          msg.arg1 = movedPercentage;
          progressHandler.sendMessage(msg);
	}
	
	@Override
	public void onRecordTimeChanged(int seconds) {
		// The recorder's elapsed seconds go straight into the voice-length label.
		showVoiceTime(seconds);
	}

	@Override
	public void onRecordFinished() {
		// The popup may already be gone if the user released first; enterPlaybackMode also runs
		// here.
		if (recordPopup != null) {
            recordPopup.dismiss();
        }
        enterPlaybackMode();
		
	}
    
    private void showVoiceTime(int sec) {
    	// timerFormat gets minutes then seconds: 75 s gives 1 and 15.
    	String voiceTime = String.format(timerFormat, sec/60,sec%60);
    	showText(voiceLength, voiceTime);
	}
	
	/**
	 * Restores press-to-record mode: stops any playback, clears the length label, hides the
	 * re-record button and swaps the click listener back for the touch listener.
	 */
	private void resetRecordingState() {
		// 重录时,直接重置，不考虑当前的录制状态。
		if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
        }
		resetVoiceLength();
		reRecordOathVoice.setVisibility(View.GONE);
		recordOathVoice.setOnClickListener(null);
		recordOathVoice.setOnTouchListener(recordTouchListener);
		recordOathVoice.setBackgroundResource(R.drawable.gift_customize_botton_recording_selector);

	}

	
	/**
	 * Toggles on the musicPlayer reference: null starts playback of the last recorder output,
	 * non-null stops it; with no recorder task yet, a tap does nothing.
	 */
	private void toggleVoicePlayback() {
		// 试听
		if (musicPlayer == null) {
            if (audioRecorderTask != null) {
                musicPlayer = new ALMusicPlayer(this, audioRecorderTask.getOutPutPath(), this);
                musicPlayer.setCountDownRequest(true);
                musicPlayer.play();
                PlazaFragment.stopPlazaAudioPlay();
                recordOathVoice.setBackgroundResource(R.drawable.gift_customize_botton_stop_selector);
            }
        } else {
        	musicPlayer.stop();
            musicPlayer = null;
            recordOathVoice.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        }
	}

	@Override
    public void onMusicPlay() {
        recordOathVoice.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        showVoiceDuration();
    }

    @Override
    public void onMusicStop() {
        musicPlayer = null;
        recordOathVoice.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
    }

    @Override
    public void onMusicPause() {

    }

    @Override
    public void onMusicError() {
        recordOathVoice.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
    }

    @Override
    public void onMusicProgressChanged(int movedPercentage) {
        showMusicProgress(movedPercentage);
    }

    private void showMusicProgress(int movedPercentage) {
    	String voiceTime=null;
    	voiceTime = DateUtil.formatSeconds(movedPercentage);
    	showText(voiceLength, voiceTime);
	}

	private void showVoiceDuration() {
		int duration = getRecordDurationSeconds();
		showText(voiceLength, DateUtil.formatSeconds(duration));
	}
	
     /**
      * Used before submitting so the recorder is stopped before its file is measured and sent.
      */
     private void stopRecording() {
         if (audioRecorderTask != null) {
             audioRecorderTask.stop();
         }
         recordOathVoice.setBackgroundResource(R.drawable.gift_customize_botton_recording_selector);
     }

     /**
      * Stops preview playback, if any, before submission and restores the play icon.
      */
     private void stopPlayback() {
         if (musicPlayer != null) {
             musicPlayer.stop();
             musicPlayer = null;
             recordOathVoice.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
         }
     }
/*
 *跳转到编辑文字界面
 */
    private void openTxtOathEditor() {
        // Request code 0 is the one onActivityResult checks for the text result.
        Intent intent=new Intent(EditWeddingOathActivity.this, EditTxtOathActivity.class);
        startMyActivityForResult(intent, 0);
    }

    /**
     * Asks before leaving; only the left button finishes the activity, and the dialog is created
     * with false for its second argument.
     */
    private void confirmCancelEdit() {
        String msg  = getString(R.string.string_cancel_oath_edit_txt);
        AlertDialogCreator builder = AlertDialogCreator.createTwoButtonNormalDialog(EditWeddingOathActivity.this, false);
        builder.setMessage(msg);
        builder.setLeftKeyListener(cancelDialogListener);
        builder.showDialog();
    }

    private DialogCallback cancelDialogListener = new DialogCallback() {
        @Override
        public void callback() {
            finish();
        }
    };

    /**
     * Shown on a successful final submission; its only button finishes the activity.
     */
    private void showSubmitSuccessDialog() {
        String msg = getString(R.string.string_success_submit_oath_text);
        AlertDialogUtil alertDialog = new AlertDialogUtil(EditWeddingOathActivity.this, false, false, getString(R.string.string_success_submit_oath), msg);
        alertDialog.setLeftButtonName(getString(R.string.dialog_know));
        alertDialog.setLeftKeyListener(new AlertDialogUtil.CallBack() {
            @Override
            public void callback() {
                finish();
            }
        });
        alertDialog.setRightButtonName("");//不显示其他按钮
        alertDialog.showDialog();
    }

    /**
     * 已婚，不允许结婚
     */
    private void showOtherSideMarriedDialog() {
        // Unlike the self-married and blacklist dialogs, this one sets no left-key listener, so
        // the activity stays open after it.
        String msg = getString(R.string.string_newfriendinfo_other_side_marry_content);
        AlertDialogCreator builder = AlertDialogCreator.createTwoButtonNormalDialog(EditWeddingOathActivity.this, false);
        builder.setTitle(getString(R.string.string_request_propose_fail));
        builder.setMessage(msg);
        builder.showDialog();
    }

    /**
     * 已婚，不允许结婚
     */
    private void showSelfMarriedDialog() {
        String msg = getString(R.string.string_newfriendinfo_me_marry_content);
        AlertDialogUtil alertDialog = new AlertDialogUtil(EditWeddingOathActivity.this, false, false, getString(R.string.string_request_propose_fail), msg);
        alertDialog.setLeftButtonName(getString(R.string.dialog_know));
        alertDialog.setLeftKeyListener(new AlertDialogUtil.CallBack() {
            @Override
            public void callback() {
                EditWeddingOathActivity.this.finish();
            }
        });
        alertDialog.setRightButtonName("");//不显示其他按钮
        alertDialog.showDialog();
    }

    /**
     * 黑名单里
     */
    private void showInBlackListDialog() {
        String msg = getString(R.string.string_newfriendinfo_in_black_list_propose);
        AlertDialogUtil alertDialog = new AlertDialogUtil(EditWeddingOathActivity.this, false, false, getString(R.string.string_request_propose_fail), msg);
        alertDialog.setLeftButtonName(getString(R.string.dialog_know));
        alertDialog.setLeftKeyListener(new AlertDialogUtil.CallBack() {
            @Override
            public void callback() {
                EditWeddingOathActivity.this.finish();
            }
        });
        alertDialog.setRightButtonName("");//不显示其他按钮
        alertDialog.showDialog();
    }
    
    @Override
    public void finish() {
        releaseResources();
        super.finish();
    }

    @Override
    public void myNoTranstionFinish() {
        releaseResources();
        super.myNoTranstionFinish();
    }

    /**
     * Can run from both finish paths; the receiver unregister is wrapped so a second call does not
     * throw.
     */
    private void releaseResources() {
        App.unregisterActivity(this);
        
        unregisterUploadReceiver();
        
        if (audioRecorderTask != null) {
            // The recorder is stopped before release so an unfinished recording is closed first.
            audioRecorderTask.stop();
            audioRecorderTask.release();
            audioRecorderTask = null;
        }

        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer = null;
        }

        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
        }
        
        // Removes queued what 0 and 1 messages so none reach the handler after finishing.
        progressHandler.removeMessages(0);
        progressHandler.removeMessages(1);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0 (the text editor) is handled; result code 1 with extras carries the
		// text under "txtOath", and any other result code leaves the current state unchanged.
		if(requestCode==0){
			if (resultCode == 1&&data.getExtras()!=null) {
				String txtOath=data.getExtras().getString("txtOath");
				// A non-empty result replaces the shown text and allows saving; an empty one
				// blocks saving but leaves the old text on screen.
				if(!StringUtil.isEmpty(txtOath)){
					showText(myTxtOath, txtOath);
					hasOathContent=true;	
				}else{
					hasOathContent=false;
				}
				
			}
		}	
	}
	
	private void registerUploadReceiver(){
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);
		// Listens only for the voice-upload result broadcast; unregistered in releaseResources.
		registerReceiver(uploadResultReceiver, intentFilter);
	}
	
	private void unregisterUploadReceiver(){
		// unregisterReceiver throws if the receiver is no longer registered, which the catch
		// absorbs on repeated release.
		try{
			unregisterReceiver(uploadResultReceiver);	
		}catch(Exception ex){
			
			ex.printStackTrace();
		}
	}
    
    private BroadcastReceiver uploadResultReceiver  =  new BroadcastReceiver() {
    	@Override
        public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT.equals(action)){
				String fileID=intent.getStringExtra("fileId");
				String err=intent.getStringExtra("error");
				// Success means no error text and a non-empty file id; the id is then passed on to
				// UploadVoiceTask.
				if(StringUtil.isEmpty(err) && !StringUtil.isEmpty(fileID)){
					// 语音上传成功后提交宣言
					uploadVoiceFile(fileID);
	    		}else{
	    			// On failure the loading indicator from submitVoiceOath is hidden and the user
	    			// stays on the screen.
	    			dismissLoadingProgress();
	    		}
			}		
        }
	};

	/**
	 * Created with the activity, so its messages are handled on the thread that built the
	 * activity.
	 */
	Handler progressHandler = new ProgressHandlerCallback(this);

	/**
	 * Static, holding only a WeakReference, so queued messages don't keep a finished activity
	 * alive; a cleared reference drops the message.
	 */
	private static class ProgressHandlerCallback extends Handler {
		WeakReference<EditWeddingOathActivity> activityRef;
		ProgressHandlerCallback(EditWeddingOathActivity activity)
		{
			activityRef = new WeakReference<EditWeddingOathActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			EditWeddingOathActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case 0:
				int percentage=msg.arg1;
				// Only progress values from 2 through 100 refresh the tick time; 0, 1 and anything
				// above 100 are ignored.
				if(percentage>1 && percentage<=100){
					activity.lastTickMillis=System.currentTimeMillis();
				}
				break;
			}
		}
	};
	
	final void submitTxtOath(){
		// Runs SubmitOathTask with a loading indicator only while App.isSendDataEnable() is true.
		if (App.isSendDataEnable()) {
            showLoadingProgress();
            new SubmitOathTask(this).execute("");
        }
	}
	
	private void uploadVoiceFile(String txtOath){
		 // The argument goes into UploadVoiceTask: null for a text oath, or the uploaded file id
		 // from the receiver.
		 if (App.isSendDataEnable()) {
	            showLoadingProgress();
	            new UploadVoiceTask(this, txtOath).execute("");
	     }
	}
	
	private void submitVoiceOath() {
        // Recording and preview playback are stopped first, so the file is closed before its
        // duration is read and it is sent.
        stopRecording();
        stopPlayback();
        if (App.isSendDataEnable()) {
            // getRecordDurationSeconds never returns below 1, so a clip shorter than a second is
            // sent with a length of 1.
            int len = getRecordDurationSeconds();
            if (len > 0) {
                showLoadingProgress();

                Intent intent = new Intent(Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE);

                // The file name is the current ms time doubled, as a string: a time of 1000 gives
                // "2000".
                String fileName = System.currentTimeMillis()*2 + "";

                String lengthStr = len + "";
                String filePath = null;
                // The path goes out as both fileUrl and viewId only when the recorder reports an
                // output file; name, length and isNeedScore are always sent.
                if (audioRecorderTask != null && audioRecorderTask.getOutPutFile() != null) {
                    filePath = audioRecorderTask.getOutPutPath();

                    intent.putExtra("fileUrl", filePath);
                    intent.putExtra("viewId", filePath);
                }
                intent.putExtra("fileName", fileName);
                intent.putExtra("len", lengthStr);
                intent.putExtra("isNeedScore", false);
                // The upload result comes back as NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT to
                // uploadResultReceiver.
                sendBroadcast(intent);
            }
        }
    }  
	@Override
    public void handleResponseQiuHun(ALXmppEvent event) {
        super.handleResponseQiuHun(event);
        // Every response ends the loading indicator, then event.getIntData() selects the outcome.
        dismissLoadingProgress();
        switch (event.getIntData()) {
            case 0://最终发布
                boolean success = event.getBoolean();
                MarryInfo info = (MarryInfo) event.getData();
                // A null MarryInfo leaves the screen as it is; a failed result with info present
                // finishes the activity.
                if (info!= null) {
                    if (success) {
                        showSubmitSuccessDialog();
                        // On success the cached relation is marked with status 2.
                        App.myVcard.getRelation().setMarStatus(2);
                        // Applicant and lover jid are filled in only if no applicant is recorded
                        // yet; user is read here, so it must have been passed in the intent.
                        if (StringUtil.isEmpty(App.myVcard.getRelation().getApplicant())) {
                            App.myVcard.getRelation().setApplicant(info.getApplicant());
                            App.myVcard.getRelation().setLoverJid(user.getJid());
                        }
                        // An existing marry id is kept unless it is empty or "0", in which case
                        // the id from the response is stored.
                        if (false == StringUtil.isEmpty(App.myVcard.getRelation().getMarryId()) && App.myVcard.getRelation().getMarryId().equals("0") == false) {
                        } else {
                            App.myVcard.getRelation().setMarryId(info.getMarryId());
                        }
                    } else {
                        finish();
                    }
                }
                break;
            // For this code and for 0 the activity closes; the other codes show a message or
            // dialog and, except through the dialog buttons, keep the screen open.
            case 101://回应超时
                ToastManager.getInstance().showToast(getString(R.string.string_response_time_out));
                finish();
                break;
            case 102:
                showOtherSideMarriedDialog();
                break;
            case 103:
                showSelfMarriedDialog();
                break;
            case 104://我求婚后对方又求其他人，且对方同意了
                ToastManager.getInstance().showToast(getString(R.string.string_other_side_recepted_other_propose));
                break;
            case 105:
                ToastManager.getInstance().showToast(getString(R.string.string_me_recepted_other_propose));
                break;
            case 106://黑名单里
                showInBlackListDialog();
                break;
            case 107://对方在我的黑名单里,无法同意,只能拒绝
                ToastManager.getInstance().showToast(getString(R.string.string_other_side_in_my_black_list_not_allow_agree));
                break;
            case 999://other error
                ToastManager.getInstance().showToast(getString(R.string.string_other_error_toast));
                break;
            default:
                break;
        }
    }

}
