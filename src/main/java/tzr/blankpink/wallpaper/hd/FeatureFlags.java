/*
 * Switches of the app's features and the shared ways of opening links.
 */
package tzr.blankpink.wallpaper.hd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

final class FeatureFlags {
    static final String NAVIGATION_PAGE = "tzr.blankpink.wallpaper.hd.NAVIGATION_PAGE";

    private FeatureFlags() {
    }

    /** Setting photos as wallpaper is offered. */
    static boolean isWallpaperUnsupported() {
        return false;
    }

    /** Opens the address in whatever app views it; throws ActivityNotFoundException if none. */
    static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** sms: and smsto: links become an intent to write a message. */
    static Intent createIntent(Uri uri, String scheme) {
        return new Intent(Intent.ACTION_SENDTO, uri);
    }

    /**
     * andromo://<screen>/<page> opens that screen of R.array.activity_000_classes, at that asset
     * page when one is given; false when no screen has that name.
     */
    static boolean openInternalLink(Activity activity, Uri uri) {
        String className = ThemeResolver.findActivityClassName(activity, uri.getHost());
        if (className.equals("")) {
            return false;
        }
        Intent intent = new Intent();
        intent.setClassName(activity, className);
        String page = uri.getPath();
        if (page != null && !page.equals("") && !page.equals("/")) {
            intent.putExtra(NAVIGATION_PAGE, page);
        }
        InterstitialAds.launch(activity, intent);
        return true;
    }
}
