package com.prisario.music.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.prisario.music.Songs;
import com.style.musicplayer.player2019.music.musicproe.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsLibraryCounts() throws Exception {
        Songs.standard();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Songs.idle();
        assertEquals("4", ((TextView) activity.findViewById(R.id.main_local_count)).getText().toString());
    }
}
