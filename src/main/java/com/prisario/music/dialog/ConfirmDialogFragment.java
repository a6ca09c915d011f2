/*
 * One confirm dialog serves several actions, chosen by an int mode that the static factories store
 * in the arguments Bundle. onCreateView picks the title, message and button text for the mode.
 * onClick dismisses the dialog and runs the matching action only when OK was pressed. Mode 1
 * deletes a single music file, or hands a set or a list of musics to DeleteSetThread or
 * DeleteMusicsThread behind a LoadingDialog. Mode 2 stops a scan, mode 3 sends music_action_clear,
 * mode 4 clears a play record or playlist links, and mode 5 deletes a playlist.
 */
package com.prisario.music.dialog;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.MusicUtil;
import com.lb.library.ToastUtil;
import com.lb.library.progress.LoadingDialog;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;

public final class ConfirmDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    
    /**
     * Expected to be 1 through 5; any other value makes onCreateView throw
     * IllegalArgumentException.
     */
    private int mode;
    private String buttonText;
    private String message;
    private String title;

    Handler handler = new ConfirmDialogHandler(this);

    /**
     * Mode 1 with a single Music: OK deletes that file from storage and the library.
     */
    public static ConfirmDialogFragment newMusicDialog(Music music) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 1);
        bundle.putSerializable("music", music);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Mode 5: OK removes the playlist row and its song links, except for the set whose id is 1.
     */
    public static ConfirmDialogFragment newSetDialog(MusicSet musicSet) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 5);
        bundle.putSerializable("set", musicSet);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also mode 1; onClick tells it apart from the other delete cases because only the musics key
     * is filled.
     */
    public static ConfirmDialogFragment newMusicsDialog(ArrayList<Music> musics) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 1);
        bundle.putSerializable("musics", musics);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Mode 1 with a set: it shares its mode with the single-file delete and is told apart by which
     * argument key is non-null.
     */
    public static ConfirmDialogFragment newSetDeleteDialog(MusicSet musicSet) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 1);
        bundle.putSerializable("set", musicSet);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores only the mode, for modes whose actions need no Music or list argument from this
     * factory.
     */
    public static ConfirmDialogFragment newModeDialog(int mode) {
        Bundle bundle = new Bundle();
        bundle.putInt("mode", mode);
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void dismissLoading() {
        // Closes the loading dialog that onClick shows before starting a background delete.
        LoadingDialog.dismiss(this.activity);
        super.onDestroyView();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // Read on each view creation, so the mode always comes from the factory's arguments.
        this.mode = getArguments().getInt("mode");
        if (this.mode == 3) {
            this.message = getString(R.string.clear_message);
            this.title = getString(R.string.clear);
            this.buttonText = getString(R.string.clear);
        } else if (this.mode == 1) {
            this.title = getString(R.string.equize_edit_delete);
            this.buttonText = getString(R.string.equize_edit_delete);
            Music music = (Music) getArguments().getSerializable("music");
            MusicSet musicSet = (MusicSet) getArguments().getSerializable("set");
            // Which argument is present picks the message: a single music first, then a set,
            // otherwise the musics list.
            if (music != null) {
                this.message = getString(R.string.dlg_delete_file_tip);
            } else if (musicSet != null) {
                this.message = getString(R.string.dlg_delete_album_tip);
            } else {
                this.message = getString(R.string.delete_musics);
            }
        } else if (this.mode == 2) {
            this.title = getString(R.string.slidingmenu_exit);
            this.buttonText = getString(R.string.slidingmenu_exit);
            this.message = getString(R.string.scan_interrupt);
        } else if (this.mode == 4) {
            this.title = getString(R.string.clear);
            this.buttonText = getString(R.string.clear);
            this.message = getString(R.string.clear_message);
        } else if (this.mode == 5) {
            this.title = getString(R.string.equize_edit_delete);
            this.buttonText = getString(R.string.equize_edit_delete);
            this.message = getString(R.string.list_delete_msg);
        } else {
            // Any mode without a case fails here, before a view is built.
            throw new IllegalArgumentException("Illegal mode : " + this.mode);
        }
        View rootView = inflater.inflate(R.layout.dialog_confirm, null);
        ((TextView) rootView.findViewById(R.id.dialog_message)).setText(this.message);
        ((TextView) rootView.findViewById(R.id.dialog_title)).setText(this.title);
        TextView okButton = (TextView) rootView.findViewById(R.id.dialog_button_ok);
        View cancelButton = rootView.findViewById(R.id.dialog_button_cancel);
        okButton.setText(this.buttonText);
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onClick(View view) {
        // The dialog is dismissed for either button; only the OK button goes on to run the action.
        dismiss();
        if (view.getId() == R.id.dialog_button_ok) {
            if (this.mode == 3) {
                MusicPlayService.sendAction(this.activity, "music_action_clear");
                Fragment fragment = getParentFragment();
                // When this dialog was opened from another dialog fragment, that parent is closed
                // too.
                if (fragment instanceof BaseDialogFragment) {
                    ((BaseDialogFragment) getParentFragment()).dismiss();
                }
            } else if (this.mode == 1) {
                Music music = (Music) getArguments().getSerializable("music");
                MusicSet musicSet = (MusicSet) getArguments().getSerializable("set");
                ArrayList<Music> musics = (ArrayList<Music>) getArguments().getSerializable("musics");
                if (music != null) {
                    // A result of 2 shows the failure toast and 1 runs the success path; any other
                    // result changes nothing here.
                    int result = MusicUtil.deleteFile(this.activity, music.getPath());
                    if (result == 2) {
                        ToastUtil.show(this.activity, R.string.equize_edit_delete_failed);
                    } else if (result == 1) {
                        // The music is removed from the library, then from the play service,
                        // before the data-changed notice.
                        MusicManager.getInstance().deleteMusic(music.getId());
                        ToastUtil.show(this.activity, R.string.equize_edit_delete_success);
                        MusicPlayService.removeMusic(this.activity, music);
                        MusicPlayService.notifyDataChanged(this.activity);
                    }
                } else if (musicSet != null) {
                    // The loading dialog stays up while the thread works; dismissLoading closes
                    // it.
                    LoadingDialog.show(this.activity, this.activity.getString(R.string.deleting));
                    new DeleteSetThread(this, musicSet).start();
                } else if (musics != null) {
                    LoadingDialog.show(this.activity, this.activity.getString(R.string.deleting));
                    new DeleteMusicsThread(this, musics).start();
                }
            } else if (this.mode == 2) {
                ((ScanMusicActivity) this.activity).stopScan();
            } else if (this.mode == 4) {
                MusicSet musicSet = (MusicSet) getArguments().getSerializable("set");
                // Id -2 takes the updatePlayRecord path, positive ids have their song links
                // deleted, and any other id changes no data but still sends the notice.
                if (musicSet.getId() == -2) {
                    MusicManager.getInstance().updatePlayRecord(0, 0L, -1);
                } else if (musicSet.getId() > 0) {
                    MusicManager musicManager = MusicManager.getInstance();
                    try {
                        musicManager.getDatabase().delete("music_playlist", "playlist_id = ?",
                                new String[]{String.valueOf(musicSet.getId())});
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Called in finally, so MusicManager.close runs whether or not the delete
                        // throws; exceptions are only printed.
                        musicManager.close((Cursor) null);
                    }
                }
                MusicPlayService.notifyDataChanged(this.activity);
            } else if (this.mode == 5) {
                MusicSet musicSet = (MusicSet) getArguments().getSerializable("set");
                if (musicSet != null) {
                    // If the playlist being deleted is the one playing, the queue is cleared and
                    // an update is sent first.
                    if (musicSet.equals(MyApplication.instance.getPlayingSet())) {
                        MusicPlayService.sendAction(this.activity, "music_action_clear");
                        MusicPlayService.sendAction(this.activity, "opraton_action_update_music_queue");
                    }
                    MusicManager musicManager = MusicManager.getInstance();
                    // The set with id 1 is never deleted here, though the data-changed notice is
                    // still sent.
                    if (musicSet.getId() != 1) {
                        try {
                            SQLiteDatabase database = musicManager.getDatabase();
                            // Removes the playlist row, then every link from songs to it, both
                            // keyed by the set id.
                            database.delete("playlist", "_id = ?", new String[]{String.valueOf(musicSet.getId())});
                            database.delete("music_playlist", "playlist_id = ?",
                                    new String[]{String.valueOf(musicSet.getId())});
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            musicManager.close((Cursor) null);
                        }
                    }
                    MusicPlayService.notifyDataChanged(this.activity);
                }
            } else {
                throw new IllegalArgumentException("Illegal mode : " + this.mode);
            }
        }
    }
}
