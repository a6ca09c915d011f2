/*
 * Checks the colours SkinConfig derives for a plain colour skin and for a copy of it that carries
 * a picture.
 */
package com.prisario.music.model.skin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SkinManagerTest {
    @Test
    public void colourSkinIsLightAndPictureSkinIsDark() {
        SkinConfig colour = new SkinConfig();
        colour.color = 0xFF1A9EF1;
        assertTrue(colour.isLight());
        assertEquals(0xFF1A9EF1, colour.getTitleBarColor());
        // A colour skin counts as light, keeps its colour for the title bar and uses dark grey
        // 0xFF333333 for text.
        assertEquals(0xFF333333, colour.getTextColor());

        SkinConfig picture = colour.copy();
        picture.drawable = new ColorDrawable(0xFF000000);
        assertFalse(picture.isLight());
        assertEquals(0xFFFFFFFF, picture.getTextColor());
        assertEquals(0xFFFFFFFF, picture.getIconColor());
        // Once a drawable is set, the skin is dark with white text and icons. The title bar keeps
        // the colour's RGB; only the RGB is asserted, since the alpha is masked off.
        assertEquals(0x1A9EF1, picture.getTitleBarColor() & 0xFFFFFF);
        // the dark player screen of a colour skin takes light colours
        assertFalse(colour.getPlaySkin().isLight());
    }

}
