package net.renretix.timer;

import android.os.CountDownTimer;
import android.widget.Toast;

import java.text.DecimalFormat;

import net.sand.timer.R;

/**
 * 每秒更新主界面的剩余时间
 */
final class TimerCountdown extends CountDownTimer {
    final TimerMain activity;

    TimerCountdown(TimerMain timerMain, int seconds) {
        super(seconds * 1000L, 1000L);
        activity = timerMain;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        show((int) ((millisUntilFinished + 999) / 1000));
    }

    @Override
    public final void onFinish() {
        show(0);
        Toast.makeText(activity, activity.getResources().getString(R.string.main_tip_timeup), Toast.LENGTH_SHORT).show();
    }

    // 格式化为 分:秒
    private void show(int seconds) {
        DecimalFormat format = new DecimalFormat("00");
        activity.countdownText.setText(format.format(seconds / 60) + ":" + format.format(seconds % 60));
    }
}
