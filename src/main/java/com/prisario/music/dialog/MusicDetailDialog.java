/*
 * Reads the song from its arguments and builds one multi-line text of label and value pairs. The
 * text is shown in the confirm layout with only the OK button, which dismisses.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lb.library.TimeUtil;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * The details of one song: title, artist, album, duration, path and file size.
 */
public final class MusicDetailDialog extends BaseDialogFragment implements View.OnClickListener {

    public static MusicDetailDialog newInstance(Music music) {
        MusicDetailDialog dialog = new MusicDetailDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The song comes only from the "music" argument, so newInstance is the way to build this
        // dialog.
        Music music = (Music) getArguments().getSerializable("music");
        View root = inflater.inflate(R.layout.dialog_confirm, container, false);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(R.string.dlg_song_detail);
        // Each line is a localized label, a colon and the value. The duration in milliseconds goes
        // through TimeUtil.formatDuration, and the size in bytes through Formatter.formatFileSize
        // in the device's units, such as 3.5 MB.
        String text = getString(R.string.title) + ": " + music.getTitle()
                + "\n" + getString(R.string.artist) + ": " + music.getArtist()
                + "\n" + getString(R.string.album_one) + ": " + music.getAlbum()
                + "\n" + getString(R.string.detail_duration) + ": " + TimeUtil.formatDuration(music.getDuration())
                + "\n" + getString(R.string.detail_path) + ": " + music.getPath()
                + "\n" + getString(R.string.detail_size) + ": " + Formatter.formatFileSize(activity, music.getSize());
        ((TextView) root.findViewById(R.id.dialog_message)).setText(text);
        // The confirm layout has two buttons; hiding cancel leaves OK as the only one.
        root.findViewById(R.id.dialog_button_cancel).setVisibility(View.GONE);
        root.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
