package com.elvavan.cnmeach.module.show.connection;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.module.show.ShowManager;
import net.calnovan.IqFactory;

import java.util.ArrayList;

import net.calnovan.RequestParams;
import net.calnovan.RequestSender;

/**
 * The session of the show room the user is in, carried over the app's connection: login opens it
 * (room login name, password, session token, room id and the jid with its resource), send passes a
 * built room request while it is open, disconnect closes it. isRequesting is true while a login is
 * going out.
 */
public class ShowPhotoWallState {
    private static ShowPhotoWallState instance;

    private boolean connected;
    private boolean requesting;
    private String roomId;

    private ShowPhotoWallState() {
    }

    public static synchronized ShowPhotoWallState getInstance() {
        if (instance == null) {
            instance = new ShowPhotoWallState();
        }
        return instance;
    }

    public boolean isConnected() {
        return connected && App.isConnected();
    }

    public boolean isRequesting() {
        return requesting;
    }

    public void login(String user, String password, String token, String roomId, String resource) {
        if (!App.isConnected()) {
            return;
        }
        requesting = true;
        this.roomId = roomId;
        ArrayList params = new ArrayList();
        params.add(param("user", user));
        params.add(param("password", password));
        params.add(param("token", token));
        params.add(param("room", roomId));
        params.add(param("resource", resource));
        String namespace = ShowManager.NAMESPACE_PREFIX + "login";
        RequestSender.send(RequestSender.buildRequest(params, IqFactory.getInstance().nextId(namespace),
                namespace));
        connected = true;
        requesting = false;
    }

    /** Sends a built room request; nothing goes out while the session is closed. */
    public void send(String content) {
        if (isConnected() && content != null) {
            RequestSender.send(content);
        }
    }

    public void disconnect() {
        if (isConnected()) {
            ArrayList params = new ArrayList();
            params.add(param("room", roomId));
            String namespace = ShowManager.NAMESPACE_PREFIX + "logout";
            RequestSender.send(RequestSender.buildRequest(params, IqFactory.getInstance().nextId(namespace),
                    namespace));
        }
        connected = false;
        requesting = false;
        roomId = null;
    }

    private static RequestParams param(String name, String value) {
        RequestParams param = new RequestParams(name);
        param.setText(value);
        return param;
    }
}
