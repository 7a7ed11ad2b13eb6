/*
 * Stand-in for the analytics service: events are written to the log and sent nowhere.
 */
package tzr.blankpink.wallpaper.hd;

import android.util.Log;

final class Analytics {
    private Analytics() {
    }

    static void logEvent(String category, String action, String label) {
        Log.i("Analytics", category + " / " + action + " / " + label);
    }
}
