/*
 * Builds and manages a vertical list of chat-room message rows inside a ScrollView, and plays the
 * voice clips shown in those rows. The constructor creates a vertical LinearLayout container and
 * attaches it to the scroll view. loadMessages replaces every row and appendMessage adds one row;
 * both go through createMessageView, which inflates a left or right bubble depending on whether
 * the sender's bare JID matches the current user, then fills it according to the message type.
 * Per-row scratch state such as isRightSide, avatarUrl and lastTime is written while one row is
 * built and read later in that same build, so rows must be built one at a time and in time order
 * for the timestamp grouping to work. Image and voice holders are recorded in maps keyed by file
 * id and by message id. Taps on a voice row lead to playVoiceMessage, which toggles the shared
 * AudioPlayer and the row's frame animation and reports the state through voiceHandler.
 */
package com.elvavan.cnmeach.common.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.alutils.iapjumper.ALIapJumpUtils;
import com.elvavan.cnmeach.common.util.image.AvatarLoader;
import com.elvavan.cnmeach.common.view.FamousIconHelper;
import com.elvavan.cnmeach.common.view.RunGigImageView;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.gifplayer.GifMovieView;
import com.elvavan.cnmeach.module.chat.ChatMain;
import com.elvavan.cnmeach.module.liaoba.ChatBarActivity;
import com.elvavan.cnmeach.module.liaoba.ChatBarInfo;
import com.elvavan.cnmeach.module.personalinfo.UserProfile;
import com.elvavan.duimianjiaoyou.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import net.dalrira.BarRoom;
import net.dalrira.BarUser;
import net.dalrira.ChatMessage;
import net.dalrira.EvaluationItem;
import net.dalrira.GiftAction;
import net.dalrira.RedPacketInfo;

/**
 * Create a chat dialog by providing a chat message
 */

public class ChatBarMsgUtil {

    /**
     * Frames cycled by the game bubble for game type "1" before it settles on the result drawable
     * chosen by getGameFaceRes. Because this array is public, static and mutable, any change to it
     * affects every instance.
     */
    public static int[] diceFlashFrames = new int[] { R.drawable.chat_game_dice_flash1, R.drawable.chat_game_dice_flash2, R.drawable.chat_game_dice_flash3, R.drawable.chat_game_dice_flash4 };
    /**
     * Frames for game type "2", used the same way as diceFlashFrames. The same three drawables are
     * also the final results that getGameFaceRes returns for type "2".
     */
    public static int[] morraFrames = new int[]{R.drawable.chat_game_morra1, R.drawable.chat_game_morra2, R.drawable.chat_game_morra3};

    BarEventListener callback;
    /**
     * Chat message collection
     */
    private ArrayList messages = new ArrayList();

    /**
     * Host activity
     */
    BaseActivity activity = null;

    /**
     * Play audio
     */
    private MediaPlayer mediaPlayer = null;

    /**
     * Playback frames
     */
    AnimationDrawable playingAnimation = new AnimationDrawable();

    /**
     * Bitmap cache
     */
    private HashMap imageCache = new HashMap();
    
    /**
     * Time gap to show timestamps
     */
    private long timeGapMillis = 1000 * 60 * 5;

    /**
     * Passed as the tag argument of the avatar loadImage call in createMessageView.
     */
    private String logTag = "ChatMsgUtil";

    /**
     * Position of the message to scroll to after loading, -1 scrolls to the bottom
     */
    int unreadCount = -1;

    /**
     * Holders waiting for their media, keyed by file id
     */
    private HashMap imageHolders = new HashMap();

    /**
     * Image and voice message holders, keyed by message id
     */
    private HashMap msgHolders = new HashMap();

    /**
     * Corner radius passed to loadGiftImage for gift and red-packet icons. Nothing in this class
     * assigns it after initialisation, so it stays 0.
     */
    private float cornerRadius = 0.0F;

    public int itemCount = 0;

    ArrayList pendingMessages;

    ArrayList pendingHolders;

    int firstImageIndex;

    int lastImageIndex;

    int scrollTop;

    int scrollBottom;

    /**
     * The list of voices to play
     */
    ArrayList voiceToPlay = new ArrayList();

    /**
     * The list of the holders that displays an audio message
     */
    ArrayList voiceHolders = new ArrayList();

    /**
     * Ids of game messages whose animation has already run
     */
    private ArrayList playedVoices = new ArrayList();

    ChatMessage lastMessage = new ChatMessage();

    boolean hasUnread = false;
    
    /**
     * Set to true by loadMessages and to false by appendMessage, so it records whether the latest
     * build came from a full reload or from a single append.
     */
    private boolean isRefreshing = false;
    /**
     * Unplayed voice message collection
     */
    public ArrayList newVoiceMessages = new ArrayList();
    /**
     * Receives the voice playback state
     */
    Handler voiceHandler;
    /**
     * Public and not assigned anywhere in this class.
     */
    public BarUser userInfo;
    /**
     * createMessageView adds every message it builds to this list, and appendMessage scans it by
     * id to skip messages that already have a row. This class only ever adds to it, so it keeps
     * growing across reloads.
     */
    public ArrayList recentItems = new ArrayList();
    /**
     * Scroll view hosting the container
     */
    ScrollView scrollView;

    /**
     * The main container for all chat messages
     */
    LinearLayout container;
    
    private AvatarLoader avatarLoader;

    /**
     * Set by inflateBubble for each row to whether the sender is the current user.
     * createMessageView reads it after inflation to choose margins, gravity and whose avatar and
     * name to show, so inflateBubble must run before any of those reads.
     */
    private boolean isRightSide = false;
    /**
     * The same listener is attached to the container, to the scroll view and to every row except
     * type 35, so taps on empty space and on row backgrounds all reach one handler.
     */
    private View.OnClickListener rootClickListener;
    public View.OnClickListener bubbleClickListener = new BubbleClickListener(this);

    public Handler uiHandler = new MessageUiHandler(this);

    private LayoutInflater inflater;
    /**
     * Voice bubble widths are given in dp: clips of 10 s or less get 70 dp and clips of 60 s or
     * more get 120 dp. getVoiceWidth interpolates between these two values.
     */
    private int leftMinWidth = 70;
    private int leftMaxWidth = 120;

    ALIapJumpUtils iapJumper;
    /**
     * Time of the last row that displayed a timestamp, not of the previous row. loadMessages
     * resets it to null so that the first reloaded row always shows its time.
     */
    private Date lastTime;
    private ChatBarInfo barListener;
    /**
     * Per-row scratch value: the sender's avatar for left rows and the current user's avatar for
     * right rows.
     */
    private String avatarUrl;
    private int userLevel;

    public void setCallback(BarEventListener callback) {
        this.callback = callback;
    }

    /**
     * Attaches a freshly created container to the given scroll view, stores the collaborators and
     * creates the shared audio player. rootClickListener is used both here and on later rows.
     */
    public ChatBarMsgUtil(BaseActivity activity, ScrollView scrollView, Handler voiceHandler, AvatarLoader avatarLoader, View.OnClickListener rootClickListener) {

        this.activity = activity;
        this.voiceHandler = voiceHandler;
        this.scrollView = scrollView;
        container = createContainer();
        this.avatarLoader = avatarLoader;
        this.rootClickListener = rootClickListener;
        // A ScrollView accepts only one direct child, so this call throws if the given scroll view
        // already holds a view.
        this.scrollView.addView(container);
        inflater = LayoutInflater.from(activity);
        this.iapJumper = new ALIapJumpUtils(activity);
        container.setOnClickListener(rootClickListener);
        this.scrollView.setOnClickListener(rootClickListener);

        // The only AudioPlayer used by every voice row. Its PlayerListener receives this instance
        // so that playback events can reach the helper.
        audioPlayer = new AudioPlayer(new PlayerListener(this));
        
    }
    public void setBarListener(ChatBarInfo barListener) {
        this.barListener = barListener;
    }
    /**
     * Create the main UI
     *
     * @return
     */
    private LinearLayout createContainer() {
        // FrameLayout parameters are used because the container's parent is a ScrollView, which is
        // a FrameLayout subclass. The container is vertical so that rows stack in the order they
        // are added.
        LinearLayout mainView = new LinearLayout(activity);
        mainView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        mainView.setFocusable(true);
        mainView.setOrientation(LinearLayout.VERTICAL);
        return mainView;
    }

    /**
     * Reclaiming resources
     */
    public void release() {
        // Recycles the cached bitmaps first, then drops the holder maps, then removes every row
        // view. After this call getMsgHolders returns null, and getImageHolders returns null only
        // if its map had entries.
        clearImageCache();
        clearImageHolders();
        clearMsgHolders();
        container.removeAllViews();
    }

    /**
     * Cleanup image resources
     */
    private void clearImageCache() {
        // Returns early when the cache is null or empty, because there is nothing to recycle.
        if (imageCache == null || imageCache.size() <= 0) {
            return;
        }

        DebugLog.info("清除图片缓存 " + imageCache.size());
        // Walks every cached bitmap and recycles each non-null one through BitmapUtil, counting
        // entries for the log. The map is cleared only after the loop so that the iteration is not
        // disturbed by removals.
        Set keySet = imageCache.keySet();
        Iterator it = keySet.iterator();
        int count = 0;
        while (it.hasNext()) {
            Object key = it.next();
            count++;
            Bitmap bm = (Bitmap) imageCache.get(key);
            DebugLog.info("开始销毁 " + count);
            if (bm != null) {
                BitmapUtil.recycle(bm);
            }
        }

        DebugLog.info("销毁完成 ");

        imageCache.clear();
    }

    /**
     * Get the image message holders
     *
     * @return
     */
    public HashMap getImageHolders() {
        return imageHolders;
    }

    /**
     * Clean up image message holders
     */
    public void clearImageHolders() {
        // The map is cleared and set to null only when it has entries. An empty map stays in
        // place, so after this call the field may be either null or an empty map.
        if (imageHolders != null && imageHolders.size() > 0) {
            imageHolders.clear();
            imageHolders = null;
        }
    }

    public HashMap getMsgHolders() {
        return msgHolders;
    }

    public void clearMsgHolders() {
        // Unlike clearImageHolders, this drops any non-null map, including an empty one.
        if (msgHolders != null) {
            msgHolders.clear();
            msgHolders = null;
        }
    }

    /**
     * Load the messages history
     *
     * @param messages
     * @param unreadCount
     *            position of the message to scroll to, or -1 to scroll to the bottom
     */
    public void loadMessages(final ArrayList messages, final int unreadCount) {
        // Removes every row before anything else. When messages is null the container is left
        // empty and no scroll is scheduled. When messages is not null, the caller's list is kept
        // by reference and lastTime is reset so the first row gets a timestamp.
        container.removeAllViews();
        this.unreadCount = unreadCount;
        if (messages != null) {
            lastTime = null;
            this.messages = messages;
            isRefreshing = true;
            for (int i = 0; i < this.messages.size(); i++) {
                ChatMessage msg = (ChatMessage) messages.get(i);
                // Each message's isNewVoice flag is cleared, then set again only for voice
                // messages from other users that are not already in newVoiceMessages. That list is
                // not cleared here, so entries from an earlier load stay, and a message that is
                // already present (by equals) is not added twice.
                msg.isNewVoice = false;
                if (msg.getFrom() != null && !StringUtil.getBareJid(msg.getFrom()).equals(StringUtil.getBareJid(App.myself.getJid()))) {
                    boolean isVoice = LevelImageUtil.isVoiceMessage(activity, msg.getBody());
                    if (isVoice && !newVoiceMessages.contains(msg)) {
                        msg.isNewVoice = true;
                        newVoiceMessages.add(msg);
                    }
                }
                // When the row at position unreadCount - 1 has been added, scrollAfterLoadTask is
                // posted 50 ms later. For example, unreadCount 3 schedules it after the third row
                // (index 2). The task is posted to the calling thread's looper, so it cannot run
                // before this loop has added all rows.
                if (i == unreadCount - 1) {
                    addMessageView(msg);

                    new Handler().postDelayed(scrollAfterLoadTask, 50);
                } else {
                    addMessageView(msg);
                }
            }

            // Only -1 schedules the scroll to the bottom. Any other value that matches no index,
            // such as 0 or a number larger than the list size, leaves no scroll scheduled at all.
            if (unreadCount == -1) {
                new Handler().postDelayed(scrollToBottomTask, 50);
            }
        }
    }

    /**
     * Each row fills the container's width and wraps its own height. Unlike appendMessage, this
     * adds no scroll and no duplicate check.
     */
    private void addMessageView(final ChatMessage msg) {
        View view = createMessageView(msg);
        this.container.addView(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Each scroll task is created once per instance and reused by every delayed scroll.
     */
    private Runnable scrollToBottomTask = new ScrollToBottomTask(this);

    private Runnable scrollAfterLoadTask = new ScrollAfterLoadTask(this);
    /**
     * Append a chat message
     *
     * @param msg
     */
    public void appendMessage(ChatMessage msg) {
        // A message whose id matches any entry in recentItems already has a row and is skipped
        // entirely. Unlike loadMessages, any voice message gets isNewVoice, including the current
        // user's own messages, and nothing is added to newVoiceMessages.
        isRefreshing = false;
        boolean isDraw = false;
        if (recentItems != null && recentItems.size() != 0) {
            for (int i = 0; i < recentItems.size(); i++) {
                if (msg.getId().equals(((ChatMessage) recentItems.get(i)).getId())) {
                    isDraw = true;
                }
            }
        }
        if (!isDraw) {
            msg.isNewVoice = false;
            boolean isVoice = LevelImageUtil.isVoiceMessage(activity, msg.getBody());

            if (isVoice) {
                msg.isNewVoice = true;
            }
            View view = createMessageView(msg);
            this.container.addView(view, LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The scroll is posted rather than run at once, so it executes after the new row has
            // been added and this call has returned.
            new Handler().postDelayed(scrollToBottomTask, 50);
        }
    }

    /**
     * Copies the sender's JID, nick, avatar and level fields into a new UserProfile and passes it
     * to showUserPanel. The cast requires the host activity to be a ChatBarActivity.
     */
    final void openProfile(final ChatMessage info) {
        UserProfile cupInfo = new UserProfile();
        cupInfo.setJid(info.getFrom());
        cupInfo.setNick(info.getNick());
        cupInfo.setAvatar(info.getAvatar());
        cupInfo.setVipLevel(info.vipLevel);
        cupInfo.setAuthLevel(info.authLevel);
        cupInfo.setFamousLevel(info.famousLevel);
        cupInfo.setManageRole(info.getManageRole());
        cupInfo.setRankLevel(info.getRankLevel());
        if (activity != null) {
            ((ChatBarActivity)activity).showUserPanel(cupInfo);
        }
    }


    /**
     * Builds the same profile copy as openProfile but hands it to onUserLoaded instead of
     * showUserPanel.
     */
    final void openProfileEdit(ChatMessage info) {
        UserProfile cupInfo = new UserProfile();
        cupInfo.setJid(info.getFrom());
        cupInfo.setNick(info.getNick());
        cupInfo.setAvatar(info.getAvatar());
        cupInfo.setVipLevel(info.vipLevel);
        cupInfo.setAuthLevel(info.authLevel);
        cupInfo.setFamousLevel(info.famousLevel);
        cupInfo.setManageRole(info.getManageRole());
        cupInfo.setRankLevel(info.getRankLevel());
        if (activity != null) {
            ((ChatBarActivity)activity).onUserLoaded(cupInfo);
        }

    }
    /**
     * Scroll to bottom
     */
    public void scrollToBottomDelayed() {
        // Uses a 150 ms delay, longer than the 50 ms used after loads and appends.
        new Handler().postDelayed(scrollToBottomTask, 150);
    }

    /**
     * Create a view for a chat message
     *
     * @param msg the message to show
     */
    public View createMessageView(final ChatMessage msg) {
        // A null message produces a null view and records nothing.
        if (msg == null) {
            return null;
        }
        // The message is recorded before its view is built, so appendMessage treats it as drawn
        // even if the build below fails.
        if (recentItems != null) {
            recentItems.add(msg);
        }
        View view = null;
        final MessageViewHolder holder = new MessageViewHolder(this);

        // Inflate the chat dialog item
        view = inflateBubble(msg);

        // inflateBubble has just set isRightSide for this row. Every view below is looked up in
        // the inflated bubble, and views that the chosen layout lacks come back null, which
        // explains the null checks on some of them.
        holder.chatTextLayout = (LinearLayout)view.findViewById(R.id.chat_text_layout);
        holder.introLayout = (LinearLayout)view.findViewById(R.id.edit_person_intro_layout);
        holder.chatText = (TextView)view.findViewById(R.id.chatText);
        holder.chatImage = (ImageView)view.findViewById(R.id.chatImage);
        holder.faceImage = (NetworkedCacheableImageView)view.findViewById(R.id.face_image);

        holder.chatVoice = (RelativeLayout)view.findViewById(R.id.chatVoice);
        holder.voiceContent = (FrameLayout)view.findViewById(R.id.chat_voice_content);
        holder.faceImageBg = (FrameLayout)view.findViewById(R.id.face_image_bg);
        holder.voiceTimeText = (TextView)view.findViewById(R.id.chat_time_txt);

        holder.voiceImage = (ImageView)view.findViewById(R.id.chatVoiceImage);
        holder.progress = (ProgressBar)view.findViewById(R.id.progress);
        holder.likeLayout = (RelativeLayout)view.findViewById(R.id.chat_like);
        holder.likeImage = (NetworkedCacheableImageView)view.findViewById(R.id.chat_like_img);
        holder.likeText = (TextView)view.findViewById(R.id.chat_like_text);
        holder.likeBackText = (TextView)view.findViewById(R.id.chat_like_back_text);
        holder.likeShareText = (TextView)view.findViewById(R.id.chat_like_share_text);
        holder.timestampText = (TextView)view.findViewById(R.id.timetemp);

        holder.imageUnreadIcon = (ImageView)view.findViewById(R.id.imagenoreadImage);
        holder.voiceUnreadIcon = (ImageView)view.findViewById(R.id.voicenoreadImage);
        holder.magicFacePlay = (ImageView)view.findViewById(R.id.magic_face_play);
        holder.gifView = (GifMovieView)view.findViewById(R.id.gifView);
        holder.gameGifView = (RunGigImageView)view.findViewById(R.id.runGamegifView);
        holder.statusIcon = (ImageView)view.findViewById(R.id.status1);
        holder.avatar = (NetworkedCacheableImageView)view.findViewById(R.id.chat_avatar);
        holder.userName = (TextView)view.findViewById(R.id.tv_user_name);
        holder.hostLabel = (TextView)view.findViewById(R.id.tv_chat_bar_host);
        holder.vipIcon = (ImageView)view.findViewById(R.id.iv_vip);
        holder.userInfoLayout = (LinearLayout)view.findViewById(R.id.ll_user_info);
        holder.limitMoneyText = (TextView)view.findViewById(R.id.txt_limit_money);
        holder.dynamicText = (TextView)view.findViewById(R.id.dynamic);
        holder.limitMoneyLayout = (LinearLayout)view.findViewById(R.id.layout_limit_money);
        // The limit-money block is hidden for every row and is never shown again in this method.
        holder.limitMoneyLayout.setVisibility(View.GONE);
        holder.notShowAgainText =  (TextView)view.findViewById(R.id.txt_not_show_again);
        holder.voiceBgLayout =  (LinearLayout)view.findViewById(R.id.chatVoice_bg_layout);
        holder.famousIcon = (ImageView)view.findViewById(R.id.iv_famous);
        holder.vauthIcon = (ImageView)view.findViewById(R.id.iv_vauth);

        holder.packetLayout = (RelativeLayout)view.findViewById(R.id.chat_packet_layout);
        holder.packetTipText = (TextView)view.findViewById(R.id.text_packet_tip);
        holder.packetTalreraImage = (ImageView)view.findViewById(R.id.image_packet_talrera);
        holder.packetTalreraText = (TextView)view.findViewById(R.id.text_packet_talrera);
        holder.grabPacketNotice  = (TextView)view.findViewById(R.id.text_grab_packet_notice);
        holder.headLayout  = (FrameLayout) view.findViewById(R.id.fl_head);
        holder.mainLayout  = (FrameLayout) view.findViewById(R.id.main_layout1);
        holder.skillNotice  = (TextView)view.findViewById(R.id.text_skill_notice);
        holder.sendStatusIcon = (ImageView)view.findViewById(R.id.status1);
        holder.textStatusIcon = (ImageView)view.findViewById(R.id.iv_chat_text_status);
        holder.imageStatusIcon = (ImageView)view.findViewById(R.id.iv_chat_image_status);
        holder.voiceStatusIcon = (ImageView)view.findViewById(R.id.iv_chat_voice_status);
        // The label is wrapped in an HTML u tag so that Html.fromHtml renders it underlined.
        holder.notShowAgainText.setText(Html.fromHtml("<u>"+activity.getString(R.string.string_no_show_again)+"</u>"));
        holder.notShowAgainText.setOnClickListener(new NoShowAgainClickListener(this, holder));

        // The host label appears only when the sender's full JID string equals the bar's host JID;
        // this is an exact comparison, not a bare-JID one. barListener must already be set through
        // setBarListener whenever the sender is non-empty.
        if(holder.hostLabel!=null){
            if(!TextUtils.isEmpty(msg.getFrom())&&msg.getFrom().equals(barListener.getHostJid())){
                holder.hostLabel.setVisibility(View.VISIBLE);
            }else{
                holder.hostLabel.setVisibility(View.GONE);
            }
        }
        if(holder.vipIcon!=null){
            holder.vipIcon.setVisibility(View.GONE);
        }
        // Left rows take the avatar, VIP, name, famous and auth badges from the message. Right
        // rows use the current user's own avatar and levels from App.myself, hide the name, and
        // leave the VIP icon hidden as set just above.
        if(!isRightSide){
            avatarUrl = msg.getAvatar();
            ViewBinder.showVipIcon(msg.vipLevel,holder.vipIcon, false);
            ViewBinder.bindUserName(holder.userName, msg.getNick(), msg.vipLevel, msg.famousLevel);
            ViewBinder.showFamousIcon(msg.famousLevel,holder.famousIcon);
            ViewBinder.showAuthIcon(msg.authLevel,holder.vauthIcon);

        }else{
            avatarUrl = App.myself.getAvatar();
            userLevel = NumberUtil.parseInt(App.myself.getVipLevel(), 0);
            holder.userName.setVisibility(View.GONE);
            holder.userName.setText("");
            ViewBinder.showFamousIcon(App.myself.getFamousLevel(),holder.famousIcon);
            ViewBinder.showAuthIcon(App.myself.getAuthLevel(),holder.vauthIcon);
        }

        holder.avatar.loadImage(App.getFullUrl(avatarUrl), false, 100, logTag);
        // Only another user's avatar opens a profile; the current user's own avatar gets no click
        // handler.
        if(!isRightSide){
            holder.avatar.setOnClickListener(new AvatarClickListener(this,msg));
        }else{
            holder.avatar.setOnClickListener(null);
        }
        // The name listener is attached on both sides, although on right rows the name view is
        // hidden.
        holder.userName.setOnClickListener(new NameClickListener(this,msg));
        holder.message = msg;

        // The status icon is hidden, has its click handler removed, and is tagged with its holder
        // so that later code can reach the row from the view. sendStatusIcon points to the same
        // view.
        if (holder.statusIcon != null) {
            holder.statusIcon.setVisibility(View.GONE);
            holder.statusIcon.setTag(holder);
            holder.statusIcon.setOnClickListener(null);
        }

        // Chat date
        Date chatDate = new Date(Long.parseLong(msg.getTime()) * 1000);
        // msg.getTime() is in seconds and is multiplied by 1000 above; a non-numeric value makes
        // Long.parseLong throw. A timestamp shows only when the row is more than timeGapMillis
        // (300000 ms) after the last shown one. For example, if the last shown time is 1000 s,
        // rows at 1200 s and 1300 s stay hidden (300000 ms is not greater), while a row at 1301 s
        // shows and becomes the new reference.
        if (lastTime == null) {
            lastTime = chatDate;
            holder.timestampText.setVisibility(View.VISIBLE);
            holder.timestampText.setText(DateFormatter.formatChatTime(lastTime,this.activity));
        } else {
            long time = lastTime.getTime();
            long chatTime = (chatDate != null) ? chatDate.getTime(): 0;
            if (chatTime - time > timeGapMillis) {
                lastTime = chatDate;
                holder.timestampText.setText(DateFormatter.formatChatTime(lastTime,this.activity));
                holder.timestampText.setVisibility(View.VISIBLE);
            } else {
                holder.timestampText.setVisibility(View.GONE);
            }
        }
        // Hidden by default; only type 35 rows show it.
        holder.dynamicText.setVisibility(View.GONE);
        DebugLog.debug("test "+msg.famousLevel);
        // Type 35 rows show dynamicText in place of the avatar. Own rows put the body into
        // string_i_set_dynamic_scene; other users' rows render the body as HTML links. These rows
        // also skip the long-click and root-click setup at the end of the method.
        if(msg.getType() == 35){
            holder.dynamicText.setVisibility(View.VISIBLE);
            holder.avatar.setVisibility(View.GONE);
            if(isRightSide){
                holder.dynamicText.setText(this.activity.getString(R.string.string_i_set_dynamic_scene,msg.getBody()));
            }else{
                holder.dynamicText.setText(Html.fromHtml(msg.getBody()));
                // LinkMovementMethod makes the links clickable and makes the TextView hold its
                // text as a Spannable. stripLinkUnderline casts getText() to Spannable, so it must
                // run after this line.
                holder.dynamicText.setMovementMethod(LinkMovementMethod.getInstance());
                stripLinkUnderline(holder.dynamicText);
            }
        }else{
            // Types 0 and 10 are text bubbles with a read-status icon and an optional intro-edit
            // hint. The bubble keeps a margin of one fifth of the screen width on the side
            // opposite its gravity; on a 1080 px screen that is 216 px.
            if(msg.getType() == 0 || msg.getType() == 10){
                // Plain text
                holder.chatText.setVisibility(View.VISIBLE);
                holder.chatTextLayout.setVisibility(View.VISIBLE);
                bindReadStatus(holder.textStatusIcon,msg);
                if (msg.showIntroEdit()) {
                    holder.introLayout.setVisibility(View.VISIBLE);
                    holder.chatTextLayout.setOnClickListener(new EditIntroClickListener(this));
                } else {
                    holder.introLayout.setVisibility(View.GONE);
                }
                LinearLayout.LayoutParams textLp;
                if (isRightSide) {
                    textLp = (LinearLayout.LayoutParams)holder.chatTextLayout.getLayoutParams();
                    textLp.leftMargin = App.screenWidth / 5;
                    textLp.gravity = Gravity.RIGHT;
                    holder.avatar.setVisibility(View.VISIBLE);
                } else {
                    textLp = (LinearLayout.LayoutParams)holder.chatTextLayout.getLayoutParams();
                    textLp.rightMargin = App.screenWidth / 5;
                    textLp.gravity = Gravity.LEFT;
                    holder.avatar.setVisibility(View.VISIBLE);
                }
                holder.chatTextLayout.setLayoutParams(textLp);
                if (msg.getBody() != null && msg.getBody().length() > 0) {
                    String body = msg.getBody();
                    // For other users' messages, every occurrence of string_chat_from_fast is
                    // removed before smiley parsing; own messages are shown unchanged. A null or
                    // empty body shows empty text.
                    String shownText = !isRightSide ? body.replace(activity.getString(R.string.string_chat_from_fast), "") : body;
                    holder.chatText.setText(App.smileyParser.parse(shownText));
                } else {
                    holder.chatText.setText("");
                }
            }else if(msg.getType() == 45){
                // Type 45 hides the head, main bubble, name, VIP and user-info views and shows
                // only the body as a centred notice in skillNotice.
                holder.userName.setVisibility(View.GONE);
                holder.headLayout.setVisibility(View.GONE);
                holder.mainLayout.setVisibility(View.GONE);

                holder.grabPacketNotice.setVisibility(View.GONE);
                holder.skillNotice.setVisibility(View.VISIBLE);
                if(holder.vipIcon!=null){
                    holder.vipIcon.setVisibility(View.GONE);
                }
                if(holder.userInfoLayout!=null){
                    holder.userInfoLayout.setVisibility(View.GONE);
                }
                holder.skillNotice.setText(msg.getBody());
            }else if(msg.getType() == 43){
                // Type 43 shows the packet card with the body as its tip, and taps go to
                // PacketClickListener with this message.
                holder.packetLayout.setVisibility(View.VISIBLE);
                holder.packetTipText.setText(msg.getBody());
                holder.packetLayout.setOnClickListener(new PacketClickListener(this,msg));
            }else if(msg.getType() == 46){
                // Type 46 hides the same views as type 45 but shows the body in grabPacketNotice
                // instead of skillNotice.
                holder.userName.setVisibility(View.GONE);
                holder.headLayout.setVisibility(View.GONE);
                holder.mainLayout.setVisibility(View.GONE);
                holder.grabPacketNotice.setVisibility(View.VISIBLE);
                if(holder.vipIcon!=null){
                    holder.vipIcon.setVisibility(View.GONE);
                }

                if(holder.userInfoLayout!=null){
                    holder.userInfoLayout.setVisibility(View.GONE);
                }
                holder.grabPacketNotice.setText(msg.getBody());
            }else if(msg.getType() == 44){
                // The notice is chosen by role, comparing full JIDs with App.currentAccount. If
                // the sender is the current user and also the packet owner, notice_4 or notice_1
                // is used; if the sender is the current user but not the owner, notice_5 or
                // notice_3 with the owner's nick is used. If the current user owns the packet,
                // notice_2 with the grabber's nick is used; otherwise the notice is hidden. Only
                // the exact string "true" counts as finished.
                holder.userName.setVisibility(View.GONE);
                holder.headLayout.setVisibility(View.GONE);
                holder.mainLayout.setVisibility(View.GONE);
                holder.grabPacketNotice.setVisibility(View.GONE);
                if(holder.vipIcon!=null){
                    holder.vipIcon.setVisibility(View.GONE);
                }
                if(holder.userInfoLayout!=null){
                    holder.userInfoLayout.setVisibility(View.GONE);
                }
                if(msg.getFrom().equals(App.currentAccount.getJid())) {
                    if(msg.getFrom().equals(msg.getPacketOwner())) {
                        boolean iopen = msg.getPacketFinished().equals("true")?true:false;
                        if(iopen){
                            holder.grabPacketNotice.setVisibility(View.VISIBLE);
                            holder.grabPacketNotice.setText(view.getContext().getString(R.string.liaoba_hongbao_notice_4));
                        }else{
                            holder.grabPacketNotice.setVisibility(View.VISIBLE);
                            holder.grabPacketNotice.setText(view.getContext().getString(R.string.liaoba_hongbao_notice_1));
                        }
                    }else {
                        boolean iopen = msg.getPacketFinished().equals("true")?true:false;
                        if(iopen){
                            holder.grabPacketNotice.setVisibility(View.VISIBLE);
                            holder.grabPacketNotice.setText(view.getContext().getString(R.string.liaoba_hongbao_notice_5,msg.getPacketOwnerNick()));
                        }else{
                            holder.grabPacketNotice.setVisibility(View.VISIBLE);
                            holder.grabPacketNotice.setText(view.getContext().getString(R.string.liaoba_hongbao_notice_3,msg.getPacketOwnerNick()));
                        }
                    }
                } else if(msg.getPacketOwner().equals(App.currentAccount.getJid())){
                        holder.grabPacketNotice.setVisibility(View.VISIBLE);
                        holder.grabPacketNotice.setText(view.getContext().getString(R.string.liaoba_hongbao_notice_2,msg.getGrabberNick()));
                }else {
                    holder.mainLayout.setVisibility(View.GONE);
                    holder.grabPacketNotice.setVisibility(View.GONE);
                }

            }else if((msg.getType() == 3)||(msg.getType() == 39)) {
                // Types 3 and 39 are image rows. The holder is stored in msgHolders under the
                // message id so that it can be found by id later.
                bindReadStatus(holder.imageStatusIcon,msg);
                msgHolders.put(msg.getId(), holder);
                holder.chatImage.setVisibility(View.VISIBLE);
                DebugLog.debug("图片类型 test"+msg.getFrom()+","+App.myself.getJid());
                FrameLayout.LayoutParams srlp = null;
                if (msg.getFrom() != null && StringUtil.getBareJid(msg.getFrom()).equals(StringUtil.getBareJid(App.myself.getJid()))) {
                    // Me
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)holder.chatImage.getLayoutParams();
                    lp.leftMargin = App.screenWidth / 5;
                    lp.gravity = Gravity.RIGHT;
                    holder.avatar.setVisibility(View.VISIBLE);
                    srlp = lp;
                } else {
                    // Other ones
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)holder.chatImage.getLayoutParams();
                    lp.rightMargin = App.screenWidth / 5;
                    lp.gravity = Gravity.LEFT;
                    holder.avatar.setVisibility(View.VISIBLE);
                    srlp = lp;
                }
                holder.chatImage.setLayoutParams(srlp);
                view.findViewById(R.id.chat_image_layout).setVisibility(View.VISIBLE);
                // The unread dot is evaluated only when a file id exists; its state comes from the
                // database's read flag for that file id.
                if (holder.imageUnreadIcon != null && msg.getFileId() != null && msg.getFileId().length() > 0) {
                    if (!App.dbManager.isMessageRead(msg.getFileId())) {
                        holder.imageUnreadIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.imageUnreadIcon.setVisibility(View.GONE);
                    }
                }

                // When no cached copy exists, the holder is registered under the file id as
                // waiting for its media. A later message with the same file id replaces the
                // earlier holder in the map.
                if (App.getCachedPath(App.imageCacheDir, msg.getFileId()) == null) {
                    imageHolders.put(msg.getFileId(), holder);
                }

                // These parameters replace the ones set above, so the final image is a square one
                // third of the screen width aligned to the bubble's side; for example, 360 × 360
                // px on a 1080 px screen.
                if (isRightSide) {

                    holder.chatImage.setLayoutParams(new FrameLayout.LayoutParams(App.screenWidth / 3, App.screenWidth / 3, Gravity.RIGHT));
                } else {

                    holder.chatImage.setLayoutParams(new FrameLayout.LayoutParams(App.screenWidth / 3, App.screenWidth / 3, Gravity.LEFT));
                }
                // An image without a file id, such as one just sent from this device, loads from
                // its local path through a file URL; all others load from the media server URL
                // that buildMediaUrl builds. The load listener also receives the holder and the
                // side.
                String imageUrl= TextUtils.isEmpty(msg.getFileId())?"file://"+msg.getLocalPath():buildMediaUrl(msg.getFileId());
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(imageUrl, holder.chatImage, App.imageOptions, new ImageLoadListener(this,holder,isRightSide));
                // The message is stored as the image's tag so that ImageClickListener can read it
                // from the clicked view.
                holder.chatImage.setTag(msg);
                holder.chatImage.setOnClickListener(new ImageClickListener(this));

            }else if((msg.getType() == 1)||(msg.getType() == 40)) {
                // Types 1 and 40 are voice rows. Like image rows, their holders are stored in
                // msgHolders under the message id.
                holder.avatar.setVisibility(View.VISIBLE);
                bindReadStatus(holder.voiceStatusIcon,msg);
                msgHolders.put(msg.getId(), holder);
                holder.chatVoice.setVisibility(View.VISIBLE);
                // The duration is shown with two apostrophes appended, so "12" is displayed as
                // 12''.
                holder.voiceTimeText.setText(msg.getDuration() + "''");
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                if (isRightSide) {
                    lp.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                } else {
                    lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                }
                lp.width = 0;
                // The width grows with the clip length through getVoiceWidth, and the layout keeps
                // a 15 dp right margin.
                lp.width = getVoiceWidth(msg.getDuration());
                lp.setMargins(0, 0, DisplayUtil.dip2px(activity, 15.0F), 0);
                holder.voiceBgLayout.setLayoutParams(lp);
                // A voice counts as played when its file id is marked read. Otherwise it counts as
                // played when its local file exists, or, only when no local path is set, when a
                // cached copy for the file id exists. A path that is set but whose file is missing
                // does not fall back to the cache. With an empty file id, msg.played keeps
                // whatever value it already had.
                if (holder.voiceUnreadIcon != null && !StringUtil.isEmpty(msg.getFileId())) {
                    if (App.dbManager.isMessageRead(msg.getFileId())) {
                        holder.voiceUnreadIcon.setVisibility(View.GONE);
                        msg.played = true;
                    } else {
                        holder.voiceUnreadIcon.setVisibility(View.VISIBLE);
                        msg.played = false;
                        if (!StringUtil.isEmpty(msg.getLocalPath())) {
                            File mp3File = new File(msg.getLocalPath());
                            if (mp3File.exists()) {
                                msg.played = true;
                                holder.voiceUnreadIcon.setVisibility(View.GONE);
                            }
                        } else {
                            // check if the audio message exists or not
                            if (!StringUtil.isEmpty(msg.getFileId())) {
                                if (!StringUtil.isEmpty(App.getCachedPath(App.voiceCacheDir, msg.getFileId()))) {
                                    msg.played = true;
                                    holder.voiceUnreadIcon.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                }
                // Using the voice cache request
                if (StringUtil.isEmpty(App.getCachedPath(App.voiceCacheDir, msg.getFileId()))) {
                    imageHolders.put(msg.getFileId(), holder);
                }
                holder.voiceContent.setTag(msg);
                // When the player is already playing this message's id, voiceAnimation is pointed
                // at this row's frame drawable and a pre-draw listener built with this instance is
                // attached. This lets the row that is playing pick up its animation when the view
                // first draws.
                if ((null != audioPlayer) && audioPlayer.isPlaying() && audioPlayer.getPlayingId().equals(msg.getId())) {
                    voiceAnimation = (AnimationDrawable)holder.voiceImage.getBackground();
                    holder.voiceImage.getViewTreeObserver().addOnPreDrawListener(new VoicePreDrawListener(this));
                }

                // Other users' unplayed voices are queued in voiceToPlay and their holders in
                // voiceHolders, each at most once according to equals.
                if (!isRightSide && !msg.played) {

                    if (null != voiceToPlay && voiceToPlay.indexOf(msg) == -1) {
                        synchronized (msg) {
                            voiceToPlay.add(msg);
                        }
                    }
                    if (null != voiceHolders && voiceHolders.indexOf(holder) == -1) {
                        synchronized (holder) {
                            voiceHolders.add(holder);
                        }
                    }
                }
                holder.voiceContent.setOnClickListener(new VoiceClickListener(this,holder));

            }else if(msg.getType() == 13){
                // Type 13 shows an evaluation card. The evaluation is looked up by message id.
                // Rows with no sender, or sent by the current user, show composed text with the
                // recipient's nick and hide the back link. For other senders, the text and a
                // clickable underlined back link are filled only when an evaluation record exists.
                holder.likeLayout.setVisibility(View.VISIBLE);
                holder.likeImage.setImageResource(R.drawable.icon_commentary);

                // Try to find this chat message inside the evaluation
                // database

                EvaluationItem eval_item = App.dbManager.getEvaluation(msg.getId());
                if (StringUtil.isEmpty(msg.getFrom()) || StringUtil.getBareJid(msg.getFrom()).equals(StringUtil.getBareJid(App.myself.getJid()))) {
                    String question = activity.getResources().getString(R.string.string_send_evaluate_msg1) + msg.getToNick() + activity.getResources().getString(R.string.string_evaluation_back) + msg.getBody();
                    holder.likeText.setText(question);
                    holder.likeBackText.setVisibility(View.GONE);
                } else {
                    if (eval_item != null) {
                        String question = msg.getBody();
                        holder.likeText.setText(question);
                        holder.likeBackText.setText(activity.getResources().getString(R.string.string_evaluation_back));
                        holder.likeBackText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                        holder.likeLayout.setOnClickListener(new EvaluateClickListener(this));
                    }
                }
            }else if(msg.getType() == 14){
                // Type 14 is a gift row, and the gift record is looked up by message id. Without a
                // record a failure text is shown. The icon is the remote gift icon when its URL is
                // non-empty; otherwise the bundled gift_default is decoded, and a failed decode
                // leaves the image unset.
                holder.likeLayout.setVisibility(View.VISIBLE);
                FamousIconHelper.clear(holder.famousIcon);

                BarRoom gift = App.dbManager.getGiftByMessageId(msg.getId());
                if (gift != null) {
                    String iconUrl = null;
                    if (gift.getIconUrl() != null && !gift.getIconUrl().equals("")) {
                        iconUrl = App.getFullUrl(gift.getIconUrl());
                        holder.likeImage.loadGiftImage(iconUrl, false, cornerRadius, "ChatMain", false, false, true);
                    }
                    if (iconUrl == null || iconUrl.equals("")) {
                        Bitmap iconGift;
                        try {
                            iconGift = ImageUtil.decodeResource(activity, R.drawable.gift_default);
                        } catch (Exception e) {
                            iconGift = null;
                            e.printStackTrace();
                        }

                        if (iconGift != null) {
                            holder.likeImage.setImageBitmap(iconGift);
                        }
                    }
                    // For incoming gifts, only the first applicable reward clause is appended, in
                    // this order: non-"0" return value, positive glamour, positive points,
                    // positive silver coins. For example, return value "0", blank glamour and
                    // points "5" append the points clause with 5.
                    if (!StringUtil.isEmpty(msg.getFrom()) && !StringUtil.getBareJid(msg.getFrom()).equals(StringUtil.getBareJid(App.myself.getJid()))) {
                        String question = msg.getNick() + activity.getResources().getString(R.string.string_dialog_gift_msg) + gift.getName() + activity.getResources().getString(R.string.string_dialog_gift_msg1);

                        if (!gift.getReturnValue().equals("0")) {
                            question += "," + activity.getResources().getString(R.string.recieve_gift_get) + gift.getReturnValue() + activity.getResources().getString(R.string.string_dialog_gift_msg9);
                        } else if (!StringUtil.isBlank(gift.getGlamour()) && Integer.parseInt(gift.getGlamour())>0) {
                            question += String.format(activity.getResources().getString(R.string.string_content_gift_msg_glamour), gift.getGlamour());
                        }else if(!StringUtil.isBlank(gift.getPoints()) && Integer.parseInt(gift.getPoints())>0) {
                            question += String.format(activity.getResources().getString(R.string.string_content_gift_msg), gift.getPoints());
                        }else if(!StringUtil.isBlank(gift.silverCoins) && Integer.parseInt(gift.silverCoins)>0) {
                            question += String.format(activity.getResources().getString(R.string.TxtChatGiftYinbi), gift.silverCoins);
                        }
                        holder.likeText.setText(question);

                        holder.likeBackText.setText(activity.getResources().getString(R.string.string_send_gift_msg2));
                        holder.likeBackText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

                        holder.likeLayout.setOnClickListener(new GiftClickListener(this));
                        // new button for gift message
                        if (msg.getGiftActions() != null && msg.getGiftActions().size() > 0) {
                            switch (msg.getGiftActions().size()) {
                                // Only when exactly two actions exist does the first one become
                                // the underlined share link; any other count adds nothing.
                                case 2:
                                    // two button
                                    GiftAction obj = msg.getGiftActions().get(0);
                                    holder.likeShareText.setText(obj.getLabel());
                                    holder.likeShareText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
                                    holder.likeShareText.setOnClickListener(new GiftButtonClickListener(this,obj));
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // For outgoing gifts, or when the sender is empty, the text names the gift
                        // and the recipient's nick, and the back link is hidden.
                        String question = activity.getResources().getString(R.string.string_send_gift_msg1) + gift.getName() + activity.getResources().getString(R.string.string_giving) + msg.getToNick();
                        holder.likeText.setText(question);
                        holder.likeBackText.setVisibility(View.GONE);
                    }
                } else {
                    String question = activity.getResources().getString(R.string.string_chatmain_send_gift_fail);
                    holder.likeText.setText(question);
                    holder.likeBackText.setVisibility(View.GONE);
                }
            }else  if (msg.getType() == 21){
                // Type 21 shows the bundled time icon next to the body, with no back link.
                holder.likeLayout.setVisibility(View.VISIBLE);

                Bitmap iconGift;
                try {
                    iconGift = ImageUtil.decodeResource(activity, R.drawable.time_icon);
                } catch (Exception e) {
                    iconGift = null;
                    e.printStackTrace();
                }

                if (iconGift != null) {
                    holder.likeImage.setImageBitmap(iconGift);
                }
                String question = msg.getBody();
                holder.likeText.setText(question);
                holder.likeBackText.setVisibility(View.GONE);
            } else if(msg.getType() == 22) {
                // Type 22 rows are hidden but are still added to the container and recorded in
                // recentItems.
                view.setVisibility(View.GONE);
            }else if(msg.getType() == 26) {
                // Type 26 shows a face image loaded from the file id through getFullUrl, hides the
                // text bubble, and removes the image frame's background.
                holder.avatar.setVisibility(View.VISIBLE);
                holder.chatTextLayout.setVisibility(View.GONE);

                if (holder.imageUnreadIcon != null) {
                    holder.imageUnreadIcon.setVisibility(View.GONE);
                }

                if (holder.faceImageBg != null) {
                    holder.faceImageBg.setVisibility(View.GONE);
                }

                view.findViewById(R.id.chat_image_layout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.chat_image_layout).setBackgroundDrawable(null);

                holder.faceImage.setVisibility(View.VISIBLE);
                holder.faceImage.loadFaceImage(App.getFullUrl(msg.getFileId()), false, 0.0F, "ChatMain", false, true);

            }else if(msg.getType() == 24){
                // Type 24 is a game row: static image and GIF views are hidden, and only
                // gameGifView is shown.
                holder.avatar.setVisibility(View.VISIBLE);

                view.findViewById(R.id.chat_image_layout).setVisibility(View.VISIBLE);
                holder.magicFacePlay.setVisibility(View.GONE);
                if (holder.imageUnreadIcon != null) {
                    holder.imageUnreadIcon.setVisibility(View.GONE);
                }
                holder.chatImage.setVisibility(View.GONE);
                holder.gifView.setVisibility(View.GONE);
                holder.gameGifView.setVisibility(View.VISIBLE);

                // Content is "type-result"
                String line = msg.getGameContent();
                // The content has the form "type-result". For example, "1-4" gives type "1" with
                // the dice4 drawable, and "2-12" gives type "2" with morra2. Blank content or
                // content without "-" leaves type null and gifRes -1, so no image is set on the
                // game view.
                String type = null;
                int gifRes = -1;
                if(!StringUtil.isBlank(line)) {
                    String[] contents = line.split("-");
                    if (contents.length > 1) {
                        type = contents[0];
                        gifRes = getGameFaceRes(type,contents[1]);
                    }
                }

                // The animation runs only once per message id per instance. Because of
                // short-circuiting, hasPlayedVoice records the id only when shouldAnimate is true
                // and gifView exists, and a row built again later for the same message shows the
                // result frame directly.
                if(msg.shouldAnimate() && holder.gifView != null && !hasPlayedVoice(msg.getId())){
                    if(type != null) {
                        if(type.equals("1")) {
                            holder.gameGifView.setImageResource(R.drawable.chat_game_dice_flash1);
                            if (diceFlashFrames != null) {
                                holder.gameGifView.setupFrames(3000, 200,diceFlashFrames,gifRes);
                            }
                        }else if(type.equals("2")){
                            holder.gameGifView.setImageResource(R.drawable.chat_game_morra1);
                            holder.gameGifView.setupFrames(3000, 200,morraFrames,gifRes);
                        }
                        holder.gameGifView.play();
                    }
                }else {
                    if(gifRes != -1) holder.gameGifView.setImageResource(gifRes);
                }
            }else if (msg.getType() == 19){
                // Type 19 is a red-packet row. The card is hidden when there is no positive
                // yuanbao, no picture and no gold. The icon is the picture, which can also come
                // from the gift record and filling the gift name, experience and glamour;
                // otherwise the gold icon when gold is non-"0"; otherwise the silver icon when
                // yuanbao is positive.
                RedPacketInfo redpacketMsg=msg.getRedPacket();
                if(redpacketMsg!=null){
                    if (redpacketMsg.getYuanbao() <= 0 && StringUtil.isEmpty(redpacketMsg.getPicUrl()) && StringUtil.isEmpty(redpacketMsg.getGold())) {
                        holder.likeLayout.setVisibility(View.GONE);
                    } else {
                        holder.likeLayout.setVisibility(View.VISIBLE);
                        String picUrl=redpacketMsg.getPicUrl();
                        String gold=redpacketMsg.getGold();
                        int yuanbao=redpacketMsg.getYuanbao();
                        redpacketMsg.getGiftId();
                        if(TextUtils.isEmpty(picUrl)&&!TextUtils.isEmpty(redpacketMsg.getGiftId())){
                            BarRoom room = App.dbManager.getGiftById(redpacketMsg.getGiftId());
                            if(room!=null){
                                picUrl=room.getIconUrl();
                                redpacketMsg.setGiftName(room.getName());
                                redpacketMsg.setExperience(NumberUtil.parseInt(room.getExperience(),0));
                                redpacketMsg.setGlamour(NumberUtil.parseInt(room.getGlamour(),0));
                            }
                        }
                        if(!StringUtil.isEmpty(picUrl)){
                            holder.likeImage.loadGiftImage(picUrl, false, cornerRadius, "ChatMain" ,false, false , true);
                        }else if(!StringUtil.isEmpty(gold)&&!gold.equals("0")){
                            holder.likeImage.setImageResource(R.drawable.icon_gift_coinxx);
                        }else if(yuanbao>0){
                            holder.likeImage.setImageResource(R.drawable.icon_silver_coinxx);
                        }

                        // When the receiver is the current user (full JID match), the message
                        // congratulates with the gift name, the yuanbao amount or the gold amount,
                        // in that order of preference, and adds a glamour and experience clause if
                        // either is positive. Otherwise it shows a send or receive tip with the
                        // nick, depending on isSender.
                        if (redpacketMsg.getReceiverJid() != null && redpacketMsg.getReceiverJid().equals(App.myself.getJid())) {

                            String congradution1 = "";
                            if(!StringUtil.isEmpty(picUrl)){
                                congradution1 = String.format(activity.getResources().getString(R.string.string_congratulation1), redpacketMsg.getGiftName());
                            }else if(yuanbao>0){
                                congradution1 = String.format(activity.getResources().getString(R.string.string_congratulation1), yuanbao+activity.getResources().getString(R.string.string_yuanbao));
                            }else{
                                congradution1 = String.format(activity.getResources().getString(R.string.string_congratulation1), redpacketMsg.getGold()+activity.getResources().getString(R.string.gold));
                            }

                            if(redpacketMsg.getExperience()>0 || redpacketMsg.getGlamour()>0){
                                congradution1+=String.format(activity.getResources().getString(R.string.string_congratulation3), redpacketMsg.getGlamour(),redpacketMsg.getExperience());
                            }

                            holder.likeText.setText(congradution1);
                        } else {
                            String giftMsg = "";
                            if (redpacketMsg.isSender()) {
                                giftMsg = String.format(activity.getResources().getString(R.string.string_send_award_tips), redpacketMsg.getNick());
                            }else{
                                giftMsg = String.format(activity.getResources().getString(R.string.string_get_award_tips), redpacketMsg.getNick());
                            }
                            holder.likeText.setText(giftMsg);
                        }
                    }
                }
            }

            // Long-click handling is attached only when the host is a ChatMain. The root click
            // listener goes on every non-35 row.
            if (activity instanceof ChatMain) {
                view.setOnLongClickListener(((ChatMain)activity).createLongClickListener(msg, view));
            }

            view.setOnClickListener(rootClickListener);
        }

        return view;
    }

    /**
     * Maps a game type and result to a drawable id and returns -1 for blank input or any unknown
     * pair. Type "1" accepts results 1 to 6. Type "2" accepts 1 to 3 and also 11 to 13, so "13"
     * gives the same morra3 as "3".
     */
    public static int getGameFaceRes(String type, String result){
        int res = -1;
        if(StringUtil.isBlank(type) || StringUtil.isBlank(result)){
            return res;
        }
        if(type.equals("1")){
            if(result.equals("1")){
                res = R.drawable.chat_game_dice1;
            }else if(result.equals("2")){
                res = R.drawable.chat_game_dice2;
            }else if(result.equals("3")){
                res = R.drawable.chat_game_dice3;
            }else if(result.equals("4")){
                res = R.drawable.chat_game_dice4;
            }else if(result.equals("5")){
                res = R.drawable.chat_game_dice5;
            }else if(result.equals("6")){
                res = R.drawable.chat_game_dice6;
            }
        }else if(type.equals("2")){
            if(result.equals("1") || result.equals("11")){
                res = R.drawable.chat_game_morra1;
            }else if(result.equals("2") || result.equals("12")){
                res = R.drawable.chat_game_morra2;
            }else if(result.equals("3") || result.equals("13")){
                res = R.drawable.chat_game_morra3;
            }
        }
        return res;
    }

    /**
     * Toggles playback for the tapped voice row. It first stores the clip length in milliseconds
     * in ChatBarActivity.unreadCount; for example, duration "8" gives 8000, and a non-numeric
     * duration gives 0. The source is the local file if it exists; otherwise the cached copy for
     * the file id is used. If the player is idle, the clip starts, its id is recorded and 2 is
     * sent; if the player reports playing, it is stopped, the animation is reset to frame 0 and 3
     * is sent.
     */
    public void playVoiceMessage(MessageViewHolder holder){
        ChatMessage msg = (ChatMessage)holder.voiceContent.getTag();

        int messageLength = NumberUtil.parseInt(msg.getDuration(), 0);
        ChatBarActivity.unreadCount = messageLength * 1000;

        if ((null != audioPlayer) && audioPlayer.isPlaying() && audioPlayer.getPlayingId().equals(msg.getId())) {
            voiceAnimation = (AnimationDrawable) holder.voiceImage.getBackground();
            holder.voiceImage.getViewTreeObserver().addOnPreDrawListener(new PlayVoicePreDrawListener(this));
        }

        // When the tapped row's drawable differs from the one played last, stopAnimation first
        // halts that animation and the player. Tapping the same row skips this step, so the
        // playing branches below stop it instead.
        voiceAnimation = (AnimationDrawable) holder.voiceImage.getBackground();
        if (!voiceAnimation.equals(playingAnimation)) {
            stopAnimation();
        }

        if (!StringUtil.isEmpty(msg.getLocalPath())) {
            File mp3File = new File(msg.getLocalPath());
            if (mp3File.exists()) {
                msg.played = true;
                if ((audioPlayer != null) && !audioPlayer.isPlaying()) {
                    audioPlayer.play(msg.getLocalPath());
                    voiceAnimation.start();
                    audioPlayer.setPlayingId(msg.getId());
                    voiceHandler.sendEmptyMessage(2);
                } else {
                    audioPlayer.stop();
                    voiceAnimation.stop();
                    voiceAnimation.selectDrawable(0);
                    voiceAnimation.invalidateSelf();
                    voiceHandler.sendEmptyMessage(3);
                }

            } else {
                if (!TextUtils.isEmpty(msg.getFileId())) {
                    String cachedPath = App.getCachedPath(App.voiceCacheDir, msg.getFileId());
                    if (!StringUtil.isEmpty(cachedPath)) {
                        msg.played = true;
                        if ((audioPlayer != null) && !audioPlayer.isPlaying()) {
                            audioPlayer.play(cachedPath);
                            voiceAnimation.start();
                            audioPlayer.setPlayingId(msg.getId());
                            voiceHandler.sendEmptyMessage(2);
                        } else {
                            audioPlayer.stop();
                            voiceAnimation.stop();
                            voiceAnimation.selectDrawable(0);
                            voiceAnimation.invalidateSelf();
                            voiceHandler.sendEmptyMessage(3);
                        }
                    }
                }
            }
        } else {
            // Play from the local cache of the remote file
            if (msg.getFileId() != null && msg.getFileId().length() > 0) {
                String cachedPath = App.getCachedPath(App.voiceCacheDir, msg.getFileId());
                if (!StringUtil.isEmpty(cachedPath)) {
                    msg.played = true;
                    if ((audioPlayer != null) && !audioPlayer.isPlaying()) {
                        audioPlayer.play(cachedPath);
                        voiceAnimation.start();
                        audioPlayer.setPlayingId(msg.getId());
                        voiceHandler.sendEmptyMessage(2);
                    } else {
                        audioPlayer.stop();
                        voiceAnimation.stop();
                        voiceAnimation.selectDrawable(0);
                        voiceAnimation.invalidateSelf();
                        voiceHandler.sendEmptyMessage(3);
                    }
                }
            }
        }

        // The drawable is remembered even when no playable source was found, so the next tap,
        // stopAnimation or stopPlaying acts on this row.
        playingAnimation = voiceAnimation;
    }
    /**
     * Pause the playback
     */
    public void stopAnimation() {
        // Runs unconditionally and, unlike stopPlaying, does not call invalidateSelf or catch
        // exceptions.
        playingAnimation.stop();
        playingAnimation.selectDrawable(0);
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
    }

    /**
     * Scratch reference to the frame drawable of the voice row being handled, shared by
     * createMessageView and playVoiceMessage.
     */
    AnimationDrawable voiceAnimation;

    /**
     * Inflate from differnet xmls
     *  */
    private View inflateBubble(ChatMessage msg) {
        // The comparison uses bare JIDs, so resource suffixes are ignored, and a null sender
        // always gets the left bubble. Inflating with a null parent means the callers' addView
        // parameters decide the row's size.
        View view;
        if (msg.getFrom() != null && StringUtil.getBareJid(msg.getFrom()).equals(StringUtil.getBareJid(App.myself.getJid()))) {
            view = inflater.inflate(R.layout.chat_bar_bubble_right_item, null);
            isRightSide = true;
        } else {
            view = inflater.inflate(R.layout.chat_bar_bubble_left_item, null);
            isRightSide = false;
        }

        return view;
    }

    /**
     * Stop the voice currently playing
     */
    public void stopPlaying() {
        // Acts only while the player reports playing; any exception is printed and swallowed.
        try {
            if ((null != audioPlayer) && audioPlayer.isPlaying()) {
                playingAnimation.stop();
                audioPlayer.stop();
                playingAnimation.selectDrawable(0);
                playingAnimation.invalidateSelf();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * False when there is no player.
     */
    public boolean isPlaying() {
       return (null != audioPlayer) && audioPlayer.isPlaying();
    }

    /**
     * Created once in the constructor and shared by every voice row.
     */
    AudioPlayer audioPlayer;

    /** Send image and voice icon animation */
    private void startSendingAnimation(final MessageViewHolder holder) {
        // Restarts the holder's sending indicator: any previous animation is stopped, then the
        // status icon is shown, its background is set to R.anim.sending, and that background is
        // cast to AnimationDrawable and started.
        if (holder.sendingAnimation != null) {
            holder.sendingAnimation.stop();
        }
        if (holder.statusIcon != null) {
            holder.statusIcon.setBackgroundResource(R.drawable.appointment_failure_selector);
            holder.statusIcon.setVisibility(View.VISIBLE);
            holder.statusIcon.setBackgroundResource(R.anim.sending);
            holder.sendingAnimation = (AnimationDrawable) holder.statusIcon.getBackground();
            holder.sendingAnimation.start();
        }
    }

    /**
     * Replaces each URLSpan with a URLSpanNoUnderline over the same range and adds a transparent
     * background span over it. getSpans returns an array copy, so removing spans inside the loop
     * is fine. setText is called again so the TextView applies the changed spans.
     */
    private void stripLinkUnderline(TextView textView) {
        Spannable s = (Spannable) textView.getText();
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(this,span.getURL());
            s.setSpan(span, start, end, 0);
            final BackgroundColorSpan bgSpan = new BackgroundColorSpan(Color.TRANSPARENT);
            s.setSpan(bgSpan, start, end, 0);
        }
        textView.setText(s);

    }

    /**
     * Link span used for HTML rows from other users.
     */
    class URLSpanNoUnderline extends URLSpan {
        private String linkUrl = null;
        final ChatBarMsgUtil outer;
        public URLSpanNoUnderline(ChatBarMsgUtil out,String url) {
            super(url);
            outer = out;
            linkUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in a fixed orange with no underline.
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#FF8500"));
        }
        @Override
        public void onClick(View widget) {
            // Does not open the URL; any non-null link only sends message 10245 to voiceHandler,
            // without passing the URL.
            if(linkUrl!=null){
                outer.voiceHandler.sendEmptyMessage(10245);
            }
        }
    }

    /**
     * The icon is visible only when readStatus is 1. It is tagged with the message so that
     * ReadStatusClickListener can read it from the view. A null icon is ignored.
     */
    private void bindReadStatus(ImageView txtStatus, ChatMessage msg) {
        if (txtStatus != null) {
            if(msg.getReadStatus() == 1){
                txtStatus.setVisibility(View.VISIBLE);
            }else{
                txtStatus.setVisibility(View.GONE);
            }
            txtStatus.setTag(msg);

            txtStatus.setOnClickListener(new ReadStatusClickListener(this));
        }
    }

    /**
     * Width grows by 1 dp per second between 10 and 60 seconds. For example, 30 s gives 70 + 20 =
     * 90 dp, and 59 s gives 119 dp. A duration of 10 s or less, including a non-numeric one parsed
     * as 0, gives 70 dp, and 60 s or more gives 120 dp.
     */
    private int getVoiceWidth(String duration) {
        int voiceDuration = NumberUtil.parseInt(duration, 0);
        if (voiceDuration <= 10) {
            return App.dip2px(activity, leftMinWidth);
        }
        if (voiceDuration >= 60) {
            return App.dip2px(activity, leftMaxWidth);
        }

        return App.dip2px(activity, leftMinWidth + (voiceDuration - 10) * 1);

    }
    /**
     * Returns whether the id was seen before and records it the first time, so it returns false
     * exactly once per id. Empty stored ids never match, so a null or empty id is reported as
     * unplayed every time and is appended again.
     */
    private boolean hasPlayedVoice(String msgId){
        boolean played = false;
        for(String id : (ArrayList<String>) playedVoices){
            DebugLog.debug("test 游戏 "+msgId+","+id);

            if(!TextUtils.isEmpty(id) && id.equals(msgId)){
                played = true;
            }
        }
        if(!played){
            playedVoices.add(msgId);
        }
        return played;
    }

    /**
     * Builds a plain-HTTP URL from the media server's host and port plus a fixed servlet path,
     * then appends the file id as the last path segment without encoding.
     */
    private String buildMediaUrl(String id){
        StringBuilder builder = new StringBuilder();
        builder.append("http://").append(App.mediaServer.getHost());
        builder.append(":").append(App.mediaServer.getPort());
        builder.append("/MediaServerMblove/servlet/Proxy/FileServlet/").append(id);
        return builder.toString();
    }
}
