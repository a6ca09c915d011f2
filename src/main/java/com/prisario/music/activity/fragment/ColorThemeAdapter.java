package com.prisario.music.activity.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prisario.music.model.skin.SkinManager;
import com.lb.library.DensityUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

/**
 * Horizontal list of preset colors. The last entry is not a preset: it opens the custom picker,
 * and its value -1 is what ColorViewHolder tests for.
 */
final class ColorThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int[] colors = new int[]{-1691881, -13010, -9660, -7288310, -15032591, -42401, -12887656, -39271, -16725248, -42189, -11041869, -16777216, -1};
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
        int i = 0;
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        int color = this.colors[position];
        // Gradient of 24 stops spaced 360/24 = 15 degrees apart, at saturation 0.85 and value
        // 0.95. The hues run 15, 30, ... 345 and end at 0, because (23+1)*15 % 360 = 0.
        if (position == this.colors.length - 1) {
            // the last entry shows a hue gradient and opens the custom color picker
            ImageView imageView = colorViewHolder.colorImage;
            int[] iArr = new int[24];
            float length = (float) (360.0d / ((double) iArr.length));
            float[] fArr = new float[]{0.0f, (float) 0.85d, (float) 0.95d};
            for (int i2 = 0; i2 < iArr.length; i2++) {
                fArr[0] = (((float) (i2 + 1)) * length) % 360.0f;
                iArr[i2] = Color.HSVToColor(fArr);
            }
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, iArr);
            gradientDrawable.setShape(0);
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(this.owner.activity, 8.0f));
            // Gradient type 2 is GradientDrawable's sweep type, so the hues circle the center
            // instead of running left to right.
            gradientDrawable.setGradientType(2);
            imageView.setImageDrawable(gradientDrawable);
        } else {
            ImageView imageView = colorViewHolder.colorImage;
            GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, color});
            gradientDrawable.setShape(0);
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(this.owner.activity, 8.0f));
            imageView.setImageDrawable(gradientDrawable);
        }
        ImageView imageView2 = colorViewHolder.selectMark;
        ColorThemeFragment colorThemeFragment = this.owner;
        // Only one row shows the mark, and only while the fragment's colorSelected is true.
        if (!(colorThemeFragment.colorSelected && position == this.selectedPosition)) {
            i = 8;
        }
        imageView2.setVisibility(i);
        colorViewHolder.colorValue = color;
    }

    /**
     * Matches the stored color against the presets only. Any color not among them, such as one set
     * with the picker, selects the last entry, position 12.
     */
    public final void updateSelection() {
        int currentColor;
        if (this.owner.skinType == 2) {
            currentColor = SkinManager.getOverlayColor(this.owner.activity);
        } else {
            currentColor = SkinManager.getThemeColor(this.owner.activity);
        }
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
