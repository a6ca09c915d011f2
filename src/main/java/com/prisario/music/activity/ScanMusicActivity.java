package com.prisario.music.activity;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.dialog.ConfirmDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Scans the device's storage for audio files and puts them, with the tags read from each file,
 * into the music database. Leaving while a scan runs asks first.
 */
public class ScanMusicActivity extends BaseActivity implements View.OnClickListener {
    private static final String[] AUDIO_TYPES = {".mp3", ".m4a", ".aac", ".ogg", ".wav", ".flac", ".wma", ".amr"};

    private TextView countView;
    private TextView pathView;
    private Button scanButton;
    volatile boolean scanning;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        setActionBarHeight(findViewById(R.id.main_title_layout));
        countView = (TextView) findViewById(R.id.scan_count);
        pathView = (TextView) findViewById(R.id.scan_path);
        scanButton = (Button) findViewById(R.id.scan_button);
        scanButton.setOnClickListener(this);
        findViewById(R.id.scan_back).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.scan_back) {
            onBackPressed();
        } else if (scanning) {
            ConfirmDialogFragment.newModeDialog(2).show(getSupportFragmentManager(), null);
        } else {
            startScan();
        }
    }

    private void startScan() {
        scanning = true;
        scanButton.setText(R.string.scan_stop);
        new Thread() {
            @Override
            public void run() {
                ArrayList<Music> musics = new ArrayList<>();
                scan(Environment.getExternalStorageDirectory(), musics);
                if (scanning) {
                    MusicManager.getInstance().addMusics(musics);
                }
                runOnUiThread(() -> onScanFinished(musics.size()));
            }
        }.start();
    }

    private void scan(File dir, ArrayList<Music> musics) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (!scanning) {
                return;
            }
            if (file.isDirectory()) {
                scan(file, musics);
            } else if (isAudio(file.getName())) {
                musics.add(readMusic(file));
                String path = file.getPath();
                int count = musics.size();
                runOnUiThread(() -> showProgress(path, count));
            }
        }
    }

    private static boolean isAudio(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        for (String type : AUDIO_TYPES) {
            if (lower.endsWith(type)) {
                return true;
            }
        }
        return false;
    }

    /** Reads the file's tags; the file name stands for a missing title, "unknown" for the rest. */
    private Music readMusic(File file) {
        String name = file.getName();
        Music music = new Music();
        music.setPath(file.getPath());
        music.setFolderPath(file.getParent());
        music.setSize(file.length());
        music.setDate(System.currentTimeMillis());
        music.setTitle(name.substring(0, name.lastIndexOf('.')));
        String unknown = getString(R.string.unknown);
        music.setArtist(unknown);
        music.setAlbum(unknown);
        music.setGenre(unknown);
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            music.setTitle(tag(retriever, MediaMetadataRetriever.METADATA_KEY_TITLE, music.getTitle()));
            music.setArtist(tag(retriever, MediaMetadataRetriever.METADATA_KEY_ARTIST, unknown));
            music.setAlbum(tag(retriever, MediaMetadataRetriever.METADATA_KEY_ALBUM, unknown));
            music.setGenre(tag(retriever, MediaMetadataRetriever.METADATA_KEY_GENRE, unknown));
            music.setDuration(Integer.parseInt(tag(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION, "0")));
            music.setYear(Integer.parseInt(tag(retriever, MediaMetadataRetriever.METADATA_KEY_YEAR, "0")));
        } catch (RuntimeException e) {
            // An unreadable file keeps the names taken from its path.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
        return music;
    }

    private static String tag(MediaMetadataRetriever retriever, int key, String fallback) {
        String value = retriever.extractMetadata(key);
        return value == null || value.trim().isEmpty() ? fallback : value.trim();
    }

    private void showProgress(String path, int count) {
        pathView.setText(path);
        countView.setText(getString(R.string.scan_found, count));
    }

    private void onScanFinished(int count) {
        if (isFinishing()) {
            return;
        }
        scanning = false;
        showProgress("", count);
        scanButton.setText(R.string.scan_start);
        MusicPlayService.notifyDataChanged(this);
    }

    /** Ends a running scan without saving it and leaves the screen. */
    public void stopScan() {
        scanning = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        if (scanning) {
            ConfirmDialogFragment.newModeDialog(2).show(getSupportFragmentManager(), null);
        } else {
            super.onBackPressed();
        }
    }
}
