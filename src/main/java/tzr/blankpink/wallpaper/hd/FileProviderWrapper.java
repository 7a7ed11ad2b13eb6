/*
 * Subclasses the support FileProvider unchanged, under a class name in this package.
 */
package tzr.blankpink.wallpaper.hd;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {
}
