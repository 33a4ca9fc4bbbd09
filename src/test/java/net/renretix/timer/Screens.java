/*
 * Test helpers for the main screen under Robolectric. start builds and sets up TimerMain, then
 * waits for it to settle. settle alternates between checking for the app's own threads and
 * draining the main looper until both are quiet. draw and rows read back what the screen shows.
 */
package net.renretix.timer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import net.sand.timer.R;

public final class Screens {
    public static ActivityController<TimerMain> start() throws InterruptedException {
        ActivityController<TimerMain> controller = Robolectric.buildActivity(TimerMain.class).setup();
        settle();
        return controller;
    }

    // 等待程序自己的后台线程结束，并处理它们发给主线程的消息
    public static void settle() throws InterruptedException {
        // Up to 1000 rounds with a 10 ms sleep each, about ten seconds, before the test fails.
        for (int i = 0; i < 1000; i++) {
            boolean busy = busy();
            shadowOf(Looper.getMainLooper()).idle();
            // Busy is checked before and after the idle, because handling a posted message can
            // start a new background thread; the wait ends only when both checks are quiet.
            if (!busy && !busy()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("background threads still running");
    }

    private static boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // App threads are found by their class name in the app package, such as
            // ItemsLoaderTask and UpdateFetcher, which subclass Thread.
            if (thread.getClass().getName().startsWith("net.renretix.timer.")) {
                return true;
            }
        }
        return false;
    }

    // 把视图画到位图上
    static Bitmap draw(View view) {
        // Needs a laid-out view, since createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // 列表中显示的各行 "名称 分:秒;"
    static String rows(TimerMain activity) {
        ListView lv = (ListView) activity.findViewById(R.id.fg_timelist_lv);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < lv.getCount(); i++) {
            // Each row is built fresh through the adapter, so text is read even for rows not
            // attached to the ListView.
            View row = lv.getAdapter().getView(i, null, lv);
            rows.append(((TextView) row.findViewById(R.id.time_item_timelist_tv_name)).getText()).append(' ')
                    .append(((TextView) row.findViewById(R.id.time_item_timelist_tv_time)).getText()).append(';');
        }
        return rows.toString();
    }
}
