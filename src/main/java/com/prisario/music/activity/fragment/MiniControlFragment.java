/*
 * Mini playback bar showing the current song's title, artist, album art, progress and play/pause
 * state. The int "target" argument picks where colours come from: 1 uses the theme colour, 2 uses
 * the overlay colour with a background drawable, and anything else uses the global skin. Click
 * listeners are set only for target 0, so other targets only display. A tap on the album area
 * plays a shake animation, and when it ends the full player opens; play/pause and next go to
 * MusicPlayService as action strings.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.CurrentListDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.model.image.AlbumArtLoader;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.model.skin.SkinItem;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.service.MusicPlayService;
import com.style.musicplayer.player2019.music.musicproe.R;

public class MiniControlFragment extends BaseFragment implements OnClickListener, AnimationListener {
    private View rootView;
    private ImageView albumView;
    private ImageView playPauseView;
    private ImageView nextView;
    private ImageView listView;
    private TextView titleView;
    private TextView artistView;
    private ProgressBar progressBar;
    /**
     * Last resolved colours; for target 2, applySkin checks the previous value's lightness and
     * drawable.
     */
    private SkinConfig skin;
    /**
     * Read from the arguments in onCreateView; it stays 0 when none are given.
     */
    private int target = 0;

    private Animation vibrateAnim;

    /**
     * Takes its own SkinConfig holding the global skin's colour and drawable, rather than sharing
     * the global object, so the first target 2 applySkin has a previous skin to compare with.
     */
    public MiniControlFragment() {
        SkinConfig current = MyApplication.instance.skin;
        SkinConfig copy = new SkinConfig();
        copy.color = current.color;
        copy.drawable = current.drawable;
        skin = copy;
    }

    public static MiniControlFragment newInstance(int target) {
        MiniControlFragment fragment = new MiniControlFragment();
        Bundle b = new Bundle();
        b.putInt("target", target);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A missing argument leaves target 0, the interactive default.
        if (getArguments() != null)
            target = getArguments().getInt("target", 0);
        rootView = inflater.inflate(R.layout.fragment_main_control, null);
        playPauseView = (ImageView) rootView.findViewById(R.id.main_play_pause);
        nextView = (ImageView) rootView.findViewById(R.id.main_next);
        listView = (ImageView) rootView.findViewById(R.id.main_list);
        albumView = (ImageView) rootView.findViewById(R.id.main_music_album);
        artistView = (TextView) rootView.findViewById(R.id.main_music_artist);
        titleView = (TextView) rootView.findViewById(R.id.main_music_title);
        progressBar = (ProgressBar) rootView.findViewById(R.id.main_music_progress);

        // This fragment listens to the animation so onAnimationEnd can open the player after the
        // shake.
        vibrateAnim = AnimationUtils.loadAnimation(activity, R.anim.vibrate);
        vibrateAnim.setAnimationListener(this);

        // Initial state is read straight from the player, so the bar is right before the first
        // callback arrives.
        setPlaying(MyApplication.instance.getPlayer().isPlaying());
        onProgressUpdate(MyApplication.instance.getPlayer().getCurrentPosition());
        applySkin();

        // Only target 0 responds to taps; other targets never register listeners.
        if (target == 0) {
            playPauseView.setOnClickListener(this);
            nextView.setOnClickListener(this);
            listView.setOnClickListener(this);
            rootView.findViewById(R.id.main_album_layout).setOnClickListener(this);
        }
        return rootView;
    }

    @Override
    public final void onMusicListChanged() {
    }

    @Override
    public final void onMusicChanged(Music music) {
        // A null song is ignored, so the previous title, artist and art stay on screen.
        if (music != null) {
            titleView.setText(music.getTitle());
            artistView.setText(music.getArtist());
            // The bar's max is the duration, so positions passed to onProgressUpdate must use the
            // same unit.
            progressBar.setMax(music.getDuration());
            // The placeholder art depends on the global skin's lightness, not on this fragment's
            // resolved skin.
            AlbumArtLoader.loadImage(albumView, music, MyApplication.instance.skin.isLight() ?
                    R.drawable.th_music_small :
                    R.drawable.th_music_small_night);
        }
    }

    @Override
    public final void onProgressUpdate(int progress) {
        progressBar.setProgress(progress);
    }

    @Override
    public final void setPlaying(boolean playing) {
        playPauseView.setSelected(playing);
    }

    @Override
    public final void applySkin() {
        // Resolves a config per target, then paints every view from it.
        SkinConfig skinConfig;
        if (target == 1) {
            skinConfig = new SkinConfig();
            skinConfig.color = SkinManager.getThemeColor(activity);
        } else if (target == 2) {
            skinConfig = new SkinConfig();
            skinConfig.color = SkinManager.getOverlayColor(activity);
            // For target 2 the drawable depends on two skins. If the global skin is dark, its
            // drawable is used. If it is light and the previous skin is null or light, the user's
            // selected skin drawable is loaded from SkinManager. If it is light but the previous
            // skin was dark, the previous drawable is kept.
            if (!MyApplication.instance.skin.isLight()) {
                skinConfig.drawable = MyApplication.instance.skin.drawable;
            } else if (skin == null || skin.isLight()) {
                SkinItem customItem = SkinManager.getSelectedSkin(activity);
                skinConfig.drawable = SkinManager.loadSkinDrawable(activity, customItem);
            } else {
                skinConfig.drawable = skin.drawable;
            }
        } else {
            skinConfig = MyApplication.instance.skin;
        }
        // Stored so the next target 2 call can compare against it.
        skin = skinConfig;
        titleView.setTextColor(skin.getTextColor());
        artistView.setTextColor(skin.getSubTextColor());
        rootView.setBackgroundColor(skin.getBackgroundColor());
        progressBar.setProgressDrawable(skin.getProgressDrawable());
        playPauseView.setColorFilter(skin.getIconColor());
        nextView.setColorFilter(skin.getIconColor());
        listView.setColorFilter(skin.getIconColor());
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Reached only through the vibrate animation, which only the album area starts.
        activity.startActivity(new Intent(activity, MusicPlayActivity.class));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_album_layout:
                v.startAnimation(vibrateAnim);
                break;
            case R.id.main_play_pause:
                MusicPlayService.sendAction(activity, "music_action_play_pause");
                break;
            case R.id.main_next:
                MusicPlayService.sendAction(activity, "music_action_next");
                break;
            case R.id.main_list:
                // The activity is cast to BaseActivity to get the support fragment manager for the
                // dialog.
                CurrentListDialog.newInstance().show(((BaseActivity) activity).getSupportFragmentManager(), null);
                break;
        }
    }
}
