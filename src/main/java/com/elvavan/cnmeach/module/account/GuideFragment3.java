package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.view.TextAnimHelper;

/**
 * Intro page 3 of the account screen: a picture and its text, which animates when the page is
 * shown.
 */
public class GuideFragment3 extends AccountAnimFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_guide_3, container, false);
    }

    @Override
    void startTextAnimation() {
        if (getView() != null) {
            TextAnimHelper.getInstance().startTextAnim(getView(), R.id.text_anim);
        }
    }
}
