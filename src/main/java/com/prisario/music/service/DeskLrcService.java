/*
 * Shows the current lyric line in a small window that floats over other apps. The service adds its
 * text view in onCreate and, only if that succeeds, registers as a MyApplication listener;
 * onDestroy undoes both. Each song change or playback position report goes through
 * onPositionChanged. That method reloads the song's .lrc lines when the file's path or
 * modification time differs from what was loaded, then shows the line for the position.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.lb.library.DensityUtil;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.base.MusicListener;
import com.prisario.music.entity.Music;
import com.prisario.music.model.lrc.LrcLoader;
import com.prisario.music.model.lrc.LrcView;
import com.prisario.music.util.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Desktop lyrics: a floating window over other apps showing the current lyric line of the playing
 * song (its title when it has no lyrics), while the desktop-lyrics setting is on. The .lrc file is
 * read again when the song or the file changes.
 */
public class DeskLrcService extends Service implements MusicListener {
    private WindowManager windowManager;
    private TextView textView;
    /** The path and modification time of the lyrics loaded, to see when they must be read again. */
    private String loadedKey;
    private List<LrcView.Line> lines = new ArrayList<>();

    /** Starts the service when the setting is on, stops it when off. */
    public static void toggle(Context context) {
        Intent intent = new Intent(context, DeskLrcService.class);
        // Calling startService on a running service does not create it again, so calling this
        // repeatedly is harmless.
        if (AppSettings.getInstance().isDeskLrcShow()) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        textView = new TextView(this);
        textView.setTextColor(Color.WHITE);
        textView.setShadowLayer(3, 1, 1, Color.BLACK);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int padding = DensityUtil.dp2px(this, 8);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        textView.setBackgroundColor(0x66000000);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // Places the window centred near the top, 80 dp down.
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.y = DensityUtil.dp2px(this, 80);
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        try {
            windowManager.addView(textView, params);
        } catch (RuntimeException e) {
            // Drawing over other apps is not allowed (yet): nothing to show.
            windowManager = null;
            stopSelf();
            return;
        }
        // Registered only after the view is shown, so the callbacks always have a window to write
        // to.
        MyApplication.instance.listeners.add(this);
        // Fills in the text at once instead of waiting for the next position report.
        onPositionChanged(MyApplication.instance.getPlayer().getCurrentPosition());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Runs even when onCreate stopped early; then the service was never added, so this removes
        // nothing.
        MyApplication.instance.listeners.remove(this);
        if (windowManager != null) {
            windowManager.removeView(textView);
        }
        super.onDestroy();
    }

    @Override
    public void onMusicChanged(Music music) {
        onPositionChanged(MyApplication.instance.getPlayer().getCurrentPosition());
    }

    /** Shows the last line whose time has come, after reading the lyrics again if they changed. */
    @Override
    public void onPositionChanged(int position) {
        Music music = MyApplication.instance.getPlayQueue().getCurrentMusic();
        // A song whose id is 0 is treated as having no lyrics file.
        File file = music.getId() == 0 ? null : LrcLoader.getLrcFile(music.getPath());
        // Including the modification time means an edited file is read again even for the same
        // song. When there is no file the key is the empty string.
        String key = file == null ? "" : file.getPath() + ":" + file.lastModified();
        // loadedKey starts as null, so the first call always loads.
        if (!key.equals(loadedKey)) {
            loadedKey = key;
            lines = file == null ? new ArrayList<LrcView.Line>() : LrcLoader.parse(file);
        }
        int line = LrcView.lineAt(lines, position);
        // A negative index from lineAt means no line is current. With no lyrics the title is
        // shown; with lyrics but no line yet the text is empty.
        textView.setText(line >= 0 ? lines.get(line).text : lines.isEmpty() ? music.getTitle() : "");
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
    }

    @Override
    public void onModeChanged() {
    }

    @Override
    public void onQueueChanged() {
    }

    @Override
    public void onDataUpdate() {
    }

    @Override
    public void onViewUpdate() {
    }

    @Override
    public void onStateUpdate() {
    }
}
