package pk.gov.nortalix.dvspublic;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.support.ApiConfig;

import devicecheck.DeviceCheckServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the device-check server stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public DeviceCheckServer server;

    @Before
    public void startServer() throws Exception {
        server = new DeviceCheckServer(0, ApiConfig.clientId, ApiConfig.clientSecret);
        ApiConfig.tokenUrl = server.url("/token");
        ApiConfig.searchUrl = server.url("/check");
        ApiConfig.verifyUrl = server.url("/log");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    public static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** Volley delivers on the main looper: idles it until the condition holds, ten seconds at most. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** ButterKnife drops a click until the main looper has run once after the last one. */
    public static void click(android.view.View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    public static int drawableId(android.widget.ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
