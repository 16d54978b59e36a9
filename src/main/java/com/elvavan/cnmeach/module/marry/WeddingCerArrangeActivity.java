/*
 * Arranges a wedding ceremony from one form: the wedding record is loaded from the server, then
 * the user picks a date in a calendar popup and a time slot, chooses guests and a man and a woman
 * user, and writes a text oath or records a voice oath before submitting. Every child screen is
 * opened with request code 0, and onActivityResult tells the answers apart by result codes 1 to 4.
 * A voice oath is recorded while the record button is held and played back by tapping the same
 * button. On submit it is sent out by broadcast for upload, and the upload-result broadcast
 * triggers the commit request with the returned file address. A text oath skips the upload and is
 * committed at once. Server answers come back through the two event handlers at the end, which
 * fill the form or report the outcome.
 */
package com.elvavan.cnmeach.module.marry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.android.media.audio.player.ALMusicPlayer;
import com.elvavan.cnmeach.common.util.android.media.audio.player.MusicPlayerListener;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.ALAudioRecorder;
import com.elvavan.cnmeach.common.util.android.media.audio.recorder.AudioRecorderListener;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import net.dalrira.WeddingCer;
import net.dalrira.WeddingTime;
import net.calnovan.ALXmppEvent;

/**
 * Serves as the click listener for every bound view and as the recorder and player listener, so
 * callbacks from both audio helpers land in the methods of this class.
 */
public class WeddingCerArrangeActivity extends BaseActivity implements View.OnClickListener, MusicPlayerListener, AudioRecorderListener {

    /**
     * Passed as the tag argument of the commit request in sendAudioRequest.
     */
    private static final String TAG = null;

    /**
     * Wedding record from the info request; it stays null until handleRequestWedBuzhiInfo gets
     * result 0. Readers either check for null or, like the submit dialog, run only after loading.
     */
    WeddingCer weddingCer;

    private TextView invitationValueView;

    TextView weddingTimeView;

    private TextView weddingDateView;

    private TextView settingValueView;

    String jid;

    String otherJid;

    private PopupWindow calendarPopup;

    private ImageView calendarBackView;

    private ImageView calendarConfirmView;

    private TextView todayView;

    private GridView calendarGridView;

    CalendarGridViewAdapter calendarAdapter;

    /**
     * Number of invited guests. It is taken from the record's send count when the record loads, or
     * from the invitation screen's result, and both dialogs show it.
     */
    private int inviteCount;

    ArrayList<Integer> ids;

    /**
     * Raised once each time the record button is released while a recording session exists.
     */
    int count = 0;

    /**
     * Checkbox state returned with the invitation result (result code 2), like the two flags
     * below.
     */
    boolean attChecked;

    boolean famousChecked;

    boolean orgChecked;

    /**
     * Chooses the wording of the success dialog: zero selects the message that carries only the
     * invite count.
     */
    int remainingInvites;

    /**
     * Users chosen on the setting screen (result code 4). Either may stay null, and both are
     * passed to the commit request.
     */
    User manUser;

    User womanUser;

    /**
     * Player used only to read the recorded file's length; it is created and released inside
     * getRecordedDurationSeconds.
     */
    private MediaPlayer mediaPlayer;

    private ImageButton backButton;

    private ImageButton editSaveButton;

    private TextView titleView;

    private LinearLayout txtEditLayout;

    private LinearLayout voiceEditLayout;

    private ImageView recordVoiceView;

    private ImageView reRecordVoiceView;

    private TextView voiceLengthView;

    private NetworkedCacheableImageView avatarView;

    private LinearLayout txtLayout;

    private FrameLayout voiceLayout;

    TextView myTxtOathView;

    private TextView loveDeclarationView;

    /**
     * Current recording session, replaced on each new press. Playback, duration reading and upload
     * all read its output file, so they assume a recording was made.
     */
    NewALAudioRecorderTask recorderTask;

    private String  timerFormat;

    /**
     * Playback of the recorded oath. Non-null means it is playing, which is how
     * toggleVoicePlayback decides between play and stop; onMusicStop clears it.
     */
    private ALMusicPlayer musicPlayer;

    private View recordPopupView;

    private LinearLayout recordLayout1;

    private LinearLayout recordLayout2;

    ProgressBar recordingBeat;

    /**
     * Recording limit handed to the recorder: 5 × 60 × 1000 = 300000 ms, or five minutes.
     */
    private final int     maxRecordMillis = 5 * 60 * 1000;

    /**
     * Set on every press of the record button. The upload receiver ignores results while this is
     * still zero, that is, before any recording has started on this screen.
     */
    long startTime = 0;

    long stopTime = 0;

    /**
     * True while the record button is held down and false after it is released.
     */
    boolean pending = false;

    /**
     * Shown during recording; it is closed by handler message 1 or when the recorder reports
     * completion.
     */
    PopupWindow recordPopup = null;

    /**
     * True when the text oath is chosen. It sets the recording file suffix, decides whether
     * submitting uploads audio first, and picks which oath fields go into the commit.
     */
    boolean isEditingOath = false;

    /**
     * Confirmed wedding date string. While it is empty, the time picker cannot open and submitting
     * is refused.
     */
    String selectedDate = "";

    /**
     * Date last tapped in the calendar. It is copied to selectedDate only when the confirm icon is
     * pressed, so closing the popup with back keeps the earlier choice.
     */
    private String tappedDate = "";

    /**
     * Submit gate for the oath. It is set by a finished recording or a non-empty returned text,
     * and cleared by switching to voice, re-recording, choosing text anew or an empty returned
     * text.
     */
    private boolean oathReady = false;

    /**
     * Time slot text from the time picker or from an already fixed record; submitting is refused
     * while it is empty.
     */
    String selectedTime = "";

    /**
     * Guests chosen on the invitation screen. It starts empty, so the commit always gets a list
     * even when nobody was invited.
     */
    ArrayList<User> invitedUsers = new ArrayList<User>();

    /**
     * The voice branch also ends in sendAudioRequest, but only after uploadReceiver gets a
     * successful upload result.
     */
    private DialogCallback submitConfirmListener      = new DialogCallback() {

                                                  @Override
                                                  public void callback() {
                                                      // a text oath is committed directly, a voice oath is uploaded first
                                                      if (isEditingOath) {
                                                          sendAudioRequest(null);
                                                      }
                                                      else {
                                                          submitVoiceForScore();
                                                      }
                                                  }

                                              };

    /**
     * Closes the screen with RESULT_OK once the success dialog is acknowledged, so the launching
     * screen can tell the arrangement went through.
     */
    private View.OnClickListener                          successDialogListener = new View.OnClickListener() {

                                                  @Override
                                                  public void onClick(
                                                          View v) {
                                                      setResult(RESULT_OK);
                                                      myNoTranstionFinish();
                                                  }
                                              };

    /**
     * Bound to the thread that builds the activity, so recorder callbacks can reach the views
     * through it. Message 0 carries a volume level in arg1 for the beat bar; message 1 stops
     * recording and closes the record popup.
     */
    Handler                                     recordHandler         = new Handler() {
                                                @Override
                                                public void handleMessage(Message msg) {
                                                    switch (msg.what) {
                                                        case 0:
                                                            recordingBeat.setProgress(msg.arg1);
                                                            break;

                                                        case 1:
                                                            stopRecording();

                                                            recordPopup.dismiss();
                                                            break;

                                                    }
                                                }
                                            };

    /**
     * Press-and-hold recording on the record button. This listener is attached only until a
     * recording is finished; showRecordedState removes it and resetRecordState puts it back.
     */
    private View.OnTouchListener                                recordTouchListener   = new View.OnTouchListener() {

                                                  @Override
                                                  public boolean onTouch(View v, MotionEvent event) {
                                                      Log.v("WeddingCerArrangeActivity", "event.getAction()=" + event.getAction());

                                                      if (event.getAction() == MotionEvent.ACTION_DOWN) {

                                                          pending = true;

                                                          // Build the file name
                                                          String fileName = "marry_or_divorce_"
                                                                            + System.currentTimeMillis()
                                                                            + (isEditingOath ? "_oath" : "_cer");
                                                          Log.v("WeddingCerArrangeActivity", "fileName is :" + fileName);

                                                          // Each press writes a new file, named after the
                                                          // current time plus _oath when the text-oath flag is
                                                          // set or _cer otherwise, e.g.
                                                          // marry_or_divorce_<millis>_cer in voice mode.
                                                          startRecording(fileName);

                                                          // start recording from here
                                                          startTime = System.currentTimeMillis();
                                                          showRecordPopup();
                                                      }
                                                      else if (event.getAction() == MotionEvent.ACTION_UP) {
                                                          // A release with no recording session, such as one
                                                          // whose press was never handled, is consumed and
                                                          // changes nothing.
                                                          if (recorderTask == null) {
                                                              return true;
                                                          }
                                                          pending = false;
                                                          if (recordHandler != null) {
                                                              // Stopping goes through the handler as message 1, so
                                                              // the recorder stop and the popup dismissal run in
                                                              // the handler's turn, after this touch event has
                                                              // been handled.
                                                              recordHandler.sendEmptyMessage(1);
                                                          }
                                                          // stop recording from here
                                                          stopTime = System.currentTimeMillis();

                                                          if (recordHandler != null) {
                                                              // Drops volume updates still queued, so the beat bar
                                                              // stops moving once the button is released.
                                                              recordHandler.removeMessages(0);
                                                          }
                                                          count++;

                                                          // After release the button becomes a play button and
                                                          // the oath counts as ready to submit.
                                                          showRecordedState();
                                                      }

                                                      // Returning true for every action keeps the rest of
                                                      // the gesture, including the release, coming to this
                                                      // listener.
                                                      return true;
                                                  }
                                              };

    /**
     * Gets the upload result for the file sent by submitVoiceForScore. It proceeds only on result
     * 0 with a length present, joining the address and length as "fileUrl;len" (e.g. an address
     * followed by ";12" for 12 seconds) and committing with it. Any other result only hides the
     * progress.
     */
    private BroadcastReceiver                             uploadReceiver        = new BroadcastReceiver() {

                                                  @Override
                                                  public void onReceive(Context context, Intent intent) {
                                                      final String action = intent.getAction();

                                                      if (Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT.equals(action)) {
                                                          dismissLoadingProgress();
                                                          Bundle extras = intent.getExtras();
                                                          if (extras != null && Integer.valueOf(0).equals(extras.get("result"))) {
                                                              if (startTime != 0 && extras.get("len") != null) {
                                                                  String oathVoice = extras.get("fileUrl") + ";" + extras.get("len");

                                                                  sendAudioRequest(oathVoice);
                                                              }
                                                          }
                                                      }

                                                  }
                                              };

    /**
     * Order matters here. The background must be created before it is applied, and the views must
     * be found before listeners are bound and before the info answer fills them. The upload
     * receiver, registered last, is removed again in releaseResources.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        App.registerActivity(this, "WeddingCerArrangeActivity");
        setContentRes(R.layout.wedding_cer_arrange_layout);
        loadBitmapDrawable();
        setBackground(R.id.parents, mDrawable);
        initViews();
        initToolbar();
        bindClickListeners();
        loadWeddingInfo();
        registerUploadReceiver();

    }

    /*
     * 载入背景图片以及资源图片
     */

    @Override
    public void loadBitmapDrawable() {
        // The base drawable loads first, then mDrawable is replaced with the wedding background
        // that onCreate applies and destroyBitmapDrawable recycles.
        super.loadBitmapDrawable();

        mDrawable = BitmapUtil.createBitmapDrawable(R.drawable.married_bg);
    }

    @Override
    public void destroyBitmapDrawable() {
        super.destroyBitmapDrawable();

        // Recycles the background created in loadBitmapDrawable; onDestroy calls this after
        // releaseResources.
        BitmapRecycler.recycle(mDrawable);
    }

    private void initViews() {
        // Both ids come from the launching intent; otherJid is forwarded to the setting and
        // invitation screens.
        jid = getIntent().getStringExtra("jid");
        otherJid = getIntent().getStringExtra("otherJid");

        titleView = (TextView) findViewById(R.id.title);
        backButton = (ImageButton) findViewById(R.id.view_back);
        editSaveButton = (ImageButton) findViewById(R.id.btn_edit_or_save);
        txtEditLayout = (LinearLayout) findViewById(R.id.switch_txt_edit);
        voiceEditLayout = (LinearLayout) findViewById(R.id.switch_voice_edit);
        recordVoiceView = (ImageView) findViewById(R.id.record_oath_voice);
        reRecordVoiceView = (ImageView) findViewById(R.id.re_record_oath_voice);
        voiceLengthView = (TextView) findViewById(R.id.voice_lengh);
        avatarView = (NetworkedCacheableImageView) findViewById(R.id.avatar);
        txtLayout = (LinearLayout) findViewById(R.id.txt_layout);
        voiceLayout = (FrameLayout) findViewById(R.id.voice_layout);
        myTxtOathView = (TextView) findViewById(R.id.my_txt_oath);
        loveDeclarationView = (TextView) findViewById(R.id.love_declaration);
        timerFormat = getResources().getString(R.string.timer_format);

        invitationValueView = (TextView) findViewById(R.id.invitation_value);
        weddingTimeView = (TextView) findViewById(R.id.wedding_time);
        weddingDateView = (TextView) findViewById(R.id.wedding_date);
        settingValueView = (TextView) findViewById(R.id.setting_value);

        // Both popups are built once here and reused, and bindClickListeners needs the calendar's
        // back and confirm views found inside them.
        initCalendarPopup();
        initRecordPopup();
    }

    /**
     * Builds the recording popup from the chat record layout, wrap-sized, not focusable and not
     * closed by outside touches. Its play view is hidden because playback happens on the record
     * button itself.
     */
    private void initRecordPopup() {

        recordPopupView = App.layoutinflater.inflate(R.layout.chat_record_layout, null);
        recordPopup = new PopupWindow(recordPopupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        recordPopup.setFocusable(false);
        recordPopup.setOutsideTouchable(false);
        recordPopup.setBackgroundDrawable(new BitmapDrawable());
        recordPopup.setAnimationStyle(R.style.PopupAnimation);

        recordLayout1 = (LinearLayout) recordPopupView.findViewById(R.id.record_layout1);
        recordLayout2 = (LinearLayout) recordPopupView.findViewById(R.id.record_layout2);
        recordingBeat = (ProgressBar) recordPopupView.findViewById(R.id.recording_beat);
        recordPopupView.findViewById(R.id.play).setVisibility(View.GONE);
    }

    /**
     * Titles the toolbar and turns the edit/save button into the submit button handled under
     * btn_edit_or_save.
     */
    private void initToolbar() {

        showText(titleView, getString(R.string.string_wedding_cer_arrange));
        setBackgroundRes(editSaveButton, R.drawable.toolbar_button_defaults);
        showView(editSaveButton);

    }

    /**
     * The calendar popup spans the screen width and is focusable. Its grid adapter is built from
     * the current Calendar instance and later gets the server's blocked dates in fillWeddingInfo.
     */
    private void initCalendarPopup() {
        View calendar = App.layoutinflater.inflate(R.layout.calendar_main, null);
        calendarPopup = new PopupWindow(calendar, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        calendarPopup.setFocusable(true);
        calendarPopup.setOutsideTouchable(false);
        calendarPopup.setBackgroundDrawable(new BitmapDrawable());
        calendarPopup.setAnimationStyle(R.style.PopupAnimation);

        calendarBackView = (ImageView) calendar.findViewById(R.id.back);
        calendarConfirmView = (ImageView) calendar.findViewById(R.id.confirm);
        todayView = (TextView) calendar.findViewById(R.id.today);
        calendarGridView = (GridView) calendar.findViewById(R.id.gridview);
        // Uses the same TimeUtils.formatDate as the tap fallback and the "expired" check, so date
        // strings made from the current time compare equal.
        todayView.setText(TimeUtils.formatDate(System.currentTimeMillis()));
        calendarAdapter = new CalendarGridViewAdapter(Calendar.getInstance());
        calendarGridView.setAdapter(calendarAdapter);

        calendarGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tap on a cell with no date falls back to today. The tapped date becomes
                // selectedDate only on confirm.
                tappedDate = TextUtils.isEmpty(calendarAdapter.getDateByClickItem(position))
                        ? TimeUtils.formatDate(System.currentTimeMillis())
                        : calendarAdapter.getDateByClickItem(position);

            }
        });

    }

    /**
     * Anchored to the date row at the bottom of the screen; the record popup uses the same anchor,
     * centred.
     */
    private void showCalendarPopup() {
        calendarPopup.showAtLocation((View) findViewById(R.id.select_date), Gravity.BOTTOM, 0, 0);
    }

    final void showRecordPopup() {
        recordPopup.showAtLocation((View) findViewById(R.id.select_date), Gravity.CENTER, 0, 0);
    }

    /**
     * Loads the avatar from the record's bare file id at size 100; it does nothing before the
     * record has loaded.
     */
    private void loadAvatar() {
        if (weddingCer != null) {
            avatarView.loadImage(App.getBareFileId(weddingCer.getAvatar()), false, 100, "WeddingCerArrangeActivity");
        }
    }

    /**
     * While recordTouchListener is attached it consumes every touch, so the click listener on the
     * same button only fires after showRecordedState removes the touch listener.
     */
    private void bindClickListeners() {
        recordVoiceView.setOnTouchListener(recordTouchListener);
        setViewOnclickListener(backButton, this);
        setViewOnclickListener(editSaveButton, this);
        setViewOnclickListener(txtEditLayout, this);
        setViewOnclickListener(voiceEditLayout, this);
        setViewOnclickListener(recordVoiceView, this);
        setViewOnclickListener(reRecordVoiceView, this);
        setViewOnclickListener(R.id.invitation, this);
        setViewOnclickListener(R.id.select_date, this);
        setViewOnclickListener(R.id.select_time, this);
        setViewOnclickListener(R.id.setting_bestfriends, this);
        setViewOnclickListener(calendarBackView, this);
        setViewOnclickListener(calendarConfirmView, this);
        setViewOnclickListener(myTxtOathView, this);

    }

    /**
     * Dispatches every bound view. For submit, an oath must be ready first, and then both date and
     * time must be set, before the confirm dialog opens.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                finish();
                break;
            case R.id.back:
                calendarPopup.dismiss();
                break;
            case R.id.confirm:
                // Confirming with no tapped date leaves the popup open and the shown date
                // unchanged.
                if (!StringUtil.isEmpty(tappedDate)) {
                    selectedDate = tappedDate;
                    showText(weddingDateView, selectedDate);
                    weddingDateView.setTextColor(getResources().getColor(R.color.new_tab_checked));
                    calendarPopup.dismiss();
                }
                break;
            case R.id.btn_edit_or_save:
                if (!oathReady) {
                    ToastManager.getInstance().show(getString(R.string.string_please_edit_oath));
                    break;
                }
                if (StringUtil.isEmpty(selectedDate) || TextUtils.isEmpty(selectedTime)) {
                    ToastManager.getInstance().show(getString(R.string.string_please_select_wedding_time));
                    break;
                }
                showSubmitConfirmDialog();
                break;
            // Tapping the shown text oath reopens the editor in text mode. Unlike switch_txt_edit
            // it keeps oathReady as it is, so an existing text stays submittable unless the editor
            // returns code 1 with empty text.
            case R.id.my_txt_oath:
                goneView(voiceLayout);
                showView(txtLayout);
                startEditTxtOathActivity();
                resetRecordState();
                isEditingOath = true;
                break;
            // Switching to voice clears the text oath and marks the oath not ready; the record
            // button's current state is not reset here.
            case R.id.switch_voice_edit:
                goneView(txtLayout);
                showView(voiceLayout);
                showText(myTxtOathView, "");
                oathReady = false;
                isEditingOath = false;
                break;
            // Choosing text resets the recording button, marks the oath not ready and opens the
            // text editor; the editor's result code 1 sets readiness again.
            case R.id.switch_txt_edit:
                goneView(voiceLayout);
                showView(txtLayout);
                startEditTxtOathActivity();
                resetRecordState();
                oathReady = false;
                isEditingOath = true;
                break;
            // Reached only once showRecordedState has swapped the touch listener for the click
            // listener.
            case R.id.record_oath_voice:
                toggleVoicePlayback();
                break;
            // Re-recording restores the press-to-record button. The old session is released by
            // startRecording on the next press.
            case R.id.re_record_oath_voice:
                resetRecordState();
                oathReady = false;
                break;
            case R.id.invitation:
                startSendInvitationActivity();
                break;
            case R.id.setting_bestfriends:
                startSettingActivity();
                break;
            case R.id.select_date:
                showCalendarPopup();
                break;
            // The time picker needs a date first, because it receives the date and may mark it as
            // today.
            case R.id.select_time:
                if (!StringUtil.isEmpty(selectedDate)) {
                    startSelectWeddingTimeActivity();
                    break;
                }
                ToastManager.getInstance().show(getString(R.string.string_please_select_wedding_date));
                break;
            default:
                break;
        }

    }

    /**
     * The setting screen answers with result code 4, carrying "man" and "woman" users.
     */
    private void startSettingActivity() {
        Intent intent = new Intent(this, SettingManAndWomanActivity.class);
        intent.putExtra("otherJid", otherJid);
        startMyActivityForResult(intent, 0);
    }

    /**
     * Opens only after the record has loaded, passing its remaining count (getLave) as "max" and
     * its marry id; the answer comes back as result code 2.
     */
    private void startSendInvitationActivity() {
        Intent intent = new Intent(WeddingCerArrangeActivity.this, SendInvitationActivity.class);
        if (weddingCer != null) {
            intent.putExtra("max", weddingCer.getLave());
            intent.putExtra("isSec", true);
            intent.putExtra("marryId", weddingCer.getMarryId());
            intent.putExtra("otherJid", otherJid);
            startMyActivityForResult(intent, 0);
        }
    }

    /**
     * The time picker answers with result code 3 and "select_time". "expired" is added only when
     * the chosen date string equals today's formatted date, for example when the user confirmed
     * today in the calendar.
     */
    private void startSelectWeddingTimeActivity() {
        Intent intent = new Intent(WeddingCerArrangeActivity.this, SelectWeddingTimeActivity.class);
        intent.putExtra("date", selectedDate);
        intent.putExtra("cer", weddingCer);
        intent.putExtra("ids", ids);
        if (selectedDate.equals(TimeUtils.formatDate((Calendar.getInstance().getTime().getTime())))) {
            intent.putExtra("expired", true);
        }
        startMyActivityForResult(intent, 0);
    }

    /**
     * Needs weddingCer loaded, since the message includes its nick. The format is filled with
     * invite count, date, time and nick in that order, and the left button runs
     * submitConfirmListener.
     */
    private void showSubmitConfirmDialog() {
        String content = String.format(
                getString(R.string.string_submit_wedding_cer_secong_confirm_content), inviteCount, selectedDate,
                selectedTime, weddingCer.getNick());

        AlertDialogCreator creator = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        creator.setMessage(content);
        creator.setTitle(getString(R.string.string_submit_wedding_cer_secong_confirm));
        creator.setLeftKeyListener(submitConfirmListener);
        creator.showDialog();
    }

    private void showSubmitSuccessDialog() {
        String content = null;
        // With zero remaining the short message is used, e.g. 5 invited and 0 left shows only the
        // 5; otherwise both numbers appear.
        if (remainingInvites == 0) {
            content = String.format(getString(R.string.string_success_submit_wedding_dialog_content2), inviteCount);
        }
        else {
            content = String.format(getString(R.string.string_success_submit_wedding_dialog_content), inviteCount,
                    remainingInvites);
        }
        dialog = new AlertDialogUtil(this, false, false, getString(R.string.string_wedding_cer), content);
        dialog.setLeftButtonName(getString(R.string.dialog_know));
        dialog.setLeftKeyListener(successDialogListener);
        dialog.setRightButtonName("");

        dialog.showDialog();
    }

    /**
     * Any earlier session is released first, so only one recorder session exists at a time. The
     * new one writes under the given name with the five-minute cap and reports to this activity.
     */
    private void startRecording(String fileName) {
        if (recorderTask != null) {
            recorderTask.release();
        }
        recorderTask = new NewALAudioRecorderTask(this, maxRecordMillis, fileName, "");
        recorderTask.start(this);

        PlazaFragment.stopPlazaAudioPlay(); // stop the plaza audio while recording
    }

    /**
     * Swaps the button from press-to-record to tap-to-play: the touch listener is removed so
     * clicks reach onClick, the play icon is set, re-record and length are shown, and the oath is
     * marked ready. Both button release and onRecordComplete call it.
     */
    final void showRecordedState() {
        recordVoiceView.setOnTouchListener(null);
        recordVoiceView.setOnClickListener(this);
        recordVoiceView.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        showView(recordVoiceView);
        showView(reRecordVoiceView);
        showView(voiceLengthView);
        oathReady = true;
    }

    /**
     * A recording error puts the button back in press-to-record mode and shows a toast; oathReady
     * is left as it was.
     */
    @Override
    public void handleUiErrorEventForRecordAudio() {
        super.handleUiErrorEventForRecordAudio();
        resetRecordState();

        ToastManager.getInstance().show(getString(R.string.TxtRecordAudioError));
    }

    final void clearVoiceLength() {
        showText(voiceLengthView, "");
    }

    /**
     * Reads the recorded file's length by preparing a MediaPlayer on the recorder's output file
     * and dividing its duration in ms by 1000. Any failure counts as 0, and the result is clamped
     * to at least 1 second.
     */
    private int getRecordedDurationSeconds() {

        int durationMiliseconds = 0;
        int durationSeconds = 1;
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
                Log.v("WeddingCerArrangeActivity", "文件"
                                                   + "playingFile:"
                                                   + recorderTask.getOutPutFile().getCanonicalPath());
                try {
                    mediaPlayer.setDataSource(recorderTask.getOutPutFile().getCanonicalPath());
                    mediaPlayer.prepare();
                }
                catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Integer division truncates, so 2500 ms gives 2 and 400 ms gives 0.
            durationMiliseconds = mediaPlayer.getDuration();
            durationSeconds = durationMiliseconds / 1000;
        }
        catch (Exception e) {
            durationMiliseconds = 0;
            durationSeconds = 0;
            e.printStackTrace();
        }

        // The clamp makes 400 ms, or a failed read, report 1 second, so the duration check in
        // submitVoiceForScore passes whenever this returns.
        if (durationSeconds < 1)
            durationSeconds = 1;

        String text = String.valueOf(durationSeconds);

        // Released at once, since the player exists only for this reading.
        mediaPlayer.release();
        mediaPlayer = null;

        return durationSeconds;

    }

    /**
     * No action on start, cancel or recorder error codes in these callbacks.
     */
    @Override
    public void onRecordStart() {

    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordError(ALAudioRecorder.ALAudioRecordErroCode errorCode) {

    }

    /**
     * Posts each volume level as handler message 0, so the beat bar is updated from the handler's
     * thread.
     */
    @Override
    public void onVolumeChanged(int volume) {
        Message msg = recordHandler.obtainMessage();
        msg.what = 0;
        msg.arg1 = volume;
        recordHandler.sendMessage(msg);

    }

    /**
     * The recorder's remaining seconds are shown as a countdown in the length view.
     */
    @Override
    public void onRecordTimeChanged(int remainingTimeInSeconds) {
        showRecordingTime(remainingTimeInSeconds);

    }

    /**
     * When the recorder ends on its own, the popup is closed and the button switches to playback
     * as on a normal release.
     */
    @Override
    public void onRecordComplete() {

        if (recordPopup != null) {
            recordPopup.dismiss();
        }
        showRecordedState();
    }

    /**
     * Splits a count of seconds into minutes and seconds, e.g. 125 gives 2 and 5, and formats them
     * with timer_format.
     */
    private void showRecordingTime(int remainingMiliseconds) {
        int mins = remainingMiliseconds / 60;
        int secs = remainingMiliseconds % 60;
        String text = String.format(timerFormat, mins, secs);

        showText(voiceLengthView, text);
    }

    /**
     * Puts the button back into press-to-record mode: playback stops, the length text clears,
     * re-record hides, the click listener is dropped and the touch listener restored. Callers set
     * oathReady themselves.
     */
    private void resetRecordState() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;
        }

        clearVoiceLength();

        reRecordVoiceView.setVisibility(View.GONE);
        recordVoiceView.setOnClickListener(null);
        recordVoiceView.setOnTouchListener(recordTouchListener);
        recordVoiceView.setBackgroundResource(R.drawable.gift_customize_botton_recording_selector);
    }

    /**
     * A null player means nothing is playing, so a tap starts playback of the recorded file with a
     * countdown, stops plaza audio and shows the stop icon; a second tap stops playback and shows
     * the play icon.
     */
    private void toggleVoicePlayback() {
        if (musicPlayer == null) {
            musicPlayer = new ALMusicPlayer(this, recorderTask.getOutPutPath(), this);
            musicPlayer.setCountDownRequest(true);
            musicPlayer.play();
            PlazaFragment.stopPlazaAudioPlay();

            recordVoiceView.setBackgroundResource(R.drawable.gift_customize_botton_stop_selector);

        }
        else {
            musicPlayer.stop();
            musicPlayer = null;
            recordVoiceView.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////// implmenet the MusicPlayerListener ////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onMusicPlay() {
        // Once playback starts, the length view shows the whole recording's length, read from the
        // file.
        recordVoiceView.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        showPlayDuration();
    }

    @Override
    public void onMusicStop() {
        // Clearing the player lets the next tap start a fresh playback.
        musicPlayer = null;
        recordVoiceView.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
    }

    @Override
    public void onMusicPause() {

    }

    @Override
    public void onMusicError() {
        recordVoiceView.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
    }

    @Override
    public void onMusicProgressChanged(int progress) {
        // Playback progress is shown through DateUtil.formatDuration, replacing the full length
        // shown at start.
        showPlaybackProgress(progress);
    }

    private void showPlaybackProgress(int progress) {
        showText(voiceLengthView, DateUtil.formatDuration(progress));
    }

    private void showPlayDuration() {
        int duration = getRecordedDurationSeconds();
        showText(voiceLengthView, DateUtil.formatDuration(duration));
    }

    // ///////////////////////////////////////////////////////////////////////////////////////////////
    // //////////////// implmenet the MusicPlayerListener ////////////////////////////////
    // //////////////////////////////////////////////////////////////////////////////////////////////

    private void stopRecording() {
        // Stops the session if there is one and shows the play icon; handler message 1 and
        // submitVoiceForScore use it.
        if (recorderTask != null) {
            recorderTask.stop();
        }
        recordVoiceView.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
    }

    /**
     * Stops playback only when a player exists, so it is harmless before any playback.
     */
    private void stopPlayback() {
        if (musicPlayer != null) {
            musicPlayer.stop();
            musicPlayer = null;

            recordVoiceView.setBackgroundResource(R.drawable.gift_customize_botton_play_selector);
        }
    }

    private void startEditTxtOathActivity() {
        // The text editor answers with result code 1 and "txtOath".
        startMyActivityForResult(new Intent(this, EditTxtOathActivity.class), 0);
    }

    /**
     * The same release runs on finish, on the no-transition finish and in onDestroy, so it must
     * cope with repeated calls: each step checks for null, and the receiver removal catches the
     * error from a second call.
     */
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

    @Override
    protected void onDestroy() {
        // Resources are released before the background bitmap is recycled and before the base
        // class tears down.
        releaseResources();
        destroyBitmapDrawable();
        super.onDestroy();
    }

    private void registerUploadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Events.NOTIFY_UI_THE_UPLOAD_VOICE_FILE_RESULT);
        registerReceiver(uploadReceiver, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered,
     * which a second release call would cause.
     */
    private void unregisterUploadReceiver() {
        try {
            unregisterReceiver(uploadReceiver);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops and clears the recorder, the duration player and the music player, then drops both
     * handler messages so no volume update or stop reaches the views after the screen closes.
     */
    private void releaseResources() {
        App.unregisterActivity(this);
        unregisterUploadReceiver();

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

        // Message 1 would otherwise call stopRecording and dismiss the popup after this release.
        recordHandler.removeMessages(0);
        recordHandler.removeMessages(1);
    }

    // ////////////////////////////
    // ////Request data to server
    // ////////////////////////////

    private void loadWeddingInfo() {
        // Runs only when sending is enabled. The background task just issues the request and
        // always returns true; the answer arrives as an event in handleRequestWedBuzhiInfo, which
        // hides the progress shown here.
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            new AsyncTask<String, String, Boolean>() {

                @Override
                protected Boolean doInBackground(String... params) {
                    RequestJson.requestWedBuzhiInfo();
                    return true;
                }
            }.execute(new String[]{""});

        }
    }

    /**
     * For a text oath the voice address is null and the shown text is sent; for a voice oath the
     * address is "fileUrl;len" and the text is null. A null date is sent as empty, and
     * handleCommitBuzhiWed receives the answer.
     */
    private void sendAudioRequest(final String oathVoiceUrl) {
        if (App.isSendDataEnable()) {
            showLoadingProgress();
            new AsyncTask<String, String, Boolean>() {
                @Override
                protected Boolean doInBackground(String... params) {
                    RequestJson.reqCommitBuzhiWed(weddingCer.getMarryId(),
                            ((selectedDate == null) ? "" : selectedDate), selectedTime, weddingCer.getDi(),
                            invitedUsers, isEditingOath, oathVoiceUrl,
                            isEditingOath ? myTxtOathView.getText().toString() : null, TAG, manUser, womanUser);
                    return true;
                }

            }.execute(new String[]{""});
        }
    }

    /**
     * First step of the voice path: recording and playback are stopped, the length is read, and an
     * upload request is broadcast. uploadReceiver gets the result and commits with the returned
     * address.
     */
    final void submitVoiceForScore() {
        stopRecording();
        stopPlayback();
        if (App.isSendDataEnable()) {
            int duration = getRecordedDurationSeconds();
            if (duration > 0) {
                showLoadingProgress();
                // The local output path is sent as both "fileUrl" and "viewId", with scoring
                // turned off.
                Intent scoreIntent = new Intent(Events.ACTION_REQUEST_SET_VOICE_FILE_SCORE);
                scoreIntent.putExtra("fileUrl", recorderTask.getOutPutPath());
                // The file name is twice the current time in ms, written as a decimal string.
                scoreIntent.putExtra("fileName",
                        "" + System.currentTimeMillis() * 2);
                scoreIntent.putExtra("viewId", recorderTask.getOutPutPath());
                scoreIntent.putExtra("len", "" + duration);
                scoreIntent.putExtra("isNeedScore", false);
                sendBroadcast(scoreIntent);
            }
        }
    }

    /**
     * Every child screen uses request code 0; the result code tells them apart: 1 text oath, 2
     * invitations, 3 time slot, 4 man and woman users.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            if (resultCode == 1) {
                if (data.getExtras() != null) {
                    String txtOath = data.getExtras().getString("txtOath");
                    if (!StringUtil.isEmpty(txtOath)) {
                        showText(myTxtOathView, txtOath);
                        oathReady = true;
                    }
                    else {
                        oathReady = false;
                    }
                }
            }
            else if (resultCode == 2) {
                if (data.getExtras() != null) {
                    // The returned selection replaces the whole guest list rather than adding to
                    // it.
                    invitedUsers = (ArrayList<User>) data.getExtras().getSerializable("selected");
                    attChecked = data.getExtras().getBoolean("isAttChecked");
                    famousChecked = data.getExtras().getBoolean("isFamousChecked");
                    orgChecked = data.getExtras().getBoolean("isOrgChecked");
                    inviteCount = data.getExtras().getInt("selectedCount");
                    String inviteNumber = String.format(getString(R.string.string_has_invite_person_value), inviteCount);
                    showText(invitationValueView, inviteNumber);
                }
            }
            else if (resultCode == 3) {
                // A time result without extras leaves selectedTime as it was.
                if (data.getExtras() == null) {
                    return;
                }
                selectedTime = data.getExtras().getString("select_time");
                showText(weddingTimeView, selectedTime);
                weddingTimeView.setTextColor(getResources().getColor(R.color.new_tab_checked));
            }
            else if (resultCode == 4) {
                if (data.getExtras() != null) {
                    // The summary shows whichever users came back: both nicks, one of them, or no
                    // change when both are null.
                    manUser = (User) data.getExtras().getSerializable("man");
                    womanUser = (User) data.getExtras().getSerializable("woman");
                    if (manUser != null && womanUser != null) {
                        showText(settingValueView, String.format(getString(R.string.string_setting_man), manUser.getNick())
                                                   + String.format(getString(R.string.string_setting_woman), womanUser.getNick()));
                        settingValueView.setTextColor(getResources().getColor(R.color.new_tab_checked));
                    }
                    else if (manUser != null) {
                        showText(settingValueView, String.format(getString(R.string.string_setting_man), manUser.getNick()));
                        settingValueView.setTextColor(getResources().getColor(R.color.new_tab_checked));
                    }
                    else if (womanUser != null) {
                        showText(settingValueView, String.format(getString(R.string.string_setting_woman), womanUser.getNick()));
                        settingValueView.setTextColor(getResources().getColor(R.color.new_tab_checked));
                    }
                }
            }

        }
    }

    /**
     * Fills the form from the loaded record; it does nothing while weddingCer is null.
     */
    private void fillWeddingInfo() {
        if (weddingCer != null) {
            loadAvatar();

            // A send count of 0 means no invitations have gone out, so the remaining count is
            // shown; otherwise the sent count is shown and kept as inviteCount.
            if (weddingCer.getSend() == 0) {

                showText(
                        invitationValueView,
                        String.format(getString(R.string.string_current_has_invitation_value),
                                weddingCer.getLave()));
            }
            else {
                inviteCount = weddingCer.getSend();
                showText(invitationValueView,
                        String.format(getString(R.string.string_has_invite_person_value), inviteCount));
            }

            // A non-empty defined time means the date is already fixed: the stored date and the
            // matching time slot are shown and selected, and both pickers are disabled.
            if (!StringUtil.isEmpty(weddingCer.getDefineTime())) {
                selectedDate = weddingCer.getDefineTime();
                showText(weddingDateView, selectedDate);
                // The slot whose id equals the record's time id gives the time text. If none
                // matches, selectedTime stays empty and submitting stays refused.
                for (WeddingTime weddingTime : weddingCer.getSection()) {
                    if (weddingTime.getId() == weddingCer.getTimeId()) {
                        selectedTime = weddingTime.getDate();
                        showText(weddingTimeView, selectedTime);
                        break;
                    }
                }
                // Disabling both rows keeps the fixed date and time from being changed.
                findViewById(R.id.select_date).setEnabled(false);
                findViewById(R.id.select_time).setEnabled(false);
            }
            else {
                showText(weddingDateView, getString(R.string.string_click_setting_wedding_start_date));
            }

            // The record's blocked dates go to the calendar adapter; a null or empty list leaves
            // the adapter as it was built.
            if (weddingCer.getInvilidTime() != null && weddingCer.getInvilidTime().size() > 0) {
                calendarAdapter.setDatas(weddingCer.getInvilidTime());
                calendarAdapter.notifyDataSetChanged();
            }

            showText(loveDeclarationView, String.format(getString(R.string.string_edit_oath_layout_notice), weddingCer.getNick()));
        }
    }

    // ////////////////////////////////////////////////////////////////////////////
    // ///////xmpp event callback ///////////////////////////
    // ////////////////////////////////////////////////////////////////////////////

    @Override
    public void handleCommitBuzhiWed(ALXmppEvent event) {
        // Result 0 marks success; the other listed codes each show a toast, and unlisted codes
        // only hide the progress.
        super.handleCommitBuzhiWed(event);
        dismissLoadingProgress();
        switch (event.getIntData()) {
            case 0:
                // The local relation status is set to 6 before the success dialog appears.
                App.myVcard.getRelation().setMarStatus(6);
                showSubmitSuccessDialog();
                break;
            case 101:
                ToastManager.getInstance().show(getString(R.string.string_need_repropose));
                break;
            case 102:
                ToastManager.getInstance().show(getString(R.string.string_not_array_wedding));
                break;
            case 103:
                ToastManager.getInstance().show(getString(R.string.string_this_date_has_other_user_book));
                break;
            case 104:
                ToastManager.getInstance().show(getString(R.string.string_buy_more_invication_dialog_content));
                break;
            case 105:
                ToastManager.getInstance().show(getString(R.string.string_submit_wedding_arrange_time_out));
                break;
            case 999:
                ToastManager.getInstance().show(getString(R.string.string_other_error_toast));
                break;
            default:
                break;
        }
    }

    @Override
    public void handleRequestWedBuzhiInfo(ALXmppEvent event) {
        // Only result 0 stores the record and fills the form; on the other codes weddingCer stays
        // null, so the invitation screen cannot open.
        super.handleRequestWedBuzhiInfo(event);
        dismissLoadingProgress();
        switch (event.getIntData()) {
            case 0:
                // The event data is taken to be a WeddingCer, which fillWeddingInfo then reads.
                weddingCer = (WeddingCer) event.getData();
                fillWeddingInfo();
                break;
            case 101:
                ToastManager.getInstance().show(getString(R.string.stirng_no_exits_marry_info));
                break;
            case 102:
                ToastManager.getInstance().show(getString(R.string.string_no_arrival_this_stage));
                break;
            case 999:
                ToastManager.getInstance().show(getString(R.string.string_other_error_toast));
                break;
            default:
                break;
        }
    }

}
