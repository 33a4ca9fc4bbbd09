/*
 * Settings screen with one grid cell per theme color pair and an update button. Tapping a cell
 * stores its position, which TimerMain reads back in onResume.
 */
package net.renretix.timer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import java.util.Arrays;

import net.sand.timer.R;

/**
 * 设置：主题背景和检查更新
 */
public final class TimerSetting extends Activity {
    /**
     * Preference key shared with TimerMain for the chosen theme index.
     */
    static final String KEY_THEME_BG = "theme_bg";

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.timer_setting);

        GridView grid = (GridView) findViewById(R.id.timer_setting_gv_themebg);
        // Cell positions follow the order of the theme array, so a stored index maps back to the
        // same pair in TimerMain.
        grid.setAdapter(new ThemeBgAdapter(this, Arrays.asList(getResources().getStringArray(R.array.theme_bg_colors))));
        grid.setOnItemClickListener(new ThemeBgItemClickListener(this));

        findViewById(R.id.timer_setting_bt_update).setOnClickListener(new CheckUpdateClickListener(this));
    }
}
