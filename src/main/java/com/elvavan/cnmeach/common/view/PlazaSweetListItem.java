/*
 * Renders one plaza feed entry as a list row. The constructor inflates the layout and caches its
 * child views once, and each showSweet call rebinds them to a new Tweet, so every bind must reset
 * whatever the previous tweet left visible. showSweet handles the tweet's fields in a fixed order:
 * identity badge, skill effect on the avatar, user or system header, name color, replay or wedding
 * action, time, HTML body with a color taken from the raw markup, game image, voice controls and
 * saddle logo. Later steps can override earlier ones. Voice state is shared through
 * PlazaFragment's static curTweet and curTweetItem, and doDownload, doStop, doMusicPlay and
 * doPause act only when their tweet is that current clip. Taps go to helper listener classes or to
 * the Handler from setHandler, which receives numbered messages synchronously through
 * dispatchMessage.
 */
package com.elvavan.cnmeach.common.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.FastIQ;
import com.elvavan.cnmeach.common.RequestParams;
import com.elvavan.cnmeach.common.adapter.PlazaSendFlowerAdapter;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.base.EventType;
import com.elvavan.cnmeach.common.dialog.CustomDialogs;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.ChatMsgUtil;
import com.elvavan.cnmeach.common.util.DataUtils;
import com.elvavan.cnmeach.common.util.DateUtil;
import com.elvavan.cnmeach.common.util.GenderViewUtil;
import com.elvavan.cnmeach.common.util.GiftPopupHelper;
import com.elvavan.cnmeach.common.util.ImageWorkerManager;
import com.elvavan.cnmeach.common.util.ImageWorkerParams;
import com.elvavan.cnmeach.common.util.InnerGotoManager;
import com.elvavan.cnmeach.common.util.NumberUtil;
import com.elvavan.cnmeach.common.util.SaddleImageUtils;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.TimeUtils;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.common.view.skill.SkillBow;
import com.elvavan.cnmeach.common.view.skill.SkillGun;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;
import com.elvavan.cnmeach.module.piazza.Tweet;

import java.util.ArrayList;
import java.util.Calendar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import net.dalrira.FlowerInfo;
import net.dalrira.PlazaUser;
import net.dalrira.TweetGame;
import net.dalrira.TweetTruewords;
import net.dalrira.UnForbid;
import net.calnovan.TalreraService;

/**
 * Implements ImageLoadCallback so the image worker can report a finished load through iwCallback,
 * which forwards the result to the UI thread.
 */
public class PlazaSweetListItem extends LinearLayout implements ImageWorkerManager.ImageLoadCallback {
    /**
     * Day and night body text defaults. The bare forms match the contains() checks that add a
     * leading '#' during color extraction in showSweet. The '#' forms match the values used there
     * when no color can be read from the body.
     */
    public static final String BASE_COLOR = "303030";
    public static final String COLOR = "#303030";
    public static final String NIGHT_BASE_COLOR = "b6b5b5";
    public static final String NIGHT_COLOR = "#b6b5b5";

    /**
     * Context passed at construction. iwCallback, doStartPlay and updateTimeDuration cast it to
     * Activity to reach runOnUiThread, so the item must be built with an Activity context.
     */
    Context context;
    public LinearLayout tweet_ll;
    /**
     * Receives every numbered message this class emits (22, 23, 304 and 464), always through
     * dispatchMessage, which calls the handler on the current thread instead of queueing. It must
     * be set through setHandler before any of those taps happen, or the dispatch dereferences
     * null.
     */
    public Handler mHandler;
    /**
     * Tweet last bound by showSweet. hashCode, the audio state methods and sendPraiseBroadcast all
     * read it, so those calls assume a bind has already happened.
     */
    public Tweet mTweet, mFlowerTweet;
    /**
     * Left unchanged by a bind made with isPlazaZhiZun true, so such a bind keeps the previous
     * value.
     */
    public int position;
    public RelativeLayout ava_ll;
    public NetworkedCacheableImageView tweet_avater;
    public NetworkedCacheableImageView tweet_right_avater;
    public AnimOgle animOgle;
    public AnimOgleStart animOgleStart;
    public AnimOgleWave animOgleWave;
    public SkillBow skill_bow;
    public SkillGun skill_gun;
    public AnimOgleFlower animOgleFlower;
    public TextView tweet_name;
    public ImageView tweet_vauthed;
    public ImageView tweet_vip;
    public TextView tweet_top;
    public TextView tweet_time;
    public TextView tweet_body;
    public TextView tweet_title;
    public TextView tweet_magic;
    public LinearLayout click_ll;
    public NetworkedCacheableImageView tweet_halloffame;
    public LinearLayout play_back_layout;
    public ImageView tweet_body_game;
    public LinearLayout audio_layout;
    public TextView audio_len;
    public ImageButton voice_intro_buttom;
    public ImageView loading;
    public TextView vistor;

    /**
     * Car icon slot. Each bind hides it first and then passes it to App.showCarIcon together with
     * the tweet's car mini file id.
     */
    NetworkedCacheableImageView saddle;
    private ImageView topNewIcon;
    public RelativeLayout sender_flower_layout;
    private TextView flowerCount;
    private ImageView hotIcon;
    public RelativeLayout sender_heart_layout;
    private TextView heartCount;
    private TextView audioPlayCount;
    private ImageView heartIcon;
    private TextView addAnimation;
    private TextView audioGuide;
    private ImageView avatarBg;
    private TextView adventureText;
    /**
     * Background of the loading view cast to AnimationDrawable. It has to be read again after
     * every setBackgroundResource on loading. That call installs a new drawable, and start or stop
     * on the old reference would not affect what is on screen.
     */
    AnimationDrawable loadingAnim;
    private ImageView sexIcon;
    private ImageView godHeartIcon;
    private TextView godText;
    private ImageView carLogo;

    public LayoutInflater layoutinflater;
    private MyURLSpan urlSpan;
    /**
     * Pixel defaults that each constructor and retsetView replace with the matching dimension
     * resources.
     */
    int titleAddWidth = 70;
    int honorAddWidth = 20;
    int topMagicAddWidth = 40;

    private final String tag = PlazaSweetListItem.class.getSimpleName();
    /**
     * Supplies drawables for img tags when setHtmlBody parses a body with Html.fromHtml.
     */
    private Html.ImageGetter imageGetter = new SmileImageGetter(this);
    /**
     * Read only when a bind restores a clip that is playing; when true, the loading view is shown
     * next to the play state.
     */
    boolean audioActive = false;

    /**
     * Inflation constructor. It inflates plaza_tweet_item directly into this LinearLayout and
     * caches each child view once, so later binds never search the tree. The layout's loading view
     * must have an AnimationDrawable background, or the cast to loadingAnim throws here.
     */
    public PlazaSweetListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        this.layoutinflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutinflater.inflate(R.layout.plaza_tweet_item, PlazaSweetListItem.this);
        urlSpan = new MyURLSpan("");

        titleAddWidth = context.getResources().getDimensionPixelSize(R.dimen.plaza_item_title_add_width);
        honorAddWidth = context.getResources().getDimensionPixelSize(R.dimen.plaza_item_honor_add_width);
        topMagicAddWidth = context.getResources().getDimensionPixelSize(R.dimen.plaza_item_top_or_magic_add_width);

        saddle = (NetworkedCacheableImageView) findViewById(R.id.saddle);
        ava_ll = (RelativeLayout) findViewById(R.id.ava_ll);
        tweet_ll = (LinearLayout) findViewById(R.id.tweet_ll);
        tweet_avater = (NetworkedCacheableImageView) findViewById(R.id.tweet_avater);
        tweet_right_avater = (NetworkedCacheableImageView) findViewById(R.id.tweet_right_avater);
        animOgle = (AnimOgle) findViewById(R.id.anim_ogle);
        animOgleStart = (AnimOgleStart) findViewById(R.id.anim_ogle_start);
        animOgleWave = (AnimOgleWave) findViewById(R.id.anim_ogle_wave);
        animOgleFlower = (AnimOgleFlower) findViewById(R.id.anim_ogle_flower);
        tweet_name = (TextView) findViewById(R.id.tweet_name);
        tweet_vauthed = (ImageView) findViewById(R.id.tweet_vauthed);
        tweet_vip = (ImageView) findViewById(R.id.tweet_vip);
        tweet_top = (TextView) findViewById(R.id.tweet_top);
        tweet_time = (TextView) findViewById(R.id.tweet_time);
        tweet_body = (TextView) findViewById(R.id.tweet_body);
        tweet_title = (TextView) findViewById(R.id.tweet_title);
        tweet_magic = (TextView) findViewById(R.id.tweet_magic);
        click_ll = (LinearLayout) findViewById(R.id.click_ll);
        tweet_halloffame = (NetworkedCacheableImageView) findViewById(R.id.tweet_halloffame);
        play_back_layout = (LinearLayout) findViewById(R.id.play_back_layout);
        tweet_body_game = (ImageView) findViewById(R.id.tweet_body_game);
        audio_layout = (LinearLayout) findViewById(R.id.audio_layout);
        audio_len = (TextView) findViewById(R.id.audio_len);
        voice_intro_buttom = (ImageButton) findViewById(R.id.voice_intro_buttom);
        loading = (ImageView) findViewById(R.id.loading);
        loadingAnim = (AnimationDrawable) loading.getBackground();
        vistor = (TextView) findViewById(R.id.vistor);
        topNewIcon = (ImageView) findViewById(R.id.tweet_top_new);
        sender_flower_layout = (RelativeLayout)findViewById(R.id.sender_flower_layout);
        flowerCount = (TextView)findViewById(R.id.flower_count);
        hotIcon = (ImageView)findViewById(R.id.hot_icon);
        sender_heart_layout = (RelativeLayout)findViewById(R.id.sender_heart_layout);
        heartCount = (TextView)findViewById(R.id.heart_count);
        audioPlayCount = (TextView)findViewById(R.id.audio_play_count);
        heartIcon = (ImageView)findViewById(R.id.heart);
        addAnimation = (TextView)findViewById(R.id.add_animation);
        audioGuide = (TextView)findViewById(R.id.audio_guide);
        avatarBg = (ImageView)findViewById(R.id.tweet_avater_bg);
        adventureText = (TextView) findViewById(R.id.maoxian_txt);
        sexIcon = (ImageView) findViewById(R.id.iv_sex);
        godHeartIcon = (ImageView) findViewById(R.id.iv_god_heart);
        godText = (TextView) findViewById(R.id.tv_god);
        carLogo = (ImageView) findViewById(R.id.iv_car_logo);
        skill_bow=(SkillBow)findViewById(R.id.skill_bow);
        skill_gun=(SkillGun)findViewById(R.id.skill_gun);
    }

    /**
     * Code-built variant that reuses a caller's inflater. It looks up the same set of views as the
     * XML constructor, so both paths leave the item in the same state.
     */
    public PlazaSweetListItem(Context context, LayoutInflater layoutinflater) {
        super(context);
        this.context = context;
        this.layoutinflater = layoutinflater;
        this.layoutinflater.inflate(R.layout.plaza_tweet_item, PlazaSweetListItem.this);

        titleAddWidth = context.getResources().getDimensionPixelSize(R.dimen.plaza_item_title_add_width);
        honorAddWidth = context.getResources().getDimensionPixelSize(R.dimen.plaza_item_honor_add_width);
        topMagicAddWidth = context.getResources().getDimensionPixelSize(R.dimen.plaza_item_top_or_magic_add_width);

        ava_ll = (RelativeLayout) findViewById(R.id.ava_ll);
        tweet_ll = (LinearLayout) findViewById(R.id.tweet_ll);
        tweet_avater = (NetworkedCacheableImageView) findViewById(R.id.tweet_avater);
        tweet_right_avater = (NetworkedCacheableImageView) findViewById(R.id.tweet_right_avater);
        animOgle = (AnimOgle) findViewById(R.id.anim_ogle);
        animOgleStart = (AnimOgleStart) findViewById(R.id.anim_ogle_start);
        animOgleWave = (AnimOgleWave) findViewById(R.id.anim_ogle_wave);
        animOgleFlower = (AnimOgleFlower) findViewById(R.id.anim_ogle_flower);
        tweet_name = (TextView) findViewById(R.id.tweet_name);
        tweet_vauthed = (ImageView) findViewById(R.id.tweet_vauthed);
        tweet_vip = (ImageView) findViewById(R.id.tweet_vip);
        tweet_top = (TextView) findViewById(R.id.tweet_top);
        tweet_time = (TextView) findViewById(R.id.tweet_time);
        tweet_body = (TextView) findViewById(R.id.tweet_body);
        tweet_title = (TextView) findViewById(R.id.tweet_title);
        tweet_magic = (TextView) findViewById(R.id.tweet_magic);
        click_ll = (LinearLayout) findViewById(R.id.click_ll);
        tweet_halloffame = (NetworkedCacheableImageView) findViewById(R.id.tweet_halloffame);
        play_back_layout = (LinearLayout) findViewById(R.id.play_back_layout);
        tweet_body_game = (ImageView) findViewById(R.id.tweet_body_game);
        saddle = (NetworkedCacheableImageView) findViewById(R.id.saddle);
        topNewIcon = (ImageView) findViewById(R.id.tweet_top_new);

        audio_layout = (LinearLayout) findViewById(R.id.audio_layout);
        audio_len = (TextView) findViewById(R.id.audio_len);
        voice_intro_buttom = (ImageButton) findViewById(R.id.voice_intro_buttom);
        loading = (ImageView) findViewById(R.id.loading);
        vistor = (TextView) findViewById(R.id.vistor);

        loadingAnim = (AnimationDrawable) loading.getBackground();

        sender_flower_layout = (RelativeLayout)findViewById(R.id.sender_flower_layout);
        flowerCount = (TextView)findViewById(R.id.flower_count);
        hotIcon = (ImageView)findViewById(R.id.hot_icon);
        sender_heart_layout = (RelativeLayout)findViewById(R.id.sender_heart_layout);
        heartCount = (TextView)findViewById(R.id.heart_count);
        audioPlayCount = (TextView)findViewById(R.id.audio_play_count);
        heartIcon = (ImageView)findViewById(R.id.heart);
        addAnimation = (TextView)findViewById(R.id.add_animation);
        audioGuide = (TextView)findViewById(R.id.audio_guide);
        avatarBg = (ImageView)findViewById(R.id.tweet_avater_bg);
        adventureText = (TextView) findViewById(R.id.maoxian_txt);
        sexIcon = (ImageView) findViewById(R.id.iv_sex);
        godHeartIcon = (ImageView) findViewById(R.id.iv_god_heart);
        godText = (TextView) findViewById(R.id.tv_god);
        carLogo = (ImageView) findViewById(R.id.iv_car_logo);

        urlSpan = new MyURLSpan("");
        skill_bow=(SkillBow)findViewById(R.id.skill_bow);
        skill_gun=(SkillGun)findViewById(R.id.skill_gun);
    }

    public void setHandler(Handler handler) {
        mHandler = handler;
    }
    /**
     * Day or night flag, read only during the next showSweet call and by getColorResource.
     */
    private boolean night;

    /**
     * Takes effect on the next showSweet call. It chooses the name color source (color or color2),
     * the body color branch and the table used by getColorResource, so it should be set before
     * binding.
     */
    public void setNight(boolean night) {
        this.night = night;
    }

    /**
     * Returns every cached view to its default visibility and clears text and images without
     * needing a tweet. Each view is null-checked because clear() may already have dropped the
     * references. It also restores the replay label on tweet_magic, which the wedding branch of
     * showSweet replaces.
     */
    public void retsetView(){
        urlSpan = new MyURLSpan("");
        titleAddWidth = getContext().getResources().getDimensionPixelSize(R.dimen.plaza_item_title_add_width);
        honorAddWidth = getContext().getResources().getDimensionPixelSize(R.dimen.plaza_item_honor_add_width);
        topMagicAddWidth = getContext().getResources().getDimensionPixelSize(R.dimen.plaza_item_top_or_magic_add_width);

        if(ava_ll != null)
            ava_ll.setVisibility(View.VISIBLE);
        if(tweet_ll != null)
        tweet_ll.setVisibility(View.VISIBLE);
        if(tweet_avater != null){
            tweet_avater.setVisibility(View.VISIBLE);
            // Resource id 0 removes the current drawable, so the previous row's avatar does not
            // show while a new one loads.
            tweet_avater.setImageResource(0);
        }
        if(tweet_right_avater != null)
            tweet_right_avater.setVisibility(View.GONE);
        if(animOgle != null){
            animOgle.setVisibility(View.GONE);
            animOgle.clearAnimation();
        }
        if(animOgleStart != null){
            animOgleStart.setVisibility(View.GONE);
            animOgleStart.clearAnimation();
        }
        if(animOgleWave != null){
            animOgleWave.setVisibility(View.GONE);
            animOgleWave.clearAnimation();
        }
        if(animOgleFlower != null){
            animOgleFlower.setVisibility(View.GONE);
            animOgleFlower.clearAnimation();
        }
        // The bow and gun effects are stopped as well as hidden, so their animations do not keep
        // running on a reused row.
        if(skill_bow != null){
        	skill_bow.setVisibility(GONE);
        	skill_bow.stopAnim();
        }
        if(skill_gun != null){
        	skill_gun.setVisibility(GONE);
        	skill_gun.stopAnim();
        }
        if(tweet_name != null){
            tweet_name.setVisibility(View.VISIBLE);
            tweet_name.setText("");
        }
        if(tweet_vauthed != null)
            tweet_vauthed.setVisibility(View.GONE);
        if(tweet_vip != null)
            tweet_vip.setVisibility(View.GONE);
        if(tweet_top != null)
            tweet_top.setVisibility(View.GONE);
        if(tweet_time != null)
            tweet_time.setVisibility(View.VISIBLE);
        if(tweet_body != null)
            tweet_body.setVisibility(View.GONE);

        if(saddle != null)
            saddle.setVisibility(GONE);
        if(topNewIcon != null)
            topNewIcon.setVisibility(View.VISIBLE);
        if(audio_layout != null)
            audio_layout.setVisibility(View.VISIBLE);
        if(audio_len != null)
            audio_len.setVisibility(View.VISIBLE);
        if(voice_intro_buttom != null)
            voice_intro_buttom.setVisibility(View.VISIBLE);
        if(loading != null)
            loading.setVisibility(View.GONE);
        if(vistor != null)
            vistor.setVisibility(View.GONE);
        if(sender_flower_layout != null)
            sender_flower_layout.setVisibility(View.VISIBLE);
        if(hotIcon != null)
            hotIcon.setVisibility(View.GONE);
        if(sender_heart_layout != null)
            sender_heart_layout.setVisibility(View.VISIBLE);
        if(audioPlayCount != null){
            audioPlayCount.setVisibility(View.VISIBLE);
            audioPlayCount.setText("");
        }
        if(addAnimation != null)
            addAnimation.setVisibility(View.GONE);
        if(audioGuide != null)
            audioGuide.setVisibility(View.GONE);
        if(avatarBg != null)
            avatarBg.setVisibility(View.INVISIBLE);
        if(adventureText != null)
            adventureText.setVisibility(View.GONE);
        if(sexIcon != null){
            sexIcon.setVisibility(View.VISIBLE);
            sexIcon.setImageResource(0);
        }
        if(godHeartIcon != null){
            godHeartIcon.setVisibility(View.VISIBLE);
            godHeartIcon.setImageResource(0);
        }
        if(godText != null){
            godText.setVisibility(View.VISIBLE);
            godText.setText("");
        }
        if(carLogo != null){
            carLogo.setVisibility(View.VISIBLE);
            carLogo.setImageResource(0);
        }
        if(play_back_layout != null)
            play_back_layout.setVisibility(View.GONE);

        if(tweet_magic != null){
            tweet_magic.setVisibility(View.VISIBLE);
            tweet_magic.setText("回放");
        }
    }

    /**
     * Drops the references to most cached views, the inflater and the context. After this call
     * only retsetView is still usable, because it null-checks. showSweet and the context-based
     * audio methods dereference these fields directly.
     */
    public void clear() {
        animOgle = null;
        animOgleStart = null;
        animOgleWave = null;
        animOgleFlower = null;
        tweet_avater = null;
        tweet_right_avater = null;
        tweet_name = null;
        tweet_vauthed = null;
        tweet_vip = null;
        tweet_top = null;
        tweet_time = null;
        tweet_body = null;
        tweet_ll = null;
        tweet_halloffame = null;
        layoutinflater = null;
        context = null;
        sexIcon = null;
    }

    /**
     * Loads the avatar by its bare file id, with size argument 100 and the PlazaFragment tag. An
     * empty id changes nothing, which is why callers set a placeholder drawable first.
     */
    private void loadAvatar(NetworkedCacheableImageView cacheImageView, String avatar) {
        if (!StringUtil.isEmpty(avatar)) {
            cacheImageView.loadImage(App.getBareFileId((avatar)), false, 100, "PlazaFragment");
        }
    }

    /**
     * Convenience bind with position -1 and isPlazaZhiZun true, so the stored position is left
     * unchanged. A null tweet is ignored and does not clear the row.
     */
    public void showSweet(Context context, Tweet tweet) {
        if (tweet != null) {
            showSweet(context, tweet, -1, true);
        }
    }

    /**
     * Builds message 23. Its obj is an Intent holding the tweet id as a string under msgid and the
     * current PlazaFragment.allOrgId under orgid. The handler runs synchronously before this
     * method returns.
     */
    private void dispatchTweetMessage(Tweet tweet) {
        String currentJid = PlazaFragment.allOrgId;
        Message message = new Message();
        message.what = 23;
        Intent intent = new Intent();
        intent.putExtra("msgid", tweet.getId() + "");
        intent.putExtra("orgid", currentJid);
        message.obj = intent;
        mHandler.dispatchMessage(message);
    }

    /**
     * Handler message codes. In this class only sendPlayMessage sends one of them, msgCode304.
     */
    private final int msgCode300 = 300;
    private final int msgCode301 = 301;
    private final int msgCode302 = 302;
    private final int msgCode303 = 303;
    private final int msgCode304 = 304;

    /**
     * The anchor's tag must hold the Tweet, and showSweet tags sender_flower_layout this way.
     * Flowers come from the shared TalreraService.instance list, and an empty list opens no popup.
     * The prompt uses the free count of the first flower only. The open PopupWindow is stored in
     * flowerPopup and also passed to the handler as message 22.
     */
    void showFlowerPopup(View anchor) {
        Tweet tweet = (Tweet) anchor.getTag();
        if (tweet != null) {
            ArrayList<FlowerInfo> flowers = TalreraService.instance.flowersInfo;
            PlazaSendFlowerAdapter adapter = new PlazaSendFlowerAdapter(context, flowers, tweet, mHandler);
            if (flowers.size() == 0) {
                return;
            }
            FlowerInfo f = flowers.get(0);
            String promptText = String.format(context.getString(R.string.string_plaza_send_flower_free_prompt), f.getFreeCount());
            flowerPopup = GiftPopupHelper.getInstance().showPlazaSendFlowerPopup(context, anchor, context.getString(R.string.string_plaza_send_flower), adapter, promptText);

            Message msg = new Message();
            msg.what = 22;
            msg.obj = flowerPopup;
            mHandler.dispatchMessage(msg);
        }
    }

    /**
     * Most recent flower popup; each showFlowerPopup call replaces it.
     */
    private PopupWindow flowerPopup;
    public boolean isUploadEvaluate;

    public void onEventMainThread(EventType.ZhiZunForbidEvent event){
    }

    /**
     * 布局初始化
     *
     * @param context
     * @param tweet
     */
    public void showSweet(Context context, Tweet tweet, int position1, boolean isPlazaZhiZun) {
        // The identity label, the god fields and both long-click listeners are reset first because
        // the row may still show another tweet. Any listener that applies to this tweet is
        // attached again further down.
        mTweet = tweet;
        vistor.setVisibility(View.GONE);
        vistor.setBackgroundResource(0);
        godText.setText("");
        godHeartIcon.setBackgroundResource(0);
        godText.setBackgroundResource(0);
        tweet_ll.setOnLongClickListener(null);
        tweet_body.setOnLongClickListener(null);
        vistor.setText("");
        vistor.setBackgroundResource(0);
            // A non-empty identify string becomes the visitor label. Its color is the tweet's
            // identify color with '#' added, or a fixed fallback when none is given. If
            // Color.parseColor throws, the catch skips setVisibility, so the label stays hidden,
            // but the long-press check below still runs.
            if (!TextUtils.isEmpty(mTweet.getIdentify())) {
                    try {
                        vistor.setText(mTweet.getIdentify());
                        if (!TextUtils.isEmpty(mTweet.getIdentifyColor())) {
                            vistor.setTextColor(Color.parseColor("#" + mTweet.getIdentifyColor()));
                        } else {
                            vistor.setTextColor(Color.parseColor("#6cd3d9"));
                        }
                        vistor.setVisibility(View.VISIBLE);
                        vistor.setPadding(0,15,0,0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The mute long-press is attached only when the viewer belongs to an
                    // organization whose id equals PlazaFragment.allOrgId and TalreraService
                    // reports a myorg role of 1 or 2. Otherwise both views keep the null listeners
                    // set above.
                    if (App.myVcard.getOrganization() != null) {
                        if (App.myVcard.getOrganization().getId().equals(PlazaFragment.allOrgId) && TalreraService.instance.myOrganization!=null && (TalreraService.instance.myOrganization.getMyorg()==1 || TalreraService.instance.myOrganization.getMyorg()==2)){
                            //禁言
                            setOnLongClickListener(tweet_ll);
                            setOnLongClickListener(tweet_body);
                        }
                    }
            }
        avatarBg.setVisibility(View.GONE);
        saddle.setVisibility(View.GONE);
        App.showCarIcon(tweet.getCar_minifileid(),saddle);

        // Badge precedence: a marry id wins over idCard, and only the first matching branch runs.
        // For weddings the actor value "wife" picks one badge and any other actor picks the other.
        // idCard values 1, 2 and 4 each have their own badge, and any other value leaves the
        // visitor label as the identify step set it.
        if (!TextUtils.isEmpty(tweet.getMarryId())) {
            if (tweet.getActor().equals("wife")) {
                vistor.setBackgroundResource(R.drawable.jiehun_xinniang_biaoqian);
            } else {
                vistor.setBackgroundResource(R.drawable.jiehun_xinlang_biaoqian);
            }
            vistor.setVisibility(View.VISIBLE);
            avatarBg.setVisibility(View.VISIBLE);
        } else if(mTweet.getIdCard()==1){
            vistor.setBackgroundResource(R.drawable.society_plaza_icon_bangzhu);
            vistor.setVisibility(View.VISIBLE);
            avatarBg.setVisibility(View.VISIBLE);
        }else if(mTweet.getIdCard()==2){
            vistor.setBackgroundResource(R.drawable.society_plaza_icon_fubangzhu);
            vistor.setVisibility(View.VISIBLE);
            avatarBg.setVisibility(View.VISIBLE);
        }else if(mTweet.getIdCard()==4){
            vistor.setBackgroundResource(R.drawable.society_plaza_icon_guest);
            vistor.setText("");
            vistor.setVisibility(View.VISIBLE);
            if (App.myVcard.getOrganization() != null) {
                if (App.myVcard.getOrganization().getId().equals(PlazaFragment.allOrgId) && TalreraService.instance.myOrganization!=null && (TalreraService.instance.myOrganization.getMyorg()==1 || TalreraService.instance.myOrganization.getMyorg()==2)){
                    //禁言
                    setOnLongClickListener(tweet_ll);
                    setOnLongClickListener(tweet_body);
                }
            }
        }
        // Every skill effect is hidden and stopped here, and the skill switch below turns on at
        // most one of them.
        tweet_right_avater.setVisibility(View.GONE);
        if(animOgle != null){
            animOgle.setVisibility(View.GONE);
            animOgle.clearAnimation();
        }
        if(animOgleStart != null){
            animOgleStart.setVisibility(View.GONE);
            animOgleStart.clearAnimation();
        }
        if(animOgleWave != null){
            animOgleWave.setVisibility(View.GONE);
            animOgleWave.clearAnimation();
        }
        if(animOgleFlower != null){
            animOgleFlower.setVisibility(View.GONE);
            animOgleFlower.clearAnimation();
        }
        if(skill_bow != null){
        	skill_bow.setVisibility(GONE);
        	skill_bow.stopAnim();
        }
        if(skill_gun != null){
        	skill_gun.setVisibility(GONE);
        	skill_gun.stopAnim();
        }

        // Type "0" is the user layout with avatar, profile tap listeners, badges and title. Any
        // other type takes the system branch below, which shows the service icon and removes every
        // tap listener.
        if (mTweet.getType().equals("0")) {
            String avatar = tweet.getAvatar();
            tweet_avater.setImageResource(0);
            // Skill "2" puts a fixed drawable in the avatar slot, so the network load is skipped
            // for it. In every other case an empty avatar falls back to the default drawable.
            if(tweet.getSkill() == null || !"2".equals(tweet.getSkill().getSkid())){
                if (!TextUtils.isEmpty(avatar)) {
                    tweet_avater.loadImage(App.getBareFileId(avatar), false, 100, "PlazaFragment");
                } else {
                    tweet_avater.setImageResource(R.drawable.yuanliangwo);
                }
            }

            // Skills "1", "8", "9" and "10" show the second avatar with one matching AnimOgle
            // view. "100" and "101" use the bow and gun views and start them only when
            // isAnimating() is false. Any other skid shows no effect.
            if(tweet.getSkill()!=null){
                if("1".equals(tweet.getSkill().getSkid())){
                    tweet_right_avater.setVisibility(View.VISIBLE);
                    animOgle.setVisibility(View.VISIBLE);
                    animOgle.startAnim();
                    tweet_right_avater.loadImage(App.getBareFileId(tweet.getSkill().getFromavatar()), false, 100, "PlazaFragment");
                }else if("2".equals(tweet.getSkill().getSkid())){
                    tweet_avater.setImageResource(R.drawable.skill_favicon_01);
                }else if("8".equals(tweet.getSkill().getSkid())){
                    tweet_right_avater.setVisibility(View.VISIBLE);
                    animOgleStart.setVisibility(View.VISIBLE);
                    animOgleStart.startAnim();
                    tweet_right_avater.loadImage(App.getBareFileId(tweet.getSkill().getFromavatar()), false, 100, "PlazaFragment");
                }else if("9".equals(tweet.getSkill().getSkid())){
                    tweet_right_avater.setVisibility(View.VISIBLE);
                    animOgleWave.setVisibility(View.VISIBLE);
                    animOgleWave.startAnim();
                    tweet_right_avater.loadImage(App.getBareFileId(tweet.getSkill().getFromavatar()), false, 100, "PlazaFragment");
                }else if("10".equals(tweet.getSkill().getSkid())){
                    tweet_right_avater.setVisibility(View.VISIBLE);
                    animOgleFlower.setVisibility(View.VISIBLE);
                    animOgleFlower.startAnim();
                    tweet_right_avater.loadImage(App.getBareFileId(tweet.getSkill().getFromavatar()), false, 100, "PlazaFragment");
                }else if("100".equals(tweet.getSkill().getSkid())){
                    tweet_right_avater.setVisibility(View.VISIBLE);
                    if(skill_bow!=null){
                    	skill_bow.setVisibility(VISIBLE);
                    	if(!skill_bow.isAnimating()){
                    		skill_bow.startAnim();
                    	}
                    }
                    tweet_right_avater.loadImage(App.getBareFileId(tweet.getSkill().getFromavatar()), false, 100, "PlazaFragment");
                }else if("101".equals(tweet.getSkill().getSkid())){
                    tweet_right_avater.setVisibility(View.VISIBLE);
                    if(skill_gun!=null){
                        skill_gun.setVisibility(VISIBLE);
                        if(!skill_gun.isAnimating()){
                            skill_gun.startAnim();
                        }
                    }
                    tweet_right_avater.loadImage(App.getBareFileId(tweet.getSkill().getFromavatar()), false, 100, "PlazaFragment");
                }
            }

            tweet_avater.setOnClickListener(new TweetAvatarClickListener(this, tweet, context));
            DataUtils.setNickMaxWidth(tweet_name, 0);
            tweet_name.setText(tweet.getNick());
            // A blank sex value hides the icon. Otherwise the background is cleared and then set
            // to GenderViewUtil's resource for that sex.
            if(StringUtil.isBlank(tweet.getSex())){
                sexIcon.setVisibility(View.GONE);
            }else{
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setBackgroundResource(0);
                sexIcon.setBackgroundResource(GenderViewUtil.getSexIconRes(tweet.getSex()));
            }

            godText.setText("");
            godHeartIcon.setBackgroundResource(0);
            godText.setBackgroundResource(0);

            tweet_name.setOnClickListener(new TweetTapClickListener(this, tweet));

            // Title precedence: the tweet's own title shows in white on a fixed badge. Without a
            // title, the organization name shows only when the tweet has no group, and
            // applyOrgRankStyle can then restyle it by rank.
            if (!StringUtil.isEmpty(tweet.getTitle())) {
                tweet_title.setText(tweet.getTitle().trim());
                tweet_title.setTextColor(Color.WHITE);
                tweet_title.setBackgroundResource(R.drawable.dm_gc_dengji_4_icon);
                tweet_title.setVisibility(View.VISIBLE);
            } else {
                if(StringUtil.isEmpty(tweet.getGroup())){
                    if (!StringUtil.isEmpty(tweet.getOrgname())) {
                        tweet_title.setVisibility(View.VISIBLE);
                        tweet_title.setText(tweet.getOrgname().trim());
                        tweet_title.setTextColor(Color.parseColor("#697793"));
                        tweet_title.setBackgroundResource(R.drawable.dm_gc_dengji_1_icon);
                        applyOrgRankStyle(tweet_title, tweet);
                    } else {
                        tweet_title.setVisibility(View.GONE);
                    }
                }else{
                    tweet_title.setVisibility(View.GONE);
                }
            }

            ava_ll.setOnClickListener(new TweetClickListener(this, tweet));

            // An empty vip value or "0" hides the badge. Levels 1 to 3 each have their own
            // drawable, and any other number uses the level 1 drawable, so "5" looks the same as
            // "1". The value goes through Integer.parseInt, so it has to be numeric.
            if (!StringUtil.isEmpty(tweet.getVip())) {
                if (tweet.getVip().equals("0")) {
                    tweet_vip.setVisibility(View.GONE);
                } else {
                    tweet_vip.setVisibility(View.VISIBLE);
                    int vipLevel = Integer.parseInt(tweet.getVip());
                    if (vipLevel == 1) {
                        tweet_vip.setBackgroundResource(R.drawable.honor_vip1_a);
                    } else if (vipLevel == 2) {
                        tweet_vip.setBackgroundResource(R.drawable.honor_vip2_a);
                    } else if (vipLevel == 3) {
                        tweet_vip.setBackgroundResource(R.drawable.honor_vip3_a);
                    } else {
                        tweet_vip.setBackgroundResource(R.drawable.honor_vip1_a);
                    }

                }
            } else {
                tweet_vip.setVisibility(View.GONE);
            }

            // NumberUtil.parseInt with default 0 means a non-numeric vauthed value is passed to
            // setHeadVerification as 0.
            if (!StringUtil.isEmpty(tweet.getVauthed())) {
                DataUtils.setHeadVerification(NumberUtil.parseInt(tweet.getVauthed(), 0),
                  tweet_vauthed);
            } else {
                tweet_vauthed.setVisibility(View.GONE);
            }

            // The border view is cleared first, so the previous tweet's border does not remain
            // when setZhaoziImg sets nothing for this one.
            tweet_halloffame.setImageResource(0);
            DataUtils.setZhaoziImg(tweet_halloffame, tweet.getBorder());
            if(StringUtil.isBlank(tweet.getSex())){
                sexIcon.setVisibility(View.GONE);
            }else{
                sexIcon.setVisibility(View.VISIBLE);
                sexIcon.setBackgroundResource(0);
                sexIcon.setBackgroundResource(GenderViewUtil.getSexIconRes(tweet.getSex()));
            }
        } else {
            // System entries show the service icon immediately and request a network avatar only
            // when one is given. The halloffame view is INVISIBLE rather than GONE, so it still
            // takes its layout space.
            tweet_right_avater.setVisibility(View.GONE);
            tweet_halloffame.setImageResource(0);
            tweet_halloffame.setVisibility(View.INVISIBLE);
            tweet_avater.setImageResource(R.drawable.dm_xiaoxi_icon_service);
            if (!TextUtils.isEmpty(tweet.getAvatar())) {
                loadAvatar(tweet_avater, tweet.getAvatar());
            } else {
                tweet_avater.setImageResource(R.drawable.dm_xiaoxi_icon_service);
            }

            godText.setText("");
            godHeartIcon.setBackgroundResource(0);
            godText.setBackgroundResource(0);

            tweet_name.setText(tweet.getNick());
            sexIcon.setVisibility(View.GONE);
            tweet_vauthed.setVisibility(View.GONE);
            tweet_vip.setVisibility(View.GONE);
            tweet_title.setText("");
            tweet_title.setVisibility(View.GONE);
            ava_ll.setOnClickListener(null);
            tweet_avater.setOnClickListener(null);
            tweet_name.setOnClickListener(null);
        }

        // Night mode uses color, accepted with or without a leading '#', so "ff8800" is parsed as
        // "#ff8800". Day mode uses color2, always prepends '#', and falls back to tweet_default
        // when the value does not parse.
        if (night) {
            if (!StringUtil.isEmpty(mTweet.getColor())) {
                if (mTweet.getColor().substring(0, 1).equals("#")) {
                    tweet_name.setTextColor(Color.parseColor(mTweet.getColor()));
                } else {
                    tweet_name.setTextColor(Color.parseColor("#" + mTweet.getColor()));
                }
            } else {
                tweet_name.setTextColor(context.getResources().getColor(R.color.plaza_nick_night_color));
            }
        } else {
            if (!StringUtil.isEmpty(mTweet.getColor2())){
                // 自定义颜色字段
                try {
                    tweet_name.setTextColor(Color.parseColor("#" + mTweet.getColor2()));
                } catch (Exception e) {
                    e.printStackTrace();
                    tweet_name.setTextColor(context.getResources().getColor(R.color.tweet_default));
                }

            } else {
                tweet_name.setTextColor(context.getResources().getColor(R.color.tweet_default));
            }
        }

        // All action views are hidden and their listeners cleared before the subtype, animate and
        // marry checks. Those checks run in that order, so a later match replaces the click_ll
        // listener set by an earlier one.
        tweet_top.setVisibility(View.GONE);
        topNewIcon.setVisibility(View.GONE);
        tweet_magic.setVisibility(View.GONE);
        tweet_magic.setOnClickListener(null);
        tweet_magic.setClickable(false);
        play_back_layout.setVisibility(View.GONE);
        click_ll.setOnClickListener(null);

        audio_layout.setVisibility(View.GONE);
        audio_layout.setOnClickListener(null);
        if (!StringUtil.isEmpty(tweet.getSubtype())) {

            // Subtype "2" opens the replay action, and subtype "1" only shows the super icon. The
            // audio branch further down can later replace that icon with the mic.
            if (tweet.getSubtype().equals("2")) {
                play_back_layout.setVisibility(View.VISIBLE);
                tweet_magic.setVisibility(View.VISIBLE);
                click_ll.setOnClickListener(new TweetOption21ClickListener(this, tweet));
            } else if (tweet.getSubtype().equals("1")) {
                topNewIcon.setVisibility(View.VISIBLE);
                topNewIcon.setBackgroundResource(R.drawable.plaza_icon_super);
            }
        }
        // A nonzero animate value with no magic item also opens the replay action and replaces any
        // subtype "2" listener on click_ll.
        if (tweet.getAnimate() != 0 && tweet.getMagicItem()==null) {
            play_back_layout.setVisibility(View.VISIBLE);
            tweet_magic.setVisibility(View.VISIBLE);
            click_ll.setOnClickListener(new TweetOption26ClickListener(this, tweet));
        }
        // A wedding tweet shows the action with the wedding label and sets its own listeners on
        // both tweet_magic and click_ll, so it wins over both earlier checks.
        if (!TextUtils.isEmpty(mTweet.getMarryId())) {
            play_back_layout.setVisibility(View.VISIBLE);
            tweet_magic.setVisibility(View.VISIBLE);
            tweet_magic.setText("进入婚礼");
            tweet_magic.setOnClickListener(new WeddingHallClickListener(this, context));
            click_ll.setOnClickListener(new WeddingHallLinkClickListener(this, context));
        }
        // The time field is in seconds and is scaled to milliseconds for TimeUtils.formatTime; for
        // example, "1000" becomes 1000000. Long.parseLong requires it to be numeric.
        if (!StringUtil.isEmpty(tweet.getTime())) {
            tweet_time.setVisibility(View.VISIBLE);
            Long time = Long.parseLong(tweet.getTime()) * 1000L;
            tweet_time.setText(TimeUtils.formatTime(time));
        } else {
            tweet_time.setVisibility(View.GONE);
        }

        if (!StringUtil.isEmpty(tweet.getBody())) {
            tweet_body.setVisibility(View.VISIBLE);

            String body = tweet.getBody();

            TweetTruewords tw = tweet.getTweetTruewords();
            StringBuilder sbPingjia = null;
            if (tw != null && !StringUtil.isEmpty(tw.getDefenser()) &&
                    (tw.getDefenser().equals(App.myVcard.getJid()) || tw.getDefenser().equals(App.myVcard.getIdFromJid()))) {
                sbPingjia = new StringBuilder();
                sbPingjia.append("<a href='").append("app").append("://").append("truewords").append("ぁ")
                        .append(tw.getLongParam()).append("ぁ").append(mTweet.getId()).append("'>")
                        .append(context.getString(R.string.string_plaza_item_add_to_answer_q)).append("</a>");
            }

            if (sbPingjia != null) {
                body = body + sbPingjia.toString();
            }

            // The body color is read from the raw HTML before rendering because setHtmlBody keeps
            // only link and image spans. A font color inside the markup therefore reaches the
            // screen only through setTextColor.
            String standardColor = "#303030";
            if (night) {
                String nightColor = "#b6b5b5";
                // The night value sits between color=' and the following ' color2='. For "<font
                // color='#ff0000' color2='#00ff00'>", singleQuotedAttr is 6 and the substring runs from 13
                // to 20, giving "#ff0000". If the single-quote form does not match, the
                // double-quoted color="...\"> form is tried instead.
                int singleQuotedAttr = body.indexOf("color='");
                int singleQuotedEnd = body.indexOf("' color2='");
                if (singleQuotedAttr + 7 < singleQuotedEnd) {
                    nightColor = body.substring(singleQuotedAttr + 7, singleQuotedEnd);
                } else {
                    int doubleQuotedAttr = body.indexOf("color=\"");
                    int doubleQuotedEnd = body.indexOf("\">");
                    if (doubleQuotedAttr + 7 < doubleQuotedEnd) {
                        nightColor = body.substring(doubleQuotedAttr + 7, doubleQuotedEnd);
                    }
                }
                // The extracted value may be a hex code or a color name. Only a bare value
                // containing b6b5b5 gets a '#' added, and "white" is mapped to the night default.
                // Anything Color.parseColor rejects, such as "violte", is looked up by name
                // through getColorResource.
                if (!StringUtil.isEmpty(nightColor)) {
                    if (nightColor.contains("b6b5b5") && !nightColor.startsWith("#")) {
                        nightColor = "#" + nightColor;
                    }
                    if (nightColor.equals("white")) {
                        nightColor = "#b6b5b5";
                    }
                    try {
                        tweet_body.setTextColor(Color.parseColor(nightColor));
                    } catch (Exception e) {
                        tweet_body.setTextColor(context.getResources().getColor(getColorResource(nightColor)));
                    }
                } else {
                    tweet_body.setTextColor(Color.parseColor("#b6b5b5"));
                }

            } else {
                // Day mode prefers color2. For "<font color='#ff0000' color2='#00ff00'>", color2='
                // starts at 22, so the value runs from 30 up to the first "'>" at 37 and gives
                // "#00ff00". Without color2 the same search runs on color=' with an offset of 7.
                // The double-quoted form is tried whenever the single-quoted indexes do not
                // bracket a value.
                int singleQuotedAttr = 0;
                int singleQuotedEnd = 0;
                if (body.contains("color2='") || body.contains("color2=\"")) {
                    singleQuotedAttr = body.indexOf("color2='");
                    singleQuotedEnd = body.indexOf("'>");
                    if (singleQuotedAttr + 8 < singleQuotedEnd) {
                        standardColor = body.substring(singleQuotedAttr + 8, singleQuotedEnd);
                    } else {
                        int doubleQuotedAttr = body.indexOf("color2=\"");
                        int doubleQuotedEnd = body.indexOf("\">");
                        if (doubleQuotedAttr + 8 < doubleQuotedEnd) {
                            standardColor = body.substring(doubleQuotedAttr + 8, doubleQuotedEnd);
                        }
                    }
                } else {
                    singleQuotedAttr = body.indexOf("color='");
                    singleQuotedEnd = body.indexOf("'>");
                    if (singleQuotedAttr + 7 < singleQuotedEnd) {
                        standardColor = body.substring(singleQuotedAttr + 7, singleQuotedEnd);
                    } else {
                        int doubleQuotedAttr = body.indexOf("color=\"");
                        int doubleQuotedEnd = body.indexOf("\">");
                        if (doubleQuotedAttr + 7 < doubleQuotedEnd) {
                            standardColor = body.substring(doubleQuotedAttr + 7, doubleQuotedEnd);
                        }
                    }
                }

                // Same normalization as the night branch, with 303030 as the bare code that gets a
                // '#' and the day default replacing "white".
                if (!StringUtil.isEmpty(standardColor)) {
                    if (standardColor.contains("303030") && !standardColor.startsWith("#")) {
                        standardColor = "#" + standardColor;
                    }
                    if (standardColor.equals("white")) {
                        standardColor = "#303030";
                    }
                    try {
                        tweet_body.setTextColor(Color.parseColor(standardColor));
                    } catch (Exception e) {
                        tweet_body.setTextColor(context.getResources().getColor(getColorResource(standardColor)));
                    }
                } else {
                    tweet_body.setTextColor(Color.parseColor("#303030"));
                }
            }
            tweet_body.setText("");
            setHtmlBody(tweet_body, body);
        } else {
            tweet_body.setVisibility(View.GONE);
        }
        // A game entry replaces the body text with an image. getGamePropRidByIdAndVal returns -1
        // when the type and arg1 pair has no image, and the drawable is then left untouched.
        TweetGame tweetGame = mTweet.getTweetGame();
        adventureText.setVisibility(View.GONE);
        if (tweetGame != null) {
            tweet_body.setVisibility(View.GONE);
            tweet_body_game.setVisibility(View.VISIBLE);
            int id = ChatMsgUtil.getGamePropRidByIdAndVal(""+tweetGame.getType(), ""+tweetGame.getArg1());
            if (id != -1) {
                tweet_body_game.setImageResource(id);
            }
        } else {
            tweet_body_game.setVisibility(View.GONE);
        }

        // A maoXianGame of type 4 shows the turntable image and renders the body into
        // adventureText, using the same color extraction as the main body. Because this check runs
        // after the game check, it overrides that image.
        if (mTweet.maoXianGame != null && mTweet.maoXianGame.getType() == 4) {
           //冒险游戏
            tweet_body.setVisibility(View.GONE);
            tweet_body_game.setVisibility(View.VISIBLE);
            tweet_body_game.setImageResource(R.drawable.chat_game_turntable);
            if (!StringUtil.isEmpty(mTweet.getBody())) {
                adventureText.setVisibility(View.VISIBLE);
                String body = mTweet.getBody();
                String standardColor = "#303030";
                if (night) {
                    String nightColor = "#b6b5b5";
                    int singleQuotedAttr = body.indexOf("color='");
                    int singleQuotedEnd = body.indexOf("' color2='");
                    if (singleQuotedAttr + 7 < singleQuotedEnd) {
                        nightColor = body.substring(singleQuotedAttr + 7, singleQuotedEnd);
                    } else {
                        int doubleQuotedAttr = body.indexOf("color=\"");
                        int doubleQuotedEnd = body.indexOf("\">");
                        if (doubleQuotedAttr + 7 < doubleQuotedEnd) {
                            nightColor = body.substring(doubleQuotedAttr + 7, doubleQuotedEnd);
                        }
                    }
                    if (!StringUtil.isEmpty(nightColor)) {
                        if (nightColor.contains("b6b5b5") && !nightColor.startsWith("#")) {
                            nightColor = "#" + nightColor;
                        }
                        if (nightColor.equals("white")) {
                            nightColor = "#b6b5b5";
                        }
                        try {
                            adventureText.setTextColor(Color.parseColor(nightColor));
                        } catch (Exception e) {
                            adventureText.setTextColor(context.getResources().getColor(getColorResource(nightColor)));
                        }
                    } else {
                        adventureText.setTextColor(Color.parseColor("#b6b5b5"));
                    }

                } else {
                    int singleQuotedAttr = 0;
                    int singleQuotedEnd = 0;
                    if (body.contains("color2='") || body.contains("color2=\"")) {
                        singleQuotedAttr = body.indexOf("color2='");
                        singleQuotedEnd = body.indexOf("'>");
                        if (singleQuotedAttr + 8 < singleQuotedEnd) {
                            standardColor = body.substring(singleQuotedAttr + 8, singleQuotedEnd);
                        } else {
                            int doubleQuotedAttr = body.indexOf("color2=\"");
                            int doubleQuotedEnd = body.indexOf("\">");
                            if (doubleQuotedAttr + 8 < doubleQuotedEnd) {
                                standardColor = body.substring(doubleQuotedAttr + 8, doubleQuotedEnd);
                            }
                        }
                    } else {
                        singleQuotedAttr = body.indexOf("color='");
                        singleQuotedEnd = body.indexOf("'>");
                        if (singleQuotedAttr + 7 < singleQuotedEnd) {
                            standardColor = body.substring(singleQuotedAttr + 7, singleQuotedEnd);
                        } else {
                            int doubleQuotedAttr = body.indexOf("color=\"");
                            int doubleQuotedEnd = body.indexOf("\">");
                            if (doubleQuotedAttr + 7 < doubleQuotedEnd) {
                                standardColor = body.substring(doubleQuotedAttr + 7, doubleQuotedEnd);
                            }
                        }
                    }

                    if (!StringUtil.isEmpty(standardColor)) {
                        if (standardColor.contains("303030") && !standardColor.startsWith("#")) {
                            standardColor = "#" + standardColor;
                        }
                        if (standardColor.equals("white")) {
                            standardColor = "#303030";
                        }
                        try {
                            adventureText.setTextColor(Color.parseColor(standardColor));
                        } catch (Exception e) {
                            adventureText.setTextColor(context.getResources().getColor(getColorResource(standardColor)));
                        }
                    } else {
                        adventureText.setTextColor(Color.parseColor("#303030"));
                    }
                }
                adventureText.setText("");
                setHtmlBody(adventureText, body);
            } else {
                adventureText.setVisibility(View.GONE);
            }
        }

        // The flower count and hot icon start hidden. The hot icon shows when getHot() is 1, and
        // the flower count only in the audio branch.
        flowerCount.setVisibility(View.GONE);
        hotIcon.setVisibility(View.GONE);

        if(mTweet.getHot()==1){
            hotIcon.setVisibility(View.VISIBLE);
        }

        // A voice tweet needs both an audio URL and a length. The body text is hidden, and the
        // flower, heart and play-count controls are shown. The tweet is set as the tag on
        // audio_layout and sender_flower_layout, where the click handlers read it.
        if (!TextUtils.isEmpty(tweet.getAudioUrl()) && !TextUtils.isEmpty(tweet.getAudioLen())) {

            topNewIcon.setBackgroundResource(R.drawable.plaza_icon_mic);
            topNewIcon.setVisibility(View.VISIBLE);

            tweet_body.setVisibility(View.GONE);
            audio_len.setText(DateUtil.formatDuration(NumberUtil.parseLong(tweet.getAudioLen(), 0)));
            audio_layout.setVisibility(View.VISIBLE);
            App.setAudioBubble(audio_layout, tweet.bubble);
            audio_layout.setTag(tweet);

            /**
             * The position 是为了确认点击是哪个音频
             */
            if (!isPlazaZhiZun){
                position = position1;
            }

            // The spinner is stopped, reset from the animation resource and read again, so a
            // reused row never starts with a running spinner or a stale drawable reference.
            loadingAnim.stop();
            voice_intro_buttom.setVisibility(View.VISIBLE);
            loading.setBackgroundResource(R.anim.audio_load_animotion);
            loading.setVisibility(View.GONE);
            loadingAnim = (AnimationDrawable) loading.getBackground();

            sender_flower_layout.setTag(tweet);
            sender_flower_layout.setVisibility(View.VISIBLE);
            flowerCount.setVisibility(View.VISIBLE);
            flowerCount.setText("");
            // A null flower count is shown as "0"; any other value is shown as given.
            if (tweet.getFlowers() == null) {
                flowerCount.setText("0");
            } else {
                flowerCount.setText(tweet.getFlowers());
            }
            setVoiceButtonIcon(R.drawable.kge_yuyin_3);
            // When this row shows the clip PlazaFragment is tracking, matched by audio URL, the
            // row becomes curTweetItem and restores the player state. Playing shows the stored
            // audioTime and calls doStartPlay, downloading shows the spinner, and paused shows
            // audioTime with the idle icon. Any other state resets to stopped. The later doX calls
            // then reach the row that is actually on screen.
            if (PlazaFragment.curTweetItem != null && PlazaFragment.curTweet != null && PlazaFragment.curTweet.getAudioUrl().equals(mTweet.getAudioUrl())) {
                PlazaFragment.curTweetItem = this;
                if (PlazaFragment.isPlaying()) {
                    if (audioActive) {
                        loading.setVisibility(View.VISIBLE);
                    }
                    audio_len.setText(PlazaFragment.audioTime);
                    doStartPlay();
                } else if (PlazaFragment.isDownloading()) {
                    doDownload();
                } else if (PlazaFragment.isPause()) {
                    audio_len.setText(PlazaFragment.audioTime);
                    doPause();
                } else {
                    doStop();
                }
            }
            audio_layout.setOnClickListener(new TweetTagClickListener(this));
            // The tweet's author gets SelfFlowerClickListener on the flower control and everyone
            // else gets PlazaItemClickListener; getUsername is compared with the viewer's full
            // jid.
            if (mTweet.getUsername().equals(App.myVcard.getJid())) {
                sender_flower_layout.setOnClickListener(new SelfFlowerClickListener(this));
            }else{
                sender_flower_layout.setOnClickListener(new PlazaItemClickListener(this));
            }
            sender_heart_layout.setOnClickListener(new SendHeartClickListener(this));

            sender_heart_layout.setVisibility(View.VISIBLE);
            heartIcon.setVisibility(View.VISIBLE);
            audioPlayCount.setVisibility(View.VISIBLE);
            heartCount.setText(mTweet.getHeartCount());
            // The play count is formatted through App.ctx, the same way showPlayCount formats it
            // after each play.
            String aduioPlayCountTxt = String.format(App.ctx.getString(R.string.string_plaza_audio_play_count),mTweet.getPlayCount());
            audioPlayCount.setText(aduioPlayCountTxt);
        } else {
            // Without audio the text body keeps a long-press action. For idCard 4 or 5 tweets in
            // the viewer's own organization plaza, with role 1 or 2, it is the mute listener. In
            // every other case it is the copy listener.
            audio_layout.setVisibility(View.GONE);
            sender_flower_layout.setVisibility(View.GONE);
            audioPlayCount.setVisibility(View.GONE);
            sender_heart_layout.setVisibility(View.GONE);
            if (mTweet.getIdCard() == 4 || mTweet.getIdCard() == 5) {
                if (App.myVcard.getOrganization() != null) {
                    if (App.myVcard.getOrganization().getId().equals(PlazaFragment.allOrgId) && TalreraService.instance.myOrganization!=null ){
                        if( TalreraService.instance.myOrganization.getMyorg()==1 || TalreraService.instance.myOrganization.getMyorg()==2){
                            //禁言
                            setOnLongClickListener(tweet_body);
                        }else{
                            setCopyLongClickListener(tweet_body);
                        }
                    }else{
                        setCopyLongClickListener(tweet_body);
                    }
                }else{
                    setCopyLongClickListener(tweet_body);
                }
            }else{
                setCopyLongClickListener(tweet_body);
            }
        }

        // An empty saddle hides the logo; otherwise SaddleImageUtils draws it.
        if(tweet != null && !TextUtils.isEmpty(tweet.getSaddle())) {
            carLogo.setVisibility(View.VISIBLE);
            SaddleImageUtils.showSaddle(carLogo, tweet.getSaddle());
        } else {
            carLogo.setVisibility(View.GONE);
        }
    }



    /**
     * Builds the profile dialog for a plaza user: header data from plazaUser.user, a mute or unban
     * button, and action rows whose listeners receive popupWin. The view comes from
     * App.layoutinflater, and the dialog is shown only after every listener has been set.
     */
    final void showAvatarPopup(final Context context, final PlazaUser plazaUser, final Tweet tweet) {
        View view = App.layoutinflater
                .inflate(R.layout.plaza_onclick_avater_popup_new, null);
        final Dialog popupWin = CustomDialogs.createDialog(context, view);
        NetworkedCacheableImageView avater = (NetworkedCacheableImageView) view.findViewById(R.id.avatar);
        Button btn_banned = (Button) view.findViewById(R.id.btn_banned);

        NetworkedCacheableImageView iv_famouslevel = (NetworkedCacheableImageView) view.findViewById(R.id.iv_famouslevel);
        ImageView iv_vauth = (ImageView) view.findViewById(R.id.iv_vauth);
        ImageView iv_vip = (ImageView) view.findViewById(R.id.iv_vip);
        ImageView iv_sex = (ImageView) view.findViewById(R.id.iv_sex);
        TextView tv_age = (TextView) view.findViewById(R.id.tv_age);
        TextView tv_level = (TextView) view.findViewById(R.id.tv_level);
        LinearLayout ll_guard = (LinearLayout) view.findViewById(R.id.ll_guard);
        LinearLayout ll_sex = (LinearLayout) view.findViewById(R.id.ll_sex);
        LinearLayout ll_top_layout = (LinearLayout) view.findViewById(R.id.ll_top_layout);

        FrameLayout fl_avatar = (FrameLayout) view.findViewById(R.id.fl_avatar);
        TextView tv_nick = (TextView) view.findViewById(R.id.tv_nick);
        LinearLayout ll_ta = (LinearLayout) view.findViewById(R.id.ll_ta);
        LinearLayout ll_use_skill = (LinearLayout) view.findViewById(R.id.ll_use_skill);
        LinearLayout ll_send_prop = (LinearLayout) view.findViewById(R.id.ll_send_prop);

        // Concatenating with "" turns a null nick into the text "null" instead of throwing.
        tv_nick.setText(plazaUser.user.nick+"");

        avater.displayImage(plazaUser.user.avatar, App.cycleImageDisplayOptions, ImageView.ScaleType.CENTER_INSIDE);
        iv_famouslevel.displayImage(plazaUser.user.boder, App.roundImageAndNotEmptyUriDisplayOptions, ImageView.ScaleType.FIT_CENTER);


        if (!StringUtil.isEmpty(plazaUser.user.vauthed)) {
            DataUtils.setHeadVerification(NumberUtil.parseInt(plazaUser.user.vauthed, 0),
              iv_vauth);
        } else {
            iv_vauth.setVisibility(View.GONE);
        }

        tv_level.setText("Lv" + plazaUser.user.level);
        GenderViewUtil.setSexStyle(iv_sex, plazaUser.user.sex);
        GenderViewUtil.setSexStyle(ll_sex, plazaUser.user.sex);

        // Age is the current calendar year minus the part of birthday before the first '-', so
        // month and day are ignored. A birthday without '-' leaves tv_age as the layout has it,
        // and the year part must be numeric for Integer.parseInt.
        String birthday = plazaUser.user.birthday;
        if(!StringUtil.isBlank(birthday) && birthday.indexOf("-") != -1){
            String year = birthday.substring(0, birthday.indexOf("-"));
            Calendar cal = Calendar.getInstance();
            int currentYear = cal.get(Calendar.YEAR);
            String age = ""+(currentYear - Integer.parseInt(year));
            tv_age.setText(age+"");
        }

        // viplevel must be numeric when present, because it goes straight to Integer.parseInt.
        if (!TextUtils.isEmpty(plazaUser.user.viplevel)) {
            iv_vip.setVisibility(View.VISIBLE);
            DataUtils.setVip(Integer.parseInt(plazaUser.user.viplevel), iv_vip, false);

        } else {
            iv_vip.setVisibility(View.GONE);
        }
        // The mute and unban button appears only when PlazaFragment.SHOW_TYPE is TYPE_PLAZA.
        boolean isOwner = PlazaFragment.SHOW_TYPE==PlazaFragment.TYPE_PLAZA;

        if (isOwner) {
            btn_banned.setVisibility(View.VISIBLE);
            // A user already muted (plaza_jinyan true) gets the unban action, which opens ban with
            // that user's jinyan money and money type. Otherwise the button opens a mute
            // confirmation.
            if (plazaUser.user.plaza_jinyan) {
                btn_banned.setText("解禁");
                btn_banned.setBackgroundResource(R.drawable.cb_08abf2);
                btn_banned.setTextColor(Color.parseColor("#08abf2"));
                btn_banned.setOnClickListener(v -> ban(context, plazaUser.user.nick, plazaUser.user.jinyan_money,
                        plazaUser.user.jinyan_money_type, tweet.getUsername(), popupWin));
            } else {
                btn_banned.setText("禁言");
                btn_banned.setBackgroundResource(R.drawable.cb_8f2bff);
                btn_banned.setTextColor(Color.parseColor("#8f2bff"));
                btn_banned.setOnClickListener(v -> {
                    // The confirmation text uses jinyan_money and picks the first coin label only
                    // when jinyan_money_type is "gold"; any other type gets the second label.
                    View bannedView = View.inflate(MainActivity.mainActivity, R.layout.banned_dialog, null);
                    TextView tv_jinyan_text = (TextView) bannedView.findViewById(R.id.tv_jinyan_text);
                    String coinType = "gold".equals(plazaUser.user.jinyan_money_type) ? "金币" : "银币";
                    tv_jinyan_text.setText("禁言对方需使用禁言卡或支付" + plazaUser.user.jinyan_money + coinType);
                    AlertDialogUtil bannedDialog = new AlertDialogUtil(MainActivity.mainActivity, false, false,
                            "", "", bannedView);
                    bannedDialog.setLeftButtonName("禁言");
                    // The mute request goes out through TalreraService.adapter only when
                    // App.isSendDataEnable() is true. Both dialogs close in either case.
                    bannedDialog.setLeftKeyListener(v1 -> {
                        if (App.isSendDataEnable()) {
                            TalreraService.adapter.xmppRequestZhiZunBanned(tweet.getUsername());
                        }
                        bannedDialog.dismissDialog();
                        popupWin.dismiss();
                    });
                    bannedDialog.setRightButtonName("取消");
                    bannedDialog.setRightKeyListener(v1 -> bannedDialog.dismissDialog());
                    bannedDialog.showDialog();
                });
            }
        } else {
            btn_banned.setVisibility(View.GONE);
        }


        // Each action row gets its own listener object, built with popupWin and, where needed, the
        // context and tweet.
        fl_avatar.setOnClickListener(new ViewProfileClickListener(this,popupWin,context,tweet));

        ll_ta.setOnClickListener(new DismissTweetMessageClickListener(this,popupWin,tweet));

        ll_use_skill.setOnClickListener(new SkillDialogClickListener(this,popupWin,context,tweet));


        ll_send_prop.setOnClickListener(new SendPropClickListener(this,popupWin,context,tweet));


        // Closes the dialog, then sends message 464 with the tweet author's jid in an Intent.
        ll_guard.setOnClickListener(v -> {
            popupWin.dismiss();
            Message message = new Message();
            message.what = 464;
            Intent intent = new Intent();
            intent.putExtra("jid", tweet.getUsername());
            message.obj = intent;
            mHandler.dispatchMessage(message);
        });

        ll_top_layout.setOnClickListener(new DismissDialogClickListener(this,popupWin));

        popupWin.show();
    }

    /**
     * Static, so it can be called without an item. Shows a pay-to-unban confirmation whose text is
     * built from colored BabushkaText segments, with a fallback label when the nick is null.
     * Confirming sends an UnForbid request through FastIQ on the io scheduler and handles the
     * reply on the main thread. The dialogs close right after subscribing, without waiting for the
     * reply. popupWin may be null.
     */
    public static void ban(final Context context,String plaza_nick,String money ,String moneyType,String plazaJid,final Dialog popupWin) {
        View contentView = View.inflate(MainActivity.mainActivity, R.layout.unbanned_dialog, null);
        BabushkaText bkt = (BabushkaText) contentView.findViewById(R.id.bkt);
        String cType = "";
        if("gold".equals(moneyType)){
            cType = "金币";
        }else{
            cType = "银币";
        }

        bkt.reset();
        bkt.append("是否支付"+money+cType+"帮助", "#303030")
                .append((plaza_nick == null ? "神秘人" : plaza_nick), "#FF9F00").append("解禁？", "#303030")
                .display();
        AlertDialogUtil dialog = new AlertDialogUtil(MainActivity.mainActivity, false, false,
                "", "", contentView);
        dialog.setLeftButtonName("支付并解禁");
        dialog.setLeftKeyListener(v -> {
            RequestParams params = RequestParams.create();
            // The "@mk" suffix is removed, so "12345@mk" becomes "12345" and the request carries
            // the bare username.
            String username = plazaJid.contains("@mk") ? plazaJid.replace("@mk", "") : plazaJid;
            FastIQ.setData(UnForbid.class, params.put("username", username))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        UnForbid forbid = (UnForbid) result;
                        // Codes 0, 101, 102 and 103 each get their own toast. Any other code, or
                        // an error from the request, gets the generic failure toast.
                        if (forbid.error.code == 0) {
                            Toast.makeText(context, "解禁成功", Toast.LENGTH_SHORT).show();
                        } else if (forbid.error.code == 103) {
                            Toast.makeText(context, "此用户已解禁", Toast.LENGTH_SHORT).show();
                        } else if (forbid.error.code == 102) {
                            Toast.makeText(context, "余额不足，请充值", Toast.LENGTH_SHORT).show();
                        } else if (forbid.error.code == 101) {
                            Toast.makeText(context, "官方禁言的用户，其他用户不能帮其解禁", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "解禁失败", Toast.LENGTH_SHORT).show();
                        }
                    }, throwable -> Toast.makeText(context, "解禁失败", Toast.LENGTH_SHORT).show());
            dialog.dismissDialog();
            if (popupWin != null) {
                popupWin.dismiss();
            }
        });
        dialog.setRightButtonName("取消");
        dialog.setRightKeyListener(v -> dialog.dismissDialog());
        dialog.showDialog();
    }

    /**
     * Ranks "1", "2" and "3" each switch the organization title to a white-text badge of its own.
     * Any other rank, or a null one, keeps the style the caller set.
     */
    private void applyOrgRankStyle(TextView textView, Tweet tweet) {
        if(tweet!=null && tweet.getOrgrank()!=null ){
            if(tweet.getOrgrank().equals("1")){
                textView.setBackgroundResource(R.drawable.dm_gc_dengji_5_icon);
                textView.setTextColor(Color.WHITE);
            }else if(tweet.getOrgrank().equals("2")){
                textView.setBackgroundResource(R.drawable.dm_gc_dengji_3_icon);
                textView.setTextColor(Color.WHITE);
            }else if(tweet.getOrgrank().equals("3")){
                textView.setBackgroundResource(R.drawable.dm_gc_dengji_2_icon);
                textView.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * Parses the body as HTML, using imageGetter for img tags, and then rebuilds the text with
     * only two kinds of span. Each URLSpan is replaced by a MyURLSpan over the same range, so taps
     * go to in-app navigation, and each ImageSpan is kept as it is. clearSpans drops every other
     * span, such as font colors or bold, so the TextView's own text color applies to the whole
     * body.
     */
    private void setHtmlBody(TextView bodyTextView, String body) {
        bodyTextView.setText(Html.fromHtml(body, imageGetter, null));
        // LinkMovementMethod is what lets the clickable spans receive taps; without it
        // MyURLSpan.onClick never fires.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = bodyTextView.getText();
        if (text instanceof Spannable) {
            int end = text.length();
            Spannable sp = (Spannable) bodyTextView.getText();
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            ImageSpan[] span2 = sp.getSpans(0, end, ImageSpan.class);
            // The builder starts as a copy of the current text, and its spans are then cleared.
            // Span ranges are read from sp, the TextView's text, and applied to the same offsets
            // in the builder.
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();

            for (URLSpan url : urls) {
                MyURLSpan myURLSpan = new MyURLSpan(url.getURL());
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            for (ImageSpan url : span2) {
                style.setSpan(url, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }

            bodyTextView.setText(style);
        }
    }

    /**
     * Link span for tweet bodies. It draws links in a fixed color and, on tap, passes a non-empty
     * URL to InnerGotoManager with the "app" scheme argument, the current activity and this item's
     * handler. An empty URL, as in the placeholder urlSpan, does nothing.
     */
    private class MyURLSpan extends ClickableSpan {
        public String mUrl;

        MyURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // The super call applies the default link styling, including the underline, before the
            // color is overridden.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#009fe8"));
        }

        @Override
        public void onClick(View widget) {
            if (!StringUtil.isEmpty(mUrl)) {
                BaseActivity activity = ActivityManager.getActivityManager().getCurrentActivity();
                InnerGotoManager.getInstance().gotoInner(activity, mHandler, mUrl, "app", false);
            }
        }
    }

    /**
     * Maps a color name to a color resource id for values Color.parseColor rejected. Names are
     * matched ignoring case, and "violte" and "purple" share one entry. In night mode "gray" maps
     * to the night nick color, and unknown or empty names map to white. In day mode unknown, empty
     * and "white" all map to user_center_nick_color. The caller resolves the id with
     * getResources().getColor.
     */
    private int getColorResource(String colorName) {
        int color = R.color.tweet_red;
        if (night) {
            if (!StringUtil.isEmpty(colorName)) {
                if (colorName.equalsIgnoreCase("red")) {
                    color = R.color.tweet_red;
                } else if (colorName.equalsIgnoreCase("orange")) {
                    color = R.color.tweet_orange;
                } else if (colorName.equalsIgnoreCase("green")) {
                    color = R.color.tweet_green;
                } else if (colorName.equalsIgnoreCase("blue")) {
                    color = R.color.tweet_blue;
                } else if (colorName.equalsIgnoreCase("violte") || colorName.equalsIgnoreCase("purple")) {
                    color = R.color.tweet_violte;
                } else if (colorName.equalsIgnoreCase("gray")) {
                    color = R.color.plaza_nick_night_color;
                } else if (colorName.equalsIgnoreCase("white")) {
                    color = android.R.color.white;
                } else
                    color = android.R.color.white;
            } else {
                color = android.R.color.white;
            }
        } else {
            if (!StringUtil.isEmpty(colorName)) {
                if (colorName.equalsIgnoreCase("red")) {
                    color = R.color.tweet_red;
                } else if (colorName.equalsIgnoreCase("orange")) {
                    color = R.color.tweet_orange;
                } else if (colorName.equalsIgnoreCase("green")) {
                    color = R.color.tweet_green;
                } else if (colorName.equalsIgnoreCase("blue")) {
                    color = R.color.tweet_blue;
                } else if (colorName.equalsIgnoreCase("violte") || colorName.equalsIgnoreCase("purple")) {
                    color = R.color.tweet_violte;
                } else if (colorName.equalsIgnoreCase("gray")) {
                    color = R.color.tweet_default;
                } else if (colorName.equalsIgnoreCase("white")) {
                    color = R.color.user_center_nick_color;
                } else
                    color = R.color.user_center_nick_color;
            } else {
                color = R.color.user_center_nick_color;
            }
        }


        return color;
    }

    /**
     * Called when the image worker finishes. The result is applied on the UI thread through
     * ImageLoadRunnable, which requires context to be an Activity.
     */
    @Override
    public void iwCallback(ImageWorkerParams p) {
        ((Activity) context).runOnUiThread(new ImageLoadRunnable(this, p));
    }

    /**
     * Forwards to sendPlayMessage(true). Both methods are synchronized on this item, so two
     * threads cannot dispatch a play request from it at the same time.
     */
    final synchronized void requestPlay(String url) {
        sendPlayMessage(true);
    }

    /**
     * Does nothing until a tweet has been bound.
     */
    public void doPlay() {
        if (mTweet != null) {
            requestPlay(mTweet.getAudioUrl());
        }
    }

    private void setVoiceButtonIcon(final int resId) {
        voice_intro_buttom.setBackgroundResource(resId);
    }

    /**
     * Posts AudioPlayRunnable to the UI thread, so it can be called from a player thread; context
     * must be an Activity.
     */
    public void doStartPlay() {

        ((Activity) context).runOnUiThread(new AudioPlayRunnable(this));
    }

    /**
     * Only the row bound to PlazaFragment.curTweet updates its length text, so a reused row does
     * not show another clip's progress. The text is set on the UI thread, and curTweet must not be
     * null here.
     */
    public void updateTimeDuration(String duration) {
        if(mTweet.getId() == PlazaFragment.curTweet.getId()){
            ((Activity) context).runOnUiThread(new AudioLengthRunnable(this, duration));
        }
    }

    /**
     * While the current clip downloads, the play button is replaced by the running spinner. Unlike
     * doStartPlay, this touches views on the caller's thread, so it has to be called on the UI
     * thread.
     */
    public void doDownload() {
        if(mTweet.getId() == PlazaFragment.curTweet.getId()){
            loading.setVisibility(View.VISIBLE);
            loadingAnim.start();
            voice_intro_buttom.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the current clip's row to idle: the spinner is stopped and reset, the play button
     * comes back, and the length text is restored from the tweet's audioLen, parsed with default
     * 0.
     */
    public void doStop() {
        if(mTweet.getId() == PlazaFragment.curTweet.getId()){
            loadingAnim.stop();
            voice_intro_buttom.setVisibility(View.VISIBLE);
            loading.setBackgroundResource(R.anim.audio_load_animotion);
            loading.setVisibility(View.GONE);
            loadingAnim = (AnimationDrawable) loading.getBackground();
            audio_len.setText(DateUtil.formatDuration(NumberUtil.parseLong(mTweet.getAudioLen(), 0)));
            setVoiceButtonIcon(R.drawable.kge_yuyin_3);
        }
    }

    /**
     * Does the same reset as doStop and then gives the play button the play_music_anim background
     * and starts its AnimationDrawable. That resource must be an animation list, or the cast
     * throws.
     */
    public void doMusicPlay() {
        if(mTweet.getId() == PlazaFragment.curTweet.getId()){
            loadingAnim.stop();
            voice_intro_buttom.setVisibility(View.VISIBLE);
            loading.setBackgroundResource(R.anim.audio_load_animotion);
            loading.setVisibility(View.GONE);
            loadingAnim = (AnimationDrawable) loading.getBackground();
            setVoiceButtonIcon(R.drawable.play_music_anim);
            AnimationDrawable gewuloadingAnim = (AnimationDrawable) voice_intro_buttom.getBackground();
            gewuloadingAnim.start();
        }
    }

    /**
     * Restores the idle icon only; the length text keeps whatever progress was last shown.
     */
    public void doPause() {
        if(mTweet.getId() == PlazaFragment.curTweet.getId()){
            setVoiceButtonIcon(R.drawable.kge_yuyin_3);
        }
    }

    /**
     * Dispatches msgCode304 with this item as obj and arg1 set to 1. When isPlay is false, nothing
     * is sent.
     */
    private synchronized void sendPlayMessage(boolean isPlay) {
        if (isPlay) {
            Message msg = new Message();
            msg.what = msgCode304;
            msg.obj = this;
            if (isPlay) {
                msg.arg1 = 1;
            } else {
                msg.arg1 = 0;
            }
            mHandler.dispatchMessage(msg);
        }
    }

    /**
     * Hashes by the bound tweet id narrowed to int, or by the default hash before any bind.
     * Because equals accepts only the same instance, the two stay consistent.
     */
    @Override
    public int hashCode(){
        return mTweet != null ? (int) mTweet.getId() : super.hashCode();
    }

    /**
     * Returns true only when o is this very instance; for that case the class and hash checks
     * always pass.
     */
    @Override
    public boolean equals(Object o){
    	boolean b = false;
    	
    	if (this == o && o != null) {
            if (getClass() == o.getClass() && this.hashCode() == o.hashCode())
            	b = true;
        }
    	
    	return b;
    }

    /**
     * One shared long-press listener per item, used on the mute paths where the viewer has role 1
     * or 2 in the plaza's organization.
     */
    private View.OnLongClickListener flowerLongClickListener = new TweetCopyLongClickListener(this);

    private void setOnLongClickListener(View v){
            v.setOnLongClickListener(flowerLongClickListener);
    }
    /**
     * One shared long-press listener per item, used on text bodies that do not get the mute
     * listener.
     */
    private View.OnLongClickListener copyLongClickListener = new TweetContentLongClickListener(this);

    private void setCopyLongClickListener(View v){
        v.setOnLongClickListener(copyLongClickListener);
    }

    private AlertDialog popupDialog = null;

    /**
     * Broadcasts ACTION_REQUEST_PRAISE_PLAZA_VOICE through App.ctx with the tweet id as a string,
     * the current allOrgId and the tweet author as receiver.
     */
    final void sendPraiseBroadcast() {
        Intent intent = new Intent(Events.ACTION_REQUEST_PRAISE_PLAZA_VOICE);
        intent.putExtra("msgid",String.valueOf(mTweet.getId()));
        intent.putExtra("orgid",PlazaFragment.allOrgId);
        intent.putExtra("receiver", mTweet.getUsername());
        App.ctx.sendBroadcast(intent);
    }

    /**
     * Increments the play count stored on the Tweet itself and redraws the label, so a later bind
     * of the same Tweet object shows the new count. A missing or non-numeric count counts as 0, so
     * it becomes 1.
     */
    public void showPlayCount(){
        String format = App.ctx.getString(R.string.string_plaza_audio_play_count);
        int countNum = NumberUtil.parseInt(mTweet.getPlayCount(), 0);
        mTweet.setPlayCount(String.valueOf(countNum+1));
        String aduioPlayCountTxt = String.format(format, mTweet.getPlayCount());
        audioPlayCount.setText(aduioPlayCountTxt);
    }

}
