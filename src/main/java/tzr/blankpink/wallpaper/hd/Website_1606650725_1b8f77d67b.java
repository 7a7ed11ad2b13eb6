/*
 * Shows a web page in an in-app WebView and routes links that the WebView should not open to other
 * apps. onCreate sets up JavaScript, storage, cookies and zoom. It then loads an asset page named
 * by the intent, the saved WebView state, or a URL from a string resource. PageViewClient records
 * the current top-level URL and a pendingUrl, sends special schemes to other apps as intents, and
 * replaces failed pages with about:blank plus a retry dialog. ChromeClient answers quota and
 * geolocation prompts, keeping a geolocation request in geoCallback and geoOrigin until
 * onRequestPermissionsResult answers request code 1. The lifecycle methods pause and resume the
 * WebView and cookie syncing and set the resumed flag that decides whether the error dialog may
 * appear.
 */
package tzr.blankpink.wallpaper.hd;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Website_1606650725_1b8f77d67b extends AndromoActivity {
    /**
     * Static, so a single helper is shared by every instance of this activity.
     */
    private static AdHelper adHelper = new AdHelper();

    /**
     * -1 means the index has not been looked up yet; onCreate resolves it once through
     * ThemeResolver.
     */
    int activityIndex = -1;

    private int unusedIndex = -1;

    /**
     * Last top-level URL that started loading, never about:blank. Refresh, the error dialog's
     * Retry button and the matching in handleLoadError all rely on it.
     */
    private String currentUrl;

    /**
     * When false, sms and smsto links go through openUri and ordinary links load inside the
     * WebView. When true, non-web links are handed to a browser instead.
     */
    private boolean externalLinks = false;

    /**
     * True between onPageStarted and onPageFinished, so a menu created mid-load can still show the
     * refresh spinner.
     */
    private boolean loading = false;

    /**
     * When false, WebView geolocation is never switched on and ChromeClient denies every location
     * prompt.
     */
    private boolean geolocationEnabled = false;

    /**
     * One switch for zoom: it drives the built-in zoom controls, zoom support, overview mode and
     * the wide viewport together.
     */
    private boolean zoomEnabled = true;


    @Override
    protected final boolean isAdEnabled() {
        // "none" is passed as the ad network's name to the shared AdHelper.
        return adHelper.isEnabled(this, "none");
    }

    @Override
    protected final boolean isDetailActivity() {
        // Marks this screen as a non-root activity for the base class.
        return false;
    }

    @Override
    protected final String getScreenName() {
        return "Website";
    }

    @Override
    protected final String getActivityTitle() {

        return getString(R.string.Website_1606650725_1b8f77d67b_activity_title);
    }

    @Override
    public final String[] getActivityClassNames() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final void setContentLayout() {

        setContentView(R.layout.webview_main);
    }

    WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The lookup is skipped if the index is already set, so it runs at most once per instance.
        if ( activityIndex == -1 ) {
            activityIndex = ThemeResolver.findActivityClassIndex(this);
        }

        setActivityTitle(R.string.Website_1606650725_1b8f77d67b_activity_title);

        // Prepare cookie manager
        CookieSyncManager.createInstance(this);

        // The view id must exist in the webview_main layout set in setContentLayout, or every
        // later webView call fails.
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new ChromeClient());

        // Only turns on the WebView setting; ChromeClient still checks the same flag and the
        // runtime permissions before allowing a prompt.
        if (geolocationEnabled) {
            webView.getSettings().setGeolocationEnabled(true);
        }

        webView.setWebViewClient(new PageViewClient());

        webView.getSettings().setJavaScriptEnabled(true);
        // Allow JavaScript to open window without user interaction
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        // The path is built from the package name. For example, package tzr.blankpink.wallpaper.hd
        // gives /data/data/tzr.blankpink.wallpaper.hd/databases/.
        String databasePath = "/data/data/" + getPackageName() + "/databases/";
        webView.getSettings().setDatabasePath(databasePath);
        webView.getSettings().setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);

        // Mixed-content mode and third-party cookie settings exist only from API 21, so older
        // devices skip both.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }

        // Enable plugins
        if ( Build.VERSION.SDK_INT > 7 ) {
            // Plugin state is only set on SDK 8 and later, where this setting exists.
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Enable zoom controls
        webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        // Pinch zoom stays active when zoomEnabled is true, but the on-screen zoom buttons are
        // always hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setSupportZoom(zoomEnabled);

        // Enable zooming out
        webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        // Together with overview mode, a wide viewport makes pages open zoomed out to the screen
        // width.
        webView.getSettings().setUseWideViewPort(zoomEnabled);

        // Register download listener
        webView.setDownloadListener(new DownloadListener() {
            // Downloads are never saved by the WebView; the URL and MIME type go to any app that
            // can view them. If no such app exists, the URL is opened in a browser.
            public void onDownloadStart(final String url, String userAgent, String contentDisposition,
                                        final String mimeType, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(url), mimeType);
                try {
                    Website_1606650725_1b8f77d67b.this.startActivity(intent);
                } catch(ActivityNotFoundException anfe) {
                    // No app available, so try to open it in browser
                    FeatureFlags.openUrl(webView.getContext(), url);
                }
            }
        });


        // Read the page requested by the intent
        String pageName = "";
        Intent intent = getIntent();
        if ( intent != null ) {
            // getStringExtra gives null when the extra is absent, which the check below treats
            // like an empty name.
            pageName = intent.getStringExtra(FeatureFlags.NAVIGATION_PAGE);
        }

        // Check for intent first
        if ( pageName != null && ! pageName.equals("") ) {
            pageName = "file:///android_asset/" + "Website_1606650725_1b8f77d67b" + pageName;
            webView.loadUrl(pageName);
        }
        else if ( savedInstanceState != null ) {
            // Restore view state
            webView.restoreState(savedInstanceState);
        }
        else {
            // Used only on a fresh start with no page named in the intent.
            webView.loadUrl(getString(R.string.Website_1606650725_1b8f77d67b_webview_content));
        }

        // Loads a banner into the contentAdLayout container; refreshAds repeats the same call.
        AdBanner.show(this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdUnits.AdConfig.DEFAULT);
    }

    // Save new webView state on configuration change.
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // webView is null after onRenderProcessGone has destroyed it, so there may be no WebView
        // state to save.
        if (webView != null) {
            webView.saveState(state);
        }
    }

    /**
     * Fine and coarse location are always requested together under request code 1.
     */
    static private String[] locationPermissions = {
            android.Manifest.permission.ACCESS_FINE_LOCATION,
            android.Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * Holds a WebView geolocation prompt that is waiting for a runtime permission answer; both
     * stay null when nothing is pending.
     */
    private GeolocationPermissions.Callback geoCallback = null;
    private String geoOrigin = null;

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only a pending geolocation request is handled here
                if (geoCallback != null && geoOrigin != null) {
                    // Location is granted only if the result array is non-empty and every entry is
                    // granted. An empty array, as in an interrupted request, counts as a denial.
                    boolean result = grantResults.length > 0;
                    if (result) {
                        for (int res : grantResults) {
                            if (res != PackageManager.PERMISSION_GRANTED) {
                                result = false;
                                break;
                            }
                        }
                    }
                    // The answer is passed with retain false, so the WebView does not remember it.
                    // Clearing the fields afterwards means later code-1 results go to the
                    // superclass.
                    geoCallback.invoke(geoOrigin, result, false);
                    geoCallback = null;
                    geoOrigin = null;
                } else {
                    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    final class ChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url,  String databaseIdentifier,
                                            long currentQuota, long estimatedSize,
                                            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // This will double quota
            long newQuota = estimatedSize * 2;
            // currentQuota and totalUsedQuota are ignored; the new quota is twice the estimate.
            // For example, an estimatedSize of 5 MB gives a 10 MB quota.
            quotaUpdater.updateQuota(newQuota);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if (geolocationEnabled) {
                // The prompt is allowed at once only when both permissions are already held;
                // otherwise the request is stored and permissions are asked for.
                if ((ContextCompat.checkSelfPermission(Website_1606650725_1b8f77d67b.this, android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(Website_1606650725_1b8f77d67b.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    callback.invoke(origin, true, false);
                } else {

                    // Keep the request until the permissions are answered
                    geoCallback = callback;
                    geoOrigin = origin;

                    // A rationale dialog is shown first if the system says either permission needs
                    // one.
                    boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(Website_1606650725_1b8f77d67b.this,
                            android.Manifest.permission.ACCESS_FINE_LOCATION ) ||
                            ActivityCompat.shouldShowRequestPermissionRationale(Website_1606650725_1b8f77d67b.this,
                                    android.Manifest.permission.ACCESS_COARSE_LOCATION );


                    if ( !shouldShowRationale ) {
                        // The answer comes back through onRequestPermissionsResult with code 1,
                        // which completes the stored geoCallback.
                        ActivityCompat.requestPermissions(Website_1606650725_1b8f77d67b.this, locationPermissions, 1);
                    } else {
                        String text = getString(R.string.location_permission_request);

                        // OK asks for the permissions; Cancel denies the waiting prompt straight
                        // away.
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case DialogInterface.BUTTON_POSITIVE:
                                        ActivityCompat.requestPermissions(Website_1606650725_1b8f77d67b.this,
                                                locationPermissions, 1);
                                        break;
                                    case DialogInterface.BUTTON_NEGATIVE:
                                        geoCallback.invoke(geoOrigin, false, false);
                                        break;
                                }
                            }
                        };

                        // Dismissing the dialog without a button also denies the waiting prompt.
                        DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialog) {
                                geoCallback.invoke(geoOrigin, false, false);
                            }
                        };

                        new AlertDialog.Builder(Website_1606650725_1b8f77d67b.this)
                                .setMessage(text)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener)
                                .setOnCancelListener(cancelListener)
                                .create().show();
                    }

                }
            } else {
                // Deny if geolocation is not enabled
                callback.invoke(origin, false, false);
            }
        }
    }

    /**
     * Tracks page loads for the activity, decides which URLs the WebView may load itself, and
     * turns load failures into a blank page with a retry dialog.
     */
    final class PageViewClient extends WebViewClient {

        // Store the url that we're currently loading
        // This is used as a fallback when about:blank is loaded
        String pendingUrl = "";

        /**
         * Returning true reports the crash as handled. The WebView is destroyed and nulled, and
         * the activity's null checks on webView then skip it.
         */
        public boolean onRenderProcessGone(final WebView view, final RenderProcessGoneDetail detail) {
            if (webView != null) {
                webView.destroy();
                webView = null;
            }
            return true;
        }

        /**
         * Only failures of the URL in currentUrl are acted on, so failed sub-resources and older
         * pages are ignored.
         */
        private void handleLoadError(final WebView view, String url) {
            // Only notify if we're on the page that was loading...
            if ((currentUrl != null) && (currentUrl.equals(url))) {
                // Blanking the page does not overwrite currentUrl, because onPageStarted skips
                // about:blank, so Retry can reload the failed URL. onPageFinished then clears the
                // history.
                view.loadUrl("about:blank");
                // No dialog is shown while the activity is paused or finishing.
                if (!resumed || isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(Website_1606650725_1b8f77d67b.this);
                builder.setTitle("No Internet connection");
                builder.setMessage("Please check your connection and try again.");
                builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (currentUrl != null) {
                            view.loadUrl(currentUrl);
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        }

        // This is only called for top-level requests
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (!url.equals("about:blank")) {
                // Spinner and loading flag are set for every start, including about:blank.
                currentUrl = url; // don't use about:blank as the current page, otherwise we might get in a loop
            }
            loading = true;

            showRefreshSpinner();
        }

        // This is only called for the top-level request
        public void onPageFinished(WebView view, String url) {
            loading = false;

            if (refreshItem != null) {
                MenuItemCompat.setActionView(refreshItem, null);
            }

            // Cookies are synced after every finished top-level page.
            CookieSyncManager.getInstance().sync();

            if (url.equals("about:blank")) {
                // Once the blank error page is showing, history is cleared so Back has no earlier
                // entries to return to.
                view.clearHistory();
            }
        }

        // This is called for all resources, not only top-level
        public void onLoadResource(WebView view, String url) {

        }

        // This is called for ALL requests, not only top-level
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            return super.shouldInterceptRequest(view, url);
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null or empty URL is consumed without loading anything, and its value is stored in
            // pendingUrl.
            if (( url == null ) || url.equals("")) {
                pendingUrl = url;
                return true;
            } else {
                return handleUrl(view, Uri.parse(url));
            }
        }

        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // API 24 and later call this request-based form; both forms share handleUrl.
            return handleUrl(view, request.getUrl());
        }


        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            error.getErrorCode();
            // The error code is read but not used; only the URL decides whether the error is
            // handled.
            handleLoadError(view, request.getUrl().toString());
            return;
        }

        /**
         * Handles load errors reported by older WebView versions.
         *
         * @param view
         * @param errorCode
         * @param description
         * @param failingUrl
         */
        @SuppressWarnings("deprecation")
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Older WebViews report errors here; they go through the same currentUrl check.
            handleLoadError(view, failingUrl);
        }

        /**
         * pendingUrl is recorded before the attempt, so it holds the URI even if no app accepts
         * it. A zero errorMessage means failures show no toast; the result is false if starting
         * the activity fails.
         */
        private boolean openIntent(String action, Uri data, int errorMessage) {
            pendingUrl = data.toString();
            Intent i;
            try {
                i = new Intent(action, data);
                startActivity(i);
            } catch (Exception e) {
                // No app to handle it!
                if (errorMessage != 0) {
                    Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            return true;
        }

        /**
         * Unlike openIntent, a failure here always shows the generic no-app toast.
         */
        private boolean openUri(Uri uri, String scheme) {
            pendingUrl = uri.toString();
            Intent i;
            try {
                i = FeatureFlags.createIntent(uri, scheme);
                startActivity(i);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }

        /**
         * Returns true when the WebView must not load the URI itself and false when it should.
         * Checks run in order, so an app URI or tel link is handled before externalLinks is looked
         * at.
         */
        private boolean handleUrl(WebView view, Uri uri) {
            String scheme = uri.getScheme();
            String url = uri.toString();

            if (UriClassifier.isInternalLink(uri)) {
                boolean opened = FeatureFlags.openInternalLink(Website_1606650725_1b8f77d67b.this, uri);
                // The URI is consumed even if no app opened it; the toast shows UriClassifier's
                // description of it.
                if (!opened) Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriClassifier.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                pendingUrl = uri.toString();
                return true;
            }
            else if ("tel".equals(scheme)) {
                uri = IntentFactory.prepareUri(UriClassifier.normalizeTelUri(uri), 5432);
                // ACTION_DIAL opens the dialer with the number filled in rather than placing the
                // call.
                openIntent(Intent.ACTION_DIAL, uri, R.string.dialer_not_available);
                return true;
            }
            else if (!externalLinks && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                // If opening an external link we handle the call below and it will send to the web browser.
                openUri(IntentFactory.prepareUri(uri, 5432), scheme);
                return true;
            }
            else if ("mailto".equals(scheme)) {
                uri = IntentFactory.prepareUri(uri, 5418);
                openIntent(Intent.ACTION_VIEW, uri, R.string.no_email_clients_configured);
                return true;
            }
            else if ("geo".equals(scheme)) {
                uri = IntentFactory.prepareUri(uri, 5418);
                openIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_map_location);
                return true;
            }
            else if ("market".equals(scheme)) {
                uri = IntentFactory.prepareUri(uri, 5432);
                openIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_market_link);
                return true;
            }
            else if("vnd.youtube".equals(scheme)) {
                uri = IntentFactory.prepareUri(uri, 5383);
                openIntent(Intent.ACTION_VIEW, uri, R.string.no_app_found_to_open_url);
                return true;
            }
            else if (externalLinks) {
                String intentUrl = null;
                Uri cleanUri = null;
                try {
                    if (UriClassifier.isWebUri(uri)) {
                        // Let the WebView load it itself
                        pendingUrl = url;
                        return false;
                    }

                    cleanUri = IntentFactory.convertUri(uri);
                    intentUrl = cleanUri.toString();
                    try {
                        FeatureFlags.openUrl(view.getContext(), intentUrl);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                    }

                    pendingUrl = intentUrl;
                    return true;
                } catch (Exception e) {
                    // Fall through to the error message below
                }
                // The failure toast depends on how far the steps got: a web URI is shortened
                // first, a converted URI is described if one exists, and otherwise the raw URI is
                // described.
                if (UriClassifier.isWebUri(uri)) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriClassifier.trimForDisplay(UriClassifier.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
                    pendingUrl = url;
                } else if (cleanUri != null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriClassifier.toDisplayString(cleanUri)), Toast.LENGTH_SHORT).show();
                    pendingUrl = intentUrl;
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.failed_to_open_url, UriClassifier.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
                    pendingUrl = url;
                }
                return true;
            }
            else if ("file:///android_asset/webkit/".equals(url)) {
                // This exact asset address is always left to the WebView.
                return false;
            }
            else if ("about:blank".equalsIgnoreCase(url)) {
                // Use the last valid URI instead.
                Uri proxyUri = Uri.parse(pendingUrl);
                // about:blank is replaced by the last URL in pendingUrl. For example, if
                // pendingUrl has a mailto scheme, override is true and the link is routed to a
                // mail app again; an https pendingUrl is simply reloaded.
                boolean override = false;
                if (proxyUri != null) {
                    scheme = proxyUri.getScheme();

                    // Schemes that are handled outside the WebView
                    override = ("andromo".equals(scheme)
                            || "tel".equals(scheme)
                            || "mailto".equals(scheme)
                            || "geo".equals(scheme)
                            || "market".equals(scheme)
                            || "vnd.youtube".equals(scheme)
                            || "sms".equals(scheme)
                            || "smsto".equals(scheme));
                }

                if (override) {
                    handleUrl(view, proxyUri);
                }
                else {
                    view.loadUrl(pendingUrl);
                }

                // The blank page itself is never loaded through this path.
                return true;
            }
            else {
                // Any other URL is remembered and loaded by the WebView itself.
                pendingUrl = url;
                return false;
            }
        }
    };

    /**
     * Has an effect only after onCreateOptionsMenu has found the refresh item; before that,
     * onCreateOptionsMenu catches up using the loading flag.
     */
    protected final void showRefreshSpinner() {
        if ( refreshItem != null ) {
            MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through WebView history and falls back to normal activity handling only
        // when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Refresh menu item
    MenuItem refreshItem;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);

        // Saved so the page-load callbacks can update this item later.
        refreshItem = menu.findItem(R.id.refresh);

        // A page may have started loading before the menu existed; this shows its spinner late.
        if ( loading ) {
            showRefreshSpinner();
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.refresh:
                if (webView != null) {
                    // Reloading currentUrl instead of calling reload() means that after an error,
                    // when the page is about:blank, Refresh loads the failed page again.
                    if (currentUrl != null) {
                        webView.loadUrl(currentUrl);
                    } else {
                        webView.reload();
                    }
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Set only by onResume and onPause; handleLoadError reads it to avoid showing a dialog while
     * paused.
     */
    private boolean resumed;

    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused before cookie syncing stops; onResume reverses both.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        resumed = false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        // Set last, after the WebView and cookie syncing have been resumed.
        resumed = true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void refreshAds() {
        super.refreshAds();
        // Reloads the banner into the same container used in onCreate.
        AdBanner.show(this,
                (LinearLayout) findViewById(R.id.contentAdLayout),
                AdUnits.AdConfig.DEFAULT);
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it. A null webView is
     * skipped, and a missing method or a failed call is ignored.
     */
    private void invokeWebViewMethod(String methodName) {
        if (webView != null) {
            try {
                WebView.class.getMethod(methodName).invoke(webView);
            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
                // Thrown if WebView itself throws; there is nothing we can do about it here
            }
        }
    }
}
