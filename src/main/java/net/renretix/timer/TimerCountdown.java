/*
 * Counts down a chosen number of seconds in one-second ticks. It writes the remaining time into
 * the main screen's countdown text and shows a time-up toast at the end.
 */
package net.renretix.timer;

import android.os.CountDownTimer;
import android.widget.Toast;

import net.sand.timer.R;

/**
 * 每秒更新主界面的剩余时间
 */
final class TimerCountdown extends CountDownTimer {
    final TimerMain activity;

    TimerCountdown(TimerMain timerMain, int seconds) {
        // The 1000L literal makes the multiplication long, so large second counts cannot overflow
        // int.
        super(seconds * 1000L, 1000L);
        activity = timerMain;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // Rounds up: 64001 ms left shows 65, so the text reaches 00:00 only in onFinish.
        show((int) ((millisUntilFinished + 999) / 1000));
    }

    @Override
    public final void onFinish() {
        show(0);
        Toast.makeText(activity, activity.getResources().getString(R.string.main_tip_timeup), Toast.LENGTH_SHORT).show();
    }

    private void show(int seconds) {
        activity.countdownText.setText(TimeItemAdapter.formatTime(seconds));
    }
}
