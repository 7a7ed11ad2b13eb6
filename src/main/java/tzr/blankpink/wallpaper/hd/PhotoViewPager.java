/*
 * The viewer's pager; pendingItem holds a page asked for before the pages were laid out, and is
 * cleared once a page is selected.
 */
package tzr.blankpink.wallpaper.hd;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class PhotoViewPager extends ViewPager {
    Integer pendingItem;

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        pendingItem = item;
        super.setCurrentItem(item, smoothScroll);
    }
}
