/*
 * Lists the songs of one MusicSet taken from the arguments bundle, falling back to the local music
 * set when none is given. onCreateView builds the list, empty view and title bar, then calls
 * onMusicListChanged to queue a load. loadData fetches the set's songs from MusicManager, and
 * onDataLoaded hands them to the adapter and marks the playing song when this set is the one being
 * played. Sets with a positive id also get an add-songs button on the empty view and drag
 * reordering.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.MoreMenuPopup;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.util.MediaTypeName;
import com.prisario.music.view.recycle.ItemTouchHelperCallback;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.TaskRunner;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.io.File;
import java.util.ArrayList;

public final class MusicListFragment extends BaseFragment implements View.OnClickListener {

    private MusicRecyclerView recyclerView;
    private View emptyLayout, titleLayout;
    MusicListAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Read by the adapter and the row holders: musicSet for menus and playback, isPlayingSet to
     * decide whether any row is highlighted.
     */
    MusicSet musicSet;
    boolean isPlayingSet;

    SkinConfig skin = MyApplication.instance.skin;

    public static MusicListFragment newInstance(MusicSet set) {
        MusicListFragment fragment = new MusicListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("set", set);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // A missing bundle and a missing entry are treated alike: both fall back to the local
        // music set.
        MusicSet set = bundle != null ? (MusicSet) bundle.getSerializable("set") : null;
        musicSet = set == null ? MediaTypeName.getLocalMusicSet(activity) : set;
        View v = inflater.inflate(R.layout.fragment_music, null);

        emptyLayout = v.findViewById(R.id.layout_list_empty);
        if (musicSet.getId() > 0) {
            View emptyButton = emptyLayout.findViewById(R.id.empty_button);
            emptyButton.setVisibility(View.VISIBLE);
            emptyButton.setOnClickListener(this);
        }

        recyclerView = (MusicRecyclerView) v.findViewById(R.id.recyclerview);
        recyclerView.setEmptyView(emptyLayout);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MusicListAdapter(this, inflater);
        recyclerView.setAdapter(adapter);
        // Drag reordering is attached under the same positive-id rule, so other sets cannot be
        // rearranged.
        if (musicSet.getId() > 0) {
            ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelperCallback(new MusicItemMoveListener(this)));
            touchHelper.attachToRecyclerView(recyclerView);
        }

        titleLayout = v.findViewById(R.id.main_title_layout);
        // A set with id -4 hides the title bar and wires none of its buttons.
        if (musicSet.getId() == -4) {
            titleLayout.findViewById(R.id.main_title_layout).setVisibility(View.GONE);
        } else {
            titleLayout.findViewById(R.id.music_back).setOnClickListener(this);
            titleLayout.findViewById(R.id.music_search).setOnClickListener(this);
            titleLayout.findViewById(R.id.music_more).setOnClickListener(this);
            TextView title = (TextView) titleLayout.findViewById(R.id.music_title);
            // For id -6 the name is used as a file path and only its last segment is shown, so a
            // name of /sdcard/Music/Rock shows Rock.
            if (musicSet.getId() == -6) {
                String path = musicSet.getName();
                File f = new File(path);
                title.setText(f.getName());
            } else
                title.setText(musicSet.getName());
        }
        ((BaseActivity) activity).setActionBarHeight(titleLayout);
        // The load is requested only after the adapter exists, since onDataLoaded passes the
        // result straight to it. applySkin likewise needs titleLayout and emptyLayout, which are
        // assigned above.
        onMusicListChanged();
        applySkin();
        return v;
    }

    @Override
    public final void onMusicChanged(Music music) {
        if (isPlayingSet)
            adapter.setPlayingMusic(music);
        // For id -2 the list also scrolls to the playing song after 500 ms, but only once the view
        // exists.
        if (musicSet.getId() == -2) {
            if (recyclerView != null)
                recyclerView.postDelayed(new ScrollToPlayingRunnable(this), 500);
        }
    }

    @Override
    protected final void onDataLoaded(Object data) {
        // This is recomputed on every load, so a list opened before its set started playing gets
        // the highlight after its next reload.
        isPlayingSet = musicSet.equals(MyApplication.instance.getPlayingSet());
        adapter.setMusics((ArrayList) data);
        if (isPlayingSet)
            adapter.setPlayingMusic(MyApplication.instance.getPlayQueue().getCurrentMusic());
    }

    @Override
    public final void onMusicListChanged() {
        TaskRunner.post(this);
    }

    @Override
    protected final Object loadData() {
        return MusicManager.getInstance().getMusics(musicSet);
    }

    @Override
    public final void applySkin() {
        // The skin is read again because the field initialiser captured it only once, at
        // construction. The final notify rebinds every row with the new colours.
        skin = MyApplication.instance.skin;
        setEmptyViewSkin(emptyLayout, skin);
        titleLayout.setBackgroundColor(skin.getTitleBarColor());
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_back:
                goBack();
                break;
            case R.id.music_more:
                new MoreMenuPopup(activity, musicSet).show(v);
                break;
            case R.id.music_search:
                ((MainActivity) activity).showFragment(SearchFragment.newInstance());
                break;
            case R.id.empty_button:
                ((MainActivity) activity).showFragment(AddToListFragment.newInstance(musicSet));
                break;
        }
    }

}
