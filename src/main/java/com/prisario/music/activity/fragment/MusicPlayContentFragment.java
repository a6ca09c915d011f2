/*
 * Now-playing pager: keeps a local copy of the play queue and shows it as horizontal pages that
 * snap one song at a time. When shuffle mode is on, the copy is ordered by the queue's shuffle
 * indexes. The title bar shows the current song, and the pager scrolls to its position whenever
 * the song or the list changes. onPlayModeChanged rebuilds the copy only when shuffle is switched
 * on or off. toggleFilter flips the stored filter setting and rebinds the pages.
 */
package com.prisario.music.activity.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.util.AppSettings;
import com.prisario.music.view.recycle.RecyclerViewPager;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;

public class MusicPlayContentFragment extends BaseFragment implements View.OnClickListener {

    private TextView titleView, artistView;
    private MusicPlayPagerAdapter adapter;
    /**
     * Shuffle state that was used to build musics; onPlayModeChanged compares against it to skip
     * rebuilds when only non-shuffle modes change.
     */
    private boolean shuffleMode;


    /**
     * Page order for the pager adapter; it is cleared and refilled in place rather than replaced.
     */
    final ArrayList musics = new ArrayList();
    RecyclerViewPager pager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_play_content, null);
        titleView = (TextView) v.findViewById(R.id.music_play_title);
        artistView = (TextView) v.findViewById(R.id.music_play_artist);

        v.findViewById(R.id.music_play_back).setOnClickListener(this);
        v.findViewById(R.id.music_play_extra).setOnClickListener(this);

        View titleLayout = v.findViewById(R.id.main_title_layout);
        ViewUtil.setBackground(titleLayout, new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0xCC000000, 0x00000000}));
        ((BaseActivity) activity).setActionBarHeight(titleLayout);

        pager = (RecyclerViewPager) v.findViewById(R.id.recycler_viewpager);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        pager.setHasFixedSize(true);
        // With no item animator, notifyDataSetChanged swaps pages without animating them.
        pager.setItemAnimator(null);
        pager.setLayoutManager(layoutmanager);
        android.support.v4.app.FragmentManager fm = getChildFragmentManager();
        pager.setAdapter(adapter = new MusicPlayPagerAdapter(this, fm));
        pager.attachSnapHelper();
        pager.setLongClickable(true);
        pager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        pager.addOnScrollListener(new PagerScrollListener(this));
        pager.addOnLayoutChangeListener(new LayoutChangeListener(this));
        pager.addOnPageChangedListener(new PagerPageListener(this));

        // The mode is read before the first onMusicListChanged so the initial list is built in the
        // right order.
        shuffleMode = MyApplication.instance.getPlayQueue().getPlayMode().isShuffle();
        onMusicListChanged();
        return v;
    }

    @Override
    public final void onMusicChanged(Music music) {
        titleView.setText(music.getTitle());
        artistView.setText(music.getArtist());
        if (musics != null)
            pager.scrollToPage(musics.indexOf(music));
    }

    @Override
    public final void onMusicListChanged() {
        musics.clear();
        ArrayList list = MyApplication.instance.getPlayQueue().getMusicList();
        if (shuffleMode) {
            ArrayList<Integer> shuffleIndexes = MyApplication.instance.getPlayQueue().getShuffleIndexes();
            for (Integer index : shuffleIndexes) {
                // Shuffle indexes at or beyond the list size are skipped, so a stale index list
                // cannot throw; for example, indexes [2, 0, 5] over a three-song list give songs 2
                // and 0.
                if (index < list.size())
                    musics.add(list.get(index));
            }
        } else
            musics.addAll(list);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        if (musics != null)
            pager.scrollToPage(musics.indexOf(MyApplication.instance.getPlayQueue().getCurrentMusic()));
    }

    public final void toggleFilter() {
        AppSettings.getInstance().setFilterEnabled(!AppSettings.getInstance().isFilterEnabled());
        if (adapter != null)
            adapter.notifyDataSetChanged();
        ((MusicPlayActivity) activity).updateFilterState(false);
    }

    @Override
    public final void onPlayModeChanged() {
        boolean shuffle = MyApplication.instance.getPlayQueue().getPlayMode().isShuffle();
        // Only a switch between shuffle and non-shuffle changes the page order, so other mode
        // changes leave the list alone.
        if (shuffleMode != shuffle) {
            shuffleMode = shuffle;
            onMusicListChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_play_back:
                activity.onBackPressed();
                break;
            case R.id.music_play_extra:
                ((MusicPlayActivity) activity).showExtra();
                break;
        }
    }

}
