/*
 * Each message works out the remaining sleep time from the stored end time and shows it as a
 * countdown in the owner's label. It then schedules itself again one second later. Once no time
 * remains it shows the close text and stops.
 */
package com.prisario.music.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.style.musicplayer.player2019.music.musicproe.R;
import com.prisario.music.util.AppSettings;
import com.lb.library.TimeUtil;

final class SleepCountdownHandler extends Handler {
    final MoreFragment owner;

    SleepCountdownHandler(MoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        long leftTime = AppSettings.getInstance().getSleepEndTime() - System.currentTimeMillis();
        if (leftTime > 0) {
            owner.sleepTimeView.setText(TimeUtil.formatCountdown(leftTime));
            sendEmptyMessageDelayed(0, 1000);
        } else {
            owner.sleepTimeView.setText(R.string.close);
        }
    }
}
