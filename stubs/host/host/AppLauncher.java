// The launcher: Robolectric is the app's host (its device) here. It does the host's part and no more: the JVM
// trusts the backend stand-in's certificate and checks host names as Android does, Fresco's native code is not
// loaded (a JVM can't), the app is pointed at the stand-in through its own settings, the manifest's launcher
// activity is started as Android would, and so are the services the app starts, while the main looper's clock
// keeps pace with the wall clock. Run: mvn -q test -Dtest=AppLauncher
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyneren.wfx.comm.DataSource;
import com.facebook.soloader.SoLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.internal.tls.OkHostnameVerifier;
import standin.BackendServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppLauncher {
    private static final long START_WAIT_MS = 30000;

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
        Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup();
        Intent next = null;
        long end = System.currentTimeMillis() + START_WAIT_MS;
        int serviceStarts = 0;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent service;
            while ((service = shadowOf(app).getNextStartedService()) != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, ++serviceStarts);
            }
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) {
                Thread.sleep(50);
            }
        }
        if (next == null) {
            throw new IllegalStateException("the start sequence opened no screen within " + START_WAIT_MS + " ms");
        }
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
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
