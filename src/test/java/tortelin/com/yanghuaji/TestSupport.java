package tortelin.com.yanghuaji;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import standin.server.StandInServer;
import tortelin.com.yanghuaji.model.db.User;
import tortelin.com.yanghuaji.net.Network;
import tortelin.com.yanghuaji.util.persistence.Account;

/** Shared steps of the Robolectric tests. */
public final class TestSupport {
    /** Idles the main looper until the condition holds (replies arrive on other threads). */
    public static void idleUntil(BooleanSupplier condition, String what) throws InterruptedException {
        // This gives up after 10 s and names what was awaited.
        long deadline = System.currentTimeMillis() + 10_000;
        while (true) {
            // idle runs what other threads have posted to the main looper. It does not move the
            // clock forward.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            // The short sleep lets network threads post their replies.
            Thread.sleep(10);
        }
    }

    /** Clicks the view and runs what the click posted. */
    public static void click(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The next activity the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static String startedClass(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // This returns null when the activity started nothing. It expects explicit intents.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Logs a new user in by SMS code through the server's calls, as the login screen does. */
    public static User loginAs(StandInServer server, String phone) {
        // A code is requested first so lastSmsCode has one to return.
        Network.remote().getSmsCode(phone).blockingFirst();
        User user = Network.remote().smsCodeLogin(phone, server.accounts.lastSmsCode(phone)).blockingFirst().getData();
        Account.login(user);
        return user;
    }
}
