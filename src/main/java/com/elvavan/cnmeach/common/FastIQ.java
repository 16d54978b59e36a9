/*
 * Turns a request into an Rx subject that a later reply completes. getData and setData store a
 * fresh PublishSubject under the class name, then schedule a get or set IQ send that starts on the
 * main thread and moves to the io scheduler. postPublish emits the reply to the subject of that
 * name, completes it and removes it from the map. All methods synchronize on FastIQ.
 */
package com.elvavan.cnmeach.common;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.HashMap;

/**
 * ------------- Description -------------
 * 快速的IQ请求工具
 * ---------------------------------------
 */
public class FastIQ {

    public static HashMap<String, Subject> mapEvent = new HashMap<>();

    private static synchronized Subject createSubject(String name) {
        // Replaces any subject already stored under this name.
        mapEvent.put(name, PublishSubject.create());
        return mapEvent.get(name);
    }

    public static synchronized Subject getData(Class type, TagMap tagMap) {
        Subject subject = createSubject(type.getName());
        AndroidSchedulers.mainThread().scheduleDirect(SubscribeTask.create(tagMap, type));
        return subject;
    }

    public static synchronized Subject setData(Class type, TagMap tagMap) {
        Subject subject = createSubject(type.getName());
        AndroidSchedulers.mainThread().scheduleDirect(SetDataTask.create(tagMap, type));
        return subject;
    }

    public static synchronized void postPublish(String name, Object data) {
        // With no stored subject, a new one is created, fed and completed, so the data reaches no
        // subscriber.
        if (mapEvent.get(name) == null) {
            mapEvent.put(name, PublishSubject.create());
        }
        mapEvent.get(name).onNext(data);
        mapEvent.get(name).onComplete();
        mapEvent.remove(name);
    }

    public static synchronized void unSubscibe(String name, io.reactivex.disposables.Disposable subscibe) {
        mapEvent.remove(name);
        subscibe.dispose();
    }

    public static synchronized void unSubscibe(Class type, io.reactivex.disposables.Disposable subscibe) {
        unSubscibe(type.getName(), subscibe);
    }
}
