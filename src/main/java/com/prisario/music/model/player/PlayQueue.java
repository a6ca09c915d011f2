/*
 * Holds the playing order for MusicPlayer. Every change to the list keeps shuffle a permutation of
 * the indexes of musics, and index is -1 when no song is current. Moves go through step, which
 * walks musics by position, or walks shuffle from the current song's place in it. Changing the
 * mode or replacing the list rebuilds shuffle with the current song first.
 */
package com.prisario.music.model.player;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.util.AppSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * The play queue: its songs, the current index, the play mode, the shuffle order (a permutation of
 * the queue's indexes) and the set the songs came from.
 */
public class PlayQueue {
    private final ArrayList<Music> musics = new ArrayList<>();
    private final ArrayList<Integer> shuffle = new ArrayList<>();
    private final Random random = new Random();
    /** Stands for "no song": the screens read its id 0. */
    private final Music none = new Music();
    private int index = -1;
    private PlayMode mode = PlayMode.of(AppSettings.getInstance().getPlayMode());
    private MusicSet set;

    /** A copy of the songs, so a screen may reorder its own list without touching the queue. */
    public ArrayList<Music> getMusicList() {
        return new ArrayList<>(musics);
    }

    public int getCurrentIndex() {
        return index;
    }

    /** The current song, or a song with id 0 when the queue is empty. */
    public Music getCurrentMusic() {
        return index >= 0 ? musics.get(index) : none;
    }

    public MusicSet getMusicSet() {
        return set;
    }

    public PlayMode getPlayMode() {
        return mode;
    }

    public void setPlayMode(PlayMode mode) {
        this.mode = mode;
        AppSettings.getInstance().setPlayMode(mode.ordinal());
        reshuffle();
    }

    public ArrayList<Integer> getShuffleIndexes() {
        return new ArrayList<>(shuffle);
    }

    /** Replaces the queue; the current song is music, or the first one to play when music is absent. */
    public void setQueue(MusicSet set, List<Music> list, Music music) {
        this.set = set;
        musics.clear();
        musics.addAll(list);
        // indexOf uses equals. A null or unknown song gives -1, and the code below then picks the
        // start: a random song in shuffle mode, else the first.
        index = musics.indexOf(music);
        if (index < 0 && !musics.isEmpty()) {
            index = mode.isShuffle() ? random.nextInt(musics.size()) : 0;
        }
        reshuffle();
    }

    public void clear() {
        set = null;
        musics.clear();
        shuffle.clear();
        index = -1;
    }

    public void setCurrentIndex(int index) {
        this.index = index;
    }

    /**
     * Moves to the next song by the mode. When the song ended by itself (completed), repeat one keeps
     * it and order stops after the last song. Returns false when there is nothing to play.
     */
    public boolean moveNext(boolean completed) {
        if (index < 0) {
            return false;
        }
        // Returns true without moving, so the caller replays the same song.
        if (completed && mode == PlayMode.REPEAT_ONE) {
            return true;
        }
        if (completed && mode == PlayMode.ORDER && index == musics.size() - 1) {
            return false;
        }
        step(1);
        return true;
    }

    public boolean movePrevious() {
        if (index < 0) {
            return false;
        }
        step(-1);
        return true;
    }

    private void step(int delta) {
        int n = musics.size();
        if (mode.isShuffle()) {
            // With shuffle [2, 0, 1] and current song 0, the next song is 1 and the previous is 2.
            // Adding n before the modulo keeps a step of -1 from going negative.
            index = shuffle.get((shuffle.indexOf(index) + delta + n) % n);
        } else {
            // In list order the ends wrap: with 5 songs, the next after index 4 is 0.
            index = (index + delta + n) % n;
        }
    }

    /** Makes a random other song current (the only one stays). */
    public void moveRandom() {
        if (musics.size() > 1) {
            // Picks among n-1 places and skips over the current one. With 4 songs and index 2, an
            // i of 0, 1 or 2 gives 0, 1 or 3.
            int i = random.nextInt(musics.size() - 1);
            index = i < index ? i : i + 1;
        }
    }

    /** Appends the songs not queued yet; the first becomes current when the queue was empty. */
    public void enqueue(List<Music> list) {
        for (Music music : list) {
            // Songs already queued (by equals) are skipped, and each new one joins the end of the
            // shuffle order.
            if (!musics.contains(music)) {
                musics.add(music);
                shuffle.add(musics.size() - 1);
            }
        }
        if (index < 0 && !musics.isEmpty()) {
            index = 0;
        }
    }

    /**
     * Removes a song. When it was the current one, the song that takes its place (or the first when
     * it was the last) becomes current. Returns true when the current song changed.
     */
    public boolean remove(Music music) {
        int i = musics.indexOf(music);
        if (i < 0) {
            return false;
        }
        musics.remove(i);
        // Removes the value i, not the position. The loop below then shifts higher indexes down by
        // one to match the shorter list.
        shuffle.remove(Integer.valueOf(i));
        for (int k = 0; k < shuffle.size(); k++) {
            if (shuffle.get(k) > i) {
                shuffle.set(k, shuffle.get(k) - 1);
            }
        }
        if (i < index) {
            // The current song moved down with the list, so this is not a change of song.
            index--;
            return false;
        }
        if (i > index) {
            return false;
        }
        if (musics.isEmpty()) {
            index = -1;
        } else if (index == musics.size()) {
            index = 0;
        }
        return true;
    }

    /** Swaps two songs; the current song and the shuffle order follow the songs. */
    public void swap(int from, int to) {
        Collections.swap(musics, from, to);
        // Swaps where the two indexes stand in the shuffle order, so each song keeps its turn.
        // With shuffle [3, 1, 0, 2], swapping songs 1 and 3 gives [1, 3, 0, 2], and the song now
        // at 1 still plays first.
        Collections.swap(shuffle, shuffle.indexOf(from), shuffle.indexOf(to));
        if (index == from) {
            index = to;
        } else if (index == to) {
            index = from;
        }
    }

    /** A new shuffle order, starting at the current song. */
    private void reshuffle() {
        shuffle.clear();
        for (int i = 0; i < musics.size(); i++) {
            shuffle.add(i);
        }
        Collections.shuffle(shuffle, random);
        if (index >= 0) {
            shuffle.remove(Integer.valueOf(index));
            shuffle.add(0, index);
        }
    }
}
