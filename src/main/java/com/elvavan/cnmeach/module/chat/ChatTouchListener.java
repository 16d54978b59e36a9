/*
 * Drives voice recording through flags shared with ChatMain. isRecording, recordCanceled and
 * recordValid are set on press and updated as the finger moves or lifts, and the recorder's finish
 * callback reads them afterwards. Background music is stopped for the length of the press and
 * resumed at release. Every press, move, release and cancel event is consumed, so the button keeps
 * receiving the rest of the gesture.
 */
package com.elvavan.cnmeach.module.chat;

import android.view.MotionEvent;
import android.view.View;

import com.elvavan.cnmeach.App;

import java.io.File;

/**
 * The hold-to-talk button: pressing starts recording into the audio folder and shows the record
 * overlay; sliding up off the button marks the recording cancelled; letting go stops it, and the
 * recorder's finish callback (ChatMain.AudioRecordCallback) sends it as a voice message.
 */
class ChatTouchListener implements View.OnTouchListener {
    final ChatMain chatMain;

    ChatTouchListener(ChatMain chatMain) {
        this.chatMain = chatMain;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                chatMain.isRecording = true;
                // The press resets both flags, so a cancel from an earlier recording does not
                // carry over to this one.
                chatMain.recordCanceled = false;
                chatMain.recordValid = true;
                chatMain.lastMsgTime = System.currentTimeMillis();
                // Music stops before recording starts so it is not picked up by the microphone. It
                // is resumed when the finger lifts.
                chatMain.stopMusic();
                File dir = new File(App.AUDIO_PATH);
                // The audio folder is created on first use, because the recorder writes straight
                // into it.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                chatMain.showRecordPopWindow();
                // The file is named by the current time in milliseconds, for example
                // 1700000000000.aac, so each recording gets its own file.
                chatMain.startAacRecord(new File(dir, System.currentTimeMillis() + ".aac").getAbsolutePath());
                return true;
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger is above the button's top edge.
                boolean outside = event.getY() < 0;
                // The flag and the two record layouts change only when the finger crosses that
                // edge, not on every move. recordLayout1 is the normal view and recordLayout2 the
                // cancel view.
                if (outside != chatMain.recordCanceled) {
                    chatMain.recordCanceled = outside;
                    if (chatMain.recordLayout1 != null && chatMain.recordLayout2 != null) {
                        chatMain.recordLayout1.setVisibility(outside ? View.GONE : View.VISIBLE);
                        chatMain.recordLayout2.setVisibility(outside ? View.VISIBLE : View.GONE);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chatMain.isRecording = false;
                // A cancel from the system counts as the user cancelling, so the finish callback
                // will not send that recording.
                if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                    chatMain.recordCanceled = true;
                }
                // The recorder stops before the overlay is dismissed and the music resumes.
                chatMain.stopAacRecord();
                if (chatMain.isPopupShowing()) {
                    chatMain.actionMenuWindow.dismiss();
                }
                chatMain.playBgmIfEnabled();
                return true;
            default:
                return false;
        }
    }
}
