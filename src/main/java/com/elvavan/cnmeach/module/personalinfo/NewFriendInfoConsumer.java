package com.elvavan.cnmeach.module.personalinfo;

import android.content.Context;

import io.reactivex.functions.Consumer;

/**
 * A raw Consumer: each emitted item goes untyped, with info and context, to
 * NewFriendInfo.onUnforbidResult.
 */
final class NewFriendInfoConsumer implements Consumer {
    private final NewFriendInfo info;
    private final Context context;

    private NewFriendInfoConsumer(NewFriendInfo info, Context context){

        this.info = info;
        this.context = context;
    }

    public static Consumer create(NewFriendInfo info, Context context){

        return new NewFriendInfoConsumer(info, context);
    }

    @Override
    public void accept(Object user) throws Exception {
        info.onUnforbidResult(context, user);
    }
}
