/*
 * Starts a countdown for the tapped time item, taking its seconds from the fragment's items list
 * by row index.
 */
package net.renretix.timer;

import android.view.View;
import android.widget.AdapterView;

final class TimeListItemClickListener implements AdapterView.OnItemClickListener {
    final TimeListFragment fragment;

    TimeListItemClickListener(TimeListFragment timeListFragment) {
        fragment = timeListFragment;
    }

    @Override
    public final void onItemClick(AdapterView listview, View view, int index, long id) {
        TimeItem timeItem = (TimeItem) fragment.items.get(index);
        // Only a TimerMain host can run the countdown. A detached fragment or any other activity
        // ignores the tap.
        if (fragment.getActivity() != null && fragment.getActivity() instanceof TimerMain) {
            ((TimerMain) fragment.getActivity()).startCountdown(timeItem.seconds);
        }
    }
}
