/*
 * Drives the timer screens end to end under Robolectric. Rows are inserted directly through
 * TimeDbHelper before launch, and child screens are built from the intent the main screen started.
 * Each test checks what a user sees, after background loads settle: list rows, toasts, countdown
 * text and the circle's drawn color.
 */
package net.renretix.timer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import net.sand.timer.R;

@RunWith(RobolectricTestRunner.class)
public class TimerMainTest {
    private ActivityController<TimerMain> controller;

    /**
     * Rows are inserted as T0, T1 and so on in argument order before the screen starts, so the
     * list shows them in that id order.
     */
    private TimerMain start(int... seconds) throws InterruptedException {
        for (int i = 0; i < seconds.length; i++) {
            new TimeDbHelper(RuntimeEnvironment.getApplication()).insert("T" + i, seconds[i]);
        }
        controller = Screens.start();
        return controller.get();
    }

    // 回到主界面，列表在onResume中重新加载
    private void comeBack() throws InterruptedException {
        // Pausing then resuming runs onResume again, as when a child screen closes; settle then
        // waits for any load thread to deliver.
        controller.pause().resume();
        Screens.settle();
    }

    // 打开主界面启动的下一个界面
    private static <T extends Activity> T open(TimerMain main, Class<T> type) {
        // Takes the most recent intent main started and fails unless it targets the expected
        // class.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(TimerAddTime add, String name, String minutes, String seconds) {
        ((EditText) add.findViewById(R.id.timer_addtime_et_name)).setText(name);
        ((EditText) add.findViewById(R.id.timer_addtime_et_minutes)).setText(minutes);
        ((EditText) add.findViewById(R.id.timer_addtime_et_seconds)).setText(seconds);
        // Clicking add runs the same validation a user triggers, so results are read from toasts,
        // the finishing state or the database.
        add.findViewById(R.id.timer_addtime_bt_add).performClick();
    }

    private static void idleFor(int seconds) {
        // Advances the main looper's clock and fires CountDownTimer ticks due in that span; 0 runs
        // only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void listShowsSavedTimes() throws Exception {
        // 210 s shows as 03:30 and 605 s as 10:05 in the list's minutes:seconds form.
        assertEquals("T0 03:30;T1 10:05;", Screens.rows(start(210, 605)));
    }

    @Test
    public void addTimeFromTheList() throws Exception {
        TimerMain main = start();
        main.findViewById(R.id.fg_timelist_llbt_add).performClick();
        TimerAddTime add = open(main, TimerAddTime.class);
        type(add, "Tea", "3", "30");
        assertTrue(add.isFinishing());
        // Finishing the add screen does not refresh the list by itself; coming back is what brings
        // Tea in.
        comeBack();
        assertEquals("Tea 03:30;", Screens.rows(main));
    }

    @Test
    public void addTimeRefusesEmptyNameOrZeroTime() throws Exception {
        TimerAddTime add = Robolectric.buildActivity(TimerAddTime.class).setup().get();
        // A name that is blank after trimming is refused, even though 3 minutes is a valid time.
        type(add, " ", "3", "");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        // Empty minutes and 0 seconds total 0, so the time tip is shown.
        type(add, "Tea", "", "0");
        assertEquals("Please enter a time", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // Neither attempt reached the database.
        assertEquals(0, new TimeDbHelper(add).loadItems(0).size());
    }

    @Test
    public void longPressThenOkDeletesOnlyThatRow() throws Exception {
        TimerMain main = start(210, 605);
        ListView lv = (ListView) main.findViewById(R.id.fg_timelist_lv);
        // A long press on position 0 opens the confirmation dialog; its positive button confirms
        // the delete, and settle lets the reload finish.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();
        assertEquals("T1 10:05;", Screens.rows(main));
    }

    @Test
    public void tapCountsDownAndNewTapReplacesIt() throws Exception {
        TimerMain main = start(65, 10);
        ListView lv = (ListView) main.findViewById(R.id.fg_timelist_lv);
        // Tapping row 0 starts a 65 s countdown, and idleFor(0) lets the first tick run, so the
        // text shows 01:05.
        lv.performItemClick(null, 0, 0);
        idleFor(0);
        assertEquals("01:05", main.countdownText.getText().toString());
        idleFor(5);
        // After 5 s the rounded-up tick shows 60 s as 01:00.
        assertEquals("01:00", main.countdownText.getText().toString());

        // Tapping row 1 cancels the first countdown and starts 10 s, so 00:10 replaces the old
        // time.
        lv.performItemClick(null, 1, 1);
        idleFor(0);
        assertEquals("00:10", main.countdownText.getText().toString());
        // 13 s is past the 10 s end, so onFinish has shown 00:00 and the time-up toast.
        idleFor(13);
        assertEquals("00:00", main.countdownText.getText().toString());
        assertEquals("Time is up", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parseColorsReadsBothColours() {
        // Spaces after the comma are trimmed, and six-digit colors get full FF alpha.
        assertArrayEquals(new int[] { 0xFFFF8A65, 0xFFBF360C }, ShadeColorParser.parseColors("#FF8A65, #BF360C"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void chosenThemeColoursTheMainCircle() throws Exception {
        TimerMain main = start();
        main.findViewById(R.id.fg_timelist_ibt_setting).performClick();
        TimerSetting setting = open(main, TimerSetting.class);
        GridView grid = (GridView) setting.findViewById(R.id.timer_setting_gv_themebg);
        // The theme array is expected to hold four pairs, and the last cell must have been laid
        // out with a height.
        assertEquals(4, grid.getCount());
        assertTrue(grid.getChildAt(3).getHeight() > 0);
        // Choosing index 2 stores it and finishes settings.
        grid.performItemClick(null, 2, 2);
        assertTrue(setting.isFinishing());

        comeBack();
        View circle = main.findViewById(R.id.timer_main_shader);
        // Reads the pixel at the center of the drawn circle, where the gradient is the chosen
        // pair's first color.
        int center = Screens.draw(circle).getPixel(circle.getWidth() / 2, circle.getHeight() / 2);
        // Red and green are compared with a summed tolerance of 8 to allow for gradient and
        // anti-aliasing rounding.
        assertTrue(Math.abs(Color.red(center) - 0xAE) + Math.abs(Color.green(center) - 0xD5) < 8);
    }
}
