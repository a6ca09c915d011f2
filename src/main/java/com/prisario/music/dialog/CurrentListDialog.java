/*
 * Bottom dialog that shows the play queue held by the application's PlayQueue, with the play-mode
 * icon and title. Its controls close the dialog, clear the queue through a confirm dialog, change
 * the mode, and play a tapped song. onCreateView copies the queue's list and current song into
 * fields that CurrentListAdapter reads, then adds the dialog to the application's listener list;
 * onDestroyView removes it. While registered, the queue, song and mode callbacks refresh those
 * fields and redraw the list, and the other callbacks do nothing.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MusicListener;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.model.player.PlayQueue;
import com.prisario.music.service.MusicPlayService;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;

public final class CurrentListDialog extends BaseDialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener, MusicListener {
    private String title;
    /**
     * Read directly by CurrentListAdapter. It is replaced with the queue's list on each queue
     * change rather than edited in place.
     */
    ArrayList musics;
    /**
     * Song that the adapter highlights and that scrollToCurrent moves to. When it is null, no row
     * is highlighted and no scrolling happens.
     */
    Music music;
    private ListView listView;
    private TextView titleView;
    private ImageView modeView;
    private CurrentListAdapter adapter;
    private PlayQueue queue;

    public static CurrentListDialog newInstance() {
        return new CurrentListDialog();
    }

    /**
     * Finds the current song with indexOf, which uses equals, and selects that row. If either
     * field is null or the song is not in the list (index -1), the scroll position stays as it
     * was.
     */
    private void scrollToCurrent() {
        if (this.music != null && this.musics != null) {
            int position = this.musics.indexOf(this.music);
            if (position >= 0) {
                this.listView.setSelection(position);
            }
        }
    }

    @Override
    protected final boolean isShowAtBottom() {
        return true;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_current_list, null);
        this.listView = (ListView) rootView.findViewById(R.id.current_list_listview);
        this.titleView = (TextView) rootView.findViewById(R.id.current_list_title);
        this.modeView = (ImageView) rootView.findViewById(R.id.current_list_mode);
        // The queue, list and current song are read before the adapter is created because the
        // adapter reads them through this dialog's fields.
        this.queue = MyApplication.instance.getPlayQueue();
        this.musics = this.queue.getMusicList();
        this.music = this.queue.getCurrentMusic();
        this.adapter = new CurrentListAdapter(this);
        this.listView.setAdapter(this.adapter);
        // Sets the initial icon and title straight away, before any callback arrives. It needs
        // modeView, queue and activity to be set, so it must run after the lookups above.
        onModeChanged();
        rootView.findViewById(R.id.current_list_close).setOnClickListener(this);
        rootView.findViewById(R.id.current_list_delete).setOnClickListener(this);
        this.modeView.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
        scrollToCurrent();
        // Added once per created view and removed again in onDestroyView().
        MyApplication.instance.listeners.add(this);
        return rootView;
    }

    @Override
    public final void onDestroyView() {
        MyApplication.instance.listeners.remove(this);
        super.onDestroyView();
    }

    /**
     * Also runs as the listener callback for a mode change. It stores the mode's name in title,
     * then updateTitle adds the song count when the mode needs it.
     */
    @Override
    public final void onModeChanged() {
        this.modeView.setImageResource(this.queue.getPlayMode().getIconRes());
        title = this.activity.getString(this.queue.getPlayMode().getNameRes());
        updateTitle();
    }

    private void updateTitle() {
        // For any mode type other than 0, the title gets the music_queue string formatted with the
        // adapter's row count. For example, a queue of 12 songs shows the mode name, a space, and
        // the string formatted with 12. Type 0 shows only the mode name.
        if (this.queue.getPlayMode().getType() != 0) {
            this.titleView.setText(title + " " + getString(R.string.music_queue, adapter.getCount()));
        } else {
            this.titleView.setText(title);
        }
    }

    @Override
    public final void onQueueChanged() {
        // The list is read from the queue again instead of keeping the old reference. The title is
        // redrawn so that its count matches the new size.
        this.musics = this.queue.getMusicList();
        this.adapter.notifyDataSetChanged();
        scrollToCurrent();
        updateTitle();
    }

    @Override
    public final void onMusicChanged(Music music) {
        // Only the highlight changes here. The list is redrawn but not scrolled.
        this.music = music;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onPlayStateChanged(boolean playing) {
    }

    @Override
    public final void onPositionChanged(int position) {
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.current_list_close:
                dismiss();
                return;
            case R.id.current_list_delete:
                // The queue is not cleared here. A confirm dialog built with mode 3 is shown as a
                // child fragment of this dialog.
                ConfirmDialogFragment.newModeDialog(3).show(getChildFragmentManager(), null);
                return;
            case R.id.current_list_mode:
                // The icon is not changed here. The service is asked to switch modes, and the icon
                // and title change only when onModeChanged is called.
                MusicPlayService.sendAction(this.activity, "opraton_action_change_mode");
                return;
            default:
                return;
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The row position is sent as the index into the queue. This holds because the adapter
        // shows the queue's list in order and unfiltered.
        MusicPlayService.playAt(this.activity, position);
    }

    @Override
    public final void onViewUpdate() {
    }

    @Override
    public final void onDataUpdate() {
    }

    @Override
    public final void onStateUpdate() {
    }
}
