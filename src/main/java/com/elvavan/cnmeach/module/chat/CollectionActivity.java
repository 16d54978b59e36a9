/*
 * Shows a user list read from the database, chosen by the "fans" extra, with the first four users
 * as avatars in a header above a paged list. loadUsers refills allUsers, picks the header users
 * into topUserList and slices the shown pages into cList, which the adapter displays. A favorite
 * add or delete broadcast reloads everything from the first page. A search runs in
 * SearchFavoriteTask, and clearing it returns to cList through resetSearch. The many small
 * listener classes read and call this activity's package-visible fields and methods.
 */
package com.elvavan.cnmeach.module.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.dialog.AlertDialogCreator;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.NewFriendInfo;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

/**
 * My fans ("fans" extra false) or the people I follow ("fans" true): the first four as avatars on
 * top, then the list twenty at a time with a "more" row, a search box over it, and a long-press
 * menu to stop following someone.
 */
public class CollectionActivity extends BaseActivity {

    /**
     * Each press of "more" shows 20 more users.
     */
    private static final int PAGE_SIZE = 20;

    private boolean following;
    /**
     * allUsers holds the whole list from the database. cList is the slice up to the current page,
     * and it is the list the adapter shows.
     */
    private final ArrayList<User> allUsers = new ArrayList<User>();
    ArrayList<User> cList = new ArrayList<User>();
    ArrayList<User> searchResultList = new ArrayList<User>();
    /**
     * topUserList is a raw list that holds the User objects picked for the header.
     */
    ArrayList topUserList = new ArrayList();
    /**
     * currentPage counts from zero, so page 0 shows the first 20 users.
     */
    int currentPage = 0;
    /**
     * selectedPosition starts at -1 before any row is chosen.
     */
    int selectedPosition = -1;

    EditText searchEdit;
    View headerLayout;
    ListView listView;
    View noResultLayout;
    TextView noResultText;
    toCollectAdapter adapter;
    AlertDialogCreator itemMenuDialog;
    AlertDialogCreator deleteDialog;
    /**
     * There is one avatar slot per header user, fixed at four.
     */
    private final NetworkedCacheableImageView[] topIcons = new NetworkedCacheableImageView[4];
    private Button moreButton;
    private final Handler handler = new CollectMessageHandler(this);

    /**
     * The result of adding or deleting a favorite closes the loading progress and reloads the
     * list, which also sends it back to the first page.
     */
    private final BroadcastReceiver favoriteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismissLoadingProgress();
            loadUsers();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, "CollectionActivity");
        // The extra decides which database list is read and which title is shown.
        following = getIntent().getBooleanExtra("fans", false);
        setContentView(buildLayout());
        initDialogs();
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_ADD_FAVORITE_RESULT);
        registerReceiver(favoriteReceiver, filter);
        // The list loads only after the layout is built, because loadUsers writes to the header,
        // list and more button.
        loadUsers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws if the receiver is not registered, so the failure is caught
        // and only logged.
        try {
            unregisterReceiver(favoriteReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Pending messages and callbacks are removed so none runs after the activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private View buildLayout() {
        int pad = App.dip2px(this, 10);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setPadding(pad, pad, pad, pad);
        title.setText(following ? R.string.string_plaza_plazaselectuser_tab_2 : R.string.string_collection_me);
        root.addView(title);

        searchEdit = new EditText(this);
        searchEdit.setSingleLine(true);
        searchEdit.setHint(R.string.collection_search_hint);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
        root.addView(searchEdit);
        Button clear = new Button(this);
        clear.setText(R.string.collection_search_clear);
        clear.setOnClickListener(new ClearSearchListener(this));
        root.addView(clear);

        LinearLayout header = new LinearLayout(this);
        header.setPadding(pad, pad, pad, pad);
        header.setOnClickListener(new CollectActionClickListener(this));
        // The listeners are matched to the slots by position, so slot 0 gets the first-user
        // listener and so on.
        View.OnClickListener[] topListeners = {new CollectFirstUserClickListener(this),
                new CollectSecondUserClickListener(this), new CollectThirdUserClickListener(this),
                new CollectFourthUserClickListener(this)};
        for (int i = 0; i < topIcons.length; i++) {
            topIcons[i] = new NetworkedCacheableImageView(this);
            topIcons[i].setOnClickListener(topListeners[i]);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(App.dip2px(this, 56), App.dip2px(this, 56));
            lp.rightMargin = pad;
            header.addView(topIcons[i], lp);
        }
        headerLayout = header;
        root.addView(header);

        LinearLayout noResult = new LinearLayout(this);
        noResultText = new TextView(this);
        noResultText.setPadding(pad, pad, pad, pad);
        noResult.addView(noResultText);
        noResult.setVisibility(View.GONE);
        noResultLayout = noResult;
        root.addView(noResult);

        listView = new ListView(this);
        moreButton = new Button(this);
        moreButton.setText(R.string.collection_more);
        moreButton.setOnClickListener(new CollectCountClickListener(this));
        // The footer is added before setAdapter, which older Android versions require.
        listView.addFooterView(moreButton);
        // The adapter holds cList, which loadPage refills in place.
        adapter = new toCollectAdapter(cList, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CollectItemOpenListener(this));
        listView.setOnItemLongClickListener(new CollectItemLongClickListener(this));
        // A height of 0 with weight 1 lets the list fill whatever space is left below the header.
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private void initDialogs() {
        itemMenuDialog = AlertDialogCreator.createNoButtonWithListItemDialog(this, false,
                new String[] {getString(R.string.string_delete_favourite), getString(R.string.dialog_cancel)});
        // Taps in the long-press menu go to DeleteConfirmListener, and the delete dialog's left
        // button confirms the delete.
        itemMenuDialog.setItemClickListener(new DeleteConfirmListener(this));
        deleteDialog = AlertDialogCreator.createTwoButtonNormalDialog(this, false);
        deleteDialog.setLeftKeyListener(new ConfirmDeleteFavoriteListener(this));
    }

    /** Reads the list from the database, back on its first page. */
    final void loadUsers() {
        allUsers.clear();
        // When "fans" is true, the favorite list is read. Otherwise SearchFavoriteForMyList is
        // called with null.
        allUsers.addAll(following ? App.dbUtil.loadFavoriteToUserList() : App.dbUtil.SearchFavoriteForMyList(null));
        currentPage = 0;
        // Indices 0 to 3 are inclusive, so this picks four users, one for each header slot.
        requestData(0, 3);
        loadPage();
    }

    /** The users from start to end (inclusive) become the avatars on top. */
    final void requestData(int start, int end) {
        topUserList.clear();
        // With 2 users, only indices 0 and 1 are added, and sortCollectionIcons hides slots 2 and
        // 3.
        for (int i = start; i <= end && i < allUsers.size(); i++) {
            topUserList.add(allUsers.get(i));
        }
        sortCollectionIcons(topUserList);
    }

    /** Shows the given users' avatars on top, left to right; unused places stay empty. */
    final void sortCollectionIcons(ArrayList users) {
        for (int i = 0; i < topIcons.length; i++) {
            if (users != null && i < users.size()) {
                User user = (User) users.get(i);
                topIcons[i].setVisibility(View.VISIBLE);
                // The placeholder is set before loading, so a slot never keeps another user's
                // picture while its own is loading or when there is no file id.
                topIcons[i].setImageResource(R.drawable.yuanliangwo);
                String fileId = App.getBareFileId(user.getImageFileId());
                if (fileId != null && fileId.length() > 0) {
                    topIcons[i].loadImage(fileId, false, 100f, "CollectionActivity");
                }
            } else {
                // INVISIBLE keeps the empty slot's space, so the avatars that remain stay in place
                // from the left.
                topIcons[i].setVisibility(View.INVISIBLE);
            }
        }
        headerLayout.setVisibility(users == null || users.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** The list shows the pages up to currentPage; "more" shows while users remain. */
    final void loadPage() {
        // With 45 users, page 0 ends at 20 and "more" shows. Page 2 gives min(45, 60) = 45, and
        // "more" hides.
        int end = Math.min(allUsers.size(), (currentPage + 1) * PAGE_SIZE);
        cList.clear();
        // addAll copies the users of the sublist, so cList does not stay tied to allUsers'
        // contents.
        cList.addAll(allUsers.subList(0, end));
        moreButton.setVisibility(end < allUsers.size() ? View.VISIBLE : View.GONE);
        // When a search term is typed, the list is left on the search results. Only an empty box
        // resets to the paged list.
        if (searchEdit.getText().toString().trim().length() == 0) {
            resetSearch();
        }
    }

    final void search(String input) {
        // The term is trimmed before the task gets it, so leading and trailing spaces do not
        // change the search.
        new SearchFavoriteTask(this, input.trim()).execute("");
    }

    /** Back to the whole list after a search. */
    final void resetSearch() {
        searchResultList.clear();
        // The header comes back only if there are avatars to show.
        headerLayout.setVisibility(topUserList.isEmpty() ? View.GONE : View.VISIBLE);
        if (cList.isEmpty()) {
            listView.setVisibility(View.GONE);
            noResultLayout.setVisibility(View.VISIBLE);
            noResultText.setText(R.string.string_favorite_no_data);
        } else {
            listView.setVisibility(View.VISIBLE);
            noResultLayout.setVisibility(View.GONE);
        }
        // The adapter is pointed back at cList in place of any search results.
        adapter.setData(cList);
    }

    final void showUserInfo(User user) {
        Intent intent = new Intent(this, NewFriendInfo.class);
        intent.putExtra("user", user);
        startMyActivity(intent);
    }
}
