/*
 * Shows a guide screen in which two items slide back and forth in a loop, and closes it when its
 * button is clicked. onCreateView inflates the layout and, on wide screens, resizes both items to
 * square cells. onResume starts one endlessly repeating slide per item, in opposite directions,
 * and onPause stops them, so the loops run only while the fragment is resumed. Both fields are
 * filled in onCreateView, which must run before either lifecycle method uses them.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.prisario.music.activity.base.BaseFragment;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

public class GuideFragment extends BaseFragment implements View.OnClickListener {

	private View guideItem1, guideItem2;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent,
								   Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gide, null);
		view.setOnTouchListener(new GuideTouchListener(this));
		guideItem1 = view.findViewById(R.id.gide_item_1);
		guideItem2 = view.findViewById(R.id.gide_item_2);
		if (ScreenUtil.isWideScreen(activity)) {
			// Each item becomes a square one fifth of the screen width, with a 4 dp margin on
			// every side; for example, a screen 1280 px wide gives 256 × 256 px cells.
			int itemSize = ScreenUtil.getScreenWidth(activity) / 5;
			int margin = DensityUtil.dp2px(activity, 4);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					itemSize, itemSize);
			params.bottomMargin = margin;
			params.leftMargin = margin;
			params.topMargin = margin;
			params.rightMargin = margin;
			guideItem1.setLayoutParams(params);

			// A second params object is built rather than reusing the first, so the two views
			// never share one LayoutParams instance.
			params = new LinearLayout.LayoutParams(itemSize, itemSize);
			params.bottomMargin = margin;
			params.leftMargin = margin;
			params.topMargin = margin;
			params.rightMargin = margin;
			guideItem2.setLayoutParams(params);
		}
		view.findViewById(R.id.gide_button).setOnClickListener(this);
		return view;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Clearing first means that a later resume restarts both loops from the beginning instead
		// of leaving the old animations attached.
		guideItem1.clearAnimation();
		guideItem2.clearAnimation();
		// wide screens slide the items horizontally, others vertically
		if (ScreenUtil.isWideScreen(activity)) {
			// With RELATIVE_TO_SELF, a value of -1 moves a view left by its own width. This
			// animation goes to the second item, while animation2 (+1) moves the first item right,
			// so the pair slides apart. Each run lasts 1500 ms, eases in and out, starts after a
			// 2000 ms delay and repeats without end.
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animation.setRepeatCount(Animation.INFINITE);
			animation.setDuration(1500);
			animation.setStartOffset(2000);

			TranslateAnimation animation2 = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0);
			animation2.setInterpolator(new AccelerateDecelerateInterpolator());
			animation2.setDuration(1500);
			animation2.setRepeatCount(Animation.INFINITE);
			animation2.setStartOffset(2000);

			guideItem1.startAnimation(animation2);
			guideItem2.startAnimation(animation);
		} else {
			// Uses the same timing as the wide case but works on the Y axis: the second item moves
			// up by its own height and the first moves down by its own height.
			TranslateAnimation animation = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, -1);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animation.setRepeatCount(Animation.INFINITE);
			animation.setDuration(1500);
			animation.setStartOffset(2000);

			TranslateAnimation animation2 = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1);
			animation2.setInterpolator(new AccelerateDecelerateInterpolator());
			animation2.setDuration(1500);
			animation2.setRepeatCount(Animation.INFINITE);
			animation2.setStartOffset(2000);

			guideItem1.startAnimation(animation2);
			guideItem2.startAnimation(animation);
		}

	}

	@Override
	public final void onPause() {
		// Stops the endless loops before the fragment leaves the foreground.
		guideItem1.clearAnimation();
		guideItem2.clearAnimation();
		super.onPause();
	}

	@Override
	public void onClick(View view) {
		goBack();
	}

}
