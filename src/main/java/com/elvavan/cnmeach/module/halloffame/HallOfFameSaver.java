/*
 * Wraps a list so that subscribing deletes the stored hall-of-fame rows, saves the list in their
 * place and completes without emitting any item; the caller chooses the thread.
 */
package com.elvavan.cnmeach.module.halloffame;

import com.elvavan.cnmeach.App;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

import java.util.ArrayList;

/**
 * 将名人堂数据保存到本地数据库
 */
@SuppressWarnings("all")
final class HallOfFameSaver implements FlowableOnSubscribe {

    private final ArrayList list;

    private HallOfFameSaver(ArrayList list) {
        this.list = list;
    }

    public static FlowableOnSubscribe of(ArrayList list) {
        return new HallOfFameSaver(list);
    }

    @Override
    public void subscribe(FlowableEmitter e) throws Exception {
        App.dbUtil.deleteHallofFame();
        App.dbUtil.saveHallofFame(list);
        e.onComplete();
    }
}
