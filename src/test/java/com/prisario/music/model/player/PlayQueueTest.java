/*
 * Checks how PlayQueue moves between songs in each play mode, and how removing, swapping and
 * enqueuing keep both the current song and the shuffle order. Every test starts from four songs
 * with ids 1 to 4, set as the queue with a chosen current song. cycle() records one full round of
 * play order using moveNext(false), which wraps. It therefore ends where it started and can be
 * called again to compare rounds.
 */
package com.prisario.music.model.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayQueueTest {
    private final List<Music> songs = new ArrayList<>();
    private PlayQueue queue;

    /**
     * Separately built music(5) objects are compared as equal in the assertions, so Music equality
     * here is not object identity.
     */
    static Music music(int id) {
        Music music = new Music();
        music.setId(id);
        music.setPath("/music/" + id + ".mp3");
        return music;
    }

    @Before
    public void setUp() {
        for (int id = 1; id <= 4; id++) {
            songs.add(music(id));
        }
        queue = new PlayQueue();
    }

    private void start(PlayMode mode, int current) {
        queue.setPlayMode(mode);
        queue.setQueue(new MusicSet(-1), songs, songs.get(current));
    }

    /** The songs in play order from the current one, once round. */
    private List<Music> cycle() {
        List<Music> out = new ArrayList<>();
        for (int i = queue.getMusicList().size(); i > 0; i--) {
            out.add(queue.getCurrentMusic());
            queue.moveNext(false);
        }
        return out;
    }

    @Test
    public void orderStopsAfterTheLastSongButNextAndPreviousWrap() {
        start(PlayMode.ORDER, 3);
        // At the last song, moveNext(true) returns false and stays at 3. moveNext(false) wraps to
        // 0, and movePrevious wraps back to 3.
        assertFalse(queue.moveNext(true));
        assertEquals(3, queue.getCurrentIndex());
        assertTrue(queue.moveNext(false));
        assertEquals(0, queue.getCurrentIndex());
        queue.movePrevious();
        assertEquals(3, queue.getCurrentIndex());
    }

    @Test
    public void repeatOneReplaysOnCompletionOnly() {
        start(PlayMode.REPEAT_ONE, 1);
        // moveNext(true) keeps index 1 and returns true. moveNext(false) still advances to 2, and
        // two movePrevious calls go from 2 to 1 to 0.
        assertTrue(queue.moveNext(true));
        assertEquals(1, queue.getCurrentIndex());
        queue.moveNext(false);
        assertEquals(2, queue.getCurrentIndex());
        queue.movePrevious();
        queue.movePrevious();
        assertEquals(0, queue.getCurrentIndex());
    }


    @Test
    public void shuffleFollowsTheShuffleOrderFromTheCurrentSong() {
        start(PlayMode.SHUFFLE, 2);
        // The shuffle order is a permutation of 0 to 3 that begins with the current index 2.
        List<Integer> order = queue.getShuffleIndexes();
        List<Integer> sorted = new ArrayList<>(order);
        sorted.sort(null);
        assertEquals(Arrays.asList(0, 1, 2, 3), sorted);
        assertEquals(2, (int) order.get(0));
        for (int k = 1; k <= 4; k++) {
            queue.moveNext(true);
            // k % 4 makes the fourth move expect order.get(0), because the shuffle order wraps to
            // its start.
            assertEquals(order.get(k % 4), (Integer) queue.getCurrentIndex());
        }
        queue.movePrevious();
        // movePrevious steps back along the shuffle order, from order[0] to order[3].
        assertEquals(order.get(3), (Integer) queue.getCurrentIndex());
    }

    @Test
    public void removeSwapAndEnqueueKeepTheCurrentSong() {
        start(PlayMode.ORDER, 2);
        // Trace: the queue is [1,2,3,4] with 3 current. Removing song 1 returns false because it
        // is not the current song; the list becomes [2,3,4] with 3 at index 1. swap(1,0) gives
        // [3,2,4], and the current index follows to 0. Enqueuing 5 and the already present 2
        // appends only 5.
        assertFalse(queue.remove(songs.get(0)));
        assertEquals(songs.get(2), queue.getCurrentMusic());
        queue.swap(1, 0);
        assertEquals(0, queue.getCurrentIndex());
        assertEquals(songs.get(2), queue.getCurrentMusic());
        queue.enqueue(Arrays.asList(music(5), songs.get(1)));
        assertEquals(Arrays.asList(songs.get(2), songs.get(1), songs.get(3), music(5)), queue.getMusicList());
        assertEquals(songs.get(2), queue.getCurrentMusic());
        // The current song removed: the one taking its place is current, the first after the last.
        assertTrue(queue.remove(songs.get(2)));
        assertEquals(songs.get(1), queue.getCurrentMusic());
        // Index 2 of [2,4,5] is song 5, the last song.
        queue.setCurrentIndex(2);
        assertTrue(queue.remove(music(5)));
        assertEquals(songs.get(1), queue.getCurrentMusic());
        queue.clear();
        queue.enqueue(songs);
        // Enqueuing into a queue emptied by clear() makes its first song current.
        assertEquals(songs.get(0), queue.getCurrentMusic());
    }

    @Test
    public void shuffleOrderKeepsItsSongsThroughSwapRemoveAndEnqueue() {
        start(PlayMode.SHUFFLE, 0);
        List<Music> cycle = cycle();
        // Swapping list positions leaves the play order of the songs unchanged.
        queue.swap(1, 3);
        assertEquals(cycle, cycle());
        // Removing the third song in play order leaves the others in the same order. An enqueued
        // song joins at the end of the round.
        queue.remove(cycle.remove(2));
        assertEquals(cycle, cycle());
        queue.enqueue(Arrays.asList(music(5)));
        cycle.add(music(5));
        assertEquals(cycle, cycle());
    }
}
