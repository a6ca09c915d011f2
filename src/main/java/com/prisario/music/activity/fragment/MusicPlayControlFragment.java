/*
 * Playback controls for the now-playing screen: a seek bar with elapsed and total time, transport
 * and mode buttons, song actions, and an audio visualizer tied to the player's audio session. The
 * buttons do not change the display themselves; they send named actions to MusicPlayService or
 * open dialogs and screens. The shown state is updated in the callbacks onMusicChanged,
 * onProgressUpdate, setPlaying and onPlayModeChanged. The visualizer controller is created in
 * onCreateView, enabled only between onStart and onStop, and released in onDestroy. Song actions
 * read the queue's current song at each tap and do nothing when its id is 0.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.AddToPlaylistDialog;
import com.prisario.music.dialog.ConfirmDialogFragment;
import com.prisario.music.dialog.MusicDetailDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.equalizer.VisualizerController;
import com.prisario.music.model.equalizer.VisualizerView;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.PlayControlListener;
import com.prisario.music.view.SeekBar;
import com.lb.library.TimeUtil;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.io.File;

public class MusicPlayControlFragment extends BaseFragment implements View.OnClickListener, PlayControlListener {
    private TextView currentTimeView, totalTimeView;
    private SeekBar progressBar;
    private ImageView previousButton, playPauseButton, nextButton, modeButton, equalizerButton, favouriteButton;
    /**
     * Created in onCreateView from the player's audio session id. onStart, onStop and onDestroy
     * all use it, so they rely on the view having been created first.
     */
    private VisualizerController visualizerController;
    private VisualizerView visualizer;

    @Override
    public final void onDestroy() {
        visualizerController.release();
        super.onDestroy();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_play_control, null);

        visualizer = (VisualizerView) v.findViewById(R.id.music_play_visualizer);
        // The session id is read once per created view, so a new view binds the visualizer to the
        // player's current session.
        int audioSessionId = MyApplication.instance.getPlayer().getAudioSessionId();
        visualizerController = new VisualizerController(audioSessionId);
        visualizer.setController(visualizerController);

        currentTimeView = (TextView) v.findViewById(R.id.music_play_curr_time);
        totalTimeView = (TextView) v.findViewById(R.id.music_play_total_time);
        progressBar = (SeekBar) v.findViewById(R.id.music_play_progress);
        progressBar.setOnProgressChangeListener(this);
        modeButton = (ImageView) v.findViewById(R.id.music_play_control_model);
        playPauseButton = (ImageView) v.findViewById(R.id.music_play_control_play_pause);
        nextButton = (ImageView) v.findViewById(R.id.music_play_control_next);
        previousButton = (ImageView) v.findViewById(R.id.music_play_control_previous);
        equalizerButton = (ImageView) v.findViewById(R.id.music_play_control_equalizer);
        favouriteButton = (ImageView) v.findViewById(R.id.music_play_control_favourite);

        modeButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        equalizerButton.setOnClickListener(this);
        favouriteButton.setOnClickListener(this);
        v.findViewById(R.id.music_play_control_add).setOnClickListener(this);
        v.findViewById(R.id.music_play_control_share).setOnClickListener(this);
        v.findViewById(R.id.music_play_control_detail).setOnClickListener(this);
        v.findViewById(R.id.music_play_control_remove).setOnClickListener(this);

        ViewUtil.setBackground(v, new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0xCC000000, 0x00000000}));
        // Initial play/pause state, skin and mode icon are set here rather than waiting for a
        // callback.
        setPlaying(MyApplication.instance.getPlayer().isPlaying());
        applySkin();
        onPlayModeChanged();
        return v;
    }

    @Override
    public final void onProgressChanged(int process, boolean fromuser) {
        // Only changes made by the user send a seek, so position updates applied by code are not
        // sent back to the service.
        if (fromuser) {
            MusicPlayService.sendAction(activity, "music_action_seek", process);
        }
    }

    @Override
    public final void onMusicChanged(Music music) {
        // A null song leaves the previous duration, time and favourite state on screen.
        if (music != null) {
            // The maximum is set first so the following progress update is measured against this
            // song's duration.
            progressBar.setMax(music.getDuration());
            onProgressUpdate(MyApplication.instance.getPlayer().getCurrentPosition());
            totalTimeView.setText(TimeUtil.formatDuration(music.getDuration()));
            // The favourite state is read from MusicManager by id on every song change. The
            // favourite button only sends an action and never sets this flag itself.
            favouriteButton.setSelected(MusicManager.getInstance().isFavourite(music.getId()));
        }
    }

    @Override
    public final void onProgressUpdate(int process) {
        progressBar.setProgress(process);
        currentTimeView.setText(TimeUtil.formatDuration(process));
    }

    @Override
    public final void setPlaying(boolean playing) {
        playPauseButton.setSelected(playing);
    }

    @Override
    public final void onMusicListChanged() {

    }

    @Override
    public final void applySkin() {
        // Uses the play-screen variant of the skin. favouriteButton is not tinted, unlike the
        // other control icons.
        SkinConfig skin = MyApplication.instance.skin.getPlaySkin();
        currentTimeView.setTextColor(skin.getTextColor());
        totalTimeView.setTextColor(skin.getTextColor());
        modeButton.setColorFilter(skin.getIconColor());
        playPauseButton.setColorFilter(skin.getIconColor());
        nextButton.setColorFilter(skin.getIconColor());
        previousButton.setColorFilter(skin.getIconColor());
        equalizerButton.setColorFilter(skin.getIconColor());
        visualizer.setColor(skin.themeColor);
        progressBar.setProgressColor(skin.getProgressColor());
        progressBar.setThumbColor(skin.getIconColor());
    }

    @Override
    public final void onStart() {
        // The visualizer controller is enabled before the superclass call; onStop() disables it the
        // same way.
        visualizerController.setEnabled(true);
        super.onStart();
    }

    @Override
    public final void onStop() {
        // Paired with onStart, so the controller is enabled only while the fragment is started.
        visualizerController.setEnabled(false);
        super.onStop();
    }

    @Override
    public final void onPlayModeChanged() {
        // The icon comes from the current play mode itself, so a new mode needs no change here.
        modeButton.setImageResource(MyApplication.instance.getPlayQueue().getPlayMode().getIconRes());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_play_control_model:
                // The mode icon is not changed here; only onPlayModeChanged updates it.
                MusicPlayService.sendAction(activity, "opraton_action_change_mode");
                break;
            case R.id.music_play_control_previous:
                MusicPlayService.sendAction(activity, "music_action_previous");
                break;
            case R.id.music_play_control_play_pause:
                MusicPlayService.sendAction(activity, "music_action_play_pause");
                break;
            case R.id.music_play_control_next:
                MusicPlayService.sendAction(activity, "music_action_next");
                break;
            case R.id.music_play_control_equalizer:
                activity.startActivity(new Intent(activity, ActivityEqualizer.class));
                break;
            case R.id.music_play_control_favourite: {
                Music music = MyApplication.instance.getPlayQueue().getCurrentMusic();
                // A song with id 0 is skipped by every song action below. The current song is read
                // again at each tap rather than kept from onMusicChanged.
                if (music.getId() != 0) {
                    MusicPlayService.sendAction(activity, "opraton_action_change_favourite", music);
                }
                break;
            }
            case R.id.music_play_control_add: {
                Music music = MyApplication.instance.getPlayQueue().getCurrentMusic();
                if (music.getId() != 0) {
                    AddToPlaylistDialog.newInstance(music).show(getFragmentManager(), null);
                }
                break;
            }

            case R.id.music_play_control_share: {
                Music music = MyApplication.instance.getPlayQueue().getCurrentMusic();
                if (music.getId() != 0) {
                    Intent it = new Intent(Intent.ACTION_SEND);
                    // The song's file path is shared as a file Uri with a generic audio type, and
                    // the system chooser lets the user pick the target app.
                    it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(music.getPath())));
                    it.setType("audio/*");
                    startActivity(Intent.createChooser(it, getString(R.string.dlg_share_music)));
                }
                break;
            }

            case R.id.music_play_control_detail: {
                Music music = MyApplication.instance.getPlayQueue().getCurrentMusic();
                if (music.getId() != 0) {
                    MusicDetailDialog.newInstance(music).show(getFragmentManager(), null);
                }
                break;
            }

            case R.id.music_play_control_remove: {
                Music music = MyApplication.instance.getPlayQueue().getCurrentMusic();
                if (music.getId() != 0) {
                    // Removal goes through a confirmation dialog rather than happening directly.
                    ConfirmDialogFragment.newMusicDialog(music).show(getFragmentManager(), null);
                }
                break;
            }
        }
    }
}
