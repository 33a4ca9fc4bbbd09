/*
 * Launches TimerMain as at startup and records its state to standard output and to an image. It
 * asserts nothing, so the run fails only on an exception.
 */
package net.renretix.timer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

// 启动：打印列表、倒计时和更新提示，保存窗口截图
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TimerStart {
    @Test
    public void start() throws Exception {
        TimerMain activity = Screens.start().get();
        System.out.println("Saved times: " + Screens.rows(activity));
        System.out.println("Countdown: " + activity.countdownText.getText());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog gives null when no alert was shown in this run.
        if (update != null) {
            System.out.println("Update dialog: " + shadowOf(update).getMessage());
        }

        // The relative path resolves against the test's working directory, so target must already
        // exist there.
        FileOutputStream out = new FileOutputStream("target/timer-main.png");
        // Drawing the decor view captures the whole window, including the gradient circle; PNG is
        // lossless, so quality 100 has no effect.
        Screens.draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
