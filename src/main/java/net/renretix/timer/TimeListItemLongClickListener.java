/*
 * Asks for confirmation before deleting a long-pressed time item. The confirm button hands the
 * item, together with this listener, to DeleteConfirmListener. Cancel or back only closes the
 * dialog.
 */
package net.renretix.timer;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import net.sand.timer.R;

final class TimeListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final TimeListFragment fragment;

    TimeListItemLongClickListener(TimeListFragment timeListFragment) {
        fragment = timeListFragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView adapterview, View view, int index, long id) {
        // The item is captured now so that the confirm action works on the row that was pressed.
        TimeItem timeItem = (TimeItem) adapterview.getItemAtPosition(index);

        new AlertDialog.Builder(fragment.getActivity())
                .setTitle(fragment.getActivity().getResources().getString(R.string.fg_del_item_dialog_title))
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(fragment.getActivity().getResources().getString(R.string.fg_del_item_dialog_msg))
                .setPositiveButton(fragment.getActivity().getResources().getString(R.string.fg_del_item_dialog_btok),
                        new DeleteConfirmListener(this, timeItem))
                	    .setCancelable(true)
                        .setNegativeButton(
                                fragment.getActivity().getResources().getString(R.string.fg_del_item_dialog_btcancel),
                                null)
                        .show();
        // Returning true consumes the long press, so no ordinary item click, and no countdown,
        // follows it.
        return true;
    }
}
