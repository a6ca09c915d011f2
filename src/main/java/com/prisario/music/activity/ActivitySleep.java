package com.prisario.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prisario.music.activity.base.BaseActivity;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * Sleep timer choice: returns the chosen minutes as the "time" extra, 0 for off.
 */
public class ActivitySleep extends BaseActivity {
    static final int[] MINUTES = {0, 10, 20, 30, 45, 60, 90};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep);
        setActionBarHeight(findViewById(R.id.main_title_layout));
        String[] names = new String[MINUTES.length];
        for (int i = 0; i < MINUTES.length; i++) {
            names[i] = MINUTES[i] == 0 ? getString(R.string.sleep_close)
                    : getString(R.string.sleep_minutes, MINUTES[i]);
        }
        ListView list = (ListView) findViewById(R.id.sleep_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("time", MINUTES[position]));
            finish();
        });
    }
}
