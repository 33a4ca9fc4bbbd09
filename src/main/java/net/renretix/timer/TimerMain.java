/*
 * Main screen that holds the gradient circle, the countdown text and the list fragment. onCreate
 * adds the fragment and starts an update check. onResume reapplies the stored theme every time the
 * screen returns, so a choice made in settings shows without a restart. startCountdown keeps only
 * one countdown running at a time.
 */
package net.renretix.timer;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import net.renretix.timer.update.PrefUtils;
import net.renretix.timer.update.UpdateChecker;
import net.renretix.timer.widget.CircleShadeBg;
import net.sand.timer.R;

/**
 * 主界面：倒计时区域和时间列表
 */
public final class TimerMain extends FragmentActivity {
    private CircleShadeBg shadeBg;
    TextView countdownText;
    private TimerCountdown countdown; // 正在进行的倒计时

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timer_main);
        shadeBg = (CircleShadeBg) findViewById(R.id.timer_main_shader);
        countdownText = (TextView) findViewById(R.id.timer_main_tv_countdown);

        // Runs only on first creation: after recreation the fragment manager restores the list
        // fragment itself, and adding it again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.timer_main_fl_list, new TimeListFragment()).commit();
        }

        // 启动时检查更新
        new UpdateChecker(this).checkUpdate();
    }

    @Override
    protected final void onResume() {
        super.onResume();
        // 主题背景
        String[] themes = getResources().getStringArray(R.array.theme_bg_colors);
        // The preference reads 0 until a theme is chosen, so the first pair applies by default;
        // the stored index must stay within the theme array.
        int[] colors = ShadeColorParser.parseColors(themes[PrefUtils.getInt(this, TimerSetting.KEY_THEME_BG)]);
        shadeBg.setShadeColors(colors[0], colors[1]);
    }

    // 开始倒计时，替换正在进行的倒计时
    final void startCountdown(int seconds) {
        if (countdown != null) {
            // Cancelling first stops the old timer's ticks from overwriting the new countdown
            // text.
            countdown.cancel();
        }
        countdown = new TimerCountdown(this, seconds);
        countdown.start();
    }
}
