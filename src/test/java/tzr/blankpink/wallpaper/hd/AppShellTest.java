/*
 * Robolectric tests of what the screens share: the title, the options menu that opens the other
 * screens, Up from the viewer, the About dialog and Settings. Each test starts a screen through
 * its full lifecycle, then drives the menu by calling onCreateOptionsMenu and
 * onOptionsItemSelected directly. Started activities are read back from the shadow's queue of
 * started intents, so a test checks which class would open without running that screen.
 */
package tzr.blankpink.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppShellTest {
    /**
     * setup() runs create, start, postCreate, resume and visible, so the title and action bar are
     * in place when a test reads them.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /**
     * Builds a fresh menu through onCreateOptionsMenu and finds an item by its visible title, so
     * the tests do not depend on item ids. A missing title fails the test.
     */
    private static MenuItem menuItem(Activity activity, CharSequence title) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    @Test
    public void launcherStartsWithItsTitle() {
        Gallery216653 gallery = start(Gallery216653.class);
        assertEquals("Wallpapers", gallery.getTitle().toString());
        assertEquals("Wallpapers", gallery.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void menuOpensEveryOtherScreen() {
        Gallery216653 gallery = start(Gallery216653.class);
        String[] classes = gallery.getResources().getStringArray(R.array.activity_000_classes);
        // Each pair is a menu title and the class-array entry it must open; indices 2 to 5 are
        // checked. Each pass takes one started intent off the queue, so the queue stays in step
        // with the clicks.
        for (String[] screen : new String[][]{{"Facebook", classes[2]}, {"Website", classes[3]},
                {"Contact", classes[4]}, {"More apps", classes[5]}}) {
            gallery.onOptionsItemSelected(menuItem(gallery, screen[0]));
            Intent next = shadowOf(gallery).getNextStartedActivity();
            assertEquals(gallery.getPackageName() + "." + screen[1], next.getComponent().getClassName());
        }
    }

    @Test
    public void upFromViewerReturnsToGallery() {
        Gallery216653_Content viewer = start(Gallery216653_Content.class);
        // Up is expected only on detail screens, which AndromoActivity.onCreate turns on through
        // isDetailActivity.
        assertTrue((viewer.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is what Up sends. The test expects the first screen to be started and
        // the viewer finished, as InterstitialAds.showHomeAd does.
        viewer.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent next = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery216653.class.getName(), next.getComponent().getClassName());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        Website_1606650489_61718f5de1 website = start(Website_1606650489_61718f5de1.class);
        website.onOptionsItemSelected(menuItem(website, "About"));
        // Runs any work the click posted to the main thread before the latest dialog is read.
        ShadowLooper.idleMainLooper();
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        String version = website.getPackageManager().getPackageInfo(website.getPackageName(), 0).versionName;
        // The expected text follows showAboutAd: the app name, a newline, then the version string
        // resource filled with versionName.
        assertEquals("Blackpink Wallpaper [HD]\nVersion " + version, message.getText().toString());
    }

    @Test
    public void settingsOpens() {
        Gallery216653 gallery = start(Gallery216653.class);
        gallery.onOptionsItemSelected(menuItem(gallery, "Settings"));
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(AndromoPreferencesActivity.class.getName(), next.getComponent().getClassName());
        // Settings is started from the captured intent itself. A non-empty preference screen shows
        // that its preferences were loaded.
        AndromoPreferencesActivity settings = Robolectric.buildActivity(AndromoPreferencesActivity.class, next).setup().get();
        assertTrue(settings.getPreferenceScreen().getPreferenceCount() > 0);
    }
}
