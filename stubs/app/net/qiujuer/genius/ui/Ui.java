/*
 * Stand-in for the Genius kit's net.qiujuer.genius.ui.Ui (library not served): only the
 * dp-to-pixel conversion the app calls.
 */
package net.qiujuer.genius.ui;

import android.content.res.Resources;
import android.util.TypedValue;

public class Ui {
    public static float dipToPx(Resources resources, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }
}
