package com.fl.asaanticketapp;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import com.fl.asaanticketapp.Activities.MainActivity;
import com.fl.asaanticketapp.Utils.APIs;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import ticketserver.TicketServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the ticket server stand-in on a free port for each test, points APIs.BASE_URL at it, and
 * waits for what the app does on other threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected TicketServer server;

    @Before
    public void startServer() throws IOException {
        server = new TicketServer(0, Paths.get("stubs/ticketserver/seed.txt"));
        APIs.BASE_URL = "http://127.0.0.1:" + server.port() + "/";
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, for at most ten seconds. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The home screen, once its spinners are filled. */
    protected static MainActivity home() {
        MainActivity home = start(MainActivity.class, new Intent());
        Spinner dropoff = home.findViewById(R.id.sprDropoffLocation);
        await(() -> dropoff.getAdapter() != null);
        return home;
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The last screen that the app starts, once it has started one; those before it are dropped. */
    protected static Intent awaitStarted() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        await(() -> application.peekNextStartedActivity() != null);
        Intent started = application.getNextStartedActivity();
        application.clearNextStartedActivities();
        return started;
    }

    /** Starts the screen that the intent names, with its extras, as the system would. */
    protected static Activity follow(Intent intent) throws ClassNotFoundException {
        return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    protected static String awaitToast() {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    protected static List<String> items(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return items;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
