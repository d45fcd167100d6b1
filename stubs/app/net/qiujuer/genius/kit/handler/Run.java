/*
 * Stand-in for the Genius kit's Run (library not served): onUiAsync posts an Action to the main
 * thread without waiting for it.
 */
package net.qiujuer.genius.kit.handler;

import android.os.Handler;
import android.os.Looper;

import net.qiujuer.genius.kit.handler.runable.Action;

public final class Run {
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public static void onUiAsync(final Action action) {
        UI.post(action::call);
    }
}
