/*
 * Callback contract through which a background list load delivers its rows.
 */
package net.renretix.timer;

import java.util.ArrayList;

/**
 * 列表项加载完毕的回调
 */
interface ItemsLoadListener {
    void onItemsLoaded(ArrayList items);
}
