/*
 * Bottom menu of actions for one song, created with the song and the set it is shown in as
 * serialized arguments. onCreateView builds five fixed entries plus one removal entry whose kind
 * depends on the set's id, and lays them out three per row through MusicMenuAdapter. onItemClick
 * first dismisses the menu, then switches on the clicked cell's view id, which is the entry's
 * title string resource. The actions are enqueue, add to a playlist, set as ringtone, manage
 * artwork, share, remove from the set, or confirm deleting the file.
 */
package com.prisario.music.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.artwork.ArtworkParams;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.PathUtil;
import com.lb.library.ToastUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.io.File;
import java.util.ArrayList;

public final class MusicMenuDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    Music music;
    private MusicSet playlist;

    /**
     * Both objects go into the arguments Bundle, so they are kept if the fragment is recreated;
     * onCreateView reads them back.
     */
    public static MusicMenuDialog newInstance(Music music, MusicSet playlist) {
        MusicMenuDialog dialog = new MusicMenuDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("music", music);
        bundle.putSerializable("set", playlist);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected final boolean isShowAtBottom() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.music = (Music) getArguments().getSerializable("music");
            this.playlist = (MusicSet) getArguments().getSerializable("set");
        }
        View rootView = inflater.inflate(R.layout.dialog_music_menu, null);
        GridView gridView = (GridView) rootView.findViewById(R.id.music_menu_grid);
        ArrayList items = new ArrayList();
        items.add(new MenuItem(R.string.operation_enqueue, R.drawable.ic_menu_enqueue));
        items.add(new MenuItem(R.string.add_to, R.drawable.ic_menu_add));
        items.add(new MenuItem(R.string.dlg_ringtone, R.drawable.ic_menu_ringtone));
        items.add(new MenuItem(R.string.dlg_manage_artwork, R.drawable.ic_menu_artwork));
        items.add(new MenuItem(R.string.dlg_share_music, R.drawable.ic_menu_share));
        // A set id of -2 or any positive id gives a "remove" entry. Every other id, such as 0 or
        // -1, gives "delete file", which leads to a confirm dialog. For example, id 5 gives remove
        // and id 0 gives delete file.
        if (this.playlist.getId() == -2 || this.playlist.getId() > 0) {
            items.add(new MenuItem(R.string.dlg_remove, R.drawable.ic_menu_remove));
        } else {
            items.add(new MenuItem(R.string.dlg_delete_file, R.drawable.ic_menu_remove));
        }
        MusicMenuAdapter musicMenuAdapter = new MusicMenuAdapter(this, inflater, items);
        // The six entries in three columns make two rows.
        gridView.setNumColumns(3);
        gridView.setAdapter(musicMenuAdapter);
        gridView.setOnItemClickListener(this);
        ((TextView) rootView.findViewById(R.id.music_menu_title)).setText(this.music.getTitle());
        rootView.findViewById(R.id.music_menu_detail).setOnClickListener(new DetailClickListener(this));
        setDialogHeight(-2);
        return rootView;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The menu is dismissed first, so each follow-up dialog is shown on getFragmentManager
        // rather than on this dialog's child manager.
        dismiss();
        Intent intent;
        // each item view carries its title string resource as id
        switch (view.getId()) {
            case R.string.add_to:
                AddToPlaylistDialog.newInstance(this.music).show(getFragmentManager(), null);
                return;
            case R.string.dlg_delete_file:
                ConfirmDialogFragment.newMusicDialog(this.music).show(getFragmentManager(), null);
                return;
            case R.string.dlg_manage_artwork:
                // The artwork parameters are built with 0, the song id and an empty string, then
                // album and artist are filled in from the song.
                ArtworkParams params = new ArtworkParams(0, this.music.getId(), "");
                params.album = this.music.getAlbum();
                params.artist = this.music.getArtist();
                ArtworkDialog.newInstance(params).show(getFragmentManager(), null);
                return;
            case R.string.dlg_remove:
                // For set -2, removal goes through updatePlayRecord with 0 and -1 instead of a
                // playlist delete. For positive ids, the song is removed from that playlist; for
                // id 1 only, if the removed song is playing, the service also gets an update_music
                // action with a null song. Both paths then notify the service that data changed.
                if (this.playlist.getId() == -2) {
                    MusicManager.getInstance().updatePlayRecord(this.music.getId(), 0L, -1);
                } else if (this.playlist.getId() > 0) {
                    MusicManager.getInstance().removeFromPlaylist(this.music.getId(), this.playlist.getId());
                    if (this.playlist.getId() == 1 && this.music.equals(MyApplication.instance.getPlayQueue().getCurrentMusic())) {
                        MusicPlayService.sendAction(this.activity, "opraton_action_update_music", (Music) null);
                    }
                }
                MusicPlayService.notifyDataChanged(this.activity);
                return;
            case R.string.dlg_ringtone:
                // setRingtone returns whether it worked, and the toast shows the matching success
                // or failure string.
                boolean success = PathUtil.setRingtone(this.activity, this.music.getId());
                ToastUtil.show(this.activity, success ? R.string.dlg_ringtone_success : R.string.dlg_ringtone_failed);
                return;
            case R.string.dlg_song_detail:
                MusicDetailDialog.newInstance(this.music).show(getFragmentManager(), null);
                return;
            case R.string.dlg_share_music:
                intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.music.getPath())));
                intent.setType("audio/*");
                startActivity(Intent.createChooser(intent, getString(R.string.dlg_share_music)));
                return;
            case R.string.operation_enqueue:
                MusicPlayService.enqueue(this.activity, this.music);
                return;
            default:
                return;
        }
    }
}
