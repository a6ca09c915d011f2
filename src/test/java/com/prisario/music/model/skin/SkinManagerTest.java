package com.prisario.music.model.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void colourSkinIsLightAndPictureSkinIsDark() {
        SkinConfig colour = new SkinConfig();
        colour.color = 0xFF1A9EF1;
        assertTrue(colour.isLight());
        assertEquals(0xFF1A9EF1, colour.getTitleBarColor());
        assertEquals(0xFF333333, colour.getTextColor());

        SkinConfig picture = colour.copy();
        picture.drawable = new ColorDrawable(0xFF000000);
        assertFalse(picture.isLight());
        assertEquals(0xFFFFFFFF, picture.getTextColor());
        assertEquals(0xFFFFFFFF, picture.getIconColor());
        assertEquals(0x1A9EF1, picture.getTitleBarColor() & 0xFFFFFF);
        // the dark player screen of a colour skin takes light colours
        assertFalse(colour.getPlaySkin().isLight());
    }

    @Test
    public void storedSkinIsRestored() {
        SkinItem second = SkinManager.getSkinItems(context).get(1);
        SkinManager.setThemeColor(context, 0xFF90CA0A);
        SkinManager.setSelectedSkin(context, second);
        SkinManager.setSkinMode(context, 1);
        SkinConfig skin = SkinManager.getCurrentSkin(context);
        assertFalse(skin.isLight());
        assertNotNull(skin.drawable);
        assertEquals(SkinManager.DEFAULT_OVERLAY_COLOR, skin.color);
        assertEquals(second, SkinManager.getSelectedSkin(context));

        SkinManager.setSkinMode(context, 0);
        skin = SkinManager.getCurrentSkin(context);
        assertTrue(skin.isLight());
        assertEquals(0xFF90CA0A, skin.getTitleBarColor());
    }

    @Test
    public void addedSkinIsSelectedAndOnlyItCanBeDeleted() {
        List<SkinItem> builtIn = SkinManager.getSkinItems(context);
        assertEquals(3, builtIn.size());
        SkinItem picked = new SkinItem(1, "/sdcard/Pictures/a.png");
        SkinManager.addSkinItem(context, picked);
        assertEquals(picked, SkinManager.getSelectedSkin(context));
        assertEquals(4, SkinManager.getSkinItems(context).size());

        SkinManager.deleteSkin(context, builtIn.get(0));
        assertEquals(4, SkinManager.getSkinItems(context).size());

        SkinManager.deleteSkin(context, picked);
        assertEquals(builtIn, SkinManager.getSkinItems(context));
        assertEquals(builtIn.get(0), SkinManager.getSelectedSkin(context));
    }
}
