/*
 * Receives rows from a background load and puts them into the fragment's list in place of the old
 * ones, so rows are never doubled.
 */
package net.renretix.timer;

import java.util.ArrayList;

final class ItemsLoadCallback implements ItemsLoadListener {
    final TimeListFragment fragment;

    ItemsLoadCallback(TimeListFragment timeListFragment) {
        fragment = timeListFragment;
    }

    @Override
    public final void onItemsLoaded(ArrayList items) {
        // 替换列表数据并刷新
        fragment.items.clear();
        fragment.items.addAll(items);
        fragment.adapter.notifyDataSetChanged();
    }
}
