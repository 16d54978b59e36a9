/*
 * First guide page of the account screen. onCreateView inflates fragment_guide_1 and keeps its
 * root, and onActivityCreated starts the text animation and a 3000 ms YoYo effect on the image,
 * whose end is reported to GuideAnimationListener. stopAnimation needs the animation field that
 * startTextAnimation sets.
 */
package com.elvavan.cnmeach.module.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavan.cnmeach.R;
import com.elvavan.cnmeach.common.anim.AnimationEffect;
import com.elvavan.cnmeach.common.view.TextAnimHelper;
import com.daimajia.androidanimations.library.YoYo;

public class GuideFragment1 extends AccountAnimFragment{
	private View rootView;
	private ImageView animatedImage;
	YoYo.YoYoString animation;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_guide_1, container, false);
		// findView reads rootView because getView() stays null until onCreateView returns.
		animatedImage = (ImageView) findView(R.id.iv_renwu);
		
		return rootView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		startTextAnimation();
	}
	
	public View findView(int resId){
		return rootView.findViewById(resId);
	}
	
	@Override
	void startTextAnimation() {
		TextAnimHelper.getInstance().playAnimation(getView(), R.id.text_anim);
		animation = YoYo.with(new AnimationEffect())
				.duration(3000L).onEnd(new GuideAnimationListener(this)).playOn(animatedImage);
	}
	@Override
	void stopAnimation() {
		animation.stop(true);
	}
}
