/*
 * Entry points where the app would show an interstitial ad before moving on. No ad network is
 * built in, so each one goes straight to its action.
 */
package tzr.blankpink.wallpaper.hd;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;

final class InterstitialAds {
    private InterstitialAds() {
    }

    static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    /** Up: back to the launcher screen, the first of R.array.activity_000_classes. */
    static boolean showHomeAd(Activity activity) {
        String[] classNames = activity.getResources().getStringArray(R.array.activity_000_classes);
        Intent intent = new Intent();
        intent.setClassName(activity, activity.getPackageName() + "." + classNames[0]);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.finish();
        return true;
    }

    /** About: the app's name and version. */
    static boolean showAboutAd(Activity activity) {
        String version = "";
        try {
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // the running package is always found
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.about)
                .setMessage(activity.getString(R.string.app_name) + "\n" + activity.getString(R.string.version, version))
                .setPositiveButton(android.R.string.ok, null)
                .create().show();
        return true;
    }
}
