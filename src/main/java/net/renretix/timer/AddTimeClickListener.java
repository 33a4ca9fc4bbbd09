/*
 * Passes each tap to the static TimerAddTime.onAddTimeClick, along with the activity captured at
 * construction.
 */
package net.renretix.timer;

import android.view.View;

final class AddTimeClickListener implements View.OnClickListener {
    final TimerAddTime activity;

    AddTimeClickListener(TimerAddTime timerAddTime) {
        activity = timerAddTime;
    }

    @Override
	public final void onClick(View v) {
        TimerAddTime.onAddTimeClick(activity);
	}
}
