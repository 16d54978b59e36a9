/*
 * Builds a title bar in code on a RelativeLayout: a 48dp square back button pinned to the left and
 * centred vertically, and a title centred in the whole bar. The bar's minimum height equals the
 * button size, so even an empty bar fits the button. Setters change the title text, the
 * background, the back action and whether the back button shows.
 */
package com.elvavan.cnmeach.common.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** A title bar: a back button on the left and the title in the middle. */
public class NewTitleView extends RelativeLayout {

    private ImageView backView;
    private TextView titleText;

    public NewTitleView(Context context) {
        super(context);
        init(context);
    }

    public NewTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                getResources().getDisplayMetrics());
        setMinimumHeight(size);
        backView = new ImageView(context);
        backView.setImageResource(android.R.drawable.ic_media_previous);
        backView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams backParams = new LayoutParams(size, size);
        backParams.addRule(ALIGN_PARENT_LEFT);
        backParams.addRule(CENTER_VERTICAL);
        addView(backView, backParams);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setTextColor(Color.BLACK);
        titleText.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is centred in the whole bar, not in the space to the right of the button, so
        // it stays at the true middle whether or not the back button shows.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleText, titleParams);
    }

    public void setTitleText(CharSequence title) {
        titleText.setText(title);
    }

    public void setTitleText(int stringId) {
        titleText.setText(stringId);
    }

    /** The bar's background colour, as a colour resource. */
    public void setTitleBackground(int colorId) {
        // Expects a colour resource id, which is resolved here to the colour itself.
        setBackgroundColor(getResources().getColor(colorId));
    }

    public void setBackOnListener(View.OnClickListener listener) {
        backView.setOnClickListener(listener);
    }

    public void setBackIsVisible(boolean visible) {
        // Uses GONE, not INVISIBLE; the title stays centred in the bar either way.
        backView.setVisibility(visible ? VISIBLE : GONE);
    }
}
