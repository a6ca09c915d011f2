/*
 * Holds one swatch view and applies the bound colour when it is tapped. The -1 value of the custom
 * entry switches the owner's ViewFlipper to the colour picker. For overlays on a light skin, only
 * the owner's two child preview fragments are refreshed and the adapter selection is moved
 * locally. Every other case writes the colour to SkinManager and broadcasts the skin change
 * through MyApplication.
 */
package com.prisario.music.activity.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinManager;
import com.style.musicplayer.player2019.music.musicproe.R;

final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Written by ColorThemeAdapter.onBindViewHolder, and read here on each click.
     */
    int colorValue;
    ImageView colorImage;
    ImageView selectMark;
    final ColorThemeFragment owner;

    public ColorViewHolder(ColorThemeFragment colorThemeFragment, View view) {
        super(view);
        this.owner = colorThemeFragment;
        this.colorImage = (ImageView) view.findViewById(R.id.color_image);
        this.selectMark = (ImageView) view.findViewById(R.id.color_select);
        view.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        if (this.colorValue == -1) {
            // switch from the color list to the custom color picker
            if (owner.flipper.getCurrentView().getId() == R.id.recyler_view) {
                owner.flipper.showNext();
            }
        } else if (this.owner.skinType == 2) {
            SkinManager.setOverlayColor(this.owner.activity, this.colorValue);
            // On a light skin, the overlay change is applied only to the preview children found by
            // tag. The selection moves to this holder's position, and the method returns before
            // notifySkinChanged.
            if (MyApplication.instance.skin.isLight()) {
                MainFragment main = (MainFragment) this.owner.getChildFragmentManager().findFragmentByTag("TEMPLET_BODY_TAG");
                if (main != null) {
                    main.applySkin();
                }
                MiniControlFragment miniControl = (MiniControlFragment) this.owner.getChildFragmentManager().findFragmentByTag("TEMPLET_BOTTOM_TAG");
                if (miniControl != null) {
                    miniControl.applySkin();
                }
                this.owner.colorAdapter.selectedPosition = getAdapterPosition();
                this.owner.colorAdapter.notifyDataSetChanged();
                return;
            }
            MyApplication.instance.notifySkinChanged();
        } else {
            // Applying a theme colour also sets skin mode 0. ColorThemeFragment.applySkin reads
            // that mode to show the swatch marks.
            SkinManager.setSkinMode(this.owner.activity, 0);
            SkinManager.setThemeColor(this.owner.activity, this.colorValue);
            MyApplication.instance.notifySkinChanged();
        }
    }
}
