/*
 * Shows two checkboxes bound to stored AppSettings values, desktop lyrics and the full-lyrics
 * flag. onCreate finds the views, onResume loads the stored values into them, and onCheckedChanged
 * writes each user toggle back. The desk-lyrics box also calls DeskLrcService.toggle.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.service.DeskLrcService;
import com.prisario.music.util.AppSettings;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * The stored settings as switches: desktop lyrics and the full-lyrics view.
 */
public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private CheckBox deskLrc;
    private CheckBox fullLrc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        setActionBarHeight(findViewById(R.id.main_title_layout));
        deskLrc = (CheckBox) findViewById(R.id.setting_desk_lrc);
        fullLrc = (CheckBox) findViewById(R.id.setting_full_lrc);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listeners are detached while the stored values are loaded. setChecked fires
        // onCheckedChanged when the state differs, which would write the value back and toggle the
        // desk lyrics service on every resume.
        deskLrc.setOnCheckedChangeListener(null);
        fullLrc.setOnCheckedChangeListener(null);
        deskLrc.setChecked(AppSettings.getInstance().isDeskLrcShow());
        // The full-lyrics box reads and writes the filter-enabled setting.
        fullLrc.setChecked(AppSettings.getInstance().isFilterEnabled());
        deskLrc.setOnCheckedChangeListener(this);
        fullLrc.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Only these two boxes use this listener, so any button that is not deskLrc is fullLrc.
        if (button == deskLrc) {
            AppSettings.getInstance().setDeskLrcShow(checked);
            DeskLrcService.toggle(this);
        } else {
            AppSettings.getInstance().setFilterEnabled(checked);
        }
    }
}
