package com.elvavan.cnmeach.module.show.activity;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/** The room's danmaku start empty; every one is added live by addDanmaku. */
class ShowDanmakuParser extends BaseDanmakuParser {
    final TalreraShowTimeActivity activity;

    ShowDanmakuParser(TalreraShowTimeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected IDanmakus parse() {
        return new Danmakus();
    }
}
