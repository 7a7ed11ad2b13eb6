/*
 * Decodes an asset photo off the main thread, caches it and shows it in the view, unless the view
 * has since been given to another photo (its tag names the photo it waits for).
 */
package tzr.blankpink.wallpaper.hd;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

final class BitmapLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    private final WeakReference<ImageView> viewRef;
    private final String name;

    BitmapLoadTask(ImageView imageView, String name) {
        this.viewRef = new WeakReference<>(imageView);
        this.name = name;
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        ImageView view = viewRef.get();
        if (view == null) {
            return null;
        }
        try (InputStream in = view.getContext().getAssets().open(name)) {
            BitmapDrawable drawable = new BitmapDrawable(view.getResources(), BitmapFactory.decodeStream(in));
            BitmapCache.getInstance(view.getContext()).put(name, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView view = viewRef.get();
        if (drawable != null && view != null && name.equals(view.getTag())) {
            view.setImageDrawable(drawable);
            view.setTag(null);
        }
    }
}
