/*
 * Checks LrcLoader on a .lrc file found beside a song of the same name, and on a file that does
 * not exist.
 */
package com.prisario.music.model.lrc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LrcTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void parsesTheLrcBesideTheSongSortedWithEveryTimeTag() throws Exception {
        File song = folder.newFile("song.mp3");
        Files.write(new File(folder.getRoot(), "song.lrc").toPath(), Arrays.asList(
                "[ar:Someone]", "[00:05.50]b", "[00:01.00][00:10.2] a ", "[01:02.345]c"));
        List<LrcView.Line> lines = LrcLoader.parse(LrcLoader.getLrcFile(song.getPath()));
        assertEquals(4, lines.size());
        long[] times = {1000, 5500, 10200, 62345};
        String[] texts = {"a", "b", "a", "c"};
        for (int i = 0; i < 4; i++) {
            assertEquals(times[i], lines.get(i).time);
            assertEquals(texts[i], lines.get(i).text);
        }
    }

    @Test
    public void missingFileGivesNoLines() {
        // A missing file gives an empty list rather than an exception.
        assertTrue(LrcLoader.parse(new File(folder.getRoot(), "none.lrc")).isEmpty());
    }

}
