/*
 * Backs SkinFragment's grid. Position 0 is an entry for adding a picture from the gallery, and
 * each position p > 0 shows skins[p - 1]. getView loads thumbnails sized to the owner's itemWidth
 * and itemHeight. The check mark is shown only when the owner is in image-skin mode and the
 * position matches selectedPosition. Clicks pick a skin or start the image picker, and long clicks
 * open the skin dialog for that item.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinItem;
import com.prisario.music.model.skin.SkinManager;
import com.lb.library.image.ImageLoader;
import com.lb.library.image.ImageRequest;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.ArrayList;
import java.util.List;

final class SkinAdapter extends BaseAdapter implements View.OnClickListener, View.OnLongClickListener {
    private final List skins = new ArrayList();
    /**
     * A grid position, not a list index. -1 selects nothing.
     */
    private int selectedPosition = -1;
    final SkinFragment owner;
    private LayoutInflater inflater;

    public SkinAdapter(SkinFragment skinFragment, LayoutInflater inflater) {
        this.owner = skinFragment;
        this.inflater = inflater;
    }

    private SkinItem getSkin(int position) {
        return (SkinItem) this.skins.get(position);
    }

    /**
     * Only child views on screen are touched. A grid position is turned into a child index by
     * subtracting the first visible position: with selection 7 and first visible 3, child 4 is
     * updated. Rows that are off screen get the right mark later from getView through
     * selectedPosition.
     */
    public final void setSelectedPosition(int position) {
        int childCount = this.owner.gridView.getChildCount();
        int oldIndex = this.selectedPosition - this.owner.gridView.getFirstVisiblePosition();
        if (oldIndex >= 0 && oldIndex < childCount) {
            this.owner.gridView.getChildAt(oldIndex).findViewById(R.id.theme_check).setVisibility(View.GONE);
        }
        int newIndex = position - this.owner.gridView.getFirstVisiblePosition();
        if (newIndex >= 0 && newIndex < childCount) {
            this.owner.gridView.getChildAt(newIndex).findViewById(R.id.theme_check).setVisibility(View.VISIBLE);
        }
        this.selectedPosition = position;
    }

    public final void setSelectedSkin(SkinItem skinItem) {
        if (this.skins == null) {
            setSelectedPosition(-1);
        } else {
            // indexOf + 1 turns a list index into a grid position; a skin not in the list marks none.
            int index = this.skins.indexOf(skinItem);
            setSelectedPosition(index < 0 ? -1 : index + 1);
        }
    }

    public final void setSkins(List list) {
        this.skins.clear();
        this.skins.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        int size = this.skins != null ? this.skins.size() : 0;
        // The extra slot is the add-picture entry at position 0.
        return size + 1;
    }

    @Override
    public final Object getItem(int position) {
        // Position 0 has no skin and returns null.
        return position > 0 ? getSkin(position - 1) : null;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SkinViewHolder skinViewHolder;
        View inflate;
        // New rows get their holder stored as the view tag. That tag is how onClick and
        // onLongClick find the row's position.
        if (convertView == null) {
            inflate = this.inflater.inflate(R.layout.fragment_theme_drawable_list_item, null);
            skinViewHolder = new SkinViewHolder(this);
            skinViewHolder.themeImage = (ImageView) inflate.findViewById(R.id.theme_image);
            skinViewHolder.themeAdd = inflate.findViewById(R.id.theme_add);
            skinViewHolder.themeCheck = (ImageView) inflate.findViewById(R.id.theme_check);
            inflate.setOnLongClickListener(this);
            inflate.setOnClickListener(this);
            inflate.setTag(skinViewHolder);
        } else {
            skinViewHolder = (SkinViewHolder) convertView.getTag();
            inflate = convertView;
        }
        ImageRequest imageRequest;
        skinViewHolder.position = position;
        // position 0 is the entry for adding a picture from the gallery
        if (position == 0) {
            skinViewHolder.themeImage.setTag("");
            skinViewHolder.themeImage.setImageResource(R.drawable.th_music_large);
            // 0 and 8 are View.VISIBLE and View.GONE. The add entry shows its plus overlay and
            // never shows the check mark.
            skinViewHolder.themeAdd.setVisibility(0);
            skinViewHolder.themeCheck.setVisibility(8);
        } else {
            skinViewHolder.themeAdd.setVisibility(8);
            skinViewHolder.themeCheck.setVisibility(this.owner.isImageSkin && this.selectedPosition == position ? 0 : 8);
            SkinItem skinItem = (SkinItem) this.skins.get(position - 1);
            imageRequest = new ImageRequest();
            imageRequest.path = skinItem.path;
            imageRequest.width = this.owner.itemWidth;
            imageRequest.height = this.owner.itemHeight;
            imageRequest.bitmapConfig = Bitmap.Config.ARGB_8888;
            // Type 0 skins are loaded from app assets, and any other type from a file path.
            if (skinItem.type == 0) {
                imageRequest.scheme = "assets";
            } else {
                imageRequest.scheme = "file";
            }
            imageRequest.placeholder = R.drawable.skin_placeholder;
            ImageLoader.getInstance().load(skinViewHolder.themeImage, imageRequest);
        }
        return inflate;
    }

    @Override
    public final void onClick(View view) {
        SkinViewHolder skinViewHolder = (SkinViewHolder) view.getTag();
        if (skinViewHolder != null) {
            // Starts an image pick from external media. SkinFragment.onActivityResult receives the
            // chosen picture.
            if (skinViewHolder.position == 0) {
                Intent intent = new Intent("android.intent.action.PICK", null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                owner.startForResult(intent);
            } else if (skinViewHolder.position > 0 && skinViewHolder.position < getCount() && skinViewHolder.position != this.selectedPosition) {
                SkinItem skinItem = (SkinItem) this.skins.get(skinViewHolder.position - 1);
                SkinManager.setSelectedSkin(this.owner.activity, skinItem);
                SkinManager.setSkinMode(this.owner.activity, 1);
                MyApplication.instance.notifySkinChanged();
            }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        SkinViewHolder skinViewHolder = (SkinViewHolder) view.getTag();
        // The add entry has no skin, so it does not consume the long click.
        if (skinViewHolder == null || skinViewHolder.position == 0) {
            return false;
        }
        com.prisario.music.dialog.SkinFragment.newInstance((SkinItem) this.skins.get(skinViewHolder.position - 1)).show(this.owner.getFragmentManager(), null);
        return true;
    }
}
