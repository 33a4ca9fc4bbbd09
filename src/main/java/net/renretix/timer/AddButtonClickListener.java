/*
 * Opens the TimerAddTime screen when the add control in the time list is tapped.
 */
package net.renretix.timer;

import android.content.Intent;
import android.view.View;

import net.sand.timer.R;

final class AddButtonClickListener implements View.OnClickListener {
    final TimeListFragment fragment;

    AddButtonClickListener(TimeListFragment timeListFragment) {
        fragment = timeListFragment;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), TimerAddTime.class);
        fragment.startActivity(intent);
        // This runs right after startActivity so that the scale animation applies to this launch,
        // while the list stays in place.
        fragment.getActivity().overridePendingTransition(R.anim.ani_scale_in, R.anim.ani_scale_stay);
    }
}
