/*
 * Blurs a strip cut from the top of a guide image and shows it as the background of a view pinned
 * to the top of the root layout. The image is scaled to the screen size, a 100 dp tall strip is
 * cut from its top, and BlurBuilder blurs the strip. The ImageView can be dragged with a finger
 * through onTouch and jumps back to the parent's origin when released. Swipe-to-finish is turned
 * off for this screen.
 */
package com.elvavan.cnmeach.notused;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elvavan.cnmeach.App;
import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.base.BaseActivity;
import com.elvavan.cnmeach.common.util.BitmapUtil;
import com.elvavan.cnmeach.common.util.LogcatUtil;
import com.elvavan.cnmeach.common.view.BlurBuilder;

public class TestBlurActivity extends BaseActivity implements View.OnTouchListener {

    private ImageView imageView;
    private RelativeLayout rootLayout;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentRes(R.layout.activity_test_blur);
        imageView = (ImageView) findViewById(R.id.image);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.guide1);

        Bitmap myBitmap = BitmapUtil.getMyBitmap(bitmap, App.screen_width, App.screen_height);

        // Change the 100 below to number of the cropping height you want.
        Bitmap subBitmap = Bitmap.createBitmap(myBitmap, 0, 0, myBitmap.getWidth(), dpToPx(100));
        View overlay = createBlurOverlay();
        BitmapDrawable drawable = new BitmapDrawable(BlurBuilder.blur(this, subBitmap));
        overlay.setBackgroundDrawable(drawable);
        rootLayout.addView(overlay);
        imageView.setOnTouchListener(this);
        // 此页面不允许左滑退出
        enableSldFinish(false);
    }

    /**
     * The fraction is dropped, so 3 dp at density 1.5 gives 4.5, which becomes 4 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density);
        return px;
    }

    private View createBlurOverlay() {
        View view = new View(this);

        // The height is 165 × density / 2 px, that is 82.5 dp. At density 3.0 it is 247.5, which
        // becomes 247 px. The 100 dp blurred strip is scaled to fit this shorter view.
        double d = getResources().getDisplayMetrics().density / 2;

        double result = 165 * d;

        int offset = (int) result;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(App.screen_width, offset);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * The gap between the view's position and the raw finger position, recorded on ACTION_DOWN.
     */
    float lastTouchOffsetX;
    float lastTouchOffsetY;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // For example, a view at x = 50 touched at raw x = 300 stores -250. A move to raw
                // x = 320 then puts the view at 70, so it keeps its place under the finger.
                lastTouchOffsetX = v.getX() - event.getRawX();
                lastTouchOffsetY = v.getY() - event.getRawY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float offsetX = event.getRawX() + lastTouchOffsetX;
                float offsetY = event.getRawY() + lastTouchOffsetY;
                v.animate().x(offsetX).y(offsetY).setDuration(0).start();
                LogcatUtil.debug("X移动距离--" + offsetX);
                LogcatUtil.debug("Y移动距离--" + offsetY);
                break;

            }
            case MotionEvent.ACTION_UP:
                // On release the view goes to the parent's (0, 0), not to where it was before the
                // drag.
                v.animate().x(0).y(0).setDuration(0).start();
                break;
            default:
                // Any other action returns false. Returning true on ACTION_DOWN is what delivers
                // the MOVE and UP events that follow to this listener.
                return false;
        }

        return true;

    }
}
