/*
 * A list of users is mirrored by child card views, which are built by setup or addChildView, with
 * the last child drawn on top. onInterceptTouchEvent records downX and claims horizontal moves
 * past 8 dp; onTouchEvent then slides and tilts the top card by the finger's travel. On release,
 * the card either flies off and is then removed from both the views and the list, with the
 * listener told the side, or animates back, with the listener told at once.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.common.view.cacheimage.NetworkedCacheableImageView;
import com.elvavan.cnmeach.module.personalinfo.User;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A stack of user cards (picture and name) to swipe through: the top card follows the finger and,
 * let go far enough to one side, flies off that side and the listener is told; otherwise it
 * comes back. Each card's tag is its user.
 */
public class TinderView extends FrameLayout {

    /** Told when the top card leaves to the left or the right, or comes back. */
    public interface TinderListener {
        /**
         * This receives the card after its fly-out animation has ended and it has been removed
         * from this view.
         */
        void onLeftExit(View view);

        void onRightExit(View view);

        /**
         * This is called as the return animation starts, not when it ends.
         */
        void onBackToNormal(View view);
    }

    /** How the cards' pictures are loaded. */
    public DisplayImageOptions displayImageOptions;
    public TinderListener mListener;

    /**
     * Users are kept in the same order as the card children: index 0 is the bottom card and the
     * last entry is the top.
     */
    private final List<User> users = new ArrayList<User>();
    /**
     * This width is used for the card width, the swipe limit and the fly-out distance. At 0, cards
     * fill the parent and the view's own width is used instead.
     */
    private int screenWidth;
    private float downX;
    private boolean dragging = false;

    public TinderView(Context context) {
        super(context);
    }

    public TinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This must be set before setup, because createCard reads it when sizing each card.
     */
    public void setScreenWith(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /** The users to show; the last one is on top. */
    public void setChildViews(List<User> list) {
        // Only the list changes here; setup must be called to rebuild the cards.
        users.clear();
        if (list != null) {
            users.addAll(list);
        }
    }

    /** Builds the cards for the users given. */
    public void setup() {
        removeAllViews();
        for (User user : users) {
            addView(createCard(user));
        }
    }

    /** Puts another user's card at the bottom of the stack. */
    public void addChildView(User user) {
        // The user is inserted at index 0 in both the list and the children, so the new card goes
        // under the existing stack.
        users.add(0, user);
        addView(createCard(user), 0);
    }

    /** The user on the top card, or null. */
    public User getCurrentUser() {
        View top = topCard();
        return top != null ? (User) top.getTag() : null;
    }

    /** Drops every card. */
    public void release() {
        removeAllViews();
        users.clear();
    }

    private View topCard() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private View createCard(User user) {
        Context context = getContext();
        // This is 8 dp in pixels, used as the inner padding, and four times it is trimmed from the
        // width. For example, screenWidth 1080 at density 3 gives 24 px of padding and a 984 px
        // card.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                getResources().getDisplayMetrics());
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(pad, pad, pad, pad);
        NetworkedCacheableImageView picture = new NetworkedCacheableImageView(context);
        picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // When displayImageOptions is null, the picture view falls back to its own default
        // options.
        picture.loadImage(App.getBareFileId(user.getAvatar()), displayImageOptions);
        // A height of 0 with weight 1 lets the picture take all the height the name text does not
        // use.
        card.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                0, 1f));
        TextView nick = new TextView(context);
        nick.setText(user.getNick());
        nick.setTextColor(Color.BLACK);
        nick.setGravity(Gravity.CENTER);
        card.addView(nick);
        card.setTag(user);
        int width = screenWidth > 0 ? screenWidth - pad * 4 : ViewGroup.LayoutParams.MATCH_PARENT;
        card.setLayoutParams(new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));
        return card;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && Math.abs(ev.getRawX() - downX) > getResources().getDisplayMetrics().density * 8) {
            dragging = true;
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final View top = topCard();
        if (top == null) {
            return false;
        }
        // Travel is measured from the DOWN recorded in onInterceptTouchEvent, so an intercepted
        // drag counts from the original touch point.
        float dx = event.getRawX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                return true;
            case MotionEvent.ACTION_MOVE:
                top.setTranslationX(dx);
                // The card tilts one degree per 20 px; for example, 200 px to the right tilts it
                // 10 degrees clockwise.
                top.setRotation(dx / 20f);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // The card must travel over a third of the width, for example 360 px when
                // screenWidth is 1080. CANCEL is judged the same way as UP.
                float limit = (screenWidth > 0 ? screenWidth : getWidth()) / 3f;
                if (Math.abs(dx) > limit) {
                    final boolean right = dx > 0;
                    // The card is sent 1.5 widths to the chosen side, for example 1620 px for a
                    // width of 1080.
                    float out = (right ? 1 : -1) * (screenWidth > 0 ? screenWidth : getWidth()) * 1.5f;
                    top.animate().translationX(out).setDuration(200).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Removal waits for the animation's end, so until then the card is
                            // still the top one and getCurrentUser still returns its user.
                            removeView(top);
                            // The card is removed by its User tag, which takes the first equal
                            // entry in the list.
                            users.remove(top.getTag());
                            if (mListener != null) {
                                if (right) {
                                    mListener.onRightExit(top);
                                } else {
                                    mListener.onLeftExit(top);
                                }
                            }
                        }
                    }).start();
                } else {
                    top.animate().translationX(0).rotation(0).setDuration(150).start();
                    if (mListener != null) {
                        mListener.onBackToNormal(top);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
