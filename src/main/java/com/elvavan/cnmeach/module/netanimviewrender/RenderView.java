/*
 * Builds a full-screen animated scene from one entry of the downloaded animation config. The
 * constructors only copy display data, taken from raw values, a Tweet, a User and Car, or a props
 * name. The work starts in onFinishInflate, which looks the entry up by props name or animation
 * id. It adds one child view per configured part, reading frames and sounds from
 * .downanimview/<ani_id>/ on external storage, scales the fixed 750 by 1134 layout to the screen
 * and, when animated is set, plays the intro. Lookup and intro failures stop any music and call
 * FailCallback.onFail.
 */
package com.elvavan.cnmeach.module.netanimviewrender;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.anim.SizeAnimation;
import com.elvavan.cnmeach.common.util.animation.AnimationUtils;
import com.elvavan.cnmeach.common.util.SoundSettingUtil;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.Tweet;
import com.daimajia.androidanimations.library.YoYo;
import com.talrera.lib.media.MediaManager;
import com.talrera.lib.media.player.IMusicPlayerEngine;
import com.nineoldandroids.view.ViewHelper;

import net.dalrira.Car;

public class RenderView extends RelativeLayout {
    /**
     * The layout is always measured at this 750 by 1134 design size; part coordinates from the
     * config are in this space, and scale maps it to the real screen.
     */
    public static final int MEASURED_WIDTH = 750;
    public static final int MEASURED_HEIGHT = 1134;

    private String animId;
    private String propsName;
    private String petFileId;
    private String avatarUrl;
    private String otherAvatarUrl;
    private String license;
    int screenWidth;
    int screenHeight;
    private boolean isCar;
    private boolean isDanceCar;
    private boolean noCopilot;
    private String userLink;
    private String copilotLink;
    private String carType;
    private String petId;
    boolean tweetMode;
    FailCallback failCallback;
    private boolean previewFlag;
    private boolean animated;
    float scale = 0;
    /**
     * Holds the view built for the part being processed in addParts; all branches share it, so the
     * rotation and addView steps after them work on whichever view was made.
     */
    View currentPart = null;
    TextView textView;
    IMusicPlayerEngine musicPlayer;
    NetworkedCacheableImageView myHeadView;
    private ImageView smallFlyView;
    private ImageView bigFlyView;
    ImageView otherView;
    int offsetX = 0;
    int offsetY = 0;
    /**
     * The matched entry; animFilePath reads its ani_id, so file loading works only after this
     * field is set.
     */
    AnimViewConfig.List config;
    private OnClickListener clickListener;

    /**
     * Takes every setting directly; unlike the other constructors, it leaves tweetMode false and
     * clickListener null.
     */
    public RenderView(Context context, String animId, String propsName,
            String petFileId, String avatarUrl, String otherAvatarUrl,
            String license, int width, int height, FailCallback failCallback,
            boolean animated, boolean isDanceCar, boolean noCopilot,
            String userLink, String copilotLink, String carType, boolean isCar,
            boolean previewFlag, String petId) {
        super(context);
        this.animId = animId;
        this.propsName = propsName;
        this.petFileId = petFileId;
        this.avatarUrl = avatarUrl;
        this.otherAvatarUrl = otherAvatarUrl;
        this.license = license;
        this.screenWidth = width;
        this.screenHeight = height;
        this.failCallback = failCallback;
        this.animated = animated;
        this.isDanceCar = isDanceCar;
        this.noCopilot = noCopilot;
        this.userLink = userLink;
        this.copilotLink = copilotLink;
        this.carType = carType;
        this.isCar = isCar;
        this.previewFlag = previewFlag;
        this.petId = petId;
    }

    /**
     * Fills the fields from a tweet, always with animated and tweetMode set and the screen size
     * from App. A null tweet leaves every field at its default, so onFinishInflate finds no entry
     * and reports failure.
     */
    public RenderView(Context context, Tweet tweet, FailCallback failCallback) {
        super(context);
        if (tweet != null) {
            // getAnimate() is turned into text by concatenation before the empty check, so the
            // lookup compares it as a string with each entry's ani_id.
            this.animId = orEmpty("" + tweet.getAnimate());
            this.propsName = "";
            this.petFileId = orEmpty(tweet.getPet_fileid());
            this.avatarUrl = orEmpty(tweet.getAvatar());
            this.otherAvatarUrl = orEmpty(tweet.getOtherAvatar());
            this.license = orEmpty(tweet.getCarnum());
            this.screenWidth = App.screen_width;
            this.screenHeight = App.screen_height;
            this.failCallback = failCallback;
            this.animated = true;
            this.tweetMode = true;
            // An empty isCopitop sets both isDanceCar and noCopilot, and addParts then picks text3
            // because it checks isDanceCar first. isCopitop "true" gives text2, and any other
            // non-empty value gives text1.
            if (TextUtils.isEmpty(tweet.isCopitop)) {
                this.isDanceCar = true;
            } else {
                this.isDanceCar = false;
            }
            if (TextUtils.isEmpty(tweet.isCopitop)
                    || !tweet.isCopitop.equals("true")) {
                this.noCopilot = true;
            } else {
                this.noCopilot = false;
            }
            this.userLink = orEmpty(tweet.getNick());
            this.copilotLink = orEmpty(tweet.getOtherNick());
            this.carType = orEmpty(tweet.getCarnum_type());
            this.isCar = false;
            this.previewFlag = false;
            this.petId = orEmpty(tweet.getUser_petid());
        }
    }

    /**
     * Builds a static car preview: never animated, with isCar and previewFlag set, so only entries
     * whose path is "1" match and the text, pet and sound parts are skipped. user is dereferenced
     * whenever car is non-null; a null car leaves every field at its default.
     */
    public RenderView(Context context, User user, Car car, int width,
            int height, FailCallback failCallback, OnClickListener clickListener) {
        super(context);
        if (car != null) {
            this.animId = "";
            this.propsName = orEmpty(car.getcName());
            this.petFileId = "";
            this.avatarUrl = orEmpty(user.getSmall_avatar());
            this.otherAvatarUrl = "";
            this.license = orEmpty(car.getCarnum());
            this.screenWidth = width;
            this.screenHeight = height;
            this.tweetMode = false;
            this.failCallback = failCallback;
            this.animated = false;
            // The dance-car flag depends only on the car name equalling this fixed name; copilot
            // presence comes from getIs_copilot() being "true".
            if (car.getcName().equals("CAR_DANCHE")) {
                this.isDanceCar = true;
            } else {
                this.isDanceCar = false;
            }
            if (TextUtils.isEmpty(car.getIs_copilot())
                    || !car.getIs_copilot().equals("true")) {
                this.noCopilot = true;
            } else {
                this.noCopilot = false;
            }
            this.userLink = orEmpty(car.getNick());
            this.copilotLink = orEmpty(car.getVicenick());
            this.carType = orEmpty(car.getCarnum_type());
            this.isCar = true;
            this.previewFlag = true;
            this.petId = "";
            this.clickListener = clickListener;
        }
    }

    /**
     * Builds a car scene from a props name alone, with isOther used as previewFlag. An empty name
     * leaves the fields at their defaults, so onFinishInflate falls back to an id lookup with a
     * null id, which never matches, and reports failure.
     */
    public RenderView(Context context, String propsName, int screenWidth,
            int screenHeight, boolean isOther, FailCallback failCallback,
            OnClickListener clickListener) {
        super(context);
        if (!TextUtils.isEmpty(propsName)) {
            this.tweetMode = false;
            this.animId = "";
            this.propsName = orEmpty(propsName);
            this.petFileId = "";
            this.avatarUrl = "";
            this.otherAvatarUrl = "";
            this.license = "";
            this.screenWidth = screenWidth;
            this.screenHeight = screenHeight;
            this.failCallback = failCallback;
            this.animated = false;
            this.isDanceCar = false;
            this.noCopilot = false;
            this.userLink = "";
            this.copilotLink = "";
            this.carType = "";
            this.isCar = true;
            this.previewFlag = isOther;
            this.petId = "";
            this.clickListener = clickListener;
        }
    }

    /**
     * Maps null as well as empty to "", so the later equals and replaceAll calls always get a
     * non-null value.
     */
    private String orEmpty(String str) {
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides whatever size the parent asked for; the on-screen size comes from the scale
        // applied in onFinishInflate.
        setMeasuredDimension(MEASURED_WIDTH, MEASURED_HEIGHT);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A non-empty propsName wins over animId. Without a matching entry no part is added and
        // failure is reported through failCallback.
        if (TextUtils.isEmpty(this.propsName)) {
            this.config = findConfigById(this.animId);
        } else {
            this.config = findConfigByName(this.propsName);
        }
        if (this.config == null) {
            try {
                if (this.musicPlayer != null) {
                    this.musicPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.failCallback != null) {
                this.failCallback.onFail();
            }
            return;
        }
        addParts(this.config);
        // The larger ratio makes the scene cover the screen. For a 1080 by 1920 screen, 1080/750 =
        // 1.44 and 1920/1134 ≈ 1.69, so 1.69 is used and the width overflows the screen.
        this.scale = Math.max(
                this.screenWidth / 750.0f,
                this.screenHeight / 1134.0f);
        if (this.animated) {
            YoYo.with(new SizeAnimation(this.screenWidth, this.screenHeight))
                    .duration(1L)
                    .playOn(this);
            playIntro(this.config);
        }
        // The pivot sits at the centre of the measured size, so scaling grows the scene evenly
        // around its middle.
        ViewHelper.setPivotX(this, getMeasuredWidth() / 2.0f);
        ViewHelper.setPivotY(this, getMeasuredHeight() / 2.0f);
        setScaleX(this.scale);
        setScaleY(this.scale);
    }

    /**
     * There are two intro styles. An entry with ani_type_id "1" plays an 800 ms SizeAnimation;
     * AnimStartListener then waits 2000 ms, and DelayedFlyTask flies the view out over 800 ms. Any
     * other type hides the user's own avatar, runs the small and big fly views, and posts
     * runnables at 300 ms and 2000 ms.
     */
    private void playIntro(AnimViewConfig.List config) {
        if (config.ani_type_id.equals("1")) {
            YoYo.with(new SizeAnimation(this.screenWidth, this.screenHeight))
                    .duration(800L)
                    .onEnd(new AnimStartListener(this))
                    .playOn(this);
            return;
        }
        try {
            try {
                // myHeadView is null when no myself part was added, for example with an empty
                // avatarUrl; the inner catch lets the fly animations start anyway.
                this.myHeadView.setVisibility(View.INVISIBLE);
            } catch (Exception e3) {
                e3.printStackTrace();
            }
            AnimationUtils.startAnimation(this.smallFlyView, AnimationUtils.createSmallFlyAnimation());
            postDelayed(new ShowAnimationRunnable(this), 300);
            // bigFlyView is null when the entry has no bigfly part, which ends in the outer catch:
            // the music stops and failCallback.onFail runs.
            this.bigFlyView.setAnimation(AnimationUtils.createBigFlyAnimation());
            postDelayed(new StopAnimationRunnable(this), 2000);
        } catch (Exception e2) {
            try {
                if (this.musicPlayer != null) {
                    this.musicPlayer.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.failCallback != null) {
                this.failCallback.onFail();
            }
            e2.printStackTrace();
        }
    }

    /**
     * Turns each config part into a child view in list order, so later parts draw above earlier
     * ones. x and y become margins in the 750 by 1134 space, and sizes stay wrap content unless a
     * branch sets them. Every added view is rotated by deg around its top-left corner. Sound parts
     * start playback instead of adding a view.
     */
    private void addParts(AnimViewConfig.List config) {
        this.currentPart = null;
        this.offsetX = 0;
        this.offsetY = 0;
        for (AnimViewConfig.List.Part part : config.part) {
            LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            if (!TextUtils.isEmpty(part.x)) {
                p.leftMargin = Integer.parseInt(part.x);
            }
            if (!TextUtils.isEmpty(part.y)) {
                // y is moved up by App.dip2px(50.0f), a density-dependent amount, while x is used
                // unchanged.
                p.topMargin = Integer.parseInt(part.y)
                        - App.dip2px(50.0f);
            }
            if (part.part.equals("text")) {
                if (this.isCar) {
                    continue;
                }
                // The caption ignores the configured x: it sits at left 150 with width 450, which
                // centres it in the 750-wide layout (150 + 450 + 150).
                p.leftMargin = 150;
                p.width = 450;
                this.currentPart = new TextView(getContext());
                this.textView = (TextView) this.currentPart;
                this.textView.setTextSize(10.0f);
                this.textView.setTextColor(Color.parseColor("#ff9f00"));
                // A dance car uses text3; otherwise a scene without a copilot uses text1, and all
                // others use text2. Each template has its literal placeholders {$user_link},
                // {$copilot_link} and {$license} replaced. The braces and $ are escaped because
                // replaceAll takes a regular expression.
                if (this.isDanceCar) {
                    this.textView.setText(config.text3
                            .replaceAll("\\{\\$user_link\\}", this.userLink)
                            .replaceAll("\\{\\$copilot_link\\}", this.copilotLink)
                            .replaceAll("\\{\\$license\\}", this.license));
                } else if (this.noCopilot) {
                    this.textView.setText(config.text1
                            .replaceAll("\\{\\$user_link\\}", this.userLink)
                            .replaceAll("\\{\\$copilot_link\\}", this.copilotLink)
                            .replaceAll("\\{\\$license\\}", this.license));
                } else {
                    this.textView.setText(config.text2
                            .replaceAll("\\{\\$user_link\\}", this.userLink)
                            .replaceAll("\\{\\$copilot_link\\}", this.copilotLink)
                            .replaceAll("\\{\\$license\\}", this.license));
                }
                // The caption starts hidden. ShowViewRunnable is posted for 1500 ms and
                // CenterViewRunnable for 200 ms, so the 200 ms task runs first.
                this.textView.setVisibility(View.INVISIBLE);
                this.textView.postDelayed(
                        new ShowViewRunnable(this), 1500);
                this.textView.postDelayed(
                        new CenterViewRunnable(this), 200);
            } else if (part.part.equals("pet")) {
                if (this.isCar) {
                    continue;
                }
                // A pet image is shown only in non-car scenes, and only when petId is set, equals
                // this part's val and a pet file id exists; petId "3" matches only a pet part
                // whose val is "3".
                if (TextUtils.isEmpty(this.petId)) {
                    continue;
                }
                if (!this.petId.equals(part.val)) {
                    continue;
                }
                if (TextUtils.isEmpty(this.petFileId)) {
                    continue;
                }
                this.currentPart = new NetworkedCacheableImageView(
                        getContext());
                p.height = 100;
                p.width = 100;
                ((NetworkedCacheableImageView) this.currentPart).loadImage(
                        this.petFileId, true);
            } else if (part.part.equals("other")) {
                try {
                    this.currentPart = new ImageView(getContext());
                    this.otherView = (ImageView) this.currentPart;
                    // filename lists frame files separated by commas. Each file becomes a 200 ms
                    // frame of a looping AnimationDrawable, so three files give a 600 ms cycle.
                    String[] files = part.filename.split(",");
                    AnimationDrawable animationDrawable = new AnimationDrawable();
                    animationDrawable.setOneShot(false);
                    for (String fileName : files) {
                        Drawable drawable = loadDrawable(fileName);
                        animationDrawable.addFrame(drawable, 200);
                    }
                    this.otherView.setBackground(animationDrawable);
                    ((AnimationDrawable) this.otherView.getBackground())
                            .start();
                    if (this.clickListener != null) {
                        this.otherView.setOnClickListener(this.clickListener);
                    }
                } catch (Exception error) {
                    // A failure while loading frames is only logged; the ImageView created before
                    // it is still rotated and added.
                    error.printStackTrace();
                }
            } else if (part.part.equals("license")) {
                if (TextUtils.isEmpty(this.license)) {
                    continue;
                }
                this.currentPart = new TextView(getContext());
                TextView tvLicense = (TextView) this.currentPart;
                tvLicense.setGravity(Gravity.CENTER);
                String[] files = part.filename.split(",");
                // filename must hold at least two comma-separated backgrounds: carType "1" uses
                // the first, and any other type uses the second.
                if (this.carType.equals("1")) {
                    tvLicense.setBackground(loadDrawable(files[0]));
                } else {
                    tvLicense.setBackground(loadDrawable(files[1]));
                }
                tvLicense.setTextSize(6.0f);
                tvLicense.setText(this.license);
            } else if (part.part.equals("myself")) {
                if (TextUtils.isEmpty(this.avatarUrl)) {
                    continue;
                }
                this.currentPart = new NetworkedCacheableImageView(
                        getContext());
                this.myHeadView = (NetworkedCacheableImageView) this.currentPart;
                // Avatar size depends on the intro style: 70 by 70 for ani_type_id "1", and 130 by
                // 130 otherwise, in layout pixels before scaling. The view is kept in myHeadView
                // so that the other intro style can hide it.
                if (!this.config.ani_type_id.equals("1")) {
                    p.height = 130;
                    p.width = 130;
                } else {
                    p.height = 70;
                    p.width = 70;
                }
                this.myHeadView.loadImage(this.avatarUrl);
            } else if (part.part.equals("otherhead")) {
                if (TextUtils.isEmpty(this.otherAvatarUrl)) {
                    continue;
                }
                this.currentPart = new NetworkedCacheableImageView(
                        getContext());
                NetworkedCacheableImageView nciv = (NetworkedCacheableImageView) this.currentPart;
                if (!this.config.ani_type_id.equals("1")) {
                    p.height = 130;
                    p.width = 130;
                } else {
                    p.height = 70;
                    p.width = 70;
                }
                nciv.loadImage(this.otherAvatarUrl);
            } else if (part.part.equals("smallfly")) {
                // smallfly and bigfly are built like the other frame parts, but they are also kept
                // in fields because playIntro animates them.
                this.currentPart = new ImageView(getContext());
                this.smallFlyView = (ImageView) this.currentPart;
                String[] files = part.filename.split(",");
                AnimationDrawable animationDrawable = new AnimationDrawable();
                animationDrawable.setOneShot(false);
                for (String fileName : files) {
                    Drawable drawable = loadDrawable(fileName);
                    animationDrawable.addFrame(drawable, 200);
                }
                this.smallFlyView.setBackground(animationDrawable);
                ((AnimationDrawable) this.smallFlyView.getBackground())
                        .start();
                if (this.clickListener != null) {
                    this.smallFlyView.setOnClickListener(this.clickListener);
                }
            } else if (part.part.equals("bigfly")) {
                this.currentPart = new ImageView(getContext());
                this.bigFlyView = (ImageView) this.currentPart;
                String[] files = part.filename.split(",");
                AnimationDrawable animationDrawable = new AnimationDrawable();
                animationDrawable.setOneShot(false);
                for (String fileName : files) {
                    Drawable drawable = loadDrawable(fileName);
                    animationDrawable.addFrame(drawable, 200);
                }
                this.bigFlyView.setBackground(animationDrawable);
                ((AnimationDrawable) this.bigFlyView.getBackground()).start();
                if (this.clickListener != null) {
                    this.bigFlyView.setOnClickListener(this.clickListener);
                }
            } else if (part.part.equals("sound")) {
                // Sound is skipped for car scenes. A player is created whenever a sound part
                // exists, and it is the player the failure paths stop; playback starts only if
                // sound is enabled in the settings.
                if (this.isCar) {
                    continue;
                }
                this.musicPlayer = MediaManager
                        .createMusicPlayer(
                                getContext(),
                                new EmptyMusicPlayerCallback(this));
                if (SoundSettingUtil.isSoundEnabled()) {
                    this.musicPlayer.play(animFilePath(part.filename));
                }
                // A sound part has no view, so continue skips the rotation and addView steps.
                continue;
            }
            // deg rotates the view around its top-left corner, the same corner that x and y place;
            // a non-numeric deg is logged, and the view is added unrotated.
            try {
                this.currentPart.setPivotX(0.0f);
                this.currentPart.setPivotY(0.0f);
                this.currentPart.setRotation(Float.parseFloat(part.deg));
            } catch (NumberFormatException error2) {
                error2.printStackTrace();
            }
            addView(this.currentPart, p);
        }
    }

    private Drawable loadDrawable(String filename) {
        String filePath = animFilePath(filename);
        // BitmapFactory.decodeFile returns null for a missing or unreadable file, which gives a
        // BitmapDrawable without a bitmap instead of an exception.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        return new BitmapDrawable(getResources(), bitmap);
    }

    @NonNull
    private String animFilePath(String filename) {
        // With ani_id "12" and filename "car.png", this resolves to <external
        // storage>/.downanimview/12/car.png, the folder ZipExtractThread unpacks into.
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/"
                + ".downanimview"
                + "/"
                + this.config.ani_id + "/" + filename;
    }

    /**
     * Returns the first entry, in config order, whose ani_id equals animId and whose path fits
     * previewFlag; a null animId never matches. On any exception, such as a missing shared config,
     * it stops the music, reports failure and returns null.
     */
    private AnimViewConfig.List findConfigById(String animId) {
        try {
            for (AnimViewConfig.List list : AnimViewConfig.getAnimViewConfigInstance().list) {
                if (list.ani_id.equals(animId)) {
                    // entries with path "1" match only when previewFlag is set, all others only when it is not
                    if (list.path.equals("1")) {
                        if (this.previewFlag) {
                            return list;
                        }
                    } else if (!this.previewFlag) {
                        return list;
                    }
                }
            }
        } catch (Exception error) {
            try {
                if (this.musicPlayer != null) {
                    this.musicPlayer.stop();
                }
            } catch (Exception e) {
                error.printStackTrace();
            }
            if (this.failCallback != null) {
                this.failCallback.onFail();
            }
            error.printStackTrace();
        }
        return null;
    }

    private AnimViewConfig.List findConfigByName(String name) {
        try {
            for (AnimViewConfig.List list : AnimViewConfig.getAnimViewConfigInstance().list) {
                // Same search and failure handling as findConfigById, but keyed on props_name.
                if (list.props_name.equals(name)) {
                    if (list.path.equals("1")) {
                        if (this.previewFlag) {
                            return list;
                        }
                    } else if (!this.previewFlag) {
                        return list;
                    }
                }
            }
        } catch (Exception error) {
            try {
                if (this.musicPlayer != null) {
                    this.musicPlayer.stop();
                }
            } catch (Exception e) {
                error.printStackTrace();
            }
            if (this.failCallback != null) {
                this.failCallback.onFail();
            }
            error.printStackTrace();
        }
        return null;
    }

    /**
     * Receives the scene's outcome; onFail is called when no entry is found or when the intro
     * cannot start.
     */
    public interface FailCallback {
        void onFail();

        void onFinish();
    }
}
