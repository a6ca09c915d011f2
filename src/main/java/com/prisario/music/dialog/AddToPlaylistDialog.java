/*
 * Built through newInstance with only one of a song or a set in its arguments; onCreateView reads
 * both keys, so the other one stays null. The playlists are loaded once, and the rows are the
 * new-playlist label followed by their names in the same order. A click closes the dialog, then
 * either opens PlaylistEditDialog or adds through MusicManager, shows a toast and tells the play
 * service the data changed.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lb.library.ToastUtil;
import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.service.MusicPlayService;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Adds a song, or every song of a set, to a playlist picked from the list: "new playlist" first,
 * then the favourite and the user playlists.
 */
public final class AddToPlaylistDialog extends BaseDialogFragment implements AdapterView.OnItemClickListener {
    private Music music;
    private MusicSet set;
    private List<MusicSet> playlists;

    public static AddToPlaylistDialog newInstance(Music music) {
        return create("music", music);
    }

    public static AddToPlaylistDialog newInstance(MusicSet set) {
        return create("set", set);
    }

    /**
     * The key chosen here is how onCreateView and onItemClick tell a song request from a set
     * request.
     */
    private static AddToPlaylistDialog create(String key, Serializable value) {
        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, value);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        music = (Music) getArguments().getSerializable("music");
        set = (MusicSet) getArguments().getSerializable("set");
        // Fetched once with the favourite included and kept, so onItemClick maps a row to the same
        // list the names came from.
        playlists = MusicManager.getInstance().getPlaylists(true);
        View root = inflater.inflate(R.layout.dialog_list, container, false);
        ((TextView) root.findViewById(R.id.dialog_title)).setText(R.string.add_to);
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.new_playlist));
        for (MusicSet playlist : playlists) {
            names.add(playlist.getName());
        }
        ListView list = (ListView) root.findViewById(R.id.dialog_list);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        return root;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // Row 0 is the new-playlist entry; both the set and the song are handed on, and one of
        // them is null.
        if (position == 0) {
            PlaylistEditDialog.newInstance(set, music, 3).show(getFragmentManager(), null);
            return;
        }
        // Row positions are one ahead of playlists. Example: getPlaylists(true) puts the favourite
        // first, so row 1 maps to playlists.get(0), the favourite.
        MusicSet playlist = playlists.get(position - 1);
        // A song is added on its own; otherwise every song of the set is read and added, and added
        // is true when at least one was not there yet.
        boolean added = music != null ? MusicManager.getInstance().addMusic(music.getId(), playlist.getId())
                : MusicManager.getInstance().addMusicSet(set, playlist);
        ToastUtil.show(activity, added ? R.string.set_fav_tips : R.string.list_contains_music);
        if (playlist.getId() == 1) {
            // The favourite state of the current song may have changed.
            MusicPlayService.sendAction(activity, "opraton_action_update_music", (Music) null);
        }
        // Sent after every add, whether or not anything new was stored.
        MusicPlayService.notifyDataChanged(activity);
    }
}
