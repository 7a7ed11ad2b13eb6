/*
 * Base of every screen: applies the theme, sets the content view and title, shows Up on the
 * detail screen and builds the shared options menu (the other screens of
 * R.array.activity_000_classes, About and Settings).
 */
package tzr.blankpink.wallpaper.hd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

public abstract class AndromoActivity extends AppCompatActivity {
    /** Menu group of the items that open the other screens; an item's id is the screen's index. */
    static final int SCREEN_GROUP = 100;

    protected abstract String getActivityTitle();

    public abstract String[] getActivityClassNames();

    protected abstract void setContentLayout();

    protected abstract boolean isAdEnabled();

    protected abstract boolean isDetailActivity();

    protected abstract String getScreenName();

    protected int getThemeResource() {
        return isDetailActivity() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(getThemeResource());
        super.onCreate(savedInstanceState);
        setContentLayout();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && isDetailActivity()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    protected void setActivityTitle(int titleResource) {
        setTitle(titleResource);
    }

    /** No ad network is built in, so there is nothing to reload here. */
    public void refreshAds() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        String[] classNames = getActivityClassNames();
        for (int i = 0; i < classNames.length; i++) {
            int title = getResources().getIdentifier(classNames[i] + "_activity_title", "string", getPackageName());
            if (i != ThemeResolver.findActivityClassIndex(this) && title != 0) {
                menu.add(SCREEN_GROUP, i, Menu.NONE, title);
            }
        }
        getMenuInflater().inflate(R.menu.andromo_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getGroupId() == SCREEN_GROUP) {
            Intent intent = new Intent();
            intent.setClassName(this, getPackageName() + "." + getActivityClassNames()[item.getItemId()]);
            InterstitialAds.launch(this, intent);
            return true;
        }
        return ThemeResolver.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }

    /** Tells whether ads of the named network show; "none" means no ad network. */
    public static class AdHelper {
        public boolean isEnabled(Activity activity, String adNetwork) {
            return !"none".equals(adNetwork);
        }
    }
}
