package com.elvavan.cnmeach.module.discover;

import java.util.ArrayList;

/**
 * Holds a list so that fragment.emitListData runs on each subscription. What gets emitted is up to
 * the fragment.
 */
final class FaXianListSubscriber implements io.reactivex.FlowableOnSubscribe {
    private final NewFaXianFragment fragment;
    private final ArrayList list;

    private FaXianListSubscriber(NewFaXianFragment fragment, ArrayList list) {
        this.fragment = fragment;
        this.list = list;
    }

    public static io.reactivex.FlowableOnSubscribe create(NewFaXianFragment fragment, ArrayList list) {
        return new FaXianListSubscriber(fragment, list);
    }

    @Override
    public void subscribe(io.reactivex.FlowableEmitter emitter) throws Exception {
        fragment.emitListData(list, emitter);
    }
}
