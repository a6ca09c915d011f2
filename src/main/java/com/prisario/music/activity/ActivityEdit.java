package com.prisario.music.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MusicListener;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.ConfirmDialogFragment;
import com.prisario.music.dialog.PlaylistEditDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.image.AlbumArtLoader;
import com.prisario.music.model.skin.SkinConfig;
import com.lb.library.ViewUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;

/**
 * Batch edit of the set passed as the "set" extra: its songs with a tick each and select all; the
 * ticked songs can be deleted from the device or made into a new playlist. The list reloads when
 * the library changes.
 */
public class ActivityEdit extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, MusicListener {
    MusicSet musicSet;
    ArrayList<Music> musics = new ArrayList<>();
    final ArrayList<Music> ticked = new ArrayList<>();
    private View root, titleLayout;
    private TextView tipView;
    private ImageView selectAllView;
    private final SongAdapter adapter = new SongAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        musicSet = (MusicSet) getIntent().getSerializableExtra("set");
        root = findViewById(R.id.edit_root);
        titleLayout = findViewById(R.id.main_title_layout);
        tipView = (TextView) findViewById(R.id.edit_tip);
        selectAllView = (ImageView) findViewById(R.id.edit_selectall);
        ((TextView) findViewById(R.id.edit_title)).setText(musicSet.getName());
        ListView list = (ListView) findViewById(R.id.edit_list);
        list.setEmptyView(findViewById(R.id.edit_empty));
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        findViewById(R.id.edit_back).setOnClickListener(this);
        findViewById(R.id.edit_delete).setOnClickListener(this);
        findViewById(R.id.edit_add).setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        setActionBarHeight(titleLayout);
        MyApplication.instance.listeners.add(this);
        applySkin();
        refresh();
    }

    @Override
    protected void onDestroy() {
        MyApplication.instance.listeners.remove(this);
        super.onDestroy();
    }

    /** Reloads the set's songs; the ticks are cleared. */
    public void refresh() {
        musics = MusicManager.getInstance().getMusics(musicSet);
        ticked.clear();
        adapter.notifyDataSetChanged();
        updateSelectState();
    }

    private void updateSelectState() {
        selectAllView.setSelected(!musics.isEmpty() && ticked.size() == musics.size());
        tipView.setText(getString(R.string.select_musics, ticked.size()));
    }

    /** The ticked songs in list order. */
    private ArrayList<Music> getTicked() {
        ArrayList<Music> list = new ArrayList<>();
        for (Music music : musics) {
            if (ticked.contains(music)) {
                list.add(music);
            }
        }
        return list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Music music = musics.get(position);
        if (!ticked.remove(music)) {
            ticked.add(music);
        }
        adapter.notifyDataSetChanged();
        updateSelectState();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edit_back:
                finish();
                break;
            case R.id.edit_selectall:
                boolean all = !selectAllView.isSelected();
                ticked.clear();
                if (all) {
                    ticked.addAll(musics);
                }
                adapter.notifyDataSetChanged();
                updateSelectState();
                break;
            case R.id.edit_delete:
                if (!ticked.isEmpty()) {
                    ConfirmDialogFragment.newMusicsDialog(getTicked()).show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.edit_add:
                if (!ticked.isEmpty()) {
                    PlaylistEditDialog dialog = PlaylistEditDialog.newInstance(null, null, 3);
                    dialog.getArguments().putSerializable("musics", getTicked());
                    dialog.show(getSupportFragmentManager(), null);
                }
                break;
        }
    }

    @Override
    public void applySkin() {
        SkinConfig skin = MyApplication.instance.skin;
        titleLayout.setBackgroundColor(skin.getTitleBarColor());
        selectAllView.setImageDrawable(skin.getSelectAllDrawable(this));
        root.setBackground(skin.getPageBackground());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDataUpdate() {
        refresh();
    }

    @Override
    public void onMusicChanged(Music music) {
    }

    @Override
    public void onPlayStateChanged(boolean playing) {
    }

    @Override
    public void onPositionChanged(int position) {
    }

    @Override
    public void onModeChanged() {
    }

    @Override
    public void onQueueChanged() {
    }

    @Override
    public void onViewUpdate() {
    }

    @Override
    public void onStateUpdate() {
    }

    /** The song rows: picture, title, artist and the tick. */
    private final class SongAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return musics.size();
        }

        @Override
        public Object getItem(int position) {
            return musics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            SkinConfig skin = MyApplication.instance.skin;
            if (view == null) {
                view = getLayoutInflater().inflate(R.layout.fragment_music_list_item, parent, false);
            }
            Music music = musics.get(position);
            ImageView tick = (ImageView) view.findViewById(R.id.music_item_menu);
            TextView title = (TextView) view.findViewById(R.id.music_item_title);
            TextView artist = (TextView) view.findViewById(R.id.music_item_artist);
            AlbumArtLoader.loadImage((ImageView) view.findViewById(R.id.music_item_album), music,
                    skin.getDefaultAlbumRes(-1, false));
            title.setText(music.getTitle());
            artist.setText(music.getArtist());
            title.setTextColor(skin.getTextColor());
            artist.setTextColor(skin.getSubTextColor());
            view.findViewById(R.id.music_item_splite).setBackgroundColor(skin.getDividerColor());
            ViewUtil.setBackground(view, skin.getItemBackground());
            tick.setImageDrawable(skin.getCheckDrawable(ActivityEdit.this));
            tick.setSelected(ticked.contains(music));
            return view;
        }
    }
}
