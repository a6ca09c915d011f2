/*
 * Dialog with one name field that does one of several jobs, chosen by the "target" argument.
 * Target 1 renames the given playlist, 2 creates a playlist holding the current play queue, 3
 * creates a playlist and adds a song, a set or a song list to it, and any other value just creates
 * an empty playlist. onCreateView reads the arguments and, when renaming, fills in the old name.
 * On OK, onClick checks the name, does the job through MusicManager or its database, tells the
 * play service that data changed, and dismisses the dialog.
 */
package com.prisario.music.dialog;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prisario.music.activity.ActivityEdit;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;
import com.lb.library.ToastUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;

public final class PlaylistEditDialog extends BaseDialogFragment implements View.OnClickListener {
    private EditText nameEdit;
    private MusicSet playlist;
    private Music music;
    private int target;
    private ArrayList musics;

    /**
     * Playlist, song and target go into the arguments Bundle, so they are kept if the fragment is
     * recreated.
     */
    public static PlaylistEditDialog newInstance(MusicSet playlist, Music music, int target) {
        PlaylistEditDialog dialog = new PlaylistEditDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("set", playlist);
        bundle.putSerializable("music", music);
        bundle.putInt("target", target);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.playlist = (MusicSet) getArguments().getSerializable("set");
            this.music = (Music) getArguments().getSerializable("music");
            this.musics = (ArrayList) getArguments().getSerializable("musics");
            // If the target is missing from the arguments, it defaults to 0, which falls through
            // to creating an empty playlist.
            this.target = getArguments().getInt("target", 0);
        }
        View rootView = inflater.inflate(R.layout.dialog_playlist_edit, null);
        rootView.findViewById(R.id.dialog_button_ok).setOnClickListener(this);
        rootView.findViewById(R.id.dialog_button_cancel).setOnClickListener(this);
        this.nameEdit = (EditText) rootView.findViewById(R.id.new_playlist_edittext);
        // When renaming, the title changes to list_rename and the old name is filled in with the
        // cursor at its end. For example, "Road" puts the cursor at 4.
        if (1 == this.target) {
            ((TextView) rootView.findViewById(R.id.new_playlist_title)).setText(R.string.list_rename);
            this.nameEdit.setText(this.playlist.getName());
            this.nameEdit.setSelection(this.playlist.getName().length());
        }
        return rootView;
    }

    @Override
    public final void onClick(View v) {
        boolean merge = false;
        String listName;
        switch (v.getId()) {
            case R.id.dialog_button_cancel:
                dismiss();
                return;
            case R.id.dialog_button_ok:
                // The input is trimmed, so a name of only spaces becomes "" and is rejected with
                // the input-error toast.
                listName = this.nameEdit.getText().toString().trim();
                if (listName.isEmpty()) {
                    ToastUtil.show(this.activity, R.string.equize_edit_input_error);
                    return;
                } else if (MusicManager.getInstance().isPlaylistNameExist(listName)) {
                    ToastUtil.show(this.activity, R.string.name_exist);
                    return;
                } else {
                    if (1 == this.target) {
                        // rename the playlist and its artwork entry
                        MusicManager manager = MusicManager.getInstance();
                        MusicSet set = this.playlist;
                        try {
                            // Two updates are keyed by the set id: the playlist row's name and the
                            // album_picture rows' s_name. The values are cleared between them, so
                            // the second update writes only s_name. Exceptions are printed and not
                            // rethrown, and close in finally runs either way.
                            SQLiteDatabase database = manager.getDatabase();
                            ContentValues values = new ContentValues();
                            values.put("name", listName);
                            database.update("playlist", values, "_id = ?", new String[]{String.valueOf(set.getId())});
                            values.clear();
                            values.put("s_name", listName);
                            database.update("album_picture", values, "s_id = ?", new String[]{String.valueOf(set.getId())});
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            manager.close((Cursor) null);
                        }
                        this.playlist.setName(listName);
                    } else {
                        MusicSet playlist = MusicManager.getInstance().createPlaylist(listName);
                        // Target 2 copies the whole play-queue list into the new playlist and
                        // always shows the save-success toast.
                        if (2 == this.target) {
                            MusicManager.getInstance().addMusicsToPlaylist(MyApplication.instance.getPlayQueue().getMusicList(), playlist.getId());
                            ToastUtil.show(this.activity, R.string.equize_save_success);
                        } else if (3 == this.target) {
                            // Only the first non-null source is used, in this order: song, then
                            // set, then list. Its boolean result picks the toast: true gives
                            // set_fav_tips and false gives list_contains_music.
                            if (this.music != null) {
                                merge = MusicManager.getInstance().addMusic(this.music.getId(), playlist.getId());
                            } else if (this.playlist != null) {
                                merge = MusicManager.getInstance().addMusicSet(this.playlist, playlist);
                            } else if (this.musics != null) {
                                merge = MusicManager.getInstance().addMusicList(this.musics, playlist);
                            }
                            ToastUtil.show(this.activity, merge ? R.string.set_fav_tips : R.string.list_contains_music);
                            // When the host is an ActivityEdit, it is refreshed so that it shows
                            // the new playlist contents.
                            if (this.activity instanceof ActivityEdit) {
                                ((ActivityEdit) this.activity).refresh();
                            }
                        }
                    }
                    // Reached after every accepted name, including a rename. The dialog closes
                    // only here, so a rejected name leaves it open for another try.
                    MusicPlayService.notifyDataChanged(this.activity);
                    dismiss();
                    return;
                }
            default:
                return;
        }
    }
}
