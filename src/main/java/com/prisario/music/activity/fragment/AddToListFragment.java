/*
 * Lets the user pick songs from the whole library to add to a given music set. The adapter lists
 * every song, while originalList holds the songs already in the set and selectedList holds the new
 * picks; select-all fills selectedList with every listed song except the originals. Save shows a
 * loading dialog and starts SavePlaylistTask with this fragment, and onDestroyView closes that
 * dialog. Across recreation only the picks survive, through TempDataCache, while the originals and
 * the full list are reloaded from MusicManager.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.util.TempDataCache;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.lb.library.DrawableUtil;
import com.lb.library.ViewUtil;
import com.lb.library.progress.ProgressHelper;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;

public final class AddToListFragment extends BaseFragment implements View.OnClickListener {
    MusicSet musicSet;
    /**
     * New picks only; select-all never puts songs from originalList here.
     */
    final ArrayList selectedList = new ArrayList();
    /**
     * Songs already in musicSet, reloaded whenever the music list changes.
     */
    final ArrayList originalList = new ArrayList();
    private MusicRecyclerView recyclerView;
    private SongSelectAdapter adapter;
    private View emptyLayout;
    private View titleLayout;
    private TextView tipView;
    private ImageView selectAllView;
    private TextView saveView;
    SkinConfig skin = MyApplication.instance.skin;

    /**
     * The select-all icon is lit only when something is picked and picks plus originals cover the
     * adapter. For example, with 10 songs listed, 3 already in the set and 7 picked, 7 + 3 == 10
     * lights it. When every song is already in the set and nothing is picked, the icon stays off
     * because the list is empty.
     */
    final void updateSelectState() {
        selectAllView.setSelected(!selectedList.isEmpty() && selectedList.size()
                + originalList.size() == adapter.getItemCount());
        tipView.setText(getString(R.string.select_musics, selectedList.size()));
    }

    /**
     * The set travels as a Serializable under "set", the key onCreateView reads back.
     */
    public static AddToListFragment newInstance(MusicSet musicSet) {
        AddToListFragment fragment = new AddToListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("set", musicSet);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            musicSet = (MusicSet) bundle.getSerializable("set");
        }
        // With no argument a placeholder set with id -1 is used, so the later getName and
        // getMusics calls never see null.
        if (musicSet == null) {
            musicSet = new MusicSet(-1);
        }
        View rootView = inflater.inflate(R.layout.fragment_add_to_list, null);
        emptyLayout = rootView.findViewById(R.id.layout_list_empty);
        recyclerView = (MusicRecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setEmptyView(rootView.findViewById(R.id.layout_list_empty));
        // vertical orientation
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SongSelectAdapter(this, inflater);
        recyclerView.setAdapter(adapter);
        // init title
        titleLayout = rootView.findViewById(R.id.main_title_layout);
        titleLayout.findViewById(R.id.main_info_back).setOnClickListener(this);
        tipView = (TextView) titleLayout.findViewById(R.id.main_info_tip);
        TextView titleView = (TextView) titleLayout.findViewById(R.id.main_info_title);
        titleView.setText(activity.getString(R.string.add_to) + " " + musicSet.getName());
        selectAllView = (ImageView) titleLayout.findViewById(R.id.main_info_selectall);
        selectAllView.setOnClickListener(this);
        saveView = (TextView) rootView.findViewById(R.id.main_info_save);
        saveView.setOnClickListener(this);
        // adjust actionBar height
        ((MainActivity) activity).setActionBarHeight(titleLayout);

        // On recreation only the picks come from TempDataCache, under the key onSaveInstanceState
        // writes; the originals and items are reloaded fresh.
        if (savedInstanceState != null) {
            selectedList.clear();
            selectedList.addAll((ArrayList) TempDataCache.get("FragmentAddToList_select"));
            originalList.clear();
            originalList.addAll(MusicManager.getInstance().getMusics(musicSet));
            adapter.setItems(MusicManager.getInstance().getMusics());
            updateSelectState();
        } else {
            // A fresh start goes through onMusicListChanged, which starts with an empty selection.
            onMusicListChanged();
        }
        // Runs last because applySkin touches the title views, the adapter and the empty layout,
        // which must all exist.
        applySkin();
        return rootView;
    }

    @Override
    public final void onMusicListChanged() {
        selectedList.clear();
        originalList.clear();
        originalList.addAll(MusicManager.getInstance().getMusics(musicSet));
        adapter.setItems(MusicManager.getInstance().getMusics());
        updateSelectState();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is kept in TempDataCache rather than the Bundle, under the key
        // onCreateView reads on restore.
        TempDataCache.put("FragmentAddToList_select", selectedList);
    }

    @Override
    public final void applySkin() {
        // Re-reads the global skin so a theme change is picked up, then rebinds the rows.
        skin = MyApplication.instance.skin;
        titleLayout.setBackgroundColor(skin.getTitleBarColor());
        selectAllView.setImageDrawable(skin.getSelectAllDrawable(activity));
        adapter.notifyDataSetChanged();
        ViewUtil.setBackground(saveView, DrawableUtil.createPressedDrawable(452984831, 234881023));
        setEmptyViewSkin(emptyLayout, skin);
    }

    @Override
    public final void onDestroyView() {
        // Closes the loading dialog opened by the save click, so it does not outlive the view.
        ProgressHelper.dismiss();
        super.onDestroyView();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_info_back:
                goBack();
                break;
            case R.id.main_info_selectall:
                // The toggle is flipped before the list is rebuilt, so the new state decides
                // whether the list is filled or left empty.
                v.setSelected(!v.isSelected());
                // update selectedList
                selectedList.clear();
                if (v.isSelected()) {
                   selectedList.addAll(adapter.items);
                   // skip the musics already in the set
                   selectedList.removeAll(originalList);
                }
                // Redraws the rows so their checks match the rebuilt selection, then
                // updateSelectState recomputes the icon and count.
                adapter.notifyDataSetChanged();
                updateSelectState();
                break;
            case R.id.main_info_save:
                // The loading dialog is shown before the task starts; it is dismissed again in
                // onDestroyView.
                ProgressHelper.show(activity, activity.getString(R.string.loading));
                new SavePlaylistTask(this).start();
                break;
        }
    }
}
