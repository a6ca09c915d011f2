/*
 * Dialog showing a three-column grid of actions for one MusicSet, with the entries chosen by the
 * set's id. onCreateView reads the set from the arguments and builds the MenuItem list.
 * MenuAdapter tags each cell with its title string id. onItemClick closes the dialog and switches
 * on that id to start playback, open a follow-up dialog, or share the set's files. onCreateView
 * calls musicSet.getId() without a check, so the fragment needs a set in its arguments.
 */
package com.prisario.music.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.artwork.ArtworkParams;
import com.prisario.music.service.MusicPlayService;
import com.lb.library.ToastUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.io.File;
import java.util.ArrayList;

public final class MusicMenuFragment extends BaseDialogFragment implements OnItemClickListener {
	private MusicSet musicSet;

	public static MusicMenuFragment newInstance(MusicSet set) {
		MusicMenuFragment musicMenuFragment = new MusicMenuFragment();
		if (set != null) {
			Bundle b = new Bundle();
			// putSerializable requires MusicSet to be Serializable. The "set" key must match the
			// one read in onCreateView, where it is also restored after the fragment is recreated.
			b.putSerializable("set", set);
			musicMenuFragment.setArguments(b);
		}
		return musicMenuFragment;
	}

	@Override
	protected final boolean isBackgroundEnabled() {
		return true;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (getArguments() != null) {
			musicSet = (MusicSet) getArguments().getSerializable("set");
		}
		View v = inflater.inflate(R.layout.dialog_set_menu, null);
		GridView gv = (GridView) v.findViewById(R.id.music_menu_grid);
		ArrayList<MenuItem> items = new ArrayList<MenuItem>();
		items.add(new MenuItem(R.string.operation_play, R.drawable.ic_menu_play));
		items.add(new MenuItem(R.string.operation_enqueue, R.drawable.ic_menu_enqueue));
		// Example: id 5 gets play, enqueue, rename, artwork, share and delete (two rows). Id -3
		// gets play, enqueue and add-to. Id 1 gets play, enqueue and share. Id 0 gets only play
		// and enqueue.
		if (musicSet.getId() > 1) {
			items.add(new MenuItem(R.string.list_rename, R.drawable.ic_menu_rename));
		}
		if (musicSet.getId() == -5 || musicSet.getId() == -6 || musicSet.getId() == -4 || musicSet.getId() == -8 || musicSet.getId() == -3 || musicSet.getId() == -2) {

			items.add(new MenuItem(R.string.add_to, R.drawable.ic_menu_add));
		}

		if (musicSet.getId() == -5 || musicSet.getId() == -6 || musicSet.getId() == -4 || musicSet.getId() == -8 || musicSet.getId() > 1) {

			items.add(new MenuItem(R.string.dlg_manage_artwork, R.drawable.ic_menu_artwork));
		}
		// The share condition uses > 0 rather than > 1, so id 1 can be shared even though it
		// cannot be renamed, deleted or given artwork.
		if (musicSet.getId() == -5 || musicSet.getId() == -6 || musicSet.getId() == -4 || musicSet.getId() == -8 || musicSet.getId() > 0) {
			items.add(new MenuItem(R.string.slidingmenu_share, R.drawable.ic_menu_share));
		}
		if (musicSet.getId() > 1) {
			items.add(new MenuItem(R.string.list_delete, R.drawable.ic_menu_remove));
		}
		if (musicSet.getId() == -5 || musicSet.getId() == -6 || musicSet.getId() == -4 || musicSet.getId() == -8) {
			items.add(new MenuItem(R.string.equize_edit_delete, R.drawable.ic_menu_remove));
		}
		MenuAdapter adapter = new MenuAdapter(this, inflater, items);
		gv.setNumColumns(3);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(this);
		TextView tvTitle = (TextView) v.findViewById(R.id.music_menu_title);
		String title;
		// For -6 the set name is treated as a path and only its last segment is shown; for
		// example, "/sdcard/Music/Rock" becomes "Rock".
		if (musicSet.getId() == -6) {
			String s = musicSet.getName();
			File f = new File(s);
			title = f.getName();
		} else {
			title = musicSet.getName();
		}
		tvTitle.setText(title);
		setDialogHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		return v;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The menu is dismissed before acting, so any follow-up dialog or chooser appears on its
		// own.
		dismiss();
		// Each menu view carries its title string id as its view id
		switch (view.getId()) {
		case R.string.operation_play:
			MusicPlayService.play(activity, musicSet, null);
			break;
		case R.string.operation_enqueue:
			MusicPlayService.enqueue(activity, musicSet);
			break;
		case R.string.list_rename:
			PlaylistEditDialog.newInstance(musicSet, null, 1).show(getFragmentManager(), null);
			break;
		case R.string.list_delete:
			ConfirmDialogFragment.newSetDialog(musicSet).show(getFragmentManager(), null);
			break;
		case R.string.equize_edit_delete:
			ConfirmDialogFragment.newSetDeleteDialog(musicSet).show(getFragmentManager(), null);
			break;
		case R.string.add_to:
			AddToPlaylistDialog.newInstance(musicSet).show(getFragmentManager(), null);
			break;
		case R.string.dlg_manage_artwork:
			// Each branch fills either title or artist from the set name. Only -4 puts the name in
			// artist, and for -6 the name is again cut to its last path segment.
			ArtworkParams params = new ArtworkParams(1, musicSet.getId(), musicSet.getName());
			if (musicSet.getId() == -5) {
				params.title = musicSet.getName();
				params.artist = "";
			} else if (musicSet.getId() == -6) {
				params.title = new File(musicSet.getName()).getName();
				params.artist = "";
			} else if (musicSet.getId() == -4) {
				params.title = "";
				params.artist = musicSet.getName();
			} else if (musicSet.getId() == -8) {
				params.title = musicSet.getName();
				params.artist = "";
			} else if (musicSet.getId() > 1) {
				params.title = musicSet.getName();
				params.artist = "";
			} else {
				// Ids not listed here never get the artwork entry in onCreateView, so this exit
				// only guards against a mismatch between the two id lists.
				break;
			}
			ArtworkDialog.newInstance(params).show(getFragmentManager(), null);
			break;
		case R.string.slidingmenu_share:
			ArrayList<Music> musics = MusicManager.getInstance().getMusics(musicSet);
			// An empty set shows a toast and returns before any intent is built.
			if (musics.isEmpty()) {
				ToastUtil.show(activity, R.string.list_is_empty);
				return;
			}
			ArrayList<Uri> uris = new ArrayList<Uri>();
			for (Music m : musics) {
				uris.add(Uri.fromFile(new File(m.getPath())));
			}
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_SEND_MULTIPLE);
			intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
			intent.setType("audio/*");
			// Any exception from starting the chooser is printed and otherwise ignored; the menu
			// is already closed by then.
			try {
				activity.startActivity(Intent.createChooser(intent, getString(R.string.slidingmenu_share)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}

}
