/*
 * Shows a horizontal row of preset colour swatches followed by one last entry that opens the
 * custom colour picker. The owning ColorThemeFragment supplies skinType, colorSelected and the
 * activity. updateSelection reads the current overlay or theme colour from SkinManager and picks
 * the matching swatch. onBindViewHolder then draws each swatch and shows the check mark only on
 * the selected entry. Each holder keeps the bound colour in colorValue so that a click can apply
 * it.
 */
package com.prisario.music.activity.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisario.music.model.skin.SkinManager;
import com.lb.library.DensityUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

final class ColorThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * There are 13 entries, so the last index is 12. The final -1 is the custom-picker entry, and
     * ColorViewHolder checks for exactly that value to open the picker, so no preset may reuse it.
     */
    private final int[] colors = new int[]{-1691881, -13010, -9660, -7288310, -15032591, -42401, -12887656, -39271, -16725248, -42189, -11041869, -16777216, -1};
    /**
     * Adapter position of the check mark. It is rewritten by updateSelection and by
     * ColorViewHolder clicks, and -1 marks nothing.
     */
    int selectedPosition = -1;
    final ColorThemeFragment owner;
    private LayoutInflater inflater;

    public ColorThemeAdapter(ColorThemeFragment colorThemeFragment, LayoutInflater inflater) {
        this.owner = colorThemeFragment;
        this.inflater = inflater;
    }

    @Override
    public final int getItemCount() {
        return this.colors.length;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ColorViewHolder(this.owner, this.inflater.inflate(R.layout.fragment_color_theme_item, null));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int markVisibility = View.VISIBLE;
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        int color = this.colors[position];
        if (position == this.colors.length - 1) {
            // the last entry shows a hue gradient and opens the custom color picker
            ImageView imageView = colorViewHolder.colorImage;
            // The hue step is 360 / 24 = 15 degrees. The stops run 15, 30, … 345, and the last one
            // is (24 × 15) % 360 = 0, which closes the circle back at red.
            int[] hueColors = new int[24];
            float hueStep = (float) (360.0d / hueColors.length);
            float[] hsv = new float[]{0.0f, 0.85f, 0.95f};
            for (int i = 0; i < hueColors.length; i++) {
                hsv[0] = (((float) (i + 1)) * hueStep) % 360.0f;
                hueColors[i] = Color.HSVToColor(hsv);
            }
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, hueColors);
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(this.owner.activity, 8.0f));
            // The sweep type makes the hues circle the center
            // instead of running left to right.
            gradientDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
            imageView.setImageDrawable(gradientDrawable);
        } else {
            ImageView imageView = colorViewHolder.colorImage;
            // Preset swatches use a two-stop gradient of the same colour, which draws a solid
            // rounded tile.
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, color});
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(this.owner.activity, 8.0f));
            imageView.setImageDrawable(gradientDrawable);
        }
        // The mark needs both the owner's colorSelected flag and a position match. In picture-skin
        // mode no swatch is checked even when selectedPosition is set.
        if (!(this.owner.colorSelected && position == this.selectedPosition)) {
            markVisibility = View.GONE;
        }
        colorViewHolder.selectMark.setVisibility(markVisibility);
        // The custom entry stores -1 here, and that value sends its click to the picker instead of
        // applying a colour.
        colorViewHolder.colorValue = color;
    }

    /**
     * Callers include ColorThemeFragment.applySkin, which needs colorAdapter to exist first.
     */
    public final void updateSelection() {
        int currentColor;
        if (this.owner.skinType == 2) {
            currentColor = SkinManager.getOverlayColor(this.owner.activity);
        } else {
            currentColor = SkinManager.getThemeColor(this.owner.activity);
        }
        // The search skips the last entry. Any current colour that is not a preset selects the
        // custom entry, index 12.
        int selectPosition = this.colors.length - 1;
        for (int i = 0; i < this.colors.length - 1; i++) {
            if (this.colors[i] == currentColor) {
                selectPosition = i;
                break;
            }
        }
        this.selectedPosition = selectPosition;
        if (this.selectedPosition == -1) {
            this.selectedPosition = this.colors.length - 1;
        }
        notifyDataSetChanged();
    }
}
