/*
 * Runs each web screen in SCREENS through the same scenarios under Robolectric. Each test starts a
 * fresh activity per screen, then calls the WebViewClient, WebChromeClient or DownloadListener
 * that the screen installed on its R.id.webView1 view directly, as a WebView would. Results are
 * read back from Robolectric shadows: the last loaded URL, the next started intent, the latest
 * toast or dialog and the last permission request. The helpers webView, client and homePage find
 * those objects for whichever screen a loop is on.
 */
package tzr.blankpink.wallpaper.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuBuilder;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {
    /**
     * Every test iterates this list, so a web screen is covered only once it is added here.
     */
    private static final List<Class<? extends Activity>> SCREENS = Arrays.asList(
            Facebook_1606650550_068d43ebcc.class, Website_1606650489_61718f5de1.class,
            Website_1606650725_1b8f77d67b.class, Website_1606650796_074713f099.class);

    /**
     * All screens are expected to lay out their WebView under the same id.
     */
    private static WebView webView(Activity screen) {
        return screen.findViewById(R.id.webView1);
    }

    private static WebViewClient client(Activity screen) {
        return shadowOf(webView(screen)).getWebViewClient();
    }

    /**
     * The home URL is a string resource named after the class, e.g.
     * Website_1606650725_1b8f77d67b_webview_content; getIdentifier returns 0 if it is missing, and
     * getString(0) then throws.
     */
    private static String homePage(Activity screen) {
        int id = screen.getResources().getIdentifier(screen.getClass().getSimpleName() + "_webview_content", "string", screen.getPackageName());
        return screen.getString(id);
    }

    @Test
    public void homePageLoadsAndTheRefreshIndicatorFollowsIt() throws Exception {
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            String home = homePage(screen);
            // The first URL a screen loads during setup must be its home page.
            assertEquals(home, shadowOf(webView(screen)).getLastLoadedUrl());
            // For asset pages, opening the path after the prefix proves the file ships in assets,
            // because open throws IOException otherwise.
            if (home.startsWith("file:///android_asset/")) {
                screen.getAssets().open(home.substring("file:///android_asset/".length())).close();
            }
            // The options menu is inflated into a standalone MenuBuilder so the refresh item can
            // be inspected without an action bar.
            MenuBuilder menu = new MenuBuilder(screen);
            screen.onCreateOptionsMenu(menu);
            MenuItem refresh = menu.findItem(R.id.refresh);
            // Between onPageStarted and onPageFinished the refresh item must carry an action view,
            // and it must lose it once the page finishes.
            client(screen).onPageStarted(webView(screen), home, null);
            assertNotNull(type.getSimpleName(), refresh.getActionView());
            client(screen).onPageFinished(webView(screen), home);
            assertNull(type.getSimpleName(), refresh.getActionView());
        }
    }

    @Test
    public void andromoLinkOpensTheNamedScreenAtItsPage() {
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            String link = "andromo://website_1606650725_1b8f77d67b/index.html";
            assertTrue(client(screen).shouldOverrideUrlLoading(webView(screen), link));
            Intent open = shadowOf(screen).getNextStartedActivity();
            assertEquals(Website_1606650725_1b8f77d67b.class.getName(), open.getComponent().getClassName());
            assertEquals("/index.html", open.getStringExtra(FeatureFlags.NAVIGATION_PAGE));
            Activity opened = Robolectric.buildActivity(Website_1606650725_1b8f77d67b.class, open).setup().get();
            assertEquals("file:///android_asset/Website_1606650725_1b8f77d67b/index.html",
                    shadowOf(webView(opened)).getLastLoadedUrl());

            // A host that names no screen still returns true, starts nothing and reports the
            // failure in a toast.
            assertTrue(client(screen).shouldOverrideUrlLoading(webView(screen), "andromo://Nowhere"));
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertEquals("Failed to open andromo://Nowhere", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void telMailtoAndGeoLinksStartTheirIntents() {
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // Each row holds the link, the expected action and the expected decoded data; the tel
            // row shows spaces being stripped, so "tel:+1 555 0100" dials +15550100. Uri.decode
            // makes the comparison independent of percent-encoding in the intent.
            String[][] cases = {{"tel:+1 555 0100", Intent.ACTION_DIAL, "tel:+15550100"},
                    {"mailto:hello@example.com", Intent.ACTION_VIEW, "mailto:hello@example.com"},
                    {"geo:37.4,-122.1", Intent.ACTION_VIEW, "geo:37.4,-122.1"},
                    {"sms:5550100", Intent.ACTION_SENDTO, "sms:5550100"}};
            for (String[] link : cases) {
                assertTrue(client(screen).shouldOverrideUrlLoading(webView(screen), link[0]));
                Intent started = shadowOf(screen).getNextStartedActivity();
                assertEquals(link[1], started.getAction());
                assertEquals(link[2], Uri.decode(started.getDataString()));
            }
            // Ordinary web links are not overridden, so the WebView loads them itself.
            assertFalse(client(screen).shouldOverrideUrlLoading(webView(screen), "https://example.com/"));
        }
    }

    @Test
    public void linkWithNoAppShowsTheScreensToast() {
        // With checkActivities(true), startActivity throws ActivityNotFoundException when nothing
        // resolves the intent, and none is registered here, so each link reaches the screen's
        // fallback toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            client(screen).shouldOverrideUrlLoading(webView(screen), "tel:5550100");
            assertEquals("No dialer is available", ShadowToast.getTextOfLatestToast());
            client(screen).shouldOverrideUrlLoading(webView(screen), "mailto:a@example.com");
            assertEquals("No email clients are configured", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loadErrorOffersRetry() {
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            String page = "https://example.com/page";
            client(screen).onPageStarted(webView(screen), page, null);
            // A load error blanks the view with about:blank and shows a dialog whose positive
            // button reloads the failed URL; the reload is checked only after the main looper has
            // run any work the click posted.
            client(screen).onReceivedError(webView(screen), WebViewClient.ERROR_HOST_LOOKUP, "offline", page);
            assertEquals("about:blank", shadowOf(webView(screen)).getLastLoadedUrl());
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(page, shadowOf(webView(screen)).getLastLoadedUrl());
        }
    }

    @Test
    public void backGoesThroughHistoryBeforeLeaving() {
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // Two history entries let the WebView go back, so the first BACK must call goBack once
            // rather than close the screen; the next BACK, dispatched as a down and up pair, must
            // finish it.
            shadowOf(webView(screen)).pushEntryToHistory("file:///android_asset/a.html");
            shadowOf(webView(screen)).pushEntryToHistory("file:///android_asset/b.html");
            assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
            assertEquals(1, shadowOf(webView(screen)).getGoBackInvocations());
            assertFalse(screen.isFinishing());
            screen.dispatchKeyEvent(back);
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(type.getSimpleName(), screen.isFinishing());
            // After onRenderProcessGone with a null detail, BACK must still be handled and return
            // true.
            client(screen).onRenderProcessGone(webView(screen), null);
            assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        }
    }

    /**
     * Collects each allow value the geolocation callback receives, so an empty list means it was
     * never answered. If the screen requested a runtime permission, the answer is replayed with
     * request code 1 and the same result for two permissions.
     */
    private static List<Boolean> askForLocation(Activity screen, int result) {
        final List<Boolean> answers = new ArrayList<>();
        shadowOf(webView(screen)).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://example.com",
                new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String origin, boolean allow, boolean retain) {
                        answers.add(allow);
                    }
                });
        if (shadowOf(screen).getLastRequestedPermission() != null) {
            assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
            screen.onRequestPermissionsResult(1, shadowOf(screen).getLastRequestedPermission().requestedPermissions,
                    new int[]{result, result});
        }
        return answers;
    }

    @Test
    public void geolocationWaitsForTheLocationPermissionWhereTheScreenUsesIt() {
        for (Class<? extends Activity> type : SCREENS) {
            for (int result : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
                Activity screen = Robolectric.buildActivity(type).setup().get();
                // Only Website_1606650489_61718f5de1 may answer allow=true, and only when the
                // permission is granted; every other case must answer exactly once with false.
                boolean allowed = type == Website_1606650489_61718f5de1.class && result == PackageManager.PERMISSION_GRANTED;
                assertEquals(type.getSimpleName(), Arrays.asList(allowed), askForLocation(screen, result));
            }
        }
    }

    @Test
    public void downloadsAreHandedToAViewer() {
        for (Class<? extends Activity> type : SCREENS) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // The URL and MIME type of a download must reach an ACTION_VIEW intent; the user
            // agent, disposition and length are not checked.
            shadowOf(webView(screen)).getDownloadListener()
                    .onDownloadStart("https://example.com/a.pdf", "agent", "attachment", "application/pdf", 10);
            Intent view = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://example.com/a.pdf", view.getDataString());
            assertEquals("application/pdf", view.getType());
        }
    }
}
