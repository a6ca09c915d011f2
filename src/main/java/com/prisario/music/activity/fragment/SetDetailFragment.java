/*
 * Lists the music sets of one kind, chosen by setId, or the albums of one artist when created with
 * newInstanceForArtist. The set id and the optional artist name are stored in the arguments.
 * onCreateView reads them, hides or wires up the title bar, chooses list or grid from the saved
 * setting for that id, and attaches an AlbumGridAdapter. loadData asks MusicManager for albums by
 * artist or for sets by id, and onDataLoaded passes the result to the adapter. The fragment posts
 * itself to TaskRunner on creation, on resume and when the music list changes.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.MorePopupMenu;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.image.AlbumArtLoader;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.util.AppSettings;
import com.prisario.music.util.MediaTypeName;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.TaskRunner;
import com.lb.library.ScreenUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.List;

public class SetDetailFragment extends BaseFragment implements View.OnClickListener {

	private MusicRecyclerView recyclerView;
	private AlbumGridAdapter adapter;
	private View emptyView;
	private View titleLayout;
	SkinConfig skin = MyApplication.instance.skin;
	/**
	 * The set kind requested from MusicManager; -5 together with a non-null artist selects artist
	 * mode.
	 */
	int setId;
	private String artist;

	public static SetDetailFragment newInstanceForSet(int setId) {
		SetDetailFragment f = new SetDetailFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("setId", setId);
		f.setArguments(arguments);
		return f;
	}
	
	public static SetDetailFragment newInstanceForArtist(String artist) {
		SetDetailFragment f = new SetDetailFragment();
		Bundle arguments = new Bundle();
		arguments.putString("artist", artist);
		// Artist mode needs both id -5 and a non-null name; onCreateView and loadData check both.
		arguments.putInt("setId", -5);
		f.setArguments(arguments);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			// A missing id defaults to -5; without an artist, that id is then loaded through
			// getMusicSets(-5).
			setId = getArguments().getInt("setId", -5);
			artist = getArguments().getString("artist", null);
		} else {
			setId = -5;
		}

		View rootView = inflater.inflate(R.layout.fragment_set_detail, null);
		emptyView = rootView.findViewById(R.id.layout_list_empty);
		titleLayout = rootView.findViewById(R.id.main_title_layout);

		// an artist's album page sits inside the artist screen and has no title bar of its own
		if (setId == -5 && artist != null) {
			titleLayout.setVisibility(View.GONE);
		} else {
			titleLayout.findViewById(R.id.album_back).setOnClickListener(this);
			titleLayout.findViewById(R.id.album_search).setOnClickListener(this);
			titleLayout.findViewById(R.id.album_more).setOnClickListener(this);
			((TextView) titleLayout.findViewById(R.id.album_title)).setText(MediaTypeName.getName(setId));
			((BaseActivity) activity).setActionBarHeight(titleLayout);
		}
		recyclerView = (MusicRecyclerView) rootView.findViewById(R.id.recyclerview);
		adapter = new AlbumGridAdapter(this, inflater);
		// The adapter must exist before applyLayout, because applyLayout sets its grid mode and
		// image size.
		applyLayout(AppSettings.getInstance().getViewAs(setId));
		recyclerView.setEmptyView(emptyView);
		recyclerView.setAdapter(adapter);
		TaskRunner.post(this);
		applySkin();
		return rootView;
	}

	/**
	 * Does nothing until onCreateView has created recyclerView.
	 */
	public void applyLayout(int layout) {
		if (recyclerView != null) {
			LinearLayoutManager layoutManager;
			// Layout 0 means a list with the default art size. Any other value means a grid: 2
			// columns in portrait, 3 in landscape, and each image is the screen width divided by
			// the columns. For example, 1080 px in portrait gives 540 px images.
			if (layout == 0) {
				layoutManager = new LinearLayoutManager(activity);
				adapter.setGridMode(false, AlbumArtLoader.DEFAULT_SIZE);
			} else {
				int columns = ScreenUtil.isLandscape(activity) ? 3 : 2;
				layoutManager = new GridLayoutManager(activity, columns);
				adapter.setGridMode(true, ScreenUtil.getScreenWidth(activity) / columns);
			}
			// GridLayoutManager extends LinearLayoutManager, so one variable holds either one.
			recyclerView.setLayoutManager(layoutManager);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		TaskRunner.post(this);
	}

	@Override
	public void onMusicListChanged() {
		TaskRunner.post(this);
	}

	@Override
	protected Object loadData() {
		if (setId == -5 && artist != null) {
			return MusicManager.getInstance().getAlbumsByArtist(artist);
		}
		return MusicManager.getInstance().getMusicSets(setId);
	}

	@Override
	public void applySkin() {
		skin = MyApplication.instance.skin;
		setEmptyViewSkin(emptyView, skin);
		// The title bar is recoloured even in artist mode, where it is hidden.
		titleLayout.setBackgroundColor(skin.getTitleBarColor());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDataLoaded(Object data) {
		// adapter is null if a result arrives before onCreateView; that result is dropped.
		if (adapter != null) {
			adapter.setSets((List) data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.album_back:
				goBack();
				break;
			case R.id.album_search:
				((MainActivity) activity).showFragment(SearchFragment.newInstance());
				break;
			case R.id.album_more:
				new MorePopupMenu(activity, setId).show(v);
				break;
		}
	}
}
