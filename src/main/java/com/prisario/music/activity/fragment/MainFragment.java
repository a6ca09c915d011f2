/*
 * Builds the home screen: a header of banners for the whole library, albums, artists, genres,
 * folders and playlists, shown above a recycler list of playlists. onCreateView reads the target
 * type from the arguments, finds the header views, sets up the list and the skin, and then posts
 * the fragment to TaskRunner. loadData packs the banner counts and the playlists into a
 * MainLoadEntity, which onDataLoaded casts back and writes to the views and the adapter. The same
 * post runs again when the music list changes. Only target type 0 makes the screen respond to
 * touch; types 1 and 2 change only how applySkin picks its colors.
 */
package com.prisario.music.activity.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.PlaylistEditDialog;
import com.prisario.music.model.image.AlbumArtLoader;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.model.skin.SkinItem;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.MediaTypeName;
import com.prisario.music.view.recycle.ItemTouchHelperCallback;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.TaskRunner;
import com.lb.library.ScreenUtil;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

public class MainFragment extends BaseFragment implements View.OnClickListener {

	private View mainView;
	private View titleLayout, localBanner, albumBanner, artistBanner,
			genreBanner, folderBanner, listBanner;
	private ImageView localPlayButton, albumImage, artistImage, genreImage,
			folderImage, playlistAddButton, playlistEditButton;
	private TextView localName, albumName, artistName, genreName, folderName,
			listName, localCount, albumCount, artistCount, genreCount,
			folderCount;
	private View divider;
	/**
	 * Computed once in onCreateView; it decides the cover size and the layout manager.
	 */
	boolean isWideScreen;
	/**
	 * Starts as the app-wide skin and is replaced by each applySkin call. MusicItemHolder reads it
	 * to restore a row's background.
	 */
	SkinConfig skinConfig = MyApplication.instance.skin;
	// selects the skin source; only 0 handles clicks
	int targetType = 0;
	SongListAdapter adapter;
	private ImageView localImage;

	/**
	 * Posts the update to the view's own queue instead of setting the text directly, so the text
	 * is applied on the UI thread. A null view is skipped.
	 */
	private void setTextSafely(TextView textView, final String text) {
		if (textView != null) {
			textView.post(new SetTextRunnable(this, textView, text));
		}
	}

	/**
	 * Stores the type under "target"; onCreateView reads it back, and a fragment created without
	 * arguments keeps type 0.
	 */
	public static MainFragment newInstance(int targetType) {
		MainFragment fragment = new MainFragment();
		Bundle b = new Bundle();
		b.putInt("target", targetType);
		fragment.setArguments(b);
		return fragment;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup parent,
								   Bundle savedInstanceState) {
		if (getArguments() != null) {
			targetType = getArguments().getInt("target");
		}
		mainView = inflater.inflate(R.layout.fragment_main, null);
		// Inflated separately and added to the adapter as its header, so the banners scroll
		// together with the playlist rows.
		View headerView = inflater.inflate(R.layout.fragment_main_header, null);
		titleLayout = mainView.findViewById(R.id.main_title_layout);
		localBanner = headerView.findViewById(R.id.main_local_banner);
		localName = (TextView) localBanner.findViewById(R.id.main_local_name);
		localCount = (TextView) localBanner.findViewById(R.id.main_local_count);
		localPlayButton = (ImageView) localBanner
				.findViewById(R.id.main_local_play);
		localImage = (ImageView) localBanner
				.findViewById(R.id.main_local_image);

		albumBanner = headerView.findViewById(R.id.main_album_banner);
		albumName = (TextView) albumBanner.findViewById(R.id.main_album_name);
		albumCount = (TextView) albumBanner.findViewById(R.id.main_album_count);
		albumImage = (ImageView) albumBanner
				.findViewById(R.id.main_album_image);

		artistBanner = headerView.findViewById(R.id.main_artist_banner);
		artistName = (TextView) artistBanner
				.findViewById(R.id.main_artist_name);
		artistCount = (TextView) artistBanner
				.findViewById(R.id.main_artist_count);
		artistImage = (ImageView) artistBanner
				.findViewById(R.id.main_artist_image);

		genreBanner = headerView.findViewById(R.id.main_genre_banner);
		genreName = (TextView) genreBanner.findViewById(R.id.main_genre_name);
		genreCount = (TextView) genreBanner.findViewById(R.id.main_genre_count);
		genreImage = (ImageView) genreBanner
				.findViewById(R.id.main_genre_image);

		folderBanner = headerView.findViewById(R.id.main_folder_banner);
		folderName = (TextView) folderBanner
				.findViewById(R.id.main_folder_name);
		folderCount = (TextView) folderBanner
				.findViewById(R.id.main_folder_count);
		folderImage = (ImageView) folderBanner
				.findViewById(R.id.main_folder_image);

		listBanner = headerView.findViewById(R.id.main_list_banner);
		listName = (TextView) listBanner.findViewById(R.id.main_list_name);
		playlistAddButton = (ImageView) listBanner
				.findViewById(R.id.main_playlist_add);
		playlistEditButton = (ImageView) listBanner
				.findViewById(R.id.main_playlist_edit);

		divider = headerView.findViewById(R.id.main_divider);

		MusicRecyclerView recyclerView = (MusicRecyclerView) mainView
				.findViewById(R.id.recyclerview);
		recyclerView.setEmptyView(mainView.findViewById(R.id.layout_list_empty));

        adapter = new SongListAdapter(this, inflater);
		isWideScreen = ScreenUtil.isWideScreen(activity);
		// On wide screens each cover is a quarter of the screen width (1080 px gives 270 px) and
		// the grid has one column; otherwise the loader's default size is used.
		if (isWideScreen) {
            adapter.setCoverSize(ScreenUtil.getScreenWidth(activity) / 4);
			recyclerView.setLayoutManager(new GridLayoutManager(activity, 1));
		} else {
            adapter.setCoverSize(AlbumArtLoader.DEFAULT_SIZE);
			recyclerView.setLayoutManager(new LinearLayoutManager(activity));
		}
        adapter.addHeaderView(headerView);
		recyclerView.setAdapter(adapter);

		// Runs only after every view above has been found and the adapter exists, because
		// applySkin touches all of them.
		applySkin();

		// Types other than 0 get no click listeners and no drag reordering, so the header and the
		// rows stay inert.
		if (targetType == 0) {
			((MainActivity) activity).setActionBarHeight(titleLayout);
			mainView.findViewById(R.id.main_menu).setOnClickListener(this);
			mainView.findViewById(R.id.main_search).setOnClickListener(this);
			playlistAddButton.setOnClickListener(this);
			listBanner.setOnClickListener(this);
			folderBanner.setOnClickListener(this);
			genreBanner.setOnClickListener(this);
			artistBanner.setOnClickListener(this);
			albumBanner.setOnClickListener(this);
			localPlayButton.setOnClickListener(this);
			localBanner.setOnClickListener(this);

			// Move gestures on the list are reported to an ItemMoveListener that holds this
			// fragment.
			ItemTouchHelperCallback callback = new ItemTouchHelperCallback(
					new ItemMoveListener(this));
			ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
			itemTouchHelper.attachToRecyclerView(recyclerView);
		}
		TaskRunner.post(this);
		return mainView;
	}

	@Override
	protected final void onDataLoaded(Object data) {
		MainLoadEntity mainLoadEntity = (MainLoadEntity) data;
		// Each count is routed through setTextSafely, so each one is applied on the UI thread.
		setTextSafely(localCount, String.valueOf(mainLoadEntity.musicCount));
		setTextSafely(artistCount, String.valueOf(mainLoadEntity.artistCount));
		setTextSafely(albumCount, String.valueOf(mainLoadEntity.albumCount));
		setTextSafely(genreCount, String.valueOf(mainLoadEntity.genreCount));
		setTextSafely(folderCount, String.valueOf(mainLoadEntity.folderCount));

		// Playlists are handed to the adapter only if it has been created.
		if (adapter != null) {
            adapter.setItems(mainLoadEntity.playlists);
		}
	}

	@Override
	public final void onMusicListChanged() {
		TaskRunner.post(this);
	}

	@Override
	protected final Object loadData() {
		MainLoadEntity mainLoadEntity = new MainLoadEntity();
		// Each count is requested by a numeric set id. The ids -5, -4 and -8 match the ones
		// onClick passes to SetDetailFragment for the album, artist and genre banners, so each
		// banner's count and the screen it opens refer to the same set.
		mainLoadEntity.musicCount = MusicManager.getInstance().getSetCount(-1);
		mainLoadEntity.artistCount = MusicManager.getInstance().getSetCount(-4);
		mainLoadEntity.albumCount = MusicManager.getInstance().getSetCount(-5);
		mainLoadEntity.folderCount = MusicManager.getInstance().getSetCount(-6);
		mainLoadEntity.genreCount = MusicManager.getInstance().getSetCount(-8);
		mainLoadEntity.playlists = MusicManager.getInstance().getPlaylists(true);
		return mainLoadEntity;
	}

	@Override
	public final void applySkin() {
		SkinConfig config;
		// Type 1 builds a fresh config that carries only the theme color.
		if (targetType == 1) {
			config = new SkinConfig();
			config.color = SkinManager.getThemeColor(activity);
		} else if (targetType == 2) {
			config = new SkinConfig();
			config.color = SkinManager.getOverlayColor(activity);
			if (!MyApplication.instance.skin.isLight()) {
				config.drawable = MyApplication.instance.skin.drawable;
			} else {
				if (skinConfig == null || skinConfig.isLight()) {
					SkinItem skinItem = SkinManager.getSelectedSkin(activity);
					config.drawable = SkinManager.loadSkinDrawable(activity, skinItem);
				} else {
					config.drawable = skinConfig.drawable;
				}
			}
		} else {
			// Any other type, including 0, uses the shared app skin object itself.
			config = MyApplication.instance.skin;
		}
		skinConfig = config;

		// Light skins get an opaque light grey backdrop; dark skins stay transparent, so whatever
		// lies behind the fragment shows through.
		if (skinConfig.isLight()) {
			mainView.setBackgroundColor(0xFFF1F1F1);
		} else {
			mainView.setBackgroundColor(Color.TRANSPARENT);
		}
		titleLayout.setBackgroundColor(skinConfig.getTitleBarColor());
		ViewUtil.setBackground(localBanner, skinConfig.getItemBackground());
		ViewUtil.setBackground(albumBanner, skinConfig.getItemBackground());
		ViewUtil.setBackground(artistBanner, skinConfig.getItemBackground());
		ViewUtil.setBackground(genreBanner, skinConfig.getItemBackground());
		ViewUtil.setBackground(folderBanner, skinConfig.getItemBackground());
		ViewUtil.setBackground(listBanner, skinConfig.getItemBackground());
		albumImage.setColorFilter(skinConfig.getIconColor());
		artistImage.setColorFilter(skinConfig.getIconColor());
		genreImage.setColorFilter(skinConfig.getIconColor());
		folderImage.setColorFilter(skinConfig.getIconColor());
		localName.setTextColor(skinConfig.getTextColor());
		albumName.setTextColor(skinConfig.getTextColor());
		artistName.setTextColor(skinConfig.getTextColor());
		genreName.setTextColor(skinConfig.getTextColor());
		folderName.setTextColor(skinConfig.getTextColor());
		listName.setTextColor(skinConfig.getTextColor());
		localCount.setTextColor(skinConfig.getSubTextColor());
		albumCount.setTextColor(skinConfig.getSubTextColor());
		artistCount.setTextColor(skinConfig.getSubTextColor());
		genreCount.setTextColor(skinConfig.getSubTextColor());
		folderCount.setTextColor(skinConfig.getSubTextColor());
		localImage
				.setImageResource(skinConfig.isLight() ? R.drawable.ic_local_image
						: R.drawable.ic_local_image_night);
		localPlayButton
				.setImageResource(skinConfig.isLight() ? R.drawable.ic_main_play
						: R.drawable.ic_main_play_night);

		divider.setBackgroundColor(skinConfig.getDividerColor());
		playlistAddButton
				.setImageResource(skinConfig.isLight() ? R.drawable.ic_list_add
						: R.drawable.ic_list_add_w);
		playlistEditButton
				.setImageResource(skinConfig.isLight() ? R.drawable.ic_list_arrow
						: R.drawable.ic_list_arrow_night_2);
		// Notifies the adapter so that existing rows are bound again after the skin change.
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Each handler casts the host to MainActivity, so the fragment must live in a
		// MainActivity. These listeners are attached only for target type 0.
		switch (v.getId()) {
			case R.id.main_menu:
				((MainActivity) activity).toggleMenu();
				break;
			case R.id.main_search:
				((MainActivity) activity).showFragment(SearchFragment.newInstance());
				break;
			case R.id.main_local_banner:
				((MainActivity) activity).showFragment(MusicListFragment.newInstance(MediaTypeName.getLocalMusicSet(activity)));
				break;
			case R.id.main_local_play:
				// Starts playing the whole local set right away instead of opening its list.
				MusicPlayService.play(activity, MediaTypeName.getLocalMusicSet(activity), null);
				break;
			case R.id.main_album_banner:
				((MainActivity) activity).showFragment(SetDetailFragment.newInstanceForSet(-5));
				break;
			case R.id.main_artist_banner:
				((MainActivity) activity).showFragment(SetDetailFragment.newInstanceForSet(-4));
				break;
			case R.id.main_genre_banner:
				((MainActivity) activity).showFragment(SetDetailFragment.newInstanceForSet(-8));
				break;
			case R.id.main_folder_banner:
				((MainActivity) activity).showFragment(new FolderFragment());
				break;
			case R.id.main_list_banner:
				((MainActivity) activity).showFragment(new PlaylistFragment());
				break;
			case R.id.main_playlist_add:
				PlaylistEditDialog.newInstance(null, null, 0).show(getFragmentManager(), null);
				break;
		}
	}
}
