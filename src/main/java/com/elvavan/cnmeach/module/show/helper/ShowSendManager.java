package com.elvavan.cnmeach.module.show.helper;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elvavan.cnmeach.module.show.ShowManager;
import com.elvavan.cnmeach.module.show.connection.ShowPhotoWallState;
import net.calnovan.IqFactory;

import java.util.ArrayList;

import net.calnovan.RequestParams;
import net.calnovan.RequestSender;

/**
 * The room's input bar and media sending. bindInput ties the text (or danmu) field to the send and
 * add buttons: send shows while there is text, add while there is none. sendMedia sends a voice
 * message (its media id and file) or a picture (its file and base64 thumbnail) to the room.
 */
public class ShowSendManager {
    private static ShowSendManager instance;

    private ShowSendListener listener;
    private EditText input;
    private View sendButton;
    private View addButton;
    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateButtons();
        }
    };

    private ShowSendManager() {
    }

    public static synchronized ShowSendManager getInstance() {
        if (instance == null) {
            instance = new ShowSendManager();
        }
        return instance;
    }

    public void setListener(ShowSendListener listener) {
        this.listener = listener;
    }

    public void bindInput(EditText input, View sendButton, View addButton) {
        if (this.input != null) {
            this.input.removeTextChangedListener(watcher);
        }
        this.input = input;
        this.sendButton = sendButton;
        this.addButton = addButton;
        input.addTextChangedListener(watcher);
        updateButtons();
    }

    /** The bound field's text without surrounding blanks, or "" when none is bound. */
    public String getInputText() {
        if (input == null) {
            return "";
        }
        return input.getText().toString().trim();
    }

    /**
     * voice true: mediaId and path of the recording. voice false: the picture's file and its
     * base64 thumbnail.
     */
    public void sendMedia(boolean voice, String mediaIdOrFile, String name, String path,
                          String thumbnail) {
        String type = voice ? "voice" : "pic";
        boolean sent = false;
        if (ShowPhotoWallState.getInstance().isConnected()) {
            ArrayList params = new ArrayList();
            RequestParams media = new RequestParams("media");
            media.addAttribute("type", type);
            media.addAttribute("fileid", mediaIdOrFile);
            if (name != null) {
                media.addAttribute("name", name);
            }
            if (path != null) {
                media.addAttribute("path", path);
            }
            if (thumbnail != null) {
                media.setText(thumbnail);
            }
            params.add(media);
            String namespace = ShowManager.NAMESPACE_PREFIX + "media";
            ShowPhotoWallState.getInstance().send(RequestSender.buildRequest(params,
                    IqFactory.getInstance().nextId(namespace), namespace));
            sent = true;
        }
        if (listener != null) {
            listener.onGameResult(type, sent, sent ? 1 : 0);
        }
    }

    private void updateButtons() {
        boolean hasText = input != null && input.getText().toString().trim().length() > 0;
        if (sendButton != null) {
            sendButton.setVisibility(hasText ? View.VISIBLE : View.GONE);
        }
        if (addButton != null) {
            addButton.setVisibility(hasText ? View.GONE : View.VISIBLE);
        }
    }
}
