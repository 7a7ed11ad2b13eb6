/*
 * Static helpers that match activities against the class names in R.array.activity_000_classes and
 * handle shared menu items.
 */
package tzr.blankpink.wallpaper.hd;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ThemeResolver {
    /**
     * Compares each listed short name case-insensitively and returns the package-qualified name,
     * or "" if none match. For example, "website_x" in package p matches "Website_x" and yields
     * "p.Website_x".
     */
    static String findActivityClassName(Context context, String preferredClass) {
        for (int resourceId : new int[]{R.array.activity_000_classes}) {
            for (String className : context.getResources().getStringArray(resourceId)) {
                if (className.equalsIgnoreCase(preferredClass)) {
                    return context.getPackageName() + "." + className;
                }
            }
        }
        return "";
    }

    /**
     * Compares the runtime class name exactly with the package name plus "." plus each entry.
     * Returns the first matching index, or -1 if none match.
     */
    static int findActivityClassIndex(Context context) {
        String[] classNames = context.getResources().getStringArray(R.array.activity_000_classes);
        String className = context.getClass().getName();
        String prefix = context.getPackageName() + ".";
        int length = classNames.length;
        for (int i = 0; i < length; i++) {
            if (className.equals(prefix + classNames[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Home and about defer to InterstitialAds, and preferences opens the settings activity. Every
     * other item returns false, so the caller handles it.
     */
    static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            return InterstitialAds.showHomeAd(activity);
        }
        switch (itemId) {
            case R.id.about:
                return InterstitialAds.showAboutAd(activity);
            case R.id.intercom:
                return false;
            case R.id.preferences:
                Intent intent = new Intent(activity, AndromoPreferencesActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                return true;
            default:
                return false;
        }
    }
}
