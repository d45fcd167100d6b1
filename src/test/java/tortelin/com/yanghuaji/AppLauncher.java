package tortelin.com.yanghuaji;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;
import java.util.function.Predicate;

import androidx.core.view.ScrollingView;

import standin.server.StandInServer;

/**
 * "Start the app": starts the stand-ins, launches the manifest's launcher activity under
 * Robolectric and prints, screen by screen, what each shows. As on a phone, the screen underneath
 * is paused and stopped when another opens over it, and restarted and resumed when that one closes.
 * Steps drive it, separated by ";":
 * click ID | type ID TEXT | code PHONE ID | back | wait SECONDS | show | item N (picks entry N, from
 * 0, of the list dialog on screen) | pick (the system's picker hands an image to the screen that
 * asked for one) | result EXTRA TEXT (the other app asked for a result, e.g. the QR scanner, answers
 * EXTRA=TEXT) | tap TEXT (clicks the row or button showing TEXT) | time ID HH:mm (sets a time picker)
 * | scroll [ID] (a finger drags the scrolling view, ID or else the first on screen, one screen on)
 * | page URL (the web page on screen follows its link URL; each web view prints the address it was
 * asked to load). Without steps it follows the app from the launcher for 7 seconds. The phone's
 * clock follows the real time that steps take, so timers, delayed posts and animations run.
 *   mvn -q test -Dtest=AppLauncher [-Dlauncher.steps="wait 7; click tv_create_new_account"]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    /** The open screens, top first; the one under the top is paused and stopped, as on a phone. */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private StandInServer server;
    /**
     * This is an off-screen 480x800 target. Drawing into it runs the views' draw passes, and
     * nothing reads the pixels.
     */
    private final Canvas frame = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
    /** Real time of the last tick; the phone's clock moves on by the real time passed since. */
    private long lastTick;

    @Test
    public void launch() throws Exception {
        // Closing this server also closes the devices that StandIns started.
        try (StandInServer server = StandIns.start()) {
            this.server = server;
            Context app = RuntimeEnvironment.getApplication();
            // open reads the component of this intent, so the manifest must declare a launcher
            // activity.
            open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
            // This prints the first screen after open's 1-second settle, before any step runs.
            print();
            // Steps are split on ';' and trimmed, so "click a; back" gives two steps. The default
            // is a 7-second wait.
            for (String line : System.getProperty("launcher.steps", "wait 7").split(";")) {
                step(line.trim());
            }
        }
    }

    private void step(String line) throws Exception {
        System.out.println("> " + line);
        // The limit of 3 keeps spaces inside TEXT. For example, "type et_name Li Lei" gives TEXT
        // "Li Lei".
        String[] words = line.split(" ", 3);
        // Every step acts on the top screen.
        Activity current = screens.peek().get();
        switch (words[0]) {
            case "click":
                find(current, words[1]).performClick();
                break;
            case "type":
                ((EditText) find(current, words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "code": // code PHONE ID: types the last SMS code the server sent to PHONE
                ((EditText) find(current, words[2])).setText(server.accounts.lastSmsCode(words[1]));
                break;
            case "back":
                current.onBackPressed();
                break;
            case "wait":
                // Seconds become milliseconds, so "wait 7" settles for 7000 ms.
                settle(Long.parseLong(words[1]) * 1000);
                break;
            case "show":
                break;
            case "tap": // tap TEXT: clicks what shows TEXT (a list row, a popup row, a dialog button)
                // TEXT is taken from the raw line after "tap ", so it can contain spaces.
                tap(current, line.substring(4).trim());
                break;
            case "time": // time ID HH:mm: sets a time picker (of the dialog on screen)
                TimePicker picker = (TimePicker) find(current, words[1]);
                // "time tp 07:30" sets hour 7 and minute 30. The picker may be on the screen or in
                // the dialog that is showing.
                picker.setHour(Integer.parseInt(words[2].split(":")[0]));
                picker.setMinute(Integer.parseInt(words[2].split(":")[1]));
                break;
            case "item":
                // N counts from 0, in the order that print lists "[dialog item N]".
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(Integer.parseInt(words[1]));
                break;
            case "pick":
                pickImage(current);
                break;
            case "result": // result EXTRA TEXT: the other app asked for a result (e.g. a scanner) answers EXTRA=TEXT
                // This consumes the next activity started for a result, so a second "result"
                // answers the one after it.
                Intent asked = shadowOf(current).getNextStartedActivityForResult().intent;
                shadowOf(current).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(words[1], words[2]));
                break;
            case "scroll": // scroll [ID]: a finger drags the scrolling view (ID, else the first on screen) one screen on
                scroll(words.length > 1 ? find(current, words[1])
                        : first(current.getWindow().getDecorView(), v -> v instanceof ScrollingView || v instanceof ScrollView || v instanceof AbsListView));
                break;
            case "page": // page URL: the web page on screen follows its link URL
                follow((WebView) first(current.getWindow().getDecorView(), v -> v instanceof WebView), words[1]);
                break;
            default:
                System.out.println("steps: click ID | type ID TEXT | code PHONE ID | back | wait SECONDS | show | item N | pick | result EXTRA TEXT | tap TEXT | time ID HH:mm | scroll [ID] | page URL");
                // An unknown step prints the usage and skips both the settle and the print.
                return;
        }
        // Every step gets 1.5 s for replies, timers and screen changes before the screen is
        // printed.
        settle(1500);
        print();
    }

    /** Hands a small image back to the screen's last request for one, as the system picker would. */
    private static void pickImage(Activity activity) {
        // The request is taken first so its intent can be echoed back with the result.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // nanoTime gives each pick a new URI, so every pick gets its own registered stream.
        Uri uri = Uri.parse("content://media/external/images/" + System.nanoTime());
        Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3BAF5C);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The image is stored as PNG bytes so the app can decode what it reads from the URI.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(activity.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A finger on the screen drags up over the view by its height, then rests and lifts: one screen on, no fling. */
    private static void scroll(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The drag starts centered, 1 px above the bottom edge, so the down event lands inside the
        // view.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() - 1;
        // The first slop pixels of a drag do not scroll, so they are added. For example, a 600 px
        // view with slop 8 is dragged 608 px.
        float distance = view.getHeight() + ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        View screen = view.getRootView();
        long down = SystemClock.uptimeMillis(), time = down;
        // Events go to the root view, so parents can intercept the drag as they would on a device.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Twenty moves 50 ms apart make a 1-second drag.
        for (int i = 1; i <= 20; i++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(down, time += 50, MotionEvent.ACTION_MOVE, x, y - distance * i / 20, 0));
        }
        // Resting 500 ms at the end brings the velocity at lift near zero, so the view does not
        // fling.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, time += 500, MotionEvent.ACTION_MOVE, x, y - distance, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(down, time, MotionEvent.ACTION_UP, x, y - distance, 0));
    }

    /** A tap on the page's link URL: the page's WebViewClient takes it, or else the web view loads it. */
    private static void follow(WebView web, String url) {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The URL is loaded only when no client exists or the client returns false, meaning it did
        // not take the URL.
        if (client == null || !client.shouldOverrideUrlLoading(web, url)) web.loadUrl(url);
    }

    /** The first view on screen of a kind. */
    private static View first(View v, Predicate<View> kind) {
        // Off-screen subtrees are skipped whole, so hidden views never match.
        if (!onScreen(v)) return null;
        if (kind.test(v)) return v;
        // The search is depth-first with children in order, so the first match is the earliest in
        // layout order.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = first(((ViewGroup) v).getChildAt(i), kind);
            if (found != null) return found;
        }
        return null;
    }

    private static View find(Activity activity, String idName) {
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        View view = activity.findViewById(id);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A view on the screen wins over one with the same ID in a showing dialog.
        if (view == null && dialog != null && dialog.isShowing()) view = dialog.findViewById(id);
        if (view == null) throw new IllegalArgumentException("no view " + idName + " on this screen");
        return view;
    }

    /** Clicks the nearest clickable view around a text shown by the screen, its popup or dialog. */
    private static void tap(Activity activity, String text) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The search order is popup, then dialog, then screen. The first place with a match is
        // used.
        View found = popup != null && popup.isShowing() ? withText(popup.getContentView(), text) : null;
        if (found == null && dialog != null && dialog.isShowing()) found = withText(dialog.getWindow().getDecorView(), text);
        if (found == null) found = withText(activity.getWindow().getDecorView(), text);
        // This walks up from the text to the nearest ancestor that has a click listener.
        while (found != null && !found.hasOnClickListeners()) {
            // List rows have no click listener, so the click goes through the AdapterView and its
            // OnItemClickListener runs.
            if (found.getParent() instanceof AdapterView) { // a ListView row: the list gets the tap
                AdapterView<?> list = (AdapterView<?>) found.getParent();
                int position = list.getPositionForView(found);
                list.performItemClick(found, position, list.getItemIdAtPosition(position));
                return;
            }
            found = found.getParent() instanceof View ? (View) found.getParent() : null;
        }
        if (found == null) throw new IllegalArgumentException("nothing to tap showing " + text);
        found.performClick();
    }

    private static View withText(View v, String text) {
        // This needs an exact text match. contentEquals lets styled text compare equal to the
        // String.
        return first(v, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /**
     * Lets the main looper, network replies and timers run; opens started activities. Each tick the
     * main looper's clock moves on by the real time passed, so delayed posts, timers and animations run.
     */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            // The first tick ever moves the clock by 0. After that the clock catches up the full
            // real time, including time spent outside settle.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(lastTick == 0 ? 0 : now - lastTick));
            lastTick = now;
            Intent next;
            // This drains every activity started since the last tick. open settles in turn, so
            // this can recurse.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // An intent with no component is an implicit request for another app, and it is
                // only logged.
                if (next.getComponent() == null) {
                    System.out.println("(asks another app: " + next.getAction() + " " + next.getType() + ")");
                } else {
                    open(next);
                }
            }
            // The top is remembered before removals so the code can tell whether it changed.
            ActivityController<? extends Activity> top = screens.peek();
            // Finished screens are removed from anywhere in the stack, not only the top.
            for (Iterator<ActivityController<? extends Activity>> it = screens.iterator(); it.hasNext(); ) {
                ActivityController<? extends Activity> screen = it.next();
                if (screen.get().isFinishing()) {
                    it.remove();
                    screen.close();
                    System.out.println("(closed " + screen.get().getClass().getSimpleName() + ")");
                }
            }
            // The new top is restarted and resumed only when the old top was removed. This matches
            // the stop in open.
            if (!screens.isEmpty() && screens.peek() != top) {
                screens.peek().restart().resume(); // the screen underneath comes back to the front
            }
            // draws the screen each tick, as a device does, so sliding views (the drawer) move
            if (!screens.isEmpty()) {
                // The screen is drawn each tick so sliding views such as the drawer move.
                screens.peek().get().getWindow().getDecorView().draw(frame);
            }
            // Ticks of 20 ms give about 50 clock moves per second.
            Thread.sleep(20);
        }
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        // Only explicit intents reach this point, because settle logs implicit ones instead.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> under = screens.peek();
        // CLEAR_TASK closes every open screen before the new one opens, as clearing the task does
        // on a phone.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            screens.forEach(ActivityController::close);
            screens.clear();
            under = null;
        } else if (under != null) {
            // The screen underneath is paused before the new one is set up and stopped after it,
            // the order a phone uses.
            under.pause();
        }
        screens.push(Robolectric.buildActivity(cls, intent).setup());
        if (under != null) {
            under.stop(); // covered by the new screen
        }
        // This lets the new screen's startup calls and posts run, and it may open further screens.
        settle(1000);
    }

    private void print() {
        if (screens.isEmpty()) {
            System.out.println("=== (no screen)");
            return;
        }
        Activity current = screens.peek().get();
        System.out.println("=== " + current.getClass().getSimpleName());
        dump(current.getWindow().getDecorView(), 1);
        Dialog shown = ShadowDialog.getLatestDialog();
        // List dialogs are printed as numbered items below rather than as a view dump.
        if (shown != null && shown.isShowing() && !(shown instanceof AlertDialog && hasItems((AlertDialog) shown))) {
            System.out.println("  [dialog]");
            dump(shown.getWindow().getDecorView(), 2);
        }
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("  [popup]");
            dump(popup.getContentView(), 2);
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing() && hasItems(dialog)) {
            CharSequence[] items = shadowOf(dialog).getItems();
            for (int i = 0; i < items.length; i++) System.out.println("  [dialog item " + i + "] " + items[i]);
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            // The toast is reset so the same one is not printed again after the next step.
            ShadowToast.reset();
        }
    }

    /** A list dialog (a dialog with its own view has no list). */
    private static boolean hasItems(AlertDialog dialog) {
        return dialog.getListView() != null && dialog.getListView().getAdapter() != null;
    }

    /** Shown and inside the window (Robolectric's WebView measures 0x0: shown is enough for it). */
    private static boolean onScreen(View v) {
        // getGlobalVisibleRect returns false when the view lies outside the window or has no area.
        return v.isShown() && (v.getGlobalVisibleRect(new Rect()) || v instanceof WebView);
    }

    static void dump(View v, int depth) {
        if (!onScreen(v)) return;
        // Views without an ID are printed with no name.
        String id = v.getId() == View.NO_ID ? "" : "#" + v.getResources().getResourceEntryName(v.getId());
        if (v instanceof WebView) {
            System.out.println("  ".repeat(depth) + id + " (web page) " + shadowOf((WebView) v).getLastLoadedUrl());
        } else if (v instanceof android.widget.CompoundButton && ((TextView) v).getText().length() == 0 && v.getId() != View.NO_ID) {
            System.out.println("  ".repeat(depth) + id + (((android.widget.CompoundButton) v).isChecked() ? " [x]" : " [ ]"));
        } else if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (text != null && text.length() > 0) {
                System.out.println("  ".repeat(depth) + id + ": " + text);
            } else if (hint != null && hint.length() > 0) {
                System.out.println("  ".repeat(depth) + id + ": [" + hint + "]");
            }
        } else if (v.hasOnClickListeners() && v.getId() != View.NO_ID) {
            System.out.println("  ".repeat(depth) + "#" + v.getResources().getResourceEntryName(v.getId()) + " (button)");
        }
        // Children are dumped one indent deeper, whether or not the parent printed.
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }
}
