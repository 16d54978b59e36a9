/*
 * Shows up to four slots each for sworn fellows, intimate friends and protectors, filled from
 * server replies that arrive as broadcasts. onCreate looks up the slot views, registers the
 * receiver for the three reply actions and then broadcasts the requests. Each reply starts an
 * AsyncTask (FellowAvatarTask, RelationFilterTask, UserListTask) that is handed this activity and
 * calls back into the bind methods here. The protectors list is shared state: a protector reply
 * clears it and bindUser refills it by slot index. The receiver lives from onCreate to onDestroy.
 */
package com.elvavan.cnmeach.module.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.TitleBarActivity;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;

import java.util.ArrayList;

import net.dalrira.Fellow;
import net.dalrira.Intimate;
import net.dalrira.MyIntimateFriend;

/**
 * My relations: the members of my sworn brotherhood who have joined (FellowAvatarTask), my
 * intimate friends (RelationFilterTask) and the users who protect me with their protect level
 * (UserListTask), four of each. The lists are asked of the server when the screen opens.
 */
public class MyRelationActivity extends TitleBarActivity {

    /**
     * Also the key this screen is registered under with App.registerActivity.
     */
    private static final String TAG = "MyRelationActivity";

    /**
     * The slot views are looked up once in setupView. The bind methods accept a null view and then
     * skip that slot.
     */
    NetworkedCacheableImageView fellowAvatar1, fellowAvatar2, fellowAvatar3, fellowAvatar4;
    View fellowLayout1, fellowLayout2, fellowLayout3, fellowLayout4;
    NetworkedCacheableImageView relationAvatar1, relationAvatar2, relationAvatar3, relationAvatar4;
    View relationLayout1, relationLayout2, relationLayout3, relationLayout4;
    NetworkedCacheableImageView userAvatar1, userAvatar2, userAvatar3, userAvatar4;
    TextView userNameView1, userNameView2, userNameView3, userNameView4;
    TextView protectLevelView1, protectLevelView2, protectLevelView3, protectLevelView4;
    View userLayout1, userLayout2, userLayout3, userLayout4;
    View userItem1, userItem2, userItem3, userItem4;

    /** The protectors shown, in slot order (a tap on a slot opens that user). */
    final ArrayList<User> protectors = new ArrayList<User>();

    /**
     * Picks one reply by its action and hands its payload to the matching task. Replies that carry
     * no payload, or a null fellows list, start no task, so the slots keep what they show.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Events.NOTIFY_UI_SWORN_DETAILS_RESULT.equals(action)) {
                Bundle data = intent.getBundleExtra("data");
                // A missing "data" bundle gives a null intimate, which the check below treats like
                // a missing reply.
                Intimate intimate = data == null ? null : (Intimate) data.getSerializable("intimate");
                if (intimate != null && intimate.getFellows() != null) {
                    new FellowAvatarTask(MyRelationActivity.this, intimate).execute("");
                }
            } else if (Events.NOTIFY_UI_GET_MY_INTICATE_FRIENDS_LIST_SUCCESS.equals(action)) {
                MyIntimateFriend friend = (MyIntimateFriend) intent.getSerializableExtra("friend");
                // A reply without a "code" extra reads as 0 and counts as success. Any other code
                // is ignored.
                if (intent.getIntExtra("code", 0) == 0 && friend != null && friend.getFellows() != null) {
                    new RelationFilterTask(MyRelationActivity.this, toUsers(friend.getFellows()), null)
                            .execute("");
                }
            } else if (Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT.equals(action)) {
                ArrayList<?> list = (ArrayList<?>) intent.getSerializableExtra("proList");
                if (intent.getIntExtra("code", 0) == 0 && list != null) {
                    // Cleared before the task runs so bindUser refills the slots from index 0
                    // instead of keeping entries from an earlier reply.
                    protectors.clear();
                    new UserListTask(MyRelationActivity.this, list).execute("");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.registerActivity(this, TAG);
        // The base class gets a null view. The content view is set inside setupView.
        setupView(null);
        IntentFilter filter = new IntentFilter(Events.NOTIFY_UI_SWORN_DETAILS_RESULT);
        filter.addAction(Events.NOTIFY_UI_GET_MY_INTICATE_FRIENDS_LIST_SUCCESS);
        filter.addAction(Events.NOTIFY_UI_REQUEST_GET_PROTECTOR_LIST_RESULT);
        // Registered before requestRelations sends anything, so the receiver is already in place
        // when a reply comes back.
        registerReceiver(receiver, filter);
        requestRelations();
    }

    @Override
    protected void setupView(View view) {
        super.setupView(view);
        setSligConfig(SligConfig.NON);
        hideRightButton(true);
        setCenterTextViewMessage(getString(R.string.string_my_relation));
        // Must come before the findViewById calls below, which only find views once this layout is
        // the content.
        setTitleBarActivityContentView(R.layout.my_relation);
        fellowAvatar1 = avatar(R.id.relation_fellow_avatar_1);
        fellowAvatar2 = avatar(R.id.relation_fellow_avatar_2);
        fellowAvatar3 = avatar(R.id.relation_fellow_avatar_3);
        fellowAvatar4 = avatar(R.id.relation_fellow_avatar_4);
        fellowLayout1 = findViewById(R.id.relation_fellow_layout_1);
        fellowLayout2 = findViewById(R.id.relation_fellow_layout_2);
        fellowLayout3 = findViewById(R.id.relation_fellow_layout_3);
        fellowLayout4 = findViewById(R.id.relation_fellow_layout_4);
        relationAvatar1 = avatar(R.id.relation_user_avatar_1);
        relationAvatar2 = avatar(R.id.relation_user_avatar_2);
        relationAvatar3 = avatar(R.id.relation_user_avatar_3);
        relationAvatar4 = avatar(R.id.relation_user_avatar_4);
        relationLayout1 = findViewById(R.id.relation_user_layout_1);
        relationLayout2 = findViewById(R.id.relation_user_layout_2);
        relationLayout3 = findViewById(R.id.relation_user_layout_3);
        relationLayout4 = findViewById(R.id.relation_user_layout_4);
        userAvatar1 = avatar(R.id.relation_protector_avatar_1);
        userAvatar2 = avatar(R.id.relation_protector_avatar_2);
        userAvatar3 = avatar(R.id.relation_protector_avatar_3);
        userAvatar4 = avatar(R.id.relation_protector_avatar_4);
        userNameView1 = (TextView) findViewById(R.id.relation_protector_name_1);
        userNameView2 = (TextView) findViewById(R.id.relation_protector_name_2);
        userNameView3 = (TextView) findViewById(R.id.relation_protector_name_3);
        userNameView4 = (TextView) findViewById(R.id.relation_protector_name_4);
        protectLevelView1 = (TextView) findViewById(R.id.relation_protector_level_1);
        protectLevelView2 = (TextView) findViewById(R.id.relation_protector_level_2);
        protectLevelView3 = (TextView) findViewById(R.id.relation_protector_level_3);
        protectLevelView4 = (TextView) findViewById(R.id.relation_protector_level_4);
        userLayout1 = findViewById(R.id.relation_protector_layout_1);
        userLayout2 = findViewById(R.id.relation_protector_layout_2);
        userLayout3 = findViewById(R.id.relation_protector_layout_3);
        userLayout4 = findViewById(R.id.relation_protector_layout_4);
        userItem1 = findViewById(R.id.relation_protector_item_1);
        userItem2 = findViewById(R.id.relation_protector_item_2);
        userItem3 = findViewById(R.id.relation_protector_item_3);
        userItem4 = findViewById(R.id.relation_protector_item_4);
    }

    private NetworkedCacheableImageView avatar(int id) {
        return (NetworkedCacheableImageView) findViewById(id);
    }

    /** Asks for my sworn brotherhood (when I am in one), my intimate friends and my protectors. */
    private void requestRelations() {
        // When sending is disabled, no request goes out and every slot stays as laid out.
        if (!App.isSendDataEnable()) {
            return;
        }
        User.SwornInfo sworn = App.myVcard.getmSwornInfo();
        // The brotherhood request is sent only when my vcard holds a sworn info with a non-empty
        // id. The other two requests are always sent.
        if (sworn != null && !TextUtils.isEmpty(sworn.getId())) {
            Intent intent = new Intent(Events.ACTION_REQUEST_SWORN_DETAILS);
            intent.putExtra("swornId", sworn.getId());
            sendBroadcast(intent);
        }
        Intent friends = new Intent(Events.ACTION_REQUEST_GET_MY_INTICATE_FRIENDS_LIST);
        // The paging values are strings: start at item 0 and take 4, one per friend slot.
        friends.putExtra("start", "0");
        friends.putExtra("count", "4");
        sendBroadcast(friends);
        Intent protect = new Intent(Events.ACTION_REQUEST_GET_PROTECTOR_LIST);
        protect.putExtra("jid", App.myVcard.getJid());
        sendBroadcast(protect);
    }

    /** The intimate friends as users (their jid, nick and avatar). */
    private static ArrayList<User> toUsers(ArrayList<Fellow> fellows) {
        // Builds a new list and leaves the input untouched. An empty fellows list gives an empty
        // user list. Each username becomes a full jid through App.toUserJid.
        ArrayList<User> users = new ArrayList<User>();
        for (Fellow fellow : fellows) {
            User user = new User();
            user.setJid(App.toUserJid(fellow.getUsername()));
            user.setNick(fellow.getNick());
            user.setAvatar(fellow.getAvatar());
            users.add(user);
        }
        return users;
    }

    /** Shows the avatar of the index-th joined fellow. */
    void bindFellowAvatar(int index, String avatar, NetworkedCacheableImageView view) {
        // With no view or no avatar nothing is loaded, so the slot keeps its current image.
        if (view != null && !TextUtils.isEmpty(avatar)) {
            view.loadImage(App.getBareFileId(avatar), false);
        }
    }

    /** Shows an intimate friend's avatar in the slot of the view. */
    void bindRelationUser(User user, NetworkedCacheableImageView view) {
        if (view != null && user != null && !TextUtils.isEmpty(user.getAvatar())) {
            view.loadImage(App.getBareFileId(user.getAvatar()), false);
        }
    }

    /** Shows a protector's protect level, or hides it when the level is empty. */
    void showProtectLevel(TextView view, String level) {
        if (view == null) {
            return;
        }
        // A null or empty level hides the view. For example, "3" is formatted into
        // string_relation_protect_level and shown.
        if (TextUtils.isEmpty(level)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(getString(R.string.string_relation_protect_level, level));
            view.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the index-th protector: avatar, name (and a second line when given). */
    void bindUser(int index, User user, NetworkedCacheableImageView avatarView, TextView infoView,
            TextView nameView) {
        // Pads the list with nulls so set() below has a slot to replace. For example, with an
        // empty list and index 2, three nulls are added, then slot 2 becomes the user, giving
        // [null, null, user].
        while (protectors.size() <= index) {
            protectors.add(null);
        }
        protectors.set(index, user);
        // The user is dereferenced here without a check, so callers must pass a non-null user.
        if (avatarView != null && !TextUtils.isEmpty(user.getAvatar())) {
            avatarView.loadImage(App.getBareFileId(user.getAvatar()), false);
        }
        if (nameView != null) {
            nameView.setText(user.getNick());
        }
        if (infoView != null) {
            // The second line shows the user's jid.
            infoView.setText(user.getJid());
        }
    }

    @Override
    protected void onDestroy() {
        // Any exception from unregistering is printed rather than thrown, so super.onDestroy still
        // runs.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
