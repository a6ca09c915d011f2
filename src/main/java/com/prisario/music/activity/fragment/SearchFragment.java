/*
 * Provides a search screen over the local music set: it loads every song in that set, then filters
 * the list as the user types in the title bar's text field. Each text change is trimmed,
 * lower-cased and passed to SearchResultAdapter.filter. The adapter also shows or hides the cancel
 * button, which clears the field. Data comes through loadData and onDataLoaded; the fragment posts
 * itself to TaskRunner when its view is created and on every resume. SearchSongHolder reads this
 * fragment's package-visible fields for the skin, the set and the input manager.
 */
package com.prisario.music.activity.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.MusicSet;
import com.prisario.music.model.data.MusicManager;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.util.MediaTypeName;
import com.prisario.music.view.recycle.MusicRecyclerView;
import com.prisario.music.widget.TaskRunner;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.List;

public final class SearchFragment extends BaseFragment implements TextWatcher, View.OnClickListener {
	
	SkinConfig skin = MyApplication.instance.skin;
	
	private MusicRecyclerView recyclerView;
	private LinearLayoutManager layoutManager;
	private SearchResultAdapter adapter;
	
	private View emptyView;
	/**
	 * These package-visible views and the input manager are used directly by SearchResultAdapter
	 * and SearchSongHolder.
	 */
	View cancelButton;
	private View titleLayout;
	EditText searchEditText;
	
	InputMethodManager inputMethod;
	
	public static SearchFragment newInstance() {
		return new SearchFragment();
	}

	@Override
	public void onPause() {
		super.onPause();
		// The keyboard is hidden only when an input method is active and a focused view with a
		// window token exists, since getCurrentFocus can return null.
		if (inputMethod.isActive() && activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
			inputMethod.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	@Override
	protected Object loadData() {
		// A search always covers the whole local music set held in set, whatever screen the user
		// came from.
		return MusicManager.getInstance().getMusics(set);
	}

	@Override
	protected void onDataLoaded(Object data) {
		adapter.setSongs((List) data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inputMethod = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View rootView = inflater.inflate(R.layout.fragment_search, null);
		emptyView = rootView.findViewById(R.id.layout_list_empty);
		cancelButton = rootView.findViewById(R.id.main_search_cancel);
		cancelButton.setOnClickListener(this);
		rootView.findViewById(R.id.main_search_back).setOnClickListener(this);

		recyclerView = (MusicRecyclerView) rootView.findViewById(R.id.recyclerview);
		recyclerView.setEmptyView(emptyView);
		recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(activity));
		recyclerView.setAdapter(adapter = new SearchResultAdapter(this, inflater));

		searchEditText = (EditText) rootView.findViewById(R.id.main_search_edittext);
		searchEditText.addTextChangedListener(this);
		
		titleLayout = rootView.findViewById(R.id.main_title_layout);
		((BaseActivity) activity).setActionBarHeight(titleLayout);
		// Starts the first load; onResume posts again, so the song list is reloaded each time the
		// screen returns.
		TaskRunner.post(this);
		applySkin();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		TaskRunner.post(this);
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s == null) {
			adapter.filter((String) null);
		} else {
			// Trimming and lower-casing here match the lower-cased titles and artists the adapter
			// compares against; typing "  Beat " searches for "beat" and matches the title
			// "Beatles".
			adapter.filter(s.toString().trim().toLowerCase());
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onMusicChanged(Music event) {

	}
	
	@Override
	public void applySkin() {
		skin = MyApplication.instance.skin;
		setEmptyViewSkin(emptyView, skin);
		titleLayout.setBackgroundColor(skin.getTitleBarColor());
		// Fixed colours independent of the skin: the text is white at about 80% opacity and the
		// hint at about 50%.
		searchEditText.setTextColor(0xccffffff);
		searchEditText.setHintTextColor(0x80ffffff);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.main_search_back:
				goBack();
				break;
				
			case R.id.main_search_cancel:
				// Clearing the field fires onTextChanged, which runs the filter again with an
				// empty query.
				searchEditText.setText("");
				break;
		}
	}
	
	/**
	 * Set by the field initializer when the fragment is constructed, so it is ready before
	 * loadData or any holder reads it.
	 */
	MusicSet set = MediaTypeName.getLocalMusicSet(MyApplication.instance);
}
