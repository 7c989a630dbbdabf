package com.melberex.rescue2;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.melberex.backend.Backend;
import com.melberex.backend.FastDfs;
import com.melberex.rescue2.entities.User;
import com.selmeza.library.helper.SharedPreferencesHelper;
import com.selmeza.library.net.http.HttpUtils;
import com.selmeza.library.utils.GsonUtils;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend and FastDFS stand-ins for a test, points the app at them (the settings
 * "rescue.server" and "rescue.fastdfs.port"; the pom gives "rescue.fastdfs.host"), and lets the main looper run until the app's HTTP calls are answered.
 */
public class BackendRule extends ExternalResource {

    /** Requests of the app's HTTP client that are queued or running. */
    private static final AtomicInteger requests = new AtomicInteger();

    public Backend backend;
    public FastDfs fastDfs;

    @Override
    protected void before() throws Throwable {
        backend = Backend.start();
        fastDfs = FastDfs.shared();
        System.setProperty("rescue.server", backend.url());
        System.setProperty("rescue.fastdfs.port", String.valueOf(fastDfs.port()));
        HttpUtils.LAST_URL = backend.url();
        HttpUtils.DEFAULT_URL = backend.url();
        prefs().putString("login_url", backend.url());
        // The app's HTTP client runs its requests on this pool, which counts them for settle(). It runs
        // them one at a time: run side by side, the client's connection pool now and then hands a
        // request a connection already shut down ("Connection has been shut down"), and that call fails.
        HttpUtils.getClient().setThreadPool(new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>()) {
            @Override
            public void execute(final Runnable request) {
                requests.incrementAndGet();
                super.execute(() -> {
                    try {
                        request.run();
                    } finally {
                        requests.decrementAndGet();
                    }
                });
            }
        });
        // ButterKnife ignores taps until a posted runnable re-enables them; a test that ended
        // before it ran must not leave the next one's taps ignored.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    @Override
    protected void after() {
        // Calls still in flight are answered and handled here, not in the next test's sandbox.
        settle();
        backend.stop();
        System.clearProperty("rescue.server");
    }

    public SharedPreferencesHelper prefs() {
        return SharedPreferencesHelper.getDefaultInstance(RuntimeEnvironment.getApplication());
    }

    /** Leaves the session as a successful login of this seeded account does, with its first role. */
    public User login(String loginName) {
        JsonObject acct = backend.find("accounts", "loginName", loginName);
        User user = GsonUtils.fromJson(acct.toString(), User.class);
        MyApplication.getInstance().setToken(backend.newToken(acct));
        MyApplication.getInstance().setUser(user);
        prefs().putString("login_name", loginName);
        prefs().putString("login_password", acct.get("password").getAsString());
        prefs().putInt("com.melberex.rescue.CURRENT_ROLE", Integer.parseInt(user.getidentityList().get(0)));
        return user;
    }

    /** The text of the latest toast, a plain one or the screens' custom one (R.id.tv_msg). */
    public static String toastText() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (t == null) {
            return null;
        }
        String plain = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        return plain != null ? plain : ((android.widget.TextView) t.getView().findViewById(R.id.tv_msg)).getText().toString();
    }

    /**
     * Runs the main looper until the app's HTTP client has no request queued or running, no call is
     * in flight and nothing new arrived for 500 ms (10 s at most).
     */
    public void settle() {
        long end = System.currentTimeMillis() + 10000;
        int seen = -1;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = backend.calls.size();
            if (now != seen || backend.inflight.get() > 0 || requests.get() > 0) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 500) {
                break;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Settles until done holds, 20 s at most: for what the app does on a thread or timer of its own
     * (a camera frame, a download, a refresh), however busy the machine is.
     */
    public void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            settle();
        }
    }
}
