/*
 * Shows one artist's page: a header image and the artist's name above two tabs. The tabs hold the
 * artist's songs (MusicListFragment) and albums (SetDetailFragment in artist mode). The artist
 * MusicSet is stored in the fragment arguments under "set" by newInstance and read back in
 * onCreateView. The selected tab is saved in onSaveInstanceState and restored when the view is
 * re-created. applySkin recolours the tab indicator from the current theme.
 */
package com.prisario.music.activity.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.adapter.TabPagerAdapter;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.image.AlbumArtLoader;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.view.PagerSlidingTabStrip;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;
import java.util.List;

public final class ArtistFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Cached theme, replaced from the application each time applySkin runs.
	 */
	private SkinConfig skin = MyApplication.instance.skin;
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private MusicSet artist;

	public static ArtistFragment newInstance(MusicSet artist) {
		ArtistFragment fragment = new ArtistFragment();
		Bundle arguments = new Bundle();
		// The set is stored as a Serializable in the arguments Bundle, so the artist can be read
		// again when the system re-creates the fragment.
		arguments.putSerializable("set", artist);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			artist = (MusicSet) getArguments().getSerializable("set");
		}
		// With no argument, a placeholder set with id -4 and an empty name is used, so the code
		// below never sees a null artist.
		if (artist == null) {
			artist = new MusicSet(-4, "");
		}
		View rootView = inflater.inflate(R.layout.fragment_artist, null);
		tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		List fragments = new ArrayList(2);
		fragments.add(MusicListFragment.newInstance(artist));
		// The album tab receives only the artist's name, which puts SetDetailFragment in its
		// artist mode, where its own title bar is hidden.
		fragments.add(SetDetailFragment.newInstanceForArtist(artist.getName()));
		List titles = new ArrayList(2);
		titles.add(activity.getString(R.string.music));
		titles.add(activity.getString(R.string.album));
		FragmentManager childFragmentManager = getChildFragmentManager();
		// The child fragment manager makes this fragment, not the activity, the owner of the two
		// tab fragments.
		TabPagerAdapter adapter = new TabPagerAdapter(childFragmentManager, fragments, titles);
		pager.setAdapter(adapter);
		tabs.setViewPager(pager);

		// The header art is requested at full screen width and 200 dp high, with a large
		// placeholder drawable.
		AlbumArtLoader.loadImage((ImageView) rootView.findViewById(R.id.artist_image), artist, ScreenUtil.getScreenWidth(activity),
				DensityUtil.dp2px(activity, 200.0F), R.drawable.th_album_large);

		((TextView) rootView.findViewById(R.id.artist_title)).setText(String.valueOf(artist.getName()));
		rootView.findViewById(R.id.artist_back).setOnClickListener(this);
		rootView.findViewById(R.id.artist_search).setOnClickListener(this);

		View titleLayout = rootView.findViewById(R.id.main_title_layout);
		((BaseActivity) activity).setActionBarHeight(titleLayout);
		// translucent dark fades behind the title bar and the tab strip
		ViewUtil.setBackground(titleLayout,
				new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0xcc000000, 0 }));
		ViewUtil.setBackground(rootView.findViewById(R.id.tabs_prarent),
				new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] { 0xcc000000, 0 }));
		// Runs after setAdapter, so the pager has pages to select when the saved tab index is
		// restored.
		if (savedInstanceState != null) {
			pager.setCurrentItem(savedInstanceState.getInt("pager_index"));
		}
		// applySkin uses tabs, so it can only run after the views have been looked up.
		applySkin();
		return rootView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// pager is null if the view was never created; in that case no tab index is saved.
		if (pager != null) {
			outState.putInt("pager_index", pager.getCurrentItem());
		}
	}

	@Override
	public void applySkin() {
		skin = MyApplication.instance.skin;
		tabs.setIndicatorColor(skin.themeColor);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.artist_back:
				goBack();
				break;
			case R.id.artist_search:
				((MainActivity) activity).showFragment(SearchFragment.newInstance());
				break;
		}
	}

}
