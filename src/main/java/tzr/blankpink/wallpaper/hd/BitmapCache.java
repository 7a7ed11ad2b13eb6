/*
 * Memory cache of decoded photos, keyed by asset name and sized to an eighth of the heap.
 */
package tzr.blankpink.wallpaper.hd;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.util.LruCache;

final class BitmapCache {
    private static BitmapCache instance;
    private final LruCache<String, BitmapDrawable> cache;

    private BitmapCache(int maxKilobytes) {
        cache = new LruCache<String, BitmapDrawable>(maxKilobytes) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap().getByteCount() / 1024;
            }
        };
    }

    static synchronized BitmapCache getInstance(Context context) {
        if (instance == null) {
            instance = new BitmapCache((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }
        return instance;
    }

    /** The cached photo, or null after starting the task that loads it. */
    BitmapDrawable getBitmap(String name, BitmapLoadTask task) {
        BitmapDrawable cached = cache.get(name);
        if (cached == null && task != null) {
            task.execute();
        }
        return cached;
    }

    void put(String name, BitmapDrawable drawable) {
        cache.put(name, drawable);
    }
}
