package com.prisario.music.activity;

import android.os.Bundle;
import android.view.View;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.fragment.MusicPlayContentFragment;
import com.prisario.music.activity.fragment.MusicPlayControlFragment;
import com.prisario.music.activity.fragment.PlayExtraFragment;
import com.prisario.music.util.AppSettings;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * The player screen: the queue pager with the lyrics above the controls; the queue page opens
 * over both. In the full-lyrics view the controls give the lyrics the whole screen.
 */
public class MusicPlayActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No saved fragments are restored: the pager's page fragments sit in containers the pager
        // makes later, so they could not be put back. The screen is rebuilt from the queue instead.
        super.onCreate(null);
        setContentView(R.layout.activity_play);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.play_content_container, new MusicPlayContentFragment())
                .add(R.id.play_control_container, new MusicPlayControlFragment())
                .commit();
        updateFilterState(false);
    }

    /** Opens the queue page; back closes it. */
    public void showExtra() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.play_extra_container, new PlayExtraFragment())
                .addToBackStack(null)
                .commit();
    }

    /** Shows the controls unless the full-lyrics view is on; animate fades them. */
    public void updateFilterState(boolean animate) {
        View controls = findViewById(R.id.play_control_container);
        boolean show = !AppSettings.getInstance().isFilterEnabled();
        controls.setVisibility(show ? View.VISIBLE : View.GONE);
        if (animate) {
            controls.setAlpha(0f);
            controls.animate().alpha(1f);
        }
    }
}
