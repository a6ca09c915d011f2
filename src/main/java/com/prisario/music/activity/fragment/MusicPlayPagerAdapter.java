/*
 * RecyclerView adapter for the player's queue pager. It makes a match-parent FrameLayout page per
 * song and binds the song to the holder. A LyricFragment's life is tied to the page's attachment:
 * attaching adds a fragment for holder.music into the page's generated id, and detaching or
 * recycling removes it.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prisario.music.entity.Music;

/**
 * The pages of the player's queue pager: one full-size page per song of owner.musics, each showing
 * a LyricFragment of its song. The fragment lives while its page is in the pager's window: it is
 * added to the page's container (a view with its own id) through the owner's child fragment manager
 * when the page is attached, and removed when the page is detached.
 */
final class MusicPlayPagerAdapter extends RecyclerView.Adapter<MusicPlayPagerAdapter.PageHolder> {
    private final MusicPlayContentFragment owner;
    private final FragmentManager fm;

    MusicPlayPagerAdapter(MusicPlayContentFragment owner, FragmentManager fm) {
        this.owner = owner;
        this.fm = fm;
    }

    static final class PageHolder extends RecyclerView.ViewHolder {
        Music music;
        /**
         * Null when no fragment is added for this page. Set on attach and cleared by
         * removeFragment.
         */
        LyricFragment fragment;

        PageHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public int getItemCount() {
        return owner.musics.size();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        // Each page gets a distinct generated id, so every fragment transaction targets this
        // page's container and no other.
        page.setId(View.generateViewId());
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // Binding only records the song; the fragment is built later, on attach.
        holder.music = (Music) owner.musics.get(position);
    }

    @Override
    public void onViewAttachedToWindow(PageHolder holder) {
        // A page that already has a fragment is left alone. Nothing is added once the manager is
        // destroyed, since a transaction on it would throw.
        if (holder.fragment != null || fm.isDestroyed()) {
            return;
        }
        LyricFragment fragment = new LyricFragment();
        Bundle args = new Bundle();
        args.putSerializable("music", holder.music);
        fragment.setArguments(args);
        holder.fragment = fragment;
        // commitNow runs the add at once, so holder.fragment matches the manager's state before
        // the next callback. The state-loss variant lets it run even after the state has been
        // saved.
        fm.beginTransaction().add(holder.itemView.getId(), fragment).commitNowAllowingStateLoss();
    }

    @Override
    public void onViewDetachedFromWindow(PageHolder holder) {
        removeFragment(holder);
    }

    @Override
    public void onViewRecycled(PageHolder holder) {
        removeFragment(holder);
    }

    private void removeFragment(PageHolder holder) {
        if (holder.fragment != null && !fm.isDestroyed()) {
            fm.beginTransaction().remove(holder.fragment).commitNowAllowingStateLoss();
        }
        holder.fragment = null;
    }
}
