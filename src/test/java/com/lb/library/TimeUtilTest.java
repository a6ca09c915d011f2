package com.lb.library;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void durationIsMinutesAndTwoDigitSeconds() {
        assertEquals("3:05", TimeUtil.formatDuration(185999));
        assertEquals("0:00", TimeUtil.formatDuration(0));
    }

    @Test
    public void countdownRoundsUpAndShowsHours() {
        assertEquals("00:01", TimeUtil.formatCountdown(1));
        assertEquals("59:59", TimeUtil.formatCountdown(3599000));
        assertEquals("1:00:01", TimeUtil.formatCountdown(3600001));
    }
}
