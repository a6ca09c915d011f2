/*
 * Dialog that lets the user apply or delete one skin. newInstance packs the skin's type and path
 * into the arguments, and onCreateView restores them into skinItem. Skins of type 0 get no delete
 * option. onClick closes the dialog, changes the skin through SkinManager and tells the
 * application the skin changed.
 */
package com.prisario.music.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.prisario.music.activity.base.BaseDialogFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinItem;
import com.prisario.music.model.skin.SkinManager;
import com.style.musicplayer.player2019.music.musicproe.R;

public final class SkinFragment extends BaseDialogFragment implements OnClickListener {

	/**
	 * Created up front, so if there are no arguments the item keeps its default fields instead of
	 * being null.
	 */
	private SkinItem skinItem = new SkinItem();

	/**
	 * Only type and path are passed, so other SkinItem fields keep their defaults when read back.
	 */
	public static SkinFragment newInstance(SkinItem skinItem) {
		SkinFragment skinFragment = new SkinFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("type", skinItem.type);
		bundle.putString("url", skinItem.path);
		skinFragment.setArguments(bundle);
		return skinFragment;
	}

	@Override
	protected final boolean isBackgroundEnabled() {
		return true;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		if (getArguments() != null) {
			// Falls back to 10 only when the "type" key is absent; newInstance always writes it.
			skinItem.type = getArguments().getInt("type", 10);
			skinItem.path = getArguments().getString("url");
		}
		View view = inflater.inflate(R.layout.dialog_skin, null);
		view.findViewById(R.id.skin_select).setOnClickListener(this);
		// Type 0 hides both the delete entry and the divider above it, so only select remains and
		// no delete click can occur.
		if (skinItem.type == 0) {
			view.findViewById(R.id.skin_delete).setVisibility(View.GONE);
			view.findViewById(R.id.skin_divider).setVisibility(View.GONE);
		} else {
			view.findViewById(R.id.skin_delete).setOnClickListener(this);
		}

		setDialogHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		return view;
	}

	@Override
	public final void onClick(View view) {
		dismiss();
		if (view.getId() == R.id.skin_select) {
			SkinManager.setSelectedSkin(activity, skinItem);
			SkinManager.setSkinMode(activity, 1);
			// The application is notified only after SkinManager has stored the change, so
			// listeners read the new skin state.
			MyApplication.instance.notifySkinChanged();
		} else if (view.getId() == R.id.skin_delete) {
			SkinManager.deleteSkin(activity, skinItem);
			// Deleting notifies the same way, so listeners also react when a skin is removed.
			MyApplication.instance.notifySkinChanged();
		}
	}

}
