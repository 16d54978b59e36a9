/*
 * Shows one page of the account intro animation: it inflates the page, keeps its five love icons
 * and three gift icons, and on startAnimation hides the love icons and starts a text animation.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.TextAnimHelper;
import com.nineoldandroids.view.ViewHelper;

public class FiveFragment extends AccountAnimFragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so layout parameters from a container are not
        // applied to the root.
        View view = inflater.inflate(R.layout.activity_main,null);
        loveIcon5 = (ImageView) view.findViewById(R.id.login_menu5_love_5);
        loveIcon4 = (ImageView) view.findViewById(R.id.login_menu5_love_4);
        loveIcon3 = (ImageView) view.findViewById(R.id.login_menu5_love_3);
        loveIcon2 = (ImageView) view.findViewById(R.id.login_menu5_love_2);
        loveIcon1 = (ImageView) view.findViewById(R.id.login_menu5_love_1);
        giftIcon1 = (ImageView) view.findViewById(R.id.login_menu5_gift_1);
        giftIcon2 = (ImageView) view.findViewById(R.id.login_menu5_gift_2);
        giftIcon3 = (ImageView) view.findViewById(R.id.login_menu5_gift_3);
        // Screen width and height are read from the host activity, so getActivity() must be
        // non-null here.
        WindowManager wm = getActivity().getWindowManager();
        int width = wm .getDefaultDisplay().getWidth();
        int height = wm .getDefaultDisplay().getHeight();
        int x = width / 2 - 40;
        int y = height / 2 - 40;
        return view;
    }

    ImageView loveIcon1, loveIcon2, loveIcon3, loveIcon4, loveIcon5;
    ImageView giftIcon1, giftIcon2, giftIcon3;

    @Override
    void startAnimation() {
       // The love icons are made fully transparent, not gone, so they keep their place in the
       // layout.
       ViewHelper.setAlpha(loveIcon1, 0.0f);
       ViewHelper.setAlpha(loveIcon2, 0.0f);
       ViewHelper.setAlpha(loveIcon3, 0.0f);
       ViewHelper.setAlpha(loveIcon4, 0.0f);
       ViewHelper.setAlpha(loveIcon5, 0.0f);

       // The text view is looked up from the activity's whole window decor view, not from this
       // fragment's own view.
       TextAnimHelper.getInstance().startTextAnim(getActivity().getWindow().getDecorView(), R.id.text_anim4);
        giftIcon1.post(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    void cancelAnimation() {
    }

}
