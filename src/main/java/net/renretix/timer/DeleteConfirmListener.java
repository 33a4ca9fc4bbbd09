/*
 * Confirms a delete from the list's long-press dialog by removing the stored row with the chosen
 * item's id and then making the fragment reload.
 */
package net.renretix.timer;

import android.content.DialogInterface;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final TimeListItemLongClickListener listener;
    final TimeItem item;

    DeleteConfirmListener(TimeListItemLongClickListener longClickListener, TimeItem timeItem) {
        listener = longClickListener;
        item = timeItem;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 删除该行并重新加载列表
        new TimeDbHelper(listener.fragment.getActivity()).delete(item.id);
        // The reload comes after delete has returned, so the new load no longer sees the deleted
        // row.
        listener.fragment.reloadItems();
    }
}
