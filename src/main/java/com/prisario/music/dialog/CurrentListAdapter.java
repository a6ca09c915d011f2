/*
 * Shows the rows of the current-queue dialog's list. It reads the song list and the playing song
 * from package-visible fields of the owning CurrentListDialog on every call, so the dialog
 * refreshes the rows by replacing those fields and calling notifyDataSetChanged. Each row view is
 * inflated once and then reused through a ViewHolder stored in its tag. The playing song is drawn
 * in the skin's accent colour and the other songs in two fixed colours. Each row's remove button
 * is bound to that row's Music.
 */
package com.prisario.music.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.style.musicplayer.player2019.music.musicproe.R;
import com.prisario.music.entity.Music;

final class CurrentListAdapter extends BaseAdapter {
    final CurrentListDialog dialog;
    private LayoutInflater inflater;
    private int normalColor;
    private int artistColor;

    /**
     * The inflater comes from the dialog's activity field, so that field must already be set when
     * the adapter is built in onCreateView.
     */
    public CurrentListAdapter(CurrentListDialog currentListDialog) {
        this.dialog = currentListDialog;
        this.inflater = LayoutInflater.from(currentListDialog.activity);
        this.normalColor = -12763843;
        this.artistColor = -8488061;
    }

    private Music getMusic(int position) {
        return (Music) this.dialog.musics.get(position);
    }

    @Override
    public final int getCount() {
        // A null song list gives zero rows, so the ListView shows nothing and never calls getView
        // or getMusic.
        return this.dialog.musics != null ? this.dialog.musics.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return getMusic(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;
        // A null convertView means there is no recycled row, so the row is inflated and its three
        // child views are found once and cached in the tag.
        if (view == null) {
            view = this.inflater.inflate(R.layout.dialog_current_list_item, null);
            holder = new ViewHolder(this);
            holder.title = (TextView) view.findViewById(R.id.current_list_music_title);
            holder.artist = (TextView) view.findViewById(R.id.current_list_music_artist);
            holder.remove = view.findViewById(R.id.current_list_remove);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Music music = getMusic(position);
        // The match uses Music.equals, so every row whose song equals the dialog's current music
        // gets the accent colour. A null current music leaves every row in the normal colours.
        if (this.dialog.music == null || !this.dialog.music.equals(music)) {
            holder.title.setTextColor(this.normalColor);
            holder.artist.setTextColor(this.artistColor);
        } else {
            holder.title.setTextColor(this.dialog.skin.accentColor);
            holder.artist.setTextColor(this.dialog.skin.accentColor);
        }
        holder.title.setText(music.getTitle());
        holder.artist.setText(" - " + music.getArtist());
        // The listener is replaced on every bind because a recycled row can now show a different
        // song. Keeping the old listener would act on the song the row showed before.
        holder.remove.setOnClickListener(new RemoveListener(this, music));
        return view;
    }
}
