/*
 * Hosts one WebView page. onCreate sets up the view, then attaches ChromeClient to handle
 * geolocation prompts and storage quota, and WebPageClient to handle load tracking, error dialogs
 * and URL routing. It then loads one of three things: a vetted asset page named in the launch
 * intent, the saved state, or the configured start URL. WebPageClient records lastUrl on each page
 * start, and the refresh item, the retry dialog and the load-error check all reuse it. Non-web
 * schemes go to other apps through intents, and lastOverrideUrl remembers the last routed URL so
 * that an about:blank load can replay it. A geolocation prompt parks its callback in geoCallback
 * and geoOrigin until the rationale dialog or onRequestPermissionsResult answers it.
 */
package tzr.blankpink.wallpaper.hd;

import android.Manifest;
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

public class Website_1606650796_074713f099 extends AndromoActivity {
	WebView webView;
	MenuItem refreshItem;
	/**
	 * Last non-blank URL that started loading. It is used to tell a failing main page from a
	 * failing subresource, to retry after an error, and by the refresh item.
	 */
	private String lastUrl;
	/**
	 * True between onResume and onPause. The load-error dialog is only shown while this is true.
	 */
	private boolean resumed;
	private int pendingIndex = -1;
	/**
	 * When false, sms and smsto links go through launchUriWithApp and unrecognised schemes fall
	 * through to the WebView. When true, handleUrl's generic external-opening branch runs instead.
	 */
	private boolean externalSchemesHandled = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished, so onCreateOptionsMenu can call
	 * startRefreshIndicator() when the menu is built during a load.
	 */
	private boolean loading = false;
	/**
	 * Only ever false in this class, so onCreate never enables WebView geolocation and
	 * ChromeClient refuses every prompt.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the four zoom and viewport settings in onCreate together.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Pending geolocation answer, held while the system or rationale dialog is open. It is cleared
	 * once onRequestPermissionsResult answers it.
	 */
	private GeolocationPermissions.Callback geoCallback = null;
	private String geoOrigin = null;
	/**
	 * Both location permissions are requested together under request code 1, which
	 * onRequestPermissionsResult checks for.
	 */
	private static String[] locationPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	private static AndromoActivity.AdHelper adHelper = new AndromoActivity.AdHelper();

	@Override
	public final String[] getActivityClassNames() { return getResources().getStringArray(R.array.activity_000_classes); }
	@Override
	protected final String getActivityTitle() { return getString(R.string.Website_1606650796_074713f099_activity_title); }
	@Override
	protected final void setContentLayout() { setContentView(R.layout.webview_main); }
	@Override
	protected final boolean isAdEnabled() { return adHelper.isEnabled(this, "none"); }
	@Override
	protected final boolean isDetailActivity() { return false; }
	@Override
	protected final String getScreenName() { return "Website"; }

	/**
	 * Position of this class in R.array.activity_000_classes, looked up in onCreate. It stays -1
	 * if the class is not listed.
	 */
	int activityIndex = -1;

	/**
	 * Answers web-page geolocation prompts and enlarges the database quota when it is exceeded.
	 */
	final class ChromeClient extends WebChromeClient {
		private ChromeClient() {
		}

		@Override
		public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
			// When geolocation is off, the prompt is refused by the final invoke below.
			if (Website_1606650796_074713f099.this.geolocationEnabled) {
				// Both permissions must already be granted to allow the origin without asking. Passing
				// retain as false means the WebView asks again next time.
				if (ContextCompat.checkSelfPermission(Website_1606650796_074713f099.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Website_1606650796_074713f099.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
					callback.invoke(origin, true, false);
					return;
				}
				// The callback is stored before any dialog appears, so the permission result or
				// the dialog listeners can answer it later.
				Website_1606650796_074713f099.this.geoCallback = callback;
				Website_1606650796_074713f099.this.geoOrigin = origin;
				// If no rationale is needed, the system dialog is requested directly. Otherwise an
				// explanation dialog is shown first.
				if (!ActivityCompat.shouldShowRequestPermissionRationale(Website_1606650796_074713f099.this, Manifest.permission.ACCESS_FINE_LOCATION) && !ActivityCompat.shouldShowRequestPermissionRationale(Website_1606650796_074713f099.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
					ActivityCompat.requestPermissions(Website_1606650796_074713f099.this, Website_1606650796_074713f099.locationPermissions, 1);
					return;
				}
				String msg = Website_1606650796_074713f099.this.getString(R.string.location_permission_request);
				final DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						// One listener serves both buttons: Cancel denies the origin, OK asks the
						// system for the permissions, and any other value leaves the request
						// pending.
						switch (which) {
							case DialogInterface.BUTTON_NEGATIVE:
								Website_1606650796_074713f099.this.geoCallback.invoke(Website_1606650796_074713f099.this.geoOrigin, false, false);
								return;
							case DialogInterface.BUTTON_POSITIVE:
								ActivityCompat.requestPermissions(Website_1606650796_074713f099.this, Website_1606650796_074713f099.locationPermissions, 1);
								return;
							default:
								return;
						}
					}
				};
				// Dismissing the dialog without pressing a button also denies, so the page is not
				// left waiting for an answer.
				DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
					@Override
					public final void onCancel(DialogInterface dialog) {
						Website_1606650796_074713f099.this.geoCallback.invoke(Website_1606650796_074713f099.this.geoOrigin, false, false);
					}
				};
				new AlertDialog.Builder(Website_1606650796_074713f099.this).setMessage(msg).setPositiveButton(android.R.string.ok, clickListener).setNegativeButton(android.R.string.cancel, clickListener).setOnCancelListener(cancelListener).create().show();
				return;
			}
			callback.invoke(origin, false, false);
		}

		@Override
		public final void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
			// Each overflow grants twice the estimated size. For example, an estimatedSize of 5 MB
			// yields a 10 MB quota.
			quotaUpdater.updateQuota(2 * estimatedSize);
		}
	}

	/**
	 * Tracks load progress, offers a retry dialog when the main page fails, and decides for each
	 * URL whether the WebView loads it or another app handles it.
	 */
	final class WebPageClient extends WebViewClient {
		/**
		 * Last URL routed by handleUrl or its helpers. It starts empty and is replayed when the
		 * page asks to load about:blank.
		 */
		String lastOverrideUrl;
		private WebPageClient() {
			this.lastOverrideUrl = "";
		}
		@Override
		public final void onLoadResource(WebView view, String url) {
		}
		/**
		 * Destroys the crashed WebView and nulls the field. Returning true tells the WebView that
		 * the app handled the loss, so the app process is not killed.
		 */
		@Override
		public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			if (Website_1606650796_074713f099.this.webView != null) {
				Website_1606650796_074713f099.this.webView.destroy();
				Website_1606650796_074713f099.this.webView = null;
				return true;
			}
			return true;
		}
		/**
		 * Only a failure of the page held in lastUrl counts; subresource failures carry another
		 * URL and are ignored. The view is switched to about:blank so the failed page is replaced.
		 */
		private void handleLoadError(final WebView view, String url) {
			if (Website_1606650796_074713f099.this.lastUrl != null && Website_1606650796_074713f099.this.lastUrl.equals(url)) {
				view.loadUrl("about:blank");
				// The dialog is offered only while the activity is resumed and not finishing.
				// Otherwise the page just stays blank.
				if (Website_1606650796_074713f099.this.resumed && !Website_1606650796_074713f099.this.isFinishing()) {
					AlertDialog.Builder builder = new AlertDialog.Builder(Website_1606650796_074713f099.this);
					builder.setTitle("No Internet connection");
					builder.setMessage("Please check your connection and try again.");
					builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							// Retry reads lastUrl when it is clicked, not when the dialog was
							// built.
							if (Website_1606650796_074713f099.this.lastUrl != null) {
								view.loadUrl(Website_1606650796_074713f099.this.lastUrl);
							}
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public final void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			}
		}
		@Override
		public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
			// about:blank is skipped so that the blank page loaded after an error never overwrites
			// the URL that retry or refresh should reload.
			if (!(url.equals("about:blank"))) {
				Website_1606650796_074713f099.this.lastUrl = url;
			}
			Website_1606650796_074713f099.this.loading = true;
			// startRefreshIndicator() runs at every page start; onPageFinished handles the refresh
			// item at the end of the load.
			Website_1606650796_074713f099.this.startRefreshIndicator();
		}
		@Override
		public final void onPageFinished(WebView view, String url) {
			Website_1606650796_074713f099.this.loading = false;
			if (Website_1606650796_074713f099.this.refreshItem != null) {
				MenuItemCompat.setActionView(Website_1606650796_074713f099.this.refreshItem, null);
			}
			// Flushes cookies to storage after every completed load.
			CookieSyncManager.getInstance().sync();
			// Clearing history once the blank page finishes keeps back navigation from reaching
			// the blank placeholder. It also drops every earlier entry.
			if (url.equals("about:blank")) {
				view.clearHistory();
			}
		}
		/**
		 * Both error-callback overloads feed into handleLoadError with the failing URL.
		 */
		@Override
		public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			handleLoadError(view, failingUrl);
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public final void onReceivedError(WebView view, WebResourceRequest webRequest, WebResourceError webError) {
			webError.getErrorCode();
			handleLoadError(view, webRequest.getUrl().toString());
		}
		@Override
		public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}
		@Override
		public final boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Null or empty URLs are consumed without loading anything, and that value is recorded
			// as the last override.
			if (url == null || url.equals("")) {
				this.lastOverrideUrl = url;
				return true;
			}
			return handleUrl(view, Uri.parse(url));
		}

		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest webRequest) {
			return handleUrl(view, webRequest.getUrl());
		}

		/**
		 * Returns true only when startActivity succeeds. On any exception it shows the failure
		 * message (unless the id is 0) and returns false. lastOverrideUrl is updated in both
		 * cases.
		 */
		private boolean launchIntent(String action, Uri uri, int failureMessageId) {
			this.lastOverrideUrl = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				Website_1606650796_074713f099.this.startActivity(intent);
				return true;
			} catch (Exception e) {
				if (failureMessageId != 0) {
					Toast.makeText(Website_1606650796_074713f099.this.getApplicationContext(), failureMessageId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}

		/**
		 * Works like launchIntent, but builds the intent with FeatureFlags.createIntent and the
		 * expected scheme, and always shows the generic no-app message on failure.
		 */
		private boolean launchUriWithApp(Uri uri, String expectedScheme) {
			this.lastOverrideUrl = uri.toString();
			try {
				Intent intent = FeatureFlags.createIntent(uri, expectedScheme);
				Website_1606650796_074713f099.this.startActivity(intent);
				return true;
			} catch (Exception e) {
				Toast.makeText(Website_1606650796_074713f099.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		/**
		 * Follows the WebViewClient contract: true means the URL was consumed here, false lets the
		 * WebView load it. Checks run in a fixed order: app URIs, then tel, sms, mailto, geo,
		 * market and vnd.youtube, then either the generic external branch or the about:blank
		 * replay.
		 */
		private boolean handleUrl(WebView webView, Uri uri) {
			String scheme = uri.getScheme();
			String urlString = uri.toString();
			boolean isAndromoUri = UriClassifier.isInternalLink(uri);
			// App URIs are always consumed. If opening fails, a toast shows the URI's display
			// form.
			if (isAndromoUri) {
				if (FeatureFlags.openInternalLink(Website_1606650796_074713f099.this, uri)) {
					this.lastOverrideUrl = uri.toString();
					return true;
				}
				Toast.makeText(Website_1606650796_074713f099.this.getApplicationContext(), Website_1606650796_074713f099.this.getString(R.string.failed_to_open_url, UriClassifier.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
				this.lastOverrideUrl = uri.toString();
				return true;
			} else if ("tel".equals(scheme)) {
				// tel links open the dialer with the converted URI instead of loading in the page.
				launchIntent(Intent.ACTION_DIAL, IntentFactory.prepareUri(UriClassifier.normalizeTelUri(uri), 5432), R.string.dialer_not_available);
				return true;
			} else {
				// sms and smsto get their own path only when externalSchemesHandled is false.
				// Otherwise they reach the generic branch below.
				if (!Website_1606650796_074713f099.this.externalSchemesHandled && ("sms".equals(scheme) || "smsto".equals(scheme))) {
					launchUriWithApp(IntentFactory.prepareUri(uri, 5432), scheme);
					return true;
				}
				if ("mailto".equals(scheme)) {
					launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_email_clients_configured);
					return true;
				}
				if ("geo".equals(scheme)) {
					launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5418), R.string.no_app_found_to_open_map_location);
					return true;
				}
				if ("market".equals(scheme)) {
					launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5432), R.string.no_app_found_to_open_market_link);
					return true;
				}
				if ("vnd.youtube".equals(scheme)) {
					launchIntent(Intent.ACTION_VIEW, IntentFactory.prepareUri(uri, 5383), R.string.no_app_found_to_open_url);
					return true;
				}
				// Generic branch, which also catches ordinary http links. Intent-style URIs return
				// false to the WebView. Anything else is converted and opened with
				// FeatureFlags.openUrl, and the URL counts as consumed whether or not an app was
				// found.
				if (Website_1606650796_074713f099.this.externalSchemesHandled) {
					Uri targetUri = null;
					String targetUrl = null;
					try {
						if (UriClassifier.isWebUri(uri)) {
							this.lastOverrideUrl = urlString;
							return false;
						}
						targetUri = IntentFactory.convertUri(uri);
						targetUrl = targetUri.toString();
						try {
							FeatureFlags.openUrl(webView.getContext(), targetUrl);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(Website_1606650796_074713f099.this.getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
						}
						this.lastOverrideUrl = targetUrl;
						return true;
					} catch (Exception e2) {
						if (UriClassifier.isWebUri(uri)) {
							Toast.makeText(Website_1606650796_074713f099.this.getApplicationContext(), Website_1606650796_074713f099.this.getString(R.string.failed_to_open_url, UriClassifier.trimForDisplay(UriClassifier.toDisplayString(uri))), Toast.LENGTH_SHORT).show();
							this.lastOverrideUrl = urlString;
						} else if (targetUri != null) {
							Toast.makeText(Website_1606650796_074713f099.this.getApplicationContext(), Website_1606650796_074713f099.this.getString(R.string.failed_to_open_url, UriClassifier.toDisplayString(targetUri)), Toast.LENGTH_SHORT).show();
							this.lastOverrideUrl = targetUrl;
						} else {
							Toast.makeText(Website_1606650796_074713f099.this.getApplicationContext(), Website_1606650796_074713f099.this.getString(R.string.failed_to_open_url, UriClassifier.toDisplayString(uri)), Toast.LENGTH_SHORT).show();
							this.lastOverrideUrl = urlString;
						}
						return true;
					}
				} else if ("file:///android_asset/webkit/".equals(urlString)) {
					return false;
				} else {
					// A load of about:blank replays the last routed URL. If that URL used one of
					// the special schemes it goes back through handleUrl; otherwise it is loaded
					// directly. For example, after a mailto link, an about:blank request launches
					// the mail intent again.
					if ("about:blank".equalsIgnoreCase(urlString)) {
						Uri previousUri = Uri.parse(this.lastOverrideUrl);
						if (previousUri != null) {
							String previousScheme = previousUri.getScheme();
							boolean reroute = "andromo".equals(previousScheme) || "tel".equals(previousScheme) || "mailto".equals(previousScheme) || "geo".equals(previousScheme) || "market".equals(previousScheme) || "vnd.youtube".equals(previousScheme) || "sms".equals(previousScheme) || "smsto".equals(previousScheme);
							if (reroute) {
								handleUrl(webView, previousUri);
								return true;
							}
							webView.loadUrl(this.lastOverrideUrl);
							return true;
						}
						webView.loadUrl(this.lastOverrideUrl);
						return true;
					}
					// Any other URL is remembered and left for the WebView to load.
					this.lastOverrideUrl = urlString;
					return false;
				}
			}
		}
	}

	/**
	 * Both clients and all settings are applied before any loadUrl or restoreState call, so the
	 * first load already uses them.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The index is looked up only if it has not been set yet.
		if (this.activityIndex == -1) {
			this.activityIndex = ThemeResolver.findActivityClassIndex(this);
		}
		setActivityTitle(R.string.Website_1606650796_074713f099_activity_title);
		// The instance must exist before onPageFinished, onPause and onResume call
		// CookieSyncManager.getInstance().
		CookieSyncManager.createInstance(this);
		this.webView = (WebView) findViewById(R.id.webView1);
		this.webView.setWebChromeClient(new ChromeClient());
		if (this.geolocationEnabled) {
			this.webView.getSettings().setGeolocationEnabled(true);
		}
		this.webView.setWebViewClient(new WebPageClient());
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
		// Points the database path at the app's private databases directory under the package
		// name.
		this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
		this.webView.getSettings().setDomStorageEnabled(true);
		CookieManager.getInstance().setAcceptCookie(true);
		CookieManager.setAcceptFileSchemeCookies(true);
		// The mixed-content and third-party-cookie settings exist only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
		}
		if (Build.VERSION.SDK_INT > 7) {
			this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
		this.webView.getSettings().setDisplayZoomControls(false);
		this.webView.getSettings().setSupportZoom(this.zoomEnabled);
		this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
		this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
		// A download is handed to any app that can view its URL with its MIME type. If no such app
		// exists, FeatureFlags.openUrl is tried.
		this.webView.setDownloadListener(new DownloadListener() {
			@Override
			public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse(url), mimetype);
				try {
					Website_1606650796_074713f099.this.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					FeatureFlags.openUrl(Website_1606650796_074713f099.this.webView.getContext(), url);
				}
			}
		});
		// The launch intent may name an asset page. It is kept only if the prefixed file URL
		// passes isAssetPageUrl; otherwise it is dropped.
		String navigationPage = "";
		Intent intent = getIntent();
		if (intent != null) {
			navigationPage = intent.getStringExtra(FeatureFlags.NAVIGATION_PAGE);
		}
		if (navigationPage != null && !navigationPage.equals("") && !isAssetPageUrl("file:///android_asset/Website_1606650796_074713f099" + navigationPage)) {
			navigationPage = "";
		}
		// With no page named, saved state restores history after recreation, and only a fresh
		// start loads the configured start URL. For example, a page of "/index.html" loads that
		// file under the Website_1606650796_074713f099 asset folder instead.
		if (navigationPage == null || navigationPage.equals("")) {
			if (savedInstanceState != null) {
				this.webView.restoreState(savedInstanceState);
			} else {
				this.webView.loadUrl(getString(R.string.Website_1606650796_074713f099_webview_content));
			}
		} else {
			this.webView.loadUrl("file:///android_asset/Website_1606650796_074713f099" + navigationPage);
		}
		AdBanner.show(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdUnits.AdConfig.DEFAULT);
	}

	/**
	 * Accepts only file URLs whose path starts with /android_asset/ and whose decoded segments
	 * contain no "..", "/" or "\". For example, a page of "/../x" produces a ".." segment and is
	 * rejected, while "/index.html" passes.
	 */
	private static boolean isAssetPageUrl(String url) {
		Uri uri = Uri.parse(url);
		String path = uri.getPath();
		if (!"file".equals(uri.getScheme()) || path == null || !path.startsWith("/android_asset/")) {
			return false;
		}
		for (String segment : uri.getPathSegments()) {
			if (segment.equals("..") || segment.indexOf('/') >= 0 || segment.indexOf('\\') >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Saves WebView history into the bundle that onCreate later passes to restoreState. No
	 * history is saved once a renderer loss has nulled the view.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (this.webView != null) {
			this.webView.saveState(outState);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only request code 1 with a pending geolocation request is handled here. Anything else
		// goes to the superclass.
		if (requestCode != 1 || this.geoCallback == null || this.geoOrigin == null) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			return;
		}
		// granted only when every requested permission was granted
		boolean result = false;
		// An empty result array counts as denied. For example, {0, -1} also gives false.
		if (grantResults.length > 0) {
			result = true;
			int length = grantResults.length;
			int i = 0;
			while (true) {
				if (i >= length) {
					break;
				} else if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					result = false;
					break;
				} else {
					i++;
				}
			}
		}
		// The pending callback is answered once and then cleared, so a later result cannot reuse
		// it.
		this.geoCallback.invoke(this.geoOrigin, result, false);
		this.geoCallback = null;
		this.geoOrigin = null;
	}

	/**
	 * Does nothing until onCreateOptionsMenu has stored the refresh item.
	 */
	protected final void startRefreshIndicator() {
		if (this.refreshItem != null) {
			MenuItemCompat.setActionView(this.refreshItem, R.layout.refresh_progress);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps back through WebView history first. The activity only handles it
		// when no history, or no WebView, is left.
		if (keyCode != KeyEvent.KEYCODE_BACK || this.webView == null || !this.webView.canGoBack()) {
			return super.onKeyDown(keyCode, event);
		}
		this.webView.goBack();
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // The item is stored for startRefreshIndicator() and onPageFinished. If a load is already
        // running, startRefreshIndicator() is called now so the menu matches the current state.
        this.refreshItem = menu.findItem(R.id.refresh);
        if (this.loading) {
            startRefreshIndicator();
        }
        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() != R.id.refresh) {
			return super.onOptionsItemSelected(item);
		}
		// Refresh loads lastUrl rather than the current URL. After an error has blanked the page,
		// this returns to the failed page instead of reloading about:blank.
		if (this.webView != null) {
			if (this.lastUrl != null) {
				this.webView.loadUrl(this.lastUrl);
			} else {
				this.webView.reload();
			}
		}
		return true;
	}

	/**
	 * Looks up a public no-argument WebView method by name and calls it. Lookup and invocation
	 * failures are ignored.
	 */
	private void callWebViewMethod(String name) {
		if (this.webView != null) {
			try {
				WebView.class.getMethod(name).invoke(this.webView);
			} catch (NoSuchMethodException e) {
			} catch (IllegalAccessException e2) {
			} catch (InvocationTargetException e3) {
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		callWebViewMethod("onPause");
		// Cookie syncing stops while paused and restarts in onResume.
		CookieSyncManager.getInstance().stopSync();
		// Setting resumed to false suppresses the load-error dialog until onResume.
		this.resumed = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		this.resumed = true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Places the banner again after the superclass's refreshAds has run.
	 */
	@Override
	public final void refreshAds() {
		super.refreshAds();
		AdBanner.show(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdUnits.AdConfig.DEFAULT);
	}
}
