// Stands in for the maker's utility library (com.lb.library); it is not that library.
package com.lb.library;

/**
 * Time texts.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /** A play position or duration in milliseconds as m:ss, e.g. 185000 gives 3:05. */
    public static String formatDuration(int millis) {
        int seconds = millis / 1000;
        return seconds / 60 + ":" + twoDigits(seconds % 60);
    }

    /**
     * Time left in milliseconds as mm:ss, or h:mm:ss from an hour on. Part of a second counts as
     * a whole one, so the text reaches 00:00 only when no time is left.
     */
    public static String formatCountdown(long millis) {
        long seconds = (millis + 999) / 1000;
        String minutesAndSeconds = twoDigits(seconds / 60 % 60) + ":" + twoDigits(seconds % 60);
        return seconds >= 3600 ? seconds / 3600 + ":" + minutesAndSeconds : minutesAndSeconds;
    }

    private static String twoDigits(long value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
