/*
 * Shows the folder list (media type -6) with a title bar that has back, search and more actions.
 * onCreateView wires FolderAdapter into the MusicRecyclerView and posts this fragment to
 * TaskRunner. loadData supplies the folder sets from MusicManager, and onDataLoaded passes the
 * loaded list to the adapter. onMusicListChanged posts the same load again. applySkin refreshes
 * the shared skin field that the adapter and the view holders read.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.MorePopupMenu;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.util.MediaTypeName;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.TaskRunner;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.List;

public final class FolderFragment extends BaseFragment implements View.OnClickListener {
    private MusicRecyclerView recyclerView;
    private FolderAdapter adapter;
    private View emptyView;
    private View titleLayout;
    /**
     * Read by FolderAdapter and by FolderViewHolder constructors. Holders built after applySkin
     * pick up the new skin.
     */
    SkinConfig skin = MyApplication.instance.skin;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_folder, null);
        this.emptyView = view.findViewById(R.id.layout_list_empty);
        this.recyclerView = (MusicRecyclerView) view.findViewById(R.id.recyclerview);
        this.recyclerView.setEmptyView(this.emptyView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        this.adapter = new FolderAdapter(this, inflater);
        this.recyclerView.setAdapter(this.adapter);
        this.titleLayout = view.findViewById(R.id.main_title_layout);
        this.titleLayout.findViewById(R.id.folder_back).setOnClickListener(this);
        this.titleLayout.findViewById(R.id.folder_search).setOnClickListener(this);
        this.titleLayout.findViewById(R.id.folder_more).setOnClickListener(this);
        ((TextView) this.titleLayout.findViewById(R.id.folder_title)).setText(MediaTypeName.getName(-6));
        ((BaseActivity) this.activity).setActionBarHeight(this.titleLayout);
        TaskRunner.post(this);
        // Must run after emptyView, titleLayout and adapter are assigned, because applySkin uses
        // all three.
        applySkin();
        return view;
    }

    @Override
    protected final void onDataLoaded(Object obj) {
        // Guards a result that arrives when onCreateView has not created the adapter.
        if (this.adapter != null) {
            this.adapter.setFolders((List) obj);
        }
    }

    @Override
    public final void onMusicListChanged() {
        TaskRunner.post(this);
    }

    @Override
    protected final Object loadData() {
        return MusicManager.getInstance().getMusicSets(-6);
    }

    @Override
    public final void applySkin() {
        this.skin = MyApplication.instance.skin;
        setEmptyViewSkin(this.emptyView, this.skin);
        this.titleLayout.setBackgroundColor(this.skin.getTitleBarColor());
        // Rebinding redraws each row's album art with the new skin's default resource.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.folder_back:
                goBack();
                return;
            case R.id.folder_more:
                new MorePopupMenu(this.activity, -6).show(v);
                return;
            case R.id.folder_search:
                ((MainActivity) this.activity).showFragment(SearchFragment.newInstance());
                return;
            default:
                return;
        }
    }
}
