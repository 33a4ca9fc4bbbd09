/*
 * Saves the tapped grid position as the theme preference and closes settings, so the main screen's
 * onResume redraws the circle in the chosen colors.
 */
package net.renretix.timer;

import android.view.View;
import android.widget.AdapterView;

import net.renretix.timer.update.PrefUtils;

final class ThemeBgItemClickListener implements AdapterView.OnItemClickListener {
    final TimerSetting activity;

    ThemeBgItemClickListener(TimerSetting timerSetting) {
        activity = timerSetting;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int index, long id) {
        // 保存所选主题背景
        PrefUtils.putInt(activity, TimerSetting.KEY_THEME_BG, index);
        activity.finish();
    }
}
