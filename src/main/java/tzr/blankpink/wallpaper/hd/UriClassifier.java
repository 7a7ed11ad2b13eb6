/*
 * Tells link kinds apart for the web screens and gives their display forms.
 */
package tzr.blankpink.wallpaper.hd;

import android.net.Uri;

final class UriClassifier {
    /** Longest display form before trimForDisplay shortens it. */
    static final int MAX_DISPLAY_LENGTH = 60;

    private UriClassifier() {
    }

    /** Links to the app's own screens: andromo://<screen>/<page>. */
    static boolean isInternalLink(Uri uri) {
        return "andromo".equalsIgnoreCase(uri.getScheme());
    }

    static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /** The link as a person reads it: decoded, without a web link's scheme. */
    static String toDisplayString(Uri uri) {
        String text = Uri.decode(uri.toString());
        if (isWebUri(uri)) {
            text = text.substring(uri.getScheme().length() + 3);
        }
        return text;
    }

    static String trimForDisplay(String text) {
        if (text.length() <= MAX_DISPLAY_LENGTH) {
            return text;
        }
        return text.substring(0, MAX_DISPLAY_LENGTH - 3) + "...";
    }

    /** tel:+1 (555) 123-4567 gives tel:+15551234567: only digits, '+', '*', '#' and ',' stay. */
    static Uri normalizeTelUri(Uri uri) {
        String number = uri.getSchemeSpecificPart();
        StringBuilder digits = new StringBuilder();
        for (char c : number.toCharArray()) {
            if (Character.isDigit(c) || c == '+' || c == '*' || c == '#' || c == ',') {
                digits.append(c);
            }
        }
        return Uri.fromParts("tel", digits.toString(), null);
    }
}
