/*
 * The fallback when no app takes the Set as chooser: none is built in, so the callers set the
 * wallpaper themselves.
 */
package tzr.blankpink.wallpaper.hd;

import android.app.Activity;

final class FallbackHelper {
    private FallbackHelper() {
    }

    /** The system chooser is there from API 9 on, so the old direct path is never needed. */
    static boolean supportsChooser() {
        return true;
    }

    static boolean isAvailable() {
        return false;
    }

    static void show(Activity activity) {
    }
}
