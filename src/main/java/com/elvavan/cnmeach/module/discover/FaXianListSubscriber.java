package com.elvavan.cnmeach.module.discover;

import com.elvavan.cnmeach.App;

import java.util.ArrayList;

/**
 * Holds a look-list answer's users; each subscription stores them as NewFaXianFragment does.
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
        // as NewFaXianFragment stores a look-list answer: the ads, and the users of a first page
        try {
            App.dbUtil.deleteHomeADS();
            App.dbUtil.saveHomeADS(fragment.homeAds);
            if (fragment.pageStart == 0) {
                App.dbUtil.deleteFaxianLookUser();
                App.dbUtil.savaFaxianLookUser(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
