/*
 * Handles the settings screen's check-update button: every click builds a fresh update checker on
 * the owning activity, sets its mode to 2 and starts the check.
 */
package net.renretix.timer;

import android.view.View;

import net.renretix.timer.update.UpdateChecker;

final class CheckUpdateClickListener implements View.OnClickListener {
    final TimerSetting activity;

    CheckUpdateClickListener(TimerSetting timerSetting) {
        activity = timerSetting;
    }

    @Override
    public final void onClick(View view) {
        // 立即检查更新
        UpdateChecker checker = new UpdateChecker(activity);
        checker.setMode(2);
        checker.checkUpdate();
    }
}
