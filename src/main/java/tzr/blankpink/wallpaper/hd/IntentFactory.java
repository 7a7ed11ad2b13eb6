/*
 * Prepares link URIs before they are handed to other apps.
 */
package tzr.blankpink.wallpaper.hd;

import android.content.Intent;
import android.net.Uri;

final class IntentFactory {
    private IntentFactory() {
    }

    /**
     * Returns the URI to hand on with the given request code; the code names the kind of handler
     * asked for (dialer and messages, mail and maps, video) and leaves the URI as it is.
     */
    static Uri prepareUri(Uri uri, int requestCode) {
        return uri;
    }

    /**
     * An intent: link gives the address it carries (its data, or its browser_fallback_url);
     * any other URI is handed on unchanged.
     */
    static Uri convertUri(Uri uri) throws Exception {
        if (!"intent".equalsIgnoreCase(uri.getScheme())) {
            return uri;
        }
        Intent intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME);
        if (intent.getData() != null) {
            return intent.getData();
        }
        String fallback = intent.getStringExtra("browser_fallback_url");
        if (fallback == null) {
            throw new Exception("no address in " + uri);
        }
        return Uri.parse(fallback);
    }
}
