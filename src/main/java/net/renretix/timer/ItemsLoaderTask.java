/*
 * Loads saved times off the main thread. load stores the start row and a new database helper, then
 * starts the thread. run reads the rows and posts them to a main-looper handler, and handleMessage
 * gives them to the listener on the UI thread. setLoadListener must come before load. Each
 * instance can run only once, because a second start throws.
 */
package net.renretix.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;

/**
 * 在后台线程读取列表项，在主线程交给监听器
 */
final class ItemsLoaderTask extends Thread implements Handler.Callback {
    final TimeListFragment fragment;
    private ItemsLoadListener loadListener;
    private TimeDbHelper dbHelper;
    private int offset;
    /**
     * Tying the handler to the main looper keeps the listener callback on the UI thread, whichever
     * thread posts.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    ItemsLoaderTask(TimeListFragment timeListFragment) {
        fragment = timeListFragment;
    }

    final void setLoadListener(ItemsLoadListener listener) {
        loadListener = listener;
    }

    // 从第offset行开始加载
    final void load(int offset) {
        this.offset = offset;
        dbHelper = new TimeDbHelper(fragment.getActivity());
        start();
    }

    @Override
    public final void run() {
        ArrayList items = dbHelper.loadItems(offset);
        handler.obtainMessage(0, items).sendToTarget();
    }

    @Override
    public final boolean handleMessage(Message msg) {
        loadListener.onItemsLoaded((ArrayList) msg.obj);
        return true;
    }
}
