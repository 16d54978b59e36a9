/*
 * Hands each subscription to FaXianFragment.emitPagedListData, together with the list and position
 * it was built with and the subscriber's emitter. What gets emitted and when is decided there, and
 * every new subscription runs it again.
 */
package com.elvavan.cnmeach.module.discover;

import java.util.ArrayList;

final class FaXianPagedSubscriber implements io.reactivex.FlowableOnSubscribe {
    private final FaXianFragment fragment;
    private final ArrayList list;
    private final int position;

    private FaXianPagedSubscriber(FaXianFragment fragment, ArrayList list, int position) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
    }

    public static io.reactivex.FlowableOnSubscribe create(FaXianFragment fragment, ArrayList list, int position) {
        return new FaXianPagedSubscriber(fragment, list, position);
    }

    @Override
    public void subscribe(io.reactivex.FlowableEmitter emitter) throws Exception {
        // Any exception from emitPagedListData leaves this method through the throws clause, so
        // the Flowable can report it as an error.
        fragment.emitPagedListData(list, position, emitter);
    }
}
