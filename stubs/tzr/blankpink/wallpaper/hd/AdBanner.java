/*
 * Stand-in for the ad network's banner: no ad network is built in, so the banner container is
 * left empty and collapsed.
 */
package tzr.blankpink.wallpaper.hd;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

final class AdBanner {
    private AdBanner() {
    }

    static void show(Activity activity, LinearLayout adLayout, AdUnits.AdConfig config) {
        if (adLayout != null) {
            adLayout.removeAllViews();
            adLayout.setVisibility(View.GONE);
        }
    }
}
