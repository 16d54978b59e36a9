/*
 * Keeps two lazily created, serialized Subjects per key: one replays the latest event and the
 * other does not. The post methods take a raw key string, while the get methods use
 * eventClass.toString(), so a poster must pass that same string to reach subscribers. ofType then
 * drops events of other classes.
 */
package com.talrera.lib.utils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 按事件类发消息. 键为事件类的 toString().
 * <p>
 * post / getData: 订阅时先收到最近一次发出的事件(BehaviorSubject), 之后的也都收到;
 * postPublish / getPublishData: 只收到订阅以后发出的事件(PublishSubject).
 */
public class RxBus {

    private static final Map<String, Subject<Object>> STICKY = new HashMap<String, Subject<Object>>();
    private static final Map<String, Subject<Object>> PUBLISH = new HashMap<String, Subject<Object>>();

    /**
     * Synchronized so that two threads asking for a new key get the same Subject; entries are
     * never removed.
     */
    private static synchronized Subject<Object> sticky(String key) {
        Subject<Object> s = STICKY.get(key);
        if (s == null) {
            // toSerialized lets onNext be called from several threads at once.
            s = BehaviorSubject.create().toSerialized();
            STICKY.put(key, s);
        }
        return s;
    }

    private static synchronized Subject<Object> publish(String key) {
        Subject<Object> s = PUBLISH.get(key);
        if (s == null) {
            s = PublishSubject.create().toSerialized();
            PUBLISH.put(key, s);
        }
        return s;
    }

    public static void post(String key, Object event) {
        sticky(key).onNext(event);
    }

    public static void postPublish(String key, Object event) {
        publish(key).onNext(event);
    }

    public static <T> Observable<T> getData(Class<T> eventClass) {
        // For a class Foo in package a, the key is "class a.Foo".
        return sticky(eventClass.toString()).ofType(eventClass);
    }

    public static <T> Observable<T> getPublishData(Class<T> eventClass) {
        return publish(eventClass.toString()).ofType(eventClass);
    }

    /** 取消订阅 */
    public static void unSubscibe(Class<?> eventClass, Disposable disposable) {
        // Null or already disposed disposables are ignored.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
