/*
 * Runs every playback change in one place: each static helper packs a command into an intent with
 * an action and extras. onStartCommand hands that intent to handle, which applies it to
 * MyApplication's play queue and player and sends the matching events to the screens. The service
 * also shows the lock screen when the screen turns off during playback, through a receiver it
 * holds from onCreate to onDestroy. Nothing binds to it; each command is a separate start.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.prisario.music.activity.LockActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.equalizer.EqualizerController;
import com.prisario.music.model.player.MusicPlayer;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.util.AppSettings;

import java.util.Collections;

/**
 * The one place that changes playback: each command arrives as a started-service intent whose action
 * says what to do on MyApplication's queue and player; the screens hear of it through MyApplication.
 */
public class MusicPlayService extends Service {
    private static final String ACTION_PLAY = "music_action_play";
    private static final String ACTION_PLAY_AT = "music_action_play_at";
    private static final String ACTION_ENQUEUE = "music_action_enqueue";
    private static final String ACTION_REMOVE = "music_action_remove";
    private static final String ACTION_SWAP = "music_action_swap";
    private static final String ACTION_DATA_CHANGED = "music_action_data_changed";
    /**
     * EXTRA_VALUE carries an index, a seek position or the sleep switch; EXTRA_VALUE2 carries the
     * second index of a swap.
     */
    private static final String EXTRA_SET = "set", EXTRA_MUSIC = "music", EXTRA_VALUE = "value", EXTRA_VALUE2 = "value2";

    /** Shows the lock screen when the screen turns off while music plays. */
    private final BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (MyApplication.instance.getPlayer().isPlaying()) {
                // A service context has no task of its own, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                startActivity(new Intent(context, LockActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    /** Plays a set's songs from music, or from the first song to play when music is null. */
    public static void play(Context context, MusicSet set, Music music) {
        context.startService(intent(context, ACTION_PLAY).putExtra(EXTRA_SET, set).putExtra(EXTRA_MUSIC, music));
    }

    /** Plays the queue's song at index. */
    public static void playAt(Context context, int index) {
        sendAction(context, ACTION_PLAY_AT, index);
    }

    public static void sendAction(Context context, String action) {
        context.startService(intent(context, action));
    }

    public static void sendAction(Context context, String action, int value) {
        context.startService(intent(context, action).putExtra(EXTRA_VALUE, value));
    }

    public static void sendAction(Context context, String action, Music music) {
        context.startService(intent(context, action).putExtra(EXTRA_MUSIC, music));
    }

    public static void enqueue(Context context, Music music) {
        sendAction(context, ACTION_ENQUEUE, music);
    }

    public static void enqueue(Context context, MusicSet set) {
        context.startService(intent(context, ACTION_ENQUEUE).putExtra(EXTRA_SET, set));
    }

    public static void removeMusic(Context context, Music music) {
        sendAction(context, ACTION_REMOVE, music);
    }

    public static void swapMusic(Context context, int from, int to) {
        context.startService(intent(context, ACTION_SWAP).putExtra(EXTRA_VALUE, from).putExtra(EXTRA_VALUE2, to));
    }

    /** Tells the screens that the library changed. */
    public static void notifyDataChanged(Context context) {
        sendAction(context, ACTION_DATA_CHANGED);
    }

    private static Intent intent(Context context, String action) {
        return new Intent(context, MusicPlayService.class).setAction(action);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The stored equalizer settings reach the player's audio session before anything plays.
        EqualizerController.getInstance();
        // ACTION_SCREEN_OFF is delivered only to receivers registered in code, so this receiver is
        // registered here and unregistered in onDestroy.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Switching on a null string would throw, so an intent without an action is ignored.
        if (intent != null && intent.getAction() != null) {
            handle(intent);
        }
        // If the process is killed, the service is not restarted with a null intent; a command
        // that was lost is simply not carried out.
        return START_NOT_STICKY;
    }

    private void handle(Intent intent) {
        MyApplication app = MyApplication.instance;
        PlayQueue queue = app.getPlayQueue();
        MusicPlayer player = app.getPlayer();
        Music music = (Music) intent.getSerializableExtra(EXTRA_MUSIC);
        MusicSet set = (MusicSet) intent.getSerializableExtra(EXTRA_SET);
        // Defaults to 0 when absent, so a seek or play-at command without a value goes to the
        // start or the first song.
        int value = intent.getIntExtra(EXTRA_VALUE, 0);
        switch (intent.getAction()) {
            case ACTION_PLAY:
                // The whole set's songs become the queue, starting at music. The queue event goes
                // out before play, so screens see the new queue first.
                queue.setQueue(set, MusicManager.getInstance().getMusics(set), music);
                app.notifyEvent(MyApplication.EVENT_QUEUE);
                player.play();
                break;
            case ACTION_PLAY_AT:
                // Playback always follows, whatever was playing before.
                queue.setCurrentIndex(value);
                player.play();
                break;
            case "music_action_next_with_random":
                queue.moveRandom();
                player.play();
                break;
            case "music_action_play_pause":
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.resume();
                }
                break;
            case "music_action_next":
                player.next();
                break;
            case "music_action_previous":
                player.previous();
                break;
            case "music_action_seek":
                player.seekTo(value);
                break;
            case "opraton_action_change_mode":
                queue.setPlayMode(queue.getPlayMode().next());
                app.notifyEvent(MyApplication.EVENT_MODE);
                break;
            case "opraton_action_change_favourite":
                // This command must carry a song, because its id is read here. It toggles the
                // song: removed from playlist 1 when isFavourite is true, otherwise added to it.
                if (MusicManager.getInstance().isFavourite(music.getId())) {
                    MusicManager.getInstance().removeFromPlaylist(music.getId(), 1);
                } else {
                    MusicManager.getInstance().addMusic(music.getId(), 1);
                }
                app.notifyEvent(MyApplication.EVENT_FAVOURITE);
                app.notifyEvent(MyApplication.EVENT_DATA);
                break;
            case "opraton_action_update_music":
                app.notifyEvent(MyApplication.EVENT_FAVOURITE);
                break;
            case "opraton_action_sleep":
                // A value of 0 clears the timer; any other value takes the end time already stored
                // in AppSettings, so the setting must be saved before this command is sent.
                player.setSleepEndTime(value == 0 ? 0 : AppSettings.getInstance().getSleepEndTime());
                break;
            case "music_action_clear":
                queue.clear();
                player.stop();
                app.notifyEvent(MyApplication.EVENT_QUEUE);
                app.notifyEvent(MyApplication.EVENT_MUSIC);
                break;
            case "opraton_action_update_music_queue": {
                // Drops the songs no longer in the library.
                boolean playing = player.isPlaying();
                boolean changed = false;
                for (Music m : queue.getMusicList()) {
                    if (MusicManager.getInstance().getMusic(m.getId()) == null) {
                        // changed ends up true if any remove call returned true.
                        changed |= queue.remove(m);
                    }
                }
                app.notifyEvent(MyApplication.EVENT_QUEUE);
                // restart runs only when a remove reported a change, otherwise playback is left as
                // it was.
                if (changed) {
                    restart(player, playing);
                }
                break;
            }
            case ACTION_ENQUEUE: {
                // A negative current index means the queue had no current song before this
                // command.
                boolean empty = queue.getCurrentIndex() < 0;
                // A set takes precedence over a single song when both extras are present.
                queue.enqueue(set != null ? MusicManager.getInstance().getMusics(set) : Collections.singletonList(music));
                app.notifyEvent(MyApplication.EVENT_QUEUE);
                // A queue that had no current song had nothing to show, so the screens are also
                // told the song changed.
                if (empty) {
                    app.notifyEvent(MyApplication.EVENT_MUSIC);
                }
                break;
            }
            case ACTION_REMOVE: {
                boolean playing = player.isPlaying();
                // The queue's answer decides whether playback must move to another song.
                boolean changed = queue.remove(music);
                app.notifyEvent(MyApplication.EVENT_QUEUE);
                if (changed) {
                    restart(player, playing);
                }
                break;
            }
            case ACTION_SWAP:
                // Swaps the queue entries at the two indexes; a missing second index counts as 0.
                queue.swap(value, intent.getIntExtra(EXTRA_VALUE2, 0));
                app.notifyEvent(MyApplication.EVENT_QUEUE);
                break;
            case ACTION_DATA_CHANGED:
                app.notifyEvent(MyApplication.EVENT_DATA);
                break;
        }
    }

    /** After the current song was removed: plays the new one if the old one was playing, else unloads. */
    private static void restart(MusicPlayer player, boolean playing) {
        // play starts the queue's current song, which after a removal is the new one; otherwise
        // the player stops and the screens are told the song changed.
        if (playing) {
            player.play();
        } else {
            player.stop();
            MyApplication.instance.notifyEvent(MyApplication.EVENT_MUSIC);
        }
    }
}
