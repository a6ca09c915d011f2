/*
 * Menu page linking to the equalizer, theme, scan, settings, sleep timer, share, exit and desktop
 * lyrics features. The sleep timer result comes back as a "time" extra in minutes. It is stored as
 * a minute count and an end time in AppSettings and sent to MusicPlayService. A
 * SleepCountdownHandler redraws the remaining time once per second from that stored end time; it
 * starts in onCreateView, restarts when a timer is set, and has its pending messages removed in
 * onDestroyView.
 */
package com.prisario.music.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.meme.sdk_2x.com.binder.proxy.Events;
import com.prisario.dialog.ExitDialog;
import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.ActivitySleep;
import com.prisario.music.activity.ActivityTheme;
import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.SettingActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.service.DeskLrcService;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.AppSettings;
import com.lb.library.ToastUtil;
import com.style.musicplayer.player2019.music.musicproe.R;

public class MoreFragment extends BaseFragment implements OnClickListener {
    private View deskLrcView;
    TextView sleepTimeView;
    /**
     * Posts what message 0, the only one this fragment sends and removes.
     */
    private Handler handler = new SleepCountdownHandler(this);

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_more, null);
        rootView.findViewById(R.id.menu_equalizer).setOnClickListener(this);
        rootView.findViewById(R.id.menu_skin).setOnClickListener(this);
        rootView.findViewById(R.id.menu_scan).setOnClickListener(this);
        rootView.findViewById(R.id.menu_sleep).setOnClickListener(this);
        rootView.findViewById(R.id.menu_share).setOnClickListener(this);
        rootView.findViewById(R.id.menu_setting).setOnClickListener(this);
        rootView.findViewById(R.id.menu_exit).setOnClickListener(this);
        deskLrcView = rootView.findViewById(R.id.menu_desk_lrc_image);
        deskLrcView.setOnClickListener(this);
        sleepTimeView = (TextView) rootView.findViewById(R.id.menu_sleep_time);
        // First tick; the handler reschedules itself while time remains, otherwise it shows the
        // close text and stops.
        handler.sendEmptyMessage(0);
        return rootView;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results are ignored; a missing "time" extra reads as 0, which means
        // switch off.
        if (resultCode == Activity.RESULT_OK && data != null) {
            int sleepTime = data.getIntExtra("time", 0);
            String info;
            // Zero clears both the minute count and the end time, so the countdown shows the close
            // text on its next tick.
            if (sleepTime == 0) {
                info = getString(R.string.sleep_close);
                AppSettings.getInstance().setSleepTime(0);
                AppSettings.getInstance().setSleepEndTime(0);
            } else {
                // The end time is now plus the minutes in milliseconds; 30 minutes gives now +
                // 1,800,000. The countdown is restarted so the label starts counting right away.
                AppSettings.getInstance().setSleepEndTime(System.currentTimeMillis() + sleepTime * 60 * 1000);
                handler.sendEmptyMessage(0);
                AppSettings.getInstance().setSleepTime(sleepTime);
                info = getString(R.string.sleep_mode_tips, sleepTime);
            }
            ToastUtil.showText(activity, info);
            // The service is told the minute count in both cases, including 0.
            MusicPlayService.sendAction(activity, "opraton_action_sleep", sleepTime);
        }
    }

    @Override
    public final void onDestroyView() {
        // Drops pending ticks so the handler stops writing to sleepTimeView after the view is
        // gone.
        handler.removeMessages(0);
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        Log.d("_MyLog:", "item_click");
        // Every menu click calls Events.loadAndShowAds with "one_click" before its own action
        // runs.
        Events.loadAndShowAds("one_click", activity);
        switch (v.getId()) {
            case R.id.menu_setting:
                activity.startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.menu_exit:
                ExitDialog.show(activity, new ExitClickListener(this));
                break;

            case R.id.menu_skin:
                activity.startActivity(new Intent(activity, ActivityTheme.class));
                break;
            case R.id.menu_equalizer:
                activity.startActivity(new Intent(activity, ActivityEqualizer.class));
                break;
            case R.id.menu_scan:
                activity.startActivity(new Intent(activity, ScanMusicActivity.class));
                break;
            case R.id.menu_sleep:
                // Started from the activity with request code 20, not from this fragment.
                activity.startActivityForResult(new Intent(activity, ActivitySleep.class), 20);
                break;
            case R.id.menu_desk_lrc_image:
                // Flips the icon, shows a matching toast and stores the new setting before
                // DeskLrcService.toggle is called.
                boolean selected = !deskLrcView.isSelected();
                deskLrcView.setSelected(selected);
                ToastUtil.showRes(activity, selected ? R.string.desk_lrc_show_tip : R.string.desk_lrc_dismiss_tip);
                AppSettings.getInstance().setDeskLrcShow(selected);
                DeskLrcService.toggle(activity);
                break;
            case R.id.menu_share:
                String title = activity.getString(R.string.slidingmenu_share);
                // The share text is the share message followed by a store details link built from
                // this app's package name.
                String message = activity.getString(R.string.share_message) + "http://market.android.com/details?id=" + activity.getPackageName();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, title);
                intent.putExtra(Intent.EXTRA_TEXT, message);
                // NEW_TASK is set on the inner intent, which createChooser wraps.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(Intent.createChooser(intent, title));
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-read on every resume so the icon matches the stored setting after other screens
        // change it.
        deskLrcView.setSelected(AppSettings.getInstance().isDeskLrcShow());
    }
}
