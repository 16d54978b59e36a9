/*
 * Shows collected messages fetched page by page from the server. requestPage sends a request and
 * sets loading; the answer arrives in onEventMainThread and is merged into items, which the
 * adapter shares. A successful delete clears the list and requests it again from offset 0.
 * Forwarding runs through the adapter: it keeps the chosen picture, fetches it, and calls
 * chooseForwardTarget. That opens the user picker, and onActivityResult builds the message and
 * sends it to the chosen user.
 */
package com.elvavan.cnmeach.module.chat.fav;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaSelectUserActivity;

import net.calnovan.CollectDeleteParser;
import net.calnovan.IqRequests;
import net.dalrira.Message;

import java.util.ArrayList;

/**
 * My collected chat messages (kept on the server, jabber:iq:collect:mylist), twenty a page: the
 * next page is asked for when the list is scrolled to its end. A collected picture can be
 * forwarded to someone; any item can be deleted.
 */
public class ChatFavActivity extends BaseActivity {

    /**
     * Sent as the count of every page request.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Used both as the picker's "from_type" extra and as the request code that onActivityResult
     * matches.
     */
    private static final int REQUEST_FORWARD = 4097;

    /**
     * Shared with the adapter; items are kept unique by collect id when answers are merged.
     */
    private final ArrayList<FavPicHolder> items = new ArrayList<FavPicHolder>();
    private FavChatActivityAdapter adapter;
    private TextView emptyText;
    /**
     * Set when a request is sent and cleared when an answer arrives. While set, the scroll
     * listener sends no second request, and the answer is appended instead of replacing the list.
     */
    private boolean loading;
    /**
     * Stays false until the first answer, so scrolling cannot request a page before then.
     */
    private boolean hasMore;
    /**
     * Local path of the picture being forwarded, or null when the fetch failed.
     */
    private String forwardPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "ChatFavActivity");
        int pad = App.dip2px(this, 10);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(pad, pad, pad, pad);
        title.setText(R.string.chat_fav_title);
        root.addView(title);
        emptyText = new TextView(this);
        emptyText.setPadding(pad, pad, pad, pad);
        emptyText.setText(R.string.chat_fav_empty);
        emptyText.setVisibility(View.GONE);
        root.addView(emptyText);
        ListView list = new ListView(this);
        adapter = new FavChatActivityAdapter(this, items);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // Fires once the last row is visible. For example, first 10 plus visible 10
                // reaches total 20, so the next page starts at offset 20. total > 0 keeps an empty
                // list from triggering a request.
                if (total > 0 && first + visible >= total && hasMore && !loading) {
                    requestPage(items.size());
                }
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        requestPage(0);
    }

    private void requestPage(int start) {
        // When sending is disabled, nothing is sent and loading stays false, so the next scroll
        // may try again.
        if (!App.isSendDataEnable()) {
            return;
        }
        loading = true;
        // Progress is shown only for the first page; later pages load without it.
        if (start == 0) {
            showLoadingProgress();
        }
        IqRequests.getCollectList(String.valueOf(start), String.valueOf(PAGE_SIZE));
    }

    public void onEventMainThread(FavMessageResult result) {
        dismissLoadingProgress();
        // An answer that arrives with no request pending is taken as the whole list, so the
        // earlier items are dropped.
        if (!loading) {
            items.clear();
        }
        loading = false;
        hasMore = result.getData().hasMore();
        for (FavPicHolder item : result.getData().getItems()) {
            // Items already held are skipped, so a page that overlaps the rows shown adds no
            // duplicates. An item with a null id is always added.
            if (!containsId(item.getCollectId())) {
                items.add(item);
            }
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private boolean containsId(String id) {
        for (FavPicHolder item : items) {
            if (id != null && id.equals(item.getCollectId())) {
                return true;
            }
        }
        return false;
    }

    /** A delete was answered: the list is asked for again from its start. */
    public void onEventMainThread(CollectDeleteParser.CollectDeleteEvent event) {
        if (event.code == 0) {
            // Because requestPage sets loading, the answer to this reload is appended to the now
            // empty list.
            items.clear();
            adapter.notifyDataSetChanged();
            requestPage(0);
        } else {
            // On a failed delete, the list is left unchanged.
            ToastManager.getInstance().showToast(getString(R.string.chat_fav_delete_failed));
        }
    }

    /** The picture to forward is ready (path null: only its file id): whom to send it to. */
    final void chooseForwardTarget(String path) {
        // Kept until the picker returns, since onActivityResult needs it.
        forwardPath = path;
        Intent intent = new Intent(this, PlazaSelectUserActivity.class);
        intent.putExtra("from_type", REQUEST_FORWARD);
        startMyActivityForResult(intent, REQUEST_FORWARD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The forward needs the adapter's picture to still be set. It is cleared after sending, so
        // a repeated result cannot send the same picture twice.
        if (requestCode == REQUEST_FORWARD && resultCode == RESULT_OK && data != null
                && adapter.transpondObj != null) {
            User user = (User) data.getSerializableExtra("user");
            Message message = new Message();
            message.setType(3);
            message.setFIleId(adapter.transpondObj.getFileId());
            // When the fetch failed, no path is set and only the file id goes with the message.
            if (forwardPath != null) {
                message.setFilePath(forwardPath);
            }
            // The file name is the current time in milliseconds.
            message.setFileName(String.valueOf(System.currentTimeMillis()));
            message.setBody(adapter.transpondObj.getBody());
            ChatMain.sendMessageToOther(message, user);
            adapter.transpondObj = null;
            ToastManager.getInstance().showToast(getString(R.string.chat_fav_forwarded));
        }
    }
}
