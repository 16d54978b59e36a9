package com.elvavan.cnmeach.module.chat.fav;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer to the collected-messages request (FavoriteMessageParser posts it on the EventBus):
 * one page of items and whether more follow.
 */
public class FavMessageResult {

    private final FavMessageData data = new FavMessageData();

    public FavMessageData getData() {
        return data;
    }

    public static class FavMessageData {
        private final List<FavPicHolder> items = new ArrayList<FavPicHolder>();
        private String more;

        public List<FavPicHolder> getItems() {
            return items;
        }

        public void setMore(String more) {
            this.more = more;
        }

        /** "1" or "true" when another page follows. */
        public boolean hasMore() {
            return "1".equals(more) || "true".equalsIgnoreCase(more);
        }

        /** An item as the parser builds it: the collected message. */
        public static class FavPicHolder extends com.elvavan.cnmeach.module.chat.fav.FavPicHolder {
            private static final long serialVersionUID = 1L;
        }
    }
}
