/*
 * Shows the picture skins in a GridView and reacts to skin changes. onCreateView sizes the grid
 * and the thumbnails, which SkinAdapter reads. applySkin syncs the adapter's list and selection
 * with SkinManager. onActivityResult turns a gallery pick into a new file skin, selects image mode
 * and broadcasts the change.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinItem;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.util.PathUtil;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.lb.library.ToastUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

import java.util.List;

public class SkinFragment extends BaseFragment {
    private SkinAdapter adapter;
    GridView gridView;
    int itemWidth;
    int itemHeight;
    boolean isImageSkin;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.gridView = new GridView(this.activity);
        // 2 is GridView.STRETCH_COLUMN_WIDTH, so columns widen to fill the row.
        this.gridView.setStretchMode(2);
        this.gridView.setCacheColorHint(0);
        int columns = ScreenUtil.isLandscape(this.activity) ? 4 : 3;
        int spacing = DensityUtil.dp2px(this.activity, 10.0f);
        this.gridView.setNumColumns(columns);
        this.gridView.setHorizontalSpacing(spacing);
        this.gridView.setVerticalSpacing(spacing);
        this.gridView.setPadding(spacing, spacing, spacing, spacing);
        this.adapter = new SkinAdapter(this, layoutInflater);
        this.gridView.setAdapter(this.adapter);
        this.itemWidth = ScreenUtil.getScreenWidth(this.activity) / columns;
        // For example, a 1080-pixel-wide screen in portrait gives 1080 / 3 = 360 per item and a
        // height of (int)(360 × 1.78) = 640.
        this.itemHeight = (int) (((float) this.itemWidth) * 1.78f);
        applySkin();
        return this.gridView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a missing intent is ignored. requestCode and resultCode are not checked.
        if (intent != null) {
            Uri data = intent.getData();
            String path = PathUtil.getPath(activity, data);
            if (path == null) {
                ToastUtil.show(activity, R.string.skin_result_null);
                return;
            }
            SkinItem skinItem = new SkinItem();
            // Type 1 makes SkinAdapter load the picture through the file scheme.
            skinItem.type = 1;
            skinItem.path = path;
            SkinManager.addSkinItem(activity, skinItem);
            SkinManager.setSkinMode(activity, 1);
            MyApplication.instance.notifySkinChanged();
        }
    }

    @Override
    public final void applySkin() {
        // Skin mode 1 is the image-skin mode. SkinAdapter also reads this flag to decide whether
        // to draw check marks.
        this.isImageSkin = SkinManager.getSkinMode(this.activity) == 1;
        List skins = SkinManager.getSkinItems(this.activity);
        // The list is replaced only when its size changes, counting the add entry. A change in
        // content that keeps the same size does not reload it.
        if (skins.size() + 1 != this.adapter.getCount()) {
            this.adapter.setSkins(skins);
        }
        if (this.isImageSkin) {
            this.adapter.setSelectedSkin(SkinManager.getSelectedSkin(this.activity));
            return;
        }
        // In colour mode no picture is marked.
        this.adapter.setSelectedPosition(-1);
    }
}
