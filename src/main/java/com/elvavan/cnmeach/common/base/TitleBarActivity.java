/*
 * Provides a base activity that wraps each subclass screen in one shared frame: a standard title
 * bar, a slot for a custom title bar, a content area and a notice strip that animates in and
 * dismisses itself on a timer. In onCreate the frame is inflated, its widgets are looked up, both
 * title-bar sides are put in image-button mode and a broadcast receiver is registered. A subclass
 * then adds its screen with setTitleBarActivityContentView and may apply a BaseTitleActivityConfig
 * through setConfig. Each side has a text form and an image form of its button, and two mode flags
 * choose which form later setters and getters act on. Back presses, quit requests, photo flows and
 * the contact picker also pass through here, and their results reach hook methods that subclasses
 * override.
 */
package com.elvavan.cnmeach.common.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.entity.Events;
import com.elvavan.cnmeach.common.entity.slidmenu.SligConfig;
import com.elvavan.cnmeach.common.util.AlertDialogUtil;
import com.elvavan.cnmeach.common.util.AndroidMultiMediaManager;
import com.elvavan.cnmeach.common.util.LayoutCache;
import com.elvavan.cnmeach.common.util.ToastManager;
import com.elvavan.cnmeach.common.util.StringUtil;
import com.elvavan.cnmeach.common.util.photo.CameraOptions;
import com.elvavan.cnmeach.common.util.text.ClickableTextUtil;
import com.elvavan.cnmeach.common.util.android.AndroidFileUtil;
import com.elvavan.cnmeach.common.util.android.ui.AndroidUiUtil;
import com.elvavan.cnmeach.common.util.image.ActivityManager;
import com.elvavan.cnmeach.common.view.SlidFinishLayout;
import com.elvavan.cnmeach.module.home.MainActivity;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.elvavan.cnmeach.module.piazza.PlazaFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import net.dalrira.BaseTitleActivityConfig;
import net.dalrira.Organization;
import net.calnovan.ALXmppEvent;
import net.calnovan.TalreraService;

/**
 * Serves as click listener for all four title-bar buttons through setDefaultListener, so a
 * subclass that sets its own listener on a button replaces this default for that button only.
 */
public class TitleBarActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Position codes for the where argument of setCustomDrawable and setCenterMsgDrawable; any
     * other value leaves the TextView unchanged.
     */
    public static final int LEFT = 1;

    public static final int RIGHT = 2;

    /**
     * The standard title bar; it is hidden by hideTitleBar and by either setCustomTitleBar
     * overload, and the gender callbacks check it for null before doing anything.
     */
    RelativeLayout baseTitleBarLayout;
    private Button leftButton;
    private Button rightButton;

    private TextView center_msg;
    /**
     * Frame around the left image button; every method here that shows or hides imLeftButton
     * switches this frame the same way.
     */
    private FrameLayout flLeftButton;
    private ImageButton imLeftButton;
    private ImageButton imRightButton;
    ImageView iv_message_hint;
    private LinearLayout customTitleBarLayout;
    private LinearLayout mContentLayout;
    /**
     * Badge views on the standard bar, used by the badge methods whenever they are passed a null
     * TextView.
     */
    private TextView new_num_left, new_num_right;
    LinearLayout titleBarNoticeArea;
    private Animation titleBarNoticeAnimation;
    /**
     * Set true when showTitleBarNotice starts and false when dismissTitleBarNotice starts; the
     * shared animation listener reads it to tell a finished show animation from a finished dismiss
     * animation.
     */
    boolean isTitleBarNoticeAreaShowing = false;

    boolean isAutoDismissTitleBarNoticeAreaEnable = true;
    /**
     * Default time in milliseconds that a notice stays up, 5000 = 5 seconds; the animation
     * listener also falls back to it when mNoticeAreaShowDuration is -1.
     */
    private long TITLE_BAR_NOTICE_AREA_SHOW_DURATION = 5000;
    long mNoticeAreaShowDuration = TITLE_BAR_NOTICE_AREA_SHOW_DURATION;
    /**
     * A value of -1 means no custom animation was given, so the built-in custom_notice_show and
     * custom_notice_dismiss animations are loaded instead.
     */
    private int mTitleBarNoticeAreaShowAnimationRes = -1;
    private int mTitleBarNoticeAreaDismissAnimationRes = -1;
    /**
     * Message code for the timed auto-dismiss; dismissTitleBarNotice removes pending messages with
     * this code before dismissing, so an explicit dismiss is not followed by a second timed one.
     */
    private final int DISMISS_TITLE_BAR_NOTICE_AREA = 10011;

    private SlidFinishLayout titleBarRootLl;

    public boolean rightUseImageButton = false;
    private boolean leftUseImageButton = false;

    /**
     * Options for the photo flow in progress, set by takePhotos, selectPhotos or cropPhotos and
     * cleared by reSetPhotoProcessParam; while it is null a camera result reports nothing to
     * onGetProcessPhotosResult.
     */
    private CameraOptions mPhotoProcessParam;

    protected final String TAG = "TitleBarActivity";

    /**
     * Assigned only by setConfig, which rejects null, and read only by prepareShowMode, which
     * setConfig calls right after assigning it.
     */
    private BaseTitleActivityConfig mBaseConfig;

    /**
     * When false, a back press that reaches the last case of doOnBackPressed opens the left side
     * with showLeft instead of finishing.
     */
    private boolean isFinishRequest = true;

    /**
     * Latest view added by setTitleBarActivityContentView; onDestroy sets it back to null.
     */
    private View contentView;

    protected boolean firstClass = false;

    /**
     * 0x0400 is 1024, which keeps it apart from the photo request codes 4, 5 and 6 that
     * onActivityResult also handles.
     */
    private final int REQUEST_PHONE_CONTACT = 0x0400;
    private SligConfig initFirstSligConfig = SligConfig.RIGHT;
    /**
     * Guards onStart so onBehindAdded is scheduled only on the first start, not each time the
     * activity returns from the background.
     */
    private boolean isInit = false;

    /**
     * The bar container whose measured height getTitleBarHeight reports.
     */
    private LinearLayout titleBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Widgets are looked up before updateUiByUserGender runs, because that method returns
        // early while baseTitleBarLayout is still null.
        initWidget();
        initReceiver();
        updateUiByUserGender();
    }

    /**
     * Choosing NON turns both badges off: the enable flags are cleared first, so later refresh
     * calls with a null view keep the default left badge hidden, and then both default badges are
     * asked to hide at once.
     */
    protected void setSligConfig(SligConfig default_configuration) {
        this.initFirstSligConfig = default_configuration;
        if (initFirstSligConfig == SligConfig.NON) {
            isEnableLeftNewNum = false;
            isEnableRightNewNum = false;
            isShowLeftNewNum(null, false);
            isShowRightNewNum(null, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!isInit) {
            isInit = true;
            // A Handler created here on the main thread runs onBehindAdded about 500 ms after the
            // first start; the runnable holds the activity only weakly, so it does not keep a
            // destroyed activity alive and simply does nothing if the activity is gone.
            new Handler().postDelayed(new BehindAddedRunnable(this), 500);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Static nested class with a WeakReference, so the queued callback holds no strong link to the
     * activity.
     */
    public static class BehindAddedRunnable implements Runnable {
        private final WeakReference<TitleBarActivity> tbActivity;

        public BehindAddedRunnable(TitleBarActivity tbActivity) {
            this.tbActivity = new WeakReference<TitleBarActivity>(tbActivity);
        }

        @Override
        public void run() {
            final TitleBarActivity activity = tbActivity.get();
            if (activity != null) {
                activity.onBehindAdded();
            }
        }
    }

    /**
     * Empty hook that subclasses override to do setup after the delayed first start.
     */
    public void onBehindAdded() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each of the three layout regions built in initWidget goes through unbindDrawables after
        // the superclass has been destroyed.
        unbindDrawables(baseTitleBarLayout);
        unbindDrawables(customTitleBarLayout);
        unbindDrawables(mContentLayout);

        contentView = null;
        // The receiver registered in initReceiver is removed here; any exception from
        // unregistering, such as the IllegalArgumentException Android throws for a receiver that
        // is not registered, is only printed.
        try {
            unregisterReceiver(titleBarReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initWidget() {
        // The shared frame becomes the whole content view; subclass screens go inside
        // title_bar_content_layout through setTitleBarActivityContentView, not through
        // setContentView.
        setContentView(LayoutCache.getView(R.layout.base_title_bar_layout));
        this.iv_message_hint = (ImageView) findViewById(R.id.iv_message_hint);
        this.titleBarRootLl = (SlidFinishLayout) findViewById(R.id.titleBarRootLl);
        titleBarLayout = (LinearLayout) findViewById(R.id.title_bar_layout);
        baseTitleBarLayout = (RelativeLayout) findViewById(R.id.base_title_bar);
        customTitleBarLayout = (LinearLayout) findViewById(R.id.custom_title_bar);
        mContentLayout = (LinearLayout) findViewById(R.id.title_bar_content_layout);
        leftButton = (Button) findViewById(R.id.button_left);
        rightButton = (Button) findViewById(R.id.button_right);
        imRightButton = (ImageButton) findViewById(R.id.img_button_right);
        flLeftButton = (FrameLayout) findViewById(R.id.fl_img_button_left);
        imLeftButton = (ImageButton) findViewById(R.id.img_button_left);
        new_num_left = (TextView) findViewById(R.id.new_num_left);
        new_num_right = (TextView) findViewById(R.id.new_num_right);
        center_msg = (TextView) findViewById(R.id.center_msg);
        titleBarNoticeArea = (LinearLayout) findViewById(R.id.title_bar_notice_area);

        // Both sides start in image mode, so getLeftButton and getRightButton return the image
        // buttons until a config or a mode setter changes that, and the default left image below
        // is applied.
        rightUseImageButton(true);
        leftUseImageButton(true);

        // Setting the menu selector itself is the one left image that keeps the left badge
        // enabled, as setLeftButtonImageSrc checks for it.
        setLeftButtonImageSrc(R.drawable.toolbar_icon_list_button_selector);
        setDefaultListener();

        // Null views make both refresh calls act on the default badges: the left one is hidden and
        // the right one follows App.isExistRightNewNum.
        initRefreshNewNum(null, null);

        enableSlidFinish(true);
    }

    public void enableSlidFinish(boolean isEnabled) {
        if (isEnabled) {
            titleBarRootLl.setActivity(this);
        } else {
            titleBarRootLl.setActivity(null);
        }

    }

    public void setIsSlideFromeSide(boolean isSlide) {
        titleBarRootLl.setIsSlideFromeSide(isSlide);
    }

    /**
     * Points all four buttons back at this activity's onClick; prepareShowMode ends with this
     * call, so any listener set before setConfig is replaced, and custom listeners must be set
     * afterwards.
     */
    public void setDefaultListener() {
        imLeftButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        imRightButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    /**
     * Applies mBaseConfig to the title bar. The button modes are set first because the later
     * background, image and hide calls branch on them. A mode of false shows the text button and
     * hides the image button. Resource fields use -1 for "not set", and empty labels are
     * skipped. A custom title bar replaces the base bar, so the button and title settings are not
     * applied in that case.
     */
    private void prepareShowMode() {
        rightUseImageButton = this.mBaseConfig.isRightUseImageButtonRequest();
        leftUseImageButton = this.mBaseConfig.isleftUseImageButtonRequest();

        if (rightUseImageButton) {
            rightButton.setVisibility(View.GONE);
            imRightButton.setVisibility(View.VISIBLE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
            imRightButton.setVisibility(View.GONE);
        }

        if (leftUseImageButton) {
            leftButton.setVisibility(View.GONE);
            flLeftButton.setVisibility(View.VISIBLE);
            imLeftButton.setVisibility(View.VISIBLE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            flLeftButton.setVisibility(View.GONE);
            imLeftButton.setVisibility(View.GONE);
        }

        // Only the standard bar is hidden here; a custom title bar added below is not affected.
        if (this.mBaseConfig.isHideTitleBarRequest()) {
            this.hideTitleBar();
        }

        if (this.mBaseConfig.getCustomTitleBarRes() != -1) {
            this.setCustomTitleBar(this.mBaseConfig.getCustomTitleBarRes());
        } else {
            if (this.mBaseConfig.isRightButtonHideRequest()) {
                this.hideRightButton(true);
            } else {
                if (this.mBaseConfig.getRightBtBgRes() != -1) {
                    this.setRightButtonBackgroug(this.mBaseConfig.getRightBtBgRes());
                }

                if (this.mBaseConfig.getRightImgBtSrc() != -1) {
                    this.setRightButtonImageSrc(this.mBaseConfig.getRightImgBtSrc());
                }

                if (!StringUtil.isEmpty(this.mBaseConfig.getRightBtLable())) {
                    this.setRightButtonName(this.mBaseConfig.getRightBtLable());
                }

            }
            // In image mode hideLeftButton(true) also disables the left badge, which nothing in
            // this method turns back on.
            if (this.mBaseConfig.isLeftButtonHideRequest()) {
                this.hideLeftButton(true);
            } else {
                if (this.mBaseConfig.getLeftBtBgRes() != -1) {
                    this.setLeftButtonBackgroug(this.mBaseConfig.getLeftBtBgRes());
                }

                if (!StringUtil.isEmpty(this.mBaseConfig.getLeftBtLable())) {
                    this.setLeftButtonName(this.mBaseConfig.getLeftBtLable());
                }

            }

            // The title is set on every config without a custom bar, unlike the button labels,
            // which are skipped when empty.
            this.setCenterTextViewMessage(this.mBaseConfig.getTitle());

        }
        setDefaultListener();
    }



    public void setFinishActivityRequest(boolean enable) {

        this.isFinishRequest = enable;
    }

    protected boolean isFinishActivityRequest() {

        return this.isFinishRequest;
    }

    /**
     * A null config throws IllegalArgumentException before mBaseConfig changes, so the previous
     * config stays in place; a valid one is applied at once through prepareShowMode.
     */
    protected void setConfig(BaseTitleActivityConfig config) {
        if (null != config) {
            this.mBaseConfig = config;
        } else {
            throw new IllegalArgumentException();
        }
        prepareShowMode();
    }

    /**
     * The layout is inflated without a parent, so its root layout params are replaced by
     * match-parent params; each call appends one more child to mContentLayout rather than
     * replacing the previous one, and contentView tracks only the latest.
     */
    protected void setTitleBarActivityContentView(int layoutRes) {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(layoutRes, null);
        if (null != contentView) {
            contentView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
            this.mContentLayout.addView(contentView);
        }
    }

    /**
     * Same as the resource overload for a ready-made view; a null view adds nothing but still sets
     * contentView to null.
     */
    protected void setTitleBarActivityContentView(View view) {
        contentView = view;
        if (null != contentView) {
            contentView.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
            this.mContentLayout.addView(contentView);
        }
    }

    /**
     * Appends the inflated bar and hides the standard bar; repeated calls stack several custom
     * bars inside customTitleBarLayout.
     */
    protected void setCustomTitleBar(int layoutRes) {
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customTitleBar = inflater.inflate(layoutRes, null);
        if (null != customTitleBar) {
            this.customTitleBarLayout.addView(customTitleBar);
            this.baseTitleBarLayout.setVisibility(View.GONE);
        }
    }

    protected void setCustomTitleBar(View view) {
        if (null != view) {
            this.customTitleBarLayout.addView(view);
            this.baseTitleBarLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides only the standard bar; custom title bars and the notice area keep their own
     * visibility.
     */
    public void hideTitleBar() {
        baseTitleBarLayout.setVisibility(View.GONE);
    }

    public void showTitleBar() {
        baseTitleBarLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the form chosen by the left mode flag; in image mode that is the ImageButton itself,
     * not the surrounding frame.
     */
    public View getLeftButton() {
        if (this.leftUseImageButton) {
            return imLeftButton;
        }
        return leftButton;
    }

    public View getRightButton() {
        if (this.rightUseImageButton) {
            return imRightButton;
        }
        return rightButton;
    }

    public TextView getCenterTextView() {
        return center_msg;
    }

    /**
     * Always writes to the text button, whatever the mode, so in image mode the label only appears
     * after switching to text mode.
     */
    public void setLeftButtonName(String text) {
        leftButton.setText(text);
    }

    public void setLeftButtonName(int res) {
        leftButton.setText(res);
    }

    public void setRightButtonName(String text) {
        rightButton.setText(text);
    }

    public void setRightButtonName(int res) {
        rightButton.setText(res);
    }

    public void setCenterTextViewMessage(String text) {
        center_msg.setText(text);
    }

    public void setCenterTextViewMessage(int res) {
        center_msg.setText(res);
    }

    /**
     * The background goes to whichever left form the mode flag selects, so it must be set after
     * the mode if it should land on the visible button.
     */
    public void setLeftButtonBackgroug(int res) {
        if (this.leftUseImageButton) {
            imLeftButton.setBackgroundResource(res);
        } else {
            leftButton.setBackgroundResource(res);
        }

    }

    public void setRightButtonBackgroug(int res) {
        if (this.rightUseImageButton) {
            imRightButton.setBackgroundResource(res);
        } else {
            rightButton.setBackgroundResource(res);
        }

    }

    /**
     * Ignored in image mode; the argument goes to setTextColor, which takes a color value rather
     * than a resource id.
     */
    public void setLeftButtonTextColor(int res) {
        if (!this.leftUseImageButton) {
            leftButton.setTextColor(res);
        }
    }

    public void setRightButtonTextColor(int res) {
        if (!this.rightUseImageButton) {
            rightButton.setTextColor(res);
        }
    }

    /**
     * Ignored in text mode. Any image other than the menu selector also hides the default left
     * badge and clears isEnableLeftNewNum, while setting the selector itself leaves the flag as it
     * was.
     */
    public void setLeftButtonImageSrc(int res) {
        if (this.leftUseImageButton) {
            imLeftButton.setImageResource(res);
            if (res != R.drawable.toolbar_icon_list_button_selector) {
                //说明不是我们的menus icon
                isShowLeftNewNum(null, false);
                isEnableLeftNewNum = false;
            }

        }

    }

    /**
     * Ignored in text mode; unlike the left side, every image set here disables the right badge,
     * with no exception for a menu icon.
     */
    public void setRightButtonImageSrc(int res) {
        if (this.rightUseImageButton) {
            imRightButton.setImageResource(res);
            isShowRightNewNum(null, false);
            isEnableRightNewNum = false;
        }
    }

    /**
     * Takes a color value, as setTextColor does, not a color resource id.
     */
    public void setCenterTextViewTextColor(int res) {
        center_msg.setTextColor(res);

    }

    /**
     * Acts only on the form of the current mode. Hiding in image mode also disables the left
     * badge, and showing again with false does not re-enable it, so the badge stays off until
     * isEnableLeftNewNum is set true again.
     */
    public void hideLeftButton(boolean res) {

        if (res) {
            if (this.leftUseImageButton) {
                flLeftButton.setVisibility(View.GONE);
                imLeftButton.setVisibility(View.GONE);
                isShowLeftNewNum(null, false);
                isEnableLeftNewNum = false;
            } else {
                leftButton.setVisibility(View.GONE);
            }

        } else {
            if (this.leftUseImageButton) {
                flLeftButton.setVisibility(View.VISIBLE);
                imLeftButton.setVisibility(View.VISIBLE);
            } else {
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Looks only at the current mode's view, not at the frame; INVISIBLE and GONE both count as
     * hidden, VISIBLE does not.
     */
    public boolean isLeftButtonHidden() {
        boolean isHidden = false;
        int vis;
        if (this.leftUseImageButton) {
            vis = imLeftButton.getVisibility();
        } else {
            vis = leftButton.getVisibility();
        }

        switch (vis) {
            case View.GONE:
            case View.INVISIBLE:
                isHidden = true;
                break;
        }

        return isHidden;
    }

    /**
     * Hiding sets both forms to INVISIBLE whatever the mode, so they keep their layout space, and
     * it disables the right badge; showing makes only the current mode's form VISIBLE and leaves
     * the badge flag off.
     */
    public void hideRightButton(boolean res) {
        if (res == true) {

            imRightButton.setVisibility(View.INVISIBLE);
            rightButton.setVisibility(View.INVISIBLE);
            isShowRightNewNum(null, false);
            isEnableRightNewNum = false;

        } else {
            if (this.rightUseImageButton) {
                imRightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads only the current mode's form, so after hideRightButton(true) it reports hidden in
     * either mode because both forms were made INVISIBLE.
     */
    public boolean isRightButtonHidden() {
        boolean isHidden = false;
        int vis;
        if (this.rightUseImageButton) {
            vis = imRightButton.getVisibility();
        } else {
            vis = rightButton.getVisibility();
        }

        switch (vis) {
            case View.GONE:
            case View.INVISIBLE:
                isHidden = true;
                break;
        }

        return isHidden;
    }

    /**
     * The listener goes only on the form chosen by the mode at call time; if the mode changes
     * later, the other form still has whatever listener it had before, such as this activity from
     * setDefaultListener.
     */
    public void setLeftButtonClickListener(View.OnClickListener listener) {
        if (this.leftUseImageButton) {
            imLeftButton.setOnClickListener(listener);
        } else {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setRightButtonClickListener(View.OnClickListener listener) {
        if (this.rightUseImageButton) {
            imRightButton.setOnClickListener(listener);
        } else {
            rightButton.setOnClickListener(listener);
        }
    }

    /**
     * Changes only the text form; the image button stays clickable whatever the flag.
     */
    public void setRightButtonClickable(boolean flag) {
        if (rightButton != null) {
            rightButton.setClickable(flag);
            rightButton.setEnabled(flag);
        }

    }

    /**
     * Takes a color value for the standard bar; custom title bars are not recolored.
     */
    public void setTitleBackgroundColor(int color) {
        if (baseTitleBarLayout != null)
            baseTitleBarLayout.setBackgroundColor(color);
    }

    /**
     * Forces the text form visible and sets its background, but leftUseImageButton is left as it
     * was, so getLeftButton and the mode-based setters still target the image button afterwards.
     */
    public void showLeftButton(int res) {
        if (leftButton != null) {
            flLeftButton.setVisibility(View.GONE);
            imLeftButton.setVisibility(View.GONE);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(res);
        }
    }

    /** Labels the text button and shows the right button of the mode asked for. */
    public void showRightButton(String str) {
        if (rightButton != null) {
            rightButton.setText(str);
            // In image mode the label goes onto the hidden text button while the image button is
            // what becomes visible.
            hideRightButton(false);
        }
    }

    public void setRightButtonColor(int color) {
        if (rightButton != null) {
            rightButton.setTextColor(color);
        }
    }

    /**
     * Always targets the text button, unlike setLeftButtonClickListener, which follows the mode
     * flag.
     */
    public void setLeftBtnClickListener(View.OnClickListener listener) {
        if (null != leftButton) {
            leftButton.setOnClickListener(listener);
        }
    }

    public void setRightBtnClickListener(View.OnClickListener listener) {
        if (null != rightButton) {
            rightButton.setOnClickListener(listener);
        }
    }

    public boolean isUseRightImageButtonRequest(){
        return this.rightUseImageButton;
    }


    /**
     * Sets the mode and the visibility of both forms together; switching to text also disables the
     * right badge. The text and image already on each form are kept, so switching back shows them
     * unchanged.
     */
    public void rightUseImageButton(boolean flag) {
        this.rightUseImageButton = flag;
        if (this.rightUseImageButton){
            imRightButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        }else{
            rightButton.setVisibility(View.VISIBLE);
            imRightButton.setVisibility(View.GONE);
            isShowRightNewNum(null, false);
            isEnableRightNewNum = false;
        }
    }

    public boolean isUseLeftImageButtonRequest(){
        return this.leftUseImageButton;
    }


    /**
     * Mirrors rightUseImageButton, switching the frame along with the image button and disabling
     * the left badge when text mode is chosen.
     */
    public void leftUseImageButton(boolean flag) {
        this.leftUseImageButton = flag;
        if (this.leftUseImageButton){
            flLeftButton.setVisibility(View.VISIBLE);
            imLeftButton.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.GONE);
        }else{
            leftButton.setVisibility(View.VISIBLE);
            flLeftButton.setVisibility(View.GONE);
            imLeftButton.setVisibility(View.GONE);
            isShowLeftNewNum(null, false);
            isEnableLeftNewNum = false;
        }

    }

    /**
     * Listener for the notice area; setTitleBarNoticeAreaListener ignores null, so
     * removeTitleBarNoticeAreaListener is the only way here to clear it.
     */
    NoticeAreaListener mTitleBarNoticeAreaListener;

    protected void setTitleBarNoticeAreaListener(NoticeAreaListener listener) {
        if (null != listener) {
            mTitleBarNoticeAreaListener = listener;
        }
    }

    protected void removeTitleBarNoticeAreaListener() {
        mTitleBarNoticeAreaListener = null;
    }

    /**
     * Replaces any earlier notice content with full width and wrapped height and attaches a click
     * listener that holds this activity; the notice does not appear until showTitleBarNotice is
     * called.
     */
    protected void setTitleBarNoticeLayout(View view) {
        if (null != titleBarNoticeArea && null != view) {
            titleBarNoticeArea.removeAllViews();
            view.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            titleBarNoticeArea.addView(view);
            titleBarNoticeArea.setOnClickListener(new TitleBarNoticeClickListener(this));
        }
    }


    /**
     * Created while the activity is being constructed, so it uses the looper of the main thread
     * that builds activities.
     */
    Handler titleBarNoticeAreaHandler = new TitleBarNoticeHandler(
            this);

    /**
     * Holds the activity weakly so a pending dismiss message cannot keep a finished activity
     * alive; other message codes are ignored.
     */
    private static class TitleBarNoticeHandler extends Handler {
        final WeakReference<TitleBarActivity> tba;

        public TitleBarNoticeHandler(TitleBarActivity tba) {
            this.tba = new WeakReference<TitleBarActivity>(tba);
        }

        @Override
        public void handleMessage(Message msg) {
            final TitleBarActivity activity = tba.get();
            if (null != activity) {
                if (msg.what == activity.DISMISS_TITLE_BAR_NOTICE_AREA) {
                    activity.dismissTitleBarNotice();
                }
            }
        }

    }

    /**
     * Unlike the one-argument overload, no click listener is attached; isMatchParent true gives
     * the content full height instead of wrapped height.
     */
    protected void setTitleBarNoticeLayout(View view, boolean isMatchParent) {
        if (null != titleBarNoticeArea && null != view) {
            titleBarNoticeArea.removeAllViews();
            if (isMatchParent) {
                view.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
            } else {
                view.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }

            titleBarNoticeArea.addView(view);
        }
    }

    /**
     * Values of zero or below are ignored, so for example 0 or -1 keeps the current duration.
     */
    protected void setTitleBarNoticeAreaShowDuration(long duration) {
        if (duration > 0) {
            mNoticeAreaShowDuration = duration;
        }
    }

    protected void setTitleBarNoticeAreaShowAnimationRes(int res) {
        mTitleBarNoticeAreaShowAnimationRes = res;
    }

    protected void setTitleBarNoticeAreaDismissAnimationRes(int res) {
        mTitleBarNoticeAreaDismissAnimationRes = res;
    }

    protected void setTitleBarNoticeAreaAutoDismiss(boolean flag) {
        isAutoDismissTitleBarNoticeAreaEnable = flag;
    }

    protected boolean isTitleBarNoticeAreaAutoDismiss() {
        return isAutoDismissTitleBarNoticeAreaEnable;
    }

    public boolean isTitleBarNoticeAreaShowing() {
        return isTitleBarNoticeAreaShowing;
    }

    /**
     * Marks the area as showing before the animation starts, so the listener schedules the timed
     * dismiss when it ends. Calling it again while showing restarts the animation, and its end
     * queues one more dismiss message.
     */
    public void showTitleBarNotice() {
        if (null != titleBarNoticeArea) {
            titleBarNoticeArea.setVisibility(View.VISIBLE);
            isTitleBarNoticeAreaShowing = true;
            if (mTitleBarNoticeAreaShowAnimationRes != -1) {
                titleBarNoticeAnimation = AnimationUtils.loadAnimation(this,
                        mTitleBarNoticeAreaShowAnimationRes);
            } else {
                titleBarNoticeAnimation = AnimationUtils.loadAnimation(this,
                        R.anim.custom_notice_show);
            }

            titleBarNoticeAnimation
                    .setAnimationListener(titleBarNoticeAreaAnimationListener);
            titleBarNoticeArea.startAnimation(titleBarNoticeAnimation);
        }
    }

    /**
     * Does nothing unless a notice is showing. Pending timed dismisses are removed first, and the
     * flag is cleared before the animation so that its end hides the area and removes its views.
     */
    public void dismissTitleBarNotice() {
        if (null != titleBarNoticeArea && isTitleBarNoticeAreaShowing) {
            titleBarNoticeAreaHandler
                    .removeMessages(DISMISS_TITLE_BAR_NOTICE_AREA);
            isTitleBarNoticeAreaShowing = false;
            if (mTitleBarNoticeAreaDismissAnimationRes != -1) {
                titleBarNoticeAnimation = AnimationUtils.loadAnimation(this,
                        mTitleBarNoticeAreaDismissAnimationRes);
            } else {
                titleBarNoticeAnimation = AnimationUtils.loadAnimation(this,
                        R.anim.custom_notice_dismiss);
            }

            titleBarNoticeAnimation
                    .setAnimationListener(titleBarNoticeAreaAnimationListener);
            titleBarNoticeArea.startAnimation(titleBarNoticeAnimation);
        }
    }


    /**
     * One listener object is shared by both the show and the dismiss animations.
     */
    private Animation.AnimationListener titleBarNoticeAreaAnimationListener = new TitleBarNoticeAnimationListener(this);

    private static class TitleBarNoticeAnimationListener implements Animation.AnimationListener {

        WeakReference<TitleBarActivity> tba;

        public TitleBarNoticeAnimationListener(TitleBarActivity tba) {
            this.tba = new WeakReference<TitleBarActivity>(tba);
        }

        /**
         * The showing flag tells the two animations apart. After a show, the dismiss message is
         * queued after mNoticeAreaShowDuration, 5000 ms by default, with the constant used when
         * the field holds -1. After a dismiss the area goes GONE and its content is removed, so
         * the next notice needs setTitleBarNoticeLayout again.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            final TitleBarActivity activity = tba.get();
            if (null != activity) {
                if (activity.isTitleBarNoticeAreaShowing) {
                    if (activity.mNoticeAreaShowDuration != -1) {
                        activity.titleBarNoticeAreaHandler.sendEmptyMessageDelayed(activity.DISMISS_TITLE_BAR_NOTICE_AREA, activity.mNoticeAreaShowDuration);
                    } else {
                        activity.titleBarNoticeAreaHandler.sendEmptyMessageDelayed(activity.DISMISS_TITLE_BAR_NOTICE_AREA, activity.TITLE_BAR_NOTICE_AREA_SHOW_DURATION);
                    }

                } else {
                    activity.titleBarNoticeArea.setVisibility(View.GONE);
                    activity.titleBarNoticeArea.removeAllViews();
                }
            }


        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {

        }
    }


    /**
     * Only the left buttons act here: the text button finishes, and the image button calls
     * showLeft and hides the soft keyboard. Right-button clicks fall to default and do nothing
     * unless a subclass sets its own listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_left:
                finish();
                break;

            case R.id.img_button_left:
                showLeft();
                AndroidUiUtil.hideSoftKeyboard(this);
                break;

            default:
                break;
        }

    }

    /**
     * Builds a horizontal row of icon and clickable text, passing bgResource both as the icon
     * background and to ClickableTextUtil, and installs it through the one-argument
     * setTitleBarNoticeLayout; the caller still has to call showTitleBarNotice.
     */
    public void setClickableNoticeTextView(int bgResource, List<String> names,
                                           List<Intent> intents) {
        LinearLayout.LayoutParams noticeAreaLinearLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        noticeAreaLinearLayoutParams.gravity = Gravity.CENTER_VERTICAL;
        LinearLayout noticeAreaLinearLayout = new LinearLayout(this);
        noticeAreaLinearLayout.setLayoutParams(noticeAreaLinearLayoutParams);

        ImageView noticeAreaIc = new ImageView(this);
        noticeAreaIc.setBackgroundResource(bgResource);

        TextView noticeAreatv = new TextView(this);

        ClickableTextUtil.setClickableText(this, noticeAreatv, names, intents,
                bgResource);
        noticeAreaLinearLayout.addView(noticeAreaIc);
        noticeAreaLinearLayout.addView(noticeAreatv);

        this.setTitleBarNoticeLayout(noticeAreaLinearLayout);
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    /**
     * Decides in order: if the tracked top activity is MainActivity the launcher is started,
     * leaving this task in the background; otherwise a showing notice is dismissed; otherwise the
     * screen finishes, or calls showLeft when isFinishRequest is false.
     */
    protected void doOnBackPressed() {


        if (ActivityManager.getActivityManager().isActivityOnTop(
                MainActivity.class.getSimpleName())) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            // A home intent started from an activity context still gets FLAG_ACTIVITY_NEW_TASK, so
            // the launcher opens in its own task and this one stays in the back stack.
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);

        } else if (isTitleBarNoticeAreaShowing) {
            dismissTitleBarNotice();
        } else {
            if (ActivityManager.getActivityManager().isActivityOnTop(
                    MainActivity.class.getSimpleName())) {
                showAbove();
            } else {
                if (isFinishRequest) {
                    finish();
                } else {
                    showLeft();
                }
            }
        }
    }


    /**
     * Quits at once when App.myDatingTask is empty; otherwise a confirmation dialog decides, whose
     * positive button uses QuitDialogListener.
     */
    protected void doQuit() {

        if (App.myDatingTask.size() == 0) {
            quit();
        } else {
            showQuitDialog(R.string.TxtQuitAlert);
        }
    }

    /**
     * Builds a cancelable dialog whose positive and negative listeners both get this activity and
     * the dialog itself.
     */
    private void showQuitDialog(int res) {
        AlertDialogUtil _alert = new AlertDialogUtil(TitleBarActivity.this, true,
                false, getString(R.string.home_dialog_title),
                getString(res), null);
        _alert.setCancelable(true);

        _alert.setPostiveButtonName(getString(R.string.dialog_accp));
        _alert.setPostiveButtonListener(new QuitDialogListener(this, _alert));

        _alert.setNegativeButtonName(getString(R.string.dialog_cancel));
        _alert.setNegativeButtonListener(new DismissDialogListener(this, _alert));

        _alert.showDialog();
    }

    /**
     * Broadcasts the finish-all-chat-tasks action through the application context, then queues
     * message 2, so the tracked activities are finished only after the 500 ms delay and not during
     * this call.
     */
    @Override
    protected void quit() {
        Intent intentCancleAllDatingTask = new Intent(
                Events.ACTION_REQUEST_FINISH_ALL_CHAT_TASK);
        App.ctx.sendBroadcast(intentCancleAllDatingTask);

        quitHandler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * Set elsewhere and cleared both by message 0 of quitHandler and by onClosed.
     */
    private boolean quitToastShowed = false;
    private Handler quitHandler = new KillActivitiesHandler(this);

    /**
     * Message 0 clears quitToastShowed and message 2 finishes every activity held by
     * ActivityManager; other codes are ignored, and nothing happens once the activity has been
     * collected.
     */
    private static class KillActivitiesHandler extends Handler {

        final WeakReference<TitleBarActivity> activity;

        public KillActivitiesHandler(TitleBarActivity activity) {
            this.activity = new WeakReference<TitleBarActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            final TitleBarActivity tba = activity.get();
            if (null != tba) {
                switch (msg.what) {
                    case 0:
                        tba.quitToastShowed = false;
                        break;

                    case 2:
                        ActivityManager.getActivityManager().finishActivities();
                        break;
                }
            }

        }

    }

    public void onClosed() {
        quitToastShowed = false;
    }

    /**
     * Gate only the default badges; after field initialization this class only ever assigns them
     * false, through the mode setters, hide calls, image setters and setSligConfig.
     */
    boolean isEnableLeftNewNum = true;
    boolean isEnableRightNewNum = true;

    /**
     * 设置左侧newNum
     *
     * @param newNum
     */
    public void setLeftNewNum(TextView tv, String newNum) {
        // A null view targets the default left badge on the title bar; any other view gets the
        // text directly.
        if (tv == null) {
            new_num_left.setText(newNum);
        } else {
            tv.setText(newNum);
        }

    }

    /**
     * 设置右侧newNum
     *
     * @param newNum
     */
    public void setRightNewNum(TextView tv, String newNum) {
        if (tv == null) {
            new_num_right.setText(newNum);
        } else {
            tv.setText(newNum);
        }

    }

    /**
     * 是否显示左侧newNum
     *
     * @param isShow
     */
    public void isShowLeftNewNum(TextView tv, boolean isShow) {

        // The enable flag applies only to the default badge; a caller-supplied view is shown or
        // hidden exactly as asked, whatever the flag.
        if (tv == null) {
            if (isShow && isEnableLeftNewNum) {
                new_num_left.setVisibility(View.VISIBLE);
            } else {
                new_num_left.setVisibility(View.GONE);
            }
        } else {
            if (isShow) {
                tv.setVisibility(View.VISIBLE);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

    }

    public void isShowRightNewNum(TextView tv, boolean isShow) {
    }

    /**
     * 刷新左侧提示
     */
    public void refreshLeftNewNum(TextView tv) {
        // Always hides, so passing null keeps the default left badge hidden after every refresh.
        isShowLeftNewNum(tv, false);
    }

    /**
     * 刷新右侧提示
     */
    public void refreshRightNewNum(TextView tv) {
        // Follows the shared App.isExistRightNewNum flag, so every screen that refreshes shows the
        // same state.
        if (App.isExistRightNewNum) {
            isShowRightNewNum(tv, true);
        } else {
            isShowRightNewNum(tv, false);
        }

    }

    TextView leftNewNum;
    TextView rightNewNum;

    /**
     * The refreshes run on the given views first and then the views are stored; passing nulls
     * makes both refreshes act on the default badges and stores nulls.
     */
    public void initRefreshNewNum(TextView tv_left, TextView tv_right) {
        refreshLeftNewNum(tv_left);
        refreshRightNewNum(tv_right);
        leftNewNum = tv_left;
        rightNewNum = tv_right;
    }

    private BroadcastReceiver titleBarReceiver = new TitleBarReceiver(this);

    /**
     * One receiver covers all these actions; it is registered in onCreate and unregistered in
     * onDestroy, so it keeps receiving while the activity is stopped but not after it is
     * destroyed.
     */
    private void initReceiver() {
        IntentFilter it = new IntentFilter();
        it.addAction(Events.NOTIFY_UI_RECEIVE_SYSTEM_MESSAGE);
        it.addAction(Events.NOTIFY_UI_RECEIVE_LEAVE_MESSAGE);
        it.addAction(Events.NOTIFY_UI_RECEIVE_FAVOTITE_MESSAGE);
        it.addAction(Events.ACTION_PLAZA_RECEIVE_SYSTEM_TWEET);
        it.addAction(Events.ACTION_PAGE_OPENED);
        it.addAction(Events.NOTIFY_UI_GET_TASKCOMPLETE_RESULT);
        it.addAction(Events.NOTIFY_UI_RECEIVE_MISSION_AWARD);
        it.addAction(Events.NOTIFY_UI_RECEIVE_NEW_MESSAGE);
        it.addAction(Events.NOTIFY_UI_NEW_INVITING_REQUEST_ARRIVED);
        it.addAction(Events.NOTIFY_UI_NEW_INVITING_REQUEST_REMOVED);
        it.addAction(Events.NOTIFY_UI_RECEIVE_HYDRANGEA_BALL);
        it.addAction(Events.NOTIFY_UI_RECEIVE_HYDRANGEA_BALL_MSG);
        it.addAction(Events.NOTIFY_UI_HYDRANGEA_BALL_IS_PICK_UP_MSG);
        it.addAction(Events.ACTION_PAGE_CLOSED);
        it.addAction(Events.NOTIFY_UI_LOVE_BALL_BOOM);
        it.addAction(Events.NOTIFY_UI_BIND_EMAIL_SUCCESS);
        it.addAction(Events.NOTIFY_UI_THE_SAVE_VOICE_FILE_RESULT);
        it.addAction(Events.ACTION_MEMORY_LOW);
        it.addAction(Events.NOTIFY_UI_DOWNLOAD_FINISH);
        it.addAction(Events.NOTIFY_UI_PLAZA_AUDIO_START_PLAY);
        it.addAction(Events.NOTIFY_UI_ZHIZUN_FORBID_RESULT);
        it.addAction(Events.NOTIFY_UI_GET_DELETE_FAVORITE_RESULT);
        it.addAction(Events.NOTIFY_UI_THE_DELETE_TO_ME_FAVORITE_SUCCESS);

        registerReceiver(titleBarReceiver, it);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void myNoTranstionFinish() {
        super.myNoTranstionFinish();
    }

    /**
     * Measured height is 0 until the first layout pass, so an early call returns 0 even when the
     * bar exists.
     */
    public int getTitleBarHeight() {
        return titleBarLayout == null ? 0 : titleBarLayout.getMeasuredHeight();
    }

    /**
     * Starts the next screen with a right-to-left enter animation and a fade-out for this one.
     */
    protected void startTitleBarActivity(Intent intent) {
        startActivity(intent);
        overridePendingTransition(R.anim.activity_right_to_left, R.anim.fade_out);
    }

    /**
     * Empty callbacks for side-panel open and close events; subclasses override the ones they
     * need.
     */
    public void onRightOpened() {
    }

    public void onRightClosed() {
    }

    public void onLetfOpened() {
    }

    public void onLeftClosed() {
    }

    /**
     * Empty hooks that subclasses override to react to these results.
     */
    public void bindEmailSuceess() {

    }

    public void onSaveVoiceSigSuccess() {

    }

    /**
     * Opens the system contact picker; the result comes back through onActivityResult under
     * REQUEST_PHONE_CONTACT.
     */
    public void selectPhoneContacts() {
        Intent i = new Intent(Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI);
        startActivityForResult(i, REQUEST_PHONE_CONTACT);
    }

    boolean isRightOpened = false;

    /**
     * Only RESULT_OK is handled, so a cancelled photo or pick calls no hook and leaves
     * mPhotoProcessParam set until the next request replaces it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4: // take photos
                    processOnTakePhotosResult(data);
                    break;

                case 5: // select photos
                    processOnSelectPhotosResult(data);
                    break;

                case 6: // crop photos
                    processOnCropPhotosResult(data);
                    break;
                case REQUEST_PHONE_CONTACT:
                    proccessPhoneContactsResult(data);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The Intent is not read; the path comes from AndroidMultiMediaManager.getImagePath(). An
     * empty path reports that empty path with a null name and returns without resetting
     * mPhotoProcessParam. With explicit crop a crop request is dispatched and the hook fires later
     * from its result; otherwise the hook gets the final path and its file name here.
     */
    private void processOnTakePhotosResult(Intent data) {
        if (null != this.mPhotoProcessParam) {
            String imagePath = null;
            imagePath = AndroidMultiMediaManager.getImagePath();
            if (TextUtils.isEmpty(imagePath)) {
                this.onGetProcessPhotosResult(imagePath, null);
                return;
            }

            if (this.mPhotoProcessParam.isNeedCrop()) {
                this.mPhotoProcessParam.setImagePath(imagePath);
                if (this.mPhotoProcessParam.isExplicitCrop()) {
                    AndroidMultiMediaManager.dispatchCropPhotos(this, this.mPhotoProcessParam);
                } else {

                    String imagePathName = AndroidMultiMediaManager.cropPhotosInExplicitCrop(this, this.mPhotoProcessParam);
                    // The crop result is reported here, along with the file name cut from its
                    // path.
                    this.onGetProcessPhotosResult(imagePathName, this.getFileName(imagePathName));
                }
            } else {
                this.onGetProcessPhotosResult(imagePath, this.getFileName(imagePath));
            }
        }

        // Cleared after handling so a later result with no new request finds no options and
        // reports nothing.
        this.reSetPhotoProcessParam();


    }

    /**
     * Uses the resolved file path and falls back to uri.getPath(). Without cropping and with a
     * save path set, the file is copied there. A failed copy is only logged, and the original path
     * is reported instead. The save path is joined to the file name by plain concatenation, so it
     * must end with a separator: "/sdcard/pics/" plus "a.jpg" gives "/sdcard/pics/a.jpg".
     */
    private void processOnSelectPhotosResult(Intent data) {

        Uri uri = data.getData();
        String imagePath = null;
        if (uri != null) {
            // 获取到导入图片的地址
            if(AndroidFileUtil.getPathFromUri(uri)!=null)
                imagePath = AndroidFileUtil.getPathFromUri(uri);
            else imagePath=uri.getPath();

            // Without options a found image is not reported at all; only a missing uri reports,
            // further below.
            if (null != this.mPhotoProcessParam) {
                if (TextUtils.isEmpty(imagePath)) {
                    this.onGetProcessPhotosResult(null, null);
                    return;
                }

                if (this.mPhotoProcessParam.isNeedCrop()) {
                    this.mPhotoProcessParam.setImagePath(imagePath);
                    if (this.mPhotoProcessParam.isExplicitCrop()) {
                        AndroidMultiMediaManager.dispatchCropPhotos(this, this.mPhotoProcessParam);
                    } else {
                        String imagePathName = AndroidMultiMediaManager.cropPhotosInExplicitCrop(this, this.mPhotoProcessParam);
                        this.onGetProcessPhotosResult(imagePathName, this.getFileName(imagePathName));
                    }
                } else {
                    String fileName = this.getFileName(imagePath);
                    String resultPath = imagePath;
                    if (!TextUtils.isEmpty(this.mPhotoProcessParam.getSavePath())) {
                        File file = new File(imagePath);
                        File dir = new File(this.mPhotoProcessParam.getSavePath());
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }
                        File fileSave = new File(this.mPhotoProcessParam.getSavePath() + fileName);
                        try {
                            AndroidFileUtil.copyFile(file, fileSave);
                            resultPath = this.mPhotoProcessParam.getSavePath() + fileName;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    this.onGetProcessPhotosResult(resultPath, fileName);


                }
            }

        } else {
            // A result with no uri reports (null, null) even when no photo options were set.
            this.onGetProcessPhotosResult(null, null);
        }
        this.reSetPhotoProcessParam();
    }

    /**
     * Options are cleared first; the cropped file's path is carried in the result Intent's action
     * string, and the file name is cut from it, so a null action gives a null path and a null
     * name.
     */
    private void processOnCropPhotosResult(Intent data) {
        this.reSetPhotoProcessParam();
        if (null != data) {
            String imagePathName = data.getAction();
            String fileName = this.getFileName(imagePathName);
            this.onGetProcessPhotosResult(imagePathName, fileName);

        } else {
            this.onGetProcessPhotosResult(null, null);
        }

    }

    /**
     * Cuts the text after the last separator: "/sdcard/pics/a.jpg" has its last separator at index
     * 12, giving "a.jpg". A path with no separator such as "a.jpg" gives null, as do null and
     * empty input, and a path ending in a separator gives "".
     */
    private String getFileName(String imagePathName) {
        String fileName = null;
        if (!TextUtils.isEmpty(imagePathName)) {
            int index = imagePathName.lastIndexOf(File.separator);
            if (-1 != index) {
                fileName = imagePathName.substring((index + 1));
            }

        }

        return fileName;
    }

    /**
     * The options must be stored before dispatching, because onActivityResult reads them when the
     * camera result returns.
     */
    protected void takePhotos(CameraOptions params) {
        this.mPhotoProcessParam = params;
        AndroidMultiMediaManager.dispatchTakePictureIntent(this);
    }

    protected void selectPhotos(CameraOptions params) {
        this.mPhotoProcessParam = params;
        AndroidMultiMediaManager.dispatchSelectPhotos(this);
    }

    protected void cropPhotos(CameraOptions params) {
        this.mPhotoProcessParam = params;
        AndroidMultiMediaManager.dispatchCropPhotos(this, this.mPhotoProcessParam);
    }

    /**
     * Hook for every photo outcome; either argument may be null, for example (null, null) when
     * nothing was selected.
     */
    protected void onGetProcessPhotosResult(String savePathName, String fileName) {

    }

    /**
     * 获取系统联系人结果
     *
     * @param userName
     * @param nunber
     */
    protected void onGetPhoneContactsResult(String userName, String nunber) {

    }

    protected void reSetPhotoProcessParam() {
        this.mPhotoProcessParam = null;
    }

    /**
     * Reads the picked contact's name, has-phone flag and id, then queries the phone table for
     * that id. With several numbers the loop keeps only the last, also setting each as the
     * activity title. The hook always gets called for a non-null uri: with empty strings when no
     * row is found, or an empty number when the contact has none.
     */
    private void proccessPhoneContactsResult(Intent data) {
        if (data != null) {
            Uri numberUri = data.getData();
            if (numberUri != null) {
                String numberName = "";
                String number = "";
                Cursor numberCursor = managedQuery(numberUri, null, null, null,
                        null);
                if (numberCursor.moveToFirst()) {
                    numberName = numberCursor
                            .getString(numberCursor
                                    .getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                    String HAS_PHONE_NUMBER = numberCursor
                            .getString(numberCursor
                                    .getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                    String CONTACT_ID = numberCursor
                            .getString(numberCursor
                                    .getColumnIndex(ContactsContract.Contacts._ID));
                    // The column holds "1" for contacts with phone numbers; any other value reads
                    // as false.
                    boolean HAS_PHONE_NUMBER_BOOL = Boolean
                            .parseBoolean(HAS_PHONE_NUMBER.equalsIgnoreCase("1") ? "true"
                                    : "false");
                    if (HAS_PHONE_NUMBER_BOOL) {
                        Cursor phones = this
                                .getContentResolver()
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                        null,
                                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                                + " = " + CONTACT_ID, null, null);

                        while (phones.moveToNext()) {
                            number = phones
                                    .getString(phones
                                            .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            setTitle(number);
                        }
                        phones.close();
                    }

                    // 系统兼容性判断
                    if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                        numberCursor.close();

                    }
                }
                this.onGetPhoneContactsResult(numberName, number);
            }
        }

    }

    /**
     * After the superclass handles it, this override only checks for a missing bar and does
     * nothing more.
     */
    @Override
    public void onGetUserGender() {
        super.onGetUserGender();
        if (baseTitleBarLayout == null) {
            return;
        }
    }

    @Override
    public void updateUiByUserGender() {
        if (baseTitleBarLayout == null) {
            return;
        }

    }

    public void setCenterMsgOnClickListener(View.OnClickListener listener) {
        center_msg.setOnClickListener(listener);
    }

    /**
     * Puts a 12 dp icon on the left or right of the title, following the LEFT and RIGHT codes.
     */
    public void setCenterMsgDrawable(int drawable, int where) {
        setCustomDrawable(drawable, center_msg, where);
    }

    /**
     * 设置 TextView 的图片
     *
     * @param drawable
     * @param view
     * @param where
     */
    public void setCustomDrawable(int drawable, TextView view, int where) {
        // setCompoundDrawables uses the bounds already on the drawable, so they are set to a 12 dp
        // square first. The call replaces all four compound drawables, so any icon on another side
        // is cleared.
        Drawable dr = getResources().getDrawable(drawable);
        dr.setBounds(0, 0, App.dip2px(TitleBarActivity.this, 12),
                App.dip2px(TitleBarActivity.this, 12));
        if (where == LEFT) {
            view.setCompoundDrawables(dr, null, null, null);
        } else if (where == RIGHT) {
            view.setCompoundDrawables(null, null, dr, null);
        }
    }

    /**
     * The activity row is shown when either the name or the URL is present, so with only a URL it
     * shows with an empty name; its click listener holds this screen, the given activity and the
     * user.
     */
    protected void showActivityInfo(final BaseActivity activity, final User user) {
        if (!TextUtils.isEmpty(user.getActivityName()) || !TextUtils.isEmpty(user.getActivityUrl())) {
            showView(R.id.activity);
            showText(R.id.activity, user.getActivityName());
            setViewOnclickListener(R.id.activity, new ActivityUrlClickListener(this,activity, user));
        } else {
            hideView(R.id.activity);
        }
    }

    public void onDownloadFinish(Intent intent) {

    }

    public void onPlazaAudioStartPlay() {

    }

    /**
     * Puts the plaza into organization-view mode through static fields shared by every screen.
     * When a different organization was being viewed, an exit is sent for it before it is
     * replaced; for example, viewing "A" and then selecting "B" sends one exit, while reselecting
     * "A" sends none.
     */
    @Override
    public void refreshOrgPlaza(Organization viewOrg) {
        if (PlazaFragment.SHOW_TYPE != PlazaFragment.TYPE_VIEW_ORG) {
            PlazaFragment.SHOW_TYPE = PlazaFragment.TYPE_VIEW_ORG;
        }

        if (!TextUtils.isEmpty(PlazaFragment.viewOrgId)
                && !PlazaFragment.viewOrgId.equals(viewOrg.getId())) {
            TalreraService.instance.sendPlazaExitSpecOrg();
            PlazaFragment.viewOrgId = null;
            PlazaFragment.viewOrg = null;
        }
        PlazaFragment.viewOrgId = viewOrg.getId();
        PlazaFragment.viewOrg = viewOrg;
    }

    /**
     * A missing "code" extra defaults to 0 and so counts as success; codes other than 0, 101, 102,
     * 103 and 999 show no toast.
     */
    public void onZhiZunForbidResult(Intent intent) {
        int code = intent.getIntExtra("code", 0);

        if (code == 0) {
            ToastManager.getInstance().show(
                    getString(R.string.string_add_organization_shut_up_success));
        } else {
            switch (code) {
                case 101:
                    ToastManager.getInstance().show(
                            getString(R.string.string_forbid_not_zhizun));
                    break;
                case 102:
                    ToastManager
                            .getInstance()
                            .show(getString(R.string.string_already_forbid_three_time));
                    break;
                case 103:
                    ToastManager
                            .getInstance()
                            .show(getString(R.string.string_not_forbid_is_system));
                    break;
                case 999:
                    ToastManager.getInstance().show(
                            getString(R.string.string_other_error_toast));
                    break;
            }
        }
    }

    /**
     * Uses the same code set as onZhiZunForbidResult, but success also posts a ZhiZunForbidEvent
     * on the default EventBus, and codes 102 and 103 show fixed text instead of string resources.
     */
    @Override
    public void handleZhiZunForbitUser(ALXmppEvent event) {
        super.handleZhiZunForbitUser(event);
        int code = event.getResponseCode();
        if (code == 0) {
            ToastManager.getInstance().show(
                    getString(R.string.string_add_organization_shut_up_success));
            EventBus.getDefault().post(new EventType.ZhiZunForbidEvent());
        } else {
            switch (code) {
                case 101:
                    ToastManager.getInstance().show(
                            getString(R.string.string_forbid_not_zhizun));
                    break;
                case 102:
                    ToastManager.getInstance().show(
                            "余额不足，请充值");
                    break;
                case 103:
                    ToastManager
                            .getInstance()
                            .show("无权禁言该用户");
                    break;
                case 999:
                    ToastManager.getInstance().show(
                            getString(R.string.string_other_error_toast));
                    break;
            }
        }
    }

    /** Shows or hides the icon beside the title (the center text's drawables). */
    public void setTitleIconVisible(boolean visible) {
        TextView title = getCenterTextView();
        if (title == null) {
            return;
        }
        // Hiding saves all four compound drawables once, and a second hide does nothing so the
        // saved set is not overwritten with nulls. Showing restores them and drops the copy;
        // showing with nothing saved leaves the title unchanged.
        if (visible) {
            if (hiddenTitleIcons != null) {
                title.setCompoundDrawables(hiddenTitleIcons[0], hiddenTitleIcons[1], hiddenTitleIcons[2],
                        hiddenTitleIcons[3]);
                hiddenTitleIcons = null;
            }
        } else if (hiddenTitleIcons == null) {
            hiddenTitleIcons = title.getCompoundDrawables();
            title.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Non-null exactly while setTitleIconVisible has hidden the icons; restoring overwrites any
     * drawables set on the title in the meantime, such as through setCenterMsgDrawable.
     */
    private android.graphics.drawable.Drawable[] hiddenTitleIcons;

    /** The right button as text: shown (and the image button hidden) or hidden. */
    public void setRightButtonTextVisible(boolean visible) {
        if (visible) {
            // Showing switches to text mode first, which also disables the right badge; hiding
            // goes through hideRightButton, which makes both forms invisible whatever the mode.
            rightUseImageButton(false);
        }
        hideRightButton(!visible);
    }

    /** The right button as an image: shown (and the text button hidden) or hidden. */
    public void setRightButtonImageVisible(boolean visible) {
        // Hiding acts only in image mode, so hiding the image while the text button is in use
        // leaves the text button visible.
        if (visible) {
            rightUseImageButton(true);
            hideRightButton(false);
        } else if (isUseRightImageButtonRequest()) {
            hideRightButton(true);
        }
    }

    /**
     * Delegates to setRightButtonClickListener, so the listener lands on the form chosen by the
     * current right mode.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        setRightButtonClickListener(listener);
    }
}
