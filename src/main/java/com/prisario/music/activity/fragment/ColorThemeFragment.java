/*
 * Lets the user pick a theme colour, or an overlay colour when skinType is 2, and shows a live
 * preview. The preview is a skin image plus child MainFragment and MiniControlFragment instances.
 * Colours come from the ColorThemeAdapter swatch list or from the hue and saturation bars inside
 * the ViewFlipper. Each change is written to SkinManager and broadcast through
 * MyApplication.notifySkinChanged. applySkin rebuilds the preview and the swatch selection from
 * the stored values.
 */
package com.prisario.music.activity.fragment;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.ColorChangeListener;
import com.prisario.music.model.skin.ColorSeekBar;
import com.prisario.music.model.skin.HueSeekBar;
import com.prisario.music.model.skin.SVSeekBar;
import com.prisario.music.model.skin.SkinConfig;
import com.prisario.music.model.skin.SkinManager;
import com.style.musicplayer.player2019.music.musicproe.R;

public class ColorThemeFragment extends BaseFragment implements View.OnClickListener, ColorChangeListener {
    /**
     * Child fragment tags. ColorViewHolder looks the children up by the same literal strings, so
     * the two places must stay in sync.
     */
    private final String bodyTag = "TEMPLET_BODY_TAG";
    private final String bottomTag = "TEMPLET_BOTTOM_TAG";
    /**
     * Comes from the "target" argument. A value of 2 edits the overlay colour; any other value
     * edits the theme colour and forces skin mode 0.
     */
    int skinType;
    private HueSeekBar hueSeekBar;
    private SVSeekBar saturationSeekBar;
    private RecyclerView colorList;
    /**
     * Set by applySkin and read by ColorThemeAdapter to decide whether any check mark is drawn.
     */
    boolean colorSelected;
    /**
     * Taken once, when the fragment is built. applySkin uses it in skinType 2 to keep the picture
     * skin that was active before a color skin replaced it.
     */
    private SkinConfig originalSkin = MyApplication.instance.skin;
    private ImageView skinImage;
    ViewFlipper flipper;
    ColorThemeAdapter colorAdapter;

    public static ColorThemeFragment newInstance(int target) {
        Bundle args = new Bundle();
        args.putInt("target", target);
        ColorThemeFragment fragment = new ColorThemeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            this.skinType = getArguments().getInt("target", 0);
        }
        View view = inflater.inflate(R.layout.fragment_color_theme, null);
        view.setOnTouchListener(new ColorThemeTouchListener(this));
        this.flipper = (ViewFlipper) view.findViewById(R.id.color_bottom);
        this.hueSeekBar = (HueSeekBar) this.flipper.findViewById(R.id.HueSeekBar);
        // Both bars start at the midpoint of their range.
        this.hueSeekBar.setValue(this.hueSeekBar.getMaxValue() / 2);
        this.saturationSeekBar = (SVSeekBar) this.flipper.findViewById(R.id.SaturationSeekBar);
        this.saturationSeekBar.setValue(this.saturationSeekBar.getMaxValue() / 2);
        this.hueSeekBar.setOnColorChangeListener(this);
        this.saturationSeekBar.setOnColorChangeListener(this);
        ImageView back = (ImageView) this.flipper.findViewById(R.id.bar_back);
        // Tints the back arrow through a fixed multiply filter.
        back.setColorFilter(new LightingColorFilter(-3355444, 1));
        back.setOnClickListener(this);
        this.colorList = (RecyclerView) view.findViewById(R.id.recyler_view);
        // The adapter is built before applySkin runs at the end of this method, because applySkin
        // calls colorAdapter.updateSelection.
        this.colorAdapter = new ColorThemeAdapter(this, inflater);
        this.colorList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        this.colorList.setAdapter(this.colorAdapter);
        this.skinImage = (ImageView) view.findViewById(R.id.skin_image);
        // The preview children are added only on a fresh start. After recreation the child
        // fragment manager restores them, and adding them again would duplicate them. Math.max(1,
        // skinType) keeps their target at least 1.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction().add(R.id.color_body_container, MainFragment.newInstance(Math.max(1, this.skinType)), this.bodyTag).add(R.id.color_bootom_container, MiniControlFragment.newInstance(Math.max(1, this.skinType)), this.bottomTag).commit();
        }
        applySkin();
        return view;
    }

    @Override
    public final void onColorChanged(ColorSeekBar colorSeekBar) {
        // When the hue bar moves, its hue is pushed into the saturation/value bar. The applied
        // colour is always read from that second bar, so both bars end up driving one colour.
        if (colorSeekBar == this.hueSeekBar) {
            this.saturationSeekBar.setValue(this.hueSeekBar.getHue());
        }
        if (this.skinType == 2) {
            SkinManager.setOverlayColor(activity, this.saturationSeekBar.getColor());
        } else {
            SkinManager.setSkinMode(activity, 0);
            SkinManager.setThemeColor(activity, this.saturationSeekBar.getColor());
        }
        MyApplication.instance.notifySkinChanged();
    }

    @Override
    public final void applySkin() {
        SkinConfig skinConfig;
        // For overlays, the background picture comes from the first source that applies. If the
        // current skin is not light, its own drawable is used. If the current skin is light but
        // the skin captured at construction is not, that captured drawable is used. Otherwise the
        // selected picture skin is loaded again from SkinManager.
        if (this.skinType == 2) {
            skinConfig = new SkinConfig();
            skinConfig.color = SkinManager.getOverlayColor(activity);
            if (MyApplication.instance.skin.isLight()) {
                if (this.originalSkin == null || this.originalSkin.isLight()) {
                    skinConfig.drawable = SkinManager.loadSkinDrawable(activity, SkinManager.getSelectedSkin(activity));
                } else {
                    skinConfig.drawable = this.originalSkin.drawable;
                }
            } else {
                skinConfig.drawable = MyApplication.instance.skin.drawable;
            }
        } else {
            skinConfig = new SkinConfig();
            skinConfig.color = SkinManager.getThemeColor(activity);
        }
        // A light preview shows a plain white image instead of a drawable.
        if (skinConfig.isLight()) {
            this.skinImage.setImageDrawable(new ColorDrawable(Color.WHITE));
        } else {
            this.skinImage.setImageDrawable(skinConfig.drawable);
        }
        // Swatch marks show in overlay mode, or when skin mode is 0. Mode 0 is the value this
        // screen writes when applying a theme colour.
        boolean selected = false;
        if (this.skinType == 2) {
            selected = true;
        } else if (SkinManager.getSkinMode(activity) == 0) {
            selected = true;
        }
        this.colorSelected = selected;
        this.colorAdapter.updateSelection();
    }

    @Override
    public void onClick(View v) {
        // Returns from the picker page to the swatch list, and does nothing when the list is
        // already showing.
        if (this.flipper.getCurrentView().getId() != R.id.recyler_view) {
            this.flipper.showPrevious();
        }
    }
}
