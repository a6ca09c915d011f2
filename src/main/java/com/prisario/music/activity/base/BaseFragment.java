/*
 * Base for the app's pages. It keeps the host activity from onAttach and sits in
 * MyApplication.instance.fragments between onViewCreated and onDestroyView. In that span
 * notifyEvent calls the no-op hooks that subclasses override. runLoadData and deliverData are
 * final bridges, so TaskRunner always drives loadData and onDataLoaded the same way. goBack,
 * setEmptyViewSkin and startForResult are shared helpers.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Music;
import com.prisario.music.model.skin.SkinConfig;

/**
 * The base of every page. While its view exists, MyApplication calls its hooks on playback, data
 * and skin events; the first call, when the view is made, hands over the current song. Data is
 * loaded with widget.TaskRunner.post(this): loadData off the main thread, onDataLoaded on it.
 */
public abstract class BaseFragment extends Fragment {
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page registers only once its view exists, since the hooks touch views.
        // onMusicChanged is called at once so the new view shows the current song without waiting
        // for an event.
        MyApplication.instance.fragments.add(this);
        onMusicChanged(MyApplication.instance.getPlayQueue().getCurrentMusic());
    }

    @Override
    public void onDestroyView() {
        // The page leaves the list before its view is torn down, so no event reaches a page
        // without views.
        MyApplication.instance.fragments.remove(this);
        super.onDestroyView();
    }

    /** Runs off the main thread; touches no view. */
    protected Object loadData() {
        return null;
    }

    /** Gets loadData's result on the main thread. */
    protected void onDataLoaded(Object data) {
    }

    /** For TaskRunner: runs loadData. */
    public final Object runLoadData() {
        return loadData();
    }

    /** For TaskRunner: hands the result to onDataLoaded. */
    public final void deliverData(Object data) {
        onDataLoaded(data);
    }

    public void applySkin() {
    }

    /** The current song changed (or its favourite state); a song with id 0 means none. */
    public void onMusicChanged(Music music) {
    }

    public void onProgressUpdate(int position) {
    }

    public void setPlaying(boolean playing) {
    }

    public void onPlayModeChanged() {
    }

    /** The queue or the library changed. */
    public void onMusicListChanged() {
    }

    /** The lyrics of the current song changed. */
    public void updateLrc() {
    }

    /** Leaves this page: pops the back stack, or closes the screen when the stack is empty. */
    public void goBack() {
        FragmentManager fm = getFragmentManager();
        // With no fragment manager or an empty back stack, the host activity is finished instead.
        if (fm != null && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            activity.finish();
        }
    }

    /** Colours the texts and icons of an empty-list view for the skin. */
    public void setEmptyViewSkin(View view, SkinConfig skin) {
        // Walks the view tree: text views get the text colour, image views get the icon tint, and
        // groups recurse into each child. Other views are left as they are.
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(skin.getTextColor());
        } else if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(skin.getIconColor());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setEmptyViewSkin(group.getChildAt(i), skin);
            }
        }
    }

    /** Starts an activity whose result comes back to this fragment's onActivityResult. */
    public void startForResult(Intent intent) {
        // Every call uses request code 1, so onActivityResult cannot tell calls apart by the code.
        startActivityForResult(intent, 1);
    }
}
