/*
 * Shows the playlist home page: a header holding recent-add, recent-play and favourite banners
 * plus a playlists banner with an add button, followed by the user's playlists in an AlbumAdapter.
 * onMusicListChanged hands the fragment to TaskRunner.post. loadData then collects the three
 * banner counts and the playlists into a PlaylistData, and onDataLoaded writes that into the
 * header texts and the adapter. A track change schedules a delayed PlaylistRefreshTask on a header
 * view. applySkin re-reads the application skin and recolours the title bar, banners, texts,
 * dividers and icons. onCreateView must find every header view before it calls onMusicListChanged
 * and applySkin, since both touch those fields.
 */
package com.prisario.music.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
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
import com.prisario.music.dialog.MusicMenuFragment;
import com.prisario.music.dialog.PlaylistEditDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.util.MediaTypeName;
import com.prisario.music.view.recycle.ItemTouchHelperCallback;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.TaskRunner;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

public final class PlaylistFragment extends BaseFragment implements View.OnClickListener {
    AlbumAdapter adapter;
    /**
     * This suffix follows each banner count. A count of 12 shows as "12" + " " + the string from
     * des_all_music.
     */
    String allSongsSuffix;
    private TextView favouriteArtist;
    private ImageView favouriteImage;
    private ImageView favouriteMenu;
    private TextView favouriteTitle;
    private View favouriteBanner;
    private ImageView mainPlaylistAdd;
    private View mainListBanner;
    private TextView mainListName;
    private TextView mainListArtist;
    private View mainDivider;
    private TextView recentAddArtist;
    private ImageView recentAddImage;
    private ImageView recentAddMenu;
    private TextView recentAddTitle;
    private View recentAddBanner;
    TextView recentPlayArtist;
    private ImageView recentPlayImage;
    private ImageView recentPlayMenu;
    private TextView recentPlayTitle;
    private View recentPlayBanner;
    /**
     * This field points at the application's skin object itself, not a copy, and applySkin
     * reassigns it. PlaylistItemHolder reads its colours from here when a row is created.
     */
    SkinConfig skin = MyApplication.instance.skin;
    private View titleLayout;
    private View favouriteSplit;
    private View recentAddSplit;
    private View recentPlaySplit;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.allSongsSuffix = " " + this.activity.getString(R.string.des_all_music);
        View rootView = layoutInflater.inflate(R.layout.fragment_playlist, null);
        // The header is inflated on its own and added to the adapter as a header view before the
        // adapter is attached to the list.
        View inflate2 = layoutInflater.inflate(R.layout.fragment_playlist_header, null);
        this.recentPlayBanner = inflate2.findViewById(R.id.list_recent_play_banner);
        this.recentPlayImage = (ImageView) this.recentPlayBanner.findViewById(R.id.list_recent_play_image);
        this.recentPlayTitle = (TextView) this.recentPlayBanner.findViewById(R.id.list_recent_play_title);
        this.recentPlayArtist = (TextView) this.recentPlayBanner.findViewById(R.id.list_recent_play_artist);
        this.recentPlayMenu = (ImageView) this.recentPlayBanner.findViewById(R.id.list_recent_play_menu);
        // Each banner has a divider with the same id, so the lookup is made inside the banner to
        // get that banner's own divider.
        this.recentPlaySplit = this.recentPlayBanner.findViewById(R.id.music_item_splite);
        this.recentPlayMenu.setOnClickListener(this);
        this.recentPlayBanner.setOnClickListener(this);
        this.recentAddBanner = inflate2.findViewById(R.id.list_recent_add_banner);
        this.recentAddImage = (ImageView) this.recentAddBanner.findViewById(R.id.list_recent_add_image);
        this.recentAddTitle = (TextView) this.recentAddBanner.findViewById(R.id.list_recent_add_title);
        this.recentAddArtist = (TextView) this.recentAddBanner.findViewById(R.id.list_recent_add_artist);
        this.recentAddMenu = (ImageView) this.recentAddBanner.findViewById(R.id.list_recent_add_menu);
        this.recentAddSplit = this.recentAddBanner.findViewById(R.id.music_item_splite);
        this.recentAddMenu.setOnClickListener(this);
        this.recentAddBanner.setOnClickListener(this);
        this.favouriteBanner = inflate2.findViewById(R.id.list_favourite_banner);
        this.favouriteImage = (ImageView) this.favouriteBanner.findViewById(R.id.list_favourite_image);
        this.favouriteTitle = (TextView) this.favouriteBanner.findViewById(R.id.list_favourite_title);
        this.favouriteArtist = (TextView) this.favouriteBanner.findViewById(R.id.list_favourite_artist);
        this.favouriteMenu = (ImageView) this.favouriteBanner.findViewById(R.id.list_favourite_menu);
        this.favouriteSplit = this.favouriteBanner.findViewById(R.id.music_item_splite);
        this.favouriteMenu.setOnClickListener(this);
        this.favouriteBanner.setOnClickListener(this);
        this.mainListBanner = inflate2.findViewById(R.id.main_list_banner);
        this.mainListName = (TextView) this.mainListBanner.findViewById(R.id.main_list_name);
        this.mainListArtist = (TextView) this.mainListBanner.findViewById(R.id.main_list_artist);
        this.mainPlaylistAdd = (ImageView) this.mainListBanner.findViewById(R.id.main_playlist_add);
        // The main list banner itself gets no click listener; only its add button responds.
        this.mainDivider = inflate2.findViewById(R.id.main_divider);
        this.mainPlaylistAdd.setOnClickListener(this);
        MusicRecyclerView musicRecyclerView = (MusicRecyclerView) rootView.findViewById(R.id.recyclerview);
        this.adapter = new AlbumAdapter(this, layoutInflater);
        Activity activity = this.activity;
        musicRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        this.adapter.addHeaderView(inflate2);
        musicRecyclerView.setAdapter(this.adapter);
        // Drag handling for the playlist rows is given to a PlaylistDragListener built on this
        // fragment.
        new ItemTouchHelper(new ItemTouchHelperCallback(new PlaylistDragListener(this)))
                .attachToRecyclerView(musicRecyclerView);
        this.titleLayout = rootView.findViewById(R.id.main_title_layout);
        this.titleLayout.findViewById(R.id.music_back).setOnClickListener(this);
        ((MainActivity) this.activity).setActionBarHeight(this.titleLayout);
        // The first load starts here, and applySkin follows once all the views it colours are
        // assigned.
        onMusicListChanged();
        applySkin();
        return rootView;
    }

    @Override
    public final void onMusicChanged(Music music) {
        super.onMusicChanged(music);
        // The null check covers calls that arrive before onCreateView has run. The refresh task is
        // posted on the recent-play text view with a 500 ms delay.
        if (this.recentPlayArtist != null) {
            this.recentPlayArtist.postDelayed(new PlaylistRefreshTask(this), 500);
        }
    }

    @Override
    protected final void onDataLoaded(Object obj) {
        PlaylistData playlistData = (PlaylistData) obj;
        // A null adapter means the view was never created, so the loaded result is dropped.
        if (this.adapter != null) {
            this.recentAddArtist.setText(playlistData.recentAddCount + this.allSongsSuffix);
            this.recentPlayArtist.setText(playlistData.recentPlayCount + this.allSongsSuffix);
            this.favouriteArtist.setText(playlistData.favouriteCount + this.allSongsSuffix);
            this.adapter.setItems(playlistData.playlists);
            // The playlist count appears in spaced parentheses, for example " ( 4 )" for four
            // playlists.
            this.mainListArtist.setText(" ( " + this.adapter.getDataCount() + " )");
        }
    }

    @Override
    public final void onMusicListChanged() {
        TaskRunner.post(this);
    }

    @Override
    protected final Object loadData() {
        PlaylistData playlistData = new PlaylistData();
        // The three counts fill the recent-add, recent-play and favourite banners, in that order,
        // using the number each call passes.
        playlistData.recentAddCount = MusicManager.getInstance().getMusicCount(-3);
        playlistData.recentPlayCount = MusicManager.getInstance().getMusicCount(-2);
        playlistData.favouriteCount = MusicManager.getInstance().getMusicCount(1);
        playlistData.playlists = MusicManager.getInstance().getPlaylists(false);
        return playlistData;
    }

    @Override
    public final void applySkin() {
        // The skin is re-read so a newly chosen skin takes effect, and rows created later take
        // their colours from it.
        this.skin = MyApplication.instance.skin;
        this.titleLayout.setBackgroundColor(this.skin.getTitleBarColor());
        ViewUtil.setBackground(this.recentAddBanner, this.skin.getItemBackground());
        ViewUtil.setBackground(this.recentPlayBanner, this.skin.getItemBackground());
        ViewUtil.setBackground(this.favouriteBanner, this.skin.getItemBackground());
        this.mainListBanner.setBackgroundColor(this.skin.getBannerColor());
        this.recentAddTitle.setTextColor(this.skin.getTextColor());
        this.recentPlayTitle.setTextColor(this.skin.getTextColor());
        this.favouriteTitle.setTextColor(this.skin.getTextColor());
        this.mainListName.setTextColor(this.skin.getTextColor());
        this.mainListArtist.setTextColor(this.skin.getTextColor());
        this.recentAddArtist.setTextColor(this.skin.getSubTextColor());
        this.recentPlayArtist.setTextColor(this.skin.getSubTextColor());
        this.favouriteArtist.setTextColor(this.skin.getSubTextColor());
        this.recentAddSplit.setBackgroundColor(this.skin.getDividerColor());
        this.recentPlaySplit.setBackgroundColor(this.skin.getDividerColor());
        this.favouriteSplit.setBackgroundColor(this.skin.getDividerColor());
        this.mainDivider.setBackgroundColor(this.skin.getDividerColor());
        // isLight picks each icon's variant: the plain drawable for light skins, and the _w or
        // night drawable otherwise.
        this.recentAddMenu.setImageResource(this.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
        this.recentPlayMenu.setImageResource(this.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
        this.favouriteMenu.setImageResource(this.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
        this.mainPlaylistAdd.setImageResource(this.skin.isLight() ? R.drawable.ic_list_add : R.drawable.ic_list_add_w);
        this.recentPlayImage.setImageResource(this.skin.isLight() ? R.drawable.ic_recent_play : R.drawable.ic_recent_play_night);
        this.recentAddImage.setImageResource(this.skin.isLight() ? R.drawable.ic_recent_add : R.drawable.ic_recent_add_night);
        this.favouriteImage.setImageResource(this.skin.isLight() ? R.drawable.ic_favourite_light : R.drawable.ic_favourite_night);
        // After the header is recoloured, the list's rows are notified so they rebind.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View view) {
        // Banners open the matching music list inside MainActivity, and menu buttons open a menu
        // dialog for the same set. The add button opens the playlist edit dialog with mode 0, and
        // back calls goBack.
        switch (view.getId()) {
            case R.id.list_recent_add_banner:
                ((MainActivity) this.activity).showFragment(MusicListFragment.newInstance(MediaTypeName.getRecentAddSet(this.activity)));
                return;
            case R.id.list_recent_add_menu:
                MusicMenuFragment.newInstance(MediaTypeName.getRecentAddSet(this.activity)).show(getFragmentManager(), null);
                return;
            case R.id.list_recent_play_banner:
                ((MainActivity) this.activity).showFragment(MusicListFragment.newInstance(MediaTypeName.getRecentPlaySet(this.activity)));
                return;
            case R.id.list_recent_play_menu:
                MusicMenuFragment.newInstance(MediaTypeName.getRecentPlaySet(this.activity)).show(getFragmentManager(), null);
                return;
            case R.id.list_favourite_banner:
                ((MainActivity) this.activity).showFragment(MusicListFragment.newInstance(MediaTypeName.getFavouriteSet(this.activity)));
                return;
            case R.id.list_favourite_menu:
                MusicMenuFragment.newInstance(MediaTypeName.getFavouriteSet(this.activity)).show(getFragmentManager(), null);
                return;
            case R.id.main_playlist_add:
                PlaylistEditDialog.newInstance(null, null, 0).show(getFragmentManager(), null);
                return;
            case R.id.music_back:
                goBack();
                return;
            default:
                return;
        }
    }
}
