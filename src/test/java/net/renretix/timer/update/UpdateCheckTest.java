/*
 * Tests the update flow against a local HTTP server. Each test starts a server on a free port,
 * points the timer.update.url property at it and restores the earlier value afterwards. The server
 * answers with version info JSON, a 404 for any mirror path and a 150000-byte package body. It
 * records every requested path, so tests can assert the order of requests.
 */
package net.renretix.timer.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ProgressBar;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.renretix.timer.Screens;
import net.renretix.timer.TimerMain;
import net.renretix.timer.TimerSetting;
import net.sand.timer.R;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    /**
     * Property value from before the test, used by stop to restore it and by the network-error
     * test as a failing address.
     */
    private final String closedUrl = System.getProperty("timer.update.url");
    private final ArrayList<String> requests = new ArrayList<String>();
    private HttpServer server;
    /**
     * Version code served in the JSON; the latest-version test lowers it to 1.
     */
    private int versionCode = 2;

    // 本机的更新站：镜像返回404，主站返回150000字节的安装包
    @Before
    public void serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.add(path);
            // The JSON carries updateCode 3 and one mirror under /mirror, so a download meets the
            // failing mirror before the main URL.
            byte[] body = path.equals("/timery.apk") ? new byte[150000] : ("{\"versionCode\": " + versionCode
                    + ", \"versionName\": \"1.1\", \"updateCode\": 3, \"message\": \"Faster timer\", \"url\": \"" + base
                    + "/timery.apk\", \"mirrors\": [{\"url\": \"" + base + "/mirror/timery.apk\"}]}").getBytes("UTF-8");
            // The status is chosen by path, but the body is always written, so the mirror's 404
            // still carries the JSON bytes.
            exchange.sendResponseHeaders(path.startsWith("/mirror") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Points the update info address at this server's /versionInfo.txt before anything
        // launches.
        System.setProperty("timer.update.url", base + "/versionInfo.txt");
    }

    @After
    public void stop() {
        // System.setProperty throws on a null value, so this expects timer.update.url to have been
        // set for the run.
        System.setProperty("timer.update.url", closedUrl);
        server.stop(0);
    }

    @Test
    public void startupCheckAsksAndLaterIsRemembered() throws Exception {
        TimerMain main = Screens.start().get();
        AlertDialog inquiry = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(inquiry.isShowing());
        assertTrue(shadowOf(inquiry).getMessage().toString().endsWith("Faster timer"));

        // Later stores updateCode 3 from the served JSON.
        inquiry.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, PrefUtils.getInt(main, "update_code"));
        // A second launch makes only one more request, the info fetch, and shows no new dialog,
        // because the stored code 3 stops a repeat inquiry.
        Screens.start();
        assertEquals(2, requests.size());
        assertSame(inquiry, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void downloadFallsBackFromMirrorAndDropsUnsignedPackage() throws Exception {
        TimerMain main = Screens.start().get();
        // Accepting starts a download; settle waits through the mirror failure and the fallback.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.settle();

        // The info comes first, then the mirror that returns 404, then the main package URL.
        assertEquals("[/versionInfo.txt, /mirror/timery.apk, /timery.apk]", requests.toString());
        // 询问框、镜像和主站的下载框
        assertEquals(3, ShadowDialog.getShownDialogs().size());
        AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
        // Progress above 0 shows that bytes of the main package were counted.
        assertTrue(((ProgressBar) download.findViewById(R.id.item_dialog_loadupdate_pb)).getProgress() > 0);
        // The downloaded package is not kept in the files directory.
        assertFalse(new File(main.getFilesDir(), "timery.apk").exists());
    }

    @Test
    public void immediateCheckTellsNetErrorOrLatest() throws Exception {
        // 服务器不可用时提示网络错误
        String url = System.getProperty("timer.update.url");
        // Switches to the address saved before setup, which this test expects to end in the
        // network-error toast.
        System.setProperty("timer.update.url", closedUrl);
        TimerSetting setting = Robolectric.buildActivity(TimerSetting.class).setup().get();
        setting.findViewById(R.id.timer_setting_bt_update).performClick();
        Screens.settle();
        assertEquals("Network error", ShadowToast.getTextOfLatestToast());

        System.setProperty("timer.update.url", url);
        // With versionCode 1 served, the check reports the latest-version toast.
        versionCode = 1;
        setting.findViewById(R.id.timer_setting_bt_update).performClick();
        Screens.settle();
        assertEquals("This is the latest version", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void parserReadsJsonAndEmptiesBadText() {
        Map info = UpdateParser.parseMap("{\"updateCode\": 3, \"mirrors\": [{\"url\": \"u1\"}, {\"url\": \"u2\"}]}");
        // updateCode 3 comes back as the text "3".
        assertEquals("3", info.get(UpdateKeys.UPDATE_CODE));
        // The mirrors array is stored as JSON text and parsed again into a list of maps.
        ArrayList mirrors = UpdateParser.parseList((String) info.get(UpdateKeys.MIRRORS));
        assertEquals(2, mirrors.size());
        assertEquals("u2", ((Map) mirrors.get(1)).get(UpdateKeys.URL));

        assertTrue(UpdateParser.parseMap("not json").isEmpty());
        // An object is not an array, so parseList gives an empty list.
        assertTrue(UpdateParser.parseList("{\"url\": \"u1\"}").isEmpty());
        // Null text fails inside the try and becomes an empty list.
        assertTrue(UpdateParser.parseList(null).isEmpty());
    }
}
