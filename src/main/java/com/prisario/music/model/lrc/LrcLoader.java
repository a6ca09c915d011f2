/*
 * Finds the .lrc file beside a song, parses its time-tagged lines into LrcView.Line objects sorted
 * by time, and hands them to an LrcView. load runs getLrcFile on the caller's thread and parse on
 * TaskRunner. It applies the result through view.post, which also seeks the view to the player's
 * position when the song is the one playing.
 */
package com.prisario.music.model.lrc;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.widget.TaskRunner;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads the lyrics of a song from the .lrc file beside it with the same base name
 * (/music/a.mp3 -> /music/a.lrc). Only timed lines are kept: "[01:02.50]text", also with several
 * time tags before one text; other tags ([ar:...], [offset:...]) are skipped.
 */
public final class LrcLoader {
    /**
     * The groups are the minutes, the seconds (one or two digits) and an optional fraction of one
     * to three digits after a dot or colon.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    private LrcLoader() {
    }

    /**
     * Reads the song's lyrics off the main thread and hands them to the view, an empty list when
     * there is no file. The view's tag holds the file path, so a view loaded again for another song
     * meanwhile ignores this result.
     */
    public static void load(final Music music, final LrcView view) {
        final File file = getLrcFile(music.getPath());
        // Set before the background work starts, so a later load on this view overrides it.
        view.setTag(file.getPath());
        TaskRunner.post(new Runnable() {
            @Override
            public void run() {
                final List<LrcView.Line> lines = parse(file);
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (file.getPath().equals(view.getTag())) {
                            view.setLrc(lines);
                            // The line of the current song's position shows at once, also while paused.
                            if (music.equals(MyApplication.instance.getPlayQueue().getCurrentMusic())) {
                                view.seekTo(MyApplication.instance.getPlayer().getCurrentPosition());
                            }
                        }
                    }
                });
            }
        });
    }

    /** The .lrc file beside the song: the song's path with its extension replaced. */
    public static File getLrcFile(String songPath) {
        int dot = songPath.lastIndexOf('.');
        // Only a dot after the last slash counts as an extension, so "/a.b/song" keeps its whole
        // name and becomes "/a.b/song.lrc".
        String base = dot > songPath.lastIndexOf('/') ? songPath.substring(0, dot) : songPath;
        return new File(base + ".lrc");
    }

    /** The timed lines of the file sorted by time; empty when the file is missing or unreadable. */
    public static List<LrcView.Line> parse(File file) {
        List<LrcView.Line> lines = new ArrayList<>();
        if (!file.isFile()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // A byte order mark would otherwise stand before the first tag and stop it from
                // matching at position 0.
                parseLine(line.replace("\uFEFF", ""), lines);
            }
        } catch (IOException e) {
            // On a read error, the lines read so far are returned without sorting.
            return lines;
        }
        // The sort is stable: lines with the same time keep the file's order.
        Collections.sort(lines, new Comparator<LrcView.Line>() {
            @Override
            public int compare(LrcView.Line a, LrcView.Line b) {
                return Long.compare(a.time, b.time);
            }
        });
        return lines;
    }

    /** Adds one line per time tag at the start of the text line. */
    private static void parseLine(String line, List<LrcView.Line> lines) {
        Matcher matcher = TIME_TAG.matcher(line);
        List<Long> times = new ArrayList<>();
        int end = 0;
        // Only tags that follow one another from the start of the line count. The first gap, such
        // as text or an [ar:...] tag, ends the loop, so a line with no leading time tag adds
        // nothing.
        while (matcher.find() && matcher.start() == end) {
            // "[01:02.50]" gives 60000 + 2000 ms, plus 500 for the fraction, which makes 62500.
            long time = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000;
            String fraction = matcher.group(3);
            if (fraction != null) {
                // ".5" is 500 ms, ".50" 500 ms, ".505" 505 ms.
                time += Long.parseLong((fraction + "00").substring(0, 3));
            }
            times.add(time);
            end = matcher.end();
        }
        // Every time tag of the line shares this text, so "[00:10][00:40]la" adds two lines.
        String text = line.substring(end).trim();
        for (long time : times) {
            lines.add(new LrcView.Line(time, text));
        }
    }
}
