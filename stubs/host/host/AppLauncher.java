// The launcher: Robolectric is the app's host (its device) here. It does the host's part and no more: the JVM
// trusts the backend stand-in's certificate and checks host names as Android does, Fresco's native code is not
// loaded (a JVM can't), the app is pointed at the stand-in through its own settings, the manifest's launcher
// activity is started as Android would, and so are the services the app starts, while the main looper's clock
// keeps pace with the wall clock. A screen that another opens over it is paused; when the top one finishes, its
// result goes to the screen that started it for a result, the screen under it is resumed, and the finished one is
// destroyed. Run: mvn -q test -Dtest=AppLauncher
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
    /** The screens started for a result, each with the screen that started it. */
    private static final Map<Activity, Activity> callers = new IdentityHashMap<Activity, Activity>();
    /** The screens paused under another. */
    private static final List<Activity> paused = new ArrayList<Activity>();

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
        callers.clear();
        paused.clear();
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
     * the app opens another screen (bounded wait); pauses the screen under it and returns it, created and resumed.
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
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(app).getNextStartedActivityForResult();
        } while (request != null && request.intent != next);
        ActivityController<? extends Activity> under = top();
        if (under != null && !paused.contains(under.get())) {
            // A covered screen is only paused here, while Android would also stop it once it is
            // fully hidden.
            under.pause();
            paused.add(under.get());
        }
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        screens.add(screen);
        if (under != null && request != null && request.requestCode >= 0) {
            callers.put(screen.get(), under.get());
        }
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
            Activity activity = screen.get();
            if (activity.isFinishing()) {
                if (!paused.remove(activity)) {
                    screen.pause();
                }
                Activity caller = callers.remove(activity);
                if (caller != null && !caller.isFinishing()) {
                    shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(activity).getResultCode(),
                            shadowOf(activity).getResultIntent());
                }
                screen.stop().destroy();
                it.remove();
            }
        }
        ActivityController<? extends Activity> top = top();
        if (top != null && paused.remove(top.get())) {
            top.resume();
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            // Every start builds and creates a new service instance, while Android creates a
            // running service only once and then only calls onStartCommand again.
            Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                    .asSubclass(Service.class), service).create().startCommand(0, ++serviceStarts);
        }
        Thread.sleep(50);
    }

    /** The topmost screen that is not finishing, or null. */
    private static ActivityController<? extends Activity> top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isFinishing()) {
                return screens.get(i);
            }
        }
        return null;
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
