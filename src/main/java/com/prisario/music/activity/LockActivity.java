package com.prisario.music.activity;

import android.os.Bundle;
import android.view.WindowManager;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.model.lock.LockRightLayout;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * The music lock screen, shown over the keyguard: dragging its panel to the right closes it.
 */
public class LockActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag rather than setShowWhenLocked, which needs API 27.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.activity_lock);
        ((LockRightLayout) findViewById(R.id.lock_layout)).setListener(this::finish);
    }
}
