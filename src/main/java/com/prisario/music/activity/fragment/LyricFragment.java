/*
 * Shows the lyrics of one track in an LrcView, with a search button. The track comes from the
 * fragment arguments on first creation and from the saved state after recreation, and
 * onSaveInstanceState writes it back under the same "music" key. updateLrc loads the lyrics
 * through LrcLoader, or clears the view when there is no track. Playback progress moves the lyrics
 * only while this track is the queue's current one. The filter setting picks one of two layouts: a
 * full-size view with margins and a visible search button, or a compact bottom-aligned view with
 * the search button hidden.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.LrcSearchDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.model.lrc.LrcLoader;
import com.prisario.music.model.lrc.LrcView;
import com.prisario.music.util.AppSettings;
import com.lb.library.DensityUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

public final class LyricFragment extends BaseFragment implements View.OnClickListener {
    private View searchButton;
    private LrcView lrcView;
    private Music music;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_play_lrc, null);
        this.searchButton = rootView.findViewById(R.id.play_lrc_search);
        this.lrcView = (LrcView) rootView.findViewById(R.id.music_play_lrc);
        this.searchButton.setOnClickListener(this);
        this.lrcView.setOnClickListener(this);
        this.lrcView.setCurrentColor(MyApplication.instance.skin.accentColor);
        // With no saved state, the arguments must carry a "music" entry. If the entry is absent,
        // music becomes null and updateLrc clears the view.
        if (savedInstanceState == null) {
            this.music = (Music) getArguments().getSerializable("music");
        } else {
            this.music = (Music) savedInstanceState.getSerializable("music");
        }
        // This runs only after both lrcView and music are assigned, because updateLrc reads both.
        updateLrc();
        boolean showFull = AppSettings.getInstance().isFilterEnabled();
        if (this.lrcView != null) {
            RelativeLayout.LayoutParams layoutParams;
            // The filter setting chooses between the full and the simple LrcView config. Each
            // config is paired with a layout and with the search button's visibility.
            if (showFull) {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                this.lrcView.setLayoutParams(layoutParams);
                // The margins are written into the params object already attached to the view. The
                // bottom margin copies the top one, so both are 20dp converted to pixels.
                layoutParams.topMargin = DensityUtil.dp2px(this.activity, 20.0f);
                layoutParams.bottomMargin = layoutParams.topMargin;
                this.lrcView.applyConfig(LrcView.createFullConfig(this.activity));
                this.searchButton.setVisibility(View.VISIBLE);
            } else {
                layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                this.lrcView.setLayoutParams(layoutParams);
                this.lrcView.applyConfig(LrcView.createSimpleConfig(this.activity));
                this.searchButton.setVisibility(View.GONE);
            }
        }
        return rootView;
    }

    @Override
    public final void onProgressUpdate(int position) {
        super.onProgressUpdate(position);
        // Progress is broadcast for whatever the queue is playing. Without the equals check, this
        // view would scroll its lyrics to the position of a different song.
        if (this.music != null && this.lrcView != null
                && this.music.equals(MyApplication.instance.getPlayQueue().getCurrentMusic())) {
            this.lrcView.seekTo(position);
        }
    }

    @Override
    public final void updateLrc() {
        if (this.lrcView != null) {
            if (this.music != null) {
                LrcLoader.load(this.music, this.lrcView);
            } else {
                // With no track to load, the view's tag and its lyrics are both reset, so nothing
                // from an earlier track stays on screen.
                this.lrcView.setTag("");
                this.lrcView.setLrc(null);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // This is the key that onCreateView reads back when savedInstanceState is non-null.
        bundle.putSerializable("music", this.music);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.play_lrc_search) {
            // Search opens only for a known track with a non-zero id. Otherwise the click is
            // consumed and nothing happens.
            if (this.music != null && this.music.getId() != 0) {
                LrcSearchDialog.newInstance(this.music)
                        .show(((BaseActivity) this.activity).getSupportFragmentManager(), null);
            }
            return;
        }
        // Any other click, which comes from the lyric view, calls toggleFilter only when getParentFragment() is
        // non-null.
        MusicPlayContentFragment musicPlayContentFragment = (MusicPlayContentFragment) getParentFragment();
        if (musicPlayContentFragment != null) {
            musicPlayContentFragment.toggleFilter();
        }
    }
}
