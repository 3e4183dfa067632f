// The launcher: Robolectric is the app's host (its device) here. It does the host's part and no more: the JVM
// trusts the backend stand-in's certificate and checks host names as Android does, Fresco's native code is not
// loaded (a JVM can't), the app is pointed at the stand-in through its own settings, the manifest's launcher
// activity is started as Android would, and so are the services the app starts, while the main looper's clock
// keeps pace with the wall clock; a screen that finishes is destroyed. Run: mvn -q test -Dtest=AppLauncher
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyneren.wfx.R;
import com.cyneren.wfx.comm.DataSource;
import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;
import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppLauncher {
    private static final long START_WAIT_MS = 30000;
    private static int serviceStarts;
    private static final List<ActivityController<? extends Activity>> screens =
            new ArrayList<ActivityController<? extends Activity>>();

    /**
     * Starts the stand-in and the app, runs the main looper until the start sequence has opened its next screen
     * (bounded wait), and returns that screen, created and resumed. Call it from a test whose class, like this
     * one, asks Robolectric for a lazily created Application.
     */
    public static Activity start(BackendServer server) throws Exception {
        server.start();
        HttpsURLConnection.setDefaultHostnameVerifier(OkHostnameVerifier.INSTANCE);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.proxyPort()));
        SoLoader.setInTestMode();

        Application app = RuntimeEnvironment.getApplication();
        DataSource.setDomain(server.host());
        DataSource.setIp_version_url(server.host());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        screens.clear();
        screens.add(Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup());
        return nextScreen();
    }

    /**
     * Starts the app as {@link #start} does and logs in on the login screen with the stand-in's account, as a user
     * would; returns the screen the log-in opens.
     */
    public static Activity login(BackendServer server) throws Exception {
        Activity login = start(server);
        ((TextView) login.findViewById(R.id.editText_mobile)).setText(BackendServer.PHONE);
        ((TextView) login.findViewById(R.id.editText_password)).setText(BackendServer.PASSWORD);
        login.findViewById(R.id.btnLogin).performClick();
        return nextScreen();
    }

    /**
     * Runs the main looper, with its clock keeping pace with the wall clock, and the services the app starts, until
     * the app opens another screen (bounded wait); returns that screen, created and resumed.
     */
    public static Activity nextScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + START_WAIT_MS;
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) == null) {
            if (System.currentTimeMillis() > end) {
                throw new IllegalStateException("the app opened no screen within " + START_WAIT_MS + " ms");
            }
            step(app);
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        screens.add(screen);
        return screen.get();
    }

    /** Runs the main looper and the services the app starts for about ms milliseconds of wall time. */
    public static void idle(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            step(RuntimeEnvironment.getApplication());
        }
    }

    private static void step(Application app) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> screen = it.next();
            if (screen.get().isFinishing()) {
                screen.pause().stop().destroy();
                it.remove();
            }
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(Service.class), service).create().startCommand(0, ++serviceStarts);
        }
        Thread.sleep(50);
    }

    /** The texts and hints of the visible views under root, one line each. */
    public static String describe(View root) {
        StringBuilder out = new StringBuilder();
        describe(root, out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
            out.append(view.getClass().getSimpleName()).append(' ').append(id)
                    .append(" text=\"").append(text.getText()).append('"');
            if (text.getHint() != null) {
                out.append(" hint=\"").append(text.getHint()).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    @Test
    public void launch() throws Exception {
        BackendServer server = new BackendServer();
        try {
            Activity screen = start(server);
            System.out.println("Screen: " + screen.getClass().getName());
            System.out.print(describe(screen.getWindow().getDecorView()));
        } finally {
            server.stop();
        }
    }
}
