/*
 * Page listener for the queue pager. When the user lands on a page, it finds that page's song in
 * the play queue and asks MusicPlayService to play it at that index.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.recycle.RecyclerViewPager;

/**
 * Plays the song of the page the user settles on (a page of the shuffle order is found in the
 * queue by its song).
 */
final class PagerPageListener implements RecyclerViewPager.OnPageChangedListener {
    final MusicPlayContentFragment owner;

    PagerPageListener(MusicPlayContentFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageChanged(int oldPage, int newPage) {
        // Pages outside owner.musics are ignored.
        if (newPage < 0 || newPage >= owner.musics.size()) {
            return;
        }
        Music music = (Music) owner.musics.get(newPage);
        // Landing on the song that is already playing does nothing, so a scroll that follows
        // playback does not restart it.
        if (music.equals(MyApplication.instance.getPlayQueue().getCurrentMusic())) {
            return;
        }
        // A song missing from the queue gives -1, and nothing is played.
        int index = MyApplication.instance.getPlayQueue().getMusicList().indexOf(music);
        if (index >= 0) {
            MusicPlayService.playAt(owner.activity, index);
        }
    }
}
